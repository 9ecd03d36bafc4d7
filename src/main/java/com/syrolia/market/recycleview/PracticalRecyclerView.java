package com.syrolia.market.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A list that asks its LoadMoreListener for the next page when it is scrolled to its end, while
 * auto-loading and the load-more footer are on and no page is loading. Callers turn the load-more
 * footer off (and the no-more footer on) once the last page came.
 */
public class PracticalRecyclerView extends RecyclerView {

    /** Asked for the next page. */
    public interface LoadMoreListener {
        void onLoadMore();
    }

    private LoadMoreListener loadMoreListener;
    private boolean autoLoadEnable;
    private boolean loadMoreEnabled;
    private boolean noMore;
    private boolean loadingMore;

    public PracticalRecyclerView(Context context) {
        this(context, null);
    }

    public PracticalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    private void loadMore() {
        if (autoLoadEnable && loadMoreEnabled && !loadingMore && loadMoreListener != null) {
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setAutoLoadEnable(boolean enable) {
        this.autoLoadEnable = enable;
    }

    public void setLoadMoreViewEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    /** Whether the end of the list is marked as reached. */
    public void setNoMoreViewEnabled(boolean enabled) {
        this.noMore = enabled;
    }

    /** The requested page arrived or failed. */
    public void closeLoadingMore() {
        loadingMore = false;
    }

    public void closeRefreshing() {
        loadingMore = false;
    }
}
