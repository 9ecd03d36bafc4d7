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

    /** Deletes one chosen file and logs it under the given tag. */
    public static void deleteFileWithTemp(CleanWxItemInfo item, String logTag) {
        File file = new File(item.getFilePath());
        boolean deleted = file.delete();
        Logger.i(Logger.TAG, logTag, "WxEasyCleanHelper delete " + item.getFilePath() + " " + deleted);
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
     * Scans and deletes the chosen quick-clean files without a screen; with rescan false it deletes what the last
     * scan chose.
     */
    public void getEasyCleanBackGround(boolean rescan) {
        if (rescan) {
            WxCleanManager.getInstance().startScanWxGarbage("background", null);
        }
        CleanWxEasyInfo[] easy = {WxCleanManager.garbageInfo, WxCleanManager.faceInfo, WxCleanManager.otherInfo,
                WxCleanManager.friendInfo, WxCleanManager.videoInfo};
        for (CleanWxEasyInfo info : easy) {
            for (CleanWxItemInfo item : checkDeleteList(info)) {
                deleteFileWithTemp(item, Logger.TAG);
            }
        }
        WxCleanManager.getInstance().clearAllCache();
    }
}
