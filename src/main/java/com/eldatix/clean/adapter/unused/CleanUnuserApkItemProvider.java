/*
 * Binds one package row in the unused-package tree with an update tip, a version line, a formatted
 * size, a checkbox, an icon and the app name. The tip and the content text are set on every
 * branch, so a recycled row never keeps a previous row's state. getItemViewType returns TYPE_ITEM,
 * which is how CleanUnusedPkg2Adapter routes OnelevelGarbageInfo nodes to this provider.
 */
package com.eldatix.clean.adapter.unused;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.util.ApkImageLoader;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.toutiao.R;

public class CleanUnuserApkItemProvider extends BaseNodeProvider {
    @Override
    public int getLayoutId() {
        return R.layout.item_big_unusedpkg;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
        if (baseNode instanceof OnelevelGarbageInfo) {
            OnelevelGarbageInfo info = (OnelevelGarbageInfo) baseNode;
            TextView tv_big_child_unused_package_tip = (TextView) baseViewHolder.getView(R.id.tv_big_child_unused_package_tip);
            // The tip can appear only for items whose class id is 6. Items of any other class
            // always hide it.
            if (info.getGarbagetype().getClassId() == 6L) {
                int versionCode = AppUtil.getInstalledAPkVersion(getContext(), info.getPackageName());
                int remoteCode = info.getVerionCode();
                // The tip shows only if the installed version code is lower than the item's own.
                // For example, installed 10 against 12 shows it, and 12 against 12 hides it.
                if (versionCode < remoteCode) {
                    tv_big_child_unused_package_tip.setVisibility(View.VISIBLE);
                } else {
                    tv_big_child_unused_package_tip.setVisibility(View.GONE);
                }
            } else {
                tv_big_child_unused_package_tip.setVisibility(View.GONE);
            }
            TextView tv_big_child_unused_package_content = (TextView) baseViewHolder.getView(R.id.tv_big_child_unused_package_content);
            // A null version name shows the unknown-version string instead of the version prefix.
            if(info.getVerionName() != null){
                tv_big_child_unused_package_content.setText(getContext().getString(R.string.version_name)+info.getVerionName());
            }else {
                tv_big_child_unused_package_content.setText(getContext().getString(R.string.unknow_nversion));
            }
            TextView tv_big_child_app_uninstall_number = (TextView) baseViewHolder.getView(R.id.tv_big_child_app_uninstall_number);
            // The size is formatted by AppUtil and inserted into the clean_garbage_size format
            // string.
            tv_big_child_app_uninstall_number.setText(String.format(AppUtil.getString(R.string.clean_garbage_size), AppUtil.formetFileSize(info.getTotalSize(), false)));
            CheckBox cb_big_app_header_check = baseViewHolder.findView(R.id.cb_big_child_app_check);
            // The checkbox only reflects isAllchecked. Toggling is handled through the child-click
            // ids the adapter registers.
            cb_big_app_header_check.setChecked(info.isAllchecked());
            final ImageView iv_big_child_unused_package_pic = (ImageView) baseViewHolder.getView(R.id.iv_big_child_unused_package_pic);

            // Installed packages load their icon by package name. All other items load it from
            // their catalog path.
            if (info.getGarbagetype() == GarbageType.TYPE_APK_INSTALLED) {
                ApkImageLoader.getInstance().displayImage(info.getPackageName(), iv_big_child_unused_package_pic);
            } else {
                ApkImageLoader.getInstance().displayImage(info.getGarbageCatalog(), iv_big_child_unused_package_pic);
            }

            baseViewHolder.setText(R.id.tv_big_child_unused_package_title, info.getAppName());
        }
    }

    @Override
    public int getItemViewType() {
        return CleanUnusedPkg2Adapter.TYPE_ITEM;
    }
}
