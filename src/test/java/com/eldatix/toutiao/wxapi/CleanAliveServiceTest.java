package com.eldatix.toutiao.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.eldatix.clean.activity.CleanJumpSplashActivity;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.util.PrefsCleanUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The alive service's minute tick: ten minutes after the install, with no scan done yet, it posts the junk reminder
 * with the size it scanned, and a tap on the reminder opens the junk clean.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanAliveServiceTest {

    private static final int NOTIFY_GARBAGE = 2017103;

    @Test
    public void junkReminderTapOpensTheJunkClean() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        PrefsCleanUtil.getInstance().putLong("clean_first_open_app", System.currentTimeMillis() - 11 * 60 * 1000L);

        Robolectric.buildService(CleanAliveService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        Notification reminder = null;
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 100 && reminder == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            reminder = shadowOf(notifications).getNotification(NOTIFY_GARBAGE);
            Thread.sleep(100);
        }
        assertNotNull(reminder);
        System.out.println("PROBE " + shadowOf(reminder).getContentText());

        shadowOf(app).clearNextStartedActivities();
        reminder.contentIntent.send();
        Intent tapped = shadowOf(app).getNextStartedActivity();
        assertEquals(CleanJumpSplashActivity.class.getName(), tapped.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(CleanJumpSplashActivity.class, tapped).setup().get();
        Intent next = null;
        for (int i = 0; i < 20 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(CleaningGarbageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("scanAndClean", next.getStringExtra("clean_action"));
        assertTrue(splash.isFinishing());
        Activity cleaning = Robolectric.buildActivity(CleaningGarbageActivity.class, next).setup().get();
        assertFalse(cleaning.isDestroyed());
    }
}
