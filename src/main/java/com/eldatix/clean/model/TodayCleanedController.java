/*
 * Decides whether to show a once-a-day dialog about storage freed, and returns a ResultInfo
 * holding the decision and the freed size. isShow first requires a user who is not a logged-in
 * member and at least one of seven stored cleaning keys for which AppUtil.isOneDayEvent returns
 * false. It then requires the result-reminding switch to be on and the dialog key to pass its own
 * day check. Finally it compares current free space with the size stored under
 * clean_available_memory_size. The controller is a lazily created singleton.
 */
package com.eldatix.clean.model;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;

public class TodayCleanedController {

    private static TodayCleanedController instance;
    static boolean isOneDayAtHome = false;

    private TodayCleanedController(){

    }

    /**
     * Creates the single instance lazily, taking the class lock only while the field is still
     * null.
     */
    public static TodayCleanedController getInstance(){
        if (null==instance){
            synchronized (TodayCleanedController.class){
                if (null==instance){
                    instance = new TodayCleanedController();
                }
            }
        }
        return instance;
    }

    public ResultInfo isShow() {
        boolean isVip = CleanAppApplication.isMemberLoggedIn();
        Logger.exi("TodayCleanedController", "TodayCleanedController---isShow----41-- is vip?  = " + isVip);

        //是否清理了
        boolean isCleanedOverOneDay = !AppUtil.isOneDayEvent("clean_garbage_last_time_to_finish",false);
        boolean isCleanedMemoryOverOneDay =  AppUtil.isOneDayEvent("clean_memory_clean_last",false);
        boolean isCleanedWxOverOneDay =  AppUtil.isOneDayEvent("clean_last_click_clean_wx_time",false);
        boolean isCleanedVideoOverOneDay =  AppUtil.isOneDayEvent("clean_last_click_clean_short_video_time",false);
        boolean isCleanedPicOverOneDay =  AppUtil.isOneDayEvent("clean_last_click_clean_gallery_time",false);
        boolean isCleanedResidueOverOneDay =  AppUtil.isOneDayEvent("clean_last_click_clean_uninstall_time",false);
        boolean isCleanedQQOverOneDay =  AppUtil.isOneDayEvent("clean_last_click_clean_tencent_qq_time",false);

        Logger.exi("TodayCleanedController", "TodayCleanedController---isShow----41--  isCleanedOverOneDay = " + isCleanedOverOneDay);

        Logger.exi("TodayCleanedController","TodayCleanedController---isShow----91--  isCleanedMemoryOverOneDay  = "+isCleanedMemoryOverOneDay);
        Logger.exi("TodayCleanedController","TodayCleanedController---isShow----92--  isCleanedWxOverOneDay      = "+isCleanedWxOverOneDay);
        Logger.exi("TodayCleanedController","TodayCleanedController---isShow----93--  isCleanedVideoOverOneDay   = "+isCleanedVideoOverOneDay);
        Logger.exi("TodayCleanedController","TodayCleanedController---isShow----94--  isCleanedPicOverOneDay     = "+isCleanedPicOverOneDay);
        Logger.exi("TodayCleanedController","TodayCleanedController---isShow----95--  isCleanedResidueOverOneDay = "+isCleanedResidueOverOneDay);
        Logger.exi("TodayCleanedController","TodayCleanedController---isShow----96--  isCleanedQQOverOneDay      = "+isCleanedQQOverOneDay);

        // Members never see the dialog. The garbage key is negated where it is computed and the
        // other six are negated here, so every one of the seven enters the OR as the negated raw
        // isOneDayEvent result; the condition holds when any key returns false.
        if (!isVip&&
                (isCleanedOverOneDay || !isCleanedMemoryOverOneDay
                        || !isCleanedWxOverOneDay
                        || !isCleanedVideoOverOneDay
                        || !isCleanedPicOverOneDay
                        || !isCleanedResidueOverOneDay
                        || !isCleanedQQOverOneDay)) {

            //是否有开关
            boolean switchOpen = PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_RESULT_REMINDING_SWITCH);
            Logger.exi("devtrace","TodayCleanedController---isShow----30--  clean_result_reminding_switch is open?  "+switchOpen);
            if (switchOpen){

                //是否显示过dialog
                boolean showDialogToday = !AppUtil.isOneDayEvent("clean_today_cleaned_dialog_last_time",false);
                Logger.exi("devtrace","TodayCleanedController---isShow----55--  the dialog has showed today?  "+showDialogToday);

                if (!showDialogToday){
                    // The baseline defaults to 0 when it was never stored, and then the whole
                    // current free space counts as the difference.
                    long lastAvailableAtHome = PrefsCleanUtil.getInstance().getLong("clean_available_memory_size", 0);
                    long available = 0;
                    long diffAvailable = 0;
                    // Free space is read from external storage when it is available, otherwise
                    // from internal storage.
                    if (AppUtil.externalMemoryAvailable()) {
                        available = AppUtil.getAvailableExternalMemorySize();
                    } else {
                        available = AppUtil.getAvailableInternalMemorySize();
                    }
                    diffAvailable = available - lastAvailableAtHome;
                    Logger.exi("devtrace","TodayCleanedController---isShow----65--  lastAvailableAtHome = lastAvailableAtHome-- "+lastAvailableAtHome+"   "+AppUtil.formetSizeThreeNumber(lastAvailableAtHome));
                    Logger.exi("devtrace","TodayCleanedController---isShow----65--  current available = available -- "+available+"   "+AppUtil.formetSizeThreeNumber(available));
                    Logger.exi("devtrace","TodayCleanedController---isShow----65--  diff available = (available - lastAvailableAtHome) --      "+diffAvailable+"   "+AppUtil.formetSizeThreeNumber(diffAvailable));
                    // The threshold is 500 MiB, which is 524,288,000 bytes. For example, a 2 GiB
                    // baseline and 2.6 GiB free now gives about 614 MiB and shows the dialog,
                    // while a smaller or negative difference falls through to a false result.
                    if (diffAvailable > 500 * 1024 * 1024L) {
                        return new ResultInfo(true, diffAvailable);
                    }
                }
            }
        }
        return new ResultInfo(false);
    }

    /**
     * Result holder whose size is set only by the two-argument constructor and stays 0 on a false
     * result; it is an inner (non-static) class, so each instance is tied to the controller
     * instance.
     */
    public class ResultInfo {
        public ResultInfo(boolean isShow) {
            this.isShow = isShow;
        }

        public ResultInfo(boolean isShow, long size) {
            this.isShow = isShow;
            this.size = size;
        }

        public boolean isShow;
        public long size;
    }
}
