package com.eldatix.clean.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

/**
 * 清理成功动画: starRun 画出一个圆和对勾, 画完告诉 IAnimotionListener.
 */
public class ProcessSuccessView extends View {
    private static final long DURATION = 800;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path drawn = new Path();
    private float progress;
    private IAnimotionListener listener;

    public interface IAnimotionListener {
        void onAnimotionFinished();
    }

    public ProcessSuccessView(Context context) {
        this(context, null);
    }

    public ProcessSuccessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeWidth(8);
    }

    public void setListener(IAnimotionListener listener) {
        this.listener = listener;
    }

    public void starRun() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimotionFinished();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = Math.min(w, h) / 2 - paint.getStrokeWidth();
        Path mark = new Path();
        mark.addCircle(w / 2, h / 2, r, Path.Direction.CW);
        mark.moveTo(w / 2 - r / 2, h / 2);
        mark.lineTo(w / 2 - r / 8, h / 2 + r / 3);
        mark.lineTo(w / 2 + r / 2, h / 2 - r / 3);
        PathMeasure measure = new PathMeasure(mark, false);
        drawn.reset();
        float total = 0;
        do {
            total += measure.getLength();
        } while (measure.nextContour());
        float left = total * progress;
        measure = new PathMeasure(mark, false);
        do {
            float len = measure.getLength();
            measure.getSegment(0, Math.min(len, left), drawn, true);
            left -= len;
        } while (left > 0 && measure.nextContour());
        canvas.drawPath(drawn, paint);
    }
}
