/*
 * Lets an activity be closed by swiping down. The constructor creates a FrameLayout that moves the
 * window's content view into itself and puts itself where that view was. Touches reach the
 * children until a mostly vertical downward drag passes three touch slops. The view then
 * intercepts and moves the content with the finger. On release it either animates the content off
 * the bottom and finishes the activity, or springs it back to the top.
 */
package com.eldatix.clean.ximalaya.slidefinish;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 *  手势滑动动画的结束
 */

public class SwipeDownToFinishView{

    /**
     * Creating this object is its whole effect: it holds the wrapper and exposes nothing else.
     */
    private MySwipeView swipeView;

    public SwipeDownToFinishView(Activity activity) {
        swipeView = new MySwipeView(activity);
        swipeView.setActivity(activity);
    }

    private class MySwipeView extends FrameLayout {
        private Activity activity;
        private ViewGroup decorView;//DecorView
        private View contentView;//手机屏幕显示的View

        /**
         * Set on ACTION_DOWN in shouldIntercept and read again in handleTouch, so the drag
         * distance is measured from the original press, not from where interception began.
         */
        private float downX = 0;
        private float downY = 0;
        private int touchSlop = 0;

        public MySwipeView(Context context) {
            this(context, null);
        }

        public MySwipeView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public MySwipeView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            // System distance a finger must move before it counts as a drag; the thresholds below
            // use three times this.
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return shouldIntercept(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            handleTouch(event);
            // Always true, so after intercepting, this view keeps receiving the rest of the
            // gesture.
            return true;
        }

        public void setActivity(Activity activity) {
            this.activity = activity;
            wrapContent();
        }

        /**
         * Removes the content view from its parent, adopts it as this view's only child and adds
         * this view to the same parent. The white background keeps the moving page opaque.
         */
        private void wrapContent() {
            decorView = (ViewGroup) activity.getWindow().getDecorView();
            contentView = (ViewGroup) decorView.findViewById(android.R.id.content);//id是固定的
            ViewGroup parent = (ViewGroup) contentView.getParent();
            parent.removeView(contentView);
            addView(contentView);
            contentView.setBackgroundColor(Color.WHITE);
            parent.addView(this);
        }

        private boolean shouldIntercept(MotionEvent ev) {
            boolean isIntercept = false;

            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float absoluteDiffY = Math.abs(ev.getY() - downY);
                    float absoluteDiffX = Math.abs(ev.getX() - downX);
                    // Example with touchSlop 8: a move of 24 px or more sideways, or more sideways
                    // than vertical, is never intercepted. Otherwise, a downward move of 24 px or
                    // more is intercepted.
                    if (absoluteDiffX >= touchSlop * 3
                            || absoluteDiffX > absoluteDiffY) {
                        // 横向滑动不拦截
                    } else if (ev.getY() - downY >= touchSlop * 3) {
                        //只允许下滑，不允许上滑
                        isIntercept = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                default:
                    break;
            }

            return isIntercept;
        }

        private void handleTouch(MotionEvent event) {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    float disUp = event.getY() - downY;
                    if(disUp > 0) {
                        //只允许下滑，不允许上滑
                        contentView.setTranslationY(disUp);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Threshold is a third of the height, using integer division: with height
                    // 1800, a drag of 700 finishes and a drag of 500 springs back.
                    if (contentView.getTranslationY() >= contentView.getMeasuredHeight() / 3) {
                        //抬起手指，则向下划出屏幕，相当于finish
                        slideOutAndFinish();

                    } else {
                        //抬起手指，则回到顶部
                        resetPosition();
                    }
                    break;
            }
        }

        private void resetPosition() {
            contentView.clearAnimation();
            // Animates translation back to 0 with the default animator duration.
            ObjectAnimator.ofFloat(contentView, View.TRANSLATION_Y, 0).start();
        }

        private void slideOutAndFinish() {
            contentView.clearAnimation();
            // Slides by the full measured height, off the bottom. The activity finishes only when
            // the animation ends.
            ObjectAnimator mAnimator = ObjectAnimator.ofFloat(contentView, View.TRANSLATION_Y, contentView.getMeasuredHeight());
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    activity.finish();
                }
            });
            mAnimator.start();
        }
    }

}
