/*
 * Full-screen notice dialog for the residue feature with one close button. Closing through that
 * button or through the back key dismisses it and reports the same close event to analytics.
 */
package com.eldatix.clean.residue;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.toutiao.R;

public class CleanResidueDialog extends Dialog{

    public CleanResidueDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_residue);
        // Overrides the window size from the style so the dialog fills the screen in both
        // directions, and lets content draw under a translucent status bar.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        findViewById(R.id.btn_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                UmengAnalytics.onEvent(getContext(), UmengAnalytics.RESIDUE_DIALOG_CLOSE);
                // Reports the click to Sensors Data auto-tracking; the back-key path below skips
                // this call, so only button closes reach it.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling so the close event is still logged when the user
        // leaves by the back key.
        dismiss();
        UmengAnalytics.onEvent(getContext(), UmengAnalytics.RESIDUE_DIALOG_CLOSE);
    }
}
