// Stand-in for DanmakuFlameMaster ui.widget.DanmakuView (master.flame.danmaku): a view that runs a clock and draws
// comments scrolling right to left (or fixed at top/bottom) in rows, through the context's cache stuffer.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {
    private static final long SCROLL_DURATION = 3800;
    private static final long FIXED_DURATION = 3800;
    private static final long FRAME = 16;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final DanmakuTimer timer = new DanmakuTimer();
    private final List<Shown> pending = new ArrayList<>();
    private final List<Shown> shown = new ArrayList<>();
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private DanmakuContext config;
    private DrawHandler.Callback callback;
    private volatile boolean prepared;
    private boolean paused = true;
    private long clockBase;
    private volatile long currentTime;
    private boolean finished = true;

    private static final class Shown {
        final BaseDanmaku item;
        int row = -1;
        boolean announced;

        Shown(BaseDanmaku item) {
            this.item = item;
        }
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (paused || !prepared) {
                return;
            }
            currentTime = SystemClock.uptimeMillis() - clockBase;
            timer.update(currentTime);
            if (callback != null) {
                callback.updateTimer(timer);
            }
            invalidate();
            handler.postDelayed(this, FRAME);
        }
    };

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.config = config;
        IDanmakus items = parser == null ? null : parser.getDanmakus();
        synchronized (pending) {
            if (items != null) {
                for (BaseDanmaku item : items.items()) {
                    pending.add(new Shown(item));
                }
            }
        }
        prepared = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (prepared && callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void start() {
        clockBase = SystemClock.uptimeMillis();
        currentTime = 0;
        paused = false;
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    @Override
    public void pause() {
        paused = true;
        handler.removeCallbacks(tick);
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void resume() {
        if (prepared && paused) {
            clockBase = SystemClock.uptimeMillis() - currentTime;
            paused = false;
            handler.post(tick);
        }
    }

    @Override
    public void release() {
        prepared = false;
        paused = true;
        handler.removeCallbacksAndMessages(null);
        synchronized (pending) {
            for (Shown s : shown) {
                release(s.item);
            }
            for (Shown s : pending) {
                release(s.item);
            }
            shown.clear();
            pending.clear();
        }
    }

    private void release(BaseDanmaku item) {
        if (config != null) {
            config.cacheStuffer.releaseResource(item);
        }
    }

    @Override
    public long getCurrentTime() {
        return currentTime;
    }

    /** May be called from any thread. */
    @Override
    public void addDanmaku(BaseDanmaku item) {
        if (item == null) {
            return;
        }
        synchronized (pending) {
            pending.add(new Shown(item));
        }
    }

    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
        setLayerType(enable ? LAYER_TYPE_HARDWARE : LAYER_TYPE_NONE, null);
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    private long duration(BaseDanmaku item) {
        int type = item.getType();
        return type == BaseDanmaku.TYPE_SCROLL_RL || type == BaseDanmaku.TYPE_SCROLL_LR ? SCROLL_DURATION : FIXED_DURATION;
    }

    /** Left edge of a comment at this time. */
    private float left(BaseDanmaku item, long now) {
        float progress = (now - item.getTime()) / (float) duration(item);
        int width = getWidth();
        switch (item.getType()) {
            case BaseDanmaku.TYPE_SCROLL_RL:
                return width - progress * (width + item.paintWidth);
            case BaseDanmaku.TYPE_SCROLL_LR:
                return progress * (width + item.paintWidth) - item.paintWidth;
            default:
                return (width - item.paintWidth) / 2f;
        }
    }

    /** The first row free for this comment, or -1 when its type's rows are all taken. */
    private int findRow(Shown s, long now) {
        int type = s.item.getType();
        float rowHeight = s.item.paintHeight + config.margin;
        int rows = rowHeight <= 0 ? 1 : Math.max(1, (int) (getHeight() / rowHeight));
        Integer max = config.maximumLines.get(type);
        if (max != null && max > 0) {
            rows = Math.min(rows, max);
        }
        boolean noOverlap = Boolean.TRUE.equals(config.overlappingEnabled.get(type));
        for (int row = 0; row < rows; row++) {
            boolean free = true;
            for (Shown other : shown) {
                if (other.row != row || other.item.getType() != type) {
                    continue;
                }
                if (type == BaseDanmaku.TYPE_SCROLL_RL) {
                    free = left(other.item, now) + other.item.paintWidth + config.margin < getWidth();
                } else if (type == BaseDanmaku.TYPE_SCROLL_LR) {
                    free = left(other.item, now) > config.margin;
                } else {
                    free = false;
                }
                if (!free) {
                    break;
                }
            }
            if (free) {
                return row;
            }
        }
        return noOverlap ? -1 : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!prepared || config == null) {
            return;
        }
        long now = currentTime;
        synchronized (pending) {
            Iterator<Shown> it = pending.iterator();
            while (it.hasNext()) {
                Shown s = it.next();
                if (s.item.getTime() > now) {
                    continue;
                }
                if (s.item.paintWidth < 0) {
                    config.cacheStuffer.measure(s.item, paint, false);
                }
                int row = findRow(s, now);
                if (row >= 0) {
                    s.row = row;
                    shown.add(s);
                    it.remove();
                    config.cacheStuffer.prepare(s.item, false);
                }
            }
            Iterator<Shown> drawn = shown.iterator();
            while (drawn.hasNext()) {
                Shown s = drawn.next();
                if (now - s.item.getTime() > duration(s.item)) {
                    drawn.remove();
                    release(s.item);
                    continue;
                }
                float rowHeight = s.item.paintHeight + config.margin;
                float top = s.item.getType() == BaseDanmaku.TYPE_FIX_BOTTOM
                        ? getHeight() - (s.row + 1) * rowHeight : s.row * rowHeight;
                config.cacheStuffer.drawDanmaku(s.item, canvas, left(s.item, now), top, false);
                if (!s.announced) {
                    s.announced = true;
                    if (callback != null) {
                        callback.danmakuShown(s.item);
                    }
                }
            }
            boolean empty = shown.isEmpty() && pending.isEmpty();
            if (empty && !finished && callback != null) {
                callback.drawingFinished();
            }
            finished = empty;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(tick);
    }
}
