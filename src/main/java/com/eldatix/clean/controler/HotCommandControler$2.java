package com.eldatix.clean.controler;

import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.entity.HotCommandData;
import com.eldatix.toutiao.pojo.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.PrefsCleanUtil;

import java.util.ArrayList;

final class HotCommandControler$2 implements HttpClientController.RequestResultListener {
	final HotCommandControler controller;

	HotCommandControler$2(HotCommandControler controler) {
		this.controller = controler;
	}

	@Override
	public final void onError(Throwable th, boolean z) {
		// Replies are ignored once the controller is marked finished.
		if (!this.controller.isFinish()) {
			PrefsCleanUtil.getInstance().putBoolean("netNoWork", true);
			// Errors are shown only for later pages; a failed first page leaves the cached list in
			// place.
			if (controller.currPage > 1) {
				if (controller.iClassAppActivity != null) {
					controller.iClassAppActivity.showHotArearError();
				}
			}
		}
	}

	@Override
	public final <T extends BaseResponseData> void onSuccess(T t) {
		if (!this.controller.isFinish()) {
			HotCommandData hotCommandData = (HotCommandData) t;
			if (hotCommandData == null || hotCommandData.getApkList() == null) {
				PrefsCleanUtil.getInstance().putBoolean("netNoWork", true);
				if (this.controller.currPage > 1) {
					if (controller.iClassAppActivity != null) {
						this.controller.iClassAppActivity.showHotArearError();
					}
				}
				return;
			}

			PrefsCleanUtil.getInstance().putBoolean("netNoWork", false);
			// The page advances only on a usable reply, so a failed load-more retries the same
			// page.
			controller.currPage++;
			// It is the last page when the reply's current page equals its page count, e.g. page 3
			// of 3.
			controller.isLastpage = hotCommandData.getCountPage() == hotCommandData.getCurrPage();
			this.controller.setTotalCount(hotCommandData.getRecordCount());
			ArrayList<ApkInfo> apkList = hotCommandData.getApkList();
			// Only page 1 replaces the list and refreshes the cache; later pages are appended.
			if (hotCommandData.getCurrPage() == 1) {
				if (this.controller.iClassAppActivity != null) {
					this.controller.iClassAppActivity.showHotApp(apkList);
				}
				PrefsCleanUtil.getInstance().putObject("hot_command_cache", apkList);
				return;
			}
			if (this.controller.iClassAppActivity != null) {
				this.controller.iClassAppActivity.showMoreHotApp(hotCommandData.getApkList());
			}
		}
	}
}
