package com.seldeno.next.common.commonwidget;

import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

/** Pauses a list's image loading while it is flung and resumes it when the list settles. */
public class PauseOnFling extends RecyclerView.OnScrollListener {
    private final RequestManager requestManager;

    public PauseOnFling(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            requestManager.pauseRequests();
        } else {
            requestManager.resumeRequests();
        }
    }
}
