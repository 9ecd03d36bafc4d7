// Stand-in for DanmakuFlameMaster danmaku.model.android.SimpleTextCacheStuffer (master.flame.danmaku): one line of
// text, with an optional border.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SimpleTextCacheStuffer extends BaseCacheStuffer {
    protected final TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        apply(danmaku, paint);
        String text = danmaku.text == null ? "" : danmaku.text.toString();
        Paint.FontMetrics fm = paint.getFontMetrics();
        danmaku.paintWidth = paint.measureText(text);
        danmaku.paintHeight = fm.descent - fm.ascent;
    }

    private static void apply(BaseDanmaku danmaku, TextPaint paint) {
        if (danmaku.textSize > 0) {
            paint.setTextSize(danmaku.textSize);
        }
        paint.setColor(danmaku.textColor);
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, boolean fromWorkerThread) {
        apply(danmaku, mPaint);
        drawBackground(danmaku, canvas, left, top);
        String text = danmaku.text == null ? "" : danmaku.text.toString();
        drawText(danmaku, text, canvas, left, top - mPaint.ascent(), mPaint, fromWorkerThread);
        if (danmaku.borderColor != 0) {
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(danmaku.borderColor);
            canvas.drawRect(left, top, left + danmaku.paintWidth, top + danmaku.paintHeight, borderPaint);
        }
    }

    protected void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
    }

    protected void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, TextPaint paint,
                            boolean fromWorkerThread) {
        canvas.drawText(lineText, left, top, paint);
    }
}
