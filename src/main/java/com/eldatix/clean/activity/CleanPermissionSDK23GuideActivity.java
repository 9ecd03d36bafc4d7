/*
 * A small dialog-styled screen with a translucent status bar that shows two instruction lines for
 * the app settings screen: first tap the permissions entry, then enable the permission named by
 * the int extra KEY_PARAM1. Tapping its root view, or a touch reported as outside the window,
 * closes it without an exit animation.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

public class CleanPermissionSDK23GuideActivity extends Activity {
    /**
     * 0 selects the storage text, 1 phone, and 3 both. Any other value falls through to the
     * location text. It stays 0 when the extra is absent.
     */
    int stepType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i(Logger.TAG, "haoran", "CleanPermissionSDK23GuideActivity---onCreate --33-- ");
        // Window features must be requested before content is added, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setTheme(R.style.dialog);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams wlp = getWindow().getAttributes();
            wlp.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

            getWindow().setAttributes(wlp);
        }
        setContentView(R.layout.activity_clean_permission_sdk23_guide);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        // Full width and content height, centred vertically by the gravity set above.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        findViewById(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (getIntent() != null) {
            stepType = getIntent().getIntExtra("KEY_PARAM1", 0);
        }

        TextView tv_step_01 = (TextView) findViewById(R.id.tv_step_01);
        tv_step_01.setText(Html.fromHtml("<font color='#333333'>点击</font>  <font color='#32bd7b'>[权限]</font>  "));

        TextView tv_step_02 = (TextView) findViewById(R.id.tv_step_02);

        //0 存储空间 1 电话 3 存储空间和电话
        if (stepType == 0) {
            tv_step_02.setText(Html.fromHtml("<font color='#333333'>点击</font>  <font color='#32bd7b'>[存储]</font>  <font color='#333333'>并开启</font>"));
        } else if (stepType == 1) {
            tv_step_02.setText(Html.fromHtml("<font color='#333333'>点击</font>  <font color='#32bd7b'>[电话]</font>  <font color='#333333'>并开启</font>"));
        } else if (stepType == 3) {
            tv_step_02.setText(Html.fromHtml("<font color='#333333'>点击</font>  <font color='#32bd7b'>[存储、电话]</font>  <font color='#333333'>并开启</font>"));
        } else {
            tv_step_02.setText(Html.fromHtml("<font color='#333333'>点击</font>  <font color='#32bd7b'>[定位]</font>  <font color='#333333'>并开启</font>"));
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets any Context, not only an Activity, start this screen.
     * NO_ANIMATION suppresses the enter transition.
     */
    public static void start(Context context, int stepType) {
        Intent intent = new Intent(context, CleanPermissionSDK23GuideActivity.class);
        intent.putExtra("KEY_PARAM1", stepType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }


    @Override
    public void finish() {
        super.finish();
        // Empty animations on both sides keep closing as instant as opening.
        overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An outside touch is consumed and closes the guide; all other events go to the default
        // handling.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
