package com.eldatix.clean.util;

import android.os.Environment;
import android.text.TextUtils;

import com.eldatix.clean.entity.FilePathInfoClean;
import com.eldatix.clean.filemanager.CleanFileManagerInfo;

import org.xutils.ex.DbException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 大文件扫描: the places to walk on the shared storage, and the app folders of the garbage library that name
 * where a file comes from.
 */
public class CleanBigFilesScanUtil {

    /**
     * Every entry of the storage root, each labelled with the folder it stands for: its own name for a
     * folder, "内部存储" for a file lying at the root.
     */
    public List<CleanFileManagerInfo> dealFolderList() {
        List<CleanFileManagerInfo> list = new ArrayList<>();
        File[] rootList = Environment.getExternalStorageDirectory().listFiles();
        if (rootList == null) {
            return list;
        }
        for (File file : rootList) {
            CleanFileManagerInfo info = new CleanFileManagerInfo();
            info.setFile(file);
            info.setContent(file.isDirectory() ? file.getName() : "内部存储");
            list.add(info);
        }
        return list;
    }

    /** The library's app folders, with their root paths decoded. */
    public List<FilePathInfoClean> getComeFromList() throws DbException {
        List<FilePathInfoClean> pathInfos = CleanScanDbUtil.getInstance().getDbManager().selector(FilePathInfoClean.class).findAll();
        if (pathInfos == null) {
            return new ArrayList<>();
        }
        for (FilePathInfoClean info : pathInfos) {
            if (!TextUtils.isEmpty(info.getRootPath())) {
                info.setRootPath(SimpleCryp.base64Decrypt(info.getRootPath()));
            }
        }
        return pathInfos;
    }
}
