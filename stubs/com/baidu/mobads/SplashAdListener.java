// Stand-in for the Baidu Mobads SDK's SplashAdListener: the splash callbacks the code overrides.
package com.baidu.mobads;

public interface SplashAdListener {
    void onAdPresent();

    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdClick();
}
