package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.eldatix.toutiao.R;

/**
 * Explains what counts as a big file and that deleting one cannot be undone.
 */
public class CleanBigFileDialog extends Dialog {
    public CleanBigFileDialog(Context context) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.dialog_big_file_tip);
        findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
