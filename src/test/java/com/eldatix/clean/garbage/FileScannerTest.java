package com.eldatix.clean.garbage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.eldatix.clean.Wait;
import com.seldeno.next.common.commonutils.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The deep scan walks external storage and reports the junk it classifies. */
@RunWith(RobolectricTestRunner.class)
public class FileScannerTest {

    private File root;

    @Before
    public void setUp() throws Exception {
        root = Environment.getExternalStorageDirectory();
        root.mkdirs();
    }

    private static File write(File file, int bytes) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    @Test
    public void scanFindsJunkWithSizesAndSkipsKeptFilesAndIgnoredDirs() throws Exception {
        File cacheDir = new File(root, "someapp/cache");
        write(new File(cacheDir, "a.bin"), 100);
        write(new File(cacheDir, "deep/b.bin"), 50);
        File log = write(new File(root, "someapp/run.log"), 7);
        File photo = write(new File(root, "DCIM/photo.jpg"), 30);
        // android/data is on the scanner's ignore list
        write(new File(root, "Android/data/other/x.tmp"), 3);

        final List<File> found = new ArrayList<>();
        final long[] total = {0};
        final CountDownLatch done = new CountDownLatch(1);
        FileScanner.getInstance().startScan(new FileScanner.ScanCallback() {
            @Override
            public void scanOneFile(File file, long size) {
                synchronized (found) {
                    found.add(file);
                    total[0] += size;
                }
            }

            @Override
            public void scanOver(List<File> files) {
                done.countDown();
            }
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));

        assertTrue(found.contains(cacheDir));
        assertTrue(found.contains(log));
        assertFalse(found.contains(photo));
        // the cache directory is reported once, whole, not file by file
        assertFalse(found.contains(new File(cacheDir, "a.bin")));
        assertEquals(157, total[0]);
        assertEquals(2, FileScanner.getInstance().getPathList().size());
    }

    @Test
    public void aSecondScanListsEachPathOnce() throws Exception {
        write(new File(root, "someapp/cache/a.bin"), 10);
        write(new File(root, "someapp/run.log"), 7);
        for (int i = 0; i < 2; i++) {
            final CountDownLatch done = new CountDownLatch(1);
            FileScanner.getInstance().startScan(new FileScanner.ScanCallback() {
                @Override
                public void scanOneFile(File file, long size) {
                }

                @Override
                public void scanOver(List<File> files) {
                    done.countDown();
                }
            });
            assertTrue(done.await(20, TimeUnit.SECONDS));
            assertTrue(Wait.until(() -> !FileScanner.getInstance().isScanDoing()));
        }

        assertEquals(2, FileScanner.getInstance().getPathList().size());
    }

    @Test
    public void anIncrementalScanClimbsNoHigherThanTheStorageRoot() throws Exception {
        File top = write(new File(root, "top.log"), 5);
        File outside = write(new File(root.getParentFile(), "outside.log"), 9);
        new File(root, "someapp/sub").mkdirs();
        PrefsUtil.getInstance().setScannerIncrease(true);
        PrefsUtil.getInstance().setLastScannerPath("FileScanner", new File(root, "someapp/sub").getAbsolutePath());

        final List<File> found = Collections.synchronizedList(new ArrayList<File>());
        FileScanner.getInstance().startScan(new FileScanner.ScanCallback() {
            @Override
            public void scanOneFile(File file, long size) {
                found.add(file);
            }

            @Override
            public void scanOver(List<File> files) {
            }
        });
        try {
            // the root is scanned last; a climb past it would reach the file beside it at once
            assertTrue(Wait.until(() -> found.contains(top)));
            Thread.sleep(2000);
            assertFalse(found.contains(outside));
        } finally {
            FileScanner.getInstance().shutDown();
        }
    }
}
