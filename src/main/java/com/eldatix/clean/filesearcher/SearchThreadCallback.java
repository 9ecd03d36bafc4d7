package com.eldatix.clean.filesearcher;

import java.util.List;

/**
 * Hears a SearchTask: the paths it found in a batch, and its end.
 */
public interface SearchThreadCallback {
    void onFinded(List<String> list);

    void onFinished(SearchTask task);
}
