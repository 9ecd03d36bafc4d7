package com.eldatix.clean.util;

/** 网络状态变化的 EventBus 消息 (网页页面收到后重新加载). */
public class NetWordChangeEvent {
}
