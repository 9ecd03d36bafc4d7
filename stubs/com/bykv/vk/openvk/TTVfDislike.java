// Stand-in for the Pangle (Bytedance) ad SDK's TTVfDislike: holds the dislike callback type the code implements.
package com.bykv.vk.openvk;

public interface TTVfDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
