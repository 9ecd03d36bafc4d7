package com.eldatix.clean.file;

import com.eldatix.clean.util.CleanSwitch;
import com.eldatix.clean.util.GzipUtil;
import com.eldatix.clean.util.Logger;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * With the gzip switch on, this interceptor sets Accept-Encoding itself, so OkHttp no longer unzips
 * responses transparently. Decompression happens here instead.
 */
public class GzipInterceptor implements Interceptor {
    final String tag = getClass().getSimpleName();
    int counter;
 
    @Override public Response intercept(Interceptor.Chain chain) throws IOException {
        Request orignal = chain.request();
        // Only with the switch on is the header set here; with it off, OkHttp asks for gzip and unzips
        // the body itself.
        Request request = CleanSwitch.GZIP_OPEN_STAT ? orignal.newBuilder().addHeader("Accept-Encoding", "gzip").build() : orignal;
        Response response = chain.proceed(request);
        // With the switch off, a copy of the body is read to log its size, so the caller still reads
        // the body.
        if (!CleanSwitch.GZIP_OPEN_STAT) {
            StringBuffer url = new StringBuffer();
            List<String> urls = request.url().pathSegments();
            for (String segment :
                    urls) {
                url.append(segment + "/");
            }
            byte[] data = response.peekBody(Long.MAX_VALUE).bytes();
            Logger.i(Logger.TAG,"wangwu","已关闭使用Gzip"+" url = " + request.url().host() + "/" + url.toString() +
                    " 数据大小 data.lenght = "+ data.length );
        }else {
            // Saved before the body is read, so the rebuilt body keeps the original content type.
            MediaType mediaType = response.body().contentType();
            byte[] data = response.body().bytes();
            StringBuffer url = new StringBuffer();
            List<String> urls = request.url().pathSegments();
            for (String segment :
                    urls) {
                url.append(segment + "/");
            }
                // Only unzips when the response headers mark it as gzip, whatever the status. Other
                // responses are rebuilt from the same bytes.
                if (GzipUtil.isGzip(response.headers())) {
                    Logger.i(Logger.TAG, "wangwu", "url = " + request.url().host() + "/" + url.toString() + " 需要gzip解压" + " 解压前大小：data lenght = " + data.length);
                    data = GzipUtil.uncompress(data);
                    Logger.i(Logger.TAG, "wangwu", "url = " + request.url().host() + "/" + url.toString() + " 需要gzip解压" + " 解压后大小：data lenght = " + data.length);

                } else {
                    Logger.i(Logger.TAG, "wangwu", "url = " + request.url().host() + "/" + url.toString() + " 没有使用gzip");
                }
                // The body is replaced with fully buffered bytes.
                response = response.newBuilder().body(ResponseBody.create(mediaType, data)).build();
        }
        return response;
    }
}
