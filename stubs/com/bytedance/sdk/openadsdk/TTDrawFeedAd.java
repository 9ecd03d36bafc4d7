// Stand-in for the Pangle (Bytedance) ad SDK's TTDrawFeedAd: a full-screen draw feed ad (none is ever loaded).
package com.bytedance.sdk.openadsdk;

public interface TTDrawFeedAd extends TTFeedAd {
}
