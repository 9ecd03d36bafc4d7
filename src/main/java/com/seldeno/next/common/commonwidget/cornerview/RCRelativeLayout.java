package com.seldeno.next.common.commonwidget.cornerview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** A RelativeLayout whose children are drawn inside rounded corners. */
public class RCRelativeLayout extends RelativeLayout {
    private final RoundCornerClip clip = new RoundCornerClip(this, 6);

    public RCRelativeLayout(Context context) {
        super(context);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        clip.clip(canvas, getWidth(), getHeight());
        super.dispatchDraw(canvas);
    }
}
