package com.eldatix.clean.similarpic;

import com.eldatix.clean.similarpic.listener.OnLoadCompleteListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans the device's pictures for groups of similar ones and keeps the result for the slim page and the
 * similar-picture screen. The total size is -1 until a scan has a result.
 */
public class SimilarPicController {

    private static volatile SimilarPicController instance;

    private final List<OnLoadCompleteListener> loadCompleteListeners = new ArrayList<>();
    private volatile long totalSize = -1;
    private volatile boolean canceling;

    public static SimilarPicController getInstance() {
        if (instance == null) {
            synchronized (SimilarPicController.class) {
                if (instance == null) {
                    instance = new SimilarPicController();
                }
            }
        }
        return instance;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public boolean isCanceling() {
        return canceling;
    }

    public void addOnLoadCompleteListener(OnLoadCompleteListener listener) {
        synchronized (loadCompleteListeners) {
            if (listener != null && !loadCompleteListeners.contains(listener)) {
                loadCompleteListeners.add(listener);
            }
        }
    }
}
