package com.eldatix.clean.umeng;

/** 友盟统计 (同 UmengAnalytics), 加上常驻通知栏的事件. */
public class UmengEventUtil extends UmengAnalytics {

    public static final String EVENT_NOTIFY_CLICK = "notify_click";
    public static final String EVENT_HOME_NOTIFY = "notify_home_click";
    public static final String EVENT_GARBAGE_NOTIFY = "notify_garbage_click";
    public static final String EVENT_MEMORY_NOTIFY = "notify_memory_click";
    public static final String EVENT_ANTIVIRUS_NOTIFY = "notify_antivirus_click";
}
