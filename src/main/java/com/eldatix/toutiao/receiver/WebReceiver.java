package com.eldatix.toutiao.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import cn.hi321.browser.BrowserApp;
import cn.hi321.browser.ui.activities.SplashActivity;
import cn.hi321.browser.ui.activities.WebActivity;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.net.FloatingInfoFetcher;
import com.eldatix.toutiao.service.BrowserService;
import com.eldatix.toutiao.service.FloatService;
import com.eldatix.toutiao.util.RunningChecker;

/**
 * 广播接收器
 */
public class WebReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null&&intent.getAction().equals("android.intent.action.MY_BROADCAST")) {
			String url = intent.getStringExtra("url");
			String comeFrom = intent.getStringExtra("comeFrom");
			Intent startIntent = new Intent(context, WebActivity.class);
			startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if(url == null ){
				url = "file:///android_asset/errorpage/loaderror.html";
			}else{
				if(url.isEmpty() || !isWebUrl(url)){
					url = "file:///android_asset/errorpage/loaderror.html";
				}
			}
			startIntent.putExtra("detailUrl", url);
			startIntent.putExtra("detailName", "");
			PrefsCleanUtil.getInstance().putString("comeFrom", comeFrom);
			context.startActivity(startIntent);
		}else if(intent != null&&intent.getAction().equals("android.intent.action.START_FLOATSERVICE")){
			BrowserApp.getApp();
			if(!RunningChecker.isAppRunning("com.syrolia.assist")&&!RunningChecker.isServiceRunning(FloatService.class.getCanonicalName(), BrowserApp.getApp().getPackageName())){
				context.startService(new Intent(BrowserApp.getApp(), FloatService.class));
				PrefsCleanUtil.getInstance().putBoolean("float_setting", true);
			}
		}else if(intent != null&&intent.getAction().equals("android.intent.action.STOP_FLOATSERVICE")){
			context.stopService(new Intent(context, FloatService.class));
			PrefsCleanUtil.getInstance().putBoolean("float_setting", false);
		}else if(intent != null&&intent.getAction().equals("android.intent.action.NET_STATIC_CHANGE")){
			String floatsetting = BrowserApp.getApp().getString(2131296259);
			if(PrefsCleanUtil.getInstance().getBoolean("float_setting", floatsetting.equals("1"))){
				BrowserApp.getApp();
				if(!RunningChecker.isAppRunning("com.syrolia.assist")&&!RunningChecker.isServiceRunning(FloatService.class.getCanonicalName(), BrowserApp.getApp().getPackageName())){
					context.startService(new Intent(BrowserApp.getApp(), FloatService.class));
				}
				long lastrequesttime = PrefsCleanUtil.getInstance().getLong("float_news_http_time", 0);
				if(lastrequesttime == 0){
					PrefsCleanUtil.getInstance().putLong("float_news_http_time", System.currentTimeMillis());
					FloatingInfoFetcher.fetch("http://api.example/FloatingInformation/GetFloatingInformation?");
				}else{
					if(System.currentTimeMillis()  - lastrequesttime >60*60*1000){
						PrefsCleanUtil.getInstance().putLong("float_news_http_time", System.currentTimeMillis());
						FloatingInfoFetcher.fetch("http://api.example/FloatingInformation/GetFloatingInformation?");
					}
				}
			}
			CleanAppApplication.getInstance();
			if(!RunningChecker.isServiceRunning(BrowserService.class.getCanonicalName(), BrowserApp.getApp().getPackageName())){
				context.startService(new Intent(BrowserApp.getApp(), BrowserService.class));
			}
		}else if(intent != null&&intent.getAction().equals("android.intent.action.GGTOUTIAO_LAUCHER")){
			//创建快捷方式的Intent
			Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			//不允许重复创建
			shortcutIntent.putExtra("duplicate", false);
			//需要现实的名称
			shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,"每日资讯");
			//快捷图片
			Parcelable icon = Intent.ShortcutIconResource.fromContext(context, 2130837554);
			shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
			//启动的程序
			Intent mainIntent = new Intent(Intent.ACTION_MAIN);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			mainIntent.setClass(context, SplashActivity.class);
			mainIntent.putExtra("isGoRecomm", true);
			shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, mainIntent);
			context.sendBroadcast(shortcutIntent);
		}
	}

	private static boolean isWebUrl(String url) {
		String scheme = Uri.parse(url.trim()).getScheme();
		return scheme != null && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme));
	}
	



}
