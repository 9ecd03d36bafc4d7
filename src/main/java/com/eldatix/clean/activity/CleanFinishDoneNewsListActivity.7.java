package com.eldatix.clean.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonwidget.banner.CustomBanner;
import com.seldeno.next.irecyclerview.IRecyclerView;
import com.seldeno.next.irecyclerview.OnLoadMoreListener;
import com.seldeno.next.irecyclerview.OnRefreshListener;
import com.seldeno.next.irecyclerview.widget.LoadMoreFooterView;
import com.baidu.mobad.feeds.NativeResponse;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.eldatix.clean.adapter.CleanFinishNewsListAdapter;
import com.eldatix.clean.adapter.CustomNormalBannerAdapter;
import com.eldatix.clean.adhelper.AdLoadListener;
import com.eldatix.clean.adhelper.AdCallback;
import com.eldatix.clean.adhelper.AdManager;
import com.eldatix.clean.statistics.StatisticsHelper;
import com.eldatix.clean.controler.ActivityCallback;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.entity.CleanMsgNewsInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.model.CleanFinishNewsControler;
import com.eldatix.clean.model.ICleanFinishNewsView;
import com.eldatix.clean.receiver.HomeWatcherReceiver;
import com.eldatix.clean.util.BackHomeAdUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;
import java.util.List;
import java.util.Random;

/**
 * Shows the news list after a clean finishes, along with the top bar rotation ad and the bottom
 * banner ad. It also sends ad show and click reports, the time spent on the page and how the user
 * went back.
 */
public class CleanFinishDoneNewsListActivity extends BaseActivity implements View.OnClickListener,  OnLoadMoreListener,OnRefreshListener,
        AdLoadListener,AdCallback,ActivityCallback,ICleanFinishNewsView,CleanCommenLoadingView.RefreshListener{
    private CleanFinishNewsControler newsController;
    private IRecyclerView recyclerView;
    private String comeFrom ="";
    private boolean hasMore = true;
    private CleanFinishNewsListAdapter newsAdapter;
    private int webCurPage = 1;
    /**
     * 上一页加载页
     */
    private int myPage = 1;
    private String pageType = null;
    private boolean adLoaded;

    private CustomBanner<String> bannerView;
    private AdControllerInfo adControllerInfo;
    private RelativeLayout adContainer;
    private TextView adTipText;
    private ImageView adBadgeImage;
    private LinearLayout adClickLayout;
    Handler handler ;
    int adShowType = 0;
    private long createTime;
    private ImageView businessAdIcon;

    private boolean firstLoad;
    private List<NativeExpressADView> expressAdViews;
    private boolean reported;
    private ViewStub appStub;
    private ViewStub adStub;
    private LinearLayout adLayout = null;
    /**
     * Index of the next top bar ad to show. It only grows.
     */
    private int adClickCount;//第几个广告
    @Override
    public void ADonSuccessShowView(int resource) {

    }

    @Override
    public void ADonFailedHideView(int resource) {

    }

    @Override
    public void ADonDismissHideView(int resource) {

    }


    @Override
    public void IsADShow(boolean isADShow, AdControllerInfo info){
        // Resources 2 and 4 go to showAd and 9 goes to showNewAd; any other value shows nothing.
        if(isADShow && info != null && info.getDetail() != null){
            switch (info.getDetail().getResource()){
                case 2:
                case 4:
                    AdManager.getInstance().showAd(info,this, null, this);
                    break;
                case 9:
                    Logger.i(Logger.TAG, "wanka","-IsADShow--showNewAd-"+info.getDetail().getAdsCode());
                    AdManager.getInstance().showNewAd(info, this, null, null, this);
                    break;
                default:
                    break;
            }
        }

    }


    @Override
    public void baiduAdRequest(boolean fetchAd, List<NativeResponse> ads, AdControllerInfo info) {
        // Resource 1 is ignored here. The Baidu path also needs a non-empty common switch list,
        // while GDTAdRequest needs only a non-null one.
        if (fetchAd && info.getDetail().getResource() != 1) {
         if(info.getDetail().getCommonSwitch() != null && info.getDetail().getCommonSwitch().size()>0){
            if("clean_finish_topbar_ad".equals(info.getDetail().getAdsCode()) && ads != null && ads.size()>0){
                Logger.d(Logger.TAG, "ad", "FinishDone baiduAdRequest true  title head--->" + ads.size());
                // Rotates the top bar ad: it starts at once, shows the ad at adClickCount, then
                // reposts itself every 6000 ms until the index reaches the list size. With 3 ads
                // they show at 0 s, 6 s and 12 s, and the run at 18 s stops. adClickCount is a
                // field and the GDT path uses it as well, so a second rotation goes on from where
                // the first one stopped.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != info && ads != null && ads.size() > 0 && ads.size() > adClickCount){
                            Logger.d(Logger.TAG, "ad", "FinishDone baiduAdRequest showTitleAdNum--->" + adClickCount);
                            // Copies the shown ad's text into info before showing it, so the show
                            // and click reports carry this ad's data.
                            info.getDetail().setTitle(ads.get(adClickCount).getTitle());
                            info.getDetail().setDesc(ads.get(adClickCount).getDesc());
                            info.getDetail().setAppPackage(ads.get(adClickCount).getAppPackage());
                            showTitleAdView(true, ads, null, info,adClickCount);
                            adClickCount ++;
                            handler.postDelayed(this, 6000);
                        }else {
                            handler.removeCallbacks(this);
                        }
                    }
                }, 0);

            }else if ("clean_finish_bottom_ad".equals(info.getDetail().getAdsCode())) {
                // The banner is built from the list before the first ad's text is copied into
                // info, and the show report then uses that text.
                showBottomBannerAd(ads, null, info, 0);
                if (ads != null && ads.size()>0 && info!=null && info.getDetail()!=null){
                    info.getDetail().setTitle(ads.get(0).getTitle());
                    info.getDetail().setDesc(ads.get(0).getDesc());
                    info.getDetail().setAppPackage(ads.get(0).getAppPackage());
                }
                adStatisticsReport(info, 0);
            }else if ((
                      "clean_hot_recommend_gdtmedia_from_clean".equals(info.getDetail().getAdsCode()) ||
                            "clean_hot_recommend_gdtmedia_from_speed".equals(info.getDetail().getAdsCode()) ||
                            "clean_hot_recommend_gdtmedia_from_wx".equals(info.getDetail().getAdsCode()) ||
                            "clean_hot_recommend_gdtmedia_from_notify".equals(info.getDetail().getAdsCode()))
                            && ads != null) {
                Random random = new Random();
                // Chooses one ad at random from [0, size).
                int random1 = random.nextInt(ads.size());

                Logger.d(Logger.TAG, "baidu", "FinishDone baiduAdRequest 百度缓存还未到达-当前请求回来的数据-->" + info.getDetail().getAdsCode());
                  showBaiduAd(ads.get(random1), info);
            }
         }
        }
    }

    @Override
    public void GDTAdRequest(boolean fetchAd, List<NativeADDataRef> ad, AdControllerInfo info) {
        if (fetchAd && info.getDetail().getResource() != 1) {
            if(info.getDetail().getCommonSwitch() != null){
                if("clean_finish_topbar_ad".equals(info.getDetail().getAdsCode()) && ad != null && ad.size()>0){
                    Logger.d(Logger.TAG, "ad", "FinishDone GDTAdRequest true  title head--->" + ad.size());
                    // Same 6000 ms rotation as the Baidu path. Only GDT ad objects are passed on,
                    // and info's text fields are left unchanged.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (null != info && ad != null && ad.size() > 0 && ad.size() > adClickCount){
                                Logger.d(Logger.TAG, "ad", "FinishDone GDTAdRequest showTitleAdNum--->" + adClickCount);
                                showTitleAdView(false, null, ad, info,adClickCount);
                                adClickCount ++;
                                handler.postDelayed(this, 6000);
                            }else {
                                handler.removeCallbacks(this);
                            }
                        }
                    }, 0);

                }else if ("clean_finish_bottom_ad".equals(info.getDetail().getAdsCode())) {
                    Logger.d(Logger.TAG, "ad", "FinishDone GDTAdRequest true  bottom--->");
                    showBottomBannerAd(null, ad, info, 0);
                    adStatisticsReport(info, 0);
                }
            }
        }
    }

    @Override
    public void GDTMediaAdRequest(boolean fetchAd, List<NativeExpressADView> ad, AdControllerInfo info) {
    }

    /**
     * Builds the bottom banner only once. Later calls do nothing while bannerView exists, so a
     * second ad response cannot replace the first one. The -1 sizes are MATCH_PARENT for width and
     * height.
     */
    private void showBottomBannerAd(List<NativeResponse> ads,List<NativeADDataRef> ganads,AdControllerInfo info,int displayType) {
        LinearLayout adContainerBaidu = (LinearLayout) findViewById(R.id.baidu_container_bottom);
        if (bannerView == null){
            bannerView = new CustomBanner<>(this);
            bannerView.setIndicatorStyle(CustomBanner.IndicatorStyle.NONE);
            adContainerBaidu.addView(bannerView, -1, -1);
            adContainerBaidu.setVisibility(View.VISIBLE);
            CustomNormalBannerAdapter normalAdapter = new CustomNormalBannerAdapter(this, bannerView, adContainerBaidu, ads,ganads,info);
            normalAdapter.setDisplayType(false,displayType).initBanner();
        }

    }
    /**
     * Spins the view once around its Y axis in 1000 ms.
     */
    public void rotateyAnimRun(final View view) {
        ObjectAnimator animator= ObjectAnimator.ofFloat(view, "rotationY", 0.0F, 360F).setDuration(1000);
        animator.start();
    }
    private void showTitleAdView(boolean isBaiduAd, final List<NativeResponse> titleAds, final List<NativeADDataRef> gdtAds, final AdControllerInfo info,final int index) {
        // Skips all view work once the activity is finishing, because delayed rotation runs can
        // still arrive after that.
        if (!isFinishing()) {
            adContainer.setVisibility(View.VISIBLE);
            businessAdIcon.setVisibility(View.GONE);
            adClickLayout.setVisibility(View.VISIBLE);
            adTipText.setVisibility(View.VISIBLE);
            if(isBaiduAd ){
                if (titleAds.get(index).isDownloadApp()){
                    adTipText.setText(getResources().getString(R.string.clean_finish_download));
                }else {
                    adTipText.setText(getResources().getString(R.string.clean_ad_tip));
                }
                  // Uses the icon when it has one, else the ad's main image.
                  if (adBadgeImage != null && !TextUtil.isEmpty(titleAds.get(index).getIconUrl())) {
                      ImageLoaderUtils.displayCircle(this, adBadgeImage, titleAds.get(index).getIconUrl());
                  } else {
                      ImageLoaderUtils.displayCircle(this, adBadgeImage, titleAds.get(index).getImageUrl());
                  }
                titleAds.get(index).recordImpression(adClickLayout);
                if (adClickLayout != null) {
                    // The listener is set again on each rotation, so a click always goes to the ad
                    // now on screen, by the index captured for that call.
                    adClickLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            titleAds.get(index).handleClick(v);
                            adStatisticsReport(info, 1);
                        }
                    });
                }
                adStatisticsReport(info, 0);

            }else {
                if (gdtAds.get(index).isAPP()){
                    adTipText.setText(getResources().getString(R.string.clean_finish_download));
                }else {
                    adTipText.setText(getResources().getString(R.string.clean_ad_tip));
                }
                if (adBadgeImage != null && !TextUtil.isEmpty(gdtAds.get(index).getIconUrl())) {
                    ImageLoaderUtils.displayCircle(this, adBadgeImage, gdtAds.get(index).getIconUrl());
                } else {
                    ImageLoaderUtils.displayCircle(this, adBadgeImage, gdtAds.get(index).getImgUrl());
                }
                gdtAds.get(index).onExposured(adClickLayout);
                if (adClickLayout != null) {
                    adClickLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gdtAds.get(index).onClicked(adClickLayout);
                            adStatisticsReport(info, 1);
                        }
                    });
                }
                adStatisticsReport(info, 0);

            }
        }
    }

    // 新闻列表广告的点击上报
    public void newsListAdReport(boolean isBaidu,CleanMsgNewsInfo.MsgListBean bean) {
        AdControllerInfo adControllerInfo = null;
        if (isBaidu) {
            if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("sjjs")) {
                if (!TextUtil.isEmpty(bean.getAdSourceItem()) && "2".equals(bean.getAdSourceItem())) {
                    adControllerInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_baidu_for_speed_backup", AdControllerInfo.class);
                } else {
                    adControllerInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_baidu_for_speed", AdControllerInfo.class);
                }
            } else if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("wxql")) {
                if (!TextUtil.isEmpty(bean.getAdSourceItem()) && "2".equals(bean.getAdSourceItem())) {
                    adControllerInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_baidu_for_wx_backup", AdControllerInfo.class);
                } else {
                    adControllerInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_baidu_for_wx", AdControllerInfo.class);
                }
            } else if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("ljsm")) {
                if (!TextUtil.isEmpty(bean.getAdSourceItem()) && "2".equals(bean.getAdSourceItem())) {
                    adControllerInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_baidu_for_clean_backup", AdControllerInfo.class);
                } else {
                    adControllerInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_baidu_for_clean", AdControllerInfo.class);
                }
            }
            if (adControllerInfo != null) {
                // Each report takes its text from the news item: its title, with its source used
                // as the description.
                adControllerInfo.getDetail().setTitle(bean.getTitle());
                adControllerInfo.getDetail().setDesc(bean.getSource());
                if (bean != null && bean.getmNativeAd() != null) {
                    adControllerInfo.getDetail().setAppPackage(bean.getmNativeAd().getAppPackage());
                }
                adStatisticsReport(adControllerInfo, 1);
            }
        } else {
            // On the GDT side, every non-"2" item shares the "clean_news_finish_gdt_for_three"
            // config whatever the pageType. Only "2" items get a config per page.
            if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("sjjs")) {
                if (!TextUtil.isEmpty(bean.getAdSourceItem()) && "2".equals(bean.getAdSourceItem())) {
                    adControllerInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_gdt_video_for_speed", AdControllerInfo.class);
                } else {
                    adControllerInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_gdt_for_three", AdControllerInfo.class);
                }
            } else if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("wxql")) {
                if (!TextUtil.isEmpty(bean.getAdSourceItem()) && "2".equals(bean.getAdSourceItem())) {
                    adControllerInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_gdt_video_for_wx", AdControllerInfo.class);
                } else {
                    adControllerInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_gdt_for_three", AdControllerInfo.class);
                }
            } else if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("ljsm")) {
                if (!TextUtil.isEmpty(bean.getAdSourceItem()) && "2".equals(bean.getAdSourceItem())) {
                    adControllerInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_gdt_video_for_clean", AdControllerInfo.class);
                } else {
                    adControllerInfo = PrefsCleanUtil.getInstance().getObject("clean_news_finish_gdt_for_three", AdControllerInfo.class);
                }
            }
            if (adControllerInfo != null) {
                adControllerInfo.getDetail().setTitle(bean.getTitle());
                adControllerInfo.getDetail().setDesc(bean.getSource());
                adStatisticsReport(adControllerInfo, 1);
            }
        }
    }

    /**
     * Sends a show or click report. In this class type 0 follows a display and type 1 follows a
     * click. The detail's common switch list must be non-empty, because its first entry gives the
     * ads id.
     */
    public void adStatisticsReport(AdControllerInfo adbyTypeInfo, int type) {
        //发送点击展示统计
        HttpClientController.adStatisticsNewReport(adbyTypeInfo.getDetail().getAppPackage(), adbyTypeInfo.getDetail().getTitle(),
                adbyTypeInfo.getDetail().getDesc(), adbyTypeInfo.getDetail().getId(), adbyTypeInfo.getDetail().getAdsCode(),
                adbyTypeInfo.getDetail().getCommonSwitch().get(0).getAdsId(), adbyTypeInfo.getDetail().getResource(), type);
    }

    /**
     * 点击后退按钮时的处理，1.按来源统计，2.返回主页面
     */
    @Override
    public void onBackPressed() {
        // Records the time of going back before any navigation starts.
        PrefsCleanUtil.getInstance().putLong("isHomeTime", System.currentTimeMillis());
        if ("clean_comefrom_float".equals(comeFrom)){
            StatisticsHelper.onEvent(this, "clean_floatclick_return_homepage");
        }else if ("clean_comefrom_notify".equals(comeFrom)) {
            StatisticsHelper.onEvent(this, "clean_noticeclick_return_homepage");
        }
        // Entries from the float window, the notification or the desktop dialogs open the main
        // screen on the way back. Other sources just close this page.
        if ("clean_comefrom_float".equals(comeFrom) || "clean_comefrom_notify".equals(comeFrom)
                ||"clean_comefrom_wx_desk_dialog".equals(comeFrom) || "clean_comefrom_uninstall_desk_dialog".equals(comeFrom))   {
            Intent intent = new Intent(this,FragmentViewPagerMainActivity.class);
            startActivity(intent);
        }else {
            finish();
        }
        super.onBackPressed();

    }
    @Override
    protected void onResume() {
        BackHomeAdUtil.backToAd(this, System.currentTimeMillis(), CleanFinishDoneNewsListActivity.class.getSimpleName());
        HomeWatcherReceiver.registerHomeKeyReceiver(this);
        Logger.i(Logger.TAG,"check", "finish done onResume(): " + reported);
        // Reloads the WeChat hot-recommend cache at most once per report. It happens only on a
        // resume after the first, and reported is cleared before the reload.
        if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("wxql") && !firstLoad && reported){
            reported = false;
            adControllerInfo = PrefsCleanUtil.getInstance().getObject("clean_hot_recommend_gdtmedia_from_wx", AdControllerInfo.class);
            Logger.i(Logger.TAG,"check", "-onResume-wxql--" + adControllerInfo);
            initAdCache(adControllerInfo);
        }
        // The first resume only clears firstLoad, which marks the first display.
        if (firstLoad){
            firstLoad = false;
        }
        if(!firstLoad){
            showNextBusinessIcon();
        }
        StatisticsHelper.onResume(this,CleanFinishDoneNewsListActivity.class.getSimpleName());
        super.onResume();
    }


    @Override
    protected void onPause() {
        // Matches the register in onResume, so the home key receiver is active only while the
        // activity is in the foreground.
        HomeWatcherReceiver.unregisterHomeKeyReceiver(this);
        Logger.i(Logger.TAG,"HomeReceiver", "finish done onPause(): ");
        StatisticsHelper.onPause(this, CleanFinishDoneNewsListActivity.class.getSimpleName());
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        PrefsCleanUtil.getInstance().putBoolean("isPressHomeKey", false);
        // Reports how long the page was open in whole seconds, tagged by pageType. For example,
        // 95,400 ms since createTime sends "95". Other page types send nothing.
        if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("sjjs")) {
            HttpClientController.statisticsBackHomeAd(CleanFinishDoneNewsListActivity.class.getSimpleName()+"_sjjs", (System.currentTimeMillis() - createTime) / 1000L + "");
        }else if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("ljsm")) {
            HttpClientController.statisticsBackHomeAd(CleanFinishDoneNewsListActivity.class.getSimpleName()+"_ljsm", (System.currentTimeMillis() - createTime) / 1000L + "");
        }else if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("wxql")) {
            HttpClientController.statisticsBackHomeAd(CleanFinishDoneNewsListActivity.class.getSimpleName()+"_wxql", (System.currentTimeMillis() - createTime) / 1000L + "");
        }
        // Express ad views are destroyed here, when the activity goes.
        if (expressAdViews!=null) {
            for (NativeExpressADView ad : expressAdViews) {
                ad.destroy();
            }
        }
        // Ends the EventBus registration before the activity is released.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void loadNewsData() {
        newsController.loadCleanFinishNewsData(pageType,webCurPage);
    }
    @Override
    public void onLoadMore(View loadMoreView) {
        // Marks the next page as appended to the list rather than replacing it.
        newsAdapter.getPageBean().setRefresh(false);
        Log.i("ad", "myactivity hasMoreData :"+hasMore);
        if (hasMore && NetworkUtil.hasNetWork()) {

            // When an ad was loaded while both counters point at the same page, myPage steps back
            // one so the check below passes and that page is requested again. For example,
            // webCurPage 2, myPage 2 and adLoaded true give myPage 1, then myPage returns to 2 and
            // page 2 is fetched.
            if(adLoaded && webCurPage == myPage){
                myPage--;
                adLoaded = false;
            }

            Log.i("lord", "myactivity myPage :"+myPage);
            Log.i("lord", "myactivity webCurpage :"+webCurPage);

            // A request goes out only while webCurPage and myPage differ. Equal counters mean this
            // page was already asked for, so repeated scroll events send no duplicate request.
            if (webCurPage != myPage ) {
                myPage = myPage + 1;

                recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
                newsController.loadCleanFinishNewsData(pageType,webCurPage);
                // Counts the load-more event under pageType, with a separate event for
                // notification entries on "sjjs".
                if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("sjjs")) {
                    if ("clean_comefrom_notify".equals(comeFrom)) {
                        StatisticsHelper.onEvent(CleanFinishDoneNewsListActivity.this, "clean_noticeboardclean_finish_newsrefresh");
                    } else {
                        StatisticsHelper.onEvent(CleanFinishDoneNewsListActivity.this, "jsclean_finish_newsrefresh");
                    }
                }else if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("ljsm")) {
                    StatisticsHelper.onEvent(CleanFinishDoneNewsListActivity.this, "ljclean_finish_newsrefresh");
                }else if (!TextUtil.isEmpty(pageType) && pageType.equalsIgnoreCase("wxql")) {
                    StatisticsHelper.onEvent(CleanFinishDoneNewsListActivity.this, "wxclean_finish_newsrefresh");
                }
            }
        }else {
            // The toast shows only when more data exists but the network is gone. In both cases
            // the footer is hidden.
            if (hasMore){
                ToastUitl.show("哎呀，没网了!", 500);
            }
            recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    @Override
    public void onRefresh() {
    }
    @Override
    public void haveMoreData(boolean hasMore) {
        // Set by the news controller after each load. When false, onLoadMore stops requesting and
        // hides the footer.
        this.hasMore = hasMore;
    }
}
