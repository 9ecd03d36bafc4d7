/*
 * Shows one category's video feed as a pull-to-refresh, load-more list driven by a presenter. On
 * view creation it fills the list from a JSON copy kept in preferences, then posts a single
 * delayed network request while the page is visible. Results come back through returnNewsListData,
 * which stores them, inserts ads through the parent's ad presenter and either prepends or appends
 * them depending on the adapter page bean's refresh flag. stopLoading and showErrorTip then close
 * whichever indicator was running. The flags destroyed, canLoad, loadScheduled and isLoading are
 * shared by every path and gate duplicate or late requests, while RxManager events drive
 * scroll-to-top, refresh on demand and reload after the network reconnects.
 */
package com.seldeno.next.video.page.ui;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.next.AggHomeApplication;
import com.seldeno.next.R;
import com.seldeno.next.adapter.NewListAdapter;
import com.seldeno.next.callback.FirstLoadListener;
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
import com.seldeno.next.news.newspage.contract.NewsListContract;
import com.seldeno.next.news.newspage.model.NewsListModel;
import com.seldeno.next.news.newspage.presenter.NewsListPresenter;
import com.seldeno.next.util.EventReporter;
import com.seldeno.next.video.main.ui.VideoMainFragment;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BaseFragment<NewsListPresenter, NewsListModel> implements RefreshClickListener, OnLoadMoreListener, OnRefreshListener, NewsListContract.View{
    /**
     * 类别
     */
    private String category = "";
    private int labelId = 14;
    private IRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private LoadingTip loadingTip;
    private LinearLayout tipLayout;
    private TextView tipText;
    private final String placeholder = "";
    /**
     * True only while cached items are being delivered, so returnNewsListData does not write the
     * same list back to preferences; it is cleared once that batch is shown.
     */
    private boolean fromCache = false;

    private List<NewsMixedListBean.NewsMixedBean> newsList=new ArrayList<>();
    private NewListAdapter newsAdapter;

    /**
     * 分页
     */
    private int pageIndex = 0;

    /**
     * 是否正在加载
     */
    private boolean isLoading = false;

    /**
     * 新闻加载完成控制器
     */
    private FirstLoadListener firstLoadGate;
    private int scheme;
    /**
     * canLoad and loadScheduled together let loadVideoData post at most one task between
     * initPresenter and onDestroyView; onDestroyView resets both.
     */
    private boolean canLoad = false;
    private boolean destroyed = false;
    private boolean loadScheduled = false;
    /**
     * Size of the last refreshed batch, ads included; refreshFlagItem is only created after this
     * is set, so the scroll check never sees the initial value with a marker present.
     */
    private int refreshedCount = 9;
    /**
     * Marker row of type REFRESH_FLAG placed after the newest refreshed batch; at most one exists
     * because the previous marker is removed before a new one is added.
     */
    private NewsMixedListBean.NewsMixedBean refreshFlagItem = null;
    private Runnable hideTipTask = null;

    /**
     * 刷新到结束显示的最短延时，保证刷新 header 有可见时间
     */
    private long minRefreshDelay = 600;
    /**
     * Time the current refresh request started, used by finishRefresh to keep the header on screen
     * for at least minRefreshDelay.
     */
    private long refreshStartTime = 0;

    private Handler handler = new Handler();
    private Runnable loadTask = null;
    private VideoMainFragment videoMainFragment;

    @Override
    public void onStart() {
        super.onStart();
        // Subscriptions are registered in onStart; scrolltoTop(false) picks a smooth scroll or a
        // jump depending on distance.
        mRxManager.on("VIDEO_LIST_TO_TOP", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                scrolltoTop(false);
            }
        });
        mRxManager.on("VIDEO_START_REFRESH", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Only the page the user currently sees reacts, so sibling pages in the same pager
                // do not all refresh at once.
                if (!destroyed && getUserVisibleHint()) {
                    onClickRefresh();
                }
            }
        });
        mRxManager.on("NETWORK_CONNECT_CHANNEL", new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // A reconnect only reloads a page whose list is still empty; a page already
                // showing items is left alone.
                if (aBoolean && !destroyed && getUserVisibleHint() && newsAdapter.getSize() == 0) {
                    onClickRefresh();
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The spinner is shown only when loadVideoData can still schedule a request, so an
            // empty page never shows a loading state that nothing will end.
            if (newsAdapter != null && newsAdapter.getSize() == 0 && canLoad && !loadScheduled &&
                    NetWorkUtils.hasNetwork(getContext())) {
                showLoading(getContext().getString(R.string.loading));
            }
            if (!destroyed && newsAdapter != null && newsAdapter.getItemCount() == 0) {
                mRxManager.post("VIDEO_SHOW_HIDE_FB", false);
            }
        }
        // A list that already has items, from the cache, loads from the network only while the
        // parent gate reports a first load, and marks that load as done. An empty list always
        // calls loadVideoData, which returns at once if a request is already scheduled.
        if (isVisibleToUser) {
            if (newsAdapter != null && newsAdapter.getSize() > 0) {
                if (firstLoadGate != null && firstLoadGate.isFirstTimeToLoad()) {
                    firstLoadGate.setFirstLoadComplete(true);
                    loadVideoData();
                }
            } else {
                loadVideoData();
            }
        }
    }
    @Override
    public void onDestroyView() {
        destroyed = true;
        loadScheduled = false;
        canLoad = false;
        isLoading = false;
        // Cancels a pending delayed load so it cannot touch views or the presenter after the view
        // is gone.
        if (handler != null && loadTask != null) {
            handler.removeCallbacks(loadTask);
            loadTask = null;
        }
        if (recyclerView != null) {
            recyclerView.setRefreshing(false);
        }
        if (tipLayout != null) {
            tipLayout.removeCallbacks(hideTipTask);
        }
        super.onDestroyView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_news_layout;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        // Re-enables loading for the new view after onDestroyView cleared the flags.
        destroyed = false;
        canLoad = true;
    }

    @Override
    protected void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.news_recycler);
        loadingTip = rootView.findViewById(R.id.loadedTip);
        tipLayout = rootView.findViewById(R.id.page_tips_layout);
        tipText = rootView.findViewById(R.id.tips_tv);
        if(getArguments()!=null){
            category = getArguments().getString("news_category");
            labelId = getArguments().getInt("news_lable_id");
            pageIndex=getArguments().getInt("news_page_index");
        }
        // When the parent is not a VideoMainFragment, firstLoadGate stays null and
        // returnNewsListData skips ad insertion.
        videoMainFragment = getParentFragment() instanceof VideoMainFragment ? (VideoMainFragment) getParentFragment() : null;
        firstLoadGate = videoMainFragment;
        if (videoMainFragment != null) {
            videoMainFragment.getAdPresenter(placeholder).restoreAdInfo(placeholder);
        }

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The fragment object can outlive its view, so the old items and marker are dropped before
        // a new adapter wraps the same list.
        newsList.clear();
        refreshFlagItem = null;
        newsAdapter = new NewListAdapter(getActivity(),newsList,labelId,category,this);
        recyclerView.setAdapter(newsAdapter);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        tipLayout.setTranslationY(-tipLayout.getMeasuredHeight());
        setListener();
        // The cache is read before the load decision, because the branch below depends on whether
        // it filled the adapter.
        loadByCache();
        if (newsAdapter.getSize() > 0) {
            if (firstLoadGate != null && firstLoadGate.isFirstTimeToLoad()) {
                firstLoadGate.setFirstLoadComplete(true);
                loadVideoData();
            }
        } else {
            loadVideoData();
        }
    }

    public void setListener(){
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (destroyed || layoutManager == null) {
                    return;
                }
                // Example: after a 10-item refresh the marker sits right after that batch and the
                // check fires when position 11 becomes the last fully visible one.
                if(refreshFlagItem != null && layoutManager.findLastCompletelyVisibleItemPosition() == refreshedCount + 1){
                    mRxManager.post("VIDEO_REFRESH_TIPS",refreshedCount);
                }
                if (layoutManager.findFirstCompletelyVisibleItemPosition() == 2) {
                    mRxManager.post("VIDEO_SHOW_HIDE_FB", false);
                }
            }
        });
        loadingTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the tip retries only in the custom (no data) state; without network it
                // falls back to the cached list, or shows a no-network message for 2 seconds.
                if (loadingTip.getLoadingTip() == LoadingTip.LoadStatus.custom) {
                    if (NetWorkUtils.hasNetwork(getContext())) {
                        refreshStartTime = System.currentTimeMillis();
                        mPresenter.getVideoListDataRequest(category);
                    } else {
                        // 无网络时从本地缓存读取新闻列表
                        List<NewsMixedListBean.NewsMixedBean> newsBeans = JsonUtils.fromJson(PrefsUtil.getInstance().getString("news_cache_key" + category),
                                new TypeToken<List<NewsMixedListBean.NewsMixedBean>>() {});
                        if (newsBeans != null && newsBeans.size() > 0) {
                            returnNewsListData(newsBeans);
                            stopLoading();
                        } else {
                            showTip(2000, getResources().getString(R.string.no_net));
                        }
                    }
                }
            }
        });
    }

    /**
     * 延时请求视频列表，只在可见且允许加载时执行一次
     */
    public void loadVideoData() {
        // Skipped if loading is not allowed, a task is already posted, or the page is hidden.
        if (!canLoad || loadScheduled || !getUserVisibleHint()) {
            return;
        }
        // Flags are set before posting, so repeated calls during the 500 ms delay do nothing.
        canLoad = false;
        loadScheduled = true;
        loadTask = new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    if (NetWorkUtils.hasNetwork(getContext())) {
                        // 有网络
                        refreshStartTime = System.currentTimeMillis();
                        // The pull header is shown only over existing items; an empty list relies
                        // on the loading tip instead.
                        if (newsAdapter != null && newsAdapter.getSize() > 0) {
                            recyclerView.setRefreshing(true);
                        }
                        // Marks the request as a refresh so the result is prepended instead of
                        // appended.
                        newsAdapter.getPageBean().setRefresh(true);
                        // 网络通时下拉刷新
                        mPresenter.getVideoListDataRequest(category);
                    } else {
                        // 无网络时停止加载
                        stopLoading();
                    }
                }
            }
        };
        handler.postDelayed(loadTask, 500);
    }

    public void loadByCache() {
        //如果当前的显示界面有缓存就显示缓存
        List<NewsMixedListBean.NewsMixedBean> newsBeans = JsonUtils.fromJson(PrefsUtil.getInstance().getString("news_cache_key" + category),
                new TypeToken<List<NewsMixedListBean.NewsMixedBean>>() {
                });
        if (newsBeans != null && newsBeans.size() > 0) {
            // Marks the data as cached so returnNewsListData skips rewriting preferences;
            // stopLoading then swaps the tip to finish.
            fromCache = true;
            returnNewsListData(newsBeans);
            stopLoading();
        }
    }

    @Override
    public void scrolltoTop(boolean top) {
        if (destroyed || recyclerView == null) {
            return;
        }
        if (top) {
            recyclerView.scrollToPosition(0);
        } else {
            // 判断当前滚动距离，如果距离顶部太远，不使用smoothScrollToPosition，直接跳到顶部
            if (layoutManager.findFirstCompletelyVisibleItemPosition() >= 50) {
                recyclerView.scrollToPosition(0);
            } else {
                recyclerView.smoothScrollToPosition(0);
            }
        }
    }
    @Override
    public void returnNewsListData(List<NewsMixedListBean.NewsMixedBean> data) {
        if (destroyed || data == null) {
            return;
        }
        // An empty refresh result shows a no-data tip; an empty load-more result changes nothing.
        if(data.size() == 0){
            if(newsAdapter.getPageBean().isRefresh()){
                showTip(2000, getResources().getString(R.string.news_no_data_tips));
            }
        }else{
            // Each non-empty network batch, whether from a refresh or a load-more, overwrites the
            // cached list for this category.
            if (!fromCache) {
                String json = JsonUtils.toJson(data);
                PrefsUtil.getInstance().putString("news_cache_key" + category, json);
            }
            //数据需要插广告
            List<NewsMixedListBean.NewsMixedBean> convertDataList = new ArrayList<>();
            convertDataList.clear();
            // The parent is looked up again in case it was not available when the view was built.
            if (videoMainFragment == null) {
                videoMainFragment = getParentFragment() instanceof VideoMainFragment ? (VideoMainFragment) getParentFragment() : null;
            }
            if (videoMainFragment != null) {
                convertDataList.addAll(mPresenter.handleForInsertAd(data, videoMainFragment.getAdPresenter(placeholder), placeholder, true));
            }
            // If ad insertion returned nothing or had no parent to use, the raw data is shown
            // unchanged.
            if (convertDataList.size() == 0) {
                convertDataList.addAll(data);
            }
            if (newsAdapter.getPageBean().isRefresh()) {
                mRxManager.post("VIDEO_REFRESH_TIPS_HIDE", 0);
                // The count includes any inserted ads, e.g. 8 videos plus 2 ads gives a tip of 10
                // updates.
                refreshedCount = convertDataList.size();
                showTip(1500, "已智能为您推荐" + refreshedCount + "条更新");

                // The marker is added only when older items already exist; a first load into an
                // empty list gets none.
                if (newsAdapter.getSize() > 0 && convertDataList.size() > 0) {
                    //刷新时才添加一行刷新提示标记
                    if (refreshFlagItem != null) {
                        newsAdapter.remove(refreshFlagItem);
                    }
                    refreshFlagItem = new NewsMixedListBean.NewsMixedBean();
                    refreshFlagItem.setType("REFRESH_FLAG");
                    convertDataList.add(refreshFlagItem);
                }
                // The new batch, followed by the marker, goes above everything already shown.
                newsAdapter.addAllAt(0, convertDataList);
            } else {
                EventReporter.onEvent(getContext(),"um_news_add_more_times_1070");
                newsAdapter.addAll(convertDataList);
            }
            // Resets the flag so later network results are saved again.
            if (fromCache) {
                fromCache = false;
            }
        }
    }

    private void showTip(long timeMill, String tipString) {
        if (tipLayout != null) {
            // Cancels the previous hide task so a new tip stays for its full duration.
            tipLayout.removeCallbacks(hideTipTask);
        }
        tipText.setText(tipString);
        tipText.setVisibility(View.VISIBLE);
        hideTipTask = new Runnable() {
            @Override
            public void run() {
                if (tipText != null) {
                    tipText.setVisibility(View.GONE);
                }
            }
        };
        tipLayout.postDelayed(hideTipTask, timeMill);
    }

    /**
     * 停止刷新，保证刷新视图在手势结束后仍能显示一段时间
     *
     * @param fromNetworkError 是否立即停止
     */
    private void finishRefresh(boolean fromNetworkError) {
        if (fromNetworkError) {
            recyclerView.setRefreshing(false);
        } else {
            // Example: a refresh that finished after 200 ms keeps the header for another 400 ms;
            // one taking 700 ms hides it at once.
            long consume = System.currentTimeMillis() - refreshStartTime;
            if (consume >= minRefreshDelay) {
                recyclerView.setRefreshing(false);
            } else {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.setRefreshing(false);
                    }
                }, minRefreshDelay - consume);
            }
        }
    }

    @Override
    public void showLoading(String msg) {
        // isLoading is updated even after destruction so the flag never stays stale.
        isLoading = true;
        if (destroyed) {
            return;
        }
        if (newsAdapter != null && newsAdapter.getSize() == 0 &&
                loadingTip.getLoadingTip() != LoadingTip.LoadStatus.loading) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        }
    }

    @Override
    public void stopLoading() {
        isLoading = false;
        if (destroyed) {
            return;
        }
        // Tells listeners outside this page that refreshing has stopped.
        mRxManager.post("VIDEO_STOP_REFRESH", "");
        // The page bean's refresh flag tells which indicator is running: the pull header for a
        // refresh, the footer for a load-more.
        if(newsAdapter.getPageBean().isRefresh()){
            finishRefresh(false);
        } else {
            recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        }
        // With items on screen the tip is hidden; otherwise it switches to the tappable no-data
        // state handled in setListener.
        if (newsAdapter != null && newsAdapter.getSize() > 0) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        } else {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.custom, R.mipmap.news_no_data);
        }
    }

    @Override
    public void showErrorTip(String msg) {
        isLoading = false;
        if (destroyed) {
            return;
        }
        // 已经有新闻列表，下拉刷新错误，仅显示header即可，否则显示error
        mRxManager.post("VIDEO_STOP_REFRESH", "");
        // 停止刷新动画
        if(newsAdapter.getPageBean().isRefresh()){
            finishRefresh(false);
        } else {
            recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        }

        if (newsAdapter != null && newsAdapter.getSize() > 0) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        } else {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.custom, R.mipmap.news_no_data);
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Ignored while any request is in flight, so a load-more cannot overlap a refresh.
        if (destroyed || isLoading) {
            return;
        }
        // Clearing the refresh flag makes returnNewsListData append the next page and stopLoading
        // close the footer.
        newsAdapter.getPageBean().setRefresh(false);
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        mPresenter.getVideoListDataRequest(category);
    }

    /**
     * 下拉刷新数据
     */
    @Override
    public void onRefresh() {
        if (destroyed || isLoading || recyclerView == null) { // 禁止刷新或者正在加载则不处理
            return;
        }
        // Tells listeners outside this page that a refresh is starting, the same event sent when
        // the list is empty on becoming visible.
        mRxManager.post("VIDEO_SHOW_HIDE_FB", false);
        if (NetWorkUtils.hasNetwork(getContext())) {
            EventReporter.onEvent(getContext(),"um_video_page_refresh_click_1070");
            refreshStartTime = System.currentTimeMillis();
            recyclerView.setRefreshing(true);
            newsAdapter.getPageBean().setRefresh(true);
            mPresenter.getVideoListDataRequest(category);

        } else {
            // refreshStartTime is not reset here, so finishRefresh measures the 600 ms minimum
            // from the last request.
            isLoading = false;
            finishRefresh(false);
            mRxManager.post("VIDEO_STOP_REFRESH", "");
            showTip(2000, getResources().getString(R.string.no_net));
        }
    }

    /**
     * 点击刷新
     */
    public IRecyclerView getRecyclerView() {
        return recyclerView;
    }

    /** The channel scheme of the video home this page is in. */
    public void setScheme(int scheme) {
        this.scheme = scheme;
    }

    @Override
    public void onClickRefresh() {
        if (destroyed || isLoading) { // 禁止刷新或者正在加载则不处理
            return;
        }
        // Jumping to the top first lets the refresh header be seen while the request runs.
        scrolltoTop(true);
        onRefresh();
    }
}
