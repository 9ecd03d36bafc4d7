/*
 * Shows a full-screen ad when the user backs out of a clean-finish or news page, then sends the
 * user on to the next screen. onCreate reads the intent extras and looks up an ad config by
 * `action`. It either asks AdHelper to show one ad, or a carousel of ads, into the container, and
 * passes itself as the AdCallback. At the same time it posts a delayed exit message through the
 * weak-referenced handler, so getOut runs if no ad appears. ADonSuccessShowView cancels that
 * message, and ADonDismissHideView or onResume posts it again. getOut then either fires the
 * finish-page callback or returns to the home screen, the main screen or a lock-screen page.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.R;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.contentad.ContentAdData;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.splash.SplashAD;
import com.eldatix.clean.ad.AdManager;
import com.eldatix.clean.ad.AdUsageUtil;
import com.eldatix.clean.adhelper.AdCallback;
import com.eldatix.clean.adhelper.AdHelper;
import com.eldatix.clean.backwindow.BackWindowManager;
import com.eldatix.clean.backwindow.CleanBackWindowActivity;
import com.eldatix.clean.backwindow.CleanBackWindowBean;
import com.eldatix.clean.cleandone.bean.CleanDoneIntentDataInfo;
import com.eldatix.clean.cleandone.bean.CleanPageActionBean;
import com.eldatix.clean.cleandone.util.CleanDoneAnimUtil;
import com.eldatix.clean.cleandone.util.CleanDoneConfigUtil;
import com.eldatix.clean.cleandone.util.CleanPageUtil;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.entity.AdSwitchConfigInfo;
import com.eldatix.clean.lockScreen.activity.LockScreenAdActivity;
import com.eldatix.clean.lockScreen.activity.LockScreenBaiduNewsActivity;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TextUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class CleanBackSplashActivity extends Activity implements AdCallback {

    /**
     * Set true in onResume and false in onPause; ADonDismissHideView leaves at once only while
     * this is true.
     */
    boolean resumed = false;
    /**
     * Set when a dismiss arrives while paused or with a source other than 5. The next onResume
     * then posts the exit message. Nothing in this class resets it, so every later onResume posts
     * the message too.
     */
    private boolean adDismissPending = false;
    /**
     * Holds the activity through a WeakReference, so a delayed exit message still queued does not
     * keep a destroyed activity in memory. handleMessage forwards to dispatchMessage only while
     * the referent still exists.
     */
    static class ActivityHandler extends Handler {

        WeakReference<CleanBackSplashActivity> activityRef;

        private ActivityHandler(CleanBackSplashActivity okhttpActivity) {
            this.activityRef = new WeakReference<CleanBackSplashActivity>(okhttpActivity);
        }

        @Override
        public void handleMessage(Message msg) {

            if (activityRef != null) {

                if (activityRef.get() != null) {
                    activityRef.get().dispatchMessage(msg);
                }
            }
        }

    }

    /**
     * Only the exit message does anything. The isFinishing check stops getOut from running a
     * second time, for example when getOut already ran in onCreate and the timeout message fires
     * later anyway.
     */
    private void dispatchMessage(Message msg) {
        switch (msg.what) {

            case exitMessageWhat:
                Logger.i(Logger.TAG,"CleanAd","CleanBackSplashActivity-doHandlerMsg-50--");
                if (!isFinishing()){
                    getOut();
                }
                break;

            default:
                break;

        }
    }

    private RelativeLayout pageLayout;

    ActivityHandler handler;

    /**
     * The `what` code shared by the timeout, dismiss and onResume exit messages, all of which end
     * in getOut.
     */
    private final int exitMessageWhat = 3;
    /**
     * When true, onCreate counts a finish usage for config type 10012, and ADonSuccessShowView
     * counts the show under "clean_finish_page_back_ad" instead of the page ad code.
     */
    private boolean shortVideoAdKey = false;
    /**
     * Only the value "jump2finish" routes getOut to finishWithCallback. Empty or any other value
     * goes to goBackOrHome.
     */
    private String toWhere = "";
    private CleanDoneIntentDataInfo intentData = new CleanDoneIntentDataInfo();
    /**
     * Key used to pick the ad config. If it is missing or empty, it defaults to
     * "clean_finish_page_back_adcp" before any lookup.
     */
    private String action = null;
    String comeFrom;
    /**
     * Filled by IsADShow from the shown config's detail and passed to the show-count updates. It
     * stays null if IsADShow never reports a shown ad.
     */
    String adId = null;
    private boolean backToMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The exit transition is set before super.onCreate, together with the full-screen window
        // flag, so the page opens without a system animation and slides out to the right.
        overridePendingTransition(0, R.anim.slide_out_right);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(com.eldatix.toutiao.R.layout.clean_activity_back_splash);
        pageLayout = findViewById(com.eldatix.toutiao.R.id.rl_page_all);

        if (AppUtil.isLongScreen()) {
            ImmersionBar.with(this);
            //这里是是适配布局；
            ImmersionBar.setStatusBarView(this, findViewById(com.eldatix.toutiao.R.id.v_kaiping_top_hint));
            ImmersionBar.with(this).statusBarColor(R.color.black).init();
        }
        // Without extras, every field keeps its default: action becomes the carousel default and
        // toWhere stays "". getOut then goes through goBackOrHome, and since the source is null,
        // only finish() runs there.
        if (getIntent().getExtras() != null){
            action = getIntent().getExtras().getString("clean_action","");
            intentData.setComeFrom(getIntent().getExtras().getString("clean_comefrom"));
            intentData.setGarbageSize(getIntent().getExtras().getLong("garbageSize"));
            intentData.setmContent(getIntent().getStringExtra("clean_content"));
            intentData.setmWxData(getIntent().getStringExtra("clean_wx_to_cleandone_data"));
            intentData.setNetSpeed(getIntent().getFloatExtra("clean_net_speed",0));
            intentData.setNetSpeedPercent(getIntent().getStringExtra("clean_net_speed_percent"));
            comeFrom = getIntent().getStringExtra("clean_comefrom");
            toWhere = getIntent().getExtras().getString("clean_to_where");
            backToMain = getIntent().getBooleanExtra("key_back_to_main", false);
            shortVideoAdKey = getIntent().getBooleanExtra("clean_short_video_ad_key",false);
        }

        if(shortVideoAdKey){
            AdUsageUtil.updateFinishUsageCount(AdManager.getInstance().getFinishConfigBeanByType(10012));
        }

        pageLayout.setBackgroundResource(com.eldatix.toutiao.R.color.transparanet);
        handler = new ActivityHandler(this);
        RelativeLayout adContainer = findViewById(com.eldatix.toutiao.R.id.rl_open_screen);
        TextView tvSkip = findViewById(com.eldatix.toutiao.R.id.tv_skip);
        if (TextUtil.isEmpty(action)){
            action = "clean_finish_page_back_adcp";
        }
        // These four actions read a single AdSwitchConfigInfo from preferences and get a 5-second
        // timeout. Every other action uses the rotating carousel config with a 2-second timeout.
        if ("clean_mymessage_pageback".equals(action)
                || "clean_newsdetail_pageinto".equals(action)
                || "clean_newsdetail_pageback".equals(action)
                || "clean_sp_kp_ad".equals(action)){
            AdSwitchConfigInfo adSwitchConfigInfo = PrefsCleanUtil.getInstance().getObject(action,AdSwitchConfigInfo.class);
            if(adSwitchConfigInfo != null && adSwitchConfigInfo.getDetail() != null){
                AdHelper.getInstance().showAd(adSwitchConfigInfo, this, adContainer,tvSkip,this);
            }else {
                // getOut finishes the activity here, but the timeout below is still posted. The
                // isFinishing check in dispatchMessage is what stops a second exit when that
                // message arrives.
                getOut();
            }
            // If no ad reports success within 5000 ms, the exit message runs getOut.
            // ADonSuccessShowView removes it once an ad is shown.
            handler.sendEmptyMessageDelayed(exitMessageWhat,5000L);
        }else {
            //轮播的广告
            AdControllerInfo adCagerotyBeanInfoList = CleanDoneConfigUtil.getInstance().getAdControllerInfoList(action);
            if(adCagerotyBeanInfoList != null  && adCagerotyBeanInfoList.getDetail() != null){
                AdHelper.getInstance().showAdCarousel(adCagerotyBeanInfoList.getDetail(),this, adContainer,tvSkip,this);
            }else {
                getOut();
            }
            // Same fallback as above, but after 2000 ms for carousel ads.
            handler.sendEmptyMessageDelayed(exitMessageWhat,2000L);
        }
    }

    /**
     * Records the id of the ad that was actually chosen, so that a later show count is attributed
     * to it.
     */
    @Override
    public void IsADShow(boolean isShow, AdSwitchConfigInfo filterAdConfigInfo) {
        Logger.i(Logger.TAG,"CleanAd","CleanBackSplashActivity-IsADShow-88--");
        if (isShow){
            if(filterAdConfigInfo != null && filterAdConfigInfo.getDetail() != null){
                adId = filterAdConfigInfo.getDetail().getAdsId();
            }
        }
    }

    /**
     * The provider-specific request callbacks that follow are not used by this page, because
     * AdHelper renders the ad into the container itself.
     */
    @Override
    public void BaiduAdRequest(boolean isSuccess, List<NativeResponse> nativeResponseList, AdSwitchConfigInfo filterAdConfigInfo) {

    }

    @Override
    public void BaiduMediaAdRequest(boolean isSuccess, List<NativeResponse> nativeResponseList, AdSwitchConfigInfo filterAdConfigInfo) {

    }

    @Override
    public void GDTAdRequest(boolean isSuccess, List<NativeUnifiedADData> nativeUnifiedADData, AdSwitchConfigInfo filterAdConfigInfo) {

    }

    @Override
    public void GDTMediaAdRequest(boolean isSuccess, List<NativeExpressADView> nativeGDTMediaADDataList, AdSwitchConfigInfo filterAdConfigInfo) {

    }

    @Override
    public void GDTContentAdRequest(boolean isSuccess, List<ContentAdData> contentAdData, ContentAdData viewData, AdSwitchConfigInfo filterAdConfigInfo) {

    }

    @Override
    public void ToutiaoAdRequest(boolean isSuccess, List<TTNativeAd> ttNativeAdList, AdSwitchConfigInfo filterAdConfigInfo) {

    }

    @Override
    public void TouTiaoTempAdRequest(boolean isSuccess, List<TTNativeExpressAd> nativeTTAdDataList, AdSwitchConfigInfo filterAdConfigInfo) {

    }

    @Override
    public void GDTSplashAdPreload(boolean isSuccess, SplashAD splashAD, AdSwitchConfigInfo filterAdConfigInfo) {

    }

    /**
     * Removes all pending messages, including the timeout, so the ad stays until it is dismissed.
     * On long screens it paints the status bar and page black. It slides the page in from one full
     * width to the right to 0 over 300 ms, then updates the ad show count.
     */
    @Override
    public void ADonSuccessShowView(String adType, int position, String showAdId) {
        Logger.i(Logger.TAG,"CleanAd","CleanBackSplashActivity-ADonSuccessShowView-88--");

        if (handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        if (AppUtil.isLongScreen()) {
            AppUtil.setStatuBarState(this, true, R.color.black);
            pageLayout.setBackgroundResource(R.color.black);
        }
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f
                ,TranslateAnimation.RELATIVE_TO_SELF,0.0f
                ,TranslateAnimation.RELATIVE_TO_SELF,0.0f);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        translateAnimation.setDuration(300);
        pageLayout.startAnimation(translateAnimation);

        if (shortVideoAdKey){
            AdManager.getInstance().updateAdShowCount("clean_finish_page_back_ad",adId);
        }else {
            CleanPageActionBean bean = new CleanPageActionBean();
            bean.setPageType(1);
            // A bean with page type 1 yields the ad code under which carousel and "clean_sp_kp_ad"
            // shows are counted.
            String from = CleanPageUtil.getPageAdCode(bean);

            // Shows for the three page-back and news-detail actions are not counted here. The
            // splash action and carousel actions are counted.
            if (!"clean_mymessage_pageback".equals(action) && !"clean_newsdetail_pageinto".equals(action) && !"clean_newsdetail_pageback".equals(action)){
                AdManager.getInstance().updateAdShowCount(from,adId);
            }
        }
    }

    /**
     * A failed ad leaves the page at once, without waiting for the timeout.
     */
    @Override
    public void ADonFailedHideView(String adType, int position) {
        Logger.i(Logger.TAG,"CleanAd","CleanBackSplashActivity-ADonFailedHideView-88--");
        getOut();
    }

    /**
     * Exits right away only when source is 5 and the page is resumed. For example, a source-5
     * dismiss that arrives while the activity is paused sets adDismissPending, and the next
     * onResume posts the exit.
     */
    @Override
    public void ADonDismissHideView(int source) {
        Logger.i(Logger.TAG,"CleanAd","CleanBackSplashActivity-ADonDismissHideView-93--"+source+resumed);
        if (resumed && source == 5) {
            handler.sendEmptyMessage(exitMessageWhat);
        } else {
            adDismissPending = true;
        }
    }

    /**
     * The single exit point, reached from the timeout, from a failed ad, or from onCreate when no
     * config exists.
     */
    private void getOut(){
        if(("jump2finish").equals(toWhere)){
            Logger.i(Logger.TAG,"CleanAd","CleanBackSplashActivity-getOut-257--");
            finishWithCallback();
        }else {
            Logger.i(Logger.TAG,"CleanAd","CleanBackSplashActivity-getOut-260--");
            goBackOrHome();
        }
    }

    /**
     * Picks where to go from the stored source. From the back window, finishPageReturn "1" goes
     * home and "2" opens the main screen, while any other non-null value starts nothing. A missing
     * bean or null value also goes home. Every branch, including an unknown source, ends in
     * finish() with a slide-out animation.
     */
    private void goBackOrHome() {

        if ("clean_comefrom_back_window".equals(intentData.getComeFrom())) {
            CleanBackWindowBean.ToastConfigListBean showBeanBySceneType = BackWindowManager.getInstance().getShowBeanBySceneType(CleanBackWindowActivity.SCENE_TYPE);
            if (null != showBeanBySceneType) {
                String finishPageReturn = showBeanBySceneType.getFinishPageReturn();
                if (null != finishPageReturn) {
                    if ("1".equals(finishPageReturn)) {
                        AppUtil.goHome(this);
                    } else if ("2".equals(finishPageReturn)) {
                        Intent intent = new Intent();
                        intent.setClass(this, FragmentViewPagerMainActivity.class);
                        startActivity(intent);
                    }
                } else {
                    AppUtil.goHome(this);
                }
            } else {
                AppUtil.goHome(this);
            }
        } else if(!"clean_comefrom_lockscreen".equals(intentData.getComeFrom())
                && !"clean_comefrom_lockscreen_ad".equals(intentData.getComeFrom()) && backToMain){//锁屏发起的清理推广单独处理
            Intent intent = new Intent();
            intent.setClass(this,FragmentViewPagerMainActivity.class);
            startActivity(intent);
        }else if("clean_comefrom_lockscreen_ad".equals(intentData.getComeFrom())){
            LockScreenAdActivity.startReturn(this);
        }else if("clean_comefrom_lockscreen".equals(intentData.getComeFrom())){
            LockScreenBaiduNewsActivity.startReturn(this);
        }


        overridePendingTransition(0, com.eldatix.toutiao.R.anim.slide_out_to_right);
        finish();
    }


    /**
     * Copies the intent data into a CleanPageActionBean and passes it, with the finish config
     * matched by content, to CleanDoneAnimUtil before finishing.
     */
    private void finishWithCallback() {
        CleanPageActionBean bean = new CleanPageActionBean();
        bean.setmComeFrom(intentData.getComeFrom());
        bean.setmContent(intentData.getmContent());
        bean.setGarbageSize(intentData.getGarbageSize());
        bean.setNetSpeedPercent(intentData.getNetSpeedPercent());
        bean.setNetSpeed(intentData.getNetSpeed());
        CleanDoneAnimUtil.callBackToAnimationToLast(AdManager.getInstance().getFinishConfigBeanByContent(intentData.getmContent()),bean,true);
        finish();
    }

    /**
     * Marks the page visible and, if a dismiss was deferred while paused, exits now.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (adDismissPending) {
            handler.sendEmptyMessage(exitMessageWhat);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    /**
     * Drops any queued exit message so none reaches dispatchMessage after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        ImmersionBar.with(this).destroy();
    }

    /**
     * Consumes the back key, so the page can only close through the ad callbacks or the timeout.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            return true;
        } else {

            return super.onKeyDown(keyCode, event);
        }
    }

}
