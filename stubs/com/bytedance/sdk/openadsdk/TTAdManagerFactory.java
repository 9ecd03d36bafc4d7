// Stand-in for the Pangle (Bytedance) ad SDK's TTAdManagerFactory: hands out the one manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManagerFactory {
    public static TTAdManager getInstance(Context context) {
        return TTAdSdk.getAdManager();
    }
}
