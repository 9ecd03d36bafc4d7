// Stand-in for the OPPO (HeyTap) ad SDK's INativeAdvanceInteractListener: the click and show callbacks the code overrides.
package com.heytap.msp.mobad.api.listener;

public interface INativeAdvanceInteractListener {
    void onShow();

    void onClick();

    void onError(int code, String msg);
}
