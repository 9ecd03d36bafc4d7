/*
 * Gathers the app's network calls into static methods, most of which build an xUtils
 * RequestParams, append the device, build and channel fields from getRequestBaseParams, and send
 * it as a form post or GET. A few send through OkHttp, Retrofit or an RxJava Flowable instead.
 * Replies either go to a caller's listener or are written to PrefsCleanUtil, PrefsUtil or
 * VideoUnlockManager for other screens to read. Reports are fire-and-forget and mostly pass
 * through postStat to the statistics host, while small JSON configs pass through requestJson,
 * whose JsonHandler subclasses pick out fields and route any failure to fail. Methods that send
 * return before any answer arrives, so stored values change only once a reply has come back. Apart
 * from the STAT_URL constant, the static pageTabsCache list is the only state the class holds.
 */
package com.eldatix.clean.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.CleanGDTApiInfo;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.entity.AdShowPlaceInfo;
import com.eldatix.clean.entity.BoutiqueCommandData;
import com.eldatix.clean.entity.CleanAdInfo;
import com.eldatix.clean.entity.CleanDetailInfo;
import com.eldatix.clean.entity.CleanFilePathDbInfo;
import com.eldatix.clean.entity.CleanMsgNewsInfo;
import com.eldatix.clean.entity.CleanSplashAdInfo;
import com.eldatix.clean.entity.CleanDownLoadHotAppInfo;
import com.eldatix.clean.entity.CommonSwitchInfo;
import com.eldatix.clean.entity.HotKeyDatas;
import com.eldatix.clean.entity.HotKeyInfo;
import com.eldatix.clean.entity.MainTabData;
import com.eldatix.clean.entity.NewsCommandData;
import com.eldatix.clean.entity.NotifyPushMsgData;
import com.eldatix.clean.entity.RecommondInfo;
import com.eldatix.clean.entity.ReportInfo;
import com.eldatix.toutiao.pojo.ResarchUrl;
import com.eldatix.toutiao.pojo.BaseResponseData;
import com.eldatix.clean.db.bean.PermissionAndWhiteListBean;
import com.eldatix.clean.entity.SelfUrlReportInfo;
import com.eldatix.clean.entity.ShowOrClickReportInfo;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.eldatix.clean.entity.UrlAdInfo;
import com.eldatix.clean.file.ApiService;
import com.eldatix.clean.fragment.CleanBigGarbageFragment;
import com.eldatix.clean.fragment.CleanMainFragment;
import com.eldatix.clean.model.ApkListData;
import com.eldatix.clean.util.AppConfig;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.GjsonUtil;
import com.eldatix.clean.util.IPhoneSubInfoUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.toutiao.R;
import com.ralraro.queen.util.EncodeUtil;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Has only static members, and the listener interfaces are nested, so callers name them as
 * HttpClientController.RequestResultListener and the like.
 */
public class HttpClientController {
    /** The video columns kept for the pages that open the video player with them. */
    private static final java.util.ArrayList<com.eldatix.video.http.responseBean.GetDiscoverColumnResponseBean.DataBean> pageTabsCache = new java.util.ArrayList<>();

    /**
     * Returns the list object itself rather than a copy, so every caller reads and changes the
     * same contents.
     */
    public static java.util.ArrayList<com.eldatix.video.http.responseBean.GetDiscoverColumnResponseBean.DataBean> getPageTabsCache() {
        return pageTabsCache;
    }


    /**
     * Delegates with a null callbackExtra, which the longer form treats like an empty one and
     * leaves out of the body.
     */
    public static void sendStatistics(String reportName, String apkName, String packName, String classCode, final int type, String packType, int classType) {
        sendStatistics(reportName, apkName, packName, classCode, type, packType, classType, null);
    }

    /** As above, with the mini program's callback extra of the clicked row. */
    public static void sendStatistics(String reportName, String apkName, String packName, String classCode, final int type, String packType, int classType, String callbackExtra) {
        // Type 0 stores the class code with the package name as key, and a later type 4 call for
        // the same package reads it back, so that report carries the earlier class code even when
        // the caller passes none.
        if (type == 0) {
            PrefsCleanUtil.getInstance().putString(packName, classCode);
        }
        // Each field goes in as a form parameter of a POST to the statistics endpoint, and the
        // common device fields are appended last by getRequestBaseParams.
        RequestParams params = new RequestParams("http://stat.cleanapp.example/Stat/WapStatistics");

        params.addBodyParameter("reportName", reportName);
        params.addBodyParameter("ApkName", apkName);
        params.addBodyParameter("PackName", packName);

        // For type 4 the stored class code wins over the argument; for any other type a non-empty
        // argument is sent as given.
        if (type == 4) {
            params.addBodyParameter("ClassCode", PrefsCleanUtil.getInstance().getString(packName));
        } else if (!TextUtils.isEmpty(classCode)) {
            params.addBodyParameter("ClassCode", classCode);
        }

        // Sent as text, so type 3 goes out as "3".
        params.addBodyParameter("Type", type + "");
        // Present only when the caller has one; null and "" both leave the field out.
        if (!TextUtils.isEmpty(callbackExtra)) {
            params.addBodyParameter("CallbackExtra", callbackExtra);
        }

        // PackType is chosen in order: two fixed class codes are echoed as their own PackType,
        // then an empty packType falls back to "local", and otherwise packType goes out as given.
        // Example: classCode "abc" with a null packType gives PackType "local".
        if (!TextUtils.isEmpty(classCode) && "360Code".equals(classCode)) {
            params.addBodyParameter("PackType", "360Code");
        } else if (!TextUtils.isEmpty(classCode) && classCode.equals("9youCode")) {
            params.addBodyParameter("PackType", "9youCode");
        } else if (TextUtils.isEmpty(packType)) {
            params.addBodyParameter("PackType", "local");
        } else {
            params.addBodyParameter("PackType", packType);
        }
        // With no class code from the caller, the one stored by an earlier type 0 report for this
        // package is added; if none was stored, the field carries whatever the store returns for
        // an absent key.
        if (TextUtils.isEmpty(classCode)) {
            params.addBodyParameter("ClassCode", PrefsCleanUtil.getInstance().getString(packName));
        }

        // getRequestBaseParams adds to the same params object and returns it, so the common fields
        // follow the event fields.
        params = getRequestBaseParams(params);
        Logger.e(Logger.TAG, "http", "---HttpClientController----sendStatistics--->" + params);
        // Neither outcome is passed on: success only logs the type and failure is dropped.
        postRequest(params, new RequestResultListener() {
            @Override
            public <T extends BaseResponseData> void onSuccess(T result) {
                Logger.e(Logger.TAG, "http", "--位置上报成功--->" + type);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
        });

    }

    /** Reports a download event with no one waiting for the answer. */
    public static void statisticsRequest(DownloadTaskInfo info, String type) {
        // The listener is an empty one, so the caller gets no sign of success or failure.
        statisticsRequest(info, type, new RequestResultListener() {
            @Override
            public <T extends BaseResponseData> void onSuccess(T result) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }
        });
    }

    /**
     * 上报下载任务的统计信息
     *
     * @param info
     * @param type
     * @param listener
     */
    public static void  statisticsRequest(DownloadTaskInfo info, String type, final RequestResultListener listener) {
        // Uses the same statistics endpoint as sendStatistics, but the fields come from the
        // download task and the answer goes to the caller's listener.
        RequestParams params = new RequestParams("http://stat.cleanapp.example/Stat/WapStatistics");
        params.addBodyParameter("PackName", info.getPackageName());
        // An empty class code is sent as "local" here, whereas sendStatistics looks up a stored
        // code instead.
        if (TextUtils.isEmpty(info.getClassCode())) {
            params.addBodyParameter("ClassCode", "local");
        } else {
            params.addBodyParameter("ClassCode", info.getClassCode());
        }

        params.addBodyParameter("Type", type + "");
        // Concatenating with "" turns the source into text, whatever its type.
        params.addBodyParameter("PackType", info.getSource() + "");
        params.addBodyParameter("ApkName", info.getFileName());
        // Lengths below 500 are taken as megabytes and turned into bytes, and larger ones are sent
        // as they are: 12 becomes 12582912, 700 stays 700, and 0 stays 0. The product is computed
        // in long arithmetic, so it cannot wrap for any length under 500.
        long fileSize = info.getFileLength();
        // 小于500时按MB换算成字节
        params.addBodyParameter("ApkSize", fileSize < 500 ? fileSize * 1024 * 1024 + "" : fileSize + "");

        params = getRequestBaseParams(params);
        Logger.e(
                Logger.TAG, "dev_three", "d2=---HttpClientController--statisticsRequest--->" + params);
        // Posted directly with xUtils: errors are logged and then passed on, success is passed on,
        // and a cancellation reaches nobody.
        x.http().post(params, new Callback.CommonCallback<BaseResponseData>() {
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                Logger.d(Logger.TAG, "dev_one", "HttpClientController onSuccess: 上报失败" + ex.toString());
                listener.onError(ex, isOnCallback);
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(BaseResponseData result) {

                Logger.d(Logger.TAG, "dev_one", "HttpClientController onSuccess: 上报成功");

                listener.onSuccess(result);
            }
        });
    }

    /**
     * Reuses the caller's params but sends them to the statistics endpoint, adding only token,
     * coid, ncoid, verCode and imei rather than the full getRequestBaseParams set.
     */
    public static void sendClickHtml(Context context, RequestParams params, final RequestResultListener listener) {

        // The running app's version code becomes text, so 120 goes out as "120".
        int versionCode = CleanAppApplication.versionCode;
        String verCode = versionCode + "";
        String coid = AppUtil.getSettingId("APP_COID");
        String ncoid = AppUtil.getSettingId("APP_NCOID");
        String channal = AppUtil.getSettingId("APP_CHANNEL");
        String imei = CleanAppApplication.imei;
        // setUri overrides any address the caller put into params, so the post goes to the
        // statistics endpoint whatever page the click came from.
        params.setUri("http://stat.cleanapp.example/Stat/WapStatistics");
        params.addBodyParameter("token", "YOUR_API_TOKEN");
        params.addBodyParameter("coid", coid);
        params.addBodyParameter("ncoid", ncoid);
        params.addBodyParameter("verCode", verCode);
        params.addBodyParameter("imei", imei);
        // Both outcomes go to the listener; a cancellation does not, so after a cancelled request
        // the listener hears nothing.
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<BaseResponseData>() {

            @Override
            public void onSuccess(BaseResponseData result) {
                LogUtil.d("onSuccess");
                listener.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.d("onError" + ex.getMessage() + ";;" + ex.getCause());
                listener.onError(ex, isOnCallback);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    //发送点击和展示
    public static void sendAdShowOrClick(CleanAdInfo adInfo, String classCode, final int type, final RequestResultListener
            listener) {
        // Reports an ad show or click for the first app of the ad's list, sending the caller's
        // type in a lowercase "type" field.
        RequestParams params = new RequestParams("http://stat.cleanapp.example/Stat/WapStatistics");
        // When the ad, its list or the first entry is absent, or the list is empty, nothing is
        // sent and the listener is never called.
        if (adInfo != null && adInfo.getApkList() != null && adInfo.getApkList().size() > 0 && adInfo.getApkList().get(0) != null) {
            // With download details, the pack fields describe the advertised app, and verCode and
            // verName here are that app's; getRequestBaseParams later appends the host app's own
            // verCode and verName as well.
            if (adInfo.getApkList().get(0).getDownDetail() != null) {
                params.addBodyParameter("PackName", adInfo.getApkList().get(0).getDownDetail().getPackName());
                params.addBodyParameter("PackType", adInfo.getApkList().get(0).getDownDetail().getSource() + "");
                params.addBodyParameter("ApkName", adInfo.getApkList().get(0).getDownDetail().getAppName());
                params.addBodyParameter("verCode", adInfo.getApkList().get(0).getDownDetail().getVerCode());
                params.addBodyParameter("verName", adInfo.getApkList().get(0).getDownDetail().getVerName());
            } else {
                // Without download details, the pack name and app name are the host app's own,
                // taken from the application instance and its clean_app_name string.
                params.addBodyParameter("PackType", adInfo.getApkList().get(0).getSource());
                params.addBodyParameter("PackName", CleanAppApplication.getInstance().getPackageName());
                params.addBodyParameter("ApkName", CleanAppApplication.getInstance().getResources().getString(R.string
                        .clean_app_name));
            }

            // Source repeats the first entry's source whichever branch ran.
            params.addBodyParameter("Source", adInfo.getApkList().get(0).getSource());
            params.addBodyParameter("type", type + "");
            params.addBodyParameter("ClassCode", classCode);
            // The common fields go after the event fields.
            params = getRequestBaseParams(params);
            x.http().post(params, new org.xutils.common.Callback.CommonCallback<BaseResponseData>() {

                @Override
                public void onSuccess(BaseResponseData result) {
                    listener.onSuccess(result);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Logger.d(Logger.TAG, "dev_one", "d1=onError " + ex);
                    listener.onError(ex, isOnCallback);
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }

    }

    /**
     *    上报网页链接的名称和网址
     */
    public static void reportUrlNameAndUrl(final SelfUrlReportInfo info, final int type) {
        // Building and posting run inside a ThreadTaskUtil task, so the call returns at once and
        // info is read later on that thread; changing info after the call may change what is sent.
        ThreadTaskUtil.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                RequestParams mParams = new RequestParams("http://stat.cleanapp.example/Stat/WapStatistics");
                // An empty or null pack name is sent as the text "null", so the field is always
                // present.
                if (TextUtils.isEmpty(info.getPackname())) {
                    mParams.addBodyParameter("packname", "null");
                } else {
                    mParams.addBodyParameter("packname", info.getPackname());
                }
                mParams.addBodyParameter("apkname", info.getApkname());
                mParams.addBodyParameter("downurl", info.getDownurl());
                mParams.addBodyParameter("classcode", info.getClasscode());
                // An empty source is reported as a local pack.
                if(TextUtils.isEmpty(info.getSource())) {
                    mParams.addBodyParameter("PackType","local");
                } else {
                    mParams.addBodyParameter("PackType", info.getSource());
                }
                mParams.addBodyParameter("type",type +"");
                // The common fields are appended after the link fields.
                mParams = getRequestBaseParams(mParams);
                Logger.d(Logger.TAG, "dev_one", "HttpClientController run: " + mParams);

                // The reply is taken as plain text and only logged; nothing reaches the caller.
                x.http().post(mParams, new org.xutils.common.Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Logger.d(Logger.TAG, "dev_one", "HttpClientController 上报网页链接的名称和网址 onSuccess: " + result
                            .toString());
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Logger.d(Logger.TAG, "dev_one", "HttpCentController 上报网页链接的名称和网址 onError: " + ex.toString());
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });

            }
        });
    }

    /**
     * Sends one push-message report as a GET to the news endpoint, and the caller gets no result.
     */
    public static void pushReportMsg(String taskTime, int clickTime, String title, int tag, String dataSource) {

        try {
            RequestParams params = new RequestParams("http://api.cleanapp.example/News/PutNewsReport");
            // The title is URL-encoded as UTF-8 before it is added. A null title makes encode
            // throw, and the outer catch then drops the whole report without a log line.
            String processTitle = URLEncoder.encode(title, "UTF-8");

            params.addBodyParameter("reportTime", taskTime);
            params.addBodyParameter("clickCount", clickTime + "");
            params.addBodyParameter("title", processTitle + "");
            params.addBodyParameter("jumptype", tag + "");
            params.addBodyParameter("datasource", dataSource);
            Logger.e(Logger.TAG, "http", "---HttpClientController--pushReportMsg--->" + params);
            // Only the JSON parse of the reply is checked: a reply that is not JSON prints a stack
            // trace, and nothing is passed on or stored either way.
            x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        int status = jsonObj.optInt("status");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Fetches an app's detail with GET from a full address given by the caller and hands the
     * parsed CleanDetailInfo to the listener.
     */
    public static void loadDetailData(String fullUrl, final RequestResultListener listener) {
        RequestParams params = new RequestParams(fullUrl);

        // The two-argument getRequestBaseParams adds a shorter set of common fields, without
        // androidId, the MAC or the model details.
        params = getRequestBaseParams(params, true);
        Logger.e(Logger.TAG, "http", "---HttpClientController--loadDetailData--->" + params);
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<CleanDetailInfo>() {

            @Override
            public void onSuccess(CleanDetailInfo result) {
                LogUtil.d("loadDetailData onSuccess");
                listener.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                listener.onError(ex,
                        isOnCallback);

            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Loads one page of recommended apps of a class from a caller-given address, sending the page
     * number and size as text fields beside the class code.
     */
    public static void getRecommondApkList(String url, String classCode, int pageSize, int currPage, final
    RequestResultListener listener) {
        RequestParams params = new RequestParams(url);

        params.addBodyParameter("currPage", currPage + "");
        params.addBodyParameter("pageSize", pageSize + "");
        params.addBodyParameter("classCode", classCode);
        params = getRequestBaseParams(params);
        Logger.e(Logger.TAG, "http", "---HttpClientController--getRecommondApkList-->" + classCode + "---->" + params);

        x.http().get(params, new org.xutils.common.Callback.CommonCallback<RecommondInfo>() {

            @Override
            public void onSuccess(RecommondInfo result) {
                listener.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                listener.onError(ex,
                        isOnCallback);

            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Asks for the splash-page ad with GET and passes the parsed CleanSplashAdInfo on; the
     * no-argument getAdData below wraps this and stores the detail.
     */
    public static void getAdData(final RequestResultListener listener) {
        RequestParams params = new RequestParams("http://api.cleanapp.example/appmarket/GetBootPage?");

        params = getRequestBaseParams(params);
        Logger.e(Logger.TAG, "http", "---HttpClientController--getAdData-splash-->" + params);
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<CleanSplashAdInfo>() {

            @Override
            public void onSuccess(CleanSplashAdInfo result) {
                listener.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                listener.onError(ex,
                        isOnCallback);

            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Sends the local path database version and MD5, and the server's answer, a
     * CleanFilePathDbInfo, goes to the listener; the no-argument getCleanFilePathDb acts on it.
     */
    public static void getCleanFilePathDb(String db_VerCode, String MD5, final RequestResultListener listener) {
        RequestParams params = new RequestParams("http://api.cleanapp.example/CleanMaster/GetCleanPathFile");
        params.addBodyParameter("db_VerCode", db_VerCode);
        params.addBodyParameter("MD5", MD5);
        params = getRequestBaseParams(params);
        Logger.e(Logger.TAG, "http", "---HttpClientController--getCleanFilePathDb-->" + params);
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<CleanFilePathDbInfo>() {

            @Override
            public void onSuccess(CleanFilePathDbInfo result) {
                listener.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                listener.onError(ex,
                        isOnCallback);

            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Downloads the gzip-packed path database, installs it as clean_db_<db_VerCode>.db beside the
     * app's other databases, removes the previous version and records the new one under
     * "isdbversion". Example: with stored version 3 and db_VerCode 5, the result is clean_db_5.db,
     * and clean_db_3.db is deleted along with its -shm and -wal files.
     */
    public static void downLoadCleanFileDb(String filePathUrl, final int db_VerCode) {
        RequestParams params = new RequestParams(filePathUrl);

        // The common fields go on the download request too.
        params = getRequestBaseParams(params);
        // Auto-resume lets xUtils continue a partly written file at the save path instead of
        // starting over.
        params.setAutoResume(true);
        // Sent as a request header so the server may compress the transfer.
        params.addHeader("accept-encoding", "gzip, deflate");
        // The archive is written to a fixed path from AppConfig, so a second download overwrites
        // or resumes the same file.
        params.setSaveFilePath(AppConfig.cleanMasterFilePathGz);
        x.http().get(params, new org.xutils.common.Callback.ProgressCallback<File>() {

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            // The saved archive is read back from the fixed AppConfig path rather than from
            // result.
            @Override
            public void onSuccess(File result) {
                Logger.e(Logger.TAG, "dev_two", "---下载数据库成功-downLoadCleanFileDb----- onSuccess--->" + result);
                String url = AppConfig.cleanMasterFilePathGz;
                File file = new File(url);
                // The databases folder sits beside the files folder under the app's data
                // directory, where Android keeps databases opened by name.
                File dir = new File(CleanAppApplication.getInstance().getFilesDir().getParent() + "/databases");
                // mkdir creates only this one level; its parent is the app's data directory, which
                // holds the files folder and so already exists.
                if (!dir.exists()) {
                    dir.mkdir();
                }
                // The name carries the server's version, so db_VerCode 5 gives clean_db_5.db.
                File desFile = new File(dir + "/clean_db_" + db_VerCode + ".db");
                // Unpacked beside the database in use first, so a failed unpack leaves it untouched.
                File tmpFile = new File(dir + "/clean_db_" + db_VerCode + ".db.tmp");
                // decodeGzip unpacks the archive into the temporary file. On an IOException the
                // partial temporary file is removed, and the method stops before the stored
                // version or the old files are touched.
                try {
                    Logger.e(Logger.TAG, "dev_two", "---GZ解析压缩的数据库----->");
                    AppUtil.decodeGzip(file, tmpFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    tmpFile.delete();
                    return;
                }
                // The rename moves the unpacked file into place in one step; if it fails, the
                // temporary file is dropped and the stored version still names the old file.
                if (!tmpFile.renameTo(desFile)) {
                    tmpFile.delete();
                    return;
                }

                // 删除旧版本的数据库文件 (the same version's -shm and -wal go too: they belong to the replaced file)
                if (PrefsCleanUtil.getInstance().getInt("isdbversion", 1) != 1) {
                    // Stored version 1 stands for the base clean_db.db, the name
                    // getCleanFilePathDb builds for it, and this block never removes it; any other
                    // stored version has its own numbered files deleted here.
                    File oldDbFile = new File(dir + "/clean_db_" + PrefsCleanUtil.getInstance().getInt("isdbversion", 1) + ".db");
                    File oldShmFile = new File(dir + "/clean_db_" + PrefsCleanUtil.getInstance().getInt("isdbversion", 1) + ".db-shm");
                    File oldWalFile = new File(dir + "/clean_db_" + PrefsCleanUtil.getInstance().getInt("isdbversion", 1) + ".db-wal");
                    // Example: with stored 5 and db_VerCode 5, clean_db_5.db-shm and
                    // clean_db_5.db-wal are removed, but clean_db_5.db is kept by the equals check
                    // below.
                    if (oldShmFile.exists()) {
                        oldShmFile.delete();
                    }
                    if (oldWalFile.exists()) {
                        oldWalFile.delete();
                    }

                    Logger.e(Logger.TAG, "dev_two", "---下载最新的数据库--->");
                    // equals keeps the file just installed when the server sends the same version
                    // again.
                    if (oldDbFile.exists() && !oldDbFile.equals(desFile)) {
                        Logger.e(Logger.TAG, "dev_two", "---原-数据库删了----->");
                        oldDbFile.delete();
                    }
                }

                // Recorded only after a successful unpack and rename; getCleanFilePathDb reads
                // this key to pick the file whose MD5 it sends next time.
                PrefsCleanUtil.getInstance().putInt("isdbversion", db_VerCode);

            }

            // A failed download is only logged; the stored version stays, so the next
            // getCleanFilePathDb call sends the same version and MD5 again.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logger.d(Logger.TAG, "dev_two", "HttpClientController--downLoadCleanFileDb---onError-----> ");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });

    }

    /** 自有推送消息 (推送服务器). */
    public static void getPushMessageInfo(RequestResultListener listener) {
        // Uses the push host from Constants with the fixed GetPushMessage path.
        getPushMessageInfo(Constants.NEW_PUSH + "Push/GetPushMessage", listener);
    }

    /**
     * Fetches push messages with GET from any address, always with isNewPush "1", and passes the
     * parsed NotifyPushMsgData or the error to the listener.
     */
    public static void getPushMessageInfo(String url, final RequestResultListener listener) {
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("isNewPush", "1");
        params = getRequestBaseParams(params);
        Logger.e(Logger.TAG, "dev_one", "---HttpClientController--getPushMessageInfo-Notify-->" + params);
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<NotifyPushMsgData>() {

            @Override
            public void onSuccess(NotifyPushMsgData result) {
                listener.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                listener.onError(ex,
                        isOnCallback);

            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Builds and sends the tab request inside a ThreadTaskUtil task, so it returns before the
     * request is even built; the listener gets the parsed MainTabData or the error.
     */
    public static void loadMainTab(final int pageSize, final int currPage, String url, final RequestResultListener
            listener) {
        ThreadTaskUtil.executeNormalTask(new Runnable() {
            @Override
            public void run() {

                RequestParams params = new RequestParams(url);

                params.addBodyParameter("currPage", currPage + "");
                params.addBodyParameter("pageSize", pageSize + "");
                params = getRequestBaseParams(params);

                x.http().get(params, new org.xutils.common.Callback.CommonCallback<MainTabData>() {

                    @Override
                    public void onSuccess(MainTabData boutiqueCommandData) {
                        listener.onSuccess(boutiqueCommandData);
                    }

                    @Override
                    public void onError(Throwable throwable, boolean isOnCallback) {
                        listener.onError(throwable, isOnCallback);
                    }

                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        });
    }

    /**
     * whicePlace "CleanMainFragment" is sent as "Clean_Finish" and any other value as
     * "Acceler_Finish"; a null whicePlace throws before anything is sent.
     */
    public static void loadNews(String whicePlace, final int pageSize, final int currPage, String url, String
            topNews, final RequestResultListener listener) {
        RequestParams params = new RequestParams(url);
        if (whicePlace.equals("CleanMainFragment")) {
            params.addBodyParameter("whicePlace", "Clean_Finish");
        } else {
            params.addBodyParameter("whicePlace", "Acceler_Finish");
        }

        params.addBodyParameter("currPage", currPage + "");
        params.addBodyParameter("pageSize", pageSize + "");
        // topNews is joined with "", so a null goes out as the text "null".
        params.addBodyParameter("topNews", topNews + "");
        params = getRequestBaseParams(params);
        Logger.e(Logger.TAG, "dev_one", "---HttpClientController--loadNews--->" + params);

        x.http().get(params, new org.xutils.common.Callback.CommonCallback<NewsCommandData>() {

            @Override
            public void onSuccess(NewsCommandData boutiqueCommandData) {
                Logger.e(Logger.TAG, "dev_three", "d2---HttpClientController.loadNews--onSuccess--->" +
                        boutiqueCommandData
                                .toString());
                listener.onSuccess(boutiqueCommandData);
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                Logger.e(Logger.TAG, "dev_three", "d2---HttpClientController.loadNews--onError--->" +
                        throwable.toString());
                listener.onError(throwable, isOnCallback);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Posts feedback to the caller's address, with the content URL-encoded as UTF-8 and the
     * contact sent as the email field. A null content makes encode throw, and because the method
     * declares Exception, that reaches the caller with nothing sent.
     */
    public static void submitFeedBack(String content, String contact, String clearUrl, final RequestResultListener
            listener) throws Exception {
        RequestParams params = new RequestParams(clearUrl);
        params.addBodyParameter("contents", URLEncoder.encode(content, "utf-8"));
        params.addBodyParameter("email", contact);

        params = getRequestBaseParams(params);
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<BaseResponseData>() {

            @Override
            public void onSuccess(BaseResponseData jsonObject) {
                listener.onSuccess(jsonObject);
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                listener.onError(throwable,
                        isOnCallback);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * A generic POST that parses whatever reply comes back as BaseResponseData. It adds no common
     * fields itself, so callers such as sendStatistics add them before calling.
     */
    public static void postRequest(RequestParams params, final RequestResultListener listener) {

        x.http().post(params, new org.xutils.common.Callback.CommonCallback<BaseResponseData>() {

            @Override
            public void onSuccess(BaseResponseData jsonObject) {
                listener.onSuccess(jsonObject);
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                listener.onError(throwable,
                        isOnCallback);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * The GET counterpart of postRequest, with the same parsing and listener rules.
     */
    public static void getRequest(RequestParams params, final RequestResultListener listener) {

        x.http().get(params, new org.xutils.common.Callback.CommonCallback<BaseResponseData>() {

            @Override
            public void onSuccess(BaseResponseData jsonObject) {
                listener.onSuccess(jsonObject);
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                listener.onError(throwable,
                        isOnCallback);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Posts for one page of a class's apps to a fixed address and passes on the reply as
     * BoutiqueCommandData.
     */
    public static void getBoutiqueApkList(String classCode, final int pageSize, final int currPage, final
    RequestResultListener listener) {
        RequestParams params = new RequestParams("http://api.cleanapp.example/AppKeeper/GetClassApkList");
        params.addBodyParameter("currPage", currPage + "");
        params.addBodyParameter("pageSize", pageSize + "");
        params.addBodyParameter("classCode", classCode);
        params = getRequestBaseParams(params);
        Logger.e(Logger.TAG, "dev_three", "d2=---HttpClientController--getBoutiqueApkList--params->" + params);

        x.http().post(params, new org.xutils.common.Callback.CommonCallback<BoutiqueCommandData>() {

            @Override
            public void onSuccess(BoutiqueCommandData boutiqueCommandData) {
                listener.onSuccess(boutiqueCommandData);
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                listener.onError(throwable,
                        isOnCallback);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Asks for the clean ad of a class code at Constants.CLEAN_AD, always with isCanDownDirect
     * "1", and passes on the reply as CleanAdInfo.
     */
    public static void getCleanAd(String classCode, final RequestResultListener listener) {
        RequestParams params = new RequestParams(Constants.CLEAN_AD);
        params.addBodyParameter("Code", classCode);
        params.addBodyParameter("isCanDownDirect", "1");
        params = getRequestBaseParams(params);

        x.http().post(params, new org.xutils.common.Callback.CommonCallback<CleanAdInfo>() {

            @Override
            public void onSuccess(CleanAdInfo boutiqueCommandData) {
                listener.onSuccess(boutiqueCommandData);
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                listener.onError(throwable,
                        isOnCallback);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Posts a page request to a search address given by the caller and passes on a HotKeyDatas;
     * every step, cancel and finish included, is logged.
     */
    public static void sendSearch(String url, int pageSize, int currPage, final RequestResultListener listener) {
        RequestParams params = new RequestParams(url);

        params.addBodyParameter("currPage", currPage + "");
        params.addBodyParameter("pageSize", pageSize + "");
        params = getRequestBaseParams(params);
        Logger.d(Logger.TAG, "dev_two", "sendSearch--->" + params);

        x.http().post(params, new org.xutils.common.Callback.CommonCallback<HotKeyDatas>() {

            @Override
            public void onSuccess(HotKeyDatas HotKeyDatas) {
                Logger.d(Logger.TAG, "dev_two", "onSuccess-arg0---" + HotKeyDatas.toString());

                listener.onSuccess(HotKeyDatas);
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                Logger.d(Logger.TAG, "dev_two", "onError " + throwable.getMessage());

                LogUtil.d("loadDetailData onError");
                listener.onError(throwable, isOnCallback);
            }

            @Override
            public void onCancelled(CancelledException e) {
                Logger.d(Logger.TAG, "dev_two", "onCancelled ");
            }

            @Override
            public void onFinished() {
                Logger.d(Logger.TAG, "dev_two", "onFinished ");
            }
        });
    }

    //根据关键词搜索应用
    public static void loadAppsByKeys(String keyword, final int pageSize, final int currPage, final
    RequestResultListener listener) {
        // Searches apps by keyword one page at a time and passes on the reply as ApkListData.
        RequestParams params = new RequestParams("http://api.cleanapp.example/Package/SearchApkList");
        // The common fields go in before the page and keyword fields here, and the server gets the
        // same set of fields either way.
        params = getRequestBaseParams(params);
        params.addBodyParameter("currPage", currPage + "");
        params.addBodyParameter("pageSize", pageSize + "");
        params.addBodyParameter("keyword", keyword);
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<ApkListData>() {

            @Override
            public void onSuccess(ApkListData apkListData) {
                listener.onSuccess(apkListData);
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                listener.onError(throwable,
                        isOnCallback);
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Uses the same class list address as getBoutiqueApkList but parses the reply as ApkListData;
     * the arguments take currPage before pageSize, the reverse of getBoutiqueApkList.
     */
    public static void loadNewHotData(final int currPage, final int pageSize, String classCode, final
    RequestResultListener listener) {
        RequestParams params = new RequestParams("http://api.cleanapp.example/AppKeeper/GetClassApkList");
        params = getRequestBaseParams(params);
        params.addBodyParameter("currPage", currPage + "");
        params.addBodyParameter("pageSize", pageSize + "");
        params.addBodyParameter("classCode", classCode);

        x.http().post(params, new org.xutils.common.Callback.CommonCallback<ApkListData>() {

            @Override
            public void onSuccess(ApkListData apkListData) {
                listener.onSuccess(apkListData);
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                listener.onError(throwable,
                        isOnCallback);
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Posts for one page of top search keywords; loadHotKey calls it with page 1 and size 1.
     */
    public static void getHotKey(final int currPage, final int pageSize, final RequestResultListener listener) {
        RequestParams params = new RequestParams("http://api.cleanapp.example/AppKeeper/GetTopHitSearchList");
        params = getRequestBaseParams(params);
        params.addBodyParameter("currPage", currPage + "");
        params.addBodyParameter("pageSize", pageSize + "");
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<HotKeyDatas>() {

            @Override
            public void onSuccess(HotKeyDatas hotKeyDatas) {
                listener.onSuccess(hotKeyDatas);
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                listener.onError(throwable,
                        isOnCallback);
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Downloads any address to savePath with no common fields and no listener; downloadUpdateApk
     * uses it for the update apk.
     */
    public static void xDownload(String filePathUrl, final String savePath) {

        RequestParams params = new RequestParams(filePathUrl);

        // A partly written file at savePath can be resumed by a later call.
        params.setAutoResume(true);
        params.setSaveFilePath(savePath);
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<File>() {

            @Override
            public void onSuccess(File result) {
            }

            // On failure the file at savePath is deleted, so no partial file remains and a later
            // call starts from zero.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                File file = new File(savePath);
                if (file.exists()) {
                    file.delete();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     *  获取通用开关 一次性全部获取  并解析存值
     */
    public static void getNormalMarketSwitchByOnce(final Context context) {
        Logger.d(Logger.TAG, "dev_one", "HttpClientController getNormalMarketSwitchByOnce: 获取通用开关 一次性全部获取  并解析存值");
        // Joins every switch name wanted with "|", mostly resource strings plus three fixed names
        // and Constants.CLEAN_DISCOVER_TAB_SWITCH, so one request returns all of them. A new
        // switch needs its name here and a branch in onSuccess below, because a returned name with
        // no branch is ignored.
        String nameMarketActivity = context.getString(R.string.clean_notifycation) + "|" + context.getString(R.string
            .clean_main_ad_top) + "|" + context
                .getString(R.string.clean_main_ad_buttom) + "|" + context.getString(R.string.clean_memory_ad) + "|" +
            context.getString(R.string.clean_splash_ad_switch) + "|" + context.getString(R.string.splash_gdt_open_ad)
                + "|" + context.getString(R.string.clean_baidu_ssp) + "|" + context.getString(R.string
                .clean_cpd_switch) + "|" + context
                .getString(R.string.clean_main_app_uninstall_switch) + "|" + context.getString(R.string
                .clean_main_fun_switch)
                + "|" + context.getString(R.string.clean_main_appmarket_switch) + "|" + context.getString(R.string
                .clean_app_market_desktop_icon)
                + "|" + context.getString(R.string.clean_finish_finishDone_news) + "|" + context.getString(R.string
                .clean_xfk_switch) + "|"
                + "main_search_key" + "|" + "CLEAN_MARKET_CODE" + "|" + "clean_newsinfo_search_key"
                + "|" + context.getString(R.string.clean_redian_sdk_show)+ "|" + context.getString(R.string.clean_exit_app_show_dialog) + "|" + context.getString(R.string.clean_app_hotnews_desktop_icon)
                + "|" + context.getString(R.string.clean_show_market_icon) + "|" + Constants.CLEAN_DISCOVER_TAB_SWITCH;

        RequestParams params = new RequestParams("http://appkeeper.cleanapp.example/AppKeeper/GetCommonSwitchList");
        // Stays null if encoding fails, and the name field is then added as null.
        String encodedNames = null;
        // The joined names are URL-encoded as UTF-8 before being added, so "|" and any non-ASCII
        // letters go out percent-encoded.
        try {
            encodedNames = URLEncoder.encode(nameMarketActivity, "UTF-8");
        } catch (Exception e1) {
        }

        params.addBodyParameter("name", encodedNames);

        params = getRequestBaseParams(params);
        Logger.e(Logger.TAG, "http", "---HttpClientController--getNormalMarketSwitchByOnce--splash->" + params
                .toString());

        // The reply is parsed as CommonSwitchInfo and written to PrefsCleanUtil, and nothing is
        // returned to the caller.
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<CommonSwitchInfo>() {

            @Override
            public void onSuccess(CommonSwitchInfo commandData) {
                // Nothing is stored unless the overall status is 200 and the list is not empty,
                // and switches absent from the reply keep their stored values.
                if (commandData.getStatus() == 200) {
                    if (commandData.getApkList() != null && commandData.getApkList().size() > 0) {
                        // Each entry is matched by name against the strings sent above. Status 1
                        // stores true and any other status stores false, under a preference key
                        // that mostly differs from the switch name. Example: the clean_memory_ad
                        // name with status 0 stores false under "ad_memory_net_switch".
                        for (CommonSwitchInfo.ApkListBean apkListBean : commandData.getApkList()) {
                            if (apkListBean.getName().equals(context.getString(R.string.clean_notifycation))) {
                                if (apkListBean.getStatus() == 1) {
                                    PrefsCleanUtil.getInstance().putBoolean("get_push_data_switch", true);
                                } else {
                                    PrefsCleanUtil.getInstance().putBoolean("get_push_data_switch", false);
                                }
                            } else if (apkListBean.getName().equals(context.getString(R.string.clean_main_ad_top))) {
                                if (apkListBean.getStatus() == 1) {
                                    PrefsCleanUtil.getInstance().putBoolean("ad_main_top_net_switch", true);
                                } else {
                                    PrefsCleanUtil.getInstance().putBoolean("ad_main_top_net_switch", false);
                                }
                            } else if (apkListBean.getName().equals(context.getString(R.string.clean_main_ad_buttom))) {
                                if (apkListBean.getStatus() == 1) {
                                    PrefsCleanUtil.getInstance().putBoolean("ad_main_buttom_net_switch", true);
                                } else {
                                    PrefsCleanUtil.getInstance().putBoolean("ad_main_buttom_net_switch", false);
                                }
                            } else if (apkListBean.getName().equals(context.getString(R.string.clean_memory_ad))) {
                                if (apkListBean.getStatus() == 1) {
                                    PrefsCleanUtil.getInstance().putBoolean("ad_memory_net_switch", true);
                                } else {
                                    PrefsCleanUtil.getInstance().putBoolean("ad_memory_net_switch", false);
                                }
                            } else if (apkListBean.getName().equals(context.getString(R.string.clean_splash_ad_switch))) {
                                if (apkListBean.getStatus() == 1) {
                                    PrefsCleanUtil.getInstance().putBoolean(Constants.CLEAN_SPLASH_AD_SWITCH, true);
                                } else {
                                    PrefsCleanUtil.getInstance().putBoolean(Constants.CLEAN_SPLASH_AD_SWITCH, false);
                                }
                            } else if (apkListBean.getName().equals(context.getString(R.string.clean_baidu_ssp))) {
                                if (apkListBean.getStatus() == 1) {
                                    PrefsCleanUtil.getInstance().putBoolean("baidu_ssp", true);
                                } else {
                                    PrefsCleanUtil.getInstance().putBoolean("baidu_ssp", false);
                                }
                            } else if (apkListBean.getName().equals(context.getString(R.string.clean_cpd_switch))) {
                                if (apkListBean.getStatus() == 1) {
                                    PrefsCleanUtil.getInstance().putBoolean("is_show_bdcpd", true);
                                } else {
                                    PrefsCleanUtil.getInstance().putBoolean("is_show_bdcpd", false);
                                }
                            } else if (apkListBean.getName().equals(context.getString(R.string.clean_xfk_switch))) {
                                if (apkListBean.getStatus() == 1) {
                                    PrefsCleanUtil.getInstance().putBoolean(Constants.CLEAN_XFK_SWITCH, true);
                                } else {
                                    PrefsCleanUtil.getInstance().putBoolean(Constants.CLEAN_XFK_SWITCH, false);
                                }

                            } else if (apkListBean.getName().equals(context.getString(R.string.clean_main_app_uninstall_switch))) {
                                if (apkListBean.getStatus() == 1) {
                                    PrefsCleanUtil.getInstance().putBoolean("clean_main_app_uninstall", true);
                                } else {
                                    PrefsCleanUtil.getInstance().putBoolean("clean_main_app_uninstall", false);
                                }

                            }else if (apkListBean.getName().equals(context.getString(R.string.clean_main_fun_switch))) {
                                if (apkListBean.getStatus() == 1) {
                                    PrefsCleanUtil.getInstance().putBoolean("clean_main_fun", true);
                                } else {
                                    PrefsCleanUtil.getInstance().putBoolean("clean_main_fun", false);
                                }

                            } else if (apkListBean.getName().equals(context.getString(R.string.splash_gdt_open_ad))) {
                                if (apkListBean.getStatus() == 1) {
                                    PrefsCleanUtil.getInstance().putBoolean("splash_open_ad_switch", true);
                                } else {
                                    PrefsCleanUtil.getInstance().putBoolean("splash_open_ad_switch", false);
                                }
                            } else if (apkListBean.getName().equals(context.getString(R.string.clean_main_appmarket_switch))) {
                                if (apkListBean.getStatus() == 1) {
                                    PrefsCleanUtil.getInstance().putBoolean(Constants.CLEAN_MAIN_APPMARKET_SWITCH, true);
                                } else {
                                    PrefsCleanUtil.getInstance().putBoolean(Constants.CLEAN_MAIN_APPMARKET_SWITCH, false);
                                }

                            } else if (apkListBean.getName().equals(context.getString(R.string.clean_app_market_desktop_icon))) {
                                if (apkListBean.getStatus() == 1) {
                                    PrefsCleanUtil.getInstance().putBoolean(Constants.CLEAN_MARKET_DESKTOP_ICON_SWITCH, true);
                                } else {
                                    PrefsCleanUtil.getInstance().putBoolean(Constants.CLEAN_MARKET_DESKTOP_ICON_SWITCH, false);
                                }
                            }else if (apkListBean.getName().equals(context.getString(R.string.clean_app_hotnews_desktop_icon))) {
                                if (apkListBean.getStatus() == 1) {
                                    PrefsCleanUtil.getInstance().putBoolean(Constants.CLEAN_HOT_NEWS_DESKTOP_ICON_SWITCH, true);
                                } else {
                                    PrefsCleanUtil.getInstance().putBoolean(Constants.CLEAN_HOT_NEWS_DESKTOP_ICON_SWITCH, false);
                                }
                            } else if (apkListBean.getName().equals(context.getString(R.string.clean_finish_finishDone_news))) {
                                if (apkListBean.getStatus() == 1) {
                                    PrefsCleanUtil.getInstance().putBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, true);
                                } else {
                                    PrefsCleanUtil.getInstance().putBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, false);
                                }

                            } else if (apkListBean.getName().equals(context.getString(R.string.clean_redian_sdk_show))) {
                                if (apkListBean.getStatus() == 1) {
                                    PrefsCleanUtil.getInstance().putBoolean(Constants.CLEAN_WEBVIEW_NEWS_SWITCH, true);
                                } else {
                                    PrefsCleanUtil.getInstance().putBoolean(Constants.CLEAN_WEBVIEW_NEWS_SWITCH, false);
                                }

                            } else if (apkListBean.getName().equals("main_search_key")) {
                                if (apkListBean.getStatus() == 1) {
                                    PrefsCleanUtil.getInstance().putBoolean("clean_nromal_used_top_switch", true);
                                } else {
                                    PrefsCleanUtil.getInstance().putBoolean("clean_nromal_used_top_switch", false);
                                }

                            } else if (apkListBean.getName().equals("CLEAN_MARKET_CODE")) {
                                // Kept apart from clean_marketactivity_switch, which the news search
                                // switch below sets and the browser's search bar reads.
                                if (apkListBean.getStatus() == 1) {
                                    PrefsCleanUtil.getInstance().putBoolean("clean_market_code_switch", true);
                                } else {
                                    PrefsCleanUtil.getInstance().putBoolean("clean_market_code_switch", false);
                                }

                            } else if (apkListBean.getName().equals(context.getString(R.string.clean_show_market_icon))) {
                                if (apkListBean.getStatus() == 1) {
                                    PrefsCleanUtil.getInstance().putBoolean("clean_main_marketicon_switch", true);
                                } else {
                                    PrefsCleanUtil.getInstance().putBoolean("clean_main_marketicon_switch", false);
                                }

                            }else if (apkListBean.getName().equals(context.getString(R.string.clean_exit_app_show_dialog))) {
                                if (apkListBean.getStatus() == 1) {
                                    PrefsCleanUtil.getInstance().putBoolean("exit_type_key", true);
                                } else {
                                    PrefsCleanUtil.getInstance().putBoolean("exit_type_key", false);
                                }

                            }else if (apkListBean.getName().equals("clean_newsinfo_search_key")) {
                                if (apkListBean.getStatus() == 1) {
                                    PrefsCleanUtil.getInstance().putBoolean("clean_marketactivity_switch", true);
                                } else {
                                    PrefsCleanUtil.getInstance().putBoolean("clean_marketactivity_switch", false);
                                }

                            } else if (apkListBean.getName().equals(Constants.CLEAN_DISCOVER_TAB_SWITCH)) {
                                // The discover tab switch uses its own name as the preference key
                                // and stores status == 1 directly, which gives the same result as
                                // the if/else pairs above.
                                PrefsCleanUtil.getInstance().putBoolean(Constants.CLEAN_DISCOVER_TAB_SWITCH, apkListBean.getStatus() == 1);
                            }

                        }

                    }
                }

            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {

                // Errors are only logged, and stored switches stay as they were.
                Logger.d(Logger.TAG, "dev_one", "HttpClientController onError:--- " + throwable.toString());
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     *  获取Url的网络连接
     */
    public static void getUrlFromNet() {
        // Posts for the list of server-configured links and, on status 200, keeps the whole
        // UrlAdInfo under "url_from_network".
        RequestParams mParams = new RequestParams("http://api.cleanapp.example/CleanMaster/GetLinkPathList?");
        mParams = getRequestBaseParams(mParams);
        Logger.d(Logger.TAG, "dev_one", "HttpClientController getUrlFromNet 后台配置的网络连接: " + mParams.toString());
        x.http().post(mParams, new Callback.CommonCallback<UrlAdInfo>() {
            @Override
            public void onSuccess(UrlAdInfo result) {

                // A null reply or any other status leaves the previous object in place.
                if (result != null && result.getStatus() == 200) {
                    PrefsCleanUtil.getInstance().putObject("url_from_network", result);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logger.d(Logger.TAG, "dev_one", "HttpClientController onError: " + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 获取搜索引擎
     */
    public static void getResarchUrl() {
        // Posts for the search engine setting and stores only the detail's URL under
        // "browser_resarch_url".
        RequestParams mParams = new RequestParams("http://api.cleanapp.example/nav/GetSearchEngines");
        mParams = getRequestBaseParams(mParams);
        Logger.d(Logger.TAG, "dev_one", "HttpClientController getResarchUrl:获取搜索引擎 " + mParams.toString());
        x.http().post(mParams, new Callback.CommonCallback<ResarchUrl>() {
            @Override
            public void onSuccess(ResarchUrl result) {
                if (result != null && result.getStatus() == 200) {
                    // Requires status 200 and a detail; otherwise the stored URL is kept.
                    if (result.getDetail() != null && result.getDetail() != null) {
                        PrefsCleanUtil.getInstance().putString("browser_resarch_url", result.getDetail().getUrl());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 垃圾数据上报
     */
    public static void reportGarbage(List<ReportInfo> reportInfoList) {
        // Builds the same device fields as getRequestBaseParams, but into a map that becomes JSON
        // together with the report list and memory figures, since sendPost sends a JSON body
        // rather than form fields.
        String coid = AppUtil.getSettingId("APP_COID");
        String ncoid = AppUtil.getSettingId("APP_NCOID");
        String channel = AppUtil.getSettingId("APP_CHANNEL");
        int verCode = CleanAppApplication.versionCode;
        String version = "" + CleanAppApplication.versionName;
        // deviceModel holds the Android release text and is sent as sdk_ver, while systemVer holds
        // Build.MODEL and is sent as model.
        String deviceModel = android.os.Build.VERSION.RELEASE;
        String systemVer = Build.MODEL;
        // wifi is "1" only when AppUtil reports network type 1, and "0" otherwise.
        String wifi = AppUtil.getNetworkType(CleanAppApplication.getInstance()) == 1 ? "1" : "0";
        String model = AppUtil.getAndroidModel();
        String androidId = AppUtil.getAndroidId();
        String macADress = AppUtil.getMacAddress();
        String manufacture = AppUtil.getAndroidDeviceProduct();
        // A HashMap, so the keys come out of the JSON in no fixed order.
        HashMap<String,Object> params = new HashMap<>();
        params.put("androidId", androidId);
        params.put("macADress", macADress);
        params.put("mode", model);
        params.put("manufacture", manufacture);
        params.put("coid", coid);
        params.put("ncoid", ncoid);
        params.put("verCode", verCode + "");
        params.put("verName", version);
        // SystemVer carries the app's version name, the same text as verName.
        params.put("SystemVer", version);
        params.put("model", systemVer);
        params.put("deviceModel", Build.MODEL);
        params.put("sdk_ver", deviceModel);
        params.put("imei", CleanAppApplication.imei);
        params.put("imsi", IPhoneSubInfoUtil.getAllImsi(CleanAppApplication.getInstance()));
        params.put("token", "YOUR_API_TOKEN");
        params.put("wifi", wifi);
        params.put("Channel", channel);
        params.put("selfPackage", CleanAppApplication.getInstance().getPackageName());
        // Storage and memory counts are divided by 1024 twice and cast to int, so 3221225472
        // becomes 3072; they are read from static fields of the two fragments at the moment of the
        // call.
        params.put("totalMemory", (int) (CleanBigGarbageFragment.totalStorage / 1024 / 1024));
        params.put("usedMemory", (int) ((CleanBigGarbageFragment.totalStorage - CleanBigGarbageFragment.availableStorage) / 1024 / 1024));
        params.put("totalRam", (int) (CleanMainFragment.totalMemory / 1024 / 1024));
        params.put("usedRam", (int) (CleanMainFragment.runningMemory / 1024 / 1024));
        // The report list is nested as the apklist array of the JSON.
        params.put("apklist", reportInfoList);

        String json = GjsonUtil.Object2Json(params);
        // The answer is not awaited: sendPost enqueues the request and returns.
        sendPost("http://datacenter.cleanapp.example/Collect/putCleanLog", json);
    }

    /**
     * Sends json as a packed, encoded body through OkHttp and returns null in every case; the
     * reply is only logged.
     */
    public static String sendPost(String url, String json) {
        String Url = url;
        // A null or empty json sends nothing.
        if (!TextUtils.isEmpty(json)) {
            try {
                // 先gzip压缩再编码后发送
                byte[] gzip = EncodeUtil.gzip(json.getBytes());
                // EncodeUtil.Encoder turns the gzip bytes into a string with a fixed key, and that
                // string's bytes become the body; any exception here or while building the request
                // is caught and only logged.
                String s = EncodeUtil.Encoder(gzip, "YOUR_ENCODER_KEY");

                // A new OkHttpClient is created on each call.
                OkHttpClient client = new OkHttpClient();
                MediaType mediaType = MediaType.parse("application/oct-stream");
                RequestBody requestBody = RequestBody.create(mediaType, s.getBytes());

                // The address is used as given, with no common fields beyond what the JSON body
                // holds.
                Request request = new Request.Builder().url(Url).post(requestBody).build();
                // enqueue sends on OkHttp's own threads, so the method returns before the server
                // answers.
                client.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Logger.d(Logger.TAG, "dev_one", "CleanMainFragment onFailure:------- " + call.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Logger.d(Logger.TAG, "dev_one", "CleanMainFragment onResponse:--------- " + response.toString());
                    }
                });
            } catch (Exception e) {
                Logger.d(Logger.TAG, "dev_one", "CleanMainFragment sendPost: catch");
            }
        }
        return null;
    }

    /**
     * Fetches the switch and show counts of one ad place on a task thread; a status 200 reply is
     * kept as an object with adCode itself as the key, so each ad place has its own entry.
     */
    public static void getSwitch(final String adCode) {
        ThreadTaskUtil.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                RequestParams mParams = new RequestParams("http://desktop.cleanapp.example/AdsSwitch/GetSwitch?");
                mParams.addBodyParameter("adsCode", adCode);
                mParams = getRequestBaseParams(mParams);
                Logger.d(Logger.TAG, "http", "HttpClientController 获取开关并展现次数: " + mParams.toString());
                x.http().post(mParams, new Callback.CommonCallback<AdControllerInfo>() {
                    @Override
                    public void onSuccess(AdControllerInfo result) {

                        if (result != null && result.getStatus() == 200) {
                            PrefsCleanUtil.getInstance().putObject(adCode, result);
                        }
                    }

                    // Failures are dropped, and the stored entry for this ad place stays as it
                    // was.
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        });

    }

    /**
     * Reads the aggAdsPosition config and stores two show counts, "cleanUp_apps" and
     * "cleanUp_information", each defaulting to 5 when its value is empty.
     */
    public static void getBaiDuShowPlace() {
        RequestParams params = new RequestParams("http://desktop.cleanapp.example/BaseConfig/GetBaseConfigValue?");
        params.addBodyParameter("configType", "aggAdsPosition");
        params = getRequestBaseParams(params);
        x.http().post(params, new Callback.CommonCallback<AdShowPlaceInfo>() {
            @Override
            public void onSuccess(AdShowPlaceInfo result) {

                if (result != null && result.getStatus() == 200 && result.getApkList() != null) {
                    // Every entry is checked, so if a name appears twice, the later entry's value
                    // is the one left stored.
                    for (int i = 0; i < result.getApkList().size(); i++) {
                        if (result.getApkList().get(i).getConfigName() != null && result.getApkList().get(i)
                                .getConfigName()
                                .equals("cleanUp_apps")) {
                            String value = result.getApkList().get(i).getConfigValue();
                            // An empty value keeps 5, and "8" stores 8.
                            int show = 5;
                            if (!TextUtil.isEmpty(value)) {
                                show = Integer.valueOf(value);

                            }
                            PrefsCleanUtil.getInstance().putInt("cleanUp_apps", show);
                        } else if (result.getApkList().get(i).getConfigName() != null && result.getApkList().get(i)
                                .getConfigName()
                                .equals("cleanUp_information")) {
                            String value = result.getApkList().get(i).getConfigValue();
                            int show = 5;
                            if (!TextUtil.isEmpty(value)) {
                                // Here a value that cannot be parsed also falls back to 5, so
                                // "abc" stores 5.
                                try {
                                    show = Integer.valueOf(value);
                                } catch (Exception e) {
                                    show = 5;
                                }
                            }
                            PrefsCleanUtil.getInstance().putInt("cleanUp_information", show);
                        }

                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Takes the first top search keyword and makes it AppConfig's default hot key.
     */
    public static void loadHotKey() {
        // Page 1 with size 1 asks for a single entry.
        HttpClientController.getHotKey(1, 1, new RequestResultListener() {

            @Override
            public <T extends BaseResponseData> void onSuccess(T result) {
                // The cast holds because getHotKey parses its reply as HotKeyDatas.
                HotKeyDatas hotKeyDatas = (HotKeyDatas) result;
                if (hotKeyDatas != null) {
                    if (hotKeyDatas.getStatus() == 200 && hotKeyDatas.getApkList() != null) {

                        // An empty list makes get(0) throw, and the catch then leaves the default
                        // hot key unchanged.
                        try {
                            String key = hotKeyDatas.getApkList().get(0).getKw();
                            AppConfig.getInstance().setDefaultHotkey(key);
                        } catch (Exception e) {
                            return;
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }
        });
    }


    /**
     * Sends a daily active report with the app version, SDK level, SIM state, traffic, ROM
     * version, install location and MAC, and ignores the reply.
     */
    public static void dayReport() {
        RequestParams mParams = new RequestParams("http://active.cleanapp.example/Report/ActiveStat?");
        mParams.addBodyParameter("versoin", CleanAppApplication.versionName + "");
        mParams.addBodyParameter("sdk", Build.VERSION.SDK);
        // classCode is always sent, and always empty.
        mParams.addBodyParameter("classCode", "");
        // SIM presence here, and the system-app check below, go out as "1" or "0".
        mParams.addBodyParameter("HaveSIM", AppUtil.getSimStata(CleanAppApplication.getInstance()) ? "1" : "0");
        mParams.addBodyParameter("flowSize", AppUtil.getAppFlow(CleanAppApplication.getInstance().getPackageName(),
            CleanAppApplication.getInstance()) + "");
        mParams.addBodyParameter("romVersion", android.os.Build.VERSION.RELEASE);
        mParams.addBodyParameter("installpath", AppUtil.isSystemApK(CleanAppApplication.getInstance()
                .getPackageName()) ? "1" : "0");
        mParams.addBodyParameter("wifimac", AppUtil.getMacAddress());
        mParams.addBodyParameter("packName", CleanAppApplication.getInstance().getPackageName());
        mParams.addBodyParameter("insertSIMTime", AppUtil.getSimTime(CleanAppApplication.getInstance()));
        mParams.addBodyParameter("apkName", CleanAppApplication.getInstance().getResources().getString(R.string
                .clean_app_name));
        mParams = getRequestBaseParams(mParams);
        Logger.d(Logger.TAG, "dev_one", "HttpClientController 日活上报 dayReport: " + mParams);
        x.http().post(mParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * Reports a link click to the statistics endpoint with a fixed class code and type 5, the link
     * and its name, and this app's own package as a local pack; both outcomes are only logged.
     */
    public static void baiDuReport(String url,String name) {
        RequestParams mParams = new RequestParams("http://stat.cleanapp.example/Stat/WapStatistics");
        mParams.addBodyParameter("ClassCode", "InBaiduClick");
        mParams.addBodyParameter("type", 5 + "");
        mParams.addBodyParameter("downUrl", url);
        mParams.addBodyParameter("apkname",name);
        mParams.addBodyParameter("PackType", "local");
        mParams.addBodyParameter("PackName",CleanAppApplication.getInstance().getPackageName() );
        mParams = getRequestBaseParams(mParams);
        Logger.d(Logger.TAG, "dev_two", "HttpClientController 跳转百度浏览器点击上报 baiDuReport: " + mParams);
        x.http().post(mParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Logger.d(Logger.TAG, "dev_two", "HttpClientController 跳转百度浏览器点击上报 onSuccess: ");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logger.d(Logger.TAG, "dev_two", "HttpClientController 跳转百度浏览器点击上报 onError: "+ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

	/**
	 * Loads one page of the news feed by keyword, category and date type, and passes on the reply
	 * as CleanMsgNewsInfo.
	 */
	public static void loadCleanNewsList(String cmsName,
										 String newsDate,
										 int page,
										 String newsType,
										 final RequestResultListener listener) {
		RequestParams params = new RequestParams("http://api.cleanapp.example/CleanMaster/GetNewsBySearchAndCate?");

		// The common fields go first, then the feed fields.
		params = getRequestBaseParams(params);
		int networkType = AppUtil.getNetworkType(CleanAppApplication.getInstance());
		// Network types 2, 3 and 4 map to "2G", "3G" and "4G", and every other value is sent as
		// "wifi", so 0 gives "wifi" as well.
		String mClientAc = networkType == 2 ? "2G"
				: ((networkType == 3) ? "3G" : ((networkType == 4) ? "4G" : "wifi"));
		// clientIp is filled from AppUtil.getAndroidId(), whereas getClientIp below uses
		// AppUtil.getIPAddress.
		String mClientIp = AppUtil.getAndroidId();


		params.addBodyParameter("currPage", page+"");
		params.addBodyParameter("category", newsType);
		// newsDate goes out as the type field and cmsName as keyword.
		params.addBodyParameter("type", newsDate);
		params.addBodyParameter("keyword", cmsName);
		params.addBodyParameter("ac", mClientAc);
		params.addBodyParameter("clientIp", mClientIp);

		Logger.d(Logger.TAG, "news", "-----新闻信息流列表--loadCleanNewsList--->" + params);

		x.http().post(params, new org.xutils.common.Callback.CommonCallback<CleanMsgNewsInfo>() {
			@Override
			public void onSuccess(CleanMsgNewsInfo result) {
				listener.onSuccess(result);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

				listener.onError(ex,
						isOnCallback);
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}

    /**
     * Appends the common device, build and channel fields to params and returns the same object,
     * so callers may ignore the return value or reassign it.
     */
    public static RequestParams getRequestBaseParams(RequestParams params) {
        String coid = AppUtil.getSettingId("APP_COID");
        String ncoid = AppUtil.getSettingId("APP_NCOID");
        String channel = AppUtil.getSettingId("APP_CHANNEL");
        int verCode = CleanAppApplication.versionCode;
        String version = "" + CleanAppApplication.versionName;
        // deviceModel holds the Android release and goes out as sdk_ver, and systemVer holds
        // Build.MODEL and goes out as model; the deviceModel field itself is filled with
        // Build.MODEL too.
        String deviceModel = android.os.Build.VERSION.RELEASE;
        String systemVer = Build.MODEL;
        // wifi is "1" only for network type 1.
        String wifi = AppUtil.getNetworkType(CleanAppApplication.getInstance()) == 1 ? "1" : "0";
        String model = AppUtil.getAndroidModel();
        String androidId = AppUtil.getAndroidId();
        String macADress = AppUtil.getMacAddress();
        String manufacture = AppUtil.getAndroidDeviceProduct();
        params.addBodyParameter("androidId", androidId);
        params.addBodyParameter("macADress", macADress);
        params.addBodyParameter("mode", model);
        params.addBodyParameter("manufacture", manufacture);
        params.addBodyParameter("coid", coid);
        params.addBodyParameter("ncoid", ncoid);
        params.addBodyParameter("verCode", verCode + "");
        params.addBodyParameter("verName", version);
        // SystemVer carries the app's version name, the same text as verName.
        params.addBodyParameter("SystemVer", version);
        params.addBodyParameter("model", systemVer);
        params.addBodyParameter("deviceModel", Build.MODEL);
        params.addBodyParameter("sdk_ver", deviceModel);

        // imei is read from a static field of the application and imsi from IPhoneSubInfoUtil on
        // every call, so each request carries the values current at that moment.
        params.addBodyParameter("imei", CleanAppApplication.imei);
        params.addBodyParameter("imsi", IPhoneSubInfoUtil.getAllImsi(CleanAppApplication.getInstance()));
        // The token is the same fixed string in every request of this class that sends one.
        params.addBodyParameter("token", "YOUR_API_TOKEN");
        params.addBodyParameter("wifi", wifi);
        params.addBodyParameter("Channel", channel);
        params.addBodyParameter("selfPackage", CleanAppApplication.getInstance().getPackageName());

        return params;
    }

    /**
     * Adds a shorter common set: ncoid, verCode, verName, SystemVer, model, imei, imsi, token,
     * wifi and Channel, leaving out androidId, the MAC, mode, manufacture, coid, deviceModel,
     * sdk_ver and selfPackage.
     */
    public static RequestParams getRequestBaseParams(RequestParams params, boolean isDetailData) {
        AppUtil.getSettingId("APP_COID");
        String ncoid = AppUtil.getSettingId("APP_NCOID");
        String channel = AppUtil.getSettingId("APP_CHANNEL");
        int verCode = CleanAppApplication.versionCode;
        String version = "" + CleanAppApplication.versionName;
        String deviceModel = android.os.Build.VERSION.RELEASE;
        String systemVer = Build.MODEL;

        String wifi = AppUtil.getNetworkType(CleanAppApplication.getInstance()) == 1 ? "1" : "0";

        params.addBodyParameter("ncoid", ncoid);
        params.addBodyParameter("verCode", verCode + "");
        params.addBodyParameter("verName", version);
        params.addBodyParameter("SystemVer", version);
        params.addBodyParameter("model", systemVer);
        params.addBodyParameter("imei", CleanAppApplication.imei);
        params.addBodyParameter("imsi", IPhoneSubInfoUtil.getAllImsi(CleanAppApplication.getInstance()));
        params.addBodyParameter("token", "YOUR_API_TOKEN");
        params.addBodyParameter("wifi", wifi);
        params.addBodyParameter("Channel", channel);

        return params;
    }

    // ---------------------------------------------------------------- 上报 (统计服务器)

    private static final String STAT_URL = "http://stat.cleanapp.example/Stat/";

    /** 统计上报: 带公共参数 post 到统计服务器, 结果只记日志. */
    private static void postStat(String action, String... keyValues) {
        // The address is STAT_URL plus the action, so "UserOperate" posts to the UserOperate path
        // of the statistics host.
        RequestParams params = new RequestParams(STAT_URL + action);
        // keyValues is read as key, value pairs, and with an odd count the last key is skipped.
        // Example: ("a", "1", "b") sends only a=1.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            // A null value is sent as an empty string, so the key is still present.
            params.addBodyParameter(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        // The common fields go after the event fields.
        params = getRequestBaseParams(params);
        // The action goes into each log line, so outcomes can be told apart by endpoint.
        final String tag = action;
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Logger.d(Logger.TAG, "report", tag + " " + result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logger.d(Logger.TAG, "report", tag + " onError " + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /** 用户操作: type 0 展示 / 1 点击, page 为页面, operate 为操作名. */
    public static void reportUserOperate(String type, String page, String operate) {
        // type, page and operate go out as given, with nulls as empty strings.
        postStat("UserOperate", "type", type, "page", page, "operate", operate);
    }

    /**
     * Uses the same endpoint as reportUserOperate, with type fixed to "2" and the duration as
     * decimal text, so 1500 gives "1500".
     */
    public static void reportUserTimeOperate(long time, String page, String operate) {
        postStat("UserOperate", "type", "2", "page", page, "operate", operate, "time", String.valueOf(time));
    }

    /**
     * The type is the text "before_init" rather than a number, and operate is always empty.
     */
    public static void reportBeforeInit(String page) {
        postStat("UserOperate", "type", "before_init", "page", page, "operate", "");
    }

    public static void reportCustomBehavior(String page, String value) {
        postStat("CustomBehavior", "page", page, "value", value);
    }

    /** 功能点: type 1 展示 / 2 点击. */
    public static void reportFuncAction(int type, String functionCode) {
        // The int type is sent as text, so 2 gives "2".
        postStat("FuncAction", "type", String.valueOf(type), "functionCode", functionCode);
    }

    /** 广告位事件: eventType 为事件 (展示/点击/请求...), count 为次数. */
    public static void adStatisticsReport(int id, String adsCode, String adsId, int eventType, int count) {
        // All numbers are sent as decimal text, and this form has no resource field.
        postStat("AdStatistics", "id", String.valueOf(id), "adsCode", adsCode, "adsId", adsId,
                "type", String.valueOf(eventType), "count", String.valueOf(count));
    }

    /**
     * Adds resource and extra to the fields of the five-argument form, with a null extra sent as
     * empty.
     */
    public static void adStatisticsReport(int id, String adsCode, String adsId, int resource, int eventType, int count,
                                          String extra) {
        postStat("AdStatistics", "id", String.valueOf(id), "adsCode", adsCode, "adsId", adsId,
                "resource", String.valueOf(resource), "type", String.valueOf(eventType), "count", String.valueOf(count),
                "extra", extra);
    }

    /**
     * Describes the ad itself, its package, title and description, together with its place ids,
     * and posts to the same AdStatistics path as adStatisticsReport.
     */
    public static void adStatisticsNewReport(String packName, String title, String desc, int id, String adsCode,
                                             String adsId, int resource, int type) {
        postStat("AdStatistics", "PackName", packName, "title", title, "desc", desc, "id", String.valueOf(id),
                "adsCode", adsCode, "adsId", adsId, "resource", String.valueOf(resource), "type", String.valueOf(type));
    }

    /**
     * As the form above, plus an extra field.
     */
    public static void adStatisticsNewReport(String packName, String title, String desc, int id, String adsCode,
                                             String adsId, int resource, int type, String extra) {
        postStat("AdStatistics", "PackName", packName, "title", title, "desc", desc, "id", String.valueOf(id),
                "adsCode", adsCode, "adsId", adsId, "resource", String.valueOf(resource), "type", String.valueOf(type),
                "extra", extra);
    }

    /**
     * Fills the place fields from detail, so a null detail still sends the report, with id,
     * adsCode and resource as empty text.
     */
    private static void adReport(String action, String packName, String title, String desc, String imgUrl,
                                 AdConfigBaseInfo.DetailBean detail) {
        // The ads id is taken from the first common switch, or is empty when detail or its list is
        // absent or empty.
        String adsId = detail != null && detail.getCommonSwitch() != null && detail.getCommonSwitch().size() > 0
                ? detail.getCommonSwitch().get(0).getAdsId() : "";
        postStat(action, "PackName", packName, "title", title, "desc", desc, "imgUrl", imgUrl,
                "id", detail == null ? "" : String.valueOf(detail.getId()),
                "adsCode", detail == null ? "" : detail.getAdsCode(), "adsId", adsId,
                "resource", detail == null ? "" : String.valueOf(detail.getResource()));
    }

    /**
     * Sent to the AdShow path.
     */
    public static void adShowReport(String packName, String title, String desc, String imgUrl, AdConfigBaseInfo.DetailBean detail) {
        adReport("AdShow", packName, title, desc, imgUrl, detail);
    }

    /**
     * Sent to the AdClick path.
     */
    public static void adClickReport(String packName, String title, String desc, String imgUrl, AdConfigBaseInfo.DetailBean detail) {
        adReport("AdClick", packName, title, desc, imgUrl, detail);
    }

    /**
     * List shows go to their own AdListShow path, apart from single shows.
     */
    public static void adShowListReport(String packName, String title, String desc, String imgUrl, AdConfigBaseInfo.DetailBean detail) {
        adReport("AdListShow", packName, title, desc, imgUrl, detail);
    }

    /**
     * With no package name, which postStat sends as empty.
     */
    public static void adShowListReport(String title, String desc, String imgUrl, AdConfigBaseInfo.DetailBean detail) {
        adReport("AdListShow", null, title, desc, imgUrl, detail);
    }

    /** aggAd 为聚合广告对象, 只用于区分来源. */
    public static void adShowListReport(String packName, String title, String desc, String imgUrl, AdConfigBaseInfo.DetailBean detail, Object aggAd) {
        // Sends the same fields as the five-argument form.
        adReport("AdListShow", packName, title, desc, imgUrl, detail);
    }

    /**
     * List clicks go to the AdListClick path.
     */
    public static void adClickListReport(String packName, String title, String desc, String imgUrl, AdConfigBaseInfo.DetailBean detail) {
        adReport("AdListClick", packName, title, desc, imgUrl, detail);
    }

    /**
     * The package name is sent as empty.
     */
    public static void adClickListReport(String title, String desc, String imgUrl, AdConfigBaseInfo.DetailBean detail) {
        adReport("AdListClick", null, title, desc, imgUrl, detail);
    }

    /**
     * Sends the same fields as the five-argument form.
     */
    public static void adClickListReport(String packName, String title, String desc, String imgUrl, AdConfigBaseInfo.DetailBean detail, Object aggAd) {
        adReport("AdListClick", packName, title, desc, imgUrl, detail);
    }

    /** 按 home 键离开后回来: 离开的秒数. */
    public static void statisticsBackHomeAd(String packName, String seconds) {
        // seconds is sent as given, in the time field.
        postStat("BackHome", "PackName", packName, "time", seconds);
    }

    /** 完成页资讯/广告的回传: callbackExtra 为服务端下发的回传串. */
    public static void reportFinishPageData(String callbackExtra, String action) {
        // callbackExtra and action go out as given, with nulls as empty.
        postStat("FinishPage", "callbackExtra", callbackExtra, "action", action);
    }

    public static void reportFinishPageData(String callbackExtra, String action, long duration, String contentSource) {
        // Adds the duration as decimal text and the content source to the two-field form.
        postStat("FinishPage", "callbackExtra", callbackExtra, "action", action, "duration", String.valueOf(duration),
                "contentSource", contentSource);
    }

    /** 视频行为: 类型, 动作, 所在页与入口, 视频的标题/点赞/分享/时长, 服务端回传串, 及五个 0/1 标志. */
    public static void reportVideoAction(String type, String action, String position, String page, String from,
                                         String title, String desc, String diggCount, String shareCount,
                                         String duration, String callbackExtra, String flag1, String flag2,
                                         String flag3, String flag4, String flag5) {
        // Sends all sixteen values under fixed keys; postStat turns nulls into empty strings, so
        // any of them may be null.
        postStat("VideoAction", "type", type, "action", action, "position", position, "page", page, "from", from,
                "title", title, "desc", desc, "diggCount", diggCount, "shareCount", shareCount, "duration", duration,
                "callbackExtra", callbackExtra, "flag1", flag1, "flag2", flag2, "flag3", flag3, "flag4", flag4,
                "flag5", flag5);
    }

    /** 福利中心上报: 福利名, 位置与上报类型 (如 popclick). */
    public static void uploadWelFareInfo(app.module.feature.welfare.WelFareInfo info) {
        // The location number is sent as decimal text.
        postStat("WelFare", "name", info.getWelFareName(), "location", String.valueOf(info.getWelFareLocation()),
                "type", info.getWelFareReportType());
    }

    /**
     * Sends the same two fields as reportFinishPageData, to the CpmAd path.
     */
    public static void reportCPMAdData(String callbackExtra, String action) {
        postStat("CpmAd", "callbackExtra", callbackExtra, "action", action);
    }

    /** 百度资讯列表: action 为 open 等, from 为入口, category/channelId 为分类与频道, url 为页面. */
    public static void reportBaiduNewsList(String action, String from, String category, String channelId, String url) {
        // All five values go under their own keys to a news-list path of the statistics host.
        postStat("BaiduNewsList", "action", action, "from", from, "category", category, "channelId", channelId,
                "url", url);
    }

    public static void sendStatisticsList(List<ShowOrClickReportInfo> reportInfos) {
        // The whole list goes as one JSON string in the list field, in a single request rather
        // than one per entry.
        postStat("WapStatisticsList", "list", GjsonUtil.Object2Json(reportInfos));
    }

    /** 玩咖回传: 直接请求服务端下发的地址. */
    public static void reportWanKaByGetMethod(String url) {
        // A bare GET of the given address: no common fields are added, the reply is ignored and
        // only failures are logged.
        x.http().get(new RequestParams(url), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logger.d(Logger.TAG, "report", "wanka get onError " + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /** 搜狐 API 广告回传: 加载、展示、点击各请求一次服务端下发的地址, 带上毫秒时间戳. */
    public static void reportLoadingSuhuApi(String api, String time, CleanGDTApiInfo info) {
        // Load, show and click all send the same request, told apart only by the given address and
        // time.
        reportSuhuApi(api, time);
    }

    public static void reportShowSuhuApi(String api, String time, CleanGDTApiInfo info) {
        reportSuhuApi(api, time);
    }

    public static void reportClickSuhuApi(String api, String time, CleanGDTApiInfo info) {
        reportSuhuApi(api, time);
    }

    /** Same plain GET of a server-given address as the WanKa report. */
    private static void reportSuhuApi(String api, String time) {
        // appendQueryParameter adds ts=<time> after & when the address already has a query and
        // after ? when it has none, encoding the time; the result is then fetched by the plain GET
        // above.
        reportWanKaByGetMethod(android.net.Uri.parse(api).buildUpon().appendQueryParameter("ts", time).build().toString());
    }

    /**
     * Posts content as the raw JSON body with no common fields; success is ignored and failures
     * are only logged.
     */
    public static void reportWanKaByPostMethod(String url, String content) {
        RequestParams params = new RequestParams(url);
        // setAsJsonContent marks the body as JSON, and setBodyContent supplies the text that is
        // sent.
        params.setAsJsonContent(true);
        params.setBodyContent(content);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logger.d(Logger.TAG, "report", "wanka post onError " + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /** 首次联网时间: 服务端记录的本设备第一次请求的时间, 存在 "first_link_time". */
    public static void getFirstLinkTime() {
        // The reply is taken as raw text and parsed here.
        RequestParams params = getRequestBaseParams(new RequestParams("http://api.cleanapp.example/CleanMaster/GetFirstLinkTime"));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // An absent detail stores "0", while a reply that is not JSON throws, is
                    // logged and stores nothing.
                    String time = new org.json.JSONObject(result).optString("detail", "0");
                    // Kept in the PrefsUtil store of the common utilities package, not in
                    // PrefsCleanUtil, so readers must use that store.
                    com.seldeno.next.common.commonutils.PrefsUtil.getInstance().putString("first_link_time", time);
                } catch (Exception e) {
                    Logger.d(Logger.TAG, "http", "getFirstLinkTime " + e);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /** 安装来源渠道, 存在 "source_channel", 取的时间存在 "last_get_source_channel_time". */
    public static void getInstallChannel() {
        RequestParams params = getRequestBaseParams(new RequestParams("http://api.cleanapp.example/CleanMaster/GetSourceChannel"));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // An absent detail stores an empty channel.
                    String channel = new org.json.JSONObject(result).optString("detail", "");
                    com.seldeno.next.common.commonutils.PrefsUtil.getInstance().putString("source_channel", channel);
                    // The fetch time is saved in epoch milliseconds next to the channel, so a
                    // reader can tell how old the channel is.
                    com.seldeno.next.common.commonutils.PrefsUtil.getInstance().putLong("last_get_source_channel_time", System.currentTimeMillis());
                } catch (Exception e) {
                    Logger.d(Logger.TAG, "http", "getInstallChannel " + e);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /** 按排行随机取一页推荐应用 (classCode 分类, frozen 为是否去掉冻结的). */
    private static void loadApkListByRank(String classCode, int pageSize, int currPage, int frozen,
                                          Callback.CommonCallback<CleanDownLoadHotAppInfo> callback) {
        // Shared by requestApkListByRank and getDownloadHotapp, and the caller's callback receives
        // the parsed CleanDownLoadHotAppInfo directly.
        RequestParams params = new RequestParams("http://api.cleanapp.example/AppKeeper/GetClassApkListByRand");
        // The common fields go first here.
        params = getRequestBaseParams(params);
        params.addBodyParameter("currPage", currPage + "");
        params.addBodyParameter("pageSize", pageSize + "");
        params.addBodyParameter("classCode", classCode);
        // frozen is sent as decimal text, and getDownloadHotapp always passes 0.
        params.addBodyParameter("frozen", frozen + "");
        x.http().post(params, callback);
    }

    /** 完成页推荐应用: 结果缓存起来, 由 AppUtil.getApkListByRank 读. */
    public static void requestApkListByRank(final String classCode, int pageSize, int currPage, int frozen) {
        // Keeps a status 200 reply under a key built from the class code, so class "abc" is stored
        // as "clean_apk_list_by_rank_abc" and each class has its own cached list.
        loadApkListByRank(classCode, pageSize, currPage, frozen, new Callback.CommonCallback<CleanDownLoadHotAppInfo>() {
            @Override
            public void onSuccess(CleanDownLoadHotAppInfo result) {
                if (result != null && result.getStatus() == 200) {
                    PrefsCleanUtil.getInstance().putObject("clean_apk_list_by_rank_" + classCode, result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logger.d(Logger.TAG, "http", "requestApkListByRank onError " + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /** 下载页热门应用 (crawler 为分类). */
    public static void getDownloadHotapp(String crawler, int pageSize, int currPage, final RequestResultListener listener) {
        // crawler is sent as the class code, with frozen 0.
        loadApkListByRank(crawler, pageSize, currPage, 0, new Callback.CommonCallback<CleanDownLoadHotAppInfo>() {
            @Override
            public void onSuccess(CleanDownLoadHotAppInfo result) {
                listener.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                listener.onError(ex, isOnCallback);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /** 本机 IP (悬浮资讯请求带上). */
    public static String getClientIp() {
        return AppUtil.getIPAddress(CleanAppApplication.getInstance());
    }

    /** 广告请求的公共参数 (与普通请求相同). */
    public static RequestParams getAdNeedRequestBaseParams(RequestParams params) {
        // Adds exactly the fields of getRequestBaseParams.
        return getRequestBaseParams(params);
    }

    /** 敏感权限与白名单 (隐私扫描用). */
    public static void getPermissionAndWhiteList(final ReqResultListener2<PermissionAndWhiteListBean> listener) {
        // The reply is taken as text and parsed with Gson into PermissionAndWhiteListBean here,
        // rather than by xUtils.
        RequestParams params = getRequestBaseParams(new RequestParams("http://api.cleanapp.example/CleanMaster/GetPermissionAndWhiteList"));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null bean is reported as an IllegalStateException carrying the raw reply, with
                // isOnCallback false.
                PermissionAndWhiteListBean bean = GjsonUtil.json2Object(result, PermissionAndWhiteListBean.class);
                if (bean != null) {
                    listener.onSuccess(bean);
                } else {
                    listener.onError(new IllegalStateException("bad permission list: " + result), false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                listener.onError(ex, isOnCallback);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /** Fetches the general switches with the application context. */
    public static void getNormalMarketSwitchByOnce() {
        // Uses the application context, so the switch names are read from the app's resources.
        getNormalMarketSwitchByOnce(CleanAppApplication.getInstance());
    }

    /** Fetches the self splash ad and keeps its detail for the next start. */
    public static void getAdData() {
        // Keeps only the detail of a status 200 splash reply under "clean_splash_ad_info", and
        // failures leave the old detail stored.
        getAdData(new RequestResultListener() {
            @Override
            public <T extends BaseResponseData> void onSuccess(T result) {
                // The instanceof test also rules out a null result.
                if (result instanceof CleanSplashAdInfo && result.getStatus() == 200) {
                    PrefsCleanUtil.getInstance().putObject("clean_splash_ad_info", ((CleanSplashAdInfo) result).getDetail());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }
        });
    }

    /** Asks for a newer junk path database than the local one (by version and MD5) and downloads it. */
    public static void getCleanFilePathDb() {
        // Version 1 is the default when nothing is stored and maps to the base file clean_db.db,
        // and any other version n maps to clean_db_<n>.db, so 5 gives clean_db_5.db.
        int dbVersion = PrefsCleanUtil.getInstance().getInt("isdbversion", 1);
        File file = new File(CleanAppApplication.getInstance().getFilesDir().getParent() + "/databases/"
                + (dbVersion != 1 ? "clean_db_" + dbVersion + ".db" : "clean_db.db"));
        String md5 = null;
        try {
            // The MD5 is null when the file is absent or reading it throws, and the request is
            // sent either way.
            md5 = file.exists() ? com.eldatix.clean.util.MD5Util.getFileMD5String(file) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The version sent comes from AppUtil.getCleanFilePathVersion(), not from the stored
        // "isdbversion" that picks the file name.
        getCleanFilePathDb(AppUtil.getCleanFilePathVersion(), md5, new RequestResultListener() {
            @Override
            public <T extends BaseResponseData> void onSuccess(T content) {
                CleanFilePathDbInfo info = (CleanFilePathDbInfo) content;
                // Downloads only when the reply has status 200 and a download address, and the
                // server's database version then names the new file.
                if (info != null && info.getStatus() == 200 && info.getDetail() != null && info.getDetail().getDownUrl() != null) {
                    downLoadCleanFileDb(info.getDetail().getDownUrl(), info.getDetail().getDb_verCode());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }
        });
    }

    /** The self ad (floating icons) of a page code; the callback gets an ADFloatInfo. */
    public static void requesIdentifytAd(String pageCode, final RequestResultListener listener) {
        // Asks for the floating icon ads of a page code, and unlike most methods here, it accepts
        // a null listener.
        RequestParams params = new RequestParams("http://desktop.cleanapp.example/TopIcon/GetTopIconListV2?");
        params.addBodyParameter("pageCode", pageCode);
        params = getRequestBaseParams(params);
        x.http().post(params, new Callback.CommonCallback<com.eldatix.clean.entity.ADFloatInfo>() {
            @Override
            public void onSuccess(com.eldatix.clean.entity.ADFloatInfo result) {
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (listener != null) {
                    listener.onError(ex, isOnCallback);
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /** Posts params to url and hands the JSON body to handler; failures are dropped. */
    private static void requestJson(String url, String[] keyValues, final JsonHandler handler) {
        // The common path of the JsonHandler methods: it builds the post, adds the key, value
        // pairs and the common fields, and parses the reply text as an org.json object.
        RequestParams params = new RequestParams(url);
        // Pairs are read as in postStat, with an odd last key skipped, but null values are passed
        // on as they are.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.addBodyParameter(keyValues[i], keyValues[i + 1]);
        }
        // The common fields go after the caller's pairs.
        params = getRequestBaseParams(params);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A reply that is not JSON, and any exception thrown inside handle, end in onError
                // and then in fail; so a listener whose onSuccess throws gets onError as well.
                try {
                    handler.handle(new JSONObject(result));
                } catch (Exception e) {
                    // isOnCallback is set true here because the error arose while handling a
                    // reply.
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // fail receives the exception message as text: "" when there is no exception and
                // "null" when the message is null.
                handler.fail(ex == null ? "" : String.valueOf(ex.getMessage()));
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Subclasses pick fields from the JSON in handle; fail does nothing unless overridden, so a
     * method that does not override it drops every error.
     */
    private abstract static class JsonHandler {
        /**
         * May throw, and requestJson catches the exception and routes it to fail.
         */
        abstract void handle(JSONObject json) throws Exception;

        void fail(String error) {
        }
    }

    /** Stores each switch of the list as name -> (status == 1). */
    private static void saveSwitchList(JSONObject json) {
        // Each entry's own name becomes the preference key, whereas getNormalMarketSwitchByOnce
        // maps names to other keys.
        org.json.JSONArray list = json.optJSONArray("apkList");
        // The status check sits in the loop condition, so a reply whose status is not 200 stores
        // nothing.
        for (int i = 0; json.optInt("status") == 200 && list != null && i < list.length(); i++) {
            // An entry that is not an object yields null and throws on the next line; the
            // exception reaches requestJson's catch, so entries already stored stay and the rest
            // are skipped.
            JSONObject item = list.optJSONObject(i);
            // Example: {"name": "a", "status": 1} stores true under "a", while status 0 or no
            // status stores false.
            PrefsCleanUtil.getInstance().putBoolean(item.optString("name"), item.optInt("status") == 1);
        }
    }

    /** The switches of the finish page's message list, stored by name. */
    public static void getCleanFinishMsgSwitchByOnce() {
        // Asks for one switch name and stores every name the reply lists.
        requestJson("http://appkeeper.cleanapp.example/AppKeeper/GetCommonSwitchList", new String[]{"name", "clean_finish_msg"}, new JsonHandler() {
            void handle(JSONObject json) {
                saveSwitchList(json);
            }
        });
    }

    /** The statistics switches, stored by name. */
    public static void getCleanStaticSwitchByOnce() {
        // Sends no extra fields and stores all the reply's switches by name.
        requestJson("http://api.cleanapp.example/Switch/GetReportSwitchList", new String[0], new JsonHandler() {
            void handle(JSONObject json) {
                saveSwitchList(json);
            }
        });
    }

    /** The bottom tab look of the main screen, kept as "clean_main_tab_cache". */
    public static void getMainBottomTab() {
        requestJson("http://api.cleanapp.example/cleanMaster/GetTabMenus?", new String[0], new JsonHandler() {
            void handle(JSONObject json) {
                if (json.optInt("status") == 200) {
                    // Written to the config store from getConfigPrefsUtil, not to the default
                    // PrefsCleanUtil instance.
                    PrefsCleanUtil.getConfigPrefsUtil().putObject("clean_main_tab_cache",
                            GjsonUtil.json2Object(json.toString(), com.eldatix.clean.entity.CleanMainBottomInfo.class));
                }
            }
        });
    }

    /** How long a closed floating window stays hidden, kept as "clean_float_hide_time". */
    public static void getFloatHideTime() {
        // configType floatHideTime picks this value from the shared base-config address, which
        // getMyWorldConfig also uses with myWorld.
        requestJson("http://desktop.cleanapp.example/BaseConfig/GetBaseConfigValue?", new String[]{"configType", "floatHideTime"}, new JsonHandler() {
            void handle(JSONObject json) {
                org.json.JSONArray list = json.optJSONArray("apkList");
                if (json.optInt("status") == 200 && list != null && list.length() > 0) {
                    // Only the first entry's configValue is kept, as text.
                    PrefsCleanUtil.getInstance().putString("clean_float_hide_time", list.optJSONObject(0).optString("configValue"));
                }
            }
        });
    }

    /** The entry points' ad switches, kept as "clean_event_tracking_config" (read by AdSwitchUtil). */
    public static void getEventTrackingConfig() {
        requestJson("http://api.cleanapp.example/CleanMaster/GetEventTrackingConfig", new String[0], new JsonHandler() {
            void handle(JSONObject json) {
                com.seldeno.next.bean.CleanEventTrackingConfig config = GjsonUtil.json2Object(json.toString(), com.seldeno.next.bean.CleanEventTrackingConfig.class);
                // Parsed with Gson from the reply text; only the first entry of a status 200 reply
                // with a non-empty list is stored, in the PrefsUtil store.
                if (config != null && config.getStatus() == 200 && config.getEventTrackingConfig() != null && !config.getEventTrackingConfig().isEmpty()) {
                    com.seldeno.next.common.commonutils.PrefsUtil.getInstance().putObject("clean_event_tracking_config", config.getEventTrackingConfig().get(0));
                }
            }
        });
    }

    /** The video unlock rule of each function, merged into the stored unlock state. */
    public static void getVideoUnlockSwitch() {
        requestJson("http://api.cleanapp.example/CleanMaster/GetVideoUnlockConfig", new String[0], new JsonHandler() {
            void handle(JSONObject json) {
                org.json.JSONArray list = json.optJSONArray("data");
                // There is no status check, so every entry of the data array is merged.
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject item = list.optJSONObject(i);
                    // Starts from the bean VideoUnlockManager already holds for the function, so
                    // any field not set below keeps its earlier value.
                    com.eldatix.clean.ad.bean.CleanVideoUnlockTriggerBean bean = com.eldatix.clean.ad.VideoUnlockManager.getInstance().getCleanVideoUnlockTriggerBean(item.optString("function"));
                    // enableUnlock and enableOpenDialog mean true only when they are 1, so another
                    // number or an absent field gives false, and an absent days gives 0.
                    bean.setDeployVideoLocked(item.optInt("enableUnlock") == 1);
                    bean.setOpenDialog(item.optInt("enableOpenDialog") == 1);
                    bean.setStyle(item.optString("unlockPopupStyle"));
                    bean.setUnlockCycleDays(item.optInt("days"));
                    // Saved under the same function name it was fetched by.
                    com.eldatix.clean.ad.VideoUnlockManager.getInstance().saveTriggerBean(item.optString("function"), bean);
                }
            }
        });
    }

    /** Company text, agreement and privacy URLs and the privacy version shown in About. */
    public static void getMyWorldConfig() {
        requestJson("http://desktop.cleanapp.example/BaseConfig/GetBaseConfigValue?", new String[]{"configType", "myWorld"}, new JsonHandler() {
            void handle(JSONObject json) {
                JSONObject detail = json.optJSONObject("detail");
                if (json.optInt("status") == 200 && detail != null) {
                    // The four values go to the PrefsUtil store, with absent text fields stored as
                    // "" and an absent version as 0.
                    com.seldeno.next.common.commonutils.PrefsUtil prefs = com.seldeno.next.common.commonutils.PrefsUtil.getInstance();
                    prefs.putString("clean_my_world_info", detail.optString("info"));
                    prefs.putString("clean_my_world_service_url", detail.optString("serviceUrl"));
                    prefs.putString("clean_my_world_privacy_url", detail.optString("privacyUrl"));
                    prefs.putInt("clean_my_world_version", detail.optInt("version"));
                }
            }
        });
    }

    /** A newer version: stores its code, force and repeat flags ("has_big_version", code + "isForce", code + "isRepeat"), its description ("updateDesc") and downloads it. */
    public static void checkUpDate() {
        requestJson("http://api.cleanapp.example/AppKeeper/GetUpdateInfo", new String[0], new JsonHandler() {
            void handle(JSONObject json) {
                JSONObject detail = json.optJSONObject("detail");
                // Stops unless the status is 200, detail exists and its verCode is above the
                // installed version code; an absent verCode reads as 0 and so never passes.
                if (json.optInt("status") != 200 || detail == null || detail.optInt("verCode") <= CleanAppApplication.versionCode) {
                    return;
                }
                int verCode = detail.optInt("verCode");
                // Example: with 120 installed and 125 in the reply, has_big_version becomes 125
                // and the flags go under "125isForce" and "125isRepeat".
                PrefsCleanUtil.getInstance().putInt("has_big_version", verCode);
                PrefsCleanUtil.getInstance().putInt(verCode + "isForce", detail.optInt("isForce"));
                PrefsCleanUtil.getInstance().putInt(verCode + "isRepeat", detail.optInt("isRepeat"));
                // clean_is_splash_coming is set true for each newer version found.
                PrefsCleanUtil.getInstance().putBoolean("clean_is_splash_coming", true);
                PrefsCleanUtil.getInstance().putString("updateDownloadUrl", detail.optString("downUrl"));
                PrefsCleanUtil.getInstance().putString("updateDesc", detail.optString("content"));
                // The download starts at once, and a failed one leaves no partial file, as
                // xDownload deletes it.
                downloadUpdateApk(detail.optString("downUrl"));
            }
        });
    }

    /** Downloads the new version's apk to the update path (where the update dialog looks for it). */
    public static void downloadUpdateApk(String url) {
        // Saves to AppConfig's update path through xDownload, so a partial file is resumed or
        // removed as that method does.
        xDownload(url, AppConfig.getInstance().getToutiaoUpdateDownPath());
    }

    /** The mine tab's list; a good answer is also kept as "clean_account_weburl_new_26900" for the next start. */
    public static void loadCleanAccountWebUrlNew(final RequestResultListener2<com.eldatix.clean.entity.CleanNewMineUrlListInfo> listener) {
        // Uses the same link list address as loadCleanAccountWebUrl, parsing the whole reply into
        // CleanNewMineUrlListInfo.
        requestJson("http://api.cleanapp.example/CleanMaster/GetMyLinkList", new String[0], new JsonHandler() {
            void handle(JSONObject json) {
                com.eldatix.clean.entity.CleanNewMineUrlListInfo info = GjsonUtil.json2Object(json.toString(), com.eldatix.clean.entity.CleanNewMineUrlListInfo.class);
                // Only a status 200 answer is cached, in the config store.
                if (info != null && info.getStatus() == 200) {
                    PrefsCleanUtil.getConfigPrefsUtil().putObject("clean_account_weburl_new_26900", info);
                }
                // The listener gets info even when the status is not 200, or null when Gson yields
                // none, so callers must check it.
                listener.onSuccess(info);
            }

            // Network and parse errors reach the listener with isOnCallback false.
            void fail(String error) {
                listener.onError(new Exception(error), false);
            }
        });
    }

    /** The smart-scan rule of the given id (the "detail" of a good answer); anything else comes back as an error. */
    public static void getIntelligentRule(String ruleId, final RequestResultListener2<com.eldatix.clean.entity.IntelligentRule> listener) {
        // A null ruleId is sent as an empty string.
        requestJson("http://api.cleanapp.example/CleanMaster/GetIntelligentRule", new String[]{"ruleId", ruleId == null ? "" : ruleId}, new JsonHandler() {
            void handle(JSONObject json) {
                JSONObject detail = json.optJSONObject("detail");
                if (json.optInt("status") == 200 && detail != null) {
                    listener.onSuccess(GjsonUtil.json2Object(detail.toString(), com.eldatix.clean.entity.IntelligentRule.class));
                } else {
                    // A reply without status 200 or a detail is an error with isOnCallback true,
                    // while the network failures below pass false.
                    listener.onError(new Exception("no rule"), true);
                }
            }

            void fail(String error) {
                listener.onError(new Exception(error), false);
            }
        });
    }

    /** The link rows of the old mine page ("selfApkList" of the link list); an empty list when none. */
    public static void loadCleanAccountWebUrl(final RequestResultListener2<List<com.eldatix.clean.entity.MyAccountWebViewBean>> listener) {
        requestJson("http://api.cleanapp.example/CleanMaster/GetMyLinkList", new String[0], new JsonHandler() {
            void handle(JSONObject json) {
                org.json.JSONArray rows = json.optJSONArray("selfApkList");
                // When selfApkList is absent, "[]" is parsed instead, so the listener gets an
                // empty list in that case.
                List<com.eldatix.clean.entity.MyAccountWebViewBean> list = GjsonUtil.json2Object(rows == null ? "[]" : rows.toString(),
                        new com.google.gson.reflect.TypeToken<List<com.eldatix.clean.entity.MyAccountWebViewBean>>() {
                        }.getType());
                listener.onSuccess(list);
            }

            void fail(String error) {
                listener.onError(new Exception(error), false);
            }
        });
    }

    /** The promoted entry at the top of the mine page ("detail"); null when the server has none. */
    public static void loadMineActive(final RequestResultListener2<com.eldatix.clean.entity.CleanActiveInfo> listener) {
        requestJson("http://api.cleanapp.example/CleanMaster/GetMyActive", new String[0], new JsonHandler() {
            void handle(JSONObject json) {
                // A status other than 200, or an absent detail, gives the listener null as a
                // normal success.
                JSONObject detail = json.optInt("status") == 200 ? json.optJSONObject("detail") : null;
                listener.onSuccess(detail == null ? null
                        : GjsonUtil.json2Object(detail.toString(), com.eldatix.clean.entity.CleanActiveInfo.class));
            }

            void fail(String error) {
                listener.onError(new Exception(error), false);
            }
        });
    }

    /** Asks the server for a shop promotion link of a platform and channel; the link goes to handler as msg.obj. */
    public static void genPinDuoDuoUrl(final android.os.Handler handler, int platform, int channel, String commonUrl) {
        // The numbers are sent as decimal text, and commonUrl goes as given.
        requestJson("http://api.cleanapp.example/CleanMaster/GenECUrl", new String[]{"platform", platform + "", "channel", channel + "", "commonUrl", commonUrl}, new JsonHandler() {
            void handle(JSONObject json) {
                if (json.optInt("status") == 200) {
                    // The message has what 0 and the detail text as obj, and it is handled on the
                    // handler's own looper; a reply without status 200 and any failure send no
                    // message.
                    handler.obtainMessage(0, json.optString("detail")).sendToTarget();
                }
            }
        });
    }

    /** A page of albums of a category; the call is returned so a newer request can cancel it. */
    public static retrofit2.Call<com.eldatix.clean.ximalaya.entity.AlbumsListBean> getAlbumsList(int page, int count, int sort, int categoryId, String tagName, final ReqResultListener listener) {
        // A Retrofit call from CleanApi's default service for the main host.
        retrofit2.Call<com.eldatix.clean.ximalaya.entity.AlbumsListBean> call = com.eldatix.clean.file.CleanApi.getDefault(com.eldatix.clean.file.ApiHosts.TYPE_CLEAN).getAlbumsList(page, count, sort, categoryId, tagName);
        // enqueue starts the request, and the returned call lets the caller cancel it; a cancelled
        // call is not reported to the listener.
        call.enqueue(new RetrofitCallback<com.eldatix.clean.ximalaya.entity.AlbumsListBean>(listener));
        return call;
    }

    /** A page of an album's tracks. */
    public static void getSoundList(String page, String count, String albumId, final ReqResultListener listener) {
        // Follows the same service and callback rules as getAlbumsList, but the call is not
        // returned, so it cannot be cancelled from outside.
        com.eldatix.clean.file.CleanApi.getDefault(com.eldatix.clean.file.ApiHosts.TYPE_CLEAN).getSoundList(page, count, albumId)
                .enqueue(new RetrofitCallback<com.eldatix.clean.ximalaya.entity.SoundListBean>(listener));
    }

    /** The Retrofit service of the app's main host. */
    private static ApiService xmly() {
        // Looked up again on every call; this class keeps no service of its own.
        return com.eldatix.clean.file.CleanApi.getDefault(com.eldatix.clean.file.ApiHosts.TYPE_CLEAN);
    }

    /**
     * The listener gets a GuessAlbumsBean.
     */
    public static void guessLike(String requestCount, ReqResultListener listener) {
        xmly().guessLike(requestCount).enqueue(new RetrofitCallback<com.eldatix.clean.ximalaya.entity.GuessAlbumsBean>(listener));
    }

    /**
     * The listener gets a RecAlbumsBean.
     */
    public static void recommendAlbums(String page, String count, ReqResultListener listener) {
        xmly().recommendAlbums(page, count).enqueue(new RetrofitCallback<com.eldatix.clean.ximalaya.entity.RecAlbumsBean>(listener));
    }

    /**
     * The listener gets a UserCateBean.
     */
    public static void getUserCategory(ReqResultListener listener) {
        xmly().getUserCategory().enqueue(new RetrofitCallback<com.eldatix.clean.ximalaya.entity.UserCateBean>(listener));
    }

    /**
     * The listener gets a TrackBean, the same type as getAlbumsRelativeAlbums.
     */
    public static void getRelativeAlbums(long albumId, ReqResultListener listener) {
        xmly().getRelativeAlbums(albumId).enqueue(new RetrofitCallback<com.eldatix.clean.ximalaya.entity.TrackBean>(listener));
    }

    public static void getAlbumsRelativeAlbums(long albumId, ReqResultListener listener) {
        xmly().getAlbumsRelativeAlbums(albumId).enqueue(new RetrofitCallback<com.eldatix.clean.ximalaya.entity.TrackBean>(listener));
    }

    /** Reports that an album was opened; the answer is not needed. */
    public static void albumBrowseRecords(long albumId) {
        // A null listener makes RetrofitCallback return at once, so the answer and any error are
        // dropped.
        xmly().albumBrowseRecords(albumId).enqueue(new RetrofitCallback<com.google.gson.JsonObject>(null));
    }

    /** The tags of a category, from the answer's data list. */
    public static void getXmlyTagList(int categoryId, final ReqResultListener2<List<com.eldatix.clean.ximalaya.entity.TagBean>> listener) {
        // The body is taken as a raw JsonObject and unpacked here, because the tags sit under its
        // data member.
        xmly().getXmlyTagList(categoryId).enqueue(new RetrofitCallback<com.google.gson.JsonObject>(new ReqResultListener() {
            @Override
            public <T> void onSuccess(T t) {
                // An absent data member gives the listener null.
                com.google.gson.JsonElement data = ((com.google.gson.JsonObject) t).get("data");
                // Gson parses the data text with a TypeToken, so the list keeps TagBean as its
                // element type.
                listener.onSuccess(data == null ? null : GjsonUtil.<List<com.eldatix.clean.ximalaya.entity.TagBean>>json2Object(data.toString(),
                        new com.google.gson.reflect.TypeToken<List<com.eldatix.clean.ximalaya.entity.TagBean>>() {
                        }.getType()));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                listener.onError(ex, isOnCallback);
            }
        }));
    }

    /** The finish page's style settings; the callback gets a CleanDonePageShowBean. */
    public static void requesCleanDonePageSwitch(ReqResultListener listener) {
        // The listener gets the parsed CleanDonePageShowBean.
        xmly().getCleanDonePageSwitch().enqueue(new RetrofitCallback<com.eldatix.clean.cleandone.bean.CleanDonePageShowBean>(listener));
    }

    /** The ad compliance switches. */
    public static void getComSwitchConfig(final ReqResultListener2<com.eldatix.clean.compliancetion.entity.ComplianceBean> listener) {
        // Adapts to the typed listener by casting the body, which holds because RetrofitCallback
        // is created for ComplianceBean.
        xmly().getComSwitchConfig().enqueue(new RetrofitCallback<com.eldatix.clean.compliancetion.entity.ComplianceBean>(new ReqResultListener() {
            @Override
            public <T> void onSuccess(T t) {
                listener.onSuccess((com.eldatix.clean.compliancetion.entity.ComplianceBean) t);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                listener.onError(ex, isOnCallback);
            }
        }));
    }

    /** Hands a Retrofit answer to a ReqResultListener; a cancelled call is not reported. */
    private static class RetrofitCallback<B> implements retrofit2.Callback<B> {
        /**
         * May be null, and then every answer is dropped.
         */
        private final ReqResultListener listener;

        RetrofitCallback(ReqResultListener listener) {
            this.listener = listener;
        }

        @Override
        public void onResponse(retrofit2.Call<B> call, retrofit2.Response<B> response) {
            if (listener == null) {
                return;
            }
            // Success needs both a 2xx code and a body, so a reply without a body counts as an
            // error.
            if (response.isSuccessful() && response.body() != null) {
                listener.onSuccess(response.body());
            } else {
                // Example: a 404 reaches the listener as IOException "HTTP 404" with isOnCallback
                // false.
                listener.onError(new IOException("HTTP " + response.code()), false);
            }
        }

        @Override
        public void onFailure(retrofit2.Call<B> call, Throwable t) {
            // A call the caller cancelled ends here too, and the isCanceled test keeps that from
            // reaching the listener as an error.
            if (listener != null && !call.isCanceled()) {
                listener.onError(t, false);
            }
        }
    }

    /** The signed-in user's own details, kept as "self_userinfo_bean". */
    public static void getSelfUserInfo(String soleId) {
        // soleId goes out as soleID; a status 200 reply is stored whole, nothing is passed back
        // and failures are dropped.
        requestJson("http://clean.example/useraccount/getuserdetails?", new String[]{"soleID", soleId}, new JsonHandler() {
            void handle(JSONObject json) {
                if (json.optInt("status") == 200) {
                    PrefsCleanUtil.getInstance().putObject("self_userinfo_bean", GjsonUtil.json2Object(json.toString(), com.eldatix.clean.entity.CleanSelfUserInfo.class));
                }
            }
        });
    }

    /** The member record of a WeChat user, kept as "member_system_info"; the callback gets it or the error. */
    public static void getMemInfo(String openid, String unionid, final com.eldatix.clean.member.login.LoginCallback callback) {
        requestJson("http://clean.example/member/getmeminfo?", new String[]{"openid", openid, "unionid", unionid}, new JsonHandler() {
            void handle(JSONObject json) {
                JSONObject detail = json.optJSONObject("detail");
                // A status other than 200, or an absent detail, is routed to this handler's own
                // fail, so the callback gets the server's statusText.
                if (json.optInt("status") != 200 || detail == null) {
                    fail(json.optString("statusText"));
                    return;
                }
                com.eldatix.clean.member.bean.MemberInfo info = GjsonUtil.json2Object(detail.toString(), com.eldatix.clean.member.bean.MemberInfo.class);
                // The member info is stored before the callback runs, so the callback can already
                // read it from the store.
                PrefsCleanUtil.getInstance().putObject("member_system_info", info);
                // callback may be null, and then only the store is updated.
                if (callback != null) {
                    callback.requestSuccess(info);
                }
            }

            void fail(String error) {
                if (callback != null) {
                    callback.requestFail(error);
                }
            }
        });
    }

    /** The server's status of a pay order; the listener gets an OrderStatusBean or the error. */
    public static void orderStatus(String payId, final ReqResultListener listener) {
        requestJson("http://clean.example/member/getorderstatus?", new String[]{"orderNo", payId}, new JsonHandler() {
            void handle(JSONObject json) {
                // Any reply that parses as JSON is passed on as an OrderStatusBean whatever its
                // status, so the caller must check it.
                listener.onSuccess(GjsonUtil.json2Object(json.toString(), com.eldatix.clean.member.bean.OrderStatusBean.class));
            }

            void fail(String error) {
                listener.onError(new Exception(error), false);
            }
        });
    }

    /** One general switch by name; the listener gets a NormalSwitchData or the error. */
    public static void getNormalMarketSwitch(String name, final RequestResultListener listener) {
        // The whole reply is parsed as NormalSwitchData and passed on without a status check.
        requestJson("http://appkeeper.cleanapp.example/AppKeeper/GetCommonSwitch", new String[]{"name", name}, new JsonHandler() {
            void handle(JSONObject json) {
                listener.onSuccess(GjsonUtil.json2Object(json.toString(), com.eldatix.clean.entity.NormalSwitchData.class));
            }

            void fail(String error) {
                listener.onError(new Exception(error), false);
            }
        });
    }

    /** The carousel list (several configs) of an ad place; the listener gets an AdControllerInfoList or the error. */
    public static void getAdInfoNetForCarousel(String adsCode, final RequestResultListener listener) {
        // Passed on as AdControllerInfoList whatever the status, and nothing is stored here,
        // whereas getSwitch stores its reply.
        requestJson("http://desktop.cleanapp.example/AdsSwitch/GetSwitchList?", new String[]{"adsCode", adsCode}, new JsonHandler() {
            void handle(JSONObject json) {
                listener.onSuccess(GjsonUtil.json2Object(json.toString(), com.eldatix.clean.entity.AdControllerInfoList.class));
            }

            void fail(String error) {
                listener.onError(new Exception(error), false);
            }
        });
    }

    /** The member packages and prices; the listener gets a MemPackageBean, or the error (also a refused answer). */
    public static void getMemPackage(final ReqResultListener listener) {
        requestJson("http://clean.example/member/getmempackage?", new String[0], new JsonHandler() {
            void handle(JSONObject json) {
                // A refused answer goes through fail with the server's statusText, so the listener
                // sees it as an Exception.
                if (json.optInt("status") != 200) {
                    fail(json.optString("statusText"));
                    return;
                }
                listener.onSuccess(GjsonUtil.json2Object(json.toString(), com.eldatix.clean.member.bean.MemPackageBean.class));
            }

            void fail(String error) {
                listener.onError(new Exception(error), false);
            }
        });
    }

    /** Places a VIP order for a WeChat user; the listener gets a BuyVipEntity (the order to pay) or the error. */
    public static void postMemBuyVip(String openid, String unionid, final ReqResultListener listener) {
        // openid and unionid go out as given, and the reply is passed on as BuyVipEntity whatever
        // its status.
        requestJson("http://clean.example/member/buyvip?", new String[]{"openid", openid, "unionid", unionid}, new JsonHandler() {
            void handle(JSONObject json) {
                listener.onSuccess(GjsonUtil.json2Object(json.toString(), com.eldatix.clean.member.bean.BuyVipEntity.class));
            }

            void fail(String error) {
                listener.onError(new Exception(error), false);
            }
        });
    }

    /** A page of the hot apps list; the listener gets a HotCommandData or the error. */
    public static void loadHotApp(int pageSize, int currPage, final RequestResultListener listener) {
        // The numbers are sent as decimal text, and the reply becomes HotCommandData without a
        // status check.
        requestJson("http://api.cleanapp.example/AppKeeper/GetHotApkList", new String[]{"pageSize", pageSize + "", "currPage", currPage + ""}, new JsonHandler() {
            void handle(JSONObject json) {
                listener.onSuccess(GjsonUtil.json2Object(json.toString(), com.eldatix.clean.entity.HotCommandData.class));
            }

            void fail(String error) {
                listener.onError(new Exception(error), false);
            }
        });
    }

    /** 不限结果类型的回调. */
    public interface ReqResultListener {
        <T> void onSuccess(T t);

        /**
         * Every call of this listener within this class passes false for isOnCallback.
         */
        void onError(Throwable ex, boolean isOnCallback);
    }

    /**
     * The typed listener used by getPermissionAndWhiteList, getXmlyTagList and getComSwitchConfig.
     */
    public interface ReqResultListener2<T> {
        void onSuccess(T response);

        void onError(Throwable ex, boolean isOnCallback);
    }

    /**
     * Has the same shape as ReqResultListener2, and the mine page, rule and link methods use this
     * one.
     */
    public interface RequestResultListener2<T> {
        void onSuccess(T response);

        void onError(Throwable ex, boolean isOnCallback);
    }

    /**
     * onSuccess is generic per call, so one listener accepts any BaseResponseData subtype, and
     * receivers cast to the type they expect, as loadHotKey does.
     */
    public interface RequestResultListener {
        <T extends BaseResponseData> void onSuccess(T result);

        void onError(Throwable ex, boolean isOnCallback);


    }
    /** Feedback to the app's feedback address. */
    public static void submitFeedBack(String content, String contact, final RequestResultListener listener) throws Exception {
        // Uses the fixed feedback address.
        submitFeedBack(content, contact, "http://api.cleanapp.example/Feedback/SaveFeedBack", listener);
    }

    /**
     * Sends the log folder "cmlog" of the shared storage, zipped, with the feedback; nothing is sent when the
     * folder holds no files. Runs on a task thread.
     */
    public static void reportUserCmLog() {
        // The whole job runs in a ThreadTaskUtil task, so the zipping and the blocking execute()
        // below happen there rather than on the caller's thread.
        ThreadTaskUtil.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                // The folder is cmlog at the root of the shared external storage.
                File dir = new File(android.os.Environment.getExternalStorageDirectory(), "cmlog");
                // listFiles returns null when the folder is absent or unreadable, and that case
                // and an empty folder both end the job.
                File[] files = dir.listFiles();
                if (files == null || files.length == 0) {
                    return;
                }
                // The archive has a fixed name in the cache folder, so each run overwrites the
                // last one.
                File zip = new File(CleanAppApplication.getInstance().getCacheDir(), "cmlog.zip");
                // try-with-resources closes the ZipOutputStream, which writes the archive's
                // directory, before the upload below reads the file; uploading inside this block
                // would send an incomplete archive.
                try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(zip))) {
                    byte[] buf = new byte[8192];
                    // Only plain files at the top level are added; subfolders are skipped, not
                    // walked.
                    for (File f : files) {
                        if (!f.isFile()) {
                            continue;
                        }
                        // Entries take the bare file names, so the archive is flat.
                        out.putNextEntry(new java.util.zip.ZipEntry(f.getName()));
                        try (java.io.FileInputStream in = new java.io.FileInputStream(f)) {
                            int n;
                            // Copies in 8 KB chunks, and read returns -1 at the end of each file,
                            // which stops the loop.
                            while ((n = in.read(buf)) > 0) {
                                out.write(buf, 0, n);
                            }
                        }
                        out.closeEntry();
                    }
                } catch (IOException e) {
                    Logger.e(Logger.TAG, "http", "reportUserCmLog zip " + e);
                    return;
                }
                // The archive goes as the multipart part named file.
                okhttp3.MultipartBody.Part part = okhttp3.MultipartBody.Part.createFormData("file", zip.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), zip));
                try {
                    // execute() blocks this task thread until the server answers, and any failure
                    // is logged before the job goes on to delete the archive.
                    com.eldatix.clean.file.CleanApi.getDefault(com.eldatix.clean.file.ApiHosts.TYPE_CLEAN)
                            .reportUserErrorLog(com.eldatix.clean.file.CleanApi.getCacheControl(),
                                    String.valueOf(System.currentTimeMillis()), null, part).execute();
                } catch (Exception e) {
                    Logger.e(Logger.TAG, "http", "reportUserCmLog " + e);
                }
                // The archive is removed after the upload attempt, whatever its result.
                zip.delete();
            }
        });
    }

    /** The switch config of one ad place: emits it when the server answers status 200, else completes empty. */
    public static io.reactivex.Flowable<AdConfigBaseInfo> getAdConfigByNet(final String adsCode) {
        // Each subscription sends a fresh request, since the body below runs once per subscriber
        // and nothing is cached.
        return io.reactivex.Flowable.create(new io.reactivex.FlowableOnSubscribe<AdConfigBaseInfo>() {
            @Override
            public void subscribe(final io.reactivex.FlowableEmitter<AdConfigBaseInfo> emitter) {
                // Uses the same ad switch address as getSwitch, but the reply is emitted rather
                // than stored.
                RequestParams mParams = new RequestParams("http://desktop.cleanapp.example/AdsSwitch/GetSwitch?");
                mParams.addBodyParameter("adsCode", adsCode);
                mParams = getRequestBaseParams(mParams);
                x.http().post(mParams, new Callback.CommonCallback<AdControllerInfo>() {
                    @Override
                    public void onSuccess(AdControllerInfo result) {
                        // A reply without status 200 emits nothing and still completes, so
                        // subscribers see an empty stream rather than an error.
                        if (result != null && result.getStatus() == 200) {
                            emitter.onNext(result);
                        }
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Network and parse failures become the stream's error.
                        emitter.onError(ex);
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        // A cancelled request completes the stream empty instead of failing it.
                        emitter.onComplete();
                    }

                    @Override
                    public void onFinished() {
                    }
                });
            }
        }, io.reactivex.BackpressureStrategy.LATEST);
    }
}
