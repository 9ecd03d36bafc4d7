package com.eldatix.clean.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.eldatix.clean.adapter.RelativelayoutBaseAdaper;

/**
 * A grid of app cells that is as tall as its rows, for use inside a scrolling page: the adapter's views are placed
 * four to a row.
 */
public class RelativeLayoutForGridView extends LinearLayout {
    private static final int COLUMNS = 4;

    public RelativeLayoutForGridView(Context context) {
        this(context, null);
    }

    public RelativeLayoutForGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(RelativelayoutBaseAdaper adapter) {
        removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            View cell = adapter.getView(i);
            if (cell != null) {
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
        }
    }
}
