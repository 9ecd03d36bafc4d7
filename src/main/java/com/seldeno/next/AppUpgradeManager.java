package com.seldeno.next;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.seldeno.next.common.commonwidget.CommonTipDialog;

import java.io.File;

/** Offers the downloaded update of this app: a dialog with its notes, whose confirm installs it. */
public class AppUpgradeManager {
    private static AppUpgradeManager instance;
    private final Context context;

    private AppUpgradeManager(Context context) {
        this.context = context;
    }

    public static synchronized AppUpgradeManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppUpgradeManager(context.getApplicationContext());
        }
        return instance;
    }

    public void showUpgradeDialog(String content, String versionName, final String apkPath) {
        CommonTipDialog dialog = new CommonTipDialog(context);
        dialog.setContentText("新版本 " + versionName + "\n" + (content == null ? "" : content));
        dialog.setOnDialogButtonsClickListener(new CommonTipDialog.OnDialogButtonsClickListener() {
            @Override
            public void onCancelClick(View v) {
            }

            @Override
            public void onConfirmClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        dialog.show();
    }
}
