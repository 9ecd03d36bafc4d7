package com.eldatix.video.ad;

import com.eldatix.clean.ads.AdExposureReporter;
import com.zentetix.bidding.bean.AdConfigBaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴片广告的曝光上报: 用广告位和广告 id 拼出配置, 交给 AdExposureReporter.
 */
public class AdSkipReporter {
    public static void adExposure(Object rowId, String adsCode, String adsId, Object source, Object adType, Object adParam,
                                  String landingUrl, boolean isTemplate, String title, String desc, String imageUrl, Object extra) {
        AdConfigBaseInfo.DetailBean detail = new AdConfigBaseInfo.DetailBean();
        detail.setAdsCode(adsCode);
        List<AdConfigBaseInfo.DetailBean.CommonSwitchBean> switches = new ArrayList<>();
        AdConfigBaseInfo.DetailBean.CommonSwitchBean commonSwitch = new AdConfigBaseInfo.DetailBean.CommonSwitchBean();
        commonSwitch.setAdsId(adsId);
        switches.add(commonSwitch);
        detail.setCommonSwitch(switches);
        AdExposureReporter.adExposure(detail, adParam, title, desc, imageUrl, landingUrl, isTemplate);
    }
}
