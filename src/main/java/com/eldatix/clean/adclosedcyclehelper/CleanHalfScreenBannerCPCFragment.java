package com.eldatix.clean.adclosedcyclehelper;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.seldeno.adlibrary.AdManager;
import com.seldeno.adlibrary.bean.AdBean;
import com.zentetix.bidding.bean.AdConfigBaseInfo;

/**
 * 半全屏横幅页的广告: 与加速完成页的半全屏广告同样展示, 广告布局好后把其高度交给 OnAdShowFinishListener。
 */
public class CleanHalfScreenBannerCPCFragment extends CleanHurryFinishDoneAdFragment {

    public interface OnAdShowFinishListener {
        void onAdShow(int viewHeight);
    }

    private OnAdShowFinishListener adShowFinishListener;

    public static CleanHalfScreenBannerCPCFragment newInstance(AdBean aggAd, AdConfigBaseInfo.DetailBean detailBean, String content) {
        CleanHalfScreenBannerCPCFragment fragment = new CleanHalfScreenBannerCPCFragment();
        if (detailBean != null && detailBean.getCommonSwitch() != null && detailBean.getCommonSwitch().size() > 0) {
            com.eldatix.clean.ads.AdInfoHelper.refreshAdInfo(detailBean, aggAd.getAdParam());
        }
        fragment.setAdInfo(aggAd, detailBean);
        fragment.setContent(content);
        fragment.setShowLongPic(AdManager.get().isAdCorrect(aggAd, "原生广告-长图"));
        return fragment;
    }

    public void setAdShowFinishListener(OnAdShowFinishListener listener) {
        this.adShowFinishListener = listener;
    }

    /** After the first layout, measures the ad page at its own height (not the pager's) and hands that on. */
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (view.getWidth() == 0) {
                    return;
                }
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                if (adShowFinishListener != null) {
                    adShowFinishListener.onAdShow(view.getMeasuredHeight());
                }
            }
        });
    }
}
