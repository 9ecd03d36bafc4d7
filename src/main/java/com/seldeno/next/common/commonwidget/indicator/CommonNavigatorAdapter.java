package com.seldeno.next.common.commonwidget.indicator;

import android.content.Context;

/** Supplies the tab titles, and the indicator (or null for none), of a CommonNavigator. */
public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
