package com.syrolia.market.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A page that can be pulled down to close. A pull starts only while the content is at its top
 * (setResponseDownFinish(true)) and the layout is not told to ignore pulls
 * (setNoResponseResetLayout(true)). Let go past CLOSE_DISTANCE pixels it closes, else it springs
 * back.
 */
public class SwipeableLayout extends FrameLayout {
    private static final int CLOSE_DISTANCE = 350;

    public interface OnLayoutCloseListener {
        void OnLayoutClosed();
    }

    public interface PullDownListener {
        void pullDownOffset(int offset);

        void finishListener();

        void comeBackListener();
    }

    private OnLayoutCloseListener closeListener;
    private PullDownListener pullDownListener;
    private boolean responseDownFinish = true;
    private boolean noResponse;
    private final int touchSlop;
    private float downY;
    private boolean dragging;

    public SwipeableLayout(Context context) {
        this(context, null);
    }

    public SwipeableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnLayoutCloseListener(OnLayoutCloseListener listener) {
        this.closeListener = listener;
    }

    public void setPullDownListener(PullDownListener listener) {
        this.pullDownListener = listener;
    }

    /** Whether the content is scrolled to its top, so a pull down may close the page. */
    public void setResponseDownFinish(boolean responseDownFinish) {
        this.responseDownFinish = responseDownFinish;
    }

    /** While true, pulls are ignored. */
    public void setNoResponseResetLayout(boolean noResponse) {
        this.noResponse = noResponse;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!noResponse && responseDownFinish && ev.getRawY() - downY > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        int offset = (int) Math.max(0, event.getRawY() - downY);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setTranslationY(offset);
                if (pullDownListener != null) {
                    pullDownListener.pullDownOffset(offset);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (offset > CLOSE_DISTANCE) {
                    if (pullDownListener != null) {
                        pullDownListener.finishListener();
                    }
                    if (closeListener != null) {
                        closeListener.OnLayoutClosed();
                    }
                } else {
                    setTranslationY(0);
                    if (pullDownListener != null) {
                        pullDownListener.comeBackListener();
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }
}
