package com.eldatix.video.event;

/**
 * 视频模块的 EventBus 消息, code 区分类型 (13: 第一次点赞后要显示点赞引导).
 */
public class EventMessage<T> {
    private final int code;

    public EventMessage(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
