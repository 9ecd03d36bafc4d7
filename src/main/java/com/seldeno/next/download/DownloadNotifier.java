package com.seldeno.next.download;

import android.util.SparseArray;

import com.seldeno.next.rxdownload.function.Utils;

import io.reactivex.disposables.Disposable;

/**
 * The status subscriptions of download buttons by the button's view id; remove ends the one of a
 * button that no longer shows a download.
 */
public class DownloadNotifier {
    private static final SparseArray<Disposable> subscriptions = new SparseArray<>();

    public static synchronized void remove(int buttonId) {
        Utils.dispose(subscriptions.get(buttonId));
        subscriptions.remove(buttonId);
    }
}
