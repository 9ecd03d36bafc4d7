/*
 * Callbacks through which GarbageScanControler's tasks report scan, clean, memory, storage and
 * database-copy results.
 */
package com.eldatix.clean.controler;

public interface IGarbageScanCallBack {

   public void copyDbFileComplete();

   public void showTotalStorage(long total);

   public void countUseStorage(long use);

   public void showTotalMemory(long total);

   public void cleanOver();

   public void interuptClean(Long size);

   public void scanOver();

   public void countRunningMemory(long use);
}
