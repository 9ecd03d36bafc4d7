package com.eldatix.clean.hotNews;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.entity.CleanMsgNewsInfo;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.toutiao.R;

import java.util.List;

/**
 * News rows of one hot news channel: title, source and time, and the picture when the item has
 * one.
 */
public class CleanHotNewsChannelListAdapter extends BaseQuickAdapter<CleanMsgNewsInfo.MsgListBean, BaseViewHolder> {

    private final int type;

    public CleanHotNewsChannelListAdapter(Context context, List<CleanMsgNewsInfo.MsgListBean> data, int type) {
        super(R.layout.clean_item_hot_news_channel, data);
        this.mContext = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, CleanMsgNewsInfo.MsgListBean item) {
        helper.setText(R.id.tv_hot_news_title, item.getTitle());
        helper.setText(R.id.tv_hot_news_source, (item.getSource() == null ? "" : item.getSource()) + "  " + (item.getPublistTime() == null ? "" : item.getPublistTime()));
        ImageView imageView = helper.getView(R.id.iv_hot_news_image);
        if (TextUtils.isEmpty(item.getImageUrl())) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            ImageHelper.displayImage(imageView, item.getImageUrl(), R.color.clean_hot_news_image_bg, mContext);
        }
    }
}
