/*
 * Turns ad placements, each named by a string code, into third-party ad requests and keeps
 * per-code show limits. A request for a code fetches its remote config through
 * HttpClientController. dealShowAD then builds an AdSourceBean from it and caches it in
 * adParamMap, and either requests the ad through mainAdRequest or queues it as a fallback through
 * backupAdSourceRequest. Both of these pick a loader by source number and hand it to AdManager.
 * Later requestAd calls reuse the cached parameters at once and refresh the config. Show counts
 * live in AdController's stored configs and in PrefsCleanUtil keys built from the code, and they
 * change when an ad is shown. Single places such as splash screens are checked with isShowAd and
 * displayed through showAd.
 */
package com.eldatix.clean.ad;

import com.eldatix.clean.adhelper.AdController;
import android.text.TextUtils;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.eldatix.clean.adhelper.AdListener;
import com.eldatix.clean.adhelper.BaiduAdHelper;
import com.eldatix.clean.adhelper.ToutiaoAdManagerHolder;
import com.eldatix.clean.ads.AdRequestCallback;
import com.eldatix.clean.ads.GdtAdHelper;
import com.eldatix.clean.ads.TemplateAdCallback;

import com.seldeno.adlibrary.AdLibConfig;
import com.seldeno.adlibrary.AdManager;
import com.seldeno.adlibrary.BaiduNativeAdLoader;
import com.seldeno.adlibrary.GdtNativeAdLoader;
import com.seldeno.adlibrary.GdtTemplateAdLoader;
import com.seldeno.adlibrary.OppoNativeAdLoader;
import com.seldeno.adlibrary.ToutiaoExpressAdLoader;
import com.seldeno.adlibrary.ToutiaoNativeAdLoader;
import com.seldeno.adlibrary.bean.AdBean;
import com.seldeno.adlibrary.bean.AdSourceBean;
import com.seldeno.adlibrary.load.AdRequestListener;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.ad.bean.CleanAdCodeBean;
import com.eldatix.clean.ad.bean.CleanVideoUnlockTriggerBean;
import com.eldatix.clean.ad.callback.AdConfigCallback;
import com.eldatix.clean.adinfo.AdInfoUtil;
import com.eldatix.clean.cleandone.bean.Back1Add1ConfigBean;
import com.eldatix.clean.cleandone.bean.CleanDoneConfigAndCodesBean;
import com.eldatix.clean.cleandone.bean.CleanDoneConfigBean;
import com.eldatix.clean.cleandone.databases.CleanDoneDatabase;
import com.eldatix.clean.cleandone.util.CleanDoneUtil;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.zentetix.bidding.bean.BiddingReportInfo;
import com.eldatix.clean.util.BiddingReportUtils;
import com.eldatix.clean.entity.CleanMsgNewsInfo;
import com.eldatix.toutiao.pojo.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.model.CleanFinishNewsControler;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AdUtil;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.util.VideoLockShowUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CleanAdManager {

    /**
     * Created eagerly when the class loads, so getInstance normally returns it without entering
     * the synchronized block.
     */
    private static CleanAdManager instance = new CleanAdManager();
    /**
     * code 对应的广告请求参数
     **/
    public static ConcurrentHashMap<String, AdSourceBean> adParamMap = new ConcurrentHashMap<>();

    /**
     * Shared by every loader this class builds. It only forwards request, success and fail events
     * to the AdEventStatistics counter for the source's group: 2, 15 and 26 go to the Gdt
     * counters, 4 to Baidu, 17 to OPPO, and 10 and 106 to Toutiao. Other sources, such as 1, 14 or
     * 20, record nothing. mainAdRequest and backupAdSourceRequest may rewrite a source to 26 or
     * 106 before building the loader, so template loads are counted in the same group as their
     * native counterpart.
     */
    private static final AdRequestListener requestListener = new AdRequestListener() {

        @Override
        public void request(AdSourceBean param) {
            switch (param.getSource()) {
                case 2:
                case 15:
                case 26:
                    AdEventStatistics.statisticGdtRequest(param);
                    break;
                case 4:
                    AdEventStatistics.statisticBaiduRequest(param);
                    break;
                case 17:
                    AdEventStatistics.statisticOPPORequest(param);
                    break;
                case 10:
                case 106:
                    AdEventStatistics.statisticToutiaoRequest(param);
                    break;
            }
        }

        @Override
        public void success(AdSourceBean param, int count) {

            // Uses the same source grouping as request, so a success is counted in the same
            // counter family as its request; count is passed on unchanged.
            switch (param.getSource()) {
                case 2:
                case 15:
                case 26:
                    AdEventStatistics.statisticGdtSuccess(param, count);
                    break;
                case 4:
                    AdEventStatistics.statisticBaiduSuccess(param, count);
                    break;
                case 17:
                    AdEventStatistics.statisticOPPOSuccess(param, count);
                    break;
                case 10:
                case 106:
                    AdEventStatistics.statisticToutiaoSuccess(param, count);
                    break;
            }
        }

        @Override
        public void fail(AdSourceBean param, String error) {

            // fail passes the error text on to the counter, with the same grouping as request and
            // success.
            switch (param.getSource()) {
                case 2:
                case 15:
                case 26:
                    AdEventStatistics.statisticGdtFail(param, error);
                    break;
                case 4:
                    AdEventStatistics.statisticBaiduFail(param, error);
                    break;
                case 17:
                    AdEventStatistics.statisticOPPOFail(param, error);
                    break;
                case 10:
                case 106:
                    AdEventStatistics.statisticToutiaoFail(param, error);
                    break;
            }
        }
    };

    private CleanAdManager() { }

    /**
     * The outer null check skips the lock in the usual case; the inner one stops two threads that
     * both saw null from creating two instances.
     */
    public static CleanAdManager getInstance() {
        if (instance == null) {
            synchronized (CleanAdManager.class) {
                if (instance == null) {
                    instance = new CleanAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取code关联的广告参数
     *
     * @return
     */
    public static ConcurrentHashMap<String, AdSourceBean> getAdParamMap() {
        // The live map from ad code to the request parameters last built for it by dealShowAD.
        // Callers see every later change, including removals when a code's resource becomes 0.
        // Because the field is public, other classes can also write to it directly.
        return adParamMap;
    }

    /**
     * Reads the finish-page config for the page and passes it, possibly null, to requestAllAd. The
     * returned bean pairs that config with the chosen codes, so that requestBackup2Ad can reuse
     * them later.
     */
    public CleanDoneConfigAndCodesBean cacheCleanDoneAd(int currentPage){

        // Null for logged-in members and for unknown page numbers; requestAllAd then goes on as if
        // the page had no config.
        CleanDoneConfigBean configBean = getFinishConfigBeanByType(currentPage);

        Logger.exi("CleanAd","CleanAdUtils cacheCleanDoneAd 获取完成页配置 ");
        return requestAllAd(currentPage,configBean);
    }

    /**
     * Maps a cleaning content type to its hot-recommend code; for example,
     * clean_content_memoryClean gives clean_hot_recommend_gdtmedia_from_speed. Unknown types give
     * null. A null contentType throws NullPointerException, because Java's switch on a String
     * dereferences it.
     */
    public static String getRecommondCodeByContentType(String contentType){
        String code = null;
        switch (contentType){
            case "clean_content_garbageClean":
                code = "clean_hot_recommend_gdtmedia_from_clean";
                break;
            case "clean_content_processclean":
            case "clean_content_memoryClean":
                code = "clean_hot_recommend_gdtmedia_from_speed";
                break;
            case "clean_content_wxClean":
            case "clean_content_wxFinish":
                code = "clean_hot_recommend_gdtmedia_from_wx";
                break;
            case "clean_content_notifyClean":
                code = "clean_hot_recommend_gdtmedia_from_notify";
                break;
            case "clean_content_qqClean":
                code = "clean_hot_recommend_gdtmedia_from_qq";
                break;
            case "clean_content_safe_detection":
                code = "clean_hot_recommend_gdtmedia_from_aqcheck";
                break;
            case "clean_content_pic_cache":
                code = "clean_hot_recommend_gdtmedia_from_pic";
                break;
            case "clean_content_uninstall_file":
                code = "clean_hot_recommend_gdtmedia_from_uninstall";
                break;
            case "clean_content_antivirus":
                code = "clean_hot_recommend_gdtmedia_from_antivirus";
                break;
            case "clean_content_optimize":
                code = "clean_hot_recommend_gdtmedia_from_kmyh";
                break;
        }

        return code;
    }

    /**
     * Returns the stored finish style for a page number, looked up in CleanDoneDatabase under a
     * fixed key; for example, 10003 reads finish_style_clean. Logged-in members get null before
     * any lookup. Page numbers without a case, such as 10013, also give null.
     */
    public CleanDoneConfigBean getFinishConfigBeanByType(int currentPage) {
        if (CleanAppApplication.isMemberLoggedIn()) {
            return null;
        }
        CleanDoneConfigBean configBean = null;
        switch (currentPage) {
            case 10001:
                configBean = CleanDoneDatabase.getInstance().getFinishConfigBean("finish_style_speed");
                break;
            case 10002:
                configBean = CleanDoneDatabase.getInstance().getFinishConfigBean("finish_style_wx");
                break;
            case 10008:
                configBean = CleanDoneDatabase.getInstance().getFinishConfigBean("finish_style_pic");
                break;
            case 10003:
                configBean = CleanDoneDatabase.getInstance().getFinishConfigBean("finish_style_clean");
                break;
            case 10004:
                configBean = CleanDoneDatabase.getInstance().getFinishConfigBean("finish_style_notify");
                break;
            case 10006:
                configBean = CleanDoneDatabase.getInstance().getFinishConfigBean("finish_style_qq");
                break;
            case 10014:
                configBean = CleanDoneDatabase.getInstance().getFinishConfigBean("finish_style_aqjc");
                break;
            case 10012:
                configBean = CleanDoneDatabase.getInstance().getFinishConfigBean("finish_style_shortvideo");
                break;
            case 10015:
                configBean = CleanDoneDatabase.getInstance().getFinishConfigBean("finish_style_antivirus");
                break;
            case 10011:
                configBean = CleanDoneDatabase.getInstance().getFinishConfigBean("finish_style_xzcl");
                break;
            case 10016:
                configBean = CleanDoneDatabase.getInstance().getFinishConfigBean("finish_style_caton");
                break;
        }
        return configBean;
    }

    /**
     * The same lookup keyed by content type instead of page number, done in two steps. The content
     * string picks an index, and the index picks the style key, so memoryClean (0) and
     * processclean (1) both read finish_style_speed. Unlike getFinishConfigBeanByType, this method
     * has no member check.
     */
    public CleanDoneConfigBean getFinishConfigBeanByContent(String contentType) {

        Logger.exi(Logger.WTTAG, "CleanAdUtils-getFinishConfigBeanByContent-153-", contentType);

        if(TextUtil.isEmpty(contentType)){
            return null;
        }

        CleanDoneConfigBean configBean = null;
        // -1 matches no case of the second switch, so an unmatched content type such as
        // clean_content_rumour_list returns null.
        int currentPage = -1;

        switch (contentType) {
            case "clean_content_memoryClean":
                currentPage = 0;
                break;
            case "clean_content_processclean":
                currentPage = 1;
                break;
            case "clean_content_wxFinish":
                currentPage = 3;
                break;
            case "clean_content_wxClean":
                currentPage = 2;
                break;
            case "clean_content_garbageClean":
                currentPage = 4;
                break;
            case "clean_content_pic_cache":
                currentPage = 7;
                break;
            case "clean_content_antivirus":
                currentPage = 10;
                break;
            case "clean_content_optimize":
                currentPage = 11;
                break;
            case "clean_content_notifyClean":
                currentPage = 5;
                break;
            case "clean_content_qqClean":
                currentPage = 6;
                break;
            case "clean_content_uninstall_file":
                currentPage = 8;
                break;
            case "clean_content_safe_detection":
                currentPage = 9;
                break;
        }
        switch (currentPage) {
            case 0:
            case 1:
                configBean = CleanDoneDatabase.getInstance().getFinishConfigBean("finish_style_speed");
                break;
            case 2:
            case 3:
                configBean = CleanDoneDatabase.getInstance().getFinishConfigBean("finish_style_wx");
                break;
            case 4:
                configBean = CleanDoneDatabase.getInstance().getFinishConfigBean("finish_style_clean");
                break;
            case 5:
                configBean = CleanDoneDatabase.getInstance().getFinishConfigBean("finish_style_notify");
                break;
            case 6:
                configBean = CleanDoneDatabase.getInstance().getFinishConfigBean("finish_style_qq");
                break;
            case 7:
                configBean = CleanDoneDatabase.getInstance().getFinishConfigBean("finish_style_pic");
                break;
            case 8:
                configBean = CleanDoneDatabase.getInstance().getFinishConfigBean("finish_style_xzcl");
                break;
            case 9:
                configBean = CleanDoneDatabase.getInstance().getFinishConfigBean("finish_style_aqjc");
                break;
            case 10:
                configBean = CleanDoneDatabase.getInstance().getFinishConfigBean("finish_style_antivirus");
                break;
            case 11:
                configBean = CleanDoneDatabase.getInstance().getFinishConfigBean("finish_style_caton");
                break;
        }

        return configBean;
    }

    /**
     * Sets up the two app-wide fallback codes. A code with cached parameters is queued as a
     * fallback at once with adType -1, which keeps GDT and Toutiao sources on their native loaders
     * unless the cached source is already 26 or 106. Otherwise, if AdController holds a stored
     * config with at least one commonSwitch entry, parameters are built from the first entry with
     * code class 3 and queued. Each branch then refetches the config through
     * requestBackupAdConfig, so a later dealShowAD can replace what was queued.
     */
    public static void initBackUpRequest() {
        List<String> netSpareList = new ArrayList<>();
        netSpareList.add("clean_news_finish_allbackup");//全局信息流备选
        netSpareList.add("clean_finish_allbackup_2");//预设广告备选
        for (String adsCode : netSpareList) {
            if (adParamMap.containsKey(adsCode)) {
                //保存对应code用作加载
                Logger.exi("CleanAd", "CleanAdUtils initBackUpRequest 备选code已保存 " + adsCode);
                requestBackupAdConfig(adsCode);
                // adParamMap.get returns the very object dealShowAD stored, so any setSource call
                // inside backupAdSourceRequest changes the cached entry too.
                backupAdSourceRequest(adParamMap.get(adsCode), adsCode, -1);
            } else {
                AdConfigBaseInfo config = AdController.getInstance().getAdConfigBaseInfoList(adsCode);
                if (config != null && config.getDetail() != null && config.getDetail().getCommonSwitch() != null
                        && config.getDetail().getCommonSwitch().size() != 0) {
                    AdConfigBaseInfo.DetailBean.CommonSwitchBean bean = config.getDetail().getCommonSwitch().get(0);
                    if (bean != null) {
                        // The second argument, 3, is the class dealShowAD gives codes containing
                        // _allbackup, so these parameters match what a later config fetch builds.
                        // For adType 6, the source rewrite that dealShowAD does up front happens
                        // here inside backupAdSourceRequest instead.
                        backupAdSourceRequest(AdSourceBean.buildAdConfig(config.getDetail().getResource(), 3,
                                config.getDetail().getId(), bean.getAppId(), bean.getAdsId(),
                                adsCode, config.getDetail().getAdCount(), config.getDetail().getAdType()), adsCode, config.getDetail().getAdType());
                        Logger.exi("CleanAd", "CleanAdUtils initBackUpRequest 备选广告未获取配置 33" + adsCode);
                        requestBackupAdConfig(adsCode);
                    } else {
                        Logger.exi("CleanAd", "CleanAdUtils initBackUpRequest 备选广告未获取配置 222 " + adsCode);
                        requestBackupAdConfig(adsCode);
                    }
                } else {
                    Logger.exi("CleanAd", "CleanAdUtils initBackUpRequest 备选广告未获取配置 " + adsCode);
                    requestBackupAdConfig(adsCode);
                }
            }
        }
    }

    /**
     * Collects the fallback codes of one finish page from the CleanAdCodeBean built by
     * requestAllAd. The list starts with the back-ad fallbacks. Next come either the head-code
     * fallbacks (finish styles 1, 25 and 31) or the quick-finish fallbacks, and last the
     * interstitial fallbacks. Each code is then handled as in initBackUpRequest: queued from
     * cached or stored parameters, then refetched. requestAllAd calls this only for pages 10001
     * and 10003, the only pages that fill these lists.
     */
    public static void initMapBackUpRequest(CleanAdCodeBean cleanAdCodeBean, CleanDoneConfigBean configBean) {
        List<String> netSpareList = new ArrayList<>();
        if (cleanAdCodeBean.getBackAdBackUpCodes() != null) {
            netSpareList.addAll(cleanAdCodeBean.getBackAdBackUpCodes());
        }
        int finishType = CleanAdConfig.getFinishStyle(configBean);
        // addFinishAdCodes uses the same 1/25/31 split to choose between the head code and the
        // quick-finish code, so the fallbacks gathered here follow the code the page actually
        // requested.
        if (finishType == 1 || finishType == 25 || finishType == 31) {
            netSpareList.addAll(cleanAdCodeBean.getHeadCodeBackUpCodes());
        } else {
            netSpareList.addAll(cleanAdCodeBean.getHurryDoneBackUpCodes());
        }

        if (cleanAdCodeBean.getInsertBackUpCodes() != null) {
            netSpareList.addAll(cleanAdCodeBean.getInsertBackUpCodes());
        }

        //清理完成页备选
        for (String adsCode : netSpareList) {
            if (adParamMap.containsKey(adsCode)) {
                //保存对应code用作加载
                Logger.exi("CleanAd", "CleanAdUtils initBackUpRequest 备选code已保存 " + adsCode);
                requestBackupAdConfig(adsCode);
                backupAdSourceRequest(adParamMap.get(adsCode), adsCode, -1);
            } else {
                AdConfigBaseInfo config = AdController.getInstance().getAdConfigBaseInfoList(adsCode);
                if (config != null && config.getDetail() != null && config.getDetail().getCommonSwitch() != null
                        && config.getDetail().getCommonSwitch().size() != 0) {
                    AdConfigBaseInfo.DetailBean.CommonSwitchBean bean = config.getDetail().getCommonSwitch().get(0);
                    if (bean != null) {
                        backupAdSourceRequest(AdSourceBean.buildAdConfig(config.getDetail().getResource(), 3,
                                config.getDetail().getId(), bean.getAppId(), bean.getAdsId(),
                                adsCode, config.getDetail().getAdCount(), config.getDetail().getAdType()), adsCode, config.getDetail().getAdType());
                        requestBackupAdConfig(adsCode);
                    } else {
                        Logger.exi("CleanAd", "CleanAdUtils initBackUpRequest 备选广告未获取配置 222 " + adsCode);
                        requestBackupAdConfig(adsCode);
                    }
                } else {
                    Logger.exi("CleanAd", "CleanAdUtils initBackUpRequest 备选广告未获取配置 " + adsCode);
                    requestBackupAdConfig(adsCode);
                }
            }
        }
    }



    //兜底 备选广告加入备选队列
    public static void backupAdSourceRequest(AdSourceBean adParam, String adsCode, int adType) {
        // Builds a loader for adParam's source and hands it to AdManager.addBackUpAd rather than
        // requesting it, so it is held as a fallback. Splash, interstitial and GDT full-screen
        // codes are left out; only feed-style Native, Template and Express loaders are built here.
        // For sources 2/15 and 10, adType 6 first rewrites the source on the passed object: a GDT
        // parameter with adType 6 becomes source 26 and gets a GdtTemplateAdLoader. Source 12, and
        // any source without a case, queues nothing.
        switch (adParam.getSource()) {
            case 12:
                break;
            case 4:
                if (!CleanAdManager.getInstance().isSplashAd(adsCode) && !CleanAdManager.getInstance().isInterstitialAd(adsCode)) {
                    BaiduNativeAdLoader adRequestLib = new BaiduNativeAdLoader(adParam);
                    adRequestLib.setRequestListener(requestListener);
                    AdManager.get().addBackUpAd(adRequestLib);
                }
                break;
            case 2:
            case 15:
                // isGDTFullAdType is true only while the code still has show counts left, because
                // it calls isTime2AdShowCount. A GDT adType-5 code that has used up its counts
                // therefore passes this check.
                if (!CleanAdManager.getInstance().isSplashAd(adsCode) && !CleanAdManager.getInstance().isGDTFullAdType(adsCode)
                        && !CleanAdManager.getInstance().isInterstitialAd(adsCode)) {
                    if (adType == 6) {
                        adParam.setSource(26);
                        GdtTemplateAdLoader adRequestLib = new GdtTemplateAdLoader(adParam);
                        adRequestLib.setRequestListener(requestListener);
                        AdManager.get().addBackUpAd(adRequestLib);
                    } else {
                        GdtNativeAdLoader adRequestLib = new GdtNativeAdLoader(adParam);
                        adRequestLib.setRequestListener(requestListener);
                        AdManager.get().addBackUpAd(adRequestLib);
                    }
                }
                break;
            // Sources 26 and 106 can arrive already rewritten, for example as a cached entry
            // changed by an earlier call. These two cases skip the splash and interstitial checks.
            case 26: {
                GdtTemplateAdLoader adRequestLib = new GdtTemplateAdLoader(adParam);
                adRequestLib.setRequestListener(requestListener);
                AdManager.get().addBackUpAd(adRequestLib);
                break;
            }
            case 106: {
                ToutiaoExpressAdLoader adRequestLib = new ToutiaoExpressAdLoader(adParam);
                adRequestLib.setRequestListener(requestListener);
                AdManager.get().addBackUpAd(adRequestLib);
                break;
            }

            case 10:
                if (!CleanAdManager.getInstance().isSplashAd(adsCode) && !CleanAdManager.getInstance().isInterstitialAd(adsCode)) {
                    if (adType == 6) {
                        adParam.setSource(106);
                        ToutiaoExpressAdLoader adRequestLib = new ToutiaoExpressAdLoader(adParam);
                        adRequestLib.setRequestListener(requestListener);
                        AdManager.get().addBackUpAd(adRequestLib);
                    } else {
                        ToutiaoNativeAdLoader adRequestLib = new ToutiaoNativeAdLoader(adParam);
                        adRequestLib.setRequestListener(requestListener);
                        AdManager.get().addBackUpAd(adRequestLib);
                    }
                }
                break;

            // Source 17 is excluded only for splash codes, so an interstitial code still gets an
            // OppoNativeAdLoader here.
            case 17:
                if (!CleanAdManager.getInstance().isSplashAd(adsCode)) {
                    OppoNativeAdLoader adRequestLib = new OppoNativeAdLoader(adParam);
                    adRequestLib.setRequestListener(requestListener);
                    AdManager.get().addBackUpAd(adRequestLib);
                }
                break;
        }
    }

    //检查对应的分组是否属于备选的code 1.备选分组 2 code后缀为spare的
    public static boolean isBackUpAdCode(String adCode) {
        // Uses netFetch as the origin tag, which appears only in the log line.
        return isBackUpAdCode(adCode, "netFetch");
    }

    /**
     * Fallback codes are the two app-wide codes used by initBackUpRequest, plus any code ending in
     * _spare1 or _spare2, such as clean_jsfinish_screenvideo_spare2. Null or empty codes count as
     * main codes and return false. Main codes get per-ID show counting in requestAdConfigByNet and
     * updateAdShowCount; fallback codes skip it.
     */
    public static boolean isBackUpAdCode(String adCode, String type) {
        if (!TextUtil.isEmpty(adCode) && (adCode.equals("clean_news_finish_allbackup")
                || adCode.equals("clean_finish_allbackup_2")
                || adCode.endsWith("_spare1") || adCode.endsWith("_spare2"))) {

            LogUtils.e("showCount", "CleanAdUtils isBackUpAdCode code " + adCode + "是属于备选  comeFrom " + type);
            return true;
        } else {
            LogUtils.e("showCount", "CleanAdUtils isBackUpAdCode code " + adCode + "不属于备选  comeFrom " + type);
            return false;
        }
    }


    /**
     * Reads how often the ad ID currently configured for the code has been shown, stored under the
     * code plus "time". Shows raise it, and checkAdsCodeTimeCountReset and resetAdCodeCountByDay
     * set it back to 0.
     */
    public static int getAdsIdShowCount(String adsCode) {
        //用于判断是否曝光过了
        LogUtils.i("showCount", "CleanAdUtils getAdsIdShowCount 获取当前code的ID曝光次数 " + PrefsCleanUtil.getInstance().getInt(adsCode + "time") + " AdPlaceCode " + adsCode);
        return PrefsCleanUtil.getInstance().getInt(adsCode + "time");
    }

    /**
     * 当前code曝光ID的次数记录 +1
     *
     * @param adsCode
     */
    public static void putAdsIdShowCount(String adsCode) {
        // updateAdShowCount calls this only after the shown ID matched the code's configured ID.
        // updateAdShowCountForAdConfigInfo calls it on every show of a main code. For example, a
        // stored 2 becomes 3.
        LogUtils.e("showCount", "CleanAdUtils putAdsIdShowCount 保存当前Code曝光ID的次数记录 +1 AdPlaceCode " + adsCode);
        PrefsCleanUtil.getInstance().putInt(adsCode + "time", PrefsCleanUtil.getInstance().getInt(adsCode + "time") + 1);
    }

    /**
     * 获取缓存的code显示次数 默认为1
     **/
    public static int getCurrentFetchTimeCount(String adsCode) {
        // A separate counter stored under the code plus "adShowCount", read as 1 when unset.
        // requestAdConfigByNet raises it when the current ID has been shown and the interval has
        // passed, and resetAdCodeCountByDay puts it back to 1.
        LogUtils.e("showCount", " getCurrentFetchTimeCount 当前 showCount次数 " + PrefsCleanUtil.getInstance().getInt(adsCode + "adShowCount", 1) + " adsCode " + adsCode);
        return PrefsCleanUtil.getInstance().getInt(adsCode + "adShowCount", 1);
    }

    public static void putCurrentFetchTimeCount(String adsCode) {
        LogUtils.i("showCount", " putCurrentFetchTimeCount 该广告曝光了 adShowCount+1 " + adsCode);
        // Uses the same default of 1, so the first call on an unset key stores 2.
        PrefsCleanUtil.getInstance().putInt(adsCode + "adShowCount", PrefsCleanUtil.getInstance().getInt(adsCode + "adShowCount", 1) + 1);
    }



    /**
     * Runs on each show of a main code. If requestAdConfigByNet has set the updateAdConfig flag
     * since the last show, the flag is cleared and the per-ID count goes back to 0 before this
     * show is counted. For example, an ID shown once leaves time at 1, so the next config fetch
     * sets the flag; the next show then resets time to 0 and counts it back up to 1.
     */
    public static void checkAdsCodeTimeCountReset(String adsCode) {
        if (PrefsCleanUtil.getInstance().getBoolean(adsCode + "updateAdConfig")) {
            PrefsCleanUtil.getInstance().putBoolean(adsCode + "updateAdConfig", false);
            if (PrefsCleanUtil.getInstance().getInt(adsCode + "time") != 0) {
                PrefsCleanUtil.getInstance().putInt(adsCode + "time", 0);//有更新才会重置
                LogUtils.i("showCount", "checkAdsCodeTimeCountReset 重置当前Code曝光ID的次数记录 adsCode " + adsCode);
            }
        }
    }

    public static boolean isHadShowAdsCodeId(String adsCode) {
        // Returns the updateAdConfig flag, which recordAdCodeConfigFetch sets and
        // checkAdsCodeTimeCountReset clears.
        return PrefsCleanUtil.getInstance().getBoolean(adsCode + "updateAdConfig");
    }

    public static void recordAdCodeConfigFetch(String adsCode) {
        LogUtils.i("showCount", "CleanAdUtils recordAdCodeConfigFetch 请求配置返回成功 " + adsCode);
        // Sets the flag that makes isInverTimeIn return true. The fetch count is therefore raised
        // at most once until the next counted show clears the flag.
        PrefsCleanUtil.getInstance().putBoolean(adsCode + "updateAdConfig", true);
    }

    /**
     * 隔天重置该code曝光次数
     *
     * @param adsCode
     */
    public static void resetAdCodeCountByDay(String adsCode) {
        // Uses its own TimeUtil key (the code plus adCodeCount), separate from the key
        // requestAdConfigByNet uses for its config refresh, so the two checks are tracked
        // independently. When this one fires, the fetch count returns to 1 and the per-ID count to
        // 0.
        if (TimeUtil.getShowTimeLimitDayOverZero(adsCode + "adCodeCount", 1)) {
            LogUtils.e("showCount", "CleanAdUtils resetAdCodeCountByDay 数据隔天重置了 " + adsCode);

            PrefsCleanUtil.getInstance().putInt(adsCode + "adShowCount", 1);

            PrefsCleanUtil.getInstance().putInt(adsCode + "time", 0);
        }
    }

    public static boolean isInverTimeIn(String adsCode) {
        // Returns true when the fetch count must not be raised. That happens while the config's
        // intervalTime, in minutes, has not yet passed since the last display, or while the
        // updateAdConfig flag is still set. For example, intervalTime 5 gives 5 * 1000 * 60 =
        // 300000 ms, so a code last shown 200000 ms ago is still inside the interval. Without a
        // stored config the interval test is skipped and only the flag decides.
        AdConfigBaseInfo config = AdController.getInstance().getAdConfigBaseInfoList(adsCode);
        if (config != null && config.getDetail() != null) {
            AdConfigBaseInfo.DetailBean detailBean = config.getDetail();
            //时间间隔
            if (detailBean.getIntervalTime() > 0 && System.currentTimeMillis() - detailBean.getLastDisplayTime() < detailBean.getIntervalTime() * 1000 * 60) {
                LogUtils.e("showCount", "CleanAdUtils isInverTimeIn 时间间隔内 次数不加 " + adsCode);
                return true;
            }
        }
        if (isHadShowAdsCodeId(adsCode)) {
            LogUtils.e("showCount", "CleanAdUtils isHadShowAdsCodeId Id未展示 次数不加 " + adsCode);
            return true;
        }
        LogUtils.i("showCount", "CleanAdUtils isInverTimeIn 时间间隔之外 次数正常加 " + adsCode);
        return false;//正常加
    }

    /**
     * 请求广告--网络 code 请求 id 变换
     *
     * @param adsCode        广告code
     * @param needToRequestAd 是不是主code 备选只拉配置 不请求广告
     */
    public static void requestAdConfigByNet(String adsCode, boolean needToRequestAd) {
        requestAdConfigByNet(adsCode, needToRequestAd, null);
    }

    /**
     * 拉取配置后把当前本地配置交给 callback（可为空）
     */
    public interface ConfigRequestCallback {
        /**
         * onFail gets a short reason or the exception message. onSuccess gets the config stored
         * after the update checks, which may still be the older local one.
         */
        void onFail(String failMsg);

        void onSuccess(AdConfigBaseInfo adConfig);
    }

    public static void requestAdConfigByNet(String adsCode, boolean needToRequestAd, final ConfigRequestCallback callback) {
        // For a main code the show counters are updated first, on the calling thread. After the
        // day reset, a code whose current ID has been shown at least once, and which is outside
        // isInverTimeIn, gets its fetch count raised and its flag set. The config is then fetched
        // on a background task. On success the stored config is replaced if anything relevant
        // changed, callback hears the stored config, and dealShowAD runs unless parameters were
        // already cached and nothing changed.
        if(!isBackUpAdCode(adsCode)){//仅主code
            resetAdCodeCountByDay(adsCode);
            boolean isTime = getAdsIdShowCount(adsCode) > 0;
            if(isTime && !isInverTimeIn(adsCode)){
                //加次数
                putCurrentFetchTimeCount(adsCode);
                //重置为未曝光
                recordAdCodeConfigFetch(adsCode);
            }
        }

        ThreadTaskUtil.executeNormalTask("-CleanAdUtils-requestAdConfigByNet-106--", new Runnable() {

            @Override
            public void run() {
                // Umeng counts request attempts only for the clean, speed and wx recommend codes.
                // onSuccess and reportAdSwitchFail count successes and failures for the same three
                // codes.
                if("clean_hot_recommend_gdtmedia_from_clean".equals(adsCode)){
                    UmengAnalytics.onEventOneKeyCount(CleanAppApplication.getInstance(), "clean_adswitch_request_times",
                            "scene", "清理完成页推荐位广告开关");
                }else if("clean_hot_recommend_gdtmedia_from_speed".equals(adsCode)){
                    UmengAnalytics.onEventOneKeyCount(CleanAppApplication.getInstance(), "clean_adswitch_request_times",
                            "scene", "加速完成页推荐位广告开关请求");
                }else if("clean_hot_recommend_gdtmedia_from_wx".equals(adsCode)){
                    UmengAnalytics.onEventOneKeyCount(CleanAppApplication.getInstance(), "clean_adswitch_request_times",
                            "scene", "微信完成页推荐位广告开关请求");
                }

                Logger.exi("CleanAd", " requestAdConfigByNet 广告配置 开始请求  AdPlaceCode " + adsCode);
                HttpClientController.getAdInfoNetForCarousel(adsCode, new HttpClientController.RequestResultListener() {
                    @Override
                    public void onSuccess(BaseResponseData response) {
                        Logger.exi("CleanAd", " requestAdConfigByNet 广告配置 请求成功 onSuccess AdPlaceCode " + adsCode);
                        if (response != null) {
                            // The response is cast without a type check, so it must be an
                            // AdConfigBaseInfo here; isShowAd tests with instanceof instead.
                            AdConfigBaseInfo config = (AdConfigBaseInfo) response;
                            if (config.getStatus() == 200 && config.getDetail() != null) {
                                //加一下数据上报
                                if("clean_hot_recommend_gdtmedia_from_clean".equals(adsCode)){
                                    UmengAnalytics.onEventOneKeyCount(CleanAppApplication.getInstance(), "clean_adswitch_suc_times",
                                            "scene", "清理完成页推荐位广告开关");
                                }else if("clean_hot_recommend_gdtmedia_from_speed".equals(adsCode)){
                                    UmengAnalytics.onEventOneKeyCount(CleanAppApplication.getInstance(), "clean_adswitch_suc_times",
                                            "scene", "加速完成页推荐位广告开关请求");
                                }else if("clean_hot_recommend_gdtmedia_from_wx".equals(adsCode)){
                                    UmengAnalytics.onEventOneKeyCount(CleanAppApplication.getInstance(), "clean_adswitch_suc_times",
                                            "scene", "微信完成页推荐位广告开关请求");
                                }

                                // Either update branch below sets this. It lets dealShowAD run
                                // again for a code whose parameters are already cached.
                                boolean needRefresh = false;
                                AdConfigBaseInfo localConfig = AdController.getInstance().getAdConfigBaseInfoList(adsCode);
                                String localUpdateTime = AdController.getInstance().getAdControllerUpdateTime(adsCode);
                                /*广告ID发生变化 刷新本地配置*/
                                if (localConfig != null && localConfig.getDetail() != null && config.getDetail() != null
                                        && !TextUtil.isEmpty(localConfig.getDetail().getAdsId()) && !localConfig.getDetail().getAdsId().equals(config.getDetail().getAdsId())) {
                                    AdInfoUtil.refreshAdInfo(localConfig, config);
                                    AdController.getInstance().putAdConfigBaseInfoList(adsCode, localConfig);
                                    needRefresh = true;
                                    LogUtils.i("showCount", " requestAdConfigByNet 更新广告ID配置 code " + config.getDetail().getAdsCode() + " ID " + config.getDetail().getAdsId());
                                }
                                /**隔天、更新时间或备选逻辑开关变化时 更新本地配置*/
                                if (TimeUtil.getShowTimeLimitDayOverZero(adsCode, 1) || TextUtil.isEmpty(localUpdateTime) ||
                                (!TextUtil.isEmpty(localUpdateTime) && !localUpdateTime.equals(config.getUpdateTime()))
                                 || (localConfig != null && config != null && localConfig.getDetail() != null && config.getDetail() != null
                                        && localConfig.getDetail().getIsEnableAlternativeLogic() != config.getDetail().getIsEnableAlternativeLogic())
                                        || (localConfig == null && config != null && config.getDetail() != null)) {
                                    Logger.exi("CleanAd", "requestAdConfigByNet onSuccess 广告配置数据发生改变 " + adsCode);
                                    // Saving the update time with the config means a later fetch
                                    // with the same updateTime skips this branch unless another
                                    // trigger fires.
                                    AdController.getInstance().putAdConfigBaseInfoList(adsCode, config);

                                    AdController.getInstance().putAdControllerUpdateTime(adsCode, config.getUpdateTime());
                                    saveAppIdFromNet(config);
                                    needRefresh = true;
                                }else{
                                    Logger.exi("CleanAd", "requestAdConfigByNet onSuccess 广告配置！木有！数据发生改变 " + adsCode);
                                }
                                /**本地没有记录、未缓存请求参数或配置有更新 需要处理广告数据*/
                                if (callback != null) {
                                    // callback receives the config now stored, which is the new
                                    // one only if one of the branches above saved it.
                                    callback.onSuccess(AdController.getInstance().getAdConfigBaseInfoList(adsCode));
                                }
                                // Skips dealShowAD when a config was already stored, parameters
                                // for the code are cached, and neither branch above changed
                                // anything. A requestAd call with cached parameters has then
                                // already issued the ad, so a second dealShowAD would request it
                                // again. A first fetch, with no stored config and a detail
                                // present, goes on to dealShowAD.
                                if ((localConfig != null || config == null || config.getDetail() == null)
                                        && CleanAdManager.adParamMap.containsKey(adsCode)
                                        && !needRefresh) {
                                    return;
                                } else {
                                    Logger.exi("CleanAd", "requestAdConfigByNet onSuccess  首次请求 " + adsCode);
                                }
                                // needToRequestAd passes the caller's choice through, so a
                                // fallback code fetched through requestBackupAdConfig is queued
                                // rather than requested.
                                dealShowAD(config, adsCode, needToRequestAd);
                            }else{
                                // A status other than 200, or a missing detail, is handled as a
                                // failed fetch.
                                reportAdSwitchFail(adsCode);
                                if (callback != null) callback.onFail("detail null");
                                Logger.e(Logger.TAG, "CleanAd", "ADController onSuccess response==detail=nullOrEmpty ");
                            }
                        } else {
                            reportAdSwitchFail(adsCode);
                            if (callback != null) callback.onFail("response null");
                            Logger.e(Logger.TAG, "CleanAd", "ADController onSuccess response==null ");
                        }

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        reportAdSwitchFail(adsCode);
                        if (callback != null) callback.onFail(ex.getMessage());
                        Logger.e(Logger.TAG, "CleanAd", "ADController onError AdPlaceCode " + adsCode + " arg0 " + ex.getMessage());
                    }

                });
            }
        });
    }

    /**
     * The failure counterpart of the Umeng counts in requestAdConfigByNet, for the same three
     * recommend codes; other codes report nothing.
     */
    private static void reportAdSwitchFail(String adsCode){
        if("clean_hot_recommend_gdtmedia_from_clean".equals(adsCode)){
            UmengAnalytics.onEventOneKeyCount(CleanAppApplication.getInstance(), "clean_adswitch_fail_times",
                    "scene", "清理完成页推荐位广告开关");
        }else if("clean_hot_recommend_gdtmedia_from_speed".equals(adsCode)){
            UmengAnalytics.onEventOneKeyCount(CleanAppApplication.getInstance(), "clean_adswitch_fail_times",
                    "scene", "加速完成页推荐位广告开关请求");
        }else if("clean_hot_recommend_gdtmedia_from_wx".equals(adsCode)){
            UmengAnalytics.onEventOneKeyCount(CleanAppApplication.getInstance(), "clean_adswitch_fail_times",
                    "scene", "微信完成页推荐位广告开关请求");
        }
    }
    /**
     * 保存网络下发的appId
     *
     * @param bean
     */
    private static void saveAppIdFromNet(AdConfigBaseInfo bean) {
        // Called after the config saves in requestAdConfigByNet, preLoadAdConfig and isShowAd. The
        // first commonSwitch entry's appId is written to a preference chosen by resource: 4, then
        // 2 or 15, then 10, each with its own key. Other resources, and empty appIds, store
        // nothing.
        if (bean != null & bean.getDetail() != null) {

            ThreadTaskUtil.executeNormalTask("-ADController-saveAppId-677--", new Runnable() {
                @Override
                public void run() {

                    if (bean.getDetail().getCommonSwitch() != null && bean.getDetail().getCommonSwitch().size() > 0) {
                        String appId = bean.getDetail().getCommonSwitch().get(0).getAppId();
                        int source = bean.getDetail().getResource();
                        if (!TextUtils.isEmpty(appId)) {
                            if (source == 4) {
                                PrefsCleanUtil.getInstance().putString("baidu_appid_from_net", appId);
                            } else if (source == 2 || source == 15) {
                                PrefsCleanUtil.getInstance().putString("gdt_appid_from_net", appId);
                            }else if (source == 10) {
                                PrefsCleanUtil.getInstance().putString("toutiao_appid_from_net", appId);
                            }

                        }
                    }
                }
            });
        }
    }


    public static void dealShowAD(AdConfigBaseInfo config, String adsCode, boolean needToRequestAd) {
        Logger.exi("CleanAd","CleanAdUtils---dealShowAD----586--  adsCode = "+adsCode + " needToRequestAd = "+needToRequestAd);
        // Turns a fetched config into request parameters for the code and stores them in
        // adParamMap. The detail must have at least one commonSwitch entry, and only the first
        // entry is used. A resource of 0 clears cached parameters from both the map and AdManager.
        // Parameters missing an appId (unless source 14 or 20 or adType 5) or missing an adsId are
        // cached but not requested. needToRequestAd chooses between a direct mainAdRequest and a
        // queued backupAdSourceRequest.
        AdConfigBaseInfo.DetailBean detailBean = config.getDetail();

        Logger.exi("CleanAd","CleanAdUtils---dealShowAD----586--  detailBean = "+detailBean);
        if (detailBean == null || detailBean.getCommonSwitch() == null || (detailBean.getCommonSwitch() != null && detailBean.getCommonSwitch().size() == 0)) {
            return;
        }

        Logger.exi("CleanAd","CleanAdUtils---dealShowAD----2222222--  adsCode = "+adsCode);

        if (detailBean.getCommonSwitch() != null) {

            int type;

            //备选code与其他逻辑归为一类
            if (adsCode.contains("_allbackup") || CleanDoneUtil.isRecommondBackup1(adsCode) || CleanDoneUtil.isNativeBackup1(adsCode) || CleanDoneUtil.isNativeBackup2(adsCode) || CleanDoneUtil.isRecommondBackup2(adsCode)) {
                type = 3;
            } else if (adsCode.contains("recommend") && !adsCode.contains("_allbackup")) {
                //热门推荐位+信息流
                type = 1;
            } else if ((adsCode.contains("clean_news_finish_") && !adsCode.contains("_allbackup") && !adsCode.contains("recommend"))
                    || (adsCode.startsWith("clean_oneandone_") && adsCode.endsWith("news_finishad"))) {
                type = 2;//信息流
            } else {
                //原生
                type = 4;
            }

            int requestType;
            //增加模板开关(广点通) /增加头条模板开关
            if ((config.getDetail().getResource() == 2 || config.getDetail().getResource() == 15)
                    && config.getDetail().getAdType() == 6) {
                requestType = 26;
            } else if(config.getDetail().getResource() == 10 && config.getDetail().getAdType() == 6){
                requestType = 106;
            } else {
                requestType = config.getDetail().getResource();
            }


            LogUtils.i("CleanAd", "CleanAdUtils dealShowAD 数据请求 getResource " + requestType + " adsCode " + adsCode+" adType = "+type);

            // Clears both AdManager's copy, through removeAdParam, and the map entry, so requestAd
            // finds nothing to request for a code whose resource is now 0.
            if (requestType == 0) {//不使用数据源 清除缓存的请求参数
                if (adParamMap.get(adsCode) != null) {
                    LogUtils.e("CleanAd", "CleanAdUtils dealShowAD 从有使用数据源转 不使用数据源 缓存数据更新 " + adsCode);
                    AdManager.get().removeAdParam(adParamMap.get(adsCode));
                    adParamMap.remove(adsCode);
                }
                return;
            }

            // appId and adsId come from the first commonSwitch entry only; biddingOriginAdRequest
            // is the path that uses every entry.
            AdSourceBean adSourceBean = AdSourceBean.buildAdConfig(requestType, type, config.getDetail().getId(),
                    detailBean.getCommonSwitch().get(0).getAppId(), detailBean.getCommonSwitch().get(0).getAdsId(),
                    adsCode, config.getDetail().getAdCount(), config.getDetail().getAdType());

            // The entry is stored before the appId and adsId checks below. A config with missing
            // IDs therefore still replaces older cached parameters, which requestAd then rejects
            // with its own checks.
            adParamMap.put(adsCode, adSourceBean);

            LogUtils.i("CleanAd", "CleanAdUtils requestAd更新保存记录 " + adsCode + " getSource " + adSourceBean.getSource() + " getAdsId " + adSourceBean.getAdsId()+ " needToRequestAd " + needToRequestAd);

            // Sources 14 and 20, and adType 5, may lack an appId here, while requestAd allows a
            // missing appId only for source 14.
            if (TextUtils.isEmpty(adSourceBean.getAppId()) && adSourceBean.getSource() != 14
                    && adSourceBean.getSource() != 20 && adSourceBean.getAdType() != 5) {
                return;
            }
            if (TextUtils.isEmpty(adSourceBean.getAdsId())) {
                return;
            }

            /**主code请求广告 备选只取配置 **/
            if (needToRequestAd){
                Logger.exi("CleanAd","CleanAdUtils 请求第三方广告 首次请求 "+adsCode+"  "+ detailBean.getCommonSwitch().get(0).getAdsId());
                mainAdRequest(adSourceBean,adsCode,detailBean.getAdType());
            }else{
                Logger.exi("CleanAd","CleanAdUtils 请求第三方广告备选配置 不请求广告，只取配置 "+adsCode+"  "+ detailBean.getCommonSwitch().get(0).getAdsId());
                backupAdSourceRequest(adSourceBean,adsCode,detailBean.getAdType());
            }
        }
    }


    public static void requestBackupAdConfig(String adsCode) {
        // Codes that CleanDoneUtil.isSecondBackupCode accepts are fetched with needToRequestAd
        // false, so dealShowAD only queues them through backupAdSourceRequest. Other codes are
        // requested directly once their config arrives.
        Logger.exi("CleanAd", "CleanAdUtils requestBackupAdConfig adsCode =  " + adsCode);

        requestAdConfigByNet(adsCode,!CleanDoneUtil.isSecondBackupCode(adsCode));//二级备选code只取配置 不请求广告
    }

    public CleanDoneConfigAndCodesBean requestAllAd(int currentPage,CleanDoneConfigBean configBean){

        // With the default of false, a device that never stored this switch gets no finish-page
        // ads planned, and the method returns null.
        if (!PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, false)) {
            return null;
        }
        // Set only in the video-unlock step near the end.
        boolean showFinishAd = false;//仅用于视频解锁

        List<String> adCodes = new ArrayList<>();

        CleanAdCodeBean cleanAdCodeBean = new CleanAdCodeBean();

        //初始化动画后插屏广告
        int animationAdType = CleanAdConfig.showAnimationAdType(configBean);
        // Computed before the page switch because the page cases read getInsertAdCode and
        // getBackAdCode to look up their fallback lists.
        String insertAdCode = getAnimationAdCode(currentPage,animationAdType);

        cleanAdCodeBean.setInsertAdCode(insertAdCode);

        //初始化返回页广告
        int backAdType = CleanAdConfig.showBackAdType(configBean);

        String backAdCode = getBackAdCodeByType(currentPage,backAdType);

        cleanAdCodeBean.setBackAdCode(backAdCode);

        // Maps a main code to its fallback codes. Only pages 10001 and 10003 copy lists from it,
        // so other pages leave every fallback list null, and requestBackup2Ad finds nothing to do
        // for them.
        Map<String,List<String>> backUpCodeMap = CleanDoneUtil.provideBackupMap();

        switch (currentPage) {
            case 10001:
                //完成页热门加速位
                cleanAdCodeBean.setHurryDoneCode("clean_jsfinish_animation_finishad");
                cleanAdCodeBean.setHeadCode("clean_hot_recommend_gdtmedia_from_speed");
                // Every page stores its two video fallback codes. addFinishAdCodes adds them when
                // the animation ad or the back ad is a full-screen video.
                cleanAdCodeBean.setVideoBackUpCodes("clean_jsfinish_screenvideo_spare1","clean_jsfinish_screenvideo_spare2");

                String cpcCode = "clean_jsfinish_animation_cpad";
                cleanAdCodeBean.setInterstitialAboveAdCode(cpcCode);

                //初始化动画广告
                cleanAdCodeBean.setInsertBackUpCodes(backUpCodeMap.get(cleanAdCodeBean.getInsertAdCode()));

                //初始化热门位备选
                cleanAdCodeBean.setHeadCodeBackUpCodes(backUpCodeMap.get(cleanAdCodeBean.getHeadCode()));

                //初始化快速完成代码
                cleanAdCodeBean.setHurryDoneBackUpCodes(backUpCodeMap.get(cleanAdCodeBean.getHurryDoneCode()));

                //初始化切页面广告
                cleanAdCodeBean.setBackAdBackUpCodes(backUpCodeMap.get(cleanAdCodeBean.getBackAdCode()));

                addFinishAdCodes(currentPage,configBean,adCodes,cleanAdCodeBean,true);

                break;
            case 10002:
                //完成页热门微信位
                cleanAdCodeBean.setHurryDoneCode("clean_wxfinish_animation_finishad");
                cleanAdCodeBean.setHeadCode("clean_hot_recommend_gdtmedia_from_wx");
                cleanAdCodeBean.setVideoBackUpCodes("clean_wxfinish_screenvideo_spare1","clean_wxfinish_screenvideo_spare2");

                cpcCode = "clean_elsefinish_animation_cpad";
                cleanAdCodeBean.setInterstitialAboveAdCode(cpcCode);

                addFinishAdCodes(currentPage,configBean,adCodes,cleanAdCodeBean,false);

                break;
            case 10003:
                //完成页热门清理位
                cleanAdCodeBean.setHurryDoneCode("clean_lafinish_animation_finishad");
                cleanAdCodeBean.setHeadCode("clean_hot_recommend_gdtmedia_from_clean");
                cleanAdCodeBean.setVideoBackUpCodes("clean_ljfinish_screenvideo_spare1","clean_ljfinish_screenvideo_spare2");

                cpcCode = "clean_lafinish_animation_cpad";
                cleanAdCodeBean.setInterstitialAboveAdCode(cpcCode);

                //初始化动画广告
                cleanAdCodeBean.setInsertBackUpCodes(backUpCodeMap.get(cleanAdCodeBean.getInsertAdCode()));

                //初始化热门位备选
                cleanAdCodeBean.setHeadCodeBackUpCodes(backUpCodeMap.get(cleanAdCodeBean.getHeadCode()));

                //初始化快速完成代码
                cleanAdCodeBean.setHurryDoneBackUpCodes(backUpCodeMap.get(cleanAdCodeBean.getHurryDoneCode()));

                //初始化切页面广告
                cleanAdCodeBean.setBackAdBackUpCodes(backUpCodeMap.get(cleanAdCodeBean.getBackAdCode()));

                addFinishAdCodes(currentPage,configBean,adCodes,cleanAdCodeBean,true);

                break;
            case 10004:
                //完成页热门位
                cleanAdCodeBean.setHurryDoneCode("clean_tzfinish_animation_finishad");
                cleanAdCodeBean.setHeadCode("clean_hot_recommend_gdtmedia_from_notify");
                cleanAdCodeBean.setVideoBackUpCodes("clean_tzlfinish_screenvideo_spare1","clean_tzlfinish_screenvideo_spare2");

                cpcCode = "clean_elsefinish_animation_cpad";
                cleanAdCodeBean.setInterstitialAboveAdCode(cpcCode);

                addFinishAdCodes(currentPage,configBean,adCodes,cleanAdCodeBean,false);

                break;
            case 10006:
                //完成页热门专清位
                cleanAdCodeBean.setHurryDoneCode("clean_qqfinish_animation_finishad");
                cleanAdCodeBean.setHeadCode("clean_hot_recommend_gdtmedia_from_qq");
                cleanAdCodeBean.setVideoBackUpCodes("clean_qqfinish_screenvideo_spare1","clean_qqfinish_screenvideo_spare2");

                cpcCode = "clean_elsefinish_animation_cpad";
                cleanAdCodeBean.setInterstitialAboveAdCode(cpcCode);

                addFinishAdCodes(currentPage,configBean,adCodes,cleanAdCodeBean,false);

                break;
            case 10008:
                //完成页热门专清位
                cleanAdCodeBean.setHurryDoneCode("clean_tpfinish_animation_finishad");
                cleanAdCodeBean.setHeadCode("clean_hot_recommend_gdtmedia_from_pic");

                String zztjCode = "clean_pic_finish_page_gdt_zztj";
                cleanAdCodeBean.setZztjCode(zztjCode);

                cleanAdCodeBean.setVideoBackUpCodes("clean_tpfinish_screenvideo_spare1","clean_tpfinish_screenvideo_spare2");

                cpcCode = "clean_elsefinish_animation_cpad";
                cleanAdCodeBean.setInterstitialAboveAdCode(cpcCode);

                addFinishAdCodes(currentPage,configBean,adCodes,cleanAdCodeBean,false);

                break;
            case 10011:
                //完成页热门专清位
                cleanAdCodeBean.setHurryDoneCode("clean_xzfinish_animation_finishad");
                cleanAdCodeBean.setHeadCode("clean_hot_recommend_gdtmedia_from_uninstall");
                cleanAdCodeBean.setVideoBackUpCodes("clean_xzfinish_screenvideo_spare1","clean_xzfinish_screenvideo_spare2");

                cpcCode = "clean_elsefinish_animation_cpad";
                cleanAdCodeBean.setInterstitialAboveAdCode(cpcCode);

                addFinishAdCodes(currentPage,configBean,adCodes,cleanAdCodeBean,false);

                break;
            case 10015:
                //完成页热门专清位
                cleanAdCodeBean.setHurryDoneCode("clean_sdfinish_animation_finishad");
                cleanAdCodeBean.setHeadCode("clean_hot_recommend_gdtmedia_from_antivirus");
                cleanAdCodeBean.setVideoBackUpCodes("clean_sdfinish_screenvideo_spare1","clean_sdfinish_screenvideo_spare2");

                cpcCode = "clean_elsefinish_animation_cpad";
                cleanAdCodeBean.setInterstitialAboveAdCode(cpcCode);

                addFinishAdCodes(currentPage,configBean,adCodes,cleanAdCodeBean,false);

                break;
            case 10016:
                //完成页热门专清位
                cleanAdCodeBean.setHurryDoneCode("clean_kmfinish_animation_finishad");
                cleanAdCodeBean.setHeadCode("clean_hot_recommend_gdtmedia_from_kmyh");
                cleanAdCodeBean.setVideoBackUpCodes("clean_kmfinish_screenvideo_spare1","clean_kmfinish_screenvideo_spare2");

                cpcCode = "clean_elsefinish_animation_cpad";
                cleanAdCodeBean.setInterstitialAboveAdCode(cpcCode);

                addFinishAdCodes(currentPage,configBean,adCodes,cleanAdCodeBean,false);

                break;
            case 10014:
                //完成页热门安全位
                cleanAdCodeBean.setHurryDoneCode("clean_aqcheck_animation_finishad");
                cleanAdCodeBean.setHeadCode("clean_hot_recommend_gdtmedia_from_aqcheck");
                cleanAdCodeBean.setVideoBackUpCodes("clean_aqfinish_screenvideo_spare1","clean_aqfinish_screenvideo_spare2");

                cpcCode = "clean_elsefinish_animation_cpad";
                cleanAdCodeBean.setInterstitialAboveAdCode(cpcCode);

                addFinishAdCodes(currentPage,configBean,adCodes,cleanAdCodeBean,false);

                break;

        }


        Logger.exi("CleanAd","adcode 信息 ：  "+cleanAdCodeBean);

        // Each code goes through requestAd. Codes with cached parameters are requested at once,
        // and every code also gets its config refreshed.
        for(String adCode:adCodes){
            Logger.exi("CleanAd","CleanAdUtils 请求广告code配置  "+adCode);
            requestAd(adCode);
        }


        // Pages 10001 and 10003 always set up their page fallbacks, and add the app-wide ones only
        // for finish styles 1 and 31. Every other page gets only the app-wide fallbacks.
        int finishType = CleanAdConfig.getFinishStyle(configBean);
        if (currentPage == 10001 || currentPage == 10003) {

            //添加备选逻辑
            initMapBackUpRequest(cleanAdCodeBean,configBean);

            if (finishType == 1 || finishType == 31) {
                initBackUpRequest();
            }

        } else {
            initBackUpRequest();//初始化备选广告
        }

        /**完成页视频解锁预请求**/
        String cacheKey = null;
        // The video-unlock pre-request covers finish styles 1 and 31 on six pages. Each page has
        // its own cache key and VideoLockShowUtil switch, and the switch must be on. Nothing here
        // reads the listener's result. AppUtil.countRamdomRunningApp runs on a background task
        // alongside.
        if (finishType == 1 || finishType == 31) {
            if (currentPage == 10001) {
                cacheKey = "finish_memory";
                showFinishAd = VideoLockShowUtil.isFinishMemoryOpen();
            } else if (currentPage == 10003) {
                cacheKey = "finish_junk";
                showFinishAd = VideoLockShowUtil.isFinishJunkOpen();
            } else if (currentPage == 10002) {
                cacheKey = "finish_wx";
                showFinishAd = VideoLockShowUtil.isFinishWxOpen();
            } else if (currentPage == 10008) {
                cacheKey = "finish_deep";
                showFinishAd = VideoLockShowUtil.isFinishDeepOpen();
            } else if (currentPage == 10006) {
                cacheKey = "finish_qq";
                showFinishAd = VideoLockShowUtil.isFinishQQOpen();
            }else if (currentPage == 10016) {
                cacheKey = "finish_stuck_optimize";
                showFinishAd = VideoLockShowUtil.isFinishOptimizeOpen();
            }

            if (showFinishAd && cacheKey != null) {
                AdUtil.requestVideoUnlockCycle(cacheKey, new AdUtil.RequestListener() {
                    @Override
                    public void success(CleanVideoUnlockTriggerBean data) {

                    }

                    @Override
                    public void fail(CleanVideoUnlockTriggerBean data) {

                    }
                });
                ThreadTaskUtil.executeNormalTask("countRamdomRunningApp", new Runnable() {
                    @Override
                    public void run() {
                        AppUtil.countRamdomRunningApp();
                    }
                });
            }
        }

        /**切页面的视频解锁**/
        requestBackVideoUnlock(currentPage,configBean);

        // The bean pairs the config with the codes chosen above, for requestBackup2Ad.
        return new CleanDoneConfigAndCodesBean(configBean,cleanAdCodeBean);
    }

    private void requestBackVideoUnlock(int currentPage, CleanDoneConfigBean configBean) {
        // The same pre-request for the back page. It applies only when the back ad type is 4 and
        // the config enables the second clean banner, and it covers nine pages. configBean is
        // dereferenced once backAdType is 4, so it must not be null on that path.
        boolean showBackVideoAd = false;
        String backCachekey = null;
        int backAdType = CleanAdConfig.showBackAdType(configBean);
        /**切页面1+1信息流时 视频解锁**/
        if(backAdType == 4 && configBean.isEnableSecondCleanBanner()){
            if (currentPage == 10001) {
                backCachekey = "finish_back_memory";
                showBackVideoAd = VideoLockShowUtil.isFinishBackMemoryOpen();
            } else if (currentPage == 10003) {
                backCachekey = "finish_back_junk";
                showBackVideoAd = VideoLockShowUtil.isFinishBackJunkOpen();
            } else if (currentPage == 10002) {
                backCachekey = "finish_back_wx";
                showBackVideoAd = VideoLockShowUtil.isFinishBackWxOpen();
            } else if (currentPage == 10008) {
                backCachekey = "finish_back_deep";
                showBackVideoAd = VideoLockShowUtil.isFinishBackDeepOpen();
            } else if (currentPage == 10006) {
                backCachekey = "finish_back_qq";
                showBackVideoAd = VideoLockShowUtil.isFinishBackQQOpen();
            }else if (currentPage == 10015) {
                    backCachekey = "finish_back_antivirus";
                    showBackVideoAd = VideoLockShowUtil.isFinishBackAntivirusOpen();
            } else if (currentPage == 10014) {
                backCachekey = "finish_back_safe";
                showBackVideoAd = VideoLockShowUtil.isFinishBackSafeOpen();
            } else if (currentPage == 10004) {
                backCachekey = "finish_back_notify";
                showBackVideoAd = VideoLockShowUtil.isFinishBackNotifyOpen();
            }else if (currentPage == 10016) {
                backCachekey = "finish_back_stuck_optimize";
                showBackVideoAd = VideoLockShowUtil.isFinishBackOptimizeOpen();
            }

            if (showBackVideoAd && backCachekey != null) {
                AdUtil.requestVideoUnlockCycle(backCachekey, new AdUtil.RequestListener() {
                    @Override
                    public void success(CleanVideoUnlockTriggerBean data) {

                    }

                    @Override
                    public void fail(CleanVideoUnlockTriggerBean data) {

                    }
                });
                ThreadTaskUtil.executeNormalTask("countRamdomRunningApp", new Runnable() {
                    @Override
                    public void run() {
                        AppUtil.countRamdomRunningApp();
                    }
                });
            }
        }
    }



    /*主code没有广告时 请求备选code*/
    public void requestBackup2Ad(CleanDoneConfigAndCodesBean bean) {
        // Takes the bean requestAllAd returned and, for each slot whose main code has no ad in
        // AdManager yet, requests a fallback code. A null bean, or one missing its parts, returns
        // at once. Each fallback list is read at indexes 0 and 1, so it needs at least two
        // entries, or get throws IndexOutOfBoundsException.
        if (bean == null || bean.getCleanAdCodeBean() == null || bean.getConfigBean() == null) {
            return;
        }
        Logger.exi("CleanAd", "CleanAdUtils---requestBackup2Ad - 2s后 判断是否有广告 ------------------------- ");
        CleanDoneConfigBean configBean = bean.getConfigBean();
        CleanAdCodeBean cleanAdCodeBean = bean.getCleanAdCodeBean();

        //动画后插屏广告
        int animationAdType = CleanAdConfig.showAnimationAdType(configBean);
        // Only animation type 3 looks for interstitial fallbacks here.
        if (animationAdType == 3) {
            String insertCode = cleanAdCodeBean.getInsertAdCode();
            if (cleanAdCodeBean.getInsertBackUpCodes() != null) {
                List<String> insertBackUpCodeList = cleanAdCodeBean.getInsertBackUpCodes();
                requestBackupIfNoAd(insertCode, insertBackUpCodeList.get(0), insertBackUpCodeList.get(1));
            }
        }

        int finishType = CleanAdConfig.getFinishStyle(configBean);
        if (finishType == 1 || finishType == 25 || finishType == 31) {
            //完成页热门加速位
            String headCode = cleanAdCodeBean.getHeadCode();
            if (cleanAdCodeBean.getHeadCodeBackUpCodes() != null) {
                List<String> headBackUpCodeList = cleanAdCodeBean.getHeadCodeBackUpCodes();
                requestBackupIfNoAd(headCode, headBackUpCodeList.get(0), headBackUpCodeList.get(1));
            }
        } else {
            //完成页半全屏广告
            String fullAdCode = cleanAdCodeBean.getHurryDoneCode();
            if (cleanAdCodeBean.getHurryDoneBackUpCodes() != null) {
                List<String> fullBackUpCodeList = cleanAdCodeBean.getHurryDoneBackUpCodes();
                String backup1 = fullBackUpCodeList.get(0);
                String backup2 = fullBackUpCodeList.get(1);
                // The quick-finish slot is checked only while its main code still has show counts
                // left.
                if (getInstance().isTime2AdShowCount(fullAdCode)) {
                    requestBackupIfNoAd(fullAdCode, backup1, backup2);
                }
            }
        }

        //返回页广告
        int backAdType = CleanAdConfig.showBackAdType(configBean);
        if (backAdType == 3) {
            String backCode = cleanAdCodeBean.getBackAdCode();
            if (cleanAdCodeBean.getBackAdBackUpCodes() != null) {
                List<String> backBackUpCodeList = cleanAdCodeBean.getBackAdBackUpCodes();
                // The back slot takes the second entry of its list and checks the main code with
                // AdManager.isHaveAd and 1, not with requestBackupIfNoAd's native and template
                // checks.
                String backup1 = backBackUpCodeList.get(1);
                if (isNativeAd(backCode) || isNeedTemplateAd(backCode)) {
                    boolean hasNativeAd = AdManager.get().isHaveAd(1, backCode, false);
                    Logger.exi("CleanAd", "CleanAdUtils---requestBackup2Ad - 2s后 主code 是否有广告 " + hasNativeAd);
                    if (!hasNativeAd){
                        requestAd(backup1);
                    }
                }
            }
        }

        Logger.exi("CleanAd", "CleanAdUtils---requestBackup2Ad - 2s后 判断是否有广告 end ------------------------- ");
    }

    /*主code没有原生或模板广告时 加载第二个备选code*/
    private void requestBackupIfNoAd(String fullAdCode, String backup1, String backup2) {
        // Acts only when the main code's stored config is native (adType 3) or template (6), and
        // asks AdManager for both kinds of ad under that code. When neither is cached, the second
        // fallback is requested with isRequestConfig false. It therefore goes out only if its
        // parameters are already in adParamMap, and its config is not refetched.
        if (isNativeAd(fullAdCode) || isNeedTemplateAd(fullAdCode)) {
            boolean hasNativeAd = AdManager.get().isHaveNativeAd(4, fullAdCode, false);
            boolean hasTemplateAd = AdManager.get().isHaveTemplateAd(4, fullAdCode, 0, false);
            Logger.exi("CleanAd", "CleanAdUtils---2s后主code =  " + fullAdCode + "--是否有原生广告 " + hasNativeAd + " 是否有模板广告 " + hasTemplateAd);
            if (!(hasNativeAd || hasTemplateAd)){
                //二次加载
                requestAd(backup2, false);
            }
        }
    }

    public void requestAd(String adsCode) {
        // Requests the ad and also refreshes its config.
        requestAd(adsCode,true);
    }

    /**
     * 请求广告--网络 code 请求 id 变换
     *
     * @param adsCode        广告code
     */
    public void requestAd(String adsCode,boolean isRequestConfig) {
        // There are two paths. With cached parameters, the ad is requested now from them. Without
        // them, nothing is requested here, and only the config fetch below can lead to a request
        // through dealShowAD. An empty appId (except for source 14) or an empty adsId stops both
        // the request and the config fetch, and debug builds show a toast.
        if (adParamMap.containsKey(adsCode)) {
            AdSourceBean adParam = adParamMap.get(adsCode);
            Logger.exi("CleanAd", "CleanAdUtils 请求第三方广告 有hashmap保存记录 " + adsCode + " getSource " + adParam.getSource() + " getAdsId " + adParam.getAdsId()+ " adParam.getSource() " + adParam.getSource());

            if (TextUtils.isEmpty(adParam.getAppId()) && adParam.getSource() != 14
            ) {
                if (AdLibConfig.isDebug) {
                    ToastUitl.showLong("appId 为空 请检查后台广告配置 " + adsCode);
                }
                return;
            }
            if (TextUtils.isEmpty(adParam.getAdsId()) && adParam.getSource() != 14
            ) {
                if (AdLibConfig.isDebug) {
                    ToastUitl.showLong("adsId 为空 请检查后台广告配置 " + adsCode);
                }
                return;
            }

            AdConfigBaseInfo config = AdController.getInstance().getAdConfigBaseInfoList(adsCode);
            // -1 matches no adType branch in mainAdRequest. GDT and Toutiao sources then take
            // their native loaders unless the cached source is already 26 or 106, and source 20
            // requests nothing.
            mainAdRequest(adParam,adsCode, config != null && config.getDetail() != null ? config.getDetail().getAdType() : -1);
        }
        Logger.exi("CleanAd", "CleanAdUtils requestAd adsCode =  " + adsCode+" ，isReqConfig +"+isRequestConfig);
        if(isRequestConfig){
            CleanAdManager.requestAdConfigByNet(adsCode, true);
        }
    }

    public static void mainAdRequest(AdSourceBean adParam,String adsCode,int adType){
        // The direct counterpart of backupAdSourceRequest: it builds the loader for the source and
        // passes it to AdManager.requestAd. Splash and interstitial codes are skipped for every
        // feed loader, as are GDT full-screen codes. Toutiao (10) and source 20 with adType 5 are
        // preloaded through FullVideoPreloader instead, only while the code has show counts and is
        // not a fallback full-screen code. Sources 1 and 14 go to SelfAdController; any other
        // source does nothing.
        Logger.exi("CleanAd","CleanAdUtils---mainAdRequest----1131--  adsCode = "+adsCode+" adType = " + adType);
        switch (adParam.getSource()) {
            case 4:
                if (!CleanAdManager.getInstance().isSplashAd(adsCode) && !CleanAdManager.getInstance().isInterstitialAd(adsCode)) {
                    BaiduNativeAdLoader adRequestLib = new BaiduNativeAdLoader(adParam);
                    adRequestLib.setRequestListener(requestListener);
                    AdManager.get().requestAd(adRequestLib);
                }
                break;
            case 2:
            case 15:
                if (!CleanAdManager.getInstance().isSplashAd(adsCode) && !CleanAdManager.getInstance().isGDTFullAdType(adsCode)
                        && !CleanAdManager.getInstance().isInterstitialAd(adsCode)) {
                    // The same in-place rewrite to 26 as in backupAdSourceRequest, so the next
                    // request for this cached entry goes straight to case 26.
                    if (adType == 6) {
                        //模板广告
                        adParam.setSource(26);
                        GdtTemplateAdLoader adRequestLib = new GdtTemplateAdLoader(adParam);
                        adRequestLib.setRequestListener(requestListener);
                        AdManager.get().requestAd(adRequestLib);
                    } else {
                        GdtNativeAdLoader adRequestLib = new GdtNativeAdLoader(adParam);
                        adRequestLib.setRequestListener(requestListener);
                        AdManager.get().requestAd(adRequestLib);
                    }
                }
                break;
            case 106:
                if (!CleanAdManager.getInstance().isSplashAd(adsCode) && !CleanAdManager.getInstance().isInterstitialAd(adsCode)) {
                    ToutiaoExpressAdLoader adRequestLib = new ToutiaoExpressAdLoader(adParam);
                    adRequestLib.setRequestListener(requestListener);
                    AdManager.get().requestAd(adRequestLib);
                }
                break;

            case 10:
                if (!CleanAdManager.getInstance().isSplashAd(adsCode) && !CleanAdManager.getInstance().isInterstitialAd(adsCode)) {
                    if (adType == 6) {
                        adParam.setSource(106);
                        Logger.exi("CleanAd", "CleanAdUtils dealShowAD AD_TOUTIAO_EXPRESS  " + adsCode);
                        ToutiaoExpressAdLoader adRequestLib = new ToutiaoExpressAdLoader(adParam);
                        adRequestLib.setRequestListener(requestListener);
                        AdManager.get().requestAd(adRequestLib);
                    } else if (adType == 5) {
                        boolean isBackUp = CleanDoneUtil.isBackupFullAd(adsCode);//备选的不走
                        Logger.exi("CleanAd","CleanAdUtils---mainAdRequest----1056--  "+adsCode + "  是否是备选的全屏视频，是的话就不走 preloadToutiaoFullVideoAd"+isBackUp);
                        if (getInstance().isTime2AdShowCount(adsCode) && !isBackUp) {
                        /*头条全屏视频请求后马上缓存*/
                            FullVideoPreloader.preloadToutiaoFullVideoAd(adsCode);
                        }
                    } else {
                        Logger.exi("CleanAd", "CleanAdUtils dealShowAD AD_TOUTIAO  " + adsCode);
                        ToutiaoNativeAdLoader adRequestLib = new ToutiaoNativeAdLoader(adParam);
                        adRequestLib.setRequestListener(requestListener);
                        AdManager.get().requestAd(adRequestLib);
                    }
                }
                break;

            case 17:
                if (!CleanAdManager.getInstance().isSplashAd(adsCode) && !CleanAdManager.getInstance().isInterstitialAd(adsCode)) {
                    OppoNativeAdLoader adRequestLib = new OppoNativeAdLoader(adParam);
                    adRequestLib.setRequestListener(requestListener);
                    AdManager.get().requestAd(adRequestLib);
                }
                break;
            case 20:
                if(adType == 5){
                    boolean isBackUp = CleanDoneUtil.isBackupFullAd(adsCode);//备选的不走
                    Logger.exi("CleanAd","CleanAdUtils---mainAdRequest----1056--  "+adsCode + "  是否是备选的全屏视频，是的话就不走 preloadKSFullVideoAd "+isBackUp);
                    if (getInstance().isTime2AdShowCount(adsCode) && !isBackUp) {
                        FullVideoPreloader.preloadKSFullVideoAd(adsCode);
                    }
                }
                break;
            case 26:
                if (!CleanAdManager.getInstance().isSplashAd(adsCode) && !CleanAdManager.getInstance().isInterstitialAd(adsCode)) {
                    GdtTemplateAdLoader adRequestLib = new GdtTemplateAdLoader(adParam);
                    adRequestLib.setRequestListener(requestListener);
                    AdManager.get().requestAd(adRequestLib);
                }
                break;
            case 1:
            case 14:
                // SelfAdController gets only the code; adParam is not passed on.
                SelfAdController.getInstance().requesSelfAd(adsCode);
                break;
        }
    }


    private void addFinishAdCodes(int currentPage,CleanDoneConfigBean configBean ,List<String> adCodes, CleanAdCodeBean cleanAdCodeBean,boolean needProcessBackUp2) {
        // Appends to adCodes the codes the page should request, judged from the config's types. In
        // order: the animation interstitial; the video fallback codes, at most once; the back ad;
        // then either the head code (finish styles 1, 25, 31) or the quick-finish code. A 1+1 back
        // page with recommend on adds the head code and its fallbacks, and display content 1 adds
        // the cpc code. A null config fetches fresh page switches, preloads news and adds the head
        // code.
        if (configBean != null) {

            LogUtils.i("CleanAd", "CleanAdUtils addFinishAdCodes currentChangePage " + CleanAdConfig.currentChangePageTime(configBean));

            int animationAdType = CleanAdConfig.showAnimationAdType(configBean);
            if (CleanAdConfig.isShowAnimationAd(animationAdType)) {
                //动画后插屏广告
                Logger.exi("CleanAd", "CleanAdUtils addFinishAdCodes  动画后插屏广告 " + cleanAdCodeBean.getInsertAdCode());
                adCodes.add(cleanAdCodeBean.getInsertAdCode());
            }

            if (CleanAdConfig.isAnimFullVideoAd(animationAdType)) {
                adCodes.addAll(Arrays.asList(cleanAdCodeBean.getVideoBackUpCodes()));
            }

            int backAdType = CleanAdConfig.showBackAdType(configBean);
            if (CleanAdConfig.isShowBackAd(backAdType)) {
                Logger.exi("CleanAd", "CleanAdUtils addFinishAdCodes 完成页返回全屏广告 backAdType = "+backAdType);
                adCodes.add(cleanAdCodeBean.getBackAdCode());
            }

            // This second check keeps the video fallback codes from being added twice when both
            // the animation ad and the back ad are full-screen videos.
            if (!CleanAdConfig.isAnimFullVideoAd(animationAdType) && CleanAdConfig.isBackFullVideoAd(backAdType)) {
                adCodes.addAll(Arrays.asList(cleanAdCodeBean.getVideoBackUpCodes()));
            }

            int finishType = CleanAdConfig.getFinishStyle(configBean);
            if (finishType == 1 || finishType == 25 || finishType == 31) {
                //完成页热门加速位
                if (CleanAdConfig.isFinishStyle(configBean, 1) || CleanAdConfig.isFinishStyle(configBean, 31)) {
                    Logger.exi("CleanAd", "CleanAdUtils addFinishAdCodes 热门位+信息流 ");
                    preloadNewsData(currentPage);
                }
                adCodes.add(cleanAdCodeBean.getHeadCode());
            } else {
                //完成页半全屏广告
                Logger.exi("CleanAd", "CleanAdUtils addFinishAdCodes 半全屏纯广告 " + cleanAdCodeBean.getHurryDoneCode());
                adCodes.add(cleanAdCodeBean.getHurryDoneCode());
            }

            /*完成页返回1+1的信息流 热门位代码和备选代码*/
            if (backAdType == 4) {
                // With a 1+1 back page, the head code may already be in the list from the branch
                // above, so it can be requested twice.
                Back1Add1ConfigBean back1Add1ConfigBean = CleanAdConfig.get1Add1InnerSwitch(configBean);
                if (back1Add1ConfigBean.isEnableInfoFlowModule()) {
                    //预拉取切页面1+1广告
                    preload1add1NewsData(currentPage);
                }
                if (back1Add1ConfigBean.isShow1Add1Recommond()) {
                    //预拉取切页面热门广告位
                    adCodes.add(cleanAdCodeBean.getHeadCode());
                    if (cleanAdCodeBean.getHeadCodeBackUpCodes() != null) {
                        adCodes.addAll(cleanAdCodeBean.getHeadCodeBackUpCodes());
                    }
                }
            }

            //完成页cpc
            int cpcType = CleanAdConfig.getDisplayContent(configBean);
            if (cpcType == 1) {
                adCodes.add(cleanAdCodeBean.getInterstitialAboveAdCode());
            }
        } else {
            Logger.exi("CleanAd", "CleanAdUtils addFinishAdCodes 未获取完成页配置 默认信息流 ");
            // The config is fetched again for later visits; this visit still preloads news and
            // requests the head code as its default.
            CleanAdConfig.requestPageSwitches();//重新拉取配置

            preloadNewsData(currentPage);
            adCodes.add(cleanAdCodeBean.getHeadCode());
        }
    }

    public void preloadNewsData(int currentPage) {
        // Starts a first-page news load under the page's channel name. Unmapped pages, 10004 and
        // 10012 all use the speed channel sjjs. The controller is created with null and not kept,
        // so this method hands nothing back.
        CleanFinishNewsControler controler = new CleanFinishNewsControler(null);
        String fromPage = "sjjs";
        switch (currentPage) {
            case 10001:
                fromPage = "sjjs";
                break;
            case 10003:
                fromPage = "ljsm";
                break;
            case 10002:
                fromPage = "wxql";
                break;
            case 10004:
                fromPage = "sjjs";
                break;
            case 10006:
                fromPage = "qqql";
                break;
            case 10008:
                fromPage = "tpzq";
                break;
            case 10013:
                fromPage = "yyfsj";
                break;
            case 10015:
                fromPage = "sjsd";
                break;
            case 10016:
                fromPage = "kmyh";
                break;
            case 10012:
                fromPage = "sjjs";
                break;
            case 10014:
                fromPage = "aqjc";
                break;
        }
        Logger.exi("CleanAd", "CleanAdUtils preloadNewsData  开始预加载信息流");
        controler.loadCleanFinishNewsData(fromPage, 1);
    }

    public void preload1add1NewsData(int currentPage) {
        // The 1+1 version of preloadNewsData: each channel is a page name plus _1+1. Page 10003
        // uses ljql_1+1 and 10008 uses sdql_1+1, where preloadNewsData uses ljsm and tpzq.
        CleanFinishNewsControler controler = new CleanFinishNewsControler(null);
        String fromPage = "sjjs_1+1";
        switch (currentPage) {
            case 10001:
                fromPage = "sjjs_1+1";
                break;
            case 10003:
                fromPage = "ljql_1+1";
                break;
            case 10002:
                fromPage = "wxql_1+1";
                break;
            case 10004:
                fromPage = "sjjs_1+1";
                break;
            case 10006:
                fromPage = "qqql_1+1";
                break;
            case 10008:
                fromPage = "sdql_1+1";
                break;
            case 10013:
                fromPage = "yyfsj_1+1";
                break;
            case 10015:
                fromPage = "sjsd_1+1";
                break;
            case 10016:
                fromPage = "kmyh_1+1";
                break;
            case 10012:
                fromPage = "sjjs_1+1";
                break;
            case 10014:
                fromPage = "aqjc_1+1";
                break;
        }
        Logger.exi("CleanAd", "CleanAdUtils preloadNewsData  开始预加载1+1信息流");
        controler.loadCleanFinishNewsData(fromPage, 1);
    }

    public void requestNewsAd(String contentType, Boolean needRequestAllBackup) {
        // Requests the feed codes of a content type, three per type. An unknown type falls back to
        // the garbage-clean codes, and a null or empty type requests none. needRequestAllBackup is
        // a Boolean that gets unboxed, so null throws NullPointerException.
        List<String> adCodes = new ArrayList<>();
        if(!TextUtils.isEmpty(contentType)){
            switch (contentType) {
                case "clean_content_wxClean":
                case "clean_content_wxFinish":
                    Logger.exi("CleanAd", "CleanAdUtils requestNewsAd 请求信息流广告 微信专清 code ");
                    adCodes.add("clean_news_finish_gdt_video_for_wx");
                    adCodes.add("clean_news_finish_baidu_for_wx");
                    adCodes.add("clean_news_finish_baidu_for_wx_backup");
                    break;
                case "clean_content_garbageClean":
                    Logger.exi("CleanAd", "CleanAdUtils requestNewsAd 请求信息流广告 垃圾清理 code ");
                    adCodes.add("clean_news_finish_baidu_for_clean");
                    adCodes.add("clean_news_finish_gdt_video_for_clean");
                    adCodes.add("clean_news_finish_baidu_for_clean_backup");
                    break;
                case "clean_content_processclean":
                case "clean_content_memoryClean":
                    Logger.exi("CleanAd", "CleanAdUtils requestNewsAd 请求信息流广告 加速的 code ");
                    adCodes.add("clean_news_finish_baidu_for_speed");
                    adCodes.add("clean_news_finish_baidu_for_speed_backup");
                    adCodes.add("clean_news_finish_gdt_video_for_speed");
                    break;
                case "clean_content_pic_cache":
                    Logger.exi("CleanAd", "CleanAdUtils requestNewsAd 请求信息流广告 图片专清 code ");
                    adCodes.add("clean_news_finish_baidu_for_pic");
                    adCodes.add("clean_news_finish_baidu_for_pic_backup");
                    adCodes.add("clean_news_finish_gdt_video_for_pic");
                    break;
                case "clean_content_notifyClean":
                    Logger.exi("CleanAd", "CleanAdUtils requestNewsAd 请求信息流广告 通知栏 code ");
                    adCodes.add("clean_news_finish_baidu_for_notify");
                    adCodes.add("clean_news_finish_baidu_for_notify_backup");
                    adCodes.add("clean_news_finish_gdt_video_for_notify");
                    break;
                case "clean_content_qqClean":
                    Logger.exi("CleanAd", "CleanAdUtils requestNewsAd 请求信息流广告 QQ专清 code ");
                    adCodes.add("clean_news_finish_baidu_for_qq");
                    adCodes.add("clean_news_finish_baidu_for_qq_backup");
                    adCodes.add("clean_news_finish_gdt_video_for_qq");
                    break;
                case "clean_content_uninstall_file":
                    Logger.exi("CleanAd", "CleanAdUtils requestNewsAd 请求信息流广告 卸载残留 code ");
                    adCodes.add("clean_news_finish_baidu_for_uninstall");
                    adCodes.add("clean_news_finish_baidu_for_uninstall_backup");
                    adCodes.add("clean_news_finish_gdt_video_for_uninstall");
                    break;
                case "clean_content_rumour_list":
                    Logger.exi("CleanAd", "CleanAdUtils requestNewsAd 请求信息流广告 辟谣 code ");
                    adCodes.add("clean_news_finish_baidu_for_rumor");
                    adCodes.add("clean_news_finish_gdt_video_for_rumor");
                    adCodes.add("clean_news_finish_baidu_for_rumor_backup");
                    break;
                case "clean_content_safe_detection":
                    Logger.exi("CleanAd", "CleanAdUtils requestNewsAd 请求信息流广告 安全检测 code ");
                    adCodes.add("clean_news_finish_baidu_for_aqcheck");
                    adCodes.add("clean_news_finish_gdt_video_for_aqcheck");
                    adCodes.add("clean_news_finish_baidu_for_aqcheck_backup");
                    break;
                case "clean_content_antivirus":
                    Logger.exi("CleanAd", "CleanAdUtils requestNewsAd 请求信息流广告 手机杀毒 code ");
                    adCodes.add("clean_news_finish_baidu_for_antivirus");
                    adCodes.add("clean_news_finish_baidu_for_antivirus_backup");
                    adCodes.add("clean_news_finish_gdt_video_for_antivirus");
                    break;
                case "clean_content_optimize":
                    Logger.exi("CleanAd", "CleanAdUtils requestNewsAd 请求信息流广告 卡慢优化 code ");
                    adCodes.add("clean_news_finish_baidu_for_caton");
                    adCodes.add("clean_news_finish_baidu_for_caton_backup");
                    adCodes.add("clean_news_finish_gdt_video_for_caton");
                    break;
                default:
                    Logger.exi("CleanAd", "CleanAdUtils requestNewsAd 请求信息流广告 垃圾清理 code ");
                    adCodes.add("clean_news_finish_baidu_for_clean");
                    adCodes.add("clean_news_finish_gdt_video_for_clean");
                    adCodes.add("clean_news_finish_baidu_for_clean_backup");
                    break;
            }
        }


        //拉备选
        if (needRequestAllBackup) {
            // App-wide fallbacks are set up before the main codes are requested.
            initBackUpRequest();//初始化备选广告
        }
        for (String adCode : adCodes) {
            requestAd(adCode);
        }
    }

    /**
     * 请求1+1 信息流
     *
     * @param contentType
     */
    public void request1Add1NewsAd(String contentType, String scene) {
        // The code comes from CleanDoneUtil.getNews1add1AdCode and goes through requestAd like any
        // other code.
        String code = CleanDoneUtil.getNews1add1AdCode(contentType, scene);
        requestAd(code);
    }


    /**
     * 获取页面对应的广告ID
     *
     * @param contentType
     * @return
     */
    public List<String> getPageAdsId(String contentType) {
        // Collects the distinct adsIds behind a content type's codes, in the order listed. Codes
        // without cached parameters are skipped, so only IDs that dealShowAD has already resolved
        // appear. The recommend code is included for most types, but not for rumour, safety,
        // antivirus and optimize pages. A null or empty type gives an empty list.
        List<String> adsId = new ArrayList<>();
        if (TextUtils.isEmpty(contentType)) {
            return adsId;
        }
        switch (contentType) {
            case "clean_content_wxClean":
            case "clean_content_wxFinish":
                addAdsIdIfAbsent(adsId, "clean_hot_recommend_gdtmedia_from_wx");
                addAdsIdIfAbsent(adsId, "clean_news_finish_gdt_video_for_wx");
                addAdsIdIfAbsent(adsId, "clean_news_finish_baidu_for_wx");
                addAdsIdIfAbsent(adsId, "clean_news_finish_baidu_for_wx_backup");
                break;
            case "clean_content_garbageClean":

                addAdsIdIfAbsent(adsId, "clean_hot_recommend_gdtmedia_from_clean");
                addAdsIdIfAbsent(adsId, "clean_news_finish_baidu_for_clean");
                addAdsIdIfAbsent(adsId, "clean_news_finish_gdt_video_for_clean");
                addAdsIdIfAbsent(adsId, "clean_news_finish_baidu_for_clean_backup");

                break;
            case "clean_content_processclean":
            case "clean_content_memoryClean":
                addAdsIdIfAbsent(adsId, "clean_hot_recommend_gdtmedia_from_speed");
                addAdsIdIfAbsent(adsId, "clean_news_finish_baidu_for_speed");
                addAdsIdIfAbsent(adsId, "clean_news_finish_baidu_for_speed_backup");
                addAdsIdIfAbsent(adsId, "clean_news_finish_gdt_video_for_speed");
                break;
            case "clean_content_pic_cache":
                addAdsIdIfAbsent(adsId, "clean_hot_recommend_gdtmedia_from_pic");
                addAdsIdIfAbsent(adsId, "clean_news_finish_baidu_for_pic");
                addAdsIdIfAbsent(adsId, "clean_news_finish_baidu_for_pic_backup");
                addAdsIdIfAbsent(adsId, "clean_news_finish_gdt_video_for_pic");
                break;
            case "clean_content_notifyClean":
                addAdsIdIfAbsent(adsId, "clean_hot_recommend_gdtmedia_from_notify");
                addAdsIdIfAbsent(adsId, "clean_news_finish_baidu_for_notify");
                addAdsIdIfAbsent(adsId, "clean_news_finish_baidu_for_notify_backup");
                addAdsIdIfAbsent(adsId, "clean_news_finish_gdt_video_for_notify");
                break;
            case "clean_content_qqClean":
                addAdsIdIfAbsent(adsId, "clean_hot_recommend_gdtmedia_from_qq");
                addAdsIdIfAbsent(adsId, "clean_news_finish_baidu_for_qq");
                addAdsIdIfAbsent(adsId, "clean_news_finish_baidu_for_qq_backup");
                addAdsIdIfAbsent(adsId, "clean_news_finish_gdt_video_for_qq");
                break;
            case "clean_content_uninstall_file":
                addAdsIdIfAbsent(adsId, "clean_hot_recommend_gdtmedia_from_uninstall");
                addAdsIdIfAbsent(adsId, "clean_news_finish_baidu_for_uninstall");
                addAdsIdIfAbsent(adsId, "clean_news_finish_baidu_for_uninstall_backup");
                addAdsIdIfAbsent(adsId, "clean_news_finish_gdt_video_for_uninstall");
                break;
            case "clean_content_rumour_list":
                addAdsIdIfAbsent(adsId, "clean_news_finish_baidu_for_rumor_backup");
                addAdsIdIfAbsent(adsId, "clean_news_finish_gdt_video_for_rumor");
                addAdsIdIfAbsent(adsId, "clean_news_finish_baidu_for_rumor");//辟谣

                break;
            case "clean_content_safe_detection":
                addAdsIdIfAbsent(adsId, "clean_news_finish_baidu_for_aqcheck_backup");
                addAdsIdIfAbsent(adsId, "clean_news_finish_gdt_video_for_aqcheck");
                addAdsIdIfAbsent(adsId, "clean_news_finish_baidu_for_aqcheck");//安全检测

                break;
            case "clean_content_antivirus":
                addAdsIdIfAbsent(adsId, "clean_news_finish_baidu_for_antivirus_backup");
                addAdsIdIfAbsent(adsId, "clean_news_finish_baidu_for_antivirus");
                addAdsIdIfAbsent(adsId, "clean_news_finish_gdt_video_for_antivirus");

                break;
            case "clean_content_optimize":
                addAdsIdIfAbsent(adsId, "clean_news_finish_baidu_for_caton_backup");
                addAdsIdIfAbsent(adsId, "clean_news_finish_baidu_for_caton");
                addAdsIdIfAbsent(adsId, "clean_news_finish_gdt_video_for_caton");
                break;
            default:
                addAdsIdIfAbsent(adsId, "clean_hot_recommend_gdtmedia_from_clean");//热门位
                addAdsIdIfAbsent(adsId, "clean_news_finish_baidu_for_clean");
                addAdsIdIfAbsent(adsId, "clean_news_finish_gdt_video_for_clean");
                addAdsIdIfAbsent(adsId, "clean_news_finish_baidu_for_clean_backup");

                break;
        }

        return adsId;
    }

    private void addAdsIdIfAbsent(List<String> adsId, String code) {
        // If two codes carry the same adsId, it is added only once.
        if (getAdParamMap().containsKey(code)) {
            AdSourceBean bean = getAdParamMap().get(code);
            if (!adsId.contains(bean.getAdsId())) {
                adsId.add(bean.getAdsId());
            }
        }
    }


    public String getAdId(String adsCode) {
        // Prefers cached parameters, then the first commonSwitch entry of the stored config, and
        // returns an empty string when neither yields an ID.
        if(getAdParamMap().containsKey(adsCode)){
            return getAdParamMap().get(adsCode).getAdsId();
        }else{
            AdConfigBaseInfo info = AdController.getInstance().getAdConfigBaseInfoList(adsCode);
            if (info != null && info.getDetail() != null && info.getDetail().getCommonSwitch() != null
                    && info.getDetail().getCommonSwitch().size() != 0) {
                AdConfigBaseInfo.DetailBean.CommonSwitchBean bean = info.getDetail().getCommonSwitch().get(0);
                if (bean != null) {
                    return bean.getAdsId();
                }
            }
        }

        return "";

    }

    /**
     * 生成广告数据
     *
     * @param msgListBean
     * @param adBean
     */
    public static void generateNewsAdBean(CleanMsgNewsInfo.MsgListBean msgListBean, AdBean adBean) {
        // Copies a loaded ad into a news list item and tags the item by the SDK class of adBean's
        // origin ad. adSource receives the network's source number, and adId receives a negative
        // value chosen by layout. When PRIVATE_LOG_CONTROLER is on, the title becomes the title
        // suffix followed by the adsId.
        if (Constants.PRIVATE_LOG_CONTROLER) {
            msgListBean.setTitle(adBean.getTitleSuffix() + adBean.getAdParam().getAdsId());
        } else {
            msgListBean.setTitle(adBean.getTitle());
        }
        msgListBean.setId(msgListBean.getId());
        Logger.exi("CleanAd", "\n\n\n\n generateNewsAdBean -----------------------------------------------" + adBean.getAdParam().getAdsCode() + " resource " + adBean.getAdParam().getSource());

        Logger.exi("CleanAd", " generateNewsAdBean 生成信息流广告的数据 setAdsCode " + adBean.getAdParam().getAdsCode() + " resource " + adBean.getAdParam().getSource());
        msgListBean.setAdsCode(adBean.getAdParam().getAdsCode());
        msgListBean.setAdsId(adBean.getAdParam().getAdsId());
        msgListBean.setResource(adBean.getAdParam().getSource());
        msgListBean.setDescription(adBean.getDescription());
        // setSource gets the description text; the numeric network source goes to setAdSource in
        // the branches below.
        msgListBean.setSource(adBean.getDescription());
        // Fallback status is decided by the adsId through AdManager, not by the code.
        msgListBean.setBackUpAd(AdManager.get().isBackUpAdId(adBean.getAdParam().getAdsId()));//是否为备选
        msgListBean.setAggAd(adBean);
        msgListBean.setSelfAd(false);
        msgListBean.setDescription(adBean.getDescription());
        if(msgListBean.getAdContent() != null){
            msgListBean.getAdContent().setPackName(adBean.getAppPackageName());

        }

        Object origin = adBean.getOriginAd();
        if (origin instanceof NativeResponse) {
            Logger.exi("CleanAd", " 生成信息流广告 百度  的数据 getDescription " + adBean.getDescription() + "   " + adBean.getAdParam().getAdsCode());
            NativeResponse nativeResponse = (NativeResponse) adBean.getOriginAd();
            msgListBean.setAdSource(4);

            // A Baidu video first gets -4444 and the media flag. The image branches below still
            // run and overwrite adId, so a video with a big image ends as -1111 with the media
            // flag kept.
            if (nativeResponse.getMaterialType().equals(NativeResponse.MaterialType.VIDEO)) {
                Logger.exi("CleanAd", " 生成信息流广告 " + adBean.getAdParam().getAdsCode() + "  百度  是视频 ");
                msgListBean.setAdId(-4444L);
                msgListBean.setMediaAd(true);
            }
            String url = nativeResponse.getImageUrl();
            LogUtils.i("CleanAd", "地址 大图:  " + url);

            if (!TextUtils.isEmpty(url)) {
                msgListBean.setAdId(-1111L);
                msgListBean.setImageUrl(url);
            } else {
                // Without a big image, three or more multi-pictures give -3333 with every URL, and
                // one or two give -2222 with the first URL. Failing those, an icon gives -2222,
                // and with nothing at all adId is -1111 with no image.
                List<String> images = nativeResponse.getMultiPicUrls();
                if (images != null && images.size() > 0) {
                    LogUtils.i("CleanAd", "图组广告:  " + images.size());
                    if (images.size() >= 3) {
                        msgListBean.setAdId(-3333L);
                        msgListBean.setImgRes(images.toArray(new String[0]));
                    } else {
                        msgListBean.setAdId(-2222L);
                        msgListBean.setImageUrl(images.get(0));
                    }
                } else {
                    String iconUrl = nativeResponse.getIconUrl();
                    LogUtils.i("CleanAd", "仅有小图:  " + iconUrl);
                    if (!TextUtils.isEmpty(iconUrl)) {
                        msgListBean.setAdId(-2222L);
                        msgListBean.setImageUrl(iconUrl);
                    } else {
                        msgListBean.setAdId(-1111L);
                    }
                }
            }

        } else if (origin instanceof NativeUnifiedADData) {
            Logger.exi("CleanAd", " 生成信息流广告 广点通  的数据 getDescription " + adBean.getDescription());
            NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) adBean.getOriginAd();
            msgListBean.setAdSource(2);
            // GDT pattern types 1 and 2 set -9999 and the image only when an image URL is present.
            // Type 3 with at least three images gives -3333. With one or two images it gives -8888
            // and the first image. With no image list it falls through to case 4, which sets -8888
            // with getImgUrl. Unknown types get -9999 and no image.
            switch (nativeUnifiedADData.getAdPatternType()) {
                case 1:
                case 2:
                    Logger.exi("CleanAd", " 生成信息流广告 广点通  视频或者大图 " + adBean.getDescription());
                    String GDTImgUrl = nativeUnifiedADData.getImgUrl();
                    if (!TextUtils.isEmpty(GDTImgUrl)) {
                        msgListBean.setAdId(-9999L);
                        msgListBean.setImageUrl(GDTImgUrl);
                    }
                    break;
                case 3:
                    List<String> imgList = nativeUnifiedADData.getImgList();
                    if (imgList != null && imgList.size() > 0) {
                        if (imgList.size() >= 3) {
                            Logger.exi("CleanAd", " 生成信息流广告 广点通  3张图    " + adBean.getAdParam().getAdsCode());
                            msgListBean.setImgRes(imgList.toArray(new String[0]));
                            msgListBean.setAdId(-3333L);
                            break;
                        } else {
                            Logger.exi("CleanAd", " 生成信息流广告 广点通  1张图    " + adBean.getAdParam().getAdsCode());
                            msgListBean.setAdId(-8888L);
                            msgListBean.setImageUrl(imgList.get(0));
                            break;
                        }
                    }
                    // 没有图组时按小图处理
                case 4:
                    Logger.exi("CleanAd", " 生成信息流广告 广点通  小图    " + adBean.getAdParam().getAdsCode());
                    msgListBean.setAdId(-8888L);
                    msgListBean.setImageUrl(nativeUnifiedADData.getImgUrl());
                    break;
                default:
                    msgListBean.setAdId(-9999L);
                    break;
            }

        } else if (origin instanceof NativeExpressADView) {
            Logger.exi("CleanAd", " 生成信息流广告 广点通模板  的数据 getDescription " + adBean.getDescription());
            msgListBean.setAdId(-4444L);
            // Template ads only get a layout value and source 26; no text or image is copied for
            // them.
            msgListBean.setAdSource(26);


        } else if (origin instanceof TTFeedAd) {
            Logger.exi("CleanAd", " 生成信息流广告 头条  的数据 getDescription " + adBean.getDescription());
            TTFeedAd ttFeedAd = (TTFeedAd) adBean.getOriginAd();
            msgListBean.setAdSource(10);

            // Toutiao image modes 2, 3 and 5 take the first valid image. Mode 4 needs at least
            // three images and keeps only the valid ones among the first three, so imgRes can end
            // up shorter than three. Other modes get -9999.
            int type = ttFeedAd.getImageMode();
            if (type == 2) {
                Logger.exi("CleanAd", "  头条小图  " + adBean.getDescription());
                msgListBean.setAdId(-2222L);
                if (ttFeedAd.getImageList() != null && !ttFeedAd.getImageList().isEmpty()) {
                    TTImage image = ttFeedAd.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        msgListBean.setImageUrl(image.getImageUrl());
                    }
                }

            } else if (type == 3) {
                Logger.exi("CleanAd", "  头条大图  " + adBean.getDescription());
                msgListBean.setAdId(-1111L);
                if (ttFeedAd.getImageList() != null && !ttFeedAd.getImageList().isEmpty()) {
                    TTImage image = ttFeedAd.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        msgListBean.setImageUrl(image.getImageUrl());
                    }
                }

            } else if (type == 4) {
                msgListBean.setAdId(-3333L);
                Logger.exi("CleanAd", "  头条3图  " + adBean.getDescription());
                if (ttFeedAd.getImageList() != null && ttFeedAd.getImageList().size() >= 3) {
                    List<String> images = new ArrayList<>();
                    TTImage tTImage1 = ttFeedAd.getImageList().get(0);
                    TTImage tTImage2 = ttFeedAd.getImageList().get(1);
                    TTImage tTImage3 = ttFeedAd.getImageList().get(2);
                    if (tTImage1 != null && tTImage1.isValid()) {
                        images.add(tTImage1.getImageUrl());
                    }
                    if (tTImage2 != null && tTImage2.isValid()) {
                        images.add(tTImage2.getImageUrl());
                    }
                    if (tTImage3 != null && tTImage3.isValid()) {
                        images.add(tTImage3.getImageUrl());
                    }
                    msgListBean.setImgRes(images.toArray(new String[0]));
                }

            } else if (type == 5) {
                msgListBean.setAdId(-5555L);
                Logger.exi("CleanAd", "  头条视频  " + adBean.getDescription());
                msgListBean.setMediaAd(true);
                if (ttFeedAd.getImageList() != null && !ttFeedAd.getImageList().isEmpty()) {
                    TTImage image = ttFeedAd.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        msgListBean.setImageUrl(image.getImageUrl());
                    }
                }


            } else {
                msgListBean.setAdId(-9999L);
            }

        } else if(origin instanceof TTNativeExpressAd){
            Logger.exi("CleanAd", " 生成信息流广告 头条模板  的数据 getDescription " + adBean.getDescription());
            msgListBean.setAdId(-4444L);
            msgListBean.setAdSource(106);

        } else if (origin instanceof INativeAdvanceData) {
            INativeAdvanceData nativeAdvanceData = (INativeAdvanceData) adBean.getOriginAd();
            Logger.exi("CleanAd", " 生成信息流广告 oppo  的数据 getDescription " + adBean.getDescription() + "   getCreativeType" + nativeAdvanceData.getCreativeType());

            msgListBean.setAdSource(17);

            // OPPO creative type 6 takes the first image file and returns once a URL is set. Type
            // 13 gets -23333. Any other type keeps only adSource 17.
            if (nativeAdvanceData.getCreativeType() == 6) {//只取第一张图
                if (nativeAdvanceData != null && nativeAdvanceData.getImgFiles() != null &&
                        nativeAdvanceData.getImgFiles().size() > 0) {
                    String url = nativeAdvanceData.getImgFiles().get(0).getUrl();
                    Logger.exi("CleanAd", "  oppo  的数据 大图");
                    LogUtils.i("CleanAd", "有大图:  " + url);
                    if (!TextUtils.isEmpty(url)) {
                        msgListBean.setAdId(-1111L);
                        msgListBean.setImageUrl(url);
                        return;
                    }
                }

            } else if (nativeAdvanceData.getCreativeType() == 13) {
                Logger.exi("CleanAd", "  oppo  的数据 视频");
                msgListBean.setAdId(-23333L);
            }

        } else if (adBean.getOriginAd() instanceof CleanMsgNewsInfo.MsgListBean) {
            // Self-served ads carry a news item as their origin, and both that item and the target
            // item get -1112.
            Logger.exi("CleanAd", " 生成信息流广告 自有广告  的数据 getDescription " + adBean.getDescription());
            CleanMsgNewsInfo.MsgListBean msgListBeanAd = (CleanMsgNewsInfo.MsgListBean) adBean.getOriginAd();
            msgListBeanAd.setAdId(-1112L);
            msgListBean.setAdId(-1112L);
        }
    }

    /**
     * 提前请求广告配置数据
     *
     * @param adsCode
     * @param callback
     */
    public void preLoadAdConfig(String adsCode, AdConfigCallback callback) {
        // Fetches a code's config in the background without touching show counts or adParamMap,
        // and without requesting an ad. callback may be null; it gets the new detail before the
        // stored config is considered. The stored config is replaced only on the day check, a
        // missing update time or a changed updateTime, not on an ID or alternative-logic change.
        // Failures are only logged, and callback hears nothing.
        ThreadTaskUtil.executeNormalTask("-CleanAdUtils-preLoadAdConfig-106--", new Runnable() {

            @Override
            public void run() {
                HttpClientController.getAdInfoNetForCarousel(adsCode, new HttpClientController.RequestResultListener() {
                    @Override
                    public void onSuccess(BaseResponseData response) {
                        Logger.exi("CleanAd", " preLoadAdConfig onSuccess AdPlaceCode " + adsCode);

                        if (response != null) {
                            AdConfigBaseInfo config = (AdConfigBaseInfo) response;
                            if (config.getStatus() == 200 && config.getDetail() != null) {
                                if (callback != null) {
                                    callback.configSuccess(config.getDetail());
                                }

                                String localUpdateTime = AdController.getInstance().getAdControllerUpdateTime(adsCode);
                                if (TimeUtil.getShowTimeLimitDayOverZero(adsCode, 1) || TextUtil.isEmpty(localUpdateTime) ||
                                        (!TextUtil.isEmpty(localUpdateTime) && !localUpdateTime.equals(config.getUpdateTime()))) {

                                    Logger.exi("CleanAd", "CleanAdUtils onSuccess 广告配置数据发生改变 " + adsCode);
                                    AdController.getInstance().putAdConfigBaseInfoList(adsCode, config);

                                    AdController.getInstance().putAdControllerUpdateTime(adsCode, config.getUpdateTime());
                                    saveAppIdFromNet(config);
                                } else {
                                    Logger.exi("CleanAd", "CleanAdUtils onSuccess 广告配置！木有！数据发生改变 " + adsCode);

                                }

                            }
                        } else {
                            Logger.exi("CleanAd", "ADController onSuccess response==null ");
                        }

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Logger.exi("CleanAd", "CleanAdUtils onError AdPlaceCode " + adsCode + " arg0 " + ex.getMessage());
                    }

                });
            }
        });
    }

    /**
     * 广告展示时更新展示次数
     *
     * @param adsCode
     * @param currentShowAdsId
     */
    public void updateAdShowCount(String adsCode, String currentShowAdsId) {
        // Records one show of a code on a background task. The stored config's hasDisplayCount
        // rises by one and lastDisplayTime becomes now; isTime2AdShowCount and isInverTimeIn read
        // both. For main codes, the per-ID counter is then reset if flagged and raised only when
        // the shown adsId equals the stored adsId. If no config is stored, nothing is recorded.
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                AdConfigBaseInfo bean = AdController.getInstance().getAdConfigBaseInfoList(adsCode);
                if (bean != null && bean.getDetail() != null) {
                    bean.getDetail().setHasDisplayCount(bean.getDetail().getHasDisplayCount() + 1);
                    bean.getDetail().setLastDisplayTime(System.currentTimeMillis());
                    AdController.getInstance().putAdConfigBaseInfoList(adsCode, bean);//adcode 关联 adId 对应展示次数
                    if (!CleanAdManager.isBackUpAdCode(adsCode, " 更新广告显示 ")) {//备选code 除去 不用记录id
                        LogUtils.e("showCount", "updateAdShowCount 广告code曝光了 currentShowAdsId " + currentShowAdsId + " getAdsId()  " + bean.getDetail().getAdsId() + " adsCode " + adsCode);
                        CleanAdManager.checkAdsCodeTimeCountReset(adsCode);
                        // An empty currentShowAdsId does not match, so such a show raises
                        // hasDisplayCount but not the per-ID count.
                        if (!TextUtil.isEmpty(currentShowAdsId) && currentShowAdsId.equals(bean.getDetail().getAdsId())) {//需展示的ID 与当前ID匹配 说明已经展示 记录更新
                            CleanAdManager.putAdsIdShowCount(adsCode);//对应的id曝光了
                        }
                    }
                }
            }
        });
    }

    /**
     * The same count for a config's detail alone.
     */
    public void updateAdShowCountForAdConfigInfo(AdConfigBaseInfo.DetailBean detail) {
        // Wraps a bare detail in a new AdConfigBaseInfo, so the overload below can read its
        // adsCode and commonSwitch list.
        AdConfigBaseInfo reportInfo = new AdConfigBaseInfo();
        reportInfo.setDetail(detail);
        updateAdShowCountForAdConfigInfo(reportInfo);
    }

    /**
     * 广告展示时按上报的配置更新展示次数
     *
     * @param reportInfo
     */
    public void updateAdShowCountForAdConfigInfo(AdConfigBaseInfo reportInfo) {
        // Counts a show using the code inside the report. The report needs a non-empty
        // commonSwitch list, though only its adsCode is read. Unlike updateAdShowCount, the per-ID
        // counter of a main code rises on every show without an ID comparison, even when no config
        // is stored.
        if (reportInfo != null && reportInfo.getDetail() != null && reportInfo.getDetail().getCommonSwitch() != null
                && reportInfo.getDetail().getCommonSwitch().size() != 0) {

            ThreadPool.executeNormalTask(new Runnable() {
                @Override
                public void run() {

                    String adsCode = reportInfo.getDetail().getAdsCode();

                    if (!TextUtil.isEmpty(adsCode)) {

                        // Adds to the stored config rather than the report, so the count builds on
                        // the latest saved value.
                        AdConfigBaseInfo bean = AdController.getInstance().getAdConfigBaseInfoList(adsCode); //取最新数据 累加次数

                        LogUtils.i("showCount", "updateAdShowCountForAdConfigInfo-oldBean-- " + bean + "  reportInfo.getAdsCode() " + adsCode);

                        if (bean != null && bean.getDetail() != null) {
                            bean.getDetail().setHasDisplayCount(bean.getDetail().getHasDisplayCount() + 1);
                            bean.getDetail().setLastDisplayTime(System.currentTimeMillis());
                            AdController.getInstance().putAdConfigBaseInfoList(adsCode, bean);//adcode 关联 adId 对应展示次数
                        }
                        if (!CleanAdManager.isBackUpAdCode(adsCode, " kp更新广告显示 ")) {//备选code 除去 不用记录id
                            LogUtils.i("showCount", "CleanAdUtils run 广告code曝光了，记录下来  " + adsCode + " currentShowAdsId  " + adsCode);
                            CleanAdManager.checkAdsCodeTimeCountReset(adsCode);
                            CleanAdManager.putAdsIdShowCount(adsCode);//对应的id曝光了
                        }
                    }
                }
            });
        }
    }

    /**
     * 竞价: 取出该广告位已拉到的一条来源广告 (取出后不再由别处取用); 还没有时为 null.
     */
    public static AdBean buildBiddingAggAd(AdConfigBaseInfo config, String adCode) {
        if (config == null || config.getDetail() == null) {
            return null;
        }
        // Takes from the same cache, with the same flags, that reportBiddingAndClearCacheOriginAd
        // drains.
        return AdManager.get().getAdByExpect(config.getDetail().getAdType(), adCode, "全部广告", false, false, true, false);
    }

    /**
     * 竞价: 向配置里的每个来源各发一次请求; 结果进该广告位的缓存.
     */
    public static void biddingOriginAdRequest(AdConfigBaseInfo config) {
        // Sends one request per commonSwitch entry, each with its own resource, appId and adsId
        // and an ad count of 1, through mainAdRequest. The splash, interstitial and show-count
        // rules there still apply. Here the config's adType is passed where dealShowAD passes its
        // 1-4 code class. An entry whose resource has no case in mainAdRequest sends nothing.
        if (config == null || config.getDetail() == null || config.getDetail().getCommonSwitch() == null) {
            return;
        }
        AdConfigBaseInfo.DetailBean detail = config.getDetail();
        for (AdConfigBaseInfo.DetailBean.CommonSwitchBean bean : detail.getCommonSwitch()) {
            mainAdRequest(AdSourceBean.buildAdConfig(bean.getResource(), detail.getAdType(), detail.getId(), bean.getAppId(),
                    bean.getAdsId(), detail.getAdsCode(), 1, detail.getAdType()), detail.getAdsCode(), detail.getAdType());
        }
    }

    /**
     * 竞价: 上报胜出的来源广告, 并丢掉该广告位缓存里落选的来源广告.
     */
    public static void reportBiddingAndClearCacheOriginAd(AdConfigBaseInfo.DetailBean detail, String adsId, int source) {
        BiddingReportInfo info = BiddingReportUtils.newReport(detail, adsId);
        // groMore is 1 only for a winning source of 21; every other source gives 0.
        info.groMore = source == 21 ? 1 : 0;
        BiddingReportUtils.post(info);
        // The loop has no body: it calls getAdByExpect until the call returns null. It ends only
        // because each call removes the ad it returns from the cache, the same behavior
        // buildBiddingAggAd depends on.
        while (AdManager.get().getAdByExpect(detail.getAdType(), detail.getAdsCode(), "全部广告", false, false, true, false) != null) {
            Logger.exi("CleanAd", "CleanAdManager reportBiddingAndClearCacheOriginAd 丢弃落选广告 " + detail.getAdsCode());
        }
    }

    /**
     * Download ads are filtered on every code: one whose app is already installed is not shown.
     */
    public static boolean shouldFilterDownApp(String adsCode) {
        return true;
    }

    public static boolean isUsedAdData(String adsCode) {
        // Resource 0 is the value for which dealShowAD drops a code's cached parameters; a missing
        // config also gives false.
        AdConfigBaseInfo bean = AdController.getInstance().getAdConfigBaseInfoList(adsCode);
        return bean != null && bean.getDetail() != null && bean.getDetail().getResource() != 0;
    }

    public boolean isSplashAd(String adsCode) {
        // adType 1 in the stored config marks a splash code, which mainAdRequest and
        // backupAdSourceRequest keep out of the feed loaders. Without a stored config the answer
        // is false.
        AdConfigBaseInfo bean = AdController.getInstance().getAdConfigBaseInfoList(adsCode);
        return bean != null && bean.getDetail() != null
                && bean.getDetail().getAdType() == 1;
    }

    /**
     * adTypes 12 and 2 count as interstitial here. isInterstitialAdCode also accepts 15 and adds
     * the show-count check.
     */
    public boolean isInterstitialAd(String adsCode) {
        AdConfigBaseInfo bean = AdController.getInstance().getAdConfigBaseInfoList(adsCode);
        if (bean != null && bean.getDetail() != null) {
            AdConfigBaseInfo.DetailBean detailBean = bean.getDetail();

            if (detailBean.getAdType() == 12
                    || detailBean.getAdType() == 2) {
                return true;
            }
        }

        return false;
    }

    public boolean isFullAdCode(String adsCode) {
        // Both type checks already call isTime2AdShowCount, so the trailing call repeats that
        // test.
        return (isToutiaoFullAdType(adsCode) || isGDTFullAdType(adsCode)) && getInstance().isTime2AdShowCount(adsCode);
    }

    public int currentCodeAdType(String adsCode) {
        // -1 means no stored config, the same value requestAd passes to mainAdRequest when no
        // config is stored.
        AdConfigBaseInfo bean = AdController.getInstance().getAdConfigBaseInfoList(adsCode);
        if (bean != null && bean.getDetail() != null) {
            AdConfigBaseInfo.DetailBean detailBean = bean.getDetail();
            if (detailBean != null) {
                LogUtils.i("CleanAd", "CleanAdUtils currentCondeAdType " + detailBean.getAdType() + " adsCode " + adsCode);
                return detailBean.getAdType();
            }
        }
        LogUtils.e("CleanAd", "CleanAdUtils  currentCondeAdType -1  adsCode " + adsCode);
        return -1;
    }

    /**
     * 是否展示返回页广告
     *
     * @param configBean
     * @param adsCode
     * @return
     */
    public boolean isBackAdType(CleanDoneConfigBean configBean,String adsCode) {
         // Requires a config with the back ad on and a code with show counts left; a null config
         // gives false before the code is checked.
         if (configBean != null && CleanAdConfig.isShowBackAd(configBean) && getInstance().isTime2AdShowCount(adsCode)) {
             LogUtils.i("CleanAd", "CleanAdUtils isBackAdType true adsCode " + adsCode);
            return true;
        }
        LogUtils.e("CleanAd", "CleanAdUtils isBackAdType false adsCode " + adsCode);
        return false;
    }

    /**
     * 根据adCode与配置 判定是不是插页广告
     *
     * @return
     */
    public boolean isInterstitialAdCode(String adCode) {
        // Adds adType 15 to the interstitial types, and returns false once the code has run out of
        // show counts.
        AdConfigBaseInfo bean = AdController.getInstance().getAdConfigBaseInfoList(adCode);
        if (bean != null && bean.getDetail() != null
                && (bean.getDetail().getAdType() == 12
                || bean.getDetail().getAdType() == 2
                || bean.getDetail().getAdType() == 15)) {
            return getInstance().isTime2AdShowCount(adCode);//展示主要控制
        }
        return false;
    }

    public boolean isToutiaoFullAdType(String adsCode) {
        // Resource 10 with adType 5 and show counts left. The GDT check below uses resources 2 and
        // 15, and the KS check uses 20.
        AdConfigBaseInfo bean = AdController.getInstance().getAdConfigBaseInfoList(adsCode);
        if (bean != null && bean.getDetail() != null) {
            AdConfigBaseInfo.DetailBean detailBean = bean.getDetail();
            LogUtils.i("CleanAd", "CleanAdUtils isToutiaoFullAd getResource " + detailBean.getResource() + " adsCode " + adsCode);
            return detailBean.getResource() == 10 && detailBean.getAdType() == 5 && getInstance().isTime2AdShowCount(adsCode);

        }
        return false;
    }

    public boolean isGDTFullAdType(String adsCode) {
        AdConfigBaseInfo bean = AdController.getInstance().getAdConfigBaseInfoList(adsCode);
        if (bean != null && bean.getDetail() != null) {
            AdConfigBaseInfo.DetailBean detailBean = bean.getDetail();
            LogUtils.i("CleanAd", "CleanAdUtils isGDTFullAdType getResource " + detailBean.getResource() + " adsCode " + adsCode);
            return (detailBean.getResource() == 2 || detailBean.getResource() == 15) && detailBean.getAdType() == 5 && getInstance().isTime2AdShowCount(adsCode);

        }
        return false;
    }

    public boolean isKSFullAdType(String adsCode) {
        AdConfigBaseInfo bean = AdController.getInstance().getAdConfigBaseInfoList(adsCode);
        if (bean != null && bean.getDetail() != null) {
            AdConfigBaseInfo.DetailBean detailBean = bean.getDetail();
            LogUtils.i("CleanAd", "CleanAdUtils isKSFullAdType getResource " + detailBean.getResource() + " adsCode " + adsCode);
            return detailBean.getResource() == 20 && detailBean.getAdType() == 5 && getInstance().isTime2AdShowCount(adsCode);

        }
        return false;
    }

    public boolean isNeedTemplateAd(String adsCode) {
        // adType 6 is the template type that dealShowAD maps to sources 26 and 106.
        AdConfigBaseInfo bean = AdController.getInstance().getAdConfigBaseInfoList(adsCode);
        if (bean != null && bean.getDetail() != null) {
            AdConfigBaseInfo.DetailBean detailBean = bean.getDetail();
            LogUtils.i("CleanAd", "CleanAdUtils isNeedTemplateAd adsCode = " + adsCode + "  getAdType " + detailBean.getAdType());
            return detailBean.getAdType() == 6;
        }
        return false;
    }


    public boolean isTime2AdShowCount(String adsCode) {
        // Decides from the stored config whether a code may show now. Empty codes are refused, and
        // clean_finishad_welfare_jlvideo is always allowed. Otherwise the interval since
        // lastDisplayTime must have passed. Then displayMode 0 allows every show, and mode 2
        // allows shows while hasDisplayCount is below displayCount. Any other mode, or no stored
        // config, refuses.
        if (TextUtil.isEmpty(adsCode)) {
            return false;
        }
        if ("clean_finishad_welfare_jlvideo".equals(adsCode)) {
            return true;
        }
        AdConfigBaseInfo bean = AdController.getInstance().getAdConfigBaseInfoList(adsCode);
        if (bean != null && bean.getDetail() != null) {
            AdConfigBaseInfo.DetailBean detailBean = bean.getDetail();
            LogUtils.i("CleanAd", "CleanAdUtils isTime2AdShowCount getResource " + detailBean.getResource());

            //时间间隔
            if (detailBean.getIntervalTime() > 0 && System.currentTimeMillis() - detailBean.getLastDisplayTime() < detailBean.getIntervalTime() * 1000 * 60) {
                Logger.exi("CleanAd", "CleanAdUtils isTime2AdShowCount 间隔时间不过 " + adsCode + "   " + detailBean.getIntervalTime());
                return false;
            }

            //隔天的情况
            if (com.seldeno.next.common.commonutils.TimeUtil.isNextDay("clean_ad_time_record_key" + adsCode)) {
                Logger.exi("CleanAd", "CleanAdUtils isTime2AdShowCount 已获取配置 隔天重置插屏广告次数 adsCode " + adsCode);
                //重置广告配置次数
                detailBean.setHasDisplayCount(0);
                AdController.getInstance().putAdConfigBaseInfoList(adsCode, bean);
            }

            // This point is reached only after the interval has passed and after the day reset, so
            // on a new day the count starts again from 0.
            if (detailBean.getDisplayMode() == 0) {
                Logger.exi("CleanAd", "CleanAdUtils isTime2AdShowCount 已获取配置 一直展示 adsCode " + adsCode);

                return true;

            } else if (detailBean.getDisplayMode() == 2) {

                // For example, with displayCount 3, hasDisplayCount values 0, 1 and 2 pass and 3
                // is refused.
                if (detailBean.getHasDisplayCount() < detailBean.getDisplayCount()) {
                    //次数限制
                    Logger.exi("CleanAd", "CleanAdUtils isTime2AdShowCount 限定展示次数内 一直展示 adsCode " + adsCode + " 已展示次数 " + detailBean.getHasDisplayCount());
                    return true;
                }else{
                    //超展示次数 直接false
                    Logger.exi("CleanAd", "CleanAdUtils isTime2AdShowCount 超过展示次数 一直展示 adsCode " + adsCode + " 已展示次数 " + detailBean.getHasDisplayCount());
                    return false;
                }
            } else {
                //其他展示模式
                Logger.exi("CleanAd", "CleanAdUtils isTime2AdShowCount getDisplayMode 其他形态 " + detailBean.getHasDisplayCount());
            }
        }

        Logger.exi("CleanAd", "CleanAdUtils isTime2AdShowCount 未获取配置 adsCode " + adsCode);

        return false;//不展示

    }

    public boolean isNativeAd(String adsCode) {
        // adType 3 marks a native code; requestBackupIfNoAd looks for fallbacks only for native or
        // template codes.
        AdConfigBaseInfo bean = AdController.getInstance().getAdConfigBaseInfoList(adsCode);
        if (bean != null && bean.getDetail() != null) {
            AdConfigBaseInfo.DetailBean detailBean = bean.getDetail();
            LogUtils.i("CleanAd", "CleanAdUtils isNeedTemplateAd isToutiaoFullAd " + detailBean.getAdType());
            return detailBean.getAdType() == 3;
        }
        return false;
    }

    public void addAdsCodePreLoadConfig() {
        // Preloads the config of a fixed list holding one code, enter_kuaishou_ad, without a
        // callback.
        List<String> codeList = new ArrayList<>();
        codeList.add("enter_kuaishou_ad");
        if (codeList.size() > 0) {
            for (String code : codeList) {
                preLoadAdConfig(code, null);
            }
        }
    }


    /**
     * 完成页动画后插入广告
     *
     * @param currentPage
     * @param type
     * @return
     */
    private String getAnimationAdCode(int currentPage,int type) {
        // Picks the interstitial code shown after the finish animation. Type 1 gives the page's
        // screenvideo code, type 2 the shared clean_animation_cpad, and any other type the page's
        // screenad code. For example, page 10003 with type 1 gives
        // clean_ljfinish_animation_screenvideo_ad. Unknown pages keep
        // clean_jsfinish_animation_screenad whatever the type.
        String insertCode = "clean_jsfinish_animation_screenad";
        switch (currentPage) {
            case 10001:
                if(type == 1){
                    insertCode = "clean_jsfinish_animation_screenvideo_ad";
                }else if(type == 2){
                    insertCode = "clean_animation_cpad";
                }else{
                    insertCode = "clean_jsfinish_animation_screenad";
                }
                break;
            case 10003:
                if(type == 1){
                    insertCode = "clean_ljfinish_animation_screenvideo_ad";
                }else if(type == 2){
                    insertCode = "clean_animation_cpad";
                }else{
                    insertCode = "clean_lafinish_animation_screenad";
                }
                break;
            case 10002:
                if(type == 1){
                    insertCode = "clean_wxfinish_animation_screenvideo_ad";
                }else if(type == 2){
                    insertCode = "clean_animation_cpad";
                }else {
                    insertCode = "clean_wxfinish_animation_screenad";
                }
                break;
            case 10004:
                if(type == 1){
                    insertCode = "clean_tzlfinish_animation_screenvideo_ad";
                }else if(type == 2){
                    insertCode = "clean_animation_cpad";
                }else {
                    insertCode = "clean_tzfinish_animation_screenad";
                }
                break;
            case 10006:
                if(type == 1){
                    insertCode = "clean_qqfinish_animation_screenvideo_ad";
                }else if(type == 2){
                    insertCode = "clean_animation_cpad";
                }else {
                    insertCode = "clean_qqfinish_animation_screenad";
                }
                break;
            case 10015:
                if(type == 1){
                    insertCode = "clean_sdfinish_animation_screenvideo_ad";
                }else if(type == 2){
                    insertCode = "clean_animation_cpad";
                }else {
                    insertCode = "clean_sdfinish_animation_screenad";
                }
                break;
            case 10008:
                if(type == 1){
                    insertCode = "clean_tpfinish_animation_screenvideo_ad";
                }else if(type == 2){
                    insertCode = "clean_animation_cpad";
                }else {
                    insertCode = "clean_tpfinish_animation_screenad";
                }
                break;
            case 10011:
                if(type == 1){
                    insertCode = "clean_xzfinish_animation_screenvideo_ad";
                }else if(type == 2){
                    insertCode = "clean_animation_cpad";
                }else {
                    insertCode = "clean_xzfinish_animation_screenad";
                }
                break;
            case 10016:
                if(type == 1){
                    insertCode = "clean_kmfinish_animation_screenvideo_ad";
                }else if(type == 2){
                    insertCode = "clean_animation_cpad";
                }else {
                    insertCode = "clean_kmfinish_animation_screenad";
                }
                break;
            case 10014:
                if(type == 1){
                    insertCode = "clean_aqcheck_animation_screenvideo_ad";
                }else if(type == 2){
                    insertCode = "clean_animation_cpad";
                }else {
                    insertCode = "clean_aqcheck_animation_screenad";
                }
                break;
            default:
                break;
        }
        return insertCode;
    }

    private String getBackAdCodeByType(int currentPage,int backAdType){
        // Picks the back-press code. Type 1 gives the page's pageback screenvideo code, with
        // unknown pages keeping clean_ljfinish_pageback_screenvideo_ad. Type 2 gives the shared
        // clean_finish_page_back_adcp. Any other type gives clean_finish_page_back_ad_from_speed
        // for 10001, clean_finish_page_back_ad_from_clean for 10003, and clean_finish_page_back_ad
        // otherwise.
        String code = "clean_ljfinish_pageback_screenvideo_ad";
        if(backAdType == 1){
            switch (currentPage) {
                case 10001:
                    code = "clean_jsfinish_pageback_screenvideo_ad";
                    break;
                case 10003:
                    code = "clean_ljfinish_pageback_screenvideo_ad";
                    break;
                case 10002:
                    code = "clean_wxfinish_pageback_screenvideo_ad";
                    break;
                case 10004:
                    code = "clean_tzlfinish_pageback_screenvideo_ad";
                    break;
                case 10006:
                    code = "clean_qqfinish_pageback_screenvideo_ad";
                    break;
                case 10015:
                    code = "clean_sdfinish_pageback_screenvideo_ad";
                    break;
                case 10008:
                    code = "clean_tpfinish_pageback_screenvideo_ad";
                    break;
                case 10011:
                    code = "clean_xzfinish_pageback_screenvideo_ad";
                    break;
                case 10016:
                    code = "clean_kmfinish_pageback_screenvideo_ad";
                    break;
                case 10014:
                    code = "clean_aqfinish_pageback_screenvideo_ad";
                    break;
                default:
                    break;
            }
        }else if(backAdType == 2){
            code = "clean_finish_page_back_adcp";
        }else{
            switch (currentPage) {
                case 10001:
                    code = "clean_finish_page_back_ad_from_speed";//加速成功后返回键全屏广告代码
                    break;
                case 10003:
                    code = "clean_finish_page_back_ad_from_clean";
                    break;
                default:
                    code = "clean_finish_page_back_ad";
                    break;
            }
        }

        return code;
    }

    // The place checks and ad displays of the splash-type screens.

    /**
     * Fetches the config of a place and tells the callback, on the main thread, whether to show
     * it: a config with a resource and show counts left. A failed fetch answers false with no
     * config.
     */
    public void isShowAd(final String adsCode, final AdRequestCallback callback) {
        // Unlike requestAdConfigByNet, any valid answer (status 200 with a detail) is stored
        // straight away without comparing update times, and its app ID is saved. show is true only
        // for a valid config with a non-zero resource whose code passes isTime2AdShowCount, and
        // that check runs on the network callback's thread. Both onSuccess and onError answer
        // through answerShowAd.
        ThreadTaskUtil.executeNormalTask("-CleanAdManager-isShowAd--", new Runnable() {
            @Override
            public void run() {
                HttpClientController.getAdInfoNetForCarousel(adsCode, new HttpClientController.RequestResultListener() {
                    @Override
                    public void onSuccess(BaseResponseData response) {
                        AdConfigBaseInfo config = null;
                        if (response instanceof AdConfigBaseInfo && ((AdConfigBaseInfo) response).getStatus() == 200
                                && ((AdConfigBaseInfo) response).getDetail() != null) {
                            config = (AdConfigBaseInfo) response;
                            AdController.getInstance().putAdConfigBaseInfoList(adsCode, config);
                            AdController.getInstance().putAdControllerUpdateTime(adsCode, config.getUpdateTime());
                            saveAppIdFromNet(config);
                        }
                        // config is null for an invalid answer, so show is false then even if an
                        // older config is stored.
                        answerShowAd(callback, config, config != null && config.getDetail().getResource() != 0 && isTime2AdShowCount(adsCode));
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Logger.exi("CleanAd", "CleanAdManager isShowAd onError " + adsCode);
                        answerShowAd(callback, null, false);
                    }
                });
            }
        });
    }

    private static void answerShowAd(final AdRequestCallback callback, final AdConfigBaseInfo config, final boolean show) {
        // Posts to a Handler on the main looper, so the callback runs on the UI thread. callback
        // is invoked without a check and must not be null.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.IsADShow(show, config);
            }
        });
    }

    /** Whether the place of this config has show counts left. */
    public boolean checkShowTimes(AdConfigBaseInfo info, String adsCode) {
        if (info == null || info.getDetail() == null) {
            return false;
        }
        // Falls back to the code inside the config when adsCode is null or empty.
        return isTime2AdShowCount(TextUtils.isEmpty(adsCode) ? info.getDetail().getAdsCode() : adsCode);
    }

    /** Pulls only the config of a code, with no ad request. */
    public void preloadBaseConfig(String adsCode) {
        // needToRequestAd false makes dealShowAD only queue the code as a fallback.
        requestAdConfigByNet(adsCode, false);
    }

    public void showAd(AdConfigBaseInfo info, Context context, ViewGroup container, AdRequestCallback callback) {
        showAd(info, context, container, null, false, callback, null);
    }

    public void showAd(AdConfigBaseInfo info, Context context, ViewGroup container, TextView skipView, AdRequestCallback callback) {
        showAd(info, context, container, skipView, false, callback, null);
    }

    public void showAdCarousel(AdConfigBaseInfo.DetailBean detail, Context context, ViewGroup container, TextView skipView, AdRequestCallback callback) {
        // Wraps a bare detail the same way updateAdShowCountForAdConfigInfo does, then shows it
        // with isPreLoad false and no template callback.
        AdConfigBaseInfo info = new AdConfigBaseInfo();
        info.setDetail(detail);
        showAd(info, context, container, skipView, false, callback, null);
    }

    /**
     * Loads the ad of a place by its network (resource 2 GDT, 4 Baidu, 10 Toutiao) and type (1
     * splash, 3 native, 5 template). Any other pair fails at once, so the page goes on.
     */
    public void showAd(AdConfigBaseInfo info, Context context, ViewGroup container, TextView skipView, boolean isPreLoad,
                       AdRequestCallback callback, TemplateAdCallback templateAdCallback) {
        // info and its detail must not be null. The GDT paths get the whole info. The Baidu and
        // Toutiao splashes need at least one commonSwitch entry and read the first. Any other
        // resource and type pair reports ADonFailedHideView with the resource as text and the
        // adType.
        AdConfigBaseInfo.DetailBean detail = info.getDetail();
        if (detail.getResource() == 2 && detail.getAdType() == 1) {
            GdtAdHelper.GDTOpenSrceen(context, container, skipView, info, isPreLoad, callback);
        } else if (detail.getResource() == 2 && detail.getAdType() == 3) {
            GdtAdHelper.GDTNativeAd(context, container, info, callback);
        } else if (detail.getResource() == 2 && detail.getAdType() == 5) {
            GdtAdHelper.GDTMediaAd(context, container, info, callback, templateAdCallback);
        } else if (detail.getResource() == 4 && detail.getAdType() == 1 && detail.getCommonSwitch() != null && detail.getCommonSwitch().size() > 0) {
            showBaiduSplash(context, container, detail, callback);
        } else if (detail.getResource() == 10 && detail.getAdType() == 1 && detail.getCommonSwitch() != null && detail.getCommonSwitch().size() > 0) {
            showToutiaoSplash(context, container, detail, callback);
        } else {
            Logger.exi("CleanAd", "CleanAdManager showAd 不支持的广告 " + detail.getAdsCode() + " resource " + detail.getResource() + " adType " + detail.getAdType());
            callback.ADonFailedHideView(String.valueOf(detail.getResource()), detail.getAdType());
        }
    }

    private void showBaiduSplash(Context context, ViewGroup container, final AdConfigBaseInfo.DetailBean detail, final AdRequestCallback callback) {
        // Uses the first entry's adsId and passes the preference int stored under guang_gao plus
        // the code. Each AdListener event goes to the matching callback method with the value it
        // carries.
        final String adsCode = detail.getAdsCode();
        BaiduAdHelper.BaiDuOpenSrceen(context, container, detail.getCommonSwitch().get(0).getAdsId(), new AdListener() {
            @Override
            public void ADonSuccess(int value) {
                callback.ADonSuccessShowView(adsCode, value, "baidu");
            }

            @Override
            public void ADonFailed(int value) {
                callback.ADonFailedHideView("baidu", value);
            }

            @Override
            public void ADonClosed(int value) {
                callback.ADonDismissHideView(value);
            }
        }, adsCode, PrefsCleanUtil.getInstance().getInt("guang_gao" + adsCode));
    }

    private void showToutiaoSplash(Context context, final ViewGroup container, final AdConfigBaseInfo.DetailBean detail, final AdRequestCallback callback) {
        final String adsCode = detail.getAdsCode();
        // Requests a splash for the first entry's adsId, with deep links allowed and a 1080 by
        // 1920 image size. The request goes through the TTAdManager that ToutiaoAdManagerHolder
        // returns for the entry's appId.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(detail.getCommonSwitch().get(0).getAdsId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        TTAdManager ttAdManager = ToutiaoAdManagerHolder.getInstance(context, detail.getCommonSwitch().get(0).getAppId());
        ttAdManager.createAdNative(context).loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                // An error, a timeout and a null ad all report failure with the value 3, so the
                // caller handles them alike.
                callback.ADonFailedHideView("toutiao", 3);
            }

            @Override
            public void onTimeout() {
                callback.ADonFailedHideView("toutiao", 3);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                if (ad == null) {
                    callback.ADonFailedHideView("toutiao", 3);
                    return;
                }
                // The splash view is added to the container before success is reported. Skip and
                // time-over both end the splash through ADonDismissHideView with 5; clicks and
                // shows are not reported.
                container.addView(ad.getSplashView());
                callback.ADonSuccessShowView(adsCode, 3, "toutiao");
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onAdSkip() {
                        callback.ADonDismissHideView(5);
                    }

                    @Override
                    public void onAdTimeOver() {
                        callback.ADonDismissHideView(5);
                    }
                });
            }
        });
    }
}
