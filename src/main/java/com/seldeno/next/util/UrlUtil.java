package com.seldeno.next.util;

import android.content.Context;
import android.os.Environment;

public class UrlUtil {

    /** 垃圾库里的目录变成相对外部存储根目录、以 "/" 开头的路径 (调用方在前面接上根目录)；已是绝对路径的去掉根目录 */
    public static String resolvePath(Context context, String path) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (path == null) {
            return null;
        }
        if (path.startsWith(root)) {
            return path.substring(root.length());
        }
        return path.startsWith("/") ? path : "/" + path;
    }
}
