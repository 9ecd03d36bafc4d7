/*
 * Builds a two-column grid of tiles that open phone tools and installed apps. initViewAndData sets
 * up the grid and a loading dialog, and loadGroupedBoxes prepares five groups of candidate apps.
 * matchSystemApp then scans installed apps on a background task to choose calendar, weather,
 * calculator and theme packages. When the scan ends, a message passes through the worker
 * HandlerThread (ForwardCallback) to the main-thread ActivityHandler, whose handleBuildMessage
 * puts the fixed tool tiles at the front of boxes and dismisses the dialog. Each onResume calls
 * refreshInstalledBoxes, which trims boxes back to those fixed tiles and appends the first
 * installed app of each group, so boxes, maxBoxCount and the package fields are shared across
 * threads and lifecycle calls.
 */
package com.eldatix.clean.activity;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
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

import com.seldeno.adlibrary.util.AdListUtil;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.commonwidget.LoadingStyleDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.adapter.ToolBoxAdapter;
import com.eldatix.clean.entity.CleanToolBoxInfo;
import com.eldatix.clean.permissionrepair.CleanPermissionRepairGuideActivity;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanFloatPermissionUtil;
import com.eldatix.clean.util.CleanPermissionUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.ToolBoxDialog;
import com.eldatix.clean.widget.CleanToolBoxWidget;
import com.eldatix.clean.widget.ShortcutWidgetHelper;
import com.eldatix.clean.widget.WidgetAlarms;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 垃圾清理页工具箱界面
 */
public class CleaningToolBoxActivity extends BaseActivity implements View.OnClickListener {

    private ToolBoxAdapter adapter;
    /**
     * Backing list for the grid: fixed tool tiles first (their count is in maxBoxCount), then at
     * most one installed-app tile per group. Item clicks index into it by position, so it must be
     * the same list the adapter was last given.
     */
    private List<CleanToolBoxInfo> boxes = new ArrayList<>();
    /**
     * Candidate third-party apps, one list per group at positions group0Index to group4Index;
     * order inside a list is priority, because refreshInstalledBoxes takes only the first
     * installed entry of each.
     */
    private List<ArrayList> boxGroups;
    private Context context;

    /**
     * Message code posted by matchSystemApp's background task once package matching is done;
     * ForwardCallback relays it unchanged to uiHandler.
     */
    private final int buildBoxesMessage = 25;
    /**
     * Holds only the fixed tiles of the current build, which are then copied to the front of
     * boxes.
     */
    private final List<CleanToolBoxInfo> shownBoxes = new ArrayList<>();
    private final int group0Index = 0, group1Index = 1, group2Index = 2, group3Index = 3, group4Index = 4;
    /**
     * Number of fixed tiles at the front of boxes. It starts at 8 and is set from shownBoxes after
     * the scan, to between 5 and 8, since calendar, weather and calculator are optional.
     * refreshInstalledBoxes cuts boxes to this length before re-adding app tiles.
     */
    private int maxBoxCount = 8; ///当前手机展示的最大工具箱个数
    /**
     * Substrings matched against installed package names in matchSystemApp; the else-if chain puts
     * each package under the first of calendar, weather, calculator that it contains.
     */
    private final String calendarKeyword = "calendar";
    private final String weatherKeyword = "weather";
    private final String calculatorKeyword = "calculator";
    /**
     * Written by matchSystemApp off the main thread and read in handleBuildMessage after the build
     * message arrives. An empty or null calendar, weather or calculator value keeps that tile out
     * of the grid. The theme tile is always shown, and only the font-size click on two phone
     * models uses themePackage.
     */
    private String calendarPackage; //系统自带日历
    private String weatherPackage;  //系统自带天气
    private String calculatorPackage;//系统自带计算器
    private String themePackage;    //系统自带主题
    /**
     * Matching installed-app entries per keyword, appended during the scan and then narrowed to
     * one package each.
     */
    List<ResolveInfo> calendarResolves = new ArrayList<>();
    List<ResolveInfo> weatherResolves = new ArrayList<>();
    List<ResolveInfo> calculatorResolves = new ArrayList<>();
    /**
     * uiHandler is bound to the thread that runs initViewAndData; workHandler runs on
     * handlerThread's looper and only forwards to uiHandler.
     */
    private ActivityHandler uiHandler;
    private Handler workHandler;
    private HandlerThread handlerThread;

    private ToolBoxDialog toolBoxDialog;

    private LoadingStyleDialog loadingDialog;
    /**
     * Set when the eye-care tile sent the user to grant overlay permission; onResume reads it once
     * and clears it.
     */
    private boolean waitingFloatPermission;

    /**
     * Runs on the main thread through ActivityHandler. For buildBoxesMessage it builds the eight
     * tool tiles, keeps calendar, weather and calculator only when a package was found, and merges
     * the kept tiles into boxes. Example: with no weather match the grid gets 7 fixed tiles and
     * maxBoxCount becomes 7.
     */
    private void handleBuildMessage(Message msg) {
        switch (msg.what) {
            case buildBoxesMessage:
                Logger.exi("jdoe", "ToolBoxAppUtil doHandlerMsg enter ");
                CleanToolBoxInfo calendarBox = new CleanToolBoxInfo();
                calendarBox.setBoxName(getString(R.string.tool_box_item_calendar));
                calendarBox.setBoxIcon(getResources().getDrawable(R.drawable.tool_box_calendar));
                calendarBox.setBoxBackground(getResources().getDrawable(R.drawable.tool_box_cal_selector));
                calendarBox.setOriginalPackage(calendarPackage);

                CleanToolBoxInfo weatherBox = new CleanToolBoxInfo();
                weatherBox.setBoxName(getString(R.string.tool_box_item_weather));
                weatherBox.setBoxIcon(getResources().getDrawable(R.drawable.tool_box_weather));
                weatherBox.setBoxBackground(getResources().getDrawable(R.drawable.tool_box_wea_selector));
                weatherBox.setOriginalPackage(weatherPackage);

                CleanToolBoxInfo contactsBox = new CleanToolBoxInfo();
                contactsBox.setBoxName(getString(R.string.tool_box_item_contacts));
                contactsBox.setBoxIcon(getResources().getDrawable(R.drawable.tool_box_contacts));
                contactsBox.setBoxBackground(getResources().getDrawable(R.drawable.tool_box_contacts_selector));

                CleanToolBoxInfo callLogBox = new CleanToolBoxInfo();
                callLogBox.setBoxName(getString(R.string.tool_box_item_calllog));
                callLogBox.setBoxIcon(getResources().getDrawable(R.drawable.tool_box_calllog));
                callLogBox.setBoxBackground(getResources().getDrawable(R.drawable.tool_box_calllog_selector));

                CleanToolBoxInfo calculatorBox = new CleanToolBoxInfo();
                calculatorBox.setBoxName(getString(R.string.tool_box_item_calculator));
                calculatorBox.setBoxIcon(getResources().getDrawable(R.drawable.tool_box_calculator));
                calculatorBox.setOriginalPackage(calculatorPackage);
                calculatorBox.setBoxBackground(getResources().getDrawable(R.drawable.tool_box_com_selector));

                CleanToolBoxInfo noteBox = new CleanToolBoxInfo();
                noteBox.setBoxName(getString(R.string.tool_box_item_note));
                noteBox.setBoxIcon(getResources().getDrawable(R.drawable.tool_box_note));
                noteBox.setBoxBackground(getResources().getDrawable(R.drawable.tool_box_note_selector));

                CleanToolBoxInfo themeBox = new CleanToolBoxInfo();
                themeBox.setBoxName(getString(R.string.tool_box_item_font_size));
                themeBox.setBoxIcon(getResources().getDrawable(R.drawable.tool_box_font));
                themeBox.setOriginalPackage(themePackage);
                themeBox.setBoxBackground(getResources().getDrawable(R.drawable.tool_box_font_selector));

                CleanToolBoxInfo eyeModeBox = new CleanToolBoxInfo();
                eyeModeBox.setBoxName(getString(R.string.tool_box_item_eye_care_mode));
                eyeModeBox.setBoxIcon(getResources().getDrawable(R.drawable.tool_box_eye));
                eyeModeBox.setBoxBackground(getResources().getDrawable(R.drawable.tool_box_eye_selector));

                // Reset so shownBoxes holds only the tiles of this build.
                shownBoxes.clear();
                Logger.exi("jdoe", "ToolBoxAppUtil doHandlerMsg enter originalCalPackage " + calendarPackage + " originalWeaPackage + " +
                        " originalComPackage " + calculatorPackage);
                //每次初始化界面从这里添加
                if (!TextUtils.isEmpty(calendarPackage))
                    shownBoxes.add(calendarBox);
                if (!TextUtils.isEmpty(weatherPackage))
                    shownBoxes.add(weatherBox);
                shownBoxes.add(contactsBox);
                shownBoxes.add(callLogBox);
                if (!TextUtils.isEmpty(calculatorPackage))
                    shownBoxes.add(calculatorBox);
                shownBoxes.add(noteBox);
                shownBoxes.add(themeBox);
                shownBoxes.add(eyeModeBox);

                // Record the fixed-tile count before merging; refreshInstalledBoxes cuts boxes
                // back to it on every resume.
                maxBoxCount = shownBoxes.size();
                // Insert at index 0, so app tiles already appended by an earlier onResume end up
                // after the fixed tiles. Example: 3 app tiles plus 7 fixed tiles gives 10 entries,
                // with the fixed tiles first.
                boxes.addAll(0, shownBoxes);
                // Hand the merged list to the adapter so the grid redraws.
                adapter.setNewData(boxes);
                // The non-cancelable dialog opened in initViewAndData is closed only here or in
                // onDestroy, so it covers the whole background scan.
                if (loadingDialog != null)
                    loadingDialog.dismissDialogForLoading();
                break;
            default:
                Logger.exi("asmith", "CleaningSnowActivity doHandlerMsg  default enter= ");
        }
    }


    /**
     * Sets a transparent status bar with dark icons before handing back the layout to inflate.
     */
    @Override
    public int getContentViewId() {
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(true);
        return R.layout.activity_cleaning_toolbox;
    }

    @Override
    public void initViewAndData() {
        context = this;
        // Lets ImmersionBar size the placeholder view under the transparent status bar.
        View statusBarView = findViewById(R.id.v_statusbar);
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, statusBarView);

        // Both handlers must exist before loadGroupedBoxes starts the scan, because the scan's
        // last step posts to workHandler, which forwards to uiHandler.
        handlerThread = new HandlerThread("CleaningToolBoxActivity");
        handlerThread.start();
        ForwardCallback callback = new ForwardCallback();
        workHandler = new Handler(handlerThread.getLooper(), callback);

        // Handler created without a looper argument binds to the current thread's looper, so this
        // must run on the main thread for handleBuildMessage to update views.
        uiHandler = new ActivityHandler(this);
        RecyclerView recyclerView = findViewById(R.id.tool_box_recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new ToolBoxAdapter(boxes);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Logger.exi(Logger.ZYTAG, "CleaningToolBoxActivity setOnItemClickListener " + position);
                // Guards against a click before any tile has been added.
                if (boxes == null || boxes.size() == 0)
                    return;
                CleanToolBoxInfo cleanToolBoxInfo = boxes.get(position);
                String boxPackage = boxes.get(position).getBoxName();
                if (!TextUtils.isEmpty(boxPackage)) {
                    if (getString(R.string.tool_box_item_calendar).equals(boxPackage)) { //日历
                        UmengAnalytics.onEvent(UmengAnalytics.cleanGjbbxRlClick);
                        Logger.exi("jdoe", "CleaningToolBoxActivity setOnItemClickListener boxPackage " + cleanToolBoxInfo.getOriginalPackage());
                        // Launches the package chosen by matchSystemApp through its launcher
                        // intent.
                        if (!TextUtils.isEmpty(cleanToolBoxInfo.getOriginalPackage())) {
                            Intent intent = context.getPackageManager().getLaunchIntentForPackage(cleanToolBoxInfo.getOriginalPackage());
                            context.startActivity(intent);
                        }
                    } else if (getString(R.string.tool_box_item_weather).equals(boxPackage)) { //天气
                        UmengAnalytics.onEvent(UmengAnalytics.cleanGjbbxTqClick);
                        Logger.exi("jdoe", "CleaningToolBoxActivity setOnItemClickListener boxPackage " + cleanToolBoxInfo.getOriginalPackage());
                        if (!TextUtils.isEmpty(cleanToolBoxInfo.getOriginalPackage())) {
                            Intent intent = context.getPackageManager().getLaunchIntentForPackage(cleanToolBoxInfo.getOriginalPackage());
                            context.startActivity(intent);
                        }
                    } else if (getString(R.string.tool_box_item_contacts).equals(boxPackage)) { //联系人
                        UmengAnalytics.onEvent(UmengAnalytics.cleanGjbbxLxrClick);
                        // Opens the contact list with a VIEW intent on the platform's People
                        // content URI.
                        Intent contactsIntent = new Intent();
                        contactsIntent.setAction("android.intent.action.VIEW");
                        contactsIntent.setData(Contacts.People.CONTENT_URI);
                        startActivity(contactsIntent);

                    } else if (getString(R.string.tool_box_item_calllog).equals(boxPackage)) { // 通话记录
                        UmengAnalytics.onEvent(UmengAnalytics.cleanGjbbxThjlClick);
                        // A dial intent with an empty tel: URI opens the dialer with no number
                        // filled in.
                        Intent callLogIntent = new Intent(Intent.ACTION_DIAL);
                        callLogIntent.setData(Uri.parse("tel:"));
                        startActivity(callLogIntent);

                    } else if (getString(R.string.tool_box_item_calculator).equals(boxPackage)) { //计算器
                        UmengAnalytics.onEvent(UmengAnalytics.cleanGjbbxJsqClick);
                        if (!TextUtils.isEmpty(cleanToolBoxInfo.getOriginalPackage())) {
                            Intent intent = context.getPackageManager().getLaunchIntentForPackage(cleanToolBoxInfo.getOriginalPackage());
                            context.startActivity(intent);
                        }

                    } else if (getString(R.string.tool_box_item_note).equals(boxPackage)) { //便签/短信
                        UmengAnalytics.onEvent(UmengAnalytics.cleanGjbbxDxClick);
                        // A MAIN intent typed with the messaging directory MIME type opens the
                        // messaging app.
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setType("vnd.android-dir/mms-sms");
                        startActivity(intent);

                    } else if (getString(R.string.tool_box_item_font_size).equals(boxPackage)) { //主题 字体
                        UmengAnalytics.onEvent(UmengAnalytics.cleanGjbbxZtdxClick);
                        // Only on the two listed vivo models does the tile open themePackage,
                        // which matchSystemApp sets only when the manufacturer is vivo; every
                        // other phone gets the system display settings screen.
                        if ("vivo X7".equals(AppUtil.getPhoneModel()) || "vivo Y51A".equals(AppUtil.getPhoneModel())) {
                            if (!TextUtils.isEmpty(cleanToolBoxInfo.getOriginalPackage())) {
                                Intent intent = context.getPackageManager().getLaunchIntentForPackage(cleanToolBoxInfo.getOriginalPackage());
                                context.startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);
                            startActivity(intent);
                        }

                    } else if (getString(R.string.tool_box_item_eye_care_mode).equals(boxPackage)) { //护眼模式
                        UmengAnalytics.onEvent(UmengAnalytics.cleanGjbbxHymsClick);
                        // Without overlay permission, open the system permission page, show the
                        // repair guide over it, and return. waitingFloatPermission lets onResume
                        // open ScreenBrightnessActivity once the user comes back with permission
                        // granted.
                        if (!CleanFloatPermissionUtil.isHaveFloatPermission()) {
                            CleanFloatPermissionUtil suspendedPermissionUtil = new CleanFloatPermissionUtil();
                            suspendedPermissionUtil.setContext(CleaningToolBoxActivity.this); // 传入context
                            suspendedPermissionUtil.jump2System(CleanPermissionUtil.provideSystemPageFlag());
                            waitingFloatPermission = true;
                            CleanPermissionRepairGuideActivity.start(CleaningToolBoxActivity.this, 1, 0, "clean_comefrom_main");
                            return;
                        }
                        Intent intent = new Intent(context, ScreenBrightnessActivity.class);
                        startActivity(intent); //开启亮度调节

                    } else {  //从真实手机获取出来的应用
                        // App tiles store a package, so they launch by package rather than by a
                        // fixed intent.
                        UmengAnalytics.onEvent(UmengAnalytics.cleanGjbbxCyrjClick);
                        String boxPackage1 = boxes.get(position).getBoxPackage();
                        Logger.exi("jdoe", "CleaningToolBoxActivity setOnItemClickListener boxPackage " + boxPackage1);
                        if (!TextUtils.isEmpty(boxPackage1)) {
                            Intent intent = context.getPackageManager().getLaunchIntentForPackage(boxPackage1);
                            context.startActivity(intent);
                        }
                    }

                }

            }
        });

        // Shown before the scan starts so the user cannot use the grid until the fixed tiles are
        // in place.
        loadingDialog = new LoadingStyleDialog(this);
        loadingDialog.showDialogForNoCancelLoading(this);

        // Builds the candidate groups, then starts the background scan; it returns before the scan
        // ends.
        loadGroupedBoxes();

        // The flag defaults to true and is cleared before showing, so the intro dialog appears at
        // most once, even if show throws.
        if (PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_TOOL_BOX_DIALOG, true)) {//首次进入时出现
            PrefsCleanUtil.getInstance().putBoolean(Constants.CLEAN_TOOL_BOX_DIALOG, false);
            toolBoxDialog = new ToolBoxDialog(context);
            try {
                toolBoxDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        findViewById(R.id.head_back_toolbox).setOnClickListener(this);
        // 更新桌面工具箱
        Logger.exi("cleaning", "CleanToolBoxWidget CleanWidgetSplashActivity  widget enter");
        // Explicit broadcast to CleanToolBoxWidget with its update action, so the home-screen
        // toolbox widget is refreshed each time this page opens;
        // WidgetAlarms.alarmManagerToolBoxSet is then called with this context.
        Intent intent = new Intent();
        intent.setAction("com.eldatix.main.widget.update.toolbox");
        intent.setComponent(new ComponentName(this, CleanToolBoxWidget.class));
        sendBroadcast(intent);
        WidgetAlarms.alarmManagerToolBoxSet(this);

    }

    @Override
    public void onClick(View v) {
        // Only the header back button has an action, but every clicked view is reported to the
        // Sensors Data auto-track helper.
        switch (v.getId()) {
            case R.id.head_back_toolbox:
                onBackPressed();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Runs after initViewAndData and again on each return from a launched app or settings screen,
     * so installs are checked again every time. setNewData is needed because refreshInstalledBoxes
     * may replace boxes with a sublist.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshInstalledBoxes();
        adapter.setNewData(boxes);
        // Checked once per return: the flag clears whether or not permission was granted, so a
        // refusal does not reopen the permission flow.
        if (waitingFloatPermission) {
            if (CleanFloatPermissionUtil.isHaveFloatPermission()) {
                Intent intent = new Intent(context, ScreenBrightnessActivity.class);
                startActivity(intent);
            }
            waitingFloatPermission = false;
        }
    }


    /**
     * Fills boxGroups with five ordered candidate lists whose entries hold only a package, icon
     * and background; refreshInstalledBoxes sets names later from the installed app. Example: in
     * group 1, a phone with only the second and third apps installed shows just the second.
     */
    private void loadGroupedBoxes() {
        boxGroups = new ArrayList<>();
        ArrayList<CleanToolBoxInfo> group0Boxes = new ArrayList<>();
        CleanToolBoxInfo cuncaoBox = new CleanToolBoxInfo();
        cuncaoBox.setBoxPackage("com.cuncx");
        cuncaoBox.setBoxIcon(getResources().getDrawable(R.drawable.tool_box_cuncao));
        cuncaoBox.setBoxBackground(getResources().getDrawable(R.drawable.tool_box_default_selector));
        group0Boxes.add(cuncaoBox);

        CleanToolBoxInfo wechatBox = new CleanToolBoxInfo();
        wechatBox.setBoxPackage("com.tencent.mm");
        wechatBox.setBoxIcon(getResources().getDrawable(R.drawable.tool_box_wechat));
        wechatBox.setBoxBackground(getResources().getDrawable(R.drawable.tool_box_calllog_selector));
        group0Boxes.add(wechatBox);

        // add with an explicit index needs the groups added in order 0 to 4; any index above the
        // current size would throw.
        boxGroups.add(group0Index, group0Boxes);

        ArrayList<CleanToolBoxInfo> group1Boxes = new ArrayList<>();
        CleanToolBoxInfo douYinBox = new CleanToolBoxInfo();
        douYinBox.setBoxPackage("com.ss.android.ugc.aweme");
        douYinBox.setBoxIcon(getResources().getDrawable(R.drawable.tool_box_douyin));
        douYinBox.setBoxBackground(getResources().getDrawable(R.drawable.tool_box_com_selector));
        group1Boxes.add(douYinBox);

        CleanToolBoxInfo kuaishouBox = new CleanToolBoxInfo();
        kuaishouBox.setBoxPackage("com.smile.gifmaker");
        kuaishouBox.setBoxIcon(getResources().getDrawable(R.drawable.tool_box_kuaishou));
        kuaishouBox.setBoxBackground(getResources().getDrawable(R.drawable.tool_box_cal_selector));
        group1Boxes.add(kuaishouBox);

        CleanToolBoxInfo aiqiyiBox = new CleanToolBoxInfo();
        aiqiyiBox.setBoxPackage("com.qiyi.video");
        aiqiyiBox.setBoxIcon(getResources().getDrawable(R.drawable.tool_box_aiqiyi));
        aiqiyiBox.setBoxBackground(getResources().getDrawable(R.drawable.tool_box_calllog_selector));
        group1Boxes.add(aiqiyiBox);

        CleanToolBoxInfo xiguaBox = new CleanToolBoxInfo();
        xiguaBox.setBoxPackage("com.ss.android.article.video");
        xiguaBox.setBoxIcon(getResources().getDrawable(R.drawable.tool_box_xigua));
        xiguaBox.setBoxBackground(getResources().getDrawable(R.drawable.tool_box_contacts_selector));
        group1Boxes.add(xiguaBox);

        CleanToolBoxInfo mangguoBox = new CleanToolBoxInfo();
        mangguoBox.setBoxPackage("com.hunantv.imgo.activity");
        mangguoBox.setBoxIcon(getResources().getDrawable(R.drawable.tool_box_mangguo));
        mangguoBox.setBoxBackground(getResources().getDrawable(R.drawable.tool_box_cal_selector));

        group1Boxes.add(mangguoBox);
        boxGroups.add(group1Index, group1Boxes);

        ArrayList<CleanToolBoxInfo> group2Boxes = new ArrayList<>();
        CleanToolBoxInfo quanminBox = new CleanToolBoxInfo();
        quanminBox.setBoxPackage("com.tencent.karaoke");
        quanminBox.setBoxIcon(getResources().getDrawable(R.drawable.tool_box_quanmin));
        quanminBox.setBoxBackground(getResources().getDrawable(R.drawable.tool_box_default_selector));

        group2Boxes.add(quanminBox);
        CleanToolBoxInfo qqMusicBox = new CleanToolBoxInfo();
        qqMusicBox.setBoxPackage("com.tencent.qqmusic");
        qqMusicBox.setBoxIcon(getResources().getDrawable(R.drawable.tool_box_qqmusic));
        qqMusicBox.setBoxBackground(getResources().getDrawable(R.drawable.tool_box_default_selector));
        group2Boxes.add(qqMusicBox);

        CleanToolBoxInfo kugouBox = new CleanToolBoxInfo();
        kugouBox.setBoxPackage("com.kugou.android");
        kugouBox.setBoxIcon(getResources().getDrawable(R.drawable.tool_box_kugou));
        kugouBox.setBoxBackground(getResources().getDrawable(R.drawable.tool_box_wea_selector));
        group2Boxes.add(kugouBox);
        boxGroups.add(group2Index, group2Boxes);

        ArrayList<CleanToolBoxInfo> group3Boxes = new ArrayList<>();
        CleanToolBoxInfo pinddBox = new CleanToolBoxInfo();
        pinddBox.setBoxPackage("com.xunmeng.pinduoduo");
        pinddBox.setBoxIcon(getResources().getDrawable(R.drawable.tool_box_pindd));
        pinddBox.setBoxBackground(getResources().getDrawable(R.drawable.tool_box_note_selector));
        group3Boxes.add(pinddBox);
        CleanToolBoxInfo taobaoBox = new CleanToolBoxInfo();
        taobaoBox.setBoxPackage("com.taobao.taobao");
        taobaoBox.setBoxIcon(getResources().getDrawable(R.drawable.tool_box_taobao));
        taobaoBox.setBoxBackground(getResources().getDrawable(R.drawable.tool_box_cal_selector));
        group3Boxes.add(taobaoBox);
        boxGroups.add(group3Index, group3Boxes);

        ArrayList<CleanToolBoxInfo> group4Boxes = new ArrayList<>();
        CleanToolBoxInfo toutiaoBox = new CleanToolBoxInfo();
        toutiaoBox.setBoxPackage("com.ss.android.article.news");
        toutiaoBox.setBoxIcon(getResources().getDrawable(R.drawable.tool_box_toutiao));
        toutiaoBox.setBoxBackground(getResources().getDrawable(R.drawable.tool_box_contacts_selector));
        group4Boxes.add(toutiaoBox);
        boxGroups.add(group4Index, group4Boxes);

        // Called last so the scan runs after the groups exist; it returns at once and finishes on
        // a background task.
        matchSystemApp(); //从手机系统获取相关应用

    }

    /**
     * On a ThreadTaskUtil background task, it sorts installed apps into calendar, weather and
     * calculator candidates by package substring, applies vendor defaults, picks one package per
     * kind and posts buildBoxesMessage. Each pick prefers the first system app in list order,
     * otherwise the first candidate. With [a non-system, b system] it ends on b; with [a, b] both
     * non-system, the last pass resets it to a.
     */
    public void matchSystemApp() {
        ThreadTaskUtil.executeNormalTask("getToolBoxNeedApp", new Runnable() {
            @Override
            public void run() {
                PackageManager packageManager = CleanAppApplication.getInstance().getPackageManager();
                List<ResolveInfo> installApps = AppUtil.getInstalledApplication(CleanAppApplication.getInstance(), true);
                for (int i = 0; i < installApps.size(); i++) {
                    ResolveInfo appInfo = installApps.get(i);
                    Logger.exi("jdoe", "ToolBoxAppUtil " + i + "getToolBoxNeedApp " + appInfo.activityInfo.packageName);
                    Logger.exi("jdoe", "ToolBoxAppUtil" + i + " getToolBoxNeedApp " + appInfo.loadLabel(packageManager).toString());
                    String appPackageName = appInfo.activityInfo.packageName;  //获取app的包名
                    if (!TextUtils.isEmpty(appPackageName)) {
                        // A contains check, so the keyword may appear anywhere in the package
                        // name.
                        if (appPackageName.contains(calendarKeyword)) { ///需要替换系统自带的原始应用
                            calendarResolves.add(appInfo);
                        } else if (appPackageName.contains(weatherKeyword)) {
                            weatherResolves.add(appInfo);
                        } else if (appPackageName.contains(calculatorKeyword)) {
                            calculatorResolves.add(appInfo);
                        }
                    }
                }

                // Vendor defaults: vivo presets themePackage and samsung presets weatherPackage.
                // Each is emptied only when AppUtil reports it is not a system app; if the lookup
                // throws, the preset name is kept.
                String phoneFactory = Build.MANUFACTURER.toLowerCase();
                switch (phoneFactory) {
                    case "vivo":{
                        themePackage = "com.bbk.theme";
                        try {
                            boolean isSys = AppUtil.isSysApp(context, themePackage);
                            if (!isSys) {
                                themePackage = "";
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case "samsung":
                        weatherPackage = "com.sec.android.daemonapp";
                        try {
                            boolean isSys = AppUtil.isSysApp(context, weatherPackage);
                            if (!isSys) {
                                weatherPackage = "";
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                if (calendarResolves != null && calendarResolves.size() > 0) {
                    for (int i = 0; i < calendarResolves.size(); i++) {
                        ResolveInfo resolveInfo = calendarResolves.get(i);
                        Logger.exi("jdoe", "ToolBoxAppUtil resolveCalDarInfos  " + resolveInfo.activityInfo.packageName);
                        // Take the first candidate up front, so a value exists even if every
                        // system-app check throws.
                        if (i == 0) {
                            calendarPackage = resolveInfo.activityInfo.packageName;
                        }

                        try {
                            boolean isSys = AppUtil.isSysApp(context, resolveInfo.activityInfo.packageName);
                            // The first system app wins and ends the loop.
                            if (isSys) {
                                Logger.exi("jdoe", "ToolBoxAppUtil resolveCalDarInfos isSysApp  " + resolveInfo.activityInfo.packageName);
                                calendarPackage = resolveInfo.activityInfo.packageName;
                                break;
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        // Reaching the last index means no system app ended the loop, so fall back
                        // to the first candidate.
                        if (i == calendarResolves.size() - 1) {  //对是否系统应用没有定论的则选择给出的第一个结果
                            calendarPackage = calendarResolves.get(0).activityInfo.packageName;
                        }
                    }
                }

                // Same selection as for calendar; when there are candidates it replaces any
                // samsung default set above.
                if (weatherResolves != null && weatherResolves.size() > 0) {
                    for (int i = 0; i < weatherResolves.size(); i++) {
                        ResolveInfo resolveInfo = weatherResolves.get(i);
                        Logger.exi("jdoe", "ToolBoxAppUtil resolveWeatherInfos  " + resolveInfo.activityInfo.packageName);
                        if (i == 0) {
                            weatherPackage = resolveInfo.activityInfo.packageName;
                        }

                        try {
                            boolean isSys = AppUtil.isSysApp(context, resolveInfo.activityInfo.packageName);
                            if (isSys) {
                                Logger.exi("jdoe", "ToolBoxAppUtil resolveWeatherInfos isSysApp " + resolveInfo.activityInfo.packageName);
                                weatherPackage = resolveInfo.activityInfo.packageName;
                                break;
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (i == weatherResolves.size() - 1) {
                            weatherPackage = weatherResolves.get(0).activityInfo.packageName;
                        }
                    }
                }
                // Same selection rule for the calculator.
                if (calculatorResolves != null && calculatorResolves.size() > 0) {
                    for (int i = 0; i < calculatorResolves.size(); i++) {
                        ResolveInfo resolveInfo = calculatorResolves.get(i);
                        Logger.exi("jdoe", "ToolBoxAppUtil originalComPackage  " + resolveInfo.activityInfo.packageName);
                        if (i == 0) {
                            calculatorPackage = resolveInfo.activityInfo.packageName;
                        }
                        try {
                            boolean isSys = AppUtil.isSysApp(context, resolveInfo.activityInfo.packageName);
                            if (isSys) {
                                Logger.exi("jdoe", "ToolBoxAppUtil originalComPackage isSysApp " + resolveInfo.activityInfo.packageName);
                                calculatorPackage = resolveInfo.activityInfo.packageName;
                                break;
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (i == calculatorResolves.size() - 1) {
                            calculatorPackage = calculatorResolves.get(0).activityInfo.packageName;
                        }
                    }
                }
                // Sent through workHandler so the result reaches the main thread by way of
                // ForwardCallback and uiHandler, where the package fields written above are read.
                workHandler.sendEmptyMessage(buildBoxesMessage);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Static flag kept by FragmentViewPagerMainActivity; when the main page is not visible, it
        // is started before this page finishes.
        if (!FragmentViewPagerMainActivity.isMainPageVisible) {
            Intent intent = new Intent();
            intent.setClass(this, FragmentViewPagerMainActivity.class);
            startActivity(intent);
        }
        super.onBackPressed();
    }

    /**
     * Removes the app tiles added by the last call, then appends, for each group in order, the
     * first candidate whose package is installed, named from AdListUtil. Example: 7 fixed plus 4
     * app tiles is 11 entries, cut to 7, then rebuilt from current installs. Before the scan ends,
     * maxBoxCount is still 8 and boxes holds no fixed tiles, so only app tiles are added and
     * handleBuildMessage later puts the fixed tiles in front.
     */
    private void refreshInstalledBoxes() {
        if (boxes.size() > maxBoxCount) {
            // subList gives a view backed by the old list, and later adds go through it. boxes now
            // points at the view, so the adapter must be given the new reference, as onResume
            // does.
            boxes = boxes.subList(0, maxBoxCount);
            for (int i = 0; i < boxes.size(); i++) {
                Logger.exi(Logger.ZYTAG, "CleaningToolBoxActivity checkAppInstall " + boxes.get(i).getBoxName());
            }
        }
        //填充新box.
        if (boxGroups != null && boxGroups.size() > 0) {
            for (int i = 0; i < boxGroups.size(); i++) {
                List objList = boxGroups.get(i);
                if (objList != null && objList.size() > 0) {
                    for (int j = 0; j < objList.size(); j++) {
                        String boxPackage = ((CleanToolBoxInfo) objList.get(j)).getBoxPackage();
                        if (!TextUtils.isEmpty(boxPackage)) {
                            // The name is set from the installed app each time, so the tile shows
                            // the label the phone reports.
                            if (AppUtil.hasInstalled(boxPackage)) {
                                ((CleanToolBoxInfo) objList.get(j)).setBoxName(AdListUtil.getAppName(boxPackage));
                                boxes.add((CleanToolBoxInfo) objList.get(j));
                                // Stop at the first installed candidate so each group adds at most
                                // one tile.
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Switches the brightness mode from automatic to manual so that a written brightness value
     * takes effect. A manual mode is left alone, and a missing setting is only logged.
     */
    public void setScrennManualMode() {
        ContentResolver contentResolver = getContentResolver();
        try {
            int mode = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE);
            if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) { //不是手动模式,本来就是手动模式则不用设置
                Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the system brightness, falling back to 125 when the setting is absent.
     */
    private int getScreenBrightness() {
        int defVal = 125;
        return Settings.System.getInt(getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, defVal);
    }

    /**
     * Switches to manual mode first, then writes the value as the system brightness.
     */
    private void setScreenBrightness(int brightness) {
        setScrennManualMode();
        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
    }

    /**
     * On the back key it first closes the intro dialog if it is open. Otherwise, when the
     * clean_desktop_tool_redpoint preference is true and ShortcutWidgetHelper.showToolBoxWidget
     * returns true, the key is consumed and the page stays open. All other keys and cases go to
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handle = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (toolBoxDialog != null && toolBoxDialog.isShowing()) {
                    toolBoxDialog.dismiss();
                    handle = true;
                } else {
                    if (PrefsCleanUtil.getInstance().getBoolean("clean_desktop_tool_redpoint", false)
                            && ShortcutWidgetHelper.showToolBoxWidget(this)) {
                        handle = true;
                    }
                }
                break;
        }
        if (handle) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismiss both dialogs so they are not left attached to a destroyed window.
        if (null != toolBoxDialog) {
            toolBoxDialog.dismiss();
        }
        if (loadingDialog != null) {
            loadingDialog.dismissDialogForLoading();
        }

        ImmersionBar.with(this).destroy();
        // Stops the worker looper and drops its pending messages, so a forward still queued is not
        // passed on to uiHandler.
        if (handlerThread != null) {
            handlerThread.quit();
        }
        if (workHandler != null) {
            workHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Holds the activity weakly, so a pending message does not keep a finished page in memory;
     * messages that arrive after the activity is collected are dropped.
     */
    static class ActivityHandler extends Handler {
        WeakReference<CleaningToolBoxActivity> activityRef;

        private ActivityHandler(CleaningToolBoxActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().handleBuildMessage(msg);
            }
        }
    }

    /**
     * Runs on handlerThread and copies what and arg1 into a new Message for uiHandler, since a
     * message being dispatched cannot be sent again as is. Returning false lets workHandler's own
     * handleMessage run as well, which does nothing for a plain Handler.
     */
    class ForwardCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {

            Message newMsg = new Message();
            newMsg.what = msg.what;
            newMsg.arg1 = msg.arg1;
            uiHandler.sendMessage(newMsg);
            return false;
        }

    }
}
