// Stand-in for the tellatix video-ad SDK internals (obfuscated package "unnamed"), written from its callers.
package unnamed;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 请求广告的监测链接.
 */
public class TrackUtils {
    public static void report(final List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String url : urls) {
                    try {
                        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                        conn.setConnectTimeout(10000);
                        conn.getResponseCode();
                        conn.disconnect();
                    } catch (Exception e) {
                        // 监测失败不重试
                    }
                }
            }
        }).start();
    }
}
