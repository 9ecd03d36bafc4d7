package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.eldatix.toutiao.R;

/**
 * Tells the user a desktop shortcut was (or can be) added; the message is set by the caller and a button closes it.
 */
public class ShortCutTipDialog extends Dialog {
    private final TextView tvTip;

    public ShortCutTipDialog(Context context) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.dialog_short_cut_tip);
        tvTip = (TextView) findViewById(R.id.tv_short_cut_tip);
        findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setTipString(String tip) {
        tvTip.setText(tip);
    }
}
