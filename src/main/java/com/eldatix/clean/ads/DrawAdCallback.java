/*
 * A single-method callback that receives Draw feed ads, flagged by whether cached ads were used.
 */
package com.eldatix.clean.ads;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;

import java.util.List;

public interface DrawAdCallback {
    /**
     * 穿山甲Draw视频广告数据回调
     */
    void TTDrawVideoAdData(List<TTDrawFeedAd> ttDrawFeedAd, boolean isUseCacheAd);
}
