/*
 * Shows storage figures and the size of five categories of large data (video, photos, music, user
 * apps, package files), each entry opening its own cleaning screen. initData reads the storage
 * sizes, draws the bar and text, shows the last saved total from preferences and, after 500 ms,
 * makes the handler call startScanTasks. Each background scan sums one category and passes it to
 * postScanResult, which on the handler's thread drops results from an outdated scan generation,
 * stores the size and sends that category's message code. handleMessage updates the category label
 * and, once all five flags are set, saves and shows the grand total. A banner and a native ad are
 * loaded once, when the page first becomes visible with a network.
 */
package com.eldatix.clean.fragment;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanMusicActivity;
import com.eldatix.clean.activity.CleanPhotoActivity;
import com.eldatix.clean.activity.CleanUninstallActivity;
import com.eldatix.clean.activity.CleanUnusedPackageActivity;
import com.eldatix.clean.activity.CleanVideoActivity;
import com.syrolia.market.search.ui.HotSearchActivity;
import com.eldatix.clean.adhelper.AdManager;
import com.eldatix.clean.adhelper.AdViewCallback;
import com.eldatix.clean.analytics.AnalyticsHelper;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.entity.PhotoUpImageBucket;
import com.eldatix.clean.entity.PhotoUpImageItem;
import com.eldatix.clean.model.MusicLoader;
import com.eldatix.clean.util.AppConfig;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.MaterialRippleLayout;
import com.eldatix.toutiao.R;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the click listener for the search bar and the banner close button, and as the ad
 * callback that the AdManager calls back into.
 */
public class CleanBigGarbageFragment extends BaseFragment implements View.OnClickListener, AdViewCallback {
    private ContentResolver resolver;
    private View adCloseButton;
    private View adBannerView;
    private TextView titleText, sizeNumber, sizeUnits, usedText, photoNumber, videoNumber, musicNumber, appNumber, uninstallNumber, hotkeyText, adDescText;
    private List<ApkInfo> apkList;
    private MaterialRippleLayout photoButton, videoButton, musicButton, appButton, unusedPackageButton;
    private ImageView researchImage;
    private RelativeLayout researchView;
    private QueryFileUtil fileQuery;
    private boolean viewInflated;
    private boolean lazyLoaded;
    private ViewGroup adContainer, adParent;
    private NativeResponse nativeAd;
    /**
     * Written by initData from external storage when it is available, otherwise internal. Being
     * public static, these values are shared by every instance and readable from other classes.
     */
    public static long totalStorage = 1;
    public static long availableStorage = 0;
    private long savedTotalSize;
    /**
     * Checked and cleared in onResume: when it is true, every size and flag is reset and a full
     * rescan starts.
     */
    public static boolean dataChanged = false;
    public static boolean isUninstallStarted = false;
    private final int levelFive = 5;
    private final int levelFour = 4;
    private final int levelThree = 3;
    private final int levelTwo = 2;
    private final int levelOne = 1;
    private long unusedPackageSize = 0, appSize = 0, musicSize = 0, videoSize = 0, photoSize = 0;
    private boolean unusedPackageDone = false, appScanDone = false, musicScanDone = false, videoScanDone = false, photoScanDone = false;
    private final int scanDoneWhat = 100;
    /**
     * Incremented on each forced rescan. Every scan task captures the value it started with, so
     * postScanResult can tell stale results from current ones.
     */
    private int scanGeneration = 0;
    /**
     * Built without an explicit Looper, so it runs on the thread that creates the fragment. All
     * size fields, done flags and labels are only written here or in runnables posted to it, so
     * background tasks never touch them directly.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Codes 1 to 5 are the finished video, photo, music, app and package scans, matching
            // the codes passed to postScanResult. Code 100 (scanDoneWhat) starts the scans. Each
            // of the five cases marks its flag and shows its size, or hides the label when the
            // size is zero.
            switch (msg.what) {
                case 1:
                    videoScanDone = true;
                    if (videoSize > 0) {
                        videoNumber.setText(AppUtil.formetFileSize(videoSize, false));
                        videoNumber.setVisibility(View.VISIBLE);
                    } else {
                        videoNumber.setVisibility(View.GONE);
                    }
                    // The total is written only when the last of the five flags arrives, whatever
                    // their order. For example, with four flags set and music still false, nothing
                    // is saved; when message 3 arrives with music at 300 MB and the others summing
                    // 700 MB, 1000 MB is stored and shown.
                    if (unusedPackageDone && appScanDone && musicScanDone && videoScanDone && photoScanDone) {
                        PrefsCleanUtil.getInstance().putLong("big_file_total_size", unusedPackageSize + appSize + musicSize + videoSize + photoSize);
                        if (isAdded()) {
                            titleText.setText(String.format(getString(R.string.big_file_clean_title_text), AppUtil.formetFileSize(unusedPackageSize + appSize + musicSize + videoSize + photoSize, false)));
                        }

                    }
                    break;
                case 2:
                    photoScanDone = true;
                    if (photoSize > 0) {
                        photoNumber.setText(AppUtil.formetFileSize(photoSize, false));
                        photoNumber.setVisibility(View.VISIBLE);
                    } else {
                        photoNumber.setVisibility(View.GONE);
                    }
                    if (unusedPackageDone && appScanDone && musicScanDone && videoScanDone && photoScanDone) {
                        PrefsCleanUtil.getInstance().putLong("big_file_total_size", unusedPackageSize + appSize + musicSize + videoSize + photoSize);
                        if (isAdded()) {
                            titleText.setText(String.format(getString(R.string.big_file_clean_title_text), AppUtil.formetFileSize(unusedPackageSize + appSize + musicSize + videoSize + photoSize, false)));
                        }

                    }
                    break;
                case 3:
                    musicScanDone = true;
                    if (musicSize > 0) {
                        musicNumber.setText(AppUtil.formetFileSize(musicSize, false));
                        musicNumber.setVisibility(View.VISIBLE);
                    } else {
                        musicNumber.setVisibility(View.GONE);
                    }
                    if (unusedPackageDone && appScanDone && musicScanDone && videoScanDone && photoScanDone) {
                        PrefsCleanUtil.getInstance().putLong("big_file_total_size", unusedPackageSize + appSize + musicSize + videoSize + photoSize);
                        if (isAdded()) {
                            titleText.setText(String.format(getString(R.string.big_file_clean_title_text), AppUtil.formetFileSize(unusedPackageSize + appSize + musicSize + videoSize + photoSize, false)));
                        }

                    }
                    break;
                case 4:
                    appScanDone = true;
                    if (appSize > 0) {
                        appNumber.setText(AppUtil.formetFileSize(appSize, false));
                        appNumber.setVisibility(View.VISIBLE);
                    } else {
                        appNumber.setVisibility(View.GONE);
                    }
                    if (unusedPackageDone && appScanDone && musicScanDone && videoScanDone && photoScanDone) {
                        PrefsCleanUtil.getInstance().putLong("big_file_total_size", unusedPackageSize + appSize + musicSize + videoSize + photoSize);
                        if (isAdded()) {
                            titleText.setText(String.format(getString(R.string.big_file_clean_title_text), AppUtil.formetFileSize(unusedPackageSize + appSize + musicSize + videoSize + photoSize, false)));
                        }

                    }
                    break;
                case 5:
                    unusedPackageDone = true;
                    if (unusedPackageSize > 0) {
                        uninstallNumber.setText(AppUtil.formetFileSize(unusedPackageSize, false));
                        uninstallNumber.setVisibility(View.VISIBLE);
                    } else {
                        uninstallNumber.setVisibility(View.GONE);
                    }
                    if (unusedPackageDone && appScanDone && musicScanDone && videoScanDone && photoScanDone) {
                        PrefsCleanUtil.getInstance().putLong("big_file_total_size", unusedPackageSize + appSize + musicSize + videoSize + photoSize);
                        if (isAdded()) {
                            titleText.setText(String.format(getString(R.string.big_file_clean_title_text), AppUtil.formetFileSize(unusedPackageSize + appSize + musicSize + videoSize + photoSize, false)));
                        }

                    }
                    break;
                // Sent with a 500 ms delay by initData. It is skipped if the fragment has no
                // activity by then, because the scan tasks need getActivity() for resolvers and
                // package lookups.
                case scanDoneWhat:
                    if (getActivity() != null)
                        startScanTasks();
                    break;
            }

        }
    };

    @Override
    public int getContentViewId() {
        // Marks the view as inflated. lazyLoad needs this flag before it will load ads.
        viewInflated = true;
        return R.layout.fragment_big_garbage;
    }

    /**
     * Binds the views, reads preference switches that show the top bar and the app entry, and
     * wires each entry to its cleaning activity with an analytics event. The app entry starts
     * hidden unless its switch is on, and startScanTasks reads that visibility.
     */
    @Override
    public void initView() {
        photoButton = obtainView(R.id.mr_big_photo);
        photoNumber = obtainView(R.id.tv_big_photo_number);
        videoButton = obtainView(R.id.mr_big_video);
        videoNumber = obtainView(R.id.tv_big_video_number);
        musicButton = obtainView(R.id.mr_big_music);
        musicNumber = obtainView(R.id.tv_big_music_number);
        appButton = obtainView(R.id.mr_big_app);
        appNumber = obtainView(R.id.tv_big_app_number);
        unusedPackageButton = obtainView(R.id.mr_big_unused_package);
        uninstallNumber = obtainView(R.id.tv_big_app_uninstall_number);
        sizeNumber = obtainView(R.id.tv_size_number);
        sizeUnits = obtainView(R.id.tv_size_units);
        usedText = obtainView(R.id.tv_used_text);
        titleText = obtainView(R.id.tv_pb_content);
        adParent = obtainView(R.id.gdtView);
        researchImage = obtainView(R.id.ads_img);
        researchView = obtainView(R.id.rl_resarch_view);
        researchView.setOnClickListener(this);
        hotkeyText = obtainView(R.id.tv_resarch_text);
        adDescText = obtainView(R.id.news_banner_content_tv);
        String hotkey = AppConfig.getInstance().getDefaultHotkey();
        if (PrefsCleanUtil.getInstance().getBoolean("clean_nromal_used_top_switch", true)) {
            obtainView(R.id.clean_include_topbarview).setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(hotkey)) {
            hotkeyText.setText(hotkey);
        }
        if (PrefsCleanUtil.getInstance().getBoolean("clean_main_app_uninstall", false)) {
            appButton.setVisibility(View.VISIBLE);
        }
        // Loads a thin typeface from the app's assets for the large size number only.
        Typeface light = Typeface.createFromAsset(CleanAppApplication.getInstance().getAssets(), "fonts/HelveticaLT-Thin.ttf");
        sizeNumber.setTypeface(light);

        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    AnalyticsHelper.onEvent(getActivity(), "usuall_dicm");
                    startActivity(new Intent(getActivity(), CleanPhotoActivity.class));
                }
            }
        });
        videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    AnalyticsHelper.onEvent(getActivity(), "c_video");
                    startActivity(new Intent(getActivity(), CleanVideoActivity.class));
                }
            }
        });
        musicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    AnalyticsHelper.onEvent(getActivity(), "msic_click");
                    startActivity(new Intent(getActivity(), CleanMusicActivity.class));
                }
            }
        });
        appButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    AnalyticsHelper.onEvent(getActivity(), "app_uninstall");
                    startActivity(new Intent(getActivity(), CleanUninstallActivity.class));
                }
            }
        });
        unusedPackageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    AnalyticsHelper.onEvent(getActivity(), "app_apkclick");
                    startActivity(new Intent(getActivity(), CleanUnusedPackageActivity.class));
                }
            }
        });
    }

    @Override
    public void initData() {
        // Chooses external storage when it is present and otherwise falls back to internal, so
        // both figures always come from the same volume.
        if (AppUtil.externalMemoryAvailable()) {
            totalStorage = AppUtil.getTotalExternalMemorySize();
            availableStorage = AppUtil.getAvailableExternalMemorySize();
        } else {
            totalStorage = AppUtil.getTotalInternalMemorySize();
            availableStorage = AppUtil.getAvailableInternalMemorySize();
        }
        // Both helpers receive availableStorage as their second argument.
        setProgressWeights(totalStorage, availableStorage);
        updateSizeText(totalStorage, availableStorage);
        // Zero means no total has been saved yet, so the title keeps its layout text until the
        // scans finish.
        savedTotalSize = PrefsCleanUtil.getInstance().getLong("big_file_total_size", 0);
        if (savedTotalSize != 0) {
            titleText.setText(String.format(getString(R.string.big_file_clean_title_text), AppUtil.formetFileSize(savedTotalSize, false)));
        }
        // Scans are deferred rather than started here. onResume can cancel a pending start with
        // removeCallbacksAndMessages before it fires.
        handler.sendEmptyMessageDelayed(scanDoneWhat, 500);

    }

    @Override
    protected void lazyLoad() {
        // Runs at most once per fragment instance. lazyLoaded is set before the network check, so
        // a first call made offline still counts and later calls do nothing.
        if (viewInflated && isVisible && !lazyLoaded) {
            lazyLoaded = true;
            Logger.d(Logger.TAG, "zuoyuan", "CleanBigGarbageFragment lazyLoad: ");
            if (NetworkUtil.hasNetWork() && isAdded()) {
                addBannerView();
                loadBannerAd();
            }
        }
    }

    /** The main screen's tab for this page was tapped. */
    public void tabClickLoad() {
        // Lets the hosting screen trigger the same one-time ad load when this tab is tapped.
        lazyLoad();
    }

    private void loadBannerAd() {
        // The answer arrives through IsADShow, which may go on to request a native ad.
        AdManager.getInstance().isShowAd("clean_commonPageBottom_banner", null, this);
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    public void handleInfoMessage(Message message) {

    }

    /**
     * Splits the bar between two zero-width views by layout weight. For example, total 64 GB and a
     * second argument of 16 GB give v1 a weight of 48 and v2 a weight of 16, so v1 fills three
     * quarters.
     */
    private void setProgressWeights(long totalStorage, long usedStorage) {
        View view1 = obtainView(R.id.v1);
        View view2 = obtainView(R.id.v2);
        view1.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, totalStorage - usedStorage));
        view2.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, usedStorage));
    }

    @Override
    public void onResume() {
        // Removing all callbacks and messages cancels a pending start message and any scan results
        // already posted but not yet run.
        if (dataChanged) {
            Logger.d(Logger.TAG, "zuoyuan", "onResume: 数据发生变化,重新扫描数据");
            scanGeneration++;
            handler.removeCallbacksAndMessages(null);
            // The earlier scans' results are dropped (scanGeneration moves on), and each new scan
            // assigns its own total on the main thread, so these fields only go back to zero until
            // the new results arrive.
            unusedPackageSize = 0;
            appSize = 0;
            musicSize = 0;
            photoSize = 0;
            videoSize = 0;
            unusedPackageDone = false;
            appScanDone = false;
            musicScanDone = false;
            photoScanDone = false;
            videoScanDone = false;
            // initData then schedules a new start, and the scans it triggers carry the new
            // generation.
            initData();
            dataChanged = false;
        }
        AnalyticsHelper.onResume(getActivity());
        super.onResume();
    }

    private void startScanTasks() {
        // Captured once so that all five tasks of this run report under the same generation.
        final int generation = scanGeneration;
        //应用卸载扫描
        if (appButton.getVisibility() == View.VISIBLE) {
            // Runs only when the app entry is visible and sums the sizes of the user apps that
            // AppUtil reports. The list is also kept in apkList.
            ThreadTaskUtil.executeNormalTask(new Runnable() {
                @Override
                public void run() {

                    AppUtil app = new AppUtil();
                    long size = 0;
                    try {
                        apkList = app.getUserApp(getActivity());
                        if (apkList != null) {
                            for (int j = 0; j < apkList.size(); j++) {
                                size = (long) (size + apkList.get(j).getSize());
                            }
                        }
                    } catch (Exception e) {

                    }
                    // This message is sent even when the scan throws, so the all-five check in the
                    // handler can still complete. appSize then gets whatever had been summed
                    // before the failure.
                    postScanResult(generation, 4, size);
                    Logger.d(Logger.TAG, "zuoyuan", "run:应用卸载扫描完成 ");
                }
            });
        } else {
            // When the app entry is hidden, no scan runs and message 4 arrives directly with the
            // current appSize (zero after a reset). The all-five check still completes.
            handler.sendEmptyMessage(4);
        }
        //查询无用安装包
        fileQuery = new QueryFileUtil(getActivity());
        // A new QueryFileUtil is created on each run and read by the task through the field when
        // it executes.
        ThreadTaskUtil.executeNormalTask(new Runnable() {
            @Override
            public void run() {

                long size = 0;
                try {
                    // Sums getTotalSize of each group that QueryAPkFile returns for levelThree. A
                    // null result leaves the size at zero.
                    List<OnelevelGarbageInfo> demolist = fileQuery.QueryAPkFile(levelThree);
                    if (demolist != null) {
                        for (int j = 0; j < demolist.size(); j++) {
                            size = size + demolist.get(j).getTotalSize();

                        }
                    }
                } catch (Exception e) {

                }
                Logger.d(Logger.TAG, "zuoyuan", "run:无用安装包扫描完成 ");
                postScanResult(generation, 5, size);
            }
        });
        //音乐
        ThreadTaskUtil.executeNormalTask(new Runnable() {
            @Override
            public void run() {

                long size = 0;
                try {
                    // If getActivity() returns null off the main thread, the exception is caught
                    // and zero is posted for this category.
                    ContentResolver resolver = getActivity().getContentResolver();
                    MusicLoader musicLoader = new MusicLoader();
                    // The same loader serves music and video. The second flag picks music here
                    // (true) and video below (false).
                    List<MusicLoader.MusicInfo> musiclist = musicLoader.getMusicOrVideoList(true, true, 0, resolver);
                    for (int j = 0; j < musiclist.size(); j++) {
                        size = size + musiclist.get(j).getSize();

                    }
                } catch (Exception e) {

                }
                Logger.d(Logger.TAG, "zuoyuan", "run:音乐扫描完成 ");
                postScanResult(generation, 3, size);
            }
        });
        //视频
        ThreadTaskUtil.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                long size = 0;
                try {
                    ContentResolver resolver = getActivity().getContentResolver();
                    MusicLoader musicLoader = new MusicLoader();
                    List<MusicLoader.MusicInfo> videalist = musicLoader.getMusicOrVideoList(true, false, 0, resolver);
                    for (int j = 0; j < videalist.size(); j++) {
                        size = size + videalist.get(j).getSize();

                    }
                } catch (Exception e) {

                }
                Logger.d(Logger.TAG, "zuoyuan", "run:视频扫描完成 ");
                postScanResult(generation, 1, size);
            }
        });
        //相册
        ThreadTaskUtil.executeNormalTask(new Runnable() {
            @Override
            public void run() {

                long size = 0;
                try {
                    List<PhotoUpImageBucket> imagelist;
                    // The lock serializes photo scans that overlap across generations, because
                    // both would clear and refill the shared imageBuckets and thumbnailPaths maps.
                    synchronized (CleanBigGarbageFragment.this) {
                        imagelist = getImageBuckets();
                    }
                    // Adds up every image's file size in every bucket. For example, buckets of 2
                    // MB + 3 MB and 5 MB give 10 MB.
                    for (int j = 0; j < imagelist.size(); j++) {
                        for (int k = 0; k < imagelist.get(j).getImageList().size(); k++) {
                            size = size + imagelist.get(j).getImageList().get(k).getSize();
                        }
                    }
                } catch (Exception e) {

                }
                Logger.d(Logger.TAG, "zuoyuan", "run:相册扫描完成 " + size);
                postScanResult(generation, 2, size);
            }
        });
    }


    private void postScanResult(final int generation, final int what, final long size) {
        // Hands the result over to the handler's thread, so the size field is written there and
        // not on the worker thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Results from a scan that a later re-scan has replaced are dropped.
                if (generation != scanGeneration) {
                    return;
                }
                // Codes map to fields as 1 video, 2 photo, 3 music, 4 app. Any other code, in
                // practice 5, goes to the package size.
                if (what == 1) videoSize = size;
                else if (what == 2) photoSize = size;
                else if (what == 3) musicSize = size;
                else if (what == 4) appSize = size;
                else unusedPackageSize = size;
                // Sent after the field is set, so the matching handleMessage case reads the new
                // size.
                handler.sendEmptyMessage(what);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.onPause(getActivity());
    }

    private void updateSizeText(long totalStorage, long usedStorage) {
        // Subtracts the second argument from the total and shows that amount as the large number
        // and as a share of the total.
        long size = totalStorage - usedStorage;
        String sizeText = AppUtil.formetFileSize(size, false);
        // Splits the formatted text by taking its last two characters as the unit. For example, a
        // text like "48.0GB" gives "48.0" and "GB". A text of two characters or fewer leaves every
        // label unchanged.
        if (sizeText.length() > 2) {
            String sizeNum = sizeText.substring(0, sizeText.length() - 2);
            String sizeTU = sizeText.substring(sizeText.length() - 2);
            sizeNumber.setText(sizeNum);
            sizeUnits.setText(sizeTU);
            // The percent format rounds to whole percent. For example, 48 of 64 gives 0.75, shown
            // as "75%".
            NumberFormat n = NumberFormat.getPercentInstance();
            n.setMinimumFractionDigits(0);
            usedText.setText(getString(R.string.clean_used_place) + " " + n.format((float) size / totalStorage));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This id exists only after addBannerView has inflated the banner and registered this
            // fragment as its listener.
            case R.id.btn_ad_close:
                adBannerView.setVisibility(View.GONE);
                break;
            case R.id.rl_resarch_view:
                startActivity(new Intent(getActivity(), HotSearchActivity.class));
                AnalyticsHelper.onEvent(getActivity(), "clean_cy_top_search_click");
                break;
        }
    }

    private void addBannerView() {
        // Inflated without a parent and kept hidden until the ad callback reports success, then
        // attached to adParent.
        adBannerView = LayoutInflater.from(getActivity()).inflate(R.layout.gdt_banner, null);
        adContainer = (ViewGroup) adBannerView.findViewById(R.id.ad_container);
        adCloseButton = adBannerView.findViewById(R.id.btn_ad_close);
        adCloseButton.setOnClickListener(this);
        adBannerView.setVisibility(View.GONE);
        // The AdManager fills adContainer and reports back through ADonSuccessShowView,
        // ADonFailedHideView or ADonDismissHideView.
        AdManager.getInstance().getSwitch("clean_cleanpage_banner", getActivity(), adContainer, this);
        adParent.addView(adBannerView);
    }


    @Override
    public void ADonSuccessShowView(int resource) {
        adBannerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void ADonFailedHideView(int resource) {
        adBannerView.setVisibility(View.GONE);
    }

    @Override
    public void ADonDismissHideView(int resource) {
        adBannerView.setVisibility(View.GONE);
    }

    @Override
    public void IsADShow(boolean isShow, AdControllerInfo controllerInfo) {
        // A native request is made only when the ad should show, detail is present and its
        // resource is not 1. The ad id comes from the first common switch entry.
        if (isShow && controllerInfo != null && controllerInfo.getDetail() != null && controllerInfo.getDetail().getResource() != 1) {
            if (controllerInfo.getDetail().getCommonSwitch() != null) {
                loadNativeAd(controllerInfo.getDetail().getCommonSwitch().get(0).getAdsId());
            }

        }

    }

    private void loadNativeAd(String adsId) {

        if (getActivity() != null) {
            // Builds the native request. Failure hides the ad image; success fills it from the
            // first response.
            BaiduNative baiduNative = new BaiduNative(getActivity(), adsId, new BaiduNative.BaiduNativeNetworkListener() {
                @Override
                public void onNativeFail(NativeErrorCode nativeErrorCode) {
                    researchImage.setVisibility(View.GONE);
                }

                /**
                 * 原生广告加载成功
                 */
                @TargetApi(11)
                @Override
                public void onNativeLoad(List<NativeResponse> list) {
                    // Counts each successful load in preferences, even when the list is empty.
                    int i = PrefsCleanUtil.getInstance().getInt("guang_gaoclean_commonPageBottom_banner");
                    PrefsCleanUtil.getInstance().putInt("guang_gaoclean_commonPageBottom_banner", ++i);
                    if (list != null && list.size() > 0) {
                        // Kept in a field because the click listener below forwards clicks to this
                        // response.
                        nativeAd = list.get(0);
                        researchImage.setVisibility(View.VISIBLE);
                        // The impression is recorded against the image view before the image has
                        // loaded, with a placeholder drawable shown until it arrives.
                        nativeAd.recordImpression(researchImage);
                        ImageHelper.displayImage(researchImage, nativeAd.getImageUrl(), R.drawable.agg_defalt_news_native_1_icon, getActivity());
                        researchImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AnalyticsHelper.onEvent(getActivity(), "clean_common_bd_ad_click");
                                nativeAd.handleClick(v);
                            }
                        });
                        if (!TextUtils.isEmpty(nativeAd.getDesc())) {
                            adDescText.setText(nativeAd.getDesc());
                            adDescText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
            RequestParameters.Builder builder = new RequestParameters.Builder();
            // Passes policy value 1 to the request builder unchanged.
            RequestParameters request = builder.downloadAppConfirmPolicy(1).build();
            baiduNative.makeRequest(request);
        }
    }

    private void queryThumbnails() {
        // Also sets the resolver field, which loadImageBuckets uses right after calling this
        // method, so the call order between them matters.
        resolver = CleanAppApplication.getInstance().getContentResolver();
        String thumbnailColumns[] = {
                MediaStore.Images.Thumbnails._ID,
                MediaStore.Images.Thumbnails.IMAGE_ID,
                MediaStore.Images.Thumbnails.DATA
        };
        // Reads the id, image id and file path of each mini thumbnail in external storage. The
        // cursor is closed once its rows are copied.
        Cursor cur = MediaStore.Images.Thumbnails.queryMiniThumbnails(resolver, MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Thumbnails.MINI_KIND, thumbnailColumns);
        if (cur != null) {
            readThumbnailRows(cur);
            cur.close();
        }
    }

    private void readThumbnailRows(Cursor cur) {
        // An empty cursor leaves thumbnailPaths as it was.
        if (cur == null || !cur.moveToFirst()) {
            return;
        }
        int thumbIdIndex = cur.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
        int thumbDataIndex = cur.getColumnIndex(MediaStore.Images.Thumbnails.DATA);

        do {
            int thumbId = cur.getInt(thumbIdIndex);
            String thumbPath = cur.getString(thumbDataIndex);
            // Keys are the image id as a string. A second thumbnail row for the same image
            // replaces the earlier path.
            thumbnailPaths.put("" + thumbId, thumbPath);
        } while (cur.moveToNext());
    }

    // thumbnail paths keyed by image id
    private HashMap<String, String> thumbnailPaths = new HashMap<String, String>();
    // images grouped by bucket id
    private HashMap<String, PhotoUpImageBucket> imageBuckets = new HashMap<String, PhotoUpImageBucket>();

    private void loadImageBuckets() {
        // Cleared first so that repeated scans rebuild the buckets rather than add to them.
        imageBuckets.clear();

        // get all thumbnail
        queryThumbnails();

        // query
        String columns[] = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.PICASA_ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        };

        // Rows come newest-modified first, so images within each bucket keep that order.
        Cursor cur = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, MediaStore.Images.Media.DATE_MODIFIED
                + " desc");

        // iterate all rows
        if (cur != null && cur.moveToFirst()) {
            int idIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int pathIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int bucketDisplayNameIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int bucketIdIndex = cur
                    .getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);

            do {
                // Inside do-while, continue jumps to moveToNext, so a row with a null path or a
                // missing file is skipped without ending the loop. Exceptions thrown by one row
                // are caught and that row is dropped.
                try {
                    String _id = cur.getString(idIndex);
                    String path = cur.getString(pathIndex);
                    if (path == null) continue;
                    File imgFile = new File(path);
                    if (!imgFile.exists()) continue;//去除 找不到相片的情况
                    String bucketName = cur.getString(bucketDisplayNameIndex);
                    String bucketId = cur.getString(bucketIdIndex);
                    // Images are grouped by bucket id. The first image of a bucket creates it with
                    // an empty list and its display name.
                    PhotoUpImageBucket bucket = imageBuckets.get(bucketId);
                    if (bucket == null) {
                        bucket = new PhotoUpImageBucket();
                        imageBuckets.put(bucketId, bucket);
                        bucket.imageList = new ArrayList<PhotoUpImageItem>();
                        bucket.bucketName = bucketName;
                    }
                    bucket.count++;
                    PhotoUpImageItem imageItem = new PhotoUpImageItem();
                    // Size and date come from the file on disk, not from the SIZE column of the
                    // query.
                    imageItem.setSize(imgFile.length());
                    imageItem.setDate(new Date(imgFile.lastModified()));
                    imageItem.setImageId(_id);
                    imageItem.setImagePath(path);
                    bucket.imageList.add(imageItem);
                } catch (Exception e) {
                }
            } while (cur.moveToNext());
        }
        cur.close();
        // Set each time a load finishes.
        imageScanDone = true;
    }

    private List<PhotoUpImageBucket> getImageBuckets() {
        // Reloads the images from the media store on every call, then copies the buckets into a
        // new list.
        loadImageBuckets();
        List<PhotoUpImageBucket> list = new ArrayList<PhotoUpImageBucket>();
        // The list follows HashMap iteration order, not the query order.
        Iterator<Map.Entry<String, PhotoUpImageBucket>> itr = imageBuckets.entrySet().iterator();
        while (itr.hasNext()) {
            Map.Entry<String, PhotoUpImageBucket> entry = itr.next();
            list.add(entry.getValue());
        }
        return list;
    }

    private boolean imageScanDone = false;


}
