/*
 * Draws a dashed double-hexagon outline and a rotating gradient sweep along the inner hexagon.
 * init builds the paints, the paths and an offscreen square bitmap. startAnimation drives
 * updateSweep, which rebuilds the gradient, redraws the inner hexagon into the bitmap and requests
 * a redraw. onDraw copies the bitmap and then strokes the outline on top.
 */
package com.eldatix.clean.fragment.home;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.eldatix.clean.util.DisplayUtil;

public class PolygonViewV2 extends View {
    private final Path polyPath = new Path();
    /**
     * Receives two closed hexagons, the inner one and a larger one, which onDraw strokes together
     * as the dashed outline.
     */
    private final Path polyPath2 = new Path();
    private final Paint strokePaint = new Paint();
    private final Paint sweepPaint = new Paint();
    private final Context context;
    private float progress = 0f;
    private static final float CORNER_RADIUS = 20f;
    private static final  int STROKE_WIDTH_DP = 1;
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private ValueAnimator animator;
    private float sweepStart = 0f;
    private int[] gradientColors;
    private float[] gradientPositions;

    private float sweepEnd = 0.25f;

    public PolygonViewV2(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PolygonViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();

    }

    public PolygonViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {

        CornerPathEffect cornerPathEffect = new CornerPathEffect(CORNER_RADIUS);

        strokePaint.setColor(Color.parseColor("#FFFC883A"));
        strokePaint.setStrokeWidth(DisplayUtil.dp2px(context,STROKE_WIDTH_DP));
        strokePaint.setAntiAlias(false);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setPathEffect(new DashPathEffect(new float[]{DisplayUtil.dp2px(context,3),DisplayUtil.dp2px(context,3)},0f));

        sweepPaint.setStrokeWidth(DisplayUtil.dp2px(context,3));
        sweepPaint.setAntiAlias(true);
        sweepPaint.setStyle(Paint.Style.STROKE);
        // The corner effect rounds only the swept hexagon; the dashed outline keeps sharp corners.
        sweepPaint.setPathEffect(cornerPathEffect);

        // Each rect is a square taken from the screen width, inset 86dp per side for the inner
        // hexagon and 43dp for the outer one.
        addPolygonPath(new RectF(DisplayUtil.dp2px(context,86f), DisplayUtil.dp2px(context,86f)
                , DisplayUtil.getScreenWidth(context) - DisplayUtil.dp2px(context,86),
                DisplayUtil.getScreenWidth(context) - DisplayUtil.dp2px(context,86f)), polyPath,6);
        addPolygonPath(new RectF(DisplayUtil.dp2px(context,86f), DisplayUtil.dp2px(context,86f)
                , DisplayUtil.getScreenWidth(context) - DisplayUtil.dp2px(context,86f),
                DisplayUtil.getScreenWidth(context) - DisplayUtil.dp2px(context,86f))
                ,polyPath2,6);

        addPolygonPath(new RectF(DisplayUtil.dp2px(context,43f), DisplayUtil.dp2px(context,43f)
                , DisplayUtil.getScreenWidth(context) - DisplayUtil.dp2px(context,43f),
                DisplayUtil.getScreenWidth(context) - DisplayUtil.dp2px(context,43f))
                ,polyPath2,6);

        // Sized to the screen width on both sides to match onMeasure, so the sweep lines up with
        // the paths drawn directly on the view canvas.
        bitmap = Bitmap.createBitmap(DisplayUtil.getScreenWidth(context),DisplayUtil.getScreenWidth(context), Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs and always takes a square the width of the screen.
        setMeasuredDimension(DisplayUtil.getScreenWidth(context),DisplayUtil.getScreenWidth(context));
        }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        canvas.drawPath(polyPath2, strokePaint);
    }

    /**
     * Appends a closed regular polygon to the given path. r is half the rect width, so the rect is
     * expected to be square. Angles start at -π/2, putting the first vertex straight above the
     * centre; with 6 sides each step is π/3, so i = 1 lands at -π/6.
     */
    private void addPolygonPath(RectF rectF,Path polyPath,int sides) {
        float r = (rectF.right - rectF.left) / 2;
        float centreX = (rectF.right + rectF.left) / 2;
        float centreY = (rectF.top + rectF.bottom) / 2;

        for (int i = 0; i < sides; i++) {
            float angle = Double.valueOf((2f / sides * i - 0.5f) * Math.PI).floatValue();
            float x = Double.valueOf(r * Math.cos(angle)).floatValue();
            float y = Double.valueOf(r * Math.sin(angle)).floatValue();
            if (i == 0) {
                polyPath.moveTo(x + centreX, y + centreY);
            } else {
                polyPath.lineTo(x + centreX, y + centreY);
            }
        }
        polyPath.close();
    }

    /**
     * Cancels a running animator first so two never redraw the shared bitmap; each pass from 0 to
     * 360 takes 1800 ms and restarts forever.
     */
    public void startAnimation() {
        stopAnimation();
        animator = ValueAnimator.ofInt(0, 360);
        animator.setDuration(1800);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(PolygonViewV2::linear);
        animator.addUpdateListener(this::updateSweep);
        animator.start();
    }


    /**
     * Identity interpolator, which keeps the sweep speed constant instead of using ValueAnimator's
     * default accelerate-decelerate curve.
     */
    private static float linear(float t) {
        return t;
    }


    /**
     * Maps the animated value to progress in [0, 1] and builds six gradient stops; every stop
     * stays within [0, 1] because sweepEnd is used only while progress is at most 0.25.
     */
    private void updateSweep(ValueAnimator anim) {
        progress = ((int) anim.getAnimatedValue()) / 360.0f;
        sweepEnd = progress + 0.25f;

        // Past a quarter turn the trailing edge sits at progress - 0.25 and the end colour fades
        // in. Value 135 gives progress 0.375, sweepStart 0.125 and alpha (0.125 / 0.25) * 255 =
        // 127; from value 180 the alpha stays at 255.
        if (progress > 0.25) {
            sweepStart = progress - 0.25f;

            int alpha = Math.min(255, (int) ((sweepStart / 0.25f) * 255));
            int colorWithAlpha = Color.argb(alpha, 252, 136, 58);

            gradientColors = new int[]{
                    colorWithAlpha,
                    0xfc883a,
                    0xfc883a,
                    0xffffa629,
                    0xffffa629,
                    colorWithAlpha
            };

            gradientPositions = new float[]{0f, sweepStart, sweepStart, progress, progress, 1f};
        } else {

            gradientColors = new int[]{
                    0,
                    0xfc883a,
                    0xfc883a,
                    0xffffa629,
                    0xffffa629,
                    0
            };
            // For example, value 45 gives progress 0.125 and stops at 0, 0.125, 0.125, 0.375,
            // 0.375 and 1.
            gradientPositions = new float[]{0f, progress, progress, sweepEnd, sweepEnd, 1f};
        }

        // Centred at half the screen width on both axes, which is the centre of the square view.
        SweepGradient gradient = new SweepGradient(DisplayUtil.getScreenWidth(context) >> 1, DisplayUtil.getScreenWidth(context) >> 1, gradientColors, gradientPositions);
        sweepPaint.setShader(gradient);

        // CLEAR wipes the previous frame; without it each sweep would pile onto the last.
        bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        bitmapCanvas.drawPath(polyPath, sweepPaint);

        postInvalidate();
    }

    public void stopAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            animator = null;
        }
    }
}
