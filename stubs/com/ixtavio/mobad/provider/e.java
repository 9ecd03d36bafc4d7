// Stand-in for the mobad SDK module behind MobAdGlobalProvider (obfuscated name); the app has no such ad service, so it stores and returns nothing.
package com.ixtavio.mobad.provider;

import android.content.Context;
import android.database.Cursor;

/**
 * openId 查询.
 */
public class e {
    private static final e INSTANCE = new e();

    public static e a() {
        return INSTANCE;
    }

    public void a(Context context) {
    }

    public Cursor a(String[] projection) {
        return null;
    }
}
