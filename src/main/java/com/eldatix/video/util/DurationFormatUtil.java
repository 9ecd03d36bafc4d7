package com.eldatix.video.util;

import java.util.Locale;

/**
 * 播放时长文字: mm:ss, 超过一小时 h:mm:ss.
 */
public class DurationFormatUtil {

    public static String secondToTimeStr(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static String longToTimeStr(int millis) {
        return secondToTimeStr(millis / 1000);
    }
}
