/*
 * Logs the show, cancel and refuse events of an ad dislike dialog for a second SDK interface and
 * forwards every three-argument selection to an empty two-argument onSelected, discarding the
 * enforce flag.
 */
package com.bytedance.novel.pangolin.commercialize.oppo;

import com.bykv.vk.openvk.TTVfDislike;
import com.bytedance.novel.proguard.NovelLogger;

public class OppoDislikeCallback implements TTVfDislike.DislikeInteractionCallback {
    public void onShow() {
        NovelLogger.INSTANCE.info("AbsDislikeInteractionCallback", "onShow");
    }

    public void onSelected(int position, String value, boolean enforce) {
        onSelected(position, value);
    }

    public void onCancel() {
        NovelLogger.INSTANCE.info("AbsDislikeInteractionCallback", "onCancel");

    }

    public void onRefuse() {
        NovelLogger.INSTANCE.info("AbsDislikeInteractionCallback", "onRefuse");
    }

    /**
     * Does nothing unless overridden; it receives every selection made through the three-argument
     * form.
     */
    public void onSelected(int position, String value) {

    }
}
