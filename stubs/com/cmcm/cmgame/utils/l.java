// Stand-in for the cmgame SDK (com.cmcm.cmgame): the SDK's JSON writer (obfuscated name utils.l), on gson.
package com.cmcm.cmgame.utils;

import com.google.gson.Gson;

public class l {
    private static final Gson GSON = new Gson();

    public static String do__4(Object object) {
        return GSON.toJson(object);
    }
}
