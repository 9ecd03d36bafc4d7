/*
 * Shared constants: the endpoint path appended to the host, the SharedPreferences file and key
 * names, the alphabet passed to Base64Encoder, and the activeFrom labels sent by AggAgent's
 * entrance methods.
 */
package com.eldatix.bigdata.clientanaytics.lib;

public interface Consts {
    String ACTIVE_DEVICEINFO = "active/deviceinfo";
    String SP_NAME = "AGG_ANALYSIS_SP";
    String SP_FAIL_NAME = "AGG_ANALYSIS_FAIL_SP";
    String SP_IS_REQUEST_AFTER_PERMISSON = "sp_is_request_after_permisson";
    String SP_SERVICE_REQUEST_LASTTIME = "sp_service_request_lasttime";//服务对应的上一次请求
    String SP_ENTRANCE_REQUEST_LASTTIME = "sp_entrance_request_lasttime";//其他入口对应的上一次请求

    /**
     * Passed to Base64Encoder as the alphabet, so each index 0-63 is looked up in this string and
     * its order decides the output.
     */
    String CODE = "STUabcdDEFstABCZhijKLMNgQRY789!.PHIJklmOr2345601uvwxyzGVWXefnopq";//编码表

    //上报入口
    String ENTRANCE_DESKTOP_ICON = "desktop_icon";  //桌面图标
    String ENTRANCE_LONG_CLICK_ICON = "long_click_icon";
    String ENTRANCE_NOTIFICATION = "notification";//通知栏
    String ENTRANCE_P_NOTIFICATION = "p_notification";//  推送通知栏
    String ENTRANCE_FLOAT_WINDOW = "float_window"; //浮窗
    String ENTRANCE_OTHER = "other";
    String ENTRANCE_CROSS_DAYS = "cross_days";  //跨日
}
