/*
 * Builds ad entries for the news list and reports their display and clicks. startAdRequests walks
 * each placement of a config and asks every matching AdManager provider to pre-load its source.
 * isEnableToInsertAd and getAdsourceConfigForIndepentdent pick an open placement; the first
 * prefers the local config, the second the network config. getNewsAdBean turns one ad source into
 * a NewsMixedBean, either by taking the head of a news or video list or by wrapping a Baidu or GDT
 * native ad. The static report methods pass impressions and clicks to the SDK object and to
 * AdStatistics. allowToRequest throttles config requests through a timestamp kept in PrefsUtil.
 */
package com.seldeno.next.ads;

import android.text.TextUtils;
import android.view.View;

import com.seldeno.next.R;
import com.seldeno.next.ads.baidu.presenter.BaiduAdPresenter;
import com.seldeno.next.hotnews.gdtcache.GdtAdCache;
import com.seldeno.next.bean.AdConfigBean;
import com.seldeno.next.bean.AdSourceBean;
import com.seldeno.next.bean.NewsMixedListBean;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.irecyclerview.universaladapter.ViewHolderHelper;
import com.seldeno.next.util.AdStatistics;
import com.seldeno.next.util.AppContextHolder;
import com.seldeno.next.util.EventReporter;
import com.baidu.mobad.feeds.NativeResponse;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.List;

/**
 *帮助类：在首页进行广告请求、点击上报等操作
 */
public class AdHelper {
    /**
     * Created eagerly; the class keeps no other fields, so one shared instance is enough.
     */
    private static AdHelper INSTANCE = new AdHelper();

    public static AdHelper getInstance() {
        return INSTANCE;
    }

    private AdHelper() {
    }

    /**
     * 开始进行广告请求
     */
    public void startAdRequests(AdConfigBean adconfig) {
        // A null config or a null placement list does nothing, a placement with a null source list
        // is skipped, and a source with no provider in AdManager is ignored.
        if (adconfig != null && adconfig.getList() != null) {
            for (AdConfigBean.AdPlaceInfo adPlaceInfo : adconfig.getList()) {
                List<AdSourceBean> list = adPlaceInfo.getList();
                if (list == null) {
                    continue;
                }
                for (AdSourceBean info : list) {
                    AdProvider adPresenter = AdManager.getInstance().getAdProvider(info);
                    if (adPresenter != null) {
                        adPresenter.restoreAdInfo(info);//广告请求在进行预拉取
                    }
                }
            }
        }
    }

    /**
     * 查找可插入的广告位信息，先查本地配置，再查网络配置
     */
    public AdConfigBean.AdPlaceInfo isEnableToInsertAd(AdConfigBean adconfig, AdConfigBean localAdconfig, int currentAdIndex, int newsPos) {
        // Local config wins: the network config is consulted only when the local one gives null
        // for this stub, whether it lacks the stub, has it closed or its index is not yet reached.
        AdConfigBean.AdPlaceInfo adPlaceInfo = findAdPlaceInfo(localAdconfig, currentAdIndex, newsPos);
        if (adPlaceInfo == null) {
            adPlaceInfo = findAdPlaceInfo(adconfig, currentAdIndex, newsPos);
        }
        return adPlaceInfo;
    }

    /**
     * 根据AdConfigBean查找查找广告数据结构
     *
     * @param currentAdIndex 在ConfigBean中的位置
     * @param newsPos        新闻的位置
     */
    private AdConfigBean.AdPlaceInfo findAdPlaceInfo(AdConfigBean config, int currentAdIndex, int newsPos) {
        if (config == null || config.getList() == null) {
            return null;
        }
        for (AdConfigBean.AdPlaceInfo adPlaceInfo : config.getList()) {
            // Only the first placement whose stub equals currentAdIndex is examined; if it is
            // closed or not yet reachable the search ends with null instead of trying later
            // placements with the same stub.
            if (adPlaceInfo.getStub() == currentAdIndex) {
                if (adPlaceInfo.getIsClosed() == 0) {//广告开关开启
                    // The placement index is compared with newsPos + 1: index 5 becomes usable
                    // once newsPos reaches 4, and an index of 0 or below never matches.
                    if (newsPos + 1 >= adPlaceInfo.getIndex()
                            && adPlaceInfo.getIndex() > 0) {//广告插入位置有效
                        return adPlaceInfo;
                    }
                }
                return null;
            }
        }
        return null;
    }

    /**
     * 根据网络数据创建NewsMixedBean
     */
    public NewsMixedListBean.NewsMixedBean getNewsAdBean(AdSourceBean info, List<NewsMixedListBean.NewsMixedBean> mNewsList, List<NewsMixedListBean.NewsMixedBean> mVideoList, boolean mItemSingleVideo) {
        // Types 0 and 3 take and remove the first entry of the news or video list, so the caller's
        // list shrinks by one. Type 1 asks the GDT provider and type 2 the Baidu provider for a
        // prepared ad. Any other type, or an empty or null list, gives null.
        int adSourceType = info.getType();
        NewsMixedListBean.NewsMixedBean bean = null;
        switch (adSourceType) {//获取广告资源的来源
            case 0:
                if (mNewsList != null && mNewsList.size() > 0) {//从新闻资讯栏中获取单张新闻内容数据
                    bean = mNewsList.get(0);
                    mNewsList.remove(0);
                }
                break;
            case 1:
                bean = prepareGdtAd(info, mItemSingleVideo);
                break;
            case 2:
                bean = prepareBaiduAd(info, mItemSingleVideo);
                break;
            case 3:
                if (mVideoList != null && mVideoList.size() > 0) {//从视频列表中获取视频数据
                    bean = mVideoList.get(0);
                    mVideoList.remove(0);
                }
                break;
            default:
                break;
        }
        return bean;
    }

    private NewsMixedListBean.NewsMixedBean prepareBaiduAd(AdSourceBean info, boolean mItemSingleVideo) {
        //百度广告
        NewsMixedListBean.NewsMixedBean newsMixedBean = null;
        // The provider for a type-2 source is cast to BaiduAdPresenter, so if AdManager maps such
        // a source to any other class the cast throws ClassCastException.
        AdProvider adPresenter = AdManager.getInstance().getAdProvider(info);
        if (adPresenter == null) {
            LogUtils.loge(" prepareAdInfo adPresenter == null ");
            return null;
        }
        LogUtils.loge("checkAdTimeOut AdUtil中获取广告调用prepareAdInfo()方法");
        NativeResponse nativeResponse = ((BaiduAdPresenter) adPresenter).prepareAdInfo();
        if (nativeResponse != null) {
            newsMixedBean = new NewsMixedListBean.NewsMixedBean();
            newsMixedBean.setmNativeAd(nativeResponse);
            newsMixedBean.setIsAdvert(true);
            newsMixedBean.setType("baidu");
            // Title and description stand in for each other when one is empty, so the card gets
            // text whenever either field has some.
            if (TextUtils.isEmpty(nativeResponse.getTitle())) {
                newsMixedBean.setTitle(nativeResponse.getDesc());
            } else {
                newsMixedBean.setTitle(nativeResponse.getTitle());
            }
            if (TextUtils.isEmpty(nativeResponse.getDesc())) {
                newsMixedBean.setSource(nativeResponse.getTitle());
            }else {
                newsMixedBean.setSource(nativeResponse.getDesc());
            }
            newsMixedBean.setDescription(nativeResponse.getDesc());
            // When mItemSingleVideo is true the ad bean's video flag is cleared; otherwise it
            // keeps the bean's default.
            if (mItemSingleVideo) {
                newsMixedBean.setHasVideo(false);
            }
            // Layout follows what the response carries: three or more multi-picture URLs give
            // image type 2 with the first three, one or two give type 3 with the first; otherwise
            // a main image gives type 1 plus the logo URL, an icon gives type 3, and nothing gives
            // type 4.
            if (nativeResponse.getMultiPicUrls() != null && nativeResponse.getMultiPicUrls().size() > 0) {

                if (nativeResponse.getMultiPicUrls().size() >= 3) {
                    newsMixedBean.setImageType(2);
                    String[] img = new String[]{nativeResponse.getMultiPicUrls().get(0), nativeResponse.getMultiPicUrls().get(1),
                            nativeResponse.getMultiPicUrls().get(2)};
                    newsMixedBean.setImgRes(img);
                } else {
                    newsMixedBean.setImageType(3);
                    newsMixedBean.setImageUrl(nativeResponse.getMultiPicUrls().get(0));
                }
            } else if (!TextUtils.isEmpty(nativeResponse.getImageUrl())) {
                newsMixedBean.setAdLogoUrl(nativeResponse.getBaiduLogoUrl());//百度广告Logo
                newsMixedBean.setImageUrl(nativeResponse.getImageUrl());
                newsMixedBean.setImageType(1);
            } else if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {
                newsMixedBean.setImageType(3);
                newsMixedBean.setImageUrl(nativeResponse.getIconUrl());
            } else {
                newsMixedBean.setImageType(4);//没有图片
            }

        }
        return newsMixedBean;
    }

    private NewsMixedListBean.NewsMixedBean prepareGdtAd(AdSourceBean info, boolean mItemSingleVideo) {
        //广点通广告
        NewsMixedListBean.NewsMixedBean newsMixedBean = null;
        AdProvider adPresenter = AdManager.getInstance().getAdProvider(info);
        if (adPresenter == null) {
            return null;
        }
        // Same cast rule as the Baidu path: a type-1 source's provider must be a GdtAdCache.
        NativeADDataRef adDataRef = ((GdtAdCache) adPresenter).prepareAdInfo();
        if (adDataRef != null) {
            newsMixedBean = new NewsMixedListBean.NewsMixedBean();
            newsMixedBean.setmNativeAd(adDataRef);
            newsMixedBean.setIsAdvert(true);
            newsMixedBean.setType("gdt");
            // GDT beans always take the description as title and the title as source, with no
            // empty-field fallback.
            newsMixedBean.setTitle(adDataRef.getDesc());
            newsMixedBean.setSource(adDataRef.getTitle());
            newsMixedBean.setDescription(adDataRef.getDesc());
            if (mItemSingleVideo) {
                newsMixedBean.setHasVideo(false);
            }
            // A main image gives type 1, an icon type 3 and neither type 4; this path has no
            // multi-picture layout.
            if (!TextUtils.isEmpty(adDataRef.getImgUrl())) {
                newsMixedBean.setImageType(1);
                newsMixedBean.setImageUrl(adDataRef.getImgUrl());
            } else if (!TextUtils.isEmpty(adDataRef.getIconUrl())) {
                newsMixedBean.setImageType(3);
                newsMixedBean.setImageUrl(adDataRef.getIconUrl());
            } else {
                newsMixedBean.setImageType(4);//没有图片
            }

        }
        return newsMixedBean;
    }

    /**
     * 获取广告配置数据
     */
    public AdConfigBean.AdPlaceInfo getAdsourceConfigForIndepentdent(AdConfigBean config, AdConfigBean localAdconfig) {
        // Unlike isEnableToInsertAd, the network config is searched first, the stub is fixed at 1
        // and no index check is made.
        AdConfigBean.AdPlaceInfo adPlaceInfo = null;
        if (config != null && config.getList() != null) {
            for (AdConfigBean.AdPlaceInfo adInfo : config.getList()) {
                if (adInfo.getStub() == 1) {//校验类型
                    if (adInfo.getIsClosed() == 0) {
                        adPlaceInfo = adInfo;
                    }
                    // Returning at the first stub-1 placement means a closed one in the network
                    // config yields null at once and the local config is never searched.
                    return adPlaceInfo;
                }

            }
        }
        // Reached only when the network config is null, has no list or has no stub-1 placement.
        if (adPlaceInfo == null) {
            if (localAdconfig != null && localAdconfig.getList() != null) {
                for (AdConfigBean.AdPlaceInfo adInfo : localAdconfig.getList()) {
                    if (adInfo.getStub() == 1) {//校验类型
                        if (adInfo.getIsClosed() == 0) {
                            adPlaceInfo = adInfo;
                        }
                        return adPlaceInfo;
                    }

                }
            }
        }
        return adPlaceInfo;
    }

    /**
     * 上报广告展示统计
     *
     * @return 是否上报成功
     */
    public static boolean reportAdDisplay(ViewHolderHelper holderHelper, NewsMixedListBean.NewsMixedBean mNewsAd, String id, String title) {
        // adType stays -1 for a platform ad whose type is neither baidu nor gdt, and such an ad
        // sends no statistics.
        int adType = -1;
        String adId = null;
        String msg = "";
        String desc = "";
        String packageName = "";
        // Beans not marked as adverts return false without any reporting.
        if (mNewsAd.isIsAdvert()) {
            // A non-null native SDK object marks a platform ad. The SDK impression call and the
            // event fire on every call, while AdStatistics hears of the bean only once, guarded by
            // the hasReport flag.
            if (mNewsAd.getmNativeAd() != null) {//平台广告
                if (AdConstants.BAIDU_AD_TYPE.equals(mNewsAd.getType())) {
                    NativeResponse nativeResponse = (NativeResponse) mNewsAd.getmNativeAd();
                    //百度信息流广告上报
                    adType = 4;
                    // The ad id sent to statistics is the title with a $ prefix, e.g. $Sale for
                    // the title Sale.
                    adId = "$" + nativeResponse.getTitle();
                    msg = nativeResponse.getTitle();
                    desc = nativeResponse.getDesc();
                    packageName = nativeResponse.getAppPackage();
                    EventReporter.onEvent(AppContextHolder.getContext(), "hotnews_ad_baidu_list_display_success");
                    LogUtils.logd("ADInfo --> 百度广告展现上报-->holder.getView(R.id.layout_root):" + holderHelper.getView(R.id.layout_root));
                    nativeResponse.recordImpression(holderHelper.getView(R.id.layout_root));
                } else if (AdConstants.GDT_AD_TYPE.equals(mNewsAd.getType())) {
                    adType = 2;
                    NativeADDataRef nativeADDataRef = (NativeADDataRef) mNewsAd.getmNativeAd();
                    adId = "$" + nativeADDataRef.getTitle();
                    msg = nativeADDataRef.getTitle();
                    desc = nativeADDataRef.getDesc();
                    //广点通信息流广告上报
                    EventReporter.onEvent(AppContextHolder.getContext(), "hotnews_ad_gdt_list_display_success");
                    nativeADDataRef.onExposured(holderHelper.getView(R.id.layout_root));
                }
                if (adType != -1 && !mNewsAd.isHasReport()) {
                    mNewsAd.setHasReport(true);


                    AdStatistics.reportAdvertStatistics(
                            AdConstants.AD_REPORT_DISPLAY,
                            id,
                            adType,
                            adId,
                            0,
                            msg,
                            desc,
                            packageName);
                    return true;
                }
            }
            //本地广告
            if (mNewsAd.getmNativeAd() == null &&
                    !mNewsAd.isHasReport()) {//只在没有上报过展现的时候，对news页面的广告进行上报
                // Beans without a SDK object report here, only if not yet reported; local ads skip
                // newsPageReport, and all others also send it with their callback extra and the
                // caller's title.
                if (AdConstants.LOCAL_AD_TYPE.equals(mNewsAd.getType())) {
                    adType = mNewsAd.getAdSourceType();
                    adId = mNewsAd.getNid();
                    msg = mNewsAd.getTitle();
                    desc = mNewsAd.getDescription();
                    //shyz广告上报
                    EventReporter.onEvent(AppContextHolder.getContext(), "hotnews_ad_shyz_list_display_success");
                } else {
                    AdStatistics.newsPageReport(mNewsAd.getCallbackExtra(), 1, title);
                    adType = mNewsAd.getAdSourceType();
                    adId = mNewsAd.getNid();
                    msg = mNewsAd.getTitle();
                    desc = mNewsAd.getDescription();
                    //新闻广告上报
                    EventReporter.onEvent(AppContextHolder.getContext(), "hotnews_ad_news_list_display_success");
                }
                // hasReport is set before the adType check, so a bean whose source type is -1 is
                // marked reported without sending statistics and is not tried again.
                mNewsAd.setHasReport(true);
                if (adType != -1) {

                    AdStatistics.reportAdvertStatistics(
                            AdConstants.AD_REPORT_DISPLAY,
                            id,
                            adType,
                            adId,
                            0,
                            msg,
                            desc,
                            packageName);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 处理平台广告点击并上报
     *
     * @return 是否已上报点击
     */
    public static boolean handlePlatformAd(ViewHolderHelper holderHelper, NewsMixedListBean.NewsMixedBean mNewsAd, View adItemLayout, int actionId, String title) {
        // Clicks are not deduplicated: each call passes the click to the SDK and reports with the
        // caller's actionId and title, and with 1 where the display report passes 0.
        int adType = -1;
        String msg = "";
        String id = null;
        String desc = "";
        String packageName = "";
        // Beans that are not adverts, lack a SDK object or have an unknown platform type return
        // false and report nothing.
        if (mNewsAd.isIsAdvert() && mNewsAd.getmNativeAd() != null) {
            //平台广告
            if (AdConstants.BAIDU_AD_TYPE.equals(mNewsAd.getType())) {
                //百度广告
                adType = 4;
                NativeResponse nativeResponse = (NativeResponse) mNewsAd.getmNativeAd();

                id = "$" + nativeResponse.getTitle();
                msg = nativeResponse.getTitle();
                desc = nativeResponse.getDesc();
                packageName = nativeResponse.getAppPackage();
                nativeResponse.handleClick(adItemLayout);
            } else if (AdConstants.GDT_AD_TYPE.equals(mNewsAd.getType())) {
                //广点通广告
                adType = 2;
                NativeADDataRef ref = (NativeADDataRef) mNewsAd.getmNativeAd();
                id = "$" + ref.getTitle();
                msg = ref.getTitle();
                desc = ref.getDesc();
                ref.onClicked(adItemLayout);
            }
            if (adType != -1) {
                //广告点击上报
                AdStatistics.reportAdvertStatistics(
                        actionId,
                        title,
                        adType,
                        id,
                        1,
                        msg,
                        desc,
                        packageName);
                return true;
            }
        }
        return false;
    }

    /**
     * 找出最接近宽高比
     */
    public float bestMatchAdScale(float ratio) {
        // Linear scan for the table entry nearest to ratio; an exact match returns at once, and on
        // a tie the earlier entry stays because only a strictly smaller difference replaces the
        // best. For ratio 1.8 the differences are 0.2, 0.3, about 0.022, 0.6, about 0.53 and about
        // 1.13, so 1.7777778 is returned.
        float bestdifference = 0;
        int bestId = 0;
        for (int i = 0; i < AdConstants.ASPECT_RATIOS.length; i++) {
            float difference = Math.abs(AdConstants.ASPECT_RATIOS[i] - ratio);
            if (difference == 0) {
                return AdConstants.ASPECT_RATIOS[i];
            }
            if (i == 0) {
                bestId = 0;
                bestdifference = difference;
            } else if (bestdifference > difference) {
                bestId = i;
                bestdifference = difference;
            }
        }
        return AdConstants.ASPECT_RATIOS[bestId];
    }


    /**
     * The stored time defaults to 0, so for a current wall-clock time the first call passes.
     * Math.abs lets a stored time in the future also pass once it is 45 minutes or more away. A
     * pass stamps currentTime under the same key that a successful config response in
     * AggHomeApplication also rewrites.
     */
    public boolean allowToRequest(long currentTime) {
        //检测网络请求时间间隔，没有超过设定规定时间，不允许进行网络广告请求
        if (Math.abs(currentTime - PrefsUtil.getInstance().getLong("request_ad_config_interval_key", 0)) >= AdConstants.AD_CONFIG_REQUEST_INTERVAL) {
            PrefsUtil.getInstance().putLong("request_ad_config_interval_key", currentTime);
            return true;
        }
        return false;
    }
}
