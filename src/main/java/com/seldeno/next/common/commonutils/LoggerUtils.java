package com.seldeno.next.common.commonutils;

/** Trace lines of the screens' lifecycle, through LogUtils. */
public class LoggerUtils {
    public static void logger(String tag, String message) {
        LogUtils.d(tag, message);
    }

    /** The values joined with ", ". */
    public static void logger(String tag, Object... values) {
        StringBuilder sb = new StringBuilder();
        for (Object value : values) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(value);
        }
        LogUtils.d(tag, sb.toString());
    }
}
