// Stand-in for the tellatix video-ad SDK internals (obfuscated package "unnamed"), written from its callers.
package unnamed;

import android.util.Log;

public class LogUtils {
    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
