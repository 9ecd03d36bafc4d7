package com.eldatix.clean.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.irecyclerview.IRecyclerView;
import com.seldeno.next.irecyclerview.OnLoadMoreListener;
import com.seldeno.next.irecyclerview.OnRefreshListener;
import com.baidu.mobad.feeds.NativeResponse;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.eldatix.clean.adhelper.AdCacheManager;
import com.eldatix.clean.adhelper.AdCallback;
import com.eldatix.clean.adhelper.AdLoadListener;
import com.eldatix.clean.controler.ActivityCallback;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.entity.CleanWanKaBean;
import com.eldatix.clean.model.ICleanFinishNewsView;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.toutiao.R;

/**
 * Activity that shows a news list with a header ad. The ad can come from one of three sources and
 * is drawn in one of three layouts, each inflated from its own ViewStub.
 */
public class CleanFinishDoneNewsListActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener,AdLoadListener,AdCallback,ActivityCallback, ICleanFinishNewsView, CleanCommenLoadingView.RefreshListener {

    private IRecyclerView mRecyclerView;
    private CleanCommenLoadingView mLoadingView;
    private View mRootView = null;

    private ViewStub mHeadSmallAdViewStub, mHeadThreeAdViewStub, mHeadBigAdViewStub, mAdViewStub;

    private LinearLayout mHeadViewSmallAdLlyt = null;

    private LinearLayout mHeadViewThreeAdLlyt = null;

    private LinearLayout mHeadViewBigAdLlyt = null;

    private String mComeFrom = "";
    private String mContentSource = "";//为哪里模块看新闻


    int mAdShowType = 0;



    /**
     * 头部广告样式：0 小图，1 三图，2 大图
     */
    private void initHeadAdView(final int index, String bigPicUrl, final NativeResponse mNativeAd, final NativeADDataRef mGdtAd, final CleanWanKaBean mWanKaAd, final AdControllerInfo adControllerInfo) {
        // Title, desc and package stay null when all three ad objects are null. Then null is
        // written into the detail and shown in the text views.
        String title = null, desc = null;
        String mAppPackage = null;
        Logger.i(Logger.TAG, "wanka", "-----initHeadAdView----mGdtAd-" + mGdtAd);
        Logger.i(Logger.TAG, "wanka", "-----initHeadAdView----mNativeAd-" + mNativeAd);
        Logger.i(Logger.TAG, "wanka", "-----initHeadAdView----mWanKaAd-" + mWanKaAd);
        // Only one source is used, in this order: the Baidu NativeResponse, then the GDT
        // NativeADDataRef, then the WanKa bean. The GDT branch gives no package, so mAppPackage
        // stays null for it.
        if (mNativeAd != null) {
            title = mNativeAd.getTitle();
            desc = mNativeAd.getDesc();
            mAppPackage = mNativeAd.getAppPackage();
        } else if (mGdtAd != null) {
            title = mGdtAd.getTitle();
            desc = mGdtAd.getDesc();
        } else if (mWanKaAd != null) {
            // Only the first WanKa item is read, so getItems() must hold at least one element.
            title = mWanKaAd.getItems().get(0).getTitle();
            desc = mWanKaAd.getItems().get(0).getSubTitle();
            mAppPackage = mWanKaAd.getItems().get(0).getPackageName();
        }

        Logger.i(Logger.TAG, "wanka", "-----initHeadAdView----title-" + title);
        Logger.i(Logger.TAG, "wanka", "-----initHeadAdView----desc-" + desc);
        Logger.i(Logger.TAG, "wanka", "-----initHeadAdView----imgUrl-" + bigPicUrl);
        // adControllerInfo.getDetail() must be non-null here. The detail is filled before the
        // report below so that the report carries this ad's title, package and desc.
        adControllerInfo.getDetail().setTitle(title);
        adControllerInfo.getDetail().setAppPackage(mAppPackage);
        adControllerInfo.getDetail().setDesc(desc);
        // The 0 marks a display report. Every click listener below reports the same info with 1.
        adStatisticsReport(adControllerInfo, 0);
        // An index outside 0..2 binds no layout. It still falls through to hiding the loading view
        // and showing the list.
        if (index == 0) {
            //显示小图
            mHeadSmallAdViewStub = (ViewStub) (mRootView.findViewById(R.id.clean_ad_small_viewstub));
            if (mHeadSmallAdViewStub != null) {
                mHeadSmallAdViewStub.inflate();
            }
            mHeadViewSmallAdLlyt = (LinearLayout) mRootView.findViewById(R.id.layout_root_small);
            Logger.i(Logger.TAG, "wanka", "-----small图----mHeadViewSmallAdLlyt-" + mHeadViewSmallAdLlyt);
            Logger.i(Logger.TAG, "wanka", "-----small图----mHeadViewThreeAdLlyt-" + mHeadViewThreeAdLlyt);
            Logger.i(Logger.TAG, "wanka", "-----small图----mHeadViewBigAdLlyt-" + mHeadViewBigAdLlyt);
            // The three layout fields persist across calls. If a different style was inflated
            // earlier, it is hidden here so that only one header style stays visible.
            if (mHeadViewSmallAdLlyt != null) {
                mHeadViewSmallAdLlyt.setVisibility(View.VISIBLE);
            }
            if (mHeadViewThreeAdLlyt != null) {
                mHeadViewThreeAdLlyt.setVisibility(View.GONE);
            }
            if (mHeadViewBigAdLlyt != null) {
                mHeadViewBigAdLlyt.setVisibility(View.GONE);
            }
            ((TextView) mRootView.findViewById(R.id.news_summary_ptime_tv)).setVisibility(View.GONE);//时间
            // The ad tag shows unless the pref "clean_finish_list_ad_icon_show" is set to false. A
            // missing pref counts as shown.
            boolean adIconShow=PrefsUtil.getInstance().getBoolean("clean_finish_list_ad_icon_show", true);
            //广告标签
            if(adIconShow) {
                ((TextView) mRootView.findViewById(R.id.news_summary_ad)).setVisibility(View.VISIBLE);
            }else {
                ((TextView) mRootView.findViewById(R.id.news_summary_ad)).setVisibility(View.GONE);
            }
            ((View) mRootView.findViewById(R.id.v_ad_hint)).setVisibility(View.VISIBLE);

            ((TextView) mRootView.findViewById(R.id.news_summary_title_tv_small)).setText(title);
            ((TextView) mRootView.findViewById(R.id.news_summary_digest_tv_small)).setText(desc);
            ImageLoaderUtils.display(this, (ImageView) mRootView.findViewById(R.id.news_summary_photo_iv), bigPicUrl, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);

            Logger.i(Logger.TAG, "wanka", "-----small图----mHeadSmallAdViewStub-" + mHeadSmallAdViewStub);
            Logger.i(Logger.TAG, "wanka", "-----small图----mHeadThreeAdViewStub-" + mHeadThreeAdViewStub);
            Logger.i(Logger.TAG, "wanka", "-----small图----mHeadBigAdViewStub-" + mHeadBigAdViewStub);


            // Exposure is recorded as soon as the view is bound. The click listener is set only
            // when the layout was found.
            if (mGdtAd != null) {
                mGdtAd.onExposured(mHeadViewSmallAdLlyt);
                if (mHeadViewSmallAdLlyt != null) {
                    mHeadViewSmallAdLlyt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mGdtAd.onClicked((LinearLayout) (mRootView.findViewById(R.id.layout_root_small)));
                            adStatisticsReport(adControllerInfo, 1);
                            reportRecommendAdEvent(adControllerInfo, true);

                            if (mGdtAd.isAPP()) {
                                Logger.i(Logger.TAG, "gdt", "--adClickTimeRecord--下载类型--");
                            } else {
                                Logger.i(Logger.TAG, "gdt", "--adClickTimeRecord--链接类型--");
                            }
                            AdCacheManager.getInstance().adClickTimeRecord(mGdtAd.getTitle(), mGdtAd.getImgUrl(), true);
                        }
                    });
                }
            } else if (mNativeAd != null) {
                mNativeAd.recordImpression(mHeadViewSmallAdLlyt);
                if (mHeadViewSmallAdLlyt != null) {
                    mHeadViewSmallAdLlyt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mNativeAd.handleClick(v);
                            adStatisticsReport(adControllerInfo, 1);

                            if (mNativeAd.isDownloadApp()) {
                                Logger.i(Logger.TAG, "baidu", "--adClickTimeRecord--下载类型--");
                            } else {
                                Logger.i(Logger.TAG, "baidu", "--adClickTimeRecord--链接类型--");
                            }

                            reportRecommendAdEvent(adControllerInfo, true);
                            AdCacheManager.getInstance().adClickTimeRecord(mNativeAd.getTitle(), mNativeAd.getImageUrl(),false);

                        }
                    });
                }

            } else if (mWanKaAd != null) {
                // For WanKa the recommend event is reported at bind time. For the GDT and Baidu
                // small layouts it is reported inside the click listener instead.
                bindWanKaAd(mHeadViewSmallAdLlyt, mWanKaAd, adControllerInfo);
                reportRecommendAdEvent(adControllerInfo, true);
            }
        } else if (index == 1) {
            // This uses the same inflate-once rule as the small layout.
            mHeadThreeAdViewStub = (ViewStub) (mRootView.findViewById(R.id.clean_ad_three_viewstub));
            if (mHeadThreeAdViewStub != null) {
                mHeadThreeAdViewStub.inflate();
            }
            mHeadViewThreeAdLlyt = (LinearLayout) mRootView.findViewById(R.id.layout_root_three);

            Logger.i(Logger.TAG, "wanka", "-----three图----mHeadViewSmallAdLlyt-" + mHeadViewSmallAdLlyt);
            Logger.i(Logger.TAG, "wanka", "-----three图----mHeadViewThreeAdLlyt-" + mHeadViewThreeAdLlyt);
            Logger.i(Logger.TAG, "wanka", "-----three图----mHeadViewBigAdLlyt-" + mHeadViewBigAdLlyt);
            if (mHeadViewSmallAdLlyt != null) {
                mHeadViewSmallAdLlyt.setVisibility(View.GONE);
            }
            if (mHeadViewThreeAdLlyt != null) {
                mHeadViewThreeAdLlyt.setVisibility(View.VISIBLE);
            }
            if (mHeadViewBigAdLlyt != null) {
                mHeadViewBigAdLlyt.setVisibility(View.GONE);
            }

            ((TextView) mRootView.findViewById(R.id.news_summary_ptime_tv)).setVisibility(View.GONE);//时间
            boolean adIconShow=PrefsUtil.getInstance().getBoolean("clean_finish_list_ad_icon_show", true);
            //广告标签
            if(adIconShow) {
                ((TextView) mRootView.findViewById(R.id.news_summary_ad)).setVisibility(View.VISIBLE);
            }else {
                ((TextView) mRootView.findViewById(R.id.news_summary_ad)).setVisibility(View.GONE);
            }
            ((View) mRootView.findViewById(R.id.v_ad_hint)).setVisibility(View.VISIBLE);

            ((TextView) mRootView.findViewById(R.id.news_summary_title_tv_three)).setText(title);
            ((TextView) mRootView.findViewById(R.id.news_summary_digest_tv_three)).setText(desc);


            Logger.i(Logger.TAG, "wanka", "-----three 图----mHeadSmallAdViewStub-" + mHeadSmallAdViewStub);
            Logger.i(Logger.TAG, "wanka", "-----three 图----mHeadThreeAdViewStub-" + mHeadThreeAdViewStub);
            Logger.i(Logger.TAG, "wanka", "-----three 图----mHeadBigAdViewStub-" + mHeadBigAdViewStub);


            if (mGdtAd != null) {
                // The three-image layout reads indexes 0, 1 and 2. Each source's image list must
                // therefore hold at least three URLs.
                ImageLoaderUtils.display(this, (ImageView) mRootView.findViewById(R.id.news_summary_photo_iv_left), mGdtAd.getImgList().get(0), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                ImageLoaderUtils.display(this, (ImageView) mRootView.findViewById(R.id.news_summary_photo_iv_middle), mGdtAd.getImgList().get(1), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                ImageLoaderUtils.display(this, (ImageView) mRootView.findViewById(R.id.news_summary_photo_iv_right), mGdtAd.getImgList().get(2), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                mGdtAd.onExposured(mHeadViewThreeAdLlyt);
                if (mHeadViewThreeAdLlyt != null) {
                    mHeadViewThreeAdLlyt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mGdtAd.onClicked((LinearLayout) (mRootView.findViewById(R.id.layout_root_three)));
                            adStatisticsReport(adControllerInfo, 1);

                            if (mGdtAd.isAPP()) {
                                Logger.i(Logger.TAG, "gdt", "--adClickTimeRecord--下载类型--");
                            } else {
                                Logger.i(Logger.TAG, "gdt", "--adClickTimeRecord--链接类型--");
                            }
                            AdCacheManager.getInstance().adClickTimeRecord(mGdtAd.getTitle(), mGdtAd.getImgUrl(), true);
                        }
                    });
                }

            } else if (mNativeAd != null) {
                ImageLoaderUtils.display(this, (ImageView) mRootView.findViewById(R.id.news_summary_photo_iv_left), mNativeAd.getMultiPicUrls().get(0), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                ImageLoaderUtils.display(this, (ImageView) mRootView.findViewById(R.id.news_summary_photo_iv_middle), mNativeAd.getMultiPicUrls().get(1), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                ImageLoaderUtils.display(this, (ImageView) mRootView.findViewById(R.id.news_summary_photo_iv_right), mNativeAd.getMultiPicUrls().get(2), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                mNativeAd.recordImpression(mHeadViewThreeAdLlyt);
                if (mHeadViewThreeAdLlyt != null) {
                    mHeadViewThreeAdLlyt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mNativeAd.handleClick(v);
                            adStatisticsReport(adControllerInfo, 1);

                            if(mNativeAd.isDownloadApp()){
                                Logger.i(Logger.TAG, "baidu", "--adClickTimeRecord--下载类型--");
                            }else{
                                Logger.i(Logger.TAG, "baidu", "--adClickTimeRecord--链接类型--");
                            }
                            AdCacheManager.getInstance().adClickTimeRecord(mNativeAd.getTitle(), mNativeAd.getImageUrl(),false);
                        }
                    });
                }
            } else if (mWanKaAd != null) {
                // Only the first WanKa item's images are used. Its getImgUrl() list needs at least
                // three entries.
                String url1 = mWanKaAd.getItems().get(0).getImgUrl().get(0);
                String url2 = mWanKaAd.getItems().get(0).getImgUrl().get(1);
                String url3 = mWanKaAd.getItems().get(0).getImgUrl().get(2);
                ImageLoaderUtils.display(this, (ImageView) mRootView.findViewById(R.id.news_summary_photo_iv_left), url1, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                ImageLoaderUtils.display(this, (ImageView) mRootView.findViewById(R.id.news_summary_photo_iv_middle), url2, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                ImageLoaderUtils.display(this, (ImageView) mRootView.findViewById(R.id.news_summary_photo_iv_right), url3, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);

                bindWanKaAd(mHeadViewThreeAdLlyt, mWanKaAd, adControllerInfo);
                reportRecommendAdEvent(adControllerInfo, true);
            }
        } else if (index == 2) {
            //大图
            mHeadBigAdViewStub = (ViewStub) (mRootView.findViewById(R.id.clean_ad_big_viewstub));
            if (mHeadBigAdViewStub != null) {
                mHeadBigAdViewStub.inflate();
            }
            mHeadViewBigAdLlyt = (LinearLayout) mRootView.findViewById(R.id.layout_root_big);

            Logger.i(Logger.TAG, "wanka", "-----big图----mHeadViewSmallAdLlyt-" + mHeadViewSmallAdLlyt);
            Logger.i(Logger.TAG, "wanka", "-----big图----mHeadViewThreeAdLlyt-" + mHeadViewThreeAdLlyt);
            Logger.i(Logger.TAG, "wanka", "-----big图----mHeadViewBigAdLlyt-" + mHeadViewBigAdLlyt);
            if (mHeadViewSmallAdLlyt != null) {
                mHeadViewSmallAdLlyt.setVisibility(View.GONE);
            }
            if (mHeadViewThreeAdLlyt != null) {
                mHeadViewThreeAdLlyt.setVisibility(View.GONE);
            }
            if (mHeadViewBigAdLlyt != null) {
                mHeadViewBigAdLlyt.setVisibility(View.VISIBLE);
            }


            // The time view in the big layout is shown only for the WeChat-clean content source or
            // the WeChat desk dialog entry. In every other case it keeps its layout-defined
            // visibility.
            if ("clean_content_wxClean".equals(mContentSource) || "clean_comefrom_wx_desk_dialog".equals(mComeFrom)) {
                ((TextView) mRootView.findViewById(R.id.news_summary_ptime_tv)).setVisibility(View.VISIBLE);//时间
            }
            ((TextView) mRootView.findViewById(R.id.news_summary_ptime_tv)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicking the time view hides the whole root view, not just the ad.
                    mRootView.setVisibility(View.GONE);
                }
            });
            ((ImageView) mRootView.findViewById(R.id.new_summary_video_iv)).setVisibility(View.GONE);

            boolean adIconShow=PrefsUtil.getInstance().getBoolean("clean_finish_list_ad_icon_show", true);
            //广告标签
            if(adIconShow) {
                ((TextView) mRootView.findViewById(R.id.news_summary_ad)).setVisibility(View.VISIBLE);
            }else {
                ((TextView) mRootView.findViewById(R.id.news_summary_ad)).setVisibility(View.GONE);
            }
            ((View) mRootView.findViewById(R.id.v_ad_hint)).setVisibility(View.VISIBLE);

            ((TextView) mRootView.findViewById(R.id.news_summary_title_tv_big)).setText(title);
            ((TextView) mRootView.findViewById(R.id.news_summary_digest_tv_big)).setText(desc);
            ImageLoaderUtils.displayWithResScale(this, (ImageView) mRootView.findViewById(R.id.news_summary_photo_iv), bigPicUrl, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle, new ImageLoaderUtils.onResLoadListner() {
                @Override
                public void onResLoad(int imgWidth, int imgHeight) {
                    // The image is sized to the screen width minus 24dp, and its height keeps the
                    // loaded image's aspect ratio. For example, on a 1080px-wide screen at density
                    // 3 the width is 1080 - 72 = 1008. A 640x320 image has ratio 2.0, giving a
                    // height of 504.
                    ImageView imageView = (ImageView) mRootView.findViewById(R.id.news_summary_photo_iv);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                    layoutParams.width = DisplayUtil.getScreenWidth(CleanFinishDoneNewsListActivity.this) - DisplayUtil.dip2px(24.0f);
                    // imgWidth * 1.0f forces float division. Without it, integer division would
                    // truncate the ratio, for example 640/480 would become 1 instead of 1.33.
                    layoutParams.height = (int) (layoutParams.width / (imgWidth * 1.0f / imgHeight));
                    imageView.setLayoutParams(layoutParams);
                }
            });

            Logger.i(Logger.TAG, "wanka", "-----big图----mHeadSmallAdViewStub-" + mHeadSmallAdViewStub);
            Logger.i(Logger.TAG, "wanka", "-----big图----mHeadThreeAdViewStub-" + mHeadThreeAdViewStub);
            Logger.i(Logger.TAG, "wanka", "-----big图----mHeadBigAdViewStub-" + mHeadBigAdViewStub);


            // In the big layout, the GDT and Baidu click listeners report statistics and the click
            // time but do not call reportRecommendAdEvent.
            if (mGdtAd != null) {
                mGdtAd.onExposured(mHeadViewBigAdLlyt);
                if (mHeadViewBigAdLlyt != null) {
                    mHeadViewBigAdLlyt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mGdtAd.onClicked((LinearLayout) (mRootView.findViewById(R.id.layout_root_big)));
                            adStatisticsReport(adControllerInfo, 1);
                            AdCacheManager.getInstance().adClickTimeRecord(mGdtAd.getTitle(), mGdtAd.getImgUrl(), true);
                        }
                    });
                }
            } else if (mNativeAd != null) {
                mNativeAd.recordImpression(mHeadViewBigAdLlyt);
                if (mHeadViewBigAdLlyt != null) {
                    mHeadViewBigAdLlyt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mNativeAd.handleClick(v);
                            adStatisticsReport(adControllerInfo, 1);
                            AdCacheManager.getInstance().adClickTimeRecord(mNativeAd.getTitle(), mNativeAd.getImageUrl(),false);
                        }
                    });
                }

            } else if (mWanKaAd != null) {
                bindWanKaAd(mHeadViewBigAdLlyt, mWanKaAd, adControllerInfo);
                reportRecommendAdEvent(adControllerInfo, true);
            }
        }

        
        // This runs for every index. Once a header ad has been bound, the list is revealed in
        // place of the loading view.
        mLoadingView.hide();
        mRecyclerView.setVisibility(View.VISIBLE);

    }

    /**
     * 替换广告链接中的点击坐标占位符
     */
    private String filterWankaUrl(View onclickView, String targetUrl) {
        // The "absolutely" values come from the recycler view's rotation, and the "relative"
        // values from its x/y position. Neither is read from onclickView.
        float absolutelyX = mRecyclerView.getRotationX();
        float relativeX = mRecyclerView.getX();
        float absolutelyY = mRecyclerView.getRotationY();
        float relativeY = mRecyclerView.getY();
        Logger.i(Logger.TAG, "wanka", "----filterWankaUrl-absolutelyX---" + absolutelyX);
        Logger.i(Logger.TAG, "wanka", "----filterWankaUrl-absolutelyY---" + absolutelyY);
        Logger.i(Logger.TAG, "wanka", "----filterWankaUrl-relativeX---" + relativeX);
        Logger.i(Logger.TAG, "wanka", "----filterWankaUrl-relativeY---" + relativeY);
        // Each placeholder is replaced only when present. A URL without placeholders is returned
        // as it came in. String.replace swaps every occurrence of the placeholder.
        if (!TextUtil.isEmpty(targetUrl) && targetUrl.contains("${relative_down_x}")) {
            // Concatenating a float gives its Java string form. A position of 12 becomes "12.0",
            // so "${relative_down_x}" turns into "12.0".
            targetUrl = targetUrl.replace("${relative_down_x}", "" + relativeX);
        }
        if (!TextUtil.isEmpty(targetUrl) && targetUrl.contains("${relative_down_y}")) {
            targetUrl = targetUrl.replace("${relative_down_y}", "" + relativeY);
        }
        if (!TextUtil.isEmpty(targetUrl) && targetUrl.contains("${relative_up_x}")) {
            // The up placeholders get the same value as the down ones, so down and up coordinates
            // in the URL are always equal.
            targetUrl = targetUrl.replace("${relative_up_x}", "" + relativeX);
        }
        if (!TextUtil.isEmpty(targetUrl) && targetUrl.contains("${relative_up_y}")) {
            targetUrl = targetUrl.replace("${relative_up_y}", "" + relativeY);
        }
        // The relative placeholders are handled before these. Since "${down_x}" is not a substring
        // of "${relative_down_x}", the order does not change the result.
        if (!TextUtil.isEmpty(targetUrl) && targetUrl.contains("${down_x}")) {
            targetUrl = targetUrl.replace("${down_x}", "" + absolutelyX);
        }
        if (!TextUtil.isEmpty(targetUrl) && targetUrl.contains("${down_y}")) {
            targetUrl = targetUrl.replace("${down_y}", "" + absolutelyY);
        }
        if (!TextUtil.isEmpty(targetUrl) && targetUrl.contains("${up_x}")) {
            targetUrl = targetUrl.replace("${up_x}", "" + absolutelyX);
        }
        if (!TextUtil.isEmpty(targetUrl) && targetUrl.contains("${up_y}")) {
            targetUrl = targetUrl.replace("${up_y}", "" + absolutelyY);
        }
        return targetUrl;
    }


  
}
