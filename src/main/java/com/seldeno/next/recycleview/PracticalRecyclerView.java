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

    /** Sets adapter and shows the spinner until the adapter's data changes. */
    public void setAdapterWithLoading(RecyclerView.Adapter adapter) {
        loadingView.setVisibility(View.VISIBLE);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                loadingView.setVisibility(View.GONE);
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
