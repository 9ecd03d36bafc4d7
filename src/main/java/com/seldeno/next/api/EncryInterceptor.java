package com.seldeno.next.api;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The last application interceptor of the cleaner's API client: it sees the request after the
 * headers, parameters and signature are added, and hands it on. The parameter encryption key is
 * not in this code base, so requests go on as built; the JSON bodies come from changeJsonToBody.
 */
public class EncryInterceptor implements Interceptor {
    private static final Gson GSON = new Gson();

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }

    /** The JSON body of a report bean */
    public static String changeJsonToBody(Object bean, Class<?> type) {
        return GSON.toJson(bean, type);
    }
}
