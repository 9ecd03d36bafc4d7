package com.eldatix.clean.view.stickyitemdecoration;

/**
 * Told how far the sticky header must move (0, or negative while the next header pushes it up), or that
 * it must hide because no header is above the first visible row.
 */
public interface OnStickyChangeListener {
    void onScrollable(int offset);

    void onInVisible();
}
