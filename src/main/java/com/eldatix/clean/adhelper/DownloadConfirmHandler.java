package com.eldatix.clean.adhelper;

import android.app.Activity;

import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

import com.seldeno.adlibrary.util.AdUrlHelper;

import com.seldeno.adlibrary.view.DownloadConfirmDialog;

/**
 * Shows the app's own confirm dialog when the ad SDK asks before a download. The detail and
 * adsCode are kept so the dialog callbacks can report against this ad.
 */
public class DownloadConfirmHandler implements DownloadConfirmListener{

    public final InterstitialController controller;
    public final AdConfigBaseInfo.DetailBean detail;
    public final String adsCode;

    public DownloadConfirmHandler(final InterstitialController controller, final AdConfigBaseInfo.DetailBean detail, final String adsCode) {
        this.controller = controller;
        this.detail = detail;
        this.adsCode = adsCode;
    }

    @Override
    public void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack downloadConfirmCallBack) {
        // The SDK callback is handed to the dialog unchanged, and this handler never calls it
        // itself. infoUrl is first turned into its apk-info form by AdUrlHelper.
        new DownloadConfirmDialog(activity, AdUrlHelper.getApkJsonInfoUrl(infoUrl),
                downloadConfirmCallBack,new ConfirmDialogCallbacks(this)).show();
    }
}
