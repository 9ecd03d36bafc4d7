/*
 * Shows a full-screen ad page while the user leaves a clean flow, then closes itself. It either
 * calls back toward the completion page or returns to the main screen. onCreate reads the intent
 * extras and looks up the ad config for the click action. It then starts an ad carousel that
 * reports back through the AdRequestCallback methods, and it queues a timeout exit on
 * ActivityHandler. A successful show cancels that timeout, slides the page in and records a show
 * count. Every exit path (failure, dismissal, skip, back key, timeout) ends in exitPage, which
 * does nothing once the activity is finishing.
 */
package com.eldatix.clean.adclosedcyclehelper;

import com.eldatix.clean.cleandone.util.CleanAdPageJumpIntentUtil;
import com.eldatix.clean.adhelper.AdController;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.ToolBoxUtil;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.sc.SCConstant;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.splash.SplashAD;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.ads.AdRequestCallback;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.ad.CleanAdConfig;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.cleandone.bean.CleanDoneIntentDataInfo;
import com.eldatix.clean.cleandone.bean.CleanPageActionBean;
import com.eldatix.clean.cleandone.util.CleanDoneUtil;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class CleanBackSplashActivity extends AppCompatActivity implements AdRequestCallback {

    public static final String startByFinishKey = "is_start_by_finish";
    private RelativeLayout rootLayout;
    /**
     * Kept in step with onResume and onPause so that ADonDismissHideView can tell whether an exit
     * can run right away.
     */
    boolean resumed = false;
    /**
     * Set when a dismissal cannot exit immediately; onResume checks it and posts the exit message.
     */
    private boolean pendingExit = false;
    /**
     * The single message code used for both the timeout exit and the deferred exits;
     * processMessage ignores any other code.
     */
    private final int finishMessageWhat = 3;
    private boolean shortVideoAd = false;
    ActivityHandler handler;
    /**
     * Only the value "jump2finish" leads to finishWithCallback; the empty default, null or any
     * other value goes to startMainActivity.
     */
    private String toWhere = "";
    private boolean backToMain;
    /**
     * Read from the startByFinishKey extra; it shortens the timeout to 2 s and changes which ad
     * code receives the show count.
     */
    private boolean startedByFinish = false;
    private final CleanDoneIntentDataInfo intentData = new CleanDoneIntentDataInfo();
    String comeFrom;
    /**
     * Key passed to AdController to find the ad config; an empty value falls back to a fixed
     * default key.
     */
    private String clickAction = null;
    /**
     * Filled in by IsADShow; it stays null if no successful IsADShow arrived before the show-count
     * update.
     */
    String adId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both calls run before super.onCreate so the display density and the no-animation entry
        // apply before the window is set up.
        ToolBoxUtil.disabledDisplayDpiChange(getResources());
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        // Window flag failures are only printed, so the layout is still inflated and the ad still
        // loads.
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            /*刘海屏手机适配*/
            if (Build.VERSION.SDK_INT >= 28){
                getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.clean_activity_back_splash);
        rootLayout = findViewById(R.id.rl_page_all);

        // On long screens the status bar view is hidden here and made visible again once an ad is
        // shown.
        if (AppUtil.isLongScreen()) {
            final View statuView = findViewById(R.id.v_kaiping_top_hint);
            ImmersionBar.with(this);
            ImmersionBar.setStatusBarView(this, statuView);
            ImmersionBar.with(this).statusBarColor(com.seldeno.next.R.color.black).init();
            statuView.setVisibility(View.GONE);
        }
        // Without extras every field keeps its default: toWhere "", backToMain false, shortVideoAd
        // false and startedByFinish false.
        if (getIntent().getExtras() != null) {
            clickAction = getIntent().getExtras().getString("clean_action", "");
            intentData.setComeFrom(getIntent().getExtras().getString("clean_comefrom"));
            intentData.setGarbageSize(getIntent().getExtras().getLong("garbageSize"));
            intentData.setmContent(getIntent().getStringExtra("clean_content"));
            intentData.setmWxData(getIntent().getStringExtra("clean_wx_to_cleandone_data"));
            comeFrom = getIntent().getStringExtra("clean_comefrom");
            toWhere = getIntent().getExtras().getString("clean_to_where");
            backToMain = getIntent().getBooleanExtra("key_back_to_main", false);
            shortVideoAd = getIntent().getBooleanExtra("clean_short_video_ad_key", false);
            startedByFinish = getIntent().getBooleanExtra(startByFinishKey, false);
        }
        // Default skip type, which the skip button overwrites before it exits.
        SCConstant.skipType = "自动关闭";
        if (shortVideoAd) {
            // For short-video entries the finish usage count is updated up front, using the config
            // looked up by type 10012.
            CleanAdConfig.updateFinishUsageCount(CleanAdManager.getInstance().getFinishConfigBeanByType(10012));
        }
        rootLayout.setBackgroundResource(R.color.transparanet);
        handler = new ActivityHandler(this);
        RelativeLayout rlAd = findViewById(R.id.rl_open_screen);
        TextView tvSkip = findViewById(R.id.tv_skip);
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SCConstant.skipType = "跳过";
                exitPage();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        if (TextUtil.isEmpty(clickAction)) {
            clickAction = "clean_finish_page_back_adcp";
        }
        // When there is no config or no detail, the page exits at once; the delayed message queued
        // below is then cleared in onDestroy or dropped by processMessage's isFinishing check.
        AdConfigBaseInfo info = AdController.getInstance().getAdConfigBaseInfoList(clickAction);
        if (info != null && info.getDetail() != null) {
            CleanAdManager.getInstance().showAdCarousel(info.getDetail(), this, rlAd, tvSkip,
                    this);
        } else {
            exitPage();
        }
        // Timeout exit in case the ad never reports back: 5000 ms normally, 2000 ms when started
        // by finish.
        if (!startedByFinish) {
            handler.sendEmptyMessageDelayed(finishMessageWhat, 5000);
        } else {
            handler.sendEmptyMessageDelayed(finishMessageWhat, 2000);
        }
    }

    /**
     * The per-network request callbacks are left empty here; only IsADShow, ADonSuccessShowView,
     * ADonFailedHideView and ADonDismissHideView drive this page.
     */
    @Override
    public void TouTiaoTempAdRequest(boolean isSuccess, List<TTNativeExpressAd> AdList, AdConfigBaseInfo info) {

    }

    @Override
    public void ToutiaoAdRequest(boolean isSuccess, List<TTNativeAd> AdList, AdConfigBaseInfo info) {

    }

    @Override
    public void BaiduMediaAdRequest(boolean isSuccess, List<NativeResponse> AdList, AdConfigBaseInfo info) {

    }

    @Override
    public void BaiduAdRequest(boolean isSuccess, List<NativeResponse> AdList, AdConfigBaseInfo info) {

    }

    @Override
    public void IsADShow(boolean isSuccess, AdConfigBaseInfo info) {
        Logger.exi("CleanAd", "CleanBackSplashActivity-IsADShow-88--");
        if (isSuccess && info != null && info.getDetail() != null) {
            adId = info.getDetail().getAdsId();
        }
    }

    @Override
    public void GDTMediaAdRequest(boolean isSuccess, List<NativeExpressADView> nativeExpressADViews, AdConfigBaseInfo info) {

    }

    @Override
    public void GDTAdRequest(boolean isSuccess, List<NativeUnifiedADData> AdList, AdConfigBaseInfo info) {

    }

    @Override
    public void GDTSplashAdPreload(boolean isSuccess, SplashAD ad, AdConfigBaseInfo info) {

    }

    @Override
    public void ADonSuccessShowView(String adCode, int adType, String adSource) {
        Logger.exi("CleanAd", "CleanBackSplashActivity-ADonSuccessShowView-88--");
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        if (AppUtil.isLongScreen()) {
            AppUtil.setStatuBarState(this, true, com.seldeno.next.R.color.black);
            rootLayout.setBackgroundResource(com.seldeno.next.R.color.black);
        }
        findViewById(R.id.v_kaiping_top_hint).setVisibility(View.VISIBLE);
        // Slides the whole page in from one full width to the right, decelerating over 300 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        translateAnimation.setDuration(300);
        rootLayout.startAnimation(translateAnimation);
        // Chooses the key for the show count. Started by finish with a short-video ad uses a fixed
        // key; started by finish otherwise uses the page code for page type 1. In all other cases
        // the adCode reported by the carousel is used.
        if (startedByFinish) {
            if (shortVideoAd) {
                CleanAdManager.getInstance().updateAdShowCount("clean_finish_page_back_ad", adId);
            } else {
                CleanPageActionBean pageBean = new CleanPageActionBean();
                pageBean.setPageType(1);
                String usageCountAdCpc = CleanDoneUtil.getPageAdCode(pageBean);
                CleanAdManager.getInstance().updateAdShowCount(usageCountAdCpc, adId);
            }
        } else {
            CleanAdManager.getInstance().updateAdShowCount(adCode, adId);
        }
    }

    @Override
    public void ADonFailedHideView(String adId, int errorCode) {
        Logger.exi("CleanAd", "CleanBackSplashActivity-ADonFailedHideView-88--");
        exitPage();
    }

    @Override
    public void ADonDismissHideView(int source) {
        Logger.exi("CleanAd", "CleanBackSplashActivity-ADonDismissHideView-93--" + source + resumed);
        if (resumed && source == 5) {
            handler.sendEmptyMessage(finishMessageWhat);
        } else {
            pendingExit = true;
        }
    }

    /**
     * Runs on the main thread through ActivityHandler; the isFinishing check drops exits that
     * arrive after the page has already closed.
     */
    private void processMessage(Message msg) {
        if (msg.what == finishMessageWhat) {
            Logger.exi("CleanAd", "CleanBackSplashActivity-doHandlerMsg-50--");
            if (isFinishing()) {
                return;
            }
            exitPage();
        }
    }

    /**
     * Holds the activity weakly so that a queued delayed message does not keep it alive; a message
     * that arrives after the activity is gone is dropped.
     */
    static class ActivityHandler extends Handler {

        WeakReference<CleanBackSplashActivity> activityRef;

        private ActivityHandler(CleanBackSplashActivity activity) {
            this.activityRef = new WeakReference<CleanBackSplashActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().processMessage(msg);
            }
        }
    }

    /**
     * Common exit point, guarded by isFinishing so that several triggers (timeout, dismiss, skip,
     * back key) close the page only once.
     */
    private void exitPage() {
        if (isFinishing()) {
            return;
        }
        if ("jump2finish".equals(toWhere)) { // 前往完成页
            Logger.exi("CleanAd", "CleanBackSplashActivity-getOut-257--");
            finishWithCallback();
        } else {
            Logger.exi("CleanAd", "CleanBackSplashActivity-getOut-260--");
            startMainActivity();
        }
    }

    /**
     * Opens the main activity only when backToMain was passed; either way the page finishes with a
     * slide-out-to-right animation.
     */
    private void startMainActivity() {
        Logger.exi("chenminglin", "CleanBackSplashActivity---startToMain----324--   = ");
        if (backToMain) {
            Intent intent = new Intent();
            intent.setClass(CleanBackSplashActivity.this, FragmentViewPagerMainActivity.class);
            startActivity(intent);
        }
        overridePendingTransition(0, R.anim.slide_out_to_right);
        finish();
    }

    /**
     * Rebuilds a page action bean from the stored intent data. It passes the bean, with the finish
     * config looked up by content, to callBackToAnimationToLast and then finishes.
     */
    private void finishWithCallback() {
        CleanPageActionBean pageActionBean = new CleanPageActionBean();
        pageActionBean.setmComeFrom(intentData.getComeFrom());
        pageActionBean.setmContent(intentData.getmContent());
        pageActionBean.setGarbageSize(intentData.getGarbageSize());
        CleanAdPageJumpIntentUtil.callBackToAnimationToLast(CleanAdManager.getInstance().getFinishConfigBeanByContent(intentData.getmContent()), pageActionBean, true);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If a dismissal arrived while the page was paused, the exit posted here now goes through
        // exitPage.
        resumed = true;
        if (pendingExit){
            handler.sendEmptyMessage(finishMessageWhat);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending timeout so it cannot fire against a destroyed activity.
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        ImmersionBar.with(this).destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and routes it through the handler to exitPage, so it follows the
        // same toWhere and backToMain rules instead of the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handler.sendEmptyMessage(finishMessageWhat);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
