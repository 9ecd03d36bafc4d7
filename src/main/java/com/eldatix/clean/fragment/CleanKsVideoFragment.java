/*
 * Shows a KsAdSDK content page as a full tab once it is visible and added. lazyLoad first opens
 * the permission activity if needed permissions are missing. It does not wait for that result: it
 * goes on to pick a position id, load the page, attach logging listeners and commit it to the
 * child container. A status bar spacer is set up only on long screens. isLoaded reports through
 * isLoadFragment whether a page was committed.
 */
package com.eldatix.clean.fragment;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.eldatix.clean.adhelper.AdController;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.sdk23permission.PermissionChecker;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.toutiao.R;

public class CleanKsVideoFragment extends BaseFragment implements LazyContentFragment{

    /**
     * Assigned on each lazyLoad pass that gets past the visibility guard; setContentListeners
     * reads it.
     */
    private KsContentPage contentPage;

    /**
     * Set once a content page is committed and never reset; returned by isLoadFragment.
     */
    boolean isLoaded=false;

    @Override
    public void refresh() {

    }

    @Override
    public void initView() {
        // Only long screens get the immersive status bar view, though onDestroy releases
        // ImmersionBar in every case.
        if(AppUtil.isLongScreen()){
            ImmersionBar.with(this);
            ImmersionBar.setStatusBarView(getActivity(), obtainView(R.id.v_status_bar));
        }

    }

    @Override
    public void initData() {

    }


    @Override
    protected void lazyLoad() {
        // Without visibility and an attached host there is nothing to load into, so the pass ends
        // here.
        if(!isVisible || !isAdded()) return;

        // Asks for the remaining permissions with request code 546. Loading continues in this same
        // pass, so the page is attached whether or not they are granted.
        if (!PermissionChecker.isGrantedCleanNecessaryPermissionWithPhoneTime()) {
            CleanPermissionSDK23Activity.startByFragment(this,546,
                    PermissionChecker.getCleanSurplusNecessaryPermissionWithPhoneTime());
        }

        // Kept unless every configuration check below passes and the configured id parses as a
        // long.
        long posId = 5374000052L;
        AdConfigBaseInfo adConfigBaseInfo = AdController.getInstance().getAdConfigBaseInfoList("enter_kuaishou_ad");
        // Needs a config with detail, a non-empty commonSwitch, resource equal to 20 and a
        // non-empty adsId. A non-numeric adsId falls back to the default, and the id is logged
        // only inside this branch.
        if (adConfigBaseInfo != null && adConfigBaseInfo.getDetail() != null && adConfigBaseInfo.getDetail().getCommonSwitch() != null && adConfigBaseInfo.getDetail().getCommonSwitch().size() > 0 && adConfigBaseInfo.getDetail().getResource() == 20 && !TextUtil.isEmpty(adConfigBaseInfo.getDetail().getAdsId())) {
            try {
                posId = Long.parseLong(adConfigBaseInfo.getDetail().getAdsId());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                posId = 5374000052L;
            }
            LogUtils.i("CleanAd", "CleanKsVideoFragment initData KS getAdsId " + posId);
        }
        KsScene scene = new KsScene.Builder(posId).build();
        // Every pass that gets this far loads a new page and replaces the previous one in the
        // container.
        contentPage = KsAdSDK.getLoadManager().loadContentPage(scene);
        // Listeners are attached before the commit so the first enter and resume events are
        // logged.
        setContentListeners();
        // commitAllowingStateLoss keeps the replace from throwing if the host's state was already
        // saved.
        getChildFragmentManager().beginTransaction().replace(com.seldeno.next.R.id.container, contentPage.getFragment())
                .commitAllowingStateLoss();
        isLoaded = true;
        Logger.exi("CleanKsVideoFragment","loadContentPage enter ");
    }

    /**
     * 设置列表页与视频播放生命周期接口
     */
    private void setContentListeners() {
        //列表页出/入场回调
        contentPage.setPageListener(new KsContentPage.PageListener() {
            @Override
            public void onPageEnter(KsContentPage.ContentItem item) {
                Logger.exi("CleanKsVideoFragment", "position: " + item.position + "页面Enter");
                logPageStatus(item, "Enter");
            }

            @Override
            public void onPageResume(KsContentPage.ContentItem item) {
                Logger.exi("CleanKsVideoFragment", "position: " + item.position + "页面Resume");
                logPageStatus(item, "Resume");
            }

            @Override
            public void onPagePause(KsContentPage.ContentItem item) {
                Logger.exi("CleanKsVideoFragment", "position: " + item.position + "页面Pause");
                logPageStatus(item, "Pause");
            }

            @Override
            public void onPageLeave(KsContentPage.ContentItem item) {
                Logger.exi("CleanKsVideoFragment", "position: " + item.position + "页面Leave");
                logPageStatus(item, "Leave");
            }
        });
        //视频播放回调
        contentPage.setVideoListener(new KsContentPage.VideoListener() {
            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem item) {
                Logger.exi("CleanKsVideoFragment", "position: " + item.position + "视频PlayStart");
            }

            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem item) {
                Logger.exi("CleanKsVideoFragment", "position: " + item.position + "视频PlayPaused");
            }

            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem item) {
                Logger.exi("CleanKsVideoFragment", "position: " + item.position + "视频PlayResume");
            }

            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem item) {
                Logger.exi("CleanKsVideoFragment", "position: " + item.position + "视频PlayCompleted");
            }

            @Override
            public void onVideoPlayError(KsContentPage.ContentItem item, int extra, int errorCod) {
                Logger.exi("CleanKsVideoFragment", "position: " + item.position + "视频PlayError");
            }
        });
    }


    //打印日志
    private void logPageStatus(KsContentPage.ContentItem item, String page) {
        Logger.exi("CleanKsVideoFragment", "setFloatingPageStatus item position: " + item.position);
        String status;
        // Maps materialType 1, 2 and 3 to labels for the log, and any other value to unknown.
        if (item.materialType == 1) {
            status = "content";
        } else if (item.materialType == 2) {
            status = "ad";
        } else if (item.materialType == 3) {
            status = "third ad";
        } else {
            status = "unknown";
        }
        Logger.exi("CleanKsVideoFragment", "item type: " + status + "  item page: " + page);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // ImmersionBar is released after the base teardown, even on screens where initView never
        // set it up.
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean isLoadFragment() {
        return isLoaded;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_ksvideo;
    }
}
