/*
 * A RecyclerView that hands every touch event to an optional listener before normal dispatch, and
 * records the display width and the latest horizontal scroll offset.
 */
package com.eldatix.clean.ximalaya.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;

/**
 * 可左右滑动的RecyclerView
 */
public class HorizontalRecyclerView extends RecyclerView {
    private int screenWidth;
    private int scrollX;
    TouchEventListener touchListener;

    public HorizontalRecyclerView(Context context) {
        super(context);
        initScreenWidth(context);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScreenWidth(context);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScreenWidth(context);
    }

    /**
     * Reads the default display's width in pixels once, at construction.
     */
    private void initScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
    }

    /**
     * The listener only observes: its call returns nothing, and the result always comes from the
     * normal RecyclerView dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (touchListener != null) {
            touchListener.dispatchTouchEvent(e);
        }
        return super.dispatchTouchEvent(e);
    }

    private float touchStartX;

    /**
     * Passing null stops the forwarding of touch events.
     */
    public void setRecyclerTouchEvent(TouchEventListener listener) {
        this.touchListener = listener;
    }

    private int touchSlop;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Keeps the new horizontal offset l from each scroll change.
        scrollX = l;
    }

    /**
     * Callback for observing raw touch events as they reach dispatchTouchEvent.
     */
    public interface TouchEventListener{
        void dispatchTouchEvent(MotionEvent ev);
    }
}
