package com.eldatix.clean.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

/** 应用图标缓存, 按包名缓存 loadIcon 的结果. */
public class BitmapCacheUtils {

    private static final LruCache<String, Drawable> CACHE = new LruCache<>(200);

    public static Drawable getBitmapFromCache(ApplicationInfo info, PackageManager pm) {
        Drawable icon = CACHE.get(info.packageName);
        if (icon == null) {
            icon = info.loadIcon(pm);
            if (icon != null) {
                CACHE.put(info.packageName, icon);
            }
        }
        return icon;
    }
}
