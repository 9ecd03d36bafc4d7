package com.eldatix.clean.entity;

/** 新的权限申请页打开时发出, 带该页的 id, 其他实例据此判断. */
public class CleanPermissionSDK23IDEvent {

    public final String pageId;

    public CleanPermissionSDK23IDEvent(String pageId) {
        this.pageId = pageId;
    }
}
