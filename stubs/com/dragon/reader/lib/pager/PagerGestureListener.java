// Stand-in for the novel SDK's reader library (com.dragon.reader.lib): pager.PagerGestureListener, taps and gestures on the pages.
package com.dragon.reader.lib.pager;

public interface PagerGestureListener {
    void onPreviousClick(ClickInfo info);

    void onMiddleClick(ClickInfo info);

    void onNextClick(ClickInfo info);

    void onGestureStart();

    void onGestureEnd();
}
