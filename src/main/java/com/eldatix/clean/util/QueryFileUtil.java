package com.eldatix.clean.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Debug;
import android.os.Environment;
import android.os.Process;

import com.seldeno.next.common.basebean.CleanCompatFile;
import com.eldatix.clean.entity.FilePathInfoClean;
import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.entity.SecondlevelGarbageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 垃圾扫描: 安装包, 运行中的进程 (内存), 系统垃圾 (日志/临时文件/缩略图), 各应用外部缓存, 以及垃圾库
 * 里登记的路径. 扫描过程通过静态的监听者通知界面.
 */
public class QueryFileUtil {

    /** 扫描页的进度监听 (实现者只需覆盖用到的方法). */
    public interface ScanFileListener {
        default void scanFile(String path) {
        }

        default void increaseSize(long size) {
        }

        default void increaseSize(GarbageType type, long size) {
        }

        default void reduceSize(long size) {
        }

        default void currentNumber() {
        }

        default void totalSize(int total) {
        }
    }

    public interface ScanMemoryListener {
        void increaseSize(long size);
    }

    public interface ScanServiceListener {
        void increaseSize(long size);
    }

    /** Android/data 逐个包扫描的线程结束. */
    public interface ScanThreadCallback {
        void scanFinish(int position);
    }

    /** Android 11 以上 Android/data 的扫描结果. */
    public interface ScanAndroidDataSDK30Callback {
        void onFinish(List<CleanCompatFile> garbageList);
    }

    /** 多个扫描线程共用的待扫包名队列, position 为线程序号. */
    public static class ScanPackages {
        private final LinkedBlockingDeque<String> packages;
        private final int position;

        public ScanPackages(LinkedBlockingDeque<String> packages, int position) {
            this.packages = packages;
            this.position = position;
        }

        public LinkedBlockingDeque<String> getPackages() {
            return packages;
        }

        public int getPosition() {
            return position;
        }
    }

    public static ScanFileListener scanFileListener;
    public static ScanMemoryListener scanMemoryListener;
    public static ScanServiceListener scanServiceListener;

    private static final String[] SYSTEM_GARBAGE_SUFFIX = {".log", ".tmp", ".temp", ".hprof", ".crash", ".dmp"};
    private static final int MAX_DEPTH = 6;

    private final Context context;
    private final PackageManager pm;
    /** 最近一次 getSystemGarbage 找到的文件, cleanSystemOtherGarbage 删除它们. */
    private final List<File> systemGarbageFiles = new ArrayList<>();

    public QueryFileUtil(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.pm = this.context.getPackageManager();
    }

    private static File sdRoot() {
        return Environment.getExternalStorageDirectory();
    }

    private static void onFile(String path, GarbageType type, long size) {
        ScanFileListener listener = scanFileListener;
        if (listener != null) {
            listener.scanFile(path);
            listener.increaseSize(size);
            listener.increaseSize(type, size);
        }
        if (scanServiceListener != null) {
            scanServiceListener.increaseSize(size);
        }
    }

    // ---------------------------------------------------------------- 安装包

    public List<OnelevelGarbageInfo> QueryAPkFile() {
        return QueryAPkFile(-1);
    }

    /** 外部存储里的 .apk 文件 (不进 Android/data 与隐藏目录). */
    public List<OnelevelGarbageInfo> QueryAPkFile(int scanMode) {
        List<File> apks = new ArrayList<>();
        collect(sdRoot(), 0, apks, true);
        List<OnelevelGarbageInfo> list = new ArrayList<>();
        for (File apk : apks) {
            OnelevelGarbageInfo info = new OnelevelGarbageInfo();
            info.setGarbageCatalog(apk.getAbsolutePath());
            info.setTotalSize(apk.length());
            info.setAllchecked(true);
            PackageInfo pkg = pm.getPackageArchiveInfo(apk.getAbsolutePath(), 0);
            if (pkg != null && pkg.applicationInfo != null) {
                pkg.applicationInfo.sourceDir = apk.getAbsolutePath();
                pkg.applicationInfo.publicSourceDir = apk.getAbsolutePath();
                info.setAppPackageName(pkg.packageName);
                info.setPackageName(pkg.packageName);
                info.setAppGarbageName(String.valueOf(pkg.applicationInfo.loadLabel(pm)));
                info.setVerionName(pkg.versionName);
                info.setVerionCode(pkg.versionCode);
                info.setGarbageIcon(pkg.applicationInfo.loadIcon(pm));
                boolean installed = AppUtil.hasInstalled(context, pkg.packageName);
                info.setApkInstalled(installed);
            } else {
                info.setAppGarbageName(apk.getName());
            }
            info.setGarbagetype(GarbageType.TYPE_APK);
            list.add(info);
            onFile(apk.getAbsolutePath(), GarbageType.TYPE_APK, apk.length());
        }
        return list;
    }

    /** apkOnly 为 true 时收集 .apk, 否则收集系统垃圾后缀的文件. */
    private void collect(File dir, int depth, List<File> out, boolean apkOnly) {
        File[] children = dir.listFiles();
        if (children == null || depth > MAX_DEPTH) {
            return;
        }
        for (File child : children) {
            String name = child.getName().toLowerCase(Locale.ROOT);
            if (child.isDirectory()) {
                if (name.startsWith(".") || (depth == 0 && name.equals("android"))) {
                    continue;
                }
                collect(child, depth + 1, out, apkOnly);
            } else if (apkOnly ? name.endsWith(".apk") : isSystemGarbage(name)) {
                out.add(child);
            }
        }
    }

    private static boolean isSystemGarbage(String name) {
        for (String suffix : SYSTEM_GARBAGE_SUFFIX) {
            if (name.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- 内存

    public List<OnelevelGarbageInfo> getRunningGarbage() {
        return getRunningGarbage(-1, true);
    }

    public List<OnelevelGarbageInfo> getRunningGarbage(int scanMode) {
        return getRunningGarbage(scanMode, true);
    }

    /** 正在运行的其他应用进程 (不含本应用与系统应用), 每项带进程号与占用内存. */
    public List<OnelevelGarbageInfo> getRunningGarbage(int scanMode, boolean excludeWhiteList) {
        return getRunningGarbage(scanMode, excludeWhiteList, true);
    }

    private List<OnelevelGarbageInfo> getRunningGarbage(int scanMode, boolean excludeWhiteList, boolean notify) {
        List<OnelevelGarbageInfo> list = new ArrayList<>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return list;
        }
        List<String> whiteList = excludeWhiteList
                ? com.eldatix.clean.db.CleanUserUnCheckedData.getInstance().getMemoryUncheckedList().getList()
                : new ArrayList<String>();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            String pkg = process.pkgList != null && process.pkgList.length > 0 ? process.pkgList[0] : process.processName;
            if (pkg == null || pkg.equals(context.getPackageName()) || process.pid == Process.myPid()
                    || AppUtil.isSystemApK(pkg) || whiteList.contains(pkg)) {
                continue;
            }
            long memory = 0;
            Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[]{process.pid});
            if (infos != null && infos.length > 0) {
                memory = infos[0].getTotalPss() * 1024L;
            }
            OnelevelGarbageInfo info = new OnelevelGarbageInfo();
            info.setGarbagetype(GarbageType.TYPE_MEMORY);
            info.setAppPackageName(pkg);
            info.setPackageName(pkg);
            info.setAppGarbageName(AppUtil.getAppName(context, pkg));
            info.setPid(process.pid);
            info.setTotalSize(memory);
            info.setAllchecked(true);
            list.add(info);
            if (notify) {
                if (scanMemoryListener != null) {
                    scanMemoryListener.increaseSize(memory);
                }
                onFile(pkg, GarbageType.TYPE_MEMORY, memory);
            }
        }
        return list;
    }

    public int getProcessNum() {
        return getRunningGarbage(-1, false, false).size();
    }

    /** 结束后台进程, 返回释放的内存 (字节), 记下清理时间. */
    public long getMemorySizeAndClean(String from) {
        long freed = 0;
        for (OnelevelGarbageInfo info : getRunningGarbage(-1, true)) {
            AppUtil.killProcess(info.getAppPackageName());
            freed += info.getTotalSize();
        }
        PrefsCleanUtil.getInstance().putLong("clean_memory_clean_last", System.currentTimeMillis());
        Logger.i(Logger.TAG, "QueryFileUtil", "getMemorySizeAndClean " + from + " " + freed);
        return freed;
    }

    // ---------------------------------------------------------------- 系统垃圾

    public List<OnelevelGarbageInfo> getSystemGarbage() {
        return getSystemGarbage(-1);
    }

    /** 日志、临时文件、缩略图缓存, 合为一项 (TYPE_OTHER), 每个文件一个子项. */
    public List<OnelevelGarbageInfo> getSystemGarbage(int scanMode) {
        List<File> files = new ArrayList<>();
        collect(sdRoot(), 0, files, false);
        File thumbs = new File(sdRoot(), "DCIM/.thumbnails");
        File[] thumbFiles = thumbs.listFiles();
        if (thumbFiles != null) {
            for (File f : thumbFiles) {
                if (f.isFile()) {
                    files.add(f);
                }
            }
        }
        synchronized (systemGarbageFiles) {
            systemGarbageFiles.clear();
            systemGarbageFiles.addAll(files);
        }
        List<OnelevelGarbageInfo> list = new ArrayList<>();
        if (files.isEmpty()) {
            return list;
        }
        OnelevelGarbageInfo info = new OnelevelGarbageInfo();
        info.setGarbagetype(GarbageType.TYPE_OTHER);
        info.setAllchecked(true);
        long total = 0;
        for (File f : files) {
            SecondlevelGarbageInfo sub = new SecondlevelGarbageInfo();
            sub.setGarbageName(f.getName());
            sub.setFilecatalog(f.getAbsolutePath());
            sub.setGarbageSize(f.length());
            sub.setFilesCount(1);
            sub.setChecked(true);
            info.addSecondGabage(sub);
            total += f.length();
            onFile(f.getAbsolutePath(), GarbageType.TYPE_OTHER, f.length());
        }
        info.setTotalSize(total);
        list.add(info);
        return list;
    }

    /** 删除上次扫到的系统垃圾文件. */
    public void cleanSystemOtherGarbage() {
        synchronized (systemGarbageFiles) {
            for (File f : systemGarbageFiles) {
                long size = f.length();
                if (f.delete() && scanFileListener != null) {
                    scanFileListener.reduceSize(size);
                }
            }
            systemGarbageFiles.clear();
        }
    }

    // ---------------------------------------------------------------- 应用缓存

    private File cacheDir(String packageName) {
        return new File(sdRoot(), "Android/data/" + packageName + "/cache");
    }

    /** 一个应用外部缓存目录的大小. */
    public Long getOneAppCache(String packageName, int scanMode) {
        File dir = cacheDir(packageName);
        return dir.exists() ? FileUtils.listFiles(dir, false).getGarbageSize() : 0L;
    }

    /** 各已安装应用的外部缓存 (有内容的才算), 每个应用一项. */
    public List<SecondlevelGarbageInfo> getAppCache(int scanMode) {
        List<SecondlevelGarbageInfo> list = new ArrayList<>();
        for (ApplicationInfo app : pm.getInstalledApplications(0)) {
            if (app.packageName.equals(context.getPackageName())) {
                continue;
            }
            File dir = cacheDir(app.packageName);
            if (!dir.exists()) {
                continue;
            }
            SecondlevelGarbageInfo info = FileUtils.listFiles(dir, false);
            if (info.getFilesCount() == 0 || info.getGarbageSize() == 0) {
                continue;
            }
            info.setPackageName(app.packageName);
            info.setAppGarbageName(String.valueOf(app.loadLabel(pm)));
            info.setGarbageName(AppUtil.getString(com.eldatix.toutiao.R.string.clean_garbage_cache));
            info.setFilecatalog(dir.getAbsolutePath());
            info.setChecked(true);
            list.add(info);
            onFile(dir.getAbsolutePath(), GarbageType.TYPE_APP_CACHE_IN_SYSTEM, info.getGarbageSize());
        }
        PrefsCleanUtil.getInstance().putInt("clean_daily_scan_app_cache_in_system", TimeUtil.getCurrentDay());
        return list;
    }

    public List<OnelevelGarbageInfo> getAppCacheAndAdGarbage() {
        return getAppCacheAndAdGarbage(-1);
    }

    /** 垃圾库登记的缓存与广告路径 (路径加密存放; 应用自己的缓存是 getAppCache 的), 每个路径一项 (TYPE_CACHE). */
    public List<OnelevelGarbageInfo> getAppCacheAndAdGarbage(int scanMode) {
        List<FilePathInfoClean> paths = new ArrayList<>();
        try {
            List<FilePathInfoClean> rows = CleanScanDbUtil.getInstance().getDbManager().selector(FilePathInfoClean.class).findAll();
            for (FilePathInfoClean row : rows != null ? rows : new ArrayList<FilePathInfoClean>()) {
                row.setFilePath(SimpleCryp.base64Decrypt(row.getFilePath()));
                paths.add(row);
            }
        } catch (org.xutils.ex.DbException e) {
            Logger.e("QueryFileUtil", "getAppCacheAndAdGarbage " + e);
        }
        return perApp(getListByStartToEnd(paths, 0, paths.size(), scanMode));
    }

    /** 每个缓存一项 (TYPE_CACHE). */
    public List<OnelevelGarbageInfo> perApp(List<SecondlevelGarbageInfo> caches) {
        List<OnelevelGarbageInfo> list = new ArrayList<>();
        for (SecondlevelGarbageInfo cache : caches) {
            OnelevelGarbageInfo info = new OnelevelGarbageInfo();
            info.setGarbagetype(GarbageType.TYPE_CACHE);
            info.setAppPackageName(cache.getPackageName());
            info.setPackageName(cache.getPackageName());
            info.setAppGarbageName(cache.getAppGarbageName());
            info.setGarbageCatalog(cache.getFilecatalog());
            info.setTotalSize(cache.getGarbageSize());
            info.setAllchecked(true);
            info.addSecondGabage(cache);
            list.add(info);
        }
        return list;
    }

    /**
     * 垃圾库登记的路径 (相对外部存储根目录) 中第 start 到 end 个: 存在且有内容的每个路径一项.
     */
    public List<SecondlevelGarbageInfo> getListByStartToEnd(List<FilePathInfoClean> paths, int start, int end, int scanMode) {
        List<SecondlevelGarbageInfo> list = new ArrayList<>();
        for (int i = Math.max(0, start); i < end && i < paths.size(); i++) {
            FilePathInfoClean entry = paths.get(i);
            if (entry == null || TextUtil.isEmpty(entry.getFilePath())) {
                continue;
            }
            File file = new File(sdRoot(), entry.getFilePath());
            if (!file.exists()) {
                continue;
            }
            SecondlevelGarbageInfo info = file.isDirectory() ? FileUtils.listFiles(file, false) : new SecondlevelGarbageInfo();
            if (file.isFile()) {
                info.setFilesCount(1);
                info.setGarbageSize(file.length());
            }
            if (info.getGarbageSize() == 0) {
                continue;
            }
            info.setPackageName(entry.getPackageName());
            info.setAppGarbageName(entry.getAppName());
            info.setFilecatalog(file.getAbsolutePath());
            info.setGarbageName(entry.getContent());
            info.setChecked(true);
            list.add(info);
            onFile(file.getAbsolutePath(), GarbageType.TYPE_CACHE, info.getGarbageSize());
        }
        return list;
    }
}
