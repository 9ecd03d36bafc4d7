/*
 * Binds a feed of news entries to two row layouts: bean types 1 and 6 use the big-image layout,
 * and every other type uses the plain news layout. Each bind fills the row, colours read items,
 * and sends a "show" report once per bean, tracked by a flag on the bean so rebinding does not
 * repeat it. Tapping a plain news row marks it read, colours it again at once, opens
 * CleanBrowserActivity on the item's detail address and sends a "click" report.
 */
package com.eldatix.clean.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.seldeno.next.irecyclerview.universaladapter.ViewHolderHelper;
import com.seldeno.next.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.seldeno.next.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.eldatix.clean.activity.CleanBrowserActivity;
import com.eldatix.clean.entity.CleanMsgNewsInfo;
import com.eldatix.clean.entity.SelfUrlReportInfo;
import com.eldatix.clean.entity.UrlAdInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

import java.util.List;

public class CleanSpecialSubjectAdapter extends MultiItemRecycleViewAdapter<CleanMsgNewsInfo.MsgListBean> {
    /**
     * Highest position bound so far, starting at -1; it only grows or stays the same as rows are
     * bound.
     */
    private int mLastPositon = -1;//新条目位置

    public CleanSpecialSubjectAdapter(Context context, List<CleanMsgNewsInfo.MsgListBean> datas, final int type) {
        // The item type passed to getLayoutId comes from getItemViewType, which returns the bean's
        // own type code.
        super(context, datas, new MultiItemTypeSupport<CleanMsgNewsInfo.MsgListBean>() {
            public int getLayoutId(int itemType) {
                int layoutId = R.layout.clean_item_news;
                switch (itemType) {
                    case 1:
                    case 6:
                        layoutId = R.layout.clean_item_special_sub_big_img;
                        break;
                }
                return layoutId;

            }

            public int getItemViewType(int i, CleanMsgNewsInfo.MsgListBean newSummary) {
                return newSummary.getBeanType();
            }
        });
    }

    @Override
    public void convert(ViewHolderHelper helper, CleanMsgNewsInfo.MsgListBean item) {

        int position = getPosition(helper);
        setItemValues(helper, item, position);

        //显示上报
        CleanMsgNewsInfo.MsgListBean msgListBean = (CleanMsgNewsInfo.MsgListBean) item;
        // showReported keeps the show report to one per bean, even when the row is bound again
        // after scrolling.
        if (msgListBean != null && !msgListBean.isShowReported()){
            HttpClientController.reportFinishPageData(((CleanMsgNewsInfo.MsgListBean) item).getCallbackExtra(),"show");
            msgListBean.setShowReported(true);
        }
    }


    private void setItemValues(ViewHolderHelper helper, CleanMsgNewsInfo.MsgListBean item, int position) {
        Logger.i(Logger.TAG,"position","--setItemValues--position-"+position);
        String newsTitle = item.getTitle();//标题
        // Built from the comment count, but the small layout hides this view and the big layout
        // never sets it.
        String ptime = item.getCommentCount() + "评论";
        String source = item.getSource();
        setHadReadColor(helper, item);

        // Layouts are told apart by the layout id the helper was created with; the big-image
        // branch sets no click handler.
        if (helper.getLayoutId() == R.layout.clean_item_news) {
            helper.setText(R.id.news_summary_title_tv_small, newsTitle);
            helper.setText(R.id.news_summary_ptime_tv, ptime);
            helper.setText(R.id.news_summary_digest_tv_small, source);
            helper.setVisible(R.id.news_summary_ptime_tv,false);
            helper.setImageUrl(R.id.news_summary_photo_iv, item.getImageUrl(),R.drawable.default_gray_rectangle,R.drawable.default_gray_rectangle);
            onClickItemData(helper,R.id.layout_root_small,item);
        } else if (helper.getLayoutId() == R.layout.clean_item_special_sub_big_img) {
            // Counts above 10000 are shown in units of 万 using integer division, so 25600 reads
            // 2万人阅读, while exactly 10000 stays 10000人阅读.
            if (item.getClickCount() > 10000){
                source = item.getClickCount()/10000 +"万人阅读";
            }else {
                source = item.getClickCount()+"人阅读" ;
            }
            helper.setText(R.id.news_content_tv_big, newsTitle);
            helper.setText(R.id.news_summary_digest_tv_big, source);
            helper.setImageUrl(R.id.news_summary_photo_iv, item.getImageUrl(),R.drawable.default_gray_rectangle,R.drawable.default_gray_rectangle);
        }

        if (mLastPositon <= position) {
            mLastPositon = position;
        }

    }


    /**
     * Only the plain news layout has its colours switched; big-image rows keep the colours their
     * layout gives them.
     */
    private void setHadReadColor(ViewHolderHelper helper, CleanMsgNewsInfo.MsgListBean newSummary) {
        if (helper.getLayoutId() == R.layout.clean_item_news) {
            if (newSummary.isHasRead()) {
                helper.setTextColorRes(R.id.news_summary_title_tv_small, R.color.alpha_20_black);//已阅读颜色
                helper.setTextColorRes(R.id.news_summary_ptime_tv, R.color.alpha_20_black);
                helper.setTextColorRes(R.id.news_summary_digest_tv_small, R.color.alpha_20_black);
            } else {
                helper.setTextColorRes(R.id.news_summary_title_tv_small, R.color.text_color_important_title_black);//未阅读颜色
                helper.setTextColorRes(R.id.news_summary_ptime_tv, R.color.item_news_source_color);
                helper.setTextColorRes(R.id.news_summary_digest_tv_small, R.color.item_news_source_color);
            }
        }
    }


    private void onClickItemData(final ViewHolderHelper helper, int itemInnerId, final CleanMsgNewsInfo.MsgListBean bean) {
        helper.setOnClickListener(itemInnerId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marking the bean read and colouring the row before the browser starts shows the
                // row as read without waiting for a rebind.
                bean.setHasRead(true);
                setHadReadColor(helper, bean);
                Intent browserIntent = new Intent(mContext, CleanBrowserActivity.class);
                Bundle bundle = new Bundle();
                // The detail address goes into the intent extras under the key webView.
                bundle.putString("webView", bean.getDetailUrl());//新闻地址
                browserIntent.putExtras(bundle);
                mContext.startActivity(browserIntent);

                // The click report is sent after the activity starts and uses the same callback
                // data as the show report.
                HttpClientController.reportFinishPageData(bean.getCallbackExtra(),"click");
            }
        });

    }


    /**
     *
     *如果点击了自有广告，进行点击上报和展示上报
     */
    private void reportSelfClickAndShow(UrlAdInfo.ApkListBean item, int beanType) {
        // Copies the placement, package and download address from the ad. The display name is the
        // app name for ad type 1 and the web name for any other type, and beanType is passed on to
        // the report.
        SelfUrlReportInfo selfUrlReportInfo = new SelfUrlReportInfo();
        selfUrlReportInfo.setClasscode(item.getPlaceId());
        selfUrlReportInfo.setPackname(item.getPackName());

        if (item.getAdType() == 1) {
            selfUrlReportInfo.setApkname(item.getAppName());
        } else {
            selfUrlReportInfo.setApkname(item.getWebName());
        }
        selfUrlReportInfo.setDownurl(item.getPathurl());

        HttpClientController.reportUrlNameAndUrl(selfUrlReportInfo, beanType);//自有广告点击上报和展示上报
    }

}
