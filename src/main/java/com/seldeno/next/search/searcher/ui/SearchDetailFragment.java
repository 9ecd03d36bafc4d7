/*
 * Renders the results list for the text typed in the search bar. Installed-app matches come from
 * the presenter and model that the base class supplies, and hot words and network apps come from a
 * separately built net-search presenter. Each query first releases the subscriptions held by
 * matched items, posts a clear of the list, and starts both searches. Whichever result set comes
 * back is merged with the adapter's current contents through getSortedSearchList. Input that
 * arrives before the view exists is kept in pendingInput and replayed at the end of initView.
 */
package com.seldeno.next.search.searcher.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.seldeno.next.R;
import com.seldeno.next.adapter.ManualSearchAdapter;
import com.seldeno.next.bean.BaseSearchBean;
import com.seldeno.next.bean.SearchMatchedBean;
import com.seldeno.next.common.base.BaseFragment;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.irecyclerview.IRecyclerView;
import com.seldeno.next.rxdownload.function.Utils;
import com.seldeno.next.search.searcher.client.localapp.contract.LocalAppContract;
import com.seldeno.next.search.searcher.client.localapp.model.LocalAppModelImpl;
import com.seldeno.next.search.searcher.client.localapp.presenter.LocalAppPresenterImpl;
import com.seldeno.next.search.searcher.server.netsearch.contract.NetSearchContract;
import com.seldeno.next.search.searcher.server.netsearch.model.NetSearchModelImpl;
import com.seldeno.next.search.searcher.server.netsearch.presenter.NetSearchPresenterImpl;

import java.util.List;

/**
 * 搜索结果
 */
public class SearchDetailFragment extends BaseFragment<LocalAppPresenterImpl, LocalAppModelImpl> implements LocalAppContract.View, NetSearchContract.View, SearchBarActivity.SearchInputCallback {
    private ManualSearchAdapter manualSearchAdapter;
    private NetSearchContract.Presenter netSearchPresenter;
    private IRecyclerView resultRecycler;
    /**
     * Holds only the most recent input that arrived before initView; it is cleared once replayed.
     */
    private String pendingInput = null;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_search_detail;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        // The net-search presenter is created here because the base class supplies only the
        // local-app pair.
        netSearchPresenter = new NetSearchPresenterImpl();
        netSearchPresenter.setVM(this, new NetSearchModelImpl());
        netSearchPresenter.mContext = getContext();
    }

    @Override
    protected void initView(View view) {
        resultRecycler = (IRecyclerView) rootView.findViewById(R.id.search_detail_recycler);
        resultRecycler.getLoadMoreFooterView().setVisibility(View.GONE);
        resultRecycler.getRefreshHeaderView().setVisibility(View.GONE);
        resultRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        manualSearchAdapter = new ManualSearchAdapter(getContext(), (SearchBarActivity) getActivity());
        resultRecycler.setAdapter(manualSearchAdapter);

        // Data preparation starts before any pending input is replayed, so the replayed query runs
        // after both calls are made.
        mPresenter.prepareLocalAppData();  //准备本地已安装应用的数据
        netSearchPresenter.updateSearchHotOfflineData();  //更新热搜离线数据
        if (!TextUtils.isEmpty(pendingInput)) {
            onSearchWithInput(pendingInput);
            pendingInput = null;
        }
        monitorForLocalAppChange();
    }


    /**
     * 输入框关键字修改的监听接口
     */
    @Override
    public void onSearchWithInput(String searchStr) {
        // Releases subscriptions on the old matched items before the list is cleared and they are
        // dropped.
        disposeMatchedBeans();
        if (resultRecycler != null) {   //清除搜索结果列表
            // The clear is posted to the view's queue, while both queries below start at once.
            resultRecycler.post(new Runnable() {
                @Override
                public void run() {
                    if (manualSearchAdapter != null) {
                        manualSearchAdapter.clear();
                    }
                }
            });
        }
        if (mPresenter != null) {
            mPresenter.getMatchedLocalApp(searchStr);
        }
        if (netSearchPresenter != null) {
            netSearchPresenter.querySearchHotAndAppData(searchStr);
        }
    }

    /**
     * 保存尚未处理的输入，待界面初始化后再搜索
     */
    @Override
    public void unhandleInput(String input) {
        pendingInput = input;
    }

    /**
     * 网络热搜和应用的监听接口
     * 渲染搜索匹配的热词和网络应用
     */
    @Override
    public void showMatchedHotAndAppData(List<BaseSearchBean> searchList) {
        LogUtils.logi("加载热词和关联网络应用 size = " + searchList.size());
        // A null or empty result leaves the list unchanged. The existing items are passed as the
        // first argument and the new ones as the second, the reverse of the order used in
        // showMatchedApp.
        if (searchList != null && searchList.size() > 0) {
            List<BaseSearchBean> sortedList = netSearchPresenter.getSortedSearchList(manualSearchAdapter.getAll(), searchList);
            manualSearchAdapter.replaceAll(sortedList);
        }
    }

    /**
     * 本地搜索的监听接口
     * 渲染本地匹配到的应用
     */
    @Override
    public void showMatchedApp(List<BaseSearchBean> appBeanList) {
        LogUtils.logi("加载本地匹配应用  showMatchedApp size = " + appBeanList.size());
        if (appBeanList != null && appBeanList.size() > 0) {
            List<BaseSearchBean> sortedList = appBeanList;
            // When the list is empty the local matches are shown as they arrive, without merging.
            if (manualSearchAdapter != null && manualSearchAdapter.getItemCount() > 0) {
                sortedList = netSearchPresenter.getSortedSearchList(appBeanList, manualSearchAdapter.getAll());
            }
            manualSearchAdapter.replaceAll(sortedList);
        }
    }

    /**
     * 本地应用包变化
     */
    @Override
    public void monitorForLocalAppChange() {
    }

    @Override
    public void handleAddEvent(String pkg) {
        if (mPresenter != null) {
            mPresenter.refreshLocalApp(pkg, true);     //刷新安装列表中的应用
        }
        //修改应用的安装状态
        List<BaseSearchBean> itemList = manualSearchAdapter.getAll();
        for (BaseSearchBean bean : itemList) {
            if (bean.getBeanType() != 3) {
                continue;
            }
            SearchMatchedBean matchBean = (SearchMatchedBean) bean;
            if (pkg.equals(matchBean.getPackName())) {
                matchBean.setInstalled(true);
                break;
            }
        }
        manualSearchAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleRemoveEvent(String pkg) {
        if (mPresenter != null) {
            // Only the local-app data is refreshed here; no list item has its installed flag
            // reset.
            mPresenter.refreshLocalApp(pkg, false);  //刷新安装列表中的应用
        }
    }


    /**
     * 释放匹配项的订阅
     */
    private void disposeMatchedBeans() {
        // Only type-3 items are cast to SearchMatchedBean and have their disposable released.
        if (manualSearchAdapter != null) {
            List<BaseSearchBean> itemList = manualSearchAdapter.getAll();
            for (BaseSearchBean bean : itemList) {
                if (bean.getBeanType() == 3) {
                    SearchMatchedBean matchBean = (SearchMatchedBean) bean;
                    Utils.dispose(matchBean.disposable);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Subscriptions are released before the presenter is destroyed and set to null.
        disposeMatchedBeans();
        if (netSearchPresenter != null) {
            netSearchPresenter.onDestroy();
            netSearchPresenter = null;
        }
    }
}
