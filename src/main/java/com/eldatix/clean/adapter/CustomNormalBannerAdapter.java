package com.eldatix.clean.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobad.feeds.NativeResponse;
import com.bumptech.glide.Glide;
import com.eldatix.clean.entity.AdControllerInfo;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.seldeno.next.common.commonwidget.banner.CustomBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the loaded native ads of one finish-page slot (Baidu first, else GDT) as the pages of a banner: each page is
 * the ad's image, with the ad's title over it unless the display type is 0. Showing a page records the impression,
 * a tap opens the ad.
 */
public class CustomNormalBannerAdapter {
    private static final long TURNING_INTERVAL = 4000;

    private final Context context;
    private final CustomBanner<String> banner;
    private final ViewGroup container;
    private final List<Object> ads = new ArrayList<>();
    private boolean bigDisplay;
    private int displayType;

    public CustomNormalBannerAdapter(Context context, CustomBanner<String> banner, ViewGroup container, List<NativeResponse> baiduAds,
                                     List<NativeADDataRef> gdtAds, AdControllerInfo adControllerInfo) {
        this.context = context;
        this.banner = banner;
        this.container = container;
        if (baiduAds != null) {
            ads.addAll(baiduAds);
        } else if (gdtAds != null) {
            ads.addAll(gdtAds);
        }
    }

    /** bigDisplay: pages at twice the container's height; displayType 0: the image alone. */
    public CustomNormalBannerAdapter setDisplayType(boolean bigDisplay, int displayType) {
        this.bigDisplay = bigDisplay;
        this.displayType = displayType;
        return this;
    }

    public void initBanner() {
        List<String> titles = new ArrayList<>();
        for (Object ad : ads) {
            titles.add(ad instanceof NativeResponse ? ((NativeResponse) ad).getTitle() : ((NativeADDataRef) ad).getTitle());
        }
        if (bigDisplay && container.getLayoutParams() != null && container.getLayoutParams().height > 0) {
            container.getLayoutParams().height *= 2;
        }
        banner.setPages(new CustomBanner.ViewCreator<String>() {
            @Override
            public View createView(Context context, int position) {
                FrameLayout page = new FrameLayout(context);
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                page.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (displayType != 0) {
                    TextView titleView = new TextView(context);
                    titleView.setTextColor(0xFFFFFFFF);
                    titleView.setBackgroundColor(0x80000000);
                    page.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
                }
                return page;
            }

            @Override
            public void updateUI(Context context, View view, int position, String title) {
                Object ad = ads.get(position);
                FrameLayout page = (FrameLayout) view;
                String imageUrl = ad instanceof NativeResponse ? ((NativeResponse) ad).getImageUrl() : ((NativeADDataRef) ad).getImgUrl();
                Glide.with(context).load(imageUrl).into((ImageView) page.getChildAt(0));
                if (page.getChildCount() > 1) {
                    ((TextView) page.getChildAt(1)).setText(title);
                }
                if (ad instanceof NativeResponse) {
                    ((NativeResponse) ad).recordImpression(view);
                } else {
                    ((NativeADDataRef) ad).onExposured(view);
                }
            }
        }, titles);
        banner.setOnPageClickListener(new CustomBanner.OnPageClickListener<String>() {
            @Override
            public void onPageClick(int position, String title) {
                Object ad = ads.get(position);
                if (ad instanceof NativeResponse) {
                    ((NativeResponse) ad).handleClick(banner);
                } else {
                    ((NativeADDataRef) ad).onClicked(banner);
                }
            }
        });
        if (titles.size() > 1) {
            banner.startTurning(TURNING_INTERVAL);
        }
        container.setVisibility(View.VISIBLE);
    }
}
