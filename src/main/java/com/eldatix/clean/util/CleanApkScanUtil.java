package com.eldatix.clean.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * 安装包扫描: walks the shared storage on a task thread and reports each .apk file, and the progress as the
 * count of storage-root entries done out of all of them.
 */
public class CleanApkScanUtil {

    public interface FileCheckByScan {
        void getFileByScan(File file);

        void scanProgress(int currentProgress, int total);
    }

    public void loadApkFile(Context context, final FileCheckByScan listener) {
        ThreadTaskUtil.executeNormalTask("-CleanApkScanUtil-loadApkFile--", new Runnable() {
            @Override
            public void run() {
                File[] rootList = Environment.getExternalStorageDirectory().listFiles();
                int total = rootList == null ? 0 : rootList.length;
                if (total == 0) {
                    listener.scanProgress(0, 0);
                    return;
                }
                for (int i = 0; i < total; i++) {
                    walk(rootList[i], listener);
                    listener.scanProgress(i + 1, total);
                }
            }
        });
    }

    private void walk(File file, FileCheckByScan listener) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    walk(f, listener);
                }
            }
        } else if (file.getName().toLowerCase(Locale.ROOT).endsWith(".apk")) {
            listener.getFileByScan(file);
        }
    }
}
