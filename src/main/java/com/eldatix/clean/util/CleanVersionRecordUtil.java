package com.eldatix.clean.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.eldatix.clean.activity.CleanAppApplication;

/**
 * 安装记录: 是否是新安装的用户 (装上以后没有升级过).
 */
public class CleanVersionRecordUtil {

    private static final CleanVersionRecordUtil INSTANCE = new CleanVersionRecordUtil();

    public static CleanVersionRecordUtil getInstance() {
        return INSTANCE;
    }

    /** 首次安装时间与最后更新时间相同, 即是直接装的这个版本. */
    public boolean newerUsers() {
        try {
            Context context = CleanAppApplication.getInstance();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.firstInstallTime == info.lastUpdateTime;
        } catch (Exception e) {
            return false;
        }
    }

    /** 查毒入口的提示点: 新用户默认显示. */
    public boolean antivirusVisibility() {
        return newerUsers();
    }
}
