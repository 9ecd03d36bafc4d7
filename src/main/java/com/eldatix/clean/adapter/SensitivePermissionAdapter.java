/*
 * Binds one row per permission, showing its name and the number of apps in its getAppInfos() list.
 * When older UI mode is on, the name is enlarged and bold, and the count and its unit are
 * enlarged.
 */
package com.eldatix.clean.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.seldeno.next.util.TextStyleUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatix.clean.db.bean.PermissionInfo;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import java.util.List;

public class SensitivePermissionAdapter extends BaseQuickAdapter<PermissionInfo, com.chad.library.adapter.base.BaseViewHolder> {
    public SensitivePermissionAdapter(List<PermissionInfo> data) {
        super(R.layout.item_sensitive_permission_list, data);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder holder, PermissionInfo permissionInfo) {
        if (holder == null || permissionInfo == null) {
            return;
        }
        // Larger sizes apply only in older UI mode; nothing here restores the defaults otherwise.
        if (PrefsCleanUtil.getInstance().getUiModeOlder()) {
            TextView permissionName = holder.getView(R.id.item_sensitive_permission_name);
            TextView appCountNumber = holder.getView(R.id.item_sensitive_app_count);
            TextView appCountUnit = holder.getView(R.id.item_sensitive_app_count_unit);
            TextStyleUtil.setTextSize(permissionName, 22);
            TextStyleUtil.setBoldText(permissionName);
            TextStyleUtil.setTextSize(appCountNumber, 18);
            TextStyleUtil.setTextSize(appCountUnit, 16);
        }
        String permissionZHName = permissionInfo.getPermissionName();
        // An empty permission name leaves the existing text unchanged.
        if (!TextUtils.isEmpty(permissionZHName)) {
            holder.setText(R.id.item_sensitive_permission_name, permissionZHName);
        }
        // getAppInfos() must not be null here. A count of 0 shows "0" in the count view.
        int appCount = permissionInfo.getAppInfos().size();
        if (appCount > 0) {
            holder.setText(R.id.item_sensitive_app_count, String.valueOf(appCount));
        } else {
            holder.setText(R.id.item_sensitive_app_count, "0");
        }
    }
}
