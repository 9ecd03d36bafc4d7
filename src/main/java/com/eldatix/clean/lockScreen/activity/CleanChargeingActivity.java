/*
 * Shows a full-screen charging view with the battery percentage in a BubbleViscosity view. After 3
 * seconds, or on Back, it launches the lock-screen news activity in the background, but only when
 * a network is available, and then finishes. The level is read once on a worker thread at startup
 * and then refreshed from "battery_change" EventBus events delivered on a background thread. Both
 * paths write batteryLevel and post MSG_BATTERY_LEVEL to ChargeHandler, which updates the view on
 * the thread that created it in initViewAndData. Each resume with the screen on schedules a
 * behavior report one second later, sent only if the activity is still in front.
 */
package com.eldatix.clean.lockScreen.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.lockScreen.bean.CleanTaskConfigInfo;
import com.eldatix.clean.lockScreen.view.BubbleViscosity;
import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.toutiao.R;

import lib.core.common.launch.BackgroundActivityLauncher;
import lib.core.common.page.back.BackActivityFinisher;
import lib.core.common.stack.ActivityStackHelper;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class CleanChargeingActivity extends BaseActivity {

    public BubbleViscosity bubbleView;
    public ChargeHandler handler;
    /**
     * Percentage from 0 to 100, written by the worker task and the event thread and read when the
     * handler draws it.
     */
    public int batteryLevel = 0;
    /**
     * Defaults to false when the launch intent has no extras, but becomes true when extras exist
     * without the key.
     */
    public boolean headFunctionEntrance = false;

    /**
     * Forwarded unchanged to the news activity, and null when the intent did not carry one.
     */
    public CleanTaskConfigInfo.ConfigListBean configItem;

    public static final int MSG_BATTERY_LEVEL = 0x01;
    public static final int MSG_REPORT_DELAY = 0x12;

    /**
     * True only between onResume and the next onPause or onStop, and it gates the delayed report.
     */
    public boolean isForeground = false;

    /**
     * Used with a null receiver to read the sticky battery broadcast on releases before Lollipop.
     */
    public IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

    @Override
    public int getContentViewId() {
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(false);
        return R.layout.activity_chargeing;
    }

    @Override
    public void initViewAndData() {
        ActivityStackHelper.finishOneActivityClass();
        new BackActivityFinisher().finishBackActivityClass();
        AppManager.getAppManager().finishWithOutActivity(CleanChargeingActivity.class);

        if (getIntent() != null && getIntent().getExtras() != null) {
            headFunctionEntrance = getIntent().getExtras().getBoolean("head_function_entrance", true);
            Serializable serializable = getIntent().getExtras().getSerializable("param_config");
            if (serializable != null) {
                // The cast requires the serialized extra to be a ConfigListBean; any other type
                // throws ClassCastException.
                configItem = (CleanTaskConfigInfo.ConfigListBean) serializable;
            }
        }
        if (Constants.PRIVATE_LOG_CONTROLER) {
            ToastUitl.show("充电动画", Toast.LENGTH_LONG);
        }

        // The handler is created before EventBus registration and the worker task, because both
        // post to it and skip their work while it is null.
        handler = new ChargeHandler(this);
        EventBus.getDefault().register(this);
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanChargeingActivity-initView-290-- " + headFunctionEntrance);
        ImmersionBar.with(CleanChargeingActivity.this);
        ImmersionBar.setStatusBarView(CleanChargeingActivity.this, findViewById(R.id.v_tong_zhi_lan));

        bubbleView = (BubbleViscosity) obtainView(R.id.bv_anim);
        // Stays blank until the first battery message arrives.
        bubbleView.setShowText("");
        ThreadTaskUtil.executeNormalTask("--CleanChargeingActivity_84--", new Runnable() {
            @Override
            public void run() {
                refreshBatteryLevel();
            }
        });
        // Posted on the handler, so both the Back key and onDestroy cancel this 3-second exit
        // through removeCallbacksAndMessages(null).
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanChargeingActivity postDelayed 1");
                openNewsAndFinish();
            }
        }, 3000);
    }

    @Override
    public void onDestroy() {
        // Dropping every pending message and the delayed exit keeps them from running after the
        // activity is destroyed.
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * EventBus calls this method on a background thread for each CleanEventBusEntity. A message is
     * sent only when the computed percent differs from the last one, so repeated broadcasts with
     * the same level cause no redraw.
     */
    public void onEventBackgroundThread(CleanEventBusEntity event) {
        if (handler != null) {
            if (event != null) {
                String key = event.getKey();
                if ("battery_change".equals(key)) {
                    if (event.getIntent() != null) {
                        int currentLevel = event.getIntent().getIntExtra("level", 0);  //获得当前电量
                        int total = event.getIntent().getIntExtra("scale", 0);  //获得总电量
                        int percent;
                        // A scale of 0 or 100 means the level is used as is. Otherwise it is
                        // scaled with integer division, so level 150 with scale 200 gives
                        // 150*100/200 = 75.
                        if (total == 0 || total == 100) {
                            percent = currentLevel;
                        } else {
                            percent = currentLevel * 100 / total;
                        }
                        if (percent != batteryLevel) {
                            batteryLevel = percent;
                            Message message = handler.obtainMessage();
                            message.what = MSG_BATTERY_LEVEL;
                            handler.sendMessage(message);
                        }
                    }

                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back cancels the pending exit and report and leaves through the same path. Returning
        // true keeps the default Back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handler.removeCallbacksAndMessages(null);
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanChargeingActivity postDelayed 2");
            openNewsAndFinish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause and onStop both clear the flag, so a report that fires after either is skipped.
        isForeground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
        if (handler != null) {
            // Removing any earlier report first leaves at most one pending, due one second after
            // the latest resume with the screen on.
            if (AppUtil.checkScreenOn()) {
                handler.removeMessages(MSG_REPORT_DELAY);
                handler.sendEmptyMessageDelayed(MSG_REPORT_DELAY, 1000);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isForeground = false;
    }

    private void openNewsAndFinish() {
        // Without a network the activity just finishes and opens nothing.
        if (NetworkUtil.hasNetWork()) {
            Intent intent = new Intent();
            // Scene type 2 and the "return_home" action are sent along with the entrance flag and
            // config read at startup.
            intent.putExtra("lock_screen_scene_type", 2);
            intent.putExtra("clean_action", "return_home");
            intent.putExtra("head_function_entrance", headFunctionEntrance);
            intent.putExtra("param_config", configItem);
            intent.setClass(CleanAppApplication.getInstance(), LockScreenBaiduNewsActivity.class);
            BackgroundActivityLauncher.getInstance().startActivityInBackground(CleanAppApplication.getInstance(), intent, true);
        }
        // Zero resources turn off the exit transition.
        overridePendingTransition(0, 0);
        finish();

    }

    /**
     * Runs on the worker thread and returns without effect if the handler is null. From Lollipop
     * on, the percentage comes directly from the BatteryManager capacity property.
     */
    private void refreshBatteryLevel() {
        if (handler != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                BatteryManager batteryManager = (BatteryManager) getSystemService(BATTERY_SERVICE);
                if (batteryManager != null) {
                    batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                    Message message = handler.obtainMessage();
                    message.what = MSG_BATTERY_LEVEL;
                    handler.sendMessage(message);
                }
            } else {

                // A null receiver only returns the current sticky ACTION_BATTERY_CHANGED intent
                // and registers nothing. The level is scaled the same way as in
                // onEventBackgroundThread.
                Intent batteryStatus = registerReceiver(null, batteryFilter);
                int currentLevel = batteryStatus.getIntExtra("level", 0);  //获得当前电量
                int total = batteryStatus.getIntExtra("scale", 0);  //获得总电量
                if (total != 0 && total != 100) {
                    batteryLevel = currentLevel * 100 / total;
                } else {
                    batteryLevel = currentLevel;
                }
                Message message = handler.obtainMessage();
                message.what = MSG_BATTERY_LEVEL;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Static, and it holds the activity only weakly, so queued messages do not keep a finished
     * activity alive. Messages that arrive after the activity is collected are dropped.
     */
    public static class ChargeHandler extends Handler {
        public WeakReference<CleanChargeingActivity> activityRef;

        public ChargeHandler(CleanChargeingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().doHandlerMsg(msg);
            }
        }
    }

    /**
     * For MSG_BATTERY_LEVEL, the field is read at handling time, so several queued messages all
     * show the latest value, such as "75%". For MSG_REPORT_DELAY, the report is skipped if the
     * user left or the activity is finishing within the delay. Other codes are ignored.
     */
    private void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case MSG_BATTERY_LEVEL:
                if (bubbleView != null) {
                    bubbleView.setShowText(batteryLevel + "%");
                }
                break;
            case MSG_REPORT_DELAY:
                if (isForeground && !isFinishing()) {
                    HttpClientController.reportCustomBehavior(CleanChargeingActivity.class.getName(), "");
                }
                break;
            default:
                break;
        }
    }

}
