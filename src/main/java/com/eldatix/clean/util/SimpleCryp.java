package com.eldatix.clean.util;

/**
 * 路径等配置字符串的解密. 这些字符串的加密方式不在本工程中, 这里不做解密,
 * 原样返回传入的内容.
 */
public class SimpleCryp {

    public static String base64Decrypt(String text) {
        return text;
    }

    public static String base64Decrypt(String key, String text) {
        return text;
    }

    public static String decrypt(String key, String text) {
        return text;
    }
}
