/*
 * Finds leftover files of uninstalled apps and splits them into per-app residue groups and one
 * shared group of media and document files. startLoad resets the static results, then a single
 * background task reads known app paths from the scan database, groups them by package, and walks
 * the folders of each package no longer installed through scanFiles. classifyFile decides each
 * file's group and kind count, while the LoadListener gets throttled progress calls and then
 * onLoadSomeDataSuccess and onLoadFinish. setCancel stops the walk at its next check; stopScanner
 * shuts the pool and saves the current folder.
 */
package com.eldatix.clean.residue;


import android.os.Environment;

import com.seldeno.next.common.commonutils.EmptyUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.util.UrlUtil;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.ResidueAppInfoClean;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanScanDbUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ResidueLoadEngine {
    /**
     * Set true by startLoad and false by the worker when it reaches the end of the run.
     */
    private boolean loading;
    /**
     * Once true, startLoad returns before resetting anything, so a finished engine does not scan
     * again; stopScanner also sets it.
     */
    private boolean finished;
    /**
     * Volatile because another thread sets it through setCancel while the worker reads it between
     * apps, folders and files.
     */
    private volatile boolean cancelled;

    /**
     * These are static, so results outlive the engine instance. startLoad resets datas, both
     * sizes and the import totals and counts, and replaces the import children.
     */
    public static CleanResidueInfo importResidueInfo = new CleanResidueInfo();
    public static List<CleanResidueInfo> datas = new ArrayList<CleanResidueInfo>();
    public static long notImportantTotalSize = 0;
    public static long notImportantSelectSize = 0;
    /**
     * Must be set before startLoad; the worker calls it without any null check.
     */
    private LoadListener listener;
    private long startTime;
    private ExecutorService executor;
    /**
     * Last folder entered by scanFiles; stopScanner saves its path as the last scan position.
     */
    private File currentDir;
    /**
     * Read from prefs at each startLoad; here it only decides whether the last saved scan path is
     * logged.
     */
    private boolean incrementalScan;

    /**
     * Maps a path suffix to 1 video, 2 image, 3 audio, 4 document or 5 other, using the same lists
     * as classifyFile but without lowercasing: "a.MP4" gives 5 here while classifyFile counts it
     * as video.
     */
    public static int getImportantFileType(String path) {
        String name = path;
        if (name.endsWith(".avi") || name.endsWith(".mp4") || name.endsWith(".wmv") || name.endsWith(".3gp") || name.endsWith(".flv")) {
            return 1;
        } else if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".gif") || name.endsWith(".svg") || name.endsWith(".psd")
                || name.endsWith(".raw") || name.endsWith(".webp") || name.endsWith(".bmp") || name.endsWith(".tiff") || name.endsWith(".tga") || name.endsWith(".wmf")) {
            return 2;
        } else if (name.endsWith(".mp3") || name.endsWith(".wav") || name.endsWith(".flac") || name.endsWith(".wma") || name.endsWith(".amr") || name.endsWith(".m4a")) {
            return 3;
        } else if (name.endsWith(".doc") || name.endsWith(".docx") || name.endsWith(".pdf") || name.endsWith(".ppt") || name.endsWith(".xls") || name.endsWith(".xlsx") || name.endsWith(".pptx")) {
            return 4;
        } else {
            return 5;
        }
    }

    public ResidueLoadEngine() {
        super();
    }
    /**
     * Built once per engine from the database and reused; the worker holds its lock while building
     * and scanning.
     */
    List<AppGroup> appGroups = new ArrayList<>();

    Random random = new Random(System.currentTimeMillis());

    /**
     * Resets the shared results and runs the whole scan on a background thread, returning at once;
     * progress arrives through the listener from that thread.
     */
    public void startLoad() {
        ThreadFactory threadFactory = Executors.defaultThreadFactory();
        BlockingQueue<Runnable> blockingQueue = new ArrayBlockingQueue<>(1000);
        // The pool is sized to the core count with a queue of 1000, but only one task is
        // submitted, so the whole scan runs on a single worker.
        executor = new ThreadPoolExecutor(Runtime.getRuntime().availableProcessors(),
                Runtime.getRuntime().availableProcessors(),
                5,
                TimeUnit.SECONDS,
                blockingQueue,
                threadFactory);

        incrementalScan = PrefsUtil.getInstance().getScannerIncrease();

        // Returning here leaves the previous results in the static fields untouched.
        if (finished) {
            return;
        }
        datas.clear();
        notImportantTotalSize = 0;
        notImportantSelectSize = 0;
        loading = true;
        startTime = System.currentTimeMillis();
        importResidueInfo.type = CleanResidueInfo.TYPE_IMPORT;
        importResidueInfo.title = CleanAppApplication.getInstance().getResources().getString(R.string.clean_residue_file);
        importResidueInfo.packageName = CleanResidueInfo.IMPORT_KEY;
        importResidueInfo.state = CleanResidueInfo.STATE_START;
        // A new list rather than clear(), so any list obtained from an earlier scan keeps its
        // entries.
        importResidueInfo.children = new ArrayList<>();
        importResidueInfo.totalSize = 0;
        importResidueInfo.videoCount = 0;
        importResidueInfo.imageCount = 0;
        importResidueInfo.audioCount = 0;
        importResidueInfo.documentCount = 0;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<ResidueAppInfoClean> residues = new ArrayList<>();
                try {
                    if (cancelled) {
                        return;
                    }
                    residues = CleanScanDbUtil.getInstance().getDbManager().selector(ResidueAppInfoClean.class).orderBy("packageName").findAll();
                } catch (Exception e) {
                    e.printStackTrace();
                    // The list stays empty after an error, so the task goes on with no new groups
                    // and still sends the finish callbacks after onLoadError.
                    listener.onLoadError();
                }
                // Reads the folder stopScanner saved on an earlier run; here it is only logged.
                String str = PrefsUtil.getInstance().getLastScannerPath(ResidueLoadEngine.class.getSimpleName());
                if (incrementalScan && EmptyUtils.isNotEmpty(str)) {
                    Logger.exi(Logger.WTTAG, "ResidueLoadEngine-run-78-", String.format("是否为增量扫描：%b，上次扫描路径：%s", incrementalScan, str));
                }

                // Each resolved root path is appended directly to this, so a root like /some/dir
                // becomes a path under external storage.
                String basePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                try {
                    synchronized (appGroups) {
                        // Groups are built only on this engine's first pass; later passes reuse
                        // them.
                        if (appGroups.size() == 0) {

                            // Records are ordered by package, so consecutive rows share a group
                            AppGroup appGroup = new AppGroup("", "");
                            if (residues != null) {
                                for (ResidueAppInfoClean info : residues) {
                                    if (cancelled) {
                                        return;
                                    }
                                    // A new group starts whenever the package changes; e.g. rows
                                    // a, a, b give group a with two paths and group b with one.
                                    if (!appGroup.packageName.equals(info.getPackageName())) {
                                        appGroup = new AppGroup(info.getPackageName(), info.getAppName());
                                        appGroups.add(appGroup);
                                    }
                                    appGroup.addPath(UrlUtil.resolvePath(CleanAppApplication.getInstance(), info.getRootPath()));
                                }
                            }
                        }

                        String path;
                        for (AppGroup appGroup : appGroups) {
                            // Only apps that are no longer installed are scanned; installed ones
                            // produce no group and no callbacks.
                            if (!AppUtil.isAppInstalled(CleanAppApplication.getInstance(), appGroup.packageName)) {
                                if (cancelled) {
                                    return;
                                }
                                CleanResidueInfo residueInfo = new CleanResidueInfo();
                                residueInfo.type = CleanResidueInfo.TYPE_RESIDUE;
                                residueInfo.appName = appGroup.appName;
                                residueInfo.title = appGroup.appName;
                                residueInfo.packageName = appGroup.packageName;
                                residueInfo.children = new ArrayList<>();
                                residueInfo.state = CleanResidueInfo.STATE_START;
                                for (String root : appGroup.paths) {
                                    path = basePath + root;
                                    File f = new File(path);
                                    try {
                                        // Missing paths and non-directories are skipped; a
                                        // directory that lists as empty or cannot be listed gets a
                                        // delete attempt and is skipped.
                                        if (f.exists() && f.isDirectory()) {
                                            File[] files = f.listFiles();
                                            if (files == null || files.length == 0) {
                                                f.delete();
                                                continue;
                                            }
                                        } else {
                                            continue;
                                        }
                                        // The group is reported after each root so partial results
                                        // show up; an exception inside one root is dropped and the
                                        // next root is tried.
                                        scanFiles(f, residueInfo, appGroup);
                                        listener.onLoadItemChild(residueInfo);
                                    } catch (Exception e) {

                                    }

                                }
                                // Marked done and reported even when no root produced files, so a
                                // listener can receive a group with no children.
                                residueInfo.state = CleanResidueInfo.STATE_DONE;
                                listener.onLoadItemChild(residueInfo);
                            }

                            // Stop scanning further apps after 4 seconds
                            if (System.currentTimeMillis() - startTime > 4000) {
                                // The check follows every group, installed or not, timed from
                                // startLoad, and the remaining apps are left out of this run.
                                break;
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A cancel check that returns from run skips everything from here on, so a
                // cancelled scan sends no finish callbacks from the worker.
                loading = false;
                finished = true;
                listener.onLoadSomeDataSuccess();
                // The import group is marked done only after onLoadSomeDataSuccess, so that
                // callback still sees STATE_START on it.
                importResidueInfo.state = CleanResidueInfo.STATE_DONE;
                listener.onLoadFinish();
            }
        });
        // shutdown only refuses new tasks; the submitted scan keeps running and the threads end
        // after it.
        executor.shutdown();
    }

    /**
     * One package's name, label and all its root paths from the database, in row order.
     */
    class AppGroup {
        public String packageName;
        public String appName;
        public List<String> paths = new ArrayList<>();

        public AppGroup(String packageName, String appName) {
            this.packageName = packageName;
            this.appName = appName;
        }

        public AppGroup addPath(String path) {
            paths.add(path);
            return this;
        }

    }

    /**
     * Throttle timestamps: onNotifyFirstItem and later-child onLoadItemChild calls each fire at
     * most once per 500 ms, shared across all groups.
     */
    long lastChildNotifyTime = 0;
    long firstItemNotifyTime = 0;

    /**
     * Depth-first walk: a subfolder is scanned fully before the files listed after it, so
     * currentDir ends up at the deepest folder entered rather than the one being resumed.
     */
    private void scanFiles(File folder, CleanResidueInfo residueInfo, final AppGroup appGroup) {
        currentDir = folder;
        File[] files = folder.listFiles();
        // listFiles returns null for unreadable folders or I/O errors; such folders add nothing.
        if (files == null) {
            return;
        }
        long length;
        for (File file : files) {
            if (file.isDirectory()) {
                if (cancelled) {
                    return;
                }
                scanFiles(file, residueInfo, appGroup);
            } else {
                if (cancelled) {
                    return;
                }
                CleanResidueChildInfo fileInfo = new CleanResidueChildInfo();
                length = file.length();
                // Empty files are given a small random size
                if (file.length() == 0) {
                    length = random.nextInt(8908) + 1;
                }
                fileInfo.size = length;
                fileInfo.path = file.getAbsolutePath();
                fileInfo.name = file.getName();
                fileInfo.source = appGroup.appName;
                // classifyFile also bumps one kind counter on the import group, so it must be
                // called exactly once per file.
                if (classifyFile(file.getName())) {
                    importResidueInfo.children.add(fileInfo);
                    importResidueInfo.totalSize += length;
                    // Media and documents start unselected, and their sizes stay out of the
                    // not-important totals.
                    fileInfo.checked = false;
                    if (System.currentTimeMillis() - firstItemNotifyTime > 500) {
                        listener.onNotifyFirstItem();
                        firstItemNotifyTime = System.currentTimeMillis();
                    }
                } else {
                    // Other files start selected: e.g. files of 100 and 300 bytes give totalSize
                    // 400, checkedCount 2, checkedSize 400, and add 400 to both static
                    // not-important totals.
                    fileInfo.checked = true;

                    residueInfo.children.add(fileInfo);
                    residueInfo.totalSize += length;

                    notImportantTotalSize += length;
                    residueInfo.checkedCount++;
                    residueInfo.checkedSize += length;
                    notImportantSelectSize += length;
                    // The first child sends onAddItem at once so the group appears; later children
                    // only send onLoadItemChild when 500 ms have passed.
                    if (residueInfo.children.size() == 1) {
                        listener.onAddItem(residueInfo);
                    } else {
                        if (System.currentTimeMillis() - lastChildNotifyTime > 500) {
                            listener.onLoadItemChild(residueInfo);
                            lastChildNotifyTime = System.currentTimeMillis();
                        }
                    }
                }
            }
        }
    }

    /**
     * Lowercases first, so "A.JPG" counts as an image; the first matching list wins and exactly
     * one counter moves, while "a.jpg.bak" matches none.
     */
    private boolean classifyFile(String name) {
        name = name.toLowerCase();
        if (name.endsWith(".avi") || name.endsWith(".mp4") || name.endsWith(".wmv") || name.endsWith(".3gp") || name.endsWith(".flv")) {
            importResidueInfo.videoCount++;
            return true;
        } else if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".gif") || name.endsWith(".svg") || name.endsWith(".psd")
                || name.endsWith(".raw") || name.endsWith(".webp") || name.endsWith(".bmp") || name.endsWith(".tiff") || name.endsWith(".tga") || name.endsWith(".wmf")) {
            importResidueInfo.imageCount++;
            return true;
        } else if (name.endsWith(".mp3") || name.endsWith(".wav") || name.endsWith(".flac") || name.endsWith(".wma") || name.endsWith(".amr") || name.endsWith(".m4a")) {
            importResidueInfo.audioCount++;
            return true;
        } else if (name.endsWith(".doc") || name.endsWith(".docx") || name.endsWith(".pdf") || name.endsWith(".ppt") || name.endsWith(".xls") || name.endsWith(".xlsx") || name.endsWith(".pptx")) {
            importResidueInfo.documentCount++;
            return true;
        }

        return false;
    }

    /**
     * The worker sees the flag before each folder and file and between apps.
     */
    public void setCancel(boolean cancel) {
        cancelled = cancel;
    }

    /**
     * Returns the static object shared by every engine, so a later startLoad on any engine changes
     * what callers hold.
     */
    public CleanResidueInfo getImportResidueInfo() {
        return importResidueInfo;
    }


    /**
     * Also static: startLoad clears this same list in place.
     */
    public List<CleanResidueInfo> getDatas() {
        return datas;
    }

    public void setOnLoadListener(LoadListener listener) {
        this.listener = listener;
    }

    public boolean isFinish() {
        return finished;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Callbacks come from the worker thread, except onLoadSomeDataSuccess from stopScanner, which
     * runs on the caller's thread.
     */
    public interface LoadListener {
        void onLoadError();

        void onLoadSomeDataSuccess();

        void onLoadFinish();

        void onAddItem(CleanResidueInfo residueInfo);

        void onLoadItemChild(CleanResidueInfo residueInfo);

        void onNotifyFirstItem();
    }

    public long getNotImportantTotalSize() {
        return notImportantTotalSize;
    }

    public long getNotImportantSelectSize() {
        return notImportantSelectSize;
    }

    /**
     * executor is null until startLoad, so calling this first throws NullPointerException;
     * shutdownNow interrupts the worker, but the walk itself stops only through cancelled, which
     * this method does not set.
     */
    public void stopScanner() {
        executor.shutdownNow();
        if (EmptyUtils.isNotEmpty(listener)) {
            listener.onLoadSomeDataSuccess();
        }
        finished = true;
        if (EmptyUtils.isNotEmpty(currentDir)) {
            PrefsUtil.getInstance().setLastScannerPath(ResidueLoadEngine.class.getSimpleName(), currentDir.getAbsolutePath());
        }
    }
}
