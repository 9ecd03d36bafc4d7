/*
 * Fills its child container with a feed page loaded from KsAdSDK, and is the fragment
 * CleanHotNewsFragment's provider builds for the news module. When lazyLoad finds the fragment
 * visible and added, loadAndUpdateFeed picks a position id from the ad configuration or a default.
 * It then loads the page, attaches logging listeners, replaces the container and sets isLoaded.
 * The page and video callbacks only write logs and do not change any state.
 */
package com.eldatix.clean.fragment;

import com.seldeno.next.R;
import com.seldeno.next.common.commonutils.LogUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsFeedPage;
import com.kwad.sdk.api.KsScene;
import com.eldatix.clean.adhelper.AdController;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.TextUtil;

public class CleanKsDoubleFeedFragment extends BaseFragment implements LazyContentFragment {
    /**
     * Replaced by every loadAndUpdateFeed call; the listeners are attached to whichever page was
     * loaded last.
     */
    private KsFeedPage feedPage;

    /**
     * Becomes true after the first committed load and is never reset; isLoadFragment reports it.
     */
    boolean isLoaded = false;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        Logger.exi("devtag","CleanShortVideoNewsFragment---onViewChange ---- 43 -- cleanKsDoubleFeedFragment initView ");
    }


    @Override
    protected void lazyLoad() {

        // Loads only when the base class marks the fragment visible and it is attached, since the
        // child fragment manager needs an attached host.
        if(isVisible && isAdded()){
                    loadAndUpdateFeed();
        }
    }


    /**
     * Each call loads a new page and replaces the container, so calling it again swaps the feed
     * rather than appending to it.
     */
    public void loadAndUpdateFeed() {
        AdConfigBaseInfo adConfigBaseInfo = AdController.getInstance().getAdConfigBaseInfoList("enter_kuaishou_ad");
        // The default id is kept unless every configuration check below passes and the id parses.
        long posId = 5374000045L;
        // The configured id is used only when the config and its detail exist, commonSwitch is
        // non-empty, resource equals 20 and adsId is non-empty. An adsId such as "abc" fails to
        // parse and falls back to the default.
        if (adConfigBaseInfo != null && adConfigBaseInfo.getDetail() != null && adConfigBaseInfo.getDetail().getCommonSwitch() != null && adConfigBaseInfo.getDetail().getCommonSwitch().size() > 0 && adConfigBaseInfo.getDetail().getResource() == 20 && !TextUtil.isEmpty(adConfigBaseInfo.getDetail().getAdsId())) {
            try {
                posId = Long.parseLong(adConfigBaseInfo.getDetail().getAdsId());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                posId = 5374000045L;
            }
        }
        LogUtils.i("CleanAd", "InitKSSDKTask initData KS feed posid " + posId);
        KsScene FeedScene = new KsScene.Builder(posId).build();
        feedPage = KsAdSDK.getLoadManager().loadFeedPage(FeedScene);
        // Listeners are set before the page's fragment is committed, so the first page events
        // reach them.
        setFeedListeners();
        // commitAllowingStateLoss lets the replace go through even if the host state was already
        // saved, instead of throwing.
        getChildFragmentManager().beginTransaction().replace(R.id.container, feedPage.getFragment())
                .commitAllowingStateLoss();
        isLoaded=true;
        Logger.exi("CleanKsDoubleFeedFragment","loadContentPage enter ");
    }

    /**
     * 设置列表页与视频播放生命周期接口
     */
    private void setFeedListeners() {
        //列表页出/入场回调
        feedPage.setPageListener(new KsContentPage.PageListener() {
            @Override
            public void onPageEnter(KsContentPage.ContentItem item) {
                Logger.exi("CleanKsDoubleFeedFragment", "position: " + item.position + "页面Enter id: " + item.id);
                logPageStatus(item, "Enter");
            }

            @Override
            public void onPageResume(KsContentPage.ContentItem item) {
                Logger.exi("CleanKsDoubleFeedFragment", "position: " + item.position + "页面Resume");
                logPageStatus(item, "Resume");
            }

            @Override
            public void onPagePause(KsContentPage.ContentItem item) {
                Logger.exi("CleanKsDoubleFeedFragment", "position: " + item.position + "页面Pause");
                logPageStatus(item, "Pause");
            }

            @Override
            public void onPageLeave(KsContentPage.ContentItem item) {
                Logger.exi("CleanKsDoubleFeedFragment", "position: " + item.position + "页面Leave");
                logPageStatus(item, "Leave");
            }
        });
        //视频播放回调
        feedPage.setVideoListener(new KsContentPage.VideoListener() {
            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem item) {
                Logger.exi("CleanKsDoubleFeedFragment", "position: " + item.position + "视频PlayStart");
            }

            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem item) {
                Logger.exi("CleanKsDoubleFeedFragment", "position: " + item.position + "视频PlayPaused");
            }

            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem item) {
                Logger.exi("CleanKsDoubleFeedFragment", "position: " + item.position + "视频PlayResume");
            }

            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem item) {
                Logger.exi("CleanKsDoubleFeedFragment", "position: " + item.position + "视频PlayCompleted");
            }

            @Override
            public void onVideoPlayError(KsContentPage.ContentItem item, int extra, int errorCod) {
                Logger.exi("CleanKsDoubleFeedFragment", "position: " + item.position + "视频PlayError");
            }
        });
    }

    //打印日志
    private void logPageStatus(KsContentPage.ContentItem item, String page) {
        Logger.exi("CleanKsDoubleFeedFragment", "setFloatingPageStatus item position: " + item.position);
        String status;
        // Maps materialType 1, 2 and 3 to a label for the log; any other value is logged as
        // unknown.
        if (item.materialType == 1) {
            status = "content";
        } else if (item.materialType == 2) {
            status = "ad";
        } else if (item.materialType == 3) {
            status = "third ad";
        } else {
            status = "unknown";
        }
        Logger.exi("CleanKsDoubleFeedFragment", "item type: " + status + "  item page: " + page);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    public void refresh() {

    }

    @Override
    public boolean isLoadFragment() {
        return isLoaded;
    }

    @Override
    public int getContentViewId() {
        // This layout must contain the container view that loadAndUpdateFeed replaces with the
        // feed.
        return com.eldatix.toutiao.R.layout.fragment_ksvideo;
    }
}
