package com.eldatix.unionid.entity;

/**
 * /Time/GetServerTime 的响应; dt 是服务器时间 (秒).
 */
public class ServerTimeEntity {
    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public static class DetailBean {
        private String dt;

        public String getDt() {
            return dt;
        }
    }
}
