package com.eldatix.unionid.entity;

/**
 * /device/uid 的响应.
 */
public class ReportInfoEntity {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String unionId;
        private String appDeviceId;
        private long firstLinkTime;

        public String getUnionId() {
            return unionId;
        }

        public String getAppDeviceId() {
            return appDeviceId;
        }

        public long getFirstLinkTime() {
            return firstLinkTime;
        }
    }
}
