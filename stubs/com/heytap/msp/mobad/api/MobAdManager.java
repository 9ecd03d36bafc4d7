// Stand-in for the OPPO (HeyTap) ad SDK's MobAdManager: init succeeds; nothing runs, so exit has nothing to stop.
package com.heytap.msp.mobad.api;

import android.content.Context;

public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
    }

    public void exit(Context context) {
    }
}
