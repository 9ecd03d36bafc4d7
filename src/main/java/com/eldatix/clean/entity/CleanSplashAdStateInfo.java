package com.eldatix.clean.entity;

import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.zentetix.bidding.bean.AggAdType;

/**
 * 开屏页一个广告位的状态. adState: 0 未知, 1 开关开 (等待广告), 2 失败或关闭, 3 广告已就绪, 4 已展示.
 */
public class CleanSplashAdStateInfo {

    public final String adCode;
    public int adState;
    /** 已被某次合并占用, 防止同一个广告位被展示两次. */
    public boolean isAdUsed;
    /** 广告 SDK 返回的广告对象. */
    public Object sdkAdInfo;
    public boolean isPreloadSplashAD;
    public boolean sendMsgIsPreload;
    private AdConfigBaseInfo adConfigInfo;

    public CleanSplashAdStateInfo(String adCode) {
        this.adCode = adCode;
    }

    public AdConfigBaseInfo getAdConfigInfo() {
        return adConfigInfo;
    }

    public void setAdConfigInfo(AdConfigBaseInfo adConfigInfo) {
        this.adConfigInfo = adConfigInfo;
    }

    public boolean isShowSuccess() {
        return adState == 4;
    }

    /** 广告已就绪, 准备展示. */
    public boolean isShowing() {
        return adState == 3;
    }

    /** 已就绪且带着本广告位自己请求到的广告. */
    public boolean isShowingAndOwnAd() {
        return isShowing() && sdkAdInfo != null;
    }

    /** 配置的是开屏类广告 (由 SDK 直接展示). */
    public boolean isSplashAd() {
        return adConfigInfo != null && adConfigInfo.getDetail() != null
                && adConfigInfo.getDetail().getAdType() == AggAdType.CLEAN_OPEN_AD_TYPE;
    }

    @Override
    public String toString() {
        return "CleanSplashAdStateInfo{" + adCode + ", state=" + adState + ", used=" + isAdUsed + "}";
    }
}
