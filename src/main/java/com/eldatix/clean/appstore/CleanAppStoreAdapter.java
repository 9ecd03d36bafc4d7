/*
 * Binds a mixed list of downloadable app entries and native ad entries into a multi-type list. The
 * constructor registers one layout per item type, and every bind goes through convert into
 * bindEntity. bindEntity checks the item's type and class, then fills either an app row or an ad
 * row; ad rows take one of three branches keyed by the adSource string. App rows take their button
 * state from the DownloadManager task for the package. Ad rows hand their views to the ad SDK
 * object and send click and show reports to the server at most once per item, using flags kept on
 * the item itself.
 */
package com.eldatix.clean.appstore;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.adlibrary.util.AdListUtil;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.ad.AdImageUtil;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadState;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.view.CleanAdAppComplianceInfoView;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Item entities must implement MultiItemEntity and return one of the two type constants below,
 * because layouts are registered and looked up by those values.
 */
public class CleanAppStoreAdapter extends BaseMultiItemQuickAdapter {


    /**
     * Type key for app rows; bindEntity also requires the item to be a CleanAppStoreItemInfo, so a
     * store-typed item of another class gets its layout inflated with nothing bound.
     */
    public static int storeItemType = 0;
    /**
     * Type key for ad rows; the item must also be a CleanAppStoreAdItemInfo with an adSource of
     * "baidu", "gdt" or "toutiao", otherwise the ad layout is shown without any binding.
     */
    public static int adItemType = 1;

    public CleanAppStoreAdapter(List data) {
        super(data);
        // The older-UI preference is read only once here, so a later change of that mode needs a
        // new adapter instance before the other layouts are used.
        boolean isOlder = PrefsCleanUtil.getInstance().getUiModeOlder();
        if (isOlder) {
            addItemType(storeItemType, R.layout.item_clean_app_store_older);
            addItemType(adItemType, R.layout.item_app_ad_older);
        } else {
            addItemType(storeItemType, R.layout.item_clean_app_store);
            addItemType(adItemType, R.layout.item_app_ad);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Casts every item to MultiItemEntity, so the data list must hold only such entities or
        // binding throws ClassCastException.
        bindEntity(helper, (MultiItemEntity) item);
    }

    /**
     * Turns a version string into an int for the installed-version check, falling back to 0 when
     * the text is not a plain integer; for example "105" gives 105 while "1.0.5" gives 0.
     */
    private static int parseVerCode(String verCode) {
        try {
            return Integer.valueOf(verCode);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Returns the URL of the ad's first image, or null when the image list is empty; the toutiao
     * branch relies on a non-empty result to know index 0 exists.
     */
    private static String firstImageUrl(TTNativeAd ad) {
        List<TTImage> images = ad.getImageList();
        return images.isEmpty() ? null : images.get(0).getImageUrl();
    }

    /**
     * Binds one row. Row views are recycled, so each branch sets visibility, texts and listeners
     * again on every call rather than assuming a fresh view. Per-item flags (hasShow, isHide,
     * isClickReported, isExposeReported) live on the entity so they survive recycling and
     * rebinding.
     */
    protected void bindEntity(BaseViewHolder holder, MultiItemEntity item) {

        if (item.getItemType() == storeItemType && item instanceof CleanAppStoreItemInfo) {
            final CleanAppStoreItemInfo itemInfo = (CleanAppStoreItemInfo) item;
            // isHide is set only by the close button below; GONE hides the row's view while the
            // entity stays in the data list.
            if (itemInfo.isHide) {
                holder.itemView.setVisibility(View.GONE);
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
            }

            View adCloseLayout = holder.getView(R.id.fl_ad_close);

            // The close view may be absent from the inflated layout, so a listener is attached
            // only when it was found.
            if (adCloseLayout != null) {
                adCloseLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marking the entity hidden and refreshing the whole list makes the next
                        // bind apply GONE; the item itself is not removed from the data.
                        itemInfo.isHide = true;
                        notifyDataSetChanged();
                        // Passes the click to the analytics auto-track helper, as the other view
                        // click handlers here also do.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }


            Logger.exi("axiang", "CleanAppStoreAdapter convert itemInfo.hasShow " + itemInfo.hasShow);
            Logger.exi("axiang", "CleanAppStoreAdapter convert itemInfo.source " + itemInfo.source);
            // The display statistic is sent once per entity: hasShow is set only after the
            // request, and only for the matching source when the package is not installed. Entries
            // that fail this check send nothing and are simply checked again on their next bind.
            if (!itemInfo.hasShow) {
                if ("Thrid_WanDouJiaByQingLi".equals(itemInfo.source) && !AppUtil.hasInstalled(itemInfo.packName)) {

                    // A one-element array holds the parsed version code; a missing or non-numeric
                    // verCode leaves it at 0, which is then stored both as the text "0" and as the
                    // int 0.
                    int[] verCode = {0};
                    try {
                        verCode[0] = Integer.valueOf(itemInfo.verCode);
                    } catch (NumberFormatException e) {
                    }

                    // Builds a download task description from the list entry only to feed the
                    // statistics request; it is not handed to DownloadManager here. Several setter
                    // pairs (url and downUrl, packageName and packName, and so on) get the same
                    // value so that either field name is filled.
                    DownloadTaskInfo taskInfo = new DownloadTaskInfo();

                    taskInfo.setUrl(itemInfo.downUrl);
                    taskInfo.setDownUrl(itemInfo.downUrl);

                    taskInfo.setPackageName(itemInfo.packName);
                    taskInfo.setPackName(itemInfo.packName);

                    taskInfo.setFileName(itemInfo.appName);
                    taskInfo.setApkName(itemInfo.appName);
                    taskInfo.setAppName(itemInfo.appName);

                    taskInfo.setIconUrl(itemInfo.icon);
                    taskInfo.setIcon(itemInfo.icon);

                    taskInfo.setVerName(itemInfo.verName);
                    taskInfo.setVersionName(itemInfo.verName);

                    taskInfo.setVerCode(verCode[0] + "");
                    taskInfo.setVersionCode(verCode[0]);

                    taskInfo.setClassCode(itemInfo.classCode);
                    taskInfo.setSource(itemInfo.source);

                    // The entity size is cast to long for the file length; if size holds a
                    // fraction, the cast drops it.
                    taskInfo.setFileLength((long) itemInfo.size);

                    taskInfo.setType(0);

                    taskInfo.setId(itemInfo.id);
                    taskInfo.setTaskId(itemInfo.id);
                    taskInfo.setAutoRename(false);
                    taskInfo.setAutoResume(true);
                    taskInfo.setMd5(itemInfo.apkMd5);

                    // Sends the statistics request with event code "101" and the task fields
                    // filled above.
                    HttpClientController.statisticsRequest(taskInfo, "101");

                    // Set after the request so this entity never reports again on later binds or
                    // after scrolling back to it.
                    itemInfo.hasShow = true;
                }
            }

            holder.setText(com.seldeno.next.R.id.tv_app_name, itemInfo.appName);
            // The size is shown as the raw value with an "MB" suffix, so a size of 25 reads
            // "25MB"; no unit conversion happens here.
            holder.setText(com.seldeno.next.R.id.tv_app_size, itemInfo.size + "MB");
            holder.setText(R.id.tv_desc, itemInfo.content);

            ImageView appIcon = holder.getView(com.seldeno.next.R.id.iv_app_icon);

            ImageLoaderUtils.displayRound(mContext, appIcon, itemInfo.icon, R.drawable.shape_eeeeee_circle_corner4, R.drawable.shape_eeeeee_circle_corner4);
            // Registers the download button as a child-click target of the adapter, so the actual
            // download action is handled by the item-child click listener the host sets on this
            // adapter.
            holder.addOnClickListener(R.id.btn_down);

            Button downloadBtn = holder.getView(R.id.btn_down);
            TextView tv_app_sourcename = holder.getView(R.id.tv_app_sourcename);
            // The source line is shown with a "来源：" prefix only when a source name exists;
            // otherwise it is collapsed so a recycled row does not keep an earlier value.
            String sourceName = itemInfo.sourceName;
            if (!TextUtil.isEmpty(sourceName)) {
                tv_app_sourcename.setVisibility(View.VISIBLE);
                tv_app_sourcename.setText("来源：" + sourceName);
            } else {
                tv_app_sourcename.setVisibility(View.GONE);
            }

            // Looks up an existing download task by package name; info may be null when nothing
            // was queued, and getSate combines it with the package's installed state.
            DownloadTaskInfo info = DownloadManager.getInstance().getTask(itemInfo.packName);

            // An empty version code is passed as 0 without parsing, so getSate receives 0 both for
            // missing and for non-numeric versions.
            DownloadState sate = AppUtil.getSate(mContext, info, itemInfo.packName, !TextUtils.isEmpty(itemInfo.verCode) ? parseVerCode(itemInfo.verCode) : 0);

            // Each state sets text, background and text colour together; a state not listed falls
            // to default and leaves the button as styled by the previous bind of this recycled
            // view.
            switch (sate) {
                case FAILURE:
                    downloadBtn.setText(R.string.clean_retry);
                    downloadBtn.setBackgroundResource(R.drawable.down_button_pink_line_white_content_bg);
                    downloadBtn.setTextColor(mContext.getResources().getColor(R.color.pink_text_download__color));
                    break;
                case LOADING:
                    // Progress is shown as a percentage of file length: progress 3000 of length
                    // 12000 gives 3000*100/12000 = 25 and reads "25%". A zero or negative length
                    // shows "0%" so no division by zero happens.
                    if(info.getFileLength() > 0) {
                        downloadBtn.setText((info.getProgress() * 100 / info.getFileLength()) + "%");
                    }else{
                        downloadBtn.setText("0%");
                    }

                    downloadBtn.setBackgroundResource(R.drawable.down_button_gray_line_white_content_bg);
                    downloadBtn.setTextColor(mContext.getResources().getColor(R.color.gray_text_download__color));
                    break;
                case INSTALLED:
                    downloadBtn.setText(R.string.done_open);
                    downloadBtn.setBackgroundResource(R.drawable.down_button_blue_line_white_content_bg);
                    downloadBtn.setTextColor(mContext.getResources().getColor(R.color.blue_text_download__color));
                    break;
                case NOEXIST:
                    downloadBtn.setText(com.seldeno.next.R.string.download);
                    downloadBtn.setBackgroundResource(R.drawable.down_button_green_line_white_content_bg);
                    downloadBtn.setTextColor(mContext.getResources().getColor(R.color.clean_theme_color));
                    break;
                case SUCCESS:
                    downloadBtn.setText(R.string.done_install);
                    downloadBtn.setBackgroundResource(R.drawable.down_button_blue_line_white_content_bg);
                    downloadBtn.setTextColor(mContext.getResources().getColor(R.color.blue_text_download__color));
                    break;
                case WAITING:
                    downloadBtn.setText(R.string.clean_waiting);
                    downloadBtn.setBackgroundResource(R.drawable.down_button_gray_line_white_content_bg);
                    downloadBtn.setTextColor(mContext.getResources().getColor(R.color.gray_text_download__color));
                    break;
                case NEEDUPDATE:
                    downloadBtn.setText(R.string.clean_update);
                    downloadBtn.setBackgroundResource(R.drawable.down_button_green_line_white_content_bg);
                    downloadBtn.setTextColor(mContext.getResources().getColor(R.color.clean_theme_color));
                    break;
                case CANCEL:
                    downloadBtn.setText(R.string.clean_resume);
                    downloadBtn.setBackgroundResource(R.drawable.down_button_green_line_white_content_bg);
                    downloadBtn.setTextColor(mContext.getResources().getColor(R.color.clean_theme_color));
                    break;
                case INVALID:
                    downloadBtn.setText(R.string.clean_invalid);
                    downloadBtn.setBackgroundResource(R.drawable.down_button_gray_line_white_content_bg);
                    downloadBtn.setTextColor(mContext.getResources().getColor(R.color.gray_text_download__color));
                    break;
                default:
                    break;
            }

        } else if (item.getItemType() == adItemType && item instanceof CleanAppStoreAdItemInfo) {


            final CleanAppStoreAdItemInfo adItemInfo = (CleanAppStoreAdItemInfo) item;

            // Casting to MarginLayoutParams relies on list row params, which extend it. The
            // margins are 12dp top and bottom and 16dp left and right, converted to pixels for the
            // screen density, and only ad rows get them.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            layoutParams.bottomMargin = DisplayUtil.dp2px(mContext, 12);
            layoutParams.leftMargin = DisplayUtil.dp2px(mContext, 16);
            layoutParams.rightMargin = DisplayUtil.dp2px(mContext, 16);
            layoutParams.topMargin = DisplayUtil.dp2px(mContext, 12);

            // The ad SDK object used depends on adSource; each branch collapses the whole ad block
            // when its SDK object is null.
            if("baidu".equals(adItemInfo.adSource)){

                final NativeResponse nativeResponse = adItemInfo.nativeResponse;
                if(nativeResponse != null){
                    holder.getView(R.id.rl_ad_all).setVisibility(View.VISIBLE);

                    String content = nativeResponse.getDesc();
                    if(TextUtils.isEmpty(content)){
                        content = AppUtil.stringFilter(content);
                    }

                    // With a title, the description is shown beneath it only when non-empty;
                    // without a title, the description text fills both the title and the
                    // description fields.
                    if (!TextUtils.isEmpty(nativeResponse.getTitle())) {
                        holder.setText(R.id.tv_ad_title, nativeResponse.getTitle());
                        if (!TextUtils.isEmpty(content)) {
                            holder.setText(R.id.tv_ad_desc, content);
                            holder.getView(R.id.tv_ad_desc).setVisibility(View.VISIBLE);
                        }else{
                            holder.getView(R.id.tv_ad_desc).setVisibility(View.GONE);
                        }
                    } else {
                        if (!TextUtils.isEmpty(content)) {
                            holder.setText(R.id.tv_ad_title, content);
                            holder.setText(R.id.tv_ad_desc, content);
                        }
                    }

                    // The button reads "打开" for an installed advertised app and "点击下载" otherwise,
                    // driven by the entity's isInstalled flag rather than a fresh package check.
                    if (adItemInfo.isInstalled) {
                        holder.setText(com.seldeno.next.R.id.tv_ad_btn, "打开");
                    } else {
                        holder.setText(com.seldeno.next.R.id.tv_ad_btn, "点击下载");
                    }

                    // The vendor logo is made visible again on each bind because the gdt branch
                    // hides it when it shows compliance info, and this recycled view may have been
                    // a gdt row before.
                    holder.setImageResource(R.id.iv_ad_vendor_icon, R.drawable.clean_baidu_logo);
                    holder.setVisible(R.id.iv_ad_vendor_icon, true);

                    ImageView adPic = holder.getView(R.id.iv_ad_pic);
                    ImageView adIcon = holder.getView(R.id.iv_ad_icon);

                    // When a main image URL exists, the picture view is sized to the ad's reported
                    // width and height before loading. Otherwise the icon URL fills both the
                    // picture and icon views, and if neither URL exists both views keep what they
                    // had.
                    if (!TextUtils.isEmpty(nativeResponse.getImageUrl())) {

                        AdImageUtil.adaptSelfRenderingImageWithWidth(adPic,nativeResponse.getMainPicWidth(),nativeResponse.getMainPicHeight());

                        ImageHelper.displayImage(adPic, nativeResponse.getImageUrl(), R.drawable.clean_ad_bg_eeeeee, mContext);
                        ImageHelper.displayImage(adIcon, nativeResponse.getIconUrl(), R.drawable.clean_ad_bg_eeeeee, mContext);
                    } else {
                        if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {
                            ImageHelper.displayImage(adPic, nativeResponse.getIconUrl(), R.drawable.clean_ad_bg_eeeeee, mContext);
                            ImageHelper.displayImage(adIcon, nativeResponse.getIconUrl(), R.drawable.clean_ad_bg_eeeeee, mContext);
                        }
                    }



                    View allView = holder.getView(R.id.rl_ad_all);

                    // The SDK impression call runs on every bind of this row, while the
                    // server-side show report below is limited to once by isExposeReported.
                    nativeResponse.recordImpression(allView);

                    // When this config is null no server-side click or show report is sent, though
                    // the SDK still records impressions and handles clicks.
                    final AdConfigBaseInfo AdConfigBaseInfo = adItemInfo.AdConfigBaseInfo;
                    if (allView != null) {
                        allView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The SDK handles the click with the open-mode flag from
                                // AdListUtil.isBaiduLimitedOpen(); the server click report follows
                                // at most once per item.
                                nativeResponse.handleClick(v, AdListUtil.isBaiduLimitedOpen());
                                if (AdConfigBaseInfo != null && !adItemInfo.isClickReported) {
                                    HttpClientController.adClickReport(nativeResponse.getAppPackage(), nativeResponse.getTitle(), nativeResponse.getDesc(), nativeResponse.getImageUrl(), AdConfigBaseInfo.getDetail());
                                    adItemInfo.isClickReported = true;
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }

                    // The show report is sent the first time this item is bound with a config, not
                    // when the SDK reports a real exposure.
                    if (AdConfigBaseInfo != null && !adItemInfo.isExposeReported) {
                        HttpClientController.adShowReport(nativeResponse.getAppPackage(), nativeResponse.getTitle(), nativeResponse.getDesc(), nativeResponse.getImageUrl(), AdConfigBaseInfo.getDetail());
                        adItemInfo.isExposeReported = true;
                    }
                }else{
                    // Collapses the ad block so a recycled row does not display an earlier ad.
                    holder.getView(R.id.rl_ad_all).setVisibility(View.GONE);
                }

            }else if("gdt".equals(adItemInfo.adSource)){

                final NativeUnifiedADData nativeUnifiedADData = adItemInfo.nativeUnifiedADData;
                if(nativeUnifiedADData != null){
                    holder.getView(R.id.rl_ad_all).setVisibility(View.VISIBLE);

                    String customNativeDesContent = nativeUnifiedADData.getDesc();
                    if(TextUtils.isEmpty(customNativeDesContent)){
                        customNativeDesContent = AppUtil.stringFilter(customNativeDesContent);
                    }

                    if (!TextUtils.isEmpty(nativeUnifiedADData.getTitle())) {
                        holder.setText(R.id.tv_ad_title, nativeUnifiedADData.getTitle());
                        if (!TextUtils.isEmpty(customNativeDesContent)) {
                            holder.setText(R.id.tv_ad_desc, customNativeDesContent);
                            holder.getView(R.id.tv_ad_desc).setVisibility(View.VISIBLE);
                        }else{
                            holder.getView(R.id.tv_ad_desc).setVisibility(View.GONE);
                        }
                    } else {
                        if (!TextUtils.isEmpty(customNativeDesContent)) {
                            holder.setText(R.id.tv_ad_title, customNativeDesContent);
                            holder.setText(R.id.tv_ad_desc, customNativeDesContent);
                        }
                    }

                    if (adItemInfo.isInstalled) {
                        holder.setText(com.seldeno.next.R.id.tv_ad_btn, "打开");
                    } else {
                        holder.setText(com.seldeno.next.R.id.tv_ad_btn, "点击下载");
                    }

                    final CleanAdAppComplianceInfoView appInfoView = holder.getView(R.id.appInfoView);

                    holder.setImageResource(R.id.iv_ad_vendor_icon, R.drawable.clean_gdt_logo);

                    // Show the compliance info of the advertised app, unless it is already installed
                    NativeUnifiedADAppMiitInfo appMiitInfo = nativeUnifiedADData.getAppMiitInfo();
                    if (null != appMiitInfo && null != appInfoView && nativeUnifiedADData.getAppStatus()!=1) {
                        appInfoView.setVisibility(View.VISIBLE);
                        appInfoView.setAppName(appMiitInfo.getAppName());
                        appInfoView.setPrivacyAgreement(appMiitInfo.getPrivacyAgreement());
                        appInfoView.setAuthorName(appMiitInfo.getAuthorName());
                        appInfoView.setAppVersion(appMiitInfo.getVersionName());
                        appInfoView.setPermissionsUrl(appMiitInfo.getPermissionsUrl());
                        appInfoView.setAdvertiser(0);
                        appInfoView.initValue();

                        // The compliance view takes the place of the vendor logo, so the logo is
                        // hidden while it is shown and shown again otherwise.
                        holder.setVisible(R.id.iv_ad_vendor_icon, false);
                    } else {
                        appInfoView.setVisibility(View.GONE);
                        holder.setVisible(R.id.iv_ad_vendor_icon, true);
                    }

                    ImageView adPic = holder.getView(R.id.iv_ad_pic);
                    ImageView adIcon = holder.getView(R.id.iv_ad_icon);

                    // Same image rule as the first branch: the main picture is sized and loaded
                    // when present, otherwise the icon URL fills both views.
                    if (!TextUtils.isEmpty(nativeUnifiedADData.getImgUrl())) {

                        AdImageUtil.adaptSelfRenderingImageWithWidth(adPic,nativeUnifiedADData.getPictureWidth(),nativeUnifiedADData.getPictureHeight());

                        ImageHelper.displayImage(adPic, nativeUnifiedADData.getImgUrl(), R.drawable.clean_ad_bg_eeeeee, mContext);
                        ImageHelper.displayImage(adIcon, nativeUnifiedADData.getIconUrl(), R.drawable.clean_ad_bg_eeeeee, mContext);
                    } else {
                        if (!TextUtils.isEmpty(nativeUnifiedADData.getIconUrl())) {
                            ImageHelper.displayImage(adPic, nativeUnifiedADData.getIconUrl(), R.drawable.clean_ad_bg_eeeeee, mContext);
                            ImageHelper.displayImage(adIcon, nativeUnifiedADData.getIconUrl(), R.drawable.clean_ad_bg_eeeeee, mContext);
                        }
                    }


                    // The banner layout is the only click view given to the SDK, and the
                    // NativeAdContainer is where the SDK binds the ad. If either is missing, the
                    // ad still shows its texts and images, but neither interaction binding nor a
                    // show report happens.
                    View bannerLayout = holder.getView(R.id.ad_banner_llyt);
                    NativeAdContainer adContainer = (NativeAdContainer) holder.getView(R.id.native_ad_container);

                    final AdConfigBaseInfo AdConfigBaseInfo = adItemInfo.AdConfigBaseInfo;

                    if (bannerLayout != null && adContainer != null && nativeUnifiedADData != null) {

                        List<View> clickViews = new ArrayList<View>();
                        clickViews.add(bannerLayout);
                        // The SDK logo gets zero width and height, anchored bottom-right in the
                        // container.
                        FrameLayout.LayoutParams logoLayoutParam = new FrameLayout.LayoutParams(0, 0);
                        logoLayoutParam.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                        // Only the click callback sends a server report; the exposure, error and
                        // status callbacks just log, and exposure is reported right after
                        // bindAdToView instead.
                        nativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
                            @Override
                            public void onADExposed() {
                                Logger.exi("liuhaoran", "CleanAppStoreAdapter---onADExposed --279-- 上报");
                            }

                            @Override
                            public void onADClicked() {
                                // This click report passes null as the package name and is sent at
                                // most once per item.
                                if (AdConfigBaseInfo != null && !adItemInfo.isClickReported) {
                                    HttpClientController.adClickReport(null,nativeUnifiedADData.getTitle(), nativeUnifiedADData.getDesc(), nativeUnifiedADData.getImgUrl(), AdConfigBaseInfo.getDetail());
                                    adItemInfo.isClickReported = true;
                                }

                            }

                            @Override
                            public void onADError(AdError adError) {
                                Logger.exi("liuhaoran", "CleanAppStoreAdapter---onADError --299-- "+adError.getErrorMsg());
                            }

                            @Override
                            public void onADStatusChanged() {
                                Logger.exi("liuhaoran", "CleanAppStoreAdapter---onADStatusChanged --304-- ");
                            }
                        });

                        // Binding runs again on every bind of the row, attaching click handling to
                        // the views in clickViews inside adContainer.
                        nativeUnifiedADData.bindAdToView(mContext, adContainer, logoLayoutParam, clickViews);
                        if (AdConfigBaseInfo != null && !adItemInfo.isExposeReported) {
                            HttpClientController.adShowReport(null,nativeUnifiedADData.getTitle(), nativeUnifiedADData.getDesc(), nativeUnifiedADData.getImgUrl(), AdConfigBaseInfo.getDetail());
                            adItemInfo.isExposeReported = true;
                        }

                    }

                }else{
                    // Collapses the ad block so a recycled row does not display an earlier ad.
                    holder.getView(R.id.rl_ad_all).setVisibility(View.GONE);
                }

            }else if("toutiao".equals(adItemInfo.adSource)){

                final TTNativeAd ttNativeAd = adItemInfo.ttNativeAd;

                if(ttNativeAd != null){
                    holder.getView(R.id.rl_ad_all).setVisibility(View.VISIBLE);

                    // Title and description follow the same fallback as the other two branches.
                    String desContent = ttNativeAd.getDescription();
                    if(TextUtils.isEmpty(desContent)){
                        desContent = AppUtil.stringFilter(desContent);
                    }

                    if (!TextUtils.isEmpty(ttNativeAd.getTitle())) {
                        holder.setText(R.id.tv_ad_title, ttNativeAd.getTitle());
                        if (!TextUtils.isEmpty(desContent)) {
                            holder.setText(R.id.tv_ad_desc, desContent);
                            holder.getView(R.id.tv_ad_desc).setVisibility(View.VISIBLE);
                        }else{
                            holder.getView(R.id.tv_ad_desc).setVisibility(View.GONE);
                        }
                    } else {
                        if (!TextUtils.isEmpty(desContent)) {
                            holder.setText(R.id.tv_ad_title, desContent);
                            holder.setText(R.id.tv_ad_desc, desContent);
                        }
                    }

                    // This source always shows "点击下载", since no installed flag is checked here.
                    holder.setText(com.seldeno.next.R.id.tv_ad_btn, "点击下载");

                    holder.setImageResource(R.id.iv_ad_vendor_icon, R.drawable.clean_toutiao_logo);
                    holder.setVisible(R.id.iv_ad_vendor_icon, true);

                    ImageView adPic = holder.getView(R.id.iv_ad_pic);
                    ImageView adIcon = holder.getView(R.id.iv_ad_icon);

                    // A non-empty first image URL implies the image list has an element, which
                    // makes the get(0) calls below valid.
                    if (!TextUtils.isEmpty(firstImageUrl(ttNativeAd))) {

                        TTImage ttImage = ttNativeAd.getImageList().get(0);

                        AdImageUtil.adaptSelfRenderingImageWithWidth(adPic,ttImage.getWidth(),ttImage.getHeight());

                        ImageHelper.displayImage(adPic, ttNativeAd.getImageList().get(0).getImageUrl(), R.drawable.clean_ad_bg_eeeeee, mContext);
                        // The icon always comes from getIcon(); when there is no main image, that
                        // icon URL is loaded into both the picture and icon views.
                        ImageHelper.displayImage(adIcon, ttNativeAd.getIcon().getImageUrl(), R.drawable.clean_ad_bg_eeeeee, mContext);
                    } else {
                        if (!TextUtils.isEmpty(ttNativeAd.getIcon().getImageUrl())) {
                            ImageHelper.displayImage(adPic, ttNativeAd.getIcon().getImageUrl(), R.drawable.clean_ad_bg_eeeeee, mContext);
                            ImageHelper.displayImage(adIcon, ttNativeAd.getIcon().getImageUrl(), R.drawable.clean_ad_bg_eeeeee, mContext);
                        }
                    }


                    RelativeLayout contentLayout = holder.getView(R.id.rl_ad_all);

                    final AdConfigBaseInfo AdConfigBaseInfo = adItemInfo.AdConfigBaseInfo;

                    // The same layout is passed as both the container and the clickable view
                    // registered with the SDK.
                    ttNativeAd.registerViewForInteraction(contentLayout, contentLayout, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {
                            // Plain clicks are routed into the creative-click handler so both
                            // kinds of click share one at-most-once report.
                            onAdCreativeClick(view, ad);
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {

                            if (AdConfigBaseInfo != null && !adItemInfo.isClickReported) {
                                // The image URL in the report comes from firstImageUrl and is null
                                // for an ad without images.
                                HttpClientController.adClickReport(null,ad.getTitle(), ad.getDescription(), firstImageUrl(ad), AdConfigBaseInfo.getDetail());
                                adItemInfo.isClickReported = true;
                            }
                        }

                        // Nothing happens on the SDK show callback; the server show report is sent
                        // on bind below instead.
                        @Override
                        public void onAdShow(TTNativeAd ad) {

                        }
                    });


                    // Sent at most once per item, on the first bind that has a config.
                    if (AdConfigBaseInfo != null && !adItemInfo.isExposeReported) {
                        HttpClientController.adShowReport(null,ttNativeAd.getTitle(), ttNativeAd.getDescription(), firstImageUrl(ttNativeAd), AdConfigBaseInfo.getDetail());
                        adItemInfo.isExposeReported = true;
                    }

                }else{
                    // Collapses the ad block so a recycled row does not display an earlier ad.
                    holder.getView(R.id.rl_ad_all).setVisibility(View.GONE);
                }

            }

        }
    }

}
