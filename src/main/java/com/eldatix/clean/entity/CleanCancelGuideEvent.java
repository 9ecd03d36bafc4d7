package com.eldatix.clean.entity;

/** 清理动画页取消引导的消息, type 为取消的方式. */
public class CleanCancelGuideEvent {

    public final int type;

    public CleanCancelGuideEvent(int type) {
        this.type = type;
    }
}
