package com.eldatix.clean.ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eldatix.clean.Wait;
import com.eldatix.clean.cleandone.activity.CleanFinishDoneNewsListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The full video page that gets no ad waits out its load time, then goes on to the finish page of the clean. */
@RunWith(RobolectricTestRunner.class)
public class TtFullVideoAdActivityTest {

    @Test
    public void noAdGoesOnToTheFinishPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TtFullVideoAdActivity.class)
                .putExtra("clean_to_where", "jump2finish")
                .putExtra("key_is_common_ttfull_videoad", false)
                .putExtra("key_for_full_ad_code", "clean_test_full_video")
                .putExtra("clean_content", "clean_content_garbageClean");
        ActivityController<TtFullVideoAdActivity> controller = Robolectric.buildActivity(TtFullVideoAdActivity.class, intent).setup();

        Intent started = Wait.until(() -> shadowOf(controller.get()).getNextStartedActivity());

        assertNotNull(started);
        assertEquals(CleanFinishDoneNewsListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("clean_content_garbageClean", started.getStringExtra("clean_content"));
        assertTrue(controller.get().isFinishing());
    }
}
