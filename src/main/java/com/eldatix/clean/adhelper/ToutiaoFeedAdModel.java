/*
 * Requests a batch of feed ads, reorders or filters them by past display, and passes the result to
 * an AdLoadCallback. requestForAdInfo builds the slot and starts an asynchronous load. On success
 * it picks one of two paths by adsCode. One path uses the database and puts ads with uncached
 * images first, followed by cached ones in id order. The other path uses preferences and drops ads
 * by their click and show counters. Every result path does nothing when no callback is set, and
 * the database handle is opened lazily and kept for the lifetime of the instance.
 */
package com.eldatix.clean.adhelper;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TextUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class ToutiaoFeedAdModel{
    /**
     * Opened on the first filterRecentlyShownAds call and reused afterwards; if getDb returns null
     * it stays null, and the ads pass through unchanged.
     */
    private DbManager adCacheDb;

    public void setOnAdLoadCallback(AdLoadCallback adLoadCallback1) {
        adLoadCallback = adLoadCallback1;
    }

    /**
     * Read when the SDK callback fires, not when the request starts, so a callback set after
     * requestForAdInfo but before the load completes still receives the result.
     */
    private AdLoadCallback adLoadCallback = null;

    public void requestForAdInfo(Context context, final String codeId, final String adsPosition,
                                 final String adsCode, int count) {
        // A zero or negative count falls back to 6; for example, count -1 requests 6 ads at
        // 640x320.
        if(count<=0) count = 6;
        Logger.i(Logger.TAG, "TouTiaoAd", "TouTiaoModelImpl---requestForAdInfo --头条期望请求条数-- " + count);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(count)
                .build();
        String toutiao_appId;
        // Same preference-backed app id with a fixed fallback as the feed carousel path.
        toutiao_appId = PrefsCleanUtil.getInstance().getString("toutiao_appid_from_net", "YOUR_TOUTIAO_APP_ID");
        TTAdManager ttAdManager = ToutiaoAdManagerHolder.getInstance(CleanAppApplication.getInstance(),toutiao_appId);
        TTAdNative mTTAdNative = ttAdManager.createAdNative(CleanAppApplication.getInstance());
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.i(Logger.TAG, "TouTiaoAd", "TouTiaoModelImpl---onError --52-- ");
                // An SDK error, like a null or empty list below, is reported as OnAdFailed.
                if (adLoadCallback != null) {
                    Logger.i(Logger.TAG, "TouTiaoAd", "toutiaoModelImpl requestForAdInfo onADLoaded onNoAD!" + code + "error msg :" + message + " adsCode : " + adsCode);
                    adLoadCallback.OnAdFailed();
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                Logger.i(Logger.TAG, "TouTiaoAd", "TouTiaoModelImpl---onFeedAdLoad --57-- " + codeId + " adsCode : " + adsCode);
                if (ads == null || ads.size() <= 0) {
                    if (adLoadCallback != null) {
                        adLoadCallback.OnAdFailed();
                    }
                    return;
                }
                Logger.i(Logger.TAG, "TouTiaoAd", "TouTiaoModelImpl---onFeedAdLoad --67-- 头条实际收到条数" + ads.size());
                for (TTFeedAd adInfo : ads) {
                    Logger.i(Logger.TAG, "TouTiaoAd", "TouTiaoModelImpl---收到头条广告 --68-- " + adInfo.getTitle().toString());
                }
                // Only these four hot-recommend ads codes take the cache-ordering path; any other
                // code, including an empty or null one, goes through the counter filter.
                if (!TextUtil.isEmpty(adsCode) && (adsCode.equals("clean_hot_recommend_gdtmedia_from_speed") || adsCode.equals("clean_hot_recommend_gdtmedia_from_clean") || adsCode.equals("clean_hot_recommend_gdtmedia_from_wx") || adsCode.equals("clean_hot_recommend_gdtmedia_from_notify"))) {
                    filterRecentlyShownAds(ads, codeId, adsPosition, adsCode);
                } else {
                    filterAdsByShowCount(ads, codeId, adsPosition, adsCode);
                }

            }
        });

        // Runs right after the load is scheduled, before any result arrives, so count is the
        // requested number and not the received one.
        Logger.i(Logger.TAG, "TouTiaoAd", "toutiaoModelImpl requestForAdInfo 返回adCount :" + count);
    }

    /**
     * Splits the ads by whether the URL of their first image has an AdCacheEntity row, then
     * returns the uncached ads first, followed by the cached ones in ascending entity id order.
     * Example: for ads A, B, C where A's row has id 3 and C's has id 7, the result is B, A, C. A
     * DbException returns the list unchanged.
     */
    private void filterRecentlyShownAds(final List<TTFeedAd> adList, final String codeId, String adsPosition, String adsCode) {
        if (adLoadCallback != null) {
            Logger.i(Logger.TAG, "TouTiaoAd", "###############toutiao recommendFilterAdTime " + "adsCode#######################" + adsCode);
            try {
                if (adCacheDb == null) {
                    adCacheDb = x.getDb(AdDatabaseConfig.getDaoConfig());
                }
                Logger.i(Logger.TAG, "TouTiaoAd", "toutiaoModelImpl adCachedb-->" + adCacheDb);
                if (adCacheDb != null) {
                    List<TTFeedAd> filterdbAdList = new ArrayList<>();
                    List<TTFeedAd> unUsedImgAdList = new ArrayList<>();
                    List<TTFeedAd> neverShowTTNativeAdList = new ArrayList<>();
                    List<TTFeedAd> filterAdCacheList = new ArrayList<>();
                    List<AdCacheEntity> tempAdCacheEntityList = new ArrayList<>();//同一id数据库表缓存的展示过的广告
                    for (TTFeedAd item : adList) {

                        // The lookup key is the first image's URL, and only the first matching row
                        // is used.
                        AdCacheEntity cachedAd = adCacheDb.selector(AdCacheEntity.class).where(WhereBuilder.b().and("imgUrl", "=", item.getImageList().get(0).getImageUrl())).findFirst();
                        if (cachedAd == null) {
                            unUsedImgAdList.add(item);
                        } else {
                            tempAdCacheEntityList.add(cachedAd);
                            filterdbAdList.add(item);
                        }
                    }
                    //根据db表中缓存广告排出展示顺序，将之前曾展示过的广告重新排序，并按展示新旧排出位置顺序，顺序小的优先展示(一般是同一广告id)

                    if (filterdbAdList != null && filterdbAdList.size() > 0) {
                        // The entities are sorted, not the ads, and the nested loop then emits the
                        // ads in entity order. Two ads that share an image URL produce two
                        // matching entities, so each of those ads is added once per entity.
                        sortCachedAdsById(tempAdCacheEntityList);
                        for (int j = 0; j < tempAdCacheEntityList.size(); j++) {
                            Logger.i(Logger.TAG, "TouTiaoAd", "toutiaoModelImpl filterdbAdList-排序后的位置->" + tempAdCacheEntityList.get(j).getId() + "---title---" + tempAdCacheEntityList.get(j).getTitle());
                            for (TTFeedAd nativeResponse : filterdbAdList) {
                                if (tempAdCacheEntityList.get(j).getImgUrl().equals(nativeResponse.getImageList().get(0).getImageUrl())) {
                                    neverShowTTNativeAdList.add(nativeResponse);
                                }
                            }

                        }
                        for (TTNativeAd k : neverShowTTNativeAdList) {
                            Logger.i(Logger.TAG, "TouTiaoAd", "toutiaoModelImpl 已展示过的广告重新排序-->" + k.getTitle());
                        }
                    }
                    // The order of these two addAll calls puts uncached ads ahead of cached ones.
                    filterAdCacheList.addAll(unUsedImgAdList);
                    filterAdCacheList.addAll(neverShowTTNativeAdList);
                    Logger.i(Logger.TAG, "TouTiaoAd", "toutiaoModelImpl 从未展示过的广告个数-->" + unUsedImgAdList.size());
                    Logger.i(Logger.TAG, "TouTiaoAd", "toutiaoModelImpl 曾展示过的广告个数-->" + neverShowTTNativeAdList.size());
                    Logger.i(Logger.TAG, "TouTiaoAd", "toutiaoModelImpl filterAdCacheList-->" + filterAdCacheList.size());
                    adLoadCallback.OnAdSuccess(filterAdCacheList);
                } else {
                    adLoadCallback.OnAdSuccess(adList);
                }
            } catch (DbException e) {
                // On a database error the caller still gets the full, unordered SDK list.
                adLoadCallback.OnAdSuccess(adList);
                e.printStackTrace();
            }
        }
    }

    /**
     * Sorts ascending by AdCacheEntity id; any exception during the sort is swallowed, and the
     * list keeps whatever order it had reached.
     */
    private void sortCachedAdsById(List<AdCacheEntity> filterdbAdList) {
        try {
            Collections.sort(filterdbAdList, new Comparator<AdCacheEntity>() {
                @Override
                public int compare(AdCacheEntity t1, AdCacheEntity t2) {
                    Logger.i(Logger.TAG, "baidu", "BaiduModelImpl 排序-11->" + t1.getId() + "--title---" + t1.getTitle());
                    Logger.i(Logger.TAG, "baidu", "BaiduModelImpl 排序-22->" + t2.getId() + "--title---" + t2.getTitle());
                    return (t1.getId() > t2.getId() ? 1 : (t1.getId() == t2.getId() ? 0 : -1));
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Keeps an ad if neither its title nor its image-URL click counter is at least 1. A clicked ad
     * is dropped if its interaction type is 4 or either show counter is at least 5; otherwise it
     * is kept. If nothing survives, the counters of every ad are reset and the full list is
     * returned.
     */
    private void filterAdsByShowCount(List<TTFeedAd> mAdList, String codeId, String adsPosition, String adsCode) {
        if (adLoadCallback != null) {
            // Increments the counter stored under guang_gao plus adsPosition before any filtering,
            // so it rises even when every ad is later dropped.
            PrefsCleanUtil.getInstance().putInt("guang_gao" + adsPosition, PrefsCleanUtil.getInstance().getInt("guang_gao" + adsPosition) + 1);
            List<TTFeedAd> tempList = new ArrayList<>();
            Logger.i(Logger.TAG, "TouTiaoAd", "###############toutiao 以下同一个id数据 " + "adsId#######################" + codeId);
            Logger.i(Logger.TAG, "TouTiaoAd", "toutiaoModelImpl requestForAdInfo onADLoaded success!" + mAdList.size());

            if (mAdList.size() > 0) {
                for (TTFeedAd info : mAdList) {

                    // Example: title click 0 and URL click 0 keeps the ad. Title click 1 with
                    // interaction type 2, title show 3 and URL show 4 reaches the last branch and
                    // also keeps it. The same ad with title show 5 is dropped.
                    if (PrefsCleanUtil.getInstance().getInt(info.getTitle() + "_click") < 1 && PrefsCleanUtil.getInstance().getInt(info.getImageList().get(0).getImageUrl() + "_urlclick") < 1) {
                        Logger.i(Logger.TAG, "TouTiaoAd", "--toutiao--下载类型-未点击--title--" + info.getTitle());
                        Logger.i(Logger.TAG, "TouTiaoAd", "--toutiao--新列表是否已存在info--" + tempList.contains(info));
                        // contains uses equals, so the same ad object listed twice is added only
                        // once.
                        if (tempList.size() == 0 || (tempList.size() > 0 && !tempList.contains(info))) {
                            tempList.add(info);
                        }
                    } else if (info.getInteractionType() == 4 || PrefsCleanUtil.getInstance().getInt(info.getTitle() + "_show") >= 5 || PrefsCleanUtil.getInstance().getInt(info.getImageList().get(0).getImageUrl() + "_urlshow") >= 5) {
                        Logger.i(Logger.TAG, "TouTiaoAd", "--toutiao--过滤广告-title :" + info.getTitle());
                    } else {
                        Logger.i(Logger.TAG, "TouTiaoAd", "--toutiao--非-未展示--title--" + info.getTitle());
                        Logger.i(Logger.TAG, "TouTiaoAd", "--toutiao-非-新列表是否已存在info--" + tempList.contains(info));

                        if (tempList.size() == 0 || (tempList.size() > 0 && !tempList.contains(info))) {
                            tempList.add(info);
                        }
                    }
                }
            }

            Logger.i(Logger.TAG, "TouTiaoAd", "--toutiao--tempList-size-" + tempList.size());

            if (tempList.size() > 0) {
                adLoadCallback.OnAdSuccess(tempList);

            } else {
                // every ad has been used up: reset its click/show records
                if (mAdList.size() > 0) {
                    // Every ad in the batch is reset: interaction type 4 clears its click
                    // counters, and every other type clears its show counters. This reset batch is
                    // returned whole.
                    for (TTNativeAd info : mAdList) {
                        Logger.i(Logger.TAG, "TouTiaoAd", "-toutiao-用完了--title--" + info.getTitle());
                        if (info.getInteractionType() == 4) {
                            Logger.i(Logger.TAG, "TouTiaoAd", "--toutiao--清除下载类型记录--");
                            PrefsCleanUtil.getInstance().putInt(info.getTitle() + "_click", 0);
                            PrefsCleanUtil.getInstance().putInt(info.getImageList().get(0).getImageUrl() + "_urlclick", 0);
                        } else if (info.getInteractionType() != 4) {
                            Logger.i(Logger.TAG, "TouTiaoAd", "--toutiao--清除链接类型记录--");
                            PrefsCleanUtil.getInstance().putInt(info.getTitle() + "_show", 0);
                            PrefsCleanUtil.getInstance().putInt(info.getImageList().get(0).getImageUrl() + "_urlshow", 0);
                        }
                    }
                }

                adLoadCallback.OnAdSuccess(mAdList);
            }
        }
    }
}
