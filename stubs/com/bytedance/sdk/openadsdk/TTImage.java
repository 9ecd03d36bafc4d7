// Stand-in for the Pangle (Bytedance) ad SDK's TTImage: an ad image's size and address (no ad, so none is ever made).
package com.bytedance.sdk.openadsdk;

public interface TTImage {
    int getWidth();

    int getHeight();

    String getImageUrl();

    boolean isValid();
}
