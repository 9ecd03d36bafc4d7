/*
 * Requests a batch of Baidu native ads for one ad id and passes the result to a single
 * AdLoadListener, raising the place's stored guang_gao plus adsCode counter on each delivered
 * batch. The listener is read when the reply arrives, so it may be set before or after
 * requestForAdInfo.
 */
package com.eldatix.clean.adhelper;

import android.content.Context;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;

import java.util.List;

public class BaiduNativeLoader {

    /**
     * Holds the latest request; each requestForAdInfo call replaces it.
     */
    private BaiduNative nativeRequest = null;
    private AdLoadListener callback = null;

    public void setOnAdLoadCallback(AdLoadListener callback) {
        this.callback = callback;
    }

    public void requestForAdInfo(Context context,String adsId, final String adsCode) {

        nativeRequest = new BaiduNative(context, adsId,
                new BaiduNative.BaiduNativeNetworkListener() {

                    @Override
                    public void onNativeLoad(List<NativeResponse> nrAds) {
                        // A non-null list counts as success even when empty; the counter rises by
                        // one per batch, not per ad, and only when a listener is set.
                        if (nrAds != null) {
                            if (callback != null) {
                                int count = PrefsCleanUtil.getInstance().getInt("guang_gao"+adsCode);
                                PrefsCleanUtil.getInstance().putInt("guang_gao" + adsCode,count+1);
                                callback.OnAdSuccess(nrAds);
                            }
                        } else {
                            if (callback != null) {
                                callback.OnAdFailed();
                            }
                        }
                    }

                    @Override
                    public void onNativeFail(NativeErrorCode errorCode) {
                        Logger.d(Logger.TAG,"new","-onNativeFail-->");
                        Logger.d(Logger.TAG,"news","-onNativeFail-->");
                        if (callback != null) {
                            callback.OnAdFailed();
                        }
                    }
                });
        RequestParameters parameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1).build();
        nativeRequest.makeRequest(parameters);
    }

}
