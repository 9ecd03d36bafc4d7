package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.eldatix.toutiao.R;

/**
 * A first-use guide to the app manager. "Got it" tells the owner, which then shrinks the guide towards the help
 * icon (startDismissAnimtion) so the user sees where to find it again.
 */
public class CleanAppManagerGuideDialog extends Dialog {

    public interface OnDialogChangeListener {
        void onDismiss();

        void onDismissAnimEnd();
    }

    private OnDialogChangeListener listener;
    private final View content;

    public CleanAppManagerGuideDialog(Context context) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.dialog_app_manager_guide);
        content = findViewById(R.id.ll_app_manager_guide);
        findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDismiss();
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setOnDialogChangeListener(OnDialogChangeListener listener) {
        this.listener = listener;
    }

    /** Shrinks the guide into the screen point (x, y), then closes. */
    public void startDismissAnimtion(int x, int y) {
        Window window = getWindow();
        View decor = window == null ? content : window.getDecorView();
        int[] location = new int[2];
        decor.getLocationOnScreen(location);
        decor.setPivotX(x - location[0]);
        decor.setPivotY(y - location[1]);
        decor.animate().scaleX(0f).scaleY(0f).alpha(0f).setDuration(400).withEndAction(new Runnable() {
            @Override
            public void run() {
                dismiss();
                if (listener != null) {
                    listener.onDismissAnimEnd();
                }
            }
        }).start();
    }
}
