/*
 * Shows one header category tile, with its icon and name, and on tap opens SortAppActivity on a
 * tab chosen from the tile's class code. setData stores the bean that the click listener set up in
 * initViews reads later. A tap before binding, or on a tile with an empty class code, starts
 * nothing. Five known codes each select a tab index from 0 to 4 and log their own statistics
 * event, and the ranking code also swaps the class code that is sent along.
 */
package com.syrolia.market.main.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.taobao.accs.ACCSManager;
import com.syrolia.market.R;
import com.syrolia.market.main.bean.ClassListBean;
import com.syrolia.market.recycleview.AbstractViewHolder;
import com.syrolia.market.sort.view.SortAppActivity;
import com.syrolia.market.utils.AppContextUtils;
import com.syrolia.market.utils.StatisticsUtils;

public class MainHeaderClassViewHolder extends AbstractViewHolder<ClassListBean> {

    private View itemLayout;
    private ImageView icon;
    private TextView name;
    /**
     * Set by setData and read by the click listener.
     */
    private ClassListBean classBean;

    public MainHeaderClassViewHolder(ViewGroup parent) {
        super(parent, R.layout.main_head_class_list_item);
        initViews(itemView);
        ACCSManager.mContext = parent.getContext().getApplicationContext();
    }


    private void initViews(View itemView) {
        itemLayout = itemView.findViewById(R.id.rl_class_app_list);
        icon = (ImageView) itemView.findViewById(R.id.iv_app_list_item_icon);
        name = (TextView) itemView.findViewById(R.id.tv_class_list_item_name);

        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (classBean != null) {
                    // Stays -1 for unrecognised codes; in that case no currentFragment extra is
                    // added and only ClassCode is sent.
                    int currentFragment = -1;
                    String classCode = classBean.getClassCode();

                    LogUtils.logd("Alder:Class name = " + "FeaturedFragment" + " ,methodname = " + "onClick" + " ,classCode = " + classCode + ",className = " + classBean.getClassName());
                    // Null and empty codes are both skipped by TextUtils.isEmpty.
                    if (!TextUtils.isEmpty(classCode)) {
                        Intent intent = new Intent(AppContextUtils.getContext(), SortAppActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (classCode.equals("Shen_qi0")) {//必备神器
                            currentFragment = 0;
                            intent.putExtra("currentFragment", currentFragment);
                            StatisticsUtils.onEvent(AppContextUtils.getContext(), "market_main_sublist_essential_click");

                        } else if (classCode.equals("game-youxi")) {//最爱玩
                            currentFragment = 1;
                            intent.putExtra("currentFragment", currentFragment);
                            StatisticsUtils.onEvent(AppContextUtils.getContext(), "market_main_sublist_played_click");

                        } else if (classCode.equals("h5_ads")) {//好游戏
                            currentFragment = 2;
                            intent.putExtra("currentFragment", currentFragment);
                            StatisticsUtils.onEvent(AppContextUtils.getContext(), "market_main_sublist_game_click");

                        } else if (classCode.equals("agg_FenLei")) {//分类
                            currentFragment = 3;
                            intent.putExtra("currentFragment", currentFragment);
                            StatisticsUtils.onEvent(AppContextUtils.getContext(), "market_main_sublist_sort_click");

                        } else if (classCode.equals("YY_YX_PHB")) {//排行榜
                            currentFragment = 4;
                            intent.putExtra("currentFragment", currentFragment);
                            StatisticsUtils.onEvent(AppContextUtils.getContext(), "market_main_sublist_toplist_click");
                            // This is reassigned before the putExtra below, so the ranking tile's
                            // ClassCode extra carries YYGJ_HZLY_ZJBB instead of YY_YX_PHB.
                            classCode = "YYGJ_HZLY_ZJBB"; //排行榜传固定的ClassCode
                        }
                        // Every non-empty code reaches here, whether or not it matched a known
                        // tab.
                        intent.putExtra("ClassCode", classCode);
                        AppContextUtils.getContext().startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void setData(ClassListBean data) {
        classBean = data;
        // data must not be null, because it is dereferenced without a check.
        ImageLoaderUtils.display(AppContextUtils.getContext(), icon, data.getIconUrl(), R.mipmap.main_fenlei_default, R.mipmap.main_fenlei_default);
        name.setText(data.getClassName());
    }
}
