// Stand-in for the GDT (Tencent) ad SDK's older InterstitialADListener: the interstitial callbacks the code overrides.
package com.qq.e.ads.interstitial;

public interface InterstitialADListener {
    void onADReceive();

    void onNoAD(int errorCode);

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADClosed();
}
