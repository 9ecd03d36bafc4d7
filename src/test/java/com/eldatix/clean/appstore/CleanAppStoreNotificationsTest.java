package com.eldatix.clean.appstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eldatix.clean.Views;
import com.eldatix.clean.Wait;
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
import java.util.Set;
import java.util.TreeSet;

/** Two downloads from the app store, one of them failing, show a notification each with its app's name (a class of its
 * own: the download notifications keep the first test's notification manager). */
@RunWith(RobolectricTestRunner.class)
public class CleanAppStoreNotificationsTest {

    @Test
    public void twoDownloadsShowANotificationEach() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the download checks its free space
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2_000_000, 1_000_000, 1_000_000);
        StandInServer server = StandInServer.start();
        server.pointTheAppHere();
        try {
            CleanAppStoreActivity store = Robolectric.buildActivity(CleanAppStoreActivity.class).setup().visible().get();
            List<View> buttons = new ArrayList<>();
            Wait.until(() -> {
                buttons.clear();
                Views.find(store.getWindow().getDecorView(), R.id.btn_down, buttons);
                return buttons.size() == 3;
            });
            buttons.get(0).performClick(); // 下载 手电筒
            buttons.get(2).performClick(); // 下载 实时天气: the server has no file for it, its download fails
            NotificationManager notifications = app.getSystemService(NotificationManager.class);
            Set<String> titles = new TreeSet<>();
            Wait.until(() -> {
                titles.clear();
                for (Notification shown : shadowOf(notifications).getAllNotifications()) {
                    TextView title = shown.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.notify_title);
                    titles.add(title.getText().toString());
                }
                return titles.size() == 2 && titles.contains("实时天气  下载失败");
            });
            assertEquals(titles.toString(), 2, titles.size());
            assertTrue(titles.toString(), titles.contains("实时天气  下载失败"));
            assertTrue(titles.toString(), titles.stream().anyMatch(t -> t.startsWith("手电筒  ")));
        } finally {
            server.stop();
        }
    }
}
