/*
 * Loads native feed ads through the Baidu mobile ads SDK for an ad position whose configuration
 * allows it. fetchAdTxtLineConfig looks up the position's configuration in AdController. When the
 * configuration is present, the ad is requested at once and the configuration is refreshed in the
 * background; otherwise the request waits for CleanAdManager to deliver it. requestAdIfMatched
 * filters on the configuration's resource and ad type. requestAd builds an SDK manager per call,
 * loads the feed and maps the outcome to NativeAdCallback's request, success and fail.
 */
package com.eldatix.clean.ad;

import com.eldatix.clean.adhelper.AdController;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.LogUtils;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.eldatix.clean.ad.callback.AdConfigCallback;
import com.eldatix.clean.ad.callback.NativeAdCallback;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.eldatix.clean.member.MemberManager;
import com.eldatix.clean.util.PrefsCleanUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedAdLoader {
    private static FeedAdLoader instance = new FeedAdLoader();

    public static FeedAdLoader getInstance() {
        if (instance == null) {
            synchronized (FeedAdLoader.class) {
                if (instance == null) {
                    instance = new FeedAdLoader();
                }
            }
        }
        return instance;
    }

    private FeedAdLoader() {
    }


    /**
     * When MemberManager reports isLoginAndShip, this returns at once and the callback gets no
     * call at all; positon serves both as the cache key and as the key for the configuration
     * reload.
     */
    public void fetchAdTxtLineConfig(final NativeAdCallback callback, String positon) {
        if (MemberManager.getInstance().isLoginAndShip()) {
            return;
        }
        AdConfigBaseInfo adConfigBaseInfo = AdController.getInstance().getAdConfigBaseInfoList(positon);
        if (adConfigBaseInfo != null && adConfigBaseInfo.getDetail() != null) {
            requestAdIfMatched(adConfigBaseInfo.getDetail(), callback);
            // Passing a null callback refreshes the stored configuration without triggering a
            // second ad request.
            CleanAdManager.getInstance().preLoadAdConfig(positon, null); //静默更新广告配置表
        } else {
            // With no cached configuration, the ad is requested only after the configuration
            // arrives; a null detail bean ends the flow with no callback.
            CleanAdManager.getInstance().preLoadAdConfig(positon, new AdConfigCallback() {

                @Override
                public void configSuccess(AdConfigBaseInfo.DetailBean detailBean) {
                    if (detailBean != null) {
                        requestAdIfMatched(detailBean, callback);
                    }
                }
            });
        }
    }

    private void requestAdIfMatched(AdConfigBaseInfo.DetailBean detailBean, NativeAdCallback callback) {
        // Only a configuration with resource 4 and ad type 3 leads to a request; any other pair is
        // dropped without notifying the callback.
        if (detailBean.getResource() == 4 && detailBean.getAdType() == 3) {
            requestAd(detailBean, callback);
        }
    }

    public void requestAd(AdConfigBaseInfo.DetailBean detailBean, NativeAdCallback callback) {

        // The app sid is read from preferences under "baidu_appid_from_net", falling back to the
        // literal default when nothing has been saved.
        String mAppId = PrefsCleanUtil.getInstance().getString("baidu_appid_from_net", "YOUR_BAIDU_APP_SID");

        // A new manager is created on every request, bound to the application context and the
        // configured adsId.
        BaiduNativeManager mBaiduNativeManager = new BaiduNativeManager(BaseApplication.getAppContext(), detailBean.getAdsId());


        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .addExtra("displayDownloadInfo", "true")
                .addExtra("region_click", "true")
                .build();
        mBaiduNativeManager.setAppSid(mAppId); //设置app Sid
        mBaiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {


            @Override
            public void onNativeLoad(List<NativeResponse> NativeResponses) {
                // A null or empty list is still reported through success, with an empty list,
                // count 0 and the ads code, so callers must check the count rather than wait for
                // fail.
                if (NativeResponses != null && NativeResponses.size() != 0) {
                    LogUtils.i("ad_tester", "请求文字链百度广告成功:adsId  " + detailBean.getAdsId() + "  "
                            + "广告条数：  " + NativeResponses.size() + " 广告code " + detailBean.getAdsCode());

                    LogUtils.i("CleanAd", "请求文字链百度广告成功:adsId  " + detailBean.getAdsId() + "  "
                            + "广告条数：  " + NativeResponses.size() + " 广告code " + detailBean.getAdsCode());

                    if (callback != null) {
                        callback.success(NativeResponses, NativeResponses.size(), detailBean.getAdsCode());
                    }
                } else {
                    if (callback != null) {
                        callback.success(new ArrayList<NativeResponse>(), 0, detailBean.getAdsCode());
                    }
                }

            }

            /**
             * 返回请求错误的时调用.
             * @param errorCode: 返回错误的错误码
             * @param errorMsg: 返回错误的信息描述。
             */
            @Override
            public void onNativeFail(int errorCode, String errorMsg) {
                LogUtils.i("CleanAd", "请求文字链百度广告失败:adsId  " + detailBean.getAdsId() + "---" +
                        " errorcode :" + errorCode + " errormsg:" + errorMsg + " 广告code " + detailBean.getAdsCode());
                if (callback != null) {
                    // Only the error message reaches the callback; the error code appears only in
                    // the log.
                    callback.fail(errorMsg);
                }

            }

            // These handlers are empty, so on a no-ad result the callback receives neither success
            // nor fail.
            @Override
            public void onNoAd(int errorCode, String errorMsg) {

            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onLpClosed() {

            }
        });


        // Runs right after loadFeedAd is issued, without waiting for the load's result.
        if (callback != null) {
            callback.request();
        }

    }
}
