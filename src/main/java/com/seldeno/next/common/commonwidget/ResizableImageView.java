/*
 * An ImageView whose height scales to keep the drawable's aspect ratio at the width its parent
 * allows.
 */
package com.seldeno.next.common.commonwidget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ResizableImageView extends ImageView {

    public ResizableImageView(Context context, AttributeSet attrs) {

        super(context, attrs);

    }

    public ResizableImageView(Context context) {

        super(context);

    }

    @Override

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        Drawable d = getDrawable();

        if (d != null) {

            // height follows the drawable's aspect ratio at the measured width

            int width = MeasureSpec.getSize(widthMeasureSpec);

            // For example, width 100 with a 30x10 drawable gives 33.33, which ceil rounds up to
            // 34.
            int height = (int) Math.ceil((float) width * (float) d.getIntrinsicHeight() / (float) d.getIntrinsicWidth());

            setMeasuredDimension(width, height);

        } else {

            // Without a drawable, the default ImageView measurement is used.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        }

    }

}
