package com.eldatix.clean.wxclean;

import android.os.Environment;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.clean.entity.CleanWxEasyInfo;
import com.eldatix.clean.entity.CleanWxFourItemInfo;
import com.eldatix.clean.entity.CleanWxHeadInfo;
import com.eldatix.clean.entity.CleanWxItemInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Scans WeChat's folders on the shared storage and sorts what it finds into the categories the WeChat clean
 * screens show. The quick-clean categories (junk files, cached stickers, moments, channels and other caches) come
 * pre-selected; the deep categories (chat pictures, videos, voice, favourites, received files, saved pictures and
 * videos) start unselected. Each category lists its files grouped by day, four to a row. A listener hears the
 * selected size change and the end of the quick and the deep scan.
 */
public class WxCleanManager {

    public interface WxScanListener {
        void changeHomeNum();

        void wxEasyScanFinish();

        void wxDeepScanFinish();
    }

    public static final int TAG_GARBAGE = 1;
    public static final int TAG_FACE = 2;
    public static final int TAG_OTHER = 3;
    public static final int TAG_FRIEND = 4;
    public static final int TAG_VIDEO = 5;
    // the deep clean page's row numbers (CleanWechatDeepActivity.getItemView): video 6, stickers 7, voice 8,
    // pictures 9, files 10, capture 11
    public static final int TAG_CHAT_VIDEO = 6;
    public static final int TAG_COLLECT = 7;
    public static final int TAG_CHAT_VOICE = 8;
    public static final int TAG_SAVE_PIC = 9;
    public static final int TAG_RECEIVE_FILE = 10;
    public static final int TAG_SAVE_MP4 = 11;
    public static final int TAG_CHAT_PIC = 12;
    public static final int TAG_DOWNLOAD = 13;
    public static final int TAG_LARGE = 14;

    /** Files at least this big count as large files in the deep clean. */
    private static final long LARGE_FILE_SIZE = 10L * 1024 * 1024;

    // quick clean
    public static final CleanWxEasyInfo garbageInfo = newInfo(TAG_GARBAGE);
    public static final CleanWxEasyInfo faceInfo = newInfo(TAG_FACE);
    public static final CleanWxEasyInfo otherInfo = newInfo(TAG_OTHER);
    public static final CleanWxEasyInfo friendInfo = newInfo(TAG_FRIEND);
    public static final CleanWxEasyInfo videoInfo = newInfo(TAG_VIDEO);
    // deep clean tabs
    public static final CleanWxEasyInfo firstTabData = newInfo(TAG_CHAT_PIC);
    public static final CleanWxEasyInfo chatVideoData = newInfo(TAG_CHAT_VIDEO);
    public static final CleanWxEasyInfo chatVoiceData = newInfo(TAG_CHAT_VOICE);
    public static final CleanWxEasyInfo collectData = newInfo(TAG_COLLECT);
    public static final CleanWxEasyInfo receiveFileData = newInfo(TAG_RECEIVE_FILE);
    public static final CleanWxEasyInfo cameraAndSavePicData = newInfo(TAG_SAVE_PIC);
    public static final CleanWxEasyInfo cameraAndSaveMp4Data = newInfo(TAG_SAVE_MP4);
    // deep clean summary
    public static final CleanWxEasyInfo deepAlbumInfo = newInfo(TAG_SAVE_PIC);
    public static final CleanWxEasyInfo deepChatFileInfo = firstTabData;
    public static final CleanWxEasyInfo deepFileInfo = receiveFileData;
    public static final CleanWxEasyInfo deepDownloadInfo = newInfo(TAG_DOWNLOAD);
    public static final CleanWxEasyInfo deepLargeInfo = newInfo(TAG_LARGE);
    public static final CleanWxEasyInfo deepOtherInfo = chatVoiceData;
    public static final CleanWxEasyInfo deepMediaInfo = chatVideoData;
    // Android 11 and later: only the public folders can be read
    public static final CleanWxEasyInfo easyCameraSaveInfo = cameraAndSavePicData;
    public static final CleanWxEasyInfo easyCameraSaveMp4Info = cameraAndSaveMp4Data;
    public static final CleanWxEasyInfo wxGarbageInfo = garbageInfo;
    public static final CleanWxEasyInfo android11JunkInfo = garbageInfo;
    public static final CleanWxEasyInfo android11CacheInfo = otherInfo;
    // the detail page's names of the quick-clean categories
    public static final CleanWxEasyInfo expressionGarbage = faceInfo;
    public static final CleanWxEasyInfo otherGarbage = otherInfo;
    public static final CleanWxEasyInfo momentsGarbage = friendInfo;
    public static final CleanWxEasyInfo videoGarbage = videoInfo;

    private static final CleanWxEasyInfo[] EASY = {garbageInfo, faceInfo, otherInfo, friendInfo, videoInfo};
    private static final CleanWxEasyInfo[] DEEP = {firstTabData, chatVideoData, chatVoiceData, collectData,
            receiveFileData, cameraAndSavePicData, cameraAndSaveMp4Data, deepAlbumInfo, deepDownloadInfo, deepLargeInfo};

    private static WxCleanManager instance;
    private WxScanListener listener;
    private volatile boolean stopped;
    private long lastScanTime;

    public static synchronized WxCleanManager getInstance() {
        if (instance == null) {
            instance = new WxCleanManager();
        }
        return instance;
    }

    private static CleanWxEasyInfo newInfo(int tag) {
        CleanWxEasyInfo info = new CleanWxEasyInfo();
        info.setTag(tag);
        info.setList(new ArrayList<MultiItemEntity>());
        return info;
    }

    public void setAllTypeUnFinish() {
        for (CleanWxEasyInfo info : EASY) {
            info.setFinished(false);
        }
        for (CleanWxEasyInfo info : DEEP) {
            info.setFinished(false);
        }
    }

    public long getLastScanTime() {
        return lastScanTime;
    }

    /** The size still selected in the quick-clean categories. */
    public long getEasySize() {
        long size = 0;
        for (CleanWxEasyInfo info : EASY) {
            size += info.getSelectSize();
        }
        return size;
    }

    public void destoryListener() {
        listener = null;
    }

    public void stopScan() {
        stopped = true;
    }

    /** Forgets every result, so the next screen scans again. */
    public void clearAllCache() {
        for (CleanWxEasyInfo info : EASY) {
            reset(info);
        }
        for (CleanWxEasyInfo info : DEEP) {
            reset(info);
        }
        lastScanTime = 0;
    }

    private static void reset(CleanWxEasyInfo info) {
        info.getList().clear();
        info.setTotalNum(0);
        info.setTotalSize(0);
        info.setSelectNum(0);
        info.setSelectSize(0);
        info.setFinished(false);
    }

    /** The folders WeChat keeps its data in: its own MicroMsg folders and the public folders it saves to. */
    public static List<File> wechatRoots(File storage) {
        List<File> roots = new ArrayList<>();
        roots.add(new File(storage, "tencent/MicroMsg"));
        roots.add(new File(storage, "Android/data/com.tencent.mm/MicroMsg"));
        roots.add(new File(storage, "Android/data/com.tencent.mm/cache"));
        return roots;
    }

    public static List<File> savedRoots(File storage) {
        List<File> roots = new ArrayList<>();
        roots.add(new File(storage, "Pictures/WeiXin"));
        roots.add(new File(storage, "DCIM/WeiXin"));
        return roots;
    }

    /**
     * Scans on the calling thread (callers run it on a worker) and reports to the listener, which may be null.
     * comeFrom names the page that asked; it does not change what is scanned.
     */
    public void startScanWxGarbage(String comeFrom, WxScanListener listener) {
        this.listener = listener;
        stopped = false;
        clearAllCache();
        File storage = Environment.getExternalStorageDirectory();
        Map<CleanWxEasyInfo, List<File>> found = new LinkedHashMap<>();
        for (CleanWxEasyInfo info : EASY) {
            found.put(info, new ArrayList<File>());
        }
        for (CleanWxEasyInfo info : DEEP) {
            found.put(info, new ArrayList<File>());
        }
        for (File root : wechatRoots(storage)) {
            walk(root, root, found);
        }
        for (File root : savedRoots(storage)) {
            collectSaved(root, found);
        }
        collectAll(new File(storage, "Download/WeiXin"), found.get(deepDownloadInfo));
        for (File f : found.get(deepDownloadInfo)) {
            found.get(receiveFileData).add(f);
        }
        if (stopped) {
            return;
        }
        for (CleanWxEasyInfo info : EASY) {
            fill(info, found.get(info), true);
            info.setFinished(true);
        }
        notifyNum();
        if (this.listener != null) {
            this.listener.wxEasyScanFinish();
        }
        for (CleanWxEasyInfo info : DEEP) {
            if (info == deepAlbumInfo) {
                List<File> album = new ArrayList<>(found.get(cameraAndSavePicData));
                album.addAll(found.get(cameraAndSaveMp4Data));
                fill(info, album, false);
            } else {
                fill(info, found.get(info), false);
            }
            info.setFinished(true);
        }
        lastScanTime = System.currentTimeMillis();
        if (this.listener != null) {
            this.listener.wxDeepScanFinish();
        }
    }

    private void notifyNum() {
        if (listener != null) {
            listener.changeHomeNum();
        }
    }

    /** Sorts every file under dir by the first WeChat folder name on its path below root. */
    private void walk(File root, File dir, Map<CleanWxEasyInfo, List<File>> found) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (stopped) {
                return;
            }
            if (f.isDirectory()) {
                walk(root, f, found);
                continue;
            }
            CleanWxEasyInfo info = categoryOf(root, f);
            if (info != null) {
                found.get(info).add(f);
                if (!isEasy(info) && f.length() >= LARGE_FILE_SIZE) {
                    found.get(deepLargeInfo).add(f);
                }
            }
        }
    }

    private static boolean isEasy(CleanWxEasyInfo info) {
        for (CleanWxEasyInfo e : EASY) {
            if (e == info) {
                return true;
            }
        }
        return false;
    }

    static CleanWxEasyInfo categoryOf(File root, File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        if (name.endsWith(".log") || name.endsWith(".tmp") || name.endsWith(".xlog")) {
            return garbageInfo;
        }
        String rel = file.getAbsolutePath().substring(root.getAbsolutePath().length());
        for (String part : rel.split("/")) {
            switch (part.toLowerCase(Locale.ROOT)) {
                case "xlog":
                case "crash":
                case "locallog":
                case "checkresupdate":
                case "tmp":
                case ".tmp":
                    return garbageInfo;
                case "emoji":
                    return faceInfo;
                case "sns":
                    return friendInfo;
                case "finder":
                    return videoInfo;
                case "avatar":
                case "wxacache":
                case "wxafiles":
                case "cache":
                    return otherInfo;
                case "image2":
                    return firstTabData;
                case "video":
                    return chatVideoData;
                case "voice2":
                    return chatVoiceData;
                case "favorite":
                    return collectData;
                case "download":
                    return receiveFileData;
                case "weixin":
                    return name.endsWith(".mp4") ? cameraAndSaveMp4Data : cameraAndSavePicData;
                default:
                    break;
            }
        }
        return null;
    }

    private void collectSaved(File dir, Map<CleanWxEasyInfo, List<File>> found) {
        List<File> all = new ArrayList<>();
        collectAll(dir, all);
        for (File f : all) {
            String name = f.getName().toLowerCase(Locale.ROOT);
            found.get(name.endsWith(".mp4") ? cameraAndSaveMp4Data : cameraAndSavePicData).add(f);
        }
    }

    private void collectAll(File dir, List<File> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                collectAll(f, out);
            } else {
                out.add(f);
            }
        }
    }

    /** Groups the files by day, newest first, four to a row, and sets the totals and the selection. */
    private static void fill(CleanWxEasyInfo info, List<File> files, boolean checked) {
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<MultiItemEntity> list = info.getList();
        list.clear();
        long total = 0;
        CleanWxHeadInfo head = null;
        CleanWxFourItemInfo row = null;
        long headDay = -1;
        for (File f : files) {
            long day = (f.lastModified() + TimeZone.getDefault().getOffset(f.lastModified())) / (24L * 60 * 60 * 1000);
            if (head == null || day != headDay) {
                head = new CleanWxHeadInfo();
                head.setChecked(checked);
                headDay = day;
                row = null;
                list.add(head);
            }
            if (row == null || row.getFourItem().size() == 4) {
                row = new CleanWxFourItemInfo();
                head.addSubItem(row);
            }
            CleanWxItemInfo item = new CleanWxItemInfo();
            item.setFilePath(f.getAbsolutePath());
            item.setFileSize(f.length());
            item.setChecked(checked);
            row.getFourItem().add(item);
            total += f.length();
        }
        info.setTotalNum(files.size());
        info.setTotalSize(total);
        info.setSelectNum(checked ? files.size() : 0);
        info.setSelectSize(checked ? total : 0);
    }
}
