/*
 * Hides a floating action button with a scale animation when content inside a CoordinatorLayout
 * scrolls down, and shows it again after a clear upward scroll. onStartNestedScroll accepts
 * vertical nested scrolls. Each onNestedScroll event is then sorted by direction before any
 * animation is considered. The one ScaleAnimHelper runs every hide and show, and each of those
 * starts is gated on isAnimFinished, so a burst of scroll events cannot queue up overlapping
 * animations. initFloatBtn and forceToHide let callers set the button's state outside the scroll
 * flow.
 */
package com.seldeno.next.ui.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.seldeno.next.util.ScaleAnimHelper;

/**
 * 浮动按钮动画行为
 */
public class FloatBtnBehavior extends FloatingActionButton.Behavior {
    /**
     * Minimum upward scroll distance before the button is shown again
     */
    private int scrollThreshold = 20;
    private boolean hideRequested = false;
    /**
     * Shared by every method, which each ask it whether the previous animation has finished before
     * starting another.
     */
    private ScaleAnimHelper animHelper = null;

    /**
     * This two-argument signature is the one CoordinatorLayout uses to create a behavior that is
     * named in layout XML.
     */
    public FloatBtnBehavior(Context context, AttributeSet attrs) {
        if (animHelper == null) {
            animHelper = new ScaleAnimHelper();
        }
    }

    /**
     * Animates a VISIBLE button to hidden or a GONE button to shown, and only when no animation is
     * running. A button in any other state, such as INVISIBLE, is left as it is.
     */
    public void initFloatBtn(FloatingActionButton fab, boolean show) {
        if (!show) {
            if (animHelper != null && animHelper.isAnimFinished()
                    && fab.getVisibility() == View.VISIBLE) {
                animHelper.scaleToHide(fab);
            }
        } else {
            if (animHelper != null && animHelper.isAnimFinished()
                    && fab.getVisibility() == View.GONE) {
                animHelper.scaleToShow(fab);
            }
        }
    }

    /**
     * If the helper is idle, the hide is animated. Otherwise the running animation is cancelled
     * and the button is set GONE at once, so it ends up hidden even mid-animation.
     */
    public void forceToHide(FloatingActionButton fab) {
        if (animHelper != null && animHelper.isAnimFinished()) {
            if (fab.getVisibility() == View.VISIBLE) {
                animHelper.scaleToHide(fab);
            }
        } else {
            if (fab.getVisibility() == View.VISIBLE) {
                fab.clearAnimation();
                fab.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        // Exactly vertical scrolls are accepted here; any other axis mask is left to the
        // superclass, and only accepted scrolls reach onNestedScroll.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL
                || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {

        super.onNestedScroll(coordinatorLayout, child, target,
                dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // Only events where exactly one of dyConsumed and dyUnconsumed is non-zero count. A
        // positive value is a downward scroll, so dyConsumed=30 with dyUnconsumed=0 hides a
        // visible button. Events where both are non-zero, or both are zero, match neither branch.
        if (dyConsumed > 0 && dyUnconsumed == 0 || dyConsumed == 0 && dyUnconsumed > 0) {
            // user is scrolling down
            if (child.getVisibility() == View.VISIBLE) {
                if (animHelper.isAnimFinished()) {
                    animHelper.scaleToHide(child);
                }

            }

        } else if (dyConsumed < 0 && dyUnconsumed == 0 || dyConsumed == 0 && dyUnconsumed < 0) {
            // user is scrolling up
            if (
                    (Math.abs(dyConsumed) >= scrollThreshold || Math.abs(dyUnconsumed) >= scrollThreshold)
                            && child.getVisibility() == View.GONE) {
                // Reached only for an upward step of at least scrollThreshold (20) pixels within
                // one event, on a GONE button. For example, dyConsumed=-25 qualifies while -10 is
                // ignored, so small jitters do not bring the button back.
                if (animHelper.isAnimFinished()) {
                    animHelper.scaleToShow(child);
                }

            }
        }

    }


}
