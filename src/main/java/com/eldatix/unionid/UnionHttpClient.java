package com.eldatix.unionid;

import com.google.gson.Gson;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 同步 POST: 参数以 JSON 发出; encrypt 时经应用给的加密拦截器.
 */
public class UnionHttpClient {
    private static final UnionHttpClient INSTANCE = new UnionHttpClient();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    public static UnionHttpClient getInstance() {
        return INSTANCE;
    }

    public Response synchronizedPost(String url, Map<String, Object> params, boolean encrypt) {
        OkHttpClient c = client;
        if (encrypt && UnionIdHelper.OAID_LISTENER.EncryInterceptor() != null) {
            c = client.newBuilder().addInterceptor(UnionIdHelper.OAID_LISTENER.EncryInterceptor()).build();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        try {
            return c.newCall(new Request.Builder().url(url).post(body).build()).execute();
        } catch (Exception e) {
            return null;
        }
    }
}
