/*
 * Sends ad requests through the Baidu native feed library. Each requestForAdInfo sets the app sid,
 * creates a new `a` for the slot with an anonymous callback, and calls makeRequest with
 * download-confirm policy 1. The callback forwards the outcome to the listener stored by
 * setOnAdLoadCallback. That listener is read when the result arrives, not when the request is
 * made.
 */
package com.seldeno.next.ad.model;

import android.content.Context;

import com.seldeno.next.ad.contract.AdContract;
import com.seldeno.next.callback.AdLoadListener;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.a;
import com.baidu.mobad.feeds.d;
import com.baidu.mobads.AdView;

import java.util.List;

public class AdModelImpl implements AdContract.Model {

    private a baiduNative = null;
    private AdLoadListener mAdCallback = null;

    @Override
    public void requestForAdInfo(final Context context, String slotId) {
        AdView.setAppSid(context, "YOUR_BAIDU_APP_SID");
        // A fresh instance replaces the previous one on every call, so getBaiduNative follows the
        // latest request.
        baiduNative = new a(context, slotId, new a.b() {

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                // With no listener set, a failure is dropped silently.
                if (mAdCallback != null)
                    mAdCallback.OnAdFailed();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> responses) {

                // Only a null list counts as failure; an empty but non-null list still goes to
                // OnAdSuccess.
                if (responses != null) {
                    if (mAdCallback != null)
                        mAdCallback.OnAdSuccess(responses);
                } else {
                    if (mAdCallback != null)
                        mAdCallback.OnAdFailed();
                }
            }

        });
  /*
   * 设置本地图文广告属性。
   */
        d requestParams = new d.a()
                .downloadAppConfirmPolicy(1)
                .build();
        baiduNative.makeRequest(requestParams);

    }

    @Override
    public a getBaiduNative() {
        // Null until requestForAdInfo has run once.
        return baiduNative;
    }

    @Override
    public void setOnAdLoadCallback(AdLoadListener cb) {
        mAdCallback = cb;
    }
}
