/*
 * A test screen that runs one garbage scan and records how long it takes. A tap passes a
 * fast-click guard and a storage permission check, then starts the scanner only while the button
 * still shows its start label. Scanner callbacks send the running size and current path to a
 * weakly referenced Handler and append lines to an on-screen log. When the scanner reports it is
 * over, the elapsed time since the start is logged and the button label is replaced, so later taps
 * no longer start a scan. Destroying the screen unregisters from EventBus and releases the
 * scanner.
 */
package com.eldatix.clean.test;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.seldeno.next.R;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.entity.PageCallBackInfo;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.QueryFileUtil;

import de.greenrobot.event.EventBus;

import util.LogTags;

import java.lang.ref.WeakReference;

import com.eldatix.clean.sdk23permission.PermissionChecker;

import scan.GarbageScanner;
import scan.ScanOverListener;

/**
 * 测试代码
 */
public class GarbageScanTimeDetalActivity extends BaseActivity {

    public GarbageScanHandler mHandler;
    public TextView garbageSizeText, btnText, scanPathText,recordText;

    public long garbageSize = 0;
    public long startTime;
    /**
     * These listeners use mHandler, which is only assigned in initViewAndData, so no scan may
     * start and no callback may fire before that method has run.
     */
    public GarbageScanner scanner = new GarbageScanner(new ScanOverListener() {
        @Override
        public void scanOver() {
            String logs = LogTags.TAG;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    btnText.setText("扫描完成，杀进程可重新扫描");
                    appendToRecord("扫描完毕，总耗时：" + (System.currentTimeMillis() - startTime) + " 毫秒");
                    scanPathText.setText("扫描完毕");
                }
            });
        }
    }, new QueryFileUtil.ScanFileListener() {
        @Override
        public void totalSize(int total) {

        }

        @Override
        public void currentNumber() {

        }

        @Override
        public void increaseSize(GarbageType type,long size) {
            // Sizes accumulate across callbacks and are reset in startGarbageScan. Each message
            // carries the formatted running total rather than the increment, so the label shows
            // the sum so far.
            garbageSize += size;
            //更新界面显示
            Message message = mHandler.obtainMessage();
            message.what = MSG_GARBAGE_SIZE;
            message.obj = AppUtil.formetFileSizeNotFond(garbageSize);
            mHandler.sendMessage(message);

        }

        @Override
        public void reduceSize(long size) {

        }

        @Override
        public void scanFile(String path) {
            // Each scanned path overwrites the label, so only the latest path is visible.
            Message message = mHandler.obtainMessage();
            message.what = MSG_SCAN_PATH;
            message.obj = "正在扫描：" + path;
            mHandler.sendMessage(message);
        }
    }, new GarbageScanner.AddTextListener() {
        @Override
        public void addText(String info) {
            appendToRecord(info);
        }
    });


    @Override
    public int getContentViewId() {
        // Called by the base activity to get the layout; it also disables the enter animation and
        // sets the status bar colour as side effects.
        overridePendingTransition(0, 0);
        setStatusBarColor(R.color.transparent);
        setStatusBarDark(false);
        return com.eldatix.toutiao.R.layout.test_activity_garbage_scan;
    }

    @Override
    public void initViewAndData() {
        // The Handler must exist before anything posts to it, since appendToRecord and every
        // scanner callback go through it.
        mHandler = new GarbageScanHandler(this);
        EventBus.getDefault().register(this);
        recordText = (TextView) findViewById(com.eldatix.toutiao.R.id.tv_record);
        btnText = (TextView) findViewById(com.eldatix.toutiao.R.id.tv_btn_text);
        garbageSizeText = (TextView) findViewById(com.eldatix.toutiao.R.id.tv_garbage_size);
        scanPathText = (TextView) findViewById(com.eldatix.toutiao.R.id.tv_scan_path);
        btnText.setOnClickListener(v -> onScanButtonClick(v));
    }

    public static final int MSG_GARBAGE_SIZE = 1;
    public static final int MSG_SCAN_PATH = 2;

    /**
     * A static nested class holding only a weak reference, so queued messages do not keep a
     * destroyed activity reachable; messages arriving after it is collected are dropped.
     */
    public static class GarbageScanHandler extends Handler {
        public WeakReference<GarbageScanTimeDetalActivity> activityRef;

        public GarbageScanHandler(GarbageScanTimeDetalActivity activity) {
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
     * Runs on the Handler's thread; message types other than the two constants are ignored.
     */
    public final void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case MSG_GARBAGE_SIZE:
                String size = (String) msg.obj;
                garbageSizeText.setText(size);
                break;
            case MSG_SCAN_PATH:
                String scanPrath = (String) msg.obj;
                scanPathText.setText(scanPrath);
                break;
        }
    }

    private void onScanButtonClick(View v) {
        requestScan(0);
    }

    public final void requestScan(int tag) {
        // Rapid repeat taps are ignored. Without storage permission the permission screen is
        // opened with request code 546 and nothing starts; the user has to tap again after
        // granting.
        if (AppUtil.isFastClick()){
            return;
        }
        boolean permission = PermissionChecker.isGrantedStoragePermission();
        if (!permission) {
            CleanPermissionSDK23Activity.startByActivity(this, 546, PermissionChecker.STORAGE_PERMISSIONS);
            return;
        }
        // Once the label has changed to scanning or finished, this check fails and further taps do
        // nothing.
        if (btnText.getText().equals("点击扫描")) {
            appendToRecord("用户点击扫描按钮");
            startGarbageScan();
        }
    }

    /**
     * 开始垃圾清扫
     */
    public final void startGarbageScan() {
        // The same start time is passed to the scanner and later used by scanOver to compute the
        // total duration.
        startTime = System.currentTimeMillis();
        garbageSize = 0L;
        btnText.setText(CleanAppApplication.getInstance().getString(com.eldatix.toutiao.R.string.clean_scaning));
        // Clears the shared interrupt flag before the scan begins.
        FragmentViewPagerMainActivity.setIsInterrupt(false);
        if (scanner != null) {
            scanner.scanGarbage(0, startTime);
        }
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Stops the scanner and detaches its listeners, which hold references to this activity.
        if (scanner != null) {
            scanner.release();
            scanner.clearListener();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Empty subscriber method; EventBus of this style requires a registered object to have at
     * least one onEvent method, so this lets register() succeed.
     */
    public void onEventMainThread(PageCallBackInfo event) {
    }

    /**
     * Appending runs on the Handler's thread, so the read-and-rewrite of the log text happens in
     * posting order; each entry ends with CR LF.
     */
    public final void appendToRecord(final String info) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String text = recordText.getText().toString() + info + "\r\n";
                recordText.setText(text);
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
