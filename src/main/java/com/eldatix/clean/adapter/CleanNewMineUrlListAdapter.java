package com.eldatix.clean.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.entity.CleanNewMineUrlListInfo;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.toutiao.R;

import java.util.List;

/**
 * The Mine tab's entries: type 1 is a full-width picture entry, type 2 a list row with icon, name and description,
 * type 3 a grid cell (three to a row) with icon and name. Each can carry a red dot or a tip.
 */
public class CleanNewMineUrlListAdapter extends BaseMultiItemQuickAdapter<CleanNewMineUrlListInfo.ApkListBean, BaseViewHolder> {

    public CleanNewMineUrlListAdapter(List<CleanNewMineUrlListInfo.ApkListBean> apkList) {
        super(apkList);
        addItemType(1, R.layout.item_mine_urllist_banner);
        addItemType(2, R.layout.item_myaccount_list);
        addItemType(3, R.layout.item_mine_urllist_grid);
    }

    @Override
    protected void convert(BaseViewHolder helper, CleanNewMineUrlListInfo.ApkListBean item) {
        switch (item.getItemType()) {
            case 1:
                helper.setText(R.id.tv_mine_banner_title, item.getSiteName());
                ImageHelper.displayImage((ImageView) helper.getView(R.id.iv_mine_banner), item.getBigImgUrl(), R.drawable.clean_icon_pic, mContext);
                break;
            case 2:
                if ("openMarketAvtivity".equals(item.getSiteUrl())) {
                    helper.setImageResource(R.id.item_myaccount_Iv, R.drawable.clean_mine_app_market);
                } else {
                    ImageHelper.displayImage((ImageView) helper.getView(R.id.item_myaccount_Iv), item.getImgUrl(), R.drawable.clean_icon_pic, mContext);
                }
                helper.setText(R.id.item_myaccount_tv, item.getSiteName())
                        .setText(R.id.tv_mine_content, item.getDesc())
                        .setGone(R.id.v_point_right_text, item.getIsRedDot() == 1);
                break;
            case 3:
                helper.setText(R.id.tv_content, item.getSiteName())
                        .setGone(R.id.tv_red_point, item.getIsTips() == 1 && !TextUtils.isEmpty(item.getTips()))
                        .setText(R.id.tv_red_point, item.getTips())
                        .setGone(R.id.v_point_right_text, item.getIsRedDot() == 1);
                ImageHelper.displayImage((ImageView) helper.getView(R.id.iv_mine_grid), item.getImgUrl(), R.drawable.clean_icon_pic, mContext);
                break;
            default:
                break;
        }
    }
}
