/*
 * Home-screen widget provider whose single image opens CleanWidgetSplashActivity with the extra
 * clean_content set to clean_content_hotnew. The system's periodic onUpdate and the two custom
 * toolbox actions both rebuild the layout from scratch and rebind the click through
 * bindOpenActivity. onUpdate redraws the listed ids one by one, while onReceive replaces every
 * placed instance at once. onEnabled and onDisabled toggle the hot-news install flag in
 * ShortcutWidgetHelper, and onDisabled also calls WidgetAlarms.alarmManagerHotNewCancel. onDeleted
 * clears the cleanHotNewsHotShortcutsSuc preference, which this class otherwise only reads for
 * logging.
 */
package com.eldatix.clean.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanWidgetSplashActivity;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

public class CleanHotNewWidget extends AppWidgetProvider {
    private static final String TAG = "CleanHotNewWidget";

    /**
     * These hold the same string values as CleanToolBoxWidget's constants of the same names;
     * onReceive treats either one as a request to redraw this widget.
     */
    public static final String TOOLBOX_ACTION = "com.eldatix.main.widget.update.toolbox";
    public static final String TOOLBOX_DOT_ACTION = "com.eldatix.main.widget.update.toolbox.dot";

    /**
     * Builds a fresh RemoteViews for one instance. Because updateAppWidget replaces the whole view
     * tree, the click binding has to be applied again on every refresh, or the image would have no
     * tap action.
     */
    private void refreshWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        Logger.exi(TAG, "CleanHotNewWidget updateAppWidget appWidgetId = " + appWidgetId);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.clean_widget_hotnew);
        bindOpenActivity(context, views);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Logger.exi(TAG, "CleanHotNewWidget onUpdate id size = " + appWidgetIds.length);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // An empty id array skips the loop; each id gets its own updateAppWidget call.
        for (int appWidgetId : appWidgetIds) {
            Logger.exi(TAG, "CleanHotNewWidget onUpdate appWidgetId " + appWidgetId);
            refreshWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
        Logger.exi(TAG, "CleanHotNewWidget onRestored  = ");
    }

    /**
     * Runs when the first instance of this provider is placed. It stores 3 as the hot-news widget
     * count and marks the widget installed; the preference read afterwards is only logged.
     */
    @Override
    public void onEnabled(Context context) {
        Logger.exi(TAG, "CleanHotNewWidget onEnabled enter ");
        super.onEnabled(context);
        ShortcutWidgetHelper.putWidgetHotNewCount(3);
        ShortcutWidgetHelper.putWidgetHotNewInstall(true);
        boolean isAdded = PrefsCleanUtil.getConfigPrefsUtil().getBoolean(UmengAnalytics.cleanHotNewsHotShortcutsSuc, false);
        Logger.exi(TAG, "CleanHotNewWidget onenabled isAdded = " + isAdded);
    }

    @Override
    public void onDisabled(Context context) {
        Logger.exi(TAG, "CleanHotNewWidget onDisabled enter ");
        // Runs after the last instance is removed: clears the install flag and cancels the
        // hot-news alarm.
        ShortcutWidgetHelper.putWidgetHotNewInstall(false);
        WidgetAlarms.alarmManagerHotNewCancel(context);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context,
                                          AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        Logger.exi(TAG, "CleanHotNewWidget onAppWidgetOptionsChanged ");
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        Logger.exi(TAG, "CleanHotNewWidget onDeleted " + appWidgetIds.length);
        if (appWidgetIds.length != 0) {
            for (int i = 0; i < appWidgetIds.length; i++) {
                Logger.exi(TAG, "CleanHotNewWidget onDeleted appWidgetIds " + appWidgetIds[i]);
            }
        }
        // Clears the flag whenever any instance is deleted, even while other instances remain
        // placed.
        PrefsCleanUtil.getConfigPrefsUtil().putBoolean(UmengAnalytics.cleanHotNewsHotShortcutsSuc, false);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.exi(TAG, "CleanHotNewWidget onReceive enter " + action);
        // Only these two custom actions are handled here. Every other action goes to super, which
        // dispatches the standard widget broadcasts to onUpdate, onEnabled and the other
        // callbacks.
        if (TOOLBOX_ACTION.equals(action) || TOOLBOX_DOT_ACTION.equals(action)) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.clean_widget_hotnew);
            bindOpenActivity(context, views);
            AppWidgetManager appWidgetManager = AppWidgetManager
                    .getInstance(context);
            ComponentName componentName = new ComponentName(context,
                    CleanHotNewWidget.class);
            // Updating by ComponentName pushes the same views to every placed instance of this
            // provider, unlike refreshWidget, which updates a single id.
            appWidgetManager.updateAppWidget(componentName, views);
        } else {
            super.onReceive(context, intent);
        }
    }


    /**
     * Points the image view at a PendingIntent that starts the splash activity, taking the package
     * from the application instance rather than the caller's context. The request code differs
     * from CleanNovelWidget's. Both intents target the same class with no action, and extras are
     * ignored when PendingIntents are matched. With a shared code, FLAG_UPDATE_CURRENT would
     * overwrite one widget's clean_content extra with the other's.
     */
    private static void bindOpenActivity(Context context, RemoteViews views) {
        Logger.exi(TAG, "CleanHotNewWidget openAct ");
        Intent i = new Intent();
        i.setClassName(CleanAppApplication.getInstance(), CleanWidgetSplashActivity.class.getName());
        i.putExtra("clean_content", "clean_content_hotnew");
        // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TOP finishes
        // any activities stacked above an existing splash instance.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        views.setOnClickPendingIntent(R.id.iv_widget_img, PendingIntent.getActivity(context, 2164228, i,
                PendingIntent.FLAG_UPDATE_CURRENT));
    }
}
