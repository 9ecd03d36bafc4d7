/*
 * Builds and caches one Retrofit ApiService per host tag. Each service runs over an OkHttpClient
 * that adds a JSON content-type header, the common request parameters and EncryInterceptor, plus a
 * network-level cache-header rewrite. getDefault(tag) is the entry point: it takes its base URL
 * from UrlConfig.getHost(tag) and keeps the client for the life of the process. The static getters
 * supply the values ParamInterceptor attaches to requests. Most of them load lazily from
 * preferences or helper classes into volatile static fields, and load again whenever the cached
 * value is empty.
 */
package com.eldatix.clean.api;

import android.os.Build;
import android.text.TextUtils;

import com.seldeno.next.api.EncryInterceptor;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.net.Tls12SocketFactory;
import com.seldeno.next.util.BaseHttpParamUtils;
import com.seldeno.next.util.LinkTimeUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.heytap.msp.push.HeytapPushManager;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.meizu.cloud.pushsdk.PushManager;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.WxUserInfo;
import com.eldatix.clean.file.ApiService;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TextUtil;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CacheControl;
import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

	public static final int TIMEOUT_SECONDS = 7;
	public static final int TIMEOUT_SECONDS_B = 7;
	public static final int TIMEOUT_SECONDS_C = 7;
	public volatile static String channelId;
	public volatile static String firstLinkTime;
	public static final String CACHE_CONTROL_NO_CACHE = "max-age=0";
	private static final String CACHE_CONTROL_NO_CACHE_2 = "max-age=0";
	/**
	 * 2 * 24 * 60 * 60 = 172800 seconds, so an offline response may be up to two days stale.
	 */
	private static final long CACHE_MAX_STALE_SECONDS = 2 * 24 * 60 * 60;
	private static volatile String sourceChannel;

	public volatile static String clientIp;
	public volatile static String regId;
	public volatile static String clientFirstLinkTime;

	private int tag;

	public static volatile String userTag;
	public static volatile String customTag;
	public static volatile String areaTag;

	public int getTag() {
		return tag;
	}

	/**
	 * Interceptors run in the order they are added: the header, parameter and EncryInterceptor
	 * application interceptors see the request first, and cacheInterceptor runs last as a network
	 * interceptor, on the already rewritten request. Instance field initializers run before this
	 * body, so cacheInterceptor is already non-null here.
	 */
	private ApiClient(int tag) {
		final HeaderInterceptor headerInterceptor = new HeaderInterceptor.HeaderInterceptorBuilder()
				.addHeaderLine("Content-Type:application/json")
				.build();
		// All three timeouts are 7 seconds. Failed connections are not retried. The pool keeps at
		// most 5 idle connections, each for 1 second.
		OkHttpClient.Builder modifiedBuiler = new OkHttpClient.Builder().readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
				.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
				.connectionPool(new ConnectionPool(5, 1L, TimeUnit.SECONDS))
				.writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
				.retryOnConnectionFailure(false)
				.addNetworkInterceptor(cacheInterceptor)
				.addInterceptor(headerInterceptor)
				.addInterceptor(new ParamInterceptor())
				.addInterceptor(new EncryInterceptor());

		// An unknown tag gives a null host. That skips the TLS branch and then makes Retrofit's
		// baseUrl throw, so getDefault stores nothing for that tag.
		String url = UrlConfig.getHost(tag);
		if (url != null && url.startsWith("https")){
			// old devices need TLS 1.2 enabled explicitly
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT){
				try {
					SSLContext sslContext = SSLContext.getInstance("TLS");
					TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
					trustManagerFactory.init((KeyStore) null);
					// The null KeyStore selects the platform's default trust store, and its first
					// trust manager is used both in the context and alongside the wrapped socket
					// factory.
					final X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
					sslContext.init(null, new TrustManager[] { trustManager }, new SecureRandom());
					modifiedBuiler.sslSocketFactory(new Tls12SocketFactory(sslContext.getSocketFactory()),trustManager);
				} catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
					// On any of these failures the builder keeps OkHttp's default socket factory
					// and construction carries on.
					e.printStackTrace();
				}
			}
		}

		final OkHttpClient client = modifiedBuiler.build();

		// serializeNulls makes Gson write null fields as JSON null instead of leaving them out of
		// request bodies.
		Gson mGson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").serializeNulls().create();

		retrofit = new Retrofit.Builder()
				.client(client)
				.addConverterFactory(GsonConverterFactory.create(mGson))
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.baseUrl(url)
				.build();

		apiService = retrofit.create(ApiService.class);
	}

	/**
	 * Both constants are "max-age=0", so the result is the same whether or not a network is
	 * reported.
	 */
	public static String getCacheControl() {
		return NetworkUtil.hasNetWork() ? CACHE_CONTROL_NO_CACHE : CACHE_CONTROL_NO_CACHE_2;
	}

	/**
	 * Loaded from the APP_CHANNEL setting on first use. An empty result is not kept, so the lookup
	 * repeats on the next call.
	 */
	public static String getChannelId() {
		if (TextUtils.isEmpty(channelId)) {
			channelId = AppUtil.getSettingId("APP_CHANNEL");
		}
		return channelId;
	}


	/**
	 * Returns the "first_link_time" preference once it holds something other than "0". Otherwise
	 * it calls HttpClientController.getFirstLinkTime() and returns "1" for this call. Because "0"
	 * and "1" both count as not loaded, later calls read the preference again until a real value
	 * appears: a missing preference gives "1" now and the stored value later.
	 */
	public static String getFirstLinkTime() {
		if (TextUtils.isEmpty(firstLinkTime) || firstLinkTime.equals("0") || firstLinkTime.equals("1")){
			firstLinkTime = PrefsUtil.getInstance().getString("first_link_time", "0");
			if (firstLinkTime.equals("0")){
				HttpClientController.getFirstLinkTime();
				firstLinkTime =PrefsUtil.getInstance().getString("first_link_time", "0");
				firstLinkTime = "1";
			}
		}

		return firstLinkTime;
	}

	public static String getCoid() {
		return "8";
	}

	public static String getNcoid() {
		return "1";
	}

	private final Interceptor cacheInterceptor = new Interceptor() {

		@Override
		public Response intercept(Chain chain) throws IOException {
			Request request = chain.request();

			if (!NetworkUtil.hasNetWork()) {
				request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
			}

			Response response = chain.proceed(request);

			if (NetworkUtil.hasNetWork()) {
				String cacheControl = request.cacheControl().toString();
				return response.newBuilder().header("Cache-Control", cacheControl).removeHeader("Pragma").build();
			} else {
				return response.newBuilder().header("Cache-Control", "public, only-if-cached, max-stale=" + CACHE_MAX_STALE_SECONDS).removeHeader("Pragma").build();
			}
		}
	};
	public Retrofit retrofit;
	public ApiService apiService;

	/**
	 * Keyed by tag, and only read or written inside the synchronized getDefault.
	 */
	private static Map<Integer, ApiClient> instances = new HashMap<Integer, ApiClient>();

	/**
	 * Builds the client for a tag on its first request and returns the same ApiService after that.
	 * The host is fixed at that moment, so a later change in UrlConfig's result, such as setting
	 * app.server, does not reach a tag already built. If construction throws, nothing is stored
	 * and the next call tries again.
	 */
	public static synchronized ApiService getDefault(int tag) {
		ApiClient client = instances.get(tag);
		if (client == null) {
			client = new ApiClient(tag);
			instances.put(tag, client);
		}

		return client.apiService;
	}

	/**
	 * Resolves in three steps: the in-memory value, then the "clean_key_regid" preference, then
	 * the push SDK matching the lower-cased device product string. A brand outside the list yields
	 * null. Any Throwable, such as a null product string or a missing SDK class, yields "". Only a
	 * non-empty id is saved, so an empty SDK answer is tried again on the next call.
	 */
	public static String getRegId() {
		try {
			if (!TextUtil.isEmpty(regId)) {
				return regId;
			}
			String savedRegId = PrefsCleanUtil.getInstance().getString("clean_key_regid");
			if (!TextUtil.isEmpty(savedRegId)) {
				regId = savedRegId;
				return regId;
			}

			String brand = BaseHttpParamUtils.getAndroidDeviceProduct();
			int what = -1;
			brand = brand.toLowerCase();
			// Product strings map to a code. For example, a product string that lower-cases to
			// "redmi" gets 0 and falls through to the same SDK call as code 1.
			switch (brand) {
				case "xiaomi":
					what = 1;
					break;
				case "huawei":
					what = 2;
					break;
				case "meizu":
					what = 5;
					break;
				case "oppo":
					what = 3;
					break;
				case "vivo":
					what = 4;
					break;
				case "redmi":
					what = 0;
					break;
			}
			switch (what) {
				case 0:
				case 1:
					regId = MiPushClient.getRegId(CleanAppApplication.getInstance());
					break;
				case 2:
					// This case reads an id already kept in preferences instead of asking an SDK.
					regId = PrefsUtil.getInstance().getString("HuaweiPushRegistId");
					break;
				case 3:
					regId = HeytapPushManager.getRegisterID();
					break;
				case 4:
					regId = PushClient.getInstance(CleanAppApplication.getInstance()).getRegId();
					break;
				case 5:
					regId = PushManager.getPushId(CleanAppApplication.getInstance());
					break;
				default:
					regId = null;
					break;
			}
			if (!TextUtil.isEmpty(regId))
				PrefsCleanUtil.getInstance().putString("clean_key_regid", regId);
			return regId;
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			return "";
		}
	}
    /**
     * Same lazy pattern: the LinkTimeUtils value is kept, and it is fetched again while it is
     * empty.
     */
    public static String getClientFirstLinkTime() {
        if (!TextUtils.isEmpty(clientFirstLinkTime))
            return clientFirstLinkTime;
        else {
			clientFirstLinkTime = LinkTimeUtils.getClientFirstLinkTime();
            return clientFirstLinkTime;
        }
    }

	/**
	 * Each of the three tag getters reads its own preference with "" as the default. An empty
	 * preference is read again on every call.
	 */
	public static String getUserTag() {
		if (TextUtils.isEmpty(userTag)) {
			userTag = PrefsCleanUtil.getInstance().getString("clean_umeng_tag_key", "");
		}
		return userTag;
	}

	public static String getCustomTag() {
		if (TextUtils.isEmpty(customTag)) {
			customTag = PrefsCleanUtil.getInstance().getString("clean_umeng_custom_tag_key", "");
		}
		return customTag;
	}

	public static String getAreaTag() {
		if (TextUtils.isEmpty(areaTag)) {
			areaTag = PrefsCleanUtil.getInstance().getString("clean_umeng_area_tag_key", "");
		}
		return areaTag;
	}

	/**
	 * Sets only the in-memory value. A null or empty value makes getSourceChannel fall back to the
	 * "sourceChannel" preference on its next call.
	 */
	public static void setSourceChannel(String source) {
		sourceChannel = source;
	}

	public static String getSourceChannel() {
		if (TextUtils.isEmpty(sourceChannel)) {
			sourceChannel = PrefsUtil.getInstance().getString("sourceChannel");
		}
		return sourceChannel;
	}

	/**
	 * Reads the stored user-info object on every call, with no caching, and logs it. Returns null
	 * when none is stored.
	 */
	public static String getWXUnionId() {
		WxUserInfo info = PrefsCleanUtil.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class);
		Logger.exi("devlog", "CleanApi---getUnionId----763--  info = " + info);
		if (info != null)
			return info.getUnionid();
		else
			return null;
	}

	/**
	 * Cached after the first non-empty answer from AppUtil.getIPAddress.
	 */
	public static String getClientIp() {
		if (TextUtils.isEmpty(clientIp)) {
			clientIp = AppUtil.getIPAddress(CleanAppApplication.getInstance());
		}
		return clientIp;
	}

}
