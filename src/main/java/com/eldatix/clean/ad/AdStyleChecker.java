package com.eldatix.clean.ad;

import com.eldatix.clean.cleandone.bean.CleanDoneConfigBean;

/**
 * Names the finish-page styles of the finish config (its pageStyle, or the sub-style in force),
 * with the values the finish-page chooser (CleanAdPageJumpIntentUtil) uses for them.
 * The beach, sea, red-packet, function and game styles have no pageStyle value in this app's
 * finish config, so no config selects them.
 */
public class AdStyleChecker {

    /** 半全屏 */
    public static boolean isHalfAdFinishStyle(CleanDoneConfigBean configBean) {
        return CleanAdConfig.isFinishStyle(configBean, 0);
    }

    /** 霓虹灯半全屏 */
    public static boolean isHalfAdNewFinishStyle(CleanDoneConfigBean configBean) {
        return CleanAdConfig.isFinishStyle(configBean, 9);
    }

    /** 灯牌 */
    public static boolean isLanternStyle(CleanDoneConfigBean configBean) {
        return CleanAdConfig.isFinishStyle(configBean, 18);
    }

    /** 百度视频流 */
    public static boolean isBaiduVideoStyle(CleanDoneConfigBean configBean) {
        return CleanAdConfig.isFinishStyle(configBean, 25);
    }

    public static boolean isHalfAdBeachStyle(CleanDoneConfigBean configBean) {
        return false;
    }

    public static boolean isHalfAdSeaStyle(CleanDoneConfigBean configBean) {
        return false;
    }

    public static boolean isHalfAdRedPacketStyle(CleanDoneConfigBean configBean) {
        return false;
    }

    public static boolean isHalfAdFuncStyle(CleanDoneConfigBean configBean) {
        return false;
    }

    public static boolean isTtGameStyle(CleanDoneConfigBean configBean) {
        return false;
    }
}
