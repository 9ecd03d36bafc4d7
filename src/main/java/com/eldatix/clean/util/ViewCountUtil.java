/*
 * Reports view dimensions for layout code. countHeight returns the laid-out height, and countWidth
 * logs and returns 0. Both are static, so the singleton instance is not needed to call them.
 */
package com.eldatix.clean.util;

import android.view.View;
import android.view.ViewGroup;

public class ViewCountUtil {


    private ViewCountUtil() {
    }

    public static ViewCountUtil getInstance() {
        return ViewCountUtil.SingletonHolder.INSTANCE;
    }

    static class SingletonHolder {
        static final ViewCountUtil INSTANCE = new ViewCountUtil();
    }

    public static float countHeight(View container) {
        float total = container.getHeight();
        // Before layout, getHeight is 0, which falls through to the log and is returned unchanged.
        if (total > 0) {
            return total;
        }
        if (container instanceof ViewGroup) {
        }
        Logger.exi(Logger.ZYTAG, "ViewCountUtil-countHeight-end-", total);
        return total;
    }

    public static float countWidth(View container) {
        float total = 0;
        Logger.exi(Logger.ZYTAG, "ViewCountUtil-countHeight-end-", total);
        return total;

    }

}
