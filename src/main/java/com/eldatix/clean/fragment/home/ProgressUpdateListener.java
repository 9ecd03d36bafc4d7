/*
 * Forwards integer animation progress to the default EventBus. It posts a value only when it
 * differs from the last one posted.
 */
package com.eldatix.clean.fragment.home;

import android.animation.ValueAnimator;

import de.greenrobot.event.EventBus;

public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Starts at -1 so that the first frame, even one at 0, is always posted.
     */
    private int lastProgress = -1;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int newProgress = (int) animation.getAnimatedValue();
        if (lastProgress != newProgress) {
            new EventMessage().setAction("progressUpdate");
            EventBus.getDefault().post(newProgress);
            lastProgress = newProgress;
        }
    }
}
