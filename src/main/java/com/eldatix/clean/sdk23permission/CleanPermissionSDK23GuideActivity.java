/*
 * Shows a centered, full-width guide window that tells the user which taps lead to granting
 * permissions, and closes on a tap of its root view or on any touch outside it. start() passes
 * only a permission array, so the step text is built from that array. Callers that also put HTML
 * strings under textLine1 and textLine2 get those strings shown instead. The window settings in
 * initViewAndData make it sit like a dialog over whatever is behind it.
 */
package com.eldatix.clean.sdk23permission;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.seldeno.next.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.activity.BaseActivity;

/**
 * 权限引导页
 */
public class CleanPermissionSDK23GuideActivity extends BaseActivity{
    /**
     * Permission names from the KEY_PARAM1 extra; this stays null when the intent carries no
     * extras.
     */
    String[] permissions;
    /**
     * Optional HTML for the two steps; the empty default means the generated text is used.
     */
    String line1Text = "";
    String line2Text = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewId() {
        return com.eldatix.toutiao.R.layout.activity_clean_permission_sdk23_guide;
    }

    @Override
    public void initViewAndData() {
        // The translucent status flag exists from API 19 on, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            getWindow().setAttributes(layoutParams);
        }

        // Centering plus MATCH_PARENT width and WRAP_CONTENT height keep the window a horizontal
        // strip in the middle of the screen.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        this.getWindow().setAttributes(lp);
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        findViewById(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if(getIntent()!=null&&getIntent().getExtras()!=null){
            permissions = getIntent().getStringArrayExtra("KEY_PARAM1");
            line1Text = getIntent().getExtras().getString("textLine1","");
            line2Text = getIntent().getExtras().getString("textLine2","");

        }

        TextView tvStep1Content = findViewById(com.eldatix.toutiao.R.id.tv_step_01);
        TextView tvStep2Content = findViewById(com.eldatix.toutiao.R.id.tv_step_02);
        // Both custom lines must be non-empty to be used; if either is missing, both steps fall
        // back to generated text.
        if(TextUtils.isEmpty(line1Text)||TextUtils.isEmpty(line2Text)) {
            tvStep1Content.setText(Html.fromHtml("<font color='#333333'>点击</font>  <font color='#32bd7b'>[权限]</font>  "));
            // Step 2 lists the matching groups inside one bracket: storage alone gives [存储], both
            // give [存储、电话], and phone alone gives [电话]. Only the first entry of each group array
            // is tested, and count only decides whether the separator is needed.
            StringBuffer sbStep2Content = new StringBuffer("<font color='#333333'>点击</font>  <font color='#32bd7b'>[");
            int count = 0;
            if (PermissionChecker.isContainPermission(permissions, PermissionChecker.storagePermissions[0])) {
                sbStep2Content.append("存储");
                count++;
            }
            if (PermissionChecker.isContainPermission(permissions, PermissionChecker.phonePermissions[0])) {
                if (count > 0) {
                    sbStep2Content.append("、");
                }
                sbStep2Content.append("电话");
            }
            sbStep2Content.append("]</font>  <font color='#333333'>并开启</font>");
            tvStep2Content.setText(Html.fromHtml(sbStep2Content.toString()));
        }else{
            tvStep1Content.setText(Html.fromHtml(line1Text));
            tvStep2Content.setText(Html.fromHtml(line2Text));
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it, and NO_ANIMATION pairs with the
     * no_anim transition in finish() so the window appears and disappears without motion.
     */
    public static void start(Context context, String[] permiss) {
        Intent intent = new Intent();
        intent.setClass(context, CleanPermissionSDK23GuideActivity.class);
        intent.putExtra("KEY_PARAM1", permiss);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(com.eldatix.toutiao.R.anim.no_anim, com.eldatix.toutiao.R.anim.no_anim);
    }
    public boolean onTouchEvent(MotionEvent event) {
        // A touch outside the window (ACTION_OUTSIDE) closes it.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }

}
