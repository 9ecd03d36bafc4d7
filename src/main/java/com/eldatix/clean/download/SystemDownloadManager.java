package com.eldatix.clean.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.URLUtil;

import java.io.File;
import java.util.List;

/**
 * Downloads with the system download manager, and tells whether the phone's own app store is one
 * a download may be sent to.
 */
public class SystemDownloadManager {

    /** Queues url for download into the file savePath; returns the system download id. */
    public static long downLoad(Context context, String url, String savePath) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationUri(Uri.fromFile(new File(savePath)));
        request.setTitle(new File(savePath).getName());
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return manager.enqueue(request);
    }

    /** A download a web page starts: saved under the public Download folder with the name the page gives it. */
    public static long downLoad(Context context, String url, String contentDisposition, String mimetype) {
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        return downLoad(context, url, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName).getPath());
    }

    /** Whether this phone's brand is among the brands whose app store opens the download. */
    public static boolean getAppstoreAvailable(List<String> brandList) {
        if (brandList == null) {
            return false;
        }
        for (String brand : brandList) {
            if (brand != null && brand.equalsIgnoreCase(Build.BRAND)) {
                return true;
            }
        }
        return false;
    }
}
