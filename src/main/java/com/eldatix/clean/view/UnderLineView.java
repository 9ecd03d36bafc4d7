/*
 * Draws a scroll indicator: a line about as wide as one of counts equal cells, starting at posX
 * and drawn through the vertical middle with a stroke as thick as the view.
 */
package com.eldatix.clean.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.eldatix.toutiao.R;

/**
 * 下划线滚动指示器
 */
public class UnderLineView extends View {
    private Paint paint;
    private int cursorColor = 0xff5fd57b;

    public UnderLineView(Context context) {
        super(context);
        init();
    }

    public UnderLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UnderLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private int counts = 3;//指示器默认3个
    private float posX = 0;//X轴坐标

    private void init() {
        cursorColor = getContext().getResources().getColor(R.color.clean_theme_color);
        paint = new Paint();
        paint.setColor(cursorColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With the stroke as thick as the view, the line drawn at half height fills it from top to
        // bottom.
        paint.setStrokeWidth(getMeasuredHeight());
    }

    /**
     * 设置指示器数量
     */
    public void setCounts(int counts) {
        // No redraw here; the new count applies on the next setXY or draw. It must not be zero,
        // since setXY and onDraw divide by it.
        this.counts = counts;
    }


    /**
     * @param index  当前位置
     * @param offset 偏移百分比
     */
    public void setXY(int index, float offset) {
        // Cell width uses integer division and offset is the fraction scrolled toward the next
        // cell: a 300 px view with 3 cells gives 100, and index 1 with offset 0.5 puts posX at
        // 150.
        int cell = getMeasuredWidth() / counts;
        this.posX = cell * index + cell * offset;//数量索引*每份宽度+偏移量 可以实现滚动效果
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Two pixels narrower than a cell; with a 100 px cell and posX 150 the line spans 150 to
        // 248.
        int w = getMeasuredWidth() / counts - 2;
        int h = getMeasuredHeight() / 2;
        canvas.drawLine(posX, h, posX + w, h, paint);
    }
}
