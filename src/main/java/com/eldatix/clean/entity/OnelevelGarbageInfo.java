package com.eldatix.clean.entity;

import android.graphics.drawable.Drawable;

import com.eldatix.clean.util.AppUtil;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "OnelevelGarbageInfo_Item", onCreated = "")
public class OnelevelGarbageInfo extends BaseNode implements Serializable {

    private static final long serialVersionUID = 1L;

    private String verionName;

    public void setVerionName(String verionName) {
        this.verionName = verionName;
    }

    public String getVerionName() {
        return verionName;
    }


    @Column(name = "garbagetype")
    private GarbageType garbagetype;


    public GarbageType getGarbagetype() {
        return garbagetype;
    }

    public void setGarbagetype(GarbageType garbagetype) {
        this.garbagetype = garbagetype;
    }

    @Column(name = "totalSize")
    private long totalSize;


    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    @Column(name = "isAllchecked")
    private boolean isAllchecked;

    public boolean isAllchecked() {
        return isAllchecked;
    }

    public void setAllchecked(boolean isAllchecked) {
        this.isAllchecked = isAllchecked;
    }


    @Column(name = "appPackageName")
    private String appPackageName;
    @Column(name = "appGarbageName")
    private String appGarbageName;

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public String getAppGarbageName() {
        return appGarbageName;
    }

    public void setAppGarbageName(String appGarbageName) {
        this.appGarbageName = appGarbageName;
    }

    private List<SecondlevelGarbageInfo> subGarbages;

    public List<SecondlevelGarbageInfo> getSubGarbages() {
        return subGarbages;
    }

    public void setSubGarbages(List<SecondlevelGarbageInfo> subGarbages) {
        this.subGarbages = subGarbages;
    }



    private boolean isDeploy;

    public boolean isDeploy() {
        return isDeploy;
    }

    public void setDeploy(boolean isDeploy) {
        this.isDeploy = isDeploy;
    }


    public String toString() {
        return "文件名：" + appGarbageName + "包名：" + appPackageName + ",文件大小：" + AppUtil.formetFileSize(totalSize, false);
    }

    @Column(name = "garbageCatalog")
    private String garbageCatalog;

    public String getGarbageCatalog() {
        return garbageCatalog;
    }

    public void setGarbageCatalog(String garbageCatalog) {
        this.garbageCatalog = garbageCatalog;
    }

    private transient Drawable garbageIcon;

    public Drawable getGarbageIcon() {
        return garbageIcon;
    }

    public void setGarbageIcon(Drawable garbageIcon) {
        this.garbageIcon = garbageIcon;
    }

    @Column(name = "descp")
    private String descp = "";

    public String getDescp() {
        return descp;
    }

    public void setDescp(String descp) {
        this.descp = descp;
    }

    private int position;

    public void addSecondGabage(SecondlevelGarbageInfo secondlevelGarbageInfo) {
        this.subGarbages.add(secondlevelGarbageInfo);
    }

    public OnelevelGarbageInfo() {
        super();
        this.subGarbages = new ArrayList<SecondlevelGarbageInfo>();
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    private String packageName;
    private String appName;
    private int pid;
    private int verionCode;
    private int sGarbageType;
    private boolean apkInstalled;
    private boolean removed;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /** 运行中的进程号 (内存垃圾项). */
    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getVerionCode() {
        return verionCode;
    }

    public void setVerionCode(int verionCode) {
        this.verionCode = verionCode;
    }

    public int getsGarbageType() {
        return sGarbageType;
    }

    public void setsGarbageType(int sGarbageType) {
        this.sGarbageType = sGarbageType;
    }

    /** 安装包对应的应用已安装. */
    public boolean isApkInstalled() {
        return apkInstalled;
    }

    public void setApkInstalled(boolean apkInstalled) {
        this.apkInstalled = apkInstalled;
    }

    /** 已被清理掉. */
    public boolean isRemoved() {
        return removed;
    }

    public void setRemoved(boolean removed) {
        this.removed = removed;
    }

    /** 可展开项的子项, 与 subGarbages (垃圾数据) 分开保存. */
    private List<SecondlevelGarbageInfo> subItems;

    public void addSubItem(SecondlevelGarbageInfo info) {
        if (subItems == null) {
            subItems = new ArrayList<>();
        }
        subItems.add(info);
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<BaseNode> getChildNode() {
        return subItems == null ? null : (List<BaseNode>) (List<? extends BaseNode>) subItems;
    }
}
