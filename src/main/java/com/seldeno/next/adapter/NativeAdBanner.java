/*
 * Shows a list of Baidu native ad responses as pages of a rotating CustomBanner inside a host
 * container. Callers build it with the responses, call setDisplayType to pick the page layout,
 * then call initBanner, which inflates one view per response and hands the views to the banner
 * along with a parallel list of index strings. Each page fills its view and records an impression
 * when it is created, and routes clicks through onAdClick, which forwards the click to the
 * matching response and hides the container. The view, response and index lists share positions,
 * so index i in each refers to the same ad.
 */
package com.seldeno.next.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.next.R;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonwidget.banner.CustomBanner;
import com.seldeno.next.util.EventReporter;
import com.baidu.mobad.feeds.NativeResponse;

import java.util.ArrayList;
import java.util.List;

public class NativeAdBanner {

    private List<View>                 adViews   = new ArrayList<>();
    private List<NativeResponse>       responses = new ArrayList<>();
    private ViewGroup                  container;
    private Context                    context;
    /**
     * Fixed at construction from the response count; initBanner creates exactly this many pages.
     */
    private int                        adCount   = 0;
    private CustomBanner<String> banner;
    /**
     * One string per page; the banner takes its page count from this list, and each entry holds
     * only the page's index.
     */
    private List<String>               pageIndexes = new ArrayList<>();

    public NativeAdBanner(Context context, CustomBanner<String> banner, ViewGroup container, List<NativeResponse> responses) {
        this.context = context;
        this.container = container;
        this.banner = banner;
        // The responses are copied into this object's own list, so adding to or removing from the
        // caller's list later does not change the pages.
        adCount = responses.size();
        this.responses.clear();
        this.responses.addAll(responses);
    }

    private int     layoutRes      = -1;
    private boolean isVideoStyle   = false;

    /**
     * Must run before initBanner, because layoutRes starts at -1, which is not a layout resource.
     * Returns this so it can be chained.
     */
    public NativeAdBanner setDisplayType(boolean isVideoStyle) {
        this.isVideoStyle = isVideoStyle;
        if (isVideoStyle) {
            layoutRes = R.layout.banner_ad_video;
        } else {
            layoutRes = R.layout.banner_ad_news;
        }
        return this;
    }

    public void initBanner() {
        adViews.clear();
        pageIndexes.clear();

        for (int i = 0; i < adCount; i++) {
            // Inflated without a parent and left unattached; the banner attaches the view returned
            // from createView.
            View adView = LayoutInflater.from(context).inflate(layoutRes, null, false);
            adViews.add(adView);
            pageIndexes.add("" + i); // just a page flag
        }

        banner.setPages(new CustomBanner.ViewCreator<String>() {
            @Override
            public View createView(Context context, final int position) {
                // A null response leaves the page unfilled with no impression, but the close
                // button below is still wired.
                NativeResponse response = responses.get(position);
                ImageView adPhoto;
                TextView  adTitle;
                TextView  adDesc;
                if (response != null) {
                    adPhoto = adViews.get(position).findViewById(R.id.ad_photo_img);
                    adTitle = adViews.get(position).findViewById(R.id.ad_title_tv);
                    adDesc = adViews.get(position).findViewById(R.id.ad_desc_tv);
                    //加载图片
                    String photoUrl = !TextUtils.isEmpty(response.getImageUrl()) ? response.getImageUrl()
                            : response.getIconUrl();
                    // Uses the image URL, or the icon URL when the image URL is empty; the gray
                    // rectangle drawable is passed in both drawable slots.
                    ImageLoaderUtils.display(NativeAdBanner.this.context,
                            adPhoto,
                            photoUrl,
                            R.drawable.default_gray_rectangle,
                            R.drawable.default_gray_rectangle);

                    // 填充广告物料
                    adTitle.setText(response.getTitle());
                    adDesc.setText(response.getDesc());
                    // Runs each time the banner asks for this page's view, so the impression and
                    // the show event are counted per creation.
                    response.recordImpression(adViews.get(position));
                    EventReporter.onEvent(NativeAdBanner.this.context, "um_webview_ad_show_times_1070");
                }

                // Only the video layout's play button is wired, and it goes through the same path
                // as a page click.
                if (isVideoStyle) {
                    adViews.get(position).findViewById(R.id.ad_play_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onAdClick(position, view);
                        }
                    });
                }

                // Closing stops the rotation, hides the container and removes all its children.
                adViews.get(position).findViewById(R.id.ad_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        banner.stopTurning();
                        container.setVisibility(View.GONE);
                        container.removeAllViews();
                    }
                });
                return adViews.get(position);
            }

            // Left empty because createView already binds each page.
            @Override
            public void updateUI(Context context, View view, int i, String data) {

            }
        }, pageIndexes).setIndicatorInterval(20)
                .setScrollDuration(1000)
                .startTurning(5000L);

        banner.setOnPageClickListener(new CustomBanner.OnPageClickListener() {
            @Override
            public void onPageClick(final int position, Object data) {
                // Passes a null view; onAdClick ignores its view argument and uses the stored page
                // view.
                onAdClick(position, null);
            }
        });
    }

    /**
     * Does nothing unless both the response and its view exist at this position. The click is
     * forwarded with the stored ad view. Unlike the close button, this keeps the container's
     * children and only hides it.
     */
    public void onAdClick(int position, View view) {
        LogUtils.logi("当前点击了第个 " + position + " 位置的广告");
        if (responses.get(position) != null && adViews.get(position) != null) {
            responses.get(position).handleClick(adViews.get(position));
            banner.stopTurning();
            container.setVisibility(View.GONE);
        }
    }
}
