package com.seldeno.next.util;

import com.seldeno.next.bean.CleanEventTrackingConfig;
import com.seldeno.next.common.commonutils.PrefsUtil;

/**
 * The ad switches of the entry points, from the event tracking config stored under
 * "clean_event_tracking_config"; every switch is off while no config is stored.
 */
public class AdSwitchUtil {
    private static final String KEY = "clean_event_tracking_config";

    private static CleanEventTrackingConfig.EventTrackingConfigBean config() {
        return PrefsUtil.getInstance().getObject(KEY, CleanEventTrackingConfig.EventTrackingConfigBean.class);
    }

    public static boolean isEnterHotTabOpen() {
        CleanEventTrackingConfig.EventTrackingConfigBean c = config();
        return c != null && c.isEnterHotTabOpen();
    }

    public static boolean isCustomEnterOpen() {
        CleanEventTrackingConfig.EventTrackingConfigBean c = config();
        return c != null && c.isCustomEnterOpen();
    }

    public static boolean isEnterMyTabOpen() {
        CleanEventTrackingConfig.EventTrackingConfigBean c = config();
        return c != null && c.isEnterMyTabOpen();
    }

    public static boolean isFloatEnterOpen() {
        CleanEventTrackingConfig.EventTrackingConfigBean c = config();
        return c != null && c.isFloatEnterOpen();
    }

    public static boolean isNotificationEnterOpen() {
        CleanEventTrackingConfig.EventTrackingConfigBean c = config();
        return c != null && c.isNotificationEnterOpen();
    }

    public static boolean isPageEnterNewsOpen() {
        CleanEventTrackingConfig.EventTrackingConfigBean c = config();
        return c != null && c.isPageEnterNewsOpen();
    }

    public static boolean isPageExitNewsOpen() {
        CleanEventTrackingConfig.EventTrackingConfigBean c = config();
        return c != null && c.isPageExitNewsOpen();
    }

    public static boolean isPushEnterOpen() {
        CleanEventTrackingConfig.EventTrackingConfigBean c = config();
        return c != null && c.isPushEnterOpen();
    }

    public static boolean isWidgetSplashAdOpen() {
        CleanEventTrackingConfig.EventTrackingConfigBean c = config();
        return c != null && c.isWidgetSplashAdOpen();
    }

    public static boolean isTreasureBoxEnterSplashAdOpen() {
        CleanEventTrackingConfig.EventTrackingConfigBean c = config();
        return c != null && c.isTreasureBoxEnterSplashAdOpen();
    }

    public static boolean isEnterNovelTabOpen() {
        CleanEventTrackingConfig.EventTrackingConfigBean c = config();
        return c != null && c.isEnterNovelTabOpen();
    }

    public static boolean isShortcutEnterNovelTab() {
        CleanEventTrackingConfig.EventTrackingConfigBean c = config();
        return c != null && c.isShortcutEnterNovelTab();
    }
}
