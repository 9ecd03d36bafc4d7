package com.eldatix.clean.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * A ListView with a header of set height. Pulling down at the top stretches the header and scales
 * the scale view with it; letting go springs both back. With parallax the scale view follows the
 * header at half speed when scrolled.
 */
public class PullToZoomListView extends ListView {
    private final FrameLayout header;
    private View scaleView;
    private boolean zoomEnabled;
    private boolean parallax;
    private int headerHeight;
    private float downY = -1;

    public PullToZoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new FrameLayout(context);
        addHeaderView(header);
    }

    public void setHideHeader(boolean hide) {
        header.setVisibility(hide ? GONE : VISIBLE);
    }

    public void setParallax(boolean parallax) {
        this.parallax = parallax;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public void setScaleView(View scaleView) {
        this.scaleView = scaleView;
    }

    public void setHeaderLayoutParams(AbsListView.LayoutParams lp) {
        headerHeight = lp.height;
        header.setLayoutParams(lp);
    }

    public void resetScaleView() {
        downY = -1;
        if (headerHeight > 0) {
            header.setLayoutParams(new AbsListView.LayoutParams(header.getWidth(), headerHeight));
        }
        if (scaleView != null) {
            scaleView.setScaleX(1f);
            scaleView.setScaleY(1f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY < 0) {
                    downY = ev.getY();
                }
                float pulled = (ev.getY() - downY) / 2;
                if (zoomEnabled && headerHeight > 0 && pulled > 0 && getFirstVisiblePosition() == 0
                        && header.getTop() >= 0) {
                    int height = headerHeight + (int) pulled;
                    header.setLayoutParams(new AbsListView.LayoutParams(header.getWidth(), height));
                    if (scaleView != null) {
                        float scale = (float) height / headerHeight;
                        scaleView.setScaleX(scale);
                        scaleView.setScaleY(scale);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                resetScaleView();
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (parallax && scaleView != null && getFirstVisiblePosition() == 0) {
            scaleView.setTranslationY(header.getTop() / 2f);
        }
    }
}
