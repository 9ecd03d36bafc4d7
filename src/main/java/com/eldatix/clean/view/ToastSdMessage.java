/*
 * Shows a layout inflated from toast_sd_message as an overlay window along the bottom of the
 * screen and removes it about four seconds later. The constructor builds the window parameters
 * once; show adds a fresh view and schedules close through the handler, and close detaches and
 * drops the view.
 */
package com.eldatix.clean.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.UmengPushInfo;
import com.eldatix.toutiao.R;

public class ToastSdMessage {

    /**
     * Any message closes the overlay; show only ever sends what 1, delayed by 4000 ms.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            close();
        }
    };
    private WindowManager.LayoutParams mParams;// 布局参数;
    private WindowManager wm;// 窗体管理者;
    private Context mContext;// 上下文;
    private View mFloatView;
    private UmengPushInfo mInfo;

    public ToastSdMessage() {
        mContext = CleanAppApplication.getInstance();
        wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);// 获取窗体管理者;
        mParams = new WindowManager.LayoutParams();// 创建布局参数;
        mParams.gravity = Gravity.BOTTOM;
        mParams.height =  WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The margin is a fraction of the container height, so the overlay sits 10% of the screen
        // height above the bottom edge.
        mParams.verticalMargin = 0.1f;
        mParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mParams.format = PixelFormat.TRANSLUCENT;
        setParams(mParams);

    }

    public void show(){
        // close sets mFloatView to null, so the null check below always passes and a new view is
        // inflated for each show.
        close();
        if(mFloatView == null){
            mFloatView = View.inflate(mContext, R.layout.toast_sd_message, null);
        }
        try {
            wm.addView(mFloatView, mParams);// 将悬浮窗控件添加到WindowManager窗体中;
            mFloatView.setClickable(false);
            // Dropping a pending close from an earlier show restarts the four-second timer; if
            // addView throws, the exception is printed and no close is scheduled.
            mHandler.removeMessages(1);
            mHandler.sendEmptyMessageDelayed(1,4000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void close(){
        if (mFloatView != null) {
            if (mFloatView.getParent() != null) {// 父控件不为空说明已添加到窗体中,需要移除;
                wm.removeView(mFloatView);// 将布局文件移除;
            }
            mFloatView = null;
        }
    }
    private void setParams(WindowManager.LayoutParams params) {
        params.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
    }


}
