// Stand-in for the cmgame SDK (com.cmcm.cmgame): the device facts for the game page (obfuscated name l).
package com.cmcm.cmgame;

import android.content.ContentValues;
import android.content.Context;
import android.os.Build;

public class l {
    public static ContentValues if__3(Context context) {
        ContentValues values = new ContentValues();
        values.put("brand", Build.BRAND);
        values.put("model", Build.MODEL);
        values.put("os_version", Build.VERSION.RELEASE);
        values.put("sdk_int", Build.VERSION.SDK_INT);
        if (context != null) {
            values.put("package", context.getPackageName());
        }
        return values;
    }
}
