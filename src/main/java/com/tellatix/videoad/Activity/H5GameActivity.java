/*
 * Hosts a web game in a DWebView and serves it rewarded and full-screen video ads. The page calls
 * displayAD, openNewWebView and closeWebView through the JavaScript bridge, and the first two hand
 * their JSON to messageHandler so the work runs on the main thread. Two YtRewardedVideoAd
 * instances, one per ad kind, report back to this activity as their listener. The inspireReady,
 * fullReady, pendingDisplay and isInspire flags decide whether an ad plays at once or when its
 * load completes. Outcomes go back to the page through the "adresult" handler, and lifecycle and
 * back-key events through "notification" and "onBack".
 */
package com.tellatix.videoad.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.tellatix.videoad.Entitys.AdInfo;
import com.tellatix.videoad.Entitys.UrlInfo;
import com.tellatix.videoad.OnReturnValue;
import com.tellatix.videoad.Views.DWebView;
import com.tellatix.videoad.YtRewardVideoListener;
import com.tellatix.videoad.YtRewardedVideoAd;
import com.tellatix.videoad.YtSdkItListener;
import com.tellatix.videoad.mylibrary.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.BackPressHelper;
import unnamed.JsonParser;
import unnamed.LoadingDialog;
import unnamed.SdkConfig;

public class H5GameActivity extends Activity implements YtRewardVideoListener
{
    DWebView webView;
    String url, developerId, adId, itemSpaceId;
    int mediumId;
    ProgressBar progressBar;
    LoadingDialog loadingDialog;
    YtRewardedVideoAd inspireAd;//激励视频
    YtRewardedVideoAd fullScreenAd;//全屏视频
    String adName;
    String requestAdId;
    String requestFullAdId;
    /**
     * This handler runs on the main thread that created the activity. Message 1 carries an
     * ad-display request and message 2 a URL to open. Any exception, such as unparsable JSON, an
     * empty ad config list or no app for the URL, is printed and the message is dropped.
     */
    private Handler messageHandler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            try
            {
                switch (msg.what)
                {

                    case 1:
                        AdInfo adInfo = JsonParser.parseAdInfo(msg.obj.toString());
                        adName = adInfo.getName();
                        // Only the first ad config entry decides the kind. A sub type other than
                        // the two below keeps the isInspire value from the previous request, which
                        // is true at start.
                        String subType = adInfo.getAdconfig().get(0).getSub_type();
                        if (subType.equals(("C_INSPIRE")))
                        {
                            isInspire = true;
                        }else if (subType.equals(("C_FULLVIDEO"))) {
                            isInspire = false;
                        }
                        if (isInspire)
                        {
                            // A loaded ad plays at once and its ready flag is cleared so it cannot
                            // play twice. Otherwise a fresh instance is built with the loading
                            // dialog shown, and pendingDisplay, set by displayAD, lets
                            // onVideoAdLoadSuccess play it when it arrives.
                            if (inspireReady)
                            {
                                pendingDisplay = false;
                                inspireReady = false;
                                inspireAd.playAd();
                            }
                            else
                            {
                                fullReady = false;
                                startInspireAd(true);
                            }
                        }
                        else
                        {
                            if (fullReady)
                            {
                                pendingDisplay = false;
                                fullReady = false;
                                fullScreenAd.playFullScreenAd();
                            }
                            else
                            {
                                inspireReady = false;
                                startFullScreenAd(true);
                            }
                        }
                        break;
                    case 2:
                        UrlInfo urlInfo = JsonParser.parseUrlInfo(msg.obj.toString());
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // This opens the page's URL in whichever app handles ACTION_VIEW. If there
                        // is none, startActivity throws and the catch below swallows it.
                        Uri uri = Uri.parse(urlInfo.getUrl());
                        intent.setData(uri);
                        startActivity(intent);
                        break;

                    default:
                        break;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return false;
        }
    });

    /**
     * Read from the "backState" extra in loadGamePage. True hands the back key entirely to the
     * page; false lets back walk the WebView history.
     */
    boolean backState = true;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            setContentView(R.layout.activity_tip_h5_game);
            loadGamePage();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Tells the page the app came to the foreground; the reply is ignored.
        webView.callHandler("notification", new String[]{"DidBecomeActive"}, new OnReturnValue<Object>()
        {
            @Override
            public void onValue(Object retValue)
            {
                System.out.print("");
            }
        });


    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Counterpart of the onResume notification, sent when the activity leaves the foreground.
        webView.callHandler("notification", new String[]{"WillResignActive"}, new OnReturnValue<Object>()
        {
            @Override
            public void onValue(Object retValue)
            {
                System.out.print("");
            }
        });
    }

    /**
     * Reads the launch extras, configures the WebView and loads the game page. It must complete
     * before onResume, which calls into webView.
     */
    private void loadGamePage()
    {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        developerId = intent.getStringExtra("developerid");
        adId = intent.getStringExtra("adid");
        itemSpaceId = intent.getStringExtra("itemspaceid");
        // Missing extras give null strings, a mediumId of 0 and a backState of true.
        mediumId = intent.getIntExtra("mediumid", 0);
        requestAdId = intent.getStringExtra("requestAdid");
        requestFullAdId = intent.getStringExtra("requestFullAdid");
        backState = intent.getBooleanExtra("backState", true);

        webView = (DWebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) this.findViewById(R.id.progressBar);

        DWebView.setWebContentsDebuggingEnabled(true);

        // Registers this activity's @JavascriptInterface methods (displayAD, openNewWebView,
        // closeWebView) with the page, with a null namespace.
        webView.addJavascriptObject(this, null);

        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setJavaScriptEnabled(true);

        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        // Blocking and then unblocking leaves network images enabled.
        webSetting.setBlockNetworkImage(true);
        // 加载图片
        webSetting.setBlockNetworkImage(false);
        // 设置客户端
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView web, String url)
            {
                boolean bRedirect = false;

                if (url != null)
                {
                    try
                    {
                        // The "http" prefix also matches "https". Below API 26 such links are
                        // loaded into this WebView by hand and reported handled. From API 26 on,
                        // false is returned and the WebView follows them itself.
                        if (url.startsWith("http") || url.startsWith("https"))
                        {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                            {
                                if (webView != null)
                                {
                                    webView.loadUrl(url);
                                }

                                bRedirect = true;

                            }
                        }
                        else
                        {
                            // Other schemes go to an outside app. The link counts as handled even
                            // when no app could open it, so the WebView never tries the scheme
                            // itself.
                            openExternalUrl(H5GameActivity.this, Uri.parse(url));
                            bRedirect = true;

                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        //ignore the error, do nothing
                        bRedirect = true;
                    }
                }
                return bRedirect;
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                // The bar reappears on every progress update and hides only at 100.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                if (newProgress == 100)
                {
                    progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }

        });

        // Both query parameters carry the same device id. The "&" join assumes url already has a
        // query string.
        webView.loadUrl(url + "&deviceId=" + AppUtils.getDeviceId()+"&muid="+AppUtils.getDeviceId());

        // An inspire ad is preloaded with show false, so no dialog covers the page while it starts
        // and the ad may be ready before the page asks.
        startInspireAd(false);

    }

    // openURL to other app

    public boolean openExternalUrl(Context context, Uri uri)
    {
        // The viewer starts only when PackageManager resolves a default activity for the URI, so
        // an unhandled scheme returns false instead of throwing. The NEW_TASK flag lets a
        // non-activity context start it.
        boolean bResult = false;

        if (context != null && uri != null)
        {
            Intent extendedIntent = new Intent(Intent.ACTION_VIEW, uri);
            extendedIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (context.getPackageManager().resolveActivity(extendedIntent,
                    PackageManager.MATCH_DEFAULT_ONLY) != null)
            {
                context.startActivity(extendedIntent);
                bResult = true;
            }
        }

        return bResult;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // With backState true, every key, back or not, returns false without reaching super. A
        // back press only asks the page through "onBack", and BackPressHelper.notifyBack is called
        // once the page replies.
        if (backState)
        {
            if (keyCode == KeyEvent.KEYCODE_BACK)
            {
                webView.callHandler("onBack", null, new OnReturnValue<Object>()
                {
                    @Override
                    public void onValue(Object retValue)
                    {
                        BackPressHelper.notifyBack();
                    }
                });
                return false;
            }
        }
        else
        {
            if (keyCode == KeyEvent.KEYCODE_BACK)
            {
                webView.callHandler("onBack", null, new OnReturnValue<Object>()
                {
                    @Override
                    public void onValue(Object retValue)
                    {
                    }
                });
                // The page is notified, but its reply is not awaited. History is walked first, and
                // the activity finishes only at the first page; super still sees the key
                // afterwards.
                if(webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                finish();
            }

            return super.onKeyDown(keyCode, event);
        }

        return false;
    }

    @JavascriptInterface
    public void displayAD(Object obj)
    {
        // This runs on the bridge thread. The flag is set before posting so onVideoAdLoadSuccess
        // knows the page is waiting, however the load and the message interleave.
        pendingDisplay = true;
        messageHandler.sendMessage(messageHandler.obtainMessage(1, obj));
    }

    @JavascriptInterface
    public void openNewWebView(Object obj)
    {
        messageHandler.sendMessage(messageHandler.obtainMessage(2, obj));
    }

    @JavascriptInterface
    public void closeWebView(Object obj)
    {

        // Ends the activity as soon as the page asks; the argument is ignored.
        finish();
    }

    @Override
    public void onVideoAdLoadSuccess(String id)
    {
        // Any id other than requestAdId counts as the full-screen ad. If the page is waiting and
        // the loaded kind matches the one it asked for, the ad plays now. For example, a
        // full-screen load while isInspire is true only marks fullReady.
        if( id.equals(requestAdId)){
            inspireReady = true;
        }else{
            fullReady = true;
        }
        if (pendingDisplay) {
            if (isInspire) {
                if (inspireReady) {
                    pendingDisplay = false;
                    inspireAd.playAd();
                }
            } else {
                if (fullReady) {
                    pendingDisplay = false;
                    fullScreenAd.playFullScreenAd();
                }
            }
        }
        showLoading(false);
    }

    @Override
    public void onVideoAdPreLoadSuccess(String id)
    {

    }

    @Override
    public void onVideoAdPreLoadFail(String id)
    {
        showLoading(false);
        if( id.equals(requestAdId)){
            inspireReady = false;
        }else{
            fullReady = false;
        }
        // A failed load is reported to the page as noad true.
        webView.callHandler("adresult", new JSONObject[]{buildResultJson("true")});
    }

    @Override
    public void onVideoAdPlayStart(String id)
    {
        Log.i("YtRewardedVideoAd.Api:", "onVideoAdPlayStart");
    }


    @Override
    public void onVideoAdPlayEnd(String id)
    {
        // Playing used up the ad, so it is no longer ready.
        if( id.equals(requestAdId)){
            inspireReady = false;
        }else{
            fullReady = false;
        }
    }

    @Override
    public void onVideoAdClick(String id)
    {
    }


    @Override
    public void onVideoAdCp(String id)
    {
        // This path reports noad false, while the close, load-failure and init-failure paths send
        // true. The same instance then requests its next ad.
        webView.callHandler("adresult", new JSONObject[]{buildResultJson("false")});
        if( id.equals(requestAdId)){
            inspireReady = false;
            inspireAd.adsRequest();
        }else{
            fullReady = false;
            fullScreenAd.adsFullScreenRequest();
        }
    }

    @Override
    public void onVideoAdClose(String id)
    {
        // Closing reports noad true and reloads the same kind, so a later displayAD may find it
        // ready.
        webView.callHandler("adresult", new JSONObject[]{buildResultJson("true")});
        if( id.equals(requestAdId)){
            inspireReady = false;
            inspireAd.adsRequest();
        }else{
            fullReady = false;
            fullScreenAd.adsFullScreenRequest();
        }

        showLoading(false);
    }

    private JSONObject buildResultJson(String record)
    {
        JSONObject adResult = null;
        try
        {
            // The record is inserted without quotes, so it becomes a JSON boolean. For example,
            // adName "coins" with "true" yields {"name":"coins","noad":true}. Before any
            // displayAD, adName is null and the name becomes the string "null". A quote in adName
            // makes parsing fail, and an empty object is returned.
            String result = "{\"name\":\"" + adName + "\",\"noad\":" + record + "}";
            adResult = new JSONObject(result);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            adResult = new JSONObject();
        }
        return adResult;
    }

    /**
     * pendingDisplay marks a displayAD request that has not played yet. isInspire holds the kind
     * last requested. The two ready flags mark a loaded, unplayed ad of each kind.
     */
    boolean pendingDisplay = false;
    private boolean isInspire = true;
    boolean inspireItOk = false;
    boolean inspireReady = false;
    boolean fullItOk = false;
    boolean fullReady = false;

    private void startInspireAd(boolean show)
    {

        // Each call builds a new instance in place of the old one, and this activity receives its
        // load and play callbacks. On success the init listener requests an ad. On failure it
        // reports noad true and hides the dialog.
        inspireAd = new YtRewardedVideoAd(this, developerId, requestAdId, itemSpaceId);

        inspireAd.setH5Game(mediumId);
        showLoading(show);
        inspireAd.setOnYtRewardInitListener(this);
        inspireAd.setYtSdkItListener(new YtSdkItListener(){
            @Override
            public void onVideoAdItSuccess()
            {
                inspireItOk = true;
                inspireAd.adsRequest();
            }

            @Override
            public void onVideoAdItFailure()
            {
                inspireItOk = false;
                webView.callHandler("adresult", new JSONObject[]{buildResultJson("true")});
                showLoading(false);
            }
        });
    }

    private void startFullScreenAd(boolean show)
    {

        // Same flow as startInspireAd, but it uses the full-screen id and adsFullScreenRequest.
        fullScreenAd = new YtRewardedVideoAd(this, developerId, requestFullAdId, itemSpaceId);

        fullScreenAd.setH5Game(mediumId);
        showLoading(show);
        fullScreenAd.setOnYtRewardInitListener(this);
        fullScreenAd.setYtSdkItListener(new YtSdkItListener(){
            @Override
            public void onVideoAdItSuccess()
            {
                fullItOk = true;
                fullScreenAd.adsFullScreenRequest();
            }

            @Override
            public void onVideoAdItFailure()
            {
                fullItOk = false;
                webView.callHandler("adresult", new JSONObject[]{buildResultJson("true")});
                showLoading(false);
            }
        });


    }


    public void showLoading(boolean flag)
    {
        // The dialog is created once and reused. It is always dismissed and prepared first, so
        // repeated calls never stack. It is then shown centered, sized with AppUtils.scaleSize
        // against a 1080 by 1920 base.
        if (loadingDialog == null)
        {

            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.dismiss();
        loadingDialog.prepare();

        if (flag)
        {
            loadingDialog.show(AppUtils.scaleSize(SdkConfig.screenWidth, 1080), AppUtils.scaleSize(SdkConfig.screenHeight, 1920), Gravity.CENTER);
        }
        else
        {
            loadingDialog.dismiss();
        }
    }
}
