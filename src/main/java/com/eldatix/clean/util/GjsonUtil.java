package com.eldatix.clean.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GjsonUtil {

    private static final Gson GSON = new Gson();

    public static String Object2Json(Object object) {
        return GSON.toJson(object);
    }

    /** 解析失败时返回 null. */
    public static <T> T json2Object(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            Logger.e(Logger.TAG, "GjsonUtil", "json2Object " + e);
            return null;
        }
    }
}
