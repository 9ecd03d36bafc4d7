/*
 * Runs the "mine" tab: a menu of rows that open other screens, a search bar that shows a rotating
 * hot keyword, a download-count badge, and an ad banner loaded from remote config. initView wires
 * the clicks, asks the presenter for the ad config, builds the keyword switcher and starts its
 * timer, then refreshes the badge. The presenter answers through saveAdConfigInfo, which builds
 * one ad presenter whose success callback reaches showAdBanner. The keyword timer runs on its own
 * thread and hands each pick to hotKeyHandler, which updates the switcher on the handler's thread.
 * onDestroy cancels the timer.
 */
package com.syrolia.market.mine.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.seldeno.next.common.badge.BadgeView;
import com.seldeno.next.common.base.BaseFragment;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonwidget.banner.CustomBanner;
import com.seldeno.next.rxdownload.entity.DownloadRecord;
import com.syrolia.market.R;
import com.seldeno.next.download.RxDownloadProvider;
import com.syrolia.market.ad.baidu.view.BaiduAdView;
import com.syrolia.market.ad.baidu.model.MarketAdModelImpl;
import com.syrolia.market.ad.baidu.presenter.MarketAdPresenterImpl;
import com.syrolia.market.ad.config.bean.MarketAdConfigBean;
import com.syrolia.market.ad.config.contract.MarketAdConfigContract;
import com.syrolia.market.ad.config.model.MarketAdConfigModel;
import com.syrolia.market.ad.config.presenter.MarketAdConfigPresenter;
import com.syrolia.market.ad.gdt.view.GdtAdView;
import com.syrolia.market.ad.gdt.model.MarketGdtAdModelImpl;
import com.syrolia.market.ad.gdt.presenter.MarketGdtAdPresenterImpl;
import com.syrolia.market.adapter.AdBannerHelper;
import com.syrolia.market.callback.AdLoadCallback;
import com.syrolia.market.customview.CustomTextSwitcher;
import com.syrolia.market.customview.DialogAboutUS;
import com.syrolia.market.search.ui.HotSearchActivity;
import com.syrolia.market.selfupdate.bean.SelfUpgradeInfo;
import com.syrolia.market.selfupdate.SelfUpdateManager;
import com.syrolia.market.utils.AppUtils;
import com.syrolia.market.utils.StatisticsUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 我的Fragment
 */

public class MineFragment extends BaseFragment<MarketAdConfigPresenter, MarketAdConfigModel> implements View.OnClickListener, MarketAdConfigContract.View {
    /**
     * Menu rows; initView gives all of them, plus the two search views, this fragment as their
     * click listener, and onClick tells them apart by view id.
     */
    private View downloadLayout, uninstallLayout, selfUpdateLayout, feedbackLayout, contactUsLayout, flavorSettingLayout;
    /**
     * Anchor view for badgeView; the badge is bound to it only when the count is positive.
     */
    private ImageView downloadBadgeView;
    /**
     * Created on the first badge refresh and reused afterwards.
     */
    private BadgeView badgeView;
    private RelativeLayout searchBarLayout, declarationLayout;
    private CustomTextSwitcher searchSwitcher;
    /**
     * Built on the first "contact us" click and reused for later clicks.
     */
    private DialogAboutUS aboutDialog;
    /**
     * Stays null until the first non-empty ad list arrives, and showAdBanner only builds the
     * banner while it is null.
     */
    private CustomBanner<String> banner;
    private LinearLayout adContainer;
    /**
     * The first switch entry of the ad config that showAdBanner last used; its status selects the
     * banner helper's mode.
     */
    private MarketAdConfigBean.DetailBean.CommonSwitchBean commonSwitch;


    @Override
    protected int getLayoutResource() {
        return R.layout.market_mine_fragment_view;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView(View rootView) {
        // Views are looked up first, because the click wiring and the switcher setup below need
        // them.
        LogUtils.logd("DevTrace:Class name = MineFragment ,methodname = initView ,paramete = [view]");
        searchBarLayout = (RelativeLayout) rootView.findViewById(R.id.rtl_search_bar);
        searchSwitcher = (CustomTextSwitcher) rootView.findViewById(R.id.ts_search_bar);
        downloadLayout = rootView.findViewById(R.id.rlt_download);
        downloadBadgeView = (ImageView) rootView.findViewById(R.id.img_download_badge_view);

        selfUpdateLayout = rootView.findViewById(R.id.rlt_app_selfupdate);
        uninstallLayout = rootView.findViewById(R.id.rlt_app_uninstall);
        feedbackLayout = rootView.findViewById(R.id.rlt_app_feedback);
        contactUsLayout = rootView.findViewById(R.id.rlt_contact_us);
        flavorSettingLayout = rootView.findViewById(R.id.rlt_flavor_setting);
        declarationLayout = (RelativeLayout) rootView.findViewById(R.id.rlt_declaration);
        adContainer = (LinearLayout) rootView.findViewById(R.id.rlt_ad_view);

        // One listener for all nine views; any view added here needs its own id branch in onClick.
        AppUtils.setOnClickListener(MineFragment.this, downloadLayout, uninstallLayout, selfUpdateLayout,
                feedbackLayout, contactUsLayout, declarationLayout, searchSwitcher,searchBarLayout,flavorSettingLayout);
        //请求广告配置信息
        mPresenter.requestForAdConfigInfo("Market_Mine_Bottom_Ads",false);
        //初始化热词栏
        try {
            // The factory has to be set before rotation starts, because the switcher's setText
            // needs the views it makes. A failure in either step is only logged, so the rest of
            // initView still runs.
            initSearchSwitcher();
            startHotKeyRotation();
        }catch (Exception e){
            LogUtils.loge("Exception on process the hot key");
        }

        // Sets the first badge value; onStart and onResume refresh it again later.
        refreshDownloadBadge();

    }

    @Override
    public void onClick(View v) {
        // Each branch opens its screen and reports a statistics event. Rows that need no extra
        // logic only start an activity.
        if (v.getId() == R.id.rlt_download) {
            startActivity(new Intent(getActivity(), com.seldeno.next.download.ui.DownloadManagerActivity.class));
            StatisticsUtils.onEvent(getContext(), "market_mine_download_task_click");
        } else if (v.getId() == R.id.rlt_app_uninstall) {
            startActivity(new Intent(getActivity(), com.syrolia.market.mine.ui.UninstallAPPActivity.class));
            StatisticsUtils.onEvent(getContext(), "market_mine_app_uninstall_click");
        } else if (v.getId() == R.id.rlt_app_selfupdate) {
            LogUtils.logd("selfupdate sdfsd");
            // The update check runs only with a network; without one the user gets a short toast
            // and no event is reported.
            if (NetWorkUtils.hasNetwork(getContext())) {
                checkSelfUpdate(true);
                StatisticsUtils.onEvent(getContext(), "market_mine_check_self_upgrade_click");
            } else {
                ToastUitl.showShort(getString(R.string.common_no_network));
            }
        } else if (v.getId() == R.id.rlt_app_feedback) {
            StatisticsUtils.onEvent(getContext(), "market_mine_feedback_click");
            startActivity(new Intent(getActivity(), FeedBackActivity.class));
        } else if (v.getId() == R.id.rlt_contact_us) {
            // Lazy creation means one dialog instance serves every click.
            if(aboutDialog==null){
                aboutDialog=new DialogAboutUS(getActivity());
            }
            StatisticsUtils.onEvent(getContext(), "market_mine_about_us_click");
            aboutDialog.show();
        }
        else if (v.getId() == R.id.rtl_search_bar) {
            // The keyword on display is passed as the "keyWord" extra, so the search screen opens
            // with it. With an empty text no extra is added.
            Intent searchIntent = new Intent(getContext(), HotSearchActivity.class);
            String curHotKey = searchSwitcher.getCurrentText().toString();
            if (!TextUtils.isEmpty(curHotKey))
                searchIntent.putExtra("keyWord", curHotKey);

            startActivity(searchIntent);
            StatisticsUtils.onEvent(AppUtils.getContext(), "market_mine_search_bar_click");
        } else if (v.getId() == R.id.ts_search_bar) {
            // Same handling as the search bar row, so a tap on the text or on the bar behaves the
            // same.
            Intent searchIntent = new Intent(getContext(), HotSearchActivity.class);
            String curHotKey = searchSwitcher.getCurrentText().toString();
            if (!TextUtils.isEmpty(curHotKey))
                searchIntent.putExtra("keyWord", curHotKey);

            startActivity(searchIntent);
            StatisticsUtils.onEvent(AppUtils.getContext(), "market_mine_search_bar_click");
        }
        else if (v.getId() == R.id.rlt_declaration) {
            StatisticsUtils.onEvent(getContext(), "market_mine_declaration_click");
            startActivity(new Intent(getActivity(), MarketDeclarationActivity.class));
        }
        else if(v.getId() == R.id.rlt_flavor_setting){
            StatisticsUtils.onEvent(getContext(), "market_mine_settings_click");
            startActivity(new Intent(getActivity(),PersonalitySettingsActivity.class));
        }
    }

    /**
     * The only caller passes true, so the request always runs from here. Both callbacks only log,
     * and any user-facing update flow is left to SelfUpdateManager.
     */
    private void checkSelfUpdate(boolean isChanged) {
        LogUtils.logd("checkUpdate");
        if (isChanged) {
            // The leading true argument is handed to requestUpgradeInfo together with the two
            // callbacks below.
            SelfUpdateManager.getInstance(getActivity()).requestUpgradeInfo(true, new SelfUpdateManager.NewVersionCallback() {
                @Override
                public void haveNewVersion(boolean haveNew) {
                    LogUtils.loge("haveNewVersion:" + haveNew);

                }
            }, new SelfUpdateManager.UpgradeInfoCallback() {
                @Override
                public void onResponse(SelfUpgradeInfo selfUpgradeInfo) {
                    LogUtils.logd("DevTrace:Class name = MineFragment ,methodname = onResponse ,SelfUpgradeInfo = "+selfUpgradeInfo.toString());
                }
            });
        }
    }

    @Override
    public void saveAdConfigInfo(MarketAdConfigBean configList) {
        LogUtils.logi("DevTrace:Class name = MineFragment ,methodname = saveAdConfigInfo ,paramete = [configList=" + configList.toString());
        final MarketAdConfigBean.DetailBean detail = configList.getDetail();
        MarketAdPresenterImpl mAdPresenter;

        if (detail != null) {
            List<MarketAdConfigBean.DetailBean.CommonSwitchBean> switchBeen = detail.getCommonSwitch();
            if (switchBeen != null && switchBeen.size() > 0) {
                LogUtils.logd("DevTrace:Class name = MineFragment ,methodname = commonSwitch != null");
                // The resource value picks which ad presenter to build: 4 and 2 each have a
                // branch, and any other value shows no ad.
                int adType = detail.getResource();
                if (4 == adType) {
                    mAdPresenter = new MarketAdPresenterImpl();
                    mAdPresenter.setVM(new BaiduAdView(), new MarketAdModelImpl());
                    // The context and the switch data are set on the presenter before the callback
                    // is registered.
                    mAdPresenter.mContext = getContext();
                    mAdPresenter.restoreAdInfo(switchBeen.get(0));
                    mAdPresenter.setOnAdResponseCallback(new AdLoadCallback() {
                        @Override
                        public void OnAdFailed() {
                            LogUtils.logd("DevTrace:Class name = MineFragment ,methodname = OnAdFailed");
                        }

                        @Override
                        public void OnAdSuccess(List adInfos) {
                            LogUtils.logd("DevTrace:Class name = MineFragment ,methodname = OnAdSuccess");
                            // A null or empty list is ignored, so no empty banner is attached.
                            if (adInfos != null && adInfos.size() > 0) {
                                showAdBanner(adInfos, detail);
                            }

                        }
                    });
                } else if (2 == adType) {
                    // Mirrors the branch above with the Gdt view, model and presenter classes;
                    // success leads to the same showAdBanner call.
                    final MarketGdtAdPresenterImpl mGdtAdPresenter = new MarketGdtAdPresenterImpl();
                    mGdtAdPresenter.setVM(new GdtAdView(), new MarketGdtAdModelImpl());
                    mGdtAdPresenter.mContext = getContext();
                    mGdtAdPresenter.restoreAdInfo(switchBeen.get(0));
                    mGdtAdPresenter.setOnAdResponseCallback(new AdLoadCallback() {
                        @Override
                        public void OnAdFailed() {
                            LogUtils.logd("DevTrace:Class name = MineFragment ,methodname = OnAdFailed MARKET_AD_GDT");
                        }
                        @Override
                        public void OnAdSuccess(List adInfos) {
                            LogUtils.logd("DevTrace:Class name = MineFragment ,methodname = OnAdSuccess ,MARKET_AD_GDT");
                            if (adInfos != null && adInfos.size() > 0) {
                                showAdBanner(adInfos, detail);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Builds the banner only on the first call that comes with data; once banner is set, later
     * calls add nothing, so the container never gets a second banner.
     */
    private <T> void showAdBanner(List<T> adInfos, MarketAdConfigBean.DetailBean detail) {
        if (adInfos != null && adInfos.size() > 0) {
            if (banner == null) {
                banner = new CustomBanner<>(AppUtils.getContext());
                LinearLayout container = adContainer;
                // Reads the config's switch list again and uses its first entry, the same one
                // saveAdConfigInfo gave the ad presenter.
                commonSwitch = detail.getCommonSwitch().get(0);
                if (commonSwitch != null) {
                    // A status of 1 makes isOldVersion true, and any other status makes it false;
                    // the flag goes to AdBannerHelper.
                    boolean isOldVersion = commonSwitch.getStatus() == 1 ? true : false;
                    // MATCH_PARENT for width and height, so the banner fills the
                    // container.
                    container.addView(banner, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    // The container is made visible only here, so it shows only once a banner has
                    // been added.
                    container.setVisibility(View.VISIBLE);

                    // Ad banner的处理的处理
                    AdBannerHelper<T> mAdBannerHelper = new AdBannerHelper<>(getContext(), banner, container, adInfos, isOldVersion);
                    if (detail != null)
                        mAdBannerHelper.setADReportInfo(detail.getId(), detail.getResource(), detail.getAdsId());
                    if (getContext() != null) {
                        // The banner is set up only while the fragment still has a context; the
                        // helper has been configured in any case.
                        mAdBannerHelper.setDisplayType().initBanner();
                    }
                }
            }
        }
    }

    @Override
    public void getAdConfigFailed(boolean isDaily) {
        LogUtils.logd("DevTrace:Class name = MineFragment ,methodname = getAdConfigFailed ,paramete = [retry]");
    }


    /**
     * Non-null only while the keyword rotation runs.
     */
    private Timer timer;

    private void startHotKeyRotation() {
        // Any earlier timer is cancelled first, so repeated starts never leave two timers posting
        // keywords.
        stopHotKeyRotation();
        timer = new Timer();
        // First pick comes 5000 ms after the start, then one every 5000 ms.
        timer.schedule(new HotKeyTask(), 5000, 5000);
    }

    private void stopHotKeyRotation() {
        if(timer!=null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * The no-argument Handler is bound to the looper of the thread that builds the fragment.
     * HotKeyTask runs on the Timer thread, so it reaches searchSwitcher through this handler. An
     * empty or null keyword leaves the current text in place.
     */
    Handler hotKeyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            String keyword = (String) msg.obj;
            if (!TextUtils.isEmpty(keyword)) {
                searchSwitcher.setText(keyword);
                super.handleMessage(msg);
            }
        }
    };

    class HotKeyTask extends TimerTask {
        @Override
        public void run() {
            // Hot keys are stored as one string joined by "&". For "a&b&c" the split yields 3
            // keys, nextInt(3) gives an index from 0 to 2, and that key is posted. A missing or
            // empty value posts nothing.
            String hotKeys = PrefsUtil.getInstance().getString("market_search_hot_keys");
            if(!TextUtils.isEmpty(hotKeys)) {
                String keys[] = hotKeys.split("&");
                if(keys.length>0){
                    int index = new Random().nextInt(keys.length);
                    Message msg = new Message();
                    msg.obj = keys[index];
                    hotKeyHandler.sendMessage(msg);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribes to the download-count event on each start, so the badge follows download
        // changes while the fragment is visible.
        mRxManager.on("market_download_task_number", (Consumer<Object>) o -> refreshDownloadBadge());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes again on resume, which covers changes made while another screen was in front.
        refreshDownloadBadge();
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        // Cancelling the timer stops further keyword posts once the fragment is destroyed.
        stopHotKeyRotation();
    }

    //初始化热词栏
    private void initSearchSwitcher() {
        searchSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                // Each view the switcher makes is a 12sp, single-line, grey TextView that ends in
                // an ellipsis.
                TextView t = new TextView(AppUtils.getContext());
                t.setSingleLine();
                t.setTextSize(12f);
                t.setTextColor(Color.parseColor("#999999"));
                t.setEllipsize(TextUtils.TruncateAt.END);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                // Layout margins are in pixels, so the 100 offset is not scaled by screen density.
                layoutParams.leftMargin=100;
                t.setLayoutParams(layoutParams);

                return t;
            }
        });

    }
    private void refreshDownloadBadge() {
        // Counts the downloads in progress, leaving out this app's own package. For 3 records with
        // one of them for this app, the badge shows 2. Without such a record it shows all 3.
        RxDownloadProvider.getRxDownLoad().getDownloadingRecords()
                .map(new Function<List<DownloadRecord>, Integer>() {

                    @Override
                    public Integer apply(List<DownloadRecord> list) throws Exception {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getPackName().equals(AppUtils.getPackageName())) {
                                // Returns at the first match, so only one record of this app is
                                // left out of the count.
                                return list.size() - 1;
                            }
                        }
                        return list.size();
                    }
                })
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        LogUtils.logd("DevTrace:Class name = MainFragment ,methodname = accept ,paramete = [integer] = " + integer);
                        if (badgeView == null) {
                            badgeView = new BadgeView(getActivity());
                        }
                        // A count of zero or less hides the badge; any other count binds it to the
                        // download icon and shows the number.
                        if (integer <= 0) {
                            badgeView.hide(false);
                        } else {
                            badgeView.bindTarget(downloadBadgeView)
                                    .setBadgePadding(2, false)
                                    .setBadgeText(integer + "")
                                    .setGravityOffset(0, 0, false)
                                    .setBadgeGravity(Gravity.CENTER)
                                    .setBadgeTextSize(14, true);
                        }
                    }
                });
    }
}
