/*
 * Hosts the discover screen: a ViewPager of tabbed child pages (novel, WowFragment audio,
 * ShoppingFragment) with a TabLayout kept in step with it, plus a native ad dialog drawn over the
 * pages. The page list is built only once the fragment is visible: lazyLoad fills tabItems and
 * fragmentList in parallel from preference switches, installs the adapter and then calls
 * initTabLayout to add tabs and listeners. Every page change, from a swipe or a tap, ends in
 * onPageChosen, which updates currentFragment, status-bar and tab colours, analytics, the selected
 * tab and the host activity. An EventBus ad event starts CleanAdManager's flow, which calls back
 * into the AdRequestCallback methods; the first native ad returned is rendered by showPageAd into
 * adDialogView. The host activity must implement PageSelectListener, and onBackPress relies on
 * currentFragment and adDialogView, both kept here.
 */
package com.eldatix.clean.discover;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.adlibrary.util.AdListUtil;
import com.seldeno.next.common.baseevent.CleanCommonAdEvent;
import com.seldeno.next.common.commonutils.EmptyUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.util.TextStyleUtil;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.util.AdError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.ads.AdRequestCallback;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.ad.AdImageUtil;
import com.eldatix.clean.ad.CleanAdManager;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.headlinenews.bean.NewsChannel;
import com.eldatix.clean.headlinenews.adapter.BaiduMainViewPagerAdapter;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.view.CleanAdAppComplianceInfoView;
import com.eldatix.clean.ximalaya.ShoppingFragment;
import com.eldatix.clean.ximalaya.WowFragment;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements AdRequestCallback so that CleanAdManager can return its show decision and loaded ads
 * to this fragment. Of those callbacks, only IsADShow and the three native request methods do
 * anything here.
 */
public class DiscoverFragment extends BaseFragment implements AdRequestCallback {

    /**
     * Argument key read in initView. When its value is non-empty, initTabLayout searches the pages
     * for a novel fragment to open first.
     */
    public static final String ITEM_STYLE_KEY = "item_style";

    /**
     * Parallel to tabItems: index i holds the page for tab i. It stays null until lazyLoad runs,
     * and onPageChosen returns early while it is null.
     */
    List<Fragment> fragmentList;
    /**
     * Also captures the older-UI preference, which later chooses the tab item layout and the
     * selected and unselected text styles in getTabView and TabSelectionListener.
     */
    @Override
    public int getContentViewId() {
        olderUiMode = PrefsCleanUtil.getInstance().getUiModeOlder();
        return R.layout.fragment_discover;
    }

    /**
     * Reads the launch arguments, registers with EventBus (undone in onDestroy) and binds the
     * views the other methods use, so it must run before lazyLoad, initTabLayout or showPageAd.
     */
    @Override
    public void initView() {
        if (getArguments() != null) {
            itemStyle = getArguments().getString(ITEM_STYLE_KEY);
            comeFrom = getArguments().getString("clean_comefrom");
            cleanData = getArguments().getString("clean_data");
            Logger.exi(Logger.WTTAG, "DiscoverFragment-initView-123-", itemStyle, comeFrom, cleanData);
        }
        EventBus.getDefault().register(this);
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(getActivity(), obtainView(R.id.v_status_bar));
        loadingView = obtainView(R.id.iv_news_out_loading);
        tabLayout = (TabLayout) obtainView(R.id.disconver_tabLayout);
        viewPager = (ViewPager) obtainView(R.id.view_pager_news_list);
        adDialogView = obtainView(R.id.dialog_ad);
        // Does nothing unless the novel switch is on. Otherwise it tints the status bar and tab
        // strip 300 ms later, because tabLayout has been bound on the line above.
        setNovelBackground();
        // Setting a listener makes the ad overlay clickable, so a tap on it is consumed there and
        // not passed to the pager beneath. The listener itself only reports the click to
        // analytics.
        adDialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Returns false so the base class does not handle back. Back handling goes through
     * isInterceptBackPress and onBackPress instead.
     */
    @Override
    protected boolean onBackPressed() {
        return false;
    }

    /**
     * Tab entries, rebuilt by each lazyLoad run. Each entry's name decides which fragment type is
     * created for that position and which analytics event fires when it is selected.
     */
    private List<NewsChannel> tabItems;
    private ViewPager viewPager;
    private BaiduMainViewPagerAdapter pagerAdapter;
    private View loadingView;
    /**
     * Preference switches read in lazyLoad; each one decides whether its tab is added to tabItems.
     */
    private boolean showMfypTab;
    private boolean showPddTab;
    @Override
    public void initData() {

    }

    /**
     * The cast fails with ClassCastException unless the host activity implements
     * PageSelectListener. onPageChosen calls the listener without a null check, so this assignment
     * is a precondition for it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.exi("chenminglin", "DiscoverFragment mPageListener set =");
        pageListener = (PageSelectListener) activity;
    }

    /**
     * Adds the novel tab only when DiscoverTabConfig's novel switch is on. Where it lands in the
     * tab order depends on when lazyLoad calls it.
     */
    private void addNovelTab() {
        if (DiscoverTabConfig.getNovelSwitch()) {
            tabItems.add(new NewsChannel("", 0));
        }
    }

    /**
     * Unregistering from EventBus balances the register in initView. adObject holds whichever ad
     * showPageAd last bound, and only the three ad types tested below get a destroy call here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        EventBus.getDefault().unregister(this);
        if(adObject != null){
            if(adObject instanceof NativeUnifiedADData){
                ((NativeUnifiedADData) adObject).destroy();
            }
            if(adObject instanceof NativeExpressADView){
                ((NativeExpressADView) adObject).destroy();
            }
            if(adObject instanceof TTNativeExpressAd){
                ((TTNativeExpressAd) adObject).destroy();
            }
        }
    }

    /**
     * When the discover screen becomes visible again, refreshes the current page if it is a
     * BaseFragment and replays onTabSelected for the current tab, which restyles its title and
     * saves its position. Before lazyLoad has run, pagerAdapter is null and nothing happens.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.exi(Logger.ZYTAG, "DiscoverFragment-setUserVisibleHint-174-", isVisibleToUser);
        if (isVisibleToUser) {
            if (pagerAdapter != null && viewPager != null && pagerAdapter.getItem(viewPager.getCurrentItem()) instanceof BaseFragment) {
                ((BaseFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).refresh();
                if (tabSelectionListener != null) {
                    tabSelectionListener.onTabSelected(tabLayout.getTabAt(viewPager.getCurrentItem()));
                }
            }
        }
    }

    TabLayout tabLayout;
    private TabSelectionListener tabSelectionListener;
    /**
     * Read from preferences in lazyLoad and used by onPageChosen to decide whether to send the
     * extra novel analytics event.
     */
    private boolean baiduNovelShow;

    /**
     * Keeps tab title styles, the saved tab position and the pager in step with TabLayout. It
     * shares clickByTab with onPageChosen. A user tap on the tab that is already selected reaches
     * onTabReselected with clickByTab false and refreshes a WowFragment page. A reselect caused by
     * the select() call in onPageChosen arrives with clickByTab true, so no refresh happens.
     */
    class TabSelectionListener implements TabLayout.OnTabSelectedListener {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            Logger.exi(Logger.ZYTAG, "DiscoverFragment onTabSelected position " + tab.getPosition() + " -- " + lastTabPos);
            if (tab == null) {
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
                return;
            }
            // Saved under the same key that initTabLayout reads back when the tabs are rebuilt.
            PrefsUtil.getInstance().putInt("disconver_last_pos", tab.getPosition());
            // Cleared before setCurrentItem, because the resulting onPageChosen sets it to true
            // again for the nested reselect it causes.
            clickByTab = false;
            viewPager.setCurrentItem(tab.getPosition());
            // initTabLayout gives every tab a custom view from getTabView; this branch inflates
            // one for any tab that still lacks one, so findViewById below has a view to search.
            if (tab.getCustomView() == null) {
                tab.setCustomView(olderUiMode ? R.layout.discover_tab_item_older : R.layout.discover_tab_item);
            }
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.discover_tab_title);
            textView.setTextAppearance(getContext(), olderUiMode ? R.style.DiscoverTabTextSelected2 : R.style.DiscoverTabTextSelected);
            lastTabPos = tab.getPosition();
            SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            Logger.exi(Logger.ZYTAG, "DiscoverFragment onTabUnselected position " + tab.getPosition());
            if (tab.getCustomView() == null) {
                tab.setCustomView(olderUiMode ? R.layout.discover_tab_item_older : R.layout.discover_tab_item);
            }
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.discover_tab_title);
            textView.setTextAppearance(getContext(), olderUiMode ? R.style.DiscoverTabTextUnSelected2 : R.style.DiscoverTabTextUnSelected);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            Logger.exi(Logger.ZYTAG, "DiscoverFragment onTabReselected position " + tab.getPosition() + " isClickByTab " + clickByTab);
            // A reselected tab refreshes its page only when the page is a WowFragment and the
            // reselect did not come from onPageChosen. The flag is then cleared either way.
            if (!clickByTab && fragmentList.get(tab.getPosition()) instanceof WowFragment) {
                Logger.exi(Logger.ZYTAG, "DiscoverFragment onTabReselected isClickByTab ");
                ((WowFragment) fragmentList.get(tab.getPosition())).refreshOnClicked();
            }
            clickByTab = false;
        }
    }

    /**
     * Restored from preferences in initTabLayout and reset to 0 when out of range. After that it
     * is updated on each tab selection.
     */
    private int lastTabPos = 0;
    /**
     * Set to true by onPageChosen and to false by both tab callbacks. It tells onTabReselected
     * whether the reselect was caused programmatically.
     */
    private boolean clickByTab = false;
    /**
     * Must run after lazyLoad has filled tabItems, because size() is read before the null check. A
     * saved position at or past the tab count is reset: for example, a saved 3 with only 2 tabs
     * becomes 0.
     */
    private void initTabLayout() {
        Logger.exi(Logger.ZYTAG, "DiscoverFragment initTabLayout enter = ");
        lastTabPos = PrefsUtil.getInstance().getInt("disconver_last_pos");
        if (lastTabPos >= tabItems.size()) {
            lastTabPos = 0;
        }
        if (tabItems != null && tabItems.size() > 0) {
            for (int i = 0; i < tabItems.size(); i++) {
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText(tabItems.get(i).getName());
                tab.setCustomView(getTabView(i));
                tabLayout.addTab(tab);
            }
        }
        // Scrollable mode lets tabs keep their natural width and scroll sideways instead of being
        // squeezed. setScrollPosition moves the indicator back to the first tab.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setScrollPosition(0, 0, true);
        // The listener is registered only after the tabs exist, so TabLayout's automatic selection
        // of the first added tab never reaches it. The first tab's highlight comes from getTabView
        // colouring position 0 instead.
        tabSelectionListener = new TabSelectionListener();
        tabLayout.addOnTabSelectedListener(tabSelectionListener);
        Logger.exi(Logger.ZYTAG, "BaiduNewsListFragment initTabLayout enter mLastPageIndex = " + lastTabPos);
        addPageChangeListener();
        int setPosition = 0;
        // With a launch style, the loop scans the pages for the first one that passes the style
        // check and is a novel fragment, hands it this fragment's arguments and opens it. If no
        // page matches, setPosition stays 0.
        if (!TextUtils.isEmpty(itemStyle)) {
            if (pagerAdapter != null) {
                int count = pagerAdapter.getCount();
                for (int i = 0; i < count; i++) {
                    if ("".equals(itemStyle) && (pagerAdapter.getItem(i) instanceof CleanNovelFragment||pagerAdapter.getItem(i) instanceof CleanBaiduNovelFragment)) {
                        setPosition = i;
                        Logger.exi(Logger.ZYTAG, "BaiduNewsListFragment setCurrentItem = " + setPosition);
                        pagerAdapter.getItem(setPosition).setArguments(getArguments());
                        break;
                    }
                }
            }
            viewPager.setCurrentItem(setPosition);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Public entry for jumping to the first novel page (CleanNovelFragment or
     * CleanBaiduNovelFragment). If comeFrom is still null it is filled from the arguments. A
     * CleanNovelFragment also receives the arguments and, when comeFrom is the widget tag, reopens
     * its reader. With no novel page, it falls back to page 0. Before initView has bound
     * viewPager, it does nothing.
     */
    public void gotoFragment() {
        if (viewPager != null) {
            int setPosition = 0;
            if (pagerAdapter != null) {
                int count = pagerAdapter.getCount();
                for (int i = 0; i < count; i++) {
                    if (pagerAdapter.getItem(i) instanceof CleanNovelFragment || pagerAdapter.getItem(i) instanceof CleanBaiduNovelFragment) {
                        setPosition = i;
                        if (null != getArguments() && comeFrom == null) {
                            comeFrom = getArguments().getString("clean_comefrom");
                        }
                        Logger.exi(Logger.ZYTAG, "BaiduNewsListFragment gotoFragment setCurrentItem = " + setPosition + getArguments());
                        if (pagerAdapter.getItem(setPosition) instanceof CleanNovelFragment) {
                            pagerAdapter.getItem(setPosition).setArguments(getArguments());
                            CleanNovelFragment cleanNovelFragment = ((CleanNovelFragment) pagerAdapter.getItem(setPosition));
                            if ("clean_comefrom_widget_novel".equals(comeFrom)) {
                                cleanNovelFragment.reopenNovelReader();
                            }
                        }
                        break;
                    }
                }
            }
            // onPageChosen is called directly because setCurrentItem on the page already shown
            // does not fire onPageSelected. Without this call, colours, analytics and the host
            // listener would miss the jump.
            viewPager.setCurrentItem(setPosition);
            onPageChosen(setPosition);
        }
    }

    /**
     * Inflates the tab item matching the UI mode. Only position 0 gets the theme colour, which
     * matches page 0 being shown by default before any selection callback restyles the tabs.
     */
    public View getTabView(int position) {
        View jjTab = LayoutInflater.from(getContext()).inflate(olderUiMode ? R.layout.discover_tab_item_older : R.layout.discover_tab_item, null);
        TextView textView = (TextView) jjTab.findViewById(R.id.discover_tab_title);
        textView.setText(tabItems.get(position).getName());
        textView.setTextColor(getResources().getColor(position == 0 ? com.seldeno.next.R.color.common_color_theme : R.color.discover_tab_title));
        return jjTab;
    }

    /**
     * Passes a tab-change notice to the current novel page, but only when that page reports that
     * it allows showing its shortcut. Other page types ignore the notice.
     */
    public void handleSelectOtherTabEvent() {
        if (currentFragment instanceof CleanNovelFragment) {
            if (((CleanNovelFragment) currentFragment).isAllowShowShortCut()) {
                ((CleanNovelFragment) currentFragment).onTabChangeEvent();
            }
        }
    }

    private boolean olderUiMode;
    /**
     * Runs only while the fragment is visible and added. Tab order: with audio-first on, the entry
     * added under the mfyp switch comes before the novel entry; otherwise the novel entry comes
     * first. The pdd entry is always last. For example, with audio-first off and all three
     * switches on, there are 3 tabs: novel, mfyp, pdd.
     */
    @Override
    protected void lazyLoad() {
        if (getUserVisibleHint() && isAdded()) {
            tabItems = new ArrayList<>();
            boolean freeAudioFirst = PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FREEAUDIO_FIRST_SWITCH, false);
            showMfypTab = PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_DISCOVER_TAB_MFYP_SWITCH, true);
            showPddTab = PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_DISCOVER_TAB_PDD_SWITCH, true);
            if (freeAudioFirst) {
                if (showMfypTab) {
                    tabItems.add(new NewsChannel("", 0));
                }
                addNovelTab();
            } else {
                addNovelTab();
                if (showMfypTab) {
                    tabItems.add(new NewsChannel("", 0));
                }
            }
            if (showPddTab) {
                tabItems.add(new NewsChannel("", 0));
            }
            // A new list on each run; the adapter receives it either at construction or through
            // setFragments below.
            fragmentList = new ArrayList<>();

            // Each tab's name picks its fragment type through comparisons against name constants.
            // The first branch creates a CleanNovelFragment that carries this fragment's
            // arguments, the second a WowFragment, and any other name a ShoppingFragment.
            for (int i = 0; i < tabItems.size(); i++) {
                if ("".equals(tabItems.get(i).getName())) {
                    // Stored in the field so that onPageChosen can later send the extra novel
                    // analytics event. Both sub-branches create the same fragment type, and only
                    // the second also tints the background.
                    baiduNovelShow = PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_MFXS_BAIDU_SHOW, Constants.CLEAN_MFXS_STYLE_TOUTIAO);
                    if (baiduNovelShow) {
                        CleanNovelFragment cleanBaiduNovelFragment = new CleanNovelFragment();
                        cleanBaiduNovelFragment.setArguments(getArguments());
                        fragmentList.add(cleanBaiduNovelFragment);
                    } else {
                        CleanNovelFragment cleanNovelFragment = new CleanNovelFragment();
                        cleanNovelFragment.setArguments(getArguments());
                        fragmentList.add(cleanNovelFragment);
                        setNovelBackground();
                    }
                } else if ("".equals(tabItems.get(i).getName())) {
                    fragmentList.add(createXiMaLaYaFragment());
                } else {
                    fragmentList.add(createShoppFragment());
                }
            }
            // Needs at least one tab: if every switch is off, tabItems is empty and get(0) throws
            // IndexOutOfBoundsException.
            currentFragment = fragmentList.get(0);
            if (getActivity() != null) {
                Logger.exi("chenminglin", "DiscoverFragment getActivity enter =");
                // The adapter is created once; later runs reuse it and only swap in the new
                // fragment list.
                if (pagerAdapter == null) {
                    pagerAdapter = new BaiduMainViewPagerAdapter(getChildFragmentManager(), tabItems, fragmentList);
                } else {
                    pagerAdapter.setFragments(getChildFragmentManager(), fragmentList);
                }
            }
            viewPager.setAdapter(pagerAdapter);
            initTabLayout();
            // The loading placeholder is hidden only once the pages and tabs are in place.
            if (loadingView!=null){
                loadingView.setVisibility(View.GONE);
            }

        }
    }

    private Fragment currentFragment;

    /**
     * Launch arguments copied in initView. hasComeFromData needs both comeFrom and cleanData to be
     * non-empty before it suppresses the ad dialog.
     */
    private String itemStyle;
    private String comeFrom;
    private String cleanData;
    public static final String EMPTY_TAG = "";

    /**
     * Returns a new WowFragment on each call, with an empty Bundle as its arguments. Any failure
     * from setArguments is logged, and the fragment is still returned.
     */
    public Fragment createXiMaLaYaFragment() {
        Log.i("chenminglin", "BaiduHeadlineNewsFragment createXiMaLaYaFragment enter");
        Bundle bundle = new Bundle();
        Fragment fragment = new WowFragment();
        try {
            fragment.setArguments(bundle);
        } catch (Exception e) {
            Logger.exi(Logger.ZYTAG, "BaiduNewsListFragment-createXiMaLaYaFragment end" + e);
        }
        return fragment;
    }

    /**
     * Same pattern as createXiMaLaYaFragment, but creates a ShoppingFragment.
     */
    public Fragment createShoppFragment() {
        Log.i("chenminglin", "BaiduHeadlineNewsFragment createXiMaLaYaFragment enter");
        Bundle bundle = new Bundle();
        Fragment fragment = new ShoppingFragment();
        try {
            fragment.setArguments(bundle);
        } catch (Exception e) {
            Logger.exi(Logger.ZYTAG, "BaiduNewsListFragment-createXiMaLaYaFragment end" + e);
        }
        return fragment;
    }

    private PageSelectListener pageListener;

    /**
     * Only onPageSelected is acted on, so swipes reach the same onPageChosen path as programmatic
     * jumps from gotoFragment.
     */
    private void addPageChangeListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Logger.exi(Logger.ZYTAG,"DiscoverFragment on setListener onPageSelected position = "+position);
                onPageChosen(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Central page-change handler. clickByTab is set first, before either early return, so that
     * the select() call below is treated as a programmatic reselect. White pages get a white
     * status bar and tab strip at once; novel pages get the grey tint through the 300 ms delayed
     * setNovelBackground.
     */
    private void onPageChosen(int i) {
        clickByTab = true;

        if (fragmentList == null) {
            return;
        }
        Fragment fragment = fragmentList.get(i);
        if (fragment == null) {
            return;
        }
        currentFragment = fragment;

        currentFragment = fragmentList.get(i);
        if (currentFragment instanceof WowFragment) {
            ((WowFragment) currentFragment).reportUmengByOut();
            AppUtil.setStatuBarState(getActivity(), true, R.color.common_white);
            tabLayout.setBackgroundColor(TextStyleUtil.getColor(R.color.common_white));
        } else if (currentFragment instanceof CleanNovelFragment) {
            setNovelBackground();
        } else {
            AppUtil.setStatuBarState(getActivity(), true, R.color.common_white);
            tabLayout.setBackgroundColor(TextStyleUtil.getColor(R.color.common_white));
        }

        // Analytics: the tab's name decides which event is sent. The novel event adds a second
        // event when baiduNovelShow was saved as true during lazyLoad.
        if ("".equals(tabItems.get(i).getName())) {
            Logger.exi(Logger.ZYTAG, "setListener-onNoDoubleClick-159-");
            if ("".equals(tabItems.get(i).getName())) {
                Logger.exi(Logger.ZYTAG, "setListener-putString onPageSelected1");
            }
            UmengAnalytics.onEvent("clean_discover_shopping_click");
        } else if ("".equals(tabItems.get(i).getName())) {
            UmengAnalytics.onEvent("clean_discover_mfyp_click");
        } else if ("".equals(tabItems.get(i).getName())) {
            UmengAnalytics.onEvent("clean_discover_mfxs_click");
            if (baiduNovelShow) {
                UmengAnalytics.onEvent("clean_discover_bdxs_click");
            }
        }
        // Keeps TabLayout in step after a swipe. Index i is valid because the tabs and
        // fragmentList are both built from tabItems.
        tabLayout.getTabAt(i).select();
        // pageListener is set in onAttach, so the host must already be attached when a page is
        // chosen.
        pageListener.onPageSelected(currentFragment);

    }

    /**
     * No-op when the novel switch is off or tabLayout is not yet bound. The tint is applied 300 ms
     * later on the tab strip's message queue, and any exception inside that delayed update is
     * printed rather than thrown.
     */
    public void setNovelBackground() {
        if (!DiscoverTabConfig.getNovelSwitch()) {
            return;
        }
        if (tabLayout != null) {
            tabLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppUtil.setStatuBarState(getActivity(), true, R.color.color_f6f6f8);
                        tabLayout.setBackgroundColor(TextStyleUtil.getColor(R.color.color_f6f6f8));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            },300);
        }
    }

    /**
     * Same delayed mechanism as setNovelBackground, but it restores white, and it is also gated by
     * the novel switch.
     */
    public void setWhiteBackground() {
        if (!DiscoverTabConfig.getNovelSwitch()) {
            return;
        }
        if (tabLayout != null) {
            tabLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppUtil.setStatuBarState(getActivity(), true, R.color.common_white);
                        tabLayout.setBackgroundColor(TextStyleUtil.getColor(R.color.common_white));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            },300);
        }
    }

    /**
     * An open ad dialog takes priority and always captures back, so onBackPress closes it. After
     * that, the shopping and novel pages decide for themselves. The checks run in the same order
     * as in onBackPress, so a true result here matches the action onBackPress takes.
     */
    public boolean isInterceptBackPress() {
        if (adDialogView.getVisibility() == View.VISIBLE) {
            return true;
        }
        if (currentFragment == null) {
            return false;
        }
        if (currentFragment instanceof ShoppingFragment) {
            return ((ShoppingFragment) currentFragment).isIntercepBackPress();
        } else if (currentFragment instanceof CleanNovelFragment) {
            return ((CleanNovelFragment) currentFragment).isInterceptBackPress();
        }
        return false;
    }

    /**
     * Closing a visible ad dialog uses up the whole back press. Otherwise the shopping page
     * navigates its web view back and the novel page runs its own back handling; other page types
     * get nothing.
     */
    public void onBackPress() {
        if (adDialogView.getVisibility() == View.VISIBLE) {
            adDialogView.setVisibility(View.GONE);
            return;
        }
        if (currentFragment == null) {
            return;
        }
        if (currentFragment instanceof ShoppingFragment) {
            ((ShoppingFragment) currentFragment).webGoBack();
        } else if (currentFragment instanceof CleanNovelFragment) {
            Logger.exi(Logger.LZMTAG, "DiscoverFragment-onBackPress", "novel fragment handle on back pressed");
            ((CleanNovelFragment) currentFragment).onBackPressed();
        }
    }

    /**
     * Returns the live list, which is null before lazyLoad and replaced on each later lazyLoad
     * run.
     */
    public List<Fragment> getFragmentList() {
        return fragmentList;
    }

    /**
     * Called by EventBus on the main thread because of its method name. Only an event with toWhere
     * 2 and the first-novel ad code acts: it destroys the previous ad and asks CleanAdManager
     * whether to show a new one. The answer comes back through IsADShow.
     */
    public void onEventMainThread(CleanCommonAdEvent commonAdEvent) {
        if(commonAdEvent != null && commonAdEvent.toWhere == 2 && "clean_firstnovel_cpad".equals(commonAdEvent.adCode)){
            if(adObject != null){
                if(adObject instanceof NativeUnifiedADData){
                    ((NativeUnifiedADData) adObject).destroy();
                }
                if(adObject instanceof NativeExpressADView){
                    ((NativeExpressADView) adObject).destroy();
                }
                if(adObject instanceof TTNativeExpressAd){
                    ((TTNativeExpressAd) adObject).destroy();
                }
            }
            CleanAdManager.getInstance().isShowAd("clean_firstnovel_cpad",this);
        }

    }
    @Override
    public void ADonSuccessShowView(String type, int flag, String title) {

    }

    @Override
    public void ADonFailedHideView(String type, int flag) {

    }

    @Override
    public void ADonDismissHideView(int flag) {

    }
    /**
     * Only a positive decision with config details and ad type 3 goes on to showAd, with this
     * fragment as the callback. Every other case is dropped silently.
     */
    @Override
    public void IsADShow(boolean isShow, AdConfigBaseInfo adConfigBaseInfo) {
        if (adConfigBaseInfo != null && adConfigBaseInfo.getDetail() != null && isShow) {
            if (adConfigBaseInfo.getDetail().getAdType() == 3) {
                CleanAdManager.getInstance().showAd(adConfigBaseInfo, getContext(), null, this);
            }
        }
    }

    /**
     * Uses only the first response. When the fragment was opened with both comeFrom and cleanData,
     * the ad is not shown. Otherwise the dialog is made visible before showPageAd fills it.
     */
    @Override
    public void BaiduAdRequest(boolean isSuccess, List<NativeResponse> adRespanse, AdConfigBaseInfo adConfigBaseInfo) {
        if (isSuccess && adRespanse != null && adRespanse.size() > 0) {
            Logger.exi("CleanAd", "DiscoverFragment---BaiduAdRequest----544-- code " + adConfigBaseInfo.getDetail().getAdsCode() + " 百度请求成功  ");
            if (hasComeFromData()) {
                Logger.exi(Logger.WTTAG, "DiscoverFragment-BaiduAdRequest-613-", "跳转阅读器不需要展示广告");
            } else {
                adDialogView.setVisibility(View.VISIBLE);
                showPageAd(null, adRespanse.get(0), null, adConfigBaseInfo);
            }
        }
    }

    /**
     * Same flow as BaiduAdRequest for a GDT unified ad, which is passed as the third argument of
     * showPageAd.
     */
    @Override
    public void GDTAdRequest(boolean isSuccess, List<NativeUnifiedADData> adRespanse, AdConfigBaseInfo adConfigBaseInfo) {
        if (isSuccess && adRespanse != null && adRespanse.size() > 0) {
            Logger.exi("CleanAd", "DiscoverFragment---GDTAdRequest----558-- code " + adConfigBaseInfo.getDetail().getAdsCode() + "");
            if (hasComeFromData()) {
                Logger.exi(Logger.WTTAG, "DiscoverFragment-BaiduAdRequest-613-", "跳转阅读器不需要展示广告");
            } else {
                adDialogView.setVisibility(View.VISIBLE);
                showPageAd(null, null, adRespanse.get(0), adConfigBaseInfo);
            }
        }
    }

    /**
     * Same flow for a Toutiao native ad, which is passed as the first argument of showPageAd.
     */
    @Override
    public void ToutiaoAdRequest(boolean isSuccess, List<TTNativeAd> mTTNativeAdList, AdConfigBaseInfo adConfigBaseInfo) {
        if (isSuccess && mTTNativeAdList != null && mTTNativeAdList.size() > 0) {
            Logger.exi("CleanAd", "DiscoverFragment---ToutiaoAdRequest----572-- code " + adConfigBaseInfo.getDetail().getAdsCode() + "");
            if (hasComeFromData()) {
                Logger.exi(Logger.WTTAG, "DiscoverFragment-BaiduAdRequest-613-", "跳转阅读器不需要展示广告");
            } else {
                adDialogView.setVisibility(View.VISIBLE);
                showPageAd(mTTNativeAdList.get(0), null, null, adConfigBaseInfo);
            }
        }
    }

    /**
     * Dialog containers looked up again in showPageAd; both are used as click and binding targets
     * for the ad SDKs.
     */
    private RelativeLayout adAllLayout;
    private NativeAdContainer adContainer;
    /**
     * Image URL of the current ad. The click and show listeners read it when they fire, so they
     * report the URL of the most recently bound ad.
     */
    String picUrl = "";
    private NativeResponse baiduAd;
    private NativeUnifiedADData gdtAd;
    private TTNativeAd toutiaoAd;
    private View adDialogView;
    /**
     * A bound GDT ad resumes with the fragment. The novel tint is reapplied on every resume while
     * a novel page is current.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (gdtAd != null) {
            gdtAd.resume();
        }
        if (currentFragment != null && currentFragment instanceof CleanNovelFragment) {
            setNovelBackground();
        }
    }

    /**
     * Pairs with onResume: the GDT ad's video is paused while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (gdtAd != null) {
            gdtAd.pauseVideo();
        }
    }

    /**
     * The ad last rendered by showPageAd. onDestroy and onEventMainThread destroy it before it is
     * dropped or replaced.
     */
    Object adObject;

    /**
     * Renders one native ad into adDialogView. Exactly one of the three ad arguments is expected
     * to be non-null, and they are checked in the order Baidu, GDT, Toutiao. The previous GDT ad
     * is destroyed first, because its field is about to be overwritten. After the branch, title,
     * description and picture are applied and CleanAdManager counts the show.
     */
    public void showPageAd(TTNativeAd ttAd, NativeResponse baiduAdData, NativeUnifiedADData gdtAdData, AdConfigBaseInfo adConfigBaseInfo) {
        if (this.gdtAd != null) {
            this.gdtAd.destroy();
        }
        this.baiduAd = baiduAdData;
        this.gdtAd = gdtAdData;
        this.toutiaoAd = ttAd;
        String title = "";
        String desc = "";
        TextView tvTitle = (TextView) obtainView(R.id.tv_ad_title);
        TextView tvBtn = (TextView) obtainView(com.seldeno.next.R.id.tv_ad_btn);
        TextView tvDesc = (TextView) obtainView(R.id.tv_ad_desc);
        ImageView ivPic = (ImageView) obtainView(R.id.iv_ad_pic);
        ivPic.setVisibility(View.VISIBLE);
        ImageView adLogo = (ImageView) obtainView(R.id.iv_ad_logo);
        View ivClose = obtainView(R.id.iv_ad_close);
        CleanAdAppComplianceInfoView adAppComplianceInfoView = (CleanAdAppComplianceInfoView) obtainView(R.id.appInfoView);
        // The close icon only hides the dialog; the bound ad object stays in adObject until it is
        // replaced or destroyed.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adDialogView.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        adAllLayout = (RelativeLayout) obtainView(R.id.rl_ad_all);
        adContainer = (NativeAdContainer) obtainView(R.id.native_ad_container);
        if (baiduAdData != null) {
            adObject = baiduAdData;
            adLogo.setImageResource(R.drawable.clean_baidu_logo);
            adAppComplianceInfoView.setVisibility(View.GONE);
            // Baidu text: a non-empty description becomes the title and the title becomes the
            // description. For example, desc "A" and title "B" give title "A" and desc "B"; an
            // empty desc with title "B" gives "B" for both.
            if (!TextUtils.isEmpty(baiduAdData.getDesc())) {
                title = baiduAdData.getDesc();
                if (!TextUtils.isEmpty(baiduAdData.getTitle())) {
                    desc = baiduAdData.getTitle();
                }
            } else if (!TextUtils.isEmpty(baiduAdData.getTitle())) {
                title = baiduAdData.getTitle();
                desc = baiduAdData.getTitle();
            }
            if (baiduAdData.isNeedDownloadApp()) {
                tvBtn.setText("");
            } else {
                tvBtn.setText("");
            }
            // A main image resizes ivPic to the image's width and height before it is loaded. With
            // only an icon, the URL is used as it is and the view is not resized.
            if (!TextUtils.isEmpty(baiduAdData.getImageUrl())) {
                AdImageUtil.adaptSelfRenderingImageWithWidth(ivPic, baiduAdData.getMainPicWidth(), baiduAdData.getMainPicHeight());
                picUrl = baiduAdData.getImageUrl();
            } else if (!TextUtils.isEmpty(baiduAdData.getIconUrl())) {
                picUrl = baiduAdData.getIconUrl();
            }
            if (adAllLayout != null) {
                adAllLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baiduAdData.handleClick(v, AdListUtil.isBaiduLimitedOpen());
                        HttpClientController.adClickListReport(baiduAdData.getAppPackage(), baiduAdData.getTitle(), baiduAdData.getDesc(), picUrl, adConfigBaseInfo.getDetail());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            // The Baidu show is reported as soon as the ad is bound. The GDT and Toutiao branches
            // report a show from their SDK callbacks instead.
            HttpClientController.adShowListReport(baiduAdData.getAppPackage(), baiduAdData.getTitle(), baiduAdData.getDesc(), baiduAdData.getImageUrl(), adConfigBaseInfo.getDetail());
        } else if (gdtAdData != null) {
            adObject = gdtAdData;
            adLogo.setImageResource(R.drawable.clean_gdt_logo);
            // GDT text: the title is preferred, and the description is used for both fields only
            // when the title is empty.
            if (!TextUtils.isEmpty(gdtAdData.getTitle())) {
                title = gdtAdData.getTitle();
                if (!TextUtils.isEmpty(gdtAdData.getDesc())) {
                    desc = gdtAdData.getDesc();
                }
            } else if (!TextUtils.isEmpty(gdtAdData.getDesc())) {
                title = gdtAdData.getDesc();
                desc = gdtAdData.getDesc();
            }
            if (gdtAdData.isAppAd()) {
                tvBtn.setText("");
            } else {
                tvBtn.setText("");
            }
            NativeUnifiedADAppMiitInfo appMiit = gdtAdData.getAppMiitInfo();
            // The compliance panel (app name, privacy, author, version, permissions) is shown only
            // when the app info exists and the app status is not 1. When shown, it replaces the ad
            // logo.
            if (appMiit == null || adAppComplianceInfoView == null || gdtAdData.getAppStatus() == 1) {
                adAppComplianceInfoView.setVisibility(View.GONE);
                adLogo.setVisibility(View.VISIBLE);
            } else {
                adAppComplianceInfoView.setVisibility(View.VISIBLE);
                adAppComplianceInfoView.setAppName(appMiit.getAppName());
                adAppComplianceInfoView.setPrivacyAgreement(appMiit.getPrivacyAgreement());
                adAppComplianceInfoView.setAuthorName(appMiit.getAuthorName());
                adAppComplianceInfoView.setAppVersion(appMiit.getVersionName());
                adAppComplianceInfoView.setPermissionsUrl(appMiit.getPermissionsUrl());
                adAppComplianceInfoView.setAdvertiser(0);
                adAppComplianceInfoView.initValue();
                adLogo.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(gdtAdData.getImgUrl())) {
                AdImageUtil.adaptSelfRenderingImageWithWidth(ivPic, gdtAdData.getPictureWidth(), gdtAdData.getPictureHeight());
                picUrl = gdtAdData.getImgUrl();
            } else if (!TextUtils.isEmpty(gdtAdData.getIconUrl())) {
                picUrl = gdtAdData.getIconUrl();
            }
            // The SDK takes over clicks on the views in clickViews, here the whole ad layout.
            // Exposure and click reports then come through the event listener set just after.
            if (adAllLayout != null && gdtAdData != null && adContainer != null) {
                List<View> clickViews = new ArrayList<>();
                clickViews.add(adAllLayout);
                FrameLayout.LayoutParams customClickViewParams = new FrameLayout.LayoutParams(0, 0);
                gdtAdData.bindAdToView(CleanAppApplication.getInstance(), adContainer, customClickViewParams, clickViews);
                gdtAdData.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        HttpClientController.adShowListReport(null, gdtAdData.getTitle(), gdtAdData.getDesc(), picUrl, adConfigBaseInfo.getDetail());
                    }

                    @Override
                    public void onADClicked() {
                        HttpClientController.adClickListReport(null, gdtAdData.getTitle(), gdtAdData.getDesc(), picUrl, adConfigBaseInfo.getDetail());
                    }

                    // An SDK error on the ad hides the whole dialog.
                    @Override
                    public void onADError(AdError error) {
                        adDialogView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onADStatusChanged() {

                    }
                });
                MediaView mediaView = (MediaView) obtainView(R.id.gdt_media_view);
                ImageView playIcon = (ImageView) obtainView(R.id.gdt_media_playicon_iv);
                Logger.exi("CleanAd", "DiscoverFragment---showPageAd ---- 23 -- picUrl = " + picUrl);
                // Pattern type 2 binds the ad's video into the media view. The play icon stays
                // visible until the video has loaded.
                if (gdtAdData.getAdPatternType() == 2 && ivPic != null && mediaView != null && playIcon != null) {
                    mediaView.setVisibility(View.VISIBLE);
                    playIcon.setVisibility(View.VISIBLE);
                    Logger.exi("CleanAd", "DiscoverFragment---showPageAd ---- 23 -- load gdt video  ");
                    VideoOption.Builder builder = new VideoOption.Builder();
                    builder.setAutoPlayPolicy(1);
                    VideoOption option = builder.build();
                    gdtAdData.bindMediaView(mediaView, option, new NativeADMediaListener() {
                        @Override
                        public void onVideoInit() {
                            Logger.exi("CleanAd", "DiscoverFragment---onVideoInit ");
                        }

                        @Override
                        public void onVideoLoading() {
                            Logger.exi("CleanAd", "DiscoverFragment---onVideoLoading ");
                        }

                        @Override
                        public void onVideoReady() {
                            Logger.exi("CleanAd", "DiscoverFragment---onVideoReady ");
                        }

                        // INVISIBLE, unlike GONE, keeps the picture's measured size, so the layout
                        // does not jump while the video covers it.
                        @Override
                        public void onVideoLoaded(int i) {
                            Logger.exi("CleanAd", "DiscoverFragment---onVideoLoaded ");
                            mediaView.setVisibility(View.VISIBLE);
                            playIcon.setVisibility(View.GONE);
                            ivPic.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onVideoStart() {
                            Logger.exi("CleanAd", "DiscoverFragment---onVideoStart ");
                        }

                        @Override
                        public void onVideoPause() {

                        }

                        @Override
                        public void onVideoResume() {

                        }

                        // On completion or error the static picture comes back and the media view
                        // and play icon are hidden.
                        @Override
                        public void onVideoCompleted() {
                            Logger.exi("CleanAd", "DiscoverFragment---onVideoCompleted ");
                            mediaView.setVisibility(View.GONE);
                            playIcon.setVisibility(View.GONE);
                            ivPic.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onVideoError(AdError adError) {
                            Logger.exi("CleanAd", "DiscoverFragment---onVideoError ");
                            mediaView.setVisibility(View.GONE);
                            playIcon.setVisibility(View.GONE);
                            ivPic.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onVideoStop() {

                        }

                        @Override
                        public void onVideoClicked() {

                        }
                    });
                }
            }
        } else if (ttAd != null) {
            adObject = ttAd;
            adLogo.setImageResource(R.drawable.clean_toutiao_logo);
            adAppComplianceInfoView.setVisibility(View.GONE);
            // Toutiao text: the title is preferred, and the description is used for both fields
            // when the title is empty.
            if (!TextUtils.isEmpty(ttAd.getTitle())) {
                title = ttAd.getTitle();
                if (!TextUtils.isEmpty(ttAd.getTitle())) {
                    desc = ttAd.getDescription();
                }
            } else if (!TextUtils.isEmpty(ttAd.getDescription())) {
                title = ttAd.getDescription();
                desc = ttAd.getDescription();
            }
            if (ttAd.getInteractionType() == 4) {
                tvBtn.setText("");
            } else {
                tvBtn.setText("");
            }
            // Assumes the image list has at least one entry; get(0) on an empty list throws.
            if (!TextUtils.isEmpty(ttAd.getImageList().get(0).getImageUrl())) {
                TTImage image = ttAd.getImageList().get(0);//然后通过getWdith和getHeight获取宽高
                AdImageUtil.adaptSelfRenderingImageWithWidth(ivPic, image.getWidth(), image.getHeight());
                picUrl = ttAd.getImageList().get(0).getImageUrl();
            } else if (!TextUtils.isEmpty(ttAd.getIcon().getImageUrl())) {
                picUrl = ttAd.getIcon().getImageUrl();
            }
            // adAllLayout serves as both container and clickable view. onAdClicked forwards to
            // onAdCreativeClick, so both click routes send the same single click report.
            ttAd.registerViewForInteraction(adAllLayout, adAllLayout, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    Logger.exi(Logger.ZYTAG, "CleanAppManagerAdDialog-onAdClicked-216--");
                    onAdCreativeClick(view, ad);
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    HttpClientController.adShowListReport(null, ttAd.getTitle(), ttAd.getDescription(), picUrl, adConfigBaseInfo.getDetail());
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    Logger.exi(Logger.ZYTAG, "CleanAppManagerAdDialog-onAdCreativeClick-221--");
                    HttpClientController.adClickListReport(null, ttAd.getTitle(), ttAd.getDescription(), picUrl, adConfigBaseInfo.getDetail());
                }
            });
        }
        tvTitle.setText(title);
        tvDesc.setText(desc);
        // Loads picUrl into ivPic with a placeholder drawable while the image loads.
        ImageHelper.displayImage(ivPic, picUrl, R.drawable.clean_ad_bg_eeeeee, getContext());
        CleanAdManager.getInstance().updateAdShowCountForAdConfigInfo(adConfigBaseInfo);
    }
    @Override
    public void refresh() {

    }

    /**
     * True only when both launch arguments are non-empty; the three native ad callbacks then skip
     * showing the dialog.
     */
    private boolean hasComeFromData() {
        return EmptyUtils.isNotEmpty(comeFrom) && EmptyUtils.isNotEmpty(cleanData);
    }


    /**
     * Left empty: this fragment renders only the three native ad kinds handled above.
     */
    @Override
    public void GDTMediaAdRequest(boolean isSuccess, List<NativeExpressADView> adRespanse, AdConfigBaseInfo adConfigBaseInfo) {

    }

    @Override
    public void BaiduMediaAdRequest(boolean isSuccess, List<NativeResponse> adRespanse, AdConfigBaseInfo adConfigBaseInfo) {

    }

    @Override
    public void TouTiaoTempAdRequest(boolean isSuccess, List<TTNativeExpressAd> adRespanse, AdConfigBaseInfo adConfigBaseInfo) {

    }

    @Override
    public void GDTSplashAdPreload(boolean isSuccess, SplashAD ad, AdConfigBaseInfo adConfigBaseInfo) {

    }


    /**
     * Implemented by the host activity (see onAttach). onPageChosen calls it with the page just
     * chosen, after the tab strip has been updated.
     */
    public interface PageSelectListener {
        public void onPageSelected(Fragment currentFragment);
    }
}
