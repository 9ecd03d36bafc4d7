package com.eldatix.clean.member;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.member.bean.MemberSystemEntity;
import com.eldatix.toutiao.R;

/**
 * The member privileges listed in the member page: icon, name and description of each.
 */
public class MemberInFunctionAdapter extends BaseQuickAdapter<MemberSystemEntity, BaseViewHolder> {

    public MemberInFunctionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberSystemEntity item) {
        helper.setImageResource(R.id.iv_member_function_icon, item.getIconId())
                .setText(R.id.tv_title, item.getFunctionName())
                .setText(R.id.tv_mine_content, item.getInFunctionDesc())
                .addOnClickListener(R.id.item_myaccount_tv, R.id.tv_title);
    }
}
