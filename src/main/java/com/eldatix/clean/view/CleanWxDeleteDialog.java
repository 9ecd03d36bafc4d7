package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eldatix.toutiao.R;

/**
 * Asks before files are deleted: a title, the count or size to go, and delete/cancel buttons.
 */
public class CleanWxDeleteDialog extends Dialog implements View.OnClickListener {
    private final TextView tvTitle;
    private final TextView tvContent;
    private final Button btnSure;
    private final DialogListener dialogListener;

    public CleanWxDeleteDialog(Context context, DialogListener dialogListener) {
        this(context, dialogListener, false);
    }

    /** older: the larger layout of the older-user mode. */
    public CleanWxDeleteDialog(Context context, DialogListener dialogListener, boolean older) {
        super(context, R.style.customClearDialogStyle);
        setContentView(older ? R.layout.dialog_wx_delete_confirm_older : R.layout.dialog_wx_delete_confirm);
        this.dialogListener = dialogListener;
        tvTitle = (TextView) findViewById(R.id.tv_dialog_title);
        tvContent = (TextView) findViewById(R.id.tv_dialog_content);
        btnSure = (Button) findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(this);
        findViewById(R.id.btn_cancle).setOnClickListener(this);
    }

    public void setDialogTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    public void setDialogContent(CharSequence content) {
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
    }

    public void setBtnSureText(String text) {
        if (!TextUtils.isEmpty(text)) {
            btnSure.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (dialogListener == null) {
            return;
        }
        if (v.getId() == R.id.btn_sure) {
            dialogListener.sure();
        } else {
            dialogListener.cancel();
        }
    }

    public interface DialogListener {
        void sure();

        void cancel();
    }
}
