/*
 * Shows one news channel as a pull-to-refresh list that can also load more at the bottom, backed
 * by a presenter that fetches pages and a per-channel JSON cache kept in preferences. initView
 * reads the channel arguments, fills the list from the cache, then calls loadNewsData, which posts
 * a delayed task that asks the presenter for data. The presenter answers through
 * returnNewsListData and then stopLoading or showErrorTip; the page bean's refresh flag decides
 * whether new items are prepended or appended. Cross-fragment signals such as scroll-to-top,
 * refresh and tip display travel over the mRxManager event bus. The destroyed flag makes late
 * callbacks do nothing after the view is torn down.
 */
package com.seldeno.next.news.newspage.ui;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.next.R;
import com.seldeno.next.ad.config.AdSlotConfig;
import com.seldeno.next.adapter.NewListAdapter;
import com.seldeno.next.callback.RefreshClickListener;
import com.seldeno.next.bean.NewsMixedListBean;
import com.seldeno.next.common.base.BaseFragment;
import com.eldatix.unionid.util.JsonUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonwidget.LoadingTip;
import com.seldeno.next.irecyclerview.IRecyclerView;
import com.seldeno.next.irecyclerview.OnLoadMoreListener;
import com.seldeno.next.irecyclerview.OnRefreshListener;
import com.seldeno.next.irecyclerview.widget.LoadMoreFooterView;
import com.seldeno.next.news.main.ui.NewsMainFragment;
import com.seldeno.next.news.newspage.contract.NewsListContract;
import com.seldeno.next.news.newspage.model.NewsListModel;
import com.seldeno.next.news.newspage.presenter.NewsListPresenter;
import com.seldeno.next.util.EventReporter;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment<NewsListPresenter, NewsListModel> implements OnRefreshListener, OnLoadMoreListener,
        NewsListContract.View, RefreshClickListener {

    private IRecyclerView recyclerView;
    private LoadingTip loadingTip;
    private LinearLayoutManager layoutManager;
    private NewListAdapter adapter;
    private LinearLayout tipsLayout;
    private TextView tipsText;

    private NewsMainFragment newsMainFragment;

    private String category = "";
    private int labelId = 0;
    /**
     * Set true by initPresenter and cleared by loadNewsData, so between initPresenter and
     * onDestroyView at most one automatic load is scheduled.
     */
    private boolean canLoad = false;
    private boolean destroyed = false;
    /**
     * Set by loadNewsData and reset in onDestroyView; while set, loadNewsData returns at once.
     */
    private boolean loading = false;
    private String adSlot = null;
    /**
     * True while returnNewsListData handles a list that loadByCache read, so that list is not
     * written back to the cache; reset once a non-empty list is handled.
     */
    private boolean fromCache = false;

    private List<NewsMixedListBean.NewsMixedBean> newsList = new ArrayList<>();
    private int pageIndex = 0;
    /**
     * True from showLoading until stopLoading or showErrorTip; onRefresh and onClickRefresh ignore
     * requests while it is set.
     */
    private boolean loadingVisible = false;
    /**
     * Marker row of type "REFRESH_FLAG" placed after the newest refreshed batch; the previous
     * marker is removed before a new one is added, so at most one is in the list.
     */
    private NewsMixedListBean.NewsMixedBean refreshTipItem = null;
    /**
     * Size of the last refreshed batch; the scroll listener posts NEWS_REFRESH_TIPS when the last
     * fully visible position equals this plus one.
     */
    private int refreshCount = 8;
    private Runnable tipsHideTask = null;
    /**
     * Lower bound used by stopRefreshing, so a quick response does not make the spinner flash.
     */
    private long minRefreshMillis = 600;//最小刷新时长
    private long refreshStartTime = 0;
    /**
     * Restored from preferences and sent with every list request.
     */
    private int yizhuoAdPos = 0; // 亿卓广告的位置
    private String hotNewsPos; // 推荐频道的热点

    private Handler handler = new Handler();
    /**
     * Kept so onDestroyView can cancel a load that has not run yet.
     */
    private Runnable loadTask = null;

    @Override
    public void onStart() {
        super.onStart();

        // The event bus is shared by every channel fragment, so most handlers below check
        // destroyed and the visibility hint so that only the channel on screen acts.
        mRxManager.on("NEWS_LIST_TO_TOP", new Consumer<String>() {
            @Override
            public void accept(String value) throws Exception {
                scrolltoTop(false);
            }
        });

        mRxManager.on("NEWS_START_REFRESH", new Consumer<String>() {
            @Override
            public void accept(String value) throws Exception {
                if (!destroyed && getUserVisibleHint()) {
                    onClickRefresh();
                }
            }
        });

        mRxManager.on("NETWORK_CONNECT_NEWS", new Consumer<Boolean>() {
            @Override
            public void accept(Boolean connect) throws Exception {
                if (connect) {
                    if (!destroyed && getUserVisibleHint()) {
                        // A restored connection triggers a refresh only when this channel has no
                        // items yet.
                        if (adapter.getSize() == 0) {
                            onClickRefresh();
                        }
                    }
                }
            }
        });

        mRxManager.on("NEWS_UPDATE_HOTNEWS", new Consumer<String>() {
            @Override
            public void accept(String pos) throws Exception {
                // The hot-news position matters only for the "youlike" channel; it is persisted so
                // initHotNewsAndAdPos can restore it when the view is rebuilt.
                if ("youlike".equals(category)) {
                    hotNewsPos = pos;
                    // 存储
                    PrefsUtil.getInstance().putString("news_recmmd_hot_news_pos", hotNewsPos);
                }
            }
        });

        // The event key includes the category, so only updates aimed at this channel's key reach
        // this handler.
        mRxManager.on("NEWS_UPDATE_YIZHUO_AD" + category, new Consumer<Integer>() {
            @Override
            public void accept(Integer pos) throws Exception {
                yizhuoAdPos = pos;
                // 存储
                PrefsUtil.getInstance().putInt("news_yizhuo_ad_pos", yizhuoAdPos);
            }
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (!isVisibleToUser) {
            EventReporter.onEvent(getActivity(), "um_news_channel_scroll_1070");
        }

        if (isVisibleToUser && adapter != null) {
            // The full-page loading tip is shown only when the list is empty and a network is
            // present; otherwise the list or the offline state stays visible.
            if (adapter.getSize() == 0 && NetWorkUtils.hasNetwork(getContext())) {
                showLoading(getContext().getString(R.string.loading));
            }

            if (!destroyed && adapter.getItemCount() == 0) {
                mRxManager.post("NEWS_SHOW_HIDE_FB", false);
            }
        }

        // Loads when the list is empty, or when it has items but the channel's first-load flag is
        // still true; loadNewsData applies its own guards on top of this.
        if (isVisibleToUser) {
            if (adapter != null && adapter.getSize() > 0) {
                if (PrefsUtil.getInstance().getBoolean(category + "_first_load", true)) {
                    loadNewsData();
                }
            } else {
                loadNewsData();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Flags are reset before super so pending posts and presenter callbacks, which check
        // destroyed, become no-ops.
        destroyed = true;
        loading = false;
        canLoad = false;
        loadingVisible = false;

        if (handler != null && loadTask != null) {
            handler.removeCallbacks(loadTask);
            loadTask = null;
        }

        if (null != recyclerView) {
            recyclerView.setRefreshing(false);
        }

        if (null != tipsLayout) {
            tipsLayout.removeCallbacks(tipsHideTask);
        }

        super.onDestroyView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_news_layout;
    }

    @Override
    public void initPresenter() {
        // canLoad is re-armed here, so a recreated view may schedule one new automatic load.
        mPresenter.setVM(this, mModel);
        destroyed = false;
        canLoad = true;
    }

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.news_recycler);
        loadingTip = view.findViewById(R.id.loadedTip);
        tipsLayout = view.findViewById(R.id.page_tips_layout);
        tipsText = view.findViewById(R.id.tips_tv);

        // 获取传进来的参数
        if (getArguments() != null) {
            category = getArguments().getString("news_category");
            labelId = getArguments().getInt("news_lable_id");
            pageIndex = getArguments().getInt("news_page_index");

            // 广告位按页面下标在6个之间轮换
            int slotId = pageIndex % 6;
            adSlot = AdSlotConfig.slotIds[slotId];
        }

        initHotNewsAndAdPos();

        newsMainFragment = ((NewsMainFragment) getParentFragment());
        if (newsMainFragment != null) {
            // Restores ad info for this slot from the parent, so returnNewsListData has it when it
            // inserts ads.
            newsMainFragment.getAdPresenter(adSlot).restoreAdInfo(adSlot);
        }

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is built over newsList, and the field keeps its contents when the view is
        // recreated, so it is emptied before reuse.
        newsList.clear();
        adapter = new NewListAdapter(getActivity(), newsList, labelId, category, this);
        recyclerView.setAdapter(adapter);

        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        tipsLayout.setTranslationY(-tipsLayout.getMeasuredHeight() * 1); // 初始隐藏
        setListener();
        // The cache is shown before any network request; if it filled the list, the check below
        // loads from the network only while the first-load flag is still true.
        loadByCache();

        if ("youlike".equals(category)) {
            EventReporter.onEvent(getContext(), "um_news_enter_recommend_channel_1070");
        }

        if (adapter != null && adapter.getSize() > 0) {
            if (PrefsUtil.getInstance().getBoolean(category + "_first_load", true)) {
                loadNewsData();
            }
        } else {
            loadNewsData();
        }
    }

    public void initHotNewsAndAdPos() {
        // Defaults are "0" for the "youlike" channel, an empty string for other channels, and 0
        // for the ad position.
        if ("youlike".equals(category)) {
            hotNewsPos = PrefsUtil.getInstance().getString("news_recmmd_hot_news_pos", "0");
        } else {
            hotNewsPos = "";
        }
        yizhuoAdPos = PrefsUtil.getInstance().getInt("news_yizhuo_ad_pos", 0);
    }

    public void setListener() {
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (destroyed || layoutManager == null)
                    return;

                // dy > 0 means the content moves up as the user reads further down.
                if (dy > 0) {
                    int pos = layoutManager.findLastCompletelyVisibleItemPosition();
                    // Example: after a refresh of 8 items the tip is posted when position 9, just
                    // past the new batch, becomes the last fully visible row.
                    if (refreshTipItem != null && pos == refreshCount + 1) // 取refreshCount个新闻之后的第一个后展示刷新提示
                    { // 下拉刷新提示
                        mRxManager.post("NEWS_REFRESH_TIPS", refreshCount);
                    }

                    if ("youlike".equals(category)) {
                        if (pos == 8) {
                            // 上滑到第8条时上报
                            EventReporter.onEvent(getActivity(), "um_news_recommend_up_scroll_1070");
                        }

                    }
                } else if (dy < 0) {
                    // Scrolling back up until position 2 is the first fully visible row posts the
                    // same hide signal that refreshes and scroll-to-top send.
                    if (layoutManager.findFirstCompletelyVisibleItemPosition() == 2) {
                        mRxManager.post("NEWS_SHOW_HIDE_FB", false);
                    }
                }
            }
        });
        loadingTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps act only in the custom state, which stopLoading and showErrorTip set when
                // the list is empty.
                if (loadingTip.getLoadingTip() == LoadingTip.LoadStatus.custom) {
                    if (NetWorkUtils.hasNetwork(getContext())) {
                        // 重新加载
                        mPresenter.getNewsListDataRequest(category, hotNewsPos, yizhuoAdPos);
                    } else {
                        // 从缓存中取回数据
                        String cache = PrefsUtil.getInstance().getString("news_cache_key" + category);
                        // Offline fallback that reads the same cache key as loadByCache but leaves
                        // fromCache false, so returnNewsListData writes the list back under that
                        // key.
                        List<NewsMixedListBean.NewsMixedBean> cacheList = JsonUtils.fromJson(cache, new TypeToken<List<NewsMixedListBean.NewsMixedBean>>() {
                        });
                        if (cacheList != null && cacheList.size() > 0) {
                            returnNewsListData(cacheList);
                            stopLoading();
                        } else {
                            showTips(2000, getResources().getString(R.string.no_net));
                        }
                    }
                }
            }
        });
    }

    public void loadNewsData() {
        // Runs only once per canLoad arming, never while a load is pending, and only for the
        // channel on screen.
        if (!canLoad || loading || !getUserVisibleHint())
            return;

        int delay = 1000;
        // The first-load flag is cleared here, so later visibility changes with a non-empty list
        // do not start another load.
        if (PrefsUtil.getInstance().getBoolean(category + "_first_load", true)) {
            PrefsUtil.getInstance().putBoolean(category + "_first_load", false);
            EventReporter.onEvent(getContext(), "um_first_auto_refresh_1070");
        }

        canLoad = false;
        loading = true;

        // 切换频道中或频道处于选中模式时保持较长延迟
        if (newsMainFragment != null && newsMainFragment.isChannelChanging()) {
            newsMainFragment.finishChannelChange();
        } else if (newsMainFragment == null || !newsMainFragment.isChannelInSelectedMode(pageIndex)) {
            delay = 200;
        }

        loadTask = new Runnable() {
            @Override
            public void run() {
                if (destroyed)
                    return;

                if (NetWorkUtils.hasNetwork(getContext())) {
                    // The pull spinner is shown only over existing items; an empty list relies on
                    // the loading tip instead.
                    if (adapter != null && adapter.getSize() > 0) {
                        refreshStartTime = System.currentTimeMillis();
                        recyclerView.setRefreshing(true);
                    }
                    // Marks the result as a refresh, so returnNewsListData prepends it and
                    // stopLoading ends the spinner rather than the footer.
                    adapter.getPageBean().setRefresh(true);
                    mPresenter.getNewsListDataRequest(category, hotNewsPos, yizhuoAdPos);
                } else {
                    // 若无网络，结束刷新
                    stopLoading();
                }
            }
        };

        handler.postDelayed(loadTask, delay);
    }

    public void loadByCache() {
        String cache = PrefsUtil.getInstance().getString("news_cache_key" + category);
        List<NewsMixedListBean.NewsMixedBean> cacheList = JsonUtils.fromJson(cache, new TypeToken<List<NewsMixedListBean.NewsMixedBean>>() {
        });
        // An empty or unparsable cache does nothing, and the network load that follows fills the
        // list.
        if (cacheList != null && cacheList.size() > 0) {
            fromCache = true;
            returnNewsListData(cacheList);
            stopLoading();
        }
    }

    @Override
    public void scrolltoTop(boolean instantly) {
        if (destroyed || recyclerView == null)
            return;

        if (instantly) {
            recyclerView.scrollToPosition(0);
        } else {
            // From 50 or more rows down, a long smooth scroll is avoided by jumping straight to
            // the top.
            if (layoutManager.findFirstCompletelyVisibleItemPosition() >= 50) {
                recyclerView.scrollToPosition(0);
            } else {
                recyclerView.smoothScrollToPosition(0);
            }
            mRxManager.post("NEWS_SHOW_HIDE_FB", false);
        }
    }


    @Override
    public void returnNewsListData(List<NewsMixedListBean.NewsMixedBean> data) {
        if (destroyed || data == null)
            return;

        // An empty result shows the no-data tip only for a refresh; an empty load-more is silent.
        if (data.size() == 0) {
            // 是否显示最新
            if (adapter.getPageBean().isRefresh()) {
                showTips(2000, getResources().getString(R.string.news_no_data_tips));
            }
        } else {
            // The raw server list is cached before ads are inserted, so the cache holds only news
            // items.
            if (!fromCache) {
                String dataString = JsonUtils.toJson(data);
                PrefsUtil.getInstance().putString("news_cache_key" + category, dataString);
            }

            List<NewsMixedListBean.NewsMixedBean> temp = new ArrayList<>();
            temp.clear();

            if (newsMainFragment == null) {
                newsMainFragment = ((NewsMainFragment) getParentFragment());
            }

            if (newsMainFragment != null) {
                temp.addAll(mPresenter.handleForInsertAd(data, newsMainFragment.getAdPresenter(adSlot), adSlot, false));
            }

            // If no parent fragment is found or ad insertion returns nothing, the raw data is used
            // as is.
            if (temp.size() == 0) {
                temp.addAll(data);
            }

            if (adapter.getPageBean().isRefresh()) {
                if (getUserVisibleHint()) {
                    mRxManager.post("NEWS_REFRESH_TIPS_HIDE", 0); // 刷新列表时隐去“下拉刷新”提示
                }
                // Counts inserted ad rows as well; for example, if handleForInsertAd returns 12
                // rows, the tip reads "已智能为您推荐12条更新".
                refreshCount = temp.size();
                showTips(1500, "已智能为您推荐" + refreshCount + "条更新");

                // The marker is added only when older items already exist, so the first fill of an
                // empty list gets none.
                if (adapter.getSize() > 0 && temp.size() > 0) {
                    if (refreshTipItem != null) {
                        adapter.remove(refreshTipItem);
                    }
                    refreshTipItem = new NewsMixedListBean.NewsMixedBean();
                    refreshTipItem.setType("REFRESH_FLAG");
                    temp.add(refreshTipItem);
                }

                // The marker is last in temp, so after prepending it sits between the new batch
                // and the older items.
                adapter.addAllAt(0, temp);
            } else {
                EventReporter.onEvent(getContext(), "um_news_add_more_times_1070");
                adapter.addAll(temp);
            }

            if (fromCache)
                fromCache = false;
        }
    }

    private void showTips(long autoHideDuration, String text) {
        if (tipsLayout != null) {
            // The earlier hide task is cancelled so a new tip gets its full duration; only the
            // text view is hidden afterwards, and the layout stays in place.
            tipsLayout.removeCallbacks(tipsHideTask);
        }

        tipsText.setText(text);
        tipsText.setVisibility(View.VISIBLE);

        tipsHideTask = new Runnable() {
            @Override
            public void run() {
                if (tipsText != null) {
                    tipsText.setVisibility(View.GONE);
                }
            }
        };

        tipsLayout.postDelayed(tipsHideTask, autoHideDuration);
    }

    private void stopRefreshing(boolean immediately) {
        if (immediately) {
            recyclerView.setRefreshing(false);
        } else {
            long currentMills = System.currentTimeMillis();
            // Example: if the response comes 250 ms after refreshStartTime, the spinner is stopped
            // 350 ms later, giving a total of 600 ms. With refreshStartTime still 0 the elapsed
            // time is large and it stops at once.
            long time = currentMills - refreshStartTime;
            if (time >= minRefreshMillis) {
                recyclerView.setRefreshing(false);
            } else {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.setRefreshing(false);
                    }
                }, minRefreshMillis - time);
            }
        }
    }

    @Override
    public void showLoading(String msg) {
        // The flag is set even when the tip is not shown because the list has items, so onRefresh
        // stays blocked until stopLoading or showErrorTip.
        loadingVisible = true;
        if (!destroyed && adapter != null && adapter.getSize() == 0 && loadingTip.getLoadingTip() != LoadingTip.LoadStatus.loading) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        }
    }

    @Override
    public void stopLoading() {
        loadingVisible = false;
        if (destroyed)
            return;

        mRxManager.post("NEWS_STOP_REFRESH", "");
        // Ends the spinner for a refresh or hides the footer for a load-more, depending on which
        // mode the request used.
        if (adapter.getPageBean().isRefresh()) {
            stopRefreshing(false);
        } else {
            recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        }

        if (adapter != null && adapter.getSize() > 0) { // 有缓存，或者有数据就不展示，也不显示异常
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        } else {
            // An empty list gets the custom state with the no-data image, which is the state the
            // tip's click listener retries from.
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.custom, R.mipmap.news_no_data);
        }
    }

    @Override
    public void showErrorTip(String msg) {
        loadingVisible = false;
        if (destroyed)
            return;

        mRxManager.post("NEWS_STOP_REFRESH", "");

        // Error handling mirrors stopLoading: the indicator for the current mode ends, and an
        // empty list falls back to the retry state.
        if (adapter.getPageBean().isRefresh()) {
            stopRefreshing(false);
        } else {
            recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        }

        if (adapter != null && adapter.getSize() > 0) { // 有缓存，或者有数据就不展示，也不显示异常
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        } else {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.custom, R.mipmap.news_no_data);
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        if (destroyed)
            return;

        // Clearing the refresh flag makes returnNewsListData append the result and makes
        // stopLoading hide the footer.
        adapter.getPageBean().setRefresh(false);
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        mPresenter.getNewsListDataRequest(category, hotNewsPos, yizhuoAdPos);
    }

    @Override
    public void onRefresh() {
        // Ignored while the full-page loading tip is active, so a pull cannot start a second
        // request during the initial load.
        if (destroyed || loadingVisible || recyclerView == null)
            return;

        mRxManager.post("NEWS_SHOW_HIDE_FB", false);

        if (NetWorkUtils.hasNetwork(getContext())) {
            EventReporter.onEvent(getContext(), "um_news_page_refresh_click_1070");
            refreshStartTime = System.currentTimeMillis();
            recyclerView.setRefreshing(true);
            adapter.getPageBean().setRefresh(true);
            mPresenter.getNewsListDataRequest(category, hotNewsPos, yizhuoAdPos);
        } else {
            // Offline, the spinner is stopped under the same 600 ms minimum, the parent is told
            // refreshing stopped, and a no-network tip is shown.
            loadingVisible = false;
            stopRefreshing(false);
            mRxManager.post("NEWS_STOP_REFRESH", "");
            showTips(2000, getResources().getString(R.string.no_net));
        }
    }

    public IRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onClickRefresh() {
        if (destroyed || loadingVisible)
            return;
        // Jumps to the top first, so the pull spinner and the prepended items are in view.
        scrolltoTop(true);
        onRefresh();
    }
}
