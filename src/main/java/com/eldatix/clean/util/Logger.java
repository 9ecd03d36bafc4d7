package com.eldatix.clean.util;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志工具: 所有调试日志走这里, isDebug 为 false 时不输出.
 */
public class Logger {

    public static final String TAG = "CleanMaster";
    public static final String ZYTAG = "zuoyuan";
    public static final String WTTAG = "wangtao";
    public static final String LZMTAG = "lzm";
    public static final String AD = "CleanAd";

    public static boolean isDebug = true;

    /** 日志写入的文件, 为空时 LogSave2File 不写. */
    public static File logFile;

    public static void exi(String tag, Object... msgs) {
        if (!isDebug) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (Object msg : msgs) {
            sb.append(msg).append(' ');
        }
        Log.i(tag, sb.toString());
    }

    public static void i(String tag, String subTag, String msg) {
        if (isDebug) {
            Log.i(tag, subTag + " " + msg);
        }
    }

    public static void d(Object tag, String msg) {
        if (isDebug) {
            Log.d(tag instanceof String ? (String) tag : tag.getClass().getSimpleName(), msg);
        }
    }

    public static void d(String tag, String subTag, String msg) {
        if (isDebug) {
            Log.d(tag, subTag + " " + msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String subTag, String msg) {
        if (isDebug) {
            Log.e(tag, subTag + " " + msg);
        }
    }

    public static void iCatch(String tag, String subTag, String msg, Throwable e) {
        if (isDebug) {
            Log.i(tag, subTag + " " + msg, e);
        }
    }

    public static void LogSave2File(String msg) {
        if (!isDebug || logFile == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.write(time + " " + msg + "\n");
        } catch (Exception e) {
            Log.e(TAG, "LogSave2File " + e);
        }
    }
}
