package com.syrolia.market.download;

import android.widget.Button;
import android.widget.TextView;

import com.seldeno.next.rxdownload.entity.DownloadEvent;
import com.seldeno.next.rxdownload.entity.DownloadFlag;

/**
 * Keeps a download button in step with the download's events, and turns its clicks into the step
 * that fits the state: start, pause, install, or nothing once the app is installed.
 */
public class DownloadButtonHandler {

    /** What a click on the button asks for. */
    public interface ButtonCallback {
        void startDownload();

        void pauseDownload();

        void install();

        void installed();
    }

    private final TextView statusText;
    private final Button button;
    private int flag = DownloadFlag.NORMAL;

    public DownloadButtonHandler(TextView statusText, Button button) {
        this.statusText = statusText;
        this.button = button;
    }

    public void setEvent(DownloadEvent event) {
        flag = event.getFlag();
        String text;
        switch (flag) {
            case DownloadFlag.WAITING:
                text = "等待中";
                break;
            case DownloadFlag.STARTED:
                text = event.getDownloadStatus() == null ? "下载中" : event.getDownloadStatus().getPercent();
                break;
            case DownloadFlag.PAUSED:
                text = "继续";
                break;
            case DownloadFlag.COMPLETED:
            case DownloadFlag.INSTALL:
                text = "安装";
                break;
            case DownloadFlag.FAILED:
                text = "重试";
                break;
            case DownloadFlag.INSTALLED:
                text = "打开";
                break;
            default:
                text = "下载";
                break;
        }
        button.setText(text);
        if (statusText != null && event.getDownloadStatus() != null) {
            statusText.setText(event.getDownloadStatus().getFormatStatusString());
        }
    }

    public void handleClick(ButtonCallback callback) {
        switch (flag) {
            case DownloadFlag.WAITING:
            case DownloadFlag.STARTED:
                callback.pauseDownload();
                break;
            case DownloadFlag.COMPLETED:
            case DownloadFlag.INSTALL:
                callback.install();
                break;
            case DownloadFlag.INSTALLED:
                callback.installed();
                break;
            default:
                callback.startDownload();
                break;
        }
    }
}
