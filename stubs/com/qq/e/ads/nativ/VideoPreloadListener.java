// Stand-in for the GDT (Tencent) ad SDK's VideoPreloadListener: the video preload callbacks the code overrides.
package com.qq.e.ads.nativ;

public interface VideoPreloadListener {
    void onVideoCached();

    void onVideoCacheFailed(int errorCode, String msg);
}
