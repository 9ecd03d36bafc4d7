package com.eldatix.clean.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eldatix.clean.Wait;
import com.eldatix.clean.permissionrepair.CleanPermissionRepairGuideActivity;
import com.eldatix.toutiao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The tool box on a phone with a calendar app and WeChat: it lists the fixed tools, the calendar found among the
 * launcher's apps and WeChat's own box; a tool opens what it names.
 */
@RunWith(RobolectricTestRunner.class)
public class CleaningToolBoxActivityTest {

    private Application app;
    private CleaningToolBoxActivity toolBox;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        install("com.android.calendar", "Calendar");
        install("com.tencent.mm", "WeChat");
        toolBox = Robolectric.buildActivity(CleaningToolBoxActivity.class).setup().get();
        // the launcher's apps are sorted on a background task, then the list is built
        Wait.until(Duration.ofMillis(50), () -> list().getAdapter().getItemCount() >= 7);
        shadowOf(app).clearNextStartedActivities();
    }

    @Test
    public void listsItsToolsAndTheCalendarOpensTheCalendarApp() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list().getChildCount(); i++) {
            names.add(((TextView) list().getChildAt(i).findViewById(R.id.tv_tool_box_name)).getText().toString());
        }
        assertEquals("[" + app.getString(R.string.tool_box_item_calendar) + ", " + app.getString(R.string.tool_box_item_contacts)
                + ", " + app.getString(R.string.tool_box_item_calllog) + ", " + app.getString(R.string.tool_box_item_note)
                + ", " + app.getString(R.string.tool_box_item_font_size) + ", " + app.getString(R.string.tool_box_item_eye_care_mode)
                + ", WeChat]", names.toString());

        tapTool(app.getString(R.string.tool_box_item_calendar));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.android.calendar", opened.getComponent().getPackageName());

        tapTool("WeChat");
        assertEquals("com.tencent.mm", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    /** Eye care needs the overlay permission: without it the permission guide opens, with it the brightness screen. */
    @Test
    public void eyeCareOpensTheBrightnessScreenOnlyWithTheOverlayPermission() {
        ShadowSettings.setCanDrawOverlays(false);
        tapTool(app.getString(R.string.tool_box_item_eye_care_mode));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CleanPermissionRepairGuideActivity.class.getName(), next.getComponent().getClassName());

        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).clearNextStartedActivities();
        tapTool(app.getString(R.string.tool_box_item_eye_care_mode));
        Intent brightness = shadowOf(app).getNextStartedActivity();
        assertEquals(ScreenBrightnessActivity.class.getName(), brightness.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(ScreenBrightnessActivity.class, brightness).setup().get();
        assertFalse(screen.isDestroyed());
    }

    private RecyclerView list() {
        RecyclerView list = toolBox.findViewById(R.id.tool_box_recycler_view);
        assertTrue(list.getHeight() > 0);
        return list;
    }

    private void tapTool(String name) {
        for (int i = 0; i < list().getChildCount(); i++) {
            View row = list().getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_tool_box_name)).getText().toString())) {
                assertTrue(row.performClick());
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no tool " + name);
    }

    /** An installed app with a launcher activity. */
    private void install(String packageName, String label) {
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        packages.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".MainActivity");
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
    }
}
