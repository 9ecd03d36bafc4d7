/*
 * Requests the detail of one cleaning list entry by its code and turns the reply into messages for
 * the owning activity. Message 0 carries the AppDetailInfo. Message 1 means the request failed.
 * Message 2 means the reply had no detail or a status other than 200. On failure the error also
 * goes to handleException, after message 1 has been sent.
 */
package com.eldatix.clean.controler;

import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.entity.AppDetailInfo;
import com.eldatix.clean.entity.CleanDetailInfo;
import com.eldatix.toutiao.pojo.BaseResponseData;

public class CleanDetailController extends BasicController<BaseActivity> {

   public CleanDetailController(BaseActivity activity){
      super(activity);
   }

   /**
    * 加载清单详情
    */
   public void loadDetailData(String clcode){
      // The reply arrives in DetailResultListener, which posts message 0, 1 or 2 to the
      // activity.
      HttpClientController.loadDetailData(clcode, new DetailResultListener(this));
   }

	private static final class DetailResultListener implements HttpClientController.RequestResultListener {
		final CleanDetailController controller;

		DetailResultListener(CleanDetailController controller) {
			this.controller = controller;
		}

		@Override
		public final void onError(Throwable error, boolean isNetworkError) {
			this.controller.mActivity.obtainMessage(1).sendToTarget();
			this.controller.handleException(error);
		}

		@Override
		public final <T extends BaseResponseData> void onSuccess(T respData) {
			CleanDetailInfo data = (CleanDetailInfo) respData;
			AppDetailInfo detailInfo = data.getDetail();
			// A detail is shown only if it is non-null and the status is exactly 200; failing
			// either test sends message 2 instead.
			if (detailInfo != null && data.getStatus() == 200)
				this.controller.mActivity.obtainMessage(0, 0, detailInfo).sendToTarget();
			else
				this.controller.mActivity.obtainMessage(2).sendToTarget();
		}
	}
}
