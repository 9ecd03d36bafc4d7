/*
 * Declares entry points that start scan, deep clean, antivirus and stuck-optimize flows, each
 * taking a start-now flag, plus ad identification by package and video recycling.
 */
package com.eldatix.clean.mvp;

public interface CleanEventHandler {
    void handleStartSafeScanEvent(boolean closedAddQuickItem, boolean startNow);

    void handleDeepCleanClickEvent(boolean startNow);

    void handleStartAntiVirusEvent(boolean closedAddQuickItem, boolean startnowBoolean);

    void handleStartStuckOptimizeEvent(boolean closedAddQuickItem, int index, boolean startImmediately);

    void requestIdentifyAd(String pkgName);

    void requestVideoRecycle();
}
