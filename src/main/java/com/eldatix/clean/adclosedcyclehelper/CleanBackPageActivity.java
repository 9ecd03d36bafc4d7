/*
 * Shows one aggregated ad as a full page and then leaves, either to a finish page or to the main
 * screen. getContentViewId reads the intent extras and takes the ad from AdManager. It picks the
 * template layout or the self-rendered layout from that ad, and finishes at once when there is
 * none. initViewAndData then wires the views and reaches initRecommenData, which sends
 * self-rendered Baidu, GDT and TT ads to showPageAd and express ads to showTemplateAd. Every exit
 * goes through jumpActivity, whose target depends only on toWhere. A weakly referencing Handler
 * drives the button flicker loop, a short-lived click overlay and a delayed jump, and the
 * adClicked flag makes the next onResume leave the page.
 */
package com.eldatix.clean.adclosedcyclehelper;

import com.eldatix.clean.cleandone.util.CleanAdPageJumpIntentUtil;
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
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.adlibrary.AdManager;
import com.seldeno.adlibrary.bean.AdBean;
import com.seldeno.adlibrary.listener.AggAdListener;
import com.seldeno.adlibrary.util.AdListUtil;
import com.seldeno.adlibrary.view.DislikeDialog;
import com.seldeno.next.R;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.widget.fitpopupwindow.ScreenUtils;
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
import com.eldatix.clean.ads.AdExposureReporter;
import com.eldatix.clean.ads.AdInfoHelper;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.ad.AdEventStatistics;
import com.eldatix.clean.ad.AdImageUtil;
import com.eldatix.clean.ad.CleanAdConfig;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.cleandone.bean.CleanDoneConfigBean;
import com.eldatix.clean.cleandone.bean.CleanDoneIntentDataInfo;
import com.eldatix.clean.cleandone.bean.CleanPageActionBean;
import com.eldatix.clean.cleandone.util.CleanDoneAdStatistics;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.zentetix.bidding.bean.AdConfigBaseInfo.DetailBean;
import com.zentetix.bidding.bean.AdConfigBaseInfo.DetailBean.CommonSwitchBean;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.umeng.UmengAdReporter;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.view.CleanAdAppComplianceInfoView;
import com.eldatix.clean.view.CleanCircleBtnRippleView;
import com.eldatix.clean.view.templastAdView.CleanHintViewUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CleanBackPageActivity extends BaseActivity {
    private final  boolean isFullScreen=false;

    /**
     * Created at the start of initViewAndData and used by showPageAd and the ad callbacks, so it
     * stays null until then; onDestroy checks for null before clearing it.
     */
    WeakActivityHandler handler;
    ViewGroup adContainerLayout;
    NativeAdContainer nativeAdContainer;
    /**
     * Overlay made visible for two seconds after an ad click (MSG_SHOW_OUT_CLICK) and hidden again
     * by MSG_HIDE_OUT_CLICK.
     */
    private View outClickView;
    Animation btnAnimation;
    ImageView adBtnIcon;
    TextView adBtnText;
    CleanCircleBtnRippleView rippleButton;

    /**
     * Placeholder added beneath a template ad so the area is not empty before the ad renders; both
     * template listeners hide it in onAdShow.
     */
    private View hintView;

    /**
     * Assigned only in the GDT self-rendered branch of showPageAd; doInOnResume resumes it and
     * doInOnDestory destroys it, and both skip it while it is null.
     */
    private NativeUnifiedADData gdtAd; //广点通自渲染广告
    /**
     * Fetched once in getContentViewId, before any view exists, so the layout can depend on
     * whether it is a template ad; everything after reads this same instance.
     */
    private AdBean aggAd;//聚合广告
    /**
     * Ad position key passed to AdManager and AdController; getContentViewId replaces an empty
     * value with "clean_finish_page_back_adcp".
     */
    private String actionName;
    /**
     * When true, goToMainActivity starts the main activity even if it is already showing.
     */
    private boolean backToMain;
    public String pageType = "";
    String comeFrom;

    /**
     * Read from the intent; when true, the finish config is looked up by type 10012 instead of by
     * the clean content, both in getContentViewId and in showPageAd.
     */
    private boolean shortVideoAd = false;
    private String toWhere = ""; //jump2finish: 进入完成页, 其他: 进主页

    /**
     * Codes of the handler messages; doHandlerMsg ignores any other value.
     */
    private static final int MSG_SHOW_OUT_CLICK = 2;
    private static final int MSG_HIDE_OUT_CLICK = 3;
    private static final int MSG_JUMP = 4;  //跳转 主页 or 完成页
    /**
     * NORMAL and HOVER each schedule the other, so once started they alternate until the handler's
     * messages are removed.
     */
    private static final int MSG_BTN_NORMAL = 5;
    private static final int MSG_BTN_HOVER = 6;
    /**
     * Length of one flicker phase in milliseconds; a full NORMAL plus HOVER cycle takes 600 ms.
     */
    long delayMs=300;

    /**
     * Filled from the launch extras in getContentViewId and sent on unchanged by jumpToFinishDone,
     * so the finish page gets the same come-from, content, size and WeChat data.
     */
    private final CleanDoneIntentDataInfo intentData = new CleanDoneIntentDataInfo();






    /**
     * Reported with the TT template ad statistics; it stays "" unless setPageType is called.
     */
    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }


    /**
     * Runs on the handler's thread for every message that reaches a live activity; the flicker
     * cases assume adBtnIcon and adBtnText were set by showPageAd.
     */
    public void doHandlerMsg(Message message) {

        switch (message.what){
            case MSG_SHOW_OUT_CLICK:
                // The GONE check means a second click while the overlay is already up neither
                // re-shows it nor queues another hide, so it vanishes two seconds after the first
                // click.
                if (outClickView != null && outClickView.getVisibility() == View.GONE) {
                    Logger.exi("CleanAd", "CleanBackPageActivity-doHandlerMsg-85-- ignoreClick in 2s");
                    outClickView.setVisibility(View.VISIBLE);
                    outClickView.setClickable(true);
                    handler.sendEmptyMessageDelayed(MSG_HIDE_OUT_CLICK, 2000);
                }
                break;
            case MSG_HIDE_OUT_CLICK:
                // Only a VISIBLE overlay is hidden, so a stray hide message after onDestroy
                // cleanup or a manual change does nothing.
                if (outClickView != null && outClickView.getVisibility() == View.VISIBLE) {
                    Logger.exi("CleanAd", "CleanBackPageActivity-doHandlerMsg-92-- refreshClick");
                    outClickView.setVisibility(View.GONE);
                }
                break;
            case MSG_BTN_NORMAL:
                // Normal phase: plain button image, with the label's top margin at 14 dp (8 dp in
                // older mode); the hover phase uses 19 dp (12 dp), so the label moves 5 dp (4 dp)
                // each phase.
                adBtnIcon.setImageResource(R.drawable.clean_insert_ad_btn);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) adBtnText.getLayoutParams();
                // isOlderMode is inherited and selects the larger-text variant of the margins.
                if (isOlderMode) {
                    layoutParams.topMargin = DisplayUtil.dip2px(this, 8f);
                } else {
                    layoutParams.topMargin = DisplayUtil.dip2px(this, 14f);
                }
                // Width and height are reset to WRAP_CONTENT each phase so only the top margin
                // differs between the two states.
                layoutParams.height=ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width=ViewGroup.LayoutParams.WRAP_CONTENT;

                adBtnText.setLayoutParams(layoutParams);
                // Keeps the loop going; nothing but removeCallbacksAndMessages stops it, which
                // showPageAd does before starting and onDestroy does at the end.
                handler.sendEmptyMessageDelayed(MSG_BTN_HOVER,delayMs);

                break;
            case MSG_BTN_HOVER:
                // Hover phase: mirror of the normal phase with the hover image and the larger
                // margin, then it queues the normal phase.
                adBtnIcon.setImageResource(R.drawable.clean_insert_ad_btn_hover);
                ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) adBtnText.getLayoutParams();
                if (isOlderMode) {
                    layoutParams1.topMargin = DisplayUtil.dip2px(this, 12f);
                } else {
                    layoutParams1.topMargin = DisplayUtil.dip2px(this, 19f);

                }
                layoutParams1.height=ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams1.width=ViewGroup.LayoutParams.WRAP_CONTENT;
                adBtnText.setLayoutParams(layoutParams1);

                handler.sendEmptyMessageDelayed(MSG_BTN_NORMAL,delayMs);

                break;
            case MSG_JUMP:
                // Sent 800 ms after a click on a TT download ad. If adClicked is already true (set
                // by a click or by any onPause), the move off the page is left to onResume, so
                // this does nothing.
                if(!adClicked){
                    // The number is only logged by jumpActivity and does not change where it goes.
                    jumpActivity(7);

                }
                break;
        }
    }

    /**
     * Holds the activity only weakly, so delayed messages still in the queue do not keep a
     * finished activity reachable; a message that arrives after the activity is collected is
     * dropped.
     */
    static class WeakActivityHandler extends Handler {

        WeakReference<CleanBackPageActivity> activityRef;

        private WeakActivityHandler(CleanBackPageActivity inportActivity) {

            this.activityRef = new WeakReference<>(inportActivity);

        }

        @Override
        public void handleMessage(android.os.Message msg) {
            // get() is called twice; the first call guards the second against a reference already
            // cleared.
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().doHandlerMsg(msg);
            }
        }
    }

    @Override
    public int getContentViewId() {
        setStatusBarColor(com.eldatix.toutiao.R.color.transparanet);
        setStatusBarDark(true);
        // Without extras nothing is read: actionName and aggAd stay null, the plain layout is
        // returned, and initRecommenData later leaves the page through jumpActivity(2).
        if (getIntent() != null && getIntent().getExtras() != null) {
            actionName =  getIntent().getExtras().getString("clean_action", "");
            intentData.setComeFrom(getIntent().getExtras().getString("clean_comefrom"));
            intentData.setGarbageSize(getIntent().getExtras().getLong("garbageSize"));
            intentData.setmContent(getIntent().getStringExtra("clean_content"));
            intentData.setmWxData(getIntent().getStringExtra("clean_wx_to_cleandone_data"));
            comeFrom=getIntent().getStringExtra("clean_comefrom");
            // May be null; jumpActivity compares with "jump2finish".equals(...), so null simply
            // means the main screen.
            toWhere = getIntent().getExtras().getString("clean_to_where");
            backToMain = getIntent().getBooleanExtra("key_back_to_main",false);
            shortVideoAd = getIntent().getBooleanExtra("clean_short_video_ad_key",false);
            // Short-video launches count one use of the type-10012 finish config here, once per
            // page creation.
            if(shortVideoAd) {
                CleanDoneConfigBean bean = CleanAdManager.getInstance().getFinishConfigBeanByType(10012);
                CleanAdConfig.updateFinishUsageCount(bean);
            }
            if (TextUtil.isEmpty(actionName)) {
                actionName = "clean_finish_page_back_adcp";
            }

            // Removes the ad from the manager now so the layout choice below and all later
            // rendering use the same AdBean.
            aggAd = AdManager.get().getAd(4, actionName, true, true);//需要先取出本次要展示的广告为了做模板判断
            if (null == aggAd ) {
                // With no ad the activity asks to finish, but a layout id must still be returned,
                // so the plain ad layout is used.
                finish();
                return com.eldatix.toutiao.R.layout.clean_insirt_page_ad;
            } else {

                LogUtils.i("CleanAd", "CleanInsertPageActivity getContentViewId 取出广告 aggAd =  " + aggAd);
                // Template ads need the green template layout, which holds the express-ad
                // container; all other ads fall through to the self-rendered layout.
                if (aggAd.isOriginAdTemplate()) {
                    LogUtils.i("CleanAd", "CleanInsertPageActivity getContentViewId 走模版广告布局 ");
                    return com.eldatix.toutiao.R.layout.clean_insirt_page_ad_green_template;
                }
            }
        }

        return com.eldatix.toutiao.R.layout.clean_insirt_page_ad;

    }



    @Override
    public void initViewAndData() {
        // Must come before initIntentData, because showPageAd clears this handler and posts to it
        // straight away.
        handler = new WeakActivityHandler(this);
        final View statusBarView =   findViewById(com.eldatix.toutiao.R.id.v_statusbar);
        if (statusBarView != null) {
            ImmersionBar.with(this);
            ImmersionBar.setStatusBarView(this, statusBarView);
        }
        outClickView = obtainView(com.eldatix.toutiao.R.id.v_out_click);
        rippleButton = (CleanCircleBtnRippleView) obtainView(com.eldatix.toutiao.R.id.fl_btn);
        if (rippleButton != null) {
            // Extra bottom padding for the button: 30 dp on long screens, otherwise 10 dp when a
            // navigation bar is present, and the layout default in any other case.
            if (AppUtil.isLongScreen()) {
                int bottom = DisplayUtil.dip2px(getApplicationContext(), 30);
                rippleButton.setPadding(rippleButton.getPaddingLeft(),rippleButton.getPaddingTop(),rippleButton.getPaddingRight(),bottom);
            }else if(AppUtil.hasNavBar(this)) {
                int bottom = DisplayUtil.dip2px(getApplicationContext(), 10);
                rippleButton.setPadding(rippleButton.getPaddingLeft(),rippleButton.getPaddingTop(),rippleButton.getPaddingRight(),bottom);
            }
        }
        View closeBtn = obtainView(com.eldatix.toutiao.R.id.iv_ad_close);
        if(closeBtn != null) {
            // The close button always leaves through jumpActivity, so its target follows toWhere
            // just like the back key.
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpActivity(1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }





        // Loading the ad needs the handler and the views above, so it runs after them.
        initIntentData();

        if (isOlderMode) {
            // Larger text only for self-rendered ads, because the template layout does not use
            // these title, description and button views.
            if (aggAd != null && !aggAd.isOriginAdTemplate()) {
                TextView titleTv = ((TextView) obtainView(com.eldatix.toutiao.R.id.tv_ad_title));
                TextView descTv = ((TextView) obtainView(com.eldatix.toutiao.R.id.tv_ad_desc));
                TextView btnTv = ((TextView) obtainView(R.id.tv_ad_btn));


                // Single-argument setTextSize is in scaled pixels: title 28 sp, description 22 sp,
                // button 26 sp.
                titleTv.setTextSize(28);
                descTv.setTextSize(22);
                btnTv.setTextSize(26);
                View adBtnArrow=  obtainView(R.id.iv_ad_btn_go);
                // The arrow gets an 8 dp bottom margin in older mode to line up with the larger
                // button text.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) obtainView(R.id.iv_ad_btn_go).getLayoutParams();
                layoutParams.bottomMargin=DisplayUtil.dip2px(this,8);
                adBtnArrow.setLayoutParams(layoutParams);
            }
        }
    }


        /**
         * Only logs and forwards to initRecommenData.
         */
        private void initIntentData() {
        Logger.exi("back","CleanBackPageActivity initIntentData  ");
        initRecommenData();
    }

    /**
     * 加载广告
     */
    public void initRecommenData() {
        Logger.exi("handler","CleanBackPageActivity---initRecommenData --133-- add ");
        AdConfigBaseInfo adConfigBaseInfo = AdController.getInstance().getAdConfigBaseInfoList(actionName);
        if (aggAd != null && aggAd.getOriginAd() != null) {
            DetailBean bean = null;
            if (adConfigBaseInfo != null && adConfigBaseInfo.getDetail() != null) {
                bean = adConfigBaseInfo.getDetail();
            }
            // Fallback when the server config has no detail: a bean holding the position code, the
            // ad param's id and source, and a one-entry switch list with the ad's ads id. That
            // single entry is enough for the switch-list checks in showPageAd.
            if (bean == null) {
                bean = new DetailBean();
                if (aggAd != null && aggAd.getAdParam() != null) {
                    bean.setAdsCode(actionName);
                    bean.setId(aggAd.getAdParam().getId());
                    bean.setResource(aggAd.getAdParam().getSource());
                    List<CommonSwitchBean> list = new ArrayList<>();
                    CommonSwitchBean switchBean = new CommonSwitchBean();
                    switchBean.setAdsId(aggAd.getAdParam().getAdsId());
                    list.add(switchBean);
                    bean.setCommonSwitch(list);
                    bean.setResource(aggAd.getAdParam().getSource());
                }
            }

            if (aggAd != null) {
                // Baidu, GDT unified and TT feed ads are drawn by this page; TT and GDT express
                // ads come with their own view.
                if (aggAd.getOriginAd() instanceof NativeResponse
                        || aggAd.getOriginAd() instanceof NativeUnifiedADData
                        || aggAd.getOriginAd() instanceof TTNativeAd) {
                    //自渲染广告
                    showPageAd(aggAd,bean);
                } else if (aggAd.getOriginAd() instanceof TTNativeExpressAd || aggAd.getOriginAd() instanceof NativeExpressADView) {
                    //模板广告
                    showTemplateAd(aggAd,bean);
                }
            }
        } else {
            // No ad or no SDK object means nothing to show, so the page is left straight away.
            jumpActivity(2);
        }
    }



    /**
     * Set by ad clicks and by every onPause. onResume leaves the page when it is true, and
     * MSG_JUMP skips its jump when it is true.
     */
    boolean adClicked=false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and always goes through jumpActivity, so the system default of
        // just closing this page never happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            jumpActivity(2);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Single exit point for every path: "jump2finish" opens the finish page, any other value
     * (including null) goes to the main screen; type is written only to the log.
     */
    private void jumpActivity(int type) {
        Logger.exi("back","CleanBackPageActivity jumpActivity type " + type);
        if ("jump2finish".equals(toWhere)) {
            Logger.exi("CleanAd", "CleanBackPageActivity-getOut-257--");
            jumpToFinishDone();
        } else {
            Logger.exi("CleanAd", "CleanBackPageActivity-getOut-260--");
            goToMainActivity();
        }
    }

    private void goToMainActivity() {
        // The main activity is started only when it is not currently visible, or when backToMain
        // asks for it anyway; this page is finished in both cases.
        if (!FragmentViewPagerMainActivity.isMainPageVisible || backToMain) {
            Intent intent = new Intent();
            intent.setClass(this, FragmentViewPagerMainActivity.class);
            startActivity(intent);
        }
        // Must follow startActivity and precede finish so the exit plays as a slide to the right.
        overridePendingTransition(0, com.eldatix.toutiao.R.anim.slide_out_to_right);
        finish();
    }

    private void jumpToFinishDone(){
        Intent intent = new Intent();
        // The finish config is looked up by the clean content and passed to the util, which sets
        // the target activity on the intent.
        CleanDoneConfigBean config = CleanAdManager.getInstance().getFinishConfigBeanByContent(intentData.getmContent());
        CleanPageActionBean cleanPageActionBean = new CleanPageActionBean();
        cleanPageActionBean.setmComeFrom(intentData.getComeFrom());
        cleanPageActionBean.setmContent(intentData.getmContent());
        cleanPageActionBean.setGarbageSize(intentData.getGarbageSize());

        CleanAdPageJumpIntentUtil.jumpWhichTypeFinishDoneActivity(cleanPageActionBean, intent, this, config);
        // The same extras this page received are copied onto the outgoing intent.
        intent.putExtra("clean_comefrom", intentData.getComeFrom());
        intent.putExtra("clean_content", intentData.getmContent());
        intent.putExtra("garbageSize", intentData.getGarbageSize());
        // WeChat data is forwarded only when it is longer than two characters; for example, a
        // two-character "{}" is dropped.
        if (!TextUtils.isEmpty(intentData.getmWxData()) && intentData.getmWxData().length() > 2) {
            intent.putExtra("clean_wx_to_cleandone_data", intentData.getmWxData());
        }
        startActivity(intent);
        finish();
    }

    private void finishToMain(){
        if (!FragmentViewPagerMainActivity.isMainPageVisible) {
            Intent intent = new Intent();
            intent.setClass(this, FragmentViewPagerMainActivity.class);
            startActivity(intent);
        }
        finish();
    }


    public void startBtnAnim(){
        // Starts the flicker loop with the hover phase; doHandlerMsg then alternates every
        // delayMs.
        handler.sendEmptyMessage(MSG_BTN_HOVER);
    }

    private void showTemplateAd(AdBean adBean,DetailBean detailBean) {
        // Attaches the SDK's ready-made ad view to the video container above a hint placeholder
        // and hooks show, click, fail and close callbacks to statistics and exits.
        Logger.exi("CleanAd", "CleanBackPageActivity-showTemplateAd-251--");
        FrameLayout contain = (FrameLayout) findViewById(com.eldatix.toutiao.R.id.clean_recommend_tt_video_frly);
        // Without the container this returns early: nothing is shown, no exposure is reported and
        // the page does not leave by itself.
        if (contain == null) {
            return;
        }
        contain.setVisibility(View.VISIBLE);
        // Clears anything left in the container so only the hint and this ad end up in it.
        contain.removeAllViews();

        if (adBean.getOriginAd() instanceof TTNativeExpressAd) {
            Logger.exi("CleanAd", "CleanBackPageActivity-showTemplateAd-259--");

            TTNativeExpressAd ttNativeExpressAd = (TTNativeExpressAd) adBean.getOriginAd();
            if (ttNativeExpressAd.getExpressAdView() != null) {
                // A View can have only one parent, so the express view is taken out of any earlier
                // parent first; note this empties that whole parent, not just this view.
                ViewParent parent = ttNativeExpressAd.getExpressAdView().getParent();
                if (parent != null && parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeAllViews();
                }
                CleanHintViewUtil viewUtil = new CleanHintViewUtil();
                hintView = viewUtil.getTTTempAdHintView(CleanBackPageActivity.this);
                // The hint goes in first so the centred ad view sits on top of it once added.
                contain.addView(hintView);
                contain.addView(ttNativeExpressAd.getExpressAdView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            //处理dislike
            if (ttNativeExpressAd.getDislikeInfo() != null) {
                List<FilterWord> wordList = ttNativeExpressAd.getDislikeInfo().getFilterWords();
                // The dislike dialog is set only when the ad offers filter words; picking any word
                // leaves the page.
                if (wordList != null && !wordList.isEmpty()) {
                    DislikeDialog dislikeDialog = new DislikeDialog(this, wordList);
                    dislikeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClickListener() {
                        @Override
                        public void onItemClick(FilterWord filterWord) {
                            LogUtils.i("lisi", "点击 " + filterWord.getName());
                            jumpActivity(102);
                        }
                    });
                    ttNativeExpressAd.setDislikeDialog(dislikeDialog);
                }
            }

            adBean.setAdListener(new AggAdListener() {
                @Override
                public void onAdShow() {
                    // The ad is now visible, so the placeholder under it is hidden.
                    if (hintView != null) {
                        hintView.setVisibility(View.INVISIBLE);
                    }

                    Logger.exi("CleanAd", "CleanBackPageActivity onAdShow TTNativeExpressAd show ");
                    AdManager.get().onAdShow(adBean, true);
                    if (detailBean != null) {
                        // Show counting needs a DetailBean; the statistics calls next take it as
                        // given, null included.
                        CleanAdManager.getInstance().updateAdShowCount(detailBean.getAdsCode(), adBean.getAdParam().getAdsId());
                    }
                    CleanDoneAdStatistics.adStatisticsReport(detailBean, adBean, 0);
                    CleanDoneAdStatistics.showRecommendAdStatic(detailBean, false, getApplicationContext(), intentData.getmContent(), intentData.getComeFrom(), getPageType());
                    AdEventStatistics.statisticTouTiaoShow(adBean);

                }

                @Override
                public void onAdClick() {

                    Logger.exi("CleanAd", "CleanBackPageActivity onAdShow TTNativeExpressAd click ");
                    AdManager.get().onAdClick(adBean);
                    CleanDoneAdStatistics.adStatisticsReport(detailBean, adBean, 1);
                    CleanDoneAdStatistics.showRecommendAdStatic(detailBean, true, getApplicationContext(), intentData.getmContent(), intentData.getComeFrom(), getPageType());
                    AdEventStatistics.statisticTouTiaoClick(adBean);
                    // Only clicks with interaction type 4 and image mode other than 5 leave the
                    // page at once; other clicks keep it open and leave on the next resume.
                    if (ttNativeExpressAd.getImageMode() != 5 &&  ttNativeExpressAd.getInteractionType() == 4) {
                        jumpActivity(102);
                    }
                }

                @Override
                public void onAdFail() {
                    // A failure to render leaves the page, so the user is never stuck on an empty
                    // container.
                    jumpActivity(102);
                }

                @Override
                public void onAdClose() {

                }
            });

        } else if (adBean.getOriginAd() instanceof NativeExpressADView) {
            Logger.exi("CleanAd", "CleanBackPageActivity-showTemplateAd-309--");

            NativeExpressADView gdtNativenExpressAd = (NativeExpressADView) adBean.getOriginAd();
            // The GDT express ad is itself the View, so only it is removed from its old parent,
            // unlike the TT branch.
            if (gdtNativenExpressAd.getParent() != null) {
                ((ViewGroup) gdtNativenExpressAd.getParent()).removeView(gdtNativenExpressAd);
            }

            CleanHintViewUtil viewUtil = new CleanHintViewUtil();
            hintView = viewUtil.getGdtTempAdHintView(CleanBackPageActivity.this);

            contain.addView(hintView);

            contain.addView(gdtNativenExpressAd);

            // Rendering is requested after the view is attached; the show callback follows once
            // the SDK has drawn it.
            gdtNativenExpressAd.render();
            adBean.setAdListener(new AggAdListener() {
                @Override
                public void onAdShow() {
                    if (hintView != null) {
                        hintView.setVisibility(View.INVISIBLE);
                    }
                    AdManager.get().onAdShow(adBean,false);
                    if (detailBean != null) {
                        CleanAdManager.getInstance().updateAdShowCount(detailBean.getAdsCode(), adBean.getAdParam().getAdsId());
                    }
                    AdEventStatistics.statisticGDTShow(adBean);
                    CleanDoneAdStatistics.adStatisticsReport(detailBean, adBean, 0);
                }

                @Override
                public void onAdClick() {

                    AdManager.get().onAdClick(adBean);
                    AdEventStatistics.statisticGDTClick(adBean);
                    CleanDoneAdStatistics.adStatisticsReport(detailBean, adBean, 1);

                }

                @Override
                public void onAdFail() {
                    jumpActivity(102);

                }


                @Override
                public void onAdClose() {
                    jumpActivity(102);

                }
            });

        }
        // Exposure is reported for both template kinds as soon as the views are attached, without
        // waiting for the SDK's show callback.
        AdExposureReporter.adExposure(detailBean, adBean.getAdParam(), null, null, null, null, false);
    }

    private void showPageAd(AdBean adBean,DetailBean detailBean){
        // Fills the self-rendered layout from a Baidu, GDT or TT feed ad, registers click areas
        // and reports shows. Title, description and image URLs are collected per SDK and applied
        // at the end.
        Logger.exi("handler","CleanBackPageActivity---showPageAd --256-- handler remove");


        // Clears any queued flicker or overlay messages so the loop started below does not run
        // twice.
        handler.removeCallbacksAndMessages(null);
        final TextView adTitleTv = (TextView) obtainView(com.eldatix.toutiao.R.id.tv_ad_title);
        adBtnText = (TextView) obtainView(R.id.tv_ad_btn);
        final TextView adDescTv = (TextView) obtainView(com.eldatix.toutiao.R.id.tv_ad_desc);
        final ImageView goBtn = (ImageView) findViewById(R.id.iv_ad_btn_go);
        adBtnIcon = (ImageView) findViewById(R.id.iv_ad_btn);

        final View contain1 =   findViewById(com.eldatix.toutiao.R.id.fl_contain1);
        final View centerIcon =   findViewById(com.eldatix.toutiao.R.id.fl_center_icon);
        final View contain2 =   findViewById(com.eldatix.toutiao.R.id.fl_contain2);
        final View contain3 =   findViewById(com.eldatix.toutiao.R.id.fl_contain3);

        final CleanAdAppComplianceInfoView appInfoView=(CleanAdAppComplianceInfoView)findViewById(com.eldatix.toutiao.R.id.appInfoView);
        //点击跳转动画
        startBtnAnim();

        final ImageView adImg = (ImageView) obtainView(com.eldatix.toutiao.R.id.iv_ad_pic);
        final View superToolBar = (View) findViewById(com.eldatix.toutiao.R.id.fl_toolbar);
        final View centerImg = (View) findViewById(com.eldatix.toutiao.R.id.fl_center_img);
        FrameLayout contain = (FrameLayout) obtainView(com.eldatix.toutiao.R.id.clean_recommend_tt_video_frly);//视频播放

        adContainerLayout = (ViewGroup) obtainView(com.eldatix.toutiao.R.id.rl_ad_all);
        // The click-area settings come from the type-10012 config for short-video launches and
        // otherwise from the config matching the clean content.
        CleanDoneConfigBean intimeConfig = null;
        if (shortVideoAd) {
            intimeConfig = CleanAdManager.getInstance().getFinishConfigBeanByType(10012);
        } else {
            intimeConfig = CleanAdManager.getInstance().getFinishConfigBeanByContent(intentData.getmContent());
        }
        nativeAdContainer = (NativeAdContainer) obtainView(com.eldatix.toutiao.R.id.native_ad_container);
        nativeAdContainer.setVisibility(View.VISIBLE);
        ImageView adIcon = (ImageView) obtainView(com.eldatix.toutiao.R.id.iv_ad_icon);
        ImageView adLogo = (ImageView) obtainView(com.eldatix.toutiao.R.id.iv_ad_logo);
        MediaView gdtMediaView = (MediaView) obtainView(com.eldatix.toutiao.R.id.gdt_media_view);
        ImageView gdtPlayIconiv = (ImageView) obtainView(com.eldatix.toutiao.R.id.gdt_media_playicon_iv);

        // Ad info is refreshed only when the config has at least one switch entry.
        if (detailBean != null) {
            if (detailBean.getCommonSwitch() != null && detailBean.getCommonSwitch().size() > 0) {
                AdInfoHelper.refreshAdInfo(detailBean, adBean.getAdParam());
            }
        }

        String title = "";
        String desc = "";
        String iconUrl = "";
        String adUrl = "";
        if (adBean.getOriginAd() instanceof NativeResponse) {
            //百度
            final NativeResponse nativeResponse = (NativeResponse) adBean.getOriginAd();
            adLogo.setImageResource(com.eldatix.toutiao.R.drawable.clean_baidu_logo);
            // For Baidu the description is shown as the title. Example: desc "A", title "B" gives
            // title "A" and description "B"; with no description, the title fills both; with
            // neither, both stay "".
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
            }

            // Download ads read "open" when the package is installed and "download" otherwise;
            // non-download ads read "view".
            if (nativeResponse.isNeedDownloadApp()) {
                if (AppUtil.isAppInstalled(CleanAppApplication.getInstance(), nativeResponse.getAppPackage())) {
                    adBtnText.setText("点击打开");
                } else {
                    adBtnText.setText("点击下载");
                }
            } else {
                adBtnText.setText("点击查看");
            }
            // The main image wins and the icon falls back to it. Example: image X with no icon
            // shows X in both; icon Y with no image shows Y in both; with neither, both URLs stay
            // "".
            if (TextUtils.isEmpty(nativeResponse.getImageUrl())) {
                if (TextUtils.isEmpty(nativeResponse.getIconUrl())) {
                    adUrl = "";
                } else {
                    adUrl = nativeResponse.getIconUrl();
                    iconUrl = nativeResponse.getIconUrl();
                }
            } else {
                adUrl = nativeResponse.getImageUrl();
                // The picture view is resized to the main image's width and height only when there
                // is a main image.
                AdImageUtil.adaptSelfRenderingImageWithWidth(adImg,nativeResponse.getMainPicWidth(),nativeResponse.getMainPicHeight(), false);
                if (TextUtils.isEmpty(nativeResponse.getIconUrl())) {
                    iconUrl = nativeResponse.getImageUrl();
                } else {
                    iconUrl = nativeResponse.getIconUrl();
                }

            }

            // For Baidu, impression, show statistics and show count are all recorded right away,
            // not in a callback.
            nativeResponse.recordImpression(adContainerLayout);

            if (detailBean != null) {
                UmengAdReporter.umengShowClosedCycleAd(detailBean.getAdsCode());
            }
            UmengAdReporter.reportBackPageAd(CleanBackPageActivity.this, intentData.getmContent(), UmengAdReporter.TYPE_SHOW);
            AdManager.get().onAdShow(adBean,false);
            if (detailBean != null) {
                CleanAdManager.getInstance().updateAdShowCount(detailBean.getAdsCode(), adBean.getAdParam().getAdsId());
            }
            if (adContainerLayout != null) {

                // One listener shared by all click views. Download ads leave at once through
                // jumpActivity(3); other ads set adClicked so that coming back from the landing
                // page leaves the page.
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            nativeResponse.handleClick(v, AdListUtil.isBaiduLimitedOpen());
                            AdManager.get().onAdClick(adBean);
                            HttpClientController.adClickListReport(nativeResponse.getAppPackage(), nativeResponse.getTitle(), nativeResponse.getDesc(), nativeResponse.getImageUrl(), detailBean);
                            UmengAdReporter.reportBackPageAd(CleanBackPageActivity.this, intentData.getmContent(), UmengAdReporter.TYPE_CLICK);
                            if (nativeResponse.isNeedDownloadApp()) {
                                jumpActivity(3);
                            } else {
                                adClicked = true;
                            }

                        if (detailBean != null) {
                            UmengAdReporter.umengClickClosedCycleAd(detailBean.getAdsCode());
                        }
                        // Shows the overlay for two seconds after each click.
                        handler.sendEmptyMessage(MSG_SHOW_OUT_CLICK);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                };
                adIcon.setOnClickListener(clickListener);
                adTitleTv.setOnClickListener(clickListener);
                adDescTv.setOnClickListener(clickListener);
                adImg.setOnClickListener(clickListener);
                adBtnText.setOnClickListener(clickListener);
                adBtnIcon.setOnClickListener(clickListener);
                goBtn.setOnClickListener(clickListener);

                // Neither option keeps clicks on the core ad views; "plus" adds the four
                // containers, and "super" adds the toolbar as well. The go arrow is clickable only
                // in this Baidu branch.
                if (intimeConfig != null) {
                    if (intimeConfig.isPlusClickArea()) {
                        contain1.setOnClickListener(clickListener);
                        centerIcon.setOnClickListener(clickListener);
                        contain2.setOnClickListener(clickListener);
                        contain3.setOnClickListener(clickListener);
                    } else if (intimeConfig.isSuperClickArea()) {
                        superToolBar.setOnClickListener(clickListener);
                        contain1.setOnClickListener(clickListener);
                        centerIcon.setOnClickListener(clickListener);
                        contain2.setOnClickListener(clickListener);
                        contain3.setOnClickListener(clickListener);
                    }
                }
            }

            // The show list report is sent whether or not adContainerLayout was found.
            HttpClientController.adShowListReport(nativeResponse.getAppPackage(), nativeResponse.getTitle(), nativeResponse.getDesc(), nativeResponse.getImageUrl(), detailBean);

        } else if (adBean.getOriginAd() instanceof NativeUnifiedADData) {
            gdtAd = (NativeUnifiedADData) adBean.getOriginAd();
            adLogo.setImageResource(com.eldatix.toutiao.R.drawable.clean_gdt_logo);

            // For GDT the normal order holds: title first, with the description as the fallback
            // for both fields.
            if (!TextUtils.isEmpty(gdtAd.getTitle())) {
                title = gdtAd.getTitle();
                if (!TextUtils.isEmpty(gdtAd.getDesc())) {
                    desc = gdtAd.getDesc();
                } else {
                    desc = "";
                }
            } else if (!TextUtils.isEmpty(gdtAd.getDesc())) {
                title = gdtAd.getDesc();
                desc = gdtAd.getDesc();
            }

            if (gdtAd.isAppAd()) {
                if (gdtAd.getAppStatus() == 1) {//1 已安装
                    adBtnText.setText("点击打开");
                } else {
                    adBtnText.setText("点击下载");
                }
            } else {
                adBtnText.setText("点击查看");
            }


            NativeUnifiedADAppMiitInfo appMiitInfo= gdtAd.getAppMiitInfo();
            if (appMiitInfo != null) {
                if (appInfoView != null) {
                    // For app ads that are not installed, the app's compliance details replace the
                    // GDT logo.
                    if (gdtAd.getAppStatus() != 1) {
                        appInfoView.setVisibility(View.VISIBLE);
                        appInfoView.setAppName(appMiitInfo.getAppName());
                        appInfoView.setPrivacyAgreement(appMiitInfo.getPrivacyAgreement());
                        appInfoView.setAuthorName(appMiitInfo.getAuthorName());
                        appInfoView.setAppVersion(appMiitInfo.getVersionName());
                        appInfoView.setPermissionsUrl(appMiitInfo.getPermissionsUrl());
                        appInfoView.setAdvertiser(0);
                        appInfoView.initValue();
                        adLogo.setVisibility(View.GONE);
                    }

                }
            }

            if (TextUtils.isEmpty(gdtAd.getImgUrl())) {
                if (TextUtils.isEmpty(gdtAd.getIconUrl())) {
                    adUrl = "";
                } else {
                    adUrl = gdtAd.getIconUrl();
                    iconUrl = gdtAd.getIconUrl();
                }
            } else {
                adUrl = gdtAd.getImgUrl();
                AdImageUtil.adaptSelfRenderingImageWithWidth(adImg,gdtAd.getPictureWidth(),gdtAd.getPictureHeight(),false);
                if (TextUtils.isEmpty(gdtAd.getIconUrl())) {
                    iconUrl = gdtAd.getImgUrl();
                } else {
                    iconUrl = gdtAd.getIconUrl();
                }

            }

            // Binding happens only when all three views exist; with no container, the ad shows
            // text and image but has no click areas.
            if (adContainerLayout != null && gdtAd != null && nativeAdContainer != null) {
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(adIcon);
                clickableViews.add(adTitleTv);
                clickableViews.add(adDescTv);
                clickableViews.add(adImg);
                clickableViews.add(adBtnText);
                clickableViews.add(adBtnIcon);
                if (intimeConfig != null) {
                    if (intimeConfig.isPlusClickArea()) {
                        clickableViews.add(contain1);
                        clickableViews.add(centerIcon);
                        clickableViews.add(contain2);
                        clickableViews.add(contain3);
                    } else if (intimeConfig.isSuperClickArea()) {
                        clickableViews.add(superToolBar);
                        clickableViews.add(contain1);
                        clickableViews.add(centerIcon);
                        clickableViews.add(contain2);
                        clickableViews.add(contain3);
                    }
                }

                FrameLayout.LayoutParams container = new FrameLayout.LayoutParams(0, 0);
                final NativeUnifiedADData finalGdtAd = gdtAd;
                gdtAd.bindAdToView(this, nativeAdContainer, container, clickableViews);
                // The show counter is bumped at bind time, while the Umeng and list reports wait
                // for onADExposed.
                AdManager.get().onAdShow(adBean,false);
                if (detailBean != null) {
                    CleanAdManager.getInstance().updateAdShowCount(detailBean.getAdsCode(), adBean.getAdParam().getAdsId());
                }
                gdtAd.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        UmengAnalytics.onEvent(CleanBackPageActivity.this, "clean_gdtcpchecking_thesame_show_strip");
                        UmengAdReporter.reportBackPageAd(CleanBackPageActivity.this, intentData.getmContent(), UmengAdReporter.TYPE_SHOW);
                        // List and closed-cycle reports need a config with at least one switch
                        // entry; the Umeng back-page report is sent either way.
                        if (!(detailBean == null || detailBean.getCommonSwitch() == null || detailBean.getCommonSwitch().size() <= 0)) {
                            HttpClientController.adShowListReport(null, finalGdtAd.getTitle(), finalGdtAd.getDesc(), finalGdtAd.getImgUrl(), detailBean);
                            UmengAdReporter.umengShowClosedCycleAd(detailBean.getAdsCode());
                        }

                    }

                    @Override
                    public void onADClicked() {
                        if (!(detailBean == null || detailBean.getCommonSwitch() == null || detailBean.getCommonSwitch().size() <= 0)) {
                            HttpClientController.adClickListReport(null, finalGdtAd.getTitle(), finalGdtAd.getDesc(), finalGdtAd.getImgUrl(), detailBean);
                            UmengAdReporter.umengClickClosedCycleAd(detailBean.getAdsCode());
                        }
                        UmengAdReporter.reportBackPageAd(CleanBackPageActivity.this, intentData.getmContent(), UmengAdReporter.TYPE_CLICK);
                        AdManager.get().onAdClick(adBean);
                        handler.sendEmptyMessage(MSG_SHOW_OUT_CLICK);
                        // Non-app ads, and app ads of pattern type 2, set adClicked so the next
                        // resume leaves the page.
                        if (!finalGdtAd.isAppAd()) {
                            adClicked = true;
                        } else if (finalGdtAd.getAdPatternType() == 2) {
                            adClicked = true;
                        }

                    }

                    @Override
                    public void onADError(AdError adError) {
                    }

                    @Override
                    public void onADStatusChanged() {
                    }
                });

                // Pattern type 2 with all media views present: the media view and play icon
                // replace the still image, and playback is set to start automatically under any
                // network.
                if (gdtAd.getAdPatternType() == 2 && adImg != null && gdtMediaView != null && gdtPlayIconiv != null) {

                    Logger.exi("CleanAd", "CleanHeadAdView-getGDTSelfRenderClick-741-- ");
                    final MediaView finalGdtMediaView = gdtMediaView;
                    final ImageView finalGdtPlayIconiv = gdtPlayIconiv;
                    finalGdtMediaView.setVisibility(View.VISIBLE);
                    finalGdtPlayIconiv.setVisibility(View.VISIBLE);
                    adImg.setVisibility(View.INVISIBLE);
                    VideoOption.Builder builder = new VideoOption.Builder();
                    builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
                    gdtAd.bindMediaView(finalGdtMediaView, builder.build(),
                            new NativeADMediaListener() {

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
                                    // Once the video is loaded the play icon is hidden and the
                                    // video stays in front of the image.
                                    finalGdtMediaView.setVisibility(View.VISIBLE);
                                    finalGdtPlayIconiv.setVisibility(View.GONE);
                                    adImg.setVisibility(View.INVISIBLE);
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
                                    // Completion and errors both go back to the still image and
                                    // hide the media view and play icon.
                                    finalGdtMediaView.setVisibility(View.GONE);
                                    finalGdtPlayIconiv.setVisibility(View.GONE);
                                    adImg.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onVideoClicked() {

                                }

                                @Override
                                public void onVideoError(AdError adError) {
                                    finalGdtMediaView.setVisibility(View.GONE);
                                    finalGdtPlayIconiv.setVisibility(View.GONE);
                                    adImg.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onVideoStop() {

                                }
                            });
                }
            }
            // Exposure is reported once per render, outside the bind check, with the GDT text and
            // image URL.
            AdExposureReporter.adExposure(detailBean, adBean.getAdParam(), gdtAd.getTitle(), gdtAd.getDesc(), gdtAd.getImgUrl(), null, false);
            UmengAnalytics.onEvent(CleanBackPageActivity.this, "clean_gdtcpchecking_show_strip");

        } else if (adBean.getOriginAd() instanceof TTNativeAd) {
            adLogo.setImageResource(com.eldatix.toutiao.R.drawable.clean_toutiao_logo);
            final TTNativeAd ttNativeAd = (TTNativeAd) adBean.getOriginAd();
            // Title first; the description fills the description field, and with no title it fills
            // both fields.
            if (!TextUtils.isEmpty(ttNativeAd.getTitle())) {
                title = ttNativeAd.getTitle();
                if (!TextUtils.isEmpty(ttNativeAd.getTitle())) {
                    desc = ttNativeAd.getDescription();
                } else {
                    desc = "";
                }
            } else if (!TextUtils.isEmpty(ttNativeAd.getDescription())) {
                title = ttNativeAd.getDescription();
                desc = ttNativeAd.getDescription();
            }

            // Interaction type 4 gets the "download" label; every other type gets "view".
            if (ttNativeAd.getInteractionType() == 4) {
                adBtnText.setText("点击下载");
            } else {
                adBtnText.setText("点击查看");
            }
            // An empty image list or a null icon is treated as an empty URL.
            final TTImage ttImage = (ttNativeAd.getImageList() != null && !ttNativeAd.getImageList().isEmpty()) ? ttNativeAd.getImageList().get(0) : null;
            final String ttImageUrl = ttImage != null ? ttImage.getImageUrl() : null;
            String ttIconUrl = ttNativeAd.getIcon() != null ? ttNativeAd.getIcon().getImageUrl() : null;
            if (TextUtils.isEmpty(ttImageUrl)) {
                if (TextUtils.isEmpty(ttIconUrl)) {
                    adUrl = "";
                } else {
                    adUrl = ttIconUrl;
                    iconUrl = ttIconUrl;
                }
            } else {
                adUrl = ttImageUrl;
                // Image mode 5 plays a video instead of the still picture, so the picture view is
                // not resized to the image.
                if(ttNativeAd.getImageMode() != 5){
                    AdImageUtil.adaptSelfRenderingImageWithWidth(adImg,ttImage.getWidth(),ttImage.getHeight(),false);
                }
                // Unlike the Baidu and GDT branches, a missing icon is not replaced by the main
                // image, so iconUrl stays "".
                if (!TextUtils.isEmpty(ttIconUrl)) {
                    iconUrl = ttIconUrl;
                }

            }

            // Video mode puts the SDK's ad view in the container at 16:9. Example: a 1080 px wide
            // screen gives a height of 1080 / 1.7777778 = 607 px. An ad view that already has a
            // parent is left where it is.
            if (ttNativeAd.getImageMode() == 5) {
                Logger.exi("CleanAd", "HurryFinishDoneActivity-showPageAd-347-- 视频类型");
                adImg.setVisibility(View.GONE);
                contain.setVisibility(View.VISIBLE);

                View adView = ttNativeAd.getAdView();

                if (adView != null) {
                    if (adView.getParent() != null) {

                    } else {
                        contain.removeAllViews();
                        contain.addView(adView);
                        ViewGroup.LayoutParams params = contain.getLayoutParams();
                        params.height = (int) (ScreenUtils.getScreenWidth(CleanAppApplication.getInstance()) / 1.7777778F);
                        contain.setLayoutParams(params);
                    }
                }
            } else {
                Logger.exi("CleanAd", "HurryFinishDoneActivity-showPageAd-359-- 普通类型");
                contain.setVisibility(View.GONE);
                adImg.setVisibility(View.VISIBLE);
            }

            // The video container is clickable too, which only this TT branch does.
            List<View> clickViews = new ArrayList<>();
            clickViews.add(adIcon);
            clickViews.add(adTitleTv);
            clickViews.add(adDescTv);
            clickViews.add(adImg);
            clickViews.add(adBtnText);
            clickViews.add(adBtnIcon);
            clickViews.add(contain);
            if (intimeConfig != null) {
                if (intimeConfig.isPlusClickArea()) {
                    clickViews.add(contain1);
                    clickViews.add(centerIcon);
                    clickViews.add(contain2);
                    clickViews.add(contain3);
                } else if (intimeConfig.isSuperClickArea()) {
                    clickViews.add(superToolBar);
                    clickViews.add(contain1);
                    clickViews.add(centerIcon);
                    clickViews.add(contain2);
                    clickViews.add(contain3);
                }
            }

            // Counted as shown before registration; the show count itself is updated later in
            // onAdShow.
            AdManager.get().onAdShow(adBean,false);
            // The same list is passed as both the normal and the creative click views, so every
            // listed view gives the same click handling.
            ttNativeAd.registerViewForInteraction(adContainerLayout, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    // Plain clicks go through the creative handler, so both kinds report and exit
                    // alike.
                    onAdCreativeClick(view, ad);
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    if (!(detailBean == null || detailBean.getCommonSwitch() == null || detailBean.getCommonSwitch().size() <= 0)) {
                        HttpClientController.adClickListReport(null, ad.getTitle(), ad.getDescription(), ttImageUrl, detailBean);
                        UmengAdReporter.umengClickClosedCycleAd(detailBean.getAdsCode());
                    }
                    UmengAdReporter.reportBackPageAd(CleanBackPageActivity.this, intentData.getmContent(), UmengAdReporter.TYPE_CLICK);
                    AdManager.get().onAdClick(adBean);
                    handler.sendEmptyMessage(MSG_SHOW_OUT_CLICK);
                    // Non-download ads and video download ads set adClicked; a non-video download
                    // ad instead queues MSG_JUMP for 800 ms, which leaves only if no pause set
                    // adClicked before then.
                    if(ttNativeAd.getInteractionType() != 4){
                        adClicked = true;
                    } else if (ttNativeAd.getImageMode() == 5) {
                        adClicked = true;
                    } else {
                        handler.sendEmptyMessageDelayed(MSG_JUMP,800);
                    }

                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    UmengAdReporter.reportBackPageAd(CleanBackPageActivity.this, intentData.getmContent(), UmengAdReporter.TYPE_SHOW);
                    if (!(detailBean == null || detailBean.getCommonSwitch() == null || detailBean .getCommonSwitch().size() <= 0)) {
                        HttpClientController.adShowListReport(null, ttNativeAd.getTitle(), ttNativeAd.getDescription(), ttImageUrl, detailBean);
                        UmengAdReporter.umengShowClosedCycleAd(detailBean.getAdsCode());
                    }

                    if (detailBean != null) {
                        // For TT the show count goes up only when the SDK reports the ad shown.
                        CleanAdManager.getInstance().updateAdShowCount(detailBean.getAdsCode(), adBean.getAdParam().getAdsId());
                    }

                }
            });
            // Exposure uses the first image's URL, which may be null when the image list is empty.
            AdExposureReporter.adExposure(detailBean, adBean.getAdParam(), ttNativeAd.getTitle(), ttNativeAd.getDescription(), ttImageUrl, null, false);
        }

        // Applied after the branches; for an origin type none of them handled, the title and
        // description are set to "".
        adTitleTv.setText(title);
        adDescTv.setText(desc);
        //adImg 加载广告图片    adUrl: 广告图片 title : 标题    desc :  广告文案  iconUrl: 广告icon
        ImageHelper.displayImage(adImg, adUrl, com.eldatix.toutiao.R.drawable.clean_ad_bg_eeeeee, this);
        // The icon falls back to the same grey placeholder when iconUrl is "".
        ImageHelper.displayImage(adIcon, iconUrl, com.eldatix.toutiao.R.drawable.clean_ad_bg_eeeeee, this);


    }

    @Override
    protected void onPause() {
        doInOnPause();
        Logger.exi("back","CleanBackPageActivity onPause ");
        adClicked=true;
        super.onPause();
    }

    /**
     * Empty hook called first in onPause.
     */
    public void doInOnPause() {
    }


    @Override
    protected void onResume() {
        doInOnResume();
        Logger.exi("back","CleanBackPageActivity onResume ");
        if (adClicked) {
            jumpActivity(6);
        }

        super.onResume();
    }



    public void doInOnResume() {
        // Resumes the GDT ad, which matters for its video; any exception is only logged so
        // resuming goes on.
        try {
        if (gdtAd != null) {
            gdtAd.resume();
        }
        } catch (Exception e) {
            Logger.exi("back","CleanBackPageActivity doInOnResume e " + e.getMessage());
        }
    }



    @Override
    protected void onDestroy() {
        Logger.exi("zhangsan","CleanBackPageActivity---onDestroy --561-- ");
        Logger.exi("back","CleanBackPageActivity onDestroy ");
        doInOnDestory();
        // The handler is null if initViewAndData never ran, for example when getContentViewId
        // finished early for lack of an ad.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (btnAnimation != null) {
            btnAnimation.cancel();
        }
        if (rippleButton != null) {
            rippleButton.cancelAnimation();
        }
        super.onDestroy();
    }

    public void doInOnDestory() {
        // Releases the GDT ad when there is one; exceptions are logged and swallowed so onDestroy
        // still reaches super.onDestroy.
        try {
            if (gdtAd != null) {
                gdtAd.destroy();
            }
        } catch (Exception e) {
            Logger.exi("back","CleanBackPageActivity doInOnDestory e " + e.getMessage());
        }
    }



}
