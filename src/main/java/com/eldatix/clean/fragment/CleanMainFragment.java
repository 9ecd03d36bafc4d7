/*
 * Runs the cleaner home screen: a zoomable list whose header holds a scan button, a live
 * garbage-size readout with wave and bubble animations, and an idle or finished panel. A tap on
 * the button is routed by the button's current text, which also serves as the screen state. A scan
 * starts with GarbageCleaner.copyDbFile. Its copyDbFileComplete and scanOver callbacks, and the
 * size increments from the scan file listener, become MSG_ codes that handleInfoMessage turns into
 * view changes. A 30 ms loop animates the button until scanFinished or the shared
 * FragmentViewPagerMainActivity.initialized flag ends it. EventBus events from other screens
 * update the readout, category selections and finished panel, and after a scan the cleaner
 * database refresh and the result report run as background tasks.
 */
package com.eldatix.clean.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldatix.clean.cleaner.CleanCallback;
import com.eldatix.clean.cleaner.GarbageCleaner;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanAppMarketActivity;
import com.eldatix.clean.activity.CleanScanResultListActivity;
import com.eldatix.clean.activity.CleanSettingsActivity;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.adapter.MainFragmentAdapter;
import com.eldatix.clean.analytics.AnalyticsHelper;
import com.eldatix.clean.entity.CleanAdInfo;
import com.eldatix.clean.entity.CleanFilePathDbInfo;
import com.eldatix.clean.entity.CleanGarbageSizeInfo;
import com.eldatix.clean.entity.FreeMomeryInfo;
import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.entity.MainItemInfo;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.entity.ReportInfo;
import com.eldatix.clean.entity.UrlAdInfo;
import com.eldatix.toutiao.pojo.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.MD5Util;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.SimpleCryp;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.util.ViewUtil;
import com.eldatix.clean.view.AnimDownloadProgressButton;
import com.eldatix.clean.view.BubbleLayout;
import com.eldatix.clean.view.PullToZoomListView;
import com.eldatix.clean.view.WaveView;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 清理首页
 *
 */
public class CleanMainFragment extends BaseFragment implements View.OnClickListener,CleanCallback {

    /**
     * view
     */
    private View topBarView;
    private RelativeLayout settingLayout,scanLayout;
    private RelativeLayout marketLayout;
    private ImageView marketIcon;
    private BubbleLayout bubbleLayout;
    private PullToZoomListView listView;
    private RelativeLayout scanShowLayout,cleanDownShowLayout;
    private TextView garbageSizeText, garbageUnitText, garbageFreeText, garbageTitleText, garbageDetailText;
    private AnimDownloadProgressButton scanButton;
    /**
     * Built in initView and rebuilt in startScanGarbage if null. Its garbageList is read by the
     * details launcher, the category event handler and the report task.
     */
    public  GarbageCleaner cleanManager;
    private MainFragmentAdapter adapter;
    /**
     * activity
     */
    private Activity  activity;
    /**
     * 控件
     */
    private View rippleView1,rippleView2;
    /**
     * long
     */
    public static long totalMemory;
    /**
     * Static, so the values outlive a single fragment instance; totalMemory above is the divisor
     * in countRunningMemory.
     */
    public static long runningMemory;
    /**
     * garbageSize is the total found so far and drives the readout and the clean-all intent.
     * cleanGarbageSize gets the same increments but also shrinks in reduceSize, and it is the
     * value handed to the details screen.
     */
    private long runningPercent=0L,garbageSize,cleanGarbageSize;

    /**
     * 布尔
     */
    private boolean scanRequested = false;
    /**
     * Set by the stop tap. In increaseSize, once more than 5 MiB has been found, it raises the
     * shared initialized flag, and that flag ends the progress loop.
     */
    private boolean scanStopped = false;
    /**
     * Set by MSG_SCAN_OVER to end the progress loop. The loop's final branch resets it to false so
     * the next scan starts with it cleared.
     */
    private boolean scanFinished = false;
    /**
     * contentReady is set in getContentViewId. dataLoaded is set the first time lazyLoad passes
     * its guard, so that guard lets lazyLoad through at most once.
     */
    private boolean dataLoaded,contentReady;

    /**
     * ad
     */
    private CleanAdInfo topAdInfo,bottomAdInfo;


    /**
     * waveView
     */
    private WaveView waveView;
    /**
     * ImageView
     */
    private ImageView garbageImage;

    /**
     * msg
     */
    private final int MSG_SPARE = 19;
    /**
     * Codes switched on in handleInfoMessage: a size increment from the file listener, the end of
     * the scan, and the end of the database copy.
     */
    private final int MSG_INCREASE_SIZE = 20;
    private final int MSG_SCAN_OVER = 21;
    private final int MSG_COPY_OVER = 22;

    /**
     * bean
     */
    private int btnProgress = 0;
    private MainItemInfo mainItem = new MainItemInfo();


    /**
     * Timestamps used only to log how long each stage took, measured from getContentViewId.
     */
    long startTime=0,scanStartTime=0,scanEndTime=0,copyOverTime=0,copyDbFileTime=0 , initDataTime = 0; //时间段计算


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void handleInfoMessage(Message msg) {
        // The three cases are the steps of one scan: copy finished (start the animations and the
        // task), repeated increments (update the readout), then scan over (show results and start
        // the follow-up background work).
        switch (msg.what) {
            case MSG_COPY_OVER:
                // Database copy done. The readout and both progress values go back to 0 B and 0,
                // the wave and bubble animations start, GarbageCleaner.doingTask(0) begins the
                // scan, and the button switches to state 1.
                copyOverTime=System.currentTimeMillis();
                Logger.e(Logger.TAG, "fix", "---MSG_COPYOVER 111-copyover-->"+(copyOverTime-copyDbFileTime));
                garbageSizeText.setText("0");
                garbageUnitText.setText("B");
                waveView.setVisibility(View.VISIBLE);
                waveView.setProgress(0);
                scanButton.setProgress(0);
                setBtnProgress(0);
                waveView.startPlay(70);
                bubbleLayout.startPlay(165, waveView, 1);
                cleanManager.doingTask(0);
                scanButton.setState(1);
                // Cleared before the loop starts; a scanFinished left over from an earlier scan
                // would end the loop on its first tick.
                scanFinished = false;
                updateProgressLoop();
                break;
            case MSG_SCAN_OVER:
                Logger.e(Logger.TAG, "fix", "---MSG_SCANOVER --->");
                // Clearing the shared flag and setting scanFinished makes the loop's next tick
                // take its final branch, which shows the clean-all text at 100.
                FragmentViewPagerMainActivity.initialized=false;
                scanFinished = true;
                waveView.setNeedToStop(true);
                // If nothing was found, the scanning panel stays up without the details link.
                // Otherwise the details link appears, so the user can open the per-category list.
                if (garbageSize == 0) {
                    scanShowLayout.setVisibility(View.VISIBLE);
                    bubbleLayout.setVisibility(View.VISIBLE);
                    cleanDownShowLayout.setVisibility(View.GONE);
                    garbageDetailText.setVisibility(View.GONE);
                    bubbleLayout.stopPlay();
                } else {
                    garbageDetailText.setVisibility(View.VISIBLE);
                    bubbleLayout.stopPlay();
                }
                startRippleAnimation();
                // The database refresh runs only when TimeUtil.getShowTimeLimitDay allows it for
                // CLEAN_UPDATE_DB_TIME with a limit of 3. The report runs after every scan and
                // applies its own 24-hour limit.
                if(TimeUtil.getShowTimeLimitDay(Constants.CLEAN_UPDATE_DB_TIME, 3)){
                    updateCleanDb();
                }

                reportScanResult();
                break;
            case MSG_INCREASE_SIZE:
                long addedSize = (long) msg.obj;
                // A zero increment counts as 600 bytes, so each report still moves the readout.
                // Both totals receive the same amount.
                if(addedSize==0){
                    addedSize=600l;
                }
                garbageSize+=addedSize;
                cleanGarbageSize = cleanGarbageSize+addedSize;
                scanFinished = false;
                String GarbageSize = AppUtil.formetFileSize(garbageSize, false);
                String formetSize ="";
                // The unit suffix is split off the formatted text. For example, if formetFileSize
                // returned "12.5MB", the last two characters are dropped, giving "12.5" with unit
                // "MB". A string with no KB, MB or GB loses one character, read as "B".
                if(garbageSize != 0){
                    if(GarbageSize.contains("GB")){
                        formetSize = GarbageSize.substring(0, GarbageSize.length() - 2);
                        garbageUnitText.setText("GB");
                    }else if(GarbageSize.contains("MB")){
                        formetSize = GarbageSize.substring(0, GarbageSize.length() - 2);
                        garbageUnitText.setText("MB");
                    }else if(GarbageSize.contains("KB")){
                        formetSize = GarbageSize.substring(0, GarbageSize.length() - 2);
                        garbageUnitText.setText("KB");
                    }else{
                        formetSize = GarbageSize.substring(0, GarbageSize.length() - 1);
                        garbageUnitText.setText("B");
                    }
                }else{
                    formetSize = GarbageSize.substring(0, GarbageSize.length() - 1);
                    garbageUnitText.setText("B");
                }
                garbageSizeText.setText(formetSize);
                Logger.e(Logger.TAG, "fix", "---MSG_INCREASE cleanGarbageSize-出来没-->" + cleanGarbageSize);
                break;

        }
    }

    @Override
    public void onStop() {
        // Resets the zoomed header and stops the bubbles whenever the screen leaves view, so
        // neither keeps running in the background.
        listView.resetScaleView();
        bubbleLayout.stopPlay();
        super.onStop();
    }

    @Override
    public int getContentViewId() {
        // EventBus registration is here, paired with unregister in onDestroy. contentReady tells
        // lazyLoad that the layout id has been handed out.
        startTime=System.currentTimeMillis();
        EventBus.getDefault().register(this);
        contentReady = true;
        return R.layout.fragment_clean_fragment;
    }

    @Override
    public void initView() {
        topBarView = obtainView(R.id.include_topbarView);

        settingLayout = (RelativeLayout) obtainView(R.id.rl_setting);
        settingLayout.setOnClickListener(this);

        listView = (PullToZoomListView) obtainView(R.id.pull_lv);
        bubbleLayout = (BubbleLayout) obtainView(R.id.bubble_view);

        marketLayout = (RelativeLayout) obtainView(R.id.rl_market);
        marketIcon = (ImageView) obtainView(R.id.cleanapp_iv_market);
        // The market entry shows only when the "clean_main_marketicon_switch" preference is true;
        // by default it is hidden.
        if (PrefsCleanUtil.getInstance().getBoolean("clean_main_marketicon_switch", false)) {
            marketLayout.setVisibility(View.VISIBLE);
        } else {
            marketLayout.setVisibility(View.GONE);
        }
        marketLayout.setOnClickListener(this);

        cleanDownShowLayout = (RelativeLayout) obtainView(R.id.clean_gabage_down_show_rlyt);
        scanShowLayout = (RelativeLayout) obtainView(R.id.scan_gabage_show_rlyt);

        garbageFreeText = (TextView) obtainView(R.id.clean_garbage_tv2);
        garbageTitleText = (TextView) obtainView(R.id.clean_garbage_tv1);
        garbageImage = (ImageView) obtainView(R.id.clean_garbage_img);
        waveView = (WaveView) obtainView(R.id.wave_view);

        garbageSizeText = (TextView) obtainView(R.id.scan_garbagesize_tv);
        garbageUnitText = (TextView) obtainView(R.id.scan_garbagemb_tv);
        garbageDetailText = (TextView) obtainView(R.id.scan_garbage_detail_tv);

        scanLayout = (RelativeLayout) obtainView(R.id.scan_gabage_rlyt);
        rippleView1 = obtainView(R.id.iv_optimization_ripple1);
        rippleView2 = obtainView(R.id.iv_optimization_ripple2);
        scanButton = (AnimDownloadProgressButton) obtainView(R.id.scan_garbage_btn);
        // The thin asset font is applied only to the large size number.
        Typeface tf = Typeface.createFromAsset(CleanAppApplication.getInstance().getAssets(), "fonts/HelveticaLT-Thin.ttf");
        garbageSizeText.setTypeface(tf);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        bubbleLayout.setVisibility(View.VISIBLE);
        setupListView();
        //初始化清理管理类
        cleanManager = new GarbageCleaner(getActivity(), this);
        cleanManager.getMemoryInfo();

        // Opens on the idle panel with the scan text; the scanning panel, bubbles and wave stay
        // hidden until a scan starts.
        showInitialState();

        scanButton.setCurrentText(getResources().getString(R.string.scan_garbage));
    }

    @Override
    public void initData() {
        bindClickListeners();

        // Loads the market icon from the entry AppUtil.getUrl returns for this key. Without an
        // entry or icon, the layout's own image stays.
        UrlAdInfo.ApkListBean maininfo = AppUtil.getUrl("9388B8938F89302E980CAC7ECBC7629");
        if (maininfo != null && maininfo.getIcon()!=null){
            ImageHelper.displayImage(marketIcon,maininfo .getIcon(),R.drawable.clean_main_market_icon,getActivity());
        }
        // Fills the two ad fields that countRunningMemory passes to the adapter.
        loadAdCache();
        // The adapter is created only while the fragment is attached. If it stays null,
        // countRunningMemory skips the adapter update.
        if (isAdded()) {
            adapter = new MainFragmentAdapter(getActivity());
            listView.setAdapter(adapter);
            initDataTime = System.currentTimeMillis();
            Logger.e(Logger.TAG, "fix", "---initData --->" + (initDataTime-startTime) );
        }

    }


    @Override
    protected void lazyLoad() {
        // Runs only when the layout exists, the page is visible and this has not run before. At
        // present it only marks the data as loaded.
        if (!contentReady || !isVisible || dataLoaded) {
            return;
        }


        dataLoaded = true;

    }
    /***
     * 设置listview参数
     */
    private void setupListView() {
        listView.setHideHeader(false);
        listView.setParallax(true);
        listView.setZoomEnabled(true);//布尔。listview是否必允许缩放
        listView.setScaleView(scanLayout);//view。Listview整体高度伸缩控件

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
         int mScreenHeight=dm.heightPixels;
        int mScreenWidth = dm.widthPixels;  // 屏幕宽度（像素）
        AbsListView.LayoutParams lp = null;
        Logger.e(Logger.TAG, "fresh", "qj=---CleanMainFragment--initData--mScreenHeight->" + mScreenHeight);

        // The header height is the screen width / 14 times a factor, and the button text size
        // grows with the screen height. For example, 1080x1920 gives text 43 and a header of
        // 1080/14*11.2 = 864 px; 720x1280 gives 30 and 586 px; 480x854 gives 18 and 411 px.
        if(mScreenHeight > 1280){
            if(mScreenHeight >= 2392){
                scanButton.setTextSize(49);
            }else{
                scanButton.setTextSize(43);
            }
            lp = new AbsListView.LayoutParams(mScreenWidth, (int) ((mScreenWidth / 14f * 11.2f)));
        }else if(mScreenHeight == 1280){
            lp = new AbsListView.LayoutParams(mScreenWidth, (int) ((mScreenWidth / 14f * 11.4f)));
            scanButton.setTextSize(30);
        }
        else if(mScreenHeight < 1280 && mScreenHeight > 854){
            lp = new AbsListView.LayoutParams(mScreenWidth, (int) ((mScreenWidth / 14f * 12f)));
            scanButton.setTextSize(25);
        }
        else if(mScreenHeight <= 854 ){
            lp = new AbsListView.LayoutParams(mScreenWidth, (int) ((mScreenWidth / 14f * 12f)));
            scanButton.setTextSize(18);
        }

        // The four branches cover every height, so lp is always set here.
        listView.setHeaderLayoutParams(lp);
    }

    private void bindClickListeners() {
        ViewUtil.setOnClickListener(this, garbageDetailText, scanButton);
    }


    /**
     * 开始扫面
     */
    private void startScanGarbage() {
        // Rebuilds the cleaner if it was lost, and asks for memory info again so the memory
        // callbacks fire for the new instance.
        if(cleanManager == null){
            cleanManager = new GarbageCleaner(getActivity(), this);
            cleanManager.getMemoryInfo();
        }
        // The listener is registered before the copy starts, so increments from the scan reach the
        // message handler.
        QueryFileUtil.scanFileListener =scanFileListener;
        scanStartTime=System.currentTimeMillis();
        Logger.d(Logger.TAG, "fix", "----startScanGarbage------>" + (scanStartTime-startTime) );

        // The scan itself starts only when copyDbFileComplete posts MSG_COPY_OVER. getstorageInfo
        // follows right away, so scanEndTime measures just these two calls.
        cleanManager.copyDbFile();

        cleanManager.getstorageInfo();
        scanEndTime=System.currentTimeMillis();
        Logger.d(Logger.TAG, "fix", "----startScanGarbage--end---->" + (scanEndTime-scanStartTime) );
    }

    /**
     * 每30毫秒推进一次按钮进度，直到扫描结束或被停止
     */
    private void updateProgressLoop() {
        // Each 30 ms tick adds 1 while btnProgress is at most 90, and shows btnProgress + 1 on the
        // button. From 0, it reaches 91 after 91 ticks, about 2.7 s, and then holds there until
        // the scan ends.
        animHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The loop keeps going only while neither the shared initialized flag nor
                // scanFinished is set; either one sends it to the final branch.
                if (getBtnProgress() <= 90 && !FragmentViewPagerMainActivity.initialized  && !scanFinished) {
                    setBtnProgress(getBtnProgress() + 1);
                    scanButton.setProgress(getBtnProgress() + 1);
                    scanButton.setCurrentText(CleanAppApplication.getInstance().getResources().getString(R.string.clean_stop_clean));
                    animHandler.postDelayed(this, 30);
                } else if (getBtnProgress() > 90 && !FragmentViewPagerMainActivity.initialized  && !scanFinished) {
                    scanButton.setProgress(getBtnProgress());
                    scanButton.setCurrentText(CleanAppApplication.getInstance().getResources().getString(R.string.clean_stop_clean));
                    animHandler.postDelayed(this, 30);
                } else {
                    // Final state: the button shows the clean-all text at 100, which is the text
                    // onClick uses to start cleaning. scanFinished is reset for the next scan.
                    scanFinished = false;
                    scanButton.setCurrentText(CleanAppApplication.getInstance().getResources().getString(R.string.clean_finish_clean));
                    scanButton.setProgress(100);
                    animHandler.removeCallbacks(this);
                }
            }
        }, 30);
    }

    /**
     * greenrobot EventBus calls onEventMainThread handlers on the main thread. An empty size
     * string leaves the screen unchanged.
     */
    public void onEventMainThread(final FreeMomeryInfo info) {
        if (!TextUtils.isEmpty(info.getGarbageSize())) {
            Logger.d(Logger.TAG, "fix", "--onEventMainThread--FreeMomeryInfo-内存加速清理不影响主页状态-->");
            // This timestamp is what the rescan branch of onClick checks. A scan tap within 10 s
            // of it shows the finished panel instead of scanning.
            PrefsCleanUtil.getInstance().putLong(Constants.EXIT_TIME, System.currentTimeMillis());
            /**
             * 按钮切换
             */
            stopRippleAnimation();
            scanButton.setCurrentText(getResources().getString(R.string.clean_finish_button));

            scanShowLayout.setVisibility(View.GONE);
            bubbleLayout.setVisibility(View.GONE);
            waveView.setVisibility(View.GONE);
            garbageImage.setImageResource(R.drawable.clean_garbage_finish_done_icon);
            garbageTitleText.setText(getResources().getString(R.string.clean_garbage_phone_clean));
            cleanDownShowLayout.setVisibility(View.VISIBLE);
            garbageFreeText.setVisibility(View.VISIBLE);
            garbageFreeText.setText(getResources().getString(R.string.free_garbage_memory) + info.getGarbageSize());
        }

    }

    /**
     * Sent when the details screen changes the selection. The readout follows the new total, and
     * garbageSize is overwritten so the clean-all intent carries the selected size.
     */
    public void onEventMainThread(CleanGarbageSizeInfo info) {
        Logger.d(Logger.TAG, "fix", "--onEventMainThread--CleanGarbageSizeInfo-查看详情页面垃圾大小联动控制-->");
        String s = AppUtil.formetFileSize(info.getGarbageSize(), false);
        garbageSize = info.getGarbageSize();
        String formetSize = s;
        if(garbageSize != 0){
            if(s.contains("GB")){
                formetSize = s.substring(0, s.length() - 2);
                garbageUnitText.setText("GB");
            }else if(s.contains("MB")){
                formetSize = s.substring(0, s.length() - 2);
                garbageUnitText.setText("MB");
            }else if(s.contains("KB")){
                formetSize = s.substring(0, s.length() - 2);
                garbageUnitText.setText("KB");
            }else{
                formetSize = s.substring(0, s.length() - 1);
                garbageUnitText.setText("B");
            }
        }else{
            // A zero total returns to the idle panel and scan text. Because formetSize starts as
            // s, the full formatted string is shown in this case.
            showInitialState();
            scanButton.setCurrentText(getResources().getString(R.string.scan_garbage));
        }
        garbageSizeText.setText(formetSize);

    }

    /**
     * 对各分类的垃圾点击时进行更新
     */
    public void onEventMainThread(OnelevelGarbageInfo info) {
        Logger.d(Logger.TAG, "fix", "--onEventMainThread--OnelevelGarbageInfo-查看详情页面垃圾大小联动控制-->");
        // Every list entry whose type and app name both match gets the event's checked state and
        // sub-items; the entry's own type and name are dereferenced, so they need to be non-null.
        for (int i = 0; i < cleanManager.garbageList.size(); i++) {
            if (cleanManager.garbageList.get(i).getGarbagetype().equals(info.getGarbagetype())
                    && cleanManager.garbageList.get(i).getAppGarbageName().equals(info.getAppGarbageName())
                    ) {
                cleanManager.garbageList.get(i).setAllchecked(info.isAllchecked());
                cleanManager.garbageList.get(i).setSubGarbages(info.getSubGarbages());
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void showTotalMemory(long e) {
        // Stored first, as the divisor for countRunningMemory.
        totalMemory = e;
    }

    @Override
    public void countRunningMemory(long f) {
        runningMemory = f;
        // Integer percent: with a total of 4,000,000,000 and 1,000,000,000 running, the result is
        // 25. Values under 1 % round down to 0.
        runningPercent = 100 * f /totalMemory;

        if (runningPercent != 0) {
            if (getActivity() != null) {
                // The adapter update is posted with runOnUiThread, so it runs on the UI thread
                // whichever thread called back.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter != null)
                            adapter.getNumberAndAD(runningPercent, topAdInfo,bottomAdInfo);
                    }
                });
            }
        } else {
            // A zero percent is not shown; memory info is requested again, which leads to a fresh
            // call to this method.
            cleanManager.getMemoryInfo();
        }
    }

    @Override
    public void showTotalStorage(long e) {
    }

    @Override
    public void countUseStorage(long g) {
    }

    @Override
    public void copyDbFileComplete() {
        // If the fragment is detached, the completion is dropped and MSG_COPY_OVER never starts
        // the scan.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    copyDbFileTime=System.currentTimeMillis();
                    Logger.d(Logger.TAG, "fix", "----copyDbFileComplete--copyDbFileComplete---->" + (copyDbFileTime-scanStartTime) );
                    handler.sendEmptyMessage(MSG_COPY_OVER);
                }
            });
        }
    }

    @Override
    public void scanOver() {
        if (getActivity() != null) {
            // The media-scan broadcast is sent first. MSG_SCAN_OVER is then posted 100 ms later.
            sendSdcardScanFileBroadcast(getActivity());
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessageDelayed(MSG_SCAN_OVER, 100);
                }
            });

        }
    }

    @Override
    public void cleanOver() {
    }

    @Override
    public void interuptClean(Long savedSpace) {

    }

    /**
     * 通知系统重新扫描外部存储
     * @param context
     */
    public void sendSdcardScanFileBroadcast(Context context) {
        Intent scanIntent;
        // Below API 19 a media-mounted intent is sent; from API 19 a scan-file intent is sent.
        // Both carry the external storage root as a file: URI.
        if (Build.VERSION.SDK_INT < 19) {
            scanIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
        } else {
            scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        }
        scanIntent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath()));
        context.sendBroadcast(scanIntent);
    }

    /**
     * Idle panel: shows the done panel with icon 2 and title 1, and hides the scanning views and
     * the freed-size line.
     */
    private  void showInitialState() {
        scanShowLayout.setVisibility(View.GONE);
        bubbleLayout.setVisibility(View.GONE);
        waveView.setVisibility(View.GONE);
        cleanDownShowLayout.setVisibility(View.VISIBLE);
        garbageImage.setImageResource(R.drawable.clean_garbage_finish_done_icon2);
        garbageTitleText.setText(getResources().getString(R.string.clean_garbage_phone_clean1));
        garbageFreeText.setVisibility(View.GONE);
    }

    /**
     * Same panel as the memory-boost event shows, but without the freed-size line, and with the
     * finished-button text, so the next tap goes back to idle.
     */
    private void showCleanFinishedState() {

        scanButton.setCurrentText(getResources().getString(R.string.clean_finish_button));
        scanShowLayout.setVisibility(View.GONE);
        bubbleLayout.setVisibility(View.GONE);
        waveView.setVisibility(View.GONE);
        garbageImage.setImageResource(R.drawable.clean_garbage_finish_done_icon);
        garbageTitleText.setText(getResources().getString(R.string.clean_garbage_phone_clean));
        cleanDownShowLayout.setVisibility(View.VISIBLE);
        garbageFreeText.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        // Taps on the settings and market entries and the details link just launch screens. The
        // scan button is a state machine keyed on its own text.
        switch (v.getId()) {
            case R.id.rl_setting:
                startActivity(new Intent(getActivity(), CleanSettingsActivity.class));
                break;
            case R.id.rl_market:
                AnalyticsHelper.onEvent(getActivity(), "clean_main_top_market_click");
                startActivity(new Intent(getActivity(), CleanAppMarketActivity.class));
                break;
            case R.id.scan_garbage_detail_tv:
                AnalyticsHelper.onEvent(getActivity(), "c_garbage");
                Intent intent = new Intent( getActivity(), CleanScanResultListActivity.class);
                Bundle bundle = new Bundle();
                // Passes the live garbageList, cast to Serializable, together with
                // cleanGarbageSize, which is already net of any reduceSize calls.
                bundle.putSerializable("garbageList", (Serializable) cleanManager.garbageList);
                bundle.putLong("cleanGarbage", cleanGarbageSize);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                break;
            case R.id.scan_garbage_btn:
                //如果回到主页面已完成清理状态
                if (scanButton.getCurrentText().equals(getResources().getString(R.string.clean_finish_button))) {
                    AnalyticsHelper.onEvent(getActivity(), "c_complete");
                    showInitialState();
                    FragmentViewPagerMainActivity.initialized=false;
                    stopRippleAnimation();
                    scanButton.setCurrentText(getResources().getString(R.string.scan_garbage));
                }
                //开始扫描
                else if (scanButton.getCurrentText().equals(getResources().getString(R.string.scan_garbage)) || scanButton.getCurrentText().equals(getResources().getString(R.string.clean_start_clean))) {
                    //第一次进来应用的时候点击“开始扫描遍历文件”
                    if (!scanRequested) {
                        scanRequested = true;
                        startScanGarbage();
                        stopRippleAnimation();
                        PrefsCleanUtil.getInstance().putLong(Constants.EXIT_TIME, 0);//置0，重新扫描
                        scanButton.setCurrentText(getResources().getString(R.string.clean_stop_clean));
                        cleanManager.clearGarbageList();
                        AnalyticsHelper.onEvent(getActivity(), "c_scan");
                        scanShowLayout.setVisibility(View.VISIBLE);
                        bubbleLayout.setVisibility(View.VISIBLE);
                        cleanDownShowLayout.setVisibility(View.GONE);
                        garbageDetailText.setVisibility(View.GONE);
                        waveView.setNeedToStop(false);
                    } else {/**如果回到主页面已完成清理状态，点击重新扫描*/
                        AnalyticsHelper.onEvent(getActivity(), "r_scan");
                        FragmentViewPagerMainActivity.initialized=false;
                        long lastExitTime = PrefsCleanUtil.getInstance().getLong(Constants.EXIT_TIME, 0);
                        // A recent memory boost short-circuits a rescan. For example, 4,000 ms
                        // after FreeMomeryInfo stored EXIT_TIME, the finished panel is shown. At
                        // 10,000 ms or later, or with EXIT_TIME at 0, a full rescan runs.
                        if(lastExitTime != 0 && System.currentTimeMillis()-lastExitTime < 1000 * 10 && scanButton.getCurrentText().equals(getResources().getString(R.string.scan_garbage))){
                            showCleanFinishedState();
                        }else{
                            stopRippleAnimation();
                            PrefsCleanUtil.getInstance().putLong(Constants.EXIT_TIME, 0);//置0，重新扫描
                            scanButton.setCurrentText(getResources().getString(R.string.clean_stop_clean));
                            cleanManager.clearGarbageList();
                            AnalyticsHelper.onEvent(getActivity(), "c_scan");
                            scanShowLayout.setVisibility(View.VISIBLE);
                            bubbleLayout.setVisibility(View.VISIBLE);
                            cleanDownShowLayout.setVisibility(View.GONE);
                            garbageDetailText.setVisibility(View.GONE);
                            waveView.setNeedToStop(false);

                            // A rescan zeroes both totals and re-registers the listener before
                            // copying, so a new scan starts from 0 B; unlike the first scan it
                            // does not call getstorageInfo.
                            garbageSize=0;
                            cleanGarbageSize=0;
                            QueryFileUtil.scanFileListener =scanFileListener;
                            cleanManager.copyDbFile();
                        }
                    }
                }
                //点击停止清理
                else if (scanButton.getCurrentText().equals(getResources().getString(R.string.clean_stop_clean))) {
                    // Stop tap: the button jumps to the clean-all text and scanStopped is set. The
                    // progress loop ends when increaseSize sees more than 5 MiB or MSG_SCAN_OVER
                    // arrives.
                    startRippleAnimation();
                    scanButton.setCurrentText(getResources().getString(R.string.clean_finish_clean));
                    bubbleLayout.stopPlay();
                    AnalyticsHelper.onEvent(getActivity(), "c_stopscan");
                    waveView.setNeedToStop(true);
                    scanStopped = true;
                }
                //点击清理所有
                else if (scanButton.getCurrentText().equals(getResources().getString(R.string.clean_finish_clean))) {
                    // Clean-all tap: starts onkeyCleanALl, then opens the cleaning screen with the
                    // current garbageSize and this fragment named as the caller.
                    FragmentViewPagerMainActivity.initialized=false;
                    scanStopped = false;
                    stopRippleAnimation();
                    cleanManager.onkeyCleanALl();
                    AnalyticsHelper.onEvent(getActivity(), "c_clean");
                    Intent initScan = new Intent(getActivity(), CleaningGarbageActivity.class);
                    initScan.putExtra("comefrom", "CleanMainFragment");
                    initScan.putExtra("garbageSize", garbageSize);
                    getActivity().startActivity(initScan);
                }
                break;
        }

    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus, matching the registration in getContentViewId.
        EventBus.getDefault().unregister(this);
        // The shared static listener is cleared only if it is still this fragment's, so a listener
        // set by another instance is kept.
        if (QueryFileUtil.scanFileListener == scanFileListener) {
            QueryFileUtil.scanFileListener = null;
        }
        super.onDestroy();
    }

    public int getBtnProgress() {
        return btnProgress;
    }

    public void setBtnProgress(int btnProgress) {
        this.btnProgress = btnProgress;
    }


    final Handler handler8 = new Handler();
    private void startRippleAnimation() {
        rippleView1.setVisibility(View.VISIBLE);
        rippleView2.setVisibility(View.VISIBLE);
        startRippleAnimations();
    }

    private void stopRippleAnimation(){
        rippleView1.setVisibility(View.GONE);
        rippleView2.setVisibility(View.GONE);
        clearRippleAnimations();
    }

    /**
     * Plain Handler with no message handling; it only runs the progress loop's delayed runnables.
     */
    public Handler animHandler = new Handler() {

    };

    private void startRippleAnimations() {
        // Both ripples start after a 1500 ms offset. On every repeat, a new animation without the
        // offset replaces the old one.
        ScaleAnimation firstBigRippleAnimation = createBigRippleAnimation();
        firstBigRippleAnimation.setStartOffset(1500);
        firstBigRippleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                //播放大的扩散动画
                rippleView1.clearAnimation();
                rippleView1.startAnimation(createBigRippleAnimation());
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });


        ScaleAnimation firstSmallRippleAnimation = createSmallRippleAnimation();
        firstSmallRippleAnimation.setStartOffset(1500);
        firstSmallRippleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                //播放小的扩散动画
                rippleView2.clearAnimation();
                rippleView2.startAnimation(createSmallRippleAnimation());
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });

        //开始播放水波纹扩散动画
        rippleView1.startAnimation(firstBigRippleAnimation);
        rippleView2.startAnimation(firstSmallRippleAnimation);
    }

    public  void reStartRippleAnimation() {
        // Clearing first avoids layering new animations on the old ones.
        clearRippleAnimations();
        startRippleAnimations();
    }

    private void clearRippleAnimations() {
        rippleView1.clearAnimation();
        rippleView2.clearAnimation();
    }

    /**
     * 创建大尺寸的水波纹扩散动画
     *
     * @return Animation
     */
    private ScaleAnimation createBigRippleAnimation() {
        // Scales around the view's center: width from 1 to 1.23 and height from 1 to 1.63 over
        // 4000 ms, restarting each time. The small ripple uses 1.10 and 1.33.
        ScaleAnimation animation = new ScaleAnimation(1, 1.23f,
                1, 1.63f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        animation.setDuration(4000);
        animation.setRepeatMode(Animation.RESTART);
        animation.setRepeatCount(Integer.MAX_VALUE);
        return animation;
    }

    /**
     * 创建小尺寸的水波纹扩散动画
     *
     * @return Animation
     */
    private ScaleAnimation createSmallRippleAnimation() {
        ScaleAnimation animation = new ScaleAnimation(1, 1.10f,
                1, 1.33f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        animation.setDuration(4000);
        animation.setRepeatMode(Animation.RESTART);
        animation.setRepeatCount(Integer.MAX_VALUE);
        return animation;
    }




    /**
     * 获取各广告位置
     */
    private void loadAdCache() {
        // Ads are read only when online, and each slot only while its preference switch is on (on
        // by default). Both come from stored objects, not from the network.
        if (AppUtil.isOnline(getActivity())) {
            if (PrefsCleanUtil.getInstance().getBoolean("ad_main_top_net_switch", true)) {
                topAdInfo = PrefsCleanUtil.getInstance().getObject("clean_main_ad1_cache", CleanAdInfo.class);
            }

            if (PrefsCleanUtil.getInstance().getBoolean("ad_main_buttom_net_switch", true)) {
                bottomAdInfo = PrefsCleanUtil.getInstance().getObject("clean_main_ad2_cache", CleanAdInfo.class);
            }
        }
    }

    /**
     * 查询文件监听
     */
    QueryFileUtil.ScanFileListener scanFileListener =new QueryFileUtil.ScanFileListener() {
        @Override
        public void scanFile(String srcPath) {
        }

        @Override
        public void increaseSize(long size) {
            Logger.e(Logger.TAG, "fix", "---increaseSize-size->" + size);
            Message message = handler.obtainMessage();
            message.what = MSG_INCREASE_SIZE;
            message.obj = size;
            handler.sendMessage(message);
            if(garbageSize>1024*1024*5&&scanStopped){
                FragmentViewPagerMainActivity.initialized = true;
            }
        }

        @Override
        public void reduceSize(long size) {
            cleanGarbageSize=cleanGarbageSize-size;
        }
    };

    /**
     * 获取本地清理数据库文件的MD5
     */
    private String getLocalDbMd5() {
        // Resolves the databases folder beside the app's files folder, creating it if it is
        // missing.
        String databasePath = CleanAppApplication.getInstance().getFilesDir().getParent();
        File dirFile = new File(databasePath + "/databases");
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        // The file name depends on the "isdbversion" preference: version 1, the default, uses
        // clean_db.db, while version 3, for example, uses clean_db_3.db.
        int dbVersion = PrefsCleanUtil.getInstance().getInt("isdbversion", 1);
        File file;
        if (dbVersion != 1) {
            file = new File(dirFile + "/clean_db_" + dbVersion + ".db");
        } else {
            file = new File(dirFile + "/clean_db.db");

        }
        String md5 = null;
        // Returns null when the file is missing or cannot be read, and that null is sent as the
        // local MD5.
        if (file.exists()) {
            try {
                md5 = MD5Util.getFileMD5String(file);
                Logger.e(Logger.TAG, "qiujian", "---native---md5--->" + md5);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return md5;
    }

    private void updateCleanDb() {
        // Runs on a background task. It sends the local file-path version and the database MD5,
        // and downloads a new database only for a status 200 reply with details.
        ThreadTaskUtil.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                String localMd5 = getLocalDbMd5();
                String verCode = AppUtil.getCleanFilePathVersion();
                Logger.e(Logger.TAG, "qiujian", "---current---verCode--->" + verCode);
                HttpClientController.getCleanFilePathDb(verCode, localMd5, new HttpClientController.RequestResultListener() {
                    @Override
                    public <T extends BaseResponseData> void onSuccess(T content) {
                        if (content != null) {
                            CleanFilePathDbInfo cleanFilePathDbInfo = (CleanFilePathDbInfo) content;
                            if (cleanFilePathDbInfo != null && cleanFilePathDbInfo.getStatus() == 200) {
                                if (cleanFilePathDbInfo.getDetail() != null) {
                                    String downUrl = cleanFilePathDbInfo.getDetail().getDownUrl();
                                    try {
                                        Logger.e(Logger.TAG, "qiujian", "---client update vercode-->" + cleanFilePathDbInfo.getDetail().getDb_verCode());
                                        // If decryption throws, downUrl keeps the value from the
                                        // reply, and that value is what gets passed on.
                                        downUrl = SimpleCryp.base64Decrypt("DB_URL_DECRYPT_KEY_PLACEHOLDER", downUrl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    Logger.e(Logger.TAG, "qiujian", "---getCleanFilePathDb--decrypt---downUrl--->" + downUrl);
                                    if (downUrl != null) {
                                        HttpClientController.downLoadCleanFileDb(downUrl, cleanFilePathDbInfo.getDetail().getDb_verCode());
                                    }
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable error, boolean isOnCacheData) {
                        Logger.e(Logger.TAG, "qiujian", "--getCleanFilePathDb-onError--->" + error.getMessage());
                    }
                });
            }
        });
    }
    /**
     * 上报垃圾扫描结果
     */
    private void reportScanResult() {
        // Runs on a background task, and only with a network connection and when the 24-hour limit
        // for "report_garbage_scan_result" allows it.
        ThreadTaskUtil.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtil.hasNetWork() && TimeUtil.getShowTimeLimitHour("report_garbage_scan_result", 24)) {
                    List<ReportInfo> reportInfoList = new ArrayList<>();
                    for (OnelevelGarbageInfo info : cleanManager.garbageList) {
                        // Memory entries and entries with no type are never reported. Cache, ad,
                        // APK, other and remaining-data entries map to codes 1 to 5.
                        if (info.getGarbagetype() != null && !info.getGarbagetype().equals(GarbageType.TYPE_MEMORY)) {
                            ReportInfo reportInfo = new ReportInfo();
                            if (info.getGarbagetype().equals(GarbageType.TYPE_CACHE)) {
                                reportInfo.setLitterType(1);
                            } else if (info.getGarbagetype().equals(GarbageType.TYPE_AD)) {
                                reportInfo.setLitterType(2);
                            } else if (info.getGarbagetype().equals(GarbageType.TYPE_APK)) {
                                // APK entries without a package name are skipped.
                                if (!TextUtils.isEmpty(info.getAppPackageName()))
                                    reportInfo.setLitterType(3);
                                else
                                    continue;
                            } else if (info.getGarbagetype().equals(GarbageType.TYPE_OTHER)) {
                                reportInfo.setLitterType(4);
                            } else if (info.getGarbagetype().equals(GarbageType.TYPE_REMAIN_DATA)) {
                                reportInfo.setLitterType(5);
                            }
                            reportInfo.setVerCode("" + CleanAppApplication.versionCode);
                            reportInfo.setVerName("" + CleanAppApplication.versionName);
                            reportInfo.setLitterName(info.getGarbagetype().toString());
                            reportInfo.setType(1);
                            // Sizes are reported in whole KB, so 5,000 bytes becomes 4.
                            reportInfo.setLitterSize(info.getTotalSize() / 1024);
                            if (info.getAppGarbageName() != null) {
                                reportInfo.setApkName(info.getAppGarbageName());
                            } else {
                                reportInfo.setApkName("");
                            }
                            if (info.getAppPackageName() != null) {
                                reportInfo.setPackName(info.getAppPackageName());
                            } else {
                                reportInfo.setPackName("");
                            }

                            reportInfoList.add(reportInfo);
                        }
                    }

                    // Sent even if no entry qualified, in which case the list is empty.
                    HttpClientController.reportGarbage(reportInfoList);
                }
            }
        });
    }

}
