package com.eldatix.clean.entity;

import android.app.PendingIntent;
import android.graphics.Bitmap;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/** 被通知栏清理拦下的一条通知. */
public class NotifyViewBean extends BaseNode {

    private String packageName;
    private String title;
    private String text;
    private String subText;
    private long time;
    private Bitmap smallIcon;
    private Bitmap largeIcon;
    private PendingIntent pendingIntent;
    private transient CleanNotifyListHeadInfo parentHead;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Bitmap getSmallIcon() {
        return smallIcon;
    }

    public void setSmallIcon(Bitmap smallIcon) {
        this.smallIcon = smallIcon;
    }

    public Bitmap getLargeIcon() {
        return largeIcon;
    }

    public void setLargeIcon(Bitmap largeIcon) {
        this.largeIcon = largeIcon;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public CleanNotifyListHeadInfo getParentHead() {
        return parentHead;
    }

    void setParentHead(CleanNotifyListHeadInfo parentHead) {
        this.parentHead = parentHead;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
