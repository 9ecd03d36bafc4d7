package com.seldeno.adlibrary.bean;

/**
 * 一个广告位的请求参数：数据源、分组类型、配置id、appId、adsId、广告code、请求条数和广告样式
 */
public class AdSourceBean {
    private int source;
    private int type;
    private int id;
    private String appId;
    private String adsId;
    private String adsCode;
    private int adCount;
    private int adType;

    public static AdSourceBean buildAdConfig(int source, int type, int id, String appId, String adsId,
                                             String adsCode, int adCount, int adType) {
        AdSourceBean bean = new AdSourceBean();
        bean.source = source;
        bean.type = type;
        bean.id = id;
        bean.appId = appId;
        bean.adsId = adsId;
        bean.adsCode = adsCode;
        bean.adCount = adCount;
        bean.adType = adType;
        return bean;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAdsId() {
        return adsId;
    }

    public void setAdsId(String adsId) {
        this.adsId = adsId;
    }

    public String getAdsCode() {
        return adsCode;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getAdType() {
        return adType;
    }

    public String getCodeAndId() {
        return adsCode + "_" + adsId;
    }
}
