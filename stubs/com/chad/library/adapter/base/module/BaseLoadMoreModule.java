// Stand-in for BaseRecyclerViewAdapterHelper 3.x module.BaseLoadMoreModule (com.chad.library): the adapter's load-more footer.
package com.chad.library.adapter.base.module;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

public class BaseLoadMoreModule {
    private final BaseQuickAdapter<?, ?> adapter;

    public BaseLoadMoreModule(BaseQuickAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        adapter.setOnLoadMoreListener(listener);
    }

    public void setLoadMoreView(LoadMoreView view) {
        adapter.setLoadMoreView(view);
    }

    public void setEnableLoadMore(boolean enable) {
        adapter.setEnableLoadMore(enable);
    }

    public boolean isLoading() {
        return adapter.isLoading();
    }

    public void loadMoreComplete() {
        adapter.loadMoreComplete();
    }

    public void loadMoreEnd() {
        adapter.loadMoreEnd(false);
    }

    public void loadMoreEnd(boolean gone) {
        adapter.loadMoreEnd(gone);
    }

    public void loadMoreFail() {
        adapter.loadMoreFail();
    }
}
