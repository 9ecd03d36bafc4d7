package com.eldatix.clean.cleandone.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.eldatix.clean.cleandone.activity.CleanFinishDoneNewsListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** After a clean with no finish config and no ad, the news-list finish page opens with the size freed. */
@RunWith(RobolectricTestRunner.class)
public class CleanAdPageJumpIntentUtilTest {

    @Test
    public void finishPageGetsTheFreedSize() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        CleanAdPageJumpIntentUtil.jumpWhichFinishActivity(from, "clean_content_garbageClean", "home", false,
                52428800L, null, 0f, "test");

        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(CleanFinishDoneNewsListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(52428800L, started.getLongExtra("garbageSize", 0));
        assertEquals("clean_content_garbageClean", started.getStringExtra("clean_content"));
        assertTrue(started.getBooleanExtra("clean_uncorrect_ad", false));
    }

    @Test
    public void backWithoutPageDataStillClosesThePage() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        CleanAdPageJumpIntentUtil.cleanFinishJumpBackPage(null, page, "test", false);

        assertTrue(page.isFinishing());
    }
}
