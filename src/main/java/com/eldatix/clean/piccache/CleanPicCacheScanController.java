/*
 * Runs three scans side by side (picture cache, file garbage and uninstall residue) and reports
 * the end of each one to a ScanStateListener by calling itemScanEnd with a fixed name:
 * "CleanPicCacheEngine", "scanWgGarbage" or "scanUninstall". startScan stores the freeze-window
 * flag and then starts the three scans in turn. Each scan returns at once if no listener is set,
 * so setScanStateListener must come before startScan. A scan reports an early end instead of doing
 * new work when the last picture scan finished under ten minutes ago, its engine is already done
 * and the deep-clean flag is set. Garbage progress and the residue loader are static, so every
 * instance shares them.
 */
package com.eldatix.clean.piccache;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.feature.piccache.CleanPicCacheInfo;
import com.eldatix.clean.feature.piccache.PicCacheEngine;
import com.eldatix.clean.feature.piccache.PicCachePrefs;
import com.eldatix.clean.garbage.FileScanner;
import com.eldatix.clean.residue.CleanResidueInfo;
import com.eldatix.clean.residue.ResidueLoadEngine;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanPicCacheDbUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CleanPicCacheScanController {

    /**
     * Holds the files the garbage scan reports. A new synchronized list replaces it at the start
     * of each garbage scan, so files from an earlier run are dropped.
     */
    public static List<File> scannedFiles = Collections.synchronizedList(new ArrayList<File>());
    /**
     * Set when a garbage scan starts and cleared in scanOver. It lets only the first scanOver
     * report the end, and it stops a scan that is still running from being treated as a finished
     * one to reuse.
     */
    public static boolean scanRunning = false;
    /**
     * Adds up the size of every file found. It is reset to 0 only when FileScanner is not already
     * scanning, so a restart during a running scan keeps the running total.
     */
    public static long scannedSize = 0;
    public static long totalSize = 0;

    /**
     * A single residue loader shared by all instances, so a finished earlier load can be reused
     * and stopScanner reaches it.
     */
    public static ResidueLoadEngine residueLoader = new ResidueLoadEngine();

    ScanStateListener scanStateListener;
    /**
     * Holds the result of AppUtil.moreThan10MinuteByKey for "deepCleanScannerTime". It is only
     * logged here.
     */
    private boolean inFreezeWindow;



    /**
     * Cancels only the picture cache manager. The garbage and residue scans keep running.
     */
    public void clear() {
        PicCacheManager.getInstance().cancel();
    }

    public void setScanStateListener(ScanStateListener scanStateListener) {
        this.scanStateListener = scanStateListener;
    }

    /**
     * Starts the picture, garbage and residue scans in that order. Each one reports its own end
     * through itemScanEnd, so the listener has to count three names to know that everything is
     * done.
     */
    public void startScan() {
        inFreezeWindow = AppUtil.moreThan10MinuteByKey("deepCleanScannerTime");
        startPicScan();
        startGarbageScan();
        startResidueScan();
    }

    private void startPicScan() {
        if (scanStateListener == null){
            if (Constants.PRIVATE_LOG_CONTROLER){
                ToastUitl.showShort("检查IScanStateListener");
            }
            return;
        }
        Logger.exi(Logger.WTTAG, "CleanPicCacheScanController-scanPic-79-", "是否在冻结时间内" + inFreezeWindow);
        scanStartTime = System.currentTimeMillis();

        // The reuse check and the database read of the stored picture cache list run as a
        // background task via ThreadTaskUtil, not on the thread that calls this.
        ThreadTaskUtil.executeNormalTask("-piccache-167--", new Runnable() {
            @Override
            public void run() {
                // All three conditions must hold to skip the work. If any fails, old results are
                // cleared and a full reload starts, and that reload reports its end through
                // picCacheCallback.onFinish.
                if (isRecentlyScanned() && PicCacheManager.getInstance().isFinish() &&PrefsCleanUtil.getInstance().getDeeplyClicked()) {
                    Logger.exi(Logger.WTTAG, "CleanPicCacheScanController-run-93-","在10分钟之内并且扫描完成");
                    isAllScanEnd("CleanPicCacheEngine");
                } else {
                    PicCacheManager.getInstance().clearAllData();
                    PicCacheManager.getInstance().startLoad(CleanAppApplication.getInstance(), picCacheCallback, CleanPicCacheDbUtil.getInstance().getPicCacheList());
                }

            }
        });

    }
    private void startGarbageScan() {

        if (scanStateListener == null){
            if (Constants.PRIVATE_LOG_CONTROLER){
                ToastUitl.showShort("检查IScanStateListener");
            }
            return;
        }

        // Reuses the last run only if it found more than 0 bytes. An earlier scan that found
        // nothing is always run again.
        if (isRecentlyScanned() && !scanRunning && scannedSize > 0 && PrefsCleanUtil.getInstance().getDeeplyClicked()) {
            isAllScanEnd("scanWgGarbage");
            return;
        }

        scanRunning = true;
        // Example: if FileScanner is still scanning from an earlier call, scannedSize keeps its
        // value, say 5 MB, and the new callback adds to it instead of starting from 0.
        if (!FileScanner.getInstance().isScanDoing()) {
            scannedSize = 0;
            totalSize = 0;
        }

        scannedFiles = Collections.synchronizedList(new ArrayList<File>());
        FileScanner.getInstance().startScan(new FileScanner.ScanCallback() {
            @Override
            public void scanOneFile(File file, long fsize) {
                Logger.exi(Logger.ZYTAG, "CleanPicCacheScanController-scanOneFile-111-找到文件", file.getAbsolutePath());
                CleanPicCacheScanController.scannedSize += fsize;
                CleanPicCacheScanController.totalSize += fsize;
                // Guards the list against having been set to null from outside. A replacement list
                // made here is not synchronized.
                if (scannedFiles == null) {
                    scannedFiles = new ArrayList<File>();
                }
                scannedFiles.add(file);
                // The listener is told after every single file, so it can update a live count from
                // scannedSize.
                scanStateListener.refreshNum();
            }

            @Override
            public synchronized void scanOver(List<File> files) {

                Logger.exi(Logger.ZYTAG, "CleanPicCacheScanController-scanOver-121-");
                if (scanRunning) {
                    scanRunning = false;
                    isAllScanEnd("scanWgGarbage");
                }
            }

        });
    }


    private void startResidueScan() {
        if (scanStateListener == null){
            return;
        }
        // Reuse here depends on the loader's own finish state instead of a size total. The loader
        // is a static field, and the null check guards against it being cleared elsewhere.
        if (isRecentlyScanned() && residueLoader != null && residueLoader.isFinish() && PrefsCleanUtil.getInstance().getDeeplyClicked()) {
            isAllScanEnd("scanUninstall");
            return;
        }

        // This replaces any listener from an earlier call, so only the latest controller gets the
        // residue callbacks.
        residueLoader.setOnLoadListener(new ResidueLoadEngine.LoadListener() {
            @Override
            public void onLoadSomeDataSuccess() {
                scanStateListener.refreshNum();
            }

            @Override
            public void onLoadFinish() {
                isAllScanEnd("scanUninstall");
            }

            @Override
            public void onLoadError() {
                // An error also reports the item as ended, so the listener is not left waiting for
                // "scanUninstall".
                isAllScanEnd("scanUninstall");
            }

            @Override
            public void onAddItem(CleanResidueInfo file) {
                // Found items go into the loader's own data list, which keeps them for later
                // readers of residueLoader.
                residueLoader.getDatas().add(file);
            }

            @Override
            public void onLoadItemChild(CleanResidueInfo item) {

            }

            @Override
            public void onNotifyFirstItem() {
                Logger.exi(Logger.WTTAG, "CleanPicCacheScanController-onNotifyFirstItem-175-");
            }
        });

        residueLoader.startLoad();
    }

    /**
     * Sends one scan's end to the listener. The listener must already be set; every caller in this
     * class reaches this only after a start method's null check passed.
     */
    public void isAllScanEnd(String name) {
        Logger.exi(Logger.ZYTAG, "CleanPicCacheScanController-isAllScanEnd-197-", name);
        scanStateListener.itemScanEnd(name);
    }

    // true when the last pic scan finished less than 10 minutes ago
    private boolean isRecentlyScanned() {
        // If the key is missing it defaults to 0, which gives a very large difference and so
        // false. Example: finished 5 minutes ago gives 300000 ms, which is less than 600000, so
        // true.
        long ts = PicCachePrefs.getInstance(CleanAppApplication.getInstance()).getLong("clean_pic_scan_finish_time", 0);
        return System.currentTimeMillis() - ts < 10 * 60 * 1000L;
    }

    /**
     * Stops all three engines. It does not clear scanRunning or the size totals.
     */
    public void stopScanner() {
        Logger.exi(Logger.WTTAG, "CleanPicCacheScanController-stopScanner-213-", "停止扫描");

        PicCacheManager.getInstance().stopScanner();
        residueLoader.stopScanner();
        FileScanner.getInstance().stopScanner();

    }

    long scanStartTime = 0;

    /**
     * Only onFinish matters to the controller. It marks the picture cache scan as ended.
     */
    PicCacheEngine.ScanListener picCacheCallback = new PicCacheEngine.ScanListener() {

        @Override
        public void onFinish() {
            isAllScanEnd("CleanPicCacheEngine");
        }

        @Override
        public void onLoadSomeImgs() {

        }

        @Override
        public void onFakeImgsLoadFinish(CleanPicCacheInfo cleanPicCacheInfo) {

        }

    };

}
