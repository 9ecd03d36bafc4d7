/*
 * Hosts the market's four bottom tabs as pages of a NoScrollViewPager. onCreate builds the
 * fragment list, attaches it to the pager and wires up the tab views. Clicks call selectTab, which
 * moves the pager; the pager's page-change listener then records currentTab and restyles the tab
 * bar, so the pager alone decides the selected index. The third page is either a WebViewFragment
 * or a NewsMainFragment, depending on a stored preference. The activity also schedules a delayed
 * self-update check on Wi-Fi and exits on a second back press within two seconds.
 */
package com.syrolia.market;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.TextViewCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.news.main.ui.NewsMainFragment;
import cn.hi321.browser.adapter.ZXFragmentPagerAdapter;
import com.syrolia.market.broadcast.MarketReceiver;
import com.syrolia.market.broadcast.NetWorkConnectionReceiver;
import com.eldatix.clean.view.NoScrollViewPager;
import com.syrolia.market.game.ui.FastGameFragment;
import com.syrolia.market.game.ui.GameFragment;
import com.syrolia.market.hot.ui.WebViewFragment;
import com.syrolia.market.main.ui.MainFragment;
import com.syrolia.market.mine.ui.MineFragment;
import com.syrolia.market.notification.MarketNotificationHelper;
import com.syrolia.market.selfupdate.SelfUpdateManager;
import com.syrolia.market.utils.AppContextUtils;
import com.syrolia.market.utils.StatisticsUtils;

import java.util.ArrayList;

/**
 * 市场首页，包含精选、游戏、头条、我的四个标签
 */
public class MarketHomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Of hotWebFragment and newsFragment, only the one chosen in initFragments is assigned; the
     * other stays null.
     */
    private Fragment mainFragment;
    private Fragment newsFragment;
    private WebViewFragment hotWebFragment;
    private Fragment fastGameFragment;
    private Fragment mineFragment;

    private String[] tabTitles = new String[]{"精选", "游戏", "头条", "我的"};
    /**
     * Page index of the selected tab, 0 to 3, kept in sync by onPageSelected.
     */
    private int currentTab = 0;  //标记当前点击的Tab
	private TextView featuredText;
	private TextView hotText;
	private TextView mineText;
	private TextView gameText;
	private ImageView featuredIcon;
	private ImageView hotIcon;
	private ImageView mineIcon;
	private ImageView gameIcon;
    private ZXFragmentPagerAdapter pagerAdapter;
	private NoScrollViewPager viewPager;
	private View featuredTab;
	private View gameTab;
	private View hotTab;
	private View mineTab;

	/**
	 * Time in milliseconds of the last back press that showed the exit hint; 0 means there has
	 * been none yet.
	 */
	private long lastBackPressTime = 0L;

    @Override
    public int getLayoutId() {
        return R.layout.market_home_activity_view;
    }

    /**
     * Starts the home screen with a plain intent that carries no extras.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, MarketHomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initFragments must come before setupViewPager, which installs the adapter that
        // initFragments creates. setupViewPager and bindClickListeners also use views that
        // initView assigns, so those views must already be found.
        initFragments();
        setupViewPager();
        bindClickListeners();
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        // 禁止右滑动关闭 Activity
        setSwipeBackEnable(false);
    }

    /*********************************************************************************************************************
     * initialization
     *********************************************************************************************************************/

    @Override
    public void initView() {
        viewPager = (NoScrollViewPager) findViewById(R.id.market_home_viewpager);

        featuredTab = findViewById(R.id.ll_tab_featured);
        featuredText = (TextView) findViewById(R.id.tv_tab_featured);
        featuredIcon = (ImageView) findViewById(R.id.img_tab_featured);

        gameTab = findViewById(R.id.ll_tab_game);
        gameText = (TextView) findViewById(R.id.tv_tab_game);
        gameIcon = (ImageView) findViewById(R.id.img_tab_game);

        hotTab = findViewById(R.id.ll_tab_hot);
        hotText = (TextView) findViewById(R.id.tv_tab_hot);
        hotIcon = (ImageView) findViewById(R.id.img_tab_hot);

        mineTab = findViewById(R.id.rl_tab_mine);
        mineText = (TextView) findViewById(R.id.tv_tab_mine);
        mineIcon = (ImageView) findViewById(R.id.img_tab_mine);

		// 版本更新检查
        checkSelfUpgrade();
    }

	// 只有wifi下，在首页将请求服务器延迟到进入首页11s后再执行
	private void checkSelfUpgrade() {
		// The check is scheduled only when Wi-Fi is connected at this moment; without Wi-Fi,
		// nothing is scheduled from here.
		if (NetWorkUtils.isWifi(AppContextUtils.getContext())) {
			// With a delay of 11000 ms, the upgrade request is sent 11 s after the view is set up.
			ThreadPool.executeScheduledTask(new Runnable() {
				@Override
				public void run() {
					SelfUpdateManager.getInstance(AppContextUtils.getContext()).requestUpgradeInfo();
				}
			},11000);
		}

	}

    private void initFragments() {
        //创建属于主页面的Fragment
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        // The order of fragmentList defines the tab indices used by onClick and updateTabStyle: 0
        // featured, 1 game, 2 news or web, 3 mine.
        mainFragment = new MainFragment();  //精选
        fastGameFragment = new FastGameFragment();
        mineFragment = new MineFragment();      //我的
        fragmentList.add(mainFragment);
        fragmentList.add(new GameFragment());   //游戏

		//只有当头条Url状态为1时，才显示WebView
		int newsSwitch = PrefsUtil.getInstance().getInt("market_hotnew_request_key_status");
		LogUtils.logd("newsSwitch = " + newsSwitch);
		// Any stored value other than 1 puts NewsMainFragment at page 2.
		if (newsSwitch == 1) {
			hotWebFragment = new WebViewFragment();
			fragmentList.add(hotWebFragment);
		} else {
			newsFragment = new NewsMainFragment();     //新闻
			fragmentList.add(newsFragment);
		}

		fragmentList.add(mineFragment);

        pagerAdapter = new ZXFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);

        StatisticsUtils.onEvent(AppContextUtils.getContext(), "market_home_activity_click");
    }

    private void setupViewPager() {
        //为ViewPager设置好Adapter
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();      //更新界面
        viewPager.addOnPageChangeListener(pageChangeListener);  //设置ViewPager页面滑动监听事件
    }

    /*********************************************************************************************************************
     * listeners
     *********************************************************************************************************************/

    private void bindClickListeners() {
        featuredTab.setOnClickListener(this);
        gameTab.setOnClickListener(this);
        hotTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);
    }

    /**
     * Only onPageSelected does any work; the scroll callbacks are left empty.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Both tab clicks and pager moves arrive here, so this is the one place where
            // currentTab and the tab styles change.
            currentTab = position;
            updateTabStyle(currentTab);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_tab_featured) {  //点击精选
            selectTab(0);
        } else if (id == R.id.ll_tab_game) {  //点击游戏
            selectTab(1);
        } else if (id == R.id.ll_tab_hot) {   //点击头条
            selectTab(2);
        } else if (id == R.id.rl_tab_mine) {  //点击我的
            selectTab(3);
        }
    }

    //选择标签
    private void selectTab(int tab) {
        // Clicking the tab that is already selected does nothing. Otherwise the page jumps without
        // smooth scrolling, and onPageSelected then updates the styles.
        if (tab != currentTab) {
            viewPager.setCurrentItem(tab, false);
        }
    }

    private void updateTabStyle(int currentTab) {
		// Each case marks one tab selected and the other three unselected. Cases 1 to 3 also
		// report a statistics event; tab 0 reports none.
		switch (currentTab) {
			case 0:     //精选
				TextViewCompat.setTextAppearance(featuredText, R.style.Main_tab_selected);
				featuredIcon.setImageResource(R.mipmap.market_tab_featured_checked);
				TextViewCompat.setTextAppearance(gameText, R.style.Main_tab_unselected);
				gameIcon.setImageResource(R.mipmap.market_tab_game_unchecked);
				TextViewCompat.setTextAppearance(hotText, R.style.Main_tab_unselected);
				hotIcon.setImageResource(R.mipmap.market_tab_hotnews_unchecked);
				TextViewCompat.setTextAppearance(mineText, R.style.Main_tab_unselected);
				mineIcon.setImageResource(R.mipmap.market_tab_mine_unchecked);
				break;
			case 1:     //游戏
				TextViewCompat.setTextAppearance(gameText, R.style.Main_tab_selected);
				gameIcon.setImageResource(R.mipmap.market_tab_game_checked);
				TextViewCompat.setTextAppearance(featuredText, R.style.Main_tab_unselected);
				featuredIcon.setImageResource(R.mipmap.market_tab_featured_unchecked);
				TextViewCompat.setTextAppearance(hotText, R.style.Main_tab_unselected);
				hotIcon.setImageResource(R.mipmap.market_tab_hotnews_unchecked);
				TextViewCompat.setTextAppearance(mineText, R.style.Main_tab_unselected);
				mineIcon.setImageResource(R.mipmap.market_tab_mine_unchecked);

				StatisticsUtils.onEvent(this, "market_game_tab_click");
				break;
			case 2:     //头条
				TextViewCompat.setTextAppearance(hotText, R.style.Main_tab_selected);
				hotIcon.setImageResource(R.mipmap.market_tab_hotnews_checked);
				TextViewCompat.setTextAppearance(featuredText, R.style.Main_tab_unselected);
				featuredIcon.setImageResource(R.mipmap.market_tab_featured_unchecked);
				TextViewCompat.setTextAppearance(gameText, R.style.Main_tab_unselected);
				gameIcon.setImageResource(R.mipmap.market_tab_game_unchecked);
				TextViewCompat.setTextAppearance(mineText, R.style.Main_tab_unselected);
				mineIcon.setImageResource(R.mipmap.market_tab_mine_unchecked);

				StatisticsUtils.onEvent(this, "market_hot_tab_click");
				break;
			case 3:     //我的
				TextViewCompat.setTextAppearance(mineText, R.style.Main_tab_selected);
				mineIcon.setImageResource(R.mipmap.market_tab_mine_checked);
				TextViewCompat.setTextAppearance(hotText, R.style.Main_tab_unselected);
				hotIcon.setImageResource(R.mipmap.market_tab_hotnews_unchecked);
				TextViewCompat.setTextAppearance(gameText, R.style.Main_tab_unselected);
				gameIcon.setImageResource(R.mipmap.market_tab_game_unchecked);
				TextViewCompat.setTextAppearance(featuredText, R.style.Main_tab_unselected);
				featuredIcon.setImageResource(R.mipmap.market_tab_featured_unchecked);

				StatisticsUtils.onEvent(this, "market_mine_tab_click");
				break;
		}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // market_home销毁时移除接收者
        MarketReceiver.onDestory();
		NetWorkConnectionReceiver.onDestory();
        if (notificationHelper != null) {
            notificationHelper.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        long curTime = System.currentTimeMillis();
        // A first press at t=10000 ms shows the hint and stores 10000. A second press at 11500
        // comes 1500 ms later, within 2000, so the activity finishes. A press at 13000 instead
        // would come 3000 ms later, showing the hint again and restarting the window.
        if (lastBackPressTime == 0 || curTime - lastBackPressTime > 2000) {
            lastBackPressTime = curTime;
            showShortToast("再按一次退出应用");

			try {
				// Each hint press also asks SelfUpdateManager to show its upgrade dialog; any
				// exception is caught and logged, so the back press still completes.
				SelfUpdateManager.getInstance(this).showSelfUpgradeDialog();
			} catch (Exception e) {
				LogUtils.loge("self ungrade faile e ="+e.getMessage());
			}

        } else if (curTime - lastBackPressTime <= 2000) {
            lastBackPressTime = curTime;
            finish();
        }

    }


	private MarketNotificationHelper notificationHelper;

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
