package com.eldatix.clean.cleaner;

/** GarbageCleaner 的进度回调. */
public interface CleanCallback {

    void showTotalMemory(long totalMemorySize);

    void countRunningMemory(long totalRunningMemorySize);

    void showTotalStorage(long totalStorage);

    void countUseStorage(long usedStorage);

    void copyDbFileComplete();

    void scanOver();

    void cleanOver();

    /** 清理被中断, savedSpace 为已经清掉的大小. */
    void interuptClean(Long savedSpace);

    /** 选中要清理的大小变了. */
    default void changeNeedCleanGarbageSize(Long needCleanSize) {
    }

    /** 没有选中任何一项. */
    default void noItemCleanAndJump() {
    }
}
