package com.eldatix.clean;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The media store as the media scanner fills it: one row per file (path, size, times, MIME type, media type, folder),
 * answered with the caller's projection, selection and order; the images, video and audio URIs see their own rows,
 * the files URI all of them (the thumbnails URI none); deletes remove rows.
 */
public class FakeMediaStore extends ContentProvider {

    static SQLiteDatabase db;

    /** How long a query takes (a phone's media store answers from another process); none by default. */
    public static long queryMillis;

    /** Puts the files at these paths in the media store. */
    public static void holding(String... paths) {
        SQLiteDatabase d = SQLiteDatabase.create(null);
        d.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _size INTEGER, date_added INTEGER,"
                + " date_modified INTEGER, datetaken INTEGER, mime_type TEXT, media_type INTEGER, title TEXT, _display_name TEXT,"
                + " bucket_id TEXT, bucket_display_name TEXT, relative_path TEXT, duration INTEGER, width INTEGER, height INTEGER,"
                + " orientation INTEGER, picasa_id TEXT, artist TEXT, album TEXT, album_id INTEGER, is_pending INTEGER, volume_name TEXT)");
        for (String path : paths) {
            d.insert("files", null, row(new File(path)));
        }
        db = d;
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
    }

    /** What the media scanner adds for the files under root: all but those in hidden folders and in Android/. */
    public static void scanning(File root) {
        List<String> paths = new ArrayList<>();
        collect(root, root, paths);
        holding(paths.toArray(new String[0]));
    }

    private static void collect(File root, File dir, List<String> paths) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                if (!f.getName().startsWith(".") && !(dir.equals(root) && f.getName().equals("Android"))) {
                    collect(root, f, paths);
                }
            } else {
                paths.add(f.getAbsolutePath());
            }
        }
    }

    private static ContentValues row(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String mime = dot > 0 ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT)) : null;
        int type = mime == null ? 0 : mime.startsWith("image/") ? 1 : mime.startsWith("audio/") ? 2 : mime.startsWith("video/") ? 3 : 0;
        File folder = file.getParentFile();
        ContentValues v = new ContentValues();
        v.put("_data", file.getAbsolutePath());
        v.put("_size", file.length());
        v.put("date_added", file.lastModified() / 1000);
        v.put("date_modified", file.lastModified() / 1000);
        v.put("datetaken", file.lastModified());
        v.put("mime_type", mime);
        v.put("media_type", type);
        v.put("title", dot > 0 ? name.substring(0, dot) : name);
        v.put("_display_name", name);
        v.put("bucket_id", String.valueOf(folder.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode()));
        v.put("bucket_display_name", folder.getName());
        v.put("duration", type == 2 || type == 3 ? 60000 : 0);
        v.put("width", 0);
        v.put("height", 0);
        v.put("orientation", 0);
        v.put("artist", "<unknown>");
        v.put("album", folder.getName());
        v.put("album_id", 1);
        v.put("is_pending", 0);
        v.put("volume_name", "external_primary");
        return v;
    }

    /** The rows a URI names: its media type, and one row where it ends in an id. */
    private static String where(Uri uri, String selection) {
        List<String> segments = uri.getPathSegments();
        String where = "1";
        if (segments.contains("images")) {
            where = "media_type = 1";
        } else if (segments.contains("video")) {
            where = "media_type = 3";
        } else if (segments.contains("audio")) {
            where = "media_type = 2";
        }
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) {
            where += " AND _id = " + last;
        }
        return selection == null || selection.isEmpty() ? where : where + " AND (" + selection + ")";
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        try {
            Thread.sleep(queryMillis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (uri.getPathSegments().contains("thumbnails")) {
            return new android.database.MatrixCursor(projection); // the scanner made no thumbnails
        }
        return db.query("files", projection, where(uri, selection), args, null, null, order);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("files", where(uri, selection), args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update("files", values, where(uri, selection), args);
    }
}
