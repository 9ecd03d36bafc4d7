/*
 * Centres its drawable vertically on the text line instead of sitting it on the baseline. getSize
 * reshapes the line's font metrics around the drawable, and draw translates the canvas so the
 * drawable sits midway between top and bottom.
 */
package com.eldatix.clean.fragment.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    public VerticalImageSpan(Context context, Bitmap bitmap, int verticalAlignment) {
        super(context, bitmap, verticalAlignment);
    }

    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        try {
            Drawable d = getDrawable();
            Rect rect = d.getBounds();

            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = rect.bottom - rect.top;

                // For example, a drawable 40 high with a font 24 high gives ascent -26, descent
                // 14, top -26 and bottom 14.
                int centerY = drHeight / 2 - fontHeight / 4;

                fm.ascent = -drHeight / 2 - fontHeight / 4;
                fm.descent = drHeight / 2 - fontHeight / 4;

                fm.top = fm.ascent;
                fm.bottom = centerY;
            }
            // The width is bounds.right, which equals the drawable width only when the bounds
            // start at 0; any exception yields a fixed width of 20.
            return rect.right;
        } catch (Exception e) {
            return 20;
        }
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        try {
            Drawable b = getDrawable();
            canvas.save();

            // Centres the drawable in the line box; for example, top 0, bottom 60 and a drawable
            // bottom of 40 give transY 10.
            int transY = ((bottom - top) - b.getBounds().bottom) / 2 + top;

            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        } catch (Exception e) {

        }
    }
}
