/*
 * Shows a two-column grid of shortcut tiles: a fixed set of system tools (calendar, weather,
 * contacts, dialer, calculator, messages, font size, eye care), followed by at most one installed
 * app from each of five candidate groups. initViewAndData wires the grid and the click handling.
 * It then calls initData, which resolves per-manufacturer package names through matchingBrand and
 * fills toolBoxes. Each onResume trims the list back to the built-in tiles, re-appends whichever
 * candidate apps are installed, and hands the result to the adapter. A tap is dispatched on the
 * tile's display name and launches an app by package, fires a system intent, or opens the
 * brightness screen after a floating-window permission round-trip. A worker HandlerThread relays
 * messages to a handler that holds the activity only weakly.
 */
package com.eldatix.clean.activity;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Contacts;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatix.clean.adapter.ToolBoxAdapter;
import com.eldatix.clean.entity.CleanToolBoxInfo;
import com.eldatix.clean.permissionrepair.CleanPermissionRepairGuideActivity;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanFloatPermissionUtil;
import com.eldatix.clean.util.CleanPermissionUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.util.ToolBoxAppUtil;
import com.eldatix.clean.view.ToolBoxDialog;
import com.eldatix.clean.widget.CleanToolBoxWidget;
import com.eldatix.toutiao.R;

import com.seldeno.adlibrary.util.AdListUtil;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.widget.ShortcutWidgetHelper;
import com.eldatix.clean.widget.WidgetAlarms;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * DESCRIPTION：清理类应用：工具集
 */
public class TestToolBoxActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to this activity in initViewAndData. Every launch by package goes through it via
     * getHostContext, so it must be assigned before any tile can be tapped.
     */
    public Context hostContext;
    public ToolBoxAdapter toolBoxAdapter;
    /**
     * Backing list of the grid. The first maxBoxCount entries are the built-in tools. Anything
     * after them is an app tile appended by refreshInstalledApps, and that tail is rebuilt on
     * every onResume.
     */
    public List<CleanToolBoxInfo> toolBoxes = new ArrayList<>();
    /**
     * The only message code doHandlerMsg matches by value; any other code only produces a log
     * line.
     */
    public final int MSG_UPDATE_TOOLBOX = 25;

    /**
     * This and the following package/activity pairs are filled by matchingBrand from the device
     * manufacturer and sometimes the model. A pair that no case sets stays null, and the tile that
     * copies it then has nothing to launch by package.
     */
    public String calendarPackage;
    public String calendarActivity;
    public String weatherPackage;
    public String weatherActivity;
    public String notePackage;
    public String noteActivity;
    public String fontPackage;
    public String fontActivity;
    public String calculatorPackage;
    public String calculatorActivity;
    /**
     * Positions in toolBoxGroups. initData inserts the groups in this order, so each index equals
     * the list size at the moment of insertion and each add is effectively an append.
     */
    public final int GROUP_INDEX_0 = 0;
    public final int GROUP_INDEX_1 = 1;
    public final int GROUP_INDEX_2 = 2;
    public final int GROUP_INDEX_3 = 3;
    public final int GROUP_INDEX_4 = 4;
    /**
     * Five candidate lists of app tiles. refreshInstalledApps adds only the first installed tile
     * of each list, so the order inside a list is its priority order.
     */
    public List<ArrayList> toolBoxGroups;
    /**
     * Number of built-in tiles. It starts at 8 and initData resets it to the real count: 8, or 7
     * when the weather tile is left out. refreshInstalledApps trims toolBoxes back to this many
     * entries before re-adding app tiles.
     */
    public int maxBoxCount = 8;
    /**
     * Worker looper created and started in initViewAndData and quit in onDestroy. workerHandler
     * runs on this thread.
     */
    public HandlerThread handlerThread;
    public Handler workerHandler;
    /**
     * Only created the first time the screen is opened (see the preference check in
     * initViewAndData). Otherwise it stays null, which is why onDestroy and onKeyDown check it
     * before use.
     */
    public ToolBoxDialog toolBoxDialog;
    public WeakActivityHandler activityHandler;
    /**
     * Set when the eye-care tile sent the user to grant the floating-window permission. onResume
     * reads it once, opens the brightness screen if the permission is now present, and clears it
     * whether or not it was granted.
     */
    public boolean waitingFloatPermission;


    /**
     * Runs on activityHandler's looper after MessageRelay forwarded a message from the worker
     * thread. Any code other than MSG_UPDATE_TOOLBOX is only logged.
     */
    private void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case MSG_UPDATE_TOOLBOX:
                break;
            default:
                Logger.i(Logger.TAG, "zhangsan", "CleaningSnowActivity doHandlerMsg  default enter= ");
                break;
        }
    }

        @Override
    public int getContentViewId() {
        // The status bar is set transparent and switched to dark mode before the layout id is
        // returned.
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(true);
        return R.layout.activity_cleaning_toolbox;
    }

    @Override
    public void initViewAndData() {
        hostContext = TestToolBoxActivity.this;
        View statusBarView = findViewById(R.id.v_statusbar);
        // The layout's v_statusbar view is handed to ImmersionBar as the status bar placeholder;
        // onDestroy calls destroy on the same ImmersionBar.
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, statusBarView);
        handlerThread = new HandlerThread("CleaningToolBoxActivity");
        // start() must come before getLooper(), because getLooper() returns null for a thread that
        // has not been started.
        handlerThread.start();
        // Messages sent to workerHandler are handled on the worker thread by MessageRelay, which
        // copies them on to activityHandler. activityHandler is assigned on the next line, before
        // any message can have been sent.
        workerHandler = new Handler(handlerThread.getLooper(), new MessageRelay());
        activityHandler = new WeakActivityHandler(this);
        RecyclerView toolBoxRecyclerView = (RecyclerView) findViewById(R.id.tool_box_recycler_view);
        // Two tiles per row.
        toolBoxRecyclerView.setLayoutManager(new GridLayoutManager(TestToolBoxActivity.this, 2));
        // The adapter is built on the original list object. refreshInstalledApps may later
        // reassign toolBoxes to a sublist, so onResume passes the current list to the adapter
        // again.
        toolBoxAdapter = new ToolBoxAdapter(toolBoxes);
        toolBoxRecyclerView.setAdapter(toolBoxAdapter);

        toolBoxAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleaningToolBoxActivity setOnItemClickListener " + position);
                // The null or empty check returns before toolBoxes.get(position) can run on an
                // empty list.
                if (toolBoxes == null || toolBoxes.size() == 0) {
                    return;
                }

                CleanToolBoxInfo cleanToolBoxInfo = toolBoxes.get(position);
                String boxName = toolBoxes.get(position).getBoxName();
                // A tile with no name matches no branch, so the tap is ignored.
                if (TextUtils.isEmpty(boxName)) {
                    return;
                }

                if (getString(R.string.tool_box_item_calendar).equals(boxName)) {
                    UmengAnalytics.onEvent(UmengAnalytics.cleanGjbbxRlClick);
                    Logger.i(Logger.TAG, "lisi", "CleaningToolBoxActivity setOnItemClickListener boxPackage " + cleanToolBoxInfo.getOriginalPackage());
                    // originalPackage stays null when matchingBrand did not recognize the
                    // manufacturer, and the brand's app may not be installed (no launch intent).
                    // In either case the tap only reports the event.
                    if (!TextUtils.isEmpty(cleanToolBoxInfo.getOriginalPackage())) {
                        PackageManager packageManager = getHostContext().getPackageManager();
                        Intent openWeChartIntent = packageManager.getLaunchIntentForPackage(cleanToolBoxInfo.getOriginalPackage());
                        if (openWeChartIntent != null) {
                            getHostContext().startActivity(openWeChartIntent);
                        }
                    }
                } else if (getString(R.string.tool_box_item_weather).equals(boxName)) {
                    UmengAnalytics.onEvent(UmengAnalytics.cleanGjbbxTqClick);
                    Logger.i(Logger.TAG, "lisi", "CleaningToolBoxActivity setOnItemClickListener boxPackage " + cleanToolBoxInfo.getOriginalPackage());
                    // Same launch path as the calendar tile, using the weatherPackage copied in
                    // initData. This tile is absent on the one model that initData excludes.
                    if (!TextUtils.isEmpty(cleanToolBoxInfo.getOriginalPackage())) {
                        PackageManager packageManager = getHostContext().getPackageManager();
                        Intent openWeChartIntent = packageManager.getLaunchIntentForPackage(cleanToolBoxInfo.getOriginalPackage());
                        if (openWeChartIntent != null) {
                            getHostContext().startActivity(openWeChartIntent);
                        }
                    }
                } else if (getString(R.string.tool_box_item_contacts).equals(boxName)) {
                    UmengAnalytics.onEvent(UmengAnalytics.cleanGjbbxLxrClick);
                    // Opens the contacts list with a VIEW action on the legacy Contacts.People
                    // content URI, so no package lookup is involved.
                    Intent Intent_Contacts = new Intent();
                    Intent_Contacts.setAction("android.intent.action.VIEW");
                    Intent_Contacts.setData(Contacts.People.CONTENT_URI);
                    startActivity(Intent_Contacts);
                } else if (getString(R.string.tool_box_item_calllog).equals(boxName)) {
                    UmengAnalytics.onEvent(UmengAnalytics.cleanGjbbxThjlClick);
                    // ACTION_DIAL with an empty "tel:" number opens the dialer without placing a
                    // call.
                    Intent Intent_CallLog = new Intent(Intent.ACTION_DIAL);
                    Intent_CallLog.setData(Uri.parse("tel:"));
                    startActivity(Intent_CallLog);
                } else if (getString(R.string.tool_box_item_calculator).equals(boxName)) {
                    UmengAnalytics.onEvent(UmengAnalytics.cleanGjbbxJsqClick);
                    // Launches calculatorPackage when matchingBrand set it and the package has a
                    // launcher intent. Otherwise the tap only reports the event.
                    if (!TextUtils.isEmpty(cleanToolBoxInfo.getOriginalPackage())) {
                        PackageManager packageManager = getHostContext().getPackageManager();
                        Intent openWeChartIntent = packageManager.getLaunchIntentForPackage(cleanToolBoxInfo.getOriginalPackage());
                        if (openWeChartIntent != null) {
                            getHostContext().startActivity(openWeChartIntent);
                        }
                    }
                } else if (getString(R.string.tool_box_item_note).equals(boxName)) {
                    UmengAnalytics.onEvent(UmengAnalytics.cleanGjbbxDxClick);
                    // Opens the messaging app by the MIME type "vnd.android-dir/mms-sms" through a
                    // MAIN/DEFAULT intent rather than by notePackage.
                    Intent Intent_Note = new Intent(Intent.ACTION_MAIN);
                    Intent_Note.addCategory(Intent.CATEGORY_DEFAULT);
                    Intent_Note.setType("vnd.android-dir/mms-sms");
                    startActivity(Intent_Note);
                } else if (getString(R.string.tool_box_item_font_size).equals(boxName)) {
                    UmengAnalytics.onEvent(UmengAnalytics.cleanGjbbxZtdxClick);
                    // Only these two phone models open fontPackage through its launcher intent.
                    // Every other model goes straight to the system display settings screen.
                    if ("vivo X7".equals(AppUtil.getPhoneModel()) || "vivo Y51A".equals(AppUtil.getPhoneModel())) {
                        if (!TextUtils.isEmpty(cleanToolBoxInfo.getOriginalPackage())) {
                            PackageManager packageManager = getHostContext().getPackageManager();
                            Intent openWeChartIntent = packageManager.getLaunchIntentForPackage(cleanToolBoxInfo.getOriginalPackage());
                            if (openWeChartIntent != null) {
                                getHostContext().startActivity(openWeChartIntent);
                            }
                        }

                    } else {
                        Intent fontSizeIntent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);
                        startActivity(fontSizeIntent);
                    }
                } else if (getString(R.string.tool_box_item_eye_care_mode).equals(boxName)) {
                    UmengAnalytics.onEvent(UmengAnalytics.cleanGjbbxHymsClick);
                    // Without the permission, the tap opens the system permission page, sets
                    // waitingFloatPermission so onResume can finish the flow, and starts the
                    // repair guide activity. The return means the brightness screen is not opened
                    // on this tap.
                    if (!CleanFloatPermissionUtil.isHaveFloatPermission()) {
                        CleanFloatPermissionUtil cleanFloatPermissionUtil = new CleanFloatPermissionUtil();
                        cleanFloatPermissionUtil.setContext(TestToolBoxActivity.this);
                        cleanFloatPermissionUtil.jump2System(CleanPermissionUtil.provideSystemPageFlag());
                        waitingFloatPermission = true;
                        CleanPermissionRepairGuideActivity.start(TestToolBoxActivity.this, 1, 0, "clean_comefrom_main");
                        return;
                    } else {
                        // With the permission already held, the tap opens the brightness screen
                        // directly.
                        Intent intent = new Intent(getHostContext(), ScreenBrightnessActivity.class);
                        startActivity(intent);
                    }
                } else {
                    UmengAnalytics.onEvent(UmengAnalytics.cleanGjbbxCyrjClick);
                    // App tiles keep their package in boxPackage, while built-in tiles use
                    // originalPackage instead.
                    String packageName = toolBoxes.get(position).getBoxPackage();
                    Logger.i(Logger.TAG, "lisi", "CleaningToolBoxActivity setOnItemClickListener boxPackage " + packageName);
                    if (!TextUtils.isEmpty(packageName)) {
                        PackageManager packageManager = getHostContext().getPackageManager();
                        Intent openWeChartIntent = packageManager.getLaunchIntentForPackage(packageName);
                        getHostContext().startActivity(openWeChartIntent);
                    }
                }
            }
        });

        initData();
        // The dialog shows only once. The preference defaults to true and is written false before
        // show() is called, so a show() that throws is still not retried on a later visit.
        boolean showToolBoxDialog = PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_TOOL_BOX_DIALOG, true);
        if (showToolBoxDialog) {
            PrefsCleanUtil.getInstance().putBoolean(Constants.CLEAN_TOOL_BOX_DIALOG, false);
            toolBoxDialog = new ToolBoxDialog(hostContext);
            try {
                toolBoxDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        findViewById(R.id.head_back_toolbox).setOnClickListener(this);
        Logger.i(Logger.TAG, "cleaning", "CleanToolBoxWidget CleanWidgetSplashActivity  widget enter");
        // Sends an explicit broadcast to the CleanToolBoxWidget receiver with the toolbox update
        // action, so the widget is told to refresh every time this screen is set up. The widget
        // alarm is scheduled right after.
        Intent intent = new Intent();
        intent.setAction("com.eldatix.main.widget.update.toolbox");
        intent.setComponent(new ComponentName(TestToolBoxActivity.this, CleanToolBoxWidget.class));
        sendBroadcast(intent);
        WidgetAlarms.alarmManagerToolBoxSet(TestToolBoxActivity.this);
        // getToolBoxNeedApp runs off the UI thread as a named task through ThreadTaskUtil. Nothing
        // here waits for it.
        ThreadTaskUtil.executeNormalTask("getToolBoxNeedApp",new Runnable() {
            @Override
            public void run() {
                ToolBoxAppUtil.getToolBoxNeedApp();
            }
        });

    }

    private WeakActivityHandler getActivityHandler() {
        // Used by MessageRelay on the worker thread. It returns whatever activityHandler holds at
        // that moment.
        return activityHandler;
    }

    private Context getHostContext() {
        return hostContext;
    }

    /**
     * Builds the candidate app groups, then calls matchingBrand, then the built-in tiles. The
     * built-in tiles copy the package fields when they are created, so calling matchingBrand after
     * them would leave every originalPackage null.
     */
    private void initData() {
        // Raw ArrayLists holding CleanToolBoxInfo items; refreshInstalledApps casts each element
        // back to CleanToolBoxInfo.
        toolBoxGroups = new ArrayList<ArrayList>();

        ArrayList toolBoxGroup0 = new ArrayList();
        // Candidate tiles get a package, an icon and a background but no name. Their name is
        // filled with the app label only when refreshInstalledApps finds the package installed.
        CleanToolBoxInfo cuncaoApp = new CleanToolBoxInfo();
        cuncaoApp.setBoxPackage("com.cuncx");
        cuncaoApp.setBoxIcon(getResources().getDrawable(R.drawable.tool_box_cuncao));
        cuncaoApp.setBoxBackground(getResources().getDrawable(R.drawable.tool_box_default_selector));

        CleanToolBoxInfo wechatApp = new CleanToolBoxInfo();
        wechatApp.setBoxPackage("com.tencent.mm");
        wechatApp.setBoxIcon(getResources().getDrawable(R.drawable.tool_box_wechat));
        wechatApp.setBoxBackground(getResources().getDrawable(R.drawable.tool_box_calllog_selector));

        toolBoxGroup0.add(cuncaoApp);
        toolBoxGroup0.add(wechatApp);
        // Group 0 has two candidates. If both are installed, only the first, com.cuncx, becomes a
        // tile.
        toolBoxGroups.add(GROUP_INDEX_0, toolBoxGroup0);

        ArrayList toolBoxGroup1 = new ArrayList();
        CleanToolBoxInfo douyinApp = new CleanToolBoxInfo();
        douyinApp.setBoxPackage("com.ss.android.ugc.aweme");
        douyinApp.setBoxIcon(getResources().getDrawable(R.drawable.tool_box_douyin));
        douyinApp.setBoxBackground(getResources().getDrawable(R.drawable.tool_box_com_selector));

        CleanToolBoxInfo kuaishouApp = new CleanToolBoxInfo();
        kuaishouApp.setBoxPackage("com.smile.gifmaker");
        kuaishouApp.setBoxIcon(getResources().getDrawable(R.drawable.tool_box_kuaishou));
        kuaishouApp.setBoxBackground(getResources().getDrawable(R.drawable.tool_box_cal_selector));


        CleanToolBoxInfo aiqiyiApp = new CleanToolBoxInfo();
        aiqiyiApp.setBoxPackage("com.qiyi.video");
        aiqiyiApp.setBoxIcon(getResources().getDrawable(R.drawable.tool_box_aiqiyi));
        aiqiyiApp.setBoxBackground(getResources().getDrawable(R.drawable.tool_box_calllog_selector));

        CleanToolBoxInfo xigualingshiApp = new CleanToolBoxInfo();
        xigualingshiApp.setBoxPackage("com.ss.android.article.video");
        xigualingshiApp.setBoxIcon(getResources().getDrawable(R.drawable.tool_box_xigua));
        xigualingshiApp.setBoxBackground(getResources().getDrawable(R.drawable.tool_box_contacts_selector));

        CleanToolBoxInfo mangguoApp = new CleanToolBoxInfo();
        mangguoApp.setBoxPackage("com.hunantv.imgo.activity");
        mangguoApp.setBoxIcon(getResources().getDrawable(R.drawable.tool_box_mangguo));
        mangguoApp.setBoxBackground(getResources().getDrawable(R.drawable.tool_box_cal_selector));

        toolBoxGroup1.add(douyinApp);
        toolBoxGroup1.add(kuaishouApp);
        toolBoxGroup1.add(aiqiyiApp);
        toolBoxGroup1.add(xigualingshiApp);
        toolBoxGroup1.add(mangguoApp);
        // Group 1 has five candidates. For example, if only the fourth
        // (com.ss.android.article.video) is installed, that one tile represents the group.
        toolBoxGroups.add(GROUP_INDEX_1, toolBoxGroup1);

        ArrayList toolBoxGroup2 = new ArrayList();

        CleanToolBoxInfo quanminApp = new CleanToolBoxInfo();
        quanminApp.setBoxPackage("com.tencent.karaoke");
        quanminApp.setBoxIcon(getResources().getDrawable(R.drawable.tool_box_quanmin));
        quanminApp.setBoxBackground(getResources().getDrawable(R.drawable.tool_box_default_selector));

        CleanToolBoxInfo qqyinyueApp = new CleanToolBoxInfo();
        qqyinyueApp.setBoxPackage("com.tencent.qqmusic");
        qqyinyueApp.setBoxIcon(getResources().getDrawable(R.drawable.tool_box_qqmusic));
        qqyinyueApp.setBoxBackground(getResources().getDrawable(R.drawable.tool_box_default_selector));

        CleanToolBoxInfo kugouyinyueApp = new CleanToolBoxInfo();
        kugouyinyueApp.setBoxPackage("com.kugou.android");
        kugouyinyueApp.setBoxIcon(getResources().getDrawable(R.drawable.tool_box_kugou));
        kugouyinyueApp.setBoxBackground(getResources().getDrawable(R.drawable.tool_box_wea_selector));

        toolBoxGroup2.add(quanminApp);
        toolBoxGroup2.add(qqyinyueApp);
        toolBoxGroup2.add(kugouyinyueApp);
        toolBoxGroups.add(GROUP_INDEX_2, toolBoxGroup2);

        ArrayList toolBoxGroup3 = new ArrayList();

        CleanToolBoxInfo pindd = new CleanToolBoxInfo();
        pindd.setBoxPackage("com.xunmeng.pinduoduo");
        pindd.setBoxIcon(getResources().getDrawable(R.drawable.tool_box_pindd));
        pindd.setBoxBackground(getResources().getDrawable(R.drawable.tool_box_note_selector));

        CleanToolBoxInfo taobao = new CleanToolBoxInfo();
        taobao.setBoxPackage("com.taobao.taobao");
        taobao.setBoxIcon(getResources().getDrawable(R.drawable.tool_box_taobao));
        taobao.setBoxBackground(getResources().getDrawable(R.drawable.tool_box_cal_selector));

        toolBoxGroup3.add(pindd);
        toolBoxGroup3.add(taobao);
        // Group 3 has two candidates, tried in the order they were added.
        toolBoxGroups.add(GROUP_INDEX_3, toolBoxGroup3);

        ArrayList toolBoxGroup4 = new ArrayList();

        CleanToolBoxInfo toutiao = new CleanToolBoxInfo();
        toutiao.setBoxPackage("com.ss.android.article.news");
        toutiao.setBoxIcon(getResources().getDrawable(R.drawable.tool_box_toutiao));
        toutiao.setBoxBackground(getResources().getDrawable(R.drawable.tool_box_contacts_selector));

        toolBoxGroup4.add(toutiao);
        // Group 4 has a single candidate, so it contributes a tile only when that package is
        // installed.
        toolBoxGroups.add(GROUP_INDEX_4, toolBoxGroup4);

        matchingBrand();
        CleanToolBoxInfo toolBoxInfo0 = new CleanToolBoxInfo();
        // Calendar, weather, calculator, messages and font-size tiles copy the package/activity
        // pairs that matchingBrand just set. Contacts, call log and eye care use system intents
        // and carry none.
        toolBoxInfo0.setBoxName(getString(R.string.tool_box_item_calendar));
        toolBoxInfo0.setBoxIcon(getResources().getDrawable(R.drawable.tool_box_calendar));
        toolBoxInfo0.setBoxBackground(getResources().getDrawable(R.drawable.tool_box_cal_selector));
        toolBoxInfo0.setOriginalPackage(calendarPackage);
        toolBoxInfo0.setOriginalActivity(calendarActivity);

        CleanToolBoxInfo toolBoxInfo1 = new CleanToolBoxInfo();
        toolBoxInfo1.setBoxName(getString(R.string.tool_box_item_weather));
        toolBoxInfo1.setBoxIcon(getResources().getDrawable(R.drawable.tool_box_weather));
        toolBoxInfo1.setBoxBackground(getResources().getDrawable(R.drawable.tool_box_wea_selector));
        toolBoxInfo1.setOriginalPackage(weatherPackage);
        toolBoxInfo1.setOriginalActivity(weatherActivity);

        CleanToolBoxInfo toolBoxInfo2 = new CleanToolBoxInfo();
        toolBoxInfo2.setBoxName(getString(R.string.tool_box_item_contacts));
        toolBoxInfo2.setBoxIcon(getResources().getDrawable(R.drawable.tool_box_contacts));
        toolBoxInfo2.setBoxBackground(getResources().getDrawable(R.drawable.tool_box_contacts_selector));

        CleanToolBoxInfo toolBoxInfo3 = new CleanToolBoxInfo();
        toolBoxInfo3.setBoxName(getString(R.string.tool_box_item_calllog));
        toolBoxInfo3.setBoxIcon(getResources().getDrawable(R.drawable.tool_box_calllog));
        toolBoxInfo3.setBoxBackground(getResources().getDrawable(R.drawable.tool_box_calllog_selector));

        CleanToolBoxInfo toolBoxInfo4 = new CleanToolBoxInfo();
        toolBoxInfo4.setBoxName(getString(R.string.tool_box_item_calculator));
        toolBoxInfo4.setBoxIcon(getResources().getDrawable(R.drawable.tool_box_calculator));
        toolBoxInfo4.setOriginalPackage(calculatorPackage);
        toolBoxInfo4.setOriginalActivity(calculatorActivity);
        toolBoxInfo4.setBoxBackground(getResources().getDrawable(R.drawable.tool_box_com_selector));

        CleanToolBoxInfo toolBoxInfo5 = new CleanToolBoxInfo();
        toolBoxInfo5.setBoxName(getString(R.string.tool_box_item_note));
        toolBoxInfo5.setBoxIcon(getResources().getDrawable(R.drawable.tool_box_note));
        toolBoxInfo5.setOriginalPackage(notePackage);
        toolBoxInfo5.setOriginalActivity(noteActivity);
        toolBoxInfo5.setBoxBackground(getResources().getDrawable(R.drawable.tool_box_note_selector));

        CleanToolBoxInfo toolBoxInfo6 = new CleanToolBoxInfo();
        toolBoxInfo6.setBoxName(getString(R.string.tool_box_item_font_size));
        toolBoxInfo6.setBoxIcon(getResources().getDrawable(R.drawable.tool_box_font));
        toolBoxInfo6.setOriginalPackage(fontPackage);
        toolBoxInfo6.setOriginalActivity(fontActivity);
        toolBoxInfo6.setBoxBackground(getResources().getDrawable(R.drawable.tool_box_font_selector));


        CleanToolBoxInfo toolBoxInfo7 = new CleanToolBoxInfo();
        toolBoxInfo7.setBoxName(getString(R.string.tool_box_item_eye_care_mode));
        toolBoxInfo7.setBoxIcon(getResources().getDrawable(R.drawable.tool_box_eye));
        toolBoxInfo7.setBoxBackground(getResources().getDrawable(R.drawable.tool_box_eye_selector));
        // Insertion order fixes the tile order: calendar, weather, contacts, call log, calculator,
        // messages, font size, eye care.
        toolBoxes.add(toolBoxInfo0);
        // On one phone model the weather tile is skipped, leaving seven built-in tiles.
        if (!"Redmi 5A".equals(AppUtil.getPhoneModel())) {
            toolBoxes.add(toolBoxInfo1);
        }

        toolBoxes.add(toolBoxInfo2);
        toolBoxes.add(toolBoxInfo3);
        toolBoxes.add(toolBoxInfo4);
        toolBoxes.add(toolBoxInfo5);
        toolBoxes.add(toolBoxInfo6);
        toolBoxes.add(toolBoxInfo7);
        // Snapshot of the built-in tile count, taken before any app tile exists.
        // refreshInstalledApps depends on it to tell built-in tiles from appended ones.
        maxBoxCount = toolBoxes.size();

    }

    /**
     * Handler callback on the worker thread. It copies only what and arg1 into a fresh Message,
     * because the incoming message is still being dispatched by the looper and sending the same
     * object again is rejected; obj, arg2 and data do not survive the hop. Returning false lets
     * workerHandler's own handleMessage run as well.
     */
    public class MessageRelay implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            Message message = new Message();
            message.what = msg.what;
            message.arg1 = msg.arg1;
            getActivityHandler().sendMessage(message);
            return false;
        }
    }

    /**
     * 弱引用
     */
    public static class WeakActivityHandler extends Handler {
        public WeakReference<TestToolBoxActivity> activityRef;

        public WeakActivityHandler(TestToolBoxActivity activity) {
            this.activityRef = new WeakReference<TestToolBoxActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // get() is called twice. The second call happens in the same dispatch right after the
            // first returned non-null.
            if(null != activityRef && null != activityRef.get()) {
                TestToolBoxActivity.dispatchMessage(activityRef.get(), msg);
            }
        }
    }

    /**
     * 将消息交给 Activity 处理
     * @param activity
     *      strong reference，我们在前面建立了对Acitivty的弱引用，所以此处不用担心Activity是否已被GC
     */
    private static void dispatchMessage(TestToolBoxActivity activity, Message msg) {
        activity.doHandlerMsg(msg);
    }

    /**
     * Fills the package/activity pairs for the built-in tiles. Each recognized manufacturer first
     * sets its own values, then a few model checks overwrite one or two pairs. An unrecognized
     * manufacturer, or the "google" case, leaves every pair null.
     */
    public void matchingBrand() {
        try {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleaningToolBoxActivity  matchingBrand " + Build.MANUFACTURER.toLowerCase() + " PhoneModel " + AppUtil.getPhoneModel());
            // The manufacturer is lowercased before the switch, so it is compared
            // case-insensitively. For example, a value reported in capitals still reaches its
            // lowercase case label.
            switch (Build.MANUFACTURER.toLowerCase()) {
                case "xiaomi":
                    calendarPackage = "com.android.calendar";
                    calendarActivity = "com.android.calendar.homepage.AllInOneActivity";
                    weatherPackage = "com.miui.weather2";
                    weatherActivity = "com.miui.weather2.ActivityWeatherMain";
                    notePackage = "com.android.mms";
                    noteActivity = "com.android.mms.ui.MmsTabActivity";
                    fontPackage = "com.android.settings";
                    fontActivity = "com.android.settings.Settings$PageLayoutActivity";
                    calculatorPackage = "com.miui.calculator";
                    calculatorActivity = "com.miui.calculator.cal.CalculatorActivity";
                    break;
                case "huawei":

                    calendarPackage = "com.android.calendar";
                    calendarActivity = "com.android.calendar.AllInOneActivity";
                    weatherPackage = "com.huawei.android.totemweather";
                    weatherActivity = "com.huawei.android.totemweather.WeatherHome";
                    notePackage = "com.android.contacts";
                    noteActivity = "com.android.mms.ui.ConversationList";
                    fontPackage = "com.android.settings";
                    fontActivity = "com.android.settings.FontsizeSettingsActivity";
                    calculatorPackage = "com.android.calculator2";
                    calculatorActivity = "com.android.calculator2.Calculator";
                    // Model overrides run after the manufacturer values, so each one replaces only
                    // the pairs it assigns. This one, for example, changes only the note pair and
                    // keeps the calendar, weather, font and calculator values set above.
                    if ("Che1-CL20".equals(AppUtil.getPhoneModel())) {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleaningToolBoxActivity  HUAWEI_CHE1_CL20 enter ");
                        notePackage = "com.android.contacts";
                        noteActivity = "com.android.contacts.activities.PeopleActivity";
                    } else if ("HUAWEI TAG-AL00".equals(AppUtil.getPhoneModel())) {
                        fontPackage = "com.android.settings";
                        fontActivity = "com.android.settings.SubSettings";
                    } else if ("LYA-AL00".equals(AppUtil.getPhoneModel()) || "AQM-AL00".equals(AppUtil.getPhoneModel()) || "SEA-AL10".equals(AppUtil.getPhoneModel())) {
                        calculatorPackage = "com.huawei.calculator";
                        calculatorActivity = "com.huawei.calculator.Calculator";
                    }

                    break;
                // Sets nothing, exactly like default.
                case "google":
                    break;
                case "oppo":
                    calendarPackage = "com.android.calendar";
                    calendarActivity = "com.android.calendar.AllInOneActivity";
                    weatherPackage = "com.oppo.weather";
                    weatherActivity = "com.oppo.weather.OppoMainActivity";
                    calculatorPackage = "com.android.calculator2";
                    calculatorActivity = "com.android.calculator2.Calculator";
                    fontPackage = "com.android.settings";
                    fontActivity = "com.android.settings.SubSettings";
                    notePackage = "com.android.mms";
                    noteActivity = "com.android.mms.ui.ConversationList";

                    // Two models move calendar, weather and calculator to other packages. Three
                    // others change only the weather package.
                    if ("PDKM00".equals(AppUtil.getPhoneModel()) || "PBEM00".equals(AppUtil.getPhoneModel())) {
                        calendarPackage = "com.coloros.calendar";
                        calendarActivity = "com.android.calendar.AllInOneActivity";
                        weatherPackage = "com.coloros.weather2";
                        weatherActivity = "com.coloros.weather.OppoMainActivity";
                        calculatorPackage = "com.coloros.calculator";
                        calculatorActivity = "com.android.calculator2.Calculator";

                    } else if ("PBAM00".equals(AppUtil.getPhoneModel()) || "PBBM00".equals(AppUtil.getPhoneModel()) || "OPPO A37m".equals(AppUtil.getPhoneModel())) {
                        weatherPackage = "com.coloros.weather";
                        weatherActivity = "com.coloros.weather.OppoMainActivity";
                    }


                    break;
                case "vivo":

                    calendarPackage = "com.bbk.calendar";
                    calendarActivity = "com.bbk.calendar.MainActivity";
                    weatherPackage = "com.vivo.weather";
                    weatherActivity = "com.vivo.weather.WeatherMain";
                    notePackage = "com.android.mms";
                    noteActivity = "com.android.mms.ui.ConversationList";
                    fontPackage = "com.bbk.theme";
                    fontActivity = "com.bbk.theme.font.FontSizeBig";
                    calculatorPackage = "com.android.bbkcalculator";
                    calculatorActivity = "com.android.bbkcalculator.Calculator";

                    break;
                case "meizu":
                    calendarPackage = "com.android.calendar";
                    calendarActivity = "com.meizu.flyme.calendar.AllInOneActivity";
                    weatherPackage = "com.meizu.flyme.weather";
                    weatherActivity = "com.meizu.flyme.weather.modules.home.WeatherMainActivity";
                    notePackage = "com.android.mms";
                    noteActivity = "com.android.mms.ui.ConversationLis";
                    fontPackage = "com.meizu.customizecenter";
                    fontActivity = "com.meizu.customizecenter.frame.activity.font.ExportFontActivity";
                    calculatorPackage = "com.meizu.flyme.calculator";
                    calculatorActivity = "com.meizu.flyme.calculator.Calculator";
                    // For one model, only the font pair is redirected into the settings app.
                    if ("Note9".equals(AppUtil.getPhoneModel())) {
                        fontPackage = "com.android.settings";
                        fontActivity = "com.meizu.settings.MzSettingsActivity$FlymeScreenZoomAndFontSizeActivity";
                    }
                    break;
                // This case and the next two set no note or font pair, so those stay null. On
                // these devices the font-size tile opens the display settings unless the phone is
                // one of the two models checked in the click handler.
                case "samsung":
                    calendarPackage = "com.samsung.android.calendar";
                    calendarActivity = "com.samsung.android.app.calendar.activity.MainActivity";
                    weatherPackage = "com.sec.android.daemonapp";
                    weatherActivity = "com.samsung.android.weather.app.particulars.WXPDrawerActivity";
                    calculatorPackage = "com.sec.android.app.popupcalculator";
                    calculatorActivity = "com.sec.android.app.popupcalculator.Calculator";
                    break;
                case "smartisan":
                    calendarPackage = "com.android.calendar";
                    calendarActivity = "com.android.calendar.event.EditEventActivity";
                    weatherPackage = "com.smartisanos.weather";
                    weatherActivity = "com.smartisanos.weather.CityWeather";
                    calculatorPackage = "com.smartisanos.calculator";
                    calculatorActivity = "com.smartisanos.calculator.Calculator";
                    break;
                case "motorola":
                    calendarPackage = "com.lenovo.android.calendar";
                    calendarActivity = "com.lenovo.android.calendar.SplashActivity";
                    weatherPackage = "com.meizu.flyme.weather";
                    weatherActivity = "com.meizu.flyme.weather.modules.home.WeatherMainActivity";
                    calculatorPackage = "com.android.calculator2";
                    calculatorActivity = "com.android.calculator2.Calculator";
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleaningToolBoxActivity matchingBrand error ");
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // When the main screen is not currently visible, it is started before this screen
        // finishes, so going back lands on the main screen.
        if (!FragmentViewPagerMainActivity.isMainPageVisible) {
            Intent mHomeIntent = new Intent();
            mHomeIntent.setClass(TestToolBoxActivity.this, FragmentViewPagerMainActivity.class);
            startActivity(mHomeIntent);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_back_toolbox:
                // The header back button goes through onBackPressed so it gets the same
                // main-screen handling.
                onBackPressed();
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed so its window does not outlive the activity.
        if (toolBoxDialog != null) {
            toolBoxDialog.dismiss();
        }
        ImmersionBar.with(this).destroy();
        // Quits the worker looper and removes pending worker messages before the base class tears
        // down.
        if (handlerThread != null) {
            handlerThread.quit();
        }
        if (workerHandler != null) {
            workerHandler.removeCallbacksAndMessages(null);
        }


        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in order. First it only closes an open dialog. Otherwise it may be
        // consumed when the desktop-tool red-point preference is set and showToolBoxWidget returns
        // true. In every other case it falls through to normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (toolBoxDialog != null && toolBoxDialog.isShowing()) {
                toolBoxDialog.dismiss();
                return true;
            } else {
                boolean hasRedPoint = PrefsCleanUtil.getInstance().getBoolean("clean_desktop_tool_redpoint", false);
                if (hasRedPoint && ShortcutWidgetHelper.showToolBoxWidget(TestToolBoxActivity.this)) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Must run before setNewData, so the adapter receives the rebuilt list, which may now be a
        // different object.
        refreshInstalledApps();
        toolBoxAdapter.setNewData(toolBoxes);
        // Completes the eye-care flow started in the click handler once the user returns from the
        // permission page.
        if (waitingFloatPermission) {
            if (CleanFloatPermissionUtil.isHaveFloatPermission()) {
                Intent intent = new Intent(hostContext, ScreenBrightnessActivity.class);
                startActivity(intent);
            }
            waitingFloatPermission = false;
        }
    }

    private void refreshInstalledApps() {
        // Drops the app tiles added on the previous resume. For example, with 8 built-in tiles and
        // two apps found last time, the size is 10, so the list is cut to the first 8 and the apps
        // are looked up again.
        if (toolBoxes.size() > maxBoxCount) {
            toolBoxes = toolBoxes.subList(0, maxBoxCount);
            for (int checkSum = 0; checkSum < toolBoxes.size(); checkSum++) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleaningToolBoxActivity checkAppInstall " + toolBoxes.get(checkSum).getBoxName());
            }
        }

        // One pass per group. The first installed candidate gets the app's label as its name, is
        // appended, and the break ends that group. With installed apps in groups 0 and 3, for
        // example, the list grows from 8 to 10 entries.
        if (toolBoxGroups != null && toolBoxGroups.size() > 0) {
            for (int groupIndex = 0; groupIndex < toolBoxGroups.size(); groupIndex++) {
                List childList = toolBoxGroups.get(groupIndex);
                if (childList != null && childList.size() > 0) {
                    for (int childIndex = 0; childIndex < childList.size(); childIndex++) {
                        String packageName = ((CleanToolBoxInfo) childList.get(childIndex)).getBoxPackage();
                        // Candidates without a package, or whose package is not installed, are
                        // skipped and the next one in the group is tried.
                        if (!TextUtils.isEmpty(packageName) && AppUtil.hasInstalled(packageName)) {
                            ((CleanToolBoxInfo) childList.get(childIndex)).setBoxName(AdListUtil.getAppName(packageName));
                            ((List) toolBoxes).add(childList.get(childIndex));
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the system brightness mode. If it is 1 (automatic), the mode is switched to manual so
     * that a brightness value written afterwards takes effect. When the setting cannot be read,
     * the exception is printed and nothing is changed.
     */
    public void setScrennManualMode() {
        ContentResolver contentResolver = getContentResolver();
        try {
            // 获得当前的亮度模式
            int mode = Settings.System.getInt(contentResolver, "screen_brightness_mode");
            if (mode == 1) {
                Settings.System.putInt(contentResolver, "screen_brightness_mode", Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    private int getScreenBrightness() {
        return Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125);
    }

    private void setScreenBrightness(int brightness) {
        setScrennManualMode();
        Settings.System.putInt(getContentResolver(), "screen_brightness", brightness);
    }
}
