package com.eldatix.clean.picrecycler;

import android.os.Environment;

import com.eldatix.clean.activity.CleanAppApplication;
import com.seldeno.next.common.base.BaseModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The pictures kept in the app's picture_recycler folder. A picture stays there KEEP_DAYS days from
 * the time it came in; older ones are deleted as the folder is read. Restoring copies a picture to
 * /DCIM/清理大师相册/.
 */
public class PictureRecyclerModel implements BaseModel {
    static final int KEEP_DAYS = 30;
    private static final long DAY = 24L * 60 * 60 * 1000;

    File getRecyclerDir() {
        return new File(CleanAppApplication.getInstance().getFilesDir(), "picture_recycler");
    }

    /** The pictures still kept, newest first. */
    public List<PicItem> loadPics() {
        List<PicItem> pics = new ArrayList<>();
        File[] files = getRecyclerDir().listFiles();
        if (files == null) {
            return pics;
        }
        long now = System.currentTimeMillis();
        for (File file : files) {
            if (!file.isFile()) {
                continue;
            }
            long restDays = KEEP_DAYS - (now - file.lastModified()) / DAY;
            if (restDays <= 0) {
                file.delete();
                continue;
            }
            PicItem item = new PicItem();
            item.path = file.getAbsolutePath();
            item.size = file.length();
            item.time = file.lastModified();
            item.restTime = restDays + "天";
            pics.add(item);
        }
        Collections.sort(pics, new Comparator<PicItem>() {
            @Override
            public int compare(PicItem o1, PicItem o2) {
                return Long.compare(o2.time, o1.time);
            }
        });
        return pics;
    }

    public boolean delete(PicItem item) {
        return new File(item.path).delete();
    }

    /** Copies the picture to the album folder and takes it out of the recycler; null on failure. */
    public File restore(PicItem item) {
        File source = new File(item.path);
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "清理大师相册");
        File dest = new File(album, source.getName());
        album.mkdirs();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        source.delete();
        return dest;
    }
}
