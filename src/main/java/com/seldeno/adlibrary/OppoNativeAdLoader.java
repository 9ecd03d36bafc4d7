/*
 * Requests OPPO native advance ads for one AdSourceBean and stores each as an AdBean in the
 * inherited adCache, updating state, bus events, request stats and the optional listener the same
 * way GdtNativeAdLoader does. The callback branches on the source type: type 4 caches the ads on
 * the callback thread and preloads the first image of each. Every other type hands the work to
 * ThreadPool, where each ad's show count is queried from AdDatabase and the batch is sorted before
 * the state changes. Unlike the GDT loader there is no state check before requesting and no
 * listener.request call.
 */
package com.seldeno.adlibrary;

import com.seldeno.adlibrary.util.AdReportHelper;
import com.seldeno.adlibrary.util.AdListUtil;
import com.seldeno.adlibrary.bean.AdBean;
import com.seldeno.adlibrary.bean.AdSourceBean;
import com.seldeno.adlibrary.db.AdDatabase;
import com.seldeno.adlibrary.load.AdLoader;
import com.seldeno.adlibrary.test.AdRequestStats;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;

import java.util.List;

public class OppoNativeAdLoader extends AdLoader{
    public OppoNativeAdLoader(AdSourceBean sourceBean) {
        super(sourceBean);
    }

    @Override
    public void requestAd() {
        LogUtils.i("CleanAd","请求OPPO广告 OPPOAdRequest requestAd adsid = "+sourceBean.getAdsId()+" context  = "+ BaseApplication.getAppContext());
        // The same message goes to a second, OPPO-only log tag so this source can be filtered on
        // its own.
        LogUtils.i("oppoad","请求OPPO广告 OPPOAdRequest requestAd adsid = "+sourceBean.getAdsId()+" context  = "+ BaseApplication.getAppContext());
        AdReportHelper.adRequest(sourceBean);

        // The listener handles the outcome asynchronously; nothing is requested until loadAd is
        // called at the end.
        NativeAdvanceAd oppoAd = new NativeAdvanceAd(BaseApplication.getAppContext(), sourceBean.getAdsId(), new INativeAdvanceLoadListener() {
            @Override
            public void onAdSuccess(final List<INativeAdvanceData> ads) {
                // A null list is reported as count 0, the same as an empty one; onAdFailed reports
                // -1.
                AdReportHelper.adResponse(sourceBean,ads == null ? 0 : ads.size());
                // An empty result sets the same state as a failure and posts the fail event, but
                // the listener receives success with count 0, and no stats or request time are
                // stored.
                if (ads == null || ads.size() == 0) {
                    state = 4;
                    if(listener != null){
                        listener.success(sourceBean,0);
                    }
                    AdListUtil.postBusEvent("ad_fail_notice",sourceBean.getAdsId());
                    return;
                }
                LogUtils.i("CleanAd", "请求OPPO广告成功:  " + sourceBean.getCodeAndId() + "  广告条数：  " + ads.size()+" 广告code "+sourceBean.getAdsCode()+" 广告Id "+sourceBean.getAdsId());
                LogUtils.i("oppoad", "请求OPPO广告成功:  " + sourceBean.getCodeAndId() + "  广告条数：  " + ads.size()+" 广告code "+sourceBean.getAdsCode()+" 广告Id "+sourceBean.getAdsId());

                // Only type 4 skips the show-count lookup and sort, so it can finish synchronously
                // on the callback thread.
                if(sourceBean.getType() == 4){
                    // One timestamp is shared by the whole batch and saved as the last request
                    // time.
                    final long adTime = System.currentTimeMillis();
                    for (INativeAdvanceData ad : ads) {
                        AdBean bean = new AdBean(sourceBean);
                        bean.setTitle(ad.getTitle());
                        bean.setDescription(ad.getDesc());
                        bean.setAdTime(adTime);
                        bean.setOriginAd(ad);
                        adCache.add(bean);
                        // Only the first image is preloaded, and only when the image list is
                        // non-null and non-empty; the other branch preloads nothing.
                        if (ad.getImgFiles() != null && ad.getImgFiles().size() > 0){
                            ImageLoaderUtils.preloadImg(BaseApplication.getAppContext(),ad.getImgFiles().get(0).getUrl());
                        }
                    }
                    // For type 4 the state is set before the event, log, stats and listener calls,
                    // all on the callback thread.
                    state = 3;
                    AdListUtil.postBusEvent("ad_success_notice",sourceBean.getAdsId());
                    LogUtils.i("CleanAd", "缓存OPPO:  " + sourceBean.getCodeAndId() + "  广告条数：  " + adCache.getCacheAdCount()+" 广告code "+sourceBean.getAdsCode()+" 广告Id "+sourceBean.getAdsId());
                    LogUtils.i("oppoad", "缓存OPPO:  " + sourceBean.getCodeAndId() + "  广告条数：  " + adCache.getCacheAdCount()+" 广告code "+sourceBean.getAdsCode()+" 广告Id "+sourceBean.getAdsId());
                    PrefsUtil.getInstance().putLong("key_ad_request_time_" + sourceBean.getAdsId(),adTime);
                    AdRequestStats.statAdRequestNum(sourceBean,ads.size());
                    if(listener != null){
                        listener.success(sourceBean,ads.size());
                    }
                }else {
                    // A database query runs for each ad, so this branch runs on a pool thread; the
                    // bus event, stats and listener.success are then also called from that thread.
                    ThreadPool.executeNormalTask(new Runnable() {
                        @Override
                        public void run() {
                            // The timestamp is taken when the task runs, not when the SDK callback
                            // arrived.
                            final long adTime = System.currentTimeMillis();
                            for (INativeAdvanceData ad : ads) {
                                AdBean bean = new AdBean(sourceBean);
                                bean.setTitle(ad.getTitle());
                                bean.setDescription(ad.getDesc());
                                bean.setAdTime(adTime);
                                bean.setOriginAd(ad);
                                // The count is set before the bean is added, unlike the GDT
                                // loader, which adds first.
                                int count = AdDatabase.getInstance().queryAdShowCount(bean);
                                bean.setShowCount(count);
                                adCache.add(bean);
                            }
                            //从新给广告item根据showcount进行排序
                            sortAdByShowCount();
                            // State stays at its earlier value until every bean is counted, cached
                            // and sorted, so a reader waiting for 3 sees the whole sorted batch.
                            state = 3;
                            AdListUtil.postBusEvent("ad_success_notice",sourceBean.getAdsId());
                            LogUtils.i("CleanAd", "缓存OPPO:  " + sourceBean.getCodeAndId() + "  广告条数：  " + adCache.getCacheAdCount()+" 广告code "+sourceBean.getAdsCode()+" 广告Id "+sourceBean.getAdsId());
                            LogUtils.i("oppoad", "缓存OPPO:  " + sourceBean.getCodeAndId() + "  广告条数：  " + adCache.getCacheAdCount()+" 广告code "+sourceBean.getAdsCode()+" 广告Id "+sourceBean.getAdsId());
                            PrefsUtil.getInstance().putLong("key_ad_request_time_" + sourceBean.getAdsId(),adTime);
                            AdRequestStats.statAdRequestNum(sourceBean,ads.size());
                            if(listener != null){
                                listener.success(sourceBean,ads.size());
                            }
                        }
                    });
                }

            }

            @Override
            public void onAdFailed(int errCode, String msg) {
                // -1 marks an SDK failure, as opposed to 0 for an empty result.
                AdReportHelper.adResponse(sourceBean,-1);
                state = 4;
                LogUtils.e("CleanAd", "请求OPPO error广告失败:  " + sourceBean.getCodeAndId()+"---errorCode:"+errCode+" msg "+msg+" 广告code "+sourceBean.getAdsCode()+" 广告Id "+sourceBean.getAdsId());
                LogUtils.e("oppoad", "请求OPPO error广告失败:  " + sourceBean.getCodeAndId()+"---errorCode:"+errCode+" msg "+msg+" 广告code "+sourceBean.getAdsCode()+" 广告Id "+sourceBean.getAdsId());
                AdListUtil.postBusEvent("ad_fail_notice",sourceBean.getAdsId());
                AdRequestStats.statAdRequestFailNum(sourceBean);
                if(listener != null){
                    // The listener gets only msg; errCode appears in the logs but is not passed
                    // on.
                    listener.fail(sourceBean,msg);
                }
            }
        });
        // loadAd sends the request; results come back through onAdSuccess or onAdFailed.
        oppoAd.loadAd();
    }
}
