/*
 * Adds the app's common parameters and a signature to each outgoing request. Form-encoded POSTs
 * get them as extra form fields; other POSTs and all other methods get them as URL query
 * parameters. Each path takes a fresh _tid from TimeUtil2, computes _sign from it, and lets
 * Api.addSpecailParam add its own entries first. Values come from ApiClient's static getters and
 * CleanAppApplication's version fields. Three account endpoints on the non-POST path are then
 * signed again over their whole query string.
 */
package com.eldatix.clean.api;

import android.text.TextUtils;

import com.seldeno.next.api.Api;
import com.seldeno.next.common.commonutils.CommonAppUtils;
import com.seldeno.next.util.BaseHttpParamUtils;
import com.seldeno.next.util.TimeUtil2;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.Logger;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ParamInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String tid;
        String sign;
        // The method name is compared exactly, so only "POST" takes the body-aware branches.
        if (request.method().equals("POST")) {
            if (request.body() instanceof FormBody) {
                // The form is rebuilt field by field, keeping the already encoded names and values
                // first. A field whose encoded value is null is left out.
                FormBody.Builder bodyBuilder = new FormBody.Builder();
                FormBody formBody = (FormBody) request.body();
                for (int i = 0; i < formBody.size(); ++i) {
                    String s = formBody.encodedValue(i);
                    if (s != null)
                        bodyBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
                }
                String sourceChannel = ApiClient.getSourceChannel();

                tid = TimeUtil2.getTid();
                sign = TimeUtil2.getSign(tid);
                String unionId = BaseHttpParamUtils.getDeviceUnionId();
                Api.addSpecailParam(request.url().toString(),bodyBuilder);

                // Values go in through addEncoded, so they are sent without further
                // percent-encoding, and null values are skipped.
                addEncodedParam(bodyBuilder, "coid", ApiClient.getCoid());
                addEncodedParam(bodyBuilder, "ncoid", ApiClient.getNcoid());
                // channel prefers the source channel; an empty one or "-1" falls back to the
                // install channel id. For example, source "-1" with channel id "abc" sends
                // channel=abc.
                addEncodedParam(bodyBuilder, "channel", TextUtils.isEmpty(sourceChannel) || "-1".equals(sourceChannel) ? ApiClient.getChannelId() : sourceChannel);//渠道号
                addEncodedParam(bodyBuilder, "installChannel", ApiClient.getChannelId());//安装包渠道号
                addEncodedParam(bodyBuilder, "FirstLinkTime", ApiClient.getFirstLinkTime());
                addEncodedParam(bodyBuilder, "verCode", CleanAppApplication.versionCode + "");//安装包版本号
                addEncodedParam(bodyBuilder, "verName", CleanAppApplication.versionName + "");
                addEncodedParam(bodyBuilder, "union_id", TextUtils.isEmpty(unionId) ? "" : unionId);//根据唯一标识获UnionId
                addEncodedParam(bodyBuilder, "_tid", tid);
                addEncodedParam(bodyBuilder, "_sign", sign);
                FormBody body = bodyBuilder.build();
                return chain.proceed(request.newBuilder().post(body).build());
            } else {
                tid = TimeUtil2.getTid();
                sign = TimeUtil2.getSign(tid);
                Request.Builder builder = request.newBuilder();
                HttpUrl.Builder builder1 = request.url().newBuilder();
                Api.addSpecailParam(request.url().toString(), builder1);
                builder1.addQueryParameter("coid", ApiClient.getCoid());
                builder1.addQueryParameter("ncoid", ApiClient.getNcoid());
                builder1.addQueryParameter("verName", CleanAppApplication.versionName + "");
                builder1.addQueryParameter("verCode", CleanAppApplication.versionCode + "");
                builder1.addQueryParameter("installChannel", ApiClient.getChannelId());
                String unionId = BaseHttpParamUtils.getDeviceUnionId();
                builder1.addQueryParameter("union_id", !TextUtils.isEmpty(unionId) ? unionId : "");
                builder1.addQueryParameter("FirstLinkTime", ApiClient.getFirstLinkTime());
                builder1.addQueryParameter("_tid", tid);
                builder1.addQueryParameter("channel", ApiClient.getChannelId());
                builder1.addQueryParameter("_sign", sign);
                request = builder.url(builder1.build()).build();

                return chain.proceed(request);
            }
        }
        tid = TimeUtil2.getTid();
        sign = TimeUtil2.getSign(tid);
        Request.Builder builder = request.newBuilder();
        HttpUrl.Builder builder1 = request.url().newBuilder();
        Api.addSpecailParam(request.url().toString(), builder1);

        String unionId = BaseHttpParamUtils.getDeviceUnionId();
        // Endpoint rules by URL substring: device/reportInfo gets coid, ncoid and union_id but no
        // channel; device/system gets none of the four; every other URL gets all four.
        // addQueryParameter appends, so a name already in the URL appears twice.
        if (request.url().toString().contains("device/reportInfo")) {
            builder1.addQueryParameter("coid", ApiClient.getCoid());
            builder1.addQueryParameter("ncoid", ApiClient.getNcoid());
            builder1.addQueryParameter("union_id", TextUtils.isEmpty(unionId) ? "" : unionId);
        } else if (!request.url().toString().contains("device/system")) {
            builder1.addQueryParameter("coid", ApiClient.getCoid());
            builder1.addQueryParameter("ncoid", ApiClient.getNcoid());
            builder1.addQueryParameter("channel", ApiClient.getChannelId());
            builder1.addQueryParameter("union_id", TextUtils.isEmpty(unionId) ? "" : unionId);
        }

        builder1.addQueryParameter("verName", CleanAppApplication.versionName + "");
        builder1.addQueryParameter("verCode", CleanAppApplication.versionCode + "");
        builder1.addQueryParameter("installChannel", ApiClient.getChannelId());
        builder1.addQueryParameter("FirstLinkTime", ApiClient.getFirstLinkTime());

        builder1.addQueryParameter("_tid", tid);
        builder1.addQueryParameter("_sign", sign);
        request = builder.url(builder1.build()).build();
        // For these endpoints the tid-based _sign is replaced. request1 is the URL with _sign
        // removed, and its signature is computed again below.
        if (request.url().toString().contains("useraccount/getuserdetails")
                || request.url().toString().contains("useraccount/updateuserdetails")
                || request.url().toString().contains("useraccount/GetWXLogin")) {
            builder1.removeAllQueryParameters("_sign");

            Request.Builder builder2 = request.newBuilder();
            HttpUrl.Builder builder3 = request.url().newBuilder();
            builder3.removeAllQueryParameters("_sign");
            Request request1 = builder2.url(builder3.build()).build();
            Logger.exi(Logger.ZYTAG, "CleanApi-intercept-137- " + request1.url().toString());

            // these endpoints are signed over the lower-cased, decoded query string
            String urll = CommonAppUtils.toURLDecoder(request1.url().toString());
            // The query string is whatever follows the text of the last path segment in the
            // decoded URL. For example, ".../useraccount/getuserdetails?coid=8&ncoid=1" gives
            // "coid=8&ncoid=1" once the "?" is dropped.
            String odlParams = request1.url().pathSegments().get(request1.url().pathSize() - 1);

            String newParamsStr = urll.substring(urll.lastIndexOf(odlParams) + odlParams.length());
            if (newParamsStr.startsWith("?"))
                newParamsStr = newParamsStr.substring(1);
            Logger.exi(Logger.ZYTAG, "CleanApi-intercept-173-", newParamsStr);
            String sign2 = TimeUtil2.getSign(newParamsStr.toLowerCase());

            Request.Builder builder4 = request1.newBuilder();
            HttpUrl.Builder builder5 = request1.url().newBuilder();
            // The new _sign is appended after every other parameter, and the signed string covers
            // all of those, _tid included.
            builder5.addQueryParameter("_sign", sign2);
            request = builder4
                    .url(builder5.build())
                    .build();
            Logger.exi(Logger.ZYTAG, "CleanApi-intercept-152- " + request.url());
        }
        builder.build();
        return chain.proceed(request);
    }

    /**
     * Skips null, so FormBody.Builder never receives a null value.
     */
    private void addEncodedParam(FormBody.Builder bodyBuilder, String name, String value) {
        if (value != null)
            bodyBuilder.addEncoded(name, value);
    }
}
