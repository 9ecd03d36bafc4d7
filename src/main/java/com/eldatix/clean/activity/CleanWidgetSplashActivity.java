/*
 * Shows a short splash screen when a cleaning feature is launched from a home-screen widget or
 * shortcut, may request an opening ad, and then routes to the screen chosen by the "clean_content"
 * intent extra. onCreate reports the entry point, picks an ad slot from the content and the ad
 * switches, and schedules a delayed jump message on SplashHandler as a fallback timer. The ad
 * callbacks either cancel that timer once an ad is on screen, or trigger the jump on failure or
 * dismissal. All of these paths end in jumpToTarget, whose jumped flag lets only the first call
 * act. It starts the next activity and finishes this one, usually after 400 ms so the slide
 * transition can run.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.content.ComponentName;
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

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.ToolBoxUtil;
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
import com.eldatix.clean.ads.AdRequestCallback;
import com.eldatix.clean.ad.VideoUnlockManager;
import com.eldatix.clean.adhelper.AdController;
import com.eldatix.clean.cleandone.util.CleanDoneDataUtil;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.eldatix.clean.feature.piccache.PicCachePrefs;
import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.piccache.CleanPicCacheActivity;
import com.eldatix.clean.sdk23permission.PermissionChecker;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanGarbageBackScanUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.SCEntryReportUtils;
import com.eldatix.clean.widget.style.CleanStyleOneWidget;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Implements AdRequestCallback so CleanAdManager can report the request result (IsADShow) and the
 * ad view's show, fail and dismiss events back to this splash.
 */
public class CleanWidgetSplashActivity extends Activity implements AdRequestCallback{

    public static final String WIDGET_SPLASH_CLASS_NAME = "com.eldatix.clean.main.WidgetSplashActivity";
    /**
     * True only between onResume and onPause; ADonDismissHideView reads it to decide whether to
     * jump now or defer the jump to onResume.
     */
    boolean isResumed = false;
    /**
     * The only message code onHandlerMessage acts on; the fallback timers, the skip tap, immediate
     * dismissal and onResume all post this code.
     */
    private final int jumpWhat = 3;
    private View rootView;
    /**
     * Holds the config detail of the ad handed to CleanAdManager.showAd in IsADShow.
     */
    AdConfigBaseInfo.DetailBean adDetail;
    /**
     * The "clean_content" extra. It stays null when there is no intent or no extra, and null then
     * falls through every equals check in jumpToTarget into the final memory-cleaning branch.
     */
    private String launchContent;
    /**
     * Created in onCreate before any message is posted, so the skip listener and callbacks can use
     * it without a null check; onDestroy and ADonSuccessShowView clear its queue.
     */
    SplashHandler splashHandler;
    /**
     * Container the ad is rendered into; its background turns white once an ad is reported shown.
     */
    private RelativeLayout openScreenLayout;

    /**
     * Passed to CleanAdManager.showAd along with the layout, and its own click forces an immediate
     * jump.
     */
    private TextView skipView;
    /**
     * Records a dismissal that could not jump at once (paused, or a code other than 5), so the
     * next onResume posts the jump.
     */
    private boolean adDismissed = false;
    /**
     * Stays null when the content has no ad slot or its switch is off; a null slot means no ad
     * request and a 1000 ms jump.
     */
    private String adSlotId ;

    /**
     * Runs on the main looper, because the handler is built in onCreate; messages with any other
     * code are ignored.
     */
    private void onHandlerMessage(Message msg){
        if (msg.what == jumpWhat){
            Logger.exi("CleanAd", "CleanWidgetSplashActivity-doHandlerMsg-50--");
            jumpToTarget();
        }
    }

    /**
     * Static with a weak reference so delayed messages still queued do not keep a finished
     * activity alive; a message that arrives after the activity is collected is dropped.
     */
    static class SplashHandler extends Handler{

        WeakReference<CleanWidgetSplashActivity> activityRef;

        private SplashHandler(CleanWidgetSplashActivity activity){
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if(activityRef != null && activityRef.get() != null){
                activityRef.get().onHandlerMessage(msg);
            }
        }
    }

    /**
     * Only calls super, so launchContent keeps the value read in onCreate even if this instance
     * receives a new intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView, so whatever it does to the resources
        // applies before the layout is inflated.
        ToolBoxUtil.disabledDisplayDpiChange(getResources());
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏，隐藏状态栏
        setContentView(R.layout.clean_activity_flashpage);
        Intent intent = getIntent();
        if (intent!=null) {
            launchContent = intent.getStringExtra("clean_content");
        }

        // Analytics only. The memory, garbage, tool box, hot news, novel and antivirus entries
        // each report their own events, while pic cache reports inside jumpToTarget and any other
        // value reports nothing here.
        if (!TextUtils.isEmpty(launchContent)) {
            if ("clean_content_memoryClean".equals(launchContent)) {
                ClientAnalytics.onWidgetStart(this);
                SCEntryReportUtils.reportClick("手机加速","一键加速快捷方式");
                PrefsCleanUtil.getInstance().putLong("clean_click_speed_btn_time",System.currentTimeMillis());
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_speedlogo_click");
            } else if ("clean_content_garbageClean".equals(launchContent)) {
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(),UmengAnalytics.cleanCleanLogoClick);
            } else if ("clean_content_tool_box".equals(launchContent)) {
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(),UmengAnalytics.cleanDeskopGjbbxClick);
            }else if ("clean_content_hotnew".equals(launchContent)){
                ClientAnalytics.onHotNewsCutStart(this);
            }else if ("clean_content_novel".equals(launchContent)){
                ClientAnalytics.onNovelCutStart(this);
                UmengAnalytics.onEvent("clean_novelshorticon_click");
            }else if ("clean_content_antivirus".equals(launchContent)){
                UmengAnalytics.onEvent("clean_viruslogo_click");
            }
        }

        rootView = findViewById(R.id.rl_page_all);
        // On long screens the status bar is tinted black and the top hint view is registered as
        // the status bar view, before ImmersionBar.init.
        if(AppUtil.isLongScreen()) {
            ImmersionBar.with(this);
            ImmersionBar.setStatusBarView(this,findViewById(R.id.v_kaiping_top_hint));
            ImmersionBar.with(this).statusBarColor(com.seldeno.next.R.color.black).init();
        }
        // Defaults to the auto-close label; the skip click overwrites it with the skip label, so
        // later readers can tell how the splash ended.
        SCConstant.skipType = "自动关闭";
        rootView.setBackgroundResource(R.color.transparanet);
        splashHandler = new SplashHandler(CleanWidgetSplashActivity.this);
        openScreenLayout = findViewById(R.id.rl_open_screen);
        skipView = findViewById(R.id.tv_skip);
        // The skip tap posts the jump message instead of calling jumpToTarget, so the jump still
        // runs on the handler's looper and stays subject to the jumped guard.
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SCConstant.skipType = "跳过";
                splashHandler.sendEmptyMessage(jumpWhat);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Slot choice: tool box and novel each have their own switch and slot, while memory,
        // garbage and antivirus share one slot gated by the widget splash switch. Hot news, pic
        // cache and unknown content never get a slot.
        if ("clean_content_tool_box".equals(launchContent)) {
            if (AdSwitchUtil.isTreasureBoxEnterSplashAdOpen()){
                adSlotId = "clean_deskop_gjbbx_kp";
            }
        } else if ("clean_content_memoryClean".equals(launchContent)) {
         if (AdSwitchUtil.isWidgetSplashAdOpen()){
             adSlotId = "clean_speedlogo_kp_ad";
            }
        } else if ("clean_content_garbageClean".equals(launchContent)) {
        if (AdSwitchUtil.isWidgetSplashAdOpen()){
            adSlotId = "clean_speedlogo_kp_ad";
        }
        } else if ("clean_content_antivirus".equals(launchContent)) {
            if (AdSwitchUtil.isWidgetSplashAdOpen()){
                adSlotId = "clean_speedlogo_kp_ad";
            }
        }  else if ("clean_content_novel".equals(launchContent)){
            if (AdSwitchUtil.isShortcutEnterNovelTab()){
                adSlotId = "clean_deskop_novel_kp";
            }
        }

        // If a cleaning screen or the no-garbage animation screen is already in AppManager's
        // stack, the ad is skipped and the jump runs at once, because jumpToTarget re-launches
        // that screen for the garbage and memory paths.
        boolean containActivity = AppManager.getAppManager().containActivity(CleaningGarbageActivity.class);
        boolean containNoGarbageAnim = AppManager.getAppManager().containActivity(CleanNoGarbageAnimActivity.class);
        if(containActivity || containNoGarbageAnim){
            jumpToTarget();
        }else{
            // Logged-in members never get an ad and jump after 500 ms.
            if(CleanAppApplication.isMemberLoggedIn()){
                splashHandler.sendEmptyMessageDelayed(jumpWhat,500);
            }else{
                // The global splash ad switch reads false when it was never stored, so without it
                // every non-member waits 1000 ms with no ad.
                if (PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_SPLASH_AD_SWITCH, false)) {
                    if (adSlotId != null){
                        // With a config, an ad is requested only if checkShowTimes passes,
                        // otherwise the jump comes after 1000 ms. With no config the ad is still
                        // requested. Either way an ad request gets a 5000 ms fallback: if no ad
                        // reports shown by then, the jump fires.
                        AdConfigBaseInfo detail = AdController.getInstance().getAdConfigBaseInfoList(adSlotId);
                        if (detail != null){
                            if (CleanAdManager.getInstance().checkShowTimes(detail,null)){
                                CleanAdManager.getInstance().isShowAd(adSlotId,CleanWidgetSplashActivity.this);
                                splashHandler.sendEmptyMessageDelayed(jumpWhat,5000);
                            }else {
                                splashHandler.sendEmptyMessageDelayed(jumpWhat,1000);
                            }
                        }else {
                            CleanAdManager.getInstance().isShowAd(adSlotId,CleanWidgetSplashActivity.this);
                            splashHandler.sendEmptyMessageDelayed(jumpWhat,5000);
                        }
                    }else {
                        Logger.exi("CleanAd", "CleanWidgetSplashActivity-IsADShow--- yymd not open");
                        splashHandler.sendEmptyMessageDelayed(jumpWhat,1000);
                    }
                } else {
                    Logger.exi("CleanAd", "CleanWidgetSplashActivity-IsADShow--- switch not open");
                    splashHandler.sendEmptyMessageDelayed(jumpWhat,1000);
                }
            }

        }

    }

    /**
     * Only a successful result carrying a config detail renders the ad into openScreenLayout with
     * skipView. Any other result does nothing, and the 5000 ms timer posted in onCreate performs
     * the jump.
     */
    @Override
    public void IsADShow(boolean IsADShow, AdConfigBaseInfo adInfo) {

        Logger.exi("CleanAd", "CleanWidgetSplashActivity-IsADShow--- success = "+IsADShow);

        if (IsADShow && adInfo != null && adInfo.getDetail() != null) {
            adsId = adInfo.getDetail().getAdsId();
            CleanAdManager.getInstance().showAd(adInfo, CleanWidgetSplashActivity.this, openScreenLayout, skipView, CleanWidgetSplashActivity.this);
            adDetail = adInfo.getDetail();
        }
    }

    /**
     * The per-network request callbacks are left empty; this splash acts only on IsADShow and the
     * show, fail and dismiss view callbacks.
     */
    @Override
    public void BaiduAdRequest(boolean success, List<NativeResponse> list, AdConfigBaseInfo info) {

    }

    @Override
    public void GDTAdRequest(boolean success, List<NativeUnifiedADData> list, AdConfigBaseInfo info) {

    }

    @Override
    public void ToutiaoAdRequest(boolean otherReqsuccess, List<TTNativeAd> list, AdConfigBaseInfo adInfo) {

    }

    @Override
    public void TouTiaoTempAdRequest(boolean otherReqsuccess, List<TTNativeExpressAd> list, AdConfigBaseInfo adInfo) {

    }

    @Override
    public void GDTSplashAdPreload(boolean IsADShow, SplashAD splashPreloadAD, AdConfigBaseInfo adInfo) {

    }

    @Override
    public void GDTMediaAdRequest(boolean success, List<NativeExpressADView> list, AdConfigBaseInfo info) {

    }

    @Override
    public void BaiduMediaAdRequest(boolean success, List<NativeResponse> list, AdConfigBaseInfo info) {

    }

    /**
     * Removing every pending message cancels the 5000 ms fallback. From here on the jump happens
     * only through the skip tap, ADonFailedHideView or ADonDismissHideView.
     */
    @Override
    public void ADonSuccessShowView(String controlCode,int controlId,String controlName) {

        if(splashHandler!=null){
            splashHandler.removeCallbacksAndMessages(null);
        }

        if(AppUtil.isLongScreen()) {
            com.eldatix.clean.util.AppUtil.setStatuBarState(CleanWidgetSplashActivity.this,true, com.seldeno.next.R.color.black);
        }
        openScreenLayout.setBackgroundColor(Color.WHITE);
    }

    /**
     * Synchronized and guarded by jumped, so the first caller wins and later calls from the timer,
     * skip, ad callbacks or onResume return at once. Missing permissions override every content
     * value and send the user to the main pager.
     */
    private synchronized void jumpToTarget(){
        if(jumped){
            return;
        }
        jumped = true;
        if (!PermissionChecker.isGrantedCleanNecessaryPermissionWithPhoneTime()){
            Intent intent = new Intent(CleanWidgetSplashActivity.this, FragmentViewPagerMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            return;
        }
        // Hot news and novel open tabs of the main pager and finish immediately, with no slide
        // transition or 400 ms delay.
        if ("clean_content_hotnew".equals(launchContent)){
            Intent intent = new Intent(CleanWidgetSplashActivity.this, FragmentViewPagerMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("clean_action", Constants.TO_MAIN_MSG);
            startActivity(intent);
            finish();
            return;
        }else if ("clean_content_novel".equals(launchContent)){
            Intent intent = new Intent(CleanWidgetSplashActivity.this, FragmentViewPagerMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("clean_comefrom","clean_comefrom_widget_novel");
            intent.putExtra("clean_action", Constants.TO_MAIN_DISCOVER);
            intent.putExtra("clean_function", "免费小说");
            startActivity(intent);
            finish();
            return;
        }
        // Tool box opens its screen and falls through to the shared transition and delayed finish
        // at the end.
        if ("clean_content_tool_box".equals(launchContent)) {
            Intent intent = new Intent(CleanWidgetSplashActivity.this, CleaningToolBoxActivity.class);
            CleanWidgetSplashActivity.this.startActivity(intent);
        } else if("clean_content_antivirus".equals(launchContent)) {
            // Antivirus opens the main pager instead of the antivirus screen only when both flags
            // are true. It then clears the antivirus hint and sends an explicit broadcast to
            // CleanStyleOneWidget with its update action.
            boolean isLockVideoUnLock = PrefsCleanUtil.getInstance().getBoolean("clean_sjsd_permanent_unlocking");
            boolean isVideoLock = VideoUnlockManager.getInstance().isVideoLock("anti_virus");
            Class <?> cls = CleanAntivirusActivity.class;
            if(isLockVideoUnLock && isVideoLock){
                cls = FragmentViewPagerMainActivity.class;
            }
            Logger.exi(Logger.WTTAG,"CleanWidgetSplashActivity-jumpActivity-332-",isLockVideoUnLock,isVideoLock);
            PrefsCleanUtil.getInstance().setAntivirusHint(false);
            Intent intent = new Intent(CleanWidgetSplashActivity.this, cls);
            intent.putExtra("clean_comefrom", "clean_comefrom_widget");
            startActivity(intent);
            Intent widgetIntent = new Intent();
            widgetIntent.setAction("com.eldatix.main.widget.update.pic");
            widgetIntent.setComponent(new ComponentName(this, CleanStyleOneWidget.class));//这里的this为编写的上下文
            sendBroadcast(widgetIntent);
        } else if("clean_content_pic_cache".equals(launchContent)) {
            // Pic cache: if the last pic cache clean was under 600000 ms (10 minutes) ago and
            // there is network, the no-garbage animation screen opens; otherwise
            // CleanPicCacheActivity opens. For example, a clean 300000 ms ago while online goes to
            // the animation. The default 0 makes the elapsed time huge, so a first use always
            // opens the cache screen.
            long mMemorySize = PicCachePrefs.getInstance(CleanWidgetSplashActivity.this).getLong("clean_cleaned_pic_cache_last_time", 0L);
            UmengAnalytics.onEvent("clean_picturelogo_click");
            if (System.currentTimeMillis() - mMemorySize < 600000L) {
                if (NetworkUtil.hasNetWork()) {
                    Intent intent = new Intent(CleanWidgetSplashActivity.this, CleanNoGarbageAnimActivity.class);
                    intent.putExtra("clean_content", "clean_content_pic_cache");
                    intent.putExtra("clean_comefrom", "clean_comefrom_widget");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(CleanWidgetSplashActivity.this, CleanPicCacheActivity.class);
                    intent.putExtra("clean_comefrom", "clean_comefrom_widget");
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(CleanWidgetSplashActivity.this, CleanPicCacheActivity.class);
                intent.putExtra("clean_comefrom", "clean_comefrom_widget");
                startActivity(intent);
            }
        }else if ("clean_content_garbageClean".equals(launchContent)){
            // If a garbage cleaning screen already exists, it is relaunched with scanAndClean and
            // the stored size. The default size is 3 * 100 * 1024 * 1024 = 314572800 bytes. This
            // branch finishes itself after 400 ms and returns, so the shared tail below does not
            // run twice.
            if (AppManager.getAppManager().containActivity(CleaningGarbageActivity.class)) {
                long garbageSize = PrefsCleanUtil.getInstance().getLong("clean_float_click_memory_size_disk", 3 * 100 * 1024 * 1024);
                Intent intent2 = new Intent();
                intent2.setClassName(getPackageName(), CleaningGarbageActivity.class.getName());
                intent2.putExtra("clean_comefrom", "clean_comefrom_widget");
                intent2.putExtra("clean_content", launchContent);
                intent2.putExtra("clean_action", "scanAndClean");
                intent2.putExtra("garbageSize", garbageSize);
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent2);
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CleanWidgetSplashActivity.this.finish();
                    }
                },400L);
                return;
            } else if (AppManager.getAppManager().containActivity(CleanNoGarbageAnimActivity.class)) {//清完垃圾动画页正式清理
                Intent intent1 = new Intent(CleanWidgetSplashActivity.this, CleanNoGarbageAnimActivity.class);
                intent1.putExtra("clean_comefrom", "clean_comefrom_widget");
                intent1.putExtra("clean_content", launchContent);
                intent1.putExtra("clean_action", "scanAndClean");
                intent1.putExtra("garbageSize", 0);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CleanWidgetSplashActivity.this.finish();
                    }
                },400L);
                return;
            } else {//需要重新扫描垃圾
                // A fresh scan path. A tap within 60000 ms of the last garbage clean shows the
                // no-garbage animation with size 0; for example, a clean 30 s ago lands there.
                // Otherwise CleaningGarbageActivity starts with the size reported by the
                // background scan.
                NotifyPushDataUtil.cancelNotify(CleanAppApplication.getInstance(), 2017103);
                long lastSysTime = PrefsCleanUtil.getInstance().getLong("clean_last_cleaning_garbage",0);
                long currentSysTime = System.currentTimeMillis();
                if(currentSysTime-lastSysTime<60000L){
                    UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "ljclean_continuous_click");
                    Intent intent2 = new Intent(CleanWidgetSplashActivity.this, CleanNoGarbageAnimActivity.class);
                    intent2.putExtra("clean_comefrom", "clean_comefrom_widget");
                    intent2.putExtra("clean_content","clean_content_garbageClean");
                    intent2.putExtra("garbageSize", 0);
                    startActivity(intent2);
                }else {
                    Intent intent2 = new Intent(CleanWidgetSplashActivity.this, CleaningGarbageActivity.class);
                    intent2.putExtra("garbageSize", CleanGarbageBackScanUtil.getInstance().getNotificationTotalSize());
                    intent2.putExtra("clean_comefrom", "clean_comefrom_widget");
                    intent2.putExtra("clean_content","clean_content_garbageClean");
                    intent2.putExtra("clean_action", "scanAndClean");
                    intent2.putExtra("reportCode", 0);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent2);
                }
            }

        }else {
            // The final branch handles memory clean and any other or null content. An existing
            // cleaning screen gets the timestamp refreshed first, then is relaunched with
            // startCleanMemory and the stored size.
            if (AppManager.getAppManager().containActivity(CleaningGarbageActivity.class)) {
                PrefsCleanUtil.getInstance().putLong("memory_is_cleaned",System.currentTimeMillis());
                long memorySize = PrefsCleanUtil.getInstance().getLong("clean_float_click_memory_size_disk",3 * 100 * 1024 * 1024);
                Intent intent2 = new Intent();
                intent2.setClassName(getPackageName(), CleaningGarbageActivity.class.getName());
                intent2.putExtra("clean_comefrom", "clean_comefrom_widget");
                intent2.putExtra("clean_content", launchContent);
                intent2.putExtra("clean_action", "startCleanMemory");
                intent2.putExtra("garbageSize", memorySize);
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent2);
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CleanWidgetSplashActivity.this.finish();
                    }
                },400L);
                return;
            } else if (AppManager.getAppManager().containActivity(CleanNoGarbageAnimActivity.class)) {//清完垃圾动画页正式清理
                Intent intent1 = new Intent(CleanWidgetSplashActivity.this, CleanNoGarbageAnimActivity.class);
                intent1.putExtra("clean_comefrom", "clean_comefrom_widget");
                intent1.putExtra("clean_content", launchContent);
                intent1.putExtra("clean_action", "startCleanMemory");
                intent1.putExtra("garbageSize", 0);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CleanWidgetSplashActivity.this.finish();
                    }
                },400L);
                return;
            } else {
                // The timestamp is refreshed each time memory cleaning starts, so a second tap
                // within 60 s skips cleaning. It goes to the animation screen only when there is
                // network and the finish-done news switch is on; otherwise
                // CleanDoneDataUtil.noNetActivity opens the done page with zero size.
                long memoryCleanedTime = System.currentTimeMillis() - PrefsCleanUtil.getInstance().getLong("memory_is_cleaned");
                if(memoryCleanedTime<60000L){
                    if(NetworkUtil.hasNetWork()&& PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, false)){
                        LogUtils.i("CleanAd","60s之内直接进入清理完成页 加速: ");
                        Intent intent1 = new Intent(CleanWidgetSplashActivity.this, CleanNoGarbageAnimActivity.class);
                        intent1.putExtra("clean_comefrom", "clean_comefrom_widget");
                        intent1.putExtra("clean_content", launchContent);
                        intent1.putExtra("clean_action", "startCleanMemory");
                        intent1.putExtra("garbageSize", 0);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent1);
                    }else{
                        CleanDoneDataUtil.noNetActivity(CleanWidgetSplashActivity.this,"clean_content_memoryClean","clean_comefrom_widget",0L,0.0f,null);
                    }
                }else{
                    // The time is written before the cleaning screen starts, so the 60 s window is
                    // measured from this tap.
                    PrefsCleanUtil.getInstance().putLong("memory_is_cleaned",System.currentTimeMillis());
                    long memorySize = PrefsCleanUtil.getInstance().getLong("clean_float_click_memory_size_disk",3 * 100 * 1024 * 1024);
                    Intent intent2 = new Intent();
                    intent2.setClassName(CleanAppApplication.packageName, CleaningGarbageActivity.class.getName());
                    intent2.putExtra("clean_comefrom", "clean_comefrom_widget");
                    intent2.putExtra("clean_content", launchContent);
                    intent2.putExtra("clean_action", "startCleanMemory");
                    intent2.putExtra("garbageSize", memorySize);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent2);
                }
            }
        }
        // Shared tail for branches that did not return: the slide transition is applied, and the
        // finish is delayed 400 ms on the decor view so this screen stays under the incoming one
        // while it animates.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                CleanWidgetSplashActivity.this.finish();
            }
        },400L);
    }

    /**
     * A failed ad calls jumpToTarget directly rather than posting to the handler; the jumped guard
     * still prevents a second jump if the fallback timer fires later.
     */
    @Override
    public void ADonFailedHideView(String controlCode, int controlId) {
        Logger.exi("CleanAd", "CleanWidgetSplashActivity-ADonFailedHideView-88--");
        jumpToTarget();
    }

    @Override
    public void ADonDismissHideView(int fromWhereCode) {
        // A code of 5 while already resumed jumps at once. Any other code only sets adDismissed,
        // even while resumed, so that jump waits for the next onResume.
        Logger.exi("CleanAd", "CleanWidgetSplashActivity-ADonDismissHideView-93--" + fromWhereCode + isResumed);
        // 页面在前台且code为5时立即跳转，否则等onResume时再跳转
        if (isResumed && fromWhereCode == 5) {
            splashHandler.sendEmptyMessage(jumpWhat);
        } else {
            adDismissed = true;
        }
    }

    /**
     * Set once by jumpToTarget and never reset, so this activity routes the user at most once.
     */
    boolean jumped;



    /**
     * Performs a jump deferred by ADonDismissHideView. Posting again after a jump is harmless
     * because jumpToTarget returns early.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        if (adDismissed) {
            splashHandler.sendEmptyMessage(jumpWhat);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    /**
     * Clearing the handler stops a pending fallback jump after destruction. The 400 ms finish
     * runnables are posted on the decor view, not this handler, so they are not removed here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
            if(splashHandler!=null){
                splashHandler.removeCallbacksAndMessages(null);
            }
        ImmersionBar.with(this).destroy();
    }


    /**
     * Only calls super, so the back key keeps the default Activity behaviour.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Ads id taken from the shown ad's config detail in IsADShow.
     */
    String adsId;
}
