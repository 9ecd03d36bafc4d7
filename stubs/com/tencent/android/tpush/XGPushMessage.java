// Stand-in for Tencent XG push (com.tencent.android.tpush): XGPushMessage, the fields of a push message or result as XG hands it over (none arrives through this stand-in).
package com.tencent.android.tpush;

abstract class XGPushMessage {
    protected long msgId;
    protected String title = "";
    protected String content = "";
    protected String customContent = "";
    protected String activity = "";
    protected long actionType;

    public long getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }

    public String getActivityName() {
        return activity;
    }

    public long getActionType() {
        return actionType;
    }
}
