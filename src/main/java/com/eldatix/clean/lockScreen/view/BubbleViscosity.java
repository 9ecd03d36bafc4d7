package com.eldatix.clean.lockScreen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The charging bubble: a round bubble with the text given to setShowText (the battery percentage) in
 * its middle.
 */
public class BubbleViscosity extends View {
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String showText = "";

    public BubbleViscosity(Context context) {
        this(context, null);
    }

    public BubbleViscosity(Context context, AttributeSet attrs) {
        super(context, attrs);
        bubblePaint.setColor(0xFF2BC46E);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(48 * getResources().getDisplayMetrics().density);
    }

    public void setShowText(String text) {
        showText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, Math.min(cx, cy) * 0.8f, bubblePaint);
        canvas.drawText(showText, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
