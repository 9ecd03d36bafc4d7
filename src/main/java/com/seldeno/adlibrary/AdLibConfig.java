package com.seldeno.adlibrary;

/**
 * 广告库的开关：调试提示、广告请求统计及其悬浮显示
 */
public class AdLibConfig {
    public static boolean isDebug = false;
    /** 统计每个广告位的请求、返回和失败次数 */
    public static boolean adStatEnabled = false;
    /** 在页面上显示广告请求统计 */
    public static boolean showAdStat = false;
}
