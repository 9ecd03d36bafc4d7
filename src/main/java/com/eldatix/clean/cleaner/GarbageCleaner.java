package com.eldatix.clean.cleaner;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.entity.SecondlevelGarbageInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.ThreadTaskUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 垃圾扫描与一键清理: doingTask 扫描安装包、系统垃圾、应用缓存与运行中的进程放进 garbageList,
 * onkeyCleanALl 删除选中的文件垃圾并结束选中的进程. 结果通过 CleanCallback 在主线程回调.
 */
public class GarbageCleaner {

    public List<OnelevelGarbageInfo> garbageList = Collections.synchronizedList(new ArrayList<OnelevelGarbageInfo>());

    private final Context context;
    private final CleanCallback callback;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean interrupted;

    public GarbageCleaner(Context context, CleanCallback callback) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.callback = callback;
    }

    public void setAllGarbageList(List<OnelevelGarbageInfo> list) {
        garbageList.clear();
        if (list != null) {
            garbageList.addAll(list);
        }
    }

    public void clearGarbageList() {
        garbageList.clear();
    }

    /** 总内存与已用内存. */
    public void getMemoryInfo() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        final long total = info.totalMem;
        final long used = info.totalMem - info.availMem;
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.showTotalMemory(total);
                callback.countRunningMemory(used);
            }
        });
    }

    /** 内部存储总量与已用量. */
    public void getstorageInfo() {
        final long total = AppUtil.getTotalInternalMemorySize();
        final long used = total - AppUtil.getAvailableInternalMemorySize();
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.showTotalStorage(total);
                callback.countUseStorage(used);
            }
        });
    }

    /** 把垃圾库从 assets 复制到 databases 目录. */
    public void copyDbFile() {
        ThreadTaskUtil.executeNormalTask("-GarbageCleaner-copyDbFile-", new Runnable() {
            @Override
            public void run() {
                FileUtils.copyDatabase(context, System.currentTimeMillis());
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.copyDbFileComplete();
                    }
                });
            }
        });
    }

    /** 开始扫描; 扫完回调 scanOver. */
    public void doingTask(final int scanMode) {
        interrupted = false;
        ThreadTaskUtil.executeScanTask("-GarbageCleaner-doingTask-", new Runnable() {
            @Override
            public void run() {
                QueryFileUtil query = new QueryFileUtil(context);
                List<OnelevelGarbageInfo> found = new ArrayList<>();
                found.addAll(query.perApp(query.getAppCache(scanMode)));
                found.addAll(query.getAppCacheAndAdGarbage(scanMode));
                found.addAll(query.getSystemGarbage(scanMode));
                found.addAll(query.QueryAPkFile(scanMode));
                found.addAll(query.getRunningGarbage(scanMode, true));
                setAllGarbageList(found);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.scanOver();
                    }
                });
            }
        });
    }

    /** 选中项的大小. */
    public long getCheckedSize() {
        long size = 0;
        synchronized (garbageList) {
            for (OnelevelGarbageInfo info : garbageList) {
                if (info.isAllchecked()) {
                    size += info.getTotalSize();
                }
            }
        }
        return size;
    }

    /** 清理所有选中的项, 完成回调 cleanOver; 没有选中项时回调 noItemCleanAndJump. */
    public void onkeyCleanALl() {
        final List<OnelevelGarbageInfo> checked = new ArrayList<>();
        synchronized (garbageList) {
            for (OnelevelGarbageInfo info : garbageList) {
                if (info.isAllchecked()) {
                    checked.add(info);
                }
            }
        }
        if (checked.isEmpty()) {
            callback.noItemCleanAndJump();
            return;
        }
        interrupted = false;
        ThreadTaskUtil.executeNormalTask("-GarbageCleaner-onkeyCleanALl-", new Runnable() {
            @Override
            public void run() {
                long saved = 0;
                for (OnelevelGarbageInfo info : checked) {
                    if (interrupted) {
                        final long savedSpace = saved;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.interuptClean(savedSpace);
                            }
                        });
                        return;
                    }
                    clean(info);
                    info.setRemoved(true);
                    saved += info.getTotalSize();
                    garbageList.remove(info);
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.cleanOver();
                    }
                });
            }
        });
    }

    /** 中断正在进行的清理. */
    public void interrupt() {
        interrupted = true;
    }

    private void clean(OnelevelGarbageInfo info) {
        if (info.getGarbagetype() == GarbageType.TYPE_MEMORY) {
            AppUtil.killProcess(info.getAppPackageName(), info.getPid());
            return;
        }
        if (info.getSubGarbages() != null && !info.getSubGarbages().isEmpty()) {
            for (SecondlevelGarbageInfo sub : info.getSubGarbages()) {
                if (sub.isChecked() && sub.getFilecatalog() != null) {
                    FileUtils.deleteFileAndFolder(new File(sub.getFilecatalog()));
                }
            }
        } else if (info.getGarbageCatalog() != null) {
            FileUtils.deleteFileAndFolder(new File(info.getGarbageCatalog()));
        }
    }
}
