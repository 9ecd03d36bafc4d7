package com.syrolia.market.main.bean;

/**
 * A headline entry of the market home page; type and url work as in MainListBannerBean.
 */
public class MainNewsBean {
    private String specName;
    private int type;
    private String url;
    private String source;

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
