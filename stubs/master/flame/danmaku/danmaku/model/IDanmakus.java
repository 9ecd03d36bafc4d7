// Stand-in for DanmakuFlameMaster danmaku.model.IDanmakus (master.flame.danmaku): a set of comments.
package master.flame.danmaku.danmaku.model;

import java.util.List;

public interface IDanmakus {
    boolean addItem(BaseDanmaku item);

    int size();

    List<BaseDanmaku> items();
}
