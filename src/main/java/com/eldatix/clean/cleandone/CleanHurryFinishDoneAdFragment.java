/*
 * Renders one native ad, held as a TTNativeAd, NativeResponse or NativeUnifiedADData, into a
 * layout with a title, description, button, picture, icon and source logo. A caller stores the ad
 * and its DetailBean through a setAdInfo overload, then initData passes the first non-null ad to
 * the matching showPageAd overload. Each showPageAd raises a counter in PrefsCleanUtil, fills the
 * views that initView looked up and registers clicks with the ad object. It then calls
 * HttpClientController.adStatisticsReport with 0 on display, and with 1 from its click callback.
 */
package com.eldatix.clean.cleandone;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.AdControllerInfoList;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.List;

public class CleanHurryFinishDoneAdFragment extends BaseFragment {
    private TextView adTitle;
    private TextView adDesc;
    private TextView adButton;
    private ImageView adPic;

    private ImageView adLogo;
    private ImageView adIcon;
    private FrameLayout videoContainer;
    private LinearLayout adLayout;
    private NativeAdContainer adContainer;

    /**
     * Each setAdInfo overload fills one of these three fields and overwrites adDetail, so the last
     * call sets the detail bean while initData's order picks the ad.
     */
    private NativeResponse baiduNativeAd;
    private TTNativeAd ttNativeAd;
    private NativeUnifiedADData gdtNativeAd;
    private AdControllerInfoList.DetailBean adDetail;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_hurry_finish_ad;
    }

    @Override
    public void initView() {
        // The showPageAd overloads write to most of these views without null checks, so initView
        // must run before any of them is called.
        adTitle = (TextView) obtainView(R.id.tv_ad_title);
        adButton = (TextView) obtainView(R.id.tv_ad_btn);
        adDesc = (TextView) obtainView(R.id.tv_ad_desc);
        adPic = (ImageView) obtainView(R.id.iv_ad_pic);
        adLayout = (LinearLayout) obtainView(R.id.rl_ad_all);
        adIcon = (ImageView) obtainView(R.id.iv_ad_icon);
        adLogo = (ImageView) obtainView(R.id.iv_ad_logo);

        adContainer = (NativeAdContainer) obtainView(R.id.native_ad_container);
        videoContainer = (FrameLayout)obtainView(R.id.clean_recommend_tt_video_frly);
    }

    @Override
    public void initData() {
        // If more than one ad was set, TTNativeAd is checked first, then NativeResponse, then
        // NativeUnifiedADData. With none set, nothing here touches the views.
        if (ttNativeAd != null) {
            showPageAd(ttNativeAd, adDetail);
        } else if (baiduNativeAd != null) {
            showPageAd(baiduNativeAd, adDetail);
        } else if (gdtNativeAd != null) {
            showPageAd(gdtNativeAd, adDetail);
        }

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    /**
     * Stores the ad only; nothing is drawn until initData or a direct showPageAd call.
     */
    public void setAdInfo(TTNativeAd ttNativeAd,AdControllerInfoList.DetailBean adDetail) {
        this.ttNativeAd = ttNativeAd;
        this.adDetail = adDetail;
    }

    public void setAdInfo(NativeResponse baiduNativeAd,AdControllerInfoList.DetailBean adDetail) {
        this.baiduNativeAd = baiduNativeAd;
        this.adDetail = adDetail;
    }

    public void setAdInfo(NativeUnifiedADData gdtNativeAd,AdControllerInfoList.DetailBean adDetail) {
        this.gdtNativeAd = gdtNativeAd;
        this.adDetail = adDetail;
    }

    /**
     * 头条广告展示
     */
    public void showPageAd(TTNativeAd ttNativeAd,AdControllerInfoList.DetailBean detailBean) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHurryFinishDoneAdFragment-showPageAd-104-- 广告曝光");
        // The stored value defaults to 1 before the add, so the first display for an ads code
        // stores 2 and the next 3. This runs before the null check on the ad, so detailBean must
        // be non-null.
        PrefsCleanUtil.getInstance().putInt("guang_gao" + detailBean.getAdsCode(), PrefsCleanUtil.getInstance().getInt("guang_gao" + detailBean.getAdsCode(), 1) + 1);

        String adTitleString = "";
        String adDescString = "";
        String imageUrl = "";
        String iconUrl = "";
        // Unlike the other two overloads, a null TTNativeAd leaves every view untouched, since all
        // view updates sit inside this check.
        if (ttNativeAd != null) {
            adLogo.setImageResource(R.drawable.clean_toutiao_logo);
            // A non-empty title becomes the title, with the description below it. With no title,
            // the description fills both lines, and with neither both stay empty.
            if (!TextUtils.isEmpty(ttNativeAd.getTitle())) {
                adTitleString = ttNativeAd.getTitle();
                if (!TextUtils.isEmpty(ttNativeAd.getTitle())) {
                    adDescString = ttNativeAd.getDescription();
                }
            } else if (!TextUtils.isEmpty(ttNativeAd.getDescription())) {
                adTitleString = ttNativeAd.getDescription();
                adDescString = ttNativeAd.getDescription();
            }

            // 4: download interaction
            if (ttNativeAd.getInteractionType() == 4) {
                adButton.setText("点击下载");
            } else {
                adButton.setText("点击查看");
            }
            adTitle.setText(adTitleString);
            adDesc.setText(adDescString);

            // The main picture is the first image in the list. If the list is empty or that URL is
            // empty, the icon URL fills both picture and icon. If the icon is missing or its URL is
            // empty, the icon stays empty.
            String firstImageUrl = ttNativeAd.getImageList() != null && ttNativeAd.getImageList().size() > 0 ? ttNativeAd.getImageList().get(0).getImageUrl() : "";
            if (!TextUtils.isEmpty(firstImageUrl)) {
                imageUrl = firstImageUrl;
                if (ttNativeAd.getIcon() != null && !TextUtils.isEmpty(ttNativeAd.getIcon().getImageUrl())) {
                    iconUrl = ttNativeAd.getIcon().getImageUrl();
                }
            } else {
                if (ttNativeAd.getIcon() != null && !TextUtils.isEmpty(ttNativeAd.getIcon().getImageUrl())) {
                    imageUrl = ttNativeAd.getIcon().getImageUrl();
                    iconUrl = ttNativeAd.getIcon().getImageUrl();
                }
            }

            // Only the icon is drawn here. The main picture is drawn further down, and only for
            // ads that are not in video mode.
            ImageHelper.displayImage(adIcon, iconUrl,
                    R.drawable.clean_ad_bg_eeeeee, getActivity());

            // 5: video image mode
            if (ttNativeAd.getImageMode() == 5) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "HurryFinishDoneActivity-showPageAd-347-- 视频类型");
                adPic.setVisibility(View.GONE);
                videoContainer.setVisibility(View.VISIBLE);
                View videoView = ttNativeAd.getAdView();
                // The video view is added only when it has no parent, so a view already attached
                // elsewhere is not moved. removeAllViews clears any earlier child first.
                if (videoView != null && videoView.getParent() == null) {
                    videoContainer.removeAllViews();
                    videoContainer.addView(videoView);
                }
            } else {
                Logger.i(Logger.TAG, Logger.ZYTAG, "HurryFinishDoneActivity-showPageAd-359-- 普通类型");
                ImageHelper.displayImage(adPic, imageUrl,
                        R.drawable.clean_ad_bg_eeeeee, getActivity());
                videoContainer.setVisibility(View.GONE);
                adPic.setVisibility(View.VISIBLE);
            }


            // adLayout is passed both as the container and as the clickable view, so taps in it
            // reach the SDK. Only onAdCreativeClick sends a report.
            ttNativeAd.registerViewForInteraction(adLayout, adLayout, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {

                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    // Every report reads the first commonSwitch entry, so detailBean must carry at
                    // least one entry or get(0) throws.
                    HttpClientController.adStatisticsReport(detailBean.getId(), detailBean.getAdsCode(), detailBean.getCommonSwitch().get(0).getAdsId(), detailBean.getResource(), 1);

                }

                @Override
                public void onAdShow(TTNativeAd ad) {

                }

            });

            // The display report is sent once per showPageAd call, right after the click listener
            // is registered.
            HttpClientController.adStatisticsReport(detailBean.getId(), detailBean.getAdsCode(), detailBean.getCommonSwitch().get(0).getAdsId(), detailBean.getResource(), 0);

        }

    }

    /**
     * 百度广告展示
     */

    public void showPageAd(NativeResponse baiduNativeAd, AdControllerInfoList.DetailBean detailBean) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHurryFinishDoneAdFragment-showPageAd-186-- 广告曝光");
        PrefsCleanUtil.getInstance().putInt("guang_gao" + detailBean.getAdsCode(), PrefsCleanUtil.getInstance().getInt("guang_gao" + detailBean.getAdsCode(), 1) + 1);

        String adTitleString = "";
        String adDescString = "";
        String imageUrl = "";
        String iconUrl = "";
        if (baiduNativeAd != null) {
            adLogo.setImageResource(R.drawable.clean_baidu_logo);
            // Here the roles are swapped: a non-empty description becomes the title and the title
            // goes below it. For example, description "A" and title "B" show A above B. With only
            // a title, it fills both lines.
            if (!TextUtils.isEmpty(baiduNativeAd.getDesc())) {
                adTitleString = baiduNativeAd.getDesc();
                if (!TextUtils.isEmpty(baiduNativeAd.getTitle())) {
                    adDescString = baiduNativeAd.getTitle();
                }
            } else if (!TextUtils.isEmpty(baiduNativeAd.getTitle())) {
                adTitleString = baiduNativeAd.getTitle();
                adDescString = baiduNativeAd.getTitle();
            }

            // A download ad shows "点击打开" when AppUtil finds its package installed and "点击下载"
            // otherwise. Any other ad shows "点击查看".
            if (baiduNativeAd.isDownloadApp()) {
                if (AppUtil.isAppInstalled(CleanAppApplication.getInstance(), baiduNativeAd.getAppPackage())) {
                    adButton.setText("点击打开");
                } else {
                    adButton.setText("点击下载");
                }
            } else {
                adButton.setText("点击查看");
            }


            // Picture and icon stand in for each other. An image URL with no icon URL is used for
            // both, an icon URL with no image URL is used for both, and with neither both stay
            // empty.
            if (!TextUtils.isEmpty(baiduNativeAd.getImageUrl())) {
                imageUrl = baiduNativeAd.getImageUrl();
                if (!TextUtils.isEmpty(baiduNativeAd.getIconUrl())) {
                    iconUrl = baiduNativeAd.getIconUrl();
                } else {
                    iconUrl = baiduNativeAd.getImageUrl();
                }
            } else {
                if (!TextUtils.isEmpty(baiduNativeAd.getIconUrl())) {
                    imageUrl = baiduNativeAd.getIconUrl();
                    iconUrl = baiduNativeAd.getIconUrl();
                }
            }

            // The impression is recorded on adLayout before the listener is set. The listener
            // replaces any earlier one on adLayout, passes the tap to handleClick, then reports 1.
            baiduNativeAd.recordImpression(adLayout);
            if (adLayout != null) {
                adLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baiduNativeAd.handleClick(v);
                        HttpClientController.adStatisticsReport(detailBean.getId(), detailBean.getAdsCode(), detailBean.getCommonSwitch().get(0).getAdsId(), detailBean.getResource(), 1);
                    }
                });
            }

            HttpClientController.adStatisticsReport(detailBean.getId(), detailBean.getAdsCode(), detailBean.getCommonSwitch().get(0).getAdsId(), detailBean.getResource(), 0);
        }
        // These calls run outside the null check, so a null NativeResponse sets empty text and
        // passes empty URLs for both images.
        adTitle.setText(adTitleString);
        adDesc.setText(adDescString);

        ImageHelper.displayImage(adPic, imageUrl,
                R.drawable.clean_ad_bg_eeeeee, getActivity());
        ImageHelper.displayImage(adIcon, iconUrl,
                R.drawable.clean_ad_bg_eeeeee, getActivity());
    }


    public void showPageAd(NativeUnifiedADData gdtNativeAd, AdControllerInfoList.DetailBean detailBean) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHurryFinishDoneAdFragment-showPageAd-252-- 广告曝光");
        PrefsCleanUtil.getInstance().putInt("guang_gao" + detailBean.getAdsCode(), PrefsCleanUtil.getInstance().getInt("guang_gao" + detailBean.getAdsCode(), 1) + 1);

        String adTitleString = "";
        String adDescString = "";
        String imageUrl = "";
        String iconUrl = "";
        if (gdtNativeAd != null) {
            adLogo.setImageResource(R.drawable.clean_gdt_logo);
            if (!TextUtils.isEmpty(gdtNativeAd.getTitle())) {
                adTitleString = gdtNativeAd.getTitle();
                if (!TextUtils.isEmpty(gdtNativeAd.getDesc())) {
                    adDescString = gdtNativeAd.getDesc();
                }
            } else if (!TextUtils.isEmpty(gdtNativeAd.getDesc())) {
                adTitleString = gdtNativeAd.getDesc();
                adDescString = gdtNativeAd.getDesc();
            }

            if (gdtNativeAd.isAppAd()) {
                // An app status of 1 gives the open text; any other status gives the download
                // text.
                if (gdtNativeAd.getAppStatus() == 1) {

                    adButton.setText("点击打开");
                } else {
                    adButton.setText("点击下载");
                }
            } else {
                adButton.setText("点击查看");
            }

            // This uses the same fallback as the NativeResponse overload: when one of the image
            // and icon URLs is empty, the other is used for both.
            if (!TextUtils.isEmpty(gdtNativeAd.getImgUrl())) {
                imageUrl = gdtNativeAd.getImgUrl();
                if (!TextUtils.isEmpty(gdtNativeAd.getIconUrl())) {
                    iconUrl = gdtNativeAd.getIconUrl();
                } else {
                    iconUrl = gdtNativeAd.getImgUrl();
                }
            } else if (!TextUtils.isEmpty(gdtNativeAd.getIconUrl())) {
                imageUrl = gdtNativeAd.getIconUrl();
                iconUrl = gdtNativeAd.getIconUrl();
            }



            // Binding needs both adLayout and adContainer from initView. Without either, no click
            // listener is set, but the display report below still runs.
            if (adLayout != null && gdtNativeAd != null && adContainer != null) {
                List<View> clickViews = new ArrayList<>();
                clickViews.add(adLayout);
                // clickViews holds only adLayout, so that layout is the only view registered for
                // clicks, while the ad is bound into adContainer.
                gdtNativeAd.bindAdToView(getActivity(),adContainer,new FrameLayout.LayoutParams(0,0),clickViews);
                gdtNativeAd.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {

                    }

                    @Override
                    public void onADClicked() {
                        // Only onADClicked reports; exposure, error and status events do nothing.
                        HttpClientController.adStatisticsReport(detailBean.getId(), detailBean.getAdsCode(), detailBean.getCommonSwitch().get(0).getAdsId(), detailBean.getResource(), 1);
                    }

                    @Override
                    public void onADError(AdError error) {

                    }

                    @Override
                    public void onADStatusChanged() {

                    }
                });
            }

            HttpClientController.adStatisticsReport(detailBean.getId(), detailBean.getAdsCode(), detailBean.getCommonSwitch().get(0).getAdsId(), detailBean.getResource(), 0);
        }
        // As with NativeResponse, these run even for a null ad, leaving empty text and empty image
        // URLs.
        adTitle.setText(adTitleString);
        adDesc.setText(adDescString);

        ImageHelper.displayImage(adPic, imageUrl,
                R.drawable.clean_ad_bg_eeeeee, getActivity());
        ImageHelper.displayImage(adIcon, iconUrl,
                R.drawable.clean_ad_bg_eeeeee, getActivity());
    }


}
