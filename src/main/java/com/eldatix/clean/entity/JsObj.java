package com.eldatix.clean.entity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanDetailActivity;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.IPhoneSubInfoUtil;
import com.eldatix.clean.util.NetworkUtil;
import com.tencent.smtt.sdk.WebView;

import org.xutils.ex.DbException;

public class JsObj {
    private long lastTime;
    private int effectiveTime=2000;

    private Activity act;
    private WebView webView ;
    private android.webkit.WebView plainWebView;

    public JsObj(Activity act, WebView currentWebview) {
        this.act=act;
        this.webView = currentWebview;
    }

    /** For pages built on the system WebView; context is the page's activity. */
    public JsObj(android.content.Context context, android.webkit.WebView currentWebview) {
        this.act = (Activity) context;
        this.plainWebView = currentWebview;
    }

    @JavascriptInterface
    public  String getPackName(){
        return CleanAppApplication.getInstance().getPackageName();
    }

    @JavascriptInterface
    public  String getImei(){
        return CleanAppApplication.imei;
    }

    @JavascriptInterface
    public  String getImsi(){
        return IPhoneSubInfoUtil.getAllImsi(CleanAppApplication.getInstance());
    }

    @JavascriptInterface
    public  String getManufacture(){
        return AppUtil.getAndroidDeviceProduct();
    }

    @JavascriptInterface
    public  String getVersionRelease(){
        return Build.VERSION.RELEASE;
    }

    @JavascriptInterface
    public  String getCoid(){
        return AppUtil.getSettingId("APP_COID");
    }

    @JavascriptInterface
    public  String getNcoid(){
        return AppUtil.getSettingId("APP_NCOID");
    }

    @JavascriptInterface
    public void toDownLoad(String apkName,String packName,String icon,String filePath,double fileSize,String versionCode,String versionName,String classCode,String source){
        Log.d("web", "webview toDownLoad apkname="+apkName+",packname="+packName+",icon="+icon+",filepath="+filePath+",filesize="+fileSize+",versioncode="+versionCode+",versionname="+versionName
                +" ,classCode="+classCode+" ,source="+source);
        if(NetworkUtil.hasNetWork()){
            DownloadTaskInfo dti = new DownloadTaskInfo();
            dti.setDownUrl(filePath);
            dti.setAppName(apkName);
            dti.setPackName(packName);
            dti.setIcon(icon);
            dti.setVerName(versionName);
            dti.setVersionName(versionName);
            dti.setVerCode(versionCode);
            dti.setClassCode(classCode);
            dti.setSource(source);
            dti.setSize(fileSize);
            DownloadTaskInfo downloadTask = DownloadManager.getInstance().getDownloadTask(packName);
            if(downloadTask!=null){
                try {
                    DownloadManager.getInstance().resumeDownload(downloadTask);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }else{
                try {
                    DownloadManager.getInstance().addNewDownload(dti);
                } catch (DbException e) {
                }
            }
        }
    }

    @JavascriptInterface
    public void toStop(String packName){
        DownloadTaskInfo downloadTask = DownloadManager.getInstance().getDownloadTask(packName);
        if(downloadTask!=null){
            DownloadManager.getInstance().stopDownload(downloadTask);
        }
    }

    @JavascriptInterface
    public void toInstall(String packName ,String path){
        DownloadTaskInfo downloadTask = DownloadManager.getInstance().getDownloadTask(packName);
        if(downloadTask!=null){
            AppUtil.installApk(CleanAppApplication.getInstance(), downloadTask);
        }
    }

    @JavascriptInterface
    public void toStart(String packName){
        DownloadTaskInfo dti=new DownloadTaskInfo();
        dti.setPackageName(packName);
        AppUtil.startApk(dti);
    }

    @JavascriptInterface
    public String getState(String packName){
        String st=null;
        DownloadTaskInfo task=DownloadManager.getInstance().getTask(packName);
        if (task != null) {
            switch (task.getState()) {
                case NOEXIST:
                    st="download";
                    break;
                case WAITING:
                    st="waiting";
                    break;
                case CANCEL:
                    st="resume";
                    break;
                case FAILURE:
                    st="fail";
                    break;
                case LOADING:
                    st="downloading";
                    break;
                case SUCCESS:
                    st="install";
                    break;
                case NEEDUPDATE:
                    st="upgrade";
                    break;
                case INSTALLED:
                    st= AppUtil.hasInstalled(CleanAppApplication.getInstance(), packName)?"open":"download";
                    break;
            }
        }
        return st;
    }

    @JavascriptInterface
    public void jumpToAppDetail(String url){
        Log.e("","webview传参数-->url-->"+url);
        long curTime=System.currentTimeMillis();
        if(curTime-lastTime<effectiveTime){
            return;
        }
        lastTime=curTime;
        if(TextUtils.isEmpty(url))
        {
            Log.e("", "url为空....");
        }
        else
        {
            Intent intent = new Intent(act, CleanDetailActivity.class);
            intent.putExtra("detailUrl", url);
            act.startActivity(intent);
        }
    }
    @JavascriptInterface
    public void goBack(){
        if (webView == null && plainWebView == null) {
            act.finish();
        } else {
            act.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (webView != null) {
                        webView.goBack();
                    } else {
                        plainWebView.goBack();
                    }
                }
            });
        }
    }
}
