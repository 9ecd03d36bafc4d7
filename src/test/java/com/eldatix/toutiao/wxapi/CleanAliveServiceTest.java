package com.eldatix.toutiao.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.eldatix.clean.Wait;
import com.eldatix.clean.activity.CleanJumpSplashActivity;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.activity.MemoryCleanedActivity;
import com.eldatix.clean.util.CleanScanDbUtil;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;

/**
 * The alive service's minute tick: once ten minutes have passed since the install with no scan done, it scans the
 * junk (the junk database shipped in the assets) and posts the junk reminder with the size found, 50 MB added when
 * less was found; a tap on the reminder opens the junk clean, which deletes the junk.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanAliveServiceTest {

    private static final int NOTIFY_GARBAGE = 2017103;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        file("Documents/notes.txt", 1000);
        file("Pictures/photo.jpg", 3000);
    }

    @Test
    public void junkReminderShowsTheScannedSizeAndItsTapCleansTheJunk() throws Exception {
        file("logs/app_debug.log", 40960);
        file("tmp/session.tmp", 20480);
        file("DCIM/.thumbnails/thumb1.jpg", 10240);
        Notification reminder = tick(11);
        assertNotNull(reminder);
        // 70 KB of junk found, below the 50 MB floor: 50 MB added
        assertEquals("手机垃圾已达 50.07MB, 点击立即清理", shadowOf(reminder).getContentText().toString());

        shadowOf(app).clearNextStartedActivities();
        reminder.contentIntent.send();
        Intent tapped = shadowOf(app).getNextStartedActivity();
        assertEquals(CleanJumpSplashActivity.class.getName(), tapped.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(CleanJumpSplashActivity.class, tapped).setup().get();
        Intent next = Wait.until(Duration.ofMillis(500), () -> shadowOf(splash).getNextStartedActivity());
        assertNotNull(next);
        assertEquals(CleaningGarbageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("scanAndClean", next.getStringExtra("clean_action"));
        assertTrue(splash.isFinishing());
        Activity cleaning = Robolectric.buildActivity(CleaningGarbageActivity.class, next).setup().get();
        assertFalse(cleaning.isDestroyed());

        // the clean deletes the junk (the user's files stay) and its result page shows the size it was handed
        File log = new File(Environment.getExternalStorageDirectory(), "logs/app_debug.log");
        Intent result = null;
        for (int i = 0; i < 40 && (result == null || log.exists()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
            if (result == null) result = shadowOf(cleaning).getNextStartedActivity();
        }
        assertFalse(log.exists());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "tmp/session.tmp").exists());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Documents/notes.txt").exists());
        assertNotNull(result);
        Activity page = Robolectric.buildActivity(MemoryCleanedActivity.class, result).setup().get();
        assertEquals("成功释放283.69MB垃圾！", ((TextView) page.findViewById(R.id.tv_cleaned)).getText().toString());
    }

    @Test
    public void junkAboveTheFloorIsShownAsFound() throws Exception {
        file("logs/app_debug.log", 60L * 1024 * 1024);
        file("tmp/session.tmp", 20L * 1024 * 1024);
        Notification reminder = tick(11);
        assertNotNull(reminder);
        assertEquals("手机垃圾已达 80.00MB, 点击立即清理", shadowOf(reminder).getContentText().toString());
    }

    /** The seeded phone: each installed app's cache is counted once (with the system junk; packages are not the reminder's). */
    @Test
    public void appCachesAreCountedOnce() throws Exception {
        install("com.tencent.mm", "WeChat");
        install("com.ss.android.ugc.aweme", "Douyin");
        file("Android/data/com.tencent.mm/cache/img_001.dat", 204800);
        file("Android/data/com.tencent.mm/cache/sub/img_002.dat", 102400);
        file("Android/data/com.ss.android.ugc.aweme/cache/video.cache", 307200);
        file("Download/old_game.apk", 512000);
        file("logs/app_debug.log", 40960);
        file("tmp/session.tmp", 20480);
        file("DCIM/.thumbnails/thumb1.jpg", 10240);
        Notification reminder = tick(11);
        assertNotNull(reminder);
        // 600 KB of caches and 70 KB of system junk: 0.65 MB, below the floor
        assertEquals("手机垃圾已达 50.65MB, 点击立即清理", shadowOf(reminder).getContentText().toString());
    }

    /** A cache or ad path the junk database registers is counted too (its path as the database stores it). */
    @Test
    public void aPathTheJunkDatabaseRegistersIsCounted() throws Exception {
        file("tencent/ad/banner.dat", 1024 * 1024);
        FileUtils.copyDatabase(app, System.currentTimeMillis());
        CleanScanDbUtil.getInstance().getDbManager().getDatabase().execSQL(
                "INSERT INTO FilePathInfoClean (appName, packageName, filePath, content) VALUES (?, ?, ?, ?)",
                new Object[]{"WeChat", "com.tencent.mm", "tencent/ad", "广告"});
        Notification reminder = tick(11);
        assertNotNull(reminder);
        assertEquals("手机垃圾已达 51.00MB, 点击立即清理", shadowOf(reminder).getContentText().toString());
    }

    @Test
    public void noReminderInTheFirstTenMinutes() throws Exception {
        file("logs/app_debug.log", 40960);
        send(5);
        // the tick starts no scan (its 15-minute work is not stamped), so no reminder comes
        assertEquals(0L, PrefsCleanUtil.getInstance().getLong("five_minutes_past", 0L));
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(NOTIFY_GARBAGE));
    }

    /** The app was first opened this many minutes ago; the system's minute tick reaches the running service. */
    private void send(int minutesSinceInstall) {
        PrefsCleanUtil.getInstance().putLong("clean_first_open_app", System.currentTimeMillis() - minutesSinceInstall * 60 * 1000L);
        Robolectric.buildService(CleanAliveService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The reminder the tick's scan posts. */
    private Notification tick(int minutesSinceInstall) throws Exception {
        send(minutesSinceInstall);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return Wait.until(() -> shadowOf(notifications).getNotification(NOTIFY_GARBAGE));
    }

    private void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static void file(String path, long size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
    }
}
