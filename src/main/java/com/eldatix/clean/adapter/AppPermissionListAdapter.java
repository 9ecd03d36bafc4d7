package com.eldatix.clean.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatix.clean.db.bean.PermissionAndWhiteListBean.PermissionsListBean;
import com.eldatix.toutiao.R;

import java.util.List;

/**
 * 敏感权限展示界面: 一个应用已开启的敏感权限列表 (名称和说明)
 */
public class AppPermissionListAdapter extends BaseQuickAdapter<PermissionsListBean, com.chad.library.adapter.base.BaseViewHolder> {

    public AppPermissionListAdapter(List<PermissionsListBean> data) {
        super(R.layout.item_app_permission_list, data);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, PermissionsListBean item) {
        if (helper == null || item == null) return;
        helper.setText(R.id.tv_item_app_permission_name, TextUtils.isEmpty(item.getPermissionName()) ? "" : item.getPermissionName());
        helper.setText(R.id.tv_item_app_permission_desc, TextUtils.isEmpty(item.getDescribeText()) ? "" : item.getDescribeText());
    }
}
