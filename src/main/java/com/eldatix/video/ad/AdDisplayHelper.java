package com.eldatix.video.ad;

import android.content.Context;

import com.eldatix.video.adapter.VideoListAdapter;
import com.eldatix.video.http.responseBean.GetVideoListResponseBean;
import com.seldeno.adlibrary.AdManager;
import com.seldeno.adlibrary.bean.AdBean;

/**
 * 竖屏视频流里的广告位: 判断该位置显示哪种广告, 以及提前取好广告.
 */
public class AdDisplayHelper {
    /** 竖屏视频流广告位. */
    static final String AD_CODE = "food_discover_video_ad";

    /**
     * 已有全屏广告显示全屏, 有 Draw 广告显示 Draw, 有原生广告显示原生, 否则不显示广告.
     */
    public static int showWhatAD(int width, int height, GetVideoListResponseBean.VideoBean bean) {
        if (bean.getmFullAD() != null) {
            return GetVideoListResponseBean.FULLAD;
        }
        if (bean.getDrawAd() != null) {
            return GetVideoListResponseBean.DRAWAD;
        }
        if (bean.getAggAd() != null) {
            return GetVideoListResponseBean.NATIVEAD;
        }
        return GetVideoListResponseBean.NOAD;
    }

    /**
     * 给广告位取一条原生广告 (先用缓存); 取不到这一位就不显示广告.
     */
    public static void loadAdWithBackUp(int width, int height, Context context, GetVideoListResponseBean.VideoBean bean,
                                        VideoListAdapter.NewsClickListener listener) {
        if (bean.getAggAd() != null) {
            return;
        }
        AdBean ad = AdManager.get().getAd(2, AD_CODE, true, true);
        if (ad != null) {
            bean.setAggAd(ad);
        }
    }
}
