/*
 * Full-screen ad page that, when a network is available, requests a single ad through the splash
 * presenter and shows its image. The request carries device and screen parameters together with a
 * SHA-1 signature, a timestamp and a nonce, and the same values are reused for the "show", "click"
 * and "Downloadstart" statistics reports. Tapping the ad opens its detail page when the action is
 * 0, or starts an app download when it is 2. The close button, a request error or an empty
 * response all finish the page. The random numbers are static and shared: createRandomNumber6 must
 * run before getSignature so that the nonce and the number hashed into the signature are the same
 * value.
 */
package com.syrolia.market.ad.view;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.rxdownload.RxDownload;
import com.seldeno.next.rxdownload.entity.DownloadBean;
import com.seldeno.next.rxdownload.entity.DownloadRecord;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.syrolia.market.R;
import com.syrolia.market.download.AppReportHelper;
import com.seldeno.next.download.RxDownloadProvider;
import com.syrolia.market.splash.bean.SplashAppReportData;
import com.syrolia.market.splash.bean.SplashData;
import com.syrolia.market.splash.contract.SplashContract;
import com.syrolia.market.splash.model.SplashModel;
import com.syrolia.market.splash.presenter.SplashPresenter;
import com.syrolia.market.utils.AdStatisticsUtils;
import com.syrolia.market.utils.AppContextUtils;
import com.syrolia.market.utils.DeviceInfo;
import com.syrolia.market.web.view.MarketNewsWebActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * CPM插屏广告页
 */
public class MarketCPMInterstitialADActivity extends BaseActivity<SplashPresenter, SplashModel> implements View.OnClickListener, SplashContract.View{


    /**
     * Static, so the values outlive one instance; 0 means not generated yet, which the get methods
     * check to create them lazily.
     */
    private static int randomNumber6 = 0;
    private static int randomNumber9 = 0;

    private RelativeLayout floatLayout;
    private ImageView adImageView;
    private WebView webView;
    private ImageView closeView;

    private String clientIp;
    private String signature;
    private String currentTime;
    private String nonce;
    private String androidId;
    private String macAddress;
    private String phoneImsi;
    private String networkType;
    private String phoneBrand;
    private int imgWidth;
    private int imgHeight;
    private int screenWidth;
    private int screenHeight;
    private SplashData.DataBean splashData;


    private RxDownload rxDownload;
    private DownloadBean downloadBean;

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        setSwipeBackEnable(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.market_cpm_intersitial_ad_view;
    }

    /**
     * 初始化presenter
     */
    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        LogUtils.logd("DevTrace:Class name = MarketInterstitialADActivity ,methodname = initView");

        // Without a network the page finishes before any view is looked up, so the view fields
        // stay null.
        if (NetWorkUtils.hasNetwork(this)) {
            initViews();
            requestSplashData();
        }else{
            finish();
        }
    }


    private void initViews(){
        closeView = (ImageView) findViewById(R.id.iv_float_close);

        floatLayout = (RelativeLayout) findViewById(R.id.rl_clean_float);
        adImageView = (ImageView) findViewById(R.id.iv_ad_container);
        adImageView.setSystemUiVisibility(View.INVISIBLE);
        webView = (WebView) findViewById(R.id.tencent_webview);
        floatLayout.setOnClickListener(this);
        closeView.setOnClickListener(this);

        // The downloader is kept for downloadApp, which uses it both to look up records and to
        // start the download service.
        rxDownload = RxDownloadProvider.getRxDownLoad();
    }


    private void requestSplashData(){

        // Fresh numbers must come first: getSignature hashes randomNumber6, and getRandomNumber6
        // then returns that same non-zero value as the nonce. Example: if randomNumber6 becomes
        // 123456, both the signed list and the nonce contain "123456".
        createRandomNumber6();
        createRandomNumber9();

        // Unix time in whole seconds, as a string; the same string is signed and sent.
        currentTime = String.valueOf(System.currentTimeMillis() / 1000);
        signature = getSignature(currentTime);
        nonce = getRandomNumber6();

        // The signing inputs are also saved to preferences so they can be read back after this
        // page is gone.
        PrefsUtil.getInstance().putString("market_splash_data_current_time", currentTime);
        PrefsUtil.getInstance().putString("market_splash_data_signature", signature);
        PrefsUtil.getInstance().putString("market_splash_data_nonce", nonce);
        androidId = DeviceInfo.getAndroidId();
        macAddress = DeviceInfo.getMacAddress();
        phoneImsi = DeviceInfo.getPhoneImsi();
        networkType = DeviceInfo.getNetworkType();
        screenWidth = DisplayUtil.getScreenWidth(AppContextUtils.getContext());
        screenHeight = DisplayUtil.getScreenHeight(AppContextUtils.getContext());
        // The requested image size is the full screen size.
        imgWidth = screenWidth;
        imgHeight = screenHeight;
        phoneBrand = DeviceInfo.getPhoneBrand();
        clientIp = DeviceInfo.getIPAddress(AppContextUtils.getContext());

        // The presenter answers through returnSplashData on success or showErrorTip on failure.
        mPresenter.getSplashDataRequest(
                "UninstallAppAd",
                clientIp,
                getUserAgent(),
                signature,
                currentTime,
                nonce,
                "gj",
                DeviceInfo.getAppVersionName(),
                 imgWidth,
                 imgHeight,
                androidId,
                macAddress,
                phoneImsi,
                networkType,
                screenWidth,
                screenHeight,
                phoneBrand,
                DeviceInfo.getAndroidOSVersion(),
                1,
                DeviceInfo.getNetOperator(),
                DeviceInfo.getDensity(),
                DeviceInfo.getIccid()
                );


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Taps on the float layout or on the image container are both treated as a click on the
        // ad.
        if (id == R.id.rl_clean_float || id == R.id.iv_ad_container) {
                Intent intent = new Intent(this, MarketNewsWebActivity.class);
                // If no ad has arrived yet, a tap just closes the page.
                if(splashData != null){
                    // Action 0 opens the detail URL in the web page and closes this one; action 2
                    // downloads the app; any other value does nothing and the page stays open.
                    if(splashData.getAction() == 0){
                        intent.putExtra("webUrl", splashData.getDetailUrl());
                        intent.putExtra("fromSplash", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        LogUtils.logd("DevTrace:Class name = MarketCPMInterstitialADActivity ,methodname = onClick ,paramete = [v]");
                        AdStatisticsUtils.reportSplashAdvertStatistics(
                                splashData.getType(),
                                clientIp,
                                getUserAgent(),
                                signature,
                                currentTime,
                                nonce,
                                "gj",
                                DeviceInfo.getAppVersionName(),
                                splashData.getCallbackExtra(),
                                "click",
                                imgWidth,
                                imgHeight,
                                androidId,
                                macAddress,
                                phoneImsi,
                                networkType,
                                screenWidth,
                                screenHeight,
                                phoneBrand,
                                DeviceInfo.getAndroidOSVersion(),
                                1,
                                DeviceInfo.getNetOperator(),
                                DeviceInfo.getDensity(),
                                DeviceInfo.getIccid()
                        );
                        startActivity(intent);
                        finish();

                    }else if(splashData.getAction() == 2){
                        downloadApp(splashData);
                    }
                }else{
                    finish();
                }
        } else if (id == R.id.iv_float_close) {
                finish();
        }
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // Any request error closes the page instead of showing a message.
        finish();
    }

    @Override
    public void returnSplashData(List<SplashData.DataBean> splashDataList) {
        // Only the first entry of the list is shown and reported; a null or empty list closes the
        // page.
        if(splashDataList != null && splashDataList.size() > 0){
            splashData = splashDataList.get(0);
            if(splashData != null){
                ImageLoaderUtils.display(AppContextUtils.getContext(), adImageView, splashData.getImageUrl(), 0, 0);
                AdStatisticsUtils.reportSplashAdvertStatistics(
                        splashData.getType(),
                        clientIp,
                        getUserAgent(),
                        signature,
                        currentTime,
                        nonce,
                        "gj",
                        DeviceInfo.getAppVersionName(),
                        splashData.getCallbackExtra(),
                        "show",
                        imgWidth,
                        imgHeight,
                        androidId,
                        macAddress,
                        phoneImsi,
                        networkType,
                        screenWidth,
                        screenHeight,
                        phoneBrand,
                        DeviceInfo.getAndroidOSVersion(),
                        1,
                        DeviceInfo.getNetOperator(),
                        DeviceInfo.getDensity(),
                        DeviceInfo.getIccid()
                );
            }else{
               finish();
            }
        }else{
            finish();
        }
    }

    private String getUserAgent(){
        // Turns on JavaScript in the WebView on every call, then reads its user agent string; it
        // returns an empty string when there is none. It needs initViews to have run first.
        WebSettings webSettings = webView.getSettings();
        webView.getSettings().setJavaScriptEnabled(true);
        String userAgentString = webSettings.getUserAgentString();
        if(!TextUtils.isEmpty(userAgentString)){
            return userAgentString;
        }
        return "";
    }


    /**
     * Emits time, time-1, and so on down to 1, one value per second, on the main thread, then
     * completes. Example: time 3 gives ticks 0, 1, 2, which map to 3, 2, 1.
     */
    public Observable<Integer> countdown(final int time) {
        return Observable.interval(0, 1 , TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(final Long tick) throws Exception {
                        return (time - tick.intValue());
                    }
                })
                .take(time);
    }

    /**
     * Builds the download description, looks up any existing record to mark whether the download
     * had already started, and saves report data. It then requests storage permission and passes
     * the bean to the download service. The page finishes at once without waiting for either
     * chain.
     */
    private void downloadApp(final SplashData.DataBean dataBean) {
        downloadBean = new DownloadBean.Builder(dataBean.getDetailUrl())
                .setSaveName(dataBean.getPackName())
                .setSavePath(null)
                .setIconUrl(dataBean.getAppIcon())
                .setAppName(dataBean.getAppName())
                .setPackName(dataBean.getPackName())
                .setClassCode("ad_down_app_class_code")
                .setMD5("")
                .setSource("SplashAd")
                .setAppReportInterface(AppReportHelper.getInstance(mContext))
                .setAutoInstall(true)
                .setVersionName("")
                .setVersionCode("")
                .setApkSize(dataBean.getAppSize())
                .build();

        rxDownload.getDownloadRecord(dataBean.getDetailUrl())
                .subscribe(new Observer<DownloadRecord>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DownloadRecord downloadRecord) {
                        boolean isStartedDownload = true;
                        // No record, or a record without a URL, means this URL was never
                        // downloaded before.
                        if(downloadRecord == null || TextUtils.isEmpty(downloadRecord.getUrl())){
                            isStartedDownload = false;
                        }
                        downloadBean.setStartDownloaded(isStartedDownload);
                        LogUtils.logd( " splash ad ap isStartedDownload:" + isStartedDownload);

                        downloadRecord.setPackName(dataBean.getPackName());
                        AdStatisticsUtils.reportSplashAdvertStatistics(dataBean.getType(), clientIp, getUserAgent(), signature, currentTime, nonce, "gj", DeviceInfo.getAppVersionName(), dataBean.getCallbackExtra(), "Downloadstart",
                                imgWidth, imgHeight, androidId, macAddress, phoneImsi, networkType, screenWidth, screenHeight, phoneBrand, DeviceInfo.getAndroidOSVersion(), 1,
                                DeviceInfo.getNetOperator(), DeviceInfo.getDensity(), DeviceInfo.getIccid());

                        // The download report fields are stored in preferences under a fixed key
                        // so they can be read back after this page is gone.
                        SplashAppReportData appReportData = new SplashAppReportData();
                        appReportData.setType(dataBean.getType());
                        appReportData.setClientIp(clientIp);
                        appReportData.setUa(getUserAgent());
                        appReportData.setInner("gj");
                        appReportData.setVersion(DeviceInfo.getAppVersionName());
                        appReportData.setCallbackExtra(dataBean.getCallbackExtra());
                        appReportData.setImgWidth(imgWidth);
                        appReportData.setImgHeight(imgHeight);
                        appReportData.setSignature(signature);
                        appReportData.setTime(currentTime);
                        appReportData.setNonce(nonce);

                        PrefsUtil.getInstance().putObject("market_uninstall_app_download_report_info", appReportData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.loge(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.logd(" splash ad ap isStartedDownload completed");
                    }
                });

        // If the permission is denied, doOnNext throws, the error consumer only logs the message,
        // and the download never starts.
        RxPermissions.getInstance(mContext)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (!granted) {
                            throw new RuntimeException("no permission");
                        }
                    }
                })
                .compose(rxDownload.transformService(downloadBean))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.loge(throwable.getMessage());
                    }
                });
        finish();
    }


    /**
     * 生成六位数。
     * @return 6位数
     */
    private static String createRandomNumber6() {
        // Math.random() is in [0, 1), so the result is between 100000 and 999999. Example: 0.5
        // gives 5.5 * 100000 = 550000.
        randomNumber6 = (int) ((Math.random() * 9 + 1) * 100000);
        return String.valueOf(randomNumber6);
    }

    /**
     * 生成九位数。
     * @return 9位数
     */
    private static String createRandomNumber9() {
        // The result is between 100000000 and 999999999, which fits in an int.
        randomNumber9 = (int) ((Math.random() * 9 + 1) * 100000000);
        return String.valueOf(randomNumber9);
    }

    /**
     * 数字签名.
     * @return signature
     */
    public static  String getSignature(String time) {
        String imei = null;
        // When an IMEI is available it is used directly as one of the signature parts.
        if(DeviceInfo.getImei() != null){
            imei = DeviceInfo.getImei();
        }else{
            // 没有IMEI时用六位数与九位数拼接代替
            String macId = randomNumber6 + getRandomNumber9();
            imei = String.valueOf(macId);
        }

        List<String> list = new ArrayList<String>();
        list.clear();
        list.add(DeviceInfo.getCoid());
        list.add(DeviceInfo.getNcoid());
        list.add(imei);
        list.add(String.valueOf(randomNumber6));
        list.add(time);
        String str = "";
        // The parts are sorted as strings before they are joined, so the hashed text does not
        // depend on the order they were added.
        Collections.sort(list);
        for (int i = 0; i < list.size(); i++) {
            str += list.get(i);
        }
        LogUtils.logd("Signature","Signature = " + str + " ,time = " + time + ", randomNumber6 = " + randomNumber6);
        // sha1 returns null for empty input or when hashing throws.
        return sha1(str);
    }


    /**
     * 获得6位数。
     * @return 6位数
     */
    private static String getRandomNumber6() {
        // Generates and stores a number only while none exists; otherwise it returns the current
        // one.
        return randomNumber6 == 0 ? createRandomNumber6() : String.valueOf(randomNumber6);
    }


    /**
     * 获得9位数。
     * @return 9位数
     */
    private static String getRandomNumber9() {
        return randomNumber9 == 0 ? createRandomNumber9() : String.valueOf(randomNumber9);
    }

    private static String sha1(String contents) {
        if (contents == null || contents.length() == 0) {
            return null;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
            // getBytes uses the platform default charset.
            messageDigest.update(contents.getBytes());
            StringBuffer stringBuffer = new StringBuffer();
            byte[] bytes = messageDigest.digest();
            for (int offset = 0; offset < bytes.length; offset++) {
                // Adding 0x100 and dropping the first digit always gives two hex digits. Example:
                // byte 0x0A becomes 266, which is "10a" in hex, then "0a". A 20-byte digest gives
                // 40 lowercase hex characters.
                String hex = Integer.toString((bytes[offset] & 0xFF) + 0x100, 16).substring(1);
                stringBuffer.append(hex);
            }
            LogUtils.logd("Signature Signature1 = " + contents);
            LogUtils.logd("Signature Signature2 = " + stringBuffer.toString());
            return stringBuffer.toString();
        } catch (Exception e) {
        }
        return null;
    }

}
