/*
 * Keeps a list of hot-search entries and, on a background thread, broadcasts one entry picked at
 * random every five seconds under the UPDATE_ALL action. The list starts as a single default tip
 * built in onCreate. It is replaced whenever a DATA_CHANGED broadcast carries a JSON array in its
 * Hot_Search_String extra. The receiver's callback and the refresh thread share only the volatile
 * list reference, and each update assigns a new list instead of changing the old one. onDestroy
 * interrupts the thread, which ends its loop, and unregisters the receiver.
 */
package com.seldeno.next.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.seldeno.next.R;
import com.seldeno.next.bean.HotSearchBean;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.util.AppContextHolder;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 小部件用的service
 * 刷新频率:5s
 */
public class SearchWidgetService extends Service {

    /**
     * Started at the end of onCreate and interrupted in onDestroy; the interrupt lands in the
     * thread's sleep and ends its loop.
     */
    private RefreshThread updateThread;

    /**
     * Registered in onCreate for dataChangedAction only and unregistered in onDestroy.
     */
    private HotSearchReceiver hotSearchReceiver;
    /**
     * Action of the broadcast the refresh thread sends each cycle with the chosen entry.
     */
    private final String updateAllAction = "com.seldeno.next.broadcast.UPDATE_ALL";
    private final String dataChangedAction = "com.seldeno.next.broadcast.DATA_CHANGED";
    /**
     * Cycle counter, reset to 0 when the thread starts and used only in the log line.
     */
    private int count = 0;

    /**
     * Volatile so the refresh thread sees each list assigned on the main thread. It is empty only
     * until onCreate's first loadHotSearch, which always assigns a non-empty list.
     */
    private volatile List<HotSearchBean> hotSearchList = new ArrayList<>();
    /**
     * Captured before the thread starts so the thread can send its broadcasts through it.
     */
    private Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        //开启service时，先加载默认提示词
        loadHotSearch("");
        LogUtils.loge("SearchWidgetService --> onCreate -->  mUpdateThread.start()");
        hotSearchReceiver = new HotSearchReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(Integer.MAX_VALUE);
        filter.addAction(dataChangedAction);
        // From Android 13 the receiver is registered as not exported, so it only gets broadcasts
        // from this app; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(hotSearchReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(hotSearchReceiver, filter);
        }

        appContext = getApplicationContext();
        updateThread = new RefreshThread();
        updateThread.start();
    }

    /**
     * Parses the string as a JSON array of HotSearchBean and installs a copy. A null or empty
     * string, a parse failure or an empty array instead installs a one-entry list holding the
     * default widget tip with type 3 and an empty URL. For example "[]" parses to an empty list,
     * so the default tip is used.
     */
    private void loadHotSearch(String hotSearchString) {
        LogUtils.loge("Service-->hotSearchString:" + hotSearchString);
        List<HotSearchBean> parsedList = null;
        if (!TextUtils.isEmpty(hotSearchString)) {
            // Any RuntimeException from parsing leaves parsedList null, so the default branch runs
            // instead of the service failing.
            try {
                parsedList = JSON.parseArray(hotSearchString, HotSearchBean.class);
            } catch (RuntimeException e) {
                LogUtils.loge("Service-->hotSearchString parse failed");
            }
        }
        if (parsedList != null && !parsedList.isEmpty()) {
            // Built fully and then assigned in one write, so the refresh thread never sees a
            // half-filled list.
            hotSearchList = new ArrayList<>(parsedList);
        } else {
            List<HotSearchBean> defaultList = new ArrayList<>();
            HotSearchBean bean = new HotSearchBean();
            bean.setTitle(AppContextHolder.getString(R.string.widget_default_tips));
            bean.setType(3);
            bean.setUrl("");
            defaultList.add(bean);
            hotSearchList = defaultList;
            notifyWidgetUpdate();
        }
    }

    private void notifyWidgetUpdate() {
    }

    @Override
    public void onDestroy() {
        LogUtils.loge("widget service stop");
        if (updateThread != null) {
            updateThread.interrupt();
        }
        unregisterReceiver(hotSearchReceiver);
        hotSearchReceiver = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        LogUtils.logd("onStartCommand");
        // START_STICKY asks the system to recreate the service after it is killed; onCreate then
        // loads the default tip again.
        return Service.START_STICKY;
    }

    class HotSearchReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives null, which loadHotSearch treats like an empty string.
            String hotSearchString = intent.getStringExtra("Hot_Search_String");
            LogUtils.loge("Hot_Search_String:" + intent.getStringExtra("Hot_Search_String"));
            loadHotSearch(hotSearchString);
        }
    }

    private class RefreshThread extends Thread {
        public RefreshThread() {
            super();
        }

        @Override
        public void run() {
            super.run();
            try {
                count = 0;
                while (true) {
                    LogUtils.logd("run ... count:" + count);
                    count++;
                    // Reads the volatile field once per cycle so size and get work on the same
                    // list even if the receiver swaps it meanwhile.
                    List<HotSearchBean> currentList = hotSearchList;
                    if (!currentList.isEmpty()) {
                        // With 4 entries, nextInt(4) yields 0 to 3, always a valid index.
                        int rand = new Random().nextInt(currentList.size());
                        HotSearchBean hotSearchBean = currentList.get(rand);
                        Intent intent = new Intent(updateAllAction);
                        intent.putExtra("searchWordForService", hotSearchBean);
                        appContext.sendBroadcast(intent);
                    }
                    // An interrupt during this sleep throws InterruptedException, which leaves the
                    // while loop and ends the thread.
                    Thread.sleep(5 * 1000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }

}
