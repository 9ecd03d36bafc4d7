/*
 * Shows one video column inside a GroupVideoFragment. It reads the column and page info from its
 * arguments, passes them to its presenter and adapter, and reports statistics and ad events
 * upward. Create it with newInstance so the arguments exist when initView runs, and call
 * setOutBean before initView if the presenter should receive that video. The column-change and
 * video-show reports go out once per instance, each guarded by its own boolean flag.
 */
package com.eldatix.video.ui;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import android.support.v4.app.Fragment;

import com.eldatix.toutiao.R;
import com.eldatix.video.http.responseBean.GetDiscoverColumnResponseBean.DataBean;
import com.eldatix.video.http.responseBean.GetVideoListResponseBean.VideoBean;
import com.eldatix.video.tools.VideoTabGroup;

import com.eldatix.video.report.StatisticsAgent;

import com.eldatix.video.model.PlayVideoModel;

import com.eldatix.video.presenter.PlayVideoPresenter;

import de.greenrobot.event.EventBus;

import com.eldatix.video.event.VideoShowEvent;

public class PlayVideoFragment extends BaseVideoFragment<PlayVideoPresenter, PlayVideoModel> {
    private static final String CHANNEL_NAME_ARG = "channelName";
    /**
     * The once-only report flags; once set, they stay true for the life of this instance.
     */
    private boolean isVideoShowReported;
    private boolean isColumnChangeReported;
    private DataBean tabBean;
    private String sourceType;
    private String videoType;
    private VideoBean outBean;
    private String pageTitle;
    private String channelName;
    private String finishPageTag;

    /**
     * @param tabBean the video column shown by this fragment
     * @return A new instance of fragment PlayVideoFragment.
     */
    public static PlayVideoFragment newInstance(DataBean tabBean, String sourceType, String videoType, String pageTitle, String finishPageTag) {
        // tabBean must be non-null, since its tab name is read here both for the arguments and for
        // setVideoTypeName.
        PlayVideoFragment fragment = new PlayVideoFragment();
        Bundle args = new Bundle();
        args.putSerializable("videoBean", tabBean);
        // The channel name is stored apart from the serialized bean, so initView reads it back as
        // a plain string.
        args.putString(CHANNEL_NAME_ARG, tabBean.getTabName());
        args.putString("sourceType", sourceType);
        args.putString("videoType", videoType);
        args.putString("pageTitle", pageTitle);
        args.putString("key_finish_page_tag", finishPageTag);
        fragment.setArguments(args);
        fragment.setVideoTypeName(tabBean.getTabName());
        return fragment;
    }

    /**
     * @return the tab id of the column, or 0 when none is set
     */
    public int setVideoType() {
        return null != tabBean ? tabBean.getTabId() : 0;
    }

    public String setPageName() {
        return pageTitle;
    }

    @Override
    public int setVideoTabType() {
        return 1;
    }

    public Integer getLoadingLayoutId() {
        return R.layout.view_loading_small_video;
    }

    @Override
    public void onContentShown() {

    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        View retry = rootView.findViewById(R.id.tv_retry);
        View rlLoadFail = rootView.findViewById(R.id.rl_load_fail);
        // The load-fail layout is made visible here, and its retry button is routed to onClick.
        rlLoadFail.setVisibility(View.VISIBLE);
        retry.setOnClickListener(this);

        if (getArguments() != null) {
            tabBean = (DataBean) getArguments().getSerializable("videoBean");
            sourceType = getArguments().getString("sourceType");
            videoType = getArguments().getString("videoType");
            pageTitle = getArguments().getString("pageTitle");
            channelName = getArguments().getString(CHANNEL_NAME_ARG);
            finishPageTag = getArguments().getString("key_finish_page_tag");
            // outBean reaches the presenter only when setOutBean ran before this point and
            // arguments exist.
            if (outBean != null) mPresenter.setOutBean(outBean);
        }
        // true only for tabs in the UNLOCKING_VIDEO group; onReadyPlay uses it to decide whether
        // to notify the parent.
        hasLoaded = VideoTabGroup.UNLOCKING_VIDEO.getValue().equals(tabBean.getTabGroup());
        source = sourceType;
        mPresenter.setPageInfos(sourceType, videoType, pageTitle, channelName, finishPageTag);
        adapter.setPageInfos(sourceType, videoType, pageTitle, channelName, finishPageTag);
    }

    @Override
    public void onCurrentChanged() {
        // Reported once per instance, the first time this column becomes current.
        if (!isColumnChangeReported) {
            StatisticsAgent.onEventOneKeyCount(mActivity, "shortvideo_change", "column", tabBean.getTabName());
            isColumnChangeReported = true;
        }
    }

    @Override
    public void onReadyPlay() {
        if (!isVideoShowReported) {
            // The VideoShowEvent is posted only when the first ready-to-play happens at position
            // 0. Later plays never post it, because the flag is set below.
            if (currentPosition == 0) {
                EventBus.getDefault().post(new VideoShowEvent(1));
            }
            StatisticsAgent.onEventOneKeyCount(mActivity, "shortvideo_show", "column", tabBean.getTabName());
            // Only unlocking-video tabs tell the parent that a video played, and only when the
            // parent is a GroupVideoFragment.
            if (hasLoaded) {
                Fragment parentFragment = getParentFragment();
                if (parentFragment instanceof GroupVideoFragment) {
                    ((GroupVideoFragment) parentFragment).videoPlayed();
                }
            }
            isVideoShowReported = true;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_retry) {
            retryLoad();
        }
    }

    @Override
    public void onPlayingDrawAd() {
        // Ad events go up only when this fragment is hosted in a GroupVideoFragment; otherwise
        // they are dropped.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof GroupVideoFragment) {
            ((GroupVideoFragment) parentFragment).drawAdPlayed();
        }
    }

    @Override
    public void transmitTouchEvent(MotionEvent ev) {
        super.transmitTouchEvent(ev);
    }

    @Override
    public void drawAdError() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof GroupVideoFragment) {
            ((GroupVideoFragment) parentFragment).drawAdError();
        }
    }

    @Override
    public void onLoadingShown() {

    }

    @Override
    public void onLoadFailShown() {

    }

    /**
     * Must run before initView, which is where the stored bean is passed to the presenter.
     */
    public void setOutBean(VideoBean b) {
        this.outBean = b;
    }

    @Override
    public Integer getLoadFailLayoutId() {
        return R.layout.food_include_loadfail_view;
    }

    @Override
    public void stopLoading() {

    }
}
