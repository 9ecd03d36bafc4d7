package com.eldatix.clean.ximalaya.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager inside the vertically scrolling audio page: every touch is shown to the listener first, so the page can
 * stop its own scrolling while the pager is swiped.
 */
public class HorizontalViewPaper extends ViewPager {

    public interface TouchEventListener {
        void dispatchTouchEvent(MotionEvent e);
    }

    private TouchEventListener touchListener;

    public HorizontalViewPaper(Context context) {
        super(context);
    }

    public HorizontalViewPaper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPaperTouchEvent(TouchEventListener listener) {
        this.touchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchListener != null) {
            touchListener.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
