package com.syrolia.market.customview;

import android.support.v7.widget.StaggeredGridLayoutManager;

/** A staggered grid that does not scroll itself; the page around it scrolls. */
public class CustomStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public CustomStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
