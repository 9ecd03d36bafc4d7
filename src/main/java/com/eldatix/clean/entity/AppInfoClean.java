package com.eldatix.clean.entity;

import java.io.Serializable;

public class AppInfoClean implements Serializable {

    private String appName;
    private String packageName;

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }
}
