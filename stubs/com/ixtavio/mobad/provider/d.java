// Stand-in for the mobad SDK module behind MobAdGlobalProvider (obfuscated name); the app has no such ad service, so it stores and returns nothing.
package com.ixtavio.mobad.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

/**
 * 监测 (monitor).
 */
public class d {
    private static final d INSTANCE = new d();

    public static d a() {
        return INSTANCE;
    }

    public void a(Context context) {
    }

    public Uri a(ContentValues values) {
        return null;
    }
}
