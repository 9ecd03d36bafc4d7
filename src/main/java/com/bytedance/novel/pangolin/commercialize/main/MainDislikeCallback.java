/*
 * Logs the show, cancel and refuse events of an ad dislike dialog and reduces the three-argument
 * selection callback to a two-argument onSelected hook, which is empty here, so a subclass can
 * override just that hook to react to the chosen item.
 */
package com.bytedance.novel.pangolin.commercialize.main;

import com.bytedance.novel.proguard.NovelLogger;
import com.bytedance.sdk.openadsdk.TTAdDislike;

public class MainDislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    @Override
    public void onShow() {
        NovelLogger.INSTANCE.info("AbsDislikeInteractionCallback", "onShow");
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        // The enforce flag is dropped here, so the two-argument hook cannot tell whether the
        // selection was enforced.
        onSelected(position, value);
    }

    @Override
    public void onCancel() {
        NovelLogger.INSTANCE.info("AbsDislikeInteractionCallback", "onCancel");

    }

    public void onRefuse() {
        NovelLogger.INSTANCE.info("AbsDislikeInteractionCallback", "onRefuse");
    }

    public void onSelected(int position, String value) {

    }
}
