/*
 * Search bar composite view inflated from a layout. Its engine arrow, gap strip, and the edit
 * field's focus and long-click behavior are set from XML attributes. Only the attribute
 * constructor applies these; the plain constructor keeps whatever the layout defines.
 */
package com.seldeno.next.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldeno.next.R;

public class SearchBarView extends LinearLayout {
    private ImageView engineArrow;
    private EditText searchEdit;
    private LinearLayout gapView;

    private boolean showEngine = false;
    private boolean showGap = false;
    private boolean searchFocusable = false;
    private boolean searchLongClickable = false;

    public SearchBarView(Context context) {
        super(context);
        View v = LayoutInflater.from(context).inflate(R.layout.search_bar_layout, this, true);
        bindViews(v);
    }

    public SearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View v = LayoutInflater.from(context).inflate(R.layout.search_bar_layout, this, true);
        bindViews(v);
        // Each attribute falls back to the field's initial value (false) when absent. recycle must
        // come after all the reads.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchBarView);
        showEngine = typedArray.getBoolean(R.styleable.SearchBarView_showEngine, showEngine);
        showGap = typedArray.getBoolean(R.styleable.SearchBarView_showGap, showGap);
        searchFocusable = typedArray.getBoolean(R.styleable.SearchBarView_searchFocusable, searchFocusable);
        searchLongClickable = typedArray.getBoolean(R.styleable.SearchBarView_searchLongClickable, searchLongClickable);
        typedArray.recycle();

        engineArrow.setVisibility(showEngine? VISIBLE : GONE);
        setGapViewVisibility(showGap);
        searchEdit.setFocusable(searchFocusable);
        searchEdit.setLongClickable(searchLongClickable);

        // The edit field stays clickable even when it is not focusable, so taps still reach its
        // click handling.
        searchEdit.setClickable(true);
    }

    private void bindViews(View view) {
        engineArrow = (ImageView) view.findViewById(R.id.engine_arrow_img);
        searchEdit = (EditText) view.findViewById(R.id.search_using_edittext);
        gapView = (LinearLayout) view.findViewById(R.id.top_bar_gap);
    }

    /**
     * Removes the gap strip from layout (GONE) instead of just hiding it.
     */
    public void setGapViewVisibility(boolean isVisibility) {
        gapView.setVisibility(isVisibility ? VISIBLE : GONE);
    }
}
