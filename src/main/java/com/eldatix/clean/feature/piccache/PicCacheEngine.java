/*
 * Finds picture files on external storage that the MediaStore image index does not list, sorts
 * them into two PicCacheGroup sets, and deletes the checked ones on request. One group holds
 * extensionless files whose header marks them as images; the other holds files with a picture
 * extension whose path contains a CachePicPathLib path. In the interactive path, startLoad queries
 * MediaStore on the engine pool and then runs a full or incremental walk. That walk fans
 * second-level entries out to threadCount drain workers, and the last of them flushes the buffers
 * and calls onFinish. startScanByService instead walks synchronously on the caller's thread,
 * returns plain File lists and stores totals in PicCachePrefs; stopScanner saves the last visited
 * path so the next incremental scan resumes from it.
 */
package com.eldatix.clean.feature.piccache;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.seldeno.next.common.commonutils.EmptyUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.StrorageUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.eldatix.clean.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class PicCacheEngine {

    /**
     * Callbacks run on worker threads. onFakeImgsLoadFinish fires for each matched file,
     * onLoadSomeImgs fires when buffered items are flushed on the update interval, and onFinish
     * fires from the worker whose increment brings finishedThreadCount to threadCount, unless the
     * scan was cancelled.
     */
    public interface ScanListener {
        void onFakeImgsLoadFinish(CleanPicCacheInfo cacheItem);
        void onLoadSomeImgs();
        void onFinish();
    }

    private long scanStartTime;
    /**
     * Supplied through EngineBuilder.addFakeDrawableId and defaults to an empty array.
     */
    private final int[] fakeDrawableIds;
    private final boolean debugable;
    private final ExecutorService threadPool;
    /**
     * Written by every drain worker as it visits entries, and volatile so stopScanner reads the
     * latest one. Its path becomes the resume point of the next incremental scan.
     */
    private volatile File lastFile;
    /**
     * Read from PrefsUtil on each startLoad. When true and a saved path exists, scanning starts
     * from that path instead of the whole external storage.
     */
    private  boolean incrementalScan;
    /**
     * Lowercased so donotDelete can match case-insensitively against a lowercased path; the match
     * is a substring test, not a prefix test.
     */
    private final String dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath().toLowerCase();

    public interface DeleteListener {
        void onStart();
        void onDeleteOne(CleanPicCacheInfo cacheItem);
        void onDeleteFinish();
    }
    public ExecutorService getThreadPool(){
        return threadPool;
    }

    /**
     * The constructor is private so EngineBuilder is the only way in. The first PicCacheGroup
     * argument is true for the extensionless group and false for the cache-picture group.
     */
    private PicCacheEngine(int[] fakeDrawableIds, boolean debugable, ExecutorService threadPool) {
        super();
        this.fakeDrawableIds = fakeDrawableIds;
        this.debugable = debugable;
        noExtensionData = new PicCacheGroup(true, debugable);
        cachePicData = new PicCacheGroup(false, debugable);
        this.threadPool = threadPool;
    }
    /**
     * Counts drain workers that have emptied pendingFiles. It is reset to 0 at scan start and in
     * cancel, so only the worker that reaches exactly threadCount runs the finish step.
     */
    private final AtomicInteger finishedThreadCount = new AtomicInteger();
    /**
     * Exactly this many drain workers are submitted, so onFinish depends on every one of them
     * reaching its increment.
     */
    private final int threadCount = Runtime.getRuntime().availableProcessors();
    /**
     * Time of the last flush. It also serves as the lock in checkPicFile, so only one thread at a
     * time compares and flushes.
     */
    private final AtomicLong lastUpdateTime = new AtomicLong();
    private final PicCacheGroup noExtensionData, cachePicData;

    /**
     * collectedPicFiles holds results of the service scan. pendingFiles is the shared work queue:
     * it is filled by a single producer task before any worker starts, then drained from the front
     * through pollPendingFile.
     */
    private final List<File> collectedPicFiles = new ArrayList<File>(),pendingFiles = new ArrayList<>();
    private final List<File> noExtensionFiles = new ArrayList<File>();

    /**
     * MediaStore paths used only by the service scan. scanGarbagePic fills the list, and
     * startScanByService clears it once both passes are done.
     */
    private final ArrayList<String>  mediaStoreQueryPaths = new ArrayList<>();
    /**
     * Assigned by startLoad's task. checkPicFile and donotDelete dereference it, so startLoad must
     * have run before either is used.
     */
    private ArrayList<String> mediaStorePaths ;
    /**
     * Both scans iterate this list while synchronized on the list object itself.
     */
    private List<CachePicPathLib> picPathLibs = null;
    public static final class EngineBuilder {
        private int[] fakeDrawableIds = new int[] {};
        private boolean debug = false;
        private ExecutorService threadPool;

        public EngineBuilder addFakeDrawableId(int[] params) {
            fakeDrawableIds = params;
            return this;
        }
        public EngineBuilder debugable(boolean debugable) {
            debug = debugable;
            return this;
        }

        public EngineBuilder addThreadPool(ExecutorService threadPool) {
            this.threadPool = threadPool;
            return this;
        }

        /**
         * Without a supplied pool, a ThreadPoolExecutor is built with core size equal to the CPU
         * count and a queue of capacity Integer.MAX_VALUE. Because ThreadPoolExecutor adds threads
         * beyond the core size only when the queue is full, the maximum size and the 5-second
         * keep-alive effectively never apply.
         */
        public PicCacheEngine build() {
            if(threadPool==null){
                ThreadFactory namedThreadFactory = Executors.defaultThreadFactory();
                BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(Integer.MAX_VALUE);
                threadPool = new ThreadPoolExecutor(Runtime.getRuntime().availableProcessors(), Integer.MAX_VALUE, 5L,
                        TimeUnit.SECONDS, workQueue,namedThreadFactory);
            }
            return new PicCacheEngine(fakeDrawableIds, debug,threadPool);
        }
    }

    private boolean finished = false;
    private int updateIntervalMs = 1000;
    private boolean cancelled = false;
    /**
     * Holds the engine lock, and every scan loop checks the flag it sets. Partial results are
     * cleared only while the scan is unfinished, so the results of a completed scan survive a
     * later cancel.
     */
    public void cancel() {
        synchronized(this) {
            cancelled = true;
            Logger.exi("picdev","CleanPicCacheEngine---cancel ---- 108 --isCancel =  " + cancelled);
            if (!finished) {
                clearAllData();
            }
            finishedThreadCount.set(0);
        }
    }



    /**
     * Resets cancelled before queuing work. If the pool has been shut down, for example by
     * stopScanner, nothing is queued and the listener is never called, because shutdownNow is
     * permanent.
     */
    public void startLoad(final Context context, final ScanListener listener, List<CachePicPathLib> picPathLibs) {
        this.picPathLibs = picPathLibs;
        incrementalScan = PrefsUtil.getInstance().getScannerIncrease();
        final Context appContext = context.getApplicationContext();
        cancelled = false;
        final ExecutorService pool = threadPool;
        if (!pool.isShutdown() && !pool.isTerminated()) {
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    // The previous list is emptied only for a full scan; in either case the next
                    // line replaces the reference.
                    if(null!=mediaStorePaths&&!incrementalScan){
                        mediaStorePaths.clear();
                    }
                    mediaStorePaths =   queryMediaPaths(appContext);

                    //扫描 图片
                    scanAllDiskImage(listener);
                }
            });
        }
    }

    /**
     * 查询外部媒体数据库中的所有图片文件路径
     *
     * @return 包含所有媒体库中 图片路径的数组
     */
    private  ArrayList<String> queryMediaPaths(Context context) {
        // Returns an empty list when the read permission is missing or the query throws. In that
        // case checkPicFile filters nothing out, and donotDelete refuses every path because the
        // size is 0.
        ArrayList<String> mediaStorePaths = new ArrayList<>();
        // 请求所有的 图片媒体的 数据字段
        String[] projection = {MediaStore.Images.Media.DATA};

        if(ActivityCompat.checkSelfPermission(context,Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
            try {
                Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
                try {
                    if (null != cursor && cursor.moveToFirst()) {
                        final int columnIndexOrThrow = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        do {
                            String imagePath = cursor.getString(columnIndexOrThrow);
                            mediaStorePaths.add(imagePath);
                        } while (cursor.moveToNext());
                        // Closed here on the normal path; the finally block covers an empty cursor
                        // and an exception thrown partway.
                        cursor.close();
                    }
                } finally {
                    if (null != cursor && !cursor.isClosed()) cursor.close();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }


        return mediaStorePaths;
    }

    private void scanAllDiskImage(ScanListener listener) {
        /** 更新时间戳记录 */
        finished = false;
        lastUpdateTime.set(System.currentTimeMillis());

        scanStartTime = System.currentTimeMillis();

        // Resetting the counter before the queue is refilled keeps a count left over from an
        // earlier scan from triggering an early finish.
        finishedThreadCount.set(0);

        pendingFiles.clear();

        // The key is the class's simple name, the same key stopScanner writes.
        String lastPath = PrefsUtil.getInstance().getLastScannerPath(PicCacheEngine.class.getSimpleName());

        Logger.exi(Logger.WTTAG, "CleanPicCacheEngine-scanAllDiskImage-186-", String.format("增量扫描：%b, 上次扫描的路径：%s", incrementalScan, lastPath));
        if(incrementalScan && EmptyUtils.isNotEmpty(lastPath)) {
            // 增量的方式
            traverseParentFile(listener, lastPath);
        }else {
            // 全盘扫描
            final String defaultPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            // If the storage root cannot be listed or is empty, no work is scheduled and onFinish
            // never fires.
            if (!TextUtils.isEmpty(defaultPath)) {
                final File scanFile = new File(defaultPath);
                final File[] scanFilesList = scanFile.listFiles();
                if (null != scanFilesList && scanFilesList.length > 0) {
                    scanFilesInThreads(listener, scanFilesList);
                }
            }
        }
    }

    /**
     * Synchronized on the engine so two workers cannot take the same head entry. Workers test
     * size() outside the lock, so another worker may empty the queue between that test and this
     * call, which is why it can return null.
     */
    private synchronized File pollPendingFile() {
        if (pendingFiles.size() > 0) {
            final File first = pendingFiles.get(0);
            try {
                pendingFiles.remove(0);
            }catch (Exception e){
                e.printStackTrace();
            }
            return first;
        } else {
            return null;
        }
    }

    /**
     * 遍历父目录所有的 兄弟节点
     * @param lastPath 最新路径
     */
    private void traverseParentFile(ScanListener listener, String lastPath) {
        // If StrorageUtil.getLeftoverFiles returns any files for the path, those are scanned and
        // the climb stops. Otherwise the method retries one directory higher. For a saved /a/b/c
        // that never yields files, it tries /a/b, then /a, then /, and then stops when the parent
        // is null, with no scan and no onFinish.
        if(cancelled)   return;

        File[] siblingsFile = StrorageUtil.getLeftoverFiles(lastPath);

        if (EmptyUtils.isNotEmpty(siblingsFile)) {
            // 对所有的兄弟节点进行扫描
            scanFilesInThreads(listener,  siblingsFile);
            return;
        } else {
            Logger.exi(Logger.WTTAG, "CleanPicCacheEngine-traverseParentFile-208-", String.format("lastPath: %s, 兄弟节点为空，需要扫描父目录的兄弟节点", lastPath));
        }

        File currentFile = new File(lastPath);
        File parentFile = currentFile.getParentFile();
        if (EmptyUtils.isNotEmpty(parentFile) && parentFile.exists()) {
            lastPath = parentFile.getAbsolutePath();

            traverseParentFile(listener, lastPath);
        } else {
            // 当前节点的父节点为空，已经遍历完所有的节点
            Logger.exi(Logger.WTTAG, "CleanPicCacheEngine-traverseParentFile-213-", "当前节点的父目录为空结束扫描");
        }

    }

    /**
     * Runs on ThreadPool, not the engine pool. Only checked items that pass donotDelete are
     * removed, and the result of File.delete is not inspected. The stored size and count are
     * whatever the two groups hold at that moment, not what was deleted.
     */
    public void startDelete( final Context context,  final List<CleanPicCacheInfo> infos) {
        final Context appContext = context.getApplicationContext();
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                if (infos.size() > 0) {
                    CleanPicCacheInfo cacheItem;
                    for (int i = 0; i < infos.size(); i++) {
                        cacheItem = infos.get(i);
                        if (null != cacheItem && cacheItem.isChecked()) {
                            if (donotDelete(cacheItem.getFilePath())) continue;
                            new File(cacheItem.getFilePath()).delete();
                        }
                    }
                }
                PicCachePrefs.getInstance(appContext).putLong("clean_pic_cache_size", getAllTotalSize());
                PicCachePrefs.getInstance(appContext).putInt("clean_pic_cache_count", getAllPicNum());
            }
        });
    }

    /**
     * A producer task on ThreadPool handles the top level. Plain files are checked directly, and
     * each directory's children are queued, so depth-first recursion starts one level down inside
     * the drain workers.
     */
    private void scanFilesInThreads(final ScanListener listener, final File[] scanFilesList) {
        final ExecutorService pool = threadPool;
        if(!pool.isShutdown() && !pool.isTerminated()) {
            ThreadPool.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    if(cancelled)    return;
                    for (int i = 0; i < scanFilesList.length; i++) {
                        final File file = scanFilesList[i];
                        try {
                            if (file.isDirectory()) {
                                final File[] listFiles = file.listFiles();
                                if (null != listFiles && listFiles.length > 0) {
                                    for (int j = 0; j < listFiles.length; j++) {
                                        final File child = listFiles[j];
                                        // A null child is queued too and later skipped by the
                                        // worker's null check. A child that whiteListFile accepts
                                        // is never queued, so its subtree is not scanned.
                                        if(null == child || !PicFileChecker.whiteListFile(child.getAbsolutePath()))
                                            pendingFiles.add(child);
                                    }
                                }

                            } else if (!PicFileChecker.whiteListFile(file.getAbsolutePath())) {
                                checkPicFile(file, listener);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    totalFileCount = pendingFiles.size();
                    // Submission stops as soon as the pool is shut down. Any worker not submitted
                    // never increments finishedThreadCount.
                    for (int i = 0; i < threadCount && !pool.isShutdown() && !pool.isTerminated(); i++) {
                        pool.execute(new Runnable() {
                            @Override
                            public void run() {
                                if(cancelled)   return;
                                while (pendingFiles.size() > 0) {
                                    final File file = pollPendingFile();
                                    // Skips a null queue entry and any entry deleted since it was
                                    // queued.
                                    if (null == file || !file.exists()) continue;
                                    scanFileRecursive(file, listener);
                                }
                                if(cancelled )    return;
                                // With 8 cores, 8 workers are submitted, and only the eighth to
                                // finish flushes both buffers into the visible lists and reports
                                // completion.
                                if (finishedThreadCount.incrementAndGet() == threadCount) {
                                    if(cancelled)   return;
                                    noExtensionData.addBufferDataToRealData();
                                    cachePicData.addBufferDataToRealData();


                                    long scanEndTime = System.currentTimeMillis();
                                    long totalScanTime = (scanEndTime - scanStartTime);
                                    int allPicNum = getAllPicNum();
                                    Logger.exi("picdev","CleanPicCacheEngine---run --364-- 总扫描文件个数：" + allPicNum);
                                    // Average milliseconds per picture found, logged only when the
                                    // count is nonzero to avoid division by zero.
                                    if (allPicNum != 0) Logger.exi("picdev","CleanPicCacheEngine---run --364-- 平均时间：" + (totalScanTime / (float) (allPicNum)));
                                    if(cancelled)   return;
                                    // Set before onFinish so isFinish is already true inside the
                                    // callback, and a later cancel keeps the results.
                                    finished = true;
                                    listener.onFinish();
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Walks depth-first and records every existing entry it visits in lastFile. Subdirectories
     * accepted by whiteListFile are skipped, and cancellation is checked before each entry.
     */
    private void scanFileRecursive(File file, ScanListener listener) {
        if(cancelled)   return;
        if (null != file) {
            if (file.isFile()) {
                checkPicFile(file, listener);
            } else {
                final File[] listFiles = file.listFiles();
                if (null != listFiles && listFiles.length > 0) {
                    for (int i = 0; i < listFiles.length; i++) {
                        if(cancelled)   return;
                        File itemFile = listFiles[i];
                        if (null != itemFile && itemFile.exists()) {
                            lastFile = itemFile;

                            if (itemFile.isDirectory()) {
                                if(!PicFileChecker.whiteListFile(itemFile.getAbsolutePath()))
                                    scanFileRecursive(itemFile, listener);
                            } else {
                                checkPicFile(itemFile, listener);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes the selected items from both groups and returns them with the extensionless ones
     * first; it passes 1 for the extensionless group and 2 for the cache group.
     */
    public List<CleanPicCacheInfo>  getPicDeleteList (){
        List< CleanPicCacheInfo> picDeleteList = new ArrayList<CleanPicCacheInfo>();
        picDeleteList.addAll(noExtensionData.removeSelectedPicCacheList(1));
        picDeleteList.addAll(cachePicData.removeSelectedPicCacheList(2));
        return picDeleteList;
    }


    /**
     * 设计为 2种图片
     * 1  没有后缀名的图片【这里有筛选逻辑】
     * 2  有后缀名的图片
     * 优化逻辑：
     *   1 图片已经在媒体数据库的 不显示
     *   2 只识别路径中包含了清理库的路径 图片
     */
    private void checkPicFile(File itemFile, ScanListener listener) {
        // A file with a recognised picture extension is kept only if MediaStore does not list it
        // and its path falls under a path library. A file without an extension is kept if its
        // header reads as an image, and that branch has no MediaStore filter.
        if (PicFileChecker.isPicFile(itemFile.getAbsolutePath())) {

            // An exact string match against the MediaStore DATA column. A match returns before the
            // flush check below, so listed files never trigger a progress update.
            if(mediaStorePaths.contains(itemFile.getAbsolutePath())) return;
            boolean isInPicPathLibs = isInPicPathLibs(itemFile);
            if (isInPicPathLibs) {
                //如果是已知的图片格式，且路径在清理库中，是缓存图片
                CleanPicCacheInfo cacheData = buildPicInfo(itemFile);
                boolean checked = false;
                checked = cachePicData.getDefaultChecked();
                cacheData.setChecked(checked);

                // Checked before buffering, so a cancelled scan stops adding items into the groups
                // that cancel has just cleared.
                if(cancelled)   return;
                cachePicData.addNewBufferPicCacheData(cacheData);
                listener.onFakeImgsLoadFinish(cacheData);
            }
        } else if (PicFileChecker.isNoExtentFile(itemFile.getName()) && PicFileChecker.isPicFileByFileHeader(itemFile.getAbsolutePath())) {
            //如果是未知格式，判断文件头，看是否是图片，是缓存图片
            CleanPicCacheInfo cacheData = buildPicInfo(itemFile);

            boolean checked = false;
            checked = noExtensionData.getDefaultChecked();
            cacheData.setChecked(checked);

            if(cancelled)   return;
            noExtensionData.addNewBufferPicCacheData(cacheData);
            listener.onFakeImgsLoadFinish(cacheData);
        }
        // Reached for every other checked file, picture or not, so flushes only happen while files
        // are being visited. Whatever is still buffered at the end is flushed by the last drain
        // worker.
        synchronized (lastUpdateTime) {
            if (System.currentTimeMillis() - lastUpdateTime.get() > updateIntervalMs) {
                // 经常地发布消息，又不至于太快
                if(cancelled)   return;
                noExtensionData.addBufferDataToRealData();
                cachePicData.addBufferDataToRealData();

                listener.onLoadSomeImgs();
                /**
                 *  初始阶段，经常刷新；后期，无需太频繁了，进行降速
                 */
                if (noExtensionData.getPicList().size() > 4 || cachePicData.getPicList().size() > 4) {
                    updateIntervalMs = 2000;
                }
                lastUpdateTime.set(System.currentTimeMillis());
            }
        }
    }

    /**
     * Sums the lists exposed by the two groups. For the total size the sum is taken as a long, so
     * the two group sizes add without int overflow.
     */
    public int getAllPicNum() {
        return noExtensionData.getPicList().size() + cachePicData.getPicList().size();
    }

    public int getAllPicSelectedNum() {
        return noExtensionData.getSelectedNum() + cachePicData.getSelectedNum();
    }

    public long getNoExtensionDataSeletedSize() {
        return noExtensionData.getSelectedSize();
    }

    public long getNoExtensionDataTotalSize() {
        long noExtensionDataSize = noExtensionData.getTotalSize();
        return noExtensionDataSize;
    }

    public long getCachePicDataSelectedSize() {
        return cachePicData.getSelectedSize();
    }

    public long getCachePicDataTotalSize() {
        return cachePicData.getTotalSize();
    }

    public long getAllPicSelectedSize() {
        return noExtensionData.getSelectedSize() + cachePicData.getSelectedSize();
    }

    public long getAllTotalSize() {
        return noExtensionData.getTotalSize() + cachePicData.getTotalSize();
    }

    /**
     * Used by cancel to drop partial results from both groups.
     */
    public void clearAllData() {
        noExtensionData.clearData();
        cachePicData.clearData();
    }

    public List<CleanPicCacheInfo> getNoExtensionData() {
        return noExtensionData.getPicList();
    }

    public List<CleanPicCacheInfo> getCachePicData() {
        return cachePicData.getPicList();
    }

    private int totalFileCount;


    /**
     * Both the Date and the raw time come from lastModified in milliseconds, and the size is the
     * file length in bytes.
     */
    private CleanPicCacheInfo buildPicInfo(File file) {
        CleanPicCacheInfo info = new CleanPicCacheInfo();
        info.setFilePath(file.getAbsolutePath());
        info.setSize(file.length());
        info.setDate(new Date(file.lastModified()));
        info.setTime(file.lastModified());
        info.setFileName(file.getName());
        return info;
    }

    /**
     * Applies select-all or select-none to every item in the extensionless group.
     */
    public void checkNoExtensionDatas( boolean allSelect) {
        noExtensionData.checkAllDatas(allSelect);

    }

    public void checkCachePicDatas(boolean allSelect) {
        cachePicData.checkAllDatas(allSelect);
    }

    public PicCacheGroup getNoExtensionDataWrapper() {
        return noExtensionData;
    }

    public PicCacheGroup getCachePicDataWrapper() {
        return cachePicData;
    }

    /**
     * 在删除文件之前
     * 判断删除的条件
     * return true 为不删除
     * 0.特殊的bitmap文件
     * 1.媒体库路径为空或已包含该文件
     * 2.DCIM文件夹
     */
    public boolean donotDelete(String path) {
        // Relies on mediaStorePaths from the last startLoad. For example, if the permission was
        // denied the list is empty, so every file is kept; a path such as
        // /storage/emulated/0/DCIM/x.jpg is kept because its lowercased form contains the DCIM
        // path.
        if (PicFileChecker.whiteListFile(path) || mediaStorePaths.size() == 0 || mediaStorePaths.contains(path) || path.toLowerCase().contains(dcimPath)) {
            return true;
        }
        return false;
    }
    public boolean isFinish() {
        return finished;
    }

    public List<CachePicPathLib> getCachePicList(){

        return picPathLibs;
    }

    /**
     * Shared by both service passes. They are reset only in scanGarbagePic and only with
     * permission granted, so scanCachePicPaths adds to the same totals. For example, three 100 KB
     * extensionless files plus two 50 KB cached files give a count of 5 and a size of 400 KB.
     */
    private long totalSize = 0;
    private int totalCount = 0;

    /**
     * Runs synchronously on the caller's thread and ignores the pool and the cancelled flag. The
     * order matters: scanGarbagePic fills mediaStoreQueryPaths, which the cache pass filters
     * against, and the list is cleared only afterwards. The lists handed to the listener are the
     * engine's own fields, which the next call clears.
     */
    public void startScanByService(final Context context, ServiceScanListener listener, List<CachePicPathLib> picPathLibs) {
        this.picPathLibs = picPathLibs;
        noExtensionFiles.clear();
        collectedPicFiles.clear();

        scanGarbagePic(context);
        scanCachePicPaths(context);
        mediaStoreQueryPaths.clear();
        if(ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
            PicCachePrefs.getInstance(context).putLong("clean_pic_cache_size", totalSize);
            PicCachePrefs.getInstance(context).putInt("clean_pic_cache_count", totalCount);
        }

        if (null != listener) {
            listener.onFinish(noExtensionFiles, collectedPicFiles);
        }

    }

    /**
     * 扫描没有后缀名的图片
     */
    private  void scanGarbagePic(Context context) {

        // Without the permission nothing happens here and the totals keep their old values;
        // startScanByService then also skips saving them.
        if(ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
            totalSize = 0;
            totalCount = 0;
            try {
                // 请求所有的 图片媒体的 数据字段
                String[] projection = {MediaStore.Images.Media.DATA};
                Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
                try {
                    if (null != cursor && cursor.moveToFirst()) {
                        final int columnIndexOrThrow = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        do {
                            String imagePath = cursor.getString(columnIndexOrThrow);
                            mediaStoreQueryPaths.add(imagePath);
                        } while (cursor.moveToNext());
                        cursor.close();
                    }
                } finally {
                    if (null != cursor && !cursor.isClosed()) cursor.close();
                }

                // 进行扫描图片
                final String defaultPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                if (!TextUtils.isEmpty(defaultPath)) {
                    final File scanFile = new File(defaultPath);
                    if (scanFile.exists()) {
                        // Walks the entire external storage in extensionless mode.
                        collectFiles(scanFile, false);
                    }

                }

                if(debugable)
                    Logger.exi("picdev","CleanPicCacheEngine---scanGarbagePic ---- 595 -- 后台扫描张:" + totalCount + "，大小：" + totalSize);



            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }




    /**
     * 实现扫描缓存图片扫描规则
     */
    private void scanCachePicPaths(Context context) {
        // Walks each library root in cache mode. An exception stops the remaining libraries but
        // keeps what was already collected.
        if(null == picPathLibs || picPathLibs.size() <= 0) return ;
        synchronized (picPathLibs){
            try {
                for (CachePicPathLib cachePicPathLib : picPathLibs ){
                    if(null == cachePicPathLib) continue;
                    final File scanFile = new File(cachePicPathLib.getFilePath());
                    if (scanFile.exists()) {
                        collectFiles(scanFile, true);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }







    }


    /**
     * Recurses into every directory that whiteListFile does not accept. Cache mode keeps files
     * with a picture extension that MediaStore does not list and that isCollectPicFile accepts;
     * the other mode keeps extensionless files with an image header. Each kept file adds its
     * length to totalSize and one to totalCount.
     */
    private void collectFiles(File scanFile, boolean isCacheMng) {
        if(null == scanFile)    return ;
        final File[] listFiles = scanFile.listFiles();
        if (null != listFiles && listFiles.length > 0) {
            for (int i = 0, siz = listFiles.length; i < siz; i++) {
                final File file = listFiles[i];
                if (null != file) {
                    if (file.isDirectory()) {
                        if(!PicFileChecker.whiteListFile(file.getAbsolutePath()))
                            collectFiles(file, isCacheMng);
                    } else {
                        if(isCacheMng){
                            //缓存垃圾清理逻辑
                            if (PicFileChecker.isPicFile(file.getAbsolutePath())) {
                                if(mediaStoreQueryPaths.contains(file.getAbsolutePath())) continue;
                                if (PicFileChecker.isCollectPicFile(file)) {
                                    totalSize += file.length();
                                    ++totalCount;
                                    collectedPicFiles.add(file);
                                }
                            }
                        }else{
                            //没后缀名垃圾清理逻辑
                          if (PicFileChecker.isNoExtentFile(file.getName()) && PicFileChecker.isPicFileByFileHeader(file.getAbsolutePath())) {
                                totalSize += file.length();
                                ++totalCount;
                                noExtensionFiles.add(file);
                            }
                        }
                    }
                }
            }
        }
    }

    public interface ServiceScanListener {
        void onFinish(List<File> noExtensionFiles, List<File> cachePicFiles);
    }

    public void stopScanner() {
        // shutdownNow interrupts running engine-pool tasks and discards queued ones. The producer
        // task in scanFilesInThreads runs on ThreadPool, so it is not interrupted, but it submits
        // no more workers once it sees the pool shut down.
        threadPool.shutdownNow();
        if(EmptyUtils.isNotEmpty(lastFile)) {
            // Saved under the same key scanAllDiskImage reads, so an incremental scan resumes near
            // the last visited entry.
            PrefsUtil.getInstance().setLastScannerPath(PicCacheEngine.class.getSimpleName(), lastFile.getAbsolutePath());
        }
        // Marks the scan finished, so a later cancel keeps the collected data.
        finished = true;
    }

    public File getLastFile() {
        return lastFile;
    }

    private boolean isInPicPathLibs(File itemFile){

        if(null == itemFile){
            return false;
        }
        if(null == picPathLibs || picPathLibs.size() <= 0) return false;
        synchronized (picPathLibs){
            try {
                for (CachePicPathLib cachePicPathLib : picPathLibs){
                    if(null==cachePicPathLib)continue;
                    // A case-insensitive substring test anywhere in the path, not a prefix test.
                    // For example, a library path of pictures/cache matches
                    // /storage/emulated/0/Pictures/Cache/a.jpg.
                    if(itemFile.getAbsolutePath().toLowerCase().contains(cachePicPathLib.getFilePath().toLowerCase())){
                        return true;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return false;
    }

}
