/*
 * Routes ContentProvider calls to internal module singletons, keyed by URI path under an authority
 * built from the app's package name. onCreate registers five path patterns. Each CRUD method first
 * runs a one-time module setup, then dispatches on the matched code. getType always returns null,
 * and a path with no handler for an operation yields 0 or null.
 */
package com.ixtavio.mobad.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import java.util.concurrent.atomic.AtomicBoolean;

public class MobAdGlobalProvider extends ContentProvider {
    /**
     * Constructed with NO_MATCH, so an unmatched URI yields NO_MATCH and falls through every switch: delete
     * and update return 0, insert and query return null.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Static, so the setup state is shared by every instance in the process.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);

    public static final String getAuthority(Context context) {
        // For example, package com.example.app gives the authority
        // com.example.app.MobAdGlobalProvider.
        return context.getPackageName() + ".MobAdGlobalProvider";
    }

    private void initModules() {
        // Cheap read that skips the lock on every call after the first.
        if (initialized.get()) {
            return;
        }
        // One thread runs the module setup below while others wait; the flag is set only once setup is done.
        synchronized (MobAdGlobalProvider.class) {
            if (initialized.get()) {
                return;
            }
            // These calls run in order under the lock. If one throws, the flag stays false and the
            // next provider call retries the whole setup.
            b.a().a(getContext());
            f.a().a(getContext(), com.ixtavio.cmn.a.a.a());
            e.a().a(getContext());
            d.a().a(getContext());
            initialized.set(true);
        }
    }

    @Override // android.content.ContentProvider
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int num = 0;
        initModules();
        switch (uriMatcher.match(uri)) {
            case 1:

                num = b.a().c(uri, selectionArgs);
                break;
        }
        return num;
    }

    @Override // android.content.ContentProvider
    public String getType(Uri uri) {
        return null;
    }

    @Override // android.content.ContentProvider
    public Uri insert(Uri uri, ContentValues values) {
        Uri newUri = null;
        initModules();

        // Insert handles codes 1, 2, 4 and 5, so openId (code 3) returns null.
        switch (uriMatcher.match(uri)) {
            case 1:
                newUri = b.a().a(uri, values);
                break;
            case 2:
                newUri =  f.a().a(values);
                break;
            case 4:
                newUri =  d.a().a(values);
                break;
            case 5:
                newUri =  b.a().b(uri, values);
                break;
        }
        return newUri;
    }

    @Override // android.content.ContentProvider
    public boolean onCreate() {

        // The asterisk matches a single path segment: app/x matches, but app/x/y does not.
        uriMatcher.addURI(getAuthority(getContext()), "app/*", 1);
        uriMatcher.addURI(getAuthority(getContext()), "strategy/*", 5);
        uriMatcher.addURI(getAuthority(getContext()), "statistic", 2);
        uriMatcher.addURI(getAuthority(getContext()), "openId", 3);
        uriMatcher.addURI(getAuthority(getContext()), "monitor", 4);


        return true;
    }

    @Override // android.content.ContentProvider
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        initModules();

        switch (uriMatcher.match(uri)) {
            case 1:
                cursor = b.a().a(uri, selectionArgs);
                break;
            case 3:
                cursor = e.a().a(projection);
                break;
            case 5:
                cursor = b.a().b(uri,selectionArgs);
                break;
        }
        return cursor;
    }

    @Override // android.content.ContentProvider
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int num = 0;

        initModules();

        switch (uriMatcher.match(uri)) {
            case 1:
                num = b.a().c(uri, values);
                break;
            case 5:
                num = b.a().d(uri, values);
                break;
        }
        return num;
    }
}
