// Stand-in for the videocache fork's preload.PreloadManager (com.danikula.videocache): fetches the first bytes of a
// video into the app's cache dir in the background, so the player's buffering check can ask whether a URL is cached.
package com.danikula.videocache.preload;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class PreloadManager {
    /** Bytes fetched ahead of playing. */
    private static final int PRELOAD_LENGTH = 512 * 1024;
    private static PreloadManager instance;

    private final File cacheDir;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Map<String, Future<?>> tasks = new HashMap<>();

    public static synchronized PreloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new PreloadManager(context.getApplicationContext());
        }
        return instance;
    }

    private PreloadManager(Context context) {
        cacheDir = new File(context.getCacheDir(), "video-cache");
    }

    private File cacheFile(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b));
            }
            return new File(cacheDir, name.toString());
        } catch (Exception e) {
            return new File(cacheDir, String.valueOf(url.hashCode()));
        }
    }

    public boolean queryCachedByUrl(String url) {
        return url != null && cacheFile(url).exists();
    }

    /** Queues a preload of url (the item at position) unless it is cached or queued already. */
    public synchronized void addPreloadTask(final String url, int position) {
        if (url == null || queryCachedByUrl(url)) {
            return;
        }
        Future<?> running = tasks.get(url);
        if (running != null && !running.isDone()) {
            return;
        }
        tasks.put(url, executor.submit(new Runnable() {
            @Override
            public void run() {
                preload(url);
            }
        }));
    }

    public synchronized void removePreloadTask(String url) {
        Future<?> task = tasks.remove(url);
        if (task != null) {
            task.cancel(true);
        }
    }

    private void preload(String url) {
        File target = cacheFile(url);
        File part = new File(target.getPath() + ".download");
        HttpURLConnection connection = null;
        try {
            cacheDir.mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Range", "bytes=0-" + (PRELOAD_LENGTH - 1));
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int total = 0;
                int n;
                while (total < PRELOAD_LENGTH && !Thread.currentThread().isInterrupted() && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    total += n;
                }
            }
            if (!Thread.currentThread().isInterrupted()) {
                part.renameTo(target);
            }
        } catch (Exception e) {
            part.delete();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
