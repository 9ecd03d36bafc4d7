package com.eldatix.clean.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Water with two waves (a paler one behind) filling a circle or a square up to a level. WaveHelper moves the waves;
 * the older pages set a percent level with setProgress/startPlay and lower it with startPlayDown.
 */
public class WaveView extends View {
    public enum ShapeType {
        CIRCLE, SQUARE
    }

    private final Paint behindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private ShapeType shapeType = ShapeType.CIRCLE;
    private float waterLevelRatio = 0.5f;
    private float amplitudeRatio = 0.05f;
    private float waveShiftRatio;
    private boolean needToStop;
    private Runnable loop;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        behindPaint.setColor(0x2832BD7B);
        frontPaint.setColor(0x3C32BD7B);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(0);
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        behindPaint.setColor(behindWaveColor);
        frontPaint.setColor(frontWaveColor);
        invalidate();
    }

    public void setBorder(int width, int color) {
        borderPaint.setStrokeWidth(width);
        borderPaint.setColor(color);
        invalidate();
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public float getWaterLevelRatio() {
        return waterLevelRatio;
    }

    public void setWaterLevelRatio(float ratio) {
        waterLevelRatio = ratio;
        invalidate();
    }

    public void setAmplitudeRatio(float ratio) {
        amplitudeRatio = ratio;
        invalidate();
    }

    public void setWaveShiftRatio(float ratio) {
        waveShiftRatio = ratio;
        invalidate();
    }

    /** Sets the level in percent. */
    public void setProgress(int percent) {
        setWaterLevelRatio(Math.max(0, Math.min(100, percent)) / 100f);
    }

    /** Raises the water to the given percent, moving the waves until stopped. */
    public void startPlay(final int percent) {
        needToStop = false;
        setProgress(percent);
        removeCallbacks(loop);
        post(loop = new Runnable() {
            @Override
            public void run() {
                if (needToStop) {
                    return;
                }
                setWaveShiftRatio((waveShiftRatio + 0.02f) % 1f);
                postDelayed(this, 30);
            }
        });
    }

    /** Lowers the water by the given percent each step until it is empty or stopped. */
    public void startPlayDown(final int step) {
        needToStop = false;
        removeCallbacks(loop);
        post(loop = new Runnable() {
            @Override
            public void run() {
                if (needToStop || waterLevelRatio <= 0) {
                    return;
                }
                setWaterLevelRatio(Math.max(0, waterLevelRatio - step / 100f));
                setWaveShiftRatio((waveShiftRatio + 0.02f) % 1f);
                postDelayed(this, 30);
            }
        });
    }

    public void setNeedToStop(boolean needToStop) {
        this.needToStop = needToStop;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        int save = canvas.save();
        if (shapeType == ShapeType.CIRCLE) {
            Path clip = new Path();
            clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        drawWave(canvas, behindPaint, w, h, waveShiftRatio + 0.25f);
        drawWave(canvas, frontPaint, w, h, waveShiftRatio);
        canvas.restoreToCount(save);
        if (borderPaint.getStrokeWidth() > 0) {
            if (shapeType == ShapeType.CIRCLE) {
                canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f - borderPaint.getStrokeWidth() / 2, borderPaint);
            } else {
                canvas.drawRect(0, 0, w, h, borderPaint);
            }
        }
    }

    private void drawWave(Canvas canvas, Paint paint, int w, int h, float shift) {
        float level = h * (1 - waterLevelRatio);
        float amp = h * amplitudeRatio;
        path.reset();
        path.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            double a = 2 * Math.PI * ((double) x / w + shift);
            path.lineTo(x, (float) (level + amp * Math.sin(a)));
        }
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, paint);
    }
}
