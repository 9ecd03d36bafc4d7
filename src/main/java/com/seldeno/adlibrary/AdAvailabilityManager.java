package com.seldeno.adlibrary;

import com.seldeno.adlibrary.bean.AdWrapper;

/**
 * 按原生/模板取 AdManager 中已拉取的广告（可用备选广告位），交出 AdWrapper；展示和点击转给 AdManager
 */
public class AdAvailabilityManager {
    private static final AdAvailabilityManager INSTANCE = new AdAvailabilityManager();

    public static AdAvailabilityManager get() {
        return INSTANCE;
    }

    public boolean isHaveAd(int type, String adsCode) {
        return AdManager.get().isHaveAd(type, adsCode, true);
    }

    public boolean isHaveNativeAd(int type, String adsCode) {
        return AdManager.get().isHaveNativeAd(type, adsCode, true);
    }

    public boolean isHaveTemplateAd(int type, String adsCode) {
        return AdManager.get().isHaveTemplateAd(type, adsCode, 0, true);
    }

    public AdWrapper getNativeAd(int type, String adsCode, boolean requestWhenNull, boolean useBackUp) {
        return AdWrapper.of(AdManager.get().getAdByExpect(type, adsCode, "原生广告", requestWhenNull, useBackUp, true, false));
    }

    public AdWrapper getTemplateAd(int type, String adsCode, boolean requestWhenNull, boolean useBackUp) {
        return AdWrapper.of(AdManager.get().getAdByExpect(type, adsCode, "模板广告", requestWhenNull, useBackUp, true, false));
    }

    public void onAdShow(AdWrapper ad, boolean isTemplate) {
        if (ad != null) {
            AdManager.get().onAdShow(ad.getBean(), isTemplate);
        }
    }

    public void onAdClick(AdWrapper ad) {
        if (ad != null) {
            AdManager.get().onAdClick(ad.getBean());
        }
    }
}
