package com.eldatix.clean.download;

/**
 * State of a download task; the states before SUCCESS are the unfinished ones.
 */
public enum DownloadState {
    WAITING(0), STARTED(1), LOADING(2), STOPPED(3), SUCCESS(4), FAILURE(5), CANCEL(6), INSTALLED(7), NOEXIST(8), NEEDUPDATE(9), INVALID(10);

    private final int value;

    DownloadState(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static DownloadState valueOf(int value) {
        for (DownloadState state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return WAITING;
    }
}
