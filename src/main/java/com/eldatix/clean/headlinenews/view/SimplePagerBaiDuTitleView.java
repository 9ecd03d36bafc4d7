package com.eldatix.clean.headlinenews.view;

import android.content.Context;
import android.graphics.Typeface;

import com.seldeno.next.common.commonwidget.indicator.SimplePagerTitleView;

/**
 * Channel tab of the Baidu headline tab: bold in the selected colour when selected.
 */
public class SimplePagerBaiDuTitleView extends SimplePagerTitleView {

    public SimplePagerBaiDuTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(Typeface.DEFAULT);
    }
}
