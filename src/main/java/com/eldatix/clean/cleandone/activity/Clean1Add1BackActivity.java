/*
 * Builds the "1+1" back page that appears after a cleaning task. The page is one list: a re-clean
 * banner that may be locked behind a reward video, an optional recommended-ad header, one
 * suggested-function card, a spacer, then a paged news feed with ads mixed in. `initViewAndData`
 * fixes the order of setup: `readIntentData` fills `content`, `config`, `unlockAdCode` and
 * `recommendHelper`, and the view and data setup that follows reads all of them. News pages arrive
 * through the `ICleanFinishNewsView` callbacks, and `onLoadMore` uses the `webPage`/`myPage` pair
 * so that only one page request is in flight at a time. Finishing the reward video raises an
 * EventBus event; `onEventMainThread` matches it, saves the unlock and starts the process clean. A
 * worker thread counts running apps and hands the number to `MessageHandler` on the main thread.
 */
package com.eldatix.clean.cleandone.activity;

import com.eldatix.clean.cleandone.util.CleanDoneUtil;
import com.eldatix.clean.cleandone.util.CleanAdPageJumpIntentUtil;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.adlibrary.AdLibConfig;
import com.seldeno.adlibrary.AdManager;
import com.seldeno.adlibrary.bean.AdBean;
import com.seldeno.adlibrary.test.AdStatView;
import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.SafeThrowException;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonwidget.PauseOnFling;
import com.seldeno.next.irecyclerview.IRecyclerView;
import com.seldeno.next.irecyclerview.OnLoadMoreListener;
import com.seldeno.next.irecyclerview.OnRefreshListener;
import com.seldeno.next.irecyclerview.widget.LoadMoreFooterView;
import com.seldeno.next.widget.ShadowDrawable;
import com.seldeno.next.widget.fitpopupwindow.ScreenUtils;
import com.baidu.mobads.sdk.api.XNativeView;
import com.bumptech.glide.Glide;
import com.bytedance.novel.pangolin.data.NovelInfo;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsEntryElement;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.eldatix.clean.ads.DownAdListener;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanNoGarbageAnimActivity;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.ad.VideoUnlockManager;
import com.eldatix.clean.ad.bean.CleanVideoUnlockTriggerBean;
import com.eldatix.clean.ad.view.CleanHeadAdView;
import com.eldatix.clean.ad.view.CleanRewadOrFullVideoAdActivity;
import com.eldatix.clean.adapter.CleanFinishNewsListAdapter;
import com.eldatix.clean.appstore.CleanAppStoreActivity;
import com.eldatix.clean.cleandone.bean.Back1Add1ConfigBean;
import com.eldatix.clean.cleandone.bean.CleanDoneIntentDataInfo;
import com.eldatix.clean.cleandone.CleanDoneMsgListAd;
import com.eldatix.clean.cleandone.bean.CleanPageActionBean;
import com.eldatix.clean.cleandone.callback.CleanDoneListener;
import com.eldatix.clean.cleandone.util.CleanDoneRecommendHelper;
import com.eldatix.clean.cleandone.util.CleanDoneReporter;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.CleanMsgNewsInfo;
import com.eldatix.clean.entity.FunTime;
import com.eldatix.clean.member.MembershipSystemActivity;
import com.eldatix.clean.model.CleanFinishNewsControler;
import com.eldatix.clean.model.ICleanFinishNewsView;
import com.eldatix.clean.qqclean.CleanQqClearActivity;
import com.eldatix.clean.qqclean.QqCleanManager;
import com.eldatix.clean.tracking.CleanFuncReporter;
import com.eldatix.clean.tracking.ReportEventKeys;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanInterstitialAdShowUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.SCPageReportUtils;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.util.VideoLockShowUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.clean.view.ShortCutTipDialog;
import com.eldatix.clean.view.UnlockDialog;
import com.eldatix.clean.widget.ShortcutWidgetHelper;
import com.eldatix.clean.wxclean.CleanWxClearNewActivity;
import com.eldatix.clean.wxclean.WxCleanManager;
import com.eldatix.clean.wxclean.android11.WechatAndroid11Utils;
import com.eldatix.clean.wxclean.android11.WechatCleanAndroid11Activity;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 1+1样式返回页面
 */
public class Clean1Add1BackActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener, DownAdListener, CleanDoneListener, ICleanFinishNewsView, CleanCommenLoadingView.RefreshListener {

    /**
     * Intent extra key under which the caller puts a serialized `Back1Add1ConfigBean`.
     * `readIntentData` reads it, and its flags turn the banner, function card, recommend header
     * and news feed on or off.
     */
    public static final String PARAMS_CONFIG = "PARAMS_CONFIG";
    private static final int pageLimit = 5;

    private TextView superSpeedDesc;
    /**
     * Number of "running" apps worked out on a worker thread in `initSuperSpeedHead`. The reload
     * toast in `onNewIntent` shows it, and `goPROCESSCLEAN` sends it as the `garbageSize` extra.
     */
    private long runningAppCount;
    /**
     * Inflated with no parent and added as the first list header. The banner layouts inflate into
     * it, and `onNewIntent` hides it on a reload.
     */
    private LinearLayout headerContainer;

    private CleanCommenLoadingView loadingView;
    private IRecyclerView recyclerView;

    private CleanFinishNewsControler newsController;
    private LinearLayoutManager layoutManager;
    private CleanFinishNewsListAdapter adapter;

    /**
     * Carries come-from, content, garbage size and WeChat data from the intent. It is shared with
     * the recommend helper and the head ad view, and it feeds the page-action bean built in
     * `finishWithCallback`.
     */
    private final CleanDoneIntentDataInfo intentDataInfo = new CleanDoneIntentDataInfo();
    /**
     * Backing list handed to the adapter when the adapter is built. `initRecyclerView` clears it
     * first so that a fresh adapter starts empty.
     */
    private final List<CleanMsgNewsInfo.MsgListBean> newsList = new ArrayList<>();

    private final int requestType = 3;
    /**
     * Set by the news controller through `haveMoreData`. When false, `onLoadMore` stops asking for
     * pages and hides the footer.
     */
    private boolean hasMoreData = true;
    /**
     * Page value taken from the last successful response in `showNewsData`. It is passed back to
     * the controller as the page to fetch next.
     */
    private int webPage = 1;
    /**
     * Count of pages this screen has asked for. `onLoadMore` sends a request only while it differs
     * from `webPage`, which blocks duplicate loads while one is in flight.
     */
    private int myPage = 1;
    /**
     * Last app count delivered by `MessageHandler`. It is kept so an unlock dialog created later
     * still shows the number.
     */
    private int appCountShown = 0;

    private LinearLayout getMoreLayout;
    private ImageView getMoreFinger;
    private ObjectAnimator getMoreAnimator;
    private String content;
    /**
     * Set when a novel item is clicked. The next `onResume` clears it and may offer the reading
     * shortcut.
     */
    private boolean returnedFromNovel;
    private ShortCutTipDialog shortCutDialog;
    private boolean clickPermitted = false;
    /**
     * Whether the re-clean banner is shown at all. It is set in `readIntentData` from the
     * `VideoLockShowUtil` switch for the current content, and stays false when config is missing
     * or the banner is disabled.
     */
    private boolean secondCleanOpen;
    private UnlockDialog unlockDialog;
    private RecyclerView.OnScrollListener scrollListener;
    private MessageHandler messageHandler;
    /**
     * Ad code for the unlock reward video. It is preloaded for the banner, sent to the video page,
     * and compared against the completion event so that only this page's video counts.
     */
    private String unlockAdCode;
    int lastMyPage = 0;
    /**
     * Holds the Rx subscriptions and event registrations made here. All of them are released by
     * `rxManager.clear()` in `onDestroy`.
     */
    RxManager rxManager = new RxManager();
    private AnimatorSet animatorSet;
    private View headView;

    private KsScene newsScene;

    private KsScene newsSceneAlt;

    CleanDoneMsgListAd msgListAd = new CleanDoneMsgListAd();

    private XNativeView nativeView;

    private Back1Add1ConfigBean config;

    private View titleView;
    private TextView titleText;

    /**
     * True after a page request fails. It keeps the "get more" hint hidden in `onResume` and lets
     * `onLoadMore` roll `myPage` back for a retry.
     */
    private boolean loadFailed = false;
    private boolean firstResume = true;
    /**
     * When this is set after the first resume, the next `onResume` returns early and skips the
     * adapter, shortcut and head-ad work, then clears the flag.
     */
    private boolean resumeSkipPending = false;
    private AdStatView adStatView;
    private CleanDoneRecommendHelper recommendHelper;
    private CleanHeadAdView headAdView;
    private String recommendAdsCode;

    @Override
    public int getContentViewId() {
        final Intent intent = getIntent();
        return R.layout.activity_back_one_add_one;
    }

    /**
     * The handler must exist before `initSuperSpeedHead` starts the worker that posts to it. The
     * EventBus registration is paired with the unregister in `onDestroy`. `readIntentData` runs
     * first because `initViews` and `initData` both read `config`, `content` and
     * `recommendHelper`.
     */
    @Override
    public void initViewAndData() {
        messageHandler = new MessageHandler(this);
        EventBus.getDefault().register(this);
        shortCutDialog = new ShortCutTipDialog(this);
        readIntentData();
        initViews();
        initData();
    }

    /**
     * Called when this activity is brought back with a new intent. Only an intent with
     * `CLEAN_IS_RELOAD` set changes anything.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.exi("dev_tag", "Clean1Add1BackActivity---onNewIntent----256--   = ");
        if(intent != null){
            final boolean isReload = intent.getBooleanExtra("CLEAN_IS_RELOAD",false);
            final boolean isReloadExc = intent.getBooleanExtra("CLEAN_IS_RELOAD_EXC",false);
            // On reload the banner header is hidden and a toast is shown. The toast names the
            // device brand when `CLEAN_IS_RELOAD_EXC` is set, otherwise it names the running-app
            // count. Then the feed restarts at page 1 after the adapter is reset with
            // `doInOnDestory(true)`.
            if(isReload){
                headerContainer.setVisibility(View.GONE);

                ToastUitl.show(isReloadExc ? "已为您的" + Build.BRAND.toUpperCase()+"优化至最佳" : "已为您加速了" + runningAppCount + "款软件", Toast.LENGTH_LONG);

                webPage = 1;
                adapter.doInOnDestory(true);
                loadNewsData();
            }
        }
    }

    /**
     * The list stays hidden until `showNewsData` or an error callback makes it visible. Until then
     * the loading view shows either the no-network retry state or the spinner, chosen by the
     * current connection.
     */
    private void initViews() {
        headerContainer = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_back_one_add_one_super_speed,null);

        loadingView = (CleanCommenLoadingView) findViewById(R.id.id_stickynavlayout_new_loadding);
        loadingView.setRefreshListener(this);
        recyclerView = (IRecyclerView) findViewById(R.id.id_stickynavlayout_new_innerscrollview);
        recyclerView.setVisibility(View.GONE);
        if (!NetworkUtil.hasNetWork()) {
            loadingView.reloading(this);
            loadingView.showNoNetView();
        } else {
            loadingView.showLoadingView();
        }
        getMoreLayout = (LinearLayout) findViewById(R.id.rl_get_more);
        getMoreFinger = (ImageView) findViewById(R.id.img_get_more_finger);

        initTitleBar();

        setupScrollListeners();
    }

    /**
     * Fills `headerContainer` with one of three banner layouts picked by the content group, and
     * starts a repeating pulse on its button. `LayoutInflater.inflate(id, root)` attaches to
     * `root` and returns `root`, so `headView` is the container, and the later `findViewById`
     * calls search every inflated child. The method returns early when there is no intent or the
     * banner is switched off.
     */
    private void initSuperSpeedHead() {
        if (getIntent() == null || !secondCleanOpen) {
            return;
        }

        String videoLockKey = getVideoLockKey();
        VideoUnlockManager videoUnlockManager = VideoUnlockManager.getInstance();
        boolean videoLock = videoUnlockManager.isVideoLock(videoLockKey);

        ObjectAnimator animatorX = null;
        ObjectAnimator animatorY = null;
        animatorSet = new AnimatorSet();
        // Memory, antivirus and optimize group: the arrow is tinted orange, the button gets a
        // white shadow with a 20dp radius, and the button scales to 1.06 wide and 1.075 tall and
        // back every 500 ms without end.
        if("clean_content_memoryClean".equals(content) ||
                "clean_content_antivirus".equals(content) ||
                "clean_content_optimize".equals(content)) {
            headView = LayoutInflater.from(this).inflate(R.layout.activity_clean_finish_done_newslist_head_super_speed, headerContainer);
            ImageView arrowImg = (ImageView) headView.findViewById(R.id.iv_btn_arrow);
            DrawableCompat.setTint(
                    DrawableCompat.wrap(arrowImg.getDrawable()),
                    Color.parseColor("#FA6400")
            );
            View btnView = headView.findViewById(R.id.ll_jili_btn);
            ShadowDrawable.setShadowDrawable(btnView, Color.parseColor("#ffffff"), DisplayUtil.dip2px(20),
                    Color.parseColor("#26000000"), DisplayUtil.dip2px(6), 0, DisplayUtil.dip2px(2));
            // The pulse animators are built only when the button view was found. If they stay
            // null, the later check leaves `animatorSet` unstarted.
            if (btnView != null) {
                animatorX = ObjectAnimator.ofFloat(btnView, "scaleX", 1.0f, 1.06f, 1.0f).setDuration(500);
                animatorX.setRepeatCount(ValueAnimator.INFINITE);
                animatorX.setRepeatMode(ValueAnimator.RESTART);
                animatorY = ObjectAnimator.ofFloat(btnView, "scaleY", 1.0f, 1.075f, 1.0f).setDuration(500);
                animatorY.setRepeatCount(ValueAnimator.INFINITE);
                animatorY.setRepeatMode(ValueAnimator.RESTART);
            }
        }else if("clean_content_garbageClean".equals(content) ||
                "clean_content_wxClean".equals(content) ||
                "clean_content_wxFinish".equals(content) ||
                "clean_content_qqClean".equals(content)){
            headView = LayoutInflater.from(this).inflate(R.layout.activity_clean_finish_done_newslist_head_super_speed_exclusive, headerContainer);
            final TextView textView = (TextView) headView.findViewById(R.id.tv_super_speed_title);
            textView.setText(Build.BRAND.toUpperCase() + "专属深度优化");

            final ImageView arrowImg = (ImageView) headView.findViewById(R.id.iv_btn_arrow);
            DrawableCompat.setTint(
                    DrawableCompat.wrap(arrowImg.getDrawable()),
                    getResources().getColor(R.color.clean_theme_color)
            );
            final View btnView = headView.findViewById(R.id.ll_jili_btn);
            ShadowDrawable.setShadowDrawable(btnView, Color.parseColor("#ffffff"), DisplayUtil.dip2px(20),
                    Color.parseColor("#26000000"), DisplayUtil.dip2px(6), 0, DisplayUtil.dip2px(2));
            if (!videoLock) {
                headView.findViewById(R.id.iv_crown).setVisibility(View.GONE);
            }
            if (btnView != null) {
                animatorX = ObjectAnimator.ofFloat(btnView, "scaleX", 1.0f, 1.06f, 1.0f).setDuration(500);
                animatorX.setRepeatCount(ValueAnimator.INFINITE);
                animatorX.setRepeatMode(ValueAnimator.RESTART);
                animatorY = ObjectAnimator.ofFloat(btnView, "scaleY", 1.0f, 1.075f, 1.0f).setDuration(500);
                animatorY.setRepeatCount(ValueAnimator.INFINITE);
                animatorY.setRepeatMode(ValueAnimator.RESTART);
            }
        }else if("clean_content_pic_cache".equals(content) ||
                "clean_content_notifyClean".equals(content) ||
                "clean_content_safe_detection".equals(content)){
            headView = LayoutInflater.from(this).inflate(R.layout.activity_clean_finish_done_newslist_head_super_speed_virus, headerContainer);
            final View btnView = headView.findViewById(R.id.ll_jili_btn);
            ShadowDrawable.setShadowDrawable(btnView, Color.parseColor("#ffffff"), DisplayUtil.dip2px(45),
                    Color.parseColor("#CC2A82CF"), DisplayUtil.dip2px(6), 0, DisplayUtil.dip2px(2));
            if (btnView != null) {
                animatorX = ObjectAnimator.ofFloat(btnView, "scaleX", 1.0f, 1.2f, 1.0f).setDuration(500);
                animatorX.setRepeatCount(ValueAnimator.INFINITE);
                animatorX.setRepeatMode(ValueAnimator.RESTART);
                animatorY = ObjectAnimator.ofFloat(btnView, "scaleY", 1.0f, 1.2f, 1.0f).setDuration(500);
                animatorY.setRepeatCount(ValueAnimator.INFINITE);
                animatorY.setRepeatMode(ValueAnimator.RESTART);
            }
        }
        // Both axes play together in one set so they stay in step. `onDestroy` cancels this set.
        if (animatorX != null && animatorY != null && !animatorSet.isStarted()){
            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.start();
        }

        // Taps on the banner go to the `ll_super_speed` case in `onClick`.
        headView.findViewById(R.id.ll_super_speed).setOnClickListener(this);

        superSpeedDesc = (TextView) headView.findViewById(R.id.tv_super_speed_desc);
        // Placeholder text that stays until `handleAppCountMessage` writes the real count.
        superSpeedDesc.setText("发现...个软件自启动");
        // The count is worked out off the main thread. If `AppUtil.getCountRamdomRunningApp` gives
        // 0, `countRunningApps` is used instead. The result goes to the main thread as message
        // `what` 3 with the count in `arg1`.
        ThreadTaskUtil.executeNormalTask("load app count", new Runnable() {
            @Override
            public void run() {
                int cnt = AppUtil.getCountRamdomRunningApp();
                if(cnt == 0){
                    cnt = countRunningApps();
                }
                runningAppCount = cnt;
                final Message msg = messageHandler.obtainMessage();
                msg.what = 3;
                msg.arg1 = cnt;
                messageHandler.sendMessage(msg);
            }
        });

        // Warms the unlock ad configuration so the reward video can start quickly if the banner is
        // tapped.
        if(unlockAdCode != null){
            CleanAdManager.getInstance().preloadBaseConfig(unlockAdCode);
        }

        View superSpeedBottomLine = headView.findViewById(R.id.line_bottom);
        superSpeedBottomLine.setVisibility(View.GONE);

        // Sends a show event named after the content; each content value has its own event name.
        if ("clean_content_memoryClean".equals(content)) {
            UmengAnalytics.onEvent("clean_sjjs_1+1_reclean_show");
        } else if ("clean_content_wxClean".equals(content) || "clean_content_wxFinish".equals(content)) {
            UmengAnalytics.onEvent("clean_wxclean_1+1_reclean_show");
        } else if ("clean_content_garbageClean".equals(content)) {
            UmengAnalytics.onEvent("clean_ljclean_1+1_reclean_show");
        } else if ("clean_content_pic_cache".equals(content)) {
            UmengAnalytics.onEvent("clean_sdclean_1+1_reclean_show");
        }else if ("clean_content_qqClean".equals(content)) {
            UmengAnalytics.onEvent("clean_qqclean_1+1_reclean_show");
        }else if ("clean_content_antivirus".equals(content)) {
            UmengAnalytics.onEvent("clean_sjsd_1+1_reclean_show");
        }else if ("clean_content_notifyClean".equals(content)) {
            UmengAnalytics.onEvent("clean_tzlclean_1+1_reclean_show");
        }else if ("clean_content_safe_detection".equals(content)) {
            UmengAnalytics.onEvent("clean_aqcheck_1+1_reclean_show");
        }else if ("clean_content_optimize".equals(content)) {
            UmengAnalytics.onEvent("clean_kmyh_1+1_reclean_show");
        }

        // The cycle label is visible only while locked. Its text depends on `getUnlockDays`: -1
        // gives `unlock_desc_eight`, 0 gives `unlock_desc_seven`, `Integer.MIN_VALUE` leaves the
        // layout's text unchanged, and any other value, say 3, fills `unlock_desc_nine` with "3".
        TextView cycle = (TextView) headView.findViewById(R.id.tv_unlock_cycle);
        if (cycle != null) {
            cycle.setVisibility(videoLock ? View.VISIBLE : View.GONE);
            if (videoLock) {
                int cycleDays = videoUnlockManager.getUnlockDays(videoLockKey);
                switch (cycleDays) {
                    case -1:
                        cycle.setText(R.string.unlock_desc_eight);
                        break;

                    case 0:
                        cycle.setText(R.string.unlock_desc_seven);
                        break;

                    case Integer.MIN_VALUE:
                        break;

                    default:
                        cycle.setText(getString(R.string.unlock_desc_nine, String.valueOf(cycleDays)));
                        break;
                }
            }
        }
        // The banner is the first header added. `initRecyclerView` then adds the recommend ad, the
        // function card and the spacer after it.
        recyclerView.addHeaderView(headerContainer);
    }

    /**
     * Added only when the config asks for it. It loads the ad code last stored by
     * `selectRecommendAdscode`, so that callback must have fired before `initRecyclerView` runs
     * for a code to be used.
     */
    private void addRecommendAdHeader() {
        if (config.isShow1Add1Recommond()) {
            headAdView = new CleanHeadAdView(this, intentDataInfo, recommendHelper);
            headAdView.setShowByNeno(true);
            headAdView.setNeetTopLine(true);
            headAdView.setNeetBottomLine(false);
            headAdView.setNeetBottomBigLine(false);
            headAdView.loadHeadAd(recommendAdsCode);
            recyclerView.addHeaderView(headAdView);
        }
    }

    /**
     * Older-UI mode uses a title layout from the shared library's resources, otherwise the app's
     * green back bar. Both inflate into `rl_title` and expose the `tv_title` text view that
     * `selectTopTitle` later updates.
     */
    private void initTitleBar() {
        final RelativeLayout backRoot = (RelativeLayout) obtainView(R.id.rl_title);
        final LayoutInflater layoutInflater = LayoutInflater.from(this);
        if(PrefsCleanUtil.getInstance().getUiModeOlder()){
            titleView = layoutInflater.inflate(com.seldeno.next.R.layout.view_older_title_black_back_icon, backRoot);
        }else {
            titleView = layoutInflater.inflate(R.layout.layout_include_title_back_green_for_finishview, backRoot);
        }
        titleText = (TextView) titleView.findViewById(R.id.tv_title);
        setTitleAndBack("更多优化",titleView);
    }

    /**
     * The recycler and adapter must exist before any news request, because the response callbacks
     * write into the adapter. When the info-flow module is off, both the list and the loading view
     * are hidden, and the headers inside the list go with them. The news ad for this page type and
     * content is requested here whether or not the feed loads.
     */
    private void initData() {
        initRecyclerView();
        registerAdListeners();

        if(config.isEnableInfoFlowModule())
            loadNewsData();
        else{
            recyclerView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        }

        initAdStatView();
        CleanAdManager.getInstance().request1Add1NewsAd(recommendHelper.getPage1add1Type(),intentDataInfo.getmContent());
    }

    /**
     * Reports news-ad exposure in two ways: source 0 when an item view is attached, and source 1
     * while scrolling. A view counts as exposed when its top is on screen and more than half its
     * height lies above the screen bottom. Example: screen 2000 px, item 400 px, top at 1700 gives
     * 300 visible, which is more than 200, so it reports. A top at 1850 gives only 150 and does
     * not.
     */
    private void setupScrollListeners(){
        final int screenHeight = ScreenUtils.getScreenHeight(this);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View view) {
                Object obj = view.getTag();
                if (obj != null && obj instanceof CleanMsgNewsInfo.MsgListBean) {
                    final CleanMsgNewsInfo.MsgListBean b = (CleanMsgNewsInfo.MsgListBean) obj;
                    if(b.isUcNewsAndAD() && !b.isShowReported()){
                        // Posted so the check runs after the view has been laid out and
                        // `getLocationOnScreen` gives real coordinates.
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                int[] locations = new int[2];
                                view.getLocationOnScreen(locations);
                                int top = locations[1];
                                if (top > 0 && screenHeight - top > view.getHeight()/2) { //一半才上报曝光
                                    // Checked again inside the post because the scroll path may
                                    // have reported the same item between posting and running.
                                    if(!b.isShowReported()){
                                        adapter.syncReportUcNews(b, 0);
                                    }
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
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling starts or stops, any self-ad placeholders still pending are
                // offered cached network ads with `isHrt` true.
                if ((newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) && msgListAd.getSelfAdData().size() > 0 && adapter != null) {
                    LogUtils.i("CleanAd", "Clean1Add1BackActivity onScrollStateChanged handleReplaceSelfAd ");
                    replaceSelfAds(true);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 向下滑动时隐藏“获取更多”提示
                if (dy > 2) {
                    if (getMoreLayout.getVisibility() == View.VISIBLE) {
                        if (getMoreAnimator != null && getMoreAnimator.isRunning()) {
                            getMoreAnimator.cancel();
                        }

                        getMoreLayout.setVisibility(View.GONE);
                        PrefsUtil.getInstance().putBoolean("clean_finish_page_get_more_whether_show2", true);
                    }
                    if (myPage != lastMyPage) {
                        lastMyPage = myPage;
                    }
                }

                // Walks every visible list position. Position `p` maps to adapter index `p - 2`,
                // so positions 2 to 6 are items 0 to 4, and lower positions are skipped as
                // headers.
                int first = layoutManager.findFirstVisibleItemPosition();
                int last = layoutManager.findLastVisibleItemPosition();
                for(; first <= last; first++){
                    int idx = first - 2; // 减去列表头部的偏移
                    if(idx >= 0){
                        if(adapter.getAll().size() > idx){
                            CleanMsgNewsInfo.MsgListBean b = adapter.getAll().get(idx);
                            if(b.isUcNewsAndAD() && !b.isShowReported()){
                                View v = layoutManager.findViewByPosition(idx + 2);
                                if(v != null) {
                                    int[] locations = new int[2];
                                    v.getLocationOnScreen(locations);
                                    int top = locations[1];
                                    if (top > 0 && screenHeight - top > v.getHeight() / 2) {
                                        if(!b.isShowReported()){
                                            adapter.syncReportUcNews(b, 1);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }



    /**
     * Replaces visible self-ad placeholders from `msgListAd` with cached network ads. A filter
     * keeps the placeholders whose adapter index lies in the visible range, shifted by 2 for
     * headers with the start clamped to 0, and records that index. Example: visible positions 1 to
     * 5 give range 0 to 3, so a placeholder at index 2 is replaced and one at 4 is not. Filtering
     * and the `AdManager` lookup run on the single scheduler; the main thread then writes back
     * only beans that `generateNewsAdBean` turned into non-self ads. Errors, including ones caught
     * in the filter, skip the item silently.
     */
    private synchronized void replaceSelfAds(final boolean isHrt) {

        rxManager.add(Flowable.fromIterable(msgListAd.getSelfAdData())
                .filter(new Predicate<CleanMsgNewsInfo.MsgListBean>() {
                    @Override
                    public boolean test(CleanMsgNewsInfo.MsgListBean msgBean) throws Exception {
                        if(msgBean.isSelfAd() && recyclerView != null){
                            LinearLayoutManager linearLayoutManager = layoutManager;
                            if (linearLayoutManager != null) {
                                try {
                                    int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition()-2;
                                    int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition()-2;
                                    if (firstItemPosition < 0) {
                                        firstItemPosition = 0;
                                    }
                                    Logger.exi("CleanAd", "Clean1Add1BackActivity firstItemPosition =  " + firstItemPosition + " lastItemPosition = " + lastItemPosition);
                                    int index = adapter.getAll().indexOf(msgBean);
                                    if (index >= firstItemPosition && index <= lastItemPosition) {
                                        LogUtils.d("CleanAd", "Clean1Add1BackActivity 实际插入替换自有 firstItemPosition " + firstItemPosition + "  index: " + index + "  lastItemPosition: " + lastItemPosition);
                                        msgBean.setIndex(index);
                                        return true;
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                        return false;
                    }
                })
                .map(new Function<CleanMsgNewsInfo.MsgListBean, CleanMsgNewsInfo.MsgListBean>() {
                    @Override
                    public CleanMsgNewsInfo.MsgListBean apply(CleanMsgNewsInfo.MsgListBean obj) throws Exception {
                        AdBean ad = AdManager.get().getAd(2, obj.getAdsCode(), isHrt, true);
                        if (ad != null) {
                            LogUtils.i("CleanAd", "Clean1Add1BackActivity 有广告，替换自有广告 getAdsCode " + ad.getAdParam().getAdsCode() + " 广告id " + ad.getAdParam().getAdsId());
                            CleanAdManager.getInstance();
                            CleanAdManager.generateNewsAdBean(obj, ad);
                        }else{
                            LogUtils.i("CleanAd", "Clean1Add1BackActivity 处理替换自有广告   无缓存广告不能替换 "+obj.getAdsCode());
                        }
                        return obj;
                    }
                })
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CleanMsgNewsInfo.MsgListBean>() {
                    @Override
                    public void accept(CleanMsgNewsInfo.MsgListBean b) throws Exception {
                        if (!b.isSelfAd()) {
                            adapter.setData(b.getIndex(), b);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));

    }


    /**
     * `ad_stat_changed` refreshes the stat overlay and is registered only in ad-stat mode.
     * `ad_success_notice` fires per loaded ad id; when the id is a news or backup id, it retries
     * the replacement with `isHrt` false so newly cached ads fill placeholders already on screen.
     */
    private void registerAdListeners() {
        if(AdLibConfig.showAdStat){
            rxManager.on("ad_stat_changed", new Consumer<Boolean>() {
                @Override
                public void accept(Boolean refresh) throws Exception {
                    if(refresh){
                        if(adStatView != null)
                            adStatView.loadData();
                    }
                }
            });
        }
        rxManager.on("ad_success_notice", new Consumer<String>() {
            @Override
            public void accept(String adsid) throws Exception {
                LogUtils.i("CleanAd", " 广告请求成功 AD_REQUEST_SUCCESS:  " + adsid);
                boolean isBackUpId = AdManager.get().isBackUpAdId(adsid);

                if ((isBackUpId || AdManager.get().isNewsAdId(adsid))) {
                    if(adapter != null){
                        LogUtils.i("CleanAd","AD_REQUEST_SUCCESS:广告请求返回成功 ：isBackUpId " + isBackUpId + " 当前使用的id " + adsid + " isNewsAdId " + AdManager.get().isNewsAdId(adsid));
                        replaceSelfAds(false);
                    }
                }
            }
        });
    }

    /**
     * The floating ad statistics view exists only when `AdLibConfig.showAdStat` is on. It is
     * destroyed in `onDestroy`.
     */
    private void initAdStatView(){
        if(AdLibConfig.showAdStat){
            adStatView = new AdStatView(this);
            adStatView.show();
        }
    }

    /**
     * 读取intent里的数据
     */
    private void readIntentData() {
        // With no extras nothing is read, and `config` and `recommendHelper` stay null even though
        // later setup dereferences them. Callers are therefore expected to always pass extras.
        if (getIntent().getExtras() != null) {
            content = getIntent().getStringExtra("clean_content");
            intentDataInfo.setComeFrom(getIntent().getExtras().getString("clean_comefrom"));
            intentDataInfo.setGarbageSize(getIntent().getExtras().getLong("garbageSize"));
            intentDataInfo.setmContent(content);
            intentDataInfo.setmWxData(getIntent().getStringExtra("clean_wx_to_cleandone_data"));
            config = (Back1Add1ConfigBean) getIntent().getSerializableExtra(PARAMS_CONFIG);
            // 解锁专属深度
            if(config != null){
                // Each content value pairs its own banner switch with its own unlock ad code.
                // Content not listed, or a missing or disabled config, leaves `secondCleanOpen`
                // false and `unlockAdCode` null, so no banner is built.
                if(config.isEnableSecondCleanBanner()){
                    if ("clean_content_memoryClean".equals(content)) {
                        secondCleanOpen = VideoLockShowUtil.isFinishBackMemoryOpen();
                        unlockAdCode = "clean_oneandone_secondspeed_show_unlockad";
                    } else if ("clean_content_wxClean".equals(content) || "clean_content_wxFinish".equals(content)) {
                        secondCleanOpen = VideoLockShowUtil.isFinishBackWxOpen();
                        unlockAdCode = "clean_oneandone_secondwechat_show_unlockad";
                    } else if ("clean_content_garbageClean".equals(content)) {
                        secondCleanOpen = VideoLockShowUtil.isFinishBackJunkOpen();
                        unlockAdCode = "clean_oneandone_secondclean_show_unlockad";
                    } else if ("clean_content_pic_cache".equals(content)) {
                        secondCleanOpen = VideoLockShowUtil.isFinishBackDeepOpen();
                        unlockAdCode = "clean_oneandone_seconddeep_show_unlockad";
                    }else if ("clean_content_qqClean".equals(content)) {
                        secondCleanOpen = VideoLockShowUtil.isFinishBackQQOpen();
                        unlockAdCode = "clean_oneandone_secondqq_show_unlockad";
                    }else if ("clean_content_antivirus".equals(content)) {
                        secondCleanOpen = VideoLockShowUtil.isFinishBackAntivirusOpen();
                        unlockAdCode = "clean_oneandone_secondantivirus_show_unlockad";
                    }else if ("clean_content_notifyClean".equals(content)) {
                        secondCleanOpen = VideoLockShowUtil.isFinishBackNotifyOpen();
                        unlockAdCode = "clean_oneandone_secondnotify_show_unlockad";
                    }else if ("clean_content_safe_detection".equals(content)) {
                        secondCleanOpen = VideoLockShowUtil.isFinishBackSafeOpen();
                        unlockAdCode = "clean_oneandone_secondcheck_show_unlockad";
                    }else if ("clean_content_optimize".equals(content)) {
                        secondCleanOpen = VideoLockShowUtil.isFinishBackOptimizeOpen();
                        unlockAdCode = "clean_secondkm_show_unlockad";
                    }
                }
            }
            // The helper gets this activity as its listener, so `initRecommenData` may call
            // `selectTopTitle`, `selectBusinessAd` or `selectRecommendAdscode` before any view
            // exists.
            recommendHelper = new CleanDoneRecommendHelper(this, this,intentDataInfo);
            recommendHelper.initRecommenData(intentDataInfo);
            Logger.exi("CleanAd","Clean1Add1BackActivity initIntentData intentDataInfo " + intentDataInfo.toString());
        }
    }

    @Override
    public void selectTopTitle(String topTitle) {
        // Guarded because the helper that calls this is set up in `readIntentData`, which runs
        // before `initTitleBar` creates `titleText`.
        if(titleText != null)
            titleText.setText(topTitle);
    }

    @Override
    public void selectBusinessAd(String busniessAdDataId) {
        loadBusinessAd(busniessAdDataId);
    }

    /**
     * Only stored here; `addRecommendAdHeader` uses the value when the list headers are built.
     */
    @Override
    public void selectRecommendAdscode(String recommendAdScode) {
        recommendAdsCode = recommendAdScode;
    }

    /**
     * The adapter works over `newsList`, preloads 2 items ahead, and gets come-from, page type and
     * content for reporting. Pull-to-refresh is turned off while load-more stays on. The four
     * headers are added in a fixed order, ending with a 10dp spacer.
     */
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        newsList.clear();

        Logger.exi("CleanAd","Clean1Add1BackActivity 切换 信息流  ");

        adapter = new CleanFinishNewsListAdapter(this, newsList, 0);
        adapter.setPreLoadNumber(2);
        adapter.setComeFrom(intentDataInfo.getComeFrom());
        adapter.setPageType(recommendHelper.getPage1add1Type());
        adapter.setContent(intentDataInfo.getmContent());
        adapter.setOnNovelClickListener(new NovelClickListener());

        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshEnabled(false);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);

        // 超级加速头部
        initSuperSpeedHead();

        addRecommendAdHeader();

        addFunctionEntry();

        final View emptyView = LayoutInflater.from(this).inflate(R.layout.view_big_line, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, com.eldatix.clean.util.DisplayUtil.dip2px(this, 10));
        emptyView.setLayoutParams(lp);
        recyclerView.addHeaderView(emptyView);
    }

    /**
     * Builds a one-function card with the least recently used of two functions that suit the
     * current content. The card is added as a header only when config enables it and `pickFunTime`
     * returns a function; otherwise nothing is added. In the switch, type 1 is phone speed-up, 2
     * is WeChat cleaning and 3 is QQ cleaning.
     */
    private void addFunctionEntry() {
        final View funEntry = LayoutInflater.from(this).inflate(R.layout.activity_back_one_add_one_func, null);
        final ViewGroup defaultFuncEntry = (ViewGroup) funEntry.findViewById(R.id.fl_func_default);
        final ViewGroup defaultFuncEntryRoot = (ViewGroup) funEntry.findViewById(R.id.fl_func_default_root);
        final FunTime funTime = pickFunTime();
        if (config != null && config.isEnableOrdinaryFunctionEntry() && funTime != null) {
            defaultFuncEntryRoot.setVisibility(View.VISIBLE);
            final TextView funName = (TextView) funEntry.findViewById(R.id.tv_func_name);
            final TextView funDesc = (TextView) funEntry.findViewById(R.id.tv_func_desc);
            String name = "";
            String desc = "";
            switch (funTime.getFunType()) {
                case 1:
                    name = getResources().getString(R.string.phone_accelerate);
                    // The last memory-clean record from preferences is formatted into the
                    // description text.
                    final int boostedCount = PrefsCleanUtil.getInstance().getInt("clean_memory_record");
                    desc = CleanAppApplication.getInstance().getResources().getString(R.string.main_memory_clean_just, boostedCount);
                    break;

                case 2:
                    name = getResources().getString(R.string.clean_wx_clean);
                    desc = CleanAppApplication.getInstance().getResources().getString(R.string.clean_home_wechat_default_tips);
                    break;

                case 3:
                    name = getResources().getString(R.string.clean_qq_clean);
                    desc = CleanAppApplication.getInstance().getResources().getString(R.string.clean_home_qq_default_tips);
                    break;

                default:
                    break;
            }
            funName.setText(name);
            funDesc.setText(desc);

            defaultFuncEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignores rapid repeat taps so that only one target page is started.
                    if (AppUtil.isFastClick()) return;

                    if (funTime.getFunType() == 1) {
                        // Marks memory as cleaned now and reads the stored disk memory size,
                        // falling back to the fixed default when none is stored. That size goes to
                        // the cleaning page as `garbageSize`.
                        PrefsCleanUtil.getInstance().putLong("memory_is_cleaned", System.currentTimeMillis());
                        long memorySize = PrefsCleanUtil.getInstance().getLong("clean_float_click_memory_size_disk",
                                314572800L);
                        Intent intent = new Intent();
                        intent.setClassName(getPackageName(), CleaningGarbageActivity.class.getName());
                        intent.putExtra("clean_comefrom", "clean_comefrom_clean_finish");
                        intent.putExtra("clean_content", "clean_content_memoryClean");
                        intent.putExtra("clean_action", "startCleanMemory");
                        intent.putExtra("garbageSize", memorySize);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                        // `finish` is delayed 400 ms so the slide transition can play before this
                        // page closes.
                        getWindow().getDecorView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 400);
                    } else if (funTime.getFunType() == 2) {
                        // When a WeChat scan finished within the last 10 minutes (10 × 60 × 1000
                        // ms) and found nothing, the no-garbage animation is shown and this page
                        // closes with the callback. "Nothing" means easy size 0 below Android 11,
                        // or junk plus cache totals of 0 on Android 11 and above. Example: a scan
                        // 4 minutes ago with size 0 shows the animation; a scan 12 minutes ago
                        // opens the full cleaner.
                        if (WxCleanManager.getInstance().getLastScanTime() > 0 && System.currentTimeMillis() - WxCleanManager.getInstance().getLastScanTime() < 10 * 60 * 1000
                                && ((!WechatAndroid11Utils.isAboveAndroid11() && WxCleanManager.getInstance().getEasySize() == 0)
                                || (WechatAndroid11Utils.isAboveAndroid11() && WxCleanManager.android11JunkInfo.getTotalSize() + WxCleanManager.android11CacheInfo.getTotalSize() == 0))) {
                            Intent intent = new Intent(getActivity(), CleanNoGarbageAnimActivity.class);
                            intent.putExtra("clean_content", "clean_content_wxClean");
                            startActivity(intent);
                            finishWithCallback();
                        } else {
                            CleanFuncReporter.getInstance().reportFuncClick(ReportEventKeys.mainPageWxGarbageFuncClick);
                            // API level 30 and above opens the Android 11 WeChat cleaner, lower
                            // levels the older one.
                            Class<?> targetClass =   Build.VERSION.SDK_INT >= 30 ? WechatCleanAndroid11Activity.class : CleanWxClearNewActivity.class ;
                            Intent wxClearIntent= new Intent(getActivity(), targetClass);
                            overridePendingTransition(R.anim.slide_in_from_right, 0);
                            startActivity(wxClearIntent);
                        }
                    } else {
                        // Same 10-minute rule for QQ: a recent empty scan shows the no-garbage
                        // page, otherwise the QQ cleaner opens.
                        if (QqCleanManager.getInstance().getLastScanTime() > 0 && System.currentTimeMillis() - QqCleanManager.getInstance().getLastScanTime() < 10 * 60 * 1000
                                && (QqCleanManager.getInstance().getEasySize() == 0)) {
                            Intent intent = new Intent(getActivity(), CleanNoGarbageAnimActivity.class);
                            intent.putExtra("clean_content", "clean_content_qqClean");
                            startActivity(intent);
                            finishWithCallback();
                        } else {
                            final Intent intent = new Intent(getActivity(), CleanQqClearActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }
                    // Sends a click event named after the page's own content, not after the
                    // function that was opened.
                    if ("clean_content_memoryClean".equals(content)) {
                        UmengAnalytics.onEvent("clean_sjjs_1+1_normalfunction_click");
                    } else if ("clean_content_wxClean".equals(content) || "clean_content_wxFinish".equals(content)) {
                        UmengAnalytics.onEvent("clean_wxclean_1+1_normalfunction_click");
                    } else if ("clean_content_garbageClean".equals(content)) {
                        UmengAnalytics.onEvent("clean_ljclean_1+1_normalfunction_click");
                    } else if ("clean_content_pic_cache".equals(content)) {
                        UmengAnalytics.onEvent("clean_sdclean_1+1_normalfunction_click");
                    }else if ("clean_content_qqClean".equals(content)) {
                        UmengAnalytics.onEvent("clean_qqclean_1+1_normalfunction_click");
                    }else if ("clean_content_antivirus".equals(content)) {
                        UmengAnalytics.onEvent("clean_sjsd_1+1_normalfunction_click");
                    }else if ("clean_content_notifyClean".equals(content)) {
                        UmengAnalytics.onEvent("clean_tzlclean_1+1_normalfunction_click");
                    }else if ("clean_content_safe_detection".equals(content)) {
                        UmengAnalytics.onEvent("clean_aqcheck_1+1_normalfunction_click");
                    }else if ("clean_content_optimize".equals(content)) {
                        UmengAnalytics.onEvent("clean_kmyh_1+1_normalfunction_click");
                    }
                }
            });


            // Sends a show event once, when the card is built.
            if ("clean_content_memoryClean".equals(content)) {
                UmengAnalytics.onEvent("clean_sjjs_1+1_normalfunction_show");
            } else if ("clean_content_wxClean".equals(content) || "clean_content_wxFinish".equals(content)) {
                UmengAnalytics.onEvent("clean_wxclean_1+1_normalfunction_show");
            } else if ("clean_content_garbageClean".equals(content)) {
                UmengAnalytics.onEvent("clean_ljclean_1+1_normalfunction_show");
            } else if ("clean_content_pic_cache".equals(content)) {
                UmengAnalytics.onEvent("clean_sdclean_1+1_normalfunction_show");
            }else if ("clean_content_qqClean".equals(content)) {
                UmengAnalytics.onEvent("clean_qqclean_1+1_normalfunction_show");
            }else if ("clean_content_antivirus".equals(content)) {
                UmengAnalytics.onEvent("clean_sjsd_1+1_normalfunction_show");
            }else if ("clean_content_notifyClean".equals(content)) {
                UmengAnalytics.onEvent("clean_tzlclean_1+1_normalfunction_show");
            }else if ("clean_content_safe_detection".equals(content)) {
                UmengAnalytics.onEvent("clean_aqcheck_1+1_normalfunction_show");
            }else if ("clean_content_optimize".equals(content)) {
                UmengAnalytics.onEvent("clean_kmyh_1+1_normalfunction_show");
            }

            recyclerView.addHeaderView(funEntry);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_connect_error_refresh:
                loadNewsData();
                break;
            case R.id.finish_member_system: {
                MembershipSystemActivity.start(this, "come_from_clean_finish");
                break;
            }
            case R.id.rl_ad: {
                startActivity(new Intent(this, CleanAppStoreActivity.class));
                break;
            }
            // Banner tap. Without a lock key for this content the tap is reported and dropped. If
            // the function is locked, the reward video plays either directly or after an unlock
            // dialog, depending on `isOpenDialog`. If it is not locked, `goPROCESSCLEAN` runs at
            // once.
            case R.id.ll_super_speed: {
                String videoLockKey = getVideoLockKey();
                if (TextUtils.isEmpty(videoLockKey)) {
                    SafeThrowException.send("function is empty, cannot read video unlock config");
                    break;
                }
                if ("clean_content_memoryClean".equals(content)) {
                    UmengAnalytics.onEvent("clean_sjjs_1+1_reclean_click");
                } else if ("clean_content_wxClean".equals(content) || "clean_content_wxFinish".equals(content)) {
                    UmengAnalytics.onEvent("clean_wxclean_1+1_reclean_click");
                } else if ("clean_content_garbageClean".equals(content)) {
                    UmengAnalytics.onEvent("clean_ljclean_1+1_reclean_click");
                } else if ("clean_content_pic_cache".equals(content)) {
                    UmengAnalytics.onEvent("clean_sdclean_1+1_reclean_click");
                }else if ("clean_content_qqClean".equals(content)) {
                    UmengAnalytics.onEvent("clean_qqclean_1+1_reclean_click");
                }else if ("clean_content_antivirus".equals(content)) {
                    UmengAnalytics.onEvent("clean_sjsd_1+1_reclean_click");
                }else if ("clean_content_notifyClean".equals(content)) {
                    UmengAnalytics.onEvent("clean_tzlclean_1+1_reclean_click");
                }else if ("clean_content_safe_detection".equals(content)) {
                    UmengAnalytics.onEvent("clean_aqcheck_1+1_reclean_click");
                }else if ("clean_content_optimize".equals(content)) {
                    UmengAnalytics.onEvent("clean_kmyh_1+1_reclean_click");
                }

                VideoUnlockManager videoUnlockManager = VideoUnlockManager.getInstance();
                if (videoUnlockManager.isVideoLock(videoLockKey)) {
                    if (!videoUnlockManager.isOpenDialog(videoLockKey)) {
                        openRewardVideoAd();
                    } else {
                        CleanVideoUnlockTriggerBean triggerBean = videoUnlockManager.getCleanVideoUnlockTriggerBean(videoLockKey);
                        // Kept in a field so `refreshUnlockDialog` can update the app count if it
                        // arrives while the dialog is open.
                        unlockDialog = new UnlockDialog(this, triggerBean.getUnlockCycleDays(), videoLockKey);
                        unlockDialog.setAppCount(appCountShown);
                        unlockDialog.setClickListener(new UnlockDialog.ClickListener() {
                            @Override
                            public void confirm() {
                                // Confirming needs a network connection to load the reward video.
                                // Without one, a toast is shown and the dialog's confirm ends.
                                if (!NetworkUtil.hasNetWork()) {
                                    ToastUitl.showLong(R.string.clean_func_lock_net);
                                    return;
                                }
                                if ("clean_content_memoryClean".equals(content)) {
                                    UmengAnalytics.onEvent("clean_sjjs_1+1_unlockpopup_click");
                                } else if ("clean_content_wxClean".equals(content) || "clean_content_wxFinish".equals(content)) {
                                    UmengAnalytics.onEvent("clean_wxclean_1+1_unlockpopup_click");
                                } else if ("clean_content_garbageClean".equals(content)) {
                                    UmengAnalytics.onEvent("clean_ljclean_1+1_unlockpopup_click");
                                } else if ("clean_content_pic_cache".equals(content)) {
                                    UmengAnalytics.onEvent("clean_sdclean_1+1_unlockpopup_click");
                                }else if ("clean_content_qqClean".equals(content)) {
                                    UmengAnalytics.onEvent("clean_qqclean_1+1_unlockpopup_click");
                                }else if ("clean_content_antivirus".equals(content)) {
                                    UmengAnalytics.onEvent("clean_sjsd_1+1_unlockpopup_click");
                                }else if ("clean_content_notifyClean".equals(content)) {
                                    UmengAnalytics.onEvent("clean_tzlclean_1+1_unlockpopup_click");
                                }else if ("clean_content_safe_detection".equals(content)) {
                                    UmengAnalytics.onEvent("clean_aqcheck_1+1_unlockpopup_click");
                                }else if ("clean_content_optimize".equals(content)) {
                                    UmengAnalytics.onEvent("clean_kmyh_1+1_unlockpopup_click");
                                }
                                openRewardVideoAd();
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                        unlockDialog.show();

                        // Sends a dialog-shown event named after the content.
                        if("clean_content_memoryClean".equals(content)){
                            UmengAnalytics.onEvent("clean_sjjs_1+1_unlockpopup_show");
                        }
                        else  if("clean_content_wxClean".equals(content) || "clean_content_wxFinish".equals(content)){
                            UmengAnalytics.onEvent("clean_wxclean_1+1_unlockpopup_show");
                        }
                        else  if("clean_content_garbageClean".equals(content)){
                            UmengAnalytics.onEvent("clean_ljclean_1+1_unlockpopup_show");
                        }
                        else  if("clean_content_pic_cache".equals(content)){
                            UmengAnalytics.onEvent("clean_sdclean_1+1_unlockpopup_show");
                        }else if("clean_content_qqClean".equals(content)){
                            UmengAnalytics.onEvent("clean_qqclean_1+1_unlockpopup_show");
                        }else if("clean_content_antivirus".equals(content)){
                            UmengAnalytics.onEvent("clean_sjsd_1+1_unlockpopup_show");
                        }else if("clean_content_notifyClean".equals(content)){
                            UmengAnalytics.onEvent("clean_tzlclean_1+1_unlockpopup_show");
                        }else if("clean_content_safe_detection".equals(content)){
                            UmengAnalytics.onEvent("clean_aqcheck_1+1_unlockpopup_show");
                        }else if("clean_content_optimize".equals(content)){
                            UmengAnalytics.onEvent("clean_kmyh_1+1_unlockpopup_show");
                        }
                    }
                } else {
                    goPROCESSCLEAN();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Maps content to the key used by `VideoUnlockManager` and the unlock event. Content that is
     * not listed, including null, gives null, which `onClick` treats as "cannot unlock".
     */
    private String getVideoLockKey() {
        if ("clean_content_memoryClean".equals(content)) {
            return "finish_back_memory";
        } else if ("clean_content_wxClean".equals(content) || "clean_content_wxFinish".equals(content)) {
            return "finish_back_wx";
        } else if ("clean_content_garbageClean".equals(content)) {
            return "finish_back_junk";
        } else if ("clean_content_qqClean".equals(content)) {
            return "finish_back_qq";
        } else if ("clean_content_pic_cache".equals(content)) {
            return "finish_back_deep";
        }else if ("clean_content_antivirus".equals(content)) {
            return "finish_back_antivirus";
        }else if ("clean_content_notifyClean".equals(content)) {
            return "finish_back_notify";
        }else if ("clean_content_safe_detection".equals(content)) {
            return "finish_back_safe";
        }else if ("clean_content_optimize".equals(content)) {
            return "finish_back_stuck_optimize";
        }
        return null;
    }

    /**
     * Sends both the ad code and this class name so `onEventMainThread` can tell this page's
     * completion event from other pages' events.
     */
    private void openRewardVideoAd() {
        final Intent intent = new Intent(this, CleanRewadOrFullVideoAdActivity.class);
        intent.putExtra("key_for_full_ad_code", unlockAdCode);
        intent.putExtra("key_for_full_ad_page", getClass().getName());
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Runs first so the finish configuration and page callback are handed over before the
        // default back handling.
        finishWithCallback();
        super.onBackPressed();
    }

    /**
     * Packs come-from, content and garbage size into a page-action bean, passes it with the finish
     * config for this content to `callBackToAnimationToLast`, then closes this page.
     */
    private void finishWithCallback() {
        CleanPageActionBean bean = new CleanPageActionBean();
        bean.setmComeFrom(intentDataInfo.getComeFrom());
        bean.setmContent(intentDataInfo.getmContent());
        bean.setGarbageSize(intentDataInfo.getGarbageSize());
        CleanAdPageJumpIntentUtil.callBackToAnimationToLast(CleanAdManager.getInstance().getFinishConfigBeanByContent(
                intentDataInfo.getmContent()), bean, true);
        finish();
    }

    public void hasClickPermission() {
        clickPermitted = true;
    }

    @Override
    protected void onResume() {
        // Resumes the native video view that `setXNativeView` stored, if one was stored.
        if (nativeView != null)
            nativeView.resume();
        // The hint appears only with the news feed on, before the user has dismissed it, and when
        // the last load did not fail. The finger moves from its position up 25 px and back every
        // 1500 ms without end.
        if (config != null && config.isEnableInfoFlowModule()) {
            final float originTrans = getMoreFinger.getTranslationY();
            boolean isClickGetMoreShow = PrefsUtil.getInstance().getBoolean("clean_finish_page_get_more_whether_show2");
            if (!isClickGetMoreShow) {
                if (!loadFailed) {
                    getMoreLayout.setVisibility(View.VISIBLE);
                    getMoreAnimator = ObjectAnimator.ofFloat(getMoreFinger, "translationY", originTrans, -25, originTrans);
                    getMoreAnimator.setDuration(1500);
                    getMoreAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    getMoreAnimator.start();
                }
            }
        }

        // The `PauseOnFling` listener, which wraps Glide, is created once. It is added on each
        // resume and removed in `onPause`, so only one copy is ever attached.
        if (scrollListener == null) {
            scrollListener = new PauseOnFling(Glide.with(this));
        }
        recyclerView.addOnScrollListener(scrollListener);

        // The early return still calls `super.onResume` so the framework lifecycle is kept.
        if(!firstResume && resumeSkipPending){
            resumeSkipPending = false;
            super.onResume();
            return;
        }

        if(firstResume){
            firstResume = false;
        }

        if (adapter != null) {
            adapter.doInOnResume();
            adapter.startTxtLineAnimation();
        }

        // After returning from a novel, the shortcut tip is offered if `shouldShowShortCut` allows
        // it. Any other resume dismisses a tip left open.
        if (returnedFromNovel) {
            returnedFromNovel = false;
            if (shouldShowShortCut()) {
                shortCutDialog.setTipString(getString(R.string.save_current_book_convenient_to_continue_read));
                showShortCutWidget();
            }
        } else {
            dismissShortCutTip();
        }
        if(headAdView != null){
            headAdView.doInOnResume();
        }

        // `super.onResume` is called last so the adapter and head ad are resumed first.
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Reports the page end for this content, then pauses what `onResume` started, in the same
        // order.
        SCPageReportUtils.pageEndFinish(this, intentDataInfo.getmContent());
        if (nativeView != null)
            nativeView.pause();
        if (adapter != null) {
            adapter.doInOnPause();
            adapter.stopTxtLineAnimation();
        }
        recyclerView.removeOnScrollListener(scrollListener);
        // The hint is hidden only if its animation was running. If the preference is still unset,
        // the next resume shows it again.
        if (getMoreAnimator != null) {
            if (getMoreAnimator.isRunning()) {
                getMoreAnimator.cancel();
                getMoreLayout.setVisibility(View.GONE);
            }
        }

        if(headAdView != null){
            headAdView.doInOnPause();
        }

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Tears down in order: the event registrations, the stat view, and the Rx subscriptions.
        EventBus.getDefault().unregister(this);
        if(adStatView != null) {
            adStatView.onDestroy();
            adStatView = null;
        }
        rxManager.clear();
        // Once a page with the feed has been closed, the "get more" hint is marked as seen and
        // will not show on later visits.
        if(config != null && config.isEnableInfoFlowModule()){
            PrefsUtil.getInstance().putBoolean("clean_finish_page_get_more_whether_show2", true);
        }
        // Releases the cached ads for this page's news ad code so they are not kept after the page
        // is gone.
        String newsAdsCode = CleanDoneUtil.getNews1add1AdCode(recommendHelper.getPage1add1Type(),content);
        if (newsAdsCode != null) {
            List<String> adCodeList = new ArrayList<>();
            adCodeList.add(newsAdsCode);
            AdManager.get().onDestroy(adCodeList);
        }
        if (adapter != null) {
            // `false` here, unlike the `true` used for a reload in `onNewIntent`.
            adapter.doInOnDestory(false);
        }
        super.onDestroy();
        if (nativeView != null)
            nativeView = null;
        CleanInterstitialAdShowUtil.getInstance().release();
        if (loadingView != null) {
            loadingView.hide();
        }
        if(recyclerView != null){
            recyclerView.clearOnScrollListeners();
        }
        // Drops a pending app-count message so `handleAppCountMessage` cannot run after teardown.
        messageHandler.removeCallbacksAndMessages(null);
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if(headAdView != null){
            headAdView.doInOnDestory();
        }
    }

    /**
     * The controller is created once and reused. The two `KsScene` objects are rebuilt on every
     * call, and `showNewsData` reads them when placing entry elements. The page in `webPage` is
     * requested, and the result comes back through `showNewsData`, `showEmptyView`,
     * `showRequestErro` or `showNoNetwork`.
     */
    private void loadNewsData() {
        Logger.exi(Logger.ZYTAG, "Clean1Add1BackActivity-loadNewsData-2291-- 显示新闻");

        if(newsController == null){
            newsController = new CleanFinishNewsControler(this);
        }
        // 快手信息流广告位 id
        newsScene = new KsScene.Builder(0L).build();
        newsSceneAlt = new KsScene.Builder(0L).build();
        newsController.loadCleanFinishNewsData(recommendHelper.getPage1add1Type(), webPage);
    }

    /**
     * Example: after the first response sets `webPage` to 2 while `myPage` is 1, a load-more
     * raises `myPage` to 2 and requests page 2. Further calls while that page is loading see 2 ==
     * 2 and do nothing. If the request fails, `loadFailed` is true with equal pages, so `myPage`
     * drops back to 1 and the next call asks for page 2 again.
     */
    @Override
    public void onLoadMore(View loadMoreView) {
        if (hasMoreData && NetworkUtil.hasNetWork()) {
            if (loadFailed && webPage == myPage) {
                myPage -= 1;
                loadFailed = false;
            }
            Logger.exi("CleanAd", "Clean1Add1BackActivity webCurpage " + webPage + " myPage " + myPage);
            if (webPage != myPage) {
                myPage += 1;
                recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
                String page = recommendHelper.getPage1add1Type();
                newsController.loadCleanFinishNewsData(page, webPage);
                CleanDoneReporter.cleanDoneNewsListLoadMore(page, intentDataInfo.getComeFrom(),this);
            }
            Logger.exi("CleanAd", "Clean1Add1BackActivity onLoadMore ");
        } else {
            // The no-network toast shows only while more pages are expected; either way the footer
            // is hidden.
            if (hasMoreData) {
                ToastUitl.show("哎呀，没网了!", 500);
            }
            recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    /**
     * Left empty because `initRecyclerView` turns pull-to-refresh off.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void haveMoreData(boolean hasmoreData) {
        this.hasMoreData = hasmoreData;
    }


    @Override
    public void selectWxFuncShowType(CleanDoneIntentDataInfo dataInfo) {
    }

    /**
     * Hides the loading view, shows the list, takes the page value from the response and clears
     * the failure flag. A non-empty page goes through `handleForInsertAd` for this page type and
     * content before the adapter appends it. Items that need extra data are then completed one by
     * one, as the SDK replies arrive.
     */
    @Override
    public void showNewsData(List<CleanMsgNewsInfo.MsgListBean> msgListData, int webPage) {
        loadingView.hide();
        recyclerView.setVisibility(View.VISIBLE);

        this.webPage = webPage;
        loadFailed = false;
        if (msgListData.size() > 0) {

            msgListAd.handleForInsertAd(msgListData, recommendHelper.getPage1add1Type(), intentDataInfo.getmContent());
            adapter.addAll(msgListData);

            for (final CleanMsgNewsInfo.MsgListBean bean : msgListData) {
                // Content type 5 with either of the two feed type values loads an entry element
                // from `KsAdSDK`, using `newsScene` or `newsSceneAlt` by type. The adapter index
                // is taken now, and the bean is written back at that index on the UI thread when
                // the element arrives, unless the page is finishing.
                if (bean.getContentType() == 5) {
                    if ("kuaishou_feed".equals(bean.getVerticalScreenType()) || "kuaishou_feed_horizontal".equals(bean.getVerticalScreenType())) {
                        KsScene scene ;
                        if("kuaishou_feed".equals(bean.getVerticalScreenType())){
                           scene  = newsScene;
                        }else {
                            scene = newsSceneAlt;
                        }
                        final int index = adapter.getAll().indexOf(bean);
                        bean.setIndex(index);
                        LogUtils.i("CleanAd", "Clean1Add1BackActivity KsAdSDK loadEntryElement scene.getPosId() = " + scene.getPosId() +  " index = " + index  + " thread" + Thread.currentThread().getName());
                        KsAdSDK.getLoadManager().loadEntryElement(scene, new KsLoadManager.EntryElementListener<KsEntryElement>() {
                            @Override
                            public void onError(int i, String s) {
                                LogUtils.i("CleanAd", "Clean1Add1BackActivity KsAdSDK onError i = " + i + " s = " + s);
                            }

                            @Override
                            public void onEntryLoad(KsEntryElement ksEntryElement) {
                                LogUtils.i("CleanAd", "Clean1Add1BackActivity KsAdSDK onEntryLoad " + Thread.currentThread().getName());
                                bean.setKsEntryElement(ksEntryElement);
                                if(isFinishing()){
                                    return;
                                }
                                getWindow().getDecorView().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.setData(bean.getIndex(),bean);
                                    }
                                });
                            }
                        });
                    }
                }

                // Content type 8 requests one recommended novel. The first result is attached to
                // the bean, which is then re-set at its stored index on the UI thread. A null
                // result leaves the item unchanged, and nothing runs once the page is finishing.
                if(bean.getContentType() == 8){ //头条sdk
                    final int index = adapter.getAll().indexOf(bean);
                    bean.setIndex(index);
                    com.bytedance.novel.pangolin.b.a_4.getRecommendFeedNovel(1, new Function1<ArrayList<NovelInfo>, Unit>() {
                        @Override
                        public Unit invoke(ArrayList<NovelInfo> novelInfos) {
                            if(isFinishing()){
                                return null;
                            }
                            LogUtils.i("CleanAd", "Clean1Add1BackActivity getRecommendFeedNovel index = " + index + "  thread"+ Thread.currentThread().getName() +" novelInfos = " + novelInfos);
                            if(null != novelInfos){
                                LogUtils.i("CleanAd", "Clean1Add1BackActivity getRecommendFeedNovel  novelInfos size = " + novelInfos.size());
                                if(novelInfos.size() >= 1) {
                                    NovelInfo novelInfo = novelInfos.get(0);
                                    bean.setToutiaoNovelInfo(novelInfo);
                                }
                                getWindow().getDecorView().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.setData(bean.getIndex(),bean);
                                    }
                                });
                            }
                            return null;
                        }
                    });
                }
            }
        } else {
            // An empty page only shows the "no more" toast; `hasMoreData` is left to the
            // controller.
            ToastUitl.show("没有更多了", 500);
        }

    }

    @Override
    public void showMoreNewsData(List<CleanMsgNewsInfo.MsgListBean> msgListData) {
    }

    @Override
    public void showEmptyView() {
        LogUtils.i("CleanAd", "Clean1Add1BackActivity showEmptyView ");
        // Clears `loadFailed` so the next load-more does not roll back a page.
        loadFailed = false;
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        ToastUitl.show("没有更多了", 500);
    }

    @Override
    public void showRequestErro() {
        LogUtils.i("CleanAd", "Clean1Add1BackActivity showRequestErro ");
        // Only a first-page failure switches the loading view to the retry state. Later pages just
        // toast and hide the footer. `loadFailed` set here drives the rollback in `onLoadMore` and
        // keeps the hint hidden.
        if (webPage == 1) {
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
        Logger.exi("CleanAd", "Clean1Add1BackActivity showNoNetwork ");
        // Like a request error, but it does not set `loadFailed`, and on the first page it also
        // hides the "get more" hint.
        if (webPage == 1) {
            recyclerView.setVisibility(View.VISIBLE);
            loadingView.reloading(this);
            loadingView.showNoNetView();
            getMoreLayout.setVisibility(View.GONE);
        }
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        ToastUitl.show("哎呀，没网了!", 500);
    }

    /**
     * Retry button on the loading view; it requests the current `webPage` again.
     */
    @Override
    public void onLoadingRefresh() {
        loadingView.showLoadingView();
        loadNewsData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the hardware back key through `onBackPressed` so that `finishWithCallback` always
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public void downAdComplete(String adCode) {

    }

    /**
     * Stores the native video view so `onResume`, `onPause` and `tryAutoPlay` can act on it.
     */
    public void setXNativeView(XNativeView xNativeView) {
        nativeView = xNativeView;
    }

    /**
     * The render is posted to the list so it runs after layout. The field is checked again inside
     * the post because `onDestroy` may clear it first.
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
     * Called on the main thread by EventBus. A reward-video finish counts only when both ad code
     * and page class match this page. The unlock is then saved per view when the cycle is -1, or
     * as a timed cycle otherwise, and the process clean starts. A `to_clean` event closes this
     * page with the callback.
     */
    public void onEventMainThread(CleanEventBusEntity event) {
        if (event != null) {
                if ("clean_reward_video_finish".equals(event.getKey())) {
                    String adCode = event.getIntent().getStringExtra("key_for_full_ad_code");
                    String className = event.getIntent().getStringExtra("key_for_full_ad_page");
                    if (unlockAdCode != null && unlockAdCode.equals(adCode)
                            && getClass().getName().equals(className)) {
                        VideoUnlockManager videoUnlockManager = VideoUnlockManager.getInstance();
                        CleanVideoUnlockTriggerBean triggerBean = videoUnlockManager.getCleanVideoUnlockTriggerBean(getVideoLockKey());
                        if (triggerBean.getUnlockCycleDays() != -1) {
                            videoUnlockManager.saveTriggerAfterWatchVideo(getVideoLockKey());
                        } else {
                            videoUnlockManager.saveTriggerAfterWatchVideoByEveryTime(getVideoLockKey());
                        }
                        goPROCESSCLEAN();
                    }
                } else if ("to_clean".equals(event.getKey())) {
                    finishWithCallback();
                }
        }
    }

    /**
     * Garbage, WeChat and QQ content start the exclusive clean; every other content starts the
     * process clean. `garbageSize` carries the running-app count, not a byte size. Example:
     * `clean_content_wxFinish` goes to `clean_content_pc_exclusive`.
     */
    public void goPROCESSCLEAN() {
        Intent intent = new Intent(this, CleaningGarbageActivity.class);
        intent.putExtra("clean_comefrom", "clean_comefrom_1add1");

        if("clean_content_garbageClean".equals(content) ||
                "clean_content_wxClean".equals(content) ||
                "clean_content_wxFinish".equals(content) ||
                "clean_content_qqClean".equals(content)){
            intent.putExtra("clean_content", "clean_content_pc_exclusive");
        }else{
            intent.putExtra("clean_content", "clean_content_processclean");
        }

        intent.putExtra("garbageSize", runningAppCount);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_anim_delay_180);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 546) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    data.getIntExtra("key_button_id", 0);
                }
            }
        }
    }

    private void loadBusinessAd(String busniessAdDataId) {
    }

    /**
     * Only records the click. `onResume` consumes the flag after the reader closes.
     */
    private class NovelClickListener implements CleanFinishNewsListAdapter.OnNovelClickListener {

        @Override
        public void onNovelClick(NovelInfo novelItem) {
            returnedFromNovel = true;
        }
    }

    /**
     * Allows the tip only when widgets are in use, shortcut `202106072` is not yet added, fewer
     * than 6 tips have been shown and at least 5 minutes have passed since the last one. The count
     * starts at 1, so five showings move it to 6 and stop further tips. Example: last shown 4
     * minutes ago gives false, 6 minutes ago gives true.
     */
    private boolean shouldShowShortCut() {
        if(!ShortcutWidgetHelper.isUseWidget()){
            return false;
        }
        if(ShortcutWidgetHelper.isShortcutAdd("202106072")){
            return false;
        }
        PrefsUtil prefs = PrefsUtil.getInstance();
        int cnt = prefs.getInt("novel_short_cut_show_count", 1);
        Logger.exi(Logger.LZMTAG, "CleanNovelFragment-isAllowShowShortCut", "short cut show count:" + cnt);
        if (cnt > 5)
            return false;
        long time = prefs.getLong("novel_short_cut_show_time_stamp", 0);
        float duration = TimeUtil.compareTwoDifferentTimeOfMinutes(time, System.currentTimeMillis());
        Logger.exi(Logger.LZMTAG, "CleanNovelFragment-isAllowShowShortCut", "short cut time duration:" + duration);
        if (duration < 5.0f) {
            return false;
        }
        return true;
    }

    /**
     * Shows the tip, logs the show event, then asks the widget helper to create the novel
     * shortcut.
     */
    private void showShortCutWidget() {
        if (ShortcutWidgetHelper.isUseWidget()) {
            showShortCutTip();
            UmengAnalytics.onEvent("clean_novelplugin_popup1show");
            ShortcutWidgetHelper.sendWidget("202106072", "create_novel_short_cut_by_close_reader");
        }
    }

    /**
     * Raises the show counter and stamps the time; `shouldShowShortCut` reads both values.
     */
    private void showShortCutTip() {
        if (shortCutDialog != null) {
            shortCutDialog.show();
            PrefsUtil prefsUtil = PrefsUtil.getInstance();
            int cnt = prefsUtil.getInt("novel_short_cut_show_count", 1);
            prefsUtil.putInt("novel_short_cut_show_count", cnt + 1);
            prefsUtil.putLong("novel_short_cut_show_time_stamp", System.currentTimeMillis());
        }
    }

    private void dismissShortCutTip() {
        if (shortCutDialog == null)
            return;
        if (shortCutDialog.isShowing())
            shortCutDialog.dismiss();
    }

    /**
     * Static, holding only a weak reference, so a queued count message cannot keep a closed
     * activity alive. Messages for a collected activity are dropped.
     */
    static class MessageHandler extends Handler{
        WeakReference<Clean1Add1BackActivity> activityRef;
        private MessageHandler(Clean1Add1BackActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if(activityRef != null && activityRef.get() != null){
                activityRef.get().handleAppCountMessage(msg);
            }
        }
    }

    /**
     * Only message 3, the app count, is handled. It stores the count, updates an open unlock
     * dialog, and sets the banner text: picture-cache, notification and safety content use the
     * "still slowing the phone" wording, the rest use "auto-starting".
     */
    private void handleAppCountMessage(Message msg) {
        if(msg.what == 3){
            final int count = msg.arg1;
            appCountShown = count;
            refreshUnlockDialog();
            if("clean_content_pic_cache".equals(content)
                    || "clean_content_notifyClean".equals(content)
                    || "clean_content_safe_detection".equals(content)){
                superSpeedDesc.setText("还有"+count+"个软件影响手机速度");
            }else{
                superSpeedDesc.setText("发现" + count + "个软件自启动");
            }
        }
    }

    /**
     * On API 21 and above it takes a random 50 to 74 percent of installed apps, since
     * `nextInt(25)` gives 0 to 24. Below that it uses the running-app count. Any result of 6 or
     * less becomes a random 8 to 11. Example: 80 installed at 60 percent gives 48; 10 installed at
     * 50 percent gives 5, which is replaced.
     */
    private int countRunningApps() {
        int appCount = 0;
        if (Build.VERSION.SDK_INT >= 21) {
            int countRatio = new Random().nextInt(25) + 50;
            final int installs = AppUtil.countInstallApp(this);
            appCount =  (int) (installs / 100.0f * countRatio);
        } else {
            appCount = AppUtil.countRunningApp(this);
        }
        if (appCount <= 6) {
            appCount = (new Random().nextInt(4) + 8);
        }
        return appCount;
    }

    /**
     * Before any dialog exists this only logs. The count is still kept in `appCountShown` and is
     * passed when the dialog is created.
     */
    private void refreshUnlockDialog() {
        if (unlockDialog == null) {
            Logger.exi(Logger.LZMTAG, "CleanFinishDoneNewsListActivity-refreshUnlockDialog", "unlock dialog is null, cannot refresh dialog");
            return;
        }
        unlockDialog.setAppCount(appCountShown);
        if (unlockDialog.isShowing())
            unlockDialog.refreshView();
    }

    /**
     * Offers two candidate functions for the current content and sorts them by last-use time,
     * oldest first, with ties going to the lower type. The first one is returned. Example: speed
     * used at 100 and WeChat at 50 returns WeChat. Null or unlisted content leaves the list empty
     * and returns null, so no card is added.
     */
    private FunTime pickFunTime() {
        final List<FunTime> funs = new ArrayList<>();
        if (content != null) {
            switch(content) {
                case "clean_content_wxClean":
                case "clean_content_wxFinish":
                    funs.add(FunTime.provideSpeed());
                    funs.add(FunTime.provideQQ());
                    break;

                case "clean_content_garbageClean":
                case "clean_content_qqClean":
                case "clean_content_antivirus":
                case "clean_content_pic_cache":
                case "clean_content_safe_detection":
                case "clean_content_notifyClean":
                    funs.add(FunTime.provideSpeed());
                    funs.add(FunTime.provideWx());
                    break;

                case "clean_content_memoryClean":
                case "clean_content_optimize":
                    funs.add(FunTime.provideWx());
                    funs.add(FunTime.provideQQ());
                    break;

                default:
                    break;
            }

            Collections.sort(funs, new Comparator<FunTime>() {
                @Override
                public int compare(FunTime f, FunTime s) {
                    if (f.getLastTime() > s.getLastTime()) {
                        return 1;
                    } else if (f.getLastTime() < s.getLastTime()) {
                        return -1;
                    } else {
                        if (f.getFunType() > s.getFunType()) {
                            return 1;
                        } else {
                            return -1;
                        }
                    }
                }
            });
        }

        // Prints the sorted candidates only when private logging is on.
        if (Constants.PRIVATE_LOG_CONTROLER) {
            for(FunTime ft : funs) {
                Logger.exi("CleanAd", "Clean1Add1BackActivity funTime =  " + ft);
            }
        }

        if (funs.size() > 0) {
            return funs.get(0);
        }

        return null;
    }

}
