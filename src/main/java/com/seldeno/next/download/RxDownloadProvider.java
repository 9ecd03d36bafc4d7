/*
 * Holds the one shared RxDownload instance, created lazily with double-checked locking so every
 * caller gets the same configured downloader.
 */
package com.seldeno.next.download;

import com.seldeno.next.rxdownload.RxDownload;
import com.seldeno.next.util.AppContextHolder;
import com.seldeno.next.util.FileUtil;

import java.io.File;

public class RxDownloadProvider {

    /**
     * Sits under the base directory and ends in a separator, so file names can be appended
     * directly.
     */
    public static final String defaultSavePath = FileUtil.DirectoryType.BASE_DIR + "AggSearchDownload" + File.separator;


    private static final Object lock = new Object();

    /**
     * volatile so a thread reading outside the lock sees a fully built instance.
     */
    private static volatile RxDownload rxDownLoad = null;

    public static RxDownload getRxDownLoad() {
        if (rxDownLoad == null) {
            synchronized (lock) {
                // The second check stops a thread that waited on the lock from building another
                // instance.
                if (rxDownLoad == null) {
                    rxDownLoad = RxDownload
                            .getInstance(AppContextHolder.getContext())
                            .maxThread(3)
                            .maxDownloadNumber(3)
                            .maxRetryCount(3)
                            .setDefaultSavePath(defaultSavePath);
                }
            }
        }
        return rxDownLoad;
    }
}
