/*
 * Shows one channel's videos in a vertical RecyclerView, autoplays the row nearest the middle of
 * the list, swaps ads into rows that have none, and opens a player activity when a video row is
 * tapped. The rows come from the list VideoDataManager holds for the channel id. The presenter
 * fills that list and calls back returnVideoListResult, returnLoadMoreResult or one of the error
 * methods, which update the adapter, the pull-to-refresh layout and the loading view. Scroll
 * events, activity results and lifecycle callbacks drive playback by posting messages to
 * ChannelHandler, which runs autoPlayCenteredItem. currentPlayIndex tracks the playing row, and
 * isRequesting stops setUpData from starting a second request while one is running.
 */
package com.eldatix.video.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.seldeno.adlibrary.AdManager;
import com.seldeno.next.common.base.BaseFragment;
import com.seldeno.next.common.commonwidget.PauseOnFling;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;
import com.eldatix.video.adapter.VideoListShowAdapter;
import com.eldatix.video.http.responseBean.GetDiscoverColumnResponseBean;
import com.eldatix.video.http.responseBean.GetVideoListResponseBean;
import com.eldatix.video.myView.RefreshableLinearLayout;
import com.eldatix.video.myView.VideoListLoadingView;

import com.eldatix.video.model.VideoChannelModel;

import com.eldatix.video.presenter.VideoChannelPresenter;

import com.eldatix.video.util.TaskHandler;

import event.EventReporter;

import com.seldeno.adlibrary.bean.AdBean;

import com.eldatix.video.util.DensityUtil;
import com.eldatix.video.util.NetworkUtils;
import com.eldatix.video.util.PreferenceStore;
import com.eldatix.video.util.ToastUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import com.eldatix.video.contract.VideoChannelContract;

import com.eldatix.video.data.VideoDataManager;

import com.eldatix.clean.view.VideoLoadMoreView;

/**
 * @description: 横屏点击跳转播放器
 */
public class HorizontalVideoChannelFragment extends BaseFragment<VideoChannelPresenter, VideoChannelModel>
        implements VideoChannelContract.VideoChannelView, VideoListLoadingView.LoadingRetryListener, OnItemClickListener {

    /**
     * Request code passed to startActivityForResult when onItemClick opens the player.
     */
    public static final int REQUEST_PLAY_VIDEO = 111;
    /**
     * Message codes for ChannelHandler: MSG_VIDEO_PLAY runs autoPlayCenteredItem, and
     * MSG_CENTER_MOVE scrolls the list down 250dp unless suppressScroll was set first.
     */
    private final int MSG_VIDEO_PLAY = 1;
    private final int MSG_CENTER_MOVE = 2;
    RecyclerView recyclerView;
    RefreshableLinearLayout refreshLayout;
    VideoListLoadingView loadingView;
    private GetDiscoverColumnResponseBean.DataBean channelBean;
    private VideoListShowAdapter adapter;
    private LinearLayoutManager layoutManager;
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * Set by the first returnVideoListResult. setUpData passes !hasLoaded, so the first request
     * goes to the presenter as an init request and later ones go through
     * refreshLayout.forceRefresh.
     */
    private boolean hasLoaded;
    /**
     * isRequesting is true while a refresh or load-more is running. isEmpty is set after an empty
     * result so that setUserVisibleHint no longer calls setUpData.
     */
    private boolean isRequesting, isEmpty;
    private String videoType,sourceType,pageTitle;
    private String finishPageTag;
    private ChannelHandler handler;
    private final VideoDataManager videoDataManager = VideoDataManager.getInstance();
    /**
     * Read from preferences with a default of true, and cleared on the first scroll with positive
     * dy, so the parent's guide is hidden at most once per fragment.
     */
    private boolean isSlideGuideShow;
    /**
     * Any scroll-state change sets this true. onActivityResult clears it, so a touch during the
     * 1.5 second MSG_CENTER_MOVE delay cancels the delayed scroll.
     */
    private boolean suppressScroll;
    /**
     * Offset from the top used when scrolling back to the played row. For example, on a 1920px
     * screen where 122dp is 366px, it is 960 - 366 = 594px.
     */
    private final int scrollOffset = (int) (CleanAppApplication.getMetrics().heightPixels*0.5f - DensityUtil.dip2px(122));
    /**
     * Adapter position of the row treated as playing; it is reset to 0 before each autoplay pass
     * started from refresh, resume or return.
     */
    private int currentPlayIndex=0;

    /**
     * Stores the arguments under the keys that initView reads back, so the two sets of keys must
     * match.
     */
    public static HorizontalVideoChannelFragment newInstance(GetDiscoverColumnResponseBean.DataBean channelBean, String sourceType, String videoType,
                                                                  String pageTitle, String finishPageTag) {
        HorizontalVideoChannelFragment fragment = new HorizontalVideoChannelFragment();
        Bundle args = new Bundle();
        args.putSerializable("videoTabBean", channelBean);
        args.putString("sourceType", sourceType);
        args.putString("videoType", videoType);
        args.putString("pageTitle", pageTitle);
        args.putString("key_finish_page_tag", finishPageTag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_horizontal_video_channel;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * Key for VideoDataManager lookups and for presenter requests; returns 0 when no channel bean
     * was supplied.
     */
    public int getChannelId() {
        return channelBean != null ? channelBean.getTabId() : 0;
    }

    /**
     * Called from initView after the adapter exists, because it registers listeners on the adapter
     * and its load-more module.
     */
    public void initListener() {
        loadingView.setRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Any state change counts as user scrolling and blocks a pending MSG_CENTER_MOVE.
                suppressScroll = true;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Posting the message rather than calling directly runs the autoplay pass
                    // after this callback returns.
                    postDelayedMessage(MSG_VIDEO_PLAY, 0);
                }
                // Ad insertion uses cached ads (isCache true) when a drag starts or scrolling
                // settles, and only while rows without ads remain.
                if ((newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE)
                        && videoDataManager.getNoAdList().size() > 0 && adapter != null) {
                    insertAds(true);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positive dy means the content moved up, which is what the slide guide asks the
                // user to do.
                boolean scrollUp = dy > 0;
                if (scrollUp && isSlideGuideShow) {
                    isSlideGuideShow = false;
                    Fragment fragment = getParentFragment();
                    if (fragment instanceof HorizontalVideoGroupFragment) {
                        ((HorizontalVideoGroupFragment) fragment).hideGuideView();
                    }
                }
            }

        });
        adapter.setOnItemClickListener(this);
        // When an ad load succeeds for a backup or news ad code id, insertion is retried with
        // isCache false.
        mRxManager.on("ad_success_notice", new Consumer<String>() {
            @Override
            public void accept(String adCodeId) throws Exception {
                boolean isBackUpId = AdManager.get().isBackUpAdId(adCodeId);
                if ((isBackUpId || AdManager.get().isNewsAdId(adCodeId)) && adapter != null) {
                    insertAds(false);
                }
            }
        });
        // A pull-to-refresh sends a non-init request and marks a request as running.
        refreshLayout.setOnRefreshListener(new RefreshableLinearLayout.PullRefreshListener() {
            @Override
            public void onRefresh() {
                isRequesting = true;
                mPresenter.refreshDataRequest(false, getChannelId());
            }
        }, 1);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isRequesting = true;
                mPresenter.loadMoreDataRequest(getChannelId());
            }
        });
    }

    @Override
    public void initView(View rootView) {
        // The handler is created before setUpData so that autoplay messages posted during setup
        // have a target.
        handler = new ChannelHandler(this);
        if (getArguments() != null) {
            channelBean = (GetDiscoverColumnResponseBean.DataBean) getArguments().getSerializable("videoTabBean");
            sourceType = getArguments().getString("sourceType");
            videoType = getArguments().getString("videoType");
            pageTitle = getArguments().getString("pageTitle");
            finishPageTag = getArguments().getString("key_finish_page_tag");
        }
        recyclerView = (RecyclerView) rootView.findViewById(R.id.video_recycler);
        refreshLayout = (RefreshableLinearLayout) rootView.findViewById(R.id.refresh_layout);
        loadingView = (VideoListLoadingView) rootView.findViewById(R.id.view_loading);
        layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with whatever VideoDataManager holds for this channel, which may be
        // empty before the first request.
        adapter = new VideoListShowAdapter(videoDataManager.getVideoList(getChannelId()));
        // Autoplay defaults to on when the preference has never been stored.
        adapter.setAutoPlay(PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_HORIZONTAL_VIDEO_AUTO_PLAY,true));
        adapter.setRecyclerView(recyclerView);
        adapter.setChannelName(channelBean.getTabName());
        adapter.getLoadMoreModule().setLoadMoreView(new VideoLoadMoreView());
        adapter.setPageInfos(sourceType, videoType, pageTitle, finishPageTag);
        recyclerView.setAdapter(adapter);
        isSlideGuideShow = PrefsCleanUtil.getConfigPrefsUtil().getBoolean("is_horizontal_slide_guide_show", true);
        // Listeners are attached before setUpData so that callbacks from the first request find
        // them in place.
        initListener();
        setUpData();
    }

    /**
     * Swaps an ad into non-ad rows that are on screen or up to two rows above it. Rows are chosen
     * and replaced on the main thread. Ad fetching runs on RxJava's single scheduler, so
     * overlapping calls are processed one after another.
     */
    private synchronized void insertAds(final boolean isCache) {
        // Iterating over a copy lets the subscriber remove beans from the manager's no-ad list
        // while the Flowable is still walking it.
        mRxManager.add(Flowable.fromIterable(new ArrayList<>(videoDataManager.getNoAdList()))
                .filter(new Predicate<GetVideoListResponseBean.VideoBean>() {
                    @Override
                    public boolean test(GetVideoListResponseBean.VideoBean dataBean) {
                        // Type 1 marks a row that already holds an ad; the map step sets it after
                        // an ad is attached.
                        if (dataBean.getType() != 1 && recyclerView != null) {
                            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            if (manager != null) {
                                try {
                                    int lastPosition = manager.findLastVisibleItemPosition();
                                    // The window reaches two rows above the first visible one,
                                    // clamped at 0. With rows 5 to 8 visible, rows 3 to 8 qualify;
                                    // with rows 1 to 8 visible, rows 0 to 8 qualify.
                                    int firstPosition = manager.findFirstVisibleItemPosition() - 2;
                                    if (firstPosition < 0) {
                                        firstPosition = 0;
                                    }
                                    // indexOf returns -1 for a bean no longer in the adapter,
                                    // which always fails the range check because firstPosition is
                                    // never negative.
                                    int index = adapter.getData().indexOf(dataBean);
                                    if (index >= firstPosition && index <= lastPosition) {
                                        // The row index is saved on the bean so that the
                                        // subscriber knows which row to replace after the thread
                                        // hop.
                                        dataBean.setIndex(index);
                                        return true;
                                    }
                                } catch (Exception e1) {
                                    // 出错时该条不替换
                                }
                            }
                        }
                        return false;
                    }
                }).observeOn(Schedulers.single()).map(new Function<GetVideoListResponseBean.VideoBean, GetVideoListResponseBean.VideoBean>() {
                    @Override
                    public GetVideoListResponseBean.VideoBean apply(GetVideoListResponseBean.VideoBean dataBean) {
                        // When no ad is available, the bean passes through unchanged and the
                        // subscriber ignores it.
                        AdBean aggAd = AdManager.get().getAd(2, "clean_hbvideo_ys_ad", isCache, true);
                        if (aggAd != null) {
                            dataBean.setAggAd(aggAd);
                            videoDataManager.setShowAdType(aggAd, dataBean);
                            dataBean.setType(1);
                        }
                        return dataBean;
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetVideoListResponseBean.VideoBean>() {
                    @Override
                    public void accept(GetVideoListResponseBean.VideoBean dataBean) {
                        // Only beans that received an ad replace their row and leave the no-ad
                        // list; the others are tried again on a later scroll or ad notice.
                        if (dataBean.getType() == 1) {
                            adapter.setData(dataBean.getIndex(), dataBean);
                            videoDataManager.getNoAdList().remove(dataBean);
                            videoDataManager.getNoAdList().size();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }



    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String msg) {

    }

    /**
     * The insert range assumes the new items already sit at the end of adapter.getData(). For
     * example, 30 rows after 10 new ones gives an insert at 20 with a count of 10.
     */
    @Override
    public void returnLoadMoreResult(final List<GetVideoListResponseBean.VideoBean> list, boolean hasData) {
        if (hasData) {
            // RecyclerView rejects adapter notifications during a layout pass, so in that case
            // they are posted to run after it.
            if (recyclerView.isComputingLayout()) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyItemRangeInserted(adapter.getData().size() - list.size(), list.size());
                        // When the new items are the whole data set, the list was empty before,
                        // and a full rebind is done as well.
                        if (adapter.getData().size() == list.size()) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            } else {
                adapter.notifyItemRangeInserted(adapter.getData().size() - list.size(), list.size());
                if (adapter.getData().size() == list.size()) {
                    adapter.notifyDataSetChanged();
                }
            }
            adapter.getLoadMoreModule().loadMoreComplete();
        } else {
            // A result with no data ends paging, and the load-more footer stops requesting.
            adapter.getLoadMoreModule().loadMoreEnd();
        }
        isRequesting = false;

    }

    @Override
    public void loadMoreError() {
        // The toast text depends on connectivity; loadMoreFail leaves the footer in a state the
        // user can retry from.
        if (NetworkUtils.hasNetwork(mActivity)) {
            ToastUtil.showShort(R.string.market_unkonw_error);
        } else {
            ToastUtil.showShort(R.string.network_error);
        }
        adapter.getLoadMoreModule().loadMoreFail();
        isRequesting = false;
    }

    @Override
    public void returnVideoListResult(List<GetVideoListResponseBean.VideoBean> list, boolean isPreServer) {
        // The old playing row is paused before the data is replaced, because its position may
        // refer to a different video afterwards.
        adapter.pause(currentPlayIndex);
        currentPlayIndex = 0;
        hasLoaded = true;
        // isPreServer true means rows arrived: the adapter reloads the channel list from
        // VideoDataManager, and the refresh tip shows the count, for example 12 items.
        if (isPreServer) {
            String updateNum = "为您更新" + list.size() + "条数据";
            Drawable drawable = CleanAppApplication.getInstance().getResources().getDrawable(R.mipmap.refresh_news_finish_tip_icon);
            // A drawable with no bounds draws nothing, so the tip icon is given its intrinsic
            // minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            isEmpty = false;
            adapter.setNewData(videoDataManager.getVideoList(getChannelId()));
            adapter.getLoadMoreModule().loadMoreComplete();
            loadingView.hide();
            refreshLayout.finishRefreshing(updateNum, drawable);
            refreshLayout.setIntercept(false);
            Fragment fragment = getParentFragment();
            if (fragment instanceof HorizontalVideoGroupFragment) {
                ((HorizontalVideoGroupFragment) fragment).showSlideGuideView();
            }
            // Autoplay is started after the new data is in place.
            postDelayedMessage(MSG_VIDEO_PLAY,0);
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
            // An empty result shows the empty view and sets isEmpty, so later visibility changes
            // do not request again.
            isEmpty = true;
            loadingView.showEmptyDataView();
            refreshLayout.finishRefreshing();
        }
        isRequesting = false;
    }

    @Override
    public void refreshDataError() {
        // Shows the failure view, ends the refresh animation and marks load-more as failed, so
        // both paging and a retry from the loading view stay possible.
        loadingView.showFailView();
        refreshLayout.finishRefreshing();
        isRequesting = false;
        adapter.getLoadMoreModule().loadMoreFail();
    }

    public final void refreshData(boolean init) {
        // isRequesting is set before either path so that setUpData cannot start another request in
        // between.
        isRequesting = true;
        if (init) {
            mPresenter.refreshDataRequest(true, getChannelId());
        } else {
            refreshLayout.forceRefresh();
        }

    }

    @Override
    public void onLoadingRefresh() {
        if (NetworkUtils.hasNetwork(mActivity)) {
            refreshLayout.forceRefresh();
        } else {
            ToastUtil.showShort(R.string.net_break);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GetVideoListResponseBean.VideoBean dataBean = this.adapter.getData().get(position);
        if (dataBean.getType() == 0) {
            AdManager.get().getAd(4, "clean_frontpatch_ad");
            this.adapter.pause(position);
            this.adapter.setVideoWatched(position);
            VideoDataManager.getInstance().setCurrentPlayPosition(position);
            int channelId = dataBean.getChannel_id();
            VideoDataManager.getInstance().setChannelId(channelId);
            Bundle bundle = new Bundle();
            bundle.putSerializable("videoTabBean", channelBean);
            Intent intent = new Intent(getContext(), HorizontalVideoPlayActivity.class);
            intent.putExtra("videoType", videoType);
            intent.putExtra("pageTitle", pageTitle);
            intent.putExtra("sourceType", sourceType);
            intent.putExtra("key_finish_page_tag", finishPageTag);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_PLAY_VIDEO);
            this.adapter.scNewsEvent(EventReporter.ITEM_CLICK,dataBean,false);
        }
    }

    /**
     * 初始化：频道无数据时请求，否则自动播放居中的视频
     */
    public final void setUpData() {
        if (adapter != null && mIsVisible && !isRequesting) {
            if (!videoDataManager.isContainChannel(getChannelId())) {
                refreshData(!hasLoaded);
            } else {
                currentPlayIndex = 0;
                postDelayedMessage(MSG_VIDEO_PLAY,0);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isEmpty) {
            setUpData();
        }
        if (!isVisibleToUser) {
            if (adapter != null) {
                adapter.pause(currentPlayIndex);
            }
        }
    }

    /**
     * 自动播放位于列表中部的视频
     */
    private void autoPlayCenteredItem(){
        if (PreferenceStore.getInstance().getInt("clean_last_look_horizontal_video_tab",-1)!=channelBean.getTabId()){
            return ;
        }
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastItemPosition = layoutManager.findLastVisibleItemPosition();
        int centerY = recyclerView.getMeasuredHeight() / 2;
        int range = DensityUtil.dip2px(235)/2;
        int minY =  centerY - range;
        int maxY =  centerY + range;
        for (int i = 0; i <= lastItemPosition - firstItemPosition; i++) {
            if (recyclerView.getChildAt(i) == null) {
                continue;
            }
            int top = recyclerView.getChildAt(i).getTop();
            int bottom = recyclerView.getChildAt(i).getBottom();
            int childY = top + (bottom - top) / 2;
            if (minY <= childY && childY <= maxY) {
                if (currentPlayIndex >= 0 && currentPlayIndex < adapter.getData().size() && currentPlayIndex != i + firstItemPosition) {
                    adapter.pause(currentPlayIndex);
                    currentPlayIndex = i + firstItemPosition;
                    adapter.playVideo(currentPlayIndex);
                    break;
                }
            }
        }
    }
    /**
     * Recreates the handler if it is still null, so that callers reaching this before initView can
     * post.
     */
    private void postDelayedMessage(int message,long delay){
        if (handler == null) {
            handler = new ChannelHandler(HorizontalVideoChannelFragment.this);
        }
        handler.sendEmptyMessageDelayed(message,delay);
    }

    /**
     * 从横屏播放界面返回的
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        currentPlayIndex = 0;
        if (videoDataManager.getCurrentPlayPosition() > 0) {
            if (layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(videoDataManager.getCurrentPlayPosition(),scrollOffset);
            }
            suppressScroll = false;
            postDelayedMessage(MSG_CENTER_MOVE,1500);
        }else {
            postDelayedMessage(MSG_VIDEO_PLAY,0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null && mIsVisible) {
            adapter.doInOnResume();
        }
        if (scrollListener == null) {
            scrollListener = new PauseOnFling(com.bumptech.glide.Glide.with(getActivity()));
        }
        recyclerView.addOnScrollListener(scrollListener);
        if(adapter != null && mIsVisible){
            currentPlayIndex = 0;
            postDelayedMessage(MSG_VIDEO_PLAY,0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        recyclerView.removeOnScrollListener(scrollListener);
        if (mIsVisible && adapter != null) {
            adapter.pause(currentPlayIndex);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mRxManager.clear();
        handler.removeMessages(MSG_VIDEO_PLAY);
        handler.removeMessages(MSG_CENTER_MOVE);
    }

    /**
     * Inner handler whose messages act on the enclosing fragment's fields directly rather than
     * through the outer argument.
     */
    public class ChannelHandler extends TaskHandler<HorizontalVideoChannelFragment>{

        public ChannelHandler(HorizontalVideoChannelFragment object) {
            super(object);
        }

        @Override
        public void handleTaskMessage(HorizontalVideoChannelFragment outer, Message msg) {
            switch (msg.what){
                case MSG_VIDEO_PLAY:
                    autoPlayCenteredItem();
                    break;
                case MSG_CENTER_MOVE:
                    if (!suppressScroll) {
                        recyclerView.smoothScrollBy(0,DensityUtil.dip2px(250));
                    }
                    break;
                default:
                    break;

            }
        }
    }
}
