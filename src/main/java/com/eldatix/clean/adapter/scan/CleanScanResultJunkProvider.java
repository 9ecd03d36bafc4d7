/*
 * Binds first-level scan rows, showing the app name, the formatted total size, the all-checked
 * flag and an icon. APK entries also get a description line: their icon loads through
 * ApkImageLoader and the line states install state and version. Other rows get their icon from
 * AppUtil.showDrawableIcon and hide the description.
 */
package com.eldatix.clean.adapter.scan;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.seldeno.next.R;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.util.ApkImageLoader;
import com.eldatix.clean.util.AppUtil;

/**
 * Binds first-level rows (OnelevelGarbageInfo) as type 1. View ids come from two R classes,
 * com.seldeno.next.R and com.eldatix.toutiao.R.
 */
public class CleanScanResultJunkProvider extends BaseNodeProvider{

    @Override
    public void convert(@NonNull BaseViewHolder helper, BaseNode data) {
        if (data instanceof OnelevelGarbageInfo){
            OnelevelGarbageInfo onelevelGarbageInfo=( OnelevelGarbageInfo) data;
            TextView tv_appname=helper.getView(R.id.tv_appname);
            TextView tv_desc=helper.getView(com.eldatix.toutiao.R.id.tv_desc);
            TextView tv_trash_size=helper.getView(com.eldatix.toutiao.R.id.tv_trash_size);
            helper.setText(R.id.tv_appname, onelevelGarbageInfo.getAppName());
            helper.setText(com.eldatix.toutiao.R.id.tv_trash_size, AppUtil.formetFileSize(onelevelGarbageInfo.getTotalSize(),false));

            CheckBox checkBox=helper.getView(com.eldatix.toutiao.R.id.cb_app_check);
            // Clearing the listener before setChecked keeps a recycled row's old listener from
            // firing during binding.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(onelevelGarbageInfo.isAllchecked());

            ImageView iv_trash_appicon = helper.getView(com.eldatix.toutiao.R.id.iv_trash_appicon);
            TextView tvDesc = helper.getView(com.eldatix.toutiao.R.id.tv_desc);
            // For an APK the description is "[" + the installed or uninstalled text + "] " + the
            // version name, for example "[<installed text>] 2.1.0"; a null version leaves only the
            // bracket part and its trailing space.
            if (onelevelGarbageInfo.getGarbagetype() == GarbageType.TYPE_APK) {
                StringBuffer packageStringBuffer = new StringBuffer("[");
                // An installed APK's icon is looked up by package name, an uninstalled one by its
                // garbage catalog value.
                if (onelevelGarbageInfo.isApkInstalled()) {
                    ApkImageLoader.getInstance().displayImage(onelevelGarbageInfo.getPackageName(), iv_trash_appicon);
                    packageStringBuffer.append(getContext().getString(com.eldatix.toutiao.R.string.clean_big_pkg_pkg_installed));
                } else {
                    ApkImageLoader.getInstance().displayImage(onelevelGarbageInfo.getGarbageCatalog(), iv_trash_appicon);
                    packageStringBuffer.append(getContext().getString(com.eldatix.toutiao.R.string.clean_big_pkg_pkg_uninstalled));
                }
                packageStringBuffer.append("] ");
                if(onelevelGarbageInfo.getVerionName() != null) {
                    packageStringBuffer.append(onelevelGarbageInfo.getVerionName());
                }
                tvDesc.setText(packageStringBuffer);
                // Made visible explicitly because non-APK rows set GONE, and this view may be
                // recycled from such a row.
                tvDesc.setVisibility(View.VISIBLE);
            } else {
                String garbCata = null;
                if (onelevelGarbageInfo.getGarbageCatalog() != null) {
                    garbCata = onelevelGarbageInfo.getGarbageCatalog();
                }
                // A null catalog is passed through as is; clean_big_unusedpackage is the fallback
                // drawable handed to the helper.
                AppUtil.showDrawableIcon(garbCata, onelevelGarbageInfo.getPackageName(), iv_trash_appicon,com.eldatix.toutiao.R.drawable.clean_big_unusedpackage);
                tvDesc.setVisibility(View.GONE);
            }
        }

    }
    @Override
    public int getItemViewType() {
        // Type 1 matches CleanScanResultListAdapter.getItemType for OnelevelGarbageInfo.
        return 1;
    }
    @Override
    public int getLayoutId() {
        return com.eldatix.toutiao.R.layout.item_list_apptrash;
    }
}
