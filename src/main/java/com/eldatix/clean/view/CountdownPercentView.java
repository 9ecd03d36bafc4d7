/*
 * Draws a white ring over an image, with the arc's length following a percent value from 0 to 100.
 * setPercent clamps a value and sets it directly. startPercentAmin animates percent linearly from
 * its current value down to 0 over the given time, redrawing on each step. pausePercentAmin stops
 * and drops the animator but keeps percent where it stopped. A later startPercentAmin therefore
 * continues from that point, over the new duration.
 */
package com.eldatix.clean.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.toutiao.R;

import util.LogTags;

public class CountdownPercentView extends ImageView {

    private float strokeWidth;
    private int padding;
    private int width;
    private int high;
    private Paint arcPaint;
    private int percent = 0;
    private ValueAnimator valueAnimator;

    public CountdownPercentView(Context context) {
        super(context);
        init();
    }

    public CountdownPercentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        padding = DisplayUtil.dip2px(getContext(), 2);
        setPadding(padding, padding, padding, padding);
        if (arcPaint == null) {
            arcPaint = new Paint();
        }
        arcPaint.setAntiAlias(true);//抗锯齿
        arcPaint.setStrokeCap(Paint.Cap.ROUND);//圆角
        arcPaint.setStyle(Paint.Style.STROKE);//空心
        arcPaint.setColor(AppUtil.getColor(R.color.common_white));//使用特定颜色
        strokeWidth = DisplayUtil.dip2px(getContext(), 2);
        arcPaint.setStrokeWidth(strokeWidth);
        // Makes sure onDraw is called for this view, so the ring is painted on top of the image.
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The arc is inset by a full stroke width plus the padding on each side, which keeps the
        // round-capped stroke inside the view.
        float mOuterRadius = strokeWidth;
        RectF rect = new RectF(mOuterRadius + padding, mOuterRadius + padding, width - mOuterRadius - padding, high - mOuterRadius - padding);
        // Starts at 12 o'clock and sweeps counterclockwise. For example, percent 25 gives a sweep
        // of -90, a quarter ring on the upper left.
        canvas.drawArc(rect, 270, -3.6f * percent, false, arcPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        // Until the first layout, width and high are 0, and the rectangle in onDraw is degenerate.
        high = h;
    }

    public void pausePercentAmin() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
            // Dropping the reference means the next start builds a new animator, and percent keeps
            // its last animated value.
            valueAnimator = null;
        }
    }

    public void setStrokeWidth(int d) {
        // Only the paint changes. The strokeWidth field used for the inset in onDraw keeps its
        // value from init, and no redraw is requested here.
        arcPaint.setStrokeWidth(DisplayUtil.dip2px(CleanAppApplication.getInstance(), d));
    }

    public void setPercent(int percent) {
        // Clamps to 0..100. For example, -5 becomes 0 and 150 becomes 100.
        if(percent < 0){
            this.percent = 0;
        }else if (percent > 100){
            this.percent = 100;
        }else {
            this.percent = percent;
        }
        postInvalidate();
    }

    /**
     * duration is in milliseconds. The ring runs from the current percent down to 0, and if
     * percent is already 0 nothing visibly moves. An earlier animator is cancelled first.
     */
    public void startPercentAmin(final int duration) {
        String tag = LogTags.COUNTDOWN_TAG;
        new StringBuilder().append("倒计时间:").append(duration / 1000).append("s");
        new StringBuilder().append("起始百分比:").append(percent).append("%");
        pausePercentAmin();
        // Starting from the current percent is what makes pause-then-start resume. For example,
        // percent 40 with 4000 ms reaches 0 after 4 s, falling 10 percent per second.
        valueAnimator = ValueAnimator.ofInt(percent, 0);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int curValue = (int) animation.getAnimatedValue();
                percent = curValue;
                postInvalidate();
            }
        });
        valueAnimator.start();
    }
}
