/*
 * Turns a list of news and ad beans into RecyclerView rows, picking each row's layout from the
 * bean's type, and wires the download and report flow for app ads. convert passes every row to
 * setItemValues, which fills text and images, fires exposure calls for native and GDT ads, and
 * sets click handlers that open a browser, open an app list or start the download path. That path
 * runs getDialog, then appDown, which acts on the current DownloadState, then setMyText, which
 * redraws the action button. positionMap and getPlaceMap are keyed by package name and filled
 * together while binding; refreshBtn and setMyText use them to find the holder for a package and
 * to check it still shows that row.
 */
package com.eldatix.clean.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.irecyclerview.universaladapter.ViewHolderHelper;
import com.seldeno.next.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.seldeno.next.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanBrowserActivity;
import com.eldatix.clean.activity.CleanFinishAppListActivity;
import com.eldatix.clean.activity.CleanNewCardFinishDoneActivity;
import com.eldatix.clean.analytics.EventAnalytics;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadState;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.entity.CleanMsgNewsInfo;
import com.eldatix.clean.entity.SelfUrlReportInfo;
import com.eldatix.clean.entity.UrlAdInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.toutiao.R;

import java.util.HashMap;
import java.util.List;

import org.xutils.ex.DbException;

public class CleanFinishNewCardMsgAdapter extends MultiItemRecycleViewAdapter<CleanMsgNewsInfo.MsgListBean> {
    /**
     * Set once by the constructor and read only in the root click handler, where 0, 1 and 2 choose
     * which per-slot click event is reported for type-5 ad rows; any other value reports only the
     * general event.
     */
    private int currItem=0;
    /**
     * Filled lazily in the third-party ad click handler by casting mContext, so the adapter's
     * context must be a CleanNewCardFinishDoneActivity or that cast throws ClassCastException.
     */
    private CleanNewCardFinishDoneActivity parentActivity;
    /**
     * Scratch value written by each appDown call and read only inside that same call; it starts as
     * NOEXIST.
     */
    DownloadState downloadState = DownloadState.NOEXIST;
    /**
     * Package name to the holder last bound for that package. A later bind of the same package
     * replaces the entry, and entries are never removed here.
     */
    private HashMap<String, ViewHolderHelper> positionMap = new HashMap<String, ViewHolderHelper>();
    /**
     * Written in step with positionMap, so any package present in positionMap also has a position
     * here; setMyText relies on that when it unboxes the stored value.
     */
    private HashMap<String, Integer> getPlaceMap = new HashMap<String, Integer>();//包名对应的位置

    /**
     * The anonymous MultiItemTypeSupport maps the bean type to a layout: 1 and 6 give the video
     * layout, 2 the three-image layout, 4 and 7 the ad card layout, 3 and 5 keep clean_item_news,
     * and any other value, such as 0 or 8, gives the article layout.
     */
    public CleanFinishNewCardMsgAdapter(Context context, List<CleanMsgNewsInfo.MsgListBean> datads,int currItem) {
        super(context, datads, new MultiItemTypeSupport<CleanMsgNewsInfo.MsgListBean>() {
            @Override
            public int getLayoutId(int itemType) {
                // This starting value survives only for types 3 and 5, because every other case
                // overwrites it.
                int layId = R.layout.clean_item_news;
                switch (itemType) {
                    case 1:
                    case 6://视频样式
                        layId = R.layout.clean_item_news_video;
                        break;
                    case 2://组图样式
                        layId = R.layout.clean_item_news_photo;
                        break;
                    case 3:
                    case 5:
                        break;
                    case 4:
                    case 7://百度样式
                        layId = R.layout.item_clean_finish_newscard_baidu;
                        break;
                    default:
                        layId = R.layout.clean_item_news_article;
                        break;
                }
                return layId;
            }

            @Override
            public int getItemViewType(int position, CleanMsgNewsInfo.MsgListBean msgListBean) {
                // The view type is the bean's own type, so the same number drives the layout
                // choice above and the branches in setItemValues.
                return msgListBean.getBeanType();
            }
        });
        this.currItem=currItem;
    }


    @Override
    public void convert(final ViewHolderHelper helper, final CleanMsgNewsInfo.MsgListBean bean) {
        // The position comes from the holder, so setItemValues sees the row's adapter position at
        // bind time.
        setItemValues(helper, bean, getPosition(helper));
    }


    /**
     * Order of work: analytics for the fourth row, registering download ads, shared title and
     * source text, per-layout images and ad handling, then a root click handler for every layout
     * other than the ad card.
     */
    private void setItemValues(final ViewHolderHelper helper, final CleanMsgNewsInfo.MsgListBean bean, int position) {
        // Position 3 is the fourth row; the event fires on every bind of that row, including
        // rebinds after scrolling back.
        if(position==3){
            EventAnalytics.onEvent(mContext, "slideup_showthirdnews");

        }

        // Only ads with adType 1 (download ads) are registered, keyed by package name, so that
        // later download updates can find this row; beans without ad content skip this.
        if (bean.getAdContent() != null && bean.getAdContent().getAdType() == 1) {
            positionMap.put(bean.getAdContent().getPackName(), helper);
            //存放位置
            getPlaceMap.put(bean.getAdContent().getPackName(), position);
        }

        //百度模板之外才设置标题、评论数和来源
        if (helper.getLayoutId() != R.layout.item_clean_finish_newscard_baidu) {
            // The comment count is joined to a fixed suffix, so a count of 12 shows as "12评论".
            String title = bean.getTitle();
            String ptime = bean.getCommentCount() + "评论";
            String source = bean.getSource();
            helper.setText(R.id.news_summary_title_tv, title);
            helper.setText(R.id.news_summary_ptime_tv, ptime);
            helper.setText(R.id.news_summary_digest_tv, source);

            // An adId above zero, or exactly -2222, marks the item as an ad. For example adId 0
            // shows the time and hides the ad badge, while adId -2222 shows the badge and hides
            // the time.
            if (!(bean.getAdId() > 0 || bean.getAdId() == -2222L)) {//非广告样式的资讯才有数字角标和时间显示；
                helper.setVisible(R.id.news_summary_ad, false);
                helper.setVisible(R.id.news_summary_ptime_tv, true);

            } else {//广告样式的资讯才显示小图标，隐藏时间显示；
                helper.setVisible(R.id.news_summary_ad, true);
                helper.setVisible(R.id.news_summary_ptime_tv, false);
            }
        }

        // The video layout and the default news layout share the same photo view id, so one branch
        // fills both.
        if (helper.getLayoutId() == R.layout.clean_item_news_video || helper.getLayoutId() == R.layout.clean_item_news) {

            // Type-5 rows carry a single image URL in imageList and report an exposure on each
            // bind; when both SDK objects exist, the native ad wins and the GDT ad gets no
            // exposure call.
            if (bean.getBeanType() == 5) {
                helper.setImageUrl(R.id.news_summary_photo_iv, bean.getImageList(), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                if(bean.getmNativeAd()!=null){
                    bean.getmNativeAd().recordImpression(helper.getView(R.id.layout_root));
                }else if(bean.getmGDTAd()!=null){
                    bean.getmGDTAd().onExposured(helper.getView(R.id.layout_root));
                }
            } else {
                // The play icon exists only in the video layout, so the default news layout skips
                // this toggle.
                if (helper.getLayoutId() == R.layout.clean_item_news_video) {
                    if (bean.isHasVideo()) {
                        helper.setVisible(R.id.new_summary_video_iv, true);
                    } else {
                        helper.setVisible(R.id.new_summary_video_iv, false);
                    }
                }
                // Plain news rows load their single image from imageUrl rather than imageList.
                helper.setImageUrl(R.id.news_summary_photo_iv, bean.getImageUrl(), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
            }
        } else if (helper.getLayoutId() == R.layout.clean_item_news_photo) {
            // Up to three images fill the left, middle and right slots; a missing slot gets an
            // empty URL instead of indexing past the array. For example, with two images the right
            // slot gets an empty URL. getImgRes must not return null here.
            helper.setImageUrl(R.id.news_summary_photo_iv_left, bean.getImgRes().length > 0 ? bean.getImgRes()[0] : "", R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
            helper.setImageUrl(R.id.news_summary_photo_iv_middle, bean.getImgRes().length > 1 ? bean.getImgRes()[1] : "", R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
            helper.setImageUrl(R.id.news_summary_photo_iv_right, bean.getImgRes().length > 2 ? bean.getImgRes()[2] : "", R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
        } else if (helper.getLayoutId() == R.layout.clean_item_native_ad) {//clean_item_native_ad
            // When the image string is empty the whole image block is hidden rather than showing a
            // placeholder.
            if (TextUtils.isEmpty(bean.getImageList())) {
                helper.getView(R.id.ad_img_layout).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.ad_img_layout).setVisibility(View.VISIBLE);
                helper.setImageUrl(R.id.news_summary_photo_iv, bean.getImageList(), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
            }
            // Exposure goes to the native ad if present, otherwise to the GDT ad; with neither,
            // nothing is reported.
            if(bean.getmNativeAd()!=null){//曝光上报
                bean.getmNativeAd().recordImpression(helper.getView(R.id.layout_root));
            }else if(bean.getmGDTAd()!=null){
                bean.getmGDTAd().onExposured(helper.getView(R.id.layout_root));
            }

        } else if (helper.getLayoutId() == R.layout.clean_item_news_article) {

        } else if (helper.getLayoutId() == R.layout.item_clean_finish_newscard_baidu) {

            // Type 7 is an ad served from the bean's adContent and gets its own buttons and
            // download handling; type 4 falls to the else branch and shows a native or GDT SDK ad.
            if (bean.getBeanType() == 7) {

                //大图加载
                helper.setImageUrlWithResScale(R.id.appicon_iv, bean.getAdContent().getBigImg(), R.drawable.clean_ktt_280h, R.drawable.clean_ktt_280h, new ImageLoaderUtils.onResLoadListner() {
                    @Override
                    public void onResLoad(int imageWidth, int imageHeight) {
                        View icon = helper.getView(R.id.appicon_iv);
                        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) icon.getLayoutParams();
                        layoutParam.width = DisplayUtil.getScreenWidth(mContext)- DisplayUtil.dip2px(24);
                        layoutParam.height = (int) (layoutParam.width / ((float) imageWidth / (float) imageHeight));
                        Log.e("test","--setImageUrlWithResScale--native-newsBean.getAdContent().getBigImg()--"+bean.getAdContent().getBigImg());
                        Log.e("test","--setImageUrlWithResScale--width---"+layoutParam.width);
                        Log.e("test","--setImageUrlWithResScale--height---"+layoutParam.height);
                        icon.setLayoutParams(layoutParam);
                    }
                });


                //小图标
                helper.setImageUrl(R.id.clean_finish_app_img, bean.getAdContent().getIcon(), R.drawable.clean_hotapp_ktt, R.drawable.clean_hotapp_ktt);

                helper.setText(R.id.clean_finish_title, bean.getAdContent().getWebName());
                helper.setText(R.id.clean_finish_content, bean.getAdContent().getDes());


                // The ad badge shows unless the stored preference turns it off; with no stored
                // value it defaults to shown.
                if (PrefsUtil.getInstance().getBoolean("clean_finish_list_ad_icon_show", true)) {
                    helper.setVisible(R.id.news_summary_ad, true);
                } else {
                    helper.setVisible(R.id.news_summary_ad, false);
                }
                // Fallback label: an empty button name becomes the download text for adType 1 and
                // the view-details text for adType 0 or 2; for any other adType an empty name
                // stays empty.
                String tempBtName = bean.getAdContent().getBtnName();

                if (TextUtil.isEmpty(tempBtName) && bean.getAdContent().getAdType() == 1) {
                    tempBtName = mContext.getResources().getString(R.string.clean_finish_download);
                } else if (TextUtil.isEmpty(tempBtName) && (bean.getAdContent().getAdType() == 0 || bean.getAdContent().getAdType() == 2)) {
                    tempBtName = mContext.getResources().getString(R.string.clean_look_detail);
                }

                // An installed package always shows the open style, whatever the adType.
                // Otherwise, with no download task the fallback label is shown, and for a download
                // ad that already has a task setMyText draws the task's state instead.
                if (AppUtil.hasInstalled(mContext, bean.getAdContent().getPackName())) {
                    helper.setText(R.id.clean_finish_tv, mContext.getString(R.string.done_open));
                    helper.setTextColor(R.id.clean_finish_tv, mContext.getResources().getColor(R.color.color_6fc9e9));
                    helper.setBackgroundRes(R.id.clean_finish_tv, R.drawable.market_btn_round_border_6fc9e9);
                } else {
                    DownloadTaskInfo downTask = DownloadManager.getInstance().getTask(bean.getAdContent().getPackName());
                    if (downTask == null) {
                        helper.setText(R.id.clean_finish_tv, tempBtName);
                        helper.setTextColor(R.id.clean_finish_tv, mContext.getResources().getColor(R.color.clean_them_color));
                        helper.setBackgroundRes(R.id.clean_finish_tv, R.drawable.market_btn_round_border_57be17);
                    }
                    if (bean.getAdContent().getAdType() == 1) {//下载
                        if (downTask != null) {
                            setMyText(helper, downTask, tempBtName);
                        }
                    }
                }
                // The icon area, the whole card and the action button each get this same handling:
                // adType 0 opens the pathurl in the in-app browser, 1 goes to getDialog, 2 opens
                // the app list for classCode, and every click is then reported with type 5.
                helper.setOnClickListener(R.id.appicon_rlyt, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        EventAnalytics.onEvent(mContext, "clean_finish_news_ads_click");
                        if (bean.getAdContent().getAdType() == 0) {//网页
                            String url = bean.getAdContent().getPathurl();
                            Intent intent = new Intent(mContext, CleanBrowserActivity.class);
                            intent.putExtra("webView", url);
                            mContext.startActivity(intent);
                        } else if (bean.getAdContent().getAdType() == 1) {//下载
                            getDialog(helper, bean);

                        } else if (bean.getAdContent().getAdType() == 2) {//跳转应用列表
                            Intent intent = new Intent(mContext, CleanFinishAppListActivity.class);
                            intent.putExtra("appRankClassCode", bean.getAdContent().getClassCode());
                            mContext.startActivity(intent);
                        }
                        reportSelfClickAndShow(bean.getAdContent(), 5);
                    }
                });
                // Same handling as the icon area, attached to the whole card.
                helper.setOnClickListener(R.id.rl_clean_finish_item, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        EventAnalytics.onEvent(mContext, "clean_finish_news_ads_click");
                        if (bean.getAdContent().getAdType() == 0) {//网页
                            String url = bean.getAdContent().getPathurl();
                            Intent intent = new Intent(mContext, CleanBrowserActivity.class);
                            intent.putExtra("webView", url);
                            mContext.startActivity(intent);
                        } else if (bean.getAdContent().getAdType() == 1) {//下载
                            getDialog(helper, bean);

                        } else if (bean.getAdContent().getAdType() == 2) {//跳转应用列表
                            Intent intent = new Intent(mContext, CleanFinishAppListActivity.class);
                            intent.putExtra("appRankClassCode", bean.getAdContent().getClassCode());
                            mContext.startActivity(intent);
                        }
                        reportSelfClickAndShow(bean.getAdContent(), 5);

                    }
                });
                // Same handling again, attached to the action button, which for download ads also
                // shows the progress written by setMyText.
                helper.setOnClickListener(R.id.clean_finish_tv, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        EventAnalytics.onEvent(mContext, "clean_finish_news_ads_click");
                        if (bean.getAdContent().getAdType() == 0) {//网页
                            String url = bean.getAdContent().getPathurl();
                            Intent intent = new Intent(mContext, CleanBrowserActivity.class);
                            intent.putExtra("webView", url);
                            mContext.startActivity(intent);
                        } else if (bean.getAdContent().getAdType() == 1) {//下载
                            getDialog(helper, bean);

                        } else if (bean.getAdContent().getAdType() == 2) {//跳转应用列表
                            Intent intent = new Intent(mContext, CleanFinishAppListActivity.class);
                            intent.putExtra("appRankClassCode", bean.getAdContent().getClassCode());
                            mContext.startActivity(intent);
                        }
                        reportSelfClickAndShow(bean.getAdContent(), 5);
                    }
                });
            } else {
                //大图加载
                if(bean.getmNativeAd()!=null) {
                    // Native SDK ad: the icon fills the small image, and the large image falls
                    // back to the icon URL when the ad has no image URL.
                    helper.setImageUrl(R.id.clean_finish_app_img, bean.getmNativeAd().getIconUrl(), R.drawable.clean_hotapp_ktt, R.drawable.clean_hotapp_ktt);
                    if (TextUtil.isEmpty(bean.getmNativeAd().getImageUrl())) {
                        // The sizing callback matches the self-served ad: screen width minus 24dp,
                        // with height from the loaded image's aspect ratio.
                        helper.setImageUrlWithResScale(R.id.appicon_iv, bean.getmNativeAd().getIconUrl(), R.drawable.clean_ktt_280h, R.drawable.clean_ktt_280h, new ImageLoaderUtils.onResLoadListner() {
                            @Override
                            public void onResLoad(int imageWidth, int imageHeight) {
                                View icon = helper.getView(R.id.appicon_iv);
                                RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) icon.getLayoutParams();
                                layoutParam.width = DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dip2px(24);
                                layoutParam.height = (int) (layoutParam.width / ((float) imageWidth / (float) imageHeight));
                                Log.e("test", "--setImageUrlWithResScale--bd ad-11-newsBean.getmNativeAd().getIconUrl()-" + bean.getmNativeAd().getIconUrl());
                                Log.e("test", "--setImageUrlWithResScale--width---" + layoutParam.width);
                                Log.e("test", "--setImageUrlWithResScale--height---" + layoutParam.height);
                                icon.setLayoutParams(layoutParam);
                            }
                        });
                    } else {
                        helper.setImageUrlWithResScale(R.id.appicon_iv, bean.getmNativeAd().getImageUrl(), R.drawable.clean_ktt_280h, R.drawable.clean_ktt_280h, new ImageLoaderUtils.onResLoadListner() {
                            @Override
                            public void onResLoad(int imageWidth, int imageHeight) {
                                View icon = helper.getView(R.id.appicon_iv);
                                RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) icon.getLayoutParams();
                                // The width-to-height ratio is kept in a variable here but gives
                                // the same height as the other callbacks; a 1200x600 image gives
                                // 2.0, so a 1008-pixel width becomes 504 high.
                                float mBestScale = (float) imageWidth / (float) imageHeight;
                                layoutParam.width = DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dip2px(24);
                                layoutParam.height = (int) (layoutParam.width / mBestScale);
                                Log.e("test", "--setImageUrlWithResScale--bd ad--22--newsBean.getmNativeAd().getImageUrl()-" + bean.getmNativeAd().getImageUrl());
                                Log.e("test", "--setImageUrlWithResScale--mBestScale---" + mBestScale);
                                Log.e("test", "--setImageUrlWithResScale--width---" + layoutParam.width);
                                Log.e("test", "--setImageUrlWithResScale--height---" + layoutParam.height);
                                Log.e("test", "--setImageUrlWithResScale--height-width--" + layoutParam.width / layoutParam.height);
                                icon.setLayoutParams(layoutParam);
                            }
                        });
                    }

                    //广告小图标
                    if (PrefsUtil.getInstance().getBoolean("clean_finish_list_ad_icon_show", true)) {
                        helper.setVisible(R.id.news_summary_ad, true);
                    } else {
                        helper.setVisible(R.id.news_summary_ad, false);
                    }

                    helper.setText(R.id.clean_finish_title, bean.getmNativeAd().getTitle());
                    helper.setText(R.id.clean_finish_content, bean.getmNativeAd().getDesc());
                }else if(bean.getmGDTAd()!=null){
                    // GDT ad branch, the same as the native branch but reading getImgUrl for the
                    // large image.
                    helper.setImageUrl(R.id.clean_finish_app_img, bean.getmGDTAd().getIconUrl(), R.drawable.clean_hotapp_ktt, R.drawable.clean_hotapp_ktt);
                    if (TextUtil.isEmpty(bean.getmGDTAd().getImgUrl())) {
                        helper.setImageUrlWithResScale(R.id.appicon_iv, bean.getmGDTAd().getIconUrl(), R.drawable.clean_ktt_280h, R.drawable.clean_ktt_280h, new ImageLoaderUtils.onResLoadListner() {
                            @Override
                            public void onResLoad(int imageWidth, int imageHeight) {
                                View icon = helper.getView(R.id.appicon_iv);
                                RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) icon.getLayoutParams();
                                layoutParam.width = DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dip2px(24);
                                layoutParam.height = (int) (layoutParam.width / ((float) imageWidth / (float) imageHeight));
                                Log.e("test", "--setImageUrlWithResScale--gdt ad--11--newsBean.getmGDTAd().getIconUrl()--" + bean.getmGDTAd().getIconUrl());
                                Log.e("test", "--setImageUrlWithResScale--width---" + layoutParam.width);
                                Log.e("test", "--setImageUrlWithResScale--height---" + layoutParam.height);
                                icon.setLayoutParams(layoutParam);
                            }
                        });
                    } else {
                        helper.setImageUrlWithResScale(R.id.appicon_iv, bean.getmGDTAd().getImgUrl(), R.drawable.clean_ktt_280h, R.drawable.clean_ktt_280h, new ImageLoaderUtils.onResLoadListner() {
                            @Override
                            public void onResLoad(int imageWidth, int imageHeight) {
                                View icon = helper.getView(R.id.appicon_iv);
                                RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) icon.getLayoutParams();
                                layoutParam.width = DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dip2px(24);
                                layoutParam.height = (int) (layoutParam.width / ((float) imageWidth / (float) imageHeight));
                                Log.e("test", "--setImageUrlWithResScale--gdt ad--222--newsBean.getmGDTAd().getImgUrl()--" + bean.getmGDTAd().getImgUrl());
                                Log.e("test", "--setImageUrlWithResScale--width---" + layoutParam.width);
                                Log.e("test", "--setImageUrlWithResScale--height---" + layoutParam.height);
                                icon.setLayoutParams(layoutParam);
                            }
                        });
                    }

                    //广告小图标
                    if (PrefsUtil.getInstance().getBoolean("clean_finish_list_ad_icon_show", true)) {
                        helper.setVisible(R.id.news_summary_ad, true);
                    } else {
                        helper.setVisible(R.id.news_summary_ad, false);
                    }

                    helper.setText(R.id.clean_finish_title, bean.getmGDTAd().getTitle());
                    helper.setText(R.id.clean_finish_content, bean.getmGDTAd().getDesc());
                }


                // Third-party ads always show the view-details label, and only the whole card gets
                // a click handler, so the button has no listener of its own here.
                helper.setText(R.id.clean_finish_tv, mContext.getResources().getString(R.string.clean_look_detail));
                //广告上报
                helper.setOnClickListener(R.id.rl_clean_finish_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Logs both click events, forwards the click to whichever SDK object
                        // exists, then reads controller info from the parent activity, passing
                        // true for native ads and false for GDT ads, to send the statistics
                        // report.
                        EventAnalytics.onEvent(mContext, "clean_finish_news_bd_ads_click");
                        EventAnalytics.onEvent(mContext, "cilck_cleanfinishinformation");//新闻点击
                        // 点击上报
                        AdControllerInfo adsControllerBean = null;
                        // Resolved on the first click and then kept in the field for later clicks
                        // on any row.
                        if (parentActivity == null)
                            parentActivity = (CleanNewCardFinishDoneActivity) mContext;
                        if(bean.getmNativeAd()!=null){
                            bean.getmNativeAd().handleClick(view);
                            if (parentActivity != null) {
                                adsControllerBean = parentActivity.getControllerInfo(true);
                            }
                        }else if(bean.getmGDTAd()!=null){
                            bean.getmGDTAd().onClicked(view);
                            if (parentActivity != null) {
                                adsControllerBean = parentActivity.getControllerInfo(false);
                            }
                        }
                        // getCommonSwitch() must hold at least one entry, because only the first
                        // entry's ads id is reported. A null detail or a null or empty switch list
                        // skips the report.
                        if (adsControllerBean != null  && adsControllerBean.getDetail() != null && adsControllerBean.getDetail().getCommonSwitch() != null && !adsControllerBean.getDetail().getCommonSwitch().isEmpty()) {
                            HttpClientController.adStatisticsReport(adsControllerBean.getDetail().getId(), adsControllerBean.getDetail()
                                    .getAdsCode(), (adsControllerBean.getDetail()
                                    .getCommonSwitch().get(0)).getAdsId(), adsControllerBean.getDetail().getResource(), 1);
                        }

                    }
                });
            }
        }


        // Every layout except the ad card gets a root click: type-5 rows are SDK ads and forward
        // the click, and all other rows open detailUrl in the in-app browser.
        if (helper.getLayoutId() != R.layout.item_clean_finish_newscard_baidu) {
            helper.setOnClickListener(R.id.layout_root, new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (bean.getBeanType() == 5) {
                        // currItem picks the per-slot event name; the general news click event
                        // below is sent in every case.
                        if (currItem == 0) {
                            EventAnalytics.onEvent(mContext, "clean_finish_news_ad_one_click");
                        }else if (currItem == 1) {
                            EventAnalytics.onEvent(mContext, "clean_finish_news_ad_two_click");

                        }else if (currItem == 2) {
                            EventAnalytics.onEvent(mContext, "clean_finish_news_ad_three_click");

                        }
                        EventAnalytics.onEvent(mContext, "cilck_cleanfinishinformation");
                        // Native ad takes precedence over GDT, as with exposure on bind.
                        if(bean.getmNativeAd()!=null){
                            bean.getmNativeAd().handleClick(view);
                        }else if(bean.getmGDTAd()!=null){
                            bean.getmGDTAd().onClicked(view);
                        }

                    } else {
                        // The URL goes in a Bundle under the same "webView" key that the ad
                        // handlers set with putExtra, so the browser receives it the same way.
                        Intent intent = new Intent(mContext, CleanBrowserActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("webView", bean.getDetailUrl());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }


                }
            });
        }
    }

    /**
     * Entry point for download-ad clicks. With no task yet, network type 1 starts the download at
     * once and any other network type first asks for confirmation; when a task already exists,
     * appDown handles it directly, which can pause, resume or install it.
     */
    private void getDialog(final ViewHolderHelper helper, final CleanMsgNewsInfo.MsgListBean bean) {
        DownloadTaskInfo downTask = DownloadManager.getInstance().getTask(bean.getAdContent().getPackName());
        if (downTask == null) {
            if (AppUtil.getNetworkType(CleanAppApplication.getInstance()) == 1) {
                appDown(helper, changeObject2DownloadInfo(bean.getAdContent()), true, bean.getAdContent().getBtnName());
            } else {
                // Cancel does nothing; only sure starts the download.
                DialogWithTitle dialog = new DialogWithTitle(mContext, new DialogWithTitle.DialogListener() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void sure() {
                        // The task is read again because it may have been created while the dialog
                        // was open; only when it is still missing is a new one built from the ad
                        // content.
                        DownloadTaskInfo downTask = DownloadManager.getInstance().getTask(bean.getAdContent().getPackName());
                        if (downTask == null) {
                            downTask = changeObject2DownloadInfo(bean.getAdContent());
                        }
                        appDown(helper, downTask, true, bean.getAdContent().getBtnName());
                    }
                });
                dialog.setDialogTitle(mContext.getString(R.string.clean_download_prompt));
                // The dialog text is a format string filled with the ad's app name.
                dialog.setDialogContent(String.format(mContext.getString(R.string.clean_download_content), bean.getAdContent().getAppName()));
                dialog.show();
            }
        } else {
            appDown(helper, downTask, true, bean.getAdContent().getBtnName());

        }
    }


    //上报广告的点击
    private void reportSelfClickAndShow(UrlAdInfo.ApkListBean bean, int type) {
        // Builds a click report from the ad: placeId as class code, package name, and pathurl as
        // the download URL. The type argument is passed through unchanged, and every caller here
        // passes 5.
        SelfUrlReportInfo selfUrlReportInfo = new SelfUrlReportInfo();
        selfUrlReportInfo.setClasscode(bean.getPlaceId());
        selfUrlReportInfo.setPackname(bean.getPackName());
        // The display name is the app name for download ads (adType 1) and the web name for all
        // others.
        if (bean.getAdType() == 1) {
            selfUrlReportInfo.setApkname(bean.getAppName());
        } else {
            selfUrlReportInfo.setApkname(bean.getWebName());
        }
        selfUrlReportInfo.setDownurl(bean.getPathurl());
        HttpClientController.reportUrlNameAndUrl(selfUrlReportInfo, type);
    }

    private DownloadTaskInfo changeObject2DownloadInfo(UrlAdInfo.ApkListBean bean) {
        // Copies the ad fields into a new task object; the version name is stored in both
        // setVerName and setVersionName, so code reading either field gets the same value.
        DownloadTaskInfo info = new DownloadTaskInfo();
        info.setDownUrl(bean.getDownUrl());
        info.setAppName(bean.getAppName());
        info.setPackName(bean.getPackName());
        info.setIcon(bean.getAppIcon());
        info.setVerName(bean.getAppVerName());
        info.setVersionName(bean.getAppVerName());
        info.setVerCode(bean.getAppVerCode());
        info.setClassCode(bean.getClassCode());
        info.setSource(bean.getSource());
        info.setSize(bean.getSize());
        return info;
    }


    /**
     * Acts on the package's download state. Without an installed app it uses the state of a task
     * the manager already holds, or else works the state out from the app info and version code;
     * then it installs, pauses, resumes, or starts the download. An installed app is launched
     * instead. When setbtn is true the button is redrawn afterwards.
     */
    public void appDown(ViewHolderHelper helper, DownloadTaskInfo info, boolean setbtn, String btName) {


        if (!AppUtil.hasInstalled(mContext, info.getPackName())) {//未安装
            DownloadTaskInfo downTask = DownloadManager.getInstance().getDownloadTask(info.getPackName());
            if (downTask != null) {
                // These alternate fields are copied onto the caller's info object, while the
                // actions below run on the manager's own task.
                info.setVersionName(info.getVerName());
                info.setPackageName(info.getPackName());
                downloadState = downTask.getState();
            } else {
                String verCode = info.getVerCode();
                // An empty version code becomes -1 before parsing, so "" gives -1 and "12" gives
                // 12; a non-numeric code makes Integer.valueOf throw NumberFormatException.
                String verCodeL = TextUtil.isEmpty(verCode) ? "-1" : verCode;
                downloadState = AppUtil.getSate(mContext, info, info.getPackName(), Integer.valueOf(verCodeL));
                downTask = info;
            }


            if (downloadState == DownloadState.SUCCESS) {// 下载完成、安装
                Logger.d(Logger.TAG, "xiaoming", "appDown: SUCCESS");
                // A finished download is installed and the method returns early, so the button is
                // not redrawn on this path.
                AppUtil.installApk(CleanAppApplication.getInstance(), downTask);
                return;
            } else if (downloadState == DownloadState.WAITING) {// 等待
                Logger.d(Logger.TAG, "xiaoming", "appDown: WAITING");
                // WAITING, STARTED and LOADING all stop the task, so a click on a running or
                // queued download pauses it.
                DownloadManager.getInstance().stopDownload(downTask);// 停止下载
            } else if (downloadState == DownloadState.FAILURE || downloadState == DownloadState.CANCEL) {// 失败、取消
                Logger.d(Logger.TAG, "xiaoming", "appDown: FAILURE  CANCEL");
                try {
                    // Failed or cancelled downloads resume; a DbException from the manager is
                    // ignored here, leaving the state unchanged.
                    DownloadManager.getInstance().resumeDownload(downTask);
                } catch (DbException e) {
                }
            } else if (downloadState != DownloadState.INSTALLED) {
                if (downloadState == DownloadState.STARTED) {// 暂停
                    Logger.d(Logger.TAG, "xiaoming", "appDown: STARTED");
                    DownloadManager.getInstance().stopDownload(downTask);// 停止下载
                } else if (downloadState == DownloadState.LOADING) { //点击停止下载
                    Logger.d(Logger.TAG, "xiaoming", "appDown: LOADING");
                    DownloadManager.getInstance().stopDownload(downTask);// 停止下载
                } else { // 开始下载
                    try {
                        DownloadManager.getInstance().addNewDownload(downTask);
                    } catch (DbException e) {
                        // A DbException while adding the task shows a short toast with the app
                        // name instead of starting the download.
                        Toast.makeText(mContext, downTask.getAppName() + "下载失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else {//已安装则打开
            // The installed app is launched through info, after its alternate name and package
            // fields are filled from the primary ones.
            info.setVersionName(info.getVerName());
            info.setFileName(info.getAppName());
            info.setPackageName(info.getPackName());
            AppUtil.startApk(info);
        }


        // setMyText looks the task up again by package, so the button shows the manager's state
        // after the action above, not the info object's state.
        if (setbtn)
            setMyText(helper, info, btName);

    }

    /**
     * Redraws the button for a package using the holder last bound for it; a package that was
     * never bound as a download ad does nothing.
     */
    public void refreshBtn(DownloadTaskInfo task, String btname) {
        ViewHolderHelper helper = positionMap.get(task.getPackName());
        if (helper != null) {
            setMyText(helper, task, btname);
        }
    }


    private void setMyText(final ViewHolderHelper helper, DownloadTaskInfo info, String defaubt) {
        DownloadTaskInfo task = DownloadManager.getInstance().getTask(info.getPackName());
        // The button is drawn only when the manager has a task for the package, the package was
        // registered while binding, and the holder's current position still equals the stored bind
        // position; this keeps a recycled holder now showing another row from being overwritten.
        if (null != task && positionMap.get(info.getPackName()) != null && (helper.getPosition() == getPlaceMap.get(info.getPackName()).intValue())) {
            switch (task.getState()) {
                // With no download yet the label is the caller's default, or the standard download
                // text when that default is empty.
                case NOEXIST:
                    if(TextUtil.isEmpty(defaubt)){
                        helper.setText(R.id.clean_finish_tv, mContext.getString(R.string.download));
                    }else{
                        helper.setText(R.id.clean_finish_tv, defaubt);
                    }

                    helper.setTextColor(R.id.clean_finish_tv, mContext.getResources().getColor(R.color.clean_them_color));
                    helper.setBackgroundRes(R.id.clean_finish_tv, R.drawable.market_btn_round_border_57be17);

                    break;
                case LOADING:
                case STARTED:
                    // Progress is shown as a whole percentage, for example 2500 of 10000 gives
                    // "25%"; a file length of zero or less shows "0%" so there is no division by
                    // zero.
                    if (task.getFileLength() > 0) {
                        helper.setText(R.id.clean_finish_tv, task.getProgress() * 100 / task.getFileLength() + "%");
                    } else {
                        helper.setText(R.id.clean_finish_tv, "0%");
                    }
                    helper.setTextColor(R.id.clean_finish_tv, mContext.getResources().getColor(R.color.color_999999));
                    helper.setBackgroundRes(R.id.clean_finish_tv, R.drawable.market_btn_round_border_999999);

                    break;
                // Queued downloads show the waiting text in the theme color.
                case WAITING:
                    helper.setText(R.id.clean_finish_tv, mContext.getString(R.string.download_waiting));
                    helper.setTextColor(R.id.clean_finish_tv, mContext.getResources().getColor(R.color.clean_them_color));
                    helper.setBackgroundRes(R.id.clean_finish_tv, R.drawable.market_btn_round_border_57be17);
                    break;
                // Cancelled downloads offer to resume, which matches appDown resuming on CANCEL.
                case CANCEL:
                    helper.setText(R.id.clean_finish_tv, mContext.getString(R.string.clean_resume));
                    helper.setTextColor(R.id.clean_finish_tv, mContext.getResources().getColor(R.color.clean_them_color));
                    helper.setBackgroundRes(R.id.clean_finish_tv, R.drawable.market_btn_round_border_57be17);
                    break;
                // A finished download offers install, which matches appDown installing on SUCCESS.
                case SUCCESS:
                    helper.setText(R.id.clean_finish_tv, mContext.getString(R.string.done_install));
                    helper.setTextColor(R.id.clean_finish_tv, mContext.getResources().getColor(R.color.color_6fc9e9));
                    helper.setBackgroundRes(R.id.clean_finish_tv, R.drawable.market_btn_round_border_6fc9e9);

                    break;
                case INSTALLED:
                    helper.setText(R.id.clean_finish_tv, mContext.getString(R.string.done_open));
                    helper.setTextColor(R.id.clean_finish_tv, mContext.getResources().getColor(R.color.color_6fc9e9));
                    helper.setBackgroundRes(R.id.clean_finish_tv, R.drawable.market_btn_round_border_6fc9e9);
                    break;
                // Failed downloads get the retry label with their own color and border.
                case FAILURE:
                    helper.setText(R.id.clean_finish_tv, mContext.getString(R.string.download_retry));
                    helper.setTextColor(R.id.clean_finish_tv, mContext.getResources().getColor(R.color.color_fe9e8a));
                    helper.setBackgroundRes(R.id.clean_finish_tv, R.drawable.btn_round_border_fe9e8a);
                    break;
                // NEEDUPDATE shows the update label; in appDown this state starts a new download.
                case NEEDUPDATE:
                    helper.setText(R.id.clean_finish_tv, mContext.getString(R.string.done_update));
                    helper.setTextColor(R.id.clean_finish_tv, mContext.getResources().getColor(R.color.clean_them_color));
                    helper.setBackgroundRes(R.id.clean_finish_tv, R.drawable.market_btn_round_border_57be17);
                    break;
                // Any state not listed above is drawn like NOEXIST, with the default label, and is
                // also logged.
                default:
                    if(TextUtil.isEmpty(defaubt)){
                        helper.setText(R.id.clean_finish_tv, mContext.getString(R.string.download));
                    }else{
                        helper.setText(R.id.clean_finish_tv, defaubt);
                    }
                    Logger.d(Logger.TAG, "success", "----setMyText---default!!!!!-defaultBtnName-->" + defaubt + "------task.getState()----->" + task.getState());

                    helper.setTextColor(R.id.clean_finish_tv, mContext.getResources().getColor(R.color.clean_them_color));
                    helper.setBackgroundRes(R.id.clean_finish_tv, R.drawable.market_btn_round_border_57be17);
                    break;
            }
        } else {
            // Reached when the task is missing, the package was never registered, or the holder
            // now shows another position; only a log line is written and the button is left as it
            // was.
            Logger.d(Logger.TAG, "success", "----setMyText---44444444-defaultBtnName-->" + defaubt);

        }
    }



}
