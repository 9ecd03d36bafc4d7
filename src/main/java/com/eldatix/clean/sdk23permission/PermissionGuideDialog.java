/*
 * Shows a full-screen dialog naming a permission and what it is used for, picked from the
 * permissions array and an optional picture source. The static start methods build and show it and
 * catch exceptions thrown by show().
 */
package com.eldatix.clean.sdk23permission;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.eldatix.toutiao.R;

public class PermissionGuideDialog extends Dialog {
    /**
     * Static; set by the three-argument start only while its dialog is created and shown,
     * then cleared so later dialogs do not see it.
     */
    private static String source;
    String[]  permissions;
    public PermissionGuideDialog(Context context, String[] permissions) {
        super(context, R.style.Dialog_Fullscreen);
        this.permissions = permissions;
    }
    public static PermissionGuideDialog start(Context context, String[] permissions,String picSource) {
        source = picSource;
        // This works because Dialog.show() runs onCreate, and with it initViewAndData, before
        // returning, while source is still set.
        PermissionGuideDialog dialog = start(context,permissions);
        source = null;
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_permission_sdk23_guide_top);
        initViewAndData();
    }

    public void initViewAndData() {
        TextView tv_permission_name = findViewById(R.id.tv_permission_name);
        TextView tv_permission_use = findViewById(R.id.tv_permission_use);

        // Only the first storage and first phone entries are tested, and storage is checked first:
        // an array holding both shows the storage texts, and one holding neither keeps the
        // layout's own texts.
        if (PermissionChecker.isContainPermission(permissions, PermissionChecker.STORAGE_PERMISSIONS[0])) {
            //SD
            if (!TextUtils.isEmpty(source)&&TextUtils.equals(source,"head_portrait")){
                tv_permission_name.setText(R.string.clean_storage_permission);
                tv_permission_use.setText(R.string.clean_read_album_after_granted_permisison);
            }else {
                tv_permission_name.setText("存储权限");
                tv_permission_use.setText("为你提供扫描、清理等功能服务");
            }
        } else if (PermissionChecker.isContainPermission(permissions, PermissionChecker.PHONE_PERMISSIONS[0])) {
            tv_permission_name.setText("设备权限");
            tv_permission_use.setText("用于识别设备，进行设备安全保障等功能");
        }
    }

    public static PermissionGuideDialog start(Context context, String[] permissions) {
        PermissionGuideDialog activity1 = new PermissionGuideDialog(context, permissions);
        try {
            // If show() throws, the trace is printed and the dialog is still returned, just not
            // shown.
            activity1.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activity1;
    }

}
