package com.eldatix.clean.member;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.eldatix.toutiao.R;

/**
 * Tells the user the VIP purchase succeeded; the button closes it.
 */
public class MemberSystemSuccessDialog extends Dialog {

    public MemberSystemSuccessDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_success_dialog);
        findViewById(R.id.member_success_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
