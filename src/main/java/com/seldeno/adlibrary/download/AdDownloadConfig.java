package com.seldeno.adlibrary.download;

import android.app.Activity;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.seldeno.adlibrary.util.AdUrlHelper;
import com.seldeno.adlibrary.view.DownloadConfirmDialog;

import java.util.ArrayList;

/**
 * 广点通下载类广告的二次确认：弹出 DownloadConfirmDialog，应用信息、隐私政策和权限列表交给宿主的统一处理
 */
public class AdDownloadConfig {

    public static final DownloadConfirmListener DOWNLOAD_CONFIRM_LISTENER = new DownloadConfirmListener() {
        @Override
        public void onDownloadConfirm(Activity activity, int scenes, final String infoUrl, DownloadConfirmCallBack callBack) {
            final String apkInfoUrl = AdUrlHelper.getApkJsonInfoUrl(infoUrl);
            new DownloadConfirmDialog(activity, apkInfoUrl, callBack, new DownloadConfirmDialog.DialogListener() {
                @Override
                public void onLoadData(String appName, String appVersion, String apkSize) {
                    DownloadConfirmDialog.DialogListener.listener.onShow(0, null, 0, null, null, null, null, 0,
                            infoUrl, appName, appVersion, apkInfoUrl);
                }

                @Override
                public void onPrivacyClick(String url) {
                    DownloadConfirmDialog.DialogListener.listener.onPrivacyClick(url);
                }

                @Override
                public void onPermissionClick(ArrayList<CharSequence> permissionList) {
                    DownloadConfirmDialog.DialogListener.listener.onPermissionClick(permissionList);
                }
            }).show();
        }
    };
}
