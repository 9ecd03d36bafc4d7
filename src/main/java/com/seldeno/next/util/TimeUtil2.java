package com.seldeno.next.util;

import com.seldeno.next.common.commonutils.MD5Util;

/** 请求的时间标识 _tid 及其签名 */
public class TimeUtil2 {

    /** 当前时间（秒） */
    public static String getTid() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** 签名：内容的 MD5（签名密钥不在代码中，只做摘要） */
    public static String getSign(String content) {
        return MD5Util.getMD5String(content);
    }
}
