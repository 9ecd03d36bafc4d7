package com.eldatix.unionid;

import android.content.Context;

import com.eldatix.unionid.util.PrefsManager;
import com.eldatix.unionid.util.UnionIdConstants;

import okhttp3.Interceptor;

/**
 * 联运 id 的配置: 上下文, 结果回调和应用提供的参数; 以及读出缓存的 union id.
 */
public class UnionIdHelper {

    /**
     * 应用提供的上报参数.
     */
    public interface OaidListener {
        String host();

        String uidHost();

        String channelId();

        String coid();

        String ncoid();

        String verName();

        String verCode();

        Interceptor EncryInterceptor();
    }

    /**
     * 取 union id 的结果.
     */
    public interface UnionIdListener {
        void returnUnid(String unionId, String firstLinkTime, String appDeviceId);

        void returnError(String error);
    }

    public static OaidListener OAID_LISTENER;

    public static class Builder {
        public static Context CONTEXT;
        public static UnionIdListener LISTENER;
    }

    public static String getUnion_id(Context context) {
        return PrefsManager.getInstance().getString(UnionIdConstants.REPORT_INFO_KEY);
    }

    public static String getUserFirstLinkTime(Context context) {
        return PrefsManager.getInstance().getString(UnionIdConstants.FIRST_LINK_TIME_KEY);
    }

    public static String getAppDeviceId(Context context) {
        return PrefsManager.getInstance().getString(UnionIdConstants.DEVICE_ID_KEY);
    }
}
