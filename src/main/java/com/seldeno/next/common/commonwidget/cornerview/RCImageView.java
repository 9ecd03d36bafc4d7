package com.seldeno.next.common.commonwidget.cornerview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView drawn with rounded corners (album covers). */
public class RCImageView extends ImageView {
    private final RoundCornerClip clip = new RoundCornerClip(this, 6);

    public RCImageView(Context context) {
        super(context);
    }

    public RCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.clip(canvas, getWidth(), getHeight());
        super.onDraw(canvas);
    }
}
