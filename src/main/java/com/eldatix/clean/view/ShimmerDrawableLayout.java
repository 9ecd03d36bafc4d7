package com.eldatix.clean.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The splash and finish pages' shining button: a ShimmerLayout that can start after a delay.
 */
public class ShimmerDrawableLayout extends ShimmerLayout {
    private final Runnable starter = new Runnable() {
        @Override
        public void run() {
            startShimmerAnimation();
        }
    };

    public ShimmerDrawableLayout(Context context) {
        super(context);
    }

    public ShimmerDrawableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnim() {
        startShimmerAnimation();
    }

    public void startAnimDelay(long delayMillis) {
        removeCallbacks(starter);
        postDelayed(starter, delayMillis);
    }

    public void cancelAnimation() {
        removeCallbacks(starter);
        stopShimmerAnimation();
    }
}
