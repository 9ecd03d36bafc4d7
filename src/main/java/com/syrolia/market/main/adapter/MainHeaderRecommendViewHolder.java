/*
 * Shows one recommended app, with a round icon, its name and its size, and opens the app's detail
 * screen on tap. setData keeps the bean in apkBean, and onClick builds the detail intent from that
 * bean. onClick then logs a statistics event whose name depends on the category passed in by the
 * adapter, and starts the activity.
 */
package com.syrolia.market.main.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.taobao.accs.ACCSManager;
import com.syrolia.market.R;
import com.syrolia.market.detail.ui.MarketApkDetailActivity;
import com.syrolia.market.recycleview.AbstractViewHolder;
import com.syrolia.market.sublist.bean.ApkListData;
import com.syrolia.market.utils.AppContextUtils;
import com.syrolia.market.utils.StatisticsUtils;

public class MainHeaderRecommendViewHolder extends AbstractViewHolder<ApkListData.ApkListBean> implements View.OnClickListener {

    private View itemLayout;
    private ImageView icon;
    private TextView name, sizeText;
    private ApkListData.ApkListBean apkBean;
    /**
     * The category from the adapter; only app and game produce a click event.
     */
    private String fromType;

    public MainHeaderRecommendViewHolder(ViewGroup parent, String category) {
        super(parent, R.layout.main_head_jingpin_list_item);
        fromType = category;
        initViews(itemView);
        ACCSManager.mContext = parent.getContext().getApplicationContext();
    }


    private void initViews(View itemView) {
        itemLayout = itemView.findViewById(R.id.rl_jingpin_app_list);
        icon = (ImageView) itemView.findViewById(R.id.iv_jingpin_app_list_item_icon);
        name = (TextView) itemView.findViewById(R.id.tv_jingpin_list_item_name);
        sizeText = (TextView) itemView.findViewById(R.id.tv_jingpin_list_item_size);
        itemLayout.setOnClickListener(this);
    }

    @Override
    public void setData(ApkListData.ApkListBean data) {
        // data must not be null. The bean itself is changed here: a count of 250 becomes 10250.
        // Because 10250 is no longer below 1000, a later bind of the same bean leaves it
        // unchanged, and the raised value is what onClick sends as apk_download_count.
        if (data.getDownCount() < 1000) {
            data.setDownCount(data.getDownCount() + 10000);
        }
        apkBean = data;
        ImageLoaderUtils.displayRound(AppContextUtils.getContext(), icon, data.getIcon(), R.mipmap.main_jingping_app_default, R.mipmap.main_jingping_app_default);
        name.setText(data.getAppName());
        // Shows the size value with M appended.
        sizeText.setText(data.getSize() + "M");
    }

    @Override
    public void onClick(View v) {
        // Only itemLayout registers this listener. apkBean must have been bound before a tap,
        // because the getters below use it without a check.
        if (v.getId() == R.id.rl_jingpin_app_list) {
            Intent intent = new Intent(AppContextUtils.getContext(), MarketApkDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("apk_source_code", apkBean.getSource());
            intent.putExtra("apk_package", apkBean.getPackName());
            intent.putExtra("apk_class_code", apkBean.getClassCode());
            intent.putExtra("apk_download_count", apkBean.getDownCount());
            LogUtils.logi("data.getSource()=" + apkBean.getSource() + "data.getPackName()" + apkBean.getPackName() + "data.getClassCode()" + apkBean.getClassCode());
            if (!TextUtils.isEmpty(fromType)) {
                if ("app".equals(fromType)) {
                    // Example: with category app, a holder at layout position 3 records
                    // market_main_fine_app_item_click_3.
                    StatisticsUtils.onEvent(AppContextUtils.getContext(), "market_main_fine_app_item_click_" + getLayoutPosition());
                } else if ("game".equals(fromType)) {
                    StatisticsUtils.onEvent(AppContextUtils.getContext(), "market_main_game_app_item_click_" + getLayoutPosition());
                }
            }
            AppContextUtils.getContext().startActivity(intent);
            // If the item's context is not a BaseActivity, the cast fails, the exception is
            // logged, and the detail screen opens without the slide-up animation.
            try {
                ((BaseActivity) itemView.getContext()).overridePendingTransition(R.anim.push_up_in, 0);
            } catch (Exception e) {
                LogUtils.logd("detail activity anim exception e =" + e.getMessage());
            }
        }
    }


}
