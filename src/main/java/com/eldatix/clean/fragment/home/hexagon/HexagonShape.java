package com.eldatix.clean.fragment.home.hexagon;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * A hexagon around the canvas origin with its corners at 30, 90, ... 330 degrees, so a side stands
 * upright at x = apothem (as CircleOuter walks it). A pulse ring grows by up to growth pixels as its
 * alpha falls (alphaToRaduis).
 */
public class HexagonShape {
    private final int radius;
    private final int growth;
    private int currentRadius;
    private final Path path = new Path();

    public HexagonShape(int radius, int growth) {
        this.radius = radius;
        this.growth = growth;
        setRadius(radius);
    }

    private void setRadius(int r) {
        currentRadius = r;
        path.reset();
        for (int i = 0; i < 6; i++) {
            double angle = Math.toRadians(30 + 60 * i);
            float x = (float) (Math.cos(angle) * r);
            float y = (float) (Math.sin(angle) * r);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
    }

    /** alpha runs from maxAlpha (at the radius) down to 0 (radius plus the whole growth). */
    public void alphaToRaduis(float maxAlpha, float alpha) {
        int r = radius + (int) ((1f - alpha / maxAlpha) * growth);
        if (r != currentRadius) {
            setRadius(r);
        }
    }

    public void draw(Canvas canvas, Paint paint) {
        canvas.drawPath(path, paint);
    }
}
