/*
 * Toolbox widget provider whose image opens an activity by implicit action and whose dot view,
 * iv_widget_dot, is shown or hidden by broadcast. TOOLBOX_DOT_ACTION, which
 * WidgetAlarms.alarmManagerToolBoxSet schedules an hour ahead, makes the dot visible;
 * TOOLBOX_ACTION hides it. Both actions go through updateViewStatus, which redraws every instance,
 * while onUpdate redraws the listed ids through refreshWidget without touching the dot. onEnabled
 * and onDisabled toggle the toolbox install flag. The cleanGjbbxPopupAdd preference limits the add
 * event to one report until a deletion clears it.
 */
package com.eldatix.clean.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

public class CleanToolBoxWidget extends AppWidgetProvider {
    private static final String TAG = "CleanToolBoxWidget";

    public static final String TOOLBOX_ACTION = "com.eldatix.main.widget.update.toolbox";
    public static final String TOOLBOX_DOT_ACTION = "com.eldatix.main.widget.update.toolbox.dot";

    /**
     * Leaves iv_widget_dot unset, so after onUpdate the dot appears as the layout defines it, not
     * as the last broadcast set it.
     */
    private void refreshWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        Logger.exi(TAG, "CleanToolBoxWidget updateAppWidget appWidgetId = " + appWidgetId);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.clean_tool_box_widget);
        bindOpenActivity(context, views);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Logger.exi(TAG, "CleanToolBoxWidget onUpdate id size = " + appWidgetIds.length);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        for (int appWidgetId : appWidgetIds) {
            Logger.exi(TAG, "CleanToolBoxWidget onUpdate appWidgetId " + appWidgetId);
            refreshWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
        Logger.exi(TAG, "CleanToolBoxWidget onRestored  = ");
    }

    @Override
    public void onEnabled(Context context) {
        Logger.exi(TAG, "CleanToolBoxWidget onEnabled enter ");
        super.onEnabled(context);
        // Runs when the first instance is placed: stores 3 as the toolbox count and marks the
        // widget installed.
        ShortcutWidgetHelper.putWidgetToolCount(3);
        ShortcutWidgetHelper.putWidgetToolInstall(true);
        boolean isAdded = PrefsCleanUtil.getConfigPrefsUtil().getBoolean(UmengAnalytics.cleanGjbbxPopupAdd, false);
        Logger.exi(TAG, "CleanToolBoxWidget onenabled isAdded = " + isAdded);

        // Report the first successful add only once
        if (!PrefsCleanUtil.getConfigPrefsUtil().getBoolean(UmengAnalytics.cleanGjbbxPopupAdd, false)) {
            // The event is sent before the flag is set to true, so a later onEnabled sees true and
            // skips. onDeleted sets the flag back to false, which allows one more report on the
            // next add.
            UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanGjbbxPopupAdd);
            PrefsCleanUtil.getConfigPrefsUtil().putBoolean(UmengAnalytics.cleanGjbbxPopupAdd, true);
        }
    }

    @Override
    public void onDisabled(Context context) {
        Logger.exi(TAG, "CleanToolBoxWidget onDisabled enter ");
        // Clears the install flag and cancels the pending dot alarm, so no scheduled
        // TOOLBOX_DOT_ACTION arrives once no instance is left.
        ShortcutWidgetHelper.putWidgetToolInstall(false);
        WidgetAlarms.alarmManagerToolBoxCancel(context);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context,
                                          AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        Logger.exi(TAG, "CleanToolBoxWidget onAppWidgetOptionsChanged ");
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        Logger.exi(TAG, "CleanToolBoxWidget onDeleted " + appWidgetIds.length);
        if (appWidgetIds.length != 0) {
            for (int i = 0; i < appWidgetIds.length; i++) {
                Logger.exi(TAG, "CleanToolBoxWidget onDeleted appWidgetIds " + appWidgetIds[i]);
            }
        }
        // Clears the once-only guard on every deletion, even while other instances remain placed.
        PrefsCleanUtil.getConfigPrefsUtil().putBoolean(UmengAnalytics.cleanGjbbxPopupAdd, false);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.exi(TAG, "CleanToolBoxWidget onReceive enter " + action);
        // Both custom actions are consumed here; any other action goes to super for the standard
        // widget callbacks.
        if (TOOLBOX_ACTION.equals(action) || TOOLBOX_DOT_ACTION.equals(action)) {
            updateViewStatus(context, action);
        } else {
            super.onReceive(context, intent);
        }
    }

    private void updateViewStatus(Context context, String action) {
        // Guards against a null or empty action; from onReceive the action has already matched one
        // of the two constants.
        if (TextUtils.isEmpty(action)) {
            Logger.exi(TAG, "CleanToolBoxWidget updateViewStatus error ");
            return;
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.clean_tool_box_widget);
        // Example: the alarm from WidgetAlarms.alarmManagerToolBoxSet delivers TOOLBOX_DOT_ACTION
        // an hour later and takes the VISIBLE branch; a later TOOLBOX_ACTION takes the GONE
        // branch.
        if (TOOLBOX_ACTION.equals(action)) {
            views.setViewVisibility(R.id.iv_widget_dot, View.GONE);
        } else if (TOOLBOX_DOT_ACTION.equals(action)) {
            views.setViewVisibility(R.id.iv_widget_dot, View.VISIBLE);
        }
        bindOpenActivity(context, views);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, CleanToolBoxWidget.class);
        // Replaces the views of every placed toolbox instance.
        appWidgetManager.updateAppWidget(componentName, views);

    }

    /**
     * Unlike the other two providers, the intent names no class and is resolved through its
     * action. The request code keeps this PendingIntent apart from the other widgets' ones, and
     * FLAG_UPDATE_CURRENT refreshes the clean_content extra on an existing match.
     */
    private static void bindOpenActivity(Context context, RemoteViews views) {
        Logger.exi(TAG, "CleanToolBoxWidget openAct ");
        Intent i = new Intent();
        i.setAction("com.eldatix.clean.main.WidgetSplashActivity");

        i.putExtra("clean_content", "clean_content_tool_box");

        // NEW_TASK is needed to start from the widget's non-activity context; CLEAR_TOP finishes
        // any activities above an existing target instance.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        views.setOnClickPendingIntent(R.id.iv_widget_img, PendingIntent.getActivity(context, 1191937, i,
                PendingIntent.FLAG_UPDATE_CURRENT));
    }
}
