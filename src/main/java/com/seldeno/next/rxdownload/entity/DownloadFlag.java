package com.seldeno.next.rxdownload.entity;

/** The states a download goes through, as the download buttons show them. */
public final class DownloadFlag {
    public static final int NORMAL = 9990;
    public static final int WAITING = 9991;
    public static final int STARTED = 9992;
    public static final int PAUSED = 9993;
    public static final int COMPLETED = 9994;
    /** Downloaded and handed to the installer. */
    public static final int INSTALL = 9995;
    public static final int FAILED = 9996;
    /** The app is installed. */
    public static final int INSTALLED = 9998;
    public static final int CANCELED = 9999;

    private DownloadFlag() {
    }
}
