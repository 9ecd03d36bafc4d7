package com.eldatix.clean.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of tab titles with a line under the current one that follows the pager as it scrolls.
 */
public class SimpleViewPagerIndicator extends LinearLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private float translationX;

    public SimpleViewPagerIndicator(Context context) {
        this(context, null);
    }

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        paint.setColor(0xFF32BD7B);
    }

    public void setTitles(List<String> titles) {
        removeAllViews();
        count = titles.size();
        for (String title : titles) {
            TextView tv = new TextView(getContext());
            tv.setText(title);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(0xFF333333);
            addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void scroll(int position, float offset) {
        if (count == 0) {
            return;
        }
        translationX = getWidth() / (float) count * (position + offset);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (count == 0) {
            return;
        }
        float lineHeight = 2 * getResources().getDisplayMetrics().density;
        canvas.drawRect(translationX, getHeight() - lineHeight, translationX + getWidth() / (float) count, getHeight(), paint);
    }
}
