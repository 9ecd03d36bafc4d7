/*
 * Builds the list of running non-system apps and their memory use, as OnelevelGarbageInfo entries
 * of type TYPE_MEMORY. getRunningGarbage picks a source: getTaskInfos24 reads running services,
 * getTaskInfos20 reads processes through the AndroidProcesses library, and otherwise it walks
 * ActivityManager's process list itself. Each path resolves a process to its ApplicationInfo,
 * falling back to getApplicationInfo with the name before any ':', and drops system apps and the
 * four listed package prefixes. It then sums memory per package in bytes and marks an entry
 * unchecked when its package is in the user's stored unchecked list. The three list methods return
 * null when an exception escapes.
 */
package com.eldatix.clean.util;

import android.annotation.TargetApi;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.entity.UserUnCheckedData;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the context given at construction; each list method rebuilds its result from the system on
 * every call.
 */
public class CleanMemoryUtil {

    /**
     * Only getTaskInfos20 reads this, passing it to the process library; it stays null if the
     * constructor got null.
     */
    private Context mContext;
    private List<ApplicationInfo> appList;

    /**
     * With a null context neither field is set, but the system lookups still work because they go
     * through CleanAppApplication.getPm() and getAm().
     */
    public CleanMemoryUtil(Context mContext) {
        if (mContext != null) {
            this.mContext = mContext;
            appList = CleanAppApplication.getPm().getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        }
    }

    /**
     * 获取内存垃圾信息
     */
    public List<OnelevelGarbageInfo> getRunningGarbage() {
        // Null is returned only when an exception escapes, including a null list from
        // getTaskInfos24 or getTaskInfos20 reaching the logging loop below; an empty list means
        // nothing qualified.
        List<OnelevelGarbageInfo> apps = null;
        try {
            apps = new ArrayList<>();
            long Memory = 0;
            // API 24 and up use the services path and API 20 to 23 use the AndroidProcesses path;
            // the direct process-list path runs below API 20 or whenever
            // AppUtil.isSystemAppliation() returns true.
            if (Build.VERSION.SDK_INT >= 24 && !AppUtil.isSystemAppliation()) {
                apps = getTaskInfos24();
            } else if (Build.VERSION.SDK_INT >= 20 && !AppUtil.isSystemAppliation()) {
                apps = getTaskInfos20();
            } else {
                // Direct path: walks ActivityManager's running processes and merges them into one
                // entry per package.
                String appName = "";// app的名字
                String packageName = "";// app的包名
                // 复选框的选择与否判断
                UserUnCheckedData unCheckedApps = com.eldatix.clean.db.CleanUserUnCheckedData.getInstance().getMemoryUncheckedList();
                // 获取正在运行的进程
                List<RunningAppProcessInfo> appProcesses = CleanAppApplication.getAm().getRunningAppProcesses();

                for (RunningAppProcessInfo appProcessInfo : appProcesses) {
                    // The process name is used as the package name; a secondary process carries a
                    // ':name' suffix, e.g. 'com.example.app:push', which makes the exact lookup
                    // below fail.
                    packageName = appProcessInfo.processName;
                    appName = "";
                    try {
                        ApplicationInfo applicationInfo = CleanAppApplication.getPm().getApplicationInfo(packageName, 0);
                        if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) { // 系统应用不统计
                            continue;
                        }
                        appName = applicationInfo.loadLabel(CleanAppApplication.getPm()).toString();
                        appName = appName.trim();
                    } catch (NameNotFoundException e) {
                        // 查不到时按主进程名查找
                        ApplicationInfo applicationInfo = getApplicationInfo(packageName.split(":")[0]);
                        // Unlike the other two paths, a process that resolves by neither lookup is
                        // not skipped here: it is kept under its raw process name with an empty
                        // label.
                        if (applicationInfo != null) {
                            if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) { // 系统应用不统计
                                continue;
                            }
                            // The suffix is dropped only when the main-process lookup succeeds, so
                            // 'com.example.app:push' merges into the 'com.example.app' entry.
                            packageName = packageName.split(":")[0];
                            appName = applicationInfo.loadLabel(CleanAppApplication.getPm()).toString();
                            appName = appName.trim();
                        }
                    }
                    // 过滤自身
                    if (packageName.contains("com.syrolia") || packageName.contains("com.eldatix") || packageName.contains("com.seldeno") || packageName.contains("com.yizhuo")) {
                        // Processes whose package name contains any of the four listed prefixes,
                        // the app's own among them, are left out of the list.
                        continue;  //自己的不加了。。屏蔽
                    }

                    // getProcessMemoryInfo takes an array of pids and returns one MemoryInfo per
                    // pid, so a one-element array puts the result at index 0.
                    int myMem[] = new int[1];
                    myMem[0] = appProcessInfo.pid;
                    OnelevelGarbageInfo garbageInfo;
                    boolean hasExit = false;
                    // 获取内存信息
                    android.os.Debug.MemoryInfo[] memoryInfo = CleanAppApplication.getAm().getProcessMemoryInfo(myMem);
                    // getTotalPss is in kilobytes; multiplying by 1024 gives bytes, e.g. 20480 KB
                    // becomes 20971520.
                    Memory = memoryInfo[0].getTotalPss() * 1024;
                    // Merge rule: if an existing entry's package name contains this one as a
                    // substring, this process's bytes are added to that entry instead of making a
                    // new one; the first match wins.
                    for (int i = 0; i < apps.size(); i++) {
                        if (apps.get(i).getAppPackageName().contains(packageName)) {
                            apps.get(i).setTotalSize(apps.get(i).getTotalSize() + Memory);
                            hasExit = true;
                            break;
                        }
                    }
                    if (!hasExit) {
                        garbageInfo = new OnelevelGarbageInfo();
                        garbageInfo.setAppGarbageName(appName);
                        garbageInfo.setTotalSize(Memory);
                        garbageInfo.setAppPackageName(packageName);
                        garbageInfo.setGarbagetype(GarbageType.TYPE_MEMORY);
                        garbageInfo.setDescp(CleanAppApplication.getInstance().getString(R.string.clean_suggested));
                        // Entries start checked; the loop below unchecks an entry whose package
                        // exactly equals a name in the user's stored unchecked list.
                        garbageInfo.setAllchecked(true);
                        // apk是否被选择
                        if (unCheckedApps != null && unCheckedApps.getList() != null && unCheckedApps.getList().size() > 0) {
                            for (String string : unCheckedApps.getList()) {
                                if (packageName.equals(string)) {
                                    garbageInfo.setAllchecked(false);
                                }
                            }
                        }
                        apps.add(garbageInfo);
                    }
                }

            }
            // Logs every entry, whichever path produced the list.
            for (OnelevelGarbageInfo info : apps) {
                Logger.i(Logger.TAG, "jdoe", "CleanMemoryUtil---getRunningGarbage  " + info.toString());
            }

        } catch (Exception e) {
            return null;
        }

        return apps;
    }

    /* 获取正在运行的进程及其内存信息 */
    public List<OnelevelGarbageInfo> getTaskInfos20() {
        // Path for API 20 to 23: gets processes from AndroidProcesses.getRunningAppProcessInfo,
        // keys them by process name like the direct path, and returns null on an exception.
        List<OnelevelGarbageInfo> appInfos = null;
        try {
            // 复选框的选择与否判断
            UserUnCheckedData unCheckedApps = com.eldatix.clean.db.CleanUserUnCheckedData.getInstance().getMemoryUncheckedList();
            appInfos = new ArrayList<>();
            List<RunningAppProcessInfo> apps = com.jaredrummler.android.processes.AndroidProcesses.getRunningAppProcessInfo(mContext);
            // A null or empty process list yields null rather than an empty list.
            if (apps == null || apps.isEmpty() || apps.size() == 0) {
                return null;
            }
            for (RunningAppProcessInfo appProcess : apps) {
                String packageName = appProcess.processName;// app的包名
                String appName = "";
                android.os.Debug.MemoryInfo[] memoryInfo = null;
                long totalMem = 0;
                ApplicationInfo applicationInfo = null;
                try {
                    applicationInfo = CleanAppApplication.getPm().getApplicationInfo(packageName, 0);
                    if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) { // 系统应用不统计
                        continue;
                    }
                    appName = applicationInfo.loadLabel(CleanAppApplication.getPm()).toString();
                    appName = appName.trim();
                } catch (NameNotFoundException e) {
                    applicationInfo = getApplicationInfo(packageName.split(":")[0]);
                    // Here a process that resolves by neither lookup is skipped.
                    if (applicationInfo == null) {
                        continue;
                    }
                    if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) { // 系统应用不统计
                        continue;
                    }
                    // Drops the ':suffix' so that secondary processes merge into their main
                    // package's entry.
                    packageName = packageName.split(":")[0];
                    appName = applicationInfo.loadLabel(CleanAppApplication.getPm()).toString();
                    appName = appName.trim();
                }

                if (packageName.contains("com.syrolia") || packageName.contains("com.eldatix") || packageName.contains("com.seldeno") || packageName.contains("com.yizhuo")) {
                    continue;//自己的不加了。。屏蔽
                }
                int myMem[] = new int[1];
                myMem[0] = appProcess.pid;
                OnelevelGarbageInfo appInfo = null;
                // 获取内存信息
                memoryInfo = CleanAppApplication.getAm().getProcessMemoryInfo(myMem);
                // Adds PSS, private dirty and shared dirty for the Dalvik, native and other heaps,
                // all in KB; the Double wrapping only widens each int to a long.
                totalMem += new Double(memoryInfo[0].dalvikPrivateDirty).longValue();// 单位是KB
                totalMem += new Double(memoryInfo[0].dalvikPss).longValue();
                totalMem += new Double(memoryInfo[0].dalvikSharedDirty).longValue();
                totalMem += new Double(memoryInfo[0].nativePss).longValue();
                totalMem += new Double(memoryInfo[0].nativeSharedDirty).longValue();
                totalMem += new Double(memoryInfo[0].nativePrivateDirty).longValue();
                totalMem += new Double(memoryInfo[0].otherPrivateDirty).longValue();
                totalMem += new Double(memoryInfo[0].otherPss).longValue();
                totalMem += new Double(memoryInfo[0].otherSharedDirty).longValue();

                // Processes whose nine figures sum to zero are not listed.
                if (totalMem == 0) {// 内存为空的，不添加
                    continue;
                }

                boolean hasExit = false;
                // Uses the same substring merge as the direct path: the KB sum is converted to
                // bytes and added to the first entry whose package name contains this one.
                for (OnelevelGarbageInfo info : appInfos) {
                    if (info.getAppPackageName().contains(packageName)) {
                        info.setTotalSize(info.getTotalSize() + totalMem * 1024);
                        hasExit = true;
                        break;
                    }
                }

                if (!hasExit) {
                    appInfo = new OnelevelGarbageInfo();
                    appInfo.setGarbagetype(GarbageType.TYPE_MEMORY);
                    appInfo.setAppPackageName(packageName);
                    appInfo.setAllchecked(true);
                    if (unCheckedApps != null && unCheckedApps.getList() != null && unCheckedApps.getList().size() > 0) {
                        for (String string : unCheckedApps.getList()) {
                            if (packageName.equals(string)) {
                                appInfo.setAllchecked(false);
                            }
                        }
                    }
                    appInfo.setAppGarbageName(appName);
                    // Stored in bytes, e.g. a 51200 KB sum becomes 52428800.
                    appInfo.setTotalSize(totalMem * 1024); // 单位是KB，转成byte
                    appInfos.add(appInfo);
                }
            }
        } catch (Exception e) {
            return null;
        }

        return appInfos;
    }

    /**
     * 获取正在运行的服务所属应用的内存信息
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public List<OnelevelGarbageInfo> getTaskInfos24() {
        // Path for API 24 and up: reads running services rather than processes, takes the package
        // from each service's component, and returns null on an exception.
        List<OnelevelGarbageInfo> appInfos = null;
        try {
            // 复选框的选择与否判断
            UserUnCheckedData unCheckedApps = com.eldatix.clean.db.CleanUserUnCheckedData.getInstance().getMemoryUncheckedList();
            // Passing Integer.MAX_VALUE as the limit asks for every running service.
            List<RunningServiceInfo> apps = CleanAppApplication.getAm().getRunningServices(Integer.MAX_VALUE);
            appInfos = new ArrayList<>();
            ApplicationInfo applicationInfo = null;
            for (RunningServiceInfo appProcess : apps) {
                if (appProcess != null) {
                    OnelevelGarbageInfo appInfo = null;
                    String appName = "";// app的名字
                    String packageName = appProcess.service.getPackageName();// app的包名
                    try {
                        applicationInfo = CleanAppApplication.getPm().getApplicationInfo(packageName, 0);
                        if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) { // 系统应用不统计
                            continue;
                        }
                        appName = applicationInfo.loadLabel(CleanAppApplication.getPm()).toString();
                        appName = appName.trim();
                    } catch (NameNotFoundException e) {
                        // A package name contains no ':', so split leaves it whole and the
                        // fallback matches an app whose process name equals the package name.
                        applicationInfo = getApplicationInfo(packageName.split(":")[0]);
                        if (applicationInfo == null) {
                            continue;
                        }
                        if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) { // 系统应用不统计
                            continue;
                        }
                        packageName = packageName.split(":")[0];
                        appName = applicationInfo.loadLabel(CleanAppApplication.getPm()).toString();
                        appName = appName.trim();
                    }
                    // 过滤自身
                    if (packageName.contains("com.syrolia") || packageName.contains("com.eldatix") || packageName.contains("com.seldeno") || packageName.contains("com.yizhuo")) {
                        continue;//自己的不加了。。屏蔽
                    }
                    long totalmem = 0;
                    int myMem[] = new int[1];
                    // This is the pid of the process that hosts the service.
                    myMem[0] = appProcess.pid;
                    // 获取内存信息
                    android.os.Debug.MemoryInfo[] memoryInfo;
                    memoryInfo = CleanAppApplication.getAm().getProcessMemoryInfo(myMem);
                    // The long literal makes the product a long; total PSS in KB becomes bytes.
                    totalmem = memoryInfo[0].getTotalPss() * 1024L;// 单位为KB，转成byte
                    if (totalmem == 0) {// 内存为空的，不添加
                        continue;
                    }
                    boolean hasExit = false;
                    /**
                     * 去重
                     */
                    for (OnelevelGarbageInfo info : appInfos) {
                        // A package with several running services is seen several times, so the
                        // largest single value is kept rather than a sum; e.g. 30 MB and then 50
                        // MB gives 50 MB.
                        if (info.getAppPackageName().equals(packageName)) {
                            hasExit = true;
                            if (totalmem > info.getTotalSize()) {
                                info.setTotalSize(totalmem);
                            }
                            break;
                        }
                    }
                    if (!hasExit) {
                        appInfo = new OnelevelGarbageInfo();
                        appInfo.setAllchecked(true);
                        if (unCheckedApps != null && unCheckedApps.getList() != null && unCheckedApps.getList().size() > 0) {
                            for (String string : unCheckedApps.getList()) {
                                if (packageName.equals(string)) {
                                    appInfo.setAllchecked(false);
                                }
                            }
                        }
                        appInfo.setTotalSize(totalmem);
                        appInfo.setAppGarbageName(appName);
                        appInfo.setGarbagetype(GarbageType.TYPE_MEMORY);
                        appInfo.setAppPackageName(packageName);
                        appInfo.setDescp(CleanAppApplication.getInstance().getString(R.string.clean_suggested));
                        appInfos.add(appInfo);
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return appInfos;
    }

    /**
     * 获取该进程的ApplicationInfo
     */
    public ApplicationInfo getApplicationInfo(String process) {
        // Linear scan over every installed app, including those uninstalled with data kept
        // (GET_UNINSTALLED_PACKAGES), returning the first whose processName, not package name,
        // equals the argument. Returns null for a null argument or when nothing matches, and
        // queries the package manager afresh on each call.
        if (process != null) {
            for (ApplicationInfo applicationInfo : CleanAppApplication.getPm().getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES)) {
                if (process.equals(applicationInfo.processName)) {
                    return applicationInfo;
                }
            }
        }
        return null;
    }
}
