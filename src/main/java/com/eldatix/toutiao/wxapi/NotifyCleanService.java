package com.eldatix.toutiao.wxapi;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.eldatix.clean.db.CleanUserUnCheckedData;
import com.eldatix.clean.util.PrefsCleanUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知栏清理: 开关打开时收起其他应用的可清除通知并记下来 (设置里关掉的应用除外), 供通知清理页展示和一键清理.
 */
public class NotifyCleanService extends NotificationListenerService {

    public static List<StatusBarNotification> notifyList = new ArrayList<>();
    public static List<StatusBarNotification> cleanedNotifyList = new ArrayList<>();
    public static int notifyCount;
    public static int cleanedNotifyCount;
    public static int notifyNumber;
    public static long garbageSize;

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (sbn == null || !sbn.isClearable() || getPackageName().equals(sbn.getPackageName())
                || !PrefsCleanUtil.getInstance().getBoolean("clean_notify_clean_switch", true)
                || CleanUserUnCheckedData.getInstance().getNotifyUncheckedList().getList().contains(sbn.getPackageName())) {
            return;
        }
        notifyList.add(sbn);
        // what the clean passes on as its size: the notifications caught and not yet cleaned
        garbageSize = notifyList.size();
        notifyCount++;
        notifyNumber++;
        cancelNotification(sbn.getKey());
    }
}
