package com.seldeno.next.util;

import android.animation.Animator;
import android.view.View;

import com.seldeno.next.irecyclerview.SimpleAnimatorListener;

/** Scales a floating button out of sight and back, one animation at a time. */
public class ScaleAnimHelper {
    private boolean animFinished = true;

    public boolean isAnimFinished() {
        return animFinished;
    }

    public void scaleToHide(final View view) {
        animate(view, 0f, View.INVISIBLE);
    }

    public void scaleToShow(final View view) {
        view.setVisibility(View.VISIBLE);
        animate(view, 1f, View.VISIBLE);
    }

    private void animate(final View view, float scale, final int endVisibility) {
        animFinished = false;
        view.animate().scaleX(scale).scaleY(scale).setDuration(200).setListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(endVisibility);
                animFinished = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animFinished = true;
            }
        }).start();
    }
}
