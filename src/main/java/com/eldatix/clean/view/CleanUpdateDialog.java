package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppConfig;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import java.io.File;

/**
 * The update dialog: shows the description the update check stored and, on "update", installs the apk already
 * downloaded or starts its download. A forced update has no close button.
 */
public class CleanUpdateDialog extends Dialog implements View.OnClickListener {

    public CleanUpdateDialog(Context context) {
        super(context, R.style.customClearDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_clean_update);
        int version = PrefsCleanUtil.getInstance().getInt("has_big_version", 0);
        ((TextView) findViewById(R.id.tv_update_desc)).setText(PrefsCleanUtil.getInstance().getString("updateDesc", ""));
        Button sure = (Button) findViewById(R.id.btn_sure);
        sure.setOnClickListener(this);
        View close = findViewById(R.id.btn_cancle);
        close.setOnClickListener(this);
        if (PrefsCleanUtil.getInstance().getInt(version + "isForce", 0) == 1) {
            close.setVisibility(View.GONE);
            setCancelable(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_sure) {
            String path = AppConfig.getInstance().getToutiaoUpdateDownPath();
            File apk = new File(path);
            if (apk.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            } else {
                String url = PrefsCleanUtil.getInstance().getString("updateDownloadUrl", "");
                if (!url.isEmpty()) {
                    HttpClientController.downloadUpdateApk(url);
                }
            }
        }
        dismiss();
    }
}
