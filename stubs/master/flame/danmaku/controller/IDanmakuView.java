// Stand-in for DanmakuFlameMaster controller.IDanmakuView (master.flame.danmaku): the view's controls.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public interface IDanmakuView {
    void prepare(BaseDanmakuParser parser, DanmakuContext config);

    boolean isPrepared();

    void start();

    void pause();

    boolean isPaused();

    void resume();

    void release();

    long getCurrentTime();

    void addDanmaku(BaseDanmaku item);

    void enableDanmakuDrawingCache(boolean enable);

    void setCallback(DrawHandler.Callback callback);
}
