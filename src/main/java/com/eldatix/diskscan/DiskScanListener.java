package com.eldatix.diskscan;

import java.io.File;

/**
 * 磁盘扫描回调.
 */
public interface DiskScanListener {

    /** 扫到一个文件或目录; 返回 true 表示已归类 (是垃圾), 目录不再往下扫. */
    boolean currentFile(File file);

    /** 一次 startScan 扫完. */
    void scanEnd();
}
