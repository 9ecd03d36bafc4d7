package com.eldatix.clean.util;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.support.v4.content.pm.ShortcutManagerCompat;

/** 桌面快捷方式: 能否创建, 以及某个 id 的快捷方式是否已在桌面. */
public class ShortcutPermissionChecker {

    public static boolean hasShortCutPermission(Context context) {
        return ShortcutManagerCompat.isRequestPinShortcutSupported(context);
    }

    public static boolean hasShortCut(Context context, String id) {
        if (Build.VERSION.SDK_INT < 25) {
            return false;
        }
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        if (manager == null) {
            return false;
        }
        for (ShortcutInfo info : manager.getPinnedShortcuts()) {
            if (id.equals(info.getId())) {
                return true;
            }
        }
        return false;
    }
}
