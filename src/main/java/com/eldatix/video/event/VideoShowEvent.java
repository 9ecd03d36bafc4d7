package com.eldatix.video.event;

/**
 * 视频页的第一个视频已经可以播放.
 */
public class VideoShowEvent {
    private final int msgID;

    public VideoShowEvent(int msgID) {
        this.msgID = msgID;
    }

    public int getMsgID() {
        return msgID;
    }
}
