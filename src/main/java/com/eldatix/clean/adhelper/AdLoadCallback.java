package com.eldatix.clean.adhelper;

import java.util.List;

/**
 * Result of one ad request of a loader: the ads loaded, or a failure.
 */
public interface AdLoadCallback<T> {
    void OnAdFailed();

    void OnAdSuccess(List<T> ads);
}
