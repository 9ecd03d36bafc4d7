/*
 * Shows a full-screen membership reminder whose text is built in onCreate from the cached
 * MemberInfo and MemberManager's state: either a short-remaining-time notice or an expired notice.
 * The cancel button and the back key close it through dismissDialog. The confirm button opens
 * MembershipSystemActivity tagged come_from_me and then dismisses. A Handler created in onCreate
 * forwards messages to onHandleMessage through a weak reference.
 */
package com.eldatix.clean.member;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.member.bean.MemberInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * Full-screen reminder shared across callers. It is rebuilt when getInstance is called with a
 * different context.
 */
public class MemberRemindDialog extends Dialog implements View.OnClickListener{

    private RemindHandler handler;
    public static MemberRemindDialog instance;
    private static final int REMIND_MODE = 1;
    private static Object lock = new Object();
    private View cancelButton;
    private TextView confirmButton;
    /**
     * Set in onCreate before updateContent, which reads it.
     */
    private Context context;

    /**
     * Lazy creation under lock. Calls with the same context return the same dialog.
     */
    public static MemberRemindDialog getInstance(Context context) {
        // Dialog's themed constructor wraps the given context, so the base context of getContext
        // is what gets compared with the caller's context. A different context replaces the shared
        // instance.
        if (instance == null || ((ContextWrapper) instance.getContext()).getBaseContext() != context) {
            synchronized (lock) {
                if (instance == null || ((ContextWrapper) instance.getContext()).getBaseContext() != context) {
                    instance = new MemberRemindDialog(context);
                }
            }
        }
        return instance;
    }

    private MemberRemindDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_remind_dialog);
        context = getContext();
        // Must follow setContentView, because updateContent looks up views in that layout.
        updateContent();
        handler = new RemindHandler(this);
    }

    /**
     * Created in onCreate and bound to that thread's looper. Messages are dropped once the weak
     * reference is cleared.
     */
    class RemindHandler extends Handler {
        WeakReference<MemberRemindDialog> dialogRef;

        private RemindHandler(MemberRemindDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            if (dialogRef == null || dialogRef.get() == null) {
                return;
            }
            dialogRef.get().onHandleMessage(msg);
        }

    }

    private void updateContent() {
        cancelButton = findViewById(R.id.member_remind_cancel);
        confirmButton = (TextView) findViewById(R.id.member_remind_confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        TextView remindTitle = (TextView) findViewById(R.id.member_remind_title);
        TextView remindDesc = (TextView) findViewById(R.id.member_remind_desc);
        // When member_system_mode is false, or the device is offline, the text shows dates
        // formatted by AppUtil instead of server day counts.
        boolean memberSystemMode = PrefsCleanUtil.getInstance().getBoolean("member_system_mode", false);
        Logger.exi(Logger.ZYTAG, "MembershipSystemController initView memberSystemMode "+memberSystemMode);
        MemberInfo memberInfo = PrefsCleanUtil.getInstance().getObject("member_system_info", MemberInfo.class);
        // With no cached member info, the title and description keep the layout's own text.
        if (memberInfo != null){
            String expireDate, titleMessage, descMessage;
            // Example: online with the mode on and 5 remaining days, "5天" goes into both the title
            // and the description. Offline, AppUtil.memberExpireDateLow formats the expiry date
            // instead.
            if (MemberManager.getInstance().isMemberRemindSeven()){
                if (NetWorkUtils.hasNetwork(context) && true == memberSystemMode){
                    expireDate = memberInfo.getVipRemainDays() + "天";
                }else{
                    expireDate = AppUtil.memberExpireDateLow(memberInfo.getExpireDate());
                }
                titleMessage = context.getString(R.string.member_remind_seven_title, expireDate);
                descMessage = context.getString(R.string.member_remind_seven_desc, expireDate);
            }else{
                if (NetWorkUtils.hasNetwork(context) && true == memberSystemMode){
                    expireDate = memberInfo.getExpiredDays() + "天";
                }else{
                    expireDate = AppUtil.memberExpireDate(memberInfo.getExpireDate());
                }
                titleMessage = context.getString(R.string.member_remind_invalid_title, expireDate);
                // The expired description takes no argument; only the title shows the day count or
                // date.
                descMessage = context.getString(R.string.member_remind_invalid_desc);
            }
            remindTitle.setText(titleMessage);
            remindDesc.setText(descMessage);
        }
    }

    private void onHandleMessage(Message msg) {
        int what = msg.what;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // On API level 28 only, this reflectively sets mHasWindowFocus to true on the mAttachInfo
        // of the decor view's parent before dispatching. Any reflection failure is printed, and
        // the event is still dispatched.
        if (android.os.Build.VERSION.SDK_INT == 28) {
            try {
                Window window = getWindow();
                View decorView = window.getDecorView();
                ViewParent viewParent = decorView.getParent();
                Class<?> clz1 = viewParent.getClass();
                Field field = clz1.getDeclaredField("mAttachInfo");
                field.setAccessible(true);
                Object attachInfo = field.get(viewParent);
                Class<?> clz2 = attachInfo.getClass();
                Field field2 = clz2.getDeclaredField("mHasWindowFocus");
                field2.setAccessible(true);
                field2.set(attachInfo, true);
                boolean mHasWindowFocus = field2.getBoolean(attachInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so it always goes through dismissDialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.member_remind_cancel:
                dismissDialog();
                break;
            case R.id.member_remind_confirm:
                MembershipSystemActivity.start(getContext(), "come_from_me");
                dismiss();
                break;
        }
        // Runs for every click, after the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void dismissDialog(){
        // Dialog.onBackPressed cancels the dialog when it is cancelable, so cancel listeners fire
        // before dismiss. The confirm path calls dismiss alone.
        onBackPressed();
        dismiss();
    }
}
