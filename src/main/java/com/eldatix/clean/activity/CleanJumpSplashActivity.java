/*
 * Routes entries from the resident notification, push messages, custom notifications and desktop
 * floats to the matching cleaning, video, browser or main screen, and can show a splash ad first.
 * initViewAndData reads clean_enter_type and the related extras into fields, arms delayed
 * finishMessage timers on an ActivityHandler, and then either asks CleanAdManager whether to show
 * an ad or jumps at once. The ad callbacks cancel or post finishMessage. The handler, the skip
 * button and the no-ad branches all end in jumpByEnterType, which picks one of four jump methods
 * by enterType. In the cases they handle, those methods build an Intent from the stored fields,
 * start the target and finish this activity. The resumed and adDismissed flags, set by the
 * lifecycle methods and the dismiss callback, decide whether a dismissed ad jumps at once or waits
 * for onResume.
 */
package com.eldatix.clean.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.EmptyUtils;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.sc.SCConstant;
import com.seldeno.next.util.AdSwitchUtil;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.splash.SplashAD;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.bigdata.clientanaytics.lib.ClientAnalytics;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.ad.VideoUnlockManager;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.ads.AdRequestCallback;
import com.eldatix.clean.ads.TemplateAdCallback;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.onlinevideo.CleanOnlineSingleVideoActivity;
import com.eldatix.clean.onlinevideo.CleanOnlineVideoActivity;
import com.eldatix.clean.qqclean.CleanQqClearActivity;
import com.eldatix.clean.rumor.CleanRumourActivity;
import com.eldatix.clean.sdk23permission.PermissionChecker;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.umeng.UmengPushBean;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.SCEntryReportUtils;
import com.eldatix.clean.activity.CleanBrowserActivity;
import com.eldatix.clean.webview.WebActionUtil;
import com.eldatix.toutiao.R;
import com.eldatix.toutiao.wxapi.PushReceiveActivity;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Random;

/**
 * 启动页
 */
public class CleanJumpSplashActivity extends BaseActivity implements AdRequestCallback,TemplateAdCallback {
    /**
     * Root view of the page; initViewAndData sets its background to the transparent colour.
     */
    private View pageAllView;
    /**
     * Set when the ad reports dismissal but the jump cannot run right then; onResume reads it and
     * posts finishMessage, so the deferred jump still happens.
     */
    private boolean adDismissed = false;
    private RelativeLayout openScreenLayout;
    private TextView skipTextView;
    /**
     * True between onResume and onPause; ADonDismissHideView jumps immediately only while this is
     * true.
     */
    boolean resumed = false;
    /**
     * Created in initViewAndData before any delayed message is sent. All timers and ad callbacks
     * go through it, so removeCallbacksAndMessages(null) cancels every pending jump at once.
     */
    ActivityHandler handler;
    /**
     * The only message code the handler acts on. It is posted after a delay, after an ad failure
     * or after a dismissal, and it leads to jumpByEnterType.
     */
    private final int finishMessage = 3;
    /**
     * Read from the clean_comefrom and clean_content extras; doServiceNotifyJump compares them
     * with fixed strings to pick a target.
     */
    String comeFrom, content;
    /**
     * Read from clean_enter_type with a default of 0. A value of 0, or any value outside 1 to 4,
     * ends in finish without a jump.
     */
    int enterType;
    public static final int ENTER_TYPE_NOTIFICATION = 1;           //通知栏进入


    public static final int ENTER_TYPE_PUSH = 2;                   //push进入

    public static final int ENTER_TYPE_CUSTOM_PUSH = 3;            //自定义通知进入
    /**
     * Custom notification subtype read from clean_custom_push_type; doNotifyJump chooses which
     * extras to send by matching it against the CUSTOM_PUSH_TYPE_* values.
     */
    int customPushType;
    /**
     * Deserialized from clean_umeng_obj only for ENTER_TYPE_PUSH. It may be null, and
     * doUmengPushJump treats null as a plain finish.
     */
    UmengPushBean pushBean;

    String action;
    /**
     * Size extra read for custom notification and float entries, then forwarded unchanged to the
     * target screen as garbageSize.
     */
    long garbageSize;
    public static final int CUSTOM_PUSH_TYPE_GARBAGE = 1;
    public static final int CUSTOM_PUSH_TYPE_MEMORY = 2;
    public static final int CUSTOM_PUSH_TYPE_WECHAT = 3;
    public static final int CUSTOM_PUSH_TYPE_SPEED = 4;


    public static final int ENTER_TYPE_FLOAT = 4;                   //float进入
    /**
     * Float subtype read from clean_float_type; doFloatJump maps each FLOAT_TYPE_* value to a
     * target screen.
     */
    int floatType;
    public static final int FLOAT_TYPE_MEMORY = 1;
    public static final int FLOAT_TYPE_QQ = 2;
    public static final int FLOAT_TYPE_GARBAGE = 3;
    public static final int FLOAT_TYPE_SHORT_VIDEO = 4;

    /**
     * Read from reportCode with a default of 1, then passed through to the targets that take a
     * report code.
     */
    int reportCode;


    /**
     * Static nested class that holds the activity through a WeakReference, so messages queued for
     * up to 5 s do not keep a finished activity reachable. Messages that arrive after the activity
     * has been collected are dropped.
     */
    static class ActivityHandler extends Handler {
        WeakReference<CleanJumpSplashActivity> activityRef;

        private ActivityHandler(CleanJumpSplashActivity instance) {
            this.activityRef = new WeakReference<>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().doHandlerMessage(msg);
            }
        }
    }

    /**
     * Runs on the main thread for each handler message. A finishing activity is ignored, so the
     * jump does not repeat when both the 500 ms and 5000 ms messages fire, or when a message lands
     * after the skip button has already jumped.
     */
    private void doHandlerMessage(Message msg) {
        if (msg.what == finishMessage) {
            Logger.exi("CleanAd","CleanJumpSplashActivity-doHandlerMsg-50--");
            if (isFinishing()) {
                return;
            }
            // Sets the exit animation before jumping; the jump methods then call finish, which
            // sets its own transition.
            overridePendingTransition(0, R.anim.slide_out_to_right);
            jumpByEnterType();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewId() {
        // Adds the fullscreen flag before the layout id is returned, so the splash page is drawn
        // without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏Satatus Bar
        return R.layout.clean_activity_flashpage;
    }

    @Override
    public void initViewAndData() {
        pageAllView = findViewById(R.id.rl_page_all);
        openScreenLayout = (RelativeLayout) findViewById(R.id.rl_open_screen);
        skipTextView = (TextView) findViewById(R.id.tv_skip);

        // On long screens, ImmersionBar draws a black status bar over the v_kaiping_top_hint view.
        if (AppUtil.isLongScreen()) {
            ImmersionBar.with(this);
            ImmersionBar.setStatusBarView(this, findViewById(R.id.v_kaiping_top_hint));
            ImmersionBar.with(this)
                    .statusBarColor(com.seldeno.next.R.color.black)
                    .init();
        }

        pageAllView.setBackgroundResource(R.color.transparanet);
        // Must exist before the sendEmptyMessageDelayed calls below and before any ad callback can
        // arrive.
        handler = new ActivityHandler(this);
        Intent intent = getIntent();
        // Without a network the page jumps after 500 ms. The 5000 ms message is still queued, but
        // it meets the isFinishing guard or is removed in onDestroy.
        if (!NetworkUtil.hasNetWork()) {
            handler.sendEmptyMessageDelayed(finishMessage, 500);
        }
        // Default reason recorded for leaving the splash; the skip button overwrites it with its
        // own value before jumping.
        SCConstant.skipType = "自动关闭";
        // Fallback timeout: if no ad callback cancels it, the page jumps after 5 s even when ad
        // loading never answers.
        handler.sendEmptyMessageDelayed(finishMessage, 5000);
        // Skip jumps directly without clearing queued messages; the finish inside the jump makes
        // any later handler message return at the isFinishing check.
        skipTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SCConstant.skipType = "跳过";
                jumpByEnterType();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // With a null intent there are no extras to route on, so the page just closes.
        if (intent != null) {
            UmengAnalytics.onEvent(this, UmengAnalytics.cleanDauCountsEntrance);
            comeFrom = intent.getStringExtra("clean_comefrom");
            content = intent.getStringExtra("clean_content");
            enterType = intent.getIntExtra("clean_enter_type", 0);
            // When CleanAppApplication.U109823() returns true, every entry type skips the ad
            // request and jumps immediately.
            boolean isJumpHome = CleanAppApplication.U109823();
            // Entry type 0 means no routing extras were supplied; the handler messages still
            // pending are cleared in onDestroy.
            if (enterType == 0) {//默认进入
                finish();
            } else if (enterType == ENTER_TYPE_NOTIFICATION) {
                ClientAnalytics.onP_NotificationClickStart(this);
                // The ad request answers asynchronously through IsADShow; until then the 5 s timer
                // stays armed.
                if(!isJumpHome && AdSwitchUtil.isNotificationEnterOpen()){//进入App开屏开关开启
                    CleanAdManager.getInstance().isShowAd("clean_cztzl_enterAPP_show_kp",CleanJumpSplashActivity.this);
                }else{
                    jumpByEnterType();
                }
            } else if (enterType == ENTER_TYPE_PUSH) {
                pushBean = (UmengPushBean) intent.getSerializableExtra("clean_umeng_obj");
                Logger.exi(Logger.WTTAG,"CleanJumpSplashActivity-initViewAndData-205-",pushBean);
                if(!isJumpHome && AdSwitchUtil.isPushEnterOpen()){//进入App开屏开关开启
                    // A push whose url contains the novel activity name uses the novel ad
                    // position. Every other push, including one with a null bean or an empty url,
                    // uses the function push position.
                    if(pushBean != null && EmptyUtils.isNotEmpty(pushBean.url) && pushBean.url.contains("ToutiaoNovelActivity")){
                        CleanAdManager.getInstance().isShowAd("clean_novelpush_enterAPP_show_kp",CleanJumpSplashActivity.this);
                    }else{
                        CleanAdManager.getInstance().isShowAd("clean_functionpush_enterAPP_show_kp",CleanJumpSplashActivity.this);
                    }
                }else{
                    jumpByEnterType();
                }
            } else if (enterType == ENTER_TYPE_CUSTOM_PUSH) {
                // The defaults apply when the sender left out these extras; doNotifyJump forwards
                // both values.
                garbageSize = intent.getLongExtra("garbageSize", 111888222l);
                reportCode = intent.getIntExtra("reportCode", 1);
                action = intent.getStringExtra("clean_action");
                customPushType = intent.getIntExtra("clean_custom_push_type", 0);
                // The click is reported once per entry, before the ad decision, so it is counted
                // whether or not an ad follows.
                if (customPushType == CUSTOM_PUSH_TYPE_GARBAGE) {
                    SCEntryReportUtils.reportClick("垃圾清理", "通知栏垃圾通知");
                } else if (customPushType == CUSTOM_PUSH_TYPE_MEMORY) {
                    SCEntryReportUtils.reportClick("手机加速", "通知栏加速通知");
                } else if (customPushType == CUSTOM_PUSH_TYPE_WECHAT) {
                    SCEntryReportUtils.reportClick("微信专清", "通知栏微信通知");
                } else if (customPushType == CUSTOM_PUSH_TYPE_SPEED) {
                    SCEntryReportUtils.reportClick("手机加速", "通知栏加速通知");
                }
                if(!isJumpHome && AdSwitchUtil.isCustomEnterOpen()){//进入App开屏开关开启
                    CleanAdManager.getInstance().isShowAd("clean_zdytzl_enterAPP_show_kp",CleanJumpSplashActivity.this);
                }else{
                    jumpByEnterType();
                }
            } else if (enterType == ENTER_TYPE_FLOAT) {
                // Float entries read the same size, report and action extras as custom
                // notifications, but route on clean_float_type.
                garbageSize = intent.getLongExtra("garbageSize", 111888222l);
                reportCode = intent.getIntExtra("reportCode", 1);
                action = intent.getStringExtra("clean_action");
                floatType = intent.getIntExtra("clean_float_type", 0);
                if(!isJumpHome && AdSwitchUtil.isFloatEnterOpen()){//进入App开屏开关开启
                    CleanAdManager.getInstance().isShowAd("clean_xfc_and_xfqp_enterAPP_show_kp",CleanJumpSplashActivity.this);
                }else{
                    jumpByEnterType();
                }
            }
        } else {
            finish();
        }
    }

    /**
     * 按进入方式跳转
     */
    private void jumpByEnterType() {
        // Single dispatch point shared by the handler, the skip button and the no-ad branches. The
        // branch is fixed by the enterType read in initViewAndData, so any later call repeats the
        // same route.
        if (enterType == ENTER_TYPE_NOTIFICATION) {
            doServiceNotifyJump();
        } else if (enterType == ENTER_TYPE_PUSH) {
            doUmengPushJump(pushBean);
        } else if (enterType == ENTER_TYPE_CUSTOM_PUSH) {
            doNotifyJump();
        } else if (enterType == ENTER_TYPE_FLOAT) {
            doFloatJump();
        } else {
            finish();
        }
    }

    /**
     * 顶部通知栏
     */
    private void doServiceNotifyJump() {
        // Acts only when comeFrom is the resident notification source; the content value then
        // selects one of five actions.
        if ("clean_comefrom_service_notify".equals(comeFrom)) {
            PrefsCleanUtil mSpUtil = PrefsCleanUtil.getInstance();
            if ("clean_content_garbageClean".equals(content)) {
                // Without the permissions that PermissionChecker requires, the garbage flow is
                // skipped and the main page opens instead.
                if (!PermissionChecker.isGrantedCleanNecessaryPermissionWithPhoneTime()) {
                    Intent intent = new Intent(this, FragmentViewPagerMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                    return;
                }
                SCEntryReportUtils.reportClick("垃圾清理", "常驻通知栏");
                UmengAnalytics.onEvent(this, UmengAnalytics.cleanRnbLjCleanClicks);
                NotifyPushDataUtil.cancelNotify(CleanAppApplication.getInstance(), 2017103);
                // Throttle based on clean_last_cleaning_garbage, which holds the last cleaning
                // time in ms; the default 0 gives a huge interval, so the first click always
                // scans. Example: a click 30 s after the last cleaning gives an interval of 30000,
                // which is below 60000, so the no-garbage page opens instead of a new scan.
                long oldScanTime = mSpUtil.getLong("clean_last_cleaning_garbage", 0);
                long interval = System.currentTimeMillis() - oldScanTime;
                if (interval >= 60 * 1000) {
                    // Does not start a second scan screen when one is already on top; this
                    // activity still finishes below.
                    if (!AppManager.getAppManager().isActivityAtTop(CleaningGarbageActivity.class)) {
                        Intent intent = new Intent(CleanAppApplication.getInstance(), CleaningGarbageActivity.class);
                        intent.putExtra("garbageSize", 297467839L);
                        intent.putExtra("clean_comefrom", "clean_comefrom_service_notify");
                        intent.putExtra("clean_content", "clean_content_garbageClean");
                        intent.putExtra("clean_action", "scanAndClean");
                        intent.putExtra("reportCode", 0);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                } else {
                    UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "ljclean_continuous_click");
                    Intent intent = new Intent(CleanAppApplication.getInstance(), CleanNoGarbageAnimActivity.class);
                    intent.putExtra("clean_comefrom", "clean_comefrom_service_notify");
                    intent.putExtra("clean_content", "clean_content_garbageClean");
                    intent.putExtra("garbageSize", 0);
                    startActivity(intent);
                }
                finish();
            } else if ("clean_content_memoryClean".equals(content)) {
                UmengAnalytics.onEvent(this, UmengAnalytics.cleanRnbSpeedClicks);
                SCEntryReportUtils.reportClick("手机加速", "常驻通知栏");
                // Unlike the garbage branch, the reporting calls here run before the permission
                // check, so they are recorded even when the main page takes over.
                if (!PermissionChecker.isGrantedCleanNecessaryPermissionWithPhoneTime()) {
                    Intent intent = new Intent(this, FragmentViewPagerMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                    return;
                }
                // Posted before the timing check, so the resident notification is refreshed on
                // every speed click.
                EventBus.getDefault().post(new CleanEventBusEntity("update_service_notification"));
                // One-time flag cleared on the first speed click. Its key includes versionName, so
                // each app version starts with the flag set again.
                if (mSpUtil.getBoolean("clean_first_click_speed_buttom" + CleanAppApplication.versionName, true)) {
                    mSpUtil.putBoolean("clean_first_click_speed_buttom" + CleanAppApplication.versionName, false);
                }
                // memory_is_cleaned holds the last speed-up time. Within 60 s a finished page is
                // shown instead of cleaning again.
                long getPrevSpeedTime = mSpUtil.getLong("memory_is_cleaned");
                long time = System.currentTimeMillis() - getPrevSpeedTime;

                if (time < 60 * 1000) {//小于1分钟直接跳转
                    // The animated finished page needs both a network and the
                    // CLEAN_FINISHDONE_NEWS_SWITCH preference; otherwise the offline finished page
                    // opens. Any existing CleanNoGarbageAnimActivity is finished first, so only
                    // one instance remains.
                    if (NetworkUtil.hasNetWork() && mSpUtil.getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, false)) {
                        AppManager.getAppManager().finishActivity(CleanNoGarbageAnimActivity.class);
                        Intent intent = new Intent(this, CleanNoGarbageAnimActivity.class);
                        intent.putExtra("clean_comefrom", "clean_comefrom_service_notify");
                        intent.putExtra("clean_content", "clean_content_memoryClean");
                        intent.putExtra("clean_finish_with_anim", false);
                        intent.putExtra("garbageSize", 0);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, CleanNoNetCleanFinishActivity.class);
                        intent.putExtra("clean_comefrom", "clean_comefrom_service_notify");
                        intent.putExtra("clean_content", "clean_content_memoryClean");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                } else {
                    // The timestamp is written before cleaning starts, so a second click within 60
                    // s lands in the finished-page branch above.
                    mSpUtil.putLong("memory_is_cleaned", System.currentTimeMillis());
                    // Falls back to 300 * 1024 * 1024 = 314,572,800 when no size has been stored
                    // under this key.
                    long memory = mSpUtil.getLong("clean_float_click_memory_size_disk", 300 * 1024 * 1024);//这个拿不到值可以用默认值
                    Intent intent = new Intent(this, CleaningGarbageActivity.class);
                    intent.putExtra("clean_comefrom", "clean_comefrom_service_notify");
                    intent.putExtra("clean_content", "clean_content_memoryClean");
                    intent.putExtra("clean_action", "startCleanMemory");
                    intent.putExtra("garbageSize", memory);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                finish();
            } else if ("clean_content_home".equals(content)) { //打开主页
                UmengAnalytics.onEvent(this, UmengAnalytics.cleanRnbLjCleanHomeShows);
                Intent intent = new Intent(this, FragmentViewPagerMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                NotifyPushDataUtil.cancelNotify(CleanAppApplication.getInstance(), 2017103);
                finish();
            } else if ("clean_content_antivirus".equals(content)) {
                // Clears the antivirus hint and marks today's antivirus dot as clicked before the
                // dot index is recomputed.
                mSpUtil.setAntivirusHint(false);
                boolean mIsClickedWatchVideo = mSpUtil.getBoolean("clean_service_notification_today_watch_video_dot_clicked");
                mSpUtil.putBoolean("clean_service_notification_today_antivirus_dot_clicked", true);
                //判断如果是看视频和杀毒都点击过了，则设置可见设备为0
                if (mIsClickedWatchVideo) {
                    // Each branch writes 0 when the other dot was already clicked today, otherwise
                    // its own index: 2 here, 1 in the video branch. Example: an antivirus click
                    // first writes 2, and a later video click sees the antivirus flag and writes
                    // 0.
                    mSpUtil.putInt("clean_service_notification_dot_idnex", 0);
                } else {
                    mSpUtil.putInt("clean_service_notification_dot_idnex", 2);//2:病毒，1:内容，0：都不显示
                }
                // Posted after the index write, so the refreshed notification reads the new value.
                EventBus.getDefault().post(new CleanEventBusEntity("update_service_notification"));
                UmengAnalytics.onEvent("clean_rnb_virusclicks");

                Class<?> targetCls = CleanAntivirusActivity.class;
                // When permanent unlocking is stored and the anti_virus feature is still
                // video-locked, the main page opens instead of the antivirus screen.
                if (PrefsCleanUtil.getInstance().getBoolean("clean_sjsd_permanent_unlocking") && VideoUnlockManager.getInstance().isVideoLock("anti_virus")) {
                    targetCls = FragmentViewPagerMainActivity.class;
                }
                Intent intent = new Intent(this, targetCls);
                intent.putExtra("clean_comefrom", "clean_comefrom_service_notify");
                intent.putExtra("clean_content", "clean_content_antivirus");
                intent.putExtra("garbageSize", 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else if ("clean_content_watch_video".equals(content)) {
                UmengAnalytics.onEvent(UmengAnalytics.cleanRnbToutiaoClick);
                boolean mAntivirusClicked = mSpUtil.getBoolean("clean_service_notification_today_antivirus_dot_clicked");
                mSpUtil.putBoolean("clean_service_notification_today_watch_video_dot_clicked", true);
                if (mAntivirusClicked) {
                    mSpUtil.putInt("clean_service_notification_dot_idnex", 0);
                } else {
                    mSpUtil.putInt("clean_service_notification_dot_idnex", 1);//2:病毒，1:内容，0：都不显示
                }
                EventBus.getDefault().post(new CleanEventBusEntity("update_service_notification"));
                Intent intent = new Intent(this, FragmentViewPagerMainActivity.class);
                // Passes the content value itself as clean_comefrom and TO_MAIN_MSG as the action
                // for the main page.
                intent.putExtra("clean_comefrom", content);
                intent.putExtra("clean_action", Constants.TO_MAIN_MSG);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                UmengAnalytics.onEvent(UmengAnalytics.cleanRnbToutiaoPageShow);
                finish();

            }
        }
    }


    /**
     * 功能推送
     */
    private void doUmengPushJump(UmengPushBean bean) {
        // A push without a bean only closes the splash.
        if (bean == null) {
            finish();
            return;
        }
        // Routes on substrings of bean.activity in a fixed order, and the first match wins. For
        // example, a name containing PushReceiveActivity's simple name always opens the url, even
        // if it also contains another screen's name.
        if (bean.activity.contains(PushReceiveActivity.class.getSimpleName())) {
            String url = bean.url;
            Logger.exi("devtag", "CleanJumpSplashActivity---doFuncPushFinish----366--  url = " + url);
            Intent intent = new Intent();
            intent.putExtra("webView", url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("clean_comefrom", "clean_comefrom_function_push");
            // The url is opened with the application context, which is why FLAG_ACTIVITY_NEW_TASK
            // is set: Android requires it to start an activity from a non-activity context.
            WebActionUtil.getInstance().openUrl(CleanAppApplication.getInstance(), intent);
            // The analytics event is chosen by the clean_content query value inside the url; any
            // other url records nothing.
            if (url != null) {
                if (url.contains("clean_content=clean_content_garbageClean")) {
                    //垃圾清理功能推送
                    UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.functionPushLjQlClicks);
                } else if (url.contains("clean_content=clean_content_memoryClean")) {
                    //加速功能推送
                    UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.functionPushSjJsClicks);
                } else if (url.contains("clean_content=clean_content_wxClean")) {
                    UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.functionPushWxQlClicks);
                }
            }
            finish();
        } else if (bean.activity.contains(CleanOnlineSingleVideoActivity.class.getSimpleName())) {
            // Copies the video fields one by one into a Bundle. Any exception while building or
            // starting the intent is logged, and the splash still finishes.
            try {
                Intent intent = new Intent(this, CleanOnlineSingleVideoActivity.class);
                intent.putExtra("clean_comefrom", "clean_comefrom_function_push");
                Bundle bld = new Bundle();
                bld.putString("cover", bean.cover);
                bld.putString("title", bean.title);
                bld.putInt("diggCount", bean.diggCount);
                bld.putInt("commentCount", bean.commentCount);
                bld.putInt("shareCount", bean.shareCount);
                bld.putString("shareUrl", bean.shareUrl);
                bld.putString("username", bean.username);
                bld.putString("userAvatar", bean.userAvatar);
                bld.putString("videoApiUrl", bean.videoApiUrl);
                bld.putString("videoShowUrl", bean.videoShowUrl);
                bld.putString("videoDuration", bean.videoDuration);
                bld.putInt("type", bean.type);
                bld.putString("clickUrl", bean.clickUrl);
                bld.putInt("width", bean.width);
                bld.putInt("height", bean.height);
                bld.putString("videoid", bean.videoid);
                bld.putInt("videoWatchCount", bean.videoWatchCount);
                intent.putExtras(bld);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                Logger.exi(Logger.ZYTAG, "CleanJumpSplashActivity-doUmengNormalPushActivityReceive-119- ", e);
            }
            finish();
        } else if (bean.activity.contains(CleaningGarbageActivity.class.getSimpleName())) { // 跳到垃圾清理扫描
            Logger.exi(Logger.ZYTAG, "CleanJumpSplashActivity-doUmengNormalPushActivityReceive-125-- ");
            long garbage = 0;
            try {
                // Scales bean.garbageSize by 2^20 (a shift of 20 bits multiplies by 1,048,576) and
                // adds a random value from 0 to 49 scaled the same way. Example: a garbageSize of
                // 100 and a random 7 give 107 × 1,048,576 = 112,197,632.
                garbage = (bean.garbageSize << 20) + (new Random().nextInt(50) << 20);
            } catch (Exception e) {
                garbage = (180 << new Random().nextInt(50) + 20 << 20);
            }
            // A null clean_content throws inside this try and is only logged, and the splash still
            // finishes below. A content value that matches no branch starts nothing.
            try {
                String clean_content = bean.clean_content;
                Logger.exi(Logger.ZYTAG, "CleanJumpSplashActivity-doUmengNormalPushActivityReceive-128-- " + clean_content);
                if (clean_content.equals("clean_content_garbageClean")) {
                    Intent intent0 = new Intent(this, CleaningGarbageActivity.class);
                    intent0.putExtra("garbageSize", garbage);
                    intent0.putExtra("clean_comefrom", "clean_comefrom_function_push");
                    intent0.putExtra("clean_content", "clean_content_garbageClean");
                    intent0.putExtra("clean_action", "scanAndClean");
                    intent0.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent0);
                    SCEntryReportUtils.reportClick("垃圾清理", "功能推送");
                    UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.functionPushLjQlClicks);
                } else if (clean_content.equals("clean_content_memoryClean")) {
                    Logger.exi(Logger.ZYTAG, "CleanJumpSplashActivity-doUmengNormalPushActivityReceive-143-- " + garbage);
                    Intent intent1 = new Intent(this, CleaningGarbageActivity.class);
                    intent1.putExtra("clean_comefrom", "clean_comefrom_function_push");
                    intent1.putExtra("clean_content", "clean_content_memoryClean");
                    intent1.putExtra("clean_action", "startCleanMemory");
                    intent1.putExtra("garbageSize", garbage);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                    SCEntryReportUtils.reportClick("手机加速", "功能推送");
                    UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.functionPushSjJsClicks);
                } else if (clean_content.equals("clean_content_wxClean")) {
                    Logger.exi(Logger.ZYTAG, "CleanJumpSplashActivity-doUmengNormalPushActivityReceive-173-- " + garbage);
                    Intent intent1 = new Intent(this, CleaningGarbageActivity.class);
                    intent1.putExtra("clean_comefrom", "clean_comefrom_function_push");
                    intent1.putExtra("clean_content", "clean_content_wxClean");
                    intent1.putExtra("clean_action", "notifyWxClean");
                    intent1.putExtra("garbageSize", garbage);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                    SCEntryReportUtils.reportClick("微信专清", "功能推送");
                    UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.functionPushWxQlClicks);
                }else if (clean_content.equals("clean_content_qqClean")){
                    Logger.exi(Logger.ZYTAG, "CleanJumpSplashActivity-doUmengNormalPushActivityReceive-173-- " + garbage);
                    Intent intent1 = new Intent(this, CleaningGarbageActivity.class);
                    intent1.putExtra("clean_comefrom", "clean_comefrom_function_push");
                    intent1.putExtra("clean_content", "clean_content_qqClean");
                    intent1.putExtra("clean_action", "notifyQqClean");
                    intent1.putExtra("garbageSize", garbage);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    SCEntryReportUtils.reportClick("QQ专清", "功能推送");
                    startActivity(intent1);
                }
            } catch (Exception e) {
                Logger.exi(Logger.ZYTAG, "CleanJumpSplashActivity-doUmengNormalPushActivityReceive-152- ", e);
            }
            finish();
        } else if (bean.activity.contains(FragmentViewPagerMainActivity.class.getSimpleName())) { // 跳到应用主页
            Logger.exi(Logger.ZYTAG, "CleanJumpSplashActivity-doUmengNormalPushActivityReceive-157-- ");
            try {
                Intent intent2 = new Intent(this, FragmentViewPagerMainActivity.class);
                intent2.putExtra("clean_comefrom", "clean_comefrom_function_push");
                intent2.putExtra("clean_action", bean.clean_content);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent2);
            } catch (Exception e) {
                Logger.exi(Logger.ZYTAG, "CleanJumpSplashActivity-doUmengNormalPushActivityReceive-164- ", e);
            }
            finish();
        } else if (bean.activity.contains(CleanBrowserActivity.class.getSimpleName())) {
            Logger.exi(Logger.ZYTAG, "CleanJumpSplashActivity-doUmengNormalPushActivityReceive-169-- ");
            try {
                Intent intent = new Intent(this, CleanBrowserActivity.class);
                intent.putExtra("clean_comefrom", "clean_comefrom_function_push");
                intent.putExtra("webView", bean.url);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                Logger.exi(Logger.ZYTAG, "CleanJumpSplashActivity-doUmengNormalPushActivityReceive-176- ", e);
            }
            finish();
        } else if (bean.activity.contains("VirusActivity")) { // 跳杀毒
            try {
                Intent intent2 = new Intent(this, CleanAntivirusActivity.class);
                intent2.putExtra("clean_comefrom", "clean_comefrom_function_push");
                intent2.putExtra("clean_action", bean.clean_content);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent2);
            } catch (Exception e) {
                Logger.exi(Logger.ZYTAG, "CleanJumpSplashActivity-doUmengNormalPushActivityReceive-164- ", e);
            }
            finish();
        } else if (bean.activity.contains("WifiSpeedAnimActivity") ||
                bean.activity.contains("CleaningSnowActivity")) { // 跳到wifi加速或者降温
            try {
                Intent intent2 = new Intent(this, FragmentViewPagerMainActivity.class);
                intent2.putExtra("clean_comefrom", "clean_comefrom_function_push");
                intent2.putExtra("clean_action", bean.clean_content);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent2);
            } catch (Exception e) {
                Logger.exi(Logger.ZYTAG, "CleanJumpSplashActivity-doUmengNormalPushActivityReceive-164- ", e);
            }
            finish();
        } else if (bean.activity.contains(CleanOnlineVideoActivity.class.getSimpleName())) {
            Intent intent = new Intent(this, CleanOnlineVideoActivity.class);
            intent.putExtra("clean_action", bean.clean_action);
            intent.putExtra("clean_show_video_msg_backto_main", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else if (bean.activity.contains(CleanVideoHotNewsActivity.class.getSimpleName())) {
            Intent intent = new Intent(this, CleanVideoHotNewsActivity.class);
            intent.putExtra("key_channel_scheme", bean.key_channel_scheme);
            intent.putExtra("clean_show_video_msg_backto_main", true);
            intent.putExtra("clean_hotnews_back_ad", false);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else if (bean.activity.contains(CleanRumourActivity.class.getSimpleName())) { // 跳谣言粉碎器
            Intent intent2 = new Intent(this, CleanRumourActivity.class);
            intent2.putExtra("clean_comefrom", "clean_comefrom_function_push");
            intent2.putExtra("clean_content", "clean_content_rumour_list");
            // News data for id 10013 is preloaded before the rumour list starts.
            CleanAdManager.getInstance().preloadNewsData(10013);
            startActivity(intent2);
            finish();
        } else if (!TextUtils.isEmpty(bean.activity.trim())) {
            try {
                Intent intent = new Intent(this, FragmentViewPagerMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                Logger.exi(Logger.ZYTAG, "CleanJumpSplashActivity-doUmengNormalPushActivityReceive-164- ", e);
            }
            finish();
        }
    }
    /**
     * 自定义通知栏
     */
    private void doNotifyJump() {
        // Every custom notification subtype goes through CleanAgencyActivity, and only the extras
        // differ. An unknown subtype still starts it, but with no extras.
        Intent intent = new Intent(CleanAppApplication.getInstance(), CleanAgencyActivity.class);
        if (customPushType == CUSTOM_PUSH_TYPE_GARBAGE) {
            intent.putExtra("garbageSize", garbageSize);
            intent.putExtra("clean_comefrom", "clean_comefrom_notify");
            intent.putExtra("clean_content", "clean_content_garbageClean");
            intent.putExtra("clean_action", "scanAndClean");
            intent.putExtra("reportCode", reportCode);
        } else if(customPushType == CUSTOM_PUSH_TYPE_MEMORY){
            intent.putExtra("clean_comefrom", "clean_comefrom_notify");
            intent.putExtra("clean_content", "clean_content_memoryClean");
            intent.putExtra("clean_action", "startCleanMemory");
            intent.putExtra("garbageSize", garbageSize);
        } else if (customPushType == CUSTOM_PUSH_TYPE_WECHAT) {//通知未打开没有的记忆
            intent.putExtra("clean_comefrom", "clean_comefrom_notify");
            intent.putExtra("clean_content", "notifyNotOpen");
        } else if (customPushType == CUSTOM_PUSH_TYPE_SPEED) {
            intent.putExtra("clean_comefrom", "clean_comefrom_notify");
            intent.putExtra("clean_content", "clean_content_wxClean");
            intent.putExtra("clean_action", "notifyWxClean");
            intent.putExtra("reportCode", reportCode);
            intent.putExtra("garbageSize", garbageSize);
        }
        startActivity(intent);
        finish();
    }



    /**
     * 桌面Float
     */
    private void doFloatJump() {
        // Stays null for an unknown float subtype; in that case nothing starts and the splash just
        // closes.
        Intent intent = null;
        if (floatType == FLOAT_TYPE_GARBAGE) {
            intent = new Intent(this, CleaningGarbageActivity.class);
            intent.putExtra("garbageSize", garbageSize);
            intent.putExtra("clean_comefrom", "clean_comefrom_float");
            intent.putExtra("clean_content", "clean_content_garbageClean");
            intent.putExtra("clean_action", "scanAndClean");
            intent.putExtra("reportCode", reportCode);
        } else if (floatType == FLOAT_TYPE_MEMORY) {
            intent = new Intent(this, CleaningGarbageActivity.class);
            intent.putExtra("clean_comefrom", "clean_comefrom_float");
            intent.putExtra("clean_content", "clean_content_memoryClean");
            intent.putExtra("clean_action", "startCleanMemory");
            intent.putExtra("garbageSize", garbageSize);
        } else if (floatType == FLOAT_TYPE_QQ) {
            intent = new Intent(this, CleanQqClearActivity.class);
            intent.putExtra("clean_comefrom", "clean_comefrom_float");
            intent.putExtra("clean_content", "clean_content_qqClean");
        } else if (floatType == FLOAT_TYPE_SHORT_VIDEO) {
            intent = new Intent(this, CleanShortVideoActivity.class);
            intent.putExtra("clean_comefrom", "clean_comefrom_float");
        }
        if (intent != null) {
            startActivity(intent);
        }
        finish();
    }



    @Override
    public void ADonSuccessShowView(String adId,int adType,String templateId) {
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (AppUtil.isLongScreen()) {
            AppUtil.setStatuBarState(this, true, com.seldeno.next.R.color.black);
        }
        // Gives the ad container a white background while the ad is shown.
        openScreenLayout.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void ADonFailedHideView(String adId,int adType) {
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(finishMessage);
        }
    }

    @Override
    public void ADonDismissHideView(int adType) {
        // Jumps now only when the activity is in the foreground and adType is 5; otherwise
        // adDismissed defers the jump to the next onResume. Example: a dismissal that arrives
        // while the user is in another app is handled when they come back.
        Logger.exi("CleanAd","CleanJumpSplashActivity-ADonDismissHideView-93--"+adType+resumed);
        if(resumed && adType == 5) {
            handler.sendEmptyMessage(finishMessage);
        }else{
            adDismissed = true;
        }
    }

    @Override
    public void IsADShow(boolean flag, AdConfigBaseInfo info) {
        if(!flag || info == null || info.getDetail() == null) {
            if(handler != null){
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessage(finishMessage);
            }
        }else{
            CleanAdManager.getInstance().showAd(info,this,openScreenLayout,skipTextView,this);
        }
    }
    /**
     * Feed-style ad callbacks required by AdRequestCallback; the splash flow does not use them, so
     * they are left empty.
     */
    @Override
    public void ToutiaoAdRequest(boolean isShow, List<TTNativeAd> ttNativeAdList, AdConfigBaseInfo info) {

    }

    @Override
    public void BaiduAdRequest(boolean isShow, List<NativeResponse> adResponseList, AdConfigBaseInfo info) {

    }

    @Override
    public void GDTAdRequest(boolean isShow, List<NativeUnifiedADData> gdtAdList, AdConfigBaseInfo info) {

    }
    @Override
    public void GDTSplashAdPreload(boolean isShow, SplashAD splashAD, AdConfigBaseInfo info){

    }
    @Override
    public void GDTMediaAdRequest(boolean isShow, List<NativeExpressADView> gdtMediaAdList, AdConfigBaseInfo info) {

    }
    @Override
    public void BaiduMediaAdRequest(boolean isShow, List<NativeResponse> mediaAdResponseList, AdConfigBaseInfo info) {

    }
    @Override
    public void TouTiaoTempAdRequest(boolean isShow, List<TTNativeExpressAd> expressAdList, AdConfigBaseInfo info) {

    }
    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if(adDismissed) {
            handler.sendEmptyMessage(finishMessage);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Cleared here so that a dismissal arriving in the background is deferred instead of
        // jumping.
        resumed = false;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued finishMessage so that no jump runs after destruction, for example after
        // an entry type of 0 finished early.
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Releases the ImmersionBar state created for this activity.
        ImmersionBar.with(this).destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Every exit path ends in finish, so they all share this transition.
        super.finish();
        overridePendingTransition(R.anim.slide_in_from_right,R.anim.slide_anim_delay_180);
    }

    /**
     * 模板模式广告点击回调
     */
    @Override
    public void templateAdClickCallBack(String posId, AdConfigBaseInfo info) {
    }

    /**
     * 模板模式广告关闭回调
     */
    @Override
    public void templateAdCloseCallBack(String posId, AdConfigBaseInfo info) {
    }

    /**
     * 模板模式广告展示回调
     */
    @Override
    public void templateAdShowCallBack(String posId, AdConfigBaseInfo info) {
    }

}
