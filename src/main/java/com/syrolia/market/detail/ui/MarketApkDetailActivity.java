/*
 * Shows one market app's detail page and drives its download button. initView reads the package,
 * source code, class code, download count and download URL from the intent, binds the header, the
 * three-page pager and the scroll and swipe listeners, then asks the presenter for the details.
 * returnAppDetailData fills the header, builds the DownloadBean, checks for an earlier download
 * record and subscribes to download status events, which it feeds into DownloadButtonHandler. A
 * button click goes back through that handler, which calls checkNetworkAndDownload,
 * pauseApkDownload or the install report. detailInfo, downloadBean and downloadUrl are the shared
 * state, and they stay unset until the details arrive.
 */
package com.syrolia.market.detail.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.TextViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.CommonAppUtils;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonwidget.CommonTipDialog;
import com.seldeno.next.common.commonwidget.LoadingTip;
import com.seldeno.next.video.main.ui.VideoMainFragment;
import com.seldeno.next.rxdownload.RxDownload;
import com.seldeno.next.rxdownload.entity.DownloadBean;
import com.seldeno.next.rxdownload.entity.DownloadEvent;
import com.seldeno.next.rxdownload.entity.DownloadRecord;
import com.seldeno.next.rxdownload.function.Utils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.syrolia.market.R;
import com.syrolia.market.download.AppReportHelper;
import com.syrolia.market.download.DownloadButtonHandler;
import com.seldeno.next.download.RxDownloadProvider;
import cn.hi321.browser.adapter.ZXFragmentPagerAdapter;
import com.syrolia.market.customview.SwipeableLayout;
import com.syrolia.market.detail.bean.AppDetailInfo;
import com.syrolia.market.detail.contract.MarketAppDetailContract;
import com.syrolia.market.detail.model.MarketAppDetailMode;
import com.syrolia.market.detail.presenter.MarketAppDetailPresenter;
import com.seldeno.next.download.ui.DownloadManagerActivity;
import com.syrolia.market.utils.AppContextUtils;
import com.syrolia.market.utils.LauncherUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;

public class MarketApkDetailActivity extends BaseActivity<MarketAppDetailPresenter, MarketAppDetailMode> implements View.OnClickListener, SwipeableLayout.OnLayoutCloseListener, MarketAppDetailContract.View {
    private String packName;
    private String sourceCode;
    private String classCode;
    /**
     * -1 means the intent gave no count. returnAppDetailData then replaces it with a value derived
     * from the server count.
     */
    private long downloadCount;
    private DetailAppIntroduceFragment introduceFragment;
    private DetailAppCommentFragment commentFragment;
    private VideoMainFragment videoFragment;
    private ZXFragmentPagerAdapter pagerAdapter;
    /**
     * The intent value wins. Only a null or empty value is replaced by the server's URL. This URL
     * is the key for the download record, status events, pause and install.
     */
    private String downloadUrl;
    private AppDetailInfo detailInfo;
    private boolean atTop;
    /**
     * Mirrors the ViewPager's selected page. Only onPageSelected writes it, so it changes after
     * the pager moves, not when switchTab is called.
     */
    private int currentTab = 0;
    private String[] starUserInfo;

    private ImageView appIcon;
    private TextView appNameText;
    private TextView countSizeText;
    private TextView safeText;

    private Button downloadButton;
    private TextView feedbackText;
    private TextView downloadManagerText;

    //tab
    private TextView introduceTabText;
    private TextView commentTabText;
    private TextView hotNewsTabText;
    private ImageView introduceTabIcon;
    private ImageView commentTabIcon;
    private ImageView hotNewsTabIcon;

    //head view layout;
    private RelativeLayout introduceTab;
    private RelativeLayout commentTab;
    private RelativeLayout hotNewsTab;
    private CommonTipDialog wifiTipDialog;

    private DownloadButtonHandler downloadHandler;
    /**
     * Stays null until returnAppDetailData gets a non-null info. doDownload and the open/install
     * reports dereference it.
     */
    private DownloadBean downloadBean;
    private RxDownload rxDownload;
    /**
     * Subscription to this app's download status. It is also stored on the detail object, so
     * updateInstallState and a later returnAppDetailData can dispose it, and onDestroy disposes it
     * here.
     */
    public Disposable downloadDisposable;
    //视图组件
    private LoadingTip loadingTip;
    private AppBarLayout appBarLayout;
    private ViewPager viewPager;
    private SwipeableLayout swipeableLayout;
    private ImageView closeIcon;
    private View greyBackground;
    private RelativeLayout downwardContainer;
    private FrameLayout headView;
    @Override
    public int getLayoutId() {
        return R.layout.activity_market_apk_detail;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            packName = intent.getStringExtra("apk_package");
            sourceCode = intent.getStringExtra("apk_source_code");
            classCode = intent.getStringExtra("apk_class_code");
            // Read with getIntExtra and a default of -1, so a missing extra keeps the sentinel
            // that triggers the fallback in returnAppDetailData.
            downloadCount = getIntent().getIntExtra("apk_download_count", -1);
            downloadUrl = intent.getStringExtra("apk_download_url");
            //初始化资源组件
            loadingTip = (LoadingTip) findViewById(R.id.loadedTip);
            appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
            viewPager = (ViewPager) findViewById(R.id.viewPager);
            swipeableLayout = (SwipeableLayout) findViewById(R.id.swipableLayout);
            appIcon = (ImageView) findViewById(R.id.iv_detail_app_icon);
            appNameText = (TextView) findViewById(R.id.tv_detail_app_name);
            countSizeText = (TextView) findViewById(R.id.tv_detail_app_count_size);
            safeText = (TextView) findViewById(R.id.tv_detail_app_safe);
            closeIcon = (ImageView) findViewById(R.id.iv_downward_icon);
            greyBackground=findViewById(R.id.view_grey_trans_bg);
            closeIcon.setOnClickListener(this);
            downwardContainer = (RelativeLayout) findViewById(R.id.ll_downward_container);
            downloadButton = (Button) findViewById(R.id.btn_apk_detail_down);
            introduceTab = (RelativeLayout) findViewById(R.id.ll_tab_detail_introduce);
            commentTab = (RelativeLayout) findViewById(R.id.ll_tab_game_detail_comment);
            hotNewsTab = (RelativeLayout) findViewById(R.id.ll_tab_hot_news);
            introduceTabText = (TextView) findViewById(R.id.tv_tab_detail_introduce);
            commentTabText = (TextView) findViewById(R.id.tv_tab_detail_comment);
            hotNewsTabText = (TextView) findViewById(R.id.tv_tab_hot_news);
            introduceTabIcon = (ImageView) findViewById(R.id.img_tab_detail_introduce);
            commentTabIcon = (ImageView) findViewById(R.id.img_tab_detail_comment);
            hotNewsTabIcon = (ImageView) findViewById(R.id.img_tab_hot_news);
            downloadManagerText = (TextView) findViewById(R.id.tv_detail_app_download_manager);
            feedbackText = (TextView) findViewById(R.id.tv_detail_app_feedback);
            headView = (FrameLayout) findViewById(R.id.fl_head_view);
            downloadManagerText.setOnClickListener(this);
            feedbackText.setOnClickListener(this);
            downloadButton.setOnClickListener(this);
            commentTab.setOnClickListener(this);
            hotNewsTab.setOnClickListener(this);
            introduceTab.setOnClickListener(this);

            starUserInfo = getResources().getStringArray(R.array.star_user_info);
            // createFragments reads packName, so the extras above must be read before the adapter
            // is built.
            pagerAdapter = new ZXFragmentPagerAdapter(getSupportFragmentManager(), createFragments());
            // With three pages, a limit of 3 keeps every page's fragment alive, so switching tabs
            // does not rebuild them.
            viewPager.setOffscreenPageLimit(3);//修改缓存fragment
            viewPager.setAdapter(pagerAdapter);
            pagerAdapter.notifyDataSetChanged();
            viewPager.addOnPageChangeListener(pageChangeListener);

            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                    int totalScroll = appBarLayout.getTotalScrollRange();
                    // The ratio runs from 0 with the header fully expanded to 1 with it fully
                    // collapsed. For example, with a total scroll range of 400 and an offset of
                    // -200 it is 0.5, so the close icon and its container are half transparent.
                    float current = Math.abs(offset) / (float) totalScroll;
                    closeIcon.setAlpha(current);
                    downwardContainer.setAlpha(current);
                    // The close icon takes clicks only when the header is fully collapsed, that
                    // is, when the ratio is exactly 1.
                    closeIcon.setEnabled(current==1.0f);//是否可点击

                    // Once the header scrolls at all, the swipeable layout is told not to reset.
                    // When the header is back at offset 0, that flag is cleared only after 1200
                    // ms, and each offset-0 callback posts its own delayed reset.
                    if(offset<0){
                        swipeableLayout.setNoResponseResetLayout(true);
                    }else if(offset==0){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                swipeableLayout.setNoResponseResetLayout(false);
                            }
                        },1200);

                    }
                    // Pull-down-to-finish is allowed only while the header is fully expanded.
                    swipeableLayout.setResponseDownFinish(current==0.0f);
                    atTop = current == 0.0f;
                }
            });
            swipeableLayout.setOnLayoutCloseListener(this);
            mPresenter.doAppDetailDataRequest(packName, sourceCode, classCode);
            rxDownload= RxDownloadProvider.getRxDownLoad();
            // The handler gets a new TextView that is not in the layout, together with the real
            // download button. The button is what the status events restyle.
            downloadHandler = new DownloadButtonHandler(new TextView(mContext), downloadButton);
            loadingTip.setOnReloadListener(new LoadingTip.onReloadListener() {
                @Override
                public void reload() {
                    // A reload retries the detail request only when a network is available.
                    // Otherwise it only shows a toast and the error tip stays.
                    if (!NetWorkUtils.hasNetwork(MarketApkDetailActivity.this)) {
                        ToastUitl.showShort(getString(R.string.common_no_network));
                    } else {
                        mPresenter.doAppDetailDataRequest(packName, sourceCode, classCode);
                    }
                }
            });

            swipeableLayout.setPullDownListener(new SwipeableLayout.PullDownListener() {
                @Override
                public void pullDownOffset(int offset) {
                    // Fades the grey backdrop as the pull grows: an offset of 0 gives alpha 1, 175
                    // gives 0.5 and 350 gives 0.
                    greyBackground.setAlpha((float) (1-offset*1.0/350));
                }

                @Override
                public void finishListener() {
                    greyBackground.setAlpha(0.0f);
                }

                @Override
                public void comeBackListener() {
                    greyBackground.setAlpha(1.0f);
                }
            });
        }
    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        // Turns off the base class swipe-back. Closing by gesture instead goes through
        // SwipeableLayout and OnLayoutClosed.
        setSwipeBackEnable(false);
    }

    /**
     * tab切换时，更换tab样式
     *
     */
    private void updateTabStyle(int position) {
        // Positions follow the fragment order from createFragments. A position outside 0 to 2
        // changes nothing.
        switch (position) {
            case 0:
                TextViewCompat.setTextAppearance(introduceTabText, R.style.Detail_tab_selected);
                TextViewCompat.setTextAppearance(commentTabText, R.style.Detail_tab_unselected);
                TextViewCompat.setTextAppearance(hotNewsTabText, R.style.Detail_tab_unselected);
                introduceTabIcon.setVisibility(View.VISIBLE);
                commentTabIcon.setVisibility(View.GONE);
                hotNewsTabIcon.setVisibility(View.GONE);

                break;
            case 1:
                TextViewCompat.setTextAppearance(commentTabText, R.style.Detail_tab_selected);
                TextViewCompat.setTextAppearance(introduceTabText, R.style.Detail_tab_unselected);
                TextViewCompat.setTextAppearance(hotNewsTabText, R.style.Detail_tab_unselected);
                introduceTabIcon.setVisibility(View.GONE);
                commentTabIcon.setVisibility(View.VISIBLE);
                hotNewsTabIcon.setVisibility(View.GONE);

                break;
            case 2:
                TextViewCompat.setTextAppearance(hotNewsTabText, R.style.Detail_tab_selected);
                TextViewCompat.setTextAppearance(commentTabText, R.style.Detail_tab_unselected);
                TextViewCompat.setTextAppearance(introduceTabText, R.style.Detail_tab_unselected);
                introduceTabIcon.setVisibility(View.GONE);
                commentTabIcon.setVisibility(View.GONE);
                hotNewsTabIcon.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the one reached from back handling, leaves with the
        // slide-out-to-bottom animation.
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Utils.dispose(downloadDisposable);
    }

    /**
     * The list order fixes the page indices used by switchTab, updateTabStyle and doDownload: 0 is
     * the introduction, 1 the comments and 2 the video fragment. Only the comment fragment
     * receives the package name as an argument.
     */
    private ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        introduceFragment = new DetailAppIntroduceFragment();
        videoFragment = new VideoMainFragment();
        commentFragment = new DetailAppCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("packName", packName);
        commentFragment.setArguments(bundle);
        fragments.add(introduceFragment);
        fragments.add(commentFragment);
        fragments.add(videoFragment);
        return fragments;
    }

    @Override
    public void OnLayoutClosed() {
        // A completed swipe-close is handled like a back press.
        onBackPressed();
    }

    @Override
    public void returnAppDetailData(final AppDetailInfo info) {
        // Kept so that clicks, the feedback intent and install-state updates can use the loaded
        // details later.
        detailInfo=info;
        if(downloadUrl==null||"".equals(downloadUrl)){
            downloadUrl=info.getDetail().getDownUrl();
        }
        if (downloadCount == -1) {
            // Fallback when the intent gave no count: a server count of 1000 or more is used as
            // is, and a smaller one gets 10000 added. For example, 250 becomes 10250, which
            // showAppInfo then shows as "1+万", while 5000 stays 5000.
            downloadCount = (info.getDetail().getDownCount() >= 1000) ? info.getDetail().getDownCount() : info.getDetail().getDownCount() + 10000;
        }
        // The button's tag carries the URL chosen above.
        downloadButton.setTag(downloadUrl);
        LogUtils.logi("apkListBeen..." + info);
        // Hides the loading tip once details arrive.
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        if (info != null) {
            // showAppInfo reads the downloadCount field, so it must run after the count fallback
            // above.
            showAppInfo(info);
            if (introduceFragment != null){
                introduceFragment.setAppDetailInfoData(info);
            }
            // The package name is used as the save name, the save path is left null and
            // auto-install is on. The source and class code are copied in so the report calls can
            // read them back from the bean.
            downloadBean=new DownloadBean.Builder(downloadUrl)
                    .setSaveName(info.getDetail().getPackName())
                    .setSavePath(null)
                    .setIconUrl(info.getDetail().getIcon())
                    .setAppName(info.getDetail().getAppName())
                    .setPackName(info.getDetail().getPackName())
                    .setClassCode(info.getDetail().getClassCode())
                    .setSource(info.getDetail().getSource())
                    .setAppReportInterface(AppReportHelper.getInstance(mContext))
                    .setAutoInstall(true)
                    .setVersionName(info.getDetail().getVerName())
                    .setVersionCode(info.getDetail().getVerCode())
                    .setApkSize(info.getDetail().getSize())
                    .build();

            //根据下载记录判断该应用是否已开始过下载
            rxDownload.getDownloadRecord(downloadUrl)
                    .subscribe(new Observer<DownloadRecord>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(DownloadRecord value) {
                            // Counts as started only when a record exists and has a non-empty URL.
                            // doDownload uses this flag to send the start report once.
                            boolean isStarted=value!=null&&!TextUtils.isEmpty(value.getUrl());
                            downloadBean.setStartDownloaded(isStarted);
                            LogUtils.logd(info.getDetail().getAppName()+",isStartedDownload:"+isStarted);
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtils.loge(e.getMessage());
                        }

                        @Override
                        public void onComplete() { }
                    });

            // If the app is already installed, the button shows the open state and any status
            // subscription kept on the detail object is dropped. No new subscription is made.
            if(LauncherUtils.isAppInstall(info.getDetail().getPackName())){
                LogUtils.loge("open -->"+info.getDetail().getAppName());
                downloadButton.setText(mContext.getString(R.string.open));
                downloadButton.setTextColor(
                        ContextCompat.getColor(mContext, R.color.white));
                downloadButton.setBackgroundResource(R.drawable.market_down_btn_open_bg);
                Utils.dispose(info.getDetail().disposable);
            }else{
                LogUtils.loge("download -->"+info.getDetail().getAppName());
                // Disposes any subscription left on this detail object before a new one replaces
                // it.
                Utils.dispose(info.getDetail().disposable);
                // replay().autoConnect() subscribes to the status source once, when the first
                // filtered stream is subscribed. It replays what was already emitted, so the
                // second filtered stream, subscribed a moment later by merge, sees the same
                // events.
                Observable<DownloadEvent> sharedFlux = rxDownload.receiveDownloadStatus(downloadUrl)
                        .replay()      // 将Observable<T>转换成可连接的Observable<T>
                        .autoConnect();// 用在一个可连接的Observable上，并返回一个Observable
                Observable<DownloadEvent> processFlux = sharedFlux.filter(new Predicate<DownloadEvent>() {
                    @Override
                    public boolean test(@NonNull DownloadEvent downloadEvent) throws Exception {
                        // This filter and the one below are complements on the same flag value, so
                        // together they pass every event. The merge therefore forwards each status
                        // event once.
                        return downloadEvent.getFlag() == 9992;
                    }
                });

                Observable<DownloadEvent> controlFlux = sharedFlux.filter(new Predicate<DownloadEvent>() {
                    @Override
                    public boolean test(@NonNull DownloadEvent event) throws Exception {
                        return event.getFlag() != 9992;
                    }
                });

                downloadDisposable = Observable
                        .merge(processFlux, controlFlux)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<DownloadEvent>() {
                            @Override
                            public void accept(@NonNull DownloadEvent event) throws Exception {
                                downloadHandler.setEvent(event);
                            }
                        });

                // Stored on the detail object so install handling and a repeated detail load can
                // cancel it.
                info.getDetail().disposable=downloadDisposable;
            }
        }
    }



    private void showAppInfo(AppDetailInfo info) {
        ImageLoaderUtils.displayRound(AppContextUtils.getContext(), appIcon, info.getDetail().getIcon(),
                R.drawable.default_corner_gray_rectangle, R.drawable.default_corner_gray_rectangle);
        appNameText.setText(info.getDetail().getAppName());
        // Produces text of the form "<count>次下载 | <size>MB", using the already adjusted download
        // count.
        countSizeText.setText(formatDownloadCount(downloadCount) + "次下载" + " | " + info.getDetail().getSize() + "MB");
    }

    /**
     * Counts above 10000 are shown as whole ten-thousands followed by "+万": 25000 becomes "2+万",
     * while exactly 10000 stays "10000". Smaller values are shown unchanged.
     */
    private String formatDownloadCount(long count){
        String countText = "0";
        if(count>10000){
            countText=count/10000+"+万";
        }else {
            try {
                countText=String.valueOf(count);
            }catch (Exception e){ }
        }
        return countText;
    }

    @Override
    public void handleAddEvent(String pkg) {
        // Package add and remove events both go through updateInstallState, with the new installed
        // flag.
        updateInstallState(pkg,true);
    }

    @Override
    public void handleUninstallEvent(String pkg) {
        updateInstallState(pkg,false);
    }

    /**
     * 应用列表安装/卸载状态更新
     * pkg 包名
     * installed 是否已安装
     */
    private void updateInstallState(String pkg,boolean installed){
        detailInfo.getDetail().setInstalled(installed);
        if(detailInfo.getDetail().isInstalled() || LauncherUtils.isAppInstall(pkg)){
            LogUtils.loge("open -->"+detailInfo.getDetail().getAppName());
            downloadButton.setText(mContext.getString(R.string.open));
            downloadButton.setTextColor(
                    ContextCompat.getColor(mContext, R.color.green_recycler_down_btn_bg));
            downloadButton.setBackgroundResource(R.drawable.market_down_btn_open_bg);
            //取消当前应用的下载状态订阅
            Utils.dispose(detailInfo.getDetail().disposable);
        }
    }

    @Override
    public void showLoading(String msg) {
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
    }

    @Override
    public void stopLoading() {
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void showErrorTip(String msg) {
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.netError);
    }

    @Override
    public void onClick(View v) {
        // The close icon finishes the page, and finish itself also applies the slide-out
        // animation.
        if (v.getId() == R.id.iv_downward_icon) {
            finish();
            overridePendingTransition(0, R.anim.slide_out_bottom);
        }else if (v.getId() == R.id.btn_apk_detail_down) {//下载按钮
            // The button acts only after the details are loaded. An installed app is opened and an
            // open report is sent from the bean's fields. Otherwise, if a network is available,
            // the handler picks a callback from its current state, which the status events set.
            if(detailInfo!=null&&detailInfo.getDetail()!=null){
                if(LauncherUtils.isAppInstall(detailInfo.getDetail().getPackName())){
                    //打开应用
                    CommonAppUtils.openAppByPackName(mContext,detailInfo.getDetail().getPackName());
                    LogUtils.loge("打开应用上报");
                    AppReportHelper.getInstance(mContext).openReport(
                            downloadBean.getSource(),
                            downloadBean.getPackName(),
                            downloadBean.getAppName(),
                            downloadBean.getClassCode()
                            );
                }else{
                    if (!NetWorkUtils.hasNetwork(mContext)) {
                        ToastUitl.showShort(getString(R.string.common_no_network));
                    } else {
                        downloadHandler.handleClick(new DownloadButtonHandler.ButtonCallback() {
                            @Override
                            public void startDownload() {
                                MarketApkDetailActivity.this.checkNetworkAndDownload();
                            }

                            @Override
                            public void pauseDownload() {
                                MarketApkDetailActivity.this.pauseApkDownload();
                            }

                            @Override
                            public void install() {
                                AppReportHelper.getInstance(mContext).installReport(
                                        downloadBean.getSource(),
                                        downloadBean.getPackName(),
                                        downloadBean.getAppName(),
                                        downloadBean.getClassCode()
                                );
                                // Installs the file registered under the same URL that was used to
                                // start the download.
                                Utils.installApk(mContext,downloadUrl);
                            }

                            @Override
                            public void installed() {

                            }
                        });
                    }
                }
                // Returns here so the no-network toast below applies only while the details are
                // not loaded yet.
                return;
            }
            if (!NetWorkUtils.hasNetwork(mContext)) {
                ToastUitl.showShort(getString(R.string.common_no_network));
            }
        } else if (v.getId() == R.id.ll_tab_detail_introduce) {//切换第一个tab
            switchTab(0);
        } else if (v.getId() == R.id.ll_tab_game_detail_comment) {//切换第二个tab
            switchTab(1);
        } else if (v.getId() == R.id.ll_tab_hot_news) {//切换第三个tab
            switchTab(2);
        } else if (v.getId() == R.id.tv_detail_app_download_manager){
            startActivity(new Intent(this,DownloadManagerActivity.class));
        } else if (v.getId() == R.id.tv_detail_app_feedback){
            Intent intent=new Intent(this,DetailApkFeedBackActivity.class);
            intent.putExtra("packname",packName);
            // Falls back to an empty name when the details, or their inner detail, are not loaded.
            intent.putExtra("AppName",detailInfo==null?"":
                    detailInfo.getDetail()==null?"":detailInfo.getDetail().getAppName());
            startActivity(intent);
        }
    }

    private void switchTab(int tab){
        // Selecting the page already shown is skipped. Otherwise the pager's page listener updates
        // currentTab and the tab styles.
        if (tab != currentTab) {
            viewPager.setCurrentItem(tab);
        }
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // This is where the tab index and tab styling change, whether the page was swiped or
            // set by switchTab.
            currentTab = position;
            updateTabStyle(currentTab);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private void checkNetworkAndDownload() {
        // On a non-Wi-Fi connection, the download starts only after the user confirms in a dialog.
        // The dialog is created once and reused, and its listener is replaced on each click.
        // Cancel does nothing, and on Wi-Fi the download starts at once.
        if (NetWorkUtils.hasNetwork(mContext)) {
            if (!NetWorkUtils.isWifi(mContext)) {
                if (wifiTipDialog == null) {
                    wifiTipDialog = new CommonTipDialog(mContext);
                }
                wifiTipDialog.setSingleButton(false);
                wifiTipDialog.setContentText(mContext.getString(R.string.download_no_wifi_confirm));
                wifiTipDialog.show();
                wifiTipDialog.setOnDialogButtonsClickListener(new CommonTipDialog.OnDialogButtonsClickListener() {
                    @Override
                    public void onCancelClick(View view) {

                    }

                    @Override
                    public void onConfirmClick(View view) {
                        doDownload();
                    }
                });
            } else {
                doDownload();
            }
        } else ToastUitl.show("无网络", Toast.LENGTH_SHORT);
    }


    private void pauseApkDownload(){//暂停下载
        // Pauses the service download for this URL. The result is not observed.
        rxDownload.pauseServiceDownload(downloadUrl).subscribe();
    }

    /**
     * Before the first start, meaning no earlier record and no earlier click, the flag is set, the
     * start report is sent and the page switches to the news tab. The header is hidden 1.5 seconds
     * later. Storage permission is then requested on every call.
     */
    private void doDownload() {
        LogUtils.logd("toDownload");
        //如果从未下载该应用，走上报流程
        if(!downloadBean.isStartDownloaded()){
            LogUtils.loge("to Report download");
            // The flag is set before reporting, so repeated clicks on this page report the start
            // only once.
            downloadBean.setStartDownloaded(true);
            AppReportHelper.getInstance(mContext).startDownloadReport(
                    downloadBean.getSource(),downloadBean.getPackName(),downloadBean.getAppName(),downloadBean.getClassCode(),
                    0,downloadBean.getCostId());
            //首次下载时切换到新闻tab，1.5秒后隐藏头部
            switchTab(2);
            showShortToast("应用下载时间较长，可以先看看新闻耐心等待");
            downloadButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    headView.setVisibility(View.GONE);
                }
            }, 1500);
        }

        // A denied permission throws inside doOnNext. That turns the stream into an error, so the
        // download is never handed to transformService and only the message is logged.
        RxPermissions.getInstance(mContext)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (!granted) {
                            throw new RuntimeException("no permission");
                        }
                    }
                })
                .compose(rxDownload.transformService(downloadBean))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.loge(throwable.getMessage());
                    }
                });
    }
}
