/*
 * Static entry points that turn app events into activation reports and hand them to
 * HttpController. Every launch source (activity, desktop icon, long click, notifications, float
 * window, other, cross-day) goes through onEntranceStart, which records the source in entrance
 * before requesting. Service starts report without touching entrance. The two permission calls
 * send whatever entrance holds at that moment. They share one SharedPreferences flag, so once
 * either has reported, neither reports again.
 */
package com.eldatix.bigdata.clientanaytics.lib;

import android.app.Activity;
import android.app.Service;
import android.content.Context;

/**
 * 上报 接口
 */
public class AggAgent {
    /**
     * Last source passed to onEntranceStart, null until the first call; HttpController reads it as
     * activeFrom for the permission reports.
     */
    protected static String entrance;

    /**
     * Activity 上报
     */
    public static void onEntranceStart(Activity activity){
        // The activity's fully qualified class name becomes the source label.
        onEntranceStart(activity, activity.getClass().getName());
    }

    public static void onEntranceStart(Context context,String activeFrom){
        // Set before the request so that later permission reports carry this source.
        AggAgent.entrance = activeFrom;
        HttpController.getInstance().requestActivityActive(context,activeFrom);
    }

    /**
     * 服务上报
     * @param service
     */
    public static void onServiceStart(Service service) {
        onServiceStart(service, service.getClass().getName());
    }

    /**
     * 服务 上报
     * 并制定上报来源
     * @param context
     * @param activeFrom
     */
    public static void onServiceStart(Context context,String activeFrom) {
        HttpController.getInstance().requestServiceActive(context,activeFrom);
    }

     public static void onAfferPermission(Context context){
         // Both permission methods read and set the same key, so whichever runs first reports and
         // every later call to either is skipped. The flag is written right after the request is
         // handed off, before its outcome is known.
         if(!SpUtil.getBoolean(context,Consts.SP_IS_REQUEST_AFTER_PERMISSON)){
             HttpController.getInstance().requestAfterPermission(context);
             SpUtil.putBoolean(context,Consts.SP_IS_REQUEST_AFTER_PERMISSON,true);
         }
     }

     public static void onAfferPermissionNotGranted(Context context){
         if(!SpUtil.getBoolean(context,Consts.SP_IS_REQUEST_AFTER_PERMISSON)) {
             HttpController.getInstance().requestAfterPermissionNotGranted(context);
             SpUtil.putBoolean(context,Consts.SP_IS_REQUEST_AFTER_PERMISSON,true);
         }
     }

    /**
     * 桌面点击调用的函数
     */
    public static void onDesktopIconStart(Context context){
        onEntranceStart(context,Consts.ENTRANCE_DESKTOP_ICON);
    }

    /**
     * 桌面长按点击调用
     * @param context
     */
    public static void onLongClickIconStart(Context context){
        onEntranceStart(context,Consts.ENTRANCE_LONG_CLICK_ICON);
    }

    /**
     * 状态栏通知
     * @param context
     */
    public static void onNotificationClickStart(Context context){
        onEntranceStart(context,Consts.ENTRANCE_NOTIFICATION);
    }

    /**
     * 推送的时候调用
     * @param context
     */
    public static void onP_NotificationClickStart(Context context){
        onEntranceStart(context,Consts.ENTRANCE_P_NOTIFICATION);
    }

    public static void onFloatClickStart(Context context){
        onEntranceStart(context,Consts.ENTRANCE_FLOAT_WINDOW);
    }

    public static void onOtherStart(Context context){
        onEntranceStart(context,Consts.ENTRANCE_OTHER);
    }

    /**
     * Protected, so only this package or subclasses can trigger a cross-day report.
     */
    protected static void onCrossDaysStart(Context context){
        onEntranceStart(context,Consts.ENTRANCE_CROSS_DAYS);
    }

    public static void onRequestInfo(Context context,RequestInfo info){
        // Sends a caller-built RequestInfo unchanged; id, time and type are not filled in here.
        HttpController.getInstance().requestActive(context,info);
    }



}
