package com.eldatix.clean.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/** 垃圾库 (clean_db.db) 里一个应用卸载后留下的目录. */
@Table(name = "ResidueAppInfoClean")
public class ResidueAppInfoClean implements Serializable {

    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "appName")
    private String appName;
    @Column(name = "packageName")
    private String packageName;
    @Column(name = "rootPath")
    private String rootPath;

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getRootPath() {
        return rootPath;
    }
}
