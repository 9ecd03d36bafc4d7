// Stand-in for the GDT (Tencent) ad SDK's AbstractBannerADListener: the banner callbacks the code overrides.
package com.qq.e.ads.banner;

public abstract class AbstractBannerADListener {
    public abstract void onNoAD(int errorCode);

    public abstract void onADReceiv();

    public void onADClicked() {
    }

    public void onADClosed() {
    }
}
