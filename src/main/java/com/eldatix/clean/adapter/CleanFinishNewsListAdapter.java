/*
 * Binds a mixed list of news rows and ad rows for a cleaning-finished page into one adapter,
 * choosing each row's layout from its bean type. convert fills the row through setItemValues,
 * which sets text, images, read colours and click handlers for that layout, and then sends
 * exposure reports. Rows bound while the highest bound position is still at most 4 are buffered in
 * mAdPositionMap and reported as a batch when index 2 and later index 4 bind; after that, each row
 * reports itself as it binds. Every show report in convert and syncReportUcNews first checks and
 * then sets the bean's isShowReported flag, so a bean gets one show report from them, while SDK
 * impression calls and analytics show events in setItemValues run on every bind. Clicks mark the
 * bean read, grey its text at once, report the click and open a browser, a subject page, an app
 * list or a download. mLastPositon, the maps and the lazily cast host activity persist across
 * binds, so the order in which rows bind decides what is buffered.
 */
package com.eldatix.clean.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.irecyclerview.universaladapter.ViewHolderHelper;
import com.seldeno.next.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.seldeno.next.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.eldatix.clean.activity.CleanBrowserActivity;
import com.eldatix.clean.activity.CleanFinishAppListActivity;
import com.eldatix.clean.activity.CleanSpecialSubjectActivity;
import com.eldatix.clean.adhelper.BaiduVideoViewFactory;
import com.eldatix.clean.adhelper.CleanDoneAdHelper;
import com.eldatix.clean.analytics.UmengReporter;
import com.eldatix.clean.umeng.UmengAdReporter;
import com.eldatix.clean.cleandone.CleanFinishDoneNewsListActivity;
import com.eldatix.clean.entity.CleanMsgNewsInfo;
import com.eldatix.clean.entity.SelfUrlReportInfo;
import com.eldatix.clean.entity.UrlAdInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.view.SelfPushView;
import com.eldatix.toutiao.R;

import java.util.HashMap;
import java.util.List;

/**
 * @describe 清理完成页新闻列表的适配器
 */

public class CleanFinishNewsListAdapter extends MultiItemRecycleViewAdapter<CleanMsgNewsInfo.MsgListBean> {
    /**
     * Highest adapter position bound so far. It starts at -1 so that the first bind at position 0
     * counts. setItemValues raises it at its end, and both the buffering step and the report
     * branches in convert read it.
     */
    private int mLastPositon = -1;
    /**
     * Latest holder bound for each package name of download-type self ad content; a later row with
     * the same package name replaces the earlier entry.
     */
    private HashMap<String,ViewHolderHelper> positionMap = new HashMap<>();
    /**
     * Adapter position last bound for each such package name, written together with positionMap so
     * the two maps share their keys.
     */
    private HashMap<String,Integer> getPlaceMap = new HashMap<>();
    /**
     * Express ad view per adapter position, stored the first time that position binds with
     * resource 2 and read back through getHashMapNativeExpressADView.
     */
    private HashMap<Integer,NativeExpressADView>mAdViewPositionMap = new HashMap<>();
    /**
     * Beans bound during the opening stretch of the list, keyed 0, 1, 2 and upward by adposition
     * so convert can walk them with an index loop. A row rebound in that stretch is added again
     * under a new key; the isShowReported checks make the duplicate harmless.
     */
    private HashMap<Integer,CleanMsgNewsInfo.MsgListBean>mAdPositionMap= new HashMap<>();

    /**
     * Set once the catch-up batch has run, so that batch runs at most once per adapter instance;
     * after that, rows report only themselves, except index 2, which walks the buffer again.
     */
    private boolean isReportAd = false;
    /**
     * Next free key for mAdPositionMap. It only grows, so the keys stay dense from 0 up to size
     * minus one.
     */
    private int adposition = 0;
    /**
     * Host activity, filled lazily by casting mContext the first time it is needed; it supplies
     * cached express ad views and receives ad click reports.
     */
    private CleanFinishDoneNewsListActivity parentActivity;

    /**
     * Hands the list to the multi-item base class with a type support that maps every bean to a
     * layout through its bean type.
     */
    public CleanFinishNewsListAdapter(Context context, List<CleanMsgNewsInfo.MsgListBean> datas, int space) {
        super(context, datas, new MultiItemTypeSupport<CleanMsgNewsInfo.MsgListBean>() {
            @Override
            public int getLayoutId(int itemType) {//itemType与getItemViewType返回值一致
                int layoutId;
                // Bean types 1 and 6 share the video layout, 3 and 5 the single-image layout, and
                // 4 and 7 the ad card layout; 2 is the three-image layout, 8 the express ad
                // container and 9 the large subject card. For example, bean type 6 yields
                // clean_item_news_video, the same layout as type 1.
                switch (itemType) {
                    case 1:
                    case 6:
                        layoutId = R.layout.clean_item_news_video;
                        break;
                    case 2:
                        layoutId = R.layout.clean_item_news_photo;
                        break;
                    case 3:
                    case 5:
                        layoutId = R.layout.clean_item_news;
                        break;
                    case 4:
                    case 7:
                        layoutId = R.layout.item_clean_finish_newslist_baidu;
                        break;
                    case 8:
                        layoutId = R.layout.item_clean_finish_newslist_express_ad;
                        break;
                    case 9:
                        layoutId = R.layout.clean_finish_item_special_sub_big_img;//专题大图
                        break;
                    // Bean type 0 and any value not listed above fall back to the article layout,
                    // so an unknown type still renders with a layout.
                    default:
                        layoutId = R.layout.clean_item_news_article;
                        break;
                }
                return layoutId;
            }

            @Override
            public int getItemViewType(int position, CleanMsgNewsInfo.MsgListBean newsBean) { // 根据数据类型返回不同的type(标记类型)
                // The view type is the bean type itself, so the switch above and the layout checks
                // in setItemValues both follow getBeanType.
                return newsBean.getBeanType();
            }
        });
    }

    @Override
    public void convert(ViewHolderHelper holder, CleanMsgNewsInfo.MsgListBean newsBean) {
        // Views are filled first because setItemValues also buffers the bean and raises
        // mLastPositon, and the report conditions below read both of those updates.
        setItemValues(holder, newsBean, getPosition(holder));
        // Because && binds tighter than ||, this reads (mLastPositon >= position && position >= 4)
        // || position == 2. setItemValues has normally just lifted mLastPositon to at least this
        // position, so rows at index 2 and at index 4 or later qualify. Trace of a fresh list:
        // binding 0 and 1 reports nothing, 2 reports the buffered rows 0, 1 and 2, 3 reports
        // nothing, 4 reports the buffered rows 3 and 4 and sets isReportAd, and 5 reports only
        // itself.
        if(newsBean!= null && !newsBean.isShowReported() && (mLastPositon >= getPosition(holder) && getPosition(holder) >= 4 || getPosition(holder) == 2)) {
            // Catch-up batch. It runs the first time a row at index 4 or later binds with a
            // non-empty buffer, and it reports every buffered bean that is still unreported,
            // including rows such as index 3 that bind without a report of their own.
            if(!isReportAd && mAdPositionMap!= null && mAdPositionMap.size() > 0 && mLastPositon >= 4){
                //大于三条第一次走此处
                for(int i = 0;i< mAdPositionMap.size();i++){
                    CleanMsgNewsInfo.MsgListBean msgListBean = mAdPositionMap.get(i);
                    if(msgListBean != null && !msgListBean.isShowReported()){
                        // A bean counts as an ad here if isAdvert is set or its type is "baidu",
                        // "gdt" or "toutiao". An ad with none of those types and a bean type other
                        // than 7 is neither reported nor marked, so later passes see it again.
                        if(msgListBean.isAdvert() ||"baidu".equals(msgListBean.getType()) ||"gdt".equals(msgListBean.getType()) ||"toutiao".equals(msgListBean.getType())) {
                            if ("baidu".equals(msgListBean.getType()) ||"gdt".equals(msgListBean.getType()) ||"toutiao".equals(msgListBean.getType())) {
                                // Network ad show report. The package name is sent only when ad
                                // content exists, otherwise null is sent. The bean id goes both as
                                // a number and as its string form.
                                HttpClientController.adStatisticsNewReport(msgListBean.getAdContent() != null ? msgListBean.getAdContent().getPackName() : null, msgListBean.getTitle(), msgListBean.getDescription(), msgListBean.getId(), msgListBean.getAdsCode(), msgListBean.getAdsId(), msgListBean.getResource(), 0, String.valueOf(msgListBean.getId()));
                                // In this batch, the analytics show event is picked by whether
                                // getmGDTAd is non-null; every other network row goes to
                                // addBaiDuUmengShowEvent.
                                if (msgListBean.getmGDTAd()!= null) {
                                    UmengAdReporter.addGDTUmengShowEvent(mContext, msgListBean.getAdsCode());
                                } else {
                                    UmengAdReporter.addBaiDuUmengShowEvent(mContext, msgListBean.getAdsCode());

                                }
                              Logger.i(Logger.TAG, "http2", "----------曝光第三方广告---补充曝光-----------") ;
                                // Marking after the report stops the index-2 pass, the per-row
                                // branch and syncReportUcNews from sending a second show report
                                // for this bean.
                                msgListBean.setShowReported(true);
                            }else if (msgListBean.getBeanType() == 7) {
                                Logger.i(Logger.TAG, "http2", "----------自定义广告----补充曝光----------") ;
                                msgListBean.setShowReported(true);
                                reportSelfClickAndShow(msgListBean.getAdContent(), 7);
                            }
                        }else {
                            // Plain news rows report a show through the callback extra they carry.
                            Logger.i(Logger.TAG, "http2", "----------曝光新闻---补充曝光-----------") ;
                            HttpClientController.reportFinishPageData(msgListBean.getCallbackExtra(), "show");
                            msgListBean.setShowReported(true);
                        }
                    }
                }
                // Set even when every buffered bean was already reported, so the batch does not
                // run again for this adapter instance.
                isReportAd = true;
            }else if(getPosition(holder) == 2){
                // Index-2 pass. It walks the buffer with the same split as the batch but leaves
                // isReportAd alone, so it runs whenever the bean at index 2 binds unreported, for
                // example after setData replaces that row. Beans already reported are skipped.
                if(mAdPositionMap!= null && mAdPositionMap.size() > 0){
                    //第二条处会在adapter初始化时走一次
                    for(int i = 0;i< mAdPositionMap.size();i++){
                        CleanMsgNewsInfo.MsgListBean msgListBean = mAdPositionMap.get(i);
                        if(msgListBean != null && !msgListBean.isShowReported()){
                            if(msgListBean.isAdvert() ||"baidu".equals(msgListBean.getType()) ||"gdt".equals(msgListBean.getType()) ||"toutiao".equals(msgListBean.getType())) {
                                if ("baidu".equals(msgListBean.getType())||"gdt".equals(msgListBean.getType()) ||"toutiao".equals(msgListBean.getType()) ) {
                                    HttpClientController.adStatisticsNewReport(msgListBean.getAdContent() != null ? msgListBean.getAdContent().getPackName() : null, msgListBean.getTitle(), msgListBean.getDescription(), msgListBean.getId(), msgListBean.getAdsCode(), msgListBean.getAdsId(), msgListBean.getResource(), 0, String.valueOf(msgListBean.getId()));
                                    // Here the show event is chosen by ads code rather than by the
                                    // attached object: only the clean_news_finish_gdt_for_three
                                    // code goes to addGDTUmengShowEvent, and every other network
                                    // ad goes to addBaiDuUmengShowEvent.
                                    if("clean_news_finish_gdt_for_three".equals(msgListBean.getAdsCode())){
                                        UmengAdReporter.addGDTUmengShowEvent(mContext,msgListBean.getAdsCode());
                                    }else {
                                        UmengAdReporter.addBaiDuUmengShowEvent(mContext,msgListBean.getAdsCode());
                                    }
                                    Logger.i(Logger.TAG, "http2", "----------曝光第三方广告---第二条曝光-----------") ;
                                    msgListBean.setShowReported(true);
                                }else if (msgListBean.getBeanType() == 7) {
                                    Logger.i(Logger.TAG, "http2", "----------自定义广告----第二条曝光----------") ;
                                    msgListBean.setShowReported(true);
                                    reportSelfClickAndShow(msgListBean.getAdContent(), 7);
                                }
                            }else {
                                Logger.i(Logger.TAG, "http2", "----------曝光新闻---第二条曝光-----------") ;
                                HttpClientController.reportFinishPageData(msgListBean.getCallbackExtra(), "show");
                                msgListBean.setShowReported(true);
                            }
                        }
                    }
                }
            }else{
                // Per-row path, reached for index 4 and later once the batch has run. Only the
                // bean being bound is considered, with the same ad, self ad and news split as
                // above and the same ads-code choice of analytics event.
                if(!newsBean.isShowReported()){
                    if(newsBean.isAdvert() ||"baidu".equals(newsBean.getType()) ||"gdt".equals(newsBean.getType()) ||"toutiao".equals(newsBean.getType())) {
                        if ("baidu".equals(newsBean.getType())||"gdt".equals(newsBean.getType()) ||"toutiao".equals(newsBean.getType())) {
                            HttpClientController.adStatisticsNewReport(newsBean.getAdContent() != null ? newsBean.getAdContent().getPackName() : null, newsBean.getTitle(), newsBean.getDescription(), newsBean.getId(), newsBean.getAdsCode(), newsBean.getAdsId(), newsBean.getResource(), 0, String.valueOf(newsBean.getId()));
                            Logger.i(Logger.TAG, "http2", "-------其他---曝光第三方广告--------------") ;
                            if("clean_news_finish_gdt_for_three".equals(newsBean.getAdsCode())){
                                UmengAdReporter.addGDTUmengShowEvent(mContext,newsBean.getAdsCode());
                            }else {
                                UmengAdReporter.addBaiDuUmengShowEvent(mContext,newsBean.getAdsCode());
                            }
                            newsBean.setShowReported(true);
                        }else if (newsBean.getBeanType() == 7) {
                            Logger.i(Logger.TAG, "http2", "------其他----自定义广告--------------") ;
                            reportSelfClickAndShow(newsBean.getAdContent(), 7);
                            newsBean.setShowReported(true);
                        }
                    }else{
                        HttpClientController.reportFinishPageData(newsBean.getCallbackExtra(), "show");
                        Logger.i(Logger.TAG, "http2", "-----其他-----曝光新闻广告--------------") ;
                        newsBean.setShowReported(true);
                    }

                }
            }

        }
    }

    /**
     * Returns the express view stored for a position, or null when nothing was stored or the
     * stored entry is itself null.
     */
    public NativeExpressADView getHashMapNativeExpressADView(int position){
        if(mAdViewPositionMap != null && mAdViewPositionMap.get(position) != null){
            return mAdViewPositionMap.get(position);
        }
        return null;
    }

    private void setItemValues(ViewHolderHelper holder, CleanMsgNewsInfo.MsgListBean newsBean, int position) {
        // The small icon is hidden first because holders are reused; the branches below show it
        // again only for rows whose getTouTiaoAd has an icon.
        holder.setVisible(R.id.news_summary_photo_iv_small_icon,false);
        // Content with ad type 1, which the click handler treats as a self download, is indexed by
        // package name to its holder and position.
        if(newsBean.getAdContent() != null && newsBean.getAdContent().getAdType() == 1){
            positionMap.put(newsBean.getAdContent().getPackName(),holder);
            getPlaceMap.put(newsBean.getAdContent().getPackName(),position);
        }
        // Buffers beans while the highest position bound so far is at most 4. The check uses the
        // value before this bind raises it, so a first pass over rows 0 to 5 buffers all six:
        // binding 5 still sees mLastPositon 4, and after that nothing more is added.
        if (mLastPositon <= 4) {
            mAdPositionMap.put(adposition, newsBean);
            adposition++;
        }
        //根据是否已读状态设置标题颜色
        setHadReadColor(holder, newsBean);

        // Express ad rows show a ready-made ad view inside express_ad_container instead of text
        // fields.
        if (holder.getLayoutId() == R.layout.item_clean_finish_newslist_express_ad){
            if(parentActivity == null){
                // Precondition: mContext is a CleanFinishDoneNewsListActivity when an express ad
                // row binds; any other Context type throws ClassCastException on this cast.
                parentActivity = (CleanFinishDoneNewsListActivity)mContext;
            }
            if(parentActivity!=null) {
                if (newsBean.getResource() == 2) {
                    // Resource 2 rows take their view from the activity's cache for this position
                    // and bean.
                    NativeExpressADView adView = parentActivity.getCacheGDTMediaAdData(position,newsBean);
                    // Only the first value for a position is kept. A null stored here is replaced
                    // by a later bind, because get then returns null again.
                    if(mAdViewPositionMap!=null && mAdViewPositionMap.get(position)==null){
                        mAdViewPositionMap.put(position,adView);
                    }
                    if (adView!=null) {
                        // If the container already shows this exact view, nothing is re-added or
                        // re-rendered. The return also skips the title, click and mLastPositon
                        // steps further down.
                        if (((ViewGroup) holder.getView(R.id.express_ad_container)).getChildCount() > 0
                                && ((ViewGroup) holder.getView(R.id.express_ad_container)).getChildAt(0) == adView) {
                            return;
                        }

                        // Another view left in a reused container is cleared, so one container
                        // never stacks two ads.
                        if (((ViewGroup) holder.getView(R.id.express_ad_container)).getChildCount() > 0) {
                            ((ViewGroup) holder.getView(R.id.express_ad_container)).removeAllViews();

                        }

                        // A View can have only one parent, and addView throws if the child already
                        // has one, so the cached view is detached from wherever it was last shown.
                        if (adView.getParent() != null) {
                            ((ViewGroup) adView.getParent()).removeView(adView);
                        }

                        ((ViewGroup) holder.getView(R.id.express_ad_container)).addView(adView);
                        // render runs after the add, so the view draws inside its new container.
                        adView.render();

                    }
                } else if (newsBean.getResource() == 4) {
                    // Resource 4 rows get a freshly built video view on every bind, which replaces
                    // whatever the container held.
                    View videoView = new BaiduVideoViewFactory().getBaiduVideoView(mContext, newsBean.getmNativeAd());
                    ((ViewGroup) holder.getView(R.id.express_ad_container)).removeAllViews();
                    ((ViewGroup) holder.getView(R.id.express_ad_container)).addView(videoView);
                }
            }
        }

        //广告类型不显示标题
        if (holder.getLayoutId() != R.layout.item_clean_finish_newslist_baidu && holder.getLayoutId() != R.layout.item_clean_finish_newslist_express_ad) {
            // The ad card and express layouts have their own fields, so only the news layouts get
            // title, comment count and source here.
            String title = newsBean.getTitle();
            // The comment count gets a 评论 suffix; a count of 12 becomes "12评论".
            String comments = newsBean.getCommentCount() + "评论";
            String digest = newsBean.getSource();
            setStyleDataExceptPicture(title, comments, digest, holder, newsBean);
            // Debug log of what each row shows. String concatenation prints any null field as
            // "null".
            Logger.i(Logger.TAG, "acan2", "CleanFinishNewsListAdapter setItemValues 实际展示的布局 title " + title + " comments " + comments
                    + " digest " + digest + "  newsBean.getBeanType() "+newsBean.getBeanType() + " ITEM_ARTICLE 0" +
                            " getAdContent " +newsBean.getAdContent() + " getAdSourceItem " +newsBean.getAdSourceItem() + " getType " +newsBean.getType()
            );
        }


        // The video and single-image layouts share the image view id news_summary_photo_iv, so one
        // branch fills both.
        if (holder.getLayoutId() == R.layout.clean_item_news_video || holder.getLayoutId() == R.layout.clean_item_news) {
            // Bean type 5 rows are network ads laid out as news. The image comes from
            // getImageList, and the impression is recorded against the layout's root view.
            if (newsBean.getBeanType() == 5) {
                holder.setImageUrl(R.id.news_summary_photo_iv, newsBean.getImageList(), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                if (newsBean.getmNativeAd() != null) {
                    if (holder.getLayoutId() == R.layout.clean_item_news_video) {
                        // The SDK is given the root view that is on screen; this runs on every
                        // bind of the row, not just the first.
                        newsBean.getmNativeAd().recordImpression(holder.getView(R.id.layout_root_big));
                    } else if (holder.getLayoutId() == R.layout.clean_item_news) {
                        newsBean.getmNativeAd().recordImpression(holder.getView(R.id.layout_root_small));
                    }
                    // fromType picks one analytics show event per source value, compared ignoring
                    // case; an empty or unlisted value sends none.
                    if (!TextUtil.isEmpty(newsBean.getFromType()) && newsBean.getFromType().equalsIgnoreCase("sjjs")) {
                        UmengReporter.onEvent(mContext, "jsclean_finish_newsadshow");
                    } else if(!TextUtil.isEmpty(newsBean.getFromType()) && newsBean.getFromType().equalsIgnoreCase("wxql")){
                        UmengReporter.onEvent(mContext, "wxclean_finish_newsadshow");
                    } else if(!TextUtil.isEmpty(newsBean.getFromType()) && newsBean.getFromType().equalsIgnoreCase("ljsm")){
                        UmengReporter.onEvent(mContext, "ljclean_finish_newsadshow");
                    }else if(!TextUtil.isEmpty(newsBean.getFromType()) && newsBean.getFromType().equalsIgnoreCase("qqql")){
                        UmengReporter.onEvent(mContext, "clean_qqfinish_newsadshow");
                    }
                } else if (newsBean.getmGDTAd() != null) {
                    // Rows with a getmGDTAd object report exposure through onExposured on the same
                    // root view and send the same per-source events.
                    if (holder.getLayoutId() == R.layout.clean_item_news_video) {
                        newsBean.getmGDTAd().onExposured(holder.getView(R.id.layout_root_big));
                    } else if (holder.getLayoutId() == R.layout.clean_item_news) {
                        newsBean.getmGDTAd().onExposured(holder.getView(R.id.layout_root_small));
                    }
                    if (!TextUtil.isEmpty(newsBean.getFromType()) && newsBean.getFromType().equalsIgnoreCase("sjjs")) {
                        UmengReporter.onEvent(mContext, "jsclean_finish_newsadshow");
                    } else if(!TextUtil.isEmpty(newsBean.getFromType()) && newsBean.getFromType().equalsIgnoreCase("wxql")){
                        UmengReporter.onEvent(mContext, "wxclean_finish_newsadshow");
                    } else if(!TextUtil.isEmpty(newsBean.getFromType()) && newsBean.getFromType().equalsIgnoreCase("ljsm")){
                        UmengReporter.onEvent(mContext, "ljclean_finish_newsadshow");
                    }else if(!TextUtil.isEmpty(newsBean.getFromType()) && newsBean.getFromType().equalsIgnoreCase("qqql")){
                        UmengReporter.onEvent(mContext, "clean_qqfinish_newsadshow");
                    }
                } else if (newsBean.getTouTiaoAd() != null) {
                }
            } else {
                // In the video layout, the play icon follows isHasVideo. It is set in both
                // directions because holders are reused.
                if (holder.getLayoutId() == R.layout.clean_item_news_video) {
                    if(!newsBean.isHasVideo()){
                        holder.setVisible(R.id.new_summary_video_iv,false);
                    }else{
                        holder.setVisible(R.id.new_summary_video_iv,true);
                    }
                }
                // Non-ad rows load getImageUrl, with the grey rectangle as both placeholder and
                // error image.
                holder.setImageUrl(R.id.news_summary_photo_iv, newsBean.getImageUrl(), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
            }
        } else if (holder.getLayoutId() == R.layout.clean_item_news_photo) {
            // Up to three images are taken from getImgRes by index, with an empty string where the
            // array is short. With two entries, left and middle get images and right gets "".
            // getImgRes must not be null here.
            holder.setImageUrl(R.id.news_summary_photo_iv_left, (newsBean.getImgRes().length > 0 ? newsBean.getImgRes()[0] : ""), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
            holder.setImageUrl(R.id.news_summary_photo_iv_middle, (newsBean.getImgRes().length > 1 ? newsBean.getImgRes()[1] : ""), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
            holder.setImageUrl(R.id.news_summary_photo_iv_right, (newsBean.getImgRes().length > 2 ? newsBean.getImgRes()[2] : ""), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
            holder.setImageUrl(R.id.news_summary_photo_iv_right, (newsBean.getImgRes().length > 2 ? newsBean.getImgRes()[2] : ""), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
            // Only the first of native ad, getmGDTAd ad or getTouTiaoAd icon that is present is
            // handled, in that order.
            if (newsBean.getmNativeAd() != null) {
                newsBean.getmNativeAd().recordImpression(holder.getView(R.id.layout_root_three));
            } else if (newsBean.getmGDTAd() != null) {
                newsBean.getmGDTAd().onExposured(holder.getView(R.id.layout_root_three));
            }else if(newsBean.getTouTiaoAd()!= null && newsBean.getTouTiaoAd().getIcon()!= null) {
                // Shows again the icon hidden at the start of setItemValues.
                holder.setVisible(R.id.news_summary_photo_iv_small_icon,true);
                ImageHelper.displayImageWithNoDefalutPicId((ImageView) holder.getView(R.id.news_summary_photo_iv_small_icon),newsBean.getTouTiaoAd().getIcon().getImageUrl(),mContext);
            }
        } else if (holder.getLayoutId() == R.layout.item_clean_finish_newslist_baidu) {
            // Bean type 7 rows are self ads. The picture, name and description come from
            // getAdContent, which must be non-null here, and clicks go to onClickNativeAdItemData.
            if (newsBean.getBeanType() == 7) {
                modifyPictureHeight(holder, newsBean.getAdContent().getBigImg());
                holder.setText(R.id.news_ad_title_tv, newsBean.getAdContent().getWebName());
                holder.setText(R.id.news_ad_digest_tv, newsBean.getAdContent().getDes());
                // The ad label shows unless the clean_finish_list_ad_icon_show preference has been
                // set to false; it defaults to true.
                if (PrefsUtil.getInstance().getBoolean("clean_finish_list_ad_icon_show", true)) {
                    holder.setVisible(R.id.news_summary_ad, true);
                } else {
                    holder.setVisible(R.id.news_summary_ad, false);
                }
                onClickNativeAdItemData(holder, R.id.layout_ad_root, newsBean);
            } else {
                // Network ad rows fill the same card from whichever object is attached, checking
                // the native ad first, then getmGDTAd, then getTouTiaoAd.
                if (newsBean.getmNativeAd() != null) {
                    holder.setImageUrl(R.id.news_ad_photo_iv, newsBean.getmNativeAd().getIconUrl(),R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                    // When the ad has no large image, the icon URL also sizes the picture.
                    if (TextUtil.isEmpty(newsBean.getmNativeAd().getImageUrl())) {
                        modifyPictureHeight(holder, newsBean.getmNativeAd().getIconUrl());
                    } else {
                        modifyPictureHeight(holder, newsBean.getmNativeAd().getImageUrl());
                    }

                    if (PrefsUtil.getInstance().getBoolean("clean_finish_list_ad_icon_show", true)) {
                        holder.setVisible(R.id.news_summary_ad, true);
                    } else {
                        holder.setVisible(R.id.news_summary_ad, false);
                    }
                    holder.setText(R.id.news_ad_title_tv, newsBean.getTitle());  //ad title
                    holder.setText(R.id.news_ad_digest_tv, newsBean.getmNativeAd().getDesc());
                    // Impression is recorded against the whole card root on every bind.
                    newsBean.getmNativeAd().recordImpression(holder.getView(R.id.layout_ad_root));
                    if (!TextUtil.isEmpty(newsBean.getFromType()) && newsBean.getFromType().equalsIgnoreCase("sjjs")) {
                        UmengReporter.onEvent(mContext, "jsclean_finish_newsadshow");
                    } else if(!TextUtil.isEmpty(newsBean.getFromType()) && newsBean.getFromType().equalsIgnoreCase("wxql")){
                        UmengReporter.onEvent(mContext, "wxclean_finish_newsadshow");
                    } else if(!TextUtil.isEmpty(newsBean.getFromType()) && newsBean.getFromType().equalsIgnoreCase("ljsm")){
                        UmengReporter.onEvent(mContext, "ljclean_finish_newsadshow");
                    }else if(!TextUtil.isEmpty(newsBean.getFromType()) && newsBean.getFromType().equalsIgnoreCase("qqql")){
                        UmengReporter.onEvent(mContext, "clean_qqfinish_newsadshow");
                    }

                } else  if (newsBean.getmGDTAd() != null) {
                    holder.setImageUrl(R.id.news_ad_photo_iv, newsBean.getmGDTAd().getIconUrl(),R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                    if (TextUtil.isEmpty(newsBean.getmGDTAd().getImgUrl())) {
                        modifyPictureHeight(holder, newsBean.getmGDTAd().getIconUrl());
                    } else {
                        modifyPictureHeight(holder, newsBean.getmGDTAd().getImgUrl());
                    }

                    if (PrefsUtil.getInstance().getBoolean("clean_finish_list_ad_icon_show", true)) {
                        holder.setVisible(R.id.news_summary_ad, true);
                    } else {
                        holder.setVisible(R.id.news_summary_ad, false);
                    }
                    holder.setText(R.id.news_ad_title_tv, newsBean.getTitle());  //ad title
                    holder.setText(R.id.news_ad_digest_tv, newsBean.getmGDTAd().getDesc());
                    newsBean.getmGDTAd().onExposured(holder.getView(R.id.layout_ad_root));
                    if (!TextUtil.isEmpty(newsBean.getFromType()) && newsBean.getFromType().equalsIgnoreCase("sjjs")) {
                        UmengReporter.onEvent(mContext, "jsclean_finish_newsadshow");
                    } else if(!TextUtil.isEmpty(newsBean.getFromType()) && newsBean.getFromType().equalsIgnoreCase("wxql")){
                        UmengReporter.onEvent(mContext, "wxclean_finish_newsadshow");
                    } else if(!TextUtil.isEmpty(newsBean.getFromType()) && newsBean.getFromType().equalsIgnoreCase("ljsm")){
                        UmengReporter.onEvent(mContext, "ljclean_finish_newsadshow");
                    }else if(!TextUtil.isEmpty(newsBean.getFromType()) && newsBean.getFromType().equalsIgnoreCase("qqql")){
                        UmengReporter.onEvent(mContext, "clean_qqfinish_newsadshow");
                    }
                }else if(newsBean.getTouTiaoAd()!= null){
                    // getTouTiaoAd rows use getImageList for both the picture and its sizing, plus
                    // the bean's own title and description; this branch makes no impression call.
                    holder.setImageUrl(R.id.news_ad_photo_iv, newsBean.getImageList(),R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                    modifyPictureHeight(holder, newsBean.getImageList());
                    if (PrefsUtil.getInstance().getBoolean("clean_finish_list_ad_icon_show", true)) {
                        holder.setVisible(R.id.news_summary_ad, true);
                    } else {
                        holder.setVisible(R.id.news_summary_ad, false);
                    }
                    holder.setText(R.id.news_ad_title_tv, newsBean.getTitle());  //ad title
                    holder.setText(R.id.news_ad_digest_tv, newsBean.getDescription());
                }
                // All three network variants go through onClickBaiduGdtAdItemData. getTouTiaoAd
                // rows are registered with their SDK, and the others get a listener on
                // layout_ad_root.
                onClickBaiduGdtAdItemData(holder, R.id.layout_ad_root, newsBean);
            }
        }

        // Click wiring for the news layouts. The ad card was wired above, and bean type 8 rows get
        // no listener here.
        if (holder.getLayoutId() != R.layout.item_clean_finish_newslist_baidu && newsBean.getBeanType()!= 8) {
            // Each layout has its own root id; the article layout and any other layout use
            // layout_root.
            if (holder.getLayoutId() == R.layout.clean_item_news_video){
                onClickBaiduGdtAdItemData(holder, R.id.layout_root_big, newsBean);
            } else if(holder.getLayoutId() == R.layout.clean_item_news){
                onClickBaiduGdtAdItemData(holder, R.id.layout_root_small, newsBean);
            } else if(holder.getLayoutId() == R.layout.clean_item_news_photo){
                onClickBaiduGdtAdItemData(holder, R.id.layout_root_three, newsBean);
            } else if(holder.getLayoutId() == R.layout.clean_finish_item_special_sub_big_img){
                onClickBaiduGdtAdItemData(holder, R.id.layout_root_sub, newsBean);
            }else {
                Logger.i(Logger.TAG, "zuoyuan", "CleanFinishNewsListAdapter---setItemValues --435-- ") ;
                onClickBaiduGdtAdItemData(holder, R.id.layout_root, newsBean);
            }
        }

        // Keeps the highest position seen, so scrolling back up does not lower it.
        if (mLastPositon <= position) {
            mLastPositon = position;
        }

    }


    /**
     * Fills title, comment and source text per news layout, plus the important tag, small icon and
     * ad label.
     */
    private void setStyleDataExceptPicture(String title, String comments, String digest, ViewHolderHelper holder, CleanMsgNewsInfo.MsgListBean newsBean) {
        // 排除百度广告 样式是否带有图片  布局 数据填充
        if (holder.getLayoutId() != R.layout.item_clean_finish_newslist_baidu && newsBean.getBeanType()!= 8) {
            if (holder.getLayoutId() == R.layout.clean_item_news_photo) {
                holder.setText(R.id.news_summary_title_tv_three, title);
                holder.setText(R.id.news_summary_ptime_tv, comments);
                holder.setText(R.id.news_summary_digest_tv_three, digest);
                // The important-news tag appears only for content type 3 in the three-image
                // layout.
                if (newsBean.getContentType() == 3) {
                    holder.setVisible(R.id.news_important_news_tv, true);
                } else {
                    holder.setVisible(R.id.news_important_news_tv, false);
                }
                if(newsBean.getTouTiaoAd()!= null && newsBean.getTouTiaoAd().getIcon()!= null) {
                    holder.setVisible(R.id.news_summary_photo_iv_small_icon,true);
                    ImageHelper.displayImageWithNoDefalutPicId((ImageView) holder.getView(R.id.news_summary_photo_iv_small_icon),newsBean.getTouTiaoAd().getIcon().getImageUrl(),mContext);
                }

            } else if (holder.getLayoutId() == R.layout.clean_item_news) {
                holder.setText(R.id.news_summary_title_tv_small, title);
                holder.setText(R.id.news_summary_ptime_tv, comments);
                holder.setText(R.id.news_summary_digest_tv_small, digest);
                if(newsBean.getTouTiaoAd()!= null && newsBean.getTouTiaoAd().getIcon()!= null) {
                    holder.setVisible(R.id.news_summary_photo_iv_small_icon,true);
                    ImageHelper.displayImageWithNoDefalutPicId((ImageView) holder.getView(R.id.news_summary_photo_iv_small_icon),newsBean.getTouTiaoAd().getIcon().getImageUrl(),mContext);
                }
            } else if (holder.getLayoutId() == R.layout.clean_item_news_video) {
                holder.setText(R.id.news_summary_title_tv_big, title);
                holder.setText(R.id.news_summary_ptime_tv, comments);
                holder.setText(R.id.news_summary_digest_tv_big, digest);
                if(newsBean.getTouTiaoAd()!= null && newsBean.getTouTiaoAd().getIcon()!= null) {
                    holder.setVisible(R.id.news_summary_photo_iv_small_icon,true);
                    ImageHelper.displayImageWithNoDefalutPicId((ImageView) holder.getView(R.id.news_summary_photo_iv_small_icon),newsBean.getTouTiaoAd().getIcon().getImageUrl(),mContext);
                }
            }
          else if (holder.getLayoutId() == R.layout.clean_finish_item_special_sub_big_img) {
                // The subject card shows a picture, puts the title in news_content_tv_big, and
                // shows a reader count in place of comments and source.
                holder.setImageUrl(R.id.news_summary_photo_iv, newsBean.getImageUrl(), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                if(newsBean.getTouTiaoAd()!= null && newsBean.getTouTiaoAd().getIcon()!= null) {
                    holder.setVisible(R.id.news_summary_photo_iv_small_icon,true);
                    ImageHelper.displayImageWithNoDefalutPicId((ImageView) holder.getView(R.id.news_summary_photo_iv_small_icon),newsBean.getTouTiaoAd().getIcon().getImageUrl(),mContext);
                }
                holder.setText(R.id.news_content_tv_big, title);
                // Counts above 10000 are shown in units of 10000 with integer division, so 25600
                // reads "2万人阅读"; exactly 10000 reads "10000人阅读".
                String digestDescription = newsBean.getClickCount()>10000? newsBean.getClickCount()/10000+"万人阅读" :newsBean.getClickCount()+"人阅读";
                holder.setText(R.id.news_summary_digest_tv_big,digestDescription);
                holder.setVisible(R.id.news_zhuanti_tv, true);
            }else {
                // The article layout and any other layout use the plain id set.
                holder.setText(R.id.news_summary_title_tv, title);
                holder.setText(R.id.news_summary_ptime_tv, comments);
                holder.setText(R.id.news_summary_digest_tv, digest);
            }
            // The subject card has no ad label, so it is skipped.
            if(holder.getLayoutId() != R.layout.clean_finish_item_special_sub_big_img ) {
                // A negative ad id shows the ad label, subject to the same preference. The time
                // field is hidden in both branches, so the comment text set above is not
                // displayed.
                if (newsBean.getAdId() < 0 && PrefsUtil.getInstance().getBoolean("clean_finish_list_ad_icon_show", true)) {
                    holder.setVisible(R.id.news_summary_ad, true);
                    holder.setVisible(R.id.news_summary_ptime_tv, false);
                } else {
                    holder.setVisible(R.id.news_summary_ad, false);
                    holder.setVisible(R.id.news_summary_ptime_tv, false);
                }
            }
        }
    }


    /**
     * For getTouTiaoAd rows, the SDK handles clicks on the whole item; every other row gets a
     * listener on the given root id. Both paths mark the bean read and recolour the holder at
     * once, so the change shows without a rebind.
     */
    private void onClickBaiduGdtAdItemData(ViewHolderHelper holder, int layoutId, final CleanMsgNewsInfo.MsgListBean newsBean) {
        if(newsBean.getTouTiaoAd()!= null){
            // The convert view is passed both as the container and as the clickable view, so a tap
            // anywhere on the item counts.
            newsBean.getTouTiaoAd().registerViewForInteraction((ViewGroup) holder.getConvertView(), holder.getConvertView(), new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                    newsBean.setHasRead(true);
                    setHadReadColor(holder, newsBean);
                    UmengReporter.onEvent(mContext, "cilck_cleanfinishinformation");
                    if (parentActivity == null && mContext instanceof CleanFinishDoneNewsListActivity) {
                        parentActivity = (CleanFinishDoneNewsListActivity) mContext;
                    }
                    if (parentActivity != null) {
                        parentActivity.newsListAdReport(newsBean);
                    }
                    // The click time is recorded with the ad title and the URL of its first image,
                    // so the ad's image list must not be empty.
                    CleanDoneAdHelper.getInstance().adClickTimeRecord(ttNativeAd.getTitle(),((TTImage)ttNativeAd.getImageList().get(0)).getImageUrl(),true);
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                }

                @Override
                public void onAdShow(TTNativeAd ttNativeAd) {

                }
            });
        }else {
            holder.setOnClickListener(layoutId, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ad clicks are reported to the cleandone/ finish page; the other finish pages that host
                    // this adapter (cleandone/activity/, activity/) have no such report: parentActivity stays null.
                    if (parentActivity == null && mContext instanceof CleanFinishDoneNewsListActivity) {
                        parentActivity = (CleanFinishDoneNewsListActivity) mContext;
                    }
                    newsBean.setHasRead(true);
                    setHadReadColor(holder, newsBean);
                    // Native ad clicks: analytics events go first, then the SDK's handleClick, the
                    // host activity report, the click event and the click time record.
                    if (newsBean.getmNativeAd() != null) {
                        UmengReporter.onEvent(mContext, "clean_finish_news_bd_ads_click");
                        UmengReporter.onEvent(mContext, "cilck_cleanfinishinformation");
                        // handleClick receives the tapped view.
                        newsBean.getmNativeAd().handleClick(v);
                        if (parentActivity != null) {
                            parentActivity.newsListAdReport(newsBean);
                        }
                        UmengAdReporter.addBaiDuUmengClickEvent(mContext, newsBean.getAdsCode());
                        if (newsBean.getmNativeAd().isDownloadApp()) {
                            Logger.i(Logger.TAG, "baidu", "-信息流-adClickTimeRecord--下载类型-view-"+v);
                        } else {
                            Logger.i(Logger.TAG, "baidu", "-信息流-adClickTimeRecord--链接类型-view-"+v);
                        }
                        // This path passes false as the last argument, where the getmGDTAd and
                        // getTouTiaoAd paths pass true.
                        CleanDoneAdHelper.getInstance().adClickTimeRecord(newsBean.getmNativeAd().getTitle(),newsBean.getmNativeAd().getImageUrl(),false);

                    } else if (newsBean.getmGDTAd() != null) {
                        UmengReporter.onEvent(mContext, "cilck_cleanfinishinformation");
                        // The getmGDTAd object receives the tapped view before the host report and
                        // analytics.
                        newsBean.getmGDTAd().onClicked(v);
                        if (parentActivity != null) {
                            parentActivity.newsListAdReport(newsBean);
                        }
                        UmengAdReporter.addGDTUmengClickEvent(mContext, newsBean.getAdsCode());
                        if (newsBean.getmGDTAd().isAPP()) {
                            //下载
                            Logger.i(Logger.TAG, "gdt", "-信息流-adClickTimeRecord--下载类型--");
                        } else {
                            Logger.i(Logger.TAG, "gdt", "-信息流-adClickTimeRecord--链接类型--");
                        }
                        CleanDoneAdHelper.getInstance().adClickTimeRecord(newsBean.getmGDTAd().getTitle(),newsBean.getmGDTAd().getImgUrl(),true);
                    } else if(newsBean.getContentType() == 3 && newsBean.getLayoutType() == 2 && TextUtil.isEmpty(newsBean.getDetailUrl())){//处理专题
                        // Subject rows are content type 3 with layout type 2. Without a detail URL
                        // they open the subject screen by keyword; with one they open the in-app
                        // browser, as the next branch does.
                        Intent intent = new Intent(mContext, CleanSpecialSubjectActivity.class);
                        intent.putExtra("keyword",newsBean.getKeyword());
                        mContext.startActivity(intent);
                        HttpClientController.reportFinishPageData(newsBean.getCallbackExtra(), "click");
                    }else if(newsBean.getContentType() == 3 && newsBean.getLayoutType() == 2 && !TextUtil.isEmpty(newsBean.getDetailUrl())){//处理详情
                        Logger.i(Logger.TAG, "zuoyuan", "CleanFinishNewsListAdapter---onClick --610-- ") ;
                        // The URL goes into a Bundle under the key webView, the same key the self
                        // ad link path sets with putExtra.
                        Intent intent = new Intent(mContext, CleanBrowserActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("webView", newsBean.getDetailUrl());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                        HttpClientController.reportFinishPageData(newsBean.getCallbackExtra(), "click");
                    }else{
                        // Plain news clicks send one analytics click event for each of three
                        // fromType values, compared ignoring case; other values send none.
                        if(!TextUtil.isEmpty(newsBean.getFromType()) &&  newsBean.getFromType().equalsIgnoreCase("sjjs")){
                            Logger.i(Logger.TAG, "umeng", "手机加速清理完成页信息流点击次数");
                            UmengReporter.onEvent(mContext, "jsclean_finish_newsclick");
                        }else if(!TextUtil.isEmpty(newsBean.getFromType()) && newsBean.getFromType().equalsIgnoreCase("ljsm")){
                            Logger.i(Logger.TAG, "umeng", "垃圾扫描清理完成页信息流点击次数");
                            UmengReporter.onEvent(mContext,"ljclean_finish_newsclick");
                        }else if(!TextUtil.isEmpty(newsBean.getFromType()) && newsBean.getFromType().equalsIgnoreCase("wxql")){
                            Logger.i(Logger.TAG, "umeng", "微信清理完成页信息流点击次数");
                            UmengReporter.onEvent(mContext,"wxclean_finish_newsclick");
                        }
                        Logger.i(Logger.TAG, "zuoyuan", "CleanFinishNewsListAdapter---onClick --627-- ") ;
                        Intent intent = new Intent(mContext, CleanBrowserActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("webView", newsBean.getDetailUrl());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                        // Each non-ad path ends with a click report through the callback extra,
                        // after the activity has been started.
                        HttpClientController.reportFinishPageData(newsBean.getCallbackExtra(), "click");
                    }
                }
            });
        }
    }

    /**
     * 设置已读标题颜色
     */
    private void setHadReadColor(ViewHolderHelper holder, CleanMsgNewsInfo.MsgListBean newsBean) {
        // Read rows turn alpha_20_black, and unread rows get the title and source colours back;
        // both are set explicitly because holders are reused. Express ad rows, bean type 8 on
        // their own layout, match neither branch and are left unchanged.
        if (holder.getLayoutId() != R.layout.item_clean_finish_newslist_baidu && newsBean.getBeanType()!= 8) {
            if (holder.getLayoutId() == R.layout.clean_item_news_photo) {
                if (newsBean.isHasRead()) {
                    holder.setTextColorRes(R.id.news_summary_title_tv_three, R.color.alpha_20_black);
                    holder.setTextColorRes(R.id.news_summary_ptime_tv, R.color.alpha_20_black);
                    holder.setTextColorRes(R.id.news_summary_digest_tv_three, R.color.alpha_20_black);

                } else {
                    holder.setTextColorRes(R.id.news_summary_title_tv_three, R.color.text_color_important_title_black);
                    holder.setTextColorRes(R.id.news_summary_ptime_tv, R.color.item_news_source_color);
                    holder.setTextColorRes(R.id.news_summary_digest_tv_three, R.color.item_news_source_color);
                }
            } else if (holder.getLayoutId() == R.layout.clean_item_news) {
                if (newsBean.isHasRead()) {
                    holder.setTextColorRes(R.id.news_summary_title_tv_small, R.color.alpha_20_black);
                    holder.setTextColorRes(R.id.news_summary_ptime_tv, R.color.alpha_20_black);
                    holder.setTextColorRes(R.id.news_summary_digest_tv_small, R.color.alpha_20_black);

                } else {
                    holder.setTextColorRes(R.id.news_summary_title_tv_small, R.color.text_color_important_title_black);
                    holder.setTextColorRes(R.id.news_summary_ptime_tv, R.color.item_news_source_color);
                    holder.setTextColorRes(R.id.news_summary_digest_tv_small, R.color.item_news_source_color);

                }
            } else if (holder.getLayoutId() == R.layout.clean_item_news_video) {
                if (newsBean.isHasRead()) {
                    holder.setTextColorRes(R.id.news_summary_title_tv_big, R.color.alpha_20_black);
                    holder.setTextColorRes(R.id.news_summary_ptime_tv, R.color.alpha_20_black);
                    holder.setTextColorRes(R.id.news_summary_digest_tv_big, R.color.alpha_20_black);

                } else {
                    holder.setTextColorRes(R.id.news_summary_title_tv_big, R.color.text_color_important_title_black);
                    holder.setTextColorRes(R.id.news_summary_ptime_tv, R.color.item_news_source_color);
                    holder.setTextColorRes(R.id.news_summary_digest_tv_big, R.color.item_news_source_color);

                }
            }
            else if (holder.getLayoutId() == R.layout.clean_finish_item_special_sub_big_img) {
                // The subject card keeps white text whether read or not.
                if (newsBean.isHasRead()) {
                    holder.setTextColorRes(R.id.news_content_tv_big, com.seldeno.next.R.color.white);
                    holder.setTextColorRes(R.id.news_summary_digest_tv_big, com.seldeno.next.R.color.white);

                } else {
                    holder.setTextColorRes(R.id.news_content_tv_big, com.seldeno.next.R.color.white);
                    holder.setTextColorRes(R.id.news_summary_digest_tv_big, com.seldeno.next.R.color.white);
                }
            } else {
                if (newsBean.isHasRead()) {
                    holder.setTextColorRes(R.id.news_summary_title_tv, R.color.alpha_20_black);
                    holder.setTextColorRes(R.id.news_summary_ptime_tv, R.color.alpha_20_black);
                    holder.setTextColorRes(R.id.news_summary_digest_tv, R.color.alpha_20_black);

                } else {
                    holder.setTextColorRes(R.id.news_summary_title_tv, R.color.text_color_important_title_black);
                    holder.setTextColorRes(R.id.news_summary_ptime_tv, R.color.item_news_source_color);
                    holder.setTextColorRes(R.id.news_summary_digest_tv, R.color.item_news_source_color);
                }
            }

            // The ad label colour follows the read state on every news layout except the subject
            // card.
            if(holder.getLayoutId() != R.layout.clean_finish_item_special_sub_big_img ){
                if (newsBean.isHasRead()) {
                    holder.setTextColorRes(R.id.news_summary_ad, R.color.alpha_20_black);
                } else {
                    holder.setTextColorRes(R.id.news_summary_ad, R.color.item_news_source_color);
                }
            }
        }else if (holder.getLayoutId() == R.layout.item_clean_finish_newslist_baidu) {
            // The ad card colours its own title, description and label ids.
            if (newsBean.isHasRead()) {
                holder.setTextColorRes(R.id.news_ad_title_tv, R.color.alpha_20_black);
                holder.setTextColorRes(R.id.news_ad_digest_tv, R.color.alpha_20_black);
                holder.setTextColorRes(R.id.news_summary_ad, R.color.alpha_20_black);
            } else {
                holder.setTextColorRes(R.id.news_ad_title_tv, R.color.text_color_important_title_black);
                holder.setTextColorRes(R.id.news_ad_digest_tv, R.color.item_news_source_color);
                holder.setTextColorRes(R.id.news_summary_ad, R.color.item_news_source_color);
            }
        }

    }

    /**
     * 点击item资源类型广告数据
     */
    private void onClickNativeAdItemData(final ViewHolderHelper holder, int layoutId, final CleanMsgNewsInfo.MsgListBean newsBean) {
        // The handler marks the bean read and recolours the row before acting on the ad type. It
        // then reports the click with type 5 on every branch, including an ad type other than 0, 1
        // or 2, which opens nothing.
        holder.setOnClickListener(layoutId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newsBean.setHasRead(true);
                setHadReadColor(holder, newsBean);
                UmengReporter.onEvent(mContext, "clean_finish_news_ads_click");
                UmengReporter.onEvent(mContext, "cilck_cleanfinishinformation");
                if (newsBean.getAdContent().getAdType() == 0) {//链接类型
                    String pathUrl = newsBean.getAdContent().getPathurl();
                    // Link open type 1 sends the URL to an outside browser. FLAG_ACTIVITY_NEW_TASK
                    // lets startActivity work from a non-Activity context. Every other value, 0
                    // included, opens the in-app browser.
                    if (newsBean.getAdContent().getLinkOpenType() != 0 && newsBean.getAdContent().getLinkOpenType() == 1) {//第三方浏览器打开
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse(pathUrl));
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, CleanBrowserActivity.class);
                        intent.putExtra("webView", pathUrl);
                        mContext.startActivity(intent);
                    }
                } else if (newsBean.getAdContent().getAdType() == 1) {//自下载类型
                    // The download type hands the app fields to a new SelfPushView.
                    SelfPushView mManager = new SelfPushView();
                    mManager.startDownload(newsBean.getAdContent().getDownUrl(),newsBean.getAdContent().getAppName(),newsBean.getAdContent().getPackName(),newsBean.getAdContent().getIcon(), newsBean.getAdContent().getVerName(),newsBean.getAdContent().getAppVerCode(),newsBean.getAdContent().getClassCode(),newsBean.getAdContent().getInfokey());
                } else if (newsBean.getAdContent().getAdType() == 2) {//应用榜
                    // The app list screen is opened with the content's class code.
                    Intent intent = new Intent(mContext, CleanFinishAppListActivity.class);
                    intent.putExtra("appRankClassCode", newsBean.getAdContent().getClassCode());
                    mContext.startActivity(intent);
                }
                reportSelfClickAndShow(newsBean.getAdContent(), 5);
            }
        });
    }

    /**
     * Loads the picture into news_ad_photo_iv. Once its size is known, the view is sized to the
     * screen width less dip2px(24f), keeping the picture's aspect ratio. The view's layout params
     * must be FrameLayout params for the cast to succeed.
     */
    private void modifyPictureHeight(final ViewHolderHelper holder, String url) {
        holder.setImageUrlWithResScale(R.id.news_ad_photo_iv, url, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle, new ImageLoaderUtils.onResLoadListner() {
            @Override
            public void onResLoad(int picWith, int picHeight) {
                View picView = holder.getView(R.id.news_ad_photo_iv);
                FrameLayout.LayoutParams picParams = (FrameLayout.LayoutParams) picView.getLayoutParams();
                picParams.width = DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dip2px(24f);
                // Example: a width of 1008 and a 600 by 300 picture give a ratio of 2.0 and a
                // height of 504; the int cast drops any fraction.
                picParams.height = (int)  (picParams.width/((float)picWith/picHeight));
                picView.setLayoutParams(picParams);
            }
        });
    }

    /**
     * Builds the self ad report from the place id, package name, a display name and the path URL,
     * and sends it with the given type: 7 from the show paths and 5 from the click path.
     */
    private void reportSelfClickAndShow(UrlAdInfo.ApkListBean info, int type) {
        SelfUrlReportInfo report = new SelfUrlReportInfo();
        report.setClasscode(info.getPlaceId());
        report.setPackname(info.getPackName());
        // Download ads, ad type 1, report the app name; every other ad type reports the web name.
        if (info.getAdType() == 1) {
            report.setApkname(info.getAppName());
        } else {
            report.setApkname(info.getWebName());
        }
        report.setDownurl(info.getPathurl());
        HttpClientController.reportUrlNameAndUrl(report, type);
    }

    /**
     * Values set by the host through the setters below; this class stores them as given.
     */
    private int preLoadNumber;
    private String comeFrom;
    private String pageType;
    private String content;
    private String entryPositionType;
    private OnNovelClickListener onNovelClickListener;

    /**
     * Callback a host can register to receive a NovelInfo item.
     */
    public interface OnNovelClickListener {
        void onNovelClick(com.bytedance.novel.pangolin.data.NovelInfo novelItem);
    }

    public void setOnNovelClickListener(OnNovelClickListener onNovelClickListener) {
        this.onNovelClickListener = onNovelClickListener;
    }

    public void setPreLoadNumber(int preLoadNumber) {
        this.preLoadNumber = preLoadNumber;
    }

    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEntryPositionType(String entryPositionType) {
        this.entryPositionType = entryPositionType;
    }

    /**
     * Replaces the row at index with bean and redraws that row.
     */
    public void setData(int index, CleanMsgNewsInfo.MsgListBean bean) {
        // set replaces the entry in place, so the list size and other positions stay the same. The
        // index must be within the list, or List.set throws. notifyItemChanged rebinds only this
        // row, which runs convert with the new bean.
        mDatas.set(index, bean);
        notifyItemChanged(index);
    }

    /**
     * Exposure report for a row seen on screen; from is 0 from the attach path, 1 from scrolling.
     */
    public void syncReportUcNews(CleanMsgNewsInfo.MsgListBean bean, int from) {
        // Null or already reported beans are skipped, so this method and convert do not both send
        // a show report for one bean.
        if (bean == null || bean.isShowReported()) {
            return;
        }
        // Marked before the network call, so a repeated call returns at the guard.
        bean.setShowReported(true);
        Logger.i(Logger.TAG, "http2", "----------syncReportUcNews---from " + from);
        // Beans with a non-null getAggAd are marked but send no news show report here.
        if (bean.getAggAd() == null) {
            HttpClientController.reportFinishPageData(bean.getCallbackExtra(), "show");
        }
    }

    // The rows run no video player or animation of their own, so the lifecycle hooks have nothing to do.
    public void doInOnResume() {
    }

    public void doInOnPause() {
    }

    public void doInOnDestory(boolean isFinishing) {
    }

    public void startTxtLineAnimation() {
    }

    public void stopTxtLineAnimation() {
    }
}
