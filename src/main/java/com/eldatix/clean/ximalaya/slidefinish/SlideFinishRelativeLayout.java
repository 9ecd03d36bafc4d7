package com.eldatix.clean.ximalaya.slidefinish;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Holds the page in its first child, the slide view. Dragging right moves the slide view along;
 * let go past a third of the width and it slides out and the page is told to finish, otherwise it
 * springs back. Every move reports how far out the view is, from 0 to 1.
 */
public class SlideFinishRelativeLayout extends RelativeLayout {

    public enum SlideMode {
        /** The drag may start anywhere on the page. */
        ALL
    }

    public interface OnSlideFinishChangeListener {
        void onSlideFinishChange(android.view.View view, float percent);
    }

    public interface OnSlideToFinishListener {
        void onFinish();
    }

    private final int touchSlop;
    private SlideMode slideMode = SlideMode.ALL;
    private boolean slideEnable = true;
    private OnSlideFinishChangeListener changeListener;
    private OnSlideToFinishListener finishListener;
    private float downX;
    private float downY;

    public SlideFinishRelativeLayout(Context context) {
        this(context, null);
    }

    public SlideFinishRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSlideMode(SlideMode slideMode) {
        this.slideMode = slideMode;
    }

    public void setSlideEnable(boolean slideEnable) {
        this.slideEnable = slideEnable;
    }

    public void setOnSlideFinishChangeListener(OnSlideFinishChangeListener listener) {
        changeListener = listener;
    }

    public void setOnSlideToFinishListener(OnSlideToFinishListener listener) {
        finishListener = listener;
    }

    public ViewGroup getSlideView() {
        return (ViewGroup) getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!slideEnable || slideMode != SlideMode.ALL || getSlideView() == null) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = Math.abs(ev.getY() - downY);
                return dx >= touchSlop * 3 && dy < dx;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!slideEnable || getSlideView() == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                moveTo(Math.max(0, event.getX() - downX));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getSlideView().getTranslationX() >= getWidth() / 3f) {
                    animateTo(getWidth(), true);
                } else {
                    animateTo(0, false);
                }
                break;
        }
        return true;
    }

    /** Puts the slide view off the page at once, without asking the page to finish. */
    public void scrollToFinishImmediately() {
        if (getSlideView() != null) {
            moveTo(getWidth());
        }
    }

    private void moveTo(float x) {
        getSlideView().setTranslationX(x);
        if (changeListener != null && getWidth() > 0) {
            changeListener.onSlideFinishChange(getSlideView(), x / getWidth());
        }
    }

    private void animateTo(float x, final boolean finish) {
        ValueAnimator animator = ValueAnimator.ofFloat(getSlideView().getTranslationX(), x);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (finish && finishListener != null) {
                    finishListener.onFinish();
                }
            }
        });
        animator.start();
    }
}
