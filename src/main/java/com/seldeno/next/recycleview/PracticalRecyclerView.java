package com.seldeno.next.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** A list that shows a spinner until its adapter first has data (or says it has none). */
public class PracticalRecyclerView extends FrameLayout {
    private final RecyclerView recyclerView;
    private final ProgressBar loadingView;
    private RecyclerView.Adapter observedAdapter;
    private RecyclerView.AdapterDataObserver dataObserver;
    private boolean observing;

    public PracticalRecyclerView(Context context) {
        this(context, null);
    }

    public PracticalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        loadingView = new ProgressBar(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        loadingView.setVisibility(View.GONE);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    /** Sets adapter and, if it has no items yet, shows the spinner until the adapter's data changes. */
    public void setAdapterWithLoading(RecyclerView.Adapter adapter) {
        stopObserving();
        loadingView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        observedAdapter = adapter;
        dataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                loadingView.setVisibility(View.GONE);
            }
        };
        startObserving();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startObserving();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopObserving();
        super.onDetachedFromWindow();
    }

    private void startObserving() {
        if (!observing && observedAdapter != null) {
            observedAdapter.registerAdapterDataObserver(dataObserver);
            observing = true;
        }
    }

    private void stopObserving() {
        if (observing) {
            observedAdapter.unregisterAdapterDataObserver(dataObserver);
            observing = false;
        }
    }
}
