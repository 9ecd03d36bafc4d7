package com.eldatix.clean.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * One line of text that scrolls sideways when it is wider than the space given to it (resetTxtWidth).
 */
public class MarqueeHorizView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private int boxWidth;
    private float offset;
    private float gap;
    private ValueAnimator animator;

    public MarqueeHorizView(Context context) {
        this(context, null);
    }

    public MarqueeHorizView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF999999);
        paint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** The width the text has to fit in. */
    public void resetTxtWidth(int width) {
        boxWidth = width;
    }

    /** Starts scrolling again from the start when the text is too wide. */
    public void resetAnim() {
        stopAnim();
        offset = 0;
        float textWidth = paint.measureText(text);
        int width = boxWidth > 0 ? boxWidth : getWidth();
        if (width <= 0 || textWidth <= width) {
            invalidate();
            return;
        }
        gap = width / 3f;
        animator = ValueAnimator.ofFloat(0f, textWidth + gap);
        animator.setDuration((long) ((textWidth + gap) * 20));
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = boxWidth > 0 ? boxWidth : (int) paint.measureText(text);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize((int) paint.getFontSpacing(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        float textWidth = paint.measureText(text);
        canvas.drawText(text, -offset, y, paint);
        if (animator != null) {
            canvas.drawText(text, textWidth - offset + gap, y, paint);
        }
    }
}
