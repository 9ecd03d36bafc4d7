package com.eldatix.clean.entity;

import android.content.Intent;

/**
 * EventBus 消息: key 区分事件, intent 带上附加数据.
 */
public class CleanEventBusEntity {

    private String key;
    private Intent intent;

    public CleanEventBusEntity(String key) {
        this.key = key;
    }

    public CleanEventBusEntity(String key, Intent intent) {
        this.key = key;
        this.intent = intent;
    }

    public String getKey() {
        return key;
    }

    public Intent getIntent() {
        return intent;
    }
}
