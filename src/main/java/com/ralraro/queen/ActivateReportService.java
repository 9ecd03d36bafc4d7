package com.ralraro.queen;

import android.app.IntentService;
import android.content.Intent;

import com.ralraro.queen.Utils.AppUtils;
import com.ralraro.queen.Utils.CommonUtils;
import com.ralraro.queen.Utils.JSONUtils;
import com.ralraro.queen.Utils.NetworkUtil;
import com.ralraro.queen.Utils.QueenLogTools;
import com.ralraro.queen.Utils.UIUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The activation report that QueenSdk asks for once a day (CommonUtils.startService, action
 * PACKAGE.action.ActivateReportService): the app (package, name, version, install place) and the phone (network,
 * SIM, language, root files), posted as JSON to the activation host.
 */
public class ActivateReportService extends IntentService {
    static final String REPORT_URL = "http://active.cleanapp.example/Report/ActivateReport";

    public ActivateReportService() {
        super("ActivateReportService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        UIUtils.init(this);
        Map<String, String> report = new LinkedHashMap<>();
        report.put("packName", AppUtils.getAppPackName());
        report.put("apkName", AppUtils.getAppName());
        report.put("verName", AppUtils.getAppVerionName());
        report.put("verCode", AppUtils.getAppVersionCode());
        report.put("installLocation", String.valueOf(AppUtils.getAppInstallLocation()));
        report.put("netType", String.valueOf(NetworkUtil.getNetworkerStatus()));
        report.put("haveSim", NetworkUtil.isSimExist() ? "1" : "0");
        report.put("language", CommonUtils.getLanguage());
        report.put("root", String.valueOf(CommonUtils.isHaveRootFile()));
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(REPORT_URL).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(JSONUtils.toJson(report).getBytes("UTF-8"));
            }
            QueenLogTools.i("dev_queen", "ActivateReportService report -> " + connection.getResponseCode());
        } catch (Exception e) {
            QueenLogTools.e("dev_queen", "ActivateReportService report failed " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
