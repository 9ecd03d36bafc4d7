package com.eldatix.clean.member;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.eldatix.clean.util.AppUtil;
import com.eldatix.toutiao.R;

/**
 * Asks the user to sign in with WeChat; confirming opens WeChat's sign-in and tells the listener.
 */
public class MemberSystemLoginDialog extends Dialog implements View.OnClickListener {
    private final Activity activity;
    private OnDialogClickListener listener;

    public MemberSystemLoginDialog(Activity activity) {
        super(activity, R.style.Dialog_Fullscreen);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_login_dialog);
        findViewById(R.id.member_login_confirm).setOnClickListener(this);
        findViewById(R.id.member_login_cancel).setOnClickListener(this);
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public void removeDialogClickListener() {
        listener = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.member_login_confirm) {
            AppUtil.send2wx(activity);
            if (listener != null) {
                listener.confirm();
            }
        }
        dismiss();
    }

    public interface OnDialogClickListener {
        void confirm();
    }
}
