/*
 * Turns each frame of a float-valued animation into a formatted size array and posts it as
 * ANIMATION_UPDATE data.
 */
package com.eldatix.clean.fragment.home;

import android.animation.ValueAnimator;

import com.eldatix.clean.util.AppUtil;

import de.greenrobot.event.EventBus;

public class SizeAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener{
    private final long startTime = System.currentTimeMillis();

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float animatedValue = (float) animation.getAnimatedValue();
        long broken = Float.valueOf(animatedValue).longValue();
        String[] sizes = AppUtil.formetSizeThreeNumberWithUnit(broken);
        // startTime is set once at construction. Within the first 50 ms only a value of exactly 0
        // is posted; after that every frame is posted.
        if (animatedValue == 0 || System.currentTimeMillis() - startTime > 50) {
            EventMessage<String[]> progressMsg = new EventMessage<>();
            progressMsg.setAction(HomeEventNames.ANIMATION_UPDATE);
            progressMsg.setData(sizes);

            EventBus.getDefault().post(progressMsg);
        }
    }
}
