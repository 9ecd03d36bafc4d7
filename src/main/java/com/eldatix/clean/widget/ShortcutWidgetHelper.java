package com.eldatix.clean.widget;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanNovel26ShortcutActivity;
import com.eldatix.clean.activity.CleanVideoHotNewsActivity;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.widget.style.CleanStyleOneWidget;
import com.eldatix.toutiao.R;

/**
 * Puts the app's widgets and shortcuts on the desktop and remembers which widgets are there.
 * Shortcut ids: "20210607" hot news, "202106072" novel.
 */
public class ShortcutWidgetHelper {
    public static final String SHORTCUT_HOT_NEWS = "20210607";
    public static final String SHORTCUT_NOVEL = "202106072";

    /** Widgets are pinned where the launcher can (Android 8+); else shortcuts are used. */
    public static boolean isUseWidget() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && AppWidgetManager.getInstance(CleanAppApplication.getInstance()).isRequestPinAppWidgetSupported();
    }

    /** Asks the launcher to pin the hot news or the novel widget. */
    public static void sendWidget(String id) {
        if (SHORTCUT_HOT_NEWS.equals(id)) {
            pinWidget(CleanHotNewWidget.class, CleanWidgetHotNewReceiver.class);
        } else if (SHORTCUT_NOVEL.equals(id)) {
            pinWidget(CleanNovelWidget.class, null);
        }
    }

    /** Same pin; reason names the popup that asked, which the callers have already counted. */
    public static void sendWidget(String id, String reason) {
        sendWidget(id);
    }

    /** Asks the launcher to pin the hot news or the novel shortcut. */
    public static void sendShortCut(String id) {
        Context context = CleanAppApplication.getInstance();
        boolean hotNews = SHORTCUT_HOT_NEWS.equals(id);
        Intent intent = new Intent(context, hotNews ? CleanVideoHotNewsActivity.class : CleanNovel26ShortcutActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(context, id)
                .setShortLabel(context.getString(hotNews ? R.string.clean_shortcut_hot_news : R.string.clean_shortcut_novel))
                .setIcon(IconCompat.createWithResource(context, hotNews ? R.drawable.clean_shortcut_hot_news : R.drawable.clean_shortcut_novel))
                .setIntent(intent)
                .build();
        ShortcutManagerCompat.requestPinShortcut(context, info, null);
    }

    /** Whether the desktop already has the shortcut, or the widget standing for it. */
    public static boolean isShortcutAdd(String id) {
        if (SHORTCUT_HOT_NEWS.equals(id) && PrefsCleanUtil.getInstance().getBoolean("clean_widget_hotnew_install", false)) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            android.content.pm.ShortcutManager manager = CleanAppApplication.getInstance().getSystemService(android.content.pm.ShortcutManager.class);
            if (manager != null) {
                for (android.content.pm.ShortcutInfo info : manager.getPinnedShortcuts()) {
                    if (id.equals(info.getId())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Offers the tool box widget when it is not on the desktop; true if the offer was made. */
    public static boolean showToolBoxWidget(Activity activity) {
        if (!isUseWidget() || PrefsCleanUtil.getInstance().getBoolean("clean_widget_tool_install", false)) {
            return false;
        }
        return pinWidget(CleanToolBoxWidget.class, CleanWidgetToolReceiver.class);
    }

    /** Offers the cleaning widget, when it is not on the desktop yet. */
    public static void startWidgetLauncher(Context context, boolean autoLaunch) {
        if (isUseWidget() && !showWidgetInstall()) {
            pinWidget(CleanStyleOneWidget.class, CleanWidgetReceiver.class);
        }
    }

    public static void goToAppManageByPackage(Context context, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Whether the cleaning widget is on the desktop. */
    public static boolean showWidgetInstall() {
        return PrefsCleanUtil.getInstance().getBoolean("clean_widget_install", false);
    }

    public static void putWidgetInstall(boolean installed) {
        PrefsCleanUtil.getInstance().putBoolean("clean_widget_install", installed);
    }

    public static void putWidgetCount(int count) {
        PrefsCleanUtil.getInstance().putInt("clean_widget_count", count);
    }

    public static void putWidgetToolInstall(boolean installed) {
        PrefsCleanUtil.getInstance().putBoolean("clean_widget_tool_install", installed);
    }

    public static void putWidgetToolCount(int count) {
        PrefsCleanUtil.getInstance().putInt("clean_widget_tool_count", count);
    }

    public static void putWidgetHotNewInstall(boolean installed) {
        PrefsCleanUtil.getInstance().putBoolean("clean_widget_hotnew_install", installed);
    }

    public static void putWidgetHotNewCount(int count) {
        PrefsCleanUtil.getInstance().putInt("clean_widget_hotnew_count", count);
    }

    private static boolean pinWidget(Class<?> provider, Class<?> addedReceiver) {
        if (!isUseWidget()) {
            return false;
        }
        Context context = CleanAppApplication.getInstance();
        PendingIntent added = null;
        if (addedReceiver != null) {
            added = PendingIntent.getBroadcast(context, 0, new Intent(context, addedReceiver),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        return AppWidgetManager.getInstance(context).requestPinAppWidget(new ComponentName(context, provider), null, added);
    }
}
