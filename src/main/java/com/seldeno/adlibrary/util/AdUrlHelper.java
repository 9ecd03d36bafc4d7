package com.seldeno.adlibrary.util;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载类广告的应用信息：由广点通下载确认给出的地址取应用信息 JSON 并解析
 */
public class AdUrlHelper {

    /** 应用信息接口返回 JSON 而不是网页 */
    public static String getApkJsonInfoUrl(String infoUrl) {
        if (TextUtils.isEmpty(infoUrl)) {
            return infoUrl;
        }
        return infoUrl + "&resType=api";
    }

    /**
     * {"ret":0,"data":{"iconUrl","appName","versionName","authorName","permissions":[],"privacyAgreement","fileSize"}}；
     * ret 不为 0 或无法解析时返回 null
     */
    public static AppInfo2 getAppInfoFromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(json);
            if (root.optInt("ret", -1) != 0) {
                return null;
            }
            JSONObject data = root.optJSONObject("data");
            if (data == null) {
                return null;
            }
            AppInfo2 info = new AppInfo2();
            info.iconUrl = data.optString("iconUrl");
            info.appName = data.optString("appName");
            info.versionName = data.optString("versionName");
            info.authorName = data.optString("authorName");
            info.privacyUrl = data.optString("privacyAgreement");
            info.fileSize = data.optLong("fileSize");
            JSONArray permissions = data.optJSONArray("permissions");
            if (permissions != null) {
                for (int i = 0; i < permissions.length(); i++) {
                    info.permissions.add(permissions.optString(i));
                }
            }
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    public static class AppInfo2 {
        public String iconUrl;
        public String appName;
        public String versionName;
        public String authorName;
        public String privacyUrl;
        public long fileSize;
        public List<String> permissions = new ArrayList<>();
    }
}
