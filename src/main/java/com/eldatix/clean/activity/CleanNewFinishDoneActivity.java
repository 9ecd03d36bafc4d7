/*
 * Builds the screen shown after a clean finishes: a result line from the intent extras, a list of
 * recommended apps, a pager of news tabs and one native ad slot. onCreate registers with EventBus,
 * publishes the activity in ListenerConstans, sets the ad SDK app id and asks AdManager about four
 * ad codes before any view is looked up. Each answer arrives in IsADShow, which writes preference
 * flags and caches NativeAdCache objects in adMap. For the hot-recommend code it calls
 * refreshBaiduAd, whose loaded ad fills the header views through the listener set in getAdImpl.
 * Download events refresh the list buttons, and leaving the screen posts a result event that
 * depends on comeFrom.
 */
package com.eldatix.clean.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.base.BaseFragmentAdapter;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobads.AdView;
import com.eldatix.clean.adapter.CleanFinishNewCardAppListAdapter;
import com.eldatix.clean.adhelper.AdManager;
import com.eldatix.clean.adhelper.AdViewCallback;
import com.eldatix.clean.adhelper.NativeAdCache;
import com.eldatix.clean.adhelper.AdLoadListener;
import com.eldatix.clean.analytics.AnalyticsHelper;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.entity.FreeMomeryInfo;
import com.eldatix.clean.entity.SelfUrlReportInfo;
import com.eldatix.clean.entity.UrlAdInfo;
import com.eldatix.clean.fragment.CleanNewsTabFragment;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.model.BackHandledFragment;
import com.eldatix.clean.model.BackHandledInterface;
import com.eldatix.clean.model.ListenerConstans;
import com.eldatix.clean.model.ViewPagerListener;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.view.MaxHeightListView;
import com.eldatix.clean.view.SimpleViewPagerIndicator;
import com.eldatix.clean.view.StickyNavLayout;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CleanNewFinishDoneActivity extends FragmentActivity implements View.OnClickListener, AdViewCallback, BackHandledInterface, ViewPagerListener {


    /**
     * Header list of recommended apps, backed by mAppAdapter over apkList.
     */
    private MaxHeightListView listView;
    private StickyNavLayout stickyNavLayout;

    /**
     * Parallel lists filled in one loop in initViews, so index i of each list comes from entry i
     * of newsUrlList; setupFragments relies on them having equal sizes.
     */
    List<String> categories = new ArrayList<>();
    List<String> searchKeys = new ArrayList<>();
    List<String> webNames = new ArrayList<>();
    List<String> informationTypes = new ArrayList<>();

    private ImageView mIvAd;
    private ImageView mIvAppIcon;
    private TextView mTvAppName, mTvAppComent;

    private View headTitleView;

    private SimpleViewPagerIndicator mIndicator;
    private ViewPager viewPager;
    private TextView titleView;
    private ImageView starImage;

    private CleanFinishNewCardAppListAdapter mAppAdapter;
    private List<UrlAdInfo.ApkListBean> apkList = new ArrayList<>();

    private String comeFrom = "";
    private TextView garbageText;
    private String amount;
    private String garbageSize = null;
    private BaseFragmentAdapter mTabFragmentAdapter;

    /**
     * Ad caches keyed by ad id plus the suffix "baidu_save_id"; IsADShow and getAdImpl must build
     * keys the same way, or refreshBaiduAd will create a new cache instead of reusing the stored
     * one.
     */
    HashMap<String, NativeAdCache> adMap = new HashMap<>();
    /**
     * Replaced in initViews by the configured news entries, and read by position in
     * onPageSelected, so tab i reports entry i.
     */
    List<UrlAdInfo.ApkListBean> newsUrlList = new ArrayList<>();
    private RelativeLayout headContentLayout;
    private RelativeLayout mRelBaidu;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestAds runs inside initBaiduSdk before initViews, so an ad answer can arrive while
        // view fields are still null; refreshBaiduAd looks up its own views for that reason.
        // initViews must run before setupFragments, because it fills searchKeys, categories and
        // informationTypes.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_new_finishdone);
        EventBus.getDefault().register(this);
        ListenerConstans.mQunZuPager = CleanNewFinishDoneActivity.this;
        initBaiduSdk();

        initViews();
        initContent();
        setupFragments(searchKeys);
        setPageListener();
    }

    private void initBaiduSdk() {
        String appSid = PrefsCleanUtil.getInstance().getString("baidu_appid_from_net", "YOUR_BAIDU_APP_ID");
        AdView.setAppSid(CleanAppApplication.getInstance(), appSid);
        requestAds();
    }

    /**
     * Returns the cache for key, creating and storing it on first use. The load listener is
     * replaced on every call, so only the most recent listener receives results. Example: key
     * "123" looks up "123baidu_save_id", which is the entry IsADShow stored for ad id "123".
     */
    public NativeAdCache getAdImpl(final String key) {
        NativeAdCache adImpl = adMap.get(key + "baidu_save_id");
        if (adImpl == null) {
            adImpl = new NativeAdCache(this);
            adMap.put(key + "baidu_save_id", adImpl);
        }
        adImpl.setOnAdResponseCallBack(new AdLoadListener() {
            @Override
            public void OnAdSuccess(List<NativeResponse> nrAd) {
                // Only the hot-recommend slot is handled: results apply when key matches the id
                // stored under "clean_rmtj_bd_code_id". Other keys, and empty or null responses,
                // are ignored.
                if (nrAd != null && nrAd.size() > 0 && !TextUtils.isEmpty(key) && key.equals(PrefsCleanUtil.getInstance().getString("clean_rmtj_bd_code_id", "4292402"))) {
                    UrlAdInfo.ApkListBean appBean = new UrlAdInfo.ApkListBean();
                    // Only the first response is used.
                    final NativeResponse adData = nrAd.get(0);

                    if (adData != null) {
                        appBean.setmNativeAd(adData);
                        appBean.setSource(adData.getDesc());

                        // Icon-only ads are tagged -2222 and use the icon as the big image; every
                        // other ad is tagged -1111 and uses the main image. For example, an empty
                        // image URL with an icon URL "a.png" gives -2222 and big image "a.png".
                        if (TextUtils.isEmpty(adData.getImageUrl()) && !TextUtils.isEmpty(adData.getIconUrl())) {
                            appBean.setAdId(-2222L);
                            appBean.setBigImg(adData.getIconUrl());
                        } else {
                            appBean.setAdId(-1111L);
                            appBean.setBigImg(adData.getImageUrl());
                        }//设置百度的广告
                        ImageHelper.displayImage(mIvAd, adData.getIconUrl(), R.drawable.clean_hotapp_ktt, CleanNewFinishDoneActivity.this);
                        ImageHelper.displayImage(mIvAppIcon, adData.getImageUrl(), R.drawable.clean_ktt_280h, CleanNewFinishDoneActivity.this);
                        mTvAppName.setText(adData.getTitle());
                        mTvAppComent.setText(adData.getDesc());
                        Logger.e(Logger.TAG, "umeng", "---baidu----展现------>");
                        AnalyticsHelper.onEvent(CleanNewFinishDoneActivity.this, "clean_finish_rmtj_bd_show");
                        // The impression is recorded against the slot container, and the same
                        // container forwards clicks to the SDK through handleClick so the click is
                        // tied to this ad.
                        adData.recordImpression(mRelBaidu);
                        mRelBaidu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                adData.handleClick(v);
                                Logger.e(Logger.TAG, "umeng", "---baidu----点击------>");
                                AnalyticsHelper.onEvent(CleanNewFinishDoneActivity.this, "clean_finish_rmtj_bd_click");
                            }
                        });
                    }
                }
            }

            @Override
            public void OnAdFailed() {
            }
        });
        return adImpl;
    }

    /**
     * The activity is passed as the AdViewCallback for each request, so each decision comes back
     * through IsADShow. The first three codes cover the news tabs and the last covers the
     * hot-recommend app slot.
     */
    private void requestAds() {
        AdManager.getInstance().isShowAd("clean_clean_finish_ads1", null, CleanNewFinishDoneActivity.this);  //tab1的头条新闻
        AdManager.getInstance().isShowAd("clean_clean_finish_ads2", null, CleanNewFinishDoneActivity.this); //tab2的头条新闻
        AdManager.getInstance().isShowAd("clean_clean_finish_ads3", null, CleanNewFinishDoneActivity.this); //tab3的头条新闻
        AdManager.getInstance().isShowAd("clean_rmtj_bd_code", null, CleanNewFinishDoneActivity.this); //热门推荐的appbaidu
    }

    private void initViews() {
        headTitleView = findViewById(R.id.id_stickynavlayout_headtitle);
        headContentLayout = (RelativeLayout) findViewById(R.id.id_stickynavlayout_headcontent);
        stickyNavLayout = (StickyNavLayout) findViewById(R.id.myStickLayout);

        titleView = (TextView) findViewById(R.id.tv_title);
        setBackTitle(R.string.clean_finish_done);
        starImage = (ImageView) findViewById(R.id.iv_finish_done_star);

        garbageText = (TextView) findViewById(R.id.clean_finish_garbage_tv); //设置清理成功的文字
        listView = (MaxHeightListView) findViewById(R.id.id_stickynavlayout_headlistview);
        mIndicator = (SimpleViewPagerIndicator) findViewById(R.id.id_stickynavlayout_indicator);
        viewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
        mIvAd = (ImageView) findViewById(R.id.clean_finish_app_img);
        mIvAppIcon = (ImageView) findViewById(R.id.appicon_iv);
        mTvAppName = (TextView) findViewById(R.id.clean_finish_title);
        mTvAppComent = (TextView) findViewById(R.id.clean_finish_content);
        mRelBaidu = (RelativeLayout) findViewById(R.id.id_stickynavlayout_baidu);


        // The field is then replaced by the configured list, which may be null or empty; in that
        // case no tabs or titles are added and the indicator gets an empty title list.
        newsUrlList.clear();
        newsUrlList = AppUtil.getUrlList("clean_finish_news");
        if (newsUrlList != null && newsUrlList.size() > 0) {
            for (int i = 0; i < newsUrlList.size(); i++) {
                searchKeys.add(newsUrlList.get(i).getSearchKey());
                webNames.add(newsUrlList.get(i).getWebName());
                categories.add(newsUrlList.get(i).getCategory());
                informationTypes.add(newsUrlList.get(i).getInformationType());
            }
        }
        mIndicator.setTitles(webNames);
    }

    /**
     * Does nothing when there are no search keys. The adapter is created once and later updated in
     * place. Its titles are the search keys, while the indicator shows webNames.
     */
    private void setupFragments(List<String> searchKeys) {
        if (searchKeys.size() > 0) {
            List<Fragment> fragments = new ArrayList<>();
            List<String> titles = new ArrayList<>();
            titles.clear();
            fragments.clear();
            for (int i = 0; i < searchKeys.size(); i++) {
                titles.add(searchKeys.get(i));
                // Uses index i from the parallel lists filled in initViews.
                Fragment tabFragment = createTabFragment(i, searchKeys.get(i), informationTypes.get(i), categories.get(i));
                fragments.add(tabFragment);
            }
            if (mTabFragmentAdapter == null) {
                mTabFragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments, titles);
            } else {
                mTabFragmentAdapter.setFragments(getSupportFragmentManager(), fragments, titles);
            }
            viewPager.setAdapter(mTabFragmentAdapter);
            viewPager.setCurrentItem(0);
        }
    }


    /**
     * Each tab fragment receives its position and its news entry's category, search key and
     * information type through its arguments bundle.
     */
    private CleanNewsTabFragment createTabFragment(int position, String searchKey, String informationType, String category) {
        CleanNewsTabFragment cleanNewsTabFragment = new CleanNewsTabFragment();
        Bundle args = new Bundle();
        args.putString("finish_tab_title_category", category);
        args.putString("finish_tab_title_key", searchKey);
        args.putString("finish_tab_title_type", informationType);
        args.putInt("finish_tab_title", position);
        cleanNewsTabFragment.setArguments(args);
        return cleanNewsTabFragment;
    }

    private void setPageListener() {
        // Scroll offsets drive the indicator, so its highlight follows swipes as they happen.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mIndicator.scroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    AnalyticsHelper.onEvent(CleanNewFinishDoneActivity.this, "clean_finish_news_one_click");
                    reportClick(newsUrlList.get(position), 5);
                } else if (position == 1) {
                    AnalyticsHelper.onEvent(CleanNewFinishDoneActivity.this, "clean_finish_news_two_click");
                    reportClick(newsUrlList.get(position), 5);
                } else if (position == 2) {
                    reportClick(newsUrlList.get(position), 5);
                    AnalyticsHelper.onEvent(CleanNewFinishDoneActivity.this, "clean_finish_news_three_click");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initContent() {
        // Configured app entries are copied into apkList, the list the adapter was built on.
        List<UrlAdInfo.ApkListBean> showlist = new ArrayList<>();
        showlist = AppUtil.getUrlList("clean_finish_list");
        if (showlist != null && showlist.size() > 0) {
            for (int i = 0; i < showlist.size(); i++) {
                apkList.add(showlist.get(i));
            }
        }
        mAppAdapter = new CleanFinishNewCardAppListAdapter(CleanNewFinishDoneActivity.this, apkList);
        listView.setAdapter(mAppAdapter);

        // The result text appears only when extras exist. An empty or missing "comefrom" uses the
        // normal clean wording and star icon, while "MemoryClearActivity" uses the speed-up
        // wording and icon.
        if (getIntent().getExtras() != null) {
            comeFrom = getIntent().getExtras().getString("comefrom");
            garbageSize = getIntent().getExtras().getString("garbageSize");
            garbageText.setText(getResources().getString(R.string.you_had_clean_garbage_one) + garbageSize + getResources().getString(R.string.you_had_clean_garbage_two));
            if (!TextUtils.isEmpty(comeFrom) && comeFrom.equals("MemoryClearActivity")) {
                garbageText.setText(getResources().getString(R.string.you_had_clean_garbage_speed) + garbageSize);
                starImage.setBackgroundResource(R.drawable.clean_new_finish_speed_icon);
            } else {
                garbageText.setText(getResources().getString(R.string.you_had_clean_garbage_one) + garbageSize + getResources().getString(R.string.you_had_clean_garbage_two));
                starImage.setBackgroundResource(R.drawable.clean_new_finish_star_icon);
            }
            // Persists the cleaned amount so it outlasts this screen.
            setShowAmount(garbageSize);
        }

    }

    /**
     * The flag defaults to true, so the slot is shown and loaded until IsADShow stores false.
     * Views are found here when still null, because this can run from IsADShow before initViews
     * has set the fields.
     */
    private void refreshBaiduAd() {
        if (PrefsCleanUtil.getInstance().getBoolean("finish_tab_baidu_applist", true)) {
            String id = PrefsCleanUtil.getInstance().getString("clean_rmtj_bd_code_id", "4292402");
            NativeAdCache adImpl = getAdImpl(id);
            // Loading uses the cache from getAdImpl, so the result reaches the listener that fills
            // the slot's views.
            adImpl.prepareAdInfo(id, "clean_rmtj_bd_code");
            if (stickyNavLayout == null) {
                stickyNavLayout = (StickyNavLayout) findViewById(R.id.myStickLayout);
            }
            if (mRelBaidu == null) {
                mRelBaidu = (RelativeLayout) findViewById(R.id.id_stickynavlayout_baidu);
            }
            mRelBaidu.setVisibility(View.VISIBLE);
        } else if (!PrefsCleanUtil.getInstance().getBoolean("finish_tab_baidu_applist", true)) {
            if (stickyNavLayout == null) {
                stickyNavLayout = (StickyNavLayout) findViewById(R.id.myStickLayout);
            }
            if (mRelBaidu == null) {
                mRelBaidu = (RelativeLayout) findViewById(R.id.id_stickynavlayout_baidu);
            }
            mRelBaidu.setVisibility(View.GONE);
            stickyNavLayout.getBaiduStatus(false);
        }
    }

    /**
     * An empty or null amount is kept in the field but not persisted, so a stored amount from an
     * earlier clean stays in preferences.
     */
    public void setShowAmount(String amount) {
        this.amount = amount;
        if (!TextUtils.isEmpty(amount)) {
            PrefsCleanUtil.getInstance().putString(Constants.CLEAN_FINISH_AMOUNT, amount);
        }
    }

    @Override
    public void onBackPressed() {
        // A FreeMomeryInfo with the cleaned size is posted when the screen was opened without a
        // source or from CleanMainFragment. Coming from memory cleaning instead stores the current
        // time under "memory_is_cleaned". Both steps happen before super finishes the activity.
        FreeMomeryInfo freeMomeryInfo = new FreeMomeryInfo();
        freeMomeryInfo.setGarbageSize(garbageSize);
        if (TextUtils.isEmpty(comeFrom) || (!TextUtils.isEmpty(comeFrom) && comeFrom.equals("CleanMainFragment"))) {
            EventBus.getDefault().post(freeMomeryInfo);
        }
        if (!TextUtils.isEmpty(comeFrom) && comeFrom.equals("MemoryClearActivity")) {
            PrefsCleanUtil.getInstance().putLong("memory_is_cleaned", System.currentTimeMillis());
        }
        super.onBackPressed();
    }

    /**
     * Called through the ViewPagerListener registered in ListenerConstans, so other code can
     * switch the news tab shown here.
     */
    @Override
    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The static reference is cleared only if it still points to this instance, so a newer
        // instance that registered itself keeps its registration.
        if (ListenerConstans.mQunZuPager == this) {
            ListenerConstans.mQunZuPager = null;
        }
        super.onDestroy();
    }

    /**
     * The EventBus method name means it runs on the main thread, so the adapter can update its
     * download buttons directly.
     */
    public void onEventMainThread(DownloadTaskInfo downloadTaskInfo) {
        if (mAppAdapter != null) {
            mAppAdapter.refreshBtn(downloadTaskInfo);
        }
    }

    @Override
    public void ADonSuccessShowView(int type) {
    }

    @Override
    public void ADonFailedHideView(int type) {
    }

    @Override
    public void ADonDismissHideView(int type) {
    }

    @Override
    public void IsADShow(boolean isShowAD, AdControllerInfo adControllerInfo) { //返回广告状态
        if (isShowAD && adControllerInfo.getDetail().getResource() != 1) {
            if (adControllerInfo != null && adControllerInfo.getDetail() != null && adControllerInfo.getDetail().getCommonSwitch() != null) {
                if (adControllerInfo.getDetail().getAdsCode().equals("clean_clean_finish_ads1")) {  //tab1中的头条
                    final NativeAdCache adImpl = new NativeAdCache(CleanNewFinishDoneActivity.this);
                    // Only the first commonSwitch entry supplies the ad id. The raw id, which may
                    // be empty, is saved for the tab.
                    final String id = TextUtil.isEmpty(adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId()) ? "4202204baidu_save_id" : adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId() + "baidu_save_id";
                    Logger.d(Logger.TAG, "ad", "--IsADShow true  tab1--->");
                    PrefsCleanUtil.getInstance().putString("clean_clean_finish_ads1_id", adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId());
                    adMap.put(id, adImpl);
                    PrefsCleanUtil.getInstance().putBoolean("finish_tab_baidu_1", true);
                }
                if (adControllerInfo.getDetail().getAdsCode().equals("clean_clean_finish_ads2")) {//tab2中的头条
                    final NativeAdCache adImpl = new NativeAdCache(CleanNewFinishDoneActivity.this);
                    final String id = TextUtil.isEmpty(adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId()) ? "4202207baidu_save_id" : adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId() + "baidu_save_id";
                    Logger.d(Logger.TAG, "ad", "--IsADShow true  tab2--->");
                    PrefsCleanUtil.getInstance().putString("clean_clean_finish_ads2_id", adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId());
                    adMap.put(id, adImpl);
                    PrefsCleanUtil.getInstance().putBoolean("finish_tab_baidu_2", true);
                }
                if (adControllerInfo.getDetail().getAdsCode().equals("clean_clean_finish_ads3")) { //tab3中的头条
                    final NativeAdCache adImpl = new NativeAdCache(CleanNewFinishDoneActivity.this);
                    final String id = TextUtil.isEmpty(adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId()) ? "4202210baidu_save_id" : adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId() + "baidu_save_id";
                    Logger.d(Logger.TAG, "ad", "--IsADShow true  tab3--->");
                    PrefsCleanUtil.getInstance().putString("clean_clean_finish_ads3_id", adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId());
                    adMap.put(id, adImpl);
                    PrefsCleanUtil.getInstance().putBoolean("finish_tab_baidu_3", true);
                }
                if (adControllerInfo.getDetail().getAdsCode().equals("clean_rmtj_bd_code")) {//热门推荐的appbaidu
                    final NativeAdCache adImpl = new NativeAdCache(CleanNewFinishDoneActivity.this);
                    // Unlike the tab codes, the saved id also falls back to the default when
                    // empty. This keeps the id that refreshBaiduAd reads consistent with the adMap
                    // key built here. Example: id "555" stores "555" and key "555baidu_save_id",
                    // and getAdImpl("555") then finds that entry.
                    final String id = TextUtil.isEmpty(adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId()) ? "4292402baidu_save_id" : adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId() + "baidu_save_id";
                    Logger.d(Logger.TAG, "ad", "--IsADShow true  remen baidu--->");
                    PrefsCleanUtil.getInstance().putString("clean_rmtj_bd_code_id", TextUtil.isEmpty(adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId()) ? "4292402" : adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId());
                    adMap.put(id, adImpl);
                    PrefsCleanUtil.getInstance().putBoolean("finish_tab_baidu_applist", true);
                    // Loads the slot now that the flag is true and the cache is in place.
                    refreshBaiduAd();
                }
            }
        } else {
            if (adControllerInfo != null && adControllerInfo.getDetail() != null && adControllerInfo.getDetail().getAdsCode().equals("clean_clean_finish_ads1")) {
                Logger.d(Logger.TAG, "ad", "-----close first-->");
                PrefsCleanUtil.getInstance().putBoolean("finish_tab_baidu_1", false);
            }
            if (adControllerInfo != null && adControllerInfo.getDetail() != null && adControllerInfo.getDetail().getAdsCode().equals("clean_clean_finish_ads2")) {
                Logger.d(Logger.TAG, "ad", "-----close two-->");
                PrefsCleanUtil.getInstance().putBoolean("finish_tab_baidu_2", false);
            }
            if (adControllerInfo != null && adControllerInfo.getDetail() != null && adControllerInfo.getDetail().getAdsCode().equals("clean_clean_finish_ads3")) {
                Logger.d(Logger.TAG, "ad", "-----close three-->");
                PrefsCleanUtil.getInstance().putBoolean("finish_tab_baidu_3", false);
            }
            if (adControllerInfo != null && adControllerInfo.getDetail() != null && adControllerInfo.getDetail().getAdsCode().equals("clean_rmtj_bd_code")) {
                Logger.d(Logger.TAG, "ad", "-----close hot recom-->");
                PrefsCleanUtil.getInstance().putBoolean("finish_tab_baidu_applist", false);
                // Hides the slot right away, since the flag is now false.
                refreshBaiduAd();
            }
        }
    }

    /**
     * Works only when the title view exists. The back control then goes through onBackPressed, so
     * the same result events and timestamps apply as with the system back key.
     */
    public void setBackTitle(int titleRes) {
        if (titleView != null) {
            titleView.setText(titleRes);
            findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Set through BackHandledInterface by a fragment; this activity only stores it.
     */
    private BackHandledFragment selectedFragment;

    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {
        this.selectedFragment = selectedFragment;
    }

    /**
     * Reports a news entry with its place id, package and path URL. Entries with ad type 1 report
     * their app name, and all others report their web name.
     */
    private void reportClick(UrlAdInfo.ApkListBean urlAdInfo, int adType) {
        SelfUrlReportInfo urlAllReportInfo = new SelfUrlReportInfo();
        urlAllReportInfo.setClasscode(urlAdInfo.getPlaceId());
        urlAllReportInfo.setPackname(urlAdInfo.getPackName());
        if (urlAdInfo.getAdType() == 1) {
            urlAllReportInfo.setApkname(urlAdInfo.getAppName());
        } else {
            urlAllReportInfo.setApkname(urlAdInfo.getWebName());
        }
        urlAllReportInfo.setDownurl(urlAdInfo.getPathurl());
        HttpClientController.reportUrlNameAndUrl(urlAllReportInfo, adType);
    }
}
