package com.seldeno.next.download;

import android.widget.Button;

import com.seldeno.next.R;
import com.seldeno.next.rxdownload.entity.DownloadBean;

/** The states of a download button: each sets the button's text and decides what a click does. */
public class DownloadButtonStates {

    public interface ButtonState {
        void updateView(Button button);

        void onClick(DownloadAction action, DownloadBean bean);
    }

    /** Not downloaded: a click starts it. */
    public static class IdleState implements ButtonState {
        @Override
        public void updateView(Button button) {
            button.setText(R.string.app_detail_dowanload);
        }

        @Override
        public void onClick(DownloadAction action, DownloadBean bean) {
            action.startDownload(bean);
        }
    }

    /** Waiting for a free slot: a click pauses it. */
    public static class QueuedState implements ButtonState {
        @Override
        public void updateView(Button button) {
            button.setText(R.string.waiting_down);
        }

        @Override
        public void onClick(DownloadAction action, DownloadBean bean) {
            action.pauseDownload(bean);
        }
    }

    /** Downloading (the binder shows the percentage): a click pauses it. */
    public static class ProgressState implements ButtonState {
        @Override
        public void updateView(Button button) {
        }

        @Override
        public void onClick(DownloadAction action, DownloadBean bean) {
            action.pauseDownload(bean);
        }
    }

    /** Paused: a click goes on. */
    public static class PausedState implements ButtonState {
        @Override
        public void updateView(Button button) {
            button.setText(R.string.continu);
        }

        @Override
        public void onClick(DownloadAction action, DownloadBean bean) {
            action.startDownload(bean);
        }
    }

    /** Downloaded: a click installs it. */
    public static class CompletedState implements ButtonState {
        @Override
        public void updateView(Button button) {
            button.setText(R.string.install);
        }

        @Override
        public void onClick(DownloadAction action, DownloadBean bean) {
            action.install(bean);
        }
    }

    /** Handed to the installer: a click opens the installer again. */
    public static class InstallState extends CompletedState {
    }

    /** Failed: a click downloads again. */
    public static class ErrorState implements ButtonState {
        @Override
        public void updateView(Button button) {
            button.setText(R.string.re_download);
        }

        @Override
        public void onClick(DownloadAction action, DownloadBean bean) {
            action.startDownload(bean);
        }
    }

    /** Installed: a click opens the app. */
    public static class OpenState implements ButtonState {
        @Override
        public void updateView(Button button) {
            button.setText(R.string.open);
            button.setTextColor(button.getResources().getColor(R.color.search_main_color));
        }

        @Override
        public void onClick(DownloadAction action, DownloadBean bean) {
            action.open(bean);
        }
    }

    /** Canceled: a click starts it anew. */
    public static class CancelState implements ButtonState {
        @Override
        public void updateView(Button button) {
            button.setText(R.string.app_detail_dowanload);
        }

        @Override
        public void onClick(DownloadAction action, DownloadBean bean) {
            action.startDownload(bean);
        }
    }
}
