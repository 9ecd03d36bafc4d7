/*
 * Static helpers that read RAM figures from /proc/meminfo and storage sizes from StatFs for the
 * data partition and the external storage directory. Most return a human-readable string from
 * Formatter.formatFileSize, and one returns a whole percentage. Several of them return "0MB" below
 * API 18, and those with a catch also return it when StatFs fails.
 */
package com.eldatix.clean.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class Tools {

    /**
     * The kernel's memory summary, with one 'Key:  value kB' line per figure.
     */
    private static final String MEM_INFO_PATH = "/proc/meminfo";
    /**
     * Matched as a substring of a meminfo line, so the first line that contains the key is used.
     */
    public static final String MEMTOTAL = "MemTotal";
    public static final String MEMFREE = "MemFree";
    private static final String TAG = Tools.class.getName();

    public static String getTotalMemory(Context context, String str) {
        // Formatted total RAM; null if /proc/meminfo cannot be read or parsed.
        return getMemInfoIype(context, MEMTOTAL);
    }

    public static String getMemoryFree(Context context, String str) {
        return getMemInfoIype(context, MEMFREE);
    }

    /**
     * Reads lines until one contains type, takes its second whitespace-separated token as
     * kilobytes, and formats the byte count. If no line matches, text is null and the split throws
     * into the catch, so null is returned, as on any read or parse error.
     */
    public static String getMemInfoIype(Context context, String type) {
        String result = null;
        try {
            FileReader fr = new FileReader(MEM_INFO_PATH);
            BufferedReader br = new BufferedReader(fr, 4096);
            String text;
            do {
                text = br.readLine();
            } while (text != null && !text.contains(type));
            br.close();
            String[] strArray = text.split("\\s+");
            // E.g. 'MemTotal:  2048000 kB' splits into [MemTotal:, 2048000, kB], giving 2097152000
            // bytes.
            long num = Long.valueOf(strArray[1]).longValue() * 1024;
            result = Formatter.formatFileSize(context, num);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取内部存储空间总大小。
     */
    public static String getInternalToatalSpace(Context context) {
        // Uses the int-returning StatFs getters, so unlike the Long variants below it also runs
        // below API 18; each value is widened to long before multiplying, and any failure leaves
        // "0MB".
        String rootPath = null;
        String internalRootSize = "0MB";
        try {
            rootPath = Environment.getDataDirectory().getPath();
            Log.d(TAG, "root path is " + rootPath);
            StatFs rootFs = new StatFs(rootPath);
            long blockSizeLong = rootFs.getBlockSize();
            long blockCountLong = rootFs.getBlockCount();
            long availCountLong = rootFs.getAvailableBlocks();
            long result = blockCountLong * blockSizeLong;
            availCountLong = (blockCountLong - availCountLong) * blockSizeLong;
            internalRootSize = Formatter.formatFileSize(context, result);
        } catch (final Exception e) {
        }
        return internalRootSize;
    }

    /**
     * 是否有可用的存储空间
     */
    public static boolean isExternalStorageAvailable() {
        // True only for MEDIA_MOUNTED, so a read-only mount counts as unavailable.
        boolean isExternalAvailable = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        return isExternalAvailable;
    }

    /**
     * 获取内部存储空间总大小
     */
    public static String getInternalMemorySize(Context context) {
        String internalRootSize = "0MB";
        File path = null;
        // The *Long StatFs getters exist from API 18, and below that "0MB" is returned; there is
        // no catch, so a StatFs failure reaches the caller.
        if (Build.VERSION.SDK_INT >= 18) {
            path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long countSize = stat.getBlockCountLong();
            long result = countSize * blockSize;
            internalRootSize = Formatter.formatFileSize(context, result);
        }

        return internalRootSize;
    }

    /**
     * 获取内部存储可用空间大小
     */
    public static String getAvailableInternalMemorySize(Context context) {
        String internalRootSize = "0MB";
        File path = null;
        try {
            // Same API 18 guard as above, but errors are caught here and leave "0MB".
            if (Build.VERSION.SDK_INT >= 18) {
                path = Environment.getDataDirectory();
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSizeLong();
                long availableSize = stat.getAvailableBlocksLong();
                // Available blocks times block size gives the free bytes on the data partition.
                availableSize = availableSize * blockSize;
                internalRootSize = Formatter.formatFileSize(context, availableSize);
            }
        } catch (Exception e) {
        }
        return internalRootSize;
    }


    /**
     * 内存已使用占比百分比
     */
    public static int getHadUsedPercent() {
        // Returned unchanged below API 18 or when StatFs fails.
        int jindu = 50;
        try {
            File path = null;
            if (Build.VERSION.SDK_INT >= 18) {
                path = Environment.getDataDirectory();
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSizeLong();
                long countSize = stat.getBlockCountLong();
                long availableSize = stat.getAvailableBlocksLong();
                long needDes = countSize * blockSize;
                long desedSize = (countSize - availableSize) * blockSize;
                // Used share of the data partition, truncated: 1000 blocks with 250 available
                // gives 750 * 100 / 1000 = 75.
                jindu = (int) ((desedSize * 100) / needDes);
            }
        } catch (Exception e) {
        }
        return jindu;
    }

    /**
     * 获取外部存储空间大小。
     */
    public static String getExternalMemorySize(Context context) {
        String externalRootSize = "0MB";
        File root = null;
        // Measures the external storage directory without checking its mount state; below API 18
        // the result is "0MB", and StatFs failures reach the caller.
        if (Build.VERSION.SDK_INT >= 18) {
            root = Environment.getExternalStorageDirectory();
            StatFs rootFs = new StatFs(root.getPath());
            long blockSizeLong = rootFs.getBlockSizeLong();
            long blockCountLong = rootFs.getBlockCountLong();

            long result = blockCountLong * blockSizeLong;
            externalRootSize = Formatter.formatFileSize(context, result);
        }
        return externalRootSize;
    }


    /**
     * 获取外部存储空间可用大小。
     */
    public static String getAvailableExternalMemorySize(Context context) {
        String externalRootSize = "0MB";
        File externalRoot = null;
        if (Build.VERSION.SDK_INT >= 18) {
            externalRoot = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(externalRoot.getPath());
            long blockSize = stat.getBlockSizeLong();
            // countSize is reused to hold the available byte count.
            long countSize = stat.getAvailableBlocksLong();
            countSize = blockSize * countSize;
            externalRootSize = Formatter.formatFileSize(context, countSize);
        }
        return externalRootSize;
    }

}
