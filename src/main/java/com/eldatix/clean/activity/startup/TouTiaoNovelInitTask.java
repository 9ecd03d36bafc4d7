/*
 * Configures the novel SDK with app details, the channel, a site id and four ad slot ids, attaches
 * it to the application, and five seconds later asks it for the reading record. The slot ids come
 * from AdController configs when they qualify, and from the default constants otherwise. The
 * record result lands in novelExtra, which getNovelExtraEntity returns. It is null until that
 * callback runs, then holds a HISTORY entry with the last novel read, or, when no record exists, a
 * RECOMMEND or NONEDATA entry filled from a recommendation query.
 */
package com.eldatix.clean.activity.startup;

import android.os.Handler;
import android.os.Looper;

import com.seldeno.next.common.commonutils.EmptyUtils;
import com.bytedance.novel.pangolin.data.NovelInfo;
import com.bytedance.novel.pangolin.data.NovelRecommendInfoType;
import com.bytedance.novel.pangolin.data.NovelRecordInfo;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.api.ApiClient;
import com.eldatix.clean.adhelper.AdController;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NovelExtraEntity;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.launchstarter.task.Task;

import java.util.Random;

public class TouTiaoNovelInitTask extends Task{

    /**
     * Assigned only inside the record callback, so it stays null for at least the five-second
     * delay after initNovel.
     */
    private NovelExtraEntity novelExtra;
    private static final String DEFAULT_FRONT_NOVEL_AD_ID = "YOUR_FRONT_NOVEL_AD_ID";
    private static final String DEFAULT_MIDDLE_NOVEL_AD_ID = "YOUR_MIDDLE_NOVEL_AD_ID";
    private static final String DEFAULT_EXCITING_AD_ID = "YOUR_EXCITING_AD_ID";
    private static final String DEFAULT_BANNER_AD_ID = "YOUR_BANNER_AD_ID";
    public NovelExtraEntity getNovelExtraEntity(){
        return novelExtra;
    }

    @Override
    public void run() {
        initNovel();
    }

    public void initNovel() {
        Logger.exi(Logger.ZYTAG, "initNovel start ");

        com.bytedance.novel.pangolin.a.a_2 builder = new com.bytedance.novel.pangolin.a.a_2();
        // siteId uses the same preference key and default as the app id in TouTiaoAdInitTask.
        builder.appId("YOUR_NOVEL_APP_ID")
                .appName("清理大师")
                .appVersionName(CleanAppApplication.versionName)
                .appVersionCode(CleanAppApplication.versionCode)
                .channel(ApiClient.getChannelId())
                .initInnerApplog(true)
                .initInnerOpenAdSdk(false)
                .siteId(PrefsCleanUtil.getInstance().getString("toutiao_appid_from_net", "YOUR_TOUTIAO_APP_ID"));

        // Each slot uses the configured id only when the config's resource is 10, else the default
        String adsId;
        AdConfigBaseInfo adConfigBasicInfo = AdController.getInstance().getAdConfigBaseInfoList("clean_frontnovel_ad");
        // For example, a clean_frontnovel_ad config with resource 10 and an adsId set supplies
        // that id. A config with resource 3, a null adsId, or no config at all gives
        // DEFAULT_FRONT_NOVEL_AD_ID.
        if (adConfigBasicInfo != null && adConfigBasicInfo.getDetail().getResource() == 10 && adConfigBasicInfo.getDetail().getAdsId() != null) {
            adsId = adConfigBasicInfo.getDetail().getAdsId();
        } else {
            adsId = DEFAULT_FRONT_NOVEL_AD_ID;
        }
        builder.preAdCodeId(adsId);

        String midAdsId;
        adConfigBasicInfo = AdController.getInstance().getAdConfigBaseInfoList("clean_middlenovel_ad");
        if (adConfigBasicInfo != null && adConfigBasicInfo.getDetail().getResource() == 10 && adConfigBasicInfo.getDetail().getAdsId() != null) {
            midAdsId = adConfigBasicInfo.getDetail().getAdsId();
        } else {
            midAdsId = DEFAULT_MIDDLE_NOVEL_AD_ID;
        }
        builder.midAdCodeId(midAdsId);


        String excitingAdsId;
        adConfigBasicInfo = AdController.getInstance().getAdConfigBaseInfoList("clean_novel_jlvideo");
        if (adConfigBasicInfo != null && adConfigBasicInfo.getDetail().getResource() == 10 && adConfigBasicInfo.getDetail().getAdsId() != null) {
            excitingAdsId = adConfigBasicInfo.getDetail().getAdsId();
        } else {
            excitingAdsId = DEFAULT_EXCITING_AD_ID;
        }
        builder.excitingAdCodeId(excitingAdsId);

        String bannerAdsId;
        adConfigBasicInfo = AdController.getInstance().getAdConfigBaseInfoList("clean_novel_banner");
        if (adConfigBasicInfo != null && adConfigBasicInfo.getDetail().getResource() == 10 && adConfigBasicInfo.getDetail().getAdsId() != null) {
            bannerAdsId = adConfigBasicInfo.getDetail().getAdsId();
        } else {
            bannerAdsId = DEFAULT_BANNER_AD_ID;
        }
        builder.bannerAdCodeId(bannerAdsId);

        Logger.exi("NovelAdLog", "ToutiaoAdManagerHolder---initNovel----136--" +
                "  CLEAN_FRONTNOVEL_AD" +
                " preAdCodeId = " + adsId);
        Logger.exi("NovelAdLog", "ToutiaoAdManagerHolder---initNovel----136--" +
                "  CLEAN_MIDDLENOVEL_AD" +
                " midAdCodeId = " + midAdsId);
        Logger.exi("NovelAdLog", "ToutiaoAdManagerHolder---initNovel----136--" +
                "  CLEAN_NOVEL_JLVIDEO" +
                " excitingAdCodeId = " + excitingAdsId);

        try {
            // Any exception from building or attaching is printed and swallowed, so the delayed
            // record fetch below is still scheduled.
            com.bytedance.novel.pangolin.b.a_4.attach(new com.bytedance.novel.pangolin.e(builder.build()),  CleanAppApplication.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.exi(Logger.ZYTAG, "initNovel end ");
        // Posts to the main looper with a 5 * 1000 = 5000 ms delay, whatever thread initNovel runs
        // on.
        new Handler(Looper.getMainLooper()).postDelayed(this::scheduleNovelRecordFetch, 5 * 1000);
    }
    private void scheduleNovelRecordFetch() {
        com.bytedance.novel.pangolin.b.a_4.getNovelRecord((NovelRecordInfo novelRecord) -> {
            Logger.exi(Logger.WTTAG, "InitTouTiaoNovelTask-initNovel-131-", "获取阅读记录", novelRecord);
            // A new entity is stored before its fields are set; in the recommendation branch they
            // are set only later, inside the nested callback.
            novelExtra = new NovelExtraEntity();
            if (EmptyUtils.isNotEmpty(novelRecord)){
                // The record's novel info is saved through AppUtil before it is checked, so an
                // empty info is saved too, and the entity is then left with no info or status.
                AppUtil.saveRecordNovelInfo(novelRecord.getNovelInfo());
                if (EmptyUtils.isEmpty(novelRecord.getNovelInfo())){
                    Logger.exi(Logger.WTTAG, "NotifyPushDataUtil-displayNovelNotification-981-", "获取阅读记录异常");
                    return null;
                }else {
                    novelExtra.setNovelInfo(novelRecord.getNovelInfo());
                    novelExtra.setNovelStatus(NovelExtraEntity.NovelStatus.HISTORY);
                }
            }else {
                // nextInt(25) yields 0 to 24, so the request asks for between 10 and 34
                // recommended novels.
                int limit = new Random().nextInt(25) + 10;
                com.bytedance.novel.pangolin.b.a_4.getRecommendNovel(NovelRecommendInfoType.RECENT, limit, "name", "modelName", (novels) -> {
                    Logger.exi(Logger.WTTAG, "InitTouTiaoNovelTask-initNovel-144-", "获取推荐信息", novels);
                    if (EmptyUtils.isNotEmpty(novels)){
                        // Only the first recommended novel is kept.
                        novelExtra.setNovelInfo(novels.get(0));
                        novelExtra.setNovelStatus(NovelExtraEntity.NovelStatus.RECOMMEND);
                    }else {
                        novelExtra.setNovelInfo(null);
                        novelExtra.setNovelStatus(NovelExtraEntity.NovelStatus.NONEDATA);
                    }
                    return null;
                });
            }
            // Returns null as the callback's result; nothing in this code reads it.
            return null;
        });
    }

    @Override
    public String getName() {
        return "InitTouTiaoNovelTask 头条小说sdk ";
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }
}
