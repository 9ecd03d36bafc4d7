package com.eldatix.clean.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eldatix.toutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Settings: the white-list row opens the memory speed-up white list, the about row the about page. */
@RunWith(RobolectricTestRunner.class)
public class CleanSettingsActivityTest {

    @Test
    public void rowsOpenTheirScreens() {
        CleanSettingsActivity activity = Robolectric.buildActivity(CleanSettingsActivity.class).setup().get();

        activity.findViewById(R.id.setting_whietlist_layout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanMemoryWhiteListActivity.class.getName(), next.getComponent().getClassName());

        activity.findViewById(R.id.setting_about_layout).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanAboutActivity.class.getName(), next.getComponent().getClassName());
    }
}
