package com.eldatix.clean.entity;

import com.eldatix.clean.http.JsonResponseParser;
import com.eldatix.toutiao.pojo.BaseResponseData;

import org.xutils.http.annotation.HttpResponse;

import java.io.Serializable;
import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class CleanFilePathDbInfo extends BaseResponseData<CleanFilePathDbInfo.ApkListBean> implements Serializable {

    private CleanFilePathDbInfo.Detail detail;

    public CleanFilePathDbInfo.Detail getDetail() {
        return detail;
    }

    public void setDetail(CleanFilePathDbInfo.Detail detail) {
        this.detail = detail;
    }

    public static class ApkListBean implements Serializable {

        private String configName;
        private String configValue;

        public String getConfigName() {
            return configName;
        }

        public void setConfigName(String configName) {
            this.configName = configName;
        }

        public String getConfigValue() {
            return configValue;
        }

        public void setConfigValue(String configValue) {
            this.configValue = configValue;
        }
    }

    /** 新版垃圾库: 下载地址与版本号. */
    public static class Detail implements Serializable {

        private String downUrl;
        private int db_verCode;

        public String getDownUrl() {
            return downUrl;
        }

        public int getDb_verCode() {
            return db_verCode;
        }
    }
}
