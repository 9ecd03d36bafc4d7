/*
 * Holds compile-time constants for the ad code: intervals in milliseconds, config key names, ad
 * type tags, report event codes, item counts and an aspect-ratio table. AdHelper compares
 * BAIDU_AD_TYPE, GDT_AD_TYPE and LOCAL_AD_TYPE with a bean's type, reports displays with
 * AD_REPORT_DISPLAY, matches image ratios against ASPECT_RATIOS and throttles config requests with
 * AD_CONFIG_REQUEST_INTERVAL. That interval is 45*60*1000 = 2,700,000 ms. The day values are
 * 60*60*24*1000 = 86,400,000 ms, well within int range. AD_CONFIG_CACHE_MS works out to 300*60 =
 * 18,000.
 */
package com.seldeno.next.ads;

/**
 * 广告相关常量定义
 */
public final class AdConstants {
    /**
     * 广告素材加载超时时间（毫秒）
     */
    public static final int AD_LOAD_TIMEOUT_MS = 2400000;
    
    /**
     * 广告配置请求间隔（毫秒）- 45分钟
     */
    public static final int AD_CONFIG_REQUEST_INTERVAL = 45 * 60 * 1000;
    
    /**
     * 一天的毫秒数
     */
    public static final int AD_DAY_MS = 60*60*24*1000;
    
    /**
     * 广告配置缓存时间（毫秒）
     */
    public static final int AD_CONFIG_DAY_MS = 60*60*24*1000;
    
    /**
     * 是否启用本地广告
     */
    public static final boolean LOCAL_AD_ENABLED = true;
    
    /**
     * 是否显示调试广告
     */
    public static final boolean SHOW_DEBUG_ADS = false;
    
    /**
     * 广告类型标识
     */
    public static final String LOCAL_AD_TYPE = "local_AD";
    
    public static final String DEFAULT_AD_TYPE = "default";
    
    public static final String VIDEO_DEFAULT_AD_TYPE = "video_default";
    
    
    /**
     * 广告配置Key常量
     */
    public static final String SPLASH_AD_CONFIG_KEY = "splash_ad_config";
    /**
     * These key names differ from the preference key hot_news_ad_config_key under which
     * AggHomeApplication stores the fetched config, so they cannot be used to read that stored
     * copy.
     */
    public static final String TOPICS_AD_CONFIG_KEY = "topics_ad_config";
    public static final String HOT_NEWS_AD_CONFIG_KEY = "hot_news_ad_config";
    public static final String VIDEO_AD_CONFIG_KEY = "video_ad_config";
    public static final String PUSH_NEWS_BANNER_CONFIG_KEY = "push_news_banner_config";
    /**
     * Every key here is a lowercase string ending in _config; a lookup must use the exact same
     * spelling.
     */
    public static final String NEWS_AD_CONFIG_KEY = "news_ad_config";
    
    /**
     * 百度广告类型标识
     */
    public static final String BAIDU_AD_TYPE = "baidu";
    
    /**
     * 广点通广告类型标识
     */
    public static final String GDT_AD_TYPE = "gdt";
    
    /**
     * 广告上报事件码 - 展示
     */
    public static final int AD_REPORT_DISPLAY = 1000029;
    
    /**
     * 广告上报事件码 - 点击
     */
    public static final int AD_REPORT_CLICK = 1000030;
    
    /**
     * 广告上报事件码 - 关闭
     */
    public static final int AD_REPORT_CLOSE = 1000031;
    
    /**
     * 广告上报事件码 - 下载
     */
    public static final int AD_REPORT_DOWNLOAD = 1000032;
    
    /**
     * 广告上报事件码 - 安装
     */
    public static final int AD_REPORT_INSTALL = 1000033;
    
    /**
     * 广告最小显示数量
     */
    public static final int MIN_AD_ITEMS = 1;
    
    /**
     * 广告最大显示数量
     */
    public static final int MAX_AD_ITEMS = 5;
    
    /**
     * 默认广告数量
     */
    public static final int DEFAULT_AD_COUNT = 1;
    
    /**
     * 广告配置缓存时长
     */
    public static final int AD_CONFIG_CACHE_MS = 300*60;
    
    /**
     * 广告焦点切换超时时间（毫秒）- 5秒
     */
    public static final int AD_SPLASH_TIMEOUT_MS = 5000;
    
    /**
     * 广告展示请求延迟（毫秒）- 1秒
     */
    public static final int AD_FETCH_DELAY_MS = 1000;
    
    /**
     * 广告配置过期时间（毫秒）- 29分钟
     */
    public static final int AD_CONFIG_EXPIRE_MS = 29 * 60 * 1000;
    
    /**
     * 广告图片宽高比数组
     */
    public static final float[] ASPECT_RATIOS = new float[]{2.0f, 1.5f, 1.7777778f, 1.2f, 2.3333333f, 0.6666667f};
}
