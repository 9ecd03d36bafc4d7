/*
 * Binds a mixed list of news items, ads and a refresh tip to RecyclerView rows; each bean's type
 * picks the row layout, and convert fills views, reports ad impressions and sets click handlers
 * according to that layout. A row click either passes the click to a Baidu ad, opens an app detail
 * screen for a local ad, or opens a web page activity with flags built from the bean. A tap on the
 * refresh tip posts a refresh event over RxBus after a short delay. The channel, pageType and
 * parentFragment given at construction decide which click reports are sent, which refresh event is
 * posted, and which launch flag the web page gets.
 */
package com.seldeno.next.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.seldeno.next.R;
import com.baidu.mobad.feeds.NativeResponse;
import com.seldeno.next.bean.LocalAdBean;
import com.seldeno.next.bean.NewsMixedListBean;
import com.seldeno.next.common.baserx.RxBus;
import com.eldatix.unionid.util.JsonUtils;
import com.seldeno.next.irecyclerview.universaladapter.ViewHolderHelper;
import com.seldeno.next.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.seldeno.next.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.seldeno.next.search.other.ui.AppDetailActivity;
import com.seldeno.next.search.web.ui.WebSearchActivity;
import com.seldeno.next.util.AppContextHolder;
import com.seldeno.next.util.EventReporter;
import com.seldeno.next.util.ReportHelper;
import com.seldeno.next.video.page.ui.VideoFragment;

import java.util.List;

public class NewListAdapter extends MultiItemRecycleViewAdapter<NewsMixedListBean.NewsMixedBean> {
    /**
     * When left at 0, no news click report is sent.
     */
    private int    pageType       = 0;
    private String channel        = null;
    private Fragment parentFragment = null;

    public NewListAdapter(Context mContext, List<NewsMixedListBean.NewsMixedBean> mDatas, int pageType, String channel, Fragment fm) {
        super(mContext, mDatas, new MultiItemTypeSupport<NewsMixedListBean.NewsMixedBean>() {
            @Override
            public int getLayoutId(int itemType) {
                // Maps the bean type to a layout, for example 6 and 1 both use item_news and 8
                // shares the photo layout with 2. Any unlisted type, such as 7, falls to the
                // article layout.
                int layoutId;
                switch (itemType) {
                    case -1: //自定义刷新提示新闻item
                        layoutId = R.layout.item_news_refresh_layout;
                        break;
                    case 1: //通用列表新闻
                    case 6: //头条新闻
                        layoutId = R.layout.item_news;
                        break;
                    case 2: //图集新闻
                    case 8: //图片新闻
                        layoutId = R.layout.item_news_photo;
                        break;
                    case 3: //大视频新闻
                    case 4: //小视频新闻
                        layoutId = R.layout.item_news_video;
                        break;
                    case 5: //广告
                        layoutId = R.layout.item_native_ad;
                        break;
                    default://文章新闻
                        layoutId = R.layout.item_news_article;
                        break;
                }
                return layoutId;
            }

            @Override
            public int getItemViewType(int position, NewsMixedListBean.NewsMixedBean item) {
                // The view type is the bean type, so getLayoutId receives the same value.
                return item.getBeanType();
            }
        });
        this.pageType = pageType;
        this.channel = channel;
        this.parentFragment = fm;
    }

    @Override
    public void convert(final ViewHolderHelper helper, final NewsMixedListBean.NewsMixedBean bean) {
        // The refresh tip row has no text or image fields, so binding and impression reporting are
        // skipped, but it still gets its click handler.
        if (helper.getLayoutId() != R.layout.item_news_refresh_layout) {
            bindItemViews(helper, bean);
            reportAdImpression(helper, bean);
        }
        setItemClickListeners(helper, bean);
    }

    private void bindItemViews(final ViewHolderHelper helper, final NewsMixedListBean.NewsMixedBean bean) {
        // Title and source are trimmed, so both must be non-null for every row other than the
        // refresh tip.
        String title = bean.getTitle().trim();
        String commentNum = bean.getCommentCount() + "评论";
        String source = bean.getSource().trim();
        helper.setText(R.id.news_title_tv, title);
        helper.setText(R.id.news_comments_tv, commentNum);
        helper.setText(R.id.news_source_tv, source);
        //新闻热点标记模块
        TextView newsLable = helper.getView(R.id.news_lable_tv);
        TextView newsAd = helper.getView(R.id.news_ad_tv);
        // Both labels are hidden first so that a reused holder does not keep the previous item's
        // label.
        newsLable.setVisibility(View.GONE);
        newsAd.setVisibility(View.GONE);
        // Ads, marked either by the advert flag or by an attached Baidu response, show the ad tag
        // and hide the comment count. The hot label is only shown for non-ads whose type is
        // "HotNews".
        if (bean.isIsAdvert() || bean.getmNativeAd() != null) {
            newsAd.setVisibility(View.VISIBLE);
            helper.setVisible(R.id.news_comments_tv, false);
        } else {
            helper.setVisible(R.id.news_comments_tv, true);
            if ("HotNews".equals(bean.getType())) {
                newsLable.setVisibility(View.VISIBLE);
                newsLable.setText(AppContextHolder.getString(R.string.news_lable_hot));
                newsLable.setTextColor(AppContextHolder.getResource().getColor(R.color.hot_lable_color));
                newsLable.setBackground(AppContextHolder.getDrawable(R.drawable.hot_news_lable_backgroud));
            }
        }

        //图片
        if (helper.getLayoutId() == R.layout.item_news_photo) {
            //图集新闻
            helper.setImageUrl(R.id.news_photo_img_left, bean.getImgRes().length > 0 ? bean.getImgRes()[0] : "", R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
            // The three slots take the first three gallery images in order. For example, with two
            // images the right slot gets an empty string.
            helper.setImageUrl(R.id.news_photo_img_middle, bean.getImgRes().length > 1 ? bean.getImgRes()[1] : "", R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
            helper.setImageUrl(R.id.news_photo_img_right, bean.getImgRes().length > 2 ? bean.getImgRes()[2] : "", R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
        } else if (helper.getLayoutId() == R.layout.item_news || helper.getLayoutId() == R.layout.item_news_video) {
            //新闻,视频item
            String picUrl = bean.getImageUrl();
            //如果图片url为空,使用图库中的第一张图片
            if (TextUtils.isEmpty(picUrl) && null != bean.getImgRes() && bean.getImgRes().length > 0) {
                // Falls back to the first gallery image only when the array is non-null and
                // non-empty.
                picUrl = bean.getImgRes()[0];
            }
            //对视频类型进行区分 type 3 大视频,4 小视频

            if (helper.getItemViewType() == 3) {
                // Only view types 3 and 4 touch the play icon: 3 shows it and 4 hides it.
                helper.getView(R.id.news_video_play).setVisibility(View.VISIBLE);
            } else if (helper.getItemViewType() == 4) {
                helper.getView(R.id.news_video_play).setVisibility(View.GONE);
            }
            //加载图片
            helper.setImageUrl(R.id.news_photo_img, picUrl, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
        } else if (helper.getLayoutId() == R.layout.item_native_ad) {
            //广告item
            if (TextUtils.isEmpty(bean.getImageUrl())) {
                // An ad without an image hides both the image area and the play icon. With an
                // image, the play icon follows the bean's video flag.
                helper.getView(R.id.ad_img_play).setVisibility(View.GONE);
                helper.getView(R.id.ad_img_layout).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.ad_img_layout).setVisibility(View.VISIBLE);
                helper.getView(R.id.ad_img_play).setVisibility(bean.isHasVideo() ? View.VISIBLE : View.GONE);
                helper.setImageUrl(R.id.news_photo_img, bean.getImageUrl(), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
            }

        } else if (helper.getLayoutId() == R.layout.item_news_article) {
            //文章新闻 不带显示信息
        }
    }

    /**
     * The refresh tip row gets a delayed refresh handler on its own view. Every other row gets a
     * root click that reports the click and then chooses, in order, a Baidu ad, a local ad, or the
     * web page.
     */
    private void setItemClickListeners(final ViewHolderHelper helper, final NewsMixedListBean.NewsMixedBean bean) {
        if (helper.getLayoutId() != R.layout.item_news_refresh_layout) {
            //item的点击事件
            helper.setOnClickListener(R.id.layout_root, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    //推荐新闻位置 点击上报
                    reportRecommendClick(helper);
                    //1.广告item的点击
                    if (bean.getmNativeAd() != null) {
                        ((NativeResponse) bean.getmNativeAd()).handleClick(view);
                        // Baidu ads return here, so they skip the news click reports and the web
                        // page launch.
                        return;
                    }
                    //新闻页面点击
                    ReportHelper.newsPageReport(bean.getCallbackExtra(), 2);
                    // The news click report is only sent when a non-zero pageType was given.
                    if (pageType != 0) {
                        ReportHelper.reportNewsClick("新闻",
                                bean.getTitle(),
                                pageType,
                                bean.getType());
                    }
                    //新闻item点击
                    //1.如果有本地广告数据,点击进入应用详情
                    if (handleLocalAd(bean)) {
                        // A local ad consumes the click whether or not its detail screen could be
                        // opened.
                        return;
                    }
                    //2.其他
                    Intent intent = new Intent(mContext, WebSearchActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("webUrl", bean.getDetailUrl());
                    //如果新闻带有视频
                    if (bean.isHasVideo()) {
                        bundle.putBoolean("isVideo",true);
                    }
                    if ("_360".equals(bean.getType())) {
                        bundle.putBoolean("from360", true);
                    }
                    // A host fragment marks the launch as coming from home news; without one it is
                    // marked as coming from hot words.
                    if (parentFragment != null){
                        bundle.putBoolean("FromHomeNews", true);
                    }else {
                        bundle.putBoolean("FromHotWords", true);
                    }
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        } else {
            //刷新item的点击事件
            helper.setOnClickListener(R.id.news_refresh_layout, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The refresh event is posted 200 ms after the tap. Without a parent fragment
                    // the delayed task does nothing. A VideoFragment parent gets the video refresh
                    // event, and any other fragment gets the news refresh event.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //1.新闻埋点 快捷刷新点击
                            if (parentFragment != null) {
                                if (parentFragment instanceof VideoFragment){
                                    EventReporter.onEvent(AppContextHolder.getContext(),
                                            "um_video_page_refresh_tips_click_1070");
                                    RxBus.getInstance().post("VIDEO_START_REFRESH", "");
                                }else {
                                    EventReporter.onEvent(AppContextHolder.getContext(),
                                            "um_news_page_refresh_tips_click_1070");
                                    RxBus.getInstance().post("NEWS_START_REFRESH", "");
                                }
                            }
                        }
                    }, 200L);
                }
            });
        }
    }

    /**
     * Returns true for any "local_AD" bean with an empty detail URL, even when no detail screen
     * opens, so the caller shows no web page. Every other bean returns false.
     */
    private boolean handleLocalAd(NewsMixedListBean.NewsMixedBean bean) {
        if ("local_AD".equals(bean.getType()) && TextUtils.isEmpty(bean.getDetailUrl())) {
            //新闻页本地广告,点击进入应用详情
            if (!TextUtils.isEmpty(bean.getCallbackExtra())) {

                // The callback extra is parsed as JSON into a LocalAdBean; a null result skips the
                // detail screen.
                LocalAdBean localAd = (LocalAdBean) JsonUtils.fromJson(bean.getCallbackExtra(), LocalAdBean.class);
                if (localAd != null) {
                    LocalAdBean.ExtDataBean adDataBean = localAd.getExtData();
                    // The detail screen opens only when package name, source and class code are
                    // all non-empty.
                    if (!TextUtils.isEmpty(adDataBean.getPackName()) && !TextUtils.isEmpty(adDataBean.getSource()) && !TextUtils.isEmpty(adDataBean.getClassCode())) {
                        Intent intent = new Intent(mContext, AppDetailActivity.class);
                        intent.putExtra("packageName", adDataBean.getPackName());
                        intent.putExtra("source", adDataBean.getSource());
                        intent.putExtra("classCode", adDataBean.getClassCode());
                        mContext.startActivity(intent);
                        return true;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Non-Baidu ads are reported once per bean, because the hasReport flag is set before the
     * report. A Baidu response gets recordImpression on every bind instead.
     */
    private void reportAdImpression(final ViewHolderHelper helper, final NewsMixedListBean.NewsMixedBean bean) {
        //上报非百度广告数据
        if (bean.isIsAdvert() && bean.getmNativeAd() == null && !bean.isHasReport()) {
            bean.setHasReport(true);
            //新闻页广告曝光上报
            ReportHelper.newsPageReport(bean.getCallbackExtra(),
                    1);
        }

        //有可能是百度广告数据
        if (bean.getmNativeAd() != null) {
            //记录一次广告的曝光
            ((NativeResponse) bean.getmNativeAd()).recordImpression(helper.getView(R.id.layout_root));
        }
    }

    /**
     * Only the "youlike" channel reports clicks, and only for the first four recommend positions
     * (0 to 3). Any other position sends nothing.
     */
    private void reportRecommendClick(ViewHolderHelper helper) {
        if ("youlike".equals(channel)) {
            int position = getRecommendPosition(helper);
            switch (position) {
                case 0:
                    EventReporter.onEvent(mContext, "um_news_recommend_pos_1_click_1070");
                    break;
                case 1:
                    EventReporter.onEvent(mContext, "um_news_recommend_pos_2_click_1070");
                    break;
                case 2:
                    EventReporter.onEvent(mContext, "um_news_recommend_pos_3_click_1070");
                    break;
                case 3:
                    EventReporter.onEvent(mContext, "um_news_recommend_pos_4_click_1070");
                    break;
                default:
                    break;
            }
        }
    }

    private int getRecommendPosition(ViewHolderHelper helper) {
        // Subtracts 2 from the holder's position as given by getPosition. For example, adapter
        // position 2 becomes 0 and sends the pos_1 event, while positions 0 and 1 become negative
        // and send nothing.
        return getPosition(helper) - 2;
    }

}
