package com.eldatix.clean.ximalaya.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.eldatix.toutiao.R;

/**
 * A small "loading" dialog with an optional message.
 */
public class LoadingDialog2 extends Dialog {

    public LoadingDialog2(Context context, String message) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.dialog_loading2);
        TextView tv = (TextView) findViewById(R.id.tv_loading_message);
        if (!TextUtils.isEmpty(message)) {
            tv.setText(message);
        }
    }
}
