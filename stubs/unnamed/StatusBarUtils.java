// Stand-in for the tellatix video-ad SDK internals (obfuscated package "unnamed"), written from its callers.
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏浅色模式; 各家系统都走标准接口.
 */
public class StatusBarUtils {
    /**
     * 3: Android 6.0 以上的标准接口; 0: 不支持.
     */
    public static int getRomType() {
        return Build.VERSION.SDK_INT >= 23 ? 3 : 0;
    }

    public static void setMiuiLightMode(Activity activity, boolean light) {
        setDefaultLightMode(activity, light);
    }

    public static void setFlymeLightMode(Activity activity, boolean light) {
        setDefaultLightMode(activity, light);
    }

    public static void setDefaultLightMode(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
