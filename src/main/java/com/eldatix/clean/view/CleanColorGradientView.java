/*
 * Fills the whole view with a two-colour linear gradient whose direction callers choose through
 * dynamicGradient or dynamicGradientForce. The gradient's length comes from the first non-zero
 * size seen in onSizeChanged, and onDraw paints whatever shader those methods last placed on
 * mPaint.
 */
package com.eldatix.clean.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.eldatix.toutiao.R;

/**
 * @Desc 渐变颜色View
 */
public class CleanColorGradientView extends View {

    private int startColor = getResources().getColor(R.color.clean_main_top_bg_gradient2);
    private int endColor = getResources().getColor(R.color.clean_main_top_bg_gradient1);

    /**
     * Set once from the first non-zero size and then kept, so later resizes do not change the
     * gradient length.
     */
    private int width;
    private int height;

    /**
     * Until a dynamicGradient call sets a shader, onDraw fills the view with this paint's plain
     * colour.
     */
    private Paint mPaint = new Paint();
    private int mAction = 0;

    public CleanColorGradientView(Context context) {
        super(context);
        mPaint.setAntiAlias(true);
    }

    public CleanColorGradientView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPaint.setAntiAlias(true);
    }

    public CleanColorGradientView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setAntiAlias(true);
    }

    /**
     * 动态修改渐变颜色
     */
    public void dynamicGradient(@ColorInt int startColor, @ColorInt int endColor, int action) {
        // Ends with postInvalidate, so it can be called off the UI thread. Before the first size
        // change, width and height are 0, so both gradient points sit at the origin.
        mAction = action;
        this.startColor = startColor;
        this.endColor = endColor;
        int x = 0;
        int y = 0;
        // Action 1 runs the gradient from left to right across width, and any other action runs it
        // from top to bottom. For example, a height of 300 gives points (0,0) and (0,300), and
        // CLAMP repeats the end colours past those points.
        if (action != 1) {
            y = height;
        } else {
            x = width;
        }
        // 新建一个线性渐变，前三个参数是渐变开始的点坐标x，y，然后是渐变结束的点坐标x1，y1，接下来是渐变开始颜色，结束颜色，最后一个参数为平铺方式。
        LinearGradient lg = new LinearGradient(0, 0, x, y, startColor, endColor, Shader.TileMode.CLAMP);
        // 设置渐变
        mPaint.setShader(lg);
        // 更新View，会调用到onDraw()
        postInvalidate();
    }

    /**
     * 动态修改渐变颜色
     */
    public void dynamicGradientForce(@ColorInt int startColor, @ColorInt int endColor, int action) {
        // Same as dynamicGradient, but it redraws through invalidate, so it must run on the UI
        // thread.
        mAction = action;
        this.startColor = startColor;
        this.endColor = endColor;
        int x = 0;
        int y = 0;
        if (action != 1) {
            y = height;
        } else {
            x = width;
        }
        // 新建一个线性渐变，前三个参数是渐变开始的点坐标x，y，然后是渐变结束的点坐标x1，y1，接下来是渐变开始颜色，结束颜色，最后一个参数为平铺方式。
        LinearGradient lg = new LinearGradient(0, 0, x, y, startColor, endColor, Shader.TileMode.CLAMP);
        // 设置渐变
        mPaint.setShader(lg);
        // 更新View，会调用到onDraw()
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPaint(mPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (width == 0) width = w;
        if (height == 0) height = h;
    }

}
