// Stand-in for the GDT (Tencent) ad SDK's SplashADListener: the splash callbacks of both SDK versions the code overrides.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADDismissed();

    void onADPresent();

    default void onADClicked() {
    }

    default void onADExposure() {
    }

    default void onADLoaded(long expireTimestamp) {
    }

    default void onADTick(long millisUntilFinished) {
    }

    /** The older SDK's failure callback. */
    default void onNoAD(int errorCode) {
    }

    default void onNoAD(AdError error) {
    }
}
