/*
 * Logs at info level only while UnionIdConstants.debug is true, prefixing the fixed tag and
 * joining parts with " -- ".
 */
package com.eldatix.unionid.util;

import android.util.Log;

public class LogUtils2 {

    private static final String TAG="TAG_UNION_ID";

    public static final String author = "devuser";


    public static void exi(String tag, Object... msg) {
        if (!UnionIdConstants.debug)
            return;
        if (msg == null)
            return;

        // For exi("X", "a", null) the line logged is "TAG_UNION_ID -- a -- NULL_VALUE_!!!!!!".
        StringBuilder sb = new StringBuilder(TAG);
        for (Object log : msg) {
            sb.append(" -- ");
            if (log == null) {
                sb.append("NULL_VALUE_!!!!!!");
            } else {
                sb.append(log);
            }
        }
        Log.i(tag, sb.toString());
    }

}
