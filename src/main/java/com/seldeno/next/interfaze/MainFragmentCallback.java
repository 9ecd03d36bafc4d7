package com.seldeno.next.interfaze;

/** A main tab page that can be told to refresh, e.g. when its tab is tapped again. */
public interface MainFragmentCallback {
    void onManualRefresh();
}
