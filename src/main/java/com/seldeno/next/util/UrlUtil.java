package com.seldeno.next.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class UrlUtil {

    /** 相对于外部存储根目录的路径变成绝对路径；已是绝对路径的原样返回 */
    public static String resolvePath(Context context, String path) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (path == null || path.startsWith(root)) {
            return path;
        }
        return new File(root, path).getAbsolutePath();
    }
}
