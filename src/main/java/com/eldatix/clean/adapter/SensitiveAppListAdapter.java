/*
 * Binds one row per app: its installed icon looked up through the PackageManager, its name, and
 * the number of granted permissions whose risk level is above 1. When older UI mode is on, the
 * text sizes grow and the name is bold.
 */
package com.eldatix.clean.adapter;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.seldeno.next.util.TextStyleUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.db.bean.AppInfo;
import com.eldatix.clean.db.bean.PermissionAndWhiteListBean;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.List;

public class SensitiveAppListAdapter extends BaseQuickAdapter<AppInfo, com.chad.library.adapter.base.BaseViewHolder> {

    public SensitiveAppListAdapter(List<AppInfo> data) {
        super(R.layout.item_sensitive_app_list, data);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder holder, AppInfo item) {
        if (holder == null || item == null) {
            return;
        }

        //icon
        String packageName = item.getPackageName();
        // An empty package name leaves the icon view untouched.
        if (!TextUtils.isEmpty(packageName)) {
            Drawable appIcon = null;
            try {
                // If the package is not installed, this only logs. The icon view is cleared
                // below.
                appIcon = CleanAppApplication.getPm().getApplicationIcon(packageName);
            } catch (PackageManager.NameNotFoundException e) {
                Logger.exi(TAG, "cannot find icon by package name:" + packageName);
            }
            if (appIcon != null) {
                holder.setImageDrawable(R.id.item_sensitive_app_icon, appIcon);
            } else {
                holder.setImageDrawable(R.id.item_sensitive_app_icon, null);
            }
        }

        // Larger sizes apply only in older UI mode; nothing here restores the default sizes when
        // the mode is off.
        if (PrefsCleanUtil.getInstance().getUiModeOlder()) {
            TextView name = holder.getView(R.id.item_sensitive_app_name);
            TextStyleUtil.setTextSize(name, 22);
            TextStyleUtil.setBoldText(name);

            TextView permissionCount = holder.getView(R.id.item_sensitive_app_permission_count);
            TextStyleUtil.setTextSize(permissionCount, 20);

            TextStyleUtil.setTextSize(holder.getView(R.id.item_sensitive_app_item), 18);
        }

        //name
        String appName = item.getAppName();
        // An empty name leaves the existing text in place.
        if (!TextUtils.isEmpty(appName)) {
            holder.setText(R.id.item_sensitive_app_name, appName);
        }

        //敏感权限个数
        ArrayList<PermissionAndWhiteListBean.PermissionsListBean> sensitivePermissionList = item.getSensitivePermissionList();
        // A null permission list shows a count of 0 and returns.
        if (sensitivePermissionList == null) {
            holder.setText(R.id.item_sensitive_app_permission_count, String.valueOf(0));
            return;
        }
        // Counts only permissions that are granted and above risk level 1: levels 1 granted, 2
        // granted and 3 not granted give 1.
        int size = 0;
        for (PermissionAndWhiteListBean.PermissionsListBean permissionsListBean : sensitivePermissionList) {
            int riskLevel = permissionsListBean.getRiskLevel();
            if (riskLevel > 1 && permissionsListBean.isGranted()) {
                size++;
            }
        }
        holder.setText(R.id.item_sensitive_app_permission_count, String.valueOf(size));

    }
}
