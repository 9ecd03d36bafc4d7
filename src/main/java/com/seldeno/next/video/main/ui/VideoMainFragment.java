/*
 * Shows a swipeable pager of video channels with a title strip, and keeps it in step with the
 * presenter, the shared event bus and the floating buttons. At view creation it asks the presenter
 * for the cached channel list and, when online, for the latest list. The presenter answers through
 * returnMineVideoChannels, which builds one child page per channel, installs the pages in the
 * adapter and pager, and rebuilds the title strip at a restored or forced position. Subscriptions
 * on mRxManager react to channel edits, network recovery and tab re-clicks. The loadingInProgress
 * flag is set in showLoading and cleared in stopLoading, showErrorTip and the empty offline case,
 * and it keeps these paths from starting a second channel request while one is running.
 */
package com.seldeno.next.video.main.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.next.R;
import com.seldeno.next.ads.AdManager;
import com.seldeno.next.bean.NewsChannelBean;
import com.seldeno.next.common.badge.Badge;
import com.seldeno.next.common.base.BaseFragment;
import com.seldeno.next.common.base.BaseFragmentAdapter;
import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.commonwidget.CommonTipDialog;
import com.seldeno.next.common.commonwidget.LoadingTip;
import com.seldeno.next.common.commonwidget.OnNoDoubleClickListener;
import com.seldeno.next.common.commonwidget.indicator.ColorFlipPagerTitleView;
import com.seldeno.next.common.commonwidget.indicator.CommonNavigator;
import com.seldeno.next.common.commonwidget.indicator.CommonNavigatorAdapter;
import com.seldeno.next.common.commonwidget.indicator.IPagerIndicator;
import com.seldeno.next.common.commonwidget.indicator.IPagerTitleView;
import com.seldeno.next.common.commonwidget.indicator.MagicIndicator;
import com.seldeno.next.common.commonwidget.indicator.ViewPagerHelper;
import com.seldeno.next.interfaze.MainFragmentCallback;
import com.seldeno.next.callback.FirstLoadListener;
import com.seldeno.next.ad.model.AdModelImpl;
import com.seldeno.next.ad.presenter.AdPresenterImpl;
import com.seldeno.next.ad.view.AdViewImpl;
import com.seldeno.next.callback.RefreshListener;
import com.seldeno.next.news.newspage.ui.NewsFragment;
import com.seldeno.next.fragment.NewsWebFragment;
import com.seldeno.next.util.EventReporter;
import com.seldeno.next.util.TextStyleUtil;
import com.seldeno.next.video.main.contract.view.VideoMainView;
import com.seldeno.next.video.main.model.VideoMainModel;
import com.seldeno.next.video.main.presenter.VideoMainPresenter;
import com.seldeno.next.video.page.ui.VideoFragment;
import com.seldeno.next.video.page.ui.VideoWebFragment;
import com.seldeno.next.video.tab.ui.VideoChannelActivity;
import com.seldeno.next.widget.ShadowDrawable;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Module: Video module – core main Fragment
 */
public class VideoMainFragment extends BaseFragment<VideoMainPresenter, VideoMainModel> implements View.OnClickListener, MainFragmentCallback, VideoMainView, FirstLoadListener {

    private ImageView backIv;
    private ImageView addVideoChannelIv;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private ImageView searchIv;
    private LoadingTip loadingTip;
    private LinearLayout pageTipsLayout;
    private TextView tipsTv;
    private Runnable hideTipsTask = null;
    private int currentChannelPos = 0;
    private boolean showBackIcon = false;
    private View layoutRight;
    public BackClickListener backListener;
    private BaseFragmentAdapter fragmentAdapter;
    private int backIconRes;
    private int channelScheme;
    private Context context;
    private RefreshListener refreshFinishCallback = null;
    private CommonTipDialog tipDialog;
    private Badge badge;
    private boolean channelsJustChanged = false;

    private boolean loadingInProgress = false;
    private ViewChangeListener scrollListener;

    String comeFrom;
    private View refreshButton;
    private View desktopButton;
    private View addToDesktopHint;
    private View floatDesktopContainer;
    private DesktopClickListener desktopClickListener;
    private boolean showDesktopBtn;

    /**
     * Read once in the constructor. It chooses the layout in getLayoutResource and the title size
     * and weight in setupIndicator, so it cannot change for this instance.
     */
    private final boolean olderUi;
    /**
     * A separate instance from the inherited mRxManager. Every subscription in registerRxEvent
     * goes through mRxManager, and this one is used only for the post in setUserVisibleHint.
     */
    private final RxManager rxManager = new RxManager();
    private KsFragmentProvider ksFragmentProvider;


    /**
     * Cache of ad presenters keyed by slot id, filled lazily by getAdPresenter so that all pages
     * asking for one slot share one presenter.
     */
    private final java.util.Map<String, AdPresenterImpl> adPresenters = new java.util.HashMap<>();
    /**
     * Starts true and is cleared only when a caller passes true to setFirstLoadComplete.
     */
    private boolean firstTimeToLoad = true;

    /** The ad presenter of a slot, made on first use; the channel pages take their ads from it. */
    public AdPresenterImpl getAdPresenter(String slotId) {
        // A second call with the same slot id returns the stored instance. The context is captured
        // when the presenter is first made and is not refreshed on later calls.
        AdPresenterImpl presenter = adPresenters.get(slotId);
        if (presenter == null) {
            presenter = new AdPresenterImpl();
            presenter.mContext = getContext();
            presenter.setVM(new AdViewImpl(), new AdModelImpl());
            adPresenters.put(slotId, presenter);
        }
        return presenter;
    }

    @Override
    public boolean isFirstTimeToLoad() {
        return firstTimeToLoad;
    }

    @Override
    public void setFirstLoadComplete(boolean isComplete) {
        // Stored inverted. Passing true makes isFirstTimeToLoad return false, and passing false
        // marks the first load as pending again.
        firstTimeToLoad = !isComplete;
    }

    public VideoMainFragment() {
        // Read here, before any view exists, so the choice of layout is fixed before onCreateView
        // asks for it.
        olderUi = PrefsUtil.getInstance().getUiModeOlder();
        // The desktop button is wanted by default. setShowOnDeskBtn(false) or a missing
        // DesktopClickListener hides it later.
        showDesktopBtn = true;
    }

    public void registerRxEvent() {
        // Fired after the user edits the channel list. A non-empty payload is applied directly,
        // and an empty or null one falls back to reloading the cached list.
        mRxManager.on("video_channel_changed", new io.reactivex.functions.Consumer<List<NewsChannelBean.ChannelBean>>() {
            @Override
            public void accept(List<NewsChannelBean.ChannelBean> channelBeen) throws Exception {
                // Reset in both branches, so the pager never keeps an index that may not exist in
                // the new list.
                currentChannelPos = 0;
                if (channelBeen != null && channelBeen.size() > 0) {
                    // Makes setupIndicator select the last tab instead of the saved one. For
                    // example, with 6 channels it lands on index 5.
                    channelsJustChanged = true;
                    returnMineVideoChannels(channelBeen);
                } else {
                    channelsJustChanged = false;
                    // Clears the saved position so the reload from cache starts on the first tab.
                    PrefsUtil.getInstance().putInt("video_channel_last_pos", 0);
                    mPresenter.lodeMineVideoChannelsData(channelScheme);
                }

            }
        });
        mRxManager.on("NETWORK_CONNECT_CHANNEL", new io.reactivex.functions.Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // Only a reconnect (true) is handled; a false payload does nothing.
                if (aBoolean) {
                    // With no pages yet, the channel list is requested again unless a request is
                    // already running. With pages, the event is passed on to them under another
                    // name.
                    if (fragmentAdapter == null
                            || fragmentAdapter.getCount() == 0) {
                        //如果网络恢复时适配器没有数据，试图再次加载数据
                        if (!loadingInProgress) {
                            mPresenter.requestLatestVideoChannels(channelScheme);
                        }
                    } else {
                        mRxManager.post("network_connect_video", true);
                    }
                }
            }
        });
        mRxManager.on("video_tab_click_refresh", new io.reactivex.functions.Consumer<String>() {
            @Override
            public void accept(String aBoolean) throws Exception {
                // The payload is ignored; any post under this name leads to the same manual
                // refresh.
                onManualRefresh();
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        if (olderUi) {
            return R.layout.fragment_news_main_video_older;
        } else {
            return R.layout.fragment_news_main_video;
        }
    }

    @Override
    public void initPresenter() {
        registerRxEvent();
        context = getContext();
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, it posts under the event name that
        // registerRxEvent subscribes to. The "mainActivity" payload is not read by that
        // subscriber.
        if (getUserVisibleHint()) {
            rxManager.post("video_tab_click_refresh", "mainActivity");
        }
    }

    @Override
    protected void initView(View view) {
        // The status bar spacer is set up only when setComeFrom was given this exact value before
        // the view was created.
        if("CleanMainFragment".equals(comeFrom)){
            ImmersionBar.with(this);
            ImmersionBar.setStatusBarView(getActivity(), view.findViewById(R.id.v_status_bar));
        }
        magicIndicator = (MagicIndicator) view.findViewById(R.id.tabs);
        searchIv = (ImageView) view.findViewById(R.id.search_iv);
        backIv = (ImageView) view.findViewById(R.id.back_iv);
        viewPager = (ViewPager) view.findViewById(R.id.news_viewpager);
        loadingTip = (LoadingTip) view.findViewById(R.id.news_channel_loadedTip);
        addVideoChannelIv = (ImageView) view.findViewById(R.id.add_video_channel_iv);
        addVideoChannelIv.setVisibility(View.GONE);
        view.findViewById(R.id.add_channel_iv).setVisibility(View.GONE);
        view.findViewById(R.id.view_gray_line).setVisibility(View.GONE);
        pageTipsLayout = (LinearLayout) view.findViewById(R.id.page_tips_layout_news_main);
        tipsTv = (TextView) view.findViewById(R.id.tips_tv_news_main);
        searchIv.setVisibility(View.GONE);
        searchIv.setEnabled(false);
        searchIv.setVisibility(View.GONE);
        searchIv.setEnabled(false);
        // Without arguments, showBackIcon keeps its current value, backIconRes stays 0 and
        // channelScheme stays at the field default of 0. With arguments that lack the scheme key,
        // the scheme becomes 1.
        Bundle bundle = getArguments();
        if (bundle != null) {
            showBackIcon = bundle.getBoolean("key_show_back_icon", false);
            backIconRes = bundle.getInt("key_back_icon_res", 0);
            channelScheme = bundle.getInt("key_channel_scheme", 1);
        }
        layoutRight = view.findViewById(R.id.layout_right);
        layoutRight.setVisibility(showBackIcon ? View.VISIBLE : View.GONE);
        // 0 means no override, so the image from the layout is kept.
        if (backIconRes != 0) {
            backIv.setImageResource(backIconRes);
        }
        backIv.setOnClickListener(this);
        loadingTip.setOnClickListener(this);
        addVideoChannelIv.setOnClickListener(this);
        // The cached list is loaded first so pages can appear at once. The network result then
        // arrives through returnMineVideoChannels again and replaces them.
        mPresenter.checkLastChannelPos();
        //先加载一遍缓存数据
        mPresenter.lodeMineVideoChannelsData(channelScheme);
        //再从接口获取最新数据
        if (NetWorkUtils.hasNetwork(getContext())) {
            mPresenter.requestLatestVideoChannels(channelScheme);
        }else{
            // Offline, only the cached list is shown. A later NETWORK_CONNECT_CHANNEL event with
            // true retries the request if no pages were built.
            ToastUitl.showLong(getResources().getString(R.string.no_net));
        }
        addVideoChannelBadge(false);
        setupPageListener();
        initFloatButtons(view);
    }

    /**
     * Wires the floating refresh and desktop buttons and the one-time hint. The desktop listener
     * and showDesktopBtn must already be set, because they are read only here.
     */
    private void initFloatButtons(View rootView) {
        refreshButton = rootView.findViewById(R.id.btn_float_on_refresh);
        desktopButton = rootView.findViewById(R.id.btn_float_on_desktop);
        floatDesktopContainer = rootView.findViewById(R.id.fl_float_on_desktop);
        // The same shadow style is applied to the desktop button, the refresh button and the main
        // pop view.
        ShadowDrawable.setShadowDrawable(desktopButton, Color.parseColor("#1CC885"), DisplayUtil.dip2px(45), Color.parseColor("#301CC885"), DisplayUtil.dip2px(6), 0, DisplayUtil.dip2px(2));
        ShadowDrawable.setShadowDrawable(refreshButton, Color.parseColor("#1CC885"), DisplayUtil.dip2px(45), Color.parseColor("#301CC885"), DisplayUtil.dip2px(6), 0, DisplayUtil.dip2px(2));
        refreshButton.setOnClickListener(this);
        desktopButton.setOnClickListener(this);
        // The button stays hidden when no listener is present, even if showDesktopBtn is true.
        if (desktopClickListener == null || !showDesktopBtn) {
            desktopButton.setVisibility(View.GONE);
        }
        addToDesktopHint = rootView.findViewById(R.id.add_to_desktop_hint);
        // The hint is shown at most once across launches, because the preference is set true as
        // soon as it is displayed.
        boolean isHintShowed = PrefsUtil.getInstance().getBoolean("show_desktop_hint");
        if (!isHintShowed && desktopClickListener != null && showDesktopBtn) {
            addToDesktopHint.setVisibility(View.VISIBLE);
            PrefsUtil.getInstance().putBoolean("show_desktop_hint", true);
        }
        addToDesktopHint.setOnClickListener(this);
        rootView.findViewById(R.id.fl_hint_close).setOnClickListener(this);
        View mainPop = rootView.findViewById(R.id.rl_main_pop);
        ShadowDrawable.setShadowDrawable(mainPop, Color.parseColor("#1CC885"), DisplayUtil.dip2px(45), Color.parseColor("#301CC885"), DisplayUtil.dip2px(6), 0, DisplayUtil.dip2px(2));
    }

    private void setupPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Refresh tips are hidden only on a real change of page, not when the same index
                // is selected again.
                if (currentChannelPos != position) {
                    mRxManager.post("VIDEO_REFRESH_TIPS_HIDE", -1);
                }
                currentChannelPos = position;
                // Saved on every page change so setupIndicator can restore it after the next
                // rebuild.
                PrefsUtil.getInstance().putInt("video_channel_last_pos", currentChannelPos);
                notifyScrollListener();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Tells the scroll listener which scrollable view now belongs to the current page: the
     * RecyclerView of a native page or the WebView of a web page. Any other page type is not
     * reported.
     */
    private void notifyScrollListener() {
        if (fragmentAdapter != null) {
            Fragment fragment = fragmentAdapter.getCurrentFragment();
            if (fragment instanceof VideoFragment) {
                if (null != scrollListener) {
                    scrollListener.onViewChange(((VideoFragment) fragment).getRecyclerView());
                }
            } else if (fragment instanceof VideoWebFragment) {
                if (null != scrollListener) {
                    scrollListener.onViewChange(((VideoWebFragment) fragment).getWebView());
                }
            }
        }
    }

    public void setRefreshFinishCb(RefreshListener cb) {
        refreshFinishCallback = cb;
    }


    @Override
    public void returnMineVideoChannels(List<NewsChannelBean.ChannelBean> channelBeen) {
        // An empty result keeps the existing pages. Only when offline and with no pages does it
        // switch the tip to the no-data image. When online it returns silently and waits for the
        // network result.
        if (channelBeen == null || channelBeen.size() <= 0) {
            if (!NetWorkUtils.hasNetwork(context)) {
                if (fragmentAdapter == null || fragmentAdapter.getCount() == 0) {
                    if (loadingTip != null) {
                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.custom, R.mipmap.news_no_data);
                        // The loading flag is cleared only in this branch, which requires the tip
                        // view to exist.
                        loadingInProgress = false;
                    }
                }
                notifyScrollListener();
            }
            return;
        }
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.clear();
        fragmentList.clear();
        // Titles and pages are built in channel order, so a title's index is the same as its page
        // index and its "video_page_index" argument.
        for (int i = 0; i < channelBeen.size(); i++) {
            titles.add(channelBeen.get(i).getTitle());
            Fragment fragment = createChannelFragment(channelBeen.get(i), i);
            fragmentList.add(fragment);
        }

        // Checked after the pages are built. If the activity is gone or destroyed, the new pages
        // are discarded and the old adapter is left untouched.
        if (getActivity() == null) {
            return;
        }
        // isDestroyed exists only from API 17, so older devices rely on the null check above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && getActivity().isDestroyed()) {
            return;
        }
        // The adapter is created once and then refilled, so later calls keep the same adapter
        // object.
        if (fragmentAdapter == null) {
            fragmentAdapter = new BaseFragmentAdapter(getChildFragmentManager(), fragmentList, titles);
        } else {
            fragmentAdapter.setFragments(getChildFragmentManager(), fragmentList, titles);
        }
        // The adapter is set again even when it is reused, so the pager rebuilds its pages from
        // the new lists.
        viewPager.setAdapter(fragmentAdapter);

        // The adapter now has at least one page, so stopLoading moves the tip to the finished
        // state and clears the loading flag.
        stopLoading();

        setupIndicator(titles);
        notifyScrollListener();
    }

    /**
     * Builds a new navigator for each channel list. The titles list is captured by the adapter, so
     * it must not be changed afterwards.
     */
    private void setupIndicator(final List<String> titles) {
        magicIndicator.setBackgroundColor(Color.TRANSPARENT);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Sets the scroll pivot so the selected title is kept toward the right of the strip (0.65
        // of its width) rather than at the centre.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorFlipPagerTitleView colorFlipPagerTitleView = new ColorFlipPagerTitleView(context);
                colorFlipPagerTitleView.setPadding((int) TextStyleUtil.getResource().getDimension(R.dimen.channel_text_padding), 0,
                        (int) TextStyleUtil.getResource().getDimension(R.dimen.channel_text_padding), 0);
                colorFlipPagerTitleView.setText(titles.get(index));
                if (olderUi) {
                    colorFlipPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                    colorFlipPagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    colorFlipPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.tab_text_size));
                }
                colorFlipPagerTitleView.setNormalColor(TextStyleUtil.getResource().getColor(R.color.news_item_title_color));
                colorFlipPagerTitleView.setSelectedColor(TextStyleUtil.getResource().getColor(R.color.search_main_color));
                colorFlipPagerTitleView.setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // Tapping the tab already shown asks the pages to refresh. Tapping another
                        // tab only switches page, and each choice reports its own analytics event.
                        if (currentChannelPos == index) {
                            viewPager.setCurrentItem(index);
                            mRxManager.post("VIDEO_START_REFRESH", "");
                            EventReporter.onEvent(getContext(), "hotnews_video_channel_tab_refresh_click");
                        } else {
                            viewPager.setCurrentItem(index);
                            EventReporter.onEvent(getContext(), "hotnews_search_news_channel_slide");
                        }
                    }
                });
                return colorFlipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator line is drawn under the selected title.
                return null;
            }

        });

        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        if (channelsJustChanged) {
            // After an edit the last tab is chosen. For example, 4 titles give index 3.
            currentChannelPos = titles.size() - 1;
            viewPager.setCurrentItem(titles.size() - 1);
        } else {
            // The saved index is clamped only from above. For example, saved 7 with 5 titles
            // becomes 0.
            currentChannelPos = PrefsUtil.getInstance().getInt("video_channel_last_pos");
            if (currentChannelPos >= titles.size()) {
                currentChannelPos = 0;
            }
            viewPager.setCurrentItem(currentChannelPos);
        }
        // Cleared so that a later rebuild from cache or the network restores the saved tab
        // instead.
        channelsJustChanged = false;
    }

    private Fragment createChannelFragment(NewsChannelBean.ChannelBean channelBean, int pos) {
        Bundle bundle = new Bundle();
        Fragment mFragment;
        // The "ksvideo" category uses the external provider only when one was set. Without it, the
        // channel falls through to the URL check like any other.
        if ("ksvideo".equals(channelBean.getCategory()) && ksFragmentProvider != null) {
            mFragment = ksFragmentProvider.getFragment();
        } else if (TextUtils.isEmpty(channelBean.getSourceUrl())) {
            mFragment = new VideoFragment();
            ((VideoFragment) mFragment).setScheme(channelScheme);
            // Marks this category's first load, keyed by category. For example, "funny" gives
            // "funny_video_first_load".
            PrefsUtil.getInstance().putBoolean(channelBean.getCategory() + "_video_first_load", true);
        } else {
            mFragment = new VideoWebFragment();
        }
        // Every page type, the provided one included, gets the same four arguments. An empty
        // source URL is passed as it is.
        bundle.putString("video_category", channelBean.getCategory());
        bundle.putInt("video_label_id", channelBean.getLableID());
        bundle.putInt("video_page_index", pos);
        bundle.putString("video_web_url", channelBean.getSourceUrl());
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public void showLoading(String msg) {
        // The flag is set even when the tip stays unchanged. A tip showing the no-data image is
        // not replaced by the spinner.
        loadingInProgress = true;
        if (loadingTip != null && loadingTip.getLoadingTip() != LoadingTip.LoadStatus.custom) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        }
    }

    @Override
    public void stopLoading() {
        // Clearing the flag first lets manual refresh, the tip click and network recovery request
        // again.
        loadingInProgress = false;
        if(refreshFinishCallback != null) {
            refreshFinishCallback.stopAllRefresh();
        }
        if (loadingTip != null) {
            // The tip's final state depends only on whether any page exists, not on whether this
            // load succeeded.
            if (this.fragmentAdapter != null && this.fragmentAdapter.getCount() > 0) {
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
            } else {
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.custom, R.mipmap.news_no_data);
            }

        }
    }

    @Override
    public void showErrorTip(String msg) {
        // A cache miss while online is ignored, so the loading state stays as it is and the
        // network request can still finish.
        if ("cache".equals(msg)) {
            if (NetWorkUtils.hasNetwork(getContext())) {
                return;
            }
        }
        // Otherwise it ends loading the same way as stopLoading: the flag is cleared, outer
        // refresh indicators are stopped, and the tip shows either finished or no data.
        loadingInProgress = false;
        if(refreshFinishCallback != null) {
            refreshFinishCallback.stopAllRefresh();
        }
        if (loadingTip != null) {
            if (this.fragmentAdapter != null && this.fragmentAdapter.getCount() > 0) {
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
            } else {
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.custom, R.mipmap.news_no_data);
            }
        }
    }

    @Override
    public void onManualRefresh() {
        // With no pages it cannot pass a refresh to them. It either requests channels, shows an
        // offline tip, or toasts that a load is running.
        if (fragmentAdapter == null || fragmentAdapter.getCount() == 0) {
            if (!loadingInProgress) {
                if (NetWorkUtils.hasNetwork(getContext())) {
                    mPresenter.requestLatestVideoChannels(channelScheme);
                }else{
                    if (pageTipsLayout != null) {
                        // Removes any earlier hide task so that an older timer cannot hide the new
                        // tip early.
                        pageTipsLayout.removeCallbacks(hideTipsTask);
                    }
                    tipsTv.setText(getResources().getString(R.string.no_net));
                    tipsTv.setVisibility(View.VISIBLE);
                    hideTipsTask = new Runnable() {
                        @Override
                        public void run() {
                            if (tipsTv != null) {
                                tipsTv.setVisibility(View.GONE);
                            }
                        }
                    };
                    // The offline tip is hidden after 2000 ms; onDestroyView removes this task if
                    // the view goes first.
                    pageTipsLayout.postDelayed(hideTipsTask, 2000);
                }
            } else {
                ToastUitl.showShort(R.string.on_loading);
            }
            return;
        }
        // With pages present, the refresh is sent to them as an event rather than reloading the
        // channel list.
        mRxManager.post("VIDEO_START_REFRESH", "");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_video_channel_iv) {
            EventReporter.onEvent(context, "hotnews_video_channel_manager_click");
            // Opening channel management clears the red-dot preference and drops the badge, so it
            // is not shown again.
            PrefsUtil.getInstance().putBoolean("video_channel_reddot_key", false);
            VideoChannelActivity.startAction(getActivity());
            if (badge != null) {
                badge.hide(false);
                badge = null;
            }
        } else if (v.getId() == R.id.news_channel_loadedTip) {
            // The tip reacts only in its no-data state, and retries only when online and not
            // already loading.
            if (loadingTip != null && loadingTip.getLoadingTip() == LoadingTip.LoadStatus.custom) {
                if (NetWorkUtils.hasNetwork(getContext())) {
                    if (!loadingInProgress) {
                        mPresenter.requestLatestVideoChannels(channelScheme);
                    } else {
                        ToastUitl.showShort(R.string.on_loading);
                    }
                } else {
                    ToastUitl.showShort(R.string.no_net);
                }
            }
        } else if (v.getId() == R.id.back_iv) {
            // A BackClickListener replaces the default of finishing the host activity.
            if (backListener != null) {
                backListener.onBackClick();
            } else if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (v.getId() == R.id.btn_float_on_desktop) {
            if (desktopClickListener != null) {
                desktopClickListener.onDesktopClick();
            }
            // Made INVISIBLE rather than GONE, so it still takes up its layout space.
            addToDesktopHint.setVisibility(View.INVISIBLE);
        } else if (v.getId() == R.id.btn_float_on_refresh) {
            // With no adapter there is nothing to refresh. The click is tracked here because the
            // early return skips the tracking call at the end.
            if (fragmentAdapter == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            Fragment fragment = fragmentAdapter.getCurrentFragment();
            // The host app's feed fragment is looked up by reflection, as this module does not depend on it
            Class doubleKsFragmentClass = null;
            try {
                // Looked up by name on every click. If the class is not found, the error is logged
                // and the variable stays null, so the reflective branch is skipped.
                doubleKsFragmentClass = Class.forName("com.eldatix.clean.fragment.CleanKsDoubleFeedFragment");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            // Tried in this order, with the reflective check last. A page matching none of these
            // types is not refreshed.
            if (fragment instanceof NewsFragment) {
                ((NewsFragment) fragment).onClickRefresh();
            } else if (fragment instanceof NewsWebFragment) {
                ((NewsWebFragment) fragment).onManualRefresh();
            } else if (fragment instanceof VideoFragment) {
                ((VideoFragment) fragment).onClickRefresh();
            } else if (doubleKsFragmentClass != null && doubleKsFragmentClass.isInstance(fragment)) {
                try {
                    // Needs a public method with no arguments; any lookup or invocation error is
                    // only logged.
                    Method method = doubleKsFragmentClass.getMethod("loadAndUpdateFeed");
                    method.invoke(fragment);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        } else if (v.getId() == R.id.fl_hint_close) {
            addToDesktopHint.setVisibility(View.INVISIBLE);
        }
        // Every click path reaches this tracking call, except the early return above, which tracks
        // on its own.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void addVideoChannelBadge(boolean animation) {
    }

    @Override
    public void onDestroyView() {
        // Removes a pending tip-hiding task so that it cannot run after the view is torn down.
        if (pageTipsLayout != null) {
            pageTipsLayout.removeCallbacks(hideTipsTask);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad manager and the immersion bar are released after the base class has finished
        // destroying the fragment.
        AdManager.getInstance().onAdPresenterDestroy();
        ImmersionBar.with(this).destroy();
    }

    /**
     * Replaces finishing the host activity when the back icon is tapped.
     */
    public interface BackClickListener {
        void onBackClick();
    }

    /**
     * 设置返回监听
     */
    public void setBackListener(BackClickListener listener) {
        this.backListener = listener;
    }

    /**
     * 设置自定返回图标
     */
    public void setBackImage(int resId) {
        // Before the view exists, backIv is null and the call has no effect. Use the
        // "key_back_icon_res" argument to set the icon at creation.
        if (backIv != null) {
            backIv.setImageResource(resId);
        }
    }

    /**
     * 显示/隐藏返回按钮，默认隐藏
     */
    public void setShowBackIcon(boolean showBackIcon) {
        this.showBackIcon = showBackIcon;
        // Before the view exists, layoutRight is null and the exception is caught. The stored
        // value is still applied by initView, unless the arguments carry "key_show_back_icon".
        try {
            if (this.showBackIcon) {
                layoutRight.setVisibility(View.VISIBLE);
            } else {
                layoutRight.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the scrollable view of the page that has just been shown.
     */
    public interface ViewChangeListener {
        void onViewChange(ViewGroup scrollView);
    }


    public void setOnScrollViewChangeListener(ViewChangeListener listener) {
        scrollListener = listener;
    }

    /**
     * Only native list pages are scrolled; web pages and provided pages are left as they are.
     */
    public void scrollAllToTop() {
        if (null != fragmentAdapter) {
            final List<Fragment> fragments = fragmentAdapter.getFragmentList();
            for (Fragment fragment : fragments) {
                if (fragment instanceof VideoFragment)
                    ((VideoFragment) fragment).scrolltoTop(true);
            }
        }
    }

    /**
     * Must be called before the view is created to affect the status bar setup.
     */
    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }

    /**
     * Supplies the page for the "ksvideo" category. It is called once for each such channel on
     * each rebuild, and every fragment it returns gets its arguments replaced.
     */
    public interface KsFragmentProvider {
        Fragment getFragment();
    }

    public void setGetKsFragment(KsFragmentProvider ksFragmentProvider){
        this.ksFragmentProvider = ksFragmentProvider;
    }

    public interface DesktopClickListener {
        void onDesktopClick();
    }

    /**
     * Must be set before the view is created, because only initFloatButtons reads it to decide
     * whether the button and hint are shown.
     */
    public void setOnBtnClickListener(DesktopClickListener listener) {
        desktopClickListener = listener;
    }

    public void setShowOnDeskBtn(boolean isShow) {
        // Logs the container reference and the new value, so it shows whether the view existed at
        // the time of the call.
        LogUtils.logi("setShowOnDeskBtn-->:fl_float_on_desktop = " + floatDesktopContainer + " isShow = " + isShow);
        showDesktopBtn = isShow;
        // Before the view exists, only the flag is stored and initFloatButtons applies it later.
        // Afterwards, the whole container is toggled.
        if (floatDesktopContainer == null) {
            return;
        }
        if (isShow) {
            floatDesktopContainer.setVisibility(View.VISIBLE);
        } else {
            floatDesktopContainer.setVisibility(View.GONE);
            addToDesktopHint.setVisibility(View.INVISIBLE);
        }
    }


}
