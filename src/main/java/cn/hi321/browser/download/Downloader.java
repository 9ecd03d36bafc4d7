package cn.hi321.browser.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import cn.hi321.browser.BrowserApp;
import cn.hi321.browser.db.PlayHistoryDao;
import cn.hi321.browser.model.DownloadInfo;
import cn.hi321.browser.model.MediaItem;
import cn.hi321.browser.model.PlayHistoryInfo;
import cn.hi321.browser.player.SystemPlayer;
import cn.hi321.browser.video.model.VideoInfo;

/** The browser's download manager: queues files through DownloadService and tells the open list. */
public class Downloader {

	private final Context context;
	private final DownloadController controller;
	private final List<DownloadView> views = new ArrayList<DownloadView>();

	public Downloader(Context context) {
		this.context = context.getApplicationContext();
		this.controller = new DownloadController(this.context);
		controller.setOnChange(new Runnable() {
			public void run() {
				refreshViews();
			}
		});
	}

	public DownloadController getController() {
		return controller;
	}

	public ArrayList<DownloadTask> getTasks() {
		return controller.getTasks();
	}

	/** Hands the file to DownloadService, which queues and starts it. */
	public void addTask(MediaItem item, Context context) {
		MediaItem2 mediaItem = new MediaItem2(item.getId(), item.getUrl(), item.getName(), item.getSrcPath());
		Intent intent = new Intent(context, DownloadService.class);
		intent.setAction("add_to_download");
		intent.putExtra("mediaItem", mediaItem);
		context.startService(intent);
	}

	public void register(DownloadView view) {
		if (!views.contains(view)) {
			views.add(view);
		}
	}

	public void unregister(DownloadView view) {
		views.remove(view);
	}

	public void reload() {
		controller.reload();
		refreshViews();
	}

	private void refreshViews() {
		for (DownloadView view : new ArrayList<DownloadView>(views)) {
			view.refresh();
		}
	}

	/** Plays a downloaded file from where its play history left off. */
	public void play(Context context, String url, String title, String size, double percent, DownloadInfo info) {
		playLocal(info, PlayHistoryDao.getInstance(context).findByHashid(info.getMid()), url, size, percent);
		VideoInfo videoInfo = new VideoInfo();
		videoInfo.setUrl(url);
		videoInfo.setFileName(title);
		videoInfo.setM3u8(url.contains("m3u8"));
		Intent intent = new Intent(context, SystemPlayer.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("VideoInfo", videoInfo);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/** Records the local file in the play history, so playing it resumes from the saved position. */
	public static void playLocal(DownloadInfo info, PlayHistoryInfo history, String url, String size, double percent) {
		if (history == null) {
			history = new PlayHistoryInfo();
		}
		if (history.getHashid() == null || !history.getHashid().equals(info.getMid())) {
			history.setHashid(info.getMid());
			history.setPosition(0);
		}
		history.setName(info.getMediaName());
		history.setUrl(url);
		PlayHistoryDao.getInstance(BrowserApp.getApp()).save(history);
	}
}
