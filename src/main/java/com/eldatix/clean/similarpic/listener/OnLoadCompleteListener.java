package com.eldatix.clean.similarpic.listener;

/**
 * Told when the similar-picture scan has finished and its total size is known.
 */
public interface OnLoadCompleteListener {
    void onLoadComplete();
}
