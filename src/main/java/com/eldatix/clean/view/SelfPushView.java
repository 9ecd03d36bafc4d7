package com.eldatix.clean.view;

import android.content.Context;
import android.content.Intent;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanNotifyDownLoadActivity;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.entity.PushMessageInfo;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.toutiao.R;

import java.util.List;

/**
 * Starts the download of an app the cleaner recommends (from a push, an ad slot or the float icon) through the
 * download manager; with a list of pushed apps, show() offers each one as a notification that opens the download
 * page.
 */
public class SelfPushView {
    private List<PushMessageInfo> pushList;

    public SelfPushView() {
    }

    public SelfPushView(List<PushMessageInfo> pushList) {
        this.pushList = pushList;
    }

    /** Posts one notification per pushed app; a tap opens the download page with the app's details. */
    public void show() {
        if (pushList == null) {
            return;
        }
        Context context = CleanAppApplication.getInstance();
        for (PushMessageInfo info : pushList) {
            Intent intent = new Intent(context, CleanNotifyDownLoadActivity.class)
                    .putExtra("downUrl", info.getDownUrl())
                    .putExtra("apkName", info.getApkName())
                    .putExtra("packName", info.getPackName())
                    .putExtra("iconUrl", info.getIcon())
                    .putExtra("verName", info.getVerName())
                    .putExtra("verCode", info.getVerCode())
                    .putExtra("classCode", info.getClassCode())
                    .putExtra("source", info.getSource())
                    .putExtra("title", info.getTitle());
            NotifyPushDataUtil.sendNormalNotification(context, R.drawable.cleanapp_ic_launcher, info.getTitle(),
                    info.getContent(), intent, info.getId() + NotifyPushDataUtil.RECOMMEND_APP_NOTIFY_ID, true, true);
        }
    }

    public void startDownload(String downUrl, String packName, String apkName, String verName, String iconUrl, Object verCode) {
        add(downUrl, apkName, packName, iconUrl, verName, verCode, null, null, 0, 0);
    }

    public void startDownload(String downUrl, String apkName, String packName, String icon, String verName, Object verCode,
                              String classCode, String pageKey) {
        add(downUrl, apkName, packName, icon, verName, verCode, classCode, pageKey, 0, 0);
    }

    public void startDownload(String downUrl, String apkName, String packName, String icon, String verName, Object verCode,
                              String classCode, String source, Object id) {
        add(downUrl, apkName, packName, icon, verName, verCode, classCode, source, toLong(id), 0);
    }

    public void startDownloadHadPosition(String downUrl, String apkName, String packName, String icon, String verName,
                                         Object verCode, String classCode, String source, Object id) {
        add(downUrl, apkName, packName, icon, verName, verCode, classCode, source, toLong(id), 0);
    }

    public void startDownloadHadPosition(String downUrl, String apkName, String packName, String icon, String verName,
                                         Object verCode, String classCode, String source, long taskId, Object id) {
        add(downUrl, apkName, packName, icon, verName, verCode, classCode, source, toLong(id), taskId);
    }

    private static long toLong(Object value) {
        try {
            return value == null ? 0 : Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void add(String downUrl, String apkName, String packName, String icon, String verName, Object verCode,
                     String classCode, String source, long id, long taskId) {
        try {
            DownloadManager.getInstance().addNewDownload(downUrl, apkName, packName, icon, verName, (int) toLong(verCode),
                    classCode, source, 0, id, null, null, null, taskId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
