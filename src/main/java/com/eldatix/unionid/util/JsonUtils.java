/*
 * Converts Java objects to and from JSON with Gson, and reads single fields out of JSON object
 * text with org.json. Most Gson methods share one static Gson, but the TypeToken overload builds a
 * new one on each call. Failures are printed or swallowed, not thrown: the fromJson variants and
 * the string and double getters return null, and getIntValue returns 0. The private constructor
 * keeps the class static-only.
 */
package com.eldatix.unionid.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class JsonUtils {

    private static Gson gson = new Gson();
    private JsonUtils(){}

    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss SSS";

    public static String toJson(Object object) {
        if(object == null) {
            // A null argument is serialized as JSON null, so the result is the text "null", not a
            // Java null.
            return gson.toJson(JsonNull.INSTANCE);
        }
        try {
            return gson.toJson(object);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns Object rather than T, so callers such as PrefsManager.getObject must cast the result
     * themselves.
     */
    public static<T> Object fromJson(String json, Class<T> classOfT) {
        try {
            return gson.fromJson(json, (Type) classOfT);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Object fromJson(String json, Type typeOfT) {
        try {
            return gson.fromJson(json, typeOfT);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static<T> T fromJson(String jsonStr, TypeToken<T> token){
        return fromJson(jsonStr, token, null);
    }

    /**
     * 将json转成统一数据源格式
     * @param jsonStr json串
     * @param token token类型
     * @param dateFormat 时间格式（当前未生效）
     */
    public static<T> T fromJson(String jsonStr, TypeToken<T> token, String dateFormat){
        // A null or empty string returns null before any Gson instance is built.
        if(TextUtils.isEmpty(jsonStr)){
            return null;
        }
        GsonBuilder gsonBuilder = new GsonBuilder();
        TextUtils.isEmpty(dateFormat);
        Gson gson = gsonBuilder.create();
        try {
            return gson.fromJson(jsonStr, token.getType());
        } catch (Exception e) {
            return null;
        }
    }












    /**
     * 传参 json 和 key,返回 json中key 对应的对象
     */
    public static String getValue(String jsonStr, String key) {
        String value = null;

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // getString turns a non-string value into its text, so {"a":5} with key "a" gives "5";
            // a missing key gives null.
            value = jsonObj.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }
    /**
     * 传参 json,返回 json中 list 对应的值
     */
    public static String getListValue(String jsonStr) {
        String value = null;

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Reads only the fixed key "list"; a nested array comes back as its JSON text, e.g.
            // "[1,2]".
            value = jsonObj.getString("list");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }
    /**
     * 传参 json 和 key,返回 json中key 对应的对象
     */
    public static Double getDoubleValue(String jsonStr, String key) {
        Double value = null;

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // getDouble also accepts numeric strings, so {"p":"2.5"} gives 2.5.
            value = jsonObj.getDouble(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * 传参 json 和 key,返回 json中key 对应的对象
     */
    public static int getIntValue(String jsonStr, String key) {
        // 0 is both the default and the failure result, so it cannot be told apart from a stored
        // 0.
        int value = 0;
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            value = jsonObj.getInt(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }


}
