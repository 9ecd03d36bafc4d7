/*
 * Binds entries of an app-link list to rows in two layouts, picked by each item's type. Type 1
 * shows a grid cell with a name, a tip badge, a red dot and a large image. Type 2 shows a list row
 * with a name, a description and an icon. Each type-2 row also sets the divider views v_hint and
 * rl_hint from its position and the list size.
 */
package com.eldatix.clean.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.entity.CleanMineUrlListInfo;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.List;

public class CleanMineUrlListAdapter extends BaseMultiItemQuickAdapter<CleanMineUrlListInfo.ApkListBean, BaseViewHolder> {


    Context mContext;
    /**
     * Same list handed to the superclass, kept so its size can steer divider layout in type-2
     * rows.
     */
    List<CleanMineUrlListInfo.ApkListBean> listData;


    public CleanMineUrlListAdapter(Context context, ArrayList<CleanMineUrlListInfo.ApkListBean> apkList) {
        super(apkList);
        //所有要支持多类型的Item，必须要在构造函数声明
        addItemType(1, R.layout.item_mine_urllist_grid);
        addItemType(2, R.layout.item_myaccount_list);

        this.mContext = context;
        this.listData = apkList;
    }

    @Override
    protected void convert(BaseViewHolder helper, CleanMineUrlListInfo.ApkListBean item) {
        // Types other than 1 or 2 fall through untouched, so a recycled view keeps its old
        // content.
        switch (item.getItemType()) {
            case 1:
                //设置item的数据
                helper.setText(R.id.tv_content, item.getSiteName())
                        .setGone(R.id.tv_red_point, item.getIsTips() == 1 && !TextUtils.isEmpty(item.getTips()))
                        .setText(R.id.tv_red_point, item.getTips())
                        .setGone(R.id.v_point_right_text, item.getIsRedDot() == 1 ? true : false);
                ImageHelper.displayImage((ImageView)helper.getView(R.id.iv_mine_grid), item.getBigImgUrl(), R.drawable.clean_icon_pic, mContext);
                break;
            case 2:
                // Position is shifted down by one before comparing. With six items, the row at
                // getPosition() 5 gets the special divider setting. With three items, the row at
                // getPosition() 1 does.
                if(listData.size()>4){
                    if (helper.getPosition() - 1 == 4) {
                        helper.setGone(R.id.v_hint, true).setGone(R.id.rl_hint, false);
                    } else {
                        helper.setGone(R.id.v_hint, false).setGone(R.id.rl_hint, true);
                    }
                }else{
                    if (helper.getPosition() - 1== 0) {
                        helper.setGone(R.id.v_hint, false).setGone(R.id.rl_hint, false);
                    } else {
                        helper.setGone(R.id.v_hint, false).setGone(R.id.rl_hint, true);
                    }
                }
                // This literal site URL marks an entry that uses a bundled drawable instead of
                // loading imgUrl.
                if ("openMarketAvtivity".equals(item.getSiteUrl())) {
                    helper.setImageResource(R.id.item_myaccount_Iv, R.drawable.clean_mine_app_market);
                } else {
                    ImageHelper.displayImage((ImageView)helper.getView(R.id.item_myaccount_Iv), item.getImgUrl(), R.drawable.clean_icon_pic, mContext);
                }
                //设置item的数据
                helper.setText(R.id.item_myaccount_tv, item.getSiteName())
                        .setText(R.id.tv_mine_content, item.getDesc())
                        .setGone(R.id.v_point_right_text, item.getIsRedDot() == 1 ? true : false);;

                break;
        }
    }
}
