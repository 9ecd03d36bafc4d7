// Stand-in for the mobad SDK module behind MobAdGlobalProvider (obfuscated name); the app has no such ad service, so it stores and returns nothing.
package com.ixtavio.mobad.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

/**
 * 统计上报 (statistic).
 */
public class f {
    private static final f INSTANCE = new f();

    public static f a() {
        return INSTANCE;
    }

    public void a(Context context, com.ixtavio.cmn.a.a config) {
    }

    public Uri a(ContentValues values) {
        return null;
    }
}
