package com.eldatix.clean.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older cleaning pages' rising bubbles.
 */
public class BubbleLayout extends WXBubbleView {
    public BubbleLayout(Context context) {
        super(context);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startPlay(int count, WaveView waveView, int type) {
        startCleanAnim();
    }

    public void stopPlay() {
        stopAnimForce();
    }
}
