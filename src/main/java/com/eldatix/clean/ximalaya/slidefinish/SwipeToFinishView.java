/*
 * Lets an Activity be closed by dragging its content to the right. Creating SwipeToFinishView
 * builds a FrameLayout that takes the window's content view out of its parent, wraps it, and sits
 * in its place. Child views get every touch until a mostly horizontal rightward drag goes past
 * three times the touch slop. The wrapper then takes over the gesture, moves the content with the
 * finger, and on release either animates it back or slides it out and finishes the Activity. downX
 * and downY are recorded while intercepting and reused while handling the gesture.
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

public class SwipeToFinishView {

    private MySwipeView swipeView;

    /**
     * setActivity moves whatever is under android.R.id.content into the wrapper at once, so
     * construction alone enables the gesture.
     */
    public SwipeToFinishView(Activity mContext) {
        swipeView = new MySwipeView(mContext);
        swipeView.setActivity(mContext);
    }

    private class MySwipeView extends FrameLayout {
        private ViewGroup decorView;
        private View contentView;

        private float downX = 0;
        private float downY = 0;

        private Activity activity;
        private int touchSlop = 0;

        public MySwipeView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            // Every distance threshold below is three times this density-scaled slop.
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public MySwipeView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public MySwipeView(Context context) {
            this(context, null);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return shouldIntercept(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            handleTouch(event);
            return true;
        }

        public void setActivity(Activity activity) {
            this.activity = activity;
            attachToActivity();
        }

        private void attachToActivity() {
            //get windows's  content view ,and  wrapped it
            decorView = (ViewGroup) activity.getWindow().getDecorView();
            contentView = (ViewGroup) decorView.findViewById(android.R.id.content);
            ViewGroup contentParent = (ViewGroup) contentView.getParent();
            // The content must leave its old parent before addView, since a View can have only one
            // parent; the wrapper then takes its place in that parent.
            contentParent.removeView(contentView);

            addView(contentView);
            contentView.setBackgroundColor(Color.WHITE);
            contentParent.addView(this);
        }

        private boolean shouldIntercept(MotionEvent event) {
            boolean shouldIntercept = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = Math.abs(event.getY() - downY);
                    float dx = Math.abs(event.getX() - downX);
                    //如果上下滑动距离过大,则不拦截
                    if (dy >= touchSlop * 3 || dy > dx) {
                        break;
                    }
                    float sub = event.getX() - downX;
                    float dragThreshold = touchSlop * 3;
                    // Only rightward offsets count; leftward drags are never intercepted.
                    if (sub >= dragThreshold) {
                        shouldIntercept = true;
                    }
                    break;
            }

            return shouldIntercept;
        }

        private void handleTouch(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    //上下滑动距离过大,恢复内容,并不分发事件,这种情况在分发的时候已处理,这里已不会有
                    float translateX = 0;
                    translateX = event.getX() - downX;
                    // Negative offsets are ignored, so the content never moves left of its resting
                    // place.
                    if (translateX > 0) {
                        contentView.setTranslationX(translateX);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The measured width is divided as an integer: at 1080 px, a release at a
                    // translation of 360 or more finishes the Activity, and anything less springs
                    // back.
                    if (contentView.getTranslationX() >= contentView.getMeasuredWidth() / 3) {
                        slideOutAndFinish();
                    } else {
                        restoreContent();
                    }
                    break;
            }
        }

        private void restoreContent() {
            contentView.clearAnimation();
            ObjectAnimator oa;
            oa = ObjectAnimator.ofFloat(contentView, View.TRANSLATION_X, 0);
            oa.start();
        }

        private void slideOutAndFinish() {
            contentView.clearAnimation();
            ObjectAnimator mHideAnimator = ObjectAnimator.ofFloat(contentView, View.TRANSLATION_X, contentView.getMeasuredWidth());
            mHideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // finish waits for the slide to end, so the content is fully off screen first.
                    activity.finish();
                }
            });
            mHideAnimator.start();
        }
    }
}
