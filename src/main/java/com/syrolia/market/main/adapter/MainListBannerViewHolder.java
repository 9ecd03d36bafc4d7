/*
 * Binds a row of two ad banners in the main app list and routes a tap to the screen that the
 * banner's type names. setData stores the item's first two ads as banner beans and loads their
 * images. onClick logs an event specific to the position and slot, then passes the bean to
 * openBannerTarget. Both banners share one routing switch, so the type codes 0, 1, 2 and 4 behave
 * the same in either slot.
 */
package com.syrolia.market.main.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.taobao.accs.ACCSManager;
import com.syrolia.market.R;
import com.syrolia.market.detail.ui.MarketApkDetailActivity;
import com.syrolia.market.main.bean.MainListBannerBean;
import com.syrolia.market.recycleview.AbstractViewHolder;
import com.syrolia.market.sublist.bean.ApkListData;
import com.syrolia.market.sublist.view.SublistAppActivity;
import com.syrolia.market.utils.AppContextUtils;
import com.syrolia.market.utils.StatisticsUtils;
import com.syrolia.market.web.view.MarketNewsWebActivity;

public class MainListBannerViewHolder extends AbstractViewHolder<ApkListData.ApkListBean> implements View.OnClickListener {


    /**
     * Both are null until a bind with two or more ads; a tap on a banner whose bean is null is
     * ignored.
     */
    private MainListBannerBean bannerBean01, bannerBean02;
    private ImageView banner01, banner02;

    public MainListBannerViewHolder(ViewGroup parent) {
        super(parent, R.layout.main_list_banner_item);
        initViews(itemView);
        // Stored statically as the application context so it does not hold the screen alive.
        // Each new holder overwrites it.
        ACCSManager.mContext = parent.getContext().getApplicationContext();
    }

    private void initViews(View itemView) {
        banner01 = (ImageView) itemView.findViewById(R.id.iv_banner01);
        banner02 = (ImageView) itemView.findViewById(R.id.iv_banner02);
        banner01.setOnClickListener(this);
        banner02.setOnClickListener(this);
    }

    @Override
    public void setData(ApkListData.ApkListBean data) {
        // With fewer than two ads the fields are left untouched; entries beyond the second are
        // never shown.
        if (data != null && data.getAdsList() != null && data.getAdsList().size() >= 2) {
            bannerBean01 = data.getAdsList().get(0);
            bannerBean02 = data.getAdsList().get(1);
            ImageLoaderUtils.display(AppContextUtils.getContext(), banner01, bannerBean01.getImgUrl(), R.mipmap.main_list_banner_default, R.mipmap.main_list_banner_default);
            ImageLoaderUtils.display(AppContextUtils.getContext(), banner02, bannerBean02.getImgUrl(), R.mipmap.main_list_banner_default, R.mipmap.main_list_banner_default);
        }

    }

    @Override
    public void onClick(View view) {

        int viewId = view.getId();
        if (viewId == R.id.iv_banner01) {
            if (bannerBean01 != null) {
                // Unlike the jingping row, the suffix uses the raw layout position: position 2
                // gives market_main_list_banner_item_click_2_A.
                StatisticsUtils.onEvent(AppContextUtils.getContext(), "market_main_list_banner_item_click_" + getLayoutPosition()+"_A");
                openBannerTarget(bannerBean01);
            }
        } else if (viewId == R.id.iv_banner02) {
            if (bannerBean02 != null) {
                StatisticsUtils.onEvent(AppContextUtils.getContext(), "market_main_list_banner_item_click_" + getLayoutPosition()+"_B");
                openBannerTarget(bannerBean02);
            }
        }
    }

    private void openBannerTarget(MainListBannerBean bannerBean) {
        Intent intent;
        // Type 3 and any unlisted code reach default and open nothing, after the click event has
        // already been logged.
        switch (bannerBean.getType()) {
            case 0: //内链使用自己的流程跳转
                intent = new Intent(AppContextUtils.getContext(), MarketApkDetailActivity.class);
                intent.putExtra("apk_source_code", bannerBean.getSource());
                // In-app target: url carries the package name and specName carries the class code.
                intent.putExtra("apk_package", bannerBean.getUrl());
                intent.putExtra("apk_class_code", bannerBean.getSpecName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContextUtils.getContext().startActivity(intent);
                // If itemView's context is not a BaseActivity, the cast throws and the exception
                // is logged; the detail screen still opens, without the animation.
                try {
                    ((BaseActivity) itemView.getContext()).overridePendingTransition(R.anim.push_up_in, 0);
                } catch (Exception e) {
                    LogUtils.logd("detail activity anim exception e =" + e.getMessage());
                }
                break;
            case 1:
                // The intent is built on the static application context stored by the constructor,
                // which only supplies the package for the component. The start itself goes through
                // AppContextUtils, so the new-task flag is set.
                intent = new Intent(ACCSManager.mContext, MarketNewsWebActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("webUrl", bannerBean.getUrl());
                AppContextUtils.getContext().startActivity(intent);
                break;
            case 2:
                //快游戏
                intent = new Intent(ACCSManager.mContext, MarketNewsWebActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The quick-game launch reuses the web screen, putting the url under gameUrl with
                // fromFastGame set to true, instead of using webUrl.
                intent.putExtra("gameUrl", bannerBean.getUrl());
                intent.putExtra("fromFastGame", true);
                AppContextUtils.getContext().startActivity(intent);
                break;
            case 4: //跳转二级列表流程
                intent = new Intent(AppContextUtils.getContext(), SublistAppActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Second-level list: specName is the title and url is the class code.
                intent.putExtra("Title", bannerBean.getSpecName());
                intent.putExtra("ClassCode", bannerBean.getUrl());
                AppContextUtils.getContext().startActivity(intent);
                break;
            default:
                break;
        }
    }
}
