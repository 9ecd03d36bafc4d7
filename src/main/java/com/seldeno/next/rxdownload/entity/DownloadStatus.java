package com.seldeno.next.rxdownload.entity;

import java.util.Locale;

/** Bytes downloaded of the total, and the speed over the last second. */
public class DownloadStatus {
    private final long downloadSize;
    private final long totalSize;
    private final long bytesPerSecond;
    /** True while the total size is not known, so no progress can be shown. */
    public final boolean isChunked;

    public DownloadStatus(long downloadSize, long totalSize, long bytesPerSecond) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
        this.bytesPerSecond = bytesPerSecond;
        this.isChunked = totalSize <= 0;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    /** e.g. "42%"; "0%" while the total is not known. */
    public String getPercent() {
        return (totalSize <= 0 ? 0 : downloadSize * 100 / totalSize) + "%";
    }

    /** e.g. "120KB/S". */
    public String getRate() {
        return bytesPerSecond / 1024 + "KB/S";
    }

    /** e.g. "1.20M/4.80M". */
    public String getFormatStatusString() {
        return String.format(Locale.US, "%.2fM/%.2fM", downloadSize / 1048576f, totalSize / 1048576f);
    }
}
