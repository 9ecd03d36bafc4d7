/*
 * Drives a CustomWaveView's wave by animating three float properties together through one
 * AnimatorSet built in the constructor. start() turns the wave on and plays the set, and cancel()
 * ends it.
 */
package com.eldatix.clean.fragment.home;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

public class WaveAnimationController {

    private final CustomWaveView waveView;
    private AnimatorSet animatorSet;

    public WaveAnimationController(CustomWaveView waveView) {
        this.waveView = waveView;
        initAnimators();
    }

    public void start() {
        waveView.setShowWave(true);
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    private void initAnimators() {
        List<Animator> animatorList = new ArrayList<>();

        // ObjectAnimator finds a setWaveShiftRatio(float) setter on the view by reflection, and
        // the other two properties work the same way. The shift loops from 0 to 1 every second.
        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(waveView,
                "waveShiftRatio", 0f, 1f);
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(1000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animatorList.add(waveShiftAnim);

        ObjectAnimator waterLevelAnim = ObjectAnimator.ofFloat(waveView,
                "waterLevelRatio", 0f, 0.5f);
        // This one does not repeat: the level rises once from 0 to half over 10 s, slowing down
        // toward the end.
        waterLevelAnim.setDuration(10000);
        waterLevelAnim.setInterpolator(new DecelerateInterpolator());
        animatorList.add(waterLevelAnim);

        ObjectAnimator amplitudeAnim = ObjectAnimator.ofFloat(waveView,
                "amplitudeRatio", 0.0001f, 0.05f);
        amplitudeAnim.setRepeatCount(ValueAnimator.INFINITE);
        // REVERSE makes the amplitude swing from 0.0001 to 0.05 and back, 5 s each way, forever.
        amplitudeAnim.setRepeatMode(ValueAnimator.REVERSE);
        amplitudeAnim.setDuration(5000);
        amplitudeAnim.setInterpolator(new LinearInterpolator());
        animatorList.add(amplitudeAnim);


        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);
    }

    public void cancel() {
        if (animatorSet != null) {
            // end() is used instead of cancel() so that each animator is left at its end value,
            // for example the water level at 0.5.
            animatorSet.end();
        }
    }
}
