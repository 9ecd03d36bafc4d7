package com.eldatix.clean.deep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.eldatix.clean.Wait;
import com.eldatix.clean.cleaning.CleaningGarbageActivity;
import com.eldatix.clean.deep.piccache.CleanPicCacheListDetailActivity;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.toutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Deep clean on a phone with two junk folders, two picture caches without an extension and the folders of two
 * uninstalled apps (rows of the junk-path database): the scans end with their sizes, the picture garbage detail's
 * select all deletes the caches, and the one-tap clean deletes the junk folders and the residue and goes on to the
 * cleaning animation; the user's own file stays.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanDeepScanActivityTest {

    private static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0};
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'};

    private static File file(String path, byte[] head, int size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(head);
            out.write(new byte[size - head.length]);
        }
        return file;
    }

    private static String checkedSize(View row) {
        return ((TextView) row.findViewById(R.id.tv_checked_size)).getText().toString();
    }

    /** The junk-path database as the app's start copies it, with each uninstalled app's folder in ResidueAppInfoClean. */
    private static void residueRows(String[]... rows) {
        Application app = RuntimeEnvironment.getApplication();
        FileUtils.copyDatabase(app, System.currentTimeMillis());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("clean_db.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        for (String[] row : rows) {
            db.execSQL("INSERT INTO ResidueAppInfoClean (appName, packageName, rootPath) VALUES (?, ?, ?)", row);
        }
        db.close();
    }

    @Test
    public void pictureCachesJunkFoldersAndResidueAreDeleted() throws Exception {
        final File logs = file("SomeApp/logs/run.txt", new byte[0], 3000).getParentFile();
        final File tmp = file("OtherApp/tmp/part.bin", new byte[0], 2000).getParentFile();
        final File jpeg = file("SomeApp/imgcache/a1b2c3", JPEG, 600);
        final File png = file("OtherApp/.pics/d4e5f6", PNG, 700);
        File note = file("Documents/notes.txt", new byte[0], 100);
        final File goneA = file("GoneApp/download/a.bin", new byte[0], 4000);
        final File goneB = file("LeftApp/data/b.bin", new byte[0], 2000);
        residueRows(new String[]{"Gone", "com.example.gone", "/GoneApp"}, new String[]{"Left", "com.example.left", "/LeftApp"});

        final CleanDeepScanActivity activity = Robolectric.buildActivity(CleanDeepScanActivity.class).setup().get();
        final CleanDeepDeepScanFragment fragment = activity.deepScanFragment;
        Wait.until(fragment::isAllScanOver);
        assertTrue(fragment.isAllScanOver());
        assertEquals("4.88KB", checkedSize(fragment.wgGarbageView));
        assertEquals("1.27KB", checkedSize(fragment.picGarbageView));
        assertEquals("5.86KB", checkedSize(fragment.uninstallGarbageView));

        fragment.picGarbageView.findViewById(R.id.ll_center_checked).performClick();
        Intent detailIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanPicCacheListDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        final CleanPicCacheListDetailActivity detail = Robolectric.buildActivity(CleanPicCacheListDetailActivity.class, detailIntent).setup().get();
        Wait.until(() -> detail.fragmentList != null && detail.fragmentList.get(0).getView() != null);
        View page = detail.fragmentList.get(0).getView();
        page.findViewById(R.id.uninstall_select_all_check).performClick();
        page.findViewById(R.id.btn_fastclean).performClick();
        Wait.until(() -> !jpeg.exists() && !png.exists()
                && "0".equals(((TextView) detail.findViewById(R.id.tv_tab_1_num)).getText().toString()));
        assertFalse(jpeg.exists());
        assertFalse(png.exists());
        assertEquals("0", ((TextView) detail.findViewById(R.id.tv_tab_1_num)).getText().toString());

        Thread.sleep(600); // the clean button ignores a tap within 500 ms of the last one
        fragment.btnFastclean.performClick();
        Intent cleaning = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleaningGarbageActivity.class.getName(), cleaning.getComponent().getClassName());
        assertEquals(11000L, cleaning.getLongExtra("garbageSize", 0));
        Wait.until(() -> !logs.exists() && !tmp.exists() && !goneA.exists() && !goneB.exists());
        assertFalse(logs.exists());
        assertFalse(tmp.exists());
        assertFalse(goneA.exists());
        assertFalse(goneB.exists());
        assertTrue(note.exists());
    }
}
