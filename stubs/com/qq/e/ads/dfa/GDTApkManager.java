// Stand-in for the GDT (Tencent) ad SDK's GDTApkManager: no ad app was downloaded, so there is none to load.
package com.qq.e.ads.dfa;

public class GDTApkManager {
    public void loadGDTApk() {
    }
}
