// Stand-in for DanmakuFlameMaster danmaku.model.DanmakuTimer (master.flame.danmaku): the play clock.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;

    public long update(long curr) {
        long delta = curr - currMillisecond;
        currMillisecond = curr;
        return delta;
    }
}
