// Stand-in for DanmakuFlameMaster danmaku.model.android.Danmakus (master.flame.danmaku): comments in a list.
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

public class Danmakus implements IDanmakus {
    private final List<BaseDanmaku> items = new ArrayList<>();

    @Override
    public boolean addItem(BaseDanmaku item) {
        return items.add(item);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public List<BaseDanmaku> items() {
        return items;
    }
}
