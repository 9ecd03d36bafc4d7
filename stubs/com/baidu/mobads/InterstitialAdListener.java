// Stand-in for the Baidu Mobads SDK's older InterstitialAdListener: the interstitial callbacks the code overrides.
package com.baidu.mobads;

public interface InterstitialAdListener {
    void onAdReady();

    void onAdPresent();

    void onAdClick(InterstitialAd ad);

    void onAdDismissed();

    void onAdFailed(String reason);
}
