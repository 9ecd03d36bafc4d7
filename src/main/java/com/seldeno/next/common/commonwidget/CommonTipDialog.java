package com.seldeno.next.common.commonwidget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A tip with a confirm and a cancel button (or confirm alone); either click closes it. */
public class CommonTipDialog extends Dialog {

    public interface OnDialogButtonsClickListener {
        void onCancelClick(View v);

        void onConfirmClick(View v);
    }

    private final TextView contentText;
    private final Button cancelButton;
    private OnDialogButtonsClickListener listener;

    public CommonTipDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 24);
        contentText = new TextView(context);
        contentText.setGravity(Gravity.CENTER);
        root.addView(contentText);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        cancelButton = new Button(context);
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancelClick(v);
                }
            }
        });
        Button confirmButton = new Button(context);
        confirmButton.setText("确定");
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirmClick(v);
                }
            }
        });
        buttons.addView(cancelButton);
        buttons.addView(confirmButton);
        root.addView(buttons);
        setContentView(root);
    }

    public void setContentText(String text) {
        contentText.setText(text);
    }

    /** With true only the confirm button shows. */
    public void setSingleButton(boolean single) {
        cancelButton.setVisibility(single ? View.GONE : View.VISIBLE);
    }

    public void setOnDialogButtonsClickListener(OnDialogButtonsClickListener listener) {
        this.listener = listener;
    }
}
