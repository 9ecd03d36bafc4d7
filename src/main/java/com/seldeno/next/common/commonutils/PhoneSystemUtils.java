package com.seldeno.next.common.commonutils;

import android.os.Build;

/** 按厂商判断手机系统 */
public class PhoneSystemUtils {
    private static final PhoneSystemUtils INSTANCE = new PhoneSystemUtils();

    public static PhoneSystemUtils getInstance() {
        return INSTANCE;
    }

    public boolean IsOPPO() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** 华为 EMUI */
    public boolean isEMUI() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** 小米 MIUI */
    public boolean isMIUI() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
