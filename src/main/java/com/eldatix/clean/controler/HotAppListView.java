package com.eldatix.clean.controler;

import com.eldatix.clean.entity.CleanDownLoadHotAppInfo;

import java.util.List;

/** Shows the list of hot apps to download, or that there are none, or that loading failed. */
public interface HotAppListView {
    void showHotAppList(List<CleanDownLoadHotAppInfo.HotAppData> apps);

    void showEmpty();

    void showErrorList();
}
