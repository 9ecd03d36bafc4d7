package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;

import com.eldatix.toutiao.R;

/**
 * A dialog centred on the finish page.
 */
public class CleanCenterViewDialog extends Dialog {
    public CleanCenterViewDialog(Context context) {
        super(context, R.style.customClearDialogStyle);
    }
}
