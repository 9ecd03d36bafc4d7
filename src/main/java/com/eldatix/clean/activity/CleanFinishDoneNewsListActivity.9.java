package com.eldatix.clean.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.irecyclerview.OnLoadMoreListener;
import com.seldeno.next.irecyclerview.OnRefreshListener;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.eldatix.clean.adapter.CleanFinishNewCardAppListAdapter;
import com.eldatix.clean.adapter.RecomandGridViewAppAdapter;
import com.eldatix.clean.adhelper.CleanAdDownloadService;
import com.eldatix.clean.adhelper.AdLoadListener;
import com.eldatix.clean.adhelper.AdProvider;
import com.eldatix.clean.adhelper.AdCallback;
import com.eldatix.clean.controler.ActivityCallback;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.entity.CleanMsgNewsInfo;
import com.eldatix.clean.entity.CleanWanKaBean;
import com.eldatix.clean.http.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.model.ICleanFinishNewsView;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.clean.view.SelfPushView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 清理完成之后的新闻列表
 */

public class CleanFinishDoneNewsListActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener,AdLoadListener, AdCallback,ActivityCallback, ICleanFinishNewsView,CleanCommenLoadingView.RefreshListener {


    private CleanFinishNewCardAppListAdapter cardAppListAdapter;
    private RecomandGridViewAppAdapter gridAppAdapter;


    private String comeFrom = "";
    private ImageView businessAdIcon;
    private RelativeLayout adContainer;
    private ImageView adBadgeImage;
    private LinearLayout adClickLayout;
    private CleanCommenLoadingView loadingView;

    int adShowType = 0;
    int cleanCountB = 0;

    private int newsListType = 0;
    private String contentSource = "";
    private String pageType = null;
    /** ----------UI---------- */
    private ViewStub appStub,gridViewStub;
    private ViewStub adStub;
    private HashMap<String, CleanWanKaBean> packageToWanKaMap;
    Handler handler;
    List<ADFloatInfo.IconListBean> iconList;
    private int adRetryCount;
    private boolean flagOne;
    private boolean businessClicked;


    /**
     * 用广点通广告数据填充新闻条目
     */
    private CleanMsgNewsInfo.MsgListBean fillNewsBeanWithAd(NativeADDataRef mGdtAd, AdProvider mCleanBaseAD, CleanMsgNewsInfo.MsgListBean newsInfo) {
        // Fills a news list item from a native ad. When that ad is null, the provider path marks
        // the item instead. When both are null, the item is returned unchanged apart from a log
        // line.
        if (null != mGdtAd) {
            newsInfo.setmGDTAd(mGdtAd);
            newsInfo.setTitle(mGdtAd.getTitle());
            newsInfo.setSource(mGdtAd.getDesc());
            newsInfo.setDescription(mGdtAd.getDesc());
            if (mGdtAd.getImgList() != null && mGdtAd.getImgList().size() > 0) {
                // The ad id carries a negative marker chosen by image layout. Three or more images
                // give -3333 and keep only the first three URLs; one or two images give -2222 and
                // keep only the first.
                if (mGdtAd.getImgList().size() >= 3) {
                    newsInfo.setAdId(-3333L);
                    newsInfo.setImgRes(new String[]{mGdtAd.getImgList().get(0), mGdtAd.getImgList().get(1),
                            mGdtAd.getImgList().get(2)});
                } else {
                    newsInfo.setAdId(-2222L);
                    newsInfo.setImageUrl(mGdtAd.getImgList().get(0));
                }
            } else if (!TextUtils.isEmpty(mGdtAd.getImgUrl())) {
                // Without an image list, a single image URL gives -1111. An icon URL is only the
                // fallback and also gives -2222.
                newsInfo.setAdId(-1111L);
                newsInfo.setImageList(mGdtAd.getImgUrl());
            } else if (!TextUtils.isEmpty(mGdtAd.getIconUrl())) {
                newsInfo.setAdId(-2222L);
                newsInfo.setImageList(mGdtAd.getIconUrl());
            } else {
                newsInfo.setAdId(-1111L);
                newsInfo.setImageList(mGdtAd.getImgUrl());
            }
        } else if (null != mCleanBaseAD) {
            // A provider ad carries no text or images of its own here. It is only flagged, with
            // -4444 and the media flag, so the list can render it another way.
            newsInfo.setAdId(-4444L);
            newsInfo.setGDTMediaAd(true);
        } else {
            Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity unshow GDT  !!which page!!" + newsListType);
        }
        return newsInfo;
    }

    /**
     * Picks the cached ad config by page type. For "sjjs" only, the entry page decides between the
     * notify and speed video keys. An ad source item of "2" selects the video config; anything
     * else uses the shared three-image config.
     */
    private CleanMsgNewsInfo.MsgListBean loadGdtNewsAd( CleanMsgNewsInfo.MsgListBean newsInfo) {
        AdControllerInfo adInfo = null;
        if(!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("sjjs")){
            if (!TextUtil.isEmpty(newsInfo.getAdSourceItem()) && "2".equals(newsInfo.getAdSourceItem())) {
                if ("clean_comefrom_notify".equals(comeFrom)) {
                    adInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_gdt_video_for_notify", AdControllerInfo.class);
                } else {
                    adInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_gdt_video_for_speed", AdControllerInfo.class);
                }
            } else
                adInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_gdt_for_three", AdControllerInfo.class);
        } else if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("wxql")){
            if (!TextUtil.isEmpty(newsInfo.getAdSourceItem()) && "2".equals(newsInfo.getAdSourceItem())) {
                adInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_gdt_video_for_wx", AdControllerInfo.class);
            } else
                adInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_gdt_for_three", AdControllerInfo.class);
        } else if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("ljsm")) {
            if (!TextUtil.isEmpty(newsInfo.getAdSourceItem()) && "2".equals(newsInfo.getAdSourceItem())) {
                adInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_gdt_video_for_clean", AdControllerInfo.class);
            } else {
                adInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_gdt_for_three", AdControllerInfo.class);
            }
        }
        // If the page type is null or not one of the three handled values, adInfo is still null
        // when it is passed on here.
        AdProvider mCleanBaseAD = getCacheGdtAdProvider(adInfo);
        if (null != mCleanBaseAD) {
            // The statistics report is sent only when a cached provider was found, so nothing is
            // counted for an empty cache.
            adStatisticsReport(adInfo, 0);
        }
        Logger.i(Logger.TAG, "lord", "CleanFinishNewsListActivity getNewsListGDTMediaAdData  mCleanBaseAD!!!!!!!!--->" + mCleanBaseAD);
        // The native ad argument is always null here. The result is therefore either the -4444
        // provider item or the unchanged item.
        return fillNewsBeanWithAd(null, mCleanBaseAD, newsInfo);
    }

    /**
     * 使view闪烁若干次后隐藏
     *
     * @param imageView
     */
    private void blinkAndHide(ImageView imageView) {
        // Fades between 10% and full opacity. One second per pass, with 10 repeats in reverse
        // mode, gives 11 passes, about 11 seconds, before the view is hidden.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setRepeatCount(10);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // INVISIBLE rather than GONE, so the icon keeps its place in the layout after
                // blinking.
                imageView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        imageView.setAnimation(alphaAnimation);
        alphaAnimation.start();

    }

    /**
     * 下载更新进度
     *
     * @param downloadTaskInfo
     */
    public void onEventMainThread(DownloadTaskInfo downloadTaskInfo) {
        if (cardAppListAdapter != null) {
            cardAppListAdapter.refreshBtn(downloadTaskInfo);
        }

        if (gridAppAdapter != null) {
            gridAppAdapter.reflashViewItem(downloadTaskInfo.getPackageName());
        }

    }


    /**
     * 用于正常下载完成的上报
     *
     * @param packName 下载完成App的包名
     */
    public void onEventMainThread(String packName) {

        Logger.i(Logger.TAG, "wanka", "----onEventMainThread-packageName---" + packName);
        Logger.i(Logger.TAG, "wanka", "----onEventMainThread-mWanKaHashMap---" + packageToWanKaMap);
        // Downloads of packages not recorded from a card list are ignored.
        if(packageToWanKaMap == null || packageToWanKaMap.get(packName) == null){
            return;
        }
        CleanWanKaBean cleanWanKaBean = packageToWanKaMap.get(packName);
        // Only the first item's download-success URLs are reported. Any missing level of the
        // report chain skips reporting entirely.
        if(cleanWanKaBean !=null && cleanWanKaBean.getItems()!=null && cleanWanKaBean.getItems().size()>0 && cleanWanKaBean.getItems().get(0).getReport()!=null && cleanWanKaBean.getItems().get(0).getReport().getDownSuccessUrl()!=null && cleanWanKaBean.getItems().get(0).getReport().getDownSuccessUrl().size()>0){
            List<CleanWanKaBean.ItemsBean.ReportBean.DownSuccessUrlBean> downSuccessUrl = cleanWanKaBean.getItems().get(0).getReport().getDownSuccessUrl();
            for (CleanWanKaBean.ItemsBean.ReportBean.DownSuccessUrlBean downSuccessUrlBean : downSuccessUrl) {
                int httpMethod = downSuccessUrlBean.getHttpMethod();
                String content = downSuccessUrlBean.getContent();
                Logger.i(Logger.TAG,"wanka","----onEventMainThread-enter---"+content);
                String url = filterWankaUrl(null, downSuccessUrlBean.getUrl());
                // A method of 0 sends GET and 1 sends POST with the content body. Any other value
                // sends nothing.
                if( httpMethod == 0){
                    HttpClientController.reportWanKaByGetMethod(url);
                }else if(httpMethod == 1){
                    HttpClientController.reportWanKaByPostMethod(url,content);
                }

            }
        }


    }

    @Override
    public void onLoadingRefresh() {
        // Shows the loading state before the reload so a retry replaces the error view at once.
        loadingView.showLoadingView();
        loadNewsData();
    }

    @Override
    public void showWanKaList(Object data,Object adInfo) {
        CleanWanKaBean cleanWanKaBean = (CleanWanKaBean) data;
        Logger.i(Logger.TAG,"wanka","----showWanKaList----"+cleanWanKaBean);
        showWanKaAd(cleanWanKaBean, (AdControllerInfo)adInfo);
    }

    @Override
    public void showMoreWanKaList(Object data) {

    }

    @Override
    public void showNoAd() {
        //走目前的缓存逻辑
        Logger.i(Logger.TAG, "wanka", "###showNoAd()###");

        // Falls back to the cached three-image ad. When that cache is empty, nothing is shown.
        AdControllerInfo adInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_gdt_for_three", AdControllerInfo.class);
        NativeADDataRef mGdtAd = getCacheGDTAdData(adInfo);
        Logger.i(Logger.TAG, "wanka", "###showNoAd()##mGdtAd#"+mGdtAd);

        if (null != mGdtAd) {
            showGdtAd(mGdtAd, adInfo);
        }

    }

    @Override
    public void downAdComplete(String packName) {
    }

    /**
     * 调用后台下载服务
     */
    private void startAdDownload(Context context, String url, String appName, String appSource, String packName, String recomId) {

        // Removes the file saved under "download.path", if it is still a regular file, before a
        // new download starts.
        File oldApk = new File(PrefsUtil.getInstance().getString("download.path", ""));
        if (oldApk != null && oldApk.exists() && oldApk.isFile()) {
            oldApk.delete();
        }
        Logger.i(Logger.TAG, "wanka", "----toDownloadAd-downloadUrl---" + url);
        Logger.i(Logger.TAG, "wanka", "----toDownloadAd-packName---" + packName);

        Intent intent = new Intent(context, CleanAdDownloadService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("clean_app_download_url", url);
        intent.putExtra("clean_app_name", appName);
        intent.putExtra("clean_app_source", appSource);
        intent.putExtra("clean_app_pack_name", packName);
        intent.putExtra("clean_app_class_code", recomId);
        context.startService(intent);

        ToastUitl.showShort(context.getString(com.eldatix.toutiao.R.string.begin_download));
    }

    /**
     * Loads the floating business icons for a page. The two reload flags set here decide whether
     * showNextBusinessIcon moves to the next icon or stays on the current one.
     */
    private void requestIdentifyAd( String pageName) {
        HttpClientController.requesIdentifytAd(pageName, new HttpClientController.ReqResultListener() {
            @Override
            public <T extends BaseResponseData> void onSuccess(T data) {
                ADFloatInfo response = (ADFloatInfo) data;
                if (response.getClickReload() == 1) {
                    businessClicked = true;
                } else {
                    businessClicked = false;
                }
                if (response.getInitReload() == 1) {           //恢复标签

                    flagOne = true;
                } else {
                    flagOne = false;
                }
                // The list is emptied and the index reset before the response is read. This keeps
                // an index from a previous list from pointing past the new one.
                iconList.clear();
                adRetryCount = 0;
                if (response != null && response.getIconList() != null && response.getIconList().size() != 0)
                {
                    iconList = response.getIconList();
                    Logger.i(Logger.TAG, "business", "-----showBusinessAd---mBusinessIconList-111--" + iconList.size());

                    // Icons for packages already installed are dropped before anything is shown.
                    List<ADFloatInfo.IconListBean> deleteList = new ArrayList<>();
                    for (ADFloatInfo.IconListBean appWallBean : iconList) {
                        if (!TextUtil.isEmpty(appWallBean.getPackName()) && AppUtil.hasInstalled(appWallBean.getPackName()))
                            deleteList.add(appWallBean);
                    }

                    if (deleteList.size() > 0) iconList.removeAll(deleteList);

                    Logger.i(Logger.TAG, "business", "-----showBusinessAd---mBusinessIconList--22-" + iconList.size());
                    Logger.i(Logger.TAG, "business", "-----showBusinessAd---deleteList---" + deleteList.size());
                    if (iconList.size() > 0) {       //有数据，展示icon

                        // The icon replaces the ad container while the list is non-empty.
                        adContainer.setVisibility(View.GONE);
                        adClickLayout.setVisibility(View.VISIBLE);
                        businessAdIcon.setVisibility(View.VISIBLE);
                        String adiconUrl = iconList.get(adRetryCount).getIcon();
                        // The icon field may hold two URLs separated by a comma. The part before
                        // the comma is shown first; for "a.png,b.png" that is "a.png".
                        if (!TextUtil.isEmpty(adiconUrl) && adiconUrl.contains(","))
                        {
                            adiconUrl = adiconUrl.substring(0, adiconUrl.indexOf(","));
                            ImageHelper.displayImageWithNoCacheNoPlaceHolder(businessAdIcon, adiconUrl, CleanFinishDoneNewsListActivity.this);
                        } else
                            {
                            ImageHelper.displayImageWithNoCacheNoPlaceHolder(businessAdIcon, adiconUrl, CleanFinishDoneNewsListActivity.this);
                        }

                        if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("sjjs"))
                        {
                            // For "sjjs" the exposure event name depends on the content source.
                            // Any other source sends no exposure.
                            if ("clean_content_notifyClean".equals(contentSource))
                            {
                                HttpClientController.sendStatistics("noticefinish", iconList.get(adRetryCount).getIconName()
                                        , iconList.get(adRetryCount).getPageKey()
                                        , iconList.get(adRetryCount).getClassCode(), 7, iconList.get(adRetryCount).getId() + "",0);

                            } else if ("clean_content_memoryClean".equals(contentSource))
                            {
                                HttpClientController.sendStatistics("speedfinish", iconList.get(adRetryCount).getIconName()
                                        , iconList.get(adRetryCount).getPageKey()
                                        , iconList.get(adRetryCount).getClassCode(), 7, iconList.get(adRetryCount).getId() + "",0);

                            }
                        } else if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("wxql"))
                        {
                            // Index 0 equals adRetryCount here, since it was just reset.
                            HttpClientController.sendStatistics("wechatfinish", iconList.get(0).getIconName()
                                    , iconList.get(0).getPageKey()
                                    , iconList.get(0).getClassCode(), 7, iconList.get(0).getId() + "",0);
                        } else if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("ljsm"))
                        {
                            HttpClientController.sendStatistics("cleanfinish", iconList.get(0).getIconName()
                                    , iconList.get(0).getPageKey()
                                    , iconList.get(0).getClassCode(), 7, iconList.get(0).getId() + "",0);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e, boolean isNetworkError) {
                // On a failed request only the icon is hidden. The list and flags keep their
                // previous values.
                businessAdIcon.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Starts the download and then moves on, so the icon just tapped is not offered again straight
     * away.
     */
    private void downloadBusinessIcon(ADFloatInfo.IconListBean appWallBean) {
        SelfPushView selfPushView = new SelfPushView();
        selfPushView.startDownload(appWallBean.getDownUrl(), appWallBean.getApkName(),
                appWallBean.getPackName(), appWallBean.getIcon(),
                appWallBean.getVerName(), appWallBean.getVerCode(),
                appWallBean.getClassCode(), appWallBean.getPageKey());
        showNextBusinessIcon();
    }

    /**
     * Decides which business icon to show next and reports its exposure. adRetryCount is the index
     * of the icon on screen.
     */
    private void showNextBusinessIcon() {
        if (iconList != null && iconList.size() > 0) {
            Logger.i(Logger.TAG, "business", "-----dealBusinessAdShowStatus---resumeBussinessFresh-" + flagOne);
            Logger.i(Logger.TAG, "business", "-----dealBusinessAdShowStatus---clickBussinessFresh---" + businessClicked);
            // With either reload flag set, installed packages are filtered out again and the index
            // advances.
            if (flagOne || businessClicked) {

                Logger.i(Logger.TAG, "business", "-----dealBusinessAdShowStatus---mBusinessIconList-11--" + iconList.size());
                List<ADFloatInfo.IconListBean> deleteList = new ArrayList<>();
                for (ADFloatInfo.IconListBean appWallBean : iconList) {
                    if (!TextUtil.isEmpty(appWallBean.getPackName()) && AppUtil.hasInstalled(appWallBean.getPackName()))
                        deleteList.add(appWallBean);
                }

                if (deleteList.size() > 0) iconList.removeAll(deleteList);
                Logger.i(Logger.TAG, "business", "-----dealBusinessAdShowStatus---mBusinessIconList-22--" + iconList.size());
                Logger.i(Logger.TAG, "business", "-----dealBusinessAdShowStatus---deleteList---" + deleteList.size());
                // If filtering emptied the list, the icon is hidden and no exposure is sent.
                if (iconList.size() == 0) {

                    businessAdIcon.setVisibility(View.GONE);
                }
                // The index wraps to the start. With 3 icons, index 2 becomes 3 and then 0.
                adRetryCount++;
                if (adRetryCount >= iconList.size()) {                //显示下一条
                    adRetryCount = 0;
                }
                Logger.i(Logger.TAG, "business", "-----dealBusinessAdShowStatus---currentBusinessNum---" + adRetryCount);

                if (iconList.size() > 0) {
                    String adiconUrl = iconList.get(adRetryCount).getIcon();
                    if (!TextUtil.isEmpty(adiconUrl) && adiconUrl.contains(",")) {
                        adiconUrl = adiconUrl.substring(0, adiconUrl.indexOf(","));
                        ImageHelper.displayImageWithNoCacheNoPlaceHolder(businessAdIcon, adiconUrl, CleanFinishDoneNewsListActivity.this);
                    } else {
                        ImageHelper.displayImageWithNoCacheNoPlaceHolder(businessAdIcon, adiconUrl, CleanFinishDoneNewsListActivity.this);
                    }

                }
            } else {
                // Without reload flags, the same icon stays. The index is clamped to 0 only if the
                // list shrank below it.
                if (iconList.size() > 0) {
                    if (adRetryCount >= iconList.size()) {
                        adRetryCount = 0;
                    }

                    String adiconUrl = iconList.get(adRetryCount).getIcon();
                    if (!TextUtil.isEmpty(adiconUrl) && adiconUrl.contains(",")) {
                        // This branch shows the part after the comma. For "a.png,b.png" that is
                        // "b.png", the second image of the same icon.
                        adiconUrl = adiconUrl.substring(adiconUrl.indexOf(",") + 1, adiconUrl.length());
                        ImageHelper.displayImageWithNoCacheNoPlaceHolder(businessAdIcon, adiconUrl, CleanFinishDoneNewsListActivity.this);
                    } else {
                        ImageHelper.displayImageWithNoCacheNoPlaceHolder(businessAdIcon, adiconUrl, CleanFinishDoneNewsListActivity.this);
                    }

                }
            }

            // Exposure is reported for whichever icon is now displayed. The event name comes from
            // the page type, and for "sjjs" from the content source.
            if (iconList.size() > 0) {
                if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("sjjs")) {
                    if ("clean_content_notifyClean".equals(contentSource)) {

                        HttpClientController.sendStatistics("noticefinish", iconList.get(adRetryCount).getIconName()
                                , iconList.get(adRetryCount).getPageKey()
                                , iconList.get(adRetryCount).getClassCode(), 7, iconList.get(adRetryCount).getId() + "",0);

                    } else if ("clean_content_memoryClean".equals(contentSource)) {

                        HttpClientController.sendStatistics("speedfinish", iconList.get(adRetryCount).getIconName()
                                , iconList.get(adRetryCount).getPageKey()
                                , iconList.get(adRetryCount).getClassCode(), 7, iconList.get(adRetryCount).getId() + "",0);
                    }
                } else if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("wxql")) {

                    HttpClientController.sendStatistics("wechatfinish", iconList.get(adRetryCount).getIconName()
                            , iconList.get(adRetryCount).getPageKey()
                            , iconList.get(adRetryCount).getClassCode(), 7, iconList.get(adRetryCount).getId() + "",0);
                } else if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("ljsm")) {

                    HttpClientController.sendStatistics("cleanfinish", iconList.get(adRetryCount).getIconName()
                            , iconList.get(adRetryCount).getPageKey()
                            , iconList.get(adRetryCount).getClassCode(), 7, iconList.get(adRetryCount).getId() + "",0);
                }
            }
        }
    }





}
