package com.eldatix.clean.deep;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.deep.residue.ResidueEngine;
import com.eldatix.clean.feature.piccache.CleanPicCacheInfo;
import com.eldatix.clean.feature.piccache.PicCacheEngine;
import com.eldatix.clean.feature.piccache.PicCachePrefs;
import com.eldatix.clean.garbage.FileScanner;
import com.eldatix.clean.piccache.PicCacheManager;
import com.eldatix.clean.piccache.ScanStateListener;
import com.eldatix.clean.util.CleanPicCacheDbUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.seldeno.next.common.basebean.CleanCompatFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The deep clean's scan: picture cache, stubborn garbage files and uninstall residue, each end
 * reported through itemScanEnd as "CleanPicCacheEngine", "scanWgGarbage" or "scanUninstall".
 * The results are static, so the deep clean's screens share them.
 */
public class ResidueScanner {
    public static List<CleanCompatFile> wgGarbageFiles = Collections.synchronizedList(new ArrayList<CleanCompatFile>());
    /** True while the stubborn garbage scan runs. */
    public static volatile boolean scanning;
    public static long wgTotalSize;
    public static long wgSelectedSize;
    public static ResidueEngine residueEngine = new ResidueEngine();

    private ScanStateListener scanStateListener;

    public void setScanStateListener(ScanStateListener scanStateListener) {
        this.scanStateListener = scanStateListener;
    }

    public void startScan() {
        startPicScan();
        startWgScan();
        startResidueScan();
    }

    // Results of a scan under 10 minutes old are reused once the user has deep-cleaned.
    private boolean reuseResults() {
        long finishTime = PicCachePrefs.getInstance(CleanAppApplication.getInstance()).getLong("clean_pic_scan_finish_time", 0);
        return System.currentTimeMillis() - finishTime < 10 * 60 * 1000L && PrefsCleanUtil.getInstance().getDeeplyClicked();
    }

    private void startPicScan() {
        ThreadTaskUtil.executeNormalTask("-deep-piccache-", new Runnable() {
            @Override
            public void run() {
                if (reuseResults() && PicCacheManager.getInstance().isFinish()) {
                    itemScanEnd("CleanPicCacheEngine");
                } else {
                    PicCacheManager.getInstance().clearAllData();
                    PicCacheManager.getInstance().startLoad(CleanAppApplication.getInstance(), picCacheCallback, CleanPicCacheDbUtil.getInstance().getPicCacheList());
                }
            }
        });
    }

    private void startWgScan() {
        if (reuseResults() && !scanning && wgTotalSize > 0) {
            itemScanEnd("scanWgGarbage");
            return;
        }
        scanning = true;
        wgTotalSize = 0;
        wgSelectedSize = 0;
        wgGarbageFiles = Collections.synchronizedList(new ArrayList<CleanCompatFile>());
        FileScanner.getInstance().startScan(new FileScanner.ScanCallback() {
            @Override
            public void scanOneFile(File file, long size) {
                wgGarbageFiles.add(new CleanCompatFile(file.getAbsolutePath()));
                wgTotalSize += size;
                wgSelectedSize += size;
                refreshNum();
            }

            @Override
            public synchronized void scanOver(List<File> files) {
                if (scanning) {
                    scanning = false;
                    itemScanEnd("scanWgGarbage");
                }
            }
        });
    }

    private void startResidueScan() {
        if (reuseResults() && residueEngine.isFinish()) {
            itemScanEnd("scanUninstall");
            return;
        }
        residueEngine = new ResidueEngine();
        residueEngine.startLoad(new Runnable() {
            @Override
            public void run() {
                refreshNum();
            }
        }, new Runnable() {
            @Override
            public void run() {
                itemScanEnd("scanUninstall");
            }
        });
    }

    /** Stops the three scans; the stubborn garbage scan's end is then reported. */
    public void stopScanner() {
        PicCacheManager.getInstance().stopScanner();
        residueEngine.stopScanner();
        FileScanner.getInstance().stopScanner();
    }

    /** True once every scan has ended, so the results are no longer being written. */
    public boolean checkRealStop() {
        return !scanning && residueEngine.isFinish() && PicCacheManager.getInstance().isFinish();
    }

    private void refreshNum() {
        ScanStateListener listener = scanStateListener;
        if (listener != null) {
            listener.refreshNum();
        }
    }

    private void itemScanEnd(String name) {
        ScanStateListener listener = scanStateListener;
        if (listener != null) {
            listener.itemScanEnd(name);
        }
    }

    private final PicCacheEngine.ScanListener picCacheCallback = new PicCacheEngine.ScanListener() {
        @Override
        public void onFakeImgsLoadFinish(CleanPicCacheInfo cacheItem) {
        }

        @Override
        public void onLoadSomeImgs() {
            refreshNum();
        }

        @Override
        public void onFinish() {
            itemScanEnd("CleanPicCacheEngine");
        }
    };
}
