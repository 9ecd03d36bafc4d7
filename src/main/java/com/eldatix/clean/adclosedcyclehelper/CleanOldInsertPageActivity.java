/*
 * Shows one interstitial ad between a cleaning action and its finish page, then forwards to that
 * finish page. getContentViewId and loadAd both test the intent extra ad_show_type, so the
 * template layout is paired with a template ad request and the plain layout with a native request.
 * initViewAndData copies the intent extras into intentDataInfo, derives the ad code from its
 * content, and hands the fetched AdWrapper to showPageAd for self-rendered Baidu, qq.e and
 * bytedance ads, or to showTemplateAd for express ads. Every exit written here (close button, back
 * key, ad clicks, template dislike or failure, returning to the page) runs through jumpActivity,
 * which builds the finish-page intent from intentDataInfo and finishes this activity. The
 * jumpOnResume flag, set by clicks and by every onPause, makes a return from elsewhere leave at
 * once, while a WeakActivityHandler shows the outClickView overlay for two seconds after each ad
 * click.
 */
package com.eldatix.clean.adclosedcyclehelper;

import com.eldatix.clean.adhelper.AdController;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.adlibrary.listener.AdEventListener;
import com.seldeno.adlibrary.AdAvailabilityManager;
import com.seldeno.adlibrary.bean.AdWrapper;
import com.seldeno.adlibrary.view.DislikeDialog;
import com.seldeno.next.common.commonutils.LogUtils;
import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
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
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.ad.AdStyleChecker;
import com.eldatix.clean.ad.AdEventStatistics;
import com.eldatix.clean.ads.AdInfoHelper;
import com.eldatix.clean.cleandone.bean.CleanDoneConfigBean;
import com.eldatix.clean.cleandone.bean.CleanDoneIntentDataInfo;
import com.eldatix.clean.cleandone.bean.CleanPageActionBean;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.eldatix.clean.cleandone.util.CleanDoneUtil;
import com.eldatix.clean.cleandone.util.CleanDoneAdStatistics;
import com.eldatix.clean.cleandone.util.CleanAdPageJumpIntentUtil;
import com.eldatix.clean.entity.AdControllerInfo;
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

/**
 * 插页广告页面
 */
public class CleanOldInsertPageActivity extends BaseActivity {

    /**
     * Label view put under a template ad by showTemplateAd; the onAdShow callbacks make it
     * INVISIBLE once the ad reports that it is shown, so it only shows while the ad has not yet
     * appeared.
     */
    View templateHintView;
    /**
     * Created in initViewAndData before any ad is loaded, because showPageAd and every click path
     * call into it; showPageAd and onDestroy drop its pending messages.
     */
    WeakActivityHandler handler;
    private ShimmerLayout shimmerLayout;
    LinearLayout adContainer;
    NativeAdContainer nativeAdContainer;
    /**
     * Overlay that doHandlerMsg makes visible and clickable after an ad click and hides again 2000
     * ms later; it may be null when the layout has no v_out_click view, and doHandlerMsg checks
     * for that.
     */
    private View outClickView;
    /**
     * Set only when showPageAd binds a qq.e NativeUnifiedADData; the doInOn* lifecycle methods
     * forward resume, pause and destroy to it and do nothing while it is null.
     */
    private NativeUnifiedADData gdtAdData;
    /**
     * Message codes sent to WeakActivityHandler and switched on in doHandlerMsg; each
     * self-rendered ad click sends ignoreClickMsg, which then schedules refreshClickMsg.
     */
    private static final int ignoreClickMsg = 2;//忽略重复点击
    private static final int refreshClickMsg = 3;//刷新点击
    String comeFrom;
    /**
     * Filled by initIntentData from the launching intent's extras; jumpActivity and the ad
     * statistics read it, so if the intent had no extras its fields stay at their defaults when
     * the page exits.
     */
    private CleanDoneIntentDataInfo intentDataInfo = new CleanDoneIntentDataInfo();

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    /**
     * Set in initRecommenData from CleanDoneUtil.getFinishPageTag and passed to the recommend-ad
     * statistics in the bytedance template listener.
     */
    public String pageType = "";
    /**
     * When true, onResume calls jumpActivity(6). Ad clicks that open something outside set it, and
     * onPause sets it on every pause, so any return to this activity after it has been paused
     * forwards to the finish page.
     */
    boolean jumpOnResume = false;

    /**
     * Two-step overlay toggle. ignoreClickMsg acts only while the overlay is GONE, so a second
     * click during the window does not queue a second hide; refreshClickMsg acts only while it is
     * VISIBLE. Example: a click at t=0 shows the overlay and schedules the hide for t=2000 ms; a
     * click at t=500 finds it VISIBLE and changes nothing.
     */
    public void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case ignoreClickMsg:
                if (outClickView != null && outClickView.getVisibility() == View.GONE) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInsertPageActivity-doHandlerMsg-85-- ignoreClick in 2s");
                    outClickView.setVisibility(View.VISIBLE);
                    outClickView.setClickable(true);
                    // The hide is queued only when the overlay was just shown, which gives exactly
                    // one hide per show.
                    handler.sendEmptyMessageDelayed(refreshClickMsg, 2000);
                }
                break;
            case refreshClickMsg:
                if (outClickView != null && outClickView.getVisibility() == View.VISIBLE) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInsertPageActivity-doHandlerMsg-92-- refreshClick");
                    outClickView.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Picks the layout: with extra ad_show_type equal to ad_template, the sea template layout when
     * clean_action is sea_page and the green one for any other value; without extras or with
     * another show type, the plain self-rendered layout. The slide transition and status bar setup
     * also run here.
     */
    @Override
    public int getContentViewId() {
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(false);
        // The literal comes first in equals so a missing extra (null) simply fails the test
        // instead of throwing.
        if (getIntent() != null && getIntent().getExtras() != null && "ad_template".equals(getIntent().getExtras().getString("ad_show_type"))) {//模版布局
            LogUtils.i("CleanAd", "CleanInsertPageActivity getContentViewId 走模版广告布局 ");
            if ("sea_page".equals(getIntent().getExtras().getString("clean_action"))) {
                return R.layout.clean_insirt_page_ad_sea_template;
            } else {
                return R.layout.clean_insirt_page_ad_green_template;
            }
        }
        return R.layout.clean_insirt_page_ad;
    }

    /**
     * handler and shimmerLayout must be assigned before initIntentData, because that call reaches
     * loadAd and showPageAd, which use both. The close button is null-checked so a layout without
     * iv_ad_close still loads.
     */
    @Override
    public void initViewAndData() {
        if(getIntent()!=null){
            comeFrom = getIntent().getStringExtra("clean_comefrom");
        }
        handler = new WeakActivityHandler(this);
        shimmerLayout = (ShimmerLayout) findViewById(R.id.sl_anim);
        outClickView = obtainView(R.id.v_out_click);
        View adClose = obtainView(R.id.iv_ad_close);
        if (adClose != null) {
            adClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Exit action 1 is the close button; see jumpActivity.
                    jumpActivity(1);
                }
            });
        }
        initIntentData();
    }

    /**
     * Runs the ad load only when the intent carries extras; without them nothing is loaded and the
     * page waits for the close button, back key or a resume. A missing garbageSize reads as 0
     * through getLong.
     */
    private void initIntentData() {
        if (getIntent().getExtras() != null) {
            intentDataInfo.setComeFrom(getIntent().getExtras().getString("clean_comefrom"));
            intentDataInfo.setGarbageSize(getIntent().getExtras().getLong("garbageSize"));
            intentDataInfo.setmContent(getIntent().getStringExtra("clean_content"));
            intentDataInfo.setmWxData(getIntent().getStringExtra("clean_wx_to_cleandone_data"));
            initRecommenData(intentDataInfo);
        }
    }

    /**
     * Page tag and ad code are both derived from the same content string; the action bean gets
     * page type 1 before CleanDoneUtil.getPageAdCode turns it into the ad code that loadAd
     * requests.
     */
    public void initRecommenData(CleanDoneIntentDataInfo intentDataInfo) {

        setPageType(CleanDoneUtil.getFinishPageTag(intentDataInfo.getmContent()));
        CleanPageActionBean actionBean = new CleanPageActionBean();
        actionBean.setmContent(intentDataInfo.getmContent());
        actionBean.setPageType(1);
        String adsCode = CleanDoneUtil.getPageAdCode(actionBean);
        LogUtils.i("CleanAd", "CleanOldInsertPageActivity initRecommenData adsCode " + adsCode);
        loadAd(adsCode);
    }

    /**
     * Requests a template or a native ad according to the same ad_show_type extra that chose the
     * layout, so the view IDs used later exist. When no wrapper or no origin ad comes back,
     * nothing is shown. Origin ad types other than the five tested below are ignored.
     */
    private void loadAd(String adsCode) {
        AdWrapper adWrapper = null;
        if (getIntent() != null && getIntent().getExtras() != null && "ad_template".equals(getIntent().getExtras().getString("ad_show_type"))) {
            adWrapper = AdAvailabilityManager.get().getTemplateAd(4, adsCode, true, true);
        } else {
            adWrapper = AdAvailabilityManager.get().getNativeAd(4, adsCode, true, true);
        }
        // Placement config looked up by ad code; its detail, when present, is used as is for
        // reporting.
        AdConfigBaseInfo adControllerInfo = AdController.getInstance().getAdConfigBaseInfoList(adsCode);
        if (adWrapper!=null&&adWrapper.getOriginAd() != null) {
            AdControllerInfo.DetailBean detail = null;
            if (adControllerInfo != null && adControllerInfo.getDetail() != null) {
                detail = adControllerInfo.getDetail();
            }
            // Without a config detail, one is built from the wrapper's ad params: ad code, id,
            // resource and a one-element commonSwitch list holding the ads id. That single entry
            // lets the later "commonSwitch size > 0" checks pass, so show and click reports still
            // run. If getAdParam is null, detail stays an empty bean rather than null.
            if (detail == null) {
                detail = new AdControllerInfo.DetailBean();
                if (adWrapper != null && adWrapper.getAdParam() != null) {
                    detail.setAdsCode(adsCode);
                    detail.setId(adWrapper.getAdParam().getId());
                    detail.setResource(adWrapper.getAdParam().getSource());
                    List<AdControllerInfo.DetailBean.CommonSwitchBean> commonSwitchList = new ArrayList<>();
                    AdControllerInfo.DetailBean.CommonSwitchBean commonSwitchBean = new AdControllerInfo.DetailBean.CommonSwitchBean();
                    commonSwitchBean.setAdsId(adWrapper.getAdParam().getAdsId());
                    commonSwitchList.add(commonSwitchBean);
                    detail.setCommonSwitch(commonSwitchList);
                    detail.setResource(adWrapper.getAdParam().getSource());
                }
            }
            if (adWrapper != null) {
                // Self-rendered types (Baidu NativeResponse, qq.e NativeUnifiedADData, bytedance
                // TTNativeAd) go to showPageAd; express types (TTNativeExpressAd,
                // NativeExpressADView) go to showTemplateAd.
                if (adWrapper.getOriginAd() instanceof NativeResponse || adWrapper.getOriginAd() instanceof NativeUnifiedADData || adWrapper.getOriginAd() instanceof TTNativeAd) {
                    showPageAd(adWrapper, detail);
                } else if (adWrapper.getOriginAd() instanceof TTNativeExpressAd || adWrapper.getOriginAd() instanceof NativeExpressADView) {
                    showTemplateAd(adWrapper, detail);
                }
            }
        }
    }

    /**
     * The back key is consumed and turned into exit action 2; returning true stops the default
     * back handling, and jumpActivity finishes the activity itself.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            jumpActivity(2);
            return true;
        } else {//其他事件采用系统处理
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 退出action 1，点击close 2，返回键 3，百度广告点击 4，广点通广告点击 5，头条自渲染点击 6，回到页面时跳转
     * 102，模版广告关闭或加载失败
     *
     * @param exitAction 退出方式
     */
    private void jumpActivity(int exitAction) {
        // exitAction only feeds this log line; every exit builds the same intent from
        // intentDataInfo and the finish config for its content.
        LogUtils.i("CleanAd","CleanOldInsertPageActivity jumpActivity type "+exitAction);
        Intent jumpIntent = new Intent();
        CleanDoneConfigBean configBean = AdController.getInstance().getFinishConfigBeanByContent(intentDataInfo.getmContent());
        CleanPageActionBean actionBean = new CleanPageActionBean();
        actionBean.setmComeFrom(intentDataInfo.getComeFrom());
        actionBean.setmContent(intentDataInfo.getmContent());
        // jumpIntent is handed to the util before the extras below are added, so these three
        // extras replace any extras with the same keys it may have put.
        CleanAdPageJumpIntentUtil.jumpWhichTypeFinishDoneActivity(actionBean,jumpIntent,CleanOldInsertPageActivity.this,configBean);
        jumpIntent.putExtra("clean_comefrom", intentDataInfo.getComeFrom());
        jumpIntent.putExtra("clean_content", intentDataInfo.getmContent());
        jumpIntent.putExtra("garbageSize", intentDataInfo.getGarbageSize());
        // The WeChat data is forwarded only when longer than two characters; a two-character value
        // such as "{}" has length 2, fails the check and is not passed on.
        if (!TextUtils.isEmpty(intentDataInfo.getmWxData()) && intentDataInfo.getmWxData().length() > 2) {
            jumpIntent.putExtra("clean_wx_to_cleandone_data", intentDataInfo.getmWxData());
        }
        startActivity(jumpIntent);
        // Finishing right after startActivity keeps this page off the back stack, so back on the
        // finish page does not return here.
        finish();
    }

    /**
     * Puts an express ad into the clean_recommend_tt_video_frly frame and does nothing when that
     * frame is missing. Each branch adds a label view first and the ad view after it, so the ad is
     * drawn above the label, then wires a listener that reports shows and clicks and exits with
     * 102 on dislike or failure.
     */
    private void showTemplateAd(final AdWrapper adWrapper, final AdControllerInfo.DetailBean detailBean) {
        FrameLayout ttVideoFrameLayout = findViewById(R.id.clean_recommend_tt_video_frly);
        if (ttVideoFrameLayout != null) {
            ttVideoFrameLayout.setVisibility(View.VISIBLE);
            if (adWrapper.getOriginAd() instanceof TTNativeExpressAd) {
                final TTNativeExpressAd ttNativeExpressAd = (TTNativeExpressAd) adWrapper.getOriginAd();
                if (ttNativeExpressAd.getExpressAdView() != null) {
                    // A view can have only one parent, so the express view is detached from any
                    // earlier container first; removeAllViews empties that whole old parent, not
                    // just the ad view.
                    ViewParent viewParent = ttNativeExpressAd.getExpressAdView().getParent();
                    if (viewParent instanceof ViewGroup) {
                        ((ViewGroup) viewParent).removeAllViews();
                    }
                    // 设置广告标识"广告"
                    CleanHintViewUtil hintViewUtil = new CleanHintViewUtil();
                    // The label is added before the ad view, so in the FrameLayout the ad stacks
                    // above it; onAdShow hides the label.
                    templateHintView = hintViewUtil.getTTTempAdHintView(this);
                    ttVideoFrameLayout.addView(templateHintView);
                    // Each direct child of the express view gets centered gravity. Any exception
                    // from the casts (express view not a ViewGroup, or params not
                    // FrameLayout.LayoutParams) is only logged, and the ad is still added below,
                    // just not centered.
                    try {
                        // 设置广告居中显示
                        ViewGroup expressAdParent = (ViewGroup) ttNativeExpressAd.getExpressAdView();
                        for (int i = 0; i < expressAdParent.getChildCount(); ++i) {
                            View child = expressAdParent.getChildAt(i);
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) child.getLayoutParams();
                            layoutParams.gravity = Gravity.CENTER;
                            child.setLayoutParams(layoutParams);
                        }
                    } catch (Exception e) {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInsertPageActivity-showTemplateAd-419--" + e);
                    }
                    ttVideoFrameLayout.addView(ttNativeExpressAd.getExpressAdView());
                }

                // Without filter words the method returns here, which also skips the dislike
                // dialog and the setAdListener call below, so no show or click callbacks are wired
                // for that ad.
                List<FilterWord> words = ttNativeExpressAd.getFilterWords();
                if (words == null || words.isEmpty()) {
                    return;
                }
                final DislikeDialog dislikeDialog = new DislikeDialog(this, words);
                dislikeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dislikeDialog.setOnDislikeItemClick(new DislikeDialog.DislikeItemClickListener() {
                    @Override
                    public void onItemClick(FilterWord filterWord) {
                        //屏蔽广告,模版广告样式点击dislike之后不展示该广告,直接关闭当前页面
                        LogUtils.i("adtrace", "点击 " + filterWord.getName());
                        // Choosing any dislike reason leaves with exit action 102.
                        jumpActivity(102);
                    }
                });
                ttNativeExpressAd.setDislikeDialog(dislikeDialog);
                // Show reporting runs in one order: hide the label, record the show in
                // AdAvailabilityManager, bump the show count when detail exists, then the
                // statistics reports with code 0; the click path uses code 1.
                adWrapper.setAdListener(new AdEventListener() {
                    @Override
                    public void onAdShow() {
                        if (templateHintView != null) {
                            templateHintView.setVisibility(View.INVISIBLE);
                        }
                        Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity onAdShow TTNativeExpressAd show ");
                        AdAvailabilityManager.get().onAdShow(adWrapper, true);
                        if (detailBean != null) {
                            // getAdParam() is dereferenced here, while the other reports in this
                            // callback take detailBean even when it is null.
                            AdController.getInstance().updateAdShowCount(detailBean.getAdsCode(), adWrapper.getAdParam().getAdsId());
                        }
                        CleanDoneAdStatistics.adStatisticsReport(detailBean, 0);
                        CleanDoneAdStatistics.showRecommendAdStatic(detailBean, false, getApplicationContext(), intentDataInfo.getmContent(), intentDataInfo.getComeFrom(), getPageType());
                        AdEventStatistics.statisticTouTiaoShow(adWrapper.getBean());
                    }

                    // Left empty; for this ad type the page is left through the dislike dialog or
                    // onAdFail.
                    @Override
                    public void onAdClose() {
                    }

                    @Override
                    public void onAdFail() {
                        //模版广告加载失败
                        jumpActivity(102);
                    }

                    @Override
                    public void onAdClick() {
                        Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity onAdShow TTNativeExpressAd click ");
                        AdAvailabilityManager.get().onAdClick(adWrapper);
                        CleanDoneAdStatistics.adStatisticsReport(detailBean, 1);
                        CleanDoneAdStatistics.showRecommendAdStatic(detailBean, true, getApplicationContext(), intentDataInfo.getmContent(), intentDataInfo.getComeFrom(), getPageType());
                        AdEventStatistics.statisticTouTiaoClick(adWrapper.getBean());
                    }
                });
            } else if (adWrapper.getOriginAd() instanceof NativeExpressADView) {
                //广点通返回的是单个元素
                final NativeExpressADView adView = (NativeExpressADView) adWrapper.getOriginAd();
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                CleanHintViewUtil hintViewUtil = new CleanHintViewUtil();
                templateHintView = hintViewUtil.getGdtTempAdHintView(this);
                ttVideoFrameLayout.addView(templateHintView);
                ttVideoFrameLayout.addView(adView);
                //加载广告模版广告
                adView.render();
                // Unlike the bytedance branch, both onAdClose and onAdFail leave with 102, and
                // show reporting has no null check on detailBean before adStatisticsReport.
                adWrapper.setAdListener(new AdEventListener() {
                    @Override
                    public void onAdShow() {
                        if (templateHintView != null) {
                            templateHintView.setVisibility(View.INVISIBLE);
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
                    public void onAdClose() {
                        //模版广告样式点击dislike之后不展示该广告,直接关闭当前页面
                        jumpActivity(102);
                    }

                    @Override
                    public void onAdFail() {
                        //模版广告加载失败
                        jumpActivity(102);
                    }
                });
            }
        }
    }

    /**
     * @param adWrapper 统一广告item
     * @param detail    广告控制信息
     */
    private void showPageAd(final AdWrapper adWrapper, AdControllerInfo.DetailBean detail) {
        // Pending handler messages are dropped first, so an overlay toggle left from earlier
        // cannot fire against the newly bound ad. The views below come from the self-rendered
        // layout; nativeAdContainer and several others are used without null checks, so that
        // layout must contain them.
        Logger.i(Logger.TAG, "handler", "CleanInsertPageActivity---showPageAd --256-- handler remove");
        handler.removeCallbacksAndMessages(null);
        shimmerLayout.startShimmerAnimation();
        final TextView titleTv = obtainView(R.id.tv_ad_title);
        final TextView btnTv = obtainView(R.id.tv_ad_btn);
        final TextView descTv = obtainView(R.id.tv_ad_desc);
        final ImageView pic = obtainView(R.id.iv_ad_pic);
        final FrameLayout videoLayout = obtainView(R.id.clean_recommend_tt_video_frly);
        final RelativeLayout bottomBar = obtainView(R.id.rl_bottom_all);
        adContainer = (LinearLayout) obtainView(R.id.rl_ad_all);
        // The finish config for the content decides both the color theme and which views receive
        // clicks.
        CleanDoneConfigBean configBean = AdController.getInstance().getFinishConfigBeanByContent(intentDataInfo.getmContent());

        if (configBean != null) {
            // For any style other than the half-ad new finish style, click area is reset to 0
            // before the isPlus/isSuper checks below read it.
            if(!AdStyleChecker.isHalfAdNewFinishStyle(configBean)){
                configBean.setClickArea(0);
            }
            Logger.d(Logger.TAG, "pagetrace", "CleanInsertPageActivity---showPageAd ---- 568 -- 点击范围 = " + configBean.getClickArea());
            // Only the three half-ad styles recolor the container and the button; any other style
            // keeps the layout's colors.
            if (AdStyleChecker.isHalfAdBeachStyle(configBean)) {
                adContainer.setBackgroundResource(R.color.clean_color_3FCAD1);
                btnTv.setBackgroundResource(R.drawable.shape_btn_3fcad1);
            } else if (AdStyleChecker.isHalfAdSeaStyle(configBean)) {
                adContainer.setBackgroundResource(R.color.clean_color_1AB5F8);
                btnTv.setBackgroundResource(R.drawable.shape_btn_1ab5f8);
            } else if (AdStyleChecker.isHalfAdRedPacketStyle(configBean)) {
                adContainer.setBackgroundResource(R.color.clean_color_FE6038);
                btnTv.setBackgroundResource(R.drawable.shape_btn_fe6038);
            }
        }
        nativeAdContainer = obtainView(R.id.native_ad_container);
        nativeAdContainer.setVisibility(View.VISIBLE);
        final ImageView iconIv = obtainView(R.id.iv_ad_icon);
        final ImageView logoIV = obtainView(R.id.iv_ad_logo);
        // Texts and URLs start empty and stay so when the SDK gives nothing, so the shared tail at
        // the end shows blank text and the placeholder image.
        String desc = "";
        String title = "";
        String imgUrl = "";
        String iconUrl = "";
        final MediaView gdtMediaView = obtainView(R.id.gdt_media_view);
        final ImageView gdtPlayIcon = obtainView(R.id.gdt_media_playicon_iv);
        // The ad info is refreshed from the detail only when it has at least one commonSwitch
        // entry, which a detail built in loadAd always has.
        if (detail != null && detail.getCommonSwitch() != null && detail.getCommonSwitch().size() > 0) {
            AdInfoHelper.refreshAdInfo(detail, adWrapper.getAdParam());
        }
        // Baidu text fallback: with desc "A" and title "B", the title shows "A" and the
        // description "B"; with only a title, it fills both; with neither, both are blank.
        if (adWrapper.getOriginAd() instanceof NativeResponse) {
            final NativeResponse nativeResponse = (NativeResponse) adWrapper.getOriginAd();
            logoIV.setImageResource(R.drawable.clean_baidu_logo);
            if (!TextUtils.isEmpty(nativeResponse.getDesc())) {
                title = nativeResponse.getDesc();
                if (!TextUtils.isEmpty(nativeResponse.getTitle())) {
                    desc = nativeResponse.getTitle();
                } else {
                    desc = "";
                }
            } else if (!TextUtils.isEmpty(nativeResponse.getTitle())) {
                title = nativeResponse.getTitle();
                desc = nativeResponse.getTitle();
            } else {
                desc = "";
                title = "";
            }
            // Download ads show "open" when the package is already installed and "download"
            // otherwise; other ads show "view".
            if (nativeResponse.isDownloadApp()) {
                if (AppUtil.isAppInstalled(CleanAppApplication.getInstance(), nativeResponse.getAppPackage())) {
                    btnTv.setText("点击打开");
                } else {
                    btnTv.setText("点击下载");
                }
            } else {
                btnTv.setText("点击查看");
            }
            // Image fallback: when there is a main image, the icon uses the icon URL or else the
            // main image; when there is only an icon URL, both views use it.
            if (!TextUtils.isEmpty(nativeResponse.getImageUrl())) {
                imgUrl = nativeResponse.getImageUrl();
                if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {
                    iconUrl = nativeResponse.getIconUrl();
                } else {
                    iconUrl = nativeResponse.getImageUrl();
                }
            } else if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {
                imgUrl = nativeResponse.getIconUrl();
                iconUrl = nativeResponse.getIconUrl();
            } else {
                imgUrl = "";
                iconUrl = "";
            }
            // For Baidu the impression, show count and show state are all recorded right at bind
            // time, while the qq.e and bytedance branches wait for the SDK's exposure callback.
            nativeResponse.recordImpression(adContainer);
            if (detail != null) {
                UmengBackPageReporter.umengShowClosedCycleAd(detail.getAdsCode());
                AdController.getInstance().updateAdShowCount(detail.getAdsCode(), adWrapper.getAdParam().getAdsId());
            }
            AdAvailabilityManager.get().onAdShow(adWrapper, false);
            if (adContainer != null) {
                final AdControllerInfo.DetailBean finalDetail = detail;
                // On click the SDK handles the click first; download ads leave at once with exit
                // action 3, other ads set jumpOnResume so the page leaves when the user comes back
                // from the landing page. The overlay message is sent last on both paths.
                View.OnClickListener clickLsn = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        nativeResponse.handleClick(view);
                        AdAvailabilityManager.get().onAdClick(adWrapper);
                        HttpClientController.adClickListReport(nativeResponse.getAppPackage(), nativeResponse.getTitle(), nativeResponse.getDesc(), finalDetail);
                        if (nativeResponse.isDownloadApp()) {
                            //下载类广告
                            jumpActivity(3);
                        } else {
                            jumpOnResume = true;
                        }
                        if (finalDetail != null) {
                            UmengBackPageReporter.umengClickClosedCycleAd(finalDetail.getAdsCode());
                        }
                        handler.sendEmptyMessage(ignoreClickMsg);
                    }
                };
                // Click areas: plus uses icon, picture and bottom bar; super uses the whole
                // container and icon; otherwise, and with no config, six views from icon through
                // the shimmer layout.
                if (configBean != null) {
                    if (configBean.isPlusClickArea()) {
                        iconIv.setOnClickListener(clickLsn);
                        bottomBar.setOnClickListener(clickLsn);
                        pic.setOnClickListener(clickLsn);
                    } else if (configBean.isSuperClickArea()) {
                        adContainer.setOnClickListener(clickLsn);
                        iconIv.setOnClickListener(clickLsn);
                    } else {
                        iconIv.setOnClickListener(clickLsn);
                        titleTv.setOnClickListener(clickLsn);
                        descTv.setOnClickListener(clickLsn);
                        pic.setOnClickListener(clickLsn);
                        btnTv.setOnClickListener(clickLsn);
                        shimmerLayout.setOnClickListener(clickLsn);
                    }
                } else {
                    iconIv.setOnClickListener(clickLsn);
                    titleTv.setOnClickListener(clickLsn);
                    descTv.setOnClickListener(clickLsn);
                    pic.setOnClickListener(clickLsn);
                    btnTv.setOnClickListener(clickLsn);
                    shimmerLayout.setOnClickListener(clickLsn);
                }
            }
            // The show list report goes out for every Baidu bind, with detail possibly null.
            HttpClientController.adShowListReport(nativeResponse.getAppPackage(), nativeResponse.getTitle(), nativeResponse.getDesc(), detail);
        } else if (adWrapper.getOriginAd() instanceof NativeUnifiedADData) {
            // Kept in gdtAdData so onResume, onPause and onDestroy can forward to it.
            final NativeUnifiedADData unifiedADData = (NativeUnifiedADData) adWrapper.getOriginAd();
            gdtAdData = unifiedADData;
            logoIV.setImageResource(R.drawable.clean_gdt_logo);
            // qq.e text fallback: with a title, desc takes the description if present; with only a
            // description, it fills both.
            if (!TextUtils.isEmpty(unifiedADData.getTitle())) {
                title = unifiedADData.getTitle();
                if (!TextUtils.isEmpty(unifiedADData.getDesc())) {
                    desc = unifiedADData.getDesc();
                }
            } else if (!TextUtils.isEmpty(unifiedADData.getDesc())) {
                title = unifiedADData.getDesc();
                desc = unifiedADData.getDesc();
            }
            if (unifiedADData.isAppAd()) {
                // App status 1 shows "open"; any other status shows "download".
                if (unifiedADData.getAppStatus() == 1) {
                    btnTv.setText("点击打开");
                } else {
                    btnTv.setText("点击下载");
                }
            } else {
                btnTv.setText("点击查看");
            }
            if (!TextUtils.isEmpty(unifiedADData.getImgUrl())) {
                imgUrl = unifiedADData.getImgUrl();
                if (!TextUtils.isEmpty(unifiedADData.getIconUrl())) {
                    iconUrl = unifiedADData.getIconUrl();
                } else {
                    iconUrl = unifiedADData.getImgUrl();
                }
            } else if (!TextUtils.isEmpty(unifiedADData.getIconUrl())) {
                imgUrl = unifiedADData.getIconUrl();
                iconUrl = unifiedADData.getIconUrl();
            }
            if (adContainer != null && unifiedADData != null && nativeAdContainer != null) {
                // Same click-area rule as the Baidu branch, but the views are passed to
                // bindAdToView so the SDK handles the clicks.
                List<View> clickViews = new ArrayList<>();
                if (configBean != null) {
                    if (configBean.isPlusClickArea()) {
                        clickViews.add(iconIv);
                        clickViews.add(pic);
                        clickViews.add(bottomBar);
                    } else if (configBean.isSuperClickArea()) {
                        clickViews.add(adContainer);
                        clickViews.add(iconIv);
                    } else {
                        clickViews.add(iconIv);
                        clickViews.add(titleTv);
                        clickViews.add(descTv);
                        clickViews.add(pic);
                        clickViews.add(btnTv);
                        clickViews.add(shimmerLayout);
                    }
                } else {
                    clickViews.add(iconIv);
                    clickViews.add(titleTv);
                    clickViews.add(descTv);
                    clickViews.add(pic);
                    clickViews.add(btnTv);
                    clickViews.add(shimmerLayout);
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
                unifiedADData.bindAdToView(this, nativeAdContainer, params, clickViews);
                // The wrapper is marked shown at bind time; the list report, the analytics and the
                // show count wait for onADExposed.
                AdAvailabilityManager.get().onAdShow(adWrapper, false);
                final AdControllerInfo.DetailBean finalDetail = detail;
                unifiedADData.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        UmengAnalytics.onEvent(CleanOldInsertPageActivity.this, "clean_gdtcpchecking_thesame_show_strip");
                        // Reports run only when the detail has commonSwitch entries; the analytics
                        // event is sent on each exposure either way.
                        if (finalDetail != null && finalDetail.getCommonSwitch() != null && finalDetail.getCommonSwitch().size() > 0) {
                            HttpClientController.adShowListReport(null, unifiedADData.getTitle(), unifiedADData.getDesc(), finalDetail);
                            UmengBackPageReporter.umengShowClosedCycleAd(finalDetail.getAdsCode());
                            AdController.getInstance().updateAdShowCount(finalDetail.getAdsCode(), adWrapper.getAdParam().getAdsId());
                        }
                    }

                    @Override
                    public void onADClicked() {
                        if (finalDetail != null && finalDetail.getCommonSwitch() != null && finalDetail.getCommonSwitch().size() > 0) {
                            HttpClientController.adClickListReport(null, unifiedADData.getTitle(), unifiedADData.getDesc(), finalDetail);
                            UmengBackPageReporter.umengClickClosedCycleAd(finalDetail.getAdsCode());
                        }
                        AdAvailabilityManager.get().onAdClick(adWrapper);
                        handler.sendEmptyMessage(ignoreClickMsg);
                        // Non-app ads and app ads of pattern type 2 (the type that gets the
                        // MediaView below) wait for the return to the page; other app ads leave at
                        // once with exit action 4.
                        if (!unifiedADData.isAppAd()) {
                            jumpOnResume = true;
                        } else {
                            if (unifiedADData.getAdPatternType() == 2) {
                                jumpOnResume = true;
                            } else {
                                jumpActivity(4);
                            }
                        }
                    }

                    @Override
                    public void onADError(AdError adError) {

                    }

                    @Override
                    public void onADStatusChanged() {

                    }
                });
                // For pattern type 2 with all three views present, the media view and play icon
                // replace the picture. Once the video has loaded only the play icon is hidden, and
                // completion or an error brings the picture back and hides the media view.
                if (unifiedADData.getAdPatternType() == 2 && pic != null && gdtMediaView != null && gdtPlayIcon != null) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHeadAdView-getGDTSelfRenderClick-741-- ");
                    gdtMediaView.setVisibility(View.VISIBLE);
                    gdtPlayIcon.setVisibility(View.VISIBLE);
                    pic.setVisibility(View.INVISIBLE);
                    VideoOption.Builder builder = new VideoOption.Builder();
                    builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS); //视频自动播放
                    unifiedADData.bindMediaView(gdtMediaView, builder.build(), new NativeADMediaListener() {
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
                            gdtMediaView.setVisibility(View.VISIBLE);
                            gdtPlayIcon.setVisibility(View.GONE);
                            pic.setVisibility(View.INVISIBLE);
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
                            gdtPlayIcon.setVisibility(View.GONE);
                            pic.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onVideoError(AdError adError) {
                            gdtMediaView.setVisibility(View.GONE);
                            gdtPlayIcon.setVisibility(View.GONE);
                            pic.setVisibility(View.VISIBLE);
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
            // Sent on every qq.e bind, apart from the exposure event sent in onADExposed.
            UmengAnalytics.onEvent(CleanOldInsertPageActivity.this, "clean_gdtcpchecking_show_strip");
        } else if (adWrapper.getOriginAd() instanceof TTNativeAd) {
            // bytedance self-rendered path; here the texts are set right away as well as in the
            // shared tail.
            final TTNativeAd ttNativeAd = (TTNativeAd) adWrapper.getOriginAd();
            logoIV.setImageResource(R.drawable.clean_toutiao_logo);
            // When the title is non-empty, desc is copied from getDescription as is; with only a
            // description, it fills both.
            if (!TextUtils.isEmpty(ttNativeAd.getTitle())) {
                title = ttNativeAd.getTitle();
                if (!TextUtils.isEmpty(ttNativeAd.getTitle())) {
                    desc = ttNativeAd.getDescription();
                }
            } else if (!TextUtils.isEmpty(ttNativeAd.getDescription())) {
                title = ttNativeAd.getDescription();
                desc = ttNativeAd.getDescription();
            }
            // Only the download interaction type shows "download"; every other type shows "view".
            if (ttNativeAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                btnTv.setText("点击下载");
            } else {
                btnTv.setText("点击查看");
            }
            titleTv.setText(title);
            descTv.setText(desc);
            // The first entry of the image list is the main image, or none when the list is null
            // or empty; the icon fallback then works as in the other branches.
            String firstImageUrl = ttNativeAd.getImageList() != null && ttNativeAd.getImageList().size() > 0 ? ttNativeAd.getImageList().get(0).getImageUrl() : "";
            if (!TextUtils.isEmpty(firstImageUrl)) {
                imgUrl = firstImageUrl;
                if (!TextUtils.isEmpty(ttNativeAd.getIcon().getImageUrl())) {
                    iconUrl = ttNativeAd.getIcon().getImageUrl();
                }
            } else if (!TextUtils.isEmpty(ttNativeAd.getIcon().getImageUrl())) {
                imgUrl = ttNativeAd.getIcon().getImageUrl();
                iconUrl = ttNativeAd.getIcon().getImageUrl();
            }
            // Video mode swaps the picture for the video frame and adds the SDK view only when it
            // has no parent; an already attached view is left where it is and the frame keeps its
            // current children.
            if (ttNativeAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "HurryFinishDoneActivity-showPageAd-347-- 视频类型");
                pic.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);
                View adView = ttNativeAd.getAdView();
                if (adView != null && adView.getParent() == null) {
                    videoLayout.removeAllViews();
                    videoLayout.addView(adView);
                }
            } else {
                Logger.i(Logger.TAG, Logger.ZYTAG, "HurryFinishDoneActivity-showPageAd-359-- 普通类型");
                videoLayout.setVisibility(View.GONE);
                pic.setVisibility(View.VISIBLE);
            }
            // Same click-area rule as the other branches, with the video frame added in the plus
            // and default cases.
            List<View> clickViews = new ArrayList<>();
            if (configBean != null) {
                if (configBean.isPlusClickArea()) {
                    clickViews.add(iconIv);
                    clickViews.add(pic);
                    clickViews.add(bottomBar);
                    clickViews.add(videoLayout);
                } else if (configBean.isSuperClickArea()) {
                    clickViews.add(adContainer);
                    clickViews.add(iconIv);
                } else {
                    clickViews.add(iconIv);
                    clickViews.add(titleTv);
                    clickViews.add(descTv);
                    clickViews.add(pic);
                    clickViews.add(btnTv);
                    clickViews.add(shimmerLayout);
                    clickViews.add(videoLayout);
                }
            } else {
                clickViews.add(iconIv);
                clickViews.add(titleTv);
                clickViews.add(descTv);
                clickViews.add(pic);
                clickViews.add(btnTv);
                clickViews.add(shimmerLayout);
                clickViews.add(videoLayout);
            }
            final AdControllerInfo.DetailBean finalDetail = detail;
            // The same list is registered as both click views and creative views; onAdClicked
            // forwards to onAdCreativeClick, so either kind of click runs the same handling.
            ttNativeAd.registerViewForInteraction(adContainer, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    onAdCreativeClick(view, ad);
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    if (finalDetail != null && finalDetail.getCommonSwitch() != null && finalDetail.getCommonSwitch().size() > 0) {
                        HttpClientController.adClickListReport(null, ad.getTitle(), ad.getDescription(), finalDetail);
                        UmengBackPageReporter.umengClickClosedCycleAd(finalDetail.getAdsCode());
                    }
                    AdAvailabilityManager.get().onAdClick(adWrapper);
                    handler.sendEmptyMessage(ignoreClickMsg);
                    // Non-download ads and video-mode download ads wait for the return to the
                    // page; other download ads leave at once with exit action 5.
                    if (ttNativeAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        //非下载类广告回到页面时再跳转
                        jumpOnResume = true;
                    } else {
                        if (ttNativeAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                            jumpOnResume = true;
                        } else {
                            jumpActivity(5);
                        }
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    // Reports and the show count need commonSwitch entries, while
                    // AdAvailabilityManager records the show each time.
                    if (finalDetail != null && finalDetail.getCommonSwitch() != null && finalDetail.getCommonSwitch().size() > 0) {
                        HttpClientController.adShowListReport(null, ttNativeAd.getTitle(), ttNativeAd.getDescription(), finalDetail);
                        UmengBackPageReporter.umengShowClosedCycleAd(finalDetail.getAdsCode());
                        AdController.getInstance().updateAdShowCount(finalDetail.getAdsCode(), adWrapper.getAdParam().getAdsId());
                    }
                    AdAvailabilityManager.get().onAdShow(adWrapper, false);
                }
            });
        }
        // Shared tail for all three ad types: texts and both images are set from whatever the
        // branch chose, with the grey placeholder shown for empty URLs.
        titleTv.setText(title);
        descTv.setText(desc);
        ImageHelper.displayImage(pic, imgUrl, R.drawable.clean_ad_bg_eeeeee, this);
        ImageHelper.displayImage(iconIv, iconUrl, R.drawable.clean_ad_bg_eeeeee, this);
    }

    /**
     * Pauses a qq.e video, then sets jumpOnResume on every pause, so leaving for any other screen
     * (landing page, home screen) means the next onResume exits with action 6.
     */
    @Override
    protected void onPause() {
        doInOnPause();
        jumpOnResume = true;
        super.onPause();
    }


    /**
     * The GDT ad is resumed before the jump test; on first start jumpOnResume is still false, so
     * the ad page stays.
     */
    @Override
    protected void onResume() {
        super.onResume();
        doInOnResume();
        if (jumpOnResume) {
            jumpActivity(6);
        }
    }

    /**
     * The stored qq.e ad is destroyed and pending handler messages are dropped, so a queued
     * refreshClickMsg cannot run after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        Logger.i(Logger.TAG, "pagetrace", "CleanInsertPageActivity---onDestroy --561-- ");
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
     * Resumes the stored qq.e ad and, for pattern type 2, its video; any exception is caught and
     * only logged.
     */
    public void doInOnResume() {
        try {
            if (gdtAdData != null) {
                gdtAdData.resume();
                if (gdtAdData.getAdPatternType() == 2) {
                    gdtAdData.resumeVideo();
                }
            }
        } catch (Exception e) {
            Logger.i(Logger.TAG, "back", "CleanBackPageActivity doInOnResume e " + e.getMessage());
        }
    }

    /**
     * Destroys the stored qq.e ad; any exception is only logged so onDestroy still reaches
     * super.onDestroy.
     */
    public void doInOnDestory() {
        try {
            if (gdtAdData != null) {
                gdtAdData.destroy();
            }
        } catch (Exception e) {
            Logger.i(Logger.TAG, "back", "CleanBackPageActivity doInOnDestory e " + e.getMessage());
        }
    }

    /**
     * Pauses only the pattern type 2 video; other qq.e ads get no pause call, and exceptions are
     * only logged.
     */
    public void doInOnPause() {
        try {
            if (gdtAdData != null) {
                if (gdtAdData.getAdPatternType() == 2) {
                    gdtAdData.pauseVideo();
                }
            }
        } catch (Exception e) {
            Logger.i(Logger.TAG, "back", "CleanBackPageActivity doInOnPause e " + e.getMessage());
        }
    }


    /**
     * Handler bound to the looper of the thread that creates it, the UI thread in initViewAndData.
     * It holds the activity weakly, so delayed messages do not keep a finished activity alive, and
     * messages that arrive after the activity is collected are dropped.
     */
    static class WeakActivityHandler extends Handler {
        WeakReference<CleanOldInsertPageActivity> activityRef;

        private WeakActivityHandler(CleanOldInsertPageActivity activity) {
            activityRef = new WeakReference<CleanOldInsertPageActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().doHandlerMsg(msg);
            }
        }
    }
}
