/*
 * Binds each PermissionItem to a row, filling in the icon, title and description, and shows either
 * the warning label or the open label according to the item's state.
 */
package com.eldatix.clean.permissionrepair;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.toutiao.R;

import java.util.List;

/**
 * <p>
 * description :权限修复Adapter
 */
public class CleanPermissionRepairAdapter extends BaseQuickAdapter<PermissionItem, BaseViewHolder> {

    public CleanPermissionRepairAdapter(List<PermissionItem> data) {
        super(R.layout.item_permission_repair, data);
    }

    /**
     * The caller picks the row layout; the activity passes either the default or the older-mode
     * item layout.
     */
    public CleanPermissionRepairAdapter(int layoutId,List<PermissionItem> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PermissionItem item) {
        helper.setImageResource(R.id.iv_icon, item.iconResId)
        .setText(R.id.tv_title, item.title)
        .setText(R.id.tv_desc,item.desc);
        TextView openTv = (TextView) helper.getView(R.id.tv_open);
        // State 1 shows the warning label; any other value, such as the 2 set after a grant, shows
        // tv_open instead.
        if(item.state == 1){
            helper.setVisible(R.id.tv_waring,true);
            openTv.setVisibility(View.GONE);
        }else{
            helper.setVisible(R.id.tv_waring,false);
            openTv.setVisibility(View.VISIBLE);
        }
    }
}
