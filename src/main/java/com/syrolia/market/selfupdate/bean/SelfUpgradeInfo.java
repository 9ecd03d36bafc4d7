package com.syrolia.market.selfupdate.bean;

import com.eldatix.toutiao.pojo.BaseResponseData;

/**
 * The newest version of this app the server offers.
 */
public class SelfUpgradeInfo extends BaseResponseData {
    private int verCode;
    private String verName;
    private String downUrl;
    private String content;

    public int getVerCode() {
        return verCode;
    }

    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }

    public String getVerName() {
        return verName;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
    @Override
    public String toString() {
        return "SelfUpgradeInfo{verCode=" + verCode + ", verName=" + verName + ", downUrl=" + downUrl + '}';
    }
}
