/*
 * Fetches one remote on/off switch by key on a background task and stores it as a boolean
 * preference under a name the caller picks. The network callback takes the value from the parsed
 * NormalSwitchData. For the multi-entrance preference it also enables or disables a launcher
 * component, so the stored flag and the visible entry match. Failed requests and non-200 replies
 * leave the stored preference unchanged.
 */
package com.eldatix.clean.controler;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.NormalSwitchBean;
import com.eldatix.clean.entity.NormalSwitchData;
import com.eldatix.toutiao.pojo.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.http.HttpClientController.RequestResultListener;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;

public class SwitchControler extends BaseControler{

	
	/**
	 * The key selects the switch on the server, and spName is the preference it is written to. The
	 * call returns at once and the result arrives later on the callback.
	 */
	public void getCommonSwitchKey(final String key, final String spName){
		ThreadTaskUtil.executeNormalTask(new Runnable() {
			@Override
			public void run() {
				HttpClientController.getNormalMarketSwitch(key, new RequestResultListener() {
					@Override
					public <T extends BaseResponseData> void onSuccess(T responseData) {
						NormalSwitchData switchData = (NormalSwitchData) responseData;
						NormalSwitchBean detail = switchData.getDetail();
						// Only a 200 reply that has a detail writes anything. A detail status of 1
						// means on, and any other value means off.
						if(switchData.getStatus()==200&&detail!=null){
							if(detail!=null&&detail.getStatus()==1){
								PrefsCleanUtil.getInstance().putBoolean(spName, true);
								if(Constants.CLEAN_MULTI_ENTRANCE.equals(spName)){
									AppUtil.displayLauncher(CleanAppApplication.getInstance().getPackageManager(), "cn.hi321.browser.ui.activities.SplashActivity", true);
								}
							}else{
								PrefsCleanUtil.getInstance().putBoolean(spName, false);
								if(Constants.CLEAN_MULTI_ENTRANCE.equals(spName)){
									AppUtil.displayLauncher(CleanAppApplication.getInstance().getPackageManager(), "cn.hi321.browser.ui.activities.SplashActivity", false);
								}
							}
						}
						Logger.e("GGTag", "qj=---SwitchControler.getSplashAdKey --onSuccess-name-->"+key+""+PrefsCleanUtil.getInstance().getBoolean(spName));
					}

					// Errors are only logged, so the previously stored value stays in effect.
					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						Logger.e("GGTag", "qj=---SwitchControler.getSplashAdKey --onError--->"+ex.getMessage());
					}

				});
				
			}
		});
		
	}
	
}
