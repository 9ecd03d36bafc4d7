package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.eldatix.clean.entity.CleanSelfUserInfo;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

/**
 * Asks the user to sign in with WeChat before a page that needs an account. "Sign in" goes to the listener; back
 * leaves the page. When the user comes back signed in (onResume), the dialog closes.
 */
public class CleanWxLoginDialog extends Dialog implements View.OnClickListener {

    public interface DialogListener {
        void sure();

        void back();
    }

    private final DialogListener listener;

    public CleanWxLoginDialog(Context context, DialogListener listener) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.dialog_wx_login);
        this.listener = listener;
        findViewById(R.id.btn_sure).setOnClickListener(this);
        findViewById(R.id.btn_cancle).setOnClickListener(this);
    }

    /** Closes once the user is signed in. */
    public void onResume() {
        if (isShowing() && PrefsCleanUtil.getInstance().getObject("self_userinfo_bean", CleanSelfUserInfo.class) != null) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.btn_sure) {
            listener.sure();
        } else {
            dismiss();
            listener.back();
        }
    }
}
