package com.seldeno.next.common.commonwidget.indicator;

import android.view.View;

import java.util.List;

/** The mark under the selected tab; it is told where the titles are and how the pager moves. */
public interface IPagerIndicator {
    void onPositionDataProvide(List<View> titleViews);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
