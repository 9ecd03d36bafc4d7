package com.eldatix.clean.entity;

import java.io.Serializable;

public class BanerInfo implements Serializable {

    private String downDetail;
    private String imgUrl;
    private int type;
    private String url;

    public String getDownDetail() {
        return downDetail;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
