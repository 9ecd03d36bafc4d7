/*
 * Loads the download service's downloading records and filters them into list items for the
 * manager screen, using the schedulers chosen by RxSchedulers.io_main. Some records are deleted
 * from the service or have their status rewritten as a side effect of loading, so each load can
 * change stored records.
 */
package com.seldeno.next.download.model;

import android.text.TextUtils;

import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.download.RxDownloadProvider;
import com.seldeno.next.download.contract.AppDownloadManagerContract;
import com.seldeno.next.download.item.DownloadItem;
import com.seldeno.next.rxdownload.entity.DownloadRecord;
import com.seldeno.next.util.AppContextHolder;
import com.seldeno.next.util.AppInstallChecker;
import com.seldeno.next.util.BaseHttpParamUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class AppDownloadManagerModel implements AppDownloadManagerContract.Model {
    @Override
    public Flowable<List<DownloadItem>> loadDownloadingApps() {
        return RxDownloadProvider.getRxDownLoad()
                .getDownloadingRecords()
                .map(new Function<List<DownloadRecord>, List<DownloadItem>>() {
                    @Override
                    public List<DownloadItem> apply(List<DownloadRecord> records) throws Exception {
                        List<DownloadItem> data = new ArrayList<>();
                        for (DownloadRecord record : records) {
                            // Records saved as Patch.zip or coming from the hot-upgrade source are
                            // deleted from the service and never listed.
                            if ("Patch.zip".equals(record.getSaveName()) || "source_for_hot_upgrade".contentEquals(record.getSource())) {
                                RxDownloadProvider.getRxDownLoad().deleteServiceDownload(record.getUrl(), true).subscribe();
                            }else if(!TextUtils.isEmpty(record.getPackName()) && record.getPackName().equals(AppContextHolder.getPackageName())
                                    && Integer.valueOf(BaseHttpParamUtils.getAppVersionCode()) >= Integer.valueOf(record.getVersionCode())){//如果更新包在记录还没有删除的情况下，屏蔽该记录，同时删除该记录。
                                // Records for this app's own package whose version code is not
                                // above the installed one are deleted the same way. For example,
                                // with installed code 120, records 118 and 120 are dropped and
                                // record 121 is listed.
                                RxDownloadProvider.getRxDownLoad().deleteServiceDownload(record.getUrl(), true).subscribe();
                            } else {
                                if (!TextUtils.isEmpty(record.getPackName()) && AppInstallChecker.isAppInstall(record.getPackName())) {//下载进行中状态的时候判断应用是否已经安装了
                                    // Sets the record to 9998, the flag DownloadButtonBinder maps
                                    // to OpenState, and leaves it out of this list.
                                    RxDownloadProvider.getRxDownLoad().updateRecordByPackName(record.getPackName(), 9998);
                                    continue;
                                }
                                // Every remaining record becomes one item, in the order the
                                // service returned them.
                                DownloadItem item = new DownloadItem();
                                item.record = record;
                                data.add(item);
                            }
                        }
                        return data;
                    }
                })
                .compose(RxSchedulers.<List<DownloadItem>>io_main());
    }
}
