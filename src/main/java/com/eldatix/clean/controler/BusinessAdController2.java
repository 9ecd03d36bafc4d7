package com.eldatix.clean.controler;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatix.clean.util.ImageHelper;

/**
 * The business (cpc icon) ad as the mine page uses it: the same server icons as BusinessAdController,
 * shown in one ad row.
 */
public class BusinessAdController2 extends BusinessAdController {
    /** 我的页面的浮标 */
    public static final String MINE_AD_CODE = MY_PAGE_AD_KEY;

    /** 页面自己加载浮标图时的请求结果 */
    public interface AdRequestListener extends AdCallback {
    }

    /** isRefresh: whether the caller asks for a new icon; the server's refresh switches decide as in BusinessAdController. */
    public void dealBusinessAdShowStatus(boolean isClick, boolean isRefresh, String pageKey, ImageView iconView, TextView tipsView, ImageHelper.onResLoadListner listener) {
        dealBusinessAdShowStatus(isClick, pageKey, iconView, tipsView, listener);
    }

    /** Shows or hides the whole ad row. */
    public void setViewStatues(boolean isVisiable, View adView) {
        setViewStatues(isVisiable, null, null);
        adView.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
    }
}
