/*
 * Runs the screen shown after a cleaning task finishes: a result header that can hold a head ad,
 * an optional "add to desktop" button with a one-time hint, and, for the video entry type, a news
 * fragment inside a sticky scrolling layout. initViewAndData inflates the title, then reads the
 * intent into intentInfo, starts the head ad, subscribes to ad events and builds the
 * recommendation helper. The helper calls back through the CleanDoneListener methods, which fill
 * recommendAdsCode and the function header. onResume, onBackPressed and onClick share flags for
 * user activity, the first showing, the interstitial ad and the back popup. onDestroy releases the
 * ad views, the event subscriptions and the guide dialog.
 */
package com.eldatix.clean.cleandone.activity;

import com.eldatix.clean.cleandone.util.CleanAdPageJumpIntentUtil;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.adlibrary.AdLibConfig;
import com.seldeno.adlibrary.AdManager;
import com.seldeno.adlibrary.test.AdStatView;
import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.news.main.ui.NewsMainFragment;
import com.seldeno.next.widget.ShadowDrawable;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.ads.DownAdListener;
import com.eldatix.clean.ads.InterstitialController;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.ShortcutTipDialog;
import com.eldatix.clean.ad.CleanAdConfig;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.ad.view.CleanHeadAdView;
import com.eldatix.clean.appstore.CleanAppStoreActivity;
import com.eldatix.clean.cleandone.bean.CleanDoneIntentDataInfo;
import com.eldatix.clean.cleandone.callback.CleanDoneListener;
import com.eldatix.clean.cleandone.util.CleanDoneRecommendHelper;
import com.eldatix.clean.fragment.CleanKsDoubleFeedFragment;
import com.eldatix.clean.umeng.UmengAdReporter;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanInterstitialAdShowUtil;
import com.eldatix.clean.util.CleanShortVideoUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ShortcutPermissionChecker;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.view.CleanCenterViewDialog;
import com.eldatix.clean.view.StickyNavVideoLayout;
import com.eldatix.clean.widget.ShortcutWidgetHelper;
import com.eldatix.toutiao.R;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.Random;

/**
 * Entry type comes from the "KEY_PARAM1" extra set by the two static intent helpers. The other
 * state is driven by the lifecycle callbacks and the recommendation helper's callbacks.
 */
public class CleanFinishDoneFragmentActivity extends BaseActivity implements  View.OnClickListener,
        DownAdListener, CleanDoneListener {

    private CleanCenterViewDialog mCenterViewDialog;
    /**
     * Created in initViewAndData; it only forwards messages while the activity is still reachable.
     */
    private MessageHandler mHandler;
    /**
     * Set true in initIntentData for the WeChat and memory/process cleaning contents. Cleared when
     * the back popup is tried or the store entry is clicked, so the popup is offered at most once
     * per flag setting.
     */
    private boolean needBackPopup = false;

    public static final int TYPE_GAME = 1;
    public static final int TYPE_BAIDU_VIDEO = 2;
    /**
     * Set by touches that reach the activity itself; once true, head ads are no longer requested,
     * either on load or on later ad-success events.
     */
    private boolean mUserOpreatFlag;

    private String recommendAdsCode;
    private String mTopTitle;
    /**
     * Sticky header layout whose top part is the cleaning head and whose inner scroll view is
     * handed over by the news fragment.
     */
    StickyNavVideoLayout smyStickLayout;//自定义的头部伸缩布局
    LinearLayout mCleanFinishHeadlayout;
    private CleanHeadAdView mFinishDoneHeadAdView;
    private InterstitialController mManager;

    private ViewStub vsTopHint;
    private TextView tv_title;

    private boolean mShowCountExit;
    private final boolean mShortcutAddSuc = false;
    /**
     * Read from the intent in initTitleAndHint; it defaults to TYPE_GAME when the extra is
     * missing.
     */
    private int mEntryType;//区分游戏加速,百度视频,游戏加速 1,百度视频 2

    ShortcutTipDialog mGuideDilaog;

    /**
     * Points the intent at this activity with the game entry type, so the news fragment is not
     * added and the sticky layout gets a top-bar margin instead.
     */
    public static void setGameIntent(Context context, Intent intent) {
        intent.setClass(context, CleanFinishDoneFragmentActivity.class);
        intent.putExtra("KEY_PARAM1", TYPE_GAME);
    }

    /**
     * Points the intent at this activity with the video entry type, which makes initViewAndData
     * add the news fragment.
     */
    public static void setBaiduVideoIntent(Context context, Intent intent) {
        intent.setClass(context, CleanFinishDoneFragmentActivity.class);
        intent.putExtra("KEY_PARAM1", TYPE_BAIDU_VIDEO);
    }

    /**
     * Only message code 2 is handled, and it just writes a log line; every other code is ignored.
     */
    private void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case 2:
                Logger.exi("chenminglin","CleanFinishDoneFragmentActivity---doHandlerMsg ---- 175 -- ");
                break;
        }
    }

    /**
     * Called to get the layout for this screen. When the intent is present and
     * "clean_finish_with_anim" is absent or true, it also sets a slide-in-from-bottom transition.
     * When there is no intent, the transition is left alone.
     */
    @Override
    public int getContentViewId() {
        if (getIntent() != null
                && getIntent().getBooleanExtra("clean_finish_with_anim", true)) {
            overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.animation_stay);
        }
        return R.layout.activity_clean_finish_done_fragment;
    }
    /**
     * 初始化标题、头部广告和资讯列表
     */
    @Override
    public void initViewAndData() {
        // The order below matters: initTitleAndHint inflates the title stub that makes tv_title
        // non-null and sets mEntryType, and initData needs the head layout found there.
        mHandler = new MessageHandler(this);
        initTitleAndHint();
        initData();


        UmengAnalytics.onEvent(this, "clean_finish_page_show");
        smyStickLayout = obtainView(R.id.myStickLayout);
        tv_title.setText("热点资讯");

        smyStickLayout.setOnToTopListener(new StickyNavVideoLayout.OnToTopListener() {
            @Override
            public void onToTop(boolean isTop) {
            }
        });

        // Posted so it runs after the first layout pass, when the sticky layout has a real height.
        // The fragment container is then given that same height, so the news list fills the
        // visible area under the header.
        smyStickLayout.post(new Runnable() {
            @Override
            public void run() {

                FrameLayout  fragmentContainer = (FrameLayout) obtainView(R.id.fragment_container);
                ViewGroup.LayoutParams layoutParams = fragmentContainer.getLayoutParams();
                layoutParams.height = smyStickLayout.getHeight();
                fragmentContainer.setLayoutParams(layoutParams);

            }
        });
        // Only the video entry embeds the news fragment; its arguments hide the back icon and
        // select channel scheme 4.
        if (mEntryType ==  TYPE_BAIDU_VIDEO){
            Bundle bundle = new Bundle();
            bundle.putBoolean("key_show_back_icon", false);
            bundle.putInt("key_back_icon_res", com.seldeno.next.R.drawable.cleanapp_icon_back);
            bundle.putInt("key_channel_scheme", 4);

            newsFragment.setArguments(bundle);
            // Each call builds a new feed fragment and keeps it in cleanKsDoubleFeedFragment, so
            // the scroll listener below can find that fragment's recycler view.
            newsFragment.setGetKsFragment(new NewsMainFragment.FragmentProvider() {
                @Override
                public Fragment getFragment() {
                    cleanKsDoubleFeedFragment = new CleanKsDoubleFeedFragment();

                    Logger.exi("chenminglin","CleanShortVideoNewsFragment---onViewChange ---- 43 -- cleanKsDoubleFeedFragment = " +cleanKsDoubleFeedFragment);

                    return cleanKsDoubleFeedFragment;
                }
            });
            // Guards against adding the same fragment instance twice. Commit allows state loss, so
            // it does not throw if state was already saved.
            if (!newsFragment.isAdded()){
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, newsFragment).commitAllowingStateLoss();
            }

            newsFragment.setOnScrollViewChangeListener(new NewsMainFragment.ScrollViewChangeListener() {
                @Override
                public void onViewChange(ViewGroup viewGroup) {
                    Logger.exi("chenminglin","CleanShortVideoNewsFragment---onViewChange ---- 43 -- viewGroup = " + viewGroup);

                    // A null view group is taken to mean the feed fragment page is showing: its
                    // recycler view becomes the inner scroll view when the fragment's view exists.
                    // Otherwise the view group passed in is used directly.
                    if (viewGroup == null && cleanKsDoubleFeedFragment != null && cleanKsDoubleFeedFragment.getView() != null){
                        ViewGroup ksRv = (ViewGroup) cleanKsDoubleFeedFragment.getView()
                                .findViewById(com.seldeno.next.R.id.ksad_recycler_view);

                        Logger.exi("chenminglin","CleanShortVideoNewsFragment---onViewChange ---- 43 -- ksRecyclerView = " +ksRv);
                        if (ksRv != null){
                            smyStickLayout.setInnerScrollView(ksRv);
                        }
                    }else {
                        smyStickLayout.setInnerScrollView(viewGroup);
                    }
                }
            });

        }else {
            // Entries other than video get a top margin equal to the top bar height, so the header
            // content starts below the bar.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) smyStickLayout.getLayoutParams();
            layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.cleanapp_topbar_height);
            smyStickLayout.setLayoutParams(layoutParams);
        }

        smyStickLayout.setStikyable(false);
        // The head layout grows when a head ad is added. Feeding its height back on every layout
        // change keeps the sticky layout's top section matched to it.
        mCleanFinishHeadlayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (null != smyStickLayout){
                    smyStickLayout.setTopViewHeight(mCleanFinishHeadlayout.getHeight());
                }
            }
        });

        findViewById(R.id.btn_add_mini_to_desk).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        // In shortcut mode, if the shortcut already exists the add button is hidden here. In
        // widget mode the button is left as initTitleAndHint set it.
        if (!ShortcutWidgetHelper.isUseWidget()) {
            if (ShortcutPermissionChecker.hasShortCut(CleanAppApplication.getInstance(), "20210607")) {
                findViewById(R.id.btn_add_mini_to_desk).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Touches reach the activity's onTouchEvent only when no view consumed them. Any such touch
     * marks the user as active and blocks later head-ad loads.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mUserOpreatFlag = true;
        return super.onTouchEvent(event);
    }

    private ViewStub funcViewStub;

    private View funcHeadView;

    private RelativeLayout fun1_llyt;
    private TextView fun1_txt2;

    private LinearLayout fun2_llyt;

    /**
     * Title and hint stubs come in two variants; the older-style layout is chosen by the UI-mode
     * preference.
     */
    private void initTitleAndHint() {
        if (getIntent() != null) {
            mEntryType = getIntent().getIntExtra("KEY_PARAM1", TYPE_GAME);
        }

        if (PrefsCleanUtil.getInstance().getUiModeOlder()) {
            ViewStub vs = findViewById(R.id.vs_title_older);
            vs.inflate();
        }else{
            ViewStub vs = findViewById(R.id.vs_title1);
            vs.inflate();
        }
        tv_title = (TextView) findViewById(R.id.tv_title);

        mCleanFinishHeadlayout = findViewById(R.id.clean_finish_head_rlyt);

        // Inflated with no parent; later lookups for the function buttons search this detached
        // view rather than the activity window.
        funcHeadView = LayoutInflater.from(this).inflate(R.layout.activity_clean_finish_done_newslist_head_func, null);
        Logger.exi("chenminglin", "CleanFinishDoneFragmentActivity---initHeadCleanView ---- 325 -- ");


        // While the shortcut is not added, the add button is shown, and the top hint is inflated
        // only if the "is_show_finish_top_hint" flag is still false. Writing the flag true
        // afterwards makes the hint appear once per install of the preference.
        if (!ShortcutWidgetHelper.isShortcutAdd("20210607")) {
            findViewById(R.id.btn_add_mini_to_desk).setVisibility(View.VISIBLE);
            boolean isShowFinishTopHint = PrefsCleanUtil.getConfigPrefsUtil()
                    .getBoolean("is_show_finish_top_hint");
            if (!isShowFinishTopHint) {
                if (PrefsCleanUtil.getInstance().getUiModeOlder()){//老年机
                    vsTopHint = findViewById(R.id.vs_top_hint_older);
                }else {
                    vsTopHint = findViewById(R.id.vs_top_hint);
                }
                vsTopHint.inflate();
                findViewById(R.id.rl_main_pop).setOnClickListener(this);
                findViewById(R.id.fl_hint_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vsTopHint.setVisibility(View.GONE);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // Gives the hint bubble a rounded green shadow background: fill colour, 45dp
                // corner radius, translucent shadow colour, 6dp shadow radius, 0 x offset and 2dp
                // y offset.
                ShadowDrawable.setShadowDrawable(findViewById(R.id.rl_main_pop),
                        Color.parseColor("#1CC885"),
                        DisplayUtil.dip2px(45),
                        Color.parseColor("#301CC885"),
                        DisplayUtil.dip2px(6),
                        0,
                        DisplayUtil.dip2px(2));

                PrefsCleanUtil.getConfigPrefsUtil().putBoolean("is_show_finish_top_hint", true);
            }
        }

    }

    /**
     * The intent data must be read first: the head ad, the listeners and the stat view all use
     * intentInfo and recommendHelper.
     */
    private void initData() {

        initIntentData();

        loadHeadAd();
        registerAdListeners();
        initStatAd();
    }

    RxManager mRxManager = new RxManager();
    /**
     * Set when the add button triggers a shortcut, widget or dialog. updateDeskButton then reports
     * success once the shortcut is found, and clears the flag.
     */
    boolean deskAddedFlag = false;
    /**
     * Subscriptions live in mRxManager and are cleared in onDestroy. The stat listener is
     * registered only when ad statistics are enabled.
     */
    private void registerAdListeners() {
        if (AdLibConfig.adStatEnabled) {
            mRxManager.on("ad_stat_changed", new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if (aBoolean) {
                        if (statAdView != null) {
                            statAdView.loadData();
                        }
                    }

                }
            });
        }

        mRxManager.on("ad_success_notice", new Consumer<String>() {
            @Override
            public void accept(String adId) throws Exception {
                LogUtils.i("CleanAd", " 广告请求成功 AD_REQUEST_SUCCESS:  " + adId);
                //头部广告
                if (!mUserOpreatFlag && (AdManager.get().isBackUpAdId(adId) || AdManager.get().isHeadAdId(adId))) {
                    if (mFinishDoneHeadAdView == null) {
                        mFinishDoneHeadAdView = new CleanHeadAdView(CleanFinishDoneFragmentActivity.this, intentInfo,recommendHelper);
                        mFinishDoneHeadAdView.setNeetTopLine(true);
                        mFinishDoneHeadAdView.setNeetBottomLine(false);
                        mCleanFinishHeadlayout.addView(mFinishDoneHeadAdView);
                    }

                    // A reload is skipped while an ad is already showing or while the view is
                    // detached from the window.
                    if (!mFinishDoneHeadAdView.isAdShowing()) {
                        if (ViewCompat.isAttachedToWindow(mFinishDoneHeadAdView)) {
                            LogUtils.i("CleanAd", "AD_SUCCESS_NOTICE 广告请求返回成功:for  headAd");
                            mFinishDoneHeadAdView.loadHeadAd(recommendAdsCode);
                        }
                    }
                }
            }
        });
    }

    private AdStatView statAdView;

    /**
     * Feeds the statistics view with this page's ad ids (looked up from the content type) and the
     * id for recommendAdsCode, then shows it.
     */
    private void initStatAd() {
        if (AdLibConfig.adStatEnabled) {
            statAdView = new AdStatView(this);
            statAdView.loadData(CleanAdManager.getInstance().getPageAdsId(intentInfo.getmContent()),CleanAdManager.getInstance().getAdId(recommendAdsCode));
            statAdView.show();
        }
    }

    /**
     * Filled from the intent extras in initIntentData. It stays at its defaults when the intent
     * has no extras.
     */
    private final CleanDoneIntentDataInfo intentInfo = new CleanDoneIntentDataInfo();
    private CleanDoneRecommendHelper recommendHelper;

    /**
     * With no extras nothing is read, so recommendHelper stays null and needBackPopup stays false.
     * onResume checks the helper for null for this reason.
     */
    private void initIntentData() {

        if (getIntent().getExtras() != null) {
            String mContents = getIntent().getStringExtra("clean_content");
            intentInfo.setComeFrom(getIntent().getExtras().getString("clean_comefrom"));
            intentInfo.setGarbageSize(getIntent().getExtras().getLong("garbageSize"));

            intentInfo.setmContent(mContents);
            intentInfo.setmWxData(getIntent().getStringExtra("clean_wx_to_cleandone_data"));
            if ("clean_content_wxClean".equals(intentInfo.getmContent()) || "clean_content_wxFinish".equals(intentInfo.getmContent())
                    || "clean_content_memoryClean".equals(intentInfo.getmContent()) || "clean_content_processclean".equals(intentInfo.getmContent())){
                needBackPopup = true;
            }

            handleGarbageSize(intentInfo.getGarbageSize());
            // The helper receives this activity as both context and CleanDoneListener; its
            // callbacks below supply the ad code and function header.
            recommendHelper = new CleanDoneRecommendHelper(this,this,intentInfo);
            recommendHelper.initRecommenData(intentInfo);



            Logger.exi("CleanAd", "CleanFinishDoneNewsListActivity initIntentData intentDataInfo " + intentInfo.toString());

            // The exposure event is sent for every source except the float, uninstall-dialog and
            // notification entries.
            if (!"clean_comefrom_float".equals(intentInfo.getComeFrom()) && !"clean_comefrom_uninstall_desk_dialog".equals(intentInfo.getComeFrom()) && !"clean_comefrom_notify".equals(intentInfo.getComeFrom())) {
                UmengAnalytics.onEvent(this,"actice_exposure");
            }
        }
    }

    @Override
    public void downAdComplete(String lastDowningAdId) {

    }

    @Override
    public void selectTopTitle(String adTitle) {

    }

    @Override
    public void selectBusinessAd(String ad_code) {
        handleBusinessAd(ad_code);

    }

    @Override
    public void selectWxFuncShowType(CleanDoneIntentDataInfo intentInfo) {

        showFuncHeadView(intentInfo);
    }

    @Override
    public void selectRecommendAdscode(String ads_code) {
        recommendAdsCode = ads_code;
    }

    private void handleGarbageSize(long size) {
    }

    private void handleBusinessAd(String ad_code) {
    }

    /**
     * ViewStub.inflate removes the stub from the hierarchy, so a second call finds no stub and
     * does nothing; the header is filled only once.
     */
    private void showFuncHeadView(CleanDoneIntentDataInfo intentInfo) {
        funcViewStub = (ViewStub) funcHeadView.findViewById(R.id.clean_app_func_have_two_viewstub);
        if (funcViewStub != null) {
            funcViewStub.inflate();

            fun1_llyt = (RelativeLayout) funcHeadView.findViewById(R.id.clean_done_head_fun1_llyt);
            fun1_txt2 = (TextView) funcHeadView.findViewById(R.id.clean_head_fun1_txt2);
            fun1_llyt.setOnClickListener(this);
            int memory = PrefsCleanUtil.getInstance().getInt("clean_memory_record");
            // The span starts at index 2, so only the value and percent sign after the
            // two-character prefix are coloured. For a memory of 60 the text is "内存60%" and the
            // span covers "60%".
            String fun1_txt2_String = "内存" + memory + "%";
            SpannableString finish_fun1_num_ss = new SpannableString(fun1_txt2_String);
            finish_fun1_num_ss.setSpan(new ForegroundColorSpan(Color.parseColor("#F8E71C")), 2, finish_fun1_num_ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            fun1_txt2.setText(finish_fun1_num_ss);

            fun2_llyt = (LinearLayout) funcHeadView.findViewById(R.id.clean_done_head_fun2_llyt);
            fun2_llyt.setOnClickListener(this);
            TextView fun2_txt2 = (TextView) funcHeadView.findViewById(R.id.clean_head_fun2_txt2);

            if (CleanShortVideoUtil.getShortVideoNum() > 0) {
                String fun2_txt2_String = "发现" + CleanShortVideoUtil.getShortVideoNum() + "个";
                SpannableString finish_fun2_num_ss = new SpannableString(fun2_txt2_String);
                // Ending at length-1 leaves the trailing unit character uncoloured. For 12 videos
                // the text is "发现12个" (length 5) and the span is [2,4), covering "12".
                finish_fun2_num_ss.setSpan(new ForegroundColorSpan(Color.parseColor("#F8E71C")), 2, finish_fun2_num_ss.length()-1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                fun2_txt2.setText(finish_fun2_num_ss);
            } else {
                String fun2_txt2_String = "请及时清理";
                fun2_txt2.setText(fun2_txt2_String);
            }

            UmengAdReporter.reportFuncEvent(this, intentInfo.getmContent(), UmengAdReporter.FUNC_ONE, UmengAdReporter.FUNC_TYPE_VIEW);
            UmengAdReporter.reportFuncEvent(this, intentInfo.getmContent(), UmengAdReporter.FUNC_TWO, UmengAdReporter.FUNC_TYPE_VIEW);
            // The acceleration-show event is sent only when the stored memory value is above 60.
            if (memory > 60){
                UmengAnalytics.onEvent(this,"clean_wxclean_finish_sjaccelerate_show");
            }

            UmengAnalytics.onEvent(this,"clean_wxclean_finish_jsclean_show");
        }
    }


    /**
     * 显示 头广告
     */
    private void loadHeadAd() {

        // No request is made offline or after user interaction; the ad-success listener can still
        // attach a head view later.
        if (!NetWorkUtils.hasNetwork(this)) {
            return;
        }

        if (mUserOpreatFlag) {//已操作时 头广告不请求不显示
            return;
        }

        // A fresh view is created on each call. It is attached and asked to load only if it does
        // not already report an ad showing.
        mFinishDoneHeadAdView = new CleanHeadAdView(this, intentInfo,recommendHelper);
        mFinishDoneHeadAdView.setNeetTopLine(true);
        mFinishDoneHeadAdView.setNeetBottomLine(false);
        if (!mFinishDoneHeadAdView.isAdShowing()) {
            mCleanFinishHeadlayout.addView(mFinishDoneHeadAdView);
            mFinishDoneHeadAdView.loadHeadAd(recommendAdsCode);
        }
    }

    /**
     * Holds the activity weakly, so queued messages do not keep a destroyed activity in memory;
     * messages arriving after it is collected are dropped.
     */
    static class MessageHandler extends Handler {
        WeakReference<CleanFinishDoneFragmentActivity> mFragment;

        private MessageHandler(CleanFinishDoneFragmentActivity fragment) {
            mFragment = new WeakReference<CleanFinishDoneFragmentActivity>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mFragment != null && mFragment.get() != null) {
                mFragment.get().doHandlerMsg(msg);
            }
        }
    }

    /**
     * 根据清理结果设置完成弹窗中间的提示文字
     *
     * @param size 清理的大小或数量
     */
    public void showCenterGarbadgeDialog(long size) {

        // The text is chosen from the content type and size: positive sizes report an amount, and
        // zero or negative sizes use the "nothing to clean" variants.
        LayoutInflater inflater = LayoutInflater.from(CleanFinishDoneFragmentActivity.this);
        View view = inflater.inflate(R.layout.clean_finish_congra_dialog_center, null);
        if (view != null) {
            TextView garbage_can_clean = (TextView) view.findViewById(R.id.clean_finish_garbage_tv);
            int resId = R.string.clean_antivirus_safety_tips;
            if (size > 0) {
                if ("clean_content_memoryClean".equals(intentInfo.getmContent())) {
                    String center_show = getResources().getString(R.string.you_had_clean_garbage_speed) + AppUtil.formetFileSize(size, true) + "内存";
                    SpannableString finish_fun1_num_ss = new SpannableString(center_show);
                    garbage_can_clean.setText(finish_fun1_num_ss);
                }else if("clean_content_processclean".equals(intentInfo.getmContent())){
                    UmengAnalytics.onEvent(this,"clean_jsfinish_whitelist_stronger_show");
                    String center_show = getResources().getString(R.string.you_had_clean_garbage_speed) + AppUtil.formetFileSize(size, true) + "内存";
                    SpannableString finish_fun1_num_ss = new SpannableString(center_show);
                    garbage_can_clean.setText(finish_fun1_num_ss);
                } else if ("clean_content_notifyClean".equals(intentInfo.getmContent())) {
                    String center_show =  "已为您清理" + size + "条通知";
                    SpannableString finish_fun1_num_ss = new SpannableString(center_show);
                    garbage_can_clean.setText(finish_fun1_num_ss);
                } else if ("clean_content_antivirus".equals(intentInfo.getmContent())) {
                    if (intentInfo.getGarbageSize() > 0) {
                        resId = R.string.clean_antivirus_safety_already_tips;
                    }

                    garbage_can_clean.setText(resId);
                } else if ("clean_content_optimize".equals(intentInfo.getmContent())) {
                    garbage_can_clean.setText(R.string.finish_optimize_hint_tips);
                } else {
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF9900"));

                    int index = 0;
                    String addOne = null;
                    SpannableString ss = null;

                    // The larger the cleaned size, the more ways it can be expressed. Sizes from
                    // 52428800 to below 314572800 pick index 0–1, from 314572800 to below
                    // 734003200 pick 0–2, and above 734003200 pick 0–3.
                    if (size >= 52428800L && size < 314572800L) {
                        index = new Random().nextInt(2);
                    }

                    if (size >= 314572800L && size < 734003200L) {
                        index = new Random().nextInt(3);
                    }

                    if (size > 734003200L) {
                        index = new Random().nextInt(4);
                    }

                    // Picture-cache results never use the photo comparison: index 1 is moved to 2.
                    if ("clean_content_pic_cache".equals(intentInfo.getmContent()) && index == 1) {
                        index = index + 1;
                    }

                    // Index 0 below 52428800 yields no comparison text. For size 104857600, index
                    // 0 gives 104857600/3145728 = 33 → "33首音乐" and index 1 gives 104857600/1048576
                    // = 100 → "100张照片".
                    if (index == 0 && size >= 52428800L) {
                        addOne = (int) (size / 3145728L) + "首音乐";
                        ss = new SpannableString(getResources().getString(R.string.you_had_clean_garbage_can_get_memory) + addOne);
                    } else if (index == 1) {
                        addOne = (int) (size / 1048576L) + "张照片";
                        ss = new SpannableString(getResources().getString(R.string.you_had_clean_garbage_can_get_memory) + addOne);
                    } else if (index == 2) {
                        addOne = (int) (size / 31457280L) + "个软件";
                        ss = new SpannableString(getResources().getString(R.string.you_had_clean_garbage_can_get_memory) + addOne);
                    } else if (index == 3) {
                        addOne = (int) (size / 104857600L) + "集电视剧";
                        ss = new SpannableString(getResources().getString(R.string.you_had_clean_garbage_can_get_memory) + addOne);
                    }

                    // When no comparison was built, the plain message with the formatted size is
                    // used instead.
                    if (TextUtil.isEmpty(addOne)) {
                        SpannableString galbage_ss_one_str_two = new SpannableString(getResources().getString(R.string.you_had_clean_garbage_one) + AppUtil.formetFileSize(size,true) + getResources().getString(R.string.you_had_clean_garbage_two));
                        garbage_can_clean.setText(galbage_ss_one_str_two);
                    } else {
                        garbage_can_clean.setText(ss);
                    }
                }
            } else {
                if ("clean_content_memoryClean".equals(intentInfo.getmContent())) {
                    garbage_can_clean.setText(getString(R.string.clean_finish_no_garb_speed));
                }else if ("clean_content_notifyClean".equals(intentInfo.getmContent())) {
                    garbage_can_clean.setText(getString(R.string.clean_finish_no_garb_notify));
                } else if ("clean_content_wxFinish".equals(intentInfo.getmContent())) {
                    garbage_can_clean.setText("已为您完成本次扫描");
                } else if ("clean_content_antivirus".equals(intentInfo.getmContent())) {
                    if (intentInfo.getGarbageSize() > 0) {
                        resId = R.string.clean_antivirus_safety_already_tips;
                    }
                    garbage_can_clean.setText(resId);
                } else if ("clean_content_optimize".equals(intentInfo.getmContent())) {
                    garbage_can_clean.setText(R.string.finish_optimize_hint_tips);
                } else {
                    garbage_can_clean.setText(getString(R.string.clean_finish_no_garb));
                }

            }

            // In the display UI mode the message is enlarged to 23 and made bold, whichever branch
            // set its text.
            if (PrefsCleanUtil.getInstance().getUiModeDisplay()){
                garbage_can_clean.setTextSize(23);
                garbage_can_clean.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A click that comes too soon after the previous one is still reported to click tracking,
        // but is otherwise ignored.
        if (AppUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_add_mini_to_desk:
                 // If the shortcut is missing: widget mode sends a widget; otherwise the shortcut
                 // is sent directly when permission exists, or the guide dialog is shown.
                 if (!ShortcutWidgetHelper.isShortcutAdd("20210607")){
                    if (ShortcutWidgetHelper.isUseWidget()) {
                        ShortcutWidgetHelper.sendWidget("20210607");
                    } else {
                        if (ShortcutPermissionChecker.hasShortCutPermission(CleanAppApplication.getInstance())) {
                            ShortcutWidgetHelper.sendShortCut("20210607");
                        } else{
                            showAddDeskDialog();
                        }
                    }
                    deskAddedFlag = true;
                }
                // Any tap on the add button hides the top hint, whether or not a shortcut request
                // was made.
                if (vsTopHint != null) {
                    vsTopHint.setVisibility(View.GONE);
                }
                UmengAnalytics.onEvent(UmengAnalytics.cleanFinishedHotShortcutsClick);
                break;

            case R.id.rl_ad:
                Intent intent  = new Intent(this, CleanAppStoreActivity.class);
                // Going to the store clears the back popup, so returning and pressing back exits
                // without it.
                needBackPopup = false;
                startActivity(intent);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    /**
     * Does nothing in widget mode. When the dialog closes, the button state is re-checked, so it
     * hides if the shortcut got added meanwhile.
     */
    private void showAddDeskDialog() {
        if (ShortcutWidgetHelper.isUseWidget()) {
            return;
        }
        mGuideDilaog = new ShortcutTipDialog(this, 1);

        mGuideDilaog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                updateDeskButton();
            }
        });

        // Dismissing first avoids stacking a second show. Any exception from showing, such as an
        // invalid window, is caught and only printed.
        try {
            mGuideDilaog.dismiss();
            mGuideDilaog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onDestroy so the dialog does not outlive the activity window.
     */
    private void dismissGuide() {
        if (mGuideDilaog != null) {
            if (mGuideDilaog.isShowing()) {
                mGuideDilaog.dismiss();
            }
            mGuideDilaog.destroyGuide();
        }
    }

    @Override
    public void onBackPressed() {
        // The popup is tried only once: the flag is cleared first. Only when AppUtil reports a
        // popup was shown does back stop here. The next back press, or a failed popup, falls
        // through to the jump and normal finish.
        if (needBackPopup){
            needBackPopup = false;
            boolean popupShow = false;
            if ("clean_content_wxClean".equals(intentInfo.getmContent())||"clean_content_wxFinish".equals(intentInfo.getmContent())){
                // WeChat contents use popup type 2; memory and process cleaning use type 1.
                popupShow =  AppUtil.showPopupWindow(this,2);
            }
            if ("clean_content_memoryClean".equals(intentInfo.getmContent())||("clean_content_processclean".equals(intentInfo.getmContent()))){
                    popupShow = AppUtil.showPopupWindow(this,1);
            }

              if (popupShow){
                  return;
              }
        }
        // The back-target jump runs before the default back handling finishes this activity.
        jumpBackPage();
        super.onBackPressed();
    }

    private void jumpBackPage() {
        // Passes the intent data and this class's simple name so the helper can decide where to go
        // after this screen.
        CleanAdPageJumpIntentUtil.cleanFinishJumpBackPage(intentInfo,this,CleanFinishDoneFragmentActivity.class.getSimpleName(),false);
    }

    public void setShowAmount(String showCountOnce){

    }

    /**
     * Lets other code mark that an interstitial is showing, so the next resume skips the head ad's
     * resume handling once.
     */
    public void setIsInterstitialShow(boolean isShow) {
        interstitialAdShow = isShow;
    }

    /**
     * True until the end of the first onResume; the later-resume logic is skipped on that first
     * call.
     */
    private boolean mFirstShow = true;
    private boolean wxqlAdShow = false;
    /**
     * Set from the interstitial controller on first resume or by setIsInterstitialShow. A later
     * resume that finds it true clears it instead of resuming the head ad.
     */
    private boolean interstitialAdShow= false;
    private boolean mResumeFlag = false;
    private boolean sjjsAdShow = false;
    private final int showType = 2;
    private CleanKsDoubleFeedFragment cleanKsDoubleFeedFragment;
    NewsMainFragment newsFragment = new NewsMainFragment();
    @Override
    protected void onResume() {
        // Reloading on resume applies only while the user has not interacted and a recommendation
        // helper exists. The page type picks the branch: "wxql" reloads are limited to resumes
        // after the first; "sjjs" reloads can happen on any resume.
        if (!mUserOpreatFlag && recommendHelper != null){
            if (!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("wxql")) {
                if (!mFirstShow) {
                    if (wxqlAdShow) {
                        wxqlAdShow = false;
                        if (mFinishDoneHeadAdView != null && !mFinishDoneHeadAdView.isAdShowing() && ViewCompat.isAttachedToWindow(mFinishDoneHeadAdView)) {
                            if (mFinishDoneHeadAdView == null) {
                                mFinishDoneHeadAdView = new CleanHeadAdView(this, intentInfo,recommendHelper);
                                mFinishDoneHeadAdView.setNeetTopLine(true);
                                mFinishDoneHeadAdView.setNeetBottomLine(false);
                            }

                            mCleanFinishHeadlayout.addView(mFinishDoneHeadAdView);
                            mFinishDoneHeadAdView.loadHeadAd(recommendAdsCode,true);

                        }
                    }
                }
            } else if (!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("sjjs")) {
                if (sjjsAdShow) {
                    sjjsAdShow = false;
                    if (mFinishDoneHeadAdView != null && !mFinishDoneHeadAdView.isAdShowing() && ViewCompat.isAttachedToWindow(mFinishDoneHeadAdView)) {
                        mFinishDoneHeadAdView = new CleanHeadAdView(this, intentInfo,recommendHelper);
                        mFinishDoneHeadAdView.setNeetTopLine(true);
                        mFinishDoneHeadAdView.setNeetBottomLine(false);

                        mCleanFinishHeadlayout.addView(mFinishDoneHeadAdView);
                        mFinishDoneHeadAdView.loadHeadAd(recommendAdsCode,true);

                    }
                }
            }
        }

        // On later resumes, either the head ad resumes its work or, if an interstitial was
        // flagged, the flag is cleared, so the head ad is not resumed right after the
        // interstitial.
        if (!mFirstShow) {
            if (mResumeFlag) {
                mResumeFlag = false;
                // Returns early but still calls super.onResume, which every path through this
                // method must do.
                super.onResume();
                return;
            }


            if (mFinishDoneHeadAdView != null&&!interstitialAdShow) {//从后台切换回来做的逻辑
                mFinishDoneHeadAdView.doInOnResume();
            }else {
                interstitialAdShow = false;
            }
        }
        updateDeskButton();

        // The interstitial decision is made only on the first resume, and only if none was already
        // flagged. The controller is kept so onDestroy can release it.
        if (mFirstShow && !interstitialAdShow) {
            mManager = InterstitialController.getInstance();
            interstitialAdShow = mManager.isShowInterstitialAd(intentInfo.getmContent(), CleanFinishDoneFragmentActivity.this);
        }
        if (mFirstShow) {
            mFirstShow = false;
        }
        super.onResume();
    }

    /**
     * The button shows only while the shortcut is absent and "is_show_add_desktop_btn_hotnews" is
     * false. Otherwise it is hidden, together with the top hint, and a pending add is reported as
     * a success once.
     */
    private void updateDeskButton() {
        if (!ShortcutWidgetHelper.isShortcutAdd("20210607")&& !PrefsCleanUtil.getInstance().getBoolean("is_show_add_desktop_btn_hotnews")) {
            findViewById(R.id.btn_add_mini_to_desk).setVisibility(View.VISIBLE);
            UmengAnalytics.onEvent(UmengAnalytics.cleanFinishedHotShortcutsShow);
        } else {
            findViewById(R.id.btn_add_mini_to_desk).setVisibility(View.GONE);
            if (vsTopHint != null) {
                vsTopHint.setVisibility(View.GONE);
            }
            if (deskAddedFlag) {
                deskAddedFlag = false;
                UmengAnalytics.onEvent(UmengAnalytics.cleanFinishedHotShortcutsSuc);
            }
        }
    }

    @Override
    protected void onPause() {
        // Lets the head ad pause its work before the activity pauses.
        if (mFinishDoneHeadAdView != null) {
            mFinishDoneHeadAdView.doInOnPause();
        }

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (statAdView != null) {
            statAdView.onDestroy();
            statAdView = null;
        }
        // Clearing the subscriptions stops ad events from reaching this activity after it is
        // destroyed. The ad manager then drops this page's ads by page id.
        mRxManager.clear();
        AdManager.get().onDestroy(CleanAdManager.getInstance().getPageAdsId(intentInfo.getmContent()));

        if (mFinishDoneHeadAdView != null) {
            mFinishDoneHeadAdView.doInOnDestory();
        }


        // Records one more use of the finish configuration that matches this content type.
        CleanAdConfig.updateFinishUsageCount(CleanAdManager.getInstance().getFinishConfigBeanByContent(intentInfo.getmContent()));

        CleanInterstitialAdShowUtil.getInstance().release();
        dismissGuide();
        // Only set when the first resume asked for an interstitial.
        if (mManager != null) {
            mManager.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to onBackPressed and always consumed, so the popup logic also
        // runs for hardware back.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 546 with a successful result and data is handled. A button id of 0
        // means no button was chosen.
        if (requestCode == 546
                && resultCode == Activity.RESULT_OK && data != null) {

           int buttonId = data.getIntExtra("key_button_id", 0);

            if (buttonId != 0) {
                 // The two function buttons live in the detached header view, so they are searched
                 // there. Any other id is looked up in the activity window and clicked if found.
                 if(buttonId == R.id.clean_done_head_fun1_llyt) {
                     if(funcHeadView != null && funcHeadView.findViewById(R.id.clean_done_head_fun1_llyt) != null) {
                         funcHeadView.findViewById(R.id.clean_done_head_fun1_llyt).performClick();
                     }
                 } else if(buttonId == R.id.clean_done_head_fun2_llyt) {
                     if(funcHeadView != null && funcHeadView.findViewById(R.id.clean_done_head_fun2_llyt) != null) {
                         funcHeadView.findViewById(R.id.clean_done_head_fun2_llyt).performClick();
                     }
                 }else {
                     View v = findViewById(buttonId);
                     if (v != null) {
                         v.performClick();
                     }
                 }
            }
        }
    }
}
