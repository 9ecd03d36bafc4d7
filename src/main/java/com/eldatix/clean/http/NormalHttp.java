/*
 * Refreshes three cached ad slots from the network, each one gated by its own boolean preference.
 * getAd first loads the current cache for each slot from PrefsCleanUtil into a static field. It
 * then starts one getCleanAd request for each switched-on slot. When a response arrives, its first
 * APK image URL is compared with the cached one, and the slot's time preference is reset to 0 if
 * they differ. The response then overwrites the cache. Failures are only logged and leave the
 * cache and the time value as they were.
 */
package com.eldatix.clean.http;

import com.eldatix.toutiao.pojo.BaseResponseData;
import com.eldatix.clean.entity.CleanAdInfo;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;

public class NormalHttp{

    /**
     * These are snapshots of each slot's cache taken before the requests start, used only for the
     * comparison in the callbacks. Because they are static, a second getAd call replaces them,
     * including for callbacks that have not run yet.
     */
    private static CleanAdInfo mInfo1;
    private static CleanAdInfo mInfo2;
    private static CleanAdInfo mInfo3;

    public static void getAd() {
        Logger.d(Logger.TAG, "adloader", "NormalHttp getAd: ");
        mInfo1 = PrefsCleanUtil.getInstance().getObject("clean_main_ad1_cache", CleanAdInfo.class);
        mInfo2 = PrefsCleanUtil.getInstance().getObject("clean_main_ad2_cache", CleanAdInfo.class);
        // The third slot uses "mobilespeed" both as its cache key and as the slot name sent to the
        // server.
        mInfo3 = PrefsCleanUtil.getInstance().getObject("mobilespeed", CleanAdInfo.class);
        // The switch defaults to false, so no request is made until the preference has been stored
        // as true.
        if (PrefsCleanUtil.getInstance().getBoolean("ad_main_top_net_switch",false)){
            HttpClientController.getCleanAd("clean_home01", new HttpClientController.RequestResultListener() {
                @Override
                public <T extends BaseResponseData> void onSuccess(T data) {
                    if (data != null) {
                        CleanAdInfo info = (CleanAdInfo) data;
                        // The reset needs a non-null first APK with an image URL on both sides.
                        // For example, with no cache yet (mInfo1 null), nothing is reset and the
                        // response is simply cached. With an equal URL, the stored time is kept.
                        if (info != null && info.getApkList() != null && !info.getApkList().isEmpty() && info.getApkList().get(0) != null
                                && info.getApkList().get(0).getImgUrl() != null
                                && mInfo1 != null && mInfo1.getApkList()!=null && !mInfo1.getApkList().isEmpty() && mInfo1.getApkList().get(0)!=null
                                && mInfo1.getApkList().get(0).getImgUrl() != null
                                &&!info.getApkList().get(0).getImgUrl().equals(mInfo1.getApkList().get(0).getImgUrl())){
                            // 0 is stored under the slot's time key only when the advertised image
                            // has changed.
                            PrefsCleanUtil.getInstance().putLong("clean_main_ad1_time",0);
                        }
                        // This runs on every non-null success, even when the list is empty or the
                        // ad is unchanged, so the next getAd compares against this response.
                        PrefsCleanUtil.getInstance().putObject("clean_main_ad1_cache",info);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Logger.d(Logger.TAG, "adloader", "adloader=onError 1" + ex);
                }
            });
        }

        // Same flow for the second slot, using the ad2 cache and time keys.
        if (PrefsCleanUtil.getInstance().getBoolean("ad_main_buttom_net_switch",false)){
            HttpClientController.getCleanAd("clean_home02", new HttpClientController.RequestResultListener() {
                @Override
                public <T extends BaseResponseData> void onSuccess(T data) {
                    if (data != null) {
                        CleanAdInfo info = (CleanAdInfo) data;
                        if (info != null && info.getApkList() != null && !info.getApkList().isEmpty() && info.getApkList().get(0) != null
                                && info.getApkList().get(0).getImgUrl() != null
                                && mInfo2 != null && mInfo2.getApkList()!=null && !mInfo2.getApkList().isEmpty() && mInfo2.getApkList().get(0)!=null
                                && mInfo2.getApkList().get(0).getImgUrl() != null
                                &&!info.getApkList().get(0).getImgUrl().equals(mInfo2.getApkList().get(0).getImgUrl())){
                            PrefsCleanUtil.getInstance().putLong("clean_main_ad2_time",0);
                        }
                        PrefsCleanUtil.getInstance().putObject("clean_main_ad2_cache",info);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Logger.d(Logger.TAG, "adloader", "adloader=onError 2" + ex);
                }
            });
        }

        // Same flow for the memory slot, which resets "clean_memory_ad_time" instead of a
        // clean_main key.
        if (PrefsCleanUtil.getInstance().getBoolean("ad_memory_net_switch",false)){
            HttpClientController.getCleanAd("mobilespeed", new HttpClientController.RequestResultListener() {
                @Override
                public <T extends BaseResponseData> void onSuccess(T data) {
                    if (data != null) {
                        CleanAdInfo info = (CleanAdInfo) data;
                        if (info != null && info.getApkList() != null && !info.getApkList().isEmpty() && info.getApkList().get(0) != null
                                && info.getApkList().get(0).getImgUrl() != null
                                && mInfo3 != null && mInfo3.getApkList()!=null && !mInfo3.getApkList().isEmpty() && mInfo3.getApkList().get(0)!=null
                                && mInfo3.getApkList().get(0).getImgUrl() != null
                                &&!info.getApkList().get(0).getImgUrl().equals(mInfo3.getApkList().get(0).getImgUrl())){
                            PrefsCleanUtil.getInstance().putLong("clean_memory_ad_time",0);
                        }
                            PrefsCleanUtil.getInstance().putObject("mobilespeed",info);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Like the other slots, a failure leaves the cached ad and its time value
                    // untouched.
                    Logger.d(Logger.TAG, "adloader", "adloader=onError 3" + ex);
                }
            });
        }

    }

}
