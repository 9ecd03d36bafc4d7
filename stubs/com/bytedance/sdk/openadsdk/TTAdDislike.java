// Stand-in for the Pangle (Bytedance) ad SDK's TTAdDislike: holds the dislike callback type the code implements.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
