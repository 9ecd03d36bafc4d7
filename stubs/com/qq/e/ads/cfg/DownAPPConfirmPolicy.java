// Stand-in for the GDT (Tencent) ad SDK's DownAPPConfirmPolicy: the download-confirmation choice.
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    NOConfirm
}
