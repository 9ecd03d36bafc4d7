// Stand-in for the GDT (Tencent) ad SDK's NativeADEventListener: the native ad callbacks the code overrides.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
