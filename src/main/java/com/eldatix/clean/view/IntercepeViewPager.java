package com.eldatix.clean.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The main screen's pager: swiping between tabs can be switched off so only the bottom bar changes pages.
 */
public class IntercepeViewPager extends ViewPager {
    private boolean pagingEnabled = true;

    public IntercepeViewPager(Context context) {
        super(context);
    }

    public IntercepeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
