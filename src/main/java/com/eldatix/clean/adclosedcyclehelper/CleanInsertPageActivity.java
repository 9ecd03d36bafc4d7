/*
 * Shows one cached ad from the aggregated ad library as a full-screen interstitial, then hands
 * control back to the cleaning finish flow. getContentViewId parses the extras (parseIntentData,
 * then initRecommenData to settle adsCode), fetches the AdBean and picks the template or
 * self-rendered layout. initViewAndData wires the close button and large-text sizing, then bindAd
 * sends the ad to renderNativeAd or renderExpressAd by its origin type. Apart from the
 * missing-extras case, which only calls finish, pages are left through jumpActivity. A weakly
 * referenced AdHandler runs the timed steps, while adClicked and resumed decide when to leave
 * after an ad click.
 */
package com.eldatix.clean.adclosedcyclehelper;

import com.eldatix.clean.cleandone.util.CleanAdPageJumpIntentUtil;
import com.eldatix.clean.adhelper.AdController;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.adlibrary.listener.AdEventListener;
import com.seldeno.adlibrary.util.AdListUtil;
import com.seldeno.adlibrary.AdManager;
import com.seldeno.adlibrary.bean.AdBean;
import com.seldeno.adlibrary.view.DislikeDialog;
import com.seldeno.next.R;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.widget.fitpopupwindow.ScreenUtils;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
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
import com.eldatix.clean.ads.AdExposureReporter;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.ad.AdEventStatistics;
import com.eldatix.clean.ad.AdImageUtil;
import com.eldatix.clean.ad.CleanAdConfig;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.cleandone.bean.CleanDoneConfigBean;
import com.eldatix.clean.cleandone.bean.CleanDoneIntentDataInfo;
import com.eldatix.clean.cleandone.bean.CleanPageActionBean;
import com.eldatix.clean.cleandone.util.CleanDoneAdStatistics;
import com.eldatix.clean.cleandone.util.CleanDoneUtil;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.umeng.UmengAdReporter;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.view.CleanAdAppComplianceInfoView;
import com.eldatix.clean.view.templastAdView.CleanHintViewUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：关屏插屏页面
 */
public class CleanInsertPageActivity extends BaseActivity {

    /**
     * Message codes handled in doHandlerMsg. MSG_BUTTON_NORMAL and MSG_BUTTON_HOVER post each
     * other, so once started the button keeps alternating until the handler's queue is cleared in
     * renderNativeAd or onDestroy.
     */
    private static final int MSG_ENABLE_CLICK = 2;
    private static final int MSG_HIDE_CLICK_HINT = 3;
    private static final int MSG_JUMP_PAGE = 4;
    private static final int MSG_BUTTON_NORMAL = 5;
    private static final int MSG_BUTTON_HOVER = 6;
    /**
     * Created in initViewAndData before bindAd runs, because renderNativeAd and the click
     * callbacks post to it; it must exist before any render path starts.
     */
    AdHandler handler;
    /**
     * Holds the same "clean_comefrom" extra that intentData also stores; the jump and statistics
     * code reads the intentData copy.
     */
    String comeFrom;

    /**
     * Comes from the "clean_adcode" extra or is derived in initRecommenData; it selects both the
     * cached ad and the ad config used for reporting.
     */
    String adsCode;
    /**
     * A null ad leads to jumpActivity(21) in getContentViewId and to jumpActivity(32) in bindAd.
     */
    AdBean aggAd;
    ViewGroup adRootView;
    NativeAdContainer nativeAdContainer;
    AdConfigBaseInfo adConfigInfo;
    /**
     * The v_out_click overlay, made visible and clickable for 2 seconds after an ad click and then
     * hidden again by MSG_HIDE_CLICK_HINT.
     */
    private View outClickView;
    /**
     * Set only for NativeUnifiedADData ads, so that onResume and onDestroy can resume and destroy
     * that ad object.
     */
    private NativeUnifiedADData gdtAdData;
    /**
     * The tag from CleanDoneUtil.getFinishPageTag, passed to showRecommendAdStatic by the
     * express-ad show and click callbacks.
     */
    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    /**
     * Stays "" until initRecommenData runs.
     */
    public String pageType = "";
    View hintView;
    /**
     * Filled from the network ad by renderNativeAd, shown in the title, description and image
     * views, and passed to AdExposureReporter on close and back. For express ads they stay "".
     */
    String adTitle = "";
    String adDesc = "";
    String adIconUrl = "";
    String adImageUrl = "";
    ImageView adButtonImage;
    TextView adButtonText;
    Animation btnAnimation;
    /**
     * True between onResume and onPause. The delayed check after a download-ad click reads it to
     * tell whether the SDK opened anything over this page.
     */
    boolean resumed = false;
    /**
     * Duration of each button frame in milliseconds, so one normal-plus-hover cycle takes 600 ms.
     */
    long delayMillis = 300;
    /**
     * Carries content, source and garbage size from the extras to jumpActivity and to the
     * statistics calls.
     */
    private CleanDoneIntentDataInfo intentData = new CleanDoneIntentDataInfo();

    /**
     * Called by AdHandler only while the activity is still referenced. adButtonImage and
     * adButtonText are assigned in renderNativeAd, so the button messages rely on that method
     * having run first.
     */
    public void doHandlerMsg(Message msg) {
        switch (msg.what) {
            // Acts only while the overlay is GONE, so repeated clicks inside the 2-second window
            // do not schedule extra hide messages.
            case MSG_ENABLE_CLICK:
                if (outClickView != null && outClickView.getVisibility() == View.GONE) {
                    Logger.exi(Logger.ZYTAG, "CleanInsertPageActivity-doHandlerMsg-85-- ignoreClick in 2s");
                    outClickView.setVisibility(View.VISIBLE);
                    outClickView.setClickable(true);
                    handler.sendEmptyMessageDelayed(MSG_HIDE_CLICK_HINT, 2000);
                }
                break;
            case MSG_HIDE_CLICK_HINT:
                if (outClickView != null && outClickView.getVisibility() == View.VISIBLE) {
                    Logger.exi(Logger.ZYTAG, "CleanInsertPageActivity-doHandlerMsg-92-- refreshClick");
                    outClickView.setVisibility(View.GONE);
                }
                break;
            // Posted 800 ms after a click on a download-type, non-video TTNativeAd. If adClicked
            // became true by then, for example through onPause's delayed flag, the jump is skipped
            // and onResume leaves with type 6 instead.
            case MSG_JUMP_PAGE:
                if (!adClicked) {
                    jumpActivity(7);
                }
                break;
            // Normal frame: the text's top margin is 8 dp in older mode or 14 dp otherwise. The
            // hover frame uses 12 or 19 dp, so the label shifts down 4 or 5 dp together with the
            // pressed image. The cast needs the parent layout to supply margin params.
            case MSG_BUTTON_NORMAL:
                adButtonImage.setImageResource(R.drawable.clean_insert_ad_btn);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) adButtonText.getLayoutParams();
                if (isOlderMode) {
                    layoutParams.topMargin = DisplayUtil.dip2px(this, 8.0f);
                } else {
                    layoutParams.topMargin = DisplayUtil.dip2px(this, 14.0f);
                }
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                adButtonText.setLayoutParams(layoutParams);
                handler.sendEmptyMessageDelayed(MSG_BUTTON_HOVER, delayMillis);
                break;
            case MSG_BUTTON_HOVER:
                adButtonImage.setImageResource(R.drawable.clean_insert_ad_btn_hover);
                ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) adButtonText.getLayoutParams();
                if (isOlderMode) {
                    layoutParams1.topMargin = DisplayUtil.dip2px(this, 12.0f);
                } else {
                    layoutParams1.topMargin = DisplayUtil.dip2px(this, 19.0f);
                }
                layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                adButtonText.setLayoutParams(layoutParams1);
                handler.sendEmptyMessageDelayed(MSG_BUTTON_NORMAL, delayMillis);
                break;
            default:
                break;
        }
    }

    /**
     * Does more than return a layout id. It also sets the transition and status bar, parses the
     * extras and fetches the ad, because the layout choice depends on whether the ad is a template
     * ad. initViewAndData relies on the aggAd set here.
     */
    @Override
    public int getContentViewId() {
        //打开新页面动画
        overridePendingTransition(com.eldatix.toutiao.R.anim.slide_in_from_right, com.eldatix.toutiao.R.anim.slide_out_to_left);
        setStatusBarColor(com.eldatix.toutiao.R.color.transparanet);
        setStatusBarDark(true);

        // Without extras the activity finishes, but a layout id is still returned further down.
        if (getIntent() == null || getIntent().getExtras() == null) {
            finish();
        } else {
            parseIntentData();
            // This is the agg ad library's AdManager, not the com.eldatix.clean.ads one used in
            // bindAd.
            aggAd = AdManager.get().getAd(4, adsCode, true, true);
            LogUtils.i("CleanAd", "CleanInsertPageActivity getContentViewId 取出广告 aggAd =  " + aggAd);
            // Only a non-null template ad gets the template layout. Non-template ads and a missing
            // ad both fall through to clean_insirt_page_ad, the missing one after jumpActivity(21)
            // has already called finish.
            if (aggAd != null) {
                if (aggAd.isOriginAdTemplate()) {
                    LogUtils.i("CleanAd", "CleanInsertPageActivity getContentViewId 走模版广告布局 ");
                    return com.eldatix.toutiao.R.layout.clean_insirt_page_ad_green_template;
                }
            } else {
                jumpActivity(21);
            }
        }
        return com.eldatix.toutiao.R.layout.clean_insirt_page_ad;
    }

    /**
     * Reads the source extra, creates the handler, attaches the status bar view, wires the close
     * button, applies older-mode sizing and then binds the ad. The handler has to be created
     * before bindAd.
     */
    @Override
    public void initViewAndData() {
        if (getIntent() != null) {
            comeFrom = getIntent().getStringExtra("clean_comefrom");
        }

        handler = new AdHandler(this);
        View viewById = findViewById(com.eldatix.toutiao.R.id.v_statusbar);
        if (viewById != null) {
            ImmersionBar.with(this);
            ImmersionBar.setStatusBarView(this, viewById);
        }
        outClickView = findViewById(com.eldatix.toutiao.R.id.v_out_click);

        // Present in both layouts when found. The click reports a skip-close with whatever title,
        // description and image the render step stored, then leaves with type 1.
        View ad_close = findViewById(com.eldatix.toutiao.R.id.iv_ad_close);
        if (ad_close != null) {
            ad_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adConfigInfo != null) {
                        AdExposureReporter.adSkipClose(adConfigInfo.getDetail(), adTitle, adDesc, adImageUrl);
                    }
                    jumpActivity(1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // Applies only to non-template ads, whose layout holds these views. setTextSize(float)
        // takes sp units, so the title becomes 28 sp, the description 22 sp and the button 26 sp,
        // and the arrow image gets an 8 dp bottom margin.
        if (isOlderMode && aggAd != null && !aggAd.isOriginAdTemplate()) {
            TextView titleView = (TextView) obtainView(com.eldatix.toutiao.R.id.tv_ad_title);
            TextView descView = (TextView) obtainView(com.eldatix.toutiao.R.id.tv_ad_desc);
            TextView btnTextView = (TextView) obtainView(R.id.tv_ad_btn);
            titleView.setTextSize(28);
            descView.setTextSize(22);
            btnTextView.setTextSize(26);
            View imageView = obtainView(R.id.iv_ad_btn_go);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) obtainView(R.id.iv_ad_btn_go).getLayoutParams();
            layoutParams.bottomMargin = DisplayUtil.dip2px(this, 8.0f);
            imageView.setLayoutParams(layoutParams);
        }

        bindAd();

    }

    /**
     * Called only from getContentViewId after the extras were found non-null. It fills intentData
     * and then resolves the ad code.
     */
    private void parseIntentData() {
        // adsCode is read from the extras before initRecommenData runs, so inside it
        // this.adsCode is null only when the extras carry no ad code.
        if (getIntent().getExtras() != null) {
            adsCode = getIntent().getExtras().getString("clean_adcode");
            intentData.setComeFrom(getIntent().getExtras().getString("clean_comefrom"));
            // Bundle.getLong returns 0 when "garbageSize" is absent.
            intentData.setGarbageSize(getIntent().getExtras().getLong("garbageSize"));
            intentData.setmContent(getIntent().getStringExtra("clean_content"));
            intentData.setmWxData(getIntent().getStringExtra("clean_wx_to_cleandone_data"));
            initRecommenData(intentData);
        }
    }

    /**
     * 初始化请求推荐进来参数
     *
     * @param intentData data
     */
    public void initRecommenData(CleanDoneIntentDataInfo intentData) {
        // The page type tag comes from the content string. An ad code from the extras is kept.
        // Without one, a showAnimationAdType of 1 asks getPageAdCode for page type 4, a type of 2
        // uses the fixed "clean_animation_cpad", and any other value asks getPageAdCode for page
        // type 1.
        setPageType(CleanDoneUtil.getFinishPageTag(intentData.getmContent()));
        // This bean only carries content and page type into getPageAdCode; it is not used for
        // navigation.
        CleanPageActionBean data = new CleanPageActionBean();
        data.setmContent(intentData.getmContent());
        CleanDoneConfigBean configBean = CleanAdManager.getInstance().getFinishConfigBeanByContent(intentData.getmContent());
        String adsCode = this.adsCode;
        if (adsCode == null) {
            if (CleanAdConfig.showAnimationAdType(configBean) == 1) {
                data.setPageType(4);
                adsCode = CleanDoneUtil.getPageAdCode(data);
            } else if (CleanAdConfig.showAnimationAdType(configBean) == 2) {
                data.setPageType(1);
                adsCode = "clean_animation_cpad";
            } else {
                data.setPageType(1);
                adsCode = CleanDoneUtil.getPageAdCode(data);
            }
        }
        this.adsCode = adsCode;
        LogUtils.i("CleanAd", "CleanInsertPageActivity initRecommenData adsCode " + adsCode);
    }

    /**
     * Looks up the ad config by adsCode. If it has no detail, a DetailBean is built from the ad's
     * own params. The origin ad's type picks the renderer: three native types go to renderNativeAd
     * and two express types to renderExpressAd. Any other type matches neither branch, so nothing
     * is rendered and the page stays until it is closed.
     */
    private void bindAd() {
        adConfigInfo = AdController.getInstance().getAdConfigBaseInfoList(adsCode);
        if (aggAd != null && aggAd.getOriginAd() != null) {
            AdConfigBaseInfo.DetailBean detailBean = null;
            if (adConfigInfo != null && adConfigInfo.getDetail() != null) {
                detailBean = adConfigInfo.getDetail();
            }
            if (detailBean == null) {
                // If the ad has no params, this bean stays empty, without an ads code, and the
                // renderers still receive it.
                detailBean = new AdConfigBaseInfo.DetailBean();
                if (aggAd != null && aggAd.getAdParam() != null) {
                    detailBean.setAdsCode(adsCode);
                    com.eldatix.clean.ads.AdInfoHelper.refreshAdComonSwitchInfo(detailBean, aggAd.getAdParam());
                }
            }

            if (aggAd != null) {
                if (aggAd.getOriginAd() instanceof NativeResponse || aggAd.getOriginAd() instanceof NativeUnifiedADData || aggAd.getOriginAd() instanceof TTNativeAd) {
                    renderNativeAd(aggAd, detailBean);
                } else if (aggAd.getOriginAd() instanceof TTNativeExpressAd || aggAd.getOriginAd() instanceof NativeExpressADView) {
                    renderExpressAd(aggAd, detailBean);
                }
            }
        } else {
            jumpActivity(32);
        }
    }


    /**
     * Back is consumed: a skip-back is reported and the page leaves with type 2. Other keys get
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (adConfigInfo != null) {
                    AdExposureReporter.adSkipBack(adConfigInfo.getDetail(), adTitle, adDesc, adImageUrl);
                }
                jumpActivity(2);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Set by click callbacks whose landing page will pause this activity, and by onPause's delayed
     * runnable. onResume leaves when it is true, and MSG_JUMP_PAGE is skipped when it is true.
     */
    boolean adClicked = false;

    /**
     * The type is only logged; each call site passes its own code (for example 1 close, 2 back, 6
     * resume, 102 express failure). It builds the action bean from intentData, fetches the finish
     * config for the same content, hands both to callBackToAnimationToLast and finishes.
     */
    private void jumpActivity(int type) {
        LogUtils.i("CleanAd", "CleanInsertPageActivity jumpActivity type " + type);
        CleanPageActionBean data = new CleanPageActionBean();
        data.setmComeFrom(intentData.getComeFrom());
        data.setmContent(intentData.getmContent());
        data.setGarbageSize(intentData.getGarbageSize());
        CleanDoneConfigBean configBean = CleanAdManager.getInstance().getFinishConfigBeanByContent(intentData.getmContent());
        CleanAdPageJumpIntentUtil.callBackToAnimationToLast(configBean, data, true);
        finish();
    }

    /**
     * Needs the clean_recommend_tt_video_frly frame from the template layout and returns early
     * without it. Each branch adds a hint view first and the express view on top of it, then hides
     * the hint when the SDK reports the show.
     */
    private void renderExpressAd(AdBean aggAd, AdConfigBaseInfo.DetailBean detail) {
        FrameLayout videoFrly = findViewById(com.eldatix.toutiao.R.id.clean_recommend_tt_video_frly);
        if (videoFrly == null) {
            return;
        }
        videoFrly.setVisibility(View.VISIBLE);
        if (aggAd.getOriginAd() instanceof TTNativeExpressAd) {//如果是默认模版的兵器需要处理
            TTNativeExpressAd ad = (TTNativeExpressAd) aggAd.getOriginAd();
            if (ad.getExpressAdView() != null) {
                // A View can have only one parent, so the express view is detached before
                // re-adding. removeAllViews also clears any other children of that old parent.
                ViewParent vp = ad.getExpressAdView().getParent();
                if (vp instanceof ViewGroup) {
                    ((ViewGroup) vp).removeAllViews();
                }
                hintView = new CleanHintViewUtil().getTTTempAdHintView(this);
                videoFrly.addView(hintView);
                videoFrly.addView(ad.getExpressAdView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

            }
            /*********************** 事件交互 *********************/
            if (ad.getDislikeInfo() != null) {
                // The dislike dialog is attached only when there is at least one filter word.
                // Choosing any item leaves with type 102.
                List<FilterWord> words = ad.getDislikeInfo().getFilterWords();
                if (words != null && !words.isEmpty()) {
                    DislikeDialog mDislikeDialog = new DislikeDialog(this, words);
                    //启动Dialog样式
                    mDislikeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    mDislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClickListener() {
                        @Override
                        public void onItemClick(FilterWord filterWord) {
                            LogUtils.i("DislikeDebug", "点击 " + filterWord.getName());
                            jumpActivity(102);//直接跳转广告
                        }
                    });
                    ad.setDislikeDialog(mDislikeDialog);
                }
            }

            // Show updates the per-code show count and sends the reports. Click only reports and
            // the page stays. A failure leaves with type 102, and close does nothing in this
            // branch.
            aggAd.setAdListener(new AdEventListener() {
                @Override
                public void onAdShow() {
                    if (hintView != null) {
                        hintView.setVisibility(View.INVISIBLE);
                    }
                    Logger.exi("CleanAd", "CleanInsertPageActivity onAdShow TTNativeExpressAd show ");
                    AdManager.get().onAdShow(aggAd,true);
                    if (detail != null) {
                        // Dereferences the ad params, so a shown ad without params would throw
                        // here.
                        CleanAdManager.getInstance().updateAdShowCount(detail.getAdsCode(), aggAd.getAdParam().getAdsId());
                    }
                    CleanDoneAdStatistics.adStatisticsReport(detail, aggAd, 0);
                    CleanDoneAdStatistics.showRecommendAdStatic(detail, false, getApplicationContext(), intentData.getmContent(),
                            intentData.getComeFrom(), getPageType());
                    AdEventStatistics.statisticTouTiaoShow(aggAd);
                }

                @Override
                public void onAdClick() {
                    Logger.exi("CleanAd", "CleanInsertPageActivity onAdShow TTNativeExpressAd click ");
                    AdManager.get().onAdClick(aggAd);
                    CleanDoneAdStatistics.adStatisticsReport(detail, aggAd, 1);
                    CleanDoneAdStatistics.showRecommendAdStatic(detail, true, getApplicationContext(), intentData.getmContent(),
                            intentData.getComeFrom(), getPageType());
                    AdEventStatistics.statisticTouTiaoClick(aggAd);
                }

                @Override
                public void onAdFail() {
                    jumpActivity(102);//直接跳转广告
                }

                @Override
                public void onAdClose() {
                }
            });

            // Exposure is reported as soon as the listener is set, before the SDK show callback.
            // Title, description and image are null because the template ad exposes none of them
            // here.
            AdExposureReporter.adExposure(detail, aggAd.getAdParam(), null, null, null, null, false);
        } else if (aggAd.getOriginAd() instanceof NativeExpressADView) {
            // Detaches the view from its old parent, adds the hint and the view, and calls
            // render() only after they are in the frame. Unlike the other express type, onAdClose
            // also leaves with type 102.
            NativeExpressADView gdtAd = (NativeExpressADView) aggAd.getOriginAd();
            if (gdtAd.getParent() != null) {
                ((ViewGroup) gdtAd.getParent()).removeView(gdtAd);
            }
            hintView = new CleanHintViewUtil().getGdtTempAdHintView(this);
            videoFrly.addView(hintView);
            videoFrly.addView(gdtAd);

            gdtAd.render();

            aggAd.setAdListener(new AdEventListener() {
                @Override
                public void onAdShow() {
                    if (hintView != null) {
                        hintView.setVisibility(View.INVISIBLE);
                    }
                    AdManager.get().onAdShow(aggAd,false);
                    if (detail != null) {
                        CleanAdManager.getInstance().updateAdShowCount(detail.getAdsCode(), aggAd.getAdParam().getAdsId());
                    }
                    AdEventStatistics.statisticGDTShow(aggAd);
                    CleanDoneAdStatistics.adStatisticsReport(detail, aggAd, 0);
                }

                @Override
                public void onAdClick() {
                    AdManager.get().onAdClick(aggAd);
                    AdEventStatistics.statisticGDTClick(aggAd);
                    CleanDoneAdStatistics.adStatisticsReport(detail, aggAd, 1);
                }

                @Override
                public void onAdFail() {
                    jumpActivity(102);//直接跳转广告
                }

                @Override
                public void onAdClose() {
                    jumpActivity(102);//直接跳转广告
                }
            });

            AdExposureReporter.adExposure(detail, aggAd.getAdParam(), null, null, null, null, false);
        }
    }

    /**
     * Self-rendered path. It clears queued handler messages, starts the button pulse, finds the
     * views of clean_insirt_page_ad (the casts depend on that layout), then fills text, image and
     * click wiring per SDK type. It ends by setting the shared title, description and images from
     * the fields each branch filled.
     */
    private void renderNativeAd(AdBean aggAd, AdConfigBaseInfo.DetailBean detail) {
        Logger.exi("handler", "CleanInsertPageActivity---showPageAd --256-- handler remove");
        // Clearing first keeps a single hover/normal chain running once startBtnAnim posts its
        // first message.
        handler.removeCallbacksAndMessages(null);
        View tv_title = findViewById(com.eldatix.toutiao.R.id.tv_ad_title);
        TextView tv_title1 = (TextView) tv_title;
        View tv_desc = findViewById(com.eldatix.toutiao.R.id.tv_ad_desc);
        TextView tv_desc1 = (TextView) tv_desc;
        View tv_btn = findViewById(R.id.iv_ad_btn);
        adButtonImage = (ImageView) tv_btn;
        View tv_btnText = findViewById(R.id.tv_ad_btn);
        adButtonText = (TextView) tv_btnText;
        View iv_go = findViewById(R.id.iv_ad_btn_go);
        ImageView iv_go1 = (ImageView) iv_go;
        // Extra click areas chosen by the finish config. The plus area adds views 3 to 6, the
        // super area adds view 1 and views 3 to 6. When both flags are set, plus wins because it
        // is tested first.
        View clickAd1 = findViewById(com.eldatix.toutiao.R.id.fl_toolbar);
        View clickAd2 = findViewById(com.eldatix.toutiao.R.id.fl_center_img);
        View clickAd3 = findViewById(com.eldatix.toutiao.R.id.fl_contain1);
        View clickAd4 = findViewById(com.eldatix.toutiao.R.id.fl_center_icon);
        View clickAd5 = findViewById(com.eldatix.toutiao.R.id.fl_contain2);
        View clickAd6 = findViewById(com.eldatix.toutiao.R.id.fl_contain3);
        View adInfoView = findViewById(com.eldatix.toutiao.R.id.appInfoView);
        CleanAdAppComplianceInfoView mAdInfoView = (CleanAdAppComplianceInfoView) adInfoView;
        startBtnAnim();
        RelativeLayout clickAdButton = (RelativeLayout) findViewById(R.id.rl_layout_bottom);
        View v_out_click = findViewById(com.eldatix.toutiao.R.id.v_out_click);
        View ad_icon = findViewById(com.eldatix.toutiao.R.id.iv_ad_pic);
        ImageView ad_icon1 = (ImageView) ad_icon;
        View videoView = findViewById(com.eldatix.toutiao.R.id.clean_recommend_tt_video_frly);
        FrameLayout videoFrly = (FrameLayout) videoView;
        adRootView = (ViewGroup) findViewById(com.eldatix.toutiao.R.id.rl_ad_all);
        CleanDoneConfigBean configBean = CleanAdManager.getInstance().getFinishConfigBeanByContent(intentData.getmContent());

        nativeAdContainer = (NativeAdContainer) findViewById(com.eldatix.toutiao.R.id.native_ad_container);
        nativeAdContainer.setVisibility(View.VISIBLE);
        ImageView iconImageView = (ImageView) findViewById(com.eldatix.toutiao.R.id.iv_ad_icon);
        ImageView logo = (ImageView) findViewById(com.eldatix.toutiao.R.id.iv_ad_logo);
        MediaView gdtMediaView = (MediaView) findViewById(com.eldatix.toutiao.R.id.gdt_media_view);
        ImageView gdtMediaPlayView = (ImageView) findViewById(com.eldatix.toutiao.R.id.gdt_media_playicon_iv);


        // Ad info is refreshed from the ad params only when the config carries a non-empty common
        // switch list.
        if ((detail != null) && (detail.getCommonSwitch() != null) && (detail.getCommonSwitch().size() > 0)) {
            com.eldatix.clean.ads.AdInfoHelper.refreshAdInfo(detail, aggAd.getAdParam());
        }

        // The title and description are swapped for display. With desc "A" and title "B", adTitle
        // is "A" and adDesc is "B". With an empty desc, the title fills both fields.
        if (aggAd.getOriginAd() instanceof NativeResponse) {//百度广告
            NativeResponse ad = (NativeResponse) aggAd.getOriginAd();
            logo.setImageResource(com.eldatix.toutiao.R.drawable.clean_baidu_logo);
            if (!TextUtils.isEmpty(ad.getDesc())) {
                adTitle = ad.getDesc();
                if (!TextUtils.isEmpty(ad.getTitle())) {
                    adDesc = ad.getTitle();
                }
            } else if (!TextUtils.isEmpty(ad.getTitle())) {
                adTitle = ad.getTitle();
                adDesc = ad.getTitle();
            }
            // Button label: open when the download app is already installed, download when it is
            // not, view for non-download ads.
            if (ad.isNeedDownloadApp()) {
                if (AppUtil.isAppInstalled(CleanAppApplication.getInstance(), ad.getAppPackage())) {
                    adButtonText.setText("点击打开");
                } else {
                    adButtonText.setText("点击下载");
                }
            } else {
                adButtonText.setText("点击查看");
            }
            // The main image is used when present, and the icon falls back to it. Without a main
            // image, the icon URL fills both fields.
            if (!TextUtils.isEmpty(ad.getImageUrl())) {
                adImageUrl = ad.getImageUrl();
                AdImageUtil.adaptSelfRenderingImageWithWidth(ad_icon1, ad.getMainPicWidth(), ad.getMainPicHeight(), false);
                if (!TextUtils.isEmpty(ad.getIconUrl())) {
                    adIconUrl = ad.getIconUrl();
                } else {
                    adIconUrl = ad.getImageUrl();
                }
            } else if (!TextUtils.isEmpty(ad.getIconUrl())) {
                adImageUrl = ad.getIconUrl();
                adIconUrl = ad.getIconUrl();
            }

            // No show callback is used for this type. The impression, per-code show count and show
            // event are recorded as soon as the views are filled.
            ad.recordImpression(adRootView);
            if (detail != null) {
                UmengAdReporter.umengShowClosedCycleAd(detail.getAdsCode());
                if (detail != null) {
                    CleanAdManager.getInstance().updateAdShowCount(detail.getAdsCode(), aggAd.getAdParam().getAdsId());
                }
            }
            AdManager.get().onAdShow(aggAd, false);

            if (adRootView != null) {
                // One listener is shared by every clickable view. For download ads it waits 300 ms
                // and leaves with type 3 if the page is still resumed, meaning nothing covered it.
                // Other ads set adClicked so that returning from the landing page leaves through
                // onResume. Either way the out-click overlay is shown.
                View.OnClickListener clickLinsenter = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ad.handleClick(v, AdListUtil.isBaiduLimitedOpen());
                        AdManager.get().onAdClick(aggAd);
                        HttpClientController.adClickListReport(ad.getAppPackage(), ad.getTitle(), ad.getDesc(), ad.getImageUrl(), detail);
                        if (ad.isNeedDownloadApp()) {
                            getWindow().getDecorView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (resumed) {//关屏广告如果没有弹起下载框，直接退出
                                        jumpActivity(3);
                                    }
                                }
                            }, 300);
                        } else {
                            adClicked = true;
                        }
                        if (detail != null) {
                            UmengAdReporter.umengClickClosedCycleAd(detail.getAdsCode());
                        }
                        handler.sendEmptyMessage(MSG_ENABLE_CLICK);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                };

                iconImageView.setOnClickListener(clickLinsenter);
                tv_title1.setOnClickListener(clickLinsenter);
                tv_desc1.setOnClickListener(clickLinsenter);
                ad_icon1.setOnClickListener(clickLinsenter);
                tv_btnText.setOnClickListener(clickLinsenter);
                iv_go1.setOnClickListener(clickLinsenter);
                tv_btn.setOnClickListener(clickLinsenter);
                // Same area rules as the other native branches, but applied by setting this
                // listener directly rather than handing a list to the SDK.
                if (configBean != null) {
                    if (configBean.isPlusClickArea()) {
                        clickAd3.setOnClickListener(clickLinsenter);
                        clickAd4.setOnClickListener(clickLinsenter);
                        clickAd5.setOnClickListener(clickLinsenter);
                        clickAd6.setOnClickListener(clickLinsenter);
                    } else if (configBean.isSuperClickArea()) {
                        clickAd1.setOnClickListener(clickLinsenter);
                        clickAd3.setOnClickListener(clickLinsenter);
                        clickAd4.setOnClickListener(clickLinsenter);
                        clickAd5.setOnClickListener(clickLinsenter);
                        clickAd6.setOnClickListener(clickLinsenter);
                    }
                }
            }
            // The show report sends the SDK's raw title and description, not the swapped display
            // values.
            HttpClientController.adShowListReport(ad.getAppPackage(), ad.getTitle(), ad.getDesc(), ad.getImageUrl(), detail);

        } else if (aggAd.getOriginAd() instanceof NativeUnifiedADData) {//广点通广告
            // Title first, description second. An empty title makes the description fill both
            // fields. The ad is stored in gdtAdData for the lifecycle calls.
            NativeUnifiedADData ad = (NativeUnifiedADData) aggAd.getOriginAd();
            gdtAdData = ad;
            logo.setImageResource(com.eldatix.toutiao.R.drawable.clean_gdt_logo);
            if (!TextUtils.isEmpty(ad.getTitle())) {
                adTitle = ad.getTitle();
                if (!TextUtils.isEmpty(ad.getDesc())) {
                    adDesc = ad.getDesc();
                }
            } else if (!TextUtils.isEmpty(ad.getDesc())) {
                adTitle = ad.getDesc();
                adDesc = ad.getDesc();
            }
            if (ad.isAppAd()) {
                // An app status of 1 is treated as installed: the label is "open", and the
                // compliance info below is not shown.
                if (ad.getAppStatus() == 1) {
                    adButtonText.setText("点击打开");
                } else {
                    adButtonText.setText("点击下载");
                }
            } else {
                adButtonText.setText("点击查看");
            }
            NativeUnifiedADAppMiitInfo miitInfo = ad.getAppMiitInfo();

            // The compliance view replaces the logo when the ad has app info, the view exists and
            // the app status is not 1.
            if (miitInfo != null && mAdInfoView != null && ad.getAppStatus() != 1) {
                mAdInfoView.setVisibility(View.VISIBLE);
                mAdInfoView.setAppName(miitInfo.getAppName());
                mAdInfoView.setPrivacyAgreement(miitInfo.getPrivacyAgreement());
                mAdInfoView.setAuthorName(miitInfo.getAuthorName());
                mAdInfoView.setAppVersion(miitInfo.getVersionName());
                mAdInfoView.setPermissionsUrl(miitInfo.getPermissionsUrl());
                mAdInfoView.setAdvertiser(0);
                mAdInfoView.initValue();
                logo.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(ad.getImgUrl())) {
                adImageUrl = ad.getImgUrl();
                AdImageUtil.adaptSelfRenderingImageWithWidth(ad_icon1, gdtAdData.getPictureWidth(), gdtAdData.getPictureHeight(), false);
                if (!TextUtils.isEmpty(ad.getIconUrl())) {
                    adIconUrl = ad.getIconUrl();
                } else {
                    adIconUrl = ad.getImgUrl();
                }
            } else if (!TextUtils.isEmpty(ad.getIconUrl())) {
                adImageUrl = ad.getIconUrl();
                adIconUrl = ad.getIconUrl();
            }


            // The SDK receives the container, 0×0 layout params and the click list. The list
            // matches the other native branches except that it leaves out the video frame.
            if (adRootView != null && ad != null && nativeAdContainer != null) {
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(iconImageView);
                clickableViews.add(tv_title1);
                clickableViews.add(tv_desc1);
                clickableViews.add(ad_icon1);
                clickableViews.add(tv_btnText);
                clickableViews.add(tv_btn);


                if (configBean != null) {
                    if (configBean.isPlusClickArea()) {
                        clickableViews.add(clickAd3);
                        clickableViews.add(clickAd4);
                        clickableViews.add(clickAd5);
                        clickableViews.add(clickAd6);
                    } else if (configBean.isSuperClickArea()) {
                        clickableViews.add(clickAd1);
                        clickableViews.add(clickAd3);
                        clickableViews.add(clickAd4);
                        clickableViews.add(clickAd5);
                        clickableViews.add(clickAd6);
                    }
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
                ad.bindAdToView(CleanInsertPageActivity.this, nativeAdContainer, params, clickableViews);
                // onAdShow is recorded right after binding. The umeng and list show reports wait
                // for onADExposed.
                AdManager.get().onAdShow(aggAd, false);

                ad.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        UmengAnalytics.onEvent(CleanInsertPageActivity.this, "clean_gdtcpchecking_thesame_show_strip");
                        // The show reports and the count update run only when the config has a
                        // non-empty common switch list.
                        if ((detail != null) && (detail.getCommonSwitch() != null) && (detail.getCommonSwitch().size() > 0)) {
                            HttpClientController.adShowListReport(null, ad.getTitle(), ad.getDesc(), ad.getImgUrl(), detail);
                            UmengAdReporter.umengShowClosedCycleAd(detail.getAdsCode());

                            if (detail != null) {
                                CleanAdManager.getInstance().updateAdShowCount(detail.getAdsCode(), aggAd.getAdParam().getAdsId());
                            }
                        }
                    }

                    @Override
                    public void onADClicked() {
                        if ((detail != null) && (detail.getCommonSwitch() != null) && (detail.getCommonSwitch().size() > 0)) {
                            HttpClientController.adClickListReport(null, ad.getTitle(), ad.getDesc(), ad.getImgUrl(), detail);
                            UmengAdReporter.umengClickClosedCycleAd(detail.getAdsCode());
                        }
                        AdManager.get().onAdClick(aggAd);

                        // adClicked is set at once for non-app ads and for app ads with pattern
                        // type 2. Other app ads leave through onPause's delayed flag, or stay if
                        // the page never pauses.
                        handler.sendEmptyMessage(MSG_ENABLE_CLICK);
                        if (!ad.isAppAd()) {
                            adClicked = true;
                        } else {
                            if (ad.getAdPatternType() == 2) {
                                adClicked = true;
                            }
                        }

                    }

                    @Override
                    public void onADError(AdError error) {
                    }

                    @Override
                    public void onADStatusChanged() {
                    }

                });

                // For pattern type 2, the media view and play icon are shown and the image is made
                // INVISIBLE, so it keeps its space. Completion or an error restores the image, and
                // once the video is loaded the play icon is hidden. The builder passes policy
                // value 1 unchanged.
                if (ad.getAdPatternType() == 2 && ad_icon1 != null && gdtMediaView != null && gdtMediaPlayView != null) {
                    Logger.exi(Logger.ZYTAG, "CleanHeadAdView-getGDTSelfRenderClick-741-- ");
                    gdtMediaView.setVisibility(View.VISIBLE);
                    gdtMediaPlayView.setVisibility(View.VISIBLE);
                    ad_icon1.setVisibility(View.INVISIBLE);
                    VideoOption.Builder builder = new VideoOption.Builder();
                    builder.setAutoPlayPolicy(1);
                    ad.bindMediaView(gdtMediaView, builder.build(), new NativeADMediaListener() {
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
                            gdtMediaView.setVisibility(View.GONE);
                            gdtMediaPlayView.setVisibility(View.GONE);
                            ad_icon1.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onVideoError(AdError error) {
                            gdtMediaView.setVisibility(View.GONE);
                            gdtMediaPlayView.setVisibility(View.GONE);
                            ad_icon1.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onVideoLoaded(int videoDuration) {

                            gdtMediaView.setVisibility(View.VISIBLE);
                            gdtMediaPlayView.setVisibility(View.GONE);
                            ad_icon1.setVisibility(View.INVISIBLE);

                        }

                        @Override
                        public void onVideoClicked() {

                        }
                    });
                }
            }
            // Exposure is reported when binding ends, even if the list could not be bound because
            // the root view or container was missing.
            AdExposureReporter.adExposure(detail, aggAd.getAdParam(), ad.getTitle(), ad.getDesc(), ad.getImgUrl(), null, false);
            UmengAnalytics.onEvent(this, "clean_gdtcpchecking_show_strip");

        } else if (aggAd.getOriginAd() instanceof TTNativeAd) {//头条兵器
            // Title first. The inner test repeats the title check, so adDesc takes
            // getDescription() whenever the title is non-empty. An empty title makes the
            // description fill both fields.
            TTNativeAd ad = (TTNativeAd) aggAd.getOriginAd();
            logo.setImageResource(com.eldatix.toutiao.R.drawable.clean_toutiao_logo);

            if (!TextUtils.isEmpty(ad.getTitle())) {
                adTitle = ad.getTitle();
                if (!TextUtils.isEmpty(ad.getTitle())) {
                    adDesc = ad.getDescription();
                }
            } else if (!TextUtils.isEmpty(ad.getDescription())) {
                adTitle = ad.getDescription();
                adDesc = ad.getDescription();
            }
            // Only interaction type 4 gets the download label; every other value shows "view".
            if (ad.getInteractionType() == 4) {
                adButtonText.setText("点击下载");
            } else {
                adButtonText.setText("点击查看");
            }

            tv_title1.setText(adTitle);
            tv_desc1.setText(adDesc);
            // An empty image list counts as an empty main image URL, so the icon is used; the click,
            // show and exposure reports below report the same URL.
            final String firstImageUrl = ad.getImageList() != null && ad.getImageList().size() > 0 ? ad.getImageList().get(0).getImageUrl() : "";
            // Image size adaptation is skipped in video mode, where the SDK's own view is shown
            // instead. The icon URL fills adIconUrl, or both fields when there is no main image.
            if (!TextUtils.isEmpty(firstImageUrl)) {
                adImageUrl = firstImageUrl;
                if (ad.getImageMode() != TTAdConstant.IMAGE_MODE_VIDEO) {
                    TTImage bean = ad.getImageList().get(0);
                    int mainPicWidth = bean.getWidth();
                    int mainPicHeight = bean.getHeight();
                    AdImageUtil.adaptSelfRenderingImageWithWidth(ad_icon1, mainPicWidth, mainPicHeight, false);
                }
                if (!TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
                    adIconUrl = ad.getIcon().getImageUrl();
                }
            } else if (!TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
                adImageUrl = ad.getIcon().getImageUrl();
                adIconUrl = ad.getIcon().getImageUrl();
            }


            // Video mode hides the image and shows the frame. The SDK view is added only when it
            // has no parent yet, and the frame height is set to screen width / 1.7777778. A 1080
            // px wide screen gives 607.49996, truncated to 607 px, about 16:9.
            if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                Logger.exi(Logger.ZYTAG, "HurryFinishDoneActivity-showPageAd-347-- 视频类型");
                ad_icon1.setVisibility(View.GONE);
                videoFrly.setVisibility(View.VISIBLE);
                View videoView1 = ad.getAdView();
                if (videoView1 != null && videoView1.getParent() == null) {
                    videoFrly.removeAllViews();
                    videoFrly.addView(videoView1);
                    ViewGroup.LayoutParams layoutParams = videoFrly.getLayoutParams();
                    layoutParams.height = (int) (ScreenUtils.getScreenWidth(CleanAppApplication.getInstance()) / 1.7777778f);
                    videoFrly.setLayoutParams(layoutParams);
                }

            } else {
                Logger.exi(Logger.ZYTAG, "HurryFinishDoneActivity-showPageAd-359-- 普通类型");
                videoFrly.setVisibility(View.GONE);
                ad_icon1.setVisibility(View.VISIBLE);
            }

            // Unlike the other native branches, the video frame is clickable here. The same list
            // is passed as both the click and the creative view list.
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(iconImageView);
            clickViewList.add(tv_title1);
            clickViewList.add(tv_desc1);
            clickViewList.add(ad_icon1);
            clickViewList.add(tv_btnText);
            clickViewList.add(tv_btn);
            clickViewList.add(videoFrly);
            if (configBean != null) {
                if (configBean.isPlusClickArea()) {
                    clickViewList.add(clickAd3);
                    clickViewList.add(clickAd4);
                    clickViewList.add(clickAd5);
                    clickViewList.add(clickAd6);

                } else if (configBean.isSuperClickArea()) {
                    clickViewList.add(clickAd1);
                    clickViewList.add(clickAd3);
                    clickViewList.add(clickAd4);
                    clickViewList.add(clickAd5);
                    clickViewList.add(clickAd6);
                }
            }

            // onAdClicked forwards to onAdCreativeClick, so both kinds of click are handled the
            // same way.
            ad.registerViewForInteraction(adRootView, clickViewList, clickViewList, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    onAdCreativeClick(view, ad);
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd clickedAd) {
                    if ((detail != null) && (detail.getCommonSwitch() != null) && (detail.getCommonSwitch().size() > 0)) {
                        HttpClientController.adClickListReport(null, clickedAd.getTitle(), clickedAd.getDescription(), firstImageUrl, detail);
                        UmengAdReporter.umengClickClosedCycleAd(detail.getAdsCode());
                    }
                    AdManager.get().onAdClick(aggAd);
                    handler.sendEmptyMessage(MSG_ENABLE_CLICK);
                    // The type is read from the outer ad. Non-download ads and download video ads
                    // set adClicked at once. Download image ads post MSG_JUMP_PAGE after 800 ms,
                    // which leaves with type 7 unless a pause has set adClicked by then.
                    if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        adClicked = true;
                    } else {
                        if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                            adClicked = true;
                        } else {
                            handler.sendEmptyMessageDelayed(MSG_JUMP_PAGE, 800);
                        }
                    }
                }

                @Override
                public void onAdShow(TTNativeAd shownAd) {
                    // The list and umeng show reports and the count update need a non-empty common
                    // switch list, but onAdShow is always sent to the ad library.
                    if ((detail != null) && (detail.getCommonSwitch() != null) && (detail.getCommonSwitch().size() > 0)) {
                        HttpClientController.adShowListReport(null, ad.getTitle(), ad.getDescription(), firstImageUrl, detail);
                        UmengAdReporter.umengShowClosedCycleAd(detail.getAdsCode());
                        if (detail != null) {
                            CleanAdManager.getInstance().updateAdShowCount(detail.getAdsCode(), aggAd.getAdParam().getAdsId());
                        }
                    }
                    AdManager.get().onAdShow(aggAd,false);
                }
            });
            AdExposureReporter.adExposure(detail, aggAd.getAdParam(), ad.getTitle(), ad.getDescription(), firstImageUrl, null, false);
        }

        // Runs after every native branch. TTNativeAd text was already set above and is set again
        // with the same values.
        tv_title1.setText(adTitle);
        tv_desc1.setText(adDesc);
        ImageHelper.displayImage(ad_icon1, adImageUrl, com.eldatix.toutiao.R.drawable.clean_ad_bg_eeeeee, this);
        ImageHelper.displayImage(iconImageView, adIconUrl, com.eldatix.toutiao.R.drawable.clean_ad_bg_eeeeee, this);
    }

    /**
     * Any pause sets adClicked 300 ms later, so the first onResume after that moment leaves with
     * type 6. A resume within those 300 ms still sees the old value, and the runnable flips it
     * afterwards.
     */
    @Override
    protected void onPause() {
        doInOnPause();
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                adClicked = true;
            }
        }, 300);
        super.onPause();
        resumed = false;
    }

    /**
     * Empty hook called at the start of onPause.
     */
    public void doInOnPause() {

    }

    /**
     * resumed is set before the ad resumes and before the adClicked check, which may leave the
     * page at once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;

        doInOnResume();
        if (adClicked) {
            jumpActivity(6);
        }
    }

    /**
     * Destroys the stored unified ad, clears all queued handler messages so no pulse or jump runs
     * later, and cancels btnAnimation when one is set.
     */
    @Override
    protected void onDestroy() {
        Logger.exi("LifecycleDebug", "CleanInsertPageActivity---onDestroy --561-- ");
        doInOnDestory();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (btnAnimation != null) {
            btnAnimation.cancel();
        }
        super.onDestroy();
    }

    /**
     * Exceptions from the ad's resume are caught and only logged, so onResume carries on to the
     * adClicked check.
     */
    public void doInOnResume() {
        try {
            if (gdtAdData != null) {
                gdtAdData.resume();
            }
        } catch (Exception e) {
            Logger.exi("back", "CleanBackPageActivity doInOnResume e " + e.getMessage());
        }
    }

    /**
     * Exceptions from the ad's destroy are caught and logged, so onDestroy still clears the
     * handler and calls super.
     */
    public void doInOnDestory() {
        try {
            if (gdtAdData != null) {
                gdtAdData.destroy();
            }
        } catch (Exception e) {
            Logger.exi("back", "CleanBackPageActivity doInOnDestory e " + e.getMessage());
        }
    }


    /**
     * Posts the first hover frame. handler must already exist, which initViewAndData ensures
     * before bindAd.
     */
    public void startBtnAnim() {
        handler.sendEmptyMessage(MSG_BUTTON_HOVER);
    }

    /**
     * Holds the activity weakly, so queued messages do not keep a finished page alive. Messages
     * that arrive after the activity is collected are dropped. The no-argument Handler constructor
     * binds to the Looper of the creating thread, here the thread running initViewAndData.
     */
    static class AdHandler extends Handler {
        WeakReference<CleanInsertPageActivity> activityRef;

        private AdHandler(CleanInsertPageActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().doHandlerMsg(msg);
            }
        }
    }

}
