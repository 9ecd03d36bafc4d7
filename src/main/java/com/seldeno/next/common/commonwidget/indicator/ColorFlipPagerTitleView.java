package com.seldeno.next.common.commonwidget.indicator;

import android.content.Context;

/** A text tab whose colour flips at the middle of a swipe rather than on selection. */
public class ColorFlipPagerTitleView extends SimplePagerTitleView {
    private static final float CHANGE_PERCENT = 0.5f;

    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavingPercent, boolean leftToRight) {
        setTextColor(leavingPercent >= CHANGE_PERCENT ? mNormalColor : mSelectedColor);
    }

    @Override
    public void onEnter(int index, int totalCount, float enteringPercent, boolean leftToRight) {
        setTextColor(enteringPercent >= CHANGE_PERCENT ? mSelectedColor : mNormalColor);
    }
}
