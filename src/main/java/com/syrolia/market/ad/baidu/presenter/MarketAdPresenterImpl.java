/*
 * Caches the native ad responses the model returns and hands them out, refilling when the cache
 * runs out. consumedCount counts the entries already given out. Reaching the cache size starts a
 * new request, and isAdDataPreparing keeps it to one request at a time. Results return through
 * OnAdSuccess and OnAdFailed, which clear that flag and pass the outcome to the callback from
 * setOnAdResponseCallback. Refills reuse the bean stored by a valid restoreAdInfo call.
 */
package com.syrolia.market.ad.baidu.presenter;

import android.text.TextUtils;

import com.seldeno.next.common.commonutils.LogUtils;
import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeResponse;
import com.syrolia.market.ad.baidu.contract.MarketAdContract;
import com.syrolia.market.ad.config.bean.MarketAdConfigBean;
import com.syrolia.market.callback.AdLoadCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MarketAdPresenterImpl extends MarketAdContract.Presenter implements AdLoadCallback{
    private CopyOnWriteArrayList<NativeResponse> mRestoreAdInfo = new CopyOnWriteArrayList<>();
    /**
     * Entries of mRestoreAdInfo before this index have been handed out; entries at or after it are
     * still unused.
     */
    private int consumedCount = 0;
    private boolean isAdDataPreparing = false;
    private AdLoadCallback onAdResponseCb = null;
    private MarketAdConfigBean.DetailBean.CommonSwitchBean mAdSourceBean = null;

    @Override
    public void restoreAdInfo(MarketAdConfigBean.DetailBean.CommonSwitchBean bean) {
        LogUtils.logd("Haoran:Class name = MarketAdPresenterImpl ,methodname = restoreAdInfo ,bean=" + bean);
        if(bean == null || TextUtils.isEmpty(bean.getAdsId()) || TextUtils.isEmpty(bean.getAppId())) {
            LogUtils.loge("传入的广告信息有误！");
            return;
        }

        // 保存下来，后面访问其百度广告id
        mAdSourceBean = bean;
        // 消耗完就继续获取数据
        if(!isAdDataPreparing && (consumedCount >= mRestoreAdInfo.size())) {
            // The flag blocks a second request while one is pending and is cleared only in
            // OnAdSuccess or OnAdFailed.
            isAdDataPreparing = true;
            mModel.setOnAdLoadCallback(this);
            mModel.requestForAdInfo(mContext, mAdSourceBean);
        }
    }

    /**
     * Example with three cached responses: successive calls return entries 0, 1 and 2, and the
     * third call raises consumedCount to 3, which starts a refill before returning. A fourth call
     * before the refill arrives returns null, and its restoreAdInfo call does nothing because a
     * request is pending.
     */
    @Override
    public NativeResponse prepareAdInfo() {
        NativeResponse result = null;
        if(consumedCount >= mRestoreAdInfo.size()) {
            // 发起再次请求
            restoreAdInfo(mAdSourceBean);
        } else {
            consumedCount++;
            // 最后一条被取走时提前请求新数据
            if(consumedCount == mRestoreAdInfo.size()) {
                restoreAdInfo(mAdSourceBean);
            }

            result = mRestoreAdInfo.get(consumedCount - 1);
        }
        return result;
    }

    @Override
    public List<NativeResponse> prepareAllAdInfo() {
        // Returns the unused remainder as a view of the cache and marks every entry consumed
        // without starting a request; returns null when nothing is left.
        List<NativeResponse> result = null;
        if(consumedCount < mRestoreAdInfo.size()) {
            result = mRestoreAdInfo.subList(consumedCount,mRestoreAdInfo.size());
            consumedCount = mRestoreAdInfo.size();
        }
        return result;
    }

    @Override
    public BaiduNative getBaiduNative() {
        return mModel.getBaiduNative();
    }

    public void setOnAdResponseCallback(AdLoadCallback cb) {
        onAdResponseCb = cb;
    }

    @Override
    public void OnAdFailed() {

        // Clearing the flag lets the next restoreAdInfo or empty prepareAdInfo call retry; cached
        // entries are kept.
        isAdDataPreparing = false;
        if(onAdResponseCb != null) onAdResponseCb.OnAdFailed();
    }

    @Override
    public void OnAdSuccess(List nativeResponseList) {
        isAdDataPreparing = false;

        // The new batch replaces the cache outright, dropping any entries not yet handed out, and
        // counting restarts at 0.
        mRestoreAdInfo.clear();
        mRestoreAdInfo.addAll(nativeResponseList);
        consumedCount = 0;

        if(onAdResponseCb != null) onAdResponseCb.OnAdSuccess(nativeResponseList);
    }
}
