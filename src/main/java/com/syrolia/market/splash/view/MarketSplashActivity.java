/*
 * Runs the splash screen. It gathers device and network details, signs the request with a SHA-1
 * over sorted identifiers, the time and a six-digit random number, and asks the presenter for an
 * ad. The presenter calls back into returnSplashData or showErrorTip; both start a countdown that
 * ends at the home activity, five seconds when an ad is shown and three otherwise. The signature
 * fields and device details are kept in fields so the later show, click and download reports carry
 * the same values as the ad request. Tapping the ad opens its detail page or starts an app
 * download, depending on its action code.
 */
package com.syrolia.market.splash.view;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.syrolia.market.MarketHomeActivity;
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

public class MarketSplashActivity extends BaseActivity<SplashPresenter, SplashModel> implements View.OnClickListener, SplashContract.View {

    private WebView webView;
    private ImageView logoView;
    private ImageView adView;

    /**
     * Holds the running countdown subscription so onDestroy can stop it. It stays null until
     * runCountdown subscribes.
     */
    private Disposable countdowmnDisposable;
    private TextView countdowmnTv;

    /**
     * First entry of the ad response. It stays null when no ad arrived, and then taps on the ad or
     * the logo do nothing.
     */
    private SplashData.DataBean adData;
    private String clientIp;
    /**
     * Static, so the values outlive this instance. Zero means not yet generated, and
     * getRandomNumber6 and getRandomNumber9 use that to decide whether to generate a new one.
     */
    private static int randomNumber6 = 0,randomNumber9 =0;
    /**
     * Set together in loadSplashAd and reused by every statistics report, so the reports carry the
     * same time, signature and nonce as the ad request.
     */
    private String currentTime,signature,nonce;
    private DownloadBean downloadBean;
    private RxDownload rxDownload;
    private int imgWidth,imgHeight;
    private String androidId,macAddress;
    private String imsi;
    private String networkType;
    private int screenWidth;
    private int screenHeight;
    private String phoneBrand;
    private boolean hasAd = false;
    @Override
    public int getLayoutId() {
        return R.layout.market_act_splash;
    }

    @Override
    public void initPresenter() {
        // Gives the presenter this activity as its view and the base class's model, which
        // getSplashDataRequest later uses.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        setSwipeBackEnable(false);
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.tencent_webview);
        logoView = findViewById(R.id.iv_logo);
        adView = findViewById(R.id.img_ad_view);
        countdowmnTv = findViewById(R.id.countdown_tv);

        setTransparentStateBars();

        // Obtained here, before any tap can reach downloadApp, which uses it.
        rxDownload = RxDownloadProvider.getRxDownLoad();

        // Must come after the findViewById calls, because it reads adView's background size and
        // getUserAgent reads webView.
        loadSplashAd();

        bindClickListeners();
       // The WebView is never shown; getUserAgent only uses it to read its user-agent string.
       webView.setVisibility(View.GONE);
    }

    private void bindClickListeners() {
        countdowmnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToHome();
            }
        });
        logoView.setOnClickListener(this);
        adView.setOnClickListener(this);
    }

    private void goToHome() {
        Intent intent = new Intent(this, MarketHomeActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from the home screen does not
        // return to it.
        finish();
        this.overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_right);
    }
    private void startCountdown(final int countdownSeconds) {
        // READ_PHONE_STATE is a runtime permission only from API 23. Earlier versions grant it at
        // install, so the countdown starts at once.
        if(Build.VERSION.SDK_INT >= 23) {
            RxPermissions.getInstance(getApplication())
                    .request(Manifest.permission.READ_PHONE_STATE)
                    .doOnNext(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (!aBoolean) {
                                // A denial ends the whole process immediately, so the countdown
                                // never starts.
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        }
                    })
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // Reached only after a grant, because a denial kills the process in
                            // doOnNext first.
                            runCountdown(countdownSeconds);
                        }
                    });
        } else {
            runCountdown(countdownSeconds);
        }
    }
    
    private void runCountdown(int countdownSeconds) {
        // The skip button is shown and enabled only here, so it cannot be tapped before the
        // countdown runs.
        countdowmnTv.setVisibility(View.VISIBLE);
        countdowmnTv.setEnabled(true);
        countdown(countdownSeconds).subscribe(new Observer<Integer>() {
            @Override
            public void onError(Throwable throwable) {
                // Both ending paths go home, so a timer error does not leave the user on the
                // splash.
                goToHome();
            }

            @Override
            public void onComplete() {
                goToHome();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // Stored so onDestroy can dispose it; otherwise the timer could still call
                // goToHome after the activity is gone.
                countdowmnDisposable = disposable;
            }

            @Override
            public void onNext(Integer integer) {
                LogUtils.logd("Tracer:Class name = MarketSplashActivity ,methodname = onNext ,paramete = [integer]");
                String count = integer + "S | 跳过";
                countdowmnTv.setText(count);
            }
        });
    }

    /**
     * Emits time, time-1, … 1 one second apart, then completes. With time 5, interval ticks 0..4
     * at 0s..4s map to 5, 4, 3, 2, 1, and take(5) completes right after the fifth, at about 4
     * seconds. Values are delivered on the main thread so onNext can set the TextView.
     */
    public Observable<Integer> countdown(final int time) {
        return Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long aLong) throws Exception {
                        return time - aLong.intValue();
                    }
                }).take(time);
    }
    private void loadSplashAd() {
        // Without a network there is no ad request and no countdown; the splash goes straight to
        // home.
        if (NetWorkUtils.hasNetwork(AppContextUtils.getContext())) {

            // Both numbers are regenerated on every load. generateRandomNumber6 never yields zero,
            // so getRandomNumber6 below returns this fresh value and the nonce equals the number
            // folded into the signature.
            generateRandomNumber6();
            generateRandomNumber9();
            // Unix time in whole seconds; for example, 12345678 ms becomes "12345".
            currentTime =String.valueOf(System.currentTimeMillis()/1000);
            // Must follow generateRandomNumber6, because getSignature reads the static
            // randomNumber6.
            signature = getSignature(currentTime);
            nonce = getRandomNumber6();
            // Persisted so the time, signature and nonce outlive this activity.
            PrefsUtil.getInstance().putString("market_splash_data_current_time",currentTime);
            PrefsUtil.getInstance().putString("market_splash_data_signature",signature);
            PrefsUtil.getInstance().putString("market_splash_data_nonce", nonce);

            // Takes the size of the background drawable, not of the view. Drawable returns -1 when
            // it has no intrinsic size.
            imgWidth = adView.getBackground().getIntrinsicWidth();
            imgHeight = adView.getBackground().getIntrinsicHeight();
            androidId = DeviceInfo.getAndroidId();
            macAddress = DeviceInfo.getMacAddress();
            imsi =DeviceInfo.getPhoneImsi();
            networkType = DeviceInfo.getNetworkType();
            screenWidth =DisplayUtil.getScreenWidth(AppContextUtils.getContext());
            screenHeight = DisplayUtil.getScreenHeight(AppContextUtils.getContext());
            phoneBrand = DeviceInfo.getPhoneBrand();
            clientIp = DeviceInfo.getIPAddress(AppContextUtils.getContext());


            // Argument order must match the presenter's parameter list exactly. Many neighbours
            // are both Strings or both ints, so a swap would still compile.
            mPresenter.getSplashDataRequest(
                    "SplashAd",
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
                    imsi,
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
        } else {
            goToHome();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops further ticks and the completion that would otherwise start the home
        // activity from a destroyed splash.
        if (countdowmnDisposable != null) {
            countdowmnDisposable.dispose();
            countdowmnDisposable = null;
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
        // A failed request still shows the splash for three seconds before moving on.
        startCountdown(3);
    }

    @Override
    public void returnSplashData(List<SplashData.DataBean> totalListInfo) {
        LogUtils.logd("Tracer:Class name = MarketSplashActivity ,methodname = returnSplashData ,totalListInfo = "+totalListInfo);
        // Only the first entry is used. An empty list, a null list or a null first entry all fall
        // back to the three-second countdown.
        if(totalListInfo != null && totalListInfo.size() >0){
            adData = totalListInfo.get(0);
            if(adData != null){
                hasAd = true;
                // The same placeholder resource is passed for both image fallback slots.
                ImageLoaderUtils.display(AppContextUtils.getContext(), adView,
                        adData.getImageUrl(),R.mipmap.market_splash_replace_view,
                        R.mipmap.market_splash_replace_view);
                // One show report is sent per received ad, using the fields stored in loadSplashAd
                // so it matches the ad request.
                AdStatisticsUtils.reportSplashAdvertStatistics(
                        adData.getType(),
                        clientIp,
                        getUserAgent(),
                        signature,
                        currentTime,
                        nonce,
                        "gj",
                        DeviceInfo.getAppVersionName(),
                        adData.getCallbackExtra(),
                        "show",
                        imgWidth,
                        imgHeight,
                        androidId,
                        macAddress,
                        imsi,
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
                // An ad keeps the splash up for five seconds instead of three.
                startCountdown(5);
            } else {
                startCountdown(3);
            }
        } else {
            startCountdown(3);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private static String generateRandomNumber6() {
        // Math.random() is in [0,1), so (r*9+1) lies in [1,10), and times 100000 gives a six-digit
        // value from 100000 to 999999. For example, 0.5 gives 5.5*100000 = 550000. The value is
        // never zero, which getRandomNumber6 relies on.
        randomNumber6 = (int)((Math.random()*9+1)*100000);
        return String.valueOf(randomNumber6);
    }

    private static String generateRandomNumber9() {
        // Same scheme with 100000000, giving nine digits from 100000000 to 999999999. This still
        // fits an int, whose maximum is 2147483647.
        randomNumber9 = (int)((Math.random()*9+1)*100000000);
        return String.valueOf(randomNumber9);
    }
    /**
     * Hashes the coid, the ncoid, the IMEI, randomNumber6 and the given time. The values are
     * sorted as strings before being joined, so the digest does not depend on the order they were
     * added. It reads the static randomNumber6, so callers must generate that number first.
     */
    public static String getSignature(String currentTime) {
        // getImei is called twice here. When it returns null, an int plus a String concatenates:
        // randomNumber6 123456 and randomNumber9 987654321 give "123456987654321".
        String imei = DeviceInfo.getImei() !=null
                ? DeviceInfo.getImei()
                :String.valueOf(randomNumber6 + getRandomNumber9());
        List<String> params = new ArrayList<>();
        params.clear();
        params.add(DeviceInfo.getCoid());
        params.add(DeviceInfo.getNcoid());
        params.add(imei);
        params.add(String.valueOf(randomNumber6));
        params.add(currentTime);
        // String order is lexicographic, not numeric, so "1700" sorts before "2".
        Collections.sort(params);
        String Signature = "";
        for (int i = 0; i < params.size(); i++) {
            Signature += params.get(i);
        }
        LogUtils.logd("Signature",
                "Signature = " + Signature +" ,time = "+currentTime+", randomNumber6 = "+randomNumber6);
        // Returns null when the joined string is empty or hashing fails.
        return sha1(Signature);
    }
    private static String getRandomNumber6() {
        // Generates only when nothing is stored yet; otherwise the stored number is reused,
        // keeping the nonce equal to the value hashed into the signature.
        return randomNumber6 ==0
                ? generateRandomNumber6()
                : String.valueOf(randomNumber6);
    }
    private static String getRandomNumber9() {
        return randomNumber9 ==0
                ? generateRandomNumber9()
                : String.valueOf(randomNumber9);
    }
    private static String sha1(String data) {

        String results = null;
        // Null or empty input returns null, not a digest.
        if (data == null || data.length() == 0) {
            return results;
        }
        byte[] bytes = null;
        try {
            // getBytes uses the platform's default charset.
            bytes = MessageDigest.getInstance("SHA1").digest(
                    data.getBytes());
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                int res = bytes[i] & 0xff;
                // Adding 256 forces three hex digits, so dropping the first leaves a zero-padded
                // pair. For example, byte 0x0a gives 10+256=266, then "10a", then "0a". The 20
                // SHA-1 bytes give 40 hex characters.
                String String16 = Integer.toString(res + 256, 16).substring(1);
                buffer.append(String16);
            }
            LogUtils.logd("Signature Signature1 = "+ data);
            LogUtils.logd("Signature Signature2 = "+ buffer.toString());

            results = buffer.toString();
        } catch (Exception ex) {
            // Any failure, such as an unknown algorithm name, yields null instead of propagating.
            results = null;
        }
        return results;
    }

    private String getUserAgent() {
        // Enables JavaScript on the hidden WebView each time before reading its user-agent. An
        // empty result becomes "".
        WebSettings setting =webView.getSettings();
        webView.getSettings().setJavaScriptEnabled(true);
        String userAgent = setting.getUserAgentString();
        if(TextUtils.isEmpty(userAgent)){
            return "";
        }
        return userAgent;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The logo and the ad image share this handler; the skip button has its own listener in
        // bindClickListeners.
        if (id == R.id.img_ad_view ||
                id == R.id.iv_logo) {
            Intent intent = new Intent(MarketSplashActivity.this, MarketNewsWebActivity.class);
            // Before an ad arrives, or when none came, taps do nothing.
            if(adData != null){
                switch (adData.getAction()){
                    //普通广告
                    case 0:
                        intent.putExtra("webUrl",adData.getDetailUrl());
                        intent.putExtra("fromSplash", true);
                        // The click is reported before leaving, with the same request fields as
                        // the show report.
                        AdStatisticsUtils.reportSplashAdvertStatistics(
                                adData.getType(),
                                clientIp,
                                getUserAgent(),
                                signature,
                                currentTime,
                                nonce,
                                "gj",
                                DeviceInfo.getAppVersionName(),
                                adData.getCallbackExtra(),
                                "click",
                                imgWidth,
                                imgHeight,
                                androidId,
                                macAddress,
                                imsi,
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
                        // Finishing removes the splash; once onDestroy disposes the countdown, the
                        // countdown can no longer open the home screen.
                        finish();
                        break;
                    //应用广告
                    case 2:
                        downloadApp(adData);
                        break;
                    // Any other action code is ignored.
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Builds the download description, looks up an earlier download record, asks for storage
     * permission and hands the bean to the download service. It then goes home without waiting for
     * these asynchronous steps.
     */
    private void downloadApp(final SplashData.DataBean bean) {
        // Kept in a field because the record observer later sets its started flag.
        this.downloadBean = new DownloadBean.Builder(bean.getDetailUrl())
                .setSaveName(bean.getPackName())
                .setSavePath(null)
                .setIconUrl(bean.getAppIcon())
                .setAppName(bean.getAppName())
                .setPackName(bean.getPackName())
                .setClassCode("ad_down_app_class_code")
                .setMD5("")
                .setSource("SplashAd")
                .setAppReportInterface(AppReportHelper.getInstance(mContext))
                .setAutoInstall(true)
                .setVersionName("")
                .setVersionCode("")
                .setApkSize(bean.getAppSize())
                .build();
        // Looks up any existing record for the same URL before the download service is started
        // below.
        rxDownload.getDownloadRecord(bean.getDetailUrl())
                .subscribe(new Observer<DownloadRecord>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(DownloadRecord downloadRecord) {
                        // True only for a non-null record with a non-empty URL, which marks the
                        // download as already begun.
                        boolean isUrlnull = downloadRecord == null
                                ?false : !TextUtils.isEmpty(downloadRecord.getUrl());
                        downloadBean.setStartDownloaded(isUrlnull);

                        LogUtils.logd(" splash ad ap isStartedDownload:" + (isUrlnull));
                        downloadRecord.setPackName(bean.getPackName());
                        // A Downloadstart report is sent for every emitted record, whatever
                        // isUrlnull is.
                        AdStatisticsUtils.reportSplashAdvertStatistics(
                                bean.getType(),
                                clientIp,
                                getUserAgent(),
                                signature,
                                currentTime,
                                nonce,
                                "gj",
                                DeviceInfo.getAppVersionName(),
                                bean.getCallbackExtra(),
                                "Downloadstart",
                                imgWidth,
                                imgHeight,
                                androidId,
                                macAddress,
                                imsi,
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
                        // The request fields are saved under one PrefsUtil key so they remain
                        // available after this activity finishes.
                        SplashAppReportData splashAppReportData = new SplashAppReportData();
                        splashAppReportData.setType(bean.getType());
                        splashAppReportData.setClientIp(clientIp);
                        splashAppReportData.setUa(getUserAgent());
                        splashAppReportData.setInner("gj");
                        splashAppReportData.setVersion(DeviceInfo.getAppVersionName());
                        splashAppReportData.setCallbackExtra(bean.getCallbackExtra());
                        splashAppReportData.setImgWidth(imgWidth);
                        splashAppReportData.setImgHeight(imgHeight);
                        splashAppReportData.setSignature(signature);
                        splashAppReportData.setTime(currentTime);
                        splashAppReportData.setNonce(nonce);
                        PrefsUtil.getInstance().putObject("market_splash_app_download_report_info",splashAppReportData);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Lookup failures are only logged; the permission request and download
                        // start below go ahead regardless.
                        LogUtils.loge(throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.logd(" splash ad ap isStartedDownload completed");

                    }
                });
        //授权开启下载服务和赋值操作
        RxPermissions.getInstance(mContext)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            // A denial ends in the error consumer below, which only logs the
                            // message.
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
        // Home opens right away; the record lookup and the permission request complete on their
        // own.
        goToHome();

    }
}
