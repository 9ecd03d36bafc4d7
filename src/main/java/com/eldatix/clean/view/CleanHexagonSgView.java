/*
 * Draws two concentric hexagons at the view's centre, each filled with a sweep gradient that a
 * ValueAnimator keeps turning. The animator, created and started from every constructor, writes
 * its angle into degree and posts a redraw. onDraw then rebuilds both shaders from degree, while
 * onSizeChanged supplies the centre and the two hexagon paths. Detaching cancels a running
 * animation and reattaching restarts it, but an animation stopped through stopAnim stays stopped.
 */
package com.eldatix.clean.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.toutiao.R;

public class CleanHexagonSgView extends View {


    public int centerX;
    public int centerY;

    private Paint paint1;
    private Paint paint2;
    private Path path1;
    private Path path2;

    /**
     * Five colour stops with null positions are spread evenly at 0, 0.25, 0.5, 0.75 and 1 of the
     * sweep. The colour fades from the brightest stop at 0 to transparent at 0.75, and the last
     * quarter stays transparent. colors2 is the dimmer set, used for the inner hexagon.
     */
    public int[] colors1 = {
            AppUtil.getColor(R.color.alpha_25_white),
            AppUtil.getColor(R.color.alpha_20_white),
            AppUtil.getColor(R.color.alpha_5_white),
            AppUtil.getColor(com.seldeno.next.R.color.transparent),
            AppUtil.getColor(com.seldeno.next.R.color.transparent)
    };
    public int[] colors2 = {
            AppUtil.getColor(R.color.alpha_20_white),
            AppUtil.getColor(R.color.alpha_15_white),
            AppUtil.getColor(R.color.alpha_5_white),
            AppUtil.getColor(com.seldeno.next.R.color.transparent),
            AppUtil.getColor(com.seldeno.next.R.color.transparent)
    };


    /**
     * The rotation of both gradients in degrees, written by the animator with values between 270
     * and -90. Like the colour arrays, it is public and read afresh on every draw.
     */
    public int degree = 0;
    private ValueAnimator valueAnimator;
    /**
     * Set only when onDetachedFromWindow cancels a running animation, so onAttachedToWindow
     * restarts only in that case.
     */
    private boolean stoppedOnDetach = false;

    public CleanHexagonSgView(Context context) {
        super(context);
        init();
    }

    public CleanHexagonSgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CleanHexagonSgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Rotating the shader's local matrix around the centre turns the gradient while the path stays
     * in place.
     */
    private SweepGradient createSG(int[] colors) {

        SweepGradient sweepGradient = new SweepGradient(centerX, centerY, colors, null);
        Matrix matrix = new Matrix();
        matrix.setRotate(degree, centerX, centerY);
        sweepGradient.setLocalMatrix(matrix);
        return sweepGradient;
    }

    /**
     * Builds a hexagon with one vertex straight above the centre and one straight below it. With
     * radius 100, sin 60° ≈ 0.866 and cos 60° = 0.5 put the four side vertices at x ± 86.6 and y ±
     * 50. The vertices are traced as top, upper left, lower left, bottom, lower right, upper
     * right.
     */
    private Path getPathW(int x, int y, float radius) {
        Path path = new Path();
        float lb_x = (float) (x + radius * Math.sin(Math.PI / 3));
        float lb_y = (float) (y + radius * Math.cos(Math.PI / 3));

        float la_x = (float) (x - radius * Math.sin(Math.PI / 3));
        float la_y = (float) (y - radius * Math.cos(Math.PI / 3));
        float la_y2 = (float) (y + radius * Math.cos(Math.PI / 3));


        //设置轮廓
        path.moveTo(x, y - radius);
        path.lineTo(la_x, la_y);
        path.lineTo(la_x, la_y2);
        path.lineTo(x, y + radius);

        path.lineTo(lb_x, lb_y);
        path.lineTo(lb_x, la_y);
        path.close();

        return path;
    }

    private void init() {
        paint1 = new Paint();
        paint2 = new Paint();
        paint1.setStyle(Paint.Style.FILL);
        paint2.setStyle(Paint.Style.FILL);
        // Starts the animation from the constructor, before the view is attached or sized. Redraws
        // before onSizeChanged find the paths null and draw nothing.
        startThisAnim();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (stoppedOnDetach && valueAnimator != null) {
            stoppedOnDetach = false;
            valueAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (valueAnimator != null && valueAnimator.isRunning()) {
            stoppedOnDetach = true;
            valueAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Right minus left is the view's width, so the centre is in the view's own coordinates.
        centerX = (getRight() - getLeft()) / 2;
        centerY = (getBottom() - getTop()) / 2;

        // The radii are fixed at 200dp and 160dp whatever the view size, so the outer hexagon
        // spans 400dp from its top vertex to its bottom vertex.
        int outerRadius = DisplayUtil.dip2px(CleanAppApplication.getInstance(), 200);
        int innerRadius = DisplayUtil.dip2px(CleanAppApplication.getInstance(), 160);

        path1 = getPathW(centerX, centerY, outerRadius);
        path2 = getPathW(centerX, centerY, innerRadius);

    }

    @Override
    public void onDraw(Canvas canvas) {

        // New shaders are made on every frame so that each one uses the current degree.
        paint1.setShader(createSG(colors1));
        paint2.setShader(createSG(colors2));

        //1.画布 path  这里应该是外圈的
        if (paint1 != null && path1 != null) {
            canvas.drawPath(path1, paint1);
        }

        if (paint2 != null && path2 != null) {
            canvas.drawPath(path2, paint2);
        }


    }

    private void startThisAnim() {
        // Counts down through 360 degrees in 2 seconds at linear speed, then restarts from 270, so
        // the gradient turns at a steady 180 degrees per second.
        valueAnimator = ValueAnimator.ofInt(270, -90);
        valueAnimator.setDuration(2000);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                degree = animatedValue;
                postInvalidate();
            }
        });
        valueAnimator.start();

    }


    public void startAnim() {
        // Cancels a running animator and replaces it with a new one that starts again from 270.
        stopAnim();
        startThisAnim();
    }

    public void stopAnim() {
        // Cancelling here leaves stoppedOnDetach false, so a later reattach does not restart the
        // animation.
        if (valueAnimator != null && valueAnimator.isRunning()) {
            valueAnimator.cancel();
        }
    }
}
