package com.eldatix.clean.controler;

import android.content.Context;

import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.ThreadTaskUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The junk scan of the home page: GarbageScanControler's scan and clean, run on a worker thread,
 * with each file found reported to the page's ScanFileListener, and a summary of what was found
 * for the cleaning page.
 */
public class GarbageScanNewControler extends GarbageScanControler {
    /** The groups found by the last scan (the same list GarbageScanControler cleans). */
    public List<OnelevelGarbageInfo> garbageItems = garbageList;
    private final GarbageScanCallback callback;
    private final QueryFileUtil.ScanFileListener fileListener;
    private long scanTotalSize;
    private final ArrayList<String> scanItems = new ArrayList<>();
    private final ArrayList<String> checkedItemNames = new ArrayList<>();

    public GarbageScanNewControler(Context context, final GarbageScanCallback callback, QueryFileUtil.ScanFileListener fileListener) {
        super(context, new IGarbageScanCallBack() {
            public void copyDbFileComplete() {}
            public void showTotalStorage(long total) {}
            public void countUseStorage(long use) {}
            public void showTotalMemory(long total) {}
            public void cleanOver() {}
            public void interuptClean(Long size) {}
            public void scanOver() {}
            public void countRunningMemory(long use) {}
        });
        this.callback = callback;
        this.fileListener = fileListener;
    }

    /** Scans again from nothing on a worker thread; the callback hears the count and then the end. */
    public void scanGarbage(int scanMode) {
        ThreadTaskUtil.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                garbageList.clear();
                QueryFileUtil.scanFileListener = fileListener;
                scanGarbage();
                QueryFileUtil.scanFileListener = null;
                collectionItems();
                callback.totalSize(garbageList.size());
                callback.scanOver();
            }
        });
    }

    /** Sums up the groups found: their total size, their names and the names of those checked. */
    public void collectionItems() {
        long total = 0;
        scanItems.clear();
        checkedItemNames.clear();
        for (OnelevelGarbageInfo info : new ArrayList<>(garbageList)) {
            total += info.getTotalSize();
            scanItems.add(info.getAppGarbageName());
            if (info.isAllchecked()) {
                checkedItemNames.add(info.getAppGarbageName());
            }
        }
        scanTotalSize = total;
    }

    public long getScanTotalSize() {
        return scanTotalSize;
    }

    public ArrayList<String> getScanItems() {
        return scanItems;
    }

    public ArrayList<String> getCheckedItemNames() {
        return checkedItemNames;
    }

    /** Cleans the checked groups on a worker thread. */
    public void onkeyCleanALl(boolean fromAutoScan) {
        onkeyCleanALl();
    }
}
