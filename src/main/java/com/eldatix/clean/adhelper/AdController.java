/*
 * Decides whether an ad slot, named by a place code, should show an ad, and hands the chosen entry
 * to the helper for its switch code. Single-ad slots POST for their config, keep it in the
 * preference store under the place code, and apply a display rule that compares a daily counter
 * with the configured display count. Carousel slots keep a list of entries, its update time and
 * length, and a rotating position in the singleton's in-memory maps. Each carousel check also
 * requests the slot's own ads, filters them, and may move the rotation on; other entries of listed
 * finish-page codes go to a provider map keyed by ads code plus ads id. Network work runs on
 * ThreadTaskUtil tasks, and answers come back through AdShowCallback or AdCallback.
 */
package com.eldatix.clean.adhelper;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobads.AdView;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.cleandone.bean.CleanDoneConfigBean;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.entity.AdControllerInfoList;
import com.eldatix.toutiao.pojo.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.util.TimeUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class AdController {

    /**
     * Created lazily by getInstance; volatile so that a thread which sees a non-null value also
     * sees the fully built object under double-checked locking.
     */
    private static volatile AdController instance = null;
    /**
     * Ad providers keyed by the ads code with the first switch's ads id appended, e.g. code
     * "clean_a" and id "77" give "clean_a77". cacheAdConfig fills it and clearStaleAdConfig
     * removes single keys.
     */
    private ConcurrentHashMap<String, AdProvider> adProviders;

    private AdController() {
        adProviders = new ConcurrentHashMap<String, AdProvider>();
        adProviders.clear();
    }

    /**
     * The outer null check avoids the lock once the instance exists; the second check inside the
     * lock stops two threads that both saw null from building two controllers.
     */
    public static AdController getInstance() {
        if (instance == null) {
            synchronized (AdController.class) {
                if (instance == null) {
                    instance = new AdController();
                }
            }
        }
        return instance;
    }

    /**
     * 展示广告
     *
     * @param bean
     * @param container
     */
    public void showAd(final AdControllerInfo bean, final Context context, final ViewGroup container, final AdShowCallback callback) {
        Logger.i(Logger.TAG, "devone", "ADController--showAd--");

        // Only the first switch entry picks the vendor, and the bean must have a detail with a
        // non-empty switch list. The isShowAd family only reports true for such beans, so the bean
        // from that callback is the one to pass.
        String switchCode = bean.getDetail().getCommonSwitch().get(0).getSwitchCode();
        // An entry whose resource is 6 is never dispatched. Any switch code other than the two
        // tested here, and any ad type without a case, returns without calling the callback.
        if (bean.getDetail().getResource() != 6) {
            if ("GDT_Switch".equals(switchCode)) {
                //调用优量汇广告
                switch (bean.getDetail().getAdType()) {
                    // The case labels follow the inline notes: 0 banner, 1 open screen, 2
                    // interstitial, 3 native, 5 media. The GDT_Switch branch covers all five,
                    // while the Baidu_Switch branch has no case 5.
                    case 0: //"banner"
                        GdtAdHelper.GDTBanner(context, container, bean, callback);
                        break;
                    case 1://开屏
                        GdtAdHelper.GDTOpenSrceen(context, container, bean, callback);
                        break;
                    case 2://插屏 //"interaction"
                        GdtAdHelper.GDTNterstitial(context, container, bean, callback);
                        break;
                    case 3:
                        GdtAdHelper.GDTNativeAd(context, container, bean, callback);
                        break;
                    case 5:
                        // The media helper takes one more argument than the others; this call
                        // passes null for it.
                        GdtAdHelper.GDTMediaAd(context, container, bean, callback, null);
                        break;
                    default:
                        break;
                }
            } else if ("Baidu_Switch".equals(switchCode)) {
                // The Baidu app id saved by getAdInfoNet or saveAppIds is set as the SDK app sid
                // before every Baidu request, so an id changed on the server takes effect on the
                // next show. With nothing stored, the fixed default is used.
                String idFromNet = PrefsCleanUtil.getInstance().getString("baidu_appid_from_net", "YOUR_BAIDU_APP_ID");
                AdView.setAppSid(CleanAppApplication.getInstance(), idFromNet);
                //调用百度广告

                switch (bean.getDetail().getAdType()) {
                    case 0: //"banner"
                        BaiduAdHelper.BaiDuBanner(context, container, bean, callback);
                        break;
                    case 1://开屏
                        BaiduAdHelper.BaiDuOpenSrceen(context, container, bean, callback);
                        break;
                    case 2://插屏 //"interaction"
                        BaiduAdHelper.BaiDuNterstitial(context, container, bean, callback);
                        break;
                    case 3: //"item"
                        BaiduAdHelper.BaiDuNativeAd(context, container, bean, callback);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Resets a fixed set of per-place display counters once per day. The day number is whole days
     * since the epoch in UTC: 172,800,000 ms gives 2. When it is greater than the stored day, each
     * listed key is set back to 1, which is also the default the display checks read for a missing
     * key.
     */
    public static void ResetCount() {
        int now_day = (int) (Long.valueOf(System.currentTimeMillis()) / 1000 / 60 / 60 / 24);
        // Each key is "guang_gao" followed by a place code, the same form the display checks read
        // with getInt("guang_gao" + adPlaceCode, 1). A place code missing from this list is never
        // reset here.
        if (now_day > PrefsCleanUtil.getInstance().getInt("ad_daily_clear_show_time", 0)) {
            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_newsdetail_cp", 1);//清理前的插屏广告
            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_cleanfinishpage_banner", 1);//清理后的banner广告
            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_open_kp", 1);//开屏广告
            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_uninstall_cp", 1);//插屏广告
            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_cleanpage_banner", 1);//首页banner广告
            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_newsdetail_banner", 1);//新闻详情页bannner广告
            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_installationpackage_banner", 1);//安装包页面
            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_uninstallpage_banner", 1);//卸载页面
            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_musicpage_banner", 1);//音乐页面
            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_videopage_banner", 1);//视频页面
            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_albumpage_banner", 1);//相册页面
            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_cleanPageBottom_banner", 1);//首页底部的广告
            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_commonPageBottom_banner", 1);//一般常用页面底部广告

            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_finish_ads1_support_three_pic", 1);//清理完成页面新闻列表小图3张

            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_rmtj_bd_code_newversion", 1);//新闻栏目的广告
            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_rmtj_bd_code2", 1);

            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_exit_code", 1);
            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_newsdetail_lb", 1);
            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_my_bd_code", 1);
            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_exit_lunbo", 1);
            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_uninstallresidue_bd_code", 1);
            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_phone_speed", 1);

            //清理完成后显示的三个百度列表信息流广告
            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_news_finish_baidu_for_speed", 1);//加速完成列表信息流
            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_news_finish_baidu_for_clean", 1);//清理完成列表信息流
            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_news_finish_baidu_for_wx", 1);//微信清理完成列表信息流
            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_news_finish_gdt_for_three", 1);//清理完成页面,优量汇广告单位
        }
        // Written on every call, so the stored day follows the clock even when the clock moves
        // back; the next forward change of day then triggers another reset.
        PrefsCleanUtil.getInstance().putInt("ad_daily_clear_show_time", now_day);
    }

    /**
     * 跟后台确认该广告是否要展示
     * 而且是即时去请求网络展示广告
     *
     * @param adPlaceCode
     * @param callback
     */
    public void isShowAdNoCache(final String adPlaceCode, final AdControllerInfo dataCache, final AdShowCallback callback) {
        Logger.i(Logger.TAG, "devone", "ADController---isShowAdNoCache --218-- ");
        // Without a network the answer is no ad with null data, given at once on the calling
        // thread, and the daily reset is skipped.
        if (!NetworkUtil.hasNetWork()) {
            if (callback != null) {
                callback.IsADShow(false, null);
            }
            return;
        }
        //在这里做代码日 变化的重置
        ResetCount();
        // The request and the decision run on a pooled task, so the caller returns at once and
        // hears the answer only through the callback.
        ThreadTaskUtil.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                // Unlike isShowAd, this path always asks the server and never answers from the
                // stored config first.
                RequestParams params = new RequestParams("http://clean.example/AdsSwitch/GetSwitch?");
                params.addBodyParameter("adsCode", adPlaceCode);
                // HttpClientController adds its shared request fields to the same params before
                // the post; the place code travels in the body as adsCode.
                HttpClientController.getRequestBaseParams(params);
                HttpClientController.getAdNeedRequestBaseParams(params);
                org.xutils.x.http().post(params, new Callback.CommonCallback<AdControllerInfo>() {
                    @Override
                    public void onSuccess(AdControllerInfo data) {
                        Logger.i(Logger.TAG, "devone", "ADController---onSuccess --233-- ");
                        // A reply counts only with status 200, a detail and at least one switch
                        // entry. Anything else, including a null reply, gives no ad with null data
                        // and leaves the stored copy unchanged.
                        if (data != null && data.getStatus() == 200 && data.getDetail() != null&& data.getDetail().getCommonSwitch()!=null&&data.getDetail().getCommonSwitch().size()>0) {
                            PrefsCleanUtil.getInstance().putObject(adPlaceCode, data);
                            // Display rule shared by every check in this class: resource 0 means
                            // no ad; display mode 0 always shows; mode 1 never shows; any other
                            // mode shows while the stored counter is at most the display count.
                            // With display count 3, a counter of 3 shows and a counter of 4 does
                            // not, and a missing counter reads as 1.
                            if (data.getDetail().getResource() == 0) {
                                //没有广告
                                if (callback != null) {
                                    callback.IsADShow(false, data);
                                }
                            } else { //有广告
                                if (data.getDetail().getDisplayMode() == 0) {
                                    //不限制展示次数
                                    if (callback != null) {
                                        callback.IsADShow(true, data);
                                    }
                                } else if ((data.getDetail().getDisplayMode() != 0 && (PrefsCleanUtil.getInstance().getInt("guang_gao" + adPlaceCode, 1) > data.getDetail().getDisplayCount())) || data.getDetail().getDisplayMode() == 1) {
                                    // 换成 getDisplay_count 判断逻辑，不管是限制次数还是限制时间，不能随意再访问
                                    if (callback != null) {
                                        // Mode 1 always lands here, because the right side of the
                                        // or needs no counter check.
                                        callback.IsADShow(false, data);
                                    }
                                } else {
                                    //展示次数没有到displayCount，再限制
                                    if (callback != null) {
                                        // Reached only for modes other than 0 and 1 while the
                                        // counter does not exceed the display count. The counter
                                        // is only read here; it is not raised.
                                        callback.IsADShow(true, data);
                                    }
                                }

                            }
                        } else {
                            if (callback != null) {
                                callback.IsADShow(false, null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                        // A failed request gives the same answer as a bad reply: no ad with null
                        // data.
                        if (callback != null) {
                            callback.IsADShow(false, null);
                        }

                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        });

    }


    //轮播广告，通知是展示哪个广告位展示的什么类型的广告
    public void showAdCarousel(final AdControllerInfoList.DetailBean bean, final Context context, final ViewGroup container, final TextView skipTv, final AdCallback callback) {
        Logger.i(Logger.TAG, "devone", "ADController--showAdCarousel--开屏--");
        // A missing entry, or one without switches, is reported through ADonFailedHideView with
        // code 3 instead of IsADShowCarousel.
        if (bean == null || bean.getCommonSwitch() == null || bean.getCommonSwitch().size() == 0) {
            if (callback != null) {
                callback.ADonFailedHideView(3);
            }
            return;
        }
        String switchCode = bean.getCommonSwitch().get(0).getSwitchCode();
        // As in showAd, resource 6 is skipped and only the first switch picks the vendor. Ad types
        // without a case, such as 0 and 2 here, return without any callback.
        if (bean.getResource() != 6) {
            if ("GDT_Switch".equals(switchCode)) {
                //列表信息流
                switch (bean.getAdType()) {
                    case 0: //"banner"
                        break;
                    case 1://开屏
                        // Only the GDT_Switch open-screen path receives skipTv; the Baidu and
                        // Toutiao open-screen helpers are called without it.
                        GdtAdHelper.GDTOpenSrceenCarousel(context, container, skipTv, bean, callback);
                        break;
                    case 2://插屏 //"interaction"
                        break;
                    case 3:
                        GdtAdHelper.GDTNativeCarouselAd(context, container, bean, callback);
                        break;
                    case 5:
                        GdtAdHelper.GDTMediaCarouselAd(context, container, bean, callback);
                        break;
                    default:
                        break;
                }
                //其他
            } else if ("Baidu_Switch".equals(switchCode)) {
                // Same app sid step as in showAd, taken before each Baidu carousel request.
                String idFromNet = PrefsCleanUtil.getInstance().getString("baidu_appid_from_net", "YOUR_BAIDU_APP_ID");
                AdView.setAppSid(CleanAppApplication.getInstance(), idFromNet);
                switch (bean.getAdType()) {
                    case 0: //"banner"
                        break;
                    case 1://开屏
                        BaiduAdHelper.BaiDuOpenSrceenCarousel(context, container, bean, callback);
                        break;
                    case 2://插屏 //"interaction"

                        break;
                    case 3: //"item"
                        BaiduAdHelper.BaiDuNativeCarouselAd(context, container, bean, callback);
                        break;
                    default:
                        break;
                }
            } else if ("Toutiao_Switch".equals(switchCode)) {
                //头条广告
                switch (bean.getAdType()) {
                    case 1://开屏
                        // The Toutiao_Switch branch exists only for carousels; showAd has no
                        // branch for that switch code.
                        CarouselAdHelper.ToutiaoOpenSrceenCarousel(context, container, bean, callback);
                        break;
                    case 3:
                        CarouselAdHelper.TTNativeCarouselAd(context, container, bean, callback);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 轮播广告，有缓存时先按缓存判断展示，同时请求网络检查数据是否更新；
     * 没有缓存时请求网络，拿到数据后再判断展示
     */
    public void isShowAdCarousel(final String adPlaceCode, AdControllerInfoList dataCache, final AdCallback callback) {
        // Without a network the answer is false with null, and the cached list and position stay
        // untouched.
        if (!NetworkUtil.hasNetWork()) {
            if (callback != null) {
                callback.IsADShowCarousel(false, null);
            }
            return;
        }

        // A null argument falls back to the in-memory list stored by getAdInfoNetForCarousel,
        // which lasts only as long as the process.
        if (dataCache == null) {
            dataCache = AdController.getInstance().getAdControllerInfoList(adPlaceCode);
        }
        if (dataCache != null) {
            // With a cached list, the server is asked in the background with isFirst false, so
            // that reply only refreshes the cache and never calls the callback. The answer comes
            // from the cached list at once, so a changed list takes effect on a later call.
            getAdInfoNetForCarousel(adPlaceCode, callback, AdController.getInstance().getAdControllerUpdateTime(adPlaceCode), AdController.getInstance().getAdControllerCarouselCount(adPlaceCode), false);
            ResetCount();
            dealShowAdCarousel(dataCache, callback, adPlaceCode, false);
        } else {
            // Without a cache, the whole answer waits for the network: isFirst true makes the
            // reply go through dealShowAdCarousel, and any failure reports false. With no earlier
            // store for the code, the time and count passed are null and 0, so the reply always
            // counts as changed.
            getAdInfoNetForCarousel(adPlaceCode, callback, AdController.getInstance().getAdControllerUpdateTime(adPlaceCode), AdController.getInstance().getAdControllerCarouselCount(adPlaceCode), true);
        }

    }


    /**
     * 跟后台确认该广告是否要展示
     *
     * @param adPlaceCode
     * @param dataCache
     * @param callback
     */
    public void isShowAd(final String adPlaceCode, AdControllerInfo dataCache, final AdShowCallback callback) {
        if (!NetworkUtil.hasNetWork()) {
            if (callback != null) {
                callback.IsADShow(false, null);
            }
            return;
        }
        AdControllerInfo cacheForUse = null;
        // An explicit dataCache wins over the stored copy, which is the one getAdInfoNet and
        // isShowAdNoCache write under the same place code.
        if (dataCache != null) {
            cacheForUse = dataCache;
        } else {
            cacheForUse = PrefsCleanUtil.getInstance().getObject(adPlaceCode, AdControllerInfo.class);
        }

        // With no copy at all, the answer waits for getAdInfoNet with isFirst true, which applies
        // the display rule to the reply.
        if (cacheForUse == null) {
            //没有 就去请求网络吧
            getAdInfoNet(adPlaceCode, callback, true);
        } else {
            ResetCount();
            // A background refresh with no callback, so its reply only replaces the stored copy
            // for the next call. This call answers from the copy it already holds.
            getAdInfoNet(adPlaceCode, null, false);
            // Same validity test and display rule as isShowAdNoCache, applied to the cached copy;
            // an invalid copy gives false with null.
            if (cacheForUse.getStatus() == 200 && cacheForUse.getDetail() != null && cacheForUse.getDetail().getCommonSwitch() != null && cacheForUse.getDetail().getCommonSwitch().size() > 0) {
                if (cacheForUse.getDetail().getResource() == 0) {//没有广告
                    if (callback != null) {
                        callback.IsADShow(false, cacheForUse);
                    }
                } else {//有广告
                    if (cacheForUse.getDetail().getDisplayMode() == 0) {
                        //不限制展示次数
                        if (callback != null) {
                            callback.IsADShow(true, cacheForUse);
                        }
                    } else if ((cacheForUse.getDetail().getDisplayMode() != 0 && (PrefsCleanUtil.getInstance().getInt("guang_gao" + adPlaceCode, 1) > cacheForUse.getDetail().getDisplayCount())) || cacheForUse.getDetail().getDisplayMode() == 1) {
                        // 换成 getDisplay_count 判断逻辑，不管是限制次数还是限制时间，不能随意再访问
                        if (callback != null) {
                            callback.IsADShow(false, cacheForUse);
                        }
                    } else {
                        //展示次数没有到displayCount，再限制
                        if (callback != null) {
                            callback.IsADShow(true, cacheForUse);
                        }
                    }

                }
            } else {
                if (callback != null) {
                    callback.IsADShow(false, null);
                }
            }
        }
    }

    /**
     * 缓存清理完成页面广告
     *
     * @param adPlaceCode
     * @param mEntity
     */
    private void cacheCleanFinishAd(String adPlaceCode, AdControllerInfoList.DetailBean mEntity) {
        // Only this fixed set of finish-page place codes hands the entry to AdController. Any
        // other code does nothing, so a new finish-page code must be added here.
        if (adPlaceCode.equals("clean_news_finish_baidu_for_speed") ||
                adPlaceCode.equals("clean_news_finish_baidu_for_wx") ||
                adPlaceCode.equals("clean_news_finish_baidu_for_clean")
                ||
                adPlaceCode.equals("clean_news_finish_baidu_for_notify") ||// 百度推广通知清理
                adPlaceCode.equals("clean_news_finish_gdt_for_three") ||

                adPlaceCode.equals("clean_news_finish_recommon_gdt") ||
                adPlaceCode.equals("clean_news_finish_baidu_for_clean_backup") ||
                adPlaceCode.equals("clean_news_finish_baidu_for_speed_backup") ||
                adPlaceCode.equals("clean_news_finish_baidu_for_wx_backup") ||
                adPlaceCode.equals("clean_news_finish_baidu_for_notify_backup")
                ||
                adPlaceCode.equals("clean_news_finish_gdt_video_for_clean")
                || adPlaceCode.equals("clean_news_finish_gdt_video_for_speed")
                || adPlaceCode.equals("clean_news_finish_gdt_video_for_wx")
                || adPlaceCode.equals("clean_news_finish_gdt_video_for_qq")
                || adPlaceCode.equals("clean_news_finish_gdt_video_for_notify")
                || adPlaceCode.equals("clean_hot_recommend_gdtmedia_from_speed")
                || adPlaceCode.equals("clean_hot_recommend_gdtmedia_from_wx")
                || adPlaceCode.equals("clean_hot_recommend_gdtmedia_from_clean")
                || adPlaceCode.equals("clean_hot_recommend_gdtmedia_from_notify")
                || adPlaceCode.equals("clean_hot_recommend_gdtmedia_from_qq")


                ||
                adPlaceCode.equals("clean_news_finish_baidu_for_qq") ||
                adPlaceCode.equals("clean_news_finish_baidu_for_qq_backup")
        ) {//轮播共用一个缓存请求广告配置方法，如果是清理完成页面的广告,添加事件，监听判断广告开关和展示次数
            Logger.i(Logger.TAG, "devtwo", "ADController cacheCleanFinishAd 开始进行广告缓存 ");
            // notifyAdConfigChanged drops a provider stored for this entry's code and ads id when
            // it is consumed, or when its resource rules no longer keep it, then builds a fresh
            // one if the key is free.
            AdController.getInstance().notifyAdConfigChanged(mEntity);
        }
    }

    /**
     * 请求网络，判断网络是否是新的广告
     *
     * @param adPlaceCode 广告位id
     * @param callback    回调
     * @param isFirst     是否第一次从网络获取数据
     */
    public void getAdInfoNet(final String adPlaceCode, final AdShowCallback callback, final boolean isFirst) {

        // When isFirst is false the callback is never called, which is why isShowAd passes null
        // for its background refresh.
        ThreadTaskUtil.executeNormalTask(new Runnable() {

            @Override
            public void run() {
                RequestParams params = new RequestParams("http://clean.example/AdsSwitch/GetSwitch?");
                params.addBodyParameter("adsCode", adPlaceCode);
                HttpClientController.getRequestBaseParams(params);
                HttpClientController.getAdNeedRequestBaseParams(params);
                Logger.i(Logger.TAG, "http", "###AdController getAdInfoNet###" + params.toString());
                org.xutils.x.http().post(params, new Callback.CommonCallback<AdControllerInfo>() {
                    @Override
                    public void onSuccess(AdControllerInfo data) {
                        // 如果返回不为空，更新缓存
                        if (data != null && data.getStatus() == 200) {
                            PrefsCleanUtil.getInstance().putObject(adPlaceCode, data);
                            // Only a first fetch makes a decision, using the isShowAdNoCache rule:
                            // with display mode 2, display count 3 and a stored counter of 2, the
                            // answer is true.
                            if (isFirst) {
                                if (data.getStatus() == 200 && data.getDetail() != null&& data.getDetail().getCommonSwitch()!=null&&data.getDetail().getCommonSwitch().size()>0) {
                                    if (data.getDetail().getResource() == 0) {
                                        //没有广告
                                        if (callback != null) {
                                            callback.IsADShow(false, data);
                                        }
                                    } else { //有广告
                                        if (data.getDetail().getDisplayMode() == 0) {//不限制展示次数
                                            if (callback != null) {
                                                callback.IsADShow(true, data);
                                            }
                                        } else if ((data.getDetail().getDisplayMode() != 0 && (PrefsCleanUtil.getInstance().getInt("guang_gao" + adPlaceCode, 1) > data.getDetail().getDisplayCount())) || data.getDetail().getDisplayMode() == 1) {
                                            // 换成 getDisplay_count 判断逻辑，不管是限制次数还是限制时间，不能随意再访问
                                            if (callback != null) {
                                                callback.IsADShow(false, data);
                                            }
                                        } else {//展示次数没有到displayCount，再限制
                                            if (callback != null) {
                                                callback.IsADShow(true, data);
                                            }
                                        }
                                    }
                                } else {

                                    if (callback != null) {
                                        callback.IsADShow(false, null);
                                    }
                                }
                            }

                            // App ids are saved for every switch entry on a further task, after
                            // any callback above has already run. When two entries share a switch
                            // code, the later one's id is the one kept.
                            if (data.getDetail() != null && data.getDetail().getCommonSwitch() != null && data.getDetail().getCommonSwitch().size() > 0) {
                                ThreadTaskUtil.executeNormalTask(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (int i = 0; i < data.getDetail().getCommonSwitch().size(); i++) {
                                            String appId = data.getDetail().getCommonSwitch().get(i).getAppId();
                                            String switchCode = data.getDetail().getCommonSwitch().get(i).getSwitchCode();
                                            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(switchCode)) {
                                                if (switchCode.equals("Baidu_Switch")) {
                                                    PrefsCleanUtil.getInstance().putString("baidu_appid_from_net", appId);
                                                } else if (switchCode.equals("GDT_Switch")) {
                                                    PrefsCleanUtil.getInstance().putString("gdt_appid_from_net", appId);
                                                } else if (switchCode.equals("Toutiao_Switch")) {
                                                    PrefsCleanUtil.getInstance().putString("toutiao_appid_from_net", appId);
                                                }
                                            }
                                        }
                                    }
                                });

                            }
                        } else {
                            // A null or non-200 reply keeps the old stored copy, and only a first
                            // fetch reports it.
                            if (isFirst) {
                                if (callback != null) {
                                    callback.IsADShow(false, null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        if (isFirst) {
                            if (callback != null) {
                                callback.IsADShow(false, null);
                            }
                        }
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }

        });

    }


    /**
     * Fetches a place's carousel list on a pooled task. oldUpdateTime and oldCount describe the
     * cached list, and the reply replaces the cache when TimeUtil's one-day check passes or either
     * value differs. With isFirst false the callback is never called; with isFirst true every
     * shown outcome reports something.
     */
    public void getAdInfoNetForCarousel(final String adPlaceCode, final AdCallback callback, final String oldUpdateTime, final int oldCount, final boolean isFirst) {
        ThreadTaskUtil.executeNormalTask(new Runnable() {

            @Override
            public void run() {
                // HttpClientController builds and sends the carousel request; this listener
                // receives its result.
                HttpClientController.getAdInfoNetForCarousel(adPlaceCode, new HttpClientController.RequestResultListener() {

                    @Override
                    public void onSuccess(BaseResponseData result) {
                        if (result != null) {
                            // The cast relies on the carousel request producing an
                            // AdControllerInfoList.
                            AdControllerInfoList data = (AdControllerInfoList) result;
                            // A non-200 status or an empty list leaves the cache unchanged and
                            // reports no ad only to a waiting first fetch.
                            if (data.getStatus() == 200 && data.getDetail() != null && data.getDetail().size() > 0) {
                                //超过一天或者数据发生改变时更新缓存
                                if (TimeUtil.getShowTimeLimitDayOverZero(adPlaceCode, 1) || !(data.getUpdateTime().equals(oldUpdateTime) && data.getDetail().size() == oldCount)) {
                                    Logger.i(Logger.TAG, "devtwo520", "###getAdInfoNetForCarousel 返回超过一天时间或者数据发生改变 AdPlaceCode###" + adPlaceCode + " data.getUpdateTime() " + data.getUpdateTime() + "  oldUpdateTime " + oldUpdateTime + " data.getDetail().size() " + data.getDetail().size() + " oldCount " + oldCount);
                                    // Example: a cached time "A" with 3 entries and a reply with
                                    // "A" and 3 entries keeps the cache unless a day has passed,
                                    // while a reply with "A" and 4 entries, or "B" and 3, replaces
                                    // it. A null oldUpdateTime never matches, so a first reply is
                                    // always stored.
                                    AdController.getInstance().putAdControllerInfoList(adPlaceCode, data);
                                    AdController.getInstance().putAdControllerUpdateTime(adPlaceCode, data.getUpdateTime());
                                    AdController.getInstance().putAdControllerCarouselCount(adPlaceCode, data.getDetail().size());
                                    //重置计数为从第一个开始展示
                                    AdController.getInstance().putCurrentCarouselCount(adPlaceCode, 0);
                                    // Stores each entry's first-switch app id per switch code, for
                                    // the SDK setup in the show methods.
                                    saveAppIds(data);
                                } else {
                                    Logger.i(Logger.TAG, "devtwo520", "###getAdInfoNetForCarousel 数据未发生改变 AdPlaceCode###" + adPlaceCode + " data.getUpdateTime() " + data.getUpdateTime() + "  oldUpdateTime " + oldUpdateTime + " data.getDetail().size() " + data.getDetail().size() + " oldCount " + oldCount);
                                }

                                if (isFirst) {
                                    // A first fetch answers from the fresh reply even when the
                                    // cache kept its old list, because the comparison above only
                                    // controls storage.
                                    dealShowAdCarousel(data, callback, adPlaceCode, true);
                                }
                            } else if (isFirst && callback != null) {
                                callback.IsADShowCarousel(false, null);
                            }
                        } else {
                            if (isFirst && callback != null) {
                                callback.IsADShowCarousel(false, null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        if (isFirst && callback != null) {
                            callback.IsADShowCarousel(false, null);
                        }
                    }
                });
            }
        });

    }

    /**
     * @param data            AdControllerInfoList
     * @param callback
     * @param adPlaceCode     adPlaceCode
     * @param dealOneCacheNow 是否第一次取数据get 走这里
     */
    private void dealShowAdCarousel(AdControllerInfoList data, AdCallback callback, String adPlaceCode, boolean dealOneCacheNow) {
        //去缓存
        fetchWhichTypeAdCache(data, adPlaceCode, dealOneCacheNow);

        // fetchWhichTypeAdCache has already run at this point, starting the own-ad request and any
        // provider caching for the current position.
        if (data == null || data.getDetail() == null || data.getDetail().size() <= 0) {
            if (callback != null) {
                callback.IsADShowCarousel(false, null);
            }
            return;
        } else {
            // A single entry gets the full display rule, and the entry itself, not null, goes to
            // the callback whatever the outcome.
            if (data.getDetail().size() == 1) {
                Logger.i(Logger.TAG, "devtwo", "###ADController dealShowADCarousel 只有一条数据 ###AdPlaceCode# " + adPlaceCode);
                if (data.getDetail().get(0).getResource() == 0) {
                    //没有广告
                    if (callback != null) {
                        //这里以关闭广告的方式退出
                        callback.IsADShowCarousel(false, data.getDetail().get(0));
                    }
                } else { //有广告
                    if (data.getDetail().get(0).getDisplayMode() == 0) {//不限制展示次数
                        if (callback != null) {
                            callback.IsADShowCarousel(true, data.getDetail().get(0));
                        }
                    } else if ((data.getDetail().get(0).getDisplayMode() != 0 && (PrefsCleanUtil.getInstance().getInt("guang_gao" + adPlaceCode, 1) > data.getDetail().get(0).getDisplayCount())) || data.getDetail().get(0).getDisplayMode() == 1) {
                        // 换成 getDisplay_count 判断逻辑，不管是限制次数还是限制时间，不能随意再访问
                        if (callback != null) {
                            callback.IsADShowCarousel(false, data.getDetail().get(0));
                        }
                    } else {//展示次数没有到displayCount，再限制
                        if (callback != null) {
                            callback.IsADShowCarousel(true, data.getDetail().get(0));
                        }
                    }
                }
            } else {
                // With two or more entries, the entry at the stored position is reported as
                // showable with no resource or counter checks. A position past the end, e.g. 3 in
                // a list of 3, is first set back to 0. This method never moves the position on;
                // requesSelfAd and filterSelfAd do that when the slot's own ads come back empty.
                if (AdController.getInstance().getCurrentCarouselCount(adPlaceCode) >= data.getDetail().size()) {
                    AdController.getInstance().putCurrentCarouselCount(adPlaceCode, 0);
                }
                Logger.i(Logger.TAG, "devtwo", "###ADController dealShowADCarousel 实时回调轮询广告机制 展示第几個###" + AdController.getInstance().getCurrentCarouselCount(adPlaceCode) + " #AdPlaceCode# " + adPlaceCode + " 是否有回调isADShow " + callback);
                if (callback != null) {
                    callback.IsADShowCarousel(true, data.getDetail().get(AdController.getInstance().getCurrentCarouselCount(adPlaceCode)));
                }

            }
        }
    }


    /**
     * 判断请求那种类型广告
     */
    private void fetchWhichTypeAdCache(AdControllerInfoList data, String adPlaceCode, boolean isFirst) {
        //当前轮询计数超出列表范围时重置为0

        if (data != null && data.getDetail() != null && AdController.getInstance().getCurrentCarouselCount(adPlaceCode) >= data.getDetail().size()) {
            // Keeps the position inside the list before it is used as an index below; a stale
            // position from a longer list would otherwise index past the end.
            AdController.getInstance().putCurrentCarouselCount(adPlaceCode, 0);
        }

        Logger.i(Logger.TAG, "devtwo520", "ADController fetchWhichTypeAdCache isFirst " + isFirst);
        //无论如何 每轮询一次都去拉取自有广告存储在缓存中是最新的数据  所以在获取缓存前，首先去请求自有广告
        requesSelfAd(adPlaceCode);
        //当前轮询位置需要检测 只有是广告位才去取第三方广告的缓存
        if (data != null && data.getDetail() != null && data.getDetail().get(AdController.getInstance().getCurrentCarouselCount(adPlaceCode)).getResource() != 0) {
            //获取当前轮播哪个位置的广告
            Logger.i(Logger.TAG, "devtwo520", "ADController fetchWhichTypeAdCache 获取当前轮播哪个位置的广告 " + AdController.getInstance().getCurrentCarouselCount(adPlaceCode));

            // Resources 1 and 14 are own ads, served from the cache that requesSelfAd fills. Any
            // other non-zero resource goes to cacheCleanFinishAd, which only acts for its listed
            // finish-page codes.
            if (data.getDetail().get(AdController.getInstance().getCurrentCarouselCount(adPlaceCode)).getResource() != 1 && data.getDetail().get(AdController.getInstance().getCurrentCarouselCount(adPlaceCode)).getResource() != 14) {
                //非自有广告
                Logger.i(Logger.TAG, "devtwo520", "ADController fetchWhichTypeAdCache 当前请求第三方广告 AdPlaceCode " + adPlaceCode);
                // The position is read afresh for each lookup, and the own-ad request started
                // above runs on another task that can move it between reads.
                cacheCleanFinishAd(adPlaceCode, data.getDetail().get(AdController.getInstance().getCurrentCarouselCount(adPlaceCode)));
            } else {

                Logger.i(Logger.TAG, "devtwo520", "ADController fetchWhichTypeAdCache 当前请求自有广告 AdPlaceCode " + adPlaceCode);
            }
        } else {
            //当前轮询位置没有广告，只输出日志

            Logger.i(Logger.TAG, "devtwo520", "ADController fetchWhichTypeAdCache 不符合条件，不请求广告 AdPlaceCode " + adPlaceCode + " data  " + data);
            // This branch only logs: a null list or a position whose resource is 0 requests
            // nothing.
            if (data != null) {
                Logger.i(Logger.TAG, "devtwo", "ADController fetchWhichTypeAdCache  data.getDetail()  " + data.getDetail());
            }
            if (data != null && data.getDetail() != null && data.getDetail().size() > 0) {
                Logger.i(Logger.TAG, "devtwo", "ADController fetchWhichTypeAdCache  getCurrentCarouselCount " + AdController.getInstance().getCurrentCarouselCount(adPlaceCode));
                for (AdControllerInfoList.DetailBean detailBean : data.getDetail()) {
                    // Logs each entry's first switch code or notes an empty list; getCommonSwitch
                    // is expected to be non-null for every entry here.
                    if (detailBean.getCommonSwitch().size() > 0) {
                        Logger.i(Logger.TAG, "devtwo", "ADController fetchWhichTypeAdCache getSource " + detailBean.getSource() + "  " + detailBean.getCommonSwitch().get(0).getSwitchCode());
                    } else {
                        Logger.i(Logger.TAG, "devtwo", "ADController fetchWhichTypeAdCache getSource " + detailBean.getSource() + " getCommonSwitch().size()==0 @!!!!!!!! ");
                    }
                }
                Logger.i(Logger.TAG, "devtwo", "ADController fetchWhichTypeAdCache  getResource  " + data.getDetail().get(AdController.getInstance().getCurrentCarouselCount(adPlaceCode)).getResource());
            }
        }

    }


    /**
     * Saves, per switch code, the app id of each entry's first switch under the same preference
     * keys getAdInfoNet uses. Entries later in the list overwrite earlier ones with the same
     * switch code, and an empty app id or switch code is skipped. The work runs on a pooled task,
     * so the ids can land shortly after the cache update.
     */
    private void saveAppIds(AdControllerInfoList data) {
        if (data != null && data.getDetail() != null && data.getDetail().size() > 0) {
            ThreadTaskUtil.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < data.getDetail().size(); i++) {
                        if (data.getDetail().get(i).getCommonSwitch() != null && data.getDetail().get(i).getCommonSwitch().size() > 0) {
                            String appId = data.getDetail().get(i).getCommonSwitch().get(0).getAppId();
                            String switchCode = data.getDetail().get(i).getCommonSwitch().get(0).getSwitchCode();
                            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(switchCode)) {
                                if (switchCode.equals("Baidu_Switch")) {
                                    PrefsCleanUtil.getInstance().putString("baidu_appid_from_net", appId);
                                } else if (switchCode.equals("GDT_Switch")) {
                                    PrefsCleanUtil.getInstance().putString("gdt_appid_from_net", appId);
                                } else if (switchCode.equals("Toutiao_Switch")) {
                                    PrefsCleanUtil.getInstance().putString("toutiao_appid_from_net", appId);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Fetches a place's own ads on a pooled task and updates the shared own-ad state. An empty
     * reply moves the carousel on and drops the own-ad cache; a reply on a new day resets show and
     * click records; every non-empty reply then goes through filterSelfAd. Errors only log,
     * leaving cache and position as they were.
     */
    public void requesSelfAd(String adPlaceCode) {
        ThreadTaskUtil.executeNormalTask(new Runnable() {
                                             @Override
                                             public void run() {
                                                 HttpClientController.requesIdentifytAd(adPlaceCode, new HttpClientController.RequestResultListener() {
                                                     @Override
                                                     public <T extends BaseResponseData> void onSuccess(T result) {

                                                         ADFloatInfo info = (ADFloatInfo) result;
                                                         // The day check uses the place code with "selfad"
                                                         // appended, separate from the carousel list's own
                                                         // check in getAdInfoNetForCarousel.
                                                         boolean overADShowRecordNumber = TimeUtil.getShowTimeLimitDayOverZero(adPlaceCode + "selfad", 1);
                                                         Logger.i(Logger.TAG, "devtwo52", "ADController onSuccess requesSelfAd 自有广告时间重置 " + overADShowRecordNumber);
                                                         if (info == null|| info.getIconList()==null||info.getIconList().size()==0) {

                                                             Logger.i(Logger.TAG, "devtwo520", "ADController onSuccess 数据过期或者没有关联数据 ");
                                                             AdControllerInfoList adControllerInfoList = AdController.getInstance().getAdControllerInfoList(adPlaceCode);
                                                             // With no own ads, the rotation moves to the next
                                                             // entry, wrapping at or past the last index: in a
                                                             // list of 3, position 2 becomes 0 and position 1
                                                             // becomes 2. With no cached list, the position is
                                                             // simply raised by one.
                                                             if (adControllerInfoList != null && adControllerInfoList.getDetail() != null && AdController.getInstance().getCurrentCarouselCount(adPlaceCode) >= (adControllerInfoList.getDetail().size()-1)) {
                                                                 AdController.getInstance().putCurrentCarouselCount(adPlaceCode, 0);
                                                             } else {
                                                                 int currentCarouselCount = AdController.getInstance().getCurrentCarouselCount(adPlaceCode);
                                                                 AdController.getInstance().putCurrentCarouselCount(adPlaceCode, currentCarouselCount + 1);
                                                             }
                                                             // Removed straight from the map, because
                                                             // putSelfAdCache ignores null and cannot clear an
                                                             // entry.
                                                             AdController.getInstance().selfAdCaches.remove(adPlaceCode);
                                                             return;
                                                         }

                                                         for (ADFloatInfo.IconListBean iconListBean : info.getIconList()) {
                                                             // On a new day, every style's show and click records
                                                             // go back to 0, along with the global own-ad number,
                                                             // the icon's style position and the place's carousel
                                                             // position. The info is also cached before
                                                             // filtering, so filterSelfAd then trims that cached
                                                             // object in place. The writes repeat for each style
                                                             // with the same values.
                                                             if (overADShowRecordNumber) {
                                                                 if (iconListBean.getStyleList() != null) {
                                                                     for (ADFloatInfo.IconListBean.StyleListBean styleInfo : iconListBean.getStyleList()) {
                                                                         AdController.getInstance().putSelfAdShowRecord("" + styleInfo.getId(), 0);
                                                                         AdController.getInstance().putSelfAdClickRecord("" + styleInfo.getId(), 0);
                                                                         AdController.getInstance().putCurrentSelfAdCarouselNum(0);
                                                                         AdController.getInstance().putCurrentSelfAdStyleCarouselNum(iconListBean.getId(), 0);
                                                                         AdController.getInstance().putCurrentCarouselCount(adPlaceCode, 0);
                                                                         AdController.getInstance().putSelfAdCache(adPlaceCode, info);
                                                                         Logger.i(Logger.TAG, "devtwo52", "ADController onSuccess requesSelfAd 重新归置自有广告展示/点击次数  styleInfo.getId() " + styleInfo.getId() + " 当前素材位置 " + AdController.getInstance().getCurrentSelfAdStyleCarouselNum(styleInfo.getId()));
                                                                     }
                                                                 }
                                                             }
                                                         }
                                                         // filterSelfAd stores the trimmed info and moves the
                                                         // carousel on when nothing showable is left.
                                                         filterSelfAd(adPlaceCode, info);
                                                     }

                                                     @Override
                                                     public void onError(Throwable ex, boolean isOnCallback) {
                                                         Logger.i(Logger.TAG, "devtwo", "ADController onError requesSelfAd ");
                                                     }
                                                 });
                                             }
                                         }

        );
    }


    /**
     * Trims an own-ad reply in place and stores it as the place's own-ad cache. Installed apps go
     * first; then each icon loses styles clicked at least once or shown 4 or more times; icons
     * that arrived with no styles are dropped. Only if something was removed is emptiness checked:
     * no icon left, or every icon's styles emptied, flags the info, moves the carousel on, caches
     * it and returns null. Otherwise the trimmed list is returned, and a null info or icon list
     * returns null without changes.
     */
    public List<ADFloatInfo.IconListBean> filterSelfAd(String adPlaceCode, ADFloatInfo info) {
        if (info != null && info.getIconList() != null) {
            Logger.i(Logger.TAG, "devtwo520", "ADController getCurrentSelfAd 当前code获取的自有广告列表 mADFloatInfo.getIconList() " + info.getIconList());
            List<ADFloatInfo.IconListBean> removeList = new ArrayList<>();
            List<ADFloatInfo.IconListBean> removeStyleList = new ArrayList<>();

            boolean isRemove = false;

            if (info.getIconList().size() > 0) {
                for (ADFloatInfo.IconListBean iconListBean : info.getIconList()) {
                    // Matches are collected and removed after the loop, because removing from a
                    // list during a for-each over it throws ConcurrentModificationException.
                    if (AppUtil.hasInstalled(iconListBean.getPackName())) {
                        Logger.i(Logger.TAG, "devtwo520", "ADController filterSelfAd 过滤已安装应用 " + iconListBean.getPackName());
                        isRemove = true;
                        removeList.add(iconListBean);
                    }
                }

                info.getIconList().removeAll(removeList);
            }

            if (info.getIconList().size() > 0) {
                for (ADFloatInfo.IconListBean iconListBean : info.getIconList()) {
                    if (iconListBean.getStyleList() != null && iconListBean.getStyleList().size() > 0) {
                        // An explicit iterator lets styles be removed safely while the list is
                        // walked.
                        Iterator<ADFloatInfo.IconListBean.StyleListBean> itrStyle = iconListBean.getStyleList().iterator();
                        while (itrStyle.hasNext()) {
                            ADFloatInfo.IconListBean.StyleListBean styleBean = itrStyle.next();
                            Logger.i(Logger.TAG, "devtwo52", "ADController filterSelfAd CleanDonePreferentDataUtil.getInstance().getSelfAdClickRecord((styleBean.getId()) " + AdController.getInstance().getSelfAdClickRecord("" + styleBean.getId()) + " styleBean.getId() " + styleBean.getId() + " styleBean " + styleBean.getTitle() + " 当前素材位置 " + AdController.getInstance().getCurrentSelfAdStyleCarouselNum(iconListBean.getId()));

                            // Example: a style with 0 clicks and 3 shows stays, while one with 1
                            // click, or with 4 shows, is removed. The icon's style position drops
                            // by one for each removed style, stopping at 0.
                            if (AdController.getInstance().getSelfAdClickRecord("" + styleBean.getId()) > 0 || AdController.getInstance().getSelfAdShowRecord("" + styleBean.getId()) >= 4) {
                                Logger.i(Logger.TAG, "devtwo52", "ADController filterSelfAd 剔除满足过滤条件素材 styleBean " + styleBean.getTitle() + " styleBean.getId() " + styleBean.getId());
                                if (AdController.getInstance().getCurrentSelfAdStyleCarouselNum(iconListBean.getId()) != 0) {
                                    AdController.getInstance().putCurrentSelfAdStyleCarouselNum(iconListBean.getId(), AdController.getInstance().getCurrentSelfAdStyleCarouselNum(iconListBean.getId()) - 1);
                                }
                                isRemove = true;
                                itrStyle.remove();
                            }
                        }

                    } else {
                        Logger.i(Logger.TAG, "devtwo520", "ADController filterSelfAd 剔除没有素材的 styleBean " + iconListBean.getStyleList());
                        // The global own-ad number drops by one for each icon dropped for having
                        // no styles, stopping at 0.
                        if (AdController.getInstance().getCurrentSelfAdCarouselNum() != 0) {
                            AdController.getInstance().putCurrentSelfAdCarouselNum(AdController.getInstance().getCurrentSelfAdCarouselNum() - 1);
                        }
                        isRemove = true;
                        removeStyleList.add(iconListBean);
                    }
                }

                // Removed after the loop for the same reason as in the installed-app pass.
                info.getIconList().removeAll(removeStyleList);
            }

            Logger.i(Logger.TAG, "devtwo520", "ADController filterSelfAd isRemove " + isRemove);
            if (isRemove) { //过滤掉了已安装或者已过期的素材
                Logger.i(Logger.TAG, "devtwo520", "ADController filterSelfAd 自有广告数据有更新 " + info + " adPlaceCode " + adPlaceCode);
                if (info != null && info.getIconList() != null && info.getIconList().size() > 0) {
                    Logger.i(Logger.TAG, "devtwo520", "ADController filterSelfAd 自有广告数据有更新 iconlist!=null " + info.getIconList().size());
                    for (ADFloatInfo.IconListBean iconListBean : info.getIconList()) {
                        if (iconListBean != null) {
                            if (iconListBean.getStyleList() != null) {
                                Logger.i(Logger.TAG, "devtwo520", "ADController filterSelfAd 自有广告数据有更新 iconBean.getStyleList()!=null " + iconListBean.getStyleList().size());
                            } else {
                                Logger.i(Logger.TAG, "devtwo520", "ADController filterSelfAd 自有广告数据有更新 iconBean.getStyleList()==null " + iconListBean.getStyleList());
                            }
                        }
                    }
                }

                if (info != null && info.getIconList() == null) {
                    Logger.i(Logger.TAG, "devtwo520", "ADController filterSelfAd 自有广告数据有更新 mADFloatInfo.getIconList() == null ");
                }
                if (info != null) {
                    // isNoIconList starts true and turns false at the first icon whose style list
                    // is null or non-empty. So only icons whose style list is present but now
                    // empty keep it true, and so does an empty icon list.
                    boolean isNoIconList = true;
                    if (info != null && info.getIconList() != null && info.getIconList().size() > 0) {
                        isNoIconList = true;

                        for (ADFloatInfo.IconListBean iconListBean : info.getIconList()) {
                            if (iconListBean != null) {
                                if (iconListBean.getStyleList() != null && iconListBean.getStyleList().size() == 0) {
                                    Logger.i(Logger.TAG, "devtwo520", "ADController filterSelfAd 1111111 ");
                                } else {
                                    isNoIconList = false;
                                    Logger.i(Logger.TAG, "devtwo520", "ADController filterSelfAd 2222222 ");
                                }
                            }
                        }
                    }

                    Logger.i(Logger.TAG, "devtwo520", "ADController filterSelfAd 333333 " + isNoIconList);

                    if (isNoIconList) {
                        // The flag marks the cached info as having nothing to show, and the
                        // carousel moves on by the same wrap rule as the empty branch of
                        // requesSelfAd.
                        info.setNoIconList(true);
                        AdControllerInfoList adControllerInfoList = AdController.getInstance().getAdControllerInfoList(adPlaceCode);
                        if (adControllerInfoList != null && adControllerInfoList.getDetail() != null && AdController.getInstance().getCurrentCarouselCount(adPlaceCode) >= (adControllerInfoList.getDetail().size()-1)) {
                            AdController.getInstance().putCurrentCarouselCount(adPlaceCode, 0);
                        } else {
                            int currentCarouselCount = AdController.getInstance().getCurrentCarouselCount(adPlaceCode);
                            AdController.getInstance().putCurrentCarouselCount(adPlaceCode, currentCarouselCount + 1);
                        }
                        AdController.getInstance().putSelfAdCache(adPlaceCode, info);
                        Logger.i(Logger.TAG, "devtwo520", "ADController filterSelfAd 保存自有广告过滤后的数据 " + AdController.getInstance().getSelfAdCache(adPlaceCode).isNoIconList() + " adPlaceCode " + adPlaceCode);
                        return null;
                    }
                }
            }
            // A cache already flagged as empty is not replaced on this path, even by info that has
            // icons; requesSelfAd's daily reset or its empty-reply removal clears it. Otherwise,
            // including when no cache exists yet, the trimmed info is stored.
            if (AdController.getInstance().getSelfAdCache(adPlaceCode) == null || (AdController.getInstance().getSelfAdCache(adPlaceCode) != null && !AdController.getInstance().getSelfAdCache(adPlaceCode).isNoIconList())) {
                AdController.getInstance().putSelfAdCache(adPlaceCode, info);
            }
            // The same list object that info holds, already trimmed.
            return info.getIconList();

        }

        return null;
    }

    /**
     * Ad configs per ads code, written only through putAdConfigBaseInfoList.
     */
    private final ConcurrentHashMap<String, AdConfigBaseInfo> adConfigs = new ConcurrentHashMap<>();
    /**
     * Carousel state per place code, held only in memory: the latest list, its update time, its
     * length for change detection, and the position of the entry to show next.
     */
    private final ConcurrentHashMap<String, AdControllerInfoList> carouselLists = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, String> updateTimes = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Integer> carouselCounts = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Integer> currentCarouselCounts = new ConcurrentHashMap<>();
    /**
     * Own-ad state: the filtered reply per place code, plus show and click counts keyed by style
     * id written as a decimal string.
     */
    private final ConcurrentHashMap<String, ADFloatInfo> selfAdCaches = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Integer> selfAdShowRecords = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Integer> selfAdClickRecords = new ConcurrentHashMap<>();
    /**
     * Style position per icon id. The field below is a single value for all places, volatile so
     * that writes from pooled tasks are seen by other threads.
     */
    private final ConcurrentHashMap<Integer, Integer> selfAdStyleCarouselNums = new ConcurrentHashMap<>();
    private volatile int currentSelfAdCarouselNum;

    /** The ad config cached for a place code, or null before it was fetched. */
    public AdConfigBaseInfo getAdConfigBaseInfoList(String adsCode) {
        return adsCode == null ? null : adConfigs.get(adsCode);
    }

    /**
     * A null code or null info is ignored, so an entry can be replaced this way but never cleared.
     */
    public void putAdConfigBaseInfoList(String adsCode, AdConfigBaseInfo info) {
        if (adsCode != null && info != null) {
            adConfigs.put(adsCode, info);
        }
    }

    /** Pulls only the config of a code, with no ad request. */
    public void preloadBaseConfig(String adsCode) {
        CleanAdManager.requestAdConfigByNet(adsCode, false);
    }

    /**
     * This method, getFinishConfigBeanByContent, getAdId and isNeedTemplateAd only forward to the
     * CleanAdManager singleton.
     */
    public void updateAdShowCount(String adsCode, String currentShowAdsId) {
        CleanAdManager.getInstance().updateAdShowCount(adsCode, currentShowAdsId);
    }

    public CleanDoneConfigBean getFinishConfigBeanByContent(String contentType) {
        return CleanAdManager.getInstance().getFinishConfigBeanByContent(contentType);
    }

    public String getAdId(String adsCode) {
        return CleanAdManager.getInstance().getAdId(adsCode);
    }

    public boolean isNeedTemplateAd(String adsCode) {
        return CleanAdManager.getInstance().isNeedTemplateAd(adsCode);
    }

    public AdControllerInfoList getAdControllerInfoList(String adPlaceCode) {
        return carouselLists.get(adPlaceCode);
    }

    /**
     * Stores the given object itself; getAdControllerInfoList later returns that same instance to
     * its callers.
     */
    public void putAdControllerInfoList(String adPlaceCode, AdControllerInfoList list) {
        carouselLists.put(adPlaceCode, list);
    }

    public String getAdControllerUpdateTime(String adPlaceCode) {
        return updateTimes.get(adPlaceCode);
    }

    /**
     * A null update time is skipped and the previous one stays, so the next carousel reply is
     * compared with that older value.
     */
    public void putAdControllerUpdateTime(String adPlaceCode, String updateTime) {
        if (updateTime != null) {
            updateTimes.put(adPlaceCode, updateTime);
        }
    }

    /**
     * Returns 0 for an unknown code, which getAdInfoNetForCarousel receives as oldCount on a first
     * fetch.
     */
    public int getAdControllerCarouselCount(String adPlaceCode) {
        Integer count = carouselCounts.get(adPlaceCode);
        return count == null ? 0 : count;
    }

    public void putAdControllerCarouselCount(String adPlaceCode, int count) {
        carouselCounts.put(adPlaceCode, count);
    }

    /** Position of the entry of a place's carousel list that shows next. */
    public int getCurrentCarouselCount(String adPlaceCode) {
        Integer count = currentCarouselCounts.get(adPlaceCode);
        return count == null ? 0 : count;
    }

    /**
     * There is no range check here; readers set a position at or past the list size back to 0
     * before using it as an index.
     */
    public void putCurrentCarouselCount(String adPlaceCode, int count) {
        currentCarouselCounts.put(adPlaceCode, count);
    }

    public ADFloatInfo getSelfAdCache(String adPlaceCode) {
        return selfAdCaches.get(adPlaceCode);
    }

    /**
     * Null is ignored, so clearing a place's cache needs selfAdCaches.remove, as requesSelfAd
     * does.
     */
    public void putSelfAdCache(String adPlaceCode, ADFloatInfo info) {
        if (info != null) {
            selfAdCaches.put(adPlaceCode, info);
        }
    }

    /**
     * An unknown id counts as 0 shows; filterSelfAd drops a style once its count reaches 4.
     */
    public int getSelfAdShowRecord(String id) {
        Integer count = selfAdShowRecords.get(id);
        return count == null ? 0 : count;
    }

    public void putSelfAdShowRecord(String id, int count) {
        selfAdShowRecords.put(id, count);
    }

    /**
     * An unknown id counts as 0 clicks; any positive count makes filterSelfAd drop the style.
     */
    public int getSelfAdClickRecord(String id) {
        Integer count = selfAdClickRecords.get(id);
        return count == null ? 0 : count;
    }

    public void putSelfAdClickRecord(String id, int count) {
        selfAdClickRecords.put(id, count);
    }

    /** How many own ads were shown in all, across places. */
    public int getCurrentSelfAdCarouselNum() {
        return currentSelfAdCarouselNum;
    }

    /**
     * Set to 0 on the daily reset in requesSelfAd, and lowered by filterSelfAd for each icon it
     * drops for having no styles.
     */
    public void putCurrentSelfAdCarouselNum(int num) {
        currentSelfAdCarouselNum = num;
    }

    /** Which style of an own ad shows next. */
    public int getCurrentSelfAdStyleCarouselNum(int selfAdId) {
        Integer num = selfAdStyleCarouselNums.get(selfAdId);
        return num == null ? 0 : num;
    }

    /**
     * Set to 0 on the daily reset, and lowered by filterSelfAd for each style it removes from that
     * icon.
     */
    public void putCurrentSelfAdStyleCarouselNum(int selfAdId, int num) {
        selfAdStyleCarouselNums.put(selfAdId, num);
    }

    /**
     * Clears a stale provider for the entry's key first, then builds one if the key is free, so a
     * consumed provider is replaced in a single call. Every provider built here gets the position
     * label "baidu_save_id", whatever its switch code.
     */
    public void notifyAdConfigChanged(AdConfigBaseInfo.DetailBean info) {
        if (info != null) {
            clearStaleAdConfig(info);

            cacheAdConfig(info, "baidu_save_id");
        }
    }

    /**
     * Removes the provider stored under ads code plus first ads id when it is done; nothing
     * happens unless the entry has switches and such a provider exists. Baidu and GDT providers
     * are also removed when the resource is neither 2 nor 4, while a Toutiao provider goes only
     * once consumed. The casts assume the stored object matches the switch code and, for GDT, the
     * ad type.
     */
    private void clearStaleAdConfig(AdConfigBaseInfo.DetailBean info) {
        if (adProviders == null)
            return;
        if (info != null && info.getCommonSwitch() != null && info.getCommonSwitch().size() > 0 && adProviders.get(info.getAdsCode() + info.getCommonSwitch().get(0).getAdsId()) != null) {
            String mAdsCode = info.getCommonSwitch().get(0).getSwitchCode();
            if (mAdsCode.equals("Baidu_Switch")) {
                AdProvider adPresenter = AdController.getInstance().getAdProvider(info.getAdsCode() + info.getCommonSwitch().get(0).getAdsId());
                Logger.i(Logger.TAG, "baidu", "--clearAllAdConfig--Baidu_Switch-id---" + info.getAdsCode() + info.getCommonSwitch().get(0).getAdsId());
                Logger.i(Logger.TAG, "baidu", "--clearAllAdConfig--Baidu_Switch-adPresenter---" + adPresenter);
                if (adPresenter != null) {
                    BaiduAdCache iAdBean = (BaiduAdCache) adPresenter;
                    Boolean isDone = iAdBean.isConsumeDone(false);
                    Logger.i(Logger.TAG, "baidu", "-clearAllAdConfig----isDone---" + isDone);
                    // Example: a Baidu provider that is not yet consumed stays while the resource
                    // is 4, and is removed once the server reports resource 0.
                    if (isDone || (info.getResource() != 2 && info.getResource() != 4)) {
                        adProviders.remove(info.getAdsCode() + info.getCommonSwitch().get(0).getAdsId());
                        Logger.i(Logger.TAG, "acan5", "CleanAdSourceManager clearAllAdConfig 百度 ");
                    }
                } else {
                    adProviders.remove(info.getAdsCode() + info.getCommonSwitch().get(0).getAdsId());
                }
            } else if (mAdsCode.equals("GDT_Switch")) {
                AdProvider adPresenter = AdController.getInstance().getAdProvider(info.getAdsCode() + info.getCommonSwitch().get(0).getAdsId());
                Logger.i(Logger.TAG, "gdt", "--clearAllAdConfig--GDT_Switch-id---" + info.getAdsCode() + info.getCommonSwitch().get(0).getAdsId());
                Logger.i(Logger.TAG, "gdt", "--clearAllAdConfig-GDT_Switch--adPresenter---" + adPresenter);
                if (adPresenter != null) {
                    Boolean isDone = false;
                    // Ad type 5 providers are read as ExpressAdProvider, whose isConsumeDone takes
                    // no argument; other GDT types are read as GdtAdProvider.
                    if (info.getAdType() == 5) {
                        ExpressAdProvider iAdBean = (ExpressAdProvider) adPresenter;
                        isDone = iAdBean.isConsumeDone();
                    } else {
                        GdtAdProvider iAdBean = (GdtAdProvider) adPresenter;
                        isDone = iAdBean.isConsumeDone(false);
                    }

                    Logger.i(Logger.TAG, "gdt", "-clearAllAdConfig----mGdtAd-isDone--" + isDone);
                    if (isDone || (info.getResource() != 2 && info.getResource() != 4))
                        adProviders.remove(info.getAdsCode() + info.getCommonSwitch().get(0).getAdsId());
                } else {
                    adProviders.remove(info.getAdsCode() + info.getCommonSwitch().get(0).getAdsId());
                }
            } else if (mAdsCode.equals("Toutiao_Switch")) {
                AdProvider adPresenter = AdController.getInstance().getAdProvider(info.getAdsCode() + info.getCommonSwitch().get(0).getAdsId());
                if (adPresenter != null) {
                    TouTiaoAdProvider mIToutiaoAd = (TouTiaoAdProvider) adPresenter;
                    Boolean isDone = mIToutiaoAd.isConsumeDone(false);
                    // Unlike the other two branches, a change of resource does not remove a
                    // Toutiao provider.
                    if (isDone) {
                        Logger.i(Logger.TAG, "acan", "%%%%%-clearAllAdConfig-头条---isDone---" + isDone);
                        adProviders.remove(info.getAdsCode() + info.getCommonSwitch().get(0).getAdsId());
                    }
                } else {
                    Logger.i(Logger.TAG, "acan", "%%%%%CleanAdSourceManager clearAllAdConfig 头条 adPresenter==null ");
                    adProviders.remove(info.getAdsCode() + info.getCommonSwitch().get(0).getAdsId());
                }
            }
        }
    }

    /**
     * Builds and stores a provider only when none exists for ads code plus first ads id, and the
     * first switch has both an app id and a switch code. Baidu needs resource 4, GDT resource 2
     * and Toutiao resource 10; GDT and Toutiao skip ad type 5. Any other combination stores
     * nothing, so getAdProvider returns null for that key.
     */
    private void cacheAdConfig(AdConfigBaseInfo.DetailBean info, String adPosition) {
        if (adProviders == null)
            return;
        if (info != null && info.getCommonSwitch() != null && info.getCommonSwitch().size() > 0 && adProviders.get(info.getAdsCode() + info.getCommonSwitch().get(0).getAdsId()) == null) {
            if (info != null && info.getCommonSwitch() != null && info.getCommonSwitch().size() > 0) {
                String appId = info.getCommonSwitch().get(0).getAppId();
                String switchCode = info.getCommonSwitch().get(0).getSwitchCode();
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(switchCode))
                    return;
                Logger.i(Logger.TAG, "baidu", "-addAdConfig----info.getResource()--" + info.getResource() + " adsCode :" + switchCode);
                if (switchCode.equals("Baidu_Switch") && info.getResource() == 4) {
                    Logger.i(Logger.TAG, "baidu", "###addAdConfig  Baidu_Switch  id###" + info.getAdsCode() + info.getCommonSwitch().get(0).getAdsId());
                    BaiduAdCache baiduAdCache = new BaiduAdCache();
                    Logger.i(Logger.TAG, "acan5", "CleanAdSourceManager addAdConfig 百度 ");
                    // restoreAdInfo gets the ads id, the position label and the ads code; the GDT
                    // and Toutiao versions also take the entry's ad count.
                    baiduAdCache.restoreAdInfo(info.getCommonSwitch().get(0).getAdsId(), adPosition, info.getAdsCode());
                    adProviders.put(info.getAdsCode() + info.getCommonSwitch().get(0).getAdsId(), baiduAdCache);
                } else if (switchCode.equals("GDT_Switch") && info.getResource() == 2) {
                    Logger.i(Logger.TAG, "gdt", "###addAdConfig  GDT_Switch  id###" + info.getAdsCode() + info.getCommonSwitch().get(0).getAdsId());
                    Logger.i(Logger.TAG, "gdt", "-addAdConfig----info.getResource()--" + info.getResource() + " adsCode :" + switchCode);
                    if (info != null) {
                        if (info != null && info.getAdType() == 5) {
                            //模板广告不预加载数据
                        } else {
                            GdtAdProvider gdtAdProvider = new GdtAdProvider();
                            gdtAdProvider.restoreAdInfo(info.getCommonSwitch().get(0).getAdsId(), adPosition, info.getAdsCode(), info.getAdCount());
                            adProviders.put(info.getAdsCode() + info.getCommonSwitch().get(0).getAdsId(), gdtAdProvider);
                        }
                    }
                } else if (switchCode.equals("Toutiao_Switch") && info.getResource() == 10 && info.getAdType() != 5) {
                    Logger.i(Logger.TAG, "acan", "CleanAdSourceManager addAdConfig 请求缓存头条!数据 ");
                    TouTiaoAdProvider mIToutiaoAd = new TouTiaoAdProvider();
                    mIToutiaoAd.restoreAdInfo(info.getCommonSwitch().get(0).getAdsId(), adPosition, info.getAdsCode(), info.getAdCount());
                    adProviders.put(info.getAdsCode() + info.getCommonSwitch().get(0).getAdsId(), mIToutiaoAd);
                }
            }
        }
    }

    /**
     * The key is the ads code with the ads id appended, as built in cacheAdConfig; the result is
     * null when nothing was cached or it was cleared.
     */
    public AdProvider getAdProvider(String adPosition) {
        return adProviders.get(adPosition);
    }
}
