package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldatix.toutiao.R;

/**
 * Shows the progress of a delete: a title, a message, a bar of done/total and a cancel button that can be hidden.
 */
public class CleanProgressDialog extends Dialog implements View.OnClickListener {
    private final TextView tvTitle;
    private final TextView tvContent;
    private final TextView tvProgress;
    private final ProgressBar pb;
    private final Button btnCancel;
    private final DialogListener dialogListener;

    public CleanProgressDialog(Context context) {
        this(context, null);
    }

    public CleanProgressDialog(Context context, DialogListener dialogListener) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.dialog_clean_progress);
        this.dialogListener = dialogListener;
        tvTitle = (TextView) findViewById(R.id.tv_dialog_title);
        tvContent = (TextView) findViewById(R.id.tv_dialog_content);
        tvProgress = (TextView) findViewById(R.id.tv_dialog_progress);
        pb = (ProgressBar) findViewById(R.id.pb_dialog);
        btnCancel = (Button) findViewById(R.id.btn_cancle);
        btnCancel.setOnClickListener(this);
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
        showProgressText();
    }

    public int getDialogMaxProgress() {
        return pb.getMax();
    }

    public void setDialogCurrentPb(int current) {
        pb.setProgress(current);
        showProgressText();
    }

    private void showProgressText() {
        tvProgress.setText(pb.getProgress() + "/" + pb.getMax());
    }

    public void setDontShowBtn() {
        btnCancel.setVisibility(View.GONE);
    }

    public void setCancelButtonVisible(boolean visible) {
        btnCancel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (dialogListener != null) {
            dialogListener.cancel();
        }
    }

    public interface DialogListener {
        void cancel();
    }
}
