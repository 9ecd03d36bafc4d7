// Stand-in for the tellatix video-ad SDK internals (obfuscated package "unnamed"), written from its callers.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * 设备 id, 屏幕尺寸和按设计稿缩放.
 */
public class AppUtils {
    /** 加载框在 1080x1920 设计稿上的边长. */
    static final int LOADING_BOX = 360;
    private static Context context;

    public static void init(Context appContext, Activity activity) {
        context = appContext;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        SdkConfig.screenWidth = dm.widthPixels;
        SdkConfig.screenHeight = dm.heightPixels;
        File dir = appContext.getExternalFilesDir("download");
        SdkConfig.downloadDir = (dir != null ? dir : new File(appContext.getFilesDir(), "download")).getAbsolutePath();
    }

    public static String getDeviceId() {
        return context == null ? "" : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 设计稿上的加载框按屏幕 (screenPx) 与设计稿 (designPx) 之比缩放.
     */
    public static int scaleSize(int screenPx, int designPx) {
        return LOADING_BOX * screenPx / designPx;
    }
}
