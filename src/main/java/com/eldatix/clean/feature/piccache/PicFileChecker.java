package com.eldatix.clean.feature.piccache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * Tells picture files from others: by extension, or by the first bytes for files without one; and
 * keeps the user's own photo folders out of the cache scan.
 */
public class PicFileChecker {
    private static final String[] PIC_EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp"};
    private static final String[] WHITE_LIST = {"/dcim/", "/pictures/", "/screenshots/"};

    /** Folders of the user's own photos, never scanned or deleted. */
    public static boolean whiteListFile(String path) {
        String lower = path.toLowerCase(Locale.ROOT) + "/";
        for (String folder : WHITE_LIST) {
            if (lower.contains(folder)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPicFile(String path) {
        String lower = path.toLowerCase(Locale.ROOT);
        for (String extension : PIC_EXTENSIONS) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNoExtentFile(String name) {
        return name.lastIndexOf('.') <= 0;
    }

    /** Whether the file starts like a JPEG, PNG, GIF, BMP or WebP picture. */
    public static boolean isPicFileByFileHeader(String path) {
        byte[] head = new byte[12];
        int read;
        try (FileInputStream in = new FileInputStream(path)) {
            read = in.read(head);
        } catch (IOException e) {
            return false;
        }
        if (read >= 3 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8 && (head[2] & 0xFF) == 0xFF) {
            return true;
        }
        if (read >= 4 && (head[0] & 0xFF) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return true;
        }
        if (read >= 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8') {
            return true;
        }
        if (read >= 2 && head[0] == 'B' && head[1] == 'M') {
            return true;
        }
        return read >= 12 && head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F'
                && head[8] == 'W' && head[9] == 'E' && head[10] == 'B' && head[11] == 'P';
    }

    /** A picture in a cache folder is collected when it holds any data. */
    public static boolean isCollectPicFile(File file) {
        return file.length() > 0;
    }
}
