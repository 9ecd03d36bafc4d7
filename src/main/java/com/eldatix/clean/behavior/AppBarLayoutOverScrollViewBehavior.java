/*
 * Stretches a CoordinatorLayout app bar downward when the user pulls past its fully expanded
 * state, then springs it back. onLayoutChild finds the tagged toolbar, middle and over-scroll
 * views and records the bar's and header's heights. onNestedPreScroll sends drags at the expanded
 * edge to stretchHeader, which moves the bar's bottom and reports a 0 to 1 progress to the
 * listener. onStopNestedScroll calls recover, which returns the bottom to the recorded height,
 * either animated or at once. The fields totalDy, lastScale and lastBottom carry the stretch from
 * one drag event to the next, and isRecovering blocks new stretching while the bar returns.
 */
package com.eldatix.clean.behavior;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.eldatix.clean.util.Logger;

//AppBarLayout的overScroll行为
public class AppBarLayoutOverScrollViewBehavior extends AppBarLayout.Behavior {
    /**
     * Tags looked up with findViewWithTag in onLayoutChild; a view is found only if its layout
     * gives it the matching tag.
     */
    private static final String OVER_SCROLL_TAG = "overScroll";
    private static final String TOOLBAR_TAG = "toolbar";
    private static final String MIDDLE_TAG = "middle";
    /**
     * Drag distance in pixels at which the stretch stops growing, which caps the scale at 2.
     */
    private static final float TARGET_HEIGHT = 1500;
    /**
     * Set from the start of recover until the bar is back at its height; while set, pre-scroll
     * goes straight to the default behaviour.
     */
    private boolean isRecovering = false;
    //累计滑动距离
    private float totalDy;
    //缩放的倍数
    private float lastScale;
    //AppBarLayout的原始高度
    private int parentHeight;
    //OverScroll View的高度
    private int overScrollHeight;
    //回弹->进度
    private final float PROGRESS_RANGE = 0.3f;
    /**
     * Bottom set by the latest stretch; recover moves the bar from here back to parentHeight.
     */
    private int lastBottom;
    private Toolbar toolbar;
    private View overScrollView;
    /**
     * Set when a nested scroll starts; it selects the animated branch in recover.
     */
    private boolean isAnimate;
    private NestedScrollView middleView;
    /**
     * Receives stretch progress; when null, nothing is reported.
     */
    ProgressChangeListener progressListener;

    public AppBarLayoutOverScrollViewBehavior() {
    }

    public AppBarLayoutOverScrollViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    boolean enabled;
    private boolean offsetListenerAdded;

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, final AppBarLayout abl, int layoutDirection) {
        // The default layout runs first so the bar and its children have sizes before their
        // heights are read below.
        boolean ret = super.onLayoutChild(parent, abl, layoutDirection);
        if (null == toolbar)
            toolbar = (Toolbar) parent.findViewWithTag(TOOLBAR_TAG);
        if (null == middleView)
            middleView = (NestedScrollView) parent.findViewWithTag(MIDDLE_TAG);
        // Setup runs once, the first time the tagged view is found, so parentHeight keeps the
        // bar's height from that layout pass.
        if (overScrollView == null) {
            overScrollView = parent.findViewWithTag(OVER_SCROLL_TAG);
            if (overScrollView != null)
                setupOverScroll(abl);
        }
        // Guarded so repeated layout passes do not add several offset listeners.
        if (!offsetListenerAdded) {
        offsetListenerAdded = true;
        abl.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                Logger.exi("acan", "AppBarLayoutOverScrollViewBehavior onOffsetChanged scroll " + (float) appBarLayout.getTotalScrollRange());
                Logger.exi("acan", "AppBarLayoutOverScrollViewBehavior onOffsetChanged abs(i) " + (float) Math.abs(i));
                // Alpha and scale fall linearly as the bar collapses: with a scroll range of 400
                // and an offset of -100, both become 1 - 100/400 = 0.75, and full collapse gives
                // 0.
                overScrollView.setAlpha(1 - (Float.valueOf(Math.abs(i)) / Float.valueOf(appBarLayout.getTotalScrollRange())));
                ViewCompat.setScaleX(overScrollView, 1 - (Float.valueOf(Math.abs(i)) / Float.valueOf(appBarLayout.getTotalScrollRange())));
                ViewCompat.setScaleY(overScrollView, 1 - (Float.valueOf(Math.abs(i)) / Float.valueOf(appBarLayout.getTotalScrollRange())));
            }
        });
        }
        return ret;
    }

    /**
     * Told of stretch progress from 0 to 1; isRecovering is false while the user stretches and
     * true while recover returns the bar.
     */
    public interface ProgressChangeListener {
        void onProgressChange(float currentProgress, boolean isRecovering);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes) {
        Logger.exi("acan", "AppBarLayoutOverScrollViewBehavior onStartNestedScroll ");
        isAnimate = true;
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        if (!isRecovering) {
            Logger.exi("acan", "AppBarLayoutOverScrollViewBehavior onNestedPreScroll dy " + dy);
            Logger.exi("acan", "AppBarLayoutOverScrollViewBehavior onNestedPreScroll child.getBottom() " + child.getBottom());
            Logger.exi("acan", "AppBarLayoutOverScrollViewBehavior onNestedPreScroll mParentHeight " + parentHeight);
            // Stretch when pulling down (dy < 0) with the bar at or past its full height, or when
            // pushing up while it is still stretched; the early return skips the default
            // behaviour, so the bar's own offset does not change.
            if (null != overScrollView && ((dy < 0 && child.getBottom() >= parentHeight)
                    || (dy > 0 && child.getBottom() > parentHeight))) {
                Log.i("acan", "AppBarLayoutOverScrollViewBehavior onNestedPreScroll 11111 ");
                stretchHeader(child, target, dy);
                return;
            } else {
                super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
            }
        } else {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        }

    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY) {
        Logger.exi("acan", "AppBarLayoutOverScrollViewBehavior onNestedPreFling " + velocityY);
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target) {
        // Recover runs before the default stop handling so the stretch is undone as soon as the
        // finger lifts.
        recover(abl);
        super.onStopNestedScroll(coordinatorLayout, abl, target);
    }

    private void setupOverScroll(AppBarLayout appBarLayout) {
        // Unclipped children let the header draw outside the bar while it is stretched.
        appBarLayout.setClipChildren(false);
        parentHeight = appBarLayout.getHeight();
        overScrollHeight = overScrollView.getHeight();
    }

    private void stretchHeader(AppBarLayout appBarLayout, View target, int dy) {
        // Downward drags have a negative dy, so they add to totalDy; the sum is capped at
        // TARGET_HEIGHT.
        totalDy += -dy;
        totalDy = Math.min(totalDy, TARGET_HEIGHT);
        // Scale grows from 1 to 2 with the drag and stays at 1 if totalDy goes negative.
        lastScale = Math.max(1f, totalDy / TARGET_HEIGHT + 1f);
        Logger.exi("acan", "AppBarLayoutOverScrollViewBehavior scale mTotalDy " + totalDy + " TARGET_HEIGHT " + TARGET_HEIGHT);
        Logger.exi("acan", "AppBarLayoutOverScrollViewBehavior scale mLastScale " + lastScale+" dy "+dy);
        // The bottom moves by half the header's height times the extra scale: parentHeight 600,
        // overScrollHeight 400 and totalDy 750 give scale 1.5 and bottom 600 + 200 * 0.5 = 700.
        lastBottom = parentHeight + (int) ((overScrollHeight / 2) * (lastScale - 1f));
        appBarLayout.setBottom(lastBottom);
        // Holds the scrolling content at its top while the bar is stretched.
        target.setScrollY(0);
        if (null != progressListener) {
            // Progress reaches 1 at scale 1.3: scale 1.15 gives 0.5, and scale 1.5 gives 1.67,
            // capped to 1.
            float progress = Math.min((lastScale - 1f) / PROGRESS_RANGE, 1f);
            progressListener.onProgressChange(progress, false);
        }

    }

    public void setOnProgressChangeListener(ProgressChangeListener listener) {
        this.progressListener = listener;
    }

    private void recover(final AppBarLayout child) {
        Logger.exi("acan", "AppBarLayoutOverScrollViewBehavior recovery isRecovering " + isRecovering
                +" mTotalDy "+totalDy+" isAnimate "+isAnimate+" mLastBottom "+lastBottom+" mParentHeight "+parentHeight);
        // Only one recovery runs at a time, and only when there is stretch to undo; totalDy is
        // reset at once so the next drag starts from zero.
        if (isRecovering)
            return;
        if (totalDy > 0) {
            isRecovering = true;
            totalDy = 0;
            if (isAnimate) {
                // Runs the scale from lastScale down to 1 over 50 ms; the animated value drives
                // progress while the animated fraction drives the bottom.
                ValueAnimator animator = ValueAnimator.ofFloat(lastScale, 1f).setDuration(50);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        Logger.exi("acan", "AppBarLayoutOverScrollViewBehavior onAnimationUpdate animation.getAnimatedFraction() " + animation.getAnimatedFraction());
                        // The bottom moves linearly from lastBottom to parentHeight: halfway from
                        // 700 to 600 gives 650.
                        child.setBottom((int) (lastBottom - (lastBottom - parentHeight) * animation.getAnimatedFraction()));
                        Logger.exi("acan", "AppBarLayoutOverScrollViewBehavior onAnimationUpdate 2222 "
                                + (lastBottom - (lastBottom - parentHeight) * animation.getAnimatedFraction()));
                        if (null != progressListener) {
                            float progress = Math.min((value - 1f) / PROGRESS_RANGE, 1f);
                            progressListener.onProgressChange(progress, true);
                        }

                    }
                });
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Clearing the flag here lets the next drag stretch again.
                        isRecovering = false;

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.start();
            } else {
                // Without animation, the header's scale and the bar's bottom are reset at once and
                // progress drops straight to 0.
                ViewCompat.setScaleX(overScrollView, 1f);
                ViewCompat.setScaleY(overScrollView, 1f);
                child.setBottom(parentHeight);
                isRecovering = false;
                if (null != progressListener) {
                    progressListener.onProgressChange(0f, true);
                }
            }
        }
    }


}
