package com.eldatix.clean.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eldatix.toutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/** The tool box on a Xiaomi phone whose brand apps are not installed. */
@RunWith(RobolectricTestRunner.class)
public class TestToolBoxActivityTest {

    /** The calendar tile names com.android.calendar, which has no launch intent here: the tap opens nothing. */
    @Test
    public void theCalendarTileOpensNothingWhenTheBrandsCalendarIsMissing() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowBuild.setManufacturer("Xiaomi");
        TestToolBoxActivity toolBox = Robolectric.buildActivity(TestToolBoxActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities();
        RecyclerView list = toolBox.findViewById(R.id.tool_box_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (app.getString(R.string.tool_box_item_calendar).equals(((TextView) row.findViewById(R.id.tv_tool_box_name)).getText().toString())) {
                row.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(toolBox.isFinishing());
    }
}
