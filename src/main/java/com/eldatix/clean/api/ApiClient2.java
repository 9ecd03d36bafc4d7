package com.eldatix.clean.api;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 直接请求完整地址的 OkHttp 客户端 (用于服务端下发的地址, 不走 Retrofit 的主机配置).
 */
public class ApiClient2 {

    private static final ApiClient2 INSTANCE = new ApiClient2();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    public static ApiClient2 getInstance() {
        return INSTANCE;
    }

    /** 同步 GET, 出错时返回 null. 调用方负责关闭 body. */
    public Response synchronizedGet(String url, Map<String, String> headers) {
        try {
            Request.Builder builder = new Request.Builder().url(url);
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
            return client.newCall(builder.build()).execute();
        } catch (Exception e) {
            return null;
        }
    }
}
