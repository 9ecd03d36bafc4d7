/*
 * Holds one push notification record: message id, title, content, raw custom content, target
 * activity, two action types, a channel id, an update time string and the parsed action. The
 * seven-argument constructor sets the core fields, and the rest come through setters, which is how
 * XGPushConvertUtil builds it. toString lists every field except action.
 */
package com.eldatix.clean.entity;

import androidx.annotation.NonNull;

public class XGNotification {
    /**
     * Boxed so that it can stay null, which is what XGPushConvertUtil passes.
     */
    private Integer id;
    private Long msgId;
    private String title;
    private String content;
    private String customContent;

    private String activity;
    /**
     * This is separate from actionType. XGPushConvertUtil sets it from action_type in the custom
     * content JSON, defaulting to 1, while actionType comes from the push result itself.
     */
    private int notificationActionType;
    /**
     * Stored as text; XGPushConvertUtil formats it as yyyy-MM-dd HH:mm:ss, so callers must parse
     * it to compare times.
     */
    private String updateTime;

    private int channelId;
    private long actionType;
    private XGAction action;

    /**
     * Leaves every field null, 0 or false, for callers that fill it through setters.
     */
    public XGNotification() {}

    /**
     * Leaves customContent, channelId, actionType and action at their defaults; set them
     * afterwards if needed.
     */
    public XGNotification(Integer id, Long msgId, String title, String content,
                          String activity,int notificationActionType, String updateTime) {
        this.id = id;
        this.msgId = msgId;
        this.title = title;
        this.content = content;
        this.activity=activity;
        this.notificationActionType=notificationActionType;
        this.updateTime = updateTime;
    }

    public XGAction getAction() {
        return action;
    }

    public long getActionType() {
        return actionType;
    }

    public String getActivity() {
        return activity;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }

    public Integer getId() {
        return id;
    }

    public Long getMsgId() {
        return msgId;
    }

    public int getNotificationActionType() {
        return notificationActionType;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAction(XGAction action) {
        this.action = action;
    }

    public void setActionType(long actionType) {
        this.actionType = actionType;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCustomContent(String customContent) {
        this.customContent = customContent;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public void setNotificationActionType(int notificationActionType) {
        this.notificationActionType = notificationActionType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @NonNull
    @Override
    public String toString() {
        return "XGNotification{" +
                "id=" + id +
                ", msgId=" + msgId +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", customContent='" + customContent + '\'' +
                ", activity='" + activity + '\'' +
                ", notificationActionType=" + notificationActionType +
                ", updateTime='" + updateTime + '\'' +
                ", channelId=" + channelId +
                ", actionType=" + actionType +
                '}';
    }
}
