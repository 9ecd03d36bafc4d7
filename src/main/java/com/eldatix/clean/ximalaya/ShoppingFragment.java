/*
 * Shows a web page whose address comes from a business ad response for the shopping slot. lazyLoad
 * and onLoadingRefresh show a loading state and request that ad. The controller then calls back
 * one of three methods. Only a success whose current info has icon type 1, with a network present,
 * stores iconInfo and reloads the page. Every other outcome shows the no-network state. getWebUrl
 * reads iconInfo, so the page address exists only after such a success.
 */
package com.eldatix.clean.ximalaya;

import com.eldatix.clean.controler.BusinessAdController;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.fragment.BaseWebFragment;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

public class ShoppingFragment extends BaseWebFragment implements BusinessAdController.AdCallback {

    private boolean pendingLoad = true;

    private BusinessAdController adController = new BusinessAdController();

    private ADFloatInfo.IconListBean iconInfo;

    @Override
    protected boolean onBackPressed() {
        // Returns false and leaves back handling to the caller. isIntercepBackPress is the route
        // for back presses in the web view.
        return false;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public String getWebUrl() {
        // Precondition: showRequestSuccess has already stored iconInfo. Before that, iconInfo is
        // null and this call throws NullPointerException.
        return iconInfo.getWebUrl();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_shop;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void lazyLoad() {
        showLoadingState();
        adController.requesBusinessAd(BusinessAdController.SHOPPING_AD_CODE, this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this fragment from the default EventBus when it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    public boolean isIntercepBackPress() {
        return webBack();
    }

    @Override
    public void onLoadingRefresh() {
        showLoadingState();
        // A retry requests the ad again only while no page info is stored. Once iconInfo exists, a
        // retry only shows the loading state.
        if (iconInfo == null) {
            adController.requesBusinessAd(BusinessAdController.SHOPPING_AD_CODE, this);
        }
    }

    @Override
    public void showRequestEmpty(String msg) {
        showNoNetState();
    }

    @Override
    public void showRequestFail(String msg) {
        showNoNetState();
    }

    @Override
    public void showRequestSuccess(String msg, String isPre) {
        ADFloatInfo.IconListBean buinessInfo = adController.getCurrentBuinessInfo();
        if (buinessInfo != null) {
            // Icon type 1 is the only type accepted. iconInfo is assigned before reloadPage, so
            // getWebUrl can return the new address during the reload.
            if (buinessInfo.getIconType() == 1) {
                if (NetworkUtil.hasNetWork()) {
                    showLoadingState();
                    iconInfo = buinessInfo;
                    reloadPage();
                } else {
                    showNoNetState();
                }
            } else {
                showNoNetState();
            }
        } else {
            showNoNetState();
        }
    }
}
