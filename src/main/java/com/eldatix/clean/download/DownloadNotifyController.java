/*
 * Shows one system notification per download task, keyed by the task id cast to int, with the
 * title and action text chosen from the task's DownloadState. upDateDownloadNotify does nothing
 * when a notification for that id exists and its state matches the last one shown. Otherwise it
 * builds a RemoteViews layout and, when the task has an icon URL, waits for the bitmap on the main
 * looper before calling updateNotification. updateNotification posts the notification and records
 * it and its state in two static maps. getInstance creates these maps on first call, and
 * cancelNotification and removeNotifyInfo clear them.
 */
package com.eldatix.clean.download;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.seldeno.next.common.commonutils.EmptyUtils;
import com.seldeno.next.common.commonutils.NotificationTextColorCompat;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanNoLayoutActivity;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.toutiao.R;

import java.util.HashMap;
import java.util.Map;

public class DownloadNotifyController {

    /**
     * Last state shown for each notification id. It is compared with the task's current state to
     * skip redrawing an unchanged notification.
     */
    private static Map<Integer, DownloadState> mDownloadlastState;

    /**
     * Notifications posted so far, keyed by notification id. If an id has no entry here, the state
     * comparison is bypassed and the notification is redrawn.
     */
    private static Map<Integer, Notification> mNotifications;
    private static NotificationManager mNotificationManager;

    /**
     * 静态内部类持有单例，首次访问时才创建实例。
     */
    static class InstanceHolder {
        static final DownloadNotifyController INSTANCE = new DownloadNotifyController();
    }

    private DownloadNotifyController() {
    }

    /**
     * The static maps and the NotificationManager are created lazily here, so every other method
     * depends on getInstance having been called first.
     */
    public static DownloadNotifyController getInstance() {
        if (mNotifications == null) {
            mNotifications = new HashMap<>();
        }
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) CleanAppApplication.getInstance()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (mDownloadlastState == null) {
            mDownloadlastState = new HashMap<>();
        }
        return InstanceHolder.INSTANCE;
    }

    public void upDateDownloadNotify(Context context, final DownloadTaskInfo downInfo) {
        Logger.exi(Logger.ZYTAG, "DownloadNotifyController------------------------");

        // The notification id is the task id cast to int, the same value
        // DownloadManager.removeDownload passes to cancelNotification.
        final int notifyId = (int) downInfo.getTaskId();
        if (downInfo == null || context == null)
            return;
        Logger.exi(Logger.ZYTAG, "DownloadNotifyController-upDateDownloadNotify-60-", downInfo.getPackName(), downInfo.getState().value());
        // Returns early only if this id was already shown in the same state. For example, repeated
        // LOADING updates post nothing until the state changes.
        if (mNotifications.get(notifyId) != null && downInfo.getState() == mDownloadlastState.get(notifyId)) {
            return;
        }
        Logger.exi(Logger.ZYTAG, "DownloadNotifyController-upDateDownloadNotify-65-");
        // 显示通知
        RemoteViews contentView;
        if (NotifyPushDataUtil.isViewWithNoPadding()) {
            contentView = new RemoteViews(context.getPackageName(), R.layout.clean_com_notification_layout_no_padding);
        } else {
            contentView = new RemoteViews(context.getPackageName(), R.layout.clean_com_notification_layout);
        }
        contentView.setTextViewText(R.id.notify_content, context.getString(R.string.clean_notity_click_look));//按钮显示
        contentView.setViewVisibility(R.id.btn_op, View.GONE);

        final DownloadState state = downInfo.getState();
        String message = "";
        // "Click to continue" is the default, kept for STOPPED and CANCEL. SUCCESS and active
        // states switch it to "click to view", FAILURE to "click to retry", and any other state to
        // "downloading".
        String text = "点击继续";
        if (state == DownloadState.SUCCESS) {
            message = downInfo.getAppName() + "  下载完成";
            text = "点击查看";
        } else if (state == DownloadState.LOADING || state == DownloadState.WAITING || state == DownloadState.STARTED) {
            message = downInfo.getAppName() + "  正在下载";
            text = "点击查看";
        } else if (state == DownloadState.STOPPED) {
            message = downInfo.getAppName() + "  下载暂停";
        }else if (state == DownloadState.FAILURE) {
            message = downInfo.getAppName() + "  下载失败";
            text = "点击重试";
        }else if (state == DownloadState.CANCEL) {
            message = downInfo.getAppName() + "  下载暂停";
        }else {
            message = downInfo.getAppName() + "  正在下载";
            text = "下载中...";
        }
        // When private logging is on, the formatted progress size is appended to the action text.
        if (Constants.PRIVATE_LOG_CONTROLER){
            text = text + AppUtil.formetFileSize(downInfo.getProgress(), false);
        }
        final String messageTemp = message;
        final String textTemp = text;
        if (EmptyUtils.isEmpty(downInfo.getIcon())) {
            updateNotification(context, notifyId, contentView, messageTemp, textTemp, downInfo, null, state);
        } else {
            // With an icon, posting waits until NotifyPushDataUtil sends message 1 carrying the
            // bitmap to this main-looper handler. Any other message means nothing is posted for
            // this update.
            @SuppressLint("HandlerLeak")
            Handler handler = new Handler(Looper.getMainLooper()) {

                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        Bitmap bitmap = (Bitmap) msg.obj;
                        updateNotification(context, notifyId, contentView, messageTemp, textTemp, downInfo, bitmap, state);
                    } else {
                        super.handleMessage(msg);
                    }
                }
            };
            NotifyPushDataUtil.returnBitMap(downInfo.getIcon(), handler);
        }

    }

    private void updateNotification(Context context, int notifyId, RemoteViews contentView, String messageTemp, String textTemp, DownloadTaskInfo downInfo, Bitmap bitmap, DownloadState state) {
        Intent notificationIntent = new Intent(CleanAppApplication.getInstance(), CleanNoLayoutActivity.class);//点击后关联的Activity.
        notificationIntent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.putExtra("notifyId", notifyId);
        // Only a finished download carries the task and the list flag to CleanNoLayoutActivity.
        // Other states send just the notification id.
        if (state == DownloadState.SUCCESS){
            notificationIntent.putExtra("gotoList", true);
            notificationIntent.putExtra("downloadTaskInfo", downInfo);
        }
        NotificationTextColorCompat.byAuto(CleanAppApplication.getInstance()).setContentTitleColor(contentView, R.id.notify_title);
        NotificationTextColorCompat.byAuto(CleanAppApplication.getInstance()).setContentTitleColor(contentView, R.id.notify_content);

        contentView.setTextViewText(R.id.notify_title, messageTemp);
        contentView.setTextViewText(R.id.notify_content, textTemp);
        if (EmptyUtils.isNotEmpty(bitmap)) {
            contentView.setImageViewBitmap(R.id.iv_notify, bitmap);
        }

        // Using notifyId as the request code gives each task its own PendingIntent, and
        // FLAG_UPDATE_CURRENT replaces that intent's extras on every update.
        PendingIntent contentIntent = PendingIntent.getActivity(context, notifyId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = NotifyPushDataUtil.newNotificationCompatBuilder(CleanAppApplication.getInstance()).setContent(contentView);
        builder.setOngoing(false)
                .setContentIntent(contentIntent)
                .setTicker("")
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSmallIcon(R.drawable.logo_notify, 0);
        builder.setVisibility(NotificationCompat.VISIBILITY_SECRET);
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        Logger.exi(Logger.ZYTAG, "DownloadNotifyController-upDateDownloadNotify-123-", notifyId);
        mNotificationManager.notify(notifyId, notification);
        Logger.exi(Logger.ZYTAG, "DownloadNotifyController-upDateDownloadNotify-125-", notifyId);
        // The notification and its state are recorded only after posting, so a missing or failed
        // bitmap load leaves the next update free to try again.
        mNotifications.put(notifyId, notification);
        mDownloadlastState.put(notifyId, downInfo.getState());
    }

    public DownloadTaskInfo getTask(int taskId) {
        return DownloadManager.getInstance().getTask(taskId);
    }

    /**
     * 删除通知
     *
     * @param notifyId
     */
    public void cancelNotification(int notifyId) {
        if (mNotificationManager != null) {
            mNotificationManager.cancel(notifyId);
        }
        if (mNotifications != null){
            mNotifications.remove(notifyId);
        }
    }
    /**
     * Forgets both the stored notification and its last state without removing the notification
     * from the system tray.
     */
    public void removeNotifyInfo(int notifyId) {
        if (mNotifications != null){
            mNotifications.remove(notifyId);
            mDownloadlastState.remove(notifyId);
        }
    }
}
