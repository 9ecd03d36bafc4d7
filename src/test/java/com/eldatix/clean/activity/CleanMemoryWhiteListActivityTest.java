package com.eldatix.clean.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.eldatix.clean.Wait;
import com.eldatix.clean.db.CleanUserUnCheckedData;
import com.eldatix.toutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The memory speed-up's white list (settings): a row's toggle stores the app in or out of the list, shown so on reopening. */
@RunWith(RobolectricTestRunner.class)
public class CleanMemoryWhiteListActivityTest {

    private static void install(Application app, String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static String state(View row) {
        return ((ToggleButton) row.findViewById(R.id.tb_memory_whitelist)).isChecked() ? "on" : "off";
    }

    /** Opens the white list, taps tapApp's toggle; the rows' texts in order (headers, app name and toggle state, the tapped one after the tap). */
    private static List<String> open(String tapApp) throws Exception {
        CleanMemoryWhiteListActivity activity = Robolectric.buildActivity(CleanMemoryWhiteListActivity.class).setup().get();
        int[] at = new int[2];
        activity.findViewById(R.id.rl_title).getLocationOnScreen(at);
        assertEquals("the title bar heads the page", 0, at[1]);
        RecyclerView list = activity.findViewById(R.id.rv_wx);
        Wait.until(Duration.ofMillis(100), () -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView header = row.findViewById(R.id.tv_header_name);
            if (header != null) {
                rows.add(header.getText().toString());
                continue;
            }
            String name = ((TextView) row.findViewById(R.id.tv_appname)).getText().toString();
            rows.add(name + " " + state(row));
            if (name.equals(tapApp)) {
                row.findViewById(R.id.rl_tb_memory_whitelist).performClick();
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 800);
                rows.add("tapped: " + name + " " + state(list.getChildAt(i)));
            }
        }
        activity.finish();
        return rows;
    }

    @Test
    public void toggledAppIsStoredAndShownSoOnReopening() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.tencent.mm", "WeChat");
        install(app, "com.ss.android.ugc.aweme", "Douyin");

        // first opening: nothing is white-listed; WeChat is switched on
        List<String> rows = open("WeChat");
        assertEquals(rows.toString(), "WeChat off", rows.get(rows.indexOf("未开启") + 1));
        assertTrue(rows.toString(), rows.contains("tapped: WeChat on"));
        assertTrue(CleanUserUnCheckedData.getInstance().getMemoryUncheckedList().getList().contains("com.tencent.mm"));

        // reopened: WeChat stands under "已开启", switched on; it is switched off
        rows = open("WeChat");
        assertEquals(rows.toString(), "WeChat on", rows.get(rows.indexOf("已开启") + 1));
        assertTrue(rows.toString(), rows.contains("tapped: WeChat off"));
        assertFalse(CleanUserUnCheckedData.getInstance().getMemoryUncheckedList().getList().contains("com.tencent.mm"));

        // reopened: both apps stand under "未开启", switched off
        rows = open(null);
        assertEquals(rows.toString(), "已开启", rows.get(0));
        assertEquals(rows.toString(), "未开启", rows.get(1));
        assertTrue(rows.toString(), rows.contains("WeChat off") && rows.contains("Douyin off"));
    }
}
