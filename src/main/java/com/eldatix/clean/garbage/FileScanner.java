/*
 * Runs a background storage scan and collects the files that GarbageClassifier marks as garbage.
 * startScan builds a thread pool and gives DiskScanLogger a listener that classifies each visited
 * file, sizes each hit with computeSize and stores it through addFile2List. The scan then starts
 * either from the external storage root or, in incremental mode, from the last saved path and its
 * parents. Results go to the current ScanCallback for each file, and as a whole list when scanEnd
 * or stopScanner runs. The scanning flag, the callback and the lists are shared between the
 * caller's thread and the scan thread.
 */
package com.eldatix.clean.garbage;

import android.os.Environment;

import com.seldeno.next.common.commonutils.EmptyUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.diskscan.DiskScanListener;
import com.eldatix.diskscan.DiskScanLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FileScanner {

    /**
     * Created on the scan thread at the start of each scan.
     */
    GarbageClassifier classifier;
    /**
     * Replaced on every startScan and read from the scan listener, so a later call redirects the
     * reports of a running scan.
     */
    ScanCallback callback;
    private ExecutorService executor;
    //扫描到的垃圾文件
    private final List<File> files = Collections.synchronizedList(new ArrayList<File>());
    //扫描到的垃圾文件路径
    private final List<String> filePaths = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Volatile because it is read and written from different threads.
     */
    private volatile boolean scanning;
    /**
     * Last file handed to the listener; stopScanner stores its path for the next incremental scan.
     */
    private volatile File lastFile;

    private FileScanner() {
    }

    /**
     * The holder class gives lazy creation of the single instance through class initialisation.
     */
    private static class SingletonHolder {
        static final FileScanner INSTANCE = new FileScanner();
    }

    public static FileScanner getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void startScan(final ScanCallback callback) {
        // Read on the caller's thread and captured for the scan task.
        final boolean isIncrease = PrefsUtil.getInstance().getScannerIncrease();
        DiskScanLogger.scanStopped = false;
        this.callback = callback;
        //如果处于暂停状态
        if (DiskScanLogger.getInstance().isScanPaused()) {
            DiskScanLogger.getInstance().reumeScan();
        }
        // A second call while a scan is running only swaps the callback and resumes; it does not
        // restart the scan.
        if (scanning) {
            Logger.exi(Logger.ZYTAG, "DeepScanController-"
                    + "正在烧苗" + "-startScan-" + 37 + "-");
            return;
        }
        scanning = true;
        files.clear();
        filePaths.clear();
        ThreadFactory threadFactory = Executors.defaultThreadFactory();
        ArrayBlockingQueue<Runnable> arrayBlockingQueue = new ArrayBlockingQueue<Runnable>(1000);
        // Core and maximum pool size both equal the CPU count, with a 1000-task queue; startScan
        // submits one task to it.
        executor = new ThreadPoolExecutor(
                Runtime.getRuntime().availableProcessors(),
                Runtime.getRuntime().availableProcessors(),
                5L, TimeUnit.SECONDS, arrayBlockingQueue, threadFactory);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                long startMillis = System.currentTimeMillis();
                Logger.exi(Logger.ZYTAG, "DeepScanController-run-" + 39 + "-", "准备扫描信息");
                classifier = new GarbageClassifier();
                List<String> list = classifier.ignorePathList();
                // The returned list must be mutable because android/data is inserted at its front.
                list.add(0, "android/data");
                DiskScanLogger.getInstance().setIgnore(list);
                Logger.exi(Logger.ZYTAG, "DeepScanController-run-" + 46 + "-", "准备完毕，耗时：", (System.currentTimeMillis() - startMillis));

                DiskScanLogger.getInstance().setListener(new DiskScanListener() {
                    @Override
                    public boolean currentFile(File file) {
                        // Recorded for every visited file, garbage or not.
                        lastFile = file;
                        int type = classifier.getSelfType(file);
                        // Only classified files are sized, reported and stored; the return value
                        // tells the scanner whether the file was taken as garbage.
                        if (type != -1) {
                            int type2 = classifier.getGarbgeType(file);
                            long size = computeSize(file);
                            if (FileScanner.this.callback != null) {
                                FileScanner.this.callback.scanOneFile(file, size);
                            }
                            addFile2List(type2, type, file, size);
                            return true;
                        } else {
                            return false;
                        }
                    }

                    @Override
                    public synchronized void scanEnd() {
                        Logger.exi(Logger.ZYTAG, "DeepScanController-" + "scanEnd" + "-" + 67 + "-");
                        if (FileScanner.this.callback != null) {
                            // The accumulated list itself is passed, not a copy.
                            FileScanner.this.callback.scanOver(files);
                        }
                        scanning = false;
                    }
                });

                if (Constants.PRIVATE_LOG_CONTROLER) {
                    DiskScanLogger.getInstance().showLog();
                }
                String lastPath = PrefsUtil.getInstance().getLastScannerPath(FileScanner.class.getSimpleName());
                Logger.exi(Logger.WTTAG, "DeepScanController-run-" + 92 + "-",
                        String.format("是否为增量：%b，上次扫描路径：%s", isIncrease, lastPath));
                // Incremental mode needs both the preference and a saved path; otherwise the scan
                // starts at the storage root.
                if (isIncrease && EmptyUtils.isNotEmpty(lastPath)) {
                    scanWithParents(lastPath);
                } else {
                    String root = Environment.getExternalStorageDirectory().getAbsolutePath();
                    DiskScanLogger.getInstance().startScan(root);
                }
            }
        });
        // Lets the submitted task finish but refuses new tasks, so the pool ends once the scan
        // task returns.
        executor.shutdown();
    }

    /**
     * Starts a scan at lastPath, then at each existing parent up to the external storage root. For
     * example, with the root /sd, /sd/a/b scans /sd/a/b, then /sd/a, then /sd.
     */
    private void scanWithParents(String lastPath) {
        DiskScanLogger.getInstance().startScan(lastPath);
        File lastFile = new File(lastPath);
        File parentFile = lastFile.getParentFile();
        // The trailing slash stops sibling paths from matching: with root /sd, /sd2 becomes /sd2/,
        // which does not start with /sd/, and the root's own parent / becomes //, which ends the
        // climb.
        if (EmptyUtils.isNotEmpty(parentFile) && parentFile.exists()
                && (parentFile.getAbsolutePath() + "/").startsWith(Environment.getExternalStorageDirectory().getAbsolutePath() + "/")) {
            scanWithParents(parentFile.getAbsolutePath());
        }
    }

    public void pause() {
        DiskScanLogger.getInstance().pauseScan();
    }

    /** Drops the callback, so the running scan reports to nobody. */
    public void releaseListener() {
        callback = null;
    }

    public void shutDown() {
        Logger.exi(Logger.ZYTAG, "DeepScanController-" + "shutDown" + "-" + 106 + "-");
        // Sets the shared stop flag that computeSize checks; unlike stopScanner, it reports
        // nothing, saves no path and leaves scanning as it is.
        DiskScanLogger.scanStopped = true;
        DiskScanLogger.getInstance().shutDown();
    }

    /**
     * A file gives its length, and a directory sums its contents recursively. When the stop flag
     * is set, it returns what it has summed so far. An unreadable directory counts as 0, and on an
     * exception the trace is printed and the partial size is returned.
     */
    private long computeSize(File file) {
        long size = 0L;
        try {
            if (file.isFile()) {
                size = file.length();
                return size;
            } else {
                if (DiskScanLogger.scanStopped) {
                    return 0;
                }
                File[] fileArray = file.listFiles();
                if (fileArray == null) {
                    return 0;
                } else {
                    int i = 0;
                    for (; i < fileArray.length; i++) {
                        if (DiskScanLogger.scanStopped) {
                            break;
                        }
                        if (fileArray[i] != null) {
                            size += fileArray[i].isDirectory() ? computeSize(fileArray[i])
                                    : fileArray[i].length();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Appends to both lists together so that index i of filePaths holds the path of files[i].
     */
    public synchronized void addFile2List(int type, int type2, File file, long size) {
        files.add(file);
        filePaths.add(file.getAbsolutePath());
    }

    public boolean isScanDoing() {
        return scanning;
    }

    /**
     * Returns the live synchronized list, which keeps growing while a scan runs.
     */
    public List<String> getPathList() {
        return filePaths;
    }

    public void stopScanner() {
        // Reports the files found so far before stopping.
        if (callback != null) {
            callback.scanOver(files);
        }
        DiskScanLogger.getInstance().shutDown();
        DiskScanLogger.scanStopped = true;
        // Interrupts the scan task if it is still running.
        executor.shutdownNow();
        // Saving the last visited path lets the next incremental scan start there.
        if (EmptyUtils.isNotEmpty(lastFile)) {
            PrefsUtil.getInstance().setLastScannerPath(FileScanner.class.getSimpleName(), lastFile.getAbsolutePath());
        }
        scanning = false;
    }


    public interface ScanCallback {
        void scanOneFile(File file, long size);

        void scanOver(List<File> files);
    }
}
