package helper;

import android.view.View;
import android.view.animation.Animation;

/** Plays a button's heartbeat again each time it ends, while the button is still on screen. */
public class HeartbeatAnimationListener implements Animation.AnimationListener {
    private final View view;

    public HeartbeatAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (view.isAttachedToWindow()) {
            view.startAnimation(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
