package com.eldatix.clean.controler;

/** Told the steps of a junk scan and clean run by GarbageScanController. */
public interface CleanProgressCallback {
    void copyDbFileComplete();

    void scanOver();

    void cleanOver();

    void interuptClean(Long size);

    void showTotalMemory(long memory);

    void countRunningMemory(long progress);

    void showTotalStorage(long totalStorage);

    void countUseStorage(long progress);
}
