package com.eldatix.clean.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scanning arc on the home screen: turns while a scan runs (startPlay/stopPlay) and shows the junk size
 * found so far under it (setBottomText).
 */
public class ArcProgress extends View {
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private String bottomText = "";
    private boolean playing;
    private int angle;

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        arcPaint.setColor(0xFF2196F3);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().density);
    }

    public void startPlay() {
        playing = true;
        invalidate();
    }

    public void stopPlay() {
        playing = false;
        invalidate();
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = arcPaint.getStrokeWidth();
        float side = Math.min(getWidth(), getHeight()) - stroke - textPaint.getTextSize() * 2;
        oval.set((getWidth() - side) / 2, stroke, (getWidth() + side) / 2, stroke + side);
        canvas.drawArc(oval, 135 + angle, 270, false, arcPaint);
        canvas.drawText(bottomText, getWidth() / 2f, getHeight() - textPaint.getTextSize() / 2, textPaint);
        if (playing) {
            angle = (angle + 6) % 360;
            postInvalidateDelayed(16);
        }
    }
}
