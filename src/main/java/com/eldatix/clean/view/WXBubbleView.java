package com.eldatix.clean.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Bubbles that rise through the special-clean headers: slowly while scanning, fast while cleaning. stopAnim lets
 * the bubbles on screen float away; stopAnimForce clears them at once.
 */
public class WXBubbleView extends View {
    private static final int COUNT = 12;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private final float[] xs = new float[COUNT];
    private final float[] ys = new float[COUNT];
    private final float[] rs = new float[COUNT];
    private float speed;
    private boolean stopping;
    private ValueAnimator animator;

    public WXBubbleView(Context context) {
        this(context, null);
    }

    public WXBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x66FFFFFF);
    }

    public void startScanAnim() {
        start(2f);
    }

    public void startCleanAnim() {
        start(8f);
    }

    private void start(float speed) {
        this.speed = speed;
        stopping = false;
        for (int i = 0; i < COUNT; i++) {
            reset(i, true);
        }
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(1000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    step();
                }
            });
            animator.start();
        }
    }

    private void reset(int i, boolean anywhere) {
        int w = Math.max(1, getWidth()), h = Math.max(1, getHeight());
        xs[i] = random.nextInt(w);
        ys[i] = anywhere ? random.nextInt(h) : h + rs[i];
        rs[i] = 4 + random.nextInt(12);
    }

    private void step() {
        boolean any = false;
        for (int i = 0; i < COUNT; i++) {
            ys[i] -= speed * (1 + rs[i] / 16f);
            if (ys[i] < -rs[i]) {
                if (stopping) {
                    rs[i] = 0;
                } else {
                    reset(i, false);
                }
            }
            any |= rs[i] > 0;
        }
        if (!any) {
            stopAnimForce();
        }
        invalidate();
    }

    public void stopAnim() {
        stopping = true;
    }

    public void stopAnimForce() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        for (int i = 0; i < COUNT; i++) {
            rs[i] = 0;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < COUNT; i++) {
            if (rs[i] > 0) {
                canvas.drawCircle(xs[i], ys[i], rs[i], paint);
            }
        }
    }
}
