// Stand-in for DanmakuFlameMaster danmaku.parser.BaseDanmakuParser (master.flame.danmaku): turns a source into
// the comments to show.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;

public abstract class BaseDanmakuParser {
    private IDanmakus danmakus;

    protected abstract IDanmakus parse();

    public IDanmakus getDanmakus() {
        if (danmakus == null) {
            danmakus = parse();
        }
        return danmakus;
    }

    public void release() {
        danmakus = null;
    }
}
