/*
 * Keeps a buffer of loaded native ads and hands them out one at a time, or all the remaining ones
 * at once, asking the model for a new batch once the buffer is used up. restoreAdInfo records the
 * ad source and asks the model only when no request is in flight and every buffered ad has been
 * taken. The model reports back to this presenter through OnAdSuccess or OnAdFailed. Both clear
 * the in-flight flag; success also replaces the whole buffer and resets the counter before
 * forwarding to the external callback. restoreAdInfo must be called once with a valid source
 * before prepareAdInfo can start loads on its own.
 */
package com.syrolia.market.ad.gdt.presenter;

import android.text.TextUtils;

import com.seldeno.next.common.commonutils.LogUtils;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.syrolia.market.ad.config.bean.MarketAdConfigBean;
import com.syrolia.market.ad.gdt.contract.MarketGdtAdContract;
import com.syrolia.market.callback.AdLoadCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MarketGdtAdPresenterImpl extends MarketGdtAdContract.Presenter implements AdLoadCallback<NativeADDataRef> {

    /**
     * Current batch of ads; it is only replaced as a whole in OnAdSuccess, and consumedCount
     * indexes into it.
     */
    private CopyOnWriteArrayList<NativeADDataRef> mRestoreAdInfo = new CopyOnWriteArrayList<>();

    /**
     * Index of the next ad to hand out, kept between 0 and the buffer size; once it equals the
     * size the buffer counts as used up.
     */
    private int consumedCount = 0; //已经取出的广告数量
    private boolean isAdDataPreparing = false; //广告是否正在加载
    private AdLoadCallback<NativeADDataRef> onAdResponseCb = null; //外部的回调
    private MarketAdConfigBean.DetailBean.CommonSwitchBean mAdSourceBean = null; //公共广告对象


    @Override
    public NativeADDataRef prepareAdInfo() {
        // Example: with 3 ads buffered and consumedCount at 3, this returns null and starts a
        // reload, so the caller gets nothing now and must wait for the response callback.
        if(consumedCount >= mRestoreAdInfo.size()){ //已经把广告取完了
            // If no valid source has been stored yet, mAdSourceBean is null and restoreAdInfo only
            // logs and returns.
            restoreAdInfo(mAdSourceBean); //重新获取广告
            return null;
        }else{ //未取完广告
            consumedCount++;
            // Starts loading the next batch as soon as the last ad is taken. Example: 3 ads, the
            // count goes from 2 to 3, the reload passes its 3 >= 3 check, and get(2) is still
            // returned.
            if(consumedCount == mRestoreAdInfo.size()){
                restoreAdInfo(mAdSourceBean); //重新获取广告
            }
            return mRestoreAdInfo.get(consumedCount - 1);

        }
    }

    @Override
    public List<NativeADDataRef> prepareAllAdInfo() {
        // Unlike prepareAdInfo, an empty buffer here does not trigger a reload.
        if(consumedCount >= mRestoreAdInfo.size()){ //已经把广告取完了
            return null;
        }else{ //未取完广告
            // The range is copied into a new list so the caller does not hold a view of the
            // buffer. Example: 5 ads with 2 consumed returns the items at indexes 2 to 4.
            List<NativeADDataRef> restAdList = new ArrayList<>(mRestoreAdInfo.subList(consumedCount, mRestoreAdInfo.size()));
            consumedCount = mRestoreAdInfo.size();
            return restAdList;
        }
    }

    @Override
    public void restoreAdInfo(MarketAdConfigBean.DetailBean.CommonSwitchBean mAdSourceBean) {
        if(mAdSourceBean == null || TextUtils.isEmpty(mAdSourceBean.getAdsId()) || TextUtils.isEmpty(mAdSourceBean.getAppId())){
            LogUtils.loge("传入的广告信息有误！");
            return;
        }

        this.mAdSourceBean = mAdSourceBean;
        // Together these two conditions stop a second request while one is pending, and stop a
        // refill while unused ads remain.
        if(!isAdDataPreparing && consumedCount >= mRestoreAdInfo.size()){
            isAdDataPreparing = true;
            // The callback is registered before the request so that the response reaches this
            // presenter and not an earlier listener.
            mModel.setOnAdLoadCallback(this);
            mModel.requestForAdInfo(mContext, this.mAdSourceBean);
        }
    }

    @Override
    public void setOnAdResponseCallback(AdLoadCallback callback) {
        this.onAdResponseCb = callback;
    }

    //广告加载失败
    @Override
    public void OnAdFailed() {
        isAdDataPreparing = false;
        if(onAdResponseCb != null){
            onAdResponseCb.OnAdFailed();
        }
    }

    //广告加载成功
    @Override
    public void OnAdSuccess(List<NativeADDataRef> t) {
        isAdDataPreparing = false;
        // The old batch is dropped entirely, and consumedCount is reset so the new ads are handed
        // out from index 0.
        mRestoreAdInfo.clear();
        mRestoreAdInfo.addAll(t);

        consumedCount = 0;
        if(onAdResponseCb != null){
            onAdResponseCb.OnAdSuccess(t);
        }
    }
}
