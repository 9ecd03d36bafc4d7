package com.eldatix.clean.service;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;

import com.eldatix.clean.Wait;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.PrefsCleanUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.RandomAccessFile;

/** The alive service checks about hourly; with the main screen opened lately, it prompts only when its scan finds over 100 MB. */
@RunWith(RobolectricTestRunner.class)
public class CleanAliveServiceTest {

    @Test
    public void aLaterScanCountsOnlyTheJunkItFinds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File log = new File(Environment.getExternalStorageDirectory(), "logs/app_debug.log");
        log.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(log, "rw")) {
            out.setLength(120L * 1024 * 1024);
        }
        PrefsCleanUtil.getInstance().putLong("clean_mainactivity_open", System.currentTimeMillis());
        PrefsCleanUtil.getInstance().putLong("float_news_http_time", System.currentTimeMillis());
        Robolectric.buildService(CleanAliveService.class).create();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        tickAnHour(app);
        assertNotNull(Wait.until(() -> shadowOf(notifications).getNotification(NotifyPushDataUtil.NOTIFY_MESSAGE)));

        // the junk is cleaned; the next day's check finds none
        assertTrue(log.delete());
        notifications.cancelAll();
        PrefsCleanUtil.getInstance().putInt("clean_open_app_each_day_notify", -1);
        tickAnHour(app);
        Notification prompt = null;
        for (int i = 0; i < 60 && prompt == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            prompt = shadowOf(notifications).getNotification(NotifyPushDataUtil.NOTIFY_MESSAGE);
        }
        assertNull(prompt);
    }

    /** The check runs on the 61st minute tick. */
    private static void tickAnHour(Application app) {
        for (int i = 0; i < 61; i++) {
            app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
