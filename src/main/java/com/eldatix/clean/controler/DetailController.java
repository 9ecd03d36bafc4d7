/*
 * Loads one app's detail by id and passes the outcome to the detail activity through
 * sengHandlerMsg. Code 0 carries the detail when it exists and the status is 200, code 2 means no
 * detail or another status, and code 1 means the request failed.
 */
package com.eldatix.clean.controler;

import com.eldatix.clean.activity.CleanDetailActivity;
import com.eldatix.clean.entity.AppDetailInfo;
import com.eldatix.clean.entity.CleanDetailInfo;
import com.eldatix.toutiao.pojo.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * 应用详情数据控制器
 */
public class DetailController {
	protected CleanDetailActivity activity;
	public DetailController(CleanDetailActivity homeAct) {
		WeakReference<CleanDetailActivity> weak = new WeakReference<>(homeAct);
		activity = weak.get();
	}
	
	public void loadDetailData(String detailId)throws IOException {
		HttpClientController.loadDetailData(detailId, new HttpClientController.RequestResultListener() {
			
			@Override
			public <T extends BaseResponseData> void onSuccess(T data) {
				final CleanDetailInfo baseResponseData = (CleanDetailInfo) data;
				AppDetailInfo baseAddInfo = baseResponseData.getDetail();
				if (null != baseAddInfo && baseResponseData.getStatus() == 200) {
					activity.sengHandlerMsg(0, 0, baseAddInfo);
				} else {
					activity.sengHandlerMsg(2, 0, null);
				}
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				activity.sengHandlerMsg(1, 0, null);
			}
		});
	}


}
