/*
 * A dialog that shows the app's update state and fetches and installs a newer APK through xUtils
 * HTTP. Update state lives in PrefsCleanUtil under the keys has_big_version, <version>isForce,
 * updateDownloadUrl, updateDesc and update_if_success. onCreate and each "yes" click read this
 * state, and UpdateCheckCallback writes it after a server check. The "yes" button either installs
 * a file that is already saved or starts a download. DownloadProgressCallback then tracks progress
 * and starts the installer on success if the user asked for the download. A nonzero isForce makes
 * back exit the process, while the close icon exits only when the value is 1.
 */
package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldatix.clean.R;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppConfig;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;

import android.view.View;
import com.eldatix.clean.entity.AppUpdateData;
import com.eldatix.clean.umeng.UMengAgent;
import com.eldatix.clean.util.GjsonUtil;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.toutiao.pojo.UpdateInfo;
import org.xutils.common.Callback;
import java.io.File;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class BrowserUpdateDialog extends Dialog{
	Context mContext;
	Button yes;
	private ImageView mClose;
	TextView message1;
	ProgressBar mPb;
	/**
	 * mVerCode is the installed versionCode and mUpdateVersion is the newest version stored in
	 * prefs. An update counts only when mVerCode < mUpdateVersion.
	 */
	int mVerCode;
	int mUpdateVersion; 
	String mUpdateDownloadUrl;
	int mIsForce;
	File mFile;
	public static String sdcardDirectory = Environment.getExternalStorageDirectory().toString();
	
	/**
	 * Set in onCreate. InstallApk, downloadUpdateApk and mFile all use this same path, so none of
	 * them work before onCreate has run.
	 */
	public static String apkFullfilepath;
	private String mUpdateDesc;
	public static String apkDownloadPath;

	public  BrowserUpdateDialog(Context context) {
		super(context, R.style.BrowserUpdateDialog);
		mContext = context;
	}
	
	
	/**
	 * ACTION_VIEW with a file URI and the APK MIME type passes the saved package to the system
	 * installer.
	 */
	final void InstallApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri data;
		data = Uri.fromFile(new File(apkFullfilepath));
		String type = "application/vnd.android.package-archive";
		intent.setDataAndType(data, type);
		
		getContext().startActivity(intent);
	}		
	
		private void checkUpDate(){
			// Sends packName and verName with the base parameters. UpdateCheckCallback stores the
			// reply in prefs and updates this dialog.
			RequestParams requestParams = new RequestParams("http://update.appcleaner.example/Report/GetVerUp");
			HttpClientController.getRequestBaseParams(requestParams);
			requestParams.addBodyParameter("packName", CleanAppApplication.packageName);
			requestParams.addBodyParameter("verName", CleanAppApplication.versionName+"");
			x.http().post(requestParams, new UpdateCheckCallback(this));
		}
		
		private void initData(){
			// Needs mUpdateDesc and mUpdateDownloadUrl loaded first, which onCreate does before
			// calling this. An empty URL means no known update, so the button turns into an exit
			// button.
			message1.setText(mUpdateDesc);
			if(mUpdateDownloadUrl.isEmpty()){
				yes.setText("退出");
			}
		}

	        
	        private void initEvent(){
	        	yes.setOnClickListener(new YesClickListener(this));
	        	mClose.setOnClickListener(new CloseClickListener(this));
	        }
	        
	        
	        private void initView(){
	        	// Must run before initData and initEvent, because both use these views.
	        	mPb = (ProgressBar) findViewById(R.id.update_progressbar);
	            message1 = (TextView) findViewById(R.id.message1);
	          	yes = (Button) findViewById(R.id.yes);
	          	mClose = (ImageView)findViewById(R.id.update_dialog_delete);
	        }
	        
	        protected void downloadUpdateApk(String url) {
	        	Logger.d("GGTag","zy= downloadUpdateApk  "+url);
				RequestParams requestParams = new RequestParams(url);
				HttpClientController.getRequestBaseParams(requestParams);
			    // Auto-resume continues a partial file at apkFullfilepath, which is the same file
			    // that mFile checks and InstallApk opens.
			    requestParams.setAutoResume(true);
				requestParams.setSaveFilePath(apkFullfilepath);
				x.http().get(requestParams, new DownloadProgressCallback(this));
			}
	        
	        
	    @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.update_dialog_browser);
			apkFullfilepath=AppConfig.toutiaoUpdateDownPath;
			mVerCode = CleanAppApplication.versionCode;



			// The isForce key carries the version as a prefix, e.g. has_big_version 58 reads
			// "58isForce". When nothing is stored, both values are 0.
			mUpdateVersion = PrefsCleanUtil.getInstance().getInt("has_big_version", 0);
			mIsForce=PrefsCleanUtil.getInstance().getInt(mUpdateVersion+"isForce", 0);
			mUpdateDownloadUrl = PrefsCleanUtil.getInstance().getString("updateDownloadUrl", "");
			mUpdateDesc = PrefsCleanUtil.getInstance().getString("updateDesc", "已更新到最新");
			
			mFile = new File(apkFullfilepath);
			initView();
			initData();
			initEvent();
			Logger.d("GGTag","zy= onCreate  "+mUpdateVersion);
			// If the stored version is not newer (e.g. 0 before any check, with 42 installed), the
			// dialog shows up-to-date and queries the server. Otherwise the stored description
			// stays and no request is sent.
			if(mUpdateVersion <= mVerCode){
				message1.setText("已更新到最新");
				yes.setText("退出");				
				checkUpDate();
			}			
		}
	    
	    @Override
	    public void onBackPressed() {
	    	// Any nonzero isForce ends the whole process instead of closing the dialog.
	    	if(mIsForce==0){
	    		super.onBackPressed();
	    	}else{
	    		System.exit(0);
	    	}	
	    	
	    }
	
	static final class YesClickListener implements View.OnClickListener {
	
		final BrowserUpdateDialog dialog;

		YesClickListener(BrowserUpdateDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public final void onClick(View view) {
	        // Reads prefs again because UpdateCheckCallback may have written new values since
	        // onCreate. mVerCode and mFile are not reloaded.
	        dialog.mUpdateVersion = PrefsCleanUtil.getInstance().getInt("has_big_version", 0);
	        dialog.mIsForce=PrefsCleanUtil.getInstance().getInt(dialog.mUpdateVersion+"isForce", 0);
	        dialog.mUpdateDownloadUrl = PrefsCleanUtil.getInstance().getString("updateDownloadUrl", "");
	        // Marks the download as started by the user. The download callbacks then change the
	        // button text and install when the download succeeds.
	        PrefsCleanUtil.getInstance().putBoolean("update_if_success", true);

			if (dialog.mUpdateDownloadUrl.isEmpty()) {
				dialog.dismiss();
			} else {
				UMengAgent.onEvent(dialog.mContext, UMengAgent.CLEAN_CLICK_UPDATE_DIALOG_BTN);
				// A saved file plus a newer version installs at once; otherwise a download starts.
				// When the version is not newer, the click only logs the event.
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

	static final class CloseClickListener
	  implements View.OnClickListener
	{
	  final BrowserUpdateDialog dialog;

	  CloseClickListener(BrowserUpdateDialog dialog)
	  {
	    this.dialog = dialog;
	  }

	  @Override
	  public final void onClick(View view)
	  {
	    // Only the value 1 exits here; any other value just dismisses.
	    if (this.dialog.mIsForce == 1)
	      System.exit(0);
	    this.dialog.dismiss();
	  }
	}

	static final class DownloadProgressCallback
	  implements Callback.ProgressCallback
	{
	  final BrowserUpdateDialog dialog;

	  DownloadProgressCallback(BrowserUpdateDialog dialog)
	  {
	    this.dialog = dialog;
	  }

	  @Override
	  public final void onCancelled(Callback.CancelledException cex)
	  {
	  }

	  @Override
	  public final void onError(Throwable ex, boolean isOnCallback)
	  {
	    Logger.d("GGTag", "zy= onError  ");
	    this.dialog.yes.setText("立即更新");
	    this.dialog.yes.setClickable(true);
	  }

	  @Override
	  public final void onFinished()
	  {
	  }

	  @Override
	  public final void onLoading(long total, long current, boolean isDownloading)
	  {
	    Logger.d("GGTag", "zy= onLoading  ");

	    // Percentage as a float, e.g. 512 of 2048 gives 25. A total of 0 gives Infinity, or NaN
	    // when current is also 0, which the int cast turns into Integer.MAX_VALUE or 0.
	    this.dialog.mPb.setProgress((int) ((float) current / total * 100.0F));
	    // A background pre-download leaves the label unchanged but still disables the button.
	    if (PrefsCleanUtil.getInstance().getBoolean("update_if_success", false)) {
	      this.dialog.yes.setText("下载中...");
	    }
	    this.dialog.yes.setClickable(false);
	  }

	  @Override
	  public final void onStarted()
	  {
	  }

	  @Override
	  public final void onSuccess(Object result)
	  {
	    Logger.d("GGTag", "zy= onSuccess  ");

	    // Without the user flag, success only enables the button again. The file now exists, so
	    // the next click installs directly.
	    if (PrefsCleanUtil.getInstance().getBoolean("update_if_success", false)) {
	      this.dialog.yes.setText("点击更新");
	    }
	    this.dialog.yes.setClickable(true);
    
	    if(PrefsCleanUtil.getInstance().getBoolean("update_if_success", false)){
	    	// Clears the flag so a later background download does not install by itself.
	    	PrefsCleanUtil.getInstance().putBoolean("update_if_success", false);
	    	//下载成功的这个结果，调用安装
	    	this.dialog.mPb.setVisibility(View.GONE);
	    	this.dialog.InstallApk();
	    	this.dialog.dismiss();
	    }
	  }

	  @Override
	  public final void onWaiting()
	  {
	  }
	}

	static final class UpdateCheckCallback
	  implements Callback.CommonCallback
	{
	  /**
	   * Stays 0 until a valid reply arrives, so the reset branch writes the keys "0isForce" and
	   * "0isRepeat".
	   */
	  private int verCode;
	  final BrowserUpdateDialog dialog;

	  UpdateCheckCallback(BrowserUpdateDialog dialog)
	  {
	    this.dialog = dialog;
	  }

	  @Override
	  public final void onCancelled(Callback.CancelledException cex)
	  {
	  }

	  @Override
	  public final void onError(Throwable ex, boolean isOnCallback)
	  {
	    // Only the message changes; the button keeps the exit label set in onCreate.
	    dialog.message1.setText("检查更新失败，请检查网络");
	  }

	  @Override
	  public final void onFinished()
	  {
	  }

	  @Override
	  public final void onSuccess(Object result)
	  {
	    AppUpdateData appUpdateData = GjsonUtil.json2Object((String) result, AppUpdateData.class);
	    // Needs status 200 and a non-empty apkList, and uses only the first entry.
	    if ((appUpdateData != null) && (appUpdateData.getStatus() == 200) && (appUpdateData.getApkList() != null) && (!appUpdateData.getApkList().isEmpty()))
	    {
	      this.verCode = ((UpdateInfo)appUpdateData.getApkList().get(0)).getVerCode();
	      int isForce = ((UpdateInfo)appUpdateData.getApkList().get(0)).getIsForce();
	      int isRepeat = ((UpdateInfo)appUpdateData.getApkList().get(0)).getIsRepeat();
	      // With verCode 58 this writes "58isForce" and "58isRepeat" and sets has_big_version to
	      // 58, which is the chain that onCreate and YesClickListener read back.
	      PrefsCleanUtil.getInstance().putInt(this.verCode + "isForce", isForce);
	      PrefsCleanUtil.getInstance().putInt(this.verCode + "isRepeat", isRepeat);
	      PrefsCleanUtil.getInstance().putInt("has_big_version", this.verCode);
	      PrefsCleanUtil.getInstance().putString("updateDownloadUrl", ((UpdateInfo)appUpdateData.getApkList().get(0)).getUrl());
	      PrefsCleanUtil.getInstance().putString("updateDesc", ((UpdateInfo)appUpdateData.getApkList().get(0)).getContent());
	      // 有新版本且处于WiFi时预先下载，已下载的旧安装包则删除
	      if ((!dialog.mFile.exists()) && (this.verCode > dialog.mVerCode) && (!((UpdateInfo)appUpdateData.getApkList().get(0)).getUrl().isEmpty()) && (NetworkUtil.isWifi()))
	        dialog.downloadUpdateApk(((UpdateInfo)appUpdateData.getApkList().get(0)).getUrl());
	      else if ((dialog.mFile.exists()) && (this.verCode <= dialog.mVerCode))
	        dialog.mFile.delete();
	      // Shown for any valid reply. YesClickListener later compares versions to decide whether
	      // to install, download or do nothing.
	      dialog.message1.setText(((UpdateInfo)appUpdateData.getApkList().get(0)).getContent());
	      dialog.yes.setText("立即更新");
	      dialog.yes.setClickable(true);
	    }
	    else
	    {
	      // An invalid reply clears the stored update, so the next onCreate shows up-to-date and
	      // checks again.
	      PrefsCleanUtil.getInstance().putInt("has_big_version", 0);
	      PrefsCleanUtil.getInstance().putInt(this.verCode + "isForce", 0);
	      PrefsCleanUtil.getInstance().putInt(this.verCode + "isRepeat", 0);
	      PrefsCleanUtil.getInstance().putString("updateDownloadUrl", "");
	      PrefsCleanUtil.getInstance().putString("updateDesc", "版本已是最新");
	    }
	  }
	}
}
