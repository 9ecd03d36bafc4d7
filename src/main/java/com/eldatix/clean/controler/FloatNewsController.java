/*
 * Fetches one floating news item on a background task through an asynchronous Retrofit call,
 * caches the raw response body and the request time in preferences, and then parses the body. An
 * item whose link type is "2" names a package; if that package is installed and its APK's MD5
 * matches the item's MD5, the cache is cleared and nothing else is stored. Any other parsed item
 * sends statistics and saves its two image URLs. A broadcast goes out whenever a detail was
 * parsed, and both success and failure record the request time.
 */
package com.eldatix.clean.controler;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.seldeno.next.util.BaseHttpParamUtils;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.api.ApiClient;
import com.eldatix.toutiao.pojo.FloatNewsDetail;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.GjsonUtil;
import com.eldatix.clean.util.MD5Util;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FloatNewsController {

    public static void loadFloatNewsData(String linkType) {
        // The thread task only builds and enqueues the call; enqueue returns at once, and the
        // result comes back later in one of the two callbacks below.
        ThreadTaskUtil.executeNormalTask("-FloatNewsController-loadFloatNewsData-35--", new Runnable() {
            @Override
            public void run() {
                // The request carries a fixed "1", this app's package name, the client IP and the
                // user agent.
                Call<String> call = ApiClient.getDefault(1).getFloatingInformation("1", CleanAppApplication.getInstance().getPackageName(), HttpClientController.getClientIp(), BaseHttpParamUtils.getUserAgent());
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // The time is stored on success and on failure (see onFailure), so it
                        // marks the last attempt, not the last good response.
                        PrefsCleanUtil.getInstance().putLong("float_news_http_time", System.currentTimeMillis());
                        // The raw body is cached before parsing, so a body that fails to parse
                        // stays cached. For a non-2xx response Retrofit's body() is null, so null
                        // is stored here.
                        PrefsCleanUtil.getInstance().putString("float_news_cache", response.body());
                        StringBuffer appListSb = new StringBuffer();
                        try {
                            // Any exception from here on, including parsing a null body, lands in
                            // the empty catch below and leaves the cache as written above.
                            FloatNewsDetail info = GjsonUtil.json2Object(response.body(), FloatNewsDetail.class);
                            boolean isUseValid = false;
                            if (info != null && info.getDetail() != null) {
                                // Only link type "2" with a package name gets the install check;
                                // every other parsed detail goes to the else branch and is treated
                                // as usable.
                                if (info.getDetail().getLinkType() != null && info.getDetail().getLinkType().equals("2") && info.getDetail().getPackName() != null) {
                                    // A package that is not installed leaves applicationInfo null,
                                    // so the item counts as usable.
                                    ApplicationInfo applicationInfo = null;
                                    try {
                                        applicationInfo = CleanAppApplication.getPm().getApplicationInfo(info.getDetail().getPackName(), 0);
                                    } catch (PackageManager.NameNotFoundException e) {
                                    }
                                    boolean isInstall = false;
                                    if (applicationInfo != null && applicationInfo.sourceDir != null) {
                                        // The installed APK file is hashed and compared
                                        // case-insensitively with the item's MD5. If the item has
                                        // no MD5, equalsIgnoreCase(null) is false, so the app
                                        // counts as not installed.
                                        String apkFileMD5String = MD5Util.getFileMD5String(new File(applicationInfo.sourceDir));
                                        if (apkFileMD5String.equalsIgnoreCase(info.getDetail().getMd5())) {//判断是否MD5相等
                                            isInstall = true;
                                        }
                                    }

                                    // A matching install means the item has nothing to offer, so
                                    // the cached body is dropped and no statistics or image URLs
                                    // are written.
                                    if (isInstall) {
                                        appListSb.append(info.getDetail().getPackName());
                                        PrefsCleanUtil.getInstance().putString("float_news_cache", null);
                                        isUseValid=false;
                                    } else {
                                        isUseValid = true;
                                    }
                                } else {
                                    isUseValid = true;
                                }
                                // This broadcast is sent for any parsed detail, whether or not the
                                // install check passed.
                                CleanAppApplication.getInstance().sendBroadcast(new Intent().putExtra("key","changeFloatState").putExtra("action","showAd").setAction("android.intent.action.SHYZ_TOUTIAO"));
                                if (isUseValid){
                                    // Passes the information name twice, plus the class code and
                                    // the source, with fixed values 7 and 0.
                                    HttpClientController.sendStatistics(null, info.getDetail().getInformationName(), info.getDetail().getInformationName(), info.getDetail().getClassCode(),
                                            7, info.getDetail().getSource(), 0);
                                    PrefsCleanUtil.getInstance().putString("clean_float_small_pic", info.getDetail().getIconUrl());
                                    PrefsCleanUtil.getInstance().putString("clean_float_big_pic", info.getDetail().getClearImg());
                                }
                            } else {
                                // A body with no detail clears the cache written above.
                                PrefsCleanUtil.getInstance().putString("float_news_cache", null);
                            }

                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // A failed request keeps any cache from an earlier response and updates
                        // only the time.
                        PrefsCleanUtil.getInstance().putLong("float_news_http_time", System.currentTimeMillis());
                    }

                });
            }
        });
    }

}
