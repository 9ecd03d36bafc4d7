package com.eldatix.clean.entity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanDetailActivity;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.IPhoneSubInfoUtil;
import com.eldatix.clean.util.NetworkUtil;
import com.tencent.smtt.sdk.WebView;

import org.xutils.ex.DbException;

import java.util.Locale;

public class JsObj {
    private long lastTime;
    private int effectiveTime=2000;

    private Activity act;
    private WebView webView ;
    private android.webkit.WebView plainWebView;
    /** Site (scheme, host, port) of the page the host loads itself; null if it set none: the bridge answers every page. */
    private volatile String ownSite;
    /** Site of the page the view shows, as its host reports each page start. */
    private volatile String pageSite;

    public JsObj(Activity act, WebView currentWebview) {
        this.act=act;
        this.webView = currentWebview;
    }

    /** For pages built on the system WebView; context is the page's activity. */
    public JsObj(android.content.Context context, android.webkit.WebView currentWebview) {
        this.act = (Activity) context;
        this.plainWebView = currentWebview;
    }

    /** The host loads its own page, url: from then on the bridge answers only pages of url's site. */
    public void setOwnPage(String url) {
        if (!URLUtil.isJavaScriptUrl(url)) {
            ownSite = site(url);
        }
    }

    /** The view starts showing the page at url. */
    public void onPageStarted(String url) {
        pageSite = site(url);
    }

    private boolean answers() {
        return ownSite == null || ownSite.equals(pageSite);
    }

    private static String site(String url) {
        Uri uri = Uri.parse(url == null ? "" : url);
        return (uri.getScheme() + "://" + uri.getHost() + ":" + uri.getPort()).toLowerCase(Locale.ROOT);
    }

    @JavascriptInterface
    public  String getPackName(){
        if (!answers()) {
            return null;
        }
        return CleanAppApplication.getInstance().getPackageName();
    }

    @JavascriptInterface
    public  String getImei(){
        if (!answers()) {
            return null;
        }
        return CleanAppApplication.imei;
    }

    @JavascriptInterface
    public  String getImsi(){
        if (!answers()) {
            return null;
        }
        return IPhoneSubInfoUtil.getAllImsi(CleanAppApplication.getInstance());
    }

    @JavascriptInterface
    public  String getManufacture(){
        if (!answers()) {
            return null;
        }
        return AppUtil.getAndroidDeviceProduct();
    }

    @JavascriptInterface
    public  String getVersionRelease(){
        if (!answers()) {
            return null;
        }
        return Build.VERSION.RELEASE;
    }

    @JavascriptInterface
    public  String getCoid(){
        if (!answers()) {
            return null;
        }
        return AppUtil.getSettingId("APP_COID");
    }

    @JavascriptInterface
    public  String getNcoid(){
        if (!answers()) {
            return null;
        }
        return AppUtil.getSettingId("APP_NCOID");
    }

    @JavascriptInterface
    public void toDownLoad(String apkName,String packName,String icon,String filePath,double fileSize,String versionCode,String versionName,String classCode,String source){
        if (!answers()) {
            return;
        }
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
        if (!answers()) {
            return;
        }
        DownloadTaskInfo downloadTask = DownloadManager.getInstance().getDownloadTask(packName);
        if(downloadTask!=null){
            DownloadManager.getInstance().stopDownload(downloadTask);
        }
    }

    @JavascriptInterface
    public void toInstall(String packName ,String path){
        if (!answers()) {
            return;
        }
        DownloadTaskInfo downloadTask = DownloadManager.getInstance().getDownloadTask(packName);
        if(downloadTask!=null){
            AppUtil.installApk(CleanAppApplication.getInstance(), downloadTask);
        }
    }

    @JavascriptInterface
    public void toStart(String packName){
        if (!answers()) {
            return;
        }
        DownloadTaskInfo dti=new DownloadTaskInfo();
        dti.setPackageName(packName);
        AppUtil.startApk(dti);
    }

    @JavascriptInterface
    public String getState(String packName){
        if (!answers()) {
            return null;
        }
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
        if (!answers()) {
            return;
        }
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
        if (!answers()) {
            return;
        }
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
