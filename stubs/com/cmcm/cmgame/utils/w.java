// Stand-in for the cmgame SDK (com.cmcm.cmgame): the SDK's settings (obfuscated name utils.w): no app id, no user, no VIP and no reward entry.
package com.cmcm.cmgame.utils;

import android.content.Context;

public class w {
    private static Context context;

    public static Context if__3() {
        return context;
    }

    public static String new__2() {
        return "";
    }

    public static String try_() {
        return "";
    }

    public static boolean super_() {
        return false;
    }

    public static boolean short_() {
        return false;
    }
}
