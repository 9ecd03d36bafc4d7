package com.seldeno.next.irecyclerview.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The footer under a list: nothing, a spinner while loading, a retry text, or "the end". */
public class LoadMoreFooterView extends LinearLayout {

    public enum Status {
        GONE, LOADING, ERROR, THE_END
    }

    private final ProgressBar progressBar;
    private final TextView textView;
    private Status mStatus = Status.GONE;

    public LoadMoreFooterView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        progressBar = new ProgressBar(context);
        textView = new TextView(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setStatus(Status.GONE);
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setStatus(Status status) {
        mStatus = status;
        progressBar.setVisibility(status == Status.LOADING ? VISIBLE : GONE);
        textView.setVisibility(status == Status.ERROR || status == Status.THE_END ? VISIBLE : GONE);
        textView.setText(status == Status.ERROR ? "加载失败，点击重试" : "没有更多了");
        setVisibility(status == Status.GONE ? INVISIBLE : VISIBLE);
    }

    /** More may be loaded unless it is loading already or the end was reached. */
    public boolean canLoadMore() {
        return mStatus == Status.GONE || mStatus == Status.ERROR;
    }
}
