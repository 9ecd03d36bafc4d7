/*
 * Binds one aggregated native ad (an AdBean wrapping an SDK object) into an already inflated
 * layout and connects its impressions and clicks to reporting, AdManager and a caller callback.
 * showAd stores its arguments in fields, finds the child views through initViews and builds the
 * default click-target list. For supported ad types it then calls showPageAd, which fills the
 * shared title, desc, imageUrl, iconUrl and size fields per SDK type, registers click and exposure
 * handling, and finally sets the text and loads the images. pauseView, resumeView and
 * destoryAdView act later on the stored aggAd; destoryAdView clears it, so after that the other
 * two return early. Fields persist across calls on one instance, so values from an earlier ad can
 * remain when a later ad leaves them unset.
 */
package com.eldatix.clean.ad;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.adlibrary.AdManager;
import com.seldeno.adlibrary.util.AdListUtil;
import com.seldeno.adlibrary.bean.AdBean;
import com.seldeno.next.common.commonutils.SafeThrowException;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.widget.fitpopupwindow.ScreenUtils;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsNativeAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.activity.CleanAppApplication;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.view.CleanAdAppComplianceInfoView;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.List;

public class AutoShowAd {
    Context context;
    /**
     * Text fields start empty and are overwritten only by branches that find data, so on a reused
     * instance an ad without text keeps the previous ad's values.
     */
    String title = "";
    String desc = "";
    String imageUrl = "";
    String iconUrl = "";//图标地址
    /**
     * Main picture size forwarded to onPicLoadStart and onPicLoaded; it stays at its earlier value
     * (0 on a fresh instance) when a branch does not set it, e.g. a TTNativeAd whose first image
     * URL is empty.
     */
    int picWidth = 0;
    int picHeight = 0;
    /**
     * Filled by initViews from the caller's root view; findViewById gives null for ids missing
     * from that layout, and AdListUtil.addListWhenNonNull skips such views when the default click
     * list is built.
     */
    View closeView;
    TextView titleView, btnView, descView;
    ImageView picView, logoView,iconView;
    MediaView mediaView;
    NativeAdContainer adContainer;
    ViewGroup adRoot, animLayout;
    /**
     * The ad currently shown: set by showAd, read by pauseView and resumeView, cleared by
     * destoryAdView.
     */
    AdBean aggAd;
    /**
     * Views that trigger the ad click: either the caller's list object itself (not copied) or the
     * default list built in showAd; showPageAd may append the compliance view to whichever list is
     * held.
     */
    List<View> clickViews;//点击响应区域
    private CleanAdAppComplianceInfoView complianceView;

    AdShowCallback listener;
    int position;

    /**
     * Passes a null click list, so the other overload falls back to the default click targets.
     */
    public void showAd(Context context, AdConfigBaseInfo.DetailBean detailBean, AdBean aggAd, View rootView, int position, AdShowCallback listener) {
        showAd(context, detailBean, aggAd, rootView, position, null, listener);
    }

    /**
     * @param clickViews 触发点击的区域，为空时使用默认的标题、描述、图片、按钮等控件
     */
    public void showAd(Context context, AdConfigBaseInfo.DetailBean detailBean, AdBean aggAd, View rootView, int position, List<View> clickViews, AdShowCallback listener) {
        Logger.exi(Logger.ZYTAG, "AutoShowAd-showAd-81-", detailBean, aggAd);
        // Missing inputs are reported through SafeThrowException and the call returns before any
        // field is written, so state from a previous showAd stays in place.
        if (aggAd == null || detailBean == null || aggAd.getOriginAd() == null || rootView == null) {
            SafeThrowException.send("AutoShowAd-----83--参数不对");
            return;
        }
        Logger.exi(Logger.ZYTAG, "AutoShowAd-showAd-100-");
        // Kept in fields because showPageAd and the SDK callbacks read context, listener and
        // clickViews later instead of receiving them as parameters.
        this.context = context;
        this.listener = listener;
        this.position = position;
        this.aggAd = aggAd;
        this.clickViews = clickViews;
        // Must run before the default click list is built, since that list is filled from the
        // views found here.
        initViews(rootView);
        //初始化点击区域
        if (this.clickViews == null || this.clickViews.size() == 0) {
            this.clickViews = new ArrayList<>();
            AdListUtil.addListWhenNonNull(this.clickViews, titleView);
            AdListUtil.addListWhenNonNull(this.clickViews, descView);
            AdListUtil.addListWhenNonNull(this.clickViews, picView);
            AdListUtil.addListWhenNonNull(this.clickViews, btnView);
            AdListUtil.addListWhenNonNull(this.clickViews, mediaView);
            AdListUtil.addListWhenNonNull(this.clickViews, animLayout);
        }
        // Only NativeResponse, NativeUnifiedADData and TTNativeAd originals are rendered; for any
        // other type showAd returns without showing anything or calling the listener.
        if (aggAd.getOriginAd() instanceof NativeResponse || aggAd.getOriginAd() instanceof com.qq.e.ads.nativ.NativeUnifiedADData || aggAd.getOriginAd() instanceof TTNativeAd) {
            showPageAd(aggAd, detailBean);
        }
    }

    /**
     * The button id comes from the com.seldeno.next resource package, while the other ids come
     * from the app's own R.
     */
    private void initViews(View rootView) {
        adRoot = (ViewGroup) rootView.findViewById(R.id.rl_ad_all);
        titleView = (TextView) rootView.findViewById(R.id.tv_ad_title);
        btnView = (TextView) rootView.findViewById(com.seldeno.next.R.id.tv_ad_btn);
        descView = (TextView) rootView.findViewById(R.id.tv_ad_desc);
        picView = (ImageView) rootView.findViewById(R.id.iv_ad_pic);
        adContainer = (NativeAdContainer) rootView.findViewById(R.id.native_ad_container);
        logoView = (ImageView) rootView.findViewById(R.id.iv_ad_logo);
        mediaView = (MediaView) rootView.findViewById(R.id.gdt_media_view);
        closeView = rootView.findViewById(R.id.iv_ad_close);
        complianceView = (CleanAdAppComplianceInfoView) rootView.findViewById(R.id.appInfoView);
        iconView = (ImageView) rootView.findViewById(R.id.iv_ad_icon);
        animLayout = (ViewGroup) rootView.findViewById(R.id.sl_anim);
        Logger.exi(Logger.ZYTAG, "AutoShowAd-checkAdView-131-"
                , titleView, btnView, descView, picView, adContainer, logoView, mediaView, closeView, adRoot);
    }


    /**
     * Destroys express ads (TTNativeExpressAd, NativeExpressADView) and NativeUnifiedADData, and
     * only the TTNativeExpressAd case is also passed to AdManager.removeAggAd; other types such as
     * NativeResponse and TTNativeAd are just dropped.
     */
    public void destoryAdView() {
        if (aggAd == null || aggAd.getOriginAd() == null) return;
        if (aggAd.getOriginAd() instanceof TTNativeExpressAd) {
            AdManager.get().removeAggAd(aggAd);
            ((TTNativeExpressAd) aggAd.getOriginAd()).destroy();
        } else if (aggAd.getOriginAd() instanceof NativeExpressADView) {
            ((NativeExpressADView) aggAd.getOriginAd()).destroy();
        } else if (aggAd.getOriginAd() instanceof NativeUnifiedADData) {
            ((NativeUnifiedADData) aggAd.getOriginAd()).destroy();
        }
        // Clearing aggAd makes later pauseView and resumeView calls return at their null check.
        aggAd = null;
    }

    /**
     * Pauses only a NativeUnifiedADData with pattern type 2, the same case in which showPageAd
     * binds the MediaView for video.
     */
    public void pauseView() {
        if (aggAd == null || aggAd.getOriginAd() == null) return;
        if (aggAd.getOriginAd() instanceof NativeUnifiedADData) {
            NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) aggAd.getOriginAd();
            if (nativeUnifiedADData.getAdPatternType() == 2) {
                nativeUnifiedADData.pauseVideo();
            }
        }
    }

    public void resumeView() {
        Logger.exi(Logger.ZYTAG, "AutoShowAd-resumeView-128-");
        if (aggAd == null || aggAd.getOriginAd() == null) return;
        // The resume is posted 300 ms later on the main thread; the runnable checks aggAd again,
        // so if destoryAdView runs within that delay nothing is resumed.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (aggAd != null && aggAd.getOriginAd() != null && aggAd.getOriginAd() instanceof NativeUnifiedADData) {
                    NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) aggAd.getOriginAd();
                    // resume() runs for every NativeUnifiedADData, while resumeVideo() is added
                    // only for pattern type 2, mirroring pauseView.
                    nativeUnifiedADData.resume();
                    if (nativeUnifiedADData.getAdPatternType() == 2) {
                        nativeUnifiedADData.resumeVideo();
                    }
                }

            }
        }, 300);
    }

    /**
     * Tells the listener first, then resets visibility to picture mode, fills the shared fields
     * and registers tracking per SDK type, and ends with the text and image loading that all
     * branches share. That shared tail reads title, desc, imageUrl, iconUrl and the picture size,
     * so each branch must set them before it runs.
     */
    private void showPageAd(final AdBean adBean, AdConfigBaseInfo.DetailBean detailBean) {
        Logger.exi(Logger.ZYTAG, "AutoShowAd-showPageAd-496-",listener);
        if (listener != null) {
            listener.onNormalAdShow(adBean, detailBean);
        }
        Logger.exi(Logger.ZYTAG, "AutoShowAd-showPageAd-232-");
        // adContainer, picView and mediaView are used here without null checks, so the layout must
        // contain them; video branches below change this picture-first default.
        adContainer.setVisibility(View.VISIBLE);
        picView.setVisibility(View.VISIBLE);
        mediaView.setVisibility(View.GONE);
        //百度广告
        if (adBean.getOriginAd() instanceof NativeResponse) {
            final NativeResponse nativeResponse = (NativeResponse) adBean.getOriginAd();
            picWidth = nativeResponse.getMainPicWidth();
            picHeight = nativeResponse.getMainPicHeight();
            logoView.setImageResource(R.mipmap.baidu);
            // Roles are swapped: desc "A" and title "B" give title "A" and desc "B"; an empty desc
            // with title "B" puts "B" in both; both empty keeps the earlier values.
            if (!TextUtils.isEmpty(nativeResponse.getDesc())) {
                title = nativeResponse.getDesc();
                if (!TextUtils.isEmpty(nativeResponse.getTitle())) {
                    desc = nativeResponse.getTitle();
                }
            } else if (!TextUtils.isEmpty(nativeResponse.getTitle())) {
                title = nativeResponse.getTitle();
                desc = nativeResponse.getTitle();
            }
            // The button label depends on whether the ad needs a download and, if so, whether its
            // package is already installed.
            if (nativeResponse.isNeedDownloadApp()) {
                if (com.seldeno.next.util.AppInstallChecker.isAppInstall(nativeResponse.getAppPackage())) {
                    btnView.setText("点击打开");
                } else {
                    btnView.setText("点击下载");
                }
            } else {
                btnView.setText("点击查看");
            }
            // The main image falls back to the icon URL when no image URL is given; the icon is
            // also stored on its own for iconView.
            if (!TextUtils.isEmpty(nativeResponse.getImageUrl())) {
                imageUrl = nativeResponse.getImageUrl();
            } else if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {
                imageUrl = nativeResponse.getIconUrl();
            }
            if(!TextUtils.isEmpty(nativeResponse.getIconUrl())){
                iconUrl = nativeResponse.getIconUrl();
            }
            // The impression, AdManager.onAdShow, the show report and the show counter all happen
            // during this call, whereas the other SDK branches do this work in their exposure
            // callbacks.
            nativeResponse.recordImpression(adRoot);
            AdManager.get().onAdShow(adBean, false);
            if (adRoot != null) {
                // One shared listener goes on every click view and is attached only when adRoot
                // exists; it forwards the click to the SDK, updates AdManager, reports the click,
                // notifies the callback and records the click for the analytics SDK.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.exi(Logger.ZYTAG, "AutoShowAd-onClick-562-");
                        nativeResponse.handleClick(v, AdListUtil.isBaiduLimitedOpen());
                        AdManager.get().onAdClick(adBean);
                        HttpClientController.adClickReport(nativeResponse.getAppPackage(),
                                nativeResponse.getTitle(),
                                nativeResponse.getDesc(),
                                nativeResponse.getImageUrl(), detailBean);
                        // The qualified form is needed because the local OnClickListener variable
                        // named listener hides the field.
                        if (AutoShowAd.this.listener != null) {
                            AutoShowAd.this.listener.onAdClick(adBean, detailBean);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                };
                for (View v : clickViews) {
                    v.setOnClickListener(listener);
                }
            }
            HttpClientController.adShowReport(nativeResponse.getAppPackage(),
                    nativeResponse.getTitle(),
                    nativeResponse.getDesc(),
                    nativeResponse.getImageUrl(), detailBean);

            if (detailBean != null) {
                CleanAdManager.getInstance().updateAdShowCount(detailBean.getAdsCode(), adBean.getAdParam().getAdsId());
            }
        } else if (adBean.getOriginAd() instanceof NativeUnifiedADData) {
            NativeUnifiedADData adData = (NativeUnifiedADData) adBean.getOriginAd();
            picWidth = adData.getPictureWidth();
            picHeight = adData.getPictureHeight();
            logoView.setImageResource(R.mipmap.gdt);
            // Swapped as in the NativeResponse branch, but without emptiness checks, so null or
            // empty SDK values replace earlier ones.
            desc = adData.getTitle();
            title = adData.getDesc();
            // For app ads, getAppStatus() values 1 and 8 each pick their own label and every other
            // status shows the download label; non-app ads show the view label.
            if (adData.isAppAd()) {
                if (adData.getAppStatus() == 1) {//安装
                    btnView.setText("点击打开");
                } else if (adData.getAppStatus() == 8) {//安装
                    btnView.setText("立即体验");
                } else {
                    btnView.setText("点击下载");
                }
            } else {
                btnView.setText("点击查看");
            }
            if (!TextUtils.isEmpty(adData.getImgUrl())) {
                imageUrl = adData.getImgUrl();
            } else if (!TextUtils.isEmpty(adData.getIconUrl())) {
                imageUrl = adData.getIconUrl();
            }
            iconUrl = adData.getIconUrl();
            // When present and the app status is not 1, this info fills complianceView, which then
            // joins the click targets; that must happen before bindAdToView reads clickViews
            // below.
            NativeUnifiedADAppMiitInfo miitInfo = adData.getAppMiitInfo();
            // With the private log flag on, a long toast names the ad code whose response lacked
            // this info.
            if(Constants.PRIVATE_LOG_CONTROLER){
                if (miitInfo == null) {
                    ToastUitl.showLong(detailBean.getAdsCode() + "gdt没有返回四要素信息");
                }
            }
            if(miitInfo!=null&&complianceView!=null){
                if (adData.getAppStatus() != 1) {//不是安装显示四要素
                    complianceView.setVisibility(View.VISIBLE);
                    complianceView.setAppName(miitInfo.getAppName());
                    complianceView.setPrivacyAgreement(miitInfo.getPrivacyAgreement());
                    complianceView.setAuthorName(miitInfo.getAuthorName());
                    complianceView.setAppVersion(miitInfo.getVersionName());
                    complianceView.setPermissionsUrl(miitInfo.getPermissionsUrl());
                    complianceView.setAdvertiser(0);
                    complianceView.setShowLeft(false);
                    complianceView.initValue();
                    AdListUtil.addListWhenNonNull(clickViews, complianceView);
                }
            }
            // bindAdToView gets the container, zero-size layout params and the click list;
            // AdManager.onAdShow runs at bind time, while the show report and show counter wait
            // for onADExposed.
            if (adRoot != null && adContainer != null) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(0, 0);
                adData.bindAdToView(context, adContainer, lp, clickViews);
                AdManager.get().onAdShow(adBean, false);
                adData.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        Logger.exi(Logger.ZYTAG, "AutoShowAd-onADExposed-615-");
                        // The show report goes out only when detailBean has a non-empty common
                        // switch list; the show counter is updated either way.
                        if (detailBean != null && detailBean.getCommonSwitch() != null && detailBean.getCommonSwitch().size() > 0) {
                            HttpClientController.adShowReport(null,
                                    adData.getTitle(),
                                    adData.getDesc(),
                                    adData.getImgUrl(), detailBean);
                        }
                        if (detailBean != null) {
                            CleanAdManager.getInstance().updateAdShowCount(detailBean.getAdsCode(), adBean.getAdParam().getAdsId());
                        }
                    }

                    @Override
                    public void onADClicked() {
                        if (detailBean != null && detailBean.getCommonSwitch() != null && detailBean.getCommonSwitch().size() > 0) {
                            HttpClientController.adClickReport(null,
                                    adData.getTitle(),
                                    adData.getDesc(),
                                    adData.getImgUrl(), detailBean);
                        }
                        // No view click listeners are set in this branch, so onADClicked is the
                        // only path by which AdManager and the caller learn of a click.
                        AdManager.get().onAdClick(adBean);
                        if (listener != null) {
                            listener.onAdClick(adBean, detailBean);
                        }
                    }

                    @Override
                    public void onADError(AdError adError) {

                    }

                    @Override
                    public void onADStatusChanged() {
                    }

                });
                // For pattern type 2 the MediaView height keeps the picture's aspect ratio at
                // screen width: a 1280x720 picture on a 1080-wide screen gives 720 / 1280 * 1080 =
                // 607.5, truncated to 607 px.
                if (adData.getAdPatternType() == 2) {
                    int newWidth = ScreenUtils.getScreenWidth(CleanAppApplication.getInstance());
                    ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
                    layoutParams.height = (int) (adData.getPictureHeight() / ((float) adData.getPictureWidth()) * newWidth);
                    mediaView.setLayoutParams(layoutParams);
                    mediaView.setVisibility(View.VISIBLE);
                    picView.setVisibility(View.GONE);
                    // Autoplay is set to ALWAYS and the cover image is turned off, so picView is
                    // hidden while the video is bound.
                    VideoOption.Builder builder = new VideoOption.Builder();
                    builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
                    builder.setNeedCoverImage(false);
                    VideoOption option = builder.build();
                    adData.bindMediaView(mediaView, option, new NativeADMediaListener() {
                        @Override
                        public void onVideoInit() {
                            Logger.exi(Logger.ZYTAG, "AutoShowAd-onVideoInit-674-");
                        }

                        @Override
                        public void onVideoLoading() {
                            Logger.exi(Logger.ZYTAG, "AutoShowAd-onVideoLoading-679-");
                        }

                        @Override
                        public void onVideoReady() {
                            Logger.exi(Logger.ZYTAG, "AutoShowAd-onVideoReady-684-");
                        }

                        @Override
                        public void onVideoLoaded(int videoDuration) {
                            Logger.exi(Logger.ZYTAG, "AutoShowAd-onVideoLoaded-689-",videoDuration);
                            // After loading, the picture becomes INVISIBLE and keeps its space;
                            // completion and errors below restore the picture and remove the
                            // MediaView with GONE.
                            mediaView.setVisibility(View.VISIBLE);
                            picView.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onVideoStart() {
                            Logger.exi(Logger.ZYTAG, "AutoShowAd-onVideoStart-697-");
                        }

                        @Override
                        public void onVideoPause() {
                            Logger.exi(Logger.ZYTAG, "AutoShowAd-onVideoPause-702-");
                        }

                        @Override
                        public void onVideoResume() {
                            Logger.exi(Logger.ZYTAG, "AutoShowAd-onVideoResume-707-");
                        }

                        @Override
                        public void onVideoCompleted() {
                            Logger.exi(Logger.ZYTAG, "AutoShowAd-onVideoCompleted-712-");
                            mediaView.setVisibility(View.GONE);
                            picView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onVideoError(AdError adError) {
                            Logger.exi(Logger.ZYTAG, "AutoShowAd-onVideoError-720-",adError.getErrorCode(),adError.getErrorMsg());
                            mediaView.setVisibility(View.GONE);
                            picView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onVideoStop() {
                            Logger.exi(Logger.ZYTAG, "AutoShowAd-onVideoStop-728-");
                        }

                        @Override
                        public void onVideoClicked() {
                            Logger.exi(Logger.ZYTAG, "AutoShowAd-onVideoClicked-733-");
                        }
                    });

                }
            }
        } else if (adBean.getOriginAd() instanceof TTNativeAd) {
            TTNativeAd originAd = (TTNativeAd) adBean.getOriginAd();
            logoView.setImageResource(R.mipmap.toutiao);
            // The SDK title is preferred, with the SDK description as the description; an empty
            // title puts the description in both, and both empty keep earlier values.
            if (!TextUtils.isEmpty(originAd.getTitle())) {
                title = originAd.getTitle();
                if (!TextUtils.isEmpty(originAd.getTitle())) {
                    desc = originAd.getDescription();
                }
            } else if (!TextUtils.isEmpty(originAd.getDescription())) {
                title = originAd.getDescription();
                desc = originAd.getDescription();
            }
            // The download interaction type selects the download label; every other interaction
            // type shows the view label.
            if (originAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                btnView.setText("点击下载");
            } else {
                btnView.setText("点击查看");
            }
            // The first image is read without a size check, so the list must hold at least one
            // entry; width and height are copied only when its URL is non-empty.
            TTImage ttImage = (TTImage) originAd.getImageList().get(0);
            if (!TextUtils.isEmpty(ttImage.getImageUrl())) {
                imageUrl = ttImage.getImageUrl();
                picWidth = ttImage.getWidth();
                picHeight = ttImage.getHeight();
            }
            iconUrl = originAd.getIcon().getImageUrl();
            // In video image mode the SDK's view goes into mediaView only when it has no parent
            // yet, since Android lets a View belong to one parent; otherwise the existing children
            // stay.
            if (originAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                Logger.exi(Logger.ZYTAG, "AutoShowAd-showPageAd-472--347-- 视频类型");
                picView.setVisibility(View.INVISIBLE);
                mediaView.setVisibility(View.VISIBLE);
                View videoView = originAd.getAdView();
                if (videoView != null && videoView.getParent() == null) {
                    mediaView.removeAllViews();
                    mediaView.addView(videoView);
                }
            } else {
                Logger.exi(Logger.ZYTAG, "AutoShowAd-showPageAd-484-- 普通类型");
                mediaView.setVisibility(View.GONE);
                picView.setVisibility(View.VISIBLE);
            }
            // The same list serves as both click and creative views, and onAdClicked forwards to
            // onAdCreativeClick, so both kinds of click share one reporting path.
            originAd.registerViewForInteraction(adRoot, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {

                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    onAdCreativeClick(view, ad);
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    Logger.exi(Logger.ZYTAG, "AutoShowAd-onAdCreativeClick-779-");
                    if (detailBean != null && detailBean.getCommonSwitch() != null && detailBean.getCommonSwitch().size() > 0) {
                        HttpClientController.adClickReport(null, ad.getTitle(),
                                ad.getDescription(),
                                ((TTImage) ad.getImageList().get(0)).getImageUrl(),
                                detailBean);
                    }
                    AdManager.get().onAdClick(adBean);
                    if (listener != null) {
                        listener.onAdClick(adBean, detailBean);
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    // Exposure is handled here: the show report only with a non-empty common
                    // switch list, then AdManager.onAdShow and the show counter.
                    if (detailBean != null && detailBean.getCommonSwitch() != null && detailBean.getCommonSwitch().size() > 0) {
                        HttpClientController.adShowReport(null, originAd.getTitle(),
                                originAd.getDescription(),
                                ((TTImage) ad.getImageList().get(0)).getImageUrl(),
                                detailBean);
                    }
                    AdManager.get().onAdShow(adBean, false);
                    if (detailBean != null) {
                        CleanAdManager.getInstance().updateAdShowCount(detailBean.getAdsCode(), adBean.getAdParam().getAdsId());
                    }
                }

            });
        }else if (adBean.getOriginAd() instanceof KsNativeAd) {
            KsNativeAd originAd = (KsNativeAd) adBean.getOriginAd();
            logoView.setImageResource(com.seldeno.next.R.mipmap.ks);
            // Title takes the ad description and desc takes the action description, with no
            // emptiness checks.
            title = originAd.getAdDescription();
            desc = originAd.getActionDescription();
            if (originAd.getInteractionType() == 1) {
                btnView.setText("点击下载");
            } else {
                btnView.setText("点击查看");
            }
            // Material type 1 uses the video cover for the picture data and embeds the SDK video
            // view with sound off and dataFlowAutoStart on; any other type uses the first image
            // and loads it here as well as in the shared tail.
            if (originAd.getMaterialType() == 1) {
                imageUrl = originAd.getVideoCoverImage().getImageUrl();
                picWidth = originAd.getVideoCoverImage().getWidth();
                picHeight = originAd.getVideoCoverImage().getHeight();
                Logger.exi(Logger.AD, "AutoShowAd-showPageAd-347-- 视频类型");
                picView.setVisibility(View.GONE);
                mediaView.setVisibility(View.VISIBLE);
                KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder()
                        .videoSoundEnable(false)
                        .dataFlowAutoStart(true)
                        .build();
                View videoView = originAd.getVideoView(context, config);
                if (videoView != null && videoView.getParent() == null) {
                    mediaView.removeAllViews();
                    mediaView.addView(videoView);
                }
            } else {
                imageUrl = originAd.getImageList().get(0).getImageUrl();
                picWidth = originAd.getImageList().get(0).getWidth();
                picHeight = originAd.getImageList().get(0).getHeight();
                Logger.exi(Logger.AD, "AutoShowAd-showPageAd-359-- 普通类型");
                ImageHelper.displayImage(picView, imageUrl, R.drawable.clean_ad_bg_eeeeee, context);
                mediaView.setVisibility(View.GONE);
                picView.setVisibility(View.VISIBLE);
            }
            originAd.registerViewForInteraction(adRoot, clickViews, new KsNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                    if (detailBean != null && detailBean.getCommonSwitch() != null && detailBean.getCommonSwitch().size() > 0) {
                        // The click report passes the ad description as both title and
                        // description, together with the first image URL, so the image list must
                        // not be empty.
                        HttpClientController.adClickReport(null, ksNativeAd.getAdDescription(),
                                ksNativeAd.getAdDescription(),
                                ksNativeAd.getImageList().get(0).getImageUrl(),
                                detailBean);
                    }
                    AdManager.get().onAdClick(adBean);
                    if (listener != null) {
                        listener.onAdClick(adBean, detailBean);
                    }
                }

                @Override
                public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                    return false;
                }

                @Override
                public void onAdShow(KsNativeAd ksNativeAd) {
                    Logger.exi(Logger.AD, "CleanCommonSplashActivity-onAdShow-1928-");
                    if (detailBean != null && detailBean.getCommonSwitch() != null && detailBean.getCommonSwitch().size() > 0) {
                        HttpClientController.adShowReport(null,
                                ksNativeAd.getAdDescription(),
                                ksNativeAd.getAdDescription(),
                                ksNativeAd.getImageList().get(0).getImageUrl(), detailBean);
                    }
                    AdManager.get().onAdShow(adBean, false);
                    if (detailBean != null) {
                        CleanAdManager.getInstance().updateAdShowCount(detailBean.getAdsCode(), adBean.getAdParam().getAdsId());
                    }
                }


            });
        }
        // Shared tail for every branch: writes whatever title and desc hold now, which may still
        // be values from an earlier ad.
        titleView.setText(title);
        descView.setText(desc);
        Logger.exi(Logger.ZYTAG,"AutoShowAdForSplash-showPageAd-624-",imageUrl);
        // The icon is shown only when a URL is known and the layout has an icon view; nothing here
        // sets it back to hidden.
        if(!TextUtils.isEmpty(iconUrl)){
            if(iconView!=null){
                iconView.setVisibility(View.VISIBLE);
                ImageHelper.displayImage(iconView, iconUrl, R.drawable.clean_ad_bg_eeeeee, CleanAppApplication.getInstance());
            }
        }
        // With no listener the main picture is not loaded here. A true result from onPicLoadStart
        // loads it with no further callbacks; false adds a Glide listener that calls onPicLoaded
        // on success and on failure alike.
        if(listener!=null){
            if(listener.onPicLoadStart(adBean, detailBean,imageUrl,picWidth,picHeight)){
                ImageHelper.displayImage(picView, imageUrl, R.drawable.clean_ad_bg_eeeeee, CleanAppApplication.getInstance());
            }else{
                ImageHelper.displayImage(picView, imageUrl, R.drawable.clean_ad_bg_eeeeee, CleanAppApplication.getInstance(), new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        Logger.exi(Logger.ZYTAG,"AutoShowAd-onException-809-");
                        if (listener != null) {
                            listener.onPicLoaded(adBean, detailBean,imageUrl, picWidth, picHeight);
                        }
                        // Returning false lets Glide carry on as usual, showing the error
                        // placeholder or setting the loaded drawable.
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        Logger.exi(Logger.ZYTAG,"AutoShowAd-onResourceReady-818-");
                        if (listener != null) {
                            listener.onPicLoaded(adBean, detailBean,imageUrl, picWidth, picHeight);
                        }
                        return false;
                    }


                });
            }
        }
    }
    /**
     * A null view is ignored; true shows the view, false removes it from layout with GONE.
     */
    private void setViewVisible(View v, boolean visible) {
        if (v != null) {
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
    /**
     * Host callbacks for showAd: onNormalAdShow fires before any binding, onAdClick fires from
     * each SDK's click path, and onPicLoadStart's result decides whether picture loading reports
     * back.
     */
    public interface AdShowCallback {
        void onNormalAdShow(AdBean aggAd, AdConfigBaseInfo.DetailBean detailBean);
        void onAdClosed(AdBean aggAd, AdConfigBaseInfo.DetailBean detailBean);
        void onAdClick(AdBean aggAd, AdConfigBaseInfo.DetailBean detailBean);

        /**
         * 图片加载开始 返回true由自己处理后面程序
         */
        boolean onPicLoadStart(AdBean adBean, AdConfigBaseInfo.DetailBean detailBean,String imageUrl, int picWidth, int picHeight);
        /**
         * Called from the Glide listener after the picture loads or fails, with the same URL and
         * size that onPicLoadStart received; its boolean result is not used here.
         */
        boolean onPicLoaded(AdBean adBean, AdConfigBaseInfo.DetailBean detailBean,String imageUrl, int picWidth, int picHeight);
    }
}
