package com.eldatix.clean.adhelper;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.util.Logger;

/**
 * Downloads the app of an ad in the background: the url, name, source, package and class code come as extras and
 * are handed to the app's DownloadManager as a new task.
 */
public class CleanAdDownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            DownloadTaskInfo task = new DownloadTaskInfo();
            task.setDownUrl(intent.getStringExtra("clean_app_download_url"));
            task.setAppName(intent.getStringExtra("clean_app_name"));
            task.setSource(intent.getStringExtra("clean_app_source"));
            task.setPackName(intent.getStringExtra("clean_app_pack_name"));
            task.setClassCode(intent.getStringExtra("clean_app_class_code"));
            try {
                DownloadManager.getInstance().addNewDownload(task);
            } catch (Exception e) {
                Logger.e(Logger.TAG, "CleanAdDownloadService", "addNewDownload " + e);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
