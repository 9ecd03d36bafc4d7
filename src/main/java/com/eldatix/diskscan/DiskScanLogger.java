package com.eldatix.diskscan;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 磁盘扫描器: 从根目录逐层遍历, 每个文件/目录交给监听者判断, 跳过忽略路径;
 * 可暂停、恢复和停止 (scanStopped).
 */
public class DiskScanLogger {

    private static final String TAG = "DiskScan";
    private static final DiskScanLogger INSTANCE = new DiskScanLogger();

    /** 停止标志, 扫描线程与外部都读写. */
    public static volatile boolean scanStopped;

    private final Object pauseLock = new Object();
    private volatile boolean paused;
    private volatile boolean showLog;
    private DiskScanListener listener;
    private final List<String> ignore = new ArrayList<>();
    /** 本轮已扫过的目录, 增量扫描向上扫父目录时不重复. */
    private final Set<String> visited = new HashSet<>();

    private DiskScanLogger() {
    }

    public static DiskScanLogger getInstance() {
        return INSTANCE;
    }

    /** 忽略的路径片段 (不区分大小写, 如 "android/data"). */
    public synchronized void setIgnore(List<String> paths) {
        ignore.clear();
        for (String path : paths) {
            ignore.add(path.toLowerCase(Locale.ROOT));
        }
    }

    /** 设置新的监听者即开始新一轮扫描. */
    public synchronized void setListener(DiskScanListener listener) {
        this.listener = listener;
        visited.clear();
    }

    public void showLog() {
        showLog = true;
    }

    public boolean isScanPaused() {
        return paused;
    }

    public void pauseScan() {
        paused = true;
    }

    public void reumeScan() {
        synchronized (pauseLock) {
            paused = false;
            pauseLock.notifyAll();
        }
    }

    public void shutDown() {
        scanStopped = true;
        reumeScan();
    }

    /** 在调用线程上扫描 root, 扫完回调 scanEnd. */
    public void startScan(String root) {
        DiskScanListener current = listener;
        if (current == null) {
            return;
        }
        File file = new File(root);
        if (file.isDirectory()) {
            walk(file, current);
        }
        current.scanEnd();
    }

    private void walk(File dir, DiskScanListener current) {
        synchronized (this) {
            if (!visited.add(dir.getAbsolutePath())) {
                return;
            }
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            waitIfPaused();
            if (scanStopped) {
                return;
            }
            if (isIgnored(child)) {
                continue;
            }
            if (showLog) {
                Log.i(TAG, child.getAbsolutePath());
            }
            boolean classified = current.currentFile(child);
            if (!classified && child.isDirectory()) {
                walk(child, current);
            }
        }
    }

    private synchronized boolean isIgnored(File file) {
        String path = file.getAbsolutePath().toLowerCase(Locale.ROOT);
        for (String part : ignore) {
            if (!part.isEmpty() && path.endsWith("/" + part)) {
                return true;
            }
        }
        return false;
    }

    private void waitIfPaused() {
        synchronized (pauseLock) {
            while (paused && !scanStopped) {
                try {
                    pauseLock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }
}
