/*
 * Shows a phone speed-up guide screen. It reads system memory, shows the used percentage and the
 * available size, and picks an orange or red theme depending on whether usage reaches 80. It also
 * runs the wave, scan-circle, hand-gesture and pulsing-button animations. Tapping the circle or
 * the button records analytics and opens CleaningGarbageActivity in memory-clean mode.
 * initViewAndData binds the views, registers with EventBus, posts startGuideAnimation to the decor
 * view so it runs after layout, and starts a GuideHandler loop that alternates MSG_GROW and
 * MSG_SHRINK every 300 ms; onDestroy unregisters and stops the animations.
 */
package com.eldatix.clean.activity;

import com.eldatix.clean.umeng.UmengAnalytics;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatix.clean.cleaning.CleaningGarbageActivity;
import com.eldatix.clean.entity.PageCallBackInfo;
import com.eldatix.clean.fragment.home.CustomWaveView;
import com.eldatix.clean.fragment.home.WaveAnimationController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.SCEntryReportUtils;
import com.eldatix.clean.view.CleanMainScanCircleView3;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import util.LogTags;


import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

import event.EventKeys;
import event.EventParams;
import event.EventReporter;

/**
 * 手机加速功能引导页
 */
public class CleanMemoryFunGuideActivity extends BaseActivity {


    @Override
    public int getContentViewId() {
        // The enter transition is disabled here, so it takes effect whenever the base class asks
        // for the layout.
        overridePendingTransition(0, 0);
        setStatusBarColor(com.seldeno.next.R.color.transparent);
        setStatusBarDark(false);
        return R.layout.activity_guide_fun_memory;
    }


    public TextView perNumText;
    public TextView perUnitText;
    public TextView garbageSizeText;
    public TextView buttonText;
    public View layoutView;
    public CleanMainScanCircleView3 scanCircleView;
    public TextView garbageMbText;
    public TextView scanningNoticeText;

    public WaveAnimationController waveAnimator = null;
    public Animation scaleAnimation = null;

    public LinearLayout adButtonLayout;
    public ImageView adButtonImage;
    public CustomWaveView waveView;
    public AnimationDrawable smoothAnimation;

    public GuideHandler handler;
    /**
     * Used memory as a whole percentage, written by refreshMemoryInfo and read by updateMemoryUi;
     * it falls back to 60 when the total memory reading is below 100 bytes.
     */
    public int memoryPercent = 0;
    /**
     * Each of these two message codes makes its handler case schedule the other one DELAY_MS
     * later, so the button toggles every 300 ms and completes a full cycle every 600 ms.
     */
    public static final int MSG_GROW = 257;
    public static final int MSG_SHRINK = 258;
    public static final long DELAY_MS = 300;

    @Override
    public void initViewAndData() {
        handler = new GuideHandler(this);
        // This registration is paired with unregister in onDestroy; the empty onEventMainThread
        // below gives the class a subscriber method to register.
        EventBus.getDefault().register(this);
        perNumText = (TextView) findViewById(R.id.tv_per_num);
        perUnitText = (TextView) findViewById(R.id.tv_per_unint);
        garbageSizeText = (TextView) findViewById(R.id.scan_garbagesize_tv);
        buttonText = (TextView) findViewById(R.id.tv_btn_text);
        layoutView = findViewById(R.id.rl_layout);
        scanCircleView = (CleanMainScanCircleView3) findViewById(R.id.rl_main_top_change_bg);
        garbageMbText = (TextView) findViewById(R.id.scan_garbagemb_tv);
        scanningNoticeText = (TextView) findViewById(R.id.scaning_notice);
        waveView = (CustomWaveView) obtainView(R.id.memory_waveview);

        findViewById(com.seldeno.next.R.id.iv_close).setOnClickListener(this::onCloseClick);
        scanCircleView.setOnClickListener(this::onAnimationClick);
        buttonText.setOnClickListener(this::onButtonClick);
        UmengAnalytics.onEvent("clean_kpguide_sjjs_show");//统计上报

        //开始动画
        getWindow().getDecorView().post(this::startGuideAnimation);

        adButtonLayout = (LinearLayout) obtainView(R.id.ad_button_layout);
        adButtonImage = (ImageView) obtainView(com.seldeno.next.R.id.iv_ad_btn);
        ImageView iv_hand = (ImageView) obtainView(R.id.iv_gesture_smooth);
        iv_hand.setImageResource(R.drawable.icon_ad_4style_smooth_anim_list);

        Drawable drawable = iv_hand.getDrawable();
        // The frame animation is started only when the drawable inflated as an AnimationDrawable;
        // otherwise smoothAnimation stays null and onDestroy skips stopping it.
        if (drawable instanceof AnimationDrawable) {
            smoothAnimation = (AnimationDrawable) drawable;
            smoothAnimation.start();
        }
        iv_hand.setVisibility(View.VISIBLE);
        // The first grow step runs at once; the loop then keeps itself going through doHandlerMsg.
        handler.sendEmptyMessage(MSG_GROW);
    }

    private void startGuideAnimation() {
        // refreshMemoryInfo queues updateMemoryUi on the handler, so that runs after this method
        // returns, and its wave colour replaces the default colour set below.
        refreshMemoryInfo();
        SCEntryReportUtils.reportShow("手机加速", AppUtil.getString(R.string.splash_funcation_guide_entry));
        scanCircleView.startAnim(false);

        //开始波浪动画
        waveAnimator = new WaveAnimationController(waveView);
        waveView.setWaveShiftRatio(0.75f);
        waveView.setWaveColor(Color.parseColor("#FFE1C7"), Color.parseColor("#73ffe1c6"));
        waveView.setAmplitudeRatio(0.25f);
        waveAnimator.start();
    }

    public final void refreshMemoryInfo() {
        ActivityManager activityManager = (ActivityManager) CleanAppApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        long totalSize = memoryInfo.totalMem;
        // One hundredth of total memory is used as the divisor for the percentage. Example: total
        // 4,000,000,000 bytes and available 1,000,000,000 give a divisor of 40,000,000 and
        // (4,000,000,000 − 1,000,000,000) / 40,000,000 = 75. The totalSize >= 100 check keeps the
        // divisor at least 1, so there is no division by zero.
        long lessTotal = totalSize / 100;
        long avalMem = memoryInfo.availMem;
        if (totalSize >= 100) {
            memoryPercent = (int) ((totalSize - avalMem) / lessTotal);
        } else {
            memoryPercent = 60; //总内存异常时直接赋值60
        }
        // Entries 0 and 1 of the returned array are shown as the number and unit of the available
        // memory.
        String[] memoryArray = AppUtil.formetFileSizeArray(avalMem);
        // Posting through handler, which was created in initViewAndData before the decor-view
        // post, runs the view updates on the handler's looper after the current task finishes.
        handler.post(() -> updateMemoryUi(memoryArray));
    }

    private void updateMemoryUi(String[] memoryArray) {
        garbageSizeText.setText(String.valueOf(memoryPercent));
        perNumText.setText(memoryArray[0]);
        perUnitText.setText(memoryArray[1]);

        // The theme switches at 80: 80 gives the red style (type 1) and 79 gives the orange style
        // (type 0); both use the same button text.
        if (memoryPercent >= 80) {
            setButtonStyle(1, "立即加速");
            layoutView.setBackgroundResource(R.drawable.bg_ff7768_to_fe4b37);
            waveView.setWaveColor(Color.parseColor("#FEDAD3"), Color.parseColor("#73fedad3"));
        } else {
            setButtonStyle(0, "立即加速");
            layoutView.setBackgroundResource(R.drawable.bg_ffba7f_to_ff994a);
            waveView.setWaveColor(Color.parseColor("#FFE1C7"), Color.parseColor("#73ffe1c6"));
        }
    }

    /**
     * A type of 0 selects the orange palette and any other value selects the red one; a null or
     * empty text leaves the button's current text in place.
     */
    public final void setButtonStyle(int type, String text) {
        if (type == 0) {
            buttonText.setTextColor(AppUtil.getColor(R.color.color_984700));
            garbageSizeText.setTextColor(AppUtil.getColor(R.color.color_ff7f0f));
            garbageMbText.setTextColor(AppUtil.getColor(R.color.color_ff7f0f));
            scanningNoticeText.setTextColor(AppUtil.getColor(R.color.color_ff7f0f));
        } else {
            buttonText.setTextColor(AppUtil.getColor(R.color.color_b51808));
            garbageSizeText.setTextColor(AppUtil.getColor(R.color.color_f8513f));
            garbageMbText.setTextColor(AppUtil.getColor(R.color.color_f8513f));
            scanningNoticeText.setTextColor(AppUtil.getColor(R.color.color_f8513f));

        }
        if (!TextUtils.isEmpty(text))
            buttonText.setText(text);
    }

    /**
     * 开始缩放
     */
    public final void startScaleAnimation(final View view) {
        if (view == null) {
            return;
        }
        scaleAnimation = new ScaleAnimation(0.9f, 1.1f, 0.9f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(800); //单次动画时长
        scaleAnimation.setInterpolator(new AccelerateInterpolator());  //插补器
        //setRepeatMode()设置了动画重复的模式，RESTART为正序重复，REVERSE为倒序重复。
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        // setRepeatCount()设置了动画重复的次数。这里-1代表一直在重复，1代表重复1次。
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(scaleAnimation);
    }

    /**
     * Events of this type are received on the main thread and ignored.
     */
    public void onEventMainThread(PageCallBackInfo entity) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the screen is left only through the close button or by
        // opening the clean screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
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

    private void onCloseClick(View v) {
        finish();
    }

    private void onAnimationClick(View v) {
        UmengAnalytics.onEvent("clean_kpguide_sjjs_animation_click");
        openMemoryClean();
    }

    private void onButtonClick(View v) {
        UmengAnalytics.onEvent("clean_kpguide_sjjs_button_click");
        openMemoryClean();
    }

    public final void openMemoryClean() {
        // Rapid repeat taps return early, so a quick double tap does not launch the clean screen
        // twice.
        if (AppUtil.isFastClick()) {
            return;
        }
        SCEntryReportUtils.reportClick("手机加速", AppUtil.getString(R.string.splash_funcation_guide_entry), "");
        //打开清理界面
        try {
            Set<String> setCleanKeyword = new HashSet<>();
            setCleanKeyword.add("手机加速");
            EventReporter.onEvent(EventReporter.ENTRY_CLICK,
                    new EventParams()
                            .put(EventKeys.FUNCTION_NAME, "手机加速")
                            .put(EventKeys.ENTRY_SOURCE, AppUtil.getString(R.string.splash_funcation_guide_entry))
                            .put(EventKeys.FUNCTION_COUNT, 1)
                            .put(EventKeys.CLEAN_SIZE, AppUtil.formatScFileSize(300 * 1024 * 1024))
                            .put(EventKeys.FUNCTION_SET, setCleanKeyword));
        } catch (Exception e) {
            String logTag = LogTags.TAG;
        }
        // The current time is stored under memory_is_cleaned when the user enters the clean flow.
        PrefsCleanUtil.getInstance().putLong("memory_is_cleaned", System.currentTimeMillis());
        // The stored size defaults to 300 MiB when the preference is absent and is passed to the
        // clean screen as garbageSize.
        long cleanSize = PrefsCleanUtil.getInstance().getLong("clean_float_click_memory_size_disk", 300 * 1024 * 1024);
        Intent cleanGarbage = new Intent(this, CleaningGarbageActivity.class);
        cleanGarbage.putExtra("clean_comefrom", "clean_comefrom_main");
        cleanGarbage.putExtra("clean_content", "clean_content_memoryClean");
        cleanGarbage.putExtra("clean_action", "startCleanMemory");
        cleanGarbage.putExtra("garbageSize", cleanSize);
        startActivity(cleanGarbage);
        // The guide finishes itself so that it does not stay behind the clean screen.
        finish();
    }

    @Override
    public void onDestroy() {
        // Unregistering, cancelling the wave and scale animations and stopping the frame animation
        // all happen before super.onDestroy.
        EventBus.getDefault().unregister(this);
        if (waveAnimator != null) {
            waveAnimator.cancel();
        }
        if (scaleAnimation != null) {
            scaleAnimation.cancel();
        }
        if (smoothAnimation != null) {
            smoothAnimation.stop();
            smoothAnimation = null;
        }
        super.onDestroy();
    }

    /**
     * 静态Handler通过弱引用持有Activity，避免泄漏Activity
     */
    public static class GuideHandler extends Handler {
        /**
         * The weak reference lets the activity be collected while delayed messages are pending;
         * once it is cleared, handleMessage does nothing and schedules nothing, which ends the
         * pulse loop.
         */
        public WeakReference<CleanMemoryFunGuideActivity> activityRef;

        public GuideHandler(CleanMemoryFunGuideActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                CleanMemoryFunGuideActivity.dispatchMessage(activityRef.get(), msg);
            }
        }
    }

    /**
     * This static bridge lets the static handler call the instance method without holding a strong
     * reference.
     */
    public static void dispatchMessage(CleanMemoryFunGuideActivity activity, Message msg) {
        activity.doHandlerMsg(msg);
    }

    public final void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case MSG_GROW:
                // If any of these references is null, no follow-up message is sent and the pulse
                // loop stops.
                if (adButtonImage != null && adButtonLayout != null && handler != null) {
                    adButtonImage.setImageResource(R.drawable.icon_clean_ad_4style_button_22);
                    ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) adButtonLayout.getLayoutParams();
                    // The grow step uses the image ending in 22 with a 19 dp top margin; the
                    // shrink step uses the image ending in 21 with 14 dp, so alternating between
                    // them shifts the button by 5 dp.
                    margin.topMargin = DisplayUtil.dip2px(this, 19);
                    margin.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    margin.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    adButtonLayout.setLayoutParams(margin);
                    adButtonLayout.requestLayout();
                    handler.sendEmptyMessageDelayed(MSG_SHRINK, DELAY_MS);
                }

                break;
            case MSG_SHRINK:
                if (adButtonImage != null && adButtonLayout != null && handler != null) {
                    adButtonImage.setImageResource(R.drawable.icon_clean_ad_4style_button_21);
                    ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) adButtonLayout.getLayoutParams();
                    margin.topMargin = DisplayUtil.dip2px(this, 14);
                    margin.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    margin.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    adButtonLayout.setLayoutParams(margin);
                    adButtonLayout.requestLayout();
                    handler.sendEmptyMessageDelayed(MSG_GROW, DELAY_MS);
                }
                break;
        }
    }

}
