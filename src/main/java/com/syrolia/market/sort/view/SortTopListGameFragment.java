/*
 * Shows a paged list of games for a class code cached in preferences, with "games" as the default.
 * initView wires the views and listeners and asks TotalListAppPresenter for page 1. Load-more,
 * reload and the tab turning visible with no rows send further requests. The presenter reports
 * back through the contract callbacks: the LoadingTip reflects loading and errors, and
 * returnTotalListData merges rows into SortTopListAdapter. Install and uninstall events flip one
 * row's flag, and onDestroy disposes each row's disposable.
 */
package com.syrolia.market.sort.view;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.seldeno.next.common.base.BaseFragment;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonwidget.LoadingTip;
import com.seldeno.next.rxdownload.function.Utils;
import com.syrolia.market.R;
import com.syrolia.market.list.bean.TotalListBean;
import com.syrolia.market.list.contract.TotalListContract;
import com.syrolia.market.list.model.TotalListModel;
import com.syrolia.market.list.presenter.TotalListAppPresenter;
import com.syrolia.market.recycleview.PracticalRecyclerView;
import com.syrolia.market.search.bean.HotkeyList;
import com.syrolia.market.sort.adapter.SortTopListAdapter;

import java.util.List;

public class SortTopListGameFragment extends BaseFragment<TotalListAppPresenter, TotalListModel> implements View.OnClickListener, TotalListContract.View {
    private SortTopListAdapter adapter;
    private PracticalRecyclerView recyclerView;
    private LoadingTip loadingTip;
    private View titleBar;//标题状态栏占位布局
    /**
     * Last page number requested; it starts at 1 because initView fetches page 1 before any
     * scroll.
     */
    private int page = 1;
    private String classCode = null;
    private String classCodeBackup = null;
    private String[] classCodeParts = null;
    private String classCodeConfig = null;

    @Override
    protected int getLayoutResource() {
        return R.layout.sublist_activity_apk_list;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView(View view) {
        recyclerView = (PracticalRecyclerView) view.findViewById(R.id.prv_app_list);
        loadingTip = (LoadingTip) view.findViewById(R.id.loadedTip);
        titleBar = view.findViewById(R.id.title_bar);
        titleBar.setVisibility(View.GONE);
        // The adapter is built with the "game" tag; the title bar placeholder above it stays
        // hidden.
        adapter = new SortTopListAdapter(this, "game");

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAutoLoadEnable(true);
        recyclerView.setLoadMoreViewEnabled(true);
        recyclerView.setAdapter(adapter);

        // The code is read once per initView; load-more, reload and visibility requests all reuse
        // this value.
        classCode = PrefsUtil.getInstance().getString("market_sort_top_list_game_class_code_cache", "games");
        LogUtils.logd("ClassCode = " + classCode);
        LogUtils.logd("subListAdapter Size1 = " + adapter.getDataSize());
        if (adapter.getDataSize() <= 0) {
            LogUtils.logd("getSublistAppListInfoDataRequest ");
            mPresenter.getTotalListDataRequest(classCode, "1");
        }
        LogUtils.logd("subListAdapter Size2 = " + adapter.getDataSize());

        recyclerView.setLoadMoreListener(new PracticalRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is increased before the request, so the first scroll asks for "2"; the
                // int is turned into a string for the presenter.
                page = (page + 1);
                mPresenter.getTotalListDataRequest(classCode, page + "");
            }
        });
        loadingTip.setOnReloadListener(new LoadingTip.onReloadListener() {
            @Override
            public void reload() {
                mPresenter.getTotalListDataRequest(classCode, "1");
            }
        });
    }

    @Override
    public void showLoading(String message) {
        // The loading tip covers the screen only when no rows exist yet.
        if (adapter.getDataSize() <= 0) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        }
    }

    @Override
    public void stopLoading() {
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void showErrorTip(String msg) {
        // With rows on screen a failure changes nothing visible; only an empty list shows the
        // network error view with reload.
        if (adapter.getDataSize() <= 0) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.netError);
        }
    }

    /*
     *  获取APK信息列表返回 数据
     * */
    @Override
    public void returnTotalListData(final List<TotalListBean.ApkListBean> apkListBeen) {
        // Spinners close before any check so a null result still stops them.
        recyclerView.closeRefreshing();
        recyclerView.closeLoadingMore();
        if (null == apkListBeen || apkListBeen.size() < 0) {
            return;
        }
        // An empty page ends paging: load-more is switched off and the no-more footer is shown.
        if (apkListBeen.size() == 0) {
            LogUtils.logi("apkListBeen.size() == 0");
            recyclerView.setNoMoreViewEnabled(true);
            recyclerView.setLoadMoreViewEnabled(false);
        } else {
            List<TotalListBean.ApkListBean> subList = adapter.getData();
            // The page is appended only when the list has rows and the page contains a row not
            // already present; otherwise the list is cleared and refilled with the page. For
            // example, 20 shown rows plus 20 new rows gives 40, and a page that repeats shown rows
            // replaces them.
            if (subList.size() > 0 && !subList.containsAll(apkListBeen)) {
                LogUtils.logd("subList = 111 ");
                adapter.addAll(apkListBeen);
                LogUtils.logd("subList = 111 size = " + adapter.getDataSize());
            } else {
                LogUtils.logd("subList = 222 ");
                adapter.clearData();
                adapter.addAll(apkListBeen);
            }
            recyclerView.setNoMoreViewEnabled(false);
            recyclerView.setLoadMoreViewEnabled(true);
        }
    }

    /*
     * 获取热门搜索关键字返回 数据
     * */
    @Override
    public void returnHotkeyListData(List<HotkeyList.HotkeyInfo> hotkeyInfos) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check on adapter covers calls made before initView; a visible, empty tab asks
        // for page 1.
        if (isVisibleToUser && adapter != null && adapter.getDataSize() <= 0) {
            LogUtils.logd("getSublistAppListInfoDataRequest ");
            mPresenter.getTotalListDataRequest(classCode, "1");
        }
    }

    /*
     *  安装监听
     * */
    @Override
    public void handleAddEvent(String packName) {
        LogUtils.loge("安装监听,刷新列表数据->packName:" + packName);
        updateInstalledState(packName, true);
    }

    /*
     *  卸载监听
     * */
    @Override
    public void handleUninstallEvent(String packName) {
        LogUtils.loge("卸载应用监听,刷新列表数据->packName:" + packName);
        updateInstalledState(packName, false);
    }

    /**
     * Stops at the first row with a matching package name and redraws only that row. packName must
     * be non-null.
     */
    private void updateInstalledState(String packName, boolean isInstalled) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (packName.equals(adapter.getData().get(i).getPackName())) {
                adapter.getData().get(i).setInstalled(isInstalled);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /*
     * 释放资源事件监听
     * */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            if (adapter.getData() != null) {
                List<TotalListBean.ApkListBean> apkList = adapter.getData();
                for (int i = 0; i < apkList.size(); i++) {
                    Utils.dispose(apkList.get(i).disposable);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 下载列表弹窗通知下载
     */
    public void addNewDownloadTask() {
        // Posts an empty payload under "market_download_task_number" to subscribers of that key.
        mRxManager.post("market_download_task_number", "");
    }
}
