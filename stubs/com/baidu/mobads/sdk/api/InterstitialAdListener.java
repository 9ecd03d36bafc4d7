// Stand-in for the Baidu Mobads SDK's sdk.api.InterstitialAdListener: the interstitial callbacks the code overrides.
package com.baidu.mobads.sdk.api;

public interface InterstitialAdListener {
    void onAdReady();

    void onAdPresent();

    void onAdClick(InterstitialAd ad);

    void onAdDismissed();

    void onAdFailed(String reason);
}
