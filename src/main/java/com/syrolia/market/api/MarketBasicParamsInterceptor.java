package com.syrolia.market.api;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Adds the same headers and query parameters to every market request. */
public class MarketBasicParamsInterceptor implements Interceptor {

    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> queryParams = new LinkedHashMap<>();

    private MarketBasicParamsInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        HttpUrl.Builder urlBuilder = request.url().newBuilder();
        for (Map.Entry<String, String> param : queryParams.entrySet()) {
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }
        return chain.proceed(builder.url(urlBuilder.build()).build());
    }

    public static class Builder {
        private final MarketBasicParamsInterceptor interceptor = new MarketBasicParamsInterceptor();

        /** A header given as one "Name:Value" line. */
        public Builder addHeaderLine(String line) {
            int index = line.indexOf(':');
            if (index > 0) {
                interceptor.headers.put(line.substring(0, index).trim(), line.substring(index + 1).trim());
            }
            return this;
        }

        public Builder addQueryParam(String key, String value) {
            interceptor.queryParams.put(key, value);
            return this;
        }

        public MarketBasicParamsInterceptor build() {
            return interceptor;
        }
    }
}
