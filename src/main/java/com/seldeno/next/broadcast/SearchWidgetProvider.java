/*
 * Drives the home-screen search widget. It keeps the ids of placed widgets as strings in a
 * preference set, adding them in onUpdate and removing them in onDeleted. It starts
 * SearchWidgetService when the first widget is enabled and stops it when the last one is disabled.
 * On the UPDATE_ALL action it redraws every stored widget with the HotSearchBean sent in the
 * broadcast. The click target opens the search bar, or the channel guide if the guide flag is not
 * set.
 */
package com.seldeno.next.broadcast;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.seldeno.next.R;
import com.seldeno.next.bean.HotSearchBean;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.service.SearchWidgetService;

import java.util.HashSet;
import java.util.Set;

public class SearchWidgetProvider extends AppWidgetProvider {


    /**
     * Broadcasts with this action must carry a HotSearchBean under "searchWordForService", because
     * updateWidgets calls getTitle on it without a null check.
     */
    private final String updateAction = "com.seldeno.next.broadcast.UPDATE_ALL";
    private String appWidgetIdsKey = "appWidgetIds";


    /**
     * 小部件更新时回调，记录小部件id
     *
     * @param context
     * @param appWidgetManager
     * @param appWidgetIds
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        //获取保存widgetid的集合
        Set<String> set = PrefsUtil.getInstance().getStringSet(appWidgetIdsKey);
        //如果为空则重新初始化一个
        if (set == null) {
            set = new HashSet<>();
        }
        //把应用小部件ID添加到集合中
        for (int appWidgetId : appWidgetIds) {
            // Set semantics drop duplicates, so repeated updates for the same id store it only
            // once.
            set.add(appWidgetId + "");
        }
        //保存
        PrefsUtil.getInstance().putStringSet(appWidgetIdsKey, set);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        try {
            //获取保存widgetid的集合
            Set<String> set = PrefsUtil.getInstance().getStringSet(appWidgetIdsKey);
            // A missing set is treated as empty, so a set is still written back after the
            // removals.
            if (set == null) set = new HashSet<>();
            for (int appWidgetId : appWidgetIds) {
                set.remove(appWidgetId + "");
            }
            //保存
            PrefsUtil.getInstance().putStringSet(appWidgetIdsKey, set);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // super runs after the ids are removed, and it runs even when the removal throws, because
        // the exception is caught above.
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onEnabled(Context context) {
        Intent intentService = new Intent(context, SearchWidgetService.class);
        intentService.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startService(intentService);
        super.onEnabled(context);
    }


    @Override
    public void onDisabled(Context context) {
        //当widget移除时，调用
        Intent intentService = new Intent(context, SearchWidgetService.class);
        context.stopService(intentService);
        super.onDisabled(context);
    }



    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // super.onReceive below runs for every action, and the standard widget callbacks in this
        // class are reached through it.
        if (updateAction.equals(action)) {//默认更新事件
            //获取小部件信息
            HotSearchBean searchBean = (HotSearchBean) intent.getSerializableExtra("searchWordForService");
            //获取AppWidgetManager
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            //从SharedPreferences中获取小部件id
            Set<String> set = PrefsUtil.getInstance().getStringSet(appWidgetIdsKey);
            if (set == null) set = new HashSet<>();
            updateWidgets(context,appWidgetManager,set,searchBean);
        }
        super.onReceive(context, intent);
    }

    /**
     * 更新所有的小部件
     */
    private void updateWidgets(Context context,AppWidgetManager appWidgetManager, Set set,HotSearchBean searchBean) {
        for (Object o : set) {
            // Ids are read back as strings, so parseInt throws if a stored entry is not a number.
            int id = Integer.parseInt(o.toString());
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.search_widget_for_xsb);
            views.setTextViewText(R.id.tv_search_widget_content, searchBean.getTitle());

            //设置响应
            Intent intent = new Intent();
            // When the guide flag is true, the click opens SearchBarActivity with the bean and
            // widgetFlag 4386. When it is false, the click opens SexChooseActivity.
            if (PrefsUtil.getInstance().getBoolean("sp_had_guide_choose_channel",false)){
                intent.putExtra("searchBeanFromWidget", searchBean);
                intent.putExtra("widgetFlag", 4386);
                intent.setClassName(context, "com.seldeno.next.search.searcher.ui.SearchBarActivity");
            }else {
                intent.setClassName(context, "com.seldeno.next.guide.ui.SexChooseActivity");
            }

            // Request code 0, the same target and FLAG_UPDATE_CURRENT make every widget share one
            // PendingIntent, and its extras are replaced by the latest word.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.ll_widget_container, pendingIntent);

            appWidgetManager.updateAppWidget(id, views);
        }
    }
}
