package com.seldeno.next.common.commonwidget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.seldeno.next.common.R;

/**
 * The loading dialog of a screen that waits for a request: shown over the activity, cancelable or not,
 * dismissed when the answer comes.
 */
public class LoadingStyleDialog extends Dialog {

    public LoadingStyleDialog(Context context) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.dialog_loading2);
    }

    public void showDialogForLoading(Activity activity) {
        show(activity, true);
    }

    public void showDialogForNoCancelLoading(Activity activity) {
        show(activity, false);
    }

    public void dismissDialogForLoading() {
        if (isShowing()) {
            dismiss();
        }
    }

    private void show(Activity activity, boolean cancelable) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
        if (activity != null && !activity.isFinishing()) {
            show();
        }
    }
}
