/*
 * Starts the app's shared services and keeps the hot-news ad config in sync between the server,
 * PrefsUtil storage and AdManager. initApplication stores the Application in a static field that
 * the other static methods read, so it must run first; it then sets up BaseApplication and
 * PrefsUtil and calls initThirdServiceAsync. In the main process only, that method starts a thread
 * that requests the ad config unless a preference flag is set, then runs the third-party
 * initializers. initAdConfig builds one AdConfigPresenter on its first call, with a callback that
 * stores a fetched config and pushes it to AdManager. On failure the callback either schedules
 * another request after 200 ms or replays the stored copy.
 */
package com.seldeno.next;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.seldeno.next.ads.AdManager;
import com.seldeno.next.ads.config.base.contract.AdConfigCallback;
import com.seldeno.next.ads.config.model.AdConfigLoader;
import com.seldeno.next.hotnews.adconfig.AdConfigPresenter;
import com.seldeno.next.database.ThirdServiceInitializer;
import com.seldeno.next.interfaze.AdInitListener;
import com.seldeno.next.bean.AdConfigBean;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.eldatix.unionid.util.JsonUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.TimeUtil;
import com.seldeno.next.util.ProcessUtil;
import com.seldeno.next.ui.HomeActivity;
import com.baidu.mobads.f_2;
import com.google.gson.reflect.TypeToken;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AggHomeApplication extends BaseApplication {
	public final static String TAG = AggHomeApplication.class.getName();
	private static Application appContext;
	/**
	 * Built on the first initAdConfig call and reused afterwards; requestForLatestAdConfig does
	 * nothing while it is still null.
	 */
	private static AdConfigPresenter adConfigRequester;

	/** The news home screen while it exists. */
	private static HomeActivity searchMain;

	public static void setSearchMain(HomeActivity activity) {
		searchMain = activity;
	}

	/**
	 * Returns null until initApplication has run.
	 */
	public static Application getInstance() {
		return appContext;
	}

	public static void initApplication(Application application) {
		initApplication(application, null);
	}

	public static void initApplication(Application application,
			AdInitListener listener) {
		appContext = application;
		BaseApplication.initApplication(appContext);
		LogUtils.logInit(false);
		// PrefsUtil must be initialized before initThirdServiceAsync, because its worker thread
		// and initAdConfig both call PrefsUtil.getInstance().
		PrefsUtil.init(appContext, "search_pref", Context.MODE_PRIVATE);
		initThirdServiceAsync();

	}

	public static void initThirdServiceAsync() {
		// Comparing the process name with the package name limits this work to the main process;
		// any other process of the app skips ad config and third-party setup entirely.
		String currentProcessName = ProcessUtil.getProcessName(appContext,
				android.os.Process.myPid());
		if (appContext.getPackageName().equals(currentProcessName)) {
			LogUtils.loge("==========主进程请求========="
					+ appContext.getPackageName() + " ==== "
					+ currentProcessName);
			 // Runs on a new plain thread so the caller is not blocked; on that thread the config
			 // request is started before the third-party initializers.
			 new Thread(new Runnable() {
			 @Override 
			 public void run() {
			 // The flag defaults to false, so unless something has stored true under
			 // hotnew_ad_init_config the config request always runs.
			 if(!PrefsUtil.getInstance()
					.getBoolean("hotnew_ad_init_config", false)){
						 Log.d("acanad","---agghomeapplication--初始化-initAdConfig----");
						 initAdConfig(true);
			 }
			 ThirdServiceInitializer.init(appContext);
			 f_2.init(appContext);
			 } }).start();

		}
	}

	public static void initAdConfig(final boolean canChangeTime) {
		// Read before the presenter exists, so the canChange decision at the end reflects the
		// config stored when this call began.
		final String savedConfig = PrefsUtil.getInstance().getString(
				"hot_news_ad_config_key", "");
		// The presenter and its callback are built once and reused; the callback compares
		// against the config stored at the time of each response.
		if (adConfigRequester == null) {
			adConfigRequester = new AdConfigPresenter();
			adConfigRequester.mContext = appContext;
			adConfigRequester.setVM(new AdConfigCallback() {
				@Override
				public void saveAdConfigInfo(final List<AdConfigBean> beanList) {
					// A success clears the failure flag and stamps request_ad_config_interval_key
					// with the current time, the same key AdHelper.allowToRequest measures its
					// interval against.
					PrefsUtil.getInstance().putBoolean(
							"last_request_ad_config_fail", false);
					PrefsUtil.getInstance().putLong(
							"request_ad_config_interval_key",
							System.currentTimeMillis());
					// The list is serialized to JSON so it can be compared as a string with the
					// stored copy.
					String newConfig = JsonUtils.toJson(beanList);
					String storedConfig = PrefsUtil.getInstance().getString(
							"hot_news_ad_config_key", "");
					// Only a changed config is stored and broadcast; an identical one still goes
					// to AdManager when the manager is empty, for example on a new launch after
					// the config was saved in an earlier run.
					if (storedConfig != null && !storedConfig.equals(newConfig)) {
						PrefsUtil.getInstance().putString(
								"hot_news_ad_config_key",
								newConfig);
						AdManager.getInstance().notifyAdConfigChanged(beanList);//回调通知admanager进行配置更新
						Log.i("zhangsan", "notifyAdConfigChanged---发生更新");
					} else {
						if(AdManager.getInstance().isManagerEmpty()){
							AdManager.getInstance().notifyAdConfigChanged(beanList);//回调通知admanager进行配置更新
							Log.i("zhangsan", "notifyAdConfigChanged---第一次启动");
						}
					}
				}

				@Override
				public void getAdConfigFailed(boolean isFromTime) {
					PrefsUtil.getInstance().putBoolean(
							"last_request_ad_config_fail", true);
					if (isFromTime) {
						// A one-shot Timer fires once after 200 ms; cancel() inside run ends the
						// timer's background thread after the task starts.
						final Timer timer = new Timer();
						timer.schedule(new TimerTask() {
							@Override
							public void run() {
								timer.cancel();
								if (adConfigRequester != null) {
									adConfigRequester.requestForAdConfigInfo(
											null, false);
									Log.i("zhangsan",
											"getAdConfigFailed-----"
													+ " requestForAdConfigInfo");
								}
							}
						}, 200L);
					} else {
						String savedConfig = PrefsUtil.getInstance()
								.getString(
										"hot_news_ad_config_key",
										"");
						// The stored config is replayed only when AdManager is empty, so providers
						// already built from an earlier success are left alone.
						if (!TextUtils.isEmpty(savedConfig)
								&& AdManager.getInstance().isManagerEmpty()) {
							// TypeToken keeps the List<AdConfigBean> element type for Gson
							// deserialization.
							List<AdConfigBean> beanList = JsonUtils.fromJson(
									savedConfig,
									new TypeToken<List<AdConfigBean>>() {
									});
							AdManager.getInstance().notifyAdConfigChanged(beanList);//广告配置拉取失败后，使用本地保存数据执行后续操作
						}
					}
				}
			}, new AdConfigLoader());
		}
		// canChange is true only when nothing was stored under hot_news_ad_config_key, since the
		// lookup defaults to an empty string.
		boolean canChange = TextUtils.isEmpty(savedConfig);// 如果广告配置本地为空，为初始化广告配置做准备
		adConfigRequester.requestForAdConfigInfo(null, canChange);
		Log.i("zhangsan",
				"initAdConfig-----" + " requestForAdConfigInfo");
	}

	private static void registerUmengPush() {
		PushAgent.getInstance(appContext).register(
				new IUmengRegisterCallback() {
					@Override
					public void onSuccess(String token) {
						// 注册成功会返回device token
						Log.e("token", token);
					}

					@Override
					public void onFailure(String code, String message) {

					}
				});

	}
	/**
	 * 跨天后再次进行广告配置请求
	 */
	public static void requestForLatestAdConfig(boolean isChanged){
        // Requests only when TimeUtil.isNextDay reports a new day for the key check_add_config,
        // and only once the presenter exists.
        if(TimeUtil.isNextDay("check_add_config")){
        	if (adConfigRequester != null) {
        		adConfigRequester.requestForAdConfigInfo(null, isChanged);
			}
        }
	}
}
