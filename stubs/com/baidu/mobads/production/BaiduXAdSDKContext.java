// Stand-in for the Baidu Mobads SDK's BaiduXAdSDKContext: nothing was started, so exit has nothing to stop.
package com.baidu.mobads.production;

public class BaiduXAdSDKContext {
    public static void exit() {
    }
}
