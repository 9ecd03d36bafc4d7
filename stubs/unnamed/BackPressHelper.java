// Stand-in for the tellatix video-ad SDK internals (obfuscated package "unnamed"), written from its callers.
package unnamed;

import android.app.Instrumentation;
import android.view.KeyEvent;

/**
 * 网页处理完返回后, 把返回键交还给系统.
 */
public class BackPressHelper {
    public static void notifyBack() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                new Instrumentation().sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
            }
        }).start();
    }
}
