package com.eldatix.clean.view;

import android.content.Context;
import android.util.AttributeSet;

import com.eldatix.toutiao.R;

/**
 * The loading area with its own background: the same pages as CleanCommenLoadingView on another layout.
 * A tap on the retry or refresh page calls the RefreshListener.
 */
public class CleanCommenLoadingViewWithbg extends CleanCommenLoadingView {

    public interface RefreshListener {
        void onRefresh();
    }

    private RefreshListener refreshListener;

    public CleanCommenLoadingViewWithbg(Context context) {
        this(context, null);
    }

    public CleanCommenLoadingViewWithbg(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.view_clean_commen_loading_withbg);
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    @Override
    protected void onRetry() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /** Hooks the owner's reload to a tap on the retry page, when the owner is a RefreshListener. */
    @Override
    public void reloading(Object owner) {
        if (owner instanceof RefreshListener) {
            setRefreshListener((RefreshListener) owner);
        }
    }
}
