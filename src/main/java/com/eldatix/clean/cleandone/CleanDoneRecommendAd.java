/*
 * Drives the ads and recommendations on a cleanup-finished screen. initRecommenData picks a page
 * by the cleanup content string, sets the title, and chooses between a top-bar carousel ad and a
 * business ad for that page. It then fills a recommend slot keyed by a place code. For each place,
 * the slot logic keeps a carousel index in the AdController singleton and chooses the app's self
 * ad or a Baidu, GDT or TouTiao ad by each config entry's resource code. When no cached ad is
 * ready, it falls back to a shared GDT backup place or a live request. After showing an ad it
 * advances the index and pre-caches a slot through reFreshAd. Live results are handled by the
 * AdCallback methods at the end, and every view call is guarded because the view may be null.
 */
package com.eldatix.clean.cleandone;

import android.content.Context;

import com.eldatix.clean.cleandone.bean.CleanDoneIntentDataInfo;
import com.eldatix.clean.cleandone.util.CleanDoneAdStatistics;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobads.AdView;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanBrowserActivity;
import com.eldatix.clean.adhelper.AdCallback;
import com.eldatix.clean.adhelper.AdController;
import com.eldatix.clean.adhelper.AdProvider;
import com.eldatix.clean.adhelper.BaiduAdCache;
import com.eldatix.clean.adhelper.CleanDoneAdHelper;
import com.eldatix.clean.adhelper.GdtAdProvider;
import com.eldatix.clean.adhelper.TouTiaoAdProvider;
import com.eldatix.clean.controler.BusinessAdController;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.AdControllerInfoList;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.toutiao.R;

import java.util.List;

/**
 * 完成页推荐广告
 */

public class CleanDoneRecommendAd implements AdCallback {
    /**
     * Every display call goes to this view. It may be null: each use is guarded, so display steps
     * are skipped (or, in getSelfAdData, the fallback path is taken) while carousel bookkeeping
     * still runs.
     */
    public CleanDoneRecommendView view;
    /**
     * Used to read string resources, start browser activities and build the GDT express ad.
     */
    public Context context;
    /**
     * Together with func3Index, holds 1-based positions in the WeChat data of the first and second
     * non-zero entries. initWxData fills them and getCurrentWxTypeNum reads them; 0 means no such
     * entry was found.
     */
    public int func2Index = 0;
    public int func3Index = 0;
    /**
     * Set by initRecommenData. loadGdtMediaAd reads its content and come-from values, so it must
     * be set before any GDT video ad loads.
     */
    public CleanDoneIntentDataInfo cleanData;
    public CleanDoneListener callback;
    public String pageType; // 广告位的 页面标识

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    /**
     * Only stores the view and context; the ad SDK setup and the page choice wait for
     * initRecommenData.
     */
    public CleanDoneRecommendAd(CleanDoneRecommendView view, Context context) {
        this.view = view;
        this.context = context;
    }


    /**
     * 初始化各个媒体ad
     */
    public void initAdImpl() {
        //百度mobd
        String baiduAppId = PrefsCleanUtil.getInstance().getString("baidu_appid_from_net", "YOUR_BAIDU_APP_ID");
        // Registers the Baidu app id read from preferences (the literal default applies when none
        // was saved) against the application object rather than the screen context.
        AdView.setAppSid(CleanAppApplication.getInstance(), baiduAppId);
    }

    /**
     * 初始化显示网络推荐数据
     *
     * @param cleanInfo
     */

    public void initRecommenData(CleanDoneIntentDataInfo cleanInfo, CleanDoneListener listener) {
        // Runs on every page setup, so the Baidu app id is read again each time recommend data is
        // initialised.
        initAdImpl();
        cleanData = cleanInfo;
        this.callback = listener;
        // Content strings are matched exactly, and cleanInfo itself must not be null. The speed
        // and notify pages share page type sjjs, and any other or null content falls through to
        // the junk-scan page.
        if ("clean_content_memoryClean".equals(cleanInfo.getmContent())) { //手机加速
            setPageType("sjjs"); //速度加速传入sjjs,流程扫描传入ljsm
            initSpeedData();
        } else if ("clean_content_notifyClean".equals(cleanInfo.getmContent())) { //通知栏
            setPageType("sjjs"); //速度加速传入sjjs,流程扫描传入ljsm
            initNotifyData();
        } else if ("clean_content_wxClean".equals(cleanInfo.getmContent())) { //微信清理
            setPageType("wxql"); //速度加速传入sjjs,流程扫描传入ljsm
            initWxData(cleanInfo);
        } else if ("clean_content_qqClean".equals(cleanInfo.getmContent())) { //QQ清理
            setPageType("qqql"); //速度加速传入sjjs,流程扫描传入ljsm
            initQQData();
        } else { //垃圾扫描
            setPageType("ljsm"); //速度加速传入sjjs,流程扫描传入ljsm
            initCleanScanData();
        }

    }

    /**
     * 初始化速度相关页面数据
     */
    public void initSpeedData() {
        // Each page follows the same order: title, top-bar carousel, business ad, recommend slot,
        // then the app-list type (0 here and on the notify page, 1 on the scan page).
        if (view != null)
            view.selectTopTitle(context.getResources().getString(R.string.clean_finishdone_for_speed));

        // The same preference switch feeds both calls. True, the default, starts the top-bar
        // carousel request; false shows the business ad instead, so for a given switch value the
        // two are mutually exclusive.
        initTopbarLunboAd(PrefsCleanUtil.getInstance().getBoolean("clean_finish_topbar_ad_speed_switch", true), "clean_finish_topbar_ad");
        initBusinessAd(PrefsCleanUtil.getInstance().getBoolean("clean_finish_topbar_ad_speed_switch", true), BusinessAdController.SPEED_FINISH_AD_KEY);
        // The hot-recommend place code is both the key of the cached config entry passed in and
        // the carousel key used inside initAdCacheData.
        initAdCacheData(CleanDoneAdCacheUtil.getCurrentDetaiBean("clean_hot_recommend_gdtmedia_from_speed"), "clean_hot_recommend_gdtmedia_from_speed");
        if (view != null)
            view.selectShowAppType(0);
    }

    /**
     * 初始化通知栏清理页面数据
     */
    public void initNotifyData() {
        // Same sequence as the speed page, but driven by the notify switch, the notify business
        // key and the notify place code.
        if (view != null)
            view.selectTopTitle(context.getResources().getString(R.string.clean_finishdone_for_notify));

        initTopbarLunboAd(PrefsCleanUtil.getInstance().getBoolean("clean_finish_topbar_ad_notify_switch", true), "clean_finish_topbar_ad");
        initBusinessAd(PrefsCleanUtil.getInstance().getBoolean("clean_finish_topbar_ad_notify_switch", true), BusinessAdController.NOTICE_FINISH_AD_KEY);
        initAdCacheData(CleanDoneAdCacheUtil.getCurrentDetaiBean("clean_hot_recommend_gdtmedia_from_notify"), "clean_hot_recommend_gdtmedia_from_notify");
        if (view != null)
            view.selectShowAppType(0);
    }

    /**
     * 获取微信记录位置
     *
     * @param num
     * @return
     */

    public int getCurrentWxTypeNum(int num) {
        // num 1 selects the second function slot's index and any other value selects the third.
        // Both stay 0 until initWxData finds non-zero entries.
        int cleanFinishType = 0;
        if (num == 1) {//赋值view2的type
            cleanFinishType = func2Index;
        } else {//view3type
            cleanFinishType = func3Index;
        }

        return cleanFinishType;
    }

    /**
     * 初始化微信清理数据
     *
     * @param cleanInfo
     */
    public void initWxData(CleanDoneIntentDataInfo cleanInfo) {
        if (view != null)
            view.selectTopTitle(context.getResources().getString(R.string.clean_finishdone_for_wx));
        // Same carousel-versus-business-ad choice as the other pages, driven by the WeChat switch;
        // the WeChat function rows are built afterwards.
        initTopbarLunboAd(PrefsCleanUtil.getInstance().getBoolean("clean_finish_topbar_ad_wx_switch", true), "clean_finish_topbar_ad");
        initBusinessAd(PrefsCleanUtil.getInstance().getBoolean("clean_finish_topbar_ad_wx_switch", true), BusinessAdController.WECHAT_FINISH_AD_KEY);
        initAdCacheData(CleanDoneAdCacheUtil.getCurrentDetaiBean("clean_hot_recommend_gdtmedia_from_wx"), "clean_hot_recommend_gdtmedia_from_wx");

        //******************wx start*******************

        WxFuncInfo wxInfo = new WxFuncInfo();

        // When TextUtil reports the WeChat data empty, the page uses layout 1 with no function
        // slots and zero counts.
        if (TextUtil.isEmpty(cleanInfo.getmWxData())) {
            wxInfo.setLayoutType(1);
            wxInfo.setFunc2Num(0L);
            wxInfo.setFunc2Type(0);
            wxInfo.setFunc3Num(0L);
            wxInfo.setFunc3Type(0);
        } else {
            // The data is comma-separated counts. With fewer than four fields the scan is skipped
            // and both indices keep their current values, so the layout below is chosen from
            // whatever they already hold.
            String[] wxData = cleanInfo.getmWxData().split(",");
            if (wxData.length < 4) {
                //异常
            } else {
                // 取前两个非零项的位置
                for (int i = 0; i < wxData.length; i++) {
                    // Blank fields are skipped like zeros, and positions are stored 1-based. For
                    // example, "0,12,0,5" gives func2Index 2 and func3Index 4.
                    if (TextUtil.isEmpty(wxData[i])) {
                        continue;
                    } else {
                        if (wxData[i].equals("0")) {

                        } else {
                            // Indices are written only while they are still 0, so on a reused
                            // instance values from an earlier call take precedence over the new
                            // data.
                            if (func2Index == 0) {
                                func2Index = i + 1;
                            } else {
                                if (func2Index != 0 && func3Index == 0) {
                                    func3Index = i + 1;
                                    // Stops after the second non-zero entry; any later entries are
                                    // ignored.
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            // Layout 1 means no slot and layout 2 means one or two slots. With "0,12,0,5" the
            // counts become 12 and 5, read from the 0-based array at index minus one.
            if (func2Index == 0 && func3Index == 0) { //无数据
                wxInfo.setLayoutType(1);
                wxInfo.setFunc2Type(func2Index);
                wxInfo.setFunc3Type(func3Index);
                wxInfo.setFunc2Num(0L);
                wxInfo.setFunc3Num(0L);
            } else if (func2Index != 0 && func3Index == 0) {
                wxInfo.setLayoutType(2);
                wxInfo.setFunc2Type(func2Index);
                wxInfo.setFunc3Type(func3Index);
                // Long.valueOf throws NumberFormatException if the chosen field is not a plain
                // integer string, for example one with surrounding spaces.
                wxInfo.setFunc2Num(Long.valueOf(wxData[func2Index - 1]));
                wxInfo.setFunc3Num(0L);
            } else {
                wxInfo.setLayoutType(2);
                wxInfo.setFunc2Type(func2Index);
                wxInfo.setFunc3Type(func3Index);

                wxInfo.setFunc2Num(Long.valueOf(wxData[func2Index - 1]));
                wxInfo.setFunc3Num(Long.valueOf(wxData[func3Index - 1]));
            }

        }
        // The assembled info is passed to the view even when no slot was found, so the view always
        // receives a layout type.
        if (view != null)
            view.selectWxFuncShowType(wxInfo);

        //*****************wx end************************
    }

    /**
     * 初始化QQ清理数据
     */
    public void initQQData() {
        if (view != null)
            view.selectTopTitle(context.getResources().getString(R.string.clean_finishdone_for_qq));
        // The QQ page has no top-bar carousel and always passes false, so the business ad is shown
        // whenever a view exists.
        initBusinessAd(false, BusinessAdController.QQ_FINISH_AD_KEY);
        initAdCacheData(CleanDoneAdCacheUtil.getCurrentDetaiBean("clean_hot_recommend_gdtmedia_from_qq"), "clean_hot_recommend_gdtmedia_from_qq");
    }

    /**
     * 初始化垃圾扫描页面
     */
    public void initCleanScanData() {
        if (view != null)
            view.selectTopTitle(context.getResources().getString(R.string.clean_finishdone_for_scan));
        initTopbarLunboAd(PrefsCleanUtil.getInstance().getBoolean("clean_finish_topbar_ad_cleanmain_switch", true), "clean_finish_topbar_ad");
        initBusinessAd(PrefsCleanUtil.getInstance().getBoolean("clean_finish_topbar_ad_cleanmain_switch", true), BusinessAdController.CLEAN_FINISH_AD_KEY);
        initAdCacheData(CleanDoneAdCacheUtil.getCurrentDetaiBean("clean_hot_recommend_gdtmedia_from_clean"), "clean_hot_recommend_gdtmedia_from_clean");
        if (view != null)
            view.selectShowAppType(1);
    }


    /**
     * 自有/百度:轮询
     *
     * @param isShow
     * @param requestCode
     */
    public void initTopbarLunboAd(boolean isShow, String requestCode) {
        // Only sends a request. It passes this object as the AdCallback, so the outcome is handled
        // by the callback methods below, with the request code acting as the place code.
        if (isShow) {
            Logger.i(Logger.TAG, "acan", "CleanDoneRecommenAd initTopbarLunboAd requestCode " + requestCode);
            AdController.getInstance().isShowAdCarousel(requestCode, null, this);
        }
    }

    /**
     * 精品广告位逻辑
     */

    public void initBusinessAd(boolean isShow, String showRequest) {
        // Runs only when the page switch is off, the inverse of initTopbarLunboAd, and only with a
        // view. The key tells the view which business ad slot to show.
        if (!isShow) {
            if (view != null) {
                Logger.i(Logger.TAG, "acan", "CleanDoneRecommenAd initBusinessAd requestCode " + showRequest);
                view.selectBusinessAd(showRequest);
            }
        }
    }

    /*****************需要提前请求的数据****************/
    public void setCarouselNum(String adPlaceCode) {// 轮播位到末尾时归零，否则加1
        // Advances the per-place carousel index with wrap-around: with three entries it goes 0 to
        // 1 to 2 and back to 0. With no config or detail list it still increments, because the
        // wrap test cannot pass.
        AdControllerInfoList detailData = AdController.getInstance().getAdControllerInfoList(adPlaceCode);
        if (detailData != null && detailData.getDetail() != null && AdController.getInstance().getCurrentCarouselCount(adPlaceCode) >= detailData.getDetail().size() - 1) {
            AdController.getInstance().putCurrentCarouselCount(adPlaceCode, 0);
            Logger.i(Logger.TAG, "acan4", "CleanDoneRecommenAd setCarouselNum 轮询广告重新归置 adPlaceCode #" + adPlaceCode + " 当前轮询位置 " + AdController.getInstance().getCurrentCarouselCount(adPlaceCode));
        } else {
            Logger.i(Logger.TAG, "acan4", "CleanDoneRecommenAd setCarouselNum 轮询数据加1**** ");
            AdController.getInstance().putCurrentCarouselCount(adPlaceCode, AdController.getInstance().getCurrentCarouselCount(adPlaceCode) + 1);
        }
    }

    public void getSelfAdData(String adPlaceCode, AdControllerInfoList.DetailBean detailBean) { //显示自有广告，并让轮博设置+1
        // Clamps an out-of-range index to 0 first, so the lookups and the later prefetch start
        // from a valid slot.
        resetCarouselCount(adPlaceCode);
        ADFloatInfo.IconListBean iconListBean = CleanDoneAdCacheUtil.getCurrentSelfAd(adPlaceCode);
        ADFloatInfo.IconListBean.StyleListBean selfAdStyle = CleanDoneAdCacheUtil.getCurrentSelfAdStyle(adPlaceCode);
        Logger.i(Logger.TAG, "acan4", "CleanDoneRecommenAd initAdCacheData 当前自有/第三方广告轮播位置  " + AdController.getInstance().getCurrentCarouselCount(adPlaceCode));

        // Showing the self ad needs the view plus both a style and an icon entry; if any of them
        // is missing, the fallback path below runs instead.
        if (view != null && selfAdStyle != null && iconListBean != null) {
            Logger.i(Logger.TAG, "acan4", "CleanDoneRecommenAd initAdCacheData 获取展示自有广告 adPlaceCode #" + adPlaceCode);
            view.showSelfRecommendAd(selfAdStyle, adPlaceCode, detailBean, iconListBean.getId());
            // Only carousel places advance here. The index moves before the prefetch, so reFreshAd
            // caches the entry for the next turn rather than the one just shown.
            if (CleanDoneAdCacheUtil.isHadCarouselNum(adPlaceCode)) {
                setCarouselNum(adPlaceCode);
                fetchThirdCacheAd(adPlaceCode);
            }
        } else { //自有展示不出来时：有广点通备选则用备选，否则实时请求
            // The fallback first tries the shared GDT backup place. Only when that place has no
            // config entry does it ask AdController for a live decision.
            AdControllerInfoList.DetailBean adCacheInfo = getBackUpAdCache("clean_news_finish_gdt_for_three");
            if (adCacheInfo != null) {
                Logger.i(Logger.TAG, "acan4", "CleanDoneRecommenAd initAdCacheData 获取广点通备选 adPlaceCode #" + adPlaceCode);
                // initAdCache may itself end in a live request when the backup entry has no cached
                // ad.
                initAdCache(adCacheInfo);
            } else {
                Logger.i(Logger.TAG, "acan4", "CleanDoneRecommenAd initAdCacheData 获取实时请求 adPlaceCode " + adPlaceCode);
                AdController.getInstance().isShowAdCarousel(adPlaceCode, null, this);
            }

            if (AdController.getInstance().getSelfAdCache(adPlaceCode) == null) { //自有广告缓存为空时，单独请求自有广告
                AdController.getInstance().requesSelfAd(adPlaceCode);
            }
            // Unlike the success path, the fallback advances and prefetches even for places
            // without a carousel config.
            setCarouselNum(adPlaceCode);
            fetchThirdCacheAd(adPlaceCode);
        }
    }

    public void getThirdAdData(String adPlaceCode, AdControllerInfoList.DetailBean adCacheInfo) {
        // Clamps the index, shows the cached third-party ad (initAdCache returns at once for
        // null), then checks whether that cache is used up, which may advance the carousel.
        resetCarouselCount(adPlaceCode);
        Logger.i(Logger.TAG, "acan4", "CleanDoneRecommenAd initAdCacheData 获取展示第三方广告 adPlaceCode #" + adPlaceCode + " adCacheInfo " + adCacheInfo);
        if (adCacheInfo != null) {
            Logger.i(Logger.TAG, "acan4", "CleanDoneRecommenAd initAdCacheData 获取展示第三方广告 adCacheInfo 222 " + adCacheInfo.getResource());
            Logger.i(Logger.TAG, "acan4", "CleanDoneRecommenAd initAdCacheData 获取展示第三方广告 adCacheInfo 333 " + adCacheInfo.getCommonSwitch());

            if (adCacheInfo.getCommonSwitch() != null) {
                Logger.i(Logger.TAG, "acan4", "CleanDoneRecommenAd initAdCacheData 获取展示第三方广告 adCacheInfo 444 " + adCacheInfo.getCommonSwitch().size());
            }
        }
        initAdCache(adCacheInfo);
        ThirdAd2SelfAd(adCacheInfo, adPlaceCode);
    }

    public void initAdCacheData(AdControllerInfoList.DetailBean adCacheInfo, String adPlaceCode) {
        // Needs a config with a non-empty detail list to act; an empty list makes get(0) throw.
        // Without a carousel, only entry 0 decides: resource 14 gives the self ad and any other
        // resource the third-party ad. A null config shows nothing.
        AdControllerInfoList detailData = AdController.getInstance().getAdControllerInfoList(adPlaceCode);
        //第一步：判断轮播位    第二步：判断是否有缓存，查询具体是什么缓存   第三步：展示自有/第三方
        if (!CleanDoneAdCacheUtil.isHadCarouselNum(adPlaceCode)) { //1.无轮播配置（自有和第三方）#1flag1
            if (detailData != null && detailData.getDetail() != null && detailData.getDetail().get(0).getResource() == 14) {
                Logger.i(Logger.TAG, "acan520", "CleanDoneRecommenAd initAdCacheData 无轮播自有 ");
                getSelfAdData(adPlaceCode, adCacheInfo);
            } else if (detailData != null && detailData.getDetail() != null && detailData.getDetail().get(0).getResource() != 14) {
                getThirdAdData(adPlaceCode, adCacheInfo);
                Logger.i(Logger.TAG, "acan520", "CleanDoneRecommenAd initAdCacheData 无轮播第三方 ");
            }
        } else {//2.有轮播   #1flag1
            // 因为有轮播了，所以轮播位被记录了几次++了，就说这个CURRENT_CAROUSEL_COUNT是这一次的其他位置，直接判断CURRENT_CAROUSEL_COUNT
            if (AdController.getInstance().getSelfAdCache(adPlaceCode) != null)
                Logger.i(Logger.TAG, "acan520", "CleanDoneRecommenAd initAdCacheData 轮播 自有广告是否过滤完 " + AdController.getInstance().getSelfAdCache(adPlaceCode).isNoIconList() + " adPlaceCode " + adPlaceCode);
            // The self ad is chosen only when its cache exists, still has icons, and
            // hasThirdAdCacheConsumeDone returns true. That call comes last in the && chain, so it
            // can move the carousel index only after the first two checks pass. Resource 1 or 14
            // makes it true at once, and so does a used-up third-party cache.
            if (AdController.getInstance().getSelfAdCache(adPlaceCode) != null && !AdController.getInstance().getSelfAdCache(adPlaceCode).isNoIconList() && hasThirdAdCacheConsumeDone(adCacheInfo, adPlaceCode)) { //2.1缓存类型 1自有/2.2.1缓存第三方广告但展示自有/2.2.2第三方没有缓存展示自有
                Logger.i(Logger.TAG, "acan520", "CleanDoneRecommenAd initAdCacheData 轮播自有 ");
                getSelfAdData(adPlaceCode, adCacheInfo);
            } else {  //2.2展示第三方
                Logger.i(Logger.TAG, "acan520", "CleanDoneRecommenAd initAdCacheData 轮播第三方 ");
                // Covers a missing self cache, an exhausted icon list, and a third-party cache
                // that is not yet used up or has no provider.
                getThirdAdData(adPlaceCode, adCacheInfo);
            }
        }

    }

    public void ThirdAd2SelfAd(AdControllerInfoList.DetailBean adCacheInfo, String adPlaceCode) {
        // For Baidu (4), GDT (2) and TouTiao (10) beans on a carousel place, it checks the
        // provider's cache. Once the cache is consumed, it refreshes the current slot and then
        // advances. Other resources and non-carousel places are left alone.
        if (adCacheInfo != null) {
            if (adCacheInfo.getResource() == 4 && CleanDoneAdCacheUtil.isHadCarouselNum(adPlaceCode)) {//1.是否是百度、2是否用完
                // The provider is looked up by ads code plus the first ads id. commonSwitch must
                // be non-empty, and the provider stored under that key must be the class cast to
                // for its resource.
                AdProvider adPresenter = AdController.getInstance().getAdProvider(
                        adCacheInfo.getAdsCode() + adCacheInfo.getCommonSwitch().get(0).getAdsId());
                if (adPresenter != null) {
                    boolean isBaiduDone = ((BaiduAdCache) adPresenter).isConsumeDone(false);
                    // Here the prefetch runs before the index moves, so the slot just consumed is
                    // the one refreshed; getSelfAdData uses the opposite order.
                    if (isBaiduDone) {
                        fetchThirdCacheAd(adPlaceCode);
                        setCarouselNum(adPlaceCode);
                    }
                    Logger.i(Logger.TAG, "acan", "CleanDoneRecommenAd ThirdAd2SelfAd 是否切换成自有广告 isBaiduDone # " + isBaiduDone + " adPlaceCode " + adPlaceCode + " 当前轮播位置 " + AdController.getInstance().getCurrentCarouselCount(adPlaceCode));
                }
            } else if (adCacheInfo.getResource() == 2 && CleanDoneAdCacheUtil.isHadCarouselNum(adPlaceCode)) {
                AdProvider adPresenter = AdController.getInstance().getAdProvider(
                        adCacheInfo.getAdsCode() + adCacheInfo.getCommonSwitch().get(0).getAdsId());
                Logger.i(Logger.TAG, "gdt", "--initAdCache-GDT_Switch--adPresenter---" + adPresenter);
                if (adPresenter != null) {
                    boolean isGDDTDone = ((GdtAdProvider) adPresenter).isConsumeDone(false);
                    if (isGDDTDone) {
                        fetchThirdCacheAd(adPlaceCode);
                        setCarouselNum(adPlaceCode);
                    }
                    Logger.i(Logger.TAG, "acan", "CleanDoneRecommenAd ThirdAd2SelfAd 是否切换成自有广告 isGDDTDone # " + isGDDTDone + " adPlaceCode " + adPlaceCode + " 当前轮播位置 " + AdController.getInstance().getCurrentCarouselCount(adPlaceCode));
                }
            } else if (adCacheInfo.getResource() == 10 && CleanDoneAdCacheUtil.isHadCarouselNum(adPlaceCode)) {
                AdProvider adPresenter = AdController.getInstance().getAdProvider(
                        adCacheInfo.getAdsCode() + adCacheInfo.getCommonSwitch().get(0).getAdsId());
                Logger.i(Logger.TAG, "gdt", "--initAdCache-toutiao_Switch--adPresenter---" + adPresenter);
                if (adPresenter != null) {
                    boolean isTouTiaoDone = ((TouTiaoAdProvider) adPresenter).isConsumeDone(false);
                    if (isTouTiaoDone) {
                        fetchThirdCacheAd(adPlaceCode);
                        setCarouselNum(adPlaceCode);
                    }
                    Logger.i(Logger.TAG, "acan", "CleanDoneRecommenAd ThirdAd2SelfAd 是否切换成自有广告 isTouTiaoDone # " + isTouTiaoDone + " adPlaceCode " + adPlaceCode + " 当前轮播位置 " + AdController.getInstance().getCurrentCarouselCount(adPlaceCode));
                }
            }
        }
    }

    public void fetchThirdCacheAd(String adPlaceCode) {
        // Prefetches only when the index is inside the detail list. For example, with index 1 and
        // three entries, the ads code of entry 1 goes to reFreshAd.
        AdControllerInfoList detailData = AdController.getInstance().getAdControllerInfoList(adPlaceCode);
        if (detailData != null && detailData.getDetail() != null && AdController.getInstance().getCurrentCarouselCount(adPlaceCode) < detailData.getDetail().size()) {//获取当前轮播位
            Logger.i(Logger.TAG, "acan5", "CleanDoneRecommenAd fetchThirdCacheAd 获取第三方广告 ");
            reFreshAd(detailData.getDetail().get(AdController.getInstance().getCurrentCarouselCount(adPlaceCode)).getAdsCode());//刷新当前轮播位的缓存
        }
    }

    /**
     * Returns true when the self ad should be shown. Self resources 1 or 14 always give true.
     * Baidu, GDT or TouTiao beans on a carousel place give true once their cache is consumed. Null
     * beans, other resources and non-carousel places give false.
     */
    public boolean hasThirdAdCacheConsumeDone(AdControllerInfoList.DetailBean adCacheInfo, String adPlaceCode) {//有第三方缓存，但是是否使用了
        if (adCacheInfo != null) {
            // Only the Baidu check also requires a non-empty commonSwitch list; with an empty list
            // it falls through and returns false.
            if (adCacheInfo.getResource() == 4 && CleanDoneAdCacheUtil.isHadCarouselNum(adPlaceCode) && adCacheInfo.getCommonSwitch().size() > 0) {//1.是否是百度、2是否用完
                AdProvider adPresenter = AdController.getInstance().getAdProvider(
                        adCacheInfo.getAdsCode() + adCacheInfo.getCommonSwitch().get(0).getAdsId());
                if (adPresenter != null) {
                    boolean isBaiduDone = ((BaiduAdCache) adPresenter).isConsumeDone(false);
                    Logger.i(Logger.TAG, "acan520", "CleanDoneRecommenAd hasThirdAdCacheConsumeDone 百度缓存是否用完 isBaiduDone # " + isBaiduDone + " adPlaceCode " + adPlaceCode + " 当前轮播位置 " + AdController.getInstance().getCurrentCarouselCount(adPlaceCode));
                    // A consumed cache refreshes the current slot and then moves the stored index
                    // on to the following entry.
                    if (isBaiduDone) {
                        fetchThirdCacheAd(adPlaceCode);
                        setCarouselNum(adPlaceCode);
                    }
                    return isBaiduDone;
                } else {
                    Logger.i(Logger.TAG, "acan520", "CleanDoneRecommenAd hasThirdAdCacheConsumeDone adPresenter==null ");
                    // With no provider, the index steps back by one unless it is already 0 (for
                    // example 2 becomes 1). The false result then sends initAdCacheData to the
                    // third-party path.
                    if (AdController.getInstance().getCurrentCarouselCount(adPlaceCode) != 0 && CleanDoneAdCacheUtil.isHadCarouselNum(adPlaceCode)) { //防止上一次的轮播位置获取到值了，这里还做减法
                        AdController.getInstance().putCurrentCarouselCount(adPlaceCode, AdController.getInstance().getCurrentCarouselCount(adPlaceCode) - 1);
                    }
                    return false;
                }
            } else if (adCacheInfo.getResource() == 2 && CleanDoneAdCacheUtil.isHadCarouselNum(adPlaceCode)) {
                AdProvider adPresenter = AdController.getInstance().getAdProvider(
                        adCacheInfo.getAdsCode() + adCacheInfo.getCommonSwitch().get(0).getAdsId());
                Logger.i(Logger.TAG, "gdt", "--initAdCache-GDT_Switch--adPresenter---" + adPresenter);
                if (adPresenter != null) {
                    boolean isGDDTDone = ((GdtAdProvider) adPresenter).isConsumeDone(false);
                    if (isGDDTDone) {
                        fetchThirdCacheAd(adPlaceCode);
                        setCarouselNum(adPlaceCode);
                    }
                    Logger.i(Logger.TAG, "acan520", "CleanDoneRecommenAd hasThirdAdCacheConsumeDone 广点通缓存是否用完 isGDDTDone # " + isGDDTDone + " adPlaceCode " + adPlaceCode + " 当前轮播位置 " + AdController.getInstance().getCurrentCarouselCount(adPlaceCode));
                    return isGDDTDone;
                } else {
                    if (AdController.getInstance().getCurrentCarouselCount(adPlaceCode) != 0 && CleanDoneAdCacheUtil.isHadCarouselNum(adPlaceCode)) { //防止上一次的轮播位置获取到值了，这里还做减法
                        AdController.getInstance().putCurrentCarouselCount(adPlaceCode, AdController.getInstance().getCurrentCarouselCount(adPlaceCode) - 1);//此处广点通没有缓存，改用自有广告顶替
                    }
                    return false;
                }
            } else if (adCacheInfo.getResource() == 10 && CleanDoneAdCacheUtil.isHadCarouselNum(adPlaceCode)) {
                AdProvider adPresenter = AdController.getInstance().getAdProvider(
                        adCacheInfo.getAdsCode() + adCacheInfo.getCommonSwitch().get(0).getAdsId());
                Logger.i(Logger.TAG, "gdt", "--initAdCache-toutiao_Switch--adPresenter---" + adPresenter);
                if (adPresenter != null) {
                    boolean isTouTiaoDone = ((TouTiaoAdProvider) adPresenter).isConsumeDone(false);
                    if (isTouTiaoDone) {
                        fetchThirdCacheAd(adPlaceCode);
                        setCarouselNum(adPlaceCode);
                    }
                    Logger.i(Logger.TAG, "acan520", "CleanDoneRecommenAd hasThirdAdCacheConsumeDone 头条缓存是否用完 isTouTiaoDone # " + isTouTiaoDone + " adPlaceCode " + adPlaceCode + " 当前轮播位置 " + AdController.getInstance().getCurrentCarouselCount(adPlaceCode));
                    return isTouTiaoDone;
                } else {
                    if (AdController.getInstance().getCurrentCarouselCount(adPlaceCode) != 0 && CleanDoneAdCacheUtil.isHadCarouselNum(adPlaceCode)) { //防止上一次的轮播位置获取到值了，这里还做减法
                        AdController.getInstance().putCurrentCarouselCount(adPlaceCode, AdController.getInstance().getCurrentCarouselCount(adPlaceCode) - 1);
                    }
                    return false;
                }
            } else if (adCacheInfo.getResource() == 1 || adCacheInfo.getResource() == 14) {
                Logger.i(Logger.TAG, "acan520", "CleanDoneRecommenAd hasThirdAdCacheConsumeDone 自有广告 ");
                return true;
            }
        }
        return false;
    }

    public void resetCarouselCount(String adPlaceCode) {
        AdControllerInfoList detailData = AdController.getInstance().getAdControllerInfoList(adPlaceCode);
        // Uses >= size, unlike setCarouselNum's >= size - 1. With three entries, a stored 3 resets
        // to 0 while 2 stays, so this only repairs an index past the end.
        if (detailData != null && detailData.getDetail() != null && AdController.getInstance().getCurrentCarouselCount(adPlaceCode) >= detailData.getDetail().size()) {
            Logger.i(Logger.TAG, "acan", "CleanDoneRecommenAd initAdCacheData 轮询广告重新归置 adPlaceCode #" + adPlaceCode);
            AdController.getInstance().putCurrentCarouselCount(adPlaceCode, 0);
        }
    }

    public AdControllerInfoList.DetailBean getBackUpAdCache(String adPlaceCode) {
        // Reads the current config entry for a place code; in this class it is always called with
        // the shared GDT backup place.
        return CleanDoneAdCacheUtil.getCurrentDetaiBean(adPlaceCode);
    }

    /**
     * 初始化广告缓存数据
     *
     * @param detailBean
     */
    public void initAdCache(AdControllerInfoList.DetailBean detailBean) {
        // Returns early for null, resource 1, or a missing or empty commonSwitch list. Only the
        // first entry's switch code and ads id are used, and an unknown or null switch code
        // matches no branch and does nothing.
        if (detailBean == null || detailBean.getResource() == 1 || detailBean.getCommonSwitch() == null || detailBean.getCommonSwitch().size() <= 0) {
            return;
        }
        String switchCode = detailBean.getCommonSwitch().get(0).getSwitchCode();
        Logger.i(Logger.TAG, "acan4", "CleanDoneRecommenAd initAdCache switchCode " + switchCode + " getAdsCode " + detailBean.getAdsCode());

        if ("Baidu_Switch".equals(switchCode)) {//百度广告展示
            // The provider key is the ads code joined with the first ads id, the same key the
            // consumption checks use.
            AdProvider adPresenter = AdController.getInstance().getAdProvider(
                    detailBean.getAdsCode() + detailBean.getCommonSwitch().get(0).getAdsId());
            Logger.i(Logger.TAG, "acan4", "--initAdCache--Baidu_Switch-adPresenter---" + adPresenter);
            NativeResponse mNativeAd = null;
            if (adPresenter != null) {
                mNativeAd = ((BaiduAdCache) adPresenter).prepareAdInfo(
                        detailBean.getCommonSwitch().get(0).getAdsId(), "baidu_save_id", detailBean.getAdsCode());
                Logger.i(Logger.TAG, "acan4", "-initAdCache--获取百度缓存--mNativeAd---" + mNativeAd);
                // A cached response is shown only when a view exists. adType 5 selects the media
                // layout, and any other type the plain Baidu layout.
                if (mNativeAd != null && view != null) {
                    if (detailBean.getAdType() == 5) {
                        if (view != null)
                            view.showBaiduMediaRecommend(mNativeAd, detailBean);
                    } else {
                        view.showBaiDuRecommend(mNativeAd, detailBean);
                    }

                } else {
                    // With no cached Baidu ad, the shared GDT backup is tried before a live
                    // request for this ads code.
                    AdControllerInfoList.DetailBean backUpInfo = getBackUpAdCache("clean_news_finish_gdt_for_three");
                    NativeADDataRef showGDTData = getCacheGDTAdData(backUpInfo);
                    if (showGDTData != null && view != null) {
                        view.showGDTRecommend(showGDTData, backUpInfo);
                    } else {
                        Logger.d(Logger.TAG, "acan4", "FinishDone 百度缓存暂无数据，在线请求-->" + detailBean.getAdsCode());
                        AdController.getInstance().isShowAdCarousel(detailBean.getAdsCode(), null, this);
                    }
                    Logger.i(Logger.TAG, "acan4", "CleanDoneRecommenAd 百度重新触发请求  ");
                }
            } else {
                // A missing provider means there is no cache, so a live request is made without
                // trying the GDT backup.
                AdController.getInstance().isShowAdCarousel(detailBean.getAdsCode(), null, this);
            }
        } else if ("GDT_Switch".equals(switchCode)) { //广点通广告展示
            AdProvider adPresenter = AdController.getInstance().getAdProvider(
                    detailBean.getAdsCode() + detailBean.getCommonSwitch().get(0).getAdsId());
            Logger.i(Logger.TAG, "acan", "--initAdCache-GDT_Switch--adPresenter---" + adPresenter);
            // adType 5 loads a GDT express video ad directly, whether or not a provider exists.
            if (detailBean.getAdType() == 5) {
                loadGdtMediaAd(detailBean);
            } else if (adPresenter != null) {
                NativeADDataRef showGDTData = ((GdtAdProvider) adPresenter).prepareAdInfo(
                        detailBean.getCommonSwitch().get(0).getAdsId(), "baidu_save_id", detailBean.getAdsCode());
                Logger.i(Logger.TAG, "acan", "-initAdCache--获取广点通缓存--showGDTData---" + showGDTData);
                // If the cache yields nothing or there is no view, the GDT backup place is tried,
                // and a live request follows only when that also has no ad.
                if (showGDTData != null && view != null) {
                    view.showGDTRecommend(showGDTData, detailBean);
                } else {
                    AdControllerInfoList.DetailBean backUpInfo = getBackUpAdCache("clean_news_finish_gdt_for_three");
                    NativeADDataRef showGDTData1 = getCacheGDTAdData(backUpInfo);
                    if (showGDTData1 != null && view != null) {
                        view.showGDTRecommend(showGDTData1, backUpInfo);
                    } else {
                        AdController.getInstance().isShowAdCarousel(detailBean.getAdsCode(), null, this);
                    }

                }
            } else {
                AdController.getInstance().isShowAdCarousel(detailBean.getAdsCode(), null, this);
            }
        } else if ("Toutiao_Switch".equals(switchCode)) {//头条广告展示
            AdProvider adPresenter = AdController.getInstance().getAdProvider(
                    detailBean.getAdsCode() + detailBean.getCommonSwitch().get(0).getAdsId());

            if (detailBean.getAdType() == 5) {
                // For TouTiao, adType 5 is only logged; nothing is shown or requested.
                Logger.i(Logger.TAG, "acan33", "CleanDoneRecommenAd---initAdCache --346-- 暂时不支持头条视频流广告");

            } else if (adPresenter != null) {
                TTNativeAd tTNativeAd = ((TouTiaoAdProvider) adPresenter).prepareAdInfo(
                        detailBean.getCommonSwitch().get(0).getAdsId(), "baidu_save_id", detailBean.getAdsCode());
                Logger.i(Logger.TAG, "acan33", "-initAdCache--获取头条缓存--mNativeAd---" + tTNativeAd);
                if (tTNativeAd != null && view != null) {
                    view.showTouTiaoRecommend(tTNativeAd, detailBean);
                } else {
                    AdControllerInfoList.DetailBean backUpInfo = getBackUpAdCache("clean_news_finish_gdt_for_three");
                    NativeADDataRef showGDTData1 = getCacheGDTAdData(backUpInfo);
                    if (showGDTData1 != null && view != null) {
                        view.showGDTRecommend(showGDTData1, backUpInfo);
                    } else {
                        Logger.d(Logger.TAG, "acan33", " initAdCache 头条 缓存暂无数据，当前请求-->" + detailBean.getAdsCode());
                        AdController.getInstance().isShowAdCarousel(detailBean.getAdsCode(), null, this);
                    }
                }
            } else {
                // Unlike the Baidu and GDT branches, a missing TouTiao provider still tries the
                // GDT backup before the live request.
                Logger.d(Logger.TAG, "acan33", " initAdCache 头条 备选无数据时，使用实时请求-->" + detailBean.getAdsCode());
                AdControllerInfoList.DetailBean backUpInfo = getBackUpAdCache("clean_news_finish_gdt_for_three");
                NativeADDataRef showGDTData1 = getCacheGDTAdData(backUpInfo);
                if (showGDTData1 != null && view != null) {
                    view.showGDTRecommend(showGDTData1, backUpInfo);
                } else {
                    Logger.d(Logger.TAG, "acan33", " initAdCache 头条 缓存暂无数据，当前请求-->" + detailBean.getAdsCode());
                    AdController.getInstance().isShowAdCarousel(detailBean.getAdsCode(), null, this);
                }
            }
        } else if ("Shyz_Switch1".equals(switchCode)) {//自有广告展示
            // Self-ad entries advance the carousel with the same wrap rule as setCarouselNum. They
            // then re-enter getThirdAdData with the entry now current, which runs initAdCache
            // again for that entry.
            AdControllerInfoList detailData = AdController.getInstance().getAdControllerInfoList(detailBean.getAdsCode());
            if (detailData != null && detailData.getDetail() != null && AdController.getInstance().getCurrentCarouselCount(detailBean.getAdsCode()) >= detailData.getDetail().size() - 1) {
                AdController.getInstance().putCurrentCarouselCount(detailBean.getAdsCode(), 0);
            } else {
                AdController.getInstance().putCurrentCarouselCount(detailBean.getAdsCode(), AdController.getInstance().getCurrentCarouselCount(detailBean.getAdsCode()) + 1);
            }
            getThirdAdData(detailBean.getAdsCode(), CleanDoneAdCacheUtil.getCurrentDetaiBean(detailBean.getAdsCode()));
        }
    }

    /*****************需要提前请求的数据****************/

    public static void reFreshAd(String adPlaces) {
        // Maps a place code to the cache group passed to CleanDoneAdHelper. Tests run in order and
        // the first match wins, so clean_news_finish_gdt_for_three and
        // clean_news_finish_recommon_gdt always map to group 1. For example,
        // clean_hot_recommend_gdtmedia_from_wx gives group 2, and unknown codes cache nothing.
        if (!TextUtil.isEmpty(adPlaces)) {
            if (adPlaces.equals("clean_hot_recommend_gdtmedia_from_speed") ||
                    adPlaces.equals("clean_news_finish_recommon_gdt") ||
                    adPlaces.equals("clean_news_finish_baidu_for_speed") ||
                    adPlaces.equals("clean_news_finish_baidu_for_speed_backup") ||
                    adPlaces.equals("clean_news_finish_gdt_video_for_speed") ||
                    adPlaces.equals("clean_news_finish_gdt_for_three")) {
                CleanDoneAdHelper.getInstance().cacheCleanDoneAd(1, adPlaces);
            } else if (!TextUtil.isEmpty(adPlaces) &&
                    (adPlaces.equals("clean_hot_recommend_gdtmedia_from_clean") ||
                            adPlaces.equals("clean_news_finish_baidu_for_clean") ||
                            adPlaces.equals("clean_news_finish_baidu_for_clean_backup") ||
                            adPlaces.equals("clean_news_finish_gdt_video_for_clean") ||
                            adPlaces.equals("clean_news_finish_gdt_for_three"))) {
                CleanDoneAdHelper.getInstance().cacheCleanDoneAd(3, adPlaces);
            } else if (!TextUtil.isEmpty(adPlaces) &&
                    (adPlaces.equals("clean_hot_recommend_gdtmedia_from_wx") ||
                            adPlaces.equals("clean_news_finish_baidu_for_wx") ||
                            adPlaces.equals("clean_news_finish_baidu_for_wx_backup") ||
                            adPlaces.equals("clean_news_finish_gdt_video_for_wx") ||
                            adPlaces.equals("clean_news_finish_gdt_for_three"))) {
                CleanDoneAdHelper.getInstance().cacheCleanDoneAd(2, adPlaces);
            } else if (!TextUtil.isEmpty(adPlaces) &&
                    (adPlaces.equals("clean_hot_recommend_gdtmedia_from_notify") ||
                            adPlaces.equals("clean_news_finish_recommon_gdt") ||
                            adPlaces.equals("clean_news_finish_baidu_for_notify") ||
                            adPlaces.equals("clean_news_finish_baidu_for_notify_backup") ||
                            adPlaces.equals("clean_news_finish_gdt_video_for_notify") ||
                            adPlaces.equals("clean_news_finish_gdt_for_three"))) {
                CleanDoneAdHelper.getInstance().cacheCleanDoneAd(4, adPlaces);
            } else if (!TextUtil.isEmpty(adPlaces) &&
                    (adPlaces.equals("clean_hot_recommend_gdtmedia_from_qq") ||
                            adPlaces.equals("clean_news_finish_baidu_for_qq") ||
                            adPlaces.equals("clean_news_finish_baidu_for_qq_backup") ||
                            adPlaces.equals("clean_news_finish_gdt_video_for_qq") ||
                            adPlaces.equals("clean_news_finish_gdt_for_three"))) {
                CleanDoneAdHelper.getInstance().cacheCleanDoneAd(5, adPlaces);
            }
        }
    }

    /**
     * Builds a GDT native express ad at full width and automatic height, using the GDT app id from
     * preferences and the first ads id. It requests up to 10 ads and reacts through the listener:
     * a non-empty load is shown and counted with report type 0, an overlay opening is counted with
     * type 1, and a close removes the ad from the view. No-ad and render callbacks do nothing.
     */
    private void loadGdtMediaAd(AdControllerInfoList.DetailBean detailBean) {
        // 创建 ADSize 对象：宽度占满，高度自适应
        ADSize adSize = new ADSize(
                ADSize.FULL_WIDTH,
                ADSize.AUTO_HEIGHT);
        NativeExpressAD nativeExpressAD = new NativeExpressAD(
                context,
                adSize,
                PrefsCleanUtil.getInstance().getString("gdt_appid_from_net", "YOUR_GDT_APP_ID"),
                detailBean.getCommonSwitch().get(0).getAdsId(),
                new NativeExpressAD.NativeExpressADListener() {

                    @Override
                    public void onADLoaded(List<NativeExpressADView> list) {
                        // An empty list is ignored, so neither the view nor the load statistic is
                        // touched.
                        if (list.size() > 0) {
                            if (view != null)
                                view.showGDTMediaRecommendLoad(list);
                            CleanDoneAdStatistics.adStatisticsReport(detailBean, 0);
                        }
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView nativeExpressADView) {
                        // 广告渲染失败回调
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                        // 广告渲染成功回调
                    }

                    @Override
                    public void onADExposure(NativeExpressADView nativeExpressADView) {
                        // 广告曝光回调
                    }

                    @Override
                    public void onADClicked(NativeExpressADView nativeExpressADView) {
                        // 广告点击回调
                    }

                    @Override
                    public void onADClosed(NativeExpressADView nativeExpressADView) {
                        // Closing the express ad only tells the view to remove it; no statistic is
                        // sent and the carousel is not advanced.
                        if (view != null)
                            view.closeGDTMediaRecommendAd();
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                        // 广告离开应用回调
                    }

                    @Override
                    public void onNoAD(AdError errorCode) {

                    }

                    @Override
                    public void onADOpenOverlay(NativeExpressADView view) {
                        CleanDoneAdStatistics.adStatisticsReport(detailBean, 1);
                    }

                    @Override
                    public void onADCloseOverlay(NativeExpressADView view) {
                        // 用户关闭了 Overlay
                    }
                });
        nativeExpressAD.loadAD(10);
        // loadAD only starts the request, so this show statistic is sent at once, before any
        // listener callback. It reads cleanData, which must already be set by initRecommenData.
        CleanDoneAdStatistics.showRecommendAdStatic(detailBean, false, context, cleanData.getmContent(), cleanData.getComeFrom());
    }

    /**
     * 如果为广点通的广告位获取缓存
     *
     * @param detailBean
     * @return
     */
    public NativeADDataRef getCacheGDTAdData(AdControllerInfoList.DetailBean detailBean) {
        // Returns null unless the bean is a non-self entry whose first switch is GDT_Switch and
        // whose provider exists. Otherwise it returns whatever the provider's cache yields, which
        // may also be null.
        NativeADDataRef showGDTData = null;
        Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity getCacheGDTAdData detailBean!!!!!!!!--->" + detailBean);
        if (detailBean != null && detailBean.getResource() != 1 && detailBean.getCommonSwitch() != null
                && detailBean.getCommonSwitch().size() > 0 && "GDT_Switch".equals(detailBean.getCommonSwitch().get(0).getSwitchCode())) {
            AdProvider adPresenter = AdController.getInstance().getAdProvider(
                    detailBean.getAdsCode() + detailBean.getCommonSwitch().get(0).getAdsId());
            Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity getCacheGDTAdData adPresenter!!!!!!!!--->" + adPresenter);
            if (adPresenter != null) {
                showGDTData = ((GdtAdProvider) adPresenter).prepareAdInfo(
                        detailBean.getCommonSwitch().get(0).getAdsId(), "baidu_save_id", detailBean.getAdsCode());
                Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity getCacheGDTAdData mGDTAd!!!!!!!!--->" + showGDTData);

            }
        }
        return showGDTData;
    }

    /*************运营位跳转逻辑******************/

    public void getClickH5Data(int type, String clickH5Url, String title) {
        // Type 1 opens the URL in an external browser; any other type opens the in-app browser
        // with the URL and the title as extras.
        if (type == 1) { //跳转到系统浏览器
            Intent h5 = new Intent(Intent.ACTION_VIEW);
            h5.addCategory(Intent.CATEGORY_BROWSABLE);
            // The new-task flag lets this intent start from a non-Activity context.
            h5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            h5.setData(Uri.parse(clickH5Url));
            context.startActivity(h5);
        } else {
            // This intent has no new-task flag, so context has to be an Activity for startActivity
            // to succeed here.
            Intent clearWxIntent = new Intent(context, CleanBrowserActivity.class);
            clearWxIntent.putExtra("webView", clickH5Url);
            clearWxIntent.putExtra("clean_browser_title", title);
            context.startActivity(clearWxIntent);
        }
    }
    /*************运营位跳转逻辑******************/

    @Override
    public void IsADShowCarousel(boolean showCarousel, AdControllerInfoList.DetailBean detailBean) {
        // Handles the carousel decision. A false flag or null bean is only logged. Self resources
        // show the cached self ad, or fall back to the GDT backup, and only when a view exists.
        // Resources 2, 4 and 10 hand the bean to showAdCarousel with this callback, and 6 or any
        // other value does nothing.
        if (showCarousel && detailBean != null) {
            Logger.i(Logger.TAG, "acan", "###CleanDoneRecommenAd IsADShowCarousel 实时回调 ###" + detailBean);
            switch (detailBean.getResource()) {
                case 1:   //1自有
                case 14:
                    Logger.i(Logger.TAG, "acan", "###CleanDoneRecommenAd IsADShowCarousel 实时回调 自有广告###");
                    if (view != null) {
                        ADFloatInfo.IconListBean.StyleListBean styleList = CleanDoneAdCacheUtil.getCurrentSelfAdStyle(detailBean.getAdsCode());
                        ADFloatInfo.IconListBean selfAdBean = CleanDoneAdCacheUtil.getCurrentSelfAd(detailBean.getAdsCode());
                        if (styleList != null && selfAdBean != null) {
                            view.showSelfRecommendAd(styleList, detailBean.getAdsCode(), detailBean, selfAdBean.getId());
                        } else { //如果自有展示不出来
                            // If the GDT backup has no config entry, nothing is shown and no live
                            // request is made.
                            AdControllerInfoList.DetailBean adCacheInfo = getBackUpAdCache("clean_news_finish_gdt_for_three");
                            if (adCacheInfo != null) {
                                Logger.i(Logger.TAG, "acan", "CleanDoneRecommenAd initAdCacheData 实时回调获取广点通备选 adPlaceCode #" + detailBean.getAdsCode());
                                initAdCache(adCacheInfo);
                            }
                        }
                    }
                    break;
                case 2:    //2广点通
                    Logger.i(Logger.TAG, "acan", "###CleanDoneRecommenAd IsADShowCarousel 实时回调 广点通###");
                    AdController.getInstance().showAdCarousel(detailBean, context, null, null, this);
                    break;
                case 4:  //4百度
                    Logger.i(Logger.TAG, "acan", "###CleanDoneRecommenAd IsADShowCarousel 实时回调 百度###");
                    AdController.getInstance().showAdCarousel(detailBean, context, null, null, this);
                    break;
                case 10:  //10 头条
                    AdController.getInstance().showAdCarousel(detailBean, context, null, null, this);
                    Logger.i(Logger.TAG, "acan", "###CleanDoneRecommenAd IsADShowCarousel 实时回调 头条###");
                    break;
                case 6:    //6cpm
                    Logger.i(Logger.TAG, "acan", "###CleanDoneRecommenAd IsADShowCarousel 实时回调 CPM###");
                    break;
                default:
                    break;
            }
        } else {
            Logger.i(Logger.TAG, "acan", "###CleanDoneRecommenAd IsADShowCarousel 无效###");
        }
    }

    /**
     * The show, fail and dismiss notifications need no action on this page.
     */
    @Override
    public void ADonSuccessShowView(int position) {
    }

    @Override
    public void ADonFailedHideView(int position) {
    }

    @Override
    public void ADonDismissHideView(int position) {
    }

    @Override
    public void BaiduAdRequest(boolean isShowBaiduAd, List<NativeResponse> nativeADDataList, AdControllerInfoList.DetailBean detailBean) {
        // detailBean is read before any null check, so it must be non-null. The whole list goes to
        // the view, and an empty commonSwitch list blocks display.
        if (isShowBaiduAd && detailBean.getResource() != 1 && detailBean.getCommonSwitch() != null
                && detailBean.getCommonSwitch().size() > 0 && view != null) {
            Logger.i(Logger.TAG, "acan", "CleanDoneRecommenAd BaiduAdRequest 实时展示百度 ");
            view.showCurrentRequestBaiduRecommend(nativeADDataList, detailBean);
        }
    }

    @Override
    public void GDTAdRequest(boolean isShowGDTAd, List<NativeADDataRef> nativeADDataList, AdControllerInfoList.DetailBean detailBean) {
        // Unlike BaiduAdRequest, an empty commonSwitch list is still accepted here, as long as the
        // list reference is non-null.
        if (isShowGDTAd && detailBean.getResource() != 1 && detailBean.getCommonSwitch() != null && view != null) {
            Logger.i(Logger.TAG, "acan", "CleanDoneRecommenAd BaiduAdRequest 实时展示GDT ");
            view.showCurrentRequestGDTRecommend(nativeADDataList, detailBean);
        }
    }

    @Override
    public void TouTiaoAdRequest(boolean isShowTouTiaoAd, List<TTNativeAd> nativeADDataList, AdControllerInfoList.DetailBean detailBean) {
        Logger.i(Logger.TAG, "acan33", "CleanDoneRecommenAd TouTiaoAdRequest 实时展示TT " + isShowTouTiaoAd);
        // This null check only guards the logs; the condition below still reads detailBean, so it
        // must be non-null when a result arrives.
        if (detailBean != null) {
            Logger.i(Logger.TAG, "acan33", "CleanDoneRecommenAd TouTiaoAdRequest detailBean.getResource()  " + detailBean.getResource());
            Logger.i(Logger.TAG, "acan33", "CleanDoneRecommenAd TouTiaoAdRequest detailBean.getCommonSwitch()  " + detailBean.getCommonSwitch());

        }
        // Only the first TouTiao ad of a non-empty list is shown; the rest of the list is ignored.
        if (isShowTouTiaoAd && detailBean.getResource() != 1 && detailBean.getCommonSwitch() != null && view != null && nativeADDataList != null && nativeADDataList.size() > 0) {
            view.showCurrentRequestTouTiaoRecommend(nativeADDataList.get(0), detailBean);
        }
    }

    @Override
    public void GDTMediaAdRequest(boolean isShowMediaAd, List<NativeExpressADView> nativeADDataList, AdControllerInfoList.DetailBean detailBean) {
        // GDT video results passed here are only logged. The video ads this class loads are shown
        // through loadGdtMediaAd's own listener.
        Logger.i(Logger.TAG, "acan", "CleanDoneRecommenAd BaiduAdRequest 实时展示GDT视频流 ");
    }
}
