package com.eldatix.clean.controler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.eldatix.clean.entity.OnelevelGarbageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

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
}
