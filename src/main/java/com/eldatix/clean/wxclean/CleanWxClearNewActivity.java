/*
 * Runs the WeChat cleaning screen. It starts a scan through WxCleanManager, receives the scan
 * callbacks, and lets the user check five cache categories (garbage files, emoji cache, other
 * cache, moments cache and video-channel cache) and clean them. Worker threads and scan callbacks
 * post to a ClearHandler bound to the main looper, and dispatchMessage updates the big size
 * number, the category rows and the header animations from there. selectedSize and remainingSize
 * are recomputed from WxCleanManager's shared static category infos, and the countdown, the clean
 * button and the back path all read them. Cleaning deletes the checked files on a worker thread in
 * onekeyCleanDelete, reports sizes to the server and to analytics, and then either opens a result
 * page or counts the number down in place.
 */
package com.eldatix.clean.wxclean;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.EmptyUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonutils.ToastViewUtil;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCConstant;
import com.seldeno.next.common.sc.SCEntity;
import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanNoGarbageAnimActivity;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.api.ApiClient;
import com.eldatix.clean.cleandone.util.CleanDoneDataUtil;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.CleanWxEasyInfo;
import com.eldatix.clean.entity.CleanWxFourItemInfo;
import com.eldatix.clean.entity.CleanWxHeadInfo;
import com.eldatix.clean.entity.CleanWxItemInfo;
import com.eldatix.clean.entity.GrantedPermissionSDK23Event;
import com.eldatix.clean.entity.JunkReportSizeInfo;
import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.member.MemberManager;
import com.eldatix.clean.model.MainHintColorController;
import com.eldatix.clean.sdk23permission.PermissionChecker;
import com.eldatix.clean.supercharge.view.SuperChargeShimmerLayout;
import com.eldatix.clean.tracking.CleanFuncReporter;
import com.eldatix.clean.tracking.ReportEventKeys;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.view.SpecialCleanItemView;
import com.eldatix.clean.view.WXBubbleView;
import com.eldatix.clean.view.WaveHelper;
import com.eldatix.clean.view.WaveView;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 微信清理Activity
 */
public class CleanWxClearNewActivity extends BaseFragmentActivity implements View.OnClickListener, WxCleanManager.WxScanListener {

    /**
     * Shimmer over the clean button. setShimmerRunning starts it only while something is selected
     * and the button is enabled, and releaseResources stops it.
     */
    private SuperChargeShimmerLayout shimmerLayout;

    // 核心控件引用
    private TextView statusText, bigNumText, unitText, btnText;
    /**
     * easyCheckBox is the master checkbox: toggling it applies one checked state to all five
     * categories. easyCacheLoading plays a frame animation until dispatchMessage learns the scan
     * result and hides it.
     */
    private ImageView easyCheckBox, easyCacheLoading;
    private AnimationDrawable loadingAnimation;
    private TextView topButtonText;
    private TextView easyCacheSizeText;
    /**
     * The red point stays visible until the deep-clean entry is tapped. That tap writes false to
     * the preference that initView reads.
     */
    private View redPointView, deepCleanView;

    // 清理类型项引用
    private SpecialCleanItemView garbageFileItem, faceCacheItem, friendCacheItem,
            otherCacheItem, tiktokCacheItem;

    private WaveView waveView;
    private WXBubbleView bubbleView;
    private WaveHelper waveHelper;

    // 状态管理变量
    private boolean animationStarted;
    /**
     * Set true only in wxEasyScanFinish. onResume needs it before it may send the done check, so
     * an empty result is not acted on before the scan has reported.
     */
    boolean scanFinished = false;
    private ClearHandler handler;
    /**
     * Assigned by the ClearHandler constructor rather than here. dispatchMessage returns early
     * when the referent is gone.
     */
    private WeakReference<CleanWxClearNewActivity> activityRef;

    /**
     * Read from the "clean_comefrom" intent extra. goBack and onResume compare it with the
     * shortcut and splash values, and the result pages receive it, with "WxClearActivity" used
     * when it is empty.
     */
    public String comeFrom;
    Button fastCleanButton;

    /**
     * The sum of the five categories' selected sizes. showItemText, changeHomeNum and the clean
     * button recompute it, and the delete path sets it to zero after subtracting it from
     * remainingSize.
     */
    public long selectedSize = 0;
    /**
     * The sum of the five categories' total sizes. startSizeCountdown lowers it step by step, and
     * the delete path clamps it at zero.
     */
    public long remainingSize = 0;
    /**
     * stepSize and finalRemainSize hold the state of one countdown run and are reset at the start
     * of each startSizeCountdown call.
     */
    private long stepSize;
    private long finalRemainSize;
    /**
     * Starts as the not-found label. showItemText overwrites it with the one-key-clean label plus
     * the selected size and shows it on the button.
     */
    String notFoundText = "未发现";
    /**
     * Replaced as a whole on the main thread after the scan reports. Both clean paths forward it
     * to the next page as the list of categories that were found.
     */
    ArrayList<String> garbageItemNames = new ArrayList<>();

    // 扫描开始时间戳
    private long scanStartTime;

    private ValueAnimator topHeightAnimator;
    private ValueAnimator waveHeightAnimator;
    private ValueAnimator textSizeAnimator;

    // Handler 消息类型
    public static final int MSG_IDLE = 1;
    public static final int MSG_RESET = 2;

    /**
     * Static, so it is computed once when the class loads and refreshed each time initView runs.
     */
    public static int todayKey = TimeUtil.getTimeByDay();
    private final int updateNumberMsg = 3;
    private final int cleanDoneCheckMsg = 4;
    private final int scanIntervalSeconds = 5;
    private final int maxRetryCount = 10;

    /**
     * Message codes for ClearHandler. With MSG_UPDATE_NUMBER_TEXT, obj must be a two-element
     * String array of number and unit. With MSG_WECHAT_CACHE_SIZE, obj is a Long.
     */
    public static final int MSG_UPDATE_NUMBER_TEXT = 3;
    public static final int MSG_CLEAN_DONE_CHECK = 4;
    public static final int MSG_WECHAT_CACHE_SIZE = 5;
    public static final int MSG_SHOW_RESULT = 6;
    public static final int MSG_ANIM_STEP = 7;
    public static final int MSG_UPDATE_PROGRESS = 8;
    public static final int MSG_SCAN_TICK = 9;
    public static final int MSG_CHECK_SCAN_COMPLETE = 10;
    public static final int MSG_SCAN_FINISHED = 11;
    public static final int MSG_FINAL_STAGE = 12;

    private View headerContainer;
    private View topLayout;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The superclass writes into a fresh Bundle, not into outState, so nothing the superclass
        // saves reaches the system's saved state for this screen.
        super.onSaveInstanceState(new Bundle());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeated fast key presses are swallowed. Back saves the current selection, and if goBack
        // did not handle it, the main page is opened unless it is already visible and this screen closes.
        if (AppUtil.isFastClick()) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PrefsCleanUtil.getInstance().putLong("clean_wx_total_size", selectedSize);
            if (!goBack()) {
                if (!FragmentViewPagerMainActivity.isMainPageVisible) {
                    Intent intent = new Intent();
                    intent.setClass(this, FragmentViewPagerMainActivity.class);
                    startActivity(intent);
                }
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getContentViewId() {
        // The status bar colour and font are set before the layout is inflated. The layout then
        // depends on isOlderMode.
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(true);
        return isOlderMode ? R.layout.activity_wxclear_new_older : R.layout.activity_wxclear_new;
    }

    @Override
    public void doSomeThingBeforeSetContentView() {
    }


    @Override
    public void initView() {
        // 初始化顶部白色状态栏为透明，防止顶部透出白色
        ImmersionBar.with(this)
                .statusBarView(R.id.v_status_bar)
                .statusBarColor(R.color.transparanet)
                .statusBarDarkFont(false,0.2f)
                .init();
        // Every message and post in this class goes through this handler, so it has to exist
        // before any scan callback or worker task arrives.
        handler = new ClearHandler(this);
        todayKey = TimeUtil.getTimeByDay();

        //返回
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(this);

        statusText = findViewById(R.id.tv_clean_wx_text);
        bigNumText = findViewById(R.id.tv_clean_wx_big_num);
        unitText = findViewById(R.id.tv_clean_wx_mb);
        deepCleanView = findViewById(R.id.clean_wx_deep_clean);
        topButtonText = findViewById(R.id.tv_wx_top_buttom_text);
        deepCleanView.setOnClickListener(this);

        easyCacheSizeText = findViewById(R.id.tv_clean_wx_easy_cache_size);
        easyCacheLoading = findViewById(R.id.pb_clean_wx_easy_cache);
        loadingAnimation = (AnimationDrawable) easyCacheLoading.getDrawable();
        // The animation runs until dispatchMessage stops it, either when a non-empty scan result
        // arrives or in the done check. releaseResources also stops it.
        loadingAnimation.start();  // 启动动画
        easyCheckBox = findViewById(R.id.cb_clean_wx_easy_cb);
        easyCheckBox.setOnClickListener(this);

        // 初始化垃圾文件项
        garbageFileItem = findViewById(R.id.fl_clean_wx_garbage_file);
        // The item's checkbox clicks come back into onClick as R.id.special_clean_item_cb. That
        // branch expects the checkbox's tag to hold the row's view id.
        garbageFileItem.setItemCheckBoxClick(this);
        garbageFileItem.setOnClickListener(this);

        faceCacheItem = findViewById(R.id.fl_clean_wx_face_cache);
        faceCacheItem.setItemCheckBoxClick(this);
        faceCacheItem.setOnClickListener(this);

        friendCacheItem = findViewById(R.id.fl_clean_wx_friend_cache);
        friendCacheItem.setItemCheckBoxClick(this);
        friendCacheItem.setOnClickListener(this);

        otherCacheItem = findViewById(R.id.fl_clean_wx_other_cache);
        otherCacheItem.setItemCheckBoxClick(this);
        otherCacheItem.setOnClickListener(this);

        tiktokCacheItem = (SpecialCleanItemView) obtainView(R.id.fl_clean_wx_tiktok_cache);
        tiktokCacheItem.setItemCheckBoxClick(this);
        tiktokCacheItem.setOnClickListener(this);

        fastCleanButton = findViewById(R.id.btn_fastclean);

        shimmerLayout = findViewById(R.id.shimmer_view_container);

        btnText = findViewById(R.id.tv_btn_text);
        btnText.setText("扫描中...");
        // The button stays disabled until showItemText finds a selected size above zero.
        fastCleanButton.setEnabled(false);
        fastCleanButton.setOnClickListener(this);

        redPointView = findViewById(R.id.v_deep_red_point);
        // The flag is only set to false in the deep-clean click, so the red point keeps showing
        // until that entry is used.
        if (PrefsCleanUtil.getInstance().getBoolean("clean_wx_deep_clean_show_red_point", true)) {
            redPointView.setVisibility(View.VISIBLE);
        }
        // The warning icon shows only once, because the flag is cleared as soon as the icon is
        // made visible.
        if (PrefsCleanUtil.getInstance().getBoolean("clean_wx_deep_clean_show_yellow_waring", true)) {
            findViewById(R.id.iv_clean_wx_warning).setVisibility(View.VISIBLE);
            PrefsCleanUtil.getInstance().putBoolean("clean_wx_deep_clean_show_yellow_waring", false);
        }
        // Registration lets onEventMainThread receive permission events. releaseResources
        // unregisters.
        EventBus.getDefault().register(this);

        waveView = (WaveView) findViewById(R.id.v_wave);
        // ✅ 设置波浪颜色
        waveView.setWaveColor(
                Color.parseColor("#10FFFFFF"),
                Color.parseColor("#10FFFFFF")
        );
        // ✅ 设置边框
        waveView.setBorder(0,0);
        // ✅ 设置形状
        waveView.setShapeType(WaveView.ShapeType.SQUARE);
        // ✅ 使用 Helper 启动动画
        waveHelper = new WaveHelper(waveView);
        waveHelper.start();

        // 启动气泡动画
        bubbleView = (WXBubbleView) findViewById(R.id.v_bubbleview);
        bubbleView.startCleanAnim();

        // ❗ 关键：在 View 可用后立即调整尺寸
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                View statusBarView = findViewById(R.id.v_status_bar);

                // 调整波浪视图高度
                ViewGroup.LayoutParams waveParams = waveView.getLayoutParams();
                int screenHeight = waveView.getHeight() + statusBarView.getHeight(); // ✅ 获取实际高度 面板高度 + 上都状态栏高度
                waveParams.height = screenHeight;
                waveView.setLayoutParams(waveParams);

                // 调整气泡视图
                ViewGroup.LayoutParams bubbleParams = bubbleView.getLayoutParams();
                bubbleParams.height = bubbleView.getHeight() + statusBarView.getHeight(); // ✅ 获取实际高度 面板高度 + 上都状态栏高度
                bubbleView.setLayoutParams(bubbleParams);
            }
        });
        // 获取根容器和顶部布局的引用
        headerContainer = findViewById(R.id.rl_header_container);
        // headerContainer and topLayout are not changed here. MSG_CHECK_SCAN_COMPLETE later swaps
        // the header background and shrinks topLayout.
        topLayout = findViewById(R.id.rl_clean_wx_top);

    }

    @Override
    public void initData() {
        // comeFrom stays null when there is no intent or no extra, and later uses fall back to
        // "WxClearActivity".
        if (getIntent() != null) {
            comeFrom = getIntent().getStringExtra("clean_comefrom");
        }


        // 设置所有清理项为未完成状态
        WxCleanManager.getInstance().setAllTypeUnFinish();

        // All category infos are first reset to unfinished, so the isFinished checks elsewhere
        // wait for this scan. With storage permission, two worker tasks start after the decor
        // view's next frame: the scan, with its start time recorded for the duration report, and
        // the WeChat cache-size query. The query task sleeps 200 ms before it runs.
        if (PermissionChecker.isGrantedStoragePermission()) {
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    ThreadTaskUtil.executeNormalTask("准备扫描微信", new Runnable() {
                        @Override
                        public void run() {
                            scanStartTime = System.currentTimeMillis();
                            WxCleanManager.getInstance().startScanWxGarbage(comeFrom, CleanWxClearNewActivity.this);
                        }
                    });
                    ThreadTaskUtil.executeNormalTask("-CleanWxClearNewActivity-run-184--", new Runnable() {
                        @Override
                        public void run() {
                            SystemClock.sleep(200);
                            queryWxCacheSize();
                        }
                    });
                }
            });
        } else {
            // Without storage permission no scan runs. The done check 500 ms later sees the
            // missing permission and opens the no-garbage page, as long as the screen is still
            // shown.
            handler.sendEmptyMessageDelayed(MSG_CLEAN_DONE_CHECK, 500);
        }
    }

    /**
     * Does the cleaning itself on a worker thread. It sums the selected size for each category
     * into a report, deletes every checked file, and subtracts the selection from remainingSize on
     * the main thread. It then sends the size report and an analytics event. With isSend true, it
     * also shows zero and clears all checkboxes; the callers that finish the screen pass false.
     */
    public void onekeyCleanDelete(final boolean isSend) {

        ThreadTaskUtil.executeNormalTask("-CleanWxClearNewActivity-onekeyCleanDelete-212--", new Runnable() {
            @Override
            public void run() {
                Set<String> garbageSet = new HashSet<>();
                long garbageSize = 0;
                // Detail slots 1 to 5 are filled in a fixed category order, and only for
                // categories whose selected size is above zero. The garbage counter and the name
                // set are built from those same categories.
                JunkReportSizeInfo info = new JunkReportSizeInfo(2);

                if (WxCleanManager.garbageInfo.getSelectSize() > 0) {
                    info.getDetailInfo(1).garbageSize = WxCleanManager.garbageInfo.getSelectSize();
                    garbageSet.add("垃圾文件");
                    garbageSize += WxCleanManager.garbageInfo.getSelectSize();
                }
                if (WxCleanManager.faceInfo.getSelectSize() > 0) {
                    info.getDetailInfo(2).garbageSize = WxCleanManager.faceInfo.getSelectSize();
                    garbageSet.add("缓存表情");
                    garbageSize += WxCleanManager.faceInfo.getSelectSize();
                }
                if (WxCleanManager.otherInfo.getSelectSize() > 0) {
                    info.getDetailInfo(3).garbageSize = WxCleanManager.otherInfo.getSelectSize();
                    garbageSet.add("其他缓存");
                    garbageSize += WxCleanManager.otherInfo.getSelectSize();
                }
                if (WxCleanManager.friendInfo.getSelectSize() > 0) {
                    info.getDetailInfo(4).garbageSize = WxCleanManager.friendInfo.getSelectSize();
                    garbageSet.add("朋友圈缓存");
                    garbageSize += WxCleanManager.friendInfo.getSelectSize();
                }
                if (WxCleanManager.videoInfo.getSelectSize() > 0) {
                    info.getDetailInfo(5).garbageSize = WxCleanManager.videoInfo.getSelectSize();
                    garbageSet.add("视频号缓存");
                    garbageSize += WxCleanManager.videoInfo.getSelectSize();
                }

                List<CleanWxItemInfo> itemDatas = new ArrayList<>();
                WxEasyCleanHelper wxEasyCleanHelper = new WxEasyCleanHelper();

                // checkDeleteList gathers the items to delete from each of the five categories.
                // Each non-null item is then removed with deleteFileWithTemp, and the list is
                // cleared afterwards.
                itemDatas.addAll(wxEasyCleanHelper.checkDeleteList(WxCleanManager.garbageInfo));
                itemDatas.addAll(wxEasyCleanHelper.checkDeleteList(WxCleanManager.friendInfo));
                itemDatas.addAll(wxEasyCleanHelper.checkDeleteList(WxCleanManager.faceInfo));
                itemDatas.addAll(wxEasyCleanHelper.checkDeleteList(WxCleanManager.otherInfo));
                itemDatas.addAll(wxEasyCleanHelper.checkDeleteList(WxCleanManager.videoInfo));

                if (itemDatas.size() > 0) {
                    for (int i = 0; i < itemDatas.size(); i++) {
                        if (itemDatas.get(i) != null) {
                            WxEasyCleanHelper.deleteFileWithTemp(itemDatas.get(i), Constants.PRIVATE_LOG_CONTROLER);
                        }
                    }
                }
                itemDatas.clear();

                // 更新剩余大小
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        remainingSize = remainingSize - selectedSize;
                        if (remainingSize < 0) remainingSize = 0;
                        selectedSize = 0;
                    }
                });

                try {
                    // The report is sent only when at least one detail was added. The JSON is
                    // URL-encoded as UTF-8, and both the success and the error callback only log.
                    if (info.detailInfos.size() > 0) {
                        String json = info.detailInfosToJson();
                        String urlEncodedJson = URLEncoder.encode(json, "utf-8");
                        Logger.exi("lihua", "CleanWxClearNewActivity---run ---- 513 -- json = " + urlEncodedJson);
                        ApiClient.getDefault(10)
                                .reportJunkSizes(ApiClient.getCacheControl(), info.functionType, urlEncodedJson)
                                .subscribe(new Consumer<JsonObject>() {
                                    @Override
                                    public void accept(JsonObject jsonObject) throws Exception {
                                        Logger.exi("lihua", "CleanWxClearNewActivity---accept ---- 519 -- ");
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        Logger.exi("lihua", "CleanWxClearNewActivity---accept ---- 524 -- ");
                                    }
                                });
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // The analytics event marks is_garbage false exactly when the selected total is
                // zero, and sends a list copy of the category-name set.
                SCAgent.onEvent(SCAgent.CLEANUPCLICK, new SCEntity().put(SCConstant.feature_name, "微信专清")
                        .put(SCConstant.PAGE_TITLE, "清理页")
                        .put(SCConstant.is_garbage, garbageSize == 0 ? false : true)
                        .put(SCConstant.scan_garbage_volume, AppUtil.formetScFileSize(garbageSize))
                        .put(SCConstant.scan_garbage_item, new ArrayList<String>(garbageSet)));

                // The number message shows zero. The checkbox
                // reset is posted to the handler because these views may only be touched on the
                // main thread.
                if (isSend && handler != null) {
                    Message message = handler.obtainMessage();
                    message.what = MSG_UPDATE_NUMBER_TEXT;
                    String[] sizeArray = AppUtil.formetSizeThreeNumberWithUnit(0L);
                    message.obj = sizeArray;
                    handler.sendMessage(message);

                    // 清理完成后更新状态
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            easyCheckBox.setSelected(false);
                            garbageFileItem.setItemCheckSelect(false);
                            friendCacheItem.setItemCheckSelect(false);
                            faceCacheItem.setItemCheckSelect(false);
                            otherCacheItem.setItemCheckSelect(false);
                            tiktokCacheItem.setItemCheckSelect(false);
                            showItemText();
                        }
                    });
                }
            }
        });

    }

    /**
     * Applies one checked state to every file in a category and adjusts the category's selected
     * size and count by the difference. After the filtered entries are merged into the main list,
     * only files whose state actually changes are counted. Example: a head with files of 10 and 20
     * where 10 is already checked; selecting adds 20 and one item, while deselecting from the same
     * state subtracts 10 and one item.
     */
    public void clickItemCheckBox(boolean isSelect, CleanWxEasyInfo rootData) {
        WxEasyCleanHelper.mergFilter2Main(rootData);
        long size = 0;
        int itemNum = 0;
        for (int i = 0; i < rootData.getList().size(); i++) {
            if (rootData.getList().get(i) instanceof CleanWxHeadInfo) {
                CleanWxHeadInfo item = (CleanWxHeadInfo) rootData.getList().get(i);
                for (CleanWxFourItemInfo subItem : item.getSubItems()) {
                    for (CleanWxItemInfo wxItem : subItem.getFourItem()) {
                        if (wxItem.isChecked() != isSelect) {
                            if (isSelect) {
                                itemNum++;
                                size += wxItem.getFileSize();
                            } else {
                                itemNum--;
                                size -= wxItem.getFileSize();
                            }
                        }
                        wxItem.setChecked(isSelect);
                    }
                }
                item.setChecked(isSelect);
            } else {
                // Entries that are not head rows are only set to the new state here. They add
                // nothing to the size or count deltas.
                CleanWxFourItemInfo wxItem = (CleanWxFourItemInfo) rootData.getList().get(i);
                for (CleanWxItemInfo recordInfo : wxItem.getFourItem()) {
                    recordInfo.setChecked(isSelect);
                }
            }
        }
        // The deltas are applied on top of the existing totals, so the stored selection stays
        // consistent when the same state is applied twice: the second call finds no changes and
        // adds zero.
        rootData.setSelectSize(rootData.getSelectSize() + size);
        rootData.setSelectNum(rootData.getSelectNum() + itemNum);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shortcut-launch analytics event is sent only on Android versions before O, and only
        // when the screen was opened from the desktop shortcut.
        if ("clean_comefrom_desk_wxclean_shortcust".equals(comeFrom)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_wx_defaultshortcut_success_clickicon");
            }
        }

        // The category rows and the big number are refreshed on each resume, so changes made in
        // detail pages show up when the user comes back.
        if (PermissionChecker.isGrantedStoragePermission()) {
            showItemText();
            changeHomeNum();
        }

        // 核心逻辑!!!!!
        if (scanFinished && WxCleanManager.garbageInfo.isFinished()
                && WxCleanManager.friendInfo.isFinished() && WxCleanManager.faceInfo.isFinished()
                && WxCleanManager.otherInfo.isFinished() && WxCleanManager.videoInfo.isFinished()) {
            // The done check is sent only after the scan has reported, all five categories are
            // finished, and nothing is left to clean, for example after everything was deleted
            // from a detail page.
            if (remainingSize <= 0) {
                handler.sendEmptyMessage(MSG_CLEAN_DONE_CHECK);
            }
        }
    }

    /**
     * Returns true when the back action was handled here: either a popup was shown, or the screen
     * was opened from the shortcut or the splash and the main page was started without an
     * animation. In those cases this screen is not finished by this method. False tells the caller
     * to open the main page if needed and finish.
     */
    public boolean goBack() {

        if (AppUtil.showPopupWindow(this, 2)) {
            Logger.exi(Logger.ZYTAG, "CleanWxClearNewActivity-goBack-1059--拦截下来弹窗用了");
            return true;
        }

        if ("clean_comefrom_desk_wxclean_shortcust".equals(comeFrom)) {
            Logger.exi(Logger.ZYTAG, "CleanWxClearNewActivity-goBack-1062--桌面进来的,木有主页要调到主页");
            Intent intent = new Intent(this, FragmentViewPagerMainActivity.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
            return true;
        } else if ("clean_comefrom_splash".equals(comeFrom)) {
            Logger.exi(Logger.ZYTAG, "CleanWxClearNewActivity-goBack-551--启动页进来的,木有主页要调到主页");
            Intent intent = new Intent(this, FragmentViewPagerMainActivity.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    /**
     * Called from both finish and onDestroy. The animators are created only once the scan
     * completes, so each reference is null-checked before cancelling.
     */
    private void releaseResources() {
        EventBus.getDefault().unregister(this);
        WxCleanManager.getInstance().destoryListener();
        if (topHeightAnimator != null) {
            topHeightAnimator.cancel();
        }
        if (loadingAnimation != null){
            loadingAnimation.stop();
        }
        if (shimmerLayout != null){
            shimmerLayout.stopShimmerAnimation();
        }
        if (waveHelper != null){
            waveHelper.cancel();
        }
        if (bubbleView != null){
            bubbleView.stopAnimForce();
        }
        if (waveHeightAnimator != null) {
            waveHeightAnimator.cancel();
        }
        if(textSizeAnimator!=null){
            textSizeAnimator.cancel();
        }
    }

    @Override
    public void finish() {
        // The scan is stopped before resources are released, so the manager does not keep working
        // for a screen that is closing.
        WxCleanManager.getInstance().stopScan();
        releaseResources();
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // A fast repeated tap on back is still recorded for click tracking before it is
                // ignored.
                if (AppUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick( v);
                    return;
                }
                if (!goBack()) {
                    if (!FragmentViewPagerMainActivity.isMainPageVisible) {
                        Intent intent = new Intent();
                        intent.setClass(this, FragmentViewPagerMainActivity.class);
                        startActivity(intent);
                    }
                    // On this path the current selection is stored only when goBack did not handle
                    // the tap. The key handler stores it before calling goBack.
                    PrefsCleanUtil.getInstance().putLong("clean_wx_total_size", selectedSize);
                    finish();
                }
                break;

            case R.id.fl_clean_wx_garbage_file:
                // The garbage-file row has no detail page. Tapping it only shows a toast, while
                // its checkbox still toggles the selection.
                ToastUitl.showShort("已智能检测，可放心清理");
                break;

            case R.id.fl_clean_wx_face_cache:
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_brow_cache_click");
                // Each cache row opens the same detail activity, and clean_action picks the
                // category: 0 for emoji, 2 for moments, 1 for other cache and 3 for video-channel
                // cache.
                startActivity(new Intent(this, CleanWxEasyDetailActivity.class).putExtra("clean_action", 0));
                UmengAnalytics.onEventOneKeyCount(CleanAppApplication.getInstance(), UmengAnalytics.cleanWxDetailsShow, UmengAnalytics.cleanCache, UmengAnalytics.cleanLabelJV);
                break;
                
            case R.id.fl_clean_wx_friend_cache:
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_publicnumber1_cache_click");
                startActivity(new Intent(this, CleanWxEasyDetailActivity.class).putExtra("clean_action", 2));
                UmengAnalytics.onEventOneKeyCount(CleanAppApplication.getInstance(), UmengAnalytics.cleanWxDetailsShow, UmengAnalytics.cleanPyqCache, UmengAnalytics.cleanLabelJX);
                break;
                
            case R.id.fl_clean_wx_other_cache:
                startActivity(new Intent(this, CleanWxEasyDetailActivity.class).putExtra("clean_action", 1));
                UmengAnalytics.onEventOneKeyCount(CleanAppApplication.getInstance(), UmengAnalytics.cleanWxDetailsShow, UmengAnalytics.cleanWeekAgoPicture, UmengAnalytics.cleanLabelJB);
                break;
                
            case R.id.fl_clean_wx_tiktok_cache:
                startActivity(new Intent(this, CleanWxEasyDetailActivity.class).putExtra("clean_action", 3));
                break;
                
            case R.id.cb_clean_wx_easy_cb:
                // The master box flips first, and its new state is applied to all five categories.
                // showItemText then recomputes selectedSize before that size is sent to the big
                // number.
                easyCheckBox.setSelected(!easyCheckBox.isSelected());
                clickItemCheckBox(easyCheckBox.isSelected(), WxCleanManager.garbageInfo);
                clickItemCheckBox(easyCheckBox.isSelected(), WxCleanManager.friendInfo);
                clickItemCheckBox(easyCheckBox.isSelected(), WxCleanManager.faceInfo);
                clickItemCheckBox(easyCheckBox.isSelected(), WxCleanManager.otherInfo);
                clickItemCheckBox(easyCheckBox.isSelected(), WxCleanManager.videoInfo);
                
                // 选择框选中了之后，通过handler更新界面
                showItemText();

                Message messageNum = handler.obtainMessage();
                messageNum.what = MSG_UPDATE_NUMBER_TEXT;
                String[] sizeString = AppUtil.formetSizeThreeNumberWithUnit(selectedSize);
                messageNum.obj = sizeString;
                handler.sendMessage(messageNum);
                break;
                
            case R.id.special_clean_item_cb:
                // The tag carries the id of the row that owns the checkbox. The matching row view
                // and category info are toggled together.
                int id = (int) v.getTag();
                if (id == R.id.fl_clean_wx_garbage_file) {
                    toggleItemCheck(garbageFileItem, WxCleanManager.garbageInfo);
                } else if (id == R.id.fl_clean_wx_face_cache) {
                    toggleItemCheck(faceCacheItem, WxCleanManager.faceInfo);
                } else if (id == R.id.fl_clean_wx_other_cache) {
                    toggleItemCheck(otherCacheItem, WxCleanManager.otherInfo);
                } else if (id == R.id.fl_clean_wx_friend_cache) {
                    toggleItemCheck(friendCacheItem, WxCleanManager.friendInfo);
                } else if (id == R.id.fl_clean_wx_tiktok_cache) {
                    toggleItemCheck(tiktokCacheItem, WxCleanManager.videoInfo);
                }
                break;

            case R.id.clean_wx_deep_clean:
                redPointView.setVisibility(View.GONE);
                PrefsCleanUtil.getInstance().putBoolean("clean_wx_deep_clean_show_red_point", false);
               // The first deep category with files decides which tab the deep page opens.
               // Example: albums 0 and chat files 3 give type 1. The download, large, other and
               // media categories together select 3. If none has files, type stays 0.
               int type = 0;
                if (WxCleanManager.deepAlbumInfo.getTotalNum() > 0) {
                    type = 0;
                } else if (WxCleanManager.deepChatFileInfo.getTotalNum() > 0) {
                    type = 1;
                } else if (WxCleanManager.deepFileInfo.getTotalNum() > 0) {
                    type = 2;
                } else if (WxCleanManager.deepDownloadInfo.getTotalNum() + WxCleanManager.deepLargeInfo.getTotalNum() + WxCleanManager.deepOtherInfo.getTotalNum() + WxCleanManager.deepMediaInfo.getTotalNum() > 0) {
                    type = 3;
                }
                else if (WxCleanManager.videoInfo.getTotalNum() > 0) {
                    type = 4;
                }
                startActivity(new Intent(this, CleanWxDeepActivity.class).putExtra("clean_action", type));
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_wxfile_click");
                UmengAnalytics.onEventOneKeyCount(CleanAppApplication.getInstance(), UmengAnalytics.cleanWxDetailsShow, UmengAnalytics.cleanWxFile, UmengAnalytics.cleanLabelJT);
                break;

            case R.id.btn_fastclean:
                // An extra analytics event marks clean taps made when the WeChat package is not
                // installed.
                if (!AppUtil.isAppInstalled(CleanAppApplication.getInstance(), "com.tencent.mm")) {
                    UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_notwx_wxclean_onekeycleaning_click");
                }
                EventBus.getDefault().post(new CleanEventBusEntity("to_clean"));
                PrefsCleanUtil.getInstance().putLong("clean_last_send_too_much_wx_garbage",System.currentTimeMillis());
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_clearmaster_click");
                UmengAnalytics.onEventOneKeyCount(CleanAppApplication.getInstance(), UmengAnalytics.cleanWxDetailsShow, UmengAnalytics.cleanClearMaster, UmengAnalytics.cleanLabelJD);
                // The selection is recomputed from the category infos at tap time instead of
                // trusting the field, so a change made elsewhere since the last refresh is
                // included.
                selectedSize = WxCleanManager.garbageInfo.getSelectSize()
                        + WxCleanManager.friendInfo.getSelectSize()
                        + WxCleanManager.faceInfo.getSelectSize()
                        + WxCleanManager.otherInfo.getSelectSize()
                        + WxCleanManager.videoInfo.getSelectSize();

                if (selectedSize > 0) {
                    CleanFuncReporter.getInstance().reportFuncClick(ReportEventKeys.mainPageWxGarbageAllcleanFuncClick);
                    CleanFuncReporter.getInstance().reportFuncClick(ReportEventKeys.mainPageWxFinishPageClickAll);
                    // When something is selected, the click reports go out and notification
                    // 2017105 is cancelled. The stored total size is then reduced by the selected
                    // sizes of the garbage, friend, face and video categories.
                    NotifyPushDataUtil.cancelNotify(CleanAppApplication.getInstance(), 2017105);
                    // 更新总大小记录（减去本次清理的大小）
                    PrefsCleanUtil.getInstance().putLong("clean_wx_total_size", PrefsCleanUtil.getInstance().getLong("clean_wx_total_size")
                            - WxCleanManager.garbageInfo.getSelectSize()
                            - WxCleanManager.friendInfo.getSelectSize()
                            - WxCleanManager.faceInfo.getSelectSize()
                            - WxCleanManager.videoInfo.getSelectSize());

                    if (WxCleanManager.otherInfo.getSelectSize() > 0) {
                        UmengAnalytics.onEvent(UmengAnalytics.cleanWxCleanOutAWeekClicks);
                    }
                    // cleanTxt is the decimal string of the summed totals of the deep categories
                    // plus the face and video categories. Both result paths receive it together
                    // with the numeric value.
                    long totalScanSize = WxCleanManager.deepAlbumInfo.getTotalSize() + WxCleanManager.deepChatFileInfo.getTotalSize() + WxCleanManager.deepFileInfo.getTotalSize() + WxCleanManager.faceInfo.getTotalSize() + WxCleanManager.deepLargeInfo.getTotalSize() + WxCleanManager.deepMediaInfo.getTotalSize() + WxCleanManager.deepOtherInfo.getTotalSize() + WxCleanManager.videoInfo.getTotalSize();
                    String cleanTxt = "" + totalScanSize;

                    ArrayList<String> cleanClassify = new ArrayList<>();
                    if (WxCleanManager.garbageInfo.getSelectSize() > 0) {
                        cleanClassify.add("垃圾文件");
                    }
                    if (WxCleanManager.faceInfo.getSelectSize() > 0) {
                        cleanClassify.add("缓存表情");
                    }
                    if (WxCleanManager.otherInfo.getSelectSize() > 0) {
                        cleanClassify.add("其他缓存");
                    }
                    if (WxCleanManager.friendInfo.getSelectSize() > 0) {
                        cleanClassify.add("朋友圈缓存");
                    }
                    if (WxCleanManager.videoInfo.getSelectSize() > 0) {
                        cleanClassify.add("视频号缓存");
                    }
                    // 会员认证判断
                    if (MemberManager.getInstance().isLoginAndShip()) {
                        // For a logged-in member, the clean-done page opens directly and the
                        // screen finishes. The delete still runs afterwards on a worker thread,
                        // with isSend false because no UI remains to reset.
                        if (TextUtils.isEmpty(comeFrom)) {
                            comeFrom = "WxClearActivity";
                        }
                        CleanDoneDataUtil.dealDumpPageAction(this, "clean_content_wxClean", comeFrom, selectedSize, cleanTxt,  false, true, 0.0F, null, totalScanSize, garbageItemNames, cleanClassify);
                        PrefsCleanUtil.getInstance().putLong("clean_last_click_clean_wx_time", System.currentTimeMillis());
                        MainHintColorController.getInstance().nextHintItem(1);
                        finish();
                        onekeyCleanDelete(false);
                        break;
                    }

                    // With no network, or with the news switch off, the screen stays open. The
                    // number counts down in place while the delete runs with isSend true, which
                    // zeroes the display and clears the checkboxes.
                    if (!NetworkUtil.hasNetWork() || !PrefsCleanUtil.getInstance().getBoolean(
                            Constants.CLEAN_FINISHDONE_NEWS_SWITCH, false)) {
                        startSizeCountdown();
                        onekeyCleanDelete(true);
                        MainHintColorController.getInstance().nextHintItem(1);
                        break;
                    }
                    // Otherwise the cleaning-progress page receives the selected size, the source,
                    // the content key and the scan summaries. The screen finishes, and the delete
                    // runs without UI updates.
                    Intent cleanReportIntent = new Intent(this, CleaningGarbageActivity.class);
                    cleanReportIntent.putExtra("garbageSize", selectedSize);
                    if (TextUtils.isEmpty(comeFrom)) {
                        cleanReportIntent.putExtra("clean_comefrom", "WxClearActivity");
                    } else {
                        cleanReportIntent.putExtra("clean_comefrom", comeFrom);
                    }
                    cleanReportIntent.putExtra("clean_content", "clean_content_wxClean");
                    cleanReportIntent.putExtra("clean_wx_to_cleandone_data", cleanTxt);
                    cleanReportIntent.putExtra("scan_garbage_size", totalScanSize);
                    cleanReportIntent.putExtra("scan_garbage_item", garbageItemNames);
                    cleanReportIntent.putExtra("clean_garbage_item", cleanClassify);


                    startActivity(cleanReportIntent);



                    finish();
                    onekeyCleanDelete(false);
                } else {
                    // Nothing selected: only a toast is shown and no cleaning starts.
                    new ToastViewUtil().makeText(CleanAppApplication.getInstance(), getString(R.string.choose_needs_clean) + "项目", Toast.LENGTH_SHORT).show();
                }

                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick( v);
    }

    /**
     * Toggles one row and applies its new state to that category's files. The rows and
     * selectedSize are then refreshed before the number message is sent, so the number shows the
     * new selection.
     */
    private void toggleItemCheck(SpecialCleanItemView itemView, CleanWxEasyInfo info) {
        itemView.setItemCheckSelect(!itemView.isItemCheckSelect());
        clickItemCheckBox(itemView.isItemCheckSelect(), info);
        showItemText();
        Message messageNum = handler.obtainMessage();
        messageNum.what = MSG_UPDATE_NUMBER_TEXT;
        String[] sizeString = AppUtil.formetSizeThreeNumberWithUnit(selectedSize);
        messageNum.obj = sizeString;
        handler.sendMessage(messageNum);
    }

    /**
     * 开始清理大小倒计时动画效果
     */
    private void startSizeCountdown() {
        // Each step lowers remainingSize by stepSize on the main handler, about every 1 ms, until
        // it is within one step of the target remainingSize minus selectedSize. The last step
        // snaps it to the target.
        stepSize = 0;
        finalRemainSize = 0;
        finalRemainSize = remainingSize - selectedSize;

        // Shifting right by 20 divides by 1,048,576. Example: 629,145,600 gives 600, which is over
        // 500, so the step is 629,145,600 / 300 = 2,097,152; a selection of 104,857,600 gives 100,
        // so its step is 104,857,600 / 150 = 699,050.
        if (selectedSize >> 20 > 500) {
            stepSize = selectedSize / 300;
        } else {
            stepSize = selectedSize / 150;
        }

        // 在UI线程中启动更新
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A step is taken only while the value stays above the target by more than one
                // step, so the counter never goes below the target. The runnable then reposts
                // itself.
                if (remainingSize > finalRemainSize + stepSize) {
                    remainingSize = remainingSize - stepSize;

                    // 更新数字显示
                    Message message = handler.obtainMessage();
                    message.what = MSG_UPDATE_NUMBER_TEXT;
                    String[] sizeString = AppUtil.formetSizeThreeNumberWithUnit(remainingSize);
                    message.obj = sizeString;
                    handler.sendMessage(message);

                    // 继续循环
                    handler.postDelayed(this, 1);
                } else {
                    // The final value is set exactly. If the target is zero or less, the value is
                    // clamped to zero, and the button and shimmer are turned off.
                    remainingSize = finalRemainSize;

                    // 最终更新
                    Message message = handler.obtainMessage();
                    message.what = MSG_UPDATE_NUMBER_TEXT;
                    String[] sizeString = AppUtil.formetSizeThreeNumberWithUnit(remainingSize);
                    message.obj = sizeString;
                    handler.sendMessage(message);

                    if (remainingSize <= 0) {
                        remainingSize = 0;
                        statusText.setText("可清理");
                        fastCleanButton.setEnabled(false);
                        setShimmerRunning(false);
                    }
                }
            }
        }, 0);
    }

    /**
     * Runs on a worker thread. The cache size of the WeChat package is read there and handed to
     * the handler, where MSG_WECHAT_CACHE_SIZE shows it only when it is above zero.
     */
    private void queryWxCacheSize() {
        if (handler == null) {
            return;
        }
        QueryFileUtil query = new QueryFileUtil(CleanAppApplication.getInstance());
        Long size = query.getOneAppCache("com.tencent.mm", -1);
        Message msg = handler.obtainMessage();
        msg.obj = size;
        msg.what = MSG_WECHAT_CACHE_SIZE;
        handler.sendMessage(msg);
    }

    /**
     * Recomputes both size fields from the five category infos. The rows, the master box and the
     * button change only after all five categories are finished; before that, only the fields
     * change.
     */
    public void showItemText() {
        Logger.exi(Logger.ZYTAG, "CleanWxClearNewActivity-showItemText-850-" + System.currentTimeMillis());
        remainingSize = WxCleanManager.garbageInfo.getTotalSize()
                + WxCleanManager.friendInfo.getTotalSize() + WxCleanManager.faceInfo.getTotalSize()
                + WxCleanManager.otherInfo.getTotalSize() + WxCleanManager.videoInfo.getTotalSize();
        selectedSize = WxCleanManager.garbageInfo.getSelectSize()
                + WxCleanManager.friendInfo.getSelectSize() + WxCleanManager.faceInfo.getSelectSize()
                + WxCleanManager.otherInfo.getSelectSize() + WxCleanManager.videoInfo.getSelectSize();

        // 检查是否完成扫描并更新UI
        if (WxCleanManager.garbageInfo.isFinished()
                && WxCleanManager.friendInfo.isFinished()
                && WxCleanManager.faceInfo.isFinished()
                && WxCleanManager.otherInfo.isFinished()
                && WxCleanManager.videoInfo.isFinished()) {

            if (WxCleanManager.garbageInfo.isFinished()) {
                if (WxCleanManager.garbageInfo.getTotalSize() > 0) {
                    // A finished category shows its highlighted icon when it has any files and the
                    // plain icon when its total is zero. updateItemView then sets the checkbox and
                    // the size text.
                    garbageFileItem.setIconResource(R.drawable.clean_wxclean_garbage_file_yellow);

                } else {
                    garbageFileItem.setIconResource(R.drawable.clean_wxclean_garbage_file);
                }
                updateItemView(garbageFileItem, WxCleanManager.garbageInfo);
            }

            if (WxCleanManager.faceInfo.isFinished()) {
                if (WxCleanManager.faceInfo.getTotalSize() > 0) {
                    faceCacheItem.setIconResource(R.drawable.clean_wxclean_face_yellow);
                } else {
                    faceCacheItem.setIconResource(R.drawable.clean_wxclean_face);
                }
                updateItemView(faceCacheItem, WxCleanManager.faceInfo);
            }

            if (WxCleanManager.friendInfo.isFinished()) {
                if (WxCleanManager.friendInfo.getTotalSize() > 0) {
                    friendCacheItem.setIconResource(R.drawable.clean_wxclean_friend_yellow);
                } else {
                    friendCacheItem.setIconResource(R.drawable.clean_wxclean_friend);
                }
                updateItemView(friendCacheItem, WxCleanManager.friendInfo);
            }

            if (WxCleanManager.otherInfo.isFinished()) {
                if (WxCleanManager.otherInfo.getTotalSize() > 0) {
                    otherCacheItem.setIconResource(R.drawable.clean_wx_other_cache_red);
                } else {
                    otherCacheItem.setIconResource(R.drawable.clean_wx_other_cache);
                }
                updateItemView(otherCacheItem, WxCleanManager.otherInfo);

            }
            if (WxCleanManager.videoInfo.isFinished()) {
                if (WxCleanManager.videoInfo.getTotalSize() > 0) {
                    tiktokCacheItem.setIconResource(R.drawable.icon_wechat_clean_tiktok_selected);
                } else {
                    tiktokCacheItem.setIconResource(R.drawable.icon_wechat_clean_tiktok_normal);
                }
                updateItemView(tiktokCacheItem, WxCleanManager.videoInfo);
            }

            // Three outcomes: files exist and some are selected, which enables the button with the
            // one-key-clean label; files exist but none are selected, which disables the button
            // and shows the total in light grey; or nothing was found, which disables the button
            // and shows the not-found text.
            if (remainingSize > 0) {
                easyCheckBox.setVisibility(View.VISIBLE);
                if (selectedSize > 0) {
                    easyCacheSizeText.setText(AppUtil.formetFileSize(selectedSize,false));
                    easyCacheSizeText.setTextColor(0xFF666666); // 选中状态深灰色

                    notFoundText = getString(R.string.onekeyclear) + " " + AppUtil.formetFileSize(selectedSize,false);
                    fastCleanButton.setEnabled(true);
                    setShimmerRunning(true);
                    btnText.setText(notFoundText);

                    easyCheckBox.setSelected(true);
                    // For a logged-in member the button is clicked programmatically. This runs the
                    // fast-clean member path straight away whenever this refresh finds a
                    // selection.
                    if (MemberManager.getInstance().isLoginAndShip()) {//会员清理
                        fastCleanButton.performClick();
                    }
                } else {
                    easyCacheSizeText.setText(AppUtil.formetFileSize(remainingSize,false));
                    easyCacheSizeText.setTextColor(0xFFCCCCCC); // 未选中状态浅灰色

                    fastCleanButton.setEnabled(false);
                    setShimmerRunning(false);
                    btnText.setText(getString(R.string.clean_music_video));

                    easyCheckBox.setSelected(false);
                }
            } else {
                statusText.setText("可清理");
                fastCleanButton.setEnabled(false);
                setShimmerRunning(false);
                btnText.setText(getString(R.string.clean_music_video));

                easyCheckBox.setSelected(false);
                easyCacheSizeText.setText(getString(R.string.clean_notfound));
                easyCacheSizeText.setTextColor(0xFFCCCCCC); // 浅灰色

            }
            Logger.exi(Logger.ZYTAG, "CleanWxClearNewActivity-showItemText-999-" + System.currentTimeMillis());
        }
    }

    /**
     * Sets a row to one of three states. With a selection, the checkbox is checked and the
     * selected size is shown dark. With files but no selection, the checkbox is unchecked and the
     * total is shown light. With no files, the row, its checkbox and its size are disabled and the
     * row shows the not-found text.
     */
    private void updateItemView(SpecialCleanItemView itemView, CleanWxEasyInfo info) {
        if (info.getSelectSize() > 0) {
            itemView.setItemCheckVisible(View.VISIBLE);
            itemView.setItemCheckSelect(true);

            itemView.setCacheSizeTextColor(0xFF666666);

            // 优化单项大小文本
            itemView.setCacheSizeWithMultiLine(info.getSelectSize());
        } else {
            itemView.setItemCheckSelect(false);
            itemView.setCacheSizeTextColor(0xFFCCCCCC);

            if (info.getTotalSize() > 0) {
                itemView.setItemCheckVisible(View.VISIBLE);

                // 优化单项大小文本
                itemView.setCacheSizeWithMultiLine(info.getTotalSize());
            } else {
                itemView.setItemCheckEnable(false);
                itemView.setEnabled(false);
                itemView.setCacheSizeEnable(false);
                itemView.setItemCheckVisible(View.INVISIBLE);
                itemView.setCacheSizeText("未发现");
            }
        }
    }

    @Override
    public void changeHomeNum() {

        selectedSize = WxCleanManager.garbageInfo.getSelectSize()
                + WxCleanManager.friendInfo.getSelectSize() + WxCleanManager.faceInfo.getSelectSize()
                + WxCleanManager.otherInfo.getSelectSize() + WxCleanManager.videoInfo.getSelectSize();
        Message messageNum = handler.obtainMessage();
        messageNum.what = MSG_UPDATE_NUMBER_TEXT;
        String[] sizeString = AppUtil.formetSizeThreeNumberWithUnit(selectedSize);
        messageNum.obj = sizeString;
        handler.sendMessage(messageNum);
    }

    @Override
    public void wxEasyScanFinish() {
        scanFinished = true;
        PrefsCleanUtil.getInstance().putLong("clean_wx_total_size",
                WxCleanManager.garbageInfo.getTotalSize()
                        + WxCleanManager.friendInfo.getTotalSize()
                        + WxCleanManager.faceInfo.getTotalSize()
                        + WxCleanManager.videoInfo.getTotalSize());
        handler.sendEmptyMessageDelayed(MSG_CHECK_SCAN_COMPLETE, 100);

        // The names are collected here on a worker thread and set into garbageItemNames on the
        // main thread. It is later passed to the clean-done and report pages as the list of found categories.
        ThreadTaskUtil.executeNormalTask("wx scan sc report", new Runnable() {
            @Override
            public void run() {
                long sizes = 0;
                final ArrayList<String> names = new ArrayList<>();
                if (WxCleanManager.garbageInfo.getTotalSize() > 0) {
                    names.add("垃圾文件");
                    sizes += WxCleanManager.garbageInfo.getTotalSize();
                }
                if (WxCleanManager.faceInfo.getTotalSize() > 0) {
                    names.add("缓存表情");
                    sizes += WxCleanManager.faceInfo.getTotalSize();
                }
                if (WxCleanManager.otherInfo.getTotalSize() > 0) {
                    names.add("其他缓存");
                    sizes += WxCleanManager.otherInfo.getTotalSize();
                }
                if (WxCleanManager.friendInfo.getTotalSize() > 0) {
                    names.add("朋友圈缓存");
                    sizes += WxCleanManager.friendInfo.getTotalSize();
                }
                if (WxCleanManager.videoInfo.getTotalSize() > 0) {
                    names.add("视频号缓存");
                    sizes += WxCleanManager.videoInfo.getTotalSize();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        garbageItemNames = names;
                    }
                });

                // The scan duration is measured from the time stored when the scan task started in
                // initData.
                long duration = System.currentTimeMillis() - scanStartTime;
                SCAgent.onEvent(SCAgent.GARBAGESCANRESULT, new SCEntity().put(SCConstant.feature_name, "微信专清")
                        .put(SCConstant.is_garbage, sizes == 0 ? false : true)
                        .put(SCConstant.scan_garbage_volume, AppUtil.formetScFileSize(sizes))
                        .put(SCConstant.scan_garbage_item, names)
                        .put(SCConstant.garbage_scan_duration, duration));
            }
        });
    }

    @Override
    public void wxDeepScanFinish() {
    }

    /**
     * An inner class bound to the main looper, so every message is handled on the UI thread. Its
     * constructor stores the weak reference in the outer field, and handleMessage forwards to
     * dispatchMessage only while the activity is still referenced.
     */
    private class ClearHandler extends Handler {
        ClearHandler(CleanWxClearNewActivity activity) {
            super(Looper.getMainLooper());
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().dispatchMessage(msg);
            }
        }
    }

    /**
     * Handles the message codes that update the UI: the big-number text, the done check, the
     * WeChat cache size and scan completion.
     */
    private void dispatchMessage(Message msg) {
        if (EmptyUtils.isEmpty(activityRef.get())) {
            return;
        }
        if (EmptyUtils.isEmpty(activityRef.get())) {
            return;
        }
        switch (msg.what) {
            case MSG_UPDATE_NUMBER_TEXT:
                String[] sizeString = (String[]) msg.obj;
                // The array must hold exactly two strings, the number and then the unit. Any other
                // shape is ignored.
                if (sizeString != null && sizeString.length == 2) {
                    bigNumText.setText(sizeString[0]);
                    unitText.setText(sizeString[1]);
                }
                break;

            case MSG_CLEAN_DONE_CHECK:
                // Ignored while the screen is not shown. onResume sends it again once the
                // conditions are still met.
                if (!isActivityOnShow) {
                    return;
                }
                EventBus.getDefault().post(new CleanEventBusEntity("to_clean"));
                // Opens the no-garbage page when storage permission is missing or when a network
                // is available. It then finishes this screen and the WeChat detail, deep and
                // content screens. Otherwise, with no network, four categories are marked
                // finished, the button reads the done label, the loader is hidden, and the rows
                // are refreshed in place.
                if (!PermissionChecker.isGrantedStoragePermission() || NetworkUtil.hasNetWork()) {
                    CleanFuncReporter.getInstance().reportFuncClick(ReportEventKeys.mainPageWxFinishPageClickAll);
                    UmengAnalytics.onEvent(this, "clean_wxclean_zero_show");
                    Intent intent = new Intent(this, CleanNoGarbageAnimActivity.class);
                    String comeFrom_trouble = "WxClearActivity";
                    if (!TextUtils.isEmpty(comeFrom)) {
                        comeFrom_trouble = comeFrom;
                    }
                    intent.putExtra("clean_comefrom", comeFrom_trouble);
                    intent.putExtra("clean_content", "clean_content_wxClean");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    AppManager.getAppManager().finishActivity(CleanWxDeepActivity.class);
                    AppManager.getAppManager().finishActivity(CleanWxContentActivity.class);
                    AppManager.getAppManager().finishActivity(CleanWxEasyDetailActivity.class);
                    return;
                }

                WxCleanManager.garbageInfo.setFinished(true);
                WxCleanManager.friendInfo.setFinished(true);
                WxCleanManager.faceInfo.setFinished(true);
                WxCleanManager.otherInfo.setFinished(true);

                //重置按钮字体
                btnText.setText("完成");
                if (loadingAnimation != null) {
                    loadingAnimation.stop();
                }
                easyCacheLoading.setVisibility(View.GONE);
                showItemText();

                break;

            case MSG_WECHAT_CACHE_SIZE:
                // A missing or zero size leaves the top label unchanged.
                if (msg.obj != null) {
                    Long size = ((Long) msg.obj);
                    String formatSize = AppUtil.formetFileSize(size,false);
                    if (size > 0) {
                        topButtonText.setText("微信占用" + formatSize + "手机存储");

                    }
                }
                break;

            case MSG_CHECK_SCAN_COMPLETE:
                Logger.exi(Logger.ZYTAG,"CleanWxClearNewActivity-doHandlerMsg-173-" + System.currentTimeMillis());

                // The size is recomputed only when all five categories are finished. With nothing
                // found, the done check follows 500 ms later; otherwise the loader stops and the
                // garbage row is enabled.
                if (WxCleanManager.garbageInfo.isFinished() && WxCleanManager.friendInfo.isFinished() &&
                        WxCleanManager.faceInfo.isFinished() &&
                        WxCleanManager.otherInfo.isFinished() && WxCleanManager.videoInfo.isFinished()) {
                    Logger.exi(Logger.ZYTAG,"CleanWxClearNewActivity-doHandlerMsg-191--");
                    remainingSize = WxCleanManager.garbageInfo.getTotalSize()
                            + WxCleanManager.friendInfo.getTotalSize()
                            + WxCleanManager.faceInfo.getTotalSize()
                            + WxCleanManager.otherInfo.getTotalSize()
                            + WxCleanManager.videoInfo.getTotalSize();
                    Logger.exi(Logger.ZYTAG,"CleanWxClearNewActivity-doHandlerMsg-197--" + remainingSize);

                    if (remainingSize <= 0) {
                        handler.sendEmptyMessageDelayed(MSG_CLEAN_DONE_CHECK, 500);
                    } else {
                        if (loadingAnimation != null) {
                            loadingAnimation.stop();
                        }
                        CleanFuncReporter.getInstance().reportFuncClick(ReportEventKeys.mainPageWxMpShow);
                        easyCacheLoading.setVisibility(View.GONE);
                        garbageFileItem.setEnabled(true);
                    }
                }
                // These steps run whether or not every category has finished. The number and rows
                // are refreshed, the bubbles stop, and the header switches to its result
                // background.
                changeHomeNum();
                showItemText();
                if(bubbleView!=null){
                    bubbleView.stopAnim();
                }
                headerContainer.setBackgroundResource(R.drawable.bg_ffba7f_to_ff994a);
                // 延迟执行高度缩小
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            // animationStarted makes the shrink run at most once per screen, even
                            // if the completion check arrives again. isFinishing skips the shrink
                            // when the screen is already closing.
                            if (!animationStarted){
                                // 创建高度缩小动画
                                topHeightAnimator = ValueAnimator.ofInt(topLayout.getHeight(),
                                        topLayout.getHeight() - DisplayUtil.dip2px(CleanAppApplication.getInstance(), 40));
                                // The top panel and the wave area each lose 40 dp from their
                                // current height. Example: at density 3, 40 dp is 120 px, so a 900
                                // px panel animates to 780 px.
                                topHeightAnimator.setRepeatCount(0);
                                topHeightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        int value = (Integer) animation.getAnimatedValue();
                                        ViewGroup.LayoutParams params = topLayout.getLayoutParams();
                                        params.height = value;
                                        topLayout.setLayoutParams(params);
                                    }
                                });
                                topHeightAnimator.start();

                                waveHeightAnimator = ValueAnimator.ofInt(waveView.getHeight(),
                                        waveView.getHeight() - DisplayUtil.dip2px(CleanAppApplication.getInstance(), 40));
                                waveHeightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        int value = (Integer) animation.getAnimatedValue();
                                        ViewGroup.LayoutParams params = waveView.getLayoutParams();
                                        params.height = value;
                                        waveView.setLayoutParams(params);

                                        ViewGroup.LayoutParams paramsl = waveView.getLayoutParams();
                                        paramsl.height = value;
                                        bubbleView.setLayoutParams(paramsl);
                                    }
                                });
                                waveHeightAnimator.start();

                                // 创建文本大小缩小动画 (从60sp到50sp)
                                textSizeAnimator = ValueAnimator.ofFloat(60f, 50f);
                                // The big number shrinks from 60 sp to 50 sp together with the
                                // panels.
                                textSizeAnimator.setRepeatCount(0);
                                textSizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        float value = (Float) animation.getAnimatedValue();
                                        // 设置文本大小 (单位: SP)
                                        bigNumText.setTextSize(TypedValue.COMPLEX_UNIT_SP, value);
                                    }
                                });
                                textSizeAnimator.start();

                                Logger.exi(Logger.ZYTAG, "CleanWxClearNewActivity-run-262-" + System.currentTimeMillis());
                                animationStarted = true;
                            }
                        }
                    }
                }, 300); // 延迟300毫秒开始动画
                Logger.exi(Logger.ZYTAG, "CleanWxClearNewActivity-doHandlerMsg-266-" + System.currentTimeMillis());
                break;
        }
    }

    /**
     * EventBus delivers this method on the main thread. initData resets every category and starts
     * a new scan, so the loader is shown again first.
     */
    public void onEventMainThread(GrantedPermissionSDK23Event event) {
        List<String> permissionsGranted = event.grantedPermissions;
        // The rescan runs when no list is given or the granted list includes the first storage permission.
        if (permissionsGranted == null || permissionsGranted.contains(PermissionChecker.storagePermissions[0])) {
            easyCacheLoading.setVisibility(View.VISIBLE);
            initData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts or stops the button shimmer, in step with the button's enabled state in showItemText
     * and startSizeCountdown.
     */
    private void setShimmerRunning(boolean shouldRun) {
        if (shouldRun) {
            shimmerLayout.startShimmerAnimation();
        } else {
            shimmerLayout.stopShimmerAnimation();
        }
    }
}
