package com.seldeno.next.common.commonwidget.cornerview;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/** The rounded-corner clip shared by the RC views: a round rect of the view's size. */
class RoundCornerClip {
    private final Path path = new Path();
    private final float radius;

    RoundCornerClip(View view, float radiusDp) {
        radius = radiusDp * view.getResources().getDisplayMetrics().density;
    }

    void clip(Canvas canvas, int width, int height) {
        path.reset();
        path.addRoundRect(new RectF(0, 0, width, height), radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
    }
}
