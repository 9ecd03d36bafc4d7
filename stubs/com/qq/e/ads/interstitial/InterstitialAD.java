// Stand-in for the GDT (Tencent) ad SDK's older InterstitialAD: every load answers no ad; nothing is shown.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class InterstitialAD {
    private InterstitialADListener listener;
    private AbstractInterstitialADListener abstractListener;

    public InterstitialAD(Activity activity, String appId, String posId) {
    }

    public void setADListener(InterstitialADListener listener) {
        this.listener = listener;
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.abstractListener = listener;
    }

    public void loadAD() {
        final InterstitialADListener l = listener;
        final AbstractInterstitialADListener a = abstractListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onNoAD(5004);
                }
                if (a != null) {
                    a.onNoAD(new AdError(5004, "no ad"));
                }
            }
        });
    }

    /** Nothing was loaded, so nothing is shown. */
    public void show() {
    }

    public void destroy() {
        listener = null;
        abstractListener = null;
    }
}
