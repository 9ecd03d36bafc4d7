package com.eldatix.clean.deep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.eldatix.clean.cleaning.CleaningGarbageActivity;
import com.eldatix.clean.deep.piccache.CleanPicCacheListDetailActivity;
import com.eldatix.toutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Deep clean on a phone with two junk folders and two picture caches without an extension: the scans end with
 * their sizes, the picture garbage detail's select all deletes the caches, and the one-tap clean deletes the junk
 * folders and goes on to the cleaning animation; the user's own file stays.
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

    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String checkedSize(View row) {
        return ((TextView) row.findViewById(R.id.tv_checked_size)).getText().toString();
    }

    @Test
    public void pictureCachesAndJunkFoldersAreDeleted() throws Exception {
        final File logs = file("SomeApp/logs/run.txt", new byte[0], 3000).getParentFile();
        final File tmp = file("OtherApp/tmp/part.bin", new byte[0], 2000).getParentFile();
        final File jpeg = file("SomeApp/imgcache/a1b2c3", JPEG, 600);
        final File png = file("OtherApp/.pics/d4e5f6", PNG, 700);
        File note = file("Documents/notes.txt", new byte[0], 100);

        final CleanDeepScanActivity activity = Robolectric.buildActivity(CleanDeepScanActivity.class).setup().get();
        final CleanDeepDeepScanFragment fragment = activity.deepScanFragment;
        idleUntil(fragment::isAllScanOver);
        assertTrue(fragment.isAllScanOver());
        assertEquals("4.88KB", checkedSize(fragment.wgGarbageView));
        assertEquals("1.27KB", checkedSize(fragment.picGarbageView));

        fragment.picGarbageView.findViewById(R.id.ll_center_checked).performClick();
        Intent detailIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanPicCacheListDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        final CleanPicCacheListDetailActivity detail = Robolectric.buildActivity(CleanPicCacheListDetailActivity.class, detailIntent).setup().get();
        idleUntil(() -> detail.fragmentList != null && detail.fragmentList.get(0).getView() != null);
        View page = detail.fragmentList.get(0).getView();
        page.findViewById(R.id.uninstall_select_all_check).performClick();
        page.findViewById(R.id.btn_fastclean).performClick();
        idleUntil(() -> !jpeg.exists() && !png.exists());
        assertFalse(jpeg.exists());
        assertFalse(png.exists());
        assertEquals("0", ((TextView) detail.findViewById(R.id.tv_tab_1_num)).getText().toString());

        Thread.sleep(600); // the clean button ignores a tap within 500 ms of the last one
        fragment.btnFastclean.performClick();
        Intent cleaning = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleaningGarbageActivity.class.getName(), cleaning.getComponent().getClassName());
        assertEquals(5000L, cleaning.getLongExtra("garbageSize", 0));
        idleUntil(() -> !logs.exists() && !tmp.exists());
        assertFalse(logs.exists());
        assertFalse(tmp.exists());
        assertTrue(note.exists());
    }
}
