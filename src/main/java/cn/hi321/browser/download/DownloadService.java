/*
 * Runs downloads in the background and reports them in the status bar. onStartCommand takes an
 * "add_to_download" intent, wraps its media item in a DownloadTask and puts it in the shared
 * DownloadController. It also attaches taskListener, which turns task events into notifications.
 * onStart creates a progress notification and stores it in the notifications map. onProgress
 * redraws the stored entry, onRemove deletes it, and onComplete posts a finished notification that
 * opens the download screen. The static helpers at the end work directly on the app's downloader.
 */
package cn.hi321.browser.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import cn.hi321.browser.BrowserApp;
import cn.hi321.browser.R;
import cn.hi321.browser.db.PlayHistoryDao;
import cn.hi321.browser.model.items.DownloadItem;
import cn.hi321.browser.model.DownloadInfo;
import cn.hi321.browser.model.PlayData;
import cn.hi321.browser.model.PlayHistoryInfo;
import cn.hi321.browser.utils.DownloadUtils;
import cn.hi321.browser.utils.NetworkUtil;

import java.util.HashMap;
import java.util.Set;

public class DownloadService extends Service {

	DownloadController downloadQueue;
	/**
	 * Maps each task's notification id to its progress notification. It is created lazily in
	 * onStart, and onProgress only updates ids that are present.
	 */
	HashMap<Integer, Notification> notifications;
	NotificationManager notificationManager = null;
	Notification notification;

	@Override
	public void onCreate() {
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (notifications != null) {
			Set<Integer> ids = notifications.keySet();
			for (Integer id : ids) {
				notificationManager.cancel(id);
				stopSelf();
			}
		}
		// Clears every notification this app has posted, so leftover progress entries from an
		// earlier run disappear.
		notificationManager.cancelAll();
		// The same queue that DownloadActivity's downloader exposes.
		downloadQueue = BrowserApp.getApp().getDownloader().getController();
		super.onCreate();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent arg0) {

		return null;
	}

	@SuppressWarnings("deprecation")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// Only this action is handled. Any other intent, or a null one, does nothing here.
		if (intent != null && intent.getAction().equals("add_to_download")) {
			MediaItem2 mediaItem = (MediaItem2) intent
					.getSerializableExtra("mediaItem");

			String taskId = TaskIdUtil.generateId();
			DownloadTask task = new DownloadTask(mediaItem, taskId, startId);

			// When enqueue returns false, the task is dropped without a listener and is never
			// started.
			if (downloadQueue.enqueue(task)) {

				task.addListener(taskListener);
				// Streaming items are not started here; a completed task is made silent, any other
				// state resumes it.
				if (!mediaItem.isStreaming()) {
					task.start();
				}

				if (task.getState() == DownloadTask.STATE_COMPLETED) {
					task.setSilent(true);
				} else {
					task.resume();
				}

			}
		}

		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Builds the notification with Notification.Builder. Tapping it opens DownloadActivity.
	 * FLAG_NO_CLEAR keeps clear-all from removing it.
	 */
	protected void showErrorNotification(String title) {

		Notification notification = new Notification(R.drawable.ic_in_progress,
				title, System.currentTimeMillis());

		Intent notificationIntent = new Intent(this, DownloadActivity.class);
		PendingIntent intent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);

		notification = new Notification.Builder(this).setSmallIcon(R.drawable.ic_in_progress).setTicker(title)
				.setContentTitle(getString(R.string.app_name)).setContentText(title).setContentIntent(intent).build();
		// A fixed id means each failure replaces the previous one.
		notification.flags |= Notification.FLAG_NO_CLEAR;
		notificationManager.notify(667668, notification);

	}

	private DownloadTaskListener taskListener = new DownloadTaskListener() {

		@Override
		public void onStart(DownloadTask task) {

			{
				if (notifications == null) {
					notifications = new HashMap<Integer, Notification>();

				}

				Notification mNotification = new Notification();
				notifications.put(task.getNotificationId(), mNotification);
				mNotification.icon = R.drawable.ic_in_progress;
				mNotification.flags = Notification.FLAG_NO_CLEAR;
				Intent intent = new Intent(DownloadService.this,
						DownloadActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Every task uses the same request code, so all progress notifications share one
				// PendingIntent to DownloadActivity.
				int requestId = R.string.app_name;
				mNotification.contentIntent = PendingIntent.getActivity(DownloadService.this, requestId,
						intent, PendingIntent.FLAG_UPDATE_CURRENT);

				RemoteViews content = new RemoteViews(
						getPackageName(), R.layout.notification_download);

				MediaItem2 mediaItem = task.getMediaItem();
				String title = mediaItem.getTitle();
				String altText = mediaItem.getTitle();
				if (title == null || altText == null || title.equals(altText)) {

				}

				content.setTextViewText(R.id.notification_title, title);
				mNotification.contentView = content;
				mNotification.contentView.setViewVisibility(
						R.id.notification_percent, View.GONE);
				mNotification.contentView.setTextViewText(
						R.id.notification_size,
						DownloadUtils.getDownloadedSize(task.taskId) + "M");

				mNotification.contentView.setTextViewText(
						R.id.notification_progress_text,
						getString(R.string.in_progress));
				mNotification.contentView.setTextViewText(
						R.id.notification_text, "/"
								+ DownloadUtils.getTotalSize(task
										.getTotalSize()) + "MB - ");

				mNotification.contentView.setProgressBar(
						R.id.notification_progress,
						100, task.getProgress(), false);

				// Posts only when the network is up or the source is not 3. The entry is stored
				// either way, so a later onProgress posts it regardless.
				if (NetworkUtil.isNetworkAvailable(DownloadService.this)
						|| task.getMediaItem().getSource() != 3) {
					notificationManager.notify(
							task.getNotificationId(),
							mNotification);
				}

			}
		}

		@Override
		public void onProgress(DownloadTask task) {

			try {
				Notification mNotification = notifications.get(task
						.getNotificationId());
				if (mNotification != null) {

					RemoteViews content = new RemoteViews(
							getPackageName(),
							R.layout.notification_download);

					content.setTextViewText(R.id.notification_title,
							task.getMediaItem().getTitle());
					content.setTextViewText(R.id.notification_size,
							DownloadUtils.getDownloadedSize(task.taskId) + "M");

					content.setTextViewText(R.id.notification_text,
							"/"
									+ DownloadUtils.getTotalSize(task
											.getTotalSize()) + "MB - ");
					content.setTextViewText(R.id.notification_progress_text,
							getString(R.string.in_progress));
					content.setProgressBar(
							R.id.notification_progress,
							100, task.getProgress(), false);
					mNotification.contentView = content;

					notificationManager.notify(
							task.getNotificationId(),
							mNotification);
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		@Override
		public void onFailed(DownloadTask task) {

			String title = task.getMediaItem().getTitle();
			String altText = task.getMediaItem().getTitle();
			if (title == null || altText == null || title.equals(altText)) {

			}
			// Appends the "failed" string to the media title, then posts it through
			// showErrorNotification under its single fixed id.
			title += getString(R.string.failed);

			showErrorNotification(title);

		}

		@Override
		public void onRemove(DownloadTask task) {
			if (task != null && notifications != null) {

				notifications.remove(task.getNotificationId());
				notificationManager.cancel(task.getNotificationId());
				notificationManager.cancel((int) task.getTotalSize());

			}

		}

		@Override
		public void onComplete(DownloadTask task) {

			Toast.makeText(DownloadService.this,
					task.getMediaItem().getTitle()+" 已下载完成", Toast.LENGTH_SHORT).show();

			downloadQueue.markCompleted(task);
			String title = task.getMediaItem().getTitle();
			notification = new Notification(R.drawable.browser_app,
					title, System.currentTimeMillis());

			notification.tickerText = title+getString(R.string.download_finish);
			notification.contentView = new RemoteViews(
					getPackageName(), R.layout.notification_download);
			notification.contentView.setImageViewResource(
					R.id.notification_image,
					R.drawable.ic_launcher);
			
			notification.contentView.setViewVisibility(R.id.notification_size,
					View.GONE);

			notification.contentView.setViewVisibility(
					R.id.notification_finished, View.VISIBLE);

			notification.contentView.setViewVisibility(
					R.id.notification_button, View.GONE);
			notification.contentView.setViewVisibility(
					R.id.notification_progress_text, View.GONE);
			notification.contentView.setViewVisibility(R.id.notification_text,
					View.GONE);
			
			notification.contentView.setViewVisibility(
					R.id.notification_percent, View.GONE);
			notification.contentView.setTextViewText(
					R.id.notification_title,
					title);
			notification.contentView.setImageViewResource(
					R.id.notification_image,
					R.drawable.ic_launcher);

			notification.flags = Notification.FLAG_AUTO_CANCEL;
			MediaItem2 mediaItem = task.getMediaItem();
			String hashId = TaskIdUtil.generateId();
			String url = "file://" + mediaItem.getLocalPath();
			String cacheName = task.getMediaItem().getTitle();
			String mediaName = task.getMediaItem().getTitle();
			String size = task.getTotalSize()
					+ "";
			// Progress 100 gives 1.0 and progress 50 gives 0.5.
			double percent = (double) task.getProgress() / 100
					;
			// The total size cast to int, for example 52428800. onRemove cancels the same value.
			int notificationId = (int) task.getTotalSize();
			PlayData playData = new PlayData();
			playData.setUrl(url);
			playData.setName(cacheName);
			playData.setSize(size);
			playData.setWatchablePercent(percent);
			playData.setLocalFile(true);
			DownloadInfo dInfo = new DownloadInfo();
			dInfo.setMid(task.getMediaItem().getId());
			dInfo.setmType(task.getMediaItem().getType());
			String mediaTitle = task.getMediaItem().getTitle();
			String taskName = task.getMediaItem().getTitle();
			dInfo.setMediaName(mediaTitle);
			dInfo.setTaskName(taskName);
			dInfo.setHashId(task.getMediaItem().getId());
			// Looks up play history by media id. With no history, a blank record is used. If the
			// stored hashid differs from the media id, playback restarts at position 0.
			PlayHistoryInfo historyInfo = PlayHistoryDao.getInstance(
					DownloadService.this).findByHashid(dInfo.getMid());
			if (historyInfo == null) {
				historyInfo = new PlayHistoryInfo();
			} else if (!historyInfo.getHashid().equals(
					task.getMediaItem().getId())) {
				// a different item was stored under this id: restart from the beginning
				historyInfo.setPosition(0);
			}
			Downloader.playLocal(dInfo, historyInfo, url,size,
					percent);
			// Tapping the notification opens DownloadActivity with the file URL as data and the
			// PlayData and history in the extras. The request code is notificationId, and
			// FLAG_UPDATE_CURRENT replaces the extras of an earlier intent with the same code.
			Intent notificationIntent = new Intent(DownloadService.this,
					DownloadActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("download_key", playData);
			bundle.putSerializable("play_history_info_key",
					historyInfo);
			notificationIntent.setData(Uri.parse(url));
			notificationIntent.putExtras(bundle);
			PendingIntent intent = PendingIntent.getActivity(
					DownloadService.this,
					notificationId, notificationIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			notification.contentIntent = intent;
			notificationManager.notify(notificationId, notification);

			// Reloads the list only if DownloadActivity has created its static controller.
			if (DownloadActivity.updateList != null) {
				DownloadActivity.updateList.load();
			}

		}
	};

	private Handler handler = new Handler() {


		@Override
		public void handleMessage(Message msg) {

		}
	};


	/** Queues a download started from a web page. */
	public static void addDownload(Context context, DownloadItem item) {
		cn.hi321.browser.model.MediaItem mediaItem = new cn.hi321.browser.model.MediaItem();
		mediaItem.setId(item.getUrl());
		mediaItem.setUrl(item.getUrl());
		mediaItem.setName(item.getFileName());
		mediaItem.setUserAgent(item.getUserAgent());
		// Joins directory and file name with a slash, for example "/sdcard/Download" and "a.mp4"
		// give "/sdcard/Download/a.mp4". The address serves as both the id and the URL.
		mediaItem.setSrcPath(item.getDirectory() + "/" + item.getFileName());
		BrowserApp.getApp().getDownloader().addTask(mediaItem, context);
	}

	/** The state of the queued download of this address, or null when there is none. */
	public static String getDownloadStatus(Context context, String url) {
		DownloadTask task = BrowserApp.getApp().getDownloader().getController().findByUrl(url);
		// Returns the numeric state as decimal text, for example state 3 gives "3".
		return task == null ? null : String.valueOf(task.getState());
	}

	/** Goes on with the queued downloads that have not finished. */
	public static void resumeDownloads(Context context) {
		// Runs on the caller's thread and calls resume on every task whose state is not 3.
		for (DownloadTask task : BrowserApp.getApp().getDownloader().getTasks()) {
			if (task.getState() != 3) {
				task.resume();
			}
		}
	}
}
