/*
 * Hosts the home screen, holding a news fragment and a video fragment in one container and
 * switching between them from the bottom MenuBar by hiding one and showing the other.
 * initFragments uses menuBar, so initView must already have set it by the time super.onCreate
 * returns. Event-bus subscriptions made in onStart update MenuBar badges and record a pending
 * channel update, which onResume runs once. Preferences carry state across launches: the stored
 * version code detects a finished self-update, and badge flags decide which badges show on resume.
 * Package and connectivity receivers are registered in doAfterCreate and released in onDestroy.
 */
package com.seldeno.next.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.seldeno.next.AggHomeApplication;
import com.seldeno.next.R;
import com.seldeno.next.callback.UpdateListener;
import com.seldeno.next.callback.MenuClickListener;
import com.seldeno.next.broadcast.ApkInstallerReceiver;
import com.seldeno.next.broadcast.NetWorkReceiver;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.download.DownloadReporter;
import com.seldeno.next.enume.MenuPage;
import com.seldeno.next.news.main.ui.NewsMainFragment;
import com.seldeno.next.search.searcher.server.engine.config.EngineRegistry;
import com.seldeno.next.service.CustomPushService;
import com.seldeno.next.ui.widget.MenuBar;
import com.seldeno.next.ui.widget.PopMenu;
import com.seldeno.next.util.BaseHttpParamUtils;
import com.seldeno.next.video.main.ui.VideoMainFragment;
import com.baidu.mobads.production.BaiduXAdSDKContext;

import io.reactivex.functions.Consumer;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity {

    /**
     * Registered in doAfterCreate for package added and removed broadcasts and unregistered in
     * onDestroy.
     */
    private ApkInstallerReceiver apkInstallerReceiver = new ApkInstallerReceiver();
    private NetWorkReceiver netWorkReceiver = new NetWorkReceiver();
    private long lastTime = 0;

    private PopMenu popMenu;
    private MenuBar menuBar;
    private NewsMainFragment newsFragment;
    private VideoMainFragment videoFragment;
    /**
     * currentPage and currentTab are kept in step by switchPage: tab 0 is news and tab 1 is video;
     * the tab index is what gets saved across recreation.
     */
    private MenuPage currentPage = MenuPage.PAGE_NEWS;
    private int currentTab = 0;

    /**
     * Pending channel update set when NEWS_CHANNEL_UPDATE reports a change and run by onResume.
     * Being soft, the listener may be reclaimed first, and then the update is skipped.
     */
    private SoftReference<UpdateListener> channelUpdateRef = null;

    @Override
    protected void onNewIntent(Intent intent) {
        // Stores the new intent so later getIntent calls see it rather than the one that first
        // launched the activity.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void doAfterCreate() {
        setSwipeBackEnable(false);
        AggHomeApplication.setSearchMain(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: data URI, so without this scheme the filter would
        // not match them.
        intentFilter.addDataScheme("package");
        registerReceiver(apkInstallerReceiver, intentFilter);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netWorkReceiver, filter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //动态修改channel
        mRxManager.on("NEWS_CHANNEL_UPDATE", new Consumer<Boolean>() {
            @Override
            public void accept(final Boolean hasChanged) throws Exception {
                if (hasChanged) {
                    UpdateListener l = new UpdateListener() {
                        @Override
                        public void onUpdate() {
                            List list = new ArrayList<>();
                            list.clear();
                            mRxManager.post("NEWS_CHANNEL_CHANGED", list);
                        }
                    };
                    channelUpdateRef = new SoftReference<>(l);
                } else {
                    cancleChannelUpdate();
                }
            }

        });

        //添加下载角标
        mRxManager.on("RX_BUS_DOWNLOAD_ADD_BADGE", new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Persisting the flag makes the addDownloadBadge(false) call in onResume keep the
                // badge instead of hiding it.
                PrefsUtil.getInstance().putBoolean("bottom_download__add_badge", true);
                LogUtils.loge("onStart-->RX_BUS_DOWNLOAD_ADD_BADGE");
                addDownloadBadge(true);
            }
        });

        mRxManager.on("NEWS_REFRESH_TIPS", new Consumer<Integer>() {
            @Override
            public void accept(Integer i) throws Exception {
                if (menuBar != null)
                    menuBar.toAddNewsRecmmdBadge(i);
            }
        });

        mRxManager.on("NEWS_REFRESH_TIPS_HIDE", new Consumer<Integer>() {

            @Override
            public void accept(Integer i) throws Exception {
                if (menuBar != null)
                    menuBar.hideNewsBadgeWithAnim(i == 0);
            }
        });

        mRxManager.on("VIDEO_REFRESH_TIPS", new Consumer<Integer>() {
            @Override
            public void accept(Integer i) throws Exception {
                if (menuBar != null)
                    menuBar.toAddVideoRecmmdBadge(i);
            }
        });

        mRxManager.on("VIDEO_REFRESH_TIPS_HIDE", new Consumer<Integer>() {
            @Override
            public void accept(Integer i) throws Exception {
                if (menuBar != null)
                    menuBar.hideVideoRecmmdBadge();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the pending update at most once. Clearing and nulling the reference makes later
        // resumes do nothing until another change event.
        if (channelUpdateRef != null && channelUpdateRef.get() != null) {
            channelUpdateRef.get().onUpdate();
            channelUpdateRef.clear();
            channelUpdateRef = null;
        }

        refreshNewVersionBadge();
        addDownloadBadge(false);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in initFragments; any value other than 1 restores the news page.
        outState.putInt("HOME_CURRENT_TAB_POSITION", currentTab);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // Must run before the two lines below, which use newsFragment and videoFragment.
        initFragments(savedInstanceState);

        menuBar.setNewsRefreshCb(newsFragment::onManualRefresh);
        menuBar.setVideoRefreshCb(videoFragment::onManualRefresh);

        startService(new Intent(this, CustomPushService.class));

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        menuBar = (MenuBar) findViewById(R.id.home_bottom_layout);
        menuBar.setVisibility(View.GONE);

        // A stored code above 0 that is lower than the installed one means the app was updated
        // since the last launch. Install and open events are then reported and the new-version
        // badge flag is cleared. Example: stored 10 and installed 11 reports; on first launch the
        // stored value is -1 and nothing is reported.
        if (PrefsUtil.getInstance().getInt("version_for_upgrade_download", -1) > 0
                && Integer.valueOf(BaseHttpParamUtils.getAppVersionCode()) > PrefsUtil.getInstance().getInt("version_for_upgrade_download", -1)) {
            LogUtils.loge("self app report install complete");
            DownloadReporter.getInstance(mContext).completeInstallReport("local",
                    mContext.getPackageName(), mContext.getResources().getString(R.string.app_name), "update_App");
            DownloadReporter.getInstance(mContext).openReport("local",
                    mContext.getPackageName(), mContext.getResources().getString(R.string.app_name), "update_App");
            //替换完成，则隐藏角标
            PrefsUtil.getInstance().putBoolean("show_new_version_badge", false);
        }
        //记录本地的版本号
        PrefsUtil.getInstance().putInt("version_for_upgrade_download", Integer.valueOf(BaseHttpParamUtils.getAppVersionCode()));
        setupMenuBarListener();
    }

    /**
     * On restore, reuses the fragments the FragmentManager recreated, found by tag, instead of
     * adding copies; on a fresh start, adds both under those tags. Either way the refresh-finish
     * callbacks go to menuBar and the saved or default page is shown.
     */
    private void initFragments(Bundle bundle) {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (bundle != null) {
            newsFragment = (NewsMainFragment) getSupportFragmentManager().findFragmentByTag("newsMainFragment");
            videoFragment = (VideoMainFragment) getSupportFragmentManager().findFragmentByTag("videoMainFragment");

            currentTab = bundle.getInt("HOME_CURRENT_TAB_POSITION");
            if (currentTab == 1) {
                currentPage = MenuPage.PAGE_VIDEO;
            } else {
                currentPage = MenuPage.PAGE_NEWS;
            }

        } else {
            newsFragment = new NewsMainFragment();
            videoFragment = new VideoMainFragment();

            ft.add(R.id.home_child_layout, newsFragment, "newsMainFragment");
            ft.add(R.id.home_child_layout, videoFragment, "videoMainFragment");


        }
        newsFragment.setRefreshFinishCb(menuBar);
        videoFragment.setRefreshFinishCb(menuBar);

        ft.commit();
        // switchPage commits its own transaction after the one above, so its hide and show act on
        // fragments already added.
        switchPage(currentPage); //对MenuBar里需要初始化的部分进行处理
        menuBar.setCurPage(currentPage); //对MenuBar里需要初始化的部分进行处理
    }

    private void setupMenuBarListener() {
        menuBar.setOnMenuBarClickListener(new MenuClickListener() {
            @Override
            public void onMenuBtnClick(MenuPage before, MenuPage current) {
                // Tapping the tab that is already selected does nothing.
                if (before == current) {
                    return;
                }
                switchPage(current);
            }
        });
    }

    /**
     * Drops a pending channel update without running it.
     */
    public void cancleChannelUpdate() {
        if (channelUpdateRef != null) {
            channelUpdateRef.clear();
            channelUpdateRef = null;
        }
    }

    /**
     * commitAllowingStateLoss lets the switch go through even after state has been saved.
     * PAGE_MINE only creates the PopMenu once and hands it to menuBar, leaving the shown fragment
     * and currentTab unchanged.
     */
    private void switchPage(MenuPage page) {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        switch (page) {
            case PAGE_NEWS:
                currentPage = MenuPage.PAGE_NEWS;
                currentTab = 0;
                ft.hide(videoFragment);
                ft.show(newsFragment);
                ft.commitAllowingStateLoss();
                break;
            case PAGE_VIDEO:
                currentPage = MenuPage.PAGE_VIDEO;
                currentTab = 1;
                ft.hide(newsFragment);

                ft.show(videoFragment);
                ft.commitAllowingStateLoss();

                break;
            case PAGE_MINE:
                if (popMenu == null) {
                    popMenu = new PopMenu(this);
                    menuBar.setPopMenu(popMenu);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open pop menu first; only when none is showing does it finish the
        // activity.
        if (popMenu != null && popMenu.isShowing()) {
            popMenu.closePop();
            return;
        }

        finish();
    }

    @Override
    protected void onPause() {
        menuBar.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases each receiver's own state before unregistering it, then shuts down the engine
        // registry and the ad SDK context.
        apkInstallerReceiver.onDestory();
        netWorkReceiver.onDestory();
        unregisterReceiver(apkInstallerReceiver);
        unregisterReceiver(netWorkReceiver);
        EngineRegistry.onDestroy();
        BaiduXAdSDKContext.exit();
    }

    private void setMenuDownloadBadge() {
        menuBar.setMenuDownloadNub();
    }

    private void refreshNewVersionBadge() {
        // Shows or hides the new-version badge from the stored flag on every resume.
        if (PrefsUtil.getInstance().getBoolean("bottom_news_version_add_badge")) {
            menuBar.setNewVersionBadge();
        } else {
            menuBar.hideNewVersionBadge();
        }
    }

    /**
     * With true, from the RX_BUS_DOWNLOAD_ADD_BADGE event, shows the download count and records
     * show_add_download_badge. With false, from onResume, hides the add-download badge unless
     * bottom_download__add_badge is set.
     */
    public void addDownloadBadge(boolean isFromAdd) {

        if (isFromAdd) {
            setMenuDownloadBadge();
            PrefsUtil.getInstance().putBoolean("show_add_download_badge", true);
        } else {
            if (!PrefsUtil.getInstance().getBoolean("bottom_download__add_badge", false)) {
                menuBar.hideAddDownloadBadge();
            }
        }
    }

    /**
     * Null until onCreate has run initFragments.
     */
    public NewsMainFragment getNewsFragMain() {
        return newsFragment;
    }

    public VideoMainFragment getVideoFragMain() {
        return videoFragment;
    }

    public MenuBar getMenuBar() {
        return menuBar;
    }

}
