/*
 * Shows the same two-page app and game top list as the activity version, but inside a fragment,
 * with the search container hidden and no download badge or keyword rotation. initView requests
 * sort data, reads the cached class codes, builds both pages under the child fragment manager and
 * wires the two tab clicks. Tab taps move the pager, and the page-change listener alone updates
 * currentPage and the tab styles. Sort replies rewrite the cached class codes in preferences,
 * while the hot-keyword and add-event callbacks do nothing.
 */
package com.syrolia.market.sort.view;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.TextViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.next.common.base.BaseFragment;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.market.R;
import cn.hi321.browser.adapter.ZXFragmentPagerAdapter;
import com.syrolia.market.search.bean.HotkeyList;
import com.syrolia.market.sort.bean.SortAppBean;
import com.syrolia.market.sort.contract.SortAppContract;
import com.syrolia.market.sort.model.SortAppModel;
import com.syrolia.market.sort.presenter.SortAppPresenter;

import java.util.ArrayList;
import java.util.List;

public class MarketSortTopListFragment extends BaseFragment<SortAppPresenter, SortAppModel> implements View.OnClickListener, SortAppContract.View{
    private LinearLayout searchContainerLayout;
    private ImageView downloadManagerIcon;
    private LinearLayout appTabLayout;
    private LinearLayout gameTabLayout;
    private TextView appTabText;
    private TextView gameTabText;
    private ViewPager topListViewPager;
    private BaseFragment appFragment;
    private BaseFragment gameFragment;
    private ZXFragmentPagerAdapter pagerAdapter;
    /**
     * Page index last reported by onPageSelected; selectTab uses it to ignore a tap on the tab
     * already shown.
     */
    private int currentPage = 0;
    private String appClassCode;
    private String gameClassCode;

    @Override
    protected int getLayoutResource() {
        return R.layout.market_fragment_sort_toplist_view;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView(View mContentView) {
        searchContainerLayout = mContentView.findViewById(R.id.ll_container_search);
        downloadManagerIcon = mContentView.findViewById(R.id.iv_download_manager);

        appTabLayout = mContentView.findViewById(R.id.ll_tab_app);
        gameTabLayout = mContentView.findViewById(R.id.ll_tab_game);
        appTabText = mContentView.findViewById(R.id.tv_tab_app);
        gameTabText = mContentView.findViewById(R.id.tv_tab_game);

        topListViewPager = mContentView.findViewById(R.id.market_toplist_viewpager);
        // The shared layout includes a search area; this embedded view hides it.
        searchContainerLayout.setVisibility(View.GONE);
        mPresenter.getSortDataRequest("YY_YX_PHB");
        // 先加载缓存数据
        appClassCode = PrefsUtil.getInstance().getString("market_sort_top_list_app_class_code_cache", "Ying_yon");
        // These defaults apply until a sort reply has stored a non-empty code under the same keys.
        gameClassCode = PrefsUtil.getInstance().getString("market_sort_top_list_game_class_code_cache", "games");

        // setupFragments must run first because setupViewPager hands its adapter to the pager and
        // calls it.
        setupFragments();
        setupViewPager();
        setupClickListeners();

    }
    private void setupViewPager() {
        // Both of the two pages stay alive, so switching tabs does not rebuild them.
        topListViewPager.setOffscreenPageLimit(2);
        topListViewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        topListViewPager.addOnPageChangeListener(pageChangeListener);
    }
    private void setupFragments() {
        ArrayList<Fragment> mFragments = new ArrayList<>();
        mFragments.clear();
        appFragment = new SortTopListAppFragment();
        gameFragment = new SortTopListGameFragment();
        mFragments.add(appFragment);
        mFragments.add(gameFragment);
        // The child fragment manager is used because the pages live inside this fragment, so their
        // lifecycle follows it.
        pagerAdapter = new ZXFragmentPagerAdapter(getChildFragmentManager(), mFragments);
    }

    private void setupClickListeners() {
        appTabLayout.setOnClickListener(this);
        gameTabLayout.setOnClickListener(this);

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
        // Index 0 gives the app class code and index 1 the game code; null or single-entry lists
        // are ignored.
        if (apkListBeen != null && apkListBeen.size() > 1) {
            String newAppClassCode = apkListBeen.get(0).getClassCode();
            String newGameClassCode = apkListBeen.get(1).getClassCode();
            // Written only when non-empty and different from the code loaded in initView; the
            // fields keep their loaded values.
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

    /**
     * Empty: this view has no keyword rotation, so a keyword reply is discarded.
     */
    @Override
    public void returnHotkeyListData(List<HotkeyList.HotkeyInfo> apkListBeen) {
    }

    @Override
    public void handleAddEvent(Object event) {
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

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
        // A tap on the tab already shown does nothing; otherwise the pager jumps at once and
        // onPageSelected restyles the tabs.
        if (position == currentPage)
            return;
        topListViewPager.setCurrentItem(position, false);
    }

    public void addNewDownloadTask() {
        // Posts on the download-count bus channel; this class registers no listener for it.
        mRxManager.post("market_download_task_number", "");
    }

    private void updateTabStyle(int position) {
        // Position 0 highlights the left app tab and 1 the right game tab; other values change
        // nothing.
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


}
