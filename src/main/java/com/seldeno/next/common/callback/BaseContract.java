package com.seldeno.next.common.callback;

/** A presenter that is attached to its screen while the screen lives. */
public interface BaseContract {
    void attachViewer(BaseViewer viewer);

    void detachViewer();
}
