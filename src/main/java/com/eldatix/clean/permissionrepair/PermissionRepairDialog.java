package com.eldatix.clean.permissionrepair;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eldatix.toutiao.R;

/**
 * Explains why the permissions of the repair page are needed: once as an introduction on the
 * first visit of the day, and again from the help button.
 */
public class PermissionRepairDialog extends Dialog {
    private final boolean introduction;

    public PermissionRepairDialog(Context context, boolean introduction) {
        super(context, R.style.Dialog_Fullscreen);
        this.introduction = introduction;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_repair);
        ((TextView) findViewById(R.id.tv_permission_repair_dialog_title)).setText(
                introduction ? R.string.clean_prepair_dialog_intro_title : R.string.clean_prepair_dialog_help_title);
        findViewById(R.id.tv_permission_repair_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
