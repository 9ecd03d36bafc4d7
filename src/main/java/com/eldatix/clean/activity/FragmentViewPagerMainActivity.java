/*
 * Hosts the app's main screen: a ViewPager of up to four tab fragments (home clean, news or short
 * video, discover, mine) with a custom bottom bar, plus start-up, back-press and exit handling.
 * initView reads the stored flags and builds the bottom bar. initData builds the pager and, after
 * the first layout, selects the tab asked for by the launching intent. Tabs can be left out, so a
 * tab slot (TAB_* constants, also the index into the bottom icon and text lists) is turned into a
 * pager position with toPagerPosition. Page changes go through MyOnPageChangeListener, which
 * updates currentFragment, the bottom bar highlight via setBottomIndex, the status bar and
 * analytics. Start-up network and service work waits until the user agreement is accepted; it then
 * runs from initData or from onActivityResult.
 */
package com.eldatix.clean.activity;

import android.app.ActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.adlibrary.AdManager;
import com.seldeno.next.common.baseevent.CleanCommonAdEvent;
import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonutils.LoggerUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.SafeThrowException;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.commonwidget.CustomDialog;
import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCEntity;
import com.seldeno.next.util.AdSwitchUtil;
import com.seldeno.next.util.TextStyleUtil;
import com.seldeno.next.video.main.ui.VideoMainFragment;
import com.bumptech.glide.Glide;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.heytap.msp.mobad.api.MobAdManager;
import com.qq.e.ads.dfa.GDTAppDialogClickListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.adhelper.AdController;
import com.eldatix.clean.adapter.FragmentPagerAdapter;
import com.eldatix.clean.api.ApiClient;
import com.eldatix.clean.discover.CleanBaiduNovelFragment;
import com.eldatix.clean.discover.CleanNovelFragment;
import com.eldatix.clean.discover.DiscoverFragment;
import com.eldatix.clean.discover.DiscoverTabConfig;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.CleanMainBottomInfo;
import com.eldatix.clean.fragment.CleanBigGarbageFragment;
import com.eldatix.clean.fragment.CleanHotNewsFragment;
import com.eldatix.clean.fragment.CleanKsVideoFragment;
import com.eldatix.clean.fragment.CleanMainFragmentScrollView;
import com.eldatix.clean.fragment.CleanMineFragmentNew;
import com.eldatix.clean.fragment.home.FullyDialog;
import com.eldatix.clean.fragment.home.EventMessage;
import com.eldatix.clean.headlinenews.fragment.BaiduNewsListFragment;
import com.eldatix.clean.headlinenews.fragment.BaiduTabNewsFragment;
import com.eldatix.clean.headlinenews.fragment.CleanBaiduHeadlineNewsFragment;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.member.MemberManager;
import com.eldatix.clean.model.MainFuncGuideController;
import com.eldatix.clean.onback.BackPressFlags;
import com.eldatix.clean.onback.CleanHomeOnBackDialog;
import com.eldatix.clean.onback.CleanHomeOnCloseDialog;
import com.eldatix.clean.onlinevideo.CleanVideoMoreFragment;
import com.eldatix.clean.piccache.PicCacheManager;
import com.eldatix.clean.pushmessage.CleanMessageDao;
import com.eldatix.clean.tracking.CleanFuncReporter;
import com.eldatix.clean.tracking.ReportEventKeys;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23PersuadeActivity;
import com.eldatix.clean.service.FloatService;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.umeng.umengtags.UmengTagConfig;
import com.eldatix.clean.util.ApkImageLoader;
import com.eldatix.clean.util.AppConfig;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.BackHandlerHelper;
import com.eldatix.clean.util.CleanHomeActionUtil;
import com.eldatix.clean.util.CleanScanDbUtil;
import com.eldatix.clean.util.CleanTimerMinUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.SCEntryReportUtils;
import com.eldatix.clean.util.ServiceUtil;
import com.eldatix.clean.util.ShortcutPermissionChecker;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.view.CleanUpdateDialog;
import com.eldatix.clean.view.IntercepeViewPager;
import com.eldatix.clean.view.MainBottomBar;
import com.eldatix.clean.wxclean.WxCleanManager;
import com.eldatix.clean.ximalaya.ShoppingFragment;
import com.eldatix.clean.ximalaya.WowFragment;
import com.eldatix.clean.ximalaya.userfavor.UserPreferenceUtil;
import com.eldatix.toutiao.R;
import com.eldatix.toutiao.wxapi.CleanAliveService;
import com.eldatix.unionid.UnionIdHttp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.PushAgent;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Implements DiscoverFragment.PageSelectListener (only logs) and MainBottomBar.CallBack, whose
 * call(from, to) is how a tap on the bottom bar reaches onTabCall.
 */
public class FragmentViewPagerMainActivity extends BaseFragmentActivity implements DiscoverFragment.PageSelectListener, MainBottomBar.CallBack {


    private static final String TAG = FragmentViewPagerMainActivity.class.getSimpleName();

    private static final int REQUEST_CODE_MAIN = 10005;
    public static final String ACTIVITY_RECREATE_ACTION = "activityRecreate";
    /**
     * The home tab fragment. It stays null when showHomeCleanTab is false, so every use checks for
     * null first.
     */
    private CleanMainFragmentScrollView mainScrollFragment;

    /**
     * Always four entries each, indexed by slot (0 clean, 1 news, 2 discover, 3 mine), even when a
     * slot's layout was removed from the bar, so a list index is a slot and not a visible bar
     * position.
     */
    private List<ImageView> selectedIcons, normalIcons;
    private List<TextView> bottomTexts;
    /**
     * Set only when the page is opened from the splash screen. onDestroy reports the exit duration
     * from it, so on other entry paths it keeps its default of 0.
     */
    long startTime;
    private MyOnPageChangeListener pageChangeListener;
    /**
     * Follows the pager selection: selectTab sets it at start and
     * MyOnPageChangeListener.onPageSelected on every change. Much of the tab logic branches on its
     * runtime type.
     */
    public Fragment currentFragment;
    FragmentPagerAdapter pagerAdapter;
    FragmentManager fragmentManager;
    /**
     * Pager fragments in pager order. Only enabled tabs are added, which is why slots and pager
     * positions can differ.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Entry source and payload taken from the launching intent. They are passed as arguments to
     * the selected fragment and to DiscoverFragment for the novel jump.
     */
    private String comeFrom, cleanData;

    private MainBottomBar bottomTabBar;
    /**
     * Time of the last back press that only showed the exit toast. A second press within 2000 ms
     * of it exits.
     */
    private long lastBackPressTime;

    /**
     * badgeText shows the news badge count. mineDotText shows the text label on the mine tab, and
     * mineDotPoint the plain dot there. At most one of the two mine markers is visible at a time.
     */
    private TextView badgeText,  mineDotText;
    private View mineDotPoint;

    /**
     * Tab slots. They match the order in which initViewPager adds fragments and the index order of
     * the bottom lists.
     */
    private final int TAB_CLEAN = 0;
    private final int TAB_HOT_NEWS = 1;
    private final int TAB_DISCOVER = 2;
    private final int TAB_MINE = 3;
    private final int defaultTab = 1;
    /**
     * isMainPageVisible is set in getContentViewId and cleared by finish, onDestroy and
     * saveExitData. isRestartingSelf is raised by restartSelf.
     */
    public static boolean isMainPageVisible = false, isRestartingSelf = false;
    /** Set by the home tab while its scan result may need a refresh (read by GarbageScanController). */
    public static boolean sNeedRefresh;
    /** True from onCreate to onDestroy of the main page. */
    public static boolean isRunning;
    /** First-launch flags of the home tab's list (MainFragmentAdapter), reset by ExitDialog. */
    public static boolean firstLaunch = true, firstVisit = true, adShown, updateChecked;
    /** Set by CleanMainFragment when its scan ends the progress loop early, cleared on a new scan. */
    public static boolean initialized;
    /** Raised when the user stops a running guided garbage scan (CleanGarbageFunGuideActivity). */
    private static boolean isInterrupt;

    public static boolean getIsInterrupt() {
        return isInterrupt;
    }

    public static void setIsInterrupt(boolean interrupt) {
        isInterrupt = interrupt;
    }

    /**
     * Created and registered with BackPressFlags once, on the first goback, and removed in
     * onDestroy.
     */
    private CloseWindowListener closeWindowCallback;
    private CleanHomeOnBackDialog homeOnBackDialog;
    private CleanHomeOnCloseDialog homeOnCloseDialog;
    /**
     * Posts tab re-tap refresh signals to the news and video fragments. It is cleared on a
     * background thread in onDestroy.
     */
    private final RxManager rxManager = new RxManager();
    com.eldatix.clean.onback.BackPressFlags onbackController;

    private RelativeLayout discoverTipsLayout;
    private GifImageView discoverLabel;
    private RelativeLayout homeLayout, hotNewsLayout, discoverLayout, mineLayout;
    private IntercepeViewPager viewPager;

    private CleanMainBottomInfo mainBottomInfo;

    /**
     * Tab request from the intent extra clean_action. selectTab consumes it and sets it to null,
     * so a later selectTab without a new request falls back to the clean slot.
     */
    private String action = "";
    /**
     * Intent extra clean_function. initViewPager turns it into home fragment arguments, and the
     * value 免费小说 makes the discover tab open its novel page.
     */
    private String function = "";

    private XmPlayerManager playerManager;

    /**
     * Makes the first resume and first page selection skip hideDiscoverTips, so the discover tip
     * stays visible until the user resumes again or changes page.
     */
    private boolean hasResumedOnce = false;
    private boolean hasPageSelectedOnce = false;
    private boolean isResumed;
    /**
     * False only for one channel id whose stored home-tab flag is off. When false, the home
     * fragment and its bar layout are left out and later slots shift down by one.
     */
    private boolean showHomeCleanTab;
    private boolean discoverEnabled;
    /**
     * Read once in initView. When false, the discover fragment, its bar layout and its tip are
     * left out.
     */
    private boolean isAgreementAccepted = false;

    /**
     * Intent flag used after a UI mode switch. It is passed to the mine fragment, clamps the
     * selected tab to the last page and shows a mode toast.
     */
    private boolean gotoMineBottom;
    /**
     * Makes sure homeGarbageStart is posted only once per activity instance when the home page is
     * selected.
     */
    private boolean isGarbageStartSent;
    /**
     * Large-text mode, re-read from preferences in updateBottomSelectors (non-member branch) and
     * setBottomIndex. It picks margins, text sizes, icons and colours.
     */
    private boolean isBigMode;
    private MemberManager memberController;

    public FragmentViewPagerMainActivity() {
    }

    /**
     * Colour list for member users. The selected-and-enabled state gets the first colour. The
     * empty state set matches everything else, so it works as the fallback. Because states are
     * matched in order, the fallback must stay last.
     */
    public static void createSelector(TextView tv) {
        ColorStateList primaryNoDisabled = new ColorStateList(new int[][]{new int[]{android.R.attr.state_selected, android.R.attr.state_enabled}, new int[]{}},
                new int[]{ColorTemplate.rgb("#BE8351"), ColorTemplate.rgb("#999999")});
        tv.setTextColor(primaryNoDisabled);
    }

    /**
     * Same two-state layout as createSelector but with the normal-mode theme colours from
     * resources. setBottomIndex toggles setSelected on the texts to switch between them.
     */
    public static void createDefaultSelector(TextView tv) {
        ColorStateList primaryNoDisabled = new ColorStateList(new int[][]{new int[]{android.R.attr.state_selected, android.R.attr.state_enabled}, new int[]{}},
                new int[]{TextStyleUtil.getResource().getColor(R.color.color_32db7b), TextStyleUtil.getResource().getColor(R.color.bg_gray_999999)});
        tv.setTextColor(primaryNoDisabled);
    }


    /**
     * Large-text mode variant of the two-state text colour list.
     */
    public static void createBigSelector(TextView tv) {
        ColorStateList primaryNoDisabled = new ColorStateList(new int[][]{new int[]{android.R.attr.state_selected, android.R.attr.state_enabled}, new int[]{}},
                new int[]{TextStyleUtil.getResource().getColor(R.color.color_08C994), TextStyleUtil.getResource().getColor(R.color.color_312F2C)});
        tv.setTextColor(primaryNoDisabled);
    }

    /**
     * Only logs the bundle. Nothing is added to it here.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Logger.exi("InitTime", "FragmentViewPagerMainActivity---onSaveInstanceState ---- 132 -- outState = " + outState);
    }

    /**
     * isRunning stays true until onDestroy. The first-page event goes out only when the analytics
     * helper says its last send was more than a day ago.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isRunning = true;
        if (UmengAnalytics.isUmengLastTimeAfterOneDay("clean_newui_firstpage_shows")) {
            UmengAnalytics.onEvent("clean_newui_firstpage_shows");
        }
    }

    /**
     * Besides giving the layout, it clears CleanAppApplication.jumpOut, marks the main page
     * visible and makes the status bar transparent.
     */
    @Override
    public int getContentViewId() {
        Logger.exi("InitTime", "FragmentViewPagerMainActivity---getContentViewId ---- 132 -- " + (System.currentTimeMillis() - CleanAppApplication.startTime));
        CleanAppApplication.jumpOut = false;
        isMainPageVisible = true;
        setStatusBarColor(R.color.transparanet);
        return R.layout.activity_clean_fragment_viewpager_main;
    }

    /**
     * The agreement flag is read first because initData, initViewPager and onResume branch on it.
     * EventBus registration here is matched by the unregister in onDestroy. parseIntent must run
     * before initViewPager (called from initData), which reads function, comeFrom and
     * gotoMineBottom.
     */
    @Override
    public void initView() {
        isAgreementAccepted = PrefsCleanUtil.getInstance().getBoolean("user_agreement", false);
        Logger.exi("InitTime", "FragmentViewPagerMainActivity---initView ---- 140 -- " + (System.currentTimeMillis() - CleanAppApplication.startTime));

        EventBus.getDefault().register(FragmentViewPagerMainActivity.this);
        /*判断是否是第一次进入*/
        if (PrefsCleanUtil.getConfigPrefsUtil().getBoolean("clean_first_main_page", true)) {
            MainFuncGuideController.isFisrtEntryApp = true;
            MainFuncGuideController.firstEntryTime = System.currentTimeMillis();
            PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_first_main_page", false);
        }

        // For this channel id the home clean tab is shown only when a stored flag allows it. Every
        // other channel always shows it.
        if ("10012300".equals(ApiClient.getChannelId())) {
            showHomeCleanTab = PrefsCleanUtil.getInstance().getBoolean("clean_show_home_cleantab", false);
        } else {
            showHomeCleanTab = true;
        }
        discoverEnabled = DiscoverTabConfig.getDiscoverSwitch();
        // Intent parsing comes before initBottomBar, and initViewPager runs later from initData.
        parseIntent(getIntent());
        initBottomBar();
        Logger.exi("InitTime", "FragmentViewPagerMainActivity---initView ---- 184 -- " + (System.currentTimeMillis() - CleanAppApplication.startTime));
    }

    /**
     * Offers large-text mode once. All three stored flags must line up: large-text display is
     * offered, the mode is needed, and the guide was not shown before. The guide flag is saved
     * before the dialog appears, so closing the app while it is open still counts as shown.
     */
    private void showUiModeDialog() {
        boolean isOlderDisplay = PrefsCleanUtil.getInstance().getUiModeDisplay();
        boolean uiModeNeeded = PrefsCleanUtil.getInstance().getUiModeNeeded();
        boolean isOlderGuide = PrefsCleanUtil.getInstance().getUiModeGuide();
        LoggerUtils.logger(TAG, "ui mode older display : " + isOlderDisplay
                + " guide : " + isOlderGuide
                + " needed : " + uiModeNeeded
        );
        // With isOlderGuide already true, the method does nothing. It is called on every
        // onActivityResult and after agreement in initData, so this flag keeps it to one showing.
        if (isOlderDisplay && uiModeNeeded && !isOlderGuide) {
            UmengAnalytics.onEvent("clean_newui_popup_show");
            SCEntity entity = new SCEntity();
            entity.put("ui_type", "大字版");
            SCAgent.onEvent("uiHomePageShows", entity);
            PrefsCleanUtil.getInstance().setUiModeGuide(true);
            CustomDialog.getInstance(getSupportFragmentManager())
                    .setTitle("欢迎体验「大字版」")
                    .setTitleTextSize(22, true)
                    .displayTitleDrawable(true)
                    .setMessage("看的清楚，用得舒心")
                    .setMessageStyle(16, false)
                    .setMessageImage(R.drawable.icon_uimode_switch_older)
                    .setOutsideCancelable(false)
                    .setPositiveBackground(com.seldeno.next.R.color.common_color_theme, R.drawable.clean_selector_button_circle_older_normal)
                    .setPositiveButton("使用该风格", this::onUiModeConfirm)
                    .setTitleImageClick(this::onUiModeClose)
                    .setPositiveBackground(R.color.common_white, 18, R.drawable.clean_update_btn)
                    .showDialog();
        }
    }

    /**
     * Turns on large-text mode and restarts through restartSelf. The analytics calls after
     * restartSelf still run, because starting an activity and calling finish do not end the
     * current method.
     */
    private void onUiModeConfirm(View view) {
        UmengAnalytics.onEvent("clean_newui_popup_click");
        PrefsCleanUtil.getInstance().setUiModeOlder(true);
        ToastUitl.show("已切换为大字版", 0);
        restartSelf();
        SCEntity entity = new SCEntity();
        entity.put("click_type", "是");
        SCAgent.onEvent("uiChangePopup", entity);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Declining does not change the mode. It reports the choice and opens the reminding dialog.
     */
    private void onUiModeClose(View view) {
        UmengAnalytics.onEvent("clean_newui_popup_close");
        SCEntity entity = new SCEntity();
        entity.put("click_type", "否");
        SCAgent.onEvent("uiChangePopup", entity);
        showRemindingDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showRemindingDialog() {
        UmengAnalytics.onEvent("clean_newui_remindingpopup_show");
        // The back key on this dialog is handled by onRemindDialogKey.
        FullyDialog remindingDialog = new FullyDialog(getActivity());
        remindingDialog.setOnKeyListener(FragmentViewPagerMainActivity::onRemindDialogKey);
        remindingDialog.show();
        SCAgent.onEvent("uiChangeRemindingPopup");
    }

    /**
     * Dismisses on the first back key event only (repeat count 0), so holding the key does not
     * dismiss again. It returns false for every key, so the dialog's own key handling also runs.
     */
    private static boolean onRemindDialogKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK) {
            if (keyEvent.getRepeatCount() == 0) {
                dialogInterface.dismiss();
            }
            return false;
        }
        return false;
    }


    /**
     * Without an accepted agreement, the persuade screen is opened for a result and start-up work
     * waits for onActivityResult (request code 20). The pager is built in both cases. The home
     * fragment gets is_allow_init_data=false in the second case.
     */
    @Override
    public void initData() {
        Logger.exi("InitTime", "FragmentViewPagerMainActivity---initData ---- 189 -- " + (System.currentTimeMillis() - CleanAppApplication.startTime));
        if (!isAgreementAccepted) {
            CleanPermissionSDK23PersuadeActivity.startByActivityForResult(FragmentViewPagerMainActivity.this);
        } else {
            initReqServiceData();
            showUiModeDialog();
        }
        initViewPager();
        // Posted to the decor view so tab selection and badge setup run after the view hierarchy
        // is attached, when bottomTabBar and pagerAdapter exist.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                selectTab(true);
                // Default -1 means no stored count. setBadgeNumber hides the badge for any value
                // of 0 or less.
                int value = PrefsUtil.getInstance().getInt("clean_huawei_desk_badge_num", -1);
                Logger.exi("InitTime", "FragmentViewPagerMainActivity initData setNewsNum " + value);
                setBadgeNumber(value);
                // initReqServiceData normally checks for updates, but it was skipped when the
                // agreement is not accepted, so the update check runs here instead.
                if (!isAgreementAccepted) {
                    cleanAutoCheckUpDate();
                }
                // initReqServiceData checks and clears the same preference. Whichever runs first
                // clears it, so the no-network first-install event is sent at most once.
                if (PrefsCleanUtil.getInstance().getBoolean("clean_firstinstallation_nonetwork_show", true)) {
                    PrefsCleanUtil.getInstance().putBoolean("clean_firstinstallation_nonetwork_show", false);
                    if (!NetworkUtil.hasNetWork()) {
                        UmengAnalytics.onEvent(FragmentViewPagerMainActivity.this, "clean_firstinstallation_nonetwork_show");
                    }
                }
                PushAgent.getInstance(FragmentViewPagerMainActivity.this).onAppStart();

            }
        });

        // initReqServiceData also calls initShortcuts. Each call replaces the whole dynamic
        // shortcut set, so running it twice gives the same shortcuts.
        if (isAgreementAccepted) {
            initShortcuts();
        }
        Logger.exi("InitTime", "FragmentViewPagerMainActivity---initData ---- 212 -- " + (System.currentTimeMillis() - CleanAppApplication.startTime));

    }

    /**
     * EventBus calls this on the main thread for every posted CleanEventBusEntity. initBottomBar
     * also calls it directly to set the mine-tab marker. Keys not listed below are ignored, and so
     * is a null entity.
     */
    public void onEventMainThread(CleanEventBusEntity entity) {
        if (entity != null) {
            // The mine-tab marker is rebuilt on a red-point change and on WeChat sign-out.
            // Sign-out also reloads the member-coloured icons and the highlight first.
            if ("change_mine_tab_red_point".equals(entity.getKey()) || "clean_wx_login_signout".equals(entity.getKey())) {
                memberController = MemberManager.getInstance();
                // Written when the mine tab is selected (MyOnPageChangeListener). The member label
                // shows only when this time fails TimeUtil.isJudgetoDayLong.
                long lastTime = PrefsCleanUtil.getInstance().getLong("clean_member_system_main_time", 0L);
                Logger.exi(Logger.ZYTAG, "MembershipSystemController onEventMainThread " + memberController.getProject());
                if ("clean_wx_login_signout".equals(entity.getKey())) {
                    updateBottomSelectors();
                    setBottomIndex();
                }
                // Member label priority: new member, then expiring member. Otherwise the marker
                // falls back to the unread-message label, then the plain dot, then nothing.
                if (memberController.isCleanMemberEntrance() && (!TimeUtil.isJudgetoDayLong(lastTime)) && (memberController.isMemberNewUser() || memberController.isMemberRemindExpired())) {
                    if (memberController.isMemberNewUser()) {
                        mineDotText.setText(getString(R.string.main_member_item_title));
                        mineDotText.setVisibility(View.VISIBLE);
                        mineDotPoint.setVisibility(View.GONE);
                    } else if (memberController.isMemberRemindExpired()) {
                        mineDotText.setText(getString(R.string.main_member_item_title2));
                        mineDotText.setVisibility(View.VISIBLE);
                        mineDotPoint.setVisibility(View.GONE);
                    } else {
                        Logger.exi(Logger.ZYTAG, "FragmentViewPagerMainActivity mMainBottomDot4 error");
                        mineDotText.setText(getString(R.string.main_member_item_title2));
                        mineDotText.setVisibility(View.VISIBLE);
                        mineDotPoint.setVisibility(View.GONE);
                    }
                } else {
                    // Unread messages win over the red-point count. With 3 unread and 2 red
                    // points, the text label shows and the dot is hidden.
                    int allUnReadMessage = CleanMessageDao.getSingleton().countAllUnReadMessage();
                    if (allUnReadMessage > 0) {
                        Logger.exi(Logger.ZYTAG, "FragmentViewPagerMainActivity-onEventMainThread-253--" + allUnReadMessage);
                        mineDotText.setText(getString(R.string.main_member_item_title3));
                        mineDotText.setVisibility(View.VISIBLE);
                        mineDotPoint.setVisibility(View.GONE);
                    } else if (CleanMineFragmentNew.redPointCount > 0) {
                        Logger.exi(Logger.ZYTAG, "FragmentViewPagerMainActivity-onEventMainThread-259--" + CleanMineFragmentNew.redPointCount);
                        mineDotPoint.setVisibility(View.VISIBLE);
                        mineDotText.setVisibility(View.GONE);
                    } else {
                        Logger.exi(Logger.ZYTAG, "FragmentViewPagerMainActivity-onEventMainThread-263--no_point");
                        mineDotPoint.setVisibility(View.GONE);
                        mineDotText.setVisibility(View.GONE);
                    }
                }
            } else if ("clean_show_huawei_red_num".equals(entity.getKey())) {
                // Uses default 0 here, but any value of 0 or less hides the badge, the same as the
                // -1 default in initData.
                int value = PrefsUtil.getInstance().getInt("clean_huawei_desk_badge_num", 0);
                Logger.exi("InitTime", "FragmentViewPagerMainActivity onEventMainThread setNewsNum " + value);
                setBadgeNumber(value);
            } else if ("clean_user_privacy_sign_out".equals(entity.getKey())) {
                // A privacy sign-out closes the main page with a fade transition.
                FragmentViewPagerMainActivity.this.finish();
                overridePendingTransition(com.seldeno.next.R.anim.fade_in, com.seldeno.next.R.anim.fade_out);
            } else if ("clean_big_ordinary".equals(entity.getKey())) {
                Logger.exi("InitTime", "FragmentViewPagerMainActivity onEventMainThread clean_big_ordinary ");
                updateBottomSelectors();
                setBottomIndex();
            }
        }
    }

    /**
     * Sizes the bottom bar for the current mode. Large-text mode gives 7 dp top and bottom margins
     * per tab and 16 sp labels; normal mode gives 0 dp and 12 sp. The pager's bottom margin is set
     * to the bar height from resources so the pages stay above the bar. The tab layout params are
     * edited in place, and only mineLayout and viewPager get setLayoutParams.
     */
    private void applyTabMargins() {
        LinearLayout.LayoutParams homeParams = (LinearLayout.LayoutParams) homeLayout.getLayoutParams();
        LinearLayout.LayoutParams newsParams = (LinearLayout.LayoutParams) hotNewsLayout.getLayoutParams();
        LinearLayout.LayoutParams disParams = (LinearLayout.LayoutParams) discoverLayout.getLayoutParams();
        LinearLayout.LayoutParams mineParams = (LinearLayout.LayoutParams) mineLayout.getLayoutParams();
        RelativeLayout.LayoutParams viewParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        int textSize = 0;

        if (isBigMode) {
            homeParams.topMargin = DisplayUtil.dip2px(getBaseContext(), 7f);
            homeParams.bottomMargin = DisplayUtil.dip2px(getBaseContext(), 7f);

            newsParams.topMargin = DisplayUtil.dip2px(getBaseContext(), 7f);
            newsParams.bottomMargin = DisplayUtil.dip2px(getBaseContext(), 7f);

            disParams.topMargin = DisplayUtil.dip2px(getBaseContext(), 7f);
            disParams.bottomMargin = DisplayUtil.dip2px(getBaseContext(), 7f);

            mineParams.topMargin = DisplayUtil.dip2px(getBaseContext(), 7f);
            mineParams.bottomMargin = DisplayUtil.dip2px(getBaseContext(), 7f);

            // The bar height is an integer resource in dp, converted to pixels for the pager
            // margin.
            viewParams.bottomMargin = DisplayUtil.dip2px(getBaseContext(), getResources().getInteger(R.integer.big_mode_tab_height));

            badgeText.setTextAppearance(this, R.style.BadgeOlderStyle);
            mineDotText.setTextAppearance(this, R.style.BadgeOlderStyle);

            textSize = 16;
        } else {
            homeParams.topMargin = DisplayUtil.dip2px(getBaseContext(), 0f);
            homeParams.bottomMargin = DisplayUtil.dip2px(getBaseContext(), 0f);

            newsParams.topMargin = DisplayUtil.dip2px(getBaseContext(), 0f);
            newsParams.bottomMargin = DisplayUtil.dip2px(getBaseContext(), 0f);

            disParams.topMargin = DisplayUtil.dip2px(getBaseContext(), 0f);
            disParams.bottomMargin = DisplayUtil.dip2px(getBaseContext(), 0f);

            mineParams.topMargin = DisplayUtil.dip2px(getBaseContext(), 0f);
            mineParams.bottomMargin = DisplayUtil.dip2px(getBaseContext(), 0f);

            textSize = 12;

            viewParams.bottomMargin = DisplayUtil.dip2px(getBaseContext(), getResources().getInteger(R.integer.ori_mode_tab_height));

            badgeText.setTextAppearance(this, R.style.BadgeStyle);
            mineDotText.setTextAppearance(this, R.style.BadgeStyle);
        }

        // All four labels are resized, including those of removed tabs, because bottomTexts keeps
        // every slot.
        for (int i = 0; i < bottomTexts.size(); i++) {
            bottomTexts.get(i).setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
        }

        mineLayout.setLayoutParams(mineParams);
        viewPager.setLayoutParams(viewParams);
    }

    /**
     * 1 to 99 shows the number (42 shows "42"). Above 99 shows the more-than-99 string (150 shows
     * it). 0 or a negative value hides the badge.
     */
    private void setBadgeNumber(int num) {
        if (num > 0 && num <= 99) {
            badgeText.setVisibility(View.VISIBLE);
            badgeText.setText(Integer.toString(num));
        } else if (num > 99) {
            badgeText.setVisibility(View.VISIBLE);
            badgeText.setText(getString(R.string.more_than_99));
        } else {
            badgeText.setVisibility(View.GONE);
        }
    }


    /**
     * Runs on a worker thread from initReqServiceData, after the agreement is accepted. It does
     * the once-per-install analytics, service start-up, ad config preloads and rate-limited
     * network requests.
     */
    private void initAppStartTasks() {

        if (getIntent() != null) {
            if (NetworkUtil.hasNetWork()) {
                // The config request is sent only when a network is available.
                HttpClientController.getMyWorldConfig();
            }

            // This flag defaults to true and is cleared right away, so the new-user event is sent
            // only once per install.
            if (PrefsUtil.getInstance().getBoolean("clean_newuser_homepage_show", true)) {
                UmengAnalytics.onEvent("clean_newuser_homepage_show");
                PrefsUtil.getInstance().putBoolean("clean_newuser_homepage_show", false);
            }

            // Only a launch from the splash screen sets startTime and sends the home-show events.
            // The new-UI home event is also guarded by a stored flag, so it goes out once.
            if ("CleanSplashActivity".equals(comeFrom)) {
                if (!PrefsCleanUtil.getInstance().getUiMOdeHome()) {
                    UmengAnalytics.onEvent("clean_newui_home_show");
                    PrefsCleanUtil.getInstance().setUiModeHome(true);
                }
                startTime = System.currentTimeMillis();
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanHomeShow);
            }

            // A stored value of 0 (never written) or 1 is replaced with the current time. Any real
            // earlier timestamp is kept, so the first open time is not overwritten.
            if (PrefsCleanUtil.getInstance().getLong("clean_first_open_app", 0) <= 1) {
                PrefsCleanUtil.getInstance().putLong("clean_first_open_app", System.currentTimeMillis());
            }
            // Each shortcut id is checked on its own, and an analytics event is sent for each
            // pinned shortcut found.
            boolean longVideoShortcut = ShortcutPermissionChecker.hasShortCut(CleanAppApplication.getInstance(), "20210607");
            boolean novelShortcut = ShortcutPermissionChecker.hasShortCut(CleanAppApplication.getInstance(), "202106072");
            if (longVideoShortcut) {
                UmengAnalytics.onEvent("clean_newshorticon_show");
            }
            if (novelShortcut) {
                UmengAnalytics.onEvent("clean_novelshorticon_show");
            }
            AdManager.get().checkTimeToClearAggAdDb();

            // The keep-alive service is started only if it is not already running, so repeated
            // starts do not duplicate it.
            if (!AppUtil.isRunning(CleanAppApplication.getInstance(), "com.eldatix.toutiao.wxapi.CleanAliveService")) {
                ServiceUtil.startServiceCompat(this, CleanAliveService.class, false, FragmentViewPagerMainActivity.class);
            }
            // The float service runs when either the switch constant or the float_setting
            // preference is on. Otherwise it is stopped, so turning both off takes effect at the
            // next start.
            if (PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_XFK_SWITCH, false) || PrefsCleanUtil.getInstance().getBoolean("float_setting")) {
                if (!AppUtil.isRunning(CleanAppApplication.getInstance(), "com.eldatix.clean.service.FloatService")) {
                    ServiceUtil.startServiceCompat(this, FloatService.class, false, FragmentViewPagerMainActivity.class);
                }
            } else {
                stopService(new Intent(CleanAppApplication.getInstance(), FloatService.class));
            }
        }

        CleanScanDbUtil.getInstance().replaceOldDb();
        // Registers the app with the WeChat SDK using the configured app id, so later WeChat calls
        // can use it.
        IWXAPI api = WXAPIFactory.createWXAPI(this, Constants.wxAppId, true);
        api.registerApp(Constants.wxAppId);

        // Ad configs for each placement used later (exit, novel and banner slots) are preloaded
        // now so they are ready when the placement appears.
        AdController.getInstance().preloadBaseConfig("clean_enter_and_exit_CPC_show_kp");

        AdController.getInstance().preloadBaseConfig("clean_enter_and_exit_CPC_show_qp");

        AdController.getInstance().preloadBaseConfig("clean_enter_and_exit_CPC_show_jl");

        AdController.getInstance().preloadBaseConfig("clean_frontnovel_ad");

        AdController.getInstance().preloadBaseConfig("clean_middlenovel_ad");

        AdController.getInstance().preloadBaseConfig("clean_novel_jlvideo");

        AdController.getInstance().preloadBaseConfig("clean_novel_banner");

        // 1000 * 60 * 60 = 3,600,000 ms. The install-channel request goes out only when the stored
        // last time is over an hour old and there is a network.
        if ((System.currentTimeMillis() - PrefsUtil.getInstance().getLong("last_get_source_channel_time", 0)) > 1000 * 60 * 60 && (NetworkUtil.hasNetWork())) {
            HttpClientController.getInstallChannel();
        }


        // Tag request limited to once per day by the stored request time.
        if (TimeUtil.getShowTimeLimitDay("clean_umeng_tag_req_time", 1, false)) {
            UmengTagConfig.requesUmengTag();
        }

    }

    /**
     * Looks up the bar views into slot-indexed lists, removes the layouts of disabled tabs, and
     * sets default icons and labels. Member colours and margins are applied once, after the first
     * global layout.
     */
    private void initBottomBar() {
        bottomTabBar = (MainBottomBar) this.findViewById(R.id.bottom_tab_bar);
        discoverTipsLayout = (RelativeLayout) findViewById(R.id.rl_discover_tips);
        DiscoverTipsClickListener discoverTipsClickListener = new DiscoverTipsClickListener();
        discoverTipsLayout.setOnClickListener(discoverTipsClickListener);
        discoverLabel = findViewById(R.id.discover_label);
        homeLayout = findViewById(R.id.rl_home);
        hotNewsLayout = findViewById(R.id.rl_hotnews);
        discoverLayout = findViewById(R.id.discover_layout);
        mineLayout = findViewById(R.id.rl_mine);

        selectedIcons = new ArrayList<>();
        selectedIcons.add((ImageView) findViewById(R.id.main_bottom_bar_iv1));
        selectedIcons.add((ImageView) findViewById(R.id.main_bottom_bar_iv3));
        selectedIcons.add((ImageView) findViewById(R.id.discover_icon_select));
        selectedIcons.add((ImageView) findViewById(R.id.main_bottom_bar_iv4));

        normalIcons = new ArrayList<>();
        normalIcons.add((ImageView) findViewById(R.id.main_bottom_bar_iv1_hint));
        normalIcons.add((ImageView) findViewById(R.id.main_bottom_bar_iv3_hint));
        normalIcons.add((ImageView) findViewById(R.id.discover_icon));

        normalIcons.add((ImageView) findViewById(R.id.main_bottom_bar_iv4_hint));
        bottomTexts = new ArrayList<>();
        bottomTexts.add((TextView) findViewById(R.id.main_bottom_bar_tv1));
        bottomTexts.add((TextView) findViewById(R.id.main_bottom_bar_tv3));
        bottomTexts.add((TextView) findViewById(R.id.discover_title));
        bottomTexts.add((TextView) findViewById(R.id.main_bottom_bar_tv4));
        badgeText = (TextView) findViewById(R.id.tv_main_bottom_bar_red_text);
        mineDotText = (TextView) findViewById(R.id.main_bottom_bar_dot4);
        mineDotPoint = findViewById(R.id.main_bottom_bar_point4);
        bottomTabBar.setCallBack(this);
        memberController = MemberManager.getInstance();
        memberController.checkMemberSystemState();
        // Removing a layout from the bar leaves its views in selectedIcons, normalIcons and
        // bottomTexts, so slot indexes stay at 0 to 3.
        if (!showHomeCleanTab) {
            bottomTabBar.removeView(homeLayout);
        }

        if (!discoverEnabled) {
            bottomTabBar.removeView(discoverLayout);
        }

        if (!isWebviewNewsEnabled()) {
            bottomTabBar.removeView(hotNewsLayout);
        }

        // Unselected icon per slot. Slot 2 also sets up the novel label, and slot 1 uses the same
        // KS-video check that initViewPager uses to choose its fragment, so icon and page match.
        for (int i = 0; i < normalIcons.size(); i++) {
            int resId = 0;
            if (i == 0) {
                resId = R.drawable.main_buttom_clean_gay_skin;
            } else if (i == 2) {
                initNovelLabel();
                resId = DiscoverTabConfig.getDisBottomUnSelect();
            } else if (i == 1) {
                // The KS icon is used only when the stories tab is off and the KS video switch is
                // on. This matches the branch order in initViewPager, where the stories tab wins
                // over KS video.
                if (!PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_BAIDUSDK_STORIESTAB, Constants.CLEAN_BAIDUSDK_STORIESTAB_STATE) &&
                        PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_NET_SWITCH_KSVIDEO, Constants.CLEAN_NET_SWITCH_KSVIDEO_STATE)) {
                    resId = R.drawable.main_buttom_ks_gay;
                } else {
                    resId = R.drawable.main_buttom_hot_gay_skin;
                }
            } else if (i == 3) {
                resId = R.drawable.main_buttom_mine_gay_skin;
            }
            normalIcons.get(i).setImageResource(resId);
        }

        for (int i = 0; i < bottomTexts.size(); i++) {
            int resId = 0;
            if (i == 0) {
                resId = R.string.clean_tab_main_text_skin;
            } else if (i == 2) {
                resId = DiscoverTabConfig.getDisBottomContext();
            } else if (i == 1) {
                resId = R.string.clean_tab_hotnews_text_skin;
            } else if (i == 3) {
                resId = R.string.clean_tab_mine_text_skin;
            }
            bottomTexts.get(i).setText(resId);
        }

        // The listener removes itself first, so updateBottomSelectors runs once, after the first
        // layout, when the views have their layout params.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                updateBottomSelectors();
            }
        });

        // Fills in the mine-tab marker at start, using the same code path as the red-point event.
        onEventMainThread(new CleanEventBusEntity("change_mine_tab_red_point"));
    }

    /**
     * Shows the discover label only when the novel switch is on and DiscoverTabConfig reports more
     * than a day since the last novel tab click. When the label is hidden, its image is not
     * loaded.
     */
    private void initNovelLabel() {
        if (DiscoverTabConfig.getNovelSwitch()) {
            boolean displayDot = DiscoverTabConfig.isNovelTabClickOverOneDay();
            if (discoverLabel != null) {
                discoverLabel.setVisibility(displayDot ? View.VISIBLE : View.GONE);
                if (displayDot) {
                    setNovelLabelImage();
                }
            }
        }
    }

    private void setNovelLabelImage() {
        discoverLabel.setImageResource(R.drawable.icon_main_bottom_discover_label);
    }

    /**
     * Selection callback from DiscoverFragment. It is only logged here.
     */
    @Override
    public void onPageSelected(Fragment fragment) {
        Logger.exi("chenminglin", "DiscoverFragment mPageListener onPageSelected =");
    }

    /**
     * Tapping the discover tip hides it and switches the pager to the discover tab's pager
     * position, with the clean slot as the from value.
     */
    class DiscoverTipsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Logger.exi("InitTime", "main OnClickListener enter");
            int i = v.getId();
            if (i == R.id.rl_discover_tips) {
                UmengAnalytics.onEvent("clean_new_function_remind_click");
                hideDiscoverTips();
                onTabCall(TAB_CLEAN, toPagerPosition(TAB_DISCOVER));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }


    /**
     * Sets selected icons and label colours by membership. Members get one colour set whatever the
     * UI mode. Non-members get green icons and mode-dependent text colours. isBigMode is re-read
     * only in the non-member branch, and applyTabMargins then uses its current value in both
     * cases.
     */
    private void updateBottomSelectors() {
        final boolean longinAndShip = memberController.isLoginAndShip();
        if (longinAndShip) {
            Logger.exi("InitTime", "onEventMainThread update isLoginAndShip enter");
            for (int i = 0; i < selectedIcons.size(); i++) {
                int resId = 0;
                if (i == 0) {
                    resId = R.drawable.main_buttom_clean_yellow_skin;
                } else if (i == 2) {
                    resId = DiscoverTabConfig.getDisBottomMemSelect();
                } else if (i == 1) {
                    resId = R.drawable.main_buttom_hot_yellow_skin;
                } else if (i == 3) {
                    resId = R.drawable.main_buttom_mine_yellow_skin;
                }
                selectedIcons.get(i).setImageResource(resId);
            }
            // The loop bound is selectedIcons.size(), which equals bottomTexts.size() (four each),
            // so each label gets the member colours.
            for (int i = 0; i < selectedIcons.size(); i++) {
                createSelector(bottomTexts.get(i));
            }
        } else {
            for (int i = 0; i < selectedIcons.size(); i++) {
                int resId = 0;
                if (i == 0) {
                    resId = R.drawable.main_buttom_clean_green_skin;
                } else if (i == 2) {
                    resId = DiscoverTabConfig.getDisBottomSelect();
                } else if (i == 1) {
                    if (!PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_BAIDUSDK_STORIESTAB, Constants.CLEAN_BAIDUSDK_STORIESTAB_STATE) &&
                            PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_NET_SWITCH_KSVIDEO, Constants.CLEAN_NET_SWITCH_KSVIDEO_STATE)) {
                        resId = R.drawable.main_buttom_ks;
                    } else {
                        resId = R.drawable.main_buttom_hot_green_skin;
                    }
                } else if (i == 3) {
                    resId = R.drawable.main_buttom_mine_green_skin;
                }
                selectedIcons.get(i).setImageResource(resId);
            }
            isBigMode = PrefsCleanUtil.getInstance().getUiModeOlder();
            if (isBigMode) {
                for (int i = 0; i < selectedIcons.size(); i++) {
                    createBigSelector(bottomTexts.get(i));
                }
            } else {
                for (int i = 0; i < selectedIcons.size(); i++) {
                    createDefaultSelector(bottomTexts.get(i));
                }
            }
        }

        applyTabMargins();
    }

    /**
     * A new intent for the running activity is parsed again. The pager is rebuilt only if it was
     * never built, then the requested tab is selected without delivering page 0 to the listener
     * directly.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
        if (fragmentManager == null || pagerAdapter == null) {
            initViewPager();
        }
        Logger.exi(Logger.ZYTAG, "FragmentViewPagerMainActivity net setCurrentItem onNewIntent ");
        updateBottomSelectors();
        selectTab(false);
    }

    /**
     * 获取跳转过来的从哪里来的数据
     */
    private void parseIntent(Intent intent) {
        if (intent != null) {
            if (intent.getExtras() != null) {
                comeFrom = intent.getExtras().getString("clean_comefrom", "");
                action = intent.getExtras().getString("clean_action", "");
                function = intent.getExtras().getString("clean_function", "");
                Logger.exi(Logger.ZYTAG, "FragmentViewPagerMainActivity getDataFromIntent " + action + " mFunction " + function);
                garbageSize = intent.getLongExtra("gerbageSize", 0L);
                gotoMineBottom = intent.getBooleanExtra("gotoMineBottom", false);
                cleanData = intent.getStringExtra("clean_data");
                Logger.exi(Logger.WTTAG, "FragmentViewPagerMainActivity-getDataFromIntent-801-", comeFrom, cleanData);
            }
        }
    }

    /**
     * Builds the fragment list in slot order: optional home, optional news variant, optional
     * discover, then mine, which is always present. toPagerPosition depends on this order. For
     * example, with the home tab hidden, mine is at pager position 2 when news and discover are
     * enabled.
     */
    private void initViewPager() {
        viewPager = (IntercepeViewPager) this.findViewById(R.id.packpage_vPager);

        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }

        fragments = new ArrayList<>();
        /**导航切换*/
        if (showHomeCleanTab) {
            mainScrollFragment = new CleanMainFragmentScrollView();
            Bundle bundle = new Bundle();
            Logger.exi("initViewPager", "CleanMainFragmentScrollView net initViewPager " + function);
            // Only these two function values are passed to the home fragment, each under its own
            // key with a fixed value.
            if ("come_from_function".equals(function)) {
                bundle.putString("come_from_function", "from_function_net_accelerate");
            }
            if ("come_from_function_excitation".equals(function)) {
                bundle.putString("come_from_function_excitation", "from_function_excitation_antivirus");
            }
            // Tells the home fragment to hold back its data load. onActivityResult later calls
            // allowInitData and initReqServiceData on it.
            if (!isAgreementAccepted) {
                bundle.putBoolean("is_allow_init_data", false);
            }
            mainScrollFragment.setArguments(bundle);
            fragments.add(mainScrollFragment);
        }

        if (isWebviewNewsEnabled()) {
            CleanTimerMinUtil.getInstance().doMinWork();
            // The news slot has one of three fragments: the Baidu headline page when the stories
            // tab switch is on, else the KS video page when its switch is on, else the hot news
            // page. The slot label changes to match.
            if (PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_BAIDUSDK_STORIESTAB, Constants.CLEAN_BAIDUSDK_STORIESTAB_STATE)) {
                bottomTexts.get(1).setText(getResources().getString(R.string.clean_toutiao_name));
                CleanBaiduHeadlineNewsFragment cleanBaiduHeadlineNewsFragment = new CleanBaiduHeadlineNewsFragment();
                fragments.add(cleanBaiduHeadlineNewsFragment);
            } else if (PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_NET_SWITCH_KSVIDEO, Constants.CLEAN_NET_SWITCH_KSVIDEO_STATE)) {
                bottomTexts.get(1).setText(getResources().getString(R.string.clean_kuaishou_name));
                CleanKsVideoFragment cleanKsVideoFragment = new CleanKsVideoFragment();
                fragments.add(cleanKsVideoFragment);
            } else {
                bottomTexts.get(1).setText(getResources().getString(R.string.clean_toutiao_name));
                CleanHotNewsFragment cleanHotNewsFragment = new CleanHotNewsFragment();
                fragments.add(cleanHotNewsFragment);
            }
        } else {
            // With the news tab disabled, the badge is still updated here, as on a tab click.
            CleanTimerMinUtil.getInstance().doBadgeUpdateByClickTab();
        }
        // The discover tip shows only the first time the discover tab exists. The preference is
        // cleared when it is shown, and the layout is hidden on later starts or when discover is
        // disabled.
        boolean showMainFragTips =
                PrefsCleanUtil.getInstance().getBoolean("clean_discover_tips", true);
        if (discoverEnabled) {
            DiscoverFragment discoverFragment = new DiscoverFragment();
            // A novel request preloads DiscoverFragment's arguments with the source and data.
            // selectTab later sets arguments again and calls gotoFragment.
            if ("免费小说".equals(function) && DiscoverTabConfig.getNovelSwitchShow()) {
                Bundle mBundle = new Bundle();
                mBundle.putString("item_style", "免费小说");
                mBundle.putString("clean_comefrom", comeFrom);
                mBundle.putString("clean_data", cleanData);
                discoverFragment.setArguments(mBundle);
            }

            fragments.add(discoverFragment);
            if (showMainFragTips) {
                UmengAnalytics.onEvent("clean_new_function_remind_show");
                PrefsCleanUtil.getInstance().putBoolean("clean_discover_tips",
                        false);
            } else {
                discoverTipsLayout.setVisibility(View.GONE);
            }
        } else {
            discoverTipsLayout.setVisibility(View.GONE);
        }

        // Mine is always the last page. gotoMineBottom is passed on so the page can scroll to its
        // bottom.
        CleanMineFragmentNew cleanMineFragment = new CleanMineFragmentNew();
        Bundle bundle = new Bundle();
        bundle.putBoolean("gotoMineBottom", gotoMineBottom);
        cleanMineFragment.setArguments(bundle);
        fragments.add(cleanMineFragment);

        pagerAdapter = new FragmentPagerAdapter(fragmentManager, fragments);

        viewPager.setAdapter(pagerAdapter);
        pageChangeListener = new MyOnPageChangeListener();
        viewPager.setOnPageChangeListener(pageChangeListener);
        viewPager.setPagingEnabled(true);
        // After a UI-mode restart with gotoMineBottom, this toast confirms the mode now in effect:
        // large text or normal.
        if (gotoMineBottom) {
            ToastUitl.show(String.format("已切换为%s版", PrefsCleanUtil.getInstance().getUiModeOlder() ? "大字" : "普通"), 0);
        }
    }

    /**
     * Turns the pending action into a slot, then into a pager position. For example, TO_MAIN_ME
     * gives slot 3, which is pager position 2 when the news tab is disabled and 3 when all tabs
     * are enabled. setPage true (first call from initData) also delivers page 0 to the listener
     * directly, so first-selection work runs for the home page.
     */
    private void selectTab(boolean setPage) {
        int tab = TAB_CLEAN;
        if (Constants.TO_MAIN_MSG.equals(action)) {
            // A message request opens the news tab only when WebView news is enabled, and
            // otherwise falls back to the clean slot.
            tab = isWebviewNewsEnabled() ? TAB_HOT_NEWS : TAB_CLEAN;
        } else if (Constants.TO_MAIN_ME.equals(action)) {
            tab = TAB_MINE;
        } else if (Constants.TO_MAIN_USE.equals(action)) {
            tab = TAB_CLEAN;
        } else if (Constants.TO_MAIN_CLEAN.equals(action)) {
            tab = TAB_CLEAN;
            if (!NetworkUtil.hasNetWork()) {
                ToastUitl.showLong(R.string.main_net_accelerate_error);
            }
        } else if (Constants.TO_MAIN_DISCOVER.equals(action) && DiscoverTabConfig.getNovelSwitchShow()) {
            // Pager positions shift when tabs are left out, because initViewPager only adds
            // fragments for enabled tabs. The slot is turned into a pager position below.
            tab = TAB_DISCOVER;
        }
        tab = toPagerPosition(tab);

        // With gotoMineBottom, a position past the end is clamped to the last page, which is
        // always the mine fragment.
        if (gotoMineBottom && tab > fragments.size() - 1) {
            tab = fragments.size() - 1;
        }
        // Cleared so the same request is not applied again by a later selectTab.
        action = null;
        if (bottomTabBar != null) {
            bottomTabBar.setSelected(tab);
        }
        Logger.exi(Logger.ZYTAG, "CleanMainFragmentScrollView net setCurrentItem " + setPage);
        if (setPage && tab == 0 && pageChangeListener != null) {
            pageChangeListener.onPageSelected(0);
        }
        // The chosen page's fragment gets comeFrom and cleanData as fresh arguments, replacing any
        // earlier arguments.
        currentFragment = pagerAdapter.getItem(tab);
        Bundle mBundle = new Bundle();
        mBundle.putString("clean_comefrom", comeFrom);
        mBundle.putString("clean_data", cleanData);
        currentFragment.setArguments(mBundle);
        // The novel jump switches to the discover page with onTabCall, then asks DiscoverFragment
        // to open its target page.
        if ("免费小说".equals(function) && DiscoverTabConfig.getNovelSwitchShow()) {
            if (currentFragment instanceof DiscoverFragment) {
                onTabCall(0, tab);
                DiscoverFragment fragment = (DiscoverFragment) currentFragment;
                fragment.gotoFragment();
            }
        }
        setBottomIndex();
        updateMineVipText();

    }

    /**
     * WebView news needs both the stored switch and API 17 or higher. Bar layout, pager content,
     * tab mapping and selectTab all depend on this result.
     */
    private boolean isWebviewNewsEnabled() {
        return PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_WEBVIEW_NEWS_SWITCH, false) &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /**
     * Lowers the slot by one for each disabled tab before it. Example: slot TAB_MINE (3) with the
     * home tab hidden, news disabled and discover enabled gives 3 - 1 - 1 = 1. Slot 0 always maps
     * to 0.
     */
    private int toPagerPosition(int slot) {
        int position = slot;
        if (slot > TAB_CLEAN && !showHomeCleanTab) {
            position--;
        }
        if (slot > TAB_HOT_NEWS && !isWebviewNewsEnabled()) {
            position--;
        }
        if (slot > TAB_DISCOVER && !discoverEnabled) {
            position--;
        }
        return position;
    }

    /**
     * Slot 3 is the mine label. Only members get the VIP text. For other users the label keeps
     * whatever setBottomIndex or initBottomBar last set.
     */
    private void updateMineVipText() {
        if (bottomTexts != null && bottomTexts.size() >= 4) {
            memberController = MemberManager.getInstance();
            Logger.exi(Logger.ZYTAG, "MembershipSystemController setBottomIndexMember " + memberController.getProject());
            if (memberController.isMemberShip()) {
                bottomTexts.get(3).setText(getString(R.string.clean_tab_mine_text_vip));
            }
        }
    }

    /**
     * Bottom bar tap callback, passed straight to onTabCall.
     */
    @Override
    public void call(int fromIdx, int toIdx) {
        onTabCall(fromIdx, toIdx);
    }

    /**
     * Switches the pager without animation, then handles re-taps and tab-entry ads. While the
     * guide sets isReadyShowGuideUnableClickBottom, one tap is used up to clear the flag and
     * nothing else happens. When the page changes, the pager's selection callback has already run
     * by the time of the type checks below, so currentFragment refers to the new page.
     */
    private void onTabCall(int from, int to) {
        if (MainFuncGuideController.isReadyShowGuideUnableClickBottom) {
            MainFuncGuideController.isReadyShowGuideUnableClickBottom = false;
            return;
        }
        if (viewPager == null) {
            SafeThrowException.send("view pager is null, return");
            return;
        }
        viewPager.setCurrentItem(to , false);
        Logger.exi(Logger.ZYTAG, "CleanMainFragmentScrollView net call enter " + to + " -- " + from);
        // A re-tap on the same tab refreshes it: the hot news fragment by an Rx message, and the
        // Baidu page by refreshing its last-used channel.
        if (to == TAB_HOT_NEWS && from == TAB_HOT_NEWS) {
            if (currentFragment instanceof CleanHotNewsFragment) {
                rxManager.post("news_tab_click_refresh", "mainActivity");
            }
            if (currentFragment != null && currentFragment instanceof CleanBaiduHeadlineNewsFragment) {
                Logger.exi(Logger.ZYTAG, "FragmentViewPagerMainActivity-call-2 ");
                BaiduNewsListFragment fragment = ((CleanBaiduHeadlineNewsFragment) currentFragment).getFragment();
                if (fragment != null && fragment.getFragmentList() != null) {
                    // The stored channel index is used only when it is inside the fragment list of
                    // the Baidu page.
                    int pos = PrefsUtil.getInstance().getInt("baidu_channel_last_pos");
                    Logger.exi(Logger.ZYTAG, "FragmentViewPagerMainActivity-call-3 " + pos);
                    List<Fragment> fragments = fragment.getFragmentList();
                    if (pos < fragments.size()) {
                        ((BaiduTabNewsFragment) fragments.get(pos)).refreshOnClicked();
                    }
                }
            }
            CleanTimerMinUtil.getInstance().doBadgeUpdateByClickTab();
        } else if (to == TAB_CLEAN && from == TAB_CLEAN) {
            if (currentFragment instanceof VideoMainFragment) {
                rxManager.post("video_tab_click_refresh", "mainActivity");
            }
        }
        // On a real tab change (from != to) one entry action runs, chosen by the new page type: a
        // report for the big-garbage page, a discover ad event, a mine-page event and ad, or a
        // news-tab ad. Each ad event is gated by its switch in AdSwitchUtil.
        if (currentFragment instanceof CleanBigGarbageFragment && from != to) {//点击垃圾
            SCEntryReportUtils.reportClick("手机瘦身", "手机瘦身tab");
        } else if (currentFragment instanceof DiscoverFragment && from != to) {
            if (AdSwitchUtil.isEnterNovelTabOpen()) {//发现tab广告
                EventBus.getDefault().post(new CleanCommonAdEvent("clean_firstnovel_cpad", 2));
            }
        } else if (!(currentFragment instanceof CleanHotNewsFragment) && !(currentFragment instanceof CleanBaiduHeadlineNewsFragment) && !(currentFragment instanceof CleanKsVideoFragment)) {
            if (currentFragment instanceof CleanMineFragmentNew && from != to) {//个人中心tab
                UmengAnalytics.onEvent("clean_mypage_newui_click");
                if (AdSwitchUtil.isEnterMyTabOpen()) {
                    EventBus.getDefault().post(new CleanCommonAdEvent("clean_enter_mypage_show_kp", 1));
                }
            }
        } else if (from != to) {//tab点击
            if (AdSwitchUtil.isEnterHotTabOpen()) {
                EventBus.getDefault().post(new CleanCommonAdEvent("clean_enter_hotpoint_show_kp", 1));
            }
        }
    }


    /**
     * Keeps the bottom bar, currentFragment, status bar and per-tab analytics in step with the
     * pager. The activity's pageScrollPosition and pageScrollOffset fields are also updated from
     * here.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
            Logger.exi("chenminglin", "MyOnPageChangeListener---onPageScrollStateChanged----472--   = ");
        }

        /**
         * 当页面跳转或滑动时回调
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Stores the latest scroll position and pixel offset that isAtFirstPage reads.
            Logger.exi("chenminglin", "MyOnPageChangeListener---onPageScrolled----477--  position = " + position + "  positionOffset = " + positionOffset + " positionOffsetPixels = " + positionOffsetPixels);
            pageScrollPosition = position;
            pageScrollOffset = positionOffsetPixels;
        }

        /**
         * 页面跳转完成后回调
         */
        @Override
        public void onPageSelected(int position) {
            Logger.exi("chenminglin", "MyOnPageChangeListener---onPageSelected----472-- currentFragment  = " + currentFragment);
            // When the new page is not discover and the page being left (currentFragment is not
            // yet updated) is DiscoverFragment, it is told another tab was selected.
            if (position != toPagerPosition(TAB_DISCOVER)) {
                if (currentFragment instanceof DiscoverFragment) {
                    ((DiscoverFragment) currentFragment).handleSelectOtherTabEvent();
                }
            }
            if (pagerAdapter != null) {
                // Leaving a video page clears Glide's memory cache before currentFragment moves
                // on.
                if (currentFragment != null && (currentFragment instanceof VideoMainFragment || currentFragment instanceof CleanVideoMoreFragment)) {
                    Glide.get(CleanAppApplication.getInstance()).clearMemory();
                }
                currentFragment = pagerAdapter.getItem(position);
            }

            Logger.exi(Logger.ZYTAG, "CleanMainFragmentScrollView net onPageSelected enter " + hasPageSelectedOnce);
            // The first selection keeps the discover tip. Every later one hides it.
            if (hasPageSelectedOnce) {
                hideDiscoverTips();
            } else {
                hasPageSelectedOnce = true;
            }
            setBottomIndex();
            updateMineVipText();
            if (currentFragment instanceof CleanMainFragmentScrollView) {
                Logger.exi(Logger.ZYTAG, "CleanMainFragmentScrollView net onPageSelected ");
                // The home garbage scan start is posted once per activity instance, on the first
                // time the home page is selected.
                if (!isGarbageStartSent) {
                    EventBus.getDefault().post(new EventMessage<>("homeGarbageStart"));
                    isGarbageStartSent = true;
                }
            } else if (currentFragment instanceof CleanBigGarbageFragment) {
                if (currentFragment instanceof CleanBigGarbageFragment) {
                    UmengAnalytics.onEvent(FragmentViewPagerMainActivity.this, "c_apppage");

                    ((CleanBigGarbageFragment) currentFragment).tabClickLoad();
                }
                // Selecting the big-garbage page stores the time of this click.
                PrefsCleanUtil.getInstance().putLong("clean_sec_button_click_lasttime", System.currentTimeMillis());
            } else if (currentFragment instanceof DiscoverFragment) {
                UmengAnalytics.onEvent("clean_discover_tab_click");
                UmengAnalytics.onEvent("clean_discover_tab_show");
                List<Fragment> fragments = ((DiscoverFragment) currentFragment).getFragmentList();
                // Analytics for the discover sub-page the user was last on, using the stored index
                // only when it is inside the fragment list.
                int pos = PrefsUtil.getInstance().getInt("disconver_last_pos");
                if (fragments != null && fragments.size() > 0 && pos < fragments.size()) {
                    Fragment fragment = fragments.get(pos);
                    if (fragment instanceof CleanBaiduNovelFragment) {
                        UmengAnalytics.onEvent("clean_discover_mfxs_click");
                        UmengAnalytics.onEvent("clean_discover_bdxs_click");
                    } else if (fragment instanceof CleanNovelFragment) {
                        UmengAnalytics.onEvent("clean_discover_mfxs_click");
                    } else if (fragment instanceof WowFragment) {
                        UmengAnalytics.onEvent("clean_discover_mfyp_click");
                        ((WowFragment) fragment).reportUmengByOut();
                    } else if (fragment instanceof ShoppingFragment) {
                        UmengAnalytics.onEvent("clean_discover_shopping_click");
                    }
                }
            } else if (currentFragment instanceof CleanHotNewsFragment || currentFragment instanceof CleanBaiduHeadlineNewsFragment || currentFragment instanceof CleanKsVideoFragment) {
                // Opening a news-slot page updates the badge by tab click, hides the badge and
                // resets the red-button flag.
                CleanTimerMinUtil.getInstance().doBadgeUpdateByClickTab();
                setBadgeNumber(0);
                PrefsCleanUtil.getInstance().putBoolean("clean_third_red_button_gone", false);
                if (currentFragment instanceof CleanHotNewsFragment || currentFragment instanceof CleanBaiduHeadlineNewsFragment) {
                    UmengAnalytics.onEvent(FragmentViewPagerMainActivity.this, "c_hotpage");
                    // The key includes the app version name, so this first-click event is sent
                    // once per installed version.
                    if (PrefsCleanUtil.getInstance().getBoolean(
                            "clean_first_news_homepage_hotnews_click" + CleanAppApplication.versionName,
                            true)) {
                        PrefsCleanUtil.getInstance().putBoolean(
                                "clean_first_news_homepage_hotnews_click" + CleanAppApplication.versionName,
                                false);
                        UmengAnalytics.onEvent(FragmentViewPagerMainActivity.this, "clean_news_homepage_hotnews_click");

                    }
                } else if (currentFragment instanceof CleanKsVideoFragment) {
                    UmengAnalytics.onEvent("clean_ksvideotab_click");
                }
            } else if (currentFragment instanceof CleanMineFragmentNew) {
                // Opening the mine tab hides the text marker and stores the visit time that
                // onEventMainThread checks before showing the member label again.
                mineDotText.setVisibility(View.GONE);
                PrefsCleanUtil.getInstance().putBoolean("clean_first_time_mine", false);
                UmengAnalytics.onEvent(FragmentViewPagerMainActivity.this, "click_myself");
                Logger.exi(Logger.ZYTAG, "MembershipSystemController clean_member_system_main_time ");
                PrefsCleanUtil.getInstance().putLong("clean_member_system_main_time", System.currentTimeMillis());
            }

            Logger.exi("GuidInfo", "MyOnPageChangeListener---onPageSelected----526--   arg0 = " + position);
            // Leaving the home page while its function guide is showing calls reverGuide on the
            // home fragment.
            if (!(currentFragment instanceof CleanMainFragmentScrollView) && mainScrollFragment != null) {
                boolean visible = mainScrollFragment.isFuncGuideShowing();
                Logger.exi("GuidInfo", "MyOnPageChangeListener---onPageSelected----532--  fragmentMain.isFuncGuideShowing() = " + visible);
                if (visible) {
                    mainScrollFragment.reverGuide();
                }
            }
            // position is compared with the pager position of the discover slot.
            if (discoverEnabled && position == toPagerPosition(TAB_DISCOVER)) {
                Drawable drawable = discoverLabel.getDrawable();
                if (drawable instanceof GifDrawable) {
                    ((GifDrawable) drawable).stop();
                }
                discoverLabel.setVisibility(View.GONE);
                PrefsUtil.getInstance().putLong("last_novel_tab_click_time_stamp", System.currentTimeMillis());
            }
        }
    }

    /**
     * While some view inside a page has focus (hasFocus true), swiping between pages is turned
     * off. Losing focus turns it back on.
     */
    public void setmViewPagerFocusListenner(boolean hasFocus) {
        if (viewPager != null) {
            viewPager.setPagingEnabled(!hasFocus);
            viewPager.invalidate();
        }
    }

    int pageScrollPosition = 0;
    int pageScrollOffset = 0;

    /**
     * True only when the pager rests on page 0 with no pixel offset. Any partial swipe, even from
     * page 0, makes it false.
     */
    public boolean isAtFirstPage() {
        return pageScrollPosition == 0 && pageScrollOffset == 0;
    }

    /**
     * Runs the selection logic again for the current page, so its analytics, bar highlight and
     * status bar are applied again. onResume calls it after a pause.
     */
    public void reportUserAction() {
        if (viewPager != null && pageChangeListener != null) {
            pageChangeListener.onPageSelected(viewPager.getCurrentItem());
        }
    }

    private long garbageSize;

    /**
     * Exit path used by the double back press and the ad dialog button. The exit event is skipped
     * for the float window, the uninstall dialog and notification entry sources. It records the
     * exit time and flag, then closes every activity tracked by AppManager and clears caches.
     */
    public void saveExitData() {
        //如果页面的不桌面小组件进入的就上报
        if (!"clean_comefrom_float".equals(comeFrom) && !"clean_comefrom_uninstall_desk_dialog".equals(comeFrom) && !"clean_comefrom_notify".equals(comeFrom)) {
            UmengAnalytics.onEvent(this, "exposure_exit");
        }
        PrefsUtil.getInstance().putLong("last_exit_app_time", System.currentTimeMillis());
        PrefsCleanUtil.getInstance().putBoolean("exit_app", true);
        isMainPageVisible = false;
        AppManager.getAppManager().finishAllActivity();
        CleanScanDbUtil.getInstance().clearDbManager();
        ImmersionBar.clearAllList();
        ApkImageLoader.getInstance().clearAllCache();
        WxCleanManager.getInstance().clearAllCache();
        CleanAppApplication.endScene = "退出";
    }


    /**
     * The EventBus unregister matches the register in initView. The pager listener is removed and
     * fragments released before currentFragment and bottomTabBar are set to null. Cache clearing,
     * web-process shutdown and the exit-time report run on a worker thread, and all exceptions
     * there are caught and logged.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isRunning = false;
        Logger.exi("chenminglin", "CleanShortVideoActivity---backAdActivity ---- 517 -- Main onDestroy ");
        isMainPageVisible = false;
        EventBus.getDefault().unregister(this);
        if (onbackController != null) {
            onbackController.removeListener(closeWindowCallback);
        }
        if (pagerAdapter != null) {
            pagerAdapter.destoryAllFragment();
            pagerAdapter.notifyDataSetChanged();
        }

        if (viewPager != null) {
            viewPager.setOnPageChangeListener(null);
        }
        currentFragment = null;
        bottomTabBar = null;
        MobAdManager.getInstance().exit(this);
        if (homeOnBackDialog != null) {
            homeOnBackDialog.dismiss();
        }
        if (homeOnCloseDialog != null) {
            homeOnCloseDialog.dismiss();
        }
        ThreadTaskUtil.executeNormalTask("", new Runnable() {
            @Override
            public void run() {
                rxManager.clear();
                PicCacheManager.getInstance().clearAllData();
                try {
                    Glide.getPhotoCacheDir(CleanAppApplication.getInstance()).delete();
                    Glide.get(CleanAppApplication.getInstance()).clearMemory();

                    // Only when both application flags are set, each process whose name contains
                    // the package name followed by ":web" is killed, and activityVisible is reset.
                    if (CleanAppApplication.activityVisible && CleanAppApplication.webFinished) {
                        Logger.exi(Logger.ZYTAG, "FragmentViewPagerMainActivity-onDestroy-600-- ");
                        CleanAppApplication.activityVisible = false;
                        // web没有关闭则杀死
                        List<ActivityManager.RunningAppProcessInfo> processes = CleanAppApplication.getAm().getRunningAppProcesses();
                        Logger.exi(Logger.ZYTAG, "FragmentViewPagerMainActivity-onDestroy-603-- " + getPackageName() + ":web");
                        for (ActivityManager.RunningAppProcessInfo appProcess : processes) {
                            if (appProcess.processName.contains(getPackageName() + ":web")) {
                                Logger.exi(Logger.ZYTAG, "FragmentViewPagerMainActivity-onDestroy-602-- " + getPackageName() + ":web  web exit pid = " + appProcess.pid);
                                android.os.Process.killProcess(appProcess.pid);
                            }
                        }
                    }
                    HashMap<String, String> map = new HashMap<>();
                    // Exit duration is measured from startTime. That field is set only for
                    // launches from the splash screen.
                    map.put("exitapptime", (System.currentTimeMillis() - startTime) + "");
                    UmengAnalytics.onEventCount(CleanAppApplication.getInstance(), UmengAnalytics.cleanExitAppTimeRecord, map);
                } catch (Exception e) {
                    Logger.exi(Logger.ZYTAG, "FragmentViewPagerMainActivity-onDestroy-606- ", e);
                }
            }
        });


    }

    /**
     * Back key handling, in priority order: let the discover page consume it, close the home
     * function guide, clear the close-window state, show the exit ad dialog, let BackHandlerHelper
     * give it to a fragment, then the double-press exit.
     */
    public void goback() {
        Logger.exi(Logger.WTTAG, "FragmentViewPagerMainActivity-goback-1128-", "此处可能导致ANR");

        if (currentFragment instanceof DiscoverFragment && handleDiscoverBack()) {
            return;
        }

        onbackController = com.eldatix.clean.onback.BackPressFlags.getInstance();
        // The close-window listener is created and registered once and reused on later presses.
        if (closeWindowCallback == null) {
            closeWindowCallback = new CloseWindowListener();
            onbackController.addListener(closeWindowCallback);
        }


        if (mainScrollFragment != null && mainScrollFragment.isFuncGuideShowing()) {

            mainScrollFragment.dismissGuide();

        } else if (onbackController.isCloseWinClear()) {

            onbackController.CloseWinClear();

        } else {

            if (showGdtExitDialog()) {
                return;
            }
            if (!BackHandlerHelper.handleBackPress(FragmentViewPagerMainActivity.this)) {//非主页点击按钮未进行处理回调
                // Two presses within 2000 ms exit. A press at t shows the toast. A press at t +
                // 1500 ms calls saveExitData. A press at t + 2500 ms shows the toast again and
                // restarts the window.
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    try {
                        ToastUitl.show(getResources().getString(R.string.clean_exit_toast), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    saveExitData();
                }
            }
        }
    }

    /**
     * Returns true when the ad SDK's exit dialog counts as shown, which consumes the back press.
     * It is limited to two counted showings per day: a new day number resets the stored count to
     * 0, and only a non-zero return from the SDK increments it. For example, counts 0 and 1 allow
     * showing, and at 2 it returns false until the next day.
     */
    private boolean showGdtExitDialog() {
        if (PrefsCleanUtil.getInstance().getBoolean("clean_gdtinstall_out_app_popup")) {
            int recordTimes = PrefsCleanUtil.getInstance().getInt("gdt_dialog_on_exit_times");
            int record = PrefsCleanUtil.getInstance().getInt("gdt_dialog_on_exit_day");
            int today = TimeUtil.getTimeByDay();
            if (today > record) {
                PrefsCleanUtil.getInstance().putInt("gdt_dialog_on_exit_day", today);
                recordTimes = 0;
            }
            if (recordTimes < 2) {

                int ret = GDTAdSdk.getGDTAdManger().showOpenOrInstallAppDialog(new GDTAppDialogClickListener() {
                    @Override
                    public void onButtonClick(int which) {
                        saveExitData();
                    }
                });
                if (ret != 0) {
                    PrefsCleanUtil.getInstance().putInt("gdt_dialog_on_exit_times", ++recordTimes);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Called only when currentFragment is a DiscoverFragment, so the cast holds. Returns true when
     * the discover page took the back press.
     */
    private boolean handleDiscoverBack() {
        DiscoverFragment discoverFragment = (DiscoverFragment) currentFragment;
        if (discoverFragment.isInterceptBackPress()) {
            discoverFragment.onBackPress();
            return true;
        }
        return false;
    }

    /**
     * Shows the update dialog only when the stored big version is newer than the installed one. A
     * forced update shows it every time. A downloaded package marked repeat shows it every time. A
     * downloaded package without repeat shows it at most once per 24 * 60 * 60 * 1000 = 86,400,000
     * ms. Failures to show are caught and printed.
     */
    public void cleanAutoCheckUpDate() {
        int versionCode = PrefsCleanUtil.getInstance().getInt("has_big_version", 0);
        File file = new File(AppConfig.getInstance().getToutiaoUpdateDownPath());
        if (CleanAppApplication.versionCode < versionCode) {
            // The per-version flags are stored under keys made of the version code plus a suffix,
            // so each new version has its own force and repeat settings.
            if (PrefsCleanUtil.getInstance().getInt(versionCode + "isForce", 0) == 1) {
                CleanUpdateDialog versionDialog = new CleanUpdateDialog(this);
                versionDialog.setCanceledOnTouchOutside(false);
                try {
                    versionDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (file.exists() && PrefsCleanUtil.getInstance().getInt(versionCode + "isRepeat", 0) == 1) {
                CleanUpdateDialog versionDialog = new CleanUpdateDialog(this);
                versionDialog.setCanceledOnTouchOutside(false);
                try {
                    versionDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (file.exists() && PrefsCleanUtil.getInstance().getInt(versionCode + "isRepeat", 0) != 1) {
                long time = PrefsCleanUtil.getInstance().getLong("is_time_to_show_dialog", 0);
                if (System.currentTimeMillis() > (time + 1 * 24 * 60 * 60 * 1000)) {
                    PrefsCleanUtil.getInstance().putLong("is_time_to_show_dialog", System.currentTimeMillis());
                    CleanUpdateDialog versionDialog = new CleanUpdateDialog(this);
                    versionDialog.setCanceledOnTouchOutside(false);
                    try {
                        versionDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * True between onResume and onPause.
     */
    public boolean isResume() {
        return isResumed;
    }

    /**
     * Desktop-icon analytics run before super.onResume. Function click reports are sent only when
     * the agreement is accepted. After the first resume, each resume hides the discover tip.
     */
    @Override
    protected void onResume() {
        Logger.exi(Logger.ZYTAG, "FragmentViewPagerMainActivity-onResume-631-- ");
        if (CleanHomeActionUtil.getInstance().getActive()) {
            if(isAgreementAccepted){
                CleanFuncReporter.getInstance().reportFuncClick(ReportEventKeys.mainPageClick);
                CleanFuncReporter.getInstance().reportFuncClick(ReportEventKeys.mainPageClickAll);
            }
            UmengAnalytics.onEvent(this, "clean_mobiledesktop_icon_click");
        }
        BackPressFlags.getInstance().cleanDesktopxhdEnter();
        super.onResume();
        CleanAppApplication.jumpOut = false;
        isResumed = true;
        if (hasResumedOnce) {
            hideDiscoverTips();
        } else {
            hasResumedOnce = true;
        }
        // After a pause, the current page's selection logic runs again through reportUserAction,
        // so per-tab analytics fire on return.
        if (hasPaused) {
            Logger.exi(Logger.ZYTAG, "FragmentViewPagerMainActivity-onResume-625--");
            reportUserAction();
        }
        Logger.exi("chenminglin", "FragmentViewPagerMainActivity---onResume ---- 634 -- CleanHomeOnBackActivity.isRunning = " + CleanHomeOnBackDialog.isOnBackShowing);
        Logger.exi("chenminglin", "FragmentViewPagerMainActivity---onResume ---- 634 -- mOnBackDialog = " + homeOnBackDialog);
    }

    /**
     * Hides the discover tip only if it is currently visible. Calling it again does nothing.
     */
    private void hideDiscoverTips() {
        if (discoverTipsLayout != null && discoverTipsLayout.getVisibility() == View.VISIBLE) {
            discoverTipsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Needs both the dialog class's static showing flag and this activity's own dialog instance to
     * be showing. The back dialog is checked first, then the close dialog.
     */
    public boolean isHomeOnBackDialogShowing() {
        if (CleanHomeOnBackDialog.isOnBackShowing && homeOnBackDialog != null && homeOnBackDialog.isShowing()) {
            return true;
        } else if (CleanHomeOnCloseDialog.sShowing && homeOnCloseDialog != null && homeOnCloseDialog.isShowing()) {
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        Logger.exi(Logger.ZYTAG, "FragmentViewPagerMainActivity-onPause-645-- ");
        super.onPause();
        isResumed = false;
    }

    /**
     * The back key always goes to goback and is consumed. Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.exi(Logger.LZMTAG, "FragmentViewPagerMainActivity-onKeyDown");
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goback();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Draws the bar's highlight state. It first applies the cached server tab config (titles,
     * icons per mode), then shows the selected icon and colour for the slot from getBottomTabIndex
     * and the normal ones for the other slots. It does nothing until currentFragment is attached
     * to an activity. Each item's failure is caught, so one bad entry does not stop the rest.
     */
    public void setBottomIndex() {
        if (currentFragment != null && currentFragment.getActivity() != null) {
            //字号设置
            isBigMode = PrefsCleanUtil.getInstance().getUiModeOlder();
            try {
                // The cached config is used only when its status is 200 and its list is not empty.
                // List entry i is applied to slot i.
                mainBottomInfo = PrefsCleanUtil.getConfigPrefsUtil().getObject("clean_main_tab_cache", CleanMainBottomInfo.class);
                try {
                    if (mainBottomInfo != null && mainBottomInfo.getStatus() == 200 && mainBottomInfo.getApkList() != null && mainBottomInfo.getApkList().size() > 0) {
                        for (int i = 0; i < mainBottomInfo.getApkList().size(); i++) {
                            try {
                                String tabName = "";
                                if (isBigMode) {
                                    tabName = mainBottomInfo.getApkList().get(i).getLargeTitle();
                                } else {
                                    tabName = mainBottomInfo.getApkList().get(i).getTitle();
                                }
                                TextView tab = bottomTexts.get(i);
                                // An empty title for slot 2 falls back to the configured discover
                                // text. Empty titles for other slots are set as empty text.
                                if (TextUtils.isEmpty(tabName) && i == 2) {
                                    tab.setText(DiscoverTabConfig.getDisBottomContext());
                                } else {
                                    tab.setText(tabName);
                                }
                            } catch (Exception e) {
                                Logger.exi(Logger.ZYTAG, "FragmentViewPagerMainActivity-setBottomIndex-601-", e);
                            }
                            // Each slot uses its own ImageHelper loader. An empty URL leaves the
                            // icon set by initBottomBar or updateBottomSelectors unchanged.
                            if (mainBottomInfo.getApkList().get(i) != null) {
                                if (isBigMode) {
                                    if (i == 0) {
                                        if (!TextUtils.isEmpty(mainBottomInfo.getApkList().get(i).getLargeIconClick())) {
                                            ImageHelper.showClearPicMainBottom(selectedIcons.get(i), mainBottomInfo.getApkList().get(i).getLargeIconClick(), this);
                                        }
                                        if (!TextUtils.isEmpty(mainBottomInfo.getApkList().get(i).getLargeIconNormal())) {
                                            ImageHelper.showClearPicMainBottom(normalIcons.get(i), mainBottomInfo.getApkList().get(i).getLargeIconNormal(), this);
                                        }
                                    } else if (1 == i) {
                                        if (!TextUtils.isEmpty(mainBottomInfo.getApkList().get(i).getLargeIconClick())) {
                                            ImageHelper.showHotNewPicMainBottom(selectedIcons.get(i), mainBottomInfo.getApkList().get(i).getLargeIconClick(), this);
                                        }
                                        if (!TextUtils.isEmpty(mainBottomInfo.getApkList().get(i).getLargeIconNormal())) {
                                            ImageHelper.showHotNewPicMainBottom(normalIcons.get(i), mainBottomInfo.getApkList().get(i).getLargeIconNormal(), this);
                                        }
                                    } else if (2 == i) {
                                        if (!TextUtils.isEmpty(mainBottomInfo.getApkList().get(i).getLargeIconClick())) {
                                            ImageHelper.showDisPicMainBottom(selectedIcons.get(i), mainBottomInfo.getApkList().get(i).getLargeIconClick(), this);
                                        }
                                        if (!TextUtils.isEmpty(mainBottomInfo.getApkList().get(i).getLargeIconNormal())) {
                                            ImageHelper.showDisPicMainBottom(normalIcons.get(i), mainBottomInfo.getApkList().get(i).getLargeIconNormal(), this);
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(mainBottomInfo.getApkList().get(i).getLargeIconClick())) {
                                            ImageHelper.showMinePicMainBottom(selectedIcons.get(i), mainBottomInfo.getApkList().get(i).getLargeIconClick(), this);
                                        }
                                        if (!TextUtils.isEmpty(mainBottomInfo.getApkList().get(i).getLargeIconNormal())) {
                                            ImageHelper.showMinePicMainBottom(normalIcons.get(i), mainBottomInfo.getApkList().get(i).getLargeIconNormal(), this);
                                        }
                                    }
                                } else {
                                    if (i == 0) {
                                        if (!TextUtils.isEmpty(mainBottomInfo.getApkList().get(i).getCImage())) {
                                            ImageHelper.showClearPicMainBottom(selectedIcons.get(i), mainBottomInfo.getApkList().get(i).getCImage(), this);
                                        }
                                        if (!TextUtils.isEmpty(mainBottomInfo.getApkList().get(i).getImage())) {
                                            ImageHelper.showClearPicMainBottom(normalIcons.get(i), mainBottomInfo.getApkList().get(i).getImage(), this);
                                        }
                                    } else if (1 == i) {
                                        if (!TextUtils.isEmpty(mainBottomInfo.getApkList().get(i).getCImage())) {
                                            ImageHelper.showHotNewPicMainBottom(selectedIcons.get(i), mainBottomInfo.getApkList().get(i).getCImage(), this);
                                        }
                                        if (!TextUtils.isEmpty(mainBottomInfo.getApkList().get(i).getImage())) {
                                            ImageHelper.showHotNewPicMainBottom(normalIcons.get(i), mainBottomInfo.getApkList().get(i).getImage(), this);
                                        }
                                    } else if (2 == i) {
                                        if (!TextUtils.isEmpty(mainBottomInfo.getApkList().get(i).getCImage())) {
                                            ImageHelper.showDisPicMainBottom(selectedIcons.get(i), mainBottomInfo.getApkList().get(i).getCImage(), this);
                                        }
                                        if (!TextUtils.isEmpty(mainBottomInfo.getApkList().get(i).getImage())) {
                                            ImageHelper.showDisPicMainBottom(normalIcons.get(i), mainBottomInfo.getApkList().get(i).getImage(), this);
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(mainBottomInfo.getApkList().get(i).getCImage())) {
                                            ImageHelper.showMinePicMainBottom(selectedIcons.get(i), mainBottomInfo.getApkList().get(i).getCImage(), this);
                                        }
                                        if (!TextUtils.isEmpty(mainBottomInfo.getApkList().get(i).getImage())) {
                                            ImageHelper.showMinePicMainBottom(normalIcons.get(i), mainBottomInfo.getApkList().get(i).getImage(), this);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.exi(Logger.ZYTAG, "FragmentViewPagerMainActivity-setBottomIndex-575-", e);
                }


                int index = getBottomTabIndex();

                for (int i = 0; i < selectedIcons.size(); i++) {
                    try {
                        if (i == index) {
                            selectedIcons.get(i).setVisibility(View.VISIBLE);
                            normalIcons.get(i).setVisibility(View.INVISIBLE);
                            // When the cached config exists, its colour string sets the label
                            // colour. If parsing fails, for example with an invalid or null value,
                            // the label falls back to the setSelected state of the selector colour
                            // lists.
                            if (mainBottomInfo != null) {
                                try {
                                    if (isBigMode) {
                                        bottomTexts.get(i).setTextColor(Color.parseColor(mainBottomInfo.getApkList().get(i).getLargeColorClick()));
                                    } else {
                                        bottomTexts.get(i).setTextColor(Color.parseColor(mainBottomInfo.getApkList().get(i).getCColor()));
                                    }
                                } catch (Exception e) {
                                    bottomTexts.get(i).setSelected(true);
                                }
                            } else {
                                bottomTexts.get(i).setSelected(true);
                            }
                        } else {
                            selectedIcons.get(i).setVisibility(View.INVISIBLE);
                            normalIcons.get(i).setVisibility(View.VISIBLE);
                            if (mainBottomInfo != null) {
                                try {
                                    if (isBigMode) {
                                        bottomTexts.get(i).setTextColor(Color.parseColor(mainBottomInfo.getApkList().get(i).getLargeColorNormal()));
                                    } else {
                                        bottomTexts.get(i).setTextColor(Color.parseColor(mainBottomInfo.getApkList().get(i).getColor()));
                                    }
                                } catch (Exception e) {
                                    bottomTexts.get(i).setSelected(false);
                                }
                            } else {
                                bottomTexts.get(i).setSelected(false);
                            }
                        }
                    } catch (Exception e) {
                        Logger.exi(Logger.ZYTAG, "FragmentViewPagerMainActivity-setBottomIndex-624-", e);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps the current page to a bar slot and sets its status bar style as a side effect. Discover
     * gives 2, any news-slot page gives 1, mine gives 3. Home, big garbage, video pages and any
     * unmatched type give 0. The KS video page gets a black bar with light icons, and discover and
     * news get white with dark icons.
     */
    private int getBottomTabIndex() {
        int index = 0;
        if (currentFragment instanceof CleanMainFragmentScrollView
        ) {
            ImmersionBar.with(currentFragment).statusBarDarkFont(true, 0.2f).init();
        } else if (currentFragment instanceof CleanBigGarbageFragment
                || currentFragment instanceof VideoMainFragment
                || currentFragment instanceof CleanVideoMoreFragment) {
            // these tabs keep the current status bar
        } else if (currentFragment instanceof DiscoverFragment) {
            ImmersionBar.with(currentFragment)
                    .statusBarColor(R.color.common_white)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
            index = 2;
        } else if (currentFragment instanceof CleanHotNewsFragment
                || currentFragment instanceof CleanBaiduHeadlineNewsFragment
                || currentFragment instanceof CleanKsVideoFragment) {
            if (currentFragment instanceof CleanKsVideoFragment) {
                ImmersionBar.with(currentFragment)
                        .statusBarColor(com.seldeno.next.R.color.black)
                        .statusBarDarkFont(false, 0.2f)
                        .init();
            } else {
                ImmersionBar.with(currentFragment)
                        .statusBarColor(R.color.common_white)
                        .statusBarDarkFont(true, 0.2f)
                        .init();
            }
            index = 1;
        } else if (currentFragment instanceof CleanMineFragmentNew) {
            ImmersionBar.with(currentFragment)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
            index = 3;
        }
        return index;
    }

    @Override
    public void doSomeThingBeforeSetContentView() {
    }

    /**
     * Lets the home fragment finish its page work before the activity finishes. The home fragment
     * is absent when the home tab is hidden.
     */
    @Override
    public void finish() {
        isMainPageVisible = false;
        if (mainScrollFragment != null) {
            mainScrollFragment.pageFinishWork();
        }
        super.finish();
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * Dynamic shortcuts exist from API 25. All of them are removed and the list is rebuilt, so
     * each call replaces the earlier set. The memory shortcut is always added. The hot news
     * shortcut is added when the WebView news switch is on, and the short video shortcut when the
     * finish-news switch is on and the no-network short video flag is off.
     */
    private void initShortcuts() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
            shortcutManager.removeAllDynamicShortcuts();

            List<ShortcutInfo> infoList = new ArrayList<>();

            // Each shortcut opens CleanShortcutActivity with a type extra (1 memory, 2 hot news, 3
            // short video) that tells the target which function to open. Only this one also sets
            // FLAG_ACTIVITY_NEW_TASK.
            Intent intentClean = new Intent(CleanAppApplication.getInstance(), CleanShortcutActivity.class);
            intentClean.putExtra("type", 1);
            intentClean.setAction(Intent.ACTION_VIEW);
            intentClean.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ShortcutInfo shortcutClean = new ShortcutInfo.Builder(this, "shortcut_clean_memory")
                    .setShortLabel(getResources().getString(R.string.shortcut_short_label_memory))
                    .setLongLabel(getResources().getString(R.string.shortcut_long_label_memory))
                    .setDisabledMessage(getResources().getString(R.string.shortcut_disabled_message))
                    .setIcon(Icon.createWithResource(this, R.drawable.icon_shortcut_clean_memory))
                    .setIntent(intentClean)
                    .build();

            infoList.add(shortcutClean);

            if (PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_WEBVIEW_NEWS_SWITCH, false)) {
                Intent intentHotNews = new Intent(CleanAppApplication.getInstance(), CleanShortcutActivity.class);
                intentHotNews.putExtra("type", 2);
                intentHotNews.setAction(Intent.ACTION_VIEW);
                ShortcutInfo shortcutHotNews = new ShortcutInfo.Builder(this, "shortcut_hotnews")
                        .setShortLabel(getResources().getString(R.string.shortcut_short_label_hotnews))
                        .setLongLabel(getResources().getString(R.string.shortcut_long_label_hotnews))
                        .setDisabledMessage(getResources().getString(R.string.shortcut_disabled_message))
                        .setIcon(Icon.createWithResource(this, R.drawable.icon_shortcut_hotnews))
                        .setIntent(intentHotNews)
                        .build();
                infoList.add(shortcutHotNews);
            }
            boolean isOpen1 = PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, false);
            boolean isOpen2 = PrefsUtil.getInstance().getBoolean(Constants.CLEAN_SHORTVIDEO_FINISH_NONET, false);
            Logger.exi("chenminglin","FragmentViewPagerMainActivity---initShortcut----1146--  isOpen1 = " + isOpen1);
            Logger.exi("chenminglin","FragmentViewPagerMainActivity---initShortcut----1146--  isOpen2 = " + isOpen2);
            if (isOpen1 && !isOpen2) {
                Intent intentShortVideo = new Intent(CleanAppApplication.getInstance(), CleanShortcutActivity.class);
                intentShortVideo.putExtra("type", 3);
                intentShortVideo.setAction(Intent.ACTION_VIEW);
                ShortcutInfo shortcutShortVideo = new ShortcutInfo.Builder(this, "shortcut_shortvideonews")
                        .setShortLabel(getResources().getString(R.string.shortcut_short_label_shortvideonews))
                        .setLongLabel(getResources().getString(R.string.shortcut_long_label_shortvideonews))
                        .setDisabledMessage(getResources().getString(R.string.shortcut_disabled_message))
                        .setIcon(Icon.createWithResource(this, R.drawable.icon_shortcut_short_video))
                        .setIntent(intentShortVideo)
                        .build();
                infoList.add(shortcutShortVideo);
            }


            shortcutManager.setDynamicShortcuts(infoList);
        }
    }


    /**
     * Callback from BackPressFlags. It posts app_close_win_clear and, unless the activity is
     * finishing, shows the close dialog. A failure to show it is caught and printed.
     */
    class CloseWindowListener implements com.eldatix.clean.onback.controller.callback.CleanHomeOnbackCallback {
        @Override
        public void callCloseWindow(int closeType) {
            Logger.exi("chenminglin", "CleanHomeOnbackController callCloseWindow " + closeType);
            EventBus.getDefault().post(new CleanEventBusEntity("app_close_win_clear"));
            if (!FragmentViewPagerMainActivity.this.isFinishing()) {
                homeOnCloseDialog = new CleanHomeOnCloseDialog(FragmentViewPagerMainActivity.this);
                try {
                    homeOnCloseDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Restarts the UI through HomeMiddleActivity in a cleared task, so every existing activity in
     * the task is removed. isRestartingSelf marks this finish as a restart.
     */
    public void restartSelf() {
        isRestartingSelf = true;
        Intent intent = new Intent(this, HomeMiddleActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Every returning result offers the large-text dialog, which shows at most once. Request code
     * 20 carries out the start-up work held back in initData: the home scan start (if not yet
     * sent), start-up tasks, and letting the home fragment load its data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LoggerUtils.logger(TAG, "onActivityResult()-->displayUiMode()");
        showUiModeDialog();
        super.onActivityResult(requestCode, resultCode, data);
        if (20 == requestCode) {
            if (currentFragment != null && currentFragment instanceof CleanMainFragmentScrollView) {
                if (!isGarbageStartSent) {
                    EventBus.getDefault().post(new EventMessage<>("homeGarbageStart"));
                }
            }
            UmengAnalytics.onEvent(this, "c_cleanclick");
            initReqServiceData();
            if (mainScrollFragment != null) {
                mainScrollFragment.allowInitData();
                mainScrollFragment.initReqServiceData();
            }
        }
    }

    /**
     * Start-up work once the agreement is accepted. The report, preference preload and update
     * check run on the calling thread. initAppStartTasks, config requests, player and union id
     * setup run on a worker. Shortcuts are rebuilt last. The report, preload and push start calls
     * appear both before and inside the task, so each runs twice.
     */
    public void initReqServiceData() {
        CleanFuncReporter.getInstance().reportFuncClick(ReportEventKeys.mainPageClick);
        UserPreferenceUtil.preLoad();
        cleanAutoCheckUpDate();
        ThreadTaskUtil.executeNormalTask("-FragmentViewPagerMainActivity-initView-110--", () -> {
            initAppStartTasks();
            HttpClientController.getEventTrackingConfig();//埋点上报开关信息;
            HttpClientController.getVideoUnlockSwitch();
            CleanFuncReporter.getInstance().reportFuncClick(ReportEventKeys.mainPageClick);
            UserPreferenceUtil.preLoad();
            PushAgent.getInstance(FragmentViewPagerMainActivity.this).onAppStart();
            Logger.exi("InitTime", "FragmentViewPagerMainActivity---initData ---- 212 -- " + (System.currentTimeMillis() - CleanAppApplication.startTime));
            playerManager = XmPlayerManager.getInstance(getBaseContext());
            Logger.exi("chenminglin", "mainPage---initData----request union_id on mainPage");
            UnionIdHttp.requestUnionID();//联运sdk请求unionID
            // Shares the once-only first-install no-network preference with initData's posted
            // runnable. Whichever runs first clears it.
            if (PrefsCleanUtil.getInstance().getBoolean("clean_firstinstallation_nonetwork_show", true)) {
                PrefsCleanUtil.getInstance().putBoolean("clean_firstinstallation_nonetwork_show", false);
                if (!NetworkUtil.hasNetWork()) {
                    UmengAnalytics.onEvent(this, "clean_firstinstallation_nonetwork_show");
                }
            }
        });
        initShortcuts();
    }
}
