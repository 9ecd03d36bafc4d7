/*
 * Runs a CPU cooling screen. On entry it either plays a falling-snow scene with a temperature
 * countdown and rotating tips, or, when the previous run was recent, jumps straight to the
 * completion animation. Each step is a message code sent to a background HandlerThread, whose
 * HandlerRelay copies it to WeakActivityHandler, so doHandlerMsg runs on that handler's thread.
 * Animation end callbacks queue the next step in order: start, countdown, completion, finish. A
 * PageCallBackInfo arriving through EventBus then opens the result page when asked and finishes
 * the activity after a short delay.
 */
package com.eldatix.clean.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.constraint.Group;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.ToastViewUtil;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.eldatix.clean.entity.PageCallBackInfo;
import com.eldatix.clean.model.MainHintColorController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.ThermalInfoUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.fallingview.FallObject;
import com.eldatix.clean.view.fallingview.FallingView;
import com.eldatix.toutiao.R;

import com.eldatix.clean.cleandone.util.CleanAdPageJumpIntentUtil;
import com.eldatix.clean.cleandone.util.CleanDoneDataUtil;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

public class CleaningSnowActivity extends BaseActivity {

    public TextView tipsView2;

    /**
     * Step codes read by doHandlerMsg. Each must be sent to the worker handler so HandlerRelay
     * forwards it, and only what and arg1 survive that copy.
     */
    public final int msgStartAnimator = 25;

    public final int msgCleanWork = 32;

    public final int msgSpare = 33;

    public final int msgUpdateTips = 35;
    public final int msgCleanFinish = 34;


    public final int msgPageInfo = 48;
    public final int msgFinish = 49;
    public ImageView completedImage;
    public ImageView snowImage;
    public ImageView snowImage2;
    public TextView completedTips;
    public Group snowCompleteGroup;
    public TextView remarksText;
    public Context appContext;
    public ImageView coolingImage;
    public TextView temperatureText;

    public String comeFrom;
    public PageCallBackInfo pageInfo;

    public FallingView fallingView;
    public Handler workerHandler;
    public HandlerThread handlerThread;
    public Group snowGroup;

    public boolean enabled = true;

    public int cleanStage = 1;
    /**
     * Filled with five tip strings by startCoolingAnimation and read by index at msgUpdateTips. It
     * stays empty on the path that skips the snow scene, so no tips appear there.
     */
    public ArrayList<String> tipList = new ArrayList<>();

    public float temperature = 0;

    /**
     * Set only by startCoolingAnimation and passed to the result page at msgCleanFinish, so it
     * remains 0 when a recent run skips the countdown.
     */
    public float temperatureDrop = 0;
    public WeakActivityHandler weakHandler;


    @Override
    public int getContentViewId() {
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(false);
        return R.layout.activity_cleaning_snow;
    }

    @Override
    public void initViewAndData() {
        // Registering lets onEventMainThread receive PageCallBackInfo. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            comeFrom = getIntent().getExtras().getString("clean_comefrom", "");

        }
        appContext = this;
        View view = findViewById(R.id.v_statusbar);
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, view);

        coolingImage = findViewById(R.id.group_cooling_imageview);
        completedImage = findViewById(R.id.group_cooling_completed);
        snowImage = findViewById(R.id.group_cooling_snow);
        snowImage2 = findViewById(R.id.group_cooling_snow2);
        remarksText = findViewById(R.id.group_cooling_remarks);
        completedTips = findViewById(R.id.group_cooling_completed_tips);
        snowCompleteGroup = findViewById(R.id.cooling_snow_complete_group);
        observeLayout();
        // The worker looper only runs HandlerRelay, which forwards each message, so all view work
        // in doHandlerMsg happens on weakHandler's thread rather than here.
        handlerThread = new HandlerThread("CleaningSnowActivity");
        handlerThread.start();
        workerHandler = new Handler(handlerThread.getLooper(), new HandlerRelay());
        // The no-argument Handler constructor binds this handler to the looper of the thread
        // running initViewAndData.
        weakHandler = new WeakActivityHandler(this);
        // Snowflake template: fallingView receives 30 copies of it once the decor view's posted
        // runnable runs.
        final FallObject fallObject = new FallObject.Builder(getResources().getDrawable(R.drawable.snow))
                .setSpeed(12, true).setSize(DisplayUtil.dip2px(this, 23), DisplayUtil.dip2px(this, 27), true)
                .setWind(5, true, true).build();
        temperatureText = findViewById(R.id.group_cooling_tem);
        fallingView = findViewById(R.id.group_fallingView);
        tipsView2 = findViewById(R.id.group_cooling_remarks2);
        snowGroup = findViewById(R.id.cooling_snow_group);

        // The last-run time is read before it is overwritten further down, so this check sees the
        // previous visit. A value of 0 means no run was recorded. A visit younger than
        // CLEAN_COOLING_TIME_MAXIMUM milliseconds takes the else branch.
        long clean_cooling_last_time = PrefsCleanUtil.getInstance().getLong(Constants.CLEAN_COOLING_LAST_TIME, 0);
        if (clean_cooling_last_time == 0 || (System.currentTimeMillis() - clean_cooling_last_time) >= Constants.CLEAN_COOLING_TIME_MAXIMUM) {
            Logger.i(Logger.TAG, "lucas", "CleaningSnowActivity  cooling enter");
            snowGroup.setVisibility(View.VISIBLE);
            snowCompleteGroup.setVisibility(View.GONE);
            // Adding flakes is posted to the decor view so it runs after the view is attached, and
            // it is skipped if the activity is already finishing.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    fallingView.addFallObject(fallObject, 30);
                }
            });
            Message msg = workerHandler.obtainMessage();
            msg.what = msgStartAnimator;
            workerHandler.sendMessage(msg);
        } else {
            // A recent run skips the countdown and queues the completion animation directly.
            Logger.i(Logger.TAG, "lucas", "CleaningSnowActivity  cooling 3 min nei");
            Message msg = workerHandler.obtainMessage();
            msg.what = msgCleanWork;
            workerHandler.sendMessage(msg);

        }
        // Only an empty origin or the main-screen origin turns the completed switch on. Other
        // origins leave it as it was.
        if (TextUtils.isEmpty(comeFrom) || TextUtils.equals(comeFrom, "clean_comefrom_main")) {
            PrefsCleanUtil.getInstance().putBoolean(Constants.CLEAN_COOLING_COMPLETED_SWITCH, true);
        }

        // Stamped on every entry, including the short path, so each entry within the window of the
        // previous one keeps taking the short path.
        PrefsCleanUtil.getInstance().putLong(Constants.CLEAN_COOLING_LAST_TIME, System.currentTimeMillis());
        // Hands the origin and content key to CleanDoneDataUtil on a background task, off this
        // thread.
        ThreadTaskUtil.executeNormalTask("--snow-160--", new Runnable() {
            @Override
            public void run() {
                CleanDoneDataUtil.dealPageData(comeFrom, "clean_content_cooldown", 0, 0, null);
            }
        });

    }

    /**
     * Handles one step per call. The normal order is msgStartAnimator, then msgCleanWork from the
     * countdown's end, then msgCleanFinish from the completion set's end. msgPageInfo and
     * msgFinish come from the EventBus callback, and msgUpdateTips comes from the tips animator.
     */
    private void doHandlerMsg(Message msg) {

        switch (msg.what) {
            case msgStartAnimator:

                Logger.i(Logger.TAG, "lucas", "CleaningSnowActivity doHandlerMsg  MSG_CLEAN_START_ANIMATOR enter");
                // startCoolingAnimation must run first because it fills tipList, and
                // startTipsAnimation does nothing while the list is empty.
                startCoolingAnimation();
                startTipsAnimation();

                break;
            case msgUpdateTips:
                if (tipList != null && tipList.size() > 0) {
                    // arg1 is the tips animator's value, which stays within 0 to size-1 of the
                    // list it was built from.
                    tipsView2.setText(tipList.get(msg.arg1));
                }

                break;
            case msgCleanWork:
                Logger.i(Logger.TAG, "lucas", "CleaningSnowActivity doHandlerMsg  MSG_CLEAN_WORK enter");

                // Flakes are removed on both paths, including the one where none were added.
                fallingView.removeFallObject();

                snowGroup.setVisibility(View.GONE);
                snowCompleteGroup.setVisibility(View.VISIBLE);
                AnimatorSet mMskSet = new AnimatorSet();
                Animator zoomShowAnimation = AnimatorInflater.loadAnimator(
                        getApplicationContext(), R.animator.zoom_show_animation);
                zoomShowAnimation.setTarget(completedImage);

                Animator moveUpShowAnimation = AnimatorInflater.loadAnimator(
                        getApplicationContext(), R.animator.move_upward_in);
                moveUpShowAnimation.setTarget(completedTips);

                Animator mGroupSnowShow1 = AnimatorInflater.loadAnimator(
                        getApplicationContext(), R.animator.show_animation);
                mGroupSnowShow1.setTarget(snowImage);

                Animator mGroupSnowShow2 = AnimatorInflater.loadAnimator(
                        getApplicationContext(), R.animator.show_animation);
                mGroupSnowShow2.setTarget(snowImage2);

                // The four animators play together, and setDuration(800) overrides each one's own
                // duration, so msgCleanFinish is queued about 800 ms after start.
                mMskSet.play(zoomShowAnimation).with(moveUpShowAnimation).with(mGroupSnowShow1).with(mGroupSnowShow2);
                mMskSet.setDuration(800);
                mMskSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Routed through the worker handler so the finish step is relayed like
                        // every other step instead of running inside the animator callback.
                        getWorkerHandler(CleaningSnowActivity.this).sendEmptyMessage(msgCleanFinish);

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                mMskSet.start();
                break;
            case msgCleanFinish:
                Logger.i(Logger.TAG, "lucas", "CleaningSnowActivity doHandlerMsg  MSG_CLEAN_FINISH enter ");
                MainHintColorController.getInstance().nextHintItem( "cool_cpu");
                // temperatureDrop goes to the result page here, which is why it is 0 on the short
                // path.
                CleanDoneDataUtil.dealDumpPageAction(this, "clean_content_cooldown", comeFrom, 0, null, false, false, temperatureDrop, null, 0, null, null);
                break;
            case msgPageInfo:
                // When the callback asks for the last animation, the next activity's intent is
                // built from the page action and config, and the done-page extras are copied from
                // the intent data when present.
                if (pageInfo.isNeedToLastAnimation()) {
                    Intent intent = new Intent();
                    CleanAdPageJumpIntentUtil.jumpWhichTypeFinishDoneActivity(pageInfo.getCleanPageActionBean(), intent, this, pageInfo.getCleanDoneConfigBean());
                    if (pageInfo.getCleanDoneIntentDataInfo() != null) {
                        intent.putExtra("clean_comefrom", pageInfo.getCleanDoneIntentDataInfo().getComeFrom());
                        intent.putExtra("clean_content", pageInfo.getCleanDoneIntentDataInfo().getmContent());
                        intent.putExtra("garbageSize", pageInfo.getCleanDoneIntentDataInfo().getGarbageSize());
                        // The extra is added only when the value is longer than two characters.
                        if (!TextUtils.isEmpty(pageInfo.getCleanDoneIntentDataInfo().getmWxData()) && pageInfo.getCleanDoneIntentDataInfo().getmWxData().length() > 2) {
                            intent.putExtra("clean_wx_to_cleandone_data", pageInfo.getCleanDoneIntentDataInfo().getmWxData());
                        }
                    }
                    startActivity(intent);
                }
                // Clears every step still queued on the worker handler, such as a pending
                // msgCleanWork, so only the finish 200 ms later remains. Messages already relayed
                // to weakHandler are not touched.
                workerHandler.removeCallbacksAndMessages(null);
                workerHandler.sendEmptyMessageDelayed(msgFinish, 200);

                break;
            case msgFinish:
                // Guards against calling finish twice. Both this case and any unlisted code end in
                // the log below.
                if (!isFinishing()) {
                    finish();
                }
                // falls through to the default log
            default:
                Logger.i(Logger.TAG, "lucas", "CleaningSnowActivity doHandlerMsg  default enter= ");
                break;
        }
    }

    /**
     * One-shot listener: logs the snow group's height at the first global layout, then removes
     * itself so later layouts do not trigger it.
     */
    private void observeLayout() {
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Logger.i(Logger.TAG, "marco", "CleaningSnowActivity---onGlobalLayout----320-- mSnowGroup.getHeight()  = " + snowGroup.getHeight());
                getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void onDestroy() {
        ImmersionBar.with(this).destroy();
        EventBus.getDefault().unregister(this);
        // Stops the worker looper and drops queued steps so they are not relayed after
        // destruction.
        if (handlerThread != null) {
            handlerThread.quit();
        }
        if (workerHandler != null) {
            workerHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * Holds the activity weakly so queued messages do not keep it alive. A message that arrives
     * after the activity has been collected is dropped.
     */
    public static class WeakActivityHandler extends Handler {


        public WeakReference<CleaningSnowActivity> activityRef;

        public WeakActivityHandler(CleaningSnowActivity activity) {
            activityRef = new WeakReference<CleaningSnowActivity>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                CleaningSnowActivity activity = activityRef.get();
                activity.doHandlerMsg(msg);
            }
        }
    }

    /** Copies each message from the worker thread over to the main-thread handler. */
    public class HandlerRelay implements Handler.Callback {

        /**
         * A new Message is built because the original still belongs to the worker queue and is
         * recycled after dispatch. Returning false lets the worker handler's own handleMessage run
         * afterwards.
         */
        @Override
        public boolean handleMessage(Message msg) {
            Message message = new Message();
            message.what = msg.what;
            message.arg1 = msg.arg1;
            getWeakHandler(CleaningSnowActivity.this).sendMessage(message);
            return false;
        }
    }


    /**
     * EventBus calls this on the main thread. If the page wants the last animation, msgPageInfo
     * waits 1000 ms; otherwise it is queued at once. A null event is ignored.
     */
    public void onEventMainThread(PageCallBackInfo pageCallBackInfo) {
        LogUtils.i("CleanAd", "CleaningSnowActivity onEventMainThread pageCallBackInfo ####" + pageCallBackInfo);
        if (pageCallBackInfo != null) {
            pageInfo = pageCallBackInfo;
            if (pageInfo.isNeedToLastAnimation()) {
                workerHandler.sendEmptyMessageDelayed(msgPageInfo, 1000);
            } else {
                workerHandler.sendEmptyMessage(msgPageInfo);

            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows a "cooling down" toast and returns false without calling super, so the key is
        // not passed on to the default handling from here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ToastViewUtil mToastUtil = new ToastViewUtil();
            mToastUtil.makeText(this, getResources().getString(R.string.cleaning_cooling_down), Toast.LENGTH_SHORT).show();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static accessors that let the relay and the anonymous callbacks reach this instance's
     * handlers and view.
     */
    public static Handler getWorkerHandler(CleaningSnowActivity that) {
        return that.workerHandler;
    }


    public static WeakActivityHandler getWeakHandler(CleaningSnowActivity that) {
        return that.weakHandler;
    }


    public static FallingView getFallingView(CleaningSnowActivity that) {
        return that.fallingView;
    }

    /**
     * Runs a step directly on the caller's thread, bypassing both handlers.
     */
    public static void dispatchMessage(CleaningSnowActivity that, Message msg) {
        that.doHandlerMsg(msg);
    }


    private void startTipsAnimation() {
        if (tipList != null && tipList.size() > 0) {
            // Runs linearly over 2500 ms. The int evaluator truncates, so with five tips the
            // values 0 to 3 last about 625 ms each and 4 appears only at the end.
            ValueAnimator coolingAnimation = ValueAnimator.ofInt(0, tipList.size() - 1);
            coolingAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int mataData = (int) animation.getAnimatedValue();
                    // Each frame queues msgUpdateTips with the current index in arg1, so the text
                    // changes in doHandlerMsg.
                    Message msg = getWorkerHandler(CleaningSnowActivity.this).obtainMessage();
                    msg.what = msgUpdateTips;
                    msg.arg1 = mataData;
                    getWorkerHandler(CleaningSnowActivity.this).sendMessage(msg);
                }
            });
            coolingAnimation.setDuration(2500);
            coolingAnimation.setInterpolator(new LinearInterpolator());
            coolingAnimation.start();
        }
    }

    /**
     * Gets a process count, the rounded CPU temperature and the cooled target, builds the five
     * tips, and stores the formatted target. It then runs a 2800 ms countdown from current to
     * target, and the countdown's end queues msgCleanWork 300 ms later.
     */
    private void startCoolingAnimation() {

        QueryFileUtil queryFileUtil = new QueryFileUtil(appContext);
        int appNumber = queryFileUtil.getProcessNum();
        Logger.i(Logger.TAG, "lucas", "CleaningSnowActivity showNumberStepToStep appMemoryAcceleration enter " + appNumber);
        // When the process query returns 0, a count is estimated from the number of user apps
        // instead.
        if (appNumber == 0) {
            int userAppNumber = AppUtil.getUserAppNumber(appContext);
            appNumber = estimateProcessNum(userAppNumber);
            Logger.i(Logger.TAG, "lucas", "CleaningSnowActivity showNumberStepToStep Memory enter " + userAppNumber + "--" + appNumber);

        } else {
            Logger.i(Logger.TAG, "lucas", "CleaningSnowActivity showNumberStepToStep  appNumber= " + appNumber);

        }
        // Rounded to a whole degree before use, e.g. 45.6 becomes 46.0, so the countdown always
        // starts at a value ending in ".0".
        temperature = (float) Math.round(ThermalInfoUtil.getCurrentCpuTemplate());
        Logger.i(Logger.TAG, "lucas", "CleaningSnowActivity doHandlerMsg  queryTemperature " + temperature);
        tipList.add(CleanAppApplication.getInstance().getResources().getString(R.string.main_cooling_tips1));
        tipList.add(CleanAppApplication.getInstance().getResources().getString(R.string.main_cooling_tips2));
        tipList.add(CleanAppApplication.getInstance().getResources().getString(R.string.main_cooling_tips3));
        tipList.add(CleanAppApplication.getInstance().getResources().getString(R.string.main_cooling_tips4));
        tipList.add(CleanAppApplication.getInstance().getResources().getString(R.string.main_cooling_tips5, String.valueOf(appNumber)));

        float optTemperature = ThermalInfoUtil.getDegreeAfterCoolFloat(temperature);

        DecimalFormat decimalFormat2 = new DecimalFormat("0.0");
        // The "0.0" pattern keeps one decimal, e.g. 38.26 becomes "38.3". This string is what gets
        // stored in preferences.
        String optIntTemperature = decimalFormat2.format(optTemperature);
        temperatureDrop = ThermalInfoUtil.calcFloatValue(temperature, optTemperature, "subtract");

        PrefsCleanUtil.getInstance().putString(Constants.CLEAN_COOLING_COOLING_TEMPERATURE, optIntTemperature);

        Logger.i(Logger.TAG, "lucas", "doHandlerMsg  queryTemperature= " + temperature + " optTemperature=" + optTemperature + " temDifference=");
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        ValueAnimator coolingAnimation = ValueAnimator.ofFloat(temperature, optTemperature);
        coolingAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float mataData = (float) animation.getAnimatedValue();
                String result = decimalFormat.format(mataData);
                temperatureText.setText(result);
            }
        });
        coolingAnimation.addListener(new AnimatorListenerAdapter()

        {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Message msg = getWorkerHandler(CleaningSnowActivity.this).obtainMessage();
                msg.what = msgCleanWork;
                getWorkerHandler(CleaningSnowActivity.this).sendMessageDelayed(msg, 300);
            }
        });
        coolingAnimation.setDuration(2800);
        coolingAnimation.setInterpolator(new LinearInterpolator());
        coolingAnimation.

                start();
    }


    /**
     * Scales the user app count by a random percentage from 39 to 67 and rounds. For example, with
     * num 20 and a factor of 50: 20*50 = 1000, and 1000*0.01 = 10. A negative input returns 0, and
     * 0 gives 0.
     */
    private int estimateProcessNum(int num) {
        if (num < 0) {
            return 0;
        }
        int numInt = 0;
        Random random = new Random();
        int random_ = random.nextInt(29);
        random_ = 39 + random_;
        double memoryAcceleration = 0;
        memoryAcceleration = num * random_;
        memoryAcceleration = Math.round(memoryAcceleration * 0.01);
        Double numberInteger = new Double(memoryAcceleration);
        numInt = numberInteger.intValue();
        Logger.i(Logger.TAG, Logger.ZYTAG, "showNumberStepToStep random-- " + numInt);

        return numInt;
    }
}
