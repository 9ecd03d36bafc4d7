/*
 * Runs a guide screen that scans storage for junk, animates the found size as it grows, and then
 * starts the cleaning screen. The scanner's increaseSize callback adds to targetSize. A worker
 * thread running runScanAnimation moves displayedSize toward that value and sends formatted values
 * through ActivityHandler to the main thread. Scanning ends when the scanner stops, when the user
 * taps stop, or when the 14 second timeout fires. The last two set the shared interrupt flag in
 * FragmentViewPagerMainActivity, which every loop checks. Each exit path posts refreshScanOver,
 * which picks the result colours. A tap after that sends the scan results to
 * CleaningGarbageActivity.
 */
package com.eldatix.clean.activity;

import scan.GarbageScanner;
import scan.ScanOverListener;

import com.eldatix.clean.umeng.UmengAnalytics;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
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
import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.entity.PageCallBackInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanGarbageBackScanUtil;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.SCEntryReportUtils;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.view.CleanMainScanCircleView3;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import event.EventKeys;
import event.EventParams;
import event.EventReporter;

/**
 * Activity whose views may only be touched on the main thread, while its two size counters are
 * written from scanner callbacks and a worker thread.
 */
public class CleanGarbageFunGuideActivity extends BaseActivity {
    /**
     * Message codes for doHandlerMsg. MSG_UPDATE_SIZE carries a formatted String[] in obj, and
     * MSG_INTERRUPT_SCAN is the delayed scan timeout.
     */
    private static final int MSG_UPDATE_SIZE = 1;
    private static final int MSG_INTERRUPT_SCAN = 2;
    /**
     * Size now on screen, in bytes. Only runScanAnimation advances it, and refreshScanOver may
     * overwrite it.
     */
    private long displayedSize = 0;
    Animation pulseAnimation;
    /**
     * Total bytes reported by the scanner. It is volatile so the animation thread sees new
     * additions without taking the lock.
     */
    private volatile long targetSize = 0;
    TextView percentText;
    TextView unitText;
    TextView sizeText;
    private CleanMainScanCircleView3 scanCircleView;
    private TextView garbageSizeText;
    private TextView garbageUnitText;
    ActivityHandler workHandler;
    private TextView scanNoticeText;
    private TextView buttonText;
    /**
     * Static, so every instance shares it. loadMemoryInfo overwrites it and availableMemory before
     * reading them.
     */
    static long totalMemory = 1;
    static long availableMemory;
    /**
     * Of all the listener methods, only increaseSize acts. The rest have empty bodies, so progress
     * reaches the screen only through targetSize.
     */
    private GarbageScanner garbageScanner = new GarbageScanner(new ScanOverListener() {
        @Override
        public void scanOver() {
        }
    }, new QueryFileUtil.ScanFileListener() {
        @Override
        public void scanFile(String path) {
        }

        @Override
        public void currentNumber() {
        }

        @Override
        public void totalSize(int allFileSize) {
        }

        @Override
        public void increaseSize(GarbageType type, long increaseSize) {
            // After an interrupt, further additions are dropped, so the value the loops snap to
            // stays fixed.
            if (FragmentViewPagerMainActivity.getIsInterrupt()) {
                return;
            }
            // += on a volatile field is a separate read and write. The lock keeps concurrent
            // callbacks from losing each other's increments.
            synchronized (CleanGarbageFunGuideActivity.this) {
                targetSize += increaseSize;
            }
        }

        @Override
        public void reduceSize(long reduceSize) {
        }
    });
    private View rootLayout;
    private LinearLayout adButtonLayout;
    private ImageView adButtonImage;
    private AnimationDrawable gestureDrawable;
    /**
     * These two codes alternate every FRAME_DELAY_MS (300 ms) to move the ad button up and down.
     */
    private static final int MSG_AD_FRAME_ONE = 0x101;
    private static final int MSG_AD_FRAME_TWO = 0x102;
    private static final long FRAME_DELAY_MS = 300;

    /**
     * Turns off the entry transition and makes the status bar transparent with light content
     * before handing back the layout id.
     */
    @Override
    public int getContentViewId() {
        overridePendingTransition(0, 0);
        setStatusBarColor(com.seldeno.next.R.color.transparent);
        setStatusBarDark(false);
        return R.layout.activity_guide_fun_garbage;
    }

    @Override
    public void initViewAndData() {
        // The handler must exist before any work starts, because loadMemoryInfo, updateSizeDisplay
        // and the timeout all post through it.
        workHandler = new ActivityHandler(this);
        EventBus.getDefault().register(this);

        percentText = (TextView) findViewById(R.id.tv_per_num);
        sizeText = (TextView) findViewById(R.id.tv_size_num);
        scanCircleView = (CleanMainScanCircleView3) findViewById(R.id.rl_main_top_change_bg);
        garbageSizeText = (TextView) findViewById(R.id.scan_garbagesize_tv);
        garbageUnitText = (TextView) findViewById(R.id.scan_garbagemb_tv);
        scanNoticeText = (TextView) findViewById(R.id.scaning_notice);
        buttonText = (TextView) findViewById(R.id.tv_btn_text);
        unitText = (TextView) findViewById(R.id.tv_size_unit);
        rootLayout = findViewById(R.id.rl_layout);

        findViewById(com.seldeno.next.R.id.iv_close).setOnClickListener(this::onCloseClick);

        scanCircleView.setOnClickListener(this::onScanCircleClick);

        buttonText.setOnClickListener(this::onButtonClick);

        UmengAnalytics.onEvent("clean_kpguide_garbageclean_show");

        // Posting to the decor view queues the memory load and scan behind the work already
        // waiting on the main thread, so they start after this method and the first layout pass.
        getWindow().getDecorView().post(this::startGuideFlow);

        adButtonLayout = (LinearLayout) obtainView(R.id.ad_button_layout);
        adButtonImage = (ImageView) obtainView(com.seldeno.next.R.id.iv_ad_btn);
        ImageView ivGesture = (ImageView) obtainView(R.id.iv_gesture_smooth);
        ivGesture.setImageResource(R.drawable.icon_ad_4style_smooth_anim_list);
        // The gesture animation starts only if the resource is an AnimationDrawable. Otherwise
        // gestureDrawable stays null and onDestroy skips stopping it.
        if (ivGesture.getDrawable() instanceof AnimationDrawable) {
            gestureDrawable = (AnimationDrawable) ivGesture.getDrawable();
            gestureDrawable.start();
        }
        ivGesture.setVisibility(View.VISIBLE);

        // 启动按钮动画
        workHandler.sendEmptyMessage(MSG_AD_FRAME_ONE);
    }

    private void startGuideFlow() {
        // The memory query runs on its own worker thread, so it runs alongside the scan.
        loadMemoryAsync();
        startScan();

        SCEntryReportUtils.reportShow("垃圾清理", AppUtil.getString(R.string.splash_funcation_guide_entry));
    }

    private void loadMemoryAsync() {
        ThreadTaskUtil.executeNormalTask("get memory", this::loadMemoryInfo);
    }

    /**
     * Runs on a worker thread. It uses external storage when that is available and internal
     * storage otherwise. Used space is total minus available. For example, with 64 GiB total and
     * 16 GiB free, 48 GiB is used, and 48*100/64 gives 75 percent, with integer division dropping
     * any fraction.
     */
    private void loadMemoryInfo() {
        boolean externalAvlable = AppUtil.externalMemoryAvailable();
        if (externalAvlable) {
            totalMemory = AppUtil.getTotalExternalMemorySize();
            availableMemory = AppUtil.getAvailableExternalMemorySize();
        } else {
            totalMemory = AppUtil.getTotalInternalMemorySize();
            availableMemory = AppUtil.getAvailableInternalMemorySize();
        }
        long used = totalMemory - availableMemory;
        int percent = (int) ((used * 100) / totalMemory);
        String[] result = AppUtil.formetSizeThreeNumberWithUnit(used);
        // The view updates are posted to the main-thread handler because this method runs off the
        // UI thread.
        workHandler.post(() -> showMemoryUsage(percent, result));
    }

    private void showMemoryUsage(int percent, String[] result) {
        percentText.setText(String.valueOf(percent));
        sizeText.setText(result[0]);
        unitText.setText(result[1]);
    }

    /**
     * Resets both counters and the shared interrupt flag before scanning. A flag left true by an
     * earlier screen would make the animation thread stop at once.
     */
    private void startScan() {
        garbageSizeText.setText("0");
        garbageUnitText.setText("B");
        displayedSize = 0L;
        targetSize = 0L;
        rootLayout.setBackgroundResource(R.drawable.bg_ffba7f_to_ff994a);
        scanCircleView.startAnim(true);
        scanCircleView.showBackgroundImage(R.drawable.clean_garbage_guide_center_pic_yellow);
        scanNoticeText.setText(CleanAppApplication.getInstance().getString(R.string.clean_scaning));
        applyResultStyle(0, AppUtil.getString(R.string.clean_stop_clean));
        PrefsCleanUtil.getInstance().putLong("clean_click_sacn_btn", System.currentTimeMillis());
        FragmentViewPagerMainActivity.setIsInterrupt(false);
        if (garbageScanner != null) {
            garbageScanner.scanGarbage(0);
        }
        // 启动扫描数字更新线程
        startScanTask();
        // 14 秒后强制结束扫描
        workHandler.sendEmptyMessageDelayed(MSG_INTERRUPT_SCAN, 14 * 1000);
    }

    private void startScanTask() {
        ThreadTaskUtil.executeNormalTask("cp db", this::runScanAnimation);
    }

    /**
     * Runs on a worker thread. Each outer pass reads targetSize once and, if the gap is large,
     * steps a thirtieth of it up to 29 times at 80 ms. For example, from 0 toward 3000 the step is
     * 100, so the display climbs to 2900 and then jumps to 3000. A gap below 330 gives a step of
     * 10 or less, which skips stepping and jumps straight there. The 500 ms pause comes before the
     * first isScaning check. If scanning has already ended by then, only the final catch-up below
     * runs.
     */
    private void runScanAnimation() {
        SystemClock.sleep(500);
        while (garbageScanner != null && garbageScanner.isScaning()) {
            long step = 0;
            long target = targetSize;
            long diff = target - displayedSize;
            if (diff > 0) {
                step = diff / 30;
            }
            int loop = 29;
            while (loop > 0) {
                // The step stays fixed within a pass, even if targetSize grows meanwhile. New
                // growth is picked up on the next outer pass.
                if (step > 10) {
                    // Each interrupt exit snaps to targetSize, shows it, and schedules
                    // refreshScanOver 50 ms later. This also happens on the normal exit, so every
                    // path ends in exactly one refreshScanOver call.
                    if (FragmentViewPagerMainActivity.getIsInterrupt()) {
                        displayedSize = targetSize;
                        updateSizeDisplay(displayedSize);
                        if (workHandler != null) {
                            workHandler.postDelayed(this::refreshScanOver, 50);
                        }
                        return;
                    }
                    loop--;
                    displayedSize = displayedSize + step;
                    updateSizeDisplay(displayedSize);
                    SystemClock.sleep(80);
                } else {
                    break;
                }
            }

            if (FragmentViewPagerMainActivity.getIsInterrupt()) {
                displayedSize = targetSize;
                updateSizeDisplay(displayedSize);
                if (workHandler != null) {
                    workHandler.postDelayed(this::refreshScanOver, 50);
                }
                return;
            }
            // Jumps to the snapshot taken at the start of this pass, not to the live targetSize,
            // which may already be higher.
            displayedSize = target;
            updateSizeDisplay(target);

            SystemClock.sleep(50);
        }

        // Final catch-up after the scanner stops. The code takes ten steps of one eleventh of the
        // remaining gap at 30 ms each, then snaps. For example, a gap of 1100 gives ten steps of
        // 100, and the last 100 comes from the snap.
        long diff = targetSize - displayedSize;
        long step = 0;
        if (diff > 0) {
            step = diff / 11;
        }

        int loop = 10;
        while (loop > 0) {
            if (FragmentViewPagerMainActivity.getIsInterrupt()) {
                displayedSize = targetSize;
                updateSizeDisplay(displayedSize);
                if (workHandler != null) {
                    workHandler.postDelayed(this::refreshScanOver, 50);
                }
                return;
            }
            loop--;
            displayedSize = displayedSize + step;
            updateSizeDisplay(displayedSize);
            SystemClock.sleep(30);
        }
        displayedSize = targetSize;
        updateSizeDisplay(displayedSize);
        if (workHandler != null) {
            workHandler.postDelayed(this::refreshScanOver, 50);
        }
    }

    /**
     * Runs on the main thread through the handler. It clears the interrupt flag so the next scan
     * starts fresh, then styles the result from the final targetSize.
     */
    public void refreshScanOver() {
        FragmentViewPagerMainActivity.setIsInterrupt(false);
        if (targetSize < 10) {
            // Below 10 bytes, the total becomes 3,145,728 bytes plus 0 to 8 MiB plus 0 to 1999
            // bytes. For example, 0 + 3,145,728 + 4*1,048,576 + 500 = 7,340,532. displayedSize is
            // set too, so the stored total matches.
            displayedSize = targetSize = targetSize + 3072 * 1024 + new Random().nextInt(9) * 1024 * 1024 + (new Random().nextInt(2000));
            applyResultStyle(0, AppUtil.getString(R.string.clean_finish_clean));
        } else {
            // Shifting right by 20 gives whole MiB. For example, 700,000,000 >> 20 = 667, which
            // takes the red branch. Only values above 600 change the style. Exactly 600, and
            // anything up to it, keeps style 0.
            long mb = targetSize >> 20;
            if (mb > 300 && mb < 600) {
                applyResultStyle(0, AppUtil.getString(R.string.clean_finish_clean));
            } else if (mb > 600) {
                rootLayout.setBackgroundResource(R.drawable.bg_ff7768_to_fe4b37);
                scanCircleView.showBackgroundImage(R.drawable.clean_garbage_guide_center_pic_red);
                applyResultStyle(1, AppUtil.getString(R.string.clean_finish_clean));
            } else {
                applyResultStyle(0, AppUtil.getString(R.string.clean_finish_clean));
            }
        }
        scanCircleView.scanFinish();
        scanNoticeText.setText("扫描已完成");
        // Stores the final displayed figure in CleanGarbageBackScanUtil. handleCleanClick later
        // subtracts targetSize from this stored total.
        CleanGarbageBackScanUtil.getInstance().putTotalSize(displayedSize, 2 * 1000);
    }

    /**
     * Called from the worker thread. The number and unit are formatted here, then sent as a
     * message for doHandlerMsg to apply on the main thread. Index 0 holds the number and index 1
     * the unit.
     */
    private void updateSizeDisplay(long size) {
        if (getActivity() != null) {
            if (workHandler != null) {
                Message msg = workHandler.obtainMessage();
                msg.what = MSG_UPDATE_SIZE;
                msg.obj = AppUtil.formetSizeThreeNumberWithUnit(size);
                workHandler.sendMessage(msg);
            }
        }
    }

    /**
     * clickType 0 comes from the button and 1 from the scan circle, and it only picks the
     * analytics event. During a scan, a tap only sets the interrupt flag, and the animation thread
     * then finishes and shows the result. After the scan, a tap reports statistics and moves to
     * the cleaning screen.
     */
    private void handleCleanClick(int clickType) {
        if (AppUtil.isFastClick()) {
            return;
        }
        if (garbageScanner != null) {
            if (garbageScanner.isScaning()) {
                UmengAnalytics.onEvent("clean_kpguide_garbageclean_stop_button_click");
                FragmentViewPagerMainActivity.setIsInterrupt(true);
            } else {
                SCEntryReportUtils.reportClick("垃圾清理", AppUtil.getString(R.string.splash_funcation_guide_entry),"");

                if (clickType == 0) {
                    UmengAnalytics.onEvent("clean_kpguide_garbageclean_button_click");
                } else if (clickType == 1) {
                    UmengAnalytics.onEvent("clean_kpguide_garbageclean_animation_click");
                }

                try {
                    // The set keeps one label per junk category, however many entries share it.
                    // APK entries count only when they have a package name.
                    Set<String> cleanContentSet = new HashSet<>();
                    if (garbageScanner != null) {
                        if (garbageScanner.garbageList != null) {
                            for (int i = 0; i < garbageScanner.garbageList.size(); i++) {
                                OnelevelGarbageInfo onelevelGarbageInfo = garbageScanner.garbageList.get(i);
                                if (onelevelGarbageInfo.getGarbagetype().equals(GarbageType.TYPE_CACHE)) {
                                    cleanContentSet.add("缓存垃圾");
                                } else if (onelevelGarbageInfo.getGarbagetype().equals(GarbageType.TYPE_AD)) {
                                    cleanContentSet.add("广告垃圾");
                                } else if (onelevelGarbageInfo.getGarbagetype().equals(GarbageType.TYPE_APK)) {
                                    if (!TextUtils.isEmpty(garbageScanner.garbageList.get(i).getPackageName())) {
                                        cleanContentSet.add(AppUtil.getString(R.string.clean_garbage_apk));
                                    }
                                } else if (garbageScanner.garbageList.get(i).getGarbagetype().equals(GarbageType.TYPE_OTHER)) {
                                    cleanContentSet.add("其他垃圾");
                                } else if (garbageScanner.garbageList.get(i).getGarbagetype().equals(GarbageType.TYPE_REMAIN_DATA)) {
                                    cleanContentSet.add(AppUtil.getString(R.string.clean_remain_data));
                                } else if (garbageScanner.garbageList.get(i).getGarbagetype().equals(GarbageType.TYPE_MEMORY)) {
                                    cleanContentSet.add(AppUtil.getString(R.string.clean_garbage_memory));
                                }
                            }
                        }
                    }
                    // HAS_GARBAGE is true for any non-zero targetSize, including a total raised by
                    // refreshScanOver.
                    EventReporter.onEvent(EventReporter.CLEAN_CLICK, new EventParams()
                            .put(EventKeys.FUNCTION_NAME, "垃圾清理")
                            .put(EventKeys.ENTRY_SOURCE, AppUtil.getString(R.string.splash_funcation_guide_entry))
                            .put(EventKeys.HAS_GARBAGE, targetSize == 0 ? false : true)
                            .put(EventKeys.GARBAGE_SIZE, AppUtil.formatScFileSize(targetSize))
                            .put(EventKeys.CLEAN_CONTENT, cleanContentSet));
                } catch (Exception e) {
                    // statistics failures must not block cleaning
                }

                PrefsCleanUtil mSpUtilsCleanTime = PrefsCleanUtil.getInstance();
                long clickkgl = mSpUtilsCleanTime.getLong("clean_clickicon_home", 0);
                // Fires the daily-home event only when the stored timestamp fails
                // isJudgetoDayLong, then stores the current time.
                if (!TimeUtil.isJudgetoDayLong(clickkgl)) {
                    UmengAnalytics.onEvent("clean_clickicon_home_ljclean");
                    mSpUtilsCleanTime.putLong("clean_clickicon_home", System.currentTimeMillis());
                }

                // Removes this scan's bytes from the shared running total that refreshScanOver
                // stored.
                CleanGarbageBackScanUtil.getInstance().putTotalSize(CleanGarbageBackScanUtil.getInstance().getTotalSize() - targetSize);
                scanCircleView.stopAnim();
                Intent intentGarbage = new Intent(getActivity(), CleaningGarbageActivity.class);
                intentGarbage.putExtra("clean_comefrom", "clean_comefrom_main");
                intentGarbage.putExtra("clean_content", "clean_content_garbageClean");
                intentGarbage.putExtra("byAutoScan", false);
                // Passes the final byte count and the scanner's totals, items and checked item
                // names, so the cleaning screen can work without scanning again.
                intentGarbage.putExtra("garbageSize", targetSize);
                intentGarbage.putExtra("scan_garbage_size", garbageScanner.getScanTotalSize());
                intentGarbage.putExtra("scan_garbage_item", garbageScanner.getScanItems());
                intentGarbage.putExtra("clean_garbage_item", garbageScanner.getCheckedItemNames());
                startActivity(intentGarbage);
                // Finishing removes the guide, so the user does not return to it. The back key is
                // blocked here anyway.
                finish();
            }
        }
    }

    /**
     * Type 0 applies the orange palette and any other type the red one. An empty str changes only
     * the colours and keeps the current button label.
     */
    private void applyResultStyle(int type, String str) {
        if (type == 0) {
            buttonText.setTextColor(AppUtil.getColor(R.color.color_984700));
            garbageSizeText.setTextColor(AppUtil.getColor(R.color.color_ff7f0f));
            garbageUnitText.setTextColor(AppUtil.getColor(R.color.color_ff7f0f));
            scanNoticeText.setTextColor(AppUtil.getColor(R.color.color_ff7f0f));
        } else {
            buttonText.setTextColor(AppUtil.getColor(R.color.color_b51808));
            garbageSizeText.setTextColor(AppUtil.getColor(R.color.color_f8513f));
            garbageUnitText.setTextColor(AppUtil.getColor(R.color.color_f8513f));
            scanNoticeText.setTextColor(AppUtil.getColor(R.color.color_f8513f));
        }

        if (!TextUtils.isEmpty(str)) {
            buttonText.setText(str);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initViewAndData. After this, the scanner is released and
        // its listeners cleared, so no more callbacks reach targetSize.
        EventBus.getDefault().unregister(this);
        if (pulseAnimation != null) {
            pulseAnimation.cancel();
        }
        if (garbageScanner != null) {
            garbageScanner.release();
            garbageScanner.clearListener();
        }
        if (gestureDrawable != null) {
            gestureDrawable.stop();
            gestureDrawable = null;
        }
        super.onDestroy();
    }

    private void onCloseClick(View v) {
        finish();
    }

    /**
     * Gives the registered subscriber an event method for PageCallBackInfo. The body ignores the
     * events.
     */
    public void onEventMainThread(PageCallBackInfo info) {
    }

    /**
     * Holds the activity only weakly, so delayed messages such as the timeout and the button
     * frames do not keep a destroyed activity alive. Messages that arrive after it is collected
     * are dropped.
     */
    private static class ActivityHandler extends Handler {

        private WeakReference<CleanGarbageFunGuideActivity> activityRef;

        ActivityHandler(CleanGarbageFunGuideActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                CleanGarbageFunGuideActivity act = activityRef.get();
                act.doHandlerMsg(msg);
            }
        }
    }

    /**
     * Always runs on the main thread, so it is the one place where worker-thread results reach the
     * views.
     */
    private void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case MSG_UPDATE_SIZE:
                String[] results = (String[]) msg.obj;
                garbageSizeText.setText(results[0]);
                garbageUnitText.setText(results[1]);
                break;
            // Sets only the flag. The animation thread notices it on its next check and does the
            // snapping and result display.
            case MSG_INTERRUPT_SCAN:
                FragmentViewPagerMainActivity.setIsInterrupt(true);
                break;
            // Frame one shows one image at a 19dp top margin, and frame two shows the other at
            // 14dp. The button jumps 5dp every 300 ms. Each frame schedules the other, so a null
            // field on either side ends the loop.
            case MSG_AD_FRAME_ONE:
                if (adButtonImage != null && adButtonLayout != null && workHandler != null) {
                    adButtonImage.setImageResource(R.drawable.icon_clean_ad_4style_button_22);
                    ViewGroup.MarginLayoutParams lp1 = (ViewGroup.MarginLayoutParams) adButtonLayout.getLayoutParams();
                    lp1.topMargin = DisplayUtil.dip2px(CleanGarbageFunGuideActivity.this, 19);
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lp1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    adButtonLayout.setLayoutParams(lp1);
                    adButtonLayout.requestLayout();

                    workHandler.sendEmptyMessageDelayed(MSG_AD_FRAME_TWO, FRAME_DELAY_MS);
                }
                break;
            case MSG_AD_FRAME_TWO:
                if (adButtonImage != null && adButtonLayout != null && workHandler != null) {
                    adButtonImage.setImageResource(R.drawable.icon_clean_ad_4style_button_21);
                    ViewGroup.MarginLayoutParams lp2 = (ViewGroup.MarginLayoutParams) adButtonLayout.getLayoutParams();
                    lp2.topMargin = DisplayUtil.dip2px(CleanGarbageFunGuideActivity.this, 14);
                    lp2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lp2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    adButtonLayout.setLayoutParams(lp2);
                    adButtonLayout.requestLayout();
                    workHandler.sendEmptyMessageDelayed(MSG_AD_FRAME_ONE, FRAME_DELAY_MS);
                }
                break;
        }
    }

    /**
     * Builds a scale from 0.9 to 1.1 around the view's centre, 800 ms per half cycle, reversing
     * forever. The animation is kept in a field so onDestroy can cancel it.
     */
    private void startPulseAnimation(View view) {
        if (view == null) return;

        pulseAnimation = new ScaleAnimation(
                0.9f, 1.1f,  // 宽度缩放范围
                0.9f, 1.1f,  // 高度缩放范围
                Animation.RELATIVE_TO_SELF, 0.5f, // 缩放中心点X
                Animation.RELATIVE_TO_SELF, 0.5f  // 缩放中心点Y
        );
        pulseAnimation.setDuration(800);
        pulseAnimation.setInterpolator(new AccelerateInterpolator());

        pulseAnimation.setRepeatMode(Animation.REVERSE);
        pulseAnimation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(pulseAnimation);
    }

    /**
     * Consumes the back key. The only ways out are the close icon and the move to the cleaning
     * screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onScanCircleClick(View v) {
        handleCleanClick(1);
    }

    private void onButtonClick(View v) {
        handleCleanClick(0);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
