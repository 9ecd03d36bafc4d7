package com.syrolia.market.sort.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.syrolia.market.R;
import com.syrolia.market.sort.bean.SortAppBean;

import java.util.List;

/** The app and game categories of the sort page, each group under its title row. */
public class SortAppAdapter extends BaseQuickAdapter<SortAppBean.ApkListBean, BaseViewHolder> {

    public SortAppAdapter(List<SortAppBean.ApkListBean> data) {
        super(R.layout.market_sort_app_list_item_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SortAppBean.ApkListBean item) {
        helper.setGone(R.id.tv_sort_section_title, item.isHeader);
        helper.setGone(R.id.ll_sort_item, !item.isHeader);
        if (item.isHeader) {
            helper.setText(R.id.tv_sort_section_title, item.header);
            return;
        }
        helper.setText(R.id.tv_sort_item_name, item.getClassName());
        ImageLoaderUtils.display(mContext, helper.getView(R.id.iv_sort_item_icon), item.getIconUrl(),
                R.mipmap.main_fenlei_default, R.mipmap.main_fenlei_default);
    }
}
