/*
 * Builds and caches one Retrofit ApiService per host-type code. Each service sits on an
 * OkHttpClient that shares one disk cache, appends a fixed set of device and app query parameters,
 * rewrites cache headers for offline use, and logs traffic. The device values come from static
 * getters that fill a static field on first use. Many of them also read from and write back to
 * preferences, so later launches reuse the stored value. The constructor reads those getters once,
 * so their values stay fixed in that client, while FirstLinkTime and wifi are read on every
 * request. getCommonParamsMap exposes the same parameters as a map.
 */
package com.eldatix.clean.file;

import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;

import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.IPhoneSubInfoUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CleanApi {

    /**
     * Both are set once in the constructor; getDefault hands out only service.
     */
    public Retrofit retrofit;
    public ApiService service;

    /**
     * Timeouts in seconds for read, connect and write on every client.
     */
    public static final int readTimeoutSeconds = 7;
    public static final int connectTimeoutSeconds = 7;
    public static final int writeTimeoutSeconds = 7;


    /**
     * Two days: 2 * 24 * 3600 = 172800 seconds, the oldest cached response accepted while offline.
     */
    private static final long maxStaleSeconds = 2 * 24 * 3600;


    /**
     * Used while online, so a cached response must be revalidated before it is used.
     */
    public static final String maxAgeZeroHeader = "max-age=0";
    /**
     * Resolves to "only-if-cached, max-stale=172800": answer from the cache only, accepting
     * entries up to two days stale.
     */
    private static final String onlyIfCachedHeader = "only-if-cached, max-stale=" + maxStaleSeconds;

    /**
     * Lazily loaded, process-wide values. A null or empty value means "not loaded yet" and makes
     * the matching getter look it up again.
     */
    public static String coid;
    public static String ncoid;
    public static String channelId;
    public static String osVersion;
    public static String deviceModel;
    public static String androidId;
    public static String macAddress;
    public static String deviceProduct;
    public static String installPath;
    public static String ScreenW;
    public static String ScreenH;
    public static String density;
    public static String versionRelease;
    public static String gsmCellid;
    public static String lac;
    public static String imei;
    public static String imsi;
    public static String ua;
    public static String iccid;
    public static String wifi;
    public static String clientIp;
    public static String firstLinkTime;
    /**
     * Millisecond timestamp of the last wifi refresh in getWifi. It stays 0 until the first
     * refresh in the else branch.
     */
    public static long lastWifiCheckTime;
    /**
     * Created and filled on demand by getCommonParamsMap, then reused and mutated on each call.
     */
    public static Map<String, String> commonParamsMap;
    
    /**
     * One CleanApi per host-type code. The 5 is only the initial capacity.
     */
    private static SparseArray<CleanApi> instances = new SparseArray<>(5);
    /**
     * Disk cache shared by all clients and created by the first constructor call.
     */
    private static Cache cache;

    /**
     * The query values below are evaluated now and fixed inside this client's interceptor. If any
     * getter returns a new value later, requests through an existing service still send the old
     * one.
     */
    private CleanApi(int type) {
        Interceptor paramsInterceptor = new RequestParamInterceptor.Builder()
                .addHeaderLine("Content-Type:application/json")
                .addQueryParam("versionRelease", getVersionRelease())
                .addQueryParam("Resolution", getScreenW() + "*" + getScreenH())
                .addQueryParam("density", getDensity())
                .addQueryParam("loc", getInstallpath())
                .addQueryParam("androidId", getAndroidId())
                .addQueryParam("macAddress", getMacAddress())
                .addQueryParam("manufacture", getAndroidDeviceProduct())
                .addQueryParam("coid", getCoid())
                .addQueryParam("ncoid", getNcoid())
                .addQueryParam("verCode", CleanAppApplication.versionCode + "")
                .addQueryParam("verName", CleanAppApplication.versionName + "")
                .addQueryParam("deviceModel", getModel())
                .addQueryParam("sdk_ver", getVersion_Release())
                .addQueryParam("imei", getImei())
                .addQueryParam("imsi", getImsi())
                .addQueryParam("token", "YOUR_API_TOKEN")
                .addQueryParam("brand", AppUtil.getPhoneBrand())
                .addQueryParam("Channel", getChannelId())
                .addQueryParam("selfPackage", CleanAppApplication.getInstance().getPackageName())
                .addQueryParam("lac", getLac())
                .addQueryParam("cellid", getGsmCellid()).build();
        String loggingLoggerId = "http";
        // Sends every OkHttp log line through the app logger under the id "http".
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // 打印retrofit日志
                Logger.i(Logger.TAG, loggingLoggerId, "CleanApi---log ---- " + message);
            }
        });
        loggingInterceptor.setLevel(ApiHosts.logLevel);
        // Created once so all host types write to one cache directory. The size limit is 1024 *
        // 1024 * 100 = 104857600 bytes, stored under "CleanHttpCache" in the app cache dir.
        if (cache == null) {
            cache = new Cache(new File(CleanAppApplication.getInstance().getCacheDir(), "CleanHttpCache"), 1024 * 1024 * 100);
        }
        // Application interceptors run in the order added: the fixed parameters, gzip, the
        // per-request parameters, then logging last, so the log shows the final URL. The cache
        // interceptor is a network interceptor, so it only sees calls that reach the network
        // layer. With retryOnConnectionFailure(false), a failed connection is reported to the
        // caller instead of being retried.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().cache(cache).readTimeout(readTimeoutSeconds, TimeUnit.SECONDS)
                .connectTimeout(connectTimeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(writeTimeoutSeconds, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .addNetworkInterceptor(cacheInterceptor)
                .addInterceptor(paramsInterceptor)
                .addInterceptor(new GzipInterceptor())
                .addInterceptor(new Interceptor() {
                    // Adds the two parameters that can change during a session. They are read for
                    // each call instead of being fixed at construction like the others.
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        Request.Builder requestBuilder = request.newBuilder();
                        HttpUrl.Builder httpBuilder = request.url().newBuilder();
                        httpBuilder.addQueryParameter("FirstLinkTime", getFirstLinkTime());
                        httpBuilder.addQueryParameter("wifi", getWifi());
                        return chain.proceed(requestBuilder.url(httpBuilder.build()).build());
                    }
                })
                .addInterceptor(loggingInterceptor);

        // Null fields are written out explicitly instead of being dropped. Dates use a pattern
        // with a literal 'T' between date and time and a numeric zone offset.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .serializeNulls()
                .create();

        // The RxJava2 adapter lets ApiService methods return RxJava 2 types. The base URL comes
        // straight from ApiHosts.getHost(type).
        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(ApiHosts.getHost(type))
                .build();

        service = retrofit.create(ApiService.class);
    }

    /**
     * The first call for a type builds the client. Later calls return the same service, so the
     * fixed parameters captured then last for the whole process.
     */
    public static ApiService getDefault(int type) {
        // instances are keyed by host type, not by index
        CleanApi api = instances.get(type);
        if (api == null) {
            api = new CleanApi(type);
            instances.put(type, api);
        }
        return api.service;
    }
   
    
    private final Interceptor cacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // While offline the request is marked FORCE_CACHE, so only a cached response can
            // satisfy it.
            if (!NetworkUtil.hasNetWork()) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }


            Response originalResponse = chain.proceed(request);
            // While online, the request's Cache-Control is copied onto the response. For example,
            // a request sent with "max-age=0" from getCacheControl stores a response that must be
            // revalidated next time.
            if (NetworkUtil.hasNetWork()) {
                String cacheControl = request.cacheControl().toString();
                return originalResponse.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            } else {
                // Offline branch: the response header becomes "public, only-if-cached,
                // max-stale=172800".
                return originalResponse.newBuilder()
                        .header("Cache-Control", "public, " + onlyIfCachedHeader)
                        .removeHeader("Pragma")
                        .build();
            }
        }
    };

    @NonNull
    public static String getCacheControl() {

        return NetworkUtil.hasNetWork() ? maxAgeZeroHeader : onlyIfCachedHeader;

    }

    /**
     * Looks in memory first, then preferences, then the settings lookup, and stores what it finds.
     * An empty lookup result is stored too, so the next call repeats the whole chain. ncoid,
     * androidId, macAddress, imei, ua and iccid follow the same pattern.
     */
    public static String getCoid() {
        if (TextUtils.isEmpty(coid)) {
            coid = PrefsCleanUtil.getInstance().getString("clean_http_common_param_coid");
            if(TextUtils.isEmpty(coid)){
                coid = AppUtil.getSettingId("APP_COID");
                PrefsCleanUtil.getInstance().putString("clean_http_common_param_coid",coid);
            }
        }
        return coid;
    }

    public static String getNcoid() {
        if (TextUtils.isEmpty(ncoid)) {
            ncoid = PrefsCleanUtil.getInstance().getString("clean_http_common_param_ncoid");
            if(TextUtils.isEmpty(ncoid)){
                ncoid = AppUtil.getSettingId("APP_NCOID");
                PrefsCleanUtil.getInstance().putString("clean_http_common_param_ncoid",ncoid);
            }
        }
        return ncoid;
    }

    /**
     * Kept only in memory, so it is read from settings again in each new process.
     */
    public static String getChannelId() {
        if (TextUtils.isEmpty(channelId)) {
            channelId = AppUtil.getSettingId("APP_CHANNEL");
        }
        return channelId;
    }

    /**
     * Kept only in memory; reloaded in each process from AppUtil.
     */
    public static String getVersion_Release() {
        if (TextUtils.isEmpty(osVersion)) {
            osVersion = AppUtil.getAndroidOSVersion();
        }
        return osVersion;
    }

    public static String getModel() {
        if (TextUtils.isEmpty(deviceModel)) {
            deviceModel = AppUtil.getPhoneModel();
        }
        return deviceModel;
    }

    public static String getAndroidId() {
        if(TextUtils.isEmpty(androidId)){
            androidId = PrefsCleanUtil.getInstance().getString("clean_http_common_param_androidId");
            if(TextUtils.isEmpty(androidId)){
                androidId = AppUtil.getAndroidId();
                PrefsCleanUtil.getInstance().putString("clean_http_common_param_androidId",androidId);
            }
        }
        return androidId;
    }

    public static String getMacAddress() {
        if(TextUtils.isEmpty(macAddress)){
            macAddress = PrefsCleanUtil.getInstance().getString("clean_http_common_param_macAddress");
            if(TextUtils.isEmpty(macAddress)){
                macAddress = AppUtil.getMacAddress();
                PrefsCleanUtil.getInstance().putString("clean_http_common_param_macAddress",macAddress);
            }
        }
        return macAddress;
    }

    public static String getAndroidDeviceProduct() {
        if(TextUtils.isEmpty(deviceProduct)){
            deviceProduct = AppUtil.getAndroidDeviceProduct();
        }
        return deviceProduct;
    }

    /**
     * Stores "1" for a system app and "0" otherwise, and persists it, so the first answer is
     * reused after later launches.
     */
    public static String getInstallpath() {
        if(TextUtils.isEmpty(installPath)){
            installPath = PrefsCleanUtil.getInstance().getString("clean_http_common_param_installpath");
            if(TextUtils.isEmpty(installPath)){
                if(AppUtil.isSystemAppliation()){
                    installPath = "1";
                }else{
                    installPath = "0";
                }
                PrefsCleanUtil.getInstance().putString("clean_http_common_param_installpath",installPath);
            }
        }
        return installPath;
    }

    /**
     * A value of "0" counts as unset. If preferences still hold "0" after
     * HttpClientController.getFirstLinkTime() runs, "0" is returned and the lookup repeats on the
     * next call. The per-request interceptor makes that call on every request.
     */
    public static String getFirstLinkTime() {
        if (TextUtils.isEmpty(firstLinkTime) || firstLinkTime.equals("0")) {
            firstLinkTime = PrefsUtil.getInstance().getString("first_link_time", "0");
            if (firstLinkTime.equals("0")) {
                HttpClientController.getFirstLinkTime();
                firstLinkTime = PrefsUtil.getInstance().getString("first_link_time", "0");
            }
        }
        return firstLinkTime;
    }

    /**
     * The width is persisted as a string, so later display changes are not picked up once a value
     * is stored. The same holds for height and density.
     */
    public static String getScreenW() {
        if(TextUtils.isEmpty(ScreenW)){
            ScreenW = PrefsCleanUtil.getInstance().getString("clean_http_common_param_ScreenW");
            if(TextUtils.isEmpty(ScreenW)){
                ScreenW = DisplayUtil.getScreenWidth(CleanAppApplication.getInstance())+"";
                PrefsCleanUtil.getInstance().putString("clean_http_common_param_ScreenW",ScreenW);
            }
        }
        return ScreenW;
    }

    public static String getScreenH() {
        if(TextUtils.isEmpty(ScreenH)){
            ScreenH = PrefsCleanUtil.getInstance().getString("clean_http_common_param_ScreenH");
            if(TextUtils.isEmpty(ScreenH)){
                ScreenH = ""+DisplayUtil.getScreenHeight(CleanAppApplication.getInstance());
                PrefsCleanUtil.getInstance().putString("clean_http_common_param_ScreenH",ScreenH);
            }
        }
        return ScreenH;
    }

    public static String getDensity() {
        if(TextUtils.isEmpty(density)){
            density = PrefsCleanUtil.getInstance().getString("clean_http_common_param_density");
            if(TextUtils.isEmpty(density)){
                // The density float becomes a string such as "3.0".
                density = CleanAppApplication.getInstance().getResources().getDisplayMetrics().density+"";
                PrefsCleanUtil.getInstance().putString("clean_http_common_param_density",density);
            }
        }
        return density;
    }

    public static String getVersionRelease() {
        if(TextUtils.isEmpty(versionRelease)){
            versionRelease = Build.VERSION.RELEASE;
        }
        return versionRelease;
    }

    /**
     * Cell id and lac are cached only in memory and never refreshed once non-empty, even if the
     * device moves.
     */
    public static String getGsmCellid() {
        if(TextUtils.isEmpty(gsmCellid)){
            gsmCellid = AppUtil.getGSMCellid()+"";
        }
        return gsmCellid;
    }

    public static String getLac() {
        if(TextUtils.isEmpty(lac)){
            lac = AppUtil.getGSMLac()+"";
        }
        return lac;
    }

    public static String getImei() {
        if(TextUtils.isEmpty(imei)){
            imei = PrefsCleanUtil.getInstance().getString("clean_http_common_param_imei");
            if(TextUtils.isEmpty(imei)){
                imei = CleanAppApplication.getMobileImei();
                PrefsCleanUtil.getInstance().putString("clean_http_common_param_imei",imei);
            }
        }
        return imei;
    }

    public static String getImsi() {
        if(TextUtils.isEmpty(imsi)){
            // Kept only in memory; an empty result makes the next call ask again.
            imsi = IPhoneSubInfoUtil.getAllImsi(CleanAppApplication.getInstance());
        }
        return imsi;
    }

    public static String getUa() {
        if(TextUtils.isEmpty(ua)){
            ua = PrefsCleanUtil.getInstance().getString("clean_http_common_param_ua");
            if(TextUtils.isEmpty(ua)){
                // Taken from the system "http.agent" property. The constructor does not send this
                // value as a query parameter.
                ua = System.getProperty("http.agent");
                PrefsCleanUtil.getInstance().putString("clean_http_common_param_ua",ua);
            }
        }

        return ua;
    }

    public static String getIccid() {
        if(TextUtils.isEmpty(iccid)){
            iccid = PrefsCleanUtil.getInstance().getString("clean_http_common_param_iccid");
            if(TextUtils.isEmpty(iccid)){
                iccid = AppUtil.getIccid();
                PrefsCleanUtil.getInstance().putString("clean_http_common_param_iccid",iccid);
            }
        }

        return iccid;
    }

    /**
     * "1" when AppUtil.getNetworkType returns 1, otherwise "0". The value is refreshed at most
     * every 6 * 1000 = 6000 ms. The first branch does not set lastWifiCheckTime, so it stays 0 and
     * the second call always refreshes.
     */
    public static String getWifi() {
        if (TextUtils.isEmpty(wifi)) {
            wifi = AppUtil.getNetworkType(CleanAppApplication.getInstance()) == 1 ? "1" : "0";
        } else {
            if(System.currentTimeMillis()-lastWifiCheckTime>6*1000){
                wifi = AppUtil.getNetworkType(CleanAppApplication.getInstance()) == 1 ? "1" : "0";
                lastWifiCheckTime = System.currentTimeMillis();
            }
        }
        return wifi;
    }

    /**
     * Kept until the process ends and not updated when the network changes.
     */
    public static String getClientIp() {
        if (TextUtils.isEmpty(clientIp)) {
            clientIp = AppUtil.getIPAddress(CleanAppApplication.getInstance());
        }
        return clientIp;
    }

    /**
     * Returns the shared map, not a copy, so changes made by callers carry into later calls. The
     * fixed keys mirror the constructor's list and are filled only while the map is empty.
     * FirstLinkTime and wifi are overwritten on every call, so they stay current.
     */
    public static Map<String,String> getCommonParamsMap(){
        if(commonParamsMap==null){
            commonParamsMap = new HashMap<>();
        }
        if(commonParamsMap.keySet()==null|| commonParamsMap.keySet().size()==0){
            commonParamsMap.put("versionRelease",getVersionRelease());
            commonParamsMap.put("Resolution",getScreenW() + "*" + getScreenH());
            commonParamsMap.put("density",getDensity());
            commonParamsMap.put("loc",getInstallpath());
            commonParamsMap.put("androidId",getAndroidId());
            commonParamsMap.put("macAddress", getMacAddress());
            commonParamsMap.put("manufacture",getAndroidDeviceProduct());
            commonParamsMap.put("coid",getCoid());
            commonParamsMap.put("ncoid",getNcoid());
            commonParamsMap.put("verCode",CleanAppApplication.versionCode + "");
            commonParamsMap.put("verName",CleanAppApplication.versionName + "");
            commonParamsMap.put("deviceModel",getModel());
            commonParamsMap.put("sdk_ver",getVersion_Release());
            commonParamsMap.put("imei",getImei());
            commonParamsMap.put("imsi",getImsi());
            commonParamsMap.put("token","YOUR_API_TOKEN");
            commonParamsMap.put("brand",AppUtil.getPhoneBrand());
            commonParamsMap.put("Channel",getChannelId());
            commonParamsMap.put("selfPackage",CleanAppApplication.getInstance().getPackageName());
            commonParamsMap.put("lac",getLac());
            commonParamsMap.put("cellid",getGsmCellid());
        }
        commonParamsMap.put("FirstLinkTime",getFirstLinkTime());
        commonParamsMap.put("wifi",getWifi());

        return commonParamsMap;
    }
}
