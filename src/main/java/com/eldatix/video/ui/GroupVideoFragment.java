/*
 * Hosts a swipeable row of PlayVideoFragment pages, one per tab entry, under a strip of tab titles
 * that show a red dot for tabs with a badge the user has not opened yet. Tabs come from the
 * arguments or from VideoApi.getVideoColum filtered by videoTabGroup; buildPages, setupViewPager
 * and setupIndicator turn them into pages and store the last viewed tab and the seen tab ids in
 * preferences. Visibility is forwarded to the current page through isUserVisibleHint, and
 * VisibleHandler retries it every 100 ms while init is unfinished or no pages exist. When
 * setComeFrom has set the unlock marker before initView runs, the page also runs a 15 second watch
 * countdown mixed with interstitial ads. In that mode, adShowing, videoPlayed, the persuade dialog
 * and countDownMillis decide whether playback and the countdown may run, and onBackPressed chooses
 * between the dialog, a closing interstitial and reporting the result.
 */
package com.eldatix.video.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.seldeno.next.common.commonwidget.indicator.CommonNavigator;
import com.seldeno.next.common.commonwidget.indicator.LinePagerIndicator;
import com.seldeno.next.common.commonwidget.indicator.MagicIndicator;
import com.seldeno.next.common.commonwidget.indicator.SimplePagerTitleView;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eldatix.clean.adapter.FragmentPagerAdapter;
import com.eldatix.clean.adhelper.InterstitialController;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.SCEntryReportUtils;
import com.eldatix.clean.view.CountdownPercentView;
import com.eldatix.clean.view.UnlockPersuadeDialog;
import com.eldatix.toutiao.R;
import com.eldatix.video.http.responseBean.GetDiscoverColumnResponseBean;
import com.eldatix.video.http.responseBean.GetVideoListResponseBean;
import com.eldatix.video.myView.BoldPagerTitleView;
import com.eldatix.video.myView.SlideGuideView;
import com.eldatix.video.tools.VideoTabGroup;

import de.greenrobot.event.EventBus;

import com.eldatix.video.event.VideoShowEvent;
import com.eldatix.video.util.TaskHandler;

import com.eldatix.video.util.PreferenceStore;
import com.eldatix.video.util.DensityUtil;
import com.eldatix.video.util.StringUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.seldeno.next.common.commonwidget.indicator.CommonNavigatorAdapter;
import com.seldeno.next.common.commonwidget.indicator.IPagerIndicator;
import com.seldeno.next.common.commonwidget.indicator.IPagerTitleView;
import com.seldeno.next.common.commonwidget.indicator.ViewPagerHelper;

import com.eldatix.clean.ad.VideoUnlockManager;

import com.eldatix.video.report.StatisticsAgent;

import com.eldatix.video.player.ExoPlayerManager;

import com.eldatix.video.http.VideoApi;

import com.eldatix.clean.adhelper.AdRequestListener;

/**
 * Lifecycle hooks come from BaseFragment, and View.OnClickListener is used only for the retry
 * button of the failure view.
 */
public class GroupVideoFragment extends BaseFragment implements View.OnClickListener {
    private static String ARG_TAB_LIST = "tabList";
    private static String ARG_SHOW_LEFT_PADDING = "tab_show_left_padding";
    private static final String ARG_FROM_TAB_ENABLE = "fromTabEnable";
    /**
     * The `what` code for the delayed visibility retry posted by sendVisibleMessage and handled by
     * VisibleHandler.
     */
    public static final int MSG_SHOW_VISIBLE = 0x1;

    private List<GetDiscoverColumnResponseBean.DataBean> tabList;
    private ViewPager viewPager;
    private MagicIndicator indicatorView;
    private FrameLayout indicatorGroupLayout;
    private View loadingView;
    private View emptyView;
    private View failView;
    private View retryView;
    private FragmentManager childFragmentManager;
    /**
     * Holds one PlayVideoFragment per tab, in tabList order, so a ViewPager position,
     * currentPosition and an index here all refer to the same page. It stays empty until
     * buildPages runs, and isUserVisibleHint uses that emptiness to decide whether to defer.
     */
    private final ArrayList<Fragment> pageFragments = new ArrayList<>();
    /**
     * Index of the page that receives visibility and touch forwarding. Only onPageSelected changes
     * it.
     */
    private int currentPosition = 0;
    /**
     * Tab id read from clean_last_look_video_tab, or -1 when none is stored. It preselects a page
     * in setupIndicator and marks that tab as seen in isShowRedPoint.
     */
    private int lastLookTabId = -1;

    private boolean showLeftPadding = true;
    private boolean fromTabEnable;
    private String sourceType;
    private String videoType;
    private String pageTitle;
    private String videoTabGroup;
    private String enterPosition;
    /**
     * Once set by videoPlayed(), lifecycle and ad handlers pause or resume the shared ExoPlayer
     * directly instead of toggling the page's visibility.
     */
    private boolean videoPlayed;

    private String unlockFunction;
    private String comeFrom;
    private String finishPageTag;
    private TextView countDownText;
    private UnlockPersuadeDialog persuadeDialog;
    /**
     * Set true on an EXPOSURE event and false on FAIL or CLOSE in setIsInterstitialShow. While
     * true, startCountDown, onResume and onBackPressed do nothing.
     */
    public boolean adShowing;
    private CountdownPercentView countDownView;
    /**
     * Becomes true only in the timer's onFinish, and each onTick sets it back to false. It decides
     * whether back presses show the persuade dialog or go to handleBackInterstitial.
     */
    private boolean unlockSuccess;
    private AdCallback adCallback;
    private ViewGroup unlockContainer;
    /**
     * Remaining countdown time in ms. It is reset to COUNT_DOWN_TOTAL in the layout listener,
     * updated on every tick and set to 0 on finish, so a finished countdown is never restarted.
     */
    private long countDownMillis;
    private CountDownTimer countDownTimer;
    /**
     * Countdown length of 15000 ms, counted in 1000 ms ticks.
     */
    private static final long COUNT_DOWN_TOTAL = 15 * 1000L;
    private static final long COUNT_DOWN_INTERVAL = 1000L;
    private CommonNavigator navigator;
    /**
     * Ids of tabs the user has already seen, stored as JSON under the tab-list key plus
     * videoTabGroup, so each tab group keeps its own set. A tab whose id is missing here and that
     * has a badge gets a red dot.
     */
    private Set<Integer> tabIdSet;
    private float touchStartY;
    private VisibleHandler handler;
    private Disposable columnDisposable;

    /**
     * Builds an instance for entry points other than the home tab. The tab list is optional; when
     * it is null, beforeInit fetches the columns itself. fromTabEnable is false, so onResume
     * forwards visibility to the current page.
     */
    public static GroupVideoFragment newInstance(ArrayList<GetDiscoverColumnResponseBean.DataBean> tabList, String sourceType, String videoType, String pageTitle, String videoTabGroup, String enterPosition, String finishPageTag) {
        final GroupVideoFragment fragment = new GroupVideoFragment();
        final Bundle args = new Bundle();
        if (tabList != null) {
            args.putSerializable(ARG_TAB_LIST, tabList);
        }
        args.putString("sourceType", sourceType);
        args.putString("videoType", videoType);
        args.putString("pageTitle", pageTitle);
        // The value is a boxed Boolean, so the getBoolean call in beforeInit reads it back even
        // though it is put as a Serializable.
        args.putSerializable(ARG_SHOW_LEFT_PADDING, true);
        args.putString("videoTabGroup", videoTabGroup);
        args.putString("enterPosition", enterPosition);
        args.putBoolean(ARG_FROM_TAB_ENABLE, false);
        args.putString("key_finish_page_tag", finishPageTag);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 首页视频tab使用
     */
    public static GroupVideoFragment newInstance() {
        // Builds the home tab instance. It puts no tab list in the arguments, so beforeInit loads
        // the columns from the network. fromTabEnable is true, so onResume leaves visibility to
        // onVisible and onInvisible.
        final GroupVideoFragment fragment = new GroupVideoFragment();
        final Bundle args = new Bundle();
        args.putSerializable(ARG_SHOW_LEFT_PADDING, false);
        args.putString("sourceType", "短视频tab");
        args.putString("videoType", "竖版视频");
        args.putString("pageTitle", "短视频tab");
        args.putString("videoTabGroup", VideoTabGroup.IMMERSION_VIDEO.getValue());
        args.putString("key_finish_page_tag", "main_tab_video_page");

        args.putBoolean(ARG_FROM_TAB_ENABLE, true);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Forwards the host's visibility change to whichever page is current, or defers it if no pages
     * exist yet.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        isUserVisibleHint(true);
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        isUserVisibleHint(false);

    }
    /**
     * After a video has played, only the shared player is paused, so onResume can continue it with
     * play(). Before that, the page is hidden instead. The countdown is stopped in both cases so
     * it does not run in the background.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (videoPlayed) {
            ExoPlayerManager.getExoPlayerManage().pause();
        } else {
            isUserVisibleHint(false);
        }
        stopCountDown();
    }

    /**
     * Does nothing outside unlock mode or when no timer exists. countDownMillis is kept, so a
     * later startCountDown resumes from the time that was left rather than from 15 s.
     */
    private void stopCountDown(){
        if (countDownTimer != null && isComeFromHowtoUnlockDialog()) {
            if (countDownView != null) {
                countDownView.pausePercentAmin();
            }
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Builds the title strip. The adapter reads tabList on every call, so it must only be set
     * after tabList holds the final tabs.
     */
    private void initNavigator() {
        navigator = new CommonNavigator(getContext());
        CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabList.size();
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public IPagerTitleView getTitleView(Context context, final int index) {
                final BoldPagerTitleView titleView = new BoldPagerTitleView(context);
                titleView.setText(tabList.get(index).getTabName());
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                titleView.setShadowLayer(4,0,0,AppUtil.getColor(R.color.color_4d000000));
                // isShowRedPoint is not only a query: it may add this tab to tabIdSet and persist
                // the set while the strip is being built.
                titleView.setShowRedPoint(isShowRedPoint(tabList.get(index), index));
                titleView.setPadding(DensityUtil.dip2px(12), 0, DensityUtil.dip2px(12), 0);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap selects the page, clears its dot and persists the tab as seen, so
                        // the dot stays off after a restart.
                        viewPager.setCurrentItem(index);
                        titleView.setShowRedPoint(false);
                        tabIdSet.add(tabList.get(index).getTabId());
                        PrefsCleanUtil.getInstance().putString("clean_video_local_vertical_tab_list" + videoTabGroup, new Gson().toJson(tabIdSet));
                    }
                });
                titleView.setTextColor(AppUtil.getColor(R.color.common_white));
                return titleView;
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(DensityUtil.dip2px(27));
                indicator.setLineHeight(DensityUtil.dip2px(2));
                indicator.setColors(AppUtil.getColor(R.color.common_white));
                indicator.setPadding(0, 6, 0, 0);
                return indicator;

            }


        };
        navigator.setAdapter(commonNavigatorAdapter);
        indicatorView.setNavigator(navigator);
    }


    /**
     * Any pending retry is cancelled first, so only the latest hint survives. Before initData
     * finishes, the hint is posted again after 100 ms, and VisibleHandler feeds it back here; this
     * loops until initDone is true. After init, only a true hint is forwarded here, and a false
     * hint is dropped.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (handler == null) {
            handler = new VisibleHandler(this);
        }
        removeVisibleMessage();
        if (initDone) {
            if (isVisibleToUser) {
                isUserVisibleHint(true);
            }
        } else {
            sendVisibleMessage(isVisibleToUser);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_group_video;
    }

    /**
     * videoTabGroup must be defaulted before the seen-set preference key is built and before
     * loadVideoColumns filters by it. Otherwise the key and the filter would both use a null
     * group.
     */
    @Override
    public void beforeInit() {
        super.beforeInit();
        lastLookTabId = PreferenceStore.getInstance().getInt("clean_last_look_video_tab", -1);
        if (getArguments() != null) {
            sourceType = getArguments().getString("sourceType");
            videoType = getArguments().getString("videoType");
            pageTitle = getArguments().getString("pageTitle");
            showLeftPadding = getArguments().getBoolean(ARG_SHOW_LEFT_PADDING, true);
            tabList = (ArrayList) getArguments().getSerializable(ARG_TAB_LIST);
            videoTabGroup = getArguments().getString("videoTabGroup");
            enterPosition = getArguments().getString("enterPosition");
            fromTabEnable = getArguments().getBoolean(ARG_FROM_TAB_ENABLE);
            finishPageTag = getArguments().getString("key_finish_page_tag");
        }

        if (TextUtils.isEmpty(videoTabGroup)) {
            videoTabGroup = VideoTabGroup.IMMERSION_VIDEO.getValue();
        }
        String stringSet = PrefsCleanUtil.getInstance().getString("clean_video_local_vertical_tab_list" + videoTabGroup);
        if (StringUtils.isEmpty(stringSet)) {
            tabIdSet = new HashSet<>();
        } else {
            // A TypeToken keeps the generic element type, so Gson builds a set of Integer. Without
            // it, Gson would parse the JSON numbers as Double, and the id comparisons in
            // isShowRedPoint would fail.
            Type type = new TypeToken<Set<Integer>>() {
            }.getType();
            tabIdSet = new Gson().fromJson(stringSet, type);
        }

        //未传入tab列表时主动加载数据
        if (StringUtils.isEmpty(tabList)) {
            loadVideoColumns();
        }
        // Requires videoTabGroup to be non-null, which the defaulting step above guarantees.
        unlockingGroup = videoTabGroup.equals(VideoTabGroup.UNLOCKING_VIDEO.getValue());


    }

    private boolean unlockingGroup;
    /**
     * Registers for VideoShowEvent, which onDestroy unregisters. With tabs from the arguments, the
     * pages are built immediately. Setting initDone last ends the deferral loop in
     * setUserVisibleHint.
     */
    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        childFragmentManager = getChildFragmentManager();
        if (!StringUtils.isEmpty(tabList)) {
            buildPages();
            loadingView.setVisibility(View.GONE);
        };
        initDone = true;
    }

    /**
     * Marks the last viewed tab as seen, and also the first tab when nothing has been seen yet,
     * then shows a dot only for badged tabs missing from the set. Example: with an empty set, the
     * tab at position 0 (id 7) is added and gets no dot. The set is now non-empty, so a badged tab
     * at position 1 (id 9) is not in it and gets a dot.
     */
    private boolean isShowRedPoint(GetDiscoverColumnResponseBean.DataBean tab, int position) {
        if (lastLookTabId == tab.getTabId() || (StringUtils.isEmpty(tabIdSet) && position == 0)) {
            tabIdSet.add(tab.getTabId());
            PrefsCleanUtil.getInstance().putString("clean_video_local_vertical_tab_list" + videoTabGroup, new Gson().toJson(tabIdSet));
        }
        boolean hasId = false;
        for (Integer integer : tabIdSet) {
            if (integer.intValue() == tab.getTabId()) {
                hasId = true;
                break;
            }
        }
        boolean needRed = !hasId && tab.hasBadge();
        return needRed;
    }

    @Override
    public void refresh() {
    }

    /**
     * Outside unlock mode this returns true at once. In unlock mode it returns false while an ad
     * is up. Before unlock success it pauses, stops the countdown, shows the persuade dialog and
     * returns false. After success, handleBackInterstitial decides the result.
     */
    @Override
    public boolean onBackPressed() {
        isComeFromHowtoUnlockDialog();
        if (!isComeFromHowtoUnlockDialog()) {
            return true;
        }

        if (adShowing) {
            return false;
        }

        if (unlockSuccess) {
            return handleBackInterstitial();
        } else {
            ExoPlayerManager.getExoPlayerManage().pause();
            stopCountDown();
            showDialog();
            return false;
        }
    }

    /**
     * The unlock views are only looked up when comeFrom was set before this runs. adCallback is
     * created before showUnlockAdOnEntry because every ad call passes it.
     */
    @Override
    public void initView() {
        viewPager = obtainView(R.id.vp_group);
        indicatorView = obtainView(R.id.indicator_group);
        indicatorGroupLayout = obtainView(R.id.indicator_group_layout);
        loadingView = obtainView(com.seldeno.next.R.id.loading_view);
        emptyView = obtainView(R.id.empty_view);
        failView = obtainView(R.id.fail_view);
        retryView = obtainView(R.id.tv_retry);

        if (isComeFromHowtoUnlockDialog()) {
            countDownView = obtainView(R.id.howto_video_unlock_progress);
            if (countDownView != null) {
                countDownView.setImageResource(R.drawable.shape_ring_white_thickness_2dp);
                countDownView.setPercent(100);
            }
            unlockContainer = obtainView(R.id.rl_howto_video_unlock_container);
            countDownText = obtainView(R.id.tv_howto_video_unlock_count_down);
            AppUtil.setViewGoneOrNotStateWhenNonNull(unlockContainer, true);

            adCallback = new AdCallback();
            showUnlockAdOnEntry();
        }
        // Runs once after the first layout, because the unlock container's Y and height are only
        // known after measuring. In unlock mode the strip's top margin is the container's bottom
        // plus 15 dp: at density 3, with Y 100 px and height 60 px, that is 100 + 60 + 45 = 205
        // px. The same pass resets the countdown to 15 s.
        indicatorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (indicatorView == null) {
                    return;
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getContext(), 40));
                int marginLeft;
                int marginTop;
                int marginRight;
                if (isComeFromHowtoUnlockDialog()) {
                    marginLeft = DensityUtil.dp2px(getContext(), 30);
                    marginTop = (int) unlockContainer.getY() + unlockContainer.getHeight() + DensityUtil.dp2px(getContext(), 15);
                    marginRight = DensityUtil.dp2px(getContext(), 30);
                    resetCountDown();
                } else {
                    marginLeft = DensityUtil.dp2px(getContext(), 30);
                    marginTop = DensityUtil.dp2px(getContext(), 38);
                    marginRight = DensityUtil.dp2px(getContext(), 30);
                }
                params.setMargins(marginLeft, marginTop, marginRight, 0);
                indicatorView.setLayoutParams(params);
                indicatorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        retryView.setOnClickListener(this);
        TextView infoView = obtainView(R.id.tv_info);
        infoView.setTextColor(AppUtil.getColor(R.color.gray_text_color));
    }

    @Override
    public void lazyLoad() {
    }

    /**
     * In unlock mode, nothing resumes while an ad or the persuade dialog is showing. If a video
     * had played, both the player and the countdown continue from the remaining time; otherwise
     * the page is only shown. Outside unlock mode, only the non-home instance forwards visibility
     * here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isComeFromHowtoUnlockDialog()) {
            if (adShowing) {
                return;
            }

            if (persuadeDialog != null && persuadeDialog.isShowing()) {
                return;
            }
            if (videoPlayed) {
                ExoPlayerManager.getExoPlayerManage().play();
                startCountDown();
            } else {
                isUserVisibleHint(true);
            }
        } else if (!fromTabEnable) {
            isUserVisibleHint(true);
        }
    }

    private void removeVisibleMessage() {
        if (handler != null) {
            handler.removeMessages(MSG_SHOW_VISIBLE);
        }
    }

    /**
     * The boxed Boolean in obj is cast back in VisibleHandler. The 100 ms delay sets the pace of
     * the retry loop.
     */
    private void sendVisibleMessage(boolean visible) {
        if (handler == null) {
            handler = new VisibleHandler(this);
        }
        Message message = new Message();
        message.what = MSG_SHOW_VISIBLE;
        message.obj = visible;
        handler.sendMessageDelayed(message, 100);
    }

    /**
     * Retry path: the failure and empty views are cleared and the loading view is shown before the
     * same request is sent again.
     */
    private void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        failView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        loadVideoColumns();
    }

    /**
     * Keeps only the entries whose tab group equals videoTabGroup. Example: 5 entries, 3 of them
     * in this group, give 3 pages. A successful response with no data, or with no entries for this
     * group, shows the empty view. A failed response or an error shows the failure view. The
     * loading view is hidden only after the pages are built.
     */
    private void loadVideoColumns() {
        VideoApi.getVideoColum(new Observer<GetDiscoverColumnResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                columnDisposable = d;
            }

            @Override
            public void onNext(GetDiscoverColumnResponseBean getDiscoverColumnResponseBean) {
                if (getDiscoverColumnResponseBean.isSuccess()) {
                    if (getDiscoverColumnResponseBean.getData() == null || getDiscoverColumnResponseBean.getData().isEmpty()) {
                        showEmptyView();
                        return;
                    }
                    List<GetDiscoverColumnResponseBean.DataBean> data = new ArrayList<>();
                    for (GetDiscoverColumnResponseBean.DataBean dataBean : getDiscoverColumnResponseBean.getData()) {
                        if (dataBean.getTabGroup().equals(videoTabGroup)) {
                            data.add(dataBean);
                        }
                    }
                    if (data.size() == 0) {
                        showEmptyView();
                        return;
                    }
                    tabList = data;

                    buildPages();
                    loadingView.setVisibility(View.GONE);
                } else {
                    failView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                failView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The status bar is recolored only when immersionBar is set; the empty view is shown either
     * way.
     */
    private void showEmptyView() {
        if (immersionBar != null) {
            immersionBar.statusBarColor(R.color.color_white)
                    .statusBarDarkFont(true, 0.2f).init();
        }
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Appends one page per tab. Only the first page receives outBean, so setOutBean has to be
     * called before this runs. With a single tab the strip is set to INVISIBLE, which keeps its
     * space in the layout.
     */
    private void buildPages() {
        for (int i = 0; i < tabList.size(); i++) {
            if (i == 0) {
                PlayVideoFragment playVideoFragment = PlayVideoFragment.newInstance(tabList.get(i), sourceType, videoType, pageTitle, finishPageTag);
                playVideoFragment.setOutBean(outBean);
                pageFragments.add(playVideoFragment);
            } else {
                pageFragments.add(PlayVideoFragment.newInstance(tabList.get(i), sourceType, videoType, pageTitle, finishPageTag));
            }
        }
        setupViewPager();

        if (tabList.size() > 1) {
            setupIndicator();
        } else {
            indicatorView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * One offscreen page is kept on each side of the current one.
     */
    private void setupViewPager() {
        viewPager.setAdapter(new FragmentPagerAdapter(childFragmentManager, pageFragments));
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onPageSelected(int position) {
                // The old page must be hidden before currentPosition changes, because
                // isUserVisibleHint always targets pageFragments.get(currentPosition). The new
                // page is shown after the change.
                if (currentPosition != position) {
                    isUserVisibleHint(false);
                    currentPosition = position;
                    isUserVisibleHint(true);

                    if (position < tabList.size()) {
                        PreferenceStore.getInstance().applyInt("clean_last_look_video_tab", tabList.get(position).getTabId());
                    }
                }
                if (navigator != null) {
                    SimplePagerTitleView pagerTitleView = (SimplePagerTitleView) navigator.getPagerTitleView(position);
                    pagerTitleView.setShowRedPoint(false);
                }
                // Every selection, including the one made by setupIndicator, marks the tab as seen
                // and persists the set.
                tabIdSet.add(tabList.get(position).getTabId());
                PrefsCleanUtil.getInstance().putString("clean_video_local_vertical_tab_list" +
                        videoTabGroup, new Gson().toJson(tabIdSet));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * With more than 4 tabs the strip gets a 40 dp left margin and no end margin. The home
     * instance and unlock mode drop the start margin and the container padding.
     */
    private void setupIndicator() {
        indicatorView.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams params = (FrameLayout.LayoutParams) indicatorView.getLayoutParams();

        if (tabList.size() > 4) {
            params.leftMargin = DensityUtil.dip2px(40);
            params.setMarginEnd(0);
        }
        if (!showLeftPadding || isComeFromHowtoUnlockDialog()) {
            params.setMarginStart(0);
            indicatorGroupLayout.setPadding(0, 0, 0, 0);
            indicatorGroupLayout.requestLayout();
        }
        indicatorView.setLayoutParams(params);

        // The strip is bound before the last viewed tab is selected, so its indicator follows that
        // jump. setCurrentItem also fires onPageSelected, which moves visibility and stores the
        // tab. If no tab id matches, page 0 stays selected.
        initNavigator();
        ViewPagerHelper.bind(indicatorView, viewPager);

        for (int i = 0; i < tabList.size(); i++) {
            GetDiscoverColumnResponseBean.DataBean dataBean = tabList.get(i);
            if (lastLookTabId == dataBean.getTabId()) {
                viewPager.setCurrentItem(i);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_retry) {
            showLoadingView();
        }
    }

    private GetVideoListResponseBean.VideoBean outBean;


    public void setOutBean(GetVideoListResponseBean.VideoBean outBean) {
        this.outBean = outBean;
    }

    /**
     * When no pages exist yet, the hint is retried 100 ms later through setUserVisibleHint. A true
     * hint keeps retrying until buildPages has filled pageFragments.
     */
    public void isUserVisibleHint(boolean show) {
        if (pageFragments.size() > 0) {
            PlayVideoFragment playVideoFragment = (PlayVideoFragment) pageFragments.get(currentPosition);
            playVideoFragment.isUserVisibleHint(show);
        } else {
            sendVisibleMessage(show);
        }
    }

    /**
     * @return 是否由解锁弹窗进入
     */
    public boolean isComeFromHowtoUnlockDialog() {
        return TextUtils.equals(comeFrom, "haotu_positivead");
    }

    /**
     * The EventBus "MainThread" method name makes delivery happen on the main thread. Only message
     * id 1 shows the guide.
     */
    public void onEventMainThread(VideoShowEvent event) {
        if (event.getMsgID() == 1) {
            showSlideGuide();
        }
    }

    /**
     * The guide appears only while clean_small_video_guide_show is true, which is its default. An
     * upward swipe of more than 50 px hides it for good: a down at y 800 and an up at y 720 give
     * 80. The auto-hide after 2000 ms has the same effect. Each touch is still forwarded to the
     * current page, so the guide does not block swiping.
     */
    private void showSlideGuide() {
        if (PreferenceStore.getInstance().getBoolean("clean_small_video_guide_show", true)) {
            ViewStub vsGuide = obtainView(R.id.vs_guide);
            if (vsGuide != null) {
                View inflate = vsGuide.inflate();
                SlideGuideView slideGuide = inflate.findViewById(R.id.slide_guide);
                slideGuide.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            touchStartY = event.getY();
                        }
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (touchStartY - event.getY() > 50) {
                                slideGuide.setVisibility(View.INVISIBLE);
                                slideGuide.clear();
                                PreferenceStore.getInstance().putBoolean("clean_small_video_guide_show", false);
                            }
                        }
                        transmitTouchEvent(event);
                        return true;
                    }
                });
                slideGuide.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        slideGuide.setVisibility(View.INVISIBLE);
                        slideGuide.clear();
                        PreferenceStore.getInstance().putBoolean("clean_small_video_guide_show", false);
                    }
                }, 2000);
            }
        } else {
            PreferenceStore.getInstance().putBoolean("clean_small_video_guide_show", false);
        }
    }


    /**
     * 入口页显示插屏
     */
    private void showUnlockAdOnEntry() {
        InterstitialController interstitialController = InterstitialController.getInstance();
        if (interstitialController.isInterstitialAvailable("clean_unlock_video_pageinto_cpad")) {
            if (interstitialController.isInterstitialCacheSuccess("clean_unlock_video_pageinto_cpad")) {
                interstitialController.showInterstitial("clean_unlock_video_pageinto_cpad", getActivity(), adCallback);
            } else {
                if (interstitialController.isInterstitialCacheSuccess("clean_unlock_video_pageinto_cpad_spare1")) {
                    showSpareInterstitial();
                } else {
                    interstitialController.requestInterstitial("clean_unlock_video_pageinto_cpad", getActivity(), adCallback);
                }
            }
        } else {
            showSpareInterstitial();
        }
    }

    /**
     * Does nothing when the spare ad is unavailable.
     */
    private void showSpareInterstitial() {
        InterstitialController interstitialController = InterstitialController.getInstance();
        if (interstitialController.isInterstitialAvailable("clean_unlock_video_pageinto_cpad_spare1")) {
            if (interstitialController.isInterstitialCacheSuccess("clean_unlock_video_pageinto_cpad_spare1")) {
                interstitialController.showInterstitial("clean_unlock_video_pageinto_cpad_spare1", getActivity(), adCallback);
            } else {
                interstitialController.requestInterstitial("clean_unlock_video_pageinto_cpad_spare1", getActivity(), adCallback);
            }
        }
    }

    /**
     * Shows the closing ad if it is cached, or requests it otherwise. The availability check is
     * done by the caller, handleBackInterstitial.
     */
    private void showBackInterstitial() {
        InterstitialController interstitialController = InterstitialController.getInstance();
        if (interstitialController.isInterstitialCacheSuccess("clean_unlock_video_pageback_cpad")) {
            interstitialController.showInterstitial("clean_unlock_video_pageback_cpad", getActivity(), adCallback);
        } else {
            interstitialController.requestInterstitial("clean_unlock_video_pageback_cpad", getActivity(), adCallback);
        }
    }

    /**
     * A success without a config or detail is treated as a failure. onFail(null) gives an empty
     * code, so no fallback follows. Only a failed primary entry ad falls back to the spare ad.
     */
    private class AdCallback implements AdRequestListener {
        @Override
        public void onSuccess(AdConfigBaseInfo adConfig) {
            if (adConfig != null && adConfig.getDetail() != null) {
                final String adsCode = adConfig.getDetail().getAdsCode();
                showUnlockInterstitial(adConfig);
            } else {
                onFail(null);
            }
        }

        @Override
        public void onFail(AdConfigBaseInfo adConfig) {
            String adsCode = "";
            if (adConfig != null && adConfig.getDetail() != null) {
                adsCode = adConfig.getDetail().getAdsCode();
            }
            if (TextUtils.equals("clean_unlock_video_pageinto_cpad", adsCode)) {
                showSpareInterstitial();
            }
        }

        @Override
        public void onClick(AdConfigBaseInfo adConfig) {

        }

        @Override
        public void onExpose(AdConfigBaseInfo adConfig) {
        }

        @Override
        public void onAdClose(AdConfigBaseInfo adConfig) {

        }
    }

    /**
     * A loaded spare ad is dropped while the player is playing. A loaded closing ad is not shown
     * here; it stays cached for handleBackInterstitial to show. Any other code is shown at once.
     */
    private void showUnlockInterstitial(@NonNull AdConfigBaseInfo adConfig) {
        final String adsCode = adConfig.getDetail().getAdsCode();
        InterstitialController interstitialController = InterstitialController.getInstance();
        if (TextUtils.equals("clean_unlock_video_pageinto_cpad_spare1", adsCode)) {
            if (ExoPlayerManager.getExoPlayerManage().isPlaying()) {
                return;
            }
        } else if (TextUtils.equals("clean_unlock_video_pageback_cpad", adsCode)) {
            return;
        }
        interstitialController.showInterstitial(adsCode, getActivity(), adCallback);
    }

    /**
     * adShowing is updated before dispatch, so the handlers below already see the new state. Event
     * types other than these three are ignored.
     */
    public void setIsInterstitialShow(String adCode, InterstitialController.AdEventType code) {
        switch (code) {
            case FAIL:
                adShowing = false;
                onInterstitialFailed(adCode);
                break;
            case EXPOSURE:
                adShowing = true;
                onInterstitialExposed(adCode);
                break;
            case CLOSE:
                adShowing = false;
                onInterstitialClosed(adCode);
                break;
        }
    }

    /**
     * Once set, the closing ad is neither cached nor shown, and a failed closing ad no longer ends
     * the page.
     */
    public void drawAdPlayed() {
        adPlayed = true;
    }

    /**
     * If the player is stopped, it is started again; otherwise the current page is made visible
     * again.
     */
    public void drawAdError() {
        if (!ExoPlayerManager.getExoPlayerManage().isPlaying()) {
            ExoPlayerManager.getExoPlayerManage().play();
        } else {
            isUserVisibleHint(true);
        }
    }

    /**
     * adShowing is already false here, so startCountDown is not blocked. After the closing ad, the
     * countdown is not restarted.
     */
    private void onInterstitialClosed(String adCode) {
        if (videoPlayed) {
            ExoPlayerManager.getExoPlayerManage().play();
        } else {
            isUserVisibleHint(true);
        }

        if (TextUtils.equals("clean_unlock_video_pageback_cpad", adCode)) {
            return;
        }
        startCountDown();
    }

    /**
     * @param adCode 当前展示的插屏code
     */
    private void onInterstitialExposed(String adCode) {
        dismissPersuadeDialog();
        ExoPlayerManager exoPlayerManage = ExoPlayerManager.getExoPlayerManage();
        if (videoPlayed) {
            exoPlayerManage.pause();
        } else {
            isUserVisibleHint(false);
        }
        stopCountDown();
        if (TextUtils.equals("clean_unlock_video_pageinto_cpad", adCode)
                || TextUtils.equals("clean_unlock_video_pageinto_cpad_spare1", adCode)) {
            spareAdNeeded = true;
        }
    }

    /**
     * A failed primary ad falls back to the spare. After unlock success, a failed closing or spare
     * ad with no draw ad played triggers the activity's back press. Otherwise, a failed entry ad
     * clears spareAdNeeded.
     */
    private void onInterstitialFailed(String adCode) {
        if (TextUtils.equals("clean_unlock_video_pageinto_cpad", adCode)) {
            showSpareInterstitial();
        } else if (unlockSuccess
                && (TextUtils.equals("clean_unlock_video_pageback_cpad", adCode) || TextUtils.equals("clean_unlock_video_pageinto_cpad_spare1", adCode))
                && !adPlayed) {
            // 解锁成功后，返回时触发的插屏失败则直接退出
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        } else if (TextUtils.equals("clean_unlock_video_pageinto_cpad_spare1", adCode) || TextUtils.equals("clean_unlock_video_pageinto_cpad", adCode)) {
            spareAdNeeded = false;
        }
    }

    /**
     * Any previous dialog is dismissed first, so at most one dialog is referenced at a time.
     */
    public void showDialog() {
        dismissPersuadeDialog();
        persuadeDialog = new UnlockPersuadeDialog(getContext(), type -> onPersuadeButtonClick(type));
        persuadeDialog.setFunction(unlockFunction);
        persuadeDialog.show();
        SCEntryReportUtils.reportWindowExposure("解锁好兔竖版视频挽留弹窗", "解锁好兔竖版视频", "");
        StatisticsAgent.onEvent("clean_haotu_positivead_retain_show");
    }

    public void dismissPersuadeDialog() {
        if (persuadeDialog != null) {
            persuadeDialog.dismiss();
            persuadeDialog = null;
        }
    }

    /**
     * The POSITIVE button stops the countdown, hides the page, removes all three ad codes,
     * finishes the activity and reports a failed unlock. The other button resumes playback and
     * restarts the countdown from the remaining time. Both paths report the click with a label
     * chosen by the button type.
     */
    private void onPersuadeButtonClick(UnlockPersuadeDialog.ButtonType type) {
        if (type == UnlockPersuadeDialog.ButtonType.POSITIVE) {
            stopCountDown();
            isUserVisibleHint(false);
            InterstitialController interstitialController = InterstitialController.getInstance();
            interstitialController.remove("clean_unlock_video_pageinto_cpad");
            interstitialController.remove("clean_unlock_video_pageinto_cpad_spare1");
            interstitialController.remove("clean_unlock_video_pageback_cpad");
            if (getActivity() != null) {
                getActivity().finish();
            }
            SCEntryReportUtils.reportWindowResult("解锁好兔竖版视频挽留弹窗", "解锁好兔竖版视频", "失败", "");
        } else {
            isUserVisibleHint(true);
            ExoPlayerManager.getExoPlayerManage().play();
            startCountDown();
            StatisticsAgent.onEvent("clean_haotu_positivead_retain_continue_click");
        }
        SCEntryReportUtils.reportWindowClick("解锁好兔竖版视频挽留弹窗", "解锁好兔竖版视频", type == UnlockPersuadeDialog.ButtonType.POSITIVE ? "取消" : "确定", "");
    }

    /**
     * Forwards the touch to the page at currentPosition. It indexes pageFragments directly, so
     * pages must already exist.
     */
    public void transmitTouchEvent(MotionEvent event) {
        PlayVideoFragment currentFragment = (PlayVideoFragment) pageFragments.get(currentPosition);
        currentFragment.transmitTouchEvent(event);
    }

    /**
     * countDownMillis is 0 at this point, so updateCountDownText shows the finished text. The ring
     * switches to the check image.
     */
    private void onUnlockSuccess() {
        unlockSuccess = true;
        countDownView.setImageResource(R.drawable.howto_video_count_down_correct);
        updateCountDownText();
        saveUnlockTrigger(unlockFunction);
        SCEntryReportUtils.reportWindowResult("解锁好兔竖版视频挽留弹窗", "解锁好兔竖版视频", "成功", "");
    }

    /**
     * Posts the unlock function and the success flag through EventBus under
     * clean_howto_video_unlock, reports the result, then pauses the player.
     */
    private void notifyUnlockResult() {
        Intent intent = new Intent();
        intent.putExtra("key_unlock_function", unlockFunction);
        intent.putExtra("key_is_unlock_success", unlockSuccess);
        EventBus.getDefault().post(new CleanEventBusEntity("clean_howto_video_unlock", intent));
        SCEntryReportUtils.reportUnlockResult(enterPosition, AppUtil.convertUnlockFunction(unlockFunction), unlockSuccess, "好兔和激励视频", unlockSuccess ? "成功" : "失败", 10001);
        ExoPlayerManager.getExoPlayerManage().pause();
    }

    /**
     * 保存当前解锁入口的页面，对应的解锁触发方式
     *
     * @param function 解锁入口的页面
     */
    private void saveUnlockTrigger(String function) {
        if (TextUtils.isEmpty(function)) {
            return;
        }
        VideoUnlockManager unlockManager = VideoUnlockManager.getInstance();
        if (unlockManager.getCleanVideoUnlockTriggerBean(function).getUnlockCycleDays() != -1) {
            unlockManager.saveTriggerAfterWatchVideo(function);
        } else {
            unlockManager.saveTriggerAfterWatchVideoByEveryTime(function);
        }
    }

    /**
     * If an ad or the persuade dialog is in front, playback is paused right away. Otherwise the
     * countdown starts.
     */
    public void videoPlayed() {
        videoPlayed = true;
        if (adShowing || (persuadeDialog != null && persuadeDialog.isShowing())) {
            ExoPlayerManager.getExoPlayerManage().pause();
        } else {
            startCountDown();
        }
    }

    /**
     * 设置来源.
     * @param comeFrom 来源
     */
    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }

    public void setUnlockFunctionName(String unlockFunction) {
        this.unlockFunction = unlockFunction;
    }

    /**
     * 开启倒计时
     */
    private void startCountDown() {
        if (persuadeDialog != null && persuadeDialog.isShowing()) {
            return;
        }
        if (adShowing) {
            return;
        }
        stopCountDown();
        if (countDownMillis > 0 && isComeFromHowtoUnlockDialog()) {
            if (countDownView != null) {
                countDownView.startPercentAmin((int) countDownMillis);
            }
            countDownTimer = new CountDownTimer(countDownMillis, COUNT_DOWN_INTERVAL) {
                @Override
                public void onTick(long millisUntilFinished) {
                    unlockSuccess = false;
                    countDownMillis = millisUntilFinished;
                    if (countDownMillis <= 5 * 1000L) {//剩余5秒时缓存退出插屏
                        cacheUnlockInterstitial();
                    }
                    updateCountDownText();
                }

                @Override
                public void onFinish() {
                    countDownMillis = 0;
                    onUnlockSuccess();
                }
            }.start();
        }
    }


    /**
     * Caches the closing ad when an entry ad was already shown or the spare is unusable. It skips
     * that when the closing ad is already cached or a draw ad has played. interstitialCaching is
     * never cleared, so this caches at most once per fragment.
     */
    private void cacheUnlockInterstitial() {
        InterstitialController interstitialController = InterstitialController.getInstance();
        if(! interstitialCaching && (spareAdNeeded || !interstitialController.isInterstitialAvailable("clean_unlock_video_pageinto_cpad_spare1")
                || !interstitialController.isInterstitialCacheSuccess("clean_unlock_video_pageinto_cpad_spare1"))) {
            if (!interstitialController.isInterstitialCacheSuccess("clean_unlock_video_pageback_cpad") && !adPlayed) {
                interstitialCaching = true;
                interstitialController.cacheInterstitial("clean_unlock_video_pageback_cpad", getActivity(), adCallback);
            }
        }
    }

    /**
     * The value is divided by 1000 and the remainder dropped, so 4800 ms shows 4. Exactly 15000 ms
     * and values from 1 to 14999 ms use the same text. Zero, negative values and anything above
     * 15000 ms show the finished text.
     */
    private void updateCountDownText() {
        if (countDownText == null) {
            return;
        }

        if (countDownMillis == COUNT_DOWN_TOTAL) {//15s
            countDownText.setText(AppUtil.getString(R.string.howto_count_down_text_one, countDownMillis / 1000));
        } else if (countDownMillis > 0 && countDownMillis < COUNT_DOWN_TOTAL) {
            countDownText.setText(AppUtil.getString(R.string.howto_count_down_text_one, countDownMillis / 1000));
        } else {
            countDownText.setText(R.string.howto_count_down_text_three);
        }
    }

    /**
     * Called from the one-time layout listener, so the countdown always starts from the full 15 s.
     */
    private void resetCountDown() {
        countDownMillis = COUNT_DOWN_TOTAL;
        updateCountDownText();
    }

    private boolean adPlayed;
    private boolean spareAdNeeded;
    /**
     * Ensures that a spare or closing ad is tried on only one back press after unlock.
     */
    private boolean spareAdRequested;
    private boolean interstitialCaching;
    private boolean initDone;

    /**
     * The first back press after success shows the spare ad, if no entry ad was shown and the
     * spare is available, or else the closing ad if available. It then returns false. A later
     * press, or a press with no ad to try or after a draw ad, notifies the result, removes all
     * three ad codes and returns true.
     */
    private boolean handleBackInterstitial() {
        InterstitialController interstitialController = InterstitialController.getInstance();
        if (!adPlayed && !spareAdRequested) {
            if (!spareAdNeeded && interstitialController.isInterstitialAvailable("clean_unlock_video_pageinto_cpad_spare1")) {
                showSpareInterstitial();
                spareAdRequested = true;
                return false;
            }

            if (interstitialController.isInterstitialAvailable("clean_unlock_video_pageback_cpad")) {
                showBackInterstitial();
                spareAdRequested = true;
                return false;
            }
        }
        notifyUnlockResult();
        interstitialController.remove("clean_unlock_video_pageinto_cpad");
        interstitialController.remove("clean_unlock_video_pageinto_cpad_spare1");
        interstitialController.remove("clean_unlock_video_pageback_cpad");
        return true;
    }

    /**
     * Re-enters setUserVisibleHint with the deferred value, which posts again if init or pages are
     * still missing. The handler holds the fragment through TaskHandler's reference.
     */
    private static class VisibleHandler extends TaskHandler<GroupVideoFragment> {

        public VisibleHandler(GroupVideoFragment reference) {
            super(reference);
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void handleTaskMessage(GroupVideoFragment reference, Message msg) {
            if (msg.what == MSG_SHOW_VISIBLE) {
                reference.setUserVisibleHint((boolean) msg.obj);
            }
        }
    }

    /**
     * Disposes a column request still in flight and undoes the EventBus registration from
     * initData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (columnDisposable != null) {
            columnDisposable.dispose();
        }
        EventBus.getDefault().unregister(this);
    }

}
