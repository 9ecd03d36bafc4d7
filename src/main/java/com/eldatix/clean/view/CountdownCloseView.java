/*
 * Draws a close icon with a white ring around it that empties over five seconds as a countdown.
 * startCountDownAmin animates percent from 100 down to 0 and redraws on each step, then calls the
 * given listener when the animator ends. onDraw moves the canvas to the center found in
 * onSizeChanged and strokes an arc whose sweep is 3.6 degrees per percent. At 100 the arc is a
 * full circle, and at 0 nothing is drawn.
 */
package com.eldatix.clean.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.toutiao.R;

public class CountdownCloseView extends ImageView {

    public Paint mPaint2 = new Paint();
    /**
     * Ring radius in pixels: 16 dp, fixed no matter how large the view is.
     */
    public int raduis = 0;
    /**
     * Set in onSizeChanged to half the smaller side. It stays 0 until the first layout.
     */
    public int center = 0;
    public ValueAnimator valueAnimator;
    public int percent = 0;
    public int strokeWidth = 0;
    /**
     * The arc is inset by this amount so the stroke's outer edge lands on the radius instead of
     * spilling past it.
     */
    public int strokeWidthHalf = 0 ;

    public CountdownCloseView(Context context) {
        this(context,null);

    }

    public CountdownCloseView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CountdownCloseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init(){
        setImageResource(R.drawable.food_close_black_icon);

        // The 5 dp padding on every side shrinks the icon so it sits inside the ring.
        int paddingFc = DisplayUtil.dip2px(getContext(), 5);
        setPadding(paddingFc,paddingFc,paddingFc,paddingFc);
        raduis = DisplayUtil.dip2px(getContext(), 16);

        mPaint2.setColor(Color.parseColor("#ffffff"));
        mPaint2.setStyle(Paint.Style.STROKE);
        mPaint2.setStrokeCap(Paint.Cap.ROUND);
        mPaint2.setAntiAlias(true);
        strokeWidth = DisplayUtil.dip2px(getContext(),1.5f);
        strokeWidthHalf = strokeWidth/2;
        mPaint2.setStrokeWidth(strokeWidth);
    }

    public int w = 0;
    public int h = 0;

    public void cancelAnimation() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
       super.onDraw(canvas);
        // After this shift, (0,0) is the ring's center, so the rectangle below is built
        // symmetrically around the origin.
        canvas.translate(center, center);

        RectF rect = new RectF(-raduis + strokeWidthHalf,-raduis + strokeWidthHalf, raduis - strokeWidthHalf,raduis - strokeWidthHalf);
        // The arc starts at 270 degrees (12 o'clock), and a negative sweep draws it
        // counterclockwise. For example, percent 50 gives -180, a half circle on the left side.
        canvas.drawArc(rect, 270, -3.6f * percent, false, mPaint2);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.w = w;
        this.h = h;

        // One value serves as both the x and the y offset. In a non-square view, the ring is
        // therefore centered in the top-left square whose side is the smaller dimension.
        if(w < h){
            center = w/2;
        }else {
            center = h/2;
        }

    }

    public void pause() {
    }

    public void resume() {
    }


    public interface OnCountDownEnd {
        void onEnd();
    }

    public void startCountDownAmin(final OnCountDownEnd onCountDownEnd) {

        // Counts from 100 to 0 linearly over 5000 ms, so percent drops by about one every 50 ms.
        valueAnimator =  ValueAnimator.ofInt(100, 0);
        valueAnimator.setDuration(5000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int curValue = (int) animation.getAnimatedValue();
                percent = curValue;
                postInvalidate();


            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android's Animator also reports end after a running animation is cancelled, so
                // cancelAnimation leads here as well.
                onCountDownEnd.onEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        valueAnimator.start();
    }
}
