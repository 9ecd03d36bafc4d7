/*
 * Plays a two-stage Lottie completion animation, then hands the user off to a finish page that is
 * either a separate activity or a fragment added on top of this screen. Part 1 and a halo play
 * first, the background fades in, part 2 follows, and a slide-and-fade set brings in the bottom
 * texts. Alongside the animation, a Handler fires the dump-page action after 3 s, and EventBus
 * events (PageCallBackInfo, CleaningSwitchFinishEvent, AnimPageReqAd) drive the jump and the
 * interstitial ad. isPaused, hasPendingDump and hasPendingJump hold the dump and the jump until
 * onResume while the page is in the background. canFinish decides whether the delayed finish
 * message actually closes the activity.
 */
package com.eldatix.clean.activity;

import com.eldatix.clean.umeng.UmengAnalytics;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import com.seldeno.next.R;
import com.airbnb.lottie.LottieAnimationView;
import com.eldatix.clean.adclosedcyclehelper.AdStyleTwoFinishDoneFragment;
import com.eldatix.clean.adclosedcyclehelper.InterstitialFinishDoneFragment;
import com.eldatix.clean.adhelper.InterstitialController;
import com.eldatix.clean.cleandone.bean.CleanDoneConfigAndCodesBean;
import com.eldatix.clean.cleandone.bean.CleanDoneConfigBean;
import com.eldatix.clean.entity.AnimPageReqAd;
import com.eldatix.clean.entity.CleaningSwitchFinishEvent;
import com.eldatix.clean.entity.PageCallBackInfo;
import com.eldatix.clean.model.BackHandledFragment;
import com.eldatix.clean.model.MainFuncGuideController;
import com.eldatix.clean.model.MainHintColorController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.SCPageReportUtils;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.GradientColorTextView;

import de.greenrobot.event.EventBus;

import util.LogUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import util.LogTags;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;

import java.lang.ref.WeakReference;

import com.eldatix.clean.ad.CleanAdConfig;
import com.eldatix.clean.ad.CleanAdManager;

import com.eldatix.clean.cleandone.util.CleanAdPageJumpIntentUtil;
import com.eldatix.clean.cleandone.util.CleanDoneDataUtil;

/**
 * @Description: 短视频清理无垃圾动画页面
 */
public class CleanShortVideoNoGarbageAnimActivity extends BaseActivity {

    /**
     * The part 1 view is loaded from the short_video_clean_finish assets and plays together with
     * the halo. When the background fade ends, both are hidden and cancelled and the part 2 view
     * starts.
     */
    public LottieAnimationView part1Animation;
    public LottieAnimationView part2Animation;
    public LottieAnimationView haloAnimation;
    /**
     * Background whose alpha goes from 0 to 1 in 100 ms between part 1 and part 2. If it is null,
     * prepareBottomAnimations returns early and leaves alphaAnimator and animatorSet null, so part
     * 2 and the bottom texts never animate.
     */
    public View bgView;
    public TextView titleView;
    public TextView finishView;
    public TextView bottomMessageView;
    public ObjectAnimator alphaAnimator;
    /**
     * Started by playBottomAnimations, which is scheduled both 1000 ms after part 1 starts and 320
     * ms after part 2 starts.
     */
    public AnimatorSet animatorSet;
    /**
     * Read from the "garbageSize" extra with a default of 0 and passed unchanged to
     * dealDumpPageAction and dealPageData.
     */
    public long garbageSize;
    /**
     * The "" defaults are overwritten in initViewAndData by getStringExtra, which returns null for
     * a missing extra; the comparisons use TextUtils.equals, which accepts null.
     */
    public String comeFrom = "";
    public String wxData;
    public String content = "";
    public String action = "";
    public MsgHandler handler;
    /**
     * Handler message codes, and only their distinct values matter. Delayed start is sent 3000 ms
     * after init, last animation 1000 ms after a PageCallBackInfo that needs it, and finish 200 ms
     * after jumpToFinishPage.
     */
    public final int msgDelayedStart = 25;
    public final int msgLastAnimation = 32;
    public final int msgPageDump = 33;
    public final int msgFinish = 34;
    public final int msgRequestBackupAd = 35;
    /**
     * Set in onPause and cleared in onResume. While it is set, the dump action and the jump are
     * turned into the pending flags below instead of running.
     */
    public volatile boolean isPaused = false;
    public CleanDoneConfigAndCodesBean cleanDoneConfigAndCodes;
    /**
     * Becomes true when the 3 s delayed-start message runs. Until then, the back key shows a
     * "please hold on" toast for some content types, and onPause sends no page-dump message.
     */
    public volatile boolean isDelayDone = false;
    /**
     * Both flags are consumed and cleared in onResume, the dump first and then the jump.
     */
    public volatile boolean hasPendingDump = false;
    public volatile boolean hasPendingJump = false;
    /**
     * Assigned only by the PageCallBackInfo event. Both routes into jumpToFinishPage start from
     * that event, so it is set before any jump reads it.
     */
    public PageCallBackInfo pageCallBackInfo;
    /**
     * Set only when a CleaningSwitchFinishEvent carries pageId 1 or 2. While canFinish is false,
     * the back key is forwarded to this fragment.
     */
    public Fragment resultFragment = null;

    /**
     * True by default. It takes the result of dealDumpPageAction, and jumpToFinishPage sets it
     * false when the finish page is a hosted fragment. The finish message closes the activity only
     * while it is true, so a fragment finish page keeps this activity alive.
     */
    public boolean canFinish = true;
    /**
     * Both are set together by the AnimPageReqAd event and read 500 ms after the result fragment
     * is added.
     */
    public String adCode;
    public InterstitialController interstitialController;


    /**
     * Holds the activity only through a WeakReference, so delayed messages (up to 3 s) do not keep
     * it reachable; a message that arrives after the activity is collected is dropped.
     */
    public static class MsgHandler extends Handler {

        public WeakReference<CleanShortVideoNoGarbageAnimActivity> activityRef;

        public MsgHandler(CleanShortVideoNoGarbageAnimActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().doHandlerMsg(msg);
            }
        }
    }

    public final void doHandlerMsg(Message msg) {
        switch (msg.what) {
            // Example: the user leaves the page at 2 s. At 3 s isPaused is true, so hasPendingDump
            // is set, and onResume runs dealDumpPageAction when the user returns.
            case msgDelayedStart:
                isDelayDone = true;
                if (isPaused) {
                    handler.sendEmptyMessage(msgPageDump);
                }
                if (!isPaused) {
                    // The dump action's return value decides whether the later finish message may
                    // close this activity.
                    canFinish = CleanDoneDataUtil.dealDumpPageAction(CleanShortVideoNoGarbageAnimActivity.this, content, comeFrom, garbageSize, wxData, false, false, 0, null, 0, null, null);
                } else {
                    hasPendingDump = true;
                }
                break;
            case msgLastAnimation:
                jumpWhenVisible();
                break;
            case msgPageDump:

                break;
            case msgFinish:
                if (!isFinishing()) {
                    if (canFinish) {
                        CleanShortVideoNoGarbageAnimActivity.this.finish();
                    }
                }
                break;
            // Runs on a worker thread. It does nothing while cleanDoneConfigAndCodes is null,
            // which it is until the background task started in initViewAndData has stored it.
            case msgRequestBackupAd:
                ThreadTaskUtil.executeNormalTask("handle backup2 ad", new Runnable() {
                    @Override
                    public void run() {
                        if(cleanDoneConfigAndCodes!=null){
                            CleanAdManager.getInstance().requestBackup2Ad(cleanDoneConfigAndCodes);
                        }

                    }
                });
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        String tag = LogTags.COMMON_TAG;
        // removeCallbacksAndMessages(null) clears every queued message and runnable on this
        // handler, including the delayed bottom-animation runnables, so none of them run after
        // finish.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public int getContentViewId() {
        // Sets the status bar colour as a side effect before returning the layout id.
        setStatusBarColor(com.eldatix.toutiao.R.color.clean_theme_white);
        return com.eldatix.toutiao.R.layout.activity_short_video_no_garbage_anim_activity;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void initViewAndData() {
        Intent intent = getIntent();
        if (intent == null) {
            // With no intent, nothing is read, the EventBus is not registered and the handler is
            // not created.
            LogUtil.send("intent为空，无法播放无垃圾动画");
            return;
        }
        overridePendingTransition(R.anim.fade_in, com.eldatix.toutiao.R.anim.animation_stay);

        garbageSize = getIntent().getLongExtra("garbageSize", 0);
        comeFrom = getIntent().getStringExtra("clean_comefrom");
        content = getIntent().getStringExtra("clean_content");
        action = getIntent().getStringExtra("clean_action");
        wxData = getIntent().getStringExtra("clean_wx_to_cleandone_data");

        // Registered here so the three onEventMainThread methods receive events; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);

        handler = new MsgHandler(this);

        // This delay is the 3 s window during which the back key may show the "please hold on"
        // toast.
        handler.sendEmptyMessageDelayed(msgDelayedStart, 3000);

        GradientColorTextView tvCleaningSize = obtainView(com.eldatix.toutiao.R.id.tv_short_video_no_garbage_size);
        TextView tvCleaningUnit = obtainView(com.eldatix.toutiao.R.id.tv_short_video_no_garbage_unit);
        // The size and unit views stay fixed at "0" and half opacity; nothing here counts them up.
        if (tvCleaningSize != null && tvCleaningUnit != null) {
            tvCleaningSize.setGradientColor(AppUtil.getColor(com.eldatix.toutiao.R.color.color_ff8614), AppUtil.getColor(com.eldatix.toutiao.R.color.color_ef5f00), false);
            tvCleaningSize.setText("0");
            tvCleaningSize.setAlpha(0.5f);
            tvCleaningUnit.setAlpha(0.5f);
        }

        titleView = findViewById(com.eldatix.toutiao.R.id.tv_title);
        finishView = findViewById(com.eldatix.toutiao.R.id.tv_clean_finish);
        bottomMessageView = obtainView(com.eldatix.toutiao.R.id.tv_clean_finish_bottom_message);

        // Starts with dark status-bar font; startAlphaAnimation switches to light font once the
        // background has faded in.
        if (immersionBar != null) {
            ImmersionBar fullPickHeight = immersionBar.statusBarView(com.eldatix.toutiao.R.id.v_status_bar)
                    .statusBarColor(R.color.transparent)
                    .statusBarDarkFont(true, 0.2f);
            fullPickHeight.init();
        }

        part1Animation = obtainView(com.eldatix.toutiao.R.id.lav_no_garbage_part1);
        part2Animation = obtainView(com.eldatix.toutiao.R.id.lav_no_garbage_part2);
        haloAnimation = obtainView(com.eldatix.toutiao.R.id.lav_no_garbage_halo);
        bgView = obtainView(com.eldatix.toutiao.R.id.v_no_garbage_bg);

        // Assets and animators must be prepared before playback. Playback is posted on the decor
        // view 250 ms later rather than on the handler, so finish() does not cancel it.
        startAnimations();

        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                playPart1Animation();
            }
        }, 250);

        // Only "clean_content_short_video" sets the title and messages; other content keeps the
        // layout's texts.
        if (TextUtils.equals(content, "clean_content_short_video")) {
            setFinishMessages(getString(com.eldatix.toutiao.R.string.clean_short_video), AppUtil.getString(com.eldatix.toutiao.R.string.clean_finish_no_garb_shor_video));
        }

        // Runs off the main thread; cleanDoneConfigAndCodes is written here and later read by the
        // backup-ad request.
        ThreadTaskUtil.executeNormalTask("-125-", new Runnable() {
            @Override
            public void run() {
                if (TextUtils.equals(CleanShortVideoNoGarbageAnimActivity.this.content, "clean_content_short_video")) {
                    MainHintColorController.getInstance().nextHintItem(2);
                }
                MainFuncGuideController.nextFisrtEntryFuncGuide();
                cleanDoneConfigAndCodes = CleanDoneDataUtil.dealPageData(CleanShortVideoNoGarbageAnimActivity.this.comeFrom, CleanShortVideoNoGarbageAnimActivity.this.content, CleanShortVideoNoGarbageAnimActivity.this.garbageSize, 0, null);
            }
        });

    }

    public final void setFinishMessages(String title, String topMessage) {
        titleView.setText(title);
        finishView.setText(topMessage);
        String bottomMessage = getString(com.eldatix.toutiao.R.string.read_some_fun_to_relax);
        CleanDoneConfigBean finishConfigBean = CleanAdManager.getInstance().getFinishConfigBeanByContent(content);
        // Without a network, or without a finish config for this content, the bottom message is
        // blank. Otherwise the finish style picks it; for example, style 43 with a network gives
        // the "watch some videos" text.
        if (NetworkUtil.hasNetWork()) {
            if (finishConfigBean != null) {
                int finishStyle = CleanAdConfig.getFinishStyle(finishConfigBean);
                String tag = LogTags.ANIM_TAG;
                // 按完成页样式选择底部提示语，未列出的样式保留默认提示
                switch (finishStyle) {
                    case 1:
                    case 25:
                    case 31:
                        bottomMessage = getString(com.eldatix.toutiao.R.string.read_some_news_to_relax);
                        break;
                    case 43:
                        bottomMessage = getString(com.eldatix.toutiao.R.string.watch_some_videos_to_relax);
                        break;
                    case 0:
                    case 9:
                    case 18:
                    case 29:
                    case 30:
                    case 39:
                    case 40:
                    case 41:
                    case 42:
                        bottomMessage = getString(com.eldatix.toutiao.R.string.read_some_fun_to_relax);
                        break;
                    default:
                        break;
                }
            } else {
                LogUtil.send("无法获取完成页配置");
                bottomMessage = "";
            }
        } else {
            bottomMessage = "";
        }
        bottomMessageView.setText(bottomMessage);
    }

    public final void startAnimations() {
        // Everything below depends on part1Animation, so nothing is prepared when it is missing.
        if (part1Animation == null) {
            return;
        }

        setLottieAssets();

        resetLayout();

        prepareBottomAnimations();

    }

    public final void resetLayout() {
    }

    public final void setLottieAssets() {
        part1Animation.setImageAssetsFolder("short_video_clean_finish/images");
        part1Animation.setAnimation("short_video_clean_finish/data.json");
    }

    public final void prepareBottomAnimations() {
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        if (bgView == null) {
            return;
        }
        // Built here but started only after part 1 ends, in startAlphaAnimation.
        alphaAnimator = ObjectAnimator.ofFloat(bgView, "alpha", 0f, 1f);
        alphaAnimator.setDuration(100);

        // These two animators start at once with the default duration and push both texts 100 px
        // down, so the set below can slide them back to 0 while fading them in.
        ObjectAnimator.ofFloat(finishView, "translationY", 0f, 100f).start();
        ObjectAnimator.ofFloat(bottomMessageView, "translationY", 0f, 100f).start();
        ObjectAnimator translationYAnimator1 = ObjectAnimator.ofFloat(finishView, "translationY", 100f, 0f);
        translationYAnimator1.setDuration(200);
        ObjectAnimator translationYAnimator2 = ObjectAnimator.ofFloat(bottomMessageView, "translationY", 100f, 0f);
        translationYAnimator2.setDuration(200);
        ObjectAnimator alphaAnimator1 = ObjectAnimator.ofFloat(finishView, "alpha", 0f, 1f);
        alphaAnimator1.setDuration(150);
        ObjectAnimator alphaAnimator2 = ObjectAnimator.ofFloat(bottomMessageView, "alpha", 0f, 1f);
        alphaAnimator2.setDuration(150);

        // Together the set brings both texts up over 200 ms and fades them in over 150 ms with
        // linear timing.
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationYAnimator1, translationYAnimator2, alphaAnimator1, alphaAnimator2);
        animatorSet.setInterpolator(linearInterpolator);
    }


    public final void playPart1Animation() {
        String tag = LogTags.ANIM_TAG;
        if (part1Animation == null) {
            return;
        }
        part1Animation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                String tag = LogTags.ANIM_TAG;
                // Posted through the handler, so finish() removes it if it has not yet run.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playBottomAnimations();
                    }
                }, 1000);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                String tag = LogTags.ANIM_TAG;
                if (part1Animation != null) {
                    // Removing the listener on end keeps a replay of part 1 from starting the fade
                    // and part 2 again.
                    part1Animation.removeAnimatorListener(this);
                }
                startAlphaAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        AppUtil.setViewGoneOrNotStateWhenNonNull(part1Animation, true);
        AppUtil.setViewGoneOrNotStateWhenNonNull(haloAnimation, true);
        // The halo is played without a null check, unlike the part 1 view above.
        part1Animation.playAnimation();
        haloAnimation.playAnimation();
    }

    public final void startAlphaAnimation() {
        String tag = LogTags.ANIM_TAG;
        // If any of these is null, the background never fades in and part 2 never starts.
        if (alphaAnimator == null || immersionBar == null || titleView == null) {
            return;
        }
        // Switches to light status-bar font and a white title after the background fade starts.
        immersionBar.statusBarColor(R.color.transparent)
                .statusBarDarkFont(false, 0.2f).init();
        titleView.setTextColor(AppUtil.getColor(com.eldatix.toutiao.R.color.common_white));
        alphaAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                String tag = LogTags.ANIM_TAG;
                // Part 2 is started before part 1 and the halo are hidden and cancelled, so the
                // screen never shows neither animation.
                playPart2Animation();
                if (part1Animation != null && haloAnimation != null) {
                    AppUtil.setViewGoneOrNotStateWhenNonNull(part1Animation, false);
                    AppUtil.setViewGoneOrNotStateWhenNonNull(haloAnimation, false);
                    part1Animation.cancelAnimation();
                    haloAnimation.cancelAnimation();
                }
                if (alphaAnimator != null) {
                    alphaAnimator.removeListener(this);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        alphaAnimator.start();
    }

    public final void playPart2Animation() {
        String tag = LogTags.ANIM_TAG;
        if (part2Animation == null) {
            return;
        }
        part2Animation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                String tag = LogTags.ANIM_TAG;
                // Guards against running before the handler is created in initViewAndData.
                if (handler == null) {
                    return;
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playBottomAnimations();
                    }
                }, 320);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        AppUtil.setViewGoneOrNotStateWhenNonNull(part2Animation, true);
        part2Animation.playAnimation();
    }

    public final void playBottomAnimations() {
        String tag = LogTags.ANIM_TAG;
        // May run twice, once from each part's start listener, because both schedule it.
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed, so it never closes this activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // While a fragment finish page is hosted, back goes to that fragment, cast to its
            // concrete type.
            if (!canFinish && resultFragment != null) {
                if (resultFragment instanceof BackHandledFragment) {
                    if (resultFragment instanceof AdStyleTwoFinishDoneFragment) ((AdStyleTwoFinishDoneFragment) resultFragment).onBackPressed();
                    else if (resultFragment instanceof InterstitialFinishDoneFragment) ((InterstitialFinishDoneFragment) resultFragment).onBackPressed();
                    return true;
                }
            }

            if (TextUtils.equals(content, "clean_content_notifyClean")) {
                UmengAnalytics.onEvent(this, "clean_noticeboardclean_zerocartoon_clickback");
            } else if (TextUtils.equals(content, "clean_content_wxClean")) {
                UmengAnalytics.onEvent(this, "clean_wxclean_zerocartoon_clickback");
            } else {
                // Notification-clean and WeChat-clean content only log an analytics event. The
                // listed content types show the toast only during the first 3 s.
                if (!isDelayDone) {
                    if (TextUtils.equals(content, "clean_content_safe_detection")
                            || TextUtils.equals(content, "clean_content_wxFinish")
                            || TextUtils.equals(content, "clean_content_antivirus")
                            || TextUtils.equals(content, "clean_content_optimize")
                            || TextUtils.equals(content, "clean_content_short_video")
                    ) {
                        ToastUitl.showShort(com.eldatix.toutiao.R.string.clean_please_hold_on);
                    }
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;

        // Reports the end of the animation page, paired with pageStartAnim in onResume.
        SCPageReportUtils.pageEndAnim(this, content);

        // The page-dump message is sent only once the 3 s delay has passed.
        if (isDelayDone) {
            handler.sendEmptyMessage(msgPageDump);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;

        SCPageReportUtils.pageStartAnim(this, content);

        if (hasPendingDump) {
            hasPendingDump = false;
            // The deferred dump action runs here; its result replaces canFinish.
            canFinish = CleanDoneDataUtil.dealDumpPageAction(this, content, comeFrom, garbageSize, wxData, false, false, 0, null, 0, null, null);
        }
        if (hasPendingJump) {
            hasPendingJump = false;

            // The deferred jump runs after any pending dump, in that order.
            jumpToFinishPage();
        }

    }

    /**
     * This is the single gate for jumping, used both by the last-animation message and directly by
     * the PageCallBackInfo event.
     */
    public final void jumpWhenVisible() {
        if (isPaused) {
            hasPendingJump = true;
        } else {
            jumpToFinishPage();
        }
    }

    public final void jumpToFinishPage() {
        // Reads pageCallBackInfo without a null check, relying on the event that set it. The
        // finish intent is built only when the callback asks for the last animation.
        if (pageCallBackInfo.isNeedToLastAnimation()) {
            Intent intent = new Intent();

            CleanAdPageJumpIntentUtil.jumpWhichTypeFinishDoneActivity(pageCallBackInfo.getCleanPageActionBean(), intent, CleanShortVideoNoGarbageAnimActivity.this, pageCallBackInfo.getCleanDoneConfigBean());

            if (pageCallBackInfo.getCleanDoneIntentDataInfo() != null) {
                intent.putExtra("clean_comefrom", pageCallBackInfo.getCleanDoneIntentDataInfo().getComeFrom());
                intent.putExtra("clean_content", pageCallBackInfo.getCleanDoneIntentDataInfo().getmContent());
                intent.putExtra("garbageSize", pageCallBackInfo.getCleanDoneIntentDataInfo().getGarbageSize());
                // The WeChat data is forwarded only when it is longer than 2 characters.
                if (!TextUtils.isEmpty(pageCallBackInfo.getCleanDoneIntentDataInfo().getmWxData()) && pageCallBackInfo.getCleanDoneIntentDataInfo().getmWxData().length() > 2) {
                    intent.putExtra("clean_wx_to_cleandone_data", pageCallBackInfo.getCleanDoneIntentDataInfo().getmWxData());
                }
            }

            int pageId = CleanAdPageJumpIntentUtil.isFinishPageUseFragment(intent);
            // A non-zero id means the finish page is shown as a fragment here. The event posted
            // below reaches this activity's own onEventMainThread.
            if (pageId != 0) {

                canFinish = false;
                EventBus.getDefault().post(new CleaningSwitchFinishEvent(pageId, intent));

            } else {
                canFinish = true;

                //跳转到完成页面
                startActivity(intent);

            }
        }
        // Clears every queued message, including a not-yet-run delayed start if the jump comes
        // within 3 s. It then schedules the finish check 200 ms later, which respects canFinish.
        handler.removeCallbacksAndMessages(null);
        if (!isFinishing()) {

        }
        handler.sendEmptyMessageDelayed(msgFinish, 200);

    }

    public void onEventMainThread(CleaningSwitchFinishEvent event) {
        int pageId = event.pageId;
        // Any other pageId leaves resultFragment as it was, which is null unless an earlier event
        // set it.
        if (pageId == 1) {
            resultFragment = new AdStyleTwoFinishDoneFragment();
        } else if (pageId == 2) {
            resultFragment = new InterstitialFinishDoneFragment();
        }

        //切换真正的完成页
        if (resultFragment != null) {
            // The fragment gets the extras that jumpToFinishPage put into the intent.
            resultFragment.setArguments(event.intent.getExtras());
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(com.eldatix.toutiao.R.id.fl_layout, resultFragment)
                    .commitAllowingStateLoss();

            // Uses a new Handler instead of the activity's handler, so finish() does not remove
            // this runnable; it checks isFinishing itself after 500 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity().isFinishing()) {
                        return;
                    }
                    if (interstitialController != null) {
                        //已缓存则直接展示，否则等待缓存回调
                        boolean isInterstitialCacheSuccess = interstitialController.isInterstitialCacheSuccess(adCode);
                        boolean isLoadFailed = interstitialController.isLoadFailed(adCode);
                        // For the interstitial fragment, a failed load makes the fragment do its
                        // fail jump, and a cached ad is shown at once. Otherwise a callback waits
                        // for caching: success shows the ad and failure makes the fragment do its
                        // fail jump.
                        if (resultFragment instanceof InterstitialFinishDoneFragment) {
                            if (!isLoadFailed) {
                                if (isInterstitialCacheSuccess) {
                                    ((InterstitialFinishDoneFragment) resultFragment).setInterstitialControllerAndShow(interstitialController, adCode);

                                } else {
                                    interstitialController.setWaitCacheSuccessCallback(new InterstitialController.WaitCacheSuccessCallback() {
                                        @Override
                                        public void onSuccess(Activity activity) {
                                            if (getActivity().isFinishing()) {
                                                return;
                                            }
                                            // The callback acts only when it reports this
                                            // activity.
                                            if (activity == getActivity()) {
                                                ((InterstitialFinishDoneFragment) resultFragment).setInterstitialControllerAndShow(interstitialController, adCode);
                                            }
                                        }

                                        @Override
                                        public void onFail(Activity activity) {
                                            if (activity == getActivity()) {
                                                ((InterstitialFinishDoneFragment) resultFragment).failJump();
                                            }
                                        }
                                    });
                                }

                            } else {
                                ((InterstitialFinishDoneFragment) resultFragment).failJump();
                            }

                        } else {
                            // For the other fragment type, the ad is shown directly when cached or
                            // on a later cache success; a failure is ignored.
                            if (isInterstitialCacheSuccess) {
                                interstitialController.showInterstitial(adCode, getActivity(), null);
                            } else {
                                interstitialController.setWaitCacheSuccessCallback(new InterstitialController.WaitCacheSuccessCallback() {
                                    @Override
                                    public void onSuccess(Activity activity) {
                                        if (getActivity().isFinishing()) {
                                            return;
                                        }
                                        if (activity == getActivity()) {
                                            interstitialController.showInterstitial(adCode, getActivity(), null);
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

    }

    public void onEventMainThread(AnimPageReqAd event) {
        // getActivity() presumably resolves to this activity from BaseActivity; late events after
        // finishing are ignored.
        if (getActivity().isFinishing()) {
            return;
        }

        String config = event.adCode;
        adCode = event.adCode;
        // Each event replaces any earlier controller and starts a new interstitial request right
        // away, so the ad can load during the animation.
        interstitialController = new InterstitialController();
        interstitialController.requestInterstitial(adCode, getActivity(), null);

    }


    public void onEventMainThread(PageCallBackInfo info) {
        // Null or late events are ignored, so pageCallBackInfo is only replaced while the page is
        // alive.
        if (info == null || isFinishing()) {
            return;
        }
        pageCallBackInfo = info;

        if (pageCallBackInfo.isNeedToLastAnimation()) {
            // The 1 s delay lets the running animation continue before the jump; otherwise the
            // jump happens as soon as the page is visible.
            handler.sendEmptyMessageDelayed(msgLastAnimation, 1000);
        } else {
            jumpWhenVisible();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in initViewAndData.
        EventBus.getDefault().unregister(this);
    }


}
