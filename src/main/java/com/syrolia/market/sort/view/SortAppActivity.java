/*
 * Hosts a tabbed category screen with three parts: a ViewPager of up to five fragment pages driven
 * by a TabLayout, a search bar whose hint rotates through stored hot keywords, and a
 * download-manager icon with a count badge. initView finds the views, then initData starts the
 * keyword timer and builds the pager and badge, and the click and tab listeners are attached last.
 * A Timer thread picks keywords and passes them to hotKeyHandler, which updates the switcher on
 * the main thread. refreshBadge recomputes the badge on resume and whenever either of the two
 * mRxManager events fires, and onDestroy cancels the timer.
 */
package com.syrolia.market.sort.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.seldeno.next.common.badge.BadgeView;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.base.BaseFragment;
import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.rxdownload.entity.DownloadRecord;
import com.syrolia.market.R;
import com.seldeno.next.download.RxDownloadProvider;
import com.syrolia.market.customview.CustomTextSwitcher;
import com.syrolia.market.game.ui.FastGameFragment;
import com.seldeno.next.download.ui.DownloadManagerActivity;
import com.syrolia.market.search.ui.HotSearchActivity;
import com.syrolia.market.utils.AppContextUtils;
import com.syrolia.market.utils.StatisticsUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 分类
 */
public class SortAppActivity extends BaseActivity {

    private TextView backText;
    private CustomTextSwitcher searchTextSwitcher;
    private RelativeLayout searchBar;
    private ImageView downloadManagerView;
    private ImageView downloadBadgeView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Default tab titles. initData replaces this array when preferences hold an "&"-separated
     * list, and its length sets the page count.
     */
    private String[] tabTitles={"必备","必玩","畅玩","分类","榜单"};
    private BaseFragment essentialFragment;
    private BaseFragment playedFragment;
    private BaseFragment gameFragment;
    private BaseFragment appFragment;
    private BaseFragment topListFragment;
    private String classCode = null;
    private Timer hotKeyTimer; // 切换关键字定时器
    private BadgeView badgeView;
    private String pendingText = null;
    /**
     * 当前显在界面位置
     */
    private int currentPage = 0;
    /**
     * The handler is created on the main thread while the activity is constructed, so messages
     * sent from the Timer thread are handled there, where changing the switcher is allowed.
     */
    Handler hotKeyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String hotKey = (String) msg.obj;
            if (!TextUtils.isEmpty(hotKey)) {
                searchTextSwitcher.setText(hotKey);
                super.handleMessage(msg);
            }
        }
    };
    @Override
    public int getLayoutId() {
        return R.layout.market_sort_app_activity_view;
    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        setSwipeBackEnable(false);
    }

    @Override
    public void initPresenter() {
        // Refreshes the badge when this event arrives. The package name the event carries is not
        // used.
        mRxManager.on("RXBUS_UNINSTALL_APP_REFRESH_DETAIL",new Consumer<String>() {
            @Override
            public void accept(String packageName) throws Exception {
                refreshBadge();
            }
        });
    }

    @Override
    public void initView() {
        backText = (TextView) findViewById(R.id.tv_sort_activity_back);
        searchTextSwitcher = (CustomTextSwitcher)findViewById(R.id.ts_search_bar);
        searchBar = (RelativeLayout) findViewById(R.id.rtl_search_bar);
        downloadManagerView = (ImageView)findViewById(R.id.tv_sort_activity_download_manager);
        downloadBadgeView = (ImageView)findViewById(R.id.img_download_badge_view);
        tabLayout = (TabLayout) findViewById(R.id.tab_sort_app_activity);
        viewPager = (ViewPager) findViewById(R.id.viewPager_sort_app_activity);

        // initData needs the views found above, and the listeners are attached only after initData
        // has built the pager and tabs.
        initData();
        bindClickListeners();
        setTabListener();
    }

    private void bindClickListeners() {
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SortAppActivity.this, HotSearchActivity.class);
                // Passes the keyword currently shown in the switcher to the search screen as
                // "keyWord". When no keyword is shown, the screen opens without the extra.
                String content = searchTextSwitcher.getCurrentText().toString();
                if(!TextUtils.isEmpty(content)){
                    intent.putExtra("keyWord",content);
                }
                SortAppActivity.this.startActivity(intent);
                StatisticsUtils.onEvent(AppContextUtils.getContext(), "market_sort_search_bar_click");
            }
        });
        downloadManagerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SortAppActivity.this, DownloadManagerActivity.class);
                startActivity(i);
            }
        });
    }

    private void initData() {
        try{
            // If the keyword timer fails to start, the error is only logged and the pager is still
            // built.
            startHotKeyTimer();
        }catch(Exception e){
            LogUtils.loge("Exception on process the hot key");
        }

        // Gives the switcher the TextViews it alternates between. The timer's first keyword
        // arrives a second after scheduling, after this has run.
        initSwitcherFactory();
        String appClassNames = PrefsUtil.getInstance().getString("market_sort_interface_class_name_key");
        // For example, a stored value "A&B&C" yields three titles, so the pager shows three pages.
        if(!TextUtils.isEmpty(appClassNames)){
            tabTitles = appClassNames.split("&");
        }
        // Runs later through tabLayout.post, by which point setupWithViewPager below has created
        // the tabs it resizes.
        adjustTabPadding();


        // The page to open and a ClassCode come from the launching intent. ClassCode is only
        // logged here.
        currentPage = getIntent().getIntExtra("currentFragment",0);
        classCode = getIntent().getStringExtra("ClassCode");
        LogUtils.logd("ClassCode = " + classCode);
        essentialFragment = new SortEssentialFragment();
        playedFragment = new SortPlayedFragment();
        appFragment = new SortAppFragment();
        topListFragment = new MarketSortTopListFragment();
        gameFragment = new FastGameFragment();

        // Retains up to five pages on each side of the current one, so with five tabs no page is
        // destroyed when switching.
        viewPager.setOffscreenPageLimit(5);

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions 0 to 4 return the fragments created above; for example, position 2
                // returns gameFragment under the third title. Any later position, which exists
                // only when the stored title list has more than five entries, gets a new
                // SortAppFragment.
                return position == 0 ? essentialFragment : (position == 1 ? playedFragment : (position == 2 ? gameFragment :
                        (position == 3) ? appFragment : (position == 4) ? topListFragment : new SortAppFragment()));
            }

            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });//标题
        //添加到tabLayout
        tabLayout.setupWithViewPager(viewPager);
        // Values 1 to 4 open the same page index; any other value, including the default 0, opens
        // the first page.
        selectPage(currentPage);
        refreshBadge();
    }

    private void adjustTabPadding(){
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // Reads TabLayout's private tab strip and each tab's private text view by
                // reflection. If either field is absent or inaccessible, the exception is printed
                // and the tabs keep their default sizing.
                try {
                    //拿到tabLayout的mTabStrip属性
                    Field mTabStripField = tabLayout.getClass().getDeclaredField("mTabStrip");
                    mTabStripField.setAccessible(true);

                    LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(tabLayout);
                    int leftDip = 50;
                    int rightDip = 50;
                    int left = DisplayUtil.dip2px(leftDip);
                    int right = DisplayUtil.dip2px(rightDip);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        // Each tab is shrunk to its text width and spaced with 50 dp margins on
                        // both sides in place of the tab's own padding.
                        tabView.setPadding(0, 0, 0, 0);

                        //测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // A width of 0 means the text has not been laid out yet. measure(0, 0)
                        // passes unspecified specs, so the measured width is the text's natural
                        // width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab宽度和左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = left;
                        params.rightMargin = right;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }catch(Throwable t){
                    t.printStackTrace();
                }
            }
        });

    }


    private void selectPage(int currentPage) {
        switch (currentPage) {
            case 1:
                viewPager.setCurrentItem(1);
                break;
            case 2:
                viewPager.setCurrentItem(2);
                break;
            case 3:
                viewPager.setCurrentItem(3);
                break;
            case 4:
                viewPager.setCurrentItem(4);
                break;
            default:
                viewPager.setCurrentItem(0);
                break;
        }

    }

    private void setTabListener() {
        //TabLayou状态切换
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are matched by identity against positions 0 to 4, and the pager follows the
                // match. A tab at position 5 or beyond is not handled here.
                if(tab == tabLayout.getTabAt(0)){
                    viewPager.setCurrentItem(0);
                }else if(tab == tabLayout.getTabAt(1)){
                    viewPager.setCurrentItem(1);
                }else if(tab == tabLayout.getTabAt(2)){
                    viewPager.setCurrentItem(2);
                }else if(tab == tabLayout.getTabAt(3)){
                    viewPager.setCurrentItem(3);
                }else if(tab == tabLayout.getTabAt(4)){
                    viewPager.setCurrentItem(4);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * 启动热词定时切换
     */
    private void startHotKeyTimer() {
        // Cancelling any previous timer first keeps only one keyword task running.
        stopHotKeyTimer();
        hotKeyTimer = new Timer();
        // The first run comes after one second and then every five seconds, on the Timer's own
        // thread.
        hotKeyTimer.schedule(new HotKeyRefreshTask(), 1000, 5000);
    }

    class HotKeyRefreshTask extends TimerTask {
        @Override
        public void run() {
            /**
             * 从本地取出所有的热词，随机选一个设置到界面
             */
            String hotKeys = PrefsUtil.getInstance().getString("market_search_hot_keys");
            // With no stored keywords, nothing is sent and the hint stays unchanged. For example,
            // "a&b&c" gives nextInt(3), so each key has a one-in-three chance per tick.
            if (!TextUtils.isEmpty(hotKeys)) {
                String[] hotKeyArray = hotKeys.split("&");
                if (hotKeyArray.length > 0) {
                    int index = new Random().nextInt(hotKeyArray.length);
                    Message msg = new Message();
                    msg.obj = hotKeyArray[index];
                    hotKeyHandler.sendMessage(msg);
                }
            }
        }
    }

    private void stopHotKeyTimer() {
        if (hotKeyTimer != null) {
            hotKeyTimer.cancel();
            hotKeyTimer = null;
        }
    }

    /**
     * 初始化热词切换器factory
     */
    private void initSwitcherFactory() {
        searchTextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                // Each view is a single-line grey label at text size 12 that ends in an ellipsis,
                // placed at the left, vertically centred, with a 100-pixel left margin.
                TextView textView = new TextView(AppContextUtils.getContext());
                textView.setSingleLine();
                textView.setTextSize(12);
                textView.setTextColor(Color.parseColor("#999999"));
                textView.setEllipsize(TextUtils.TruncateAt.END);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                params.leftMargin = 100;
                textView.setLayoutParams(params);
                return textView;
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Recounts the badge whenever this event is posted. The payload is ignored.
        mRxManager.on("market_download_task_number", new Consumer<Object>() {
            @Override
            public void accept(Object size) throws Exception {
                refreshBadge();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        refreshBadge();
    }

    /**
     * Counts the downloading records and subtracts one if a record's package name equals this
     * app's package name; the loop returns at the first such match. For example, three records
     * with one for this app give a badge of 2.
     */
    private void refreshBadge() {
        RxDownloadProvider.getRxDownLoad()
                .getDownloadingRecords()
                .map(new Function<List<DownloadRecord>, Integer>() {
                    @Override
                    public Integer apply(List<DownloadRecord> records) throws Exception {
                        // 排除本应用自身的下载记录
                        for (int i = 0; i < records.size(); i++) {

                            if (records.get(i).getPackName().equals(AppContextUtils.getPackageName())) {
                                return records.size() - 1;
                            }
                        }
                        return records.size();
                    }
                })
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        LogUtils.logd("Devon:Class name = MarketSortTopListActivity ,methodname = accept ,paramete = [integer] =" + integer);
                        // The badge view is created once and reused. A count of 0 or less hides
                        // it; otherwise it is attached to downloadBadgeView at its top-end corner,
                        // showing the number.
                        if (badgeView == null) {
                            badgeView = new BadgeView(SortAppActivity.this);
                        }
                        if (integer<=0){
                            badgeView.hide(false);
                        }else{
                            badgeView.bindTarget(downloadBadgeView)
                                    .setBadgePadding(4, false)
                                    .setBadgeText("" + integer)
                                    .setGravityOffset(-2, -2, false)
                                    .setBadgeGravity(Gravity.END | Gravity.TOP)
                                    .setBadgeTextSize(10,true);
                        }
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the keyword task so it sends no more messages after the activity is gone.
        stopHotKeyTimer();
    }
}
