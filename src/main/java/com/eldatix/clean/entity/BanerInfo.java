package com.eldatix.clean.entity;

import com.eldatix.clean.download.DownloadTaskInfo;

import java.io.Serializable;

public class BanerInfo implements Serializable {

    private DownloadTaskInfo downDetail;
    private String imgUrl;
    private int type;
    private String url;

    public DownloadTaskInfo getDownDetail() {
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
