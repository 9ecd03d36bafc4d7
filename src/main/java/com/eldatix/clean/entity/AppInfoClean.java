package com.eldatix.clean.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/** 垃圾库 (clean_db.db) 里的一行. */
@Table(name = "AppInfoClean")
public class AppInfoClean implements Serializable {

    @Column(name = "id", isId = true)
    private int id;

    @Column(name = "appName")
    private String appName;
    @Column(name = "packageName")
    private String packageName;

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }
}
