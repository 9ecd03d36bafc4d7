package com.seldeno.next.irecyclerview;

import android.view.View;

/** Told when the list is scrolled to its end and may load more; loadMoreView is the footer. */
public interface OnLoadMoreListener {
    void onLoadMore(View loadMoreView);
}
