package com.eldatix.clean.util;

import com.eldatix.clean.entity.CleanWxEasyInfo;
import com.eldatix.clean.wxclean.WxCleanManager;

import java.util.ArrayList;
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
    public static final CleanWxEasyInfo emojiInfo = faceInfo;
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

    public void setAllTypeFinish() {
        for (CleanWxEasyInfo info : ALL) {
            info.setFinished(true);
        }
    }
}
