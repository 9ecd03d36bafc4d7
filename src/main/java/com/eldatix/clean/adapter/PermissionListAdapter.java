/*
 * Lists apps for the permission risk screen with the name and an icon loaded off the main thread.
 * The image view's tag holds the package it is waiting for, so a recycled row drops icons that
 * arrive for an older package.
 */
package com.eldatix.clean.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.next.util.TextStyleUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.db.bean.AppInfo;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.toutiao.R;

import java.util.List;

/**
 * 权限风险-应用列表Adapter
 */

public class PermissionListAdapter extends BaseQuickAdapter<AppInfo, com.chad.library.adapter.base.BaseViewHolder> {

    public PermissionListAdapter(List<AppInfo> data) {
        super(R.layout.item_app_list, data);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, final AppInfo item) {
        // Returns early if the row or entry is missing.
        if (helper == null || item == null) return;
        String appName = item.getAppName();

        // 老人模式下，重新设置文字
        if (PrefsCleanUtil.getInstance().getUiModeOlder()) {
            // In elder mode the name is enlarged to 22 and bolded, and the check-setting text is
            // set to 18.
            TextView tvModelNumber = helper.getView(R.id.tv_item_sensitive_app_list_name);
            TextView tvModelCount = helper.getView(R.id.tv_item_sensitive_app_list_check_setting);
            TextStyleUtil.setTextSize(tvModelNumber, 22.0F);
            TextStyleUtil.setBoldText(tvModelNumber);
            TextStyleUtil.setTextSize(tvModelCount, 18.0F);
        }

        // An empty name leaves whatever text the row already showed.
        if (!TextUtils.isEmpty(appName)) helper.setText(R.id.tv_item_sensitive_app_list_name, appName);


        // 获取应用图标
        final String pkgName = item.getPackageName();
        // No package name: clear both tag and icon so an earlier pending load cannot fill this
        // row.
        if (TextUtils.isEmpty(pkgName)) {
            ImageView emptyLogo = helper.getView(R.id.iv_item_app_list_icon);
            if (emptyLogo != null) {
                emptyLogo.setTag(R.id.iv_item_app_list_icon, null);
                emptyLogo.setImageDrawable(null);
            }
            return;
        }

        final ImageView imgLogo = helper.getView(R.id.iv_item_app_list_icon);

        if (imgLogo != null) {
            // Tags the view with the package before the load, and clears the icon so a recycled
            // row shows no stale image.
            imgLogo.setTag(R.id.iv_item_app_list_icon, pkgName);
            imgLogo.setImageDrawable(null);
            // Loads the icon on a background task, since looking it up is done per row during
            // scrolling.
            ThreadTaskUtil.executeNormalTask("Scanned app adapter:", new Runnable() {
                @Override
                public void run() {
                    final Drawable appIcon = FileUtils.getAppIcon(CleanAppApplication.getInstance().getApplicationContext(), pkgName);
                    // A missing icon is only logged, and the view stays cleared.
                    if (appIcon == null) {
                        Logger.exi(TAG, "icon drawable is null");
                        return;
                    }
                    // Posts back to the view's thread to set the drawable.
                    imgLogo.post(new Runnable() {
                        @Override
                        public void run() {
                            // The row may have been rebound since the load started; the icon is
                            // set only if the tag still names this package.
                            if (pkgName.equals(imgLogo.getTag(R.id.iv_item_app_list_icon))) {
                                imgLogo.setImageDrawable(appIcon);
                            }
                        }
                    });
                }
            });
        }

    }
}
