/*
 * Maps each video tab group to a fixed string value that getValue returns; the constructor stores
 * it once per constant.
 */
package com.eldatix.video.tools;

public enum VideoTabGroup {

    DEEPLINK_VIDEO("deeplink1"),
    IMMERSION_VIDEO("immersionVideo"),
    UNLOCKING_VIDEO("unlockingVideo");

    private final String value;


    public String getValue() {
        return this.value;
    }


    VideoTabGroup(String value) {
        this.value = value;
    }

}
