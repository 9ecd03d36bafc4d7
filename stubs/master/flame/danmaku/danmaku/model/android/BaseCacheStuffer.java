// Stand-in for DanmakuFlameMaster danmaku.model.android.BaseCacheStuffer (master.flame.danmaku): measures and draws
// one comment.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class BaseCacheStuffer {
    public static abstract class Proxy {
        public abstract void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

        public abstract void releaseResource(BaseDanmaku danmaku);
    }

    protected Proxy mProxy;

    public void setProxy(Proxy proxy) {
        mProxy = proxy;
    }

    /** Sets danmaku.paintWidth and paintHeight. */
    public abstract void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread);

    public abstract void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, boolean fromWorkerThread);

    public void prepare(BaseDanmaku danmaku, boolean fromWorkerThread) {
        if (mProxy != null) {
            mProxy.prepareDrawing(danmaku, fromWorkerThread);
        }
    }

    public void releaseResource(BaseDanmaku danmaku) {
        if (mProxy != null) {
            mProxy.releaseResource(danmaku);
        }
    }
}
