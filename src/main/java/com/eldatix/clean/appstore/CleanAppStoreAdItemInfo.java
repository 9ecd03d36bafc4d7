package com.eldatix.clean.appstore;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.zentetix.bidding.bean.AdConfigBaseInfo;

/**
 * One native ad row of the app store list: the ad of its source ("baidu", "gdt" or "toutiao"),
 * its config and whether its show and click were reported.
 */
public class CleanAppStoreAdItemInfo implements MultiItemEntity {

    public String adSource;
    public NativeResponse nativeResponse;
    public NativeUnifiedADData nativeUnifiedADData;
    public TTNativeAd ttNativeAd;
    public AdConfigBaseInfo AdConfigBaseInfo;
    public boolean isInstalled;
    public boolean isExposeReported;
    public boolean isClickReported;

    @Override
    public int getItemType() {
        return CleanAppStoreAdapter.adItemType;
    }
}
