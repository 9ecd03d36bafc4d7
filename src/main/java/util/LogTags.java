package util;

/**
 * Log tags of the cleaner's screens.
 */
public class LogTags {
    public static final String TAG = "CleanMaster";
    public static final String tag = TAG;
    public static final String AD_TAG = "CleanAd";
    public static final String ANIM_TAG = "CleanAnim";
    public static final String ANTIVIRUS_TAG = "CleanAntivirus";
    public static final String COMMON_TAG = "CleanCommon";
    public static final String COUNTDOWN_TAG = "CleanCountdown";
    public static final String FINISH_STYLE_TAG = "CleanFinishStyle";
    public static final String FINISH_TAG = "CleanFinish";
    public static final String GENERAL_TAG = "CleanGeneral";
    public static final String INFO_TAG = "CleanInfo";
}
