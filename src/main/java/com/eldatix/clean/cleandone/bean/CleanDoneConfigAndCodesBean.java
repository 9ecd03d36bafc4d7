package com.eldatix.clean.cleandone.bean;

import com.eldatix.clean.ad.bean.CleanAdCodeBean;

/**
 * A finish page's config together with the ad codes it uses.
 */
public class CleanDoneConfigAndCodesBean {
    private CleanDoneConfigBean configBean;
    private CleanAdCodeBean cleanAdCodeBean;

    public CleanDoneConfigAndCodesBean(CleanDoneConfigBean configBean, CleanAdCodeBean cleanAdCodeBean) {
        this.configBean = configBean;
        this.cleanAdCodeBean = cleanAdCodeBean;
    }

    public CleanDoneConfigBean getConfigBean() {
        return configBean;
    }

    public CleanAdCodeBean getCleanAdCodeBean() {
        return cleanAdCodeBean;
    }
}
