/*
 * Full-screen dialog that shows the dialog_residue layout; both the back key and the btn_apply
 * button dismiss it and log RESIDUE_DIALOG_CLOSE.
 */
package com.eldatix.clean.deep.residue;

import com.eldatix.clean.umeng.UmengAnalytics;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.eldatix.toutiao.R;

public class CleanResidueDialog extends Dialog {

    public CleanResidueDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Fullscreen);
    }

    @Override
    public void onBackPressed() {
        dismiss();
        UmengAnalytics.onEvent(getContext(), UmengAnalytics.RESIDUE_DIALOG_CLOSE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_residue);
        // -1 is MATCH_PARENT, so after the content is set the window fills the screen in both
        // directions, and the translucent status flag lets the content extend under the status
        // bar.
        getWindow().setLayout(-1, -1);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        findViewById(R.id.btn_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                UmengAnalytics.onEvent(getContext(), UmengAnalytics.RESIDUE_DIALOG_CLOSE);
            }
        });
    }
}
