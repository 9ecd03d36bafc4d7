/*
 * Shows the video list of one category in an IRecyclerView, with NewsListPresenter loading the
 * data. On view creation the cached list saved under "news_cache_key" plus the category is shown
 * first. loadVideoData then requests fresh data once the fragment is visible and a load is
 * pending. Results come back through returnNewsListData, which prepends refresh results and
 * appends load-more results. stopLoading and showErrorTip both end in finishRefresh, which settles
 * the pull indicator, the footer and the LoadingTip. The viewDestroyed, pendingLoad,
 * loadInProgress and loadingShown flags keep requests from repeating, and onDestroyView resets
 * them.
 */
package com.seldeno.next.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.next.R;
import com.seldeno.next.ads.AdHelper;
import com.seldeno.next.ads.AdManager;
import com.seldeno.next.adapter.NewListAdapter;
import com.seldeno.next.bean.AdConfigBean;
import com.seldeno.next.bean.NewsMixedListBean.NewsMixedBean;
import com.seldeno.next.common.base.BaseFragment;
import com.eldatix.unionid.util.JsonUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonwidget.LoadingTip;
import com.seldeno.next.news.newspage.contract.NewsListContract;
import com.seldeno.next.irecyclerview.IRecyclerView;
import com.seldeno.next.irecyclerview.OnLoadMoreListener;
import com.seldeno.next.irecyclerview.OnRefreshListener;
import com.seldeno.next.irecyclerview.widget.LoadMoreFooterView;
import com.seldeno.next.news.newspage.model.NewsListModel;
import com.seldeno.next.news.newspage.presenter.NewsListPresenter;
import com.seldeno.next.util.EventUtils;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 视频fragment
 */
public final class VideoFragment extends BaseFragment<NewsListPresenter, NewsListModel> implements NewsListContract.View, OnLoadMoreListener, OnRefreshListener {

    private IRecyclerView       recyclerView;
    private LoadingTip          loadingTip;
    private NewListAdapter      newsAdapter;
    private LinearLayoutManager layoutManager;
    private LinearLayout        pageTipsLayout;
    private TextView            tipsTv;
    // 频道标签
    private String              category           = "";
    //频道标签id
    private int                 labelId            = 14;
    //在initPresenter中置为true，开始加载数据时重置为false
    private boolean             pendingLoad        = false;
    private boolean             viewDestroyed      = false;
    /**
     * Set by loadVideoData and cleared only in onDestroyView. Together with pendingLoad, it lets
     * loadVideoData issue at most one request between initPresenter and onDestroyView.
     */
    private boolean loadInProgress   = false;
    private boolean loadedFromCache  = false;
    /**
     * True from showLoading until finishRefresh, and blocks onManualRefresh in that time so
     * refreshes do not stack.
     */
    private boolean loadingShown     = false;
    /**
     * Size of the last refresh batch. onScrolled compares it with the last fully visible position.
     */
    private int                 lastRefreshCount   = 9;
    /**
     * The refresh marker created on each refresh that adds to a non-empty list. A non-null value
     * turns on the scroll check in setListener.
     */
    private NewsMixedBean       refreshFlagBean    = null;
    private Runnable            hideTipRunnable    = null;
    /**
     * 下拉刷新动画最短显示时间
     */
    private long                minRefreshDuration = 600;
    /**
     * Start time of a pull refresh, used by refreshWithDelay to keep the indicator up for
     * minRefreshDuration.
     */
    private long                refreshStartTime   = 0;
    /**
     * Tells finishRefresh whether the pull indicator was raised by onManualRefresh, which sets the
     * minimum display time.
     */
    private boolean pullRefreshing = false;


    public void registerRxEvent() {
        // Event-driven scrolls pass isManual false, so scrolltoTop can choose a smooth scroll when
        // the list is near the top.
        mRxManager.on("VIDEO_LIST_TO_TOP", new Consumer<String>() {
            @Override
            public void accept(String msg) throws Exception {
                scrolltoTop(false);
            }
        });
        mRxManager.on("VIDEO_START_REFRESH", new Consumer<String>() {
            @Override
            public void accept(String msg) throws Exception {
                if (viewDestroyed) {
                    return;
                }
                if(getUserVisibleHint()){
                    onManualRefresh();
                }
            }
        });
        //当前正在显示时，有网络连接后，才去请求数据
        mRxManager.on("NETWORK_CONNECT_CHANNEL", new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isConnect) throws Exception {
                // Refreshes after reconnection only when the list is still empty, so loaded
                // content is not replaced.
                if(isConnect){
                    if (viewDestroyed) {
                        return;
                    }
                    // 当前加载列表为空且可见，刷新数据
                    if (getUserVisibleHint() && newsAdapter.getSize() == 0) {
                        onManualRefresh();
                    }
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment becomes visible: an empty list, or an adapter not yet created, always
        // tries loadVideoData, which applies its own guards. A non-empty list reloads only while
        // the category's first-load flag is still true.
        if (isVisibleToUser) {
            if (newsAdapter != null && newsAdapter.getSize() > 0) {
                if (PrefsUtil.getInstance().getBoolean(category + "_page_first_load", true)) {
                    loadVideoData();
                }
            } else {
                loadVideoData();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Every flag returns to its idle state, so a re-created view starts clean and late
        // presenter callbacks return early.
        viewDestroyed = true;
        loadInProgress = false;
        pendingLoad = false;
        loadingShown = false;
        pullRefreshing = false;
        if (recyclerView != null) {
            recyclerView.setRefreshing(false);
        }
        if (pageTipsLayout != null) {
            pageTipsLayout.removeCallbacks(hideTipRunnable);
        }
        super.onDestroyView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_news_layout;
    }

    @Override
    public void initPresenter() {
        // Registers the events and marks a load as pending, which loadVideoData needs before it
        // will request.
        mPresenter.setVM(this, mModel);
        registerRxEvent();
        viewDestroyed = false;
        pendingLoad = true;
    }

    @Override
    protected void initView(View view) {
        recyclerView = (IRecyclerView) view.findViewById(R.id.news_recycler);
        loadingTip = (LoadingTip) view.findViewById(R.id.loadedTip);
        pageTipsLayout = (LinearLayout) view.findViewById(R.id.page_tips_layout);
        tipsTv = (TextView) view.findViewById(R.id.tips_tv);
        // Without arguments, category stays "" and labelId keeps its default.
        if (getArguments() != null) {
            category = getArguments().getString("news_category");
            labelId = getArguments().getInt("news_lable_id");
        }
        // Ad requests start from the category's ad config before the adapter is built.
        AdConfigBean adConfigBean = AdManager.getInstance().getAdConfig(category);

        AdHelper.getInstance().startAdRequests(adConfigBean);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        newsAdapter = new NewListAdapter(getActivity(), new java.util.ArrayList<NewsMixedBean>(), labelId, category, this);
        recyclerView.setAdapter(newsAdapter);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        pageTipsLayout.setTranslationY(-pageTipsLayout.getMeasuredHeight());
        setListener();
        // 初始化界面时，首先展示缓存信息
        loadByCache();
        // The check runs after loadByCache, so a non-empty cache skips the network load unless
        // this is the category's first load.
        if (newsAdapter.getSize() > 0) {
            if (PrefsUtil.getInstance().getBoolean(category + "_page_first_load", true)) {
                loadVideoData();
            }
        } else {
            loadVideoData();
        }
    }

    public void setListener() {
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (viewDestroyed) {
                    return;
                }
                // Posts the refresh-tip event when the item just after the last batch becomes
                // fully visible. For example, after nine new items it fires when position 10 is
                // the last fully visible item.
                if (layoutManager != null && refreshFlagBean != null && layoutManager.findLastCompletelyVisibleItemPosition() == lastRefreshCount + 1) {
                    mRxManager.post("VIDEO_REFRESH_TIPS", lastRefreshCount);
                }
            }
        });
        loadingTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the custom status reacts to clicks. finishRefresh sets that status when the
                // list is empty.
                if (loadingTip.getLoadingTip() == LoadingTip.LoadStatus.custom) {
                    if (NetWorkUtils.hasNetwork(getContext())) {
                        refreshStartTime = System.currentTimeMillis();
                        mPresenter.getVideoListDataRequest(category);
                    }else{
                        // When offline, the cached list is tried first, and the no-network tip is
                        // shown only if the cache is missing or empty.
                        List<NewsMixedBean> cacheList = JsonUtils.fromJson(PrefsUtil.getInstance().getString("news_cache_key" +category),new TypeToken<List<NewsMixedBean>>() {
                        });
                        if (cacheList != null && cacheList.size() > 0) {
                            returnNewsListData(cacheList);
                            stopLoading();
                        } else {
                            showTip(2000, getResources().getString(R.string.no_net));
                        }
                    }

                }
            }
        });
    }

    public void loadVideoData() {
        // Requires a live view, a pending load, no load already running and a visible fragment.
        // Any one of these missing makes the call return without action.
        if (viewDestroyed || !pendingLoad|| loadInProgress||!getUserVisibleHint()) {
            return;
        }
        pendingLoad = false;
        loadInProgress = true;
        showLoading(getContext().getString(R.string.loading));
        // The first-load flag is cleared on the first attempt for the category, with or without a
        // network, so later visibility changes with a non-empty list skip the reload.
        if (PrefsUtil.getInstance().getBoolean(category + "_page_first_load", true)) {
            PrefsUtil.getInstance().putBoolean(category + "_page_first_load", false);
            // 首次自动加载
            EventUtils.onEvent(getContext(),"um_first_auto_refresh_1070");
        }
        if (NetWorkUtils.hasNetwork(getContext())) {
            EventUtils.onEvent(getContext(), "um_video_page_refresh_click_1070");
            //视频分类页面都是刷新
            newsAdapter.getPageBean().setRefresh(true);
            mPresenter.getVideoListDataRequest(category);
        } else {
            // Offline, the loading state ends at once and a two-second no-network tip is shown.
            stopLoading();
            showTip(2000, getResources().getString(R.string.no_net));
        }


    }

    /**
     * 加载缓存数据
     */
    public void loadByCache() {
        // A missing or empty cache changes nothing, and the screen stays in its current state.
        List<NewsMixedBean> cacheList = JsonUtils.fromJson(PrefsUtil.getInstance().getString("news_cache_key"+category),new TypeToken<List<NewsMixedBean>>(){});
        if (cacheList != null && cacheList.size() > 0) {
            loadedFromCache = true;
            returnNewsListData(cacheList);
            stopLoading();
        }
    }

    @Override
    public void returnNewsListData(List<NewsMixedBean> newsList) {
        if (viewDestroyed) {
            return;
        }
        // A null list changes nothing, not even the tips. The caller is still expected to call
        // stopLoading or showErrorTip.
        if (newsList == null) {
            return;
        }
        // An empty result shows the no-data tip only on a refresh, while an empty load-more page
        // stays silent.
        if (newsList.size() == 0) {
            if (newsAdapter.getPageBean().isRefresh()) {
                showTip(2000, getResources().getString(R.string.news_no_data_tips));
            }
            return;
        }
        if (newsAdapter.getPageBean().isRefresh()) {
            mRxManager.post("VIDEO_REFRESH_TIPS_HIDE", 0);
            // The batch size drives both the tip text and the scroll check. For example, 5 items
            // show "为您更新5条数据" for 1.5 seconds.
            lastRefreshCount = newsList.size();
            showTip(1500, "为您更新" + lastRefreshCount + "条数据");
            // A marker is made only when the list already has items. The previous marker is
            // removed and the last item of the new batch is flagged.
            if (newsAdapter.getSize() > 0 && newsList.size() > 0) {
                if (refreshFlagBean != null && newsAdapter.contains(refreshFlagBean)) {
                    newsAdapter.remove(refreshFlagBean);
                }
                refreshFlagBean = new NewsMixedBean();
                refreshFlagBean.setType("REFRESH_FLAG");
                //标记本次刷新的最后一条数据，刷新标识显示在它的下方
                newsList.get(newsList.size() - 1).setLastRefreshData(true);
            }
            //然后告诉adapter插入数据
            newsAdapter.addAllAt(0, newsList);
        } else {
            // Load-more results go to the end of the list.
            EventUtils.onEvent(getContext(), "um_news_add_more_times_1070");
            newsAdapter.addAll(newsList);
        }
        if (loadedFromCache) {
            loadedFromCache = false;
        }
    }

    @Override
    public void showLoading(String title) {
        // Set before the early returns, so even a hidden loading tip blocks onManualRefresh until
        // finishRefresh runs.
        loadingShown = true;
        if (viewDestroyed) {
            return;
        }
        // 当前列表不为空，不显示加载框
        if (null == newsAdapter || newsAdapter.getSize() != 0) {
            return;
        }
        if (loadingTip.getLoadingTip() != LoadingTip.LoadStatus.loading) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        }
    }

    @Override
    public void stopLoading() {
        finishRefresh();
    }


    /**
     * No network gives the no-network tip. With a network, a non-empty list gives the load-latest
     * tip and an empty list gives the load-error tip. Each tip shows for two seconds.
     */
    @Override
    public void showErrorTip(String msg) {
        if (NetWorkUtils.hasNetwork(getContext())) {
            if (newsAdapter != null && newsAdapter.getSize() > 0) {
                showTip(2000, getResources().getString(R.string.news_load_latest_tips));
            } else {
                showTip(2000, getResources().getString(R.string.news_load_error_tips));
            }
        } else {
            showTip(2000, getResources().getString(R.string.no_net));
        }

        finishRefresh();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        if (viewDestroyed) {
            return;
        }
        // 上滑加载更多
        newsAdapter.getPageBean().setRefresh(false);
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        mPresenter.getVideoListDataRequest(category);
    }

    @Override
    public void onRefresh() {
        if (viewDestroyed || recyclerView == null) {
            return;
        }
        // Pull-to-refresh results are prepended through the refresh branch of returnNewsListData.
        newsAdapter.getPageBean().setRefresh(true);
        EventUtils.onEvent(getContext(), "um_video_page_refresh_click_1070");
        mPresenter.getVideoListDataRequest(category);
    }

    /**
     * 手动刷新数据
     */
    public void onManualRefresh() {
        // Does nothing while a load is shown, so repeated triggers before finishRefresh are
        // ignored.
        if (viewDestroyed|| loadingShown || recyclerView == null || newsAdapter == null) {
            return;
        }
        showLoading("");
        scrolltoTop(true);
        newsAdapter.getPageBean().setRefresh(true);
        // With items, only the pull indicator is raised here and its start time is recorded. With
        // an empty list, the presenter is called directly.
        if (newsAdapter.getSize() > 0) {
            pullRefreshing = true;
            refreshStartTime = System.currentTimeMillis();
            recyclerView.setRefreshing(true);
        } else {
            EventUtils.onEvent(getContext(), "um_video_page_refresh_click_1070");
            mPresenter.getVideoListDataRequest(category);
        }
    }

    /**
     * 结束刷新/加载更多
     */
    private void finishRefresh() {
        // Cleared first, even after the view is destroyed, so onManualRefresh can run again.
        loadingShown = false;
        if (!viewDestroyed) {
            mRxManager.post("VIDEO_STOP_REFRESH", "");
            // A refresh ends the pull indicator, with a delay only when it was raised by
            // onManualRefresh. A load-more ends the footer.
            if (newsAdapter.getPageBean().isRefresh()) {
                refreshWithDelay(pullRefreshing);
            } else {
                recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }
            // An empty list leaves the custom no-data tip, whose click handler in setListener
            // retries the load.
            if (newsAdapter != null && newsAdapter.getSize() > 0) {
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
            } else {
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.custom, R.mipmap.news_no_data);
            }
        }
        pullRefreshing = false;
    }

    /**
     * 显示提示，如“为您更新多少条数据”和网络出错提示
     */
    private void showTip(long delayMillis, String msg) {
        // The earlier hide task is cancelled, so each new tip is shown for its own full delay.
        if (pageTipsLayout != null) {
            pageTipsLayout.setVisibility(View.VISIBLE);
            pageTipsLayout.removeCallbacks(hideTipRunnable);
        }
        tipsTv.setText(msg);
        tipsTv.setVisibility(View.VISIBLE);
        // The whole tips layout is hidden, not just the text.
        hideTipRunnable = new Runnable() {
            @Override
            public void run() {
                if (tipsTv != null) {
                    pageTipsLayout.setVisibility(View.GONE);
                }
            }
        };
        pageTipsLayout.postDelayed(hideTipRunnable, delayMillis);
    }

    private void refreshWithDelay(boolean pullToRefresh) {
        // Keeps the indicator up for at least minRefreshDuration. If 200 ms have passed, it is
        // hidden after 400 ms more; if 700 ms have passed, it is hidden at once. Without
        // pullToRefresh it is hidden immediately.
        if (pullToRefresh) {
            long elapsed = System.currentTimeMillis() - refreshStartTime;
            if (elapsed >= minRefreshDuration) {
                recyclerView.setRefreshing(false);
            } else {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.setRefreshing(false);
                    }
                }, minRefreshDuration - elapsed);
            }
        } else {
            recyclerView.setRefreshing(false);
        }
    }

    @Override
    public void scrolltoTop(boolean isManual) {
        if (viewDestroyed || recyclerView == null || newsAdapter == null || newsAdapter.getSize() <= 0) {
            return;
        }
        // A manual call always jumps. Otherwise the list jumps when the first fully visible item
        // is at position 30 or beyond, and scrolls smoothly when it is closer.
        if (isManual) {
            recyclerView.scrollToPosition(0);
        } else {
            if (layoutManager.findFirstCompletelyVisibleItemPosition() >= 30) {
                //距离顶部较远时直接跳回顶部
                recyclerView.scrollToPosition(0);
            } else {
                recyclerView.smoothScrollToPosition(0);
            }
        }
    }
}
