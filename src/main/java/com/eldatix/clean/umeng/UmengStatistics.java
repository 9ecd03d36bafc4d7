package com.eldatix.clean.umeng;

/** 友盟统计 (同 UmengAnalytics), 加上无广告完成页的事件. */
public class UmengStatistics extends UmengAnalytics {

    public static final String NO_AD_FINISH_GARBAGE = "no_ad_finish_garbage";
    public static final String NO_AD_FINISH_SPEED = "no_ad_finish_speed";
    public static final String NO_AD_FINISH_WX = "no_ad_finish_wx";
    public static final String NO_AD_FINISH_PIC_CACHE = "no_ad_finish_pic_cache";
}
