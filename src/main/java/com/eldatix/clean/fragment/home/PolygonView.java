/*
 * Draws two dashed regular polygons centered in the view, plus a solid, round-cornered outline on
 * the inner one, and runs a looping sweep-gradient highlight. readAttributes sets colors, sizes
 * and side count; init builds the three paints from those values; onSizeChanged fills in the radii
 * from the view size when either is unset. On the first onDraw, drawPolygon stores the inner
 * polygon in the shared path field, then drawCachedFrame allocates an offscreen bitmap and starts
 * the animator. Each animator frame builds a new shader, redraws that path into the bitmap and
 * invalidates the view. Later onDraw calls copy the bitmap onto the canvas at the translated
 * origin.
 */
package com.eldatix.clean.fragment.home;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

public class PolygonView extends View {
    private static final int DEFAULT_SIDES         = 6;
    private static final int DEFAULT_SIZE          = 100;
    private static final double TWO_PI             = Math.PI * 2;
    private static final float DEFAULT_DASH_GAP = 4;
    private static final float DEFAULT_DASH_LENGTH = 16;
    private Path path;
    private int width;
    private int height;
    private int sides;
    private float angleStep;
    private float strokeWidth;
    private float outerRadius;
    private float innerRadius;
    private int innerColor;
    private int outerColor;
    private Paint outerPaint;
    private Paint innerPaint;
    private float dashLength;
    private float dashGap;
    private float maskRadius;
    private ValueAnimator animator;
    private float progress=0;
    /**
     * Gradient stop positions, rewritten on every animator update.
     */
    private float firstStop=0,secondStop=0.5f;
    private int[] color;
    private float[] stops;
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private float pivot;
    /**
     * Stays false until the first drawCachedFrame call, which does the one-time bitmap setup.
     */
    private boolean initialized;
    private Paint gradientPaint;


    public PolygonView(Context context) {
        this(context, null);
    }

    public PolygonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolygonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        readAttributes(context, attrs, defStyleAttr);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // A corner radius of 10 rounds the vertices of the gradient outline only; the dashed
        // paints keep sharp corners.
        CornerPathEffect cornerPathEffect = new CornerPathEffect(10);
        path = new Path();
        gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gradientPaint.setStrokeWidth(12);
        gradientPaint.setAntiAlias(true);
        gradientPaint.setStyle(Paint.Style.STROKE);
        gradientPaint.setPathEffect(cornerPathEffect);

        outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerPaint.setAntiAlias(true);
        outerPaint.setStyle(Paint.Style.STROKE);
        outerPaint.setColor(outerColor);
        // The dash pattern repeats dashLength on, then dashGap off; with the defaults, 16 on and 4
        // off.
        outerPaint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashGap}, 0));
        outerPaint.setStrokeWidth(strokeWidth);

        innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerPaint.setAntiAlias(true);
        innerPaint.setStyle(Paint.Style.STROKE);
        innerPaint.setColor(innerColor);
        innerPaint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashGap}, 0));
        innerPaint.setStrokeWidth(strokeWidth);

    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        final int definnerColor = Color.argb(255, 0, 0, 0);
        // For example, 1.5dp at density 2.0 gives 3.0 + 0.5 = 3.5, truncated to 3 px.
        final float defStrokeWidth = dip2px(context, 1.5f);

        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PolygonView, defStyleAttr, 0);
            innerColor = a.getColor(R.styleable.PolygonView_pv_inner_color, definnerColor);
            outerColor = a.getColor(R.styleable.PolygonView_pv_outer_color, definnerColor);
            // Values below 3 are raised to 3, so the polygon is never degenerate.
            sides = Math.max(a.getInt(R.styleable.PolygonView_pv_sides, DEFAULT_SIDES), 3); //最低3角多边形
            strokeWidth=a.getDimension(R.styleable.PolygonView_pv_stroke_width, defStrokeWidth);
            dashLength=a.getDimension(R.styleable.PolygonView_pv_dash_length, DEFAULT_DASH_LENGTH);
            dashGap=a.getDimension(R.styleable.PolygonView_pv_dash_gap, DEFAULT_DASH_GAP);
            outerRadius=a.getDimension(R.styleable.PolygonView_pv_radius_outer, 0);
            innerRadius=a.getDimension(R.styleable.PolygonView_pv_radius_inner, 0);
            maskRadius=a.getDimension(R.styleable.PolygonView_pv_radius_inner, 0);
            a.recycle();
        } else {
            // This branch sets only colors and sides; stroke width, dash lengths and radii keep
            // their zero field defaults, and onSizeChanged replaces the zero radii.
            innerColor = definnerColor;
            outerColor = definnerColor;
            sides = DEFAULT_SIDES;
        }

        // For 6 sides this is π/3, about 1.047 radians between vertices.
        angleStep = (float) (TWO_PI / sides);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Logger.exi(Logger.WTTAG,"PolygonView-onSizeChanged-184-",w,h,oldw,oldh);

        width = w;
        height = h;
        if (outerRadius <= 0 || innerRadius <= 0) {
            // If either radius is unset, all three are recomputed; for a 200x300 view, min/2 =
            // 100, giving outer 95, inner 65 and mask 65.
            outerRadius = Math.min(width, height) / 2f * 0.95f;
            innerRadius = Math.min(width, height) / 2f * 0.65f;
            maskRadius = Math.min(width, height) / 2f * 0.65f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The polygons are built around (0,0), so moving the origin to the center centers them;
        // >>1 halves the size.
        canvas.translate(width >> 1, height >> 1);  //从左上角平移中心
        drawPolygon(canvas, outerRadius, outerPaint,false);
        drawPolygon(canvas, innerRadius, innerPaint,false);
        // The gradient outline must be drawn before drawCachedFrame, because this call stores the
        // path that the animator redraws.
        drawPolygon(canvas, innerRadius, gradientPaint,true);
        drawCachedFrame(canvas);

    }

    private void drawCachedFrame(Canvas canvas) {
        if (!initialized) {
            // The bitmap side is floor(2 × innerRadius), e.g. 130 for a radius of 65;
            // Bitmap.createBitmap rejects a side of 0, so innerRadius must be at least 0.5.
            int mw = (int) Math.floor(innerRadius * 2); //正方形边长
            bitmap = Bitmap.createBitmap(mw, mw, Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(bitmap);
            pivot = innerRadius / 2.0f;
            startAnimation();
            initialized = true;
        } else {
            if (bitmap != null) {
                // Nothing is copied on the initializing frame; copying starts on the next draw.
                canvas.drawBitmap(bitmap, 0, 0, null);
            }
        }
    }



    private void drawPolygon(Canvas canvas, float radius, Paint paint,boolean polugon) {
        float x,y;
        Path poly=new Path();
        poly.reset();
        // Vertex i sits at angle i × angleStep, with x = r·sin and y = r·cos; for 6 sides and r =
        // 100, i = 1 gives (86.6, 50), and i = sides lands at (0, r), directly below the center.
        for (int i = 1; i <= sides; i++) {
            x = (float) (radius * (Math.sin(angleStep * i)));//x坐标
            y = (float) (radius * (Math.cos(angleStep * i)));//y坐标
            if (i==1){
                poly.moveTo(x,y);
            }else {
                poly.lineTo(x,y);
            }
        }
        if (polugon){
            // The reference is stored before close(), but it is the same object, so the stored
            // path is closed too.
            path=poly;
        }
        poly.close();
        canvas.drawPath(poly,paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the size computed by super with the result of measureSize for each axis.
        setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(heightMeasureSpec));

    }

    private int measureSize(int specMode) {
        final int mode = MeasureSpec.getMode(specMode);
        final int size = MeasureSpec.getSize(specMode);
        int result;

        // EXACTLY uses the given size; AT_MOST caps at 100, so a limit of 300 gives 100;
        // UNSPECIFIED gives 100.
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else if (mode == MeasureSpec.AT_MOST)
            result = Math.min(DEFAULT_SIZE, size);
        else
            result = DEFAULT_SIZE;
        return result;
    }

    public void startAnimation(){
        // Emits 0 to 360 every 1.8 s with a linear interpolator, restarting forever.
        animator=ValueAnimator.ofInt(0,360);
        animator.setDuration(1800);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // This shifts the phase: a raw value of 180 (0.5) becomes 0.25, and 36 (0.1)
                // becomes 0.86; results range from 0 to 0.75 and from 0.76 to 1.01.
                progress=(int)animation.getAnimatedValue()/360f;
                if (progress >= 0.25f) {
                    progress = progress-0.25f;
                } else {
                    progress = progress+0.76f;
                }
                secondStop= progress+0.5f;
                int[] newColor;
                float[] newStops;
                // Above 0.5, the bright stop sits at progress and the other color at progress -
                // 0.5; for 0.86, stops are 0, 0.36, 0.36, 0.86, 0.86, 1.
                if (progress >.5f) {
                    firstStop= progress-.5f;
                    newColor = new int[]{Color.TRANSPARENT, 0xFC883A, Color.TRANSPARENT, Color.TRANSPARENT, 0xFFFFA629, Color.TRANSPARENT};
                    newStops = new float[]{0, firstStop, firstStop, progress, progress, 1};
                } else {
                    newColor = new int[]{Color.TRANSPARENT, Color.TRANSPARENT, 0xFC883A, 0xFFFFA629, Color.TRANSPARENT, Color.TRANSPARENT};
                    // For progress 0.3, stops are 0, 0.3, 0.3, 0.8, 0.8, 1, so the colored band
                    // spans 0.3 to 0.8.
                    newStops = new float[]{0, progress, progress, secondStop, secondStop, 1};
                }
                color=newColor;
                stops=newStops;
                Shader shader=new SweepGradient(pivot,pivot,newColor,newStops);
                gradientPaint.setShader(shader);
                // Clearing with PorterDuff CLEAR wipes the last frame's pixels; otherwise the
                // outlines would pile up.
                bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                bitmapCanvas.drawPath(path, gradientPaint);
                // postInvalidate schedules onDraw, which copies the refreshed bitmap to the
                // screen.
                postInvalidate();
            }
        });
        animator.start();
    }
    /**
     * Cancels only a running animator; initialized stays true, so onDraw does not start a new
     * animation afterward.
     */
    public void stopAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            animator = null;
        }
    }

}
