package com.eldatix.clean.activity;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.seldeno.next.irecyclerview.OnLoadMoreListener;
import com.seldeno.next.irecyclerview.OnRefreshListener;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.eldatix.clean.adapter.CleanFinishNewCardAppListAdapter;
import com.eldatix.clean.adapter.RecomandGridViewAppAdapter;
import com.eldatix.clean.adhelper.AdLoadListener;
import com.eldatix.clean.adhelper.AdManager;
import com.eldatix.clean.adhelper.AdCallback;
import com.eldatix.clean.statistics.StatisticsHelper;
import com.eldatix.clean.controler.ActivityCallback;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.entity.CleanDownLoadHotAppInfo;
import com.eldatix.clean.entity.UrlAdInfo;
import com.eldatix.clean.model.ICleanFinishNewsView;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.clean.view.MaxHeightListView;
import com.eldatix.clean.view.RelativeLayoutForGridView;
import com.eldatix.toutiao.R;
import java.util.ArrayList;
import java.util.List;

public class CleanFinishDoneNewsListActivity extends BaseActivity implements View.OnClickListener,OnLoadMoreListener, OnRefreshListener,
        AdLoadListener,AdCallback , ActivityCallback,ICleanFinishNewsView,CleanCommenLoadingView.RefreshListener {

    private String comeFrom = "";
    private String contentSource = "";


    private MaxHeightListView appListView;
    private RelativeLayoutForGridView appGridView;
    private RecomandGridViewAppAdapter gridAppAdapter;
    private CleanFinishNewCardAppListAdapter cardAppListAdapter;
    private View appHeadView;
    private View appLineView;
    private RelativeLayout appListLayout;
    private ViewStub appStub;
    private ViewStub gridViewStub;
    private ViewStub adStub;
    private long garbageSize = 0L;
    private String pendingKey = null;
    private AdControllerInfo adControllerInfo;

    int adShowType = 0;
    int cleanCountB = 0;
    private List<UrlAdInfo.ApkListBean> apkAdList = new ArrayList<>();
    private TextView garbageSizeText;
    private TextView overtakePercentText;

    // mType 0: recommended app list, 1: recommended app grid
    private void initAppData(int mType) {
        if (mType == 0) {
            String titleTemp = null;

            AdControllerInfo temp = PrefsCleanUtil.getInstance().getObject("clean_news_finish_recommon_gdt", AdControllerInfo.class);
            if (temp != null && temp.getDetail() != null
                    && temp.getDetail().getResource() != 1 && temp.getDetail().getCommonSwitch() != null && temp.getDetail().getCommonSwitch().size() > 0) {

                // Up to two cached GDT ads are tried. Only app-type ads are kept.
                for (int i = 0; i < 2; i++) {
                    UrlAdInfo.ApkListBean apkListBean = new UrlAdInfo.ApkListBean();
                    NativeADDataRef mGDTAd = getCacheGDTAdData(temp);
                    if (mGDTAd != null && mGDTAd.isAPP()) {
                        Logger.i(Logger.TAG, "umeng", "加速完成推荐应用广点通展示");
                        if ("clean_comefrom_notify".equals(comeFrom)) {
                            apkListBean.setComeFrom("clean_comefrom_notify");
                            StatisticsHelper.onEvent(this, "clean_noticeboardclean_finish_gdtad_show");
                        } else {
                            apkListBean.setComeFrom("speed");
                            StatisticsHelper.onEvent(this, "jsclean_finish_gdtad_show");
                        }

                        apkListBean.setWebName(mGDTAd.getTitle());
                        apkListBean.setDes(mGDTAd.getDesc());
                        // If the ad has only an icon or only an image, that one URL is used for
                        // both the icon and the big image. Otherwise each slot keeps its own URL.
                        if (TextUtils.isEmpty(mGDTAd.getImgUrl()) && !TextUtils.isEmpty(mGDTAd.getIconUrl())) {
                            apkListBean.setIcon(mGDTAd.getIconUrl());
                            apkListBean.setBigImg(mGDTAd.getIconUrl());
                        } else if (!TextUtils.isEmpty(mGDTAd.getImgUrl()) && TextUtils.isEmpty(mGDTAd.getIconUrl())) {
                            apkListBean.setIcon(mGDTAd.getImgUrl());
                            apkListBean.setBigImg(mGDTAd.getImgUrl());
                        } else {
                            apkListBean.setIcon(mGDTAd.getIconUrl());
                            apkListBean.setBigImg(mGDTAd.getImgUrl());
                        }
                        apkListBean.setBtnName("下载");

                        apkListBean.setAdType(8);
                        apkListBean.setImgType(0);
                        apkListBean.setmGDTAd(mGDTAd);
                        apkListBean.setClickInfo(temp);
                        Logger.i(Logger.TAG, "ad", "finish---initAppData 111 title " + titleTemp);
                        Logger.i(Logger.TAG, "ad", "finish---initAppData 111 mGDTAd.getTitle() " + mGDTAd.getTitle());
                        // A new ad is kept only if its title differs from the last kept one, so
                        // two pulls of the same ad give a single entry.
                        if (TextUtil.isEmpty(titleTemp) || (!TextUtil.isEmpty(titleTemp) && !(titleTemp.equals(mGDTAd.getTitle())))) {
                            titleTemp = mGDTAd.getTitle();
                            apkAdList.add(apkListBean);
                            // The title and description are written into the shared controller
                            // info before the report, so each report carries the ad that was just
                            // kept.
                            temp.getDetail().setTitle(titleTemp);
                            temp.getDetail().setDesc(mGDTAd.getDesc());
                            adStatisticsReport(temp, 0);
                        }
                    }
                }
                // If no GDT ad was kept, this falls back to the configured list and takes the
                // first two apps that aren't installed.
                if (apkAdList.size() == 0) {
                    List<UrlAdInfo.ApkListBean> apkList = AppUtil.getUrlList("clean_finish_list");
                    if (apkList != null && apkList.size() > 0) {
                        for (UrlAdInfo.ApkListBean rankListData :
                                apkList) {
                            if (!AppUtil.hasInstalled(CleanFinishDoneNewsListActivity.this, rankListData.getPackName()) && mType == 0) {
                                if (apkAdList.size() < 2) {
                                    apkAdList.add(rankListData);
                                }
                            }
                        }
                    }
                }

            } else {
                // This is used when there is no ad config, the resource is 1, or the common switch
                // list is null or empty. It takes the first two uninstalled apps from the
                // configured list.
                List<UrlAdInfo.ApkListBean> apkList = AppUtil.getUrlList("clean_finish_list");
                if (apkList != null && apkList.size() > 0) {
                    for (UrlAdInfo.ApkListBean rankListData :
                            apkList) {
                        if (!AppUtil.hasInstalled(CleanFinishDoneNewsListActivity.this, rankListData.getPackName()) && mType == 0) {
                            if (apkAdList.size() < 2) {
                                apkAdList.add(rankListData);
                            }
                        }
                    }
                }

            }

            Logger.i(Logger.TAG, "lord", "initAppData mAppDatas size:" + apkAdList.size());
            // An empty list hides the section and its divider, but the adapter is still attached.
            if (apkAdList.size() == 0) {
                appListLayout.setVisibility(View.GONE);
                appLineView.setVisibility(View.GONE);
            }
            cardAppListAdapter = new CleanFinishNewCardAppListAdapter(CleanFinishDoneNewsListActivity.this, apkAdList);
            appListView.setAdapter(cardAppListAdapter);
        } else if (mType == 1) {
            List<CleanDownLoadHotAppInfo.HotAppData> recommendList = AppUtil.getApkListByRank("CleanMaster_QLWC", 4,
                    1, 1);

            List<ApkInfo> mHotRecommenList = new ArrayList<>();
            List<ApkInfo> mInstalledList = new ArrayList<>();
            if (recommendList != null && recommendList.size() > 0) {

                for (CleanDownLoadHotAppInfo.HotAppData temp :
                        recommendList) {
                    // At most four uninstalled apps are recommended. Every installed app goes to
                    // mInstalledList as filler.
                    if (!AppUtil.hasInstalled(CleanFinishDoneNewsListActivity.this, temp.getPackName()) && mType == 1) {
                        if (mHotRecommenList.size() < 4) {
                            ApkInfo apkInfo = new ApkInfo();
                            apkInfo.setDownUrl(temp.getDownUrl());
                            apkInfo.setAppName(temp.getAppName());
                            apkInfo.setPackName(temp.getPackName());
                            apkInfo.setIcon(temp.getIcon());
                            apkInfo.setVerName(temp.getVerName());
                            apkInfo.setVerCode(temp.getVerCode() + "");
                            apkInfo.setClassCode(temp.getClassCode());
                            apkInfo.setSource(temp.getSource());
                            apkInfo.setSize(temp.getSize());
                            mHotRecommenList.add(apkInfo);
                        }
                    } else {
                        if (AppUtil.hasInstalled(CleanFinishDoneNewsListActivity.this, temp.getPackName())) {
                            ApkInfo apkInfo = new ApkInfo();
                            apkInfo.setDownUrl(temp.getDownUrl());
                            apkInfo.setAppName(temp.getAppName());
                            apkInfo.setPackName(temp.getPackName());
                            apkInfo.setIcon(temp.getIcon());
                            apkInfo.setVerName(temp.getVerName());
                            apkInfo.setVerCode(temp.getVerCode() + "");
                            apkInfo.setClassCode(temp.getClassCode());
                            apkInfo.setSource(temp.getSource());
                            apkInfo.setSize(temp.getSize());
                            mInstalledList.add(apkInfo);
                        }
                    }

                }
            }
            Logger.i(Logger.TAG, "lord", "initAppData mHotRecommenList size:" + mHotRecommenList.size());
            // Installed apps fill the grid only when at least one app is recommended. An
            // all-installed rank list hides the grid instead. Example: 1 recommended app and 5
            // installed apps add the first 3 installed, for a grid of 4.
            if (mHotRecommenList.size() == 0) {
                appListLayout.setVisibility(View.GONE);
                appLineView.setVisibility(View.GONE);
            } else if (mHotRecommenList.size() < 4 && mHotRecommenList.size() > 0) {
                // fill the grid up to four with installed apps
                int num = 4 - mHotRecommenList.size();
                if (mInstalledList.size() <= num && mInstalledList.size() > 0) {
                    mHotRecommenList.addAll(mInstalledList);
                } else if (mInstalledList.size() > num) {
                    for (int i = 0; i < num; i++) {
                        mHotRecommenList.add(mInstalledList.get(i));
                    }

                }
            }
            gridAppAdapter = new RecomandGridViewAppAdapter(CleanFinishDoneNewsListActivity.this, mHotRecommenList, 1);
            appGridView.setAdapter(gridAppAdapter);
        }
    }

    Handler handler;

    private String pageType = null;

    // reads the intent extras and sets up the page and its ads for the finished clean type
    private void initIntentData() {

        if (getIntent().getExtras() != null) {
            comeFrom = getIntent().getExtras().getString("clean_comefrom");
            garbageSize = getIntent().getExtras().getLong("garbageSize");
            contentSource = getIntent().getStringExtra("clean_content");
            // This must run after comeFrom and contentSource are read, because showCleanResult
            // branches on both. A missing garbageSize extra reads as 0 and shows the no-garbage
            // text.
            showCleanResult(garbageSize);
            pendingKey = getIntent().getStringExtra("clean_wx_to_cleandone_data");
            Logger.i(Logger.TAG, "normal", "-----initIntentData---mContent--" + contentSource);
            Logger.i(Logger.TAG, "normal", "-----initIntentData---comeFrom--" + comeFrom);
            if ("clean_content_memoryClean".equals(contentSource)) {

                // The pref defaults to true, so the identify ad is requested only when the switch
                // has been stored as false. The same rule applies to each content type below.
                if (!PrefsCleanUtil.getInstance().getBoolean("clean_finish_topbar_ad_speed_switch", true)) {
                    requestIdentifyAd("speedfinish");
                }
                // Memory and notification cleans share the "sjjs" page type.
                pageType = "sjjs";
                adControllerInfo = PrefsCleanUtil.getInstance().getObject("clean_hot_recommend_gdtmedia_from_speed", AdControllerInfo.class);
                setBackTitle(R.string.clean_finishdone_for_speed);
                Logger.i(Logger.TAG, "baidu", "###initIntentData ###" + adControllerInfo);
                // If a cached controller exists, its ads are preloaded. Otherwise AdManager is
                // asked and reports back through this activity's callbacks.
                if (adControllerInfo != null) {
                    initAdCache(adControllerInfo);
                } else {
                    AdManager.getInstance().isShowAd("clean_hot_recommend_gdtmedia_from_speed", null, this);
                }

                initAppListHead(0);

            } else if ("clean_content_notifyClean".equals(contentSource)) {
                if (!PrefsCleanUtil.getInstance().getBoolean("clean_finish_topbar_ad_notify_switch", true)) {
                    requestIdentifyAd("noticefinish");
                }
                pageType = "sjjs";
                adControllerInfo = PrefsCleanUtil.getInstance().getObject("clean_hot_recommend_gdtmedia_from_notify", AdControllerInfo.class);

                setBackTitle(R.string.clean_finishdone_for_notify);

                if (adControllerInfo != null) {
                    initAdCache(adControllerInfo);
                } else {
                    AdManager.getInstance().isShowAd("clean_hot_recommend_gdtmedia_from_notify", null, this);
                }

                initAppListHead(0);

            } else if ("clean_content_wxClean".equals(contentSource)) {
                if (!PrefsCleanUtil.getInstance().getBoolean("clean_finish_topbar_ad_wx_switch", true)) {
                    requestIdentifyAd("wechatfinish");
                }
                pageType = "wxql";
                setBackTitle(R.string.clean_finishdone_for_wx);

                adControllerInfo = PrefsCleanUtil.getInstance().getObject("clean_hot_recommend_gdtmedia_from_wx", AdControllerInfo.class);
                Logger.i(Logger.TAG, "lord", "--initIntentData--AdControllerInfo-wxql--" + adControllerInfo);
                if (adControllerInfo != null) {
                    initAdCache(adControllerInfo);
                } else {
                    AdManager.getInstance().isShowAd("clean_hot_recommend_gdtmedia_from_wx", null, this);
                }


                // pendingKey is a comma-separated list. Positions of its first two non-zero
                // entries choose the header mode.
                if (!TextUtil.isEmpty(pendingKey)) {

                    String[] test = pendingKey.split(",");

                    // positions (1-based) of the first two non-zero entries
                    for (int i = 0; i < test.length; i++) {
                        if (test.length >= 4) {
                            if (TextUtil.isEmpty(test[i]) || test[i].equals("0")) {
                                continue;
                            } else if (adShowType == 0) {
                                adShowType = i + 1;
                                continue;
                            } else if (cleanCountB == 0 && adShowType != 0) {
                                cleanCountB = i + 1;
                                break;
                            } else {
                                break;
                            }

                        } else {
                            continue;

                        }
                    }

                    // Mode 1 means no non-zero entry, mode 2 means one, and mode 3 means two.
                    // Sizes are read back by 1-based position, so "0,120,0,35" calls
                    // initFuncHead(3, 2, 4, 120, 35). A chosen entry that isn't a plain integer
                    // makes Long.valueOf throw NumberFormatException.
                    if (adShowType == 0 && cleanCountB == 0) {
                        initFuncHead(1, adShowType, cleanCountB, 0L, 0L);
                    } else if (adShowType != 0 && cleanCountB == 0) {
                        long profCleanSize = Long.valueOf(test[adShowType - 1]);
                        initFuncHead(2, adShowType, cleanCountB, profCleanSize, 0L);
                    } else {
                        long profCleanSize = Long.valueOf(test[adShowType - 1]);
                        long notifCleanSize = Long.valueOf(test[cleanCountB - 1]);
                        initFuncHead(3, adShowType, cleanCountB, profCleanSize, notifCleanSize);
                    }
                } else {
                    // With no pending data, the header shows mode 1 with zero sizes.
                    initFuncHead(1, 0, 0, 0L, 0L);
                }

            } else {
                if (!PrefsCleanUtil.getInstance().getBoolean("clean_finish_topbar_ad_cleanmain_switch", true)) {
                    requestIdentifyAd("cleanfinish");
                }
                pageType = "ljsm";
                setBackTitle(R.string.clean_finishdone_for_scan);
                adControllerInfo = PrefsCleanUtil.getInstance().getObject("clean_hot_recommend_gdtmedia_from_clean", AdControllerInfo.class);
                Logger.i(Logger.TAG, "lord", "--initIntentData--AdControllerInfo-ljsm--" + adControllerInfo);
                if (adControllerInfo != null) {
                    initAdCache(adControllerInfo);
                } else {
                    AdManager.getInstance().isShowAd("clean_hot_recommend_gdtmedia_from_clean", null, this);
                }

                // Only the general clean finish uses the grid layout (type 1). Speed and
                // notification use the list (type 0), and WeChat uses the function header instead.
                initAppListHead(1);


            }

            // Putting the constant first keeps this from throwing when comeFrom is null, so a
            // missing extra still fires the exposure event.
            if (!"clean_comefrom_float".equals(comeFrom) && !"clean_comefrom_uninstall_desk_dialog".equals(comeFrom) && !"clean_comefrom_notify".equals(comeFrom)) {
                StatisticsHelper.onEvent(this, "actice_exposure");
            }
        }
    }


    private void showCleanResult(long garbageSize) {
        if (garbageSize > 0) {
            if ("clean_content_memoryClean".equals(contentSource)) {
                SpannableString mGarbageSize = TextUtil.setTextColor(R.color.color_00a73d, AppUtil.formetFileSize(garbageSize, false));
                garbageSizeText.setText(getResources().getString(R.string.you_had_clean_garbage_speed) + mGarbageSize);
                int overPercent = 11;

                // Shifting right by 20 gives whole MiB, rounded down. For example, 150 MiB gives
                // 45%. Speed bands are: under 50 gives 11, 50–99 gives 32, 100–199 gives 45,
                // 200–399 gives 63, and 400 or more gives 81.
                if ((garbageSize >> 20) >= 50) {
                    if ((garbageSize >> 20) < 100) {
                        overPercent = 32;
                    } else if ((garbageSize >> 20) < 200) {
                        overPercent = 45;
                    } else if ((garbageSize >> 20) < 400) {
                        overPercent = 63;
                    } else {
                        overPercent = 81;
                    }
                }
                overtakePercentText.setText("超过了全国" + overPercent + "%用户！");
            } else if ("clean_content_notifyClean".equals(contentSource)) {
                // In this branch garbageSize is shown as a count of notifications, not bytes.
                garbageSizeText.setText("已为您清理" + garbageSize + "条通知");
            } else {
                SpannableString mGarbageSize = TextUtil.setTextColor(R.color.color_00a73d, AppUtil.formetFileSize(garbageSize, false));
                garbageSizeText.setText(getResources().getString(R.string.you_had_clean_garbage_one) + mGarbageSize + getResources().getString(R.string.you_had_clean_garbage_two));
                int overPercent = 11;
                if ("clean_content_wxClean".equals(contentSource) || "clean_comefrom_wx_desk_dialog".equals(comeFrom)) {
                    // WeChat bands are: under 50 MiB gives 11, 50–99 gives 32, 100–199 gives 45,
                    // and 200 or more gives 63. These bands also apply when the page is opened
                    // from the WeChat desk dialog with another content source.
                    if ((garbageSize >> 20) >= 50) {
                        if ((garbageSize >> 20) < 100) {
                            overPercent = 32;
                        } else if ((garbageSize >> 20) < 200) {
                            overPercent = 45;
                        } else {
                            overPercent = 63;
                        }
                    }
                } else {
                    // General clean bands are: under 300 MiB gives 11, 300–599 gives 32, 600–799
                    // gives 65, 800–999 gives 83, and 1000 or more gives 91.
                    if ((garbageSize >> 20) >= 300) {
                        if ((garbageSize >> 20) < 600) {
                            overPercent = 32;
                        } else if ((garbageSize >> 20) < 800) {
                            overPercent = 65;
                        } else if ((garbageSize >> 20) < 1000) {
                            overPercent = 83;
                        } else {
                            overPercent = 91;
                        }
                    }
                }
                overtakePercentText.setText("超过了全国" + overPercent + "%用户！");
            }
        } else {
            // A size of zero or below shows the no-garbage texts. setShowAmount below still runs,
            // with the formatted 0.
            garbageSizeText.setText(getString(R.string.clean_finish_no_garb));
            overtakePercentText.setText(getString(R.string.clean_finish_text_content));
        }
        setShowAmount(AppUtil.formetFileSize(garbageSize, false));
    }


}
