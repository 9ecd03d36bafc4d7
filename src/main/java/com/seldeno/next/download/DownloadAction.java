package com.seldeno.next.download;

import com.seldeno.next.rxdownload.entity.DownloadBean;

/** What a download button can do with its download. */
public interface DownloadAction {
    void startDownload(DownloadBean bean);

    void pauseDownload(DownloadBean bean);

    void install(DownloadBean bean);

    void open(DownloadBean bean);
}
