package com.eldatix.clean.entity;

import java.io.Serializable;

public class BrowserDataInfo implements Serializable {

    private int showShareIcon;
    private String classCode;
    private int infoId;
    private String shareDesc;
    private String shareImageUrl;
    private String shareTip;
    private String shareTitle;
    private String url;

    public int isShowShareIcon() {
        return showShareIcon;
    }

    public void setShowShareIcon(int showShareIcon) {
        this.showShareIcon = showShareIcon;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public void setShareTip(String shareTip) {
        this.shareTip = shareTip;
    }

    public String getUrl() {
        return url;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
