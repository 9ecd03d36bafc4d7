package com.eldatix.clean.util;

/** 编译期开关. */
public class CleanSwitch {

    /** 请求带 Accept-Encoding: gzip 并在拦截器里解压. */
    public static boolean GZIP_OPEN_STAT = true;
}
