/*
 * Caches GDT native ads and hands them out one at a time, or as the remaining batch. A cursor,
 * currentIndex, marks how many cached ads are already used. When the cursor reaches the end, or
 * the last successful load is 40 minutes old, a new load is started through mModel. The cache
 * registers itself as the load callback, so results come back to OnAdSuccess or OnAdFailed, which
 * clear the requesting flag and pass the result to responseCallback. restoreAdInfo must first
 * receive a valid source. Until then, prepareAdInfo passes a null source and no load starts.
 */
package com.seldeno.next.hotnews.gdtcache;

import android.text.TextUtils;

import com.seldeno.next.ads.AdProvider;
import com.seldeno.next.bean.AdSourceBean;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.ads.source.base.contract.BaseAdPresenter;
import com.seldeno.next.interfaze.AdCallback;
import com.seldeno.next.util.EventReporter;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GdtAdCache extends BaseAdPresenter implements AdProvider<NativeADDataRef>,AdCallback<NativeADDataRef> {

    private CopyOnWriteArrayList<NativeADDataRef> cachedAds = new CopyOnWriteArrayList<>();
    private long lastRequestTime = 0;
    /**
     * Counts ads already handed out. A value equal to cachedAds.size() means the cache is used up.
     */
    private int currentIndex = 0;
    /**
     * Prevents a second load while one is pending. It is cleared by OnAdFailed, OnAdSuccess,
     * onAdPresenterDestroy and resetRequestStatus.
     */
    private boolean requesting = false;

    private AdCallback<NativeADDataRef> responseCallback = null;
    private AdSourceBean adSource = null;
    /**
     * 准备加载广告
     *
     * @return 返回广告，如果没有广告，返回null
     */
    @Override public NativeADDataRef prepareAdInfo() {
        // 60 * 40 * 1000 = 2,400,000 ms. lastRequestTime starts at 0, so the first call always
        // enters this branch. Math.abs also treats a clock set backwards by 40 minutes or more as
        // expired.
        if(Math.abs(System.currentTimeMillis() - lastRequestTime) >= (60 * 40*1000)){ // 广告存活时间40分钟
            LogUtils.loge("~~~~~~广点通广告过了有效期啦，重新请求~~~~~");
            if(lastRequestTime == 0 && cachedAds.size() == 0) {
                EventReporter.onEvent("hotnews_first_gdt_no_ad",true); // 第一次进来没有广告
            }
            // Moving the cursor to the end marks every cached ad as used, which satisfies the load
            // condition in restoreAdInfo.
            currentIndex = cachedAds.size();
            LogUtils.loge(" prepareAdInfo restoreAdInfo 55555");
            restoreAdInfo(adSource);
            EventReporter.onEvent("hotnews_ad_gdt_cache_time_out",true); // 广告已经超过有效期，重新返回广告
            return null;
        }else if(currentIndex >= cachedAds.size()){
            LogUtils.loge(" prepareAdInfo restoreAdInfo 666666");
            restoreAdInfo(adSource);
            EventReporter.onEvent("hotnews_ad_gdt_reserve_out_no_newad",true); // 已经返回出去了最后一个广告，发起请求后后台回来的还是旧广告
            return null;
        }else{
            // The cursor moves before reading. With 3 ads and cursor 2, the cursor becomes 3,
            // equals the size, and starts a reload, yet index 2, the last ad, is still returned.
            currentIndex++;
            if(currentIndex == cachedAds.size()){
                LogUtils.loge(" prepareAdInfo restoreAdInfo 77777");
                restoreAdInfo(adSource);
                EventReporter.onEvent("hotnews_ad_gdt_return_last_data",true); // 已经返回出去了最后一个，重新请求一个
            }
            return cachedAds.get(currentIndex-1);
        }
    }

    @Override public List<NativeADDataRef> prepareAllAdInfo() {
        List<NativeADDataRef> allList = null;
        if(currentIndex >= cachedAds.size()){
            allList = null;
        }else{
            // Returns a view from the cursor to the end and marks all of it used. With 5 ads and
            // cursor 2, items 2 to 4 are returned and the cursor becomes 5. Unlike prepareAdInfo,
            // no reload starts here.
            allList = cachedAds.subList(currentIndex,cachedAds.size());
            currentIndex = cachedAds.size();
        }
        return allList;
    }

    @Override public void restoreAdInfo(AdSourceBean adSource) {

        if(adSource == null || TextUtils.isEmpty(adSource.getPlaceID()) || TextUtils.isEmpty(adSource.getAppID())){
            LogUtils.loge("传入的广告信息有误！");
            return;
        }
        // Stored so that prepareAdInfo can start later reloads with the same source.
        this.adSource = adSource;
        if(!requesting && currentIndex >= cachedAds.size()){ // 发起请求条件：当前没有正在进行的请求，且当前的下标已经超出了列表
            requesting = true;
            // Registered again before each load so results return to this cache.
            mModel.setOnAdLoadCallback(this);
            mModel.requestForAdInfo(mContext, this.adSource);
        }
    }

    public void setOnAdResponseCallback(AdCallback<NativeADDataRef> responseCallback) {
        this.responseCallback = responseCallback;
    }

    @Override public void OnAdFailed() {
        requesting = false;
        if(responseCallback != null){
            responseCallback.OnAdFailed();
        }
    }

    @Override public void OnAdSuccess(List<NativeADDataRef> adInfos) {
        requesting = false;
        // Only a successful load refreshes the timestamp, so a failure leaves the expiry check
        // unchanged.
        lastRequestTime = System.currentTimeMillis();
        // New ads replace the whole cache rather than being appended, and the cursor restarts at
        // 0.
        cachedAds.clear();
        cachedAds.addAll(adInfos);
        currentIndex = 0;
        if(responseCallback != null){
            responseCallback.OnAdSuccess(adInfos);
        }
    }

    @Override
    public void onAdPresenterDestroy(){
        requesting = false;
    }

    @Override
    public long getLastRequestAdTime() {
        return lastRequestTime;
    }

    @Override
    public void resetRequestStatus() {
        requesting = false;
        // Marks the cache as used, so the next restoreAdInfo starts a load.
        currentIndex = cachedAds.size();
    }

    @Override
    public boolean isAdUseUp() {
        // Also true for an empty cache, since 0 equals 0.
        return currentIndex == cachedAds.size();
    }
}
