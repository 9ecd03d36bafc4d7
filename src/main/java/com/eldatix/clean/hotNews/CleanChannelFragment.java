/*
 * Shows one news channel as a scrolling list with pull-to-refresh and load-more paging. `initView`
 * ties the swipe layout, the adapter and the RecyclerView to the same `newsList`. `lazyLoad`,
 * `onRefresh` and `onLoadMoreRequested` all go through `loadNews`, which asks for the channel's
 * mixed news list off the main thread. Each returned item is copied into `newsList`, and the swipe
 * or load-more control that started the request is put back. `setNewsChannel` has to run before
 * the first load, because its value is the channel argument of every request.
 */
package com.eldatix.clean.hotNews;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seldeno.next.api.Api;
import com.seldeno.next.bean.NewsMixedListBean;
import com.seldeno.next.util.BaseHttpParamUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanMsgNewsInfo;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class CleanChannelFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Forwards messages to `dispatchMessage`, whose switch has no cases, so every message it gets
     * is ignored.
     */
    FragmentHandler handler;
    private SwipeRefreshLayout swipeRefreshLayout;

    private RecyclerView recyclerView;


    private CleanHotNewsChannelListAdapter newsAdapter;
    private String newsChannel;
    /**
     * Passed to `loadNews` to say which control started the request, so the response code knows
     * whether to stop the refresh spinner or finish the load-more footer.
     */
    static int refreshType = 0;
    static int loadMoreType = 1;

    /**
     * The adapter is built on this same list instance, so clearing or appending to it and then
     * calling `notifyDataSetChanged` is what updates the screen; it must not be replaced by a new
     * list.
     */
    private List<CleanMsgNewsInfo.MsgListBean> newsList = new ArrayList<>();
    private boolean hasMore = true;
    /**
     * `loadNews` bumps this before each request, so the first load after a reset sees 1 and clears
     * the list. It is not sent in the request itself; it only decides clear versus append.
     */
    private int  pageNo = 0;//新闻页数
    @Override
    public void initView() {
        handler = new FragmentHandler(this);

        recyclerView = obtainView(R.id.rv_hot_news);
        recyclerView.requestFocus();

        swipeRefreshLayout = obtainView(R.id.swipeLayout);
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.clean_theme_color));

        // The adapter keeps a reference to `newsList` rather than rows of its own, which is why
        // later changes to the list show up.
        newsAdapter = new CleanHotNewsChannelListAdapter(getActivity(), newsList,1);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Logger.exi(Logger.ZYTAG, "CleanRumorRearchNewsActivity-onItemClick-113- ");
                onItemClicked(adapter,view,position);

            }
        });

        // Registering with the RecyclerView lets BaseQuickAdapter call `onLoadMoreRequested` when
        // the user scrolls to the end of the list.
        newsAdapter.setOnLoadMoreListener(this, recyclerView);

        recyclerView.setAdapter(newsAdapter);
        recyclerView.setLayoutManager(linearLayoutManager);

    }

    /**
     * Set by CleanHotNewsFragment from the channel's category before the fragment is shown; a
     * change takes effect on the next `loadNews`.
     */
    public void setNewsChannel(String newsChannel) {
        this.newsChannel = newsChannel;
    }


    private void dispatchMessage(Message msg) {
        switch (msg.what) {
        }
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    protected void lazyLoad() {
        // The first load runs as a refresh, so `pageNo` goes from 0 to 1 and whatever is in the
        // list is replaced.
        loadNews(refreshType);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_channel;
    }

    @Override
    public void initData() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes the next increment give 1, so the response clears the list instead
        // of appending to it. Load-more is turned off so that reaching the end can't start a
        // second request while the refresh runs.
        pageNo = 0;
        newsAdapter.setEnableLoadMore(false);
        loadNews(refreshType);
    }

    @Override
    public void onLoadMoreRequested() {
        // Turning off pull-to-refresh while a page is loading stops a refresh from clearing the
        // list under it. Every `loadMoreType` branch of the response turns it back on.
        swipeRefreshLayout.setEnabled(false);
        loadNews(loadMoreType);
    }
    /**
     * The type decides which UI state is restored: a refresh stops the spinner and turns load-more
     * back on, and a load-more turns the swipe back on and completes, ends or fails the footer.
     */
    private void loadNews(final int type) {
        pageNo++ ;
        // The call runs on the io scheduler and is observed on the main thread, so `onNext` and
        // `onError` may touch views, which Android allows only on that thread.
        Api.getDefault(4121).getMixedNewsList(Api.getCacheControl(), "gzip", newsChannel, "0", 0, "0.0.0.0", 1, CleanAppApplication.getInstance().getPackageName(), BaseHttpParamUtils.getWifi(), null)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<NewsMixedListBean>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Only one item is requested, so `onNext` runs at most once for each load.
                        s.request(1);
                    }

                    @Override
                    public void onNext(NewsMixedListBean newsMixedListBean) {

                        // A null body, null data or an empty page all fall to the else branch, so
                        // nothing is added and, for load-more, the footer shows its end.
                        if (newsMixedListBean != null && newsMixedListBean.getData() != null && newsMixedListBean.getData().size() > 0) {
                            // For example, after `onRefresh` `pageNo` is 1 and the old rows are
                            // dropped. A later load-more makes it 2, and the new rows are appended
                            // after the existing ones.
                            if (pageNo == 1) {
                                newsList.clear();
                            }
                            List<NewsMixedListBean.NewsMixedBean> resultBeans = newsMixedListBean.getData();
                            for (NewsMixedListBean.NewsMixedBean bean : resultBeans) {
                                // Each item becomes the adapter's row type; content type is fixed
                                // to 1, and both `fromType` and `type` take the item's own type.
                                CleanMsgNewsInfo.MsgListBean result = new CleanMsgNewsInfo.MsgListBean();
                                result.setAggAd(bean.getAggAd());
                                result.setContentType(1);
                                result.setBuryCount(bean.getBuryCount());
                                result.setCallbackExtra(bean.getCallbackExtra());
                                result.setCommentCount(bean.getCommentCount());
                                result.setDescription(bean.getDescription());
                                result.setDetailUrl(bean.getDetailUrl());
                                result.setDiggCount(bean.getDiggCount());
                                result.setFromType(bean.getType());
                                result.setHasRead(bean.isHasRead());
                                result.setHasVideo(bean.isHasVideo());
                                result.setImageList(bean.getImageList());
                                result.setImageType(bean.getImageType());
                                result.setImgRes(bean.getImgRes());
                                result.setImageUrl(bean.getImageUrl());
                                result.setPublistTime(bean.getPublistTime());
                                result.setSource(bean.getSource());
                                result.setTitle(bean.getTitle());
                                result.setType(bean.getType());
                                newsList.add(result);
                            }

                            Logger.exi(Logger.ZYTAG,"CleanChannelFragment-onNext-155-"+newsList.size());
                            hasMore = newsMixedListBean.isHasMore();
                            if (type == loadMoreType) {
                                swipeRefreshLayout.setEnabled(true);
                                newsAdapter.loadMoreComplete();
                            } else if (type == refreshType) {
                                swipeRefreshLayout.setRefreshing(false);
                                newsAdapter.setEnableLoadMore(true);
                            }
                            // The notify comes after the control updates, so the footer state and
                            // the new rows show up in the same pass.
                            newsAdapter.notifyDataSetChanged();


                            // When the server reports no further pages, `loadMoreEnd` runs after
                            // `loadMoreComplete`, so the footer ends up showing the end state.
                            if (!newsMixedListBean.isHasMore()) {
                                Logger.exi(Logger.ZYTAG,"CleanChannelFragment-onNext-215-");
                                newsAdapter.loadMoreEnd();
                            }
                        } else {
                            // An empty page doesn't clear the list even on refresh, because the
                            // clear happens only inside the non-empty branch, so the old rows stay
                            // on screen.
                            if (type == loadMoreType) {
                                swipeRefreshLayout.setEnabled(true);
                                newsAdapter.loadMoreEnd();
                            } else if (type == refreshType) {
                                swipeRefreshLayout.setRefreshing(false);
                                newsAdapter.setEnableLoadMore(true);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable t) {

                        // `pageNo` was already incremented before the failed request, and only the
                        // control state is restored here; `loadMoreFail` marks the footer as
                        // failed.
                        if (type == loadMoreType) {
                            swipeRefreshLayout.setEnabled(true);
                            newsAdapter.loadMoreFail();
                        } else if (type == refreshType) {
                            swipeRefreshLayout.setRefreshing(false);
                            newsAdapter.setEnableLoadMore(true);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }


    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {

    }


    /**
     * Being static and holding the fragment only weakly, queued messages don't keep a destroyed
     * fragment alive.
     */
    static class FragmentHandler extends Handler {
        WeakReference<CleanChannelFragment> fragmentRef;

        private FragmentHandler(CleanChannelFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // The fragment may already have been collected, so a message that arrives late is
            // dropped.
            if(fragmentRef != null && fragmentRef.get() != null){
                fragmentRef.get().dispatchMessage(msg);
            }
        }
    }
}
