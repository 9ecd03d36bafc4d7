// Stand-in for the Pangle (Bytedance) ad SDK's TTFeedAd: a feed ad (none is ever loaded).
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd extends TTNativeAd {
    double getVideoDuration();
}
