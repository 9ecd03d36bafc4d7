package com.eldatix.clean.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.eldatix.toutiao.R;

/**
 * Load-more footer using this app's layout with the loading, fail and end view ids from the
 * com.seldeno.next resources. The layout must contain views with those ids.
 */
public class ChadLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_chad_loadmore;
    }

    @Override
    protected int getLoadingViewId() {
        return com.seldeno.next.R.id.loadingView;
    }

    @Override
    protected int getLoadFailViewId() {
        return com.seldeno.next.R.id.errorView;
    }

    @Override
    protected int getLoadEndViewId() {
        return com.seldeno.next.R.id.theEndView;
    }

}
