// Stand-in for the mobad SDK module behind MobAdGlobalProvider (obfuscated name); the app has no such ad service, so it stores and returns nothing.
package com.ixtavio.mobad.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * 应用数据与下发策略 (app/*, strategy/*).
 */
public class b {
    private static final b INSTANCE = new b();

    public static b a() {
        return INSTANCE;
    }

    public void a(Context context) {
    }

    public Uri a(Uri uri, ContentValues values) {
        return null;
    }

    public Cursor a(Uri uri, String[] selectionArgs) {
        return null;
    }

    public Uri b(Uri uri, ContentValues values) {
        return null;
    }

    public Cursor b(Uri uri, String[] selectionArgs) {
        return null;
    }

    public int c(Uri uri, String[] selectionArgs) {
        return 0;
    }

    public int c(Uri uri, ContentValues values) {
        return 0;
    }

    public int d(Uri uri, ContentValues values) {
        return 0;
    }
}
