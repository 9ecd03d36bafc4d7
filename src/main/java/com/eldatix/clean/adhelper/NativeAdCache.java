/*
 * Keeps one batch of Baidu native ads and hands them out one per prepareAdInfo call, refilling
 * through BaiduNativeLoader when the batch runs out. This object is the loader's listener:
 * OnAdSuccess swaps in the new batch and resets the read position, OnAdFailed only ends the
 * pending request, and both pass the outcome on. The requesting flag keeps at most one load in
 * flight.
 */
package com.eldatix.clean.adhelper;

import android.content.Context;

import com.baidu.mobad.feeds.NativeResponse;
import com.eldatix.clean.util.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NativeAdCache implements AdLoadListener {
    public Context context;
    private CopyOnWriteArrayList<NativeResponse> adCache = new CopyOnWriteArrayList<>();

    private BaiduNativeLoader loader;

    /**
     * How many ads of the current batch have been handed out.
     */
    private int consumedCount = 0;
    private boolean requesting = false;
    private AdLoadListener callback = null;


    public NativeAdCache(Context context) {
        this.context = context;
    }

    public void setOnAdResponseCallBack(AdLoadListener callback) {
        this.callback = callback;
    }

    /**
     * Returns the next unused ad, or null when the batch is used up, starting a refill. Batch of
     * 3: calls return items 0, 1 and 2, the third also starts a refill, and a fourth call before
     * the reply returns null.
     */
    public NativeResponse prepareAdInfo(String adsId,String adsCode) {

        Logger.d(Logger.TAG,"new","-mRestoreAdInfo-->"+ adCache.size());
        if (consumedCount >= adCache.size()) {
            Logger.d(Logger.TAG,"news","-111111---consumedCount-->"+consumedCount);
            Logger.d(Logger.TAG,"news","-111111----mRestoreAdInfo.size()-->"+adCache.size());
            Logger.d(Logger.TAG,"news","-111111-->"+ adsId);
            restoreAdInfo(adsId,adsCode);
            return null;
        } else {
            consumedCount++;
        }

        if (consumedCount == adCache.size()) {
            Logger.d(Logger.TAG,"new","-22222-->");
            restoreAdInfo(adsId,adsCode);
        }

        Logger.d(Logger.TAG,"news","-33333333333-adId->"+adsId+"-----mRestoreAdInfo-----"+adCache.size());
        return adCache.get(consumedCount - 1);
    }


    public void restoreAdInfo(String adsId,String adsCode) {
        if (!requesting && consumedCount >= adCache.size()) {
            requesting = true;
            if (loader == null) {
                loader = new BaiduNativeLoader();
            }
            loader.setOnAdLoadCallback(this);
            loader.requestForAdInfo(context, adsId,adsCode);
        }
    }

    @Override
    public void OnAdFailed() {
        requesting = false;
        Logger.d(Logger.TAG,"news","-BaiduImpl-OnAdFailed->");
        Logger.d(Logger.TAG,"new","-BaiduImpl-OnAdFailed->");
        if (callback != null) {
            callback.OnAdFailed();
        }
    }

    @Override
    public void OnAdSuccess(List<NativeResponse> data) {
        requesting = false;
        // An empty batch leaves consumedCount equal to the size, so the next prepareAdInfo
        // requests again.
        adCache.clear();
        adCache.addAll(data);
        consumedCount = 0;
        Logger.d(Logger.TAG,"news","-BaiduImpl-OnAdSuccess->"+data.size());
        Logger.d(Logger.TAG,"new","-BaiduImpl-OnAdSuccess->"+data.size());
        Logger.d(Logger.TAG,"new","-BaiduImpl-OnAdSuccess--onAdResponseCb->"+callback);
        if (callback != null) {
            callback.OnAdSuccess(data);
        }
    }
}
