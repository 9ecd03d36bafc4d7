package com.eldatix.clean.model;

import android.content.Context;

import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.PrefsCleanUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用管理的数据: 已安装的用户应用 (存一份到 prefs), 已下载完成但还没安装的应用.
 */
public class AppManagerModel {

    /** 读出已安装的用户应用, 存起来并返回. */
    public List<ApkInfo> saveApkInfoToDB(Context context) {
        List<ApkInfo> list = AppUtil.getUserApp(context);
        PrefsCleanUtil.getInstance().putListV2("clean_installed_apk_list", list);
        return list;
    }

    /** 下载完成、安装包还在、但没有安装的应用. */
    public List<ApkInfo> loadNotInstalledList() {
        List<ApkInfo> list = new ArrayList<>();
        for (DownloadTaskInfo task : DownloadManager.getInstance().getDoneTask()) {
            if (AppUtil.hasInstalled(task.getPackName()) || task.getFileSavePath() == null
                    || !new File(task.getFileSavePath()).exists()) {
                continue;
            }
            ApkInfo info = new ApkInfo();
            info.setPackName(task.getPackName());
            info.setAppName(task.getAppName());
            info.setIcon(task.getIcon());
            info.setVerName(task.getVerName());
            info.setVerCode(task.getVerCode());
            info.setDownUrl(task.getDownUrl());
            info.setUrl(task.getFileSavePath());
            info.setSize(task.getFileLength());
            list.add(info);
        }
        return list;
    }
}
