package com.eldatix.clean.controler;

import android.content.Context;
import android.text.TextUtils;

import com.eldatix.clean.entity.ADFloatInfo;

/**
 * The business ad icon of a web page: one ad code, asked for the page first loaded and shown only
 * while the web view is on that page. The page draws the icon itself, told through its Listener.
 */
public class BusinessAdHelper extends BusinessAdController {

    /** The page that shows the icon. */
    public interface Listener {
        void showBussinessItem(String type, ADFloatInfo.IconListBean iconListBean);
    }

    private final Listener listener;
    private String adUrl;
    private String currentUrl;

    public BusinessAdHelper(Listener listener, String adCode) {
        this.listener = listener;
    }

    /** The URL the web view is on; the first one set is the page the ad belongs to. */
    public void setCurrentUrl(String url) {
        if (adUrl == null) {
            adUrl = url;
        }
        currentUrl = url;
    }

    public boolean checkUrl2Show() {
        return !TextUtils.isEmpty(currentUrl) && currentUrl.equals(adUrl);
    }

    /** The page shows again: its icon is shown to it once more and counted as a show. */
    public void dealBusinessAdShowStatus(boolean isClick, String pageKey) {
        if (getCurrentBuinessInfo() != null) {
            listener.showBussinessItem(pageKey, getCurrentBuinessInfo());
            ShowAdEvent(pageKey);
        }
    }

    public void setViewStatues(boolean isVisiable) {
        setViewStatues(isVisiable, null, null);
    }

    /** The icon was tapped: opens what it links to, then shows the page its current icon. */
    public void ClickAdDealData(Context context, String pageKey) {
        ClickAdDealData(context, pageKey, null, null);
        listener.showBussinessItem(pageKey, getCurrentBuinessInfo());
    }
}
