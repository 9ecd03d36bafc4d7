package com.eldatix.clean.api;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个请求加上固定的请求头 ("Name:Value" 形式的行).
 */
public class HeaderInterceptor implements Interceptor {

    private final List<String[]> headers;

    private HeaderInterceptor(List<String[]> headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (String[] header : headers) {
            builder.header(header[0], header[1]);
        }
        return chain.proceed(builder.build());
    }

    public static class HeaderInterceptorBuilder {

        private final List<String[]> headers = new ArrayList<>();

        public HeaderInterceptorBuilder addHeaderLine(String line) {
            int index = line.indexOf(':');
            if (index > 0) {
                headers.add(new String[]{line.substring(0, index).trim(), line.substring(index + 1).trim()});
            }
            return this;
        }

        public HeaderInterceptor build() {
            return new HeaderInterceptor(headers);
        }
    }
}
