package com.eldatix.clean.similarpic;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.similarpic.listener.OnLoadCompleteListener;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.ThreadTaskUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Scans the device's pictures for groups of similar ones and keeps the result for the slim page and the
 * similar-picture screen. Pictures dated (last modified) on the same day whose 8x8 average hashes differ in at most
 * SIMILAR_DISTANCE bits form a group. The total size is -1 until a scan has a result.
 *
 * A scan starts when the slim page asks to be told of its end (addOnLoadCompleteListener) or a screen
 * asks for the data; a finished result is dropped and scanned afresh when the next slim page asks.
 * The photos (the media store) are scanned first and reported; WeChat's chat pictures follow.
 */
public class SimilarPicController {

    private static final int SIMILAR_DISTANCE = 6;

    private static volatile SimilarPicController instance;

    private final SimilarPicDataWrapper similarPicDataWrapper = new SimilarPicDataWrapper(1);
    private final SimilarPicDataWrapper similarWxDataWrapper = new SimilarPicDataWrapper(2);
    private final List<OnLoadCompleteListener> loadCompleteListeners = new ArrayList<>();
    private volatile long totalSize = -1;
    private volatile boolean canceling;
    private volatile boolean scanning;
    private boolean scanned;

    public static SimilarPicController getInstance() {
        if (instance == null) {
            synchronized (SimilarPicController.class) {
                if (instance == null) {
                    instance = new SimilarPicController();
                }
            }
        }
        return instance;
    }

    public long getTotalSize() {
        return totalSize;
    }

    /** True while the last result is being dropped for a new scan. */
    public boolean isCanceling() {
        return canceling;
    }

    public void addOnLoadCompleteListener(OnLoadCompleteListener listener) {
        synchronized (loadCompleteListeners) {
            if (listener != null && !loadCompleteListeners.contains(listener)) {
                loadCompleteListeners.add(listener);
            }
        }
        startScan(true);
    }

    public void removeOnLoadCompleteListener(OnLoadCompleteListener listener) {
        synchronized (loadCompleteListeners) {
            loadCompleteListeners.remove(listener);
        }
    }

    public SimilarPicDataWrapper getSimilarPicDataWrapper() {
        startScan(false);
        return similarPicDataWrapper;
    }

    public SimilarPicDataWrapper getSimilarWxDataWrapper() {
        startScan(false);
        return similarWxDataWrapper;
    }

    /** Takes the photos' total again after the screen deleted some. */
    public void saveTotalSize() {
        totalSize = similarPicDataWrapper.totalSize;
    }

    /**
     * Starts a scan unless one is running. A finished result is kept unless rescan is asked; then it is
     * dropped first (on the caller's thread, the main one, as the reset listeners touch views).
     */
    private synchronized void startScan(boolean rescan) {
        if (scanning || (scanned && !rescan)) {
            return;
        }
        if (scanned) {
            canceling = true;
            similarPicDataWrapper.reset();
            similarWxDataWrapper.reset();
            canceling = false;
        }
        scanning = true;
        scanned = true;
        ThreadTaskUtil.executeScanTask("-SimilarPicController-scan-", new Runnable() {
            @Override
            public void run() {
                try {
                    findSimilar(queryPictures(), similarPicDataWrapper);
                } catch (Exception e) {
                    Logger.exi("devtag", "SimilarPicController---scan pictures", e);
                }
                similarPicDataWrapper.loadComplete();
                saveTotalSize();
                List<OnLoadCompleteListener> listeners;
                synchronized (loadCompleteListeners) {
                    listeners = new ArrayList<>(loadCompleteListeners);
                }
                for (OnLoadCompleteListener listener : listeners) {
                    listener.onLoadComplete();
                }
                synchronized (loadCompleteListeners) {
                    loadCompleteListeners.removeAll(listeners);
                }
                try {
                    findSimilar(wxPictures(), similarWxDataWrapper);
                } catch (Exception e) {
                    Logger.exi("devtag", "SimilarPicController---scan wx pictures", e);
                }
                similarWxDataWrapper.loadComplete();
                scanning = false;
            }
        });
    }

    /** The pictures in the media store whose files exist, newest first. */
    private List<File> queryPictures() {
        List<File> files = new ArrayList<>();
        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        Cursor cursor = CleanAppApplication.getInstance().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "date_modified desc");
        if (cursor == null) {
            return files;
        }
        try {
            int pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(pathColumn);
                if (path != null && new File(path).isFile()) {
                    files.add(new File(path));
                }
            }
        } finally {
            cursor.close();
        }
        return files;
    }

    /** WeChat's chat pictures: the files under Tencent/MicroMsg/<user>/image2, thumbnails left out. */
    private List<File> wxPictures() {
        List<File> files = new ArrayList<>();
        File[] users = new File(Environment.getExternalStorageDirectory(), "Tencent/MicroMsg").listFiles();
        if (users != null) {
            for (File user : users) {
                collectFiles(new File(user, "image2"), files);
            }
        }
        return files;
    }

    private void collectFiles(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collectFiles(child, out);
            } else if (!child.getName().startsWith("th_")) {
                out.add(child);
            }
        }
    }

    /**
     * Hashes every picture, then within each day puts each one into the first group whose first picture is
     * close enough, or starts a group. Groups of two or more go to the wrapper as each day is done, with the
     * sharpest picture (the earlier on a tie) marked optimal.
     */
    static void findSimilar(List<File> files, SimilarPicDataWrapper wrapper) {
        List<CleanSimilarPicItemInfo> pictures = new ArrayList<>();
        for (File file : files) {
            CleanSimilarPicItemInfo info = hash(file);
            if (info != null) {
                pictures.add(info);
            }
        }
        Collections.sort(pictures, new Comparator<CleanSimilarPicItemInfo>() {
            @Override
            public int compare(CleanSimilarPicItemInfo a, CleanSimilarPicItemInfo b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        List<SimilarPicGroupEntity> dayGroups = new ArrayList<>();
        long dayStart = Long.MAX_VALUE;
        for (CleanSimilarPicItemInfo info : pictures) {
            if (info.getTime() < dayStart) {
                addGroups(dayGroups, wrapper);
                dayStart = startOfDay(info.getTime());
            }
            SimilarPicGroupEntity match = null;
            for (SimilarPicGroupEntity group : dayGroups) {
                if (Long.bitCount(group.getSubItem(0).getHash() ^ info.getHash()) <= SIMILAR_DISTANCE) {
                    match = group;
                    break;
                }
            }
            if (match == null) {
                match = new SimilarPicGroupEntity(info.getTime());
                dayGroups.add(match);
            }
            match.addSubItem(info);
        }
        addGroups(dayGroups, wrapper);
    }

    private static void addGroups(List<SimilarPicGroupEntity> dayGroups, SimilarPicDataWrapper wrapper) {
        for (SimilarPicGroupEntity group : dayGroups) {
            if (group.getSubItems().size() < 2) {
                continue;
            }
            CleanSimilarPicItemInfo optimal = group.getSubItem(0);
            for (CleanSimilarPicItemInfo info : group.getSubItems()) {
                if (info.getDefinition() > optimal.getDefinition()) {
                    optimal = info;
                }
            }
            optimal.setOptimal(true);
            wrapper.addGroup(group);
        }
        dayGroups.clear();
    }

    private static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static Bitmap decode(File file, BitmapFactory.Options options) {
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The picture's 64-bit average hash: shrunk to 8x8 grey, one bit per cell brighter than the mean. Null
     * when it does not decode.
     */
    private static CleanSimilarPicItemInfo hash(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(file, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        long definition = (long) options.outWidth * options.outHeight;
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= 64 && options.outHeight / (options.inSampleSize * 2) >= 64) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(file, options);
        if (bitmap == null) {
            return null;
        }
        Bitmap small = Bitmap.createScaledBitmap(bitmap, 8, 8, true);
        int[] pixels = new int[64];
        small.getPixels(pixels, 0, 8, 0, 0, 8, 8);
        if (small != bitmap) {
            small.recycle();
        }
        bitmap.recycle();
        int[] grey = new int[64];
        int sum = 0;
        for (int i = 0; i < 64; i++) {
            int p = pixels[i];
            grey[i] = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
            sum += grey[i];
        }
        long hash = 0;
        for (int i = 0; i < 64; i++) {
            if (grey[i] * 64 > sum) {
                hash |= 1L << i;
            }
        }
        return new CleanSimilarPicItemInfo(file.getPath(), file.length(), file.lastModified(), definition, hash);
    }
}
