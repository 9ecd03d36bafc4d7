package com.seldeno.next.rxdownload;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.seldeno.next.rxdownload.entity.DownloadBean;
import com.seldeno.next.rxdownload.entity.DownloadEvent;
import com.seldeno.next.rxdownload.entity.DownloadFlag;
import com.seldeno.next.rxdownload.entity.DownloadRecord;
import com.seldeno.next.rxdownload.entity.DownloadStatus;
import com.seldeno.next.rxdownload.entity.RecordReader;
import com.seldeno.next.rxdownload.function.Utils;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.subjects.BehaviorSubject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads files in the background: each download is a record in its own database, runs on one
 * of maxDownloadNumber threads, goes on from where it stopped (HTTP range) and retries up to
 * maxRetryCount times. Its state is published as DownloadEvents per url.
 */
public class RxDownload {
    @SuppressLint("StaticFieldLeak")
    private static RxDownload instance;
    private final Context context;
    private final RecordDb db;
    private final OkHttpClient client = new OkHttpClient();
    private final Map<String, BehaviorSubject<DownloadEvent>> subjects = new HashMap<>();
    private final Map<String, Future<?>> tasks = new HashMap<>();
    private ExecutorService executor = Executors.newFixedThreadPool(1);
    private int maxRetryCount = 1;
    private String defaultSavePath;

    private RxDownload(Context context) {
        this.context = context.getApplicationContext();
        db = new RecordDb(this.context);
        File dir = this.context.getExternalFilesDir("download");
        defaultSavePath = (dir != null ? dir : new File(this.context.getFilesDir(), "download")).getAbsolutePath();
    }

    public static synchronized RxDownload getInstance(Context context) {
        if (instance == null) {
            instance = new RxDownload(context);
        }
        return instance;
    }

    /** Threads per download: one stream is read at a time here, so this is kept only as asked. */
    public RxDownload maxThread(int max) {
        return this;
    }

    public RxDownload maxDownloadNumber(int max) {
        executor.shutdown();
        executor = Executors.newFixedThreadPool(Math.max(1, max));
        return this;
    }

    public RxDownload maxRetryCount(int count) {
        maxRetryCount = Math.max(1, count);
        return this;
    }

    public RxDownload setDefaultSavePath(String path) {
        if (!TextUtils.isEmpty(path)) {
            defaultSavePath = path;
        }
        return this;
    }

    // ------------------------------------------------------------------ records

    /** The record of url, or an empty record (no url) when there is none. */
    public Observable<DownloadRecord> getDownloadRecord(final String url) {
        return Observable.fromCallable(() -> {
            DownloadRecord record = db.find("url = ?", url);
            return record == null ? new DownloadRecord() : record;
        });
    }

    public Observable<DownloadRecord> getDownloadRecordByPackName(final String packName) {
        return Observable.fromCallable(() -> {
            DownloadRecord record = db.find("pack_name = ?", packName);
            return record == null ? new DownloadRecord() : record;
        });
    }

    /** The records not yet downloaded (waiting, started, paused or failed). */
    public Flowable<List<DownloadRecord>> getDownloadingRecords() {
        return Flowable.fromCallable(() -> {
            List<DownloadRecord> list = new ArrayList<>();
            for (DownloadRecord record : db.all()) {
                int flag = record.getFlag();
                if (flag == DownloadFlag.WAITING || flag == DownloadFlag.STARTED
                        || flag == DownloadFlag.PAUSED || flag == DownloadFlag.FAILED) {
                    list.add(record);
                }
            }
            return list;
        });
    }

    /** The records whose app was installed. */
    public Flowable<List<DownloadRecord>> getInstalledRecords() {
        return Flowable.fromCallable(() -> {
            List<DownloadRecord> list = new ArrayList<>();
            for (DownloadRecord record : db.all()) {
                if (record.getFlag() == DownloadFlag.INSTALLED) {
                    list.add(record);
                }
            }
            return list;
        });
    }

    public Flowable<List<DownloadRecord>> getTotalDownloadRecords() {
        return Flowable.fromCallable(db::all);
    }

    /** The saved file of url and its temporary file, or null when url has no record. */
    public File[] getRealFiles(String url) {
        DownloadRecord record = db.find("url = ?", url);
        if (record == null) {
            return null;
        }
        String[] paths = Utils.getPaths(record.getSaveName(), record.getSavePath());
        return new File[]{new File(paths[0]), new File(paths[1])};
    }

    /** Sets the flag of the records of packName, e.g. INSTALLED when the app was installed. */
    public void updateRecordByPackName(String packName, int flag) {
        for (DownloadRecord record : db.all()) {
            if (packName != null && packName.equals(record.getPackName())) {
                db.setFlag(record.getUrl(), flag);
                publish(record.getUrl(), new DownloadEvent(flag, record.getStatus(), null));
            }
        }
    }

    /** Names the app that a web page's download turned out to be. */
    public void updateWebAppInfo(String url, String packName, String appName, String versionName, String versionCode) {
        ContentValues values = new ContentValues();
        values.put("pack_name", packName);
        values.put("app_name", appName);
        values.put("version_name", versionName);
        values.put("version_code", TextUtils.isDigitsOnly(versionCode) && !versionCode.isEmpty() ? Integer.parseInt(versionCode) : 0);
        db.update(url, values);
    }

    // ------------------------------------------------------------------ downloads

    /** The state of url now and from then on, on the main thread (the subscribers update views). */
    public Observable<DownloadEvent> receiveDownloadStatus(String url) {
        return subject(url).observeOn(AndroidSchedulers.mainThread());
    }

    /** Starts (or goes on with) the download of bean for each item the upstream emits. */
    public <Upstream> ObservableTransformer<Upstream, Object> transformService(final DownloadBean bean) {
        return upstream -> upstream.flatMap((Function<Upstream, ObservableSource<Object>>) item -> {
            start(bean);
            return Observable.just((Object) bean.getUrl());
        });
    }

    public Observable<Object> pauseServiceDownload(final String url) {
        return Observable.fromCallable(() -> {
            stop(url);
            DownloadRecord record = db.find("url = ?", url);
            if (record != null && record.getFlag() != DownloadFlag.COMPLETED) {
                db.setFlag(url, DownloadFlag.PAUSED);
                publish(url, new DownloadEvent(DownloadFlag.PAUSED, record.getStatus(), null));
            }
            return (Object) url;
        });
    }

    public Observable<Object> deleteServiceDownload(final String url, final boolean deleteFile) {
        return Observable.fromCallable(() -> {
            stop(url);
            File[] files = getRealFiles(url);
            if (deleteFile && files != null) {
                files[0].delete();
                files[1].delete();
            }
            db.delete(url);
            publish(url, new DownloadEvent(DownloadFlag.NORMAL, new DownloadStatus(0, 0, 0), null));
            return (Object) url;
        });
    }

    private synchronized void start(final DownloadBean bean) {
        final String url = bean.getUrl();
        if (tasks.containsKey(url)) {
            return;
        }
        DownloadRecord record = db.find("url = ?", url);
        if (record == null) {
            record = new DownloadRecord(bean);
            ContentValues values = RecordDb.values(record);
            if (TextUtils.isEmpty(bean.getSavePath())) {
                values.put("save_path", defaultSavePath);
            }
            if (TextUtils.isEmpty(bean.getSaveName())) {
                values.put("save_name", Uri.lastSegment(url));
            }
            db.insert(values);
        }
        db.setFlag(url, DownloadFlag.WAITING);
        publish(url, new DownloadEvent(DownloadFlag.WAITING, db.find("url = ?", url).getStatus(), null));
        tasks.put(url, executor.submit(() -> run(bean)));
    }

    private synchronized void stop(String url) {
        Future<?> task = tasks.remove(url);
        if (task != null) {
            task.cancel(true);
        }
    }

    private void run(DownloadBean bean) {
        String url = bean.getUrl();
        Throwable error = null;
        for (int attempt = 0; attempt < maxRetryCount && !Thread.currentThread().isInterrupted(); attempt++) {
            try {
                if (download(url)) {
                    finished(bean);
                    return;
                }
                // interrupted: paused or deleted, whose callers publish the state
                return;
            } catch (IOException e) {
                error = e;
                Utils.log("download failed " + url + ": " + e.getMessage());
            }
        }
        synchronized (this) {
            tasks.remove(url);
        }
        if (!Thread.currentThread().isInterrupted()) {
            db.setFlag(url, DownloadFlag.FAILED);
            DownloadRecord record = db.find("url = ?", url);
            publish(url, new DownloadEvent(DownloadFlag.FAILED, record == null ? null : record.getStatus(), error));
        }
    }

    /** Downloads url into its temporary file from where it stopped; true when it is complete. */
    private boolean download(String url) throws IOException {
        File[] files = getRealFiles(url);
        if (files == null) {
            return false;
        }
        files[1].getParentFile().mkdirs();
        long have = files[1].exists() ? files[1].length() : 0;
        Request request = new Request.Builder().url(url).header("Range", "bytes=" + have + "-").build();
        Response response = client.newCall(request).execute();
        try {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            if (response.code() != 206) {
                have = 0;
            }
            long total = response.body().contentLength() < 0 ? -1 : have + response.body().contentLength();
            db.setFlag(url, DownloadFlag.STARTED);
            RandomAccessFile out = new RandomAccessFile(files[1], "rw");
            try {
                out.setLength(have);
                out.seek(have);
                InputStream in = response.body().byteStream();
                byte[] buffer = new byte[8192];
                long done = have;
                long lastTime = System.currentTimeMillis();
                long lastDone = done;
                int n;
                while ((n = in.read(buffer)) > 0) {
                    if (Thread.currentThread().isInterrupted()) {
                        db.setSize(url, done, total);
                        return false;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    if (now - lastTime >= 500) {
                        long rate = (done - lastDone) * 1000 / Math.max(1, now - lastTime);
                        db.setSize(url, done, total);
                        publish(url, new DownloadEvent(DownloadFlag.STARTED, new DownloadStatus(done, total, rate), null));
                        lastTime = now;
                        lastDone = done;
                    }
                }
                db.setSize(url, done, total < 0 ? done : total);
            } finally {
                out.close();
            }
        } finally {
            response.close();
        }
        if (files[0].exists()) {
            files[0].delete();
        }
        if (!files[1].renameTo(files[0])) {
            throw new IOException("cannot move " + files[1]);
        }
        return true;
    }

    private void finished(DownloadBean bean) {
        String url = bean.getUrl();
        synchronized (this) {
            tasks.remove(url);
        }
        db.setFlag(url, DownloadFlag.COMPLETED);
        DownloadRecord record = db.find("url = ?", url);
        publish(url, new DownloadEvent(DownloadFlag.COMPLETED, record.getStatus(), null));
        if (bean.getAppReportInterface() != null) {
            bean.getAppReportInterface().completeDownloadReport(bean.getSource(), bean.getPackName(), bean.getAppName(), bean.getClassCode());
            if (bean.isAutoInstall()) {
                db.setFlag(url, DownloadFlag.INSTALL);
                publish(url, new DownloadEvent(DownloadFlag.INSTALL, record.getStatus(), null));
                bean.getAppReportInterface().completeToInstall(bean.getSource(), bean.getPackName(), bean.getAppName(),
                        bean.getClassCode(), url, bean.getMD5());
            }
            bean.getAppReportInterface().completeToShowInstallDialog(bean);
        }
    }

    private synchronized BehaviorSubject<DownloadEvent> subject(String url) {
        BehaviorSubject<DownloadEvent> subject = subjects.get(url);
        if (subject == null) {
            DownloadRecord record = db.find("url = ?", url);
            subject = BehaviorSubject.createDefault(record == null
                    ? new DownloadEvent(DownloadFlag.NORMAL, new DownloadStatus(0, 0, 0), null)
                    : new DownloadEvent(record.getFlag(), record.getStatus(), null));
            subjects.put(url, subject);
        }
        return subject;
    }

    private void publish(String url, DownloadEvent event) {
        subject(url).onNext(event);
    }

    /** The last path segment of a URL, for a file name. */
    private static final class Uri {
        static String lastSegment(String url) {
            String name = android.net.Uri.parse(url).getLastPathSegment();
            return TextUtils.isEmpty(name) ? String.valueOf(url.hashCode()) : name;
        }
    }

    /** The records table. */
    private static class RecordDb extends SQLiteOpenHelper {
        private static final String TABLE = "download_record";

        RecordDb(Context context) {
            super(context, "rxdownload.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (url TEXT PRIMARY KEY, save_name TEXT, save_path TEXT, icon_url TEXT,"
                    + " app_name TEXT, pack_name TEXT, class_code TEXT, source TEXT, md5 TEXT, version_name TEXT,"
                    + " version_code INTEGER, download_size INTEGER, total_size INTEGER, flag INTEGER, date INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        static ContentValues values(DownloadRecord r) {
            ContentValues v = new ContentValues();
            v.put("url", r.getUrl());
            v.put("save_name", r.getSaveName());
            v.put("save_path", r.getSavePath());
            v.put("icon_url", r.getIconUrl());
            v.put("app_name", r.getAppName());
            v.put("pack_name", r.getPackName());
            v.put("class_code", r.getClassCode());
            v.put("source", r.getSource());
            v.put("md5", r.getMD5());
            v.put("version_name", r.getVersionName());
            v.put("version_code", r.getVersionCode());
            v.put("download_size", 0);
            v.put("total_size", 0);
            v.put("flag", r.getFlag());
            v.put("date", r.getDate());
            return v;
        }

        synchronized void insert(ContentValues values) {
            getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }

        synchronized void update(String url, ContentValues values) {
            getWritableDatabase().update(TABLE, values, "url = ?", new String[]{url});
        }

        void setFlag(String url, int flag) {
            ContentValues v = new ContentValues();
            v.put("flag", flag);
            update(url, v);
        }

        void setSize(String url, long done, long total) {
            ContentValues v = new ContentValues();
            v.put("download_size", done);
            v.put("total_size", total);
            update(url, v);
        }

        synchronized void delete(String url) {
            getWritableDatabase().delete(TABLE, "url = ?", new String[]{url});
        }

        synchronized DownloadRecord find(String where, String arg) {
            List<DownloadRecord> list = query(where, new String[]{arg});
            return list.isEmpty() ? null : list.get(0);
        }

        synchronized List<DownloadRecord> all() {
            return query(null, null);
        }

        private List<DownloadRecord> query(String where, String[] args) {
            List<DownloadRecord> list = new ArrayList<>();
            Cursor c = getReadableDatabase().query(TABLE, null, where, args, null, null, "date DESC");
            try {
                while (c.moveToNext()) {
                    list.add(RecordReader.read(c));
                }
            } finally {
                c.close();
            }
            return list;
        }
    }
}
