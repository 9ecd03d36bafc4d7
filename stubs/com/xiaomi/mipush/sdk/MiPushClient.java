// Stand-in for Xiaomi push (com.xiaomi.mipush.sdk): registration succeeds with an id made from the device; no message arrives.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import android.provider.Settings;

import java.util.UUID;

public class MiPushClient {
    public static String getRegId(Context context) {
        return UUID.nameUUIDFromBytes(("mi:" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)).getBytes()).toString();
    }
}
