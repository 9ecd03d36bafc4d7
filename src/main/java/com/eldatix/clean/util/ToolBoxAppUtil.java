package com.eldatix.clean.util;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.eldatix.clean.activity.CleanAppApplication;

import java.util.List;

/**
 * 工具箱用到的手机应用: 列出已安装的可启动应用 (包名和名称写进日志), 工具箱从中找日历、天气、计算器等.
 */
public class ToolBoxAppUtil {

    public static List<ResolveInfo> getToolBoxNeedApp() {
        PackageManager packageManager = CleanAppApplication.getInstance().getPackageManager();
        List<ResolveInfo> installApps = AppUtil.getInstalledApplication(CleanAppApplication.getInstance(), true);
        for (int i = 0; i < installApps.size(); i++) {
            ResolveInfo appInfo = installApps.get(i);
            Logger.exi("jdoe", "ToolBoxAppUtil " + i + "getToolBoxNeedApp " + appInfo.activityInfo.packageName);
            Logger.exi("jdoe", "ToolBoxAppUtil" + i + " getToolBoxNeedApp " + appInfo.loadLabel(packageManager).toString());
        }
        return installApps;
    }
}
