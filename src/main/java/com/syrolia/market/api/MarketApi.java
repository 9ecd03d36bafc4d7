/*
 * Builds one Retrofit client per host id and hands out the generated MarketApiService for it.
 * getDefault looks the id up in a static SparseArray and constructs a MarketApi on first use. The
 * constructor wires an OkHttp client with device query parameters, a _tid/_sign signing step, body
 * logging and a network interceptor that rewrites Cache-Control by connectivity, then creates the
 * service from Retrofit. getCacheControl returns a value suited to the Cache-Control header
 * parameter that every service method takes.
 */
package com.syrolia.market.api;

import android.support.annotation.NonNull;
import android.util.Log;
import android.util.SparseArray;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.eldatix.clean.util.CleanEncodeUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.syrolia.market.MarketApplication;
import com.syrolia.market.utils.AppContextUtils;
import com.syrolia.market.utils.DeviceInfo;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MarketApi {
    //设置缓存有效期为两天
    private static final long CACHE_STALE_SEC = 60 * 60 * 24 * 2;
    //查询缓存的Cache-Control设置
    private static final String CACHE_CONTROL_CACHE = "only-if-cached, max-stale=" + CACHE_STALE_SEC;
    //查询网络的Cache-Control设置
    // (假如请求了服务器并在a时刻返回响应结果，则在max-age规定的秒数内，浏览器将不会发送对应的请求到服务器，数据由缓存直接返回)
    public static final String CACHE_CONTROL_AGE = "max-age=0";
    public Retrofit retrofit;
    /**
     * Keyed by host id. HOST_COUNT is only the initial capacity; the array grows if more ids are
     * requested.
     */
    private static SparseArray<MarketApi> sRetrofitManager = new SparseArray<>(MarketApiConstants.HOST_COUNT);//用来存放各种Host,Retrofit

    //超时时间
    public static final int READ_TIME_OUT = 7;
    public static final int CONNECT_TIME_OUT = 7;
    public static final int WRITE_TIME_OUT = 7;
    public MarketApiService movieService;

    /**
     * get请求
     *
     * @return cacheControl
     */
    @NonNull
    public static String getCacheControl() {
        //通过判断网络来设置缓存时间
        return NetWorkUtils.hasNetwork(AppContextUtils.getContext()) ? CACHE_CONTROL_AGE : CACHE_CONTROL_CACHE;
    }

    /**
     * 获取api服务
     *
     * @param hostType 请求的urlhost
     * @return 请求服务
     */
    public static MarketApiService getDefault(int hostType) {
        // The first call for a host id builds the whole client, and later calls with the same id
        // return the same service instance.
        MarketApi retrofitManager = sRetrofitManager.get(hostType); //如果有缓存,从缓存中获取；
        if (retrofitManager == null) {
            retrofitManager = new MarketApi(hostType);
            sRetrofitManager.put(hostType, retrofitManager);
        }
        return retrofitManager.movieService;
    }


    private MarketApi(int hostType) {

        // The DeviceInfo getters are evaluated once, here, so every later request through this
        // client carries the values read at construction.
        MarketBasicParamsInterceptor basicParamsInterceptor = new MarketBasicParamsInterceptor.Builder()
                .addHeaderLine("Content-Type:application/json")
                .addQueryParam("coid", DeviceInfo.getCoid())
                .addQueryParam("ncoid", DeviceInfo.getNcoid())
                .addQueryParam("imei", DeviceInfo.getImei())
                .addQueryParam("verName", DeviceInfo.getAppVersionName())
                .addQueryParam("verCode", DeviceInfo.getAppVersionCode())
                .addQueryParam("channel", DeviceInfo.getAppChannelID())
                .build();

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.i("OkHttp", message);
            }
        });
        // BODY level writes the headers and full bodies of every request and response to Log.i.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Application interceptors run in the order they are added: device parameters, then
        // signing, then logging, so the log shows the signed URL. The cache interceptor is a
        // network interceptor and runs after all of them, next to the network.
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder()
                .readTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIME_OUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)//是否重试
                .addNetworkInterceptor(mRewriteCacheControlInterceptor)//添加响应缓存拦截器
                .addInterceptor(basicParamsInterceptor)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        Request.Builder newBuilder = request.newBuilder();
                        HttpUrl.Builder urbBuilder = request.url().newBuilder();
                        // _tid is added before the signature is computed, so it is part of the
                        // signed query.
                        urbBuilder.addQueryParameter("_tid", CleanEncodeUtils.getTid());
                        Request newBuildRequest = newBuilder.url(urbBuilder.build()).build();
                        LogUtils.logi("old_intercept---" + request.url().query());
                        // Example: a query of a=1&_tid=X is signed as the string a=1&_tid=X. _sign
                        // is then appended last, so the signature never covers itself.
                        urbBuilder.addQueryParameter("_sign", CleanEncodeUtils.getSign(newBuildRequest.url().query()));
                        LogUtils.logi("_sign---" + CleanEncodeUtils.getSign(request.url().query()));
                        // Rebuilt from the same URL builder that already holds _tid, so the
                        // outgoing URL carries both _tid and _sign.
                        newBuildRequest = newBuilder.url(urbBuilder.build()).build();
                        LogUtils.logi("encodedQuery---" + newBuildRequest.url().encodedQuery());
                        LogUtils.logi("query---" + newBuildRequest.url().query());
                        return chain.proceed(newBuildRequest);
                    }

                })
                .addInterceptor(logging);

        // serializeNulls makes Gson write null fields as JSON null instead of dropping them. The
        // date pattern applies to Date fields in both directions.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .serializeNulls()
                .create();

        retrofit = new Retrofit.Builder()
                .client(httpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(MarketApiConstants.getHost(hostType))
                .build();

        // The service is created once per host and reused for every call through getDefault.
        movieService = retrofit.create(MarketApiService.class);
    }


    /**
     * 根据网络状况获取缓存的策略
     */
    private final Interceptor mRewriteCacheControlInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            // Offline, the request is switched to FORCE_CACHE, so OkHttp answers only from its
            // cache.
            if (!NetWorkUtils.hasNetwork(MarketApplication.getAppContext())) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }
            Response originalResponse = chain.proceed(request);
            if (NetWorkUtils.hasNetwork(MarketApplication.getAppContext())) {
                //有网的时候读接口上的@Headers里的配置，你可以在这里进行统一的设置
                String cacheControl = request.cacheControl().toString();
                return originalResponse.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            } else {
                // Offline responses are marked public, only-if-cached, max-stale=172800, which is
                // two days in seconds.
                return originalResponse.newBuilder()
                        .header("Cache-Control", "public, " + CACHE_CONTROL_CACHE)
                        .removeHeader("Pragma")
                        .build();
            }
        }
    };

}
