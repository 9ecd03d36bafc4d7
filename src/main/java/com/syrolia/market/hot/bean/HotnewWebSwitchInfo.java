package com.syrolia.market.hot.bean;

import com.eldatix.toutiao.pojo.BaseResponseData;

/**
 * Whether the headline tab shows a web page (value 1) and which one.
 */
public class HotnewWebSwitchInfo extends BaseResponseData {
    private int value;
    private String url;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
