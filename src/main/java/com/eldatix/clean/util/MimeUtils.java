package com.eldatix.clean.util;

import android.webkit.MimeTypeMap;

public class MimeUtils {

    /** 扩展名 (不带点) 对应的 MIME 类型, 不认识时返回 null. */
    public static String guessMimeTypeFromExtension(String extension) {
        if (extension == null) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }
}
