// Stand-in for the tellatix video-ad SDK internals (obfuscated package "unnamed"), written from its callers.
package unnamed;

import com.google.gson.Gson;
import com.tellatix.videoad.Entitys.AdConfig;

/**
 * 解析广告位配置.
 */
public class ConfigParser {
    public static AdConfig parse(String json) {
        return new Gson().fromJson(json, AdConfig.class);
    }
}
