package com.seldeno.next.common.commonutils;

/** Trace lines of the screens' lifecycle, through LogUtils. */
public class LoggerUtils {
    public static void logger(String tag, String message) {
        LogUtils.d(tag, message);
    }
}
