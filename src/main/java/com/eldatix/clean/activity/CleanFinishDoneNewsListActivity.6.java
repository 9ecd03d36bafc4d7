package com.eldatix.clean.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.seldeno.next.irecyclerview.OnLoadMoreListener;
import com.seldeno.next.irecyclerview.OnRefreshListener;
import com.baidu.mobad.feeds.NativeResponse;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.eldatix.clean.adhelper.AdLoadListener;
import com.eldatix.clean.adhelper.AdCacheManager;
import com.eldatix.clean.adhelper.AdCallback;
import com.eldatix.clean.stats.StatisticsHelper;
import com.eldatix.clean.controler.ActivityCallback;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.entity.CleanWanKaBean;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.model.CleanFinishNewsControler;
import com.eldatix.clean.model.ICleanFinishNewsView;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.toutiao.R;
import java.util.List;

/**
 * 类描述:清理结果页面 新闻列表，展示固定广告位
 */
public class CleanFinishDoneNewsListActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener, AdLoadListener, AdCallback, ActivityCallback, ICleanFinishNewsView, CleanCommenLoadingView.RefreshListener {


    private DialogWithTitle downloadDialog;
    private CleanFinishNewsControler newsController;
    private LinearLayout headerLayout = null;
    private TextView titleTextView;
    private String comeFrom = "";
    private String contentSource = "";
    private ViewStub secondStub;
    private ViewStub thirdStub;
    private String pageType = null;
    private boolean reported;
    List<ADFloatInfo.IconListBean> iconList;
    private int adRetryCount;
    private boolean businessClicked;



    @Override
    public void setBackTitle(int id) {
        // The back button is wired only when the title view exists. Each call sets a fresh
        // listener, replacing the previous one.
        if (titleTextView != null) {
            titleTextView.setText(id);
            findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    int adShowType = 0;
    int cleanCountB = 0;



    private TextView garbageSizeText;
    private ViewStub appStub;

    /**
     * Reports a click (isClick true) or a show for the recommend slot, keyed by the ad code. mInfo
     * and its detail must be non-null. An ad code matching none of the four branches reports
     * nothing.
     */
    private void reportRecommendAdEvent(final AdControllerInfo mInfo, boolean isClick) {
        if (isClick) {
            if ("clean_hot_recommend_gdtmedia_from_speed".equals(mInfo.getDetail().getAdsCode())) {
                // The new-user click events fire only when the stored click date equals today's
                // getDateKey(). A missing key reads as whatever getInt returns and so never
                // matches.
                int clickDate = PrefsCleanUtil.getInstance().getInt("clean_newuser_first_day_click");
                // Each one-off flag defaults to true and is cleared right after its event. The
                // new-user event therefore fires at most once per prefsKeySuffix.
                if (clickDate == getDateKey()
                        && PrefsCleanUtil.getInstance().getBoolean("clean_first_done_speed_reccommed_click" + CleanAppApplication.prefsKeySuffix, true)) {
                    Logger.i(Logger.TAG, "umeng", "新用户加速完成页推荐位广告点击");
                    PrefsCleanUtil.getInstance().putBoolean("clean_first_done_speed_reccommed_click" + CleanAppApplication.prefsKeySuffix, false);
                    StatisticsHelper.onEvent(CleanFinishDoneNewsListActivity.this, "clean_jsclean_finish_newuser_featuredfirst_click");
                }
            } else if ("clean_hot_recommend_gdtmedia_from_wx".equals(mInfo.getDetail().getAdsCode())) {
                StatisticsHelper.onEvent(CleanFinishDoneNewsListActivity.this, "clean_wxclean_finish_featuredfirst_click");
                int clickDate = PrefsCleanUtil.getInstance().getInt("clean_newuser_first_day_click");
                if (clickDate == getDateKey()
                        && PrefsCleanUtil.getInstance().getBoolean("clean_first_done_wx_reccommed_click" + CleanAppApplication.prefsKeySuffix, true)) {
                    Logger.i(Logger.TAG, "umeng", "新用户微信完成页推荐位广告点击");
                    PrefsCleanUtil.getInstance().putBoolean("clean_first_done_wx_reccommed_click" + CleanAppApplication.prefsKeySuffix, false);
                    StatisticsHelper.onEvent(CleanFinishDoneNewsListActivity.this, "clean_wxclean_finish_newuser_featuredfirst_click");
                }

            } else if ("clean_hot_recommend_gdtmedia_from_clean".equals(mInfo.getDetail().getAdsCode())) {
                StatisticsHelper.onEvent(CleanFinishDoneNewsListActivity.this, "clean_ljclean_finish_featuredfirst_click");
                int clickDate = PrefsCleanUtil.getInstance().getInt("clean_newuser_first_day_click");
                if (clickDate == getDateKey()
                        && PrefsCleanUtil.getInstance().getBoolean("clean_first_done_clean_reccommed_click" + CleanAppApplication.prefsKeySuffix, true)) {
                    Logger.i(Logger.TAG, "umeng", "新用户扫描完成页推荐位广告点击");
                    PrefsCleanUtil.getInstance().putBoolean("clean_first_done_clean_reccommed_click" + CleanAppApplication.prefsKeySuffix, false);
                    StatisticsHelper.onEvent(CleanFinishDoneNewsListActivity.this, "clean_ljclean_finish_newuser_featuredfirst_click");
                }

            } else if ("clean_hot_recommend_gdtmedia_from_notify".equals(mInfo.getDetail().getAdsCode())) {
                StatisticsHelper.onEvent(CleanFinishDoneNewsListActivity.this, "clean_noticeboardclean_finish_commendadclick");
                int clickDate = PrefsCleanUtil.getInstance().getInt("clean_newuser_first_day_click");
                if (clickDate == getDateKey()
                        && PrefsCleanUtil.getInstance().getBoolean("clean_first_done_notify_reccommed_click" + CleanAppApplication.prefsKeySuffix, true)) {
                    Logger.i(Logger.TAG, "umeng", "新用户通知栏清理完成页推荐位广告展示");
                    StatisticsHelper.onEvent(CleanFinishDoneNewsListActivity.this, "clean_noticeboardclean_finish_newuser_commendadclick");
                    // Here the operate report ("1" marks a click) is sent before the flag is
                    // cleared. A crash in between would let it fire again on the next click.
                    HttpClientController.reportUserOperate("1", CleanFinishDoneNewsListActivity.class.getSimpleName(), "first_clean_done_recommend_ad_from_nofity");
                    PrefsCleanUtil.getInstance().putBoolean("clean_first_done_notify_reccommed_click" + CleanAppApplication.prefsKeySuffix, false);
                }

            }
        } else {
            if ("clean_hot_recommend_gdtmedia_from_speed".equals(mInfo.getDetail().getAdsCode())) {
                StatisticsHelper.onEvent(CleanFinishDoneNewsListActivity.this, "jsclean_finish_commendadshow");
                if ("clean_content_memoryClean".equals(contentSource)) {
                    if ("clean_comefrom_float".equals(comeFrom)) {
                        StatisticsHelper.onEvent(this, "clean_suspensionwindow_jscleanfinish_firstad_show");
                        HttpClientController.reportUserOperate("0", CleanFinishDoneNewsListActivity.class.getSimpleName(), "clean_done_recommend_ad_from_float_speed");
                    } else if ("clean_comefrom_notify".equals(comeFrom)) {
                        StatisticsHelper.onEvent(this, "clean_inform_jsclean_firstad_show");
                        HttpClientController.reportUserOperate("0", CleanFinishDoneNewsListActivity.class.getSimpleName(), "clean_done_recommend_ad_from_notify_speed");
                    }
                }
                // This first-show flag is separate from the first-click flag, so the first show
                // and the first click are each counted once.
                if (PrefsCleanUtil.getInstance().getBoolean("clean_first_done_speed_reccommed" + CleanAppApplication.prefsKeySuffix, true)) {
                    Logger.i(Logger.TAG, "umeng", "新用户加速完成页推荐位广告点击");
                    PrefsCleanUtil.getInstance().putBoolean("clean_first_done_speed_reccommed" + CleanAppApplication.prefsKeySuffix, false);
                    StatisticsHelper.onEvent(CleanFinishDoneNewsListActivity.this, "new_jsfinish_featuredfirst_baiduad");
                    HttpClientController.reportUserOperate("0", CleanFinishDoneNewsListActivity.class.getSimpleName(), "first_clean_hot_recommend_ad_from_speed");
                }
                // This per-show report runs on every show, whether or not the first-show block
                // above ran.
                HttpClientController.reportUserOperate("0", CleanFinishDoneNewsListActivity.class.getSimpleName(), "clean_hot_recommend_ad_from_speed");
            } else if ("clean_hot_recommend_gdtmedia_from_wx".equals(mInfo.getDetail().getAdsCode())) {
                StatisticsHelper.onEvent(CleanFinishDoneNewsListActivity.this, "wxclean_finish_commendadshow");
                if (PrefsCleanUtil.getInstance().getBoolean("clean_first_done_wx_reccommed" + CleanAppApplication.prefsKeySuffix, true)) {
                    Logger.i(Logger.TAG, "umeng", "新用户微信完成页推荐位广告展示");
                    PrefsCleanUtil.getInstance().putBoolean("clean_first_done_wx_reccommed" + CleanAppApplication.prefsKeySuffix, false);
                    StatisticsHelper.onEvent(CleanFinishDoneNewsListActivity.this, "new_wxfinish_featuredfirst_baiduad");
                    HttpClientController.reportUserOperate("0", CleanFinishDoneNewsListActivity.class.getSimpleName(), "first_wxclean_finish_commendadshow");
                }
                HttpClientController.reportUserOperate("0", CleanFinishDoneNewsListActivity.class.getSimpleName(), "wxclean_finish_commendadshow");
            } else if ("clean_hot_recommend_gdtmedia_from_clean".equals(mInfo.getDetail().getAdsCode())) {
                StatisticsHelper.onEvent(CleanFinishDoneNewsListActivity.this, "ljclean_finish_commendadshow");
                // Float and notify entry reports apply only when the page came from garbage
                // cleaning. Other sources get just the generic show events.
                if ("clean_content_garbageClean".equals(contentSource) && "clean_comefrom_float".equals(comeFrom)) {
                    StatisticsHelper.onEvent(CleanFinishDoneNewsListActivity.this, "clean_suspensionwindow_ljcleanfinish_firstad_show");
                    HttpClientController.reportUserOperate("0", CleanFinishDoneNewsListActivity.class.getSimpleName(), "clean_done_recommend_ad_from_float_garbage");
                } else if ("clean_content_garbageClean".equals(contentSource) && "clean_comefrom_notify".equals(comeFrom)) {
                    StatisticsHelper.onEvent(CleanFinishDoneNewsListActivity.this, "clean_inform_ljclean_firstad_show");
                    HttpClientController.reportUserOperate("0", CleanFinishDoneNewsListActivity.class.getSimpleName(), "clean_done_recommend_ad_from_notify_garbage");
                }
                if (PrefsCleanUtil.getInstance().getBoolean("clean_first_done_clean_reccommed" + CleanAppApplication.prefsKeySuffix, true)) {
                    Logger.i(Logger.TAG, "umeng", "新用户扫描完成页推荐位广告展示");
                    PrefsCleanUtil.getInstance().putBoolean("clean_first_done_clean_reccommed" + CleanAppApplication.prefsKeySuffix, false);
                    StatisticsHelper.onEvent(CleanFinishDoneNewsListActivity.this, "new_qlfinish_featuredfirst_baiduad");
                    HttpClientController.reportUserOperate("0", CleanFinishDoneNewsListActivity.class.getSimpleName(), "first_clean_hot_recommend_ad_from_clean");
                }
                HttpClientController.reportUserOperate("0", CleanFinishDoneNewsListActivity.class.getSimpleName(), "clean_hot_recommend_ad_from_clean");
            } else if ("clean_hot_recommend_gdtmedia_from_notify".equals(mInfo.getDetail().getAdsCode())) {
                StatisticsHelper.onEvent(CleanFinishDoneNewsListActivity.this, "clean_noticeboardclean_finish_commendadshow");
                if (PrefsCleanUtil.getInstance().getBoolean("clean_first_done_notify_reccommed" + CleanAppApplication.prefsKeySuffix, true)) {
                    Logger.i(Logger.TAG, "umeng", "新用户通知栏清理完成页推荐位广告展示");
                    StatisticsHelper.onEvent(CleanFinishDoneNewsListActivity.this, "clean_noticeboardclean_finish_newuser_commendadshow");
                    PrefsCleanUtil.getInstance().putBoolean("clean_first_done_notify_reccommed" + CleanAppApplication.prefsKeySuffix, false);
                    HttpClientController.reportUserOperate("0", CleanFinishDoneNewsListActivity.class.getSimpleName(), "first_clean_done_recommend_ad_from_nofity");
                }
                HttpClientController.reportUserOperate("0", CleanFinishDoneNewsListActivity.class.getSimpleName(), "clean_done_recommend_ad_from_nofity");
            }
        }

    }

    /**
     * Picks the Baidu layout: 3 or more multi-pics use the three-image view (1) with no single
     * URL. 1 or 2 pics use the small view (0) with the first pic. Otherwise a big image uses view
     * 2, then the icon, then the empty image URL in view 0. A null response reports nothing.
     */
    private void showBaiduAd(final NativeResponse response, final AdControllerInfo mInfo) {
        if (response != null) {
            // The show event is reported before the view is built, once per call.
            reportRecommendAdEvent(mInfo, false);
            if (response.getMultiPicUrls() != null && response.getMultiPicUrls().size() > 0) {
                if (response.getMultiPicUrls().size() >= 3) {
                    initHeadAdView(1, null, response, null, null, mInfo);
                } else {
                    initHeadAdView(0, response.getMultiPicUrls().get(0), response, null, null, mInfo);
                }
            } else {
                if (!TextUtils.isEmpty(response.getImageUrl())) {
                    initHeadAdView(2, response.getImageUrl(), response, null, null, mInfo);
                } else {
                    if (!TextUtils.isEmpty(response.getIconUrl()))
                        initHeadAdView(0, response.getIconUrl(), response, null, null, mInfo);
                    else
                        initHeadAdView(0, response.getImageUrl(), response, null, null, mInfo);
                }
            }
        }
    }


    /**
     * adData must be non-null; unlike the Baidu path there is no null guard. The show is reported
     * before any layout choice.
     */
    private void showGdtAd(final NativeADDataRef adData, final AdControllerInfo mInfo) {
        reportRecommendAdEvent(mInfo, false);
        if (adData.getImgList() != null && adData.getImgList().size() > 0) {
            Logger.i(Logger.TAG,"wanka","###showGDTData()##mGdtAd###3图##");
            if (adData.getImgList().size() >= 3) {
                // The three-image view gets getImgUrl() as its single URL, while the Baidu path
                // passes null here.
                initHeadAdView(1, adData.getImgUrl(), null, adData, null, mInfo);
            } else {
                initHeadAdView(0, adData.getImgList().get(0), null, adData, null, mInfo);

            }
        } else {
            if (!TextUtils.isEmpty(adData.getImgUrl())) {
                Logger.i(Logger.TAG,"wanka","###showGDTData()##mGdtAd###大图##");
                initHeadAdView(2, adData.getImgUrl(), null, adData, null, mInfo);
            } else {
                if (!TextUtils.isEmpty(adData.getIconUrl())) {
                    Logger.i(Logger.TAG,"wanka","###showGDTData()##mGdtAd###小图 1##");
                    initHeadAdView(0, adData.getIconUrl(), null, adData, null, mInfo);
                } else {
                    Logger.i(Logger.TAG,"wanka","###showGDTData()##mGdtAd###小图 2##");
                    initHeadAdView(0, adData.getImgUrl(), null, adData, null, mInfo);
                }
            }
        }
    }

    /**
     * Only the first item drives the layout. Empty items, or a first item with no image URL,
     * return without reporting a show.
     */
    private void showWanKaAd(CleanWanKaBean wanKaBean, final AdControllerInfo mInfo) {
        if (wanKaBean.getItems() != null && wanKaBean.getItems().size() > 0) {
            if (wanKaBean.getItems().get(0).getImgUrl() == null || wanKaBean.getItems().get(0).getImgUrl().size() <= 0) {
                return;
            }
            String imgUrl = wanKaBean.getItems().get(0).getImgUrl().get(0);

            int type = wanKaBean.getItems().get(0).getType();
            Logger.i(Logger.TAG, "wanka", "----showWanKaData--showType--" + type);
            Logger.i(Logger.TAG, "wanka", "----showWanKaData--getImgUrl().size()--" + wanKaBean.getItems().get(0).getImgUrl().size());
            // Type 5, or type 7 with fewer than 3 images, uses the big view (2). Type 6 uses the
            // small view (0). Type 7 with 3 or more uses the three-image view (1).
            if ((type == 5 || (type == 7 && wanKaBean.getItems().get(0).getImgUrl().size() < 3))) {
                initHeadAdView(2, imgUrl, null, null, wanKaBean, mInfo);
            } else {
                if (type == 6) {
                    initHeadAdView(0, imgUrl, null, null, wanKaBean, mInfo);
                } else {
                    if (type == 7 && wanKaBean.getItems().get(0).getImgUrl().size() >= 3) {
                        initHeadAdView(1, imgUrl, null, null, wanKaBean, mInfo);
                    }
                }
            }
            // This runs for any type once an image exists, including types that built no view
            // above.
            reportRecommendAdEvent(mInfo, false);

        }
    }




    /**
     * Creates the controller on first use only, so repeated calls reuse it and just reload.
     */
    private void ensureControllerAndLoad() {
        if (newsController == null) {
            newsController = new CleanFinishNewsControler(this);
        }
        loadNewsData();
    }

    private LinearLayout adClickLayout;

    /**
     * An empty or null amount leaves the previously stored amount in place.
     */
    public void setShowAmount(String amount) {
        if (!TextUtils.isEmpty(amount)) PrefsCleanUtil.getInstance().putString(Constants.CLEAN_FINISH_AMOUNT, amount);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Speed button: caches clean-done ad slot 1, reports the first click once per
            // prefsKeySuffix, then starts memory cleaning.
            case R.id.clean_done_head_fun1_llyt://点击加速按钮
                StatisticsHelper.onEvent(CleanFinishDoneNewsListActivity.this, "clean_wxclean_finish_sjaccelerate_click");
                AdCacheManager.getInstance().cacheCleanDoneAd(1, null);
                if (PrefsCleanUtil.getInstance().getBoolean("wx_clean_done_first_click_speed_btn" + CleanAppApplication.prefsKeySuffix, true)) {
                    PrefsCleanUtil.getInstance().putBoolean("wx_clean_done_first_click_speed_btn" + CleanAppApplication.prefsKeySuffix, false);
                    HttpClientController.reportUserOperate("1", CleanFinishDoneNewsListActivity.class.getSimpleName(), "wx_clean_done_first_click_speed_btn");
                }
                HttpClientController.reportUserOperate("1", CleanFinishDoneNewsListActivity.class.getSimpleName(), "wx_clean_finish_speed_btn");
                new QueryFileUtil(CleanFinishDoneNewsListActivity.this).getMemorySizeAndClean("clean_finish_wx_memory_clean");
                // With nothing stored, the size falls back to 300 * 1024 * 1024 = 314572800 bytes
                // (300 MB).
                long l = PrefsCleanUtil.getInstance().getLong("clean_float_click_memory_size_disk", 300 * 1024 * 1024);
                Intent cleanIntent = new Intent(CleanFinishDoneNewsListActivity.this, CleaningGarbageActivity.class);
                cleanIntent.putExtra("clean_comefrom", "clean_comefrom_clean_finish");
                cleanIntent.putExtra("clean_content", "clean_content_memoryClean");
                cleanIntent.putExtra("garbageSize", l);
                // NO_HISTORY plus finish() keeps neither this page nor the cleaning page on the
                // back stack.
                cleanIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(cleanIntent);
                finish();
                break;
            case R.id.clean_done_head_fun1_wx_llyt://点击清理微信垃圾
                Intent wxIntent = new Intent(this, CleanWxListBottomActivity.class);
                // Marked before leaving so the page knows a function entry was taken.
                reported = true;
                wxIntent.putExtra("setPage", 0);
                startActivity(wxIntent);
                break;
            case R.id.clean_done_head_fun2_llyt://点击清除微信微信其他垃圾
                AdCacheManager.getInstance().cacheCleanDoneAd(2, null);
                reported = true;
                Intent wxOneIntent = new Intent(this, CleanWxListBottomActivity.class);
                Logger.i(Logger.TAG, "finish", "--clean_done_head_fun2_llyt---wxTypeOne--" + adShowType);
                // The page index is adShowType minus one, so adShowType 1 opens page 0.
                wxOneIntent.putExtra("setPage", adShowType - 1);
                startActivity(wxOneIntent);

                StatisticsHelper.onEvent(this, "clean_wxclean_finish_secondfunctions_click");
                break;
            case R.id.clean_done_head_fun3_llyt://点击清理微信视频垃圾
                AdCacheManager.getInstance().cacheCleanDoneAd(2, null);
                Intent wxIntentTwo = new Intent(this, CleanWxListBottomActivity.class);
                reported = true;
                Logger.i(Logger.TAG, "finish", "--clean_done_head_fun3_llyt---wxTypeTwo--" + cleanCountB);
                // Same offset as above: cleanCountB 1 opens page 0.
                wxIntentTwo.putExtra("setPage", cleanCountB - 1);
                startActivity(wxIntentTwo);
                StatisticsHelper.onEvent(this, "clean_wxclean_finish_thirdfunctions_click");
                break;
            case R.id.clean_dump_app_tv://点击查看应用市场
                // The page type is compared case-insensitively, so "SJJS" counts as "sjjs".
                if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("sjjs")) {
                    StatisticsHelper.onEvent(CleanFinishDoneNewsListActivity.this, "jsclean_finish_strollclick");
                }
                startActivity(new Intent(this, CleanAppMarketActivity.class));
                break;
            case R.id.bt_connect_error_refresh:
                loadNewsData();
                break;
            case R.id.iv_main_business://主营业务点击
                // iconList must be non-null here, and adRetryCount must be a valid index into it.
                // Every lookup below uses that same index.
                if (iconList.size() > 0) {
                    if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("sjjs")) {
                        // For "sjjs", only notify and memory cleaning send a statistic. Other
                        // content sources send none but still act on the icon.
                        if ("clean_content_notifyClean".equals(contentSource)) {
                            HttpClientController.sendStatistics("noticefinish", iconList.get(adRetryCount).getIconName(), iconList.get(adRetryCount).getPageKey(), iconList.get(adRetryCount).getClassCode(), 5, "" + iconList.get(adRetryCount).getId(), 0);
                        } else if ("clean_content_memoryClean".equals(contentSource)) {
                            HttpClientController.sendStatistics("speedfinish", iconList.get(adRetryCount).getIconName(), iconList.get(adRetryCount).getPageKey(), iconList.get(adRetryCount).getClassCode(), 5, "" + iconList.get(adRetryCount).getId(), 0);
                        }
                    } else if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("wxql")) {
                        HttpClientController.sendStatistics("wechatfinish", iconList.get(adRetryCount).getIconName(), iconList.get(adRetryCount).getPageKey(), iconList.get(adRetryCount).getClassCode(), 5, "" + iconList.get(adRetryCount).getId(), 0);
                    } else if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("ljsm")) {
                        HttpClientController.sendStatistics("cleanfinish", iconList.get(adRetryCount).getIconName(), iconList.get(adRetryCount).getPageKey(), iconList.get(adRetryCount).getClassCode(), 5, "" + iconList.get(adRetryCount).getId(), 0);

                    }
                    Logger.i(Logger.TAG, "business", "-----click---clickBussinessFresh---" + businessClicked);
                    // Icon type 1 opens the web URL in the in-app browser. Type 3 downloads an
                    // app. Any other type sends only the statistic above.
                    switch (iconList.get(adRetryCount).getIconType()) {
                        case 1:
                            Intent intent = new Intent(this, CleanBrowserActivity.class);
                            intent.putExtra("webView", iconList.get(adRetryCount).getWebUrl());
                            intent.putExtra("clean_browser_title", iconList.get(adRetryCount).getIconName());
                            startActivity(intent);
                            break;
                        case 3:
                            // On Wi-Fi the download starts at once. Otherwise the user must
                            // confirm it first.
                            if (NetworkUtil.isWifi()) {
                                downloadBusinessIcon(iconList.get(adRetryCount));
                            } else {
                                // The dialog is built once and reused on later clicks, with its
                                // title and content refreshed each time.
                                if (downloadDialog == null) {
                                    downloadDialog = new DialogWithTitle(this, new DialogWithTitle.DialogListener() {
                                        @Override
                                        public void sure() {
                                            // The icon is read when the user confirms, so it
                                            // follows the current adRetryCount rather than the
                                            // index at dialog creation.
                                            downloadBusinessIcon(iconList.get(adRetryCount));
                                        }

                                        @Override
                                        public void cancel() {
                                            downloadDialog.dismiss();
                                        }
                                    });
                                }
                                downloadDialog.setDialogTitle(this.getString(R.string.clean_download_prompt));
                                downloadDialog.setDialogContent(String.format(this.getString(R.string.clean_download_content), iconList.get(adRetryCount).getApkName()));
                                // Not cancelable, so the back key cannot close it; only its
                                // buttons can.
                                downloadDialog.setCancelable(false);
                                downloadDialog.show();
                            }
                            break;
                    }
                }
                break;
            case R.id.rl_ad:
                StatisticsHelper.onEvent(this, "clean_finish_top_market_click");
                startActivity(new Intent(this, CleanAppMarketActivity.class));
                break;
        }
    }



}
