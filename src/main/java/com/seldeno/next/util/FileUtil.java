package com.seldeno.next.util;

import android.os.Environment;

import java.io.File;

/** Folders of the module's files on the external storage. */
public class FileUtil {

    /** The folders, as paths ending in a separator. */
    public static class DirectoryType {
        public static final String BASE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "AggSearch" + File.separator;
        public static final String APK = BASE_DIR + "apk" + File.separator;
        public static final String crash = BASE_DIR + "crash" + File.separator;
    }

    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The folder path, made when missing. */
    public static String getDir(String path) {
        new File(path).mkdirs();
        return path;
    }
}
