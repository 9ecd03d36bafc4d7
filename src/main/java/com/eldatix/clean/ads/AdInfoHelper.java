package com.eldatix.clean.ads;

import com.seldeno.adlibrary.bean.AdSourceBean;
import com.zentetix.bidding.bean.AdConfigBaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Brings a slot's config in line with the ad that actually filled it, so the show/click reports
 * (which read the first common switch) name that ad.
 */
public class AdInfoHelper {

    /** The slot has common switches: the one that filled moves to the front. */
    public static void refreshAdInfo(AdConfigBaseInfo.DetailBean detail, AdSourceBean param) {
        if (detail == null || param == null) {
            return;
        }
        List<AdConfigBaseInfo.DetailBean.CommonSwitchBean> switches = detail.getCommonSwitch();
        if (switches == null || switches.isEmpty()) {
            refreshAdComonSwitchInfo(detail, param);
            return;
        }
        for (int i = 0; i < switches.size(); i++) {
            AdConfigBaseInfo.DetailBean.CommonSwitchBean bean = switches.get(i);
            if (bean != null && param.getAdsId() != null && param.getAdsId().equals(bean.getAdsId())) {
                if (i > 0) {
                    switches.remove(i);
                    switches.add(0, bean);
                }
                break;
            }
        }
        detail.setAdsId(param.getAdsId());
        detail.setResource(param.getSource());
    }

    /** The slot has no common switch: one is made from the filling ad. */
    public static void refreshAdComonSwitchInfo(AdConfigBaseInfo.DetailBean detail, AdSourceBean param) {
        if (detail == null || param == null) {
            return;
        }
        AdConfigBaseInfo.DetailBean.CommonSwitchBean bean = new AdConfigBaseInfo.DetailBean.CommonSwitchBean();
        bean.setAdsId(param.getAdsId());
        bean.setResource(param.getSource());
        bean.setSwitchCode(param.getAdsCode());
        bean.setStatus(1);
        List<AdConfigBaseInfo.DetailBean.CommonSwitchBean> switches = new ArrayList<>();
        switches.add(bean);
        detail.setCommonSwitch(switches);
        detail.setAdsId(param.getAdsId());
        detail.setResource(param.getSource());
    }
}
