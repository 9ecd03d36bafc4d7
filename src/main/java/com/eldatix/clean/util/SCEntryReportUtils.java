package com.eldatix.clean.util;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

/**
 * 神策入口上报: 功能入口的展示/点击, 弹窗, 解锁, 智能推荐与视频曝光.
 */
public class SCEntryReportUtils {

    static JSONObject props(Object... keyValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                json.put(String.valueOf(keyValues[i]), keyValues[i + 1]);
            }
        } catch (Exception e) {
            Logger.e(Logger.TAG, "SCReport", "props " + e);
        }
        return json;
    }

    static void track(String event, JSONObject properties) {
        try {
            SensorsDataAPI.sharedInstance().track(event, properties);
        } catch (Exception e) {
            Logger.e(Logger.TAG, "SCReport", event + " " + e);
        }
    }

    public static void reportShow(String function, String entry) {
        track("entryExposure", props("function_name", function, "entry_name", entry));
    }

    public static void reportClick(String function, String entry) {
        track("entryClick", props("function_name", function, "entry_name", entry));
    }

    public static void reportClick(String function, String entry, String extra) {
        track("entryClick", props("function_name", function, "entry_name", entry, "entry_extra", extra));
    }

    public static void reportSmartShow(String title, String pageName, int ruleId, boolean remoteBottom, boolean localBottom) {
        track("smartRecommendExposure", props("title", title, "page_name", pageName, "rule_id", ruleId,
                "is_remote_bottom", remoteBottom, "is_local_bottom", localBottom));
    }

    public static void reportSmartClick(String title, String pageName, int ruleId, boolean remoteBottom, boolean localBottom) {
        track("smartRecommendClick", props("title", title, "page_name", pageName, "rule_id", ruleId,
                "is_remote_bottom", remoteBottom, "is_local_bottom", localBottom));
    }

    public static void reportWindowExposure(String windowName, String page, String function) {
        track("windowExposure", props("window_name", window(windowName), "page_name", page, "function_name", function));
    }

    public static void reportWindowClick(String windowName, String page, String button, String function) {
        track("windowClick", props("window_name", window(windowName), "page_name", page, "button_name", button,
                "function_name", function));
    }

    public static void reportWindowResult(String windowName, String page, String result, String function) {
        track("windowResult", props("window_name", window(windowName), "page_name", page, "result", result,
                "function_name", function));
    }

    private static String window(String name) {
        return name == null ? "" : name;
    }

    public static void reportUnlockFunctionClick(String page, String function, String functionKey) {
        track("unlockFunctionClick", props("page_name", page, "function_name", function, "function_key", functionKey));
    }

    public static void reportUnlockResult(String position, String function, boolean success, String unlockType,
                                          String result, int adId) {
        track("unlockResult", props("enter_position", position, "function_name", function, "is_success", success,
                "unlock_type", unlockType, "result", result, "ad_id", adId));
    }

    public static void reportVideoExposure(Object videoId, Object media, Object duration, Object source,
                                           Object channelId, Object sourceType, Object playLength, Object channelName,
                                           Object videoType, Object pageTitle, Object likeNum) {
        track("videoExposure", props("video_id", videoId, "media_name", media, "duration", duration,
                "content_source", source, "channel_id", channelId, "source_type", sourceType,
                "play_length", playLength, "channel_name", channelName, "video_type", videoType,
                "page_title", pageTitle, "like_num", likeNum));
    }
}
