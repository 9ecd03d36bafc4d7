/*
 * Shows a full-screen, titleless dialog built from the migration-tip layout, with the middle part
 * of its description drawn in the theme color. Tapping the confirm view closes the dialog and
 * reports the click to the Sensors Data tracker.
 */
package com.eldatix.clean.fragment.home;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.toutiao.R;

public class FullyDialog extends Dialog {

    private final Context context;

    public FullyDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen);//使用创建的主题
        this.context = context;
        // The same feature is requested again in onCreate; both requests run before
        // setContentView, which is required for requestFeature.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_uimode_migration, null);
        //设置自定义的布局文件
        setContentView(view);
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows;
        // zero decor padding and MATCH_PARENT let the content fill the whole window.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        TextView confirmView = view.findViewById(R.id.migration_tips_confirm);
        TextView describeView = view.findViewById(R.id.migration_tips_describe);

        String spanString = "更换风格的入口放在";
        String mainString = "“我的”";
        String subString = "页面";

        SpannableString spannableString = new SpannableString(spanString + mainString + subString);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(com.seldeno.next.R.color.common_color_theme));
        // The first segment is 9 characters and the middle one is 4, so the color covers indices 9
        // to 13, exactly the middle segment.
        spannableString.setSpan(colorSpan, spanString.length(), (spanString + mainString).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        describeView.setText(spannableString);

        confirmView.setOnClickListener(v -> {
            dismissAndTrack(v);
        });

    }

    /**
     * Closes first, then passes the clicked view to the auto-track helper as a click event.
     */
    private void dismissAndTrack(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        // Dismisses explicitly, then runs the Dialog's default back handling.
        dismiss();
        super.onBackPressed();
    }
}
