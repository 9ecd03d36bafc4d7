/*
 * Carries a download status and a percent as plain ints, and neither value is range-checked.
 */
package com.eldatix.clean.entity;

public class RxDownloadUpdateEvent {
    public int status;
    public int percent;

    public RxDownloadUpdateEvent(int status, int percent) {
        this.status = status;
        this.percent = percent;
    }
}
