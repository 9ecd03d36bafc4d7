package com.eldatix.clean.util;

import com.eldatix.clean.activity.CleanAppApplication;

/**
 * 用户同意协议 / 授权之后才做的初始化: 读取并记下设备号, 准备垃圾库.
 */
public class AppAfterPermissonUtils {

    /** readDeviceId 为 true 时 (已授权) 读取设备号. */
    public static void afterPermission(final boolean readDeviceId) {
        ThreadTaskUtil.executeNormalTask("-AppAfterPermissonUtils-afterPermission-", new Runnable() {
            @Override
            public void run() {
                if (readDeviceId) {
                    IPhoneSubInfoUtil.getImeiAndSaveSharedFile(CleanAppApplication.getInstance());
                }
                FileUtils.copyDatabase(CleanAppApplication.getInstance(), System.currentTimeMillis());
            }
        });
    }
}
