// Stand-in for BaseRecyclerViewAdapterHelper 3.x listener.OnLoadMoreListener (com.chad.library).
package com.chad.library.adapter.base.listener;

public interface OnLoadMoreListener {
    void onLoadMore();
}
