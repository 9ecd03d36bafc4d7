package com.eldatix.clean.entity;

import java.io.Serializable;

public class ResidueAppInfoClean implements Serializable {

    private String appName;
    private String packageName;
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
