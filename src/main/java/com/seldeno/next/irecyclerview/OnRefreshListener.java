package com.seldeno.next.irecyclerview;

/** Told when the list is pulled down (or set) to refresh. */
public interface OnRefreshListener {
    void onRefresh();
}
