package com.eldatix.clean.adhelper;

import com.zentetix.bidding.bean.AdConfigBaseInfo;

/**
 * What InterstitialController reports to the screen that asked for an interstitial ad, with the ad's config.
 */
public interface AdRequestListener {
    void onSuccess(AdConfigBaseInfo adConfig);

    void onFail(AdConfigBaseInfo adConfig);

    void onClick(AdConfigBaseInfo adConfig);

    void onExpose(AdConfigBaseInfo adConfig);

    void onAdClose(AdConfigBaseInfo adConfig);
}
