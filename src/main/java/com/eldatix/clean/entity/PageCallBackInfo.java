package com.eldatix.clean.entity;

import java.io.Serializable;

public class PageCallBackInfo implements Serializable {

    private String cleanDoneConfigBean;
    private String cleanDoneIntentDataInfo;
    private String cleanPageActionBean;
    private boolean needToLastAnimation;

    public String getCleanDoneConfigBean() {
        return cleanDoneConfigBean;
    }

    public void setCleanDoneConfigBean(String cleanDoneConfigBean) {
        this.cleanDoneConfigBean = cleanDoneConfigBean;
    }

    public String getCleanDoneIntentDataInfo() {
        return cleanDoneIntentDataInfo;
    }

    public void setCleanDoneIntentDataInfo(String cleanDoneIntentDataInfo) {
        this.cleanDoneIntentDataInfo = cleanDoneIntentDataInfo;
    }

    public String getCleanPageActionBean() {
        return cleanPageActionBean;
    }

    public void setCleanPageActionBean(String cleanPageActionBean) {
        this.cleanPageActionBean = cleanPageActionBean;
    }

    public boolean isNeedToLastAnimation() {
        return needToLastAnimation;
    }

    public void setNeedToLastAnimation(boolean needToLastAnimation) {
        this.needToLastAnimation = needToLastAnimation;
    }
}
