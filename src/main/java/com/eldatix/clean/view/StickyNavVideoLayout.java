package com.eldatix.clean.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

/**
 * A vertical layout whose top part scrolls away before its inner list scrolls, leaving the rest stuck at the top;
 * pulling the list down at its start brings the top part back. The owner hears when the top part has fully gone
 * (or comes back).
 */
public class StickyNavVideoLayout extends LinearLayout {

    public interface OnToTopListener {
        void onToTop(boolean isTop);
    }

    private OnToTopListener onToTopListener;
    private View innerScrollView;
    private int topViewHeight;
    private int cutScrollHeight;
    private boolean stikyable = true;
    private boolean scrollable = true;
    private boolean atTop;
    private float lastY;
    private boolean dragging;
    private final int touchSlop;
    private final OverScroller scroller;

    public StickyNavVideoLayout(Context context) {
        this(context, null);
    }

    public StickyNavVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new OverScroller(context);
    }

    public void setOnToTopListener(OnToTopListener listener) {
        this.onToTopListener = listener;
    }

    public void setInnerScrollView(View view) {
        this.innerScrollView = view;
    }

    public void setStikyable(boolean stikyable) {
        this.stikyable = stikyable;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setTopViewHeight(int height) {
        this.topViewHeight = height;
    }

    /** How much of the top part stays visible when it has scrolled away. */
    public void setCutScrollHeight(int height) {
        this.cutScrollHeight = height;
    }

    private int maxScroll() {
        int top = topViewHeight > 0 ? topViewHeight : (getChildCount() > 0 ? getChildAt(0).getHeight() : 0);
        return Math.max(0, top - cutScrollHeight);
    }

    /** Hides the top part at once. */
    public void scrollToStop() {
        scrollTo(0, maxScroll());
    }

    /** Brings the top part back. */
    public void scrollToExpand() {
        scroller.startScroll(0, getScrollY(), 0, -getScrollY(), 300);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        y = Math.max(0, Math.min(maxScroll(), y));
        super.scrollTo(x, y);
        boolean top = maxScroll() > 0 && y == maxScroll();
        if (top != atTop) {
            atTop = top;
            if (onToTopListener != null) {
                onToTopListener.onToTop(top);
            }
        }
    }

    private boolean innerAtStart() {
        return innerScrollView == null || !innerScrollView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!stikyable || !scrollable) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                if (Math.abs(dy) > touchSlop) {
                    boolean up = dy < 0;
                    if ((up && getScrollY() < maxScroll()) || (!up && getScrollY() > 0 && innerAtStart())) {
                        dragging = true;
                        lastY = ev.getY();
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!stikyable || !scrollable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                scrollBy(0, (int) -dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
