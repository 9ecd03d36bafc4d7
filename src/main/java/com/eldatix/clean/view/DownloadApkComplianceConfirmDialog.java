package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eldatix.toutiao.R;

/**
 * The second confirmation before an app is downloaded: the app's name, icon, size, version, developer, update
 * time and permissions, with a link to its privacy policy, and download/cancel buttons.
 */
public class DownloadApkComplianceConfirmDialog extends Dialog implements View.OnClickListener {

    public interface OnConfirmCallBack {
        void onConfirm();

        void onCancel();
    }

    private final OnConfirmCallBack callBack;
    private final String privacyUrl;

    public DownloadApkComplianceConfirmDialog(Context context, String appName, String appIcon, Object appSize,
                                              String appVersion, String developer, String updateTime, String privacyUrl,
                                              Object permissions, OnConfirmCallBack callBack) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.dialog_download_apk_compliance);
        this.callBack = callBack;
        this.privacyUrl = privacyUrl;
        ((TextView) findViewById(R.id.tv_compliance_app_name)).setText(appName);
        Glide.with(context).load(appIcon).into((ImageView) findViewById(R.id.iv_compliance_app_icon));
        ((TextView) findViewById(R.id.tv_compliance_app_info)).setText(
                context.getString(R.string.clean_compliance_app_info, String.valueOf(appSize), appVersion, developer, updateTime));
        ((TextView) findViewById(R.id.tv_compliance_permissions)).setText(permissions == null ? "" : String.valueOf(permissions));
        View privacy = findViewById(R.id.tv_compliance_privacy);
        privacy.setVisibility(TextUtils.isEmpty(privacyUrl) ? View.GONE : View.VISIBLE);
        privacy.setOnClickListener(this);
        findViewById(R.id.btn_sure).setOnClickListener(this);
        findViewById(R.id.btn_cancle).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_compliance_privacy) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(privacyUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
            return;
        }
        dismiss();
        if (callBack == null) {
            return;
        }
        if (id == R.id.btn_sure) {
            callBack.onConfirm();
        } else {
            callBack.onCancel();
        }
    }
}
