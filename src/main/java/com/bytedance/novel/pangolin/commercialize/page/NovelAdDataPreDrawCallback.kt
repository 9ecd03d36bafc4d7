/*
 * Reacts to a reader's choice in an ad's dislike dialog by logging it, clearing the ad's container
 * and reporting the dislike through the ad service. It passes itself, wrapped in
 * NovelAdDataPreDrawOnSelected, as the follow-up callback.
 */
package com.bytedance.novel.pangolin.commercialize.page

import android.app.Activity
import com.bytedance.novel.proguard.AdService
import com.bytedance.novel.proguard.Logger2
import com.bytedance.novel.proguard.ServiceClient
import com.bytedance.sdk.openadsdk.TTAdDislike

class NovelAdDataPreDrawCallback internal constructor(
    private val novelAdData: NovelAdData,
    private val client: ServiceClient,
    private val activity: Activity
) : TTAdDislike.DislikeInteractionCallback {


    override fun onShow() {
        // NOOP
    }

    override fun onSelected(position: Int, value: String?) {
        Logger2.d("NovelSdk.ad.NovelAdData", "onSelected $position  $value ----> ${novelAdData.adType}")
        // The ad disappears before the service call, and a null container is skipped.
        novelAdData.adContainer?.removeAllViews()
        client.service(AdService::class.java).dislike(1, novelAdData.adType, NovelAdDataPreDrawOnSelected(this))
    }

    override fun onCancel() {
        Logger2.d("NovelSdk.ad.NovelAdData", "onCancel ")
    }

    /**
     * Carries no override, so it is not part of the dislike callback; it only logs.
     */
    fun onRefuse() {
        Logger2.d("NovelSdk.ad.NovelAdData", "onRefuse ")
    }
}
