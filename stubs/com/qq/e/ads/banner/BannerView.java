// Stand-in for the GDT (Tencent) ad SDK's BannerView: an empty view whose load answers no ad.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
    public static final int NO_AD = 5004;

    private AbstractBannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    public void setRefresh(int seconds) {
    }

    public void setShowClose(boolean show) {
    }

    public void loadAD() {
        final AbstractBannerADListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onNoAD(NO_AD);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
