/*
 * Shared request codes and notification ids, with two small helpers. The layout and text request
 * codes keep each widget tile's PendingIntents apart, since their intents differ only in extras.
 */
package com.eldatix.clean.widget.style;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class WidgetUtils {
    public static final int PIC_LAYOUT_REQUEST_CODE = 4641;
    public static final int FAST_LAYOUT_REQUEST_CODE = 4640;
    public static final int GARBAGE_LAYOUT_REQUEST_CODE = 4644;
    public static final int PIC_TEXT_REQUEST_CODE = 74258;
    public static final int FAST_TEXT_REQUEST_CODE = 74242;
    public static final int GARBAGE_TEXT_REQUEST_CODE = 74306;
    public static final int NOTIFICATION_ID_J = 1191937;
    public static final int NOTIFICATION_ID_K = 2164228;
    public static final int NOTIFICATION_ID_L = 34627698;
    public static final int NOTIFICATION_ID_M = 1191938;
    public static final int REQUEST_CODE_RESERVE_C = 4642;
    public static final int REQUEST_CODE_RESERVE_D = 4643;
    public static final int REQUEST_CODE_RESERVE_G = 4645;

    /**
     * Returns an int from min to max inclusive. Math.random() is below 1, so with min 1 and max 3
     * the product lies in [0, 3), adding 1 gives [1, 4), and the cast truncates to 1, 2 or 3.
     */
    public static int getRandom(int min, int max) {
        return (int) (Math.random() * (max - min + 1) + min);
    }
    /**
     * Compares serviceName with the class name of each running service, so the caller must pass
     * the fully qualified class name; Integer.MAX_VALUE asks for the running-service list with no
     * size limit.
     */
    public static boolean isServiceAlice(Context mContext,String serviceName) {

        //创建一个对AcitivityManager对象的引用。
        ActivityManager myManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        //判断获取到的对象是否为空
        if (myManager == null) {

            return true;

        }
        boolean isRunning = false;
        //使用便利的方法获取正在运行的服务，，，最大的数量
        List<ActivityManager.RunningServiceInfo> runningService = myManager
                .getRunningServices(Integer.MAX_VALUE);

        for (int i = 0; i < runningService.size(); i++) {

            if (serviceName.equals(runningService.get(i).service.getClassName())) {
                isRunning = true;
            }
        }
        return isRunning;
    }
}
