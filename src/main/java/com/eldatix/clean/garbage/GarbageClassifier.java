/*
 * Decides whether a file found by the scanner is garbage and of which kind. getSelfType maps
 * directory names and file suffixes to a category and returns NOT_GARBAGE for anything else, while
 * getGarbgeType only separates directories from files. FileScanner uses getSelfType to choose what
 * to keep and ignorePathList to seed its skip list.
 */
package com.eldatix.clean.garbage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GarbageClassifier {
    public static final int NOT_GARBAGE = -1;
    // 垃圾目录
    public static final int GARBAGE_DIRECTORY = 11;
    // 垃圾文件
    public static final int GARBAGE_FILE = 12;

    // 缓存目录
    public static final int CACHE_DIRECTORY = 1;
    // 闪屏广告目录
    public static final int SPLASH_DIRECTORY = 2;
    // 临时文件目录
    public static final int TEMP_DIRECTORY = 3;
    // 日志文件目录
    public static final int LOG_DIRECTORY = 4;
    // sdk文件目录
    public static final int SDK_DIRECTORY = 5;

    // 临时文件
    public static final int TEMP_FILE = 6;

    /**
     * Returns a new, empty, mutable list on each call; FileScanner adds its own entry to it.
     */
    public List<String> ignorePathList() {
        List<String> pathList = new ArrayList<>();
        return pathList;
    }

    public int getGarbgeType(File file) {
        if (file.isDirectory()) {
            return GARBAGE_DIRECTORY;
        } else {
            return GARBAGE_FILE;
        }
    }

    public int getSelfType(File file) {
        // Directory names must match exactly, case included, so Cache or .Cache is not garbage;
        // the first matching group wins.
        if (file.isDirectory()) {
            if (file.getName().equals(".cache") || file.getName().equals(".res") || file.getName().equals(".trashBin")
                    || file.getName().equals("thumb") || file.getName().equals("firstPiece") || file.getName().equals("cache") || file.getName().equals("mapcache")
                    || file.getName().equals("mediacache") || file.getName().equals("videoCache") || file.getName().equals("recycle")) {
                return CACHE_DIRECTORY;
            }
            if (file.getName().equals("splash") || file.getName().equals("avfscache") || file.getName().equals("splashcache")) {
                return SPLASH_DIRECTORY;
            }
            if (file.getName().equals("tmp") || file.getName().equals("temp") || file.getName().equals("tempfile")) {
                return TEMP_DIRECTORY;
            }
            if (file.getName().equals("xlog") || file.getName().equals("tbslog") || file.getName().equals("tnetlogs") ||
                    file.getName().equals("mipushlog") || file.getName().equals("log") || file.getName().equals("logs") || file.getName().equals("debug_log")) {
                return LOG_DIRECTORY;
            }
            if (file.getName().equals("sdk") || file.getName().equals("baidumapsdknew")) {
                return SDK_DIRECTORY;
            }
        } else {
            // Suffixes are compared literally, so .cache* matches only a path ending in those
            // exact characters.
            if (file.getAbsolutePath().endsWith(".log") || file.getAbsolutePath().endsWith(".temp") || file.getAbsolutePath().endsWith(".tmp") || file.getAbsolutePath().endsWith(".cache")
                    || file.getAbsolutePath().endsWith(".cache*") || file.getAbsolutePath().endsWith(".hprof") || file.getAbsolutePath().endsWith(".crash")) {
                return TEMP_FILE;
            }
            // Any other empty file also counts as temporary, for example a zero-byte notes.txt.
            if (file.length() == 0){
                return TEMP_FILE;
            }
        }
        // Directories with other names and non-empty files with other suffixes end here.
        return NOT_GARBAGE;
    }
}
