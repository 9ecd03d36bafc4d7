package com.eldatix.clean.umeng;

import android.content.Context;

import com.eldatix.clean.activity.CleanAppApplication;

/**
 * 广告与完成页功能推荐的友盟事件. 事件名由广告位 / 页面内容加上动作拼成.
 */
public class UmengAdReporter {

    public static final String TYPE_SHOW = "show";
    public static final String TYPE_CLICK = "click";
    public static final String ACTION_SHOW = "show";
    public static final String ACTION_CLICK = "click";
    public static final String FUNC_TYPE_VIEW = "view";
    public static final String FUNC_PHONE_SPEED = "phone_speed";
    public static final String FUNC_SHORT_VIDEO = "short_video";
    public static final String FUNC_ONE = "func_one";
    public static final String FUNC_TWO = "func_two";

    private static final String KEY_ADS_CODE = "ads_code";

    public static void addBaiDuUmengRequestEvent(Context context, String adsCode) {
        UmengAnalytics.onEventOneKeyCount(context, "baidu_ad_request", KEY_ADS_CODE, adsCode);
    }

    public static void addBaiDuUmengSuccessEvent(Context context, String adsCode, String adId, int count) {
        UmengAnalytics.onEvent2KeyCount(context, "baidu_ad_success", KEY_ADS_CODE, adsCode, "ad_id", adId + "_" + count);
    }

    public static void addBaiDuUmengFailEvent(Context context, String adsCode) {
        UmengAnalytics.onEventOneKeyCount(context, "baidu_ad_fail", KEY_ADS_CODE, adsCode);
    }

    public static void addBaiDuUmengShowEvent(Context context, String adsCode) {
        UmengAnalytics.onEventOneKeyCount(context, "baidu_ad_show", KEY_ADS_CODE, adsCode);
    }

    public static void addBaiDuUmengClickEvent(Context context, String adsCode) {
        UmengAnalytics.onEventOneKeyCount(context, "baidu_ad_click", KEY_ADS_CODE, adsCode);
    }

    public static void addGDTUmengShowEvent(Context context, String adsCode) {
        UmengAnalytics.onEventOneKeyCount(context, "gdt_ad_show", KEY_ADS_CODE, adsCode);
    }

    public static void addGDTUmengClickEvent(Context context, String adsCode) {
        UmengAnalytics.onEventOneKeyCount(context, "gdt_ad_click", KEY_ADS_CODE, adsCode);
    }

    /** 闭环广告 (完成页后的广告) 的展示 / 点击. */
    public static void umengShowClosedCycleAd(String adsCode) {
        UmengAnalytics.onEventOneKeyCount(CleanAppApplication.getInstance(), "closed_cycle_ad_show", KEY_ADS_CODE, adsCode);
    }

    public static void umengClickClosedCycleAd(String adsCode) {
        UmengAnalytics.onEventOneKeyCount(CleanAppApplication.getInstance(), "closed_cycle_ad_click", KEY_ADS_CODE, adsCode);
    }

    /** 返回页广告: content 为清理内容, type 为 TYPE_SHOW / TYPE_CLICK. */
    public static void reportBackPageAd(Context context, String content, String type) {
        UmengAnalytics.onEvent(context, "back_page_ad_" + type, content);
    }

    /** 完成页推荐的功能入口: content 为清理内容, func 为功能, action 为展示 / 点击. */
    public static void reportFuncEvent(Context context, String content, String func, String action) {
        UmengAnalytics.onEvent2KeyCount(context, "finish_func_" + action, "content", content, "func", func);
    }
}
