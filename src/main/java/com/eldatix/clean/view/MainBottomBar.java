/*
 * Turns the bar's direct children into tabs with one selected at a time. After inflation every
 * child gets this click listener; a click on an unselected child selects it, deselects the others,
 * reports the previous and new index to the callback and logs an analytics event for the first
 * three tabs. setSelected(int) selects by index through the same click path.
 */
package com.eldatix.clean.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.eldatix.clean.analytics.AnalyticsHelper;

public class MainBottomBar extends LinearLayout implements OnClickListener {
    private Context mContext;

    public MainBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Children exist only once inflation finishes, so the listeners are attached here and not in
     * the constructor.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initAction();
    }

    private void initAction() {
        int count = getChildCount();
        for (int index = 0; index < count; index++) {
            final View child = getChildAt(index);
            child.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        // A click on the tab that is already selected returns early, so it sends no callback and
        // no analytics event.
        if (v.isSelected())
            return;

        int count = getChildCount();
        for (int index = 0; index < count; index++) {
            View child = getChildAt(index);
            if (v == child) {
                child.setSelected(true);
                if (null != mCallBack) {
                    // The callback receives the old index before it is overwritten; moving from
                    // tab 0 to tab 2 calls call(0, 2).
                    mCallBack.call(prevIndex, index);
                }
                prevIndex = index;
                if (index == 0) {
                    AnalyticsHelper.onEvent(mContext, "c_clean");
                } else if (index == 1) {
                    AnalyticsHelper.onEvent(mContext, "c_app");
                } else if (index == 2) {
                    AnalyticsHelper.onEvent(mContext, "c_hot");
                }
            } else {
                child.setSelected(false);
            }
        }
    }

    /**
     * Starts at 0 by default, so the first reported move is from tab 0.
     */
    public int prevIndex;

    public void setSelected(int index) {
        // An index past the last child is ignored.
        if (index < getChildCount()) {
            View child = getChildAt(index);
            child.performClick();
            prevIndex = index;
        }
    }

    private CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        public void call(int prevIndex, int currentIndex);
    }
}
