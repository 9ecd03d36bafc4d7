package com.eldatix.clean.entity;

/** 应用安装/卸载的 EventBus 消息. */
public class AppInfoEvent {

    public final GuardCMD cmd;
    private final String packageName;
    private final boolean fromSystem;

    public AppInfoEvent(String packageName, boolean fromSystem, GuardCMD cmd) {
        this.packageName = packageName;
        this.fromSystem = fromSystem;
        this.cmd = cmd;
    }

    public String getPackageName() {
        return packageName;
    }
}
