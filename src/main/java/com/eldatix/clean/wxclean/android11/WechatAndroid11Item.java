/*
 * Holds one row of the guide list, a drawable resource id with a title and a description.
 * WechatAndroid11Utils fills it through the setters, and the activity passes a list of them to
 * WechatAndroid11Adapter.
 */
package com.eldatix.clean.wxclean.android11;

public class WechatAndroid11Item {
    private int resourceId;
    private CharSequence title;
    private CharSequence describe;

    public int getResource() {
        return resourceId;
    }

    public void setResource(int resourceId) {
        this.resourceId = resourceId;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public CharSequence getDescribe() {
        return describe;
    }

    public void setDescribe(CharSequence describe) {
        this.describe = describe;
    }
}
