package com.seldeno.next.util;

import com.seldeno.next.common.commonutils.PrefsUtil;

public class LinkTimeUtils {
    private static final String KEY_FIRST_LINK_TIME = "key_client_first_link_time";

    /** 客户端第一次联网请求的时间（毫秒）；第一次调用时记下 */
    public static String getClientFirstLinkTime() {
        long time = PrefsUtil.getInstance().getLong(KEY_FIRST_LINK_TIME, 0);
        if (time == 0) {
            time = System.currentTimeMillis();
            PrefsUtil.getInstance().putLong(KEY_FIRST_LINK_TIME, time);
        }
        return String.valueOf(time);
    }
}
