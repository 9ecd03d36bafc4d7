/*
 * Shows a full-screen dialog that lets the user either record a "don't show again" choice or go to
 * this app's management screen and then see a permission guide. The module type passed to the
 * constructor decides which preference key the opt-out writes. The checkbox and its label drive
 * the confirm button's text, and onClick reads the same checkbox to choose a branch. The
 * FloatGuideHelper created in onCreate outlives dismissal, so callers use dismissGuide and
 * destroyGuide to hide and release it afterwards.
 */
package com.eldatix.clean.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.permissionrepair.CleanPermissionRepairGuideActivity;
import com.eldatix.clean.permissionrepair.FloatGuideHelper;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.widget.ShortcutWidgetHelper;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * 描述: 桌面快捷方式弹框，引导用户开启桌面快捷方式权限
 */
public class ShortcutTipDialog extends Dialog implements  View.OnClickListener {
    public static final int TYPE_HOT_NEWS = 1;//热点资讯
    public static final int TYPE_NOVEL = 2;//小说

    private static final int DEFAULT_TYPE = TYPE_HOT_NEWS;
    private DialogHandler handler;
    private TextView titleTv;
    private TextView describeTv;
    private TextView confirmTv;
    private TextView cancelBtn;
    private CheckBox checkBox;
    private TextView checkTextView;
    private Context context;
    /**
     * Assigned in onCreate, so dismissGuide and destroyGuide do nothing if they are called before
     * the dialog has been created.
     */
    private FloatGuideHelper permissionGuide;
    /**
     * Set only by the constructor. With the opt-out box checked, only TYPE_HOT_NEWS and TYPE_NOVEL
     * write a preference; any other value just dismisses.
     */
    private int type = DEFAULT_TYPE;//进入的模块类型

    public ShortcutTipDialog(Context context, int type) {
        super(context, R.style.Dialog_Fullscreen);
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_shortcut_tip);
        context = getContext();
        initViews();
        // Older-user UI mode enlarges the text. These sizes override the layout's values, so they
        // must run after initViews has found the views.
        if (PrefsCleanUtil.getInstance().getUiModeOlder()) {
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
            titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            describeTv.setLineSpacing(13, 1.0f);
            describeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
            checkTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
            cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
            confirmTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
        }
        handler = new DialogHandler(this);
        handler.removeMessages(1);

        permissionGuide = new FloatGuideHelper();
        // The helper is prepared with the dialog's context before any click can reach
        // showPermissionGuide, which later uses both fields.
        permissionGuide.ready(this.context);
    }

    private void initViews() {
        titleTv = (TextView) findViewById(R.id.title_tv);
        describeTv = (TextView) findViewById(R.id.describe_tv);
        checkTextView = (TextView) findViewById(R.id.tv_text1);
        cancelBtn = (TextView) findViewById(R.id.cancel_bt);
        confirmTv = (TextView) findViewById(com.seldeno.next.R.id.confirm_tv);
        checkBox = (CheckBox) findViewById(R.id.cb_photo_inner);
        checkTextView.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        // Checking the box swaps the confirm label to the don't-show-again action, and unchecking
        // it restores the settings action, matching the branch onClick takes.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    confirmTv.setText("不再显示");
                } else {
                    confirmTv.setText("去设置");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }

    private void onMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                break;
            }
        }
    }


    /**
     * Holds the dialog weakly, so a queued message does not keep a dismissed dialog alive;
     * messages arriving after collection are dropped.
     */
    static class DialogHandler extends Handler {
        WeakReference<ShortcutTipDialog> dialogRef;

        private DialogHandler(ShortcutTipDialog dialog) {
            dialogRef = new WeakReference<ShortcutTipDialog>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            if (dialogRef == null) {
                return;
            }
            if (dialogRef.get() == null) {
                return;
            }
            dialogRef.get().onMessage(msg);
        }
    }

    /**
     * Android 9 上通过反射把窗口的 mHasWindowFocus 置为 true
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Runs only on API 28. Any reflection failure is printed and swallowed, and the key event
        // is dispatched normally either way.
        if ((android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.P)) {
            try {
                Field mDecor = getWindow().getDecorView().getParent().getClass().getDeclaredField("mAttachInfo");
                mDecor.setAccessible(true);
                Object decorView = mDecor.get(getWindow().getDecorView().getParent());
                Field mHasWindowFocus = decorView.getClass().getDeclaredField("mHasWindowFocus");
                mHasWindowFocus.setAccessible(true);
                mHasWindowFocus.set(decorView, true);
                Boolean hasWindowFocus = (Boolean) mHasWindowFocus.get(decorView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through closeDialog, so default back handling is not reached
        // from here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_text1:
                // Tapping the label toggles the box, which also fires the checked-change listener
                // and so updates the confirm text.
                checkBox.setChecked(!checkBox.isChecked());
                break;
            case R.id.cancel_bt:
                closeDialog();
                break;
            case com.seldeno.next.R.id.confirm_tv:
                // A too-quick repeat tap is tracked and ignored; returning here skips the tracking
                // call at the end, hence the separate call.
                if (AppUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Checked box: record the opt-out for this module and close. Unchecked box: send
                // the user to settings and schedule the guide.
                if (checkBox.isChecked()) {//不再提醒
                    if (type == TYPE_HOT_NEWS) {
                        PrefsCleanUtil.getInstance().putBoolean("is_show_add_desktop_btn_hotnews", true);
                    } else if (type == TYPE_NOVEL) {
                        PrefsCleanUtil.getInstance().putBoolean("is_show_add_desktop_btn_novel", true);
                    }
                    dismiss();
                } else {
                    handler.removeMessages(1);
                    // App management opens first. showPermissionGuide only posts a delayed task,
                    // so the dialog is dismissed before the guide appears.
                    ShortcutWidgetHelper.goToAppManageByPackage(getContext(), CleanAppApplication.getInstance().getPackageName());
                    showPermissionGuide();
                    dismiss();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * onBackPressed cancels a cancelable dialog, and the dismiss that follows closes it even when
     * it is not cancelable.
     */
    private void closeDialog() {
        onBackPressed();
        dismiss();
    }

    public void dismissGuide() {
        if (permissionGuide != null) {
            permissionGuide.dismiss();
        }
    }

    /**
     * Hides the guide and then releases it with the context saved in onCreate; both must be set,
     * so it does nothing before onCreate.
     */
    public void destroyGuide() {
        if (context != null && permissionGuide != null) {
            permissionGuide.dismiss();
            permissionGuide.destory(context);
        }
    }

    private void showPermissionGuide() {
        // The guide runs 200 ms after the post. The floating guide is used when the helper allows
        // it; otherwise the guide activity starts with the same code 8.
        confirmTv.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (FloatGuideHelper.canUseFloatGuide()) {
                    permissionGuide.showGuide(8);
                } else {
                    CleanPermissionRepairGuideActivity.start(context, 8, 0);
                }
            }
        }, 200);
    }
}
