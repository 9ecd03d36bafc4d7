/*
 * Shows the category page by requesting the "agg_FenLei" data through the presenter when the view
 * is created. returnSortInfoData then sorts the returned entries by type into a four-column head
 * grid and a two-column list of application and game categories separated by section titles. The
 * presenter reports progress through showLoading, stopLoading and showErrorTip, which show the
 * loading and error states of the LoadingTip only while the list is empty. Tapping an entry in
 * either grid opens the sub-list screen with that entry's class code and title.
 */
package com.syrolia.market.sort.view;

import android.content.Intent;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.seldeno.next.common.base.BaseFragment;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonwidget.LoadingTip;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrolia.market.R;
import com.syrolia.market.customview.CustomStaggeredGridLayoutManager;
import com.syrolia.market.recycleview.PracticalRecyclerView;
import com.syrolia.market.search.bean.HotkeyList;
import com.syrolia.market.sort.adapter.SortAppAdapter;
import com.syrolia.market.sort.adapter.SortAppHeadAdapter;
import com.syrolia.market.sort.bean.SortAppBean;
import com.syrolia.market.sort.contract.SortAppContract;
import com.syrolia.market.sort.model.SortAppModel;
import com.syrolia.market.sort.presenter.SortAppPresenter;
import com.syrolia.market.sortsublist.view.SortSublistAppActivity;
import com.syrolia.market.utils.AppContextUtils;
import com.syrolia.market.utils.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

public class SortAppFragment extends BaseFragment<SortAppPresenter, SortAppModel> implements SortAppContract.View {
    private PracticalRecyclerView headRecyclerView;
    private PracticalRecyclerView appRecyclerView;
    private List<SortAppBean.ApkListBean> headItems;
    private List<SortAppBean.ApkListBean> allItems;
    private List<SortAppBean.ApkListBean> appCategories;
    private List<SortAppBean.ApkListBean> gameCategories;
    private SortAppHeadAdapter headAdapter;
    private SortAppAdapter appAdapter;
    private LoadingTip loadingTip;
    @Override
    protected int getLayoutResource() {
        return R.layout.market_sort_list_view;
    }


    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }
    @Override
    protected void initView(View view) {
        headRecyclerView = (PracticalRecyclerView) view.findViewById(R.id.sort_prv_app_list_head);
        appRecyclerView = (PracticalRecyclerView) view.findViewById(R.id.sort_prv_app_list);
        loadingTip = (LoadingTip) view.findViewById(R.id.sort_loadedTip);
        initRecyclerViews();
        // bindItemClicks needs the adapters that initRecyclerViews creates, so the order of these
        // two calls matters.
        bindItemClicks();
    }

    private void bindItemClicks() {
        headAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the sub-list for the tapped head entry and records an event whose name
                // ends with the position, for example "market_sort_head_item_click_3" for the
                // fourth cell.
                String classCode = headAdapter.getItem(position).getClassCode();
                String title = headAdapter.getItem(position).getClassName();
                Intent intent = new Intent(getActivity(), SortSublistAppActivity.class);
                LogUtils.logd("Devon:Class name = SortAppFragment ,methodname = onItemClick ,classCode = " + classCode);
                StatisticsUtils.onEvent(AppContextUtils.getContext(), "market_sort_head_item_click_" + position);
                intent.putExtra("ClassCode", classCode);
                intent.putExtra("Title", title);
                getActivity().startActivity(intent);
            }
        });
        appAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions here count the section title rows too, so the first application
                // category is position 1 and its event is "market_sort_app_item_click_1".
                String classCode = appAdapter.getItem(position).getClassCode();
                String title = appAdapter.getItem(position).getClassName();
                Intent intent = new Intent(getActivity(), SortSublistAppActivity.class);
                intent.putExtra("ClassCode", classCode);
                intent.putExtra("Title", title);
                StatisticsUtils.onEvent(AppContextUtils.getContext(), "market_sort_app_item_click_" + position);
                getActivity().startActivity(intent);
            }
        });
    }

    private void initRecyclerViews() {
        allItems = new ArrayList<>();
        appCategories = new ArrayList<>();
        gameCategories = new ArrayList<>();
        headItems = new ArrayList<>();
        headItems.clear();
        allItems.clear();
        appCategories.clear();
        gameCategories.clear();

        // The head grid has four columns, with automatic loading and the load-more footer both
        // off; it holds only the type 1 entries.
        CustomStaggeredGridLayoutManager headLayoutManager = new CustomStaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        headRecyclerView.setLayoutManager(headLayoutManager);
        headRecyclerView.setAutoLoadEnable(false);
        headRecyclerView.setLoadMoreViewEnabled(false);
        headAdapter = new SortAppHeadAdapter(R.layout.market_sort_app_list_item_view_type_one, headItems);
        headRecyclerView.setAdapter(headAdapter);


        // The category list starts with load-more enabled. returnSortInfoData turns it off and
        // shows the no-more footer once a response arrives.
        CustomStaggeredGridLayoutManager layoutManager = new CustomStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        appRecyclerView.setLayoutManager(layoutManager);
        appRecyclerView.setAutoLoadEnable(true);
        appRecyclerView.setLoadMoreViewEnabled(true);
        appAdapter = new SortAppAdapter(allItems);
        LogUtils.logd("Devon:Class name = SortAppFragment ,methodname = initData ,list = " + allItems.size());
        appRecyclerView.setAdapter(appAdapter);
        // The list was created empty just above, so the first request is always sent here.
        if (allItems.size() <= 0) {
            mPresenter.getSortDataRequest("agg_FenLei");
        }


        // The reload action from the error state repeats the same request.
        loadingTip.setOnReloadListener(new LoadingTip.onReloadListener() {
            @Override
            public void reload() {
                mPresenter.getSortDataRequest("agg_FenLei");
            }
        });
    }

    @Override
    public void handleAddEvent(Object event) {

    }

    @Override
    public void showLoading(String msg) {
        // The loading state appears only when no categories are listed, so a later request does
        // not cover content already shown.
        if (allItems.size() <=0 ){
            loadingTip.setVisibility(View.VISIBLE);
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        }
    }

    @Override
    public void stopLoading() {
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void showErrorTip(String msg) {
        // Errors are shown only over an empty list. With data present, a failure leaves the list
        // visible.
        if (allItems.size() <=0 ) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.netError);
        }
    }

    @Override
    public void returnSortInfoData(List<SortAppBean.ApkListBean> apkListBeen) {
        LogUtils.logd("Devon:Class name = SortAppActivity ,methodname = returnSortInfoData ,apkListBeen =" + String.valueOf(apkListBeen));
        // Both the pull-refresh and load-more indicators are closed before the response is
        // inspected, even when it is null.
        appRecyclerView.closeRefreshing();
        appRecyclerView.closeLoadingMore();
        // The size test is always true for a non-null list, so only a null list skips the update.
        if (apkListBeen != null && apkListBeen.size() >=0 ){
            if (apkListBeen.size() == 0) {
                LogUtils.logi("apkListBeen.size() == 0");
                appRecyclerView.setNoMoreViewEnabled(true);
                appRecyclerView.setLoadMoreViewEnabled(false);
            } else if (apkListBeen.size() > 0) {
                for (int i = 0; i < apkListBeen.size(); i++) {
                    // Type 1 goes to the head grid, 2 to application categories and 3 to game
                    // categories. Any other type is dropped.
                    if (apkListBeen.get(i).getType() == 1) {
                        headItems.add(apkListBeen.get(i));
                    } else if (apkListBeen.get(i).getType() == 2) {
                        appCategories.add(apkListBeen.get(i));
                    } else if (apkListBeen.get(i).getType() == 3) {
                        gameCategories.add(apkListBeen.get(i));
                    }
                }
                // Both adapters are created in initRecyclerViews, so these null branches build one
                // only when it is missing.
                if (headAdapter == null){
                    headAdapter = new SortAppHeadAdapter(R.layout.market_sort_app_list_item_view_type_one, headItems);
                    headRecyclerView.setAdapter(headAdapter);
                }
                LogUtils.logd("Devon:Class name = SortAppFragment ,methodname = returnSortInfoData ,headList = " + headItems.size());
                headAdapter.notifyDataSetChanged();
                // Rebuilds the list as a title row, the application categories, a second title row
                // and the game categories. For example, response types 1, 2, 2 and 3 give one head
                // cell and five list rows.
                allItems.clear();
                allItems.add(new SortAppBean.ApkListBean(true, "应用分类"));
                allItems.addAll(appCategories);
                allItems.add(new SortAppBean.ApkListBean(true, "游戏分类"));
                allItems.addAll(gameCategories);
                if (appAdapter == null){
                    LogUtils.logd("Devon:Class name = SortAppFragment ,methodname = returnSortInfoData ,mAdapter == null");
                    appAdapter = new SortAppAdapter(allItems);
                    appRecyclerView.setAdapter(appAdapter);
                }
                LogUtils.logd("Devon:Class name = SortAppFragment ,methodname = returnSortInfoData ,list = " + allItems.size());
                LogUtils.logd("Devon:Class name = SortAppFragment ,methodname = returnSortInfoData ,mAdapter1 = " + appAdapter.getData().size());
                LogUtils.logd("Devon:Class name = SortAppFragment ,methodname = returnSortInfoData ,mAdapter2 = " + appAdapter.getData().size());
                appAdapter.notifyDataSetChanged();
                // As after an empty response, the no-more footer is shown and load-more is
                // disabled once the categories are displayed.
                appRecyclerView.setNoMoreViewEnabled(true);
                appRecyclerView.setLoadMoreViewEnabled(false);
            }
        }
    }

    @Override
    public void returnHotkeyListData(List<HotkeyList.HotkeyInfo> hotkeyInfoList) {

    }
}
