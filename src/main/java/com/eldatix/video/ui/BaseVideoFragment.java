/*
 * Shows videos as a vertical, one-item-per-page list that plays whichever item the pager snap
 * settles on and pauses the one it leaves. Data arrives through PlayVideoPresenter: refreshData
 * and requestLoadMore send requests, and results come back through returnVideoListResult,
 * returnLoadMoreResult or refreshDataError, which update the shared videos list and the loading,
 * fail and refresh views. Visibility changes go through isUserVisibleHint; if the view is not
 * ready yet, FragmentHandler replays the call 10 ms later. Show and click events for the current
 * item are reported through the presenter. EventBus messages update the like state or share count
 * of the current item.
 */
package com.eldatix.video.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v4.widget.SwipeRefreshLayout;

import com.seldeno.next.common.base.BaseFragment;
import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.toutiao.R;
import com.eldatix.video.adapter.VideoListAdapter;
import com.eldatix.video.http.responseBean.GetFavorVideoResponseBean;
import com.eldatix.video.http.responseBean.GetVideoListResponseBean;

import com.eldatix.video.model.PlayVideoModel;

import com.eldatix.video.presenter.PlayVideoPresenter;

import de.greenrobot.event.EventBus;

import com.eldatix.video.cache.VideoCache;

import com.eldatix.video.event.MessageEvent;
import com.eldatix.video.util.ScreenUtil;
import com.eldatix.video.util.TaskHandler;
import com.eldatix.video.util.ToastUtil;

import com.eldatix.video.contract.PlayVideoContract;

import event.EventReporter;

import com.eldatix.video.util.DensityUtil;
import util.LogTags;
import com.eldatix.video.util.NetworkUtils;

import java.util.ArrayList;

/**
 * Subclasses supply the loading and fail layouts, the video type and tab type sent with every
 * request, the page name, and hooks for ad and visibility callbacks.
 */
public abstract class BaseVideoFragment<T extends BasePresenter, E extends BaseModel>
        extends BaseFragment<PlayVideoPresenter, PlayVideoModel> implements PlayVideoContract.IView, View.OnClickListener {

    /**
     * The only message code FragmentHandler handles; it carries a deferred visibility value as a
     * boolean in obj.
     */
    public static final int MSG_SHOW_VISIBILITY = 1;
    public final boolean enabled = true;
    public String source;
    /**
     * Changed only by isUserVisibleHint once viewReady is true, so it holds the last visibility
     * that was actually applied.
     */
    public boolean visible;
    public boolean viewCreated;  //视图是否初始化完毕
    public RecyclerView videoList;
    public PagerSnapHelper snapHelper;
    public VideoListAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Index into videos of the item playing now; it follows the snapped item on scroll, is reset
     * to 0 on a refresh, and is the slot where a pending cached video is inserted.
     */
    public int currentPosition;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayout loadingLayout;
    public LinearLayout loadFailLayout;
    /**
     * Created lazily on the first isUserVisibleHint call.
     */
    public FragmentHandler handler;
    /**
     * One-shot flag: tryLoadData clears it on its first run, whether or not that run loads
     * anything.
     */
    public boolean needsData = true;
    /**
     * The adapter is built on this same list, so every change here is followed by a matching
     * notify or setNewData call.
     */
    public ArrayList<GetVideoListResponseBean.VideoBean> videos = new ArrayList<>();
    /**
     * Set as the last step of initView; until then, visibility changes are deferred through the
     * handler.
     */
    public volatile boolean viewReady;
    public String videoTypeName;
    public boolean hasLoaded;

    /**
     * Runs a first load at most once, and only when the fragment is both visible and has a created
     * view.
     */
    public final void tryLoadData() {
        if (!visible || !viewCreated) return;

        if (!needsData) {
            return;
        }

        // Cleared before the network check, so going offline here shows the fail layout and later
        // visibility changes will not try again; retryLoad is the way back.
        needsData = false;
        if (NetworkUtils.hasNetwork(mActivity)) {
            setUpData();
        } else {
            showLoadFail();
        }
    }

    /**
     * Called from the post in initView, so adapter and scroll callbacks exist only after the
     * list's first layout pass.
     */
    public void initListener() {
        adapter.setOnNewsClickListener(new VideoListAdapter.NewsClickListener() {
            @Override
            public void newsClick(boolean isAD) {
                mPresenter.scNewsEvent(EventReporter.CLICK, videos.get(currentPosition), setVideoTabType(), videoTypeName, setPageName(), source, isAD);
            }

        });
        adapter.setReadyPlayListener(new VideoListAdapter.ReadyPlayListener() {
            @Override
            public void readyPlay() {
                onReadyPlay();
            }

            @Override
            public void playingDrawAd() {
                onPlayingDrawAd();
            }

            @Override
            public void onDrawAdError() {
                drawAdError();
            }
        });
        // Playback switches only when the scroll settles, not while it is moving.
        videoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int index = recyclerView.getChildAdapterPosition(snapHelper.findSnapView(layoutManager));

                    // The bounds check drops NO_POSITION and any extra row past the data, such as
                    // a load-more footer: with 10 videos, index 10 is ignored.
                    if (index >= 0 && index < videos.size()) {
                        // The order matters: pause the old item, report SHOW for the new one, play
                        // it, and only then move currentPosition and notify subclasses.
                        if (currentPosition != index) {
                            adapter.pause(currentPosition);
                            mPresenter.scNewsEvent(EventReporter.SHOW, videos.get(index), setVideoTabType(), videoTypeName, setPageName(), source, false);
                            adapter.playVideo(index);
                            currentPosition = index;
                            onCurrentChanged();
                        }
                    }
                }
            }

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // Passing false skips the full-screen loading overlay, because the swipe spinner
                // already shows progress.
                refreshData(false);
            }
        });

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestLoadMore();
            }
        });
    }

    @Override
    public void initView(View view) {
        // Guarded so a second initView on the same instance does not register twice; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshLayout = view.findViewById(R.id.refresh_video);
        videoList = (RecyclerView) view.findViewById(R.id.rv_food_video_list);
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(videoList);
        adapter = new VideoListAdapter(videos);
        // Orientation 1 is RecyclerView.VERTICAL, not reversed.
        layoutManager = new LinearLayoutManager(mActivity, 1, false);
        videoList.setLayoutManager(layoutManager);
        videoList.setAdapter(adapter);
        videoList.setItemViewCacheSize(4);
        refreshLayout.setSlingshotDistance(DensityUtil.dp2px(mActivity, 200));
        refreshLayout.setProgressViewEndTarget(false, DensityUtil.dp2px(mActivity, 150));
        // Posting defers the sizing until after layout, when getWidth and getHeight are no longer
        // 0.
        videoList.post(new Runnable() {
            @Override
            public void run() {
                adapter.setWH(videoList.getWidth(), videoList.getHeight());
                adapter.setParentActivity(getActivity());
                initListener();
            }
        });

        loadingLayout = view.findViewById(R.id.ll_loading);
        loadFailLayout = view.findViewById(R.id.ll_loadfail);
        // 添加加载时中间显示的view
        if (getLoadingLayoutId() != null) {
            View loadingView = LayoutInflater.from(mActivity).inflate(getLoadingLayoutId(), null);
            if (loadingView != null) {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                loadingView.setLayoutParams(params);
                loadingLayout.addView(loadingView);
            }

        } else if (getLoadingView() != null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            getLoadingView().setLayoutParams(params);
            loadingLayout.addView(getLoadingView());
        }
        // 添加加载失败时中间显示的view
        if (getLoadFailLayoutId() != null) {
            View loadFailView = LayoutInflater.from(mActivity).inflate(getLoadFailLayoutId(), null);
            if (loadFailView != null) {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                loadFailView.setLayoutParams(params);
                loadFailLayout.addView(loadFailView);
            }
        }
        // Set only after every view field is assigned, so a deferred visibility call never sees
        // half-initialised views.
        viewReady = true;
    }

    /**
     * Ignores repeated values; otherwise it drops any pending deferred call, so only the newest
     * request survives. For example, hide then show before the view is ready leaves just the
     * "show" message.
     */
    public void isUserVisibleHint(boolean isVisibleToUser) {
        if (visible == isVisibleToUser) return;
        String tag = LogTags.INFO_TAG;
        new StringBuilder().append(this.toString()).append(isVisibleToUser).append("isInitView:").append(viewCreated);
        if (handler == null) {
            handler = new FragmentHandler(this);
        }

        cancelPendingVisibility();
        if (viewReady) {
            visible = isVisibleToUser;
            tryLoadData();
            if (isVisibleToUser) {
                if (videos.size() > 0) {
                    // A cached pending video whose channel matches setVideoType is inserted at
                    // currentPosition, pushing the old current item down by one, and the cache is
                    // cleared so it is inserted once only.
                    if (VideoCache.pendingVideo != null && setVideoType() == VideoCache.pendingVideo.getChannel_id()) {
                        GetVideoListResponseBean.VideoBean videoBean = (GetVideoListResponseBean.VideoBean) VideoCache.pendingVideo.deepCopy();
                        videos.add(currentPosition, videoBean);
                        VideoCache.pendingVideo = null;
                        adapter.notifyItemInserted(currentPosition);
                        mPresenter.scNewsEvent(EventReporter.SHOW, videos.get(currentPosition), setVideoTabType(), videoTypeName, setPageName(), source, false);
                        adapter.showItem(currentPosition);

                    }else {
                        // With no matching pending video, playback of the current item resumes and
                        // its SHOW is reported again.
                        mPresenter.scNewsEvent(EventReporter.SHOW, videos.get(currentPosition), setVideoTabType(), videoTypeName, setPageName(), source, false);
                        adapter.playVideo(currentPosition);
                    }
                }
                if (mImmersionBar != null) {
                    mImmersionBar.statusBarColor(com.seldeno.next.R.color.transparent)
                            .statusBarDarkFont(false, 0.2f)
                            .init();
                }
                onVisible();
            } else {
                // Hiding only pauses; currentPosition is kept so the same item resumes when the
                // fragment is shown again.
                adapter.pause(currentPosition);
                onHidden();

            }
        } else {
            // visible is not updated here, so the replayed call still sees a changed value and
            // does not return early.
            Message msg = new Message();
            msg.what = MSG_SHOW_VISIBILITY;
            msg.obj = isVisibleToUser;
            handler.sendMessageDelayed(msg, 10);
        }
    }

    public final void showContent() {
        loadFailLayout.setVisibility(View.GONE);

        onContentShown();
    }

    /**
     * Undoes showLoadingState by re-enabling swipe refresh and hiding the overlay.
     */
    public final void finishLoading() {
        refreshLayout.setEnabled(true);
        loadingLayout.setVisibility(View.GONE);
        stopLoading();
    }

    public void loadMoreError() {
        adapter.getLoadMoreModule().loadMoreComplete();
        // The toast appears only when the user is on the last loaded item; with 10 videos, only at
        // position 9.
        if (currentPosition == videos.size() - 1) {
            ToastUtil.showToast(R.string.network_error);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        adapter.release();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Makes tryLoadData a no-op once the view is gone.
        viewCreated = false;
    }

    /**
     * EventBus calls this on the main thread, so adapter views can be touched directly; only the
     * current item is ever updated.
     */
    public void onEventMainThread(MessageEvent messageEvent) {

        int msgID = messageEvent.getMsgID();

        // Message 16 carries a favourite-list bean whose like state is copied onto the current
        // item when the video ids match.
        if (msgID == 16) {
            //视频收藏放到主线程处理
            GetFavorVideoResponseBean.VideoListBean videoBean = ((GetFavorVideoResponseBean.VideoListBean) messageEvent.getMsg());
            if (videos == null || videos.size() == 0) {
                return;
            }
            GetVideoListResponseBean.VideoBean currentBean = videos.get(currentPosition);
            if (currentBean == null) return;
            if (videoBean.getVideo_id().equals(currentBean.getVideo_id())) {
                String tag = LogTags.INFO_TAG;
                videoBean.getLike();
                currentBean.setLike(videoBean.getLike());
                // Looks the icon up by adapter position; its selected state mirrors the new like
                // value.
                ImageView ivFavor = (ImageView) adapter.getViewByPosition(currentPosition, R.id.iv_like);
                ivFavor.setSelected(currentBean.isLike());
            }
        } else if (msgID == 17) {
            String video_id = (String) messageEvent.getMsg();
            if (TextUtil.isEmpty(video_id)) {
                return;
            }
            if (videos == null || videos.size() == 0) {
                return;
            }
            GetVideoListResponseBean.VideoBean currentBean = videos.get(currentPosition);

            if (video_id.equals(currentBean.getVideo_id())) {
                currentBean.setShare_num(currentBean.getShare_num() + 1);
                TextView tvShare = (TextView) adapter.getViewByPosition(currentPosition, R.id.tv_share_num);
                tvShare.setText(ScreenUtil.getShareNumStr(currentBean.getShare_num()));
            }
        }

    }

    /**
     * @return 加载中布局的id
     */
    public abstract Integer getLoadingLayoutId();

    /**
     * Default of no view; consulted only when getLoadingLayoutId returns null.
     */
    public View getLoadingView() {
        return null;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_food_video;
    }

    /**
     * @return 加载失败布局的id
     */
    public abstract Integer getLoadFailLayoutId();



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        String tag = LogTags.GENERAL_TAG;
        super.onViewCreated(view, savedInstanceState);
        // Starts the first load with the overlay as soon as the view exists, without checking
        // visibility or needsData.
        this.setUpData();
    }

    /**
     * 隐藏加载失败布局后回调
     */
    public abstract void onContentShown();

    @Override
    public void onStop() {
        super.onStop();
        // Stops a deferred visibility replay from firing after the fragment has stopped.
        cancelPendingVisibility();
    }

    public final void cancelPendingVisibility() {

        if (handler != null) {
            handler.removeMessages(MSG_SHOW_VISIBILITY);
        }
    }

    public abstract void onLoadFailShown();

    /**
     * Online, it hides the fail layout, shows the overlay and asks the presenter to retry;
     * offline, it only shows a toast, and the fail layout stays.
     */
    public void retryLoad() {
        if (NetworkUtils.hasNetwork(mActivity)) {
            showContent();
            showLoadingState();
            mPresenter.retry(setVideoType(), setVideoTabType());
        } else {
            ToastUtil.showToast(R.string.net_break);
        }
    }

    /**
     * The results arrive in returnVideoListResult or refreshDataError; only a first load shows the
     * overlay.
     */
    public void refreshData(boolean firstLoading) {
        String tag = LogTags.GENERAL_TAG;
        if (firstLoading) showLoadingState();
        mPresenter.refreshDataRequest(firstLoading, setVideoType(), setVideoTabType());
    }

    public final void showLoadingState() {
        // Swipe refresh is disabled while the overlay is up, so two refresh requests cannot
        // overlap; finishLoading turns it back on.
        refreshLayout.setEnabled(false);

        loadingLayout.setVisibility(View.VISIBLE);

        onLoadingShown();
    }

    public abstract void onLoadingShown();

    public final void showLoadFail() {
        loadFailLayout.setVisibility(View.VISIBLE);
        onLoadFailShown();
    }



    /**
     * The result arrives in returnLoadMoreResult.
     */
    public final void requestLoadMore() {
        mPresenter.loadMoreDataRequest(setVideoType(), setVideoTabType());
    }


    @Override
    public void showErrorTip(String msg) {

    }



    /**
     * Stops both progress indicators, shows the fail layout and pauses the current item; the
     * existing list is kept.
     */
    @Override
    public void refreshDataError() {
        refreshLayout.setRefreshing(false);
        finishLoading();
        showLoadFail();
        adapter.pause(currentPosition);
    }

    @Override
    public void returnLoadMoreResult(GetVideoListResponseBean videoListResponseBean) {

        // New items are appended, and the insert range starts at the old size: with 10 videos and
        // 5 new ones, the range is from 10 with a count of 5. An empty page ends load-more, a
        // failure marks it failed, and finishLoading runs in every case.
        if (videoListResponseBean.isSuccess()) {
            ArrayList<GetVideoListResponseBean.VideoBean> newData = (ArrayList<GetVideoListResponseBean.VideoBean>) videoListResponseBean.getData();
            if (newData != null && newData.size() > 0) {
                videos.addAll(newData);
                adapter.notifyItemRangeInserted(videos.size() - newData.size(), newData.size());
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
            showContent();
        } else {
            adapter.getLoadMoreModule().loadMoreFail();

        }
        finishLoading();
    }

    @Override
    public void returnVideoListResult(GetVideoListResponseBean videoListResponseBean) {
        String tag = LogTags.INFO_TAG;
        // A non-empty page replaces the whole list after pausing the old current item, then
        // restarts at position 0. An empty successful page keeps the old list, and a failure shows
        // the fail layout.
        if (videoListResponseBean.isSuccess()) {
            ArrayList<GetVideoListResponseBean.VideoBean> newData = (ArrayList<GetVideoListResponseBean.VideoBean>) videoListResponseBean.getData();
            if (newData != null && newData.size() > 0) {
                adapter.pause(currentPosition);
                videos.clear();
                videos.addAll(newData);
                adapter.setNewData(videos);
                currentPosition = 0;
                // Only a visible fragment reports the first page and starts playing it.
                if (visible) {
                    mPresenter.scNewsEvent(EventReporter.SHOW, videos.get(currentPosition), setVideoTabType(), videoTypeName, setPageName(), source, false);
                    adapter.playVideo(currentPosition);
                }
            }
            showContent();
        } else {
            showLoadFail();
        }
        refreshLayout.setRefreshing(false);
        finishLoading();
    }


    /**
     * Gives the presenter this view and the model, so that its results come back through the IView
     * methods above.
     */
    @Override
    public void initPresenter() {
        ((PlayVideoPresenter) mPresenter).setVM(this, (PlayVideoContract.IModel) mModel);
    }

    /**
     * 初始化数据
     */
    public final void setUpData() {
        String tag = LogTags.GENERAL_TAG;
        // The first-load path, which shows the overlay.
        refreshData(true);
    }

    @Override
    public void showLoading(String mContent) {
    }

    /**
     * Sent with every presenter request and event report.
     */
    public abstract int setVideoTabType();

    /**
     * Also compared with a pending cached video's channel id in isUserVisibleHint.
     */
    public abstract int setVideoType();

    public abstract String setPageName();

    public void onCurrentChanged() {
    }

    public abstract void drawAdError();

    public abstract void onPlayingDrawAd();

    public void onReadyPlay() {
    }

    public void onVisible() {
    }

    public void onHidden() {
    }

    /**
     * Routes MSG_SHOW_VISIBILITY back into isUserVisibleHint on the fragment held by TaskHandler.
     */
    public static class FragmentHandler extends TaskHandler<BaseVideoFragment> {

        public FragmentHandler(BaseVideoFragment shareToLinkDialog) {
            super(shareToLinkDialog);
        }

        @Override
        public void handleTaskMessage(BaseVideoFragment fragment, Message mes) {
            switch (mes.what) {
                case MSG_SHOW_VISIBILITY:
                    fragment.isUserVisibleHint((boolean) mes.obj);
                    break;
            }

        }
    }

    public void setVideoTypeName(String videoTypeName) {
        this.videoTypeName = videoTypeName;
    }

    /**
     * Reads the list's current size, which is 0 before the first layout.
     */
    @Override
    public int getVideoWidth() {
        return videoList.getWidth();
    }

    @Override
    public int getVideoHeight() {
        return videoList.getHeight();
    }

    /**
     * Lets another view drive scrolling by passing its touch events straight to the list.
     */
    public void transmitTouchEvent(MotionEvent event) {
        videoList.onTouchEvent(event);
    }
}
