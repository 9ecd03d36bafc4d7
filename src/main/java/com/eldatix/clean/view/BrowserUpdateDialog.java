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

import com.eldatix.clean.R$id;
import com.eldatix.clean.R$layout;
import com.eldatix.clean.R$style;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppConfig;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;

import java.io.File;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class BrowserUpdateDialog extends Dialog{
	Context mContext;
	Button yes;
	private ImageView mClose;
	TextView message1;
	ProgressBar mPb;
	int mVerCode;
	int mUpdateVersion; 
	String mUpdateDownloadUrl;
	int mIsForce;
	File mFile;
	public static String sdcardDirectory = Environment.getExternalStorageDirectory().toString();
	
	public static String apkFullfilepath;
	private String mUpdateDesc;
	public static String apkDownloadPath;

	public  BrowserUpdateDialog(Context context) {
		super(context, R$style.BrowserUpdateDialog);
		mContext = context;
	}
	
	
	final void InstallApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri data;
		data = Uri.fromFile(new File(apkFullfilepath));
		String type = "application/vnd.android.package-archive";
		intent.setDataAndType(data, type);
		
		getContext().startActivity(intent);
	}		
	
		private void checkUpDate(){
			RequestParams requestParams = new RequestParams("http://update.appcleaner.example/Report/GetVerUp");
			HttpClientController.getRequestBaseParams(requestParams);
			requestParams.addBodyParameter("packName", CleanAppApplication.packageName);
			requestParams.addBodyParameter("verName", CleanAppApplication.versionName+"");
			x.http().post(requestParams, new BrowserUpdateDialog$4(this));
		}
		
		private void initData(){
			message1.setText(mUpdateDesc);
			if(mUpdateDownloadUrl.isEmpty()){
				yes.setText("退出");
			}
		}

	        
	        private void initEvent(){
	        	yes.setOnClickListener(new BrowserUpdateDialog$1(this));
	        	mClose.setOnClickListener(new BrowserUpdateDialog$2(this));
	        }
	        
	        
	        private void initView(){
	        	mPb = (ProgressBar) findViewById(R$id.update_progressbar);
	            message1 = (TextView) findViewById(R$id.message1);
	          	yes = (Button) findViewById(R$id.yes);
	          	mClose = (ImageView)findViewById(R$id.update_dialog_delete);
	        }
	        
	        protected void downloadUpdateApk(String url) {
	        	Logger.d("GGTag","zy= downloadUpdateApk  "+url);
				RequestParams requestParams = new RequestParams(url);
				HttpClientController.getRequestBaseParams(requestParams);
			    requestParams.setAutoResume(true);
				requestParams.setSaveFilePath(apkFullfilepath);
				x.http().get(requestParams, new BrowserUpdateDialog$3(this));
			}
	        
	        
	    @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R$layout.update_dialog_browser);
			apkFullfilepath=AppConfig.toutiaoUpdateDownPath;
			mVerCode = CleanAppApplication.versionCode;



			mUpdateVersion = PrefsCleanUtil.getInt("has_big_version", 0);
			mIsForce=PrefsCleanUtil.getInt(mUpdateVersion+"isForce", 0);
			mUpdateDownloadUrl = PrefsCleanUtil.getString("updateDownloadUrl", "");
			mUpdateDesc = PrefsCleanUtil.getString("updateDesc", "已更新到最新");
			
			mFile = new File(apkFullfilepath);
			initView();
			initData();
			initEvent();
			Logger.d("GGTag","zy= onCreate  "+mUpdateVersion);
			if(mUpdateVersion <= mVerCode){
				message1.setText("已更新到最新");
				yes.setText("退出");				
				checkUpDate();
			}			
		}
	    
	    @Override
	    public void onBackPressed() {
	    	if(mIsForce==0){
	    		super.onBackPressed();
	    	}else{
	    		System.exit(0);
	    	}	
	    	
	    }
	}
