package com.eldatix.clean.entity;

import com.eldatix.clean.cleandone.bean.CleanDoneConfigBean;
import com.eldatix.clean.cleandone.bean.CleanDoneIntentDataInfo;
import com.eldatix.clean.cleandone.bean.CleanPageActionBean;

import java.io.Serializable;

public class PageCallBackInfo implements Serializable {

    private CleanDoneConfigBean cleanDoneConfigBean;
    private CleanDoneIntentDataInfo cleanDoneIntentDataInfo;
    private CleanPageActionBean cleanPageActionBean;
    private boolean needToLastAnimation;

    public CleanDoneConfigBean getCleanDoneConfigBean() {
        return cleanDoneConfigBean;
    }

    public void setCleanDoneConfigBean(CleanDoneConfigBean cleanDoneConfigBean) {
        this.cleanDoneConfigBean = cleanDoneConfigBean;
    }

    public CleanDoneIntentDataInfo getCleanDoneIntentDataInfo() {
        return cleanDoneIntentDataInfo;
    }

    public void setCleanDoneIntentDataInfo(CleanDoneIntentDataInfo cleanDoneIntentDataInfo) {
        this.cleanDoneIntentDataInfo = cleanDoneIntentDataInfo;
    }

    public CleanPageActionBean getCleanPageActionBean() {
        return cleanPageActionBean;
    }

    public void setCleanPageActionBean(CleanPageActionBean cleanPageActionBean) {
        this.cleanPageActionBean = cleanPageActionBean;
    }

    public boolean isNeedToLastAnimation() {
        return needToLastAnimation;
    }

    public void setNeedToLastAnimation(boolean needToLastAnimation) {
        this.needToLastAnimation = needToLastAnimation;
    }
}
