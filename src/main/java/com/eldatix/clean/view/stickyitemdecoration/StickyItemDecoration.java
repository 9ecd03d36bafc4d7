package com.eldatix.clean.view.stickyitemdecoration;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Keeps the header of the group at the top of the list pinned in a StickyHeadContainer. Rows of
 * stickyViewType are the group headers.
 */
public class StickyItemDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeadContainer container;
    private final int stickyViewType;
    private OnStickyChangeListener onStickyChangeListener;

    public StickyItemDecoration(StickyHeadContainer container, int stickyViewType) {
        this.container = container;
        this.stickyViewType = stickyViewType;
    }

    public void setOnStickyChangeListener(OnStickyChangeListener onStickyChangeListener) {
        this.onStickyChangeListener = onStickyChangeListener;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0 || onStickyChangeListener == null) {
            return;
        }
        View first = parent.getChildAt(0);
        int firstPosition = parent.getChildAdapterPosition(first);
        int headerPosition = -1;
        for (int i = firstPosition; i >= 0 && i < adapter.getItemCount(); i--) {
            if (adapter.getItemViewType(i) == stickyViewType) {
                headerPosition = i;
                break;
            }
        }
        if (headerPosition < 0) {
            onStickyChangeListener.onInVisible();
            return;
        }
        container.onDataChange(headerPosition);
        int offset = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && adapter.getItemViewType(position) == stickyViewType) {
                if (child.getTop() < container.getHeight()) {
                    offset = Math.min(0, child.getTop() - container.getHeight());
                }
                break;
            }
        }
        onStickyChangeListener.onScrollable(offset);
    }
}
