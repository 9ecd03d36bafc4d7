package com.eldatix.clean.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

import com.eldatix.clean.activity.CleanAppApplication;

/**
 * 悬浮窗权限: 检查, 以及打开系统的悬浮窗设置页.
 */
public class CleanFloatPermissionUtil {

    private Context context;
    private WindowManager.LayoutParams params;

    public static boolean isHaveFloatPermission() {
        return AppUtil.getAppOps(CleanAppApplication.getInstance());
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setParams(WindowManager.LayoutParams params) {
        this.params = params;
    }

    /** 6.0 以下不需要申请 (视为已适配). */
    public boolean isAdaptation() {
        return Build.VERSION.SDK_INT < 23;
    }

    /** 没有悬浮窗权限时去系统设置页打开; from 为发起的页面. */
    public void checkMode(Context context, String from) {
        this.context = context;
        if (!isHaveFloatPermission()) {
            jump2System();
        }
        Logger.i(Logger.TAG, "CleanFloatPermissionUtil", "checkMode from " + from);
    }

    public void jump2System() {
        jump2System(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public void jump2System(int flags) {
        Context ctx = context != null ? context : CleanAppApplication.getInstance();
        Intent intent;
        if (Build.VERSION.SDK_INT >= 23) {
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + ctx.getPackageName()));
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + ctx.getPackageName()));
        }
        intent.addFlags(flags | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ctx.startActivity(intent);
        } catch (Exception e) {
            Logger.e(Logger.TAG, "CleanFloatPermissionUtil", "jump2System " + e);
        }
    }
}
