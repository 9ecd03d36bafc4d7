/*
 * Shows a guide dialog for the picture recycler with an HTML-formatted tip. The user closes it
 * with the cancel button, the close icon, or a tap that reaches the window's decor view, and every
 * close is also reported to the Sensors analytics click tracker.
 */
package com.eldatix.clean.picrecycler;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.toutiao.R;

public class CleanPicRecyclerGuideDialog extends Dialog {
    public CleanPicRecyclerGuideDialog(Context context) {
        super(context, R.style.customClearDialogStyle);
        // Touches outside the dialog do not cancel it. The only ways to close it are the listeners
        // set in onCreate.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pic_recycler_guide);

        // Taps that the decor view itself receives still dismiss the dialog, even though cancel on
        // touch outside is turned off.
        getWindow().getDecorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //取消
        findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        findViewById(R.id.iv_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        ((TextView)findViewById(R.id.tv_dialog_top_content)).setText(Html.fromHtml(getContext().getString(R.string.picture_recycler_module_close_tip)));
    }


}
