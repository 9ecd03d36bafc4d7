package com.seldeno.next.download;

import android.widget.Button;
import android.widget.TextView;

import com.seldeno.next.R;
import com.seldeno.next.rxdownload.entity.DownloadEvent;
import com.seldeno.next.rxdownload.entity.DownloadFlag;

/**
 * Shows a download's state on its button (and status text) and turns a click into the step the
 * state allows: start, pause, install, or nothing when installed.
 */
public class DownloadButtonHandler {

    public interface DownloadButtonListener {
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
        show(R.string.app_detail_dowanload);
    }

    public void setEvent(DownloadEvent event) {
        flag = event.getFlag();
        switch (flag) {
            case DownloadFlag.WAITING:
                show(R.string.waiting_down);
                break;
            case DownloadFlag.STARTED:
                button.setText(event.getDownloadStatus() == null ? "" : event.getDownloadStatus().getPercent());
                statusText.setText(button.getText());
                break;
            case DownloadFlag.PAUSED:
                show(R.string.continu);
                break;
            case DownloadFlag.COMPLETED:
            case DownloadFlag.INSTALL:
                show(R.string.install);
                break;
            case DownloadFlag.FAILED:
                show(R.string.re_download);
                break;
            case DownloadFlag.INSTALLED:
                show(R.string.open);
                break;
            default:
                show(R.string.app_detail_dowanload);
                break;
        }
    }

    private void show(int textRes) {
        button.setText(textRes);
        statusText.setText(textRes);
    }

    public void handleClick(DownloadButtonListener listener) {
        switch (flag) {
            case DownloadFlag.WAITING:
            case DownloadFlag.STARTED:
                listener.pauseDownload();
                break;
            case DownloadFlag.COMPLETED:
            case DownloadFlag.INSTALL:
                listener.install();
                break;
            case DownloadFlag.INSTALLED:
                listener.installed();
                break;
            default:
                listener.startDownload();
                break;
        }
    }
}
