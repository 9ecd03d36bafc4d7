package com.seldeno.adlibrary.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.seldeno.adlibrary.ComplianceSwitches;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.baserx.RxBus;

import java.util.List;

/**
 * 广告库的小工具：点击区域列表、应用名称、百度下载确认开关、广告结果通知
 */
public class AdListUtil {

    public static <T> void addListWhenNonNull(List<T> list, T item) {
        if (list != null && item != null) {
            list.add(item);
        }
    }

    /** 本应用的名称 */
    public static String getAppName() {
        Context context = BaseApplication.getAppContext();
        return getAppName(context.getPackageName());
    }

    /** 已安装应用的名称，未安装时为空串 */
    public static String getAppName(String packageName) {
        try {
            PackageManager pm = BaseApplication.getAppContext().getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return String.valueOf(pm.getApplicationLabel(info));
        } catch (Exception e) {
            return "";
        }
    }

    /** 百度下载类广告点击时是否先弹出确认 */
    public static boolean isBaiduLimitedOpen() {
        return ComplianceSwitches.getInstance().isSwitchBaiduConfirm();
    }

    /** 广告拉取结果（ad_success_notice / ad_fail_notice）以广告id通知给订阅的页面 */
    public static void postBusEvent(String tag, String adsId) {
        RxBus.getInstance().post(tag, adsId);
    }
}
