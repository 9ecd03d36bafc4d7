package com.eldatix.clean.adhelper;

/**
 * Hears how an ad loaded through UMAdController went (exposed, loaded, failed, clicked).
 */
public interface AdEventListener {
    void onEvent(UMAdController.AdEventType type);
}
