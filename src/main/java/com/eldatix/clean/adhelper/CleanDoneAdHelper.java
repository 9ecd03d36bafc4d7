/*
 * Requests the ads and news data for the screen that follows a clean action, and keeps capped
 * per-id show and click counters. fetchCleanDoneRecommendAd maps a numeric source to a fixed set
 * of position keys, each passed to AdController.isShowAdCarousel with null extra arguments, plus
 * one CleanFinishNewsControler load; a caller-given position replaces that whole set. The counter
 * methods read and write integer counts either in PrefsCleanUtil, under keys built from an id plus
 * a suffix, or through AdController's self-ad records, and stop incrementing once a cap is
 * reached. One eagerly created instance is shared through getInstance.
 */
package com.eldatix.clean.adhelper;

import com.eldatix.clean.model.CleanFinishNewsControler;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TextUtil;

public class CleanDoneAdHelper {
    /**
     * Created when the class loads, so getInstance never returns null and needs no lazy setup.
     */
    private static CleanDoneAdHelper instance = new CleanDoneAdHelper();

    public static CleanDoneAdHelper getInstance() {
        return instance;
    }

    /**
     * Private so the static instance stays the only one.
     */
    private CleanDoneAdHelper() {

    }

    /**
     * Routes through the singleton, so it behaves the same as calling fetchCleanDoneRecommendAd
     * directly.
     */
    public void cacheCleanDoneAd(int source, String sourcePositon) {
        CleanDoneAdHelper.getInstance().fetchCleanDoneRecommendAd(source, sourcePositon);
    }

    /*1加速。2微信。3清理。4 通知栏 5qq专清*/
    public void fetchCleanDoneRecommendAd(int source, String sourcePositon) {
        // Source values other than 1 to 5 match no branch and only produce this log line. In every
        // branch, an empty sourcePositon (as judged by TextUtil.isEmpty) requests the full set for
        // that source; otherwise only the given position is requested.
        Logger.i(Logger.TAG, "lord", "fetchCleanDoneRecommendAd  type :" + source);
        if (1 == source) {
            Logger.i(Logger.TAG, "lord", "fetchCleanDoneRecommendAd  加速");
            if (TextUtil.isEmpty(sourcePositon)) {
                AdController.getInstance().isShowAdCarousel("clean_hot_recommend_gdtmedia_from_speed", null, null);
                // Uses the same news string and count as source 4. In this branch the news load
                // sits between the first ad request and the rest.
                new CleanFinishNewsControler(null).loadCleanFinishNewsData("sjjs", 1);
                AdController.getInstance().isShowAdCarousel("clean_news_finish_recommon_gdt", null, null);
                AdController.getInstance().isShowAdCarousel("clean_news_finish_baidu_for_speed", null, null);
                AdController.getInstance().isShowAdCarousel("clean_news_finish_baidu_for_speed_backup", null, null);
                AdController.getInstance().isShowAdCarousel("clean_news_finish_gdt_video_for_speed", null, null);
                // This key is requested at the end of the full set for all five sources.
                AdController.getInstance().isShowAdCarousel("clean_news_finish_gdt_for_three", null, null);
            } else {
                // A given position replaces the whole set, and in this case no news data is loaded
                // either.
                AdController.getInstance().isShowAdCarousel(sourcePositon, null, null);
            }

        } else if (2 == source) {
            Logger.i(Logger.TAG, "lord", "fetchCleanDoneRecommendAd  微信");
            if (TextUtil.isEmpty(sourcePositon)) {
                AdController.getInstance().isShowAdCarousel("clean_hot_recommend_gdtmedia_from_wx", null, null);
                new CleanFinishNewsControler(null).loadCleanFinishNewsData("wxql", 1);
                AdController.getInstance().isShowAdCarousel("clean_news_finish_gdt_video_for_wx", null, null);
                AdController.getInstance().isShowAdCarousel("clean_news_finish_baidu_for_wx", null, null);
                AdController.getInstance().isShowAdCarousel("clean_news_finish_baidu_for_wx_backup", null, null);
                AdController.getInstance().isShowAdCarousel("clean_news_finish_gdt_for_three", null, null);
            } else {
                AdController.getInstance().isShowAdCarousel(sourcePositon, null, null);
            }
        } else if (3 == source) {
            Logger.i(Logger.TAG, "lord", "fetchCleanDoneRecommendAd  扫描");
            if (TextUtil.isEmpty(sourcePositon)) {
                new CleanFinishNewsControler(null).loadCleanFinishNewsData("ljsm", 1);
                AdController.getInstance().isShowAdCarousel("clean_hot_recommend_gdtmedia_from_clean", null, null);
                AdController.getInstance().isShowAdCarousel("clean_news_finish_baidu_for_clean", null, null);
                AdController.getInstance().isShowAdCarousel("clean_news_finish_gdt_video_for_clean", null, null);
                AdController.getInstance().isShowAdCarousel("clean_news_finish_baidu_for_clean_backup", null, null);
                AdController.getInstance().isShowAdCarousel("clean_news_finish_gdt_for_three", null, null);
            } else {
                AdController.getInstance().isShowAdCarousel(sourcePositon, null, null);
            }

        } else if (4 == source) {
            Logger.i(Logger.TAG, "lord", "fetchCleanDoneRecommendAd  通知栏");
            if (TextUtil.isEmpty(sourcePositon)) {
                new CleanFinishNewsControler(null).loadCleanFinishNewsData("sjjs", 1);
                AdController.getInstance().isShowAdCarousel("clean_hot_recommend_gdtmedia_from_notify", null, null);
                AdController.getInstance().isShowAdCarousel("clean_news_finish_recommon_gdt", null, null);
                AdController.getInstance().isShowAdCarousel("clean_news_finish_baidu_for_notify", null, null);
                AdController.getInstance().isShowAdCarousel("clean_news_finish_baidu_for_notify_backup", null, null);
                AdController.getInstance().isShowAdCarousel("clean_news_finish_gdt_video_for_notify", null, null);
                AdController.getInstance().isShowAdCarousel("clean_news_finish_gdt_for_three", null, null);
            } else {
                AdController.getInstance().isShowAdCarousel(sourcePositon, null, null);
            }
        } else if (5 == source) {
            Logger.i(Logger.TAG, "lord", "fetchCleanDoneRecommendAd  QQ专清");
            if (TextUtil.isEmpty(sourcePositon)) {
                AdController.getInstance().isShowAdCarousel("clean_hot_recommend_gdtmedia_from_qq", null, null);
                new CleanFinishNewsControler(null).loadCleanFinishNewsData("qqql", 1);
                AdController.getInstance().isShowAdCarousel("clean_news_finish_baidu_for_qq", null, null);
                AdController.getInstance().isShowAdCarousel("clean_news_finish_baidu_for_qq_backup", null, null);
                AdController.getInstance().isShowAdCarousel("clean_news_finish_gdt_video_for_qq", null, null);
                AdController.getInstance().isShowAdCarousel("clean_news_finish_gdt_for_three", null, null);
            } else {
                AdController.getInstance().isShowAdCarousel(sourcePositon, null, null);
            }
        }
    }

    /********************************页面展示次数记录*****************************/
    public void adClickTimeRecord(String posId, String productionId, boolean isClick) {
        // The click counter is capped at 1: a stored count of 0 becomes 1 and later calls leave it
        // unchanged. The key is posId with the suffix _click.
        if (!TextUtil.isEmpty(posId) && PrefsCleanUtil.getInstance().getInt(posId + "_click", 0) < 1) {
            PrefsCleanUtil.getInstance().putInt(posId + "_click", PrefsCleanUtil.getInstance().getInt(posId + "_click") + 1);
        }
        // The production id has its own counter under the suffix _urlclick, so one call can update
        // both counters.
        if (!TextUtil.isEmpty(productionId) && PrefsCleanUtil.getInstance().getInt(productionId + "_urlclick", 0) < 1) {
            PrefsCleanUtil.getInstance().putInt(productionId + "_urlclick", PrefsCleanUtil.getInstance().getInt(productionId + "_urlclick") + 1);
        }
    }

    public void adShowTimeRecord(String posId, String productionId, boolean isShow) {
        // Show counts are capped at 5. Stored counts 0 to 4 each become one higher, so after five
        // calls the value is 5 and a sixth call writes nothing.
        if (!TextUtil.isEmpty(posId) && PrefsCleanUtil.getInstance().getInt(posId + "_show", 0) < 5) {
            PrefsCleanUtil.getInstance().putInt(posId + "_show", PrefsCleanUtil.getInstance().getInt(posId + "_show") + 1);
        }
        // Same cap of 5, kept separately under the suffix _urlshow for the production id.
        if (!TextUtil.isEmpty(productionId) && PrefsCleanUtil.getInstance().getInt(productionId + "_urlshow", 0) < 5) {
            PrefsCleanUtil.getInstance().putInt(productionId + "_urlshow", PrefsCleanUtil.getInstance().getInt(productionId + "_urlshow") + 1);
        }
    }

    /*自有广点击次数记录*/
    public void selfAdClickRecord(String selfAdOneId) {
        // Self-ad click counts live in AdController rather than PrefsCleanUtil, with a cap of 1.
        if (!TextUtil.isEmpty(selfAdOneId)) {
            if (AdController.getInstance().getSelfAdClickRecord(selfAdOneId) < 1) {
                Logger.i(Logger.TAG, "acan6", "CleanAdUtil selfAdClickRecord 点击过滤  Id.toString()) " + selfAdOneId + " 次数 " + AdController.getInstance().getSelfAdClickRecord(selfAdOneId));
                // Writes the count just read plus one, so the first click moves 0 to 1 and later
                // clicks only reach the else branch log.
                AdController.getInstance().putSelfAdClickRecord(selfAdOneId, AdController.getInstance().getSelfAdClickRecord(selfAdOneId) + 1);
            } else {
                Logger.i(Logger.TAG, "acan6", "CleanAdUtil selfAdClickRecord 满足点击过滤  Id " + selfAdOneId);
            }
        }

    }

    /*自有广展示次数记录*/
    public void selfAdShowRecord(String selfAdOneId) {
        if (!TextUtil.isEmpty(selfAdOneId)) {
            // The self-ad show cap is 4, lower than the cap of 5 used by adShowTimeRecord. Counts
            // 0 to 3 increment; at 4 the call only logs.
            if (AdController.getInstance().getSelfAdShowRecord(selfAdOneId) < 4) {
                Logger.i(Logger.TAG, "acan", "CleanAdUtil selfAdShowRecord 展示过滤  Id " + selfAdOneId + " 次数 " + AdController.getInstance().getSelfAdShowRecord(selfAdOneId));
                AdController.getInstance().putSelfAdShowRecord(selfAdOneId, AdController.getInstance().getSelfAdShowRecord(selfAdOneId) + 1);
            } else {
                Logger.i(Logger.TAG, "acan", "CleanAdUtil selfAdShowRecord 满足展示过滤 styleId) " + selfAdOneId + " 次数 " + AdController.getInstance().getSelfAdShowRecord(selfAdOneId));
            }
        }
    }
}
