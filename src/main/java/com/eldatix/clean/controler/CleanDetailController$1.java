package com.eldatix.clean.controler;

import com.eldatix.clean.entity.AppDetailInfo;
import com.eldatix.clean.entity.CleanDetailInfo;
import com.eldatix.toutiao.pojo.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;

final class CleanDetailController$1 implements HttpClientController.RequestResultListener {
	final CleanDetailController controller;

	CleanDetailController$1(CleanDetailController controller) {
		this.controller = controller;
	}

	@Override
	public final void onError(Throwable error, boolean isNetworkError) {
		// Message 1 marks a failed request; it is sent before handleException, so the activity is
		// told even if a subclass hook throws.
		this.controller.mActivity.obtainMessage(1).sendToTarget();
		this.controller.handleException(error);
	}

	@Override
	public final <T extends BaseResponseData> void onSuccess(T respData) {
		CleanDetailInfo data = (CleanDetailInfo) respData;
		AppDetailInfo detailInfo = data.getDetail();
		// Message 0 carries the detail only when it is present and the status is 200; any other
		// reply sends message 2.
		if (detailInfo != null && data.getStatus() == 200)
			this.controller.mActivity.obtainMessage(0, 0, detailInfo).sendToTarget();
		else
			this.controller.mActivity.obtainMessage(2).sendToTarget();
	}
}
