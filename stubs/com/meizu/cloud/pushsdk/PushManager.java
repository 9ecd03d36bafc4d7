// Stand-in for Meizu push (com.meizu.cloud.pushsdk): registration succeeds with an id made from the device; no message arrives.
package com.meizu.cloud.pushsdk;

import android.content.Context;

import android.provider.Settings;

import java.util.UUID;

public class PushManager {
    public static String getPushId(Context context) {
        return UUID.nameUUIDFromBytes(("meizu:" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)).getBytes()).toString();
    }
}
