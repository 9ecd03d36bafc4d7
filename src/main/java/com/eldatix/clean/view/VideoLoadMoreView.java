package com.eldatix.clean.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.eldatix.toutiao.R;

/**
 * The "loading more / failed / no more" footer of the video and audio lists.
 */
public class VideoLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_video_loadmore;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.video_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.video_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.video_load_more_end;
    }
}
