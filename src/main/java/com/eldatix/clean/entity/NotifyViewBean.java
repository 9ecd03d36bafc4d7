package com.eldatix.clean.entity;

import java.io.Serializable;

public class NotifyViewBean implements Serializable {

    private String largeIcon;
    private String packageName;
    private String parentHead;
    private String pendingIntent;
    private String smallIcon;
    private String subText;
    private String text;
    private long time;
    private String title;

    public String getLargeIcon() {
        return largeIcon;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getParentHead() {
        return parentHead;
    }

    public String getPendingIntent() {
        return pendingIntent;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public String getSubText() {
        return subText;
    }

    public String getText() {
        return text;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }
}
