package com.eldatix.clean.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The newer home header's scan circle: a rotating arc while scanning, coloured by state
 * (0 clean, 1 some junk, 2 much junk); when the scan ends the arc stops and a full ring stays.
 */
public class CleanMainScanCircleView2 extends RelativeLayout {
    private static final int[] COLORS = {0xFF32BD7B, 0xFF2F8CF6, 0xFFFC9643};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = COLORS[1];
    private float angle;
    private boolean finished;
    private boolean showBackground;
    private ValueAnimator animator;

    public CleanMainScanCircleView2(Context context) {
        this(context, null);
    }

    public CleanMainScanCircleView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
    }

    public void setColor(int state) {
        color = COLORS[Math.max(0, Math.min(COLORS.length - 1, state))];
        invalidate();
    }

    public void showBackgroundImage() {
        showBackground = true;
        invalidate();
    }

    public void startAnim() {
        stopAnim();
        finished = false;
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (float) animation.getAnimatedValue();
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
        invalidate();
    }

    public void scanFinish() {
        stopAnim();
        finished = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = Math.min(getWidth(), getHeight()) / 2f - paint.getStrokeWidth();
        if (r <= 0) {
            return;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        if (showBackground || finished) {
            paint.setColor(color);
            paint.setAlpha(finished ? 255 : 60);
            canvas.drawCircle(cx, cy, r, paint);
        }
        if (animator != null) {
            paint.setColor(color);
            canvas.drawArc(cx - r, cy - r, cx + r, cy + r, angle, 90, false, paint);
        }
    }
}
