/*
 * Holds the action strings that EventMessage carries over the EventBus between home-screen parts;
 * a poster sets one as the action and subscribers compare against the same constant.
 */
package com.eldatix.clean.fragment.home;

/**
 * Each value must stay distinct, since a subscriber tells events apart only by the action string;
 * changing a value breaks any sender or receiver that uses the literal text instead of the
 * constant.
 */
public final class HomeEventNames {

    public static final String HOME_GARBAGE_CLEAN_MEMORY = "homeGarbageCleanMemory";
    public static final String HOME_GARBAGE_UPDATE_SCROLL = "homeGarbageUpdateScroll";
    public static final String HOME_GARBAGE_UPDATE_SCANNED = "homeGarbageUpdateScanned";
    public static final String HOME_GARBAGE_PERFORM_CLICK = "homeGarbagePerformClick";
    public static final String HOME_GARBAGE_UPDATE_CALLBACK = "homeGarbageUpdateCallback";
    public static final String HOME_GARBAGE_UPDATE_GUIDE = "homeGarbageUpdateGuide";
    public static final String HOME_GARBAGE_UPDATE_TEXT = "homeGarbageUpdateText";
    public static final String HOME_GARBAGE_SMOOTH_SCROLL = "homeGarbageSmoothScroll";
    public static final String HOME_GARBAGE_STOP_BG_ANIM = "homeGarbageStopBgAnim";

    /**
     * EventMessage.toString prints these values unchanged, so they are also what shows up in log
     * output for a message.
     */
    public static final String HOME_HEADER_REFRESH_ANTIVIRUS = "homeHeaderRefreshAntivirus";
    public static final String HOME_HEADER_REFRESH_WECHAT = "homeHeaderRefreshWechat";
    public static final String HOME_HEADER_REFRESH_MEMORY = "homeHeaderRefreshMemory";
    public static final String HOME_HEADER_CLICK_GARBAGE = "homeHeaderClickGarbage";
    public static final String HOME_HEADER_CLICK_ANTIVIRUS = "homeHeaderClickAntivirus";
    public static final String HOME_HEADER_CLICK_WECHAT = "homeHeaderClickWechat";
    public static final String HOME_HEADER_CLICK_MEMORY = "homeHeaderClickMemory";
    public static final String HOME_HEADER_CLICK_DETAIL = "homeHeaderClickDetail";

    public static final String HOME_UPDATE_MEMORY_STATUS = "homeUpdateMemoryStatus";
    /**
     * ANIMATION_UPDATE is posted both by MemGarbageListener with no data and by
     * SizeAnimationUpdateListener with a String[] of formatted size, so a subscriber must handle a
     * null payload.
     */
    public static final String ANIMATION_UPDATE = "animationUpdate";
    /**
     * Posted without data by AnimationEndListener every time an animator it listens to ends.
     */
    public static final String ANIMATION_FINISHED = "animationFinished";
    public static final String PROGRESS_UPDATE = "progressUpdate";
    public static final String GARBAGE_CLEANING = "garbageCleaning";
    public static final String GARBAGE_FINISHED = "garbageFinished";
    public static final String REFRESHED_SWITCHERS = "refreshedSwitchers";
    public static final String REFRESHED_ANTIVIRUS = "refreshedAntivirus";
    public static final String FINISHED_ANTIVIRUS = "finishedAntivirus";
    public static final String FINISHED_OPTIMIZED = "finishedOptimized";

    /**
     * The EventBus routes by the EventMessage class rather than by action, and the type parameter
     * is erased, so every EventMessage subscriber receives all of these and must filter with
     * String equality on getAction.
     */
    public static final String HOME_GARBAGE_START = "homeGarbageStart";
    public static final String HOME_GARBAGE_START_UI = "homeGarbageStartUi";
    public static final String HOME_GARBAGE_COPY = "homeGarbageCopy";
    public static final String HOME_GARBAGE_INCREASE = "homeGarbageIncrease";
    public static final String HOME_GARBAGE_CHANGE_TITLE = "homeGarbageChangeTitle";
    public static final String HOME_GARBAGE_SCAN_OVER = "homeGarbageScanOver";
    public static final String HOME_GARBAGE_GUIDE = "homeGarbageGuide";
    public static final String HOME_GARBAGE_UPDATE_GREEN = "homeGarbageUpdateGreen";
    public static final String HOME_GARBAGE_UPDATE_OVER = "homeGarbageUpdateOver";
    public static final String HOME_GARBAGE_UPDATE_STATE = "homeGarbageUpdateState";
    public static final String HOME_GARBAGE_UPDATE_STOP = "homeGarbageUpdateStop";
    public static final String HOME_GARBAGE_RESET_TEXT_COLOR = "homeGarbageResetTextColor";
    public static final String HOME_GARBAGE_CANCEL_ANIM = "homeGarbageCancelAnim";
    public static final String HOME_GARBAGE_SCAN_NOW = "homeGarbageScanNow";
    public static final String HOME_GARBAGE_RECOMMEND_CLEAR = "homeGarbageRecommendClear";
    public static final String HOME_GARBAGE_UPDATE_STICKER = "homeGarbageUpdateSticker";
    public static final String HOME_GARBAGE_UPDATE_SCANNING = "homeGarbageUpdateScanning";
}
