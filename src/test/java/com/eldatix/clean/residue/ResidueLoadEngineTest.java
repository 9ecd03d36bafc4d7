package com.eldatix.clean.residue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.eldatix.clean.Wait;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.toutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Residue of uninstalled apps in the deep clean: the engine reads the apps' folders from the junk-path database,
 * lists the leftovers of the apps no longer installed, and the residue list's clean deletes them.
 */
@RunWith(RobolectricTestRunner.class)
public class ResidueLoadEngineTest {

    private static File file(String path, int size) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    /** The junk-path database as the app's start copies it, with each app's folder in ResidueAppInfoClean. */
    private static void residueRows(Application app, String[]... rows) {
        FileUtils.copyDatabase(app, System.currentTimeMillis());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("clean_db.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        for (String[] row : rows) {
            db.execSQL("INSERT INTO ResidueAppInfoClean (appName, packageName, rootPath) VALUES (?, ?, ?)", row);
        }
        db.close();
    }

    /** Scans as the deep clean's controller does: each app with leftovers is added to the list shown. */
    private static ResidueLoadEngine scan() throws Exception {
        final ResidueLoadEngine engine = new ResidueLoadEngine();
        final CountDownLatch done = new CountDownLatch(1);
        final boolean[] error = {false};
        engine.setOnLoadListener(new ResidueLoadEngine.LoadListener() {
            public void onLoadError() { error[0] = true; }
            public void onLoadSomeDataSuccess() {}
            public void onLoadFinish() { done.countDown(); }
            public void onAddItem(CleanResidueInfo residueInfo) { engine.getDatas().add(residueInfo); }
            public void onLoadItemChild(CleanResidueInfo residueInfo) {}
            public void onNotifyFirstItem() {}
        });
        engine.startLoad();
        assertTrue("the scan ends", done.await(20, TimeUnit.SECONDS));
        assertFalse("the database is read", error[0]);
        return engine;
    }

    @Test
    public void leftoversOfTheRemovedAppAreListedAndCleaned() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo here = new PackageInfo();
        here.packageName = "com.example.here";
        here.applicationInfo = new ApplicationInfo();
        here.applicationInfo.packageName = here.packageName;
        shadowOf(app.getPackageManager()).installPackage(here);
        File log = file("GoneApp/logs/run.log", 3000);
        File cache = file("GoneApp/cache/c.dat", 5000);
        File photo = file("GoneApp/photos/p.jpg", 7000);
        File kept = file("HereApp/cache/h.dat", 4000);
        File old = file("OldApp/o.dat", 1000);
        // a folder stored with the storage root in front reaches the same place
        residueRows(app, new String[]{"Gone", "com.example.gone", "/GoneApp"},
                new String[]{"Here", "com.example.here", "/HereApp"},
                new String[]{"Old", "com.example.old", new File(Environment.getExternalStorageDirectory(), "OldApp").getAbsolutePath()});

        ResidueLoadEngine engine = scan();

        assertEquals(2, engine.getDatas().size());
        CleanResidueInfo gone = engine.getDatas().get(0);
        assertEquals("com.example.gone", gone.packageName);
        assertEquals(2, gone.children.size());
        assertEquals(8000L, gone.totalSize);
        assertEquals("com.example.old", engine.getDatas().get(1).packageName);
        assertEquals(9000L, engine.getNotImportantSelectSize());
        // the picture goes to the important files, unchosen
        assertEquals(1, engine.getImportResidueInfo().children.size());
        assertEquals(photo.getAbsolutePath(), engine.getImportResidueInfo().children.get(0).path);

        // the deep clean's residue row opens the list (CleanPicCacheMainFragment.openUninstallGarbageList)
        CleanResidueAppListActivity list = Robolectric.buildActivity(CleanResidueAppListActivity.class).setup().get();
        list.findViewById(R.id.btn_fastclean).performClick();
        Wait.until(() -> !log.exists() && !cache.exists() && !old.exists() && ResidueLoadEngine.datas.isEmpty());
        assertFalse(log.exists());
        assertFalse(cache.exists());
        assertFalse(old.exists());
        assertTrue(photo.exists());
        assertTrue(kept.exists());
        assertEquals(0, ResidueLoadEngine.datas.size());
    }

    /** A second scan in the same process counts the important files afresh, not on top of the first scan's. */
    @Test
    public void aSecondScanCountsTheImportantFilesOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        file("GoneApp/photos/p.jpg", 7000);
        residueRows(app, new String[]{"Gone", "com.example.gone", "/GoneApp"});

        scan();
        ResidueLoadEngine engine = scan();

        assertEquals(1, engine.getImportResidueInfo().children.size());
        assertEquals(7000L, engine.getImportResidueInfo().totalSize);
        assertEquals(1, engine.getImportResidueInfo().imageCount);
    }

    /** Unchoosing everything on the list takes the whole chosen size off the deep clean's total. */
    @Test
    public void unchooseAllOnTheListLeavesNothingChosen() throws Exception {
        // the scan's result as the engine leaves it: one app, both files chosen
        CleanResidueInfo gone = new CleanResidueInfo();
        gone.children = new ArrayList<>();
        for (long size : new long[]{3000, 5000}) {
            CleanResidueChildInfo child = new CleanResidueChildInfo();
            child.path = file("GoneApp/f" + size, (int) size).getPath();
            child.size = size;
            child.checked = true;
            gone.children.add(child);
        }
        gone.totalSize = gone.checkedSize = 8000;
        gone.checkedCount = 2;
        ResidueLoadEngine.datas.clear();
        ResidueLoadEngine.datas.add(gone);
        ResidueLoadEngine.notImportantTotalSize = ResidueLoadEngine.notImportantSelectSize = 8000;

        CleanResidueAppListActivity list = Robolectric.buildActivity(CleanResidueAppListActivity.class).setup().get();
        Thread.sleep(600); // the list ignores a tap within 500 ms of the last one (wall clock)
        list.findViewById(R.id.fl_checkbox).performClick();

        assertEquals(0L, ResidueLoadEngine.notImportantSelectSize);
    }
}
