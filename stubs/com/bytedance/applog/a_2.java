// Stand-in for the ByteDance applog SDK (com.bytedance.applog, obfuscated name a_2): the device id comes from the device.
package com.bytedance.applog;

import android.content.Context;
import android.provider.Settings;

public class a_2 {
    private static volatile String did = "";

    public static void init(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        did = androidId == null ? "" : androidId;
    }

    public static String getDid() {
        return did;
    }
}
