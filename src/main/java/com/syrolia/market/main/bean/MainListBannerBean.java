package com.syrolia.market.main.bean;

/**
 * An ad banner in a list row. type 0 opens an app (url is its package, specName its class code), 1 a web page, 2 a quick game, 4 an app list (url is the class code).
 */
public class MainListBannerBean {
    private String title;
    private String imgUrl;
    private int type;
    private String url;
    private String specName;
    private String source;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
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

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
