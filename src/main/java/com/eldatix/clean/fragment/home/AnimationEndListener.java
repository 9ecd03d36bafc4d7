/*
 * Posts a data-less ANIMATION_FINISHED EventMessage on the default EventBus each time an animator
 * it is attached to ends.
 */
package com.eldatix.clean.fragment.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import de.greenrobot.event.EventBus;

public class AnimationEndListener extends AnimatorListenerAdapter {
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        EventBus.getDefault().post(new EventMessage<>(HomeEventNames.ANIMATION_FINISHED));
    }
}
