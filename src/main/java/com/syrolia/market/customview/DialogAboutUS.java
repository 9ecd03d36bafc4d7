package com.syrolia.market.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syrolia.market.R;
import com.syrolia.market.utils.DeviceInfo;

/** Tells the market's name and version; its button closes it. */
public class DialogAboutUS extends Dialog {

    public DialogAboutUS(Context context) {
        super(context);
        setContentView(R.layout.market_dialog_about_us);
        TextView versionText = (TextView) findViewById(R.id.tv_about_version);
        versionText.setText("V" + DeviceInfo.getAppVersionName());
        findViewById(R.id.tv_about_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
