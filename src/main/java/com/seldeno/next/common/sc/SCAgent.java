/*
 * Names the analytics events, plus a few property keys, and reports events through the SensorsData
 * SDK. When LogUtils.LOG_STATUS is on, onEvent first logs the event and its properties. It then
 * passes the name, and either the properties' JSON or null, to the SDK's shared instance. Any
 * Exception thrown while tracking is caught and logged, so reporting never throws into callers.
 */
package com.seldeno.next.common.sc;

import android.util.Log;

import com.seldeno.next.common.commonutils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

public class SCAgent {

    public static final String antivirusPageView = "antivirusPageView";// 手机查毒页面浏览
    public static final String antivirusResultView = "antivirusResultView";
    public static final String antivirusScanResult = "antivirusScanResult";
    public static final String antivirusUpClick = "antivirusUpClick";
    public static final String antivirusUpPageView = "antivirusUpPageView";// 手机查毒加速结果页面浏览
    /**
     * is_antivirus, is_switch_on, virus_app_num and the virus_app_num_* entries are property keys
     * rather than event names; the first three hold the same strings as SCConstant.IS_ANTIVIRUS,
     * IS_SWITCH_ON and VIRUS_APP_NUM.
     */
    public static final String is_antivirus = "is_antivirus";// 是否为病毒
    public static final String is_switch_on = "is_switch_on";
    public static final String uiChangeButton = "uiChangeButton";
    public static final String uiChangePopup = "uiChangePopup";
    public static final String uiChangeRemindingPopup = "uiChangeRemindingPopup";
    public static final String uiHomePageShows = "uiHomePageShows";
    public static final String virus_app_num = "virus_app_num";// 病毒数量 antivirusResultView
    public static final String virus_app_num_select="virus_app_num_select";//查毒杀毒点击  antivirusUpClick
    public static final String virus_app_num_name="virus_app_num_name";//查毒杀毒点击  antivirusUpClick
    public static final String virus_app_num_name_select="virus_app_num_name_select";//查毒杀毒点击  antivirusUpClick


    /**
     * From here the names are not final, so any code may reassign them and every report uses
     * whatever value is current; since they are not compile-time constants, they cannot serve as
     * switch case labels.
     */
    public static String PAGE_VIEW = "pageView";
    public static String CLEANUPPAGEVIEW = "cleanUpPageView";//垃圾清理页面浏览
    public static String GARBAGESCANRESULT = "garbageScanResult";//垃圾扫描结果
    public static String CLEANUPCLICK = "cleanUpClick";// 垃圾清理点击
    public static String CLEANUPRESULTVIEW = "cleanUpResultView";//垃圾清理结果页面浏览
    public static String PROTECTSCANRESULT = "protectScanResult";// 隐私保护扫描返回
    public static String FIXUPCLICK = "fixUpClick";//一键修复点击
    public static String SPEEDUPPAGEVIEW = "speedUpPageView";// 手机加速页面浏览
    public static String SPEEDUPRESULTVIEW = "speedUpResultView";// 手机加速结果页面浏览
    public static String SELFSTARTOPENCLICK = "selfstartOpenClick";// 开启自启点击
    public static String BACKTOPROTECT = "backToProtect";// Home键返回保护
    public static String GARBAGEPAGEVIEW="garbagePageView";//软件卸载页面浏览
    public static String UNINSTALLCLICK="uninstallClick";//卸载点击
    public static String UNINSTALLSUCCESS="uninstallSuccess";//卸载成功
    public static String NOTIFICATIONSCANRESULT="notificationScanResult";//通知栏骚扰扫描结果
    public static String NOTIFICATIONCLEANCLICK="notificationCleanClick";//一键净化点击
    public static String NOTIFICATIONCLEANPAGEVIEW="notificationCleanPageView";//页面浏览
    public static String NOTIFICATIONCLEANRESULTVIEW="notificationCleanResultView";//净化结果页面浏览
    public static String SLIMTYPECLICK="slimTypeClick";//瘦身点击
    public static String FILEDELETECLICK="fileDeleteClick";//文件粉碎点击
    public static String FILEDELETERESULT="fileDeleteResult";//文件粉碎结果
    public static String REDPACKETREMINDERCLICK="redpacketReminderClick";//红包口令提醒点击
    public static String REDPACKETREMINDERUNLOCK="redpacketReminderUnlock";//红包提醒解锁
    public static String NEWSEXPOSURE="newsExposure";//新闻曝光
    public static String NEWSCLICK="newsClick";//新闻点击
    public static String NOVEL_EXPOSURE = "novelExposure"; //小说展示
    public static String NOVEL_CLICK = "novelClick";// 小说点击
    public static String PAGE_VIEW_OVER = "pageViewOver";//曝光点击事件上报
    /**
     * Copies antivirusScanResult's value when the class initialises; reassigning this field later
     * leaves antivirusScanResult unchanged.
     */
    public static String ANTIVIRUSSCANRESULT = antivirusScanResult;// 手机查毒扫描结果
    
    public static void onEvent(String event) {
        // Reports the event with no properties by delegating with null.
        onEvent(event, null);
    }

    public static void onEvent(String event, SCEntity properties) {
        // Logging runs before the tracking call and whatever its outcome; json2String is only
        // called when logging is on.
        if (LogUtils.LOG_STATUS) {
            if (properties == null) {
                Log.i("SensorsEvent", "ScReport-onEvent-24- " + " event:" + event);
            } else {
                Log.i("SensorsEvent", "ScReport-onEvent-24- " + " event:" + event + " ,properties:" + properties.json2String());
            }
        }
        try {
            // With no properties, the SDK receives a null property object instead of calling
            // getJson.
            if (properties == null) {
                SensorsDataAPI.sharedInstance().track(event, null);
            } else {
                SensorsDataAPI.sharedInstance().track(event, properties.getJson());
            }
        } catch (Exception e) {
            Log.i("SensorsEvent", "ScReport-onEvent-30-" + e);
        }
    }

}
