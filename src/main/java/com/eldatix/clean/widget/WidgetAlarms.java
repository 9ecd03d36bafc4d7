/*
 * Schedules and cancels one-shot alarms that later broadcast a dot action straight to a widget
 * provider: TOOLBOX_DOT_ACTION to CleanToolBoxWidget, and the garbage, fast and pic dot actions to
 * CleanStyleOneWidget. Each cancel/set pair builds the same Intent, with the same action and
 * explicit component, and the same request code. The cancel method and the cancel inside each set
 * method therefore match the PendingIntent from an earlier set, since matching ignores extras. A
 * set call replaces any earlier alarm of its kind instead of adding a second one. All methods do
 * nothing for a null context.
 */
package com.eldatix.clean.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.eldatix.clean.util.Logger;
import com.eldatix.clean.widget.style.CleanStyleOneWidget;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class WidgetAlarms {
    /**
     * Used only by the pic pair; the other pairs use request code 0 and are told apart by action
     * and component.
     */
    private static final int ALARM_REQUEST_CODE = 4097;

    /**
     * 停止广播，便于更新，
     */
    public static void alarmManagerToolBoxCancel(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(CleanToolBoxWidget.TOOLBOX_DOT_ACTION);
        // Must match alarmManagerToolBoxSet's action, component and request code 0, or cancel
        // finds no alarm to remove.
        intent.setComponent(new ComponentName(context, CleanToolBoxWidget.class));
        PendingIntent dotSender = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager dotManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        dotManager.cancel(dotSender);
    }

    public static void alarmManagerToolBoxSet(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(CleanToolBoxWidget.TOOLBOX_DOT_ACTION);
        ComponentName component = new ComponentName(context, CleanToolBoxWidget.class);
        intent.setComponent(component);
        PendingIntent dotSender = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager dotManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Dropping any earlier alarm first means repeated calls move delivery to one hour after
        // the latest call, instead of firing once for each call.
        dotManager.cancel(dotSender);
        // one hour from now
        long time = System.currentTimeMillis() + 3600000;
        // 3,600,000 ms is 60 × 60 × 1000. From API 23 the alarm fires at the exact time even in
        // Doze. API 19–22 need setExact because set became inexact there, and older releases treat
        // set as exact. RTC does not wake the device, so a sleeping device gets the broadcast when
        // it next wakes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dotManager.setExactAndAllowWhileIdle(AlarmManager.RTC, time, dotSender);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dotManager.setExact(AlarmManager.RTC, time, dotSender);
        } else {
            dotManager.set(AlarmManager.RTC, time, dotSender);
        }
    }

    /**
     * 停止广播，便于更新，
     */
    public static void alarmManagerGarbageCancel(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.eldatix.main.widget.update.garbage.dot");
        // Uses the same action and component as alarmManagerGarbageSet, so this cancels that
        // alarm.
        intent.setComponent(new ComponentName(context, CleanStyleOneWidget.class));
        PendingIntent dotSender = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager dotManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        dotManager.cancel(dotSender);
    }

    public static void alarmManagerGarbageSet(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.eldatix.main.widget.update.garbage.dot");
        ComponentName component = new ComponentName(context, CleanStyleOneWidget.class);
        intent.setComponent(component);
        PendingIntent dotSender = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager dotManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Cancelling before setting keeps at most one garbage-dot alarm pending; the timing
        // branches below work as in alarmManagerToolBoxSet.
        dotManager.cancel(dotSender);
        // one hour from now
        long time = System.currentTimeMillis() + 3600000;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dotManager.setExactAndAllowWhileIdle(AlarmManager.RTC, time, dotSender);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dotManager.setExact(AlarmManager.RTC, time, dotSender);
        } else {
            dotManager.set(AlarmManager.RTC, time, dotSender);
        }
    }

    public static void alarmManagerMemoryCancel(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.eldatix.main.widget.update.fast.dot");
        // Matches alarmManagerMemorySet's intent, so the five-second alarm can be withdrawn before
        // it fires.
        intent.setComponent(new ComponentName(context, CleanStyleOneWidget.class));
        PendingIntent dotSender = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager dotManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        dotManager.cancel(dotSender);
    }

    public static void alarmManagerMemorySet(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.eldatix.main.widget.update.fast.dot");
        ComponentName component = new ComponentName(context, CleanStyleOneWidget.class);
        intent.setComponent(component);

        PendingIntent dotSender = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager dotManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        dotManager.cancel(dotSender);
        // five seconds from now
        long time = System.currentTimeMillis() + 5000;
        // Example: a call at time T delivers the fast-dot action to CleanStyleOneWidget at T +
        // 5000 ms on API 19 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dotManager.setExactAndAllowWhileIdle(AlarmManager.RTC, time, dotSender);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dotManager.setExact(AlarmManager.RTC, time, dotSender);
        } else {
            dotManager.setRepeating(AlarmManager.RTC, time, time, dotSender);
        }
    }

    public static void alarmManagerPicCancel(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.eldatix.main.widget.update.pic.dot");
        intent.setComponent(new ComponentName(context, CleanStyleOneWidget.class));
        // Shares ALARM_REQUEST_CODE with alarmManagerPicSet, so both resolve to the same
        // PendingIntent identity.
        PendingIntent dotSender = PendingIntent.getBroadcast(context, ALARM_REQUEST_CODE, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager dotManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        dotManager.cancel(dotSender);
    }

    public static void alarmManagerPicSet(Context context) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction("com.eldatix.main.widget.update.pic.dot");

        ComponentName component = new ComponentName(context, CleanStyleOneWidget.class);
        intent.setComponent(component);

        // FLAG_UPDATE_CURRENT reuses an existing matching PendingIntent, so the cancel below
        // removes the alarm from a previous call.
        PendingIntent dotSender = PendingIntent.getBroadcast(context, ALARM_REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager dotManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        dotManager.cancel(dotSender);
        // one hour from now
        long time = System.currentTimeMillis() + 3600000;
        // Formats the trigger time in the device's local time for the log only.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Logger.exi(Logger.WTTAG, "TimeWidgetUtil-alarmManagerPicSet-246-", sdf.format(time));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Unlike the other pairs, this one uses RTC_WAKEUP, so the device is woken to deliver
            // the pic-dot broadcast at the scheduled time.
            dotManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, dotSender);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dotManager.setExact(AlarmManager.RTC_WAKEUP, time, dotSender);
        } else {
            dotManager.set(AlarmManager.RTC_WAKEUP, time, dotSender);
        }
    }

    public static void alarmManagerNovelCancel(Context context) {

    }

    public static void alarmManagerHotNewCancel(Context context) {
    }
}
