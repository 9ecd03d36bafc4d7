/*
 * Draws a neon stroke that chases around the edge of the view. A segment of fixed length is cut
 * from a rectangle path, inset by half the stroke, and drawn with a sweep-gradient paint.
 * startAnim runs an endless 1.5 s animator that moves a fraction from 1 down to 0, storing it in
 * mFloatPos and requesting a redraw; onDraw turns that fraction into a distance along the path.
 * onSizeChanged builds the paths, rectangle, colors and paint, so drawing depends on it having
 * run. clear stops all later drawing, since nothing in this class resets the flag.
 */
package com.eldatix.clean.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.seldeno.next.R;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.DisplayUtil;


import java.util.ArrayList;
import java.util.List;

public class LanternSmartAnimView extends RelativeLayout {


    private Paint mNeonPaint;
    private PathMeasure mPathMeasure;
    /**
     * mDest holds the main segment. mDestPart2 holds the part that wraps past the path's start.
     */
    private Path mPath, mDest, mDestPart2,mDest2,mDest2Part2;
    /**
     * The leading end of the segment, as a fraction from 0 to 1 of the path's length.
     */
    private float mFloatPos = 0;
    /**
     * A 10 dp stroke width. Half of it is also used to inset the rectangle in onSizeChanged.
     */
    private final float strokeSize = DisplayUtil.dp2px(CleanAppApplication.getInstance(), 10);
    public Bitmap bitmapWhite;
    public Bitmap bitmapYellow;
    public int centerX;
    public int centerY;
    private float rounded = 0;

    public String adCode;
    public static final int STYLE_NEON = 0;
    public int style = STYLE_NEON;
    public int MAX_ROW_COUNT = 11;
    public int MAX_COL_COUNT = 7;
    public List<LanternPoint> points = new ArrayList<>();
    public int width;
    public int height;
    public int raduisInner;
    public int raduisOuter;
    public float padding;

    @DrawableRes
    private int background;

    public int lanternColor1 = Color.WHITE;
    public int lanternColor2 = Color.parseColor("#FFE247");

    public Paint mPaint;

    public float paddingRow;
    public float paddingCol;
    public RectF rect;
    public boolean isFinish = true;
    public boolean isSecondColor;
    public float lineLenght= 0;
    public int[] colors = new int[5];
    /**
     * Once true, onDraw returns at once on every frame.
     */
    private boolean isClear = false;
    public ValueAnimator valueAnimator;

    public class LanternPoint {
        public int color;
        public int secondColor;
        public int x;
        public int y;

        @Override
        public String toString() {
            return "Point{" +
                    "color = " + color +
                    ",secondColor = " + secondColor +
                    ", x = " + x +
                    "," +
                    " y = " + y +
                    '}';
        }
    }


    public LanternSmartAnimView(Context context) {
        this(context, null);
    }

    public LanternSmartAnimView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LanternSmartAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * The background saved here is only applied in onSizeChanged, so it takes effect at the next
     * size change.
     */
    public void setStyleForPadding(int style, @DrawableRes int background) {
        this.background = background;
        setStyleForPadding(style);
    }

    public void setStyleForPadding(int style) {
        this.style = style;
        int paddingLastRun = 0;
        // STYLE_NEON gets 6 dp of padding on every side; any other style value gets 14 dp.
        if (style == LanternSmartAnimView.STYLE_NEON) {
            paddingLastRun = DisplayUtil.dip2px(getContext(), 6);
        } else {
            paddingLastRun = DisplayUtil.dip2px(getContext(), 14);
        }
        setPadding(paddingLastRun, paddingLastRun, paddingLastRun, paddingLastRun);
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void clear() {
        isClear = true;
        postInvalidate();
    }

    /**
     * Only recycles the two bitmap fields; the neon drawing in onDraw does not use them.
     */
    public void detroy() {
        if (bitmapWhite != null) {
            bitmapWhite.recycle();
        }
        if (bitmapYellow != null) {
            bitmapYellow.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isClear) return;
        try {
            // The path is rebuilt each frame from rect. rounded is always 0 here, so the path is a
            // plain rectangle, drawn clockwise.
            mPath.reset();
            mPath.addRoundRect(rect, rounded, rounded, Path.Direction.CW);
            //计算路径长度
            mPathMeasure.setPath(mPath, true);
            float len = mPathMeasure.getLength();
            mDest.reset();
            mDestPart2.reset();
            // Example: with len 1000, lineLenght 200 and mFloatPos 0.1, curPost is 100. Since that
            // is less than 200, the first segment is 0..100 and the second is 900..1000, together
            // 200 long and joined across the path's start.
            float curPost = mFloatPos * len;
            float pos = curPost < lineLenght ? 0 : curPost - lineLenght;
            //截取一段轨迹
            mPathMeasure.getSegment(pos, curPost, mDest, true);

            //计算头尾相连的效果
            canvas.drawPath(mDest, mNeonPaint);
            if (curPost < lineLenght) {
                float secondCurPost = len - (lineLenght - curPost);
                mPathMeasure.getSegment(secondCurPost, len, mDestPart2, true);
                canvas.drawPath(mDestPart2, mNeonPaint);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A background of 0 means none was given, so the view falls back to transparent.
        setBackgroundResource(background==0?R.color.transparent:background);

        mPath = new Path();
        mDest = new Path();
        mDestPart2 = new Path();
        mDest2 = new Path();
        mDest2Part2 = new Path();
        mPathMeasure = new PathMeasure();

        rounded = 0;
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;

        rect = new RectF();
        // The rectangle is inset by half the stroke so the full stroke width stays inside the
        // view. The right and bottom edges get an extra 0.5 px.
        rect.set(strokeSize / 2, strokeSize / 2, getMeasuredWidth() - strokeSize / 2 + 0.5f, getMeasuredHeight() - strokeSize / 2 + 0.5f);
        // The moving segment is 100 dp long, measured along the path.
        lineLenght = DisplayUtil.dip2px(getContext(),100);
        colors[0] = getContext().getResources().getColor(com.eldatix.toutiao.R.color.clean_neon_light_color1);
        colors[1] = getContext().getResources().getColor(com.eldatix.toutiao.R.color.clean_neon_light_color2);
        colors[2] = getContext().getResources().getColor(com.eldatix.toutiao.R.color.clean_neon_light_color3);
        colors[3] = getContext().getResources().getColor(com.eldatix.toutiao.R.color.clean_neon_light_color4);
        // The last color repeats the first, so the sweep ends on the color it began with.
        colors[4] = getContext().getResources().getColor(com.eldatix.toutiao.R.color.clean_neon_light_color1);

        mNeonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mNeonPaint.setStrokeWidth(strokeSize);
        //设置空心 空心可以根据边宽自己填充颜色
        mNeonPaint.setStyle(Paint.Style.STROKE);
        //设置圆角 这个圆用来表示头尾连接
        mNeonPaint.setStrokeCap(Paint.Cap.ROUND);
        //给画笔设置渲染 按颜色数组环形渐变

        Shader shader = null;
        // Each position places one color along the sweep, from 0.1 to 1.0; before 0.1 the first
        // color is shown.
        shader = new SweepGradient(getWidth()/2, getHeight()/2, colors, new float[]{0.1f,0.2f,0.5f,0.8f,1.0f});
        Matrix matrix = new Matrix();
        //旋转渐变的起始角度
        matrix.setRotate(130, (getMeasuredWidth() - 40) / 2, (getMeasuredHeight() - 40) / 2);
        shader.setLocalMatrix(matrix);
        mNeonPaint.setShader(shader);
    }

    public void startAnim(){
        // Any running animator is cancelled and replaced, so repeated calls never stack animators
        // or listeners.
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator = null;
        }
        if (valueAnimator == null) {
            // The fraction falls from 1 to 0, so the segment moves backward along the clockwise
            // path, that is, counterclockwise on screen.
            valueAnimator = ValueAnimator.ofFloat(1, 0);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mFloatPos = (float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            valueAnimator.setDuration(1500);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.start();
        }
    }

    public void stopAnim(){
        isFinish = true;
        if (valueAnimator != null) {
            // After this, mFloatPos keeps its last value, so later redraws show the segment frozen
            // where it stopped.
            valueAnimator.removeAllUpdateListeners();
            valueAnimator.cancel();
            valueAnimator = null;
        }
    }

}
