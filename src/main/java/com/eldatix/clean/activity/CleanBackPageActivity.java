/*
 * Shows one ad for the position clean_finish_page_back_ad and leaves for the main activity when
 * the user closes it, presses back, dislikes or clicks certain ads, or comes back after the page
 * was paused. initViewAndData reads the intent extras and calls initIntentData, which calls
 * initRecommenData. initRecommenData fetches an ad, builds a DetailBean for reporting and hands
 * the ad to showPageAd for self-rendered native ads or to showTemplateAd for express ads. Every
 * exit goes through jumpActivity. The lifecycle hooks forward pause, resume and destroy to the
 * stored NativeUnifiedADData. A Handler holding only a weak reference shows the view v_out_click
 * for 2000 ms after an ad click.
 */
package com.eldatix.clean.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.adlibrary.AdAvailabilityManager;
import com.seldeno.adlibrary.listener.AdEventListener;
import com.seldeno.adlibrary.bean.AdWrapper;
import com.seldeno.adlibrary.view.DislikeDialog;
import com.seldeno.next.common.commonutils.LogUtils;
import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.eldatix.clean.ad.AdEventStatistics;
import com.eldatix.clean.adhelper.AdController;
import com.eldatix.clean.ads.AdInfoHelper;
import com.eldatix.clean.cleandone.bean.CleanDoneIntentDataInfo;
import com.eldatix.clean.cleandone.util.CleanDoneAdStatistics;
import com.eldatix.clean.entity.AdControllerInfo;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.umeng.UmengBackPageReporter;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.view.ShimmerLayout;
import com.eldatix.clean.view.templastAdView.CleanHintViewUtil;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CleanBackPageActivity extends BaseActivity {
    /**
     * Message codes for ActivityHandler. MSG_IGNORE_CLICK shows v_out_click after an ad click, and
     * MSG_REFRESH_CLICK, posted 2000 ms later, hides it again.
     */
    private static final int MSG_IGNORE_CLICK = 2;
    private static final int MSG_REFRESH_CLICK = 3;
    /**
     * Created in initViewAndData before initIntentData runs, because that call leads to
     * showPageAd, which clears this handler's queue, and to click listeners that post to it.
     */
    ActivityHandler handler;
    private boolean ignoreBackJump = false;
    /**
     * Passed to CleanDoneAdStatistics.showRecommendAdStatic in the TTNativeExpressAd callbacks. It
     * starts empty and changes only through setPageType.
     */
    public String pageType = "";

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    /**
     * Holds the activity through a WeakReference, so a queued message such as the delayed
     * MSG_REFRESH_CLICK does not keep a finished activity in memory. Once the activity is
     * collected, incoming messages are dropped.
     */
    static class ActivityHandler extends Handler {

        WeakReference<CleanBackPageActivity> activityRef;

        private ActivityHandler(CleanBackPageActivity activity) {
            activityRef = new WeakReference<CleanBackPageActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null)
                activityRef.get().doHandlerMsg(msg);
        }
    }

    /**
     * Toggles v_out_click in a two-step cycle. Ignore makes it visible and clickable and schedules
     * refresh 2000 ms later; refresh hides it. Each case acts only from the matching visibility. A
     * second click while the view is visible therefore posts no new refresh, and the 2000 ms
     * window is not extended.
     */
    public void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case MSG_REFRESH_CLICK: {
                if (outClickView != null && outClickView.getVisibility() == View.VISIBLE) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanBackPageActivity-doHandlerMsg-92-- refreshClick");
                    outClickView.setVisibility(View.GONE);
                }
                break;
            }
            case MSG_IGNORE_CLICK: {
                if (outClickView != null && outClickView.getVisibility() == View.GONE) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanBackPageActivity-doHandlerMsg-85-- ignoreClick in 2s");
                    outClickView.setVisibility(View.VISIBLE);
                    outClickView.setClickable(true);
                    handler.sendEmptyMessageDelayed(MSG_REFRESH_CLICK, 2000);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Filled from the intent in initIntentData. Its content and comeFrom values go into the show
     * and click reports of every ad path.
     */
    private CleanDoneIntentDataInfo doneIntentData = new CleanDoneIntentDataInfo();
    private ShimmerLayout shimmerLayout;
    /**
     * Set only when showPageAd renders a NativeUnifiedADData. doInOnPause, doInOnResume and
     * doInOnDestory act only while it is non-null.
     */
    private NativeUnifiedADData gdtAd;
    NativeAdContainer nativeAdContainer;

    LinearLayout adContainer;
    /**
     * Looked up in initViewAndData. doHandlerMsg checks it for null, so messages that arrive while
     * it is null change nothing.
     */
    private View outClickView;
    /**
     * Hint view added under a template ad. It is set to INVISIBLE, keeping its space, once the ad
     * reports a show.
     */
    private View adHintView;
    private String cachedData = null;
    String comeFrom;

    /**
     * Sets the status bar first, then picks the layout from the extra ad_show_type. Only the exact
     * value "ad_template" selects the template layout; a missing intent, missing extras or any
     * other value keeps the default layout. initRecommenData reads the same extra to choose
     * getTemplateAd, so the layout and the kind of ad stay in step.
     */
    @Override
    public int getContentViewId() {
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(false);
        int layoutId = R.layout.clean_insirt_page_ad;
        if (getIntent() != null && getIntent().getExtras() != null) {
            if ("ad_template".equals(getIntent().getExtras().getString("ad_show_type"))) {
                LogUtils.i("CleanAd", "CleanInsertPageActivity getContentViewId 走模版广告布局 ");
                layoutId = R.layout.clean_insirt_page_ad_green_template;
            }
        }

        return layoutId;
    }

    @Override
    public void initViewAndData() {
        // jumpActivity uses backToMain to decide between simply finishing and reopening the main
        // activity. It defaults to false when the extra is absent.
        if (getIntent() != null) {
            comeFrom = getIntent().getStringExtra("clean_comefrom");
            backToMain = getIntent().getBooleanExtra("key_back_to_main", false);
        }
        handler = new ActivityHandler(this);
        shimmerLayout = (ShimmerLayout) findViewById(R.id.sl_anim);
        outClickView = obtainView(R.id.v_out_click);

        // The close button leaves through jumpActivity(1). If the view is not found, no listener
        // is set and the back key remains the way out.
        View close = obtainView(R.id.iv_ad_close);
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpActivity(1);
                }
            });
        }
        initIntentData();
    }

    private boolean backToMain;

    /**
     * Copies the clean result extras into doneIntentData only when an extras bundle exists. A
     * missing garbageSize key reads as 0. initRecommenData runs in both cases, so an ad is still
     * requested without extras.
     */
    private void initIntentData() {
        Logger.i(Logger.TAG, "back", "CleanBackPageActivity initIntentData  ");
        if (null != getIntent().getExtras()) {
            doneIntentData.setComeFrom(getIntent().getExtras().getString("clean_comefrom"));
            doneIntentData.setGarbageSize(getIntent().getExtras().getLong("garbageSize"));// 清理垃圾大小
            doneIntentData.setmContent(getIntent().getStringExtra("clean_content"));
            // 携带微信清理数据
            doneIntentData.setmWxData(getIntent().getStringExtra("clean_wx_to_cleandone_data"));
        }
        initRecommenData();
    }

    /**
     * Requests an ad, resolves reporting metadata, then dispatches by the ad's class. With no ad
     * or no origin ad, the page leaves at once, so it is never shown empty for that reason.
     */
    public void initRecommenData() {
        Logger.i(Logger.TAG, "handler", "CleanBackPageActivity---initRecommenData --133-- add ");
        AdWrapper adWrapper;
        if (getIntent() != null && getIntent().getExtras() != null && "ad_template".equals(getIntent().getExtras().getString("ad_show_type"))) {
            // Both getters get the same arguments; only the kind of ad differs, matching the
            // layout picked in getContentViewId.
            adWrapper = AdAvailabilityManager.get().getTemplateAd(4, "clean_finish_page_back_ad", true, true);
        } else {
            adWrapper = AdAvailabilityManager.get().getNativeAd(4, "clean_finish_page_back_ad", true, true);
        }
        // The config lookup may return null or a config without detail. In that case a DetailBean
        // is built below from the ad itself.
        AdConfigBaseInfo adControllerInfoList = AdController.getInstance().getAdConfigBaseInfoList("clean_finish_page_back_ad");
        if (adWrapper != null && adWrapper.getOriginAd() != null) {
            AdControllerInfo.DetailBean detailBean = null;
            if (adControllerInfoList != null && adControllerInfoList.getDetail() != null) {
                detailBean = adControllerInfoList.getDetail();
            }
            // Builds a fallback DetailBean from the wrapper's ad param with the ads code, id,
            // source and one CommonSwitchBean holding the ads id. After this block detailBean is
            // never null, though its fields stay unset when getAdParam() returns null. Because the
            // list has one element, the commonSwitch size > 0 checks in showPageAd pass for this
            // fallback.
            if (detailBean == null) {
                detailBean = new AdControllerInfo.DetailBean();
                if (adWrapper != null && adWrapper.getAdParam() != null) {
                    detailBean.setAdsCode("clean_finish_page_back_ad");
                    detailBean.setId(adWrapper.getAdParam().getId());
                    detailBean.setResource(adWrapper.getAdParam().getSource());
                    List<AdControllerInfo.DetailBean.CommonSwitchBean> commonSwitchBeans = new ArrayList<>();
                    AdControllerInfo.DetailBean.CommonSwitchBean commonSwitchBean = new AdControllerInfo.DetailBean.CommonSwitchBean();
                    commonSwitchBean.setAdsId(adWrapper.getAdParam().getAdsId());
                    commonSwitchBeans.add(commonSwitchBean);
                    detailBean.setCommonSwitch(commonSwitchBeans);
                    detailBean.setResource(adWrapper.getAdParam().getSource());
                }

            }
            // NativeResponse, NativeUnifiedADData and TTNativeAd are rendered into the page's own
            // views; TTNativeExpressAd and NativeExpressADView bring their own view. An origin ad
            // of any other class matches neither branch, and the page stays open without an ad.
            if (adWrapper != null) {
                if (adWrapper.getOriginAd() instanceof NativeResponse
                        || adWrapper.getOriginAd() instanceof NativeUnifiedADData
                        || adWrapper.getOriginAd() instanceof TTNativeAd) {
                    showPageAd(adWrapper, detailBean);
                } else if (adWrapper.getOriginAd() instanceof TTNativeExpressAd
                        || adWrapper.getOriginAd() instanceof NativeExpressADView) {
                    showTemplateAd(adWrapper, detailBean);
                }
            }
        } else {
            // No usable ad, so the page leaves immediately through jumpActivity(2).
            jumpActivity(2);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so the superclass never handles it. The page
        // always exits through jumpActivity, which may start the main activity instead of only
        // finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            jumpActivity(2);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The argument only tags the log line with the caller. The page only finishes when
     * FragmentViewPagerMainActivity.isRunning is true and backToMain is false. In every other
     * case, such as main running with backToMain true, or main not running, it starts
     * FragmentViewPagerMainActivity, applies the slide-out exit animation and finishes. The method
     * can run more than once, for example on a click and again in onResume, and each call reaches
     * finish().
     */
    private void jumpActivity(int i) {
        Logger.i(Logger.TAG, "back", "CleanBackPageActivity jumpActivity type " + i);
        if (FragmentViewPagerMainActivity.isRunning) {
            if (backToMain) {
                Intent intent = new Intent();
                intent.setClass(CleanBackPageActivity.this, FragmentViewPagerMainActivity.class);
                startActivity(intent);
                // Must follow startActivity to apply to that transition: no enter animation, and
                // this page slides out to the right.
                overridePendingTransition(0, R.anim.slide_out_to_right);
                finish();
            } else {
                this.finish();
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(CleanBackPageActivity.this, FragmentViewPagerMainActivity.class);
            startActivity(intent);
            overridePendingTransition(0, R.anim.slide_out_to_right);
            finish();
        }
    }

    /**
     * Clears the frame, adds the hint view and then the ad view, so the ad is drawn on top in the
     * FrameLayout, and attaches an AdEventListener to the wrapper. Nothing happens if the frame is
     * not in the layout.
     */
    private void showTemplateAd(final AdWrapper adWrapper, final AdControllerInfo.DetailBean detailBean) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanBackPageActivity-showTemplateAd-251--");
        FrameLayout tem = (FrameLayout) findViewById(R.id.clean_recommend_tt_video_frly);
        if (tem != null) {
            tem.setVisibility(View.VISIBLE);
            tem.removeAllViews();
            if (adWrapper.getOriginAd() instanceof TTNativeExpressAd) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanBackPageActivity-showTemplateAd-259--");
                final TTNativeExpressAd ad = (TTNativeExpressAd) adWrapper.getOriginAd();
                if (ad.getExpressAdView() != null) {
                    // The express view may still sit in an earlier parent. Emptying that parent
                    // lets the addView below succeed, because addView throws IllegalStateException
                    // for a view that already has a parent.
                    ViewParent parent = ad.getExpressAdView().getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeAllViews();
                    }

                    adHintView = new CleanHintViewUtil().getTTTempAdHintView(this);
                    tem.addView(adHintView);
                    // Centers each direct child of the express view. A view that is not a
                    // ViewGroup, or a child whose params are not FrameLayout.LayoutParams, throws
                    // ClassCastException. The catch only logs it, leaving the remaining children
                    // uncentered while the ad is still added.
                    try {
                        ViewGroup expressADView = (ViewGroup) ad.getExpressAdView();
                        for (int i = 0; i < expressADView.getChildCount(); i++) {
                            View child = expressADView.getChildAt(i);
                            FrameLayout.LayoutParams adViewLayoutParams = (FrameLayout.LayoutParams) child.getLayoutParams();
                            adViewLayoutParams.gravity = Gravity.CENTER;
                            child.setLayoutParams(adViewLayoutParams);
                        }
                    } catch (Exception e) {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInsertPageActivity-showTemplateAd-419--" + e);
                    }

                    tem.addView(ad.getExpressAdView());
                }

                List<FilterWord> words = ad.getFilterWords();
                // An ad without filter words gets no dislike dialog, but the listener below is still attached.
                if (words != null && !words.isEmpty()) {
                    // Picking a reason in the dislike dialog leaves the page through
                    // jumpActivity(102).
                    DislikeDialog dislikeDialog = new DislikeDialog(this, words);
                    dislikeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dislikeDialog.setOnDislikeItemClick(new DislikeDialog.DislikeItemClickListener() {
                        @Override
                        public void onItemClick(FilterWord filterWord) {
                            LogUtils.i("devnote", "点击 " + filterWord.getName());
                            //用户选择不喜欢原因后，移除广告展示
                            jumpActivity(102);
                        }
                    });
                    ad.setDislikeDialog(dislikeDialog);
                }
                // The wrapper's listener counts shows and clicks and leaves the page on failure.
                // On a click it leaves only for one combination of image mode and interaction
                // type.
                adWrapper.setAdListener(new AdEventListener() {
                    @Override
                    public void onAdShow() {
                        if (adHintView != null) {
                            adHintView.setVisibility(View.INVISIBLE);
                        }
                        Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity onAdShow TTNativeExpressAd show ");
                        // The second argument is true only here; every other show path in this
                        // activity passes false.
                        AdAvailabilityManager.get().onAdShow(adWrapper, true);

                        if (detailBean != null) {
                            AdController.getInstance().updateAdShowCount(detailBean.getAdsCode(), adWrapper.getAdParam().getAdsId());
                        }
                        CleanDoneAdStatistics.adStatisticsReport(detailBean, 0);
                        CleanDoneAdStatistics.showRecommendAdStatic(detailBean, false, getApplicationContext(), doneIntentData.getmContent(),
                                doneIntentData.getComeFrom(), getPageType());
                        AdEventStatistics.statisticTouTiaoShow(adWrapper.getBean());
                    }

                    @Override
                    public void onAdClick() {
                        Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity onAdShow TTNativeExpressAd click ");
                        AdAvailabilityManager.get().onAdClick(adWrapper);
                        CleanDoneAdStatistics.adStatisticsReport(detailBean, 1);
                        CleanDoneAdStatistics.showRecommendAdStatic(detailBean, true, getApplicationContext(), doneIntentData.getmContent(),
                                doneIntentData.getComeFrom(), getPageType());
                        AdEventStatistics.statisticTouTiaoClick(adWrapper.getBean());
                        // Leaves at once only when the image mode is not 5 and the interaction
                        // type is 4. For any other click the page stays, and if the click paused
                        // it, onResume makes it leave.
                        if (ad.getImageMode() != 5 && ad.getInteractionType() == 4) {
                            jumpActivity(102);
                        }
                    }

                    @Override
                    public void onAdFail() {
                        jumpActivity(102);
                    }

                    // Closing this ad type does nothing, so the page stays until back, the close
                    // button, a dislike or a resume.
                    @Override
                    public void onAdClose() {
                    }
                });
            } else if (adWrapper.getOriginAd() instanceof NativeExpressADView) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanBackPageActivity-showTemplateAd-309--");
                NativeExpressADView ad = (NativeExpressADView) adWrapper.getOriginAd();
                // Detaches the view from any previous parent before adding it; the cast assumes
                // that parent is a ViewGroup.
                if (ad.getParent() != null) {
                    ((ViewGroup) ad.getParent()).removeView(ad);
                }
                adHintView = new CleanHintViewUtil().getGdtTempAdHintView(this);
                tem.addView(adHintView);
                tem.addView(ad);
                // render() is called after the view is inside the frame. Its show or failure is
                // reported through the wrapper's listener set just below.
                ad.render();
                adWrapper.setAdListener(new AdEventListener() {
                    @Override
                    public void onAdShow() {
                        if (adHintView != null) {
                            adHintView.setVisibility(View.INVISIBLE);
                        }
                        AdAvailabilityManager.get().onAdShow(adWrapper, false);

                        if (detailBean != null) {
                            AdController.getInstance().updateAdShowCount(detailBean.getAdsCode(), adWrapper.getAdParam().getAdsId());
                        }
                        AdEventStatistics.statisticGDTShow(adWrapper.getBean());
                        CleanDoneAdStatistics.adStatisticsReport(detailBean, 0);
                    }

                    @Override
                    public void onAdClick() {
                        AdAvailabilityManager.get().onAdClick(adWrapper);
                        AdEventStatistics.statisticGDTClick(adWrapper.getBean());
                        CleanDoneAdStatistics.adStatisticsReport(detailBean, 1);
                    }

                    @Override
                    public void onAdFail() {
                        jumpActivity(102);
                    }

                    // Unlike the TTNativeExpressAd branch, closing this ad leaves the page.
                    @Override
                    public void onAdClose() {
                        jumpActivity(102);
                    }
                });
            }
        }
    }

    /**
     * Renders a self-rendered native ad into the page's fixed views and picks title, description,
     * button label and image URLs per ad class. It wires clicks and reports shows and clicks. The
     * text and images are applied once at the end for every class.
     */
    private void showPageAd(final AdWrapper adWrapper, final AdControllerInfo.DetailBean detailBean) {
        Logger.i(Logger.TAG, "handler", "CleanBackPageActivity---showPageAd --256-- handler remove");
        // Clears pending messages, including a queued MSG_REFRESH_CLICK, before the new ad's click
        // handlers can post again.
        handler.removeCallbacksAndMessages(null);
        shimmerLayout.startShimmerAnimation();
        TextView tvAdTitle = (TextView) obtainView(R.id.tv_ad_title);
        TextView tvAdBtn = (TextView) obtainView(R.id.tv_ad_btn);
        TextView tvAdDesc = (TextView) obtainView(R.id.tv_ad_desc);
        ImageView ivAdPic = (ImageView) obtainView(R.id.iv_ad_pic);
        FrameLayout ttVideo = (FrameLayout) obtainView(R.id.clean_recommend_tt_video_frly);
        adContainer = (LinearLayout) obtainView(R.id.rl_ad_all);
        nativeAdContainer = (NativeAdContainer) obtainView(R.id.native_ad_container);
        // From here on, these views are used without null checks. The layout must provide
        // native_ad_container and the title, description, button, picture, icon and logo views.
        nativeAdContainer.setVisibility(View.VISIBLE);
        ImageView ivAdIcon = (ImageView) obtainView(R.id.iv_ad_icon);
        ImageView ivAdLogo = (ImageView) obtainView(R.id.iv_ad_logo);
        final MediaView gdtMediaView = (MediaView) obtainView(R.id.gdt_media_view);
        final ImageView gdtPlayIcony = (ImageView) obtainView(R.id.gdt_media_playicon_iv);
        // The four strings start empty and stay empty when an ad supplies nothing. Empty text and
        // empty URLs then reach the setters at the end.
        String title = "";
        String desc = "";
        String picInfo = "";
        String iconInfo = "";
        // Ad info is refreshed only when commonSwitch is non-empty, which the fallback DetailBean
        // from initRecommenData always satisfies.
        if (detailBean != null && detailBean.getCommonSwitch() != null && detailBean.getCommonSwitch().size() > 0) {
            AdInfoHelper.refreshAdInfo(detailBean, adWrapper.getAdParam());
        }

        if (adWrapper.getOriginAd() instanceof NativeResponse) {
            final NativeResponse baiduAd = (NativeResponse) adWrapper.getOriginAd();
            ivAdLogo.setImageResource(R.drawable.clean_baidu_logo);
            // For NativeResponse the description takes the title slot. Description "A" with title
            // "B" gives title "A" and desc "B". Only title "B" gives "B" for both. With neither,
            // both stay empty.
            if (!TextUtils.isEmpty(baiduAd.getDesc())) {
                title = baiduAd.getDesc();
                if (!TextUtils.isEmpty(baiduAd.getTitle())) {
                    desc = baiduAd.getTitle();
                }
            } else if (!TextUtils.isEmpty(baiduAd.getTitle())) {
                title = baiduAd.getTitle();
                desc = baiduAd.getTitle();
            }
            // Download ads get the open label when the package is already installed and the
            // download label otherwise. All other ads get the view label.
            if (baiduAd.isDownloadApp()) {
                if (AppUtil.isAppInstalled(CleanAppApplication.getInstance(), baiduAd.getAppPackage())) {
                    tvAdBtn.setText("点击打开");
                } else {
                    tvAdBtn.setText("点击下载");
                }
            } else {
                tvAdBtn.setText("点击查看");
            }
            // The image URL is preferred for the picture, and the icon falls back to it. Without
            // an image, the icon URL fills both. With image empty and icon "u", picture and icon
            // both load "u".
            if (!TextUtils.isEmpty(baiduAd.getImageUrl())) {
                picInfo = baiduAd.getImageUrl();
                if (!TextUtils.isEmpty(baiduAd.getIconUrl())) {
                    iconInfo = baiduAd.getIconUrl();
                } else {
                    iconInfo = baiduAd.getImageUrl();
                }
            } else if (!TextUtils.isEmpty(baiduAd.getIconUrl())) {
                picInfo = baiduAd.getIconUrl();
                iconInfo = baiduAd.getIconUrl();
            }
            // Here the impression is recorded and the show counted as soon as the ad is rendered.
            // The other two classes rely on an SDK show or exposure callback for part of their
            // reporting.
            baiduAd.recordImpression(adContainer);

            if (detailBean != null) {
                UmengBackPageReporter.umengShowClosedCycleAd(detailBean.getAdsCode());
            }
            UmengBackPageReporter.reportBackPageAd(this, doneIntentData.getmContent(), UmengBackPageReporter.TYPE_SHOW);
            AdAvailabilityManager.get().onAdShow(adWrapper, false);
            if (detailBean != null) {
                AdController.getInstance().updateAdShowCount(detailBean.getAdsCode(), adWrapper.getAdParam().getAdsId());
            }
            if (adContainer != null) {
                // Forwards the click to the ad, records and reports it, then chooses an exit.
                // Download ads leave at once through jumpActivity(3); other ads set jumpOnResume
                // so the page leaves after the user comes back. Every click then starts the
                // v_out_click cycle.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baiduAd.handleClick(v);
                        AdAvailabilityManager.get().onAdClick(adWrapper);
                        HttpClientController.adClickListReport(
                                baiduAd.getAppPackage(), baiduAd.getTitle(), baiduAd.getDesc(), detailBean);
                        UmengBackPageReporter.reportBackPageAd(CleanBackPageActivity.this, doneIntentData.getmContent(), UmengBackPageReporter.TYPE_CLICK);
                        if (baiduAd.isDownloadApp()) {
                            jumpActivity(3);
                        } else {
                            jumpOnResume = true;
                        }

                        if (detailBean != null) {
                            UmengBackPageReporter.umengClickClosedCycleAd(detailBean.getAdsCode());
                        }
                        handler.sendEmptyMessage(MSG_IGNORE_CLICK);
                    }
                };
                // The same listener covers five views. It is set only when adContainer is
                // non-null, while the show reports above run either way.
                ivAdIcon.setOnClickListener(listener);
                tvAdTitle.setOnClickListener(listener);
                tvAdDesc.setOnClickListener(listener);
                ivAdPic.setOnClickListener(listener);
                tvAdBtn.setOnClickListener(listener);
            }
            // The show-list report is sent on every render here, without the commonSwitch check
            // the NativeUnifiedADData and TTNativeAd paths apply.
            HttpClientController.adShowListReport(
                    baiduAd.getAppPackage(), baiduAd.getTitle(), baiduAd.getDesc(), detailBean);
        } else if (adWrapper.getOriginAd() instanceof NativeUnifiedADData) {
            final NativeUnifiedADData gdtAd = (NativeUnifiedADData) adWrapper.getOriginAd();
            // Kept in the field so the lifecycle hooks can pause, resume and destroy this ad.
            this.gdtAd = gdtAd;
            ivAdLogo.setImageResource(R.drawable.clean_gdt_logo);
            // Title comes first here, the reverse of the NativeResponse branch. Title "T" with
            // desc "D" gives "T" and "D". Only "D" gives "D" for both.
            if (!TextUtils.isEmpty(gdtAd.getTitle())) {
                title = gdtAd.getTitle();
                if (!TextUtils.isEmpty(gdtAd.getDesc())) {
                    desc = gdtAd.getDesc();
                }
            } else if (!TextUtils.isEmpty(gdtAd.getDesc())) {
                title = gdtAd.getDesc();
                desc = gdtAd.getDesc();
            }
            if (gdtAd.isAppAd()) {
                // App ads with status 1 get the open label, any other status the download label,
                // and non-app ads the view label.
                if (gdtAd.getAppStatus() == 1) {
                    tvAdBtn.setText("点击打开");
                } else {
                    tvAdBtn.setText("点击下载");
                }
            } else {
                tvAdBtn.setText("点击查看");
            }

            if (!TextUtils.isEmpty(gdtAd.getImgUrl())) {
                picInfo = gdtAd.getImgUrl();
                if (!TextUtils.isEmpty(gdtAd.getIconUrl())) {
                    iconInfo = gdtAd.getIconUrl();
                } else {
                    iconInfo = gdtAd.getImgUrl();
                }
            } else if (!TextUtils.isEmpty(gdtAd.getIconUrl())) {
                picInfo = gdtAd.getIconUrl();
                iconInfo = gdtAd.getIconUrl();
            }

            // Binding and all listeners of this ad depend on adContainer and nativeAdContainer.
            // Without them, the text and images are still set at the end, but no exposure or click
            // reaches the handlers below.
            if (adContainer != null && gdtAd != null && nativeAdContainer != null) {
                List<View> clickableViews = new ArrayList<View>();
                clickableViews.add(ivAdIcon);
                clickableViews.add(tvAdTitle);
                clickableViews.add(tvAdDesc);
                clickableViews.add(ivAdPic);
                clickableViews.add(tvAdBtn);
                FrameLayout.LayoutParams layoutParams =
                        new FrameLayout.LayoutParams(0, 0);
                // Registers the five views as clickable inside nativeAdContainer, passing 0x0
                // FrameLayout params.
                gdtAd.bindAdToView(this, nativeAdContainer, layoutParams, clickableViews);
                // The show is counted on binding, before onADExposed fires.
                AdAvailabilityManager.get().onAdShow(adWrapper, false);
                if (detailBean != null) {
                    AdController.getInstance().updateAdShowCount(detailBean.getAdsCode(), adWrapper.getAdParam().getAdsId());
                }
                gdtAd.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        UmengAnalytics.onEvent(CleanBackPageActivity.this, "clean_gdtcpchecking_thesame_show_strip");
                        UmengBackPageReporter.reportBackPageAd(CleanBackPageActivity.this, doneIntentData.getmContent(), UmengBackPageReporter.TYPE_SHOW);

                        // The show-list report and the closed-cycle event need a non-empty
                        // commonSwitch; the per-page show report above does not.
                        if (detailBean != null && detailBean.getCommonSwitch() != null && detailBean.getCommonSwitch().size() > 0) {
                            HttpClientController.adShowListReport(
                                    null, gdtAd.getTitle(), gdtAd.getDesc(), detailBean);
                            UmengBackPageReporter.umengShowClosedCycleAd(detailBean.getAdsCode());
                        }
                    }

                    @Override
                    public void onADClicked() {
                        if (detailBean != null && detailBean.getCommonSwitch() != null && detailBean.getCommonSwitch().size() > 0) {
                            HttpClientController.adClickListReport(
                                    null, gdtAd.getTitle(), gdtAd.getDesc(), detailBean);
                            UmengBackPageReporter.umengClickClosedCycleAd(detailBean.getAdsCode());
                        }

                        UmengBackPageReporter.reportBackPageAd(CleanBackPageActivity.this, doneIntentData.getmContent(), UmengBackPageReporter.TYPE_CLICK);
                        AdAvailabilityManager.get().onAdClick(adWrapper);
                        handler.sendEmptyMessage(MSG_IGNORE_CLICK);

                        // Chooses the exit on click. App ads of pattern type 2 wait for resume,
                        // other app ads leave at once through jumpActivity(4), and non-app ads
                        // wait for resume.
                        if (gdtAd.isAppAd()) {

                            if (gdtAd.getAdPatternType() == 2) {
                                jumpOnResume = true;
                            } else {
                                jumpActivity(4);
                            }
                        } else {
                            jumpOnResume = true;
                        }
                    }

                    @Override
                    public void onADError(AdError error) {

                    }

                    @Override
                    public void onADStatusChanged() {

                    }
                });
                // For pattern type 2, the media view and play icon are shown and the static
                // picture is set INVISIBLE, keeping its space. Auto-play policy 1 is passed to
                // bindMediaView.
                if (gdtAd.getAdPatternType() == 2) {
                    if (ivAdPic != null && gdtMediaView != null && gdtPlayIcony != null) {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHeadAdView-getGDTSelfRenderClick-741-- ");
                        gdtMediaView.setVisibility(View.VISIBLE);
                        gdtPlayIcony.setVisibility(View.VISIBLE);
                        ivAdPic.setVisibility(View.INVISIBLE);
                        VideoOption.Builder builder = new VideoOption.Builder();
                        builder.setAutoPlayPolicy(1);
                        gdtAd.bindMediaView(gdtMediaView, builder.build(), new NativeADMediaListener() {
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
                                // Once loaded, the play icon is hidden. On completion or error the
                                // media view is hidden and the static picture comes back.
                                gdtMediaView.setVisibility(View.VISIBLE);
                                gdtPlayIcony.setVisibility(View.GONE);
                                ivAdPic.setVisibility(View.INVISIBLE);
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
                                gdtPlayIcony.setVisibility(View.GONE);
                                ivAdPic.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onVideoError(AdError adError) {
                                gdtMediaView.setVisibility(View.GONE);
                                gdtPlayIcony.setVisibility(View.GONE);
                                ivAdPic.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onVideoStop() {

                            }

                            @Override
                            public void onVideoClicked() {

                            }
                        });
                    }
                }
            }
            // Logged whenever this branch runs, even when binding was skipped.
            UmengAnalytics.onEvent(CleanBackPageActivity.this, "clean_gdtcpchecking_show_strip");
        } else if (adWrapper.getOriginAd() instanceof TTNativeAd) {
            final TTNativeAd ttNativeAd = (TTNativeAd) adWrapper.getOriginAd();
            ivAdLogo.setImageResource(R.drawable.clean_toutiao_logo);
            // The inner check tests the title again, so desc is set to the description whenever
            // the title is non-empty, even if the description is empty.
            if (!TextUtils.isEmpty(ttNativeAd.getTitle())) {
                title = ttNativeAd.getTitle();
                if (!TextUtils.isEmpty(ttNativeAd.getTitle())) {
                    desc = ttNativeAd.getDescription();
                }
            } else if (!TextUtils.isEmpty(ttNativeAd.getDescription())) {
                title = ttNativeAd.getDescription();
                desc = ttNativeAd.getDescription();
            }
            if (ttNativeAd.getInteractionType() ==
                    4) {
                tvAdBtn.setText("点击下载");
            } else {
                tvAdBtn.setText("点击查看");
            }
            // Text is set here and set again with the same values at the end of the method.
            tvAdTitle.setText(title);
            tvAdDesc.setText(desc);
            // An empty image list or a null icon is treated as an empty URL.
            String ttImageUrl = (ttNativeAd.getImageList() != null && !ttNativeAd.getImageList().isEmpty())
                    ? ttNativeAd.getImageList().get(0).getImageUrl() : null;
            String ttIconUrl = ttNativeAd.getIcon() != null ? ttNativeAd.getIcon().getImageUrl() : null;
            // Unlike the other two branches, the icon does not fall back to the image. Image "p"
            // with no icon gives picture "p" and an empty icon URL.
            if (!TextUtils.isEmpty(ttImageUrl)) {
                picInfo = ttImageUrl;
                if (!TextUtils.isEmpty(ttIconUrl)) {
                    iconInfo = ttIconUrl;
                }
            } else if (!TextUtils.isEmpty(ttIconUrl)) {
                picInfo = ttIconUrl;
                iconInfo = ttIconUrl;
            }
            // In image mode 5 the picture is hidden and the ad's own view goes into ttVideo, but
            // only if that view has no parent. A view still attached elsewhere is not moved, and
            // the frame keeps its earlier children.
            if (ttNativeAd.getImageMode() == 5) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "HurryFinishDoneActivity-showPageAd-347-- 视频类型");
                ivAdPic.setVisibility(View.GONE);
                ttVideo.setVisibility(View.VISIBLE);
                View videoView = ttNativeAd.getAdView();
                if (videoView != null && videoView.getParent() == null) {
                    ttVideo.removeAllViews();
                    ttVideo.addView(videoView);
                }
            } else {
                Logger.i(Logger.TAG, Logger.ZYTAG, "HurryFinishDoneActivity-showPageAd-359-- 普通类型");
                ttVideo.setVisibility(View.GONE);
                ivAdPic.setVisibility(View.VISIBLE);
            }

            // ttVideo is clickable as well. The same list is passed as both the click views and
            // the creative views.
            List<View> clickViews = new ArrayList<View>();
            clickViews.add(ivAdIcon);
            clickViews.add(tvAdTitle);
            clickViews.add(tvAdDesc);
            clickViews.add(ivAdPic);
            clickViews.add(tvAdBtn);
            clickViews.add(ttVideo);

            // Counted as shown before registration. The per-config show count is updated later, in
            // the SDK's onAdShow callback.
            AdAvailabilityManager.get().onAdShow(adWrapper, false);
            ttNativeAd.registerViewForInteraction(adContainer, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    // A plain click is handled the same way as a creative click, so both report
                    // and exit identically.
                    onAdCreativeClick(view, ad);
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    if (detailBean != null && detailBean.getCommonSwitch() != null && detailBean.getCommonSwitch().size() > 0) {
                        HttpClientController.adClickListReport(
                                null, ad.getTitle(), ad.getDescription(), detailBean);
                        UmengBackPageReporter.umengClickClosedCycleAd(detailBean.getAdsCode());
                    }

                    UmengBackPageReporter.reportBackPageAd(CleanBackPageActivity.this, doneIntentData.getmContent(), UmengBackPageReporter.TYPE_CLICK);
                    AdAvailabilityManager.get().onAdClick(adWrapper);
                    handler.sendEmptyMessage(MSG_IGNORE_CLICK);
                    // Leaves at once only for interaction type 4 outside image mode 5, through
                    // jumpActivity(5). Every other click waits for resume.
                    if (ttNativeAd.getInteractionType() ==
                            4) {
                        if (ttNativeAd.getImageMode() == 5) {
                            jumpOnResume = true;
                        } else {
                            jumpActivity(5);
                        }
                    } else {
                        jumpOnResume = true;
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    UmengBackPageReporter.reportBackPageAd(CleanBackPageActivity.this, doneIntentData.getmContent(), UmengBackPageReporter.TYPE_SHOW);
                    if (detailBean != null && detailBean.getCommonSwitch() != null && detailBean.getCommonSwitch().size() > 0) {
                        HttpClientController.adShowListReport(
                                null, ttNativeAd.getTitle(), ttNativeAd.getDescription(), detailBean);
                        UmengBackPageReporter.umengShowClosedCycleAd(detailBean.getAdsCode());
                    }
                    if (detailBean != null) {
                        AdController.getInstance().updateAdShowCount(detailBean.getAdsCode(), adWrapper.getAdParam().getAdsId());
                    }
                }
            });
        }

        // Applies the text and images chosen by whichever branch ran, with the same placeholder
        // drawable for the picture and the icon.
        tvAdTitle.setText(title);
        tvAdDesc.setText(desc);
        ImageHelper.displayImage(ivAdPic, picInfo, R.drawable.clean_ad_bg_eeeeee, CleanBackPageActivity.this);
        ImageHelper.displayImage(ivAdIcon, iconInfo, R.drawable.clean_ad_bg_eeeeee, CleanBackPageActivity.this);
    }

    /**
     * Pauses the ad's media first, then sets jumpOnResume unconditionally. Any return to this page
     * after it has been paused, from an ad landing page or elsewhere, therefore leaves through
     * jumpActivity(6).
     */
    @Override
    protected void onPause() {
        doInOnPause();
        Logger.i(Logger.TAG, "back", "CleanBackPageActivity onPause ");
        jumpOnResume = true;
        super.onPause();
    }

    /**
     * Read only in onResume. The click handlers and onPause set it to true, and nothing sets it
     * back to false.
     */
    boolean jumpOnResume = false;

    @Override
    protected void onResume() {
        // Resumes the stored ad before checking the flag, so a resume that leaves still resumes
        // the ad first.
        doInOnResume();
        Logger.i(Logger.TAG, "back", "CleanBackPageActivity onResume ");
        if (jumpOnResume) {
            jumpActivity(6);
        }
        super.onResume();
    }

    /**
     * Releases the stored ad, stops the shimmer and clears queued messages, so a delayed
     * MSG_REFRESH_CLICK does not run after destruction.
     */
    @Override
    protected void onDestroy() {
        Logger.i(Logger.TAG, "devtrace", "CleanBackPageActivity---onDestroy --561-- ");
        Logger.i(Logger.TAG, "back", "CleanBackPageActivity onDestroy ");
        doInOnDestory();
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmerAnimation();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Resumes the stored ad and, for pattern type 2, its media as well. Any exception from the SDK
     * is caught and logged so the lifecycle call continues.
     */
    public void doInOnResume() {
        // 在广告展示后，在onResume方法中调用此方法
        try {
            if (gdtAd != null) {
                gdtAd.resume();
                if (gdtAd.getAdPatternType() == 2) {
                    gdtAd.resumeVideo();
                }

            }
        } catch (Exception e) {
            Logger.i(Logger.TAG, "back", "CleanBackPageActivity doInOnResume e " + e.getMessage());
        }

    }

    /**
     * Destroys the stored ad. An exception is logged and does not stop onDestroy.
     */
    public void doInOnDestory() {
        // 在广告展示后，在onDestroy方法中调用此方法
        try {
            if (gdtAd != null) {
                gdtAd.destroy();
            }
        } catch (Exception e) {
            Logger.i(Logger.TAG, "back", "CleanBackPageActivity doInOnDestory e " + e.getMessage());
        }
    }

    /**
     * Only pattern type 2 ads are paused here, through pauseVideo; other ads get no pause call.
     */
    public void doInOnPause() {
        // 在广告展示后，在onPause方法中调用此方法
        try {
            if (gdtAd != null && gdtAd.getAdPatternType() == 2) {
                gdtAd.pauseVideo();
            }
        } catch (Exception e) {
            Logger.i(Logger.TAG, "back", "CleanBackPageActivity doInOnPause e " + e.getMessage());
        }
    }
}
