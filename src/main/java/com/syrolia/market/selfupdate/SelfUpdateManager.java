package com.syrolia.market.selfupdate;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonwidget.CommonTipDialog;
import com.seldeno.next.download.RxDownloadProvider;
import com.seldeno.next.rxdownload.entity.DownloadBean;
import com.syrolia.market.api.MarketApi;
import com.syrolia.market.api.MarketApiConstants;
import com.syrolia.market.download.AppReportHelper;
import com.syrolia.market.selfupdate.bean.SelfUpgradeInfo;
import com.syrolia.market.utils.DeviceInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Asks the update server for a newer version of this app and keeps it; the upgrade dialog offers
 * it, and confirming downloads it, to be installed when done.
 */
public class SelfUpdateManager {

    public interface NewVersionCallback {
        void haveNewVersion(boolean haveNew);
    }

    public interface UpgradeInfoCallback {
        void onResponse(SelfUpgradeInfo selfUpgradeInfo);
    }

    private static SelfUpdateManager instance;
    private Context context;
    private SelfUpgradeInfo newVersion;

    private SelfUpdateManager() {
    }

    /** The context given last is the one dialogs and downloads use. */
    public static synchronized SelfUpdateManager getInstance(Context context) {
        if (instance == null) {
            instance = new SelfUpdateManager();
        }
        instance.context = context;
        return instance;
    }

    /** Checks quietly; a newer version is kept for the upgrade dialog. */
    public void requestUpgradeInfo() {
        requestUpgradeInfo(false, null, null);
    }

    /**
     * Checks, tells the callbacks, and when asked by the user (showResult) offers a newer version
     * at once or says there is none.
     */
    public void requestUpgradeInfo(final boolean showResult, final NewVersionCallback newVersionCallback,
                                   final UpgradeInfoCallback upgradeInfoCallback) {
        final Context appContext = context.getApplicationContext();
        MarketApi.getDefault(MarketApiConstants.UPGRADE_HOST)
                .getSelfUpgradeData(MarketApi.getCacheControl(), appContext.getPackageName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SelfUpgradeInfo>() {
                    @Override
                    public void accept(SelfUpgradeInfo info) {
                        boolean haveNew = isNewer(info);
                        newVersion = haveNew ? info : null;
                        if (upgradeInfoCallback != null) {
                            upgradeInfoCallback.onResponse(info);
                        }
                        if (newVersionCallback != null) {
                            newVersionCallback.haveNewVersion(haveNew);
                        }
                        if (showResult) {
                            if (haveNew) {
                                showSelfUpgradeDialog();
                            } else {
                                ToastUitl.showShort("已是最新版本");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.loge("upgrade check failed " + throwable.getMessage());
                    }
                });
    }

    private static boolean isNewer(SelfUpgradeInfo info) {
        if (info == null || info.getDownUrl() == null || info.getDownUrl().isEmpty()) {
            return false;
        }
        try {
            return info.getVerCode() > Integer.parseInt(DeviceInfo.getAppVersionCode());
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Offers the newer version found by the last check, if any, on the given activity. */
    public void showSelfUpgradeDialog() {
        final SelfUpgradeInfo info = newVersion;
        if (info == null || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        CommonTipDialog dialog = new CommonTipDialog(context);
        dialog.setContentText("发现新版本 " + info.getVerName() + "\n" + (info.getContent() == null ? "" : info.getContent()));
        dialog.setOnDialogButtonsClickListener(new CommonTipDialog.OnDialogButtonsClickListener() {
            @Override
            public void onCancelClick(View view) {
            }

            @Override
            public void onConfirmClick(View view) {
                download(info);
            }
        });
        dialog.show();
    }

    private void download(SelfUpgradeInfo info) {
        String packageName = context.getPackageName();
        DownloadBean bean = new DownloadBean.Builder(info.getDownUrl())
                .setSaveName(packageName)
                .setSavePath(null)
                .setAppName(packageName)
                .setPackName(packageName)
                .setClassCode("market_self_upgrade")
                .setSource("market_self_upgrade")
                .setVersionName(info.getVerName())
                .setVersionCode(info.getVerCode())
                .setAppReportInterface(AppReportHelper.getInstance(context))
                .setAutoInstall(true)
                .build();
        Observable.just(true)
                .compose(RxDownloadProvider.getRxDownLoad().<Boolean>transformService(bean))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        ToastUitl.showShort("正在下载新版本");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.loge("upgrade download failed " + throwable.getMessage());
                    }
                });
    }
}
