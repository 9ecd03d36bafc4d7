package com.eldatix.unionid.entity;

/**
 * /device/system 的响应.
 */
public class SystemReportEntity {
    private int code;

    public int getCode() {
        return code;
    }
}
