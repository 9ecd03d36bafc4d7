package com.seldeno.next.api;

import android.util.SparseArray;

import com.eldatix.clean.api.UrlConfig;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.NetWorkUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Retrofit services of the news module's server, one per host type. */
public class Api {
    /** Cache-Control of a request while online: ask the server. */
    public static final String CACHE_CONTROL_AGE = "max-age=0";
    /** Cache-Control of a request while offline: take what is cached, up to two days old. */
    private static final String CACHE_CONTROL_CACHE = "only-if-cached, max-stale=" + 60 * 60 * 24 * 2;
    private static final SparseArray<ApiService> services = new SparseArray<>();
    private static Cache cache;

    public static String getCacheControl() {
        return NetWorkUtils.hasNetwork(BaseApplication.getAppContext()) ? CACHE_CONTROL_AGE : CACHE_CONTROL_CACHE;
    }

    public static synchronized ApiService getDefault(int hostType) {
        ApiService service = services.get(hostType);
        if (service == null) {
            if (cache == null) {
                cache = new Cache(new File(BaseApplication.getAppContext().getCacheDir(), "HttpCache"),
                        1024 * 1024 * 100);
            }
            OkHttpClient client = new OkHttpClient.Builder()
                    .cache(cache)
                    .readTimeout(7, TimeUnit.SECONDS)
                    .connectTimeout(7, TimeUnit.SECONDS)
                    .writeTimeout(7, TimeUnit.SECONDS)
                    .build();
            service = new Retrofit.Builder()
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(getHost(hostType))
                    .build()
                    .create(ApiService.class);
            services.put(hostType, service);
        }
        return service;
    }

    /** The news server serves every host type of the module. */
    private static String getHost(int hostType) {
        return UrlConfig.getHost(UrlConfig.TYPE_NEXT_API_NEWS);
    }

    /**
     * Adds the parameters that only some of the module's URLs take, to a form body. None of the
     * module's requests takes one beyond those it sends itself.
     */
    public static void addSpecailParam(String url, FormBody.Builder builder) {
    }

    /** As above, to a query. */
    public static void addSpecailParam(String url, HttpUrl.Builder builder) {
    }
}
