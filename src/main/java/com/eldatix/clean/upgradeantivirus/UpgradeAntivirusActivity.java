/*
 * Shows an antivirus-database upgrade screen: after the first layout pass it spins three ring
 * images and fills a progress bar from 0 to 30 over three seconds, then hands off to the done
 * page. Lifecycle callbacks pause and resume the animators. When the progress end or a
 * PageCallBackInfo event arrives while the screen is paused, a flag holds that step until
 * onResume. A weakly held Handler orders the steps: MSG_ANIM_FINISHED runs
 * CleanDoneDataUtil.dealDumpPageAction, MSG_STEP2_FINISH starts the done activity, and
 * MSG_FINISH_ACTIVITY closes this screen. EventBus is registered in initViewAndData and
 * unregistered in onDestroy, and the back key is swallowed with a wait toast.
 */
package com.eldatix.clean.upgradeantivirus;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.ToastViewUtil;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCConstant;
import com.seldeno.next.common.sc.SCEntity;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.cleandone.bean.CleanDoneConfigAndCodesBean;
import com.eldatix.clean.entity.PageCallBackInfo;
import com.eldatix.clean.model.MainFuncGuideController;
import com.eldatix.clean.model.MainHintColorController;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.SCPageReportUtils;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.toutiao.R;

import com.eldatix.clean.cleandone.util.CleanAdPageJumpIntentUtil;
import com.eldatix.clean.cleandone.util.CleanDoneDataUtil;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

public class UpgradeAntivirusActivity extends BaseActivity {


    @Override
    public int getContentViewId() {
        // Styles the status bar as transparent with non-dark icons before handing back the layout
        // id for this screen.
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(false);
        return R.layout.clean_upgrade_antivirus;
    }

    @Override
    public void initViewAndData() {
        // Reports a scan-result event that marks the virus database as needing an upgrade, with
        // every other risk count set to its default constant.
        SCAgent.onEvent(SCAgent.ANTIVIRUSSCANRESULT,
                new SCEntity().put(SCConstant.IS_VIRUS_DATABASE_UPGRADE, SCConstant.IS_VIRUS_DATABASE_UPGRADE_NEED)
                        .put(SCConstant.IS_ANTIVIRUS, SCConstant.IS_ANTIVIRUS_DEFAULT)
                        .put(SCConstant.PRIVACY_RISK_NUM, SCConstant.PRIVACY_RISK_NUM_DEFALUT)
                        .put(SCConstant.VIRUS_APP_NUM, SCConstant.VIRUS_APP_NUM_DEFAULT)
                        .put(SCConstant.NETWORK_RISK_NUM, SCConstant.NETWORK_RISK_NUM_DEFAULT));
        // Registration must happen before any PageCallBackInfo is posted, or onEventMainThread
        // never sees it; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // The handler is created before anything that can post to it, namely the progress end
        // listener and the event callback.
        handler = new UpgradeAntivirusHandler(this);
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this,obtainView(R.id.v_tong_zhi_lan));
        // Records when this upgrade screen was shown, under a fixed prefs key.
        PrefsCleanUtil.getInstance().putLong("clean_upgrade_antivirusstate_time",System.currentTimeMillis());
        comeFrom = getIntent().getStringExtra("clean_comefrom");
        innerRingImage = findViewById(R.id.clean_upgrade_antivirus_inner_ring);
        centralImage = findViewById(R.id.clean_upgrade_antivirus_central);
        outerRingImage = findViewById(R.id.clean_upgrade_antivirus_outer_ring);
        progressBar = findViewById(R.id.clean_upgrade_antivirus_progressBar);
        stateText = findViewById(R.id.clean_upgrade_antivirus_state);
        // Builds the done-page data off the main thread; cleanDoneConfig is therefore written from
        // a background thread.
        ThreadTaskUtil.executeNormalTask("do finish upgrade", new Runnable() {
            @Override
            public void run() {
                cleanDoneConfig = CleanDoneDataUtil.dealPageData("clean_comefrom_main", "clean_content_upgrade_antivirus", 0L, 0, null);
                MainFuncGuideController.saveAntivirusHandGuideTime();
            }
        });
        // Animations start on the first layout pass, once the ring views are measured; the
        // listener then removes itself so later layouts do not restart them.
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                runProgressAnimations();
                getWindow().getDecorView().removeOnLayoutChangeListener(this);
            }
        });
        MainHintColorController.getInstance().nextHintItem("virus_update");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // destroyed is set before cancelling because cancel() fires each animator's
        // onAnimationEnd, and those listeners check this flag so they don't start the endless
        // spins on a dead screen.
        destroyed = true;
        cancelAnimators();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. If the callback asks for the last animation, MSG_STEP2_FINISH
     * waits 1000 ms so the animation can show; otherwise it is sent at once. Null events are
     * ignored and leave mPageCallBackInfo unchanged.
     */
    public void onEventMainThread(PageCallBackInfo pageCallBackInfo) {
        LogUtils.i("CleanAd", "UpgradeAntivirusActivity onEventMainThread pageCallBackInfo ####" + pageCallBackInfo);
        if (null != pageCallBackInfo) {
            mPageCallBackInfo = pageCallBackInfo;
            if (mPageCallBackInfo.isNeedToLastAnimation()) {
                handler.sendEmptyMessageDelayed(MSG_STEP2_FINISH, 1000);
            } else {
                handler.sendEmptyMessage(MSG_STEP2_FINISH);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the screen cannot be closed mid-upgrade; every
        // other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new ToastViewUtil().makeText(UpgradeAntivirusActivity.this, getResources().getString(R.string.upgrade_anti_virus_wait), Toast.LENGTH_SHORT).show();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        SCPageReportUtils.pageEndAnim(this, "clean_content_upgrade_antivirus");
        isPaused = true;
        Logger.i(Logger.TAG, "chenminglin", "UpgradeAntivirusActivity---onPause----366--  isAnimFinished = " + isAnimFinished);
        // Only unfinished animators are paused; after the progress ends, the spins keep running
        // until MSG_CANCEL_ANIMATORS stops them.
        if (!progressFinished) {
            pauseAnimators();
        }
        // Once the progress is done, leaving the screen cancels all animators 1 s later; removing
        // pending copies first keeps repeated pauses from stacking messages.
        if (isAnimFinished) {
            handler.removeMessages(MSG_CANCEL_ANIMATORS);
            handler.sendEmptyMessageDelayed(MSG_CANCEL_ANIMATORS, 1000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        SCPageReportUtils.pageStartAnim(this, "clean_content_upgrade_antivirus");
        Logger.i(Logger.TAG, "chenminglin", "UpgradeAntivirusActivity---onResume----335--  isPausedOnFinish = " + isPausedOnFinish);
        Logger.i(Logger.TAG, "chenminglin", "UpgradeAntivirusActivity---onResume----335--  isPausedOnFinish2 = " + isPausedOnFinish2);
        // Replays the completion step that MSG_ANIM_FINISHED put off while paused; the flag is
        // cleared first so it runs only once.
        if (isPausedOnFinish) {
            isPausedOnFinish = false;
            CleanDoneDataUtil.dealDumpPageAction(this, "clean_content_upgrade_antivirus", comeFrom, 0L, null, false, false, 0.0F, null, 0L, null, null);
            if (CleanAppApplication.U109823()) {
                handler.sendEmptyMessageDelayed(MSG_FINISH_ACTIVITY, 200);
            }
        }
        // Replays the navigation that MSG_STEP2_FINISH put off while paused.
        if (isPausedOnFinish2) {
            isPausedOnFinish2 = false;
            navigateToCleanDone();
        }
        if(!progressFinished){
            resumeAnimators();
        }


    }

    private void pauseAnimators() {
        // Animator.pause() and resume() exist only from KITKAT, so on older versions the animators
        // keep running in the background; the null checks cover a pause before the first layout
        // has created them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (progressAnimator != null) {
                progressAnimator.pause();
            }
            if (innerRingAnimator != null) {
                innerRingAnimator.pause();
            }
            if (centralAnimator != null) {
                centralAnimator.pause();
            }
            if (outerRingAnimator != null) {
                outerRingAnimator.pause();
            }
        }
    }

    private void resumeAnimators() {
        // Mirrors pauseAnimators with the same version gate and null checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (progressAnimator != null) {
                progressAnimator.resume();
            }
            if (innerRingAnimator != null) {
                innerRingAnimator.resume();
            }
            if (centralAnimator != null) {
                centralAnimator.resume();
            }
            if (outerRingAnimator != null) {
                outerRingAnimator.resume();
            }
        }
    }

    /**
     * Depends on mPageCallBackInfo being non-null; it is reached only through MSG_STEP2_FINISH,
     * which is sent only after a non-null event has been stored. The done activity is started only
     * when the last animation is wanted, but this screen finishes 200 ms later either way.
     */
    private void navigateToCleanDone() {
        Logger.i(Logger.TAG, "chenminglin", "UpgradeAntivirusActivity---step2Finish----344--  mPageCallBackInfo.isNeedToLastAnimation() = " + mPageCallBackInfo.isNeedToLastAnimation());
        if (mPageCallBackInfo.isNeedToLastAnimation()) {
            Intent intent = new Intent();
            CleanAdPageJumpIntentUtil.jumpWhichTypeFinishDoneActivity(mPageCallBackInfo.getCleanPageActionBean(), intent, this, mPageCallBackInfo.getCleanDoneConfigBean());
            if (mPageCallBackInfo.getCleanDoneIntentDataInfo() != null) {
                intent.putExtra("clean_comefrom", mPageCallBackInfo.getCleanDoneIntentDataInfo().getComeFrom());
                intent.putExtra("clean_content", mPageCallBackInfo.getCleanDoneIntentDataInfo().getmContent());
                intent.putExtra("garbageSize", mPageCallBackInfo.getCleanDoneIntentDataInfo().getGarbageSize());
                // The extra data is copied only when it is longer than two characters, so a value
                // of length 0 to 2 is left out.
                if (!TextUtils.isEmpty(mPageCallBackInfo.getCleanDoneIntentDataInfo().getmWxData()) && mPageCallBackInfo.getCleanDoneIntentDataInfo().getmWxData().length() > 2) {
                    intent.putExtra("clean_wx_to_cleandone_data", mPageCallBackInfo.getCleanDoneIntentDataInfo().getmWxData());
                }
            }
            startActivity(intent);
        }
        handler.removeCallbacksAndMessages(this);
        handler.sendEmptyMessageDelayed(MSG_FINISH_ACTIVITY, 200);
    }

    /**
     * Each ring first makes one accelerating turn, then its end listener swaps in an endless
     * linear spin: inner 0→360° in 1000 ms, central 0→-180° in 1400 ms, outer 0→180° in 1600 ms.
     */
    private void runProgressAnimations() {

        innerRingAnimator = ObjectAnimator.ofFloat(innerRingImage, "rotation", 0f, 360f);
        innerRingAnimator.setInterpolator(new AccelerateInterpolator());
        innerRingAnimator.setDuration(1000);
        innerRingAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!destroyed) {
                    startInnerRingSpin();
                }
            }
        });
        innerRingAnimator.start();
        centralAnimator = ObjectAnimator.ofFloat(centralImage, "rotation", 0f, -180f);
        centralAnimator.setInterpolator(new AccelerateInterpolator());
        centralAnimator.setDuration(1400);
        centralAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!destroyed) {
                    startCentralSpin();
                }
            }
        });
        centralAnimator.start();
        outerRingAnimator = ObjectAnimator.ofFloat(outerRingImage, "rotation", 0f, 180f);
        outerRingAnimator.setInterpolator(new AccelerateInterpolator());
        outerRingAnimator.setDuration(1600);
        outerRingAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!destroyed) {
                    startOuterRingSpin();
                }
            }
        });
        outerRingAnimator.start();
        // Thirty integer steps over 3000 ms with a linear interpolator move the bar one unit about
        // every 100 ms; setMax(30) matches that range.
        progressAnimator = ValueAnimator.ofInt(0, 30);
        progressAnimator.setDuration(3000);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cancel also ends up here, because cancel() calls onAnimationEnd. The follow-up
                // work is posted as MSG_ANIM_FINISHED rather than done inline, so the pause check
                // happens in the handler.
                super.onAnimationEnd(animation);
                stateText.setText("升级完成");
                progressFinished = true;
                handler.sendEmptyMessage(MSG_ANIM_FINISHED);
            }
        });
        progressBar.setMax(30);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // progressValue starts at -1, so the first value, 0, is always written; frames
                // that round to the same integer skip setProgress.
                if (progressValue != value) {
                    progressBar.setProgress(value);
                    progressValue = value;
                }
            }
        });
        progressAnimator.start();
    }

    /**
     * Reassigns innerRingAnimator so that pause, resume and cancel act on the running spin; with
     * INFINITE repeat it runs until cancelAnimators, one turn every 2000 ms.
     */
    private void startInnerRingSpin() {
        innerRingAnimator = ObjectAnimator.ofFloat(innerRingImage, "rotation", 0f, 360f);
        innerRingAnimator.setInterpolator(new LinearInterpolator());
        innerRingAnimator.setDuration(2000);
        innerRingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        innerRingAnimator.start();
    }

    /**
     * Going 360→0 keeps the central image turning the same way as its 0→-180 intro, one turn every
     * 1600 ms.
     */
    private void startCentralSpin() {
        centralAnimator = ObjectAnimator.ofFloat(centralImage, "rotation", 360f, 0f);
        centralAnimator.setInterpolator(new LinearInterpolator());
        centralAnimator.setDuration(1600);
        centralAnimator.setRepeatCount(ValueAnimator.INFINITE);
        centralAnimator.start();
    }

    /**
     * Going -360→0 keeps the outer ring turning the same way as its 0→180 intro, the fastest of
     * the three at 1100 ms per turn.
     */
    private void startOuterRingSpin() {
        outerRingAnimator = ObjectAnimator.ofFloat(outerRingImage, "rotation", -360f, 0f);
        outerRingAnimator.setInterpolator(new LinearInterpolator());
        outerRingAnimator.setDuration(1100);
        outerRingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        outerRingAnimator.start();
    }

    /**
     * Unlike pause and resume, cancel() is called with no version check; it stops the endless
     * spins, which never end on their own.
     */
    private void cancelAnimators() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        if (innerRingAnimator != null) {
            innerRingAnimator.cancel();
        }
        if (centralAnimator != null) {
            centralAnimator.cancel();
        }
        if (outerRingAnimator != null) {
            outerRingAnimator.cancel();
        }
    }

    /**
     * Runs on the main thread through UpgradeAntivirusHandler. For MSG_STEP2_FINISH while paused,
     * only a flag is set, and onResume navigates later.
     */
    private void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case MSG_STEP2_FINISH:
                Logger.i(Logger.TAG, "chenminglin", "UpgradeAntivirusActivity---doHandlerMsg----106--   = ");
                if (isPaused) {
                    isPausedOnFinish2 = true;
                } else {
                    navigateToCleanDone();
                }
                break;
            case MSG_CANCEL_ANIMATORS:
                Logger.i(Logger.TAG, "chenminglin", "UpgradeAntivirusActivity---doHandlerMsg----114--   = ");
                cancelAnimators();
                break;
            // Both onResume and navigateToCleanDone can schedule this message, so the isFinishing
            // check stops a second finish() call.
            case MSG_FINISH_ACTIVITY:
                Logger.i(Logger.TAG, "chenminglin", "UpgradeAntivirusActivity---doHandlerMsg----124--   = ");
                if (!isFinishing()) {
                    finish();
                }
                break;
            // If the screen is paused, the animators are cancelled now and the dump-page step is
            // held in isPausedOnFinish for onResume. Otherwise it runs at once, and the screen
            // finishes 200 ms later only when U109823() returns true.
            case MSG_ANIM_FINISHED:
                isAnimFinished = true;
                Logger.i(Logger.TAG, "cleaning", "UpgradeAntivirusActivity  --- 84");
                if (isPaused) {
                    handler.sendEmptyMessage(MSG_CANCEL_ANIMATORS);
                }
                Logger.i(Logger.TAG, "cleaning", "UpgradeAntivirusActivity  --- 89  isPaused = " + isPaused);
                if (!isPaused) {
                    Logger.i(Logger.TAG, "cleaning", "UpgradeAntivirusActivity  --- 94   ");
                    CleanDoneDataUtil.dealDumpPageAction(this, "clean_content_upgrade_antivirus", comeFrom, 0L, null, false, false, 0.0F, null, 0L, null, null);
                    if (CleanAppApplication.U109823()) {
                        handler.sendEmptyMessageDelayed(MSG_FINISH_ACTIVITY, 200);
                    }
                } else {
                    isPausedOnFinish = true;
                }
                break;
        }

    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity Context launch the screen; from travels as
     * clean_comefrom, which initViewAndData reads into comeFrom.
     */
    public static void start(Context context, String from) {
        Intent launchIntent = new Intent(context, UpgradeAntivirusActivity.class);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent.putExtra("clean_comefrom", from);
        context.startActivity(launchIntent);
    }

    // Holds the activity weakly so pending messages do not leak it
    public static class UpgradeAntivirusHandler extends Handler {

        /**
         * A weak reference lets a delayed message, such as the 1000 ms MSG_STEP2_FINISH, outlive
         * the activity without keeping it alive.
         */
        public WeakReference<UpgradeAntivirusActivity> activityWeakReference;

        public UpgradeAntivirusHandler(UpgradeAntivirusActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages arriving after the activity has been collected are dropped silently.
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                activityWeakReference.get().doHandlerMsg(msg);
            }
        }
    }

    /**
     * Message codes share one what space in doHandlerMsg, so each must stay distinct.
     */
    public final int MSG_ANIM_FINISHED = 25;
    public final int MSG_STEP2_FINISH = 32;
    public final int MSG_CANCEL_ANIMATORS = 33;
    public final int MSG_FINISH_ACTIVITY = 34;
    public final int MSG_SPARE = 35;
    public String comeFrom = "";
    /**
     * isPaused is set in onPause and cleared in onResume; the handler reads it to decide whether
     * to act now or defer through isPausedOnFinish (dump-page step) or isPausedOnFinish2
     * (navigation).
     */
    public  volatile boolean isPaused = false;
    public  volatile  boolean isAnimFinished = false;
    public  volatile  boolean isPausedOnFinish = false;
    public  volatile boolean isPausedOnFinish2 = false;
    /**
     * Set by the progress end listener; after that, pause and resume no longer touch the
     * animators.
     */
    public boolean progressFinished = false;
    /**
     * Last value written to the bar; -1 means nothing has been written yet.
     */
    public int progressValue=-1;
    private boolean destroyed = false;
    public ImageView innerRingImage;
    public ImageView centralImage;
    public ImageView outerRingImage;
    public ProgressBar progressBar;
    public TextView stateText;
    public UpgradeAntivirusHandler handler;
    public ValueAnimator progressAnimator;
    public ObjectAnimator innerRingAnimator;
    public ObjectAnimator centralAnimator;
    public ObjectAnimator outerRingAnimator;

    /**
     * Latest event from onEventMainThread, read by navigateToCleanDone for the target page and its
     * extras.
     */
    public PageCallBackInfo mPageCallBackInfo ;

    public CleanDoneConfigAndCodesBean cleanDoneConfig;

}
