package com.seldeno.next.common.callback;

import android.view.View;

import com.seldeno.next.common.commonwidget.CustomDialog;

/** Told of a click on a view of a dialog's own content; it decides whether to close the dialog. */
public interface OnDialogCallback {
    void onDialog(View view, CustomDialog dialog);
}
