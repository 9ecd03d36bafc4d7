package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldatix.toutiao.R;

/**
 * Shows the progress of uninstalling several apps one after the other; cancel stops after the current one.
 */
public class DialogFastUninstall extends Dialog implements View.OnClickListener {

    public interface DialogListener {
        void cancel();
    }

    private final DialogListener listener;
    private final TextView tvTitle;
    private final TextView tvContent;
    private final TextView tvProgress;
    private final ProgressBar pb;

    public DialogFastUninstall(Context context, DialogListener listener) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.dialog_clean_progress);
        this.listener = listener;
        tvTitle = (TextView) findViewById(R.id.tv_dialog_title);
        tvContent = (TextView) findViewById(R.id.tv_dialog_content);
        tvProgress = (TextView) findViewById(R.id.tv_dialog_progress);
        pb = (ProgressBar) findViewById(R.id.pb_dialog);
        findViewById(R.id.btn_cancle).setOnClickListener(this);
    }

    public void setDialogTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    public void setDialogContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
    }

    public void setDialogTotalPb(int total) {
        pb.setMax(total);
        tvProgress.setText(pb.getProgress() + "/" + total);
    }

    public void setDialogCurrentPb(int current) {
        pb.setProgress(current);
        tvProgress.setText(current + "/" + pb.getMax());
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            listener.cancel();
        }
    }
}
