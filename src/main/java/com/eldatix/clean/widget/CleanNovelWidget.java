/*
 * Widget provider for the novel entry, built like CleanHotNewWidget but with its own layout, the
 * extra value clean_content_novel and a single custom action, NOVEL_ACTION. onUpdate rebuilds each
 * listed instance through refreshWidget, and a NOVEL_ACTION broadcast rebuilds all instances at
 * once; both paths rebind the image click via bindOpenActivity. onEnabled reports
 * cleanNovelShortcutsSuc to UmengAnalytics, and onDisabled calls
 * WidgetAlarms.alarmManagerNovelCancel. Unlike the hot-news and toolbox providers, it keeps no
 * install flag or preference.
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
import com.eldatix.toutiao.R;

public class CleanNovelWidget extends AppWidgetProvider {
    private static final String TAG = "CleanNovelWidget";
    public static final String NOVEL_ACTION = "com.eldatix.main.widget.update.novel";

    /**
     * Fresh RemoteViews replace the instance's whole view tree, so the click intent has to be
     * bound again here every time.
     */
    private void refreshWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        Logger.exi(TAG, "CleanNovelWidget updateAppWidget appWidgetId = " + appWidgetId);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.clean_widget_novel);
        bindOpenActivity(context, views);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Logger.exi(TAG, "CleanNovelWidget onUpdate id size = " + appWidgetIds.length);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        for (int appWidgetId : appWidgetIds) {
            Logger.exi(TAG, "CleanNovelWidget onUpdate appWidgetId " + appWidgetId);
            refreshWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
        Logger.exi(TAG, "CleanNovelWidget onRestored  = ");
    }

    @Override
    public void onEnabled(Context context) {
        Logger.exi(TAG, "CleanNovelWidget onEnabled enter ");
        super.onEnabled(context);
        // Fires on every change from zero to one placed instance, so removing all instances and
        // adding one again reports the event again. No preference guards it, unlike
        // CleanToolBoxWidget.
        UmengAnalytics.onEvent(UmengAnalytics.cleanNovelShortcutsSuc);
    }

    @Override
    public void onDisabled(Context context) {
        Logger.exi(TAG, "CleanNovelWidget onDisabled enter ");
        // Only the alarm cancel runs here; this widget has no install flag to clear.
        WidgetAlarms.alarmManagerNovelCancel(context);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context,
        AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        Logger.exi(TAG, "CleanNovelWidget onAppWidgetOptionsChanged ");
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        Logger.exi(TAG, "CleanNovelWidget onDeleted " + appWidgetIds.length);
        // Deletion only logs the ids; no state is kept per instance.
        if (appWidgetIds.length != 0)
         {
            for (int i = 0; i < appWidgetIds.length; i++) {
                Logger.exi(TAG, "CleanNovelWidget onDeleted appWidgetIds " + appWidgetIds[i]);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.exi(TAG, "CleanNovelWidget onReceive enter " + action);
        // Only NOVEL_ACTION is intercepted. Standard widget broadcasts go to super, so onUpdate,
        // onEnabled and the other callbacks still fire.
        if (NOVEL_ACTION.equals(action)) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.clean_widget_novel);
            bindOpenActivity(context, views);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName componentName = new ComponentName(context, CleanNovelWidget.class);
            // Pushes the same views to every placed instance of this provider.
            appWidgetManager.updateAppWidget(componentName, views);
        }  else {
            super.onReceive(context, intent);
        }
    }


    /**
     * Binds the image to a PendingIntent for the splash activity carrying clean_content_novel.
     * CleanHotNewWidget targets the same class, and extras are ignored when PendingIntents are
     * matched. The distinct request code therefore keeps FLAG_UPDATE_CURRENT from overwriting the
     * other widget's extra.
     */
    private void bindOpenActivity(Context context, RemoteViews views) {
        Logger.exi(TAG, "CleanNovelWidget openAct ");
        Intent i = new Intent();
        i.setClassName(CleanAppApplication.getInstance(),CleanWidgetSplashActivity.class.getName());

        i.putExtra("clean_content", "clean_content_novel");

        // NEW_TASK lets the activity start from a non-activity context; CLEAR_TOP finishes
        // anything stacked above an existing splash instance.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        views.setOnClickPendingIntent(R.id.iv_widget_img,
                PendingIntent.getActivity(context, 34627698, i, PendingIntent.FLAG_UPDATE_CURRENT));
    }
}
