package com.seldeno.next.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/** A grid layout manager for grids inside a scrolling page; callers may turn its scrolling off. */
public class ScrollGridLayoutManager extends GridLayoutManager {
    public ScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
