package com.seldeno.next.rxdownload.entity;

import android.database.Cursor;

/** Reads a DownloadRecord from a row of the downloader's records table. */
public final class RecordReader {
    private RecordReader() {
    }

    public static DownloadRecord read(Cursor c) {
        DownloadRecord r = new DownloadRecord();
        r.url = c.getString(c.getColumnIndex("url"));
        r.saveName = c.getString(c.getColumnIndex("save_name"));
        r.savePath = c.getString(c.getColumnIndex("save_path"));
        r.iconUrl = c.getString(c.getColumnIndex("icon_url"));
        r.appName = c.getString(c.getColumnIndex("app_name"));
        r.packName = c.getString(c.getColumnIndex("pack_name"));
        r.classCode = c.getString(c.getColumnIndex("class_code"));
        r.source = c.getString(c.getColumnIndex("source"));
        r.md5 = c.getString(c.getColumnIndex("md5"));
        r.versionName = c.getString(c.getColumnIndex("version_name"));
        r.versionCode = c.getInt(c.getColumnIndex("version_code"));
        r.downloadSize = c.getLong(c.getColumnIndex("download_size"));
        r.totalSize = c.getLong(c.getColumnIndex("total_size"));
        r.flag = c.getInt(c.getColumnIndex("flag"));
        r.date = c.getLong(c.getColumnIndex("date"));
        return r;
    }
}
