package com.eldatix.clean.model;

import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TimeUtil;

/**
 * 首页功能引导 (手势动画): 首次进入应用后依次引导垃圾清理、手机加速、微信清理等, 记录每个引导出现的时间.
 */
public class MainFuncGuideController {

    /** 引导准备中, 底部导航的一次点击不响应. */
    public static boolean isReadyShowGuideUnableClickBottom;
    /** 本次是首次进入应用. */
    public static boolean isFisrtEntryApp;
    public static long firstEntryTime;
    /** 本次已经清理过垃圾. */
    public static boolean isCleanedJunk;

    private static final String KEY_FIRST_DAY = "main_func_guide_first_day";
    private static final String KEY_STEP = "main_func_guide_step";

    /** 今天是安装后第一次进入的那天. */
    public static boolean isFisrtDay() {
        PrefsCleanUtil prefs = PrefsCleanUtil.getConfigPrefsUtil();
        int today = TimeUtil.getTimeByDay();
        int firstDay = prefs.getInt(KEY_FIRST_DAY, -1);
        if (firstDay < 0) {
            prefs.putInt(KEY_FIRST_DAY, today);
            return true;
        }
        return firstDay == today;
    }

    /**
     * 扫描结束后是否该出垃圾清理的引导: 还没出过且首页没有贴纸 (sticker) 占位时返回 guideType, 否则 0.
     */
    public static int isShowedJunkGuideByScanOver(Object host, boolean stickerShowing, int guideType) {
        if (stickerShowing || isCleanedJunk) {
            return 0;
        }
        return PrefsCleanUtil.getConfigPrefsUtil().getBoolean("main_showed_junk_guide", false) ? 0 : guideType;
    }

    /** 首次进入应用时, 用完一个功能后进入下一个引导. */
    public static void nextFisrtEntryFuncGuide() {
        if (!isFisrtEntryApp) {
            return;
        }
        PrefsCleanUtil prefs = PrefsCleanUtil.getConfigPrefsUtil();
        prefs.putInt(KEY_STEP, prefs.getInt(KEY_STEP, 0) + 1);
    }

    private static void saveGuideTime(String name) {
        PrefsCleanUtil.getConfigPrefsUtil().putLong("main_hand_guide_time_" + name, System.currentTimeMillis());
    }

    public static void saveMemoryHandGuideTime() {
        saveGuideTime("memory");
    }

    public static void saveWxHandGuideTime() {
        saveGuideTime("wx");
    }

    public static void savePicHandGuideTime() {
        saveGuideTime("pic");
    }

    public static void saveAntivirusHandGuideTime() {
        saveGuideTime("antivirus");
    }
}
