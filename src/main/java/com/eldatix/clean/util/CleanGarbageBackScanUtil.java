package com.eldatix.clean.util;

import android.os.Handler;
import android.os.Looper;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.entity.SecondlevelGarbageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 后台垃圾扫描: 常驻通知栏、桌面小部件显示的垃圾总量. 扫描结果记在 prefs 里; deleteAfterScan 为 true 时
 * 扫完直接删除 (通知栏的 "扫描并清理").
 */
public class CleanGarbageBackScanUtil {

    private static final String KEY_TOTAL = "clean_back_scan_total_size";
    private static final String KEY_MEMORY = "clean_back_scan_memory_size";
    private static final String KEY_SPARE = "clean_back_scan_spare_size";
    private static final String KEY_FAKE = "clean_back_scan_fake_size";
    private static final long MB = 1024 * 1024;

    private static final CleanGarbageBackScanUtil INSTANCE = new CleanGarbageBackScanUtil();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean deleteAfterScan;

    public static CleanGarbageBackScanUtil getInstance() {
        return INSTANCE;
    }

    public void deleteAfterScan(boolean delete) {
        deleteAfterScan = delete;
    }

    /** 扫描安装包、系统垃圾、应用缓存和内存, 记下总量; deleteAfterScan 时删除文件垃圾并结束后台进程. */
    public void scanAllGarbageInBackGround(int scanMode) {
        QueryFileUtil query = new QueryFileUtil(CleanAppApplication.getInstance());
        List<File> files = new ArrayList<>();
        long total = 0;
        for (OnelevelGarbageInfo apk : query.QueryAPkFile(scanMode)) {
            total += apk.getTotalSize();
            files.add(new File(apk.getGarbageCatalog()));
        }
        for (OnelevelGarbageInfo system : query.getSystemGarbage(scanMode)) {
            total += system.getTotalSize();
        }
        for (SecondlevelGarbageInfo cache : query.getAppCache(scanMode)) {
            total += cache.getGarbageSize();
            files.add(new File(cache.getFilecatalog()));
        }
        long memory = 0;
        for (OnelevelGarbageInfo running : query.getRunningGarbage(scanMode, true)) {
            memory += running.getTotalSize();
        }
        if (deleteAfterScan) {
            deleteAfterScan = false;
            for (File file : files) {
                FileUtils.deleteFileAndFolder(file);
            }
            query.cleanSystemOtherGarbage();
            query.getMemorySizeAndClean("back_scan_clean");
            putTotalSize(0L);
            PrefsCleanUtil.getInstance().putLong(KEY_MEMORY, 0L);
            return;
        }
        PrefsCleanUtil.getInstance().putLong(KEY_MEMORY, memory);
        putTotalSize(total + memory);
    }

    public long getTotalSize() {
        return PrefsCleanUtil.getInstance().getLong(KEY_TOTAL, 0L);
    }

    public void putTotalSize(long size) {
        PrefsCleanUtil.getInstance().putLong(KEY_TOTAL, Math.max(0L, size));
    }

    /** delayMillis 之后再记 (等清理动画播完). */
    public void putTotalSize(final long size, long delayMillis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                putTotalSize(size);
            }
        }, delayMillis);
    }

    /** 通知栏显示的大小: 扫描总量. */
    public long getNotificationTotalSize() {
        return getTotalSize();
    }

    public long getTotalSpareSize() {
        return PrefsCleanUtil.getInstance().getLong(KEY_SPARE, 0L);
    }

    public void putTotalSpareSize(long size) {
        PrefsCleanUtil.getInstance().putLong(KEY_SPARE, size);
    }

    /** 没有扫描结果时显示的大小: 100-500MB 间的随机值, 直到 resetFakeGarbageSize 前不变. */
    public long getFakeGarbageSize() {
        long fake = PrefsCleanUtil.getInstance().getLong(KEY_FAKE, 0L);
        if (fake <= 0) {
            fake = (100 + new Random().nextInt(401)) * MB;
            PrefsCleanUtil.getInstance().putLong(KEY_FAKE, fake);
        }
        return fake;
    }

    public void resetFakeGarbageSize() {
        PrefsCleanUtil.getInstance().putLong(KEY_FAKE, 0L);
    }

    /** 清掉一类后从总量里减去: "type_memory" 为内存. */
    public void cleanOneType(String type) {
        if ("type_memory".equals(type)) {
            long memory = PrefsCleanUtil.getInstance().getLong(KEY_MEMORY, 0L);
            putTotalSize(getTotalSize() - memory);
            PrefsCleanUtil.getInstance().putLong(KEY_MEMORY, 0L);
        }
    }
}
