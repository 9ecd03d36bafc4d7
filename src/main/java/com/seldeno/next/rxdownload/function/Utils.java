package com.seldeno.next.rxdownload.function;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.seldeno.next.rxdownload.RxDownload;

import io.reactivex.disposables.Disposable;

import java.io.File;

/** Small helpers of the downloader. */
public class Utils {
    private static final String TAG = "RxDownload";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /** The file a download is saved to, and its temporary file while it downloads. */
    public static String[] getPaths(String saveName, String savePath) {
        String file = savePath + File.separator + saveName;
        return new String[]{file, file + ".tmp"};
    }

    /** Opens the installer on the file downloaded from url. */
    public static void installApk(Context context, String url) {
        File[] files = RxDownload.getInstance(context).getRealFiles(url);
        if (files == null || !files[0].exists()) {
            log("no file to install for " + url);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(files[0]), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
