package com.eldatix.clean.view;

import android.view.View;

import com.eldatix.clean.umeng.UMengAgent;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;

final class BrowserUpdateDialog$1 implements View.OnClickListener {
	
	final BrowserUpdateDialog dialog;

	BrowserUpdateDialog$1(BrowserUpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
        dialog.mUpdateVersion = PrefsCleanUtil.getInt("has_big_version", 0);
        dialog.mIsForce=PrefsCleanUtil.getInt(dialog.mUpdateVersion+"isForce", 0);
        dialog.mUpdateDownloadUrl = PrefsCleanUtil.getString("updateDownloadUrl", "");
        PrefsCleanUtil.putBoolean("update_if_success", true);

		if (dialog.mUpdateDownloadUrl.isEmpty()) {
			dialog.dismiss();
		} else {
			UMengAgent.onEvent(dialog.mContext, UMengAgent.CLEAN_CLICK_UPDATE_DIALOG_BTN);
			if (dialog.mFile.exists() && dialog.mVerCode < dialog.mUpdateVersion) {
				dialog.mPb.setVisibility(View.GONE);
				dialog.InstallApk();

			} else if (!dialog.mUpdateDownloadUrl.isEmpty() && dialog.mVerCode < dialog.mUpdateVersion) {
				dialog.mPb.setVisibility(View.VISIBLE);
				Logger.d("GGTag", "zy= onClick  " + dialog.mUpdateDownloadUrl);
				dialog.downloadUpdateApk(dialog.mUpdateDownloadUrl);
				dialog.mPb.setVisibility(View.VISIBLE);
			}
		}
	}
}
