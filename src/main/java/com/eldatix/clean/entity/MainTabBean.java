package com.eldatix.clean.entity;

import java.io.Serializable;

public class MainTabBean implements Serializable {

    private String name;
    private String url;
    private String imgUrl;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
