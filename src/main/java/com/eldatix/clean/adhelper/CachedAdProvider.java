package com.eldatix.clean.adhelper;

import com.eldatix.clean.cleandone.CleanDoneAdCacheUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One batch of preloaded ads of a network, handed out one at a time, refilled by a new request
 * once used up or older than 25 minutes (as BaiduAdCache does for Baidu).
 */
abstract class CachedAdProvider<T> implements AdProvider<T>, AdLoadCallback<T> {
    private static final long FRESH_MILLIS = 25 * 60 * 1000;
    private final CopyOnWriteArrayList<T> cachedAds = new CopyOnWriteArrayList<T>();
    private int consumedCount = 0;
    private boolean adDataPreparing = false;
    private long lastLoadTime = 0;
    private AdLoadCallback callback;

    /** Asks the network for count ads of adsId; the answer comes to OnAdSuccess or OnAdFailed. */
    abstract void requestAds(String adsId, String adsCode, int count);

    public void setOnAdResponseCallBack(AdLoadCallback callback) {
        this.callback = callback;
    }

    /** Starts a request unless one is running or two or more fresh ads remain. */
    public void restoreAdInfo(String adsId, String adPosition, String adsCode, int adCount) {
        if (adDataPreparing || ((consumedCount + 1) < cachedAds.size() && isFresh())) {
            return;
        }
        adDataPreparing = true;
        requestAds(adsId, adsCode, adCount);
    }

    @Override
    public T prepareAdInfo(String adsId, String adPosition, String adsCode) {
        if (consumedCount >= cachedAds.size()) {
            CleanDoneAdCacheUtil.reFreshAd(adsCode);
            return null;
        }
        return cachedAds.get(consumedCount++);
    }

    @Override
    public List<T> prepareAllAdInfo(String adPosition, String cacheFileName) {
        if (consumedCount >= cachedAds.size()) {
            return null;
        }
        List<T> rest = new ArrayList<T>(cachedAds.subList(consumedCount, cachedAds.size()));
        consumedCount = cachedAds.size();
        return rest;
    }

    /** Done unless a request runs or ads remain (two with realCheck) from a batch under 25 minutes old. */
    public boolean isConsumeDone(boolean realCheck) {
        int need = realCheck ? 1 : 0;
        return !(((consumedCount + need) < cachedAds.size() || adDataPreparing) && isFresh());
    }

    public boolean isConsumeDone() {
        return isConsumeDone(false);
    }

    private boolean isFresh() {
        return Math.abs(System.currentTimeMillis() - lastLoadTime) < FRESH_MILLIS;
    }

    @Override
    public void OnAdFailed() {
        adDataPreparing = false;
        if (callback != null) {
            callback.OnAdFailed();
        }
    }

    @Override
    public void OnAdSuccess(List<T> ads) {
        lastLoadTime = System.currentTimeMillis();
        adDataPreparing = false;
        cachedAds.clear();
        cachedAds.addAll(ads);
        consumedCount = 0;
        if (callback != null) {
            callback.OnAdSuccess(ads);
        }
    }
}
