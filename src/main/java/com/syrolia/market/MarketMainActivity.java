/*
 * Hosts the market's home screen: a view pager with four pages (main, game, a third page that is
 * either a web view or a news page chosen by a stored switch, and "mine") and four tab views below
 * it. Tab clicks map to page indexes 0 to 3 through onClick and selectPage. The pager's
 * page-change listener then records the current page and restyles the tabs, so tab state always
 * follows the pager. On Wi-Fi a delayed self-update check is scheduled, and the back key shows the
 * self-update dialog unless pressed twice within two seconds, which closes the activity.
 */
package com.syrolia.market;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.TextViewCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonwidget.LoadingTip;
import com.seldeno.next.news.main.ui.NewsMainFragment;
import cn.hi321.browser.adapter.ZXFragmentPagerAdapter;
import com.syrolia.market.broadcast.MarketReceiver;
import com.syrolia.market.broadcast.NetWorkConnectionReceiver;
import com.eldatix.clean.view.NoScrollViewPager;
import com.syrolia.market.game.ui.FastGameFragment;
import com.syrolia.market.hot.ui.WebViewFragment;
import com.syrolia.market.main.ui.MainFragment;
import com.syrolia.market.mine.ui.MineFragment;
import com.syrolia.market.selfupdate.SelfUpdateManager;
import com.syrolia.market.utils.AppContextUtils;
import com.syrolia.market.utils.StatisticsUtils;

import java.util.ArrayList;

public class MarketMainActivity extends BaseActivity implements View.OnClickListener {
    private ZXFragmentPagerAdapter pagerAdapter;
    private NoScrollViewPager viewPager;
    /**
     * Index of the page last reported by the page-change listener; it starts at 0 to match the
     * pager's first page and lets selectPage skip switching to the page already shown.
     */
    private int currentPage = 0;
    private FrameLayout contentLayout;
    private MarketReceiver marketReceiver = new MarketReceiver();
    private TextView hotTabText, mineTabText, gameTabText,featuredTabText;
    private View hotTab, mineTab, hotRedDot, mineRedDot, gameTab,featuredTab;

    private MainFragment mainFragment;
    private MineFragment mineFragment;
    private FastGameFragment fastGameFragment;
    /**
     * Only one of webViewFragment and newsFragment is created, in initFragments; the other stays
     * null.
     */
    private WebViewFragment webViewFragment;
    private NewsMainFragment newsFragment;

    private LoadingTip loadingTip;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }


    /**
     * Starts this activity from any context with a plain explicit intent carrying no extras.
     */
    public static void startAction(Context context) {
        context.startActivity(new Intent(context, MarketMainActivity.class));
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setupViewPager and setTabClickListeners use viewPager and the tab views assigned in
        // initView, so initView must already have run when they are called; setupViewPager also
        // needs pagerAdapter, so initFragments has to come before it.
        super.onCreate(savedInstanceState);
        initFragments();
        setupViewPager();
      setTabClickListeners();
    }


    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        setSwipeBackEnable(false);
    }

    /**
     * Builds the fixed page order that the indexes in onClick and updateTabs depend on: 0 main, 1
     * game, 2 web or news, 3 mine.
     */
    private void initFragments() {
        mainFragment = new MainFragment();
        fastGameFragment = new FastGameFragment();
        mineFragment = new MineFragment();

        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(mainFragment);
        fragments.add(fastGameFragment);
// 根据开关决定第三个tab显示网页还是新闻页面
        int newsSwitch = PrefsUtil.getInstance().getInt("market_hotnew_request_key_status");
        LogUtils.logd("newsSwitch = " + newsSwitch);
        // Only the exact value 1 selects the web page; any other stored value, including whatever
        // getInt yields for a missing key, selects the news page.
        if (newsSwitch == 1) {
            webViewFragment = new WebViewFragment();
            fragments.add(webViewFragment);
        } else {
            newsFragment = new NewsMainFragment();
            fragments.add(newsFragment);
        }
        fragments.add(mineFragment);
        pagerAdapter = new ZXFragmentPagerAdapter(getSupportFragmentManager(), fragments);
    }

    private void setupViewPager() {
        // With four pages, a limit of 3 lets the pager keep every other page alive beside the
        // current one instead of destroying distant pages.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        // currentPage and the tab styles change only through this listener, so they track the
        // pager whichever way the page changes.
        viewPager.addOnPageChangeListener(pageChangeListener);
    }


    @Override
    public void initView() {
        contentLayout = (FrameLayout) findViewById(R.id.market_app_content_layout);
        viewPager = (NoScrollViewPager) findViewById(R.id.market_viewpager);
        loadingTip = (LoadingTip) findViewById(R.id.market_tab_loadedTip);
        featuredTab = findViewById(R.id.ll_tab_featured);
        featuredTabText = (TextView) findViewById(R.id.tv_tab_featured);
        gameTab = findViewById(R.id.ll_tab_game);
        gameTabText = (TextView) findViewById(R.id.tv_tab_game);
        hotTab = findViewById(R.id.ll_tab_hot);
        hotTabText = (TextView) findViewById(R.id.tv_tab_hot);
        hotRedDot = findViewById(R.id.tab_hot_reddot);
        mineTab = findViewById(R.id.rl_tab_mine);
        mineTabText = (TextView) findViewById(R.id.tv_tab_mine);
        mineRedDot = findViewById(R.id.tab_mine_reddot);

        // Called from initView, so the Wi-Fi update check is made once per creation of the
        // activity.
        checkUpgradeOnWifi();
    }


    /**
     * Schedules nothing unless the device is on Wi-Fi at the moment of the check, and makes no
     * later retry; on Wi-Fi the upgrade request is handed to ThreadPool as a scheduled task with a
     * delay of 11000.
     */
    private void checkUpgradeOnWifi() {
        if (NetWorkUtils.isWifi(AppContextUtils.getContext())) {
            ThreadPool.executeScheduledTask(new Runnable() {
                @Override
                public void run() {
                    SelfUpdateManager.getInstance(AppContextUtils.getContext()).requestUpgradeInfo();
                }
            }, 11000);

        }

    }

    private void setTabClickListeners() {
        featuredTab.setOnClickListener(this);
        gameTab.setOnClickListener(this);
        hotTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);
    }

    /**
     * Switches without animation and only when the target differs from currentPage, so clicking
     * the tab already shown fires no page change and no statistics event.
     */
    private void selectPage(int npage) {
        if (npage != currentPage) {
            viewPager.setCurrentItem(npage, false);
        }
    }

    /**
     * onPageSelected is the one place currentPage is written; it then restyles the tabs. The
     * scroll callbacks are left empty.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int page) {
            currentPage = page;
            updateTabs(currentPage);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Gives the tab at npage the selected style and the other three the unselected style, then
     * logs a statistics event for pages 1 to 3; page 0 logs nothing and indexes outside 0 to 3
     * change nothing. Example: a click on the game tab calls selectPage(1), the pager reports page
     * 1, and this marks gameTabText selected and sends market_game_tab_click.
     */
    private void updateTabs(int npage) {
        switch (npage) {
            case 0:
                TextViewCompat.setTextAppearance(featuredTabText, R.style.Main_tab_selected);
                TextViewCompat.setTextAppearance(gameTabText, R.style.Main_tab_unselected);
                TextViewCompat.setTextAppearance(hotTabText, R.style.Main_tab_unselected);
                TextViewCompat.setTextAppearance(mineTabText, R.style.Main_tab_unselected);
                break;
            case 1:
                TextViewCompat.setTextAppearance(gameTabText, R.style.Main_tab_selected);
                TextViewCompat.setTextAppearance(featuredTabText, R.style.Main_tab_unselected);
                TextViewCompat.setTextAppearance(hotTabText, R.style.Main_tab_unselected);
                TextViewCompat.setTextAppearance(mineTabText, R.style.Main_tab_unselected);
                StatisticsUtils.onEvent(MarketMainActivity.this, "market_game_tab_click");
                break;
            case 2:
                TextViewCompat.setTextAppearance(hotTabText, R.style.Main_tab_selected);
                TextViewCompat.setTextAppearance(featuredTabText, R.style.Main_tab_unselected);
                TextViewCompat.setTextAppearance(gameTabText, R.style.Main_tab_unselected);
                TextViewCompat.setTextAppearance(mineTabText, R.style.Main_tab_unselected);
                StatisticsUtils.onEvent(MarketMainActivity.this, "market_hot_tab_click");
                break;
            case 3:
                TextViewCompat.setTextAppearance(mineTabText, R.style.Main_tab_selected);
                TextViewCompat.setTextAppearance(hotTabText, R.style.Main_tab_unselected);
                TextViewCompat.setTextAppearance(gameTabText, R.style.Main_tab_unselected);
                TextViewCompat.setTextAppearance(featuredTabText, R.style.Main_tab_unselected);
                StatisticsUtils.onEvent(MarketMainActivity.this, "market_mine_tab_click");
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 反注册网络变化广播
        MarketReceiver.onDestory();
        NetWorkConnectionReceiver.onDestory();



    }


    @Override
    public void onClick(View view) {
        // Maps each tab container's id to its page index; clicks from any other view are ignored.
        int viewId = view.getId();
        if (viewId == R.id.ll_tab_featured) {
            selectPage(0);
        } else if (viewId == R.id.ll_tab_game) {
            selectPage(1);
        } else if (viewId == R.id.ll_tab_hot) {
            selectPage(2);
        } else if (viewId == R.id.rl_tab_mine) {
            selectPage(3);
        }
    }

    // 用户按返回键时间戳
    private long lastBackPressTime = 0L;

    /**
     * Double-press-to-exit: a first press, or one more than 2000 ms after the previous press,
     * stores the time and shows the self-update dialog, while a press within 2000 ms of the last
     * one finishes the activity. Example: presses at 10000 and 11500 ms differ by 1500, so the
     * second exits; presses at 10000 and 12500 differ by 2500, so the second shows the dialog
     * again and restarts the window.
     */
    @Override
    public void onBackPressed() {
        long nowTime = System.currentTimeMillis();
        if (lastBackPressTime == 0 || nowTime - lastBackPressTime > 2 * 1000) {
            lastBackPressTime = nowTime;
            try {
                // An exception from the dialog is logged rather than thrown, so it does not stop
                // the back press from being handled.
                SelfUpdateManager.getInstance(MarketMainActivity.this).showSelfUpgradeDialog();
            } catch (Exception e) {
                LogUtils.loge("self ungrade faile e =" + e.getMessage());
            }
        } else if (nowTime - lastBackPressTime <= 2 * 1000) {
            lastBackPressTime = nowTime;
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
