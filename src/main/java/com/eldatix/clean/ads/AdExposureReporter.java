package com.eldatix.clean.ads;

import com.eldatix.clean.util.Logger;
import com.seldeno.next.common.sc.SCConstant;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.zentetix.bidding.bean.AdConfigBaseInfo;

import org.json.JSONObject;

/**
 * Reports each step of an ad place to the analytics (Sensors): the request, the answer, the
 * exposure and how the ad went away (skip type from SCConstant.skipType).
 */
public class AdExposureReporter {

    public static void adRequest(AdConfigBaseInfo.DetailBean detail) {
        track("adRequest", props(detail));
    }

    public static void adResponse(AdConfigBaseInfo.DetailBean detail, int adCount) {
        JSONObject json = props(detail);
        put(json, "ad_count", adCount);
        track("adResponse", json);
    }

    public static void adResponseFail(AdConfigBaseInfo.DetailBean detail) {
        track("adResponseFail", props(detail));
    }

    public static void adExposure(AdConfigBaseInfo.DetailBean detail, Object adParam, String title, String desc, String imageUrl,
                                  String landingUrl, boolean isTemplate) {
        JSONObject json = material(props(detail), title, desc, imageUrl);
        put(json, "landing_url", landingUrl);
        put(json, "is_template", isTemplate);
        track("adExposure", json);
    }

    public static void adSkip(AdConfigBaseInfo.DetailBean detail) {
        skip(detail, SCConstant.skipType, null, null, null);
    }

    public static void adSkip(AdConfigBaseInfo.DetailBean detail, Object adBean) {
        skip(detail, SCConstant.skipType, null, null, null);
    }

    public static void adSkip(AdConfigBaseInfo.DetailBean detail, String title, String desc, String imageUrl) {
        skip(detail, SCConstant.skipType, title, desc, imageUrl);
    }

    public static void adSkipClose(AdConfigBaseInfo.DetailBean detail) {
        skip(detail, SCConstant.CLICK_TYPE_CLOSE, null, null, null);
    }

    public static void adSkipClose(AdConfigBaseInfo.DetailBean detail, String title, String desc, String imageUrl) {
        skip(detail, SCConstant.CLICK_TYPE_CLOSE, title, desc, imageUrl);
    }

    public static void adSkipAutoClose(AdConfigBaseInfo.DetailBean detail) {
        skip(detail, "自动关闭", null, null, null);
    }

    public static void adSkipPlayError(AdConfigBaseInfo.DetailBean detail) {
        skip(detail, "播放失败", null, null, null);
    }

    public static void adSkipBack(AdConfigBaseInfo.DetailBean detail, String title, String desc, String imageUrl) {
        skip(detail, "返回", title, desc, imageUrl);
    }

    private static void skip(AdConfigBaseInfo.DetailBean detail, String skipType, String title, String desc, String imageUrl) {
        JSONObject json = material(props(detail), title, desc, imageUrl);
        put(json, "skip_type", skipType);
        track("adSkip", json);
    }

    private static JSONObject props(AdConfigBaseInfo.DetailBean detail) {
        JSONObject json = new JSONObject();
        if (detail != null) {
            put(json, "ads_code", detail.getAdsCode());
            put(json, "ad_resource", detail.getResource());
            put(json, "ad_type", detail.getAdType());
            if (detail.getCommonSwitch() != null && detail.getCommonSwitch().size() > 0) {
                put(json, "ads_id", detail.getCommonSwitch().get(0).getAdsId());
            }
        }
        return json;
    }

    private static JSONObject material(JSONObject json, String title, String desc, String imageUrl) {
        put(json, "ad_title", title);
        put(json, "ad_desc", desc);
        put(json, "ad_image_url", imageUrl);
        return json;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            if (value != null) {
                json.put(key, value);
            }
        } catch (Exception e) {
            Logger.e(Logger.TAG, "AdReport", "put " + key + " " + e);
        }
    }

    private static void track(String event, JSONObject properties) {
        try {
            SensorsDataAPI.sharedInstance().track(event, properties);
        } catch (Exception e) {
            Logger.e(Logger.TAG, "AdReport", event + " " + e);
        }
    }
}
