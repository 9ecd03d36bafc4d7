/*
 * Obtains a device union ID from a server, caches it with the device identifiers that produced it,
 * and hands it to the app through UnionIdHelper.Builder.LISTENER. requestUnionID reads the cached
 * values on a background thread. It returns a cached union ID at once, re-collects any identifier
 * that is empty or a placeholder, and calls getDeviceReportInfo only when something needs sending.
 * getDeviceReportInfo posts signed parameters to "/device/uid", stores the result in PrefsManager,
 * starts the one-time reportDeviceInfo upload and notifies the listener. All of them depend on
 * UnionIdHelper.Builder.CONTEXT and UnionIdHelper.OAID_LISTENER being set beforehand, because
 * host, channel, version and ids are read from OAID_LISTENER on every request.
 */
package com.eldatix.unionid;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.eldatix.bigdata.clientanaytics.lib.ClientAnalytics;
import com.eldatix.unionid.entity.ReportInfoEntity;
import com.eldatix.unionid.entity.ServerTimeEntity;
import com.eldatix.unionid.entity.SystemReportEntity;
import com.eldatix.unionid.util.DeviceUtils;
import com.eldatix.unionid.util.LogUtils2;
import com.eldatix.unionid.util.PrefsManager;
import com.eldatix.unionid.util.UnionIdConstants;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Static-only helper; all shared state lives in PrefsManager keys, UnionIdHelper.Builder statics
 * and DeviceUtils.userFirstLinkTime.
 */
public class UnionIdHttp {

    /**
     * Returns immediately and does its work on a new thread. When a cached union ID exists and an
     * identifier is refreshed, the listener is called twice: first with the cached ID, later with
     * the server's answer.
     */
    public static void requestUnionID() {
        LogUtils2.exi("devtag", "UnionIdHttp-调用 requestUnionID 方法-29-");

        //初始化ID 失败
        if (UnionIdHelper.Builder.CONTEXT == null) {

            if (UnionIdConstants.debug) {
                LogUtils2.exi("devtag", "UnionIdHttp-调用 requestUnionID 方法-32-nid_id_Init失败，请检查参数");
                Toast.makeText(UnionIdHelper.Builder.CONTEXT, "unid_id_Init失败，请检查参数", Toast.LENGTH_LONG).show();
            }

            // Without a context no thread is started and the listener is never told, so callers
            // get no callback at all in this case.
            return;
        }

        // A fresh thread per call with no deduplication, so overlapping calls can each send their
        // own request.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //先读取缓存
                String unionId = PrefsManager.getInstance().getString("report_info_unionid");
                // These keys are the ones getDeviceReportInfo writes after a successful request,
                // so a second call after success normally takes the cached path.
                String firstLinkTime = PrefsManager.getInstance().getString("user_first_link_time");
                String appDeviceId = PrefsManager.getInstance().getString("report_info_app_device_id");
                String unionId_android_id = PrefsManager.getInstance().getString("union_id_ai");
                String unionId_oaid = PrefsManager.getInstance().getString("union_id_o");
                String unionId_imei = PrefsManager.getInstance().getString("union_id_i");
                String unionId_imei2 = PrefsManager.getInstance().getString("union_id_i2");
                LogUtils2.exi("devtag", "UnionIdHttp-当前获取参数-46-",
                        "unionId", unionId,
                        "firstLinkTime", firstLinkTime,
                        "appDeviceId", appDeviceId,
                        "unionId_android_id", unionId_android_id,
                        "unionId_oaid", unionId_oaid,
                        "unionId_imei", unionId_imei,
                        "unionId_imei2", unionId_imei2
                        );

                // Starts from the cached identifiers so that, when only some are refreshed below,
                // the request still carries the cached values for the rest.
                String imei = unionId_imei, imei2 = unionId_imei2, androidId = unionId_android_id, g_oaid = unionId_oaid;
                boolean request = false;
                // No cached union ID: all four identifiers are collected fresh, ignoring the
                // cache, and a request is always sent.
                if (TextUtils.isEmpty(unionId)) {

                    LogUtils2.exi("devtag", "UnionIdHttp-run-50-", "unionId", unionId, "union_id 为null，直接请求");

                    request = true;
                    imei = DeviceUtils.getImei();
                    imei2 = DeviceUtils.getImei2(imei);
                    androidId = DeviceUtils.getAndroidId();
                    g_oaid = DeviceUtils.getOaid();
                } else {
                    //有值，就直接返回给APP
                    LogUtils2.exi("devtag", "UnionIdHttp-已有值，返回给APP-57-",
                            "unionId", unionId,
                            "firstLinkTime", firstLinkTime,
                            "appDeviceId", appDeviceId
                            );
                    // The cached ID is delivered before any identifier check, so the app is not
                    // kept waiting on the network.
                    if (UnionIdHelper.Builder.LISTENER != null) {
                        UnionIdHelper.Builder.LISTENER.returnUnid(unionId, firstLinkTime, appDeviceId);
                    }

                    LogUtils2.exi("devtag", "HttpClientController-判断请求条件前的值--",
                            "unionId_android_id", unionId_android_id,
                            "unionId_oaid", unionId_oaid,
                            "unionId_imei", unionId_imei,
                            "unionId_imei2", unionId_imei2);

                    //再判断是否需要重新获取参数。
                    if (TextUtils.isEmpty(unionId_imei) || unionId_imei.startsWith("FAKE")) {
                        // Re-collects only when the cached IMEI is empty or starts with "FAKE".
                        // The fresh value is accepted only if it is non-empty, not "FAKE"-prefixed
                        // and not the literal "null"; e.g. cached "FAKE..." with fresh "null"
                        // leaves request unchanged and keeps the cached value.
                        String imei_tmp = DeviceUtils.getImei();
                        if (!TextUtils.isEmpty(imei_tmp) && !imei_tmp.startsWith("FAKE") && !imei_tmp.equals("null")) {
                            request = true;
                            imei = imei_tmp;
                        } else {
                            imei = unionId_imei;
                        }
                    }

                    if (TextUtils.isEmpty(unionId_imei2) || unionId_imei2.startsWith("FAKE")) {
                        // Derived from imei, which may have just been replaced above, so this
                        // block must stay after the IMEI block.
                        String imei2_tmp = DeviceUtils.getImei2(imei);
                        if (!TextUtils.isEmpty(imei2_tmp) && !imei2_tmp.startsWith("FAKE") && !imei2_tmp.equals("null")) {
                            request = true;
                            imei2 = imei2_tmp;
                        }
                    }

                    // For the Android ID, "0" rather than a "FAKE" prefix marks an unusable cached
                    // value; a fresh value is rejected if it is "FAKE"-prefixed or "0".
                    if (TextUtils.isEmpty(unionId_android_id) || unionId_android_id.equals("0")) {
                        String androidId_tmp = DeviceUtils.getAndroidId();
                        if (!TextUtils.isEmpty(androidId_tmp) && !androidId_tmp.startsWith("FAKE") && !androidId_tmp.equals("0")) {
                            request = true;
                            androidId = androidId_tmp;
                        }
                    }

                    if (TextUtils.isEmpty(unionId_oaid) || unionId_oaid.startsWith("FAKE")) {
                        // The OAID check rejects only empty and "FAKE"-prefixed values, with no
                        // "null" or "0" test as for the other identifiers.
                        String g_oaid_tmp = DeviceUtils.getOaid();
                        if (!TextUtils.isEmpty(g_oaid_tmp) && !g_oaid_tmp.startsWith("FAKE")) {
                            request = true;
                            g_oaid = g_oaid_tmp;
                        }
                    }

                    LogUtils2.exi("devtag", "HttpClientController-判断请求条件后的值--",
                            "unionId_android_id", androidId,
                            "unionId_oaid", g_oaid,
                            "unionId_imei", imei,
                            "unionId_imei2", imei2);
                }

                // True only when no union ID was cached or at least one identifier improved;
                // otherwise no network call is made.
                if (request) {
                    //需要时发起请求
                    getDeviceReportInfo(imei, imei2, androidId, g_oaid);
                }
            }
        }).start();
    }

    /**
     * Also starts its own thread, so the caller returns at once and all outcomes arrive through
     * the listener as returnUnid or returnError.
     */
    public static void getDeviceReportInfo(String imei, String imei2, String androidId, String g_oaid) {
        LogUtils2.exi("devtag", "HttpClientController-发起请求的值--",
                "unionId_android_id", androidId,
                "unionId_oaid", g_oaid,
                "unionId_imei", imei,
                "unionId_imei2", imei2);

        //发起请求
        new Thread(new Runnable() {
            @Override
            public void run() {
                //判断是否有网
                if (!DeviceUtils.hasNetWork()) {
                    // Offline, the cached union ID is returned if present, else the error
                    // "no_cache_info"; with no listener the call simply ends.
                    LogUtils2.exi("devtag", "UnionIdHttp-run-113-没网");
                    if (UnionIdHelper.Builder.LISTENER != null) {
                        //尝试从缓存取值
                        String union_id = UnionIdHelper.getUnion_id(UnionIdHelper.Builder.CONTEXT);
                        if (!TextUtils.isEmpty(union_id)) {
                            String userFirstLinkTime = UnionIdHelper.getUserFirstLinkTime(UnionIdHelper.Builder.CONTEXT);
                            String app_device_id = UnionIdHelper.getAppDeviceId(UnionIdHelper.Builder.CONTEXT);
                            UnionIdHelper.Builder.LISTENER.returnUnid(union_id, userFirstLinkTime, app_device_id);
                        } else {
                            //没有缓存，就返回no_cache_info
                            UnionIdHelper.Builder.LISTENER.returnError("no_cache_info");
                        }
                    }
                    return;
                }

                // Seconds since the epoch; the same string is signed and sent, so both must come
                // from this one value.
                long timestamp = System.currentTimeMillis() / 1000;
                String randomNonce = DeviceUtils.getRandomNonce();


                //sign的参数包括，随机值，时间戳，imei,imei2,安卓ID，oaid，渠道以及版本名
                String signature = DeviceUtils.getSignature(randomNonce,
                        timestamp + "",
                        imei,imei2,androidId, g_oaid, UnionIdHelper.OAID_LISTENER.channelId(), UnionIdHelper.OAID_LISTENER.verName());


                // Sent fields must match those fed into the signature above (nonce, timestamp,
                // identifiers, version), or the server cannot verify it.
                Map<String, Object> params_ = new HashMap<String, Object>();
                params_.put("timestamp", timestamp + "");                       //时间戳
                params_.put("nonce", randomNonce);                              //随机值
                params_.put("appVersion", UnionIdHelper.OAID_LISTENER.verName());                           //版本名
                params_.put("signature", signature);                            //签名

                //安卓独有这几个参数
                params_.put("imei", imei);
                params_.put("imei2", imei2);
                params_.put("oaid", g_oaid);
                params_.put("androidId", androidId);


                //添加上报参数
                params_ = addCommonParam(params_);

                // A blocking post, allowed here because this runs on the background thread; the
                // third argument is the negation of the debug flag.
                Response response = UnionHttpClient.getInstance().synchronizedPost(UnionIdHelper.OAID_LISTENER.uidHost() + "/device/uid",
                        params_, !UnionIdConstants.debug);

                // A null response or a non-2xx status goes to the final else branch, which closes
                // the response and reports "request_fail_error_on_response".
                if (response != null && response.isSuccessful()) {
                    LogUtils2.exi("devtag", "UnionIdHttp-run-152-请求成功");

                    try {
                        // Reading or parsing failures are caught below and reported as
                        // "request_success_error" followed by the exception text.
                        String json = response.body().string();
                        LogUtils2.exi("devtag", "UnionIdHttp-请求成功-156-", json);
                        ReportInfoEntity reportInfoEntity = new Gson().fromJson(json, ReportInfoEntity.class);

                        // Success needs code 0 and non-null data; otherwise the else branch
                        // reports which check failed in that order, e.g. code 5 gives
                        // "request_success_error_on_reportInfoEntity_code_5".
                        if (reportInfoEntity != null && reportInfoEntity.getCode() == 0 && reportInfoEntity.getData() != null) {
                            //刷一下日活
                            LogUtils2.exi("devtag", "UnionIdHttp-run-170-刷新日活数据");
                            // Forces the analytics library to resend device info once a union ID
                            // response has been accepted.
                            ClientAnalytics.onForceDeviceInfo(UnionIdHelper.Builder.CONTEXT);

                            LogUtils2.exi("devtag", "UnionIdHttp-run-172-获取到UserfirstLinkTime", reportInfoEntity.getData().getFirstLinkTime());
                            if (!TextUtils.isEmpty(reportInfoEntity.getData().getFirstLinkTime() + "")) {
                                LogUtils2.exi("devtag", "UnionIdHttp-run-174-存UserfirstLinkTime");
                                // Also updates the static DeviceUtils.userFirstLinkTime, which is
                                // the value passed to the listener further down.
                                DeviceUtils.saveFirstLinkTime(reportInfoEntity.getData().getFirstLinkTime() + "", true);
                                DeviceUtils.userFirstLinkTime = reportInfoEntity.getData().getFirstLinkTime()+"";
                            }

                            LogUtils2.exi("devtag", "UnionIdHttp-run-177-获取到Union_id", reportInfoEntity.getData().getUnionId());
                            LogUtils2.exi("devtag", "UnionIdHttp-run-177-获取到app_device_id", reportInfoEntity.getData().getAppDeviceId());
                            if (!TextUtils.isEmpty(reportInfoEntity.getData().getUnionId())) {
                                LogUtils2.exi("devtag", "UnionIdHttp-run-180-存UnionId", reportInfoEntity.getData().getUnionId());
                                LogUtils2.exi("devtag", "UnionIdHttp-run-180-存app_device_id", reportInfoEntity.getData().getAppDeviceId());
                                // Stored under the keys requestUnionID reads first, so later calls
                                // return this ID without a request unless an identifier improves.
                                PrefsManager.getInstance().putString("report_info_unionid", reportInfoEntity.getData().getUnionId());
                                PrefsManager.getInstance().putString("report_info_app_device_id", reportInfoEntity.getData().getAppDeviceId());

                                //开始上报系统信息与屏幕信息,上报成功后不再上报
                                UnionIdHttp.reportDeviceInfo();

                                //保存OAID、安卓ID、IMEI
                                if (!TextUtils.isEmpty(g_oaid) && !g_oaid.startsWith("FAKE")) {
                                    LogUtils2.exi("devtag", "UnionIdHttp-run-187---oaid_非空切不是FAKE开头---存入并后续不再获取", g_oaid);
                                    // Identifiers are cached only after a successful union ID and
                                    // only when usable, using the same rejection rules as
                                    // requestUnionID, so cached values are not re-collected next
                                    // time.
                                    PrefsManager.getInstance().putString("union_id_o", g_oaid);
                                }

                                if (!TextUtils.isEmpty(androidId) && !androidId.startsWith("FAKE") && !androidId.equals("0")) {
                                    LogUtils2.exi("devtag", "UnionIdHttp-run-187---androidId_非空且不是FAKE开头且不是0---存入并后续不再获取", androidId);
                                    PrefsManager.getInstance().putString("union_id_ai", androidId);
                                }


                                if (!TextUtils.isEmpty(imei) && !imei.startsWith("FAKE") && !imei.equals("null")) {
                                    LogUtils2.exi("devtag", "UnionIdHttp-run-187---imei_非空且不是FAKE开头且不是“null”---存入并后续不再获取", imei);
                                    PrefsManager.getInstance().putString("union_id_i", imei);
                                }

                                if (!TextUtils.isEmpty(imei2) && !imei2.startsWith("FAKE") && !imei2.equals("null")) {
                                    LogUtils2.exi("devtag", "UnionIdHttp-run-187---imei2_非空且不是FAKE开头且不是“null”---存入并后续不再获取", imei2);
                                    PrefsManager.getInstance().putString("union_id_i2", imei2);
                                }


                                LogUtils2.exi("devtag", "UnionIdHttp-请求成功返回值给客户端-198-",
                                        "uid", reportInfoEntity.getData().getUnionId(),
                                        "userfirstlinktime", DeviceUtils.userFirstLinkTime,
                                        "AppDeviceId", reportInfoEntity.getData().getAppDeviceId()
                                        );
                                if (UnionIdHelper.Builder.LISTENER != null) {
                                    UnionIdHelper.Builder.LISTENER.returnUnid(reportInfoEntity.getData().getUnionId(), DeviceUtils.userFirstLinkTime, reportInfoEntity.getData().getAppDeviceId());
                                }

                            } else {
                                //请求成功，但是unionId是空的，上报错误
                                LogUtils2.exi("devtag", "UnionIdHttp-请求成功，但是union_id 值有问题-202-");
                                if (UnionIdHelper.Builder.LISTENER != null) {
                                    // Reached when the response parsed with code 0 but carried an
                                    // empty union ID; nothing is cached in this case.
                                    UnionIdHelper.Builder.LISTENER.returnError("request_success_error_on_UnionId");
                                }
                            }

                        } else {
                            LogUtils2.exi("devtag", "UnionIdHttp-请求成功但是解析出来的bean值为空-159-");
                            if (UnionIdHelper.Builder.LISTENER != null) {
                                if (reportInfoEntity == null) {
                                    UnionIdHelper.Builder.LISTENER.returnError("request_success_error_on_reportInfoEntity_entity_null");
                                } else if (reportInfoEntity.getCode() != 0) {
                                    UnionIdHelper.Builder.LISTENER.returnError("request_success_error_on_reportInfoEntity_code_" + reportInfoEntity.getCode());
                                } else if (reportInfoEntity.getData() == null) {
                                    UnionIdHelper.Builder.LISTENER.returnError("request_success_error_on_reportInfoEntity_reportInfoEntity.getData()_null");
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils2.exi("devtag", "UnionIdHttp-run-200-请求失败，request_success_error", e);
                        if (UnionIdHelper.Builder.LISTENER != null) {
                            // The exception text is appended directly, with no separator, to the
                            // error code.
                            UnionIdHelper.Builder.LISTENER.returnError("request_success_error" + e.toString());
                        }
                    }

                } else {
                    LogUtils2.exi("devtag", "UnionIdHttp-run-205-请求失败，request_fail_error_on_response");
                    // Closes an unsuccessful response; a null response means the post itself
                    // produced nothing to close.
                    if (response != null) {
                        response.close();
                    }
                    if (UnionIdHelper.Builder.LISTENER != null) {
                        UnionIdHelper.Builder.LISTENER.returnError("request_fail_error_on_response");
                    }
                }
            }
        }).start();
    }


    /**
     * One-time upload of hardware and screen details. The done flag is set only when the server
     * answers code 0, so every call before that, including after failures, posts again.
     */
    public static void reportDeviceInfo() {
        LogUtils2.exi("devtag", "UnionIdHttp-reportDeviceInfo-229-unionId上报设备信息");

        //先判断是否上报过
        boolean report_device_has_finish = PrefsManager.getInstance().getBoolean("union_device_info_report_succeess", false);
        //上报成功了
        if (report_device_has_finish) {
            // The flag check runs on the caller's thread, before any thread is started.
            LogUtils2.exi("devtag", "UnionIdHttp-reportDeviceInfo-232-已经上报成功过，不上报了");
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {

                // Read from the cache that getDeviceReportInfo has just written when it triggers
                // this method.
                String union_id = PrefsManager.getInstance().getString("report_info_unionid");
                String verName = UnionIdHelper.OAID_LISTENER.verName();                 //版本名
                String timestamp = (System.currentTimeMillis() / 1000) + "";      //时间戳
                String channel = UnionIdHelper.OAID_LISTENER.channelId();                    //渠道号
                String nonce = DeviceUtils.getRandomNonce();                    //随机数
                String coid = UnionIdHelper.OAID_LISTENER.coid();                            //软件id
                String ncoid = UnionIdHelper.OAID_LISTENER.ncoid();

                //用于签名的Maps
                Map<String, String> signMaps = new HashMap<>();
                signMaps.put("unionId", union_id);
                signMaps.put("coid", coid);
                signMaps.put("ncoid", ncoid);
                signMaps.put("appVersion", verName);
                signMaps.put("channel", channel);
                signMaps.put("nonce", nonce);
                signMaps.put("timestamp", timestamp);

                // Signed over seven fields, while the posted map also gets coid, ncoid and channel
                // later from addCommonParam, with the same values used here.
                String signature = DeviceUtils.getSignatureByMap(signMaps);

                //移动设备上报参数
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("unionId", union_id);                                                //union_id
                params.put("appVersion", verName);
                params.put("timestamp", timestamp);
                params.put("nonce", nonce);
                params.put("signature", signature);

                //安卓独有这几个参数
                params.put("manufacture", DeviceUtils.getAndroidDeviceProduct());                               // 设备厂商
                params.put("brand", DeviceUtils.getPhoneBrand());                                               // 品牌
                params.put("deviceModel", DeviceUtils.getPhoneModel());                                         // 型号
                params.put("sdkVersion", DeviceUtils.getVersion_Release());                                         // 系统版本
                params.put("systemVersion", DeviceUtils.getVersionRelease());                                         // 系统版本
                params.put("density", DeviceUtils.getScreenDensity());                                          // 屏幕密度
                params.put("resolution", DeviceUtils.getResolution());                                          // 屏幕分辨率


                //添加上报参数
                params = addCommonParam(params);

                // Blocking post to "/device/system"; a failure is only logged and leaves the done
                // flag false.
                Response response = UnionHttpClient.getInstance().synchronizedPost(UnionIdHelper.OAID_LISTENER.uidHost() + "/device/system", params, !UnionIdConstants.debug);
                if (response != null && response.isSuccessful()) {
                    try {
                        String json = response.body().string();
                        SystemReportEntity reportEntity = new Gson().fromJson(json, SystemReportEntity.class);
                        if (reportEntity != null && reportEntity.getCode() == 0) {
                            // Stored only on code 0, so a later successful union ID request
                            // retries this upload until the server accepts it.
                            PrefsManager.getInstance().putBoolean("union_device_info_report_succeess", true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (response != null) {
                    // Closes the failed response; the successful branch reads the body to the end
                    // and does not close the response here.
                    response.close();
                }
            }
        }).start();
    }


    /**
     * Adds shared fields to the given map and returns that same map. "union_id" comes from the
     * cache, so the first union ID request sends an empty string there; the channel is sent both
     * as "channel" and "installChannel".
     */
    public static Map<String, Object> addCommonParam(Map<String, Object> params_) {
        // The token is generated first because the "_sign" value is derived from it.
        String tid = DeviceUtils.getTid();
        String sign = DeviceUtils.getSign(tid);
        String unionId = PrefsManager.getInstance().getString("report_info_unionid", "");

        /*公共参数*/
        params_.put("coid", UnionIdHelper.OAID_LISTENER.coid());
        params_.put("ncoid", UnionIdHelper.OAID_LISTENER.ncoid());
        params_.put("channel", UnionIdHelper.OAID_LISTENER.channelId());               // 渠道编号
        params_.put("union_id", unionId);
        params_.put("verName", UnionIdHelper.OAID_LISTENER.verName());
        params_.put("verCode", UnionIdHelper.OAID_LISTENER.verCode());
        params_.put("installChannel", UnionIdHelper.OAID_LISTENER.channelId());
        // Uses DeviceUtils.getFirstLinkTime, not the getFirstLinkTime method in this class.
        params_.put("FirstLinkTime", DeviceUtils.getFirstLinkTime());
        params_.put("_tid", tid);
        params_.put("_sign", sign);
        return params_;
    }


    /**
     * Returns the cached first link time, or "0" when it is missing. When it is missing, it also
     * starts one async server-time fetch per call for up to three calls, counted in prefs, and
     * after that falls back to the local clock. The value found in this call is what gets
     * returned, so a fetched or saved time appears only on a later call.
     */
    public static String getFirstLinkTime() {
        String firstLinkTime = PrefsManager.getInstance().getString("user_first_link_time", "0");
        // Remaining fetch attempts, starting at 3 when the key is absent. E.g. fresh install:
        // calls one to three decrement to 2, 1, 0 and each fire a request; the fourth call saves
        // the local time instead.
        int clean_first_link_time_total_net_count = PrefsManager.getInstance().getInt("clean_first_link_time_total_net_count", 3);

        if (TextUtils.isEmpty(firstLinkTime) || "0".equals(firstLinkTime)) {

            if (clean_first_link_time_total_net_count > 0) {
                // Decremented and stored before the request is sent, so failed or unanswered
                // attempts still use up a try.
                clean_first_link_time_total_net_count--;
                PrefsManager.getInstance().putInt("clean_first_link_time_total_net_count", clean_first_link_time_total_net_count);

                // A new client per attempt with a 3-second read timeout and the interceptor
                // supplied by OAID_LISTENER.
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .addInterceptor(UnionIdHelper.OAID_LISTENER.EncryInterceptor())
                        .readTimeout(3, TimeUnit.SECONDS)
                        .build();

                String url = UnionIdHelper.OAID_LISTENER.host() + "/Time/GetServerTime";
                // Asynchronous: the result arrives on an OkHttp thread after this method has
                // already returned.
                okHttpClient.newCall(new Request.Builder().url(url).build())
                        .enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {

                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                try {
                                    // Reading the body, parsing, or a null detail object throws
                                    // into the catch below, leaving the time unsaved.
                                    String body = response.body().string();
                                    if (!TextUtils.isEmpty(body)) {
                                        ServerTimeEntity timeEntity = new Gson().fromJson(body, ServerTimeEntity.class);
                                        if (timeEntity != null) {
                                            // Saved with false as the flag, unlike the true used
                                            // when the time comes from the union ID response.
                                            DeviceUtils.saveFirstLinkTime(timeEntity.getDetail().getDt(), false);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });


            } else {
                // All attempts are used up, so the current epoch seconds are saved as the first
                // link time; this call still returns "0".
                DeviceUtils.saveFirstLinkTime(System.currentTimeMillis() / 1000 + "", false);
            }

        }

        // Maps an empty cached value to "0"; a non-empty value is returned unchanged.
        return TextUtils.isEmpty(firstLinkTime) ? "0" : firstLinkTime;
    }

}
