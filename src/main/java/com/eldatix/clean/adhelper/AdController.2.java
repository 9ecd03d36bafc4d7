package com.eldatix.clean.adhelper;

import android.text.TextUtils;

import com.eldatix.clean.entity.AdControllerInfoList;
import com.eldatix.clean.util.Logger;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide cache of ad providers, keyed by adsCode followed directly by the first switch
 * entry's adsId, with no separator. For example, adsCode "p1" and adsId "77" give the key "p177".
 */
public class AdController {
    public static AdController instance = null;
    private ConcurrentHashMap<String, AdProvider> adProviders;

    private AdController() {
        adProviders = new ConcurrentHashMap<String, AdProvider>();
        adProviders.clear();
    }

    public static AdController getInstance() {
        if (instance == null) {
            synchronized (AdController.class) {
                if (instance == null)
                    instance = new AdController();
            }
        }

        return instance;
    }

    /**
     * Stale entries are cleared before caching because cacheAdConfig only fills a key that has no
     * entry. Reversing the order would keep an old provider in place. A null info is ignored.
     */
    public void notifyAdConfigChanged(AdControllerInfoList.DetailBean info) {
        if (info != null) {
            clearStaleAdConfig(info);

            // Every provider built here is given the same fixed position string, whatever the
            // config's adsCode.
            cacheAdConfig(info, "baidu_save_id");
        }
    }

    /**
     * Removes the cached provider for this config so it can be rebuilt. Only the first
     * commonSwitch entry is read, and nothing happens unless a provider is already cached under
     * its key.
     */
    private void clearStaleAdConfig(AdControllerInfoList.DetailBean info) {
        if (adProviders == null)
            return;
        if (info != null && info.getCommonSwitch() != null && info.getCommonSwitch().size() > 0 && adProviders.get(info.getAdsCode() + info.getCommonSwitch().get(0).getAdsId()) != null) {
            String mAdsCode = info.getCommonSwitch().get(0).getSwitchCode();
            // Throws NullPointerException if switchCode is null. Switch codes other than the three
            // handled here leave the entry untouched.
            if (mAdsCode.equals("Baidu_Switch")) {
                AdProvider adPresenter = AdController.getInstance().getAdProvider(info.getAdsCode() + info.getCommonSwitch().get(0).getAdsId());
                Logger.i(Logger.TAG, "baidu", "--clearAllAdConfig--Baidu_Switch-id---" + info.getAdsCode() + info.getCommonSwitch().get(0).getAdsId());
                Logger.i(Logger.TAG, "baidu", "--clearAllAdConfig--Baidu_Switch-adPresenter---" + adPresenter);
                if (adPresenter != null) {
                    // This cast assumes the entry stored under a Baidu key is a BaiduAdCache. Any
                    // other type throws ClassCastException.
                    BaiduAdCache iAdBean = (BaiduAdCache) adPresenter;
                    Boolean isDone = iAdBean.isConsumeDone(false);
                    Logger.i(Logger.TAG, "baidu", "-clearAllAdConfig----isDone---" + isDone);
                    // The entry is dropped once its ads are consumed, or when the resource is
                    // neither 2 nor 4, whether or not it was consumed.
                    if (isDone || (info.getResource() != 2 && info.getResource() != 4)) {
                        adProviders.remove(info.getAdsCode() + info.getCommonSwitch().get(0).getAdsId());
                        Logger.i(Logger.TAG, "acan5", "CleanAdSourceManager clearAllAdConfig 百度 ");
                    }
                } else {
                    adProviders.remove(info.getAdsCode() + info.getCommonSwitch().get(0).getAdsId());
                }
            } else if (mAdsCode.equals("GDT_Switch")) {
                AdProvider adPresenter = AdController.getInstance().getAdProvider(info.getAdsCode() + info.getCommonSwitch().get(0).getAdsId());
                Logger.i(Logger.TAG, "gdt", "--clearAllAdConfig--GDT_Switch-id---" + info.getAdsCode() + info.getCommonSwitch().get(0).getAdsId());
                Logger.i(Logger.TAG, "gdt", "--clearAllAdConfig-GDT_Switch--adPresenter---" + adPresenter);
                if (adPresenter != null) {
                    Boolean isDone = false;
                    // adType 5 entries are read as ExpressAdProvider and all others as
                    // GdtAdProvider. The stored type must match or the cast fails.
                    if (info.getAdType() == 5) {
                        ExpressAdProvider iAdBean = (ExpressAdProvider) adPresenter;
                        isDone = iAdBean.isConsumeDone();
                    } else {
                        GdtAdProvider iAdBean = (GdtAdProvider) adPresenter;
                        isDone = iAdBean.isConsumeDone(false);
                    }

                    Logger.i(Logger.TAG, "gdt", "-clearAllAdConfig----mGdtAd-isDone--" + isDone);
                    if (isDone || (info.getResource() != 2 && info.getResource() != 4))
                        adProviders.remove(info.getAdsCode() + info.getCommonSwitch().get(0).getAdsId());
                } else {
                    adProviders.remove(info.getAdsCode() + info.getCommonSwitch().get(0).getAdsId());
                }
            } else if (mAdsCode.equals("Toutiao_Switch")) {
                AdProvider adPresenter = AdController.getInstance().getAdProvider(info.getAdsCode() + info.getCommonSwitch().get(0).getAdsId());
                if (adPresenter != null) {
                    TouTiaoAdProvider mIToutiaoAd = (TouTiaoAdProvider) adPresenter;
                    Boolean isDone = mIToutiaoAd.isConsumeDone(false);
                    // Unlike Baidu and GDT, a Toutiao entry is removed only when consumed, and the
                    // resource value is not checked.
                    if (isDone) {
                        Logger.i(Logger.TAG, "acan", "%%%%%-clearAllAdConfig-头条---isDone---" + isDone);
                        adProviders.remove(info.getAdsCode() + info.getCommonSwitch().get(0).getAdsId());
                    }
                } else {
                    Logger.i(Logger.TAG, "acan", "%%%%%CleanAdSourceManager clearAllAdConfig 头条 adPresenter==null ");
                    adProviders.remove(info.getAdsCode() + info.getCommonSwitch().get(0).getAdsId());
                }
            }
        }
    }

    /**
     * Builds and stores a provider only when the key has no entry yet and both appId and
     * switchCode are non-empty. Existing entries are never overwritten.
     */
    private void cacheAdConfig(AdControllerInfoList.DetailBean info, String adPosition) {
        if (adProviders == null)
            return;
        if (info != null && info.getCommonSwitch() != null && info.getCommonSwitch().size() > 0 && adProviders.get(info.getAdsCode() + info.getCommonSwitch().get(0).getAdsId()) == null) {
            if (info != null && info.getCommonSwitch() != null && info.getCommonSwitch().size() > 0) {
                String appId = info.getCommonSwitch().get(0).getAppId();
                String switchCode = info.getCommonSwitch().get(0).getSwitchCode();
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(switchCode))
                    return;
                Logger.i(Logger.TAG, "baidu", "-addAdConfig----info.getResource()--" + info.getResource() + " adsCode :" + switchCode);
                // Each source is cached only for its matching resource value: Baidu 4, GDT 2,
                // Toutiao 10. A mismatch stores nothing.
                if (switchCode.equals("Baidu_Switch") && info.getResource() == 4) {
                    Logger.i(Logger.TAG, "baidu", "###addAdConfig  Baidu_Switch  id###" + info.getAdsCode() + info.getCommonSwitch().get(0).getAdsId());
                    BaiduAdCache baiduAdCache = new BaiduAdCache();
                    Logger.i(Logger.TAG, "acan5", "CleanAdSourceManager addAdConfig 百度 ");
                    baiduAdCache.restoreAdInfo(info.getCommonSwitch().get(0).getAdsId(), adPosition, info.getAdsCode());
                    adProviders.put(info.getAdsCode() + info.getCommonSwitch().get(0).getAdsId(), baiduAdCache);
                } else if (switchCode.equals("GDT_Switch") && info.getResource() == 2) {
                    Logger.i(Logger.TAG, "gdt", "###addAdConfig  GDT_Switch  id###" + info.getAdsCode() + info.getCommonSwitch().get(0).getAdsId());
                    Logger.i(Logger.TAG, "gdt", "-addAdConfig----info.getResource()--" + info.getResource() + " adsCode :" + switchCode);
                    if (info != null) {
                        // For GDT, adType 5 stores nothing, so its key stays empty.
                        if (info != null && info.getAdType() == 5) {
                            //模板广告不预加载数据
                        } else {
                            GdtAdProvider gdtAdProvider = new GdtAdProvider();
                            gdtAdProvider.restoreAdInfo(info.getCommonSwitch().get(0).getAdsId(), adPosition, info.getAdsCode(), info.getAdCount());
                            adProviders.put(info.getAdsCode() + info.getCommonSwitch().get(0).getAdsId(), gdtAdProvider);
                        }
                    }
                } else if (switchCode.equals("Toutiao_Switch") && info.getResource() == 10 && info.getAdType() != 5) {
                    Logger.i(Logger.TAG, "acan", "CleanAdSourceManager addAdConfig 请求缓存头条!数据 ");
                    TouTiaoAdProvider mIToutiaoAd = new TouTiaoAdProvider();
                    mIToutiaoAd.restoreAdInfo(info.getCommonSwitch().get(0).getAdsId(), adPosition, info.getAdsCode(), info.getAdCount());
                    adProviders.put(info.getAdsCode() + info.getCommonSwitch().get(0).getAdsId(), mIToutiaoAd);
                }
            }
        }
    }

    /**
     * Returns null when nothing is cached. The argument is the adsCode plus adsId key, not a
     * position name. A null key throws, as it does for any ConcurrentHashMap lookup.
     */
    public AdProvider getAdProvider(String adPosition) {
        return adProviders.get(adPosition);
    }


}
