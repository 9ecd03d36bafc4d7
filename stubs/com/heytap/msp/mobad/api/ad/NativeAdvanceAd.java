// Stand-in for the OPPO (HeyTap) ad SDK's NativeAdvanceAd: every load answers onAdFailed; no ad is filled.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;

public class NativeAdvanceAd {
    private final INativeAdvanceLoadListener listener;

    public NativeAdvanceAd(Context context, String posId, INativeAdvanceLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailed(10003, "no ad");
                }
            }
        });
    }
}
