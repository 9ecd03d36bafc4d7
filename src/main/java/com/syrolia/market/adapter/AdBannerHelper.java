package com.syrolia.market.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mobad.feeds.NativeResponse;
import com.bumptech.glide.Glide;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.seldeno.next.common.commonwidget.banner.CustomBanner;
import com.syrolia.market.utils.AdStatisticsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows loaded native ads (Baidu NativeResponse or GDT NativeADDataRef) as the pages of a banner:
 * each page is the ad's image; showing a page records the impression and a tap opens the ad. Both
 * are reported with the ad place set by setADReportInfo. The switch entry's status flag the callers
 * pass does not change how the pages look.
 */
public class AdBannerHelper<T> {
    private static final long TURNING_INTERVAL = 4000;

    private final Context context;
    private final CustomBanner<String> banner;
    private final LinearLayout container;
    private final List<T> ads;
    private int placeId;
    private int sourceId;
    private String adsId;
    private boolean bigDisplay;

    public AdBannerHelper(Context context, CustomBanner<String> banner, LinearLayout container, List<T> ads, boolean oldVersion) {
        this.context = context;
        this.banner = banner;
        this.container = container;
        this.ads = ads;
    }

    public void setADReportInfo(int placeId, int sourceId, String adsId) {
        this.placeId = placeId;
        this.sourceId = sourceId;
        this.adsId = adsId;
    }

    /** Pages at the container's own height. */
    public AdBannerHelper<T> setDisplayType() {
        bigDisplay = false;
        return this;
    }

    /** Pages at twice the container's height. */
    public AdBannerHelper<T> setBigDisplayType() {
        bigDisplay = true;
        return this;
    }

    public void initBanner() {
        List<String> images = new ArrayList<>();
        for (T ad : ads) {
            images.add(imageOf(ad));
        }
        if (bigDisplay && container.getLayoutParams() != null && container.getLayoutParams().height > 0) {
            container.getLayoutParams().height *= 2;
        }
        banner.setPages(new CustomBanner.ViewCreator<String>() {
            @Override
            public View createView(Context context, int position) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                return imageView;
            }

            @Override
            public void updateUI(Context context, View view, int position, String url) {
                Glide.with(context).load(url).into((ImageView) view);
                impression(ads.get(position), view, position);
            }
        }, images);
        banner.setOnPageClickListener(new CustomBanner.OnPageClickListener<String>() {
            @Override
            public void onPageClick(int position, String url) {
                click(ads.get(position), banner, position);
            }
        });
        // One page does not turn.
        if (images.size() > 1) {
            banner.startTurning(TURNING_INTERVAL);
        }
        container.setVisibility(View.VISIBLE);
    }

    private String imageOf(T ad) {
        if (ad instanceof NativeResponse) {
            return ((NativeResponse) ad).getImageUrl();
        }
        if (ad instanceof NativeADDataRef) {
            return ((NativeADDataRef) ad).getImgUrl();
        }
        return null;
    }

    private void impression(T ad, View view, int position) {
        if (ad instanceof NativeResponse) {
            ((NativeResponse) ad).recordImpression(view);
        } else if (ad instanceof NativeADDataRef) {
            ((NativeADDataRef) ad).onExposured(view);
        }
        AdStatisticsUtils.reportAdvertStatistics(placeId, String.valueOf(position), sourceId, adsId, 0);
    }

    private void click(T ad, View view, int position) {
        if (ad instanceof NativeResponse) {
            ((NativeResponse) ad).handleClick(view);
        } else if (ad instanceof NativeADDataRef) {
            ((NativeADDataRef) ad).onClicked(view);
        }
        AdStatisticsUtils.reportAdvertStatistics(placeId, String.valueOf(position), sourceId, adsId, 1);
    }
}
