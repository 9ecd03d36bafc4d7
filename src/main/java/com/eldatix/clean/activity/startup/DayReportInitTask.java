/*
 * Sets up the client analytics library that reports daily activity. It can first disable data
 * collection, then hands the library a parameter provider and an activity-count provider, and
 * finally installs error, service-report and request listeners. The provider methods are
 * callbacks: each reads its value from ApiClient, BaseHttpParamUtils, the Build fields or the
 * application when the library asks for it, not when init runs. A successful background-service
 * report is forwarded as an SCAgent event, and the other listeners do nothing.
 */
package com.eldatix.clean.activity.startup;

import android.os.Build;
import android.text.TextUtils;

import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.util.BaseHttpParamUtils;
import com.seldeno.next.util.IPhoneSubInfoUtil;
import com.eldatix.bigdata.clientanaytics.lib.ActivityCountProvider;
import com.eldatix.bigdata.clientanaytics.lib.OnHandleListener;
import com.eldatix.bigdata.clientanaytics.lib.OnServiceReportListener;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.api.ApiClient;
import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.launchstarter.task.Task;
import com.ut.device.UTDevice;

import java.util.concurrent.atomic.AtomicBoolean;

public class DayReportInitTask extends Task {

    private AtomicBoolean started = new AtomicBoolean(false);

    private boolean collectData = true;
    private long reportTimestamp;

    /**
     * initAnalytics reads this flag only to decide whether to disable the library's data
     * collection before init.
     */
    public DayReportInitTask(boolean collectData) {
        this.collectData = collectData;
    }

    @Override
    public void run() {
        // Skips all analytics setup once isFinished() reports true.
        if (isFinished()){
            return;
        }
        initAnalytics();
    }

    private void initAnalytics() {

        Logger.exi(Logger.ZYTAG, "InitAggAnalyticsTask-run-43-----"+collectData);
        // Called ahead of init, and only when collectData is false; when it is true, the library's
        // own setting is left as it is.
        if(!collectData) com.eldatix.bigdata.clientanaytics.lib.ClientAnalytics.disableDataCollect();

        com.eldatix.bigdata.clientanaytics.lib.ClientAnalytics.init(mContext, new com.eldatix.bigdata.clientanaytics.lib.ClientAnalytics.ParamProvider() {
            @Override
            public String channel() {
                return ApiClient.getChannelId();
            }

            @Override
            public String coid() {
                return ApiClient.getCoid();
            }

            @Override
            public String ncoid() {
                return ApiClient.getNcoid();
            }

            @Override
            public String firstLinkTime() {
                return ApiClient.getFirstLinkTime();
            }

            @Override
            public String verName() {
                return CleanAppApplication.versionName;
            }

            @Override
            public String vercode() {
                // Turns the int versionCode into a string by concatenation, so 125 becomes "125".
                return "" + CleanAppApplication.versionCode;
            }

            @Override
            public String imei() {
                return BaseHttpParamUtils.getImei();
            }

            @Override
            public String iimei() {
                return IPhoneSubInfoUtil.getAllImei(CleanAppApplication.getInstance());
            }

            @Override
            public String oaid() {
                return BaseHttpParamUtils.getOaid();
            }

            @Override
            public String androidId() {
                return BaseHttpParamUtils.getAndroidId();
            }

            @Override
            public String macAddress() {
                return BaseHttpParamUtils.getWifiMac();
            }

            @Override
            public String manufacture() {
                return BaseHttpParamUtils.getAndroidDeviceProduct();
            }

            @Override
            public String deviceModel() {
                return BaseHttpParamUtils.getPhoneModel();
            }

            @Override
            public String versionRelease() {
                return android.os.Build.VERSION.RELEASE;
            }

            @Override
            public String sdk_ver() {
                return "" + android.os.Build.VERSION.SDK_INT;
            }

            @Override
            public String wifi() {
                return BaseHttpParamUtils.getWifi();
            }

            @Override
            public String resolution() {
                // Joins width and height with "*", so a 1080 by 2340 screen gives "1080*2340".
                return BaseHttpParamUtils.getScreenW() + "*" + BaseHttpParamUtils.getScreenH();
            }

            @Override
            public String density() {
                return BaseHttpParamUtils.getScreenDensity();
            }

            @Override
            public String ua() {
                return BaseHttpParamUtils.getUserAgent();
            }

            @Override
            public String utdid() {
                return UTDevice.getUtdid(mContext);
            }

            @Override
            public String installChannel() {
                // Reports the same value as channel(), so the install channel and the base channel
                // always match here.
                return ApiClient.getChannelId();
            }

            @Override
            public String currentChannel() {
                // Falls back to the install channel id when no source channel is stored or it is
                // "-1". For example, "-1" yields getChannelId(), while "abc" is returned as is.
                String sourceChannel = ApiClient.getSourceChannel();
                if (TextUtils.isEmpty(sourceChannel) || "-1".equals(sourceChannel)) {
                    return ApiClient.getChannelId();
                } else {
                    return sourceChannel;
                }
            }

            @Override
            public String regID() {
                return ApiClient.getRegId();
            }

            @Override
            public String wxUnionId() {
                return ApiClient.getWXUnionId();
            }

            @Override
            public String unionId() {
                return BaseHttpParamUtils.getDeviceUnionId();
            }

            @Override
            public String systemVer() {
                // Gives the same value as versionRelease(); appending "" only turns a null into
                // the text "null".
                return android.os.Build.VERSION.RELEASE + "";
            }

            @Override
            public String brand() {
                return AppUtil.getPhoneBrand();
            }

            @Override
            public String zToken() {
                // No token is supplied, so the library receives null.
                return null;
            }
        }, new ActivityCountProvider() {
            @Override
            public int getActivityCount() {
                // Lets the library ask how many activities AppManager currently tracks.
                return AppManager.getAppManager().countAllActivity();
            }
        });

        // Errors and error codes from the library are received and ignored.
        com.eldatix.bigdata.clientanaytics.lib.ClientAnalytics.setOnErrorListener(new com.eldatix.bigdata.clientanaytics.lib.OnErrorListener() {
            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onErrorCode(int code) {
            }
        });
        com.eldatix.bigdata.clientanaytics.lib.ClientAnalytics.setOnServiceReportListener(new OnServiceReportListener() {
            @Override
            public void onReportSuccess() {
                // Each successful background-service report is counted as a "backgroundService"
                // SCAgent event with no extra parameters.
                SCAgent.onEvent("backgroundService", null);
            }
        });

        // The send, success and failure callbacks for requests are registered but have empty
        // bodies.
        com.eldatix.bigdata.clientanaytics.lib.ClientAnalytics.setOnHandleListener(
                new OnHandleListener() {
                    @Override
                    public void onRequestFail() {

                    }

                    @Override
                    public void onRequestSend() {

                    }

                    @Override
                    public void onRequestSuccess() {

                    }
                }
        );
    }

    @Override
    public String getName() {
        return "InitDayReportTask 日活上报初始化";
    }

}
