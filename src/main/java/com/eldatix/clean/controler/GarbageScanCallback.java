package com.eldatix.clean.controler;

/** Told how a junk scan of GarbageScanNewControler ends: how many groups it found, then that it is over. */
public interface GarbageScanCallback {
    void totalSize(int totalSize);

    void scanOver();
}
