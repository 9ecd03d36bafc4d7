/*
 * Hosts the news home screen: a ViewPager of channel pages with a tab strip above it, plus
 * floating refresh and add-to-desktop buttons. initView asks the presenter for the saved channel
 * list and, when online, for the latest one. The presenter answers through returnMineNewsChannels,
 * which builds one child fragment per channel and then rebuilds the tab strip in initNavigator.
 * Events on mRxManager drive the rest: channel edits rebuild the pages, reconnects reload or
 * refresh, and tab taps refresh. The fields loading, currentPosition and pagerAdapter are shared
 * by these paths and decide whether a refresh goes to the pages or re-requests channels.
 */
package com.seldeno.next.news.main.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.R;
import com.seldeno.next.ad.model.AdModelImpl;
import com.seldeno.next.ad.presenter.AdPresenterImpl;
import com.seldeno.next.ad.view.AdViewImpl;
import com.seldeno.next.ads.AdManager;
import com.seldeno.next.db.ChannelDbManager;
import com.seldeno.next.bean.ActivityDataBean;
import com.seldeno.next.bean.NewsChannelBean;
import com.seldeno.next.bean.NewsMixedListBean;
import com.seldeno.next.broadcast.HotNewsBroadcastReceiver;
import com.seldeno.next.common.badge.Badge;
import com.seldeno.next.common.badge.BadgeView;
import com.seldeno.next.common.base.BaseFragment;
import com.seldeno.next.common.base.BaseFragmentAdapter;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.TimeUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonwidget.CommonTipDialog;
import com.seldeno.next.common.commonwidget.LoadingTip;
import com.seldeno.next.common.commonwidget.OnNoDoubleClickListener;
import com.seldeno.next.common.commonwidget.indicator.ColorFlipPagerTitleView;
import com.seldeno.next.common.commonwidget.indicator.CommonNavigator;
import com.seldeno.next.common.commonwidget.indicator.CommonNavigatorAdapter;
import com.seldeno.next.common.commonwidget.indicator.IPagerIndicator;
import com.seldeno.next.common.commonwidget.indicator.IPagerTitleView;
import com.seldeno.next.common.commonwidget.indicator.MagicIndicator;
import com.seldeno.next.common.commonwidget.indicator.SimplePagerTitleView;
import com.seldeno.next.common.commonwidget.indicator.ViewPagerHelper;
import com.seldeno.next.interfaze.MainFragmentCallback;
import com.seldeno.next.callback.RefreshListener;
import com.seldeno.next.news.main.contract.NewsMainContract;
import com.seldeno.next.news.main.model.NewsMainModel;
import com.seldeno.next.news.main.presenter.NewsMainPresenter;
import com.seldeno.next.news.newspage.ui.NewsFragment;
import com.seldeno.next.fragment.NewsWebFragment;
import com.seldeno.next.news.tab.ui.NewsChannelActivity;
import com.seldeno.next.service.DownloadService;
import com.seldeno.next.util.StatisticsUtil;
import com.seldeno.next.util.TextStyleUtil;
import com.seldeno.next.util.EventReporter;
import com.seldeno.next.video.page.ui.VideoFragment;
import com.seldeno.next.search.web.ui.WebSearchActivity;
import com.seldeno.next.widget.ShadowDrawable;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view side of NewsMainContract: the presenter calls showLoading, stopLoading,
 * showErrorTip and returnMineNewsChannels, and click handling for every button in the layout is
 * routed through onClick.
 */
public class NewsMainFragment extends BaseFragment<NewsMainPresenter, NewsMainModel> implements
        View.OnClickListener,
        MainFragmentCallback,
        NewsMainContract.INewsMainVM{

    /**
     * 网络连接状态接收者
     */
    private HotNewsBroadcastReceiver networkReceiver;

    /**
     * Taken from getContext() in initPresenter, before initView. It is later used to register and
     * unregister the network receiver and to build the badge.
     */
    private Context context;

    private MagicIndicator magicIndicator;

    private ImageView backImage;

    private ImageView addChannelImage;

    private ImageView searchImage;

    private ViewPager viewPager;

    private LinearLayout pageTipsLayout;

    private TextView tipsTextView;

    private LoadingTip loadingTip;

    private BaseFragmentAdapter pagerAdapter;

    /**
     * True only between a NEWS_CHANNEL_CHANGED event and the next initNavigator run. While set,
     * initNavigator selects the last tab instead of the saved position, and initNavigator clears
     * it at the end.
     */
    private boolean hasChannels = false;

    /**
     * Index of the shown page. It is compared in tab clicks to tell a refresh tap from a switch
     * tap, and it is saved under "channel_last_pos_" plus the scheme.
     */
    private int currentPosition = 0;

    /**
     * Set by showLoading and cleared by stopLoading and showErrorTip. It blocks a second channel
     * request while one is in flight.
     */
    private boolean loading = false;

    /**
     * Kept so a newer no-network tip can cancel the pending hide of an older one, and so
     * onDestroyView can remove it.
     */
    private Runnable hideTipRunnable = null;

    private DataLoadListener dataLoadListener;

    private ScrollViewChangeListener scrollViewChangeListener;

    /**
     * Read again from prefs in initView. It selects the large bold tab text, in the same way
     * getLayoutResource picks the older layout.
     */
    private boolean uiModeOlder;

    /**
     * When set, channels of category "ksvideo" take their page from this provider instead of a
     * plain NewsFragment.
     */
    private FragmentProvider ksFragmentProvider;

    private View refreshButton;
    private View desktopButton;
    private View desktopHintView;
    private View floatDesktopLayout;
    private DesktopClickListener desktopClickListener;

    private boolean showBackIcon = false;
    private boolean showAddIcon = true;
    /**
     * Read by initFloatButtons when the view is built. Call setShowOnDeskBtn and
     * setOnBtnClickListener before initView for them to affect the first layout.
     */
    private boolean showDesktopButton =  true;

    /**
     * Taken from the "key_channel_scheme" argument, default 1. It keys every prefs entry and
     * presenter request, so fragments with different schemes keep separate channel lists and saved
     * positions.
     */
    private int channelScheme;

    private Badge channelBadge;

    private CommonTipDialog downloadTipDialog;

    /**
     * Cache of ad presenters by slot id, filled by getAdPresenter and kept for the fragment's
     * lifetime.
     */
    private final Map<String, AdPresenterImpl> adPresenters = new HashMap<>();

    /** Set when the channel pages are rebuilt; the first page to load clears it. */
    private boolean channelChanging = false;

    /** The ad presenter of a slot, made on first use; the channel pages take their ads from it. */
    public AdPresenterImpl getAdPresenter(String slotId) {
        // Lookup then create-and-store, so every channel page asking for the same slot id shares
        // one presenter. It uses the context at first creation.
        AdPresenterImpl presenter = adPresenters.get(slotId);
        if (presenter == null) {
            presenter = new AdPresenterImpl();
            presenter.mContext = getContext();
            presenter.setVM(new AdViewImpl(), new AdModelImpl());
            adPresenters.put(slotId, presenter);
        }
        return presenter;
    }

    public boolean isChannelChanging() {
        return channelChanging;
    }

    public void finishChannelChange() {
        channelChanging = false;
    }

    /** Whether the page at index is the one shown. */
    public boolean isChannelInSelectedMode(int index) {
        // False before initView has found the pager, so pages can call this at any time.
        return viewPager != null && viewPager.getCurrentItem() == index;
    }

    public void registerRxEvent() {
        // Posted with the edited channel list. An empty or null list resets the saved position to
        // 0 and reloads the stored channels from the presenter. A non-empty list rebuilds the
        // pages only when its first channel's scheme equals this fragment's scheme.
        mRxManager.on("NEWS_CHANNEL_CHANGED", new Consumer<List<NewsChannelBean.ChannelBean>>() {
            @Override
            public void accept(List<NewsChannelBean.ChannelBean> channelBeanList) throws Exception {
                currentPosition = 0;
                if (channelBeanList != null && channelBeanList.size() > 0) {
                    hasChannels = true;
                    channelChanging = true;
                    // Other fragments with other schemes may listen to the same event, so only a
                    // matching list replaces these pages.
                    if(channelBeanList.get(0).getScheme() == channelScheme){
                        returnMineNewsChannels(channelBeanList);
                    }
                } else {
                    hasChannels = false;
                    PrefsUtil.getInstance().putInt("channel_last_pos_"+channelScheme, 0);
                    mPresenter.lodeMineChannelsData(channelScheme);
                }
            }
        });

        // Forwarded from the network receiver. When connected with pages present, it passes
        // NETWORK_CONNECT_NEWS on so each page can reload. With no pages and no request running,
        // it fetches the channel list instead.
        mRxManager.on("NETWORK_CONNECT_CHANNEL", new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isConnected) throws Exception {
                if (isConnected) {
                    if (null != pagerAdapter && pagerAdapter.getCount() != 0) {
                        mRxManager.post("NETWORK_CONNECT_NEWS", true);
                    } else if (!loading) {
                        mPresenter.requestLatestNewsChannels(channelScheme);
                    }
                }
            }
        });

        // A repeated tap on the host's news tab goes through onManualRefresh, so it either
        // refreshes the current page or retries the channel request.
        mRxManager.on("news_tab_click_refresh", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                onManualRefresh();
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        // The same "ui mode older" pref chooses both the layout here and the tab styling in
        // initNavigator.
        boolean uiModeOlder = PrefsUtil.getInstance().getUiModeOlder();
        if(uiModeOlder){
            return R.layout.fragment_news_main_older;
        } else {
            return R.layout.fragment_news_main;
        }
    }

    @Override
    public void initPresenter() {
        // Listeners are registered before setVM so an event posted early is not missed.
        registerRxEvent();
        context = getContext();
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView(View rootView) {
        uiModeOlder = PrefsUtil.getInstance().getUiModeOlder();

        magicIndicator = (MagicIndicator) rootView.findViewById(R.id.tabs);
        searchImage = (ImageView) rootView.findViewById(R.id.search_iv);
        backImage = (ImageView) rootView.findViewById(R.id.back_iv);
        viewPager = (ViewPager) rootView.findViewById(R.id.news_viewpager);
        loadingTip = (LoadingTip) rootView.findViewById(R.id.news_channel_loadedTip);
        addChannelImage = (ImageView) rootView.findViewById(R.id.add_channel_iv);

        rootView.findViewById(R.id.view_gray_line).setVisibility(View.GONE);
        rootView.findViewById(R.id.add_video_channel_iv).setVisibility(View.GONE);
        pageTipsLayout = (LinearLayout) rootView.findViewById(R.id.page_tips_layout_news_main);
        tipsTextView = (TextView) rootView.findViewById(R.id.tips_tv_news_main);
        searchImage.setVisibility(View.GONE);
        searchImage.setEnabled(false);

        searchImage.setVisibility(View.GONE);
        searchImage.setEnabled(false);

        Bundle bundle = getArguments();
        if(bundle!=null){
            showBackIcon = bundle.getBoolean("key_show_back_icon", false);
            showAddIcon = bundle.getBoolean("key_show_add_icon", true);
            // Without arguments the defaults stay: no back icon, add icon shown, scheme 0 from the
            // field default (only a Bundle without the key gives 1).
            channelScheme = bundle.getInt("key_channel_scheme", 1);
        }
        rootView.findViewById(R.id.layout_right).setVisibility(showBackIcon? View.VISIBLE : View.GONE);
        addChannelImage.setVisibility(showAddIcon? View.VISIBLE : View.GONE);

        backImage.setOnClickListener(this);
        loadingTip.setOnClickListener(this);
        addChannelImage.setOnClickListener(this);

        // The saved position is checked before channels load, so initNavigator later reads a value
        // the presenter has already checked against this scheme.
        mPresenter.checkLastChannelPos(channelScheme);

        // The stored list is asked for first so pages can show at once. The network request below
        // may then replace it through returnMineNewsChannels.
        mPresenter.lodeMineChannelsData(channelScheme);

        if (NetWorkUtils.hasNetwork(getContext())) {
            mPresenter.requestLatestNewsChannels(channelScheme);
        } else {
            ToastUitl.showLong(getResources().getString(R.string.no_net));
        }

        addNewsChannelBadge(false);

        initPageListener();

        // Posted so the event goes out after the current layout pass, once the view is attached.
        this.rootView.post(new Runnable() {
            @Override
            public void run() {
                mRxManager.post("ENABLE_LOAD_SEARCH", true);
            }
        });

        // Registered on the fragment's context and removed in onDestroy, not in onDestroyView.
        registerNetworkReceiver();

        // Runs at most once a day, gated by TimeUtil.isNextDay on its tag.
        clearExpiredHistory();

        mPresenter.getTagsLimitConfigRequest();

        StatisticsUtil.appStatistics(1,"jrrd_sy_zhanshi");
        initFloatButtons(rootView);
    }

    private void initFloatButtons(View rootView) {
        refreshButton = rootView.findViewById(R.id.btn_float_on_refresh);
        desktopButton = rootView.findViewById(R.id.btn_float_on_desktop);
        floatDesktopLayout = rootView.findViewById(R.id.fl_float_on_desktop);
        // Both float buttons get the same shadow drawable: fill color, 45dp corner radius, shadow
        // color, 6dp shadow radius, 0 x offset and 2dp y offset.
        ShadowDrawable.setShadowDrawable(desktopButton, Color.parseColor("#1CC885"),
                DisplayUtil.dip2px(45), Color.parseColor("#301CC885"),
                DisplayUtil.dip2px(6), 0, DisplayUtil.dip2px(2.0f));
        ShadowDrawable.setShadowDrawable(refreshButton, Color.parseColor("#1CC885"), DisplayUtil.dip2px(45),
                Color.parseColor("#301CC885"), DisplayUtil.dip2px(6), 0, DisplayUtil.dip2px(2.0f));
        refreshButton.setOnClickListener(this);
        desktopButton.setOnClickListener(this);
        // The desktop button shows only when a listener was set before the view was built and
        // showDesktopButton is still true.
        if (desktopClickListener == null || !showDesktopButton){
            desktopButton.setVisibility(View.GONE);
        }
        desktopHintView = rootView.findViewById(R.id.add_to_desktop_hint);
        // The hint is shown once for the app: after the first showing the "show_desktop_hint" pref
        // is true and this branch is skipped for good.
        if (!PrefsUtil.getInstance().getBoolean("show_desktop_hint") &&
                desktopClickListener != null && showDesktopButton){
            desktopHintView.setVisibility(View.VISIBLE);
            PrefsUtil.getInstance().putBoolean("show_desktop_hint", true);
        }
        // This runs after the hint check, so turning the button off hides both the hint and its
        // whole float layout.
        if (!showDesktopButton){
            desktopHintView.setVisibility(View.INVISIBLE);
            floatDesktopLayout.setVisibility(View.GONE);
        }
        desktopHintView.setOnClickListener(this);
        rootView.findViewById(R.id.fl_hint_close).setOnClickListener(this);

        ShadowDrawable.setShadowDrawable(rootView.findViewById(R.id.rl_main_pop),
                Color.parseColor("#1CC885"), DisplayUtil.dip2px(45),
                Color.parseColor("#301CC885"), DisplayUtil.dip2px(6), 0, DisplayUtil.dip2px(2.0f));
    }

    private void initPageListener(){
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The refresh tip is hidden only on a real page change. Reselecting the same page
                // keeps it.
                if(currentPosition!=position){
                    mRxManager.post("NEWS_REFRESH_TIPS_HIDE", -1);
                }
                currentPosition = position;
                // Saved on every selection, so initNavigator can restore the tab after a restart.
                PrefsUtil.getInstance().putInt("channel_last_pos_"+channelScheme, currentPosition);

                // Tells the scroll listener which scrollable view now belongs to the shown page.
                notifyPageViewChange(1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * The host's callback. stopLoading and showErrorTip call its stopAllRefresh so any
     * pull-to-refresh in the host ends too.
     */
    public void setRefreshFinishCb(RefreshListener refreshFinishCb){
        mRefreshFinishCb = refreshFinishCb;
    }
    private RefreshListener mRefreshFinishCb = null;
    @Override
    public void returnMineNewsChannels(List<NewsChannelBean.ChannelBean> newsChannels) {
        if (newsChannels != null && newsChannels.size() > 0) {
            List<Fragment> fragmentList = new ArrayList<>();
            List<String> titles = new ArrayList<>();

            titles.clear();
            fragmentList.clear();
            // Fragments are built in channel order, so a page index equals the channel's list
            // index and is passed as "news_page_index".
            for (int i = 0; i < newsChannels.size(); i++) {
                titles.add(newsChannels.get(i).getTitle());
                Fragment fragment = createChannelFragment(newsChannels.get(i), i);
                fragmentList.add(fragment);
            }

            // Returns before touching the child fragment manager if the activity is gone or, from
            // API 17, destroyed. Committing fragments then could throw.
            if (getActivity() == null) return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (getActivity().isDestroyed()) return;
            }
            // The adapter is made once and later refilled through setFragments. setAdapter is
            // called again either way so the pager drops its old pages.
            if(null == pagerAdapter){
                pagerAdapter = new BaseFragmentAdapter(getChildFragmentManager(), fragmentList, titles);
            } else {
                pagerAdapter.setFragments(getChildFragmentManager(), fragmentList, titles);
            }
            viewPager.setAdapter(pagerAdapter);

            // Clears loading and, now that pages exist, sets the tip to finish.
            stopLoading();

            //设置indicator
            initNavigator(titles, newsChannels);
        } else {
            // An empty list only changes the screen when offline with no pages yet. Then the
            // no-data image is shown and loading is cleared so the tip can be tapped to retry.
            if (!NetWorkUtils.hasNetwork(context)) {
                if(null==pagerAdapter || pagerAdapter.getCount()==0){
                    if(null!=loadingTip){
                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.custom, R.mipmap.news_no_data);
                        loading = false;
                    }
                }
            }
        }

        // The host hears about every answer, empty or not.
        if(null!=dataLoadListener){
            dataLoadListener.onChannelLoaded();
        }

        // After 200 ms the current page's scroll view is reported again, once the new adapter and
        // selection are in place.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyPageViewChange(2);
            }
        }, 200);
    }

    private void initNavigator(final List<String> titles, final List<NewsChannelBean.ChannelBean> channels) {
        // Screen size is logged to debug tab layout and has no effect on the result.
        LogUtils.logd("screenWidth:" + DisplayUtil.getScreenWidth(getActivity()) + ",screenHeight:" + DisplayUtil.getScreenHeight(getActivity()));
        magicIndicator.setBackgroundColor(Color.TRANSPARENT);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Pivot 0.65 makes the tab strip scroll so the selected tab sits a bit right of center.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final SimplePagerTitleView pagerTitleView = new ColorFlipPagerTitleView(context);
                pagerTitleView.setPadding((int) TextStyleUtil.getResource().getDimension(R.dimen.channel_text_padding), 0,
                        (int) TextStyleUtil.getResource().getDimension(R.dimen.channel_text_padding), 0);
                pagerTitleView.setText(titles.get(index));


                // The prefs key is the channel title, and its value records the day the dot was
                // dismissed.
                String key = PrefsUtil.getInstance().getString(titles.get(index));
                // The red dot shows only for channels flagged 1 whose stored value is not today's
                // date followed by "1". A dot dismissed on an earlier day comes back.
                if (channels.get(index).getIsRedDot() == 1 && !isRedDotShownToday(key)) {
                    pagerTitleView.setShowRedPoint(true);
                }

                if (uiModeOlder){
                    TextStyleUtil.setTextSize(pagerTitleView, 22);
                    TextStyleUtil.setBoldText(pagerTitleView);
                } else {
                    pagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.tab_text_size));
                }

                pagerTitleView.setNormalColor(TextStyleUtil.getResource().getColor(R.color.news_item_title_color_skin));
                pagerTitleView.setSelectedColor(TextStyleUtil.getResource().getColor(R.color.search_main_color_skin));
                pagerTitleView.setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // Tapping the tab already shown posts NEWS_START_REFRESH to reload the
                        // page. Tapping another tab switches pages. Each case reports its own
                        // event name.
                        if (currentPosition == index) {
                            viewPager.setCurrentItem(index);

                            mRxManager.post("NEWS_START_REFRESH", "");
                            //统计刷新
                            EventReporter.onEvent(getContext(), "hotnews_news_channel_tab_refresh_click");
                        } else {
                            viewPager.setCurrentItem(index);

                            //统计滑动切换
                            EventReporter.onEvent(getContext(), "hotnews_search_news_channel_slide");
                        }
                        // Dismissing the dot stores today's date plus "1" under the title, which
                        // makes isRedDotShownToday true for the rest of the day.
                        if (channels.get(index).getIsRedDot() == 1) {
                            pagerTitleView.setShowRedPoint(false);
                            String currentDateTime = getDateTime();
                            PrefsUtil.getInstance().putString(titles.get(index), currentDateTime + "1");
                        }

                        StatisticsUtil.appStatistics(2,"jrrd_sy_lanmu");
                    }
                });
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator line is drawn. Only the title colors mark the selected tab.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binds the strip to the pager so swipes move the tab highlight and tab taps move the
        // pager.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        // After a channel edit the last tab is selected; for 5 channels that is index 4. Otherwise
        // the saved position is restored.
        if (hasChannels) {
            currentPosition = titles.size() - 1;
            viewPager.setCurrentItem(titles.size() - 1);
        } else {
            //加载上一次的位置
            currentPosition = PrefsUtil.getInstance().getInt("channel_last_pos_"+channelScheme);
            // A saved position past the end, say 7 with 5 titles, falls back to 0, because the
            // list may have shrunk since it was saved.
            if(currentPosition>=titles.size()){
                currentPosition = 0;
            }
            viewPager.setCurrentItem(currentPosition);
        }
        notifyPageViewChange(4);

        // Cleared so a later plain reload restores the saved position instead of jumping to the
        // last tab.
        hasChannels = false;
    }

    /**
     * The second argument is the page index, not a channel id.
     */
    private Fragment createChannelFragment(NewsChannelBean.ChannelBean channelBean, int channelId) {
        Fragment fragment = null;
        Bundle bundle = new Bundle();

        // Channels without a source URL get a native page chosen by category, case-insensitive.
        // Channels with a URL get a web page.
        if (TextUtils.isEmpty(channelBean.getSourceUrl())) {
            if("ksvideo".equals(channelBean.getCategory().toLowerCase())){
                if (ksFragmentProvider != null){
                    fragment = ksFragmentProvider.getFragment();
                }else {
                    fragment = new NewsFragment();
                }
            } else if("video".equals(channelBean.getCategory().toLowerCase())){
                fragment = new VideoFragment();
                bundle.putString("video_category", channelBean.getCategory());
            } else {
                fragment = new NewsFragment();
            }
            // Each native category is marked as loading for the first time again whenever the
            // pages are rebuilt.
            PrefsUtil.getInstance().putBoolean(channelBean.getCategory() + "_first_load", true);
        } else {
            fragment = new NewsWebFragment();
        }

        // Every page type gets the same four arguments; a video page also has "video_category"
        // from above.
        try {
            bundle.putString("news_category", channelBean.getCategory());
            bundle.putInt("news_lable_id", channelBean.getLableID());
            bundle.putInt("news_page_index", channelId);
            bundle.putString("news_web_url", channelBean.getSourceUrl());
            fragment.setArguments(bundle);
        } catch (Exception e) {
        }

        return fragment;
    }

    @Override
    public void showLoading(String msg) {
        loading = true;
        // A no-data tip stays in place rather than turning into a spinner.
        if (null != loadingTip && loadingTip.getLoadingTip() != LoadingTip.LoadStatus.custom) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        }
    }

    @Override
    public void stopLoading() {
        Log.i("marlow", "NewsMainFragment-stopLoading-466-");
        loading = false;
        if (null != mRefreshFinishCb) {
            mRefreshFinishCb.stopAllRefresh();
        }
        if (null != loadingTip) {
            // Finish when there are pages. Otherwise the no-data image, which makes the tip
            // tappable for a retry in onClick.
            if (null != pagerAdapter && pagerAdapter.getCount() > 0) {
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
            } else {
                try {
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.custom, R.mipmap.news_no_data);
                } catch (Throwable t) {

                }
            }
        }
    }

    @Override
    public void showErrorTip(String msg) {
        // A "cache" error is ignored while online, because the network request is still expected
        // to answer. Offline it ends loading like any other error.
        if ("cache".equals(msg)) {
            if (NetWorkUtils.hasNetwork(getContext())) {
                return;
            }
        }
        loading = false;
        if (null != mRefreshFinishCb) {
            mRefreshFinishCb.stopAllRefresh();
        }
        if (null != loadingTip) {
            if (null != pagerAdapter && pagerAdapter.getCount() > 0) {
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
            } else {
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.custom, R.mipmap.news_no_data);
            }
        }

    }

    @Override
    public void onManualRefresh() {
        // With pages, refreshing is left to the shown page through NEWS_START_REFRESH. Without
        // pages, the channel list is requested again, unless a request is running or there is no
        // network.
        if (null != pagerAdapter && pagerAdapter.getCount() != 0) {
            mRxManager.post("NEWS_START_REFRESH", "");
        } else {
            if (!loading) {
                if (NetWorkUtils.hasNetwork(getContext())) {
                    mPresenter.requestLatestNewsChannels(channelScheme);
                } else {
                    if (pageTipsLayout != null) {
                        tipsTextView.removeCallbacks(hideTipRunnable);
                    }
                    tipsTextView.setText(getResources().getString(R.string.no_net));
                    tipsTextView.setVisibility(View.VISIBLE);
                    // The no-network text stays for 2000 ms. A new tap cancels the previous hide
                    // first, so the full 2 seconds count from the latest tap.
                    hideTipRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (tipsTextView != null) {
                                tipsTextView.setVisibility(View.GONE);
                            }
                        }
                    };
                    pageTipsLayout.postDelayed(hideTipRunnable, 2000);
                }
            } else {
                ToastUitl.showShort(R.string.on_loading);
            }
        }
    }

    @Override
    public void addNewsChannelBadge(boolean showRedDot) {

        if(!showRedDot){
            // With showRedDot false this only reads the "channel_reddot_key_" pref for the scheme,
            // and the result is not used.
            PrefsUtil.getInstance().getBoolean("channel_reddot_key_"+channelScheme, false);
        }

    }

    private void showChannelBadge() {
        // Builds the badge once, on the add-channel icon, and only after the view and context
        // exist.
        if(null== channelBadge && null!=addChannelImage && null!=context){
            channelBadge = new BadgeView(context).bindTarget(addChannelImage)
                    .setBadgePadding(3, true)
                    .setGravityOffset(4, 3, false)
                    .setBadgeText("")
                    .setDraggable(true)
                    .setBadgeGravity(Gravity.END|Gravity.TOP)
                    .setBadgeBackgroundColor(context.getResources().getColor(R.color.badge_red_color));

            //记录点击事件
            channelBadge.setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
                @Override
                public void onDragStateChanged(int dragState, Badge badge, View targetView) {
                    // When the drag listener reports state 5 the reference is dropped, so a later
                    // call builds a new badge.
                    if(dragState==5){
                        channelBadge = null;
                    }
                }
            });

        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.add_channel_iv) {
            //点击频道管理
            EventReporter.onEvent(context, "hotnews_search_news_channel_manager_click");
            // Opening channel management clears the red-dot pref for this scheme and removes any
            // badge on the icon.
            PrefsUtil.getInstance().putBoolean("channel_reddot_key_"+channelScheme, false);

            NewsChannelActivity.startAction(getActivity(), channelScheme);
            if(null!=channelBadge){
                channelBadge.hide(false);
                channelBadge = null;
            }

        } else if (v.getId() == R.id.search_iv) {
            //点击搜索框
            EventReporter.onEvent(context, "hotnews_search_index_search_box_click");
        } else if (v.getId() == R.id.news_channel_loadedTip) {
            // The loading tip only reacts to taps while it shows the no-data image. Then it
            // retries the channel request if online and not already loading.
            if (null != loadingTip && loadingTip.getLoadingTip() == LoadingTip.LoadStatus.custom) {
                if (NetWorkUtils.hasNetwork(getContext())) {
                    if (!loading) {
                        mPresenter.requestLatestNewsChannels(channelScheme);
                    } else {
                        ToastUitl.showShort(R.string.on_loading);
                    }
                } else {
                    ToastUitl.showShort(R.string.no_net);
                }
            }
        } else if (v.getId() == R.id.back_iv) {
            if (getActivity() != null){
                getActivity().finish();
            }
        } else if (v.getId() == R.id.btn_float_on_desktop){
            if(desktopClickListener != null) {
                desktopClickListener.onDesktopClick();
            }
            desktopHintView.setVisibility(View.INVISIBLE);
        } else if (v.getId() == R.id.btn_float_on_refresh){
            // With no pages yet the tap is only tracked. Note the early return skips the tracking
            // call at the end, so it is made here.
            if (pagerAdapter == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            Fragment fragment = pagerAdapter.getCurrentFragment();
            Class<?> doubleClass = null;
            try {
                // A further feed fragment type is found by class name at run time, so this code
                // does not need it at compile time. If the class is absent, that branch is
                // skipped.
                doubleClass = Class.forName("com.eldatix.clean.fragment.CleanKsDoubleFeedFragment");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            // The shown page's own refresh is called by type: NewsFragment and VideoFragment use
            // onClickRefresh, NewsWebFragment uses onManualRefresh, and the named class's
            // no-argument loadAndUpdateFeed is called by reflection.
            if (fragment instanceof NewsFragment){
                ((NewsFragment) fragment).onClickRefresh();
            } else if (fragment instanceof NewsWebFragment){
                ((NewsWebFragment) fragment).onManualRefresh();
            } else if (fragment instanceof VideoFragment){
                ((VideoFragment) fragment).onClickRefresh();
            } else if (doubleClass != null && doubleClass.isInstance(fragment)){
                try {
                    doubleClass.getMethod("loadAndUpdateFeed").invoke(fragment);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        } else if (v.getId() == R.id.fl_hint_close){
            desktopHintView.setVisibility(View.INVISIBLE);
        }
        // Click tracking runs last for every view except the refresh-button early return above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroyView() {
        if (pageTipsLayout != null) {
            // Removes a pending tip hide so it cannot run after the view is torn down.
            pageTipsLayout.removeCallbacks(hideTipRunnable);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != networkReceiver) {
            context.unregisterReceiver(networkReceiver);
        }

        if (loadingTip != null) {
            loadingTip.destroy();
        }
        // Notifies the shared ad manager when the fragment goes. The presenters in adPresenters
        // are not released here.
        AdManager.getInstance().onAdPresenterDestroy();
    }

    public void handleWidgetInfo(ActivityDataBean bean) {
        // A blank URL does nothing. Type 6, or an item whose showAd is false, opens the page with
        // "flagNoAd" set to true.
        if(!TextUtils.isEmpty(bean.getUrl())){
            Bundle bundle = new Bundle();
            if (bean.getType() == 6 ) {
                bundle.putBoolean("flagNoAd", true);
            } else if (!bean.isShowAd()){
                bundle.putBoolean("flagNoAd", true);
            }
            bundle.putString("webUrl", bean.getUrl());
            startActivity(WebSearchActivity.class, bundle);
        }
    }

    /**
     * apk文件下载提示框
     */
    private void confirmAndDownload(final String url, final String source, final String packName, final String appName,
                                    final String classCode) {
        // On mobile data the user confirms first in a reused dialog. On Wi-Fi the download starts
        // at once. Offline only a toast is shown.
        if (NetWorkUtils.hasNetwork(getContext())) {
            if (!NetWorkUtils.isWifi(getContext())) {
                if (null == downloadTipDialog) {
                    downloadTipDialog = new CommonTipDialog(getActivity());
                }
                downloadTipDialog.setSingleButton(false);
                downloadTipDialog.setContentText(getContext().getString(R.string.download_no_wifi_confirm));
                // A failed show is only logged, and the confirm listener is still set on the
                // dialog.
                try {
                    downloadTipDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                downloadTipDialog.setOnDialogButtonsClickListener(new CommonTipDialog.OnDialogButtonsClickListener() {
                    @Override
                    public void onConfirmClick(View v) {
                        startDownloadService(url, source, packName, appName, classCode);
                    }

                    @Override
                    public void onCancelClick(View v) {
                    }
                });
            } else {
                startDownloadService(url, source, packName, appName, classCode);
            }
        } else {
            ToastUitl.show("无网络", Toast.LENGTH_SHORT);
        }
    }

    private void startDownloadService(String downUrl, String source, String packName, String appName, String classCode) {
        String fileName;
        File apkFile;
        // The previous APK path is stored under "download.path". If that names an existing file,
        // it is deleted before the new download starts.
        fileName = PrefsUtil.getInstance().getString("download.path", "");
        apkFile = new File(fileName);
        LogUtils.loge("fileName:" + apkFile);
        LogUtils.loge("downUrl:" + downUrl);
        if (apkFile.exists() && apkFile.isFile()) {
            apkFile.delete();//删除
        }
        Intent intent = new Intent(getContext(), DownloadService.class);
        // FLAG_ACTIVITY_NEW_TASK goes on the service intent, and all download details go to
        // DownloadService as extras.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("app_download_url", downUrl);
        intent.putExtra("app_name", appName);
        intent.putExtra("app_source", source);
        intent.putExtra("app_pack_name", packName);
        intent.putExtra("app_class_code", classCode);
        getContext().startService(intent);
        ToastUitl.showShort(getString(R.string.begin_download));
    }

    private void clearExpiredHistory(){
        if(TimeUtil.isNextDay("history_news_delete_time_out_tag")){
            // The full history query and the deletes run on a new plain thread, away from the UI
            // thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //检索全部历史数据
                    ChannelDbManager.getSingleton().queryHistoryNewsDataList(0,Integer.MAX_VALUE)
                            .subscribe(new Consumer<ArrayList<NewsMixedListBean.NewsMixedBean>>() {
                                @Override
                                public void accept(ArrayList<NewsMixedListBean.NewsMixedBean> newsMixedBeen) throws Exception {
                                    for(int i=0;i<newsMixedBeen.size();i++){
                                        // The read time is stored as a millisecond string. The age
                                        // in days is its difference from now divided by 86400000.
                                        // Read 31 days ago gives 31.0 and is deleted; exactly 30.0
                                        // days is kept.
                                        long timeDiff = System.currentTimeMillis() - Long.valueOf(newsMixedBeen.get(i).getReadTime());
                                        double dayTime = timeDiff/86400000d;
                                        if(dayTime>30){
                                            LogUtils.loge("将要删除的过期历史数据-->newsMixedBeen:"+newsMixedBeen.get(i).getTitle());
                                            //将过期的删除
                                            ChannelDbManager.getSingleton().removeHistoryNews(newsMixedBeen.get(i).getNid()).subscribe();
                                        }
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    LogUtils.loge("throwable:"+throwable.getMessage());
                                }
                            });
                }
            }).start();
        }
    }

    /**
     * 注册网络连接状态接收者
     */
    private void registerNetworkReceiver() {
        networkReceiver = new HotNewsBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        // Listens for connectivity changes through the receiver. The fragment's own
        // NETWORK_CONNECT_CHANNEL listener then handles reconnects.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(networkReceiver, filter);
    }

    //获取当前的日期
    public static String getDateTime() {
        // Uses the default locale and time zone. The result is the day part of red-dot values.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date curdate = new Date(System.currentTimeMillis());
        return dateFormat.format(curdate);
    }


    //判断是否显示过new标志
    private boolean isRedDotShownToday(String dismissedDay) {
        boolean result = false;
        // Matches only the exact string getDateTime() + "1". A missing key gives false, so the dot
        // shows.
        if ((getDateTime() + "1").equals(dismissedDay)) {
            result = true;
        }
        return result;
    }

    /**
     * The argument only marks the caller in the log (1 page selected, 2 after channel load, 4
     * after navigator setup). The listener gets the RecyclerView of news and video pages, the
     * WebView of web pages, and null for any other page type.
     */
    private void notifyPageViewChange(int enter){
        if (null != pagerAdapter) {
            Log.i("kestrel", "CleanShortVideoNewsFragment---callbackViewChange ---- 43 -- enter = "+enter);
            // Looks up the page by the pager's current item in the adapter's fragment list. It is
            // skipped entirely while no adapter exists.
            Fragment currentFragment = pagerAdapter.getFragmentList().get(viewPager.getCurrentItem());
            if(currentFragment instanceof NewsFragment) {
                if(null!=scrollViewChangeListener){
                    scrollViewChangeListener.onViewChange(((NewsFragment)currentFragment).getRecyclerView());
                }
            } else if(currentFragment instanceof NewsWebFragment) {
                if(null!=scrollViewChangeListener){
                    scrollViewChangeListener.onViewChange(((NewsWebFragment)currentFragment).getWebView());
                }
            } else if(currentFragment instanceof VideoFragment) {
                if(null!=scrollViewChangeListener){
                    scrollViewChangeListener.onViewChange(((VideoFragment)currentFragment).getRecyclerView());
                }
            } else {
                if(null!=scrollViewChangeListener){
                    scrollViewChangeListener.onViewChange(null);
                }
            }
        }
    }

    public void setDataLoadListener(DataLoadListener loadListener){
        this.dataLoadListener = loadListener;
    }

    public void setOnScrollViewChangeListener(ScrollViewChangeListener scrollViewChangeListener){
        this.scrollViewChangeListener = scrollViewChangeListener;
    }
    /**
     * Must be set before channels load, because createChannelFragment reads it only while building
     * pages.
     */
    public void setGetKsFragment(FragmentProvider ksFragmentProvider){
        this.ksFragmentProvider = ksFragmentProvider;
    }

    /**
     * Called after every channel answer, whether or not pages were built.
     */
    public interface DataLoadListener{
        void onChannelLoaded();
    }

    /**
     * Receives the shown page's scrollable view, or null when the page type has none.
     */
    public interface ScrollViewChangeListener{
        void onViewChange(ViewGroup recyclerView);
    }

    public interface FragmentProvider{
        Fragment getFragment();
    }

    public interface DesktopClickListener{
        void onDesktopClick();
    }

    public void setOnBtnClickListener(DesktopClickListener l){
        this.desktopClickListener  = l;
    }

    /**
     * Before initView the flag is only stored and initFloatButtons applies it. Afterwards the
     * float layout is shown or hidden at once, and hiding also hides the hint.
     */
    public void setShowOnDeskBtn(boolean isShow) {
        LogUtils.logi("setShowOnDeskBtn-->:fl_float_on_desktop = "+floatDesktopLayout + " isShow = " + isShow);
        showDesktopButton = isShow;
        if (floatDesktopLayout == null){
            return;
        }
        if (isShow){
            floatDesktopLayout.setVisibility(View.VISIBLE);
        } else{
            floatDesktopLayout.setVisibility(View.GONE);
            desktopHintView.setVisibility(View.INVISIBLE);
        }
    }

    public ViewPager getViewPager(){
        return viewPager;
    }
}
