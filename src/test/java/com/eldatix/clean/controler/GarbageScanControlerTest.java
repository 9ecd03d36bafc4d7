package com.eldatix.clean.controler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.util.QueryFileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.DbManager;
import org.xutils.x;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/** The junk scan finds a leftover install package on the storage and then reports the scan over. */
@RunWith(RobolectricTestRunner.class)
public class GarbageScanControlerTest {

    @Test
    public void scanFindsTheApkAndSaysItIsOver() throws Exception {
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/old.apk");
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[2048]);
        }
        final boolean[] over = {false};
        GarbageScanControler controler = new GarbageScanControler(RuntimeEnvironment.getApplication(), new IGarbageScanCallBack() {
            public void copyDbFileComplete() {}
            public void showTotalStorage(long total) {}
            public void countUseStorage(long use) {}
            public void showTotalMemory(long total) {}
            public void cleanOver() {}
            public void interuptClean(Long size) {}
            public void scanOver() {
                over[0] = true;
            }
            public void countRunningMemory(long use) {}
        });

        controler.scanGarbage();

        assertTrue(over[0]);
        OnelevelGarbageInfo found = null;
        for (OnelevelGarbageInfo info : controler.garbageList) {
            if (apk.getAbsolutePath().equals(info.getGarbageCatalog())) {
                found = info;
            }
        }
        assertEquals(2048L, found.getTotalSize());
    }

    private static File file(String path, int size) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    /** The controller as the home tab drives it, counting down when the copy, the scan and the clean end. */
    private static GarbageScanController homeController(Application app, final CountDownLatch copied,
            final CountDownLatch scanned, final CountDownLatch cleaned) {
        return new GarbageScanController(app, new CleanProgressCallback() {
            public void copyDbFileComplete() { copied.countDown(); }
            public void scanOver() { scanned.countDown(); }
            public void cleanOver() { cleaned.countDown(); }
            public void interuptClean(Long size) {}
            public void showTotalMemory(long memory) {}
            public void countRunningMemory(long progress) {}
            public void showTotalStorage(long totalStorage) {}
            public void countUseStorage(long progress) {}
        });
    }

    private static void install(Application app, String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * The home tab's scan and clean (CleanMainFragmentScrollView drives this controller): the junk-path database is
     * copied from the app's assets, the scan counts the installed apps' caches, the install packages, the log, the
     * temporary file and the thumbnail (1.4 MB), and the clean deletes exactly those, keeping the user's files.
     */
    @Test
    public void homeScanCountsTheJunkAndTheCleanKeepsTheUserFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.tencent.mm", "WeChat");
        install(app, "com.ss.android.ugc.aweme", "Douyin");
        File notes = file("Documents/notes.txt", 1000);
        File photo = file("Pictures/photo.jpg", 3000);
        File[] junk = {
                file("Android/data/com.tencent.mm/cache/img_001.dat", 204800),
                file("Android/data/com.tencent.mm/cache/sub/img_002.dat", 102400),
                file("Android/data/com.ss.android.ugc.aweme/cache/video.cache", 307200),
                file("Download/old_game.apk", 512000),
                file("backup/tool.apk", 256000),
                file("logs/app_debug.log", 40960),
                file("tmp/session.tmp", 20480),
                file("DCIM/.thumbnails/thumb1.jpg", 10240)};

        final CountDownLatch copied = new CountDownLatch(1), scanned = new CountDownLatch(1), cleaned = new CountDownLatch(1);
        final GarbageScanController controller = homeController(app, copied, scanned, cleaned);
        // the home tab's number adds up what the scan reports through this listener
        final AtomicLong shown = new AtomicLong();
        QueryFileUtil.scanFileListener = new QueryFileUtil.ScanFileListener() {
            @Override
            public void increaseSize(long size) {
                shown.addAndGet(size);
            }
        };

        controller.copyDbFile();
        assertTrue(copied.await(1, TimeUnit.SECONDS));
        assertTrue(app.getDatabasePath("clean_db.db").isFile());
        controller.doingTask(0);
        assertTrue("the scan ends", scanned.await(20, TimeUnit.SECONDS));
        assertEquals(1454080L, shown.get());
        long listed = 0;
        for (OnelevelGarbageInfo info : controller.garbageList) {
            listed += info.getTotalSize();
        }
        assertEquals(1454080L, listed);

        controller.onkeyCleanALl();
        assertTrue("the clean ends", cleaned.await(20, TimeUnit.SECONDS));
        for (File f : junk) {
            assertFalse(f.getPath(), f.exists());
        }
        assertTrue(notes.exists());
        assertTrue(photo.exists());
    }

    /** The home tab's clean tells its listener how much each deleted system junk file freed. */
    @Test
    public void homeCleanReportsTheSizeOfTheSystemJunkItDeletes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        file("logs/app_debug.log", 40960);
        file("tmp/session.tmp", 20480);
        file("DCIM/.thumbnails/thumb1.jpg", 10240);

        final CountDownLatch copied = new CountDownLatch(1), scanned = new CountDownLatch(1), cleaned = new CountDownLatch(1);
        final GarbageScanController controller = homeController(app, copied, scanned, cleaned);
        final AtomicLong freed = new AtomicLong();
        QueryFileUtil.scanFileListener = new QueryFileUtil.ScanFileListener() {
            @Override
            public void reduceSize(long size) {
                freed.addAndGet(size);
            }
        };

        controller.copyDbFile();
        assertTrue(copied.await(1, TimeUnit.SECONDS));
        controller.doingTask(0);
        assertTrue("the scan ends", scanned.await(20, TimeUnit.SECONDS));
        controller.onkeyCleanALl();
        assertTrue("the clean ends", cleaned.await(20, TimeUnit.SECONDS));
        assertEquals(71680L, freed.get());
    }

    /** A junk-path database whose stored paths all come out empty still lets the home scan end. */
    @Test
    public void homeScanEndsWhenNoStoredPathIsUsable() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final CountDownLatch copied = new CountDownLatch(1), scanned = new CountDownLatch(1);
        GarbageScanController controller = homeController(app, copied, scanned, new CountDownLatch(1));
        controller.copyDbFile();
        assertTrue(copied.await(1, TimeUnit.SECONDS));
        // the rows go through the same database the scan opens
        DbManager db = x.getDb(new DbManager.DaoConfig().setDbName("clean_db.db").setDbVersion(1));
        db.execNonQuery("INSERT INTO AppInfoClean (appName, packageName) VALUES ('WeChat', 'com.tencent.mm')");
        db.execNonQuery("INSERT INTO FilePathInfoClean (appName, packageName, filePath) VALUES ('WeChat', 'com.tencent.mm', '')");

        controller.doingTask(0);

        assertTrue("the scan ends", scanned.await(20, TimeUnit.SECONDS));
    }
}
