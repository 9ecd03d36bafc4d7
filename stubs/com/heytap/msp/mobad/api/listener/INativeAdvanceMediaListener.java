// Stand-in for the OPPO (HeyTap) ad SDK's INativeAdvanceMediaListener: the video callbacks the code overrides.
package com.heytap.msp.mobad.api.listener;

public interface INativeAdvanceMediaListener {
    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayError(int code, String msg);
}
