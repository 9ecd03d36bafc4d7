package com.eldatix.clean.entity;

import java.io.Serializable;

/** 下载类广告应用的权限说明 (服务端 json). */
public class GdtAdApkPermissionList implements Serializable {

    public String title;
}
