/*
 * Drives the account tab: a three-column RecyclerView of link rows taken from a cached or
 * downloaded list, with a settings footer, a text-ad banner and two header views, one for member
 * benefits and one for a CPC image ad. requestUrlList fetches lists on a worker thread,
 * handleUrlListInfo turns them into rows and hands them to MineHandler, and MineHandler swaps the
 * shared apkList and rebinds the adapter on the main thread. Membership changes arrive through
 * MineMemberTopListener, which initData registers with MemberManager; it toggles member-only rows,
 * headers, the level icon and the ad banner. initView must run before initData and the callbacks,
 * because they write to the views it binds; its EventBus registration is undone in onDestroy.
 * Exposure reports are guarded by isReported and hasReportedShow, which pause, resume and
 * visibility changes reset.
 */
package com.eldatix.clean.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.adlibrary.util.AdListUtil;
import com.seldeno.next.common.commonutils.EmptyUtils;
import com.seldeno.next.common.commonutils.LoggerUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonutils.ToastViewUtil;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCEntity;
import com.seldeno.next.util.TextStyleUtil;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.ad.FeedAdLoader;
import com.eldatix.clean.ad.callback.NativeAdCallback;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.activity.CleanAboutActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanSettingsActivity;
import com.eldatix.clean.activity.CleanSpeedDetailActivity;
import com.eldatix.clean.activity.CleanVideoCollectActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.activity.HomeMiddleActivity;
import com.eldatix.clean.activity.PersonalMessageActivity;
import com.eldatix.clean.activity.pinduo.PinDuoUrlHandler;
import com.eldatix.clean.adapter.CleanNewMineUrlListAdapter;
import com.eldatix.clean.controler.BusinessAdController2;
import com.eldatix.clean.controler.CleanOnceController;
import com.eldatix.clean.download.SystemDownloadManager;
import com.eldatix.clean.entity.BrowserDataInfo;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.CleanNewMineUrlListInfo;
import com.eldatix.clean.entity.CleanSelfUserInfo;
import com.eldatix.clean.entity.ShowOrClickReportInfo;
import com.eldatix.clean.entity.WxUserInfo;
import com.eldatix.clean.gallery.adapter.GalleryLayoutItemDecoration;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.member.MemberSystemAdapter;
import com.eldatix.clean.member.MemberSystemLoginDialog;
import com.eldatix.clean.member.MembershipSystemActivity;
import com.eldatix.clean.member.MemberManager;
import com.eldatix.clean.member.MemberRemindDialog;
import com.eldatix.clean.member.PrivilegeIntroduceActivity;
import com.eldatix.clean.member.state.MemberStateManager;
import com.eldatix.clean.member.bean.MemberInfo;
import com.eldatix.clean.member.bean.MemberSystemEntity;
import com.eldatix.clean.member.login.LoginCallback;
import com.eldatix.clean.member.garbage.view.DetailsBarChartActivity;
import com.eldatix.clean.picrestore.PicRestoreActivity;
import com.eldatix.clean.pushmessage.CleanMessageActivity;
import com.eldatix.clean.pushmessage.CleanMessageDao;
import com.eldatix.clean.redpacket.activity.RedPacketSettingActivity;
import com.eldatix.clean.tracking.CleanFuncReporter;
import com.eldatix.clean.tracking.ReportEventKeys;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanInterstitialAdShowUtil;
import com.eldatix.clean.util.CleanMineFragmentDataUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.SCEntryReportUtils;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.clean.view.DownloadApkComplianceConfirmDialog;
import com.eldatix.clean.view.ITextBannerItemClickListener;
import com.eldatix.clean.view.SelfPushView;
import com.eldatix.clean.view.TextBannerView;
import com.eldatix.clean.view.Utils;
import com.eldatix.clean.webview.WebActionUtil;
import com.eldatix.clean.webview.WebH5DownloadApkInfo;
import com.eldatix.toutiao.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One onClick switch serves the top bar, the footer and the member header, because initView and
 * mineMemberTabViewInit pass this fragment as their click listener; the view id picks the action.
 */
public class CleanMineFragmentNew extends BaseFragment implements View.OnClickListener {

    private static final String TAG = CleanMineFragmentNew.class.getSimpleName();
    public static boolean defaultEnabled = true;
    private RelativeLayout topLoginLayout;
    private ImageView accountIcon, loginGiftIcon, messageBadge, topInIcon;
    private TextView accountNameTv,loginGiftTv;
    private FrameLayout messageLayout;
    private RecyclerView recyclerView;
    private IWXAPI wxApi;
    /**
     * Read from preferences by refreshUserInfo. onClick treats the user as logged in only when
     * this has a unionid and selfUserInfo carries a detail with a soleID.
     */
    private WxUserInfo wxUserInfo;
    private CleanSelfUserInfo selfUserInfo;
    private MemberSystemLoginDialog loginDialog;

    /**
     * getContentViewId sets isContentReady and lazyLoad sets isLazyLoaded, so the lazy-load body
     * runs at most once per instance and only after the layout id was requested.
     */
    private boolean isContentReady, isLazyLoaded;
    /**
     * Indeterminate dialog created by LoginDialogListener.confirm; closed by message what 1 (five
     * seconds later, or at once on sign-out) and in onStop.
     */
    private ProgressDialog progressDialog;


    /**
     * Backed by the apkList instance itself, so changing apkList's contents and then notifying the
     * adapter is how rows change.
     */
    CleanNewMineUrlListAdapter mineAdapter;
    //登录窗口的底部的监听器
    class LoginDialogListener implements MemberSystemLoginDialog.OnDialogClickListener {
        /**
         * Confirm shows a blocking progress dialog and queues message what 1 on MineHandler for
         * 5000 ms later, so the dialog closes on its own if no login result arrives; a later
         * sign-out event closes it at once.
         */
        @Override
        public void confirm() {
            progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.clean_getwx_login), true);
            handler.sendEmptyMessageDelayed(dismissMsgWhat, 5 * 1000);
        }
    }

    /**
     * Created on the first login tap and reused for every new MemberSystemLoginDialog; onDestroy
     * detaches it from the last dialog created.
     */
    private LoginDialogListener loginDialogListener;
    private GridLayoutManager layoutManager;
    //初始化顶部的布局
    private RelativeLayout loginGiftLayout;

    /**
     * True once the URL-list show report has been sent for the current visible period. onPause and
     * onInvisible clear it; onVisible, onResume and the reporting worker set it.
     */
    private boolean isReported = false;
    /**
     * A Vector because reportUrlListShow fills it on a worker thread. Once it has entries it is
     * re-sent unchanged, so rows loaded later are not added to it.
     */
    private List<ShowOrClickReportInfo> reportInfoList = new Vector<>();
    private View footerView;
    private boolean isMineUrlOpen = false;
    /**
     * The same list the adapter renders. It is a volatile Vector because the main-thread handler
     * replaces its contents while reportUrlListShow iterates it on a worker thread.
     */
    public volatile List<CleanNewMineUrlListInfo.ApkListBean> apkList = new Vector<>();
    private CleanNewMineUrlListInfo mineUrlListInfo;
    private DialogWithTitle downloadDialog;
    private FragmentViewPagerMainActivity mainActivity;
    private LinearLayout adTextLayout;
    private TextBannerView adTextBanner;
    private TextView adTitleSingleTv;
    /**
     * Shared by the CPC header: initData requests the ad, the image click reports it, and
     * setUserVisibleHint and onResume update its show status.
     */
    private final BusinessAdController2 adController = new BusinessAdController2();
    private final String adPositionCode = BusinessAdController2.MINE_AD_CODE;
    /**
     * Created in initView on the main thread, so every message, including those posted from worker
     * threads by handleUrlListInfo, is handled there.
     */
    MineHandler handler;
    TextView memberOpeningEntrance;
    private MemberSystemAdapter memberAdapter;
    private View memberHeaderView;
    private MineMemberTopListener memberListener;
    private Context appContext;
    private MemberManager memberManager;
    private ImageView memberLevelIcon;
    private boolean scrollToBottomOnLoad;
    private LinearLayout textContentLayout;
    /**
     * Receives the text-line ads requested in lazyLoad. Each title goes into titleList, and each
     * response is stored under its title plus adTag so the banner callbacks can map a shown title
     * back to the ad that owns it.
     */
    private final NativeAdCallback adTxtLineListener = new NativeAdCallback() {

        @Override
        public void success(List<NativeResponse> ads, int pageId, String adTag) {
            // A null list or a page id of zero or less hides the whole text-ad block.
            if (ads == null || pageId <= 0) {
                adTextLayout.setVisibility(View.GONE);
                return;
            }
            // Ads with empty titles are skipped. titleList is not cleared here, so a second
            // success call adds to the titles already collected.
            for (NativeResponse rsp : ads) {
                if (!TextUtil.isEmpty(rsp.getTitle())) {
                    titleList.add(rsp.getTitle());
                    nativeResponseMap.put(rsp.getTitle() + adTag, rsp);
                }
            }
            // Exactly one title uses the static TextView instead of the rotating banner; any other
            // count, including none, shows the banner with the whole list.
            if (titleList.size() == 1) {
                adTextLayout.setVisibility(View.VISIBLE);
                adTextBanner.setVisibility(View.GONE);
                adTitleSingleTv.setVisibility(View.VISIBLE);
                adTitleSingleTv.setText(ads.get(0).getTitle());
                // The impression is recorded against the banner view even in single-title mode,
                // where the banner itself is hidden.
                ads.get(0).recordImpression(adTextBanner);
                UmengAnalytics.onEvent(getActivity(), UmengAnalytics.cleanAllLocationWordsShows);
                adTitleSingleTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ads.get(0).handleClick(view, AdListUtil.isBaiduLimitedOpen());
                        UmengAnalytics.onEvent(getActivity(), UmengAnalytics.cleanAllLocationWordsClicks);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else {
                adTextLayout.setVisibility(View.VISIBLE);
                adTextBanner.setVisibility(View.VISIBLE);
                adTitleSingleTv.setVisibility(View.GONE);
                adTextBanner.setDatas(titleList);
                adTextBanner.setItemOnClickListener(new ITextBannerItemClickListener() {
                    @Override
                    public void onItemClick(String title, int position) {
                        // The map lookup ties the tapped title back to its ad; a title with no
                        // stored response is ignored.
                        if (nativeResponseMap.get(title + adTag) != null) {
                            UmengAnalytics.onEvent(getActivity(), UmengAnalytics.cleanAllLocationWordsClicks);
                            nativeResponseMap.get(title + adTag).handleClick(adTextBanner,AdListUtil.isBaiduLimitedOpen());
                        }
                    }
                    @Override
                    public void onCurrentView(String title) {
                        // Fires as each title rotates into view, and the ad impression is recorded
                        // on every rotation.
                        if (nativeResponseMap.get(title + adTag) != null) {
                            nativeResponseMap.get(title + adTag).recordImpression(adTextBanner);
                            // The analytics show event counts once per title and tag for as long
                            // as the stored preferences last, because the same title+adTag key is
                            // then saved as true. Example: a title shown on two launches is
                            // counted on the first only.
                            if (!PrefsCleanUtil.getInstance().getBoolean(title + adTag, false)) {
                                UmengAnalytics.onEvent(getActivity(), UmengAnalytics.cleanAllLocationWordsShows);
                                PrefsCleanUtil.getInstance().putBoolean(title + adTag, true);
                            }
                        }
                    }
                });
            }
        }

        // A failure leaves the text-ad block in whatever state it had; updateAdVisibility later
        // hides it if titleList is still empty.
        @Override
        public void fail(String msg) {

        }

        @Override
        public void request() {

        }
    };
    /**
     * Marks that the red-packet row's show report was sent for the current resume; the scroll
     * listener or onResume sets it, and onPause clears it.
     */
    private boolean hasReportedShow = false;
    List<MemberSystemEntity> memberEntities = new ArrayList<>();
    /**
     * Titles collected from text-line ads; updateAdVisibility hides the ad block while this is
     * empty.
     */
    List<String> titleList = new ArrayList<>();
    /**
     * Keyed by title plus adTag, so the banner callbacks can find the ad behind a shown title.
     */
    public ConcurrentHashMap<String,NativeResponse> nativeResponseMap = new ConcurrentHashMap<>();
    boolean isPaused = false;
    boolean skipNextResume = true;
    /**
     * The last list read from preferences by requestUrlList's worker; it is rendered before the
     * network reply arrives.
     */
    CleanNewMineUrlListInfo cachedUrlListInfo;

    /**
     * Binds every view the other callbacks touch, so this must run before initData, the member
     * listener and the event handlers. It also registers this fragment with EventBus.
     */
    @Override
    public void initView() {
        // A page rebuilt after a UI mode switch receives gotoMineBottom, so its first list load
        // scrolls to the footer.
        Bundle args = getArguments();
        if(EmptyUtils.isNotEmpty(args)){
            scrollToBottomOnLoad = args.getBoolean("gotoMineBottom");
        }
        EventBus.getDefault().register(this);
        appContext = getContext();
        // The handler is created here, not as a field initializer; until then handleUrlListInfo
        // skips posting because handler is null.
        handler = new MineHandler(this);
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(getActivity(), obtainView(R.id.v_status_bar));
        // White status bar with dark icons. ImmersionBar sizes the status-bar placeholder view
        // first.
        ImmersionBar.with(this).statusBarColor(R.color.common_white).statusBarDarkFont(true, 0.2f).init();

        recyclerView = (RecyclerView) obtainView(R.id.rv_mine);
        // With no item animator, the full notifyDataSetChanged rebinds done by the handler run
        // without change animations.
        recyclerView.setItemAnimator(null);
        mineAdapter = new CleanNewMineUrlListAdapter(apkList);
        layoutManager = new GridLayoutManager(getActivity(), 3);
        // The grid has 3 spans. Rows of view type 3 take one span, so three sit side by side;
        // headers, the footer and every other type take all 3. Example: five type-3 rows fill one
        // full row and two cells of the next.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mineAdapter.getItemViewType(position) == 3) {
                    return 1;
                } else {
                    return 3;
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The red-packet show report fires only when scrolling has come to rest, the row
                // lies fully inside the visible list area and the page is the one the user sees.
                // hasReportedShow limits it to one report until onPause.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    boolean isViewVisibleInScrollView = isAdFullyVisible(redPacketLayout);
                    /***
                     * 满足以下3个条件后认为广告展示
                     *
                     * 1.滑动状态变成非Dragging已经没有滑动2.已经可见3.在有红包的前提下
                     */
                    if (!hasReportedShow && isViewVisibleInScrollView && getUserVisibleHint()) {
                        hasReportedShow = true;
                        SCEntryReportUtils.reportShow("红包助手","我的页面");
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        recyclerView.setAdapter(mineAdapter);
        // Inflated with no parent and added as the adapter footer; all footer rows below are
        // looked up inside this view, not the fragment root.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_mine_setting_about_item, null);
        mineAdapter.addFooterView(footerView);

        // Built now but attached as a header later by MineMemberTopListener, depending on
        // membership. appContext must already be set, because this view's click handler uses it.
        memberHeaderView = mineMemberTabViewInit();
        // CPC image header; it stays hidden until adRequestListener gets an image and
        // resLoadListener reports that the image loaded.
        cpcAdView = LayoutInflater.from(getActivity()).inflate(R.layout.view_mine_cpc, null);
        cpcImageView = (ImageView) cpcAdView.findViewById(R.id.iv_mine_cpc);
        cpcImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are reported through the same controller and position code that requested
                // the ad.
                adController.ClickAdDealData(getContext(), adPositionCode, cpcImageView, null, resLoadListener);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        recyclerView.setLayoutManager(layoutManager);

        footerView.findViewById(R.id.setting_about_layout).setOnClickListener(this);
        adTextLayout = (LinearLayout) footerView.findViewById(R.id.ll_ad_text);
        adTextBanner = footerView.findViewById(R.id.ad_title_tv);
        adTitleSingleTv = footerView.findViewById(R.id.ad_title_single_tv);
        textContentLayout = footerView.findViewById(R.id.ll_text_content);
        accountIcon = (ImageView) obtainView(R.id.account_icon_iv);
        accountNameTv = (TextView) obtainView(R.id.account_name_tv);
        memberLevelIcon = (ImageView) obtainView(R.id.member_user_level);
        topLoginLayout = (RelativeLayout) obtainView(R.id.rl_top_login);
        accountNameTv.setOnClickListener(this);
        accountIcon.setOnClickListener(this);
        loginGiftIcon = (ImageView) obtainView(R.id.login_gift_iv);
        loginGiftTv = (TextView) obtainView(R.id.login_gift_tv);
        loginGiftTv.setOnClickListener(this);
        //添加了一句文字
        loginGiftTv.setText(getString(R.string.clean_login_content)+"清理大师");
        loginGiftLayout = (RelativeLayout) obtainView(R.id.login_gift_rlyt);
        loginGiftLayout.setOnClickListener(this);
        topInIcon = (ImageView) obtainView(R.id.iv_top_in);
        topInIcon.setOnClickListener(this);
        // The red-packet row is shown only when both the local switch and the reward-video config
        // are on. A finished reward video with the matching ad code can also reveal it later
        // through onEventMainThread.
        boolean isOpen = PrefsCleanUtil.getInstance().getBoolean("clean_net_qhbsq", false);
        boolean jlIsOpen = PrefsCleanUtil.getConfigPrefsUtil().getBoolean("clean_hbtx_jlvideo", false);
        Logger.exi(Logger.ZYTAG, "CleanMineFragmentNew-initView-isOpen- " + isOpen + " -- " + jlIsOpen);
        redPacketLayout = footerView.findViewById(R.id.rl_redpacket);
        redPacketIcon = footerView.findViewById(R.id.item_myaccount_Iv);
        redPacketIcon.setImageResource(R.drawable.clean_new_main_page_redpacket);
        redPacketItem = footerView.findViewById(R.id.hb_item);
        TextView redTipTv = footerView.findViewById(R.id.item_myaccount_tv);
        redTipTv.setText(getString(R.string.clean_main_advantage));
        // In older mode the row title is enlarged to 22 and made bold, like the other footer
        // labels further down.
        if (isOlderMode) {
            TextStyleUtil.setTextSize(redTipTv, 22);
            TextStyleUtil.setBoldText(redTipTv);
        }
        ((TextView) footerView.findViewById(R.id.tv_mine_content)).setText(getString(R.string.clean_main_advantage_content));
        ((ImageView)footerView.findViewById(R.id.iv_arrow)).setVisibility(View.VISIBLE);
        ((RelativeLayout)footerView.findViewById(R.id.iv_arrow_experience)).setVisibility(View.GONE);
        footerView.findViewById(R.id.v_item_bottom_line).setVisibility(View.GONE);
        // The tap is reported to two analytics channels before the red-packet settings page opens.
        redPacketItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup parent = (ViewGroup) v.getParent();
                Logger.exi(Logger.ZYTAG, "CleanMineFragmentNew-initView-onclick--");
                UmengAnalytics.onEvent(UmengAnalytics.cleanMyPageHbtxClick);
                SCEntryReportUtils.reportClick("红包助手","我的页面");
                startActivity(new Intent(getActivity(), RedPacketSettingActivity.class));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (isOpen && jlIsOpen) {
            redPacketLayout.setVisibility(View.VISIBLE);
        } else {
            redPacketLayout.setVisibility(View.GONE);
        }

        LinearLayout collectLl = footerView.findViewById(R.id.ll_collect);
        collectLl.setOnClickListener(this);
        // The collect row shows only when the video directory exists and lists at least one entry.
        // list() returns null when the path is not a readable directory, which the null check
        // covers.
        String pathStr = Environment.getExternalStorageDirectory() + "/zentetix/com.eldatix.toutiao/video";
        File file = new File(pathStr);
        if (file.exists()&&file.list()!=null&&file.list().length>0) {
            collectLl.setVisibility(View.VISIBLE);
        } else {
            collectLl.setVisibility(View.GONE);
        }
        LinearLayout settingLl = footerView.findViewById(R.id.ll_setting);
        settingLl.setOnClickListener(this);
        // The click position indexes apkList directly; any exception from a stale index or a bad
        // row is logged and the click is dropped.
        mineAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    dealListClick(apkList.get(position),position);
                } catch (Exception e) {
                    Logger.exi(Logger.ZYTAG, "--CleanMineFragment--onItemClick --194--", e);
                }
            }
        });

        messageLayout = (FrameLayout) obtainView(R.id.fl_icon_message);
        messageLayout.setOnClickListener(this);
        messageBadge = (ImageView) obtainView(R.id.iv_icon_message_badge);
        // Initial badge state; later changes arrive through the change_mine_tab_red_point event.
        if (CleanMessageDao.getSingleton().countAllUnReadMessage() > 0) {
            messageBadge.setVisibility(View.VISIBLE);
        } else {
            messageBadge.setVisibility(View.GONE);
        }
        memberProblemLayout = footerView.findViewById(R.id.member_problem_layout);
        memberProblemLayout.setOnClickListener(this);
        memberAgreementLayout = footerView.findViewById(R.id.member_agreement_layout);
        memberAgreementLayout.setOnClickListener(this);

        // The mode row appears only when the mode is both needed and allowed to display; its label
        // names the mode a tap switches to.
        boolean uiModeDisplay = PrefsCleanUtil.getInstance().getUiModeDisplay();
        boolean uiModeNeeded  = PrefsCleanUtil.getInstance().getUiModeNeeded();
        boolean uiModeOlder   = PrefsCleanUtil.getInstance().getUiModeOlder();
        LinearLayout uiModeLayout = footerView.findViewById(R.id.setting_uiMode_layout);
        uiModeLayout.setVisibility(uiModeNeeded && uiModeDisplay ? View.VISIBLE : View.GONE);
        TextView uiModeTv = footerView.findViewById(R.id.setting_uiMode_layout_text);
        uiModeTv.setText(uiModeOlder ? "界面切换为普通版" : "界面切换为大字版");
        // The lambda keeps the mode read at init time. A switch finishes the activity and the new
        // page reads the flag again, so this value does not go stale while the row is clickable.
        uiModeLayout.setOnClickListener(v -> switchUiMode(uiModeOlder, uiModeTv, v));
        // 从界面切换来的，设置字体大小
        if (PrefsCleanUtil.getInstance().getUiModeOlder()) {
            // In large-text mode, each footer label that exists in the inflated layout is set to
            // 22 sp and bold; the null checks skip views this layout lacks.
            if (adTitleSingleTv != null) {
                TextStyleUtil.setTextSize(adTitleSingleTv, 22);
                TextStyleUtil.setBoldText(adTitleSingleTv);
            }
            TextView tv1 = footerView.findViewById(R.id.tv_mine_collect);
            if (tv1 != null) {
                TextStyleUtil.setTextSize(tv1, 22);
                TextStyleUtil.setBoldText(tv1);
            }
            TextView tv2 = footerView.findViewById(R.id.tv_mine_common_problem);
            if (tv2 != null) {
                TextStyleUtil.setTextSize(tv2, 22);
                TextStyleUtil.setBoldText(tv2);
            }
            TextView tv3 = footerView.findViewById(R.id.tv_mine_vip_service_agreement);
            if (tv3 != null) {
                tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                tv3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            TextView tv4 = footerView.findViewById(R.id.tv_mine_setting);
            if (tv4 != null) {
                tv4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                tv4.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            TextView tv5 = footerView.findViewById(R.id.tv_mine_about);
            if (tv5 != null) {
                tv5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                tv5.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            if (uiModeTv != null) {
                uiModeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                uiModeTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }
    }

    /**
     * 界面模式切换按钮被点击，此方法完成模式切换相关的操作。
     *
     * @param isOlder 切换之前的模式。
     * @param uiMode 界面模式切换按钮上的提示文字。
     * @param mode 即视图对象自身。
     */
    private void switchUiMode(boolean isOlder, TextView uiMode, View mode) {
        // Flips the stored mode, restarts HomeMiddleActivity with gotoMineBottom so the new page
        // lands on this footer, reports the change, broadcasts clean_big_ordinary and finishes the
        // current activity. The preference is written before the new activity is started.
        LoggerUtils.logger(TAG, "ui mode click");
        boolean isEnterBig = !isOlder;
        uiMode.setText(isEnterBig ? "界面切换为大字版" : "界面切换为普通版");
        PrefsCleanUtil.getInstance().setUiModeOlder(!isOlder);
        Intent intent = new Intent(getActivity(), HomeMiddleActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("gotoMineBottom", true);
        startActivity(intent);
        // The event name and the ui_type value depend on the direction; isEnterBig is true when
        // leaving the normal mode.
        UmengAnalytics.onEvent(isEnterBig ? "clean_mypage_newui_times" :
                "clean_mypage_oldui_times");
        SCEntity sc = new SCEntity();
        sc.put("ui_type", isEnterBig ? "大字版" : "普通版");
        SCAgent.onEvent("uiChangeButton", sc);
        EventBus.getDefault().post(new CleanEventBusEntity("clean_big_ordinary"));
        getActivity().finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(mode);
    }


    /**
     * Runs on the main thread for MineHandler messages. The literal case labels 1, 2 and 3 must
     * stay in step with dismissMsgWhat, refreshMsgWhat and listMsgWhat.
     */
    private void dispatchMessage(Message msg) {
        switch (msg.what) {

            case 1:
                // Closes the login progress dialog; does nothing when no dialog was ever created.
                if (progressDialog != null)
                    progressDialog.dismiss();
                break;
            case 2:
                Logger.exi(Logger.ZYTAG,"CleanMineFragmentNew-doHandlerMsg-525-");
                if(mineAdapter!=null&&recyclerView!=null){
                    // Any fling is stopped before the full rebind, so the rows change while the
                    // list is at rest.
                    recyclerView.stopScroll();
                    mineAdapter.notifyDataSetChanged();
                }
                break;
            case 3:
                // msg.obj is the freshly built row list from handleUrlListInfo. apkList is
                // replaced only when the contents differ, but the adapter is rebound either way.
                List<CleanNewMineUrlListInfo.ApkListBean> listBeans = (List<CleanNewMineUrlListInfo.ApkListBean>) msg.obj;
                boolean isSameList = isSameList(apkList, listBeans);
                Logger.exi(Logger.ZYTAG,"CleanMineFragmentNew-doHandlerMsg-535-",isSameList);
                if (!isSameList) {
                    apkList.clear();
                    apkList.addAll(listBeans);
                }
                if(mineAdapter!=null&&recyclerView!=null){
                    recyclerView.stopScroll();
                    mineAdapter.notifyDataSetChanged();
                }
                // Set from the "gotoMineBottom" argument when the page is rebuilt after a UI mode
                // switch. It is cleared after the first jump, so later list loads keep the
                // scroll position.
                if (scrollToBottomOnLoad) {
                    scrollToBottomOnLoad = false;
                    scrollToBottom();
                }
                break;
        }
    }

    /**
     * Holds the fragment weakly, so delayed messages such as the five-second dismiss do not keep a
     * destroyed fragment alive; messages that arrive after it was collected are dropped.
     */
    static class MineHandler extends Handler {
        WeakReference<CleanMineFragmentNew> activityRef;

        private MineHandler(CleanMineFragmentNew activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().dispatchMessage(msg);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Marks the content as ready for lazyLoad and picks the large-text layout when isOlderMode is
     * set.
     */
    @Override
    public int getContentViewId() {
        isContentReady = true;
        return isOlderMode? R.layout.fragment_clean_mine_new_older:R.layout.fragment_clean_mine_new;
    }

    /**
     * mainActivity stays null when any other activity hosts this fragment.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof FragmentViewPagerMainActivity){
            mainActivity= (FragmentViewPagerMainActivity) context;
        }
    }


    /**
     * Message code for closing the progress dialog; dispatchMessage switches on the same literal
     * value.
     */
    private final int dismissMsgWhat = 1;
    /**
     * Builds the benefit entries before registering the member listener, because the listener's
     * refreshMemberEntrance hands memberEntities to the header adapter. The CPC ad result arrives
     * later in adRequestListener.
     */
    @Override
    public void initData() {
        Logger.exi(Logger.ZYTAG, "MembershipSystemController initData  ");
        initMemberItems();
        memberManager = MemberManager.getInstance();
        memberListener = new MineMemberTopListener();
        memberManager.addListener(memberListener);
        adController.requesBusinessAd(adPositionCode, adRequestListener);
    }

    /**
     * 初始化会员头部布局
     */
    public View mineMemberTabViewInit() {
        // Builds the member header: a horizontal benefit list with nested scrolling off, spaced by
        // a 30 dp gallery decoration, plus the entrance text. Item taps and header taps open
        // PrivilegeIntroduceActivity; the entrance tap goes through onClick.
        View memberHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.member_item_header, null);
        RecyclerView mRecyclerView = memberHeaderView.findViewById(R.id.member_out_item_recycler);
        mRecyclerView.setNestedScrollingEnabled(false);
        int margin = (int) Utils.dp2px(this.getResources(), 30);
        float degree = 0;
        GalleryLayoutItemDecoration itemDecoration = new GalleryLayoutItemDecoration(margin, degree, 0);
        mRecyclerView.addItemDecoration(itemDecoration);
        LinearLayoutManager linearLayoutManager;
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        memberAdapter = new MemberSystemAdapter(R.layout.draw_memeber_item);
        memberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(appContext,PrivilegeIntroduceActivity.class);
                appContext.startActivity(intent);
            }
        });
        memberOpeningEntrance = (TextView) memberHeaderView.findViewById(R.id.member_opening_entrance);
        memberOpeningEntrance.setOnClickListener(this);
        memberHeaderView.findViewById(R.id.member_out_layout).setOnClickListener(this);
        mRecyclerView.setAdapter(memberAdapter);
        return memberHeaderView;
    }

    /**
     * Four fixed benefit entries. The list is cleared first, so a second call does not duplicate
     * them.
     */
    private void initMemberItems() {
        Logger.exi(Logger.ZYTAG, "MembershipSystemController mineMemberTabDataInit ");
        MemberSystemEntity memberEntity_01 = new MemberSystemEntity();
        memberEntity_01.setFunctionName(getString(R.string.mine_member_head_title1));
        memberEntity_01.setIconId(R.drawable.icon_vip_auto_clean);
        MemberSystemEntity memberEntity_02 = new MemberSystemEntity();
        memberEntity_02.setFunctionName(getString(R.string.mine_member_head_title2));
        memberEntity_02.setIconId(R.drawable.icon_vip_speed);
        MemberSystemEntity memberEntity_03 = new MemberSystemEntity();
        memberEntity_03.setFunctionName(getString(R.string.mine_member_head_title3));
        memberEntity_03.setIconId(R.drawable.icon_vip_pic_restore);
        MemberSystemEntity memberEntity_04 = new MemberSystemEntity();
        memberEntity_04.setFunctionName(getString(R.string.mine_member_head_title4));
        memberEntity_04.setIconId(R.drawable.icon_vip_noad);
        memberEntities.clear();
        memberEntities.add(memberEntity_01);
        memberEntities.add(memberEntity_02);
        memberEntities.add(memberEntity_03);
        memberEntities.add(memberEntity_04);
    }

    /**
     * Called by MemberManager when membership state is evaluated. For members it shows the FAQ and
     * agreement rows and hides the text ad. It then sets the prompt text, margins, level icon and
     * header views, and for non-members it asks for the link list again. It writes to footer
     * views, so initView must have run first.
     */
    class MineMemberTopListener implements MemberStateManager.MembershipCallback {
        @Override
        public void callMembershipSystem(int sceneType) {
            Logger.exi("lisi", "MembershipSystemController sceneType" + " " + sceneType);
            if (memberManager != null && memberManager.isMemberShip()) {
                if (memberProblemLayout != null && memberAgreementLayout != null) {
                    memberProblemLayout.setVisibility(View.VISIBLE);
                    memberAgreementLayout.setVisibility(View.VISIBLE);
                }
                adTextLayout.setVisibility(View.GONE);
            } else {
                if (memberProblemLayout != null && memberAgreementLayout != null) {
                    memberProblemLayout.setVisibility(View.GONE);
                    memberAgreementLayout.setVisibility(View.GONE);
                }
                adTextLayout.setVisibility(View.VISIBLE);
            }
            boolean memberSystemMode = PrefsCleanUtil.getInstance().getBoolean("member_system_mode", false);
            Logger.exi(Logger.ZYTAG, "MembershipSystemController MineMemberTopListener memberSystemMode " + memberSystemMode);
            MemberInfo memberInfo = PrefsCleanUtil.getInstance().getObject("member_system_info", MemberInfo.class);
            // Without stored member info the method stops after the row visibility change, leaving
            // the prompt text, margins, icon and headers as they were.
            if (memberInfo == null) {
                Logger.exi(Logger.LZMTAG, "MineMemberTopListener-callMembershipSystem", "member info is null, return");
                return;
            }
            String content;
            // The prompt is chosen in this order: a member who is not a seven-day member sees the
            // expiry date; a seven-day member sees remaining days or a date; an expired member
            // with the entrance on sees days since expiry or a date; anyone else sees the login
            // prompt.
            if (memberManager.isMemberShipNotSeven()) {
                // 其他包年会员
                String dateString = String.valueOf(memberInfo.getExpireDate());
                if (!TextUtils.isEmpty(dateString)) {
                    content = getString(R.string.member_system_expiredate, dateString);
                } else {
                    content = getString(R.string.clean_login_content)+"清理大师";
                }
            } else if (memberManager.isSevenMemberShip()) {
                // 七天会员特殊文案
                String dateString = "";
                // Day counts from the stored info are used only with a network and
                // member_system_mode on. refreshLoginState turns that mode off when offline, and
                // then the expiry date from the stored info is formatted instead.
                if (NetWorkUtils.hasNetwork(appContext) && true == memberSystemMode) {
                    dateString = memberInfo.getVipRemainDays() + "天";
                } else {
                    dateString = AppUtil.memberExpireDateLow(String.valueOf(memberInfo.getExpireDate()));
                }
                content = getString(R.string.member_system_expiredate_desc, dateString);
            } else if (memberManager.isCleanMemberEntrance() && memberManager.isMemberRemindExpired()) {
                // 已过期会员文案
                String dateString = "";
                if (NetWorkUtils.hasNetwork(appContext) && true == memberSystemMode) {
                    dateString = memberInfo.getExpiredDays() + "天";

                } else {
                    dateString = AppUtil.memberExpireDate(String.valueOf(memberInfo.getExpireDate()));
                }
                content = getString(R.string.member_system_expiredate_desc2, dateString);
            } else {
                // 非会员文案
                content = getString(R.string.clean_login_content)+"清理大师";
            }
            if(loginGiftTv!=null){
                loginGiftTv.setText(content);
            }
            // Members get a 13 dp indent for the footer text and the red-packet row; everyone else
            // gets 15 dp.
            ViewGroup.MarginLayoutParams layoutParams= (ViewGroup.MarginLayoutParams) textContentLayout.getLayoutParams();
            if (memberManager != null && memberManager.isMemberShip()) {
                isAdded();
                layoutParams.leftMargin= DisplayUtil.dip2px(appContext,13);
                redPacketItem.setPadding(DisplayUtil.dip2px(appContext,13),0,0,0);
            }else{
                layoutParams.leftMargin=DisplayUtil.dip2px(appContext,15);
                redPacketItem.setPadding(DisplayUtil.dip2px(appContext,15),0,0,0);
                // Only non-members request the link list here, and requestUrlList still drops the
                // call when the switch is off or a fast repeat is detected.
                requestUrlList();
            }
            textContentLayout.setLayoutParams(layoutParams);
            // Level icon: the on badge for members, the off badge for expired members when the
            // entrance is enabled, hidden otherwise.
            if (memberManager.isMemberShip()){
                memberLevelIcon.setVisibility(View.VISIBLE);
                memberLevelIcon.setImageDrawable(CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.member_vip_on));
            }else if ( memberManager.isCleanMemberEntrance()&& memberManager.isMemberRemindExpired()) { // 已过期会员文案
                memberLevelIcon.setVisibility(View.VISIBLE);
                memberLevelIcon.setImageDrawable(CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.member_vip_off));
            }else{
                memberLevelIcon.setVisibility(View.GONE);
            }

            // Header rules: with the entrance off, the member header is removed for users who are
            // not logged in, new or expired, and added for logged-in members; with the entrance on
            // it is always present. The getParent checks keep the header from being added or
            // removed twice.
            if (!memberManager.isCleanMemberEntrance()) {
                if (!memberManager.isWxUserInfoLogin() || memberManager.isMemberNewUser() || memberManager.isMemberRemindExpired()) {
                    if (memberHeaderView != null) {
                        if (memberHeaderView.getParent() != null) {
                            mineAdapter.removeHeaderView(memberHeaderView);
                        }
                    }
                } else {
                    if (memberManager.isMemberShip()) {//会员
                        if (memberHeaderView != null) {
                            if (memberHeaderView.getParent() == null) {
                                mineAdapter.addHeaderView(memberHeaderView);
                            }
                        }
                        refreshMemberEntrance();
                    }
                }
            }else {
                if (memberHeaderView != null) {
                    if (memberHeaderView.getParent() == null) {
                        mineAdapter.addHeaderView(memberHeaderView);
                    }
                }
                refreshMemberEntrance();
            }

            // The CPC header is attached the first time this callback reaches this point and is
            // left in place afterwards.
            if (cpcAdView != null) {
                if (cpcAdView.getParent() == null) {
                    mineAdapter.addHeaderView(cpcAdView);
                }
            }
            // Runs last, so the text-ad block ends in the state that titleList and login
            // membership call for, whatever the member branch above set.
            updateAdVisibility();
        }
    }




    /**
     * Hides the text-ad block when no titles were collected or when isLoginAndShip reports a
     * logged-in member; otherwise shows it.
     */
    private void updateAdVisibility() {
        if (titleList == null || titleList.size() == 0) {
            adTextLayout.setVisibility(View.GONE);
        } else {
            boolean isMember = memberManager.isLoginAndShip();
            if (isMember) {// 会员隐藏此处广告图展示
                adTextLayout.setVisibility(View.GONE);
            } else {// 非会员有广告展示
                adTextLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    private ImageView cpcImageView;
    private View cpcAdView;
    /**
     * An empty or failed request hides the CPC container. A success only starts the image load,
     * and resLoadListener shows the container once the image arrives.
     */
    private final BusinessAdController2.AdRequestListener adRequestListener = new BusinessAdController2.AdRequestListener() {
        @Override
        public void showRequestEmpty(String adPositionCode) {
            cpcAdView.setVisibility(View.GONE);
        }

        @Override
        public void showRequestFail(String adPositionCode) {
            cpcAdView.setVisibility(View.GONE);
        }

        @Override
        public void showRequestSuccess(String adPositionCode, String imgUrl) {
            cpcImageView.setVisibility(View.VISIBLE);
            ImageHelper.displayImageWithNoCacheNoPlaceHolderFitCenter(cpcImageView, imgUrl, CleanAppApplication.getInstance(), resLoadListener, adPositionCode);
        }
    };

    /**
     * Both calls go to MemberManager; any state change they produce reaches this page through the
     * listener registered in initData.
     */
    private void checkMemberSystemState() {
        Logger.exi("lisi", "MembershipSystemController checkMemberSystemState mineMemberSystemCheck ");
        memberManager.checkMemberSystemState();
        memberManager.systemOperations();
    }

    /**
     * Same code scheme as dismissMsgWhat: 2 rebinds the current rows, and 3 carries a new row
     * list.
     */
    private final int refreshMsgWhat = 2;
    private final int listMsgWhat = 3;

    /**
     * Entrance text: new users see the first title, logged-in members with the entrance off see
     * nothing, and everyone else sees the second title. The benefit list is pushed to the header
     * adapter whenever it is non-empty.
     */
    private void refreshMemberEntrance() {
        if (memberOpeningEntrance != null) {
            if (memberManager.isMemberNewUser()) {
                memberOpeningEntrance.setVisibility(View.VISIBLE);
                memberOpeningEntrance.setText(getString(R.string.member_opening_entrance_title));
            } else if (!memberManager.isCleanMemberEntrance() && memberManager.isMemberShip()) {
                memberOpeningEntrance.setVisibility(View.GONE);
            } else {
                memberOpeningEntrance.setVisibility(View.VISIBLE);
                memberOpeningEntrance.setText(getString(R.string.member_opening_entrance_title2));
            }
        }
        if (memberAdapter != null && memberEntities != null && memberEntities.size() > 0) {
            memberAdapter.setNewData(memberEntities);
        }
    }


    @Override
    protected void lazyLoad() {
        // Runs once, the first time the content is ready and the page is visible. It requests
        // text-line ads, fills the account header from stored user info and preloads three ad
        // configs on a worker thread.
        if (isContentReady && isVisible && !isLazyLoaded) {
            Logger.exi(Logger.ZYTAG, "CleanMineFragmentNew-lazyLoad-576-");
            isLazyLoaded = true;
            FeedAdLoader.getInstance().fetchAdTxtLineConfig(adTxtLineListener, "clean_mypage_news_words_ad");
            refreshUserInfo();
            ThreadTaskUtil.executeNormalTask("mine init data", () -> {
                CleanAdManager.getInstance().preloadBaseConfig("clean_mymessage_pageback");
                CleanAdManager.getInstance().preloadBaseConfig("clean_enter_and_exit_mypage_link_show_qp");
                CleanAdManager.getInstance().preloadBaseConfig("clean_enter_and_exit_mypage_link_show_jl");
            });
        }
    }

    /**
     * Builds a status-200 list of three type-1 member rows whose realUrl is
     * mine_bottom_fun_list_click, so dealListClick routes their taps by site name, and feeds it
     * through handleUrlListInfo like a server reply.
     */
    private void buildLocalMemberList() {
        CleanNewMineUrlListInfo cleanNewMineUrlListInfo = new CleanNewMineUrlListInfo();
        cleanNewMineUrlListInfo.setStatus(200);
        List<CleanNewMineUrlListInfo.ApkListBean> selfApkList = new ArrayList<>();
        CleanNewMineUrlListInfo.ApkListBean memberBean_01 = new CleanNewMineUrlListInfo.ApkListBean();
        memberBean_01.setItemType(1);
        memberBean_01.setSiteName(getString(R.string.mine_member_head_title1));
        memberBean_01.setDesc(getString(R.string.mine_member_head_desc1));
        memberBean_01.setImgUrlMember(R.drawable.member_item_clear);
        memberBean_01.setSiteUrl("mine_bottom_fun_list_click");
        memberBean_01.setRealUrl("mine_bottom_fun_list_click");
        CleanNewMineUrlListInfo.ApkListBean memberBean_02 = new CleanNewMineUrlListInfo.ApkListBean();
        memberBean_02.setItemType(1);
        memberBean_02.setSiteName(getString(R.string.mine_member_head_title2));
        memberBean_02.setDesc(getString(R.string.mine_member_head_desc2));
        memberBean_02.setImgUrlMember(R.drawable.member_item_speed);
        memberBean_02.setSiteUrl("mine_bottom_fun_list_click");
        memberBean_02.setRealUrl("mine_bottom_fun_list_click");
        CleanNewMineUrlListInfo.ApkListBean memberBean_03 = new CleanNewMineUrlListInfo.ApkListBean();
        memberBean_03.setItemType(1);
        memberBean_03.setSiteName(getString(R.string.mine_member_head_title3));
        memberBean_03.setDesc(getString(R.string.mine_member_head_desc3));
        memberBean_03.setImgUrlMember(R.drawable.member_item_photo);
        memberBean_03.setSiteUrl("mine_bottom_fun_list_click");
        memberBean_03.setRealUrl("mine_bottom_fun_list_click");
        selfApkList.clear();
        selfApkList.add(memberBean_01);
        selfApkList.add(memberBean_02);
        selfApkList.add(memberBean_03);
        cleanNewMineUrlListInfo.setSelfApkList(selfApkList);
        handleUrlListInfo(cleanNewMineUrlListInfo);
    }

    /**
     * 请求我的列表
     */
    private void requestUrlList() {
        // Two gates apply: a fast repeat call, as reported by AppUtil.isFastClick, and the
        // clean_mine_fragment_url_key switch that onVisible reads into isMineUrlOpen.
        boolean fastClick = AppUtil.isFastClick();
        Logger.exi(Logger.ZYTAG, "CleanMineFragmentNew-getUrlList-537- isFastClick = " + fastClick+" isMineUrlOpen = "+isMineUrlOpen);
        if (fastClick) {
            return;
        }
        if (!isMineUrlOpen) {
            return;
        }
        Logger.exi(Logger.ZYTAG, "CleanMineFragmentNew-getUrlList-537- real req");
        // On the worker, the cached list is rendered first and a network reply then replaces it.
        // The show report is sent after the network attempt ends either way, or at once when
        // offline. Both passes go through handleUrlListInfo, so isSameList skips replacing
        // identical rows.
        ThreadTaskUtil.executeNormalTask("-CleanMineFragmentNew-getUrlList-434-- ", new Runnable() {
            @Override
            public void run() {
                cachedUrlListInfo = PrefsCleanUtil.getConfigPrefsUtil().getObject("clean_account_weburl_new_26900", CleanNewMineUrlListInfo.class);
                if (cachedUrlListInfo != null) {
                    handleUrlListInfo(cachedUrlListInfo);
                }
                if (NetworkUtil.hasNetWork()) {
                    HttpClientController.loadCleanAccountWebUrlNew(new HttpClientController.RequestResultListener2<CleanNewMineUrlListInfo>() {
                        @Override
                        public void onSuccess(CleanNewMineUrlListInfo mineUrlListInfos) {
                            mineUrlListInfo = mineUrlListInfos;
                            Logger.exi(Logger.ZYTAG,"CleanMineFragmentNew-onSuccess-537- 刷数据");
                            handleUrlListInfo(mineUrlListInfos);
                            reportUrlListShow();
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            reportUrlListShow();
                        }
                    });
                } else {
                    reportUrlListShow();
                }
            }
        });
    }

    /**
     * Accepts only status 200, rebuilds rows through CleanMineFragmentDataUtil.dealAllList,
     * recounts redPointCount and posts the rows to the main thread. The counter is reset before
     * the empty check, so an empty result leaves it at 0, keeps the current rows and posts no
     * red-point event.
     */
    private void handleUrlListInfo(CleanNewMineUrlListInfo mineUrlListInfos) {
        if (mineUrlListInfos != null && mineUrlListInfos.getStatus() == 200) {
            redPointCount = 0;
            List<CleanNewMineUrlListInfo.ApkListBean> apkListBeans = new CleanMineFragmentDataUtil().dealAllList(mineUrlListInfos);
            if (apkListBeans != null && apkListBeans.size() > 0) {
                for (CleanNewMineUrlListInfo.ApkListBean bean : apkListBeans) {
                    // A row counts toward the red point when it has a button type and was last
                    // clicked on an earlier day. Example: today's day number 101 and lastClickDay
                    // 100 give 1, so the row counts; a row clicked today gives 0 and does not.
                    if (bean.getBtnType() != 0 && (TimeUtil.getTimeByDay() - bean.getLastClickDay()) > 0) {
                        redPointCount++;
                    }
                }
                // The rows are handed over by message because this can run on requestUrlList's
                // worker thread; nothing is posted once the fragment is detached.
                if (getActivity() != null) {
                    if (handler != null) {
                        Message msg2 = handler.obtainMessage();
                        msg2.what = listMsgWhat;
                        msg2.obj = apkListBeans;
                        handler.sendMessage(msg2);
                    }
                }
                // Lets subscribers, including this fragment's own event handler, refresh the tab
                // badge.
                EventBus.getDefault().post(new CleanEventBusEntity("change_mine_tab_red_point"));
            }
        }
    }


    public void onEventMainThread(String name) {
        switch (name) {
            case "updateData":
                break;
        }
    }

    /**
     * EventBus delivers onEventMainThread on the main thread, so views are touched directly here.
     */
    public void onEventMainThread(CleanEventBusEntity event) {
        if (event != null) {
            if ("change_mine_tab_red_point".equals(event.getKey())) {
                // The badge follows the unread count in CleanMessageDao, not redPointCount.
                int unreadMessageCount = CleanMessageDao.getSingleton().countAllUnReadMessage();
                if (unreadMessageCount > 0) {
                    Logger.exi(Logger.ZYTAG, "FragmentViewPagerMainActivity-onEventMainThread-253--" + unreadMessageCount);
                    messageBadge.setVisibility(View.VISIBLE);
                } else {
                    messageBadge.setVisibility(View.GONE);
                }
            } else if ("clean_reward_video_finish".equals(event.getKey())) {
                String adCode = event.getIntent().getStringExtra("key_for_full_ad_code");
                Logger.exi(Logger.ZYTAG,"CleanMainFragmentScrollView-KEY_FOR_FULL_AD_CODE-1435-- "+adCode);
                // Only a reward video for the red-packet ad code reveals the red-packet row.
                if("clean_hbtx_jlvideo".equals(adCode)){

                    redPacketLayout.setVisibility(View.VISIBLE);
                }
            } else if ("member_orderstatus_success".equals(event.getKey())) {
                String comeFrom = event.getIntent().getStringExtra("clean_comefrom");
                // The success dialog appears only when the order was started from this page,
                // matching the come_from_me value passed by the entrance click.
                if ("come_from_me".equals(comeFrom)) {
                    AppUtil.showOrderSuccessDialog(appContext);
                }
            } else if ("clean_wx_login_signout".equals(event.getKey())) {
                // refreshLoginState also posts this key after member info is fetched, so a
                // successful fetch comes back here to rerun the member operations and repaint the
                // account header.
                Logger.exi("lisi", "MembershipSystemController login signout ");
                // Skipped once the fragment is detached, because refreshUserInfo reads resources
                // and sets views.
                if (isAdded()) {
                    handler.sendEmptyMessage(dismissMsgWhat);
                    Logger.exi("lisi", "MembershipSystemController checkMemberSystemState getMemInfo 5");
                    memberManager = MemberManager.getInstance();
                    memberManager.systemOperations();
                    refreshUserInfo();
                }
            }
        }
    }


    /**
     * Undoes what initView and initData set up: the EventBus registration, the immersion bar, the
     * dialog listener, the banner animation and the MemberManager listener, so the manager stops
     * calling into this page.
     */
    @Override
    public void onDestroy() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        CleanInterstitialAdShowUtil.getInstance().release();
        if (loginDialog != null){
            loginDialog.removeDialogClickListener();
        }
        if (adTextBanner != null) {
            adTextBanner.stopViewAnimator();
        }
        if (memberManager != null){
            memberManager.removeListener(memberListener);
        }
    }

    @Override
    protected void onVisible() {
        // The switch is read before requestUrlList, which returns early when it is off; the show
        // report is then sent once per visible period.
        isMineUrlOpen = PrefsCleanUtil.getInstance().getBoolean("clean_mine_fragment_url_key", false);
        super.onVisible();
        requestUrlList();
        if (!isReported) {
            isReported = true;
            reportUrlListShow();
        }
    }



    @Override
    public void onStop() {
        // Closes a login progress dialog that is still open when the page leaves the screen.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_icon_iv:
            case R.id.account_name_tv:
            case R.id.iv_top_in:
            case R.id.login_gift_tv: {
                // A fast repeat tap is tracked and otherwise ignored.
                if (AppUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // A user counts as logged in only with a WeChat unionid and a self-account soleID;
                // in that case the personal page opens.
                if (wxUserInfo != null && wxUserInfo.getUnionid() != null) {
                    if (selfUserInfo != null && selfUserInfo.getDetail() != null && selfUserInfo.getDetail().getSoleID() != null) {
                        UmengAnalytics.onEvent(getActivity(), "clean_my_login_click");
                        startActivity(new Intent(getActivity(), PersonalMessageActivity.class));
                        break;
                    }
                }
                // Otherwise, when the package com.tencent.mm is installed, a fresh login dialog is
                // shown with the shared listener; when it is missing, a toast reports the login
                // failure.
                if (AppUtil.hasInstalled(getActivity(), "com.tencent.mm")) {
                    if (!getActivity().isFinishing()) {
                        loginDialog = new MemberSystemLoginDialog(getActivity());
                        if (loginDialogListener == null) {
                            loginDialogListener = new LoginDialogListener();
                        }
                        loginDialog.setOnDialogClickListener(loginDialogListener);
                        try {
                            loginDialog.dismiss();
                            loginDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                new ToastViewUtil().makeText(getActivity(), getString(R.string.clean_getwx_login_fail), Toast.LENGTH_SHORT).show();
                break;
            }
            case R.id.fl_icon_message: {
                UmengAnalytics.onEvent(getActivity(), "click_myself_notice_click");
                PrefsCleanUtil.getInstance().putBoolean("clean_message_red_button_gone", false);
                startActivity(new Intent(getActivity(), CleanMessageActivity.class));
                // The entry is disabled for one second after messages open; it is re-enabled only
                // while the fragment is still attached to FragmentViewPagerMainActivity.
                messageLayout.setClickable(false);
                // 防止重复点击，1秒后恢复可点击
                messageLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getContext() != null && getContext() instanceof FragmentViewPagerMainActivity) {
                            ((FragmentViewPagerMainActivity) getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (messageLayout != null) {
                                        messageLayout.setClickable(true);
                                    }
                                }
                            });
                        }
                    }
                }, 1000L);
                break;
            }
            case R.id.ll_collect:
                startActivity(new Intent(getActivity(), CleanVideoCollectActivity.class));
                break;
            case R.id.ll_setting:
                // Opening settings clears the first-time flag for the settings entry.
                PrefsCleanUtil.getInstance().putBoolean("clean_first_time_setting", false);
                startActivity(new Intent(getActivity(), CleanSettingsActivity.class));
                break;
            case R.id.member_agreement_layout: {
                Logger.exi("lisi", "MembershipSystemController onclick " + getString(R.string.member_success_title2));
                Intent intent = new Intent();
                intent.putExtra("clean_browser_title", getString(R.string.member_success_title2));
                intent.putExtra("webView", "https://agreement.example/doc/clean/vipagreement.html");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                WebActionUtil.getInstance().openUrl(appContext, intent);
                break;
            }
            case R.id.member_opening_entrance:
                MembershipSystemActivity.start(getContext(), "come_from_me");
                break;
            case R.id.member_out_layout: {
                Intent intent = new Intent(appContext, PrivilegeIntroduceActivity.class);
                appContext.startActivity(intent);
                break;
            }
            case R.id.member_problem_layout: {
                Logger.exi("lisi", "MembershipSystemController onclick  " + getString(R.string.member_success_title));
                Intent intent = new Intent();
                intent.putExtra("clean_browser_title", getString(R.string.member_success_title));
                intent.putExtra("webView", "https://agreement.example/doc/clean/vipfaq.html");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                WebActionUtil.getInstance().openUrl(appContext, intent);
                break;
            }
            case R.id.setting_about_layout:
                startActivity(new Intent(getActivity(), CleanAboutActivity.class));
                break;
            default:
                break;
        }
        // Every branch ends here for click tracking; the fast-click path tracks before its early
        // return.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void refresh() {

    }

    /**
     * Each time the page becomes visible, the tab click is reported. When the page is also
     * resumed, the login state is refreshed, the daily remind dialog is checked and the CPC ad
     * status is updated; onResume repeats these steps on resumes while the page is visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {// 上报点击我
            CleanFuncReporter.getInstance().reportFuncClick(ReportEventKeys.ClickMyself);
        }
        Logger.exi(Logger.ZYTAG, "MembershipSystemController setUserVisibleHint  " + isVisibleToUser);
        if (isResumed() && isVisibleToUser) {
            //获取用户信息
            refreshLoginState();
            showMemberRemindDialog();
            adController.dealBusinessAdShowStatus(false, false, adPositionCode, cpcImageView, null, resLoadListener);
            if (adController != null) {
                adController.setViewStatues(true, cpcAdView);
            }
        }
    }

    /**
     * With a stored openid and unionid and a network, member info is fetched and the state is
     * re-checked on either outcome; success also posts clean_wx_login_signout so the page
     * repaints. Offline, member_system_mode is switched off before the check, so the prompt falls
     * back to dates. Without stored ids, the state is checked straight away.
     */
    private void refreshLoginState() {
        WxUserInfo wxUserInfo=PrefsCleanUtil.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class);
        if(wxUserInfo!=null&&!TextUtils.isEmpty(wxUserInfo.getOpenid())&&!TextUtils.isEmpty(wxUserInfo.getUnionid())){
            Logger.exi("lisi", "MembershipSystemController CleanMineFragmentNew getMemInfo ");
            if(NetworkUtil.hasNetWork()){
                HttpClientController.getMemInfo(wxUserInfo.getOpenid(),wxUserInfo.getUnionid(),new LoginCallback() {
                    @Override
                    public void requestSuccess(Object o) {
                        Logger.exi("lisi", "MembershipSystemController checkMemberSystemState getMemInfo ");
                        checkMemberSystemState();
                        EventBus.getDefault().post(new CleanEventBusEntity("clean_wx_login_signout"));
                    }

                    @Override
                    public void requestFail(String s) {
                        Logger.exi("lisi", "MembershipSystemController checkMemberSystemState getMemInfo 2");
                        checkMemberSystemState();
                    }
                });
            }else{
                PrefsCleanUtil.getInstance().putBoolean("member_system_mode", false);
                Logger.exi("lisi", "MembershipSystemController checkMemberSystemState getMemInfo 3");
                checkMemberSystemState();
            }

        }else {
            Logger.exi("lisi", "MembershipSystemController checkMemberSystemState getMemInfo 4");
            checkMemberSystemState();
        }
    }

    /**
     * The dialog shows only when the entrance is on, a network exists, the manager asks for a
     * reminder and TimeUtil.isJudgetoDayLong is false for the stored time. The time is stored
     * before showing, so a failed show still uses up that chance.
     */
    private void showMemberRemindDialog() {
        long oldTime = PrefsCleanUtil.getInstance().getLong("clean_member_system_dialog_time", 0);
        Logger.exi(Logger.ZYTAG, "MembershipSystemController memberSystemRemindDialog " + memberManager.isNeedMemberRemind());
        if (memberManager.isCleanMemberEntrance() && !TimeUtil.isJudgetoDayLong(oldTime) && NetWorkUtils.hasNetwork(appContext) && memberManager.isNeedMemberRemind()) {
            PrefsCleanUtil.getInstance().putLong("clean_member_system_dialog_time", System.currentTimeMillis());
            MemberRemindDialog memberRemindDialog = MemberRemindDialog.getInstance(getActivity());
            try {
                memberRemindDialog.dismiss();
                memberRemindDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        // Clears both report flags so the next resume can report again, and stops the banner
        // rotation while the page is hidden.
        isReported = false;
        isPaused=true;
        if (adTextBanner != null) {
            adTextBanner.setVisibility(View.GONE);
            adTextBanner.stopViewAnimator();
        }
        super.onPause();
        hasReportedShow = false;
    }

    /**
     * When attached, this refreshes the login state, sends the list show report once, restarts the
     * banner, reports the red-packet row if it is fully visible, checks the remind dialog while
     * visible, and updates the expiry toast and the about-row dot.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger.exi(Logger.ZYTAG, "MembershipSystemController onResume  ");
        if (isAdded()) {
            refreshLoginState();
            if (!isReported && getUserVisibleHint()) {
                isReported = true;
                reportUrlListShow();
            }
            if (adTextBanner != null) {
                adTextBanner.setVisibility(View.VISIBLE);
                adTextBanner.startViewAnimator();
            }
            boolean isViewVisibleInScrollView = isAdFullyVisible(redPacketLayout);
            /***
             * 满足以下3个条件后认为广告展示
             *
             * 1.滑动状态变成非Dragging已经没有滑动2.已经可见3.在有红包的前提下
             */
            if (!hasReportedShow && isViewVisibleInScrollView && getUserVisibleHint()) {
                hasReportedShow = true;
                SCEntryReportUtils.reportShow("红包助手","我的页面");
            }
            if (getUserVisibleHint()) {
                showMemberRemindDialog();
            }
            AppUtil.memberExpireDateToast();
            if (AppUtil.checkAgreementDotShow()) {
                footerView.findViewById(R.id.iv_mine_about_dot).setVisibility(View.VISIBLE);
            } else {
                footerView.findViewById(R.id.iv_mine_about_dot).setVisibility(View.GONE);
            }
        }

        // skipNextResume starts true, so the first resume returns before the CPC status update;
        // later resumes redo that update while the page is visible.
        if (skipNextResume) {
            skipNextResume = false;
            return;
        }

        if (getUserVisibleHint()) {
            adController.dealBusinessAdShowStatus(false, false, adPositionCode, cpcImageView, null, resLoadListener);
            if (adController != null) {
                adController.setViewStatues(true, cpcAdView);
            }
        }
    }

    /**
     * 上报url展示了
     */
    private void reportUrlListShow() {
        // Members send nothing. Otherwise a worker with a network re-sends reportInfoList when it
        // has entries, or builds one record per apkList row and sends those.
        memberManager = MemberManager.getInstance();
        if (memberManager.isMemberShip()) {
            return;
        }
        ThreadTaskUtil.executeNormalTask("-CleanMineFragment-reportUrlList-628--", new Runnable() {
            @Override
            public void run() {
                if (!NetworkUtil.hasNetWork()) {
                    return;
                }
                // Any exception while building or sending is caught, and that report is dropped.
                try {
                    if (reportInfoList != null && reportInfoList.size() > 0) {
                        isReported = true;
                        HttpClientController.sendStatisticsList(reportInfoList);
                    } else if (apkList != null && apkList.size() > 0) {
                        if (reportInfoList == null) {
                            reportInfoList = new ArrayList<>();
                        }
                        // Rows of item type 99 are skipped, but the index keeps counting, so names
                        // follow apkList positions. Example: rows [link, type 99, link] give
                        // location_0 and location_2.
                        for (int i = 0; i < apkList.size(); i++) {
                            CleanNewMineUrlListInfo.ApkListBean bean = apkList.get(i);
                            if (bean != null) {
                                if (99 == bean.getItemType()) {
                                } else {
                                    ShowOrClickReportInfo info = new ShowOrClickReportInfo();
                                    info.setReportName("location_" + i);
                                    // Each record has type 7. An empty class code falls back to
                                    // WapFaster, and the link type is sent as text.
                                    info.setType("7");
                                    info.setApkName(bean.getSiteName());
                                    info.setPackName(bean.getRealUrl());
                                    if (TextUtils.isEmpty(bean.getClassCode())) {
                                        info.setClassCode("WapFaster");
                                    } else {
                                        info.setClassCode(bean.getClassCode());
                                    }
                                    info.setPackType(bean.getLinkType() + "");
                                    if (bean.getWeChatApplet() != null) {
                                        info.setCallbackExtra(bean.getWeChatApplet().getCallbackExtra());
                                    }
                                    reportInfoList.add(info);
                                }
                            }
                        }
                        isReported = true;
                        HttpClientController.sendStatisticsList(reportInfoList);
                    }
                } catch (Exception e) {

                }
            }
        });

    }


    /**
     * Fills the account header from stored user info: the head image or the default icon, and the
     * nickname or a hint. With no self-account detail it shows the default icon and the logged-out
     * name. topInIcon and loginGiftIcon end up hidden in both branches.
     */
    private void refreshUserInfo() {
        wxUserInfo = PrefsCleanUtil.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class);
        selfUserInfo = PrefsCleanUtil.getInstance().getObject("self_userinfo_bean", CleanSelfUserInfo.class);
        if (selfUserInfo != null && selfUserInfo.getDetail() != null) {
            if (!TextUtils.isEmpty(selfUserInfo.getDetail().getHeadImg())) {
                ImageHelper.displayImageCircle(accountIcon, selfUserInfo.getDetail().getHeadImg(), R.drawable.clean_personnal_default_icon_skin, getActivity());
            } else {
                accountIcon.setImageDrawable(CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_personnal_default_icon_skin));
            }
            topInIcon.setVisibility(View.GONE);
            loginGiftIcon.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(selfUserInfo.getDetail().getNickName())) {
                accountNameTv.setText(selfUserInfo.getDetail().getNickName());
            } else {
                accountNameTv.setText(getString(R.string.modify_nick_name_hint));
            }
        } else {
            accountIcon.setImageDrawable(CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_personnal_default_icon_skin));
            accountNameTv.setText(getString(R.string.clean_unlogin_name));
            topInIcon.setVisibility(View.GONE);
            loginGiftIcon.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    protected void onInvisible() {
        // Clearing isReported lets the next onVisible send the list show report again.
        isReported = false;
        super.onInvisible();
    }

    private ImageView redPacketIcon;
    private LinearLayout redPacketItem;

    /**
     * Shows the CPC container only after its image has loaded; a failed load leaves the container
     * as it was.
     */
    private ImageHelper.onResLoadListner resLoadListener = new ImageHelper.onResLoadListner() {

        @Override
        public void onLoadSuccess(String adPositionOrLink) {
            cpcAdView.setVisibility(View.VISIBLE);
        }
        @Override
        public void onLoadFail(String adPositionOrLink) {
        }
    };
    /**
     * 页面的判断是否是已经可见
     */
    private boolean isAdFullyVisible(View view) {
        // True only when redPacketLayout is visible and the given view lies between the bottom of
        // the top login bar and the bottom of the list, both in screen coordinates. Example: a bar
        // at y 100 with height 200 gives 300, and a list at 300 with height 1500 gives 1800; a
        // view at 1700 with height 150 ends at 1850, so it is not fully visible.
        boolean isVisible = false;
        if (redPacketLayout != null && redPacketLayout.getVisibility() == View.VISIBLE) {
            int[] location = new int[2];
            topLoginLayout.getLocationOnScreen(location);
            int rlLayoutTop = location[1] + topLoginLayout.getHeight();
            int[] locationSv = new int[2];
            recyclerView.getLocationOnScreen(locationSv);
            int svBottom = locationSv[1] + recyclerView.getHeight();
            int[] mLocation = new int[2];
            view.getLocationOnScreen(mLocation);
            if (mLocation[1] >= rlLayoutTop && mLocation[1] + view.getHeight() <= svBottom) {
                isVisible = true;
            }
        }
        return isVisible;
    }
    /**
     * Routes a row tap to one of: the market page, built-in member rows matched by site name, a
     * skipped game row, mini programs, icon-type-10 links, app downloads or plain links.
     * Afterwards it may show an interstitial, lowers redPointCount on the first tap of the day,
     * stamps the click day, rebinds the rows and passes them to restoreInfoAfterDataChange.
     */
    private void dealListClick(CleanNewMineUrlListInfo.ApkListBean item, int position) {
        if (item == null || getActivity() == null) {
            return;
        }
        boolean needHandleInterstitialAd = false;
        if ("openMarketAvtivity".equals(item.getRealUrl())) {
            Logger.exi(Logger.ZYTAG, "CleanMineFragmentNew-dealListClick-275--");
            UmengAnalytics.onEvent(getActivity(), "clean_my_game_click");
            WebActionUtil.getInstance().openUrl(getActivity(), new Intent().putExtra("webView", "openMarketAvtivity"));
            needHandleInterstitialAd = true;
        } else if ("mine_bottom_fun_list_click".equals(item.getRealUrl())) {
            // Member rows are told apart by comparing the site name with the same string resources
            // used to build them.
            if (getString(R.string.mine_member_head_title1).equals(item.getSiteName())) {
                Logger.exi(Logger.ZYTAG, "MembershipSystemController dealListClick " + getString(R.string.mine_member_head_title1));
                // With auto clean off, this sets garbage_auto_click and sends the main activity to
                // its clean action; with it on, the auto-clean report opens.
                boolean isOpenAutoClean = PrefsCleanUtil.getInstance().getBoolean("garbage_auto_clear", false);
                if (!isOpenAutoClean) {// 未开启自动清理，跳转到首页清理
                    PrefsCleanUtil.getInstance().putBoolean("garbage_auto_click", true);
                    Intent intent = new Intent(appContext, FragmentViewPagerMainActivity.class);
                    intent.putExtra("clean_action", Constants.TO_MAIN_CLEAN);
                    getActivity().startActivity(intent);
                } else {// 跳转进入自动清理详情界面
                    UmengAnalytics.onEvent("clean_me_autoclean_report_show");
                    Intent intent = new Intent(getActivity(), DetailsBarChartActivity.class);
                    getActivity().startActivity(intent);
                }
            } else if (getString(R.string.mine_member_head_title2).equals(item.getSiteName())) {
                Logger.exi(Logger.ZYTAG, "MembershipSystemController dealListClick " + getString(R.string.mine_member_head_title2));
                // Runs a one-off clean unless one was already done; the speed report opens only
                // for a logged-in member.
                if (!CleanOnceController.getInstance().isCleanOnce()) {
                    CleanOnceController.getInstance().clean();
                }
                boolean isMember = CleanAppApplication.isMemberLoggedIn();
                if (isMember) {
                    UmengAnalytics.onEvent("clean_me_autospeed_report_show");
                    startActivity(new Intent(getContext(), CleanSpeedDetailActivity.class));
                }
            } else if (getString(R.string.mine_member_head_title3).equals(item.getSiteName())) {
                UmengAnalytics.onEvent("clean_me_xchf_click");
                if (memberManager != null && memberManager.isMemberShip()) {
                    startActivity(new Intent(getContext(), PicRestoreActivity.class));
                }
                Logger.exi(Logger.ZYTAG, "MembershipSystemController dealListClick " + getString(R.string.mine_member_head_title3));
            } else if (getString(R.string.mine_member_head_title4).equals(item.getSiteName())) {
                Logger.exi(Logger.ZYTAG, "MembershipSystemController dealListClick " + getString(R.string.mine_member_head_title4));
            }
            needHandleInterstitialAd = true;
        } else if ("CleanTTGameActivity".equals(item.getSiteCode())) {
            return;
        } else {
            // Rows with an applet id open the mini program and send their own click statistics
            // with the callback extra; they skip the shared statistics call and the interstitial.
            if (item.getWeChatApplet() != null && !TextUtils.isEmpty(item.getWeChatApplet().getAppID())) {
                Logger.exi(Logger.ZYTAG, "CleanMineFragmentNew-dealListClick-288--");
                AppUtil.openSmallApp(getActivity(), item.getWeChatApplet().getRawID(), item.getWeChatApplet().getDeeplink());
                HttpClientController.sendStatistics("location_" + position, item.getSiteName(), item.getRealUrl(), item.getClassCode(), 5, item.getLinkType() + "", 0, item.getWeChatApplet().getCallbackExtra());
            } else {
                Logger.exi(Logger.ZYTAG, "CleanMineFragmentNew-dealListClick-303--");
                // These rows need a network. genPinDuoDuoUrl is started with the row's platform,
                // channel and common URL, and the web page opens with supportDeeplink and the
                // pinduourl_other source.
                if (item.getIconType() == 10) {// 拼多多先校验网络再去校验链接
                    if (!NetworkUtil.hasNetWork()) {//没有网络 吐司提示
                        ToastUitl.showLong(R.string.main_net_accelerate_error);
                        return;
                    }
                    int platform = item.getECPlatform();
                    int channel = item.getECChannel();
                    String commonsUrl = item.getECCommonUrl();
                    PinDuoUrlHandler pinDuoUrlHandler = new PinDuoUrlHandler();
                    HttpClientController.genPinDuoDuoUrl(pinDuoUrlHandler, platform, channel, commonsUrl);
                    Intent intent = new Intent();
                    intent.putExtra("clean_browser_title", CleanAppApplication.getInstance().getResources().getString(R.string.main_item_pindd_title));
                    intent.putExtra("clean_comefrom", "pinduourl_other");
                    intent.putExtra("supportDeeplink", true);
                    WebActionUtil.getInstance().openUrl(getContext(), intent);
                } else {
                    Logger.exi(Logger.ZYTAG, "CleanMineFragmentNew-dealListClick-316--");
                    // Download links branch on getIsOpenAppMarket and then getHavaSecondaryPage;
                    // all other rows open as in-app web pages or in the phone browser.
                    if (item.getIsAppDownloadLink() == 1) {// 应用下载链接
                        if (item.getAppInfo().getIsOpenAppMarket() == 1) {//跳转其它市场
                            // When a listed app market is installed, the app's market details page
                            // opens.
                            if (SystemDownloadManager.getAppstoreAvailable(item.getAppInfo().getOpenAppMarketBrandList())) {//说明有应用商店指定的应用市场
                                String packName = item.getAppInfo().getAppPackageName();
                                // When the server gives no package name, it is taken from
                                // realUrl after "packName=" up to the next "&". Example:
                                // ".../x?packName=com.a.b&c=1" gives "com.a.b". With no such marker
                                // only a log is written and the market link is opened with an
                                // empty id.
                                if (EmptyUtils.isEmpty(packName)) {
                                    if (item.getRealUrl().contains("packName=")) {
                                        packName = item.getRealUrl().split("packName=", -1)[1].split("&")[0];
                                    } else {
                                        LoggerUtils.logger(TAG, "截取包名出错啦");
                                    }
                                }
                                Uri uri = Uri.parse("market://details?id=" + packName);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else {
                                LoggerUtils.logger(TAG, "没有安装应用市场");
                                // With no market, a Wi-Fi connection starts the download at once;
                                // otherwise a confirmation dialog asks first.
                                if (NetworkUtil.isWifi()) {//wifi
                                    // A missing app name comes from the last URL path segment,
                                    // with .apk added when the URL has no .apk. Example:
                                    // /files/app.apk gives app.apk and /files/get gives get.apk; a
                                    // missing version becomes 1.0.0.
                                    String apkName = item.getAppInfo().getAppName();
                                    if (EmptyUtils.isEmpty(apkName)) {
                                        if (item.getRealUrl().contains(".apk")) {
                                            apkName = item.getRealUrl().substring(item.getRealUrl().lastIndexOf("/") + 1);
                                        } else {
                                            apkName = item.getRealUrl().substring(item.getRealUrl().lastIndexOf("/") + 1) + ".apk";
                                        }
                                    }
                                    String versionName = item.getAppInfo().getAppVersion();
                                    if (EmptyUtils.isEmpty(versionName)) {
                                        versionName = "1.0.0";
                                    }
                                    SelfPushView selfPushView = new SelfPushView();
                                    selfPushView.startDownload(item.getRealUrl(), apkName, item.getAppInfo().getAppPackageName(), item.getAppInfo().getAppIcon(), versionName, "0", "local", "local", item.getLinkId());
                                } else {//非wifi
                                    // The non-wifi confirmation dialog is built on every tap, so
                                    // its listener downloads the tapped row. Title, content and
                                    // cancelable are set on every show.
                                        downloadDialog = new DialogWithTitle(getActivity(), new DialogWithTitle.DialogListener() {
                                            @Override
                                            public void sure() {
                                                String apkName = item.getAppInfo().getAppName();
                                                if (EmptyUtils.isEmpty(apkName)) {
                                                    if (item.getRealUrl().contains(".apk")) {
                                                        apkName = item.getRealUrl().substring(item.getRealUrl().lastIndexOf("/") + 1);
                                                    } else {
                                                        apkName = item.getRealUrl().substring(item.getRealUrl().lastIndexOf("/") + 1) + ".apk";
                                                    }
                                                }
                                                String versionName = item.getAppInfo().getAppVersion();
                                                if (EmptyUtils.isEmpty(versionName)) {
                                                    versionName = "1.0.0";
                                                }
                                                SelfPushView selfPushView = new SelfPushView();
                                                selfPushView.startDownload(item.getRealUrl(), apkName, item.getAppInfo().getAppPackageName(), item.getAppInfo().getAppIcon(), versionName, "0", "local", "local", item.getLinkId());
                                            }

                                            @Override
                                            public void cancel() {
                                                // Cancel only closes the dialog; nothing is
                                                // downloaded.
                                                downloadDialog.dismiss();
                                                Logger.exi(TAG, "CleanFlashPageActivity-cancel-456-- ");
                                            }
                                        });
                                    downloadDialog.setDialogTitle(getString(R.string.clean_download_prompt));
                                    String apk_name = item.getAppInfo().getAppName();
                                    downloadDialog.setDialogContent(String.format(getString(R.string.clean_download_content), apk_name));
                                    downloadDialog.setCancelable(false);
                                    try {
                                        downloadDialog.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            if (item.getAppInfo().getHavaSecondaryPage() == 1) {//二级页面跳转
                                Logger.exi(Logger.ZYTAG, "CleanMineFragmentNew-dealListClick-318--");
                                // Internal links open in the in-app browser with share data,
                                // company details, the enter and back ad flags and the app's
                                // download info, including whether a compliance confirmation is
                                // required.
                                if (item.getLinkType() == 1) {// 内部链接
                                    BrowserDataInfo browserDataInfo = new BrowserDataInfo();
                                    browserDataInfo.setShowShareIcon(item.getIsShare());
                                    browserDataInfo.setShareTitle(item.getShareTitle());
                                    browserDataInfo.setShareImageUrl(item.getShareImage());
                                    browserDataInfo.setShareDesc(item.getShareDesc());
                                    browserDataInfo.setShareTip(item.getShareTip());
                                    browserDataInfo.setClassCode(item.getClassCode());
                                    browserDataInfo.setInfoId(item.getLinkId());
                                    Intent intent = new Intent();
                                    Logger.exi(Logger.ZYTAG, "CleanMineFragmentNew-dealListClick-328--" + item.getRealUrl());
                                    intent.putExtra("webView", item.getRealUrl());
                                    intent.putExtra("clean_browser_title", item.getSiteName());
                                    intent.putExtra("clean_data", browserDataInfo);
                                    intent.putExtra("clean_browser_company_fullname", item.getCompanyFullName());
                                    intent.putExtra("clean_browser_company_shortname", item.getCompanyShortName());
                                    intent.putExtra("clean_browser_company_tel", item.getCompanyTel());
                                    intent.putExtra("clean_web_is_support_enter_ad", item.getEnterAdClean());
                                    intent.putExtra("clean_web_is_support_back_ad", item.getQuitAdClean());
                                    intent.putExtra("supportDeeplink", true);
                                    WebH5DownloadApkInfo clean_web_download_apk_info = new WebH5DownloadApkInfo();
                                    clean_web_download_apk_info.AppName = item.getAppInfo().getAppName();
                                    clean_web_download_apk_info.AppIcon = item.getAppInfo().getAppIcon();
                                    clean_web_download_apk_info.AppSize = item.getAppInfo().getAppSize();
                                    clean_web_download_apk_info.AppVersion = item.getAppInfo().getAppVersion();
                                    clean_web_download_apk_info.AppDeveloper = item.getAppInfo().getAppDeveloper();
                                    clean_web_download_apk_info.AppUpdateTime = item.getAppInfo().getAppUpdateTime();
                                    clean_web_download_apk_info.AppPrivacyUrl = item.getAppInfo().getAppPrivacyUrl();
                                    clean_web_download_apk_info.AppPermissions = item.getAppInfo().getAppPermissions();
                                    clean_web_download_apk_info.isCompliance = item.getAppInfo().getSecondConfirmDialog() == 1;
                                    clean_web_download_apk_info.AppPackageName = item.getAppInfo().getAppPackageName();
                                    intent.putExtra("clean_web_download_apk_info", clean_web_download_apk_info);
                                    WebActionUtil.getInstance().openUrl(getActivity(), intent);
                                } else {// 跳转外部浏览器
                                    LoggerUtils.logger(TAG, "外部链接");
                                    // External links go to the phone browser, behind a compliance
                                    // dialog when getSecondConfirmDialog is 1.
                                    if (item.getAppInfo().getSecondConfirmDialog() == 1) {//根据合规二次确认版进入应用地址链接
                                        DownloadApkComplianceConfirmDialog mConfirmDialog = new DownloadApkComplianceConfirmDialog(appContext, item.getAppInfo().getAppName(), item.getAppInfo().getAppIcon(), item.getAppInfo().getAppSize(), item.getAppInfo().getAppVersion(), item.getAppInfo().getAppDeveloper(), item.getAppInfo().getAppUpdateTime(), item.getAppInfo().getAppPrivacyUrl(), item.getAppInfo().getAppPermissions(), new DownloadApkComplianceConfirmDialog.OnConfirmCallBack() {
                                            @Override
                                            public void onConfirm() {
                                                AppUtil.openUrlByPhoneBrower(getActivity(), item.getRealUrl());
                                            }

                                            @Override
                                            public void onCancel() {
                                            }
                                        });
                                        mConfirmDialog.show();
                                    } else {
                                        AppUtil.openUrlByPhoneBrower(getActivity(), item.getRealUrl());
                                    }
                                }
                            } else {//下载apk后安装
                                // For direct downloads with the compliance flag set, the dialog
                                // comes first and its confirm applies the same Wi-Fi check. The
                                // server's app name and version are passed as they are, without
                                // the fallbacks used below.
                                if (item.getAppInfo().getSecondConfirmDialog() == 1) {//根据合规二次确认版进入下载地址下载
                                    DownloadApkComplianceConfirmDialog mConfirmDialog = new DownloadApkComplianceConfirmDialog(appContext, item.getAppInfo().getAppName(), item.getAppInfo().getAppIcon(), item.getAppInfo().getAppSize(), item.getAppInfo().getAppVersion(), item.getAppInfo().getAppDeveloper(), item.getAppInfo().getAppUpdateTime(), item.getAppInfo().getAppPrivacyUrl(), item.getAppInfo().getAppPermissions(), new DownloadApkComplianceConfirmDialog.OnConfirmCallBack() {
                                        @Override
                                        public void onConfirm() {
                                            if (NetworkUtil.isWifi()) {
                                                SelfPushView selfPushView = new SelfPushView();
                                                selfPushView.startDownload(item.getRealUrl(), item.getAppInfo().getAppName(), item.getAppInfo().getAppPackageName(), item.getAppInfo().getAppIcon(), item.getAppInfo().getAppVersion(), "0", "local", "local", item.getLinkId());
                                            } else {
                                                // Built on every tap, so its listener downloads the tapped row.
                                                    downloadDialog = new DialogWithTitle(getActivity(), new DialogWithTitle.DialogListener() {
                                                        @Override
                                                        public void sure() {
                                                            SelfPushView selfPushView = new SelfPushView();
                                                            selfPushView.startDownload(item.getRealUrl(), item.getAppInfo().getAppName(), item.getAppInfo().getAppPackageName(), item.getAppInfo().getAppIcon(), item.getAppInfo().getAppVersion(), "0", "local", "local", item.getLinkId());
                                                        }

                                                        @Override
                                                        public void cancel() {
                                                            downloadDialog.dismiss();
                                                            Logger.exi(TAG, "CleanFlashPageActivity-cancel-456-- ");
                                                        }
                                                    });
                                                downloadDialog.setDialogTitle(getString(R.string.clean_download_prompt));
                                                String apk_name = String.format(getString(R.string.clean_download_content), item.getAppInfo().getAppName());
                                                downloadDialog.setDialogContent(apk_name);
                                                downloadDialog.setCancelable(false);
                                                try {
                                                    downloadDialog.show();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                                    mConfirmDialog.show();
                                } else {
                                    // Without the compliance flag, a Wi-Fi connection downloads at
                                    // once, using the name and version fallbacks.
                                    if (NetworkUtil.isWifi()) {//wifi
                                        String apkName = item.getAppInfo().getAppName();
                                        if (EmptyUtils.isEmpty(apkName)) {
                                            if (item.getRealUrl().contains(".apk")) {
                                                apkName = item.getRealUrl().substring(item.getRealUrl().lastIndexOf("/") + 1);
                                            } else {
                                                apkName = item.getRealUrl().substring(item.getRealUrl().lastIndexOf("/") + 1) + ".apk";
                                            }
                                        }
                                        String versionName = item.getAppInfo().getAppVersion();
                                        if (EmptyUtils.isEmpty(versionName)) {
                                            versionName = "1.0.0";
                                        }
                                        SelfPushView selfPushView = new SelfPushView();
                                        selfPushView.startDownload(item.getRealUrl(), apkName, item.getAppInfo().getAppPackageName(), item.getAppInfo().getAppIcon(), versionName, "1", "local", "local", item.getLinkId());
                                    } else {//非wifi
                                        // Built on every tap, so its listener downloads the tapped row.
                                            downloadDialog = new DialogWithTitle(getActivity(), new DialogWithTitle.DialogListener() {
                                                @Override
                                                public void sure() {
                                                    // The non-Wi-Fi confirm always takes the file name
                                                    // from the URL and passes 1.0.0 as the version,
                                                    // whatever the server sent.
                                                    String apkName = item.getRealUrl().contains(".apk") ? item.getRealUrl().substring(item.getRealUrl().lastIndexOf("/") + 1) : item.getRealUrl().substring(item.getRealUrl().lastIndexOf("/") + 1) + ".apk";
                                                    SelfPushView selfPushView = new SelfPushView();
                                                    selfPushView.startDownload(item.getRealUrl(), apkName, item.getAppInfo().getAppPackageName(), item.getAppInfo().getAppIcon(), "1.0.0", "1", "local", "local", item.getLinkId());
                                                }

                                                @Override
                                                public void cancel() {
                                                    downloadDialog.dismiss();
                                                    Logger.exi(TAG, "CleanFlashPageActivity-cancel-456-- ");
                                                }
                                            });
                                        downloadDialog.setDialogTitle(getString(R.string.clean_download_prompt));
                                        String apk_name = item.getAppInfo().getAppName();
                                        downloadDialog.setDialogContent(String.format(getString(R.string.clean_download_content), apk_name));
                                        downloadDialog.setCancelable(false);
                                        try {
                                            downloadDialog.show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Plain links: link type 1 opens the in-app browser with share and ad
                        // flags, and any other type opens the phone browser.
                        if (item.getLinkType() == 1) {// 内部链接
                            Logger.exi(Logger.ZYTAG, "CleanMineFragmentNew-dealListClick-318--");
                            BrowserDataInfo browserDataInfo = new BrowserDataInfo();
                            browserDataInfo.setShowShareIcon(item.getIsShare());
                            browserDataInfo.setShareTitle(item.getShareTitle());
                            browserDataInfo.setShareImageUrl(item.getShareImage());
                            browserDataInfo.setShareDesc(item.getShareDesc());
                            browserDataInfo.setShareTip(item.getShareTip());
                            browserDataInfo.setClassCode(item.getClassCode());
                            browserDataInfo.setInfoId(item.getLinkId());
                            Intent intent = new Intent();
                            Logger.exi(Logger.ZYTAG, "CleanMineFragmentNew-dealListClick-328--" + item.getRealUrl());
                            intent.putExtra("webView", item.getRealUrl());
                            intent.putExtra("clean_browser_title", item.getSiteName());
                            intent.putExtra("clean_data", browserDataInfo);
                            intent.putExtra("clean_browser_company_fullname", item.getCompanyFullName());
                            intent.putExtra("clean_browser_company_shortname", item.getCompanyShortName());
                            intent.putExtra("clean_browser_company_tel", item.getCompanyTel());
                            intent.putExtra("clean_web_is_support_enter_ad", item.getEnterAdClean());
                            intent.putExtra("clean_web_is_support_back_ad", item.getQuitAdClean());
                            intent.putExtra("supportDeeplink", true);
                            WebActionUtil.getInstance().openUrl(getActivity(), intent);
                            Logger.exi(Logger.ZYTAG, "CleanMineFragmentNew-dealListClick-335--");
                        } else {
                            AppUtil.openUrlByPhoneBrower(getActivity(), item.getRealUrl());
                        }
                    }
                }
                // Sends click statistics for every row handled in this branch, using the row
                // position as the location name.
                HttpClientController.sendStatistics("location_" + position, item.getSiteName(), item.getRealUrl(), item.getClassCode(), 5, item.getLinkType() + "", 0);
                needHandleInterstitialAd = true;
            }
        }
        // An interstitial check runs for handled rows whose ad show type is 1, unless the user is
        // a member; memberManager is set in initData.
        if (needHandleInterstitialAd && item.getAdShowType() == 1&&!memberManager.isMemberShip()) {
            CleanInterstitialAdShowUtil.getInstance().checkAdLogic(getActivity(), "clean_alllocation_screenad", item.getAdShowTime());
        }
        // The red point drops by one only on a button row's first tap of a day. Example: with
        // lastClickDay 100 and today 101, a count of 3 becomes 2 and the day is stamped 101, so a
        // second tap today leaves the count alone.
        if (TimeUtil.getTimeByDay() > item.getLastClickDay() && item.getBtnType() != 0) {
            redPointCount--;
            EventBus.getDefault().post(new CleanEventBusEntity("change_mine_tab_red_point"));
        }
        item.setLastClickDay(TimeUtil.getTimeByDay());
        // Message what 2 rebinds the rows so the tapped row shows its new click day.
        if (handler != null) {
            handler.sendEmptyMessage(refreshMsgWhat);
        }
        CleanMineFragmentDataUtil mineDataUtil = new CleanMineFragmentDataUtil();
        mineDataUtil.restoreInfoAfterDataChange(mineAdapter.getData());

    }
    /**
     * Static, so every instance in the process shares one count; handleUrlListInfo recounts it and
     * dealListClick lowers it.
     */
    public static int redPointCount = 0;

    /**
     * Scrolls to the adapter's last position; the first list message calls it after a UI mode
     * switch.
     */
    public void scrollToBottom(){
        layoutManager.scrollToPosition(mineAdapter.getItemCount() - 1);
    }

    /**
     * The lists are equal only when both are non-empty, the same size and equal at each index by
     * ApkListBean.equals. A null or empty list on either side, or any exception, counts as
     * different, so the first load into an empty apkList always replaces it.
     */
    private boolean isSameList(List<CleanNewMineUrlListInfo.ApkListBean> list1, List<CleanNewMineUrlListInfo.ApkListBean> list2) {
        try {
            if (list1 != null && list1.size() > 0 && list2 != null && list2.size() > 0) {
                if (list1.size() != list2.size()) {
                    return false;
                }
                for (int i = 0; i < list1.size(); i++) {
                    if (!list1.get(i).equals(list2.get(i))) {
                        Logger.exi(Logger.ZYTAG, "CleanMineFragmentNew-isSameList-1742-");
                        return false;
                    }
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            Logger.exi(Logger.ZYTAG, "CleanMineFragmentNew-isSameList-1739-", "data_contrast_error_refresh_all_list");
            return false;
        }
        return true;
    }

    /**
     * Shown in initView when both red-packet switches are on; isAdFullyVisible checks its
     * visibility before measuring.
     */
    private RelativeLayout redPacketLayout;
    private boolean isRedPacketExposed;
    /**
     * Member FAQ and agreement rows; MineMemberTopListener shows them only for members.
     */
    private LinearLayout memberProblemLayout;
    private LinearLayout memberAgreementLayout;
}
