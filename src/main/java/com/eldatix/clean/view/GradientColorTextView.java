/*
 * Draws its text itself with a two-color linear gradient. The gradient runs across the view width
 * or down its height, as chosen by setGradientColor, and the text is centered using its measured
 * bounds. The colors are 0 until setGradientColor is called.
 */
package com.eldatix.clean.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class GradientColorTextView extends TextView {

    private Rect mTextBound = new Rect();
    private int startColor;
    private int endColor;
    //是否从左到右渲染
    private boolean isStartToEnd;

    public GradientColorTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        String text = getText().toString();
        // The text's pixel bounds, measured with the current paint, are used below to center the
        // text.
        paint.getTextBounds(text, 0, text.length(), mTextBound);

        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();

        Shader shader = null;
        if (isStartToEnd){
            // The gradient spans the whole view instead of just the text, so text that is narrower
            // than the view shows only the middle part of the gradient.
            shader = new LinearGradient(0,0,viewWidth, 0, new int[]{startColor,endColor},null, Shader.TileMode.REPEAT);
        }else{
            shader = new LinearGradient(0,0,0, viewHeight, new int[]{startColor,endColor},null, Shader.TileMode.REPEAT);
        }

        paint.setShader(shader);
        // super.onDraw is not called, so this is the only text drawn. For example, a view 200 px
        // wide with text 80 px wide puts the text at x = 60.
        canvas.drawText(text, viewWidth/2 - mTextBound.width()/2, viewHeight/2 + mTextBound.height()/2, paint);
    }

    /**
     * No invalidate is called here, so the new colors appear on the next redraw.
     */
    public void setGradientColor(int startColor, int endColor, boolean isStartToEnd){
        this.startColor = startColor;
        this.endColor = endColor;
        this.isStartToEnd = isStartToEnd;
    }
}
