package com.eldatix.clean.wxclean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.clean.entity.CleanWxEasyInfo;
import com.eldatix.clean.entity.CleanWxFourItemInfo;
import com.eldatix.clean.entity.CleanWxHeadInfo;
import com.eldatix.clean.entity.CleanWxItemInfo;
import com.eldatix.clean.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Works on the results of WxCleanManager: which files are chosen, deleting them, and the quick clean without a
 * screen.
 */
public class WxEasyCleanHelper {

    /** The chosen files of one category. */
    public List<CleanWxItemInfo> checkDeleteList(CleanWxEasyInfo info) {
        List<CleanWxItemInfo> out = new ArrayList<>();
        for (MultiItemEntity entity : info.getList()) {
            if (entity instanceof CleanWxHeadInfo) {
                for (CleanWxFourItemInfo row : ((CleanWxHeadInfo) entity).getSubItems()) {
                    for (CleanWxItemInfo item : row.getFourItem()) {
                        if (item.isChecked()) {
                            out.add(item);
                        }
                    }
                }
            }
        }
        return out;
    }

    /** Deletes one chosen file and logs it under the given tag or log switch. */
    public static void deleteFileWithTemp(CleanWxItemInfo item, Object logTag) {
        File file = new File(item.getFilePath());
        boolean deleted = file.delete();
        Logger.i(Logger.TAG, String.valueOf(logTag), "WxEasyCleanHelper delete " + item.getFilePath() + " " + deleted);
    }

    /** Brings each day group's check state in line with its files: checked only when all of them are. */
    public static void mergFilter2Main(CleanWxEasyInfo info) {
        for (MultiItemEntity entity : info.getList()) {
            if (entity instanceof CleanWxHeadInfo) {
                boolean all = true;
                for (CleanWxFourItemInfo row : ((CleanWxHeadInfo) entity).getSubItems()) {
                    for (CleanWxItemInfo item : row.getFourItem()) {
                        all &= item.isChecked();
                    }
                }
                ((CleanWxHeadInfo) entity).setChecked(all);
            }
        }
    }

    /**
     * Scans the quick-clean categories without a screen and returns the size chosen in them; with clean true it
     * also deletes those files (the notification's clean), with false it only measures (the periodic check).
     */
    public long getEasyCleanBackGround(boolean clean) {
        WxCleanManager.getInstance().startScanWxGarbage("background", null);
        long size = WxCleanManager.getInstance().getEasySize();
        if (clean) {
            CleanWxEasyInfo[] easy = {WxCleanManager.garbageInfo, WxCleanManager.faceInfo, WxCleanManager.otherInfo,
                    WxCleanManager.friendInfo, WxCleanManager.videoInfo};
            for (CleanWxEasyInfo info : easy) {
                for (CleanWxItemInfo item : checkDeleteList(info)) {
                    deleteFileWithTemp(item, Logger.TAG);
                }
            }
            WxCleanManager.getInstance().clearAllCache();
        }
        return size;
    }

    /** Scans without a screen and returns the total size of the deep-clean categories (chats, files, saved media). */
    public long getDeepCleanBackGround() {
        WxCleanManager.getInstance().startScanWxGarbage("background", null);
        long size = 0;
        for (CleanWxEasyInfo info : new CleanWxEasyInfo[]{WxCleanManager.firstTabData, WxCleanManager.chatVideoData,
                WxCleanManager.chatVoiceData, WxCleanManager.collectData, WxCleanManager.receiveFileData,
                WxCleanManager.cameraAndSavePicData, WxCleanManager.cameraAndSaveMp4Data, WxCleanManager.deepAlbumInfo,
                WxCleanManager.deepDownloadInfo, WxCleanManager.deepLargeInfo}) {
            size += info.getTotalSize();
        }
        return size;
    }
}
