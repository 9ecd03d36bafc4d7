package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.eldatix.toutiao.R;

/**
 * Asks before pictures are exported to the album, with a check box for also cleaning the originals; sure() says
 * whether it was ticked.
 */
public class CleanWxSend2PhotoDialog extends Dialog implements View.OnClickListener {

    public interface DialogListener {
        void sure(boolean isDelete);

        void cancel();
    }

    private final DialogListener listener;
    private final TextView tvTitle;
    private final TextView tvContent;
    private final CheckBox checkBox;
    private final Button btnSure;

    public CleanWxSend2PhotoDialog(Context context, DialogListener listener) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.dialog_wx_send2photo_confirm);
        this.listener = listener;
        tvTitle = (TextView) findViewById(R.id.tv_dialog_title);
        tvContent = (TextView) findViewById(R.id.tv_dialog_content);
        checkBox = (CheckBox) findViewById(R.id.cb_send2photo_delete);
        btnSure = (Button) findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(this);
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

    public void setCheckBoxText(String text) {
        checkBox.setText(text);
    }

    public void setBtnSureText(String text) {
        if (!TextUtils.isEmpty(text)) {
            btnSure.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.btn_sure) {
            listener.sure(checkBox.isChecked());
        } else {
            listener.cancel();
        }
    }
}
