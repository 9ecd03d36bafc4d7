package com.eldatix.clean.file;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The app's API client asks for gzip and hands its callers the unzipped body. */
@RunWith(RobolectricTestRunner.class)
public class GzipInterceptorTest {

    @Test
    public void aGzippedErrorAnswerReachesTheCallerUnzipped() throws Exception {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
            out.write("{\"status\":404}".getBytes(StandardCharsets.UTF_8));
        }
        // the server's answer: 404, gzip-encoded
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new GzipInterceptor())
                .addInterceptor(chain -> new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                        .code(404).message("Not Found").header("Content-Encoding", "gzip")
                        .body(ResponseBody.create(MediaType.parse("application/json"), zipped.toByteArray())).build())
                .build();
        Response response = client.newCall(new Request.Builder().url("http://api.cleanapp.example/x").build()).execute();
        assertEquals("{\"status\":404}", response.body().string());
    }
}
