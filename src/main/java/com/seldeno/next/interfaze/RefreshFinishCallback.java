package com.seldeno.next.interfaze;

/** Told when a tab page's load ends, so the host can stop its refresh animations. */
public interface RefreshFinishCallback {
    void stopAllRefresh();
}
