package com.seldeno.adlibrary.util;

import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import com.seldeno.next.common.baseapp.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 权限名到可读说明的对照表，取自系统已知的权限
 */
public class PermissionParser {

    public static Map<String, String> parsePermissionJson() {
        Map<String, String> map = new HashMap<>();
        PackageManager pm = BaseApplication.getAppContext().getPackageManager();
        try {
            for (PermissionInfo info : pm.queryPermissionsByGroup(null, 0)) {
                map.put(info.name, String.valueOf(info.loadLabel(pm)));
            }
            for (android.content.pm.PermissionGroupInfo group : pm.getAllPermissionGroups(0)) {
                for (PermissionInfo info : pm.queryPermissionsByGroup(group.name, 0)) {
                    map.put(info.name, String.valueOf(info.loadLabel(pm)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
