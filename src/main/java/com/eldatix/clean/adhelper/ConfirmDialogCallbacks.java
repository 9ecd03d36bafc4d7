/*
 * Receives the download-confirmation dialog's callbacks for one ad and turns each into a side
 * effect. One reports the app's name, icon and author together with the ad detail held by the
 * owning handler. The others open a privacy-policy web page or a permission list over whichever
 * activity is currently displayed.
 */
package com.eldatix.clean.adhelper;

import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.view.CleanAdPermissionListDialog;
import com.eldatix.toutiao.R;

import com.seldeno.next.util.ContentSecurityReporter;

import com.seldeno.adlibrary.view.DownloadConfirmDialog;

import com.eldatix.clean.webview.WebPageDialog;

import java.util.ArrayList;

public class ConfirmDialogCallbacks implements DownloadConfirmDialog.DialogListener{

    /**
     * Source of the detail and adsCode used in the security report.
     */
    public final DownloadConfirmHandler handler;

    public ConfirmDialogCallbacks(final DownloadConfirmHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onLoadData(String appName, String appIcon, String appAuthor) {
        // The dialog supplies only the app name, icon and author, so the other report fields are
        // passed as null or 0.
        ContentSecurityReporter.reportContentSecurityAdApkInfo(handler.detail.getId(), handler.adsCode, handler.detail.getResource(), handler.detail.getAdsId(),
                null, null,
                null, 0, null,
                appName, appIcon, appAuthor);
    }

    @Override
    public void onPrivacyClick(String url) {
        new WebPageDialog(AppManager.getAppManager().currentDisplayActivity(), AppUtil.getString(R.string.privacy_policy), url).show();
    }

    @Override
    public void onPermissionClick(ArrayList<CharSequence> permissionsCn) {
        CleanAdPermissionListDialog cleanAdPermissionListDialog = new CleanAdPermissionListDialog(AppManager.getAppManager().currentDisplayActivity(), permissionsCn);
        cleanAdPermissionListDialog.show();
    }
}
