/*
 * Holds an action type as a long and a string map, exposed through getters and setters and printed
 * by toString.
 */
package com.eldatix.clean.entity;

import androidx.annotation.NonNull;

import java.util.Map;

public class XGAction {
    /**
     * XGPushConvertUtil casts this to int, so values outside the int range lose their high bits.
     */
    private long action_type;
    private Map<String,String> browser;

    public long getAction_type() {
        return action_type;
    }

    public Map<String, String> getBrowser() {
        return browser;
    }

    public void setAction_type(long action_type) {
        this.action_type = action_type;
    }

    public void setBrowser(Map<String, String> browser) {
        this.browser = browser;
    }

    @NonNull
    @Override
    public String toString() {
        return "XGAction{" +
                "action_type=" + action_type +
                ", browser=" + browser +
                '}';
    }
}
