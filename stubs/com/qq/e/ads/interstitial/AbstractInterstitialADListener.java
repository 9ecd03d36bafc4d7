// Stand-in for the GDT (Tencent) ad SDK's older AbstractInterstitialADListener: the callbacks the code overrides, with empty defaults.
package com.qq.e.ads.interstitial;

import com.qq.e.comm.util.AdError;

public abstract class AbstractInterstitialADListener {
    public abstract void onNoAD(AdError error);

    public abstract void onADReceive();

    public void onADOpened() {
    }

    public void onADClicked() {
    }

    public void onADClosed() {
    }
}
