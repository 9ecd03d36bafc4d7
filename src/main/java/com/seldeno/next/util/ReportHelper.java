/*
 * Sends usage reports to endpoints from Api.getDefault(4099): news page views, content clicks, app
 * opens, search words and hot words. Each network report passes "max-age=0" as its first argument
 * and goes through RxSchedulers.io_main. It is then consumed by an RxSubscriber built with the
 * application context and false. Responses are only logged: status 200 writes a success line,
 * errors write their message, and callers get nothing back. reportOpen instead looks up the stored
 * download record for a package and hands its fields to DownloadReporter.
 */
package com.seldeno.next.util;

import android.text.TextUtils;

import com.seldeno.next.api.Api;
import com.seldeno.next.bean.BaseResponseInfo;
import com.seldeno.next.bean.SearchLocalAppBean;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.IpUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.download.DownloadReporter;
import com.seldeno.next.download.RxDownloadProvider;
import com.seldeno.next.rxdownload.entity.DownloadRecord;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ReportHelper {


    /**
     * 上报新闻List页行为
     */
    public static void newsPageReport(String type, final int pageSource) {
        // Arguments go to the Api call by position: the cache value, the host IP, the page type, a
        // fixed agent string, then pageSource. The request starts only when subscribeWith
        // subscribes.
        Api.getDefault(4099).newsPageReport("max-age=0", IpUtils.GetHostIp(), type, "TBS/043128 Safari/537.36", pageSource)
                .compose(RxSchedulers.<BaseResponseInfo>io_main())
                .subscribeWith(new RxSubscriber<BaseResponseInfo>(AppContextHolder.getContext(), false) {
                    @Override
                    protected void _onNext(BaseResponseInfo baseResponseInfo) {
                        handleResponse(baseResponseInfo);
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtils.loge(message);
                    }

                    protected void handleResponse(BaseResponseInfo response) {
                        // Only status 200 produces a log line; any other status is dropped without
                        // error.
                        if (response.getStatus() == 200) {
                            LogUtils.logi("上报成功 type = " + pageSource);
                        }
                    }
                });
    }

    /**
     * 上报网址点击
     */
    public static void reportWebsiteClick(String title, String websiteUrl, int websiteId) {
        // Passes its three arguments unchanged as the first three parameters of reportNewsClick,
        // in the same order, with source fixed to "local".
        reportNewsClick(title, websiteUrl, websiteId, "local");
    }


    /**
     * 上报点击的新闻item
     */
    public static void reportNewsClick(final String uniqueType, final String title, final int lableId, String source) {

        // uniqueType, title and lableId are final because the anonymous subscriber reads them in
        // its success log.
        Api.getDefault(4099).contentClickReport("max-age=0", uniqueType, title, lableId, source)
                .compose(RxSchedulers.<BaseResponseInfo>io_main())
                .subscribeWith(new RxSubscriber<BaseResponseInfo>(AppContextHolder.getContext(), false) {
                    @Override
                    protected void _onNext(BaseResponseInfo baseResponseInfo) {
                        handleResponse(baseResponseInfo);
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtils.loge(message);
                    }

                    protected void handleResponse(BaseResponseInfo response) {
                        if (response.getStatus() == 200) {
                            LogUtils.logi("上报成功--> Type:" + uniqueType + ", Content:" + title + ", LableID:" + lableId);
                        }
                    }
                });

    }

    /**
     * 根据包名上报统计
     */
    public static void reportOpen(SearchLocalAppBean bean) {
        // No RxSchedulers transformer is composed here, unlike the other reports, so the thread
        // that callbacks run on is left to the lookup observable. The Disposable is not kept.
        RxDownloadProvider.getRxDownLoad().getDownloadRecordByPackName(bean.getPackName())
                .subscribe(new Observer<DownloadRecord>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(DownloadRecord record) {
                        // A missing record, or one without a package name, is skipped, so a
                        // package with no matching download record sends no open report.
                        if (null != record && !TextUtils.isEmpty(record.getPackName())) {
                            DownloadReporter.getInstance(AppContextHolder.getContext())
                                    .openReport(record.getSource(), record.getPackName(),
                                            record.getAppName(), record.getClassCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed lookup is only logged and is not retried.
                        LogUtils.loge(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 上报搜索用词信息
     */
    public static void searchWordReport(final String keyWord, int searchType) {
        // The host IP is read once for this debug line and again for the request. In the request
        // it comes before searchType and keyWord.
        LogUtils.logd("searchStr:" + keyWord + ",IP:" + IpUtils.GetHostIp());
        Api.getDefault(4099).searchWordReport("max-age=0", IpUtils.GetHostIp(), searchType, keyWord)
                .compose(RxSchedulers.<BaseResponseInfo>io_main())
                .subscribe(new RxSubscriber<BaseResponseInfo>(AppContextHolder.getContext(), false) {
                    @Override
                    protected void _onNext(BaseResponseInfo baseResponseInfo) {
                        handleResponse(baseResponseInfo);
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtils.loge(message);
                    }

                    protected void handleResponse(BaseResponseInfo response) {
                        if (response.getStatus() == 200) {
                            LogUtils.loge("上报成功-->keyWord:" + keyWord);
                        }
                    }
                });
    }


    public static void hotWordReport(final int type, final String content) {
        // Unlike the page and search reports, this request carries no host IP, only the type and
        // the content.
        Api.getDefault(4099).hotWordReport("max-age=0", type, content)
                .compose(RxSchedulers.<BaseResponseInfo>io_main())
                .subscribe(new RxSubscriber<BaseResponseInfo>(AppContextHolder.getContext(), false) {
                    @Override
                    protected void _onNext(BaseResponseInfo baseResponseInfo) {
                        handleResponse(baseResponseInfo);
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtils.loge(message);
                    }

                    protected void handleResponse(BaseResponseInfo response) {
                        if (response.getStatus() == 200) {
                            LogUtils.loge("上报成功-->content:" + content + " type:" + type);
                        }
                    }
                });
    }
}
