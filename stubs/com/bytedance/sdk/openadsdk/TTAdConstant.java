// Stand-in for the Pangle (Bytedance) ad SDK's TTAdConstant: the constants the code compares with.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int INTERACTION_TYPE_DOWNLOAD = 4;
    int IMAGE_MODE_VIDEO = 5;
}
