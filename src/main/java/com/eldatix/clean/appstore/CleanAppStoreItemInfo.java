package com.eldatix.clean.appstore;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One app row of the app store list: what CleanAppStoreAdapter shows and hands to the download
 * task. size is in MB.
 */
public class CleanAppStoreItemInfo implements MultiItemEntity {

    public long id;
    public String appName;
    public String packName;
    public String icon;
    public String downUrl;
    public String verName;
    public String verCode;
    public String classCode;
    public String source;
    public String sourceName;
    public String content;
    public String apkMd5;
    public float size;
    public boolean isHide;
    public boolean hasShow;

    @Override
    public int getItemType() {
        return CleanAppStoreAdapter.storeItemType;
    }
}
