// Stand-in for the GDT (Tencent) ad SDK's older NativeADDataRef: the members the code reads of a loaded ad (none is ever loaded).
package com.qq.e.ads.nativ;

import android.view.View;

import java.util.List;

public interface NativeADDataRef {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    List<String> getImgList();

    boolean isAPP();

    void onExposured(View view);

    void onClicked(View view);
}
