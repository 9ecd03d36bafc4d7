package com.syrolia.market.sort.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.syrolia.market.R;
import com.syrolia.market.sort.bean.SortAppBean;

import java.util.List;

/** The head categories of the sort page: icon over name. */
public class SortAppHeadAdapter extends BaseQuickAdapter<SortAppBean.ApkListBean, BaseViewHolder> {

    public SortAppHeadAdapter(int layoutResId, List<SortAppBean.ApkListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SortAppBean.ApkListBean item) {
        helper.setText(R.id.tv_sort_item_name, item.getClassName());
        ImageLoaderUtils.display(mContext, helper.getView(R.id.iv_sort_item_icon), item.getIconUrl(),
                R.mipmap.main_fenlei_default, R.mipmap.main_fenlei_default);
    }
}
