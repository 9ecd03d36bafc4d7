package com.eldatix.clean.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The home tab's top area: while a scan runs, rings of the set colour spread out from the centre. The rings start
 * outside a hidden middle region so the text there stays readable.
 */
public class CleanMainScanCircleView extends RelativeLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int circleColor = 0x3F32BD7B;
    private int circleSize = 10;
    private float hideRegion;
    private float maxRadius;
    private float progress;
    private ValueAnimator animator;

    public CleanMainScanCircleView(Context context) {
        this(context, null);
    }

    public CleanMainScanCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setCircleColor(int color) {
        circleColor = color;
        invalidate();
    }

    public void setCircleSize(int size) {
        circleSize = Math.max(1, size);
    }

    public void setHideRegionSize(int dp) {
        hideRegion = dp * getResources().getDisplayMetrics().density;
    }

    public void readyViewDraw() {
        maxRadius = (float) Math.hypot(getWidth() / 2f, getHeight() / 2f);
    }

    public void startAnim() {
        stopAnim();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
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
        progress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator == null) {
            return;
        }
        if (maxRadius <= 0) {
            readyViewDraw();
        }
        float step = (maxRadius - hideRegion) / circleSize;
        paint.setColor(circleColor);
        for (int i = 0; i < circleSize; i++) {
            float r = hideRegion + step * ((i + progress) % circleSize);
            paint.setAlpha((int) (((circleColor >>> 24) & 0xff) * (1 - (r - hideRegion) / Math.max(1, maxRadius - hideRegion))));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
        }
    }
}
