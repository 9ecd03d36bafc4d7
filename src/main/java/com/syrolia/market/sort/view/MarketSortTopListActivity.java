/*
 * Shows a two-page top list, apps on page 0 and games on page 1, under a search bar whose hint
 * rotates through hot keywords and beside a download-manager icon with a count badge. initView
 * finds the views, asks the presenter for sort data and hot keywords, reads the cached class
 * codes, then builds the pages, pager, listeners and switcher. The presenter answers through
 * returnSortInfoData, which rewrites the cached class codes, and returnHotkeyListData, which fills
 * hotkeyList and starts a timer whose task hands keywords to hotkeyHandler. The badge is
 * recomputed on resume, on the download-count bus event subscribed in onStart, and in
 * handleAddEvent.
 */
package com.syrolia.market.sort.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.TextViewCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.seldeno.next.common.badge.BadgeView;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.base.BaseFragment;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.rxdownload.entity.DownloadRecord;
import com.syrolia.market.R;
import com.seldeno.next.download.RxDownloadProvider;
import cn.hi321.browser.adapter.ZXFragmentPagerAdapter;
import com.syrolia.market.customview.CustomTextSwitcher;
import com.seldeno.next.download.ui.DownloadManagerActivity;
import com.syrolia.market.search.bean.HotkeyList;
import com.syrolia.market.search.ui.HotSearchActivity;
import com.syrolia.market.sort.bean.SortAppBean;
import com.syrolia.market.sort.contract.SortAppContract;
import com.syrolia.market.sort.model.SortAppModel;
import com.syrolia.market.sort.presenter.SortAppPresenter;
import com.syrolia.market.utils.AppContextUtils;
import com.syrolia.market.utils.StatisticsUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MarketSortTopListActivity extends BaseActivity<SortAppPresenter, SortAppModel> implements View.OnClickListener, SortAppContract.View{
    private RelativeLayout searchBarLayout;
    private CustomTextSwitcher searchTextSwitcher;
    private ImageView downloadManagerIcon;
    private ImageView downloadBadgeView;
    private LinearLayout appTabLayout;
    private LinearLayout gameTabLayout;
    private TextView appTabText;
    private TextView gameTabText;
    private ViewPager topListViewPager;
    private BaseFragment appFragment;
    private BaseFragment gameFragment;
    private ZXFragmentPagerAdapter pagerAdapter;
    /**
     * Page index last reported by onPageSelected; selectTab compares against it before moving the
     * pager.
     */
    private int currentPage = 0;
    /**
     * Class codes loaded from preferences in initView; returnSortInfoData compares fresh codes
     * with these to decide whether to rewrite the cache.
     */
    private String appClassCode;
    private String gameClassCode;
    /**
     * Keywords gathered by returnHotkeyListData and read from the timer thread by
     * HotkeyRotateTask.
     */
    private List<HotkeyList.HotkeyInfo> hotkeyList;
    /**
     * Non-null only while a rotation is scheduled; stopHotkeyTimer cancels and clears it.
     */
    private Timer rotateTimer;
    /**
     * Created on the first badge update that reaches the subscriber and reused afterwards.
     */
    private BadgeView downloadBadge;

    @Override
    public int getLayoutId() {
        return R.layout.market_fragment_sort_toplist_view;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        setSwipeBackEnable(false);
    }

    @Override
    public void initView() {
        searchBarLayout = findViewById(R.id.rtl_search_bar);
        searchTextSwitcher = findViewById(R.id.ts_search_bar_top_list);
        downloadManagerIcon = findViewById(R.id.iv_download_manager);
        downloadBadgeView = findViewById(R.id.img_download_badge_view);

        appTabLayout = findViewById(R.id.ll_tab_app);
        gameTabLayout = findViewById(R.id.ll_tab_game);
        appTabText = findViewById(R.id.tv_tab_app);
        gameTabText = findViewById(R.id.tv_tab_game);

        topListViewPager = findViewById(R.id.market_toplist_viewpager);
        // The reply to this request arrives in returnSortInfoData.
        mPresenter.getSortDataRequest("YY_YX_PHB");

        hotkeyList = new ArrayList<>();
        hotkeyList.clear();
        // The reply lands in returnHotkeyListData, which appends to hotkeyList, so the list is
        // created before the request is made.
        mPresenter.doHotkeyDataRequest();

        // 先加载缓存数据
        appClassCode = PrefsUtil.getInstance().getString("market_sort_top_list_app_class_code_cache", "Ying_yon");
        // The defaults apply until a sort reply has stored a non-empty code under these keys.
        gameClassCode = PrefsUtil.getInstance().getString("market_sort_top_list_game_class_code_cache", "games");

        // Order matters: setupViewPager passes the adapter built by setupFragments to the pager
        // and calls it, so the fragments must be set up first.
        setupFragments();
        setupViewPager();
        setupClickListeners();
        initSearchSwitcher();
        StatisticsUtils.onEvent(this, "market_top_list_interface_click");
    }

    private void setupViewPager() {
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // rebuild either page.
        topListViewPager.setOffscreenPageLimit(2);
        topListViewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        // This listener is the only place currentPage and the tab styles change.
        topListViewPager.addOnPageChangeListener(pageChangeListener);
    }
    private void setupFragments() {
        ArrayList<Fragment> mFragments = new ArrayList<>();
        mFragments.clear();
        appFragment = new SortTopListAppFragment();
        gameFragment = new SortTopListGameFragment();
        mFragments.add(appFragment);
        mFragments.add(gameFragment);
        pagerAdapter = new ZXFragmentPagerAdapter(getSupportFragmentManager(), mFragments);

        refreshDownloadBadge();
    }

    private void setupClickListeners() {
        appTabLayout.setOnClickListener(this);
        gameTabLayout.setOnClickListener(this);
        searchBarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hint currently shown becomes the search keyword; an empty hint opens the
                // search screen without the extra.
                String keyWord = searchTextSwitcher.getCurrentText().toString();
                Intent intent_hot_search = new Intent(MarketSortTopListActivity.this, HotSearchActivity.class);
                if (!TextUtils.isEmpty(keyWord)) {
                    intent_hot_search.putExtra("keyWord", keyWord); //搜索关键字
                }
                StatisticsUtils.onEvent(MarketSortTopListActivity.this, "market_top_list_interface_search_click");
                startActivity(intent_hot_search);

            }
        });
        downloadManagerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is started from the application context rather than this activity,
                // which is why FLAG_ACTIVITY_NEW_TASK is set.
                Intent intent = new Intent(AppContextUtils.getContext(), DownloadManagerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                StatisticsUtils.onEvent(AppContextUtils.getContext(), "market_top_list_interface_download_manager_click");
                AppContextUtils.getContext().startActivity(intent);

            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_tab_app) {
            selectTab(0);

        } else if (i == R.id.ll_tab_game) {
            selectTab(1);

        }
    }

    /**
     * 选中tab
     *
     * @param position
     */
    private void selectTab(int position) {
        // A tap on the tab already shown does nothing; otherwise the pager jumps without smooth
        // scrolling and onPageSelected restyles the tabs.
        if (position == currentPage)
            return;
        topListViewPager.setCurrentItem(position, false);
    }

    public void addNewDownloadTask() {
        // Posts on the channel that onStart subscribes to, so every call ends in
        // refreshDownloadBadge.
        mRxManager.post("market_download_task_number", "");
    }

    private void updateTabStyle(int position) {
        // Position 0 highlights the left app tab and 1 the right game tab; any other value leaves
        // both styles as they are.
        switch (position) {
            case 0:
                appTabLayout.setBackgroundResource(R.drawable.market_sublist_tab_round_left_pressed);
                gameTabLayout.setBackgroundResource(R.drawable.market_sublist_tab_round_right_unpressed);
                TextViewCompat.setTextAppearance(appTabText, R.style.Sort_top_list_tab_selected);
                TextViewCompat.setTextAppearance(gameTabText, R.style.Sort_top_list_tab_unselected);
                break;
            case 1:
                appTabLayout.setBackgroundResource(R.drawable.market_sublist_tab_round_left_unpressed);
                gameTabLayout.setBackgroundResource(R.drawable.market_sublist_tab_round_right_pressed);
                TextViewCompat.setTextAppearance(gameTabText, R.style.Sort_top_list_tab_selected);
                TextViewCompat.setTextAppearance(appTabText, R.style.Sort_top_list_tab_unselected);
                break;
            default:
                break;
        }

    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void returnSortInfoData(List<SortAppBean.ApkListBean> apkListBeen) {
        // Needs at least two entries: index 0 gives the app class code and index 1 the game code;
        // null or shorter lists are ignored.
        if (apkListBeen != null && apkListBeen.size() > 1) {
            String newAppClassCode = apkListBeen.get(0).getClassCode();
            String newGameClassCode = apkListBeen.get(1).getClassCode();
            // A code is written to preferences only when it is non-empty and differs from the
            // value loaded in initView; the fields keep their loaded values, so a new code is
            // first read back on the next initView.
            if (!TextUtils.isEmpty(newAppClassCode) && !appClassCode.equals(newAppClassCode)) {
                PrefsUtil.getInstance().putString("market_sort_top_list_app_class_code_cache", newAppClassCode);
            }
            if (!TextUtils.isEmpty(newGameClassCode) && !gameClassCode.equals(newGameClassCode)) {
                PrefsUtil.getInstance().putString("market_sort_top_list_game_class_code_cache", newGameClassCode);
            }
            for(int i = 0;i<apkListBeen.size();i++){
                LogUtils.logd("Marlow:Class name = MarketSortTopListActivity ,methodname = returnSortInfoData ,apkListBeen ="+apkListBeen.toString());
            }
        }
    }

    @Override
    public void returnHotkeyListData(List<HotkeyList.HotkeyInfo> apkListBeen) {
        if (apkListBeen == null || apkListBeen.size() == 0) {

        }else{
            // Each reply is appended to the keywords already held.
            hotkeyList.addAll(apkListBeen);
            for (int i = 0;i < hotkeyList.size();i++) {
                LogUtils.logd("Marlow:Class name = MarketSortTopListActivity ,methodname = returnHotkeyListData ,mAllHotkeyList ="+hotkeyList.get(i).getKw());
            }
            // startHotkeyTimer cancels any running timer first, so only one rotation is active
            // after each reply.
            startHotkeyRotation();
        }

    }

    @Override
    public void handleAddEvent(Object event) {
        // Recounts downloads so the badge reflects the new task.
        refreshDownloadBadge();

    }


    private void startHotkeyRotation() {
        startHotkeyTimer();
    }

    private void startHotkeyTimer() {
        stopHotkeyTimer();
        rotateTimer = new Timer();
        // The first hint change comes 5000 ms after the keywords arrive, then one every 5000 ms;
        // the task runs on the Timer's own thread.
        rotateTimer.schedule(new HotkeyRotateTask(), 5000, 5000);//热词轮播
    }

    private void stopHotkeyTimer() {
        if (rotateTimer != null) {
            rotateTimer.cancel();
            rotateTimer = null;
        }
    }

    /**
     * Created with the no-argument constructor while the activity is built, so it handles messages
     * on the main thread; the timer task sends keywords here because the switcher can only be
     * changed on that thread. Empty text is ignored.
     */
    Handler hotkeyHandler = new Handler() {
        public void handleMessage(Message msg) {
            String text = (String) msg.obj;
            if (!TextUtils.isEmpty(text)) {
                searchTextSwitcher.setText(text);
                super.handleMessage(msg);
            }
        }
    };

    private void initSearchSwitcher() {
        // Each TextView made here is one of the views the switcher alternates between: one line,
        // 12 size, grey, truncated at the end and centred.
        searchTextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(AppContextUtils.getContext());
                textView.setSingleLine();
                textView.setTextSize(12);
                textView.setTextColor(Color.parseColor("#999999"));
                textView.setEllipsize(TextUtils.TruncateAt.END);
                FrameLayout.LayoutParams layoutparam = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutparam.gravity = Gravity.CENTER;
                textView.setLayoutParams(layoutparam);
                return textView;
            }
        });
    }

    class HotkeyRotateTask extends TimerTask {

        @Override
        public void run() {
            if (hotkeyList != null && hotkeyList.size() > 0) {
                // Picks a uniform index from 0 to size-1, e.g. 0, 1 or 2 for three keywords, so
                // the same keyword can appear twice in a row.
                int number = new Random().nextInt(hotkeyList.size());
                Message message = new Message();
                message.obj = hotkeyList.get(number).getKw().toString();
                hotkeyHandler.sendMessage(message);
            }
        }
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Sole writer of currentPage, whether the page changed by swipe or through selectTab.
            currentPage = position;
            updateTabStyle(currentPage);

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Subscribes to the channel addNewDownloadTask posts on, so a new download task refreshes
        // the badge.
        mRxManager.on("market_download_task_number", new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                refreshDownloadBadge();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recounts downloads that changed while another screen was in front.
        refreshDownloadBadge();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops the task from sending keywords to the handler once the
        // activity is destroyed.
        stopHotkeyTimer();
    }

    private void refreshDownloadBadge() {
        RxDownloadProvider.getRxDownLoad().getDownloadingRecords().map(new Function<List<DownloadRecord>, Integer>() {
            @Override
            public Integer apply(List<DownloadRecord> list) throws Exception {
                int size = list.size();
                for (int i = 0; i < list.size(); i++) {
                    String packageName = list.get(i).getPackName();
                    if (packageName.equals(AppContextUtils.getPackageName())) {
                        size = list.size() - 1;
                        return size;
                    }
                }
                return size;
            }
        }).subscribe(new Consumer<Integer>() {  // 消费者 消费 生产者生产的事件
            @Override
            public void accept(Integer integer) throws Exception {
                LogUtils.logd("Marlow:Class name = MarketSortTopListActivity ,methodname = accept ,paramete = [integer] =" + integer);
                if (downloadBadge == null) {
                    downloadBadge = new BadgeView(MarketSortTopListActivity.this);
                }
                // Zero or fewer hides the badge; otherwise it is bound to the badge image and
                // shows the count at the top end, offset slightly outward.
                if (integer <= 0) {
                    downloadBadge.hide(false);
                } else {
                    //设置控件之间的间距
                    downloadBadge.bindTarget(downloadBadgeView)
                            .setBadgePadding(4, false)
                            .setBadgeText(integer + "")
                            .setGravityOffset(-2, -2, false)
                            .setBadgeGravity(Gravity.END | Gravity.TOP)
                            .setBadgeTextSize(10, true);//两个参数，一个表示字体的大小，一个表示是否转换单位
                }
            }
        });
    }


}
