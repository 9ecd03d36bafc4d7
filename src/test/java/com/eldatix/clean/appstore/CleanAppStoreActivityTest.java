package com.eldatix.clean.appstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.eldatix.clean.activity.CleanAppManagerActivity;
import com.eldatix.clean.activity.DownloadTaskActivity;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.server.StandInServer;
import com.eldatix.toutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.List;
import com.eldatix.clean.Views;

/** The app manager's app store lists the server's apps with their descriptions, and an app's download button takes its download
 * to the installer; paused, the download manager shows its size in MB. */
@RunWith(RobolectricTestRunner.class)
public class CleanAppStoreActivityTest {

    @Test
    public void anAppsDownloadReachesTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2_000_000, 1_000_000, 1_000_000);
        StandInServer server = StandInServer.start();
        server.pointTheAppHere();
        try {
            // the app store's entry shows where its switch is on
            PrefsCleanUtil.getInstance().putBoolean("clean_switch_setting_download_manager", true);
            CleanAppManagerActivity manager = Robolectric.buildActivity(CleanAppManagerActivity.class).setup().visible().get();
            assertTrue(manager.findViewById(R.id.fg_menu1).isShown());
            manager.findViewById(R.id.fg_menu1).performClick();
            Intent opened = shadowOf(app).getNextStartedActivity();
            CleanAppStoreActivity store = Robolectric.buildActivity(CleanAppStoreActivity.class, opened).setup().visible().get();
            List<View> names = new ArrayList<>();
            for (int i = 0; i < 200 && names.size() < 3; i++) {
                idle();
                names.clear();
                Views.find(store.getWindow().getDecorView(), com.seldeno.next.R.id.tv_app_name, names);
            }
            assertEquals(3, names.size());
            assertEquals("手电筒", ((TextView) names.get(0)).getText().toString());

            View row = (View) names.get(0);
            while (row.findViewById(R.id.btn_down) == null) {
                row = (View) row.getParent();
            }
            row.findViewById(R.id.btn_down).performClick();
            Intent install = null;
            for (int i = 0; i < 300 && install == null; i++) {
                idle();
                install = shadowOf(app).getNextStartedActivity();
            }
            assertNotNull(install);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            server.stop();
        }
    }

    @Test
    public void anAppsRowShowsItsDescriptionAndItsPausedDownloadItsSizeInMb() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the download checks its free space
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2_000_000, 1_000_000, 1_000_000);
        StandInServer server = StandInServer.start();
        server.pointTheAppHere();
        try {
            CleanAppStoreActivity store = Robolectric.buildActivity(CleanAppStoreActivity.class).setup().visible().get();
            List<View> descs = new ArrayList<>();
            for (int i = 0; i < 200 && descs.size() < 2; i++) {
                idle();
                descs.clear();
                Views.find(store.getWindow().getDecorView(), R.id.tv_desc, descs);
            }
            assertEquals("一点就能记。", ((TextView) descs.get(1)).getText().toString());
            View down = ((View) descs.get(1).getParent().getParent()).findViewById(R.id.btn_down);
            down.performClick(); // 下载 (快捷便签, 3.4 MB)
            down.performClick(); // 暂停, before the server's first answer
            DownloadTaskActivity manager = Robolectric.buildActivity(DownloadTaskActivity.class).setup().visible().get();
            idle();
            List<View> sizes = new ArrayList<>();
            Views.find(manager.findViewById(R.id.lv_task_download_doing), R.id.tv_app_size, sizes);
            assertEquals("0 B/3.57 MB", ((TextView) sizes.get(0)).getText().toString());
        } finally {
            server.stop();
        }
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
    }
}
