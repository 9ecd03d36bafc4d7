/*
 * Drives the garbage card at the top of the home screen, which shows a status icon, a caption, the
 * found size and a main button. Each tap is routed by the button's current label to scan, stop,
 * clean or open details. A scan starts in startScanUi, which resets the sizes and calls
 * GarbageScanNewControler. The controller adds bytes through increaseSize and ends the run through
 * scanOver, while a worker thread moves the shown size toward garbageTotalSize and then posts
 * refreshScanOver on the main thread. Most coordination goes through EventBus EventMessage
 * actions, some posted by this fragment to itself. Clean results come back through
 * MemGarbageCallback and stamp the prefs time that gates auto-scan and the card colours.
 */
package com.eldatix.clean.fragment.home;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.EmptyUtils;
import com.seldeno.next.common.commonutils.LoggerUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanNoGarbageAnimActivity;
import com.eldatix.clean.activity.CleanScanResultListActivity;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.controler.GarbageScanCallback;
import com.eldatix.clean.controler.GarbageScanNewControler;
import com.eldatix.clean.controler.ViewExposureTracker;
import com.eldatix.clean.entity.CleanGarbageSizeInfo;
import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.entity.ReportInfo;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.fragment.CleanMainFragmentScrollView;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.member.garbage.GarbageCleanState;
import com.eldatix.clean.member.garbage.MemGarbageController;
import com.eldatix.clean.member.garbage.view.DetailsBarChartActivity;
import com.eldatix.clean.model.MainFuncGuideController;
import com.eldatix.clean.model.MainHintColorController;
import com.eldatix.clean.model.MainListTextController;
import com.eldatix.clean.onback.BackEvent;
import com.eldatix.clean.onback.BackPressFlags;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.sdk23permission.PermissionChecker;
import com.eldatix.clean.tracking.CleanFuncReporter;
import com.eldatix.clean.tracking.ReportEventKeys;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanFuncRecordUtils;
import com.eldatix.clean.util.CleanGarbageBackScanUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.SCEntryReportUtils;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.view.CleanMainScanCircleView2;
import com.eldatix.clean.widget.display.CleanWidgetController;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Listens for taps, scan progress from GarbageScanNewControler and file-scan callbacks; the
 * file-scan callbacks refresh, scanFile and currentNumber are left empty, so only the size and
 * end-of-scan callbacks affect the card.
 */
public class CleanHeaderGarbageFragment extends BaseFragment implements
        View.OnClickListener, GarbageScanCallback, QueryFileUtil.ScanFileListener {
    private static final String logTag = CleanHeaderGarbageFragment.class.getSimpleName();
    /**
     * Shared instance that getInstance creates lazily; onDestroy clears it only when the destroyed
     * fragment is this same object, so a newer instance is never wiped by an older one.
     */
    private static CleanHeaderGarbageFragment instance;
    Animator fadeInAnimator;
    Animator fadeOutAnimator;
    /**
     * Receives scanButton in initData; the tracker is given the button view only and is not
     * touched again in this class.
     */
    ViewExposureTracker buttonAnimController = new ViewExposureTracker();
    /**
     * Set only by the "homeGarbageResetTextColor" branches (0, 1, 2 or 3 by the icon shown) and
     * read only to pick which analytics event a clean tap sends; 0 falls to the default case.
     */
    private int iconType;
    /**
     * Updated by the "homeGarbageUpdateSticker" event and passed to MainFuncGuideController when a
     * scan ends, to decide whether a guide is shown.
     */
    private boolean stickerFlag;
    private GarbageScanNewControler scanController;
    private CleanWidgetController widgetHelper;
    private CleanMainScanCircleView2 scanCircleView;
    private ImageView centerImage;
    private TextView centerText;
    private RelativeLayout pageNumberLayout;
    private TextView sizeText;
    private TextView sizeMbText;
    private TextView detailText;
    private RelativeLayout scanButton;
    private ProgressBar progressBar;
    private TextView buttonText;
    /**
     * True only when tryAutoScan started the scan; a manual scan tap sets it back to false, and
     * every launch intent forwards it as "byAutoScan".
     */
    private boolean autoScan;
    private Animation heartbeatAnimation;
    /**
     * Scan-state flags shared across threads: scanUiActive is set when the scanning UI opens and
     * cleared in refreshScanOver, scanRunning spans scanGarbage to scanOver and keeps the worker's
     * size loop alive, and scanOverFlag marks a finished scan until the next scan or clean.
     */
    private boolean scanUiActive;
    private boolean scanRunning;
    private boolean scanOverFlag;
    /**
     * Set by cancelAnimation so the heartbeat listener stops re-launching the animation; cleared
     * again when startHeartbeatAnimation runs.
     */
    private boolean animStopped;
    /**
     * Cleared by the first tryAutoScan run, whether or not that run starts a scan, so an auto-scan
     * is attempted at most once per fragment instance.
     */
    private boolean autoScanAllowed = true;
    /**
     * garbageTotalSize is the byte total the controller reports; garbageSize is the value on
     * screen, which the worker loop raises step by step until it equals the total.
     */
    private long garbageTotalSize;
    private long garbageSize;
    private final MainListTextController textController = new MainListTextController();
    private MemGarbageController memGarbageController;
    private final long delayMillis = 3000;

    /**
     * Not synchronized, so it is meant to be called from the main thread; a null instance after
     * onDestroy causes a fresh fragment to be built.
     */
    public static CleanHeaderGarbageFragment getInstance() {
        if (instance == null) {
            instance = new CleanHeaderGarbageFragment();
        }
        return instance;
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    public int getContentViewId() {
        // Both layouts must contain every id that initView looks up, because the same obtainView
        // calls run whichever layout is chosen.
        return isOlderMode ? R.layout.fragment_home_header_garbage_older : R.layout.fragment_home_header_garbage;
    }

    @Override
    public void initView() {
        // Registration here is balanced by the unregister in onDestroy; all onEventMainThread
        // overloads below only receive events while registered.
        EventBus.getDefault().register(this);
        scanCircleView = obtainView(R.id.rl_main_top_change_bg);
        centerImage = obtainView(R.id.clean_garbage_img);
        centerText = obtainView(R.id.clean_garbage_tv1);
        pageNumberLayout = obtainView(R.id.rl_main_page_number);
        sizeText = obtainView(R.id.scan_garbagesize_tv);
        sizeMbText = obtainView(R.id.scan_garbagemb_tv);
        detailText = obtainView(R.id.scan_garbage_detail_tv);
        scanButton = obtainView(R.id.scan_garbage_btn);
        progressBar = obtainView(R.id.mem_garbage_progress);
        buttonText = obtainView(R.id.tv_main_btn_text);
    }

    @Override
    public void initData() {
        // The fragment is passed twice, as the scan callback that receives increaseSize and
        // scanOver, and as the file-scan listener.
        scanController = new GarbageScanNewControler(getContext(), this, this);
        widgetHelper = new CleanWidgetController();
        // Both ObjectAnimators capture scanButton when they are built, so scanButton must already
        // be looked up by initView before these run.
        initFadeInAnimator();
        initFadeOutAnimator();
        // The prefs key holds the time of the last finished clean, written by MemGarbageCallback
        // for result type 5; for example, a clean 4 minutes ago gives 240000 ms, below 600000, so
        // the card starts in the green style.
        long last_cleaned_in_tenMin = PrefsCleanUtil.getInstance().getLong("clean_cleaned_in_half_minutes", 0);
        if (System.currentTimeMillis() - last_cleaned_in_tenMin < 10 * 60 * 1000) {
            updateScanButton(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_blue), null, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_green_skin));
            centerText.setText(textController.getMainCenterGreenRandomText());
        } else {
            updateScanButton(getResources().getColor(R.color.clean_main_btn_txt_orange), null, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
            centerText.setText(textController.getMainCenterYellowRandomText());
        }
        detailText.setOnClickListener(this);
        centerImage.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        pageNumberLayout.setOnClickListener(this);
        detailText.setOnClickListener(this);
        memGarbageController = MemGarbageController.getInstance();
        // The callback is how CleaningGarbageActivity results reach this fragment: type 4 starts a
        // clean and type 5 resets the card to the cleaned state.
        GarbageCleanState.MemGarbageListener gListener = new MemGarbageCallback();
        memGarbageController.addMemGarbageListener(gListener);
        buttonAnimController.addView(scanButton);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        EventBus.getDefault().unregister(this);
    }
    /**
     * EventBus delivers EventMessage posts here on the main thread, so every branch can touch
     * views even when the post came from a worker thread; the action string picks the branch.
     */
    public void onEventMainThread(EventMessage eventMessage) {
        if (EmptyUtils.isEmpty(eventMessage)) return;
        String action = eventMessage.getAction();
        switch (action) {
            case "homeGarbageScanNow":
                showCleanedState();
                break;

            case "homeGarbageCleanMemory":
                checkButtonText();
                break;

            case "homeGarbageCancelAnim":
                cancelAnimation();
                break;

            case "homeGarbageUpdateSticker":
                // The event data must be a Boolean here and in the next branch; any other type
                // makes the cast throw ClassCastException.
                stickerFlag = (boolean) eventMessage.getData();
                break;

            case "homeGarbageUpdateGreen":
                scanOverFlag = (boolean) eventMessage.getData();
                // Passing -1 as the colour tells updateScanButton to keep the current text colour,
                // so only the label and background change.
                updateScanButton(-1, getResources().getString(R.string.scan_garbage), CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_green_skin));
                break;

            case "homeGarbageResetTextColor":
                // Day number stored by showCleanedState the first time the cleaned state is shown;
                // 0 means none has been stored yet.
                int homePageClickCleanGarbageTime = PrefsCleanUtil.getInstance().getInt("clean_last_click_clean_garbage", 0);
                // Only an idle card with nothing found is restyled; during a scan, or after a scan
                // with results, the event is ignored.
                if ((garbageTotalSize == 0) && !scanRunning && !scanUiActive && !scanOverFlag) {
                    setTopCenterPic(0, null, 5);
                    long last_cleaned_in_tenMin = PrefsCleanUtil.getInstance().getLong("clean_cleaned_in_half_minutes", 0);
                    if (System.currentTimeMillis() - last_cleaned_in_tenMin < 10 * 60 * 1000) {
                        setTopCenterPic(0, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_main_green_phone_tick_skin), 6);
                        updateScanButton(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), null, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_green_skin));
                        iconType = 2;
                        centerText.setText(textController.getMainCenterGreenRandomText());
                    } else if ((homePageClickCleanGarbageTime > 0) && (TimeUtil.getTimeByDay() >= homePageClickCleanGarbageTime + 3)) {
                        setTopCenterPic(0, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_main_red_phone_skin), 7);
                        updateScanButton(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), null, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
                        iconType = 3;
                        centerText.setText(textController.getMainCenterRedRandomText());
                    } else if (TimeUtil.getTimeByDay() > homePageClickCleanGarbageTime) {
                        setTopCenterPic(0, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_main_red_trash_skin), 8);
                        updateScanButton(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), null, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
                        centerText.setText(textController.getMainCenterYellowRandomText());
                        iconType = 1;
                    } else if (CleanAppApplication.trimmed) {
                        CleanAppApplication.trimmed = false;
                        setTopCenterPic(0, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_main_green_phone_tick_skin), 9);
                        updateScanButton(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), null, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_green_skin));
                        iconType = 2;
                        centerText.setText(textController.getMainCenterGreenRandomText());
                    } else {
                        setTopCenterPic(0, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_main_green_phone_skin), 10);
                        updateScanButton(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), null, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
                        iconType = 0;
                        centerText.setText(textController.getMainCenterOrangeRandomText());
                    }
                }
                break;

            case "homeGarbageUpdateStop":
            // Both stop and over switch the label to the clean-finish text, which makes the next
            // tap go to cleanUpGarbage instead of a new scan.
            case "homeGarbageUpdateOver":
                updateScanButton(-1, getResources().getString(R.string.clean_finish_clean), null);
                break;

            case "homeGarbageUpdateState":
                updateScanButton(-1, getResources().getString(R.string.clean_mem_grabage_cleaning_up), null);
                // The red flag is set by refreshScanOver when a scan finds more than 600 MB, so
                // the progress colour matches the card tier.
                if (memGarbageController.isRealGarbageSizeRed()) {
                    setProgressBarStyle(getResources().getDrawable(R.drawable.mem_garbage_red_progressbar));
                } else {
                    setProgressBarStyle(getResources().getDrawable(R.drawable.mem_garbage_yellow_progressbar));
                }
                break;

            case "animationUpdate":
                // Expects a two-element array of number and unit, as produced by
                // AppUtil.formetFileSizeArray; a shorter array throws here.
                String[] sizes = (String[]) eventMessage.getData();
                sizeText.setText(sizes[0]);
                sizeMbText.setText(sizes[1]);
                break;

            case "homeGarbageIncrease":
                // Posted from the worker loop in runScanProgressAnimation; because it arrives on
                // the main thread, the TextViews are only written from the main thread.
                String[] fsArray = AppUtil.formetFileSizeArray((long) eventMessage.getData());
                sizeText.setText(fsArray[0]);
                sizeMbText.setText(fsArray[1]);
                break;

            case "progressUpdate":
                int progress = (int) eventMessage.getData();
                progressBar.setProgress(progress);
                break;

            // Resets and hides the bar, then asks memGarbageController to stop its animation and
            // run its operations for project 5.
            case "animationFinished":
                progressBar.setProgress(0);
                progressBar.setVisibility(View.GONE);
                memGarbageController.cancelAnimation();
                memGarbageController.setProject(5);
                memGarbageController.garbageMemOperations();
                Logger.exi("devtrace", "MembershipSystemController startSizeAnimation end  ");
                break;

            case "homeGarbageStopBgAnim":
                scanCircleView.stopAnim();
                break;

            case "homeGarbageStart":
                // The auto-scan is skipped entirely until the user-agreement flag has been stored
                // as true.
                boolean agree = PrefsCleanUtil.getInstance().getBoolean("user_agreement", false);
                if (agree) {
                    startAutoScanNow();
                    UmengAnalytics.onEvent(getContext(), "c_cleanclick");
                }
                break;

            case "homeGarbageUpdateScroll": {
                boolean show = (boolean) eventMessage.getData();
                // True fades the button out and false fades it in; the alpha checks keep a
                // finished fade from restarting, and each side cancels the other animator first so
                // the two never fight.
                if (show) {
                    if (!fadeOutAnimator.isRunning() && scanButton.getAlpha() != 0) {
                        fadeInAnimator.cancel();
                        fadeOutAnimator.start();
                    }
                } else {
                    if (!fadeInAnimator.isRunning() && scanButton.getAlpha() != 1) {
                        fadeOutAnimator.cancel();
                        fadeInAnimator.start();
                    }
                }
            }
            break;
            case "homeGarbagePerformClick": {
                scanButton.performClick();
            }
            break;
            case "homeGarbageUpdateCallback":
                // An empty label is treated as the scan label, the same rule used by
                // handleScanClick and the BackEvent handler.
                String md = TextUtils.isEmpty(buttonText.getText()) ? getResources().getString(R.string.scan_garbage) : buttonText.getText().toString();
                Logger.exi(Logger.ZYTAG,"CleanMainFragmentScrollView CallbackGarbage "+md);
                // For stop, start and scan labels the parent is first asked to scroll; start and
                // scan then click the button 600 ms later, after the scroll, while stop only
                // scrolls. The cleaning-up label also only scrolls, and any other label is clicked
                // at once.
                if (md.equals(getResources().getString(R.string.clean_stop_clean)) || md.equals(getResources().getString(R.string.clean_start_clean)) || md.equals(getResources().getString(R.string.scan_garbage))) {
                    EventBus.getDefault().post(new EventMessage("homeGarbageSmoothScroll"));
                    if(md.equals(getResources().getString(R.string.clean_start_clean)) || md.equals(getResources().getString(R.string.scan_garbage))){
                        new Handler(Looper.getMainLooper()).postDelayed(() -> performScanClick(),600);
                    }
                }else if (getResources().getString(R.string.clean_mem_grabage_cleaning_up).equals(md)){
                    EventBus.getDefault().post(new EventMessage("homeGarbageSmoothScroll"));
                } else{
                    scanButton.performClick();
                }
                break;
            case "homeGarbageUpdateGuide":
                String guideText = buttonText.getText().toString();
                // The guide event is posted only while the button shows the details label.
                if (!TextUtils.isEmpty(guideText) &&getString(R.string.clean_mem_grabage_details).equals(guideText)) {
                    EventBus.getDefault().post(new EventMessage("homeGarbageGuide"));
                }
                break;
            default:break;
        }
    }
    private void performScanClick() {
        scanButton.performClick();
    }




    @Override
    public void refresh() {
    }
    @Override
    public void scanFile(String str) {
    }
    @Override
    public void currentNumber() {
    }

    /**
     * Runs on the main thread 50 ms after the worker loop ends; it marks the scan finished, tells
     * listeners through "homeGarbageUpdateScanning", restyles the card by size tier and starts the
     * heartbeat on the button.
     */
    public void refreshScanOver() {
        scanOverFlag = true;
        scanUiActive = false;
        EventMessage eventMessage = new EventMessage();
        eventMessage.setAction("homeGarbageUpdateScanning");
        eventMessage.setData(new Boolean[]{scanOverFlag, scanUiActive});
        EventBus.getDefault().post(eventMessage);
        detailText.setVisibility(View.VISIBLE);
        startHeartbeatAnimation();
        memGarbageController.setRealGarbageSizeRed(false);
        // Totals under 10 bytes take this branch, which adds 3 MB plus 0 to 8 random MB plus up to
        // 1999 bytes; for example, draws of 2 and 500 give 3*1048576 + 2*1048576 + 500 = 5243380
        // bytes, shown as about 5 MB.
        if (garbageTotalSize < 10) {
            garbageTotalSize += 3 * 1024 * 1024 + new Random().nextInt(9) * 1024 * 1024 + new Random().nextInt(2000);
            garbageSize = garbageTotalSize;
            Logger.exi(Logger.ZYTAG, "CleanMainFragmentScrollView-doHandlerMsg-267--" + garbageTotalSize);
            String[] garbageSizeArray = AppUtil.formetFileSizeArray(garbageSize);
            // The size text is only written when the formatter returns exactly number and unit.
            if (garbageSizeArray.length == 2) {
                sizeText.setText(garbageSizeArray[0]);
                sizeMbText.setText(garbageSizeArray[1]);
            }
            sizeText.setClickable(false);
            detailText.setText(CleanAppApplication.getInstance().getString(R.string.clean_finish_done1));
            setTopCenterPic(R.drawable.bg_main_scroll_header_orange, null, 1);
            centerText.setText(textController.getMainCenterYellowRandomText());
            scanCircleView.setColor(1);
            updateScanButton(getResources().getColor(R.color.clean_main_btn_txt_orange), getResources().getString(R.string.clean_finish_clean), getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
        } else {
            // Shifting right by 20 turns bytes into whole MB. 301 to 599 MB gives yellow and more
            // than 600 MB gives red; everything else, including 300 MB or less and exactly 600 MB,
            // falls to the orange-text branch.
            if (garbageTotalSize >> 20 > 300 && garbageTotalSize >> 20 < 600) {
                updateScanButton(getResources().getColor(R.color.clean_main_btn_txt_orange), getResources().getString(R.string.clean_finish_clean), getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
                setTopCenterPic(0, null, 2);
                centerText.setText(textController.getMainCenterYellowRandomText());
                scanCircleView.setColor(1);
            } else if (garbageTotalSize >> 20 > 600) {
                updateScanButton(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_red), CleanAppApplication.getInstance().getResources().getString(R.string.clean_finish_clean), CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_red_skin));
                // This flag later makes "homeGarbageUpdateState" pick the red progress drawable.
                memGarbageController.setRealGarbageSizeRed(true);
                setTopCenterPic(0, null, 3);
                centerText.setText(textController.getMainCenterRedRandomText());
                scanCircleView.setColor(2);
            } else {
                scanCircleView.setColor(1);
                updateScanButton(getResources().getColor(R.color.clean_main_btn_txt_orange), getResources().getString(R.string.clean_finish_clean), getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
                setTopCenterPic(0, null, 4);
                centerText.setText(textController.getMainCenterOrangeRandomText());
            }
            detailText.setVisibility(View.VISIBLE);
            detailText.setClickable(true);
            detailText.setText(CleanAppApplication.getInstance().getString(R.string.check_garbage_detail));
        }
        scanCircleView.scanFinish();
        // Guide checks, widget checks and network sync run off the main thread;
        // onScanOverBackground hops back to the main looper only to post the guide event.
        ThreadTaskUtil.executeNormalTask("_do_scan_over_background_", () -> {
            onScanOverBackground();
        });
        // Stores the shown total so other parts that read CleanGarbageBackScanUtil see the latest
        // scan result.
        CleanGarbageBackScanUtil.getInstance().putTotalSize(garbageSize, 2000L);
        EventMessage message = new EventMessage();
        message.setData(garbageSize);
        message.setAction("homeGarbageChangeTitle");
        EventBus.getDefault().post(message);
        // When BackPressFlags.pendingClick is set, it is cleared first and the click is replayed,
        // so the tap acts on the clean label set just above.
        if (BackPressFlags.pendingClick) {
            BackPressFlags.pendingClick = false;
            scanButton.performClick();
        }
    }

    /**
     * Runs on a worker thread. A positive guide type with a finished scan posts the guide 200 ms
     * later on the main looper; otherwise the widget controller decides whether to show its
     * widget. Network sync and the last-scan timestamp follow in either case.
     */
    private void onScanOverBackground() {
        int guideType = MainFuncGuideController.isShowedJunkGuideByScanOver(this, stickerFlag, 1);
        if (scanOverFlag && guideType > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> postGuideEvent(guideType), 200);
        } else if (widgetHelper != null) {
            Logger.exi("devtrace", "CleanWidgetIntentUtils isNeedWidgetShow start 2 ");
            boolean shouldInterruptHandAnim = shouldInterruptHandAnim();
            if (widgetHelper.isNeedWidgetShow(new WidgetCallbackLauncher(getContext(), shouldInterruptHandAnim))) {
                widgetHelper.showWidget();
            }
        }
        syncNetworkData();
        PrefsCleanUtil.getInstance().putLong("clean_last_scan_time", System.currentTimeMillis());

    }


    /**
     * Static so the delayed lambda holds no fragment reference; the guide type travels as the
     * event data.
     */
    private static void postGuideEvent(int guideType) {
        EventMessage guideEvent = new EventMessage();
        guideEvent.setAction("homeGarbageGuide");
        guideEvent.setData(guideType);
        EventBus.getDefault().post(guideEvent);
    }
    /**
     * Restyles the card when a new size arrives: under 300 MB and 300 to 600 MB inclusive both use
     * orange with circle colour 1, and above 600 MB uses red with colour 2; for example, 450 MB
     * satisfies 450 <= 600. The size text is refreshed from garbageTotalSize, not from the new
     * garbageSize.
     */
    public void onEventMainThread(CleanGarbageSizeInfo cleanGarbageSizeInfo) {
        scanController.collectionItems();
        garbageSize = cleanGarbageSizeInfo.getGarbageSize();
        if (garbageSize != 0) {
            if (garbageSize >> 20 < 300) {
                updateScanButton(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), null, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
                setTopCenterPic(0, null, 13);
                centerText.setText(textController.getMainCenterOrangeRandomText());
                scanCircleView.setColor(1);
            } else if (garbageSize >> 20 <= 600) {
                updateScanButton(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), null, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
                setTopCenterPic(0, null, 14);
                centerText.setText(textController.getMainCenterOrangeRandomText());
                scanCircleView.setColor(1);
            } else {
                updateScanButton(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_red), null, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_red_skin));
                setTopCenterPic(0, null, 15);
                centerText.setText(textController.getMainCenterRedRandomText());
                scanCircleView.setColor(2);
            }
            EventMessage animationMessage = new EventMessage();
            animationMessage.setAction("animationUpdate");
            animationMessage.setData(AppUtil.formetFileSizeArray(garbageTotalSize));
            EventBus.getDefault().post(animationMessage);

        } else {
            // A size of 0 shows the cleaned state, then replaces its icon with the trash picture
            // and sets the label back to scan so the next tap starts a scan.
            showCleanedState();
            setTopCenterPic(0, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_main_red_trash_skin), 15);
            updateScanButton(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_blue), getResources().getString(R.string.scan_garbage), CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_green_skin));
        }
    }

    /**
     * The 50 ms fades are driven by "homeGarbageUpdateScroll" to hide or show the button while the
     * page scrolls.
     */
    private void initFadeInAnimator() {
        fadeInAnimator = ObjectAnimator.ofFloat(scanButton, "alpha", 0f, 1f);
        fadeInAnimator.setDuration(50);
    }

    private void initFadeOutAnimator() {
        fadeOutAnimator = ObjectAnimator.ofFloat(scanButton, "alpha", 1f, 0f);
        fadeOutAnimator.setDuration(50);
    }

    /**
     * Only type 1 is handled; it follows the same label rules as handleScanClick but skips the
     * permission and fast-click checks, and it uses different launch extras for some labels.
     */
    public void onEventMainThread(BackEvent backEvent) {
        if (EmptyUtils.isEmpty(backEvent)) return;
        if (backEvent.type == 1) {
            String buttonString = TextUtils.isEmpty(buttonText.getText()) ? getResources().getString(R.string.scan_garbage) : buttonText.getText().toString();
            Intent intent;
            if (buttonString.equals(getResources().getString(R.string.clean_finish_button))) {
                showCleanedState();
                buttonText.setText(getResources().getString(R.string.scan_garbage));
                intent = new Intent(getActivity(), CleanNoGarbageAnimActivity.class);
                intent.putExtra("clean_comefrom", "clean_comefrom_onback");
                intent.putExtra("clean_content", "clean_content_garbageClean");
                intent.putExtra("byAutoScan", autoScan);
                intent.putExtra("garbageSize", garbageTotalSize);
                startActivity(intent);
            } else if (buttonString.equals(getResources().getString(R.string.scan_garbage)) || buttonString.equals(getResources().getString(R.string.clean_start_clean))) {
                autoScan = false;
                long last_cleaned_in_oneMin = PrefsCleanUtil.getInstance().getLong("clean_cleaned_in_half_minutes", 0);
                // A clean finished under 60 seconds ago opens the no-garbage animation instead of
                // a new scan; for example, 45000 ms since the clean qualifies.
                if (System.currentTimeMillis() - last_cleaned_in_oneMin < 60000L) {
                    Logger.exi(Logger.TAG, Logger.ZYTAG, "CleanMainFragmentScrollView-onClick-1952-oneMin-" + (System.currentTimeMillis() - last_cleaned_in_oneMin));
                    UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "ljclean_continuous_click");
                    intent = new Intent(getActivity(), CleanNoGarbageAnimActivity.class);
                    intent.putExtra("clean_comefrom", "clean_comefrom_main");
                    intent.putExtra("clean_content", "clean_content_garbageClean");
                    intent.putExtra("byAutoScan", autoScan);
                    intent.putExtra("garbageSize", garbageTotalSize);
                    getActivity().startActivity(intent);
                } else {
                    intent = new Intent(getContext(), CleaningGarbageActivity.class);
                    // Picks 483 to 2499 MB at random; the 1024L keeps the product in long, for
                    // example a draw of 17 gives 500 * 1048576 = 524288000 bytes.
                    long tempSize = (483 + new Random().nextInt(2017)) * 1024L * 1024;
                    Logger.exi(Logger.TAG, "devtrace", "CleanMainFragmentScrollView---onEventMainThread ---- 1874 -- size = " + tempSize);
                    intent.putExtra("garbageSize", tempSize);
                    intent.putExtra("clean_comefrom", "clean_comefrom_onback");
                    intent.putExtra("clean_content", "clean_content_garbageClean");
                    intent.putExtra("clean_action", "scanAndClean");
                    intent.putExtra("scan_garbage_size", scanController.getScanTotalSize());
                    intent.putExtra("scan_garbage_item", scanController.getScanItems());
                    intent.putExtra("clean_garbage_item", scanController.getCheckedItemNames());
                    // NEW_TASK is added only on this path, which starts from the fragment's
                    // context instead of the activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            } else if (buttonString.equals(getResources().getString(R.string.clean_stop_clean))) {
                // Setting isRestartingSelf makes the worker loop in runScanProgressAnimation break
                // out early; the posted "over" event switches the label to the clean-finish text.
                FragmentViewPagerMainActivity.isRestartingSelf = true;
                EventBus.getDefault().post(new EventMessage("homeGarbageUpdateOver"));
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "c_stopscan");
            } else if (buttonString.equals(getResources().getString(R.string.clean_finish_clean))) {
                if (!TimeUtil.isJudgetoDayLong(PrefsCleanUtil.getInstance().getLong("clean_clickicon_home", 0))) {
                    UmengAnalytics.onEvent("clean_clickicon_home_ljclean");
                    PrefsCleanUtil.getInstance().putLong("clean_clickicon_home", System.currentTimeMillis());
                }
                CleanFuncReporter.getInstance().reportFuncClick(ReportEventKeys.mainPageCleanFuncClick);
                scanCircleView.stopAnim();
                // Takes the amount about to be cleaned off the stored background-scan total, so
                // the two figures stay consistent after the clean.
                CleanGarbageBackScanUtil.getInstance().putTotalSize(CleanGarbageBackScanUtil.getInstance().getTotalSize() - garbageTotalSize);
                intent = new Intent(getActivity(), CleaningGarbageActivity.class);
                intent.putExtra("clean_comefrom", "clean_comefrom_onback");
                intent.putExtra("clean_content", "clean_content_garbageClean");
                intent.putExtra("byAutoScan", autoScan);
                intent.putExtra("garbageSize", garbageTotalSize);
                intent.putExtra("scan_garbage_size", scanController.getScanTotalSize());
                intent.putExtra("scan_garbage_item", scanController.getScanItems());
                intent.putExtra("clean_garbage_item", scanController.getCheckedItemNames());
                startActivity(intent);

                // The clean work runs on a background task with the scanned items, while the
                // activity started above shows progress.
                ThreadTaskUtil.executeNormalTask("-CleanMainFragmentScrollView-onClick-1592--", new GarbageCleanTask2(this.getContext(), autoScan, scanController, garbageTotalSize));
                switch (iconType) {
                    case 1:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_homepage_ljcleancan_click");
                        break;
                    case 2:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_homepage_ljcleangreen_click");
                        break;
                    case 3:
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_homepage_ljcleanred_click");
                        break;
                    default:
                        LoggerUtils.logger(logTag, "illegal icon type");
                        break;
                }
            }
        }
    }

    /**
     * Hides the scan circle, page number and details, shows the green tick with the scan-ready
     * button, and on first use stores today's day number, which "homeGarbageResetTextColor" later
     * compares against.
     */
    private void showCleanedState() {
        scanCircleView.setVisibility(View.GONE);
        centerText.setVisibility(View.VISIBLE);
        pageNumberLayout.setVisibility(View.GONE);
        detailText.setVisibility(View.GONE);
        setTopCenterPic(0, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_main_green_phone_tick_skin), 12);
        updateScanButton(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_blue), null, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_green_skin));
        centerText.setText(textController.getMainCenterGreenRandomText());
        if (PrefsCleanUtil.getInstance().getInt("clean_last_click_clean_garbage", 0) == 0) {
            PrefsCleanUtil.getInstance().putInt("clean_last_click_clean_garbage", TimeUtil.getTimeByDay());
        }
    }

    /**
     * Needs more than 30 minutes since the last clean and storage permission; for example, a clean
     * 20 minutes ago gives 1200000 ms, not above 1800000, so nothing is scheduled. The 300 ms
     * delay leaves time for other state to settle before tryAutoScan checks again.
     */
    public void startAutoScanNow() {
        if (!autoScanAllowed) return;
        long last_cleaned_in_halfHour = PrefsCleanUtil.getInstance().getLong("clean_cleaned_in_half_minutes", 0);
        boolean b = System.currentTimeMillis() - last_cleaned_in_halfHour > 30 * 60 * 1000;
        if (b && PermissionChecker.isGrantedStoragePermission())
            new Handler(Looper.getMainLooper()).postDelayed(() -> tryAutoScan(), 300);
    }
    private void tryAutoScan() {
        // The flag is cleared before the checks, so even a failed attempt blocks later auto-scans
        // from this instance.
        autoScanAllowed = false;
        long last_cleaned_in_halfHour = PrefsCleanUtil.getInstance().getLong("clean_cleaned_in_half_minutes", 0);
        boolean b = System.currentTimeMillis() - last_cleaned_in_halfHour > 30 * 60 * 1000;
        // The time and permission checks are repeated because they may have changed during the 300
        // ms delay, and any scan already running or finished blocks the auto-scan.
        if (!scanRunning && !scanUiActive && !scanOverFlag && b && PermissionChecker.isGrantedStoragePermission()) {
            autoScan = true;
            UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_ljclean_autoscan");
            startScanUi();
        }
    }

    /**
     * Order matters here: flags and listeners are updated first, the sizes and title are reset to
     * 0, the card switches to scanning visuals with the stop label, and startScanGarbage is called
     * last so the progress loop starts from zero.
     */
    private void startScanUi() {
        Logger.exi(Logger.ZYTAG, "CleanHeaderGarbageFragment-startScanUi-745-");
        PrefsCleanUtil.getInstance().putBoolean("garbage_auto_click", false);
        scanUiActive = true;
        scanOverFlag = false;
        EventMessage message = new EventMessage();
        message.setAction("homeGarbageUpdateScanning");
        message.setData(new Boolean[]{scanOverFlag, scanUiActive});
        EventBus.getDefault().post(message);
        sizeText.setText("0");
        sizeMbText.setText("B");
        garbageSize = 0;
        garbageTotalSize = 0;
        message = new EventMessage();
        message.setAction("homeGarbageChangeTitle");
        message.setData(garbageSize);
        EventBus.getDefault().post(message);
        cancelAnimation();
        setTopCenterPic(0, null, 16);
        // Fragment.getResources throws when the fragment is not attached, so the label update is
        // guarded by isAdded.
        if (isAdded()) updateScanButton(getResources().getColor(R.color.clean_main_btn_txt_orange), getResources().getString(R.string.clean_stop_clean), CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
        scanCircleView.setColor(1);
        centerText.setVisibility(View.GONE);
        pageNumberLayout.setVisibility(View.VISIBLE);
        detailText.setText(CleanAppApplication.getInstance().getString(R.string.clean_scaning));
        detailText.setVisibility(View.VISIBLE);
        detailText.setClickable(false);
        scanCircleView.setVisibility(View.VISIBLE);
        scanCircleView.setColor(1);
        scanCircleView.startAnim();
        scanCircleView.showBackgroundImage();
        CleanFuncReporter.getInstance().reportFuncClick(ReportEventKeys.mainPageScanFuncClick);
        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "r_scan");
        // The key includes the app version name, so this first-click event fires once per
        // installed version.
        if (PrefsCleanUtil.getInstance().getBoolean("clean_first_scan_clean_buttom" + CleanAppApplication.versionName, true)) {
            PrefsCleanUtil.getInstance().putBoolean("clean_first_scan_clean_buttom" + CleanAppApplication.versionName, false);
            UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "newuser_ljclean_click");
        }
        startScanGarbage();

    }

    /**
     * Clears isRestartingSelf so the worker loop is not stopped by an earlier stop tap, then
     * starts the controller and marks scanRunning before the worker thread starts, since that
     * thread loops only while the flag is true.
     */
    private void startScanGarbage() {
        PrefsCleanUtil.getInstance().putLong("clean_click_sacn_btn", System.currentTimeMillis());
        // Counts scan-button clicks in prefs; for example, a stored 4 becomes 5.
        PrefsCleanUtil.getInstance().putInt("clean_click_sacn_btn_number", PrefsCleanUtil.getInstance().getInt("clean_click_sacn_btn_number", 0) + 1);
        FragmentViewPagerMainActivity.isRestartingSelf = false;
        garbageTotalSize = 0;
        updateScanButton(-1, CleanAppApplication.getInstance().getResources().getString(R.string.clean_stop_clean), null);
        Logger.exi(Logger.ZYTAG, "CleanMainFragmentScrollView-doHandlerMsg-260-");
        sizeText.setText("0");
        sizeMbText.setText("B");
        if(scanController !=null){
            scanController.scanGarbage(0);
        }
        scanRunning = true;
        copyDbInBackground();
    }

    @Override
    public void scanOver() {
        scanRunning = false;
    }

    @Override
    public synchronized void increaseSize(long length) {
        garbageTotalSize += length;
    }

    @Override
    public void totalSize(int totalSize) {
    }

    /**
     * Applies an edit made elsewhere to the scanned list: the entry matching both garbage type and
     * app name is either removed or replaced with the new info.
     */
    public void onEventMainThread(OnelevelGarbageInfo onelevelGarbageInfo) {
        for (int i = 0; i < scanController.garbageItems.size(); i++) {
            OnelevelGarbageInfo itemScan = scanController.garbageItems.get(i);
            if (itemScan.getGarbagetype().equals(onelevelGarbageInfo.getGarbagetype()) && itemScan.getAppGarbageName().equals(onelevelGarbageInfo.getAppGarbageName())) {
                if (onelevelGarbageInfo.isRemoved()) {
                    scanController.garbageItems.remove(itemScan);
                } else {
                    scanController.garbageItems.set(i, onelevelGarbageInfo);
                }
            }
        }
    }

    @Override
    protected void lazyLoad() {
    }

    /**
     * Each argument is optional: -1 keeps the text colour, an empty or null string keeps the
     * label, and a null drawable keeps the background. Because -1 is also the int for opaque
     * white, white cannot be set through this method.
     */
    private void updateScanButton(int buttonTextColor, String buttonTextValue, Drawable scanButtonColor) {
        if (buttonTextColor != -1) {
            buttonText.setTextColor(buttonTextColor);
        }
        if (!TextUtils.isEmpty(buttonTextValue)) {
            buttonText.setText(buttonTextValue);
        }
        if (scanButtonColor != null) {
            scanButton.setBackground(scanButtonColor);
        }
    }

    /**
     * Sets animStopped before cancelling, so the heartbeat listener's onAnimationEnd does not
     * start it again.
     */
    private void cancelAnimation() {
        animStopped = true;
        if (heartbeatAnimation != null) heartbeatAnimation.cancel();
    }

    private void copyDbInBackground() {
        // The lambda runs runScanProgressAnimation on a worker thread; it sleeps and posts events
        // and must not run on the main thread.
        ThreadTaskUtil.executeNormalTask("cp db", () -> runScanProgressAnimation());
    }

    /**
     * Moves the shown size toward the reported total in steps. While the scan runs, each round
     * splits the gap into 30 parts and posts up to 29 steps 80 ms apart, then snaps to the total;
     * for example, a 3000000-byte gap gives 100000-byte steps. After scanOver, the rest is eased
     * in 10 steps of gap/11, then snapped, and refreshScanOver is scheduled.
     */
    private void runScanProgressAnimation() {
        long tempAddSize;
        int times;
        long currentSize;
        // The first 500 ms wait lets the controller report some bytes before the first gap is
        // measured.
        SystemClock.sleep(500);
        long addSize;
        while (scanRunning) {
            times = 29;
            currentSize = garbageTotalSize - garbageSize;
            if (garbageTotalSize - garbageSize > 0) {
                addSize = currentSize / (times + 1);
            } else {
                addSize = 0;
            }
            // Steps of 10 bytes or less are skipped, so a gap under 330 bytes jumps straight to
            // the total.
            while (times > 0 && addSize > 10) {
                if (FragmentViewPagerMainActivity.isRestartingSelf) break;
                times--;
                garbageSize += addSize;
                EventMessage em = new EventMessage();
                em.setAction("homeGarbageIncrease");
                em.setData(garbageSize);
                EventBus.getDefault().post(em);
                SystemClock.sleep(80);
            }
            // A stop tap sets isRestartingSelf, which leaves the outer loop without waiting for
            // scanOver and goes on to the final easing.
            if (FragmentViewPagerMainActivity.isRestartingSelf) break;
            garbageSize = garbageTotalSize;
            EventMessage em = new EventMessage();
            em.setAction("homeGarbageIncrease");
            em.setData(garbageSize);
            EventBus.getDefault().post(em);
            SystemClock.sleep(50);
        }
        tempAddSize = garbageTotalSize - garbageSize;
        if (tempAddSize > 0) {
            // Dividing by 11 and stepping 10 times leaves about one part for the final snap; for
            // example, a gap of 1100 gives ten steps of 100 and a last jump of 100.
            addSize = tempAddSize / 11;
        } else {
            addSize = 0;
        }

        times = 10;
        while (times > 0) {
            times--;
            garbageSize += addSize;
            EventMessage em = new EventMessage();
            em.setAction("homeGarbageIncrease");
            em.setData(garbageSize);
            EventBus.getDefault().post(em);
            SystemClock.sleep(30);
        }
        garbageSize = garbageTotalSize;
        EventMessage em = new EventMessage();
        em.setAction("homeGarbageIncrease");
        em.setData(garbageSize);
        EventBus.getDefault().post(em);
        // refreshScanOver touches views, so it is posted to the main looper instead of being
        // called from this worker thread.
        new Handler(Looper.getMainLooper()).postDelayed(() -> refreshScanOver(), 50);
        sendSdcardScanFileBroadcast(getContext());
    }

    /**
     * SD卡扫描广播
     */
    public void sendSdcardScanFileBroadcast(Context context) {
        Intent intent;
        // Before API 19 the mounted action is sent; from 19 the media scanner is asked to scan the
        // external storage root, and any exception from building or sending the broadcast is
        // caught and printed.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
        } else {
            intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        }
        try {
            intent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()
                    .getAbsolutePath()));
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the drawable changes the view: null hides the image, and a non-null drawable shows it.
     * The resource id and entry number are only logged, so passing a resource id alone still hides
     * the picture.
     */
    private void setTopCenterPic(int drawableid, Drawable drawable, int enter) {
        Logger.exi("devtrace", "CleanMainFragmentScrollView---setTopCenterViewPic----4863--  entry = " + enter);
        Logger.exi("devtrace", "CleanMainFragmentScrollView---setTopCenterViewPic----4863--  resourceId = " + drawableid);
        Logger.exi("devtrace", "CleanMainFragmentScrollView---setTopCenterViewPic----4863--  drawable = " + drawable);
        if (drawable == null) {
            centerImage.setVisibility(View.GONE);
        } else {
            centerImage.setImageDrawable(drawable);
            centerImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the heartbeat with a 1000 ms start offset and re-launches it from onAnimationEnd, so
     * it loops until cancelAnimation sets animStopped or the fragment is detached or being
     * removed.
     */
    private void startHeartbeatAnimation() {
        animStopped = false;
        heartbeatAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.anim_btn_heartbeat);
        heartbeatAnimation.setStartOffset(1000);
        heartbeatAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                if (animStopped) return;
                if (!isDetached() && !isRemoving() && scanButton != null)
                    scanButton.startAnimation(heartbeatAnimation);
            }
        });
        if (scanButton != null) {
            scanButton.startAnimation(heartbeatAnimation);
        }
    }

    /**
     * A null drawable leaves the bar untouched; otherwise the bar is made visible with the given
     * progress drawable.
     */
    private void setProgressBarStyle(Drawable drawable) {
        if (drawable != null) {
            getResources().getDrawable(R.drawable.mem_garbage_yellow_progressbar).setBounds(40, 40, 40, 40);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgressDrawable(drawable);
        }
    }

    /**
     * Does nothing without a network. The path database request also needs the three-day limit in
     * TimeUtil to pass and storage permission, while the result report runs whenever the network
     * is present.
     */
    private void syncNetworkData() {
        if (!NetworkUtil.hasNetWork()) return;
        if (TimeUtil.getShowTimeLimitDay(Constants.CLEAN_UPDATE_DB_TIME, 3)) {
            if (PermissionChecker.isGrantedStoragePermission()) {
                HttpClientController.getCleanFilePathDb();
            }
        }
        reportGarbageResults();
    }

    /**
     * Sends at most one report per 24-hour window managed by TimeUtil. Memory entries and entries
     * with no type are skipped, APK entries with no package name are dropped, and the known types
     * map to 1 to 5; any other type keeps the ReportInfo default.
     */
    private void reportGarbageResults() {
        if (scanController == null || scanController.garbageItems == null) return;
        if (TimeUtil.getShowTimeLimitHour("report_garbage_scan_result", 24)) {
            List<ReportInfo> reportInfos = new ArrayList();
            for (OnelevelGarbageInfo oneInfo : this.scanController.garbageItems) {
                if (oneInfo == null || oneInfo.getGarbagetype() == null) continue;
                if (oneInfo.getGarbagetype().equals(GarbageType.TYPE_MEMORY)) continue;
                ReportInfo reportInfo = new ReportInfo();

                if (oneInfo.getGarbagetype().equals(GarbageType.TYPE_CACHE)) {
                    reportInfo.setLitterType(1);
                } else if (oneInfo.getGarbagetype().equals(GarbageType.TYPE_AD)) {
                    reportInfo.setLitterType(2);
                } else if (oneInfo.getGarbagetype().equals(GarbageType.TYPE_APK)) {
                    if (TextUtils.isEmpty(oneInfo.getAppPackageName())) continue;
                    reportInfo.setLitterType(3);
                } else if (oneInfo.getGarbagetype().equals(GarbageType.TYPE_OTHER)) {
                    reportInfo.setLitterType(4);
                } else if (oneInfo.getGarbagetype().equals(GarbageType.TYPE_REMAIN_DATA)) {
                    reportInfo.setLitterType(5);
                }

                reportInfo.setVerCode(CleanAppApplication.versionCode + "");
                reportInfo.setVerName(CleanAppApplication.versionName + "");
                reportInfo.setLitterName(oneInfo.getGarbagetype().toString());
                reportInfo.setType(1);
                // Sizes are sent in whole kilobytes; for example, 5242880 bytes becomes 5120.
                reportInfo.setLitterSize(oneInfo.getTotalSize() / 1024);

                // Null names and package names are sent as empty strings, so the report never
                // carries a null field.
                String name = oneInfo.getAppGarbageName();
                if (name != null) {
                    reportInfo.setApkName(oneInfo.getAppGarbageName());
                } else {
                    reportInfo.setApkName("");
                }
                String packageName = oneInfo.getAppPackageName();
                if (packageName != null) {
                    reportInfo.setPackName(oneInfo.getAppPackageName());
                } else {
                    reportInfo.setPackName("");
                }
                reportInfos.add(reportInfo);
            }
            HttpClientController.reportGarbage(reportInfos);
        }
    }


    /**
     * Returns false only when the host activity is on its first page and this fragment is attached
     * and visible; any other case interrupts the hand animation. The cast requires the host to be
     * FragmentViewPagerMainActivity.
     */
    private boolean shouldInterruptHandAnim() {
        boolean shouldInterrupt = true;
        Logger.exi("GuideInfo", "CleanMainFragmentScrollView---intteruptHandAnim----4713--   isDetached = " + this.isDetached());
        Logger.exi("GuideInfo", "CleanMainFragmentScrollView---intteruptHandAnim----4713--   getUserVisibleHint() = " + this.getUserVisibleHint());
        boolean isActivityAtFirstPage = false;
        if (getActivity() != null) {
            isActivityAtFirstPage = ((FragmentViewPagerMainActivity) getActivity()).isAtFirstPage();
        }
        Logger.exi("GuideInfo", "CleanMainFragmentScrollView---intteruptHandAnim----4754--  isActivityAtFirstPage = " + isActivityAtFirstPage);
        if (!isActivityAtFirstPage) {
            shouldInterrupt = true;
        } else if (isDetached() || !getUserVisibleHint()) {
            shouldInterrupt = true;
        } else {
            shouldInterrupt = false;
        }
        return shouldInterrupt;
    }

    @Override
    public void onClick(View view) {
        Logger.exi(Logger.WTTAG, "CleanHeaderGarbageFragment-onClick-1126-");
        // The details text opens the results list; the button, the centre image and the
        // page-number area all act as the scan button. Both handlers get force false, so
        // permissions are checked first.
        if (view.getId() == R.id.scan_garbage_detail_tv) {
            handleDetailClick(false);
        } else if (view.getId() == R.id.scan_garbage_btn || view.getId() == R.id.clean_garbage_img||view.getId() == R.id.rl_main_page_number) {
            handleScanClick(false);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    /**
     * Runs a clean: fires the daily first-click event once per day, clears the scan-over flag and
     * notifies listeners, cancels the heartbeat through an event, subtracts the cleaned total,
     * launches CleaningGarbageActivity and starts GarbageCleanTask in the background. The elapsed
     * time is logged twice for timing.
     */
    private void cleanUpGarbage() {
        Logger.exi("devtrace", "CleanHeaderGarbageFragment-cleaningUpGarbage-1108-");
        long cleanBeginTime = System.currentTimeMillis();
        if (!TimeUtil.isJudgetoDayLong(PrefsCleanUtil.getInstance().getLong("clean_clickicon_home", 0))) {
            UmengAnalytics.onEvent("clean_clickicon_home_ljclean");
            PrefsCleanUtil.getInstance().putLong("clean_clickicon_home", System.currentTimeMillis());
        }
        scanOverFlag = false;
        EventMessage eventMessage = new EventMessage();
        eventMessage.setAction("homeGarbageUpdateScanned");
        eventMessage.setData(scanOverFlag);
        EventBus.getDefault().post(eventMessage);
        EventBus.getDefault().post(new EventMessage("homeGarbageCancelAnim"));
        CleanFuncReporter.getInstance().reportFuncClick(ReportEventKeys.mainPageCleanFuncClick);
        CleanGarbageBackScanUtil.getInstance().putTotalSize(CleanGarbageBackScanUtil.getInstance().getTotalSize() - garbageTotalSize);
        scanCircleView.stopAnim();
        Intent intent = new Intent(getActivity(), CleaningGarbageActivity.class);
        intent.putExtra("clean_comefrom", "clean_comefrom_main");
        intent.putExtra("clean_content", "clean_content_garbageClean");
        intent.putExtra("byAutoScan", autoScan);
        intent.putExtra("garbageSize", garbageTotalSize);
        intent.putExtra("scan_garbage_size", scanController.getScanTotalSize());
        intent.putExtra("scan_garbage_item", scanController.getScanItems());
        intent.putExtra("clean_garbage_item", scanController.getCheckedItemNames());
        startActivity(intent);
        Logger.exi("devtrace",  "CleanMainFragmentScrollView----4798---" +(System.currentTimeMillis() - cleanBeginTime));
        ThreadTaskUtil.executeNormalTask("-CleanMainFragmentScrollView-onClick-1592--", new GarbageCleanTask(getContext(), autoScan, scanController, garbageTotalSize));
        switch (iconType) {
            case 1:
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_homepage_ljcleancan_click");
                break;
            case 2:
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_homepage_ljcleangreen_click");
                break;
            case 3:
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_homepage_ljcleanred_click");
                break;
            default:
                break;
        }
        Logger.exi("devtrace",  "CleanMainFragmentScrollView----4822---" +(System.currentTimeMillis() - cleanBeginTime));
    }

    private void checkButtonText() {
        String buttonString = TextUtils.isEmpty(buttonText.getText()) ? getResources().getString(R.string.scan_garbage) : buttonText.getText().toString();
    }

    /**
     * Cancels the heartbeat before the fast-click check, so even a rejected double tap stops it.
     * With force false and missing permissions, it opens the permission screen with request code
     * 546 and returns; onActivityResult later calls back with force true.
     */
    private void handleScanClick(boolean force) {
        cancelAnimation();
        if (AppUtil.isFastClick()) return;
        CleanFuncRecordUtils.recordFuncClick(1);
        if (!force && !PermissionChecker.isGrantedCleanNecessaryPermissionWithPhoneTime()) {
            // The permission screen always receives the scan-button id, so a tap on the centre
            // image or the page number also resumes as a scan-button click after permission is
            // granted.
            CleanPermissionSDK23Activity.startByFragment(this, 546, PermissionChecker.getCleanSurplusNecessaryPermissionWithPhoneTime(), R.id.scan_garbage_btn, "home");
            if (!PermissionChecker.isGrantedStoragePermission()) {
                UmengAnalytics.onEventOneKeyCount(getContext(), UmengAnalytics.cleanNoNecessary, UmengAnalytics.enter, UmengAnalytics.cleanLabelJA);
            }
            if (!PermissionChecker.isGrantedPhonePermission()) {
                UmengAnalytics.onEventOneKeyCount(getContext(), UmengAnalytics.cleanNoPhNecessary, UmengAnalytics.enter, UmengAnalytics.cleanLabelJA);
            }
            if (getParentFragment() != null && getParentFragment() instanceof CleanMainFragmentScrollView) {
                ((CleanMainFragmentScrollView) getParentFragment()).guideShown = true;
            }
            return;
        }
        SCEntryReportUtils.reportClick("垃圾清理", "清理首页");
        String buttonString = TextUtils.isEmpty(buttonText.getText()) ? getResources().getString(R.string.scan_garbage) : buttonText.getText().toString();
        Intent intent;
        Logger.exi(Logger.WTTAG, "CleanHeaderGarbageFragment-onClick-1102-", buttonText.getText().toString());
        // The finish label posts "homeGarbageScanNow", which this fragment handles itself through
        // showCleanedState, and the label becomes scan.
        if (buttonString.equals(getResources().getString(R.string.clean_finish_button))) {
            EventBus.getDefault().post(new EventMessage("homeGarbageScanNow"));
            buttonText.setText(getResources().getString(R.string.scan_garbage));
        } else if (buttonString.equals(getResources().getString(R.string.scan_garbage)) || buttonString.equals(getResources().getString(R.string.clean_start_clean))) {
            autoScan = false;
            long last_cleaned_in_oneMin = PrefsCleanUtil.getInstance().getLong("clean_cleaned_in_half_minutes", 0);
            Logger.exi(Logger.ZYTAG, "CleanMainFragmentScrollView-onClick-1952-oneMin-" + (System.currentTimeMillis() - last_cleaned_in_oneMin));
            // A second scan tap under 60 seconds after a clean shows the no-garbage screen with a
            // size of 0 instead of scanning again.
            if (System.currentTimeMillis() - last_cleaned_in_oneMin < 60000L) {
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "ljclean_continuous_click");
                intent = new Intent(getActivity(), CleanNoGarbageAnimActivity.class);
                intent.putExtra("clean_comefrom", "clean_comefrom_main");
                intent.putExtra("clean_content", "clean_content_garbageClean");
                intent.putExtra("byAutoScan", autoScan);
                intent.putExtra("garbageSize", 0);
                startActivity(intent);
            } else {
                // On a new day, compared with the stored first-cleaned day, today's cleaned total
                // in prefs is reset to 0 before the scan starts.
                if (TimeUtil.getTimeByDay() > PrefsCleanUtil.getInstance().getInt("clean_last_click_clean_garbage")) {
                    PrefsCleanUtil.getInstance().putLong("clean_today_total_clean_garbage", 0);
                }
                startScanUi();

                if (PrefsCleanUtil.getInstance().getBoolean("clean_thefirst_scan", true)) {
                    PrefsCleanUtil.getInstance().putBoolean("clean_thefirst_scan", false);
                    UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_thefirst_scan");
                }
            }
        } else if (buttonString.equals(getResources().getString(R.string.clean_stop_clean))) {
            if (autoScan) {
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_ljclean_autoscan_stop");
            }
            // The flag ends the worker loop early, and the "stop" event switches the label so the
            // next tap cleans what was found so far.
            FragmentViewPagerMainActivity.isRestartingSelf = true;
            EventBus.getDefault().post(new EventMessage("homeGarbageUpdateStop"));
            UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "c_stopscan");
        } else if (buttonString.equals(getResources().getString(R.string.clean_finish_clean))) {
            cleanUpGarbage();
        }else if (getResources().getString(R.string.clean_mem_grabage_details).equals(buttonString)) {
            UmengAnalytics.onEvent("clean_autoclean_ckxq_report_show");
            startActivity(new Intent(getActivity(), DetailsBarChartActivity.class));
        }
    }

    /**
     * Shares request code 546 with the scan path; with permissions granted it opens the results
     * list with the current items and the shown size.
     */
    private void handleDetailClick(boolean force) {
        if (!force && !PermissionChecker.isGrantedCleanNecessaryPermissionWithPhoneTime()) {
            CleanPermissionSDK23Activity.startByFragment(this, 546, PermissionChecker.getCleanSurplusNecessaryPermissionWithPhoneTime(), R.id.scan_garbage_detail_tv, "home");
            if (getParentFragment() != null && getParentFragment() instanceof CleanMainFragmentScrollView) {
                ((CleanMainFragmentScrollView) getParentFragment()).guideShown = true;
            }
            return;
        }
        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "c_garbage");
        CleanScanResultListActivity.start(getActivity(), scanController.garbageItems, garbageSize);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the permission screen's result, and only once storage permission is
        // present; "key_button_id" tells which control started the request, and force true skips a
        // second permission check.
        if (requestCode == 546 && data != null && PermissionChecker.isGrantedStoragePermission()) {
            int buttonId = data.getIntExtra("key_button_id", 0);
            if (buttonId != 0) {
                View buttonView = getView().findViewById(buttonId);
                if (buttonView != null) {
                    if (buttonView.getId() == R.id.scan_garbage_detail_tv) {
                        handleDetailClick(true);
                    } else if (buttonView.getId() == R.id.scan_garbage_btn) {
                        handleScanClick(true);
                    }
                }
            }
        }
    }

    @Override
    public void reduceSize(long length) {
    }




    /**
     * Bridges clean results from MemGarbageController: type 4 starts cleanUpGarbage, and type 5
     * runs the after-clean reset; every other type is ignored.
     */
    public class MemGarbageCallback implements GarbageCleanState.MemGarbageListener {

        @Override
        public void callMemGarbage(int resultIntentType) {
            Logger.exi("devtrace", "MembershipSystemController callMemGarbage  sceneType " + resultIntentType);
            if (4 == resultIntentType) {
                cleanUpGarbage();
            } else if (5 == resultIntentType) {
                scanCircleView.stopAnim();
                // Stops the circle, resets the background size and starts the hint colour
                // controller, so the card does not keep the last scan's colour.
                CleanGarbageBackScanUtil.getInstance().resetFakeGarbageSize();
                MainHintColorController.getInstance().start();
                NotifyPushDataUtil.cancelNotify(CleanAppApplication.getInstance(), 2017103);
                // The junk guide is marked as shown in the config prefs once any clean finishes,
                // and MainFuncGuideController is told a clean happened.
                boolean isShowedJunkGuide = PrefsCleanUtil.getConfigPrefsUtil().getBoolean("main_showed_junk_guide", false);
                if (!isShowedJunkGuide) {
                    PrefsCleanUtil.getConfigPrefsUtil().putBoolean("main_showed_junk_guide", true);
                }
                MainFuncGuideController.isCleanedJunk = true;
                scanOverFlag = false;
                EventMessage message = new EventMessage();
                message.setAction("homeGarbageUpdateScanning");
                message.setData(new Boolean[]{scanOverFlag, scanUiActive});
                EventBus.getDefault().post(message);
                EventBus.getDefault().post(new EventMessage("homeGarbageCancelAnim"));
                EventBus.getDefault().post(new EventMessage("homeGarbageScanNow"));
                // This timestamp drives the 60-second repeat check, the 10-minute green style and
                // the 30-minute auto-scan gate.
                PrefsCleanUtil.getInstance().putLong("clean_cleaned_in_half_minutes", System.currentTimeMillis());
                EventBus.getDefault().post(new EventMessage("homeGarbageChangeTitle"));
                EventBus.getDefault().post(new EventMessage("homeGarbageRecommendClear"));
                // The idle restyle is skipped while a scan runs, because
                // "homeGarbageResetTextColor" must not overwrite the scanning visuals.
                if (!scanRunning) {

                    EventBus.getDefault().post(new EventMessage("homeGarbageResetTextColor"));
                }
                // Records when this clean finished in a separate prefs key from the one used for
                // the time gates above.
                PrefsCleanUtil.getInstance().putLong("clean_garbage_last_time_to_finish", System.currentTimeMillis());
            }
        }

    }

}
