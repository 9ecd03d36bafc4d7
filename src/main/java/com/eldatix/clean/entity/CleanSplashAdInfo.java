package com.eldatix.clean.entity;

import com.eldatix.clean.http.JsonResponseParser;
import com.eldatix.toutiao.pojo.BaseResponseData;

import org.xutils.http.annotation.HttpResponse;

import java.io.Serializable;
import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class CleanSplashAdInfo extends BaseResponseData<CleanSplashAdInfo.ApkListBean> implements Serializable {

    private BanerInfo detail;

    public BanerInfo getDetail() {
        return detail;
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
}
