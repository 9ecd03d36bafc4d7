/*
 * Shows the result screen for a cleaning run that found nothing to remove. A Lottie animation
 * plays while a title and two fading-in messages, chosen from the clean_content extra, describe
 * the outcome. Timing runs through a weakly held Handler: a 4 s fallback or the end of the
 * animation posts MSG_CHECK_FINISH, which hands control to CleanDoneDataUtil.dealDumpPageAction.
 * EventBus events (PageCallBackInfo, AnimPageReqAd, CleaningSwitchFinishEvent) then drive the jump
 * to the finish page and any interstitial ad. The finish page is either a new activity or a
 * fragment embedded here, and canFinish records which; pause flags hold back steps that arrive in
 * the background until onResume.
 */
package com.eldatix.clean.cleaning;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v4.content.ContextCompat;
import android.support.v4.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.adclosedcyclehelper.AdStyleTwoFinishDoneFragment;
import com.eldatix.clean.adclosedcyclehelper.InterstitialFinishDoneFragment;
import com.eldatix.clean.adhelper.InterstitialController;
import com.eldatix.clean.cleandone.activity.VideoAdActivity;
import com.eldatix.clean.cleandone.bean.CleanDoneConfigAndCodesBean;
import com.eldatix.clean.cleandone.bean.CleanDoneConfigBean;
import com.eldatix.clean.entity.AnimPageReqAd;
import com.eldatix.clean.entity.CleaningSwitchFinishEvent;
import com.eldatix.clean.entity.PageCallBackInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.model.BackHandledFragment;
import com.eldatix.clean.model.MainFuncGuideController;
import com.eldatix.clean.model.MainHintColorController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanFuncRecordUtils;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.LottieUtils;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.SCPageReportUtils;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.widget.style.CleanStyleOneWidget;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import event.EventParams;
import event.EventReporter;

import com.eldatix.clean.ad.CleanAdConfig;
import com.eldatix.clean.ad.CleanAdManager;

import com.eldatix.clean.cleandone.util.CleanAdPageJumpIntentUtil;
import com.eldatix.clean.cleandone.util.CleanDoneDataUtil;

import com.eldatix.clean.umeng.UmengAnalytics;

import util.LogTags;
import util.LogUtil;
import com.seldeno.next.common.commonutils.ToastUitl;

import java.lang.ref.WeakReference;

/**
 * @describe 没有垃圾动画页
 */

public class CleanNoGarbageAnimActivity extends BaseActivity {
    /**
     * Codes for messages sent to uiHandler; doHandlerMsg switches on them, so each value only has
     * to be distinct within this handler.
     */
    private final int MSG_CHECK_FINISH = 25;
    private final int MSG_LAST_ANIMATION = 32;
    private final int MSG_RESUME_CHECK = 33;
    private final int MSG_FINISH_ACTIVITY = 34;

    /**
     * Queued once, 1.8 s after start, and only for garbage and memory cleaning; asks
     * CleanAdManager for a backup ad built from cleanDoneConfigAndCodes.
     */
    private final int MSG_BACKUP2_AD = 35;

    /**
     * Copied from the intent in initViewAndData. When an intent exists these defaults are
     * overwritten with whatever getStringExtra returns, including null for a missing extra.
     * content then selects the texts, the analytics events and the back-key behaviour.
     */
    private String comeFrom = "";
    private String content = "";
    private String action = "";
    private String wxToCleanDoneData;

    /**
     * Read from the garbageSize extra, 0 when absent; antivirus and optimize only test it for
     * being above 0, and optimize also reports it as increase_speed_app_number.
     */
    private long garbageSize;

    private boolean unusedFlag;

    /**
     * Fade-in animators for the two message views, created only after the first layout pass.
     */
    private Animator topMessageAnimator;
    private Animator bottomMessageAnimator;

    /**
     * Set in onPause and cleared in onResume; while it is true the finish check and the
     * finish-page jump are postponed instead of run.
     */
    private volatile boolean isPaused = false;

    /**
     * Set the first time MSG_CHECK_FINISH runs; onPause and the back key use it to tell whether
     * the finish check has already happened.
     */
    private volatile boolean animationDone = false;

    /**
     * Records that MSG_CHECK_FINISH arrived while paused, so onResume repeats the
     * dealDumpPageAction call.
     */
    private volatile boolean isPausedOnFinish = false;

    /**
     * Records that a finish-page jump was requested while paused, so onResume performs it.
     */
    private volatile boolean isPendingFinish = false;

    /**
     * Holds this activity only through a WeakReference, so delayed messages do not keep a finished
     * activity reachable.
     */
    private ActivityHandler uiHandler;

    private LottieAnimationView lottieView;

    private TextView titleView;

    private TextView topMessageView;
    private TextView bottomMessageView;

    /**
     * Finish-page fragment added to rl_root by onEventMainThread(CleaningSwitchFinishEvent); null
     * until that event creates one.
     */
    private Fragment fragment = null;

    /**
     * False while a finish fragment is hosted here, or when dealDumpPageAction returns false.
     * MSG_FINISH_ACTIVITY then leaves the activity open, and the back key is forwarded to the
     * fragment.
     */
    private boolean canFinish = true;

    private RelativeLayout rootLayout;

    /**
     * Replaced by each AnimPageReqAd event for the current adCode; its entry is removed in
     * onDestroy.
     */
    private InterstitialController interstitialController;

    private String adCode;

    /**
     * Latest info from EventBus. jumpToFinishPage dereferences it, and every path into that method
     * starts from the PageCallBackInfo handler, which stores it first.
     */
    private PageCallBackInfo pageCallBackInfo;

    /**
     * Built on a worker thread in initViewAndData; the backup-ad task skips the request while it
     * is still null.
     */
    private CleanDoneConfigAndCodesBean cleanDoneConfigAndCodes;

    @Override
    public int getContentViewId() {
        // Sets the status bar colour before returning the layout id that BaseActivity inflates.
        setStatusBarColor(R.color.clean_theme_white);
        return R.layout.activity_no_garbage_anim_activity;
    }

    @Override
    public void initViewAndData() {
        if (getIntent() != null) {
            garbageSize = getIntent().getLongExtra("garbageSize", 0);
            comeFrom = getIntent().getStringExtra("clean_comefrom");
            content = getIntent().getStringExtra("clean_content");
            action = getIntent().getStringExtra("clean_action");
            wxToCleanDoneData = getIntent().getStringExtra("clean_wx_to_cleandone_data");
        }

        // Enables the onEventMainThread handlers below; onDestroy unregisters.
        EventBus.getDefault().register(this);
        uiHandler = new ActivityHandler(this);
        // Fallback: if the Lottie animation has not ended within 4 s, the finish check runs
        // anyway. The animation-end listener replaces this with a 500 ms delay.
        uiHandler.sendEmptyMessageDelayed(MSG_CHECK_FINISH, 4 * 1000);
        titleView = findViewById(R.id.tv_title);
        topMessageView = findViewById(R.id.tv_clean_finish);
        bottomMessageView = obtainView(R.id.tv_clean_finish_bottom_message);
        if (immersionBar != null)
            immersionBar.statusBarView(R.id.v_status_bar).statusBarColor(com.seldeno.next.R.color.transparent).statusBarDarkFont(true, 0.2f)
                    .init();
        rootLayout = findViewById(com.seldeno.next.R.id.rl_root);


        lottieView = findViewById(R.id.cleaning_anim);
        titleView.setTextColor(ContextCompat.getColor(this, R.color.common_white));
        ThreadTaskUtil.executeNormalTask("initNewsJsonPrefs", new Runnable() {
            @Override
            public void run() {
                PrefsCleanUtil.initNewsJsonPrefs();
            }
        });
        // If the animation-end listener clears the queue before 1.8 s have passed, this message is
        // dropped and no backup ad is requested.
        if ("clean_content_garbageClean".equals(content) || "clean_content_memoryClean".equals(content)) {
            uiHandler.sendEmptyMessageDelayed(MSG_BACKUP2_AD, 1800);
        }

        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Clearing every pending message drops the 4 s fallback and any unsent
                // MSG_BACKUP2_AD, so from here the finish check is queued once, 500 ms after the
                // animation ends.
                uiHandler.removeCallbacksAndMessages(null);
                uiHandler.sendEmptyMessageDelayed(MSG_CHECK_FINISH, 500);
            }
        });

        // Posted to the decor view so the animation and the fades begin after the views have been
        // laid out.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                LottieUtils.startLottieAnimation(getActivity(), lottieView,"no_garbadge/data.json","no_garbadge/images");
                findViewById(R.id.v_status_bar).getHeight();
                topMessageView.setVisibility(View.VISIBLE);
                bottomMessageView.setVisibility(View.VISIBLE);
                // Each fade waits 1.5 s, then moves alpha from 0 to 1 over 0.6 s, so both messages
                // are fully visible about 2.1 s after this runnable.
                topMessageAnimator = fadeInView(topMessageView);
                bottomMessageAnimator = fadeInView(bottomMessageView);
                topMessageAnimator.start();
                bottomMessageAnimator.start();
                // Comparing against the literal first keeps null content safe; an unknown or null
                // content falls through to the generic texts in the final else.
                if ("clean_content_wxClean".equals(content)) {
                    showFinishTexts(getString(R.string.clean_wx_clean), getString(R.string.clean_finish_no_garb2));

                } else if ("clean_content_wxFinish".equals(content)) {
                    showFinishTexts(getString(R.string.clean_wx_clean), getString(R.string.clean_finish_no_garb3));

                } else if ("clean_content_notifyClean".equals(content)) {
                    showFinishTexts(getString(R.string.clean_finishdone_for_notify), getString(R.string.clean_notify_is_clear));
                } else if ("clean_content_qqClean".equals(content)) {
                    showFinishTexts(getString(R.string.clean_qq_clean), getString(R.string.clean_finish_no_garb));
                } else if ("clean_content_pic_cache".equals(content)) {
                    showFinishTexts(getString(R.string.deep_clean), getString(R.string.clean_finish_no_garb));
                } else if ("clean_content_uninstall_file".equals(content)) {
                    showFinishTexts(getString(R.string.clean_residue), getString(R.string.clean_finish_no_garb));
                } else if ("clean_content_memoryClean".equals(content)) {
                    showFinishTexts(AppUtil.getString(R.string.shortcut_short_label_memory), getString(R.string.clean_finish_no_garb_speed));
                    // Memory cleaning also stores the current time under
                    // clean_garbage_last_time_to_finish.
                    PrefsCleanUtil.getInstance().putLong("clean_garbage_last_time_to_finish", System.currentTimeMillis());
                } else if ("clean_content_safe_detection".equals(content)) {
                    showFinishTexts(getString(R.string.main_item_security_detection), getString(R.string.clean_safe_scan_already_finished_safe_detection_this_time));
                } else if ("clean_content_antivirus".equals(content)) {
                    // A positive garbageSize picks the "already" antivirus wording; 0 or less
                    // picks the plain safety wording.
                    showFinishTexts(getString(R.string.clean_home_antivirus_title_tips), garbageSize > 0 ? getString(R.string.clean_antivirus_safety_already_tips) : getString(R.string.clean_antivirus_safety_tips));
                    PrefsCleanUtil.getInstance().setLastTimeByKey("antivirusClickTime");

                    // Antivirus reports kmyhUpResultView with increase_speed fixed to false and an
                    // app count of 0, plus the network state and the news switch.
                    EventParams params = new EventParams();
                    params.put("increase_speed", false);
                    params.put("increase_speed_app_number", 0);
                    params.put("is_under_network", NetworkUtil.hasNetWork());
                    params.put("is_switch_on", PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH));
                    EventReporter.onEvent("kmyhUpResultView", params);
                } else if ("clean_content_optimize".equals(content)) {
                    showFinishTexts(getString(R.string.finish_optimize_title_tips), getString(R.string.finish_optimize_hint_tips));
                    PrefsCleanUtil.getInstance().setLastTimeByKey("optimizeClickTime");
                    EventParams params = new EventParams();
                    // Optimize derives both values from garbageSize: 3 gives increase_speed true
                    // and increase_speed_app_number 3, while 0 gives false and 0.
                    params.put("increase_speed", garbageSize > 0 ? true : false);
                    params.put("increase_speed_app_number", garbageSize);
                    params.put("is_under_network", NetworkUtil.hasNetWork());
                    params.put("is_switch_on", PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH));
                    EventReporter.onEvent("kmyhUpResultView", params);
                } else if ("clean_content_short_video".equals(content)) {
                    // Short-video cleaning shows an empty title.
                    showFinishTexts("", getString(R.string.clean_finish_no_garb2));
                } else {
                    showFinishTexts(getString(R.string.clean_onback_title1), getString(R.string.clean_finish_no_garb2));

                }

                if ("clean_content_antivirus".equals(content)) {
                    String logTagAntivirus = LogTags.ANTIVIRUS_TAG;

                    // Antivirus also sends an explicit broadcast with the update.pic action,
                    // addressed to CleanStyleOneWidget.
                    Intent mIntent = new Intent();
                    mIntent.setAction("com.eldatix.main.widget.update.pic");
                    mIntent.setComponent(new ComponentName(CleanNoGarbageAnimActivity.this, CleanStyleOneWidget.class));
                    sendBroadcast(mIntent);
                }

                // Worker-thread bookkeeping: advances the home hint with a per-content index,
                // records function use and analytics, then builds cleanDoneConfigAndCodes for the
                // backup ad.
                ThreadTaskUtil.executeNormalTask("-125-", new Runnable() {
                    @Override
                    public void run() {
                        if ("clean_content_memoryClean".equals(content)) {//内存加速
                            MainHintColorController.getInstance().start();
                            MainHintColorController.getInstance().nextHintItem(0);
                        } else if ("clean_content_wxClean".equals(content)) {//微信清理
                            UmengAnalytics.onEvent(CleanNoGarbageAnimActivity.this, "clean_wxclean_zerolj_finish_show");
                            MainHintColorController.getInstance().nextHintItem(1);
                            CleanFuncRecordUtils.recordFuncClick(3);

                            // WeChat cleaning cancels notification 2017105 and sets
                            // main_showed_wx_guide when it is still false.
                            NotifyPushDataUtil.cancelNotify(CleanAppApplication.getInstance(), 2017105);
                            if (!PrefsCleanUtil.getConfigPrefsUtil().getBoolean("main_showed_wx_guide", false))
                                PrefsCleanUtil.getConfigPrefsUtil().putBoolean("main_showed_wx_guide", true);
                        } else if ("clean_content_notifyClean".equals(content)) {//通知栏清理

                            UmengAnalytics.onEvent(CleanNoGarbageAnimActivity.this, "clean_noticeboardclean_zerolj_finish_show");
                        } else if ("clean_content_qqClean".equals(content)) {
                            MainHintColorController.getInstance().nextHintItem(5);
                        } else if ("clean_content_pic_cache".equals(content)) {
                            MainHintColorController.getInstance().nextHintItem(4);
                        } else if ("clean_content_antivirus".equals(content)) {
                            MainHintColorController.getInstance().nextHintItem(3);
                            CleanFuncRecordUtils.recordFuncClick(9);
                        } else if ("clean_content_optimize".equals(content)) {
                            UmengAnalytics.onEvent("clean_kmyh_finished_page_show");
                            MainHintColorController.getInstance().nextHintItem(6);
                        } else if ("clean_content_short_video".equals(content)) {
                            MainHintColorController.getInstance().nextHintItem(2);
                        }
                        // Runs for every content, after the per-content branch.
                        MainFuncGuideController.nextFisrtEntryFuncGuide();
                        cleanDoneConfigAndCodes =  CleanDoneDataUtil.dealPageData(comeFrom,content,garbageSize,0,null);
                    }
                });
            }
        });
    }

    /**
     * Runs on the main thread, and only while the WeakReference in ActivityHandler still resolves.
     */
    private void doHandlerMsg(Message msg) {
        switch (msg.what) {
            // Sent 1 s after a PageCallBackInfo that asks for the last animation.
            case MSG_LAST_ANIMATION:
                requestJumpToFinishPage();
                break;
            // Sent 200 ms after jumpToFinishPage. The activity closes only when canFinish is true,
            // so a hosted finish fragment keeps it open; getInstallChannel runs in both cases
            // unless the activity is already finishing.
            case MSG_FINISH_ACTIVITY:
                if (!isFinishing()) {
                    if (canFinish) {
                        finish();
                    }
                    HttpClientController.getInstallChannel();

                }
                break;
            case MSG_CHECK_FINISH:
                // Set before the pause test so onPause and the back key see it even when the rest
                // is deferred.
                animationDone = true;
                if (isPaused) {
                    uiHandler.sendEmptyMessage(MSG_RESUME_CHECK);
                }

                if (!isPaused) {
                    // Garbage cleaning with the video-ad switch on replaces this page with
                    // VideoAdActivity. Otherwise dealDumpPageAction chooses the next step, and its
                    // return value becomes canFinish.
                    if ("clean_content_garbageClean".equals(content) && PrefsCleanUtil.getInstance().getBoolean("clean_ljclean_finish_videodjkad_switch", false)) {
                        Intent intent = new Intent(CleanNoGarbageAnimActivity.this, VideoAdActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        canFinish = CleanDoneDataUtil.dealDumpPageAction(this, content, comeFrom, garbageSize, wxToCleanDoneData, false,
                                false, 0f, null, 0, null, null);
                    }
                } else {
                    // Deferred: onResume sees this flag and repeats the dealDumpPageAction call.
                    isPausedOnFinish = true;
                }
                break;
            case MSG_BACKUP2_AD:
                // Runs on a worker thread; if cleanDoneConfigAndCodes has not been built yet, no
                // request is made.
                ThreadTaskUtil.executeNormalTask("handle backup2 ad", new Runnable() {
                    @Override
                    public void run() {
                        if (cleanDoneConfigAndCodes != null) {
                            CleanAdManager.getInstance().requestBackup2Ad(cleanDoneConfigAndCodes);
                        }
                    }
                });
                break;
        }
    }


    /**
     * Static and weakly linked, so queued messages hold no strong path to the activity; a message
     * arriving after it has been collected is dropped.
     */
    private static class ActivityHandler extends Handler {

        private WeakReference<CleanNoGarbageAnimActivity> activityRef;

        public ActivityHandler(CleanNoGarbageAnimActivity activity) {
            activityRef = new WeakReference<CleanNoGarbageAnimActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().doHandlerMsg(msg);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
         String logTagFinish = LogTags.FINISH_TAG;

        // Clearing the queue stops pending checks, jumps and ad requests from acting on a closing
        // activity.
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViewAndData; the interstitial entry for adCode is
        // released only if an ad was requested.
        EventBus.getDefault().unregister(this);
        if (interstitialController != null) {
            interstitialController.remove(adCode);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, so this page cannot be left with the back key. With a hosted
        // finish fragment the press goes to that fragment's onBackPressed; otherwise it only logs
        // analytics or shows a wait toast.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // instanceof already rules out null, and only the two known fragment types receive the
            // call.
            if (!canFinish && fragment != null && fragment instanceof BackHandledFragment) {
                if (fragment instanceof AdStyleTwoFinishDoneFragment) ((AdStyleTwoFinishDoneFragment) fragment).onBackPressed();
                else if (fragment instanceof InterstitialFinishDoneFragment) ((InterstitialFinishDoneFragment) fragment).onBackPressed();
            } else {
                if ("clean_content_notifyClean".equals(content)) {
                    UmengAnalytics.onEvent(this, "clean_noticeboardclean_zerocartoon_clickback");
                } else if ("clean_content_wxClean".equals(content)) {
                    UmengAnalytics.onEvent(this, "clean_wxclean_zerocartoon_clickback");
                } else if (!animationDone && ("clean_content_safe_detection".equals(content) || "clean_content_wxFinish".equals(content) || "clean_content_antivirus".equals(content) || "clean_content_optimize".equals(content) || "clean_content_short_video".equals(content))) {
                    ToastUitl.showShort(R.string.clean_please_hold_on);
                }
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the pause before reporting, so handler steps arriving from now on are deferred.
        isPaused = true;

        SCPageReportUtils.pageEndAnim(this, content);

        if (animationDone) {
            uiHandler.sendEmptyMessage(MSG_RESUME_CHECK);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
         String logMessage = "CleanNoGarbageAnimActivity---onResume ---- 164 -- isPausedOnFinish = " + isPausedOnFinish
                 + " isPausedOnFinish2 = " + isPendingFinish + " isPaused = " + isPaused;
        // Clears the pause, then replays the deferred steps in order: first the finish check, then
        // any pending jump.
        isPaused = false;
        SCPageReportUtils.pageStartAnim(this, content);

        if (isPausedOnFinish) {
            isPausedOnFinish = false;
            canFinish = CleanDoneDataUtil.dealDumpPageAction(this, content, comeFrom, garbageSize, wxToCleanDoneData, false,
                    false, 0f, null, 0, null, null);
        }

        if (isPendingFinish) {
            isPendingFinish = false;
            jumpToFinishPage();
        }
    }

    /**
     * Single entry point for the jump: while paused it only sets a flag, so no page is started
     * from a backgrounded activity.
     */
    private void requestJumpToFinishPage() {
        // While paused, defer the jump until onResume
        if (isPaused) {
            isPendingFinish = true;
        } else {
            jumpToFinishPage();
        }
    }

    /**
     * Sets the title and top message, then picks the bottom line from the finish style configured
     * for content. Without network, or without a config, the bottom line is empty. Example: style
     * 25 gives the news text, 43 the video text, and an unlisted style such as 5 keeps the
     * fun-to-relax default.
     */
    private void showFinishTexts(String title, String topMessage) {
        titleView.setText(title);
        topMessageView.setText(topMessage);
        String bottomText = getString(R.string.read_some_fun_to_relax);
        CleanDoneConfigBean cleanDoneConfig = CleanAdManager.getInstance().getFinishConfigBeanByContent(content);
        if (NetworkUtil.hasNetWork()) {
            if (cleanDoneConfig != null) {
                int finishStyle = CleanAdConfig.getFinishStyle(cleanDoneConfig);
                String logTagFinishStyle = LogTags.FINISH_STYLE_TAG;
                switch (finishStyle) {
                    case 0:
                    case 9:
                    case 18:
                    case 29:
                    case 30:
                    case 39:
                    case 40:
                    case 41:
                    case 42:
                        bottomText = getString(R.string.read_some_fun_to_relax);
                        break;
                    case 1:
                    case 25:
                    case 31:
                        bottomText = getString(R.string.read_some_news_to_relax);
                        break;
                    case 43:
                        bottomText = getString(R.string.watch_some_videos_to_relax);
                        break;
                    default:
                        break;
                }
            }else{
               LogUtil.send("无法获取完成页配置");
               bottomText = "";
            }
        } else {
            bottomText = "";
        }
        bottomMessageView.setText(bottomText);
    }

    /**
     * Sets alpha to 0 at once so the just-shown view stays hidden during the 1.5 s start delay,
     * then moves it to 1 linearly over 600 ms. The animator is started here and also returned to
     * the caller.
     */
    private Animator fadeInView(final View view) {
        view.setAlpha(0);
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (Float) valueAnimator.getAnimatedValue();
                view.setAlpha(value);
            }
        });
        animator.setDuration(600);
        animator.setStartDelay(1500);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        return animator;
    }

    /**
     * A page is built and launched only when the last animation is requested:
     * CleanAdPageJumpIntentUtil fills mIntent with the target, and the stored extras are copied
     * into it. In every case the queue is cleared and MSG_FINISH_ACTIVITY follows 200 ms later.
     */
    private void jumpToFinishPage() {
        if (pageCallBackInfo.isNeedToLastAnimation()) {
            Intent mIntent = new Intent();
            CleanAdPageJumpIntentUtil.jumpWhichTypeFinishDoneActivity(pageCallBackInfo.getCleanPageActionBean(), mIntent, this, pageCallBackInfo.getCleanDoneConfigBean());
            if (pageCallBackInfo.getCleanDoneIntentDataInfo()!=null) {
                mIntent.putExtra("clean_comefrom", pageCallBackInfo.getCleanDoneIntentDataInfo().getComeFrom());
                mIntent.putExtra("clean_content", pageCallBackInfo.getCleanDoneIntentDataInfo().getmContent());
                mIntent.putExtra("garbageSize", pageCallBackInfo.getCleanDoneIntentDataInfo().getGarbageSize());
                // WeChat data is forwarded only when it is longer than two characters; a value of
                // length 2 or less is left out.
                if (!TextUtils.isEmpty(pageCallBackInfo.getCleanDoneIntentDataInfo().getmWxData()) && pageCallBackInfo.getCleanDoneIntentDataInfo().getmWxData().length() > 2) {
                    mIntent.putExtra("clean_wx_to_cleandone_data", pageCallBackInfo.getCleanDoneIntentDataInfo().getmWxData());
                }
            }
            // A non-zero result means the finish page is a fragment: canFinish turns false so the
            // delayed finish keeps this activity, and the posted event adds the fragment here.
            // Zero starts the page as an activity and lets this one close.
            int i = CleanAdPageJumpIntentUtil.isFinishPageUseFragment(mIntent);
            if (i != 0) {
                canFinish = false;
                EventBus.getDefault().post(new CleaningSwitchFinishEvent(i, mIntent));
            } else {
                canFinish = true;
                startActivity(mIntent);
            }

        }
        // Clearing first leaves the finish message as the only queued step.
        uiHandler.removeCallbacksAndMessages(null);
        isFinishing();
        uiHandler.sendEmptyMessageDelayed(MSG_FINISH_ACTIVITY, 200);

    }

    /**
     * pageId 1 hosts AdStyleTwoFinishDoneFragment and 2 hosts InterstitialFinishDoneFragment. Any
     * other id leaves fragment unchanged, and if it is still null nothing happens.
     * commitAllowingStateLoss lets the add go through even after state has been saved.
     */
    public void onEventMainThread(CleaningSwitchFinishEvent event) {
        if (event.pageId == 1) {
            fragment = new AdStyleTwoFinishDoneFragment();
        } else if (event.pageId == 2) {
            fragment = new InterstitialFinishDoneFragment();
        }
        if (fragment != null) {
            fragment.setArguments(event.intent.getExtras());
            getSupportFragmentManager().beginTransaction().add(com.seldeno.next.R.id.rl_root, fragment).commitAllowingStateLoss();
        } else {
            return;
        }
        // 500 ms after the add, the interstitial state decides what is shown. For the interstitial
        // fragment a failed load calls failJump, a cached ad is handed over, and otherwise it
        // waits for the cache callback. For other fragments the ad shows directly when cached or
        // when the callback succeeds, and a failure is ignored.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (interstitialController != null) {
                    boolean isInterstitialCacheSuccess = interstitialController.isInterstitialCacheSuccess(adCode);
                    boolean isLoadFailed = interstitialController.isLoadFailed(adCode);
                    if (fragment instanceof InterstitialFinishDoneFragment) {
                        if (isLoadFailed) {
                            ((InterstitialFinishDoneFragment) fragment).failJump();
                        } else if (isInterstitialCacheSuccess) {
                            ((InterstitialFinishDoneFragment) fragment).setInterstitialControllerAndShow(interstitialController, adCode);
                        } else {
                            interstitialController.setWaitCacheSuccessCallback(new InterstitialController.WaitCacheSuccessCallback() {
                                @Override
                                public void onSuccess(Activity activity) {
                                    // Nothing is shown if this activity is already finishing when
                                    // the ad arrives.
                                    if (CleanNoGarbageAnimActivity.this.isFinishing()) {
                                        return;
                                    }
                                    // The callback acts only when it names this activity.
                                    if (activity == CleanNoGarbageAnimActivity.this) {
                                        ((InterstitialFinishDoneFragment) fragment).setInterstitialControllerAndShow(interstitialController, adCode);
                                    }
                                }

                                @Override
                                public void onFail(Activity activity) {
                                    if (activity == CleanNoGarbageAnimActivity.this) {
                                        ((InterstitialFinishDoneFragment) fragment).failJump();
                                    }
                                }
                            });
                        }

                    } else {
                        if (isInterstitialCacheSuccess) {
                            interstitialController.showInterstitial(adCode, CleanNoGarbageAnimActivity.this, null);
                        } else {
                            interstitialController.setWaitCacheSuccessCallback(new InterstitialController.WaitCacheSuccessCallback() {
                                @Override
                                public void onSuccess(Activity activity) {
                                    if (activity == CleanNoGarbageAnimActivity.this) {
                                        interstitialController.showInterstitial(adCode, CleanNoGarbageAnimActivity.this, null);
                                    }

                                }

                                @Override
                                public void onFail(Activity activity) {

                                }
                            });
                        }
                    }
                }
            }
        }, 500);
    }

    /**
     * Ignored while finishing; otherwise a new controller begins loading the interstitial for
     * adCode, replacing any earlier controller.
     */
    public void onEventMainThread(AnimPageReqAd adData) {
        if (isFinishing()) {
            return;
        }
        adCode = adData.adCode;
        interstitialController = new InterstitialController();
        interstitialController.requestInterstitial(adCode, this, null);
    }

    /**
     * Stores the info, then either waits 1 s for the last animation or requests the jump at once,
     * which still waits for onResume when paused. A null event or a finishing activity is ignored.
     */
    public void onEventMainThread(PageCallBackInfo info) {
        if (info != null) {
            if (!isFinishing()) {
                pageCallBackInfo = info;
                if (pageCallBackInfo.isNeedToLastAnimation()) {
                    uiHandler.sendEmptyMessageDelayed(MSG_LAST_ANIMATION, 1000);
                } else {
                    requestJumpToFinishPage();
                }
            }
        }
    }
}
