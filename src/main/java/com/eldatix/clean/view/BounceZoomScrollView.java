package com.eldatix.clean.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A scroll view that stretches its top view when pulled down past the top and lets it spring back on release.
 * The host is told of every scroll.
 */
public class BounceZoomScrollView extends ScrollView {

    public interface reBackScrollState {
        void scroll(int dy);
    }

    private View dropView;
    private int dropHeight;
    private float startY = -1;

    public BounceZoomScrollView(Context context) {
        super(context);
    }

    public BounceZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDropRlView(View view) {
        this.dropView = view;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.scroll(t - oldt);
        }
    }

    private reBackScrollState listener;

    public void setScrollStateListener(reBackScrollState listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dropView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (getScrollY() == 0) {
                        if (startY < 0) {
                            startY = ev.getY();
                            dropHeight = dropView.getHeight();
                        }
                        int dy = (int) ((ev.getY() - startY) * 0.4f);
                        if (dy > 0 && dropHeight > 0) {
                            ViewGroup.LayoutParams lp = dropView.getLayoutParams();
                            lp.height = dropHeight + dy;
                            dropView.setLayoutParams(lp);
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (startY >= 0 && dropHeight > 0) {
                        ViewGroup.LayoutParams lp = dropView.getLayoutParams();
                        lp.height = dropHeight;
                        dropView.setLayoutParams(lp);
                    }
                    startY = -1;
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
