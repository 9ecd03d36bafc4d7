// Stand-in for the tellatix video-ad SDK internals (obfuscated package "unnamed"), written from its callers.
package unnamed;

import com.google.gson.Gson;
import com.tellatix.videoad.Entitys.AdInfo;
import com.tellatix.videoad.Entitys.UrlInfo;

/**
 * 解析 H5 小游戏传来的 JSON.
 */
public class JsonParser {
    public static AdInfo parseAdInfo(String json) {
        return new Gson().fromJson(json, AdInfo.class);
    }

    public static UrlInfo parseUrlInfo(String json) {
        return new Gson().fromJson(json, UrlInfo.class);
    }
}
