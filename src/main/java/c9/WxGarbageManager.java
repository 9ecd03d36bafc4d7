package c9;

import com.eldatix.clean.entity.WxAndQqScanPathInfo;

import java.util.ArrayList;
import java.util.List;

/** The chat apps' garbage folders that a scan walks. */
public class WxGarbageManager {

    /**
     * The QQ folders to size, each with its type code, relative to external storage. "ssssss"
     * marks the per-account folder; the list is a fresh one that the caller may change.
     */
    public static List<WxAndQqScanPathInfo> scanFilePathDb() {
        List<WxAndQqScanPathInfo> paths = new ArrayList<>();
        paths.add(new WxAndQqScanPathInfo(106, "/Android/data/com.tencent.mobileqq/Tencent/MobileQQ/chatpic"));
        paths.add(new WxAndQqScanPathInfo(106, "/Android/data/com.tencent.mobileqq/tencent/MobileQQ/shortvideo/thumbs"));
        paths.add(new WxAndQqScanPathInfo(107, "/Android/data/com.tencent.mobileqq/tencent/MobileQQ/shortvideo"));
        paths.add(new WxAndQqScanPathInfo(107, "/Android/data/com.tencent.mobileqq/cache/superplayer"));
        paths.add(new WxAndQqScanPathInfo(108, "/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv"));
        paths.add(new WxAndQqScanPathInfo(111, "/Android/data/com.tencent.mobileqq/tencent/MobileQQ/ssssss/ptt"));
        return paths;
    }
}
