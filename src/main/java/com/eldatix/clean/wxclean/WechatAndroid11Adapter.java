/*
 * Binds each WechatAndroid11Item to a list row through BaseQuickAdapter, copying its image
 * resource, title and description into the row's three views.
 */
package com.eldatix.clean.wxclean;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eldatix.toutiao.R;

import com.eldatix.clean.wxclean.android11.WechatAndroid11Item;

import com.seldeno.next.common.commonutils.EmptyUtils;

import java.util.List;

public class WechatAndroid11Adapter extends BaseQuickAdapter<WechatAndroid11Item, BaseViewHolder> {
    /**
     * layoutResId is the row layout, and it must contain the three view ids bound in convert.
     */
    public WechatAndroid11Adapter(int layoutResId, @Nullable List<WechatAndroid11Item> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, WechatAndroid11Item item) {
        // Binding is skipped when EmptyUtils.isEmpty reports the item empty. A recycled row then
        // keeps its previous content.
        if (EmptyUtils.isEmpty(item)){
            return;
        }
        // getResource is used as the image resource id for the row's image view.
        helper.setImageResource(R.id.item_wechat_android11_image, item.getResource());
        helper.setText(R.id.item_wechat_android11_title, item.getTitle());
        helper.setText(R.id.item_wechat_android11_describe, item.getDescribe());
    }
}
