/*
 * Places and draws one dot made of two circles on a path around the origin. setDegree works out
 * the centre for an angle within a 60° sector. draw rotates the canvas in whole 60° steps, so the
 * same sector math covers the full circle.
 */
package com.eldatix.clean.fragment.home.hexagon;

import android.graphics.Canvas;
import android.graphics.Paint;

public class CircleOuter {
    private int degree;
    public int centerX, centerY;
    public int innerRadius;
    public  int outerRadius;
    public CircleOuter(int distance){
        maxCenterDistance = distance;
        // This is distance × cos 30°, so a distance of 100 gives 86.
        minCenterDistance = (int) (maxCenterDistance*(Math.cos(Math.toRadians(30))));
    }

    int maxCenterDistance, minCenterDistance;

    public void draw(Canvas canvas, int  degree, Paint fadePaint, Paint fadeRingPaint) {
        canvas.save();
        // Integer division rounds down to a multiple of 60, so 190 rotates by 180. The degree
        // field is not used here.
        canvas.rotate(degree / 60 * 60);
        canvas.drawCircle(centerX, centerY, outerRadius, fadePaint);
        canvas.drawCircle(centerX, centerY, innerRadius, fadeRingPaint);
        canvas.restore();
    }

    public void setDegree(int degree) {
        // Keeps only the remainder within the 60° step: 190 becomes 10 and 45 stays 45. A negative
        // degree gives a negative remainder that matches neither branch, so the centre stays
        // unchanged.
        this.degree = degree - degree / 60 * 60;
        if (this.degree >= 0 && this.degree <= 30) {
            centerX = minCenterDistance;
            int radians = this.degree;
            double radians2 = Math.toRadians(radians);
            centerY = (int) (maxCenterDistance * Math.sin(radians2));
        } else if (this.degree <= 60 && this.degree > 30) {
            int i = this.degree - 30;
            updateCenterForAngle(i);
        }

    }

    private void updateCenterForAngle(int i) {
        int dis = maxCenterDistance;
        float currentDis = i / 60f * dis;
        //0到30° 距离线性随角度变化
        float xTemp = (float) (maxCenterDistance * Math.cos(Math.toRadians(30)));
        float yTemp = (float) (maxCenterDistance * Math.sin(Math.toRadians(30)));

        centerX = (int) (xTemp - xTemp/dis*currentDis);
        // Example with a distance of 100 and a degree of 45: i is 15 and currentDis is 25, so
        // centerX is (int)(86.6 − 21.65) = 64 and centerY is 12 + 50 = 62.
        centerY = (int) (yTemp/dis*currentDis) + maxCenterDistance / 2;
    }

    @Override
    public String toString() {
        return "CircleOuter{" +
                "degree=" + degree +
                ", maxCenterDistance=" + maxCenterDistance +
                ", minCenterDistance=" + minCenterDistance +
                ", centerX=" + centerX +
                ", centerY=" + centerY +
                ", raduis=" + innerRadius +
                ", outerRaduis=" + outerRadius +
                '}';
    }
}
