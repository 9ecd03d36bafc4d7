package com.seldeno.next.util;

import android.os.Environment;

import java.io.File;

/** Folders of the module's files on the external storage. */
public class FileUtil {

    /** The folders by kind, as paths ending in a separator. */
    public enum DirectoryType {
        BASE_DIR(""),
        APK("apk" + File.separator);

        private final String sub;

        DirectoryType(String sub) {
            this.sub = sub;
        }

        @Override
        public String toString() {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "AggSearch"
                    + File.separator + sub;
        }
    }

    /** The folder of type, made when missing. */
    public static String getDir(DirectoryType type) {
        String path = type.toString();
        new File(path).mkdirs();
        return path;
    }
}
