package com.eldatix.clean.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eldatix.toutiao.R;

/**
 * The common loading area: a spinner while loading, a "no network" page with a retry, an empty-data page, or
 * nothing. A tap on the retry or refresh page calls the RefreshListener.
 */
public class CleanCommenLoadingView extends FrameLayout implements View.OnClickListener {
    public static final int STATE_HIDE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_NO_NET = 2;
    public static final int STATE_EMPTY = 3;
    public static final int STATE_REFRESH = 4;

    public interface RefreshListener {
        void onLoadingRefresh();
    }

    private final View loadingLayout;
    private final View noNetLayout;
    private final View emptyLayout;
    private final TextView emptyText;
    private RefreshListener refreshListener;
    private int showState = STATE_HIDE;

    public CleanCommenLoadingView(Context context) {
        this(context, null);
    }

    public CleanCommenLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, R.layout.view_clean_commen_loading);
    }

    protected CleanCommenLoadingView(Context context, AttributeSet attrs, int layout) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(layout, this, true);
        loadingLayout = findViewById(R.id.ll_loading);
        noNetLayout = findViewById(R.id.ll_no_net);
        emptyLayout = findViewById(R.id.ll_empty_data);
        emptyText = (TextView) findViewById(R.id.tv_empty_data);
        noNetLayout.setOnClickListener(this);
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public int getShowState() {
        return showState;
    }

    private void show(int state) {
        showState = state;
        setVisibility(state == STATE_HIDE ? GONE : VISIBLE);
        loadingLayout.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        noNetLayout.setVisibility(state == STATE_NO_NET || state == STATE_REFRESH ? VISIBLE : GONE);
        emptyLayout.setVisibility(state == STATE_EMPTY ? VISIBLE : GONE);
    }

    public void showLoadingView() {
        show(STATE_LOADING);
    }

    public void showNoNetView() {
        show(STATE_NO_NET);
    }

    /** The no-network page on the given background colour. */
    public void showNoNetView(int bgColorRes) {
        setBackgroundResource(bgColorRes);
        showNoNetView();
    }

    public void showRefreshView() {
        show(STATE_REFRESH);
    }

    public void showEmptyDataView() {
        emptyText.setText(R.string.clean_no_data);
        show(STATE_EMPTY);
    }

    /** The audio pages' empty page. */
    public void showEmptyDataXiView() {
        emptyText.setText(R.string.clean_no_audio_data);
        show(STATE_EMPTY);
    }

    public void hide() {
        show(STATE_HIDE);
    }

    /** Shows the spinner again and asks the owner to load. */
    public void reloading() {
        showLoadingView();
        onRetry();
    }

    /** Asks the owner to load again. */
    protected void onRetry() {
        if (refreshListener != null) {
            refreshListener.onLoadingRefresh();
        }
    }

    /** Hooks the owner's reload to a tap on the retry page, when the owner is a RefreshListener (others set theirs). */
    public void reloading(Object owner) {
        if (owner instanceof RefreshListener) {
            setRefreshListener((RefreshListener) owner);
        }
    }

    @Override
    public void onClick(View v) {
        reloading();
    }
}
