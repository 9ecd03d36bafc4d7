package com.eldatix.clean.controler;

/**
 * What a page hears about its WanKa ads: the list (with the ad config it came for), more of it, no ad at all, and an
 * ad's app download finished.
 */
public interface ActivityCallback {
    void showWanKaList(Object data, Object adInfo);

    void showMoreWanKaList(Object data);

    void showNoAd();

    void downAdComplete(String packName);
}
