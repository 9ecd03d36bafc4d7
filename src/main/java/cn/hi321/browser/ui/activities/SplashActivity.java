/*
 * Shows a full-screen splash screen that may display a cached ad image, then moves to HomeActivity
 * after three seconds unless the user taps the ad or the skip button first. onCreate posts a
 * search-engine lookup whose result goes into preferences. It also starts a background thread that
 * refreshes switch keys, launcher visibility, a once-a-day update check, the float service, an
 * hourly floating-info fetch and history cleanup. Only when the splash ad switch is on does it
 * request fresh ad data and re-download the image to a fixed path, where the next launch will show
 * it. The adDone flag is shared between the delayed runnable and the click handlers, so a handled
 * tap keeps the timer from opening home again.
 */
package cn.hi321.browser.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.hi321.browser.BrowserApp;
import com.eldatix.clean.util.GjsonUtil;
import com.eldatix.clean.util.ThreadTaskUtil;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.controler.SwitchControler;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadState;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.AppUpdateData;
import com.eldatix.clean.entity.BanerInfo;
import com.eldatix.clean.entity.CleanSplashAdInfo;
import com.eldatix.toutiao.pojo.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppConfig;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.toutiao.R;
import com.eldatix.toutiao.net.FloatingInfoFetcher;
import com.eldatix.toutiao.activity.BrowserDetailActivity;
import com.eldatix.toutiao.pojo.ResarchUrl;
import com.eldatix.toutiao.service.FloatService;
import com.eldatix.toutiao.util.RunningChecker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends Activity {
	private ImageView adImageView;
	/**
	 * Decoded from the cached ad file for display; recycled in onDestroy.
	 */
	private Bitmap adBitmap;
	/**
	 * Created on the UI thread; carries the three-second fallback, and onDestroy clears its
	 * pending callbacks.
	 */
	private Handler handler = new Handler(); 
	/**
	 * Read from the preference cache before any new ad is fetched, so taps route by the ad cached
	 * on an earlier launch; the fetch callback writes only to preferences.
	 */
	BanerInfo adInfo;
	/**
	 * Set true once a tap or skip has handled navigation, so the delayed runnable does not call
	 * openHome a second time.
	 */
	boolean adDone;
	/**
	 * Fixed file that the download task writes and onCreate reads; a new ad overwrites it.
	 */
	public String adImagePath;
	public String sdcardPath = Environment.getExternalStorageDirectory().toString();
	File adImageFile;
	TextView skipButton;
	/**
	 * Same path downloadUpdate saves to; the update callback checks it to decide between download,
	 * keep and delete.
	 */
	File updateFile;
	int currentVersionCode;
	int latestVersionCode;
	/**
	 * Starts as NOEXIST and is only overwritten in the type-4 ad branch of the click handler.
	 */
	DownloadState downloadState = DownloadState.NOEXIST;
	/**
	 * Finishing after the start keeps Back from returning to the splash.
	 */
	final void openHome() 
	{
		startActivity(new Intent(this, HomeActivity.class));
		finish();
	}
	/**
	 * Saves the APK to the same path as updateFile, with the shared base request parameters added.
	 */
	protected final void downloadUpdate(String url) {
		RequestParams rp = new RequestParams(url);
		HttpClientController.getRequestBaseParams(rp);
		// Lets an interrupted download continue from the partial file instead of restarting.
		rp.setAutoResume(true);
		rp.setSaveFilePath(AppConfig.toutiaoUpdateDownPath);
		// All callbacks ignore progress and errors; later launches learn of a finished download
		// only by updateFile existing.
		x.http().get(rp,new Callback.ProgressCallback<Object>() {
			@Override
			public void onSuccess(Object result) {
			}
			
			@Override
			public void onStarted() {
				
			}
			
			@Override
			public void onLoading(long total, long current, boolean isDownloading) {
			}
			
			@Override
			public void onWaiting() {
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
			}
			
			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}
			
			@Override
			public void onFinished() {
			}
		});
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// A launcher relaunch of an already running task carries FLAG_ACTIVITY_BROUGHT_TO_FRONT;
		// finishing at once avoids stacking a second splash over the running app.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) 
		{
			finish();
			return;
		}
		BrowserApp.getApp().addActivity(this);
		// The fullscreen flag is set before setContentView so the layout is laid out without the
		// status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);
		adImageView = (ImageView) findViewById(R.id.splash_adimageview);
		skipButton = (TextView) findViewById(R.id.splash_skip_button);
		adDone = false;
		adImagePath = AppConfig.imgDownloadPath + "browser_ad.jpg";
		adImageFile = new File(adImagePath);
		updateFile =new File(AppConfig.toutiaoUpdateDownPath);
		// Installed version code, compared against the server's latest in the update callback.
		currentVersionCode = CleanAppApplication.versionCode;
		
		// On a response with status 200 and a non-null detail, stores the search engine URL and
		// name; errors are ignored, so earlier stored values stay.
		RequestParams rp = new RequestParams("http://api.appvendor.example/nav/GetSearchEngines"); 
		HttpClientController.getRequestBaseParams(rp); 
		x.http().post(rp, new Callback.CommonCallback<String>() {
			@Override 
			public void onSuccess(String result) {
				 ResarchUrl url = GjsonUtil.json2Object(result, ResarchUrl.class);
					if(url!=null){
						if(url.getStatus()==200&&url.getDetail()!=null){
								PrefsCleanUtil.getInstance().putString("browser_resarch_url", url.getDetail().getUrl());
								PrefsCleanUtil.getInstance().putString("browser_resarch_url_name", url.getDetail().getName());
								}
					}				
			} 
			@Override 
			public void onError(Throwable ex, boolean isOnCallback) { 
 			} 

			@Override 
			public void onCancelled(Callback.CancelledException cex) { 
				
			} 
			@Override 
			public void onFinished() { 
				
			} 

		}); 
		MobclickAgent.onEvent(this, "w_icon  "); 
		// Fallback timer: after 3000 ms go home unless a tap already did; onDestroy removes it if
		// the activity ends first.
		handler.postDelayed(new Runnable() 
		{
			@Override
			public void run() 
			{
				if (!adDone) openHome();
			}
		}, 3000);
		// Marks that this launch passed through the splash and clears the stored last URL for
		// other screens to read.
		PrefsCleanUtil.getInstance().putBoolean("browser_is_splash_coming", true);
		PrefsCleanUtil.getInstance().putString("browser_user_last_url", "");
		//开启splash时开始拉取广告开关
		new Thread(new Runnable() {
			
			// Runs off the UI thread, so network requests and preference writes here do not delay
			// the splash.
			@Override
			public void run() {
				//每隔一段时间 拉取一次开关时间
				if (TimeUtil.getShowTimeLimitHour(Constants.SPLASH_GET_SWITCH_LIMIT_TIME, 1)) {
					SwitchControler controler = new SwitchControler();
					controler.getCommonSwitchKey(CleanAppApplication.getInstance().getResources().getString(R.string.clean_browser_ad_swtich_add), Constants.BROWSER_SPLASH_AD_SWITCH);
					//假如渠道号为0就拉多入口开关
					if (getResources().getString(R.string.device_uid).equals("0")) {
						// The multi-entrance key is prefixed with "V" and the version name, so
						// each version reads its own switch.
						controler.getCommonSwitchKey("V" + CleanAppApplication.versionName +CleanAppApplication.getInstance().getResources().getString(R.string.clean_splash_mulitple_entrance_add), Constants.CLEAN_MULTI_ENTRANCE);
					}
					controler.getCommonSwitchKey(getResources().getString(R.string.clean_splash_ad_swtich_add), Constants.CLEAN_SPLASH_AD_SWITCH);
				}
				// For the "0" channel, the launcher entry for this activity is shown or hidden by
				// CLEAN_MULTI_ENTRANCE, which defaults to false.
				if (getResources().getString(R.string.device_uid).equals("0")) {
					if (PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_MULTI_ENTRANCE, false)) {
						AppUtil.displayLauncher(CleanAppApplication.getInstance().getPackageManager(), "cn.hi321.browser.ui.activities.SplashActivity", true);
					} else {
						AppUtil.displayLauncher(CleanAppApplication.getInstance().getPackageManager(), "cn.hi321.browser.ui.activities.SplashActivity", false);
					}
				}
				// At most one check per 24 hours (86,400,000 ms): last check at T skips a launch
				// at T+23h but runs at T+25h. The stamp is written before the request, so a failed
				// request is not retried until the next day.
				if (PrefsCleanUtil.getInstance().getLong("is_time_to_checkupdate", 0) < System.currentTimeMillis()-24*3600*1000) {
					PrefsCleanUtil.getInstance().putLong("is_time_to_checkupdate", System.currentTimeMillis());
					RequestParams rp = new RequestParams("http://update.appvendor.example/Report/GetVerUp"); 
					HttpClientController.getRequestBaseParams(rp); 
					rp.addBodyParameter("packName", CleanAppApplication.packageName);
					rp.addBodyParameter("verName", CleanAppApplication.versionName+"");
					x.http().post(rp, new Callback.CommonCallback<String>() {
						@Override 
						public void onSuccess(String result) 
						{ 
							AppUpdateData data = GjsonUtil.json2Object(result, AppUpdateData.class);
							if(data!=null&&data.getStatus()==200&&data.getApkList()!=null&&!data.getApkList().isEmpty())
							{
								// Only the first APK entry is used; its flags are keyed by version
								// code, so version 120 writes "120isForce" and "120isRepeat".
								latestVersionCode = data.getApkList().get(0).getVerCode();
								int isForce = data.getApkList().get(0).getIsForce();
								int isRepeat = data.getApkList().get(0).getIsRepeat();
								PrefsCleanUtil.getInstance().putInt(latestVersionCode+"isForce", isForce);
								PrefsCleanUtil.getInstance().putInt(latestVersionCode+"isRepeat", isRepeat);
								PrefsCleanUtil.getInstance().putInt("has_big_version", latestVersionCode);
								PrefsCleanUtil.getInstance().putString("updateDownloadUrl", data.getApkList().get(0).getUrl());
								PrefsCleanUtil.getInstance().putString("updateDesc", data.getApkList().get(0).getContent());
								// A saved APK older than the server's latest is deleted so the
								// newer one can be fetched below.
								if (updateFile.exists()&&latestVersionCode>currentVersionCode) {
									PackageInfo oldInfo = getPackageManager().getPackageArchiveInfo(updateFile.getPath(), 0);
									if (oldInfo!=null&&oldInfo.versionCode<latestVersionCode) updateFile.delete();
								}
								// Downloads only when no APK is saved, the server version is
								// newer, the URL is non-empty and the device is on Wi-Fi.
								if (!updateFile.exists()
									&&latestVersionCode>currentVersionCode
									&&!data.getApkList().get(0).getUrl().isEmpty()
									&&NetworkUtil.isWifi()) {
										// 下载应用的URL地址
										downloadUpdate(data.getApkList().get(0).getUrl());
								} else if (updateFile.exists()&&latestVersionCode<=currentVersionCode) {
									 updateFile.delete();
								}
							}else{
								// Resets the update state; latestVersionCode still holds its
								// earlier field value here, 0 if never set, giving keys like
								// "0isForce".
								PrefsCleanUtil.getInstance().putInt("has_big_version", 0);
								PrefsCleanUtil.getInstance().putInt(latestVersionCode+"isForce", 0);
								PrefsCleanUtil.getInstance().putInt(latestVersionCode+"isRepeat", 0);
								PrefsCleanUtil.getInstance().putString("updateDownloadUrl", "");
								PrefsCleanUtil.getInstance().putString("updateDesc", "版本已是最新");
							}
						} 
						@Override 
						public void onError(Throwable ex, boolean isOnCallback) { 
						} 

						@Override 
						public void onCancelled(Callback.CancelledException cex) { 
							
						} 
						@Override 
						public void onFinished() { 
							
						} 

					}); 
				}
				
				// The float setting defaults to true when float_switch_default is "1". The service
				// starts only if the other package and the service itself are both not running.
				if (PrefsCleanUtil.getInstance().getBoolean("float_setting",getString(R.string.float_switch_default).equals("1") ))
				{
					if (!RunningChecker.isAppRunning("com.syrolia.assist")
							&&!RunningChecker.isServiceRunning(
									FloatService.class.getName(),
									BrowserApp.getApp().getPackageName())) {
								Intent it = new Intent(BrowserApp.getApp(),
										FloatService.class);
								startService(it);
							}
				}
				// A stamp of 0 means never fetched, so the first launch fetches at once. After
				// that, a fetch happens only when more than 3,600,000 ms (one hour) have passed.
				// The stamp is updated before each fetch.
				if (PrefsCleanUtil.getInstance().getLong("float_news_http_time", 0)==0) {
					PrefsCleanUtil.getInstance().putLong("float_news_http_time", System.currentTimeMillis());
					FloatingInfoFetcher.fetch("http://appkeeper.appvendor.example/FloatingInformation/GetFloatingInformation?");
				}else if (System.currentTimeMillis()-PrefsCleanUtil.getInstance().getLong("float_news_http_time", 0) > 1000*60*60) {
					PrefsCleanUtil.getInstance().putLong("float_news_http_time", System.currentTimeMillis());
					FloatingInfoFetcher.fetch("http://appkeeper.appvendor.example/FloatingInformation/GetFloatingInformation?");
				}
				cn.hi321.browser.AppConfig.getInstance().HistoryDeleteOld();
			}
		}).start();
		//有缓存之前先显示缓存的图片
		adInfo = PrefsCleanUtil.getInstance().getObject(Constants.BROWSER_AD_CACHE, BanerInfo.class);
		//拉取广告开关，为true表示开关开启，继续下面逻辑；否者，不展示闪屏广告
		if(PrefsCleanUtil.getInstance().getBoolean(Constants.BROWSER_SPLASH_AD_SWITCH)) 		{
			HttpClientController.getAdData(new HttpClientController.RequestResultListener() {
				@Override
				public <T extends BaseResponseData> void onSuccess(T responseData) {
					if(responseData!=null){
						// The listener is assumed to deliver a CleanSplashAdInfo for ad data.
						CleanSplashAdInfo cleanAd=(CleanSplashAdInfo) responseData;
						if(cleanAd.getDetail()!=null){
							final BanerInfo detail = cleanAd.getDetail();
							BanerInfo bannerInfo = PrefsCleanUtil.getInstance().getObject(Constants.BROWSER_AD_CACHE, BanerInfo.class);
							// Refresh when nothing is cached, the image or target URL changed, or
							// the image file is missing or empty.
							if(detail!=null&&(bannerInfo==null
									||!bannerInfo.getImgUrl().equals(detail.getImgUrl())
									||!bannerInfo.getUrl().equals(detail.getUrl())
									||!adImageFile.exists()||adImageFile.length()<=0)
									)
							{
									// The new ad is cached before its image downloads, so the next
									// launch routes by the new ad even if the download fails.
									PrefsCleanUtil.getInstance().putObject(Constants.BROWSER_AD_CACHE, detail);
									final String imgUrl = detail.getImgUrl();
									ThreadTaskUtil.executeNormalTask(new Runnable() {
										
										@Override
										public void run() {
											//载入广告底图
											HttpURLConnection connection = null;
											InputStream in = null;
											FileOutputStream out = null;
											try {	
												// Deleting first means a failed download leaves no
												// file, which the check above treats as needing a
												// refetch.
												adImageFile.delete();
												URL url = new URL(imgUrl);
												connection = (HttpURLConnection) url.openConnection();
											    connection.setConnectTimeout(5000);
											    connection.setRequestMethod("GET"); 
											    BitmapFactory.Options options=new BitmapFactory.Options(); 
										        // inSampleSize 2 halves each side (1080x1920 decodes
										        // to 540x960), and RGB_565 stores 2 bytes per pixel;
										        // the result is re-encoded as JPEG at quality 70.
										        options.inSampleSize = 2;
										        options.inPreferredConfig = Bitmap.Config.RGB_565;
										        options.inPurgeable = true;
										        options.inScaled = true;
											    in = connection.getInputStream();
											    // decodeStream returns null on undecodable data;
											    // compress would then throw, and the general catch
											    // below handles it.
											    Bitmap imgBitmap = BitmapFactory.decodeStream(in, null, options);
											    out = new FileOutputStream(adImagePath);  
									            imgBitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);  
									            imgBitmap.recycle();
											} catch (MalformedURLException e) 
											{
												e.printStackTrace();
											} 
											catch (Exception e) {
												// Any other failure removes the partial file, so the
												// next launch sees it missing and downloads again.
												File delFile = new File(adImagePath);
												delFile.delete();
												e.printStackTrace();
											} finally {
												if (out != null) try { out.close(); } catch (IOException e) { }
												if (in != null) try { in.close(); } catch (IOException e) { }
												if (connection != null) connection.disconnect();
											}
										}
									});
							}
						}
					}
				}
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					
				}
			});
		//有广告图片则显示广告图片
		if (adImageFile.exists()) {
			adBitmap = BitmapFactory.decodeFile(adImagePath);
			if(adBitmap!=null){
				adImageView.setImageBitmap(adBitmap);
			}
		}
		adImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no cached ad, a tap just goes home.
				if (adInfo==null) {
					openHome();
				}else{
				adDone = true;
				// Types 0 and 2 both open WebActivity with the ad URL and mark "comeFrom"; any
				// unlisted type goes home.
				switch (adInfo.getType()) {
				case 0:
					Intent webIntent = new Intent(SplashActivity.this, WebActivity.class);
					webIntent.putExtra("detailUrl", adInfo.getUrl());
					webIntent.putExtra("detailName", "");
					PrefsCleanUtil.getInstance().putString("comeFrom", "SplashActivity");
					startActivity(webIntent);
					finish();
					break;
				case 1:
					// Home starts first and the detail screen opens on top, so Back from the
					// detail lands on home.
					Intent homeIntent = new Intent(SplashActivity.this, HomeActivity.class);
					startActivity(homeIntent);
					Intent toutiaoIntent = new Intent(SplashActivity.this, BrowserDetailActivity.class);
					toutiaoIntent.putExtra("detailUrl",adInfo.getUrl());
					startActivity(toutiaoIntent);
					finish();
					break;
				case 2:
					Intent adIntent = new Intent(SplashActivity.this, WebActivity.class);
					adIntent.putExtra("detailUrl", adInfo.getUrl());
					adIntent.putExtra("detailName", "");
					PrefsCleanUtil.getInstance().putString("comeFrom", "SplashActivity");
					startActivity(adIntent);
					finish();
					break;
				case 4:
					// Home opens right away; the rest only starts or steers the app download, and
					// nothing happens if the package is installed.
					openHome();
					DownloadTaskInfo downloadTask = adInfo.getDownDetail();
					if(!AppUtil.hasInstalled(SplashActivity.this,downloadTask.getPackName())){
						// An existing manager task supplies its own state and replaces the ad's
						// task info; otherwise the state is computed from the ad's package and
						// version code.
						DownloadTaskInfo task = DownloadManager.getInstance().getDownloadTask(downloadTask.getPackName());
						if (task != null) {
							downloadState = task.getState();
							downloadTask = task;
						} else {
							downloadState = AppUtil.getSate(SplashActivity.this, downloadTask,
									downloadTask.getPackName(),
									Integer.valueOf(downloadTask.getVerCode()).intValue());
						}
						// SUCCESS installs, WAITING or LOADING stops, FAILURE or CANCEL resumes,
						// and any other state except INSTALLED starts a new download.
						if (downloadState == DownloadState.SUCCESS) {
							AppUtil.installApk(CleanAppApplication.getInstance(), downloadTask);
						} else if (downloadState == DownloadState.WAITING
								|| downloadState == DownloadState.LOADING)
						{
							DownloadManager.getInstance().stopDownload(downloadTask);
						}else if( downloadState == DownloadState.FAILURE
								|| downloadState == DownloadState.CANCEL)
						{
							try {
								DownloadManager.getInstance().resumeDownload(downloadTask);
							} catch (DbException e) {
								e.printStackTrace();
							}
						}else if (DownloadState.INSTALLED != downloadState) {
							try {
								if (DownloadManager.getInstance() == null) return;
								DownloadManager.getInstance().addNewDownload(downloadTask);
							} catch (DbException e) {
								e.printStackTrace();
							}
						}
					}
					finish();
					break;
				default:
					openHome();
				}
				}
			}
		});
		skipButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0)  				
			{
				adDone=true;
				// Disabling the button blocks a second tap from calling openHome again.
				skipButton.setEnabled(false);
				skipButton.setBackgroundResource(R.drawable.browser_country_tag_bg);
				openHome();
				
			}
		
		});
		}else{
			adDone = true;
			openHome();
		}
	}
	@Override
	protected void onDestroy() 
	{
		// Frees the ad bitmap and drops the pending timer, so HomeActivity is not started after
		// the splash is gone.
		if (adBitmap != null) adBitmap.recycle();
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	@Override
	public void onPause() {
		super.onPause();
		// Analytics pause and resume calls are paired so the session time for this screen is
		// counted.
		MobclickAgent.onPause(this);  
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);  
	}
}
