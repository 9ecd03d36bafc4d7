/*
 * Lists the installed user apps that are not system apps, minus this app's own package and a fixed
 * set of other package names, with each app's APK size, cache size and a flag from the running
 * scan, and lets the user select, sort and uninstall them. loadAppData starts three background
 * tasks: the app list, the cache scan and the running scan. Each task posts its result to
 * UninstallHandler, which passes it to dispatchMessage on the main thread, and that method merges
 * the result into apkList and refreshes the adapter. EventBus install and removal events add or
 * drop rows. A worker thread then opens the system uninstall screen for each checked app in turn,
 * waiting for the fragment to become visible again between apps.
 */
package com.eldatix.clean.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.adapter.CleanUninstallAdapter;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.entity.AppInfoEvent;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.entity.SecondlevelGarbageInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.DialogFastUninstall;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.clean.view.ListPopwindow;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements the adapter callback, so row checkbox changes reach unInstall and the header checkbox
 * is updated through changeHeadSelect.
 */
public class CleanUninstallFragment extends BaseFragment implements View.OnClickListener, CleanUninstallAdapter.UninstallClickCallBack {
    /**
     * Message codes handled by dispatchMessage; MSG_CACHE_TIMEOUT is posted 15 seconds after the
     * cache scan starts, whether or not the scan has finished.
     */
    private final int MSG_CACHE_READY = 5;
    private final int MSG_RUNNING_READY = 6;
    private final int MSG_CACHE_TIMEOUT = 7;

    /***填充到popupwindow里面的listview     */
    private ArrayList<String> sortLabels = new ArrayList<>();
    private TextView sortConditionText;
    private String currentSortLabel;
    /**
     * Each flag is set by dispatchMessage when its load reports in, and the sort popup opens only
     * when all three are true; userAppsLoaded stays false if the app list came back empty.
     */
    boolean userAppsLoaded = false;
    boolean runningLoaded = false;
    boolean cacheLoaded = false;
    /**
     * These two are used only as sort indexes 0 and 1 passed to changeSortList, not as handler
     * messages.
     */
    private final int MSG_UNUSED_ZERO = 0;
    private final int MSG_UNUSED_ONE = 1;
    /**
     * Hides the list and the bottom bar and shows the empty layout.
     */
    private final int MSG_EMPTY = 2;
    /**
     * Carries one ApkInfo in msg.obj, posted once per app by getUserApp and addInstalledApp.
     */
    private final int MSG_APP_ADDED = 10;
    /***popupwindow的指示图片    */
    private ImageView sortArrowImage;
    /**
     * Posted by getUserApp after every app message has been sent, so on the same looper it is
     * handled after all of them.
     */
    private final int MSG_APPS_LOADED = 11;


    /**
     * Created lazily by fastUninstall and reused on later calls, so a title or listener set at
     * creation stays for the fragment's life.
     */
    private DialogFastUninstall fastUninstallDialog;
    private ShowGuideClickListener showGuideClickListener;
    private View askIcon;
    private OnLoadDataListener onLoadDataListener;

    /** Opens the host's uninstall tutorial. */
    public interface ShowGuideClickListener {
        void onClick();
    }

    /** Told the user app list once it has loaded. */
    public interface OnLoadDataListener {
        void onLoadDataComplete(List<ApkInfo> applist);
    }

    public void setShowGuideClickListener(ShowGuideClickListener listener) {
        showGuideClickListener = listener;
    }

    public void setOnLoadDataListener(OnLoadDataListener listener) {
        onLoadDataListener = listener;
    }

    /** Centre of the tutorial ("?") icon on screen, where the guide dialog shrinks to. */
    public int[] getAskIconCoordinate() {
        int[] location = new int[2];
        askIcon.getLocationOnScreen(location);
        location[0] += askIcon.getWidth() / 2;
        location[1] += askIcon.getHeight() / 2;
        return location;
    }
    /**
     * When true, every removal event calls fastUninstall to continue the silent uninstall;
     * initData and startFastClean set it false.
     */
    private boolean fastUninstallPending;
    /**
     * Volatile because the worker thread in runUninstallQueue writes it while onClick reads it on
     * the main thread to ignore repeated presses.
     */
    private volatile boolean queueRunning;

    /**
     * Runs on the main thread through UninstallHandler; once the fragment is detached getActivity
     * returns null and the message is dropped, so late results from the background tasks never
     * touch views.
     */
    private void dispatchMessage(Message msg) {
        if (getActivity() == null) return;
        switch (msg.what) {
            case MSG_RUNNING_READY:
                // An app is flagged when its package name is a substring of a running-scan entry's
                // package name, so an entry such as "com.a.b:remote" flags "com.a.b";
                // sortSystemAppsFirst reads this flag.
                runningLoaded = true;
                if(apkList != null && apkList.size() > 0 && runningGarbageList != null && runningGarbageList.size() > 0){
                    for (int i = 0; i < apkList.size(); i++) {
                        for (int j = 0; j < runningGarbageList.size(); j++) {
                            if(runningGarbageList.get(j).getAppPackageName().contains(apkList.get(i).getPackName())){
                                apkList.get(i).setSystemApp(true);
                            }
                        }
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            // Copies a cache size into downCount only when it is positive. If the scan returned
            // nothing, every row's content is set to "false" instead.
            case MSG_CACHE_READY:
                cacheLoaded = true;
                if (apkList != null && apkList.size() > 0) {

                    if (appCacheList != null && appCacheList.size() > 0) {
                        for (int i = 0; i < apkList.size(); i++) {
                            for (int j = 0; j < appCacheList.size(); j++) {
                                if (apkList.get(i).getPackName().equals(appCacheList.get(j).getPackageName())) {
                                    if(appCacheList.get(j).getGarbageSize() > 0) {
                                        apkList.get(i).setDownCount(appCacheList.get(j).getGarbageSize());
                                    }
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < apkList.size(); i++) {
                            apkList.get(i).setContent("false");
                        }
                    }

                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            // Also marks the cache as loaded, so sorting is allowed even if the scan is still
            // running. Any row still at 0 or below gets -1, which sorts last under
            // sortByCacheSize; rows already filled keep their value.
            case MSG_CACHE_TIMEOUT:
                cacheLoaded = true;
                if (apkList != null && apkList.size() > 0) {
                    for (int i = 0; i < apkList.size(); i++) {
                        if (apkList.get(i) != null) {
                            if (apkList.get(i).getDownCount() <= 0) {
                                apkList.get(i).setDownCount(-1);
                            }
                        }
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            // The cache and running scans may finish before the app list does, so whatever they
            // have already produced is merged here too; unlike MSG_CACHE_READY, a zero cache size
            // is copied as well.
            case MSG_APPS_LOADED:
                if (apkList != null && apkList.size() > 0) {

                    if (appCacheList != null && appCacheList.size() > 0) {
                        for (int i = 0; i < apkList.size(); i++) {
                            for (int j = 0; j < appCacheList.size(); j++) {
                                if (apkList.get(i).getPackName().equals(appCacheList.get(j).getPackageName())) {
                                    apkList.get(i).setDownCount(appCacheList.get(j).getGarbageSize());
                                }
                            }
                        }
                    }
                    if(runningGarbageList != null && runningGarbageList.size() > 0){
                        for (int i = 0; i < apkList.size(); i++) {
                            for (int j = 0; j < runningGarbageList.size(); j++) {
                                if(runningGarbageList.get(j).getAppPackageName().contains(apkList.get(i).getPackName())){
                                    apkList.get(i).setSystemApp(true);
                                }
                            }
                        }
                    }
                    // adapter is non-null here because initData creates it before loadAppData
                    // starts the tasks that post this message.
                    adapter.notifyDataSetChanged();
                    userAppsLoaded = true;
                    if (onLoadDataListener != null) {
                        onLoadDataListener.onLoadDataComplete(apkList);
                    }
                } else {
                    // An empty list posts MSG_EMPTY instead of marking the apps as loaded, so
                    // sorting and select-all stay blocked.
                    handler.sendEmptyMessage(MSG_EMPTY);
                }
                break;
            case MSG_EMPTY:
                bottomLayout.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                break;
            // Apps arrive one per message; re-sorting by size after each keeps the list
            // largest-first, which matches the default sort label.
            case MSG_APP_ADDED:
                apkList.add((ApkInfo) msg.obj);
                sortBySize(apkList);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }

    }


    private ListView listView;
    private RelativeLayout emptyLayout;
    /**
     * 底部菜单栏
     */
    private RelativeLayout bottomLayout;

    /**
     * 一件卸载按钮
     */
    Button fastCleanButton;
    /**
     * 展示listview
     */
    CleanUninstallAdapter adapter;

    /**
     * Passed to the adapter in initData; all changes to it happen in handler messages and UI
     * callbacks, which run on the main thread, and each change is followed by
     * notifyDataSetChanged.
     */
    private List<ApkInfo> apkList = new ArrayList<>();
    /**
     * 全选
     */
    private LinearLayout selectAllLayout;
    /**
     * 全选
     */
    private CheckBox selectAllCheck;
    private TextView bottomText;
    private DialogWithTitle titleDialog;
    UninstallHandler handler;
    /**
     * 正在读取数据
     */
    private boolean dataReadyFlag;
    private boolean pendingFlag;
    /**
     * Progress value shown in the fast-uninstall dialog; startFastClean resets it to 1 and each
     * removal event adds one.
     */
    int currentCount = 1;
    /**
     * True from initData until onDestroy; the uninstall worker returns at its next check once this
     * is false.
     */
    private boolean isAttached = false;
    /**
     * False after pause or stop and right after the system uninstall screen is launched; onResume
     * sets it back. The worker launches the next uninstall only while it is true, so only one
     * system uninstall screen is opened at a time.
     */
    private boolean isVisible = true;
    /**
     * 当前选中的个数
     */
    private int checkedCount = 0;
    /**
     * Set by the dialog's cancel button; from then on fastUninstall only dismisses the dialog and
     * returns.
     */
    private boolean userCancelled = false;
    /**
     * 用于一件卸载卸载index
     */
    private int uninstallIndex = 0;
    /**
     * 总的个数
     */
    private int totalCount = 0;
    /**
     * 一件卸载弹出的个数
     */
    private List<ApkInfo> fastUninstallList = new ArrayList<>();


    /**
     * Written by a background task in loadAppData and read by dispatchMessage once
     * MSG_RUNNING_READY or MSG_APPS_LOADED arrives.
     */
    private List<OnelevelGarbageInfo> runningGarbageList;

    @Override
    public int getContentViewId() {
        dataReadyFlag = true;
        return R.layout.fragment_clean_uninstall_main;
    }

    @Override
    public void initView() {

        handler = new UninstallHandler(CleanUninstallFragment.this);

        listView = obtainView(R.id.list);

        bottomLayout = obtainView(R.id.rl_buttom_button);
        fastCleanButton = obtainView(R.id.btn_fastclean);
        // Stays disabled until refreshSelectionState finds at least one checked row.
        fastCleanButton.setEnabled(false);

        fastCleanButton.setOnClickListener(this);
        bottomText = obtainView(R.id.tv_btn_text);
        sortConditionText = obtainView(R.id.select_condition_tv);

        selectAllLayout = obtainView(R.id.uninstall_select_all_llyt);
        selectAllCheck = obtainView(R.id.uninstall_select_all_check);

        sortArrowImage = obtainView(R.id.select_img);
        sortArrowImage.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);
        selectAllCheck.setOnClickListener(this);
        sortConditionText.setOnClickListener(this);
        askIcon = obtainView(R.id.iv_uninstall_ask);
        askIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showGuideClickListener != null) {
                    showGuideClickListener.onClick();
                }
            }
        });
        bottomText.setText(getString(R.string.clean_onekey_uninstall_none));
        emptyLayout = obtainView(R.id.clean_uninstall_nomessage);
        // Cleared first so running initView again does not duplicate the labels. initSortPopup
        // compares against these exact texts, and the first label is the size ordering that the
        // list starts in.
        sortLabels.clear();
        sortLabels.add("应用大小");
        sortLabels.add("运行状态");
        sortLabels.add("存储占用");
        sortConditionText.setText(sortLabels.get(0));
        currentSortLabel = sortLabels.get(0);

        EventBus.getDefault().register(this);

    }

    @Override
    public void initData() {
        fastUninstallPending = false;
        isAttached = true;
        isVisible = true;
        // The adapter is built over apkList, so the merges in dispatchMessage show up after
        // notifyDataSetChanged.
        adapter = new CleanUninstallAdapter(getActivity(), apkList, this);
        listView.setAdapter(adapter);
        loadAppData();

    }


    @Override
    protected void lazyLoad() {

    }

    /**
     * The three tasks run independently and can finish in any order; dispatchMessage handles every
     * completion order. getActivity is read on the worker thread.
     */
    private void loadAppData() {
        ThreadTaskUtil.executeNormalTask(new Runnable() {
            @Override
            public void run() {

                getUserApp(getActivity());
            }
        });

        // Created on the main thread before the two tasks that use it are queued, so both tasks
        // share one instance.
        queryFileUtil = new QueryFileUtil(getActivity());
        ThreadTaskUtil.executeNormalTask(new Runnable() {

            @Override
            public void run() {
                // Scheduled before the scan starts, so a scan that takes longer than 15 seconds
                // still unlocks sorting. If the scan finishes first, the timeout still arrives
                // later and touches only rows with downCount of 0 or less.
                handler.sendEmptyMessageDelayed(MSG_CACHE_TIMEOUT, 15000);
                appCacheList = queryFileUtil.getAppCache(-1);
                handler.sendEmptyMessage(MSG_CACHE_READY);
            }
        });

        ThreadTaskUtil.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                runningGarbageList = queryFileUtil.getRunningGarbage(-1,false);
                handler.sendEmptyMessage(MSG_RUNNING_READY);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_condition_tv:
            case R.id.select_img:
                // The sort keys come from all three loads, so the popup is refused with a toast
                // until every one has reported.
                if (userAppsLoaded && runningLoaded && cacheLoaded) {
                    initSortPopup();
                    if (!sortPopup.isShowing()) {
                        // Resets window alpha to fully opaque while the popup shows.
                        backgroundAlpha(getActivity(), 1f);
                        sortArrowImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_up));
                        sortPopup.showAsDropDown(sortConditionText);
                    } else {
                        sortArrowImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                        sortPopup.dismiss();
                    }
                } else {
                    ToastUitl.show(getActivity().getString(R.string.clean_getting_data_please_wait), 1000);
                }
                break;
            case R.id.btn_fastclean:
                // Ignored while a worker is already walking the queue, so two workers never launch
                // uninstall screens side by side.
                if (queueRunning) break;
                if (apkList != null && fastUninstallList != null) {
                    fastUninstallList.clear();
                    fastUninstallList.addAll(apkList);
                }
                startFastClean();
                break;
            case R.id.uninstall_select_all_llyt:
                // A tap on the row is turned into a checkbox click, so both go through the
                // select-all branch below.
                selectAllCheck.performClick();
                break;
            case R.id.uninstall_select_all_check:
                if (userAppsLoaded) {
                    // The flag is also written on each row directly; rows with an empty package
                    // name keep their previous state.
                    adapter.selectAll(selectAllCheck.isChecked());
                    if(apkList != null){
                        for (int i = 0; i < apkList.size(); i++) {
                            if(apkList.get(i) != null && !TextUtils.isEmpty(apkList.get(i).getPackName())){
                                apkList.get(i).setChecked(selectAllCheck.isChecked());
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    refreshSelectionState();
                } else {
                    // Before the list has loaded, the checkbox is put back to unchecked so the
                    // header does not show a selection that was never applied.
                    selectAllCheck.setChecked(false);
                    ToastUitl.show(getActivity().getString(R.string.clean_getting_data_please_wait), 1000);
                }
                break;
        }

    }

    private ListPopwindow sortPopup;

    /**
     * 初始化popupwindow
     */
    private void initSortPopup() {
        // Built only once; later clicks reuse the same popup and its listener.
        if (userAppsLoaded && runningLoaded && cacheLoaded && sortPopup == null) {
            sortPopup = new ListPopwindow(getActivity(), sortLabels, currentSortLabel, sortConditionText);
            sortPopup.setOnPopupWindowClickListener(new ListPopwindow.onPopListener() {
                @Override
                public void onPopupWindowDismissListener() {
                    sortArrowImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                    backgroundAlpha(getActivity(), 1f);

                }

                @Override
                public void onItemClickListener(final int position) {

                    Toast.makeText(getActivity(), sortLabels.get(position), Toast.LENGTH_SHORT).show();
                    sortArrowImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));

                    currentSortLabel = sortLabels.get(position);
                    sortConditionText.setText(currentSortLabel);
                    sortPopup.changeSeleteItem(currentSortLabel);
                    // Chooses the sort by the label text rather than by position, so these strings
                    // must match sortLabels exactly.
                    if (currentSortLabel.equals("应用大小")) {
                        changeSortList(MSG_UNUSED_ZERO);
                    } else if (currentSortLabel.equals("运行状态")) {
                        changeSortList(MSG_UNUSED_ONE);
                    } else if (currentSortLabel.equals("存储占用")) {
                        changeSortList(2);
                    }
                }
            });
        }
    }

    /**
     * 由于在弹出popup时，整个应用的背景全变暗了，这个方法时让他重新又变亮
     *
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().setAttributes(lp);
    }

    /**
     * 0 sorts by APK size, 1 puts flagged apps first, 2 sorts by cache size; any other value
     * leaves the order but still refreshes the adapter.
     */
    public void changeSortList(int index) {
        switch (index) {
            case 0:
                sortBySize(apkList);
                break;
            case MSG_UNUSED_ONE:
                sortSystemAppsFirst(apkList);
                break;
            case 2:
                sortByCacheSize(apkList);
                break;

            default:
                break;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }


    /**
     * 添加应用后
     */
    private void addInstalledApp(final String pkgName) {
        // The installed check runs on the caller's thread; the label and size are then read on a
        // worker. The result is posted as MSG_APP_ADDED so apkList is changed only on the main
        // thread. A lookup failure is logged and no row is added.
        if (!TextUtils.isEmpty(pkgName) && AppUtil.isAppInstalled(CleanAppApplication.getInstance(), pkgName)) {
            ThreadTaskUtil.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    ApplicationInfo info;
                    try {
                        info = CleanAppApplication.getPm().getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
                        ApkInfo temp = new ApkInfo();
                        CharSequence appName = info.loadLabel(CleanAppApplication.getPm());
                        if (appName == null) {
                            appName = pkgName;
                        }
                        temp.setAppName(String.valueOf(appName));
                        temp.setPackName(pkgName);

                        // Size is the byte length of the APK file at publicSourceDir; a 25 MB file
                        // gives 26214400.
                        temp.setSize(new File(info.publicSourceDir).length());
                        Message tempMsg = handler.obtainMessage();
                        tempMsg.what = MSG_APP_ADDED;
                        tempMsg.obj = temp;
                        handler.sendMessage(tempMsg);
                    } catch (Exception e) {
                        Logger.iCatch(Logger.TAG, "devlog", "CleanUninstallFragment-367-", e);
                    }
                }
            });
        }
    }

    /**
     * 广播监听
     */
    public void onEventMainThread(AppInfoEvent event) {
        // EventBus calls methods named onEventMainThread on the main thread, so the list and views
        // can be changed here directly.
        switch (event.cmd) {
            case installed:
                addInstalledApp(event.getPackageName());
                break;
            case removed:
                Logger.d(Logger.TAG, "devlog", "CleanUninstallActivity onEventMainThread: 卸载广播------" + event.getPackageName());
                uninstallIndex -= 2;
                currentCount++;
                // Only the first row with the removed package is dropped; if the adapter's list is
                // then empty, the empty layout is shown.
                if (adapter != null && apkList != null && apkList.size() > 0) {
                    for (int i = 0; i < apkList.size(); i++) {
                        if (apkList.get(i).getPackName().equals(event.getPackageName())) {
                            adapter.removeItem(apkList.get(i));
                            if (adapter.getList() != null && adapter.getList().size() == 0) {
                                Message message = Message.obtain();
                                message.what = MSG_EMPTY;
                                handler.sendMessage(message);
                            }
                            break;
                        }
                    }
                }
                // Recounted because the removed row may have been checked, which lowers
                // checkedCount and the total on the button.
                refreshSelectionState();
                Logger.i(Logger.TAG, "devlog", "CleanUninstallFragment---onEventMainThread --402-- 1");
                //收到卸载成功的消息后，继续发起卸载。
                if (fastUninstallPending) {
                    Logger.i(Logger.TAG, "devlog", "CleanUninstallFragment---onEventMainThread --404-- ");
                    fastUninstall();
                }
                break;

        }

    }

    @Override
    public void onResume() {
        isVisible = true;
        super.onResume();
        refreshInstalledApps();
        if(adapter != null)adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        // While paused, the worker keeps checking but launches nothing.
        isVisible = false;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Makes the uninstall worker return at its next check; EventBus is unregistered after the
        // superclass call.
        isAttached = false;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStop() {
        isVisible = false;
        super.onStop();
    }


    /**
     * 同步列表项的选中状态
     */
    @Override
    public void unInstall(String packagename, boolean isDel) {
        if(apkList != null){
            for (int i = 0; i < apkList.size(); i++) {
                if(apkList.get(i) != null && !TextUtils.isEmpty(apkList.get(i).getPackName())){
                    if(apkList.get(i).getPackName().equals(packagename)){
                        apkList.get(i).setChecked(isDel);
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
        refreshSelectionState();

    }

    @Override
    public void changeHeadSelect(boolean checked) {
        selectAllCheck.setChecked(checked);

    }

    /**
     * 开始一键卸载
     */
    private void startFastClean() {
        uninstallIndex = 0;
        totalCount = 0;
        currentCount = 1;
        if (apkList != null && checkedCount > 0) {
            fastUninstallPending = false;
            Logger.d(Logger.TAG, "devlog", "CleanUninstallActivity-----没权限------");
            runUninstallQueue();

        } else {
            Toast.makeText(getActivity(), getString(R.string.choose_needs_uninstall), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Each checked row adds its APK size plus its cache size; a 10 MB APK with 2 MB of cache adds
     * 12 MB to the total shown after the button label.
     */
    private void refreshSelectionState() {
        checkedCount = 0;
        long total = 0;
        if(apkList != null){
            for (int i = 0; i < apkList.size(); i++) {
                if(apkList.get(i) != null && apkList.get(i).isChecked()){
                    checkedCount ++;
                    total += (long) apkList.get(i).getSize();
                    total += apkList.get(i).getDownCount();
                }
            }
        }
        if (checkedCount == 0) {
            fastCleanButton.setEnabled(false);
            bottomText.setText(getString(R.string.clean_onekey_uninstall_none));
        } else {
            fastCleanButton.setEnabled(true);
            bottomText.setText(getString(R.string.clean_onekey_uninstall_none) + AppUtil.formetFileSize(total, false));

        }
    }


    /**
     * 无root卸载
     */
    private void runUninstallQueue() {
        queueRunning = true;
        ThreadTaskUtil.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        while (true) {
                            Logger.i(Logger.TAG, "devlog", "CleanUninstallFragment---run --546-- "+isAttached+"   "+fastUninstallList.size()+"   "+checkedCount);
                            if (!isAttached || fastUninstallList == null || checkedCount == 0) {
                                queueRunning = false;
                                return;
                            }

                            Logger.i(Logger.TAG, "devlog", "CleanUninstallFragment---run --548-- ");
                            // 页面不可见时（系统卸载页在前台）继续等待
                            if (isVisible) {
                                Logger.i(Logger.TAG, "devlog", "CleanUninstallFragment---run --550-- ");
                                int index = -1;
                                // Always takes the first checked entry left in the snapshot, so
                                // apps are launched in list order.
                                for (int i = 0; i < fastUninstallList.size(); i++) {
                                    if (fastUninstallList.get(i).isChecked()) {
                                        index = i;
                                        break;
                                    }
                                }
                                Logger.i(Logger.TAG, "devlog", "CleanUninstallFragment---run --558-- ");
                                if (index != -1) {
                                    Logger.i(Logger.TAG, "devlog", "CleanUninstallFragment---run --560-- ");
                                    Logger.i(Logger.TAG, "devlog", "CleanUninstallFragment---run --560-- " + index);

                                    Logger.i(Logger.TAG, "devlog", "CleanUninstallFragment---run --560-- " + fastUninstallList.get(index).isChecked());
                                    if (fastUninstallList.get(index).isChecked() && AppUtil.hasInstalled(getActivity(), fastUninstallList.get(index).getPackName())) {
                                        Logger.i(Logger.TAG, "devlog", "CleanUninstallFragment---run --565-- ");
                                        //超过5分钟后，该弹窗可以重新弹出
                                        if (System.currentTimeMillis() > PrefsCleanUtil.getInstance().getLong("clean_uninstall_dialog_time", 0) + 300000
                                                && !TextUtils.isEmpty(PrefsCleanUtil.getInstance().getString(fastUninstallList.get(index).getPackName() + "_uninstalled", null))) {
                                            PrefsCleanUtil.getInstance().putString(fastUninstallList.get(index).getPackName() + "_uninstalled", null);
                                        }

                                        Logger.i(Logger.TAG, "devlog", "CleanUninstallFragment---run --571-- ");
                                        //每个包名的卸载设置只弹一遍
                                        if (TextUtils.isEmpty(PrefsCleanUtil.getInstance().getString(fastUninstallList.get(index).getPackName() + "_uninstalled", null))) {
                                            PrefsCleanUtil.getInstance().putString(fastUninstallList.get(index).getPackName() + "_uninstalled", fastUninstallList.get(index).getPackName());
                                        }
                                        Logger.i(Logger.TAG, "devlog", "CleanUninstallFragment---run --575-- ");
                                        //记录本次弹出的时间
                                        PrefsCleanUtil.getInstance().putLong("clean_uninstall_dialog_time", System.currentTimeMillis());
                                        Uri uri = Uri.parse("package:" + fastUninstallList.get(index).getPackName());
                                        Intent intent = new Intent();

                                        intent.setAction(Intent.ACTION_DELETE);

                                        intent.setData(uri);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                                        startActivity(intent);
                                        // Cleared here, not left for onPause, so the very next
                                        // loop pass already waits; onResume sets it back when the
                                        // user returns from the system screen.
                                        isVisible = false;
                                        Logger.i(Logger.TAG, "devlog", "CleanUninstallFragment---run --584-- ");

                                    }
                                    // Removed whether or not its screen was launched, so an app
                                    // that is already gone is simply skipped.
                                    fastUninstallList.remove(index);

                                    continue;
                                } else {
                                    queueRunning = false;
                                    return;
                                }
                            }
                            Logger.i(Logger.TAG, "devlog", "CleanUninstallFragment---run --582-- ");

                        }
                    } catch (Exception e) {
                        Logger.iCatch(Logger.TAG, "devlog", "--CleanUninstallFragment--run --589--", e);

                    }
                }

            }
        });
    }


    /**
     * 重复卸载
     */
    private void fastUninstall() {

        Logger.i(Logger.TAG, "devlog", "CleanUninstallFragment---fastUninstall --591-- ");
        if (userCancelled) {
            if (fastUninstallDialog != null) fastUninstallDialog.dismiss();
            return;
        } else {
            Logger.i(Logger.TAG, "devlog", "CleanUninstallFragment---fastUninstall --598-- ");
            if (uninstallIndex >= apkList.size()) {
                if (fastUninstallDialog != null) fastUninstallDialog.dismiss();
                return;
            }
            Logger.i(Logger.TAG, "devlog", "CleanUninstallFragment---fastUninstall --605-- ");
            if (fastUninstallDialog == null) {
                fastUninstallDialog = new DialogFastUninstall(getActivity(), new DialogFastUninstall.DialogListener() {
                    @Override
                    public void cancel() {
                        userCancelled = true;
                        fastUninstallDialog.dismiss();
                    }
                });
                fastUninstallDialog.setDialogTitle(getString(R.string.clean_uninstalling));
                fastUninstallDialog.setDialogContent(getString(R.string.clean_uninstalling));
                fastUninstallDialog.setDialogTotalPb(totalCount);
                fastUninstallDialog.setDialogCurrentPb(currentCount);
                fastUninstallDialog.setCanceledOnTouchOutside(false);
            }
            Logger.i(Logger.TAG, "devlog", "CleanUninstallFragment---fastUninstall --620-- ");
            if (fastUninstallDialog != null) {
                fastUninstallDialog.setDialogTotalPb(totalCount);
                fastUninstallDialog.setDialogCurrentPb(currentCount);
                fastUninstallDialog.show();
            }
            Logger.i(Logger.TAG, "devlog", "CleanUninstallFragment---fastUninstall --626-- ");
            if (apkList != null && apkList.size() > uninstallIndex && apkList.get(uninstallIndex).isChecked()) {
                Logger.i(Logger.TAG, "devlog", "CleanUninstallFragment---fastUninstall --628-- ");
                if (fastUninstallDialog != null)
                    fastUninstallDialog.setDialogContent(getString(R.string.clean_uninstalling) + "  " + apkList.get(uninstallIndex).getAppName());
                // The index moves on right after the call; the next step comes from the removal
                // event in onEventMainThread.
                AppUtil.unInstallSilent(apkList.get(uninstallIndex).getPackName());
                uninstallIndex++;
            } else {
                Logger.i(Logger.TAG, "devlog", "CleanUninstallFragment---fastUninstall --635-- ");
                //递归
                uninstallIndex++;
                fastUninstall();
            }
        }

    }

    /**
     * Runs su, lists /data/data and returns true only if the output names com.android.phone. An
     * IOException, for example when su is missing, leaves the result false. It blocks until the
     * shell exits, and the process is destroyed in finally.
     */
    public static boolean appRoot() {
        boolean isRoot = false;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("su");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            os.writeBytes("ls /data/data/\n");
            os.writeBytes("exit\n");
            os.flush();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            StringBuilder log = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                log.append(line);
                log.append(System.getProperty("line.separator"));

            }
            if (log.toString().contains("com.android.phone")) {
                isRoot = true;
            }
        } catch (IOException e) {
            Logger.iCatch(Logger.TAG, "devlog", "CleanUninstallFragment-appRoot-", e);
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return isRoot;
    }


    /**
     * Drops rows whose apps are no longer installed, shows the empty layout when none are left,
     * and recounts the selection.
     */
    private void refreshInstalledApps() {
        if (adapter != null && apkList != null && apkList.size() > 0) {
            for (int i = 0; i < apkList.size(); i++) {
                if (!AppUtil.isAppInstalled(getActivity(), apkList.get(i).getPackName())) {
                    adapter.removeItem(apkList.get(i));
                    // Steps i back after each removal so the entry that moves into slot i is
                    // checked as well.
                    i--;
                }
            }
            if (apkList.size() == 0) {
                Message message = Message.obtain();
                message.what = MSG_EMPTY;
                handler.sendMessage(message);
            }
            refreshSelectionState();
        }
    }

    /***应用缓存扫描结果    */
    private List<SecondlevelGarbageInfo> appCacheList;

    private QueryFileUtil queryFileUtil;

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    /***对所有的list按什么排序      */
    private void sortBySize(List<ApkInfo> list) {
        try {
            Collections.sort(list, new Comparator<ApkInfo>() {
                @Override
                public int compare(ApkInfo object1, ApkInfo object2) {

                    float capa = object1.getSize();
                    float capa2 = object2.getSize();
                    if (capa < capa2) {
                        return 1;
                    } else if (capa == capa2) {
                        return 0;
                    } else {
                        return -1;
                    }

                }
            });
        } catch (Exception e) {
            Logger.i(Logger.TAG, "devlog", "sortWithAppSize---sort  " + e.toString());
        }
    }

    /**
     * Sorts by size, then moves flagged rows to the front while keeping their size order; with A
     * 30 MB unflagged, B 20 MB flagged and C 10 MB flagged, the result is B, C, A. It edits
     * apkList itself, which is the list every caller passes in.
     */
    private void sortSystemAppsFirst(List<ApkInfo> list) {
        sortBySize(list);
        List<ApkInfo> temp = new ArrayList<>();
        if (apkList != null) {
            for (int i = 0; i < apkList.size(); i++) {
                if (apkList.get(i) != null) {
                    if (apkList.get(i).isSystemApp()) {
                        temp.add(apkList.get(i));
                        apkList.remove(i);
                        i--;
                    }
                }
            }
            if (temp.size() > 0) {
                // Inserting at index 0 from the back of temp keeps the flagged rows in size order.
                for (int i = temp.size() - 1; i >= 0; i--) {
                    apkList.add(0, temp.get(i));
                }
                temp.clear();
            }
        }
    }

    /**
     * Sorts in descending order of downCount, so rows still at 0 come before rows set to -1 by the
     * cache timeout.
     */
    private void sortByCacheSize(List<ApkInfo> list) {
        try {
            Collections.sort(list, new Comparator<ApkInfo>() {
                @Override
                public int compare(ApkInfo object1, ApkInfo object2) {

                    float capa = object1.getDownCount();
                    float capa2 = object2.getDownCount();
                    if (capa < capa2) {
                        return 1;
                    } else if (capa == capa2) {
                        return 0;
                    } else {
                        return -1;
                    }

                }
            });
        } catch (Exception e) {
            Logger.i(Logger.TAG, "devlog", "sortWithAppCacheData---sort  " + e.toString());
        }
    }

    /**
     * Runs on a worker thread. GET_UNINSTALLED_PACKAGES also returns packages that were
     * uninstalled but kept their data; only entries without FLAG_SYSTEM that are not in the
     * excluded list become rows. Each row is posted as its own message, then MSG_APPS_LOADED is
     * posted last.
     */
    public void getUserApp(Context context) {
        List<ApplicationInfo> packages = CleanAppApplication.getPm().getInstalledApplications(
                PackageManager.GET_UNINSTALLED_PACKAGES);
        for (int i = 0; i < packages.size(); i++) {
            ApplicationInfo info = packages.get(i);
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                    && !info.packageName.equals(context.getPackageName())
                    && !info.packageName.equals("com.syrolia.market")
                    && !info.packageName.equals("com.syrolia.ZAgent.Ass")
                    && !info.packageName.equals("com.seldeno.next")
                    && !info.packageName.equals("com.yunhai.jingxuan") && !info.packageName.equals("com.syrolia.jingxuan") &&
                    !info.packageName.equals("com.syrolia.appstore18") && !info.packageName.equals("com.eldatix.desktop") &&
                    !info.packageName.equals("com.syrolia.assist")) {//排除包名
                // A failure on one package is logged and that package is skipped, so the rest
                // still load.
                try {
                    ApkInfo temp = new ApkInfo();
                    CharSequence appName = info.loadLabel(CleanAppApplication.getPm());
                    if (appName == null) {
                        appName = info.packageName;
                    }
                    temp.setAppName(String.valueOf(appName));
                    temp.setPackName(info.packageName);
                    temp.setSize(new File(info.publicSourceDir).length());
                    Message tempMsg = handler.obtainMessage();
                    tempMsg.what = MSG_APP_ADDED;
                    tempMsg.obj = temp;
                    handler.sendMessage(tempMsg);
                } catch (Exception e) {
                    Logger.iCatch(Logger.TAG, "devlog", "CleanUninstallFragment-844-", e);
                }
            }
        }
        handler.sendEmptyMessage(MSG_APPS_LOADED);
    }

    /**
     * Static with a weak reference, so queued messages such as the 15-second timeout do not keep
     * the fragment alive. Messages that arrive after the fragment is collected are dropped. It is
     * created on the main thread in initView, so it handles messages on the main looper.
     */
    static class UninstallHandler extends Handler {
        WeakReference<CleanUninstallFragment> fragmentRef;

        private UninstallHandler(CleanUninstallFragment activity) {
            fragmentRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef != null && fragmentRef.get() != null)
                fragmentRef.get().dispatchMessage(msg);
        }
    }


}
