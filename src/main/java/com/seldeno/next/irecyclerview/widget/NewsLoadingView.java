package com.seldeno.next.irecyclerview.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * The pull-to-refresh mark: three dots that pulse one after another while animating, or stand
 * still. toggleBlack draws them dark for light backgrounds.
 */
public class NewsLoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase;
    private boolean showDots = true;
    private String completeText;

    public NewsLoadingView(Context context) {
        this(context, null);
    }

    public NewsLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void toggleBlack() {
        paint.setColor(Color.DKGRAY);
        invalidate();
    }

    public void showDots(boolean show) {
        showDots = show;
        invalidate();
    }

    public void startAnimation() {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 3f);
            animator.setDuration(900);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    phase = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
        }
        phase = 0;
        invalidate();
    }

    /** The refresh ended: the dots stop and hide, and the view shows text on the given background. */
    public void onComplete(String text, Drawable background) {
        stopAnimation();
        showDots = false;
        completeText = text;
        setBackground(background);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!showDots) {
            if (completeText != null) {
                paint.setAlpha(255);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(getHeight() / 2f);
                canvas.drawText(completeText, getWidth() / 2f, getHeight() * 0.7f, paint);
            }
            return;
        }
        float r = Math.min(getWidth() / 10f, getHeight() / 2f);
        float cy = getHeight() / 2f;
        for (int i = 0; i < 3; i++) {
            boolean active = animator != null && animator.isRunning() && (int) phase == i;
            paint.setAlpha(active ? 255 : 110);
            canvas.drawCircle(getWidth() / 2f + (i - 1) * r * 3, cy, r, paint);
        }
    }
}
