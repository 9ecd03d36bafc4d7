package com.eldatix.video.event;

/**
 * EventBus 消息: msgID 区分类型, msg 是内容.
 */
public class MessageEvent {
    private final int msgID;
    private final Object msg;

    public MessageEvent(int msgID, Object msg) {
        this.msgID = msgID;
        this.msg = msg;
    }

    public int getMsgID() {
        return msgID;
    }

    public Object getMsg() {
        return msg;
    }
}
