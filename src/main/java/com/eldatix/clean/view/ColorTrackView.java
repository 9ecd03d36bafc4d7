package com.eldatix.clean.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * A tab title drawn in two colours: the part covered by the progress (from the left with direction 0, from the
 * right with 1) takes the selected colour, so the colour follows the finger while the pager scrolls.
 */
public class ColorTrackView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private String text = "";
    private float progress;
    private int direction;
    private final int originColor = 0xFF333333;
    private final int changeColor = 0xFF32BD7B;

    public ColorTrackView(Context context) {
        this(context, null);
    }

    public ColorTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.getTextBounds(text, 0, text.length(), bounds);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(bounds.width() + pad * 2, widthMeasureSpec),
                resolveSize((int) (paint.getFontSpacing() + pad), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textWidth = paint.measureText(text);
        float x = (getWidth() - textWidth) / 2f;
        float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        float split = direction == 0 ? x + textWidth * progress : x + textWidth * (1 - progress);
        drawPart(canvas, x, y, direction == 0 ? changeColor : originColor, 0, split);
        drawPart(canvas, x, y, direction == 0 ? originColor : changeColor, split, getWidth());
    }

    private void drawPart(Canvas canvas, float x, float y, int color, float from, float to) {
        canvas.save();
        canvas.clipRect(from, 0, to, getHeight());
        paint.setColor(color);
        canvas.drawText(text, x, y, paint);
        canvas.restore();
    }
}
