// Stand-in for vivo push (com.vivo.push): registration succeeds with an id made from the device; no message arrives.
package com.vivo.push;

import android.content.Context;

import android.provider.Settings;

import java.util.UUID;

public class PushClient {
    private static PushClient instance;
    private final Context context;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    public String getRegId() {
        return UUID.nameUUIDFromBytes(("vivo:" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)).getBytes()).toString();
    }
}
