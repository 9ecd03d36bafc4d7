package com.eldatix.video.event;

/**
 * 某个设置项变了 (key 为设置名).
 */
public class PrefsChangeEvent {
    private final String key;

    public PrefsChangeEvent(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
