/*
 * Keeps one shared controller that fetches an ad configuration by adsCode over the network and
 * stores the returned detail in a static list keyed by adsCode. It then hands the detail to
 * dispatchAd, which rejects it unless the show-count check passes and the resource is 29, and
 * otherwise routes it by adsCode. The loading flag stops later config responses from being
 * dispatched once one has been accepted in a load. getInstance creates the static list and cache;
 * the lookup helpers tolerate them being null. The reporting methods send either to the server or
 * to the analytics reporter, and they ignore null details.
 */
package com.eldatix.clean.adhelper;

import android.content.Context;
import android.text.TextUtils;

import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.NetworkUtil;

import util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

import com.eldatix.clean.ad.CleanAdManager;

import com.eldatix.clean.ads.AdExposureReporter;

import com.eldatix.clean.ad.CleanAdManager.ConfigRequestCallback;

public class UMAdController {
    /**
     * Created lazily under double-checked locking in getInstance; volatile so another thread never
     * sees a half-built instance.
     */
    public static volatile UMAdController instance;

    /**
     * loadUMAd keeps at most one entry per adsCode by removing earlier matches before it adds.
     */
    public static ArrayList<AdConfigBaseInfo.DetailBean> detailList;

    /**
     * banner
     */
    public static HashMap<AdConfigBaseInfo.DetailBean, Object> bannerCache;

    public enum AdEventType {
        /**
         * 曝光
         */
        EXPOSE,
        /**
         * 成功
         */
        SUCCESS,
        /**
         * 失败
         */
        FAIL,
        /**
         * 点击
         */
        CLICK
    }

    /**
     * 广告事件上报
     */
    public static void adStatisticsReport(int type, AdConfigBaseInfo.DetailBean detailBean) {
        if (detailBean==null){
            return;
        }
        // Sends the detail's id, adsCode, the adsId of its first common-switch entry, resource,
        // the event type, ad type and image to the server.
        HttpClientController.adStatisticsReport(detailBean.getId(),detailBean.getAdsCode(),
                detailBean.getCommonSwitch().get(0).getAdsId(),detailBean.getResource(),
                type,detailBean.getAdType(),detailBean.getAdsImg());
    }

    public static UMAdController getInstance() {
        if (instance == null) {
            synchronized (UMAdController.class) {
                if (instance == null) {
                    instance = new UMAdController();
                }
                // The static collections are created inside the same lock, and only by a call that
                // found instance null.
                if (detailList == null) {
                    detailList = new ArrayList<>();
                }
                if (bannerCache == null) {
                    bannerCache = new HashMap<>();
                }
            }
        }

        return instance;
    }

    /**
     * 记录展示后的
     */
    public static void recordAdShow(AdConfigBaseInfo.DetailBean detail) {
        if (detail==null){
            return;
        }
        CleanAdManager.getInstance().updateAdShowCountForAdConfigInfo(detail);
    }

    /**
     * Unlike adStatisticsReport, this goes to the analytics (AdExposureReporter), not the server.
     */
    public void SCReport(AdConfigBaseInfo.DetailBean detailBean, int result) {
        if (detailBean==null){
            return;
        }
        AdExposureReporter.adResponse(detailBean, result);
    }



    /**
     * 判断是否可以展示
     */
    public final boolean canShowAd(AdConfigBaseInfo adConfigInfo) {
        // Only the adsCode decides the answer. getDetail() must not be null here, which onSuccess
        // checks before dispatching.
        String adsCode = adConfigInfo.getDetail().getAdsCode();
        // 查询广告配置信息是否可以显示广告
        boolean toAddShowCount = CleanAdManager.getInstance().isTime2AdShowCount(adsCode);

        return toAddShowCount;
    }

    /**
     * 加载广告
     */
    public void loadUMAd(final String adsCode, final Context context, final AdEventListener listener) {
        //判断网络
        if (!NetworkUtil.hasNetWork()) {
            // Without a network the listener gets no event; the call only logs and returns.
            LogUtil.send("网络异常");
            return;
        }

        // Resetting the flag lets the first successful response of this call get past onSuccess.
        loading = false;

        //请求广告配置信息
        CleanAdManager.requestAdConfigByNet(adsCode, true, new ConfigRequestCallback() {
            @Override
            public void onFail(String msg) {
                if (listener != null) {
                    listener.onEvent(AdEventType.FAIL);
                }
            }

            @Override
            public void onSuccess(AdConfigBaseInfo adConfigInfo) {
                // Once a response has set loading, later successes are dropped until loadUMAd runs
                // again.
                if (isLoading(UMAdController.this)) {
                    return;
                }

                if (adConfigInfo == null || adConfigInfo.getDetail() == null) {
                    // A missing config or detail goes through onFail, so the listener sees FAIL
                    // just as it would for a request failure.
                    onFail("广告code:"+adsCode+"-请求广告配置失败");
                    return;
                }


                // Any detail already listed with the same adsCode is replaced by the new one.
                // getAdConfigDetail returns the first match.
                if (getDetailList() != null) {
                    AdConfigBaseInfo.DetailBean old;
                    // With two stale entries for one code, the first pass removes one and the
                    // second removes the other; the third lookup returns null and ends the loop.
                    while ((old = getAdConfigDetail(adConfigInfo.getDetail().getAdsCode())) != null) {
                        getDetailList().remove(old);
                    }
                    //加入广告队列
                    getDetailList().add(adConfigInfo.getDetail());
                }

                //请求成功后先改变状态
                setLoading(UMAdController.this, true);

                //一些通用处理和广告加载处理
                dispatchAdConfig(UMAdController.this, listener, adConfigInfo, context);
            }
        });
    }


    /**
     * Read by isLoading and written by setLoading. It is false when loadUMAd starts and true once
     * a config has been accepted.
     */
    public boolean loading;

    public static boolean isLoading(UMAdController controller){
        return  controller.loading;
    }

    /**
     * Returns the value just stored so callers can use it inline.
     */
    public static boolean setLoading(UMAdController controller, boolean isLoading){
        controller.loading = isLoading;
        return isLoading;
    }

    /**
     * Raw list type; null until getInstance has run.
     */
    public static ArrayList getDetailList() {
        return detailList;
    }

    public static void dispatchAdConfig(UMAdController umAdController, AdEventListener listener, AdConfigBaseInfo adConfigInfo, Context context) {
        umAdController.dispatchAd(listener,adConfigInfo,context);
    }

    /**
     * 执行广告的加载
     */
    public final void dispatchAd(AdEventListener listener, AdConfigBaseInfo adConfigInfo, Context context) {
        // Both rejection paths below notify listener only when it is non-null.
        String adsCode = adConfigInfo.getDetail().getAdsCode();

        //判断是否可以展示
        if (!canShowAd(adConfigInfo)) {
            if (listener != null) listener.onEvent(AdEventType.FAIL);
            LogUtil.send("广告code:" + adsCode+"广告配置不允许展示");
            return;
        }

        //非友盟广告源（29）不允许展示
        if (adConfigInfo.getDetail().getResource() != 29) {
            if (listener != null) listener.onEvent(AdEventType.FAIL);
            LogUtil.send("广告code:" + adsCode + "非友盟广告源，不允许展示");
            return;
        }

        // Reached only with resource 29 and a passing show-count check. Codes other than these two
        // cases get no listener event.
        switch (adsCode) {
            case "clean_umeng_innerapp_banner":
                prepareBanner(adConfigInfo.getDetail(),listener);

                break;
            case "clean_umeng_push_tzl_push":

                logThread(context, listener, adConfigInfo.getDetail());
                break;
        }

    }

    public final void prepareBanner(AdConfigBaseInfo.DetailBean detailBean,
                               AdEventListener taskHandleListener) {
    }

    /**
     * 是否有显示共用banner的广告缓存
     */
    public boolean hasBannerAdCache(String adsCode) {
        // Needs both a listed detail for adsCode and a non-empty bannerCache. Any cache entry
        // counts, not only one keyed by this detail.
        if (getAdConfigDetail(adsCode) == null) {
            return false;
        }

        if (bannerCache == null || bannerCache.size() == 0) {
            return false;
        }

        return true;
    }


    public final void logThread(Context context, AdEventListener listener, AdConfigBaseInfo.DetailBean detailBean) {
    }

    public void remove(String adsCode) {

        // Only the first detail that matches adsCode is removed. With no match, detailBean is null
        // and the cache step is skipped.
        AdConfigBaseInfo.DetailBean detailBean = getAdConfigDetail(adsCode);


        if (detailBean != null&&bannerCache != null) {
            bannerCache.remove(detailBean);
        }

        if (getDetailList() != null) {
            getDetailList().remove(detailBean);
        }
    }

    //获取指定adsCode的广告配置
    public AdConfigBaseInfo.DetailBean getAdConfigDetail(String adsCode) {
        if (detailList != null) {
            for (AdConfigBaseInfo.DetailBean detailBean : detailList) {
                // Null entries are skipped. TextUtils.equals treats two nulls as equal, so a null
                // adsCode matches a detail whose code is null.
                if (detailBean != null && TextUtils.equals(detailBean.getAdsCode(), adsCode)) {
                    return detailBean;
                }
            }
        }
        return null;
    }
}
