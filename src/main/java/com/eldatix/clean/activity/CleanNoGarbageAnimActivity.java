/*
 * Shows the "nothing to clean" animation screen: blinking stars, a ripple view, and a title and
 * tip picked from the clean_content extra. A 3-second handler timer ends the animation and hands
 * off to CleanDoneDataUtil.dealDumpPageAction. A PageCallBackInfo posted on EventBus later
 * schedules the step that opens the done page and finishes this one. Every timed step runs through
 * ActivityHandler on the main thread. The volatile flags let onPause and onResume defer a step
 * that fires while the screen is hidden and replay it on return.
 */
package com.eldatix.clean.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.cleandone.bean.CleanDoneConfigAndCodesBean;
import com.eldatix.clean.cleandone.util.CleanAdPageJumpIntentUtil;
import com.eldatix.clean.cleandone.util.CleanDoneDataUtil;
import com.eldatix.clean.entity.PageCallBackInfo;
import com.eldatix.clean.model.MainFuncGuideController;
import com.eldatix.clean.model.MainHintColorController;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.SCPageReportUtils;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.animation.CleanCircleRippleView;
import com.eldatix.clean.widget.style.CleanStyleOneWidget;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public class CleanNoGarbageAnimActivity extends BaseActivity {

    /**
     * Message codes handled by dispatchMessage; they only need to differ from one another.
     */
    private final int MSG_ANIM_DONE = 25;
    private final int MSG_PAGE_INFO_READY = 32;
    private final int MSG_RESUME_FINISH = 33;
    private final int MSG_FINISH_ACTIVITY = 34;
    private final int MSG_REQUEST_BACKUP_AD = 35;
    /**
     * Set from intent extras in initViewAndData, so these can become null. Every comparison is
     * written as constant.equals(value), so a null content falls through to the default branches
     * without throwing.
     */
    private String comeFrom = "";
    private String content = "";
    private String action ="";
    /**
     * Holds every blink animation started by startBlinkAnimation, so they can be cancelled when
     * the timer ends and again in onDestroy.
     */
    Set<Animation> animations= new HashSet<>();
    /**
     * Read from the "garbageSize" extra with a default of 0. The antivirus branch uses it to
     * choose the tip: above 0 picks the "already" wording, 0 or below the plain one.
     */
    private long garbageSize;
    private boolean unusedFlag;
    private ActivityHandler messageHandler;
    private PageCallBackInfo pageCallBackInfo;
    /**
     * True from onPause until onResume; steps that fire while it is true are deferred instead of
     * run.
     */
    private volatile boolean isPaused = false;
    /**
     * Set once the 3-second MSG_ANIM_DONE fires. onPause and the back-key toast both read it.
     */
    private volatile boolean isAnimFinished = false;
    /**
     * Marks that the post-animation jump was skipped because the screen was paused; onResume
     * clears it and performs the jump.
     */
    private volatile boolean isPausedOnFinish = false;
    /**
     * Marks that the MSG_PAGE_INFO_READY step was skipped while paused; onResume clears it and
     * calls finishToDoneStep.
     */
    private volatile boolean isPausedOnFinish2 = false;
    private String wxCleanData;

    private RelativeLayout rootLayout;
    private CleanCircleRippleView rippleView;
    private TextView titleView;
    private TextView finishTipView;
	private ImageView smileView;
	ImageView starImage1;
	ImageView starImage2;
	ImageView starImage3;
	ImageView wxStarImage;
    /**
     * Filled on a worker thread at the end of the runnable posted in initViewAndData. It can still
     * be null when the backup-ad task reads it, and that task then skips the request.
     */
    CleanDoneConfigAndCodesBean doneConfigAndCodes;


    @Override
    public int getContentViewId() {
        // Sets the status bar colour before the layout is chosen. The "older" UI preference
        // switches to the alternate layout resource.
        setStatusBarColor(R.color.clean_theme_white);
        if (PrefsCleanUtil.getInstance().getUiModeOlder()) {
            return R.layout.activity_no_garbage_anim_activity_older;
        }else{
            return R.layout.activity_no_garbage_anim_activity;
        }
    }


    @Override
    public void initViewAndData() {
        // Without an intent the fields keep their defaults: empty strings and a size of 0.
        if (getIntent() != null) {
            garbageSize = getIntent().getLongExtra("garbageSize", 0L);
            comeFrom = getIntent().getStringExtra("clean_comefrom");
            content = getIntent().getStringExtra("clean_content");
            action=getIntent().getStringExtra("clean_action");
            wxCleanData = getIntent().getStringExtra("clean_wx_to_cleandone_data");
        }
        // Registered before any timer starts, so a PageCallBackInfo posted during the animation is
        // received. It is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        messageHandler = new ActivityHandler(this);
        // Starts the 3000 ms animation; when it fires, dispatchMessage runs the hand-off to the
        // result page.
        messageHandler.sendEmptyMessageDelayed(MSG_ANIM_DONE, 3 * 1000);

        titleView = findViewById(R.id.tv_title);
        finishTipView = findViewById(R.id.tv_clean_finish);
        ImmersionBar.with(this)
                .statusBarView(R.id.v_status_bar)
                .statusBarColor(R.color.transparanet)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // This root id comes from the R class of the com.seldeno.next package, not from this app's
        // R.
        rootLayout = findViewById(com.seldeno.next.R.id.rl_root);
        smileView = findViewById(R.id.iv_smile);
        smileView.setVisibility(View.VISIBLE);
        titleView.setTextColor(ContextCompat.getColor(this,R.color.common_white));


        starImage1 = findViewById(R.id.star1);
        starImage2 = findViewById(R.id.star2);
        starImage3 = findViewById(R.id.star3);
        wxStarImage = findViewById(R.id.iv_wx_star1);
		// Each star gets a different period (600 to 900 ms), so the stars blink out of step with
		// one another.
		startBlinkAnimation(starImage1,600);
		startBlinkAnimation(starImage2,700);
		startBlinkAnimation(starImage3,800);
		startBlinkAnimation(wxStarImage,900);

        rippleView = findViewById(R.id.rippleView);
        rippleView.setVisibility(View.VISIBLE);
        rippleView.startAnimation();

        // Runs on a worker thread through ThreadTaskUtil, so the preference setup stays off the
        // main thread.
        ThreadTaskUtil.executeNormalTask("initNewsJsonPrefs", new Runnable() {
            @Override
            public void run() {
            	PrefsCleanUtil.initNewsJsonPrefs();;
            }
        });
        // Only garbage and memory cleaning request the backup ad. It fires at 1800 ms, before the
        // 3000 ms animation end, and depends on doneConfigAndCodes already being computed by then.
        if ("clean_content_garbageClean".equals(content) ||"clean_content_memoryClean".equals(content)) {
            messageHandler.sendEmptyMessageDelayed(MSG_REQUEST_BACKUP_AD, 1800);
        }

        // Posting to the decor view runs this after the view hierarchy is attached and laid out,
        // which is why the status-bar view height can be logged here. The text choice below
        // depends only on content.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                Logger.exi("devtrace", "CleanNoGarbageAnimActivity---run ---- 164 -- tongzhilan = " + findViewById(R.id.v_status_bar).getHeight() + content);
                finishTipView.setVisibility(View.VISIBLE);
                if("clean_content_wxClean".equals(content)){
                    titleView.setText(getString(R.string.clean_wx_clean));
                    finishTipView.setText(R.string.clean_finish_no_garb2);
                }else   if("clean_content_wxFinish".equals(content)){
                    titleView.setText(getString(R.string.clean_wx_clean));
                    finishTipView.setText(R.string.clean_finish_no_garb3);
                }else if("clean_content_notifyClean".equals(content)){
                    titleView.setText(getString(R.string.clean_finishdone_for_notify));
                    finishTipView.setText(getString(R.string.clean_notify_is_clear));
                }else if("clean_content_qqClean".equals(content)){
                    titleView.setText(getString(R.string.clean_qq_clean));
                    finishTipView.setText(getString(R.string.clean_finish_no_garb));
                }else if("clean_content_pic_cache".equals(content)){
                    titleView.setText(getString(R.string.deep_clean));
                    finishTipView.setText(getString(R.string.clean_finish_no_garb));
                }else if("clean_content_uninstall_file".equals(content)){
                    titleView.setText(getString(R.string.clean_residue));
                    finishTipView.setText(getString(R.string.clean_finish_no_garb));

                }else if("clean_content_memoryClean".equals(content)){
                    titleView.setText("手机加速");
                    finishTipView.setText(R.string.clean_finish_no_garb_speed);
                    // The memory-clean case also saves the current time under the
                    // "clean_garbage_last_time_to_finish" preference key.
                    PrefsCleanUtil.getInstance().putLong("clean_garbage_last_time_to_finish", System.currentTimeMillis());
				 } else if ("clean_content_safe_detection".equals(content)) {
					titleView.setText(R.string.main_item_security_detection);
					finishTipView.setText(R.string.clean_safe_scan_already_finished_safe_detection_this_time);
				} else if ("clean_content_antivirus".equals(content)) {
					PrefsCleanUtil.getInstance().setLastTimeByKey("antivirusClickTime");
					titleView.setText(R.string.clean_home_antivirus_title_tips);
					finishTipView.setText(garbageSize > 0 ? R.string.clean_antivirus_safety_already_tips : R.string.clean_antivirus_safety_tips);
				}else if ("clean_content_optimize".equals(content)) {
					PrefsCleanUtil.getInstance().setLastTimeByKey("optimizeClickTime");
					titleView.setText(R.string.finish_optimize_title_tips);
					finishTipView.setText(R.string.finish_optimize_hint_tips);

				}else {
                    titleView.setText(getString(R.string.clean_onback_title1));
                    finishTipView.setText(getString(R.string.clean_finish_no_garb2));
                }
                // For antivirus only, an explicit broadcast is sent to the CleanStyleOneWidget
                // component so the home-screen widget refreshes.
                if ("clean_content_antivirus".equals(content)) {
                    Logger.exi(Logger.WTTAG, "CleanNoGarbageAnimActivity-run-347-", "更新桌面小插件");
                    Intent intent = new Intent();
                    intent.setAction("com.eldatix.main.widget.update.pic");
                    intent.setComponent(new ComponentName(CleanNoGarbageAnimActivity.this, CleanStyleOneWidget.class));
                    CleanNoGarbageAnimActivity.this.sendBroadcast(intent);
                }
                // Runs on a worker thread: each content type advances the hint controller to its
                // own index and may log an analytics event. The done-page data is computed last,
                // so doneConfigAndCodes is set only after everything before it has run.
                ThreadTaskUtil.executeNormalTask("-125-", new Runnable() {
                    @Override
                    public void run() {
                        if ("clean_content_memoryClean".equals(content)) {
                            MainHintColorController.getInstance().start();
                            MainHintColorController.getInstance().nextHintItem(0);
                        } else if ("clean_content_wxClean".equals(content)) {
                            UmengAnalytics.onEvent(CleanNoGarbageAnimActivity.this, "clean_wxclean_zerolj_finish_show");
                            MainHintColorController.getInstance().nextHintItem(1);
                            // Cancels the notification posted under this fixed id.
                            NotifyPushDataUtil.cancelNotify(CleanAppApplication.getInstance(), 2017105);
                            // The guide flag is only ever written to true, and only when it is
                            // still false.
                            if (!PrefsCleanUtil.getConfigPrefsUtil().getBoolean("main_showed_wx_guide", false)) {
                                PrefsCleanUtil.getConfigPrefsUtil().putBoolean("main_showed_wx_guide", true);
                            }
                        } else if ("clean_content_notifyClean".equals(content)) {
                            UmengAnalytics.onEvent(CleanNoGarbageAnimActivity.this, "clean_noticeboardclean_zerolj_finish_show");
                        } else if ("clean_content_qqClean".equals(content)) {
                            MainHintColorController.getInstance().nextHintItem(5);
                        } else if ("clean_content_pic_cache".equals(content)) {
                            MainHintColorController.getInstance().nextHintItem(4);
                        } else if ("clean_content_antivirus".equals(content)) {
                            MainHintColorController.getInstance().nextHintItem(3);
                        } else if ("clean_content_optimize".equals(content)) {
                            UmengAnalytics.onEvent("clean_kmyh_finished_page_show");
                            MainHintColorController.getInstance().nextHintItem(6);
                        }
                        MainFuncGuideController.nextFisrtEntryFuncGuide();
                        doneConfigAndCodes = CleanDoneDataUtil.dealPageData(comeFrom, content, garbageSize, 0, null);
                    }
                });
            }
        });
    }

    /**
     * Called on the main thread by ActivityHandler.handleMessage. Every timed step of the screen
     * passes through this switch.
     */
    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case MSG_ANIM_DONE:
                Logger.exi("cleaning", "CleanNoGarbageAnimActivity  --- 100 isPaused = " + isPaused);
                isAnimFinished = true;
                // If the timer fires while paused, this sends MSG_RESUME_FINISH, which only logs;
                // the real deferral is the isPausedOnFinish flag set below.
                if (isPaused) {
                    messageHandler.sendEmptyMessage(MSG_RESUME_FINISH);
                }
                Logger.exi("cleaning", "CleanNoGarbageAnimActivity  --- 109 isPaused =    " + isPaused);
                if (!isPaused) {
                    Logger.exi("cleaning", "CleanNoGarbageAnimActivity  --- isPaused =    " + isPaused);
                    // When a member is logged in, this screen also schedules its own finish 200 ms
                    // after the jump. Otherwise it stays open until finishToDoneStep or the jump
                    // closes it.
                    if (CleanAppApplication.isMemberLoggedIn()) {
                        messageHandler.sendEmptyMessageDelayed(MSG_FINISH_ACTIVITY, 200);
                    }
                    Logger.exi("cleaning", "CleaningGarbageActivity  --- isPaused =    " + isPaused);
                        CleanDoneDataUtil.dealDumpPageAction(this, content, comeFrom, garbageSize, wxCleanData, false, false, 0, null, 0, null, null);
                } else {
                    // jump is deferred until onResume
                    isPausedOnFinish = true;
                }
                // Stops the ripple and blink animations. Alpha is then forced to 255 so each star
                // ends fully visible instead of frozen part-way through a fade.
                if (rippleView != null) {
                    rippleView.puaseAnimation();
                }
                if(animations != null){
                    for (Animation animation2 : animations) {
						Logger.exi("SwitchBackgroundCallbacks", "CleanNoGarbageAnimActivity---doHandlerMsg----121-- cancel  = "+animation2);
                        animation2.cancel();
                    }
                }
				if (starImage1!=null){
				    starImage1.setImageAlpha(255);
                }
				if (starImage2!=null){
				    starImage2.setImageAlpha(255);
                }
				if (starImage3!=null){
				    starImage3.setImageAlpha(255);
                }
				if (wxStarImage!=null){
				    wxStarImage.setImageAlpha(255);
                }

                	break;
			// Only logs; it is sent from the anim-done path and from onPause.
			case MSG_RESUME_FINISH:
                Logger.exi("SwitchBackgroundCallbacks", "CleanNoGarbageAnimActivity---doHandlerMsg----127--   = ");

                break;

            case MSG_PAGE_INFO_READY:
                Logger.exi("SwitchBackgroundCallbacks", "CleanNoGarbageAnimActivity---doHandlerMsg----160--  isPaused = " + isPaused + " isPausedOnFinish2  = " + isPausedOnFinish2);

                // pageCallBackInfo is guaranteed non-null here because this message is only sent
                // after onEventMainThread stores a non-null value.
                if (isPaused) {
                    isPausedOnFinish2 = true;
                } else {
                    finishToDoneStep();
                }
                break;
            case MSG_FINISH_ACTIVITY:
                // The isFinishing check stops finish() from running twice when several finish
                // messages arrive.
                if (!isFinishing()) {
                    finish();
                }
                break;
            case MSG_REQUEST_BACKUP_AD:
                // The ad request runs on a worker thread. It silently does nothing if the
                // done-page data has not been computed yet.
                ThreadTaskUtil.executeNormalTask("handle backup2 ad", new Runnable() {
                    @Override
                    public void run() {
                        if (doneConfigAndCodes != null) {
                            CleanAdManager.getInstance().requestBackup2Ad(doneConfigAndCodes);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Opens the done activity only when the callback asks for it, copying the source, content and
     * size extras. The WeChat data extra is added only when it is longer than 2 characters. It
     * then drops every pending message, including a pending MSG_ANIM_DONE, so the anim-done jump
     * cannot also run, and schedules this screen's finish 200 ms later.
     */
    private void finishToDoneStep() {
        if (pageCallBackInfo.isNeedToLastAnimation()) {
            Intent intent = new Intent();
            CleanAdPageJumpIntentUtil.jumpWhichTypeFinishDoneActivity(pageCallBackInfo.getCleanPageActionBean(), intent, this, pageCallBackInfo.getCleanDoneConfigBean());
            if (pageCallBackInfo.getCleanDoneIntentDataInfo() != null) {
                intent.putExtra("clean_comefrom", pageCallBackInfo.getCleanDoneIntentDataInfo().getComeFrom());
                intent.putExtra("clean_content", pageCallBackInfo.getCleanDoneIntentDataInfo().getmContent());
                intent.putExtra("garbageSize", pageCallBackInfo.getCleanDoneIntentDataInfo().getGarbageSize());
                if (!TextUtils.isEmpty(pageCallBackInfo.getCleanDoneIntentDataInfo().getmWxData()) &&
                        pageCallBackInfo.getCleanDoneIntentDataInfo().getmWxData().length() > 2) {
                    intent.putExtra("clean_wx_to_cleandone_data", pageCallBackInfo.getCleanDoneIntentDataInfo().getmWxData());
                }
            }
            startActivity(intent);
        }
        messageHandler.removeCallbacksAndMessages(null);
        Logger.exi("SwitchBackgroundCallbacks", "CleanNoGarbageAnimActivity---step2Finish----166--  isFinishing() = " + isFinishing());

        messageHandler.sendEmptyMessageDelayed(MSG_FINISH_ACTIVITY, 200);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.exi("CleanApplication", "SwitchBackgroundCallbacks---onNewIntent ---- " + getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.exi("devtrace", "CleanNoGarbageAnimActivity---run ---- 164 --  isAnimFinished =  " + isAnimFinished + " isPausedOnFinish = " + isPausedOnFinish + " isPausedOnFinish2 = " + isPausedOnFinish2 + " isPaused = " + isPaused);
        // Reports the page end and marks the screen paused. If the animation has already ended,
        // the only effect is the logging message.
        isPaused = true;
        SCPageReportUtils.pageEndAnim(this, content);
        if (isAnimFinished) {
            messageHandler.sendEmptyMessage(MSG_RESUME_FINISH);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.exi("devtrace", "CleanNoGarbageAnimActivity---run ---- 164 -- isPausedOnFinish = " + isPausedOnFinish + " isPausedOnFinish2 = " + isPausedOnFinish2 + " isPaused = " + isPaused);
        // The deferred post-animation jump is replayed first, then the deferred page-info step, in
        // the order they would have run while visible.
        isPaused = false;
        SCPageReportUtils.pageStartAnim(this, content);
        if (isPausedOnFinish) {
            isPausedOnFinish = false;
            if (CleanAppApplication.isMemberLoggedIn()) {
                messageHandler.sendEmptyMessageDelayed(MSG_FINISH_ACTIVITY, 200);
            }
                CleanDoneDataUtil.dealDumpPageAction(this, content, comeFrom, garbageSize, wxCleanData, false, false, 0, null, 0, null, null);
        }
        if (isPausedOnFinish2) {
            isPausedOnFinish2 = false;
            finishToDoneStep();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed by returning true, so it never closes this screen. It only logs
        // analytics for notify and WeChat cleaning, or shows a "please hold on" toast for the
        // listed types while the animation is still running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("clean_content_notifyClean".equals(content)) {
                UmengAnalytics.onEvent(this, "clean_noticeboardclean_zerocartoon_clickback");
            } else if ("clean_content_wxClean".equals(content)) {
                UmengAnalytics.onEvent(this, "clean_wxclean_zerocartoon_clickback");
            } else if (!isAnimFinished
                    && ("clean_content_safe_detection".equals(content) || "clean_content_wxFinish".equals(content)
                    || "clean_content_antivirus".equals(content) || "clean_content_optimize".equals(content))) {
                ToastUitl.showShort(R.string.clean_please_hold_on);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
	public void finish() {
        Logger.exi("SwitchBackgroundCallbacks", "CleanNoGarbageAnimActivity---finish----356--   = ");
        super.finish();
        Logger.exi("SwitchBackgroundCallbacks", "CleanNoGarbageAnimActivity---finish----358--   = ");
		Logger.exi(Logger.ZYTAG, "CleanNoGarbageAnimActivity-finish-251-");
		messageHandler.removeCallbacksAndMessages(null);
        Logger.exi("SwitchBackgroundCallbacks", "CleanNoGarbageAnimActivity---finish----363--   = ");
    }

    @Override
    protected void onDestroy() {
        Logger.exi("SwitchBackgroundCallbacks", "CleanNoGarbageAnimActivity---onDestroy----368--   = ");
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(animations != null){
            for (Animation animation2 : animations) {
                animation2.cancel();
            }
        }
        if (rippleView != null) {
            rippleView.cancelAnimation();
        }
        Logger.exi("SwitchBackgroundCallbacks", "CleanNoGarbageAnimActivity---onDestroy----379--   = ");
    }
    /**
     * Fades the view from transparent to opaque over the given duration and restarts the fade
     * forever. The animation is added to the set before starting so it can be cancelled later. If
     * anything throws, the exception is printed and null is returned.
     */
    private AlphaAnimation startBlinkAnimation(View view, long duration) {
        AlphaAnimation animation = null;
        try {
            view.setVisibility(View.VISIBLE);
             animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(duration);
            animation.setRepeatMode(Animation.RESTART);
            animation.setRepeatCount(Animation.INFINITE);
			animations.add(animation);
            view.startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return animation;
    }

    /**
     * EventBus (greenrobot) calls onEventMainThread methods on the main thread. When the last
     * animation is needed, the ready step is delayed 1 s; otherwise it is queued immediately. A
     * null event is ignored.
     */
    public void onEventMainThread(final PageCallBackInfo pageCallBackInfo) {
        Logger.exi("SwitchBackgroundCallbacks", "CleanNoGarbageAnimActivity---onEventMainThread----409--   = ");
        LogUtils.i("CleanAd", "CleanNoGarbageAnimActivity onEventMainThread pageCallBackInfo ####" + pageCallBackInfo);
        if (pageCallBackInfo != null) {
            this.pageCallBackInfo = pageCallBackInfo;
            if (pageCallBackInfo.isNeedToLastAnimation()) {
                messageHandler.sendEmptyMessageDelayed(MSG_PAGE_INFO_READY, 1 * 1000);
            } else {
                messageHandler.sendEmptyMessage(MSG_PAGE_INFO_READY);
            }
        }
    }

    /**
     * A static class holding only a weak reference, so delayed messages do not keep a destroyed
     * activity alive. A message that arrives after the activity has been collected is dropped. The
     * no-argument Handler constructor binds it to the looper of the thread that creates it, which
     * is the main thread in initViewAndData.
     */
    static class ActivityHandler extends Handler {

        WeakReference<CleanNoGarbageAnimActivity> activityRef;

        private ActivityHandler(CleanNoGarbageAnimActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().dispatchMessage(msg);
            }

        }
    }
}
