package com.eldatix.clean.member;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.member.bean.MemberSystemEntity;
import com.eldatix.toutiao.R;

/**
 * The member privileges in a row on the mine page: icon and name of each.
 */
public class MemberSystemAdapter extends BaseQuickAdapter<MemberSystemEntity, BaseViewHolder> {

    public MemberSystemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberSystemEntity item) {
        helper.setImageResource(R.id.iv_member_item_icon, item.getIconId())
                .setText(R.id.tv_member_item_name, item.getFunctionName());
    }
}
