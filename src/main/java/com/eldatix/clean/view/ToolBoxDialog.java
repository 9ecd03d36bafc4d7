/*
 * Full-screen dialog with a single OK button that dismisses it; the back key also closes it. On
 * API level 28 only, every key event first goes through reflection that marks the window's attach
 * info as having window focus, then is dispatched normally. A nested handler holds the dialog
 * through a weak reference and forwards messages to doHandlerMsg.
 */
package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class ToolBoxDialog extends Dialog implements View.OnClickListener {
    private Context mContext;

    private static final int MESSAGE_FINGER = 1;

    private MessageHandler mViewHandler;

    public ToolBoxDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tool_box_dialog);
        mContext = getContext();
        initView();
    }

    private void initView(){
        TextView mOKTv = (TextView) findViewById(R.id.tool_box_dialog_ok);
        mOKTv.setOnClickListener(this);
    }


    private void doHandlerMsg(Message msg) {
        final int what = msg.what;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Build.VERSION_CODES.P is API level 28. The reflection reads the private mAttachInfo
        // field of the decor view's parent and sets its mHasWindowFocus to true before each key
        // event; if a field is absent or access fails, the exception is printed and the event
        // still goes to super.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            try {
                Window mWindow = getWindow();
                View decorView = mWindow.getDecorView();
                ViewParent parent = decorView.getParent();
                Field mAttachInfo = parent.getClass().getDeclaredField("mAttachInfo");//得到mAttachInfo字段
                mAttachInfo.setAccessible(true);//允许访问私有变量
                Object mAttachInfo_o = mAttachInfo.get(parent);//得到mAttachInfo这个实例对象

                Field mHasWindowFocus = mAttachInfo_o.getClass().getDeclaredField("mHasWindowFocus");//得到mHasWindowFocus字段
                mHasWindowFocus.setAccessible(true);//允许访问私有变量
                mHasWindowFocus.set(mAttachInfo_o, true);//赋值为true
                boolean o = (Boolean) mHasWindowFocus.get(mAttachInfo_o);//得到mHasWindowFocus这个属性值
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // onBackPressed cancels the dialog only when it is cancelable, so dismiss follows to close
        // it either way; returning true keeps the back key from reaching super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPressed();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Only the OK view dismisses, but the click is reported to the analytics helper for any
        // view using this listener.
        if(v.getId() == R.id.tool_box_dialog_ok){
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void backPressed() {
        onBackPressed();
        dismiss();
    }

    /**
     * The weak reference lets the dialog be collected while messages are still queued; once it is
     * gone, messages are ignored.
     */
    class MessageHandler extends Handler {
        WeakReference<ToolBoxDialog> dialogRef;

        private MessageHandler(ToolBoxDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            if (dialogRef != null && dialogRef.get() != null) {
                dialogRef.get().doHandlerMsg(msg);
            }
        }
    }
}
