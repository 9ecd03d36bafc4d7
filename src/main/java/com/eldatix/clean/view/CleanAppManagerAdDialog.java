/*
 * Shows one native ad, drawn by the app's own layout, in a full-width dialog filled from whichever
 * of three SDK ad objects the caller supplies. Callers first call getPageAd, which stores the ad
 * objects and the config info, fills title, description, button text and picture, and wires click
 * handling. After that, showAd sends the impression report and shows the dialog. The first
 * non-null object wins, in this order: NativeResponse, then NativeUnifiedADData, then TTNativeAd,
 * and showAd follows the same order. Ad clicks call the listener's doClick and send a click
 * report, and the close icon dismisses the dialog and calls doDismiss.
 */
package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.adlibrary.util.AdListUtil;
import com.seldeno.next.common.commonwidget.cornerview.RCRelativeLayout;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.ad.AdImageUtil;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.List;

public class CleanAppManagerAdDialog extends Dialog implements View.OnClickListener {
    private Context mContext;

    /**
     * Config entry for this ad slot; showAd does nothing while it is null, and it is passed along
     * with every show and click report.
     */
    AdConfigBaseInfo.DetailBean info;

    NativeResponse mNativeAdList;
    NativeUnifiedADData mGdtAdList;
    TTNativeAd mTTNativeAd;

    private DialogListener dialogListener;
    private NativeAdContainer nativeAdContainer;
    /**
     * Clickable root of the ad; it is assigned in getPageAd, so showAd must come after getPageAd
     * or recordImpression receives null.
     */
    private RCRelativeLayout rl_ad_all;

    public CleanAppManagerAdDialog(Context context, DialogListener dialogListener) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.dialog_appmanager_ad);
        this.setCanceledOnTouchOutside(false);
        this.mContext = context;
        findViewById(R.id.iv_ad_close).setOnClickListener(this);
        Window window = getWindow();
        // Adds 20 pixels of bottom padding to the window's decor view.
        window.getDecorView().setPadding(0, 0, 0, 20);

        // Makes the window span the full screen width while its height follows the content.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        this.dialogListener = dialogListener;
    }

    public void showAd() {
        Logger.exi(Logger.ZYTAG, "CleanAppManagerAdDialog showAd info " + info);
        if (info != null) {
            // Only the NativeResponse branch records an impression on the ad object itself; the
            // other two branches only send the server report.
            if (mNativeAdList != null) {
                mNativeAdList.recordImpression(rl_ad_all);
                HttpClientController.adShowListReport(mNativeAdList.getAppPackage(), mNativeAdList.getTitle(), mNativeAdList.getDesc(), mNativeAdList.getImageUrl(), info, null);
            } else if (mGdtAdList != null) {
                HttpClientController.adShowListReport(null, mGdtAdList.getTitle(), mGdtAdList.getDesc(), mGdtAdList.getImgUrl(), info, null);
            } else if (mTTNativeAd != null) {
                // Reads the first entry of the image list, so a TTNativeAd with an empty list
                // throws here.
                HttpClientController.adShowListReport(null, mTTNativeAd.getTitle(), mTTNativeAd.getDescription(), mTTNativeAd.getImageList().get(0).getImageUrl(), info, null);
            }
            // Any exception from show() is printed and swallowed, so the dialog simply does not
            // appear.
            try {
                show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores all three ad objects but renders only the first non-null one; rl_ad_all and
     * nativeAdContainer are also stored for later use by showAd and the bindings.
     */
    public void getPageAd(TTNativeAd mTTNativeAd, NativeResponse nativeAdList, NativeUnifiedADData mGdtAdList, AdConfigBaseInfo.DetailBean info) {
        this.mNativeAdList = nativeAdList;
        this.mGdtAdList = mGdtAdList;
        this.mTTNativeAd = mTTNativeAd;

        this.info = info;
        TextView tv_ad_title = findViewById(R.id.tv_ad_title);
        TextView tv_ad_btn = findViewById(com.seldeno.next.R.id.tv_ad_btn);
        TextView tv_ad_desc = findViewById(R.id.tv_ad_desc);
        ImageView iv_ad_pic = findViewById(R.id.iv_ad_pic);
        ImageView iv_ad_logo = findViewById(R.id.iv_ad_logo);
        MediaView gdt_media_view = findViewById(R.id.gdt_media_view);
        ImageView gdt_media_playicon_iv = findViewById(R.id.gdt_media_playicon_iv);
        CleanAdAppComplianceInfoView appInfoView = findViewById(R.id.appInfoView);
        rl_ad_all = findViewById(R.id.rl_ad_all);
        nativeAdContainer = findViewById(R.id.native_ad_container);

        // These stay empty when no branch runs or the ad has no text, so the views below are
        // cleared and the picture falls back to the placeholder.
        String title = "";
        String desc = "";
        String imgPic = "";

        boolean isAppAd = false;

        if (nativeAdList != null) {
            iv_ad_logo.setImageResource(R.drawable.clean_baidu_logo);
            // The Baidu description is shown in the title line, the title below it
            if (!TextUtils.isEmpty(nativeAdList.getDesc())) {
                title = nativeAdList.getDesc();
                if (!TextUtils.isEmpty(nativeAdList.getTitle())) {
                    desc = nativeAdList.getTitle();
                }
            } else if (!TextUtils.isEmpty(nativeAdList.getTitle())) {
                title = nativeAdList.getTitle();
                desc = nativeAdList.getTitle();
            }
            // Ads that need an app download get the download label on the button; all others get
            // the view label.
            isAppAd = nativeAdList.isNeedDownloadApp();
            if (isAppAd) {
                tv_ad_btn.setText("点击下载");
            } else {
                tv_ad_btn.setText("点击查看");
            }


            // Prefers the main image, resized to its reported width and height; otherwise uses the
            // icon URL without resizing the view.
            if (!TextUtils.isEmpty(nativeAdList.getImageUrl())) {
                AdImageUtil.adaptSelfRenderingImageWithWidth(iv_ad_pic, nativeAdList.getMainPicWidth(), nativeAdList.getMainPicHeight());
                imgPic = nativeAdList.getImageUrl();
            } else if (!TextUtils.isEmpty(nativeAdList.getIconUrl())) {
                imgPic = nativeAdList.getIconUrl();
            }

            // On click the listener is told first, then the SDK handles the click, then the click
            // report is sent.
            if (rl_ad_all != null) {
                rl_ad_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialogListener != null) {
                            dialogListener.doClick();
                        }
                        nativeAdList.handleClick(v, AdListUtil.isBaiduLimitedOpen());
                        HttpClientController.adClickListReport(nativeAdList.getAppPackage(), nativeAdList.getTitle(), nativeAdList.getDesc(), nativeAdList.getImageUrl(), info);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else if (mGdtAdList != null) {
            iv_ad_logo.setImageResource(R.drawable.clean_gdt_logo);
            // Unlike the NativeResponse branch, the title goes on the title line here. With title
            // "T" and description "D" the lines show "T" and "D"; with only "D" both lines show
            // "D".
            if (!TextUtils.isEmpty(mGdtAdList.getTitle())) {
                title = mGdtAdList.getTitle();
                if (!TextUtils.isEmpty(mGdtAdList.getDesc())) {
                    desc = mGdtAdList.getDesc();
                }
            } else if (!TextUtils.isEmpty(mGdtAdList.getDesc())) {
                title = mGdtAdList.getDesc();
                desc = mGdtAdList.getDesc();
            }

            isAppAd = mGdtAdList.isAppAd();
            if (isAppAd) {
                tv_ad_btn.setText("点击下载");
            } else {
                tv_ad_btn.setText("点击查看");
            }

            NativeUnifiedADAppMiitInfo appMiitInfo = mGdtAdList.getAppMiitInfo();
            // The app compliance block is shown only when the info object and the view both exist
            // and the app status is not 1; when it is shown, the network logo is hidden.
            if (appMiitInfo != null && appInfoView != null && mGdtAdList.getAppStatus() != 1) {
                appInfoView.setVisibility(View.VISIBLE);
                appInfoView.setAppName(appMiitInfo.getAppName());
                appInfoView.setPrivacyAgreement(appMiitInfo.getPrivacyAgreement());
                appInfoView.setAuthorName(appMiitInfo.getAuthorName());
                appInfoView.setAppVersion(appMiitInfo.getVersionName());
                appInfoView.setPermissionsUrl(appMiitInfo.getPermissionsUrl());
                appInfoView.setAdvertiser(0);
                appInfoView.initValue();
                iv_ad_logo.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mGdtAdList.getImgUrl())) {
                AdImageUtil.adaptSelfRenderingImageWithWidth(iv_ad_pic, mGdtAdList.getPictureWidth(), mGdtAdList.getPictureHeight());
                imgPic = mGdtAdList.getImgUrl();
            } else if (!TextUtils.isEmpty(mGdtAdList.getIconUrl())) {
                imgPic = mGdtAdList.getIconUrl();
            }
            // Binds the ad to the container with rl_ad_all as its only clickable view, using the
            // application context rather than the dialog's.
            if (rl_ad_all != null && mGdtAdList != null && nativeAdContainer != null) {
                List<View> views = new ArrayList<View>();
                views.add(rl_ad_all);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
                Context context = CleanAppApplication.getInstance();
                mGdtAdList.bindAdToView(context, nativeAdContainer, params, views);
                mGdtAdList.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                    }

                    // SDK-reported clicks notify the listener and send the click report; the other
                    // callbacks do nothing.
                    @Override
                    public void onADClicked() {
                        if (dialogListener != null) {
                            dialogListener.doClick();
                        }
                        HttpClientController.adClickListReport(null, mGdtAdList.getTitle(), mGdtAdList.getDesc(), mGdtAdList.getImgUrl(), info);
                    }

                    @Override
                    public void onADError(AdError adError) {

                    }

                    @Override
                    public void onADStatusChanged() {

                    }
                });
                // Only for pattern type 2, and only when all three views exist, the picture is
                // hidden and the media view with its play icon is shown in its place.
                if (mGdtAdList.getAdPatternType() == 2 && iv_ad_pic != null
                        && gdt_media_view != null && gdt_media_playicon_iv != null) {
                    Logger.exi(Logger.ZYTAG, "CleanAppManagerAdDialog-getGDTSelfRenderClick-741-- " );

                    gdt_media_view.setVisibility(View.VISIBLE);
                    gdt_media_playicon_iv.setVisibility(View.VISIBLE);
                    iv_ad_pic.setVisibility(View.INVISIBLE);
                    VideoOption.Builder builder = new VideoOption.Builder();
                    builder.setAutoPlayPolicy(1);
                    VideoOption option = builder.build();
                    mGdtAdList.bindMediaView(gdt_media_view, option, new NativeADMediaListener() {

                        // On a video error the media view and play icon are hidden and the static
                        // picture returns.
                        @Override
                        public void onVideoError(AdError error) {
                            gdt_media_view.setVisibility(View.GONE);
                            gdt_media_playicon_iv.setVisibility(View.GONE);
                            iv_ad_pic.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onVideoPause() {

                        }

                        @Override
                        public void onVideoStart() {

                        }

                        // Once the video loads, the play icon is hidden while the media view stays
                        // visible.
                        @Override
                        public void onVideoLoaded(int videoDuration) {
                            gdt_media_view.setVisibility(View.VISIBLE);
                            gdt_media_playicon_iv.setVisibility(View.GONE);
                            iv_ad_pic.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onVideoLoading() {

                        }

                        @Override
                        public void onVideoResume() {

                        }

                        // When playback ends the layout reverts to the static picture, the same as
                        // after an error.
                        @Override
                        public void onVideoCompleted() {
                            gdt_media_view.setVisibility(View.GONE);
                            gdt_media_playicon_iv.setVisibility(View.GONE);
                            iv_ad_pic.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onVideoClicked() {

                        }

                        @Override
                        public void onVideoReady() {

                        }

                        @Override
                        public void onVideoStop() {

                        }

                        @Override
                        public void onVideoInit() {

                        }
                    });
                }
            }
        } else if (mTTNativeAd != null) {
            iv_ad_logo.setImageResource(R.drawable.clean_toutiao_logo);
            // Title is preferred for the title line; with only a description, both lines show the
            // description.
            if (!TextUtils.isEmpty(mTTNativeAd.getTitle())) {
                title = mTTNativeAd.getTitle();
                if (!TextUtils.isEmpty(mTTNativeAd.getTitle())) {
                    desc = mTTNativeAd.getDescription();
                }
            } else if (!TextUtils.isEmpty(mTTNativeAd.getDescription())) {
                title = mTTNativeAd.getDescription();
                desc = mTTNativeAd.getDescription();
            }
            // Interaction type 4 gets the download label; every other type gets the view label.
            if (mTTNativeAd.getInteractionType() == 4) {
                tv_ad_btn.setText("点击下载");
            } else {
                tv_ad_btn.setText("点击查看");
            }

            // Like showAd, this reads the first image without a size check; if its URL is empty
            // the icon URL is used instead.
            if (!TextUtils.isEmpty(mTTNativeAd.getImageList().get(0).getImageUrl())) {
                TTImage ttImage = mTTNativeAd.getImageList().get(0);
                AdImageUtil.adaptSelfRenderingImageWithWidth(iv_ad_pic, ttImage.getWidth(), ttImage.getHeight());
                imgPic = mTTNativeAd.getImageList().get(0).getImageUrl();
            } else if (!TextUtils.isEmpty(mTTNativeAd.getIcon().getImageUrl())) {
                imgPic = mTTNativeAd.getIcon().getImageUrl();
            }


            TTNativeAd finalAd = mTTNativeAd;
            // rl_ad_all is passed both as the container and as the clickable view.
            mTTNativeAd.registerViewForInteraction(rl_ad_all, rl_ad_all,
                    new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {
                            Logger.exi(Logger.ZYTAG, "CleanAppManagerAdDialog-onAdClicked-216--" );
                            onAdCreativeClick( view, ad);
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            Logger.exi(Logger.ZYTAG, "CleanAppManagerAdDialog-onAdCreativeClick-221--" );
                            if (dialogListener != null) {
                                dialogListener.doClick();
                            }
                            HttpClientController.adClickListReport(null, finalAd.getTitle(), finalAd.getDescription(), finalAd.getImageList().get(0).getImageUrl(), info);
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {

                        }
                    });

        }
        // Runs for every branch, and also when all three ad objects are null.
        tv_ad_title.setText(title);
        tv_ad_desc.setText(desc);
        // The placeholder drawable is shown while the image loads and also when imgPic is empty.
        ImageHelper.displayImage(iv_ad_pic, imgPic, R.drawable.clean_ad_bg_eeeeee, mContext);
    }

    public interface DialogListener {
        /**
         * Called only after the close icon has dismissed the dialog.
         */
        public void doDismiss();
        /**
         * Called for ad clicks from any of the three ad types, before each click report is sent.
         */
        public void doClick();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_ad_close:
                // The dialog is dismissed before doDismiss runs, so the listener sees it already
                // closed.
                dismiss();
                if(dialogListener!=null){
                    dialogListener.doDismiss();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
