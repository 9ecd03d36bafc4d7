package com.eldatix.clean.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.eldatix.clean.activity.CleanPhotoActivityNew;
import com.eldatix.toutiao.R;

import com.eldatix.clean.FakeMediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * All photos, opened from the photo screen's header: the one-week filter keeps the recent photo, and select all
 * then clean deletes just what the filter shows.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanDiskScanPhotoFragmentNewTest {

    private static File photo(String name, long age) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[100]);
        }
        file.setLastModified(System.currentTimeMillis() - age);
        return file;
    }

    @Test
    public void weekFilterThenSelectAllCleansTheRecentPhotoOnly() throws Exception {
        File recent = photo("recent.jpg", 60 * 60 * 1000L);
        File old = photo("old.jpg", 10 * 24 * 60 * 60 * 1000L);
        FakeMediaStore.holding(recent.getPath(), old.getPath());

        CleanPhotoActivityNew activity = Robolectric.buildActivity(CleanPhotoActivityNew.class).setup().get();
        for (int i = 0; i < 50 && !activity.isDataReady; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((View) activity.findViewById(R.id.rl_photo_disk_scan).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CleanDiskScanPhotoFragmentNew fragment = (CleanDiskScanPhotoFragmentNew)
                activity.getSupportFragmentManager().findFragmentByTag("all_scan");

        fragment.filterList(1);
        assertEquals(1, activity.photoList.size());
        assertEquals(recent.getPath(), activity.photoList.get(0).getFilePath());
        fragment.getView().findViewById(R.id.uninstall_select_all_check).performClick();
        assertEquals(1, activity.checkedCount);
        fragment.getView().findViewById(R.id.btn_fastclean).performClick();
        for (int i = 0; i < 50 && recent.exists(); i++) {
            Thread.sleep(50);
        }

        assertFalse(recent.exists());
        assertTrue(old.exists());
        assertEquals(0, activity.photoList.size());
        assertEquals(100L, activity.totalSize);
    }
}
