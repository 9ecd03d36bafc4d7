// Stand-in for the GDT (Tencent) ad SDK's GDTAdSdk: gives the manager that shows no download dialog.
package com.qq.e.comm.managers;

import com.qq.e.ads.dfa.GDTAppDialogClickListener;

public class GDTAdSdk {
    private static final GDTAdSdk MANAGER = new GDTAdSdk();

    public static GDTAdSdk getGDTAdManger() {
        return MANAGER;
    }

    /** No ad app was ever downloaded, so there is nothing to open or install: no dialog, returns 0. */
    public int showOpenOrInstallAppDialog(GDTAppDialogClickListener listener) {
        return 0;
    }
}
