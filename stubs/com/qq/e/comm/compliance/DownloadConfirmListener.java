// Stand-in for the GDT (Tencent) ad SDK's DownloadConfirmListener: asked to confirm an ad app download.
package com.qq.e.comm.compliance;

import android.app.Activity;

public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack);
}
