package com.eldatix.clean.gallery.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing of a horizontal gallery: each item gets the margin on both sides (the first and last
 * also the edge offset) and is turned by the given degree.
 */
public class GalleryLayoutItemDecoration extends RecyclerView.ItemDecoration {

    private final int margin;
    private final float degree;
    private final int edgeOffset;

    public GalleryLayoutItemDecoration(int margin, float degree, int edgeOffset) {
        this.margin = margin;
        this.degree = degree;
        this.edgeOffset = edgeOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        outRect.left = margin / 2 + (position == 0 ? edgeOffset : 0);
        outRect.right = margin / 2 + (position == count - 1 ? edgeOffset : 0);
        view.setRotation(degree);
    }
}
