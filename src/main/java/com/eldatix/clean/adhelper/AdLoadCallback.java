package com.eldatix.clean.adhelper;

import java.util.List;

/**
 * Result of one ad request of a loader: the ads loaded, or a failure; then what happens to a shown
 * ad (exposure, click, close, overlay), which a listener may ignore.
 */
public interface AdLoadCallback<T> {
    void OnAdFailed();

    void OnAdSuccess(List<T> ads);

    default void onADExposure(T ad) {
    }

    default void onADClicked(T ad) {
    }

    default void OnAdClose(T ad) {
    }

    default void onADOpenOverlay(T ad) {
    }
}
