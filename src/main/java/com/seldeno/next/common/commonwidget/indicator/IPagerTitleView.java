package com.seldeno.next.common.commonwidget.indicator;

/** A tab title that follows the pager: selected, deselected, and how far it is entering or leaving. */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavingPercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enteringPercent, boolean leftToRight);
}
