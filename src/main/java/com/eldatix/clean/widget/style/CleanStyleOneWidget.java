/*
 * Drives a home-screen widget with three tiles, for garbage, memory and antivirus, each opening
 * the same splash activity with a different clean_content extra. updateWidget builds the views,
 * attaches click intents, fills in garbage and memory data, schedules three refresh alarms and
 * pushes the result. onReceive then patches that same static RemoteViews for each custom action
 * and pushes it to every placed instance. The views are static because the system creates a new
 * provider object for each broadcast, so only static state carries over between calls. onDisabled
 * cancels the alarms that updateWidget sets.
 */
package com.eldatix.clean.widget.style;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanGarbageBackScanUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.widget.ShortcutWidgetHelper;
import com.eldatix.clean.widget.WidgetAlarms;
import com.eldatix.toutiao.R;

import java.text.SimpleDateFormat;

public class CleanStyleOneWidget extends AppWidgetProvider {
    private static final int WIDGET_LEVEL_LIMIT = 3;
    private static final int WIDGET_LEVEL_LIMIT_TWO = 3;
    /**
     * Scratch values for the current refresh only; instance fields do not survive between
     * broadcasts, because each broadcast gets a new provider object.
     */
    private long garbageSize;
    private int memoryPercent;
    private String[] sizeParts;
    /**
     * The three system action strings equal AppWidgetManager's standard enabled, disabled and
     * update actions; the rest are this widget's own refresh actions, handled in the onReceive
     * switch.
     */
    private static final String ACTION_APPWIDGET_ENABLED = "android.appwidget.action.APPWIDGET_ENABLED";
    private static final String ACTION_APPWIDGET_DISABLED = "android.appwidget.action.APPWIDGET_DISABLED";
    public static final String ACTION_APPWIDGET_UPDATE = "android.appwidget.action.APPWIDGET_UPDATE";
    public static final String ACTION_FAST_UPDATE = "com.eldatix.main.widget.update.fast";
    public static final String ACTION_PIC_UPDATE = "com.eldatix.main.widget.update.pic";
    public static final String ACTION_GARBAGE_UPDATE = "com.eldatix.main.widget.update.garbage";
    public static final String ACTION_FAST_DOT_UPDATE = "com.eldatix.main.widget.update.fast.dot";
    public static final String ACTION_PIC_DOT_UPDATE = "com.eldatix.main.widget.update.pic.dot";
    public static final String ACTION_GARBAGE_DOT_UPDATE = "com.eldatix.main.widget.update.garbage.dot";
    /**
     * Shared by every call, and null again after the process restarts, which onReceive checks
     * before using it.
     */
    private static RemoteViews remoteViews;
    public static final int WIDGET_CODE_ZERO = 0;

    /**
     * AppWidgetProvider.onReceive calls this for the update broadcast; each widget id is rebuilt
     * in turn, so afterwards the static views hold the build for the last id.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Logger.exi(Logger.WTTAG, "CleanStyleOneWidget-onUpdate-82-", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()));
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    /**
     * The order matters: the views must exist before intents and data are set on them, and
     * updateAppWidget comes last so the pushed views are complete. Scheduling all three alarms
     * here re-arms the refresh alarms on every update.
     */
    private void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        Logger.exi(Logger.ZYTAG, "CleanStyleOneWidget-updateAppWidget-45- the update time is:" + System.currentTimeMillis());
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.clean_widget_new);
        setGarbageClickIntents(context, remoteViews);
        setMemoryClickIntents(context, remoteViews);
        setPicClickIntents(context, remoteViews);
        initDataView(context);
        WidgetAlarms.alarmManagerPicSet(context);
        WidgetAlarms.alarmManagerGarbageSet(context);
        WidgetAlarms.alarmManagerMemorySet(context);
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    /**
     * Runs when the first instance of the widget is placed. The analytics event is sent only while
     * the clean_speedlogo_popup_add flag is false, and the flag is then set, so the event is sent
     * once until onDisabled clears the flag.
     */
    @Override
    public void onEnabled(Context context) {
        Logger.exi("CleanStyleOneWidget-onEnabled-61-", "the enabled time is" + System.currentTimeMillis());
        ShortcutWidgetHelper.putWidgetCount(3);
        ShortcutWidgetHelper.putWidgetInstall(true);
        boolean isAdded = PrefsCleanUtil.getConfigPrefsUtil().getBoolean("clean_speedlogo_popup_add",false);
        Logger.exi(Logger.TAG,"CleanWidget onEnabled enter isAdded = "+isAdded);
        if(!PrefsCleanUtil.getConfigPrefsUtil().getBoolean("clean_speedlogo_popup_add",false))
        {
            UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_speedlogo_popup_add");
            PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_speedlogo_popup_add",true);
        }
    }

    /**
     * Runs when the last instance is removed. Clearing the flag lets the next onEnabled send the
     * add event again, and the three alarms that updateWidget schedules are cancelled.
     */
    @Override
    public void onDisabled(Context context) {
        PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_speedlogo_popup_add",false);
        ShortcutWidgetHelper.putWidgetInstall(false);
        WidgetAlarms.alarmManagerGarbageCancel(context);
        WidgetAlarms.alarmManagerMemoryCancel(context);
        WidgetAlarms.alarmManagerPicCancel(context);
    }
    /**
     * Reads the garbage size from the scanner, first the notification total and then the spare
     * total if that is 0. If both are 0 the plain icon is shown; otherwise the size is split into
     * a number part and a unit part for the two text views. With the default stored clean time of
     * 0 the elapsed time is far over an hour, so a device with no recorded clean always goes to
     * the scan.
     */
    private void updateGarbageSize(){
        //桌面清理角标显示机制	如果清理时间和当前时间在一个小时内不显示垃圾角标，一个小时后恢复默认状态显示垃圾角标

        long lastGarbageCleanTime = PrefsCleanUtil.getInstance().getLong("clean_last_cleaning_garbage",0L);
        // Within an hour of the last garbage clean the size is hidden and the plain icon is shown,
        // so the tile keeps its cleaned look.
        if(System.currentTimeMillis()-lastGarbageCleanTime<TimeUtil.oneHour){//距离清理不足1小时
            remoteViews.setViewVisibility(R.id.tv_opt_icon, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.opt_head_layout, View.GONE);
        }else{
            garbageSize = CleanGarbageBackScanUtil.getInstance().getNotificationTotalSize();
            if(0==garbageSize){
                Logger.exi(Logger.TAG,"CleanStyleOneWidget updateGarbageSize garbage get spare ");
                garbageSize = CleanGarbageBackScanUtil.getInstance().getTotalSpareSize();
            }

            if (0==garbageSize) {
                Logger.exi(Logger.TAG,"CleanStyleOneWidget updateGarbageSize garbage one ");
                remoteViews.setViewVisibility(R.id.tv_opt_icon, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.opt_head_layout, View.GONE);
            } else {
                Logger.exi(Logger.TAG,"CleanStyleOneWidget updateGarbageSize garbage two ");
                sizeParts = AppUtil.formetSizeThreeNumberWithUnit(garbageSize);
                // INVISIBLE rather than GONE keeps the icon's space in the layout while the size
                // is shown.
                remoteViews.setViewVisibility(R.id.tv_opt_icon, View.INVISIBLE);
                remoteViews.setViewVisibility(R.id.opt_head_layout, View.VISIBLE);
                remoteViews.setTextViewText(R.id.tv_opt_count, sizeParts[0]);
                remoteViews.setTextViewText(R.id.tv_opt_company, sizeParts[1]);
            }
        }
    }
    /**
     * Fills the garbage tile and the memory tile; every build of the views calls this, including
     * the rebuild in onReceive.
     */
    private void initDataView(Context context) {
        //桌面清理角标显示机制	如果清理时间和当前时间在一个小时内不显示垃圾角标，一个小时后恢复默认状态显示垃圾角标

        long lastGarbageCleanTime = PrefsCleanUtil.getInstance().getLong("clean_last_cleaning_garbage",0L);
        boolean showCleaned = false;
        // 3600000 ms is one hour. For example, a clean at time T and a refresh at T + 30 min gives
        // 1800000 < 3600000, so the cleaned icon shows; at T + 2 h the size is scanned. A stored
        // time of 0 means no recorded clean and always falls through to updateGarbageSize.
        if(System.currentTimeMillis()-lastGarbageCleanTime<3600000L){//距离清理不足1小时
           showCleaned = true;
        }
        Logger.exi(Logger.TAG,"CleanStyleOneWidget initDataView garbage lastGarbageCleanTime "+lastGarbageCleanTime+" -- showCleaned "+showCleaned);
        if(lastGarbageCleanTime!=0&&showCleaned){
            remoteViews.setViewVisibility(R.id.tv_opt_icon, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.opt_head_layout, View.GONE);
        }else{
            updateGarbageSize();
        }

        // The memory tile's colour depends on the value from getMemoryPer: 80 and up is red with
        // white text (-1 is opaque white as an ARGB int), 60 to 79 is yellow, and below 60 is
        // green. For example, 75 gives yellow and 80 gives red.
        memoryPercent = AppUtil.getMemoryPer();
        Logger.exi(Logger.TAG,"CleanStyleOneWidget startSchedule fastValut "+memoryPercent);
        remoteViews.setTextViewText(R.id.widget_fast_size, String.valueOf(memoryPercent));
        if (memoryPercent >= 80) {
            remoteViews.setImageViewResource(R.id.iv_fast,R.drawable.fast_icon_red);
            remoteViews.setTextColor(R.id.widget_fast_size, -1);
            remoteViews.setTextColor(R.id.widget_fast_company, -1);
        } else if (memoryPercent >= 60) {
            remoteViews.setImageViewResource(R.id.iv_fast,R.drawable.fast_icon_yellow);
            remoteViews.setTextColor(R.id.widget_fast_size, context.getResources().getColor(R.color.tool_box_widget_memory_yellow));
            remoteViews.setTextColor(R.id.widget_fast_company, context.getResources().getColor(R.color.tool_box_widget_memory_yellow));
        } else {
            remoteViews.setImageViewResource(R.id.iv_fast,R.drawable.fast_icon_green);
            remoteViews.setTextColor(R.id.widget_fast_size, context.getResources().getColor(R.color.tool_box_widget_memory_green));
            remoteViews.setTextColor(R.id.widget_fast_company, context.getResources().getColor(R.color.tool_box_widget_memory_green));
        }
    }

    /**
     * The three click setters build the same implicit intent and differ only in the clean_content
     * extra. PendingIntent matching ignores extras, so each PendingIntent needs its own request
     * code; with a shared code, FLAG_UPDATE_CURRENT would make every tile carry the last extra
     * set. The tile layout and its text get separate codes but the same intent.
     */
    private static void setPicClickIntents(Context context, RemoteViews remoteViews) {
        Intent picIntent = new Intent();
        picIntent.setAction("com.eldatix.clean.main.WidgetSplashActivity");
        // A PendingIntent activity starts outside any existing activity, which needs NEW_TASK.
        // CLEAR_TOP closes activities above the splash activity if it is already in the task.
        picIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        picIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        picIntent.putExtra("clean_content","clean_content_antivirus");
        PendingIntent picButtonIntent = PendingIntent.getActivity(context, WidgetUtils.PIC_LAYOUT_REQUEST_CODE, picIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent picTextIntent = PendingIntent.getActivity(context, WidgetUtils.PIC_TEXT_REQUEST_CODE, picIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.pic_layout, picButtonIntent);
        remoteViews.setOnClickPendingIntent(R.id.tv_pic, picTextIntent);
    }

    private static void setMemoryClickIntents(Context context, RemoteViews remoteViews) {
        Intent fastIntent = new Intent();
        fastIntent.setAction("com.eldatix.clean.main.WidgetSplashActivity");
        fastIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fastIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fastIntent.putExtra("clean_content","clean_content_memoryClean");
        PendingIntent fastButtonIntent = PendingIntent.getActivity(context, WidgetUtils.FAST_LAYOUT_REQUEST_CODE, fastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent fastTextIntent = PendingIntent.getActivity(context, WidgetUtils.FAST_TEXT_REQUEST_CODE, fastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.fast_layout, fastButtonIntent);
        remoteViews.setOnClickPendingIntent(R.id.tv_fast, fastTextIntent);
    }

    private static void setGarbageClickIntents(Context context, RemoteViews remoteViews) {
        Intent optIntent = new Intent();
        optIntent.setAction("com.eldatix.clean.main.WidgetSplashActivity");
        optIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        optIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        optIntent.putExtra("clean_content","clean_content_garbageClean");
        PendingIntent optButtonIntent = PendingIntent.getActivity(context, WidgetUtils.GARBAGE_LAYOUT_REQUEST_CODE, optIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent optTextIntent = PendingIntent.getActivity(context, WidgetUtils.GARBAGE_TEXT_REQUEST_CODE, optIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.opt_layout, optButtonIntent);
        remoteViews.setOnClickPendingIntent(R.id.tv_opt_bg, optTextIntent);
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // super dispatches the standard widget broadcasts to onUpdate, onEnabled and onDisabled
        // before the switch runs. For an update broadcast, the views pushed in the switch are
        // therefore the ones onUpdate has just rebuilt.
        super.onReceive(context, intent);
        if (remoteViews == null) {
            // Rebuilt only when the static copy is gone, with the same click intents and data
            // that updateWidget sets.
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.clean_widget_new);
            setGarbageClickIntents(context, remoteViews);
            setMemoryClickIntents(context, remoteViews);
            setPicClickIntents(context, remoteViews);
            initDataView(context);
        }
        if (intent != null && intent.getAction() != null) {
            Logger.exi("CleanStyleOneWidget-onReceive-76-","the action is: " + intent.getAction());
            Logger.exi("CleanStyleOneWidget-onReceive-81-","the peeling type 3");
            AppWidgetManager instance = AppWidgetManager.getInstance(context);
            // ids covers every placed instance of this provider; each case patches the shared
            // views and pushes them to all instances at once.
            int[] ids = instance.getAppWidgetIds(new ComponentName(context, CleanStyleOneWidget.class));
            switch (intent.getAction()) {
                case ACTION_PIC_UPDATE://图标病毒查杀。1、进入点击页面更新UI显示时间
                case ACTION_PIC_DOT_UPDATE:
                    // The antivirus dot and the selected icon show only when moreThanOneHourByKey
                    // returns true for the antivirusClickTime key.
                    boolean showPicDot= AppUtil.moreThanOneHourByKey("antivirusClickTime");
                    Logger.exi(Logger.WTTAG,"CleanStyleOneWidget-onReceive-273-","是否超过一小时",showPicDot);
                    remoteViews.setImageViewResource(R.id.iv_pic,showPicDot?R.drawable.icon_appwidget_antivirus_selected:R.drawable.icon_appwidget_antivirus_normal);
                    remoteViews.setViewVisibility(R.id.antivirus_dot, showPicDot == true ? View.VISIBLE : View.GONE);
                    instance.updateAppWidget(ids, remoteViews);
                    if (!ShortcutWidgetHelper.showWidgetInstall()) {
                        WidgetAlarms.alarmManagerPicSet(context);
                    }
                    break;
                case ACTION_FAST_UPDATE://图标内存加速。1、进入点击页面更新UI显示内存剩余占比；//手机加速前后
                case ACTION_FAST_DOT_UPDATE:
                    // Uses the same thresholds and colours as initDataView, so a refresh here
                    // matches a full rebuild.
                    memoryPercent = AppUtil.getMemoryPer();
                    Logger.exi(Logger.TAG,"CleanStyleOneWidget startSchedule fastValut "+memoryPercent);
                    remoteViews.setTextViewText(R.id.widget_fast_size, String.valueOf(memoryPercent));
                    if (memoryPercent >= 80) {
                        remoteViews.setImageViewResource(R.id.iv_fast,R.drawable.fast_icon_red);
                        remoteViews.setTextColor(R.id.widget_fast_size, -1);
                        remoteViews.setTextColor(R.id.widget_fast_company, -1);
                    } else if (memoryPercent >= 60) {
                        remoteViews.setImageViewResource(R.id.iv_fast,R.drawable.fast_icon_yellow);
                        remoteViews.setTextColor(R.id.widget_fast_size, context.getResources().getColor(R.color.tool_box_widget_memory_yellow));
                        remoteViews.setTextColor(R.id.widget_fast_company, context.getResources().getColor(R.color.tool_box_widget_memory_yellow));
                    } else {
                        remoteViews.setImageViewResource(R.id.iv_fast,R.drawable.fast_icon_green);
                        remoteViews.setTextColor(R.id.widget_fast_size, context.getResources().getColor(R.color.tool_box_widget_memory_green));
                        remoteViews.setTextColor(R.id.widget_fast_company, context.getResources().getColor(R.color.tool_box_widget_memory_green));
                    }
                    instance.updateAppWidget(ids, remoteViews);
                    if (!ShortcutWidgetHelper.showWidgetInstall()) {
                        WidgetAlarms.alarmManagerMemorySet(context);
                    }
                    break;
                case ACTION_GARBAGE_UPDATE://图标垃圾清理。1、进入点击页面更新UI显示"clean"；//垃圾扫描
                    // Forces the cleaned state without scanning, unlike the dot action below,
                    // which recomputes the size through updateGarbageSize and its one-hour rule.
                    remoteViews.setViewVisibility(R.id.tv_opt_icon, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.opt_head_layout, View.GONE);
                    instance.updateAppWidget(ids, remoteViews);
                    break;
                case ACTION_GARBAGE_DOT_UPDATE://图标垃圾清理。1、进入点击页面更新UI显示"clean"；//垃圾扫描
                    updateGarbageSize();
                    instance.updateAppWidget(ids, remoteViews);
                    break;
                // The enabled, disabled and update cases only push the current views again; their
                // real handling is in the callbacks that super.onReceive has already run.
                case ACTION_APPWIDGET_ENABLED:
                    instance.updateAppWidget(ids, remoteViews);
                    break;
                case ACTION_APPWIDGET_DISABLED:
                    instance.updateAppWidget(ids, remoteViews);
                    break;
                case ACTION_APPWIDGET_UPDATE:
                    Logger.exi("CleanStyleOneWidget-onReceive-223-", "the system is update : "
                            + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()));
                    instance.updateAppWidget(ids, remoteViews);
                    break;
                default:
                    break;
            }
        }
    }
}
