package com.eldatix.clean.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.eldatix.toutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Settings: a tap on the white-list row's label opens the memory speed-up white list, on the about row's the about page. */
@RunWith(RobolectricTestRunner.class)
public class CleanSettingsActivityTest {

    @Test
    public void rowsOpenTheirScreens() {
        CleanSettingsActivity activity = Robolectric.buildActivity(CleanSettingsActivity.class).setup().get();

        tapLabel(activity, R.id.tv_setting_speed_up_white_list);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanMemoryWhiteListActivity.class.getName(), next.getComponent().getClassName());

        tapLabel(activity, R.id.tv_setting_about);
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanAboutActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The user taps the text he sees: the tap goes to the row around it that takes clicks. */
    private static void tapLabel(Activity activity, int label) {
        View view = activity.findViewById(label);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
