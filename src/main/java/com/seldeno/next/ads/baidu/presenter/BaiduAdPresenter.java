/*
 * Serves as the AdProvider for one Baidu place, holding a first-in, first-out cache of fetched
 * native ads. restoreAdInfo starts a fetch through mModel only when no fetch is running and fewer
 * than maxCacheSize ads are cached. The reply comes back through OnAdSuccess or OnAdFailed, which
 * clear the requesting flag. prepareAdInfo hands out the oldest ad that is still available, drops
 * unavailable ones, and asks for a refill after each take. OnAdSuccess appends every returned ad,
 * so the cache can grow beyond maxCacheSize; the limit only blocks new requests.
 */
package com.seldeno.next.ads.baidu.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.seldeno.next.ads.AdProvider;
import com.seldeno.next.ads.baidu.base.contract.BaseAdPresenter;
import com.seldeno.next.bean.AdSourceBean;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.TimeUtil;
import com.seldeno.next.interfaze.AdCallback;
import com.seldeno.next.util.EventReporter;
import com.baidu.mobad.feeds.NativeResponse;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaiduAdPresenter extends BaseAdPresenter implements AdProvider<NativeResponse>,AdCallback<NativeResponse>{

    /**
     * A CopyOnWriteArrayList, so removeExpiredAds can remove entries while iterating over a
     * snapshot.
     */
    private CopyOnWriteArrayList<NativeResponse> cachedAds = new CopyOnWriteArrayList<>();
    /**
     * Set only in OnAdSuccess, so it holds the time of the last successful reply, not of the last
     * attempt.
     */
    private long lastRequestTime = 0;
    /**
     * Gate that allows one fetch at a time; it is cleared by OnAdFailed, OnAdSuccess,
     * resetRequestStatus and onAdPresenterDestroy.
     */
    private volatile boolean requesting = false;
    private AdCallback callback = null;
    private AdSourceBean adInfo = null;

   private final int maxCacheSize = 3;


    @Override
    public void restoreAdInfo(AdSourceBean source) {
        // A bad source leaves adInfo unchanged and starts no request.
        if (source == null || TextUtils.isEmpty(source.getPlaceID()) ||
                TextUtils.isEmpty(source.getAppID())) {
            LogUtils.loge("传入的广告信息有误！");
            return;
        }
        // adInfo is stored even when the request below is skipped, so later refills use the newest
        // source.
        adInfo = source;
        if (requesting) {
            LogUtils.loge("checkAdTimeOut 已在请求数据中... 终止当前请求 placeId:" + adInfo.getPlaceID());
            return;
        }

        // With 3 ads cached, no request is made; with 2, one is.
        if (cachedAds.size() >= maxCacheSize) {
            LogUtils.loge("checkAdTimeOut 数据超过" + maxCacheSize + "条 终止请求 placeId:" + adInfo.getPlaceID() + "mRestoreAdInfo.size():" + cachedAds.size());
            return;
        }

        LogUtils.loge("checkAdTimeOut 数据少于"+maxCacheSize+"条 开始请求 placeId:" + adInfo.getPlaceID() + "mRestoreAdInfo.size():" + cachedAds.size());
        requesting = true;

        // The model's callback is set to this presenter before each request, so replies land in
        // OnAdSuccess or OnAdFailed.
        mModel.setOnAdLoadCallback(this);
        LogUtils.loge("checkAdTimeOut 发起请求 placeId:" + adInfo.getPlaceID() + "mRestoreAdInfo.size():" + cachedAds.size());
        this.mModel.requestForAdInfo(mContext, adInfo);
    }

    @Override
    public NativeResponse prepareAdInfo() {
        // Needs adInfo, so a valid restoreAdInfo call must come first.
        LogUtils.loge("checkAdTimeOut prepareAdInfo currentTime:" + TimeUtil.getStringByFormat(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss") +",,mCurTimeStamp:" + TimeUtil.getStringByFormat(lastRequestTime,"yyyy-MM-dd HH:mm:ss") + "adPlaceID::" + adInfo.getPlaceID());
        return takeAvailableAd();
    }

    /**
     * check广告时间有效性
     */
    private NativeResponse takeAvailableAd() {
        // Returns null on an empty cache after starting a refill, so the caller gets an ad only on
        // a later call.
        NativeResponse nativeResponse = null;
        if (cachedAds == null || cachedAds.size() <= 0) {
            EventReporter.onEvent("hotnews_first_baidu_no_ad",true);
            requestIfCacheLow();
            if(nativeResponse == null){
                EventReporter.onEvent("hotnews_baidu_no_ad_return_null",true);
                LogUtils.logd("checkAdTimeOut 当前返回广告为空");
            }
            return null;
        }
        nativeResponse = cachedAds.get(0);
        if (nativeResponse != null) {

            Log.i("adtimecheck","getAvailableAdData---获取的广告是否有效-----"+nativeResponse.isAdAvailable(mContext)+"--currenttime-------"+System.currentTimeMillis());

                // An available head ad is removed before it is returned, so each ad is served
                // once. A refill is then started if the cache has fallen below 3.
                if(nativeResponse.isAdAvailable(mContext)){

                LogUtils.logd("checkAdTimeOut 删除过时广告11:" + nativeResponse.getTitle());
                cachedAds.remove(nativeResponse);

                LogUtils.loge("checkAdTimeOut 正常返回广告数据 nativeResponse:" + "" + ",,mCurTimeStamp:" + TimeUtil.getStringByFormat(lastRequestTime,"yyyy-MM-dd HH:mm:ss") + nativeResponse.getDesc() + ",mRestoreAdInfo size:" + cachedAds.size() + ",PlaceId:" + adInfo.getPlaceID() + ",mRestoreAdInfo:" + cachedAds.size());
                requestIfCacheLow();
                EventReporter.onEvent("hotnews_baidu_ad_available",true);
                return nativeResponse;
            } else {
                EventReporter.onEvent("hotnews_baidu_ad_unavailable",true);
                LogUtils.loge("checkAdTimeOut 广告不可用11 nativeResponse:" + "" + ",,mCurTimeStamp:" + TimeUtil.getStringByFormat(lastRequestTime,"yyyy-MM-dd HH:mm:ss") + nativeResponse.getDesc() + ",mRestoreAdInfo size:" + cachedAds.size() + ",PlaceId:" + adInfo.getPlaceID() + ",mRestoreAdInfo:" + cachedAds.size());
                LogUtils.logd("checkAdTimeOut 删除过时广告22:" + nativeResponse.getTitle());
                // An unavailable head ad is dropped and the method recurses on the rest; each
                // level removes one entry, so the recursion ends on an empty cache or an available
                // ad.
                cachedAds.remove(nativeResponse);
                requestIfCacheLow();
                nativeResponse = takeAvailableAd();

                if (nativeResponse != null && !nativeResponse.isAdAvailable(mContext)) {
                    nativeResponse = null;
                }
            }
        } else {
            LogUtils.loge("checkAdTimeOut 广告不可用22 nativeResponse:" + "" + ",,mCurTimeStamp:" + TimeUtil.getStringByFormat(lastRequestTime,"yyyy-MM-dd HH:mm:ss") + nativeResponse.getDesc() + ",mRestoreAdInfo size:" + cachedAds.size() + ",PlaceId:" + adInfo.getPlaceID() + ",mRestoreAdInfo:" + cachedAds.size());
            LogUtils.logd("checkAdTimeOut 删除过时广告33:" + nativeResponse);
            Log.i("adtimecheck","getAvailableAdData---广告过期---currenttime--"+System.currentTimeMillis());
            cachedAds.remove(nativeResponse);
            requestIfCacheLow();
            takeAvailableAd();

            if (!nativeResponse.isAdAvailable(mContext)) {
                nativeResponse = null;
            }
        }
        return nativeResponse;

    }

    /**
     * Refills through restoreAdInfo only when idle and holding fewer than maxCacheSize ads.
     */
    private void requestIfCacheLow(){
        if (!requesting && cachedAds != null && cachedAds.size() < maxCacheSize) {
            EventReporter.onEvent("hotnews_ad_baidu_return_last_data",true);
            restoreAdInfo(adInfo);
        }
    }

    @Override
    public List<NativeResponse> prepareAllAdInfo() {
        // Returns a view of the whole live list, not a copy.
        return cachedAds.subList(0, cachedAds.size());
    }

    @Override
    public com.baidu.mobad.feeds.BaiduNative getBaiduNative() {
        return this.mModel.getBaiduNative();
    }


    public void setOnAdResponseCallback(AdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void OnAdFailed() {
        // Cleared first so that the next restoreAdInfo can fetch again.
        requesting = false;
        LogUtils.loge("checkAdTimeOut OnAdFailed --> ,adPlaceId:" + adInfo.getPlaceID());
        if (callback != null) {
            callback.OnAdFailed();
        }
    }

    @Override
    public void OnAdSuccess(List<NativeResponse> adList) {
        lastRequestTime = System.currentTimeMillis();
        // Stale ads are pruned before the new ones are appended.
        removeExpiredAds();
        for(int i = 0;i<adList.size();i++){
           // Ads that come back again are removed so they move to the end instead of appearing
           // twice; for example, [A,B] plus a reply of [B,C] gives [A,B,C].
           if(cachedAds.contains(adList.get(i))){
                LogUtils.loge("checkAdTimeOut 广告重复33 nativeResponse:" + "" + ",,mCurTimeStamp:" + TimeUtil.getStringByFormat(lastRequestTime,"yyyy-MM-dd HH:mm:ss") + adList.get(i).getDesc() + ",mRestoreAdInfo size:" + cachedAds.size() + ",PlaceId:" + adInfo.getPlaceID());
                cachedAds.remove(adList.get(i));
            }
        }

        // Appending at the end keeps older ads at the front, which is where takeAvailableAd serves
        // from.
        cachedAds.addAll(cachedAds.size(), adList);
        LogUtils.loge("checkAdTimeOut 加入新获取的广告 "  + ",,mCurTimeStamp:" + TimeUtil.getStringByFormat(lastRequestTime,"yyyy-MM-dd HH:mm:ss") + cachedAds.size() + "mRestoreAdInfo.size:" + cachedAds.size() + ",adList.size():" + adList.size());
        if (callback != null) {
            callback.OnAdSuccess(adList);
        }

          // Cleared only after the outer callback has run, so a restoreAdInfo call made from
          // inside that callback still sees a request in progress and returns.
          requesting = false;
    }

    private void removeExpiredAds(){
          for(NativeResponse nativeResponse : cachedAds){
              if(!nativeResponse.isAdAvailable(mContext)){
                   LogUtils.logd("checkAdTimeOut 删除过时广告55:" + nativeResponse.getTitle());
                   cachedAds.remove(nativeResponse);
                   EventReporter.onEvent("hotnews_baidu_ad_get_new_ad_check_cache_timeout",true);
                   LogUtils.loge("checkAdTimeOut 广告不可用444 nativeResponse:" + "" + ",,mCurTimeStamp:" + TimeUtil.getStringByFormat(lastRequestTime,"yyyy-MM-dd HH:mm:ss") + nativeResponse.getDesc() + ",mRestoreAdInfo size:" + cachedAds.size() + ",PlaceId:" + adInfo.getPlaceID());
              }
          }
    }

    @Override
    public void onAdPresenterDestroy() {
        // Only the flag is cleared; cached ads are kept.
        requesting = false;
    }

    @Override
    public long getLastRequestAdTime() {
        return lastRequestTime;
    }

    @Override
    public void resetRequestStatus() {
        // Called by AdManager.checkAdTimeOut before restoreAdInfo; clearing the flag lets a new
        // fetch start even if an earlier reply has not arrived.
        requesting = false;
        LogUtils.loge("checkAdTimeOut 重置请求状态时检查超时数据");
        removeExpiredAds();
    }

    /**
     * 判断广告是否用完
     */
    @Override
    public boolean isAdUseUp() {
        // True whenever the cache is below 3, not only when it is empty; with 2 ads cached it
        // returns true.
        if(cachedAds.size() < maxCacheSize){
            return true;
        }
        return false;
    }
}
