package com.eldatix.bigdata.clientanaytics.lib;

import android.content.Context;

/**
 * 日活上报库的入口: 初始化 (设备参数与 Activity 计数) 和各入口的上报, 交给 AggAnalyticsConfig / AggAgent.
 */
public class ClientAnalytics {

    /**
     * 应用提供的设备与渠道参数; 基站, 语言, imsi, lac 不再采集.
     */
    public interface ParamProvider extends AggAnalyticsConfig.IDeviceInfo {
        String installChannel();

        String currentChannel();

        String regID();

        String wxUnionId();

        String unionId();

        String systemVer();

        String brand();

        String zToken();

        @Override
        default String cellID() {
            return null;
        }

        @Override
        default String loc() {
            return null;
        }

        @Override
        default String imsi() {
            return null;
        }

        @Override
        default String lac() {
            return null;
        }
    }

    static final String ENTRANCE_WIDGET = "widget";
    static final String ENTRANCE_HOT_NEWS_CUT = "hot_news_cut";
    static final String ENTRANCE_NOVEL_CUT = "novel_cut";

    private static boolean collectData = true;
    static OnServiceReportListener onServiceReportListener;

    /**
     * 不采集数据: 之后的初始化和上报都不做.
     */
    public static void disableDataCollect() {
        collectData = false;
    }

    /**
     * 用户同意后再采集; 之前关掉过的话返回 true (初始化要再做一次).
     */
    public static boolean enableDataCollect() {
        boolean wasDisabled = !collectData;
        collectData = true;
        return wasDisabled;
    }

    public static void init(Context context, ParamProvider paramProvider, ActivityCountProvider activityCountProvider) {
        if (collectData) {
            AggAnalyticsConfig.init(context, paramProvider, activityCountProvider);
        }
    }

    public static void setOnErrorListener(OnErrorListener listener) {
        AggAnalyticsConfig.setOnErrorListener(listener);
    }

    public static void setOnHandleListener(OnHandleListener listener) {
        AggAnalyticsConfig.setOnHandleListener(listener);
    }

    public static void setOnServiceReportListener(OnServiceReportListener listener) {
        onServiceReportListener = listener;
    }

    /**
     * 设备信息变了 (如拿到了 union id) 时立即再报一次.
     */
    public static void onForceDeviceInfo(Context context) {
        if (collectData) {
            AggAgent.onEntranceStart(context, AggAgent.entrance != null ? AggAgent.entrance : Consts.ENTRANCE_OTHER);
        }
    }

    public static void onP_NotificationClickStart(Context context) {
        if (collectData) {
            AggAgent.onP_NotificationClickStart(context);
        }
    }

    public static void onOtherStart(Context context) {
        if (collectData) {
            AggAgent.onOtherStart(context);
        }
    }

    public static void onWidgetStart(Context context) {
        if (collectData) {
            AggAgent.onEntranceStart(context, ENTRANCE_WIDGET);
        }
    }

    public static void onHotNewsCutStart(Context context) {
        if (collectData) {
            AggAgent.onEntranceStart(context, ENTRANCE_HOT_NEWS_CUT);
        }
    }

    public static void onNovelCutStart(Context context) {
        if (collectData) {
            AggAgent.onEntranceStart(context, ENTRANCE_NOVEL_CUT);
        }
    }

    public static void onAfferPermission(Context context) {
        if (collectData) {
            AggAgent.onAfferPermission(context);
        }
    }

    public static void onAfferPermissionNotGranted(Context context) {
        if (collectData) {
            AggAgent.onAfferPermissionNotGranted(context);
        }
    }
}
