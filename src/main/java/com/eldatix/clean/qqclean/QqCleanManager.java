package com.eldatix.clean.qqclean;

import android.os.Environment;
import android.util.SparseArray;

import com.eldatix.clean.entity.CleanWxClearInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Scans QQ's folders on the shared storage and sorts the files into the QQ clean's categories, newest first. Junk
 * and cache files come chosen; the user's own chat pictures, videos, files and voice do not.
 */
public class QqCleanManager {
    public static final int TYPE_GARBAGE = 105;
    public static final int TYPE_CACHE = 106;
    public static final int TYPE_CHAT_PIC = 107;
    public static final int TYPE_CHAT_VIDEO = 108;
    public static final int TYPE_RECEIVE_FILE = 109;
    public static final int TYPE_VOICE = 110;
    public static final int TYPE_HEAD = 111;
    public static final int TYPE_SAVE_PIC = 112;
    /** The categories of the quick clean: chosen by default and safe to delete. */
    public static final int[] EASY_TYPES = {TYPE_GARBAGE, TYPE_CACHE, TYPE_HEAD};
    public static final int[] DEEP_TYPES = {TYPE_CHAT_PIC, TYPE_CHAT_VIDEO, TYPE_RECEIVE_FILE, TYPE_VOICE, TYPE_SAVE_PIC};

    private static QqCleanManager instance;
    private final SparseArray<List<CleanWxClearInfo>> lists = new SparseArray<>();
    /** Files already counted, by lower-case path: a phone's shared storage ignores case, so tencent/ and Tencent/ are one folder. */
    private final Set<String> seen = new HashSet<>();
    private long lastScanTime;

    public static synchronized QqCleanManager getInstance() {
        if (instance == null) {
            instance = new QqCleanManager();
        }
        return instance;
    }

    private QqCleanManager() {
        for (int t : EASY_TYPES) {
            lists.put(t, new ArrayList<CleanWxClearInfo>());
        }
        for (int t : DEEP_TYPES) {
            lists.put(t, new ArrayList<CleanWxClearInfo>());
        }
    }

    public List<CleanWxClearInfo> getList(int type) {
        List<CleanWxClearInfo> list = lists.get(type);
        return list == null ? new ArrayList<CleanWxClearInfo>() : list;
    }

    public long getLastScanTime() {
        return lastScanTime;
    }

    /** The size still chosen in the quick-clean categories. */
    public long getEasySize() {
        long size = 0;
        for (int t : EASY_TYPES) {
            for (CleanWxClearInfo info : getList(t)) {
                if (info.isChecked()) {
                    size += info.getSize();
                }
            }
        }
        return size;
    }

    /** Scans on the calling thread and replaces the previous results. */
    public void scan() {
        for (int i = 0; i < lists.size(); i++) {
            lists.valueAt(i).clear();
        }
        seen.clear();
        File storage = Environment.getExternalStorageDirectory();
        String[] roots = {"tencent/MobileQQ", "Tencent/MobileQQ", "Android/data/com.tencent.mobileqq/Tencent/MobileQQ",
                "Android/data/com.tencent.mobileqq/cache"};
        for (String root : roots) {
            File dir = new File(storage, root);
            walk(dir.getParentFile(), dir, null);
        }
        String[] received = {"tencent/QQfile_recv", "Tencent/QQfile_recv", "Android/data/com.tencent.mobileqq/Tencent/QQfile_recv"};
        for (String root : received) {
            File dir = new File(storage, root);
            walk(dir, dir, TYPE_RECEIVE_FILE);
        }
        String[] saved = {"tencent/QQ_Images", "Tencent/QQ_Images", "Pictures/QQ"};
        for (String root : saved) {
            File dir = new File(storage, root);
            walk(dir, dir, TYPE_SAVE_PIC);
        }
        for (int i = 0; i < lists.size(); i++) {
            Collections.sort(lists.valueAt(i), new Comparator<CleanWxClearInfo>() {
                @Override
                public int compare(CleanWxClearInfo a, CleanWxClearInfo b) {
                    return Long.compare(b.getTime(), a.getTime());
                }
            });
        }
        lastScanTime = System.currentTimeMillis();
    }

    private void walk(File root, File dir, Integer fixedType) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                walk(root, f, fixedType);
                continue;
            }
            int type = fixedType != null ? fixedType : typeOf(root, f);
            if (type == 0 || !seen.add(f.getAbsolutePath().toLowerCase(Locale.ROOT))) {
                continue;
            }
            CleanWxClearInfo info = new CleanWxClearInfo();
            info.setFilePath(f.getAbsolutePath());
            info.setFileName(f.getName());
            info.setSize(f.length());
            info.setTime(f.lastModified());
            info.setDate(new Date(f.lastModified()));
            info.setType(type);
            info.setChecked(isEasy(type));
            lists.get(type).add(info);
        }
    }

    static boolean isEasy(int type) {
        for (int t : EASY_TYPES) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    /** The category of a file under a MobileQQ folder, from the folder names on its path below root; 0 when none. */
    static int typeOf(File root, File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        if (name.endsWith(".log") || name.endsWith(".tmp")) {
            return TYPE_GARBAGE;
        }
        for (String part : file.getAbsolutePath().substring(root.getAbsolutePath().length()).toLowerCase(Locale.ROOT).split("/")) {
            switch (part) {
                case "log":
                case "tmp":
                case "crash":
                case ".apollo":
                    return TYPE_GARBAGE;
                case "diskcache":
                case "thumb":
                case "qbiz":
                case ".emotionsm":
                case "cache":
                    return TYPE_CACHE;
                case "head":
                case "_hd":
                    return TYPE_HEAD;
                case "chatpic":
                case "photo":
                    return TYPE_CHAT_PIC;
                case "shortvideo":
                    return TYPE_CHAT_VIDEO;
                case "ptt":
                    return TYPE_VOICE;
                default:
                    break;
            }
        }
        return 0;
    }

    /** Deletes the chosen files of the given categories and drops them from the lists; returns the bytes freed. */
    public long deleteChecked(int[] types) {
        long freed = 0;
        for (int t : types) {
            List<CleanWxClearInfo> list = getList(t);
            for (int i = list.size() - 1; i >= 0; i--) {
                CleanWxClearInfo info = list.get(i);
                if (info.isChecked()) {
                    File f = new File(info.getFilePath());
                    if (!f.exists() || f.delete()) {
                        freed += info.getSize();
                        list.remove(i);
                    }
                }
            }
        }
        return freed;
    }

    /**
     * Scans without a screen and returns the size chosen in the quick-clean categories; with clean true it also
     * deletes those files (the reminder's clean), with false it only measures.
     */
    public long getEasyCleanBackGround(boolean clean) {
        scan();
        long size = getEasySize();
        if (clean) {
            deleteChecked(EASY_TYPES);
        }
        return size;
    }

    /** Scans without a screen and returns the total size of the deep-clean categories. */
    public long getDeepCleanBackGround() {
        scan();
        long size = 0;
        for (int t : DEEP_TYPES) {
            for (CleanWxClearInfo info : getList(t)) {
                size += info.getSize();
            }
        }
        return size;
    }
}
