package com.seldeno.next.common.commonutils;

import android.content.res.Configuration;
import android.content.res.Resources;

/** Keeps the app's layout at its own scale when the user changes the system display size or font. */
public class ToolBoxUtil {
    public static void disabledDisplayDpiChange(Resources res) {
        Configuration configuration = res.getConfiguration();
        if (configuration.fontScale != 1.0f || configuration.densityDpi != Configuration.DENSITY_DPI_UNDEFINED
                && configuration.densityDpi != res.getDisplayMetrics().densityDpi) {
            configuration.fontScale = 1.0f;
            configuration.densityDpi = res.getDisplayMetrics().densityDpi;
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
    }
}
