package com.eldatix.clean.util;

import android.os.Environment;

import com.eldatix.clean.entity.CleanWxClearInfo;
import com.eldatix.clean.entity.CleanWxEasyInfo;
import com.eldatix.clean.wxclean.WxCleanManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The WeChat scan as the WeChat clean screens call it: WxCleanManager's scan and categories under the names
 * these screens use, with one listener per screen, kept under the name the screen starts the scan with and
 * dropped by removeListener.
 */
public class CleanWxScanUtil extends WxCleanManager {

    public interface ScanListener extends WxCleanManager.WxScanListener {
    }

    public static final CleanWxEasyInfo chatPicInfo = firstTabData;
    public static final CleanWxEasyInfo chatVideoInfo = chatVideoData;
    public static final CleanWxEasyInfo chatVoiceInfo = chatVoiceData;
    public static final CleanWxEasyInfo collectInfo = collectData;
    public static final CleanWxEasyInfo receiveFileInfo = receiveFileData;
    public static final CleanWxEasyInfo cameraSavePicInfo = cameraAndSavePicData;
    public static final CleanWxEasyInfo cameraSaveMp4Info = cameraAndSaveMp4Data;
    public static final CleanWxEasyInfo pictureInfo = cameraAndSavePicData;
    public static final CleanWxEasyInfo captureInfo = cameraAndSaveMp4Data;
    public static final CleanWxEasyInfo emojiInfo = collectData;
    public static final CleanWxEasyInfo fileInfo = receiveFileData;
    public static final CleanWxEasyInfo easyScanInfo = wxGarbageInfo;

    private static final CleanWxEasyInfo[] ALL = {garbageInfo, faceInfo, otherInfo, friendInfo, videoInfo,
            firstTabData, chatVideoData, chatVoiceData, collectData, receiveFileData, cameraAndSavePicData,
            cameraAndSaveMp4Data, deepAlbumInfo, deepDownloadInfo, deepLargeInfo};

    private static CleanWxScanUtil instance;

    private final Map<String, ScanListener> listeners = new LinkedHashMap<>();

    private final WxScanListener dispatcher = new WxScanListener() {
        @Override
        public void changeHomeNum() {
            for (ScanListener l : current()) {
                l.changeHomeNum();
            }
        }

        @Override
        public void wxEasyScanFinish() {
            for (ScanListener l : current()) {
                l.wxEasyScanFinish();
            }
        }

        @Override
        public void wxDeepScanFinish() {
            for (ScanListener l : current()) {
                l.wxDeepScanFinish();
            }
        }
    };

    public static synchronized CleanWxScanUtil getInstance() {
        if (instance == null) {
            instance = new CleanWxScanUtil();
        }
        return instance;
    }

    private synchronized List<ScanListener> current() {
        return new ArrayList<>(listeners.values());
    }

    /** Keeps the listener (which may be null) under comeFrom, then scans on the calling thread. */
    public void startScanWxGarbage(String comeFrom, ScanListener listener) {
        synchronized (this) {
            if (listener != null) {
                listeners.put(comeFrom, listener);
            }
        }
        super.startScanWxGarbage(comeFrom, dispatcher);
    }

    public synchronized void removeListener(String comeFrom) {
        listeners.remove(comeFrom);
    }

    /** Told the size of each file the older WeChat screen's scan (getWxGarbage1/2) finds. */
    public interface wxScanListener {
        void increaseSize(long size);
    }

    public static wxScanListener mListener;

    /** Types of the older WeChat screen's list: 1 cache, 7 chat pictures, 9 small videos, 11 mini programs, 13 emoji, 15 voice, 16 saved pictures, 18 downloads. */
    private static int clearTypeOf(File root, File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        if (name.endsWith(".log") || name.endsWith(".tmp") || name.endsWith(".xlog")) {
            return 1;
        }
        for (String part : file.getAbsolutePath().substring(root.getAbsolutePath().length()).split("/")) {
            switch (part.toLowerCase(Locale.ROOT)) {
                case "xlog":
                case "crash":
                case "locallog":
                case "checkresupdate":
                case "tmp":
                case ".tmp":
                case "cache":
                case "avatar":
                    return 1;
                case "image2":
                    return 7;
                case "video":
                    return 9;
                case "wxacache":
                case "wxafiles":
                    return 11;
                case "emoji":
                    return 13;
                case "voice2":
                    return 15;
                case "download":
                    return 18;
                default:
                    break;
            }
        }
        return 0;
    }

    /** True when one of WeChat's data folders is there to scan. */
    public boolean dealDbAndChangeFilePath() {
        for (File root : wechatRoots(Environment.getExternalStorageDirectory())) {
            if (root.isDirectory()) {
                return true;
            }
        }
        return false;
    }

    /** The chat pictures (type 7). */
    public List<CleanWxClearInfo> getWxGarbage1() {
        List<CleanWxClearInfo> out = new ArrayList<>();
        for (File root : wechatRoots(Environment.getExternalStorageDirectory())) {
            collectClear(root, root, true, out);
        }
        return out;
    }

    /** Everything else the older screen lists: cache, small videos, mini programs, emoji, voice, saved pictures, downloads. */
    public List<CleanWxClearInfo> getWxGarbage2() {
        File storage = Environment.getExternalStorageDirectory();
        List<CleanWxClearInfo> out = new ArrayList<>();
        for (File root : wechatRoots(storage)) {
            collectClear(root, root, false, out);
        }
        for (File root : savedRoots(storage)) {
            collectTyped(root, 16, out);
        }
        collectTyped(new File(storage, "Download/WeiXin"), 18, out);
        return out;
    }

    private static void collectClear(File root, File dir, boolean chatPics, List<CleanWxClearInfo> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                collectClear(root, f, chatPics, out);
                continue;
            }
            int type = clearTypeOf(root, f);
            if (type != 0 && (type == 7) == chatPics) {
                out.add(clearInfo(f, type));
            }
        }
    }

    private static void collectTyped(File dir, int type, List<CleanWxClearInfo> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                collectTyped(f, type, out);
            } else {
                out.add(clearInfo(f, type));
            }
        }
    }

    private static CleanWxClearInfo clearInfo(File f, int type) {
        CleanWxClearInfo info = new CleanWxClearInfo();
        info.setType(type);
        info.setFileName(f.getName());
        info.setFilePath(f.getAbsolutePath());
        info.setSize(f.length());
        info.setTime(f.lastModified());
        info.setDate(new Date(f.lastModified()));
        wxScanListener listener = mListener;
        if (listener != null) {
            listener.increaseSize(f.length());
        }
        return info;
    }

    public void setAllTypeFinish() {
        for (CleanWxEasyInfo info : ALL) {
            info.setFinished(true);
        }
    }
}
