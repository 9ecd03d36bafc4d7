/*
 * Shows WechatAndroid11Item entries in a list, filling each row's image, title and description
 * from the item. convert receives each raw item as Object and hands it to bindItem, which leaves
 * the row untouched when the item is empty.
 */
package com.eldatix.clean.wxclean.android11;

import com.seldeno.next.common.commonutils.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.toutiao.R;

import java.util.List;

public class WechatAndroid11Adapter extends BaseQuickAdapter {

    public WechatAndroid11Adapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every element of the data list must be a WechatAndroid11Item, because this raw-typed
        // adapter passes items as Object and casts them here.
        bindItem(helper, (WechatAndroid11Item) item);
    }

    protected void bindItem(BaseViewHolder helper, WechatAndroid11Item item) {
        if (EmptyUtils.isEmpty(item)) {
            return;
        }
        helper.setImageResource(R.id.item_wechat_android11_image, item.getResource())
                .setText(R.id.item_wechat_android11_title, item.getTitle())
                .setText(R.id.item_wechat_android11_describe, item.getDescribe());
    }
}
