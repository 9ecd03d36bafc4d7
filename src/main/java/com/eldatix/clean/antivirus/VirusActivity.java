/*
 * Runs an animated security-scan screen in three stages (privacy, apps, network) whose risk
 * results are picked at random. Two self-reposting runnables step a percent counter and send band
 * messages to a weak-reference Handler, whose dispatcher completes row spinners, scrolls row
 * titles and moves risk marks. When a stage's percent passes 100, the dispatcher calls
 * sendHandlerPost for a fresh scan or sendFinishedPost for a replay (the FINISHED extra), which
 * use scanStep to show the stage result, switch views and restart the runnable. After the third
 * stage they send an analytics event and open a follow-up screen. entranceStart uses stored times
 * and flags to decide between this screen, its replay mode and other activities.
 */
package com.eldatix.clean.antivirus;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.seldeno.next.common.commonutils.MathUtil;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCConstant;
import com.seldeno.next.common.sc.SCEntity;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanNoGarbageAnimActivity;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.model.MainHintColorController;
import com.eldatix.clean.util.ApkImageLoader;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.widget.style.CleanStyleOneWidget;
import com.eldatix.toutiao.R;

import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.widget.WidgetAlarms;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The hardware back and menu keys are consumed in onKeyDown, so before a run ends on its own the
 * rl_back layout handled in onClick is the only way out; every step of a run is posted through one
 * MessageHandler created in initViewAndData.
 */
public class VirusActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Codes for doHandlerMsg: progressRunnable sends TWO to FIVE and TWENTY_TWO to TWENTY_FIVE,
     * scanRunnable sends SEVEN to TWENTY and TWENTY_ONE, and the dispatcher itself queues SIX and
     * SEVENTEEN to move to the next stage.
     */
    public static final int MSG_ONE = 1;
    public static final int MSG_TWO = 2;
    public static final int MSG_THREE = 3;
    public static final int MSG_FOUR = 4;
    public static final int MSG_FIVE = 5;
    public static final int MSG_SIX = 6;
    public static final int MSG_SEVEN = 7;
    public static final int MSG_EIGHT = 8;
    public static final int MSG_NINE = 9;
    public static final int MSG_SIXTEEN = 16;
    public static final int MSG_SEVENTEEN = 17;
    public static final int MSG_EIGHTEEN = 18;
    public static final int MSG_NINETEEN = 19;
    public static final int MSG_TWENTY = 20;
    public static final int MSG_TWENTY_FOUR = 24;
    public static final int MSG_TWENTY_ONE = 21;
    public static final int MSG_TWENTY_THREE = 23;
    public static final int MSG_TWENTY_TWO = 22;
    public static final int MSG_TWENTY_FIVE = 25;
    public RelativeLayout backLayout;
    public ImageView scanImage, scanFinishedImage;
    public TextView percentText;
    public MessageHandler handler;
    public RelativeLayout scanLayout;
    public TextView statusText;
    public ImageView privacyImage;
    public ImageView appImage;
    public ImageView intentSecurityImage;
    public TextView privacyText;
    public TextView appText;
    public TextView intentSecurityText;
    public LinearLayout bottomLayout;
    public TextView firstTitle;
    public ImageView firstStateImage;
    public TextView fourthTitle;
    public View firstLine;
    public View secondLine;
    public RelativeLayout secondTipsLayout;
    public View thirdLine;
    public RelativeLayout thirdTipsLayout;
    public ImageView fourthStateImage;
    public View fourthLine;
    public RelativeLayout fourthTipsLayout;
    public RelativeLayout firstTipsLayout;
    public TextView secondTitle;
    public ImageView secondStateImage;
    public TextView thirdTitle;
    public ImageView thirdStateImage;
    /**
     * Stage counter read by sendHandlerPost and sendFinishedPost: 0 at the end of privacy, 1 at
     * the end of apps, 2 at the end of network; each call raises it once, and at 3 both methods
     * fall through to default.
     */
    public int scanStep;
    public RelativeLayout textAndStateLayout;
    public ViewFlipper iconFlipper;
    public ImageView firstStateCircle;
    public ImageView secondStateCircle;
    public ImageView thirdStateCircle;
    public ImageView fourthStateCircle;
    /**
     * One spinner per row circle, built once in createRotationAnimators, cancelled row by row by
     * the band messages and restarted together for each stage by startCircleAnimators.
     */
    public ObjectAnimator firstAnimator, secondAnimator, thirdAnimator, fourthAnimator;
    private ObjectAnimator scanAnimator;
    /**
     * Row result icons in top-to-bottom order; the mark indexes wrongIndex and wrongIndexA address
     * this array directly, so its order must match the title rows.
     */
    public ImageView[] stateImages;
    /**
     * 1 selects the privacy titles and prefs keys, 2 the network ones. `sendHandlerPost` and
     * `sendFinishedPost` advance it.
     */
    public int phase;
    /**
     * 0 until randomizeResults runs, then 1 or 2; it selects single-mark or two-mark handling in
     * doHandlerMsg and is also the stage's risk count passed to showCounts and the analytics
     * fields.
     */
    public int resultType;
    /**
     * The ten icon views on the flipper page; null until the posted setup runnable has run, which
     * is why both stage switches check it before taking its length.
     */
    public ImageView[] appIcons;
    public ImageView[] iconImages;
    public RelativeLayout percentLayout;
    /**
     * The number shown in percentText: it grows by progressIncrement on every tick of every stage,
     * is never reset between stages and is clamped at 100.
     */
    public int progress;
    /**
     * Position inside the current stage, stepped by progressStep; a stage ends once it reaches 100
     * and the stage switch sets it back to 0 for the next one.
     */
    public int percent;
    public TextView appNumberText;
    public TextView privacyNumberText;
    public TextView intentSecurityNumberText;
    /**
     * Source tag forwarded to every follow-up screen; it stays null when the intent has no extras,
     * otherwise a missing key falls back to clean_comefrom_antivirus.
     */
    public String comeFrom;
    public RelativeLayout backgroundLayout;
    /**
     * Its size is shown as the app risk count, is added into the result number and, at the end of
     * a replay, chooses between the result screen and the no-risk screen.
     */
    public List<ApkInfo> apkList = new ArrayList<>();
    /**
     * Counts stored by showCounts for the privacy and network stages and summed with the app count
     * in launchResultAnimation.
     */
    public int privacyCount;
    public int intentSecurityCount;

    /**
     * privacyRiskNum and networkRiskNum take resultType at the end of their stages and go into the
     * analytics event; virusAppNum is overwritten with the flipper icon count and goes only to the
     * log.
     */
    public Integer privacyRiskNum = 0;
    public Integer virusAppNum = 10;
    public Integer networkRiskNum = 0;

    /**
     * Marked positions: wrongIndex for the single mark, wrongIndexA for the visible mark of a
     * pair, and wrongIndexB for an item further down the eight-item title list that only shows
     * once the titles scroll; updateTitlesAndMarks moves them.
     */
    public int wrongIndexA = 0;
    public int wrongIndexB = 0;
    public int wrongIndex = 0;

    /**
     * 弱引用持有界面,把消息转交给 doHandlerMsg
     */
    public static class MessageHandler extends Handler {
        public WeakReference<VirusActivity> activityRef;

        /**
         * Handler's no-argument constructor binds to the looper of the creating thread, which is
         * the main thread because initViewAndData creates it.
         */
        public MessageHandler(VirusActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the activity has been garbage collected the message is dropped, so late ticks
            // cannot touch released views.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            activityRef.get().doHandlerMsg(msg);
        }
    }

    @Override
    public int getContentViewId() {
        // Besides returning the layout id, this sets a transparent status bar colour and passes
        // false to setStatusBarDark.
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(false);
        return R.layout.activity_virus;
    }

    @Override
    public void initViewAndData() {
        // Created before anything else because every later step posts through this handler, and
        // onClick and onDestroy clear it.
        handler = new MessageHandler(this);
        ImmersionBar.with(this);
        // ImmersionBar gives the placeholder view the status bar's height, so content starts below
        // it.
        ImmersionBar.setStatusBarView(this, obtainView(R.id.v_tong_zhi_lan));
        // The source tag is read only when extras exist; without extras comeFrom stays null and is
        // forwarded as null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            comeFrom = bundle.getString("clean_comefrom", "clean_comefrom_antivirus");
        }

        // Counts entries to this screen: a missing value reads as 0 and is stored back as 1.
        int nextHint = PrefsCleanUtil.getInstance().getInt("clean_antivirusstate_upgrade_frequency", 0);
        PrefsCleanUtil.getInstance().putInt("clean_antivirusstate_upgrade_frequency", nextHint + 1);

        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        backLayout.setOnClickListener(this);
        scanImage = (ImageView) findViewById(R.id.iv_virus_scan);
        scanFinishedImage = (ImageView) findViewById(R.id.iv_virus_scan_finished);
        percentText = (TextView) findViewById(R.id.percent_virus_number);
        scanLayout = (RelativeLayout) findViewById(R.id.rl_virus_scan);
        statusText = (TextView) findViewById(R.id.tv_virus_scan);
        privacyImage = (ImageView) findViewById(R.id.img_virus_privacy);
        privacyText = (TextView) findViewById(R.id.tv_virus_privacy);
        appImage = (ImageView) findViewById(R.id.img_virus_app);
        appText = (TextView) findViewById(R.id.tv_virus_app);
        intentSecurityImage = (ImageView) findViewById(R.id.img_virus_intent_security);
        intentSecurityNumberText = (TextView) findViewById(R.id.tv_intent_security_number);
        intentSecurityText = (TextView) findViewById(R.id.tv_virus_intent_security);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_virus_bottom);
        firstTitle = (TextView) findViewById(R.id.tv_first_title);
        firstStateImage = (ImageView) findViewById(R.id.iv_first_state_img);
        fourthTitle = (TextView) findViewById(R.id.tv_four_title);
        firstLine = findViewById(R.id.line_first_tips);
        secondTitle = (TextView) findViewById(R.id.tv_second_title);
        secondStateImage = (ImageView) findViewById(R.id.iv_second_state_img);
        secondLine = findViewById(R.id.line_second_tips);
        secondTipsLayout = (RelativeLayout) findViewById(R.id.rl_second_tips);
        secondTipsLayout = (RelativeLayout) findViewById(R.id.rl_second_tips);
        thirdTitle = (TextView) findViewById(R.id.tv_third_title);
        thirdStateImage = (ImageView) findViewById(R.id.iv_third_state_img);
        thirdLine = findViewById(R.id.line_third_tips);
        thirdTipsLayout = (RelativeLayout) findViewById(R.id.rl_third_tips);
        fourthStateImage = (ImageView) findViewById(R.id.iv_four_state_img);
        fourthLine = findViewById(R.id.line_four_tips);
        fourthTipsLayout = (RelativeLayout) findViewById(R.id.rl_four_tips);
        firstTipsLayout = (RelativeLayout) findViewById(R.id.rl_first_tips);
        firstStateCircle = (ImageView) findViewById(R.id.iv_first_state_circle);
        secondStateCircle = (ImageView) findViewById(R.id.iv_second_state_circle);
        thirdStateCircle = (ImageView) findViewById(R.id.iv_third_state_circle);
        fourthStateCircle = (ImageView) findViewById(R.id.iv_four_state_circle);
        privacyNumberText = (TextView) findViewById(R.id.tv_virus_privacy_number);
        textAndStateLayout = (RelativeLayout) findViewById(R.id.rl_text_and_state);
        iconFlipper = (ViewFlipper) findViewById(R.id.view_flipper_icon_group);
        percentLayout = (RelativeLayout) findViewById(R.id.rl_percent);
        appNumberText = (TextView) findViewById(R.id.tv_virus_app_number);
        backgroundLayout = (RelativeLayout) findViewById(R.id.rl_bg);
        // Starting state for both modes: scanStep 0 and phase 1 make the stage switches and title
        // tables begin with the privacy stage, and resultType 0 means no marks have been chosen
        // yet.
        scanStep = 0;
        // Built only after all four row icons are found; randomizeResults and the mark logic index
        // into it.
        stateImages = new ImageView[]{firstStateImage, secondStateImage, thirdStateImage, fourthStateImage};
        phase = 1;
        resultType = 0;
        progress = 0;

        // The decor view holds this runnable until the window is attached and then runs it on the
        // main thread, so the animators, flipper and first tick start with the views in place.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // Clears all sixteen risk flags, so only the flags randomizeResults sets during
                // this run end up true; in replay mode none are set again.
                resetSecuritySettings();
                // Must run before either runnable is posted, because the band messages call cancel
                // on these animators and the fields are null until here.
                createRotationAnimators();
                // The inflated page has no parent until it is added to the flipper; the later
                // showNext calls move the flipper to its next child.
                iconFlipper.addView(LayoutInflater.from(VirusActivity.this).inflate(R.layout.view_sacn_flipper1, null));
                ImageView ivAppIcon1 = (ImageView) iconFlipper.findViewById(R.id.iv_icon1);
                ImageView ivAppIcon2 = (ImageView) iconFlipper.findViewById(R.id.iv_icon2);
                ImageView ivAppIcon3 = (ImageView) iconFlipper.findViewById(R.id.iv_icon3);
                ImageView ivAppIcon4 = (ImageView) iconFlipper.findViewById(R.id.iv_icon4);
                ImageView ivAppIcon5 = (ImageView) iconFlipper.findViewById(R.id.iv_icon5);
                ImageView ivAppIcon6 = (ImageView) iconFlipper.findViewById(R.id.iv_icon6);
                ImageView ivAppIcon7 = (ImageView) iconFlipper.findViewById(R.id.iv_icon7);
                ImageView ivAppIcon8 = (ImageView) iconFlipper.findViewById(R.id.iv_icon8);
                ImageView ivAppIcon9 = (ImageView) iconFlipper.findViewById(R.id.iv_icon9);
                ImageView ivAppIcon10 = (ImageView) iconFlipper.findViewById(R.id.iv_icon10);
                // The array order matches the list order used in onNext, so icon i shows app i.
                appIcons = new ImageView[]{ivAppIcon1, ivAppIcon2, ivAppIcon3, ivAppIcon4, ivAppIcon5, ivAppIcon6, ivAppIcon7, ivAppIcon8, ivAppIcon9, ivAppIcon10};
                // These animations play each time showNext advances the flipper.
                iconFlipper.setInAnimation(AnimationUtils.loadAnimation(VirusActivity.this, R.anim.anim_right_in));
                iconFlipper.setOutAnimation(AnimationUtils.loadAnimation(VirusActivity.this, R.anim.right_left));
                // The installed-app query runs on an IO thread and its result is delivered on the
                // main thread, where the icon views may be touched.
                Observable.create(new ObservableOnSubscribe<List<ApkInfo>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<ApkInfo>> e) throws Exception {
                        List<ApkInfo> userApp = AppUtil.getUserApp(VirusActivity.this);
                        // scanVirus only logs the list size before the list is emitted unchanged.
                        scanVirus(userApp);
                        e.onNext(userApp);
                        e.onComplete();
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<ApkInfo>>() {

                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(List<ApkInfo> apkInfos) {
                                // At most ten views are filled: with 6 apps icons 1 to 6 get
                                // images and 7 to 10 keep their layout images; with 15 apps only
                                // the first ten entries are used.
                                int nums = appIcons.length < apkInfos.size() ? appIcons.length : apkInfos.size();
                                for (int i = 0; i < nums; i++) {
                                    // Entries without a package name are skipped, and that icon
                                    // keeps its current image.
                                    if (apkInfos.get(i).getPackName() != null) {
                                        ApkImageLoader.getInstance().displayImage(apkInfos.get(i).getPackName(), appIcons[i]);
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                // FINISHED is set by entranceStart when a scan already ran; this replay uses
                // scanRunnable with every row shown as clear and never calls randomizeResults, so
                // resultType stays 0.
                if (getIntent().getBooleanExtra("FINISHED", false)) {
                    setAllFinishedIcons();
                    // percent keeps its default 0 here, so the first replay stage takes 20 ticks
                    // of 30 ms before it ends.
                    handler.postDelayed(scanRunnable, 100);
                } else {
                    // Fresh scan: the privacy-stage marks and flags are chosen before the first
                    // tick runs.
                    randomizeResults(phase);
                    handler.postDelayed(progressRunnable, 100);
                    // This is assigned after posting but runs before the 100 ms delay ends, so the
                    // first tick already starts from the random value; MathUtil decides the exact
                    // range.
                    percent = MathUtil.getRandomNumber(0, 4);
                }
            }
        });


        Logger.i(Logger.TAG, "cleaning", "CleanToolBoxWidget CleanWidgetSplashActivity  Virus enter");
        //通知桌面
        Intent intentWidget = new Intent();
        intentWidget.setAction("com.eldatix.main.widget.update.virus");
        intentWidget.setComponent(new ComponentName(this, CleanStyleOneWidget.class));
        sendBroadcast(intentWidget);

        WidgetAlarms.alarmManagerPicSet(this);

    }

    @Override
    public void onClick(View v) {
        // Removing every callback and message stops both runnables and any delayed finish step, so
        // nothing queued touches the views after finish.
        if (v.getId() == R.id.rl_back) {
            scanStep = 0;
            progress = 0;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The infinite animators hold the views until they are cancelled; the row ones are still
        // running when the screen closes during a run.
        for (ObjectAnimator animator : new ObjectAnimator[]{scanAnimator, firstAnimator, secondAnimator, thirdAnimator, fourthAnimator}) {
            if (animator != null) {
                animator.cancel();
            }
        }
        // Same cleanup as the back button, for closes that do not go through onClick.
        scanStep = 0;
        progress = 0;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the key, so the system does not close the screen while a run is
        // in progress.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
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
     * Fresh-scan tick every 30 ms. Traced from percent 2: 7 and 12 send TWO (row 1 done), 17 and
     * 22 THREE, 27 to 37 FOUR, 42 and 47 FIVE, 52 to 62 TWENTY_TWO, 67 and 72 TWENTY_THREE, 77 to
     * 87 TWENTY_FOUR, 92 to 102 nothing; the next run sees 102 and sends TWENTY_FIVE instead of
     * reposting.
     */
    public final Runnable progressRunnable = new Runnable() {

        @Override
        public void run() {
            if (percent < 100) {
                percent = percent + progressStep;
                progress += progressIncrement;
                // Since progress carries across stages at 2 per tick, the 51st tick gives 102,
                // which is clamped to 100 and switches to the finished image; later ticks keep
                // clamping and reapplying the same state.
                if (progress > 100) {
                    progress = 100;
                    statusText.setText("已完成");
                    scanImage.clearAnimation();
                    scanImage.setVisibility(View.INVISIBLE);
                    scanFinishedImage.setVisibility(View.VISIBLE);
                }
                percentText.setText(progress + "");

                // A band's message goes out on every tick inside the band, so doHandlerMsg gets
                // each code two or three times in a row.
                if (percent >= 1 && percent < 13) {
                    Message msg = new Message();
                    msg.what = MSG_TWO;
                    handler.sendMessage(msg);
                } else if (percent >= 13 && percent < 26) {
                    Message msg = new Message();
                    msg.what = MSG_THREE;
                    handler.sendMessage(msg);
                } else if (percent >= 26 && percent < 38) {
                    Message msg = new Message();
                    msg.what = MSG_FOUR;
                    handler.sendMessage(msg);
                } else if (percent >= 38 && percent < 51) {
                    Message msg = new Message();
                    msg.what = MSG_FIVE;
                    handler.sendMessage(msg);
                } else if (percent >= 51 && percent < 63) {
                    Message msg = new Message();
                    msg.what = MSG_TWENTY_TWO;
                    handler.sendMessage(msg);
                } else if (percent >= 63 && percent < 76) {
                    Message msg = new Message();
                    msg.what = MSG_TWENTY_THREE;
                    handler.sendMessage(msg);
                } else if (percent >= 76 && percent < 89) {
                    Message msg = new Message();
                    msg.what = MSG_TWENTY_FOUR;
                    handler.sendMessage(msg);
                } else if (percent >= 89) {
                    int num = percent - 89;
                }

                // The chain ends only through the else branch below or when the handler's
                // callbacks are removed.
                handler.postDelayed(this, 30);
            } else {
                // Stage end: doHandlerMsg completes row 4 and then queues MSG_SIX, which calls
                // sendHandlerPost.
                Message msg = new Message();
                msg.what = MSG_TWENTY_FIVE;
                handler.sendMessage(msg);
            }
        }
    };
    /**
     * Both runnables read these when they run, after construction, so declaring them below
     * progressRunnable is fine; with a step of 5, a stage that starts at 0 takes 20 ticks, about
     * 600 ms.
     */
    public final int progressStep = 5;
    public final int progressIncrement = 2;
    public final int progressDelay = 30;
    /**
     * Replay tick with the same counters and timing as progressRunnable but its own codes: below
     * 13 nothing is sent, 13 to 49 complete rows 1 to 3, 50 to 99 scroll titles without marks, and
     * from 100 the stage ends with MSG_TWENTY_ONE.
     */
    public final Runnable scanRunnable = new Runnable() {

        @Override
        public void run() {
            if (percent < 100) {
                percent = percent + progressStep;
                progress += progressIncrement;
                // Unlike the fresh-scan tick, the status text is left alone here; sendFinishedPost
                // sets it at the last stage.
                if (progress > 100) {
                    progress = 100;
                    scanImage.clearAnimation();
                    scanImage.setVisibility(View.INVISIBLE);
                    scanFinishedImage.setVisibility(View.VISIBLE);
                }
                percentText.setText(progress + "");

                // There is no band below 13, so the first two ticks of a stage that starts at 0
                // send nothing.
                if (percent >= 13 && percent < 25) {
                    Message msg = new Message();
                    msg.what = MSG_SEVEN;
                    handler.sendMessage(msg);
                } else if (percent >= 25 && percent < 37) {
                    Message msg = new Message();
                    msg.what = MSG_EIGHT;
                    handler.sendMessage(msg);
                } else if (percent >= 37 && percent < 50) {
                    Message msg = new Message();
                    msg.what = MSG_NINE;
                    handler.sendMessage(msg);
                } else if (percent >= 50 && percent < 63) {
                    Message msg = new Message();
                    msg.what = MSG_SIXTEEN;
                    handler.sendMessage(msg);
                } else if (percent >= 63 && percent < 76) {
                    Message msg = new Message();
                    msg.what = MSG_EIGHTEEN;
                    handler.sendMessage(msg);
                } else if (percent >= 76 && percent < 88) {
                    Message msg = new Message();
                    msg.what = MSG_NINETEEN;
                    handler.sendMessage(msg);
                } else if (percent >= 88 && percent < 100) {
                    Message msg = new Message();
                    msg.what = MSG_TWENTY;
                    handler.sendMessage(msg);
                }

                // Like progressRunnable, this repeats until percent reaches 100 or the handler's
                // callbacks are removed.
                handler.postDelayed(this, 30);
            } else {
                // Completes row 4 and, through MSG_SEVENTEEN, calls sendFinishedPost.
                Message msg = new Message();
                msg.what = MSG_TWENTY_ONE;
                handler.sendMessage(msg);
            }
        }
    };

    /**
     * Runs on the main thread. Row codes cancel a spinner and replace the circle with that row's
     * result icon. Scroll codes call updateTitles for the replay or updateTitlesAndMarks for a
     * fresh scan, with steps 5 to 8. The two stage-end codes finish row 4 and queue the code that
     * calls the stage switch.
     */
    private void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case MSG_TWO:
                // Cancelling leaves the circle at its current angle; it is hidden right after, and
                // startCircleAnimators starts it again for the next stage.
                firstAnimator.cancel();
                firstStateCircle.setVisibility(View.INVISIBLE);
                firstStateImage.setVisibility(View.VISIBLE);
                break;
            case MSG_THREE:
                secondAnimator.cancel();
                secondStateCircle.setVisibility(View.INVISIBLE);
                secondStateImage.setVisibility(View.VISIBLE);
                break;
            case MSG_FOUR:
                thirdAnimator.cancel();
                thirdStateCircle.setVisibility(View.INVISIBLE);
                thirdStateImage.setVisibility(View.VISIBLE);
                break;
            case MSG_FIVE:
                // The index passed follows resultType, but updateTitlesAndMarks updates the fields
                // this.wrongIndex and wrongIndexA itself.
                if (resultType == 1) {
                    updateTitlesAndMarks(phase, wrongIndex, 5);
                } else {
                    updateTitlesAndMarks(phase, wrongIndexA, 5);
                }
                break;
            case MSG_SIX:
                sendHandlerPost();
                break;
            case MSG_SEVEN:
                firstAnimator.cancel();
                firstStateCircle.setVisibility(View.INVISIBLE);
                firstStateImage.setVisibility(View.VISIBLE);
                break;
            case MSG_EIGHT:
                secondAnimator.cancel();
                secondStateCircle.setVisibility(View.INVISIBLE);
                secondStateImage.setVisibility(View.VISIBLE);
                break;
            case MSG_NINE:
                thirdAnimator.cancel();
                thirdStateCircle.setVisibility(View.INVISIBLE);
                thirdStateImage.setVisibility(View.VISIBLE);
                break;
            case MSG_SIXTEEN:
                // Replay scrolls change only titles, since in that mode every row stays clear.
                updateTitles(phase, 5);
                break;
            case MSG_SEVENTEEN:
                sendFinishedPost();
                break;
            case MSG_EIGHTEEN:
                updateTitles(phase, 6);
                break;
            case MSG_NINETEEN:
                updateTitles(phase, 7);
                break;
            case MSG_TWENTY:
                updateTitles(phase, 8);
                break;
            case MSG_TWENTY_FOUR:
                if (resultType == 1) {
                    updateTitlesAndMarks(phase, wrongIndex, 8);
                } else {
                    updateTitlesAndMarks(phase, wrongIndexA, 8);
                }
                break;
            case MSG_TWENTY_ONE:
                fourthAnimator.cancel();
                fourthStateCircle.setVisibility(View.INVISIBLE);
                fourthStateImage.setVisibility(View.VISIBLE);
                // Queued rather than called directly, so sendFinishedPost runs on a later pass of
                // the main loop, after this row update.
                Message msg21 = Message.obtain();
                msg21.what = MSG_SEVENTEEN;
                handler.sendMessageDelayed(msg21, 0);
                break;
            case MSG_TWENTY_THREE:
                if (resultType == 1) {
                    updateTitlesAndMarks(phase, wrongIndex, 7);
                } else {
                    updateTitlesAndMarks(phase, wrongIndexA, 7);
                }
                break;
            case MSG_TWENTY_TWO:
                if (resultType == 1) {
                    updateTitlesAndMarks(phase, wrongIndex, 6);
                } else {
                    updateTitlesAndMarks(phase, wrongIndexA, 6);
                }
                break;
            case MSG_TWENTY_FIVE:
                fourthAnimator.cancel();
                fourthStateCircle.setVisibility(View.INVISIBLE);
                fourthStateImage.setVisibility(View.VISIBLE);
                // Queued the same way, so sendHandlerPost runs after row 4 has switched to its
                // result icon.
                Message msg20 = Message.obtain();
                msg20.what = MSG_SIX;
                handler.sendMessage(msg20);
                break;
        }
    }


    /**
     * 正常扫描时,一段进度走完后进入下一阶段
     */
    private void sendHandlerPost() {
        switch (scanStep) {
            case 0:
                // Shows the privacy risk count; resultType holds 1 or 2 from the randomizeResults
                // call made before this stage began.
                showCounts(phase, resultType);

                privacyRiskNum = resultType;
                Logger.i(Logger.TAG, "zhaoyifan", "sendHandlerPost virusPrivacyNumber " + privacyRiskNum);

                // Reset before the next runnable is posted so the app stage starts at 0, while
                // progress carries on.
                percent = 0;
                scanStep++;
                // The spinners need a restart because the finished stage cancelled all four.
                startCircleAnimators();
                handler.post(progressRunnable);
                textAndStateLayout.setVisibility(View.GONE);
                iconFlipper.setVisibility(View.VISIBLE);
                // Advances the flipper to its next child with the in and out animations set during
                // setup.
                iconFlipper.showNext();
                statusText.setText("病毒应用扫描中...");
                privacyImage.setVisibility(View.INVISIBLE);
                // With app risks the count text replaces the app icon; otherwise the icon switches
                // to the finished image.
                if (apkList.size() > 0) {
                    showAppCountText();
                } else {
                    appImage.setImageResource(R.drawable.icon_bottom_right_scan);
                }
                // From here phase is 2, so the app stage's scroll messages already write network
                // titles on the hidden rows, and the next case picks network flags.
                phase++;
                break;

            case 1:
                // appIcons is null only before the setup runnable has run; otherwise virusAppNum
                // becomes 10.
                ImageView[] appViews = this.appIcons;
                if (appViews != null && appViews.length > 0) {
                    virusAppNum = appViews.length;
                }
                Logger.i(Logger.TAG, "zhaoyifan", "sendHandlerPost virusAppNumber " + virusAppNum);

                percent = 0;
                scanStep++;
                iconFlipper.setVisibility(View.GONE);
                textAndStateLayout.setVisibility(View.VISIBLE);
                intentSecurityImage.setImageResource(R.drawable.virus_scan_internet_selected);
                startCircleAnimators();
                handler.post(progressRunnable);
                statusText.setText("网络安全扫描中...");
                // Clears the previous marks, draws the network marks and stores the matching
                // network flags; resultType changes to this stage's count.
                randomizeResults(phase);
                // These are items 0 to 3 of the network list, so a mark index from 0 to 3 lands on
                // its own row.
                firstTitle.setText("SSL安全");
                secondTitle.setText("ARP攻击");
                thirdTitle.setText("WIFI加密");
                fourthTitle.setText("DNS安全");
                break;
            case 2:
                networkRiskNum = resultType;
                Logger.i(Logger.TAG, "zhaoyifan", "sendHandlerPost virusIntentSecurityNumber " + networkRiskNum);
                showCounts(phase, resultType);
                percentText.setText("100");
                intentSecurityImage.setVisibility(View.INVISIBLE);


                // Raised to 3 so any further MSG_SIX falls into default.
                scanStep++;
                // The event carries privacyRiskNum and networkRiskNum; the app field uses
                // SCConstant's default value, not virusAppNum.
                SCAgent.onEvent(SCAgent.ANTIVIRUSSCANRESULT, new SCEntity()
                        .put(SCConstant.IS_VIRUS_DATABASE_UPGRADE, SCConstant.IS_VIRUS_DATABASE_UPGRADE_DEFAULT)
                        .put(SCConstant.IS_ANTIVIRUS, SCConstant.IS_ANTIVIRUS_NEED)
                        .put(SCConstant.PRIVACY_RISK_NUM, privacyRiskNum)
                        .put(SCConstant.VIRUS_APP_NUM, SCConstant.VIRUS_APP_NUM_DEFAULT)
                        .put(SCConstant.NETWORK_RISK_NUM, networkRiskNum)
                );
                // One second after the final counts appear, the result screen opens and this one
                // closes; isFinishing skips both if the screen is already closing.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            launchResultAnimation();
                            finish();
                        }
                    }
                }, 1000);
                break;
            default:
                break;
        }
    }

    /**
     * 已扫描过时,一段进度走完后进入下一阶段
     */
    private void sendFinishedPost() {
        switch (scanStep) {
            case 0:
                // Marks the privacy stage done with the finished image and highlights the app icon
                // for the stage that starts now.
                privacyImage.setImageResource(R.drawable.icon_bottom_right_scan);
                appImage.setImageResource(R.drawable.virus_scan_app_selected);

                // resultType is still 0 on this path, so privacyRiskNum is recorded as 0.
                privacyRiskNum = resultType;
                Logger.i(Logger.TAG, "zhaoyifan", "sendFinishedHandPost virusPrivacyNumber " + privacyRiskNum);

                // phase is not raised in this case, so the app stage's hidden title scrolls still
                // use the privacy titles until the next case raises it.
                percent = 0;
                scanStep++;
                startCircleAnimators();
                textAndStateLayout.setVisibility(View.GONE);
                iconFlipper.setVisibility(View.VISIBLE);
                iconFlipper.showNext();
                statusText.setText("病毒应用扫描中...");
                privacyImage.setVisibility(View.VISIBLE);
                // Even with zero delay the tick goes through the queue and runs after this switch
                // returns.
                handler.postDelayed(scanRunnable, 0);
                break;
            case 1:
                intentSecurityImage.setImageResource(R.drawable.virus_scan_internet_selected);
                // With app risks the count text and the yellow background show; without, the app
                // slot gets the finished image.
                if (apkList.size() > 0) {
                    appImage.setVisibility(View.GONE);
                    showAppCountText();
                    backgroundLayout.setBackgroundResource(R.drawable.bg_virus_yellow);
                } else {
                    appImage.setImageResource(R.drawable.icon_bottom_right_scan);
                    appImage.setVisibility(View.VISIBLE);
                }
                // The same null check as in the fresh-scan switch: virusAppNum becomes 10 once the
                // icons exist.
                ImageView[] appViews = this.appIcons;
                if (appViews != null && appViews.length > 0) {
                    virusAppNum = appViews.length;
                }
                Logger.i(Logger.TAG, "zhaoyifan", "sendFinishedHandPost virusAppNumber " + virusAppNum);

                scanStep++;
                // From here updateTitles uses the network title lists.
                phase++;
                percent = 0;
                iconFlipper.setVisibility(View.GONE);
                textAndStateLayout.setVisibility(View.VISIBLE);
                startCircleAnimators();
                statusText.setText("网络安全扫描中...");
                firstTitle.setText("SSL安全");
                secondTitle.setText("ARP攻击");
                thirdTitle.setText("WIFI加密");
                fourthTitle.setText("DNS安全");
                handler.postDelayed(scanRunnable, 0);

                break;
            case 2:
                // resultType is 0 here as well, so the event reports no network risks.
                networkRiskNum = resultType;
                Logger.i(Logger.TAG, "zhaoyifan", "sendFinishedHandPost virusIntentSecurityNumber " + networkRiskNum);

                percent = 0;
                percentText.setText("100");
                // Final screen: green background, finished image on the network slot, scanning
                // image removed and the percent block hidden.
                backgroundLayout.setBackgroundResource(R.drawable.bg_virus_green);
                intentSecurityImage.setVisibility(View.VISIBLE);
                intentSecurityImage.setImageResource(R.drawable.icon_bottom_right_scan);
                scanImage.clearAnimation();
                scanImage.setVisibility(View.GONE);
                percentLayout.setVisibility(View.GONE);
                statusText.setText("已完成");
                scanFinishedImage.setImageResource(R.drawable.icon_virus_scan_finished);
                scanFinishedImage.setVisibility(View.VISIBLE);
                scanStep++;
                SCAgent.onEvent(SCAgent.ANTIVIRUSSCANRESULT, new SCEntity()
                        .put(SCConstant.IS_VIRUS_DATABASE_UPGRADE, SCConstant.IS_VIRUS_DATABASE_UPGRADE_DEFAULT)
                        .put(SCConstant.IS_ANTIVIRUS, SCConstant.IS_ANTIVIRUS_NEED)
                        .put(SCConstant.PRIVACY_RISK_NUM, privacyRiskNum)
                        .put(SCConstant.VIRUS_APP_NUM, SCConstant.VIRUS_APP_NUM_DEFAULT)
                        .put(SCConstant.NETWORK_RISK_NUM, networkRiskNum)
                );

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the follow-up screen if the activity is already closing.
                        if (!isFinishing()) {
                            // With app risks the result screen opens through
                            // launchResultAnimation; otherwise the no-risk screen opens, and
                            // because launchCleanAnimation stores neither value, the last-run time
                            // and the next-day value are written here.
                            if (apkList.size() > 0) {
                                launchResultAnimation();
                                MainHintColorController.getInstance().nextHintItem("anti_virus");
                                finish();
                            } else {
                                launchCleanAnimation();
                                MainHintColorController.getInstance().nextHintItem("anti_virus");
                                // Restarts the three-minute window that entranceStart checks.
                                PrefsUtil.getInstance().putLong("mobile_kill_virus_last_click_time", System.currentTimeMillis());
                                Calendar calendar = Calendar.getInstance();
                                long startTime = calendar.getTimeInMillis();
                                Logger.i(Logger.TAG, "zhaoyifan", "VirusActivity---run ---- 1094 -- ");
                                // The current time in milliseconds, written as a string.
                                PrefsCleanUtil.getConfigPrefsUtil().putString("kill_virus_scan_next_day", "" + startTime);
                                finish();
                            }
                        }
                    }
                }, 1000);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the app count text the same way showCounts does: white throughout, first character at
     * 30 dp and the rest at 10 dp, faded in from 0.1 to full opacity over one second. With 12 apps
     * only the "1" is large, because the size split is after one character.
     */
    private void showAppCountText() {
        String appText0 = apkList.size() + "项风险";
        SpannableString appCountStr = new SpannableString(appText0);
        appCountStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.seldeno.next.R.color.white)), 0, appCountStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The span ends at index 1, so only the first digit of the count is enlarged.
        appCountStr.setSpan(new AbsoluteSizeSpan(30, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        appCountStr.setSpan(new AbsoluteSizeSpan(10, true), 1, appCountStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The count takes the place of the app icon in the same slot.
        appImage.setVisibility(View.GONE);
        appNumberText.setText(appCountStr);
        appNumberText.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnim = new AlphaAnimation(0.1f, 1.0f);
        alphaAnim.setDuration(1000);
        appNumberText.setAnimation(alphaAnim);
    }

    /**
     * Starts five endless, linear, 1.5-second spins: the main scan image turns from 0 to 359
     * degrees and each row circle turns from 359 to 0, the opposite way. The row animators stay in
     * fields so band messages can cancel them and startCircleAnimators can restart them;
     * scanAnimator is kept for onDestroy to cancel.
     */
    private void createRotationAnimators() {
        ObjectAnimator rotationAnim1 = ObjectAnimator.ofFloat(scanImage, "rotation", 0f, 359f);
        rotationAnim1.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnim1.setInterpolator(new LinearInterpolator());
        rotationAnim1.setDuration(1500);
        rotationAnim1.start();
        scanAnimator = rotationAnim1;
        // Row animators are started here as well, so the privacy stage begins with all four rows
        // spinning.
        firstAnimator = ObjectAnimator.ofFloat(firstStateCircle, "rotation", 359f, 0f);
        firstAnimator.setRepeatCount(ValueAnimator.INFINITE);
        firstAnimator.setInterpolator(new LinearInterpolator());
        firstAnimator.setDuration(1500);
        firstAnimator.start();
        secondAnimator = ObjectAnimator.ofFloat(secondStateCircle, "rotation", 359f, 0f);
        secondAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondAnimator.setInterpolator(new LinearInterpolator());
        secondAnimator.setDuration(1500);
        secondAnimator.start();
        thirdAnimator = ObjectAnimator.ofFloat(thirdStateCircle, "rotation", 359f, 0f);
        thirdAnimator.setRepeatCount(ValueAnimator.INFINITE);
        thirdAnimator.setInterpolator(new LinearInterpolator());
        thirdAnimator.setDuration(1500);
        thirdAnimator.start();
        fourthAnimator = ObjectAnimator.ofFloat(fourthStateCircle, "rotation", 359f, 0f);
        fourthAnimator.setRepeatCount(ValueAnimator.INFINITE);
        fourthAnimator.setInterpolator(new LinearInterpolator());
        fourthAnimator.setDuration(1500);
        fourthAnimator.start();
    }

    /**
     * Puts all four rows back into the spinning state for a new stage: result icons hidden,
     * circles shown, animators started. It needs createRotationAnimators to have run first, or the
     * animator fields are null.
     */
    private void startCircleAnimators() {
        firstStateImage.setVisibility(View.INVISIBLE);
        firstStateCircle.setVisibility(View.VISIBLE);
        secondStateImage.setVisibility(View.INVISIBLE);
        secondStateCircle.setVisibility(View.VISIBLE);
        thirdStateImage.setVisibility(View.INVISIBLE);
        thirdStateCircle.setVisibility(View.VISIBLE);
        fourthStateImage.setVisibility(View.INVISIBLE);
        fourthStateCircle.setVisibility(View.VISIBLE);
        firstAnimator.start();
        secondAnimator.start();
        thirdAnimator.start();
        fourthAnimator.start();
    }

    /**
     * 随机标出一项或两项风险
     */
    private void randomizeResults(Integer phase) {
        // Clears the marks from the previous stage first, so only this call's picks are shown.
        setAllFinishedIcons();
        // When getRandomNumber(1, 2) returns 1 a single row is marked; any other value takes the
        // two-mark branch.
        if (MathUtil.getRandomNumber(1, 2) == 1) {
            wrongIndex = MathUtil.getRandomNumber(0, 3);
            for (int i = 0; i < stateImages.length; i++) {
                if (i == wrongIndex) {
                    stateImages[i].setImageResource(R.drawable.iv_finish_wrong);
                }
            }
            // resultType doubles as the stage's risk count: 1 in this branch, 2 in the other.
            resultType = 1;
            // phase selects the flag family; the index is a position in that stage's eight-item
            // title list, so phase 1 stores privacy flags and phase 2 stores network flags.
            if (phase == 1) {
                applyPrivacyChoice(wrongIndex);
            } else if (phase == 2) {
                applySecurityChoice(wrongIndex);
            }
        } else {
            resultType = 2;
            wrongIndexA = MathUtil.getRandomNumber(0, 3);
            // wrongIndexB is drawn with bounds 4 and 7, past the four rows, so the loop below
            // marks only wrongIndexA at first and wrongIndexB appears once the titles have
            // scrolled far enough.
            wrongIndexB = MathUtil.getRandomNumber(4, 7);
            // The loop covers the four entries of stateImages, so any index of 4 or more marks no
            // row here.
            for (int i = 0; i < stateImages.length; i++) {
                if (i == wrongIndexA || i == wrongIndexB) {
                    stateImages[i].setImageResource(R.drawable.iv_finish_wrong);
                }
            }
            if (phase == 1) {
                applyPrivacyChoice(wrongIndexA);
                applyPrivacyChoice(wrongIndexB);
            } else if (phase == 2) {
                applySecurityChoice(wrongIndexA);
                applySecurityChoice(wrongIndexB);
            }
        }
    }

    /**
     * Scrolls the four row titles one item per step through an eight-item list: step 5 shows items
     * 1 to 4, step 6 items 2 to 5, step 7 items 3 to 6 and step 8 items 4 to 7. Phase 1 uses the
     * privacy list and any other phase the network list; the marks are left unchanged.
     */
    private void updateTitles(int phase, int step) {
        switch (step) {
            case 5:
                if (phase == 1) {
                    firstTitle.setText("通讯录泄露");
                    secondTitle.setText("信息被偷窥");
                    thirdTitle.setText("支付环境安全");
                    fourthTitle.setText("摄像头防窥视");
                } else {
                    firstTitle.setText("ARP攻击");
                    secondTitle.setText("WIFI加密");
                    thirdTitle.setText("DNS安全");
                    fourthTitle.setText("QoS质量");
                }
                break;
            case 6:
                if (phase == 1) {
                    firstTitle.setText("信息被偷窥");
                    secondTitle.setText("支付环境安全");
                    thirdTitle.setText("摄像头防窥视");
                    fourthTitle.setText("麦克风防窃听");
                } else {
                    firstTitle.setText("WIFI加密");
                    secondTitle.setText("DNS安全");
                    thirdTitle.setText("QoS质量");
                    fourthTitle.setText("防火墙服务");
                }
                break;
            case 7:
                if (phase == 1) {
                    firstTitle.setText("支付环境安全");
                    secondTitle.setText("摄像头防窥视");
                    thirdTitle.setText("麦克风防窃听");
                    fourthTitle.setText("相册安全保密");
                } else {
                    firstTitle.setText("DNS安全");
                    secondTitle.setText("QoS质量");
                    thirdTitle.setText("防火墙服务");
                    fourthTitle.setText("IP保护");
                }
                break;
            case 8:
                if (phase == 1) {
                    firstTitle.setText("摄像头防窥视");
                    secondTitle.setText("麦克风防窃听");
                    thirdTitle.setText("相册安全保密");
                    fourthTitle.setText("聊天信息加密");
                } else {
                    firstTitle.setText("QoS质量");
                    secondTitle.setText("防火墙服务");
                    thirdTitle.setText("IP保护");
                    fourthTitle.setText("网络防拦截");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 标题滚动时,风险标记随之上移
     */
    private void updateTitlesAndMarks(int phase, int wrongIndex, int step) {
        // At step s, row r shows item s-4+r, so an item at index i sits on row i+4-s. Each call
        // moves the single mark or wrongIndexA up one row while it is above row 0. wrongIndexB is
        // drawn on row wrongIndexB+4-s once that row is between 0 and 3, and the rows it has left
        // are cleared. Calls repeat within a band, so a mark can rise more than once per step.
        switch (step) {
            case 5:
                if (phase == 1) {
                    firstTitle.setText("通讯录泄露");
                    secondTitle.setText("信息被偷窥");
                    thirdTitle.setText("支付环境安全");
                    fourthTitle.setText("摄像头防窥视");
                } else {
                    firstTitle.setText("ARP攻击");
                    secondTitle.setText("WIFI加密");
                    thirdTitle.setText("DNS安全");
                    fourthTitle.setText("QoS质量");
                }
                if (resultType == 1) {
                    // Example: with wrongIndex 2, row 1 gets the mark, row 2 is cleared and the
                    // field becomes 1; at 0 nothing changes during step 5.
                    if (this.wrongIndex - 1 >= 0) {
                        stateImages[this.wrongIndex - 1].setImageResource(R.drawable.iv_finish_wrong);
                        stateImages[this.wrongIndex].setImageResource(R.drawable.iv_finish_right);
                        this.wrongIndex--;
                    }
                }

                if (resultType == 2) {
                    if (wrongIndexA - 1 >= 0) {
                        stateImages[wrongIndexA - 1].setImageResource(R.drawable.iv_finish_wrong);
                        stateImages[wrongIndexA].setImageResource(R.drawable.iv_finish_right);
                        wrongIndexA--;
                    }
                }
                // Only wrongIndexB 4 is visible at step 5, on row 3.
                if (resultType == 2 && wrongIndexB + 1 == step) {
                    stateImages[3].setImageResource(R.drawable.iv_finish_wrong);
                }
                break;
            case 6:
                if (phase == 1) {
                    firstTitle.setText("信息被偷窥");
                    secondTitle.setText("支付环境安全");
                    thirdTitle.setText("摄像头防窥视");
                    fourthTitle.setText("麦克风防窃听");
                } else {
                    firstTitle.setText("WIFI加密");
                    secondTitle.setText("DNS安全");
                    thirdTitle.setText("QoS质量");
                    fourthTitle.setText("防火墙服务");
                }
                if (resultType == 1) {
                    if (this.wrongIndex - 1 >= 0) {
                        stateImages[this.wrongIndex - 1].setImageResource(R.drawable.iv_finish_wrong);
                        stateImages[this.wrongIndex].setImageResource(R.drawable.iv_finish_right);
                        this.wrongIndex--;
                    } else {
                        stateImages[this.wrongIndex].setImageResource(R.drawable.iv_finish_right);
                    }
                } else {
                    stateImages[this.wrongIndex].setImageResource(R.drawable.iv_finish_right);
                }
                if (resultType == 2) {
                    if (wrongIndexA - 1 >= 0) {
                        stateImages[wrongIndexA - 1].setImageResource(R.drawable.iv_finish_wrong);
                        stateImages[wrongIndexA].setImageResource(R.drawable.iv_finish_right);
                        wrongIndexA--;
                    }
                }

                // Example: wrongIndexB 4 moves to row 2 at step 6 and row 3 is cleared;
                // wrongIndexB 5 first appears on row 3.
                if (resultType == 2 && wrongIndexB + 2 == step) {
                    stateImages[2].setImageResource(R.drawable.iv_finish_wrong);
                    stateImages[3].setImageResource(R.drawable.iv_finish_right);
                } else if (resultType == 2 && wrongIndexB + 1 == step) {
                    stateImages[3].setImageResource(R.drawable.iv_finish_wrong);
                }
                break;
            case 7:
                if (phase == 1) {
                    firstTitle.setText("支付环境安全");
                    secondTitle.setText("摄像头防窥视");
                    thirdTitle.setText("麦克风防窃听");
                    fourthTitle.setText("相册安全保密");
                } else {
                    firstTitle.setText("DNS安全");
                    secondTitle.setText("QoS质量");
                    thirdTitle.setText("防火墙服务");
                    fourthTitle.setText("IP保护");
                }
                if (resultType == 1) {
                    if (this.wrongIndex - 1 >= 0) {
                        stateImages[this.wrongIndex - 1].setImageResource(R.drawable.iv_finish_wrong);
                        stateImages[this.wrongIndex].setImageResource(R.drawable.iv_finish_right);
                        this.wrongIndex--;
                    } else {
                        stateImages[this.wrongIndex].setImageResource(R.drawable.iv_finish_right);
                    }

                } else {
                    stateImages[this.wrongIndex].setImageResource(R.drawable.iv_finish_right);
                }
                if (resultType == 2) {
                    if (wrongIndexA - 1 >= 0) {
                        stateImages[wrongIndexA - 1].setImageResource(R.drawable.iv_finish_wrong);
                        stateImages[wrongIndexA].setImageResource(R.drawable.iv_finish_right);
                        wrongIndexA--;
                    }
                }
                // At step 7, wrongIndexB 4, 5 or 6 sits on row 1, 2 or 3, and each branch clears
                // the rows below it that the mark has already left.
                if (resultType == 2 && wrongIndexB + 3 == step) {
                    stateImages[1].setImageResource(R.drawable.iv_finish_wrong);
                    stateImages[2].setImageResource(R.drawable.iv_finish_right);
                    stateImages[3].setImageResource(R.drawable.iv_finish_right);
                } else if (resultType == 2 && wrongIndexB + 2 == step) {
                    stateImages[2].setImageResource(R.drawable.iv_finish_wrong);
                    stateImages[3].setImageResource(R.drawable.iv_finish_right);
                } else if (resultType == 2 && wrongIndexB + 1 == step) {
                    stateImages[3].setImageResource(R.drawable.iv_finish_wrong);
                }
                break;
            case 8:
                if (phase == 1) {
                    firstTitle.setText("摄像头防窥视");
                    secondTitle.setText("麦克风防窃听");
                    thirdTitle.setText("相册安全保密");
                    fourthTitle.setText("聊天信息加密");
                } else {
                    firstTitle.setText("QoS质量");
                    secondTitle.setText("防火墙服务");
                    thirdTitle.setText("IP保护");
                    fourthTitle.setText("网络防拦截");
                }
                if (resultType == 1) {
                    if (this.wrongIndex - 1 >= 0) {

                        stateImages[this.wrongIndex - 1].setImageResource(R.drawable.iv_finish_wrong);
                        stateImages[this.wrongIndex].setImageResource(R.drawable.iv_finish_right);
                        this.wrongIndex--;
                    } else {
                        stateImages[this.wrongIndex].setImageResource(R.drawable.iv_finish_right);
                    }

                } else {
                    stateImages[this.wrongIndex].setImageResource(R.drawable.iv_finish_right);
                }
                if (resultType == 2) {
                    if (wrongIndexA - 1 >= 0) {
                        stateImages[wrongIndexA - 1].setImageResource(R.drawable.iv_finish_wrong);
                        stateImages[wrongIndexA].setImageResource(R.drawable.iv_finish_right);
                        wrongIndexA--;
                    }
                }
                // Step 8 shows items 4 to 7, so wrongIndexB 4 lands on row 0 and each later branch
                // covers one row lower.
                if (resultType == 2 && wrongIndexB + 4 == step) {
                    stateImages[0].setImageResource(R.drawable.iv_finish_wrong);
                    stateImages[1].setImageResource(R.drawable.iv_finish_right);
                    stateImages[2].setImageResource(R.drawable.iv_finish_right);
                    stateImages[3].setImageResource(R.drawable.iv_finish_right);
                } else if (resultType == 2 && resultType == 2 && wrongIndexB + 3 == step) {
                    stateImages[1].setImageResource(R.drawable.iv_finish_wrong);
                    stateImages[2].setImageResource(R.drawable.iv_finish_right);
                    stateImages[3].setImageResource(R.drawable.iv_finish_right);
                } else if (resultType == 2 && wrongIndexB + 2 == step) {
                    stateImages[2].setImageResource(R.drawable.iv_finish_wrong);
                    stateImages[3].setImageResource(R.drawable.iv_finish_right);
                } else if (resultType == 2 && wrongIndexB + 1 == step) {
                    stateImages[3].setImageResource(R.drawable.iv_finish_wrong);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores true under the privacy flag for list index 0 to 7; any other index stores nothing.
     * resetSecuritySettings writes the same keys back to false at the start of each run.
     */
    private void applyPrivacyChoice(Integer index) {
        switch (index) {
            case 0:
                Log.i("mobile_selected", "MOBILE_IP_WHETHER_LEAK");
                PrefsUtil.getInstance().putBoolean("mobile_ip_whether_leak", true);
                break;
            case 1:
                Log.i("mobile_selected", "MOBILE_ADDRESS_BOOK_WHETHER_LEAK");
                PrefsUtil.getInstance().putBoolean("mobile_address_book_whether_leak", true);
                break;
            case 2:
                Log.i("mobile_selected", "MOBILE_MESSAGE_WHETHER_PEEP");
                PrefsUtil.getInstance().putBoolean("mobile_message_whether_peep", true);
                break;
            case 3:
                Log.i("mobile_selected", "MOBILE_PAY_ENVIRONMENT_SECURITY");
                PrefsUtil.getInstance().putBoolean("mobile_pay_environment_security", true);
                break;
            case 4:
                PrefsUtil.getInstance().putBoolean("mobile_camera_do_not_peep", true);
                break;
            case 5:
                PrefsUtil.getInstance().putBoolean("mobile_microphone_prevent_eavesdrop", true);
                break;
            case 6:
                PrefsUtil.getInstance().putBoolean("mobile_photo_album_privacy_safe", true);
                break;
            case 7:
                PrefsUtil.getInstance().putBoolean("mobile_chat_message_encrypt", true);
                break;
            default:
                break;
        }
    }

    /**
     * Network counterpart with the same 0 to 7 range; its order matches the network titles, where
     * 0 to 3 are SSL, ARP, WIFI and DNS on the starting rows and 4 to 7 come in as the list
     * scrolls.
     */
    private void applySecurityChoice(Integer index) {
        switch (index) {
            case 0:
                Log.i("mobile_selected", "MOBILE_SSL_SECURITY");
                PrefsUtil.getInstance().putBoolean("mobile_ssl_security", true);
                break;
            case 1:
                Log.i("mobile_selected", "MOBILE_ARP_ATTACK");
                PrefsUtil.getInstance().putBoolean("mobile_arp_attack", true);
                break;
            case 2:
                Log.i("mobile_selected", "MOBILE_WIFI_ENCRYPT");
                PrefsUtil.getInstance().putBoolean("mobile_wifi_encrypt", true);
                break;
            case 3:
                Log.i("mobile_selected", "MOBILE_DNS_SECURITY");
                PrefsUtil.getInstance().putBoolean("mobile_dns_security", true);
                break;
            case 4:
                PrefsUtil.getInstance().putBoolean("mobile_qos_quality", true);
                break;
            case 5:
                PrefsUtil.getInstance().putBoolean("mobile_firewall_service", true);
                break;
            case 6:
                PrefsUtil.getInstance().putBoolean("mobile_ip_protect", true);
                break;
            case 7:
                PrefsUtil.getInstance().putBoolean("mobile_anti_hijacking", true);
                break;
            default:
                break;
        }
    }

    /**
     * Sets every row to the clear icon; randomizeResults calls it before drawing new marks, and
     * the replay calls it once at setup.
     */
    private void setAllFinishedIcons() {
        for (int i = 0; i < stateImages.length; i++) {
            stateImages[i].setImageResource(R.drawable.iv_finish_right);
        }
    }

    /**
     * Writes false to all sixteen risk flags, eight privacy and eight network: the same keys that
     * applyPrivacyChoice and applySecurityChoice set to true.
     */
    private void resetSecuritySettings() {
        PrefsUtil.getInstance().putBoolean("mobile_ip_whether_leak", false);
        PrefsUtil.getInstance().putBoolean("mobile_address_book_whether_leak", false);
        PrefsUtil.getInstance().putBoolean("mobile_message_whether_peep", false);
        PrefsUtil.getInstance().putBoolean("mobile_pay_environment_security", false);
        PrefsUtil.getInstance().putBoolean("mobile_camera_do_not_peep", false);
        PrefsUtil.getInstance().putBoolean("mobile_microphone_prevent_eavesdrop", false);
        PrefsUtil.getInstance().putBoolean("mobile_photo_album_privacy_safe", false);
        PrefsUtil.getInstance().putBoolean("mobile_chat_message_encrypt", false);
        PrefsUtil.getInstance().putBoolean("mobile_ssl_security", false);
        PrefsUtil.getInstance().putBoolean("mobile_arp_attack", false);
        PrefsUtil.getInstance().putBoolean("mobile_wifi_encrypt", false);
        PrefsUtil.getInstance().putBoolean("mobile_dns_security", false);
        PrefsUtil.getInstance().putBoolean("mobile_qos_quality", false);
        PrefsUtil.getInstance().putBoolean("mobile_firewall_service", false);
        PrefsUtil.getInstance().putBoolean("mobile_ip_protect", false);
        PrefsUtil.getInstance().putBoolean("mobile_anti_hijacking", false);
    }

    /**
     * 进入病毒查杀
     */
    public static void entranceStart(Context mContext, String comeFrom) {
        // Passing 0 means setFlags leaves the started intent with no launch flags.
        entranceStart(mContext, 0, comeFrom);
    }

    /**
     * 进入病毒查杀
     */
    public static void entranceStart(Context mContext, int flag, String comeFrom) {
        // Last-run time, written by launchResultAnimation and by the no-risk end of a replay.
        long lastKillVirus = PrefsUtil.getInstance().getLong("mobile_kill_virus_last_click_time");
        //判断最后一次查杀时间是否大于三分钟
        if (System.currentTimeMillis() - lastKillVirus > 3 * 60 * 1000) {
            // When TimeUtil.getTimeByDay returns a value above the stored one, the show-kill-pages
            // flag is cleared and the new value is stored, so that flag lasts only until the value
            // changes.
            int currentNumber = TimeUtil.getTimeByDay();
            if (currentNumber > PrefsUtil.getInstance().getInt("mobile_whether_show_kill_pages_next_day")) {
                PrefsUtil.getInstance().putBoolean("mobile_whether_show_kill_pages", false);
                PrefsUtil.getInstance().putInt("mobile_whether_show_kill_pages_next_day", currentNumber);
            }
            if (PrefsUtil.getInstance().getBoolean("mobile_whether_show_kill_pages")) {
                //显示病毒主页面
                Intent intent = new Intent(mContext, VirusKillActivity.class);
                intent.setFlags(flag);
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, VirusActivity.class);
                // The scan key is reset the same way; launchResultAnimation sets it to true, and
                // while it stays true this screen opens in replay mode.
                if (TimeUtil.getTimeByDay() > PrefsUtil.getInstance().getInt("kill_virus_scan_next_day")) {
                    PrefsUtil.getInstance().putBoolean("kill_virus_sacn_key", false);
                    PrefsUtil.getInstance().putInt("kill_virus_scan_next_day", currentNumber);
                }
                // A true key makes initViewAndData take the FINISHED branch, which replays the
                // stages with every row shown as clear.
                if (PrefsUtil.getInstance().getBoolean("kill_virus_sacn_key")) {
                    intent.putExtra("FINISHED", true);
                }
                intent.putExtra("clean_comefrom", comeFrom);
                // setFlags replaces any flags on the intent with the given value.
                intent.setFlags(flag);
                mContext.startActivity(intent);
            }
        } else {
            // Within 180000 ms (3 x 60 x 1000) of the last run, the no-risk screen opens instead
            // of a scan and the home hint moves to its next item.
            Intent cleanNoGarbageIntent = new Intent(mContext, CleanNoGarbageAnimActivity.class);
            cleanNoGarbageIntent.putExtra("clean_comefrom", comeFrom);
            cleanNoGarbageIntent.putExtra("clean_content", "clean_content_antivirus");
            cleanNoGarbageIntent.setFlags(flag);
            mContext.startActivity(cleanNoGarbageIntent);
            MainHintColorController.getInstance().nextHintItem("anti_virus");
        }
    }

    /**
     * Only logs the size of the loaded list; the catch logs the throwable instead, for example
     * when the list is null.
     */
    private void scanVirus(List<ApkInfo> userApp) {
        try {
            Logger.i(Logger.TAG, Logger.ZYTAG, "VirusActivity-scanVirus-519-" + userApp.size());
        } catch (Throwable e) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "VirusActivity-scanVirus-541-" + e);
        }
    }

    /**
     * Opens the result screen with the summed count, for example 1 privacy + 2 network + 0 apps
     * gives CLEAN_NUMBER 3. It then stores the state that entranceStart reads: last-run time set
     * to now, kill pages off and the scan key on. A reopen within three minutes therefore goes to
     * the no-risk screen, and a later one replays until the getTimeByDay value passes the stored
     * one.
     */
    private void launchResultAnimation() {
        int finishNumber = privacyCount + intentSecurityCount + apkList.size();
        Intent intent = new Intent(this, CleaningGarbageActivity.class);
        intent.putExtra("clean_comefrom", comeFrom);
        intent.putExtra("clean_content", "clean_content_antivirus");
        intent.putExtra("CLEAN_NUMBER", finishNumber);
        // The result screen is started before this activity finishes, with NEW_TASK combined with
        // SINGLE_TOP.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // Sets the stored home-screen kill count back to 0 after a completed run.
        PrefsUtil.getInstance().putInt("mobile_home_virus_kill_numbers", 0);
        PrefsUtil.getInstance().putLong("mobile_kill_virus_last_click_time", System.currentTimeMillis());
        PrefsUtil.getInstance().putBoolean("mobile_whether_show_kill_pages", false);
        PrefsUtil.getInstance().putBoolean("kill_virus_sacn_key", true);
        PrefsUtil.getInstance().putLong("mobile_home_kill_virus_data_time", System.currentTimeMillis());
    }

    /**
     * Stores the count for the stage and shows it as styled text: phase 1 fills the privacy slot
     * and turns the background yellow, phase 2 fills the network slot, and any other phase does
     * nothing.
     */
    private void showCounts(Integer phase, Integer count) {
        switch (phase) {
            case 1:
                privacyCount = count;
                String privacyCountStr1 = count + "项风险";
                SpannableString privacyCountStr2 = new SpannableString(privacyCountStr1);
                privacyCountStr2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.seldeno.next.R.color.white)), 0, privacyCountStr1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Only the first character is enlarged, which covers the 1 or 2 that resultType
                // supplies.
                privacyCountStr2.setSpan(new AbsoluteSizeSpan(30, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                privacyCountStr2.setSpan(new AbsoluteSizeSpan(10, true), 1, privacyCountStr1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                privacyNumberText.setText(privacyCountStr2);
                privacyNumberText.setVisibility(View.VISIBLE);
                AlphaAnimation alphaAnimOne = new AlphaAnimation(0.1f, 1.0f);
                alphaAnimOne.setDuration(1000);
                privacyNumberText.setAnimation(alphaAnimOne);
                backgroundLayout.setBackgroundResource(R.drawable.bg_virus_yellow);
                break;
            case 2:
                intentSecurityCount = count;
                String intentSecurityCountStr1 = count + "项风险";
                SpannableString intentSecurityCountStr2 = new SpannableString(intentSecurityCountStr1);
                intentSecurityCountStr2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.seldeno.next.R.color.white)), 0, intentSecurityCountStr2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                intentSecurityCountStr2.setSpan(new AbsoluteSizeSpan(30, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                intentSecurityCountStr2.setSpan(new AbsoluteSizeSpan(10, true), 1, intentSecurityCountStr2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                intentSecurityNumberText.setText(intentSecurityCountStr2);
                intentSecurityNumberText.setVisibility(View.VISIBLE);
                AlphaAnimation alphaAnimTwo = new AlphaAnimation(0.1f, 1.0f);
                alphaAnimTwo.setDuration(1000);
                intentSecurityNumberText.setAnimation(alphaAnimTwo);
                break;
            default:
                break;
        }
    }

    /**
     * No-risk ending of a replay: sets the day flag and opens the no-garbage screen with the same
     * source and content extras, without setting any launch flags.
     */
    private void launchCleanAnimation() {
        PrefsUtil.getInstance().putBoolean("mobile_whether_clean_virus_day", true);
        Intent cleanNoGarbageIntent = new Intent(VirusActivity.this, CleanNoGarbageAnimActivity.class);
        cleanNoGarbageIntent.putExtra("clean_comefrom", comeFrom);
        cleanNoGarbageIntent.putExtra("clean_content", "clean_content_antivirus");
        startActivity(cleanNoGarbageIntent);
    }
}
