/*
 * Shows one ad at a time from several ad SDKs inside a FrameLayout, either as a template view the
 * SDK renders itself or as a self-rendered card filled with the ad's title, description, picture
 * or video. A host calls requestAd with an ads code. The config comes from the AdController cache
 * or is fetched over the network, then requestAdLogic checks the show quota and takes a cached
 * AdBean from AdManager, and showTemplateAd, showPageAd or showPageAdStyleTwo binds it. When
 * nothing is cached, a new ad request is started, and the 'ad_success_notice' handler set up by
 * initSubscribe can show a cached ad when that event fires; hasRecroedAd stops the handler from
 * showing a second ad for the same request. preShowAddAdObj keeps only the latest two shown beans
 * alive, destoryAdView releases them and cancels pending work, and impressions and clicks go to
 * AdManager, to the server through HttpClientController and to the optional AutoLoadAdListener.
 */
package com.eldatix.clean.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.adlibrary.listener.AdListener;
import com.seldeno.adlibrary.util.AdListUtil;
import com.seldeno.adlibrary.AdManager;
import com.seldeno.adlibrary.bean.AdBean;
import com.seldeno.adlibrary.view.DislikeDialog;
import com.seldeno.next.common.baserx.RxManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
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
import com.eldatix.clean.ad.AdImageUtil;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.adhelper.AdController;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * 自渲染及模板广告展示视图
 */
public class AutoLoadAdView extends RelativeLayout {
    /**
     * Set only by showPageAdStyleTwo, to the NativeUnifiedADData it binds.
     */
    NativeUnifiedADData nativeUnifiedADData;
    /**
     * Holder that showPageAdStyleTwo fills with a TTNativeAd's own ad view when its image mode is
     * 5.
     */
    FrameLayout clean_recommend_tt_video_frly;
    RelativeLayout rl_ad_all_style_two;
    /**
     * Self-rendered card used by showPageAd. It is either inflated once from ad_native_style_one
     * or supplied by the six-argument requestAd, and it is kept across ads, so later shows only
     * rebind its child views.
     */
    View nativeAdLayout;
    LinearLayout layout_ad_root;
    /**
     * Card that showPageAdStyleTwo inflates once from item_ad_exit_normal and reuses for every
     * later style-two show.
     */
    View nativeAdLayout_style_one;
    TextView tv_ad_title, tv_ad_desc, tv_ad_btn;
    ImageView iv_ad_logo, iv_ad_pic;
    NativeAdContainer nativeAdContainer;
    MediaView mediaView;
    ImageView playIcon;
    /**
     * True once an ad has been put on screen for the current request. requestAdLogic resets it to
     * false. The 'ad_success_notice' handler returns early while it is true, so one request shows
     * at most one ad through that handler.
     */
    boolean hasRecroedAd = false;
    /**
     * Bean currently on screen. resumeView acts on it, and destoryAdView sets it to null.
     */
    AdBean mAggad;
    /**
     * Beans shown by this view, oldest first. preShowAddAdObj trims the list, so a bean is
     * destroyed once two newer ones have been added after it.
     */
    List<AdBean> adObjList = new ArrayList<>();
    private boolean isShowLine = true;
    private boolean headLine = false;
    /**
     * Width set through setForceViewWidth. forceImageWidth is derived from it minus 12 dp.
     * showPageAd computes forceImageHeight from forceImageWidth for TTNativeAd images and applies
     * it only to the media view of video ads.
     */
    private int forceViewWidth = 0;
    private int forceImageWidth = 0;
    private int forceImageHeight = 0;
    /**
     * A value of 2 makes requestAdLogic render self-rendered ads with showPageAdStyleTwo; any
     * other value selects showPageAd.
     */
    private int adShowStyle = 0;
    AutoLoadAdListener listener;
    FrameLayout ad_container;
    View inflate;
    /**
     * Holds the 'ad_success_notice' subscription. initSubscribe replaces it on each
     * requestAd(String, boolean) call, and destoryAdView clears it.
     */
    RxManager mRxManager = new RxManager();
    boolean isDetached = false;
    boolean showNativeAdCloseICon;
    /**
     * Subscription of the network config request. It is kept so destoryAdView can cancel it before
     * a late onNext tries to show an ad.
     */
    Subscription configSubscription;

    /**
     * Host callbacks. onAdShow fires when this view starts showing an ad, before any SDK exposure
     * callback. onAdClick fires from template ads and from showPageAd. onAdClosed fires only when
     * a dislike reason is picked for a TTNativeExpressAd.
     */
    public interface AutoLoadAdListener {
        void onAdShow(AdBean adObj, AdConfigBaseInfo baseInfo);

        void onAdClick(AdBean adObj, AdConfigBaseInfo baseInfo);

        void onAdClosed(AdBean adObj, AdConfigBaseInfo baseInfo);
    }

    public AutoLoadAdView(Context context) {
        this(context, null);
    }

    public AutoLoadAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLoadAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Inflates ad_land_view and keeps its ad_container, the FrameLayout that every show method
     * clears and fills. All three constructors end here, so the container exists before any
     * request.
     */
    private void init() {
        inflate = inflate(getContext(), R.layout.ad_land_view, null);
        ad_container = inflate.findViewById(R.id.ad_container);
        addView(inflate);
    }

    /**
     * Tears the view down. Clearing mRxManager drops the success-notice handler, cancelling
     * configSubscription stops a pending config fetch, and each bean in adObjList is destroyed and
     * removed from AdManager. Setting mAggad to null makes a pending resumeView runnable skip its
     * work. The views in ad_container stay in place.
     */
    public void destoryAdView() {
        isDetached = true;
        hasRecroedAd = false;

        if (mRxManager != null) {
            mRxManager.clear();
        }
        if (configSubscription != null) {
            configSubscription.cancel();
        }

        for (AdBean targetAd : adObjList) {
            Logger.exi("chenminglin", "AutoLoadAdView---destoryAdView----100-- " + " targetAd = " + targetAd);
            destoryAd(targetAd);
        }
        mAggad = null;
    }

    /**
     * destroy() is called only on TTNativeExpressAd, NativeExpressADView and NativeUnifiedADData;
     * NativeResponse and TTNativeAd beans fall through the empty branches. Every non-null bean is
     * then removed from AdManager, and a null bean is ignored.
     */
    private void destoryAd(AdBean targetAd) {
        if (targetAd != null) {
            Logger.exi("chenminglin", "AutoLoadAdView---destoryAd----108-- " + " targetAd = " + targetAd);
            if (targetAd.getOriginAd() instanceof TTNativeExpressAd) {
                ((TTNativeExpressAd) targetAd.getOriginAd()).destroy();
            } else if (targetAd.getOriginAd() instanceof NativeExpressADView) {
                ((NativeExpressADView) targetAd.getOriginAd()).destroy();
            } else if (targetAd.getOriginAd() instanceof com.baidu.mobads.sdk.api.NativeResponse) {

            } else if (targetAd.getOriginAd() instanceof NativeUnifiedADData) {
                ((NativeUnifiedADData) targetAd.getOriginAd()).destroy();
            } else if (targetAd.getOriginAd() instanceof com.bytedance.sdk.openadsdk.TTNativeAd) {

            }
            AdManager.get().removeAggAd(targetAd);
        }
    }


    /**
     * Appends the bean, then destroys the one two places before it. Example: [A, B] plus C gives
     * [A, B, C]; indexOf(C) is 2, so index is 0, A is destroyed and removed, and [B, C] is left.
     * indexOf finds the first match, so re-adding a bean that is already at position 0 gives index
     * -2 and removes nothing.
     */
    private void preShowAddAdObj(AdBean targetAd) {
        adObjList.add(targetAd);
        //只保留当前和前一个广告对象
        int index = adObjList.indexOf(targetAd) - 2;
        if (index >= 0) {
            AdBean destoryTargetAd = adObjList.get(index);
            destoryAd(destoryTargetAd);
            adObjList.remove(destoryTargetAd);
        }
    }

    /**
     * Only a NativeUnifiedADData ad is resumed, together with its video. The other ad types are
     * left alone.
     */
    public void resumeView() {
        Logger.exi("CleanAd", "AutoLoadAdView-resumeView-128-");
        if (mAggad != null && mAggad.getOriginAd() != null) {
            if (mAggad.getOriginAd() instanceof TTNativeExpressAd) {

            } else if (mAggad.getOriginAd() instanceof NativeExpressADView) {

            } else if (mAggad.getOriginAd() instanceof com.baidu.mobads.sdk.api.NativeResponse) {

            } else if (mAggad.getOriginAd() instanceof NativeUnifiedADData) {
                // The resume is deferred 200 ms on the view's handler. mAggad is checked again
                // inside the runnable because destoryAdView may have cleared it in the meantime.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mAggad != null) {
                            ((NativeUnifiedADData) mAggad.getOriginAd()).resume();
                            ((NativeUnifiedADData) mAggad.getOriginAd()).resumeVideo();
                        }
                    }
                }, 200);
            } else if (mAggad.getOriginAd() instanceof com.bytedance.sdk.openadsdk.TTNativeAd) {
            }

        }
    }

    public void pauseView() {
        Logger.exi("CleanAd", "AutoLoadAdView-pauseView-149-");
        if (mAggad != null && mAggad.getOriginAd() != null) {
            if (mAggad.getOriginAd() instanceof TTNativeExpressAd) {

            } else if (mAggad.getOriginAd() instanceof NativeExpressADView) {

            } else if (mAggad.getOriginAd() instanceof com.baidu.mobads.sdk.api.NativeResponse) {

            } else if (mAggad.getOriginAd() instanceof NativeUnifiedADData) {
            } else if (mAggad.getOriginAd() instanceof com.bytedance.sdk.openadsdk.TTNativeAd) {
            }
        }
    }

    public void setListener(AutoLoadAdListener listener) {
        this.listener = listener;
    }

    /**
     * Only requestAdLogic reads this value. Ads shown through the success-notice handler or
     * through the six-argument requestAd always use showPageAd.
     */
    public void setNativePageAdStyle(int adShowStyle) {
        this.adShowStyle = adShowStyle;
    }

    public void showNativeAdCloseICon(boolean showNativeAdCloseICon) {
        this.showNativeAdCloseICon = showNativeAdCloseICon;
    }

    /**
     * Each show clears this frame with removeAllViews, so anything a caller adds here is removed
     * by the next show.
     */
    public FrameLayout getAd_container() {
        return ad_container;
    }

    /**
     * Shows an ad the caller already holds, rendered into the caller's own content view (inflated
     * from layoutId when none is given) instead of the default layout; template ads replace it.
     * With isAutoRequestAdAndConfig the config is refreshed after the show.
     */
    public void requestAd(String adsCode, View adContent, int layoutId, AdBean aggad, AdConfigBaseInfo adsConfigInfo, boolean isAutoRequestAdAndConfig) {
        // Any missing input hides the whole view, and nothing is shown or reported.
        if (TextUtils.isEmpty(adsCode) || aggad == null || aggad.getOriginAd() == null || adsConfigInfo == null) {
            this.setVisibility(GONE);
            return;
        }
        // The caller's view wins over layoutId. It must contain the ids that showPageAd looks up,
        // such as news_ad_title_tv, news_ad_photo_iv and news_summary_photo_iv_small_icon, because
        // several of them are used directly.
        nativeAdLayout = adContent != null ? adContent : View.inflate(getContext(), layoutId, null);
        ad_container.removeAllViews();
        ad_container.addView(nativeAdLayout);
        // showTemplateAd clears ad_container, so the caller's view survives only for self-rendered
        // ads. For those, nativeAdLayout is now set and attached, so showPageAd skips its own
        // inflation. This path ignores adShowStyle.
        if (aggad.getOriginAd() instanceof TTNativeExpressAd || aggad.getOriginAd() instanceof NativeExpressADView) {
            showTemplateAd(aggad, adsConfigInfo);
        } else {
            showPageAd(aggad, adsConfigInfo);
        }
        // Marks the request as served, so a later 'ad_success_notice' reaching a handler from an
        // earlier initSubscribe does not replace this ad.
        hasRecroedAd = true;
        if (isAutoRequestAdAndConfig) {
            CleanAdManager.requestAdConfigByNet(adsCode, false);
        }
    }

    /**
     * Auto mode: the config is fetched over the network first, and it is requested again after a
     * show.
     */
    public void requestAd(String adsCode) {
        requestAd(adsCode, true);
    }

    /**
     * Uses the cached config only and does not refresh it after a show.
     */
    public void requestAdNoAuto(String adsCode) {
        requestAd(adsCode, false);
    }

    public void requestAd(final String adsCode, final boolean isAutoRequestAdAndConfig) {
        Logger.exi("CleanAd", "AutoLoadAdView-requestAd-205-" + Thread.currentThread().getName());
        if (TextUtils.isEmpty(adsCode)) {
            this.setVisibility(GONE);
            return;
        }
        // The success-notice handler is registered before requestAdLogic can start an ad request,
        // so an 'ad_success_notice' sent after that request already finds it in place.
        initSubscribe(adsCode);

        if (!isAutoRequestAdAndConfig) {
            // This cached config may be null; requestAdLogic then returns false without requesting
            // anything.
            AdConfigBaseInfo adsConfigInfo = AdController.getInstance().getAdConfigBaseInfoList(adsCode);
            requestAdLogic(adsCode, adsConfigInfo, isAutoRequestAdAndConfig, true);
        } else {
            // The fresh config is handled on the main thread, because requestAdLogic touches
            // views.
            HttpClientController.getAdConfigByNet(adsCode).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<AdConfigBaseInfo>() {
                @Override
                public void onSubscribe(Subscription s) {
                    configSubscription = s;
                    // One item is requested, and the subscription is kept so destoryAdView can
                    // cancel it.
                    s.request(1);
                }

                @Override
                public void onNext(AdConfigBaseInfo adsConfigInfo) {
                    Logger.exi("CleanAd", "AutoLoadAdView-onNext-205-" + Thread.currentThread().getName());
                    // A null config is ignored, and the view keeps whatever it showed before.
                    if (adsConfigInfo != null) {
                        requestAdLogic(adsCode, adsConfigInfo, isAutoRequestAdAndConfig, true);
                    }
                }

                // A failed fetch is ignored as well: the view is neither hidden nor given another
                // ad.
                @Override
                public void onError(Throwable t) {
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    public boolean requestAdLogic(final String adsCode, AdConfigBaseInfo adsConfigInfo, final boolean isAutoRequestAdAndConfig, final boolean isAutoRequestAd) {
        // Returns true only when an ad was shown right away. This branch needs a config whose
        // detail has a non-null first commonSwitch entry. Without one, no cached ad is shown, and
        // control drops to the request path below.
        if (adsConfigInfo != null && adsConfigInfo.getDetail() != null && adsConfigInfo.getDetail().getCommonSwitch() != null
                && adsConfigInfo.getDetail().getCommonSwitch().size() > 0 && adsConfigInfo.getDetail().getCommonSwitch().get(0) != null) {
            // Reset before the checks, so that if nothing is shown now, the success-notice handler
            // may still show an ad later.
            hasRecroedAd = false;
            Logger.exi("CleanAd", "AutoLoadAdView-isTime2AdShowCount 限定展示次数内 一直展示 adsCode " + adsCode + " 已展示次数 " + adsConfigInfo.getDetail().getHasDisplayCount());
            // When the show count or interval check fails, the config is requested again and false
            // is returned, without dealShowAD or a new ad request.
            if (!CleanAdManager.getInstance().isTime2AdShowCount(adsCode)) {
                Logger.exi("CleanAd", "AutoLoadAdView-fetThirdAdData-168-- 次数or间隔时间 不过");
                CleanAdManager.getInstance().requestAdConfigByNet(adsCode, true);
                return false;
            }
            boolean isHaveAd = AdManager.get().isHaveAd(4, adsCode, true);
            Logger.exi("CleanAd", "AutoLoadAdView-requestAd-86--isHaveAd-" + isHaveAd);
            if (isHaveAd) {
                // Takes the cached bean. A null bean or a null origin ad falls through to the
                // request path, as if nothing were cached.
                AdBean aggad = AdManager.get().getAd(4, adsCode, false, true);
                if (aggad != null && aggad.getOriginAd() != null) {
                    if (aggad.getOriginAd() instanceof NativeResponse ||
                            aggad.getOriginAd() instanceof NativeUnifiedADData
                            || aggad.getOriginAd() instanceof TTNativeAd) {
                        // Only self-rendered types honour adShowStyle; template types always go to
                        // showTemplateAd.
                        if (adShowStyle == 2) {
                            showPageAdStyleTwo(aggad, adsConfigInfo);
                        } else {
                            showPageAd(aggad, adsConfigInfo);
                        }
                    } else if (aggad.getOriginAd() instanceof TTNativeExpressAd ||
                            aggad.getOriginAd() instanceof NativeExpressADView) {
                        showTemplateAd(aggad, adsConfigInfo);
                    }
                    // Set for any non-null origin ad, which keeps the success-notice handler idle
                    // for this request.
                    hasRecroedAd = true;
                    // The static requestAdConfigByNet is used here with false. The quota path
                    // above uses the instance method with true.
                    if (isAutoRequestAdAndConfig) {
                        CleanAdManager.requestAdConfigByNet(adsCode, false);
                    }
                    return true;
                }
            }
        }


        Logger.exi("CleanAd", "AutoLoadAdView-requestAd-117----request_ad_and_config");
        // A null config ends here with false. Otherwise dealShowAD runs, and when isAutoRequestAd
        // is true, a new ad is requested for this code. Both callers in this view pass true.
        if (adsConfigInfo == null) {
            return false;
        }
        CleanAdManager.dealShowAD(adsConfigInfo, adsCode, true);
        if (isAutoRequestAd) {
            CleanAdManager.getInstance().requestAd(adsCode, false);
        }
        return false;
    }

    private void initSubscribe(final String adsCode) {
        Logger.exi("CleanAd", "AutoLoadAdView-initSubscribe-159-");
        // Clearing and replacing mRxManager leaves only one handler per view, bound to the latest
        // adsCode.
        mRxManager.clear();
        mRxManager = new RxManager();
        mRxManager.on("ad_success_notice", new Consumer<String>() {
            @Override
            public void accept(String string) throws Exception {
                Logger.exi("CleanAd", "AutoLoadAdView-accept-159-广告请求成功 AD_REQUEST_SUCCESS:  " + string + " hasRecroedAd = " + hasRecroedAd);
                // After this request has shown an ad, further success notices are ignored until
                // requestAdLogic resets the flag.
                if (hasRecroedAd) {
                    return;
                }
                // The config is read again from the AdController cache when the event fires.
                // Without a first commonSwitch entry, nothing happens.
                AdConfigBaseInfo adsResultMsg = AdController.getInstance().getAdConfigBaseInfoList(adsCode);
                if (adsResultMsg == null || adsResultMsg.getDetail() == null || adsResultMsg.getDetail().getCommonSwitch() == null
                        || adsResultMsg.getDetail().getCommonSwitch().size() <= 0 || adsResultMsg.getDetail().getCommonSwitch().get(0) == null) {
                    return;
                }

                Logger.exi("CleanAd", "AutoLoadAdView-isTime2AdShowCount 限定展示次数内 一直展示 adsCode " + adsCode + " 已展示次数 " + adsResultMsg.getDetail().getHasDisplayCount());
                // Unlike requestAdLogic, a failed quota check here just returns, without
                // requesting the config again.
                if (!CleanAdManager.getInstance().isTime2AdShowCount(adsCode)) {
                    Logger.exi("CleanAd", "AutoLoadAdView-fetThirdAdData-168-- 次数or间隔时间 不过");
                    return;
                }
                boolean isHaveAd = AdManager.get().isHaveAd(4, adsCode, true);
                Logger.exi("CleanAd", "AutoLoadAdView-requestAd-86--ishaveAd-" + isHaveAd);
                if (isHaveAd) {

                    // Self-rendered ads always use showPageAd here, whatever adShowStyle is, and
                    // no config refresh follows the show.
                    AdBean aggad = AdManager.get().getAd(4, adsCode, true, true);
                    if (aggad != null && aggad.getOriginAd() != null) {
                        if (aggad.getOriginAd() instanceof NativeResponse ||
                                aggad.getOriginAd() instanceof NativeUnifiedADData
                                || aggad.getOriginAd() instanceof TTNativeAd) {
                            showPageAd(aggad, adsResultMsg);
                        } else if (aggad.getOriginAd() instanceof TTNativeExpressAd ||
                                aggad.getOriginAd() instanceof NativeExpressADView) {
                            showTemplateAd(aggad, adsResultMsg);
                        }
                        hasRecroedAd = true;
                    }
                }
            }
        });
    }

    private void showTemplateAd(final AdBean aggad, final AdConfigBaseInfo adsConfigInfo) {
        Logger.exi("CleanAd", "AutoLoadAdView-showTemplateAd-251--");
        // The host hears onAdShow before the template is added or rendered. The impression itself
        // is reported only from the bean's show callback below.
        if (listener != null) {
            listener.onAdShow(aggad, adsConfigInfo);
        }

        this.setVisibility(VISIBLE);
        // Tracks the bean, so it is destroyed two shows later or in destoryAdView.
        preShowAddAdObj(aggad);
        mAggad = aggad;
        // Clears whatever the last show left, including a self-rendered card or a view the caller
        // supplied.
        ad_container.removeAllViews();
        if (mAggad.getOriginAd() instanceof TTNativeExpressAd) {
            Logger.exi("CleanAd", "AutoLoadAdView-showTemplateAd-259--");
            final TTNativeExpressAd originAd = (TTNativeExpressAd) mAggad.getOriginAd();
            View adview = originAd.getExpressAdView();
            if (adview != null) {
                // An express view that is still attached elsewhere must be detached first, because
                // addView throws for a child that has a parent. Calling removeAllViews on the old
                // parent also drops that parent's other children.
                ViewParent viewParent = adview.getParent();
                if (viewParent instanceof ViewGroup) {
                    ((ViewGroup) viewParent).removeAllViews();
                }
                try {
                    // An exception from addView is printed, and the method still goes on to set up
                    // the dislike dialog and the listener.
                    ad_container.addView(adview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // A dislike dialog is attached only when the SDK supplies at least one filter word.
            // Picking a reason tells the host through onAdClosed; this view does not hide itself.
            if (originAd.getDislikeInfo() != null) {
                List<FilterWord> words = originAd.getDislikeInfo().getFilterWords();
                if (words != null && !words.isEmpty()) {
                    DislikeDialog dislikeDialog = new DislikeDialog(getContext(), words);
                    dislikeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClickListener() {
                        @Override
                        public void onItemClick(FilterWord filterWord) {
                            //用户选择不喜欢原因后，回调关闭
                            if (listener != null) {
                                listener.onAdClosed(aggad, adsConfigInfo);
                            }
                        }
                    });
                    originAd.setDislikeDialog(dislikeDialog);
                }
            }

            aggad.setAdListener(new AdListener() {
                @Override
                public void onAdShow() {
                    // isAdShow guards against repeated show callbacks, so AdManager, the show
                    // count and the server report each see one impression per bean. The flag is
                    // set only after all three.
                    if (aggad.isAdShow()) {
                        Logger.exi("CleanAd", "AutoLoadAdView onAdShow TTNativeExpressAd " + originAd + " is showed ");
                        return;
                    }
                    Logger.exi("CleanAd", "AutoLoadAdView onAdShow TTNativeExpressAd show " + originAd);
                    AdManager.get().onAdShow(aggad, false);
                    if (adsConfigInfo.getDetail() != null) {
                        CleanAdManager.getInstance().updateAdShowCount(adsConfigInfo.getDetail().getAdsCode(), aggad.getAdParam().getAdsId());
                    }
                    // The detail is passed even when it is null; only the show-count update above
                    // is skipped in that case.
                    HttpClientController.adShowReport(null, null, null, null, adsConfigInfo.getDetail());
                    aggad.setAdShow(true);
                }

                @Override
                public void onAdClick() {
                    Logger.exi("CleanAd", "AutoLoadAdView onAdShow TTNativeExpressAd click ");
                    // Clicks have no once-only guard, so every click is reported.
                    AdManager.get().onAdClick(aggad);
                    HttpClientController.adClickReport(null, null, null, null, adsConfigInfo.getDetail());
                    if (listener != null) {
                        listener.onAdClick(aggad, adsConfigInfo);
                    }
                }

                @Override
                public void onAdClose() {
                }

                @Override
                public void onAdFail() {
                }
            });
        } else if (mAggad.getOriginAd() instanceof NativeExpressADView) {
            Logger.exi("CleanAd", "AutoLoadAdView-showTemplateAd-309--");
            // Only this view is removed from its old parent, unlike the express branch, and
            // render() is called after it has been attached.
            final NativeExpressADView originAd = (NativeExpressADView) mAggad.getOriginAd();
            if (originAd.getParent() != null) {
                ((ViewGroup) originAd.getParent()).removeView(originAd);
            }
            ad_container.addView(originAd);
            originAd.render();
            aggad.setAdListener(new AdListener() {
                @Override
                public void onAdShow() {
                    // There is no isAdShow guard here, so each show callback the bean forwards
                    // counts as a new impression.
                    AdManager.get().onAdShow(aggad, false);
                    HttpClientController.adShowReport(null, null, null, null, adsConfigInfo.getDetail());
                    if (adsConfigInfo.getDetail() != null) {
                        CleanAdManager.getInstance().updateAdShowCount(adsConfigInfo.getDetail().getAdsCode(), aggad.getAdParam().getAdsId());
                    }
                }

                @Override
                public void onAdClick() {
                    AdManager.get().onAdClick(aggad);
                    HttpClientController.adClickReport(null, null, null, null, adsConfigInfo.getDetail());
                    if (listener != null) {
                        listener.onAdClick(aggad, adsConfigInfo);
                    }
                }

                @Override
                public void onAdClose() {
                }

                @Override
                public void onAdFail() {
                }
            });
        }
    }


    private void showPageAd(final AdBean aggad, final AdConfigBaseInfo adsConfigInfo) {
        setVisibility(View.VISIBLE);
        // As in showTemplateAd, the host is told before anything is bound.
        if (listener != null) {
            listener.onAdShow(aggad, adsConfigInfo);
        }

        preShowAddAdObj(aggad);
        mAggad = aggad;

        Logger.exi("CleanAd", "AutoLoadAdView-showPageAd-232-");
        // The default card is inflated only once. isShowLine and headLine are read only at that
        // point, so changing them after the first show has no effect. v_line_big is hidden in both
        // cases.
        if (nativeAdLayout == null) {
            nativeAdLayout = View.inflate(getContext(), R.layout.ad_native_style_one, null);
            if (!isShowLine) {
                nativeAdLayout.findViewById(R.id.v_line).setVisibility(View.GONE);
                nativeAdLayout.findViewById(R.id.v_line_big).setVisibility(View.GONE);
            } else {
                nativeAdLayout.findViewById(R.id.v_line).setVisibility(View.VISIBLE);
                nativeAdLayout.findViewById(R.id.v_line_big).setVisibility(View.GONE);
            }
            View v_head_item = nativeAdLayout.findViewById(R.id.v_head_item);
            if (headLine) {
                v_head_item.setVisibility(View.VISIBLE);
            } else {
                v_head_item.setVisibility(View.GONE);
            }


            // The close button hides this whole view only. It neither destroys the ad nor calls
            // onAdClosed.
            if (nativeAdLayout.findViewById(R.id.fl_ad_close) != null) {
                nativeAdLayout.findViewById(R.id.fl_ad_close).setVisibility(View.VISIBLE);
                nativeAdLayout.findViewById(R.id.fl_ad_close).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setVisibility(View.GONE);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }

            ad_container.removeAllViews();
            ad_container.addView(nativeAdLayout);
        }
        // Reattaches a card that lost its parent, for example after showTemplateAd cleared
        // ad_container.
        if (nativeAdLayout.getParent() == null) {
            ad_container.removeAllViews();
            ad_container.addView(nativeAdLayout);
        }

        final NativeAdContainer nativeAdContainer = (NativeAdContainer) nativeAdLayout.findViewById(R.id.native_ad_container);
        layout_ad_root = (LinearLayout) nativeAdLayout.findViewById(R.id.layout_ad_root);
        TextView news_ad_title_tv = (TextView) nativeAdLayout.findViewById(R.id.news_ad_title_tv);
        TextView tv_desc_btn_down = (TextView) nativeAdLayout.findViewById(R.id.tv_desc_btn_down);
        TextView news_ad_digest_tv = (TextView) nativeAdLayout.findViewById(R.id.news_ad_digest_tv);
        iv_ad_pic = (ImageView) nativeAdLayout.findViewById(R.id.news_ad_photo_iv);
        ImageView news_summary_photo_iv_small_icon = (ImageView) nativeAdLayout.findViewById(R.id.news_summary_photo_iv_small_icon);
        mediaView = (MediaView) nativeAdLayout.findViewById(R.id.gdt_media_view);
        playIcon = (ImageView) nativeAdLayout.findViewById(R.id.new_photo_video_iv);
        // Searches this view's whole tree, so it finds the compliance view inside the attached
        // card.
        CleanAdAppComplianceInfoView appInfoView = (CleanAdAppComplianceInfoView) findViewById(R.id.appInfoView);
        // The card is reused across ads, so each visibility that a previous ad may have changed is
        // reset here, before the type branches.
        iv_ad_pic.setVisibility(VISIBLE);
        if (appInfoView != null) {
            appInfoView.setVisibility(GONE);
        }
        news_summary_photo_iv_small_icon.setVisibility(VISIBLE);
        if (mediaView != null && playIcon != null) {
            mediaView.setVisibility(GONE);
            playIcon.setVisibility(GONE);
        }

        // Writes the shown ad's id into the first commonSwitch entry and its source into the
        // detail of the config passed in. Later show and click reports built from that detail then
        // carry them.
        if (adsConfigInfo.getDetail() != null && adsConfigInfo.getDetail().getCommonSwitch() != null
                && adsConfigInfo.getDetail().getCommonSwitch().size() > 0) {
            adsConfigInfo.getDetail().getCommonSwitch().get(0).setAdsId(aggad.getAdParam().getAdsId());
            adsConfigInfo.getDetail().setResource(aggad.getAdParam().getSource());
        }

        String picUrl = "";
        String title = "";
        String disc = "";
        if (aggad.getOriginAd() instanceof NativeResponse) {
            final NativeResponse nativeResponse = (NativeResponse) aggad.getOriginAd();
            // Sizes the picture view from the main picture's width and height before any image is
            // loaded.
            AdImageUtil.adaptSelfRenderingImageWithWidth(iv_ad_pic, nativeResponse.getMainPicWidth(), nativeResponse.getMainPicHeight(), false);
            news_summary_photo_iv_small_icon.setImageResource(R.mipmap.baidu);
            // The description is preferred as headline. Example: desc 'Sale' with title 'Shop'
            // gives headline 'Sale' and digest 'Shop'. An empty desc with title 'Shop' puts 'Shop'
            // in both fields, and if both are empty, both fields stay blank.
            if (!TextUtils.isEmpty(nativeResponse.getDesc())) {
                title = nativeResponse.getDesc();
                if (!TextUtils.isEmpty(nativeResponse.getTitle())) {
                    disc = nativeResponse.getTitle();
                } else {
                    disc = "";
                }
            } else if (!TextUtils.isEmpty(nativeResponse.getTitle())) {
                title = nativeResponse.getTitle();
                disc = nativeResponse.getTitle();
            } else {
                title = "";
                disc = "";
            }
            // Ads that need a download show the open label when the package is already installed
            // and the download label otherwise. All other ads show the view label.
            if (nativeResponse.isNeedDownloadApp()) {
                if (AppUtil.isAppInstalled(CleanAppApplication.getInstance(), nativeResponse.getAppPackage())) {
                    tv_desc_btn_down.setText("点击打开");
                } else {
                    tv_desc_btn_down.setText("点击下载");
                }
            } else {
                tv_desc_btn_down.setText("点击查看");
            }
            // The main image wins; the icon is used only when there is no image URL.
            if (!TextUtils.isEmpty(nativeResponse.getImageUrl())) {
                picUrl = nativeResponse.getImageUrl();
            } else if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {
                picUrl = nativeResponse.getIconUrl();
            }

            // For this type, the impression is recorded, AdManager is told, the server report is
            // sent and the show count is updated right away, without waiting for any exposure
            // callback.
            nativeResponse.recordImpression(layout_ad_root);
            AdManager.get().onAdShow(aggad, false);

            // This view handles the clicks itself. The SDK handles the click first, then
            // AdManager, the server and the host are told.
            if (layout_ad_root != null) {
                OnClickListener imgClickListener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nativeResponse.handleClick(v, AdListUtil.isBaiduLimitedOpen());
                        AdManager.get().onAdClick(aggad);
                        HttpClientController.adClickReport(nativeResponse.getAppPackage(),
                                nativeResponse.getTitle(),
                                nativeResponse.getDesc(),
                                nativeResponse.getImageUrl(), adsConfigInfo.getDetail());
                        if (listener != null) {
                            listener.onAdClick(aggad, adsConfigInfo);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                };
                news_ad_title_tv.setOnClickListener(imgClickListener);
                news_ad_digest_tv.setOnClickListener(imgClickListener);
                iv_ad_pic.setOnClickListener(imgClickListener);
                tv_desc_btn_down.setOnClickListener(imgClickListener);
            }
            HttpClientController.adShowReport(nativeResponse.getAppPackage(),
                    nativeResponse.getTitle(),
                    nativeResponse.getDesc(),
                    nativeResponse.getImageUrl(), adsConfigInfo.getDetail());
            if (adsConfigInfo.getDetail() != null) {
                CleanAdManager.getInstance().updateAdShowCount(adsConfigInfo.getDetail().getAdsCode(), aggad.getAdParam().getAdsId());
            }
        } else if (aggad.getOriginAd() instanceof NativeUnifiedADData) {
            final NativeUnifiedADData originAd = (NativeUnifiedADData) aggad.getOriginAd();
            AdImageUtil.adaptSelfRenderingImageWithWidth(iv_ad_pic, originAd.getPictureWidth(), originAd.getPictureHeight(), false);
            news_summary_photo_iv_small_icon.setImageResource(R.mipmap.gdt);
            // Description and title are used as they come, with no fallback when either one is
            // empty.
            title = originAd.getDesc();
            disc = originAd.getTitle();
            if (originAd.isAppAd()) {
                // App status 1 gets the open label; any other status gets the download label.
                if (originAd.getAppStatus() == 1) {
                    tv_desc_btn_down.setText("点击打开");
                } else {
                    tv_desc_btn_down.setText("点击下载");
                }
            } else {
                tv_desc_btn_down.setText("点击查看");
            }

            NativeUnifiedADAppMiitInfo miitInfo = originAd.getAppMiitInfo();
            // Compliance details are shown only when the SDK supplies them, the compliance view
            // exists and the app status is not 1. The network logo is hidden while they are shown.
            if (miitInfo != null && appInfoView != null) {
                if (originAd.getAppStatus() != 1) {
                    appInfoView.setVisibility(VISIBLE);
                    appInfoView.setAppName(miitInfo.getAppName());
                    appInfoView.setPrivacyAgreement(miitInfo.getPrivacyAgreement());
                    appInfoView.setAuthorName(miitInfo.getAuthorName());
                    appInfoView.setAppVersion(miitInfo.getVersionName());
                    appInfoView.setPermissionsUrl(miitInfo.getPermissionsUrl());
                    appInfoView.setAdvertiser(0);
                    appInfoView.initValue();
                    news_summary_photo_iv_small_icon.setVisibility(GONE);
                }
            }
            if (!TextUtils.isEmpty(originAd.getImgUrl())) {
                picUrl = originAd.getImgUrl();
                Logger.exi("chenminglin", "CleanAdImageUtil---showPageAd----gdt-- " + " picUrl = " + picUrl);
            } else if (!TextUtils.isEmpty(originAd.getIconUrl())) {
                picUrl = originAd.getIconUrl();
                Logger.exi("chenminglin", "CleanAdImageUtil---showPageAd----gdt-- " + " picUrl = " + picUrl);
            }

            // If the root or the NativeAdContainer is missing, nothing is bound, so no clicks or
            // exposure are tracked for that card.
            if (layout_ad_root != null && nativeAdContainer != null) {
                List<View> clickViews = new ArrayList<View>();
                clickViews.add(news_ad_title_tv);
                clickViews.add(news_ad_digest_tv);
                clickViews.add(iv_ad_pic);
                clickViews.add(tv_desc_btn_down);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
                // The SDK binds the ad into NativeAdContainer with 0 by 0 layout params and
                // watches the four click views.
                originAd.bindAdToView(getContext(), nativeAdContainer, params, clickViews);
                // AdManager hears of the show at bind time, while the server report and the show
                // count wait for onADExposed.
                AdManager.get().onAdShow(aggad, false);
                originAd.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        // The server report needs a non-empty commonSwitch list, while the show
                        // count needs only a non-null detail.
                        if (adsConfigInfo.getDetail() != null && adsConfigInfo.getDetail().getCommonSwitch() != null
                                && adsConfigInfo.getDetail().getCommonSwitch().size() > 0) {
                            HttpClientController.adShowReport(null,
                                    originAd.getTitle(),
                                    originAd.getDesc(),
                                    originAd.getImgUrl(), adsConfigInfo.getDetail());
                        }

                        if (adsConfigInfo.getDetail() != null) {
                            CleanAdManager.getInstance().updateAdShowCount(adsConfigInfo.getDetail().getAdsCode(), aggad.getAdParam().getAdsId());
                        }
                    }

                    @Override
                    public void onADClicked() {
                        if (adsConfigInfo.getDetail() != null && adsConfigInfo.getDetail().getCommonSwitch() != null
                                && adsConfigInfo.getDetail().getCommonSwitch().size() > 0) {

                            HttpClientController.adClickReport(null,
                                    originAd.getTitle(),
                                    originAd.getDesc(),
                                    originAd.getImgUrl(), adsConfigInfo.getDetail());
                        }

                        // AdManager and the host are told of every click, even when the server
                        // report above is skipped.
                        AdManager.get().onAdClick(aggad);
                        if (listener != null) {
                            listener.onAdClick(aggad, adsConfigInfo);
                        }
                    }

                    @Override
                    public void onADError(AdError error) {

                    }

                    @Override
                    public void onADStatusChanged() {

                    }
                });

                // 广告类型 2 为视频
                Logger.exi("CleanAd", "AutoLoadAdView-showPageAd-232- gdt isVideo? " + (originAd.getAdPatternType() == 2));
                if (originAd.getAdPatternType() == 2) {
                    if (iv_ad_pic != null && mediaView != null && playIcon != null) {
                        mediaView.setVisibility(VISIBLE);
                        playIcon.setVisibility(VISIBLE);
                        // The picture becomes INVISIBLE rather than GONE, so it keeps its layout
                        // space while the media view is shown.
                        iv_ad_pic.setVisibility(INVISIBLE);
                        VideoOption.Builder builder = new VideoOption.Builder();
                        builder.setAutoPlayPolicy(1);
                        VideoOption videoOption = builder.build();
                        originAd.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
                            @Override
                            public void onVideoInit() {

                            }

                            @Override
                            public void onVideoLoading() {

                            }

                            @Override
                            public void onVideoReady() {

                            }

                            @Override
                            public void onVideoLoaded(int videoDuration) {
                                // Once the video has loaded, the play icon is hidden. Completion
                                // or an error switches back to the picture.
                                mediaView.setVisibility(VISIBLE);
                                playIcon.setVisibility(GONE);
                                iv_ad_pic.setVisibility(INVISIBLE);
                            }

                            @Override
                            public void onVideoStart() {

                            }

                            @Override
                            public void onVideoPause() {

                            }

                            @Override
                            public void onVideoResume() {

                            }

                            @Override
                            public void onVideoCompleted() {
                                mediaView.setVisibility(GONE);
                                playIcon.setVisibility(GONE);
                                iv_ad_pic.setVisibility(VISIBLE);
                            }

                            @Override
                            public void onVideoClicked() {

                            }

                            @Override
                            public void onVideoError(AdError error) {
                                mediaView.setVisibility(GONE);
                                playIcon.setVisibility(GONE);
                                iv_ad_pic.setVisibility(VISIBLE);
                            }

                            @Override
                            public void onVideoStop() {

                            }
                        });
                    }
                }
            }
        } else if (aggad.getOriginAd() instanceof TTNativeAd) {
            final TTNativeAd originAd = (TTNativeAd) aggad.getOriginAd();
            news_summary_photo_iv_small_icon.setImageResource(R.mipmap.toutiao);
            // The title is preferred as headline, with the description as digest. With no title,
            // the description fills both fields.
            if (!TextUtils.isEmpty(originAd.getTitle())) {
                title = originAd.getTitle();
                if (!TextUtils.isEmpty(originAd.getTitle())) {
                    disc = originAd.getDescription();
                } else {
                    disc = "";
                }
            } else if (!TextUtils.isEmpty(originAd.getDescription())) {
                title = originAd.getDescription();
                disc = originAd.getDescription();
            } else {
                title = "";
                disc = "";
            }
            // Interaction type 4 gets the download label; any other type gets the view label.
            if (originAd.getInteractionType() == 4) {
                tv_desc_btn_down.setText("点击下载");
            } else {
                tv_desc_btn_down.setText("点击查看");
            }
            // The text is set here and again, with the same values, at the end of the method.
            news_ad_title_tv.setText(title);
            news_ad_digest_tv.setText(disc);
            // The first image is read before any check, so the ad must carry at least one image.
            // Its width and height are used for sizing even when the icon URL supplies the
            // picture.
            TTImage image = originAd.getImageList().get(0);
            // With a forced width, only forceImageHeight is computed here, and the picture view is
            // not resized. That height is used only by the video layout pass below.
            if (forceImageWidth > 0) {
                // 强制图片宽度 计算适应的图片高度
                if (!TextUtils.isEmpty(((TTImage) originAd.getImageList().get(0)).getImageUrl())) {
                    picUrl = ((TTImage) originAd.getImageList().get(0)).getImageUrl();
                    Logger.exi("chenminglin", "CleanAdImageUtil---showPageAd----806-- " + " picUrl = " + picUrl);
                    forceImageHeight = AdImageUtil.calcuHeightForceWidth(forceImageWidth, image.getWidth(), image.getHeight());
                } else if (!TextUtils.isEmpty(originAd.getIcon().getImageUrl())) {
                    picUrl = originAd.getIcon().getImageUrl();
                    Logger.exi("chenminglin", "CleanAdImageUtil---showPageAd----810-- " + " picUrl = " + picUrl);
                    forceImageHeight = AdImageUtil.calcuHeightForceWidth(forceImageWidth, image.getWidth(), image.getHeight());
                }
            } else {
                // Without a forced width, the picture view is sized from the image's own width and
                // height.
                if (!TextUtils.isEmpty(((TTImage) originAd.getImageList().get(0)).getImageUrl())) {
                    picUrl = ((TTImage) originAd.getImageList().get(0)).getImageUrl();
                    Logger.exi("chenminglin", "CleanAdImageUtil---showPageAd----816-- " + " picUrl = " + picUrl);
                    AdImageUtil.adaptSelfRenderingImageWithWidth(iv_ad_pic, image.getWidth(), image.getHeight(), false);
                } else if (!TextUtils.isEmpty(originAd.getIcon().getImageUrl())) {
                    picUrl = originAd.getIcon().getImageUrl();
                    Logger.exi("chenminglin", "CleanAdImageUtil---showPageAd----820-- " + " picUrl = " + picUrl);
                    AdImageUtil.adaptSelfRenderingImageWithWidth(iv_ad_pic, image.getWidth(), image.getHeight(), false);
                }
                Logger.exi("CleanAd", "AutoLoadAdView-showPageAd-472--347-- toutiao isVideo?" + (originAd.getImageMode() == 5));
            }
            // 图片模式 5 为视频
            if (originAd.getImageMode() == 5) {
                Logger.exi("CleanAd", "AutoLoadAdView-showPageAd-472--347-- 视频类型");
                iv_ad_pic.setVisibility(INVISIBLE);
                mediaView.setVisibility(VISIBLE);
                View videoView = originAd.getAdView();
                if (videoView != null) {
                    // In video mode, the SDK's ad view goes into mediaView. A view that already
                    // has a parent is left where it is.
                    if (videoView.getParent() == null) {
                        mediaView.removeAllViews();
                        mediaView.addView(videoView);
                    }
                }
                // This is a one-shot layout pass. It applies a computed forceImageHeight to mediaView and
                // then removes itself, so later layouts keep that height.
                mediaView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (getContext() != null && forceImageHeight > 0) {
                            ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
                            layoutParams.height = forceImageHeight;
                            mediaView.setLayoutParams(layoutParams);
                        }
                        mediaView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            } else {
                Logger.exi("CleanAd", "AutoLoadAdView-showPageAd-484-- 普通类型");
                // Non-video ads hide mediaView and show the picture instead.
                mediaView.setVisibility(GONE);
                iv_ad_pic.setVisibility(VISIBLE);
            }

            List<View> clickViews = new ArrayList<>();
            clickViews.add(news_ad_title_tv);
            clickViews.add(news_ad_digest_tv);
            clickViews.add(iv_ad_pic);
            clickViews.add(tv_desc_btn_down);
            // mediaView is added to the click views, so taps on the video count as well.
            clickViews.add(mediaView);
            // The same list is passed as click views and as creative views, and onAdClicked
            // forwards to onAdCreativeClick, so every tap takes one reporting path.
            originAd.registerViewForInteraction(layout_ad_root, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    onAdCreativeClick(view, ad);
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    if (adsConfigInfo.getDetail() != null && adsConfigInfo.getDetail().getCommonSwitch() != null
                            && adsConfigInfo.getDetail().getCommonSwitch().size() > 0) {
                        // The click report reads the first image of the ad passed to the callback.
                        HttpClientController.adClickReport(null,
                                ad.getTitle(),
                                ad.getDescription(),
                                ((TTImage) ad.getImageList().get(0)).getImageUrl(), adsConfigInfo.getDetail());
                    }

                    AdManager.get().onAdClick(aggad);
                    if (listener != null) {
                        listener.onAdClick(aggad, adsConfigInfo);
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    // isAdShow limits repeated show callbacks to one server report, one AdManager
                    // call and one count update per bean.
                    if (aggad.isAdShow()) {
                        Logger.exi("CleanAd", "AutoLoadAdView-onAdShow-484-- is showed");
                        return;
                    }

                    if (adsConfigInfo.getDetail() != null && adsConfigInfo.getDetail().getCommonSwitch() != null
                            && adsConfigInfo.getDetail().getCommonSwitch().size() > 0) {
                        HttpClientController.adShowReport(null,
                                originAd.getTitle(),
                                originAd.getDescription(),
                                ((TTImage) originAd.getImageList().get(0)).getImageUrl(), adsConfigInfo.getDetail());
                    }

                    AdManager.get().onAdShow(aggad, false);
                    if (adsConfigInfo.getDetail() != null) {
                        CleanAdManager.getInstance().updateAdShowCount(adsConfigInfo.getDetail().getAdsCode(), aggad.getAdParam().getAdsId());
                    }
                    aggad.setAdShow(true);
                }
            });
        }

        // Final text and image binding for every branch, with clean_ad_bg_eeeeee passed to
        // ImageHelper as the placeholder.
        news_ad_title_tv.setText(title);
        news_ad_digest_tv.setText(disc);
        Logger.exi("chenminglin", "CleanAdImageUtil---showPageAd----last-- " + " picUrl = " + picUrl);
        ImageHelper.displayImage(iv_ad_pic, picUrl, R.drawable.clean_ad_bg_eeeeee, CleanAppApplication.getInstance());
    }


    /**
     * This is the second layout, chosen when adShowStyle is 2. Its button is always GONE even
     * though its text is set. Clicks here are reported to AdManager and the server but never to
     * the host listener.
     */
    private void showPageAdStyleTwo(final AdBean aggad, final AdConfigBaseInfo adsConfigInfo) {
        Logger.exi("CleanAd", "AutoLoadAdView-showPageAdStyleTwo-772-");
        setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onAdShow(aggad, adsConfigInfo);
        }

        // Bean tracking is the same as in the other show methods.
        preShowAddAdObj(aggad);
        mAggad = aggad;
        // The style-two card is added to ad_container only when it is first inflated; later calls
        // rebind the same views.
        if (nativeAdLayout_style_one == null) {
            nativeAdLayout_style_one = View.inflate(getContext(), R.layout.item_ad_exit_normal, null);
            ad_container.removeAllViews();
            ad_container.addView(nativeAdLayout_style_one);
        }
        tv_ad_title = nativeAdLayout_style_one.findViewById(R.id.tv_ad_title);
        // This id is taken from com.seldeno.next.R rather than from the app's own R.
        tv_ad_btn = nativeAdLayout_style_one.findViewById(com.seldeno.next.R.id.tv_ad_btn);
        tv_ad_btn.setVisibility(View.GONE);
        tv_ad_desc = nativeAdLayout_style_one.findViewById(R.id.tv_ad_desc);
        iv_ad_pic = nativeAdLayout_style_one.findViewById(R.id.iv_ad_pic);
        clean_recommend_tt_video_frly = nativeAdLayout_style_one.findViewById(R.id.clean_recommend_tt_video_frly);
        rl_ad_all_style_two = nativeAdLayout_style_one.findViewById(R.id.rl_ad_all);
        nativeAdContainer = (NativeAdContainer) nativeAdLayout_style_one.findViewById(R.id.native_ad_container);
        nativeAdContainer.setVisibility(View.VISIBLE);
        iv_ad_logo = nativeAdLayout_style_one.findViewById(R.id.iv_ad_logo);
        mediaView = nativeAdLayout_style_one.findViewById(R.id.gdt_media_view);
        playIcon = nativeAdLayout_style_one.findViewById(R.id.gdt_media_playicon_iv);

        // Writes the ad's id and source into the config, the same way showPageAd does.
        if (adsConfigInfo.getDetail() != null && adsConfigInfo.getDetail().getCommonSwitch() != null
                && adsConfigInfo.getDetail().getCommonSwitch().size() > 0) {
            adsConfigInfo.getDetail().getCommonSwitch().get(0).setAdsId(aggad.getAdParam().getAdsId());
            adsConfigInfo.getDetail().setResource(aggad.getAdParam().getSource());
        }

        String picUrl = "";
        String title = "";
        String disc = "";
        if (aggad.getOriginAd() instanceof NativeResponse) {
            final NativeResponse nativeResponse = (NativeResponse) aggad.getOriginAd();
            iv_ad_logo.setImageResource(R.mipmap.baidu);
            // Same headline rule as in showPageAd for this type: description first, title as
            // digest.
            if (!TextUtils.isEmpty(nativeResponse.getDesc())) {
                title = nativeResponse.getDesc();
                if (!TextUtils.isEmpty(nativeResponse.getTitle())) {
                    disc = nativeResponse.getTitle();
                } else {
                    disc = "";
                }
            } else if (!TextUtils.isEmpty(nativeResponse.getTitle())) {
                title = nativeResponse.getTitle();
                disc = nativeResponse.getTitle();
            } else {
                title = "";
                disc = "";
            }
            if (nativeResponse.isNeedDownloadApp()) {
                if (AppUtil.isAppInstalled(CleanAppApplication.getInstance(), nativeResponse.getAppPackage())) {
                    tv_ad_btn.setText("点击打开");
                } else {
                    tv_ad_btn.setText("点击下载");
                }
            } else {
                tv_ad_btn.setText("点击查看");
            }
            if (!TextUtils.isEmpty(nativeResponse.getImageUrl())) {
                picUrl = nativeResponse.getImageUrl();
            } else if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {
                picUrl = nativeResponse.getIconUrl();
            }

            // The impression is recorded against the card root rl_ad_all_style_two.
            nativeResponse.recordImpression(rl_ad_all_style_two);
            AdManager.get().onAdShow(aggad, false);
            // Click handling is wired only when the card root exists.
            if (rl_ad_all_style_two != null) {
                OnClickListener imgClickListener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nativeResponse.handleClick(v, AdListUtil.isBaiduLimitedOpen());
                        AdManager.get().onAdClick(aggad);
                        HttpClientController.adClickReport(nativeResponse.getAppPackage(),
                                nativeResponse.getTitle(),
                                nativeResponse.getDesc(),
                                nativeResponse.getImageUrl(), adsConfigInfo.getDetail());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                };
                tv_ad_title.setOnClickListener(imgClickListener);
                tv_ad_desc.setOnClickListener(imgClickListener);
                iv_ad_pic.setOnClickListener(imgClickListener);
                tv_ad_btn.setOnClickListener(imgClickListener);
            }

            HttpClientController.adShowReport(nativeResponse.getAppPackage(),
                    nativeResponse.getTitle(),
                    nativeResponse.getDesc(),
                    nativeResponse.getImageUrl(), adsConfigInfo.getDetail());
            if (adsConfigInfo.getDetail() != null) {
                CleanAdManager.getInstance().updateAdShowCount(adsConfigInfo.getDetail().getAdsCode(), aggad.getAdParam().getAdsId());
            }
        } else if (aggad.getOriginAd() instanceof NativeUnifiedADData) {
            final NativeUnifiedADData originAd = (NativeUnifiedADData) aggad.getOriginAd();
            nativeUnifiedADData = originAd;
            iv_ad_logo.setImageResource(R.mipmap.gdt);
            // Unlike showPageAd, this branch prefers the title as headline and falls back to the
            // description.
            if (!TextUtils.isEmpty(originAd.getTitle())) {
                title = originAd.getTitle();
                if (!TextUtils.isEmpty(originAd.getDesc())) {
                    disc = originAd.getDesc();
                } else {
                    disc = "";
                }
            } else if (!TextUtils.isEmpty(originAd.getDesc())) {
                title = originAd.getDesc();
                disc = originAd.getDesc();
            } else {
                title = "";
                disc = "";
            }
            if (originAd.isAppAd()) {
                if (originAd.getAppStatus() == 1) {
                    tv_ad_btn.setText("点击打开");
                } else {
                    tv_ad_btn.setText("点击下载");
                }
            } else {
                tv_ad_btn.setText("点击查看");
            }

            if (!TextUtils.isEmpty(originAd.getImgUrl())) {
                picUrl = originAd.getImgUrl();
            } else if (!TextUtils.isEmpty(originAd.getIconUrl())) {
                picUrl = originAd.getIconUrl();
            }

            // Binding needs the card root and the NativeAdContainer. tv_ad_btn stays in the click
            // list even though it is GONE.
            if (rl_ad_all_style_two != null && originAd != null && nativeAdContainer != null) {
                List<View> clickViews = new ArrayList<View>();
                clickViews.add(tv_ad_title);
                clickViews.add(tv_ad_desc);
                clickViews.add(iv_ad_pic);
                clickViews.add(tv_ad_btn);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
                originAd.bindAdToView(getContext(), nativeAdContainer, params, clickViews);
                AdManager.get().onAdShow(aggad, false);
                originAd.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        // Same guards as in showPageAd: the report needs a non-empty commonSwitch
                        // list, and the count needs only a non-null detail.
                        if (adsConfigInfo.getDetail() != null && adsConfigInfo.getDetail().getCommonSwitch() != null
                                && adsConfigInfo.getDetail().getCommonSwitch().size() > 0) {
                            HttpClientController.adShowReport(null,
                                    originAd.getTitle(),
                                    originAd.getDesc(),
                                    originAd.getImgUrl(), adsConfigInfo.getDetail());
                        }
                        if (adsConfigInfo.getDetail() != null) {
                            CleanAdManager.getInstance().updateAdShowCount(adsConfigInfo.getDetail().getAdsCode(), aggad.getAdParam().getAdsId());
                        }
                    }

                    @Override
                    public void onADClicked() {
                        if (adsConfigInfo.getDetail() != null && adsConfigInfo.getDetail().getCommonSwitch() != null
                                && adsConfigInfo.getDetail().getCommonSwitch().size() > 0) {

                            HttpClientController.adClickReport(null,
                                    originAd.getTitle(),
                                    originAd.getDesc(),
                                    originAd.getImgUrl(), adsConfigInfo.getDetail());
                        }

                        AdManager.get().onAdClick(aggad);
                    }

                    @Override
                    public void onADError(AdError error) {

                    }

                    @Override
                    public void onADStatusChanged() {

                    }
                });
                // 广告类型 2 为视频
                if (originAd.getAdPatternType() == 2) {
                    // Same picture and video swap as in showPageAd.
                    if (iv_ad_pic != null && mediaView != null && playIcon != null) {
                        Logger.exi("CleanAd", "CleanHeadAdView-getGDTSelfRenderClick-741-- ");
                        mediaView.setVisibility(VISIBLE);
                        playIcon.setVisibility(VISIBLE);
                        iv_ad_pic.setVisibility(INVISIBLE);
                        VideoOption.Builder builder = new VideoOption.Builder();
                        builder.setAutoPlayPolicy(1);
                        VideoOption videoOption = builder.build();
                        originAd.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
                            @Override
                            public void onVideoInit() {

                            }

                            @Override
                            public void onVideoLoading() {

                            }

                            @Override
                            public void onVideoReady() {

                            }

                            @Override
                            public void onVideoLoaded(int videoDuration) {
                                mediaView.setVisibility(VISIBLE);
                                playIcon.setVisibility(GONE);
                                iv_ad_pic.setVisibility(INVISIBLE);
                            }

                            @Override
                            public void onVideoStart() {

                            }

                            @Override
                            public void onVideoPause() {

                            }

                            @Override
                            public void onVideoResume() {

                            }

                            @Override
                            public void onVideoCompleted() {
                                mediaView.setVisibility(GONE);
                                playIcon.setVisibility(GONE);
                                iv_ad_pic.setVisibility(VISIBLE);
                            }

                            @Override
                            public void onVideoClicked() {

                            }

                            @Override
                            public void onVideoError(AdError error) {
                                mediaView.setVisibility(GONE);
                                playIcon.setVisibility(GONE);
                                iv_ad_pic.setVisibility(VISIBLE);
                            }

                            @Override
                            public void onVideoStop() {

                            }
                        });
                    }
                }
            }
        } else if (aggad.getOriginAd() instanceof TTNativeAd) {
            final TTNativeAd originAd = (TTNativeAd) aggad.getOriginAd();
            iv_ad_logo.setImageResource(R.mipmap.toutiao);
            // Same TTNativeAd headline rule as in showPageAd.
            if (!TextUtils.isEmpty(originAd.getTitle())) {
                title = originAd.getTitle();
                if (!TextUtils.isEmpty(originAd.getTitle())) {
                    disc = originAd.getDescription();
                } else {
                    disc = "";
                }
            } else if (!TextUtils.isEmpty(originAd.getDescription())) {
                title = originAd.getDescription();
                disc = originAd.getDescription();
            } else {
                title = "";
                disc = "";
            }
            if (originAd.getInteractionType() == 4) {
                tv_ad_btn.setText("点击下载");
            } else {
                tv_ad_btn.setText("点击查看");
            }
            tv_ad_title.setText(title);
            tv_ad_desc.setText(disc);

            // The image URL falls back to the icon. This style does no resizing, and
            // forceImageWidth is not used.
            if (!TextUtils.isEmpty(((TTImage) originAd.getImageList().get(0)).getImageUrl())) {
                picUrl = ((TTImage) originAd.getImageList().get(0)).getImageUrl();
            } else if (!TextUtils.isEmpty(originAd.getIcon().getImageUrl())) {
                picUrl = originAd.getIcon().getImageUrl();
            }

            // 图片模式 5 为视频
            if (originAd.getImageMode() == 5) {
                Logger.exi("CleanAd", "HurryFinishDoneActivity-showPageAd-347-- 视频类型");
                // The video goes into clean_recommend_tt_video_frly rather than mediaView, and no
                // forced-height layout pass is added.
                iv_ad_pic.setVisibility(INVISIBLE);
                clean_recommend_tt_video_frly.setVisibility(VISIBLE);
                View videoView = originAd.getAdView();
                if (videoView != null) {
                    if (videoView.getParent() == null) {
                        clean_recommend_tt_video_frly.removeAllViews();
                        clean_recommend_tt_video_frly.addView(videoView);
                    }
                }
            } else {
                Logger.exi("CleanAd", "HurryFinishDoneActivity-showPageAd-359-- 普通类型");
                clean_recommend_tt_video_frly.setVisibility(GONE);
                iv_ad_pic.setVisibility(VISIBLE);
            }

            List<View> clickViews = new ArrayList<>();
            clickViews.add(tv_ad_title);
            clickViews.add(tv_ad_desc);
            clickViews.add(iv_ad_pic);
            clickViews.add(tv_ad_btn);
            clickViews.add(clean_recommend_tt_video_frly);
            // onAdClicked is empty here, so only creative clicks are reported.
            originAd.registerViewForInteraction(rl_ad_all_style_two, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    if (adsConfigInfo.getDetail() != null && adsConfigInfo.getDetail().getCommonSwitch() != null
                            && adsConfigInfo.getDetail().getCommonSwitch().size() > 0) {
                        HttpClientController.adClickReport(null,
                                ad.getTitle(),
                                ad.getDescription(),
                                ((TTImage) ad.getImageList().get(0)).getImageUrl(), adsConfigInfo.getDetail());
                    }
                    AdManager.get().onAdClick(aggad);
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    // There is no isAdShow guard and no setAdShow call, so each show callback
                    // counts again.
                    if (adsConfigInfo.getDetail() != null && adsConfigInfo.getDetail().getCommonSwitch() != null
                            && adsConfigInfo.getDetail().getCommonSwitch().size() > 0) {
                        HttpClientController.adShowReport(null,
                                originAd.getTitle(),
                                originAd.getDescription(),
                                ((TTImage) ad.getImageList().get(0)).getImageUrl(), adsConfigInfo.getDetail());
                    }

                    AdManager.get().onAdShow(aggad, false);
                    if (adsConfigInfo.getDetail() != null) {
                        CleanAdManager.getInstance().updateAdShowCount(adsConfigInfo.getDetail().getAdsCode(), aggad.getAdParam().getAdsId());
                    }
                }
            });
        }

        tv_ad_title.setText(title);
        tv_ad_desc.setText(disc);
        ImageHelper.displayImage(iv_ad_pic, picUrl, R.drawable.clean_ad_bg_eeeeee, CleanAppApplication.getInstance());
    }


    /**
     * Read only when showPageAd inflates its default card, so it has to be set before the first
     * show.
     */
    public void setShowLine(boolean showLine) {
        isShowLine = showLine;
    }

    /**
     * Like setShowLine, this takes effect only if it is set before showPageAd first inflates its
     * card.
     */
    public void setHeadLine(boolean headLine) {
        this.headLine = headLine;
    }

    public int getForceViewWidth() {
        return forceViewWidth;
    }

    public void setForceViewWidth(int forceViewWidth) {
        this.forceViewWidth = forceViewWidth;
        // forceImageWidth is the view width less 12 dp. For example, 360 px at a density of 2
        // gives 360 - 24 = 336 px. Passing 0 or less keeps the previous forceImageWidth.
        if (forceViewWidth > 0) {
            forceImageWidth = forceViewWidth - DisplayUtil.dip2px(getContext(), 12.0F);
        }
    }

    /**
     * 不拦截touch事件
     *
     * @param ev 事件
     * @return false
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false lets every touch reach the child views that the SDKs and click listeners
        // are bound to.
        return false;
    }
}
