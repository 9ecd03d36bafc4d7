/*
 * Builds and posts the app's status-bar notifications: server push messages, a persistent service
 * notification with several feature entries, a player notification for the audio SDK, and short
 * feature reminders. For pushes, getPushMessageInfo fetches a message list. Each message goes to
 * pushMessageSiteOnNotify. That method downloads an image on a worker thread through returnBitMap
 * and builds the notification in a Handler on the main looper. Reminders all go through the
 * sendNormalNotification overloads, which post their work to the main looper and use a
 * notification channel on Android O and later. The static lastShowNotificationTime is written by
 * showGuideNotification and showXiMaNotification and read by createServiceNotification to limit
 * how often entry shows are reported. Persistent values such as the red-dot index, the last
 * cleaning time and the last track live in PrefsCleanUtil keys.
 */
package com.eldatix.clean.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.NotificationTextColorCompat;
import com.seldeno.next.common.commonutils.PhoneSystemUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.eldatix.clean.activity.CleanAgencyActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanDetailActivity;
import com.eldatix.clean.activity.CleanJumpSplashActivity;
import com.eldatix.clean.activity.CleanNotifyDownLoadActivity;
import com.eldatix.clean.appstore.CleanAppStoreActivity;
import com.eldatix.clean.entity.NotifyPushMsgData;
import com.eldatix.clean.entity.PushMessageInfo;
import com.eldatix.toutiao.pojo.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.view.SelfPushView;
import com.eldatix.clean.view.StoragePercentNotifyView;
import com.eldatix.clean.webview.WebActionUtil;
import com.eldatix.clean.ximalaya.localdata.LastSoundData;
import com.eldatix.clean.ximalaya.reciver.XiMaPlayerReceiver;
import com.eldatix.clean.ximalaya.view.GlideRoundTransform;
import com.eldatix.clean.ximalaya.view.SongActivity;
import com.eldatix.toutiao.R;
import com.ximalaya.ting.android.opensdk.model.track.LastPlayTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class NotifyPushDataUtil {
    /**
     * Offset added to a push message's id to form its notification id, so message id 5 is posted
     * as notification 1016.
     */
    public static final int RECOMMEND_APP_NOTIFY_ID = 1011;
    public static final int FAIL_NOTI_ID = 9002;
    public static final int DOWNLOAD_NOTI_ID = 9001;
    public static final int UMENG_PUSH_SMALL_APP_ID = 10123;
    /**
     * Shared by the garbage reminder and both WeChat reminders, so whichever is posted later
     * replaces the one already shown under this id.
     */
    public static final int NOTIFY_GARBAGE = 2017103;
    public static final int NOTIFY_MEMORY = 2017102;
    public static final int NOTIFY_UPDATE = 2017106;
    /**
     * Shared by the daily reminder, the notification-cleaning prompt and the
     * intercepted-notification summary, so these replace one another instead of stacking.
     */
    public static final int NOTIFY_MESSAGE = 2018107;
    /**
     * This and the next four constants are used as PendingIntent request codes in the service and
     * player notifications. Distinct codes keep FLAG_UPDATE_CURRENT on one entry from overwriting
     * the extras of another entry's intent.
     */
    public static final int NOTIFY_SERVICE_CLEAN_MESSAGE = 2019107;
    public static final int NOTIFY_SERVICE_MEMORY_MESSAGE = 2019108;
    public static final int NOTIFY_SERVICE_SPEED_GAME_MESSAGE = 2019109;
    public static final int NOTIFY_SERVICE_ANTIVIRUS_MESSAGE = 2019110;
    public static final int NOTIFY_SERVICE_WATCH_VIDEO_MESSAGE = 2019111;
    /**
     * Id under which showGuideNotification reposts the service notification; each repost replaces
     * the previous one rather than adding a second.
     */
    public static final int SERVICE_NOTIFY_ID = 2018091;
    public static final int SERVICE_XIMA_NOTIFY_ID = 210401;
    public static final int SERVICE_NOTIFICATION_ID = 2323;


    /**
     * A single request code shared by the player's song and control PendingIntents; they stay
     * distinct because their intent actions or targets differ.
     */
    public static final int NOTIFY_SERVICE_TING_MESSAGE = 2104011;



    /**
     * The 'what' value returnBitMap sets on its message; the push handler does not check it.
     */
    public static final int MESSAGE_BITMAP = 1;
    /**
     * Wall-clock millis of the last service or player notification show; createServiceNotification
     * reports entry shows only when more than four minutes have passed since this value.
     */
    public static long lastShowNotificationTime;

    public static boolean isGarbageNotificationShowing;

    /**
     * Runs the push fetch on a background task, so the network request in getPushMessageInfo never
     * runs on the caller's thread.
     */
    public static void doRecommentApp() {
        ThreadTaskUtil.executeNormalTask("-NotifyPushDataUtil-doRecommentApp-80--", new Runnable() {
            @Override
            public void run() {
                getPushMessageInfo();
            }
        });
    }
    /**
     * Channel id used by getNotificationChannelId; it is separate from the channel ids read from
     * string resources elsewhere in this class.
     */
    public static final String SERVICE_CHANNEL_ID="service_channel_id";//Notification 服务类

    /**
     * Uses NotificationChannel and getNotificationChannel without a version check, so it must only
     * be called on Android O (API 26) or newer. An existing channel is returned as it is; the
     * settings below apply only when the channel is first created.
     */
    public static String getNotificationChannelId(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = notificationManager.getNotificationChannel(SERVICE_CHANNEL_ID);
        if (channel == null) {
            channel = new NotificationChannel(SERVICE_CHANNEL_ID, "服务通知", NotificationManager.IMPORTANCE_NONE);
            channel.setDescription("服务通知");
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[0]);
            channel.setShowBadge(true);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }
        return channel.getId();
    }

    public static void getPushMessageInfo() {
        // A false value in the "get_push_data_switch" preference stops the fetch; a missing key
        // counts as true.
        if(!PrefsCleanUtil.getInstance().getBoolean("get_push_data_switch", true)){
            return;
        }
        Logger.exi(Logger.ZYTAG, "NotifyPushDataUtil---getPushMessageInfo  获取推送");
        // onError is empty, so a failed request produces no notification and writes nothing to
        // preferences.
        HttpClientController.getPushMessageInfo(new HttpClientController.RequestResultListener() {
            @Override
            public <T extends BaseResponseData> void onSuccess(T data) {
                if (data == null) {
                    return;
                }
                // Casts without a check: the listener for this request is expected to receive
                // NotifyPushMsgData.
                NotifyPushMsgData msgData = (NotifyPushMsgData) data;
                List<PushMessageInfo> listDataForSelfPush = new ArrayList<>();
                // Only status 200 is processed; any other status leaves the list unread and shows
                // nothing.
                if (msgData.getStatus() == 200) {
                    List<PushMessageInfo> apkList = msgData.getApkList();
                    if (apkList != null && apkList.size() > 0) {
                        PushMessageInfo pushMessageInfo;
                        for (int i = 0; i < apkList.size(); i++) {
                            pushMessageInfo = apkList.get(i);
                            if (pushMessageInfo == null) {
                                continue;
                            }
                            //字段为11时是开屏的数据要走自研弹框
                            if (pushMessageInfo.getType() == 11) {
                                listDataForSelfPush.add(pushMessageInfo);
                            }

                            // Written once per non-null message, so after the loop the key holds
                            // the id of the last non-null message in the list.
                            PrefsCleanUtil.getInstance().putInt("notify_last_id", pushMessageInfo.getId());
                            /**
                             * 消息推送
                             */
                            if (TextUtils.isEmpty(pushMessageInfo.getPackName())) {
                                HttpClientController.sendStatistics(null, pushMessageInfo.getTitle(),
                                        pushMessageInfo.getTitle(), pushMessageInfo.getClassCode(), 7, pushMessageInfo.getSource(), 0);
                            } else
                                HttpClientController.sendStatistics(null, pushMessageInfo.getTitle(),
                                        pushMessageInfo.getPackName(), pushMessageInfo.getClassCode(), 7, pushMessageInfo.getSource(), 0);
                            // For example, a message with id 20 gets notification id 20 + 1011 =
                            // 1031; distinct ids let several pushes coexist and set the
                            // PendingIntent request code.
                            pushMessageSiteOnNotify(pushMessageInfo, pushMessageInfo.getId() + RECOMMEND_APP_NOTIFY_ID);
                        }
                    }
                    // The self-push view is shown only once the whole list has been walked, with
                    // all type 11 messages together.
                    if(listDataForSelfPush.size()>0){
                        new SelfPushView(listDataForSelfPush).show();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isNetworkError) {

            }
        });
    }

    public static void pushMessageSiteOnNotify(final PushMessageInfo pushMessageInfo, final int notifyId) {
        // Bound to the main looper so that starting activities and building the notification
        // happen on the UI thread once returnBitMap delivers its message. msg.obj carries the
        // downloaded Bitmap, or null if the download failed.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(final Message msg) {
                Intent intent = null;
                Context context = CleanAppApplication.getInstance().getApplicationContext();
                UmengAnalytics.onEvent(context, "c_push");
                // Type 1 opens the detail page at once instead of posting a notification. The
                // extras are added only when detailUrl is non-empty and not the literal text
                // "null".
                if (1 == pushMessageInfo.getType()) {
                    intent = new Intent(context, CleanDetailActivity.class);
                    if (!TextUtils.isEmpty(pushMessageInfo.getDetailUrl()) && !pushMessageInfo.getDetailUrl().equals("null")) {
                        intent.putExtra("detailUrl", pushMessageInfo.getDetailUrl());
                        intent.putExtra("title", pushMessageInfo.getTitle());
                        intent.putExtra("classCode", pushMessageInfo.getClassCode());
                        intent.putExtra("source", pushMessageInfo.getSource());
                        intent.putExtra("notifyid", notifyId);
                        intent.putExtra("notification_flag", true);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (pushMessageInfo.getType() == 0) {
                    // For type 0, contentType picks the target: 0 is the detail page, 1 a web page
                    // via WebActionUtil, 2 the direct download screen, 3 the app store page, and 5
                    // a small app. Any other value leaves intent null here.
                    if (pushMessageInfo.getContentType() == 0) {
                        intent = new Intent(context, CleanDetailActivity.class);
                        if (!TextUtils.isEmpty(pushMessageInfo.getDetailUrl()) && !pushMessageInfo.getDetailUrl().equals("null")) {
                            intent.putExtra("detailUrl", pushMessageInfo.getDetailUrl());
                            intent.putExtra("source", pushMessageInfo.getSource());
                            intent.putExtra("title", pushMessageInfo.getTitle());
                            intent.putExtra("classCode", pushMessageInfo.getClassCode());//状况分类
                            intent.putExtra("pkgName", pushMessageInfo.getPackName());
                            intent.putExtra("notifyid", notifyId);
                            intent.putExtra("notification_flag", true);
                        }
                    } else if (pushMessageInfo.getContentType() == 1) {
                        Intent intentWeb = new Intent();
                        if (!TextUtils.isEmpty(pushMessageInfo.getUrl()) && !pushMessageInfo.getUrl().equals("null")) {
                            intentWeb.putExtra("webView", pushMessageInfo.getUrl());
                            intentWeb.putExtra("source", pushMessageInfo.getSource());
                            intentWeb.putExtra("title", pushMessageInfo.getTitle());
                            intentWeb.putExtra("classCode", pushMessageInfo.getClassCode());//状况分类
                            intentWeb.putExtra("pkgName", pushMessageInfo.getPackName());
                            intentWeb.putExtra("notifyid", notifyId);
                            intentWeb.putExtra("backUrl", pushMessageInfo.getBackUrl());
                            intentWeb.putExtra("clean_comefrom", "clean_comefrom_notify");
                            intentWeb.putExtra("notification_flag", true);
                        }
                        // WebActionUtil builds the real Intent from the extras carried by
                        // intentWeb; the bare intentWeb only carries data.
                        intent = WebActionUtil.getInstance().openUrl(context, intentWeb);
                    } else if (pushMessageInfo.getContentType() == 2) {
                        //立刻下载
                        PrefsCleanUtil.getInstance().putObject("notify_download_cache" + pushMessageInfo.getPackName(), pushMessageInfo);
                        intent = new Intent(context, CleanNotifyDownLoadActivity.class);
                        intent.putExtra("downUrl", pushMessageInfo.getDownUrl());
                        intent.putExtra("apkName", pushMessageInfo.getApkName());
                        intent.putExtra("packName", pushMessageInfo.getPackName());
                        intent.putExtra("iconUrl", pushMessageInfo.getIconUrl());
                        intent.putExtra("verName", pushMessageInfo.getVerName());
                        intent.putExtra("verCode", pushMessageInfo.getVerCode());
                        intent.putExtra("classCode", pushMessageInfo.getClassCode());
                        intent.putExtra("source", pushMessageInfo.getSource());
                        intent.putExtra("size", pushMessageInfo.getSize());
                        intent.putExtra("md5", pushMessageInfo.getMd5());
                        intent.putExtra("notification_flag", true);
                    } else if (pushMessageInfo.getContentType() == 3) {
                        // Only the exact url "CleanMaster_JPZQ" opens the store; any other url
                        // leaves intent null, and an empty Intent is used below.
                        if (pushMessageInfo.getUrl().equals("CleanMaster_JPZQ")) {
                            intent = new Intent(context, CleanAppStoreActivity.class);
                        }
                    } else if (pushMessageInfo.getContentType() == 5) {
                        intent = new Intent(context, CleanAgencyActivity.class);
                        intent.putExtra("clean_comefrom", "clean_comefrom_notify");
                        intent.putExtra("clean_content", "openSmallApp");
                        intent.putExtra("smallAppId", pushMessageInfo.getUrl());
                    }
                    if (intent != null) {
                        // For contentType 0 the "packName" extra is filled from the title, and
                        // this replaces the package name set earlier under the same key. For
                        // contentType 1 and 2 the real package name is used.
                        if (pushMessageInfo.getContentType() == 0) {
                            intent.putExtra("packName", pushMessageInfo.getTitle());//包名字段
                        } else if (pushMessageInfo.getContentType() == 1 || pushMessageInfo.getContentType() == 2) {
                            intent.putExtra("packName", pushMessageInfo.getPackName());
                        }
                        intent.putExtra("classCode", pushMessageInfo.getClassCode());
                        intent.putExtra("source", pushMessageInfo.getSource());
                        intent.putExtra("title", pushMessageInfo.getTitle());
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                    // An empty Intent keeps the PendingIntent calls below from receiving null when
                    // no branch produced a target.
                    if (intent == null) {
                        intent = new Intent();
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // On OPPO devices a plain system notification replaces the custom layout.
                    // isClear 1 makes it clearable; any other value makes it ongoing.
                    if (PhoneSystemUtils.getInstance().IsOPPO()) {
                        sendNormalNotification(context, R.drawable.clean_notify_horn, pushMessageInfo.getTitle(), pushMessageInfo.getContent(), intent, notifyId, true , pushMessageInfo.getIsClear() == 1 ? true : false);
                    } else {
                        // A broadcast PendingIntent with an empty Intent is only a placeholder
                        // content intent; after build() it is overwritten by pendIntent.
                        PendingIntent contentItent = PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
                        //创建自定义view的通知栏
                        RemoteViews views = null;
                        // A non-empty notice image ends the handler here. No notification is
                        // posted, and the day and time preferences at the end are not written.
                        if (!TextUtils.isEmpty(pushMessageInfo.getNoticeImg())) {
                            return;
                        } else {
                            views = new RemoteViews(context.getPackageName(), R.layout.clean_recomment_app_download_site);
                            views.setTextViewText(R.id.tv_recomment_app_download_notify_title, pushMessageInfo.getTitle());

                            // On the HUAWEI P6-T00, and on EMUI with Android N or later, the title
                            // is colored clean_color_666666 instead of the layout's default color.
                            if (Build.MODEL.contains("HUAWEI P6-T00")
                                    || (PhoneSystemUtils.getInstance().isEMUI()
                                    && android.os.Build.VERSION.SDK_INT >=  Build.VERSION_CODES.N)) {
                                views.setTextColor(R.id.tv_recomment_app_download_notify_title, CleanAppApplication.getInstance().getResources().getColor(R.color.clean_color_666666));
                            }

                            views.setTextViewText(R.id.tv_recomment_app_download_notify_content, pushMessageInfo.getContent());

                            String url = pushMessageInfo.getNoticeImg();
                            // The downloaded bitmap may be null after a failed download; the
                            // ImageView then shows no image.
                            views.setImageViewBitmap(R.id.iv_recomment_app_download_notify_icon, (Bitmap) msg.obj);
                        }
                        // notifyId doubles as the request code, so each push keeps its own
                        // PendingIntent even though they all use FLAG_UPDATE_CURRENT.
                        PendingIntent pendIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                        NotificationCompat.Builder mBuilder = newNotificationCompatBuilder(CleanAppApplication.getInstance());
                        mBuilder.setAutoCancel(true);

                        mBuilder.setContentIntent(contentItent).setContent(views).setOngoing(false);
                        mBuilder.setTicker(pushMessageInfo.getTitle()).setPriority(Notification.PRIORITY_MAX);
                        int iconId = R.drawable.logo_notify;

                        mBuilder.setSmallIcon(iconId, 0);
                        // The large icon is set only when the download produced a bitmap, since
                        // msg.obj is null on failure.
                        if (android.os.Build.VERSION.SDK_INT >= 16 && msg.obj != null) {
                            mBuilder.setLargeIcon((Bitmap) msg.obj);
                        }

                        // For a clearable message with isClearPop 0, swiping it away launches the
                        // same target as tapping it. The request code here is the raw message id,
                        // not notifyId.
                        if (pushMessageInfo.getIsClear() == 1 && pushMessageInfo.getIsClearPop() == 0) {
                            mBuilder.setDeleteIntent(PendingIntent.getActivity(CleanAppApplication.getInstance(), pushMessageInfo.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT));
                        }
                        Notification notification = mBuilder.build();
                        // FLAG_AUTO_CANCEL is always set. When isClear is 0, the ongoing and
                        // no-clear flags are added so the user cannot swipe the notification away.
                        notification.flags |= Notification.FLAG_AUTO_CANCEL;

                        if (pushMessageInfo.getIsClear() == 0) {
                            notification.flags |= Notification.FLAG_ONGOING_EVENT;
                            notification.flags |= Notification.FLAG_NO_CLEAR;
                        }
                        // On API 16 and later the layout goes into the expanded view, and the
                        // collapsed view is the one setContent set on the builder. On older
                        // versions it is the collapsed view.
                        if (android.os.Build.VERSION.SDK_INT >= 16) {
                            notification.bigContentView = views;
                        } else {
                            notification.contentView = views;
                        }
                        
                        // Assigned after build(), so this replaces the placeholder broadcast set
                        // on the builder.
                        notification.contentIntent = pendIntent;
                        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        manager.notify(notifyId, notification);
                    }
                }
                // Reached after the type 1 branch, the OPPO path, a non-OPPO post without a notice
                // image, and for types other than 0 and 1. It stores the message's day value and
                // the current time as a decimal string.
                PrefsCleanUtil.getInstance().putInt("push_get_action_day", pushMessageInfo.getDay());
                final long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
                PrefsCleanUtil.getInstance().putString("time_to_get_push_msg", currentTimeMillis + "");
            }
        };
        // Only a message with an icon URL or a notice image URL sends the handler a message, and
        // the icon URL is preferred. With neither, the handler never runs, so nothing is shown,
        // started or stored.
        if (!TextUtils.isEmpty(pushMessageInfo.getIcon()))
            returnBitMap(pushMessageInfo.getIcon(), handler);
        else if (!TextUtils.isEmpty(pushMessageInfo.getNoticeImg()))
            returnBitMap(pushMessageInfo.getNoticeImg(), handler);
    }



    /**
     * Downloads and decodes an image on a background task, then delivers it to the handler. Any
     * exception is swallowed, so the handler always gets a message, with a null obj when the
     * download or decode fails.
     */
    public static void returnBitMap(final String url, final Handler handler) {
        ThreadTaskUtil.executeNormalTask("-NotifyPushDataUtil-returnBitMap-295--", new Runnable() {
            @Override
            public void run() {
                URL myFileUrl = null;
                Bitmap bitmap = null;
                HttpURLConnection conn = null;
                InputStream is = null;
                try {
                    myFileUrl = new URL(url);
                    conn = (HttpURLConnection) myFileUrl
                            .openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    is = conn.getInputStream();
                    bitmap = BitmapFactory.decodeStream(is);
                } catch (Exception e) {
                } finally {
                    // The stream and the connection are both closed in finally, on success and on
                    // failure alike.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (Exception e) {
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                // Sent after cleanup, so the handler (on the main looper for push messages)
                // receives the bitmap after the connection has been closed.
                Message msg = handler.obtainMessage();
                msg.obj = bitmap;
                msg.what = MESSAGE_BITMAP;
                handler.sendMessage(msg);
            }
        });
    }



    /**
     * A cancel failure is only printed; passing an id that is not shown has no effect.
     */
    public static void cancelNotify(Context context, int notifyId) {
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(context.NOTIFICATION_SERVICE);
        try {
            notificationManager.cancel(notifyId);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Removes every notification this app has posted, including the persistent service and player
     * notifications.
     */
    public static void cancelAllNotification(){
        NotificationManager notificationManager = (NotificationManager) CleanAppApplication.getInstance().getSystemService(CleanAppApplication.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    /**
     * Posts to the main looper, so the notification is built and shown after this call returns.
     * Below Jelly Bean nothing is posted. showTicker actually sets auto-cancel, and a false
     * fClearly makes the notification ongoing and not clearable.
     */
    public static void sendNormalNotification(final Context context, final int iconId, final CharSequence title, final CharSequence content, final Intent intent, final int notifyId, boolean showTicker, boolean fClearly) {
        Logger.exi(Logger.ZYTAG, "NotifyPushDataUtil---sendNormalNotification ---- " + title);
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // notifyId is the request code, so reminders with different ids keep
                        // separate PendingIntents under FLAG_UPDATE_CURRENT.
                        PendingIntent contentIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        NotificationTextColorCompat.createNotificationChannel(context);

                        Notification.Builder builder;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // On O and later the builder needs a channel id, and the
                            // createNotificationChannel call just above registers that channel
                            // before it is used.
                            builder = new Notification.Builder(context, context.getString(com.seldeno.next.R.string.notification_channel_id));
                        } else {
                            builder = new Notification.Builder(context);
                        }
                        builder.setContentTitle(title)
                                .setContentText(content)
                                .setSmallIcon(iconId)
                                .setAutoCancel(showTicker)
                                .setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_HIGH)
                                .setContentIntent(contentIntent);
                        Notification notification = builder.build();

                        if (!fClearly) {
                            notification.flags |= Notification.FLAG_ONGOING_EVENT;
                            notification.flags |= Notification.FLAG_NO_CLEAR;
                        }
                        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                        // A positive notifyId replaces any notification with the same id. Zero or
                        // a negative id gets a random id from 0 to 999998, so such notifications
                        // are not meant to be replaced or cancelled later.
                        if (notifyId > 0){
                            notificationManager.notify(notifyId, notification);
                        }else{
                            notificationManager.notify(new Random().nextInt(999999), notification);
                        }
                    }
                } catch (Exception e) {
                    Logger.exi(Logger.ZYTAG, "NotifyPushDataUtil---sendNormalNotification ---- " + e.toString());
                }
            }
        });
    }


    /**
     * Same as the overload above, plus a delete intent that runs when the user dismisses the
     * notification. deleteIntent is passed to setDeleteIntent without a check.
     */
    public static void sendNormalNotification(final Context context, final int iconId, final CharSequence title, final CharSequence content,
            final Intent intent,
            final PendingIntent deleteIntent,
            final int notifyId,boolean showTicker, boolean fClearly) {
        Logger.exi(Logger.ZYTAG, "NotifyPushDataUtil---sendNormalNotification ---- " + title);
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        PendingIntent contentIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                        NotificationTextColorCompat.createNotificationChannel(context);

                        Notification.Builder builder;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            builder = new Notification.Builder(context, context.getString(com.seldeno.next.R.string.notification_channel_id));
                        } else {
                            builder = new Notification.Builder(context);
                        }
                        builder.setContentTitle(title)
                                .setContentText(content)
                                .setSmallIcon(iconId)
                                .setAutoCancel(showTicker)
                                .setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_HIGH)
                                .setContentIntent(contentIntent)
                                .setDeleteIntent(deleteIntent);
                        Notification notification = builder.build();

                        if (!fClearly) {
                            notification.flags |= Notification.FLAG_ONGOING_EVENT;
                            notification.flags |= Notification.FLAG_NO_CLEAR;
                        }
                        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                        if (notifyId > 0){
                            notificationManager.notify(notifyId, notification);
                        }else{
                            notificationManager.notify(new Random().nextInt(999999), notification);
                        }
                    }
                } catch (Exception e) {
                    Logger.exi(Logger.ZYTAG, "NotifyPushDataUtil---sendNormalNotification ---- " + e.toString());
                }
            }
        });
    }

    /**
     * Posts a fixed-id (2017104), always ongoing and not clearable notification with the launcher
     * icon and no content intent. A later call replaces the earlier one.
     */
    public static void sendNormalNotification(final Context context, final CharSequence title, final CharSequence content) {
        Logger.exi(Logger.ZYTAG, "NotifyPushDataUtil---sendNormalNotification ---- " + title);
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(()-> {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        NotificationTextColorCompat.createNotificationChannel(context);

                        Notification.Builder builder;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            builder = new Notification.Builder(context, context.getString(com.seldeno.next.R.string.notification_channel_id));
                        } else {
                            builder = new Notification.Builder(context);
                        }
                        builder.setContentTitle(title)
                                .setContentText(content)
                                .setSmallIcon(R.drawable.cleanapp_ic_launcher)
                                .setAutoCancel(true)
                                .setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_HIGH);
                        Notification notification = builder.build();

                            // These flags are set on every call, so this notification can only be
                            // removed in code, for example with cancelNotify(context, 2017104).
                            notification.flags |= Notification.FLAG_ONGOING_EVENT;
                            notification.flags |= Notification.FLAG_NO_CLEAR;
                        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.notify(2017104, notification);
                    }
                } catch (Exception e) {
                    Logger.exi(Logger.ZYTAG, "NotifyPushDataUtil---sendNormalNotification ---- " + e.toString());
                }
        });
    }

    /**
     * Like the previous overload but with a caller-supplied large icon and no small icon set. It
     * uses the same id 2017104, so the two overloads replace each other.
     */
    public static void sendNormalNotification(final Context context, final Bitmap bitmap, final CharSequence title, final CharSequence content) {
        Logger.exi(Logger.ZYTAG, "NotifyPushDataUtil---sendNormalNotification ---- " + title);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(()-> {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        NotificationTextColorCompat.createNotificationChannel(context);

                        Notification.Builder builder;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            builder = new Notification.Builder(context, context.getString(com.seldeno.next.R.string.notification_channel_id));
                        } else {
                            builder = new Notification.Builder(context);
                        }
                        builder.setContentTitle(title)
                                .setContentText(content)
                                .setLargeIcon(bitmap)
                                .setAutoCancel(true)
                                .setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_HIGH);
                        Notification notification = builder.build();

                        notification.flags |= Notification.FLAG_ONGOING_EVENT;
                        notification.flags |= Notification.FLAG_NO_CLEAR;
                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.notify(2017104, notification);
                    }
                } catch (Exception e) {
                    Logger.exi(Logger.ZYTAG, "NotifyPushDataUtil---sendNormalNotification ---- " + e.toString());
                }
        });
    }



    /**
     * Before O a builder without a channel is returned; from O on, the channel is created first so
     * the id passed to the builder exists.
     */
    public static NotificationCompat.Builder newNotificationCompatBuilder(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationTextColorCompat.createNotificationChannel(context);
            return new NotificationCompat.Builder(context, context.getString(com.seldeno.next.R.string.notification_channel_id));
        }
        return new NotificationCompat.Builder(context);
    }
    /**
     * Same pattern as newNotificationCompatBuilder, but with the service channel and its
     * string-resource id.
     */
    public static NotificationCompat.Builder newNotificationServiceBuilder(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationTextColorCompat.createServiceNotificationChannel(context);
            return new NotificationCompat.Builder(context, context.getString(com.seldeno.next.R.string.notif_service_channel_id));
        }
        return new NotificationCompat.Builder(context);
    }


    /**
     * Builds the persistent service notification without posting it. The layout has four entries:
     * junk, speed-up, antivirus and video. size is the garbage size in bytes, shown in the junk
     * entry. A size of 0 is replaced by a value from CleanGarbageBackScanUtil, and that value is
     * also stored back there.
     */
    public static Notification createServiceNotification(Context context,long size){
        Logger.exi("chenminglin","NotifyPushDataUtil---createServiceNotification ---- "+1077+" -- size = "+AppUtil.formetFileSize(size, false));
        NotificationCompat.Builder builder=newNotificationServiceBuilder(context);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.view_notification_alive_new);
        PrefsCleanUtil instance = PrefsCleanUtil.getInstance();
        long lastGarbageTime = instance.getLong("clean_last_cleaning_garbage", 0L);
        // True only when more than 240000 ms (4 * 60 * 1000) have passed since
        // lastShowNotificationTime and notification permission is granted. It gates each
        // reportShow call below, so rebuilding the notification often does not repeat the reports.
        boolean canReport=System.currentTimeMillis() - lastShowNotificationTime > 4 * 60 * 1000 && CleanPermissionUtil.checkNotificationPermission(CleanAppApplication.getInstance());

        PendingIntent pendingIntent=null;
        // Garbage cleaned less than 3600000 ms (one hour) ago: the size is hidden and the junk
        // icon is shown. The intent carries no "clean_action", unlike the other two branches.
        if (System.currentTimeMillis() - lastGarbageTime < 60 * 60 * 1000) {// 距上次清理垃圾时间不到一小时不显示大小和视图
            views.setViewVisibility(R.id.tv_garb_size, View.GONE);
            views.setViewVisibility(R.id.tv_garb_size_unit, View.GONE);
            views.setViewVisibility(R.id.iv_junk, View.VISIBLE);

            Intent intent = new Intent(CleanAppApplication.getInstance(), CleanJumpSplashActivity.class);
            intent.putExtra("garbageSize", size);
            intent.putExtra("clean_comefrom", "clean_comefrom_service_notify");
            intent.putExtra("clean_content", "clean_content_garbageClean");
            intent.putExtra("clean_enter_type", 1);
            intent.putExtra("reportCode", -1);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Every junk-entry branch uses the same request code, so FLAG_UPDATE_CURRENT replaces
            // the extras of the previous build's junk intent.
            pendingIntent=PendingIntent.getActivity(context, NOTIFY_SERVICE_CLEAN_MESSAGE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else if (size==0) {//默认数字和随即数字一样
            views.setViewVisibility(R.id.tv_garb_size, View.VISIBLE);
            views.setViewVisibility(R.id.tv_garb_size_unit, View.VISIBLE);
            views.setViewVisibility(R.id.iv_junk, View.INVISIBLE);
            // The substituted value is written to CleanGarbageBackScanUtil and to the intent, and
            // it is also the size formatted into the text below.
            long fakeGarbageSize=CleanGarbageBackScanUtil.getInstance().getFakeGarbageSize();
            size=fakeGarbageSize;
            CleanGarbageBackScanUtil.getInstance().putTotalSpareSize(size);
            Intent intent = new Intent(CleanAppApplication.getInstance(), CleanJumpSplashActivity.class);
            intent.putExtra("garbageSize", size);
            intent.putExtra("clean_comefrom", "clean_comefrom_service_notify");
            intent.putExtra("clean_content", "clean_content_garbageClean");
            intent.putExtra("clean_enter_type", 1);
            intent.putExtra("clean_action", "scanAndClean");
            intent.putExtra("reportCode", -1);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            pendingIntent=PendingIntent.getActivity(context, NOTIFY_SERVICE_CLEAN_MESSAGE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            if(canReport){
                SCEntryReportUtils.reportShow("垃圾清理","常驻通知栏");
            }
        } else {
            views.setViewVisibility(R.id.tv_garb_size, View.VISIBLE);
            views.setViewVisibility(R.id.tv_garb_size_unit, View.VISIBLE);
            views.setViewVisibility(R.id.iv_junk, View.INVISIBLE);
            Intent intent = new Intent(CleanAppApplication.getInstance(), CleanJumpSplashActivity.class);
            intent.putExtra("garbageSize", size);
            intent.putExtra("clean_comefrom", "clean_comefrom_service_notify");
            intent.putExtra("clean_content", "clean_content_garbageClean");
            intent.putExtra("clean_enter_type", 1);
            intent.putExtra("clean_action", "scanAndClean");
            intent.putExtra("reportCode", -1);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            pendingIntent=PendingIntent.getActivity(context, NOTIFY_SERVICE_CLEAN_MESSAGE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            if(canReport){
                SCEntryReportUtils.reportShow("垃圾清理","常驻通知栏");
            }
        }
        views.setOnClickPendingIntent(R.id.rl_junk_container, pendingIntent);

        // With no stored value the memory entry falls back to 300 * 1024 * 1024 = 314572800 bytes.
        long memorySize = instance.getLong("clean_float_click_memory_size_disk", (long) 300 * 1024 * 1024);
        Intent memoryIntent = new Intent(context, CleanJumpSplashActivity.class);
        memoryIntent.putExtra("clean_comefrom", "clean_comefrom_service_notify");
        memoryIntent.putExtra("clean_content", "clean_content_memoryClean");
        memoryIntent.putExtra("clean_enter_type", 1);
        memoryIntent.putExtra("clean_action", "startCleanMemory");
        memoryIntent.putExtra("garbageSize", memorySize);
        memoryIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent speedIntent = PendingIntent.getActivity(context, NOTIFY_SERVICE_MEMORY_MESSAGE, memoryIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.rl_speed, speedIntent);

        if(canReport){
            SCEntryReportUtils.reportShow("手机加速","常驻通知栏");
        }


        Intent virusIntent = new Intent(CleanAppApplication.getInstance(), CleanJumpSplashActivity.class);
        virusIntent.putExtra("clean_comefrom", "clean_comefrom_service_notify");
        virusIntent.putExtra("clean_content", "clean_content_antivirus");
        virusIntent.putExtra("clean_enter_type", 1);
        virusIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The antivirus entry uses the request code NOTIFY_SERVICE_SPEED_GAME_MESSAGE; it only has
        // to differ from the other entries' codes.
        PendingIntent virusSpeedIntent = PendingIntent.getActivity(context, NOTIFY_SERVICE_SPEED_GAME_MESSAGE, virusIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.rl_virus, virusSpeedIntent);


        if(canReport){
            SCEntryReportUtils.reportShow("手机杀毒","常驻通知栏");
        }

        Intent watchViewIntent = new Intent(CleanAppApplication.getInstance(), CleanJumpSplashActivity.class);
        watchViewIntent.putExtra("clean_comefrom", "clean_comefrom_service_notify");
        watchViewIntent.putExtra("clean_content", "clean_content_watch_video");
        watchViewIntent.putExtra("clean_enter_type", 1);
        watchViewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent watchViewSpeedIntent = PendingIntent.getActivity(context, NOTIFY_SERVICE_WATCH_VIDEO_MESSAGE, watchViewIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.rl_watch_video, watchViewSpeedIntent);

        if(canReport){
            SCEntryReportUtils.reportShow("看视频","常驻通知栏");
        }




        // The text color is chosen by NotificationTextColorCompat from the device's default
        // notification style and is applied to the speed view and the entry labels.
        int garbageColor = NotificationTextColorCompat.byAuto(CleanAppApplication.getInstance()).getContentTitleColor();

        // RemoteViews cannot host the custom StoragePercentNotifyView, so the view is inflated
        // off-screen, measured and laid out at exactly 31dp square, and drawn into a bitmap that
        // the layout shows as an image.
        View vSpeed = LayoutInflater.from(context).inflate(R.layout.view_notify_speed, null, false);
        StoragePercentNotifyView speedView = (StoragePercentNotifyView) vSpeed.findViewById(R.id.v_percent);
        TextView tvPercent = (TextView) vSpeed.findViewById(R.id.tv_percent);
        // The memory percent from "clean_memory_record" drives both the drawn gauge and the number
        // beside it.
        int percent = PrefsCleanUtil.getInstance().getInt("clean_memory_record");
        Logger.exi(Logger.WTTAG, "NotifyPushDataUtil-createServiceNotification-715-", percent);
        speedView.setPercent(percent);
        tvPercent.setText(String.valueOf(percent));
        tvPercent.setTextColor(garbageColor);

        Logger.exi(Logger.WTTAG, "NotifyPushDataUtil-createServiceNotification-715-", tvPercent.getText());
        TextView tvPercentUnit = (TextView) vSpeed.findViewById(R.id.tv_percent_unit);
        tvPercentUnit.setTextColor(garbageColor);
        // A view that is never attached must be measured and laid out by hand; without these two
        // calls the measured size is 0 and createBitmap would fail on a zero width.
        vSpeed.measure(View.MeasureSpec.makeMeasureSpec(DisplayUtil.dip2px(context,31), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(DisplayUtil.dip2px(context,31),View.MeasureSpec.EXACTLY));
        vSpeed.layout(0,0,vSpeed.getMeasuredWidth(),vSpeed.getMeasuredHeight());
        Bitmap speedBitmap = Bitmap.createBitmap(vSpeed.getMeasuredWidth(), vSpeed.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(speedBitmap);
        vSpeed.draw(c);
        vSpeed.invalidate();
        views.setImageViewBitmap(R.id.iv_speed, speedBitmap);


        builder.setSmallIcon(R.drawable.logo_notify);



        // Element 0 is the number and element 1 is the unit, shown in separate TextViews.
        String[] garbageSizes=AppUtil.formetSizeThreeNumberWithUnit(size);
        views.setTextViewText(R.id.tv_garb_size,garbageSizes[0]);
        views.setTextViewText(R.id.tv_garb_size_unit,garbageSizes[1]);

        // nextInt(9) gives 0 to 8, and the loop repeats until the value is above 5, so the badge
        // always shows 6, 7 or 8.
        int randomVideo = 0;
        while (randomVideo <= 5) {
            Random random = new Random();
            randomVideo = random.nextInt(9);
        }
        views.setTextViewText(R.id.tv_watch_video_dot, String.valueOf(randomVideo));
        views.setTextColor(R.id.tv_junk, garbageColor);
        views.setTextColor(R.id.tv_memory_clean, garbageColor);
        views.setTextColor(R.id.tv_virus, garbageColor);
        views.setTextColor(R.id.tv_watch_video, garbageColor);


        // 显示红点
        boolean isRandomAfterOneDay = AppUtil.isOneDayEvent("clean_service_notification_random_dot_last_time", true);
        int dotIndex = instance.getInt("clean_service_notification_dot_idnex", -1);
        Logger.exi(Logger.LZMTAG,"NotifyPushDataUtil-createServiceNotification isRandomAfterOneDay = " + isRandomAfterOneDay);
        Logger.exi(Logger.LZMTAG,"NotifyPushDataUtil-createServiceNotification dotIndex = " + dotIndex);

        if (isRandomAfterOneDay || dotIndex == -1) {
            Random random = new Random(System.currentTimeMillis());
            // nextInt(2) + 1 gives 1 or 2. The value 0 (no dot) below is only reached if 0 was
            // stored in the preference some other way. A new draw also resets both "dot clicked"
            // flags for the day.
            dotIndex = random.nextInt(2) + 1;
            instance.putInt("clean_service_notification_dot_idnex", dotIndex);
            instance.putBoolean("clean_service_notification_today_antivirus_dot_clicked", false);
            instance.putBoolean("clean_service_notification_today_watch_video_dot_clicked", false);
        }

        if (dotIndex == 0) { // 选中不显示红点
            views.setViewVisibility(R.id.v_virus_dot, View.INVISIBLE);
            views.setViewVisibility(R.id.tv_watch_video_dot, View.INVISIBLE);
        } else if (dotIndex == 1) { // 杀毒显示小红点
            views.setViewVisibility(R.id.v_virus_dot, View.VISIBLE);
            views.setViewVisibility(R.id.tv_watch_video_dot, View.INVISIBLE);
        } else if (dotIndex == 2) { // 看视频显示小红点
            views.setViewVisibility(R.id.v_virus_dot, View.INVISIBLE);
            views.setViewVisibility(R.id.tv_watch_video_dot, View.VISIBLE);
        }
            // The group is shared with the player notification. On O and later the layout is set
            // as the custom content view, and earlier versions use setContent.
            builder.setGroup("serviceNotification");
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setCustomContentView(views);
            } else {
                builder.setContent(views);
            }
            return builder.build();

    }
    /**
     * 显示藏到导航栏内的引导引导
     */
    public static void showGuideNotification(Context context) {
        // The time is recorded after the notification is built.
        Notification notification = createServiceNotification(context, CleanGarbageBackScanUtil.getInstance().getNotificationTotalSize());
        // The new time is written after the build, so the four-minute report check in
        // createServiceNotification compares against the previous show.
        lastShowNotificationTime = System.currentTimeMillis();
        String model = AppUtil.getOsVersion();
        String osManufacturer=Build.MANUFACTURER;
        try {
            // "V3".startsWith(model) is true only when model is a prefix of "V3", such as "V" or
            // "V3". Only such OPPO devices also get the ongoing flag. Every path, the exception
            // path included, sets FLAG_NO_CLEAR.
            if ("oppo".equalsIgnoreCase(osManufacturer) && model != null && "V3".startsWith(model)) {////oppo
                notification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
            } else {
                notification.flags |= Notification.FLAG_NO_CLEAR;
            }
        } catch (Exception e) {
            notification.flags |= Notification.FLAG_NO_CLEAR;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            // A NullPointerException from the notification service is printed and the notification
            // is simply not shown.
            notificationManager.notify(NotifyPushDataUtil.SERVICE_NOTIFY_ID, notification);
        } catch(NullPointerException e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts the player notification under SERVICE_XIMA_NOTIFY_ID. Unlike showGuideNotification, it
     * updates lastShowNotificationTime before the build. The flag rules are the same as for the
     * service notification.
     */
    public static void showXiMaNotification(Context context) {
        Logger.exi("chenminglin","NotifyPushDataUtil---createXiMaNotification one ");
        lastShowNotificationTime = System.currentTimeMillis();
        Notification notification = createXiMaNotification(context );
        String model = AppUtil.getOsVersion();
        String osManufacturer=Build.MANUFACTURER;
        try {
            if ("oppo".equalsIgnoreCase(osManufacturer) && model != null && "V3".startsWith(model)) {////oppo
                notification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
            } else {
                notification.flags |= Notification.FLAG_NO_CLEAR;
            }
        } catch (Exception e) {
            notification.flags |= Notification.FLAG_NO_CLEAR;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            notificationManager.notify(NotifyPushDataUtil.SERVICE_XIMA_NOTIFY_ID, notification);
        } catch(NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the player's own channel on O and later before returning a builder bound to that
     * channel's string-resource id.
     */
    public static NotificationCompat.Builder newNotificationServiceXiBuilder(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationTextColorCompat.createServiceNotificationXiChannel(context);
            return new NotificationCompat.Builder(context, context.getString(com.seldeno.next.R.string.notification_channel_id_ximalaya));
        }
        return new NotificationCompat.Builder(context);
    }


    /**
     * Builds the player notification from the player manager's state and the track data saved in
     * preferences. Tapping it opens SongActivity at the matched track, and the three buttons send
     * broadcasts to XiMaPlayerReceiver.
     */
    public static Notification createXiMaNotification(Context context){
        Logger.exi("chenminglin","NotifyPushDataUtil---createXiMaNotification ---- "+1077+" -- size = "+"");

        NotificationCompat.Builder builder=newNotificationServiceXiBuilder(context);
        final RemoteViews views;
        if (isViewWithNoPadding()) {
            views = new RemoteViews(context.getPackageName(), R.layout.veiw_xima_no_padding);
        } else {
            views = new RemoteViews(context.getPackageName(), R.layout.veiw_xima);
        }
        XmPlayerManager instance = XmPlayerManager.getInstance(CleanAppApplication.getInstance());
        // This icon is set again further down from the same playing state, and the later
        // notifi_pause and notifi_play resources are the ones that remain.
        if(instance.isPlaying()){
            views.setImageViewResource(R.id.iv_paly,R.drawable.shape_stop);
        }else{
            views.setImageViewResource(R.id.iv_paly,R.drawable.shape_play);
        }

        List<Track> xmlySongNotfiyList= instance.getPlayList();

        // A missing saved entry becomes an empty LastSoundData, so the track and album ids are
        // read from that fresh object instead of a null.
        LastSoundData object = PrefsCleanUtil.getInstance().getObject("lastsounddata_info", LastSoundData.class);
        if (object == null) {
            object = new LastSoundData();
        }
        int page = object.getPage();
        long albumId = object.getAlbumId();
        long trackId = object.getTrackId();
        Track track=null;
        int position=0;
        Logger.exi("cleaning", "createXiMaNotification onDetails enter tarck " + trackId+" --" + albumId);
        // A track is looked up only when both saved ids are non-zero. The current playlist is
        // searched first. Only when it is empty or null does the search fall back to the list
        // saved under "clean_last_track_list"; a miss in a non-empty playlist does not try the
        // saved list.
        if (trackId != 0 && albumId != 0) {
            if (xmlySongNotfiyList != null && xmlySongNotfiyList.size() > 0) {
                for (int i = 0; i < xmlySongNotfiyList.size(); i++) {
                    if (trackId == (xmlySongNotfiyList.get(i).getDataId())) {
                        track=xmlySongNotfiyList.get(i);
                        position=i;
                        break;
                    }
                }
            } else {
                LastPlayTrackList trackList = PrefsCleanUtil.getAdPrefsUtil().getObject("clean_last_track_list", LastPlayTrackList.class);
                Logger.exi("cleaning", "XiMaPlayerReceiver getLastPlayTracks  track_id " + trackId + " -- " + (trackList == null));
                if (trackId != 0 && trackList != null && trackList.getTracks() != null && trackList.getTracks().size() > 0) {
                    List<Track> tracks = trackList.getTracks();
                    for (int i = 0; i < tracks.size(); i++) {
                        if (trackId == tracks.get(i).getDataId()) {
                            track=tracks.get(i);
                            position=i;
                            break;
                        }
                    }
                }
            }
        }
        // The content intent is set only when a track was found; otherwise tapping the
        // notification does nothing. position is the track's index in whichever list matched.
        if(track!=null){
            Logger.exi("cleaning", "createXiMaNotification onDetails enter tarck  " +track.getTrackTitle());
            Intent songIntent = new Intent(CleanAppApplication.getInstance(), SongActivity.class);
            songIntent.putExtra("position", position);
            songIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent songIntentIntent = PendingIntent.getActivity(context, NOTIFY_SERVICE_TING_MESSAGE, songIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(songIntentIntent);
        }

        Track lastTrack = PrefsCleanUtil.getInstance().getObject("last_track_info", Track.class);
        if (lastTrack != null) {
            //页面初始显示
            if (!TextUtils.isEmpty(lastTrack.getTrackTitle())) {
                views.setTextViewText(R.id.tv_track_name, lastTrack.getTrackTitle());
            }
            // The album title is read from the saved track's album with no null check on
            // getAlbum().
            views.setTextViewText(R.id.tv_album_name, lastTrack.getAlbum().getAlbumTitle());
            final RemoteViews targetViews=views;
            // Glide loads the cover asynchronously, so setImageViewBitmap runs on this same
            // RemoteViews object only when loading completes, which may be after build() has
            // returned. The rounded transform uses radius 4.
            Glide.with(context).load(lastTrack.getCoverUrlMiddle()).asBitmap()
                    .transform(new GlideRoundTransform(context, 4))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            targetViews.setImageViewBitmap(R.id.iv_track_image,resource);
                        }
                    });
        }
        XmPlayerManager playerManager = XmPlayerManager.getInstance(context);
        if (playerManager.isPlaying()) {
            views.setImageViewResource(R.id.iv_paly, R.drawable.notifi_pause);
        } else {
            views.setImageViewResource(R.id.iv_paly, R.drawable.notifi_play);
        }

        // The prev, play/pause and next intents share one request code but have different actions.
        // Intents with different actions do not match as PendingIntents, so each button keeps its
        // own broadcast.
        Intent prevIntent=new Intent();
        prevIntent.setAction("com.xima.palyer.prev");
        prevIntent.setComponent(new ComponentName(context, XiMaPlayerReceiver.class));
        PendingIntent prevPendingIntent= PendingIntent.getBroadcast(context, NOTIFY_SERVICE_TING_MESSAGE,prevIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.iv_prev,prevPendingIntent);

        Intent playerIntent=new Intent();
        playerIntent.setAction("com.xima.palyer.playorpause");
        playerIntent.setComponent(new ComponentName(context, XiMaPlayerReceiver.class));
        PendingIntent playerPendingIntent= PendingIntent.getBroadcast(context, NOTIFY_SERVICE_TING_MESSAGE, playerIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.iv_paly,playerPendingIntent);

        Intent nextIntent=new Intent();
        nextIntent.setAction("com.xima.palyer.next");
        nextIntent.setComponent(new ComponentName(context, XiMaPlayerReceiver.class));
        PendingIntent nextPendingIntent= PendingIntent.getBroadcast(context, NOTIFY_SERVICE_TING_MESSAGE, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.iv_next,nextPendingIntent);
        builder.setSmallIcon(R.drawable.logo_notify);

        // Title and album text colors follow the device's notification style, so they stay
        // readable on light and dark shades alike.
        NotificationTextColorCompat.byAuto(CleanAppApplication.getInstance())
                .setContentTitleColor(views, R.id.tv_track_name)
                .setContentTextColor(views, R.id.tv_album_name);
        builder.setGroup("serviceNotification");
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setCustomContentView(views);
        } else {
            builder.setContent(views);
        }
        return builder.build();

    }

    public static boolean isViewWithNoPadding(){
        try {
            // The no-padding layout is used on Huawei devices at or below Android M (API 23), on
            // any Xiaomi device, and on any device PhoneSystemUtils reports as MIUI. Any exception
            // falls through to false.
            String osManufacturer = Build.MANUFACTURER;
            //华为6.0以下机型通知栏显示的内容
            if ("huawei".equalsIgnoreCase(osManufacturer)) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    return true;
                }
            }
            //小米通知栏显示的内容
            if ("xiaomi".equalsIgnoreCase(osManufacturer)) {
                return true;
            }

            PhoneSystemUtils instance = PhoneSystemUtils.getInstance();
            if (instance.isMIUI()) {
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    // ---------------------------------------------------------------- 功能提醒通知

    /**
     * 点击后经 CleanJumpSplashActivity 进入对应功能 (content 为清理内容): 垃圾和加速走它的通知栏入口 (同常驻通知栏),
     * 其余走自定义通知入口 (微信清理, 通知栏清理未开启).
     */
    private static Intent reminderIntent(Context context, String content, long size) {
        // The "clean_content" key, the size and the task flags are added for every content. Only
        // the enter type, the source and, for non-garbage and non-memory contents, the custom push
        // type depend on content.
        Intent intent = new Intent(context, CleanJumpSplashActivity.class);
        if ("clean_content_garbageClean".equals(content) || "clean_content_memoryClean".equals(content)) {
            intent.putExtra("clean_enter_type", CleanJumpSplashActivity.ENTER_TYPE_NOTIFICATION);
            intent.putExtra("clean_comefrom", "clean_comefrom_service_notify");
        } else {
            intent.putExtra("clean_enter_type", CleanJumpSplashActivity.ENTER_TYPE_CUSTOM_PUSH);
            intent.putExtra("clean_custom_push_type", "clean_content_wxClean".equals(content)
                    ? CleanJumpSplashActivity.CUSTOM_PUSH_TYPE_SPEED : CleanJumpSplashActivity.CUSTOM_PUSH_TYPE_WECHAT);
            intent.putExtra("clean_comefrom", "clean_comefrom_notify");
        }
        intent.putExtra("clean_content", content);
        intent.putExtra("garbageSize", size);
        // NEW_TASK is required because callers pass an application context. CLEAR_TASK starts the
        // splash screen in a fresh task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /** 每天一次的打开提醒. */
    public static void sendOpenCleanAppEachDay(Context context) {
        // TimeUtil.isNextDay decides from the "clean_open_app_each_day_notify" key whether a new
        // day has started, so repeated calls post at most once that day.
        if (!TimeUtil.isNextDay("clean_open_app_each_day_notify")) {
            return;
        }
        sendNormalNotification(context, R.drawable.clean_notify_horn, context.getString(R.string.clean_app_name),
                context.getString(R.string.clean_notify_open_each_day), reminderIntent(context, "clean_content_garbageClean", 0),
                NOTIFY_MESSAGE, true, true);
    }

    /** 垃圾过多提醒 (size 字节, type 为触发来源). */
    public static void sendOpenCleanApp(Context context, long size, int type) {
        // The size is formatted by AppUtil.formetFileSize into the text and is also passed in the
        // intent, so the cleaning screen receives the same byte count. type is not used.
        sendNormalNotification(context, R.drawable.clean_notify_horn, context.getString(R.string.clean_app_name),
                context.getString(R.string.clean_notify_much_garbage, AppUtil.formetFileSize(size, false)),
                reminderIntent(context, "clean_content_garbageClean", size), NOTIFY_GARBAGE, true, true);
    }

    /** 微信垃圾过多提醒. */
    public static void sendMuchWxGarbage(Context context, long size, int type) {
        // Posted under NOTIFY_GARBAGE, so it replaces a pending garbage reminder and vice versa.
        // type is not used.
        sendNormalNotification(context, R.drawable.clean_notify_horn, context.getString(R.string.clean_app_name),
                context.getString(R.string.clean_notify_much_wx_garbage, AppUtil.formetFileSize(size, false)),
                reminderIntent(context, "clean_content_wxClean", size), NOTIFY_GARBAGE, true, true);
    }

    /** 微信垃圾过多提醒; sizeShown 为 0 时提醒里不写出大小. */
    public static void sendMuchWxGarbage(Context context, long size, int type, int sizeShown) {
        // Only the value 1 shows the size. Any other value, not only 0, uses the text without the
        // size.
        if (sizeShown == 1) {
            sendMuchWxGarbage(context, size, type);
            return;
        }
        sendNormalNotification(context, R.drawable.clean_notify_horn, context.getString(R.string.clean_app_name),
                context.getString(R.string.clean_notify_much_wx_garbage_nosize),
                reminderIntent(context, "clean_content_wxClean", size), NOTIFY_GARBAGE, true, true);
    }

    /** 内存占用过高提醒 (percent 为已用百分比). */
    public static void sendMuchMemory(Context context, int percent, long size) {
        // percent is used as it is, so 85 becomes "85%" in the text; size only travels in the
        // intent.
        sendNormalNotification(context, R.drawable.clean_notify_horn, context.getString(R.string.clean_app_name),
                context.getString(R.string.clean_notify_much_memory, percent + "%"),
                reminderIntent(context, "clean_content_memoryClean", size), NOTIFY_MEMORY, true, true);
    }

    /**
     * Same text resource as sendMuchMemory, but the placeholder is filled with the formatted byte
     * size instead of a percentage.
     */
    public static void sendMuchMemoryNoPer(Context context, long size) {
        sendNormalNotification(context, R.drawable.clean_notify_horn, context.getString(R.string.clean_app_name),
                context.getString(R.string.clean_notify_much_memory, AppUtil.formetFileSize(size, false)),
                reminderIntent(context, "clean_content_memoryClean", size), NOTIFY_MEMORY, true, true);
    }

    /** 提醒打开通知栏清理. */
    public static void sendOpenNotify(Context context) {
        // Content "clean_content_notifyClean" goes through the custom push branch of
        // reminderIntent, and no size is passed.
        sendNormalNotification(context, R.drawable.clean_notify_horn, context.getString(R.string.clean_app_name),
                context.getString(R.string.clean_notify_open_notify_clean),
                reminderIntent(context, "clean_content_notifyClean", 0), NOTIFY_MESSAGE, true, true);
    }

    /** 通知栏清理已拦截的通知汇总. */
    public static void sendNotifyManager(Context context) {
        // showTicker false turns off auto-cancel, so this summary stays after being tapped, though
        // it can still be swiped away because fClearly is true.
        sendNormalNotification(context, R.drawable.clean_notify_horn, context.getString(R.string.clean_app_name),
                context.getString(R.string.clean_notify_manager),
                reminderIntent(context, "clean_content_notifyClean", 0), NOTIFY_MESSAGE, false, true);
    }
}
