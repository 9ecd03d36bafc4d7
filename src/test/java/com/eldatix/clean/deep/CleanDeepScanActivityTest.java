package com.eldatix.clean.deep;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Deep clean: the page runs its three scans to their end. */
@RunWith(RobolectricTestRunner.class)
public class CleanDeepScanActivityTest {

    @Test
    public void scansEnd() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        new File(dir, "note.txt").createNewFile();

        CleanDeepScanActivity activity = Robolectric.buildActivity(CleanDeepScanActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100 && !activity.deepScanFragment.isAllScanOver(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.deepScanFragment.isAllScanOver());
    }
}
