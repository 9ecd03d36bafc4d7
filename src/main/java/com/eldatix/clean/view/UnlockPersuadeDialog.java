/*
 * Full-screen dialog that shows an image chosen by a function key and reports the user's choice
 * through OnButtonClickCallback. Every exit path dismisses the dialog first and then calls the
 * callback, if one is set. The back key and the close and confirm views report NEGATIVE, while the
 * cancel view reports POSITIVE.
 */
package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatix.clean.util.AppUtil;
import com.eldatix.toutiao.R;

public class UnlockPersuadeDialog extends Dialog {

    private final OnButtonClickCallback onButtonClickCallback;
    private String function;

    public UnlockPersuadeDialog(Context context, OnButtonClickCallback onButtonClickCallback) {
        super(context, R.style.Dialog_Fullscreen);
        this.onButtonClickCallback = onButtonClickCallback;
    }

    @Override
    public void onBackPressed() {
        // When AppUtil.isFastClick returns true, the back press is dropped entirely: the dialog
        // stays open and no callback fires.
        if (AppUtil.isFastClick()) {
            return;
        }
        dismiss();
        if (onButtonClickCallback != null) {
            onButtonClickCallback.onButtonClick(ButtonType.NEGATIVE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_unlock_persuade);

        View ivClose = findViewById(R.id.iv_dialog_close);
        TextView tvCancel = findViewById(com.seldeno.next.R.id.tv_cancel);
        TextView tvConfirm = findViewById(com.seldeno.next.R.id.tv_confirm);
        ImageView ivNet = findViewById(R.id.iv_net);
        // Reads function, which only setFunction assigns, so it must be set before the dialog is
        // first shown; a null String in a switch throws NullPointerException. An unmatched key
        // falls to default and leaves the layout's own image in place.
        switch (function) {
            case "red_packet":
                if (ivNet != null) {
                    ivNet.setImageResource(R.drawable.pic_unlock_red_packet);
                }
                break;
            case "pic_restore":
                if (ivNet != null) {
                    ivNet.setImageResource(R.drawable.pic_unlock_pic_restore);
                }
                break;
            case "deep_clean":
                if (ivNet != null) {
                    ivNet.setImageResource(R.drawable.pic_unlock_deep_clean_positive);
                }
                break;
            case "safe_detection":
                if (ivNet != null) {
                    ivNet.setImageResource(R.drawable.pic_unlock_safe_detection_positive);
                }
                break;
            case "anti_virus":
                if (ivNet != null) {
                    ivNet.setImageResource(R.drawable.pic_unlock_antivirus_positive);
                }
                break;
            case "stuck_optimize":
                if (ivNet != null) {
                    ivNet.setImageResource(R.drawable.pic_unlock_stuck_optimize);
                }
                break;
            default:
                break;
        }
        ivClose.setOnClickListener(v -> {
            dismiss();
            if (onButtonClickCallback != null) {
                onButtonClickCallback.onButtonClick(ButtonType.NEGATIVE);
            }
        });
        // The confirm view reports NEGATIVE, the same result as close and back.
        tvConfirm.setOnClickListener(v -> {
            dismiss();
            if (onButtonClickCallback != null) {
                onButtonClickCallback.onButtonClick(ButtonType.NEGATIVE);
            }
        });
        // The cancel view is the only path that reports POSITIVE.
        tvCancel.setOnClickListener(v -> {
            dismiss();
            if (onButtonClickCallback != null) {
                onButtonClickCallback.onButtonClick(ButtonType.POSITIVE);
            }
        });
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public interface OnButtonClickCallback {
        void onButtonClick(ButtonType type);
    }

    public enum ButtonType {POSITIVE, NEGATIVE}

}
