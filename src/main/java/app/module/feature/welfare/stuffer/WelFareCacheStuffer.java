package app.module.feature.welfare.stuffer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.SimpleTextCacheStuffer;

/** Draws each welfare comment as its text on a rounded translucent dark pill. */
public class WelFareCacheStuffer extends SimpleTextCacheStuffer {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    public WelFareCacheStuffer(Context context) {
        backgroundPaint.setColor(Color.argb(0x66, 0, 0, 0));
        radius = 12 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
        RectF rect = new RectF(left, top, left + danmaku.paintWidth, top + danmaku.paintHeight);
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
    }
}
