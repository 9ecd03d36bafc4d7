package com.eldatix.clean.deep;

import com.eldatix.clean.util.CleanWxScanUtil;

/**
 * Where the deep clean stands in this process: whether its scan has finished and how much it
 * found, and whether the WeChat scan has run to its end.
 */
public class DeepCleanState {
    private static final DeepCleanState INSTANCE = new DeepCleanState();
    private volatile boolean deeplyFinish;
    private volatile long deeplyGarbageSize;

    public static DeepCleanState getInstance() {
        return INSTANCE;
    }

    public boolean isDeeplyFinish() {
        return deeplyFinish;
    }

    /** Clears the last scan's result before a new scan. */
    public void resetDeeplyScanner() {
        deeplyFinish = false;
        deeplyGarbageSize = 0;
    }

    /** Called when the deep scan has ended with this much garbage. */
    public void setDeeplyGarbageSize(long size) {
        deeplyGarbageSize = size;
        deeplyFinish = true;
    }

    /** True when the WeChat scan's quick and camera parts have both finished. */
    public boolean isWechatFinish() {
        return CleanWxScanUtil.easyScanInfo.isFinished() && CleanWxScanUtil.easyCameraSaveInfo.isFinished();
    }
}
