package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eldatix.toutiao.R;

/**
 * A dialog with a title, a message and one button. The listener hears the click and the dismiss; the dismiss says
 * whether it came from the button.
 */
public class DialogOneBtn extends Dialog implements View.OnClickListener {
    private final TextView tvTitle;
    private final TextView tvContent;
    private final Button btn;
    private DialogListener dialogListener;
    private boolean clickDelayDismiss;
    private boolean fromBtn;

    public DialogOneBtn(Context context) {
        this(context, null);
    }

    public DialogOneBtn(Context context, DialogListener dialogListener) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.dialog_one_btn);
        this.dialogListener = dialogListener;
        tvTitle = (TextView) findViewById(R.id.tv_dialog_title);
        tvContent = (TextView) findViewById(R.id.tv_dialog_content);
        btn = (Button) findViewById(R.id.btn_sure);
        btn.setOnClickListener(this);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (DialogOneBtn.this.dialogListener != null) {
                    DialogOneBtn.this.dialogListener.doDismiss(fromBtn);
                }
                fromBtn = false;
            }
        });
    }

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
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

    public void setDialogContentSpan(Spanned content) {
        tvContent.setText(content);
    }

    public void setDialogBtnText(String text) {
        if (!TextUtils.isEmpty(text)) {
            btn.setText(text);
        }
    }

    public void setDialogBtnTextColor(int color) {
        btn.setTextColor(color);
    }

    /** With true the dialog stays up a moment after the click before it closes. */
    public void setClickDelayDismiss(boolean delay) {
        this.clickDelayDismiss = delay;
    }

    @Override
    public void onClick(View v) {
        if (fromBtn) {
            return;
        }
        fromBtn = true;
        if (dialogListener != null) {
            dialogListener.doClick();
        }
        if (clickDelayDismiss) {
            btn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isShowing()) {
                        dismiss();
                    }
                }
            }, 500);
        } else {
            dismiss();
        }
    }

    public interface DialogListener {
        void doClick();

        void doDismiss(boolean fromBtnSure);
    }
}
