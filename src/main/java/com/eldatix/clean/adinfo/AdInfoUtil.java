package com.eldatix.clean.adinfo;

import com.zentetix.bidding.bean.AdConfigBaseInfo;

/** Keeps a place's local ad config when the server names another ad: the local one takes the new ad id, network, type and switches. */
public class AdInfoUtil {

    public static void refreshAdInfo(AdConfigBaseInfo localConfig, AdConfigBaseInfo netConfig) {
        AdConfigBaseInfo.DetailBean local = localConfig.getDetail();
        AdConfigBaseInfo.DetailBean net = netConfig.getDetail();
        local.setAdsId(net.getAdsId());
        local.setResource(net.getResource());
        local.setAdType(net.getAdType());
        local.setCommonSwitch(net.getCommonSwitch());
    }
}
