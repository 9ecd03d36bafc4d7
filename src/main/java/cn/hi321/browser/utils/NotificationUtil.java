/*
 * Posts and cancels the app's update notification. notifyMarketUpdateEvent fills a custom
 * RemoteViews layout with the app name and update texts. It attaches a one-shot broadcast that
 * carries the UpdateInfo under the action ACTOIN_BUTTON, and posts the notification under
 * NOTI_UPDATE_ID. cancelNotify removes a notification by its id, so passing NOTI_UPDATE_ID
 * dismisses this one.
 */
package cn.hi321.browser.utils;

import cn.hi321.browser.R;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.eldatix.toutiao.pojo.UpdateInfo;

public class NotificationUtil {

	public static final int NOTI_UPDATE_ID = 7;

	public static final String ACTOIN_BUTTON = "daohang_action_button";

	public static void cancelNotify(Context context, int id) {
		NotificationManager notiMgr = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notiMgr.cancel(id);
	}

	
	@SuppressLint("NewApi")
	public static void notifyMarketUpdateEvent(Context context,
			UpdateInfo updateInfo) {
		NotificationManager notiMgr = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = null;
		Intent intentAction = null;
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.notification);
		remoteViews.setTextViewText(R.id.notification_content_main_txt_title,
				context.getString(R.string.app_name));
		remoteViews.setTextViewText(R.id.notification_content_main_txt_content,
				context.getText(R.string.external_upgrade_is_downloading));
		// On API 16 and above, the same view is also used as the expanded view (see below), so the
		// vertical title shows the "ready" text there. Older versions show the short "downloading"
		// text.
		if (Build.VERSION.SDK_INT >= 16) {
			remoteViews.setTextViewText(
			R.id.notification_content_main_txt_verticaltitle,
			context.getString(R.string.external_upgrade_ready));
		} else {
			remoteViews.setTextViewText(
			R.id.notification_content_main_txt_verticaltitle,
			context.getString(R.string.external_upgrade_is_downloading_short));
		}
		intentAction = new Intent(ACTOIN_BUTTON);
		// For this putExtra overload to compile, UpdateInfo must be Serializable or Parcelable.
		intentAction.putExtra("updateInfo", updateInfo);
		// The PendingIntent uses request code 1 and FLAG_ONE_SHOT, so it can be sent only once.
		// Tapping a later notification built from a reused intent may do nothing.
		PendingIntent contentIntent = PendingIntent.getBroadcast(context, 1,
				intentAction, PendingIntent.FLAG_ONE_SHOT);


		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context);
		mBuilder.setContent(remoteViews);
		notification = mBuilder.getNotification();
	
		if (Build.VERSION.SDK_INT >= 16) { 
			// The expanded view and the priority are set directly on the fields, after the build.
			notification.bigContentView = remoteViews;
			notification.priority = 9999;
		}
		
		// Plain assignment replaces any flags that the builder set. Auto-cancel removes the
		// notification once it is tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.contentIntent = contentIntent;
		notification.icon = R.drawable.hi_icon;
		notification.tickerText = context
				.getString(R.string.external_upgrade_ready_short);
		// Posting again under the same id replaces a notification that is still shown, instead of
		// adding a second one.
		notiMgr.notify(NOTI_UPDATE_ID, notification);
	}

}
