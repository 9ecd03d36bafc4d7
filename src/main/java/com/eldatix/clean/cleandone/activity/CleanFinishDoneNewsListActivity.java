/*
 * Shows the result screen after a cleaning, speed-up or scan task: a summary header, optional
 * extra headers (an unlock-to-reclean card, membership entry, banner, head ad, feature shortcuts)
 * and a paged news feed with ads mixed in. Intent extras read in getContentViewId and
 * initIntentData choose the layout, the summary texts, the unlock switch and key, and the page
 * type. initViewAndData must run initViews before initData, because initData writes into views
 * that initViews finds. News pages come from CleanFinishNewsControler, which reports back through
 * the ICleanFinishNewsView methods, while ad-ready notices on rxManager fill the head ad and swap
 * placeholder self ads in visible rows. The unlock card either opens a reward video, whose
 * completion returns as an event that records the unlock and starts the follow-up clean, or starts
 * that clean directly.
 */
package com.eldatix.clean.cleandone.activity;

import com.eldatix.clean.cleandone.util.CleanAdPageJumpIntentUtil;
import com.eldatix.clean.adhelper.AdController;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.adlibrary.AdLibConfig;
import com.seldeno.adlibrary.AdManager;
import com.seldeno.adlibrary.bean.AdBean;
import com.seldeno.adlibrary.test.AdStatView;
import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.SafeThrowException;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonwidget.PauseOnFling;
import com.seldeno.next.irecyclerview.IRecyclerView;
import com.seldeno.next.irecyclerview.OnLoadMoreListener;
import com.seldeno.next.irecyclerview.OnRefreshListener;
import com.seldeno.next.irecyclerview.widget.LoadMoreFooterView;
import com.seldeno.next.util.TextStyleUtil;
import com.seldeno.next.widget.ShadowDrawable;
import com.seldeno.next.widget.fitpopupwindow.ScreenUtils;
import com.baidu.mobads.sdk.api.XNativeView;
import com.bumptech.glide.Glide;
import com.kwad.sdk.api.KsScene;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.ads.DownAdListener;
import com.eldatix.clean.ads.InterstitialController;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanMemoryWhiteListActivity;
import com.eldatix.clean.activity.CleanShortVideoActivity;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.ad.CleanAdConfig;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.ad.VideoUnlockManager;
import com.eldatix.clean.ad.bean.CleanVideoUnlockTriggerBean;
import com.eldatix.clean.ad.view.CleanHeadAdView;
import com.eldatix.clean.ad.view.CleanRewadOrFullVideoAdActivity;
import com.eldatix.clean.adapter.CleanFinishNewsListAdapter;
import com.eldatix.clean.appstore.CleanAppStoreActivity;
import com.eldatix.clean.cleandone.bean.CleanDoneIntentDataInfo;
import com.eldatix.clean.cleandone.CleanDoneMsgListAd;
import com.eldatix.clean.cleandone.callback.CleanDoneListener;
import com.eldatix.clean.cleandone.util.CleanDoneRecommendHelper;
import com.eldatix.clean.cleandone.util.CleanDoneReporter;
import com.eldatix.clean.cleandone.util.CleanDoneUtil;
import com.eldatix.clean.controler.BusinessAdController;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.CleanMsgNewsInfo;
import com.eldatix.clean.member.MembershipSystemActivity;
import com.eldatix.clean.member.MemberManager;
import com.eldatix.clean.model.CleanFinishNewsControler;
import com.eldatix.clean.model.ICleanFinishNewsView;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.sdk23permission.PermissionChecker;
import com.eldatix.clean.umeng.UmengAdReporter;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanAnimHelper;
import com.eldatix.clean.util.CleanInterstitialAdShowUtil;
import com.eldatix.clean.util.CleanShortVideoUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.SCEntryReportUtils;
import com.eldatix.clean.util.SCPageReportUtils;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.util.VideoLockShowUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.clean.view.UnlockDialog;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Receives callbacks from several sources: view clicks, load-more from the list,
 * CleanDoneRecommendHelper choices (title, business ad, function views, ad code), news controller
 * results, and retry taps on the loading view.
 */
public class CleanFinishDoneNewsListActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener, DownAdListener, CleanDoneListener, ICleanFinishNewsView, CleanCommenLoadingView.RefreshListener {
    /**
     * Handler message that starts the blinking arrow animation; sent once at the end of initViews.
     */
    private static final int blinkMsgWhat = 2;
    /**
     * Handler message carrying, in arg1, the app count found on the background thread, so the
     * header text and the unlock dialog are updated on the main thread.
     */
    private static final int updateMsgWhat = 3;
    private LinearLayoutManager layoutManager;
    private List<CleanMsgNewsInfo.MsgListBean> newsList;
    private CleanFinishNewsListAdapter newsAdapter;
    /**
     * Records the last value of myPage seen while scrolling down; it is only written here and in
     * onScrolled.
     */
    int lastScrollPage = 0;
    /**
     * True only for WeChat, memory and process results. onBackPressed reads it once to offer an
     * exit popup, and clicks that leave the page clear it so no popup appears.
     */
    private boolean showExitPopup = false;
    /**
     * Set by the news controller through haveMoreData; when false, onLoadMore stops asking and
     * hides the footer without a network toast.
     */
    private boolean hasMoreData;
    /**
     * Set by showRequestErro and cleared by a successful or empty load; onLoadMore uses it to
     * retry the failed page, and onResume skips the "get more" hint while it is set.
     */
    private boolean loadFailed;
    private CleanFinishNewsControler newsControler;
    /**
     * Page number last reported by showNewsData; the first request and reloads use 1, and
     * onLoadMore requests whatever value this holds.
     */
    private int currentPage;
    private IRecyclerView recyclerView;
    /**
     * True until the first onResume finishes; it separates first-time setup (interstitial check)
     * from work done when the user comes back (ad refresh, business ad state).
     */
    private boolean firstResume;
    /**
     * Checked in onResume, where a true value ends the resume early and is then cleared.
     */
    private boolean resumeSkipped;
    private TextView titleTextView;
    private ImageView businessIconView;
    private TextView businessAdContentView;
    /**
     * Handles the title-bar business ad: request, click and visibility during pause and resume.
     */
    private final BusinessAdController businessAdController;
    private TextView topDescView;
    private TextView garbageTextView;
    private ImageView arrowView;
    private LinearLayout getMoreLayout;
    private ImageView getMoreFingerView;
    /**
     * Page counter kept apart from currentPage so that onLoadMore issues one request per new page;
     * see onLoadMore for the trace.
     */
    private int myPage;
    private boolean shortVideoClicked; //是否点击过短视频清理入口
    private boolean permissionRequested; //是否跳转了权限申请页
    private RecyclerView.OnScrollListener scrollListener;
    private XNativeView nativeView; //百度原生view
    /**
     * True while an interstitial is on screen; onResume then skips resuming the native view once
     * and clears the flag.
     */
    private boolean interstitialShown;
    private CleanHeadAdView headAdView; //完成页头部广告view
    private AdStatView adStatView;
    private long garbageSize;
    private View titleView;
    private InterstitialController interstitialManager;
    /**
     * Holds the source, content type, garbage size and WeChat data read in initIntentData; it is
     * shared with the head ad view, the recommend helper and the back-jump helper.
     */
    private final CleanDoneIntentDataInfo intentDataInfo;
    /**
     * Inserts ad slots into each news page and keeps the self-ad placeholders that replaceSelfAd
     * later tries to swap for real cached ads.
     */
    CleanDoneMsgListAd msgListAd = new CleanDoneMsgListAd();
    private ImageView starIconView;
    private AnimatorSet animatorSet;
    /**
     * When true, onDestroy does not add to the finish-page usage count kept by CleanAdConfig.
     */
    private boolean uncorrectAdFlag;
    private CleanCommenLoadingView loadingView;
    /**
     * Handler bound to this activity through a weak reference, so messages posted after the
     * activity is gone are dropped instead of holding it in memory.
     */
    private ActivityHandler handler;
    /**
     * Bouncing finger animation of the "get more" hint; it is cancelled by scrolling down, by
     * onPause and by onDestroy state.
     */
    private ObjectAnimator getMoreAnimator;
    private View funcHeadView;
    /**
     * Chooses the alternate layout in getContentViewId and makes several texts simpler: a hidden
     * title, fixed finish strings and no reload summary.
     */
    private boolean showByNeno;
    /**
     * Collects the ad-stat and ad-success subscriptions and the self-ad replacement streams;
     * onDestroy clears them all at once.
     */
    RxManager rxManager = new RxManager();
    private boolean unlockAdOpen; //完成页视频解锁功能是否开启
    private String unlockAdConfigKey; //完成页解锁广告key
    private UnlockDialog unlockDialog; //解锁弹窗
    private View superSpeedHeadView; //超级加速头部view
    private TextView superSpeedDescView;//超级加速描述文字
    private String content;
    private KsScene ksScene;
    /**
     * Last app count delivered by the background task, kept so that an unlock dialog opened later
     * can show it.
     */
    private int unlockAppCount = 0;
    /**
     * Written by the background count task and read by onNewIntent and goPROCESSCLEAN, where it is
     * sent as the next page's "garbageSize" extra.
     */
    private long runningAppCount; //正在运行app数量
    private CleanDoneRecommendHelper recommendHelper;
    private String recommendAdsCode;
    @Override
    public void onRefresh() {

    }

    @Override
    public void downAdComplete(String s) {

    }


    /**
     * Forwards messages to the activity only while the weak reference still resolves; after the
     * activity is collected, messages are ignored.
     */
    static class ActivityHandler extends Handler {
        WeakReference<CleanFinishDoneNewsListActivity> activityRef;

        private ActivityHandler(CleanFinishDoneNewsListActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().handleHandlerMessage(msg);
            }
        }
    }

    /**
     * Runs on the main thread. For the count message it stores the count, updates any open unlock
     * dialog, and writes the count into the super-speed header, using a different sentence for the
     * picture-cache result.
     */
    private void handleHandlerMessage(Message msg) {
        switch (msg.what) {
            case blinkMsgWhat:
                CleanAnimHelper.blinkAnimation(arrowView);
                break;
            case updateMsgWhat:
                int appCount = msg.arg1;
                unlockAppCount = appCount;
                refreshUnlockDialog();
                if ("clean_content_pic_cache".equals(content)) {
                    superSpeedDescView.setText("还有" + appCount + "个软件影响手机速度");
                } else {
                    superSpeedDescView.setText("发现" + appCount + "个软件自启动");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets the starting state: one page each for currentPage and myPage, more data assumed, no
     * failure, first resume pending, no interstitial shown.
     */
    public CleanFinishDoneNewsListActivity() {
        showExitPopup = false;
        newsList = new ArrayList();
        businessAdController = new BusinessAdController();
        currentPage = 1;
        myPage = 1;
        hasMoreData = true;
        loadFailed = false;
        firstResume = true;
        interstitialShown = false;
        intentDataInfo = new CleanDoneIntentDataInfo();
    }

    /**
     * Besides choosing the layout, this reads the intent extras that initViews needs later
     * (showByNeno, content, unlock switch and key, garbage size), so it has to run before
     * initViewAndData. The entry animation plays unless "clean_finish_with_anim" is false.
     */
    @Override
    public int getContentViewId() {
        if (getIntent() != null) {
            if (getIntent().getBooleanExtra("clean_finish_with_anim", true)) {
                overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.animation_stay);
            }
            showByNeno = getIntent().getBooleanExtra("clean_finish_use_neno", false);
            content = getIntent().getStringExtra("clean_content");
            //读取本次功能的视频解锁开关及解锁广告key
            if ("clean_content_memoryClean".equals(content)) {
                unlockAdOpen = VideoLockShowUtil.isFinishMemoryOpen();
                unlockAdConfigKey = "clean_secondspeed_show_unlockad";
            } else if ("clean_content_wxClean".equals(content) || "clean_content_wxFinish".equals(content)) {
                unlockAdOpen = VideoLockShowUtil.isFinishWxOpen();
                unlockAdConfigKey = "clean_secondwechat_show_unlockad";
            } else if ("clean_content_garbageClean".equals(content)) {
                unlockAdOpen = VideoLockShowUtil.isFinishJunkOpen();
                unlockAdConfigKey = "clean_secondclean_show_unlockad";
            } else if ("clean_content_pic_cache".equals(content)) {
                unlockAdOpen = VideoLockShowUtil.isFinishDeepOpen();
                unlockAdConfigKey = "clean_seconddeepclean_show_unlockad";
            } else if ("clean_content_qqClean".equals(content)) {
                unlockAdOpen = VideoLockShowUtil.isFinishQQOpen();
                unlockAdConfigKey = "clean_secondqqclean_show_unlockad";
            } else if ("clean_content_optimize".equals(content)) {
                unlockAdOpen = VideoLockShowUtil.isFinishOptimizeOpen();
                unlockAdConfigKey = "clean_secondkm_show_unlockad";
            }
            // Missing extra gives 0, which leads updateFinishText into the no-garbage texts.
            garbageSize = getIntent().getLongExtra("garbageSize", 0);
        }
        if (showByNeno) {
            return R.layout.activity_clean_finish_done_newslist_neno;
        }
        return R.layout.activity_clean_finish_done_newslist;
    }

    /**
     * The handler must exist before initViews, which posts the blink message and starts the count
     * task. EventBus registration here is paired with unregister in onDestroy.
     */
    @Override
    public void initViewAndData() {
        handler = new ActivityHandler(this);
        EventBus.getDefault().register(this);
        initViews();
        initData();
        UmengAnalytics.onEvent(this, "clean_finish_page_show");
    }

    /**
     * Handles a re-launch of the existing activity. With "CLEAN_IS_RELOAD" it resets the summary
     * text, drops the super-speed card, puts back the member entry when allowed, and restarts the
     * feed from page 1. The banner is re-added in every case.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.exi("chenminglin", "CleanFinishDoneNewsListActivity---onNewIntent----256--   = ");
        if (intent != null) {
            boolean isReLoad = intent.getBooleanExtra("CLEAN_IS_RELOAD", false);
            boolean isReLoadExternal = intent.getBooleanExtra("CLEAN_IS_RELOAD_EXC", false);
            if (isReLoad) {
                if (showByNeno) {
                    garbageTextView.setText("优化完成");
                } else if (isReLoadExternal) {
                    titleTextView.setText("强力加速完成");
                    garbageTextView.setText("已为您的" + Build.BRAND.toUpperCase() + "优化至最佳");
                } else {
                    // With the six-character prefix "已为您加速了" and the three-character suffix "款软件",
                    // offsets 6 to length-3 cover only the number. For example, runningAppCount 24
                    // gives a 14-character text, and characters 6 to 8 ("24") are enlarged and
                    // coloured.
                    SpannableString ss = new SpannableString("已为您加速了" + runningAppCount + "款软件");
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF9900"));
                    ss.setSpan(new RelativeSizeSpan(1.56f), 6, ss.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(foregroundColorSpan, 6, ss.length() - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    titleTextView.setText("强力加速完成");
                    garbageTextView.setText(ss);
                }
                //移除超级加速头部布局
                recyclerView.removeHeaderView(superSpeedHeadView);
                //满足会员条件时重新添加会员入口
                MemberManager memberManager = MemberManager.getInstance();
                // The member entry appears if the entrance flag is on, or if the user is logged
                // in, is not a new member and has no expired reminder. It is re-added only when it
                // is not already attached, which avoids a duplicate header.
                if (memberManager.isCleanMemberEntrance() ||
                        (memberManager.isWxUserInfoLogin() && !memberManager.isMemberNewUser() && !memberManager.isMemberRemindExpired())) {
                    if (memberHeadView != null && !ViewCompat.isAttachedToWindow(memberHeadView)) {
                        recyclerView.addHeaderView(memberHeadView);
                    }

                }
                //重新开始 信息流 广告加载
                currentPage = 1;
                newsAdapter.doInOnDestory(true);
                if (headAdView != null && ViewCompat.isAttachedToWindow(headAdView)) {
                    headAdView.refreshAdData(recommendAdsCode);
                }
                loadNewsData();
                UmengAnalytics.onEvent(this, "clean_finish_page_show");
            }
            // 添加新view
            addBannerView();
        }
    }

    /**
     * Finds the views, builds the optional headers and starts the background app count. The
     * recycler view is shown either way; the loading view shows a spinner when online, or a
     * no-network view with retry when offline.
     */
    private void initViews() {
        loadingView = (CleanCommenLoadingView) findViewById(R.id.id_stickynavlayout_new_loadding);
        loadingView.setRefreshListener(this);
        recyclerView = (IRecyclerView) findViewById(R.id.id_stickynavlayout_new_innerscrollview);
        if (NetworkUtil.hasNetWork()) {
            recyclerView.setVisibility(View.VISIBLE);
            loadingView.showLoadingView();
        } else {
            loadingView.reloading(this);
            loadingView.showNoNetView();
            recyclerView.setVisibility(View.VISIBLE);
        }

        //加载功能头部信息
        funcHeadView = LayoutInflater.from(this).inflate(R.layout.activity_clean_finish_done_newslist_head_func, null);
        /*超级清理开始*/
        if (getIntent() != null) {
            // The unlock card is built only when the unlock switch for this content is on and the
            // content is one of the seven supported types. The lock state and unlock days are read
            // once here from VideoUnlockManager.
            if (unlockAdOpen && ("clean_content_memoryClean".equals(content) || "clean_content_wxClean".equals(content)
                    || "clean_content_wxFinish".equals(content) || "clean_content_garbageClean".equals(content)
                    || "clean_content_pic_cache".equals(content) || "clean_content_qqClean".equals(content)
                    || "clean_content_optimize".equals(content))) {
                String functionName = getFinishFunctionName();
                VideoUnlockManager videoUnlockManager = VideoUnlockManager.getInstance();
                boolean isVideoLock = videoUnlockManager.isVideoLock(functionName);//视频解锁
                ObjectAnimator scaleY = null, scaleX = null;
                animatorSet = new AnimatorSet();
                // Memory and optimize results use the plain speed card with an orange-tinted
                // arrow. Both scale animators pulse the button every 500 ms forever until
                // animatorSet is cancelled in onDestroy.
                if ("clean_content_memoryClean".equals(content) || "clean_content_optimize".equals(content)) {
                    superSpeedHeadView = LayoutInflater.from(this).inflate(R.layout.activity_clean_finish_done_newslist_head_super_speed, null);
                    ImageView btnIv = (ImageView) superSpeedHeadView.findViewById(R.id.iv_btn_arrow);
                    Drawable drawable = btnIv.getDrawable();
                    drawable = DrawableCompat.wrap(drawable);
                    DrawableCompat.setTint(drawable, Color.parseColor("#FA6400"));
                    View jiLiBtn = superSpeedHeadView.findViewById(R.id.ll_jili_btn);
                    ShadowDrawable.setShadowDrawable(jiLiBtn, Color.parseColor("#ffffff"), DisplayUtil.dip2px(20.0f), Color.parseColor("#26000000"), DisplayUtil.dip2px(6.0f), 0, DisplayUtil.dip2px(2.0f));
                    if (jiLiBtn != null) {
                        scaleX = ObjectAnimator.ofFloat(jiLiBtn, "scaleX", 1.0f, 1.06f, 1.0f).setDuration(500);
                        scaleX.setRepeatCount(ValueAnimator.INFINITE);
                        scaleX.setRepeatMode(ValueAnimator.RESTART);
                        scaleY = ObjectAnimator.ofFloat(jiLiBtn, "scaleY", 1.0f, 1.075f, 1.0f).setDuration(500);
                        scaleY.setRepeatCount(ValueAnimator.INFINITE);
                        scaleY.setRepeatMode(ValueAnimator.RESTART);
                    }
                } else if ("clean_content_garbageClean".equals(content) || "clean_content_wxClean".equals(content)
                        || "clean_content_wxFinish".equals(content) || "clean_content_qqClean".equals(content)) {
                    // Garbage, WeChat and QQ results use the "exclusive" card titled with the
                    // device brand. The crown icon is hidden when the function is not
                    // video-locked.
                    superSpeedHeadView = LayoutInflater.from(this).inflate(R.layout.activity_clean_finish_done_newslist_head_super_speed_exclusive, null);
                    TextView tittleTv = (TextView) superSpeedHeadView.findViewById(R.id.tv_super_speed_title);
                    tittleTv.setText(Build.BRAND.toUpperCase() + "专属深度优化");
                    ImageView btnIv = (ImageView) superSpeedHeadView.findViewById(R.id.iv_btn_arrow);
                    Drawable drawable = btnIv.getDrawable();
                    drawable = DrawableCompat.wrap(drawable);
                    DrawableCompat.setTint(drawable, getResources().getColor(R.color.clean_theme_color));
                    View jiLiBtn = superSpeedHeadView.findViewById(R.id.ll_jili_btn);
                    ShadowDrawable.setShadowDrawable(jiLiBtn, Color.parseColor("#ffffff"), DisplayUtil.dip2px(20.0f), Color.parseColor("#26000000"), DisplayUtil.dip2px(6.0f), 0, DisplayUtil.dip2px(2.0f));
                    if (!isVideoLock) {
                        View iconCrown = superSpeedHeadView.findViewById(R.id.iv_crown);
                        iconCrown.setVisibility(View.GONE);
                    }
                    if (jiLiBtn != null) {
                        scaleX = ObjectAnimator.ofFloat(jiLiBtn, "scaleX", 1.0f, 1.06f, 1.0f).setDuration(500);
                        scaleX.setRepeatCount(ValueAnimator.INFINITE);
                        scaleX.setRepeatMode(ValueAnimator.RESTART);
                        scaleY = ObjectAnimator.ofFloat(jiLiBtn, "scaleY", 1.0f, 1.075f, 1.0f).setDuration(500);
                        scaleY.setRepeatCount(ValueAnimator.INFINITE);
                        scaleY.setRepeatMode(ValueAnimator.RESTART);
                    }
                } else if ("clean_content_pic_cache".equals(content)) {
                    // The picture-cache result uses its own card, with a larger 1.2 pulse and a
                    // blue shadow.
                    superSpeedHeadView = LayoutInflater.from(this).inflate(R.layout.activity_clean_finish_done_newslist_head_super_speed_virus, null);
                    View jiLiBtn = superSpeedHeadView.findViewById(R.id.ll_jili_btn);
                    ShadowDrawable.setShadowDrawable(jiLiBtn, Color.parseColor("#ffffff"), DisplayUtil.dip2px(45.0f), Color.parseColor("#CC2A82CF"), DisplayUtil.dip2px(6.0f), 0, DisplayUtil.dip2px(2.0f));
                    if (jiLiBtn != null) {
                        scaleX = ObjectAnimator.ofFloat(jiLiBtn, "scaleX", 1.0f, 1.2f, 1.0f).setDuration(500);
                        scaleX.setRepeatCount(ValueAnimator.INFINITE);
                        scaleX.setRepeatMode(ValueAnimator.RESTART);
                        scaleY = ObjectAnimator.ofFloat(jiLiBtn, "scaleY", 1.0f, 1.2f, 1.0f).setDuration(500);
                        scaleY.setRepeatCount(ValueAnimator.INFINITE);
                        scaleY.setRepeatMode(ValueAnimator.RESTART);
                    }
                }
                //按钮缩放动画
                if (scaleX != null && scaleY != null && !animatorSet.isStarted()) {
                    animatorSet.playTogether(scaleX, scaleY);
                    animatorSet.start();
                }
                //解锁周期
                TextView unlockCycleTv = (TextView) superSpeedHeadView.findViewById(R.id.tv_unlock_cycle);
                if (unlockCycleTv != null) {
                    unlockCycleTv.setVisibility(isVideoLock ? View.VISIBLE : View.GONE);
                    if (isVideoLock) {
                        // The unlock-days value chooses the label: -1 and 0 each have a fixed
                        // string, Integer.MIN_VALUE leaves the text as laid out, and any other
                        // value is put into a "days" template, for example 3 becomes the
                        // nine-string with "3".
                        int day = videoUnlockManager.getUnlockDays(functionName);
                        switch (day) {
                            case -1:
                                unlockCycleTv.setText(R.string.unlock_desc_eight);
                                break;
                            case 0:
                                unlockCycleTv.setText(R.string.unlock_desc_seven);
                                break;
                            case Integer.MIN_VALUE:
                                break;
                            default:
                                unlockCycleTv.setText(getString(R.string.unlock_desc_nine, String.valueOf(day)));
                                break;
                        }
                    }
                }
                superSpeedHeadView.findViewById(R.id.ll_super_speed).setOnClickListener(this);
                superSpeedDescView = (TextView) superSpeedHeadView.findViewById(R.id.tv_super_speed_desc);
                // Placeholder text, replaced when the count message arrives from the background
                // task.
                superSpeedDescView.setText("发现...个软件自启动");
                //子线程获取当前运行中的app个数 通过handler更新到头部view上
                ThreadTaskUtil.executeNormalTask("load app count", new Runnable() {
                    @Override
                    public void run() {
                        int count = AppUtil.getCountRamdomRunningApp();
                        if (count == 0) {
                            count = getRunningAppCount();
                        }
                        runningAppCount = count;
                        Message message = handler.obtainMessage();
                        message.what = updateMsgWhat;
                        message.arg1 = count;
                        handler.sendMessage(message);
                    }
                });
                UmengAnalytics.onEvent("clean_superspeed_show");
                // Preloads the unlock ad configuration so that a tap on the card can show the
                // reward video sooner; it is skipped when no key was set for this content.
                if (unlockAdConfigKey != null) {
                    AdController.getInstance().preloadBaseConfig(unlockAdConfigKey);
                }
            }
            /*超级清理结束*/
            //会员入口
            memberHeadView = LayoutInflater.from(this).inflate(R.layout.finish_done_newslist_head_member_system, null);
            memberHeadView.findViewById(R.id.finish_member_system).setOnClickListener(this);
        }
        /*顶部完成图标等view*/
        arrowView = (ImageView) findViewById(R.id.arrow_iv);
        garbageTextView = (TextView) findViewById(R.id.clean_finish_garbage_tv);
        topDescView = (TextView) findViewById(R.id.tv_clean_finish_top_desc);
        starIconView = (ImageView) findViewById(R.id.iv_finish_done_star);
        // arrowView is assigned just above, so the blink message that the handler runs next finds
        // it.
        handler.sendEmptyMessage(blinkMsgWhat);
        getMoreLayout = (LinearLayout) findViewById(R.id.rl_get_more);
        getMoreFingerView = (ImageView) findViewById(R.id.img_get_more_finger);
        initTitleBar(); //初始化标题栏及广告icon布局
        initScrollListeners(); //添加滚动事件监听
    }

    //初始化标题栏及广告icon布局
    private void initTitleBar() {
        // In the older-user UI mode, a larger title layout is used and the summary texts get
        // bigger, bold fonts. This needs garbageTextView and topDescView, which initViews assigns
        // before calling here.
        RelativeLayout titleReLayout = (RelativeLayout) obtainView(R.id.rl_title);
        LayoutInflater inflater = LayoutInflater.from(this);
        if (PrefsCleanUtil.getInstance().getUiModeOlder()) {
            titleView = inflater.inflate(com.seldeno.next.R.layout.view_older_title_black_back_icon, titleReLayout);
            TextStyleUtil.setTextSize(garbageTextView, 22.0f);
            TextStyleUtil.setTextSize(topDescView, 18.0f);
            TextStyleUtil.setBoldText(garbageTextView);
        } else {
            titleView = inflater.inflate(R.layout.layout_include_title_back_green_for_finishview, titleReLayout);
        }
        titleTextView = (TextView) titleView.findViewById(R.id.tv_title);
        if (showByNeno) {
            titleTextView.setVisibility(View.GONE);
        }
        businessIconView = (ImageView) titleView.findViewById(R.id.iv_main_business);
        businessAdContentView = (TextView) titleView.findViewById(R.id.tv_business_ap_content);
        businessAdContentView.setOnClickListener(this);
        businessIconView.setOnClickListener(this);
        setTitleAndBack(null, titleView);
    }

    /**
     * The order matters: initIntentData creates recommendHelper and sets the summary texts,
     * initRecyclerView and loadNewsData read the helper's page type, and the news ad request
     * follows only after the adapter exists.
     */
    private void initData() {
        initIntentData();
        initRecyclerView();
        initAdListeners(); //广告加载监听
        loadNewsData();//加载信息流
        initStatAd();//调试界面加载
        CleanAdManager.getInstance().requestNewsAd(intentDataInfo.getmContent(), false);//请求信息流广告
    }

    //添加滚动事件监听
    private void initScrollListeners() {
        //屏幕高度
        final int screenHeight = ScreenUtils.getScreenHeight(this);
        //子view显示到屏幕时的曝光上报
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View view) {
                final Object tagObj = view.getTag();
                if (tagObj != null && tagObj instanceof CleanMsgNewsInfo.MsgListBean) {
                    final CleanMsgNewsInfo.MsgListBean itemInfo = (CleanMsgNewsInfo.MsgListBean) tagObj;
                    if (itemInfo.isUcNewsAndAD() && !itemInfo.isShowReported()) {
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                //获取view在屏幕上的位置
                                int[] location = new int[2];
                                view.getLocationOnScreen(location);
                                int xLocation = location[1];//屏幕y坐标
                                // Visible means the row's top is below the screen top and more
                                // than half of its height is above the screen bottom. For example,
                                // with screen height 1920 and row height 400, a top at 1600 passes
                                // (320 > 200), while a top at 1800 does not (120).
                                if (xLocation > 0 && screenHeight - xLocation > view.getHeight() / 2 && !itemInfo.isShowReported()) {
                                    newsAdapter.syncReportUcNews(itemInfo, 0);
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });

        //recyclerView 添加滚动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When a drag starts or the list comes to rest, a head ad that is attached but
                // empty gets another load, and any pending self-ad placeholders are offered cached
                // ads with isUpdateInfoStream true.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //加载头部广告
                    if (headAdView != null && !headAdView.isAdShowing() && ViewCompat.isAttachedToWindow(headAdView)) {
                        LogUtils.i("CleanAd", "CleanFinishDoneNewsListActivity onScrollStateChanged loadHeadAd ");
                        headAdView.loadHeadAd(recommendAdsCode);
                    }
                    if (msgListAd.getSelfAdData().size() > 0 && newsAdapter != null) {
                        LogUtils.i("CleanAd", "CleanFinishDoneNewsListActivity onScrollStateChanged handleReplaceSelfAd ");
                        replaceSelfAd(true);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls of more than 10 px hide the "get more" hint. Hiding it
                // stores a preference so the hint does not come back on later resumes.
                if (dy > 10) {
                    if (getMoreAnimator != null && getMoreAnimator.isRunning()) {
                        getMoreAnimator.cancel();
                    }
                    if (getMoreLayout.getVisibility() == View.VISIBLE) {
                        getMoreLayout.setVisibility(View.GONE);
                        PrefsUtil.getInstance().putBoolean("clean_finish_page_get_more_whether_show", true);
                    }
                    if (myPage != lastScrollPage) { //保证不重复滚动本页
                        lastScrollPage = myPage; //当前页码
                    }
                }

                //可见的UC新闻及广告曝光上报
                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastItemPostion = layoutManager.findLastVisibleItemPosition();
                for (int i = firstItemPosition, index; i <= lastItemPostion; i++) {
                    index = i - 2;
                    if (index >= 0 && newsAdapter.getAll().size() > index) {
                        CleanMsgNewsInfo.MsgListBean itemInfo = newsAdapter.getAll().get(index);
                        if (itemInfo.isUcNewsAndAD() && !itemInfo.isShowReported()) {
                            View itemView = layoutManager.findViewByPosition(index + 2);
                            //获取view在屏幕上的位置
                            if (itemView != null) {
                                int[] location = new int[2];
                                itemView.getLocationOnScreen(location);
                                int xLocation = location[1];//屏幕y坐标
                                if (xLocation > 0 && screenHeight - xLocation > itemView.getHeight() / 2 && !itemInfo.isShowReported()) {
                                    newsAdapter.syncReportUcNews(itemInfo, 1);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 广告加载监听
     */
    private void initAdListeners() {
        if (AdLibConfig.showAdStat) {
            //监听广告统计变化
            rxManager.on("ad_stat_changed", new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if (aBoolean && adStatView != null) {
                        adStatView.loadData();
                    }
                }
            });
        }

        //监听广告请求成功通知
        rxManager.on("ad_success_notice", new Consumer<String>() {
            @Override
            public void accept(String adsId) throws Exception {
                LogUtils.i("CleanAd", " 广告请求成功 AD_REQUEST_SUCCESS:  " + adsId);
                //请求头部广告或备用广告
                boolean isBackUpId = AdManager.get().isBackUpAdId(adsId);
                // A head or backup id first goes to the head ad, creating and adding the view if
                // there was none, for example when there was no network at start. When a backup id
                // is taken by an empty, attached head ad, the method returns so that the same ad
                // is not also used in the list.
                if (isBackUpId || AdManager.get().isHeadAdId(adsId)) {
                    if (headAdView == null) {
                        headAdView = new CleanHeadAdView(CleanFinishDoneNewsListActivity.this, intentDataInfo, recommendHelper);
                        headAdView.setShowByNeno(showByNeno);
                        recyclerView.addHeaderView(headAdView);
                    }
                    if (!headAdView.isAdShowing() && ViewCompat.isAttachedToWindow(headAdView)) {
                        LogUtils.i("CleanAd", "AD_SUCCESS_NOTICE 广告请求返回成功:for " + " headAd");
                        headAdView.loadHeadAd(recommendAdsCode);
                        if (isBackUpId) {
                            return;
                        }
                    }
                }
                //请求列表广告或备用广告
                if (isBackUpId || AdManager.get().isNewsAdId(adsId)) {
                    if (newsAdapter != null) {
                        LogUtils.i("CleanAd", "AD_REQUEST_SUCCESS:广告请求返回成功 ：" + "isBackUpId " + isBackUpId + " 当前使用的id " + adsId
                                + " isNewsAdId " + AdManager.get().isNewsAdId(adsId));
                        replaceSelfAd(false);
                    }
                }
            }
        });
    }


    /**
     * Debug-only overlay showing the ad ids for this page and for the recommend code.
     */
    private void initStatAd() {
        if (AdLibConfig.showAdStat) {
            adStatView = new AdStatView(this);
            adStatView.loadData(CleanAdManager.getInstance().getPageAdsId(intentDataInfo.getmContent()), CleanAdManager.getInstance().getAdId(recommendAdsCode));
            adStatView.show();
        }
    }

    /**
     * 初始化 intent传入的参数并赋给类实例
     */
    private void initIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String mComeFrom = bundle.getString("clean_comefrom");
            // This local shadows the content field, but both read the same "clean_content" extra.
            String content = getIntent().getStringExtra("clean_content");
            intentDataInfo.setComeFrom(mComeFrom);
            intentDataInfo.setGarbageSize(bundle.getLong("garbageSize"));
            intentDataInfo.setmContent(content);
            intentDataInfo.setmWxData(getIntent().getStringExtra("clean_wx_to_cleandone_data"));
            uncorrectAdFlag = getIntent().getBooleanExtra("clean_uncorrect_ad", false);
            // 微信清理和加速完成页返回时尝试展示弹窗
            if ("clean_content_wxClean".equals(intentDataInfo.getmContent())
                    || "clean_content_wxFinish".equals(intentDataInfo.getmContent())
                    || "clean_content_memoryClean".equals(intentDataInfo.getmContent())
                    || "clean_content_processclean".equals(intentDataInfo.getmContent())) {
                showExitPopup = true;
            }
            updateFinishText(intentDataInfo.getGarbageSize());

            //创建推荐数据助手并初始化
            recommendHelper = new CleanDoneRecommendHelper(this, this, intentDataInfo);
            recommendHelper.initRecommenData(intentDataInfo);
            Logger.exi("CleanAd", "CleanFinishDoneNewsListActivity initIntentData intentDataInfo " + intentDataInfo.toString());
            // The exposure event is skipped for entries from the float window, the uninstall
            // dialog and the notification.
            if (!"clean_comefrom_float".equals(intentDataInfo.getComeFrom())
                    && !"clean_comefrom_uninstall_desk_dialog".equals(intentDataInfo.getComeFrom())
                    && !"clean_comefrom_notify".equals(intentDataInfo.getComeFrom())) {
                UmengAnalytics.onEvent(this, "actice_exposure");
            }
        }
    }

    //CleanDoneIntentDataInfo 回调方法
    @Override
    public void selectTopTitle(String title) {
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }
    @Override
    public void selectBusinessAd(String businessCode) {
        requestBusinessAd(businessCode);
    }
    @Override
    public void selectWxFuncShowType(CleanDoneIntentDataInfo intentDataInfo) {
        initFuncViews(intentDataInfo);
    }
    @Override
    public void selectRecommendAdscode(String adscode) {
        recommendAdsCode = adscode;
    }

    //初始化微信完成页功能入口
    private void initFuncViews(CleanDoneIntentDataInfo intentDataInfo){
        ViewStub funcViewStub;
        RelativeLayout fun1Layout;
        LinearLayout fun2Layout;
        TextView fun1TextView;

        funcViewStub = (ViewStub) funcHeadView.findViewById(R.id.clean_app_func_have_two_viewstub);
        if(funcViewStub != null){
            funcViewStub.inflate();
            fun1Layout = (RelativeLayout) funcHeadView.findViewById(R.id.clean_done_head_fun1_llyt);
            fun1TextView = (TextView) funcHeadView.findViewById(R.id.clean_head_fun1_txt2);
            fun1Layout.setOnClickListener(this);
            int n = PrefsCleanUtil.getInstance().getInt("clean_memory_record");
            // Colour covers the number and the percent sign: with n = 72 the text "内存72%" is
            // coloured from index 2 to its end, that is "72%".
            SpannableString content = new SpannableString("内存"+n+"%");
            content.setSpan(new ForegroundColorSpan(Color.parseColor("#F8E71C")),2,content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            fun1TextView.setText(content);

            fun2Layout = (LinearLayout) funcHeadView.findViewById(R.id.clean_done_head_fun2_llyt);
            fun2Layout.setOnClickListener(this);
            TextView func2TextView = (TextView) funcHeadView.findViewById(R.id.clean_head_fun2_txt2);
            int num = CleanShortVideoUtil.getShortVideoNum();
            if(num > 0){
                // Colour covers only the number: with num = 5, "发现5个" is coloured from index 2 up
                // to the last character, that is "5".
                SpannableString content1 = new SpannableString("发现"+num+"个");
                content1.setSpan(new ForegroundColorSpan(Color.parseColor("#F8E71C")),2,content1.length()-1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                func2TextView.setText(content1);
            }else {
                func2TextView.setText("请及时清理");
            }
            UmengAdReporter.reportFuncEvent(this, intentDataInfo.getmContent(),UmengAdReporter.FUNC_PHONE_SPEED,UmengAdReporter.ACTION_SHOW);
            UmengAdReporter.reportFuncEvent(this, intentDataInfo.getmContent(),UmengAdReporter.FUNC_SHORT_VIDEO,UmengAdReporter.ACTION_SHOW);
            // The extra speed-up show event is sent only when the stored memory use is above 60.
            if(n > 60)
                UmengAnalytics.onEvent(this, "clean_wxclean_finish_sjaccelerate_show");
            UmengAnalytics.onEvent(this, "clean_wxclean_finish_jsclean_show");
        }
    }

    //新闻列表的初始化
    private void initRecyclerView() {
        // The unlock card and the member entry exclude each other: the card wins when the page
        // type is set, the unlock switch is on and the card was built. Its height is fixed at 121
        // dp after it is added.
        if (!TextUtil.isEmpty(recommendHelper.getPageType()) && unlockAdOpen && superSpeedHeadView != null) {
            recyclerView.addHeaderView(superSpeedHeadView);
            superSpeedHeadView.getLayoutParams().height = com.eldatix.clean.util.DisplayUtil.dip2px(this, 121.0f);
            if ("clean_content_memoryClean".equals(content)) {
                UmengAnalytics.onEvent("clean_sjjs_finish_reclean_show");
            } else if ("clean_content_wxClean".equals(content)
                    || "clean_content_wxFinish".equals(content)) {
                UmengAnalytics.onEvent("clean_wxclean_finish_reclean_show");
            } else if ("clean_content_garbageClean".equals(content)) {
                UmengAnalytics.onEvent("clean_ljclean_finish_reclean_show");
            } else if ("clean_content_pic_cache".equals(content)) {
                UmengAnalytics.onEvent("clean_sdclean_finish_reclean_show");
            } else if ("clean_content_qqClean".equals(content)) {
                UmengAnalytics.onEvent("clean_qqclean_finish_reclean_show");
            } else if ("clean_content_optimize".equals(content)) {
                UmengAnalytics.onEvent("clean_kmyh_finish_reclean_show");
            }
        } else {
            //添加会员入口
            MemberManager memberManager = MemberManager.getInstance();
            if (memberManager.isCleanMemberEntrance() ||
                    (memberManager.isWxUserInfoLogin() && !memberManager.isMemberNewUser() && !memberManager.isMemberRemindExpired())) {
                if (memberHeadView != null) {
                    if (!ViewCompat.isAttachedToWindow(memberHeadView)) {
                        recyclerView.addHeaderView(memberHeadView);
                    }
                    // The member header's height is forced to 90 dp whenever it qualifies, even
                    // when it was already attached.
                    ViewGroup.LayoutParams layoutParams = memberHeadView.getLayoutParams();
                    layoutParams.height = com.eldatix.clean.util.DisplayUtil.dip2px(this, 90.0f);
                }
            }
        }
        addBannerHead(); //添加顶部的banner
        // The head ad is created only when a network is present at this point; otherwise the
        // ad-success listener creates it later.
        if (NetWorkUtils.hasNetwork(this)) {
            //添加头部广告view
            headAdView = new CleanHeadAdView(this, intentDataInfo, recommendHelper);
            headAdView.setShowByNeno(showByNeno);
            if (!headAdView.isAdShowing()) {
                headAdView.loadHeadAd(recommendAdsCode);
                recyclerView.addHeaderView(headAdView);
            }
        }
        // Shortcuts are shown only on WeChat or QQ result pages, and only until the
        // "clean_wx_finish_func_key" preference is set.
        if (!TextUtil.isEmpty(recommendHelper.getPageType()) && (recommendHelper.getPageType().equalsIgnoreCase("wxql") || recommendHelper.getPageType().equalsIgnoreCase("qqql")) && !PrefsCleanUtil.getInstance().getBoolean("clean_wx_finish_func_key", false)) {
            recyclerView.addHeaderView(funcHeadView);
        }

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        newsList.clear();
        Logger.exi("CleanAd", "CleanFinishDoneNewsListActivity 切换 信息流  ");
        // The adapter holds the same newsList that was cleared just above, and it starts
        // preloading two items before the end.
        newsAdapter = new CleanFinishNewsListAdapter(this, newsList, 0);
        newsAdapter.setPreLoadNumber(2);
        newsAdapter.setComeFrom(intentDataInfo.getComeFrom());
        newsAdapter.setPageType(recommendHelper.getPageType());
        newsAdapter.setContent(intentDataInfo.getmContent());
        //为新闻适配器设置入口位置类型
        String entryPositionType = "";
        if ("clean_content_wxClean".equals(intentDataInfo.getmContent()) || "clean_content_wxFinish".equals(intentDataInfo.getmContent())) {
            entryPositionType = "微信完成页";
        } else if ("clean_content_garbageClean".equals(intentDataInfo.getmContent())) {
            entryPositionType = "垃圾完成页";
        } else if ("clean_content_notifyClean".equals(intentDataInfo.getmContent())) {
            entryPositionType = "通知栏完成页";
        } else if ("clean_content_qqClean".equals(intentDataInfo.getmContent())) {
            entryPositionType = "QQ完成页";
        } else if ("clean_content_pic_cache".equals(intentDataInfo.getmContent())) {
            entryPositionType = "图片完成页";
        } else if ("clean_content_memoryClean".equals(intentDataInfo.getmContent())) {
            entryPositionType = "加速完成页";
        } else if ("clean_content_uninstall_file".equals(intentDataInfo.getmContent())) {
            entryPositionType = "卸载完成页";
        } else if ("clean_content_antivirus".equals(intentDataInfo.getmContent())) {
            entryPositionType = "杀毒完成页";
        } else if ("clean_content_optimize".equals(intentDataInfo.getmContent())) {
            entryPositionType = "优化完成";
        }
        if (!TextUtils.isEmpty(entryPositionType)) {
            newsAdapter.setEntryPositionType(entryPositionType);
        }
        recyclerView.setAdapter(newsAdapter);
        //设置下拉刷新不可用
        recyclerView.setRefreshEnabled(false);
        //设置刷新监听器
        recyclerView.setOnRefreshListener(this);
        //设置加载监听器
        recyclerView.setOnLoadMoreListener(this);
    }

    /**
     * Keeps the last code picked by getAutarkyCpcFunction; it starts as the default code.
     */
    String cpcFunctionCode = BusinessAdController.CPC_FUNCTION_DEFAULT;

    //根据完成页内容返回自营CPC功能标识
    public String getAutarkyCpcFunction() {
        if ("clean_content_garbageClean".equals(intentDataInfo.getmContent())) {
            cpcFunctionCode = BusinessAdController.CPC_FUNCTION_GARBAGE;
        } else if ("clean_content_wxClean".equals(intentDataInfo.getmContent())
                || "clean_content_wxFinish".equals(intentDataInfo.getmContent())) {
            cpcFunctionCode = BusinessAdController.CPC_FUNCTION_WX;
        } else if ("clean_content_uninstall_file".equals(intentDataInfo.getmContent())) {
            cpcFunctionCode = BusinessAdController.CPC_FUNCTION_UNINSTALL;
        } else if ("clean_content_qqClean".equals(intentDataInfo.getmContent())) {
            cpcFunctionCode = BusinessAdController.CPC_FUNCTION_QQ;
        } else if ("clean_content_pic_cache".equals(intentDataInfo.getmContent())) {
            cpcFunctionCode = BusinessAdController.CPC_FUNCTION_PIC_CACHE;
        } else if ("clean_content_optimize".equals(intentDataInfo.getmContent())) {
            cpcFunctionCode = BusinessAdController.CPC_FUNCTION_OPTIMIZE;
        }
        return cpcFunctionCode;
    }

    /**
     * Set through hasClickPermission; on the memory result page, the next onResume rebuilds the
     * head ad and then clears it.
     */
    private boolean clickPermissionGranted = false;
    private View memberHeadView;
    private View bannerView;
    private void addBannerHead() { //头部banner
        addBannerView();
    }
    /**
     * Inflates the banner only once. It is added as a header only while it has no parent, so calls
     * from initRecyclerView and onNewIntent never add it twice.
     */
    private void addBannerView() { //添加顶部banner
        if (bannerView == null) {
            bannerView = LayoutInflater.from(CleanFinishDoneNewsListActivity.this).inflate(R.layout.finish_banner_basic_layout, null);
        }
        if(bannerView != null){
            Logger.exi("CleanAd", "CleanFinishDoneNewsListActivity headFinishBannerView start ");
            if (bannerView.getParent() == null) {
                Logger.exi("CleanAd", "CleanFinishDoneNewsListActivity headFinishBannerView getParent addHeaderView ");
                recyclerView.addHeaderView(bannerView);
            }
        }
    }

    /**
     * Sets the summary text and icon from the content type and the cleaned size. showByNeno uses
     * fixed strings; otherwise a positive size gives a size-based message and zero or less gives a
     * "nothing to clean" message.
     */
    private void updateFinishText(long garbageSize){
        if(showByNeno){
            if("clean_content_garbageClean".equals(intentDataInfo.getmContent())
                    || "clean_content_pic_cache".equals(intentDataInfo.getmContent())
                    || "clean_content_wxClean".equals(intentDataInfo.getmContent())
                    || "clean_content_wxFinish".equals(content)
                    || "clean_content_qqClean".equals(intentDataInfo.getmContent())){
                garbageTextView.setText(R.string.clean_finishdone_for_scan);
            }else if("clean_content_memoryClean".equals(intentDataInfo.getmContent())       //内存清理
            ){
                garbageTextView.setText(R.string.clean_finishdone_for_speed2);
            }else if("clean_content_safe_detection".equals(intentDataInfo.getmContent())){
                garbageTextView.setText(R.string.clean_finishdone_for_safe_scan);
            }else if ("clean_content_antivirus".equals(intentDataInfo.getmContent())){
                garbageTextView.setText(intentDataInfo.getGarbageSize() > 0 ? R.string.clean_antivirus_safety_already_tips: R.string.clean_antivirus_safety_tips);
            } else if("clean_content_optimize".equals(intentDataInfo.getmContent())){
                garbageTextView.setText(R.string.finish_optimize_finish_tips);
            }
        }else {
            if (garbageSize > 0) {
                if ("clean_content_memoryClean".equals(intentDataInfo.getmContent())) { //内存清理
                    // The offsets assume the resource prefix is five characters long. The enlarged
                    // span stops four characters before the end and the colour span stops two
                    // before the end, just ahead of the "内存" suffix; changing the resource text or
                    // the suffix moves the highlight.
                    SpannableString ss = new SpannableString(getResources().getString(R.string.you_had_clean_garbage_speed) + AppUtil.formetFileSize(garbageSize, true) + "内存");
                    ForegroundColorSpan what = new ForegroundColorSpan(Color.parseColor("#FF9900"));
                    ss.setSpan(new RelativeSizeSpan(1.56f), 5, ss.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(what, 5, ss.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    garbageTextView.setText(ss);
                    starIconView.setImageResource(R.drawable.clean_new_finish_star_icon);
                } else if ("clean_content_processclean".equals(intentDataInfo.getmContent())) {//进程清理
                    UmengAnalytics.onEvent(this,"clean_jsfinish_whitelist_stronger_show");
                    starIconView.setImageResource(R.drawable.clean_new_finish_star_icon);
                    // For process cleaning, the top line links to the whitelist screen with an
                    // underlined red phrase.
                    topDescView.setText(Html.fromHtml("设置<font color='#FF3B30'><u>白名单应用</u></font>，加速时将不被关闭"));
                    topDescView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(CleanFinishDoneNewsListActivity.this, CleanMemoryWhiteListActivity.class);
                            startActivity(intent);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    SpannableString ss = new SpannableString(getResources().getString(R.string.you_had_clean_garbage_speed) + AppUtil.formetFileSize(garbageSize, true) + "内存");
                    ForegroundColorSpan what = new ForegroundColorSpan(Color.parseColor("#FF9900"));
                    ss.setSpan(new RelativeSizeSpan(1.56f), 5, ss.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(what, 5, ss.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    garbageTextView.setText(ss);
                } else if ("clean_content_notifyClean".equals(intentDataInfo.getmContent())) {//通知栏清理
                    // With the five-character "已为您清理" and the three-character "条通知", size 12 gives
                    // "已为您清理12条通知": "12" is enlarged and "12条" is coloured.
                    SpannableString ss = new SpannableString("已为您清理" + garbageSize + "条通知");
                    ForegroundColorSpan what = new ForegroundColorSpan(Color.parseColor("#FF9900"));
                    ss.setSpan(new RelativeSizeSpan(1.56f), 5, ss.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(what, 5, ss.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    starIconView.setImageResource(R.drawable.clean_new_finish_star_icon);
                    garbageTextView.setText(ss);
                } else if ("clean_content_safe_detection".equals(intentDataInfo.getmContent())) {//安全检测
                    starIconView.setImageResource(R.drawable.clean_new_finish_star_icon);
                    garbageTextView.setText(AppUtil.getString(R.string.clean_safe_scan_already_finished_safe_detection_this_time));
                } else if ("clean_content_antivirus".equals(intentDataInfo.getmContent())) {
                    titleTextView.setText(R.string.clean_home_antivirus_title_tips);
                    starIconView.setImageResource(R.drawable.clean_new_finish_star_icon);
                    garbageTextView.setText(intentDataInfo.getGarbageSize() > 0 ? R.string.clean_antivirus_safety_already_tips: R.string.clean_antivirus_safety_tips);
                    topDescView.setVisibility(View.GONE);
                } else if ("clean_content_optimize".equals(intentDataInfo.getmContent())) { //优化完成
                    titleTextView.setText(R.string.finish_optimize_title_tips);
                    starIconView.setImageResource(R.drawable.clean_new_finish_star_icon);
                    garbageTextView.setText(R.string.finish_optimize_hint_tips);
                    topDescView.setVisibility(View.GONE);
                } else {
                    // For the generic branch, the size range picks a random comparison: 50 to
                    // under 300 MiB picks songs or photos, 300 to under 700 MiB adds apps, and
                    // above 700 MiB adds episodes. Exactly 734003200 and anything under 50 MiB
                    // keep type 0.
                    int type = 0;
                    String str = null;
                    SpannableString ss = null;
                    ForegroundColorSpan what = new ForegroundColorSpan(Color.parseColor("#FF9900"));
                    if (garbageSize >= 52428800L && garbageSize < 314572800L) {
                        type = new Random().nextInt(2);
                    } else if (garbageSize >= 314572800L && garbageSize < 734003200L) {
                        type = new Random().nextInt(3);
                    } else if (garbageSize > 734003200L) {
                        type = new Random().nextInt(4);
                    }
                    // Picture-cache results never use photos: type 1 becomes 2, the app
                    // comparison.
                    if ("clean_content_pic_cache".equals(intentDataInfo.getmContent()) && type == 1) {
                        type++;
                    }
                    // Worked example: 400 MiB (419430400) is in the middle range. Type 0 gives
                    // 419430400 / 3145728 = 133 songs, and type 2 gives 419430400 / 31457280 = 13
                    // apps. The offsets 7 and length-3/length-2 highlight the number plus its unit
                    // character.
                    if (type == 0 && garbageSize >= 52428800L) {
                        str = (int) (garbageSize / 3145728L) + "首";
                        ss = new SpannableString(getResources().getString(R.string.you_had_clean_garbage_can_get_memory) + str + "音乐");
                        ss.setSpan(new RelativeSizeSpan(1.56f), 7, ss.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(what, 7, ss.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else if (type == 1) {
                        str = (int) (garbageSize / 1048576L) + "张";
                        ss = new SpannableString(getResources().getString(R.string.you_had_clean_garbage_can_get_memory) + str + "照片");
                        ss.setSpan(new RelativeSizeSpan(1.56f), 7, ss.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(what, 7, ss.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else if (type == 2) {
                        str = (int) (garbageSize / 31457280L) + "个";
                        ss = new SpannableString(getResources().getString(R.string.you_had_clean_garbage_can_get_memory) + str + "软件");
                        ss.setSpan(new RelativeSizeSpan(1.56f), 7, ss.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(what, 7, ss.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else if (type == 3) {
                        str = (int) (garbageSize / 104857600L) + "集";
                        // The episode suffix "电视剧" is three characters, one more than the other
                        // suffixes, so both span ends move back by one.
                        ss = new SpannableString(getResources().getString(R.string.you_had_clean_garbage_can_get_memory) + str + "电视剧");
                        ss.setSpan(new RelativeSizeSpan(1.56f), 7, ss.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(what, 7, ss.length() - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    //没有换算结果时直接显示清理大小
                    if (TextUtil.isEmpty(str)) {
                        ss = new SpannableString(getResources().getString(R.string.you_had_clean_garbage_one) + AppUtil.formetFileSize(garbageSize, true) + getResources().getString(R.string.you_had_clean_garbage_two));
                        if (garbageSize < 1024) {
                            ss.setSpan(new RelativeSizeSpan(1.56f), 5, ss.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            ss.setSpan(new RelativeSizeSpan(1.56f), 5, ss.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        ss.setSpan(what, 5, ss.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    starIconView.setImageResource(R.drawable.clean_new_finish_multi_icon);
                    garbageTextView.setText(ss);
                }
            } else {
                starIconView.setImageResource(R.drawable.clean_new_finish_star_icon);
                topDescView.setText(getString(R.string.clean_finish_text_content));
                if ("clean_content_memoryClean".equals(intentDataInfo.getmContent())) { //内存清理
                    garbageTextView.setText(getString(R.string.clean_finish_no_garb_speed));
                    topDescView.setVisibility(View.VISIBLE);
                } else if ("clean_content_notifyClean".equals(intentDataInfo.getmContent())) { //通知栏管理
                    garbageTextView.setText(getString(R.string.clean_finish_no_garb_notify));
                    topDescView.setVisibility(View.VISIBLE);
                } else if ("clean_content_safe_detection".equals(intentDataInfo.getmContent())) {//安全检测
                    starIconView.setImageResource(R.drawable.clean_new_finish_star_icon);
                    garbageTextView.setText(AppUtil.getString(R.string.clean_safe_scan_already_finished_safe_detection_this_time));
                    topDescView.setVisibility(View.VISIBLE);
                } else if ("clean_content_antivirus".equals(intentDataInfo.getmContent())) {
                    titleTextView.setText(AppUtil.getString(R.string.clean_home_antivirus_title_tips));
                    garbageTextView.setText(AppUtil.getString(intentDataInfo.getGarbageSize() > 0 ? R.string.clean_antivirus_safety_already_tips: R.string.clean_antivirus_safety_tips));
                    topDescView.setVisibility(View.GONE);
                } else if ("clean_content_wxFinish".equals(intentDataInfo.getmContent())) { //微信完成页
                    garbageTextView.setText("已为您完成本次扫描");
                    topDescView.setVisibility(View.GONE);
                } else if ("clean_content_optimize".equals(intentDataInfo.getmContent())) { //优化完成
                    titleTextView.setText(R.string.finish_optimize_title_tips);
                    garbageTextView.setText(R.string.finish_optimize_hint_tips);
                    topDescView.setVisibility(View.GONE);
                } else {
                    garbageTextView.setText(getString(R.string.clean_finish_no_garb));
                    topDescView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_connect_error_refresh://刷新
                loadNewsData();
                break;
            case R.id.finish_member_system://进入会员系统
                MembershipSystemActivity.start(this, "come_from_clean_finish");
                break;
            case R.id.clean_done_head_fun1_llyt://点击内存加速
                // Without the needed permissions, this opens the permission page with request code
                // 546 and this button's id. permissionRequested makes the next onPause and
                // onResume skip the business ad work, and onActivityResult clicks the button again
                // once access is granted.
                boolean isWXFuncLock = PermissionChecker.isGrantedCleanNecessaryPermissionWithPhoneTime();//是否有权限
                if(!isWXFuncLock) {
                    CleanPermissionSDK23Activity.startByActivity(this, 546,
                            PermissionChecker.getCleanSurplusNecessaryPermissionWithPhoneTime(), R.id.clean_done_head_fun1_llyt);
                    permissionRequested = true;
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                SCEntryReportUtils.reportClick( "手机加速","微信清理完成页");
                UmengAdReporter.reportFuncEvent(this,intentDataInfo.getmContent(),UmengAdReporter.FUNC_PHONE_SPEED,UmengAdReporter.ACTION_CLICK);
                showExitPopup = false;
                QueryFileUtil queryFileUtil = new QueryFileUtil(this);
                queryFileUtil.getMemorySizeAndClean("clean_finish_wx_memory_clean");
                Random map = new Random();
                // The default size is a random multiple of 10 MiB from 0 to 390 MiB (nextInt(40) =
                // 12 gives 125829120), but a size stored under
                // "clean_float_click_memory_size_disk" takes its place. This activity then closes.
                long garbageSize = map.nextInt(40) * 10485760;
                garbageSize = PrefsCleanUtil.getInstance().getLong("clean_float_click_memory_size_disk", garbageSize);
                Intent intentM = new Intent(CleanFinishDoneNewsListActivity.this, CleaningGarbageActivity.class);
                intentM.putExtra("clean_comefrom", "clean_comefrom_clean_finish");
                intentM.putExtra("clean_content", "clean_content_memoryClean");
                intentM.putExtra("garbageSize", garbageSize);
                startActivity(intentM);
                finish();
                break;
            case R.id.clean_done_head_fun2_llyt://点击短视频清理
                isWXFuncLock = PermissionChecker.isGrantedCleanNecessaryPermissionWithPhoneTime();
                if(!isWXFuncLock){
                    CleanPermissionSDK23Activity.startByActivity(this, 546
                            , PermissionChecker.getCleanSurplusNecessaryPermissionWithPhoneTime(),R.id.clean_done_head_fun2_llyt);
                    permissionRequested = true;
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                SCEntryReportUtils.reportClick("短视频清理" , "微信清理完成页");
                shortVideoClicked = true;
                UmengAdReporter.reportFuncEvent(this,intentDataInfo.getmContent(),UmengAdReporter.FUNC_SHORT_VIDEO,UmengAdReporter.ACTION_CLICK);
                startActivity(new Intent(this, CleanShortVideoActivity.class).putExtra("clean_action", 0).putExtra("clean_comefrom","finishActivity"));
                UmengAnalytics.onEvent(this,"clean_wxclean_finish_wxfile_click");
                finish();
                break;
            case R.id.iv_main_business://广告
            case R.id.tv_business_ap_content:
                businessAdController.ClickAdDealData(this, CleanDoneUtil.getBusinessAdCode(intentDataInfo.getmContent()), businessIconView, businessAdContentView, resLoadListener);
                break;
            case R.id.ll_super_speed:
                // The unlock card needs a function name. Content outside the supported set reports
                // an exception and stops here.
                String finishFunctionName = getFinishFunctionName();
                if (TextUtils.isEmpty(finishFunctionName)) {
                    SafeThrowException.send("function is empty, cannot read video unlock config");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if ("clean_content_memoryClean".equals(content)) {
                    UmengAnalytics.onEvent("clean_sjjs_finish_reclean_click");
                } else if ("clean_content_wxClean".equals(content)
                        || "clean_content_wxFinish".equals(content)) {
                    UmengAnalytics.onEvent("clean_wxclean_finish_reclean_click");
                } else if ("clean_content_garbageClean".equals(content)) {
                    UmengAnalytics.onEvent("clean_ljclean_finish_reclean_click");
                } else if ("clean_content_pic_cache".equals(content)) {
                    UmengAnalytics.onEvent("clean_sdclean_finish_reclean_click");
                } else if ("clean_content_qqClean".equals(content)) {
                    UmengAnalytics.onEvent("clean_qqclean_finish_reclean_click");
                } else if ("clean_content_optimize".equals(content)) {
                    UmengAnalytics.onEvent("clean_kmyh_finish_reclean_click");
                }
                VideoUnlockManager videoUnlockManager = VideoUnlockManager.getInstance();
                //需要视频解锁时 弹出解锁弹窗或直接播放激励视频
                if (videoUnlockManager.isVideoLock(finishFunctionName)) {
                    if (!videoUnlockManager.isOpenDialog(finishFunctionName)) {
                        showUnlockAd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    CleanVideoUnlockTriggerBean cleanVideoUnlockTriggerBean = videoUnlockManager.getCleanVideoUnlockTriggerBean(finishFunctionName);
                    unlockDialog = new UnlockDialog(this, cleanVideoUnlockTriggerBean.getUnlockCycleDays(),finishFunctionName);
                    unlockDialog.setAppCount(unlockAppCount);
                    unlockDialog.setClickListener(new UnlockDialog.ClickListener() {
                        @Override
                        public void confirm() {
                            // The dialog confirm does nothing but show a toast when there is no
                            // network, so no video is requested offline.
                            if (!NetworkUtil.hasNetWork()){
                                ToastUitl.showLong(R.string.clean_func_lock_net);
                                return;
                            }
                            if ("clean_content_memoryClean".equals(content)) {
                                UmengAnalytics.onEvent("clean_sjjs_finish_unlockpopup_click");
                            } else if ("clean_content_wxClean".equals(content)
                                    || "clean_content_wxFinish".equals(content)) {
                                UmengAnalytics.onEvent("clean_wxclean_finish_unlockpopup_click");
                            } else if ("clean_content_garbageClean".equals(content)) {
                                UmengAnalytics.onEvent("clean_ljclean_finish_unlockpopup_click");
                            } else if ("clean_content_pic_cache".equals(content)) {
                                UmengAnalytics.onEvent("clean_sdclean_finish_unlockpopup_click");
                            } else if ("clean_content_qqClean".equals(content)) {
                                UmengAnalytics.onEvent("clean_qqclean_finish_unlockpopup_click");
                            } else if ("clean_content_optimize".equals(content)) {
                                UmengAnalytics.onEvent("clean_kmyh_finish_unlockpopup_click");
                            }
                            showUnlockAd();
                        }
                        @Override
                        public void cancel() {

                        }
                    });
                    unlockDialog.show();
                    if ("clean_content_memoryClean".equals(content)) {
                        UmengAnalytics.onEvent("clean_sjjs_finish_unlockpopup_show");
                    } else if ("clean_content_wxClean".equals(content)
                            || "clean_content_wxFinish".equals(content)) {
                        UmengAnalytics.onEvent("clean_wxclean_finish_unlockpopup_show");
                    } else if ("clean_content_garbageClean".equals(content)) {
                        UmengAnalytics.onEvent("clean_ljclean_finish_unlockpopup_show");
                    } else if ("clean_content_pic_cache".equals(content)) {
                        UmengAnalytics.onEvent("clean_sdclean_finish_unlockpopup_show");
                    } else if ("clean_content_qqClean".equals(content)) {
                        UmengAnalytics.onEvent("clean_qqclean_finish_unlockpopup_show");
                    } else if ("clean_content_optimize".equals(content)) {
                        UmengAnalytics.onEvent("clean_kmyh_finish_unlockpopup_show");
                    }
                    break;
                }
                // The function is not locked, so the follow-up clean starts at once.
                goPROCESSCLEAN();
                break;
            case R.id.rl_ad://进入应用商店
                Intent intentAd = new Intent(this, CleanAppStoreActivity.class);
                showExitPopup = false;
                startActivity(intentAd);
                break;
        }
        // 上报点击事件
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    /**
     * Maps content to the unlock function name used by VideoUnlockManager; unsupported content
     * returns null.
     */
    private String getFinishFunctionName() {
        String function = null;
        if ("clean_content_memoryClean".equals(content)) {
            function = "finish_memory";
        } else if ("clean_content_garbageClean".equals(content)) {
            function = "finish_junk";
        } else if ("clean_content_wxClean".equals(content)
                || "clean_content_wxFinish".equals(content)) {
            function = "finish_wx";
        } else if ("clean_content_qqClean".equals(content)) {
            function = "finish_qq";
        } else if ("clean_content_pic_cache".equals(content)) {
            function = "finish_deep";
        } else if ("clean_content_optimize".equals(content)) {
            function = "finish_stuck_optimize";
        }
        return function;
    }
    /**
     * The ad key and this class name are sent with the video request and come back in the finish
     * event, where onEventMainThread checks both before granting the unlock.
     */
    private void showUnlockAd() {
        UmengAnalytics.onEvent("clean_superspeed_click");
        Intent intent = new Intent(CleanFinishDoneNewsListActivity.this, CleanRewadOrFullVideoAdActivity.class);
        intent.putExtra("key_for_full_ad_code", unlockAdConfigKey);
        intent.putExtra("key_for_full_ad_page", this.getClass().getName());
        startActivity(intent);
    }
    /**
     * The exit popup is offered at most once (type 2 for WeChat, type 1 for memory or process). If
     * it is shown, the back press is consumed; otherwise the back-jump helper runs before the
     * normal finish.
     */
    @Override
    public void onBackPressed() {
        if ("clean_comefrom_float".equals(intentDataInfo.getComeFrom())){
            UmengAnalytics.onEvent(this,"clean_floatclick_return_homepage");
        }else if("clean_comefrom_notify".equals(intentDataInfo.getComeFrom())){
            UmengAnalytics.onEvent(this,"clean_noticeclick_return_homepage");
        }
        if (showExitPopup) {
            showExitPopup = false;
            boolean showSuccess = false;
            if ("clean_content_wxClean".equals(intentDataInfo.getmContent())
                    || "clean_content_wxFinish".equals(intentDataInfo.getmContent())) {
                showSuccess = AppUtil.showPopupWindow(this, 2);
            }
            if ("clean_content_memoryClean".equals(intentDataInfo.getmContent())
                    || "clean_content_processclean".equals(intentDataInfo.getmContent())) {
                showSuccess = AppUtil.showPopupWindow(this, 1);
            }
            if (showSuccess) {
                return;
            }
        }
        jumpBackPage();
        super.onBackPressed();
    }

    private void jumpBackPage(){
        CleanAdPageJumpIntentUtil.cleanFinishJumpBackPage(intentDataInfo,this,CleanFinishDoneNewsListActivity.class.getSimpleName(),false);
    }

    public void hasClickPermission(){
        clickPermissionGranted=true;
    }
    @Override
    protected void onResume() {
        SCPageReportUtils.pageStartFinish(this, intentDataInfo.getmContent());
        // When an interstitial was shown, the native view is not resumed this once; the flag is
        // cleared so the next resume resumes it.
        if(!firstResume){
            if (nativeView != null && !interstitialShown) {
                nativeView.resume();
            } else {
                interstitialShown = false;
            }
        }
        String mCleanPage = CleanDoneUtil.getFinishPageTag(intentDataInfo.getmContent());
        if(null != funcHeadView && ViewCompat.isAttachedToWindow(funcHeadView)){
            SCEntryReportUtils.reportShow("手机加速","微信清理完成页");
            SCEntryReportUtils.reportShow("短视频清理","微信清理完成页");
        }
        //从短视频清理入口返回时，重新加载头部广告
        if(mCleanPage.equalsIgnoreCase("wxql") && !firstResume){
            if(shortVideoClicked) {
                shortVideoClicked = false;
                if (headAdView != null && !headAdView.isAdShowing() && ViewCompat.isAttachedToWindow(headAdView)) {
                    recyclerView.removeView(headAdView);
                    if (headAdView != null) {
                        headAdView.doInOnDestory();
                        headAdView = null;
                    }
                    if (headAdView == null) {
                        headAdView = new CleanHeadAdView(this,intentDataInfo, recommendHelper);
                        headAdView.setShowByNeno(showByNeno);
                        recyclerView.addHeaderView(headAdView);
                    }
                    headAdView.loadHeadAd(recommendAdsCode,true);
                }
            }
        }else if (mCleanPage.equalsIgnoreCase("sjjs") && clickPermissionGranted) {
            clickPermissionGranted = false;
            if (headAdView != null && !headAdView.isAdShowing() && ViewCompat.isAttachedToWindow(headAdView)) {
                recyclerView.removeView(headAdView);
                if (headAdView != null) {
                    headAdView.doInOnDestory();
                }
                headAdView = new CleanHeadAdView(this, intentDataInfo, recommendHelper);
                headAdView.setShowByNeno(showByNeno);
                recyclerView.addHeaderView(headAdView);
                headAdView.loadHeadAd(recommendAdsCode, true);
            }
        }
        float arrowYOlder = arrowView.getTranslationY();
        // The "get more" hint appears until the preference is set by a downward scroll or by
        // onDestroy, and not while the last load failed. The finger bounces from the arrow's Y
        // offset to -25 and back every 1.5 s.
        if (!PrefsUtil.getInstance().getBoolean("clean_finish_page_get_more_whether_show") && !loadFailed) {
            getMoreLayout.setVisibility(View.VISIBLE);
            getMoreAnimator = ObjectAnimator.ofFloat(getMoreFingerView, "translationY", arrowYOlder, -25, arrowYOlder);
            getMoreAnimator.setDuration(1500);
            getMoreAnimator.setRepeatCount(ValueAnimator.INFINITE);
            getMoreAnimator.start();
        }

        // The fling-pause listener is created once, added on every resume and removed in onPause,
        // so it is never registered twice.
        if (scrollListener == null) {
            scrollListener = new PauseOnFling(Glide.with(this));
        }
        recyclerView.addOnScrollListener(scrollListener);
        if (!firstResume) {
            //系统权限申请中跳过后续操作 并重置判断标志
            if (permissionRequested) {
                permissionRequested = false;
                super.onResume();
                return;
            }
            if (resumeSkipped) {
                resumeSkipped = false;
                super.onResume();
                return;
            }
            businessAdController.dealBusinessAdShowStatus(false, CleanDoneUtil.getBusinessAdCode(intentDataInfo.getmContent()), businessIconView, businessAdContentView, resLoadListener);
            if (businessAdController != null) {
                businessAdController.setViewStatues(true, businessIconView, businessAdContentView);
            }
        }
        if (newsAdapter != null) {
            newsAdapter.doInOnResume();
            newsAdapter.startTxtLineAnimation();
        }
        if (headAdView != null) {
            headAdView.doInOnResume();
            headAdView.refreshSelfAdDataByResume(recommendAdsCode);
        }
        // The interstitial is checked only on the first resume; its result also controls native
        // view resume later.
        if (firstResume && !interstitialShown) {
            interstitialManager = InterstitialController.getInstance();
            interstitialShown = interstitialManager.isShowInterstitialAd(intentDataInfo.getmContent(),this);
        }
        if (firstResume) {
            firstResume = false;
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        SCPageReportUtils.pageEndFinish(this, intentDataInfo.getmContent());
        if (nativeView != null) {
            nativeView.pause();
        }
        // The business ad views are not paused while a permission page is open, which matches the
        // early return in onResume.
        if (businessAdController != null && !permissionRequested) {
            businessAdController.setViewStatues(false, businessIconView, businessAdContentView);
        }
        if (newsAdapter != null) {
            newsAdapter.doInOnPause();
            newsAdapter.stopTxtLineAnimation();
        }
        if (headAdView != null) {
            headAdView.doInOnPause();
        }

        // Removes the listener added in onResume, and cancels and hides the hint so it is rebuilt
        // on the next resume.
        recyclerView.removeOnScrollListener(scrollListener);
        if (getMoreAnimator != null && getMoreAnimator.isRunning()) {
            getMoreAnimator.cancel();
            getMoreLayout.setVisibility(View.GONE);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (adStatView != null) {
            adStatView.onDestroy();
            adStatView = null;
        }
        rxManager.clear();
        // Setting this preference makes the "get more" hint never show again after the page has
        // been opened once.
        PrefsUtil.getInstance().putBoolean("clean_finish_page_get_more_whether_show", true);
        //清理广告对象
        AdManager.get().onDestroy(CleanAdManager.getInstance().getPageAdsId(intentDataInfo.getmContent()));
        if (newsAdapter != null) {
            newsAdapter.doInOnDestory(false);
        }
        if (headAdView != null) {
            headAdView.doInOnDestory();
        }
        nativeView = null;
        CleanInterstitialAdShowUtil.getInstance().release();
        if (loadingView != null) {
            loadingView.hide();
        }
        if (recyclerView != null) {
            recyclerView.clearOnScrollListeners();
        }
        // The finish-page usage count for this content goes up on each destroy unless
        // "clean_uncorrect_ad" was set.
        if (!uncorrectAdFlag) {
            CleanAdConfig.updateFinishUsageCount(CleanAdManager.getInstance().getFinishConfigBeanByContent(intentDataInfo.getmContent()));
        }
        // Drops pending blink or count messages, so a late count from the background thread no
        // longer updates views.
        handler.removeCallbacksAndMessages(null);
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (interstitialManager != null) {
            interstitialManager.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Creates the controller on first use and requests currentPage for the page type chosen by
     * recommendHelper.
     */
    private void loadNewsData() {
        Logger.exi(Logger.ZYTAG, "CleanFinishDoneNewsListActivity-loadNewsData-2291-- 显示新闻");
        if (null == newsControler) {
            newsControler = new CleanFinishNewsControler(this);
        }
        newsControler.loadCleanFinishNewsData(recommendHelper.getPageType(),currentPage);
    }

    //上拉加载更多
    @Override
    public void onLoadMore(View loadMoreView) {
        // One request per new page: a request is sent only while currentPage differs from myPage,
        // and myPage then catches up. Example: after page 1 shows with currentPage 2, a pull gives
        // myPage 2 and requests page 2, and a second pull before the reply sends nothing.
        if (hasMoreData && NetworkUtil.hasNetWork()) {
            // Retry after failure: if myPage had already caught up, it steps back one, so the
            // check below passes again. Example: currentPage 2 and myPage 2 with a failed load
            // gives myPage 1, then 2, and page 2 is requested again.
            if (loadFailed) {
                if (currentPage == myPage) {
                    myPage--;
                    loadFailed = false;
                }
            }
            Logger.exi("CleanAd", "CleanFinishDoneNewsListActivity webCurpage " + currentPage + " myPage " + myPage);
            if (currentPage != myPage) {
                myPage++;
                recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
                newsControler.loadCleanFinishNewsData(recommendHelper.getPageType(),currentPage);
                CleanDoneReporter.cleanDoneNewsListLoadMore(recommendHelper.getPageType(), intentDataInfo.getComeFrom(), CleanFinishDoneNewsListActivity.this);
            }
            Logger.exi("CleanAd", "CleanFinishDoneNewsListActivity onLoadMore ");
        } else {
            // The no-network toast appears only while more data is expected; in both cases the
            // footer is hidden.
            if (hasMoreData)
                ToastUitl.show("哎呀，没网了!", 500);
            recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    @Override
    public void haveMoreData(boolean haveMore) {
        hasMoreData = haveMore;
    }

    @Override
    public void showMoreNewsData(List<CleanMsgNewsInfo.MsgListBean> listBeans) {

    }

    @Override
    public void showNewsData(List<CleanMsgNewsInfo.MsgListBean> listBeans, int page) {
        loadingView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        currentPage = page;
        loadFailed = false;
        if (listBeans.size() > 0) {
            msgListAd.handleForInsertAd(listBeans, recommendHelper.getPageType(), intentDataInfo.getmContent());
            newsAdapter.addAll(listBeans);
        } else {
            ToastUitl.show("没有更多了", 500);
        }
    }

    @Override
    public void showEmptyView() {
        LogUtils.i("CleanAd","CleanFinishDoneNewsListActivity showEmptyView ");
        loadFailed = false;
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        ToastUitl.show("没有更多了", 500);
    }

    @Override
    public void showRequestErro() {
        LogUtils.i("CleanAd","CleanFinishDoneNewsListActivity showRequestErro ");
        if (currentPage == 1) {
            recyclerView.setVisibility(View.VISIBLE);
            loadingView.reloading(this);
            loadingView.showNoNetView();
        }
        ToastUitl.show("网络异常，请稍候", 500);
        loadFailed = true;
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
    }

    @Override
    public void showNoNetwork() {
        Logger.exi("CleanAd", "CleanFinishDoneNewsListActivity showNoNetwork ");
        if (currentPage == 1) {
            recyclerView.setVisibility(View.VISIBLE);
            loadingView.reloading(this);
            loadingView.showNoNetView();
            getMoreLayout.setVisibility(View.GONE);
        }
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        ToastUitl.show("哎呀，没网了!", 500);
    }

    /**
     * 用缓存广告替换可见区域内的自有广告
     */
    private synchronized void replaceSelfAd(final boolean isUpdateInfoStream) {
        rxManager.add(Flowable.fromIterable(msgListAd.getSelfAdData()) //自有广告列表
                .filter(new Predicate<CleanMsgNewsInfo.MsgListBean>() {
                    @Override
                    public boolean test(CleanMsgNewsInfo.MsgListBean bean) {
                        //当前位置处于可展示位置
                        if (bean.isSelfAd() && recyclerView != null) {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            if (layoutManager != null) {
                                try {
                                    int firstItemPosition;
                                    int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                                    // The first visible index is shifted back by the header count,
                                    // or by two without a header container, and is clamped at 0.
                                    // The last visible position is not shifted, so the range can
                                    // include a few more rows.
                                    if (recyclerView.getHeaderContainer() != null) {
                                        firstItemPosition = layoutManager.findFirstVisibleItemPosition() - recyclerView.getHeaderContainer().getChildCount();
                                    } else {
                                        firstItemPosition = layoutManager.findFirstVisibleItemPosition() - 2;
                                    }
                                    if (firstItemPosition < 0) firstItemPosition = 0;
                                    // indexOf returns -1 for a bean that is no longer in the
                                    // adapter, and -1 never falls inside the range, so such beans
                                    // are skipped. The index is kept on the bean for the
                                    // main-thread update.
                                    int index = newsAdapter.getAll().indexOf(bean);
                                    if (index >= firstItemPosition && index <= lastItemPosition) {
                                        LogUtils.d("CleanAd", "实际插入替换自有 firstItemPosition " + firstItemPosition + "  index: " + index + "  lastItemPosition: " + lastItemPosition);
                                        bean.setIndex(index);
                                        return true;
                                    } else return false;
                                } catch (Exception e) {
                                    return false;
                                }
                            }
                        }
                        return false;
                    }
                })
                .map(new Function<CleanMsgNewsInfo.MsgListBean, CleanMsgNewsInfo.MsgListBean>() {
                    @Override
                    public CleanMsgNewsInfo.MsgListBean apply(CleanMsgNewsInfo.MsgListBean bean) {
                        AdBean adBean = AdManager.get().getAd(2, bean.getAdsCode(), isUpdateInfoStream, true);
                        //有广告，可以替换
                        if (adBean != null) {
                            LogUtils.i("CleanAd", "有广告，替换自有广告 getAdsCode " + adBean.getAdParam().getAdsCode() + " 广告id " + adBean.getAdParam().getAdsId());
                            CleanAdManager.getInstance().generateNewsAdBean(bean, adBean);
                        } else {
                            LogUtils.i("CleanAd", "处理替换自有广告   无缓存广告不能替换 " + bean.getAdsCode());
                        }
                        return bean;
                    }
                })
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CleanMsgNewsInfo.MsgListBean>() {
                               @Override
                               public void accept(CleanMsgNewsInfo.MsgListBean bean) {
                                   if (!bean.isSelfAd()) {
                                       newsAdapter.setData(bean.getIndex(), bean);
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {

                               }
                           }
                ));
    }

    @Override
    public void onLoadingRefresh() {
        loadingView.showLoadingView();
        loadNewsData();
    }

    //请求标题栏商业广告
    private void requestBusinessAd(String businessApkCode) {
        businessAdController.requesBusinessAd(businessApkCode, businessAdListener);
    }

    //广告数据的回调等
    BusinessAdController.AdCallback businessAdListener = new BusinessAdController.AdCallback() {
        @Override
        public void showRequestEmpty(String type) {
            businessAdContentView.setVisibility(View.GONE);
            businessIconView.setVisibility(View.GONE);
        }

        @Override
        public void showRequestFail(String type) {
            businessAdContentView.setVisibility(View.GONE);
            businessIconView.setVisibility(View.GONE);
        }
        @Override
        public void showRequestSuccess(String type, String url) {
            businessAdContentView.setVisibility(View.VISIBLE);
            businessIconView.setVisibility(View.VISIBLE);
            ImageHelper.displayImageWithNoCacheNoPlaceHolder(businessIconView, url, CleanAppApplication.getInstance(), resLoadListener, type);
        }
    };
    ImageHelper.onResLoadListner resLoadListener = new ImageHelper.onResLoadListner() {
        @Override
        public void onLoadSuccess(String url) {
            // The tip text is shown only when the controller has a non-empty tip; otherwise the
            // icon shows without text.
            if (!TextUtil.isEmpty(businessAdController.getCurrentTips())) {
                businessAdContentView.setVisibility(View.VISIBLE);
                businessAdContentView.setText(businessAdController.getCurrentTips());
            } else {
                businessAdContentView.setVisibility(View.GONE);
            }
        }
        @Override
        public void onLoadFail(String url) {
            businessIconView.setVisibility(View.GONE);
            businessAdContentView.setVisibility(View.GONE);
        }
    };
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key presses go through onBackPressed and are consumed, so the exit popup logic
        // always runs.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setXNativeView(XNativeView xNativeView) {
        this.nativeView = xNativeView;
    }

    /**
     * Rendering is posted to the list so it happens after the current layout pass; the native view
     * is checked again because it may be cleared by then.
     */
    public void tryAutoPlay() {
        if (nativeView != null) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (nativeView != null) {
                        nativeView.render();
                    }
                }
            });
        }
    }

    /**
     * Delivered on the main thread by the EventBus registration. A reward-video finish counts only
     * if its ad key and page class match this activity; a membership order success shows a dialog
     * only for orders started from this page.
     */
    public void onEventMainThread(CleanEventBusEntity eventMsgEntity) {
        if (eventMsgEntity != null) {
            if ("clean_reward_video_finish".equals(eventMsgEntity.getKey())) {
                String adId = eventMsgEntity.getIntent().getStringExtra("key_for_full_ad_code");
                String pageName = eventMsgEntity.getIntent().getStringExtra("key_for_full_ad_page");
                if (unlockAdConfigKey != null && unlockAdConfigKey.equals(adId) && getClass().getName().equals(pageName)) {
                    VideoUnlockManager videoUnlockManager = VideoUnlockManager.getInstance();
                    CleanVideoUnlockTriggerBean cleanVideoUnlockTriggerBean = videoUnlockManager.getCleanVideoUnlockTriggerBean(getFinishFunctionName());
                    // An unlock cycle of -1 records a one-time unlock; any other cycle records an
                    // unlock for that cycle. Either way the follow-up clean starts right away.
                    if (cleanVideoUnlockTriggerBean.getUnlockCycleDays() != -1) {
                        videoUnlockManager.saveTriggerAfterWatchVideo(getFinishFunctionName());
                    } else {
                        videoUnlockManager.saveTriggerAfterWatchVideoByEveryTime(getFinishFunctionName());
                    }
                    goPROCESSCLEAN();
                }
            } else if ("member_orderstatus_success".equals(eventMsgEntity.getKey())) {
                if ("come_from_clean_finish".equals(eventMsgEntity.getIntent().getStringExtra("clean_comefrom"))) {
                    AppUtil.showOrderSuccessDialog(this);
                }
            }
        }
    }

    /**
     * Called from outside this class to mark an interstitial as shown, which changes the next
     * onResume.
     */
    public void setIsInterstitialShow(boolean isShow) {
        interstitialShown = isShow;
    }

    /**
     * Starts the follow-up clean screen. Garbage, WeChat, QQ and optimize results go to the
     * exclusive clean, and memory or picture-cache results go to process cleaning. The running-app
     * count is passed as the size, so it is 0 if the background count has not finished yet.
     */
    public void goPROCESSCLEAN(){
        Intent intent = new Intent(CleanFinishDoneNewsListActivity.this, CleaningGarbageActivity.class);
        intent.putExtra("clean_comefrom", intentDataInfo.getComeFrom());
        if("clean_content_garbageClean".equals(content) ||
                "clean_content_wxClean".equals(content) ||
                "clean_content_wxFinish".equals(content) ||
                "clean_content_qqClean".equals(content) ||
                "clean_content_optimize".equals(content)){
            intent.putExtra("clean_content", "clean_content_pc_exclusive");
        }else {
            intent.putExtra("clean_content", "clean_content_processclean");
        }
        intent.putExtra("garbageSize", runningAppCount);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_anim_delay_180);
    }

    /**
     * Count updates can arrive before or after the dialog is created. Each update sets the count,
     * and redraws the dialog only while it is showing.
     */
    private void refreshUnlockDialog() {
        if (unlockDialog == null) {
            Logger.exi(Logger.LZMTAG, "CleanFinishDoneNewsListActivity-refreshUnlockDialog", "unlock dialog is null, cannot refresh dialog");
            return;
        }
        unlockDialog.setAppCount(unlockAppCount);
        if (unlockDialog.isShowing()) {
            unlockDialog.refreshView();
        }
    }

    /**
     * Returning from the permission page (request 546) with a button id clicks that button again,
     * so the action the user first tapped goes on. The shortcut buttons are searched inside
     * funcHeadView; other ids are searched in the activity's own views.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 546
                && resultCode == RESULT_OK
                && data != null) {
            int keyBtnId = data.getIntExtra("key_button_id", 0);
            if (keyBtnId == 0) return;
            if (keyBtnId == R.id.clean_done_head_fun1_llyt) {
                if (funcHeadView != null) {
                    View button = funcHeadView.findViewById(R.id.clean_done_head_fun1_llyt);
                    if (button != null) {
                        button.performClick();
                    }
                }
            } else if (keyBtnId == R.id.clean_done_head_fun2_llyt) {
                if (funcHeadView != null) {
                    View button = funcHeadView.findViewById(R.id.clean_done_head_fun2_llyt);
                    if (button != null) {
                        button.performClick();
                    }
                }
            } else {
                View button = findViewById(keyBtnId);
                if (button != null) {
                    button.performClick();
                }
            }
        }

    }

    /**
     * Estimates how many apps are running. On Lollipop and later it is a random 50 to 74 percent
     * of installed apps, and on older versions it is the real running count. Results of 6 or less
     * become a random 8 to 11. Example: 40 installed apps at 60 percent gives 24.
     */
    private int getRunningAppCount() {
        int appCount;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int percent = new Random().nextInt(25) + 50;
            appCount = (int) (AppUtil.countInstallApp(this) / ((float) 100) * percent);
        } else {
            appCount = AppUtil.countRunningApp(this);
        }

        if (appCount <= 6) {
            appCount = new Random().nextInt(4) + 8;
        }
        return appCount;
    }
}
